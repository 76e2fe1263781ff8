/*
 * Holds the claims of a token payload as plain fields, which Gson fills by matching JSON keys to
 * field names exactly. Names such as given_name and at_hash therefore must stay spelled like the
 * claim keys, because a renamed field is simply left unset. There are only getters, so an instance
 * does not change after parsing. Claims absent from the JSON stay null for strings and 0 for the
 * long fields.
 */
package com.selnonia.generic.myaccountnsa.forgeRock;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class JsonModel {
    private String at_hash;
    private String sub;
    private String auditTrackingId;
    private String subname;
    private String iss;
    private String tokenName;
    private String given_name;
    private String sid;
    private String aud;
    private String c_hash;
    private String acr;
    private String uid;
    private String org_forgerock_openidconnect_ops;
    private String s_hash;
    private String azp;
    /**
     * The numeric claims auth_time, exp and iat map to long, so a non-numeric value in one of them
     * makes the whole parse fail.
     */
    private long auth_time;
    private String name;
    private String realm;
    private long exp;
    private String tokenType;
    private long iat;
    private String family_name;


    public String getAt_hash() {
        return at_hash;
    }

    public String getSub() {
        return sub;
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

    public String getGiven_name() {
        return given_name;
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

    public String getUid() {
        return uid;
    }

    public String getOrg_forgerock_openidconnect_ops() {
        return org_forgerock_openidconnect_ops;
    }

    public String getS_hash() {
        return s_hash;
    }

    public String getAzp() {
        return azp;
    }

    public long getAuth_time() {
        return auth_time;
    }

    public String getName() {
        return name;
    }

    public String getRealm() {
        return realm;
    }

    public long getExp() {
        return exp;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getIat() {
        return iat;
    }

    public String getFamily_name() {
        return family_name;
    }


    /**
     * Builds a new Gson on each call and parses through the instrumented fromJson wrapper. Missing
     * keys leave defaults, and unknown keys are ignored.
     */
    public static JsonModel mapJsonToModel(String jsonString) {
        Gson gson = new Gson();
        JsonModel jsonModel = GsonInstrumentation.fromJson(gson, jsonString, JsonModel.class);
        return jsonModel;
    }


}
