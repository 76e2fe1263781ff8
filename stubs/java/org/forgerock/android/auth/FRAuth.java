// Stand-in for the ForgeRock SDK (not served): starts the SDK with its options.
package org.forgerock.android.auth;

import android.content.Context;

public class FRAuth {
    private static FROptions options;

    public static synchronized void start(Context context, FROptions value) {
        options = value;
        FRSession.current = null;
        FRUser.current = null;
    }

    static synchronized FROptions options() {
        if (options == null) {
            throw new IllegalStateException("FRAuth.start was not called");
        }
        return options;
    }
}
