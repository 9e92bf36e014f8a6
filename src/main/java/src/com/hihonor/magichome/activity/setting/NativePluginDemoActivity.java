/*
 * Lets a user pick or type a device and opens a plugin activity for it through RePlugin. A watcher
 * on the text field enables the start button only while the trimmed text is longer than three
 * characters, and clears the picked device when the field is emptied. The add icon opens
 * NativeDeviceListActivity for a result, and onActivityResult stores the returned NativeDeviceInfo
 * in selectedDevice and writes its name and product id into the field. On start, the product id of
 * selectedDevice, or else the typed text, is looked up in HomeRepository. The record found there
 * goes to startPlugin, which packs its ids and name into the launch intent.
 */
package com.hihonor.magichome.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.setting.bean.NativeDeviceInfo;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.BubbleHintPopWindowNew;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qihoo360.replugin.RePlugin;

import java.io.Serializable;

@NBSInstrumented
public class NativePluginDemoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NativePluginDemoTag";
    /**
     * Request code sent with the device-list launch and matched again in onActivityResult.
     */
    public final int REQUEST_CODE_SELECT_DEVICE = 10000;
    public HwButton startPluginButton;
    public HwEditText deviceEditText;
    /**
     * Set only in onActivityResult and cleared when the field becomes empty; while non-null it
     * takes priority over the typed text.
     */
    public NativeDeviceInfo selectedDevice;

    @Override
    public int getResId() {
        return R.layout.activity_native_plugin_demo;
    }

    @Override
    public void initView() {
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
        deviceEditText = findViewById(R.id.device_et);
        // startPluginButton is assigned further down this method; the watcher reads it only when
        // the field's text changes.
        deviceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace is trimmed before measuring, so "  ab  " counts as 2 characters and
                // keeps the button disabled.
                String text = s.toString().trim();
                int len = text.length();
                // Emptying the field forgets the picked device, so a later start uses whatever is
                // typed next instead of the old product id.
                if (len == 0) {
                    selectedDevice = null;
                }
                // Example: "abcd" (4) enables the button and "abc" (3) disables it; disabling also
                // removes the listener and dims to 0.38 alpha, so a tap cannot reach onClick.
                if (len > 3) {
                    startPluginButton.setClickable(true);
                    startPluginButton.setAlpha(1.0f);
                    startPluginButton.setOnClickListener(NativePluginDemoActivity.this);
                } else {
                    startPluginButton.setClickable(false);
                    startPluginButton.setAlpha(0.38f);
                    startPluginButton.setOnClickListener(null);
                }
            }
        });
        HwImageView chooseDevice = findViewById(R.id.add_iv);
        chooseDevice.setOnClickListener(this);
        BubbleHintPopWindowNew bubbleHintPopWindow = new BubbleHintPopWindowNew(this);
        // The hint bubble points at the add icon with its arrow on top each time the view is set
        // up.
        bubbleHintPopWindow.show(chooseDevice, getString(R.string.setting_native_select_device), true,
            HnBubbleStyle.ArrowDirection.TOP);

        startPluginButton = findViewById(R.id.start_plugin);
        // Starts disabled and dimmed, the same state the watcher gives an empty field.
        startPluginButton.setClickable(false);
        startPluginButton.setAlpha(0.38f);
        startPluginButton.setOnClickListener(null);
        CommonBottomMarginUtil.setBottomMargin(this, startPluginButton);
    }

    @Override
    public void initData() {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.titlebar_back) {
            finish();
        } else if (id == R.id.add_iv) {
            Intent intent = new Intent(this, NativeDeviceListActivity.class);
            try {
                // Launched for a result so the pick comes back through onActivityResult; any
                // exception from the launch is logged and the click ends normally.
                startActivityIfNeeded(intent, REQUEST_CODE_SELECT_DEVICE);
            } catch (Exception e) {
                LogUtil.logError(TAG, "add_iv click exception:" + e.getMessage());
            }
        } else if (id == R.id.start_plugin) {
            String customDevice = deviceEditText.getEditableText().toString();
            if (TextUtils.isEmpty(customDevice)) {
                ToastUtil.showToast(this, R.string.setting_native_no_find);
                // The instrumentation exit hook must run on every return path, so this early
                // return repeats it.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            DevInfoEntity devInfo;
            // After a pick the field holds formatted display text rather than a bare product id,
            // so the stored selection's product id is used; typed text is treated as a product id
            // only when nothing is picked.
            if (selectedDevice != null) {
                devInfo = HomeRepository.getInstance(this).getDevInfoByProdId(selectedDevice.getProdsId());
            } else {
                devInfo = HomeRepository.getInstance(this).getDevInfoByProdId(customDevice);
            }
            if (devInfo == null) {
                ToastUtil.showToast(this, R.string.setting_native_no_find);
            } else {
                startPlugin(devInfo);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without an intent changes nothing, whatever the result code.
        if (data == null) {
            LogUtil.logInfo(TAG, "onActivityResult data is null");
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_DEVICE && resultCode == RESULT_OK) {
            // If the "deviceInfo" extra is not a NativeDeviceInfo, the previous selectedDevice
            // stays in place.
            Serializable object = IntentHelper.getSerializableSafe(data, "deviceInfo");
            if (object instanceof NativeDeviceInfo) {
                selectedDevice = (NativeDeviceInfo) object;
            }

            LogUtil.logDebug(TAG, "deviceInfo:" + selectedDevice);
            if (selectedDevice != null) {
                // setText fires the watcher, which enables the start button when the formatted
                // text is longer than three characters.
                deviceEditText.setText(getResources().getString(R.string.setting_native_name_proId,
                                selectedDevice.getDevNames(), selectedDevice.getProdsId()));
            }
        }
    }

    public final void startPlugin(DevInfoEntity devInfo) {
        if (devInfo == null) {
            return;
        }
        // Targets a fixed plugin package and activity by name; the device data travels only in the
        // extras bundle.
        Intent intent = RePlugin.createIntent(
                "com.hihonor.nativeplugindemo",
                "com.hihonor.nativeplugindemo.activity.MainActivity"
        );
        Bundle bundle = new Bundle();
        // The plugin id is derived from the record's nodeId through PluginApiManager, and nodeId
        // itself is passed alongside it.
        String pluginName = PluginApiManager.getInstance().getPluginName(devInfo.nodeId);
        bundle.putString("pluginId", pluginName);
        bundle.putString("nodeId", devInfo.nodeId);
        bundle.putString("prodId", devInfo.prodId);
        bundle.putString("deviceId", devInfo.devId);
        bundle.putString("deviceName", devInfo.devName);
        intent.putExtras(bundle);
        RePlugin.startActivity(this, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
}
