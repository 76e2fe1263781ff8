/*
 * Adapts a CallTarget and an implementation class to the Invoker interface, forwarding each invoke
 * call with its instance and arguments to CallTargets.access$5400.
 */
package com.welrorel.protection.functional;

final class values implements Invoker {
    private final CallTarget serializedClass;
    private final Class implementationClass;

    @Override
    public final Object invoke(Object instance, Object args) {
        return CallTargets.access$5400(serializedClass, implementationClass, instance, args);
    }

    public values(CallTarget serializedClass, Class implementationClass) {
        this.serializedClass = serializedClass;
        this.implementationClass = implementationClass;
    }
}
