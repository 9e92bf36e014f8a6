/*
 * Presents a menu of Matter tool pages reachable through the /app/matter_auth_menu route. One
 * entry opens the QR-code scan page. The other opens the device list with eventType 1, so tapping
 * a device there leads to the cluster interaction tool. Both preference entries send clicks to
 * this activity's onClick, which picks the target by view id, and the app bar's back control
 * closes the page.
 */
package com.hihonor.magichome.activity.matterauth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.databinding.ActivityMatterAuthMenuListBinding;
import com.hihonor.magichome.utils.IntentHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Route(path = "/app/matter_auth_menu", name = "matter认证菜单")
@NBSInstrumented
public class MatterAuthMenuListActivity extends BaseMvvmActivity<ActivityMatterAuthMenuListBinding>
    implements View.OnClickListener {
    /**
     * Tag passed to IntentHelper.startActivitySafe so failed launches can be attributed to this
     * page.
     */
    private static final String TAG = "MatterAuthMenuListActivity";

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_matter_auth_menu_list;
    }

    /**
     * Nothing to load; the menu needs no data beyond its layout.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        // Only the back control is acted on; other app bar clicks pass through the instrumentation
        // hooks and are otherwise ignored.
        binding.appBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.titlebar_back) {
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // Both entries share one listener, so onClick must tell them apart by view id.
        binding.preferenceScanQrCode.setClickOnListener(this);
        binding.preferenceClusterInteractionTool.setClickOnListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The superclass handler runs first for every click, before the id dispatch below.
        super.onClick(v);
        if (v.getId() == R.id.preference_scan_qr_code) {
            Intent intent = new Intent(this, MatterAuthQRCodeScanActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.preference_cluster_interaction_tool) {
            Intent intent = new Intent(this, MatterAuthDeviceListActivity.class);
            // 1 makes MatterAuthDeviceListActivity send a tapped device to the cluster interaction
            // tool; that activity also defaults to 1 when the extra is missing.
            intent.putExtra("eventType", 1);
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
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
}
