/*
 * Hosts the scene capability list in a fragment container that shows one pane in multi-window mode
 * and two side-by-side panes otherwise. createIntent packs the options the screen is opened with
 * into intent extras. initView builds the container and sets the list fragment as the main pane.
 * In split mode the list fragment reports navigation through onFragmentChange, which swaps the
 * detail pane and remembers which fragment is shown. onConfigurationChanged applies the pane mode
 * again whenever the window changes.
 */
package com.hihonor.magichome.scene.createScene.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.TerminalDeviceTipsManager;
import com.hihonor.magichome.scene.createScene.ui.fragment.SceneCapabilityListFragment;
import com.hihonor.magichome.scene.widget.HwFragmentContainer;
import com.hihonor.magichome.scene.widget.HwFragmentLayout;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.ArrayList;

public class SceneSplitPadActivity extends BaseActivity implements SceneCapabilityListFragment.FragmentChangeCallBack {
    private static final String TAG = "SceneSplitPadActivity";

    public HwFragmentContainer fragmentContainer;

    public Fragment currentFragment;

    /**
     * Public entry point; it always passes true for disable_condition_partial, so callers cannot
     * set that extra to false.
     */
    public static Intent createIntent(Context context, int capability, ArrayList<String> disableTypeList, boolean disableCondition, int executorFlag, int executorFlagCondition, int triggerListSize, int conditionListSize, int quickSceneType) {
        return buildIntent(context, capability, disableTypeList, disableCondition, executorFlag, executorFlagCondition, true, triggerListSize, conditionListSize, quickSceneType);
    }

    /**
     * Some extras are written only when they carry a value, so the receiver sees a missing key
     * instead of an empty list or a zero flag.
     */
    private static Intent buildIntent(Context context, int capability, ArrayList<String> disableTypeList, boolean disableCondition, int executorFlag, int executorFlagCondition, boolean disableConditionPartial, int triggerListSize, int conditionListSize, int quickSceneType) {
        Intent intent = new Intent(context, SceneSplitPadActivity.class);
        intent.putExtra("capability", capability);
        intent.putExtra("quick_scene", quickSceneType);
        intent.putExtra("disable_condition", disableCondition);
        intent.putExtra("disable_condition_partial", disableConditionPartial);
        intent.putExtra("trigger_List_Size", triggerListSize);
        intent.putExtra("condition_List_Size", conditionListSize);
        // An empty or null list adds no disable_type_list extra at all.
        if (ListUtil.isNotEmpty(disableTypeList)) {
            intent.putStringArrayListExtra("disable_type_list", disableTypeList);
        }
        // A zero or negative flag leaves executor_flag out, e.g. executorFlag 0 adds no extra
        // while 3 adds executor_flag=3; executor_flag_condition below follows the same rule.
        if (executorFlag > 0) {
            intent.putExtra("executor_flag", executorFlag);
        }
        if (executorFlagCondition > 0) {
            intent.putExtra("executor_flag_condition", executorFlagCondition);
        }
        return intent;
    }

    @Override
    public int getResId() {
        return R.layout.activity_scene_split_pad;
    }

    @Override
    public void initData() {

    }

    /**
     * The container must exist before onFragmentChange or onConfigurationChanged can act, since
     * both do nothing while fragmentContainer is null.
     */
    @Override
    public void initView() {
        HwFragmentLayout fragmentLayout = findViewById(R.id.split_all_layout);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        fragmentContainer = new HwFragmentContainer(fragmentLayout, mFragmentManager);
        SceneCapabilityListFragment sceneCapabilityListFragment = new SceneCapabilityListFragment();
        // 多窗口模式下单栏显示，否则分栏显示
        if (isInMultiWindowMode()) {
            fragmentContainer.setDisplayMode(1);
            fragmentContainer.setSplitRatio(1F);
            fragmentContainer.setMainFragment(sceneCapabilityListFragment);
        } else {
            fragmentContainer.setDisplayMode(2);
            fragmentContainer.setSplitRatio(0.5F);
            fragmentContainer.setMainFragment(sceneCapabilityListFragment);
            // The callback is registered only in the split branch, so in single-pane mode this
            // activity does not receive fragment changes from the list.
            sceneCapabilityListFragment.setCallBack(this);
            // Stretches the overlap container to the full parent height and pins it to the bottom;
            // this happens only when its layout params are RelativeLayout params, and any other
            // type is left unchanged.
            View overlapLayoutContainer = fragmentContainer.getOverlapLayoutContainer();
            ViewGroup.LayoutParams lp = overlapLayoutContainer.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                overlapLayoutContainer.setLayoutParams(rlp);
            }
        }
    }

    @Override
    public void onFragmentChange(Fragment to) {
        // switchFragment receives the outgoing fragment, which is null on the first switch;
        // currentFragment is updated only after the swap, so the next call hides the right
        // fragment.
        if (fragmentContainer != null) {
            fragmentContainer.switchFragment(to, currentFragment);
            currentFragment = to;
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "onConfigurationChanged");
        if (fragmentContainer != null) {
            // Uses the same mode and ratio pairs as initView (1 with 1F, 2 with 0.5F), and
            // refreshLayout then applies them to the panes already on screen.
            if (isInMultiWindowMode()) {
                fragmentContainer.setDisplayMode(1);
                fragmentContainer.setSplitRatio(1F);
            } else {
                fragmentContainer.setDisplayMode(2);
                fragmentContainer.setSplitRatio(0.5F);
            }
            fragmentContainer.refreshLayout();
        }
        // Any open terminal-device tip dialog is closed on every configuration change, whether or
        // not the container exists.
        TerminalDeviceTipsManager.getInstance().dismissDialog();
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call between begin and end instrumentation
        // calls, so the measured time covers only the framework work.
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
