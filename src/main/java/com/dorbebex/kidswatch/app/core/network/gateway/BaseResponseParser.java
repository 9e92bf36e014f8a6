/*
 * Parses a gateway JSON envelope into a ParseResponse holding the status, the message and the
 * typed data. Only status 0 leads to decoding data, first as an object and otherwise as an array,
 * using fastjson with the caller's Type. Any exception is reported as code -1 with the exception's
 * message, including a missing status or data that does not fit the type.
 */
package com.dorbebex.kidswatch.app.core.network.gateway;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.common.netowrk.Response;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP响应基类
 *
 */

public class BaseResponseParser<T> implements IParser<T> {

    private static final String TAG = "BaseResponseParser";

    private static final int ERROR_PARSE = -1;

    @Override
    public ParseResponse<T> parse(Response<String> response, Type type) {
        int errorCode;
        String errorMsg;
        T data = null;
        try {
            JSONObject jsonObject = new JSONObject(response.getEntity());
            errorCode = jsonObject.getInt("status");
            errorMsg = jsonObject.optString("msg");
            // Example: {"status":2002,"msg":"x"} yields code 2002, message "x" and null data;
            // status 0 with no data field also yields null data but counts as success.
            if (errorCode == 0) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (dataObject != null) {
                    data = JSON.parseObject(dataObject.toString(), type);
                } else if (dataArray != null) {
                    data = JSON.parseObject(dataArray.toString(), type);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "get exception here");
            errorCode = ERROR_PARSE;
            errorMsg = e.getMessage();
        }
        return new ParseResponse<>(errorCode, errorMsg, data);
    }

}
