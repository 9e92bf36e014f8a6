/*
 * Lets the user reorder management cards by dragging them in a list. `initView` picks a
 * top-padding style from the navigation mode and reads which optional features the bound device
 * supports. It then loads per-user stored values for each card from `SharedPreferencesUtils`,
 * builds the card list and sorts it. Before any value is shown, values of 1000 or more are reset
 * to 0. The `RecyclerView` uses `CardEditViewAdapter` with a `HnItemTouchHelper`; the adapter
 * calls back into `onViewHolder` to start a drag, and lifting a finger rebinds every row.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.callback.ManageViewCardTouchHelperCallback;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.interfaces.ViewHolderCallback;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.NoRegisterPresenterTwo;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.adapter.CardEditViewAdapter;
import com.hihonor.parentcontrol.parentaar.ui.card.ManageViewCardData;
import com.hihonor.parentcontrol.parentaar.utils.NavigationBarUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;

/**
 * <p>描述： 卡片编辑界面</p>
 */
@NBSInstrumented
public class CardEditActivity extends BaseActivity2 implements ViewHolderCallback {
    private static final String TAG = "CardEditActivity";

    /**
     * Holds this activity; assigned in `onCreate` and used for preferences, resources and the
     * adapter.
     */
    private Context context;
    /**
     * Cards shown in the list, built in `initData` and shared with the adapter.
     */
    private ArrayList<ManageViewCardData> cardList;
    private NoRegisterPresenterTwo presenter;
    /**
     * 卡片adapter
     */
    private CardEditViewAdapter cardAdapter;
    /**
     * 滑动拖拽
     */
    private HnItemTouchHelper itemTouchHelper;
    /**
     * 是否支持
     */
    private boolean showAppUsageTrack;
    /**
     * Feature flags read in `initView`; each gates both loading of the stored value and creation
     * of the matching card.
     */
    private boolean showSightProtect;
    private boolean showConcentration;
    /**
     * Initial values 0 through 4 for the five cards. An optional card keeps its value here when
     * its feature flag is false, but such a card is never added.
     */
    private int usageStatisticsState = 0;
    private int locationShareState = 1;
    private int appUsageTrackState = 2;
    private int sightProtectState = 3;
    private int concentrationState = 4;

    @Override
    public void onBackPressed() {
        // The report code is sent after the default back handling has run.
        super.onBackPressed();
        ReporterUtils.reportCode(800001192);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Assigned before `super.onCreate` so it is ready for any setup the base class triggers
        // from there.
        context = this;
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean isNeedNoNetworkBlocking() {
        // Answers false to the base class's no-network check.
        return false;
    }

    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        presenter = new NoRegisterPresenterTwo();
        return presenter;
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        // The layout must exist before the padding helpers and `findViewById` calls below.
        setContentView(R.layout.activity_card_edit);
        if (NavigationBarUtils.isGestureNavigation(this)) {
            setPaddingBlurTop(this);
        } else {
            bindNormalViewHnBlurBasePattern();
        }
        final String userId = AccountLoginClient.getInstance().getCacheUserId();
        final String imId = AccountLoginClient.getInstance().getCacheImId();
        BindAccountDbHelper accountDbHelper = BindAccountDbHelper.getInstance();
        showAppUsageTrack = accountDbHelper.isAppTrackSupported(userId, imId);
        showSightProtect = accountDbHelper.getSupportSightProtect(userId, imId);
        showConcentration = accountDbHelper.getSupportConcentration(userId, imId);
        // `initData` must run before `initRecyclerView`, because the adapter is built from
        // `cardList`.
        initData();
        initRecyclerView();
    }

    /**
     * Picks default values by bind state. Since `&&` binds tighter than `||`, the first branch
     * runs when both ids are empty or the bind status is not 0. Its defaults are 0 to 4 in card
     * order. Otherwise location defaults to 0 and the other cards to 1001.
     */
    private void loadCardSettings() {
        final String userId = AccountLoginClient.getInstance().getCacheUserId();
        final String imId = AccountLoginClient.getInstance().getCacheImId();
        // Example: with userId "a", imId "b" and bind status 0, the else branch runs. Usage
        // statistics with nothing stored reads 1001, and `resetDefaultStates` later turns that
        // into 0.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)
                || BindAccountDbHelper.getInstance().getBindStatusType(userId, imId) != 0) {
            usageStatisticsState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                    SharedPreferencesUtils.getDefaultString(context, R.string.usage_statistics),
                    0);
            locationShareState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                    SharedPreferencesUtils.getDefaultString(context, R.string.location_share),
                    1);
            // Optional cards are only read when supported, so their fields otherwise keep the
            // initial values.
            if (showAppUsageTrack) {
                appUsageTrackState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                        SharedPreferencesUtils.getDefaultString(context, R.string.app_usage_track),
                        2);
            }
            if (showSightProtect) {
                sightProtectState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                        SharedPreferencesUtils.getDefaultString(context, R.string.sight_protect_setting),
                        3);
            }
            if (showConcentration) {
                concentrationState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                        SharedPreferencesUtils.getDefaultString(context, R.string.concentration),
                        4);
            }
        } else {
            Log.i(TAG, "createCardsWithDefaultOrder: isoldman");
            usageStatisticsState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                    SharedPreferencesUtils.getDefaultString(context, R.string.usage_statistics),
                    1001);
            locationShareState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                    SharedPreferencesUtils.getDefaultString(context, R.string.location_share),
                    0);
            if (showAppUsageTrack) {
                appUsageTrackState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                        SharedPreferencesUtils.getDefaultString(context, R.string.app_usage_track),
                        1001);
            }
            if (showSightProtect) {
                sightProtectState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                        SharedPreferencesUtils.getDefaultString(context, R.string.sight_protect_setting),
                        1001);
            }
            if (showConcentration) {
                concentrationState = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                        SharedPreferencesUtils.getDefaultString(context, R.string.concentration),
                        1001);
            }
        }
    }

    private void initRecyclerView() {
        HwRecyclerView cardRecycler = findViewById(R.id.manage_card_recycler);
        // Runs on every touch of the list. On `ACTION_UP`, once the adapter exists, all rows are
        // rebound. Returning false in every case leaves scrolling and dragging to the
        // `RecyclerView`.
        cardRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent != null) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && cardAdapter != null) {
                        cardAdapter.notifyDataSetChanged();
                    }
                    return false;
                }
                return false;
            }
        });
        // Passing this activity as the `ViewHolderCallback` lets the adapter start drags through
        // `onViewHolder`.
        cardAdapter = new CardEditViewAdapter(context, cardList, this);
        cardRecycler.setLayoutManager(new LinearLayoutManager(context));
        cardRecycler.setAdapter(cardAdapter);
        // The drag callback gets the same adapter, so moves act on the list the adapter shows.
        ManageViewCardTouchHelperCallback mItemTouchHelperCallback =
                new ManageViewCardTouchHelperCallback(cardAdapter, this);
        itemTouchHelper = new HnItemTouchHelper(mItemTouchHelperCallback);
        itemTouchHelper.m(cardRecycler);
    }

    private void initData() {
        // 3 is only the initial capacity; up to five cards can be added.
        cardList = new ArrayList<>(3);
        // Loads the state values first, because each card is built with its current value.
        loadCardSettings();
        cardList.add(new ManageViewCardData(getString(R.string.usage_statistics),
                R.string.usage_statistics,
                usageStatisticsState,
                this));
        cardList.add(new ManageViewCardData(getString(R.string.location_share),
                R.string.location_share,
                locationShareState,
                this));
        if (showAppUsageTrack) {
            cardList.add(new ManageViewCardData(getString(R.string.app_usage_track),
                    R.string.app_usage_track,
                    appUsageTrackState,
                    this));
        }
        // The sight-protect card needs both the `showSightProtect` flag and a second support check
        // from the bind database.
        if (showSightProtect) {
            final String userId = AccountLoginClient.getInstance().getCacheUserId();
            final String imId = AccountLoginClient.getInstance().getCacheImId();
            if (BindAccountDbHelper.getInstance().getSupportSightSitProtect(userId, imId)) {
                cardList.add(new ManageViewCardData(getString(R.string.sight_protect_setting),
                        R.string.sight_protect_setting,
                        sightProtectState,
                        this));
            }
        }
        if (showConcentration) {
            cardList.add(new ManageViewCardData(getString(R.string.concentration),
                    R.string.concentration,
                    concentrationState,
                    this));
        }
        // The list is ordered by `ManageViewCardData`'s natural order, using the raw loaded
        // values. `resetDefaultStates` runs after the sort, so the reset does not change the
        // order.
        Collections.sort(cardList);
        resetDefaultStates();
    }

    /**
     * 重置默认未打开状态卡片
     */
    private void resetDefaultStates() {
        // Any value of 1000 or more is replaced by 0, so a card loaded with 1001 ends up showing
        // 0.
        for (ManageViewCardData cardData : cardList) {
            if (cardData.getState() >= 1000) {
                cardData.setState(0);
            }
        }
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

    /**
     * 开始拖拽item
     *
     * @param viewHolder viewHolder
     */
    @Override
    public void onViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Starts the drag on the given holder, then sends the report code.
        itemTouchHelper.startDrag(viewHolder);
        ReporterUtils.reportCode(context, 800001190);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gesture instrumentation sees each touch before the usual dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Records the key code, then defers to the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
