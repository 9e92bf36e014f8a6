/*
 * Checks the signed-in user's access token against the support server on a background disk-IO
 * thread, and provides a SHA-256 hex digest helper. checkAccessToken schedules authVerification,
 * which reads user info from SupportSDK and calls the server synchronously. On result code 21707
 * or 21708 it invokes the host's registered refresh callback through refreshAccessToken. Nothing
 * is returned to the caller.
 */
package com.hihonor.android.support.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;

import java.security.MessageDigest;

import retrofit2.Call;
import retrofit2.Response;

public class ToolKit {

    private static final String TAG = "ToolKit";

    public static final String DIGEST_ALGORITHM_SHA256 = "SHA-256";

    public static final String CHARSET_NAME = "utf-8";
    
    /**
     * Returns quietly when there is no user info, no server URL or no service instance.
     */
    private void authVerification() {
        if (SupportSDK.getUserInfo() != null) {
            String accessToken = SupportSDK.getUserInfo().getAccessToken();
            String userOpenId = SupportSDK.getUserInfo().getUserId();
            if (!TextUtils.isEmpty(CoreManager.supportServerUrl)) {
                SupportServerApiService.ISupportServerApiService service = SupportServerApiService.getApiService(CoreManager.supportServerUrl);
                if (service == null) {
                    return;
                }
                Call<BaseResp<Object>> call = service.authVerification(userOpenId, accessToken);
                try {
                    // execute blocks until the response arrives, which is why checkAccessToken
                    // runs this off the main thread.
                    Response<BaseResp<Object>> baseRes = call.execute();
                    Log.i(TAG, "resp = " + baseRes.body());
                    if (baseRes.body() != null && (baseRes.body().getCode() == 21707 || baseRes.body().getCode() == 21708 )) {
                        refreshAccessToken();
                    }
                } catch (Exception e) {
                    Log.i(TAG, "authVerification error = " + e);
                }
            }
        }else {
            Log.i(TAG, "userinfo is nul");
        }
    }

    /**
     * 获取字符串的SHA256摘要值
     *
     * @param data 数据
     * @return 摘要值
     */
    public static String getSha256Val(String data) {
        return getShaVal(data, DIGEST_ALGORITHM_SHA256);
    }

    /**
     * Returns an empty string on any failure, such as an unknown algorithm, an unsupported charset
     * or null data. Otherwise it returns lowercase hex with two characters per byte, which is 64
     * characters for SHA-256.
     */
    private static String getShaVal(String data, String algorithm) {
        String digest = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data.getBytes(CHARSET_NAME));
            byte[] hash = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte ab : hash) {
                String hex = Integer.toHexString(0xff & ab);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            digest = hexString.toString();
        } catch (Exception e) {
            Log.e(TAG, "Sha256Val fail" + e);
        }
        return digest;
    }
    
    /**
     * Does nothing unless the host has registered a refresh callback with SupportSDK.
     */
    private void refreshAccessToken() {
        if (SupportSDK.getNotifyRefreshToken() != null) {
            SupportSDK.getNotifyRefreshToken().refreshToken();
        }
    }

    /**
     * ArchTaskExecutor is a restricted AndroidX API, hence the suppression. Scheduling errors are
     * logged and not rethrown.
     */
    @SuppressLint("RestrictedApi")
    public void checkAccessToken(){
        try {
            ArchTaskExecutor.getInstance().executeOnDiskIO(() -> authVerification());
        } catch (Exception e) {
            Log.e(TAG, "SupportSDK stopService error " + e);
        }
    }

}
