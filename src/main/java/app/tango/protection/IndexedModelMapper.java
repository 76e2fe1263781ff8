/*
 * Singleton adapter that exposes ModelMappers.access$6300 as a two-argument protection function:
 * BuildConfig casts its arguments to Integer and lambdacreateDefaultErrorHandlerMap6 and forwards
 * both.
 */
package app.tango.protection;

import com.welrorel.protection.functional.protection;
import com.welrorel.protection.model.lambdacreateDefaultErrorHandlerMap6;

final class IndexedModelMapper implements protection {
    public static final IndexedModelMapper INSTANCE = new IndexedModelMapper();

    public IndexedModelMapper() {
    }

    @Override // com.welrorel.protection.functional.protection
    public final Object BuildConfig(Object value, Object model) {
        return ModelMappers.access$6300((Integer) value, (lambdacreateDefaultErrorHandlerMap6) model);
    }
}
