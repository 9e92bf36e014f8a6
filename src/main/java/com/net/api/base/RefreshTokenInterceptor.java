package com.net.api.base;

/**
 * The interceptor of the token refresh call: no extra headers, the result code goes to the
 * listener.
 */
public class RefreshTokenInterceptor extends HeaderClientInterceptor {
    public RefreshTokenInterceptor(OnHeaderRespListener listener) {
        super(null, listener);
    }
}
