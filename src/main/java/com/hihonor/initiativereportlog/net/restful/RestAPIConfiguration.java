package com.hihonor.initiativereportlog.net.restful;

import com.hihonor.initiativereportlog.ReportLogConfig;

/**
 * RestAPI服务器相关配置
 */
public class RestAPIConfiguration {
    /**
     * 配置重保平台
     */
    public static String configBaseUrl = ReportLogConfig.getInstance().getHost();

    /**
     * 日志通道
     */
    public static String uploadBaseUrl = ReportLogConfig.getInstance().getChannel();
}
