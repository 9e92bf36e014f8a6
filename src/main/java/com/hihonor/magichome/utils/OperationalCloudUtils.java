/*
 * Reads settings from the cloud control config SDK by config name and key, returning the raw
 * string.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;

public class OperationalCloudUtils {
    private static final String TAG = "OperationalCloudUtils";

    /**
     * 从运营云获取包名即MaicHome的包名,否则从Mainfest文件获取并返回
     *
     * @return 包名
     */
    public static String getIotPackage() {
        String iotPackage = CloudControlConfigSdk.getInstance().getConfigValue("get_iot_package", "iot_package");
        // An empty or null cloud value falls back to MetaDataUtil.getMetaData with the same key.
        if (TextUtils.isEmpty(iotPackage)) {
            return MetaDataUtil.getMetaData("iot_package");
        }
         return iotPackage;
    }

    /**
     * 从运营云获取强制更新的跳转链接，未配置时为空
     *
     * @return 链接
     */
    public static String getForceUpdateLink() {
        // No fallback here: an unset config is returned as is.
        return CloudControlConfigSdk.getInstance().getConfigValue("force_update_link", "link");
    }

    /**
     * 从运营云获取IoT应用安装包的下载地址，未配置时为空
     *
     * @return 下载地址
     */
    public static String getIotApkDownloadUrl() {
        // Same lookup pattern, also without a fallback.
        return CloudControlConfigSdk.getInstance().getConfigValue("get_iot_apk_download_url", "download_url");
    }
}
