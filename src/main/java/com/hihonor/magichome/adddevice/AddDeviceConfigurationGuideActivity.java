/*
 * Shows the pairing guide for a device being added. initView titles the page with the intent's
 * devName, falling back to a fixed string, and binds the next button. initData reads the product
 * id, device type and guide URL from the intent, and loads the URL into the web view only when it
 * is present. Pressing next passes the original intent and those ids to
 * ConnectingDeviceActivityManager, with finish as the callback.
 */
package com.hihonor.magichome.adddevice;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Configuration guide shown before a device is connected: the product's guide page (configUri)
 * tells how to put the device into pairing mode; "next" hands the same intent on to the connecting
 * page of the device's type.
 */
@Keep
public class AddDeviceConfigurationGuideActivity extends BaseActivity {
    private static final String TAG = "AddDeviceConfigurationGuideActivity";

    private String prdId;

    private String devType;

    @Override
    public int getResId() {
        return R.layout.activity_add_device_configuration_guide;
    }

    @Override
    public void initView() {
        TextView title = findViewById(R.id.config_guide_title);
        String devName = IntentHelper.getStringSafe(getIntent(), "devName");
        title.setText(TextUtils.isEmpty(devName) ? getString(R.string.add_device_configuration_guide_title) : devName);
        Button next = findViewById(R.id.config_guide_next);
        // startConnecting uses prdId and devType, which initData fills from the intent.
        next.setOnClickListener(view -> startConnecting());
    }

    @Override
    public void initData() {
        prdId = IntentHelper.getStringSafe(getIntent(), "prdId");
        devType = IntentHelper.getStringSafe(getIntent(), "devType");
        String configUri = IntentHelper.getStringSafe(getIntent(), "configUri");
        LogUtil.logInfo(TAG, "initData, has guide page: " + !TextUtils.isEmpty(configUri));
        // Without a guide URL the web view is left as laid out and nothing is loaded.
        if (!TextUtils.isEmpty(configUri)) {
            WebView guide = findViewById(R.id.config_guide_web);
            guide.loadUrl(configUri);
        }
    }

    private void startConnecting() {
        // this::finish is handed over as the callback, so when this page closes is left to the
        // manager.
        ConnectingDeviceActivityManager.startActivityForDevice(this, getIntent(), true, prdId, devType, false,
            this::finish);
    }
}
