/*
 * Fetches the user's comment history in the background, parses it from JSON and stores it through
 * CommentHistoryDao. The outcome is posted on the default EventBus as a CommentHistoryEvent with
 * code 101, 300 or 201. Every return path also clears the CommentHistoryUtil run flag, and the
 * flag is cleared after the event is posted.
 */
package com.hihonor.crowdtestsdk.personal.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpBaseAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.personal.dao.CommentHistoryDao;
import com.hihonor.crowdtestsdk.personal.utils.CommentHistoryUtil;
import com.hihonor.crowdtestsdk.personal.vo.CommentHistory;
import com.hihonor.crowdtestsdk.personal.vo.CommentHistoryEvent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class CommentHistoryGetRunnable implements Runnable {
    /**
     * Shared exit for every failure case: posts code 101, then clears the run flag.
     */
    private void getDataFail() {
        EventBus.getDefault().post(new CommentHistoryEvent(101));
        CommentHistoryUtil.setIsRun(false);
    }

    /**
     * Exit for a well-formed but empty list: posts code 300 and clears the flag without touching
     * the DAO.
     */
    private void getDataEmpty() {
        EventBus.getDefault().post(new CommentHistoryEvent(300));
        CommentHistoryUtil.setIsRun(false);
    }

    @Override
    public void run() {
        HttpResult httpResult = HttpProjectAccess.getCommentHistoryList();
        if (HttpBaseAccess.isHttpResultCorrect(httpResult)) {
            List<CommentHistory> commentHistoryList;
            // Passing the first check is not enough: blank content, or a response that
            // isResponseOK rejects, also takes the failure exit.
            if (TextUtils.isEmpty(httpResult.content) || !httpResult.isResponseOK()) {
                getDataFail();
                return;
            }
            try {
                // The TypeToken keeps the List element type for Gson; any exception thrown while
                // parsing is treated as a failure.
                commentHistoryList =
                        (List<CommentHistory>) NBSGsonInstrumentation.fromJson(
                                new Gson(),
                                httpResult.content,
                                new TypeToken<List<CommentHistory>>() {
                                }.getType());
            } catch (Exception e) {
                getDataFail();
                L.i("BETACLUB_SDK_ALL", "[CommentHistoryGetRunnable.run]Error!");
                return;
            }

            // Gson returns null for content such as the JSON literal null, so that case also
            // fails.
            if (commentHistoryList == null) {
                getDataFail();
                return;
            }
            if (commentHistoryList.isEmpty()) {
                getDataEmpty();
                return;
            }
            // Only a non-empty list reaches this point: rows are inserted, the last refresh time
            // is recorded, code 201 is posted, and the flag is cleared last.
            CommentHistoryDao commentHistoryDao = new CommentHistoryDao();
            commentHistoryDao.insertAll(commentHistoryList);
            CommentHistoryUtil.setCommentHistoryLastRefreshTime();
            EventBus.getDefault().post(new CommentHistoryEvent(201));
            CommentHistoryUtil.setIsRun(false);
        } else {
            getDataFail();
        }
    }
}
