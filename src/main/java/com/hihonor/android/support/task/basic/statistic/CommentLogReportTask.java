/*
 * Sends a rating for a knowledge item to the knowledge server on a background thread and ignores
 * the result. The item id comes from either constructor, and the score comes from the second
 * constructor or from setScore. RESOLVED and NOT_SOLVED are the two score values defined here.
 * Because doInBackground reads score only when it runs, setScore should be called before execute.
 * The request is a blocking Retrofit call, its outcome is only logged, and every path returns
 * null.
 */
package com.hihonor.android.support.task.basic.statistic;

import android.os.AsyncTask;
import android.util.Log;

import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Comment Log Report Task
 */
public class CommentLogReportTask extends AsyncTask<Integer, Integer, List<Object>> {
    /**
     * 已解决
     */
    public static final int RESOLVED = 5;

    /**
     * 未解决
     */
    public static final int NOT_SOLVED = 1;
    private String knowledgeId;
    /**
     * Stays null if the one-argument constructor is used and setScore is never called; it is then
     * placed in the request map as null.
     */
    private Integer score;

    public CommentLogReportTask(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public CommentLogReportTask(String knowledgeId, Integer score) {
        this.knowledgeId = knowledgeId;
        this.score = score;
    }

    @Override
    public List<Object> doInBackground(Integer... objects) {
        // No knowledge server URL means nothing is sent and the task ends with null.
        if (CoreManager.getKnowledgeServerUrl() == null) {
            return null;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("knowledgeId", knowledgeId);
        param.put("score", score);
        param.put("channel", CoreManager.channel);
        // The map carries only id, score and channel; unlike the browse report, no country code is
        // sent.
        Call<BaseResp<Object>> call =
                KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl())
                        .createKnowCommentLog(param);
        try {
            Response<BaseResp<Object>> response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                // do nothing ...
            } else {
                Log.e("CommentLogReportTask", "request fail : " + response.toString());
            }
        } catch (IOException e) {
            // Network failures from the synchronous execute() are logged and do not propagate.
            Log.e("CommentLogReportTask", "net error msg: " + e.toString());
        }
        return null;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
