/*
 * Binds a list of tax line items into rows, each showing a label, a formatted amount and, for some
 * tax names, an info icon. A row's label comes from the supplied label map, using the key that
 * getmapKey builds. It falls back to a string resource for three known tax names, or else to the
 * raw tax name. Tapping the info icon picks a script key from the tax name and hands it, with the
 * label and row position, to the callback given at construction. The estimate-list flag changes
 * the map keys, so set it before rows are bound.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxLineItems;

import java.util.ArrayList;
import java.util.HashMap;

public class TaxListAdapter extends RecyclerView.Adapter<TaxListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's own list reference, so getItemCount and
     * binding read whatever that list holds at the time.
     */
    ArrayList<TaxLineItems> taxLineItems = new ArrayList<>();
    /**
     * May be null; binding then skips the map and uses the fallback labels.
     */
    private HashMap<String, String> taxLabelMap;
    private final TaxlistCallback taxlistCallback;
    private String scriptContent = "";
    /**
     * False by default, so map keys take the form name + "Label" unless
     * setFromEstimateTaxList(true) is called.
     */
    private boolean isFromEstimateTaxList = false;

    public TaxListAdapter(Context mContext, ArrayList<TaxLineItems> taxLineItems, HashMap<String, String> taxLabelMap, TaxlistCallback taxlistCallback) {
        this.taxLineItems = taxLineItems;
        this.mContext = mContext;
        this.taxLabelMap = taxLabelMap;
        this.taxlistCallback = taxlistCallback;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_taxlist_billing_summary, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        TaxLineItems items = taxLineItems.get(position);
        holder.tvTaxValue.setText(CommonUIUtilities.getFormatedAmount(items.getTaxValue()));
        String taxName = items.getTaxName();
        // For example, "usfTax" gives "usfTaxLabel"; with the estimate flag set, "salesTax" gives
        // "salesTaxText" instead.
        String mapKey = getmapKey(taxName, taxName);
        String taxLabel = "";
        // A map entry is used only when it is non-null and non-empty; a missing or empty value
        // falls through to the resource lookup below.
        if (taxLabelMap != null && CommonUIUtilities.isNotNullAndNonEmpty(taxLabelMap.get(mapKey))) {
            taxLabel = taxLabelMap.get(mapKey);
        } else {
            // Any exception while resolving a resource string leaves the raw tax name as the
            // label.
            try {
                if (taxName.equalsIgnoreCase("usfTax")) {
                    taxLabel = mContext.getResources().getString(R.string.federal_universal_service);
                } else if (taxName.equalsIgnoreCase("e911Tax")) {
                    taxLabel = mContext.getResources().getString(R.string.prepaid_wireless_911_rate_tax);
                } else if (taxName.equalsIgnoreCase("rcrfTax")) {
                    taxLabel = mContext.getResources().getString(R.string.regulatory_cost_recovery);
                } else {
                    taxLabel = taxName;
                }
            } catch (Exception e) {
                e.printStackTrace();
                taxLabel = taxName;
            }
        }

        // The label goes through fromHtml, so map values may carry HTML markup.
        holder.tvTaxTitle.setText(CommonUIUtilities.fromHtml(taxLabel));
        holder.tvTaxValue.setText(CommonUIUtilities.getFormatedAmount(items.getTaxValue()));

        // Only the listed names get a visible icon; INVISIBLE, unlike GONE, keeps the icon's
        // layout space in the other rows.
        if (taxName.equalsIgnoreCase("salesTax") || taxName.equalsIgnoreCase("usfTax") || taxName.equalsIgnoreCase("rcrfTax") || taxName.equalsIgnoreCase("e911Tax")
                || taxName.equalsIgnoreCase("e911FlatTax") || taxName.equalsIgnoreCase("e911RateTax") || taxName.equalsIgnoreCase("ostFlatAmount") ||
                taxName.equalsIgnoreCase("ostRateAmount") || taxName.equalsIgnoreCase("Texas Universal Service Fund Assessment") ||
                taxName.equalsIgnoreCase("Public Purpose Program Surcharge")) {
            // Screen readers hear the prefix followed by the resolved label.
            holder.ivTaxInfo.setContentDescription(mContext.getResources().getString(R.string.more_information_about) + " " + taxLabel);
            holder.ivTaxInfo.setVisibility(View.VISIBLE);
        } else {
            holder.ivTaxInfo.setVisibility(View.INVISIBLE);
        }

        // The lambda needs an effectively final copy, because taxLabel is reassigned above.
        String finalTaxLabel = taxLabel;
        holder.ivTaxInfo.setOnClickListener(view -> {

            // For example, "e911RateTax" maps to BAT_24269_E911 and "ostRateAmount" to
            // BAT_24271_REGULATORY_TAX. A name with no branch here, such as "e911Tax", yields an
            // empty string.
            String script = taxName.equalsIgnoreCase("salesTax") ? ResponseScript.BAT_24268_TAX :
                    ((taxName.equalsIgnoreCase("e911FlatAmount") || taxName.equalsIgnoreCase("e911RateAmount")
                            || taxName.equalsIgnoreCase("e911FlatTax") || taxName.equalsIgnoreCase("e911RateTax")) ? ResponseScript.BAT_24269_E911 :
                            (taxName.equalsIgnoreCase("usfTax") ? ResponseScript.BAT_24270_FEDERAL_TAX :
                                    (taxName.equalsIgnoreCase("rcrfTax") ? ResponseScript.BAT_24271_REGULATORY_TAX :
                                            (taxName.equalsIgnoreCase("ostFlatAmount") ? ResponseScript.BAT_24269_E911 :
                                                    (taxName.equalsIgnoreCase("ostRateAmount") ? ResponseScript.BAT_24271_REGULATORY_TAX:""
                                                    )
                                            )
                                    )
                            )
                    )
            ;

            // The position is captured when the row is bound, not read when the icon is clicked.
            taxlistCallback.onInfoClick(script, finalTaxLabel, position);
        });

    }

    /**
     * The host implements this to react to info taps. It receives the script key, the displayed
     * label and the bound position.
     */
    public interface TaxlistCallback {
        void onInfoClick(String script, String finalTaxLabel, int position);
    }

    /**
     * onBindViewHolder passes the same value for both arguments. The first builds the default key;
     * the second chooses an estimate-list key, and a name with no matching branch keeps the
     * default.
     */
    private String getmapKey(String name, String taxName) {
        String mapKey = name + "Label";
        if (isFromEstimateTaxList) {
            if (taxName.equalsIgnoreCase("salesTax")) {
                mapKey = "salesTaxText";
            } else if (taxName.equalsIgnoreCase("e911Tax")) {
                mapKey = "e911Text";
            } else if (taxName.equalsIgnoreCase("e911RateTax")) {
                mapKey = "e911RateText";
            } else if (taxName.equalsIgnoreCase("e911FlatTax")) {
                mapKey = "e911FlatText";
            } else if (taxName.equalsIgnoreCase("ostRateTax")) {
                mapKey = "ostRateText";
            } else if (taxName.equalsIgnoreCase("ostFlatTax")) {
                mapKey = "ostFlatText";
            }
        }
        return mapKey;
    }

    /**
     * Maps a script key to a string resource and stores the result in scriptContent. A key that
     * matches no branch leaves the previous value in place, and content must be non-null.
     */
    public void updateScriptContent(String content) {

        if (content.equalsIgnoreCase(ResponseScript.BAT_24268_TAX)) {
            scriptContent = mContext.getResources().getString(R.string.BAT_24271_tax);
        }
        if (content.equalsIgnoreCase(ResponseScript.BAT_24269_E911)) {
            scriptContent = mContext.getResources().getString(R.string.BAT_24269_e911);
        }
        if (content.equalsIgnoreCase(ResponseScript.BAT_24271_REGULATORY_TAX)) {
            scriptContent = mContext.getResources().getString(R.string.BAT_24268_regulatory_tax);
        }
        if (content.equalsIgnoreCase(ResponseScript.BAT_24270_FEDERAL_TAX)) {
            scriptContent = mContext.getResources().getString(R.string.BAT_24270_federal_tax);
        }

    }

    @Override
    public int getItemCount() {
        return taxLineItems.size();
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTaxTitle, tvTaxValue;
        private LinearLayout bb_tax_layout;
        private ImageView ivTaxInfo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTaxTitle = itemView.findViewById(R.id.bb_tax);
            tvTaxValue = itemView.findViewById(R.id.bb_tax_value);
            ivTaxInfo = itemView.findViewById(R.id.bb_tax_info);
            bb_tax_layout = itemView.findViewById(R.id.bb_tax_layout);
        }
    }

    public boolean isFromEstimateTaxList() {
        return isFromEstimateTaxList;
    }

    /**
     * Changes the keys that getmapKey produces; rows that are already bound keep their labels
     * until they are bound again.
     */
    public void setFromEstimateTaxList(boolean fromEstimateTaxList) {
        isFromEstimateTaxList = fromEstimateTaxList;
    }
}
