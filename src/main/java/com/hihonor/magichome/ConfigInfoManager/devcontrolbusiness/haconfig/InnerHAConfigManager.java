/*
 * Singleton that delivers HA configuration to callers, preferring a HAConfigInfo built from
 * dev-cloud content and otherwise handing the request to OldHAConfigManager. getHAConfigInfo asks
 * the base class to read batch content asynchronously, then loadHAConfig checks the shared
 * configInfo field. If applyConfig has already filled it, the callback receives it directly. If
 * not, a backstop report is sent on non-variant packages and the old manager answers the callback.
 * applyConfig builds configInfo from the content map, whose keys come from the codes in
 * getContentCodes.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.haconfig;

import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base.BaseDevCloudControlManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.haconfig.OldHAConfigManager;
import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.api.DevCloudConfigConstant;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class InnerHAConfigManager extends BaseDevCloudControlManager implements IHAConfigApi {
    private InnerHAConfigManager() {

    }

    /**
     * 单例模式 静态内部类实现
     */
    static final class SingleTonHolder {
        /**
         * Created when the holder class is first loaded, that is, on the first getInstance call.
         */
        static final InnerHAConfigManager INSTANCE =
            new InnerHAConfigManager();

        static InnerHAConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例
     */
    public static InnerHAConfigManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Stays null until applyConfig runs; while it is non-null, requests are answered from it
     * instead of the old manager.
     */
    private HAConfigInfo configInfo;

    private void onContentCheckResult(Consumer<HAConfigInfo> callback, Boolean needDevCloud) {
        // A null Boolean counts as false. In the false branch nothing is delivered here, because
        // readDataFromContentPlatformIfNeed has already passed the callback to OldHAConfigManager.
        if (needDevCloud != null && needDevCloud) {
            LogUtil.logInfo(logTag, "getHAConfigInfo, data from dev cloud control platform");
            // 从云控后台读取，直接返回给callback
            notifyResult(callback, configInfo);
        } else {
            LogUtil.logInfo(logTag, "getHAConfigInfo, data from content platform");
        }
    }

    private void loadHAConfig(Consumer<HAConfigInfo> callback) {
        readDataFromContentPlatformIfNeed(callback,
            (needDevCloud) -> onContentCheckResult(callback, needDevCloud));
    }

    private void notifyResult(Consumer<HAConfigInfo> callback, HAConfigInfo configInfo) {
        if (callback == null) {
            LogUtil.logInfo(logTag, "notifyResult, callback is null");
            return;
        }
        callback.accept(configInfo);
    }

    protected void readDataFromContentPlatformIfNeed(Consumer<HAConfigInfo> callback,
        Consumer<Boolean> readCallback) {
        // A true result leads onContentCheckResult to pass this same configInfo to the caller's
        // callback.
        if (configInfo != null) {
            readCallback.accept(true);
            return;
        }

        LogUtil.logInfo(logTag, "readDataFromContentPlatformIfNeed, read from content platform");
        //兜底逻辑
        if (!PackageUtils.isPackageVariant()) {
            reportBackstopLogic("HAConfigManager", null);
        }
        // The false result is sent before the old manager is called, so the log line comes first
        // and the old manager alone answers the callback.
        readCallback.accept(false);
        OldHAConfigManager.getInstance().getHAConfigInfo(callback);
    }

    /**
     * Content is read first so that applyConfig can fill configInfo before loadHAConfig decides
     * which source answers.
     */
    @Override
    public void getHAConfigInfo(Consumer<HAConfigInfo> callback) {
        // 读内容配置
        readBatchContentAsync(() -> loadHAConfig(callback));
    }

    @Override
    public List<String> getContentCodes() {
        return DevCloudConfigConstant.CONNECTION_EVENT_NAMES;
    }

    @Override
    public void applyConfig(Map<String, String> contentMap) {
        LogUtil.logInfo(logTag, "initContent");
        // Each section is parsed on its own from its key in the map, with JSON5 parsing.
        HAConfigInfo.DeviceConnecting deviceConnecting =
            GsonUtil.fromJson5(contentMap.get("deviceConnecting"),
                HAConfigInfo.DeviceConnecting.class);
        HAConfigInfo.PluginDownload pluginDownload =
            GsonUtil.fromJson5(contentMap.get("pluginDownload"),
                HAConfigInfo.PluginDownload.class);
        HAConfigInfo.ApiHAErrorCode apiHAErrorCode =
            GsonUtil.fromJson5(contentMap.get("apiHAErrorCode"),
                HAConfigInfo.ApiHAErrorCode.class);
        HAConfigInfo.BleDeviceRegister bleDeviceRegister =
            GsonUtil.fromJson5(contentMap.get("bleDeviceRegister"),
                HAConfigInfo.BleDeviceRegister.class);
        HAConfigInfo.H5DeviceErrorCode h5DeviceErrorCode =
            GsonUtil.fromJson5(contentMap.get("h5DeviceErrorCode"),
                HAConfigInfo.H5DeviceErrorCode.class);
        HAConfigInfo.DeviceDiscover deviceDiscover =
            GsonUtil.fromJson5(contentMap.get("deviceDiscover"),
                HAConfigInfo.DeviceDiscover.class);

        // A new object replaces the old one, so a section missing from this map does not carry
        // over from an earlier apply.
        configInfo = new HAConfigInfo();
        configInfo.setDeviceConnecting(deviceConnecting);
        configInfo.setPluginDownload(pluginDownload);
        configInfo.setApiHAErrorCode(apiHAErrorCode);
        configInfo.setBleDeviceRegister(bleDeviceRegister);
        configInfo.setH5DeviceErrorCode(h5DeviceErrorCode);
        configInfo.setDeviceDiscover(deviceDiscover);
    }
}
