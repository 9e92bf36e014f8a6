/*
 * Shows the lab headset (third-party audio) device list and keeps it current. Folders come from
 * the home repository, and bindFolders reorders them in place so online devices come before
 * offline ones. While the screen is registered, refresh events from the event bus trigger
 * refreshData on the UI thread, with a one-second throttle. Registration starts in initView, stops
 * in onStop, resumes in onRestart (which also reloads once) and is removed again in onDestroy.
 */
package com.hihonor.magichome.home.usual;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.ThirdAudioDeviceRefreshEvent;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(name = "耳机设备全部", extras = 1, path = "/device/headset_device_more")
public class LabHeadsetDeviceMoreActivity extends ThirdDeviceMoreBaseActivity implements View.OnClickListener {
    private static final String TAG = "LabHeadsetDeviceMoreActivity";
    /**
     * Kept as one field so that registerAll and unregisterAll always receive the same observer
     * instance.
     */
    public final IObserver<BaseEvent> thirdDeviceObserver = event -> onWatchedEventOccur(event);
    /**
     * Wall-clock milliseconds of the last refresh request; it starts at 0, so the first event
     * always refreshes immediately.
     */
    public long lastRefreshTime;

    @Override
    public List<Folder> getFolders() {
        return HomeRepository.getInstance(mContext).getLabFolders();
    }

    @Override
    public String getDeviceType() {
        return "THIRD_AUDIO";
    }

    /**
     * Does a stable partition of the caller's own list, online first, keeping relative order
     * within each group. Example: [A off, B on, C off, D on] becomes [B, D, A, C]. Null folders
     * and folders without main device info are skipped, so they disappear from the list. A null or
     * empty list is left as is, with only a warning.
     */
    @Override
    public void bindFolders(List<Folder> folderList) {
        if (ArrayUtils.isEmptyCollection(folderList)) {
            LogUtil.logWarn(TAG, "handleDeviceData folderList is null!");
            return;
        }

        List<Folder> onlineFolderList = new ArrayList<>();
        List<Folder> offlineFolderList = new ArrayList<>();
        for (int index = 0; index < folderList.size(); index++) {
            final Folder folder = ArrayUtils.getItemAt(folderList, index);
            if (folder == null) {
                continue;
            }
            final DeviceInfo deviceInfo = folder.getMainDeviceInfo();
            if (deviceInfo == null) {
                // 异常情况
                continue;
            }
            // Only the exact status "Online" counts as online; every other status string goes to
            // the offline group.
            if (StringUtil.isSameString(deviceInfo.getStatus(), "Online")) {
                onlineFolderList.add(folder);
            } else {
                offlineFolderList.add(folder);
            }
        }
        // The clear must come after the loop, because the loop still reads folderList.
        folderList.clear();
        folderList.addAll(onlineFolderList);
        folderList.addAll(offlineFolderList);
    }

    public final void onWatchedEventOccur(final BaseEvent event) {
        LogUtil.logInfo(TAG, "watchedEventOccur!");
        if (event == null) {
            LogUtil.logWarn(TAG, "watchedEventOccur event is null!");
            return;
        }
        if (event instanceof ThirdAudioDeviceRefreshEvent) {
            LogUtil.logInfo(TAG, "watchedEventOccur ThirdAudioDeviceRefreshEvent!");
            // Events received in the background are dropped, not queued; onRestart later calls
            // refreshData itself.
            if (SysUtil.isAppBackground()) {
                LogUtil.logInfo(TAG, "thirdDeviceEventIObserver is background : true");
                return;
            }
            // If an event comes within 1000 ms of the previous one, the refresh is delayed by 1000
            // ms on the pool and then posted to the UI thread; otherwise it runs right away.
            // Example: events at t=0 and t=300 give an immediate refresh and one at about t=1300.
            // Each close event schedules its own delayed refresh, and none is cancelled.
            if (System.currentTimeMillis() - lastRefreshTime < 1000L) {
                lastRefreshTime = System.currentTimeMillis();
                ThreadPoolManager.getInstance().executeDelayed(() -> UiUtil.runOnUiThread(this, this::refreshData),
                        1000L);
            } else {
                lastRefreshTime = System.currentTimeMillis();
                UiUtil.runOnUiThread(this, this::refreshData);
            }
        }
    }

    /**
     * This and the other lifecycle overrides wrap the super call in instrumentation begin/end
     * hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sets the title, then subscribes the observer to the headset refresh channel.
     */
    @Override
    public void initView() {
        super.initView();
        ViewUtils.setText(binding.deviceMoreTitle,
                mContext.getString(R.string.home_lab_headset_device_label));
        // 跟进耳机数据变化
        SimpleEventBus.registerAll(thirdDeviceObserver, "event_third_audio_refresh_device");
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Unsubscribes once the screen is no longer visible, so refresh events stop reaching it.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        LogUtil.logInfo(TAG, "onStop()");
        // 取消耳机数据跟进
        SimpleEventBus.unregisterAll(thirdDeviceObserver, "event_third_audio_refresh_device");
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        LogUtil.logInfo(TAG, "onRestart()");
        // 接收耳机数据变化
        SimpleEventBus.registerAll(thirdDeviceObserver, "event_third_audio_refresh_device");
        // Reloads directly, since any events sent while the screen was stopped were never
        // received.
        refreshData();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes here as well, in case the activity is destroyed while still registered.
        SimpleEventBus.unregisterAll(thirdDeviceObserver, "event_third_audio_refresh_device");
    }
}
