/*
 * Builds RN plugin directory paths from File.separator, which is "/" on Android, for example
 * "/plugin/install/rn" and "/plugin/install/rn_temp". Each path starts with a separator and has no
 * root of its own, so it has to be joined onto a base directory. RnPluginBundleType declares no
 * members.
 */
package com.hihonor.magichome.pluginmanager.constant;

import java.io.File;

public class RnPluginConstant {
    /**
     * RN插件安装根目录
     */
    public static final String rnInstallDir = File.separator + "plugin"
            + File.separator + "install" + File.separator + "rn";

    /**
     * RN插件安装临时目录
     */
    public static final String rnTempDir = File.separator + "plugin" +
            File.separator + "install" + File.separator + "rn_temp";

    /**
     * 插件包内容缓存根目录
     */
    public static final String rnInnerPluginCacheDir = File.separator + "cache"
            + File.separator + "rn_inner_plugin";

    /**
     * RN插件包类型
     */
    public interface RnPluginBundleType {
    }
}
