// Stand-in for the account backend's account-recovery status lookup (URL id 30).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * GET /customer-mgmt/v1/account-recovery/status/{min|esn|iccid}, .../status/email/{email} or
 * .../status/accountId/{id}, with action=login and brand. A known account answers VALID_ACCOUNT (or
 * DUMMY_ACCOUNT for an account without sign-in details) with its devices; a device of the brand's
 * stock answers NO_ACCOUNT with its stock status ("NEW" when never activated); anything else
 * answers code 10200, account not found.
 */
public class AccountStatusHandler extends BackendHandler {

    public static final String PATH = "/customer-mgmt/v1/account-recovery/status";

    public AccountStatusHandler(BackendStore store) {
        super(store, "GET");
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        if (!"login".equals(request.query.get("action"))) {
            throw new BackendError(400, 10008, "Required parameter action missing");
        }
        String[] parts = request.path.substring(PATH.length()).split("/");
        ObjectNode account;
        if (parts.length == 3 && parts[1].equals("email")) {
            account = store.findAccount(brand, "email", parts[2]);
        } else if (parts.length == 3 && parts[1].equals("accountId")) {
            account = store.findAccount(brand, "accountId", parts[2]);
        } else if (parts.length == 2) {
            account = store.findAccountByDevice(brand, parts[1]);
            JsonNode stock = account == null ? store.findStockDevice(brand, parts[1]) : null;
            if (stock != null) {
                ObjectNode body = success("common");
                ObjectNode response = body.putObject("accRecoveryStatusResponse");
                response.put("accountStatus", "NO_ACCOUNT");
                response.put("status", stock.path("status").asText());
                return body;
            }
        } else {
            throw new BackendError(404, 26227, "Could not find " + request.path);
        }
        if (account == null) {
            return failure("common", 10200, "Account not found");
        }
        ObjectNode body = success("common");
        ObjectNode response = body.putObject("accRecoveryStatusResponse");
        boolean dummy = account.path("email").asText().isEmpty();
        response.put("accountId", account.path("accountId").asText());
        response.put("accountStatus", dummy ? "DUMMY_ACCOUNT" : "VALID_ACCOUNT");
        response.put("status", account.path("status").asText());
        response.put("email", account.path("email").asText(null));
        response.put("isAccountVerified", account.path("emailVerified").asBoolean() ? "Y" : "N");
        ArrayNode summary = response.putArray("deviceSummary");
        for (JsonNode device : account.path("devices")) {
            ObjectNode item = summary.addObject();
            item.put("deviceType", device.path("deviceType").asText());
            item.put("last4digitsofMin", last4(device.path("min").asText()));
            item.put("last4digitsofEsn", last4(device.path("esn").asText()));
        }
        // The sign-in name: the email, or for an account without one the number of its first line.
        ObjectNode recoveryInfo = response.putObject("recoveryInfo");
        recoveryInfo.put("type", dummy ? "min" : "email");
        recoveryInfo.put("value", dummy ? account.path("devices").path(0).path("min").asText(null) : account.path("email").asText());
        return body;
    }

    private static String last4(String number) {
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }
}
