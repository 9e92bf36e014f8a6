/*
 * Drives the screen for editing a time-based trigger condition of a scene. On start it builds a
 * default capsule holding a DailyTime at "00:00" and shows it in the time setting layout, which
 * reports clicks back through onResult. A click on the repeat row opens a repeat picker dialog
 * seeded with the current capsule. The confirm button copies the DailyTime, fills its display
 * string, converts it to DailyTimer2 and returns it as an OK activity result. applyCapsuleBean
 * lets a caller replace the shown data with copies, and the lifecycle overrides wrap each
 * superclass call in performance tracing hooks.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityAddConditionTimeBinding;
import com.hihonor.magichome.scene.TimeRepeatFragment;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.data.scene.SceneRunTime;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.TimeSettingLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * description 添加条件 时间触发 日期触发条件编辑页
 */
@NBSInstrumented
public class AddConditionTimeActivity extends BaseActivity implements TimeSettingLayout.FragmentCallBack {
    public static final String TAG = AddConditionTimeActivity.class.getSimpleName();

    /**
     * Assigned in setContentView; every view access below assumes that has already run.
     */
    public ActivityAddConditionTimeBinding binding;
    /**
     * Capsule currently shown in the layout, either the default from createDefaultBean or a clone
     * made in applyCapsuleBean.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;
    /**
     * Copy of the time that confirm returns; it stays null until applyCapsuleBean gets a DailyTime
     * payload or confirm gets data, because createDefaultBean fills only a local of the same name.
     */
    public DailyTime dailyTime;

    @Override
    public int getResId() {
        return R.layout.activity_add_condition_time;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        // The default bean has to exist first, because the next line hands capsuleBean to the
        // layout.
        createDefaultBean();//创建默认数据
        binding.timeSettingLayout.setDailyTime(capsuleBean);//显示默认数据
        binding.appBar.setTitle(getString(R.string.scene_add_condition_time));
        // Registering this activity routes the layout's repeat and confirm clicks into onResult.
        binding.timeSettingLayout.setCallBack(this);
        binding.timeSettingLayout.showConfirmLayout();
        // The back icon may be absent, so the listener is attached only when it exists.
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.reportEvent("010002101", null, "titlebar_back");
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void initData() {}

    /**
     * Stores clones so later edits on this screen don't change the caller's bean; a null bean is
     * ignored. If cloning fails, the previous capsuleBean is kept and still pushed to the layout.
     */
    public void applyCapsuleBean(CapsuleTextView.CapsuleBean bean) {
        if (bean == null) {
            return;
        }

        try {
            capsuleBean = (CapsuleTextView.CapsuleBean) bean.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "CloneNotSupportedException");
        }

        // Only a DailyTime payload updates the dailyTime field; any other payload leaves it
        // unchanged.
        if (bean.getData() instanceof DailyTime) {
            try {
                dailyTime = (DailyTime) ((DailyTime) bean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }
        binding.timeSettingLayout.setDailyTime(capsuleBean);
    }

    @Override
    public void onResult(int id, CapsuleTextView.CapsuleBean data) {
        LogUtil.info(TAG, "id=" + id);
        switch (id) {
            case R.id.repeat_time_layout:
                HAUtil.reportEvent("010002102", null, "repeat_time_layout");
                // A new picker fragment is created on each click and is given the capsule the
                // layout passed in.
                TimeRepeatFragment timeRepeatFragment = new TimeRepeatFragment();
                timeRepeatFragment.setDailyTimeInfo(data);
                timeRepeatFragment.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.nextButton_for_time: // 添加触发条件
                HAUtil.reportEvent("010002103", null, "nextButton_for_time");
                Intent intent = new Intent();
                // With null data, the dailyTime from applyCapsuleBean is used instead.
                if (data != null) {
                    try {
                        dailyTime = (DailyTime) ((DailyTime) data.getData()).clone();
                    } catch (CloneNotSupportedException e) {
                        LogUtil.error(TAG, "dealWithSetTimeClick CloneNotSupportedException");
                    }
                }

                // With no time available, it returns without setting a result or finishing, so the
                // screen stays open.
                if (null == dailyTime) {
                    return;
                }

                // The display string is set before conversion so that it is carried into the
                // DailyTimer2.
                dailyTime.setDisplayString(UxUtils.getDailyTimeDisplayString(mContext, dailyTime));
                DailyTimer2 dailyTimer2 = UxUtils.toDailyTimer2(dailyTime);

                // The caller reads these two extras from the returned intent.
                intent.putExtra("SceneEditTag", "SetTime");
                intent.putExtra("Serializable", dailyTimer2);
                LogUtil.debug(TAG, "dealWithSetTimeClick: set result");
                setResult(Activity.RESULT_OK, intent);

                finish();
                break;
            default:
        }
    }

    /**
     * Builds a capsule whose payload is a DailyTime at "00:00", stores it in capsuleBean and
     * returns that same object.
     */
    public final CapsuleTextView.CapsuleBean createDefaultBean() {
        capsuleBean = new CapsuleTextView.CapsuleBean("");

        DailyTime dailyTime = new DailyTime();
        SceneRunTime runTime = new SceneRunTime();
        runTime.setValue("00:00");
        dailyTime.setTime(runTime);
        dailyTime.setTimeType(-1);
        dailyTime.setRepeat(2);

        capsuleBean.setData(dailyTime);
        return capsuleBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so it brackets the base class's
        // creation work.
        NBSTraceEngine.startTracing(AddConditionTimeActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddConditionTimeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddConditionTimeActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddConditionTimeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddConditionTimeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Only delegates, so key handling is the base class's.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
