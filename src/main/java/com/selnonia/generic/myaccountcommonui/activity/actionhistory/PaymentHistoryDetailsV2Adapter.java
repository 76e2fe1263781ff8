/*
 * A ListView adapter whose rows come from two parallel lists on PaymentDetailsHandler, titles and
 * values, matched by index. Each bind picks a script id from the row's title and shows the info
 * icon only for titles that map to one. The E911 and OST titles come from outside through the four
 * setters; the sales, USF and RCRF titles come from string resources. Taps go to the listener set
 * through setListener.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;

/**
 * The title and value rows of one payment's details, on alternating backgrounds. Tax rows whose
 * title names a described tax (sales, E911, federal universal service, regulatory) show an info
 * icon that reports the tax's script id to the listener.
 */
public class PaymentHistoryDetailsV2Adapter extends BaseAdapter {

    /** Told when the info icon of a tax row is tapped. */
    public interface ClickListener {
        void onClickInfoIcon(String scriptId, String title, int position);
    }

    private final FragmentActivity activity;
    private final PaymentHistoryDetailsV2Fragment.PaymentDetailsHandler handler;
    private ClickListener listener;
    /**
     * Row titles that map to the E911 script; any left null match no row, since equals(null) is
     * false.
     */
    private String e911RateText, e911FlatText, ostRateText, ostFlatText;

    public PaymentHistoryDetailsV2Adapter(FragmentActivity activity, PaymentHistoryDetailsV2Fragment.PaymentDetailsHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setE911RateText(String text) {
        e911RateText = text;
    }

    public void setE911FlatText(String text) {
        e911FlatText = text;
    }

    public void setOstRateText(String text) {
        ostRateText = text;
    }

    public void setOstFlatText(String text) {
        ostFlatText = text;
    }

    @Override
    public int getCount() {
        // The shorter of the two lists, so a row never reads past the end of either: 5 titles and
        // 4 values give 4 rows.
        return Math.min(handler.getTitle().size(), handler.getValue().size());
    }

    @Override
    public Object getItem(int position) {
        return handler.getValue().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The script describing the tax with this title, or null for rows that are no tax. */
    private String scriptId(String title) {
        // Tested in order, so a title equal to both the sales text and an E911 text gets the sales
        // script.
        if (title.equals(activity.getString(R.string.payment_history_sales_tax))) {
            return ResponseScript.BAT_24268_TAX;
        } else if (title.equals(e911RateText) || title.equals(e911FlatText) || title.equals(ostRateText) || title.equals(ostFlatText)) {
            return ResponseScript.BAT_24269_E911;
        } else if (title.equals(activity.getString(R.string.payment_history_usf))) {
            return ResponseScript.BAT_24270_FEDERAL_TAX;
        } else if (title.equals(activity.getString(R.string.payment_history_rcrf))) {
            return ResponseScript.BAT_24271_REGULATORY_TAX;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_trans_payment_details, parent, false);
        }
        String title = handler.getTitle().get(position);
        ((TextView) convertView.findViewById(R.id.trans_payment_details_text)).setText(title);
        ((TextView) convertView.findViewById(R.id.trans_payment_details_value_text)).setText(handler.getValue().get(position));
        // Even rows use device_details_bg and odd rows the alternating colour, so neighbouring
        // rows always differ.
        convertView.setBackgroundColor(ContextCompat.getColor(activity,
                position % 2 == 0 ? R.color.device_details_bg : R.color.device_details_alternating_ling_bg));
        String scriptId = scriptId(title);
        View info = convertView.findViewById(R.id.trans_payment_details_info);
        // Visibility and the click listener are set on every bind because convertView may be a
        // recycled row that showed another title.
        info.setVisibility(scriptId == null ? View.GONE : View.VISIBLE);
        info.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the rows are drawn still receives
            // taps.
            if (listener != null) {
                listener.onClickInfoIcon(scriptId, title, position);
            }
        });
        return convertView;
    }
}
