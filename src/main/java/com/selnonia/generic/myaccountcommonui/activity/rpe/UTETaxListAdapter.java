/*
 * Binds each tax item to a row that shows its description and formatted amount, and gives the row
 * an info icon. onBindViewHolder connects that icon to the TaxItemClickListener passed in at
 * construction, so the screen that owns the list decides what a tap does. The list is held by
 * reference, and its size gives the row count.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TaxItems;

import java.util.ArrayList;

/**
 * The itemised ("UTE") tax lines of one section (mandatory taxes or other fees): each line's
 * description and amount. A tap on a line's info icon reports the line to the callback.
 */
public class UTETaxListAdapter extends RecyclerView.Adapter<UTETaxListAdapter.TaxViewHolder> {

    /** Told which tax line's info icon was tapped: its description, shown amount and position. */
    public interface TaxItemClickListener {
        /**
         * amount is the string already formatted for display, so the callback can show exactly
         * what the row shows. position is the holder's current adapter position at the time of the
         * tap.
         */
        void onTaxItemClick(String description, String amount, int position);
    }

    private final Context context;
    private final ArrayList<TaxItems> taxItems;
    private final TaxItemClickListener listener;

    public UTETaxListAdapter(Context context, ArrayList<TaxItems> taxItems, TaxItemClickListener listener) {
        this.context = context;
        this.taxItems = taxItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TaxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaxViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_taxlist_billing_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaxViewHolder holder, int position) {
        TaxItems item = taxItems.get(position);
        // The amount is formatted once and shared by the TextView and the click callback, so the
        // two cannot differ.
        String amount = CommonUIUtilities.getFormatedAmount(item.getAmount());
        holder.name.setText(item.getDescription());
        holder.value.setText(amount);
        // The position is read when the tap happens, not when the row is bound, so it stays right
        // after rows move. The lambda captures item, so it reports the item from the most recent
        // bind, and the listener is replaced on every rebind.
        holder.info.setOnClickListener(v -> listener.onTaxItemClick(item.getDescription(), amount, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return taxItems.size();
    }

    static class TaxViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;
        final ImageView info;

        TaxViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.bb_tax);
            value = view.findViewById(R.id.bb_tax_value);
            info = view.findViewById(R.id.bb_tax_info);
        }
    }
}
