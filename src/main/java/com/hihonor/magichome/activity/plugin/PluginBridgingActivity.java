/*
 * Acts as a short-lived bridge that opens a plugin, first offering an update if one exists.
 * initData builds a PluginInfoEntity from the "pluginName" and "pluginClass" intent extras. It
 * starts a version check on a background executor and schedules launchRunnable on the handler as a
 * fallback. If the check succeeds, it cancels the fallback and either shows the update dialog
 * (non-empty result) or launches at once; a failed check only shows a toast and leaves the
 * scheduled launch in place. Launching always finishes this activity, and onDestroy cancels any
 * launch still queued.
 */
package com.hihonor.magichome.activity.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.pluginmanager.PluginManager;
import com.hihonor.magichome.pluginmanager.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.VersionCheckStatusListener;
import com.hihonor.magichome.utils.ExecutorServiceUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.dialog.CustomDialog;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Date;
import java.util.List;

@NBSInstrumented
public class PluginBridgingActivity extends BaseActivity {
    /**
     * Created on the thread that constructs the activity, so launchRunnable runs on that thread's
     * looper. initData posts it, and both the version-check success callback and onDestroy remove
     * it.
     */
    public final Handler handler = new Handler();
    /**
     * Starts as an entity built only from the intent extras; a successful version check with
     * results replaces it.
     */
    public PluginInfoEntity pluginInfo;
    /**
     * Wall-clock milliseconds taken in onCreate, which initData subtracts so the fallback counts
     * from creation rather than from initData.
     */
    public long startTime;

    public final Runnable launchRunnable = this::launchPlugin;

    @Override
    public int getResId() {
        // There is no layout here, and setContentView and initView are empty, so the activity has
        // no content of its own and only hosts the dialog or hands off to the plugin.
        return 0;
    }

    @Override
    public void initData() {
        pluginInfo = new PluginInfoEntity(IntentHelper.getStringExtra(getIntent(), "pluginName"));
        pluginInfo.setPluginLauncherClass(IntentHelper.getStringExtra(getIntent(), "pluginClass"));
        ExecutorServiceUtil.getExecutor().execute(this::checkPluginVersion);
        // Launch the plugin one second after creation unless the version check answers first
        long delay = 1000L;
        // Example: if 300 ms have passed since onCreate, the runnable is posted with a 700 ms
        // delay. Past 1000 ms the delay is negative and the handler runs it without further wait.
        long consumeTime = new Date().getTime() - startTime;
        handler.postDelayed(launchRunnable, delay - consumeTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PluginBridgingActivity.class.getName());
        // Recorded before super.onCreate so the measured time includes everything the base class
        // does during creation; left at zero, consumeTime would be the full epoch time.
        startTime = new Date().getTime();
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setContentView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a launch still queued, so a plugin is not started after this activity is gone.
        handler.removeCallbacks(launchRunnable);
    }

    public final void showUpdateDialog() {
        View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_text, null);
        HwTextView contentTV = customDialogView.findViewById(R.id.dialog_text);
        contentTV.setText(R.string.plugin_new_version_hint);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT);
        builder.setCustomView(customDialogView);
        // Declining the update still opens the plugin. Accepting only takes the update path, which
        // neither launches the plugin nor finishes this activity.
        builder.setNegativeButton(R.string.update_later, (dialog, which) -> launchPlugin());
        builder.setPositiveButton(R.string.update_now, (dialog, which) -> updatePlugin());
        builder.setSharedPositiveListener(false);
        builder.build().show();
    }

    public final void updatePlugin() {
        String packageName = pluginInfo.getPackageName();
        int pluginStatus = PluginManager.getInstance().getPluginStatus(packageName);
        // No update is started when the plugin manager reports status 5 for this package. All of
        // the listener's callbacks are empty, so progress and completion are not shown here.
        if (pluginStatus != 5) {
            PluginUtil.updatePlugin(this, packageName, pluginInfo.getDownloadUrl(), new PluginUpdateStatusListener() {
                @Override
                public void onSuccess(int status, String message, String packageName) {
                }

                @Override
                public void onProgress(int progress, String servicePackageName, String appPackageName, String versionName) {
                }

                @Override
                public void onStatusChanged(String versionName, int status) {
                }
            });
        }
    }

    public final void launchPlugin() {
        PluginManager.getInstance().startPlugin(this,
            pluginInfo.getPackageName(), pluginInfo.getPluginLauncherClass(), null);
        // Finishing right after startPlugin takes the bridge off the back stack, so leaving the
        // plugin does not return to this empty screen.
        finish();
    }

    public final void checkPluginVersion() {
        PluginUtil.checkVersion(this, pluginInfo.getPackageName(), new VersionCheckStatusListener() {
            @Override
            public void onSuccess(List<PluginInfoEntity> apkInfoList) {
                // Cancelled before either branch so the fallback and this callback cannot both
                // start the plugin.
                handler.removeCallbacks(launchRunnable);
                if (apkInfoList.size() > 0) {
                    // Only the first entry is used; its package name and download URL drive the
                    // later update or launch.
                    pluginInfo = apkInfoList.get(0);
                    showUpdateDialog();
                } else {
                    launchPlugin();
                }
            }

            @Override
            public void onFailure(String errResult) {
                // Failure does not cancel launchRunnable, so the plugin still opens at the
                // scheduled time unless it already has.
                LogUtil.error("PluginBridgingActivity", errResult);
                // Posted to the UI thread because a toast needs the main thread, and this
                // callback's thread is chosen by PluginUtil.
                runOnUiThread(() -> ToastUtil.showToast(PluginBridgingActivity.this, errResult));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Each lifecycle override wraps the superclass call in NBS monitoring hooks and adds no
     * behaviour of its own.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PluginBridgingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PluginBridgingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PluginBridgingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PluginBridgingActivity.class.getName());
        super.onStop();
    }
}
