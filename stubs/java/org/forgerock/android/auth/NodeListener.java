// Stand-in for the ForgeRock SDK (not served): the callback of a tree (journey) sign-in.
package org.forgerock.android.auth;

public interface NodeListener<T> extends FRListener<T> {
    /** Called when the journey asks for more input; this stand-in's journeys never do. */
    void onCallbackReceived(Node node);
}
