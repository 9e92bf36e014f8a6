/*
 * Shows the daily available-time rules of the cached child account and lets the parent open the
 * detail screen to add a new rule. On each resume, generateStrategy compares the rules in the
 * database with the snapshot in rules and submits an availableDuration strategy when they differ
 * or the stored upload state is 1. requestStrategy then reloads the list off the UI thread and
 * asks for the remote strategy unless the cached state is 0; the query callback applies the
 * matching strategy and reloads again. While the activity is resumed, a content observer reloads
 * the list whenever the rule data changes, and the loading flag keeps the add button disabled
 * until a load finishes.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.data.TimeRule;
import com.hihonor.parentcontrol.parentaar.datastructure.AvailableDurationsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AvailableDurationsPdu;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.RuleTimeAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.dialog.ChildModeSwitchDialog;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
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
public class RuleTimeActivity extends PresenterBaseActivity
        implements View.OnClickListener, RuleTimeAdapter.ActivityLauncher {
    /**
     * Strategy type key used for the state rows, the remote query and matching items in the query
     * response.
     */
    private static final String GET_STRATEGY_TYPE = "availableDuration";

    private static final String TAG = "RuleTimeActivity";

    private String accountUserId;

    private String cacheUserId;

    private String cacheImId;

    private String deviceId;

    /**
     * Starts true so that the add button stays disabled until the first database load has been
     * handed to the adapter.
     */
    private boolean loading = true;

    private RuleTimeAdapter ruleAdapter;

    private View addRuleButton;

    private HwRecyclerView ruleRecyclerView;

    private HwTextView tipsTextView;

    /**
     * Snapshot of the rules that hasRuleChanged compares against; it is filled in initData and
     * replaced whenever a strategy is submitted.
     */
    private List<DailyTimeRule> rules;

    /**
     * Upload result read from the strategy state table in initData (-1 before that); a value of 1
     * makes generateStrategy resubmit even when the rules are unchanged.
     */
    private int strategyLoadState = -1;

    /**
     * Cached load state from StrategyClient; any value other than 0 makes requestStrategy query
     * the remote strategy.
     */
    private int strategyState = -1;

    /**
     * Every path, whether error, null list or normal response, ends in loadData, so the list is
     * refreshed whatever the query returns.
     */
    private StrategyListener queryStrategyCallback = new StrategyListener() {
        @Override
        public void onError(int strategyType, String reason, String strategy) {
            Logger2.error(TAG, "requestStrategy -> error:" + strategyType);
            loadData();
        }

        @Override
        public void onResponse(List<StrategyInfo> responseList, String queryType,
                String traceId) {
            if (responseList == null) {
                Logger2.debug(TAG, "onResponse -> null info");
                loadData();
                return;
            }
            StrategyLoadHelper strategyHelper =
                    new StrategyLoadHelper(accountUserId, cacheUserId, cacheImId,
                            RuleTimeActivity.this);
            // Only the first response item whose type is availableDuration is applied; any later
            // items are ignored.
            for (StrategyInfo strategyInfo : responseList) {
                if (GET_STRATEGY_TYPE.equals(strategyInfo.getStrategyType())) {
                    strategyHelper.applyStrategy(strategyInfo);
                    break;
                }
            }
            loadData();
        }
    };

    /**
     * Records the submission outcome in the strategy state table, 0 for success and 1 for any
     * other code; a stored 1 is what initData later reads into strategyLoadState to force a
     * resubmit.
     */
    private ResponseCodeHandler generateStrategyCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int responseCode) {
            String reportContent;
            if (responseCode == 0) {
                reportContent = "generate strategy success";
                Logger2.debug(TAG, reportContent);
                StrategyStateDbHelper.getInstance().insertOrUpdate(
                        new StrategyState(accountUserId, cacheUserId, cacheImId,
                                deviceId, GET_STRATEGY_TYPE, 0));
            } else {
                reportContent = "generate strategy failed";
                Logger2.debug(TAG, reportContent);
                StrategyStateDbHelper.getInstance().insertOrUpdate(
                        new StrategyState(accountUserId, cacheUserId, cacheImId,
                                deviceId, GET_STRATEGY_TYPE, 1));
            }
            return responseCode == 0;
        }
    };

    /**
     * Registered only between onResume and onPause; the null check skips reloads until initView
     * has created the adapter that loadData writes into.
     */
    private ContentObserver ruleDataObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Logger2.debug(TAG, "onChange:  dataBase change !");
            if (ruleAdapter != null) {
                loadData();
            }
        }
    };

    /**
     * Returns true when there is no snapshot, the sizes differ, or any new rule is not found in
     * the snapshot by equals, so order is ignored. Example: snapshot [A, B] and new [B, A] give
     * false; [A, B, C] gives true at the size check. newList must not be null.
     */
    private boolean hasRuleChanged(List<DailyTimeRule> newList) {
        if (rules == null || rules.size() != newList.size()) {
            return true;
        }
        for (DailyTimeRule dailyTimeRule : newList) {
            if (!rules.contains(dailyTimeRule)) {
                return true;
            }
        }
        return false;
    }

    private void hideRuleListView() {
        ruleRecyclerView.setVisibility(View.GONE);
    }

    private void updateTipsText() {
        // 设置提示语
        if (CommonUtils2.isVoiceCapable(this)) {
            tipsTextView.setText(getString(R.string.new_available_time_tips_2));
        } else {
            tipsTextView.setText(getString(R.string.new_available_time_tips_tablet_2));
        }
    }

    /**
     * Lets the adapter start screens for a result, so their results arrive in onActivityResult
     * here.
     */
    @Override
    public void launch(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    private void showRuleListView() {
        ruleRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * While loading, the button is shown but disabled. Once loaded, it is enabled and hidden when
     * the adapter holds 7 or more rules. Example: 6 rules keep it visible; 7 hide it.
     */
    private void updateAddButtonState() {
        if (loading) {
            addRuleButton.setEnabled(false);
            addRuleButton.setVisibility(View.VISIBLE);
            return;
        }
        addRuleButton.setEnabled(true);
        final int MAX_COUNT = 7;
        if (ruleAdapter.getItemCount() < MAX_COUNT) {
            addRuleButton.setVisibility(View.VISIBLE);
        } else {
            addRuleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Marks loading, reads the rules on the TaskExecutor, then applies them on the UI thread.
     * Overlapping calls each apply their own result in the order their callbacks run.
     */
    private void loadData() {
        loading = true;
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<List<DailyTimeRule>>() {
            @Override
            public List<DailyTimeRule> run() {
                return DailyTimeRuleDbHelper.getInstance().getRuleTime(accountUserId, cacheUserId,
                        cacheImId);
            }
        }, new TaskExecutor.JobCallback<List<DailyTimeRule>>() {
            @Override
            public void onJobDone(List<DailyTimeRule> timeRules) {
                // The adapter and views may only be touched on the UI thread, and the callback is
                // not assumed to run there.
                runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        ruleAdapter.setRules(timeRules);
                        loading = false;
                        // A null or empty result hides the list; the adapter has still been given
                        // that result first.
                        if (timeRules == null || timeRules.isEmpty()) {
                            hideRuleListView();
                        } else {
                            showRuleListView();
                        }
                        updateAddButtonState();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the list, the divider and the adapter. The adapter must exist before any loadData
     * result arrives, because onJobDone writes into it without a null check.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_rule_time);
        NestedScrollView nestedScrollView = findViewById(R.id.rule_time_nested_view);
        bindHnBlurBasePattern(nestedScrollView, 3);
        tipsTextView = findViewById(R.id.tv_rule_tips);
        if (tipsTextView != null) {
            updateTipsText();
        }
        ruleRecyclerView = findViewById(R.id.rv_rule_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ruleRecyclerView.setLayoutManager(layoutManager);
        final CustomDividerItemDecoration decoration = new CustomDividerItemDecoration(this);
        ruleRecyclerView.addItemDecoration(decoration);
        ruleAdapter = new RuleTimeAdapter(mContext, this);
        ruleRecyclerView.setAdapter(ruleAdapter);
        addRuleButton = findViewById(R.id.ll_rule_add);
        addRuleButton.setOnClickListener(this);
        // Each time the adapter reports a new rule count, that count is forwarded to reporting.
        ruleAdapter.setOnRuleCountChangedListener(ruleCount -> reportRuleCount(ruleCount));
    }

    private void reportRuleCount(int ruleCount) {
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("ruleCount", String.valueOf(ruleCount));
        ReporterUtils.reportCodeWithParams(this, 800001201, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 is the one used by openAddRule; only a successful result for it shows the
        // child-mode switch dialog.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            ChildModeSwitchDialog.show(mContext);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ReporterUtils.reportCodeOnly(800001254);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The exit hook is called on every return path so each enter call is paired with an exit
        // call.
        if (view == null) {
            Logger2.warn(TAG, "onClick -> view is null");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == addRuleButton.getId()) {
            openAddRule();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the detail screen in add mode with a workday rule template, named by
     * DataUtils.workDayOrSchoolDay, and request code 8. The list itself refreshes through the
     * observer or the next resume.
     */
    private void openAddRule() {
        Intent intent = new Intent(this, RuleTimeDetailActivity.class);
        final DailyTimeRule timeRule = DailyTimeRule.createWorkdayRule();
        timeRule.setRuleName(DataUtils.workDayOrSchoolDay(this));
        intent.putExtra("isModify", false);
        intent.putExtra("mRule", timeRule);
        intent.putExtra("isFromGuide", false);
        startActivityForResult(intent, 8);
        ReporterUtils.reportCode(this, 800001198);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // initData runs after super.onCreate and before the first onResume, so the ids and both
        // state values are set when generateStrategy and requestStrategy read them.
        initData();
        ReporterUtils.reportCode(this, 800001193);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // The ids come from the login client's cache; if there is no account info, accountUserId
        // and deviceId stay null and are passed on as null to the database lookups and the
        // strategy head.
        cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        cacheImId = AccountLoginClient.getInstance().getCacheImId();
        final AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountUserId = accountInfo.getUserId();
            deviceId = accountInfo.getDeviceId();
        }
        strategyLoadState = StrategyStateDbHelper.getInstance().getStrategyRes(accountUserId,
                cacheUserId, cacheImId, GET_STRATEGY_TYPE);
        strategyState = StrategyClient.getInstance().getStrategyLoadCache(cacheUserId, cacheImId,
                GET_STRATEGY_TYPE);
        // Because the snapshot is taken here, the first resume submits only if the rules change
        // after creation or strategyLoadState is 1.
        rules = DailyTimeRuleDbHelper.getInstance().getRuleTime(accountUserId, cacheUserId,
                cacheImId);
        Logger2.debug(TAG, "initData -> mStrategyLoad:" + strategyLoadState + " ,mStrategyLoad:"
                + strategyState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no reload is triggered while the activity
        // is paused.
        getContentResolver().unregisterContentObserver(ruleDataObserver);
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
        // Submission runs before the query, and requestStrategy also performs the first list load
        // of each resume.
        generateStrategy();
        requestStrategy();
        getContentResolver().registerContentObserver(TimeRule.contentUri, false,
                ruleDataObserver);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reads the rules synchronously, converts each into one Duration, wraps them in a PDU and
     * submits it with a new trace id. The snapshot is replaced before the submission completes, so
     * the next resume with no further edits skips submission unless strategyLoadState is 1.
     */
    private void generateStrategy() {
        final List<DailyTimeRule> list =
                DailyTimeRuleDbHelper.getInstance().getRuleTime(accountUserId, cacheUserId,
                        cacheImId);
        // Regenerate when the last upload failed or the rules differ from the cached ones
        if (strategyLoadState != 1 && !hasRuleChanged(list)) {
            String reason =
                    "generateStrategy -> no change : " + strategyLoadState;
            Logger2.debug(TAG, reason);
            return;
        }
        // Flags the configuration as modified for these ids before the strategy is built and sent.
        ContractUtils.setModifiedConfig(cacheUserId, cacheImId, true);
        rules = list;
        AvailableDurationsInfo availableDurations = new AvailableDurationsInfo();
        availableDurations.initStrategyHead(cacheUserId, accountUserId, deviceId);
        List<AvailableDurationsInfo.Duration> durations = new ArrayList<>();
        for (DailyTimeRule itemRule : list) {
            AvailableDurationsInfo.Duration duration =
                    new AvailableDurationsInfo.Duration(itemRule);
            durations.add(duration);
        }
        availableDurations.setDurations(durations);
        AvailableDurationsPdu pdu = new AvailableDurationsPdu();
        pdu.setAvailableDurations(availableDurations);
        Logger2.debug(TAG, "generateStrategy -> " + pdu);
        String traceId = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        StrategyClient.getInstance().submitStrategy(cacheUserId, cacheImId, pdu,
                generateStrategyCallback, true, traceId);
    }

    /**
     * The local list is loaded first so it appears without waiting for the network; the remote
     * query is sent only when strategyState is not 0.
     */
    private void requestStrategy() {
        Logger2.debug(TAG, "requestStrategy -> strategy state:" + strategyState);
        loadData();
        if (strategyState != 0) {
            String traceId = TraceIdUtils.newTraceId();
            Logger2.info(TAG, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            StrategyClient.getInstance().queryStrategy(cacheUserId, cacheImId,
                    GET_STRATEGY_TYPE, traceId, queryStrategyCallback);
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
}
