/*
 * Pairs a role type string with a commonpojos Party in the validate-email request; ValidateEmail
 * holds a list of these next to the customer.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.validate_email;

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party;

/**
 * A party of the validate-email request with its role.
 */
public class RelatedPartiesItem {

    private String roleType;
    private Party party;

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public Party getParty() {
        return party;
    }

    public void setParty(Party party) {
        this.party = party;
    }

}
