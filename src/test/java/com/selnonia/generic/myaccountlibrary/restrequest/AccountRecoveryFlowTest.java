/*
 * Walks the recovery flow from start to end. A code is sent to the line and only that code
 * validates, a reset for the known email succeeds and one for an unknown email fails. After that
 * the old password is refused, while the password the store now holds logs in and sets the account
 * id.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.OauthTokenException;
import com.selnonia.net10.myaccount.BrandConstants;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;

public class AccountRecoveryFlowTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private String status(String answer) throws Exception {
        return backend.parse(answer, ResponseEmpty.class).getStatus().getResponseType();
    }

    @Test
    public void recoveryCodeIsCheckedThenOnlyTheResetPasswordLogsIn() throws Exception {
        // Sets the resource-owner client that the OauthConstants.RO_TOKEN requests below use.
        GlobalOauthValues.setCLIENT_ID_RO(BrandConstants.CLIENT_ID_RO1);
        GlobalOauthValues.setCLIENT_SECRET_RO(BrandConstants.CLIENT_SECRET_RO1);
        new AccntRecoveryAccountStatusRequest("0101", "1854", "3055550101", true, "Create_Account_Flow").loadDataFromNetwork();
        String code = backend.store().lastCode("3055550101");
        // Picks a six-digit value that always differs from the real code: if the code is 000000
        // the wrong one is 111111, otherwise it is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        assertEquals("FAILURE", status(new AccntRecoveryValidateRequest("3055550101", null, wrong, null, null, null).loadDataFromNetwork()));
        assertEquals("SUCCESS", status(new AccntRecoveryValidateRequest("3055550101", null, code, null, null, null).loadDataFromNetwork()));
        assertEquals("SUCCESS", status(new PasswordResetRequest("jane.doe@example.com").loadDataFromNetwork()));
        assertEquals("FAILURE", status(new PasswordResetRequest("nobody@example.com").loadDataFromNetwork()));

        // The old password must throw; reaching fail means it still logged in.
        try {
            new OauthTokenRequest("jane.doe@example.com", "Sunrise#2026", OauthConstants.RO_TOKEN).loadDataFromNetwork();
            fail("The old password still logs in");
        } catch (OauthTokenException refused) {
            assertEquals(90050, refused.getResponseCode());
        }
        // The password after the reset is read from the store's account record, found by brand,
        // field name and value.
        String password = backend.store().findAccount("NET10", "email", "jane.doe@example.com").path("password").asText();
        assertNotEquals("Sunrise#2026", password);
        new OauthTokenRequest("jane.doe@example.com", password, OauthConstants.RO_TOKEN).loadDataFromNetwork();
        // A successful login stores the account id where GlobalOauthValues can return it.
        assertEquals("100200300", GlobalOauthValues.getAccountId());
    }
}
