/*
 * Wraps each request in a diagnosis trace. It registers the trace with a start timestamp before
 * passing the request on, and in finally it unregisters the trace with a success flag.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.netdiag;

import com.hihonor.cloudservice.framework.netdiag.NetDiagnosisManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Interceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.plugin.PluginInterceptor;

import java.io.IOException;
import java.util.UUID;

public class NetDiagInterceptor implements PluginInterceptor {

    public String requestId = "unset";

    public NetDiagInterceptor() {
        // The id is made once per interceptor instance and reused for every call through it.
        requestId = UUID.randomUUID().toString();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Only an IOException marks the trace as failed.
        boolean success = true;
        try {
            NetDiagnosisManager.getInstance().registerTrace(requestId, System.currentTimeMillis());
            return chain.proceed(chain.request());
        } catch (IOException e) {
            success = false;
            throw e;
        } finally {
            // Runs on every exit path, so a registered trace is always closed, whether proceed
            // returns or throws.
            NetDiagnosisManager.getInstance().unregisterTrace(requestId, success);
        }
    }


}
