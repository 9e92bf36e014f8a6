/*
 * Holds one list of strategies and sends a URL to the first whose matches accepts it, in list
 * order. setCallback puts the same callback on every strategy in the list. StrategyManager fills
 * each chain with copies so that one load's callback stays off the shared strategies.
 */
package com.hihonor.hm.h5.container.strategy;

import android.webkit.WebView;

import com.hihonor.hm.h5.container.ILoadUrlCallback;

import java.util.ArrayList;

/**
 * 策略链方法StrategyChain
 *
 */
public class StrategyChain {
    /**
     * 策略链表对象
     */
    public final ArrayList<IStrategy> strategies;

    /**
     * 构造器
     *
     * @param strategies 策略链表对象
     */
    public StrategyChain(ArrayList<IStrategy> strategies) {
        this.strategies = strategies;
    }

    /**
     * 策略转换
     *
     * @param url 待拦截URL
     * @param webView WebView对象
     * @return 是否拦截
     */
    public boolean dispatch(String url, WebView webView) {
        // The first match wins; later strategies never see the URL, so list order decides
        // precedence.
        for (IStrategy strategy : this.strategies) {
            if (strategy.matches(url)) {
                strategy.handle(webView, url);
                return true;
            }
        }
        return false;
    }

    /**
     * 策略回调
     *
     * @param callback  拦截后的回调方法
     */
    public void setCallback(ILoadUrlCallback callback) {
        for (IStrategy strategy : this.strategies) {
            strategy.setCallback(callback);
        }
    }
}
