/*
 * Defines the lifecycle events a submit reports. Each has an empty body, so subclasses override
 * only the events they need. The nested factory yields one listener per submit. In BuildInSubmit
 * the order is onStart, onPrepare, onRequestStart, then onResponse or onFailure, with onCancel
 * whenever cancel runs.
 */
package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Submit;

import java.io.IOException;

/**
 * 事件监听管理器
 */
public abstract class RCEventListener {
    /**
     * A {@link RCEventListener} that does nothing. Use {@link RCEventListener.Factory} to return a
     * different listener per request.
     */
    public static final RCEventListener NO_OP = new RCEventListener() {
    };

    /**
     * Receives the request after onPrepare and before the canceled check, so it fires even for a
     * submit that then fails as canceled.
     */
    public void onRequestStart(Request request) {}

    public void onPrepare() {}

    public void onRequestScheduled(Request request, RequestTask task) {}

    public void onResponseReceived(Response response) {}

    public void onResponse(Response response) {}

    /**
     * Gets the timeout-wrapped exception, so a timer expiry shows up here as an
     * InterruptedIOException with message "timeout".
     */
    public void onFailure(Exception e) {}

    public void onStart() {}

    public void onCancel() {}

    public void onIoError(IOException e) {}

    /**
     * hn RCEventListener Factory
     */
    public interface Factory {
        /**
         * BuildInSubmit calls this once, in its constructor, passing itself; that listener then
         * serves every event of that submit.
         */
        RCEventListener create(Submit submit);
    }
}
