/*
 * Callbacks the login flows use to report their outcome and the signed-in name.
 */
package com.selnonia.generic.myaccountnsa.forgeRock;

public interface IForgerockCallBack {
    void success();
    void error();
    void updateUserName(String username);
}
