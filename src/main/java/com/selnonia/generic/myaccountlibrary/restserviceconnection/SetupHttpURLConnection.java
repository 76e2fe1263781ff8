package com.selnonia.generic.myaccountlibrary.restserviceconnection;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request to the account backend and returns the answer's text. It first gets the OAuth
 * token that its type names (and keeps it until it expires), sends it as a bearer header with the
 * headers of RestConstants, and turns an answer outside 2xx into a ServiceResponseException. A 401
 * answer drops the kept token and retries once with a fresh one. https URLs are opened through
 * HttpsEstablishProdutionServerConnection (TLS and certificate transparency); http URLs, such as
 * the local backend stand-in, directly with the same timeouts.
 */
public class SetupHttpURLConnection {

    /**
     * Client credentials of the app itself (GlobalOauthValues' CCU client id).
     */
    public static final String OAUTH_TYPE_CCU = "CCU";

    private static final Map<String, String> FLOW_HEADER_VALUES = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Long> tokenExpiries = new HashMap<>();

    static {
        FLOW_HEADER_VALUES.put(RestConstants.FLOW_UPGRADE, RestConstants.FLOW_UPGRADE_VALUE);
        FLOW_HEADER_VALUES.put(RestConstants.FLOW_INTERNAL_PORT, RestConstants.FLOW_INTERNAL_PORT_VALUE);
        FLOW_HEADER_VALUES.put(RestConstants.LINE_UNLOCK, RestConstants.LINE_UNLOCK_VALUE);
        FLOW_HEADER_VALUES.put(RestConstants.APP_ADDLINE_SECURITY, RestConstants.APP_ADDLINE_SECURITY_VALUE);
        FLOW_HEADER_VALUES.put(RestConstants.APP_REMOVELINE_SECURITY, RestConstants.APP_REMOVELINE_SECURITY_VALUE);
        FLOW_HEADER_VALUES.put(RestConstants.APP_MYACCOUNT_SECURITY, RestConstants.APP_MYACCOUNT_SECURITY_VALUE);
        FLOW_HEADER_VALUES.put(RestConstants.CREATE_ACCOUNT_FLOW, RestConstants.APP_CREATEACC_INFO_VALUE);
    }

    private final String oauthType;
    private final String url;
    private final String method;
    private final String body;
    /** The calling request (its class name), which names it in logs. */
    private final String tag;
    private final String flow;

    public SetupHttpURLConnection(String oauthType, String url, String method, String body, String tag) {
        this(oauthType, url, method, body, tag, null);
    }

    public SetupHttpURLConnection(String oauthType, String url, String method, String body, String tag, String flow) {
        this.oauthType = oauthType;
        this.url = url;
        this.method = method;
        this.body = body;
        this.tag = tag;
        this.flow = flow;
    }

    public String executeRequest() throws Exception {
        HttpURLConnection connection = send(getToken(false));
        if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            try {
                read(connection.getErrorStream());
            } finally {
                connection.disconnect();
            }
            connection = send(getToken(true));
            if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw failure(connection, true);
            }
        }
        int status = connection.getResponseCode();
        if (status < 200 || status > 299) {
            throw failure(connection, false);
        }
        return read(connection.getInputStream());
    }

    private HttpURLConnection send(String token) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty(RestConstants.HEADER_SECURITY_OBFUSCATION, RestConstants.HEADER_SECURITY_OBFUSCATION_VALUE);
        String encryptedMin = GlobalLibraryValues.getxEncRidEncryptedMin();
        if (encryptedMin != null && !encryptedMin.isEmpty()) {
            connection.setRequestProperty(RestConstants.HEADER_SECURITY_MIN_OBFUSCATION, encryptedMin);
        }
        if (flow != null) {
            String flowValue = FLOW_HEADER_VALUES.get(flow);
            connection.setRequestProperty(RestConstants.FLOW_HEADER_NAME, flowValue != null ? flowValue : flow);
        }
        if (body != null) {
            write(connection, "application/json", body);
        }
        return connection;
    }

    /**
     * Returns the kept token of this request's type, or fetches a new one when there is none, when
     * it has expired, or when renew is set (the backend refused the kept one).
     */
    private String getToken(boolean renew) throws Exception {
        String key = tokenKey();
        synchronized (tokens) {
            Long expiry = tokenExpiries.get(key);
            if (!renew && tokens.containsKey(key) && expiry != null && expiry > System.currentTimeMillis()) {
                return tokens.get(key);
            }
            // The app's CCU client is a public one: it has an id and no secret.
            String clientId = GlobalOauthValues.getCCU_CLIENT_ID();
            HttpURLConnection connection = open(RestfulURL.getTokenUrl());
            connection.setRequestMethod("POST");
            String credentials = (clientId == null ? "" : clientId) + ":";
            connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            write(connection, "application/x-www-form-urlencoded", "grant_type=client_credentials&scope="
                    + URLEncoder.encode(oauthType, "UTF-8"));
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw failure(connection, true);
            }
            JsonNode answer = new ObjectMapper().readTree(read(connection.getInputStream()));
            String token = answer.path("access_token").asText();
            tokens.put(key, token);
            // The token is dropped a little before the server's expiry, so it never runs out in flight.
            tokenExpiries.put(key, System.currentTimeMillis() + answer.path("expires_in").asLong() * 1000 - 5000);
            return token;
        }
    }

    /**
     * Tokens are kept per type and token endpoint, so a changed base address never reuses a token
     * of another server.
     */
    private String tokenKey() {
        return oauthType + " " + RestfulURL.getTokenUrl();
    }

    private static HttpURLConnection open(String address) throws Exception {
        if (address.startsWith("https:")) {
            return new HttpsEstablishProdutionServerConnection().SetupConnection(address);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        return connection;
    }

    private static void write(HttpURLConnection connection, String contentType, String text) throws Exception {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        }
    }

    /**
     * Builds the error for a refused answer. The service code and message come from the body's
     * "status" or "common" block, or from an OAuth "error" answer.
     */
    private ServiceResponseException failure(HttpURLConnection connection, boolean tokenError) throws Exception {
        int status = connection.getResponseCode();
        String text = read(connection.getErrorStream());
        int code = -1;
        String message = null;
        try {
            JsonNode answer = new ObjectMapper().readTree(text);
            JsonNode block = answer.has("status") ? answer.path("status") : answer.path("common");
            if (block.has("responseCode")) {
                code = Integer.parseInt(block.path("responseCode").asText());
            }
            if (block.has("responseDescription")) {
                message = block.path("responseDescription").asText();
            } else if (answer.has("error_description")) {
                message = answer.path("error_description").asText();
            }
        } catch (Exception notJson) {
            // A body that is not JSON leaves only the HTTP status.
        }
        if (tokenError) {
            synchronized (tokens) {
                tokens.remove(tokenKey());
            }
            return new OauthTokenException(status, code, message, text);
        }
        return new ServiceResponseException(status, code, message, text);
    }
}
