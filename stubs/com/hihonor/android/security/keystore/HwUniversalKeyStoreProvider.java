/*
 * Stand-in for the device framework's universal key-store provider (HwUniversalKeyStoreProvider),
 * which only the vendor's system image holds: a JCA provider with no algorithms, since there is no
 * hardware key store here; getInstance(..., provider) calls fail with NoSuchAlgorithmException.
 */
package com.hihonor.android.security.keystore;

import java.security.Provider;
import java.security.Security;

public class HwUniversalKeyStoreProvider extends Provider {
    private static final String PROVIDER_NAME = "HwUniversalKeyStore";

    public HwUniversalKeyStoreProvider() {
        super(PROVIDER_NAME, "1.0", "universal key store (no hardware key store present)");
    }

    /**
     * Registers the provider once, as the framework's install does.
     */
    public static void install() {
        if (Security.getProvider(PROVIDER_NAME) == null) {
            Security.addProvider(new HwUniversalKeyStoreProvider());
        }
    }
}
