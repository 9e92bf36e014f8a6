/*
 * Assembles the request header map from the user agent, the currently selected watch, the
 * signed-in account, an app-wide id and the app version. getCommonHeaders just returns
 * getAppHeaders. Each call builds a fresh LinkedHashMap, so headers keep insertion order and
 * reflect state at the moment of the call. The device-id header falls back to the app id from
 * getKeyId when no watch is selected or its deviceId is empty.
 */
package com.dorbebex.kidswatch.app.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.base.bean.HonorAccountInfo;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 业务请求Header
 *
 */

public class HttpHeaderUtil {
    private static final String TAG = "HttpHeaderUtil";

    /**
     * Overwritten on every getAppHeaders call, so it holds the device seen by the latest call.
     */
    private static DeviceInfo currentDevice;

    /**
     * 通用的Header
     *
     * @return
     */
    public static Map<String, String> getCommonHeaders() {
        return getAppHeaders();
    }

    /**
     * 自定义业务Header
     *
     * @return
     */
    public static Map<String, String> getAppHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        String userAgent = UserAgentUtil.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("user-agent", userAgent);
        }
        //选中的设备
        currentDevice = WatchDeviceManager.getInstance().getCurrentDevice();
        // prod-id is left out entirely when no device is selected or its productId is null or
        // empty.
        if (currentDevice != null && !TextUtils.isEmpty(currentDevice.productId)) {//添加设备类型
            headers.put("prod-id", currentDevice.productId);
        }
        HonorAccountInfo accountInfo = BaseManager.getInstance().getAccountInfo();
        // The account's open id is sent as access-token; only a fixed message is logged, never the
        // value.
        if ((accountInfo != null) && !TextUtils.isEmpty(accountInfo.getOpenId())) {
            headers.put("access-token", accountInfo.getOpenId());
            Console.log.d(TAG, "at is set");
        }
        Context context = HonorApplicationUtil.getContext();
        // These four keys are added on every call, unlike the conditional ones above.
        headers.put(NetworkConstants.Params.HTTP_HEADER_DEVICE_ID, getDeviceId());
        headers.put(NetworkConstants.Params.HTTP_HEADER_KEY_ID, getKeyId());
        headers.put(NetworkConstants.Params.HTTP_HEADER_VERSION_NAME, ApkUtil.getVersionName(context));
        headers.put(NetworkConstants.Params.HTTP_HEADER_VERSION_CODE, ApkUtil.getVersionCodeString(context));

        return headers;

    }


    private static String getDeviceId() {
        // Reads the selected device again instead of using currentDevice, so the result does not
        // depend on getAppHeaders having run first.
        DeviceInfo selectDevice = WatchDeviceManager.getInstance().getCurrentDevice();
        if (selectDevice != null) {
            return TextUtils.isEmpty(selectDevice.deviceId) ? getKeyId() : selectDevice.deviceId;
        }
        // 如果设备Id为空,则使用getKeyId补全
        return getKeyId();
    }

    private static String getKeyId() {
        return SysUtil.getAppUuid(HonorApplicationUtil.getContext());
    }
}
