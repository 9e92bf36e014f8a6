/*
 * Lists the devices that a scanned NFC tag can be bound to and sends the user on to binding or to
 * configuring a new device. initView creates the view model through bindViewModel, and initData
 * depends on it, so initView must run first. Binding a listed device stores its prodId, subDevType
 * and nodeId, then asks the view model to query; the loading LiveData routes the result to
 * onBindResult. The connect button either fetches NFC info for a single device ID, with the reply
 * arriving as a device type in onDeviceTypeReady and configureDevice, or opens
 * PartnerNfcDeviceListActivity.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.adapter.NfcDeviceAddedListAdapter;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.databinding.ActivityNfcDeviceAddedListBinding;
import com.hihonor.magichome.deviceconnecting.activity.CloudDeviceConnectingActivity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.mvvm.NfcDeviceAddedListViewModel;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NfcDeviceAddedListActivity extends BaseMvvmActivity<ActivityNfcDeviceAddedListBinding>
        implements View.OnClickListener, NfcDeviceAddedListAdapter.OnItemBindClickListener
{
    private static final String TAG = "NfcDeviceAddedListActivity";
    public NfcDeviceAddedListViewModel viewModel;
    public NfcDeviceAddedListAdapter adapter;
    /**
     * The activity's own copy of the last non-empty list, handed to the adapter.
     */
    public List<DeviceInfo> deviceInfos = new ArrayList<>();

    public String subDevType;

    public String nodeId;

    public String prodId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each LiveData maps to one handler: the device list to showDeviceList, loading to
     * onBindResult, and message to onDeviceTypeReady.
     */
    private void bindViewModel() {
        viewModel = new ViewModelProvider(this).get(NfcDeviceAddedListViewModel.class);
        viewModel.handleIntent(getIntent());
        viewModel.getDeviceList().observe(this, this::showDeviceList);
        viewModel.getLoading().observe(this, this::onBindResult);
        viewModel.getMessage().observe(this, this::onDeviceTypeReady);
    }

    @Override
    public int getResId() {
        return R.layout.activity_nfc_device_added_list;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts empty and is filled only by showDeviceList.
        adapter = new NfcDeviceAddedListAdapter(this, null);
        binding.viewDeviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.viewDeviceList.setAdapter(adapter);
        adapter.setOnItemBindClickListener(this);

        // The result arrives through the getDeviceList observer registered in bindViewModel.
        viewModel.loadDeviceList();
    }

    @Override
    public void initView() {
        super.initView();
        bindViewModel();
        binding.appBar.setAppBarListener(this);
        binding.btnConnectBind.setOnClickListener(this);
        CommonBottomMarginUtil.setBottomMargin(this, binding.btnConnectBindLayout);
    }

    @Override
    public void onBackPressed() {
        // A system back press reports the same exit event as the title-bar back button.
        DeviceConnectingHAManager.getInstance().reportNfcSelect(
                "exit_select_device_to_bind_page", "0", null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance().reportNfcSelect(
                    "exit_select_device_to_bind_page", "0", null);
            finish();
        } else if (v.getId() == R.id.btn_connect_bind) {
            DeviceConnectingHAManager.getInstance().reportNfcSelect(
                    "select_device_to_bind_page_click_to_connect_new_device", "0", null);
            // Disabled to block repeat taps; onDeviceTypeReady re-enables it when the fetch
            // answers.
            binding.btnConnectBind.setEnabled(false);
            List<String> nfcDeviceIds = viewModel.getNfcDeviceIds();
            // Exactly one NFC device ID fetches its info here. Zero or several IDs, for example 2,
            // open the partner device list instead.
            if (nfcDeviceIds.size() == 1) {
                viewModel.fetchNfcInfo(nfcDeviceIds.get(0));
            } else {
                binding.btnConnectBind.setEnabled(true);
                DeviceConnectingHAManager.getInstance().reportNfcSelect(
                        "enter_select_device_to_connect_page", "0", null);
                Intent intent = new Intent();
                intent.setClass(this, PartnerNfcDeviceListActivity.class);
                intent.putExtra("partnerId", viewModel.getNfcTag());
                intent.putExtra("nfcInfo", viewModel.getNfcInfo());
                IntentHelper.startActivitySafe(this, intent, TAG);
                finish();
            }
        } else {
            LogUtil.logInfo(TAG, "onClick else");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy");
        // The view model is released after the base class teardown.
        viewModel.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is reloaded, but the new intent is not given to the view model, which keeps
        // what handleIntent read at creation.
        viewModel.loadDeviceList();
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
    public void onBind(DeviceInfo deviceInfo) {
        // Analytics parameters use the chosen device's type and prodId, with the same "5" and
        // false values that configureDevice uses.
        DeviceConnectingHAManager.getInstance().initPublicParam(
                DeviceConnectingHAManager.getInstance().getSessionId(),
        deviceInfo.getDevType(), deviceInfo.getProdId(), "", "5", false);
        DeviceConnectingHAManager.getInstance().reportNfcSelect(
                "select_device_to_bind_page_click_bind", "0", null);
        // These fields are kept for onBindResult, which forwards them if binding succeeds.
        prodId = deviceInfo.getProdId();
        subDevType = deviceInfo.getSubDevType();
        nodeId = deviceInfo.getNodeId();
        LogUtil.logDebug(TAG, "deviceInfo = " + prodId + ", " + subDevType + ", " + nodeId);
        // The outcome comes back through the getLoading observer, which calls onBindResult.
        viewModel.queryNfcDevices(deviceInfo.getDevId());
    }

    public final void showDeviceList(List<DeviceInfo> deviceInfos) {
        // A null or empty list shows the no-data view and hides the list and its title. The
        // adapter and deviceInfos keep any earlier items.
        if (ListUtil.isEmpty(deviceInfos)) {
            LogUtil.logWarn(TAG, "deviceInfos is isNullOrEmpty");
            binding.viewNoData.setVisibility(View.VISIBLE);
            binding.viewDeviceList.setVisibility(View.GONE);
            binding.llListTitle.setVisibility(View.GONE);
            return ;
        }
        // The incoming list is copied into the activity's own list before it reaches the adapter.
        this.deviceInfos.clear();
        this.deviceInfos.addAll(deviceInfos);
        adapter.setItems(this.deviceInfos);
    }

    public final void onBindResult(Boolean isSuccess) {
        // On success, the stored device fields go to CloudDeviceConnectingActivity with tagHasBind
        // true, and the product ID is sent under the key "prdId".
        if (isSuccess) {
            Intent intent = new Intent();
            intent.setClass(this, CloudDeviceConnectingActivity.class);
            intent.putExtra("tagHasBind", true);
            intent.putExtra("nodeId", nodeId);
            intent.putExtra("prdId", prodId);
            intent.putExtra("subDevType", subDevType);
            IntentHelper.startActivitySafe(this, intent, TAG);
            finish();
        } else {
            // On failure, the page stays open and only a toast is shown.
            ToastUtil.showToast(this.getResources().getString(R.string.toast_binding_did_not_effect));
        }
    }

    public final void onDeviceTypeReady(String deviceType) {
        // The button is re-enabled for any message, even an empty one, so a failed fetch leaves it
        // usable.
        binding.btnConnectBind.setEnabled(true);
        if (StringUtil.isNullOrEmpty(deviceType)) {
            LogUtil.logWarn(TAG, "deviceType isEmpty");
            return;
        }
        // The first NFC device ID is used as the product ID; in the single-ID branch this is the
        // ID that fetchNfcInfo was called with.
        String prodId = (String) viewModel.getNfcDeviceIds().get(0);
        LogUtil.logDebug(TAG, "get prodId by deviceType = " + prodId + ", " + deviceType);
        configureDevice(prodId, deviceType);
    }

    public final void configureDevice(String prodId, String devType) {
        DeviceConnectingHAManager.getInstance().setPartnerId(viewModel.getNfcTag());
        DeviceConnectingHAManager.getInstance().initPublicParam(
                DeviceConnectingHAManager.getInstance().getSessionId(),
                devType, prodId, "", "5", false);
        // The session report starts before discovery stages 0 and 1 are reported, matching the
        // order in which the guide page is entered.
        DeviceConnectingHAManager.getInstance().startSessionReport(devType, prodId, "", "5", false, false);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                1, "enter_product_guide_page", "0", null);

        Intent intent = new Intent();
        intent.setClass(this, AddDeviceConfigurationGuideActivity.class);
        // The config URI is the content base URL for the product, then the path separator, then
        // prodId; for example, base "B" and prodId "A1" give "B/A1".
        intent.putExtra("configUri", ConfigManager.getInstance().getContentBaseUrl(prodId)
                + File.separator + prodId);
        // Only a device type exactly equal to "09C" adds TYPE_MANUAL set to true.
        if (TextUtils.equals("09C", devType)) {
            intent.putExtra("TYPE_MANUAL", true);
        }
        intent.putExtra("prdId", prodId);
        intent.putExtra("devType", devType);
        intent.putExtra("nfcInfo", viewModel.getNfcInfo());
        // The guide opens with FLAG_ACTIVITY_NEW_TASK, and this list page is then closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(this, intent, TAG);
        finish();
    }
}
