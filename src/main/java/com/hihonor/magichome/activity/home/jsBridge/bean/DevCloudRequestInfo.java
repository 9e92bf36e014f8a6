/*
 * Mutable holder for a request passed from the backend to the front end: an operation code in tag
 * and the action's parameters kept as a raw JSON string, which this class never parses.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

/**
 * 后端请求前端接口传递的参数实体类
 */
@Keep
public class DevCloudRequestInfo {
    /**
     * 执行动作的json字符串
     */
    private String jsonParams;

    /**
     * 请求的操作对应的码
     */
    private int tag;

    public String getJsonParams() {
        return jsonParams;
    }

    public int getTag() {
        return tag;
    }

    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
