/*
 * Singleton access000 adapter that casts its argument to isSubclassErrorHandlingOn and returns
 * ModelMappers.access$5500 of it; other types throw ClassCastException.
 */
package app.tango.protection;

import com.welrorel.protection.functional.access000;
import com.welrorel.protection.model.isSubclassErrorHandlingOn;

final class ModelMapper implements access000 {
    public static final ModelMapper INSTANCE = new ModelMapper();

    public ModelMapper() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object value) {
        return ModelMappers.access$5500((isSubclassErrorHandlingOn) value);
    }
}
