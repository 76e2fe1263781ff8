// Stand-in for Braintree's PayPal client (billing SDK 5.x, not on Maven Central): always answers unpaid.
package com.braintreepayments.api.paypal;

/**
 * Starts a PayPal payment. The stand-in has no PayPal behind it: every request answers "unpaid",
 * that is a failure and no PayPalAccountNonce, so a PayPal purchase never completes.
 */
public class PayPalClient {

    /** The answer to a tokenize request: a nonce, or the error that left the payment unpaid. */
    public interface PayPalTokenizeCallback {
        void onResult(PayPalAccountNonce nonce, Exception error);
    }

    public void tokenize(String amount, PayPalTokenizeCallback callback) {
        callback.onResult(null, new IllegalStateException("Unpaid: PayPal is not available (billing stand-in), amount " + amount));
    }
}
