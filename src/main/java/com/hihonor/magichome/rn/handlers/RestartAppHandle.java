/*
 * Restarts the app. It gets the launch intent of the app's own package from the LibContext
 * application context, wraps that component in a restart-task intent, starts it, and then ends the
 * process with System.exit(0).
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.utils.IntentHelper;

public class RestartAppHandle extends BridgeHandler {

    private static final String TAG = "RestartAppHandle";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {

        Intent intent = LibContext.getInstance().getAppInfo().getContext()
                .getPackageManager()
                .getLaunchIntentForPackage(LibContext.getInstance().getAppInfo().getContext()
                        .getPackageName());
        // makeRestartActivityTask builds an intent that starts the component as the root of a
        // fresh task, clearing the existing one. It relies on getLaunchIntentForPackage returning
        // an intent.
        Intent restartIntent = Intent.makeRestartActivityTask(intent.getComponent());
        IntentHelper.startActivitySafe(context, restartIntent, TAG);
        System.exit(0);
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
