// Stand-in for the account backend's OAuth token endpoint (client credentials grant).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * POST /oauth/token with grant_type=client_credentials and the client id and secret as HTTP basic
 * authentication. It answers access_token, token_type and expires_in, or 401 with an OAuth error
 * for an unknown client.
 */
public class TokenHandler extends BackendHandler {

    public TokenHandler(BackendStore store) {
        super(store, "POST");
    }

    @Override
    protected boolean needsToken() {
        return false;
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        JsonNode userGrant = SignInEndpoints.userGrant(store, request);
        if (userGrant != null) {
            return userGrant;
        } else if (!request.text.contains("grant_type=client_credentials")) {
            throw new BackendError(400, 10008, "unsupported_grant_type");
        }
        String authorization = request.header("Authorization");
        String[] credentials = {"", ""};
        if (authorization != null && authorization.startsWith("Basic ")) {
            String decoded = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            credentials = decoded.split(":", 2);
        }
        JsonNode client = credentials.length == 2 ? store.client(credentials[0], credentials[1]) : null;
        if (client == null) {
            throw new BackendError(401, 3001, "invalid_client");
        }
        ObjectNode body = store.mapper().createObjectNode();
        body.put("access_token", store.issueToken());
        body.put("token_type", "Bearer");
        body.put("expires_in", store.tokenLifetimeSeconds());
        return body;
    }
}
