package com.hihonor.routerplugin.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.comp.link.entity.entity.model.WifiGuideBasicIoEntityModel;
import com.hihonor.routerplugin.R;

import java.util.List;

/**
 * The Wi-Fi setting guide's configuration-backup block: the backup switch with its tip, the backup
 * password switch, the "same as the Wi-Fi password" row and the backup password field.
 */
public class BackupConfigLayout extends LinearLayout {
    private TextView mTipDescView;

    private CompoundButton mBackupSwitch;

    private CompoundButton mCipherSwitch;

    private CheckBox mCipherSameCheck;

    private EditText mCipherEdit;

    private TextView mCipherErrorView;

    private boolean mIsMustSetCipher;

    private String mWifiCipher;

    public BackupConfigLayout(@NonNull Context context) {
        this(context, null);
    }

    public BackupConfigLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackupConfigLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mBackupSwitch = new CheckBox(context);
        mBackupSwitch.setText(R.string.router_backup_cfg_switch);
        addView(mBackupSwitch);
        mTipDescView = new TextView(context);
        addView(mTipDescView);
        mCipherSwitch = new CheckBox(context);
        mCipherSwitch.setText(R.string.router_backup_cfg_cipher_switch);
        addView(mCipherSwitch);
        mCipherSameCheck = new CheckBox(context);
        mCipherSameCheck.setText(R.string.router_backup_login_pwd_sync_wifi);
        addView(mCipherSameCheck);
        mCipherEdit = new EditText(context);
        mCipherEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mCipherEdit.setHint(R.string.cfg_backup_enter_password_content);
        addView(mCipherEdit);
        mCipherErrorView = new TextView(context);
        mCipherErrorView.setVisibility(GONE);
        addView(mCipherErrorView);
        mBackupSwitch.setOnCheckedChangeListener((button, isChecked) -> updateCipherViews());
        mCipherSwitch.setOnCheckedChangeListener((button, isChecked) -> updateCipherViews());
        mCipherSameCheck.setOnCheckedChangeListener((button, isChecked) -> updateCipherViews());
        updateCipherViews();
    }

    private void updateCipherViews() {
        boolean isBackupOpen = mBackupSwitch.isChecked();
        mCipherSwitch.setVisibility(isBackupOpen && !mIsMustSetCipher ? VISIBLE : GONE);
        boolean isCipherOpen = isBackupOpen && mCipherSwitch.isChecked();
        boolean isSameShown = isCipherOpen && !TextUtils.isEmpty(mWifiCipher);
        mCipherSameCheck.setVisibility(isSameShown ? VISIBLE : GONE);
        mCipherEdit.setVisibility(isCipherOpen && !(isSameShown && mCipherSameCheck.isChecked()) ? VISIBLE : GONE);
        if (!isCipherOpen) {
            mCipherErrorView.setVisibility(GONE);
        }
    }

    /**
     * A router that must have a backup password keeps the password switch on and hides it.
     */
    public void setMustSetBackupCipher(boolean isMust) {
        mIsMustSetCipher = isMust;
        if (isMust) {
            mCipherSwitch.setChecked(true);
        }
        updateCipherViews();
    }

    public void setBackupTipDescText(String text) {
        mTipDescView.setText(text);
    }

    /**
     * Takes the 2.4G (first) Wi-Fi password of the guide's model for the "same as Wi-Fi password" row.
     */
    public void checkUpdateWiFiCipher(WifiGuideBasicIoEntityModel model) {
        mWifiCipher = null;
        List<WifiGuideBasicIoEntityModel.WifiGuideBasicItem> items = model == null ? null : model.getWifiGuideBasicList();
        if (items != null && !items.isEmpty() && items.get(0) != null) {
            mWifiCipher = items.get(0).getWpaPreSharedKey();
        }
        mCipherSameCheck.setChecked(!TextUtils.isEmpty(mWifiCipher));
        updateCipherViews();
    }

    public boolean isBackupSwitchOpen() {
        return mBackupSwitch.isChecked();
    }

    public boolean isCipherSwitchOpen() {
        return mCipherSwitch.isChecked();
    }

    public void setBackupSwitchStatus(boolean isOpen) {
        setBackupSwitchStatus(isOpen, true);
    }

    /**
     * Sets the backup switch; isShowCipher shows or hides the password rows below it.
     */
    public void setBackupSwitchStatus(boolean isOpen, boolean isShowCipher) {
        mBackupSwitch.setChecked(isOpen);
        updateBackupCipherSameLayoutVisible(isShowCipher);
    }

    /**
     * Shows the password rows (the "same as Wi-Fi password" row when a Wi-Fi password is known), or
     * hides them all.
     */
    public void updateBackupCipherSameLayoutVisible(boolean isVisible) {
        updateCipherViews();
        if (!isVisible) {
            mCipherSwitch.setVisibility(GONE);
            mCipherSameCheck.setVisibility(GONE);
            mCipherEdit.setVisibility(GONE);
        }
    }

    /**
     * The backup password: the Wi-Fi password when the "same" row is chosen, else the typed one;
     * empty while the password switch is off.
     */
    public String getBackupCipherValue() {
        if (!isBackupSwitchOpen() || !isCipherSwitchOpen()) {
            return "";
        }
        if (mCipherSameCheck.getVisibility() == VISIBLE && mCipherSameCheck.isChecked()) {
            return mWifiCipher;
        }
        return mCipherEdit.getText().toString();
    }

    /**
     * True (and the error shown under the field) when the backup password is empty.
     */
    public boolean isCheckBackupCipherInValid() {
        boolean isInvalid = TextUtils.isEmpty(getBackupCipherValue());
        mCipherErrorView.setText(isInvalid ? getContext().getString(R.string.cfg_backup_enter_password_content) : "");
        mCipherErrorView.setVisibility(isInvalid ? VISIBLE : GONE);
        return isInvalid;
    }
}
