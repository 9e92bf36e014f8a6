/*
 * Static entry points that pack a request into an HttpParamBean and start an HttpTask on the
 * shared pool from HttpExecutorService; results come back later through the HttpCallback.
 * Overloads that take no method string fix it to GET or POST and set the login flag to true.
 */
package com.hihonor.crowdtestsdk.http.httpaccess;

import java.lang.reflect.Type;

public class HttpAccess {
    public static final String GET = "GET";

    public static final String POST = "POST";

    public static void execute(HttpParamBean httpParamBean) {
        HttpTask task = new HttpTask(httpParamBean);
        task.executeOnExecutor(HttpExecutorService.getInstance());
    }

    public static void execute(String uri, HttpCallback callback) {
        HttpParamBean param = new HttpParamBean(uri, GET, null, true, null, callback);
        HttpTask task = new HttpTask(param);
        task.executeOnExecutor(HttpExecutorService.getInstance());
    }

    public static void execute(String uri, HttpCallback callback, Type clazz) {
        HttpParamBean param = new HttpParamBean(uri, GET, null, true, clazz, callback);
        HttpTask task = new HttpTask(param);
        task.executeOnExecutor(HttpExecutorService.getInstance());
    }

    /**
     * Passing an input value makes this overload a POST, unlike the two before it; HttpTask turns
     * the value into the JSON body.
     */
    public static void execute(String uri, Object inputValue, Type clazz, HttpCallback callback) {
        HttpParamBean param = new HttpParamBean(uri, POST, inputValue, true, clazz, callback);
        HttpTask task = new HttpTask(param);
        task.executeOnExecutor(HttpExecutorService.getInstance());
    }

    /**
     * A method other than exactly "GET" or "POST" sends nothing, and the callback gets onError
     * with code -1.
     */
    public static void execute(String uri, String method, Object inputValue, boolean loginFlag, HttpCallback callback) {
        HttpParamBean param = new HttpParamBean(uri, method, inputValue, loginFlag, null, callback);
        HttpTask task = new HttpTask(param);
        task.executeOnExecutor(HttpExecutorService.getInstance());
    }

    public static void init() {
    }
}
