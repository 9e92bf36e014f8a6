package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.model.ConnectionInfo;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;

/**
 * Executes one request. HttpClient.selectTaskFactory picks the Factory that creates it.
 */
public interface RequestTask {

    /**
     * @param request   request
     * @param webSocket webSocket
     * @return Response
     * @throws IOException IOException
     */
    Response execute(Request request, WebSocket webSocket) throws IOException;

    void cancel();

    /**
     * @return boolean
     */
    boolean isCanceled();

    /**
     * @return RequestFinishedInfo
     */
    RequestFinishedInfo getRequestFinishedInfo();

    /**
     * @return ConnectionInfo
     */
    ConnectionInfo getConnectionInfo();

    /**
     * HttpClient's default factory is never null. The Cronet factory may be absent, and then the
     * default is used.
     */
    interface Factory {
        /**
         * @return RequestTask
         */
        RequestTask create();

    }

}
