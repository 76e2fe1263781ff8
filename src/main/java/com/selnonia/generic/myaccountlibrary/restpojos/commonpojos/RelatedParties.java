package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import java.util.ArrayList;

/**
 * A party taking part in a request, with its role (for example "internal").
 */
public class RelatedParties {

    private Party party;
    private String roleType;

    public Party getParty() {
        return party;
    }

    public void setParty(Party party) {
        this.party = party;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

}
