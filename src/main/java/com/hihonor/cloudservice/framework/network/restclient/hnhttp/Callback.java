package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

/**
 * 回调方法
 */
public interface Callback {
    /**
     * 收到响应时
     *
     * @param submit Submit
     * @param response Response
     * @throws IOException 异常
     */
    void onResponse(Submit submit, Response response) throws IOException;

    /**
     * 失败时
     *
     * @param submit Submit
     * @param throwable Throwable
     */
    void onFailure(Submit submit, Throwable throwable);
}
