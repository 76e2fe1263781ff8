// Stand-in for the account backend's email validation before an account uses an address (URL id 134).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * POST {customer{individualIdentification{username}}, relatedParties}. An address may be used for
 * an account when it is well formed, its domain is not on the data file's blocked list and no
 * account uses it yet. A refusal carries the validator's code after the 22-character prefix
 * "Email validation code " of the description, as the app reads it: 400 malformed, 45 blocked
 * domain, 15102 already in use.
 */
public class ValidateEmailHandler extends BackendHandler {

    private static final String PREFIX = "Email validation code ";

    public ValidateEmailHandler(BackendStore store) {
        super(store, "POST");
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        request.brand();
        String email = request.json().path("customer").path("individualIdentification").path("username").asText("");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return failure("status", 10300, PREFIX + 400);
        }
        if (store.isEmailDomainBlocked(email)) {
            return failure("status", 10300, PREFIX + 45);
        }
        if (store.isEmailInUse(email)) {
            return failure("status", 10402, PREFIX + 15102);
        }
        return success("status");
    }
}
