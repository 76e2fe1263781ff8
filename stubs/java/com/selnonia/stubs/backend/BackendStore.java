// Stand-in for the account backend's data: accounts, devices, plans and tax rates loaded from a JSON file.
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's store. It loads the data file (stubs/backend/accounts.json) into memory;
 * requests read and change the in-memory copy only, so every start begins from the file. It also
 * keeps the OAuth tokens it issued and the verification codes it sent. All methods are
 * synchronized, as the server runs handlers on several threads.
 */
public class BackendStore {

    /** What a token check found. */
    public enum TokenState { VALID, EXPIRED, UNKNOWN }

    /** What a verification code check found. */
    public enum CodeState { VALID, WRONG, EXPIRED, NONE }

    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    private final ObjectMapper mapper = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final ObjectNode root;
    private final Map<String, Long> tokenExpiries = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiries = new HashMap<>();
    private int tokensIssued;
    private final ArrayNode pushReceipts = mapper.createArrayNode();

    public BackendStore(File dataFile) throws IOException {
        root = (ObjectNode) mapper.readTree(dataFile);
    }

    public ObjectMapper mapper() {
        return mapper;
    }

    /** Returns the registered client with this id and secret, or null. */
    public synchronized JsonNode client(String clientId, String secret) {
        for (JsonNode client : root.path("clients")) {
            if (client.path("clientId").asText().equals(clientId) && client.path("clientSecret").asText().equals(secret)) {
                return client;
            }
        }
        return null;
    }

    /** Issues a new bearer token; it lasts tokenLifetimeSeconds of the data file. */
    public synchronized String issueToken() {
        String token = UUID.randomUUID().toString();
        tokenExpiries.put(token, System.currentTimeMillis() + tokenLifetimeSeconds() * 1000L);
        tokensIssued++;
        return token;
    }

    public synchronized int tokenLifetimeSeconds() {
        return root.path("tokenLifetimeSeconds").asInt(3600);
    }

    public synchronized TokenState checkToken(String token) {
        Long expiry = tokenExpiries.get(token);
        if (expiry == null) {
            return TokenState.UNKNOWN;
        }
        return expiry > System.currentTimeMillis() ? TokenState.VALID : TokenState.EXPIRED;
    }

    /** Makes every token issued so far expire now. */
    public synchronized void expireTokens() {
        tokenExpiries.replaceAll((token, expiry) -> 0L);
    }

    public synchronized int tokensIssued() {
        return tokensIssued;
    }

    /** The account of this brand whose field (email, accountId) equals the value, ignoring case. */
    public synchronized ObjectNode findAccount(String brand, String field, String value) {
        for (JsonNode account : root.withArray("accounts")) {
            if (account.path("brand").asText().equalsIgnoreCase(brand) && value != null
                    && account.path(field).asText().equalsIgnoreCase(value)) {
                return (ObjectNode) account;
            }
        }
        return null;
    }

    /** Every account of every brand, to add to (hold the store's lock while changing it). */
    public synchronized ArrayNode accounts() {
        return root.withArray("accounts");
    }

    /** The account of this brand holding a device whose min, esn or iccid is the serial. */
    public synchronized ObjectNode findAccountByDevice(String brand, String serial) {
        for (JsonNode account : root.withArray("accounts")) {
            if (account.path("brand").asText().equalsIgnoreCase(brand) && findDevice(account, serial) != null) {
                return (ObjectNode) account;
            }
        }
        return null;
    }

    public static JsonNode findDevice(JsonNode account, String serial) {
        for (JsonNode device : account.path("devices")) {
            if (serial != null && (serial.equals(device.path("min").asText()) || serial.equals(device.path("esn").asText())
                    || serial.equals(device.path("iccid").asText()))) {
                return device;
            }
        }
        return null;
    }

    /** A device of the brand's stock that no account holds yet, by esn or iccid. */
    public synchronized JsonNode findStockDevice(String brand, String serial) {
        for (JsonNode device : root.path("stockDevices")) {
            if (device.path("brand").asText().equalsIgnoreCase(brand)
                    && (device.path("esn").asText().equals(serial) || device.path("iccid").asText().equals(serial))) {
                return device;
            }
        }
        return null;
    }

    public synchronized boolean isEmailInUse(String email) {
        for (JsonNode account : root.withArray("accounts")) {
            if (account.path("email").asText().equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isEmailDomainBlocked(String email) {
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.US);
        for (JsonNode blocked : root.path("blockedEmailDomains")) {
            if (blocked.asText().equalsIgnoreCase(domain)) {
                return true;
            }
        }
        return false;
    }

    /** The tax rates of a zip code (state, salesTaxRate, e911Fee, regulatoryRate), or null. */
    public synchronized JsonNode taxRates(String zip) {
        JsonNode rates = root.path("taxRatesByZip").get(zip);
        return rates == null ? null : rates.deepCopy();
    }

    public synchronized JsonNode plan(String partNumber) {
        for (JsonNode plan : root.path("plans")) {
            if (plan.path("partNumber").asText().equals(partNumber)) {
                return plan.deepCopy();
            }
        }
        return null;
    }

    /** The plan catalogue (copies). */
    public synchronized JsonNode plans() {
        return root.path("plans").deepCopy();
    }

    public synchronized JsonNode planCategories() {
        return root.path("planCategories").deepCopy();
    }

    /** Records a placed order in the account's "orders" list (read by the payment history). */
    public synchronized void recordOrder(ObjectNode account, JsonNode order) {
        account.withArray("orders").add(order);
    }

    /** The text of a script (info-icon text) by its id, or null. */
    public synchronized String script(String id) {
        JsonNode text = root.path("scripts").get(id);
        return text == null ? null : text.asText();
    }

    public synchronized JsonNode feeLabels() {
        return root.path("feeLabels").deepCopy();
    }

    /**
     * Makes a new six-digit code for the destination (a phone number or an email address), which
     * replaces any earlier one, and "sends" it by printing it: the console is the stand-in's outbox.
     */
    public synchronized String sendCode(String channel, String destination) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(destination.toLowerCase(Locale.US), code);
        codeExpiries.put(destination.toLowerCase(Locale.US), System.currentTimeMillis() + CODE_LIFETIME_MS);
        System.out.println("[backend stand-in] " + channel + " to " + destination + ": your verification code is " + code);
        return code;
    }

    /** The code last sent to the destination, or null (what the user reads on the phone or in the mail). */
    public synchronized String lastCode(String destination) {
        return codes.get(destination.toLowerCase(Locale.US));
    }

    /** Checks a code entered for the destination; a valid code is used up. */
    public synchronized CodeState checkCode(String destination, String code) {
        String key = destination.toLowerCase(Locale.US);
        String sent = codes.get(key);
        if (sent == null) {
            return CodeState.NONE;
        }
        if (codeExpiries.get(key) < System.currentTimeMillis()) {
            return CodeState.EXPIRED;
        }
        if (!sent.equals(code)) {
            return CodeState.WRONG;
        }
        codes.remove(key);
        codeExpiries.remove(key);
        return CodeState.VALID;
    }

    /**
     * The opaque id of the account at a partner for one device id. A new id is made and kept in
     * the account the first time.
     */
    public synchronized String partnerOpaqueId(ObjectNode account, String partnerName, String deviceId) {
        ArrayNode partnerAccounts = account.withArray("partnerAccounts");
        for (JsonNode entry : partnerAccounts) {
            if (entry.path("partnerName").asText().equals(partnerName) && entry.path("deviceId").asText().equals(deviceId)) {
                return entry.path("opaqueId").asText();
            }
        }
        String opaqueId = UUID.randomUUID().toString();
        partnerAccounts.addObject().put("partnerName", partnerName).put("deviceId", deviceId).put("opaqueId", opaqueId);
        return opaqueId;
    }

    /** Records the receipt of a push message: its properties and the account (or null) it names. */
    public synchronized void recordPushReceipt(String accountId, Map<String, String> properties) {
        ObjectNode receipt = pushReceipts.addObject();
        receipt.put("accountId", accountId);
        receipt.set("properties", mapper.valueToTree(properties));
    }

    /** The receipts recorded so far, oldest first. */
    public synchronized ArrayNode pushReceipts() {
        return pushReceipts.deepCopy();
    }
}
