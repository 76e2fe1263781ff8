package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

/**
 * Holds the info-icon callback under the name the first payment details list uses; it is the same
 * callback as PaymentHistoryDetailsV2Adapter's.
 */
public class PaymentHistoryDetailsAdapter {

    public interface ClickListener extends PaymentHistoryDetailsV2Adapter.ClickListener {
    }
}
