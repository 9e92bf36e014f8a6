package com.hihonor.honorid;

/**
 * Receives each log entry as level, tag and detail text.
 */
public interface LiteLogInterceptor {

    /**
     * 输出日志
     *
     * @param reportLev 报告等级
     * @param liteTag 报告TAG
     * @param detailLog 报告细节
     */
    void log(final int reportLev, final String liteTag, final String detailLog);
}
