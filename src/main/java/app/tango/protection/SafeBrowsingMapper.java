/*
 * A stateless mapping function, used through INSTANCE, that wraps its input, cast to
 * isSubclassErrorHandlingOn, in a one-element array. It then builds a ValueNode from that array
 * through ValueNodeFactory, passing fixed key integers and the clock.
 */
package app.tango.protection;

final class SafeBrowsingMapper implements com.welrorel.protection.functional.access000 {
    @Override
    public final java.lang.Object protection(java.lang.Object obj) {
        return (ValueNode) ValueNodeFactory.create(new java.lang.Object[]{(com.welrorel.protection.model.isSubclassErrorHandlingOn) obj}, 1513845098, -1513845098, (int) java.lang.System.currentTimeMillis());
    }

    public SafeBrowsingMapper() {
    }

    public static final SafeBrowsingMapper INSTANCE = new SafeBrowsingMapper();
}
