/*
 * Runs a keyword search against the search service and replaces the task's content list with the
 * hits. request() builds a query map from the CoreManager globals (channel, region, language), the
 * search text and the optional category and product filters. It then calls the search endpoint
 * synchronously and asks for the first page of up to 30 hits. A null or empty query skips the
 * request. The list is cleared only after a successful response with hits arrives, so a failed
 * search keeps the previous results.
 */
package com.hihonor.android.support.task.search;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.HitItem;
import com.hihonor.android.support.bean.SearchHit;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.search.SearchResp;
import com.hihonor.android.support.net.search.SearchServerApiService;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SearchTask extends AbstractRequestTask<HitItem> {

    /**
     * Search text; null or empty makes request() do nothing.
     */
    private String q;
    /**
     * Optional filters, set only by the four-argument constructor and sent only when non-empty.
     */
    private String category;
    private String offerings;

    public SearchTask(Activity activity, String q) {
        // Each task starts with its own empty result list.
        super(activity, null, new ArrayList<HitItem>());
        this.q = q;
    }

    public SearchTask(Activity activity, String q, String category, String offerings) {
        this(activity, q);
        this.category = category;
        this.offerings = offerings;
    }


    @Override
    public Boolean isSameHash(Integer hash) {
        return true;
    }

    @Override
    public void request() {
        if (q != null && !q.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put("qAppName", "SupportSDK");
            params.put("release_channel", CoreManager.channel);
            params.put("applicable_region", CoreManager.countriesCode);
            params.put("language", CoreManager.languageCode);
            // Paging is fixed: page 1 with 30 hits, so hits past the 30th are never fetched.
            params.put("pageNo", 1);
            params.put("pageSize", 30);
            params.put("q", q);
            if (category != null && !category.isEmpty()) {
                params.put("produce_features", this.category);
            }
            if (offerings != null && !offerings.isEmpty()) {
                params.put("applicable_product_code", this.offerings);
            }
            Call<SearchResp> call = SearchServerApiService.getApiService(CoreManager.searchApiBaseUrl).search(params);
            SearchResp resp = null;
            try {
                Response<SearchResp> response = call.execute();
                // Hits are read only from a 2xx response with a non-null body; everything else is
                // logged.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    resp = response.body();
                    if (resp != null) {
                        SearchHit hits = resp.getHits();
                        if (hits != null) {
                            // Clearing before adding makes each search replace the results rather
                            // than append to them; it happens only once hits are non-null.
                            clearContent();
                            addItemsIntoContent(hits.getHits());
                        }
                    }
                } else {
                    Log.e("SearchTask", "request fail : " + response.toString());
                }
            } catch (IOException e) {
                Log.e("CommentLogReportTask", "net error msg: " + e.toString());
            }
        }
    }

    @Override
    public void updateHash(Integer hash) {

    }
}
