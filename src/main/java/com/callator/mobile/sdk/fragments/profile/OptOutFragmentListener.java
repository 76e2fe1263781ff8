package com.callator.mobile.sdk.fragments.profile;

/**
 * Told each time the user taps the opt-out checkbox, with the value tapped.
 */
public interface OptOutFragmentListener {
    void optOutCheckedChanged(boolean checked);
}
