package com.hihonor.hm.httpdns.sa;

import java.util.Map;

/**
 * Stat DNS client behavior data
 *
 * Dns 客户端行为数据统计
 */
@Deprecated
public interface IDataReporter {

    @Deprecated
    void onEvent(EventType eventType, Map<String, Object> map);
}
