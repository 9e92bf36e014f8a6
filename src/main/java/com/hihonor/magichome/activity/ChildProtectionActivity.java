/*
 * Shows a one-button child-protection notice as soon as the screen's data is initialised, and
 * makes the app quit once the user has acknowledged it. The notice cannot be dismissed by the back
 * key or by tapping outside it, and back presses on the screen itself do nothing. Tapping the
 * button clears isProtectionPending and opens account management through LoginManager. When the
 * screen resumes after that, onResume sees the cleared flag and exits the whole application. The
 * other lifecycle, key and touch overrides only wrap the superclass call with NBS instrumentation
 * hooks.
 */
package com.hihonor.magichome.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChildProtectionActivity extends BaseActivity {
    /**
     * Starts true and is cleared only by onKnownClicked. onResume reads it, so the first resume
     * leaves the screen alone and any resume after the button tap exits the app.
     */
    public boolean isProtectionPending = true;

    @Override
    public int getResId() {
        return R.layout.activity_child_protection;
    }

    @Override
    public void initData() {
        showChildProtectionDialog();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBackPressed() {
        // Back key is intentionally ignored.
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
        // On the resume that follows the account-management screen, the flag is already false, so
        // the app exits here instead of showing this screen again.
        if (!isProtectionPending) {
            HonorApplication.getInstance().exitApp();
        }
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

    public final void onKnownClicked(DialogInterface dialog, int which) {
        // The flag must be cleared before the account flow starts, so that returning to this
        // activity triggers the exit in onResume.
        isProtectionPending = false;
        LoginManager.getInstance().manageAccount(this, null);
    }

    public final void showChildProtectionDialog() {
        View contentView =
            LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_text_agreement, null);
        HwTextView dialogText = contentView.findViewById(R.id.dialog_text);
        dialogText.setText(getString(R.string.child_protcetion_hint));
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
            .setCustomView(contentView)
            .setPositiveButton(R.string.known, (dialog, which) -> onKnownClicked(dialog, which));
        // With both settings false, the positive button is the only way to close the dialog, which
        // guarantees onKnownClicked runs.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog customDialog = builder.create3();
        customDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
