/*
 * Handles the pressMouseArea bridge call by running an action supplied at construction, tagging
 * the begin/end bracket with the area name, then replying SUCCESS.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;

public class PressMouseAreaHandle extends BridgeHandler {
    private static final String TAG = "PressMouseAreaHandle";

    public Runnable pressAction;
    public String mouseArea;

    public PressMouseAreaHandle(String mouseArea, Runnable pressAction) {
        this.mouseArea = mouseArea;
        this.pressAction = pressAction;
    }

    @Override
    public void handle(Context context, String s, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start PressMouseAreaHandle");
        begin("pressMouseArea", mouseArea);

        // A null action is skipped; a present one runs synchronously on the calling thread, and
        // the reply reports SUCCESS either way.
        if (this.pressAction != null) {
            this.pressAction.run();
        }

        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        end();
        LogUtil.logInfo(TAG, "end PressMouseAreaHandle");
    }
}
