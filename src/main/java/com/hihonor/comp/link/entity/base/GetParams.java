/*
 * Builds a GET URL from a base URL and parameters added with add or with; toUrl appends the first
 * pair after "?" and each later pair after "&". The pairs are kept in a HashMap, so their order in
 * the URL is not insertion order, and a repeated key keeps only its last value.
 */
package com.hihonor.comp.link.entity.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Url链接GET请求参数封装
 *<p>
 * 该方法在调用时，先在构造函数中设置请求的url，再通过add添加参数，最后通过toUrl()输出拼接好的url
 *
 */
public class GetParams {
    /**
     * 参数拼接，分隔符
     */
    public static final String Q_MASK = "?";

    /**
     * 参数拼接，分隔符
     */
    public static final String AT_MASK = "&";

    /**
     * 第一个参数格式
     */
    public static final String FIRST_PARAM_FORMAT = Q_MASK + "%s=%s";

    /**
     * 其余参数或者说第二个及以后的参数的格式
     */
    public static final String PARAM_FORMAT = AT_MASK + "%s=%s";

    /**
     * 请求参数初始对象大小
     */
    public static final int INIT_SIZE = 4;

    /**
     * url
     */
    private String url;

    /**
     * 参数map
     */
    private HashMap<String, Object> paramMap;

    /**
     * 构造函数
     *
     * @param url URL请求网址
     */
    public GetParams(String url) {
        this.url = url;
    }

    /**
     * 添加参数
     *
     * @param key   关键字
     * @param value 值
     * @param <T>   值类型
     * @return 当前请求构造类
     */
    public <T> GetParams add(String key, T value) {
        // Empty or null keys are ignored and the chain continues.
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        // The map is created only on the first add; a GetParams with no parameters never allocates
        // it.
        if (paramMap == null) {
            paramMap = new HashMap<>(INIT_SIZE);
        }
        paramMap.put(key, value);
        return this;
    }

    /**
     * 生成Url链接
     *
     * @return 不为null
     */
    public String toUrl() {
        // With no parameters, the base URL is returned unchanged.
        final StringBuilder value = new StringBuilder(url);
        if (paramMap != null && !paramMap.isEmpty()) {
            boolean isFirst = true;
            // Keys and values are inserted through %s as their string form, so a null value
            // appears as "null". For example, url "a/b" with add("x", 1) gives "a/b?x=1".
            for (final Map.Entry<String, Object> entry : paramMap.entrySet()) {
                if (entry == null) {
                    continue;
                }

                // isFirst decides the separator, so exactly one "?" is written, before whichever
                // entry the map iterates first.
                if (isFirst) {
                    value.append(String.format(Locale.ENGLISH, FIRST_PARAM_FORMAT, entry.getKey(), entry.getValue()));
                    isFirst = false;
                } else {
                    value.append(String.format(Locale.ENGLISH, PARAM_FORMAT, entry.getKey(), entry.getValue()));
                }
            }
        }
        return value.toString();
    }

    /**
     * 添加参数
     *
     * @param key   关键字
     * @param value 值
     * @param <T>   值类型
     * @return 当前请求构造类
     */
    public <T> GetParams with(String key, T value) {
        // Alias of add with the same behaviour.
        return add(key, value);
    }
}
