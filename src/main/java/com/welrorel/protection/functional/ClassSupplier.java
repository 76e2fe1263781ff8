/*
 * Supplier that binds a Provider and a Class, so each get() becomes
 * TypedFunctions.supply(provider, type), evaluated anew on every call.
 */
package com.welrorel.protection.functional;

final class ClassSupplier implements Supplier {
    private final Provider provider;
    private final Class type;

    @Override
    public final Object get() {
        return TypedFunctions.supply(provider, type);
    }

    public ClassSupplier(final Provider provider, final Class type) {
        this.provider = provider;
        this.type = type;
    }
}
