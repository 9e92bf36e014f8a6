/*
 * Shows the message items of one type as a plain list, with no paging or refresh. initView reads
 * the title and msgType from the intent and finishes if msgType is empty. Otherwise it sets up the
 * list, hides the title bar's right view, registers an observer and requests the list once. The
 * observer hands a non-empty result to the adapter and hides the empty view.
 */
package com.dorbebex.kidswatch.app.business.wechat.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.WeChatBaseActivity;
import com.dorbebex.kidswatch.app.business.wechat.adapters.MessageAppAdapter;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMessage;
import com.dorbebex.kidswatch.app.business.wechat.divider.MessageSettingsDecoration;
import com.dorbebex.kidswatch.app.business.wechat.models.RemindMsgDetailModel;
import com.dorbebex.kidswatch.app.business.wechat.viewmodels.RemindFlowViewModel;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.List;

@Route(path = "/kidswatch/RemindMessageAppActivity")
public class RemindMessageAppActivity extends WeChatBaseActivity {
    /**
     * Holds the same string as MessageCenterActivity's TAG and is used for log lines and the start
     * call in onRightClick.
     */
    private static final String TAG = "MessageCenterActivity";
    private RemindFlowViewModel remindFlowViewModel;
    private MessageAppAdapter messageAppAdapter;
    private XRecyclerView settingsRecyclerView;
    private LinearLayoutManager layoutManager;
    //消息类型
    private String msgType;
    /**
     * Read from the "title" extra; only msgType is checked, so this may be null.
     */
    private String titleName;
    private View emptyView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_message_app_layout;
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void initView() {
        final Intent intent = getIntent();
        if (intent != null) {
            titleName = IntentHelper.getStringSafe(intent, "title");
            msgType = IntentHelper.getStringSafe(intent, "msgType");
        }
        // isEmpty treats null and "" alike, and finishing here skips all view setup.
        if (TextUtils.isEmpty(msgType)) {
            finish();
            return;
        }
        settingsRecyclerView = findViewById(R.id.message_app_xrc);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        settingsRecyclerView.setLayoutManager(layoutManager);
        settingsRecyclerView.setLoadingMoreEnabled(false);
        // Both loading directions are off, so the list changes only through the observer.
        settingsRecyclerView.setPullRefreshEnabled(false);
        commonTitleBar.setLeftText(titleName);
        commonTitleBar.getRightView().setVisibility(View.GONE);
        emptyView = findViewById(R.id.app_empty_view);
        // The adapter starts with no data; rows arrive only through setData in the observer.
        messageAppAdapter = new MessageAppAdapter(null);
        settingsRecyclerView.setAdapter(messageAppAdapter);
        settingsRecyclerView.addItemDecoration(new MessageSettingsDecoration(this));
        remindFlowViewModel = new ViewModelProvider(this).get(RemindFlowViewModel.class);
        initLiveDataObserve();
        // The only data request in this class; nothing asks again later.
        remindFlowViewModel.getMessageAppList(msgType);
    }

    @Override
    public void initData() {

    }

    private void initLiveDataObserve() {
        remindFlowViewModel.onAppData().observe(this, new Observer<RemindMsgDetailModel>() {
            @Override
            public void onChanged(RemindMsgDetailModel model) {
                // Any exception while handling a response, including one from a null model, is
                // logged and swallowed so the callback does not throw.
                try {
                    List<RemindMessage> appList = model.list;
                    // A null or empty list returns early, leaving the empty view and any earlier
                    // adapter data as they were.
                    if (appList == null || appList.size() <= 0) {
                        return;
                    }
                    messageAppAdapter.setData(appList);
                    // The only place the empty view's visibility changes, so once hidden it stays
                    // hidden.
                    emptyView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Console.log.e(TAG, "e.message = " + e.getMessage());
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        // Only calls the superclass; this class keeps no handler or callbacks to release.
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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

}
