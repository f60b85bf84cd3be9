/*
 * Detects a VPN by the names of the network interfaces that are up.
 */
package com.obraren.sceneadsdk.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

public final class NetUtil {

    private NetUtil() {
    }

    /** Whether a VPN interface (tun/ppp) is up. */
    public static boolean isVPN() {
        try {
            // An interface that is up and named with a tun or ppp prefix, such as tun0, counts as
            // a VPN. If the list is null or any step throws, the method returns false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
