/*
 * Intermediate screen opened by route with a shared scene id and type. It starts an async load of
 * the shared scene, then forwards the id to SceneDetailActivity and closes itself, or shows an
 * error view. ARouter fills shareSceneId and shareSceneType from intent extras, initView creates
 * the view model, and initData starts the load and watches the missing-detail flag. setContentView
 * binds the layout the error view needs. Lifecycle and input callbacks report to performance
 * instrumentation around the usual super calls.
 */
package com.hihonor.magichome.discover.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityShareSceneMiddleBinding;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.ui.detail.SceneDetailActivity;
import com.hihonor.magichome.scene.ui.detail.ShareSceneDetailViewModel;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分享场景中间页
 */
@Route(path = "/discover/share_scene_detail", name = "分享场景内容详情页", extras = 1)
@NBSInstrumented
public class ShareMiddleActivity extends BaseActivity {
    @Autowired(name = "share_scene_id")
    public String shareSceneId;
    @Autowired(name = "share_scene_type")
    public String shareSceneType;

    public ActivityShareSceneMiddleBinding binding;

    /**
     * Set in onCreate after super returns and read by the share-type observer. LiveData delivers
     * to observers only once the activity is started, so the field is set before any callback
     * reads it.
     */
    public Context hostContext;

    /**
     * Null until initView runs; initData and loadShareScene both dereference it, so initView must
     * run before them.
     */
    public ShareSceneDetailViewModel shareViewModel = null;

    @Override
    public int getResId() {
        return R.layout.activity_share_scene_middle;
    }

    @Override
    public void initData() {
        loadShareScene();
        // A true value switches to the error view, while false only logs and leaves forwarding to
        // the observer in loadShareScene.
        shareViewModel.getDetailMissing().observe(this, isNoData -> {
            if (isNoData) {
                LogUtil.debug(TAG, "no data");
                showExceptionView();
            } else {
                LogUtil.info(TAG, "have data");
            }
        });
    }

    @Override
    public void initView() {
        shareViewModel = new ViewModelProvider(this).get(ShareSceneDetailViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super.onCreate so the measured span covers the base
        // class setup; the other lifecycle overrides follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        hostContext = ShareMiddleActivity.this;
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
     * The observer is registered after the load starts; LiveData still delivers a value set
     * earlier once the activity becomes active.
     */
    public final void loadShareScene() {
        shareViewModel.loadSceneDetailAsync(shareSceneId);
        shareViewModel.getShowOriginalScene().observe(this, showOriginalScene -> {
            // 标记为分享场景类型
            PrefManager.putBoolean(hostContext, PrefType.PREF_SHARE_SCENE_TYPE, true);
            // Stores the inverse of showOriginalScene, so a true emission writes false.
            PrefManager.putBoolean(hostContext, PrefType.PREF_SHARE_SCENE_CLEAN, !showOriginalScene);
            // 1.有id
            if (!StringUtil.isNullOrEmpty(shareSceneId)) {
                // Only the id is passed on, under the extra key shareSceneDetailVo. Finishing
                // removes this page from the back stack, so Back does not return to it.
                IntentHelper.startActivity(this,
                        new Intent(this, SceneDetailActivity.class).putExtra("shareSceneDetailVo", shareSceneId),
                        TAG);
                finish();
            } else {
                // 2.无id显示错误页
                LogUtil.warn(TAG, "initData: scene id is null or empty");
                showExceptionView();
            }
        });
    }

    public final void showExceptionView() {
        // Reveals the exception layout and hides the progress bar, which needs binding to have
        // been created in setContentView.
        binding.viewstubException.setVisibility(View.VISIBLE);
        binding.progressBarContent.setVisibility(View.GONE);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        // The binding must exist before showExceptionView runs. The lifecycle owner lets bound
        // LiveData expressions update with this activity.
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.setLifecycleOwner(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch event is reported to gesture instrumentation before normal dispatch, and the
        // dispatch result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
