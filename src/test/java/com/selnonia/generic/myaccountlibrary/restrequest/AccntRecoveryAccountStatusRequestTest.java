/*
 * Drives AccntRecoveryAccountStatusRequest against BackendRule's local server in two forms: the
 * three-argument lookup by number or by email, and the five-argument form that sends a
 * verification code. Sent codes are read back from the store's last code for each identifier.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;

public class AccntRecoveryAccountStatusRequestTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void lookupFindsKnownAccountByEmailAndRefusesUnknownNumber() throws Exception {
        // The email goes in the second argument, and the lookup also saves it as the user-entered
        // username, which is checked below.
        ResponseAccRecoveryAccountStatus known = backend.parse(
                new AccntRecoveryAccountStatusRequest(null, "jane.doe@example.com", null).loadDataFromNetwork(),
                ResponseAccRecoveryAccountStatus.class);
        assertEquals("SUCCESS", known.getCommon().getResponseType());
        assertEquals("VALID_ACCOUNT", known.getAccRecoveryStatusResponse().getAccountStatus());
        assertEquals("100200300", known.getAccRecoveryStatusResponse().getAccountId());
        // The device summary carries only the last four digits of the line's number.
        assertEquals("0101", known.getAccRecoveryStatusResponse().getDeviceSummary().get(0).getLast4digitsofMin());
        assertEquals("jane.doe@example.com", GlobalLibraryValues.getUserEnteredUsername());

        ResponseAccRecoveryAccountStatus unknown = backend.parse(
                new AccntRecoveryAccountStatusRequest("3055559999", null, null).loadDataFromNetwork(),
                ResponseAccRecoveryAccountStatus.class);
        // An unknown number still parses as a normal response, with code 10200 rather than an
        // exception.
        assertEquals("10200", unknown.getCommon().getResponseCode());
    }

    @Test
    public void verificationCodeGoesToTheLineOrToTheEncryptedMin() throws Exception {
        // The arguments are the last four digits, "1854", the line, true and the flow name;
        // BackendRule has cleared the stored encrypted MIN, so the code goes to the line itself.
        ResponseEmpty sent = backend.parse(new AccntRecoveryAccountStatusRequest("0101", "1854", "3055550101", true,
                "Create_Account_Flow").loadDataFromNetwork(), ResponseEmpty.class);
        assertEquals("SUCCESS", sent.getStatus().getResponseType());
        assertNotNull(backend.store().lastCode("3055550101"));

        // A stored encrypted MIN replaces the identifier, so the line asked for gets no code.
        GlobalLibraryValues.setxEncRidEncryptedMin("2125550177");
        new AccntRecoveryAccountStatusRequest("0101", "1854", "7865550199", true, null).loadDataFromNetwork();
        assertNull(backend.store().lastCode("7865550199"));
        assertNotNull(backend.store().lastCode("2125550177"));
    }
}
