/*
 * Service contract for providers of a UrlInterceptor with an on/off switch and a numeric priority.
 * The constants fix the relative values: network block 999, common 1000, token 10000, cipher 10001
 * and HTTP logging 20000.
 */
package com.hihonor.magichome.network.interceptor;

import com.melmerix.aroute_extension.service.IService;

/**
 * 拦截器提供者
 */
public interface IInterceptorSupplier extends IService {

    /**
     * 拦截器提供者接口名
     */
    String INTERCEPTOR_SUPPLIER = "IInterceptorSupplier";

    /**
     * 通用拦截器优先级
     */
    int COMMON_INTERCEPTOR_PRIORITY = 1000;

    /**
     * 网络屏蔽拦截器优先级
     */
    int NETWORK_BLOCK_INTERCEPTOR_PRIORITY = COMMON_INTERCEPTOR_PRIORITY - 1;

    /**
     * token拦截器优先级
     */
    int TOKEN_INTERCEPTOR_PRIORITY = COMMON_INTERCEPTOR_PRIORITY * 10;

    /**
     * 加解密拦截器优先级
     */
    int SCENE_CIPHER_PRIORITY = COMMON_INTERCEPTOR_PRIORITY * 10 + 1;

    /**
     * 打印http接口日志的拦截器
     */
    int HTTP_LOGGING_INTERCEPTOR_PRIORITY = COMMON_INTERCEPTOR_PRIORITY * 20;

    /**
     * 确定拦截器的开关，默认为开启
     * @return 开关
     */
    default boolean enable() {
        // Providers override this and return false to switch their interceptor off, as the logging
        // supplier does.
        return true;
    }

    /**
     * 确定拦截器顺序
     * @return 拦截器的优先级
     */
    int getPriority();

    /**
     * 获取对应拦截器的实例
     * @return 对应拦截器的实例
     */
    UrlInterceptor getInterceptor();
}
