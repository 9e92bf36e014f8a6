/*
 * Determines the device's Magic UI level once, when the class loads, and caches it in two public
 * static fields. initMagicVersion reads the MAGIC_SDK_INT build constant by reflection into
 * magicSdkVersion and maps it to a magicType code. Only when that leaves magicType at -1 does it
 * parse the ro.build.version.magic system property instead. isMagicSdkAtLeast21 reads only the
 * cached value.
 */
package com.hihonor.honorid.util;

import cloudservice.ipc.sdk.core.log.HnLogger2;

public class MagicUtil {
    private static final String TAG = "MagicUtil";
    private static final String METHOD_GET = "get";
    private static final int MAGIC_UI_40 = 40;
    private static final int MAGIC_UI_41 = 41;
    /**
     * -1 means unresolved; it stays -1 when neither the SDK number nor the property matches a
     * known level.
     */
    public static int magicType = -1;
    public static int magicSdkVersion = 0;

    static {
        // Runs after the field initializers because it follows them in the source; placed earlier,
        // those initializers would reset the computed values.
        initMagicVersion();
    }

    /**
     * 从系统属性ro.build.version.magic读取magic类型
     */
    public static void readMagicTypeFromProperty() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // get is static, so the receiver passed to invoke is ignored; the text is matched by
            // substring, e.g. a value containing MagicUI_4.1 gives 41.
            String str = (String) cls.getDeclaredMethod(METHOD_GET, String.class).invoke(cls, "ro.build.version.magic");
            if (str != null) {
                if (str.contains("MagicUI_3.0")) {
                    magicType = 30;
                } else if (str.contains("MagicUI_3.1")) {
                    magicType = 31;
                } else if (str.contains("MagicUI_4.0")) {
                    magicType = MAGIC_UI_40;
                } else if (str.contains("MagicUI_4.1")) {
                    magicType = MAGIC_UI_41;
                } else if (str.contains("MagicUI_5.0")) {
                    magicType = 50;
                }
            }
        } catch (RuntimeException e) {
            HnLogger2.error(TAG, "RuntimeException getMagicType.", true);
        } catch (Exception e) {
            HnLogger2.error(TAG, "getMagicType Exception.", true);
        }
    }

    /**
     * getMagicSdkInt:获取magic的版本号
     *
     * @return int 获取magic的版本号
     */
    public static int getMagicSdkInt() {
        Object value = ReflectHelper.getStaticFieldValue("com.hihonor.android.os.Build$VERSION", "MAGIC_SDK_INT");
        if (value != null) {
            try {
                magicSdkVersion = ((Integer) value).intValue();
            } catch (ClassCastException e) {
                HnLogger2.error(TAG, "getMAGICVersionCode is not a number", true);
            }
        }
        // If the field is absent or not an Integer, the previously cached value is returned, which
        // is 0 on first load.
        return magicSdkVersion;
    }

    public static void initMagicVersion() {
        int magicSdkInt = getMagicSdkInt();
        magicSdkVersion = magicSdkInt;
        // Thresholds are checked from highest down, so 10 gives 41 and 12 gives 50; anything below
        // 7, including 0, leaves magicType unchanged.
        if (magicSdkInt >= 17) {
            magicType = 90;
        } else if (magicSdkInt >= 11) {
            magicType = 50;
        } else if (magicSdkInt >= 10) {
            magicType = MAGIC_UI_41;
        } else if (magicSdkInt >= 9) {
            magicType = MAGIC_UI_40;
        } else if (magicSdkInt >= 8) {
            magicType = 31;
        } else if (magicSdkInt >= 7) {
            magicType = 30;
        }
        if (magicType == -1) {
            readMagicTypeFromProperty();
        }
    }

    /**
     * isMagicSdkAtLeast21:判断magic是否大于等于21
     *
     * @return boolean true为大于等于，false为小于
     */
    public static boolean isMagicSdkAtLeast21() {
        return magicSdkVersion >= 21;
    }
}
