/*
 * Inflates the device break-down footer and hands the payment lines and zipcode to an
 * expandable-list adapter. The fragment acts as that adapter's callback for group buttons and info
 * icons. Script texts are fetched into scriptContentUtility on every resume, and onClickInfoIcon
 * reads whatever that utility holds at tap time. Arguments are required; requireArguments throws
 * when there are none.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ScriptContentUtility;
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The per-device breakdown of one payment (arguments "PaymentTransactionDetails", the payment's
 * lines, and "zipcode"), one expandable group per line; info icons show the tax's script text.
 */
public class PaymentHistoryDetailsFragment extends Fragment implements PaymentHistoryDetailsAdapter.ClickListener {

    private final ScriptContentUtility scriptContentUtility = new ScriptContentUtility();
    private ExpandableListView deviceBreakDownListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_history_details_device_break_down_footer, container, false);
        View listLayout = view.findViewById(R.id.device_break_down_list_layout);
        // The list starts shown; checking the toggle hides it and unchecking shows it again.
        // Whether or not setChecked(false) fires the listener, the list ends up visible.
        listLayout.setVisibility(View.VISIBLE);
        ((CheckBox) view.findViewById(R.id.device_break_down_btn)).setOnCheckedChangeListener((button, checked) ->
                listLayout.setVisibility(checked ? View.GONE : View.VISIBLE));
        ((CheckBox) view.findViewById(R.id.device_break_down_btn)).setChecked(false);
        ArrayList<TransactionPaymentDetailsHistory.Transaction> transactions = requireArguments().getParcelableArrayList("PaymentTransactionDetails");
        PaymentHistoryDetailsChildExpandableListAdapter adapter = new PaymentHistoryDetailsChildExpandableListAdapter(getActivity(), this,
                transactions == null ? new ArrayList<>() : transactions, requireArguments().getString("zipcode"));
        adapter.setListener(this);
        deviceBreakDownListView = view.findViewById(R.id.device_break_down_list);
        deviceBreakDownListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, so the tax script texts are fetched again each time the
        // fragment returns.
        scriptContentUtility.performGetScriptDetails(Arrays.asList(getResources().getStringArray(R.array.tax_description_scripts)),
                getClass().getName());
    }

    /** A checked group button collapses the group, an unchecked one expands it. */
    public void onGrpBtnClicked(int groupPosition, boolean isChecked) {
        if (isChecked) {
            deviceBreakDownListView.collapseGroup(groupPosition);
        } else {
            deviceBreakDownListView.expandGroup(groupPosition);
        }
    }

    @Override
    public void onClickInfoIcon(String scriptId, String title, int position) {
        String content = "";
        // Looks up the tapped script by id, and the last match wins. With no match, or before the
        // scripts have arrived, the dialog opens with empty content.
        for (ResponseScript.Scripts script : scriptContentUtility.getScriptValues()) {
            if (scriptId.equals(script.getScriptId())) {
                content = script.getScriptContent();
            }
        }
        ScrollTextDialog dialog = new ScrollTextDialog();
        dialog.init();
        dialog.setFields(title, content);
        dialog.commitDialog((AppCompatActivity) getActivity(), "PaymentHistoryDetailsFragment");
        dialog.setRightButtonText(getString(R.string.ok));
        dialog.setCustomDialogRightButtonClickListener(d -> d.dismiss());
    }
}
