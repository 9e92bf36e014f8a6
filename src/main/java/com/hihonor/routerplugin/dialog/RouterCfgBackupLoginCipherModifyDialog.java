/*
 * Builds its layout in code: a password field prefilled from the given model, an optional checkbox
 * that copies the Wi-Fi password, and cancel and confirm buttons. Confirm hands the listener a new
 * model carrying the typed password and the original child protect value. Neither button closes
 * the dialog here.
 */
package com.hihonor.routerplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.model.SecureBackUpModel;

/**
 * Edits the router's login password of a backed-up configuration. Given the 2.4G Wi-Fi password,
 * it offers to use that one as the login password too.
 */
public class RouterCfgBackupLoginCipherModifyDialog extends Dialog {
    /**
     * Never changed here; buildModel only copies from it.
     */
    private final SecureBackUpModel mModel;

    private final EditText mPwdEdit;

    private OnButtonClickListener mListener;

    /**
     * The dialog's cancel and confirm buttons.
     */
    public interface OnButtonClickListener {
        void onCancelClick();

        void onConfirmClick(SecureBackUpModel model);
    }

    public RouterCfgBackupLoginCipherModifyDialog(Context context, SecureBackUpModel model) {
        this(context, model, null);
    }

    public RouterCfgBackupLoginCipherModifyDialog(Context context, SecureBackUpModel model, final String wifiPwd) {
        super(context);
        mModel = model;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.router_backup_login_pwd_title);
        root.addView(title);
        mPwdEdit = new EditText(context);
        mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A null model starts with an empty field.
        mPwdEdit.setText(model == null ? "" : model.getLoginPwd());
        root.addView(mPwdEdit);
        // The sync checkbox exists only when a Wi-Fi password is given. The two-argument
        // constructor passes null, so that form has no checkbox.
        if (wifiPwd != null) {
            CheckBox syncCheck = new CheckBox(context);
            syncCheck.setText(R.string.router_backup_login_pwd_sync_wifi);
            syncCheck.setOnCheckedChangeListener((button, isChecked) -> {
                // While checked, the field shows the Wi-Fi password and is locked. Unchecking
                // unlocks it but keeps that text.
                mPwdEdit.setEnabled(!isChecked);
                if (isChecked) {
                    mPwdEdit.setText(wifiPwd);
                }
            });
            root.addView(syncCheck);
        }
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
     * A fresh model on each confirm. Only child protect and the login password are set on it.
     */
    private SecureBackUpModel buildModel() {
        SecureBackUpModel model = new SecureBackUpModel();
        if (mModel != null) {
            model.setChildPtotect(mModel.getChildProtect());
        }
        model.setLoginPwd(mPwdEdit.getText().toString());
        return model;
    }

    /**
     * Only one listener is kept, and a later call replaces it. With null, both buttons do nothing.
     */
    public void addOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
