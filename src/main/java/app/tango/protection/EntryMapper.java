/*
 * Stateless function that casts its argument to Map.Entry and returns EntryConverter.access$5400's
 * result for it, shared via INSTANCE.
 */
package app.tango.protection;

import java.util.Map;

final class EntryMapper implements com.welrorel.protection.functional.access000 {
    public static final EntryMapper INSTANCE = new EntryMapper();

    public EntryMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return EntryConverter.access$5400((Map.Entry) obj);
    }
}
