/*
 * Shows a maintenance screen or an update screen, chosen by the integer "action" extra. For 20200
 * it reads the end time, message and cancel flag from the extras. A cancel returns home, and so
 * does an end time that has already passed, after first resetting the stored maintenance values in
 * CommonUIGlobalValues. Otherwise it shows the end time and the message and starts a five-minute
 * poll. The poll compares the clock against CommonUIGlobalValues' end time, not the extra, and on
 * expiry cancels the maintenance notification and goes home. For 99999 it shows an improvement
 * text with a clickable span that opens the app's store listing, and onDestroy drops any pending
 * poll.
 */
package com.selnonia.generic.myaccountcommonui.activity.launch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.urban.MyAccountMessagingService;

import java.util.Calendar;
import java.util.Date;

public class MaintenanceActivity extends BaseUIActivity {

    private final String TAG = this.getClass().getName();

    private TextView maintenanceTitle;
    private TextView maintenanceText;
    private TextView maintenanceMessage;
    private String textString;
    private SpannableString spanString;
    private int action;
    private String appPackageName;

    private Context context;

    /**
     * Bound to the main looper so the polling Runnable runs on the UI thread and can start
     * activities.
     */
    private final Handler maintenanceHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_maintenance);

        setActionBarToolBar(getResources().getString(R.string.maintenance_activity_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        Bundle extras = getIntent().getExtras();
        // A missing "action" reads as 0, which matches neither branch below, so the layout's
        // default texts stay on screen.
        action = extras.getInt("action");
        // The default of 0 is the epoch, so a missing end time counts as past and sends the user
        // home.
        long endTime = extras.getLong(MyAccountMessagingService.MAINTENANCE_END_TIME, 0);
        String message = extras.getString(MyAccountMessagingService.MAINTENANCE_MESSAGE, "");
        // The pattern gives month/day/year and a 12-hour clock with an AM/PM marker for the
        // description text.
        String endTimeString = DateFormat.format("MM/dd/yyyy hh:mm aa", new Date(endTime)).toString();
        Boolean cancel = extras.getBoolean(MyAccountMessagingService.MAINTENANCE_CANCEL, false);

        maintenanceTitle = findViewById(R.id.maintenance_title);
        maintenanceText = findViewById(R.id.maintenance_text);
        maintenanceMessage = findViewById(R.id.maintenance_message);

        if (action == 20200) {
            tfLogger.add(this.getClass().toString(), TAG, "FCM Message Received");
            Calendar cal = Calendar.getInstance();
            if (cancel) {
                tfLogger.add(this.getClass().toString(), TAG, "FCM Message Received - cancel");
                goToHome();
            }
            else {
                long currentTime = cal.getTimeInMillis();
                tfLogger.add(this.getClass().toString(), TAG, "FCM Message Received - endtime: "+endTime+" current time: "+currentTime);
                // The extra decides only this first check; later checks in maintenanceTimer read
                // the end time from CommonUIGlobalValues.
                if (endTime > currentTime) {
                    tfLogger.add(this.getClass().toString(), TAG, "FCM Message Received - start loop");
                    maintenanceTitle.setText(getResources().getString(R.string.maintenanceUndergoing));
                    String undergoingString = String.format(getResources().getString(R.string.maintenanceUndergoingDesc), endTimeString.toString());
                    maintenanceText.setText(undergoingString);
                    if (!message.isEmpty()) {
                        maintenanceMessage.setText(message);
                    }
                    maintenanceTimer();
                }
                else {
                    tfLogger.add(this.getClass().toString(), TAG, "FCM Message Received - expired");
                    // Zeroing the start and end times and clearing the message resets the stored
                    // maintenance state before leaving.
                    CommonUIGlobalValues.setMaintenanceStartTime(0);
                    CommonUIGlobalValues.setMaintenanceEndTime(0);
                    CommonUIGlobalValues.setMaintenanceMessage("");
                    goToHome();
                }
            }
        }
        else if (action == 99999) {
            maintenanceTitle.setText(getResources().getString(R.string.maintenanceImprovement));

            textString = getResources().getString(R.string.maintenanceImprovementDesc);
            spanString = new SpannableString( textString);
            // Indices 14 to 23 (end exclusive) underline nine characters of the resource text.
            // That text must be at least 23 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            spanString.setSpan(new UnderlineSpan(), 14, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Goto app on Google Play
                    appPackageName = getPackageName();
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // The market scheme asks a store app to open the details page for this package
                    // name.
                    intent.setData(Uri.parse("market://details?id=" + appPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding the drawing keeps the underline but skips the default link
                    // colour, so the linked words keep the TextView's text colour.
                    ds.setUnderlineText(true);
                }
            };
            // The click target covers the same nine characters as the underline.
            spanString.setSpan(clickSpan, 14, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            maintenanceText.setText(spanString);
            // A transparent highlight stops a coloured box from flashing when the link is tapped.
            maintenanceText.setHighlightColor(Color.TRANSPARENT);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            maintenanceText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Each run reposts itself, so at most one check is pending. Checks are 300000 ms (5 minutes)
     * apart, so a window ending in 12 minutes is caught by the third check, at 15 minutes.
     */
    private void maintenanceTimer() {
        //Specify the Runnable to be executed after the delay
        maintenanceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Calendar cal = Calendar.getInstance();
                long currentTime = cal.getTimeInMillis();
                long endTime = CommonUIGlobalValues.getMaintenanceEndTime();
                // Inside the Runnable, this.getClass() names the anonymous class, so these log
                // entries carry that name rather than the activity's.
                tfLogger.add(this.getClass().toString(), TAG, "FCM Message Received - endtime: "+endTime+" current time: "+currentTime);

                // A stored end time of zero, as after a reset, also ends the wait.
                if (endTime > currentTime && endTime != 0) {
                    tfLogger.add(this.getClass().toString(), TAG, "FCM Message loop - repeat loop");
                    maintenanceTimer();
                }
                else {
                    tfLogger.add(this.getClass().toString(), TAG, "FCM Message loop - expired");
                    // Removes the maintenance notification so it does not outlive this screen.
                    NotificationManagerCompat.from(context).cancel(MyAccountMessagingService.MAINTENANCE_NOTIFICATION_ID);
                    goToHome();
                }
            }
        }, 1000*60*5);
    }

    /**
     * Finishing after the launch keeps the maintenance screen off the back stack.
     */
    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the home screen instead of just closing this one.
        goToHome();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so no poll can call goToHome after the
        // activity is destroyed.
        maintenanceHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
