/*
 * Adapts a ProtectionData to the Function interface by casting the input and returning what
 * Protection.access$5800 gives for it.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Function;
import com.welrorel.protection.model.ProtectionData;

final class ProtectionDataFunction implements Function {
    public static final ProtectionDataFunction INSTANCE = new ProtectionDataFunction();

    @Override
    public final Object apply(Object obj) {
        // Any other input type fails with ClassCastException before Protection is called.
        return Protection.access$5800((ProtectionData) obj);
    }

    public ProtectionDataFunction() {
    }
}
