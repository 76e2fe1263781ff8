// Stand-in for the Airship SDK's Message Center message.
package com.urbanairship.messagecenter;

import android.os.Bundle;

public class Message {

    private final String messageId;
    private final String title;
    private final Bundle extras;
    private final String body;
    boolean read;

    /**
     * These public constructors let callers build messages, while the SDK creates its messages
     * from fetched inbox data.
     */
    public Message(String messageId, String title, Bundle extras) {
        this(messageId, title, null, extras);
    }

    /** A message with an HTML body, which MessageFragment shows. */
    public Message(String messageId, String title, String body, Bundle extras) {
        this.messageId = messageId;
        this.title = title;
        this.body = body;
        this.extras = extras;
    }

    public String getBody() {
        return body;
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
