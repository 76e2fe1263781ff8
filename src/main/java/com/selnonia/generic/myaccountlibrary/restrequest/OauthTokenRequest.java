/*
 * Requests a user token by POSTing a form to the token URL, sending as HTTP Basic the client id
 * and secret chosen by the token type. Without a user name, it trades the user token already
 * stored in GlobalOauthValues through the token-exchange grant. A 2xx answer overwrites the stored
 * token, refresh token, expiry, account id and email. Any other status throws an
 * OauthTokenException built from the answer's status block, or from its error field.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.OauthTokenException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Gets a user token from the backend's token endpoint with the client of the token type: the
 * password grant for a user name and password, or (no user name) the exchange of the user token
 * already held. The tokens, account id and email of the answer are stored in GlobalOauthValues;
 * a refusal throws OauthTokenException. Returns the answer's text.
 */
public class OauthTokenRequest extends SpiceRequest<String> {

    private final String username;
    private final String password;
    private final String tokenType;

    public OauthTokenRequest(String tokenType) {
        this(null, null, tokenType);
    }

    public OauthTokenRequest(String username, String password, String tokenType) {
        super(String.class);
        this.username = username;
        this.password = password;
        this.tokenType = tokenType;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String form;
        // A non-null user name selects the password grant; the one-argument constructor leaves it
        // null, which selects the exchange. Only the user name is trimmed, not the password.
        if (username != null) {
            form = "grant_type=password&username=" + encode(username.trim()) + "&password=" + encode(password);
        } else {
            form = "grant_type=" + encode("urn:ietf:params:oauth:grant-type:token-exchange")
                    + "&subject_token=" + encode(GlobalOauthValues.getAuthTokenROorCCP());
        }
        // Every form carries scope (the token type) and brand; encode turns null into an empty
        // value, so a null token type sends an empty scope.
        form += "&scope=" + encode(tokenType) + "&brand=" + encode(GlobalLibraryValues.getBrand());

        String[] client = client();
        HttpURLConnection connection = (HttpURLConnection) new URL(RestfulURL.getTokenUrl()).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // The Basic credentials are "id:secret" as UTF-8 bytes, Base64-encoded.
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((client[0] + ":" + client[1]).getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        // A non-2xx status gives its body through the error stream; read returns "" if that stream
        // is null.
        String text = read(status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream());
        JsonNode answer;
        try {
            // An empty body counts as an empty JSON object, so on a 2xx the lookups below store
            // empty strings and 0.
            answer = text.isEmpty() ? new ObjectMapper().createObjectNode() : new ObjectMapper().readTree(text);
        } catch (Exception e) {
            // Unparseable text is fatal only on success; on an error status it falls back to an
            // empty object, so the status and raw text still reach the exception.
            if (status / 100 == 2) {
                throw e;
            }
            answer = new ObjectMapper().createObjectNode();
        }
        if (status / 100 != 2) {
            JsonNode block = answer.path("status");
            // The code is -1 when the status block or its code is missing or not numeric; for
            // example, HTTP 400 with {"error":"invalid_grant"} gives code -1 and the message
            // "invalid_grant".
            int code = block.has("responseCode") ? block.path("responseCode").asInt(-1) : -1;
            // The message prefers status.responseDescription; asText with a default on a missing
            // node returns that default, so it falls back to the error field, or to null if both
            // are absent.
            throw new OauthTokenException(status, code, block.path("responseDescription").asText(answer.path("error").asText(null)), text);
        }

        // Missing fields store "" and 0 for expires_in, overwriting whatever was held before.
        GlobalOauthValues.setAuthTokenROorCCP(answer.path("access_token").asText());
        GlobalOauthValues.setRefreshTokenROorCCP(answer.path("refresh_token").asText());
        GlobalOauthValues.setExpiryROorCCP(answer.path("expires_in").asInt());
        GlobalOauthValues.setAccountId(answer.path("accountId").asText());
        GlobalOauthValues.setOauthEmail(answer.path("email").asText());
        return text;
    }

    /** The client id and secret of the token type. */
    private String[] client() {
        if (OauthConstants.RONS_TOKEN.equals(tokenType)) {
            return new String[]{GlobalOauthValues.getCLIENT_ID_RONS(), GlobalOauthValues.getCLIENT_SECRET_RONS()};
        } else if (OauthConstants.ROLIMITED_TOKEN.equals(tokenType)) {
            return new String[]{GlobalOauthValues.getCLIENT_ID_ROLIMITED(), GlobalOauthValues.getCLIENT_SECRET_ROLIMITED()};
        }
        return new String[]{GlobalOauthValues.getCLIENT_ID_RO(), GlobalOauthValues.getCLIENT_SECRET_RO()};
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            stream.transferTo(buffer);
            return buffer.toString("UTF-8");
        }
    }
}
