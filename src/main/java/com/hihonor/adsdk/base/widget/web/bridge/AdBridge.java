/*
 * Declares the operations a web ad bridge offers: attaching an ad, setting state, loading URLs,
 * running script through several entry points, reporting events, sizing and releasing.
 * AdBridgeProxy implements this interface by forwarding each call, so any method added here must
 * also be added there.
 */
package com.hihonor.adsdk.base.widget.web.bridge;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * 广告桥接
 *
 */
public interface AdBridge {

    /**
     * 设置状态
     */
    void setState(int state);

    /**
     * 加载广告
     */
    void loadAd(BaseAd ad);

    /**
     * 触发url
     */
    void loadUrl(String url);

    /**
     * 执行script 脚本指令
     */
    void runScript(String script);

    void injectScript(String script);

    void evaluateScript(String script);


    void callJs(String script);

    /**
     * 事件上报
     */
    void reportEvent(String eventName, Integer eventType, String params);

    /**
     * 事件上报
     */
    void sendEvent(int eventName, String domain);

    /**
     * 设置广告尺寸
     */
    void setBounds(int left, int top, int right, int bottom);


    void release();


    void setDimensions(String windowSize, int with, int height);
}
