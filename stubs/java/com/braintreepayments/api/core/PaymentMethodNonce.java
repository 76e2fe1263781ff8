// Stand-in for Braintree's payment method nonce (billing SDK 5.x, not on Maven Central).
package com.braintreepayments.api.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A one-time token for a payment method, handed from the payment sheet to the purchase screens in
 * the extra PAYMENT_NONCE. The billing stand-in never issues one: every payment answers unpaid.
 */
public abstract class PaymentMethodNonce implements Parcelable {

    private final String string;

    protected PaymentMethodNonce(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(string);
    }
}
