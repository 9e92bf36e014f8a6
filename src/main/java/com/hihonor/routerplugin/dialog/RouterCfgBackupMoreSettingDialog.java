/*
 * Builds an IPv6 checkbox, hidden until setSupportIpv6(true), plus cancel and confirm buttons.
 * Confirm gives the listener a new model copied from the original, with the IPv6 value taken from
 * the checkbox only while it is visible. The back key can cancel the dialog only when isFromModify
 * is true.
 */
package com.hihonor.routerplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.model.BackupMoreSettingModel;

/**
 * The more-settings step of a backed-up configuration: IPv6 on or off (where the router supports
 * it). Reached from the modify entry, cancelling hands back the settings as they are.
 */
public class RouterCfgBackupMoreSettingDialog extends Dialog {
    /**
     * Never changed here; cancel hands it back as is and buildModel copies from it.
     */
    private final BackupMoreSettingModel mModel;

    private final CheckBox mIpv6Check;

    private boolean mIsSupportGuideWifiSetting;

    private OnButtonClickListener mListener;

    private OnCancelButtonClickListener mCancelListener;

    /**
     * The confirm button.
     */
    public interface OnButtonClickListener {
        void onConfirmClick(BackupMoreSettingModel model);
    }

    /**
     * The cancel button.
     */
    public interface OnCancelButtonClickListener {
        void onCancelClick(BackupMoreSettingModel model);
    }

    public RouterCfgBackupMoreSettingDialog(Context context, BackupMoreSettingModel model, boolean isFromModify) {
        super(context);
        mModel = model;
        setCancelable(isFromModify);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mIpv6Check = new CheckBox(context);
        mIpv6Check.setText(R.string.router_backup_more_setting_ipv6);
        // A value of 1 means enabled. Any other value, or a null model, starts unchecked.
        mIpv6Check.setChecked(model != null && model.getIpv6Enable() == 1);
        mIpv6Check.setVisibility(View.GONE);
        root.addView(mIpv6Check);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        // Without a cancel listener, cancel just closes the dialog. With one, the listener gets
        // the original model and the dialog stays open unless the listener closes it.
        cancel.setOnClickListener(view -> {
            if (mCancelListener != null) {
                mCancelListener.onCancelClick(mModel);
            } else {
                dismiss();
            }
        });
        root.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(view -> {
            // Confirm never closes the dialog itself.
            if (mListener != null) {
                mListener.onConfirmClick(buildModel());
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    /**
     * Example: original ipv6Enable 1 with the checkbox hidden keeps 1. With the checkbox visible
     * and unchecked, the result is 0.
     */
    private BackupMoreSettingModel buildModel() {
        BackupMoreSettingModel model = new BackupMoreSettingModel();
        if (mModel != null) {
            model.setSignalModel(mModel.getSignalModel());
            model.setIpv6Enable(mModel.getIpv6Enable());
        }
        if (mIpv6Check.getVisibility() == View.VISIBLE) {
            model.setIpv6Enable(mIpv6Check.isChecked() ? 1 : 0);
        }
        return model;
    }

    public void setSupportGuideWifiSetting(boolean isSupport) {
        mIsSupportGuideWifiSetting = isSupport;
    }

    /**
     * Hiding the checkbox makes buildModel keep the original IPv6 value instead of the checkbox
     * state.
     */
    public void setSupportIpv6(boolean isSupport) {
        mIpv6Check.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    public void addButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public void addCancelButtonClickListener(OnCancelButtonClickListener listener) {
        mCancelListener = listener;
    }
}
