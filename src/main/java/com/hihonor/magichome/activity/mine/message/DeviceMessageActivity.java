/*
 * Shows one row per device with that device's latest message, and opens the device's message
 * records when a row is tapped. initData reads the cached summary from the MQTT message manager,
 * observes it for later changes, and asks the manager for a fresh summary when the network is up.
 * Each summary is copied into msgCategoryList on the main thread, turned into display text and
 * device details on a pool thread, and then given to the adapter on the main thread through
 * handler message 1. The refreshing flag stays set for that whole round trip, so a refresh
 * requested meanwhile returns at once and is not queued.
 */
package com.hihonor.magichome.activity.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.DeviceMessageRecyclerAdapter;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.databinding.ActivityDeviceMessageBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.messaging.MsgCenterIdInfo;
import com.hihonor.magichome.messaging.MsgCenterInfo;
import com.hihonor.magichome.messaging.MsgCenterUtil;
import com.hihonor.magichome.messaging.MsgSummaryEntity;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备消息Activity
 *
 */
@NBSInstrumented
public class DeviceMessageActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DeviceMessageActivity.class.getSimpleName();
    public ActivityDeviceMessageBinding binding;
    /**
     * 通知消息汇总 刷新状态标识
     */
    public boolean refreshing = false;
    /**
     * 消息摘要
     */
    public MsgSummaryEntity msgSummary;
    public DeviceMessageRecyclerAdapter adapter;
    /**
     * Filled on the main thread by refreshMsgData, changed in place on the pool thread, then
     * handed to the adapter by the handler.
     */
    public List<MsgCenterIdInfo> msgCategoryList;

    // 子线程解析完成后，在主线程刷新列表
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the only code sent, at the end of the pool task in refreshMsgData; it
            // shows the list, hides the loading state and clears refreshing so the next summary
            // can be processed.
            switch (msg.what) {
                case 1:
                    adapter.setData(msgCategoryList);
                    showLoading(false);
                    refreshing = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        /**
         * 关闭 上拉加载和下拉刷新功能
         */
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableRefresh(false);
        binding.loadFailDescTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The activity itself is handed to the adapter; onClick expects device_message_text views
        // to carry their row position as an Integer tag.
        adapter = new DeviceMessageRecyclerAdapter(this, R.layout.device_message_item,
                21, this);
        binding.recyclerView.setAdapter(adapter);

        msgCategoryList = new ArrayList<>();
        // The cached value is read before observing so the screen can fill at once; if it is null,
        // refreshMsgData shows the network error state until a summary arrives.
        msgSummary = MQTTMsgManager.getInstance().getMsgSummary().getValue();
        refreshMsgData();
        // LiveData delivers its current value to a new observer once the activity is started, so
        // refreshMsgData can run again with the same summary; if the first pass is still running,
        // the refreshing check skips it.
        MQTTMsgManager.getInstance().getMsgSummary().observe(this, msgEntity -> {
            msgSummary = msgEntity;
            refreshMsgData();
        });
        // Offline, only a toast is shown and no query is sent, so the screen keeps whatever the
        // cached summary produced.
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
        } else {
            // The loading state is replaced by the list in handler message 1, or by the error
            // state if a null summary arrives.
            showLoading(true);
            MQTTMsgManager.getInstance().queryMsgSummary();
        }
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_message);
        setFullWidthPadding(binding.recyclerView);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // The status text doubles as a retry button: tapping it shows loading again and
            // requests a new summary.
            case R.id.load_fail_desc_tv:
                showLoading(true);
                MQTTMsgManager.getInstance().queryMsgSummary();
                break;
            case R.id.device_message_text:
                // The row's tag must be its Integer position in the adapter's data.
                int tag = (int) view.getTag();
                MsgCenterIdInfo mqttMsgInfo = (MsgCenterIdInfo) adapter.getData().get(tag);
                if (mqttMsgInfo != null) {
                    Intent intent = new Intent(this, DeviceMsgRecordActivity.class);
                    // DeviceMsgRecordActivity reads "devId" to limit its list to this device.
                    intent.putExtra("devId", mqttMsgInfo.getDevId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 刷新消息汇总数据
     *
     */
    public final void refreshMsgData() {
        // Guards against two pool tasks changing msgCategoryList at the same time.
        if (refreshing) {
            LogUtil.info(TAG, "refreshMsgData is running.");
            return;
        }
        // A null summary shows the error state and leaves the flag clear, so the next summary is
        // processed.
        if (msgSummary == null) {
            showNetworkError();
            refreshing = false;
            return;
        }

        refreshing = true;
        // A null category list leaves the list empty, and the handler then shows an empty list.
        msgCategoryList.clear();
        if (msgSummary.getDevMsgCategoryList() != null) {
            msgCategoryList.addAll(msgSummary.getDevMsgCategoryList());
        }

        // 解析数据放到子线程
        ThreadPoolManager.getInstance().execute(() -> {
            long startTime = System.currentTimeMillis();
            String detailMessage;
            // Per row: when both localized strings are empty, parseMsgDetail is called on the
            // current content; when only one is present, that one is used; when both are present,
            // Chinese is used for a Chinese locale and English otherwise. For example, an empty CN
            // and an EN of "Door opened" give "Door opened" in any locale.
            for (int i = 0; i < msgCategoryList.size(); i++) {
                MsgCenterIdInfo msgCenterIdInfo = msgCategoryList.get(i);
                if (TextUtils.isEmpty(msgCenterIdInfo.getLatestDevMsgDisplayCN())
                        && TextUtils.isEmpty(msgCenterIdInfo.getLatestDevMsgDisplayEN())) {
                    MsgCenterUtil.parseMsgDetail(msgCenterIdInfo.getMsgContent());
                } else if (TextUtils.isEmpty(msgCenterIdInfo.getLatestDevMsgDisplayCN())) {
                    detailMessage = msgCenterIdInfo.getLatestDevMsgDisplayEN();
                    fillMsgInfo(msgCenterIdInfo, detailMessage, msgCenterIdInfo.getDevId());
                } else if (TextUtils.isEmpty(msgCenterIdInfo.getLatestDevMsgDisplayEN())) {
                    detailMessage = msgCenterIdInfo.getLatestDevMsgDisplayCN();
                    fillMsgInfo(msgCenterIdInfo, detailMessage, msgCenterIdInfo.getDevId());
                } else if (LocaleManager.getInstance().isChinese()) {
                    detailMessage = msgCenterIdInfo.getLatestDevMsgDisplayCN();
                    fillMsgInfo(msgCenterIdInfo, detailMessage, msgCenterIdInfo.getDevId());
                } else {
                    detailMessage = msgCenterIdInfo.getLatestDevMsgDisplayEN();
                    fillMsgInfo(msgCenterIdInfo, detailMessage, msgCenterIdInfo.getDevId());
                }
            }
            // Posts to the main looper, because the adapter and views must only be touched there.
            handler.sendEmptyMessage(1);
            LogUtil.info(TAG, "parse msg pass time " + (System.currentTimeMillis() - startTime));
        });
    }

    /**
     * Replaces the row's content with a new MsgCenterInfo that holds the text and "--" as product
     * id, then adds device details from HomeRepository. If the repository instance is null, the
     * row keeps only the text and "--". It runs on the pool thread.
     */
    public final void fillMsgInfo(MsgCenterIdInfo mqttMsgInfo, String detailMessage, String commandDevId) {
        MsgCenterInfo msgCenterInfo = new MsgCenterInfo();
        msgCenterInfo.setProdId("--");
        msgCenterInfo.setMsgDes(detailMessage);
        mqttMsgInfo.setMsgContent(msgCenterInfo);
        HomeRepository homeRepository = HomeRepository.getInstance((Context) null);
        if (homeRepository == null) {
            return;
        }
        // The device id gives the product info and the node id, and the node id then gives the
        // device name.
        ProductInfoEntity productInfoEntity = homeRepository.getProductInfo(commandDevId);
        String nodeId = homeRepository.getNodeId(commandDevId);
        msgCenterInfo.setNodeId(nodeId);
        String devName = homeRepository.getDeviceName(nodeId);
        // Without product info, the base URL, icon and name stay unset and the product id stays
        // "--", but the node id is already set.
        if (productInfoEntity != null) {
            msgCenterInfo.setBaseUrl(productInfoEntity.baseUrl);
            msgCenterInfo.setIconId(productInfoEntity.iconId);
            msgCenterInfo.setProdId(productInfoEntity.prodId);
            // 如果有设备名称，用设备名称。没有，则用产品名称。
            if (TextUtils.isEmpty(devName)) {
                msgCenterInfo.setDevName(productInfoEntity.prodName);
            } else {
                msgCenterInfo.setDevName(devName);
            }
        }
    }

    /**
     * Loading hides the list and shows the status layout with a spinner and loading text; false
     * shows the list and hides the status layout.
     */
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.loadFailDescTv.setText(R.string.custom_loading);
            binding.loadFailImage.setVisibility(View.GONE);
            binding.loadStatusLayout.setVisibility(View.VISIBLE);
            binding.loadingProgress.setVisibility(View.VISIBLE);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.loadStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the status layout with the error image and text, and no spinner; the text also takes
     * retry taps.
     */
    public final void showNetworkError() {
        binding.refreshLayout.setVisibility(View.GONE);
        binding.loadFailDescTv.setText(R.string.network_error);
        binding.loadFailImage.setVisibility(View.VISIBLE);
        binding.loadStatusLayout.setVisibility(View.VISIBLE);
        binding.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the timing includes the base class's setup.
        NBSTraceEngine.startTracing(DeviceMessageActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DeviceMessageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DeviceMessageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DeviceMessageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DeviceMessageActivity.class.getName());
        super.onStop();
    }
}
