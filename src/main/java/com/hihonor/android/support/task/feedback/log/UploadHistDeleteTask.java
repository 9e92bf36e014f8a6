/*
 * Runs on an AsyncTask worker thread and asks the support server to delete one upload-history
 * record, identified by the serial given at construction. doInBackground takes the app code and
 * key from the shared CoreManager config, and the access token and user id from the SDK user
 * callback. It sends a signed delete request only when all four values are present and the serial
 * is non-null. The outcome is only logged, and every path returns null.
 */
package com.hihonor.android.support.task.feedback.log;

import android.os.AsyncTask;
import android.util.Log;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.common.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import retrofit2.Call;

/**
 * delete upload history
 */
@NBSInstrumented
public class UploadHistDeleteTask extends AsyncTask {

    private static final String TAG = "UploadHistDeleteTask";

    /**
     * Serial of the record to delete; when it is null, doInBackground logs and stops before
     * building any request.
     */
    private Long serial = null;

    public UploadHistDeleteTask(Long serial) {
        this.serial = serial;
    }

    @Override
    public Void doInBackground(Object... params) {
        SupportServerApiService.ISupportServerApiService apiService = SupportServerApiService.getApiService(CoreManager.supportServerUrl);
        UserCallback userInfo = SupportSDK.getUserInfo();
        String appcode = null, appKey = null, accessToken = null, userId = null;
        // The assignments inside the condition happen only as far as evaluation gets, so a null
        // config leaves both appcode and appKey null for the log at the end.
        if (CoreManager.config != null && (appcode = CoreManager.config.getAppCode()) != null && (appKey = CoreManager.config.getAppKey()) != null) {
            // Short-circuiting means a null userInfo leaves accessToken and userId null, and the
            // error log below reports them from those values.
            if (userInfo != null && !StringUtils.isEmpty(accessToken = userInfo.getAccessToken()) && !StringUtils.isEmpty(userId = userInfo.getUserId())) {
                if (serial == null) {
                    Log.e(TAG, "serial is null, delete operation will not execute.");
                    return null;
                }
                // The auth header is derived from the app code and key; execute() blocks, which
                // relies on doInBackground running off the main thread.
                Call<BaseResp<Object>> call = apiService.deleteUploadLog(SignUtils.authHeader(appcode, appKey), appcode, accessToken, userId, serial);
                try {
                    BaseResp<Object> resp = call.execute().body();
                    // Success means a body whose code equals 0; a missing body or any other code
                    // goes to the error log.
                    if (resp != null && resp.getCode() != null && resp.getCode().equals(0)) {
                        Log.i(TAG, "delete upload history success. serial is " + serial + ".");
                    } else {
                        Log.e(TAG, "delete log upload history " + (serial != null ? serial : "") + " error : " + (resp != null ? resp.toString() : ""));
                    }
                } catch (IOException e) {
                    Log.e(TAG
                            , "delete log upload history " +
                                    (serial != null ? serial : "") + " error! " + e.getMessage()
                    );
                }
                return null;
            } else {
                Log.e(TAG, "userInfo error : \n"
                        + " userInfo is null ? " + (userInfo == null) + "\n"
                        + "accessToken is empty: " + StringUtils.isEmpty(accessToken) + "\n"
                        + "userid is empty : " + StringUtils.isEmpty(userId) + "\n"
                );
                return null;
            }
        }
        // Reached only when config, appcode or appKey is missing.
        Log.e(TAG, "appcode is null ? : " + (appcode == null) + "\nappKey is null ? : " + (appKey == null));
        return null;
    }
}
