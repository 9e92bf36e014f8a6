// Stand-in for the plug-in framework's event callbacks (com.qihoo360.replugin), which no registry
// serves: install results and plug-in activity events reported to the host.
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.Context;

import com.qihoo360.replugin.model.PluginInfo;

public class RePluginEventCallbacks {
    /**
     * Why an install failed.
     */
    public enum InstallResult {
        SUCCEED,
        V5_FILE_BUILD_FAIL,
        V5_FILE_UPDATE_FAIL,
        READ_PKG_INFO_FAIL,
        VERIFY_SIGN_FAIL,
        VERIFY_VER_FAIL,
        COPY_APK_FAIL
    }

    private final Context context;

    public RePluginEventCallbacks(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void onInstallPluginSucceed(PluginInfo info) {
    }

    public void onInstallPluginFailed(String path, InstallResult result) {
    }

    public void onStartActivityCompleted(String plugin, String activity, boolean result) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
