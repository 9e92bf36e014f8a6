/*
 * Generic reply with a code, a message and a typed result; toJsonResult copies only code and
 * message, as errorCode and errorDesc.
 */
package com.hihonor.magichome.aiagent.timbre;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class BaseTTSRep<T> {
    public String code;

    /**
     * 错误信息
     */
    public String message;

    public T result;

    public JSONObject toJsonResult() {
        JSONObject output = new JSONObject();
        output.put("errorCode", code);
        output.put("errorDesc", message);
        return output;
    }
}
