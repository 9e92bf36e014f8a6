package com.dorbebex.kidswatch.app.business.wechat;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.add.AddContactEntranceActivity;
import com.dorbebex.kidswatch.app.business.wechat.adapters.WeChatConversationAdapter;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationData;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatCount;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatEvent;
import com.dorbebex.kidswatch.app.business.wechat.items.OnItemLongListener;
import com.dorbebex.kidswatch.app.business.wechat.message.MessageCenterActivity;
import com.dorbebex.kidswatch.app.business.wechat.message.RemindMessageFlowActivity;
import com.dorbebex.kidswatch.app.business.wechat.viewmodels.WeChatConversationViewModel;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonMenuData;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonMenuPopup;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the watch's conversations. Unread counts pushed by conversation events are kept in
 * chatCountList and passed to every reload, so they survive list refreshes.
 */
@Route(path = "/kidswatch/WeChatMainActivity")
public class WeChatMainActivity extends WeChatBaseActivity {
    private static final boolean SHOW_CONVERSATION = true;
    private static final long REFRESH_TIME = 500L;
    private final String TAG = "Log_WeChatMainActivity";
    private WeChatConversationViewModel conversationViewModel; // 数据请求
    private WeChatConversationAdapter conversationAdapter;
    private MotionEvent motionEvent;
    private CommonMenuPopup menuPopup;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, WeChatCount> chatCountList = new HashMap<>();
    private List<String> honorMessageList = Arrays.asList(
            "Moment",
            "Guard"
    );

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps the last ACTION_DOWN event so the long-press popup can be placed at the touch
        // point, not just at the row.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            motionEvent = ev;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_wechat_main_layout;
    }

    /**
     * 数据监听
     */
    @Override
    public void initData() {
        // The observer writes into conversationAdapter, which initView creates. Data must not
        // arrive before initView has run, or this throws.
        conversationViewModel = new ViewModelProvider(this).get(WeChatConversationViewModel.class);
        conversationViewModel.onConversationData().observe(this, conversationData -> {
            LogUtil.debug(TAG, "onConversationData change");
            setLoadingGone();
            conversationAdapter.setData(conversationData);
        });
        // Registered here and unregistered in onDestroy. Events arrive on the main thread, so
        // chatCountList is only touched from there.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        if (getIntent() != null) {
            BaseBundle extras = IntentHelper.getExtrasSafe(getIntent());
            if (extras != null) {
                // Extras override any deviceId or productId already set. A missing key leaves that
                // field null.
                deviceId = extras.getString("deviceId");
                productId = extras.getString("productId");
            }
            LogUtil.debug(TAG, "initView:" + deviceId + " " + "WeChatMainActivity_productId:" + productId);
            // Only a non-empty deviceId becomes the current device, so an intent without one
            // leaves the previous device selected.
            refreshDeviceId();
        }
        XRecyclerView recyclerView = findViewById(R.id.wechat_conversation_rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // Starts with no rows. The first list comes from the observer.
        conversationAdapter = new WeChatConversationAdapter(null);
        conversationAdapter.setItemClickListener((view, position, conversationData) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Chats open the chat flow. "Moment" and "Guard" go to the message center with the
            // decrypted did as deviceId. Every other type opens the reminder flow.
            if (conversationData.isChat()) {
                // 聊天消息
                intent.setClass(this, WeChatFlowActivity.class);
                bundle.putString("title", conversationData.getName());
                bundle.putString("conversationId", conversationData.getId());
                bundle.putBoolean("isGroup", conversationData.isGroup());
            } else if (honorMessageList.contains(conversationData.getMsgType())) {
                // 消息中心消息：动态、守护
                intent.setClass(this, MessageCenterActivity.class);
                bundle.putString("deviceId", ShaUtils.decrypt(conversationData.getDid()));
                bundle.putString("msgType", conversationData.getMsgType());
            } else {
                // 提醒消息会话内容
                intent.setClass(this, RemindMessageFlowActivity.class);
                bundle.putString("title", conversationData.getName());
                bundle.putString("conversationId", conversationData.getId());
                bundle.putString("msgType", conversationData.getMsgType());
                if (conversationData.remindMessage != null) {
                    bundle.putString("msgId", conversationData.remindMessage.id);
                }
            }
            // Clears only the locally cached unread count before leaving. An id with no cached
            // count is a no-op.
            setConversationRead(conversationData.getId());
            intent.putExtras(bundle);
            IntentHelper.startActivitySafe(WeChatMainActivity.this, intent, TAG);
        });
        conversationAdapter.setItemLongClick(new OnItemLongListener<WeChatConversationData>() {
            @Override
            public void onLongClick(View view, int position, WeChatConversationData conversationData) {
                showPopupMenu(view, conversationData);
            }
        });
        recyclerView.setAdapter(conversationAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced reload so it cannot call the view model after the screen is
        // gone.
        handler.removeCallbacks(refreshRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, AddContactEntranceActivity.class);
        intent.putExtra("isChat", true);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "onResume deviceId:" + deviceId);
        // Reloads on every resume, including the first one after creation, with the counts
        // gathered so far.
        conversationViewModel.getConversationList(deviceId, false, chatCountList);
    }

    private void refreshDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.deviceId = deviceId;
            deviceInfo.productId = productId;
            WatchDeviceManager.getInstance().setCurrentDevice(deviceInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatConversationEvent(WeChatEvent.ConversationEvent event) {
        LogUtil.debug(TAG, "onWeChatConversationEvent deviceId:" + deviceId + "," + "event" + event.chatCounts);
        // Failed events change nothing. A later count for the same conversationId replaces the
        // earlier one.
        if (event.isSuccess) {
            if (event.chatCounts != null) {
                event.chatCounts.forEach(new Consumer<WeChatCount>() {
                    @Override
                    public void accept(WeChatCount weChatCount) {
                        chatCountList.put(weChatCount.conversationId, weChatCount);
                    }
                });
            }
            // Debounce: a burst of events causes one reload, 500 ms after the last. Events at 0,
            // 200 and 400 ms give one reload at 900 ms.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, REFRESH_TIME);
        }
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug(TAG, "refreshRunnable deviceId:" + deviceId);
            conversationViewModel.getConversationList(deviceId, true, chatCountList);
        }
    };

    private void setConversationRead(String conversationId) {
        WeChatCount weChatCount = chatCountList.get(conversationId);
        if (weChatCount != null) {
            weChatCount.count = 0;
        }
    }

    /**
     * A topTime above zero means pinned. Unpinning leaves the rows where they are. Pinning moves
     * the row to the front at once.
     */
    private void toTopOrCancel(WeChatConversationData data) {
        if (data.getTopTime() > 0) {
            data.setTopTime(0);
            conversationViewModel.cancelTop(data);
        } else {
            data.setTopTime(System.currentTimeMillis());
            conversationViewModel.toTop(data);
            conversationAdapter.setData(setTop(data));
        }
    }

    /**
     * Puts data first and drops any other row with the same id. Pinning C in [A, B, C] gives [C,
     * A, B]. If data was not in the list, the list grows by one.
     */
    private List<WeChatConversationData> setTop(WeChatConversationData data) {
        List<WeChatConversationData> list = conversationAdapter.getData();
        List<WeChatConversationData> topList = new ArrayList<>();
        topList.add(data);
        for (WeChatConversationData conversationData : list) {
            if (!TextUtils.equals(conversationData.getId(), data.getId())) {
                topList.add(conversationData);
            }
        }
        return topList;
    }

    private void showDelete(WeChatConversationData data) {
        new CommonDialog.CommonBuilder(this)
                .title(com.dorbebex.kidswatch.app.R.string.kidswatch_delete_dialog_title, 16)
                .message(getString(com.dorbebex.kidswatch.app.R.string.wechat_message_delete_conversation_content))
                .negativeButtonTextColor(getColor(com.dorbebex.kidswatch.app.R.color.wechat_message_cancel_color))
                .negativeButton(com.dorbebex.kidswatch.app.R.string.kidswatch_common_ui_cancel, v -> {

                })
                .positiveButtonTextColor(getColor(R.color.wechat_message_delete_color))
                .positiveButton(com.dorbebex.kidswatch.app.R.string.kidswatch_delete, v -> {
                    conversationViewModel.deleteConversation(data.getId());
                }).build().show();
    }

    /**
     * Item 0 is always pin or unpin. Item 1, delete, is only added for non-chat conversations, so
     * chats can never be deleted from here.
     */
    private void showPopupMenu(View anchor, WeChatConversationData data) {
        List<CommonMenuData> dataList = new ArrayList<>();
        CommonMenuData setTop = new CommonMenuData();
        setTop.name = getString(data.getTopTime() > 0 ? R.string.wechat_message_cancel_to_top : R.string.wechat_message_to_top);
        dataList.add(setTop);

        if (!data.isChat()) {
            // 非聊天会话可删除
            CommonMenuData clearData = new CommonMenuData();
            clearData.name = getString(R.string.wechat_message_delete_conversation);
            dataList.add(clearData);
        }
        menuPopup = new CommonMenuPopup(this);
        menuPopup.setMenuData(dataList);

        menuPopup.setOnItemClick((view, position, name) -> {
            menuPopup.dismiss();
            if (position == 0) {
                // 置顶&取消
                toTopOrCancel(data);
            } else if (position == 1) {
                showDelete(data);
            }
        });
        menuPopup.longShowAtView(anchor, motionEvent);
    }
}
