package com.hihonor.magichome.activity.home.jsBridge;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * IWebView
 *
 */
public interface IWebView {
    /**
     * sendCallback
     *
     * @param jsonObject jsonObject
     * @param callbackId callbackId
     * @param callbackName callbackName
     */
    void sendCallback(JSONObject jsonObject, String callbackId, String callbackName);

    /**
     * getLocalMessageHandlers
     *
     * @return Map
     */
    Map<String, BridgeHandler> getLocalMessageHandlers();

    /**
     * getContext
     *
     * @return Context
     */
    Context getContext();
}
