/*
 * Receiver that forwards each accepted value to Protection.applyModel along with the flag,
 * receiver and supplier bound at construction.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.Supplier;

final class ModelConsumer implements Receiver {
    private final Receiver receiver;
    private final boolean flag;
    private final Supplier supplier;

    @Override
    public final void accept(final Object model) {
        // The value is cast to Model, so anything else throws ClassCastException; applyModel takes
        // the flag first, unlike the field order.
        Protection.applyModel(flag, receiver, supplier, (com.welrorel.protection.model.Model) model);
    }

    public ModelConsumer(final boolean flag,
                         final Receiver receiver,
                         final Supplier supplier) {
        this.flag = flag;
        this.receiver = receiver;
        this.supplier = supplier;
    }
}
