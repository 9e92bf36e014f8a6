/*
 * Screen with two remote commands, reboot and shutdown. A tap on either entry is dropped when
 * SystemUtils reports a fast double click. When there is no network it shows a toast instead.
 * Otherwise it opens a confirmation dialog. Only the dialog's positive button builds an Action
 * with id "reboot" or "shutdown", passes it to ProfileManager's doAction under the key "watchMsg",
 * and shows a toast saying the command was sent. The remaining overrides wrap lifecycle, key and
 * touch callbacks in NBS instrumentation calls around the superclass calls.
 */
package com.dorbebex.kidswatch.app.business.manage.remotectl;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.devicemanager.Action;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Remote Control Activity
 */
@NBSInstrumented
public class RemoteControlActivity extends TitleBarBaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_remote_control;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The superclass setup runs first, then both entries are routed to this activity's
        // onClick.
        super.initView(view, savedInstanceState);
        findViewById(R.id.remote_reboot_csv).setOnClickListener(this);
        findViewById(R.id.remote_shutdown_csv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Every early return calls onClickEventExit before leaving, so each onClickEventEnter
        // stays paired with an exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Ids other than the two entries fall through to the final exit call and do nothing else.
        int id = v.getId();
        if (id == R.id.remote_shutdown_csv) {
            //Dialog confirmation
            if (!NetworkUtil.isNetworkConnected(this)) {
                // Connectivity is checked only at tap time; the dialog's positive button does not
                // check again before sending.
                SystemUtils.showToast(this, R.string.kidswatch_no_network);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showRemoteShutDownDialog();
        } else if (id == R.id.remote_reboot_csv) {
            //reboot
            if (!NetworkUtil.isNetworkConnected(this)) {
                SystemUtils.showToast(this, R.string.kidswatch_no_network);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showRemoteRestartDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showRemoteRestartDialog() {
        // The cancel button only makes the instrumentation enter and exit calls; the command is
        // built and sent only from the positive button.
        new CommonDialog.CommonBuilder(this).message(R.string.kidswatchremote_restart_desc)
                .negativeButtonTextColor(getColor(R.color.kidswatch_unbind_cancel_btn_color))
                .negativeButton(R.string.kidswatch_common_ui_cancel, view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButtonTextColor(getColor(R.color.kidswatch_common_postive_btn_bg_color))
                .positiveButton(R.string.kidswatch_remote_control_reboot, v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // A new Action is built for each confirmation, and the toast is shown straight
                    // after the doAction call without waiting for any reply.
                    Action restartAction = new Action();
                    restartAction.setActionId("reboot");
                    ProfileManager.getInstance().doAction("watchMsg", restartAction);
                    SystemUtils.showToast(this, getString(R.string.kidswatchremote_restart_command_sended));
                    NBSActionInstrumentation.onClickEventExit();
                }).build().show();
    }

    /**
     * Same structure as the restart dialog; only the message, the button label, the action id and
     * the sent toast differ.
     */
    private void showRemoteShutDownDialog() {
        new CommonDialog.CommonBuilder(this).message(R.string.kidswatchremote_shut_down_desc)
                .negativeButtonTextColor(getColor(R.color.kidswatch_unbind_cancel_btn_color))
                .negativeButton(R.string.kidswatch_common_ui_cancel, view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButtonTextColor(getColor(R.color.kidswatch_common_postive_btn_bg_color))
                .positiveButton(R.string.kidswatch_remote_control_shutdown, v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    Action shutdownAction = new Action();
                    shutdownAction.setActionId("shutdown");
                    ProfileManager.getInstance().doAction("watchMsg", shutdownAction);
                    SystemUtils.showToast(this, getString(R.string.kidswatchremote_shut_down_command_sended));
                    NBSActionInstrumentation.onClickEventExit();
                }).build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded before the superclass handles the event, and the superclass
        // result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch is passed to the gesture instrumentation before normal dispatch, and the
        // superclass result is returned.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super.onCreate, so the measured span covers the
        // superclass creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop uses a single instrumentation call before the superclass, with no matching end
        // call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        // Restart is bracketed the same way as create, start and resume.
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
}
