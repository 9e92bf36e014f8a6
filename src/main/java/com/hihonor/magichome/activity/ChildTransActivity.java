/*
 * Shows a blocking child-use notice on entry, and exiting the whole app is the only action it
 * offers. showChildTextDialog is a static helper that any caller can use with its own context,
 * text resource and button listener. It builds a one-button, non-cancelable CustomDialog and
 * routes the button click through invokeClickListener, which tolerates a null listener.
 * showChildUseDialog uses that helper with a listener that calls HonorApplication.exitApp. The
 * lifecycle, key and touch overrides only wrap the superclass call with NBS instrumentation hooks.
 */
package com.hihonor.magichome.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

public class ChildTransActivity extends BaseActivity {
    private static final String TAG = ChildTransActivity.class.getSimpleName();
    /**
     * Forwards the click only when a listener was supplied, so callers of showChildTextDialog may
     * pass null and the button then adds no action of its own.
     */
    public static void invokeClickListener(DialogInterface.OnClickListener listener,
        DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    public static void showChildTextDialog(@NonNull Context context, int txtId,
        DialogInterface.OnClickListener onKnownClick) {
        if (context != null) {
            LogUtil.logInfo(TAG, " dialog show exception222 = ");
            View contentView =
                LayoutInflater.from(context).inflate(R.layout.custom_dialog_for_child, null);
            HwTextView dialogText = contentView.findViewById(R.id.dialog_text);
            dialogText.setText(context.getText(txtId));
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setCustomView(contentView)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNegativeButton(context.getString(R.string.known),
                    (dialog, which) -> invokeClickListener(onKnownClick, dialog, which));
            builder.setCancelable(false);
            builder.setOnCheckedChangeListener(null);
            CustomDialog customDialog = builder.create3();
            customDialog.show();
        } else {
            LogUtil.logDebug(TAG, "null context");
        }
    }

    @Override
    public int getResId() {
        return R.layout.child_trans_layout;
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "...is coming");
        showChildUseDialog();
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Reads the text from the base library module's R class rather than the app's own. The button
     * listener exits the application, so acknowledging the notice ends the app.
     */
    public void showChildUseDialog() {
        LogUtil.logInfo(TAG, "...is coming2");
        showChildTextDialog(mContext, com.hihonor.magichome.library.base.R.string.child_use_txt,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HonorApplication.getInstance().exitApp();
                }
            });
    }
}
