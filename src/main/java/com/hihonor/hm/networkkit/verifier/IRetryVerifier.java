package com.hihonor.hm.networkkit.verifier;

import okhttp3.Response;

/**
 * retry verifier
 */
public interface IRetryVerifier {
    /**
     * need retry
     *
     * @param response response
     * @param e        exception
     * @return true if need retry, else false
     */
    boolean shouldRetry(Response response, Throwable e);
}
