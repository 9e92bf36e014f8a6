package com.hihonor.hm.networkkit.report;

import java.util.Map;

/**
 * 提供需要上报的信息
 */
public interface IReportInfo {
    /**
     * getReportInfo
     *
     * @return 上报信息的键值对
     */
    Map<String, Object> getReportInfo();
}
