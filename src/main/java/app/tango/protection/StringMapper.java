/*
 * Singleton access000 adapter that casts its argument to String and returns
 * ModelMappers.access$6900 of it; other types throw ClassCastException.
 */
package app.tango.protection;

import com.welrorel.protection.functional.access000;

final class StringMapper implements access000 {
    public static final StringMapper INSTANCE = new StringMapper();

    public StringMapper() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object value) {
        return ModelMappers.access$6900((String) value);
    }
}
