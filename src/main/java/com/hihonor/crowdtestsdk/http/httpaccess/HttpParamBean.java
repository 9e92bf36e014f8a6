/*
 * Holds everything one request needs: the address, method, body, login flag, response type and
 * callback. HttpAccess fills it, HttpTask reads it on the worker thread to send the request and
 * again on the main thread to report the result.
 */
package com.hihonor.crowdtestsdk.http.httpaccess;

import java.lang.reflect.Type;

public class HttpParamBean {

    public String uri;

    /**
     * Compared case-sensitively against "GET" and "POST"; a null method throws
     * NullPointerException in HttpTask's background step.
     */
    public String method;

    /**
     * Serialized to JSON only for POST; GET ignores it.
     */
    public Object inputData;

    /**
     * Gson target type for a successful body; if parsing throws, onSuccess receives null.
     */
    public Type responseClass;

    /**
     * Only POST reads this, adding the user header from HttpUtils when true; GET makes the same
     * call either way.
     */
    public boolean loginFlag = true;

    public HttpCallback callback;

    public HttpParamBean(String uri, String method, Object inputData, boolean loginFlag, Type responseClass,
            HttpCallback callback) {
        this.uri = uri;
        this.method = method;
        this.inputData = inputData;
        this.loginFlag = loginFlag;
        this.responseClass = responseClass;
        this.callback = callback;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public Object getInputData() {
        return inputData;
    }

    public String getMethod() {
        return method;
    }

    public Type getResponseClass() {
        return responseClass;
    }

    public String getUri() {
        return uri;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    public void setInputData(Object inputData) {
        this.inputData = inputData;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setResponseClass(Type responseClass) {
        this.responseClass = responseClass;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
