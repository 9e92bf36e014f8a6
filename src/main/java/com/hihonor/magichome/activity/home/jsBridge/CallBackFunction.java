package com.hihonor.magichome.activity.home.jsBridge;

import com.alibaba.fastjson.JSONObject;

/**
 * 回调函数
 *
 */
public interface CallBackFunction {
    /**
     * 回调函数
     *
     * @param jsonObject jsonObject
     */
    void call(JSONObject jsonObject);
}
