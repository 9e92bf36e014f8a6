package com.hihonor.hm.h5.container.strategy;

import android.webkit.WebView;

import com.hihonor.hm.h5.container.ILoadUrlCallback;

/**
 * 策略设计模式：抽象获取策略
 *
 */
public interface IStrategy {
    /**
     * 是否匹配
     *
     * @param url 待拦截的URL
     * @return 是否匹配
     */
    boolean matches(String url);

    /**
     * 处理拦截
     *
     * @param view 当前WebView实例
     * @param url 待拦截的URL
     */
    void handle(WebView view, String url);

    /**
     * 复制策略对象
     *
     * @return 拷贝后的对象
     */
    IStrategy copy();

    /**
     * 设置回调方法
     *
     * @param callback 回调方法对象
     */
    void setCallback(ILoadUrlCallback callback);

    /**
     * 获取优先级
     *
     * @return 优先级值
     */
    int getPriority();
}
