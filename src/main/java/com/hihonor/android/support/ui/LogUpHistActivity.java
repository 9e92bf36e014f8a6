/*
 * Lists the log upload history: initView sets the title, shows a progress bar and wires a
 * non-scrolling list with a divider decoration and adapter, then onCreate starts an upload history
 * query with the configured app code when CoreManager.config exists. viewUpdate hides the progress
 * bar and either adds the results to the adapter or shows the empty-state layout and hides the
 * list tail. Bottom divider visibility is recomputed on creation and on each configuration change,
 * and onDestroy cancels the query.
 */
package com.hihonor.android.support.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.SwipeRecyclerViewAdapter;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.task.feedback.log.UploadHistQueryTask;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.utils.multiscreen.ScreenCompat;
import com.hihonor.android.support.view.CustomDecoration;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * log upload history list activity.
 */
@NBSInstrumented
public class LogUpHistActivity extends BaseActivity {
    private HwProgressBar progressBar;
    private SwipeRecyclerViewAdapter adapter;
    private HwRecyclerView mHistListRv;
    private TextView mHistListTail;
    private LinearLayout noResultLayout;
    private View bottomDivider;
    /**
     * Kept so onDestroy can cancel it; stays null when config is missing.
     */
    private AbstractRequestTask<LogUploadLog> task;

    /**
     * May become null, since getStringExtra returns null when the extra is absent; the
     * literal-first equals check below tolerates that.
     */
    private String fromWhere = "";

    @Override
    public void setChildVisibility(int vis) {
        findViewById(R.id.log_upload_hist_activity).setVisibility(vis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_up_hist);
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.upload_hist_list));
        // Without config no query starts, and the progress bar made visible in initView stays on
        // unless viewUpdate is called.
        FunctionConfig config = CoreManager.config;
        if (config != null) {
            // Starts with an empty result list; execute runs once per activity instance.
            task = new UploadHistQueryTask(
                    config.getAppCode(), this, new ArrayList<>());
            task.execute();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.support_log_upload_hist));
        fromWhere = getIntent().getStringExtra("from");
        if ("feedback".equals(fromWhere)) {
            setTopBarTitle(getString(R.string.support_sdk_feedback_record));
        }
        progressBar = findViewById(R.id.ota_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        mHistListRv = findViewById(R.id.rv_hist_list);
        // Both scroll directions are disabled, so the list never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mHistListRv.setLayoutManager(linearLayoutManager);
        CustomDecoration customDecoration = new CustomDecoration(this,
                DividerItemDecoration.VERTICAL, false);
        // Replaces the decoration's default divider with the padded drawable.
        customDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.support_divider_with_padding));
        mHistListRv.addItemDecoration(customDecoration);
        adapter = new SwipeRecyclerViewAdapter(getApplicationContext());
        mHistListRv.setAdapter(adapter);
        mHistListTail = findViewById(R.id.tv_list_tail);
        // The tail text takes 50 as its format argument.
        mHistListTail.setText(getString(
                R.string.support_log_upload_hist_load_end, 50));
        noResultLayout = findViewById(R.id.no_result_found);
        bottomDivider = findViewById(R.id.bottom_divider);
        // Sets the initial state; onConfigurationChanged repeats this.
        setBottomDividerVisible();
    }

    @Override
    public void viewUpdate(List resultList, Class innerActivityType) {
        // The progress bar is hidden in both the empty and non-empty branches.
        progressBar.setVisibility(View.GONE);
        // A null or empty result shows the no-result layout and hides the tail, leaving the
        // adapter unchanged.
        if (resultList == null || resultList.isEmpty()) {
            noResultLayout.setVisibility(View.VISIBLE);
            mHistListTail.setVisibility(View.GONE);
            return;
        }
        // Appends to whatever the adapter already holds.
        adapter.addData(resultList);
    }

    private void setBottomDividerVisible() {
        // The divider shows only on a phone whose grid size is 8; anything else hides it.
        if (ScreenUtil.isPhone() && ScreenCompat.getGridSize(this) == 8) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Grid size can change with the new configuration, so the divider is re-evaluated.
        setBottomDividerVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption allowed, so a running query may be interrupted when the screen
        // goes away.
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * These lifecycle overrides only bracket super with instrumentation begin and end calls.
     */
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
        // Records the stop before delegating.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the gesture, then lets normal dispatch decide the return value.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then delegates unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
