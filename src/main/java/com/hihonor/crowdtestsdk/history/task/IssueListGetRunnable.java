/*
 * Fetches the issue list over HTTP on whatever thread runs it and reports the outcome only through
 * EventBus, as an IssueEvent with code 201 or 101. Either way it clears IssueUtil's running flag
 * as the last step.
 */
package com.hihonor.crowdtestsdk.history.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.crowdtestsdk.bases.IssueItem;
import com.hihonor.crowdtestsdk.history.utils.IssueUtil;
import com.hihonor.crowdtestsdk.history.vo.IssueEvent;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Obtain the Runnable of the problem list
 *
 */
@NBSInstrumented
public class IssueListGetRunnable implements Runnable {
    @Override
    public void run() {
        HttpResult hrs = HttpProjectAccess.getIssueList();
        if (hrs == null) {
            getDataFail();
            return;
        }

        if (TextUtils.isEmpty(hrs.content) || !hrs.isResponseOK()) {
            getDataFail();
            return;
        }

        List<IssueItem> dataTmpLs;
        try {
            Gson googleJson = new Gson();
            // Gson turns the JSON body into a list of IssueItem through the instrumentation
            // wrapper. A syntax or type error lands in the catch and counts as failure.
            dataTmpLs = (List<IssueItem>) NBSGsonInstrumentation.fromJson(googleJson, hrs.content,
                    new TypeToken<List<IssueItem>>() {
                    }.getType());
        } catch (Exception e) {
            getDataFail();
            return;
        }
        // The parsed list is only checked, never kept. A body of [] parses to an empty list and
        // fails here, unlike the refresh task, which accepts it.
        if (dataTmpLs == null || dataTmpLs.isEmpty()) {
            getDataFail();
            return;
        }
        // Refresh succeeded
        IssueUtil.setIssueLastRefreshTime();
        EventBus.getDefault().post(new IssueEvent(201));
        IssueUtil.setIsRun(false);
    }

    /**
     * Shared exit for every failure branch. It posts 101 and clears the same flag the success path
     * clears.
     */
    private void getDataFail() {
        //  Refresh failed.
        EventBus.getDefault().post(new IssueEvent(101));
        IssueUtil.setIsRun(false);
    }
}
