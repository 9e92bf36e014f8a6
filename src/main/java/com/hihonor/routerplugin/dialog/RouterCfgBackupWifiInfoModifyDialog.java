/*
 * Builds four edit fields in code, prefilled from the backup model. The 5G pair is hidden unless
 * the model has a non-empty 5G name. Confirm writes the field texts into that same model and hands
 * it to the listener, so the caller's object is changed in place. Neither button closes the
 * dialog.
 */
package com.hihonor.routerplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiGuideBasicIoEntityModel;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.model.WifiBackUpModel;

/**
 * Edits the Wi-Fi names and passwords of a backed-up configuration: the 2.4G network, and the 5G
 * network when the backup has one of its own.
 */
public class RouterCfgBackupWifiInfoModifyDialog extends Dialog {
    /**
     * Edited in place by buildModel rather than copied.
     */
    private final WifiBackUpModel mModel;

    private final EditText mSsidEdit;

    private final EditText mPwdEdit;

    private final EditText mSsid5gEdit;

    private final EditText mPwd5gEdit;

    private WifiGuideBasicIoEntityModel mGuideWifiInfo;

    private OnButtonClickListener mListener;

    /**
     * The dialog's cancel and confirm buttons.
     */
    public interface OnButtonClickListener {
        void onCancelClick();

        void onConfirmClick(WifiBackUpModel model);
    }

    public RouterCfgBackupWifiInfoModifyDialog(Context context, WifiBackUpModel model, DeviceInfoEntityModel routerInfo,
        boolean isThreeWifiItem) {
        super(context);
        mModel = model;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mSsidEdit = addEdit(context, root, R.string.router_backup_wifi_name, model == null ? "" : model.getSsid(), false);
        mPwdEdit = addEdit(context, root, R.string.router_backup_wifi_pwd, model == null ? "" : model.getPwd(), true);
        // A 5G name of null or "" means the backup has no separate 5G network. Example: ssid5G ""
        // hides both 5G fields, and confirm leaves the model's 5G values untouched.
        boolean has5g = model != null && model.getSsid5G() != null && !model.getSsid5G().isEmpty();
        mSsid5gEdit = addEdit(context, root, R.string.router_backup_wifi_name_5g, has5g ? model.getSsid5G() : "", false);
        mPwd5gEdit = addEdit(context, root, R.string.router_backup_wifi_pwd_5g, has5g ? model.getPwd5G() : "", true);
        mSsid5gEdit.setVisibility(has5g ? View.VISIBLE : View.GONE);
        mPwd5gEdit.setVisibility(has5g ? View.VISIBLE : View.GONE);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onCancelClick();
            }
        });
        root.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onConfirmClick(buildModel());
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    /**
     * Appends the field to root, so fields appear in the order of the constructor's calls. hintId
     * is a string resource id.
     */
    private static EditText addEdit(Context context, LinearLayout root, int hintId, String value, boolean isPwd) {
        EditText edit = new EditText(context);
        edit.setHint(hintId);
        edit.setText(value);
        if (isPwd) {
            // Password fields mask their input; name fields keep the default input type.
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        root.addView(edit);
        return edit;
    }

    private WifiBackUpModel buildModel() {
        // With no model, confirm passes null to the listener and the typed text is dropped.
        if (mModel == null) {
            return null;
        }
        mModel.setSsid(mSsidEdit.getText().toString());
        mModel.setPwd(mPwdEdit.getText().toString());
        // Hidden 5G fields are skipped so that their empty text cannot overwrite the model's 5G
        // values.
        if (mSsid5gEdit.getVisibility() == View.VISIBLE) {
            mModel.setSsid5G(mSsid5gEdit.getText().toString());
            mModel.setPwd5G(mPwd5gEdit.getText().toString());
        }
        return mModel;
    }

    public void setGuideWifiInfo(WifiGuideBasicIoEntityModel guideWifiInfo) {
        mGuideWifiInfo = guideWifiInfo;
    }

    /**
     * Only one listener is kept, and a later call replaces it. With null, both buttons do nothing.
     */
    public void addOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
