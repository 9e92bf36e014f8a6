/*
 * Drives a screen for blocking browser URLs for the cached account, with `BrowserControlFragment`
 * in `browser_page_container`. `onCreate` runs `initView`, which places the fragment, reads the
 * cached ids and two "blackUrls" status values, and then calls `requestStrategy`.
 * `requestStrategy` either relies on the local copy or queries `StrategyClient`, and
 * `urlsCallback` applies the returned entry through `StrategyLoadHelper`. `generateStrategy`
 * builds a `BlackUrlsInfo`, wraps it in a PDU and submits it, and `generateCallback` stores the
 * result in the strategy state table. The identity fields are shared by every callback, so
 * `initView` must run before any request is sent.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.BlackUrlsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BlackUrlsPdu;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.BrowserControlFragment;
import com.hihonor.parentcontrol.parentaar.utils.BrowserUrlUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.utils.usecase.FragmentUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class BrowserControlActivity extends BaseActivity2 {
    private static final String TAG = "BrowserControlActivity";

    /**
     * Identity values filled in `initView`; `accountUserId` and `deviceId` stay null when
     * `getAccountInfo` returns null.
     */
    private String accountUserId;
    private String userId;
    private String imId;
    private String deviceId;
    /**
     * Cached load status from `StrategyClient`; -1 until `initView` runs, and only 0 lets
     * `requestStrategy` skip the network query.
     */
    private int strategyState = -1;
    /**
     * Result read from `StrategyStateDbHelper` in `initView`; this class only logs it.
     */
    private int strategyLoad = -1;

    private BrowserControlFragment browserFragment;

    /**
     * Handles the query result: a null list is ignored, and only the first entry typed "blackUrls"
     * is applied. Entries of other types and later duplicates are skipped.
     */
    private StrategyListener urlsCallback = new StrategyListener() {
        @Override
        public void onResponse(List<StrategyInfo> strategyInfoList, String transId, String extra) {
            if (strategyInfoList == null) {
                Logger2.warn(TAG, "onResponse -> null info");
                return;
            }
            // The helper is built from the identity fields current at response time, not at
            // request time.
            StrategyLoadHelper dataHelper = new StrategyLoadHelper(
                    accountUserId, userId, imId, BrowserControlActivity.this);
            for (StrategyInfo info : strategyInfoList) {
                if ("blackUrls".equals(info.getStrategyType())) {
                    dataHelper.applyStrategy(info);
                    break;
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, String transId) {
            // Failures are only logged; nothing is retried or stored here.
            Logger2.warn(TAG, "mOnGetBrowserUrls -> error:" + errorCode);
        }
    };

    /**
     * Records the submit outcome as state 0 when `command` is 0 and 1 for any other value. It
     * returns true only in the first case.
     */
    private ResponseCodeHandler generateCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int command) {
            // 生成策略之后，成功与否，都更新数据库状态
            if (command == 0) {
                Logger2.debug(TAG, "generate strategy success");
                StrategyState state = new StrategyState(accountUserId, userId, imId, deviceId,
                    "blackUrls", 0);
                StrategyStateDbHelper.getInstance().insertOrUpdate(state);
                return true;
            } else {
                Logger2.debug(TAG, "generate strategy success");
                StrategyState state = new StrategyState(accountUserId, userId, imId, deviceId,
                        "blackUrls", 1);
                StrategyStateDbHelper.getInstance().insertOrUpdate(state);
                return false;
            }
        }
    };

    @Override
    public void initView() {
        // 初始化fragment
        Logger2.debug(TAG, "initFragment.");
        // The fragment is built with its no-argument constructor and attached before the ids below
        // are read.
        browserFragment = new BrowserControlFragment();
        FragmentUtils2.replaceFragment(getSupportFragmentManager(), browserFragment, R.id.browser_page_container);

        // 获取状态层策略拉取状态，生成策略状态,用户信息
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountUserId = accountInfo.getUserId();
            deviceId = accountInfo.getDeviceId();
        }
        strategyLoad = StrategyStateDbHelper.getInstance()
                .getStrategyRes(accountUserId, userId, imId, "blackUrls");
        // Only this value, not `strategyLoad`, decides whether `requestStrategy` goes to the
        // network.
        strategyState = StrategyClient.getInstance()
                .getStrategyLoadCache(userId, imId, "blackUrls");
        Logger2.debug(TAG, "initData -> mStrategyLoad:" + strategyLoad
                + " ,mStrategyLoad:" + strategyState);
    }

    /**
     * With `strategyState` 0 nothing is sent. Any other value, including the initial -1, sends a
     * query with a new trace id, and the answer arrives later in `urlsCallback`.
     */
    private void requestStrategy() {
        Logger2.debug(TAG, "requestStrategy -> strategy state:" + strategyState);
        if (strategyState == 0) {
            Logger2.debug(TAG, "requestStrategy -> from local");
        } else {
            String transId = TraceIdUtils.createTraceId();
            Logger2.info(TAG,"requestStrategy -> requestQueryStrategy traceId:" + transId);
            StrategyClient.getInstance().queryStrategy(userId,
                    imId, "blackUrls", transId, urlsCallback);
        }
    }

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        return new PlainPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, "onCreate.");

        // The layout must be set before `initView`, because the fragment is placed into a
        // container from it; `initView` must precede `requestStrategy` so the query has ids.
        setContentView(R.layout.activity_browser_control);
        initView();
        // 拉取策略
        requestStrategy();

        // Builds a fragment with the ids through `newInstance` only when none exists; this
        // instance is not attached to any container here.
        if (browserFragment == null) {
            browserFragment = BrowserControlFragment.newInstance(accountUserId, userId, imId);
        }
        // The status bar is made translucent first and then tinted with the card background color.
        ScreenUtils2.setStatusBarTranslucent(this);
        ScreenUtils2.setupStatusBar(this, getResources().getColor(R.color.magic_color_bg_cardview));

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 生成上报策略
     */
    public void generateStrategy() {
        // Fills the info object in order: restriction type, header from the three ids, URL list,
        // then extra fields. Each step reads the same ids loaded in `initView`.
        BlackUrlsInfo info = new BlackUrlsInfo();
        info.setmBrowserRestrictType(BrowserUrlUtils.getBrowserRestrictType(userId, imId));
        info.initStrategyHead(userId, accountUserId, deviceId);
        BrowserUrlUtils.fillUrlInfo(info, accountUserId, userId, imId);
        BrowserUrlUtils.fillExtraInfo(info, accountUserId, userId, imId);
        BlackUrlsPdu pdu = new BlackUrlsPdu();
        pdu.setBlackUrlsInfo(info);
        Logger2.debug(TAG, "generateStrategy -> " + info.toString());

        String transId = TraceIdUtils.createTraceId();
        Logger2.info(TAG,"generateStrategy -> requestGenerateStrategy traceId:" + transId);

        // The submit result is delivered to `generateCallback`, which writes the state row.
        StrategyClient.getInstance().submitStrategy(userId, imId, pdu, generateCallback, true, transId);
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

    @Override
    public void onRefreshUI(String from) {
        // The base class handles every source; only "blackUrls" also redraws the fragment, posted
        // through `runOnUi` so the fragment is touched on the UI thread.
        super.onRefreshUI(from);
        // 当是请求网页策略时候，才刷新网页界面
        if ("blackUrls".equals(from)) {
            runOnUi(this::refreshBrowserView);
        }
    }

    private void refreshBrowserView() {
        // Relies on `browserFragment` being set, which `initView` does during `onCreate`.
        browserFragment.refreshCurrentView();
        Logger2.info(TAG, "BrowserControl refreshCurrentView.");
    }

    @Override
    public boolean isNeedRefreshUi() {
        // Answers true unconditionally to the base class's refresh check.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gesture instrumentation sees each touch before normal dispatch; the return value is the
        // default one.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The key code is recorded, then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
