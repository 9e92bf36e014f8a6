/*
 * Pages through device knowledge articles for one offering code. It reuses the parent's paging
 * fields, content handling and static cache hash, and replaces only request with its own
 * parameters and endpoint. Unlike the parent, it never records a cache hash after loading.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 查找设备知识的异步任务
 *
 */
public class FindDeviceKnowTask extends FindProblemKnowTask {
    public static final String TAG = "FindDeviceKnowTask";

    /**
     * The offering code comes from the caller for each task, not from CoreManager.offeringCode.
     */
    private String offeringCode;

    /**
     * 构造方法 FindDeviceKnowTask
     */
    public FindDeviceKnowTask() {
    }

    /**
     * 构造方法 FindDeviceKnowTask
     *
     * @param activity     Activity
     * @param offeringCode offeringCode
     * @param pageSize     pageSize
     * @param loadMore     loadMore
     * @param curPage      curPage
     */
    public FindDeviceKnowTask(Activity activity,
                              String offeringCode,
                              Integer pageSize,
                              Boolean loadMore,
                              Integer curPage) {
        // Passing null as the category selects the parent constructor that gives this task its own
        // new empty content list and no lock.
        super(activity, null, pageSize, loadMore, curPage);
        this.offeringCode = offeringCode;
    }


    @Override
    public void request() {
        Map<String, Object> nameValuePairs = new HashMap<>();
        // The country code is sent under the key regionCode here, not countriesCode as in the
        // sibling tasks.
        nameValuePairs.put("regionCode", CoreManager.countriesCode);
        nameValuePairs.put("channel", CoreManager.channel);
        nameValuePairs.put("languageCode", CoreManager.languageCode);
        nameValuePairs.put("offeringCode", offeringCode);
        // Page number and size are sent as given, without the "1" and "7" defaults that the parent
        // request applies.
        nameValuePairs.put("curPage", getCurPage());
        nameValuePairs.put("pageSize", getPageSize());
        if (null != CoreManager.defaultLanguageCode && !CoreManager.defaultLanguageCode.isEmpty()) {
            nameValuePairs.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }

        if (null == CoreManager.getKnowledgeServerUrl() || CoreManager.getKnowledgeServerUrl().isEmpty()) {
            return;
        }

        KnowledgeApiService knowledgeApiService = KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl());
        Call<BaseResp<ProblemKnowBean>> call = knowledgeApiService.findDeviceKnow(nameValuePairs);

        try {
            Response<BaseResp<ProblemKnowBean>> response = call.execute();
            BaseResp<ProblemKnowBean> dataResp = response.body();
            // The response is stored before the content is updated, and a null body is stored too.
            setResp(dataResp);
            if (null != dataResp) {
                List<ProblemKnowBean> problemKnowList = dataResp.getrList();
                // When loadMore is true, the new page is appended to the items already loaded;
                // otherwise the list is replaced.
                if (!getLoadMore()) {
                    clearContent();
                }
                if (problemKnowList == null || problemKnowList.size() == 0) {
                    Log.i(TAG, "findDeviceKnow request result is empty");
                } else {
                    Log.i(TAG, "findDeviceKnow request result size = " + problemKnowList.size());
                    addItemsIntoContent(problemKnowList);
                }
            } else {
                // A null body sets the content itself to null instead of clearing it.
                setContent(null);
            }
        } catch (Exception e) {
            // If execute throws, neither the response nor the content is changed.
            Log.e(TAG, "net error msg: " + e.toString());
        }
    }
}
