// Stand-in for the ForgeRock SDK (not served): the HTTP calls of the sign-in against the backend stand-in.
package org.forgerock.android.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each sign-in step on a worker thread through the registered interceptors and reports the
 * outcome on the main thread: the journey (session token for the user name and password or bio
 * token headers), the authorization (a code for the session) and the code or refresh-token
 * exchange at the token endpoint.
 */
class SignInClient {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Step<T> {
        T run() throws Exception;
    }

    static <T> void async(Step<T> step, FRListener<T> listener) {
        WORKER.execute(() -> {
            try {
                T result = step.run();
                MAIN.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                MAIN.post(() -> listener.onException(e));
            }
        });
    }

    /**
     * Runs a journey; returns the session token. The credentials come from the interceptors, or,
     * for the sign-in page, from the user name and password given.
     */
    static SSOToken authenticate(String journey, String username, String password) throws IOException {
        FROptions options = FRAuth.options();
        String url = options.endpoint(options.authenticateEndpoint, "/authenticate") + "?authIndexType=service&authIndexValue=" + Uri.encode(journey);
        Request.Builder builder = new Request.Builder().url(url).addHeader("Content-Type", "application/json").post("{}");
        if (username != null) {
            builder.addHeader("X-OpenAM-Username", username).addHeader("X-OpenAM-Password", password);
        }
        Request request = builder.build();
        JSONObject answer = send(request, Action.START_AUTHENTICATE);
        return new SSOToken(answer.optString("tokenId"));
    }

    /** Runs the registration journey: the account for the user name and password. */
    static void register(String username, String password, String accountId) throws IOException {
        FROptions options = FRAuth.options();
        String url = options.endpoint(null, "/register") + "?accountId=" + Uri.encode(accountId == null ? "" : accountId);
        send(new Request.Builder().url(url).addHeader("Content-Type", "application/json").post("{}")
                .addHeader("X-OpenAM-Username", username).addHeader("X-OpenAM-Password", password).build(), Action.START_AUTHENTICATE);
    }

    /** Authorizes the OAuth client for the session and exchanges the code for tokens. */
    static AccessToken authorize(SSOToken session) throws IOException {
        FROptions options = FRAuth.options();
        String url = Uri.parse(options.endpoint(options.authorizeEndpoint, "/oauth2/authorize")).buildUpon()
                .appendQueryParameter("client_id", options.oauthClientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", options.oauthRedirectUri)
                .appendQueryParameter("scope", options.oauthScope).build().toString();
        Request request = new Request.Builder().url(url).addHeader("Cookie", options.cookieName + "=" + session.getValue()).build();
        String code = send(request, Action.AUTHORIZE).optString("code");
        return token("grant_type=authorization_code&code=" + Uri.encode(code) + "&redirect_uri=" + Uri.encode(options.oauthRedirectUri));
    }

    static AccessToken refresh(AccessToken token) throws IOException {
        return token("grant_type=refresh_token&refresh_token=" + Uri.encode(token.getRefreshToken()));
    }

    private static AccessToken token(String form) throws IOException {
        FROptions options = FRAuth.options();
        Request request = new Request.Builder().url(options.endpoint(options.tokenEndpoint, "/oauth2/access_token"))
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(form + "&client_id=" + Uri.encode(options.oauthClientId)).build();
        JSONObject answer = send(request, Action.EXCHANGE_TOKEN);
        return new AccessToken(answer.optString("access_token"), answer.optString("token_type"), answer.optString("scope"),
                answer.optLong("expires_in"), answer.optString("id_token", null), answer.optString("refresh_token", null));
    }

    /** Sends the request after the interceptors; a non-2xx answer throws with the server's message. */
    private static JSONObject send(Request request, String actionType) throws IOException {
        request = RequestInterceptorRegistry.getInstance().intercept(request, actionType);
        HttpURLConnection connection = (HttpURLConnection) request.url().openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(FRAuth.options().timeout * 1000);
        connection.setReadTimeout(FRAuth.options().timeout * 1000);
        connection.setRequestMethod(request.method);
        for (String[] header : request.headers) {
            connection.addRequestProperty(header[0], header[1]);
        }
        if (request.body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
            in.close();
        }
        String text = bytes.toString("UTF-8");
        try {
            if (status / 100 != 2) {
                throw new IOException(text.isEmpty() ? "HTTP " + status : new JSONObject(text).optString("message", text));
            }
            return new JSONObject(text);
        } catch (org.json.JSONException e) {
            throw new IOException("Unreadable answer (HTTP " + status + "): " + text, e);
        }
    }
}
