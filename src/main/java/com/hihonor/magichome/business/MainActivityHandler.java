/*
 * Handles network and plugin messages for MainActivity on the looper it is given. Codes 1 and 2
 * report the network going up and down, 10 hands the activity's stop-discovery task to the thread
 * pool, and 3 updates the dot on tab 4. Network messages are checked against the activity's
 * network flag, so account sync and device self-registration run only when the state goes from
 * unavailable to available.
 */
package com.hihonor.magichome.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 处理网络状态变化等消息.
 *
 */
@NBSInstrumented
class MainActivityHandler extends Handler {

    final MainActivity mainActivity;

    public MainActivityHandler(MainActivity activity, Looper looper) {
        super(looper);
        mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every path calls sufRunMethod exactly once to pair with this call, including the two
        // early returns.
        NBSRunnableInstrumentation.preRunMethod(this);
        switch (msg.what) {
            // 网络可用
            case 1:
                if (mainActivity.getMainViewModel() != null) {
                    // u is called even when the state has not changed; only the steps below are
                    // gated by the flag.
                    mainActivity.getMainViewModel().u(true);
                }

                if (mainActivity.isNetworkAvailable()) {
                    LogUtil.logWarn(mainActivity.getTag(), "still network available.");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                mainActivity.setNetworkAvailable(true);
                LogUtil.logInfo(mainActivity.getTag(), "sync account.");

                LoginManager.getInstance().syncAccountDefault();
                // Registers with the default family home id stored in preferences.
                DeviceManager.getInstance().devSelfRegister(PrefManager.getStringPref(
                    mainActivity.mContext, PrefType.PREF_DEFAULT_FAMILY_HOMEID));
                break;
            // 网络不可用
            case 2:
                if (mainActivity.getMainViewModel() != null) {
                    mainActivity.getMainViewModel().u(false);
                }

                // Only a change from available to unavailable flips the flag; nothing else runs
                // when the network is lost.
                if (!mainActivity.isNetworkAvailable()) {
                    LogUtil.logWarn(mainActivity.getTag(), "still no network");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                mainActivity.setNetworkAvailable(false);
                break;
            // 在线程池中执行任务
            case 10:
                // The task runs on a pool thread, not on this looper.
                ThreadPoolManager.getInstance().execute(mainActivity.getStopDiscoveryRunnable());
                break;

            // 更新插件红点, 4为“我的”Tab
            case 3:
                // isNewVersion
                if (msg.obj instanceof Boolean) {
                    boolean isNewVersion = (boolean) msg.obj;
                    if (isNewVersion) {
                        LogUtil.logInfo(mainActivity.getTag(), "dot plugin new version true");
                        mainActivity.setPluginNewVersion(true);
                        mainActivity.updateTabDotStatic(4, true);
                    } else {
                        mainActivity.setPluginNewVersion(false);
                        mainActivity.updateTabDotStatic(4,
                                mainActivity.hasTabDotStatic(4));
                    }
                }
                break;
            default:
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
