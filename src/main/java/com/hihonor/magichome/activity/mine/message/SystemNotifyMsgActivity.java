/*
 * Shows a paged, pull-to-refresh list of system notification messages and lets the user open,
 * accept or refuse device-share messages from it. requestMsgList asks MsgCenterViewModel for one
 * page; the entities come back on responseLiveData to onMsgListLoaded, and status codes come back
 * on errorLiveData. pageIndex is shared state: refresh resets it, load-more raises it, and
 * finishRefresh and onMsgListLoaded read it to choose between ending a refresh or a load-more and
 * to decide whether to clear the list first. Accept and refuse store pendingPosition and call
 * respondDeviceShare, whose callback marks that message through markMessage, which reloads page 1
 * on success.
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
import com.hihonor.magichome.activity.mine.MyShareActivity;
import com.hihonor.magichome.activity.mine.deviceshare.DeviceShareDetailsActivity;
import com.hihonor.magichome.adapter.SystemNotifyRecyclerAdapter;
import com.hihonor.magichome.databinding.ActivitySystemNotifyMsgBinding;
import com.hihonor.magichome.messaging.MQTT.DevShareConfirmMsg;
import com.hihonor.magichome.messaging.MQTT.DeviceShareMsg;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgInfo;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.messaging.MsgCenterInfo;
import com.hihonor.magichome.messaging.MsgCenterUtil;
import com.hihonor.magichome.messaging.MsgCenterViewModel;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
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
 * 系统通知消息列表
 */
@SuppressWarnings("unchecked")
@NBSInstrumented
public class SystemNotifyMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by every LogUtil call in this class.
     */
    public static final String TAG = SystemNotifyMsgActivity.class.getSimpleName();

    /**
     * Created in setContentView through DataBindingUtil, so every view access below goes through
     * this binding rather than findViewById.
     */
    public ActivitySystemNotifyMsgBinding binding;

    /**
     * Built in initData with this activity as both context and click listener, so the item buttons
     * handled in onClick report back here.
     */
    public SystemNotifyRecyclerAdapter adapter;

    /**
     * Obtained in initObservers; requestMsgList, respondDeviceShare and the two mark methods all
     * need it, so initView must run before initData issues the first request.
     */
    public MsgCenterViewModel viewModel;

    /**
     * Receives each loaded page; its observer is onMsgListLoaded.
     */
    public MediatorLiveData<ResponseEntity<List<MsgEntity>>> responseLiveData;

    /**
     * Receives the result code of a list request; "0" ends the loading state, any other code shows
     * the error view.
     */
    public MutableLiveData<String> errorLiveData;

    /**
     * Backing list handed to the adapter; it keeps every loaded page, is cleared only when page 1
     * arrives, and is what pendingPosition indexes.
     */
    public List<MsgEntity> messages;

    /**
     * Message type filter sent with every list request, filled from msgTypes in initData.
     */
    public List<String> msgIds;

    /**
     * One-based page number of the request in flight.
     */
    public int pageIndex = 1;

    /**
     * Position of the item whose accept or refuse request is pending, read back in the
     * respondDeviceShare callback.
     */
    public int pendingPosition;

    /**
     * Type names copied into msgIds in the same order before the first request.
     */
    public String[] msgTypes = {"HOME_DELETE", "HOME_DEV_SHR", "HOME_DEL_SHR", "HOME_MEM_ADD", "HOME_MEM_DEL",
            "HOME_DEV_SHR_CONFIRM"};

    @Override
    public int getResId() {
        return R.layout.activity_system_notify_msg;
    }

    @Override
    public void setContentView() {
        // Replaces the plain content view so the generated binding owns the layout from getResId.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls around super.onCreate only bracket the base class work; BaseActivity
        // is expected to drive initView and initData from there.
        NBSTraceEngine.startTracing(SystemNotifyMsgActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
        // Applies the full-width padding to the list view before anything is loaded.
        this.setFullWidthPadding(R.id.system_msg_recyclerView);
        // The load-state text doubles as a retry button; onClick reissues the request when it is
        // tapped.
        binding.loadFailDescTv.setOnClickListener(this);
        initObservers();
    }

    @Override
    public void initData() {
        // 76 为列表项布局中的数据绑定变量 id
        adapter = new SystemNotifyRecyclerAdapter(this, R.layout.system_notify_recycle_item, 76, this);
        binding.systemMsgRecyclerView.setAdapter(adapter);
        messages = new ArrayList<>();
        adapter.setDataList(messages);
        // Load-more stays off until onMsgListLoaded sees a full page.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new HiOnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                LogUtil.info(TAG, "refresh data");
                // A refresh restarts at page 1, so onMsgListLoaded will clear the accumulated
                // messages before adding the new page.
                pageIndex = 1;
                requestMsgList();
            }

            @Override
            public void onLoadMore() {
                LogUtil.info(TAG, "load more data");
                // Raised before the request; requestMsgList lowers it again if there is no
                // network, so a failed load-more does not skip a page.
                pageIndex++;
                requestMsgList();
            }
        });

        msgIds = new ArrayList<>();
        for (int i = 0; i < msgTypes.length; i++) {
            msgIds.add(msgTypes[i]);
        }
        // First load, page 1.
        requestMsgList();
    }

    public final void initObservers() {
        viewModel = new ViewModelProvider(this).get(MsgCenterViewModel.class);
        // Both LiveData objects are created here and passed into every list request, so each
        // request reports through the same two observers.
        responseLiveData = new MediatorLiveData<>();
        responseLiveData.observe(this, this::onMsgListLoaded);

        errorLiveData = new MediatorLiveData<>();
        errorLiveData.observe(this, code -> {
            // A "0" code means success, so only the loading overlay is removed; the list itself
            // arrives through responseLiveData.
            if ("0".equals(code)) {
                setLoadingState(false);
            } else {
                // On failure load-more is turned off and the list is hidden behind the network
                // error view with its retry text.
                binding.refreshLayout.setEnableLoadMore(false);
                ToastUtil.show(mContext, ErrorUtil.getErrorMsg(code));
                LogUtil.info(TAG, "get msg list error,code = " + code + ",msg = " + ErrorUtil.getErrorMsg(code));
                showNetworkError();
            }

            // Runs for success and failure, ending whichever refresh or load-more animation
            // pageIndex points to.
            finishRefresh();
        });
    }

    public final void requestMsgList() {
        // Offline, no request is sent: the spinner is stopped and a raised pageIndex is rolled
        // back, e.g. load-more from page 2 to 3 falls back to 2, while page 1 is never lowered.
        if (!SysUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, R.string.msg_no_network_connection);
            finishRefresh();
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            return;
        }
        // Hides the list and shows the spinner until errorLiveData reports a code.
        setLoadingState(true);
        HashMap<String, String> params = new HashMap<>();
        // Page size 20 must match the fewer-than-20 check in onMsgListLoaded that decides whether
        // more pages exist.
        params.put("pageSize", String.valueOf(20));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("msgType", "2");
        params.put("operatestatus", String.valueOf(1));
        viewModel.getMsgList(msgIds, params, responseLiveData, errorLiveData);
    }

    /**
     * Switches between the list and the load-state layout; the loading branch reuses the failure
     * text view and hides the failure image.
     */
    public final void setLoadingState(boolean isLoading) {
        if (isLoading) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.loadFailDescTv.setText(R.string.custom_loading);
            binding.loadFailImage.setVisibility(View.GONE);
            binding.loadStateLayout.setVisibility(View.VISIBLE);
            binding.loadingProgress.setVisibility(View.VISIBLE);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.loadStateLayout.setVisibility(View.GONE);
        }
    }

    public final void showNetworkError() {
        binding.refreshLayout.setVisibility(View.GONE);
        binding.loadFailDescTv.setText(R.string.network_error);
        binding.loadFailImage.setVisibility(View.VISIBLE);
        binding.loadStateLayout.setVisibility(View.VISIBLE);
        binding.loadingProgress.setVisibility(View.GONE);
    }

    public final void finishRefresh() {
        // pageIndex tells which gesture started the request, so it must not change between the
        // request and this call.
        if (pageIndex == 1) {
            binding.refreshLayout.finishRefresh();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Merges one page into messages, decides whether load-more stays enabled and marks the new
     * entries.
     */
    public final void onMsgListLoaded(ResponseEntity<List<MsgEntity>> response) {
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            messages.clear();
        }
        if (response != null) {
            List<MsgEntity> entities = response.getData();
            if (entities != null && entities.size() != 0) {
                // A short page means the last page: with pageSize 20, a page of 20 keeps load-more
                // on, while a following page of 7 turns it off.
                if (entities.size() < 20) {
                    binding.refreshLayout.setEnableLoadMore(false);
                } else {
                    binding.refreshLayout.setEnableLoadMore(true);
                }
                // Status syncing runs before the entities join the shared list so the adapter sees
                // the updated operate status.
                syncOperateStatus(entities);
                messages.addAll(entities);

                // 添加标已读
                markUnreadMessages(entities);
            } else {
                // An empty or null page also ends paging; a null response leaves the paging state
                // as it was.
                binding.refreshLayout.setEnableLoadMore(false);
            }
        }
        // The adapter is given the list again even when nothing was added, so a cleared page 1
        // shows as empty.
        adapter.setDataList(messages);
        finishRefresh();
    }

    /**
     * 标记未读消息为已读
     */
    public final void markUnreadMessages(List<MsgEntity> messages) {
        // Collects the id of each entry whose status is not 1 and sends them in one batch with op
        // type 2; a batch is sent only if at least one id was collected.
        if (messages != null) {
            List<String> unreadMessages = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                MsgEntity message = messages.get(i);
                if (message.getMsgStatus() != 1) {
                    unreadMessages.add(message.getMsgId());
                }
            }
            if (unreadMessages.size() > 0) {
                markMessages(unreadMessages, 2);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base class; key handling is unchanged.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 同步/消息数据中的操作状态
     *
     * @param entities 消息列表
     */
    public final void syncOperateStatus(List<MsgEntity> entities) {
        // For each entity, the content's operate type is copied into the entity's operate status
        // only when it equals 2; other values leave the entity's status untouched.
        for (int i = 0; i < entities.size(); i++) {
            MsgEntity entity = entities.get(i);
            MsgCenterInfo mqttMsgInfo = entity.getMsgContent();
            // The return value of parseMsgInfo is not used here; only the content object's operate
            // type is read afterwards.
            MsgCenterUtil.parseMsgInfo(mqttMsgInfo);
            if (mqttMsgInfo.getOperateType() == 2) {
                entity.setOperateStatus(mqttMsgInfo.getOperateType());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every exit path of this method, including the early offline return, must call
        // onClickEventExit to balance this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.load_fail_desc_tv:
                // Retry from the failure text reloads the current pageIndex.
                requestMsgList();
                break;
            case R.id.system_notify_item_see:
                // Opening a share detail needs the network; offline, the click only shows a toast.
                if (!SysUtil.isNetworkAvailable(SystemNotifyMsgActivity.this)) {
                    ToastUtil.show(this, R.string.msg_no_network_connection);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Item views carry their adapter position as the tag, which indexes the adapter's
                // data list.
                int position = (int) v.getTag();
                MsgEntity msgEntity = (MsgEntity) adapter.getDataList().get(position);
                if (msgEntity != null) {
                    MQTTMsgInfo mqttMsgInfo = MsgCenterUtil.parseMsgInfo(msgEntity.getMsgContent());
                    if (mqttMsgInfo != null && mqttMsgInfo.getContent() instanceof DevShareConfirmMsg) {
                        DevShareConfirmMsg message = (DevShareConfirmMsg) mqttMsgInfo.getContent();
                        LogUtil.info(TAG, "see data and jump to see " + msgEntity.getMsgId());
                        Bundle bundleData = new Bundle();
                        // putParcelableArrayList only accepts an ArrayList, so any other list type
                        // is left out of the bundle and the details screen gets no device list.
                        if (message.getDevInfoList() instanceof ArrayList) {
                            bundleData.putParcelableArrayList("devIdList", (ArrayList) message.getDevInfoList());
                        }
                        bundleData.putString("shareCode", message.getShareCode());
                        bundleData.putString("ownerAccount", message.getOwnerAccount());
                        bundleData.putString("ownerNickname", message.getOwnerNickname());
                        bundleData.putString("message_id", msgEntity.getMsgId());
                        Intent intent = new Intent(SystemNotifyMsgActivity.this, DeviceShareDetailsActivity.class);
                        intent.putExtra("bundleData", bundleData);
                        startActivity(intent);
                    } else if (mqttMsgInfo != null && mqttMsgInfo.getContent() instanceof DeviceShareMsg) {
                        // A plain share message opens MyShareActivity with intent_tag_open set to
                        // 1 instead of a detail page.
                        Intent mIntent = new Intent(SystemNotifyMsgActivity.this, MyShareActivity.class);
                        mIntent.putExtra("intent_tag_open", 1);
                        startActivity(mIntent);
                    } else {
                        LogUtil.info(TAG, "mqttMsgInfo see is null");
                    }
                }
                break;
            case R.id.system_notify_item_accept:
                int posAccept = (int) v.getTag();
                MsgEntity msgEntityAccept = (MsgEntity) adapter.getDataList().get(posAccept);
                if (msgEntityAccept != null) {
                    MQTTMsgInfo mqttMsgInfo = MsgCenterUtil.parseMsgInfo(msgEntityAccept.getMsgContent());
                    if (mqttMsgInfo != null && mqttMsgInfo.getContent() instanceof DevShareConfirmMsg) {
                        DevShareConfirmMsg message = (DevShareConfirmMsg) mqttMsgInfo.getContent();
                        // The position is stored before the request because the response callback
                        // has no other way to find the message.
                        pendingPosition = posAccept;
                        // Action 0 accepts; the refuse branch below is the same except it passes
                        // 1.
                        respondDeviceShare(message.getShareCode(), 0);
                    } else {
                        LogUtil.info(TAG, "mqttMsgInfo accept is null");
                    }
                }
                break;
            case R.id.system_notify_item_refuse:
                int posRefuse = (int) v.getTag();
                MsgEntity msgEntityRefuse = (MsgEntity) adapter.getDataList().get(posRefuse);
                if (msgEntityRefuse != null) {
                    MQTTMsgInfo mqttMsgInfo = MsgCenterUtil.parseMsgInfo(msgEntityRefuse.getMsgContent());
                    if (mqttMsgInfo != null && mqttMsgInfo.getContent() instanceof DevShareConfirmMsg) {
                        DevShareConfirmMsg message = (DevShareConfirmMsg) mqttMsgInfo.getContent();
                        pendingPosition = posRefuse;
                        respondDeviceShare(message.getShareCode(), 1);
                    } else {
                        LogUtil.info(TAG, "mqttMsgInfo refuse is null");
                    }
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 更新消息接受拒绝状态
     *
     * @param shareCode 分享码
     * @param action    操作类型 0表示接受 1表示拒绝
     */
    public final void respondDeviceShare(String shareCode, int action) {
        if (!SysUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, R.string.msg_no_network_connection);
            return;
        }

        // A fresh LiveData per call, so each response is observed once by its own callback.
        MediatorLiveData<String> codeLiveData = new MediatorLiveData<>();
        codeLiveData.observe(this, code -> {
            LogUtil.debug(TAG, "respondDeviceShare network code:" + code);
            setLoadingState(false);
            if (!"0".equals(code)) {
                LogUtil.debug(TAG, "mark msg list error,code = " + code + ",msg = " + ErrorUtil.getErrorMsg(code));
                ToastUtil.show(SystemNotifyMsgActivity.this, ErrorUtil.getErrorMsg(code));
            }

            // Runs whether or not the code was "0": the message at pendingPosition is still marked
            // with op type 3 and removed from MQTTMsgManager. The bounds check skips this when the
            // list has shrunk, e.g. after a refresh.
            if (messages.size() > pendingPosition && pendingPosition >= 0) {
                MsgEntity msg = messages.get(pendingPosition);
                markMessage(msg.getMsgId(), 3);
                MQTTMsgManager.getInstance().removeMsg(msg.getMsgId());
            }
        });
        // The loading state shown here is cleared by the callback above, then shown again by
        // markMessage.
        setLoadingState(true);
        viewModel.respondDeviceShare(shareCode, action, codeLiveData);
    }

    /**
     * 标记消息
     *
     * @param msgIds 消息id列表
     * @param opType 操作类型
     */
    public final void markMessages(List<String> msgIds, int opType) {
        // Fire-and-forget: offline only a toast is shown, and a failed update is logged without
        // changing the list.
        if (!SysUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, R.string.msg_no_network_connection);
            return;
        }
        MediatorLiveData<String> codeLiveData = new MediatorLiveData<>();
        codeLiveData.observe(SystemNotifyMsgActivity.this, code -> {
            if (!"0".equals(code)) {
                LogUtil.info(TAG, "mark msg list error,code = " + code + ",msg = " + ErrorUtil.getErrorMsg(code));
            }
        });
        // No extra parameter is passed in the third argument.
        viewModel.updateMsgStatus(msgIds, opType, null, codeLiveData);
    }

    /**
     * 以操作类型3标记单个消息，成功后刷新列表
     *
     * @param msgId 消息id
     * @param opType 未使用
     */
    public final void markMessage(String msgId, int opType) {
        if (!SysUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, R.string.msg_no_network_connection);
            return;
        }

        // An empty id sends nothing and leaves the list as it is.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        List<String> msgIds = new ArrayList<>();
        msgIds.add(msgId);
        MediatorLiveData<String> codeLiveData = new MediatorLiveData<>();
        codeLiveData.observe(SystemNotifyMsgActivity.this, code -> {
            setLoadingState(false);
            if (!"0".equals(code)) {
                LogUtil.info(TAG, "mark msg list error,code = " + code + ",msg = " + ErrorUtil.getErrorMsg(code));
            } else {
                // After a successful update the list reloads from page 1, clearing the stale
                // entries; on failure the list stays as it was.
                pageIndex = 1;
                requestMsgList();
            }
        });
        setLoadingState(true);
        // The opType argument is ignored and 3 is always sent, the same value respondDeviceShare
        // passes.
        viewModel.updateMsgStatus(msgIds, 3, null, codeLiveData);
    }

    @Override
    public void onRestart() {
        // The remaining lifecycle overrides only wrap the super call in start and end
        // instrumentation hooks.
        NBSAppInstrumentation.activityRestartBeginIns(SystemNotifyMsgActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SystemNotifyMsgActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SystemNotifyMsgActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop before calling the base class.
        NBSApplicationStateMonitor.getInstance().activityStopped(SystemNotifyMsgActivity.class.getName());
        super.onStop();

    }

}
