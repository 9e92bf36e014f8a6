package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

/**
 * <p>Submit</p>
 */
public interface Submit extends Cloneable {
    /**
     * get request
     *
     * @return the request
     * @throws IOException IOException.
     */
    Request request() throws IOException;

    /**
     * execute request
     *
     * @return the response
     * @throws IOException if execute failed.
     */
    Response execute() throws IOException;

    /**
     * check request is canceled
     *
     * @return boolean
     */
    boolean isCanceled();

    /**
     * Factory
     */
    interface Factory {
    }
}
