/*
 * Shows the partner devices named by NFC info and, when the user taps connect on one, opens that
 * product's configuration guide. initView builds the view model and subscribes to its three
 * LiveData streams before initData asks it to load the list. Results come back through
 * updateDeviceList, updateConnectStage and the device-type observer. The tapped product id waits
 * in prodId until a device type arrives; that arrival triggers startConfigurationGuide, which
 * reports the session and closes this screen.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.adapter.PartnerDeviceListAdapter;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.databinding.ActivityPartnerNfcDeviceListBinding;
import com.hihonor.magichome.mvvm.PartnerNfcDeviceListViewModel;
import com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PartnerNfcDeviceListActivity extends BaseMvvmActivity<ActivityPartnerNfcDeviceListBinding>
    implements View.OnClickListener, PartnerDeviceListAdapter.OnItemConnectClickListener {
    private static final String TAG = PartnerNfcDeviceListActivity.class.getSimpleName();

    /**
     * Activity-owned list that updateDeviceList clears and refills; the adapter is handed this
     * same instance on each update.
     */
    public List<SupportDeviceInfo> supportDeviceInfos = new ArrayList<>();

    public PartnerDeviceListAdapter deviceListAdapter;

    /**
     * Created in initObservers, so it is null until initView has run.
     */
    public PartnerNfcDeviceListViewModel viewModel;

    /**
     * Product id of the last row whose connect button was tapped; a second tap before the device
     * type arrives replaces it.
     */
    public String prodId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void initObservers() {
        // ViewModelProvider scopes the view model to this activity, so a recreated activity gets
        // the same instance back, yet handleIntent still runs on every creation.
        viewModel = new ViewModelProvider(this).get(PartnerNfcDeviceListViewModel.class);
        viewModel.handleIntent(getIntent());

        viewModel.getSupportDeviceList().observe(this, this::updateDeviceList);

        viewModel.getStatus().observe(this, this::updateConnectStage);

        viewModel.getMessageLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String deviceType) {
                // A null or empty device type only logs a warning and the screen stays open.
                if (StringUtil.isNullOrEmpty(deviceType)) {
                    LogUtil.logWarn(TAG, "deviceType isEmpty");
                    return;
                }
                LogUtil.logDebug(TAG, "getDeviceTypeLiveData deviceType&mProdId : " + deviceType + ", "
                    + prodId);
                startConfigurationGuide(deviceType, prodId);
            }
        });
    }

    private void startConfigurationGuide(String deviceType, String mProdId) {
        // The partner id is pushed to the session manager only when NFC info exists; otherwise the
        // manager keeps its previous value.
        if (viewModel.getNfcInfo() != null) {
            DeviceConnectingHAManager.getInstance().setPartnerId(viewModel.getNfcInfo().getPartnerId());
        }
        // Session parameters are set before startSessionReport. The discovery stages follow in a
        // fixed order: stage 0, then the connect click, then entering the guide page.
        DeviceConnectingHAManager.getInstance().initPublicParam(
            DeviceConnectingHAManager.getInstance().getSessionId(), deviceType, mProdId, "", "5", false);
        DeviceConnectingHAManager.getInstance().startSessionReport(deviceType, mProdId, "",
            "5", false, false);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(0, "",
            "0", null);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
            "select_device_to_connect_page_click_connect", "0", null);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "enter_product_guide_page",
            "0", null);
        Intent intent = new Intent();
        intent.setClass(this, AddDeviceConfigurationGuideActivity.class);
        // Joins the product's content base URL and the product id with the file separator; for
        // example, base B and product P1 give B/P1.
        intent.putExtra("configUri",
            ConfigManager.getInstance().getContentBaseUrl(mProdId) + File.separator + mProdId);
        // Only device type "09C" adds TYPE_MANUAL; for every other type the extra is absent.
        if (TextUtils.equals("09C", deviceType)) {
            intent.putExtra("TYPE_MANUAL", true);
        }
        intent.putExtra("prdId", mProdId);
        intent.putExtra("devType", deviceType);
        intent.putExtra("nfcInfo", viewModel.getNfcInfo());
        // The guide starts with NEW_TASK, and finish right after means back from the guide cannot
        // return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(this, intent, TAG);
        finish();
    }

    private void updateDeviceList(List<SupportDeviceInfo> supportDeviceInfos1) {
        // On a null or empty list the no-data view replaces the list and title, and the rows
        // already in supportDeviceInfos stay untouched.
        if (ListUtil.isEmpty(supportDeviceInfos1)) {
            LogUtil.logWarn(TAG, "supportDeviceInfos isNullOrEmpty");
            binding.viewDeviceList.setVisibility(View.GONE);
            binding.viewNoData.setVisibility(View.VISIBLE);
            binding.llListTitle.setVisibility(View.GONE);
            return;
        }
        supportDeviceInfos.clear();
        supportDeviceInfos.addAll(supportDeviceInfos1);
        deviceListAdapter.setItems(supportDeviceInfos);
    }

    /**
     * Stage -1 only toasts and keeps the list visible; stage 1 switches to the no-data view; any
     * other value is ignored.
     */
    public final void updateConnectStage(Integer status) {
        if (status == -1) {
            ToastUtil.show(getResources().getString(R.string.msg_no_network_connection));
        } else if (status == 1) {
            binding.viewDeviceList.setVisibility(View.GONE);
            binding.viewNoData.setVisibility(View.VISIBLE);
            binding.llListTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_partner_nfc_device_list;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts empty and must exist before any list reaches updateDeviceList, which
        // calls setItems on it.
        deviceListAdapter = new PartnerDeviceListAdapter(this, null);
        binding.viewDeviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.viewDeviceList.setAdapter(deviceListAdapter);
        deviceListAdapter.setOnItemConnectClickListener(this);
        viewModel.loadSupportDevices();
    }

    @Override
    public void initView() {
        super.initView();
        // Runs before initData's load request, so viewModel is set when initData uses it.
        initObservers();
        binding.appBar.setAppBarListener(this);
    }

    @Override
    public void onConnectClick(SupportDeviceInfo device) {
        // The id must be stored before the query, because the device-type observer reads prodId
        // when the answer comes.
        prodId = device.getPrdId();
        LogUtil.logDebug(TAG, "initData mProdId : " + prodId);
        viewModel.queryPartnerDevices(prodId);
    }

    @Override
    public void onBackPressed() {
        // Reports the same exit event as the title-bar back button in onClick.
        DeviceConnectingHAManager.getInstance().reportNfcSelect("exit_select_device_to_connect_page",
            "0", null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Only the title-bar back button is handled; clicks on other views pass through the
        // instrumentation hooks and nothing else.
        if (view.getId() == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance().reportNfcSelect("exit_select_device_to_connect_page",
                "0", null);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy");
        // The view model's cleanup runs after super.onDestroy on every destroy, configuration
        // changes included.
        viewModel.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
