/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/** Traced WebViewClient: behaves as the platform WebViewClient. */
public class NBSWebViewClient extends WebViewClient {
}
