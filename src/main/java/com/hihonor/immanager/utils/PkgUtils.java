/*
 * Looks up the signing-certificate digests allowed for a package name. A static block fills one
 * map entry, which lists three digest constants for the PACKAGE_NAME_MAGICHOME package.
 * getSignature returns that list, or null for any package not in the map.
 */
package com.hihonor.immanager.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 签名校验工具类
 *
 */
public class PkgUtils {
    public static final String MAGIC_HOME_SIGNATURE = "C3993A5EAA8E41A802DA97AEDDB399642F2F6D68E8A6FC774C3253F1680F0FF5";

    public static final String MAGIC_HOME_OVS_SIGNATURE = "f8f6f4771b3e91dce425fcec1aa9a48ee6f4fbcf0411c90f6e411a08823807eb";

    public static final String MAGIC_HOME_GLOBAL_V3_SIGNATURE = "5DF9F8342F4343B8D25E94B121D1222DE6F43CF8F11300116046DF9A0AEA9164";

    private static HashMap<String, List<String>> mSignatureMap = new HashMap<>();

    public static final String PACKAGE_NAME_MAGICHOME = "com.hihonor.magichome";

    static {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove digests through
        // the returned reference.
        mSignatureMap.put(PACKAGE_NAME_MAGICHOME, Arrays.asList(MAGIC_HOME_SIGNATURE, MAGIC_HOME_OVS_SIGNATURE, MAGIC_HOME_GLOBAL_V3_SIGNATURE));
    }

    /**
     * Returns the map's own list, not a copy; a null result means the package has no registered
     * digests.
     */
    public static List<String> getSignature(String packageName) {
        return mSignatureMap.get(packageName);
    }

}
