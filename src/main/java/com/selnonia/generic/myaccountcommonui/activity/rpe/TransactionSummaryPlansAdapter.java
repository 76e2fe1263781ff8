/*
 * Adapts a list of order items into rows of three text fields: a formatted serial number, a plan
 * description and a tax-inclusive total. onCreateViewHolder inflates one row layout and
 * LineViewHolder looks up its three TextViews once. onBindViewHolder then fills every field for
 * the item at that position. Any missing part of an item shows as an empty string.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsResponse;

import java.util.ArrayList;

/**
 * The lines of a multi-line purchase on the transaction summary: each line's number, its plan and
 * what the line cost with taxes.
 */
public class TransactionSummaryPlansAdapter extends RecyclerView.Adapter<TransactionSummaryPlansAdapter.LineViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so changes made to the list by the caller show up only after
     * the adapter is notified. A null list gives zero rows.
     */
    private final ArrayList<OrderItemsResponse> orderItems;

    public TransactionSummaryPlansAdapter(Context context, ArrayList<OrderItemsResponse> orderItems) {
        this.context = context;
        this.orderItems = orderItems;
    }

    @NonNull
    @Override
    public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_transaction_summary_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LineViewHolder holder, int position) {
        OrderItemsResponse item = orderItems.get(position);
        // Each of the three fields is set on every bind, empty text included, because a recycled
        // holder would otherwise keep the previous row's text.
        holder.number.setText(item.getProduct() == null ? "" : CommonUIUtilities.getFormatttedPhoneNumber(item.getProduct().getProductSerialNumber()));
        String plan = "";
        if (item.getOrderItemExtension() != null) {
            // The loop has no break, so if several extensions are named "planDescription" the last
            // one wins. For example, values "Basic" then "Unlimited" show "Unlimited".
            for (OrderItemExtension extension : item.getOrderItemExtension()) {
                if ("planDescription".equals(extension.getName())) {
                    plan = extension.getValue();
                }
            }
        }
        holder.plan.setText(plan);
        // Both the price and its tax object must be present before the total is read. Without this
        // check, an item with a price but no tax would fail on getTax().
        boolean priced = item.getOrderItemPrice() != null && item.getOrderItemPrice().getTax() != null;
        holder.total.setText(priced ? CommonUIUtilities.getFormatedAmount(item.getOrderItemPrice().getTax().getTotalAmountWithDiscountAndTax()) : "");
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means RecyclerView asks for no rows, so onBindViewHolder
        // never reads from the null list.
        return orderItems == null ? 0 : orderItems.size();
    }

    static class LineViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView plan;
        final TextView total;

        LineViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.trans_summary_line_number);
            plan = view.findViewById(R.id.trans_summary_line_plan);
            total = view.findViewById(R.id.trans_summary_line_total);
        }
    }
}
