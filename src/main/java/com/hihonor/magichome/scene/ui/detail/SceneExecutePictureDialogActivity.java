/*
 * Shows a single-button tip dialog over an activity reached through the scene execute picture
 * route, and closes the activity once the user confirms. initView builds the dialog from an
 * inflated text-and-picture layout that carries the tip string. Its confirm button calls
 * onPictureDialogConfirmed, which dismisses the dialog and then finishes. The lifecycle, touch and
 * key overrides wrap the base behaviour with performance instrumentation calls.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

/**
 * 场景示列图弹窗控制器
 */
@Route(path = "/scene/scene_execute_picture_dialog", name = "场景执行提示弹窗")
public class SceneExecutePictureDialogActivity extends BaseActivity {

    @Override
    public void initView() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_text_picture, null);
        HwTextView textView = customView.findViewById(R.id.message);
        textView.setText(getString(R.string.new_manul_click_tips));

        // The dialog is built non-cancelable with one positive button, so confirming is the path
        // shown here that reaches finish(). The lambda passes both arguments on unchanged.
        builder
                .setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setCustomView(customView)
                .setCancelable(false)
                .setUseDefaultClickListener(true)
                .setPositiveButton(getString(R.string.confirm), (dialog1, which) -> onPictureDialogConfirmed(dialog1, which));
        builder.createDialog().show();
    }

    /**
     * Dismisses before finishing so the dialog window is not left attached to an activity that is
     * being destroyed. A null dialog is tolerated, and the activity still finishes.
     */
    private void dismissAndFinish(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    public final void onPictureDialogConfirmed(DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "showPictureDialog PositiveButton");
        dismissAndFinish(dialog);
    }

    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is reported to gesture instrumentation first and then dispatched normally. The
        // return value comes from the base class, so touch handling is unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end calls bracket super.onCreate so the measured span covers the base creation
        // work. The same pattern repeats for restart, resume and start below.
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
