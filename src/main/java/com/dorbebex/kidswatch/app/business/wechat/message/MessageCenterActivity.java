/*
 * Displays a message flow for one device and one message category, with the newest message at the
 * bottom and pull-down refresh loading older pages. initView reads deviceId and msgType from the
 * intent extras and finishes if either is empty. Otherwise it builds the list, turns msgType into
 * a request code and a title, and asks RemindFlowViewModel for page 1 of messages before the
 * current time. The LiveData observer fills centerMsgList, and each non-empty batch moves
 * lastMsgTime back to its oldest message and advances currentPage. onRefresh requests again only
 * while the last response reported hasMore. Adapter events come back through
 * onStatisticEventResult and are reported as statistics.
 */
package com.dorbebex.kidswatch.app.business.wechat.message;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.presentation.model.ExpandMessageBean;
import com.dorbebex.kidswatch.app.business.wechat.WeChatBaseActivity;
import com.dorbebex.kidswatch.app.business.wechat.adapters.RemindFlowRecyclerAdapter;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMessage;
import com.dorbebex.kidswatch.app.business.wechat.divider.WeChatSpaceItemDecoration;
import com.dorbebex.kidswatch.app.business.wechat.models.RemindMsgDetailModel;
import com.dorbebex.kidswatch.app.business.wechat.viewmodels.RemindFlowViewModel;
import com.dorbebex.kidswatch.app.common.api.IWatchStatisticEvent;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

@Route(path = "/kidswatch/MessageCenterActivity")
public class MessageCenterActivity extends WeChatBaseActivity implements XRecyclerView.LoadingListener, IWatchStatisticEvent<ExpandMessageBean> {
    private static final String TAG = "MessageCenterActivity";
    /**
     * Main-looper handler used only for the delayed refreshComplete; its pending callbacks are
     * cleared in onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String deviceId;
    //当前的消息类型
    private String msgType;
    /**
     * Built once from the SHA of deviceId plus the raw intent msgType, for example "<sha>_Guard".
     */
    private String currentConversationId;
    private XRecyclerView centerRecyclerView;
    private View emptyView;

    private RemindFlowRecyclerAdapter centerAdapter;
    private RemindFlowViewModel centerViewModel;
    private LinearLayoutManager layoutManager;
    //当前页码
    private int currentPage = 1;
    /**
     * Paging cursor: the msgTime of the oldest message shown, and the current time before anything
     * has loaded.
     */
    private long lastMsgTime;
    /**
     * Stays false until the first response arrives, so a refresh before that requests nothing.
     */
    private boolean hasMore;
    private String titleName;//标题栏名字

    /**
     * The same list instance is handed to the adapter, so changes made here followed by notify
     * calls update the rows.
     */
    private final List<RemindMessage> centerMsgList = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_remind_flow_layout;
    }

    @Override
    public void initView() {
        final Intent intent = getIntent();
        if (intent != null) {
            BaseBundle bundle = IntentHelper.getExtrasSafe(intent);
            if (bundle != null) {
                deviceId = bundle.getString("deviceId");
                msgType = bundle.getString("msgType");
            }
        }
        // TextUtils.isEmpty also covers null, so a missing intent, bundle or key ends the screen
        // before any view is set up.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(msgType)) {
            finish();
            return;
        }
        emptyView = findViewById(R.id.wechat_empty_view);
        centerRecyclerView = findViewById(R.id.remind_flow_rc);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        centerRecyclerView.setLayoutManager(layoutManager);
        // Only pull-down refresh is used; onLoadMore is empty.
        centerRecyclerView.setLoadingMoreEnabled(false);
        centerRecyclerView.setPullRefreshEnabled(true);
        centerRecyclerView.setPullRefreshNow(false);
        centerRecyclerView.setRefreshProgressStyle(1);
        centerRecyclerView.setLoadingListener(this);
        // bindStatisticEvent returns the adapter and registers this activity to receive
        // onStatisticEventResult.
        centerAdapter = new RemindFlowRecyclerAdapter(centerMsgList).bindStatisticEvent(this);
        centerRecyclerView.setAdapter(centerAdapter);
        centerRecyclerView.addItemDecoration(new WeChatSpaceItemDecoration(this));

        // Uses the raw intent msgType because changeMsgType overwrites the field a few steps
        // later.
        currentConversationId = ShaUtils.toSha(deviceId) + "_" + msgType;

        lastMsgTime = System.currentTimeMillis();
        centerViewModel = new ViewModelProvider(this).get(RemindFlowViewModel.class);
        // The observer is registered before the first request is made.
        initLiveDataObserve();

        // changeMsgType also sets titleName, so it has to run before setLeftText.
        msgType = changeMsgType(msgType);
        commonTitleBar.setLeftText(titleName);
        centerViewModel.getMessageCenterList(currentConversationId, deviceId, 1, msgType, lastMsgTime);
    }

    @Override
    public void initData() {

    }

    /**
     * 标题栏设置
     *
     * @param type 消息类型
     */
    private String changeMsgType(String type) {
        // Any type other than "Guard" falls back to Moment's code "cs5" and title. "Guard" gives
        // "cs6" and hides the title bar's right view, which for other types opens the settings
        // screen through onRightClick.
        String messageType;
        switch (type) {
            case "Moment":
                messageType = "cs5";
                titleName = getString(R.string.wechat_message_monment);
                break;
            case "Guard":
                messageType = "cs6";
                titleName = getString(R.string.wechat_message_guard);
                commonTitleBar.getRightView().setVisibility(View.GONE);
                break;
            default:
                messageType = "cs5";
                titleName = getString(R.string.wechat_message_monment);
                break;
        }
        return messageType;
    }


    private void initLiveDataObserve() {
        centerViewModel.onMessageCenter().observe(this, new Observer<RemindMsgDetailModel>() {
            @Override
            public void onChanged(RemindMsgDetailModel model) {
                // The count is taken before merging and decides between the first-load path and
                // the refresh path. The empty view is updated even when the response is then
                // dropped because its list is null.
                int totalItem = centerAdapter.getData().size();
                emptyView.setVisibility(totalItem > 0 ? View.GONE : View.VISIBLE);
                if (model.list == null) {
                    return;
                }
                // Sorted ascending by msgTime, so the oldest message is at index 0 and the newest
                // is last, matching the display order.
                final List<RemindMessage> messageList = model.list.stream().sorted(Comparator.comparing(RemindMessage::getMsgTime)).collect(Collectors.toList());
                hasMore = model.hasMore;
                // An empty batch updates hasMore but leaves the page, the cursor and the list
                // unchanged.
                if (messageList.size() > 0) {
                    //首次进入加载数据，和点击列表的数据
                    if (totalItem == 0) {
                        centerMsgList.addAll(messageList);
                        centerAdapter.notifyDataSetChanged();
                        // Scrolling to the item count brings the newest message at the bottom into
                        // view; read marking uses the converted msgType.
                        layoutManager.scrollToPositionWithOffset(centerAdapter.getItemCount(), 0);
                        centerViewModel.markMessageRead(deviceId, msgType);
                    } else { //刷新列表
                        //刷新列表时可能会在第一条重复
                        if (centerMsgList.size() > 0) {
                            // Only the newest item of the older batch is compared with the oldest
                            // shown item. For example, shown items start at 1000 and the batch is
                            // 900, 950, 1000: the 1000 is dropped and two rows are inserted.
                            int end = messageList.size() - 1;
                            if (messageList.get(end).msgTime == centerMsgList.get(0).msgTime) {
                                messageList.remove(end);
                            }
                        }
                        centerMsgList.addAll(0, messageList);
                        // The inserted range uses the size after the removal, so the count matches
                        // the rows actually added.
                        centerAdapter.notifyItemRangeInserted(0, messageList.size());
                        // Closes the refresh spinner as soon as data arrives; the 800 ms post in
                        // onRefresh covers the other cases.
                        centerRecyclerView.refreshComplete();
                    }
                    // messageList.get(0) is the oldest item of the batch, so the next request asks
                    // for messages before it.
                    lastMsgTime = messageList.get(0).msgTime;
                    currentPage++;
                }
                emptyView.setVisibility(centerAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
            }

        });
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row after a configuration change.
        centerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending refreshComplete so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        LogUtil.logDebug("wechat", "onRefresh: " + lastMsgTime);
        // When hasMore is false nothing is requested, but the spinner is still closed by the
        // delayed post below.
        if (hasMore) {
            centerViewModel.getMessageCenterList(currentConversationId, deviceId, currentPage, msgType, lastMsgTime);
        }
        // Runs 800 ms after every pull, whether or not a response has arrived.
        mHandler.postDelayed(() -> centerRecyclerView.refreshComplete(), 800);
    }

    @Override
    public void onRightClick() {
        final Intent intent = new Intent(this, RemindMessageSettingActivity.class);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
    public void onStatisticEventResult(int eventType, ExpandMessageBean expandMessageBean) {
        if (expandMessageBean == null) {
            LogUtil.logError(TAG, "onStatisticEventResult->expandMessageBean is null");
            return;
        }
        if (eventType == 2) {
            if("1".equals(expandMessageBean.expandType)){
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("source", "1");
                WatchStatisticUtils.report(WatchStatisticEnum.SHOW_AUTH_DIALOG_MANAGER, linkedHashMap);
            }else {
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("source", "1");
                WatchStatisticUtils.report(WatchStatisticEnum.SHOW_JOIN_DIALOG, linkedHashMap);
            }
        } else {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("source", "1");
            if("1".equals(expandMessageBean.expandType)){
                WatchStatisticUtils.report(WatchStatisticEnum.SHOW_AUTH_DIALOG_MANAGER_AGREE, linkedHashMap);
            }else {
                WatchStatisticUtils.report(WatchStatisticEnum.CLICK_JOIN_DIALOG_AGREE, linkedHashMap);
            }
        }
    }
}
