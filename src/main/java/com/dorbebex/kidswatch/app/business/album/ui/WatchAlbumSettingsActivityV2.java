/*
 * Shows the watch album settings screen, which has a switch for new-upload reminders and a row
 * that opens the auto-upload settings screen. initView binds the views and listeners. initData
 * shows the switch from WatchSettingsHelper's cached value, then shows it again when the helper's
 * getSettings callback runs. onResume refreshes the auto-upload description from the helper's
 * backup mode. A switch change stores 0 or 1 in mNewNotifyValue and schedules mRunnable on
 * mHandler, which pushes that value to the photo new_notify settings key. Lifecycle, key, touch
 * and click methods wrap their work in NBS instrumentation calls.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

@NBSInstrumented
public class WatchAlbumSettingsActivityV2 extends TitleBarBaseActivity implements View.OnClickListener {
    public static final String TAG = "WatchAlbumSettingsActivityV2";
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * mRunnable also runs on the main thread and can read mNewNotifyValue without extra
     * synchronization.
     */
    private final Handler mHandler = new Handler();
    /**
     * Reads mNewNotifyValue when it runs, not when it was posted, and sends it as the string "0"
     * or "1" with a null callback.
     */
    private final Runnable mRunnable = () -> WatchSettingsHelper.getInstance().updateSettings(
            "watch://settings/photo/new_notify", String.valueOf(this.mNewNotifyValue), null);
    private CommonSwitchView mNewUploadReminderView;
    private CommonSettingView mAutoUploadWatchPhotoView;

    /**
     * Mirror of the switch as 0 or 1; it is only written by the change listener, so it stays 0
     * until the user toggles the switch.
     */
    private int mNewNotifyValue;

    // Debounce: only the last switch change within 100 ms is sent.
    private void updateSettings() {
        // Removing the pending post first collapses bursts: switching on then off within 100 ms
        // sends a single update carrying 0.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_album_settings2;
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the cached state right away; the getSettings callback below reads the helper again
        // and resets the switch after the settings fetch completes.
        mNewUploadReminderView.setIsChecked(WatchSettingsHelper.getInstance().isNewNotifyOpen());
        WatchSettingsHelper.getInstance().getSettings(
                () -> mNewUploadReminderView.setIsChecked(WatchSettingsHelper.getInstance().isNewNotifyOpen()));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mNewUploadReminderView = findViewById(R.id.new_upload_reminder_view);
        mAutoUploadWatchPhotoView = findViewById(R.id.auto_upload_watch_photo_view);
        // Caps the title width so the description beside it keeps room: on a 1080 px screen where
        // dip2px turns 40 dp into 120 px, the cap is 720 - 120 = 600 px.
        int maxTitleWidth = ScreenUtils.getScreenWidth(this) * 2 / 3 - ScreenUtils.dip2px(this, 40.0F);
        mAutoUploadWatchPhotoView.getTitleTv().setMaxWidth(maxTitleWidth);
        mAutoUploadWatchPhotoView.setOnClickListener(this);
        // Each toggle logs, stores the value, reschedules the delayed update and reports the
        // statistic at once, so statistics are sent for every toggle while only the last settings
        // update goes out.
        mNewUploadReminderView.setSwitchCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            LogUtil.logInfo(TAG, "mNewUploadReminderView isChecked = " + isChecked);
            mNewNotifyValue = isChecked ? 1 : 0;
            WatchAlbumSettingsActivityV2.this.updateSettings();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("albumSwitchValue", String.valueOf(mNewNotifyValue));
            WatchStatisticUtils.report(WatchStatisticEnum.SWITCH_ALBUM_NEW_UPLOAD_REMIND, map);
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Repeat clicks return early but still call onClickEventExit, so every onClickEventEnter
        // is paired with an exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.auto_upload_watch_photo_view) {
            IntentHelper.startActivitySafe(this,
                    new Intent(this, WatchAlbumAutoUploadSettingActivityV2.class), TAG);
            WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALBUM_AUTO_UPLOAD);
        }
        NBSActionInstrumentation.onClickEventExit();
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Read on every resume so the description follows a choice made in the auto-upload screen
        // opened from here; a mode other than 0, 1 or 2 leaves the previous description in place.
        int photoAutoBackupMode = WatchSettingsHelper.getInstance().getPhotoAutoBackupModeValue();
        if (photoAutoBackupMode == 2) {
            mAutoUploadWatchPhotoView.setDesc(getString(R.string.kidswatch_album_not_auto));
        } else if (photoAutoBackupMode == 0) {
            mAutoUploadWatchPhotoView.setDesc(getString(R.string.kidswatch_album_only_wlan));
        } else if (photoAutoBackupMode == 1) {
            mAutoUploadWatchPhotoView.setDesc(getString(R.string.kidswatch_album_wlan_mobile));
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
