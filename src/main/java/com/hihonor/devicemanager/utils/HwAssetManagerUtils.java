/*
 * Every method does nothing: getInstance, assetManagerEncrypt and both decrypt overloads return
 * null, and the static key checks return false, so callers must handle a null instance and null
 * results.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;

public class HwAssetManagerUtils {

    private HwAssetManagerUtils() {
    }

    public static HwAssetManagerUtils getInstance() {
        return null;
    }

    public static void init(Context context) {
    }

    public static boolean assetManagerQueryKey() {
        return false;
    }

    public static boolean generateAesKey() {
        return false;
    }

    public String assetManagerEncrypt(String data) {
        return null;
    }

    public String assetManagerDecrypt(String data) {
        return null;
    }

    public String assetManagerDecrypt(byte[] bytes) {
        return null;
    }
}
