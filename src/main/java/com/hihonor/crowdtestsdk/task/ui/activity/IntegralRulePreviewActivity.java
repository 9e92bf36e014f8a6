/*
 * Displays one rule image with a title, both chosen by whichever screen stored resource ids in
 * DataMapUtil under "IntegralRulePreviewTitle" and "IntegralRulePreviewImageResource" before this
 * one starts. initView reads the title first and the image second. If either key is missing, it
 * stops early and leaves the rest of the screen unset. A long press resets the image scale, and
 * back is debounced through DoubleClickUtil.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.beta.common.widget.image.PhotoView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class IntegralRulePreviewActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    public FeelingTitleBarLayout_ry mTitleBarLayout;
    public PhotoView mLargeIv;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(IntegralRulePreviewActivity.class.getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral_rule_preview_ry);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    private void initView() {
        mTitleBarLayout = (FeelingTitleBarLayout_ry) findViewById(R.id.title_bar_layout);
        mTitleBarLayout.setMenuVisibility(false);
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A missing title returns before mLargeIv is looked up, so the image gets neither the
        // long-click listener nor a picture, and mLargeIv stays null. The stored value must be an
        // Integer; anything else fails the cast below with a ClassCastException.
        Object objTitle = DataMapUtil.get("IntegralRulePreviewTitle");
        Integer titleRes = null;
        if (objTitle != null) {
            titleRes = (Integer) objTitle;
        } else {
            return;
        }
        mTitleBarLayout.setTitle(getString(titleRes));

        mLargeIv = (PhotoView) findViewById(R.id.large_iv);
        // Calls setScale(1.0f, true) to bring the image back to scale 1.0, and returns true so the
        // long press counts as consumed.
        mLargeIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                mLargeIv.setScale(1.0f, true);
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
        // Read after the listener is attached, so a missing image id still leaves the long-press
        // reset in place but shows no picture. The value must be an Integer, as with the title.
        Object objIv = DataMapUtil.get("IntegralRulePreviewImageResource");
        Integer largeIv = null;
        if (objIv != null) {
            largeIv = (Integer) objIv;
        } else {
            return;
        }
        mLargeIv.setImageResource(largeIv);
    }

    /**
     * Debounced exit shared by the title bar back control and the system back key.
     */
    private void onBack() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        IntegralRulePreviewActivity.this.finish();
    }

    /**
     * The lifecycle overrides only add tracing calls around the superclass versions.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IntegralRulePreviewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IntegralRulePreviewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IntegralRulePreviewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IntegralRulePreviewActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs the new screen size in dp and does nothing else.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i("BetaClub", "[SplashActivity.onConfigurationChanged]newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);
    }

}
