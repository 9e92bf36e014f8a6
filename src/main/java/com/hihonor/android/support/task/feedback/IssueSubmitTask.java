/*
 * Submits a list of user issues to the support server and passes the response to the base request
 * task. request() checks the shared config, then the issue list, then the server URL, and returns
 * early with a log entry if any of them is missing. It signs the call with the app code and key
 * and executes it synchronously. The response body, even when null, is wrapped in a one-element
 * list and stored through setContent. isSameHash always answers true and updateHash is empty, so
 * this task keeps no hash state.
 */
package com.hihonor.android.support.task.feedback;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * IssueSubmitTask
 */
public class IssueSubmitTask extends AbstractRequestTask<BaseResp> {

    private static final String TAG = "IssueSubmitTask";

    private List<Issue> issues;

    public IssueSubmitTask(List<Issue> issues, Activity activity) {
        super(activity, null, null);
        this.issues = issues;
    }

    @Override
    public Boolean isSameHash(Integer pageSize) {
        // The answer is true for every pageSize because nothing is tracked to compare against.
        return true;
    }

    @Override
    public void updateHash(Integer pageSize) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void request() {
        Log.i(TAG, "issues submit start");
        // The config supplies the app code and key, which are used both for the signature header
        // and as the request's app code parameter.
        FunctionConfig functionConfig = CoreManager.config;
        if (functionConfig == null) {
            Log.e(TAG, "Config is empty.Can't get appcode and appKey.");
            return;
        }

        // The signature is computed before the list and URL checks, so it is built even on the
        // paths that return early.
        String sign = SignUtils.authHeader(functionConfig.getAppCode(), functionConfig.getAppKey());

        if (issues == null || issues.isEmpty()) {
            Log.e(TAG, "issues is empty or null");
            return;
        } else {
            Log.i(TAG, "issues size is : " + issues.size());
            // Only the first issue is logged, and only its type and question length rather than
            // its text; a null first element is logged but does not stop the submit.
            if (issues.get(0) != null) {
                Log.i(TAG, "issues type is : " + issues.get(0).getType());
                Log.i(TAG, "issues content len is : " + issues.get(0).getQuestion().length());
            } else {
                Log.e(TAG, "issues is null");
            }
        }

        if (StringUtils.isEmpty(CoreManager.supportServerUrl)) {
            Log.e(TAG, "supportServerUrl is empty.");
            return;
        }

        Call<BaseResp<Integer>> call =
                SupportServerApiService.getApiService(CoreManager.supportServerUrl)
                        .issues(sign, functionConfig.getAppCode(), issues);

        try {
            Response<BaseResp<Integer>> response = call.execute();
            if (response != null) {
                BaseResp<Integer> t = response.body();
                // setContent takes a list, so the body is wrapped in a one-element list; a null
                // body is still stored, which means readers of the content can find a null entry.
                List tempList = new ArrayList(1);
                tempList.add(t);
                setContent(tempList);
                if (t != null) {
                    Log.i(TAG, t.toString());
                } else {
                    Log.e(TAG, "response body is null");
                }
                // This message is logged for every non-null response, whatever its HTTP status.
                Log.i(TAG, "issues submit successfully.");
            } else {
                Log.i(TAG, "issues submit fail.");
            }
        } catch (Exception e) {
            // If execute() throws, setContent is never reached and the content stays unset.
            Log.e(TAG, "submit issues fail. " + e.getMessage());
        }
    }
}
