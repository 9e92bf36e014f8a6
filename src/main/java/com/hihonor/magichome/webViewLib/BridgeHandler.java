/*
 * Base type for one native operation that the JavaScript bridge can run. A subclass supplies an
 * API name and a handler method that receives the page's raw data string and an optional callback.
 * sendResponse is how it reports a status code, message and payload back through that callback.
 */
package com.hihonor.magichome.webViewLib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service.IService;

/**
 * 指定处理功能的类
 */
public abstract class BridgeHandler implements IService {
    public static final String INIT_BRIDGE_HANDLER_NAME = "BridgeHandler";
    /**
     * Bound to the main looper, so a subclass can post UI work from the pool thread its handler
     * method runs on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public BridgeHandler getHandler() {
        return BridgeHandler.this;
    }

    public abstract String getApiName();

    public abstract void handler(Context context, String data,
                                 CallBackFunction callBackFunction);

    /**
     * Writes status and msg into the given object, changing it, or into a new object when data is
     * null. With a null callback the built reply is dropped without notice.
     */
    public void sendResponse(JsErrorCode code, JSONObject data, CallBackFunction function) {
        final JSONObject error = data == null ? new JSONObject() : data;
        error.put("status", code.getErrorCode());
        error.put("msg", code.getErrorMsg());
        if(function != null) {
            function.onCallback(error);
        }
    }
}
