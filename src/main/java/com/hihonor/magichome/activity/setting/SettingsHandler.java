/*
 * Main-looper handler that receives SettingsActivity's messages from network and plugin-list
 * callbacks. Message 1 makes sure an account sync is attempted and uploads queued preferences.
 * Message 3 updates the app-update dot. Other codes are ignored.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class SettingsHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;
    /**
     * Held strongly for the handler's whole lifetime; members are reached through the activity's
     * static accessors.
     */
    private final SettingsActivity activity;

    SettingsHandler(SettingsActivity activityInstance, Looper looper) {
        super(looper);
        nbsHandler = new NBSRunnableInspect();
        this.activity = activityInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (msg.what == 1) {
            HonorAccountInfo loginAccountInfo = LoginManager.getInstance().getAccountInfo();
            // An account sync is started when no account or no user id is known, before the queued
            // preferences are uploaded.
            if (loginAccountInfo == null || loginAccountInfo.getUserId() == null) {
                LoginManager.getInstance().syncAccountAfterAgreement(null);
            }
            // 网络恢复后同步一次远程开关状态
            SettingsActivity.callSyncAllPrefs(activity);
        } else if (msg.what == 3) {
            if (msg.obj instanceof Boolean) {
                // A non-Boolean obj is ignored. A value of false falls back to the same update-dot
                // rule used in initData.
                boolean hasPlugins = (boolean) msg.obj;
                if (hasPlugins) {
                    SettingsActivity.getMsgAppUpdateSwitch(activity).setDotVisibility(true);
                } else {
                    SettingsActivity.getMsgAppUpdateSwitch(activity).setDotVisibility(AppDownloadManager
                            .getInstance(activity.mContext).isUpdateNeeded()
                            || SceneDownloadManager.getInstance(activity.mContext).hasUpdateFlag());
                }
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
