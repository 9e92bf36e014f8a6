/*
 * Creates an IWebViewEngine that is already initialized with the given context. createEngine picks
 * HonorWebViewEngine only when type is 1; 0, negative values and any other number yield the WebKit
 * engine.
 */
package com.hihonor.hm.h5.container;

import android.content.Context;

public class WebViewEngineFactory {

    public static IWebViewEngine createHonorEngine(Context context) {
        HonorWebViewEngine engine = new HonorWebViewEngine();
        engine.initWebView(context);
        return engine;
    }

    public static IWebViewEngine createWebKitEngine(Context context) {
        WebKitWebViewEngine engine = new WebKitWebViewEngine();
        engine.initWebView(context);
        return engine;
    }

    public static IWebViewEngine createEngine(Context context, int type) {

        if (type != 1) {
            return createWebKitEngine(context);
        }

        return createHonorEngine(context);
    }
}
