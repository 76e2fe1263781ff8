// Stand-in for the Airship SDK's push message, read from the data of a push.
package com.urbanairship.push;

import com.urbanairship.actions.ActionValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushMessage {

    /**
     * These plain keys differ from the keys Airship's PushMessage reads, so a push here must carry
     * these names.
     */
    public static final String EXTRA_ALERT = "alert";
    public static final String EXTRA_RICH_PUSH_ID = "rich_message_id";
    /** A JSON object of action name to action argument. */
    public static final String EXTRA_ACTIONS = "actions";

    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public String getAlert() {
        return data.get(EXTRA_ALERT);
    }

    public String getRichPushMessageId() {
        return data.get(EXTRA_RICH_PUSH_ID);
    }

    public Map<String, ActionValue> getActions() {
        Map<String, ActionValue> actions = new HashMap<>();
        String json = data.get(EXTRA_ACTIONS);
        if (json == null) {
            return actions;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                actions.put(key, new ActionValue(object.optString(key)));
            }
        } catch (JSONException e) {
            // Malformed actions count as none.
        }
        return actions;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
