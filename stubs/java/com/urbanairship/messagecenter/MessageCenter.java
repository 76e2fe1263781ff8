// Stand-in for the Airship SDK's Message Center: the inbox, available once Airship has taken off.
package com.urbanairship.messagecenter;

import com.urbanairship.UAirship;

public class MessageCenter {

    private static MessageCenter instance;

    private final UAirship airship;
    private final Inbox inbox = new Inbox();

    private MessageCenter(UAirship airship) {
        this.airship = airship;
    }

    /** Like the SDK, needs take-off first (UAirship.shared throws before it). */
    public static synchronized MessageCenter shared() {
        UAirship airship = UAirship.shared();
        if (instance == null || instance.airship != airship) {
            instance = new MessageCenter(airship);
        }
        return instance;
    }

    public Inbox getInbox() {
        return inbox;
    }
}
