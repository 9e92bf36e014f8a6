/*
 * Downloads the product protocol configuration from the cloud and saves it locally as JSON.
 * requestNewJson first checks the storage path. executeDownload then initialises the HTTPS service
 * and checks connectivity. downloadProductJson fetches and parses the protocol map, and writeJson
 * serialises it with Gson and writes it. Each stage returns false on failure, so true means a
 * non-empty map was downloaded and writeToLocal reported success.
 */
package com.hihonor.hwddmp.configmanage;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NetUtils;

import java.util.Map;

/**
 * 云侧配置请求类
 */
public class CloudConfigRequest {
    private static final String TAG = "CloudConfigRequest";

    private CloudConfigRequest() {
    }

    private static boolean downloadProductJson(Context context, HttpsApi https) {
        DeviceCloudRequestBody deviceCloudRequestBody = new DeviceCloudRequestBody();
        Map<String, DeviceCloudResp.ProtocolContent> productDataMap =
                ConfigJsonParser.parseProtocolInfoMap(
                        DeviceCloudProtocolInfoRequest.requestDeviceCloudProtocolInfo(context,
                                https, deviceCloudRequestBody));
        // An empty result returns before writeJson, so the existing local file is not overwritten
        // with an empty map.
        if (productDataMap.size() == 0) {
            return false;
        }
        return writeJson(context, productDataMap);
    }

    private static boolean executeDownload(Context context) {
        HttpsConfig httpsCfg = HttpsConfig.getInstance(context);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return false;
        }
        // init() runs before getHttpsService(), whose result is then checked for null.
        httpsCfg.init();
        HttpsApi https = httpsCfg.getHttpsService();
        if (https == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return false;
        }
        if (!NetUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "network not available");
            return false;
        }
        return downloadProductJson(context, https);
    }

    //无论本地json文件是否存在均进行一次下载
    public static boolean requestNewJson(Context context) {
        LogUtil.i(TAG,"download new file");
        // 检查目录是否可用
        if (!ConfigResourceManager.getInstance(context).checkPath()) {
            return false;
        }
        return executeDownload(context);
    }

    private static boolean writeJson(Context context,
        Map<String, DeviceCloudResp.ProtocolContent> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return ConfigResourceManager.getInstance(context)
                .writeToLocal(json);
    }
}
