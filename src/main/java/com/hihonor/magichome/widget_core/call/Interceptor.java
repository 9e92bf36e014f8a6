package com.hihonor.magichome.widget_core.call;

/**
 * 拦截器抽象
 */
public interface Interceptor<P,R> {
    /**
     * 拦截并处理
     *
     * @param chain 责任链
     * @return 处理结果
     */
    R intercept(Chain<P, R> chain);
}
