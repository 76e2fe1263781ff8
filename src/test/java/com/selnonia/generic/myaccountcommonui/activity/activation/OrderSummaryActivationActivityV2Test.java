/*
 * Robolectric test that builds the activation order summary screen from one hand-made order item
 * and checks the text of its add-on description view. The item has an empty plan description
 * followed by two add-on description lines, so the test covers joining the add-on lines when the
 * plan text is empty.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Product;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedServicesV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderSummaryActivationActivityV2Test {

    @Test
    public void addOnDescriptionLinesJoinEvenWhenThePlanTextIsEmpty() {
        // The library's global context is set before the activity is built, so it is in place when
        // the screen's setup runs.
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
        // The empty plan description is the edge case under test; the two add-on values are
        // expected in the order they appear in this list.
        ArrayList<OrderItemExtension> extensions = new ArrayList<>(List.of(new OrderItemExtension("planDescription", ""),
                new OrderItemExtension("vasPlanDescription", "Intl calling"), new OrderItemExtension("vasPlanDescription2", "50 countries")));
        // The order item wraps the extensions together with a product that carries a line number
        // and empty related services; the null arguments stay unset.
        OrderItemsResponse item = new OrderItemsResponse(extensions, null, new Product(null, "3055550101", new RelatedServicesV1()));
        // The single item travels in a list under the extra key the summary screen reads its items
        // from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSummaryActivationActivityV2.class)
                .putParcelableArrayListExtra("ORDER_ITEMS_ARRAY_LIST", new ArrayList<>(List.of(item)));
        OrderSummaryActivationActivityV2 activity = Robolectric.buildActivity(OrderSummaryActivationActivityV2.class, intent).setup().get();

        // Expected: the two add-on lines joined by one newline, with no leading newline or blank
        // line left by the empty plan text.
        assertEquals("Intl calling\n50 countries", ((TextView) activity.findViewById(R.id.txtVasPlanName)).getText().toString());
    }
}
