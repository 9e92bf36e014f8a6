package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

/**
 * Implementations must return a non-null response; RealInterceptorChain throws
 * NullPointerException otherwise.
 */
public interface Interceptor {

    /**
     * @param chain chain
     *
     * @return Response
     * @throws IOException IOException
     */
    Response intercept(Chain chain) throws IOException;

    interface Chain {

        /**
         * @return Request
         */
        Request request();

        /**
         * @param request request
         * @return Response
         * @throws IOException IOException
         */
        Response proceed(Request request) throws IOException;
    }
}
