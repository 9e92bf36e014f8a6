/*
 * Provides one lazily created WebViewManager, built under a lock on first access to
 * instance.value.
 */
package com.hihonor.hshop.basic.manager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * WebView的管理工具类：
 *
 */
@NBSInstrumented
class WebViewManager {

    companion object {

        val instance: Lazy<WebViewManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebViewManager()
        }
    }
}
