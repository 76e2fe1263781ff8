/*
 * Singleton access000 adapter: protection casts its argument to Long and returns
 * ModelMappers.access$6700 of it.
 */
package app.tango.protection;

import com.welrorel.protection.functional.access000;

final class LongMapper implements access000 {
    public static final LongMapper INSTANCE = new LongMapper();

    public LongMapper() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object value) {
        return ModelMappers.access$6700((Long) value);
    }
}
