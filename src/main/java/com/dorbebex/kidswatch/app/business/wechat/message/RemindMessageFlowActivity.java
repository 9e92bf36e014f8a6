/*
 * Shows the reminder messages of one conversation and message type as a list, and loads older
 * pages when the user pulls down. initView reads the conversation id, title, type and message id
 * from the intent extras, and forwards the App and Warn types to other screens. For every other
 * type it builds the list and asks the view model for page 1. The LiveData observer fills
 * messageDataList, which the adapter renders: the first batch is appended and scrolled to the
 * bottom, and later batches are prepended. hasMore, currentPage and lastMsgTime carry the paging
 * state from the observer to onRefresh.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.feedback.IJumpToFeedbackApi;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.WeChatBaseActivity;
import com.dorbebex.kidswatch.app.business.wechat.adapters.RemindFlowRecyclerAdapter;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMessage;
import com.dorbebex.kidswatch.app.business.wechat.divider.WeChatSpaceItemDecoration;
import com.dorbebex.kidswatch.app.business.wechat.models.RemindMsgDetailModel;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.business.wechat.viewmodels.RemindFlowViewModel;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoadingListener so the pull-down gesture on XRecyclerView calls onRefresh.
 */
@NBSInstrumented
public class RemindMessageFlowActivity extends WeChatBaseActivity implements XRecyclerView.LoadingListener {

    private static final String TAG = "RemindMessageFlowActivity";

    private RemindFlowViewModel remindFlowViewModel;

    private RemindFlowRecyclerAdapter recyclerAdapter;

    private LinearLayoutManager layoutManager;

    private XRecyclerView remindRecyclerView;

    private TextView hotIssueView;

    private TextView feedBackView;

    private View inputLayout;

    /**
     * Conversation id from the "conversationId" extra; it is required, and the activity finishes
     * before building any view when it is empty.
     */
    private String sationId;

    private String titleName;

    /**
     * Required message type: "App" and "Warn" redirect elsewhere, and "Help" also shows the input
     * row.
     */
    private String msgType;

    private String msgId;

    private String nodeId;

    /**
     * Main-thread handler for the deferred scroll and the delayed refresh stop; onDestroy clears
     * it so queued runnables do not touch views after teardown.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Page to request on the next refresh; the first request uses page 1 directly, and each
     * non-empty batch increments this, so the first pull asks for page 2.
     */
    private int currentPage = 1;

    /**
     * msgTime of the first item of the latest non-empty batch, sent as the paging cursor; it is
     * still 0 for the initial request.
     */
    private long lastMsgTime;

    /**
     * The same list instance is given to the adapter, so adding here and then calling notify
     * updates the screen.
     */
    private final List<RemindMessage> messageDataList = new ArrayList<>();

    /**
     * Copied from each response; onRefresh requests another page only while it is true.
     */
    private boolean hasMore;

    private void initLiveDataObserve() {
        // An empty batch only updates hasMore, so neither currentPage nor lastMsgTime advances.
        remindFlowViewModel.onMessageData().observe(this, remindMsgDetailModel -> {
            // 显示数据，更新适配器
            List<RemindMessage> msgDetailList = remindMsgDetailModel.list;
            hasMore = remindMsgDetailModel.hasMore;
            if (msgDetailList.size() > 0) {
                int msgCount = recyclerAdapter.getData().size();
                lastMsgTime = msgDetailList.get(0).msgTime;
                // An adapter with no data means this is the first batch, so it is appended and
                // shown from the bottom.
                if (msgCount == 0) {
                    messageDataList.addAll(msgDetailList);
                    recyclerAdapter.notifyDataSetChanged();
                    // 滑动到最底部
                    scrollToBottom();
                } else {
                    if (messageDataList.size() > 0) {
                        // Drops the batch's last item when its msgTime equals the current top
                        // item, so the boundary message is not shown twice; e.g. top 1000 and
                        // batch [700, 850, 1000] inserts [700, 850].
                        int oldLastIfno = msgDetailList.size() - 1;
                        if (msgDetailList.get(oldLastIfno).msgTime == messageDataList.get(0).msgTime) {
                            msgDetailList.remove(oldLastIfno);
                        }
                    }
                    messageDataList.addAll(0, msgDetailList);
                    // The insert count is taken after the possible removal, so it matches the
                    // items actually added at index 0.
                    recyclerAdapter.notifyItemRangeInserted(0, msgDetailList.size());
                    // Stops the pull spinner as soon as data arrives; the delayed stop in
                    // onRefresh covers the case where no data comes.
                    remindRecyclerView.refreshComplete();
                }
                currentPage++;
            }
        });
    }

    // 滑动到最底部
    private void scrollToBottom() {
        if (recyclerAdapter != null) {
            // Posted so the scroll runs after the pending layout from notifyDataSetChanged.
            mHandler.post(() -> remindRecyclerView.scrollToPosition(recyclerAdapter.getItemCount()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_remind_flow_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            BaseBundle bundle = IntentHelper.getExtrasSafe(intent);
            if (bundle != null) {
                sationId = bundle.getString("conversationId");
                titleName = bundle.getString("title");
                msgType = bundle.getString("msgType");
                msgId = bundle.getString("msgId");
            }
        }
        // Missing extras leave these fields null, which also ends here, so the code below may
        // assume both are set.
        if (TextUtils.isEmpty(sationId) || TextUtils.isEmpty(msgType)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(msgId)) {
            // msgId must be a decimal integer string, because Integer.parseInt throws on anything
            // else.
            WeChatRepository.getInstance().setLastMessageRead(sationId, Integer.parseInt(msgId));
        }
        LogUtil.logDebug(TAG, "initView msgId->: " + msgId);
        // App 与 Warn 类型跳转到各自页面，不进入消息流界面
        if (msgType.equals("App")) {
            ARouter.getInstance().build("/kidswatch/RemindMessageAppActivity")
                    .withString("title", titleName).withString("msgType", msgType)
                    .navigation();
            finish();
            return;
        } else if (msgType.equals("Warn")) {
            ARouter.getInstance().build("/kidswatch/WatchCostActivity").navigation();
            finish();
            return;
        }
        // Views and the view model are set up only for types that stay on this screen.
        remindRecyclerView = findViewById(R.id.remind_flow_rc);
        // 垂直布局
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        remindRecyclerView.setLayoutManager(layoutManager);
        // 加载更多
        remindRecyclerView.setLoadingMoreEnabled(false);
        // 下拉刷新
        remindRecyclerView.setPullRefreshEnabled(true);
        // 取消自动加载
        remindRecyclerView.setPullRefreshNow(false);
        remindRecyclerView.setRefreshProgressStyle(1);
        remindRecyclerView.setLoadingListener(this);
        recyclerAdapter = new RemindFlowRecyclerAdapter(messageDataList);
        remindRecyclerView.setAdapter(recyclerAdapter);
        remindRecyclerView.addItemDecoration(new WeChatSpaceItemDecoration(this));
        commonTitleBar.setLeftText(titleName);
        // Read once here and used by both feedback buttons.
        nodeId = WatchDeviceManager.getInstance().getNodeId();
        inputLayout = findViewById(R.id.remind_flow_input_fl);
        hotIssueView = findViewById(R.id.remind_flow_left_view);
        hotIssueView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            ARouter.getInstance().navigation(IJumpToFeedbackApi.class).jumpToFeedbackByText(nodeId);
            NBSActionInstrumentation.onClickEventExit();
        });
        feedBackView = findViewById(R.id.remind_flow_right_view);
        feedBackView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // 直接跳转
            ARouter.getInstance().navigation(IJumpToFeedbackApi.class).jumpToFeedback(this, nodeId);
            NBSActionInstrumentation.onClickEventExit();
        });
        if (msgType.equals("Help")) {
            // For Help, the title bar's right view is hidden and the input row is shown.
            commonTitleBar.getRightView().setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
        remindFlowViewModel = new ViewModelProvider(this).get(RemindFlowViewModel.class);
        // The observer is attached before the first request, which asks for page 1 with
        // lastMsgTime still 0.
        initLiveDataObserve();
        remindFlowViewModel.getRemindMsgList(sationId, 1, msgType, lastMsgTime);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row so that they pick up the new configuration.
        recyclerAdapter.notifyDataSetChanged();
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
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in initView, so this only logs.
        LogUtil.logDebug("wechat", "onLoadMore: ");
    }

    @Override
    public void onRefresh() {
        // 下拉刷新时，若还有更多消息，则以最早消息的时间请求上一页
        LogUtil.logDebug("wechat", "onRefresh: " + lastMsgTime);
        // When no more pages remain, no request is made, but the spinner is still stopped below.
        if (hasMore) {
            remindFlowViewModel.getRemindMsgList(sationId, currentPage, msgType, lastMsgTime);
        }
        // 延时结束刷新动画
        mHandler.postDelayed(() -> remindRecyclerView.refreshComplete(), 800);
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
    public void onRightClick() {
        // 跳转提醒设置页
        Intent intent = new Intent(this, RemindMessageSettingActivity.class);
        // Opens the reminder settings screen.
        IntentHelper.startActivitySafe(this, intent, TAG);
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
