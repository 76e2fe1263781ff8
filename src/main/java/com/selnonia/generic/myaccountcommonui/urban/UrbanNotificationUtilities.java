/*
 * Helpers that map a notification's device ID to a display label or to an ESN, and that clear the
 * Message Center inbox. Both lookups read a JSON list of TagDetails from the "pref_list" key in
 * the "NOTIFICATION_LIST" preferences and return the first entry whose MIN or ESN matches.
 */
package com.selnonia.generic.myaccountcommonui.urban;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.TagDetails;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UrbanNotificationUtilities {

    /**
     * The deviceID must be non-null because equals is called on it. The account ID check comes
     * before the stored list.
     */
    public static String fetchTagFromDeviceID(String deviceID) {
        if (deviceID.equals(GlobalOauthValues.getAccountId())) {
            return "My Account";
        }
        SharedPreferences sharedPreferences = GlobalLibraryValues.getAppContext().getSharedPreferences("NOTIFICATION_LIST", Context.MODE_PRIVATE);
        Gson gson  = new GsonBuilder().create();
        String json = sharedPreferences.getString("pref_list", null);
        Type type = new TypeToken<ArrayList<TagDetails>>() {}.getType();
        // When nothing is stored, the JSON is null, Gson returns null, and the method falls
        // through to "Others".
        ArrayList<TagDetails> list = gson.fromJson(json, type);
        if (list != null) {
            for (TagDetails tagDetails : list) {
                if (deviceID.equals(tagDetails.getMin()) || (deviceID.equals(tagDetails.getEsn())) ) {
                    // The nickname is preferred, then the MIN, then the ESN. For example, an entry
                    // with MIN "555", ESN "A1" and an empty nickname, looked up by "555", returns
                    // "555".
                    if (tagDetails.getNickName() != null && !tagDetails.getNickName().isEmpty()) {
                        return  tagDetails.getNickName();
                    } else if ((tagDetails.getMin() != null && !tagDetails.getMin().isEmpty())) {
                        return tagDetails.getMin();
                    } else return  tagDetails.getEsn();
                }
            }
        }
        return "Others";
    }

    public static String fetchESNFromDeviceID(String deviceID) {
        SharedPreferences sharedPreferences = GlobalLibraryValues.getAppContext().getSharedPreferences("NOTIFICATION_LIST", Context.MODE_PRIVATE);
        Gson gson  = new GsonBuilder().create();
        String json = sharedPreferences.getString("pref_list", null);
        Type type = new TypeToken<ArrayList<TagDetails>>() {}.getType();
        ArrayList<TagDetails> list = gson.fromJson(json, type);
        if(list != null) {
            for (TagDetails tagDetails : list) {
                // Matching on either the ESN or the MIN returns the ESN. For example, "555"
                // returns "A1" for the entry above. The method returns "notfound" when nothing
                // matches or nothing is stored.
                if (deviceID.equals(tagDetails.getEsn())) {
                    return tagDetails.getEsn();
                }
                if (deviceID.equals(tagDetails.getMin())) {
                    return tagDetails.getEsn();
                }

            }
        }
        return "notfound";
    }

    public static void deleteNotifications(){
        // All message IDs in the inbox are gathered into a set and deleted in a single call.
        List<Message> selectedMessages = MessageCenter.shared().getInbox().getMessages();
        Set<String> messageIds = new HashSet<>();
        for (Message selected : selectedMessages) {
            messageIds.add(selected.getMessageId());
        }
        MessageCenter.shared().getInbox().deleteMessages(messageIds);
    }
}
