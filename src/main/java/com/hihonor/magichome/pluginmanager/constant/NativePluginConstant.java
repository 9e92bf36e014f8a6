/*
 * Holds the package names of the native plugins in mutable static fields and sets all of them to
 * either a ".beta" set or a plain set. The static block runs once, on the first use of the class.
 * It reads the version type, the beta preference and the variant flag, then passes them to
 * applyPackageConfig. resetConfig repeats the same reads, so the choice can be made again while
 * the process runs. The fields are volatile, so values written by a later reset are visible to
 * other threads that read them.
 */
package com.hihonor.magichome.pluginmanager.constant;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;

public class NativePluginConstant {

    private static final String TAG = NativePluginConstant.class.getSimpleName();

    public static volatile String routerPluginPackage;
    public static volatile String hdPartnerPluginPackage;
    public static volatile String southMideaPluginPackage;
    public static volatile String xiaotunPluginPackage;
    public static volatile String nvcLightingPluginPackage;
    /**
     * This is the only field with an initializer. The static block runs after it, and both
     * branches of applyPackageConfig overwrite it, so the value here is always replaced.
     */
    public static volatile String thirdDevicePluginPackage = "com.hihonor.thirddeviceplugin";
    public static volatile String sweeperPluginPackage;
    public static volatile String audioAssistantPluginPackage;
    public static volatile String audioAssistantEcoPluginPackage;

    static {
        // These reads happen when the class is first used, not at app start, so the preference
        // lookup depends on HonorApplicationUtil.getContext() being usable at that moment.
        int configVerType = BuildConfigUtil.getInstance().resolveVersionType(true);
        boolean withBeta = PrefManager.getBooleanPrefDefault(HonorApplicationUtil.getContext(),
                PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA);
        boolean isPackageVariant = PackageUtils.isPackageVariant();
        LogUtil.logInfo(TAG, " static configVerType = " + configVerType + " withBeta = " + withBeta);
        applyPackageConfig(configVerType, withBeta, isPackageVariant);
    }

    /**
     * Chooses the beta set only when all three conditions hold. For example, (2, true, false)
     * gives "com.hihonor.routerplugin.beta", while (2, true, true) and (1, true, false) both give
     * "com.hihonor.routerplugin". Callers can also invoke it directly with explicit values, which
     * skips the preference read.
     */
    public static void applyPackageConfig(int configVerType, boolean withBeta,
                                          boolean isPackageVariant) {
        // config version type 2 selects the beta plugin packages
        if (2 == configVerType && withBeta
                && !isPackageVariant) {
            // Each beta name is its plain counterpart from the else branch with ".beta" appended.
            // Both branches assign all nine fields, so a new plugin needs a line in each branch,
            // or its field keeps a stale value after a switch.
            NativePluginConstant.audioAssistantPluginPackage =
                    "com.hihonor.audioassistantplugin.beta";
            NativePluginConstant.audioAssistantEcoPluginPackage =
                    "com.hihonor.audioassistantplugin.eco.beta";
            NativePluginConstant.routerPluginPackage = "com.hihonor.routerplugin.beta";
            NativePluginConstant.hdPartnerPluginPackage = "com.hihonor.hdpartnerplugin.beta";
            NativePluginConstant.southMideaPluginPackage = "com.hihonor.south.midea.beta";
            NativePluginConstant.xiaotunPluginPackage = "com.xiaotun.honorplugin.beta";
            NativePluginConstant.nvcLightingPluginPackage =
                    "com.nvc.lighting.honor_lamp.beta";
            NativePluginConstant.thirdDevicePluginPackage =
                    "com.hihonor.thirddeviceplugin.beta";
            NativePluginConstant.sweeperPluginPackage =
                    "com.yx.honor.sweeper.beta";
        } else {
            NativePluginConstant.audioAssistantPluginPackage =
                    "com.hihonor.audioassistantplugin";
            NativePluginConstant.audioAssistantEcoPluginPackage =
                    "com.hihonor.audioassistantplugin.eco";
            NativePluginConstant.routerPluginPackage = "com.hihonor.routerplugin";
            NativePluginConstant.hdPartnerPluginPackage = "com.hihonor.hdpartnerplugin";
            NativePluginConstant.southMideaPluginPackage = "com.hihonor.south.midea";
            NativePluginConstant.xiaotunPluginPackage = "com.xiaotun.honorplugin";
            NativePluginConstant.nvcLightingPluginPackage = "com.nvc.lighting.honor_lamp";
            NativePluginConstant.thirdDevicePluginPackage = "com.hihonor.thirddeviceplugin";
            NativePluginConstant.sweeperPluginPackage = "com.yx.honor.sweeper";
        }
    }

    /**
     * Class initialization runs only once, so a change to the beta preference or version type
     * reaches these fields only through this method, or after the process restarts.
     */
    public static void resetConfig() {
        int configVerType = BuildConfigUtil.getInstance().resolveVersionType(true);
        boolean withBeta = PrefManager.getBooleanPrefDefault(HonorApplicationUtil.getContext(),
                PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA);
        boolean isPackageVariant = PackageUtils.isPackageVariant();
        LogUtil.logInfo(TAG, " resetConfig configVerType = " + configVerType + " withBeta = " + withBeta);
        applyPackageConfig(configVerType, withBeta, isPackageVariant);
    }
}
