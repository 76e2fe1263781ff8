// Stand-in for the account backend's partner (CallaTor) opaque id of an account (URL id 128).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * POST {customer{id, externalReferences[{partnerName, extension[{name:"deviceID", value}]}]},
 * relatedParties}. It answers the account's opaque id at that partner for that device, made and
 * kept on first use, as customer.externalReferences[0].extension[{name:"uuid7", value}]. An unknown
 * account answers 10200, a request without a device id 10008.
 */
public class PartnerAccountHandler extends BackendHandler {

    public PartnerAccountHandler(BackendStore store) {
        super(store, "POST");
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        JsonNode customer = request.json().path("customer");
        ObjectNode account = store.findAccount(brand, "accountId", customer.path("id").asText(null));
        if (account == null) {
            return failure("status", 10200, "Account not found");
        }
        JsonNode reference = customer.path("externalReferences").path(0);
        String partnerName = reference.path("partnerName").asText("");
        String deviceId = null;
        for (JsonNode extension : reference.path("extension")) {
            if (extension.path("name").asText().equals("deviceID")) {
                deviceId = extension.path("value").asText(null);
            }
        }
        if (partnerName.isEmpty() || deviceId == null || deviceId.isEmpty()) {
            return failure("status", 10008, "Required parameter partnerName or deviceID missing");
        }
        ObjectNode answer = success("status");
        ObjectNode answerCustomer = answer.putObject("customer");
        answerCustomer.put("id", account.path("accountId").asText());
        ObjectNode answerReference = answerCustomer.putArray("externalReferences").addObject();
        answerReference.put("partnerName", partnerName);
        answerReference.putArray("extension").addObject().put("name", "uuid7")
                .put("value", store.partnerOpaqueId(account, partnerName, deviceId));
        return answer;
    }
}
