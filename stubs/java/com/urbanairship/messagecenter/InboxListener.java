// Stand-in for the Airship SDK's inbox listener.
package com.urbanairship.messagecenter;

public interface InboxListener {
    void onInboxUpdated();
}
