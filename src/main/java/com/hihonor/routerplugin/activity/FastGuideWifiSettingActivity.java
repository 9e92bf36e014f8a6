/*
 * On start, reads the router's Wi-Fi basic settings and prefills the name field from the first
 * entry. The model kept from that read is what Save edits and writes back, so Save does nothing
 * until the read has succeeded. Save copies the typed name and password into every entry and
 * writes the model. On success it opens DiagnoseHiLinkSuitCompletedActivity or
 * DiagnoseCompletedActivity, chosen by the success flag the guide passed in, and carries on the
 * flags it received.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;

import java.util.List;

/**
 * Guide step that sets the Wi-Fi name and password in one go once the WAN is up. The settings
 * are read and saved through the router's Wi-Fi basic settings, then the guide goes on to the
 * completed page with the same bundle keys GuideWifiModeSettingActivity hands on.
 */
public class FastGuideWifiSettingActivity extends GuideBaseActivity implements View.OnClickListener {
    private static final String FAST_TAG = "FastGuideWifiSettingActivity";

    private EditText mSsidEdit;

    private EditText mCipherEdit;

    private WifiBasicSettingsIoEntityModel mWifiBasicSetting;

    /**
     * From "is_success_key". It chooses both the completed page and the result code in
     * goCompleteActivity.
     */
    private boolean mIsSuccess;

    private boolean mIsChannelGuide;

    /**
     * Passed on unchanged as "device_change_flag". It is -1 when the intent lacks that extra.
     */
    private int mDiagnoseStartFlag;

    @Override
    public void initView() {
        setContentView(R.layout.rtr_activity_fast_guide_wifi_setting);
        mSsidEdit = (EditText) findViewById(R.id.rtr_fast_wifi_ssid);
        mCipherEdit = (EditText) findViewById(R.id.rtr_fast_wifi_cipher);
        findViewById(R.id.rtr_fast_wifi_save).setOnClickListener(this);
    }

    @Override
    public void initComplete() {
        Intent intent = getIntent();
        // With no intent, the three flags keep their field defaults: false, false and 0 (not -1).
        if (intent != null) {
            mIsSuccess = intent.getBooleanExtra("is_success_key", false);
            mIsChannelGuide = intent.getBooleanExtra("is_channel_guide", false);
            mDiagnoseStartFlag = intent.getIntExtra("device_change_flag", -1);
        }
        mEntity.getWlanBasicSettings(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response instanceof WifiBasicSettingsIoEntityModel && response.errorCode == 0) {
                    mWifiBasicSetting = (WifiBasicSettingsIoEntityModel) response;
                    List<WifiBasicSettingsIoEntityModel.WifiBasicItem> items =
                            mWifiBasicSetting.getWifiBasicConfigList();
                    // Only the first entry prefills the field. The name box stays empty when the
                    // list is null or empty.
                    if (items != null && !items.isEmpty() && items.get(0) != null) {
                        mSsidEdit.setText(items.get(0).getWifiSsid());
                    }
                } else {
                    LogUtil.info(FAST_TAG, "get wifi basic settings failed");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Save is ignored until the settings read has succeeded, because there is no model to
        // write back yet.
        if (view.getId() != R.id.rtr_fast_wifi_save || mWifiBasicSetting == null) {
            return;
        }
        final String ssid = mSsidEdit.getText().toString();
        final String cipher = mCipherEdit.getText().toString();
        // An empty password is allowed; only an empty name stops the save.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        List<WifiBasicSettingsIoEntityModel.WifiBasicItem> items = mWifiBasicSetting.getWifiBasicConfigList();
        if (items != null) {
            // Every listed entry gets the same name and password, so after saving all bands share
            // one SSID and key.
            for (WifiBasicSettingsIoEntityModel.WifiBasicItem item : items) {
                item.setWifiSsid(ssid);
                item.setWpaPreSharedKey(cipher);
            }
        }
        showWaitingDialogBase(getString(R.string.IDS_common_connecting));
        mEntity.setWlanBasicSettings(mWifiBasicSetting, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // As in GuideWifiModeSettingActivity, a null reply and errorCode -1 count as success.
                if (response == null || response.errorCode == 0 || response.errorCode == -1) {
                    goCompleteActivity(ssid, cipher);
                } else {
                    dismissWaitingDialogBase();
                    ToastUtil.showShortToast(FastGuideWifiSettingActivity.this, getString(R.string.IDS_common_failed));
                }
            }
        });
    }

    private void goCompleteActivity(String ssid, String cipher) {
        Intent intent = new Intent();
        // The result code is 3 for the plain completed page and 1 for the HiLink suit page.
        // Example: mIsSuccess true gives key_result 1 plus only_show_tips true.
        int result = 3;
        if (mIsSuccess) {
            intent.setClassName(getPackageName(), DiagnoseHiLinkSuitCompletedActivity.class.getName());
            result = 1;
            intent.putExtra("only_show_tips", true);
        } else {
            intent.setClassName(getPackageName(), DiagnoseCompletedActivity.class.getName());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_result", result);
        bundle.putString("wifi_go_to_wifi_mode_ssid", ssid);
        bundle.putString("wifi_go_to_wifi_mode_ssidpass", cipher);
        intent.putExtra("key_bundle", bundle);
        intent.putExtra("is_channel_guide", mIsChannelGuide);
        intent.putExtra("device_change_flag", mDiagnoseStartFlag);
        // The waiting dialog is closed only on this success path or in the failure branch above.
        dismissWaitingDialogBase();
        jumpActivity(this, intent, true);
    }
}
