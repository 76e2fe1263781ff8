/*
 * Holds the ID token's claims, with each field named after its JSON claim key so that Gson can
 * fill it by name. One dotted key that is not a valid Java identifier is mapped through
 * @SerializedName. Callers read the claims through getters; getAccountID returns the uid claim.
 */
package com.selnonia.generic.myaccountnsa.model;

import com.google.gson.annotations.SerializedName;

public class IdTokenPayload {
    private String at_hash;
    private String sub;
    private String auditTrackingId;
    private String subname;
    private String iss;
    private String tokenName;
    private String sid;
    private String aud;
    private String c_hash;
    private String acr;
    private String uid;
    private String s_hash;
    private String azp;
    /**
     * auth_time, exp and iat are ints, so any value above 2147483647 cannot be held in them.
     */
    private int auth_time;
    private String realm;
    private int exp;
    private String tokenType;
    private int iat;
    private String email;
    private String family_name;
    private String bioToken;
    /**
     * Gson reads the JSON key named here into this field, because the key's dots cannot appear in
     * a Java field name.
     */
    @SerializedName("org.forgerock.openidconnect.ops")
    private String orgforgerockopenidconnectops;
    /**
     * The constructor does not set given_name or name, and neither has a getter, so only
     * deserialization can fill them.
     */
    private  String given_name;
    private String name;

    /**
     * Arguments are assigned in the same order as the fields are declared; given_name and name are
     * not among them.
     */
    public IdTokenPayload(String at_hash, String sub, String auditTrackingId, String subname, String iss, String tokenName, String sid, String aud, String c_hash, String acr, String uid, String s_hash, String azp, int auth_time, String realm, int exp, String tokenType, int iat, String email, String family_name, String bioToken, String orgforgerockopenidconnectops) {
        this.at_hash = at_hash;
        this.sub = sub;
        this.auditTrackingId = auditTrackingId;
        this.subname = subname;
        this.iss = iss;
        this.tokenName = tokenName;
        this.sid = sid;
        this.aud = aud;
        this.c_hash = c_hash;
        this.acr = acr;
        this.uid = uid;
        this.s_hash = s_hash;
        this.azp = azp;
        this.auth_time = auth_time;
        this.realm = realm;
        this.exp = exp;
        this.tokenType = tokenType;
        this.iat = iat;
        this.email = email;
        this.family_name = family_name;
        this.bioToken = bioToken;
        this.orgforgerockopenidconnectops = orgforgerockopenidconnectops;
    }

    public String getAt_hash() {
        return at_hash;
    }

    public String getSub() {
        return sub;
    }

    public String getOrgforgerockopenidconnectops() {
        return orgforgerockopenidconnectops;
    }

    public String getAuditTrackingId() {
        return auditTrackingId;
    }

    public String getSubname() {
        return subname;
    }

    public String getIss() {
        return iss;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getSid() {
        return sid;
    }

    public String getAud() {
        return aud;
    }

    public String getC_hash() {
        return c_hash;
    }

    public String getAcr() {
        return acr;
    }

    /**
     * Returns the uid claim under an account-ID name, so callers that look up the account ID are
     * reading uid.
     */
    public String getAccountID() {
        return uid;
    }

    public String getS_hash() {
        return s_hash;
    }

    public String getAzp() {
        return azp;
    }

    public int getAuth_time() {
        return auth_time;
    }

    public String getRealm() {
        return realm;
    }

    public int getExp() {
        return exp;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getIat() {
        return iat;
    }

    public String getEmail() {
        return email;
    }

    public String getBioToken() {
        return bioToken;
    }
}
