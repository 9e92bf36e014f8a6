/*
 * Reports that a knowledge item was viewed. On a background thread it builds a parameter map from
 * the stored item id and from the country code and channel held in CoreManager. It then makes a
 * blocking Retrofit call to the knowledge server. The response is only checked so failures can be
 * logged, and every path returns null, so callers get no result.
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
 * Browse Log Report Task
 */
public class BrowseLogReportTask extends AsyncTask {

    private String knowledgeId;

    public BrowseLogReportTask(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    @Override
    public List<Object> doInBackground(Object[] objects) {
        // Delegates to the public reportBrowseLog, which can also be called directly; that call
        // blocks the calling thread until the request ends.
        return reportBrowseLog(objects);
    }

    public List<Object> reportBrowseLog(Object... objects) {
        // Without a configured knowledge server URL there is nowhere to send the record, so no
        // request is built.
        if (CoreManager.getKnowledgeServerUrl() == null) {
            return null;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("knowledgeId", knowledgeId);
        param.put("countrycode", CoreManager.countriesCode);
        param.put("channel", CoreManager.channel);

        Call<BaseResp<Object>> call =
                KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl())
                        .createKnowBrowseLog(param);

        try {
            // execute() runs the request synchronously; a network failure arrives as an
            // IOException and is only logged.
            Response<BaseResp<Object>> response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                // do nothing ...
            } else {
                Log.e("CommentLogReportTask", "request fail : " + response.toString());
            }
        } catch (IOException e) {
            Log.e("CommentLogReportTask", "net error msg: " + e.toString());
        }
        return null;
    }
}
