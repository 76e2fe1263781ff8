/*
 * Adapts a ThrowingSupplier and a Class to Producer: each produce call passes both stored values
 * to Functions.access$5500 and returns its result.
 */
package com.welrorel.protection.functional;

final class ClassedSupplier implements Producer {

    private final ThrowingSupplier supplier;
    private final Class type;

    @Override
    public final Object produce() {
        return Functions.access$5500(supplier, type);
    }

    public ClassedSupplier(ThrowingSupplier throwingSupplier, Class cls) {
        this.supplier = throwingSupplier;
        this.type = cls;
    }
}
