/*
 * Shows an introduction page for a cloud album, opened through its ARouter path with the album id
 * and a display name as extras. initView sets the title bar text, binds the text views, the scroll
 * bar and the open button. initData creates WatchAlbumStartVM, observes its cloud disk detail data
 * and requests the detail for cloudAlbumId, filling the title, subtitle and content text from each
 * non-null response. The open button routes to the web view screen in authorize mode with the same
 * album id. The screen finishes when a WatchAlbumFinishStartPage event is posted on EventBus.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEventV2;
import com.dorbebex.kidswatch.app.business.album.vm.WatchAlbumStartVM;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
@Route(path = "/kidswatch/WatchAlbumStartActivity")
public class WatchAlbumStartActivity extends TitleBarBaseActivity {
    private static final String TAG = "WatchAlbumStartActivity";
    /**
     * Set from the "name" extra by WatchAlbumStartActivity$$ARouter$$Autowired; when it is null or
     * empty, the title bar shows the gallery string instead.
     */
    @Autowired(name = "name")
    public String name;

    /**
     * Album id used both for the detail request and for the web view route; it stays null if the
     * extra is absent.
     */
    @Autowired(name = "cloudAlbumId")
    public String cloudAlbumId;
    private WatchAlbumStartVM albumStartVM;
    private HwTextView tvTitle;
    private HwTextView tvSubTitle;
    private HwTextView tvContent;
    private HwButton btnOpen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_album_start;
    }


    @Override
    public void initData() {
        super.initData();
        // The observer below writes tvTitle, tvSubTitle and tvContent, so a response must not be
        // delivered before initView has bound those views.
        albumStartVM = new ViewModelProvider(this).get(WatchAlbumStartVM.class);
        albumStartVM.cloudDiskDetailResponse.getData().observe(this, resp -> {
            // A null response is only logged, and the texts shown before stay unchanged.
            if (resp == null) {
                LogUtil.logError(TAG, "cloudDiskDetailResponse is null");
                return;
            }

            tvTitle.setText(resp.title);
            tvSubTitle.setText(resp.subTitle);
            tvContent.setText(resp.content);
        });
        // The request is made after the observer is attached, so the response posted to the data
        // holder reaches it.
        albumStartVM.getCloudDiskDetail(cloudAlbumId);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mTitleBar.setLeftText(TextUtils.isEmpty(name) ? getString(R.string.kidswatch_gallery) : name);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_subtitle);
        tvContent = findViewById(R.id.tv_content);
        btnOpen = findViewById(R.id.btn_open);
        btnOpen.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            WatchStatisticUtils.report(WatchStatisticEnum.CLICK_GOTO_OPEN_SVR);
            // CLEAR_TOP means that if a web view activity is already in the task, the activities
            // above it are closed and it is reused instead of a second copy being stacked.
            ARouter.getInstance()
                    .build("/kidswatch/WatchWebViewActivity")
                    .withString("cloudAlbumId", cloudAlbumId)
                    .withBoolean("webviewTypeAuthorize", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
            NBSActionInstrumentation.onClickEventExit();
        });
        HwScrollbarView scrollBar = findViewById(R.id.scrollbar);
        ScrollView scrollView = findViewById(R.id.scrollview);
        HwScrollbarHelper.bindScrollViewDefault(scrollView, scrollBar);
        CommonBottomMarginUtil.setBottomMargin(this,btnOpen);
    }

    /**
     * Tells the base class that this screen uses EventBus; onWatchAlbumDownloadEvent receives
     * events only while that registration is in place.
     */
    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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
     * Delivered on the main thread; the event's contents are ignored and any such post closes this
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAlbumDownloadEvent(WatchAlbumEventV2.WatchAlbumFinishStartPage event) {
        finish();
    }



}
