// Stand-in for Braintree's PayPal account nonce (billing SDK 5.x, not on Maven Central).
package com.braintreepayments.api.paypal;

import android.os.Parcel;

import com.braintreepayments.api.core.PaymentMethodNonce;

/**
 * The nonce of a PayPal account. PayPalClient.tokenize is the only source, and the stand-in's
 * answer is always unpaid, so none is ever made.
 */
public class PayPalAccountNonce extends PaymentMethodNonce {

    public static final Creator<PayPalAccountNonce> CREATOR = new Creator<PayPalAccountNonce>() {
        @Override
        public PayPalAccountNonce createFromParcel(Parcel source) {
            return new PayPalAccountNonce(source.readString());
        }

        @Override
        public PayPalAccountNonce[] newArray(int size) {
            return new PayPalAccountNonce[size];
        }
    };

    PayPalAccountNonce(String string) {
        super(string);
    }
}
