/*
 * Lets the user choose a scene trigger (manual start, a time or a device) and hands the choice
 * back to the caller. loadIntentFlags decides which entries are allowed, and setupClickItems wires
 * or dims each one. The device entry also depends on DealAddSceneManager. showCardObserver is
 * registered with that manager in initView and removed in onDestroy, and rebuilds the device entry
 * when the manager reports a change. The time and device entries open another activity for result,
 * and a RESULT_OK from it is passed straight back to this activity's caller. Manual start returns
 * at once.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityAddConditionBinding;
import com.hihonor.magichome.scene.OnAdpterClickListener;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 增加情景 条件 页面
 *
 */
@NBSInstrumented
public class AddConditionActivity extends BaseActivity implements OnAdpterClickListener {

    public static final String TAG = AddConditionActivity.class.getSimpleName();

    public ActivityAddConditionBinding mBinding;

    /**
     * Each flag starts true and is overwritten in loadIntentFlags; a false value dims its entry to
     * 0.3 alpha and makes it unclickable.
     */
    public boolean manualStartEnabled = true;
    public boolean deviceEnabled = true;
    public boolean setTimeEnabled = true;

    /**
     * The manager's state can change after the screen is built. On each change this observer
     * recomputes deviceEnabled, reapplies the device entry and shows mBinding.e, which initView
     * hides while the manager is still loading.
     */
    public DealAddSceneManager.ShowCardObserver showCardObserver = new DealAddSceneManager.ShowCardObserver() {
        @Override
        public void onStateChanged() {
            LogUtil.a(TAG, new String[]{"HomeDeviceListObserver dealHomeDeviceList"});
            deviceEnabled = DealAddSceneManager.getInstance().isConditionShowable();
            setupDeviceItem();
            mBinding.e.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void initData() {
        // The flags must be loaded before setupClickItems reads them.
        loadIntentFlags();
        setupClickItems();
    }

    @Override
    public void initView() {
        // mBinding.e stays hidden until showCardObserver fires.
        if (DealAddSceneManager.getInstance().isLoading()) {
            mBinding.e.setVisibility(View.GONE);
        }
        // Paired with removeObserver in onDestroy so the observer is not left registered after
        // this activity is destroyed.
        DealAddSceneManager.getInstance().addObserver(showCardObserver);
        mBinding.a.setVariable(80,
                getString(R.string.scene_add_condition_click));
        mBinding.a.setVariable(
                74, getString(R.string.scene_add_condition_click_sub));
        mBinding.a.a.setBackgroundResource(R.drawable.vector_drawable_scenes_emui_color_10_background);
        mBinding.a.b.setImageResource(R.drawable.icsvg_hnlife_click_local);
        mBinding.d.setVariable(80,
                getString(R.string.scene_add_condition_time));
        String normalCard = getString(R.string.scene_time);
        // The scene_time string is formatted into the time entry's subtitle; the device entry gets
        // an empty subtitle below.
        mBinding.d.setVariable(
                74, getString(R.string.scene_add_condition_time_sub,
                        normalCard));
        mBinding.d.a.setBackgroundResource(R.drawable.vector_drawable_scenes_emui_color_10_background);
        mBinding.d.b.setImageResource(R.drawable.icsvg_hnlife_clock_filled_local);
        mBinding.b.setVariable(80,
                getString(R.string.scene_add_condition_device));
        mBinding.b.setVariable(74, "");
        mBinding.b.a.setBackgroundResource(R.drawable.vector_drawable_scenes_emui_color_3_background);
        mBinding.b.b.setImageResource(R.drawable.icsvg_hnlife_wifi_filled_local);
        // getBackIcon can return null, and then no back handler is attached here.
        if (mBinding.c.getBackIcon() != null) {
            mBinding.c.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.a("010002051", null, "titlebar_back");
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.c(TAG, " requestCode =" + requestCode + ",,,resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3995 comes from the device entry and 3993 from the time entry. On RESULT_OK
        // the returned intent, including its SceneEditTag, becomes this activity's result
        // unchanged and the activity finishes. Any other result leaves the screen open so the user
        // can choose again. The codes differ, so at most one branch runs.
        if (requestCode == 3995
                && resultCode == RESULT_OK) {
            LogUtil.c(TAG,
                    " REQ_ADD_SCENE_DEVICE_CONDITION_PROCESS) =" + IntentHelper.getStringSafe(data,
                            "SceneEditTag"));
            setResult(RESULT_OK, data);
            finish();
        }
        if (requestCode == 3993
                && resultCode == RESULT_OK) {
            LogUtil.c(TAG, " REQ_ADD_SCENE_TIME_CONDITION_PROCESS =" + IntentHelper.getStringSafe(data, "SceneEditTag"));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        DealAddSceneManager.getInstance().removeObserver(showCardObserver);
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        mBinding = (ActivityAddConditionBinding) DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * getBooleanSafe gets true as its fallback, so a caller that sends no ManualStart or SetTime
     * extra gets both entries enabled. deviceEnabled comes from the manager, not the intent.
     */
    public final void loadIntentFlags() {
        Intent intent = getIntent();
        manualStartEnabled = IntentHelper.getBooleanSafe(intent, "ManualStart", true);
        deviceEnabled = DealAddSceneManager.getInstance().isConditionShowable();
        setTimeEnabled = IntentHelper.getBooleanSafe(intent, "SetTime", true);
    }

    /**
     * Runs from setupClickItems and again from showCardObserver, so the enabled branch resets
     * alpha to 1.0 and clickability to undo an earlier 0.3 dimming. A click opens
     * AddSceneDeviceActivity with type 1 under request code 3995, which onActivityResult forwards.
     */
    public final void setupDeviceItem() {
        LogUtil.c(TAG, "DeviceItemEnable : " + deviceEnabled);
        if (deviceEnabled) {
            mBinding.b.c.setAlpha(1.0f);
            mBinding.b.c.setClickable(true);
            mBinding.b.c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.a("010002054", null, "device");
                    Intent intent = new Intent(mContext, AddSceneDeviceActivity.class);
                    intent.putExtra("type", 1);
                    IntentHelper.startActivityForResult(AddConditionActivity.this, intent, TAG,
                            3995);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            mBinding.b.c.setAlpha(0.3f);
            mBinding.b.c.setClickable(false);
        }
    }

    /**
     * Manual start returns SceneEditTag "ManualStart" with RESULT_OK immediately. The time entry
     * opens AddConditionTimeActivity with type 1 under request code 3993. A disabled entry is
     * dimmed to 0.3 alpha and made unclickable. The device entry is set up last, by
     * setupDeviceItem.
     */
    public void setupClickItems() {
        LogUtil.c(TAG, "MenualStartItemEnable=" + manualStartEnabled);
        if (manualStartEnabled) {
            mBinding.a.c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.a("010002052", null, "addAction");
                    Intent intent = new Intent();
                    intent.putExtra("SceneEditTag", "ManualStart");
                    setResult(RESULT_OK, intent);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            mBinding.a.c.setAlpha(0.3f);
            mBinding.a.c.setClickable(false);
        }

        if (setTimeEnabled) {
            mBinding.d.c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.a("010002053", null, "setTime");
                    Intent intent = new Intent(mContext, AddConditionTimeActivity.class);
                    intent.putExtra("type", 1);
                    IntentHelper.startActivityForResult(AddConditionActivity.this, intent, TAG,
                            3993);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            mBinding.d.c.setAlpha(0.3f);
            mBinding.d.c.setClickable(false);
        }

        setupDeviceItem();
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_condition;
    }

    /**
     * Required by OnAdpterClickListener; this screen ignores device, scene and option clicks.
     */
    @Override
    public void onDeviceInfoClick(DeviceCaPropertyInfo deviceInfo, int operation) {
        // This operation does nothing
    }

    @Override
    public void onSceneItemClick(String sceneID, String position, int automationType, int from) {
        // This operation does nothing
    }

    @Override
    public void onOptionClick(int operation) {
        // This operation does nothing
    }

    @Override
    public void onCreate(Bundle bundle) {
        // NBS tracing calls bracket the super call in this and the lifecycle methods below.
        NBSTraceEngine.startTracing(AddConditionActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Only delegates, so back gets default handling; the title-bar back icon is wired in initView.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddConditionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddConditionActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddConditionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddConditionActivity.class.getName());
        super.onStop();
    }
}
