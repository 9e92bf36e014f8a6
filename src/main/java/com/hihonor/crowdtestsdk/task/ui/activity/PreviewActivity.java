/*
 * Shows one image full-screen in a zoomable photo view and closes when the image is tapped or back
 * is pressed. onCreate sets up the window, reads the "url" extra into mUrl, then configures the
 * view. Both close paths go through onBack, which ignores rapid repeats. The remaining lifecycle
 * overrides wrap each superclass call in tracing begin and end hooks.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.widget.image.PhotoView;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class PreviewActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    public PhotoView mPhotoView;
    public String mUrl;

    private void initData() {
        Intent intent = getIntent();
        // A missing intent leaves mUrl null instead of failing; a missing "url" extra also yields
        // null.
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra("url");
    }

    private void initView() {
        mPhotoView = findViewById(R.id.photo_view);
        // Zoom is capped at a scale of 10, and FIT_CENTER makes the whole image visible when it
        // first appears.
        mPhotoView.setMaxScale(10f);
        mPhotoView.enable();
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tracing enter here is paired with an exit after onBack returns.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PreviewActivity.this.onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Animates the view's image level across the full drawable level range, 0 to 10000, every
        // 800 ms and repeats without end. Only a drawable that reacts to level changes shows this
        // as motion.
        ObjectAnimator rotation = ObjectAnimator.ofInt(mPhotoView, "ImageLevel", 0, 10000);
        rotation.setDuration(800L);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.start();
    }

    // 监听系统返回键
    private void onBack() {
        // A call that comes too soon after the previous one returns early, so a double tap, or a
        // tap followed by back, cannot finish twice.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        finish();
    }

    // 物理返回键
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the activity handles the configuration change itself
        // instead of being recreated; it just logs the new screen size in dp.
        L.i("BetaClub", "[PreviewActivity.onConfigurationChanged]"
            + "newConfig.screenHeightDp:" + newConfig.screenHeightDp
            + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured, and
        // activityCreateEndIns closes it.
        NBSTraceEngine.startTracing(PreviewActivity.class.getName());
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is set only after the no-title request, because Android rejects feature requests
        // once content exists. Data is read before the view is configured.
        setContentView(R.layout.activity_preview_ry);
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PreviewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Each lifecycle override wraps its superclass call in begin and end tracing hooks, so the
        // time spent in super is recorded.
        NBSAppInstrumentation.activityResumeBeginIns(PreviewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PreviewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, in the same order onStart uses.
        NBSApplicationStateMonitor.getInstance().activityStopped(PreviewActivity.class.getName());
        super.onStop();
    }
}
