/*
 * Downloads the content-platform printer protocol config and passes it to ConfigResourceManager to
 * check and store. requestNewConfig checks the network, points the shared HttpsConfig at the
 * content-platform URL, runs the request on the calling thread and streams the response body into
 * saveAndCheckCpConfig. Each failed step logs and returns false.
 */
package com.hihonor.hwddmp.configmanage;

import android.content.Context;

import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsCodeHandler;
import com.hihonor.hwddmp.resourcehttp.HttpsConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NetUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ContentPlatformConfigRequest {

    private static final String TAG = "ContentPlatformConfigRequest";

    /**
     * May return null, which requestNewConfig checks before using the body.
     */
    private static ResponseBody getPrinterProtocolConfigResponseBody(HttpsApi httpsApi) throws IOException {
        ResponseBody body = HttpsCodeHandler.handleResponse(httpsApi.getPrinterProtocolConfig().execute());
        return body;
    }

    public static boolean requestNewConfig(Context context) {
        boolean result = false;
        ResponseBody body;
        if (!NetUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "network not available");
            return result;
        }

        HttpsConfig httpsCfg = HttpsConfig.getInstance(context);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return result;
        }

        String contentPlatformUrl = ResourceEnvConfig.getInstance().getCpUrlWithDeviceCloud();
        // Must run before getHttpsService so the service is built for the content-platform URL.
        httpsCfg.init(contentPlatformUrl);
        HttpsApi httpsApi = httpsCfg.getHttpsService();
        if (httpsApi == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return result;
        }
        try {
            body = getPrinterProtocolConfigResponseBody(httpsApi);
            if (body == null) {
                LogUtil.e(TAG, "body null");
                return result;
            }

            // Closes the response body once saving finishes, including when saveAndCheckCpConfig
            // throws an unchecked exception.
            try (body) {
                result = ConfigResourceManager.getInstance(context).saveAndCheckCpConfig(
                        body.byteStream());
                if (result) {
                    LogUtil.i(TAG, "requestNewConfig success");
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "io exception:" + e.getMessage());
        }
        return result;
    }
}
