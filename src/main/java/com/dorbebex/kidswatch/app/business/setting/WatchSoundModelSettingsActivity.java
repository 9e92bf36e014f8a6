/*
 * Lets the user turn the watch sound mode on or off and pick one of three modes, then sends both
 * values to the watch through WatchSettingsHelper. initData reads the stored enable flag and mode
 * index and shows them on the switch and the three checkboxes, so it relies on initView having
 * already found those views. Each switch change or checkbox click only updates mIsSoundChecked or
 * mCheckedIndex and schedules mSoundCheckedRunnable on mHandler. The runnable reads both fields
 * when it runs and sends them together as two settings entries.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchSettingsBean;
import com.dorbebex.kidswatch.app.common.ui.view.CommonCheckboxView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音模式设置
 */
@NBSInstrumented
public class WatchSoundModelSettingsActivity extends TitleBarBaseActivity
    implements View.OnClickListener {
    /**
     * intent key SETTINGS_BEAN
     */
    public static final String SETTINGS_BEAN = "SETTINGS_BEAN";

    private CommonSwitchView mSoundModelView;

    private CommonCheckboxView mVibrationView;

    private CommonCheckboxView mRingToneView;

    private CommonCheckboxView mVibrationRingtoneView;

    private WatchSettingsBean.SettingsBean mSettingsBean;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity.
     */
    private Handler mHandler = new Handler();

    private boolean mIsSoundChecked = false;

    /**
     * Selected mode as assigned in onClick: 0 ringtone, 1 vibration, 2 vibration plus ringtone.
     */
    private int mCheckedIndex = 0;

    /**
     * For an index from 0 to 2 exactly one checkbox ends up checked; any other value leaves all
     * three unchecked.
     */
    private void setViewChecked() {
        mVibrationRingtoneView.setIsChecked(mCheckedIndex == 2);
        mVibrationView.setIsChecked(mCheckedIndex == 1);
        mRingToneView.setIsChecked(mCheckedIndex == 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_sound_model_settings;
    }

    @Override
    public void initData() {
        super.initData();
        // The enable flag and the mode are restored independently, so a disabled sound mode still
        // shows its last selected mode.
        mIsSoundChecked = WatchSettingsHelper.getInstance().getWatchSoundModelEnable();
        mSoundModelView.setIsChecked(mIsSoundChecked);
        mCheckedIndex = WatchSettingsHelper.getInstance().getWatchSoundModel();
        setViewChecked();
    }

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        mSoundModelView = findViewById(R.id.sound_model_view);
        mVibrationView = findViewById(R.id.vibration_view);
        mRingToneView = findViewById(R.id.ringtone_view);
        mVibrationRingtoneView = findViewById(R.id.vibration_ringtone_view);
        mSoundModelView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the field changes here; the value sent is whatever mIsSoundChecked holds
                // when the delayed runnable fires.
                mIsSoundChecked = isChecked;
                updateSettings();
            }
        });
        mVibrationView.setOnClickListener(this);
        mRingToneView.setOnClickListener(this);
        mVibrationRingtoneView.setOnClickListener(this);
    }

    /**
     * Removing the pending runnable before posting again means changes made within 100 ms of each
     * other produce one upload. For example, a switch toggle at 0 ms and a vibration click at 50
     * ms give a single send at 150 ms carrying the enable flag and mode 1.
     */
    private void updateSettings() {
        mHandler.removeCallbacks(mSoundCheckedRunnable);
        mHandler.postDelayed(mSoundCheckedRunnable, 100);
    }

    @Override
    public void onClick(View view) {
        // Clicks on views other than the three checkboxes change nothing and schedule no upload.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.vibration_view) {
            mCheckedIndex = 1;
            setViewChecked();
            updateSettings();
        } else if (view.getId() == R.id.ringtone_view) {
            mCheckedIndex = 0;
            setViewChecked();
            updateSettings();
        } else if (view.getId() == R.id.vibration_ringtone_view) {
            mCheckedIndex = 2;
            setViewChecked();
            updateSettings();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The lifecycle overrides only wrap the superclass call in instrumentation hooks and add no
     * screen logic.
     */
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

    /**
     * Builds a fresh list of two settings beans on each run and hands them to WatchSettingsHelper
     * in one update with no result callback.
     */
    private Runnable mSoundCheckedRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            List<WatchSettingsBean.SettingsBean> beanList = new ArrayList<>();

            WatchSettingsBean.SettingsBean settingsBean = new WatchSettingsBean.SettingsBean();
            settingsBean.setValue(mIsSoundChecked ? "1" : "0");
            settingsBean.setUri("watch://settings/sound/format_mode/enable");
            beanList.add(settingsBean);

            settingsBean = new WatchSettingsBean.SettingsBean();
            // Concatenating with an empty string turns the index into text, e.g. 2 becomes "2".
            settingsBean.setValue(mCheckedIndex + "");
            settingsBean.setUri("watch://settings/sound/format_mode/mode");
            beanList.add(settingsBean);

            WatchSettingsHelper.getInstance().updateSettings(beanList, null);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

}
