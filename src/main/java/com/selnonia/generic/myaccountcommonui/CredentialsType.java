package com.selnonia.generic.myaccountcommonui;

/**
 * The kinds of user name that the login screen accepts.
 */
public enum CredentialsType {
    EMAIL,
    PHONE,
    SIM,
    ESN
}
