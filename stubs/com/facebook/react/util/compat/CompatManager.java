// Stand-in for the device-compat registry of the React Native build the app was made with (not part
// of react-android on Maven Central): it keeps the hook the app registers. The served react-android
// does not consult it.
package com.facebook.react.util.compat;

public final class CompatManager {
    private static final CompatManager INSTANCE = new CompatManager();

    private volatile ICompatUtil compatUtil;

    private CompatManager() {
    }

    public static CompatManager a() {
        return INSTANCE;
    }

    public void e(ICompatUtil util) {
        compatUtil = util;
    }
}
