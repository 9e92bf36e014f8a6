/*
 * Runs one request described by an HttpParamBean. doInBackground picks GET or POST by the method
 * string and calls the shared HttpClient with retries, mapping its result to an HttpResponse whose
 * code is 0 on success or the server status otherwise. onPostExecute then parses a successful body
 * with Gson into the requested type and reports to the callback, ending each reported outcome with
 * onComplete. A null response, from an unknown method or from HttpClient returning nothing,
 * becomes onError with code -1.
 */
package com.hihonor.crowdtestsdk.http.httpaccess;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.hihonor.crowdtestsdk.httpaccess.HttpClient;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public final class HttpTask extends AsyncTask<Void, Void, HttpResponse> {
    public HttpParamBean httpParamBean;

    public HttpTask(HttpParamBean httpParamBean) {
        this.httpParamBean = httpParamBean;
    }

    private HttpResponse exec(HttpParamBean httpParamBean) {
        if (httpParamBean == null) {
            return null;
        }
        // The comparison is case-sensitive, so "get" falls through to null and ends as an error
        // with code -1.
        if (httpParamBean.getMethod().equals(HttpAccess.GET)) {
            return execGet(httpParamBean);
        } else if (httpParamBean.getMethod().equals(HttpAccess.POST)) {
            return execPost(httpParamBean);
        }
        return null;
    }

    private HttpResponse execGet(HttpParamBean httpParamBean) {
        if (httpParamBean == null) {
            return null;
        }
        HttpResult httpResult;
        // Both branches make the same call, so the login flag changes nothing for GET.
        if (httpParamBean.isLoginFlag()) {
            httpResult = HttpClient.getInstance().getDataWithRetry(httpParamBean.getUri());
        } else {
            httpResult = HttpClient.getInstance().getDataWithRetry(httpParamBean.getUri());
        }

        if (httpResult == null) {
            return null;
        }
        // Success uses the one-argument constructor so the code stays 0 and isSuccessful holds; a
        // failure keeps the server's code, and a failure code of 0 would still count as success.
        if (httpResult.isResponseOK()) {
            return new HttpResponse(httpResult.content);
        } else {
            return new HttpResponse(httpResult.statusCode, httpResult.content);
        }
    }

    private HttpResponse execPost(HttpParamBean httpParamBean) {
        if (httpParamBean == null) {
            return null;
        }
        // The input object becomes the JSON body through Gson before the request is sent.
        String postData = NBSGsonInstrumentation.toJson(new Gson(), httpParamBean.getInputData());
        String uri = httpParamBean.getUri();
        HttpResult httpResult;
        // With the login flag, the user header from HttpUtils goes with the body; otherwise null
        // is passed as the header.
        if (httpParamBean.isLoginFlag()) {
            httpResult = HttpClient.getInstance().postDataWithRetry(uri, postData, HttpUtils.getUserHead());
        } else {
            httpResult = HttpClient.getInstance().postDataWithRetry(uri, postData, null);
        }
        if (httpResult == null) {
            return null;
        }
        if (httpResult.isResponseOK()) {
            return new HttpResponse(0, httpResult.content);
        } else {
            return new HttpResponse(httpResult.statusCode, httpResult.content);
        }
    }

    private void onCallback(HttpCallback callback, HttpResponse response, Type responseClass) {
        if (response == null) {
            callback.onError(-1, "Response is null");
        } else if (response.isSuccessful()) {
            String responseStr = response.getResponseString();
            Object responseObj = null;
            // A body that does not parse into responseClass is swallowed here, so the caller sees
            // onSuccess with null rather than an error.
            try {
                responseObj = NBSGsonInstrumentation.fromJson(new Gson(), responseStr, responseClass);
            } catch (Exception e) {
                //ignore
            }
            // The code passed is always 0, since isSuccessful only holds for 0.
            callback.onSuccess(response.getStatusCode(), responseObj);
        } else {
            callback.onError(response.getStatusCode(), response.getResponseString());
        }
        callback.onComplete();
    }

    @Override
    public HttpResponse doInBackground(Void... voids) {
        return exec(httpParamBean);
    }

    @Override
    public void onPostExecute(HttpResponse result) {
        // Nothing is reported when the bean or its callback is null; the request still ran in
        // doInBackground.
        if (httpParamBean == null) {
            return;
        }
        HttpCallback callback = httpParamBean.getCallback();
        Type responseClass = httpParamBean.getResponseClass();
        if (callback == null) {
            return;
        }
        onCallback(callback, result, responseClass);
    }
}
