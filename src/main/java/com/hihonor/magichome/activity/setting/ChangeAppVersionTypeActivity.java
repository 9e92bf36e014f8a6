/*
 * Lets a user pick one of four server environments from radio items and switch the app to the
 * chosen one. onResume reads the current type from BuildConfigUtil, checks the matching item and
 * sets this activity as click listener. onClick maps the tapped item to a code from 1 to 4 and
 * passes it to handleRadioClick. That method moves the check mark at once, then hands
 * DialogUtil.U1 two callbacks: applyEnvironment commits the code and revertCheckedItem puts the
 * check back on previousItem. checkedItem and previousItem carry the state between these calls, so
 * checkedItem must be set by onResume before any click can act.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.configManager.CloudConfigSdkManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用于调试切换版本环境
 *
 */
@NBSInstrumented
public class ChangeAppVersionTypeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChangeServiceActivity";

    public RadioTextView prdItem;// 发布环境

    public RadioTextView betaItem;// 区域测试环境

    public RadioTextView testItem;// 集成测试环境

    public RadioTextView devItem;// 开发环境

    /**
     * Item that revertCheckedItem restores; handleRadioClick sets it just before the check mark
     * moves.
     */
    public RadioTextView previousItem;// 之前修改的item

    /**
     * Item currently shown as checked. It stays null until onResume matches a known type, and
     * while it is null every radio click stops at the guard in handleRadioClick.
     */
    public RadioTextView checkedItem;

    @Override
    public int getResId() {
        return R.layout.activity_change_app_version_type;
    }

    @Override
    public void initView() {
        prdItem = findViewById(R.id.preference_prd);
        betaItem = findViewById(R.id.preference_bate);
        testItem = findViewById(R.id.preference_test);
        devItem = findViewById(R.id.preference_dev);
        prdItem.setTitle(getString(R.string.app_development_environment_prd));
        betaItem.setTitle(getString(R.string.app_development_environment_beta));
        testItem.setTitle(getString(R.string.app_development_environment_test));
        devItem.setTitle(getString(R.string.app_development_environment_dev));
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
            appBar.setTitle(getString(R.string.app_development_environment));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler; this method has no
        // early return, so every path passes through both.
        NBSActionInstrumentation.onClickEventEnter(v);
        // Any view other than the four items leaves 0. Codes 1 to 4 match the cases onResume reads
        // back, so the two lists must change together.
        int environment = 0;
        // After finish() the call still reaches handleRadioClick with 0, which returns early
        // unless the view is a RadioTextView.
        if (v.getId() == R.id.titlebar_back) {
            finish();
        } else if (v.getId() == R.id.preference_prd) {
            environment = 1;
        } else if (v.getId() == R.id.preference_bate) { // 区域测试环境
            environment = 2;
        } else if (v.getId() == R.id.preference_test) { // 集成测试环境
            environment = 3;
        } else if (v.getId() == R.id.preference_dev) { // 开发环境
            environment = 4;
        }
        handleRadioClick(v, environment);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Works in three steps. It drops the click when the view is not a RadioTextView or nothing is
     * checked yet, and ignores a tap on the item already checked. Otherwise it checks the new item
     * right away and leaves the commit to the callbacks.
     */
    public final void handleRadioClick(@NonNull View view, int environment) {
        RadioTextView radioTextView = (view instanceof RadioTextView) ? (RadioTextView) view : null;
        if (radioTextView == null || checkedItem == null) {
            LogUtil.P(TAG, "onClick radioTextView or mCheckedItem is null");
            return;
        }

        // Items are compared by view id; tapping the checked item again sets up no callbacks.
        if (radioTextView.getId() == checkedItem.getId()) {
            return;
        }

        // previousItem becomes the old item only if it still shows checked; otherwise it is the
        // new item, and a revert keeps the new item checked. Example: dev checked, user taps test,
        // so previousItem is dev and test is checked; a revert rechecks dev.
        previousItem = radioTextView;
        if (checkedItem.getRadioButtonCheckStatus()) {
            previousItem = checkedItem;
        }
        // The check moves before either callback runs, so the screen shows the pending choice
        // meanwhile.
        setCheckedItem(radioTextView);

        // The lambda captures environment, so the code applied is the one chosen for this click.
        DialogUtil.U1(
                ChangeAppVersionTypeActivity.this,
                () -> applyEnvironment(environment),
                this::revertCheckedItem);
    }

    /**
     * Precondition: checkedItem is non-null, because it is unchecked first; handleRadioClick's
     * null guard ensures this. Unchecking before reassigning means the old and new items are never
     * both left checked.
     */
    public final void setCheckedItem(@NonNull RadioTextView newItem) {
        checkedItem.setRadioButtonChecked(false);
        checkedItem = newItem;
        checkedItem.setRadioButtonChecked(true);
    }

    /**
     * Runs on a ThreadPoolManager worker queued by applyEnvironment. It passes mContext and the
     * same 1 to 4 code to SceneAbility.
     */
    public final void notifyEnvironmentChanged(int environment) {
        LogUtil.F(TAG, "dealClick: change scene service env.");
        SceneAbility.notifyChangeEnvironment(mContext, environment);
    }

    /**
     * Stores the code in BuildConfigUtil and queues the scene-service notice off the calling
     * thread. It then resets two preference flags to false, calls AppUtil.killOtherProcesses and
     * deletes the CloudConfigSdkManager cache. The notice is only queued, so it may run after the
     * later steps.
     */
    public final void applyEnvironment(int environment) {
        BuildConfigUtil.getInstance().setRestApiType(environment);
        ThreadPoolManager.getInstance().execute(() -> notifyEnvironmentChanged(environment));
        PrefManager.putBoolean(this, PrefType.PREF_IOT_ENVIRONMENT_SET, false);
        PrefManager.putBoolean(this, PrefType.PREF_IS_READED_EXTRA_ADDRESS_DATA, false);
        AppUtil.killOtherProcesses(this);
        CloudConfigSdkManager.getInstance().deleteCache();
    }

    /**
     * Relies on previousItem having been set by the same handleRadioClick call.
     */
    public final void revertCheckedItem() {
        setCheckedItem(previousItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // resolveVersionType(false) gives the current type. Values 1 to 4 map to the same items as
        // the codes in onClick.
        int type = BuildConfigUtil.getInstance().resolveVersionType(false);
        switch (type) {
            case 1:
                checkedItem = prdItem;
                break;
            case 2:
                checkedItem = betaItem;
                break;
            case 3:
                checkedItem = testItem;
                break;
            case 4:
                checkedItem = devItem;
                break;
            // Any other value leaves no item checked and checkedItem null.
            default:
                checkedItem = null;
                LogUtil.P(TAG, "found ui language error");
                break;
        }
        if (checkedItem != null) {
            checkedItem.setRadioButtonChecked(true);
        }

        // Listeners are attached on every resume, after checkedItem is settled, so no click is
        // handled before a checked item is known.
        prdItem.setOnClickListener(this);
        betaItem.setOnClickListener(this);
        testItem.setOnClickListener(this);
        devItem.setOnClickListener(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
