/*
 * Builds a BaseUrlInfo from a GrsConfig address by copying each service address through the
 * matching getter and setter. Only the plugin libs base url depends on build state. On a test
 * channel whose resolved plugin type is 3, it is read from the app's own manifest meta-data.
 * Otherwise it is copied from the address like the other fields.
 */
package com.hihonor.magichome.configManager;

import android.content.pm.PackageManager;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.datastore.bean.GrsConfig;

public class AppRouteJsonParse {
    private static final String TAG = "AppRouteJsonParse";

    /**
     * Returns a new object on each call. The address must be non-null because every getter is
     * called on it without a check. versionType is never set here, so it stays 0. The ams value
     * comes from getAmsUrl, the one source getter whose name differs from its setter.
     */
    public static BaseUrlInfo buildBaseUrlInfo(GrsConfig.Address address) {
        BaseUrlInfo baseUrlInfo = new BaseUrlInfo();
        baseUrlInfo.setDevCloudBaseurl(address.getDevCloudBaseurl());
        baseUrlInfo.setSceneCloudBaserl(address.getSceneCloudBaserl());
        baseUrlInfo.setDiscoverCloudBaseUrl(address.getDiscoverCloudBaseUrl());
        baseUrlInfo.setDiscoverMallBaseUrl(address.getDiscoverMallBaseUrl());
        baseUrlInfo.setPluginMarketBaseUrl(address.getPluginMarketBaseUrl());
        baseUrlInfo.setAmsBaseUrl(address.getAmsUrl());
        baseUrlInfo.setMyMallBaseUrl(address.getMyMallBaseUrl());
        baseUrlInfo.setFeedBackBaseUrl(address.getFeedBackBaseUrl());
        baseUrlInfo.setMallPicBaseUrl(address.getMallPicBaseUrl());
        baseUrlInfo.setMallPicSearchBaseUrl(address.getMallPicSearchBaseUrl());
        baseUrlInfo.setHaUrl(address.getHaUrl());
        baseUrlInfo.setMiniSiteBaseUrl(address.getMiniSiteBaseUrl());
        baseUrlInfo.setContentBaseUrlDevPlat(address.getContentBaseUrlDevPlat());
        baseUrlInfo.setNewPrivacyUrl(address.getNewPrivacyUrl());
        baseUrlInfo.setDevicePrivacyUrl(address.getDevicePrivacyUrl());
        baseUrlInfo.setDeviceTestBaseUrl(address.getDeviceTestBaseUrl());
        baseUrlInfo.setNpsBaseUrl(address.getNpsBaseUrl());
        baseUrlInfo.setIntelligentBaseUrl(address.getIntelligentBaseUrl());
        baseUrlInfo.setIntelligentBaseSocket(address.getIntelligentBaseSocket());
        baseUrlInfo.setCoinBaseUrl(address.getCoinBaseUrl());
        // The plugin type is resolved before the channel check, so it is computed even when the
        // channel test is false.
        int resolvePluginType = BuildConfigUtil.getInstance().resolvePluginType();
        if (BuildConfigUtil.getInstance().isTestChannel() && resolvePluginType == 3) {
            // Test channel: plugin libs base url comes from the manifest meta-data
            String pluginLibsBaseUrl;
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which makes metaData get filled in.
                // The value under the key is cast to String, so a non-string value would throw
                // ClassCastException.
                pluginLibsBaseUrl = (String) HonorApplication.getInstance().getPackageManager().getApplicationInfo(HonorApplication.getInstance().getPackageName(), 128).metaData.get("debugapptesturl");
            } catch (PackageManager.NameNotFoundException e2) {
                // The lookup names this app's own package, so the checked exception is rethrown
                // unchecked and not recovered from.
                throw new RuntimeException(e2);
            }
            baseUrlInfo.setPluginLibsBaseUrl(pluginLibsBaseUrl);
        } else {
            // All other builds take the plugin libs url from the address like every other field.
            baseUrlInfo.setPluginLibsBaseUrl(address.getPluginLibsBaseUrl());
        }
        return baseUrlInfo;
    }
}
