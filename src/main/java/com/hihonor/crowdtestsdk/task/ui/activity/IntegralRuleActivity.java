/*
 * Presents four rule thumbnails under a title bar. Tapping one records the drawable and title
 * string to show in DataMapUtil, then calls ComponentUtils.a with IntegralRulePreviewActivity. The
 * two keys written here, "IntegralRulePreviewImageResource" and "IntegralRulePreviewTitle", are
 * the ones IntegralRulePreviewActivity reads, so both sides must keep the same spelling and store
 * Integer resource ids. Each tap overwrites the earlier values, so the preview shows whatever was
 * stored last. Back handling is debounced with DoubleClickUtil, and the lifecycle overrides wrap
 * the superclass calls in tracing calls.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.huawei.androidcommon.utils.ComponentUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class IntegralRuleActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    public ImageView mIssuesRuleIv;
    public ImageView mTaskRuleIv;
    public ImageView mSurveyRuleIv;
    public ImageView mCommentRuleIv;

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    /**
     * The layout must be set before initView, since initView looks up every view by id and uses
     * the results at once.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(IntegralRuleActivity.class.getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral_rule_ry);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    private void initView() {
        mTitleBarLayout = (FeelingTitleBarLayout_ry) findViewById(R.id.title_bar_layout);
        mTitleBarLayout.setMenuVisibility(false);
        // The title bar's back control goes through onBack, the same debounced path as the system
        // back key.
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitleBarLayout.setTitle(getString(R.string.integral_rule));

        mIssuesRuleIv = (ImageView) findViewById(R.id.issues_rule_iv);
        mIssuesRuleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A too-fast repeat tap returns early without touching DataMapUtil, closing the
                // instrumentation bracket before it returns.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Both values are stored before the call below because IntegralRulePreviewActivity
                // reads them in its initView.
                DataMapUtil.put("IntegralRulePreviewImageResource", R.drawable.integral_rule_issues);
                DataMapUtil.put("IntegralRulePreviewTitle", R.string.issues_rule);
                ComponentUtils.a(IntegralRuleActivity.this, IntegralRulePreviewActivity.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mTaskRuleIv = (ImageView) findViewById(R.id.task_rule_iv);
        mTaskRuleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Same two-key handoff as the issues thumbnail, with the task rule drawable and
                // title.
                DataMapUtil.put("IntegralRulePreviewImageResource", R.drawable.task_rule_issues);
                DataMapUtil.put("IntegralRulePreviewTitle", R.string.task_rule);
                ComponentUtils.a(IntegralRuleActivity.this, IntegralRulePreviewActivity.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mSurveyRuleIv = (ImageView) findViewById(R.id.survey_rule_iv);
        mSurveyRuleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Same two-key handoff for the survey rule drawable.
                DataMapUtil.put("IntegralRulePreviewImageResource", R.drawable.survey_rule_issues);
                DataMapUtil.put("IntegralRulePreviewTitle", R.string.comment_rule);
                ComponentUtils.a(IntegralRuleActivity.this, IntegralRulePreviewActivity.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mCommentRuleIv = (ImageView) findViewById(R.id.comment_rule_iv);
        mCommentRuleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Same two-key handoff for the comment rule drawable and title.
                DataMapUtil.put("IntegralRulePreviewImageResource", R.drawable.comment_rule_issues);
                DataMapUtil.put("IntegralRulePreviewTitle", R.string.comment_rule);
                ComponentUtils.a(IntegralRuleActivity.this, IntegralRulePreviewActivity.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The lifecycle overrides below only report state to the tracing library around the superclass
     * calls; none of them add behavior of their own.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IntegralRuleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IntegralRuleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IntegralRuleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IntegralRuleActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops a back action that DoubleClickUtil flags as a fast repeat; otherwise the activity
     * finishes.
     */
    private void onBack() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        IntegralRuleActivity.this.finish();
    }

    /**
     * The system back key goes through onBack for the same debounce instead of to
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs the new screen height and width in dp and changes nothing else.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i("BetaClub", "[SplashActivity.onConfigurationChanged]newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);
    }

}
