/*
 * Mapper that binds a Converter and a target Class, so each apply(in) becomes
 * TypedFunctions.transform(converter, type, in).
 */
package com.welrorel.protection.functional;

final class ClassMapper implements Mapper {
    private final Converter converter;
    private final Class type;

    @Override
    public final Object apply(final Object in) {
        return TypedFunctions.transform(converter, type, in);
    }

    public ClassMapper(final Converter converter, final Class type) {
        this.converter = converter;
        this.type = type;
    }
}
