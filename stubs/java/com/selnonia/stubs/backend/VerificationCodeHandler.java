// Stand-in for the account backend's two-step verification code sending (URL ids 116, 124, 127).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * POST of a verification code request. Three routes share it: the line route (id 116) takes
 * {twoStepVerificationCodeRequest, common}, the email route of the line request (id 127) takes the
 * inner request alone, and the email route (id 124) takes {relatedParties, customer}. The code goes
 * by SMS to the named line, or by email to the account's address; it is refused with 10200 when no
 * account of the brand holds the line or address, and with 10008 when the request names neither.
 */
public class VerificationCodeHandler extends BackendHandler {

    /** The three request shapes. */
    public enum Route { LINE, LINE_EMAIL, EMAIL }

    private final Route route;

    public VerificationCodeHandler(BackendStore store, Route route) {
        super(store, "POST");
        this.route = route;
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        JsonNode body = request.json();
        String serial;
        String channel;
        if (route == Route.EMAIL) {
            serial = body.path("customer").path("individualIdentification").path("username").asText(null);
            channel = "EMAIL";
        } else {
            JsonNode inner = route == Route.LINE ? body.path("twoStepVerificationCodeRequest") : body;
            JsonNode resource = inner.path("resource").path(0);
            serial = resource.path("serialNumber").asText(null);
            channel = resource.path("checkPoint").path(0).path("checkPointType").asText("SMS");
        }
        if (serial == null || serial.isEmpty()) {
            return failure("status", 10008, "Required parameter serialNumber missing");
        }
        ObjectNode account = serial.contains("@") ? store.findAccount(brand, "email", serial) : store.findAccountByDevice(brand, serial);
        if (account == null) {
            return failure("status", 10200, "Account not found");
        }
        if (channel.equalsIgnoreCase("EMAIL")) {
            if (account.path("email").asText().isEmpty()) {
                return failure("status", 10300, "The account has no email address");
            }
            store.sendCode("EMAIL", account.path("email").asText());
        } else {
            JsonNode device = BackendStore.findDevice(account, serial);
            store.sendCode("SMS", device.path("min").asText());
        }
        return success("status");
    }
}
