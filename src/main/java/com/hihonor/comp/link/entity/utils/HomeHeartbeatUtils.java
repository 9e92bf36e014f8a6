/*
 * Keeps a periodic heartbeat on a background thread: a lazily created singleton owns a runnable
 * that the shared Handler runs every 15 seconds. Each run checks that the device is in local mode
 * and, unless that check was switched off, that the login state is set. It then calls
 * JsonLoginApi.setLocalUserSession and posts itself again. startHomeHeartbeat decides whether the
 * login check applies, clears any pending run and schedules the first one. stopHomeHeartbeat
 * removes the pending run. If either check fails, the runnable stops posting itself, so the loop
 * stays stopped until startHomeHeartbeat is called again.
 */
package com.hihonor.comp.link.entity.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.api.json.JsonLoginApi;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.LocalHomeHelper;

public class HomeHeartbeatUtils {
    private static final String TAG = "HomeHeartbeatUtils";

    /**
     * Interval in milliseconds, used both for the first delay after start and for each repeat.
     */
    private static final int HEART_TIME = 15 * 1000;

    private static final int KEEP_ALIVE_STATUS = 1;

    private static final Object LOCK = new Object();

    private static volatile HomeHeartbeatUtils sHomeHeartBeat;

    private static Handler sHandler;

    /**
     * startHomeHeartbeat may set this to false; no shown code sets it back to true, so the
     * singleton keeps skipping the login check from then on.
     */
    private boolean mIsNeedJudgeLoginStatus = true;

    static {
        // The static initializer starts one thread when the class loads, and all heartbeat runs
        // execute on its looper rather than on the caller's thread.
        HandlerThread thread = new HandlerThread(HomeHeartbeatUtils.class.getSimpleName());
        thread.start();
        sHandler = new Handler(thread.getLooper());
    }

    private Runnable mHeartRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without posting again ends the loop; only startHomeHeartbeat restarts it.
            if (!HomeDeviceManager.isbLocal()) {
                LogUtil.info(TAG, "mHeartRunnable return");
                return;
            }

            if (!DataBaseApi.getHilinkLoginState() && mIsNeedJudgeLoginStatus) {
                LogUtil.info(TAG, "getHilinkLoginState false");
                return;
            }

            JsonLoginApi.setLocalUserSession(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel response) {
                    // A null response is only logged; the heartbeat goes on either way.
                    if (response == null) {
                        LogUtil.info(TAG, "getHiLinkHeartbeat response == null");
                    }
                }
            });
            // Posted right after the session call returns, whatever the response turns out to be,
            // so runs keep a fixed 15 s spacing.
            sHandler.postDelayed(mHeartRunnable, HEART_TIME);
        }
    };

    /**
     * 获取单例模式
     *
     * @return 返回HomeHeartbeatUtils对象
     */
    public static HomeHeartbeatUtils getInstance() {
        if (sHomeHeartBeat == null) {
            synchronized (LOCK) {
                if (sHomeHeartBeat == null) {
                    sHomeHeartBeat = new HomeHeartbeatUtils();
                }
            }
        }
        return sHomeHeartBeat;
    }

    /**
     * 开始心跳保持
     */
    public void startHomeHeartbeat() {
        LogUtil.info(TAG, "startHomeHeartbeat");
        // 是否需要判断hilink登录状态
        if (LocalHomeHelper.isNeedShowExitDialog()) {
            LogUtil.info(TAG, "mIsNeedJudgeLoginStatus false");
            mIsNeedJudgeLoginStatus = false;
        }
        // Removing any pending run first keeps at most one run queued, so calling start twice does
        // not double the heartbeat rate.
        stopHomeHeartbeat();
        sHandler.postDelayed(mHeartRunnable, HEART_TIME);
    }

    /**
     * 停止心跳保持
     */
    public void stopHomeHeartbeat() {
        LogUtil.info(TAG, "stopHomeHeartbeat");
        sHandler.removeCallbacks(mHeartRunnable);
    }
}
