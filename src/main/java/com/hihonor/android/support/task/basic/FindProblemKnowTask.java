/*
 * Fetches hot-problem knowledge articles from the knowledge server one page at a time. One
 * constructor fills a caller-owned list under a lock and uses default paging. Another gives the
 * task its own empty list with its own category, page size, page number and append flag. request
 * builds the parameters with fallbacks, runs a synchronous call, stores the response, then
 * replaces or appends content. It records a cache hash only for queries on the default category.
 * The static hash is shared with subclasses such as FindDeviceKnowTask.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 查找热点问题知识的异步任务
 *
 */
public class FindProblemKnowTask extends AbstractRequestTask<ProblemKnowBean> {
    public static final String TAG = "FindProblemKnowTask";

    /**
     * Static, so it is shared by every instance of this class and its subclasses, and guarded by
     * the class lock.
     */
    private static Integer problemKnownHash;

    /**
     * When null or empty, request falls back to CoreManager.productCategoryCode.
     */
    private String productCategoryCode;

    private Integer pageSize;
    /**
     * True appends each fetched page to the existing content; false replaces the content.
     */
    private Boolean loadMore;
    private Integer curPage;

    /**
     * 获取curPage
     *
     * @return 返回curPage
     */
    public Integer getCurPage() {
        return curPage;
    }

    /**
     * 获取loadMore
     *
     * @return 返回loadMore
     */
    public Boolean getLoadMore() {
        return loadMore;
    }

    /**
     * 获取pageSize
     *
     * @return 返回pageSize
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * 获取productCategoryCode
     *
     * @return 返回productCategoryCode
     */
    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    /**
     * 构造方法 FindProblemKnowTask
     */
    public FindProblemKnowTask() {
    }

    /**
     * 构造方法 FindProblemKnowTask
     *
     * @param activity    Activity
     * @param lock        lock
     * @param problemKnowContent problemKnowContent
     */
    public FindProblemKnowTask(Activity activity, ReadWriteLock lock, List<ProblemKnowBean> problemKnowContent) {
        super(activity, lock, problemKnowContent);
        // Null paging makes request send the defaults, page "1" with size "7".
        pageSize = null;
        // Without load-more, every request replaces the shared content.
        loadMore = false;
        curPage = null;
    }

    /**
     * 构造方法 FindProblemKnowTask
     *
     * @param activity            Activity
     * @param productCategoryCode productCategoryCode
     * @param pageSize            pageSize
     * @param loadMore            loadMore
     * @param curPage             curPage
     */
    public FindProblemKnowTask(Activity activity,
                               String productCategoryCode,
                               Integer pageSize,
                               Boolean loadMore,
                               Integer curPage) {
        // This task gets its own new list and no lock, so its results are kept apart from the
        // shared content.
        super(activity, null, new ArrayList<>());
        this.productCategoryCode = productCategoryCode;
        this.pageSize = pageSize;
        this.loadMore = loadMore;
        this.curPage = curPage;
    }

    @Override
    public Boolean isSameHash(Integer respParamHash) {
        synchronized (FindProblemKnowTask.class) {
            // Integer.equals returns false while the stored hash is still null; a null argument
            // would throw.
            return respParamHash.equals(problemKnownHash);
        }
    }

    @Override
    public void request() {
        Map<String, Object> nameValuePairs = new HashMap<>();
        nameValuePairs.put("countriesCode", CoreManager.countriesCode);
        nameValuePairs.put("languageCode", CoreManager.languageCode);
        nameValuePairs.put("channel", CoreManager.channel);
        // Example: a task built with "" or null for the category sends
        // CoreManager.productCategoryCode; one built with a non-empty code sends that code.
        nameValuePairs.put("productCategoryCode", null != productCategoryCode && !productCategoryCode.isEmpty() ?
                productCategoryCode : CoreManager.productCategoryCode);
        nameValuePairs.put("sortType", "0");
        nameValuePairs.put("secretType", "10003");
        // Defaults go out as the strings "1" and "7", while values that were set go out as
        // Integers; the map holds Object values, so both are accepted.
        nameValuePairs.put("curPage", null == curPage ? "1" : curPage);
        nameValuePairs.put("pageSize", null == pageSize ? "7" : pageSize);
        nameValuePairs.put("osCondition", CoreManager.osCondition);
        nameValuePairs.put("appVersionNo", CoreManager.appVersionNo);
        nameValuePairs.put("extenalModel", CoreManager.extenalModel);
        nameValuePairs.put("useScene", CoreManager.useScene);
        // 设置默认语言
        if (null != CoreManager.defaultLanguageCode && !CoreManager.defaultLanguageCode.isEmpty()) {
            nameValuePairs.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }

        // With no server URL, nothing is requested and the content and stored response stay
        // unchanged.
        if (null == CoreManager.getKnowledgeServerUrl() || CoreManager.getKnowledgeServerUrl().isEmpty()) {
            return;
        }
        KnowledgeApiService knowledgeApiService = KnowledgeApiService.getApiService(
                CoreManager.getKnowledgeServerUrl());
        Call<BaseResp<ProblemKnowBean>> call = knowledgeApiService.findProblemKnow(nameValuePairs);

        try {
            Response<BaseResp<ProblemKnowBean>> response = call.execute();
            BaseResp<ProblemKnowBean> dataResp = response.body();
            // The response, even a null one, is stored before the content changes, so callers can
            // read it after request returns.
            setResp(dataResp);
            if (null != dataResp) {
                List<ProblemKnowBean> problemKnowList = dataResp.getrList();
                // Clearing happens before the emptiness check, so a replacing request with no
                // results leaves an empty list.
                if (!loadMore) {
                    clearContent();
                }
                if (problemKnowList == null || problemKnowList.size() == 0) {
                    Log.i(TAG, "findProblemKnow request result is empty");
                } else {
                    Log.i(TAG, "findProblemKnow request result size = " + problemKnowList.size());
                    addItemsIntoContent(problemKnowList);
                    // The hash is recorded only when this request used the default category. A
                    // task for another category therefore does not mark the default cache as
                    // current.
                    if ((CoreManager.productCategoryCode.equals(productCategoryCode) || null == productCategoryCode ||
                            productCategoryCode.isEmpty())) {
                        updateCacheParamHash(CoreManager.countriesCode,
                                CoreManager.languageCode,
                                CoreManager.channel,
                                CoreManager.productCategoryCode);
                    }
                }
            } else {
                // A null body sets the content to null rather than clearing it.
                setContent(null);
            }
        } catch (Exception e) {
            // Exceptions are only logged; if execute throws, the stored response and the content
            // keep their earlier values.
            Log.e("HomeActivity", "net error msg: " + e.toString());
        }
    }

    @Override
    public void updateHash(Integer respParamHash) {
        synchronized (FindProblemKnowTask.class) {
            // Written under the same class lock that isSameHash uses, so reads never overlap a
            // write.
            problemKnownHash = respParamHash;
        }
    }
}
