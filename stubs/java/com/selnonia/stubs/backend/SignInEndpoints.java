// Stand-in for the account backend's sign-in side: user token grants, the ForgeRock (AM) endpoints, recovery, password reset, biometric status and resource lookup.
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The endpoints of the login, account recovery and password reset flow, all on the account store:
 * the resource-owner grants of /oauth/token (password grant for the RO/RONS clients, token
 * exchange of a user token), the AM journey, authorize and access-token endpoints under /am that
 * the ForgeRock stand-in calls, the recovery code check, the password reset, the biometric status
 * and the resource lookup. Sessions, codes and user tokens live in memory.
 */
public class SignInEndpoints {

    public static final String RECOVERY_VALIDATE = "/customer-mgmt/v1/account-recovery/validate";
    public static final String PASSWORD_RESET = "/customer-mgmt/v1/password/reset";
    public static final String BIOMETRIC_STATUS = "/customer-mgmt/v1/biometric/status";
    public static final String RESOURCE = "/resource-mgmt/v1/resource";
    public static final String EMAIL_VERIFY = "/customer-mgmt/v1/email/verify";
    public static final String ACCOUNT_CREATE = "/customer-mgmt/v1/account";

    private final BackendStore store;
    private final SecureRandom random = new SecureRandom();
    /** User token, AM session or authorization code, each to the account id it belongs to. */
    private final Map<String, String> userTokens = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();

    private SignInEndpoints(BackendStore store) {
        this.store = store;
    }

    public static void register(HttpServer server, BackendStore store) {
        SignInEndpoints endpoints = new SignInEndpoints(store);
        synchronized (INSTANCES) {
            INSTANCES.put(store, endpoints);
        }
        server.createContext("/am/json/realms/root/authenticate", endpoints.new Authenticate());
        server.createContext("/am/json/realms/root/register", endpoints.new Register());
        server.createContext("/am/oauth2/realms/root/authorize", endpoints.new Authorize());
        server.createContext("/am/oauth2/realms/root/access_token", endpoints.new AmToken());
        server.createContext(RECOVERY_VALIDATE, endpoints.new RecoveryValidate());
        server.createContext(PASSWORD_RESET, endpoints.new PasswordReset());
        server.createContext(BIOMETRIC_STATUS, endpoints.new BiometricStatus());
        server.createContext(RESOURCE, endpoints.new Resource());
        server.createContext(EMAIL_VERIFY, endpoints.new EmailVerify());
        server.createContext(ACCOUNT_CREATE, endpoints.new AccountCreate());
    }

    /** The static entry of TokenHandler for the user grants; null for any other grant. */
    static JsonNode userGrant(BackendStore store, BackendHandler.Request request) throws BackendHandler.BackendError {
        SignInEndpoints endpoints;
        synchronized (INSTANCES) {
            endpoints = INSTANCES.get(store);
        }
        return endpoints != null ? endpoints.grant(request) : null;
    }

    private static final Map<BackendStore, SignInEndpoints> INSTANCES = new java.util.WeakHashMap<>();

    private JsonNode grant(BackendHandler.Request request) throws BackendHandler.BackendError {
        Map<String, String> form = form(request.text);
        String grant = form.getOrDefault("grant_type", "");
        String[] client = basic(request.header("Authorization"));
        JsonNode registered = store.client(client[0], client[1]);
        ObjectNode account;
        if (grant.equals("password")) {
            if (registered == null) {
                throw new BackendHandler.BackendError(401, 3001, "invalid_client");
            }
            account = login(form.get("brand"), form.get("username"));
            if (account == null || account.path("password").asText().isEmpty()
                    || !account.path("password").asText().equals(form.get("password"))) {
                throw new BackendHandler.BackendError(401, 90050, "The username or password is not correct");
            }
        } else if (grant.equals("urn:ietf:params:oauth:grant-type:token-exchange")) {
            String accountId;
            synchronized (this) {
                accountId = userTokens.get(form.getOrDefault("subject_token", ""));
            }
            if (registered == null || accountId == null || store.checkToken(form.get("subject_token")) != BackendStore.TokenState.VALID) {
                throw new BackendHandler.BackendError(401, 90050, "The subject token is not valid");
            }
            account = byId(accountId);
        } else {
            return null;
        }
        return tokens(account, client[0], form.getOrDefault("scope", registered.path("type").asText()));
    }

    /** Access, refresh and ID token for the account, as an OAuth token answer. */
    private ObjectNode tokens(ObjectNode account, String clientId, String scope) {
        String token = store.issueToken();
        synchronized (this) {
            userTokens.put(token, account.path("accountId").asText());
        }
        ObjectNode body = store.mapper().createObjectNode();
        body.put("access_token", token);
        body.put("refresh_token", UUID.randomUUID().toString());
        body.put("token_type", "Bearer");
        body.put("scope", scope);
        body.put("expires_in", store.tokenLifetimeSeconds());
        body.put("accountId", account.path("accountId").asText());
        body.put("email", account.path("email").asText());
        body.put("id_token", idToken(account));
        return body;
    }

    /** An unsigned JWT (alg none) with the claims the app reads. */
    private String idToken(ObjectNode account) {
        ObjectNode claims = store.mapper().createObjectNode();
        long now = System.currentTimeMillis() / 1000;
        claims.put("sub", account.path("accountId").asText());
        claims.put("uid", account.path("accountId").asText());
        claims.put("email", account.path("email").asText());
        claims.put("iss", "backend-stand-in");
        claims.put("iat", now);
        claims.put("exp", now + store.tokenLifetimeSeconds());
        if (account.has("bioToken")) {
            claims.put("bioToken", account.path("bioToken").asText());
        }
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The account a sign-in name (email, account id, or a line's number, ESN or SIM) names. */
    private ObjectNode login(String brand, String name) {
        if (name == null) {
            return null;
        }
        for (String b : brand != null ? new String[]{brand} : new String[]{"NET10", "SELNONIA", "TOTAL_WIRELESS"}) {
            ObjectNode account = store.findAccount(b, "email", name);
            account = account != null ? account : store.findAccount(b, "accountId", name);
            account = account != null ? account : store.findAccountByDevice(b, name);
            if (account != null) {
                return account;
            }
        }
        return null;
    }

    private ObjectNode byId(String accountId) {
        return login(null, accountId);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String[] basic(String authorization) {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] parts = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            if (parts.length == 2) {
                return parts;
            }
        }
        return new String[]{"", ""};
    }

    private String newSecret() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** AM journey: user name and password (or bio token) headers give a session token. */
    private class Authenticate extends BackendHandler {
        Authenticate() {
            super(SignInEndpoints.this.store, "POST");
        }

        @Override
        protected boolean needsToken() {
            return false;
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            ObjectNode account = login(null, request.header("X-OpenAM-Username"));
            String secret = request.header("X-OpenAM-Password");
            boolean bio = "true".equals(request.query.get("isBiometricsLogin"));
            String expected = account == null ? "" : account.path(bio ? "bioToken" : "password").asText();
            if (expected.isEmpty() || !expected.equals(secret)) {
                throw new BackendError(401, 401, "Login failure");
            }
            String session = newSecret();
            synchronized (SignInEndpoints.this) {
                sessions.put(session, account.path("accountId").asText());
            }
            ObjectNode body = store.mapper().createObjectNode();
            body.put("tokenId", session);
            body.put("realm", "/");
            return body;
        }
    }

    /** AM authorize: an open session and decision=allow give an authorization code. */
    private class Authorize extends BackendHandler {
        Authorize() {
            super(SignInEndpoints.this.store, "GET");
        }

        @Override
        protected boolean needsToken() {
            return false;
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            String cookie = request.header("Cookie");
            // The session is whatever follows the last "=" in the Cookie header, whatever the
            // cookie is called, while AM reads the session only from its own named session cookie.
            String session = cookie == null ? "" : cookie.replaceAll(".*=", "");
            String accountId;
            synchronized (SignInEndpoints.this) {
                accountId = sessions.get(session);
            }
            if (accountId == null || !"allow".equals(request.query.get("decision"))) {
                throw new BackendError(401, 401, "No session or consent");
            }
            String code = newSecret();
            synchronized (SignInEndpoints.this) {
                authCodes.put(code, accountId);
            }
            ObjectNode body = store.mapper().createObjectNode();
            body.put("code", code);
            return body;
        }
    }

    /** AM token endpoint: a code (once) or a refresh token gives the user's tokens. */
    private class AmToken extends BackendHandler {
        private final Map<String, String> refreshTokens = new HashMap<>();

        AmToken() {
            super(SignInEndpoints.this.store, "POST");
        }

        @Override
        protected boolean needsToken() {
            return false;
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            Map<String, String> form = form(request.text);
            String accountId;
            synchronized (SignInEndpoints.this) {
                // AM checks the client, and for a code grant that the code was issued to that
                // client and redirect URI; here only the code or refresh token is looked up, and
                // any client_id passes.
                accountId = "authorization_code".equals(form.get("grant_type")) ? authCodes.remove(form.get("code"))
                        : refreshTokens.get(form.get("refresh_token"));
            }
            if (accountId == null) {
                throw new BackendError(400, 400, "invalid_grant");
            }
            ObjectNode body = tokens(byId(accountId), form.getOrDefault("client_id", ""), "openid profile email");
            synchronized (SignInEndpoints.this) {
                refreshTokens.put(body.path("refresh_token").asText(), accountId);
            }
            return body;
        }
    }

    /** Checks the recovery code sent to the line that the identifier names. */
    private class RecoveryValidate extends BackendHandler {
        RecoveryValidate() {
            super(SignInEndpoints.this.store, "POST");
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            JsonNode body = request.json();
            String identifier = body.path("identifier").asText();
            ObjectNode account = store.findAccountByDevice(request.brand(), identifier);
            if (account == null) {
                return failure("status", 10200, "Account not found");
            }
            String min = BackendStore.findDevice(account, identifier).path("min").asText();
            switch (store.checkCode(min, body.path("pin").asText())) {
                case VALID:
                    return success("status");
                case EXPIRED:
                    return failure("status", 10302, "The verification code has expired");
                default:
                    return failure("status", 10301, "The verification code is not correct");
            }
        }
    }

    /** Sets a new temporary password for the email's account and "mails" it (prints it). */
    private class PasswordReset extends BackendHandler {
        PasswordReset() {
            super(SignInEndpoints.this.store, "POST");
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            String email = request.json().path("email").asText();
            ObjectNode account = store.findAccount(request.brand(), "email", email);
            if (account == null || email.isEmpty()) {
                return failure("status", 10200, "Account not found");
            }
            String password = "Tmp-" + newSecret().substring(0, 10);
            synchronized (store) {
                account.put("password", password);
            }
            System.out.println("[backend stand-in] EMAIL to " + email + ": your temporary password is " + password);
            return success("status");
        }
    }

    /** Stores whether the account's user signs in with biometrics. */
    private class BiometricStatus extends BackendHandler {
        BiometricStatus() {
            super(SignInEndpoints.this.store, "POST");
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            JsonNode body = request.json();
            ObjectNode account = store.findAccount(request.brand(), "accountId", body.path("accountId").asText());
            if (account == null) {
                return failure("status", 10200, "Account not found");
            }
            synchronized (store) {
                account.put("biometricEnabled", body.path("biometricEnabled").asBoolean());
            }
            return success("status");
        }
    }

    /** GET .../resource/{category}/{serial}: the device (physical resource) that the serial names. */
    private class Resource extends BackendHandler {
        Resource() {
            super(SignInEndpoints.this.store, "GET");
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            String[] parts = request.path.substring(RESOURCE.length()).split("/");
            String serial = parts[parts.length - 1];
            ObjectNode account = store.findAccountByDevice(request.brand(), serial);
            if (account == null) {
                return failure("status", 10200, "Resource not found");
            }
            JsonNode device = BackendStore.findDevice(account, serial);
            ObjectNode body = success("status");
            ObjectNode physical = body.putObject("resource").putObject("physicalResource");
            physical.put("id", account.path("accountId").asText());
            physical.put("serialNumber", device.path("esn").asText());
            physical.put("resourceCategory", device.path("deviceType").asText().equals("HOTSPOT") ? "HOTSPOT" : "HANDSET");
            return body;
        }
    }

    /** Checks the code sent to an email address and marks the address verified. */
    private class EmailVerify extends BackendHandler {
        EmailVerify() {
            super(SignInEndpoints.this.store, "POST");
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            JsonNode body = request.json();
            ObjectNode account = store.findAccount(request.brand(), "email", body.path("email").asText());
            if (account == null) {
                return failure("status", 10200, "Account not found");
            }
            if (store.checkCode(body.path("email").asText(), body.path("code").asText()) != BackendStore.CodeState.VALID) {
                return failure("status", 10301, "The verification code is not correct");
            }
            synchronized (store) {
                account.put("emailVerified", true);
            }
            return success("status");
        }
    }

    /**
     * Creates an account with an email and password, or gives them to the account without sign-in
     * details that accountId names. An email in use is refused (15102).
     */
    private class AccountCreate extends BackendHandler {
        AccountCreate() {
            super(SignInEndpoints.this.store, "POST");
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            JsonNode body = request.json();
            return create(this, request.brand(), body.path("email").asText(), body.path("password").asText(), body.path("accountId").asText());
        }
    }

    /** The account creation of AccountCreate and of the AM registration journey. */
    private JsonNode create(BackendHandler handler, String brand, String email, String password, String accountId) {
        if (!email.contains("@") || password.isEmpty()) {
            return handler.failure("status", 10008, "Email and password are required");
        }
        if (store.isEmailInUse(email)) {
            return handler.failure("status", 15102, "The email address is already in use");
        }
        ObjectNode account = accountId.isEmpty() ? null : store.findAccount(brand, "accountId", accountId);
        synchronized (store) {
            if (account == null) {
                account = store.accounts().addObject();
                account.put("accountId", String.valueOf(100200000 + random.nextInt(900000)));
                account.put("brand", brand);
                account.put("status", "ACTIVE");
                account.putArray("devices");
            }
            account.put("email", email);
            account.put("password", password);
            account.put("emailVerified", false);
        }
        return handler.success("status");
    }

    /**
     * AM registration journey (the browser's create-account page): the user name and password
     * headers make the account, or complete the one that the accountId parameter names.
     */
    private class Register extends BackendHandler {
        Register() {
            super(SignInEndpoints.this.store, "POST");
        }

        @Override
        protected boolean needsToken() {
            return false;
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            String brand = request.query.getOrDefault("brand", "NET10");
            JsonNode answer = create(this, brand, String.valueOf(request.header("X-OpenAM-Username")),
                    String.valueOf(request.header("X-OpenAM-Password")), request.query.getOrDefault("accountId", ""));
            if (!"SUCCESS".equals(answer.path("status").path("responseType").asText())) {
                throw new BackendError(400, answer.path("status").path("responseCode").asInt(), answer.path("status").path("responseDescription").asText());
            }
            return answer;
        }
    }
}
