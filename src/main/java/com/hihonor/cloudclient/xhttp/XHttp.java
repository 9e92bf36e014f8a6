/*
 * Declares a final class that holds a log tag and an empty nested Builder.
 */
package com.hihonor.cloudclient.xhttp;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class XHttp {
    private static final String TAG = "XHttp";

    public static class Builder {

    }
}
