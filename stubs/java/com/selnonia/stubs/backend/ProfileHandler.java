// Stand-in for the account backend's customer profile: read, contact update, login update (URL ids 801-803).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * GET ?accountId= answers the stored profile under "common"; 10200 for no such account. POST
 * contact-information and login-information change the stored account when the body's current
 * password matches (11001 otherwise). A new login email is checked as the email validation does
 * (10300 malformed or blocked, 10402 used by another account); a new password must equal its
 * confirmation (11000).
 */
public class ProfileHandler extends BackendHandler {

    /** What the handler serves. */
    public enum Route { READ, CONTACT, LOGIN }

    private static final String[] PROFILE_FIELDS = {"firstName", "lastName", "email", "address1", "address2", "city",
            "state", "zip", "businessName", "businessType", "securityQuestion"};
    private static final String[] CONTACT_FIELDS = {"firstName", "lastName", "address1", "address2", "city", "state",
            "zip", "businessName", "businessType"};

    private final Route route;

    public ProfileHandler(BackendStore store, Route route) {
        super(store, route == Route.READ ? "GET" : "POST");
        this.route = route;
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        if (route == Route.READ) {
            ObjectNode account = store.findAccount(brand, "accountId", request.query.get("accountId"));
            if (account == null) {
                return failure("common", 10200, "Account not found");
            }
            ObjectNode body = success("common");
            ObjectNode profile = body.putObject("response");
            synchronized (store) {
                for (String field : PROFILE_FIELDS) {
                    profile.put(field, account.path(field).asText(""));
                }
            }
            return body;
        }
        JsonNode json = request.json();
        ObjectNode account = store.findAccount(brand, "accountId", json.path("accountId").asText(null));
        if (account == null) {
            return failure("status", 10200, "Account not found");
        }
        synchronized (store) {
            if (!account.path("password").asText().equals(json.path("password").asText())) {
                return failure("status", 11001, "Invalid password");
            }
            if (route == Route.CONTACT) {
                for (String field : CONTACT_FIELDS) {
                    if (json.hasNonNull(field)) {
                        account.put(field, json.path(field).asText());
                    }
                }
                return success("status");
            }
            String email = json.path("email").asText("").trim();
            if (!email.isEmpty() && !email.equalsIgnoreCase(account.path("email").asText())) {
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") || store.isEmailDomainBlocked(email)) {
                    return failure("status", 10300, "Invalid email");
                }
                if (store.isEmailInUse(email)) {
                    return failure("status", 10402, "Email already in use");
                }
                account.put("email", email);
                account.put("emailVerified", false);
            }
            String newPassword = json.path("newPassword").asText("");
            if (!newPassword.isEmpty()) {
                if (!newPassword.equals(json.path("confirmNewPassword").asText())) {
                    return failure("status", 11000, "Passwords do not match");
                }
                account.put("password", newPassword);
            }
            if (!json.path("securityQuestion").asText("").isEmpty()) {
                account.put("securityQuestion", json.path("securityQuestion").asText());
                account.put("securityAnswer", json.path("securityAnswer").asText(""));
            }
            return success("status");
        }
    }
}
