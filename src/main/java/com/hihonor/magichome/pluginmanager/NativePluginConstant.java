/*
 * Holds the package names of the native plugins as mutable static fields. It picks the ".beta"
 * variants only when resolveVersionType(true) returns 2 and the PREF_APP_PLUGIN_PACKAGE_WITH_BETA
 * preference is true, and the release names otherwise. The static initializer makes this choice
 * once, when the class is first used, reading the preference through
 * HonorApplication.getContext(). resetConfig runs the same selection again, so callers can
 * re-apply it after the preference or version type changes. Code that reads a field gets whatever
 * value was assigned last.
 */
package com.hihonor.magichome.pluginmanager;

import android.util.Log;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;

/** 插件PackageName常量类 */
public class NativePluginConstant {
    public static final String TAG = "NativePluginConstant";

    // 音频助手插件
    public static String audioAssistantPackage;
    /**
     * Like every field here, this has a release value and a beta value, which is the release name
     * plus ".beta".
     */
    public static String audioAssistantEcoPackage;
    // 路由器插件
    public static String routerPackage;
    public static String hdPartnerPackage;
    public static String mideaPackage;
    public static String xiaotunPackage;
    public static String lightingPackage;

    static {
        // The beta names need both conditions. Any version type other than 2 gets the release
        // names, whatever the preference says.
        int configVerType = BuildConfigUtil.getInstance().resolveVersionType(true);
        boolean withBeta =
                PrefManager.getBoolean(HonorApplication.getContext(), PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA);
        Log.i(TAG, " static configVerType = " + configVerType + " withBeta = " + withBeta);
        // For example, with type 2 and the preference false, routerPackage stays
        // "com.hihonor.routerplugin".
        if (2 == configVerType && withBeta) {
            audioAssistantPackage = "com.hihonor.audioassistantplugin.beta";
            audioAssistantEcoPackage = "com.hihonor.audioassistantplugin.eco.beta";
            routerPackage = "com.hihonor.routerplugin.beta";
            hdPartnerPackage = "com.hihonor.hdpartnerplugin.beta";
            mideaPackage = "com.hihonor.south.midea.beta";
            xiaotunPackage = "com.xiaotun.honorplugin.beta";
            lightingPackage = "com.nvc.lighting.honor_lamp.beta";
        } else {
            audioAssistantPackage = "com.hihonor.audioassistantplugin";
            audioAssistantEcoPackage = "com.hihonor.audioassistantplugin.eco";
            routerPackage = "com.hihonor.routerplugin";
            hdPartnerPackage = "com.hihonor.hdpartnerplugin";
            mideaPackage = "com.hihonor.south.midea";
            xiaotunPackage = "com.xiaotun.honorplugin";
            lightingPackage = "com.nvc.lighting.honor_lamp";
        }
    }

    /**
     * 重新读取配置并设置插件包名
     */
    public static void resetConfig() {
        // Repeats the static initializer's logic line for line. Both places must list the same
        // fields and names, or a reset would leave values that differ from the ones set at
        // startup.
        int configVerType = BuildConfigUtil.getInstance().resolveVersionType(true);
        boolean withBeta =
                PrefManager.getBoolean(HonorApplication.getContext(), PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA);
        Log.i(TAG, " resetConfig configVerType = " + configVerType + " withBeta = " + withBeta);
        // Each field is assigned in both branches, so after a reset no field keeps a value from
        // the previous mode.
        if (2 == configVerType && withBeta) {
            audioAssistantPackage = "com.hihonor.audioassistantplugin.beta";
            audioAssistantEcoPackage = "com.hihonor.audioassistantplugin.eco.beta";
            routerPackage = "com.hihonor.routerplugin.beta";
            hdPartnerPackage = "com.hihonor.hdpartnerplugin.beta";
            mideaPackage = "com.hihonor.south.midea.beta";
            xiaotunPackage = "com.xiaotun.honorplugin.beta";
            lightingPackage = "com.nvc.lighting.honor_lamp.beta";
        } else {
            // The release branch, also used when the preference read returns false.
            audioAssistantPackage = "com.hihonor.audioassistantplugin";
            audioAssistantEcoPackage = "com.hihonor.audioassistantplugin.eco";
            routerPackage = "com.hihonor.routerplugin";
            hdPartnerPackage = "com.hihonor.hdpartnerplugin";
            mideaPackage = "com.hihonor.south.midea";
            xiaotunPackage = "com.xiaotun.honorplugin";
            lightingPackage = "com.nvc.lighting.honor_lamp";
        }
    }
}
