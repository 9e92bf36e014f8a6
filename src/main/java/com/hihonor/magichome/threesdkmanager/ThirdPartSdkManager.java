/*
 * Decides whether a named third-party SDK may be used and answers through a DeviceCallback with
 * onSuccess or onFail. checkSdkUsable answers onSuccess at once for builds that are not
 * preinstalled and for empty SDK names. Otherwise it fetches the config entry
 * "prdListForPreInstallSdk", whose value checkCanUse matches against the SDK name. Every branch
 * checks the callback for null, so a null callback simply receives no answer.
 */
package com.hihonor.magichome.threesdkmanager;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.LogUtil;

/**
 * <p>
 * 第三方sdk管理类
 **/
public class ThirdPartSdkManager implements IThirdPartSdkManager {
    private static final String TAG = ThirdPartSdkManager.class.getSimpleName() + "--";

    public ThirdPartSdkManager() {
    }

    /**
     * 获取单例
     *
     * @return ThirdPartSdkManager
     **/
    public static ThirdPartSdkManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    public static void checkCanUse(DeviceCallback deviceCallback, String sdk, boolean isSuccess, String value) {
        LogUtil.logInfoFormatted(TAG, true,
                "deviceLog_config checkCanUse sdk for pre install prd is {}", value);
        // An empty or null config value blocks nothing and reports success.
        if (TextUtils.isEmpty(value)) {
            if (deviceCallback != null) {
                deviceCallback.onSuccess("");
            }
            return;
        }
        // A plain substring test: with value "cameraSdk,lockSdk", sdk "lockSdk" reports onFail and
        // "doorSdk" reports onSuccess.
        boolean contain = value.contains(sdk);
        if (contain) {
            if (deviceCallback != null) {
                deviceCallback.onFail("", "");
            }
        } else {
            if (deviceCallback != null) {
                deviceCallback.onSuccess("");
            }
        }
    }

    /**
     * 第三方sdk是否可用判断
     *
     * @param sdk      第三方sdk
     * @param callback 第三方sdk响应结果
     **/
    public void checkSdkUsable(String sdk, DeviceCallback callback) {
        if (!BuildConfigUtil.getInstance().isPreinstall()) {
            if (callback != null) {
                callback.onSuccess("");
            }
            return;
        }
        // An empty SDK name succeeds without fetching the config.
        if (TextUtils.isEmpty(sdk)) {
            if (callback != null) {
                callback.onSuccess("");
            }
            return;
        }
        // The lambda receives the fetched value and passes it, with the same callback and SDK
        // name, to checkCanUse.
        ConfigInfoApiManager.getInstance().getConfigContentApi()
                .getConfigContentSync("prdListForPreInstallSdk",
                        (isSuccess, value) -> checkCanUse(callback, sdk, isSuccess, value));
    }

    public static final class SingleTonHolder {
        public static final ThirdPartSdkManager INSTANCE = new ThirdPartSdkManager();


        public static ThirdPartSdkManager getInstance() {
            return INSTANCE;
        }
    }
}
