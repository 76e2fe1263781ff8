/*
 * Function object whose protection method casts its argument to ClusterEntry and returns
 * ClusterSupport.map of it, with INSTANCE as a shared instance.
 */
package app.tango.o;

final class ClusterMapper implements com.welrorel.protection.functional.lambdaprotection4 {
    public static final ClusterMapper INSTANCE = new ClusterMapper();

    public ClusterMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return ClusterSupport.map((ClusterEntry) obj);
    }
}
