/*
 * Host abstraction the bridge needs: send a result to a page callback, expose the handler table,
 * and supply a Context.
 */
package com.hihonor.magichome.webViewLib;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface  IWebView {
    void sendCallback(JSONObject data, String callbackId, String callbackName);
    Map<String, BridgeHandler> getLocalMessageHandlers();
    Context getContext();
}
