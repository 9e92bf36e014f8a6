/*
 * Asks the server for the issues of one project changed since the last update date stored locally,
 * and reports the outcome through EventBus as an IssueRefreshEvent: 201 on success, 101 on
 * failure. run only delegates to refresh, so the same work can also run directly on the calling
 * thread. The date comes from IssueDao and is wrapped with the project id in an IssueRefreshVO for
 * the request. Every exit clears IssueRefreshUtil's running flag.
 */
package com.hihonor.crowdtestsdk.history.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.crowdtestsdk.bases.IssueItem;
import com.hihonor.crowdtestsdk.history.dao.IssueDao;
import com.hihonor.crowdtestsdk.history.utils.IssueRefreshUtil;
import com.hihonor.crowdtestsdk.history.vo.IssueRefreshEvent;
import com.hihonor.crowdtestsdk.history.vo.IssueRefreshVO;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Refresh POST runnable of problem list
 *
 */
@NBSInstrumented
public class IssueListRefreshPostRunnable implements Runnable {
    /**
     * Project whose issues are refreshed. A null or empty id fails at once, without a database or
     * network call.
     */
    public String projectId;

    public IssueListRefreshPostRunnable(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void run() {
        refresh();
    }

    public void refresh() {
        if (TextUtils.isEmpty(projectId)) {
            getDataFail();
            return;
        }

        IssueDao issueDao = new IssueDao();
        // The stored date is sent as given, so the request depends on what the local table holds
        // for this project.
        String tempSubUpdateStr = issueDao.getLastUpdatedDate(projectId);
        IssueRefreshVO mIssueRefreshVO = new IssueRefreshVO(projectId, tempSubUpdateStr);

        HttpResult hrs = HttpProjectAccess.getRefreshIssueList(mIssueRefreshVO);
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
            dataTmpLs = (List<IssueItem>) NBSGsonInstrumentation.fromJson(googleJson, hrs.content,
                    new TypeToken<List<IssueItem>>() {
                    }.getType());
        } catch (Exception e) {
            getDataFail();
            return;
        }
        // Only null fails here; an empty list is a success. A body of [] posts 201, while a body
        // of null parses to null and posts 101.
        if (dataTmpLs == null) {
            getDataFail();
            return;
        }
        // Refresh succeeded
        EventBus.getDefault().post(new IssueRefreshEvent(201));
        IssueRefreshUtil.setIsRun(false);
    }

    private void getDataFail() {
        //  Refresh failed
        EventBus.getDefault().post(new IssueRefreshEvent(101));
        IssueRefreshUtil.setIsRun(false);
    }
}
