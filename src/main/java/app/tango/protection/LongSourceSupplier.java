/*
 * Supplies a Long on demand: each Protection() call fetches a fresh Long from LongSource.dispatch
 * with a key pair summing to 0 and returns it boxed.
 */
package app.tango.protection;

final class LongSourceSupplier implements com.welrorel.protection.functional.lambdahandleToken5 {
    public static final LongSourceSupplier INSTANCE = new LongSourceSupplier();

    public LongSourceSupplier() {
    }

    @Override // com.welrorel.protection.functional.lambdahandleToken5
    public final Object Protection() {
        Object[] noArgs = new Object[0];
        return ((Long) LongSource.dispatch(noArgs, 1848676426, -1848676426, (int) System.currentTimeMillis())).longValue();
    }
}
