/*
 * Shows a list of the current home's scenes for picking a control target, with the list chosen by
 * the scene_type extra. initData loads the home's non-boutique manual and auto scenes into two
 * lists, then uses the extra both as the app bar title and to pick which list step is visible.
 * Choosing a scene calls refreshTheSceneAction: actionType 1 returns the choice at once, and
 * actionType 2 opens a SceneEnableFragment whose onEnableChanged adds an on/off value before
 * returning. resultBundle and resultIntent hold the choice between those callbacks.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.databinding.ActivityAddActionSelectSceneBinding;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.bean.SceneFeedType;
import com.hihonor.magichome.scene.createScene.ui.fragment.SceneEnableFragment;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 选择场景
 */
public class AddActionSelectSceneActivity extends BaseActivity implements OnAdpterClickListener,
        SceneEnableFragment.ActivityCallBack {
    private static final String TAG = AddActionSelectSceneActivity.class.getSimpleName();

    /**
     * Created in setContentView; all view access goes through it.
     */
    public ActivityAddActionSelectSceneBinding binding;
    public String homeId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_action_select_scene;
    }

    @Override
    public void initData() {
        // homeId must be set before loadSceneList looks up this home's scenes.
        homeId = WallpaperConfig.getCurrentHomeId();
        loadSceneList();

        // The extra serves as both the title and the step selector; a null extra fails the
        // comparison below and so shows the enable-scene step.
        String titleName = getIntent().getStringExtra("scene_type");
        binding.addSceneAppBar.setTitleText(titleName);
        // 如果第一步选择的为运行场景
        if (TextUtils.equals(titleName, getString(R.string.scene_add_action_contorl_scene_run))) {
            binding.runSceneStep.setVisibility(View.VISIBLE);
            binding.enableSceneStep.setVisibility(View.GONE);
        } else {
            // Any title other than the run-scene string, including a missing one, shows the
            // enable-scene list.
            binding.runSceneStep.setVisibility(View.GONE);
            binding.enableSceneStep.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {

    }

    public void loadSceneList() {
        // Returns without binding either list when the application has no scene info for this
        // home.
        MySceneListInfo mySceneListInfo = HonorApplication.getInstance().getHomeScene(homeId);
        if (mySceneListInfo == null) {
            LogUtil.logWarn(TAG, "initSceneInfo: mySceneList info is null");
            return;
        }
        List<SceneBean> sourceManualList = mySceneListInfo.getManualList();
        List<SceneBean> sourceAutoList = mySceneListInfo.getAutoList();
        List<SceneBean> manualList = null;
        // Non-null, non-boutique scenes are copied into a new list; a null source leaves the list
        // null.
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
        // Example: a manual list holding only boutique scenes and an empty auto list both filter
        // to empty, so nothing is bound even though the sources were non-null.
        if ((manualList == null || manualList.size() == 0)
                && (autoList == null || autoList.size() == 0)) {
            LogUtil.logDebug(TAG, "initSceneInfo: auto scene and manual scene is null or empty");
            return;
        }
        //手动场景/快捷场景
        if (manualList != null && manualList.size() > 0) {
            // Each list is bound only when it has items, with this activity as its click listener.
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

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The key code is recorded, then default key handling runs.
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

    @Override
    public void refreshServiceItem(DeviceCaPropertyInfo model, int type) {

    }

    @Override
    public void refreshThePropertyList(int type) {

    }

    /**
     * Shared result state, filled by refreshTheSceneAction and, for actionType 2, completed by
     * onEnableChanged. The bundle reaches the intent only through putExtras just before setResult.
     */
    public Intent resultIntent = new Intent();
    public Bundle resultBundle = new Bundle();

    @Override
    public void refreshTheSceneAction(String sid, String sName, int actionType, int status) {
        // The scene id is masked before it is logged.
        LogUtil.logInfo(TAG, "refreshTheSceneAction sid=" + SecurityUtil.maskLeadingSixtyPercent(sid)
                + "，，，sName=" + sName + "，，，actionType=" + actionType + "，，，status=" + status);
        resultBundle.putString("ControlSceneSid", sid);
        resultBundle.putString("ControlSceneSname", sName);
        resultBundle.putInt("ControlSceneActionType", actionType);
        resultIntent.putExtra("SceneEditTag", "ControlScene");
        // actionType 2 waits for the dialog's onEnableChanged, and actionType 1 returns
        // immediately. Other values leave the screen open with the bundle filled.
        if (actionType == 2) {
            SceneEnableFragment fragment = new SceneEnableFragment();
            fragment.setCallBack(this);
            fragment.show(getSupportFragmentManager(), "dialog");
        } else if (actionType == 1) {
            resultIntent.putExtras(resultBundle);
            this.setResult(Activity.RESULT_OK, resultIntent);
            this.finish();
        }
    }

    @Override
    public void setContentView() {
        // Inflates the layout from getResId through data binding; the other methods read views
        // through binding.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void onEnableChanged(boolean selected, int id) {
        // Selected maps to 1 and unselected to 0, stored next to the sid, name and type already in
        // the bundle.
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
