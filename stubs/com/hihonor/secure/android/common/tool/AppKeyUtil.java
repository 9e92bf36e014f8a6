// Stand-in for the secure-components SDK's app-key tool (com.hihonor.secure.android.common.tool.
// AppKeyUtil), which no registry serves: it unwraps key material bound to the app with the SDK's
// white-box cipher. Without that cipher nothing can be unwrapped, so every call answers null and
// callers take their "no key" path.
package com.hihonor.secure.android.common.tool;

public final class AppKeyUtil {
    private AppKeyUtil() {
    }

    /**
     * @param factor the app's binding factor
     * @param wrapped the wrapped key material
     * @param aad the associated data the key was wrapped with
     * @return the unwrapped key, or null when it cannot be unwrapped (always, without the SDK)
     */
    public static byte[] a(byte[] factor, byte[] wrapped, byte[] aad) {
        return null;
    }
}
