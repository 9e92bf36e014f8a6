/*
 * Keeps one process-wide list of interception strategies in a CopyOnWriteArrayList, so iteration
 * runs over a snapshot while other threads add entries. Without a callback, handleUrl runs the
 * shared strategies directly. With one, it builds a StrategyChain of fresh copies, attaches the
 * callback only to those copies, and dispatches through them.
 */
package com.hihonor.hm.h5.container.strategy;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.h5.container.ILoadUrlCallback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 策略管理方法StrategyManager
 *
 */
public class StrategyManager {
    /**
     * 拦截策略列表
     */
    public final CopyOnWriteArrayList<IStrategy> strategies = new CopyOnWriteArrayList<>();

    /**
     * 双检锁单例模式保存单例对象
     */
    public volatile static StrategyManager instance;

    /**
     * 双检锁单例模式获取单例方法
     *
     * @return 获取到的单例
     */
    public static StrategyManager getInstance() {
        // The volatile field lets the outer check skip locking once set, and the lock is taken on
        // the H5Container class object.
        if (instance == null) {
            synchronized (H5Container.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按拦截策略处理URL
     *
     * @param url 待拦截URL
     * @param webView WebView对象
     * @param callback 拦截后的回调方法
     * @return 是否拦截
     */
    public boolean handleUrl(
            String url, WebView webView, @Nullable ILoadUrlCallback callback) {
        // With no callback, the shared strategies handle the URL using whatever callback they
        // already hold.
        if (callback == null) {
            for (IStrategy strategy : this.strategies) {
                if (strategy.matches(url)) {
                    strategy.handle(webView, url);
                    return true;
                }
            }
            return false;
        }
        // Copying before setCallback keeps each caller's callback off the shared strategies, so
        // two loads running at once do not overwrite each other's callback.
        StrategyChain strategyChain = createChain();
        strategyChain.setCallback(callback);
        return strategyChain.dispatch(url, webView);
    }

    /**
     * 创建策略链
     *
     * @return 策略链
     */
    public StrategyChain createChain() {
        ArrayList<IStrategy> strategyCopies = new ArrayList<>();
        // The copies are built from a snapshot of the list, so strategies added during this loop
        // are not included.
        for (IStrategy strategy : strategies) {
            strategyCopies.add(strategy.copy());
        }
        return new StrategyChain(strategyCopies);
    }
}
