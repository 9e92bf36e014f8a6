/*
 * Fixed feature flag: isEnabled always returns true, reading no state.
 */
package com.hihonor.parentcontrol.parentaar.tools.common;

public class FeatureSwitch {
    public static boolean isEnabled() {
        return true;
    }
}
