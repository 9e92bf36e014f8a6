/*
 * Fetches the current user's log upload history from the support server and appends the records to
 * the list handed to the AbstractRequestTask base. The constructor takes a snapshot of the SDK
 * user info, so request() uses the token and user id that existed when the task was built.
 * request() makes a blocking call and passes the returned records to addItemsIntoContent. Failures
 * are only logged and leave the list untouched, and the hash hooks do nothing: isSameHash answers
 * true and updateHash ignores its argument.
 */
package com.hihonor.android.support.task.feedback.log;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.utils.common.StringUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UploadHistQueryTask extends AbstractRequestTask<LogUploadLog> {

    private static final String TAG = "UploadHistTask";

    /**
     * Passed unchanged as the first argument of the history call.
     */
    private String code = null;

    private UserCallback userInfo = null;

    public UploadHistQueryTask(String code, Activity activity, List<LogUploadLog> data) {
        super(activity, null, data);
        this.code = code;
        // User info is read once here, not at request time.
        userInfo = SupportSDK.getUserInfo();
    }

    @Override
    public Boolean isSameHash(Integer hash) {
        // Every hash counts as matching, whatever its value.
        return true;
    }

    @Override
    public void request() {
        SupportServerApiService.ISupportServerApiService apiService = SupportServerApiService.getApiService(CoreManager.supportServerUrl);
        String accessToken = null, userId = null;
        // The assignments run only while the earlier checks pass, so a null userInfo leaves both
        // the token and the id null in the log below.
        if (this.userInfo == null
                || StringUtils.isEmpty(accessToken = userInfo.getAccessToken())
                || StringUtils.isEmpty(userId = userInfo.getUserId())) {
            Log.e(TAG, "userInfo error : \n"
                    + " userInfo is null ? " + (userInfo == null) + "\n"
                    + "accessToken is empty: " + StringUtils.isEmpty(accessToken) + "\n"
                    + "userid is empty : " + StringUtils.isEmpty(userId) + "\n"
            );
            return;
        }

        // The call carries only code, token and user id, with no signed header.
        Call<BaseResp<List<LogUploadLog>>> call = apiService.uploadLog(code, accessToken, userId);
        List<LogUploadLog> result = null;
        try {
            Response<BaseResp<List<LogUploadLog>>> resp = call.execute();
            BaseResp<List<LogUploadLog>> data = resp.body();
            // Retrofit gives a null body for a non-2xx response, so this branch logs the HTTP code
            // and the error body instead.
            if (data != null) {
                // getData may be null; it is passed on as it is, and the log counts it as 0 items.
                result = data.getData();
                addItemsIntoContent(result);
                Log.i(TAG, "query upload history successfully. " +
                        "total " + (result == null ? 0 : result.size())
                );
            } else {
                Log.i(TAG, "query upload history fail. body is null. " +
                        "result code is :" + resp.code() +
                        ". error body is :" + resp.errorBody()
                );
            }
        } catch (IOException e) {
            Log.e(TAG, "get upload history fail " + e.getMessage());
        }
    }

    @Override
    public void updateHash(Integer hash) {

    }
}
