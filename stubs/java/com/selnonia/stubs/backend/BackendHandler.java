// Stand-in for the account backend: the common part of every endpoint handler.
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the endpoint handlers. It checks the method and the bearer token (401 with code 5000
 * for an expired token, 401 for an unknown one), parses the query and the JSON body (400 with
 * code 20100 when the body is not JSON) and writes the answer. A subclass implements answer();
 * service failures are answered with HTTP 200 and a FAILURE status block whose message is the
 * failure's text, as the app expects.
 */
public abstract class BackendHandler implements HttpHandler {

    protected final BackendStore store;
    private final String method;

    protected BackendHandler(BackendStore store, String method) {
        this.store = store;
        this.method = method;
    }

    /** Answers the request: returns the JSON answer, which is sent with HTTP 200. */
    protected abstract JsonNode answer(Request request) throws BackendError;

    /** Whether the endpoint needs a bearer token; the token endpoint does not. */
    protected boolean needsToken() {
        return true;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestMethod().equalsIgnoreCase(method)) {
                throw new BackendError(405, 26228, "HTTP method not supported");
            }
            if (needsToken()) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
                BackendStore.TokenState state = store.checkToken(token);
                if (state == BackendStore.TokenState.EXPIRED) {
                    throw new BackendError(401, 5000, "Expired token");
                } else if (state != BackendStore.TokenState.VALID) {
                    throw new BackendError(401, 26229, "Invalid token");
                }
            }
            send(exchange, 200, answer(new Request(exchange)));
        } catch (BackendError error) {
            ObjectNode body = store.mapper().createObjectNode();
            body.set("status", status(false, error.code, error.getMessage()));
            send(exchange, error.httpStatus, body);
        } catch (RuntimeException error) {
            ObjectNode body = store.mapper().createObjectNode();
            body.set("status", status(false, 20200, "Stand-in failure: " + error));
            send(exchange, 500, body);
        }
    }

    private void send(HttpExchange exchange, int httpStatus, JsonNode body) throws IOException {
        byte[] bytes = store.mapper().writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A status block: SUCCESS with code 0, or FAILURE with the code and description. */
    protected ObjectNode status(boolean success, int code, String description) {
        ObjectNode status = store.mapper().createObjectNode();
        status.put("responseType", success ? "SUCCESS" : "FAILURE");
        status.put("responseCode", String.valueOf(code));
        status.put("responseDescription", description);
        status.put("responseMessage", success ? "SUCCESS" : description);
        return status;
    }

    /** An answer holding only a status block under the given name ("status" or "common"). */
    protected ObjectNode failure(String blockName, int code, String description) {
        ObjectNode body = store.mapper().createObjectNode();
        body.set(blockName, status(false, code, description));
        return body;
    }

    protected ObjectNode success(String blockName) {
        ObjectNode body = store.mapper().createObjectNode();
        body.set(blockName, status(true, 0, "Success"));
        return body;
    }

    /** The partExtension value of the first related party with this name, or null. */
    protected static String partyExtension(JsonNode relatedParties, String name) {
        for (JsonNode extension : relatedParties.path(0).path("party").path("partyExtension")) {
            if (extension.path("name").asText().equals(name)) {
                return extension.path("value").asText(null);
            }
        }
        return null;
    }

    /** A refusal that ends the request with an HTTP status and a service code. */
    public static class BackendError extends Exception {
        final int httpStatus;
        final int code;

        public BackendError(int httpStatus, int code, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.code = code;
        }
    }

    /** One request: its path, query parameters, headers and body. */
    public class Request {
        public final HttpExchange exchange;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final String text;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (!pair.isEmpty()) {
                        String[] kv = pair.split("=", 2);
                        query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
            }
            text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as JSON; a body that is not JSON ends the request with 400. */
        public JsonNode json() throws BackendError {
            try {
                JsonNode node = store.mapper().readTree(text);
                if (node == null || !node.isObject()) {
                    throw new BackendError(400, 20100, "Request body is not a JSON object");
                }
                return node;
            } catch (JsonProcessingException e) {
                throw new BackendError(400, 20100, "Request body is not JSON");
            }
        }

        /** The brand query parameter, which every URL of the app carries. */
        public String brand() throws BackendError {
            String brand = query.get("brand");
            if (brand == null || brand.isEmpty()) {
                throw new BackendError(400, 10008, "Required parameter brand missing");
            }
            return brand;
        }
    }
}
