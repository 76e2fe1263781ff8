/*
 * Wraps a ValueConverters.access$6200 call as an access000 function, so a Collection can be passed
 * wherever that function type is expected.
 */
package app.tango.internal;

import java.util.Collection;

final class CollectionConverter implements com.welrorel.protection.functional.access000 {
    /**
     * Shared instance, because the converter holds no state.
     */
    public static final CollectionConverter INSTANCE = new CollectionConverter();

    public CollectionConverter() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return ValueConverters.access$6200((Collection) obj);
    }
}
