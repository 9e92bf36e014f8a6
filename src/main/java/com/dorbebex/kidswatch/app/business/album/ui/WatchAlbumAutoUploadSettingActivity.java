/*
 * Lets the user choose one of three photo auto-upload modes, shown as three mutually exclusive
 * checkbox rows. Each resume reads the stored mode from WatchSettingsHelper into mCheckedIndex and
 * redraws the rows. Each tap on a row sets mCheckedIndex, redraws at once, reports a statistic,
 * and schedules a delayed write of the index as a string under the photo auto-upload settings key.
 * When the photo feature is off, the two network rows are disabled and a description and a tip
 * link are shown; the link opens the legal info screen through ARouter.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonCheckboxView;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.LinkedHashMap;

/**
 * 相册sync
 *
 */
@NBSInstrumented
public class WatchAlbumAutoUploadSettingActivity extends TitleBarBaseActivity implements View.OnClickListener {
    // 只支持wifi
    public static final int INDEX_ONLY_WIFI = 0;

    // 支持wifi以及蜂窝网络
    public static final int INDEX_WIFI_AND_CNNET = 1;

    // 暂不自动上传
    public static final int INDEX_NO = 2;

    /**
     * Holds the selected mode as 0, 1 or 2 (the INDEX_ constants). The default lasts only until
     * onResume replaces it with the stored value, and both the redraw and the delayed write read
     * it.
     */
    private int mCheckedIndex = INDEX_ONLY_WIFI;

    private CommonCheckboxView mWlanMobileNetworkView;

    private CommonCheckboxView mWlanNetworkView;

    private CommonCheckboxView mNotAutoUploadView;

    private TextView mTipsLinkTv;

    private TextView mAlbumSyncDescTv;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * write runnable runs on that thread after the delay.
     */
    private Handler mHandler = new Handler();

    /**
     * Reads mCheckedIndex when it runs, not when it is posted, so the value written is the latest
     * selection at the end of the delay.
     */
    private Runnable mUploadModelCheckedRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/photo/auto_upload", String.valueOf(mCheckedIndex), null);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Checks exactly one row for the values 0, 1 and 2 by comparing mCheckedIndex with each
     * constant; any other stored value leaves all three rows unchecked.
     */
    private void setViewChecked() {
        // 支持wifi以及蜂窝网络
        mWlanMobileNetworkView.setIsChecked(mCheckedIndex == INDEX_WIFI_AND_CNNET);

        // 只支持wifi
        mWlanNetworkView.setIsChecked(mCheckedIndex == INDEX_ONLY_WIFI);

        // 暂不自动上传
        mNotAutoUploadView.setIsChecked(mCheckedIndex == INDEX_NO);
    }

    /**
     * Removing the pending runnable before posting it again means taps closer than 100 ms apart
     * produce one write carrying the last choice. For example, a tap on Wi-Fi plus cellular at 0
     * ms and on Wi-Fi only at 50 ms gives a single write of "0" at about 150 ms. The statistic
     * below is not delayed, so it is reported once per tap.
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
        return R.layout.kidswatch_activity_watch_album_auto_upload;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // onClick and onResume use these fields without null checks, so they rely on this binding
        // having run first.
        mWlanMobileNetworkView = findViewById(R.id.wlan_mobile_network_view);
        mWlanNetworkView = findViewById(R.id.wlan_network_view);
        mNotAutoUploadView = findViewById(R.id.not_auto_upload_view);
        mTipsLinkTv = findViewById(R.id.tips_link_tv);
        mAlbumSyncDescTv = findViewById(R.id.tv_album_sync_desc);
        mWlanMobileNetworkView.setOnClickListener(this);
        mWlanNetworkView.setOnClickListener(this);
        mNotAutoUploadView.setOnClickListener(this);
        mTipsLinkTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Each of the three option rows follows the same order: set the index, redraw so the check
        // moves immediately, then schedule the write and report.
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
        } else if (v.getId() == R.id.tips_link_tv) {
            ARouter.getInstance().build("/kidswatch/WatchLegalInfoSettingsActivity").navigation();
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
        // With photos disabled, the not-upload row is left enabled and the description and tip
        // link are shown. The else branch restores the network rows and hides both texts, which
        // matters because onResume runs again after returning from the linked screen.
        if (!WatchSettingsHelper.getInstance().getPhotoEnabled()) {
            mWlanMobileNetworkView.setEnabled(false);
            mWlanNetworkView.setEnabled(false);
            mTipsLinkTv.setVisibility(View.VISIBLE);
            mAlbumSyncDescTv.setVisibility(View.VISIBLE);
        } else {
            mWlanMobileNetworkView.setEnabled(true);
            mWlanNetworkView.setEnabled(true);
            mTipsLinkTv.setVisibility(View.GONE);
            mAlbumSyncDescTv.setVisibility(View.GONE);
        }
        // Reloaded on every resume so the rows reflect the stored mode rather than the last local
        // tap.
        mCheckedIndex = WatchSettingsHelper.getInstance().getPhotoAutoUploadValue();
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
