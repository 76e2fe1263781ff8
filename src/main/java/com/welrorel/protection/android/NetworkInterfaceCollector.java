/*
 * Lists the device's network interfaces as NetworkInterfaceInfo values, one per interface, in the
 * order the platform enumerates them. collect goes through dispatch to collectInterfaces, which
 * walks NetworkInterface.getNetworkInterfaces and reads each interface's display name, every
 * address and its MTU. indexA and indexB are static counters shared across calls and advanced as
 * the loops run.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Maybe;
import com.welrorel.protection.model.NetworkInterfaceInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

final class NetworkInterfaceCollector {
    private static int indexA = 1;
    private static int indexB;

    /**
     * Each call builds a new list that belongs to the caller. A SocketException from enumeration
     * or getMTU still reaches the caller through rethrow, even though collectInterfaces declares
     * none.
     */
    static Collection<NetworkInterfaceInfo> collect() throws SocketException {
        return (Collection) dispatch(new Object[0], -489622163, 489622163, (int) System.currentTimeMillis());
    }

    public static Object dispatch(Object[] args, int key, int check, int time) {
        // Only args, which is empty here, is forwarded.
        return collectInterfaces(args);
    }

    private static Object collectInterfaces(Object[] args) {
        try {
            int zero = 2 % 2;
            Collection interfaces = new ArrayList<>();
            Enumeration<NetworkInterface> networkInterfaces;
            try {
                // A NullPointerException while the enumeration is obtained gives an empty list
                // instead of an exception.
                networkInterfaces = NetworkInterface.getNetworkInterfaces();
            } catch (NullPointerException e) {
                return interfaces;
            }
            int state = indexB;
            int masked = state & 0x3b;
            int next = masked - ~(state ^ 0x3b | masked) - 1;
            indexA = next % 128;
            int parity = next % 2;
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // getDisplayName may return null, so the name is kept as a Maybe rather than as a
                // bare String.
                Maybe displayName = Maybe.of(networkInterface.getDisplayName());
                // Each interface gets its own address list. An interface with no addresses is
                // still recorded, with an empty list.
                Collection<String> addresses = new ArrayList<>();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                int state2 = indexA;
                int next2 = (state2 ^ 0x23) - ~((state2 & 0x23) << 1) - 1;
                indexB = next2 % 128;
                int parity2 = next2 % 2;
                while (inetAddresses.hasMoreElements()) {
                    int state3 = indexB;
                    // (s&15)+(s|15) equals s+15, so, for example, an indexB of 0 makes next3 15
                    // and sets indexA to 15.
                    int next3 = (state3 & 0xf) + (state3 | 0xf);
                    indexA = next3 % 128;
                    int parity3 = next3 % 2;
                    addresses.add(String.valueOf(inetAddresses.nextElement()));
                    int next4 = indexB + 27;
                    indexA = next4 % 128;
                    int parity4 = next4 % 2;
                }
                // If getMTU throws SocketException, the exception escapes through the outer catch
                // and every interface gathered so far is discarded.
                int mtu = networkInterface.getMTU();
                interfaces.add(new NetworkInterfaceInfo(displayName, addresses, mtu));
                int state5 = indexA;
                int xor = state5 ^ 0x15;
                int carry = (state5 & 0x15) << 1;
                int next5 = (xor & carry) + (carry | xor);
                indexB = next5 % 128;
                int parity5 = next5 % 2;
            }
            int state6 = indexA;
            int next6 = -2 - ~((state6 & 0xa) + (state6 | 0xa));
            indexB = next6 % 128;
            if (next6 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return interfaces;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to T lets checked exceptions such as SocketException leave undeclared.
     * Callers write throw rethrow(x) so the branch visibly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
