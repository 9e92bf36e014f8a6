/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

/** Hook that injects the agent's page monitor into a loading WebView; the stand-in injects nothing. */
public final class NBSWebChromeClient {
    private NBSWebChromeClient() {
    }

    public static void initJSMonitor(WebView webView, int newProgress) {
    }
}
