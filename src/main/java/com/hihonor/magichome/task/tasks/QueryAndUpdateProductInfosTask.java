/*
 * Task that triggers a product-info query for each id in productIds, then reports success to its
 * optional callback. Each query is passed a null callback, so the task does not wait for results.
 * Success with a null result is reported as soon as every query has been started.
 */
package com.hihonor.magichome.task.tasks;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.task.base.BaseTask;
import com.hihonor.magichome.task.base.TaskCallback;
import com.hihonor.magichome.utils.DataUtil;

import java.util.List;

/**
 * 描述：获取并更新ProductInfos；
 *
 */
public class QueryAndUpdateProductInfosTask extends BaseTask {

    public List<String> productIds;

    public QueryAndUpdateProductInfosTask(List<String> productIds, TaskCallback callback) {
        super(callback);
        this.productIds = productIds;
    }

    @Override
    public void doExecute() {
        // An empty or null id list still counts as success. The callback is told at once, so
        // callers are not left waiting.
        if (DataUtil.isEmpty(productIds)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        //逐个获取，并更新；
        for (String productId : productIds) {
            HomeRepository.getInstance(HonorApplication.getAppContext()).queryProductInfoAsync(productId, null);
        }
        // Runs right after the loop has issued the queries, not after any query has finished.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

}
