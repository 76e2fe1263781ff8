/*
 * Casts each argument to the accept model and forwards it to MapperFunctions.access$5400,
 * returning its result unchanged.
 */
package app.tango.o;

final class AcceptMapper implements com.welrorel.protection.functional.access000 {
    public static final AcceptMapper INSTANCE = new AcceptMapper();

    public AcceptMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return MapperFunctions.access$5400((com.welrorel.protection.model.accept) obj);
    }
}
