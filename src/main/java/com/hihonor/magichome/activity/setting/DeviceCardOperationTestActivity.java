/*
 * Embeds an OperationScrollView from OperationApi in the layout's content container and asks it to
 * query its floor list. initView builds the view, attaches it and creates its view model with this
 * activity. It then queries with an empty first argument and one of two codes, chosen by whether
 * BuildConfigUtil reports an internal version. The only click handled is the back button, which
 * finishes the activity. The touch, key and lifecycle overrides only wrap the superclass calls
 * with NBS instrumentation hooks.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 卡片配置cube测试页面
 */
@NBSInstrumented
public class DeviceCardOperationTestActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DeviceCardOperationTestActivity";

    /**
     * Looked up in initView; if findViewById finds no app_bar it stays null and no listener is
     * set.
     */
    public HonorAppBar appBar;
    /**
     * Created in code rather than inflated, then added to content_container.
     */
    public OperationScrollView operationScrollView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getResId() {
        return R.layout.activity_test_devicecard_operation;
    }

    /**
     * Nothing to preload; all work starts in initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }

        // The view is added to its parent before createViewModel and queryFloorList run, so the
        // query starts on an attached view.
        operationScrollView = OperationApi.createOperationScrollView(this);
        LinearLayout viewGroup = this.findViewById(R.id.content_container);
        viewGroup.addView(operationScrollView);
        operationScrollView.createViewModel(this);
        // Internal builds query with BAD0 and all others with FUFX; the first argument is an empty
        // string in both cases.
        if (BuildConfigUtil.getInstance().isInternalVersion()) {
            operationScrollView.queryFloorList("", "BAD0");
        } else {
            operationScrollView.queryFloorList("", "FUFX");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the back button acts; clicks from other views pass through with no effect.
        if (v.getId() == R.id.titlebar_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
}
