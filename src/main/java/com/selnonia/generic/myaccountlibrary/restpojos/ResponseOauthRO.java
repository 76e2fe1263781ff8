/*
 * Holds the three values Jackson reads from the token answer. Only getters exist, so Jackson fills
 * the private fields directly through their @JsonProperty annotations.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The token endpoint's answer to a user token request.
 */
public class ResponseOauthRO {
    /**
     * The JSON key is snake_case while the field is camelCase, so this mapping is what puts the
     * token into this field.
     */
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("accountId")
    private String accountId;
    @JsonProperty("email")
    private String email;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }
}
