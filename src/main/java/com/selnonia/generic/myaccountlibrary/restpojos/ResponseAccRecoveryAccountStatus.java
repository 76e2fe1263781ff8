/*
 * Maps the account-recovery status answer: a common status block plus a RecoveredAccountStatus
 * body, which in turn nests RecoveryInfo. Unlike the other response classes here, these classes
 * have no @JsonIgnoreProperties. With a default-configured Jackson mapper, an unknown JSON field
 * therefore makes deserialisation fail instead of being skipped. Every field is filled through its
 * setter and stays null when the JSON leaves it out.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices;

import java.util.List;

/**
 * Answer to the account-recovery status lookup: the common status block and what the account
 * looks like (VALID_ACCOUNT, DUMMY_ACCOUNT or NO_ACCOUNT, its id, email, devices and the value the
 * user signs in with).
 */
public class ResponseAccRecoveryAccountStatus {

    private ResponseStatus common;
    private RecoveredAccountStatus accRecoveryStatusResponse;

    public ResponseStatus getCommon() {
        return common;
    }

    public void setCommon(ResponseStatus common) {
        this.common = common;
    }

    public RecoveredAccountStatus getAccRecoveryStatusResponse() {
        return accRecoveryStatusResponse;
    }

    public void setAccRecoveryStatusResponse(RecoveredAccountStatus accRecoveryStatusResponse) {
        this.accRecoveryStatusResponse = accRecoveryStatusResponse;
    }

    public static class RecoveredAccountStatus {

        private String accountId;
        /**
         * The two status strings are kept apart, and neither is parsed or compared here, so
         * callers get their values exactly as the backend sent them.
         */
        private String accountStatus;
        private String status;
        private String email;
        /**
         * Held as a String, not a boolean, so a caller must compare its text rather than test it
         * directly, and null means the field was absent.
         */
        private String isAccountVerified;
        /**
         * Stays null rather than empty when the answer lacks it, because no list is created up
         * front.
         */
        private List<Devices> deviceSummary;
        private RecoveryInfo recoveryInfo;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIsAccountVerified() {
            return isAccountVerified;
        }

        public void setIsAccountVerified(String isAccountVerified) {
            this.isAccountVerified = isAccountVerified;
        }

        public List<Devices> getDeviceSummary() {
            return deviceSummary;
        }

        public void setDeviceSummary(List<Devices> deviceSummary) {
            this.deviceSummary = deviceSummary;
        }

        public RecoveryInfo getRecoveryInfo() {
            return recoveryInfo;
        }

        public void setRecoveryInfo(RecoveryInfo recoveryInfo) {
            this.recoveryInfo = recoveryInfo;
        }

        /**
         * The identifier the account signs in with (its type, for example "email", and value).
         */
        public static class RecoveryInfo {

            /**
             * Both parts are raw strings and either may be null; type says how value is to be
             * read.
             */
            private String type;
            private String value;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
