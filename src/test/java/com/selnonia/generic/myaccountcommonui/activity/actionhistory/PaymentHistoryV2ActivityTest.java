/*
 * Places one order through the backend, opens PaymentHistoryV2Activity and checks that the single
 * payment's list row and its details agree with the order's amounts. Clicking the row hides the
 * list and shows the details. The detail rows are read into a label-to-value map, and the tax
 * boxes and the one-line device breakdown are then checked against the same figures.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryV2ActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void purchasedPlanIsListedAndItsDetailsShowTheStoreAmounts() throws Exception {
        // The purchase flow places an order: FL, 35.00 + sales tax 2.45 + E911 0.40 + regulatory 1.09.
        backend.order("SUBMIT", "33101", false);

        PaymentHistoryV2Activity activity = Robolectric.buildActivity(PaymentHistoryV2Activity.class).setup().get();
        ListView list = activity.findViewById(R.id.payment_history_list);
        // The history loads asynchronously, so the test waits for an adapter before counting rows.
        BackendRule.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The row text ends with the total 38.94 (35.00 + 2.45 + 0.40 + 1.09) and the status.
        String listed = list.getAdapter().getItem(0).toString();

        shadowOf(list).performItemClick(0);
        BackendRule.await(() -> activity.findViewById(R.id.trans_payment_listview) != null);
        ListView details = activity.findViewById(R.id.trans_payment_listview);
        Map<String, String> rows = new HashMap<>();
        // Footer views are left out of the count so only detail rows are read. Each row is built
        // by the adapter without a recycled view.
        for (int i = 0; i < details.getAdapter().getCount() - details.getFooterViewsCount(); i++) {
            View row = details.getAdapter().getView(i, null, details);
            rows.put(((TextView) row.findViewById(R.id.trans_payment_details_text)).getText().toString(),
                    ((TextView) row.findViewById(R.id.trans_payment_details_value_text)).getText().toString());
        }
        assertEquals("$35.00", rows.get("Amount"));
        // The list row shows the date as the details do.
        assertEquals(rows.get("Date") + "   $38.94   COMPLETED", listed);
        assertEquals("VISA*1111", rows.get("Payment method"));
        // Sales tax and E911 fee are the mandatory taxes, the regulatory fee the other one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_mandatory_taxes_fees_surcharges).getVisibility());
        // The mandatory figure 2.85 is 2.45 + 0.40.
        assertEquals("$2.85", ((TextView) activity.findViewById(R.id.pbb_mandatory_taxes_tax_fees_value)).getText().toString());
        assertEquals("$1.09", ((TextView) activity.findViewById(R.id.bb_other_taxes_fees_surcharge_total_value)).getText().toString());
        // The list is hidden while the details are shown.
        assertEquals(View.GONE, list.getVisibility());

        // The payment's one line fills the device breakdown, with the line's total.
        ExpandableListView breakdown = activity.findViewById(R.id.device_break_down_list);
        assertEquals(1, breakdown.getExpandableListAdapter().getGroupCount());
        // The line's total equals the payment total, 38.94, because the order has only this one
        // line.
        View line = breakdown.getExpandableListAdapter().getChildView(0, 0, true, null, breakdown);
        assertEquals("$38.94", ((TextView) line.findViewById(R.id.pbb_totalcharges_value)).getText().toString());
    }
}
