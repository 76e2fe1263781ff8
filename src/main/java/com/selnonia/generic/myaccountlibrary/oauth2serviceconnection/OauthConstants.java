package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection;

/**
 * The user token types of OauthTokenRequest: each names the OAuth client (GlobalOauthValues) that
 * asks for the token and is sent as the token's scope.
 */
public class OauthConstants {
    /** Resource owner: the user's token for the account services. */
    public static final String RO_TOKEN = "RO";
    /** Resource owner with the limited client. */
    public static final String ROLIMITED_TOKEN = "ROLIMITED";
    /** Resource owner, second client; without a password it exchanges the user token held. */
    public static final String RONS_TOKEN = "RONS";
}
