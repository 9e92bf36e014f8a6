/*
 * Shows a fixed dialog inflated from a layout that holds a confirm button, with outside-touch
 * cancelling turned off and window attributes set by DensityUtils. All setup runs in the
 * constructor. The button has no click handling until setConfirmButtonListener is called.
 */
package com.hihonor.comp.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.routerplugin.R;

/**
 * SuitRouterDisconnectWifi Dialog
 */
public class SuitRouterDisconnectWifiDialog extends Dialog {
    private final Context mContext;

    private TextView mConfirmButton;

    public SuitRouterDisconnectWifiDialog(@NonNull Context context) {
        super(context, R.style.OnlineCourseHelpDialog);
        mContext = context;
        initDialog();
    }

    public void setConfirmButtonListener(View.OnClickListener listener) {
        // A null listener or a button missing from the layout is ignored, so passing null cannot
        // clear a listener set earlier.
        if (listener != null && mConfirmButton != null) {
            mConfirmButton.setOnClickListener(listener);
        }
    }

    private void initDialog() {
        // With a null context the dialog is left with no content and mConfirmButton stays null.
        if (mContext == null) {
            return;
        }
        View retView = LayoutInflater.from(mContext)
                .inflate(R.layout.guide_device_expand_router_message_layout_hilink, null);
        mConfirmButton = retView.findViewById(R.id.confirm_suit_router_disconnect_btn);
        addContentView(retView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

        setContentView(retView);
        setCanceledOnTouchOutside(false);
        // The window attributes are applied after the content is set.
        DensityUtils.setPickerDialogAttributes(getWindow(), mContext);
    }
}
