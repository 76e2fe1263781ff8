/*
 * Turns the account recovery status JSON into immutable holders. parse first reads the three
 * common status strings, then reads the account status and id only when accRecoveryStatusResponse
 * is an object. ParsedResponse bundles a CommonStatus with a Response that may be null. The parser
 * keeps no fields of its own and builds an ObjectMapper per call, so the one INSTANCE can be
 * reused.
 */
package com.selnonia.generic.myaccountlibrary.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads an account recovery status answer ("common" status block and "accRecoveryStatusResponse")
 * into a ParsedResponse. Callers use the single INSTANCE.
 */
public final class AccountRecoveryParser {

    public static final AccountRecoveryParser INSTANCE = new AccountRecoveryParser();

    /**
     * The accountStatus text must match one of these names exactly, case included.
     */
    public enum AccountStatusType { VALID_ACCOUNT, DUMMY_ACCOUNT, NO_ACCOUNT, UNKNOWN_ACCOUNT }

    private AccountRecoveryParser() {
    }

    /** Throws for text that is not JSON; a missing block reads as null. */
    public ParsedResponse parse(String json) throws Exception {
        JsonNode root = new ObjectMapper().readTree(json);
        JsonNode common = root.path("common");
        // asText(null) yields null for an absent field, so a missing common block gives a
        // CommonStatus of three nulls rather than an error. A numeric responseCode such as 404
        // comes back as the text "404".
        CommonStatus status = new CommonStatus(common.path("responseType").asText(null),
                common.path("responseCode").asText(null), common.path("responseDescription").asText(null));
        JsonNode body = root.path("accRecoveryStatusResponse");
        Response response = null;
        // An absent or non-object body leaves response null, so callers must check getResponse
        // before reading the account status.
        if (body.isObject()) {
            AccountStatusType type = null;
            // The enum is scanned linearly; an unknown or missing accountStatus, e.g.
            // "valid_account", leaves type null instead of throwing as valueOf would.
            for (AccountStatusType value : AccountStatusType.values()) {
                if (value.name().equals(body.path("accountStatus").asText())) {
                    type = value;
                }
            }
            // accountId is null when that field is absent.
            response = new Response(type, body.path("accountId").asText(null));
        }
        return new ParsedResponse(status, response);
    }

    public static final class ParsedResponse {
        private final CommonStatus commonStatus;
        private final Response response;

        ParsedResponse(CommonStatus commonStatus, Response response) {
            this.commonStatus = commonStatus;
            this.response = response;
        }

        public CommonStatus getCommonStatus() {
            return commonStatus;
        }

        public Response getResponse() {
            return response;
        }
    }

    public static final class CommonStatus {
        private final String type;
        private final String code;
        private final String description;

        CommonStatus(String type, String code, String description) {
            this.type = type;
            this.code = code;
            this.description = description;
        }

        public String getType() {
            return type;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }

    public static final class Response {
        private final AccountStatusType accountStatus;
        private final String accountId;

        Response(AccountStatusType accountStatus, String accountId) {
            this.accountStatus = accountStatus;
            this.accountId = accountId;
        }

        public AccountStatusType getAccountStatus() {
            return accountStatus;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
