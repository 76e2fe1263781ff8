/*
 * Places the home-screen widget with a favorite device and a user token held in global values,
 * waits for the widget's asynchronous calls to the stubbed backend to show the usage area, then
 * checks the nickname and the data used. Each test calls the helper first, since it sets that
 * global state and waits out the widget's one-second update guard. The second test places two
 * widgets and checks each one in turn.
 */
package com.selnonia.generic.myaccountcommonui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.stubs.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MyAccountWidgetTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static ShadowAppWidgetManager janesPhoneIsTheDefault() throws InterruptedException {
        // The widget ignores an update within a second of the last one (the other test's).
        Thread.sleep(1000);
        // Token and favorite device are global, so they must be set before a widget is created and
        // starts its update.
        GlobalOauthValues.setAuthTokenROorCCP("user-token");
        CommonUIGlobalValues.DeviceIds favorite = new CommonUIGlobalValues.DeviceIds();
        favorite.setDeviceMin("3055550101");
        favorite.setDeviceEsn("990000862471854");
        CommonUIGlobalValues.setFavoriteDevice(favorite);
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** The stored default (favorite) device is validated and its balance shown. */
    @Test
    public void widgetShowsTheBalanceOfTheStoredDefaultDevice() throws Exception {
        ShadowAppWidgetManager widgets = janesPhoneIsTheDefault();
        int id = widgets.createWidget(MyAccountWidget.class, R.layout.myaccount_widget);
        // Polls until the usage layout is visible, because the balance arrives asynchronously; the
        // view is read again afterwards for the assertions.
        BackendRule.await(() -> widgets.getViewFor(id).findViewById(R.id.usage_layout).getVisibility() == View.VISIBLE);
        View view = widgets.getViewFor(id);
        assertEquals("Jane's phone", ((TextView) view.findViewById(R.id.nick_name)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.usage_layout).getVisibility());
        assertEquals("2.0 GB used", ((TextView) view.findViewById(R.id.used_data)).getText().toString());
    }

    /** With two widgets placed, each shows the balance, not only the last one. */
    @Test
    public void everyPlacedWidgetShowsTheBalance() throws Exception {
        ShadowAppWidgetManager widgets = janesPhoneIsTheDefault();
        // Both widgets are placed in one call; waiting on each id in turn proves both were
        // updated, not only the last.
        for (int id : widgets.createWidgets(MyAccountWidget.class, R.layout.myaccount_widget, 2)) {
            BackendRule.await(() -> widgets.getViewFor(id).findViewById(R.id.usage_layout).getVisibility() == View.VISIBLE);
            assertEquals("2.0 GB used", ((TextView) widgets.getViewFor(id).findViewById(R.id.used_data)).getText().toString());
        }
    }
}
