/*
 * Delivers a result carrying an email, a password, a status and an account-recovery response
 * through two methods that differ only in the response type: a ResponseAccRecoveryAccountStatus or
 * a parsed AccountRecoveryParser response.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus;
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser;

public interface ResourceManagementCallback {

    void onResourceManagementComplete(String email, String password, String status, ResponseAccRecoveryAccountStatus response);

    void onResourceManagementCompleteV2(String email, String password, String status, AccountRecoveryParser.ParsedResponse response);

}
