/*
 * Fetches the product category list from the knowledge server and places it in the shared content
 * list held by the base task. Request parameters are read from CoreManager static fields each time
 * request runs. The call is synchronous, so request blocks its thread until the server answers or
 * fails. After a non-empty result a parameter hash is recorded through the base class, and
 * isSameHash compares later hashes against one static value shared by every instance.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 查找商品目录的异步任务
 *
 */
public class FindCategoryTask extends AbstractRequestTask<CategoryBean> {
    public static final String TAG = "FindCategoryTask";

    /**
     * Shared by all instances and null until updateHash first runs, so isSameHash returns false
     * before then.
     */
    private static Integer categoryHash;

    /**
     * 构造方法 FindCategoryTask
     */
    public FindCategoryTask() {
    }

    /**
     * 构造方法 FindCategoryTask
     *
     * @param activity    Activity
     * @param lock        lock
     * @param CategoryContent content
     */
    public FindCategoryTask(Activity activity, ReadWriteLock lock, List<CategoryBean> CategoryContent) {
        super(activity, lock, CategoryContent);
    }

    @Override
    public Boolean isSameHash(Integer respParamHash) {
        // The class object is the lock because the hash is static and several task instances may
        // read and write it.
        synchronized (FindCategoryTask.class) {
            return respParamHash.equals(categoryHash);
        }
    }

    @Override
    public void request() {
        Map<String, Object> nameValuePairs = new HashMap<>();
        // Values are taken from CoreManager when request is called, so later changes to those
        // fields affect the next request.
        nameValuePairs.put("countriesCode", CoreManager.countriesCode);
        nameValuePairs.put("languageCode", CoreManager.languageCode);
        nameValuePairs.put("channel", CoreManager.channel);
        nameValuePairs.put("productCategoryCode", CoreManager.productCategoryCode);
        nameValuePairs.put("offeringCode", CoreManager.offeringCode);
        nameValuePairs.put("osCondition", CoreManager.osCondition);
        nameValuePairs.put("appVersionNo", CoreManager.appVersionNo);
        nameValuePairs.put("extenalModel", CoreManager.extenalModel);
        // 设置默认语言
        if (null != CoreManager.defaultLanguageCode && !CoreManager.defaultLanguageCode.isEmpty()) {
            nameValuePairs.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }

        // With no server URL, request returns before any network call, and the content list is
        // left untouched.
        if (null == CoreManager.getKnowledgeServerUrl() || CoreManager.getKnowledgeServerUrl().isEmpty()) {
            return;
        }

        KnowledgeApiService knowledgeApiService = KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl());
        Call<BaseResp<CategoryBean>> call = knowledgeApiService.findCategory(nameValuePairs);

        try {
            Response<BaseResp<CategoryBean>> response = call.execute();
            // Retrofit gives a null body for a failed HTTP status or an empty body, and in that
            // case the content is left as it was.
            BaseResp<CategoryBean> dataResp = response.body();
            if (null != dataResp) {
                List<CategoryBean> categoryList = dataResp.getrList();
                // Content is cleared before the emptiness check, so an empty server result leaves
                // an empty list rather than stale categories.
                clearContent();
                if (categoryList == null || categoryList.size() == 0) {
                    Log.i(TAG, "findCategory request result is empty");
                } else {
                    Log.i(TAG, "findCategory request result size = " + categoryList.size());
                    addItemsIntoContent(categoryList);
                    // The cache hash is updated only when items were actually added, so an empty
                    // result is not recorded as cached data.
                    updateCacheParamHash(CoreManager.countriesCode, CoreManager.languageCode,
                            CoreManager.channel, CoreManager.productCategoryCode);
                }
            }
        } catch (Exception e) {
            // A network or parsing exception is only logged; if execute throws, the content keeps
            // its previous state.
            Log.e("HomeActivity", "net error msg: " + e.toString());
        }
    }

    @Override
    public void updateHash(Integer respParamHash) {
        synchronized (FindCategoryTask.class) {
            categoryHash = respParamHash;
        }
    }
}
