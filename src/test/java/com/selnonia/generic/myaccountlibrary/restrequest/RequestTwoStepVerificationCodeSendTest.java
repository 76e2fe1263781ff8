package com.selnonia.generic.myaccountlibrary.restrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;

public class RequestTwoStepVerificationCodeSendTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void codeGoesBySmsToTheLineAndByEmailToTheAccountAddress() throws Exception {
        new RequestTwoStepVerificationCodeSend(null, "3055550102", null, null, "app_MyAccount_Security").loadDataFromNetwork();
        assertNotNull(backend.store().lastCode("3055550102"));

        // An empty email sends the default ESN on the email route; the code goes to the account's address.
        new RequestTwoStepVerificationCodeSend("", null, null, "353918057329474", null).loadDataFromNetwork();
        String first = backend.store().lastCode("sam.lee@example.org");
        assertNotNull(first);

        // The four-argument form on the line route posts the inner request to the email URL.
        new RequestTwoStepVerificationCodeSend("sam.lee@example.org", null, null, null).loadDataFromNetwork_Line(null);
        assertNotEquals(first, backend.store().lastCode("sam.lee@example.org"));
    }

    @Test
    public void unknownAddressIsRefused() throws Exception {
        ResponseEmpty answer = backend.parse(new RequestTwoStepVerificationCodeSend("nobody@example.com", null, null, null, null)
                .loadDataFromNetwork(), ResponseEmpty.class);
        assertEquals("10200", answer.getStatus().getResponseCode());
    }
}
