package com.net.api.base;

/**
 * Told the result code that the server puts in the response headers of a call made through
 * RpcManager (see HeaderClientInterceptor).
 */
public interface OnHeaderRespListener {
    void onHeadResp(int code);
}
