/*
 * Base for URL interception strategies. matches tests whether a URL starts with the static scheme,
 * and getPriority returns priority, which defaults to 0.
 */
package com.hihonor.hm.h5.container.strategy;

import com.hihonor.hm.h5.container.ILoadUrlCallback;

/**
 * 策略基类BaseStrategy
 *
 */
public abstract class BaseStrategy implements IStrategy {
    /**
     * 拦截策略匹配的路由前缀
     */
    public static String scheme;

    /**
     * 优先级
     */
    public int priority = 0;

    /**
     * 加载URL回调
     */
    public ILoadUrlCallback callback;

    /**
     * scheme is static, so one prefix is shared by every subclass. It stays null until a subclass
     * such as PluginStrategy sets it in its static initialiser.
     */
    @Override
    public boolean matches(String url) {
        return url.startsWith(scheme);
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
