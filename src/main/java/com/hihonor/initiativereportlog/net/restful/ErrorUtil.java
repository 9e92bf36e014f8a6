package com.hihonor.initiativereportlog.net.restful;

/**
 * 配置云联网工具类
 */
public class ErrorUtil {
}
