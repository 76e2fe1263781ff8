// Stand-in for the account backend's account details, usage balance and device validation (URL ids 701-703).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * GET ?accountId=: the account's devices (10200 when the brand has no such account). GET
 * ?deviceId= (balance): the device's usage from its "usage" entry in the store, as a UBI response
 * with BI_STATUS Completed; a device without one answers 10300, a device of no account 10200.
 * GET ?deviceId= (validate): the device under "response" with a "common" status (10200 when no
 * account of the brand holds it).
 */
public class AccountDetailsHandler extends BackendHandler {

    public enum Kind { DETAILS, BALANCE, VALIDATE }

    private final Kind kind;

    public AccountDetailsHandler(BackendStore store, Kind kind) {
        super(store, "GET");
        this.kind = kind;
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        if (kind == Kind.VALIDATE) {
            ObjectNode account = store.findAccountByDevice(brand, request.query.get("deviceId"));
            if (account == null) {
                return failure("common", 10200, "Device not found");
            }
            ObjectNode body = success("common");
            body.set("response", device(BackendStore.findDevice(account, request.query.get("deviceId"))));
            return body;
        }
        if (kind == Kind.BALANCE) {
            String deviceId = request.query.get("deviceId");
            ObjectNode account = store.findAccountByDevice(brand, deviceId);
            if (account == null) {
                return failure("status", 10200, "Device not found");
            }
            JsonNode usage = BackendStore.findDevice(account, deviceId).path("usage");
            return usage.isMissingNode() ? failure("status", 10300, "Balance not available") : balanceAnswer(usage);
        }
        ObjectNode account = store.findAccount(brand, "accountId", request.query.get("accountId"));
        if (account == null) {
            return failure("status", 10200, "Account not found");
        }
        ObjectNode body = success("status");
        ObjectNode details = body.putObject("response");
        details.put("accountId", account.path("accountId").asText());
        ArrayNode devices = details.putArray("devices");
        for (JsonNode stored : account.path("devices")) {
            devices.add(device(stored));
        }
        return body;
    }

    /** A device of the store as the app reads it (restpojos.Device). */
    private ObjectNode device(JsonNode stored) {
        ObjectNode device = store.mapper().createObjectNode();
        device.put("deviceMin", stored.path("min").asText());
        device.put("deviceEsn", stored.path("esn").asText());
        device.put("deviceNickName", stored.path("nickName").asText(""));
        device.put("deviceType", stored.path("deviceType").asText());
        device.put("deviceStatus", "DEVICE_" + stored.path("status").asText());
        device.put("servicePlanId", stored.path("planPartNumber").asText(""));
        // The store keeps yyyy-MM-dd, the app reads MM-dd-yyyy.
        String end = stored.path("serviceEndDate").asText("");
        device.put("lastDayService", end.length() == 10 ? end.substring(5) + "-" + end.substring(0, 4) : "");
        device.put("inGroup", false);
        device.putObject("sim").put("iccid", stored.path("iccid").asText());
        return device;
    }

    private ObjectNode balanceAnswer(JsonNode usage) {
        ObjectNode body = success("status");
        ObjectNode response = body.putObject("response");
        response.putObject("configuration")
                .put("displayConfigId", usage.path("displayConfigId").asText("1012"))
                .put("balanceUpdatedOn", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date()));
        ObjectNode plan = response.putArray("customerAccount").addObject().putObject("service")
                .putArray("products").addObject().putArray("relatedServices").addObject();
        plan.put("category", "SERVICE_PLAN");
        ArrayNode characteristics = plan.putArray("serviceCharacteristics");
        characteristics.addObject().put("name", "BI_STATUS").put("value", "Completed");
        ArrayNode specifications = plan.putArray("serviceSpecification");
        specifications.addObject().put("name", "SERVICE_PLAN").put("value", usage.path("planName").asText(""));
        specifications.addObject().put("name", "SERVICE_PLAN_DATA").put("value", usage.path("dataLimitMb").asText("0")).put("valueType", "MB");
        characteristics.addObject().put("name", "DATA_BALANCE").put("value", usage.path("dataRemainingMb").asText("0")).put("valueType", "MB");
        characteristics.addObject().put("name", "SERVICE_PLAN_DATA_USAGE").put("value", usage.path("dataUsedMb").asText("0")).put("valueType", "MB");
        characteristics.addObject().put("name", "VOICE_BALANCE").put("value", usage.path("voiceMinutes").asText("0")).put("valueType", "MIN");
        characteristics.addObject().put("name", "TEXT_BALANCE").put("value", usage.path("texts").asText("0")).put("valueType", "SMS");
        return body;
    }
}
