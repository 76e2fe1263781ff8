package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.BillingPlansModel;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

import java.util.List;

/**
 * The plan rows of the billing summary: each plan or add-on description with its price. The list
 * is kept by reference, so the screen's rebuilt rows show on the next layout.
 */
public class ReUpBillingPlansListAdapter extends BaseAdapter {

    private final Context context;
    private final List<BillingPlansModel> plans;

    public ReUpBillingPlansListAdapter(Context context, List<BillingPlansModel> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public BillingPlansModel getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_billing_plan_row, parent, false);
        }
        BillingPlansModel plan = plans.get(position);
        ((TextView) view.findViewById(R.id.billing_plan_description)).setText(CommonUIUtilities.fromHtml(plan.getDescription() == null ? "" : plan.getDescription()));
        String price = plan.getPrice();
        try {
            price = CommonUIUtilities.getFormatedAmount(Double.parseDouble(price));
        } catch (NumberFormatException | NullPointerException ignored) {
            // A price that is not a number is shown as given.
        }
        ((TextView) view.findViewById(R.id.billing_plan_price)).setText(price);
        return view;
    }
}
