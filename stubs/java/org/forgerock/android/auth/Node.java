// Stand-in for the ForgeRock SDK (not served): a step of a journey that asks for input.
package org.forgerock.android.auth;

public class Node {
}
