/*
 * Shows the list of deactivation-time rules for the current child account and keeps the
 * "sleepTimes" strategy on the server in step with the local rules. onCreate builds the views,
 * reads the account ids and cached strategy states, then makes the first pull of the original PDU.
 * Each onResume first submits a PDU built from the local rules plus the bedtime rule, when it
 * differs. It then either loads the local rules directly or first queries the server and applies
 * the matching strategy. Rule loading runs on TaskExecutor and reaches the views through
 * LoadDataCallback and UpdateUiRunnable. A content observer, live between onResume and onPause,
 * reloads the list on provider changes, and scheduleSwitchUpload debounces regeneration through
 * the handler.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BedTimeRule;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTime;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.SleepTimesInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.SleepTimesPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.helper.BedtimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.DeactivationTimeAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.dialog.ChildModeSwitchDialog;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class DeactivationTimeActivity extends StrategyPduActivity implements View.OnClickListener,
        DeactivationTimeAdapter.ActivityLauncher {
    /**
     * Strategy type key with three uses: it picks the matching server strategy, and it keys the
     * cached states in StrategyStateDbHelper and StrategyClient.
     */
    private static final String DEFAULT_STRATEGY_STATE = "sleepTimes";

    private static final String TAG = "DeactivationTimeActivity";

    private static final int MSG_GENERATE_STRATEGY = 100;

    /**
     * Debounce delay for scheduleSwitchUpload: three calls 100 ms apart give a single
     * generateStrategy run, 300 ms after the last call.
     */
    private static final int GENERATE_STRATEGY_DELAY_MS = 300;

    /**
     * The add button is hidden once the adapter holds this many items: 49 rules keep it visible,
     * 50 hide it.
     */
    private static final int RULE_MAX_NUM = 50;

    /**
     * Filled by initData from AccountInfo, and left null when no account info is returned; passed
     * with the cache ids to every provider and strategy call.
     */
    private String mUserId;

    private String mDeviceId;

    private String mCacheUserId;

    private String mCacheImId;

    private HwRecyclerView mRecyclerView;

    private DeactivationTimeAdapter mAdapter;

    private View mAddBtn;

    private View mSwitchContainer;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity. onBackPressed sets it to null, and scheduleSwitchUpload checks for
     * that.
     */
    private Handler mHandler = new DeactivationTimeHandler(this);

    private int mStrategyState = -1;

    /**
     * A value of 0 makes requestStrategy skip the server query; any other value, including the
     * default -1, triggers a query.
     */
    private int mReqStrategyState = -1;

    /**
     * Starts true and is set true again by each loadData. Only UpdateUiRunnable clears it; while
     * it is true the add button stays visible but disabled.
     */
    private boolean mIsLoading = true;

    private HwTextView mTipsText;

    private NestedScrollView nestedScrollView;

    /**
     * Ensures the blur pattern is bound to the scroll view only once, even though the list reloads
     * many times.
     */
    private boolean mIsHasHnBlurBasePattern = false;

    /**
     * Every path ends in loadData, so local rules are still shown after a null reply or an error.
     * Only the first strategy whose type is "sleepTimes" is applied, because the loop breaks after
     * it.
     */
    private StrategyListener mQueryCallback = new StrategyListener() {
        @Override
        public void onResponse(List<StrategyInfo> info, String traceId, String mAppType) {
            if (info == null) {
                Logger2.warn(TAG, "onResponse -> null info");
                loadData();
                return;
            }

            StrategyLoadHelper helper = new StrategyLoadHelper(mUserId, mCacheUserId, mCacheImId,
                    DeactivationTimeActivity.this);
            for (StrategyInfo strategy : info) {
                if (DEFAULT_STRATEGY_STATE.equals(strategy.getStrategyType())) {
                    helper.applyStrategy(strategy);
                    break;
                }
            }
            loadData();
        }

        @Override
        public void onError(int error, String traceId, String mAppType) {
            Logger2.warn(TAG, "requestStrategy -> error:" + error);
            loadData();
        }
    };

    /**
     * Caches the outcome under "sleepTimes": 0 on resCode 0, which also re-runs initOriginalPdu,
     * and 1 on any other code.
     */
    private ResponseCodeHandler mGenerateCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int resCode) {
            if (resCode == 0) {
                Logger2.debug(TAG, "generate strategy success");
                //缓存策略状态
                StrategyStateDbHelper.getInstance().insertOrUpdate(
                        new StrategyState(mUserId, mCacheUserId, mCacheImId, mDeviceId,
                                DEFAULT_STRATEGY_STATE, 0));
                initOriginalPdu();
                return true;
            }
            Logger2.debug(TAG, "generate strategy failed");
            //缓存策略状态
            StrategyStateDbHelper.getInstance().insertOrUpdate(
                    new StrategyState(mUserId, mCacheUserId, mCacheImId, mDeviceId,
                            DEFAULT_STRATEGY_STATE, 1));
            return false;
        }
    };

    /**
     * Left empty; the views are built by initLayout, which onCreate calls.
     */
    @Override
    public void initView() {

    }

    /**
     * Holds a strong reference to the activity and runs generateStrategy on the handler's thread
     * for MSG_GENERATE_STRATEGY; other message codes are ignored. The instrumentation calls
     * bracket the work.
     */
    @NBSInstrumented
    static class DeactivationTimeHandler extends Handler {
        final DeactivationTimeActivity activity;

        public transient NBSRunnableInspect nbsHandler;

        public DeactivationTimeHandler(DeactivationTimeActivity activity) {
            this.nbsHandler = new NBSRunnableInspect();
            this.activity = activity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg.what == MSG_GENERATE_STRATEGY) {
                activity.generateStrategy();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Carries the start time from loadData so elapsed time can be reported. It always hands the
     * result to the UI thread before any view is touched.
     */
    private static class LoadDataCallback implements TaskExecutor.JobCallback<List<DeactivationTimeRule>> {
        final DeactivationTimeActivity activity;

        final long startTime;

        public LoadDataCallback(DeactivationTimeActivity activity, long startTime) {
            this.activity = activity;
            this.startTime = startTime;
        }

        @Override
        public void onJobDone(List<DeactivationTimeRule> data) {
            activity.runOnUiThread(new UpdateUiRunnable(this, data));
        }
    }

    @NBSInstrumented
    private static class UpdateUiRunnable implements Runnable {
        final LoadDataCallback loadDataCallback;

        final List rules;

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public UpdateUiRunnable(LoadDataCallback loadDataCallback, List data) {
            this.loadDataCallback = loadDataCallback;
            this.rules = data;
        }

        /**
         * The new data is set before mIsLoading is cleared and before updateAddButton runs, so the
         * button check sees the fresh item count. For example, 50 rules give a not-loading state
         * with a count that is not below 50, so the button is GONE.
         */
        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            loadDataCallback.activity.mAdapter.setData(rules);
            loadDataCallback.activity.mIsLoading = false;
            // A null or empty result hides both the rule list and the switch container; any rule
            // shows both.
            if (rules == null || rules.isEmpty()) {
                loadDataCallback.activity.hideRuleList();
                loadDataCallback.activity.hideSwitchContainer();
            } else {
                loadDataCallback.activity.showRuleList();
                loadDataCallback.activity.showSwitchContainer();
            }

            loadDataCallback.activity.reportLoadTime(loadDataCallback.startTime);
            loadDataCallback.activity.updateAddButton();

            // Binds on the first completed load only; the constant 3 is passed to
            // bindHnBlurBasePattern as is.
            if (!loadDataCallback.activity.mIsHasHnBlurBasePattern) {
                loadDataCallback.activity.bindHnBlurBasePattern(
                        loadDataCallback.activity.nestedScrollView, 3);
                loadDataCallback.activity.mIsHasHnBlurBasePattern = true;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Built with a null handler, so onChange is not posted through a handler onto the main thread.
     * loadData only submits a background job and does not touch views directly.
     */
    private DataBaseChangeObserver mDataBaseChangeObserver = new DataBaseChangeObserver(null);

    public class DataBaseChangeObserver extends ContentObserver {
        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public DataBaseChangeObserver(Handler handler) {
            super(handler);
        }

        /**
         * This method is called when a content change occurs.
         * Subclasses should override this method to handle content changes.
         *
         * @param selfChange True if this is a self-change notification.
         */
        @Override
        public void onChange(boolean selfChange) {
            // Fires only for changes at DeactivationTime.contentUri itself, because registration
            // passes false for descendants. The mAdapter check skips reloading before initLayout
            // has run.
            super.onChange(selfChange);
            Logger2.debug(TAG, "onChange:  dataBase change !");
            if (mAdapter != null) {
                loadData();
            }
        }
    }

    /**
     * 初始化界面
     */
    public void initLayout() {
        // Order matters: mTipsText must be found before updateTipsText runs. updateAddButton runs
        // while mIsLoading is still true, so the button starts out disabled.
        setContentView(R.layout.activity_deactivation_time);
        nestedScrollView = findViewById(R.id.deactivation_time_nested_view);
        setTitle(R.string.new_deactivation_time_title);
        mTipsText = findViewById(R.id.tv_tips);
        updateTipsText();

        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(this));

        // The activity is passed as the ActivityLauncher, so adapter items open their screens
        // through launch and their results come back to onActivityResult.
        mAdapter = new DeactivationTimeAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);
        setupAdapter();
        mAddBtn = findViewById(R.id.ll_add);
        mAddBtn.setOnClickListener(this);
        updateAddButton();
        mSwitchContainer = findViewById(R.id.switch_container);

        ScreenUtils2.setStatusBarTranslucent(this);
        ScreenUtils2.setupStatusBar(this, getResources().getColor(R.color.magic_color_bg_cardview));
    }

    @Override
    public void onBackPressed() {
        // Dropping pending messages stops a debounced strategy upload from running after the
        // screen is left. Later scheduleSwitchUpload calls log an error and return.
        super.onBackPressed();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        ReporterUtils.reportCodeOnly(800001295);
    }

    private void setupAdapter() {
        // Each count change from the adapter is reported with the rule count as a parameter.
        mAdapter.setCountListener(this::onRuleCountChanged);
    }

    private void updateTipsText() {
        // Chooses the phone or tablet tip string based on CommonUtils2.isVoiceCapable.
        if (CommonUtils2.isVoiceCapable(this)) {
            mTipsText.setText(R.string.new_deactivation_time_tips_2);
        } else {
            mTipsText.setText(R.string.new_deactivation_time_tips_tablet_2);
        }
    }

    /**
     * While loading, the button is shown but disabled. After loading, it is enabled and shown only
     * below RULE_MAX_NUM items.
     */
    private void updateAddButton() {
        if (mIsLoading) {
            mAddBtn.setEnabled(false);
            mAddBtn.setVisibility(View.VISIBLE);
        } else {
            mAddBtn.setEnabled(true);
            if (mAdapter.getItemCount() < RULE_MAX_NUM) {
                mAddBtn.setVisibility(View.VISIBLE);
            } else {
                mAddBtn.setVisibility(View.GONE);
            }
        }
    }

    private void onRuleCountChanged(int count) {
        reportRuleCount(this, count);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards every touch event to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ReporterUtils.reportCode(this, 800001224);
        initLayout();
        initData();
        initOriginalPdu();//开始首次拉取原始pdu
        NBSAppInstrumentation.activityCreateEndIns();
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
        generateStrategy();
        requestStrategy();
        getContentResolver().registerContentObserver(DeactivationTime
                .contentUri, false, mDataBaseChangeObserver);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        getContentResolver().unregisterContentObserver(mDataBaseChangeObserver);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void initData() {
        // The cache ids are read whether or not account info is available.
        mCacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        mCacheImId = AccountLoginClient.getInstance().getCacheImId();

        AccountInfo info = AccountLoginClient.getInstance().getAccountInfo();
        if (info != null) {
            mUserId = info.getUserId();
            mDeviceId = info.getDeviceId();
        }

        // Both cached states are keyed by "sleepTimes"; mReqStrategyState decides which branch
        // requestStrategy takes.
        mStrategyState = StrategyStateDbHelper.getInstance().getStrategyRes(mUserId, mCacheUserId,
                mCacheImId, DEFAULT_STRATEGY_STATE);
        mReqStrategyState = StrategyClient.getInstance()
                .getStrategyLoadCache(mCacheUserId, mCacheImId, DEFAULT_STRATEGY_STATE);
        Logger2.debug(TAG, "initData -> mStrategyState:" + mStrategyState);
    }

    // 重新加载数据
    private void loadData() {
        // updateAddButton is not called here, so the button keeps its state until the load
        // finishes. The start time is taken before submission, so the reported time includes
        // queueing, the provider query and the UI update.
        mIsLoading = true;
        final long startTime = System.currentTimeMillis();

        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<List<DeactivationTimeRule>>() {
            @Override
            public List<DeactivationTimeRule> run() {
                return DeactivationTimeProviderHelper.getInstance()
                        .getRules(DeactivationTimeActivity.this, mUserId, mCacheUserId, mCacheImId);
            }
        }, new LoadDataCallback(this, startTime));
    }

    private void hideRuleList() {
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showRuleList() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void hideSwitchContainer() {
        mSwitchContainer.setVisibility(View.GONE);
    }

    private void showSwitchContainer() {
        mSwitchContainer.setVisibility(View.VISIBLE);
    }

    // 向服务器请求一次策略
    private void requestStrategy() {
        Logger2.debug(TAG, "requestStrategy -> strategy state:" + mReqStrategyState);
        // A fresh trace id is created for each server query, and the query callback always ends in
        // loadData.
        if (mReqStrategyState == 0) {
            loadData();
        } else {
            String traceId = TraceIdUtils.newTraceId();
            Logger2.info(TAG, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            StrategyClient.getInstance().queryStrategy(mCacheUserId, mCacheImId, DEFAULT_STRATEGY_STATE, traceId,
                    mQueryCallback);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            Logger2.error(TAG, "onClick view null");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Only the add button is handled; every path, including the null view, ends with
        // onClickEventExit.
        if (v.getId() == mAddBtn.getId()) {
            reportAddClick(this);
            openAddRule();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    private void openAddRule() {
        Logger2.debug(TAG, "onAddBtnClick enter");
        // Opens the detail screen in add mode with a default rule. Request code 9 is the one
        // onActivityResult checks, and RESULT_OK there shows ChildModeSwitchDialog.
        Intent i = new Intent(this, DeactivationTimeDetailActivity.class);
        i.putExtra("isFromGuide", false);
        i.putExtra("isModify", false);
        i.putExtra("mRule", DeactivationTimeRule.getDefaultRule());
        startActivityForResult(i, 9);
    }

    private void reportAddClick(Context ctx) {
        ReporterUtils.reportCode(ctx, 800001228);
    }

    private void reportLoadTime(long time) {
        // Milliseconds from loadData to the UI update: a load started at 1000 and drawn at 1250
        // reports "250".
        long loadTime = System.currentTimeMillis() - time;
        LinkedHashMap<String, String> map = ReporterUtils.newParams();
        map.put("loadTime", String.valueOf(loadTime));
        ReporterUtils.reportCodeWithParams(this, 800001225, map);
    }

    private void reportRuleCount(Context ctx, int count) {
        LinkedHashMap<String, String> map = ReporterUtils.newParams();
        map.put("ruleCount", String.valueOf(count));
        ReporterUtils.reportCodeWithParams(ctx, 800001237, map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9:
                if (resultCode == RESULT_OK) {
                    ChildModeSwitchDialog.show(mContext);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public StrategyPdu generatePdu() {
        Logger2.debug(TAG, "generateStrategy enter");
        DeactivationTimeProviderHelper
                deactivationTimeProviderHelper = DeactivationTimeProviderHelper.getInstance();
        BedtimeProviderHelper bedtimeProviderHelper = BedtimeProviderHelper.getInstance();
        List<DeactivationTimeRule> rules = deactivationTimeProviderHelper
                .getRules(this, mUserId, mCacheUserId, mCacheImId);
        BedTimeRule bedTimeRule = bedtimeProviderHelper.queryBedTimeRule(
                AppContextHolder.getContext(), mUserId, mCacheUserId, mCacheImId);

        if (rules == null || bedTimeRule == null) {
            Logger2.debug(TAG, "get null rules or bedTimeRule");
        } else {
            Logger2.debug(TAG, "rules -> " + rules.toString());
            Logger2.debug(TAG, "bedTimeRule -> " + bedTimeRule.toString());
        }
        SleepTimesInfo info = new SleepTimesInfo();
        info.initStrategyHead(mCacheUserId, mUserId, mDeviceId);
        List<SleepTimesInfo.StartEndTime> timeList = new ArrayList<>();

        for (DeactivationTimeRule rule : rules) {
            if (rule != null && bedTimeRule != null) {
                timeList.add(new SleepTimesInfo.StartEndTime(rule, bedTimeRule));
            } else {
                Logger2.debug(TAG, "get null rule or bedTimeRule");
                break;
            }
        }
        info.setTimeList(timeList);

        SleepTimesPdu pdu = new SleepTimesPdu();
        pdu.setSleepTimes(info);
        Logger2.debug(TAG, "generateStrategy -> " + pdu);
        return pdu;
    }

    private void generateStrategy() {
        // The trace id is made before the job is submitted and captured by the callback, so the
        // submit call carries the same id as this log line.
        final String traceId = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                return generatePdu();
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu data) {
                // Submits only when isStrategyChanged reports a difference. The modified flag is
                // set before submitStrategy, and the export service is notified after the submit
                // call is made.
                if (isStrategyChanged(data)) {
                    ContractUtils.setModifiedConfig(mCacheUserId, mCacheImId, true);
                    StrategyClient.getInstance().submitStrategy(mCacheUserId, mCacheImId, data, mGenerateCallback,
                            true, traceId);
                    DataExportService.notifyDataReady(AppContextHolder.getContext());
                } else {
                    Logger2.warn(TAG, "generateStrategy strategy not changed");
                }
            }
        });
    }

    /**
     * Debounces uploads: any pending generate message is dropped and a new one is queued. Calls at
     * 0, 100 and 200 ms lead to one generateStrategy at 500 ms.
     */
    public void scheduleSwitchUpload() {
        if (mHandler == null) {
            Logger2.error(TAG, "uploadSwitchChanged - > handler is null");
            return;
        }
        if (mHandler.hasMessages(MSG_GENERATE_STRATEGY)) {
            mHandler.removeMessages(MSG_GENERATE_STRATEGY);
        }

        mHandler.sendEmptyMessageDelayed(MSG_GENERATE_STRATEGY, GENERATE_STRATEGY_DELAY_MS);
    }

    @Override
    public void launch(Intent i, int requestCode) {
        startActivityForResult(i, requestCode);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code with the instrumentation, then falls back to default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
