package com.selnonia.generic.myaccountcommonui.urban;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.RequestSetPushMessageStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

/**
 * Reports to the backend that a push message which asked for a receipt has arrived. The message's
 * properties come in the "MsgPropList" extra. It is enqueued as a job, since a push arrives while the
 * app may be in the background, where Android 8 and later refuse to start a service; the request
 * runs off the main thread.
 */
public class PushMessageStatusService extends JobIntentService {

    public static final String LOG_TAG = "MyAcct_PushMsgStatus";
    public static final int JOB_ID = 1001;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ArrayList<RequestSetPushMessageStatus.SetPushMessageStatus.MessageProperties> msgPropList =
                intent.getParcelableArrayListExtra("MsgPropList");

        RequestSetPushMessageStatus.SetPushMessageStatus status = new RequestSetPushMessageStatus.SetPushMessageStatus();
        status.setMessageProperties(msgPropList);
        RequestSetPushMessageStatus body = new RequestSetPushMessageStatus();
        body.setSetPushMessageStatus(status);

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            String url = RestfulURL.getUrl(RestfulURL.SET_PUSH_MESSAGE_STATUS, GlobalLibraryValues.getBrand());
            new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST",
                    objectMapper.writeValueAsString(body), getClass().toString()).executeRequest();
        } catch (Exception e) {
            // A receipt that cannot be sent is dropped; the notification is shown all the same.
            Log.e(LOG_TAG, "Push message status not sent: " + e);
        }
    }
}
