/*
 * Shows who shared devices with the user and which devices, and lets the user accept or decline
 * the share. initData reads the launch bundle, fills the account and nickname rows, the title and
 * the device list, then calls observeShareResult. That method watches the share-response status
 * and marks the share message as read (status 2). Accept or refuse calls respondShare with 0 or 1,
 * which sends the response, marks the message handled (status 3) and clears it from
 * MQTTMsgManager. A "0" result closes the screen; any other code shows its error message as a
 * toast.
 */
package com.hihonor.magichome.activity.mine.deviceshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.DeviceShareDetailsAdapter;
import com.hihonor.magichome.databinding.ActivityDeviceDetailsBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.messaging.MsgCenterViewModel;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 设备共享详情：展示共享者信息及共享的设备列表
 *
 */
@NBSInstrumented
public class DeviceShareDetailsActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DeviceShareDetailsActivity.class.getSimpleName();
    
    /**
     * 数据绑定对象
     */
    public ActivityDeviceDetailsBinding binding;
    
    /**
     * 设备列表项适配器
     */
    public DeviceShareDetailsAdapter adapter;
    
    /**
     * 共享的设备列表
     */
    public List<DeviceBaseInfo> devIdList;

    /**
     * Sharer's account from the bundle; when empty, initData stops before building the list or
     * creating the view models.
     */
    public String ownerAccount;
    
    /**
     * Falls back to ownerAccount when empty, and is shown both as the nickname row and as the
     * title.
     */
    public String ownerNickname;
    
    /**
     * Code sent back with the response; respondShare does nothing while it is empty.
     */
    public String shareCode;
    
    /**
     * Created only in observeShareResult, so respondShare needs that method to have run first.
     */
    public HomeDataViewModel homeDataViewModel;

    /**
     * Created in observeShareResult and used by every markMessages call to send the status change.
     */
    public MsgCenterViewModel msgCenterViewModel;
    
    /**
     * 共享详情的消息的id
     */
    public String messageId;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // All values come from the bundle stored under "bundleData"; any key it lacks leaves
            // its field null.
            Bundle bundle = com.hihonor.magichome.utils.IntentHelper.getBundleExtra(intent, "bundleData");
            if (bundle != null) {
                devIdList = bundle.getParcelableArrayList("devIdList");
                ownerAccount = bundle.getString("ownerAccount");
                ownerNickname = bundle.getString("ownerNickname");
                shareCode = bundle.getString("shareCode");
                messageId = bundle.getString("message_id");
            }
        }
        // With no account the screen stays unfilled: no device list, no result observer and the
        // message is not marked read.
        if (TextUtils.isEmpty(ownerAccount)) {
            LogUtil.debug(TAG, "account is empty");
            return;
        }
        binding.accountItem.setDescriptor(ownerAccount);

        if (TextUtils.isEmpty(ownerNickname)) {
            ownerNickname = ownerAccount;
        }
        binding.nicknameItem.setDescriptor(ownerNickname);
        //设置title
        binding.titleBar.setTitle(ownerNickname);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new DeviceShareDetailsAdapter(this, R.layout.home_share_recent_item, 0, this);
        binding.deviceList.setLayoutManager(layoutManager);
        binding.deviceList.setAdapter(adapter);
        // devIdList is passed as read from the bundle and can be null when the bundle lacked it.
        adapter.setData(devIdList);
        // Runs last, so the message is marked read only once the views are filled.
        observeShareResult();
    }
    
    @Override
    public void initView() {
        binding.acceptDeviceDetailsBtn.setOnClickListener(this);
        binding.refuseDeviceDetailsBtn.setOnClickListener(this);
    }
    
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }
    
    @Override
    public int getResId() {
        return R.layout.activity_device_details;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.accept_device_details_btn:
                // 0 means accept and 1 means refuse; this event is still reported when
                // respondShare returns early on an empty shareCode.
                respondShare(0);
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("eventTag", "020000122");
                hashMap.put("eventDesc", "acceptShareDevice");
                hashMap.put("operName", "acceptShareDevice");
                // Sends the ids of the shared devices as gathered by DeviceUtil.getDeviceIds from
                // devIdList.
                hashMap.put("devId", DeviceUtil.getDeviceIds(devIdList));
                HAUtil.reportEvent(hashMap);
                break;
            case R.id.refuse_device_details_btn:
                respondShare(1);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    
    public final void observeShareResult() {
        homeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        // Bound to this activity's lifecycle; a null code is only logged and leaves the screen
        // open.
        homeDataViewModel.getRespondShareStatus().observe(this, code -> {
            LogUtil.info(TAG, "respondDeviceShare network code:" + code);
            if (code == null) {
                LogUtil.error(TAG, "null request status");
                return;
            }
            // For example a code of "0" finishes the activity, while any other code is turned into
            // a message by ErrorUtil and shown as a toast.
            if (!code.equals("0")) {
                String errorMessage = ErrorUtil.getErrorMessage(code);
                ToastUtil.showMessage(this, errorMessage);
            } else {
                finish();
            }
        });

        msgCenterViewModel = new ViewModelProvider(this).get(MsgCenterViewModel.class);

        // 2：标记为已读
        markMessages(messageId, 2);
    }

    /**
     * The agree value, 0 or 1, is passed to the view model unchanged.
     */
    public void respondShare(int agree) {
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }
        // The result arrives later through the respond-share status observed in
        // observeShareResult.
        homeDataViewModel.respondDeviceShare(shareCode, agree);
        // 3：标记为已处理
        markMessages(messageId, 3);

        //共享处理完毕后清除该消息
        MQTTMsgManager.getInstance().clearMessage(messageId);
    }

    public final void markMessages(String messageId, int status) {
        // The network check runs before the id check, so offline the toast shows even when there
        // is no message id.
        if (!SysUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showMessageRes(mContext, R.string.msg_no_network_connection);
            return;
        }

        if (TextUtils.isEmpty(messageId)) {
            return;
        }

        // The view model takes a list, so the single id is wrapped in a one-element list.
        List<String> messageIdArray = new ArrayList<>();
        messageIdArray.add(messageId);
        // A new LiveData for each call receives the result code for this one request and is
        // observed with this activity's lifecycle.
        MediatorLiveData<String> markMsgLiveData = new MediatorLiveData<>();
        markMsgLiveData.observe(this, code -> {
            if (!"0".equals(code)) {
                LogUtil.error(TAG, "mark msg list error,code = "
                    + code + ",msg = " + ErrorUtil.getErrorMessage(code));
                return;
            }
            // Only the read status (2) refreshes the unread count; status 3 needs nothing more
            // after success.
            if (status == 2) {
                MQTTMsgManager.getInstance().updateUnreadMessages();
            }
        });
        msgCenterViewModel.markMessageStatus(messageIdArray, status, null, markMsgLiveData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured; the other
        // lifecycle overrides likewise wrap their super calls in tracing hooks.
        NBSTraceEngine.startTracing(DeviceShareDetailsActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DeviceShareDetailsActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DeviceShareDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DeviceShareDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DeviceShareDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
