/*
 * Lists the event messages recorded for one device, page by page, and sends the unread ones it
 * shows to be marked. initData reads the device id from the intent, wires pull-to-refresh and
 * load-more to requestMsgList, and sends the first request. Each page comes back through
 * msgResponseLiveData into onMsgListLoaded, and the status code comes back through
 * networkCodeLiveData. pageIndex is shared by the request, the choice between replacing and
 * appending, and finishRefreshLoad, so it must be set before requestMsgList is called. Tapping a
 * row opens a page of the message router plugin, or its download screen when the plugin is not
 * loaded.
 */
package com.hihonor.magichome.activity.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.plugin.PluginDownloadActivity;
import com.hihonor.magichome.adapter.DeviceMsgRecordRecyclerAdapter;
import com.hihonor.magichome.databinding.ActivityDeviceMsgRecordBinding;
import com.hihonor.magichome.messaging.MsgCenterInfo;
import com.hihonor.magichome.messaging.MsgCenterUtil;
import com.hihonor.magichome.messaging.MsgCenterViewModel;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.magichome.pluginmanager.NativePluginConstant;
import com.hihonor.magichome.pluginmanager.PluginManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.refresh.HiOnRefreshLoadMoreListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备记录Activity
 *
 */
@NBSInstrumented
public class DeviceMsgRecordActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = SystemNotifyMsgActivity.class.getSimpleName();
    public ActivityDeviceMsgRecordBinding binding;
    public DeviceMsgRecordRecyclerAdapter adapter;
    public List<MsgEntity> msgList;
    /**
     * Copied into msgTypes in initData and sent with every request.
     */
    public String[] defaultMsgTypes = new String[] {"DEV_EVT"};
    /**
     * Pages count from 1, and page 1 means a refresh that replaces the list instead of appending
     * to it.
     */
    public int pageIndex = 1;
    public MsgCenterViewModel viewModel;
    /**
     * Created and observed by this activity in initViewModel and passed to the view model with
     * every request.
     */
    public MediatorLiveData<ResponseEntity<List<MsgEntity>>> msgResponseLiveData;
    public MutableLiveData<String> networkCodeLiveData;
    /**
     * 请求的消息类型列表
     */
    public List<String> msgTypes;

    /**
     * 列表界面传递的设备id
     */
    public String devId;

    @Override
    public void initView() {
        // viewModel must exist before initData sends its first request.
        initViewModel();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // devId stays null when there is no intent or no extra, and requestMsgList then sends
            // no devId parameter.
            devId = IntentHelper.getStringExtra(intent, "devId");
        }
        adapter = new DeviceMsgRecordRecyclerAdapter(this, this);
        binding.recyclerView.setAdapter(adapter);
        msgList = new ArrayList<>();
        // The adapter is given the same list instance that onMsgListLoaded later clears and
        // appends to.
        adapter.setData(msgList);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new HiOnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        LogUtil.debug(TAG, "load more data");
                        // The page is advanced before the request; requestMsgList steps it back if
                        // the request cannot be sent.
                        pageIndex++;
                        requestMsgList();
                    }

                    @Override
                    public void onRefresh() {
                        LogUtil.debug(TAG, "refresh data");
                        // Going back to page 1 makes onMsgListLoaded clear the old entries.
                        pageIndex = 1;
                        requestMsgList();
                    }
                });

        msgTypes = new ArrayList<>();
        for (int i = 0; i < defaultMsgTypes.length; i++) {
            msgTypes.add(defaultMsgTypes[i]);
        }
        requestMsgList();
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(MsgCenterViewModel.class);

        msgResponseLiveData = new MediatorLiveData<>();
        msgResponseLiveData.observe(this, this::onMsgListLoaded);

        networkCodeLiveData = new MediatorLiveData<>();
        networkCodeLiveData.observe(this, resultCode -> {
            LogUtil.info(TAG, "getMessageList network code:" + resultCode);
            // Any code other than "0" shows a toast with its error message; in every case the
            // indicator for the current page is stopped.
            if (!"0".equals(resultCode)) {
                ToastUtil.showToast(mContext, ErrorUtil.getErrorMessage(resultCode));
                LogUtil.debug(TAG, "get msg list error,code = " + resultCode + ",msg = "
                        + ErrorUtil.getErrorMessage(resultCode));
            }
            finishRefreshLoad();
        });
    }

    public final void requestMsgList() {
        // Offline, no request is sent, so the indicator is stopped here.
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            finishRefreshLoad();
            // For example, a load-more from page 2 to 3 that cannot be sent drops back to 2, so
            // the next load-more asks for 3 again; page 1 is never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The page size of 20 must match the 20 in onMsgListLoaded, which decides whether more
        // pages exist.
        params.put("pageSize", String.valueOf(20));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("msgType", "1");
        if (!TextUtils.isEmpty(devId)) {
            params.put("devId", devId);
        }
        viewModel.getMessageList(msgTypes, params, msgResponseLiveData, networkCodeLiveData);
    }

    public final void onMsgListLoaded(ResponseEntity<List<MsgEntity>> body) {
        // 加载更多时保留已加载的数据
        if (pageIndex == 1) {
            msgList.clear();
        }
        if (body != null) {
            List<MsgEntity> data = body.getData();
            if (data == null || data.size() == 0) {
                binding.refreshLayout.setEnableLoadMore(false);
            } else {
                // For example, 20 entries leave load-more on, and 13 turn it off.
                if (data.size() < 20) {
                    // 数据少于设置的，隐藏上拉加载更多
                    binding.refreshLayout.setEnableLoadMore(false);
                } else {
                    binding.refreshLayout.setEnableLoadMore(true);
                }
                // Text is filled in before the entries are shown, and marking runs only for
                // entries from this page.
                fillDisplayText(data);
                msgList.addAll(data);
                markReadMsgs(data);
            }
        }
        // This also runs when body is null, so a failed first-page refresh shows an empty list
        // after the clear.
        adapter.setData(msgList);
        finishRefreshLoad();
    }

    /**
     * Uses the same text choice as the device summary screen: the only non-empty string, or the
     * one for the locale when both are present; when both are empty, only parseMsgDetail is
     * called.
     */
    public final void fillDisplayText(List<MsgEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            MsgEntity msgEntity = data.get(i);
            if (TextUtils.isEmpty(msgEntity.getMsgDisplayCN())
                    && TextUtils.isEmpty(msgEntity.getMsgDisplayEN())) {
                MsgCenterUtil.parseMsgDetail(msgEntity.getMsgContent());
            } else if (TextUtils.isEmpty(msgEntity.getMsgDisplayCN())) {
                fillMsgContent(msgEntity, msgEntity.getMsgDisplayEN());
            } else if (TextUtils.isEmpty(msgEntity.getMsgDisplayEN())) {
                fillMsgContent(msgEntity, msgEntity.getMsgDisplayCN());
            } else if (LocaleManager.getInstance().isChinese()) {
                fillMsgContent(msgEntity, msgEntity.getMsgDisplayCN());
            } else {
                fillMsgContent(msgEntity, msgEntity.getMsgDisplayEN());
            }
        }
    }

    /**
     * Replaces the entry's content with only the text and "--" as product id; unlike the summary
     * screen, no device details are added.
     */
    public final void fillMsgContent(MsgEntity msgEntity, String detailMessage) {
        MsgCenterInfo msgCenterInfo = new MsgCenterInfo();
        msgCenterInfo.setMsgDes(detailMessage);
        msgCenterInfo.setProdId("--");
        msgEntity.setMsgContent(msgCenterInfo);
    }

    /**
     * Collects the ids of entries whose status is not 1 and sends them in one call; a page with
     * none sends nothing.
     */
    public final void markReadMsgs(List<MsgEntity> msgList) {
        if (msgList != null) {
            List<String> msgIds = new ArrayList<>();
            for (int i = 0; i < msgList.size(); i++) {
                MsgEntity msgEntity = msgList.get(i);
                if (msgEntity.getMsgStatus() != 1) {
                    msgIds.add(msgEntity.getMsgId());
                }
            }
            if (msgIds.size() > 0) {
                markMsgs(msgIds);
            }
        }
    }

    public final void markMsgs(List<String> msgIds) {
        // Offline, the entries are not marked and keep their status.
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            return;
        }
        MediatorLiveData<String> resultLiveData = new MediatorLiveData<>();
        // The observer is bound to this activity, and the result code only reaches a debug log on
        // failure.
        resultLiveData.observe(this, errorCode -> {
            if (!"0".equals(errorCode)) {
                LogUtil.debug(TAG, "mark msg list error,code = " + errorCode + ",msg = "
                        + ErrorUtil.getErrorMessage(errorCode));
            }
        });
        viewModel.operateMessages(msgIds, 2, null, resultLiveData);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.device_record_item_see:
                // The tag must be the row's Integer position in the adapter's data.
                int position = (int) view.getTag();
                MsgEntity mqttMsgInfo = (MsgEntity) adapter.getData().get(position);
                if (mqttMsgInfo != null && mqttMsgInfo.getMsgContent() != null) {
                    int startPage = 0;
                    // The redirect type sets the plugin start page: 1 gives 6, 2 gives 7, and any
                    // other value gives 4.
                    switch (mqttMsgInfo.getMsgContent().getMsgRedirectType()) {
                        case 1:
                            startPage = 6;
                            break;
                        case 2:
                            startPage = 7;
                            break;
                        default:
                            startPage = 4;
                            break;
                    }

                    // When the plugin is loaded, its page opens directly with the content's MAC
                    // and node id.
                    if (PluginManager.getInstance().isPluginLoaded(NativePluginConstant.MSG_ROUTER_PLUGIN)) {
                        PluginUtil.openPluginPage(mContext, startPage,
                                mqttMsgInfo.getMsgContent().getDesMac(), mqttMsgInfo.getMsgContent().getNodeId());
                    } else {
                        // 插件未加载，跳转到插件下载页面
                        LogUtil.info(TAG, " msg router plugin download -----");

                        // The download screen is given the same start page, node id and MAC, plus
                        // the plugin name and the fixed device type "001".
                        Intent intent = new Intent();
                        intent.setClass(DeviceMsgRecordActivity.this, PluginDownloadActivity.class);
                        intent.putExtra("pluginName", NativePluginConstant.MSG_ROUTER_PLUGIN);
                        intent.putExtra("nodeId", mqttMsgInfo.getMsgContent().getNodeId());
                        intent.putExtra("deviceType", "001");
                        intent.putExtra("startPage", startPage);
                        intent.putExtra("mac", mqttMsgInfo.getMsgContent().getDesMac());

                        startActivity(intent);
                    }
                } else {
                    // Reached when the entry or its content is null.
                    LogUtil.debug(TAG, "mqttMsgInfo is null");
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Chooses the indicator from pageIndex, so it must run while pageIndex still names the page
     * that was requested.
     */
    public final void finishRefreshLoad() {
        if (pageIndex == 1) {
            binding.refreshLayout.finishRefresh();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_msg_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the timing includes the base class's setup.
        NBSTraceEngine.startTracing(DeviceMsgRecordActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DeviceMsgRecordActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DeviceMsgRecordActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DeviceMsgRecordActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DeviceMsgRecordActivity.class.getName());
        super.onStop();
    }
}
