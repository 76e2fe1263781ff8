/*
 * Drives the airtime purchase across several activities. A home-screen widget starts the flow
 * controller, which starts the plan list for a result; the plan list starts the preview, and after
 * the preview the flow starts the billing breakdown. Robolectric does not deliver activity
 * results, so the helpers hand each result code and intent back with receiveResult, in the order
 * preview to list to flow. The fields carry intents and the plan list between helpers, so pickPlan
 * must run before continueFromPreview and breakdown.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.widget.MyAccountWidget;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class RedemptionPinFlowControlActivityTest {

    /**
     * Supplies the stub backend and its store; the tests check the orders the store records for
     * the account.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The intent the flow used to start the plan list, needed to hand the list's result back to
     * the flow.
     */
    private Intent plansIntent;
    /**
     * The plan list, kept so its result can be read after the preview returns.
     */
    private ReUpPlansListActivity plans;
    /**
     * The intent the plan list used to start the preview, needed to hand the preview's result
     * back.
     */
    private Intent previewIntent;
    /**
     * The intent the flow used to start the breakdown, needed to hand back the confirm result.
     */
    private Intent breakdownIntent;

    /** Stars the account's line, as the dashboard does, and taps the widget's "Add airtime". */
    private RedemptionPinFlowControlActivity startFromWidget(String accountId, String min, String esn) throws Exception {
        // Login state and the favorite line are set before the widget is created, because the
        // widget validates that line.
        GlobalOauthValues.setAccountId(accountId);
        GlobalOauthValues.setAuthTokenROorCCP("user-token");
        CommonUIGlobalValues.DeviceIds favorite = new CommonUIGlobalValues.DeviceIds();
        favorite.setDeviceMin(min);
        favorite.setDeviceEsn(esn);
        CommonUIGlobalValues.setFavoriteDevice(favorite);
        // The widget ignores an update within a second of the last one (the previous test's).
        Thread.sleep(1000);
        // Creating the widget through the shadow manager runs the widget provider's update for the
        // new instance.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(MyAccountWidget.class, R.layout.myaccount_widget);
        // The button gets its intent once the widget has validated the line.
        BackendRule.await(() -> widgets.getViewFor(id).findViewById(R.id.add_airtime_button).hasOnClickListeners());
        widgets.getViewFor(id).findViewById(R.id.add_airtime_button).performClick();
        // The widget starts the flow from the application context, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(RedemptionPinFlowControlActivity.class, intent).setup().get();
    }

    /** Waits until the screen asks for another one for a result, and returns its intent. */
    private static Intent started(Activity activity, Class<?> screen) throws Exception {
        // Peeks while waiting so no intent is consumed, and requires the expected class, so
        // another screen started first does not match. Only then does it remove and return the
        // intent.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null
                && screen.getName().equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Selects the catalogue's first plan in the flow's plan list and opens its preview. */
    private ReUpWithSelectedPlanActivity pickPlan(RedemptionPinFlowControlActivity flow) throws Exception {
        plansIntent = started(flow, ReUpPlansListActivity.class);
        plans = Robolectric.buildActivity(ReUpPlansListActivity.class, plansIntent).setup().get();
        ExpandableListView list = plans.findViewById(R.id.reup_plans_list);
        BackendRule.await(() -> list.getExpandableListAdapter() != null);
        // Selects the first plan of the first group.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.btnSelectPlan).performClick();
        previewIntent = started(plans, ReUpWithSelectedPlanActivity.class);
        return Robolectric.buildActivity(ReUpWithSelectedPlanActivity.class, previewIntent).setup().get();
    }

    /** Continues from the preview; the plan list and then the flow get their screens' results. */
    private void continueFromPreview(RedemptionPinFlowControlActivity flow, ReUpWithSelectedPlanActivity preview) throws Exception {
        preview.findViewById(R.id.reupcc_continue_btn).performClick();
        ShadowActivity previewShadow = shadowOf(preview);
        // The plan list receives the preview's result first and sets its own result, which is then
        // handed to the flow.
        shadowOf(plans).receiveResult(previewIntent, previewShadow.getResultCode(), previewShadow.getResultIntent());
        shadowOf(flow).receiveResult(plansIntent, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Scrolls the preview to its facts label, answers the zip code dialog that opens and waits for its answer. */
    private static void enterZip(ReUpWithSelectedPlanActivity preview, String zip) throws Exception {
        ScrollView scroll = preview.findViewById(R.id.SelectedPlanScrollView);
        // Scrolls so the facts label sits at the top of the view.
        scroll.scrollTo(0, preview.findViewById(R.id.tvAllPlansLabel).getTop());
        ShadowLooper.idleMainLooper();
        // Android tells the scroll listeners when it draws the scrolled view; Robolectric draws nothing.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        // The dispatch method is not public, so it is made accessible before it is invoked.
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
        ShadowLooper.idleMainLooper();
        // Assumes the zip code dialog is the preview's first fragment.
        Dialog zipDialog = ((DialogFragment) preview.getSupportFragmentManager().getFragments().get(0)).getDialog();
        ((EditText) zipDialog.findViewById(R.id.fcc_zip_code_input)).setText(zip);
        zipDialog.findViewById(R.id.fcc_zip_code_continue).performClick();
        // The preview's progress view goes once the backend has answered, with fees or without.
        BackendRule.await(() -> preview.findViewById(R.id.progressParent) == null);
    }

    /** Continues to the billing summary and waits for its estimate. */
    private ReUpWithCCBillingBreakdownActivity breakdown(RedemptionPinFlowControlActivity flow, ReUpWithSelectedPlanActivity preview) throws Exception {
        continueFromPreview(flow, preview);
        breakdownIntent = started(flow, ReUpWithCCBillingBreakdownActivity.class);
        ReUpWithCCBillingBreakdownActivity breakdown = Robolectric.buildActivity(ReUpWithCCBillingBreakdownActivity.class, breakdownIntent).setup().get();
        BackendRule.await(() -> !text(breakdown.findViewById(R.id.bb_totalcharges_value)).isEmpty()
                || breakdown.getSupportFragmentManager().findFragmentByTag("Error on Response") != null);
        return breakdown;
    }

    @Test
    public void widgetPurchaseAsksForTheZipCodeShowsItsFeesAndPlacesTheOrder() throws Exception {
        // The first account's phone line, given by line number and ESN.
        RedemptionPinFlowControlActivity flow = startFromWidget("100200300", "3055550101", "990000862471854");
        ReUpWithSelectedPlanActivity preview = pickPlan(flow);
        // The plan's broadband facts card is shown; scrolling to the label asks for the zip code.
        assertEquals("Unlimited Talk, Text & Data", text(preview.findViewById(R.id.bb_label_plan_description)));
        enterZip(preview, "33101");
        // FL on 35.00: sales tax 7 % = 2.45 and E911 0.40 are mandatory, regulatory 3.12 % = 1.09 other.
        assertEquals("$38.94", text(preview.findViewById(R.id.bb_label_total_value)));

        ReUpWithCCBillingBreakdownActivity breakdown = breakdown(flow, preview);
        // The mandatory total is sales tax 2.45 plus E911 0.40.
        assertEquals("$2.85", text(breakdown.findViewById(R.id.pbb_mandatory_taxes_tax_fees_value)));
        assertEquals("$1.09", text(breakdown.findViewById(R.id.bb_other_taxes_fees_surcharge_total_value)));
        assertEquals("$38.94", text(breakdown.findViewById(R.id.bb_totalcharges_value)));
        // The plan row is listed once although the estimate rebuilt the rows; the tax rows are drawn.
        assertEquals(1, ((ListView) breakdown.findViewById(R.id.billingPlansList)).getAdapter().getCount());
        // Tapping the section expands it; idling lets the rows bind, one for sales tax and one for
        // E911.
        breakdown.findViewById(R.id.layout_mandatory_taxes_fees_surcharges).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((RecyclerView) breakdown.findViewById(R.id.rvMandatoryTaxes)).getChildCount());

        // Confirm sets the breakdown's result, which the flow receives next and acts on.
        breakdown.findViewById(R.id.confirmpurchaseBtn).performClick();
        ShadowActivity shadow = shadowOf(flow);
        shadow.receiveResult(breakdownIntent, shadowOf(breakdown).getResultCode(), shadowOf(breakdown).getResultIntent());
        // The flow places the order and finishes, then the order summary is the screen it started.
        BackendRule.await(flow::isFinishing);
        assertEquals(OrderSummaryActivityV2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The store records the order under the account; the first order holds the entered zip
        // code and the total.
        JsonNode order = backend.store().findAccount("NET10", "accountId", "100200300").path("orders").path(0);
        assertEquals("33101", order.path("zipCode").asText());
        assertEquals("38.94", order.path("total").asText());
    }

    @Test
    public void zipCodeWithoutRatesIsNotKeptAndTheSummaryShowsTheRefusal() throws Exception {
        RedemptionPinFlowControlActivity flow = startFromWidget("100200300", "3055550101", "990000862471854");
        ReUpWithSelectedPlanActivity preview = pickPlan(flow);
        // The stub has no rates for this zip code, so the preview hides the total row and the
        // purchase zip code stays an empty string.
        enterZip(preview, "99999");
        assertEquals(View.GONE, preview.findViewById(R.id.bb_label_total_row).getVisibility());
        assertEquals("", CommonUIGlobalValues.getPurchaseFCCZipCode());
        // The breakdown then shows the error dialog tagged Error on Response.
        assertNotNull(breakdown(flow, preview).getSupportFragmentManager().findFragmentByTag("Error on Response"));
    }

    @Test
    public void withoutAStoredCardPayPalAnswersUnpaidAndNothingIsBought() throws Exception {
        // The second account's line, which has no stored card.
        RedemptionPinFlowControlActivity flow = startFromWidget("100200301", "7865550199", "356938035643809");
        // This flow skips the zip code step and goes straight from the preview back to the flow.
        continueFromPreview(flow, pickPlan(flow));
        BackendRule.await(() -> flow.getSupportFragmentManager().findFragmentByTag("Purchase Error") != null);
        Dialog error = ((DialogFragment) flow.getSupportFragmentManager().findFragmentByTag("Purchase Error")).getDialog();
        assertEquals(flow.getString(R.string.paypal_unpaid), text(error.findViewById(R.id.custom_dialog_body_top)));
        // The store records no order for the account.
        assertEquals(0, backend.store().findAccount("NET10", "accountId", "100200301").path("orders").size());
    }
}
