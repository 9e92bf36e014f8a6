/*
 * Pairs each plugin kind with a numeric type and a UI string, and offers lookups in both
 * directions that scan values() in order. The int constants repeat the NATIVE, H5 and RN types as
 * plain ints. PROTOCOL_TYPE (3) has no matching enum constant.
 */
package com.hihonor.magichome.pluginmanager.constant;

public enum Plugins {

    NATIVE(1, "plugin"),

    H5(2, "H5"),

    RN(4, "RN"),

    THIRD_APP(10000, "third_app");

    /**
     * 原生插件类型
     */
    public static final int NATIVE_TYPE = 1;

    /**
     * h5插件类型
     */
    public static final int H5_TYPE = 2;

    /**
     * 非APP协议类型
     */
    public static final int PROTOCOL_TYPE = 3;

    /**
     * RN插件
     */
    public static final int RN_TYPE = 4;

    private int mPluginType;
    private String mUiType;

    Plugins(int type, String ui) {
        this.mPluginType = type;
        this.mUiType = ui;
    }

    public int type() {
        return mPluginType;
    }

    public String ui() {
        return mUiType;
    }

    /**
     * 根据插件详情UI获取插件类型
     * @param ui 插件详情UI
     * @return 插件类型，未匹配时返回-1
     */
    public static int getTypeByUi(String ui) {
        // equals is called on the enum's own string, so a null argument simply fails to match and
        // returns -1. Matching is case-sensitive: "h5" returns -1, while "H5" returns 2.
        for (Plugins item : Plugins.values()) {
            if (item.ui().equals(ui)) {
                return item.type();
            }
        }
        return -1;
    }

    /**
     * 根据插件类型获取插件详情UI
     * @param type 插件类型
     * @return 插件详情UI，未匹配时返回null
     */
    public static String getUiByType(int type) {
        // For example, 10000 yields "third_app", and 3 yields null because no constant carries
        // type 3.
        for (Plugins item : Plugins.values()) {
            if (item.type() == type) {
                return item.ui();
            }
        }
        return null;
    }
}
