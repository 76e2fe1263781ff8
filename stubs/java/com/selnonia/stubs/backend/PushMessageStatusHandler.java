// Stand-in for the account backend's receipt of a push message (URL id 140).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * POST {setPushMessageStatus{messageProperties[{name, value}]}}: the app reports that a push
 * message asking for a receipt has arrived. The properties must carry a RESPONSE_DATE in MM-dd-yyyy
 * form (else 10008); a DEVICE_ID, when given, must be a device or account id of the brand (else
 * 10200). The receipt is recorded in the store with the account it belongs to.
 */
public class PushMessageStatusHandler extends BackendHandler {

    public PushMessageStatusHandler(BackendStore store) {
        super(store, "POST");
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        Map<String, String> properties = new LinkedHashMap<>();
        for (JsonNode property : request.json().path("setPushMessageStatus").path("messageProperties")) {
            properties.put(property.path("name").asText(), property.path("value").asText(null));
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        format.setLenient(false);
        try {
            format.parse(properties.getOrDefault("RESPONSE_DATE", ""));
        } catch (ParseException e) {
            return failure("status", 10008, "Required property RESPONSE_DATE missing or malformed");
        }
        String deviceId = properties.get("DEVICE_ID");
        ObjectNode account = null;
        if (deviceId != null) {
            account = store.findAccountByDevice(brand, deviceId);
            if (account == null) {
                account = store.findAccount(brand, "accountId", deviceId);
            }
            if (account == null) {
                return failure("status", 10200, "Device not found");
            }
        }
        store.recordPushReceipt(account == null ? null : account.path("accountId").asText(), properties);
        return success("status");
    }
}
