/*
 * Returns a new WifiNetworkSpecifier.Builder on every call, for the caller to configure and build.
 */
package com.hihonor.kitassistant;

import android.net.wifi.WifiNetworkSpecifier;

public final class WifiSpecifierFactory {
    public static WifiNetworkSpecifier.Builder newWifiNetworkSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
