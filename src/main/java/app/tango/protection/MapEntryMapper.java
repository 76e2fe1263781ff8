/*
 * Singleton access000 adapter that casts its argument to Map.Entry and forwards it to
 * EntryMappers.access$5600; other types throw ClassCastException.
 */
package app.tango.protection;

import com.welrorel.protection.functional.access000;

import java.util.Map;

final class MapEntryMapper implements access000 {
    public static final MapEntryMapper INSTANCE = new MapEntryMapper();

    public MapEntryMapper() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object value) {
        return EntryMappers.access$5600((Map.Entry) value);
    }
}
