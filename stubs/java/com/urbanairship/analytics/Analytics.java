// Stand-in for the Airship SDK (not served): screen tracking, kept in the process.
package com.urbanairship.analytics;

public class Analytics {

    private volatile String currentScreen;

    /** Records the screen the user is on now. */
    public void trackScreen(String screen) {
        currentScreen = screen;
    }
}
