/*
 * Callback carrying a JsErrorCode outcome and an optional result of type T.
 */
package com.hihonor.magichome.activity.home.operator;

import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;

public interface CommonCodeCallback<T> {

    void onResult(JsErrorCode result, T info);
}
