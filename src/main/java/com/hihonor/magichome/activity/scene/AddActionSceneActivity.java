/*
 * Lets the user pick a scene to control, in two steps on one screen. initData reads the current
 * home and two intent flags that enable or dim the run-scene and enable-scene entries. It then
 * fills each step's list with the home's non-boutique manual or auto scenes and wires the entries
 * to swap the first step for a list step. Choosing a scene lands in refreshTheSceneAction, which
 * either returns the choice at once or, for actionType 2, opens a SceneEnableFragment whose
 * onEnableChanged adds an on/off value and returns. resultBundle and resultIntent carry the choice
 * across these callbacks, and goBack steps back from a list to the first step or closes the
 * screen.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.databinding.ActivityAddActionSceneBinding;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.bean.SceneFeedType;
import com.hihonor.magichome.scene.createScene.ui.fragment.SceneEnableFragment;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 添加控制场景界面
 */
@NBSInstrumented
public class AddActionSceneActivity extends BaseActivity implements OnAdpterClickListener,
        SceneEnableFragment.ActivityCallBack {
    private static final String TAG = AddActionSceneActivity.class.getSimpleName();

    /**
     * 手动场景是否可点击
     */
    public boolean allowManualScene = true;

    /**
     * 自动场景是否可点击
     */
    public boolean allowAutoScene = true;

    /**
     * Current home id, assigned in initData before loadSceneList uses it to look up that home's
     * scenes.
     */
    public String homeId;

    /**
     * Created in setContentView; every view access in this class goes through it.
     */
    public ActivityAddActionSceneBinding binding;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are reported to the instrumentation first and then dispatched normally, so the
        // return value is the superclass's.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_action_scene;
    }

    @Override
    public void initData() {
        // Order matters: homeId must be set before loadSceneList reads it, and the flags must be
        // read before setupClickListeners decides whether each entry is clickable.
        homeId = WallpaperConfig.getCurrentHomeId();
        initSceneFlags();
        loadSceneList();
        setupClickListeners();
    }

    @Override
    public void initView() {
        // Both entries share one item layout, so the title, icon and hidden subtitle are set per
        // instance here; the app bar's back button is routed to titleBarClickListener.
        setFullWidth(R.id.control_scenes);
        binding.runScene.setVariable(BR.title, getString(R.string.scene_add_action_contorl_scene_run));
        binding.runScene.subTitleText.setVisibility(View.GONE);
        binding.runScene.imgView.setImageResource(R.drawable.ic_scene_controller_run);
        binding.enableScene.setVariable(BR.title, getString(R.string.scene_add_action_contorl_enable));
        binding.enableScene.subTitleText.setVisibility(View.GONE);
        binding.enableScene.imgView.setImageResource(R.drawable.ic_scene_controller_switch);
        binding.addSceneAppBar.setTitle(getString(R.string.scene_add_action_contorl));
        binding.addSceneAppBar.setAppBarListener(titleBarClickListener);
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
        // 按键统一按返回处理并消费事件
        goBack();
        return true;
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
     * Only the app bar's back button acts; clicks on any other id are just recorded by the enter
     * and exit instrumentation calls.
     */
    public View.OnClickListener titleBarClickListener = v -> {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.titlebar_back) {
            // 退出增加控制场景界面
            goBack();
        }
        NBSActionInstrumentation.onClickEventExit();
    };

    /**
     * 退出增加控制场景界面
     */
    public final void goBack() {
        // Two-level back: from the first step the screen closes, and from either list step the
        // lists are hidden and the first step and its title come back. If neither is visible,
        // nothing happens.
        if (binding.addControlProcessStep1.getVisibility() == View.VISIBLE) {
            HAUtil.reportViewClickWithName("010002551", null, "titlebar_back");
            finish();
        } else if (binding.runSceneStep.getVisibility() == View.VISIBLE
                || binding.enableSceneStep.getVisibility() == View.VISIBLE) {
            // The reported event differs by which list step was open.
            if (binding.runSceneStep.getVisibility() == View.VISIBLE) {
                HAUtil.reportViewClickWithName("010002554", null, "titlebar_back");
            } else {
                HAUtil.reportViewClickWithName("010002555", null, "titlebar_back");
            }
            // Both steps are hidden whichever was open, leaving only the first step visible.
            binding.runSceneStep.setVisibility(View.GONE);
            binding.enableSceneStep.setVisibility(View.GONE);
            binding.addControlProcessStep1.setVisibility(View.VISIBLE);
            binding.addSceneAppBar.setTitle(getString(R.string.scene_add_action_contorl));
        }
    }

    public final void initSceneFlags() {
        // A missing extra defaults to true, so a caller that passes neither flag gets both entries
        // enabled.
        Intent parent = getIntent();
        allowAutoScene = IntentHelper.getBooleanSafe(parent, "ControlSceneAuto", true);
        allowManualScene = IntentHelper.getBooleanSafe(parent, "ControlSceneManual", true);
    }

    public void loadSceneList() {
        // If the application holds no scene info for this home, the method returns and neither
        // list is bound.
        MySceneListInfo mySceneListInfo = HonorApplication.getInstance().getHomeScene(homeId);
        if (mySceneListInfo == null) {
            LogUtil.logWarn(TAG, "initSceneInfo: mySceneList info is null");
            return;
        }
        List<SceneBean> sourceManualList = mySceneListInfo.getManualList();
        List<SceneBean> sourceAutoList = mySceneListInfo.getAutoList();
        List<SceneBean> manualList = null;
        // Copies into a new list, keeping only non-null, non-boutique scenes; a null source stays
        // null rather than becoming empty.
        if (sourceManualList != null) {
            manualList = new ArrayList<>();
            for (SceneBean bean : sourceManualList) {
                if (bean != null && !bean.isBoutiqueScene()) {
                    manualList.add(bean);
                }
            }
        }
        List<SceneBean> autoList = null;
        if (sourceAutoList != null) {
            autoList = new ArrayList<>();
            for (SceneBean bean : sourceAutoList) {
                if (bean != null && !bean.isBoutiqueScene()) {
                    autoList.add(bean);
                }
            }
        }
        // Example: two manual scenes that are both boutique and a null auto list give an empty
        // manualList and a null autoList, so nothing is bound.
        if ((manualList == null || manualList.size() == 0)
                && (autoList == null || autoList.size() == 0)) {
            LogUtil.logDebug(TAG, "initSceneInfo: auto scene and manual scene is null or empty");
            return;
        }
        //手动场景/快捷场景
        if (manualList != null && manualList.size() > 0) {
            // Each list is bound only when it has items, with this activity as its click listener;
            // the add-mode values 1 and 2 are passed to the view as they stand.
            binding.runSceneResultRecyclerView.setAddMode(1, this);
            binding.runSceneResultRecyclerView.setManualScenes(SceneFeedType.TYPE_MANUAL_SCENE, manualList);
            binding.runSceneResultRecyclerView.refreshAdapter();
        }
        //自动场景
        if (autoList != null && autoList.size() > 0) {
            binding.enableSceneResultRecyclerView.setAddMode(2, this);
            binding.enableSceneResultRecyclerView.setAutoScenes(SceneFeedType.TYPE_AUTO_SCENE, autoList);
            binding.enableSceneResultRecyclerView.refreshAdapter();
        }
    }

    /**
     * Interface callbacks that have no effect on this screen.
     */
    @Override
    public void refreshServiceItem(DeviceCaPropertyInfo model, int type) {

    }

    @Override
    public void refreshThePropertyList(int type) {

    }

    /**
     * Shared result state: refreshTheSceneAction stores the sid, name and type, onEnableChanged
     * may add a value, and the bundle is copied into the intent only just before setResult.
     */
    public Intent resultIntent = new Intent();
    public Bundle resultBundle = new Bundle();

    @Override
    public void refreshTheSceneAction(String sid, String sName, int actionType, int status) {
        // The scene id is masked before logging; the name and codes are logged in full.
        LogUtil.logInfo(TAG, "refreshTheSceneAction sid=" + SecurityUtil.maskLeadingSixtyPercent(sid)
                + "，，，sName=" + sName + "，，，actionType=" + actionType + "，，，status=" + status);
        resultBundle.putString("ControlSceneSid", sid);
        resultBundle.putString("ControlSceneSname", sName);
        resultBundle.putInt("ControlSceneActionType", actionType);
        // This extra goes on the intent directly, not into the bundle.
        resultIntent.putExtra("SceneEditTag", "ControlScene");
        // actionType 2 defers the result to the dialog, which calls back onEnableChanged, and
        // actionType 1 returns at once. Any other value leaves the bundle filled and the screen
        // open.
        if (actionType == 2) {
            SceneEnableFragment fragment = new SceneEnableFragment();
            fragment.setCallBack(this);
            fragment.show(getSupportFragmentManager(), "dialog");
        } else if (actionType == 1) {
            // putExtras copies the bundle's entries into the intent, so they must all be set
            // before this line.
            resultIntent.putExtras(resultBundle);
            this.setResult(Activity.RESULT_OK, resultIntent);
            this.finish();
        }
    }

    @Override
    public void setContentView() {
        // Inflates the layout from getResId through data binding; the rest of the class reads
        // views via binding and relies on this having run.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * 初始化点击监听
     */
    public void setupClickListeners() {
        // A disabled entry is dimmed to 30% opacity and made unclickable. An enabled one hides the
        // first step, shows its list step and sets the matching title, which goBack later resets.
        if (allowManualScene) {
            binding.runScene.main.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                HAUtil.reportViewClickWithName("010002552", null, "run_scene");
                binding.addControlProcessStep1.setVisibility(View.GONE);
                binding.addSceneAppBar.setTitle(R.string.scene_add_action_contorl_scene_run);
                binding.runSceneStep.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            });
        } else {
            binding.runScene.main.setAlpha(0.3f);
            binding.runScene.main.setClickable(false);
        }
        if (allowAutoScene) {
            binding.enableScene.main.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                HAUtil.reportViewClickWithName("010002553", null, "enable_scene");
                binding.addControlProcessStep1.setVisibility(View.GONE);
                binding.addSceneAppBar.setTitle(R.string.scene_add_action_contorl_enable);
                binding.enableSceneStep.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            });
        } else {
            binding.enableScene.main.setAlpha(0.3f);
            binding.enableScene.main.setClickable(false);
        }
    }

    @Override
    public void onEnableChanged(boolean selected, int id) {
        // The switch state becomes 1 for on and 0 for off, added beside the sid, name and type
        // stored by refreshTheSceneAction.
        if (selected) {
            resultBundle.putInt("ControlSceneValue", 1);
        } else {
            resultBundle.putInt("ControlSceneValue", 0);
        }
        resultIntent.putExtras(resultBundle);
        this.setResult(Activity.RESULT_OK, resultIntent);
        this.finish();
    }
}
