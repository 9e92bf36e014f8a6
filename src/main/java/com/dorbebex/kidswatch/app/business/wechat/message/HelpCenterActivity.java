/*
 * Shows a single help image whose address comes from the current watch configuration. getLayoutId
 * supplies the layout, initView finds the image view and loads the configured URL, and the
 * lifecycle and input overrides only surround the superclass calls with NBSAppInstrumentation,
 * NBSGestureInstrument or NBSActionInstrumentation calls.
 */
package com.dorbebex.kidswatch.app.business.wechat.message;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.WeChatBaseActivity;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.core.device.WatchConfigManager;
import com.dorbebex.kidswatch.app.core.device.bean.WatchConfig;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

/**
 * ARouter path under which other screens can open this activity without referring to the class.
 */
@Route(path = "/kidswatch/HelpCenterActivity")
public class HelpCenterActivity extends WeChatBaseActivity {
    /**
     * Assigned in initView and null before that.
     */
    private AutoLoadImageView loadImageView;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_help_center_activty;
    }

    @Override
    public void initView() {
        loadImageView = findViewById(R.id.message_help_image);
        String helpImgUrl;
        // When getConfig returns null, no URL is set and the image view keeps whatever the layout
        // gives it.
        WatchConfig config = WatchConfigManager.get().getConfig();
        if (config != null) {
            helpImgUrl = config.helpImgUrl;
            // helpImgUrl is passed on as is, with no null or empty check here.
            loadImageView.setImageUrlWithOriginNoCorner(helpImgUrl);
        }
    }

    @Override
    public void initData() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin call comes before super.onCreate and the end call right after it, so the pair
        // encloses the superclass's creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event goes to the gesture instrument before normal dispatch, and the
        // superclass's result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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
        // Stop has a single instrumentation call made before super.onStop, unlike the begin and
        // end pairs in the other callbacks.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


}
