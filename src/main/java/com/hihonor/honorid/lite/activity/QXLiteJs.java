/*
 * Extends the JavaScript bridge with one more page-callable method, isQinXuanDemo, which only
 * logs. All other behaviour and state come unchanged from LiteJs.
 */
package com.hihonor.honorid.lite.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.utils.log.Logger2;

public class QXLiteJs extends LiteJs {
    private static final String TAG = "QXLiteJs";

    public QXLiteJs(Context context, Configuration2 session, Result result) {
        super(context, session, result);
        Logger2.debug(TAG, "QXLiteJs create", true);
    }

    @JavascriptInterface
    public void isQinXuanDemo() {
        Logger2.debug(TAG, "qinXuan", true);
    }
}
