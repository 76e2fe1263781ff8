// Stand-in for the Airship SDK's Message Center message.
package com.urbanairship.messagecenter;

import android.os.Bundle;

public class Message {

    private final String messageId;
    private final String title;
    private final Bundle extras;
    boolean read;

    public Message(String messageId, String title, Bundle extras) {
        this.messageId = messageId;
        this.title = title;
        this.extras = extras;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean isRead() {
        return read;
    }
}
