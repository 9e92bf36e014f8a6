/*
 * Builds a backup prompt dialog from a layout during construction, so that taps outside it do not
 * close it. Its confirm and cancel buttons share one click listener, which must tell them apart by
 * view id.
 */
package com.hihonor.routerplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.routerplugin.R;

/**
 * 备份提示弹窗
 */
public class BackupCfgDialog extends Dialog {
    private View.OnClickListener mOnClickListener;

    public BackupCfgDialog(@NonNull Context context) {
        super(context);
        initDialog(context);
    }

    /**
     * The listener is stored before initDialog runs, because initDialog attaches it to the
     * buttons; the one-argument constructor leaves it null, so its buttons get no listener.
     */
    public BackupCfgDialog(@NonNull Context context, int themeResId, View.OnClickListener onClickListener) {
        super(context, themeResId);
        this.mOnClickListener = onClickListener;
        initDialog(context);
    }

    private void initDialog(Context context) {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_backup_guide, null);
        if (mOnClickListener != null) {
            view.findViewById(R.id.confirm_backup_button).setOnClickListener(mOnClickListener);
            view.findViewById(R.id.concel_backup_button).setOnClickListener(mOnClickListener);
        }
        addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        this.setContentView(view);
        // Outside taps do not close the dialog; back-key cancel is left at its default.
        this.setCanceledOnTouchOutside(false);
        DensityUtils.setPickerDialogAttributes(getWindow(), context);
    }
}
