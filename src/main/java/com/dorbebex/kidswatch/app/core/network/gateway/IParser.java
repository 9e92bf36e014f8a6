package com.dorbebex.kidswatch.app.core.network.gateway;

import com.dorbebex.kidswatch.app.common.netowrk.Response;

import java.lang.reflect.Type;

/**
 * 统一网关请求返回数据的解析
 *
 */

public interface IParser<T> {
    /**
     * 解析HTTP数据
     *
     * @param response
     * @return
     */
    ParseResponse<T> parse(Response<String> response, Type type);
}
