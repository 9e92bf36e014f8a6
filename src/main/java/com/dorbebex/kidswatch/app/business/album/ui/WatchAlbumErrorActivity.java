/*
 * Shows an album error page whose title text, error type code and family album id arrive as routed
 * intent extras. initView writes the name into the title bar and hands the code and album id to
 * the WatchErrorView. The page closes itself when a WatchAlbumErrorBtnHandledEvent arrives on the
 * main thread. needEventBus reports true to the base activity for this subscription. The lifecycle
 * and input overrides wrap the superclass calls in NBS instrumentation begin/end calls.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEventV2;
import com.dorbebex.kidswatch.app.business.album.ui.widget.WatchErrorView;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义的错误页面
 */
@Route(path = "/kidswatch/WatchAlbumErrorActivity")
public class WatchAlbumErrorActivity extends TitleBarBaseActivity {
    /**
     * 日志tag
     */
    public static final String TAG = "WatchAlbumErrorActivity";

    /**
     * 错误页控件
     */
    private WatchErrorView errorView;

    /**
     * 标题栏
     */
    @Autowired(name = "name")
    public String name;

    /**
     * 错误类型码
     */
    @Autowired(name = "type")
    public int errorType;

    /**
     * 家庭相册id
     */
    @Autowired(name = "cloudAlbumId")
    public String cloudAlbumId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture instrument sees the event first; the result still comes from normal
        // dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_album_error;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // name, errorType and cloudAlbumId are read here, so they must already hold the extras.
        // Otherwise they keep Java defaults: null, 0 and null.
        mTitleBar.setLeftText(name);
        errorView = findViewById(R.id.watch_error_view);
        // The view receives both values together; the album id goes in unchanged even when null.
        errorView.setErrorCode(errorType, cloudAlbumId);
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // errorView is assigned only in initView, so this teardown assumes initView has run. It is
        // called after the base class's own destroy work.
        errorView.onDestroy();
    }

    /**
     * 错误页中回调按钮处理反馈事件
     *
     * @param event 按钮处理完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorBtnHandled(WatchAlbumEventV2.WatchAlbumErrorBtnHandledEvent event) {
        // Any handled-button event from the error view ends the page, whatever the event holds.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return  super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();

    }
}
