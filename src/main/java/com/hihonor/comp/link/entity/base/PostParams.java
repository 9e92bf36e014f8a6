/*
 * Holds a POST body that fastjson serializes under the keys action, data and csrf, with csrf
 * itself holding csrf_param and csrf_token. Callers fill data through add or with.
 * EntityBaseBuilder sets csrf just before serializing the body.
 */
package com.hihonor.comp.link.entity.base;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.HashMap;

/**
 * Post请求参数，包含action、data和csrf三部分
 *
 */
public class PostParams extends BaseEntityModel {
    /**
     * 初始化请求参数大小
     */
    public static final int INIT_SIZE = 4;

    public static final String ACTION = "action";

    public static final String DATA = "data";

    public static final String CSRF = "csrf";

    private static final long serialVersionUID = -2724313261229221534L;

    /**
     * 请求动作
     */
    @JSONField(name = ACTION)
    private String action;
    /**
     * 请求数据
     */
    @JSONField(name = DATA)
    private HashMap<String, Object> dataMap;

    /**
     * csrf校验参数
     */
    @JSONField(name = CSRF)
    private VerifyCsrf csrf;

    /**
     * 构造函数
     */
    public PostParams() {
        // Leaves action null.
        this(null);
    }

    /**
     * 构造函数
     *
     * @param action action
     */
    public PostParams(String action) {
        this.action = action;
    }

    /**
     * 添加参数
     *
     * @param key   关键字
     * @param value 值
     * @param <T>   值类型
     * @return 当前请求构造类
     */
    public <T> PostParams add(String key, T value) {
        // Empty or null keys are ignored, and the same object is returned so chaining still works.
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        // The map is created only on the first add, so dataMap stays null until a parameter is
        // added.
        if (dataMap == null) {
            dataMap = new HashMap<>(INIT_SIZE);
        }
        // Adding an existing key replaces its earlier value.
        dataMap.put(key, value);
        return this;
    }

    public String getAction() {
        return action;
    }

    public VerifyCsrf getCsrf() {
        return csrf;
    }

    /**
     * Returns the live map, not a copy; changes to it change the request body.
     */
    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }

    /**
     * Called by EntityBaseBuilder when it builds the body; any earlier value is replaced.
     */
    public void setCsrf(VerifyCsrf csrf) {
        this.csrf = csrf;
    }

    /**
     * 添加参数
     *
     * @param key   关键字
     * @param value 值
     * @param <T>   值类型
     * @return 当前请求构造类
     */
    public <T> PostParams with(String key, T value) {
        // Alias of add with the same behaviour.
        return add(key, value);
    }

    /**
     * 请求参数csrf
     */
    public static class VerifyCsrf extends BaseEntityModel {
        private static final long serialVersionUID = -2724313261229221512L;
        /**
         * csrf_param
         */
        @JSONField(name = "csrf_param")
        private String csrfParam;
        /**
         * csrf_token
         */
        @JSONField(name = "csrf_token")
        private String csrfToken;

        /**
         * 构造函数
         */
        public VerifyCsrf() {
            // Both fields start null until the setters or the two-argument constructor fill them.
            this(null, null);
        }

        /**
         * 构造函数
         *
         * @param csrfParam csrf_param
         * @param csrfToken csrf_token
         */
        public VerifyCsrf(String csrfParam, String csrfToken) {
            this.csrfParam = csrfParam;
            this.csrfToken = csrfToken;
        }

        public String getCsrfParam() {
            return csrfParam;
        }

        public String getCsrfToken() {
            return csrfToken;
        }

        public void setCsrfParam(String csrfParam) {
            this.csrfParam = csrfParam;
        }

        public void setCsrfToken(String csrfToken) {
            this.csrfToken = csrfToken;
        }
    }
}
