package com.hihonor.magichome.base.listener;

/**
 * The ResponseListener
 *
 * @param <T> the type of response
 */
public interface ResponseListener<T> {
    /**
     * on success
     *
     * @param response response
     */
    void onSuccess(T response);

    /**
     * on failure
     *
     * @param errorResponse errorResponse
     */
    void onFailure(T errorResponse);
}
