/*
 * Queries the router's monitoring status with a GET through the shared entity and delivers the
 * result to the callback.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.monitoring.MonitoringStatusBuilder;

/**
 * 监控状态接口
 */
public class JsonMonitoringStatusApi {
    private JsonMonitoringStatusApi() {}

    /**
     * 获取监控状态
     *
     * @param callback 执行结果回调
     */
    public static void getMonitoringStatus(EntityResponseCallback callback) {
        // With a null callback the request is not sent at all.
        if(callback != null){
            MonitoringStatusBuilder builder = new MonitoringStatusBuilder();
            Entity.getIentity().hiLinkGet(builder, callback);
        }
    }
}
