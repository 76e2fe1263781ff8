/*
 * Checks the replies of ValidateEmailRequest: an unused address succeeds, while a taken or
 * malformed one carries the validator's code in the description from index 22 on.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import static org.junit.Assert.assertEquals;

import com.selnonia.generic.myaccountlibrary.restpojos.validate_email.ResponseValidateEmail;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;

public class ValidateEmailRequestTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ResponseValidateEmail validate(String email) throws Exception {
        return backend.parse(new ValidateEmailRequest(email).loadDataFromNetwork(), ResponseValidateEmail.class);
    }

    @Test
    public void freeAddressPassesAndTakenOrMalformedOnesCarryTheValidatorCode() throws Exception {
        assertEquals("SUCCESS", validate("new.user@example.net").getStatus().getResponseType());
        // The app reads the validator's code from index 22 of the description.
        assertEquals("15102", validate("JANE.DOE@example.com").getStatus().getResponseDescription().substring(22));
        // The taken address above is matched despite its uppercase; a malformed one yields 400,
        // and substring(22) throws if the description is shorter than that.
        assertEquals("400", validate("not-an-address").getStatus().getResponseDescription().substring(22));
    }
}
