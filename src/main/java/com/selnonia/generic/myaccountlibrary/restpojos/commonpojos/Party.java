package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import java.util.ArrayList;

/**
 * A party of a request: the app itself (partyID PARTY_ID_TFAPP_BRAND) with its language and
 * name/value extensions such as sourceSystem and brand.
 */
public class Party {

    public static final String PARTY_ID_TFAPP_BRAND = "TFAPP";

    private String partyID;
    private String languageAbility;
    private ArrayList<PartyExtension> partyExtension;

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getLanguageAbility() {
        return languageAbility;
    }

    public void setLanguageAbility(String languageAbility) {
        this.languageAbility = languageAbility;
    }

    public ArrayList<PartyExtension> getPartyExtension() {
        return partyExtension;
    }

    public void setPartyExtension(ArrayList<PartyExtension> partyExtension) {
        this.partyExtension = partyExtension;
    }
}
