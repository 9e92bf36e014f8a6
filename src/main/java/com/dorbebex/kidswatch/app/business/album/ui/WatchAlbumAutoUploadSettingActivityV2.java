/*
 * Lets the user choose one of three photo backup modes (Wi-Fi, Wi-Fi plus mobile network, or no
 * automatic backup) as three mutually exclusive checkbox rows. Each resume loads the stored backup
 * mode into mCheckedIndex and redraws the rows. Each tap sets mCheckedIndex, redraws, reports a
 * statistic, and schedules a delayed write of the index as a string under the backup mode settings
 * key. The rows are never disabled, and their titles may wrap to five lines.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonCheckboxView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

/**
 * 云空间和备份界面改版
 *
 */
@NBSInstrumented
public class WatchAlbumAutoUploadSettingActivityV2 extends TitleBarBaseActivity implements View.OnClickListener {
    // Wi-Fi
    public static final int INDEX_ONLY_WIFI = 0;

    // Wi-Fi+移动网络
    public static final int INDEX_WIFI_AND_CNNET = 1;

    // 暂不自动备份
    public static final int INDEX_NO = 2;

    /**
     * Selected backup mode, 0 to 2. It is overwritten from settings on each resume, so the default
     * matters only before the first one.
     */
    private int mCheckedIndex = INDEX_ONLY_WIFI;

    private CommonCheckboxView mWlanMobileNetworkView;

    private CommonCheckboxView mWlanNetworkView;

    private CommonCheckboxView mNotAutoUploadView;

    private final Handler mHandler = new Handler();

    /**
     * Reads mCheckedIndex at run time, so after several quick taps the write carries the final
     * choice. It runs on the looper of the thread that created mHandler.
     */
    private Runnable mUploadModelCheckedRunnable = () ->
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/cloud_mobile_photo/backup/mode",
                    String.valueOf(mCheckedIndex), null
            );

    /**
     * Exactly one row is checked for 0, 1 or 2; an out-of-range stored value leaves all three
     * unchecked.
     */
    private void setViewChecked() {
        // Wi-Fi+移动网络
        mWlanMobileNetworkView.setIsChecked(mCheckedIndex == INDEX_WIFI_AND_CNNET);

        // Wi-Fi
        mWlanNetworkView.setIsChecked(mCheckedIndex == INDEX_ONLY_WIFI);

        // 暂不自动备份
        mNotAutoUploadView.setIsChecked(mCheckedIndex == INDEX_NO);
    }

    /**
     * The remove-then-post pair restarts a 100 ms window on each tap, so a tap at 0 ms and another
     * at 40 ms give one write at about 140 ms with the second choice. The statistic is still
     * reported for every tap.
     */
    private void updateSettings() {
        mHandler.removeCallbacks(mUploadModelCheckedRunnable);
        mHandler.postDelayed(mUploadModelCheckedRunnable, 100);

        // 打点
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("albumSwitchValue", String.valueOf(mCheckedIndex));
        WatchStatisticUtils.report(WatchStatisticEnum.SWITCH_ALBUM_AUTO_UPLOAD_MODE_CHOOSE, map);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

@Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_album_auto_upload2;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mWlanMobileNetworkView = findViewById(R.id.wlan_mobile_network_view);
        mWlanNetworkView = findViewById(R.id.wlan_network_view);
        mNotAutoUploadView = findViewById(R.id.not_auto_upload_view);
        mWlanMobileNetworkView.setOnClickListener(this);
        mWlanNetworkView.setOnClickListener(this);
        mNotAutoUploadView.setOnClickListener(this);

        // The two network rows are enabled here and nothing in this class disables them, so every
        // option stays selectable.
        mWlanMobileNetworkView.setEnabled(true);
        mWlanNetworkView.setEnabled(true);

        // Up to five title lines and a shared end margin, computed once from 16 dp by ScreenUtils,
        // are applied to all three rows so long titles wrap with the same spacing.
        mWlanMobileNetworkView.setTitleMaxLines(5);
        mWlanNetworkView.setTitleMaxLines(5);
        mNotAutoUploadView.setTitleMaxLines(5);
        int marginRightEnd = ScreenUtils.dip2px(this, 16.0F);
        mWlanMobileNetworkView.setTitleEndMargin(marginRightEnd);
        mWlanNetworkView.setTitleEndMargin(marginRightEnd);
        mNotAutoUploadView.setTitleEndMargin(marginRightEnd);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the three option rows have this listener. Each branch sets the index, redraws first
        // so the check moves at once, then schedules the write.
        if (v.getId() == R.id.wlan_mobile_network_view) {
            mCheckedIndex = INDEX_WIFI_AND_CNNET;
            setViewChecked();
            updateSettings();
        } else if (v.getId() == R.id.wlan_network_view) {
            mCheckedIndex = INDEX_ONLY_WIFI;
            setViewChecked();
            updateSettings();
        } else if (v.getId() == R.id.not_auto_upload_view) {
            mCheckedIndex = INDEX_NO;
            setViewChecked();
            updateSettings();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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
        // Reads the backup mode, not the upload mode, so this screen reflects the value written
        // under the backup key.
        mCheckedIndex = WatchSettingsHelper.getInstance().getPhotoAutoBackupModeValue();
        setViewChecked();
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
}
