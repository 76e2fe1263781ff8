/*
 * Shows one Message Center inbox message, opened by the Airship view-rich-push intent, with a
 * delete action in the toolbar. The message found in onCreate is kept in a field, so the delete
 * handler can remove that same message from the inbox. After deleting, the screen closes only when
 * the user is signed in or a device ESN is known. Otherwise it shows a login prompt.
 */
package com.selnonia.generic.myaccountcommonui.urban;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.messagecenter.MessageFragment;
import com.urbanairship.webkit.AirshipWebView;

import java.util.HashSet;
import java.util.Set;

public class UrbanAirshipMessageActivity extends BaseUIActivity {

    private AirshipWebView webView;

    /**
     * Stays null when the intent has another action, when no message ID is found, or when the
     * inbox has no message with that ID. In those cases delete removes nothing.
     */
    private Message message = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_message_detail);
        setActionBarToolBar(getResources().getString(R.string.notification_detail));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        TextView titleView = (TextView) findViewById(R.id.ua_msg);

        ProgressBar progressBar = (ProgressBar) findViewById(android.R.id.progress);
        if ("com.urbanairship.VIEW_RICH_PUSH_MESSAGE".equals(getIntent().getAction())) {

            // The ID is the scheme-specific part of the intent URI. For example, "message:abc123"
            // gives "abc123".
            String messageId = getIntent().getData().getSchemeSpecificPart();

            // Look up the message in the inbox
            if (messageId != null) {
                message = MessageCenter.shared().getInbox().getMessage(messageId);
            }

            if (message != null) {
                titleView.setText(message.getTitle().trim());

                // If it's a new intent, create and set the fragment
                if (savedInstanceState == null) {
                    MessageFragment messageFragment = MessageFragment.newInstance(messageId);
                    getSupportFragmentManager().beginTransaction().add(R.id.message_container, messageFragment).commit();
                }
            }
        }
    }

    /**
     * Expects the menu built by the superclass to already contain both the delete and chat items,
     * because the items are used straight after findItem with no null check.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuItem deleteItem = menu.findItem(R.id.actionbar_ua_delete);
        deleteItem.setVisible(true);

        MenuItem chatItem = menu.findItem(R.id.chat_actionbar);
        chatItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        if (itemId == R.id.actionbar_ua_delete) {
            if (message != null) {
                Set<String> messageIds = new HashSet<>();
                messageIds.add(message.getMessageId());
                MessageCenter.shared().getInbox().deleteMessages(messageIds);
            }
            // Because && binds tighter than ||, this reads as (account ID and token present) or
            // (device ESN non-empty). Either condition on its own is enough to close the screen.
            if (GlobalOauthValues.isAccountIdPresent() && GlobalOauthValues.isTokenRONSPresent() || (CommonUIGlobalValues.getDefaultDisplayIds().getDeviceEsn() != null && !CommonUIGlobalValues.getDefaultDisplayIds().getDeviceEsn().isEmpty())) {
                this.finish();
            } else {
                CustomSnackBar.setSnackBar(this, getResources().getString(R.string.please_login), true);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
