/*
 * Defines a coin task handler: it names its task type, reports asynchronously whether an event id
 * needs reporting, and handles a report model.
 */
package com.hihonor.magichome.service;

import com.hihonor.magichome.process.CoinTaskProcess;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Single;

public interface CoinHandleTaskProcess<T extends CoinTaskProcess> extends IService {

    /**
     * 任务类型
     */
    String getType();

    /**
     * 报告是否有该类型的任务需要处理
     * @param eventId
     */
    Single<Boolean> needReport(String eventId);

    /**
     * 处理任务
     * @param reportModel
     */
    void handleTask(BaseReportModel reportModel);
    /**
     * The shared registry key that CoinService.findByType uses to list handlers.
     */
    final String path = "/coin/service/handleTask";
}
