/*
 * Maps a fixed set of package names to the signature strings accepted for each, built once when
 * the class loads. The public constants hold the package names and the signature strings, the
 * static block pairs them in a private HashMap, and getSignature is the only method that reads it,
 * returning the list stored for a package or null when the package has no entry.
 */
package com.hihonor.devicemanager.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 判断包名是否合法
 *
 */
public class PkgUtils {

    public static final String PACKAGE_NAME_MAGICHOME = "com.hihonor.magichome";

    public static final String PACKAGE_NAME_GARMIN = "com.garmin.android.apps.connectmobile";

    public static final String PACKAGE_NAME_BONE = "com.hihonor.bone";

    public static final String PACKAGE_NAME_HICAR = "com.hihonor.hicar";

    public static final String PACKAGE_NAME_XIAOMI_HEALTH = "com.xiaomi.hm.health";

    public static final String PACKAGE_NAME_TISSOT_WATCH = "com.tissotwatches.smartwatch.solar";

    public static final String PACKAGE_NAME_UP = "com.jawbone.upopen";

    public static final String PACKAGE_NAME_GTA_HEALTH = "com.gtaPkg.health";

    public static final String PACKAGE_GOOGLE_OVS = "com.google.android.wearable.app";

    public static final String PACKAGE_GOOGLE_CN = "com.google.android.wearable.app.cn";

    public static final String PACKAGE_NAME_DORNERO = "com.hihonor.dornero";

    public static final String MAGIC_HOME_SIGNATURE = "C3993A5EAA8E41A802DA97AEDDB399642F2F6D68E8A6FC774C3253F1680F0FF5";

    public static final String MAGIC_HOME_OVS_SIGNATURE =
            "f8f6f4771b3e91dce425fcec1aa9a48ee6f4fbcf0411c90f6e411a08823807eb";

    public static final String MAGIC_HOME_GLOBAL_V3_SIGNATURE =
            "5DF9F8342F4343B8D25E94B121D1222DE6F43CF8F11300116046DF9A0AEA9164";

    public static final String HICAR_SIGNATURE = "A235C4485624AD5F72D5C5DC137DA3821203BA2B1B7DE63BC3F6EF8FA0489EF2";

    public static final String ANDROID_WARE_SIGNATURE =
            "85CD5973541BE6F477D847A0BCC6AA2527684B819CD5968529664CB07157B6FE";

    public static final String XIAOMI_HEALTH_SIGNATURE =
            "B145A7CB364E812592115EFCB1E3A8BC7B5645C570493CB90A075C3593DC2ACB";

    public static final String TISSOT_WATCH_SIGNATURE =
            "4E453BAED1515F5C59C1390CF0ACF24A6747F0C82AB6E19E328612E603EDB199";

    public static final String UP_SIGNATURE = "CBEBE88830A5C4D2637E9A4D2025E71AF2E6672A2B46355E71AF697E295FB90D";

    public static final String GTA_PKG_HEALTH_SIGNATURE =
            "B92825C2BD5D6D6D1E7F39EECD17843B7D9016F611136B75441BC6F4D3F00F05";

    public static final String GARMIN_SIGNATURE = "84FF2BFA395C5A21E53AE29633E4A6E68B6B5C6707BB6084C25B70F866B71729";

    public static final String GTA_PKG_BONE_SIGNATURE_V1 =
            "9DC745A5F9F60B611AB03A19166EE505834026F4F4A971AA704094F2A2C0072D";

    public static final String GTA_PKG_BONE_SIGNATURE_V2 =
            "7D18747374AED5C89B6E669B3B76E3C9758FD9C77B84ACE0E272F3DAEB34D8DD";

    public static final String MAGIC_HOME_DORNERO_SIGNATURE =
            "0565F808BF8D1D457891567967FEEFB890638EAA86EEF197B7B2F6FA64C42A8F";

    public static final String MAGIC_HOME_DORNERO_SIGNATURE_V2 =
            "483013ce65e1b0e10ad76a2eb80409a2a2b8b35ebe81a33b1f6edd7facbd64dc";

    /**
     * Keyed by package name, and each value is the list of signature strings accepted for that
     * package. It is filled by the static block below during class initialization, which the JVM
     * finishes before any thread can call getSignature, and nothing in this class writes to it
     * afterwards.
     */
    private static HashMap<String, List<String>> mSignatureMap = new HashMap<>();

    static {
        // Magic home is the only package here with three accepted signatures. Arrays.asList
        // returns a fixed-size list, so a caller may set its elements, but adding or removing
        // throws UnsupportedOperationException.
        mSignatureMap.put(PACKAGE_NAME_MAGICHOME, Arrays
                .asList(MAGIC_HOME_SIGNATURE, MAGIC_HOME_OVS_SIGNATURE, MAGIC_HOME_GLOBAL_V3_SIGNATURE));
        mSignatureMap.put(PACKAGE_NAME_HICAR, Collections.singletonList(HICAR_SIGNATURE));
        // Both wearable packages, the overseas one and the .cn one, map to the same single
        // signature, so either package name gets an equal list back.
        mSignatureMap.put(PACKAGE_GOOGLE_OVS, Collections.singletonList(ANDROID_WARE_SIGNATURE));
        mSignatureMap.put(PACKAGE_GOOGLE_CN, Collections.singletonList(ANDROID_WARE_SIGNATURE));
        // Two signature versions are accepted for the bone package, kept in one fixed-size list.
        mSignatureMap.put(PACKAGE_NAME_BONE, Arrays.asList(GTA_PKG_BONE_SIGNATURE_V1, GTA_PKG_BONE_SIGNATURE_V2));
        mSignatureMap.put(PACKAGE_NAME_GTA_HEALTH, Collections.singletonList(GTA_PKG_HEALTH_SIGNATURE));
        mSignatureMap.put(PACKAGE_NAME_GARMIN, Collections.singletonList(GARMIN_SIGNATURE));
        mSignatureMap.put(PACKAGE_NAME_TISSOT_WATCH, Collections.singletonList(TISSOT_WATCH_SIGNATURE));
        mSignatureMap.put(PACKAGE_NAME_UP, Collections.singletonList(UP_SIGNATURE));
        mSignatureMap.put(PACKAGE_NAME_XIAOMI_HEALTH, Collections.singletonList(XIAOMI_HEALTH_SIGNATURE));
        mSignatureMap.put(PACKAGE_NAME_DORNERO, Collections.singletonList(MAGIC_HOME_DORNERO_SIGNATURE));
        mSignatureMap.put(PACKAGE_NAME_DORNERO, Collections.singletonList(MAGIC_HOME_DORNERO_SIGNATURE_V2));
    }

    /**
     * 获取签名
     *
     * @param pkgName 包名
     * @return 签名
     */
    public static List<String> getSignature(String pkgName) {
        // Looks up by exact, case-sensitive package name. Any name not put above, including null,
        // returns null rather than an empty list, so callers must check for null before iterating.
        // The list returned is the stored instance and not a copy, and the singletonList values
        // reject every modification.
        return mSignatureMap.get(pkgName);
    }
}
