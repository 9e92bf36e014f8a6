/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Traced WebView.setWebViewClient: sets the client on the view. */
public final class NBSWebLoadInstrument {
    private NBSWebLoadInstrument() {
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
