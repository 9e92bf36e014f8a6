/*
 * Pulls an mDNS service type such as "_printer._tcp" out of a longer service name.
 */
package com.hihonor.hwddmp.discover;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务类型工具类
 */
public class ServiceTypeUtil {

    private ServiceTypeUtil() {
    }

    /**
     * 通过正则表达式提取服务类型
     *
     * @param serviceName 服务类型
     * @return 正则提取的服务类型
     */
    public static String matchServiceType(String serviceName) {
        // 正则表达式使用分组的方式定义
        String pattern = ".*(_[a-z]+\\._[a-z]+)";
        Pattern pb = Pattern.compile(pattern);
        Matcher matcher = pb.matcher(serviceName);
        // The greedy ".*" makes the last match win: "My Printer._printer._tcp.local" yields
        // "_printer._tcp". A name with no match returns an empty string.
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }
}
