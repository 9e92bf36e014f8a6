/*
 * Sends the current account and the newest update date already stored in CommentHistoryDao to the
 * server, then adds the returned comment history entries to the DAO. The outcome is posted on
 * EventBus as a CommentHistoryRefreshEvent with code 101 or 201. Every return path clears the
 * CommentHistoryRefreshUtil run flag after posting.
 */
package com.hihonor.crowdtestsdk.personal.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.personal.dao.CommentHistoryDao;
import com.hihonor.crowdtestsdk.personal.utils.CommentHistoryRefreshUtil;
import com.hihonor.crowdtestsdk.personal.vo.CommentHistory;
import com.hihonor.crowdtestsdk.personal.vo.CommentHistoryRefreshEvent;
import com.hihonor.crowdtestsdk.personal.vo.CommentHistoryRefreshVO;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class CommentHistoryRefreshPostRunnable implements Runnable {

    /**
     * Failure exit: posts code 101 and clears the refresh run flag.
     */
    private void getDataFail() {
        EventBus.getDefault().post(new CommentHistoryRefreshEvent(101));
        CommentHistoryRefreshUtil.setIsRun(false);
    }

    @Override
    public void run() {
        CommentHistoryDao commentHistoryDao = new CommentHistoryDao();
        // The stored date is read before the request so the VO can pair it with the account from
        // PreferenceUtils.
        String lastUpdatedDate = commentHistoryDao.getLastUpdatedDate();
        CommentHistoryRefreshVO commentHistoryRefreshVO =
                new CommentHistoryRefreshVO(PreferenceUtils.getCurrentUserAccount(), lastUpdatedDate);
        HttpResult httpResult = HttpProjectAccess.getCommentHistoryUpdateDate(commentHistoryRefreshVO);
        List<CommentHistory> commentHistoryList;
        // Unlike the plain fetch, this task tests only for null here and then checks the content
        // and isResponseOK.
        if (httpResult == null) {
            getDataFail();
            return;
        }
        if (TextUtils.isEmpty(httpResult.content) || !httpResult.isResponseOK()) {
            getDataFail();
            return;
        }
        try {
            commentHistoryList = (List<CommentHistory>) NBSGsonInstrumentation.fromJson(new Gson(),
                    httpResult.content, new TypeToken<List<CommentHistory>>() {
                    }.getType());
        } catch (Exception e) {
            getDataFail();
            L.i("BETACLUB_SDK_ALL", "[CommentHistoryRefreshPostRunnable.run]Error!");
            return;
        }
        // A null parse result fails, but an empty list does not: it goes to insertAll and still
        // ends with code 201, and no separate empty event exists.
        if (commentHistoryList == null) {
            getDataFail();
            return;
        }
        new CommentHistoryDao().insertAll(commentHistoryList);
        EventBus.getDefault().post(new CommentHistoryRefreshEvent(201));
        CommentHistoryRefreshUtil.setIsRun(false);
    }

}
