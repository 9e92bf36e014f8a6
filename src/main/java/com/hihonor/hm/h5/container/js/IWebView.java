package com.hihonor.hm.h5.container.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.js.permission.JsRuleManager;

/**
 * 底层web视图的抽象
 */
public interface IWebView {
    /**
     * 获取上下文
     *
     * @return Context
     */
    @NonNull
    Context getContext();
    Activity getActivity();
    /**
     * 执行JS脚本
     *
     * @param script script
     * @param callback callback
     */
    void evaluateJavascript(String script, ValueCallback<String> callback);

    /**
     * 获取JS API代理
     *
     * @return JS API代理
     */
    IJsApiProxy getIJsApiProxy();
    /**
     * 获取URL
     */
    @Nullable
    String getUrl();
    /**
     * 获取js jsapi 黑白名单管理对象
     */
    JsRuleManager getJsRuleManager();
}
