/*
 * Hosts the call screen while the view model runs the call and calls back through
 * OnVideoPanelListener to place SurfaceViews in the full or small container. onCreate marks the
 * page as shown, creates the engine client if there is none, then wires the view model's listener
 * and observers. Login comes last, so panel callbacks and finish signals have somewhere to go.
 * onDestroy clears both the flag and the listener.
 */
package com.dorbebex.kidswatch.app.business.video;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.video.viewmodel.WatchVideoViewModel;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.activity.BaseActivity;
import com.hihonor.magichome.utils.IntentHelper;

/**
 * The video call with the watch: the two video views (one full, one small) and the hang-up
 * button. Opened to call the watch ("isActiveCallLogin": signs in to the call engine, which then
 * dials) or by the call engine once an incoming call was taken. It closes when the call ends.
 */
@Route(path = "/kidswatch/WatchVideoCallActivity")
public class WatchVideoCallActivity extends BaseActivity implements WatchVideoViewModel.OnVideoPanelListener {
    private WatchVideoViewModel mViewModel;

    private FrameLayout mFullContainer;

    private FrameLayout mSmallContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidswatch_activity_watch_video_call);
        mFullContainer = findViewById(R.id.video_full_container);
        mSmallContainer = findViewById(R.id.video_small_container);
        // The flag stays true for the page's lifetime and is reset in onDestroy.
        WatchVideoHelper.getInstance().setShowVideoCall(true);
        // A new client is created only when none exists, so an engine already set up by the answer
        // page is reused.
        if (JCDuoHelper.getInstance().getJcClient() == null) {
            JCDuoHelper.getInstance().init();
        }
        mViewModel = new ViewModelProvider(this).get(WatchVideoViewModel.class);
        mViewModel.setStatusBarHeight(ScreenUtils.getStatusBarHeight(this));
        mViewModel.setOnVideoPanelListener(this);
        // Either a finish signal or a hang-up signal closes the page.
        mViewModel.mFinishLiveData.observe(this, v -> finish());
        mViewModel.mHasHangupLiveData.observe(this, v -> finish());
        findViewById(R.id.video_hangup_btn).setOnClickListener(v -> mViewModel.termCall(false));
        // The extra defaults to false, so a launch without it, such as from the engine, skips
        // login.
        if (IntentHelper.getBooleanSafe(getIntent(), "isActiveCallLogin", false)) {
            mViewModel.login();
        }
    }

    private ViewGroup container(boolean isFull) {
        return isFull ? mFullContainer : mSmallContainer;
    }

    @Override
    public void addPanelView(SurfaceView view, boolean isFull) {
        // A view can have only one parent. Detaching it first lets a view move between containers
        // without addView throwing IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container(isFull).addView(view);
    }

    @Override
    public void removePanelView(SurfaceView view, boolean isFull) {
        // removeView does nothing if the view is not a child of that container.
        container(isFull).removeView(view);
    }

    @Override
    public void reFreshPanelView(SurfaceView view, boolean isFull) {
        // Re-attaches the view to the requested container and shows it, in case it was hidden
        // before.
        addPanelView(view, isFull);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        WatchVideoHelper.getInstance().setShowVideoCall(false);
        // The ViewModel can outlive this activity across a configuration change, so the listener
        // is cleared so it does not call into a destroyed page.
        mViewModel.setOnVideoPanelListener(null);
        super.onDestroy();
    }
}
