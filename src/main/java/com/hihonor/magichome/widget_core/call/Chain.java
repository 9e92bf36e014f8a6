package com.hihonor.magichome.widget_core.call;

/**
 * 分发出的责任链
 */
public interface Chain<P, R> {
    /**
     * 请求数据
     */
    P request();

    /**
     * 分发下给下一个拦截器
     */
    R proceed(P request);
}
