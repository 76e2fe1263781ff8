// Stand-in for the Airship SDK's channel: a device id made on this device and kept in preferences.
package com.urbanairship.channel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirshipChannel {

    private final SharedPreferences prefs;
    private final List<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();

    public AirshipChannel(Context context) {
        prefs = context.getSharedPreferences("com.urbanairship.channel", Context.MODE_PRIVATE);
    }

    public void addChannelListener(AirshipChannelListener listener) {
        listeners.add(listener);
    }

    /** The channel id, or null before the channel was created. */
    public String getId() {
        return prefs.getString("channel_id", null);
    }

    /** Creates the channel on the first take-off and tells the listeners its id. */
    public void createIfNeeded() {
        if (getId() != null) {
            return;
        }
        String id = UUID.randomUUID().toString();
        prefs.edit().putString("channel_id", id).apply();
        for (AirshipChannelListener listener : listeners) {
            listener.onChannelCreated(id);
        }
    }

    /** Edits the channel's tags (kept in preferences). */
    public TagEditor editTags() {
        return new TagEditor(prefs);
    }
}
