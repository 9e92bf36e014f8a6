/*
 * Runs the rest of the interceptor chain in a loop, giving each attempt a fresh RequestTask from
 * the client's task factory, and returns the first response that arrives. On an IOException it
 * records DNS metrics and timing and notifies the event listener. It then either rethrows or
 * counts another retry, as shouldRetry decides. Another thread can call cancel(), which sets the
 * volatile flag and cancels the current task. The loop checks isCanceled() before each attempt and
 * ends with a "Canceled" IOException. retryCount is an instance field, so it is not reset between
 * intercept calls.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.EditableMetrics;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.cloudservice.framework.network.util.ErrorCodeUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.framework.common.Utils;

import java.io.IOException;

/**
 * Http retry interceptor: retries the http request after an IOException
 */
public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";
    /**
     * Counts failed attempts already retried. With getRetryTimes() of 2, attempts run at counts 0,
     * 1 and 2, and the third failure is rethrown, so at most three attempts are made.
     */
    public int retryCount = 0;

    public RequestTask requestTask;

    public volatile boolean canceled;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        RCEventListener eventListener = realInterceptorChain.getEventListener();
        HttpClient client = realInterceptorChain.getClient();
        Request request = chain.request();
        String hostName = request.getUrl().getHost();
        Response response;
        // If cancel() was called before the first attempt, no request is sent and the canceled
        // exception is thrown.
        while (!isCanceled()) {
            // The field is overwritten each attempt, so cancel() and updateDnsMetrics act on the
            // attempt in progress.
            requestTask = client.selectTaskFactory(request).newTask();
            final long start = Utils.getCurrentTime(true);
            try {
                eventListener.onRequestScheduled(request, requestTask);
                response = realInterceptorChain.proceed(request, requestTask);
                eventListener.onResponseReceived(response);
                // This must follow the task assignment above, because updateDnsMetrics reads that
                // task's finished info.
                updateDnsMetrics(hostName);
                DnsUtil.doResponse(start, hostName, response.getCode());
                return response;
            } catch (IOException e) {
                updateDnsMetrics(hostName);
                DnsUtil.doResponse(start, hostName, e);
                eventListener.onIoError(e);
                Logger.w(TAG, "intercept IOException, retry "
                    + retryCount + "code = " + ErrorCodeUtil.getErrorCode(e), e);
                // When no retry is allowed, the original exception reaches the caller unchanged.
                if (!shouldRetry(request, client)) {
                    throw e;
                }
                retryCount++;
            }
        }

        throw new IOException("Canceled");
    }

    public void cancel() {
        canceled = true;
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    public RequestTask getRequestTask() {
        return requestTask;
    }

    public boolean isCanceled() {
        // Also true when the current task was canceled on its own, which stops the loop without
        // cancel() being called.
        return canceled || (requestTask != null && requestTask.isCanceled());
    }

    public final boolean shouldRetry(Request request, HttpClient client) {
        // A retry needs a positive retry limit that has not been reached yet. It also needs either
        // redirect following enabled on the client or a network that NetworkUtil reports as
        // available.
        return request.getRetryTimes() > 0 && retryCount < request.getRetryTimes()
            && (client.isFollowRedirects()
            || NetworkUtil.isNetworkAvailable(ContextUtil.getContext()));
    }

    public final void updateDnsMetrics(String hostName) {
        RequestFinishedInfo requestFinishedInfo = getRequestTask().getRequestFinishedInfo();
        if (requestFinishedInfo == null) {
            return;
        }
        EditableMetrics editableMetrics;
        RequestFinishedInfo.Metrics metrics = requestFinishedInfo.getMetrics();
        // Only editable metrics receive the DNS type; other metrics are left unchanged.
        if (metrics instanceof EditableMetrics) {
            editableMetrics = (EditableMetrics) metrics;
            editableMetrics.setDnsType(DNManager.getInstance().getDnsType(hostName));
        }
    }
}
