/*
 * Builds fastjson reply objects: success has status 0 and msg SUCCESS, while error has status 100
 * and msg ERROR.
 */
package com.hihonor.magichome.rn.kidswatch;

import com.alibaba.fastjson.JSONObject;

/**
 * RNZenrimexUtils
 */
public class RNZenrimexUtils {

    /**
     * 返回成功消息
     *
     * @return JSONObject
     */
    public static JSONObject successResult() {
        // A new object is built on every call, so a caller can add fields to one result without
        // changing later results.
        JSONObject result = new JSONObject();
        result.put("status", 0);
        result.put("msg", "SUCCESS");
        return result;
    }

    /**
     * 返回失败消息
     *
     * @return JSONObject
     */
    public static JSONObject errorResult() {
        JSONObject result = new JSONObject();
        result.put("status", 100);
        result.put("msg", "ERROR");
        return result;
    }
}
