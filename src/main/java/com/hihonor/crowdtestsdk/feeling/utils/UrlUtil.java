/*
 * Appends a map of parameters to a URL as a query string, starting with "?" and joining pairs with
 * "&". Both public methods build the same string from the same input, and a null or empty map
 * returns the URL unchanged.
 */
package com.hihonor.crowdtestsdk.feeling.utils;

import java.util.HashMap;

/**
 * url控件
 *
 */
public class UrlUtil {

    public UrlUtil() {
        throw new AssertionError();
    }

    /**
     * 拼接完善get 请求地址
     * @param url 地址
     * @param extraParams extraParams 参数
     * @return
     */
    public static String getCompleteGETUrl(String url, HashMap<String, String> extraParams) {
        if (extraParams == null) {
            return url;
        }

        // Stays null until the first entry, which picks the leading "?"; later entries add "&".
        // For example, {a=1, b=2} turns "p" into "p?a=1&b=2". Pair order follows the HashMap's
        // iteration order, not insertion order.
        StringBuffer paramsBuffer = null;
        for (String key : extraParams.keySet()) {
            String value = extraParams.get(key);
            if (paramsBuffer == null) {
                paramsBuffer = new StringBuffer();
                paramsBuffer.append("?");
            } else {
                paramsBuffer.append("&");
            }
            paramsBuffer.append(key);
            paramsBuffer.append("=");
            // Keys and values are appended as given, and a null value appears as the text null.
            paramsBuffer.append(value);
        }
        if (paramsBuffer != null) {
            url = url + paramsBuffer.toString();
        }
        return url;
    }

    /**
     * 拼接带参数的地址
     * @param url
     * @param urlParams
     * @return
     */
    public static String getParamsUrl(String url, HashMap<String, String> urlParams) {
        if (urlParams == null) {
            return url;
        }

        StringBuffer paramsBuffer = null;
        for (String key : urlParams.keySet()) {
            String value = urlParams.get(key);
            if (paramsBuffer == null) {
                paramsBuffer = new StringBuffer();
                paramsBuffer.append("?");
            } else {
                paramsBuffer.append("&");
            }
            paramsBuffer.append(key);
            paramsBuffer.append("=");
            paramsBuffer.append(value);
        }
        if (paramsBuffer != null) {
            url = url + paramsBuffer.toString();
        }
        return url;
    }
}
