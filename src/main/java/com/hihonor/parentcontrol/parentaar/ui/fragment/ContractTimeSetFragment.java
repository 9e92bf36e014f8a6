/*
 * Shows the guide step where the child's daily usage-time rules are set, using the host activity's
 * step icon, title and two step buttons plus a rule list in this fragment's own layout. Each
 * resume either reads the rules from the local database directly, when the cached strategy-load
 * state is 0, or first queries the "availableDuration" strategy and applies it before reading. The
 * rules are read by a background job and handed to the adapter on the UI thread. An empty result
 * inserts two default rules, workday and weekend, and shows those instead. Both buttons mark the
 * time step as set and move the guide on, in a direction chosen by rest-reminder support.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.minors.strategy.AgeStrategyManager;
import com.hihonor.parentcontrol.parentaar.minors.strategy.DefaultAgeStrategyConfig;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.ContractGuideActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.GuideRuleTimeAdapter;
import com.hihonor.parentcontrol.parentaar.utils.FeatureSwitch;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 契约引导
 */
@NBSInstrumented
public class ContractTimeSetFragment extends Fragment {
    private static final String TAG = "ContractTimeSetFragment";

    /**
     * Strategy type used both to request the strategy and to pick the matching entry out of a
     * response.
     */
    private static final String AVAILABEL_DURATION = "availableDuration";

    /**
     * Indexes into the default rule arrays: rule name, comma-separated day numbers, total time;
     * the fourth element is not read by this class.
     */
    private static final int FIELD_NAME_INDEX = 0;
    private static final int FIELD_DAY_INDEX = 1;
    private static final int FIELD_TOTAL_TIME_INDEX = 2;

    /**
     * Static and mutable: restoreDefaultRule overwrites the total-time slot from the age config,
     * so an overwritten value stays for every later instance in the same process. The default 120
     * applies to days 1 to 5 here and to days 6 and 7 below.
     */
    private static String[] DEFAULT_RULES_1 = {"workday", "1,2,3,4,5", "120", ""};
    private static String[] DEFAULT_RULES_2 = {"weekend", "6,7", "120", ""};

    private HwImageView mStepIcon;

    private HwTextView mStepTitle;

    private HwButton mPreTv;

    private HwButton mNextTv;

    private HwRecyclerView mRecycleRule;

    private GuideRuleTimeAdapter mAdapter;

    private String mStudentId;

    private String mParentId;

    private String mImId;

    private boolean mIsSupportRestReminder;

    /**
     * Stays -1 until initData reads the cache; requestStrategy treats 0 as "load from the database
     * without querying".
     */
    private int mStrategyLoad = -1;

    /**
     * Every path ends in loadData, so the list is still filled when the query fails or returns
     * null.
     */
    private StrategyListener mOnGetStrategy = new StrategyListener() {
        @Override
        public void onResponse(List<StrategyInfo> infos, String uid, String imId) {
            if (infos == null) {
                Logger2.debug(TAG, "onResponse -> null info");
                loadData();
                return;
            }

            StrategyLoadHelper loadHelper = new StrategyLoadHelper(mParentId, mStudentId, mImId, getActivity());
            // Only the first availableDuration entry is applied; any later ones are ignored.
            for (StrategyInfo info : infos) {
                if (AVAILABEL_DURATION.equals(info.getStrategyType())) {
                    loadHelper.applyStrategy(info);
                    break;
                }
            }
            loadData();
        }

        @Override
        public void onError(int errCode, String uid, String imId) {
            Logger2.warn(TAG, "requestStrategy -> error:" + errCode);
            loadData();
        }
    };

    @Override
    @Nullable
    public View onCreateView(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Guard kept even though the parameter is annotated non-null.
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(R.layout.guide_step2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views live in the host activity's layout, not in this fragment's view, so the
        // activity must already be attached here; onResume sets the icon and title again for the
        // same reason.
        mStepIcon = getActivity().findViewById(R.id.ic_guide);
        mStepTitle = getActivity().findViewById(R.id.tv_title_step);
        mStepIcon.setBackground(getActivity().getDrawable(R.drawable.ic_length_of_use));
        mStepTitle.setText(R.string.main_setting_time_title);
        mPreTv = getActivity().findViewById(R.id.step_left);
        mNextTv = getActivity().findViewById(R.id.step_right);

        // 设置”确认“文本
        mNextTv.setText(R.string.btn_confirm);
        mPreTv.setVisibility(View.VISIBLE);
        mNextTv.setVisibility(View.VISIBLE);
        mNextTv.setOnClickListener(onClickListener);
        mPreTv.setOnClickListener(onClickListener);
        // The list and adapter must exist before any load, since loadData's callback and
        // restoreDefaultRule call mAdapter.setRules; initData fills the ids that requestStrategy
        // uses in onResume, which runs after this method.
        initTimeRuleList(view);
        initData();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            int id = v.getId();

            // Confirm first needs a network connection; without one the check returns false and
            // nothing is saved or navigated.
            if (id == R.id.step_right) {
                if (!CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
                    return;
                }
                // The flag is saved before navigating, so it is recorded even when the host is not
                // a ContractGuideActivity.
                CommonUtils2.setContractTimeSetFlag(getActivity(), mStudentId, mImId, true);
                if (getActivity() instanceof ContractGuideActivity) {
                    ContractGuideActivity timeLineActivity = (ContractGuideActivity) getActivity();
                    // With rest-reminder support the guide moves through navigateStepBackward,
                    // otherwise through navigateStepForward, both with the arguments 0, true,
                    // false.
                    if (mIsSupportRestReminder) {
                        timeLineActivity.navigateStepBackward(0, true, false);
                    } else {
                        timeLineActivity.navigateStepForward(0, true, false);
                    }
                }
            }
            else if (id == R.id.step_left) {
                // The left button, labelled in onResume, skips the network check and only sets the
                // flag when the host is a ContractGuideActivity; otherwise it navigates like
                // confirm.
                if (getActivity() instanceof ContractGuideActivity) {
                    CommonUtils2.setContractTimeSetFlag(getActivity(), mStudentId, mImId, true);
                    ContractGuideActivity timeLineActivity = (ContractGuideActivity) getActivity();
                    if (mIsSupportRestReminder) {
                        timeLineActivity.navigateStepBackward(0, true, false);
                    } else {
                        timeLineActivity.navigateStepForward(0, true, false);
                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header views are shared by the guide's steps, so they are set again each time this
        // step comes back to the front before the strategy is requested.
        if (mStepIcon != null) {
            mStepIcon.setBackground(getActivity().getDrawable(R.drawable.ic_length_of_use));
        }

        if (mStepTitle != null) {
            mStepTitle.setText(R.string.main_setting_time_title);
        }

        if (mPreTv != null) {
            mPreTv.setText(R.string.not_set_temp);
        }

        // 请求应用使用时长策略
        requestStrategy();
    }

    /**
     * All ids come from cached login state; mParentId stays null when no account info is cached,
     * and the rule queries then run with a null parent id.
     */
    private void initData() {
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        mIsSupportRestReminder = BindAccountDbHelper.getInstance().getSupportRestReminder(mStudentId, mImId);
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            mParentId = accountInfo.getUserId();
        }
        mStrategyLoad = StrategyClient.getInstance().getStrategyLoadCache(mStudentId, mImId,
            AVAILABEL_DURATION);
    }

    private void initTimeRuleList(@NonNull View rootView) {
        mRecycleRule = rootView.findViewById(R.id.gd_rule_list);
        mRecycleRule.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GuideRuleTimeAdapter();
        mAdapter.setFromGuide(true);
        mRecycleRule.setAdapter(mAdapter);
    }

    /**
     * The database read runs on the TaskExecutor; its callback may not be on the UI thread, so the
     * adapter is only touched through runOnUiThread, and the result is dropped if the fragment is
     * detached.
     */
    private void loadData() {
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<List<DailyTimeRule>>() {
            @Override
            public List<DailyTimeRule> run() {
                return DailyTimeRuleDbHelper.getInstance().getRuleTime(mParentId, mStudentId, mImId);
            }
        }, new TaskExecutor.JobCallback<List<DailyTimeRule>>() {
            @Override
            public void onJobDone(List<DailyTimeRule> result) {
                if (getActivity() == null) {
                    Logger2.error(TAG, "loadData activity is null");
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setRules(result);
                        // A null or empty list makes showDefaultList write the two defaults, which
                        // replaces the rules just set on the adapter with the stored rows.
                        if (result == null || result.isEmpty()) {
                            showDefaultList();
                        } else {
                            showList();
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes every rule stored for this student and id, then inserts the two defaults again.
     */
    private void notSet() {
        Logger2.debug(TAG, "notSet");
        DailyTimeRuleDbHelper.getInstance().deleteRulesByUid(mStudentId, mImId);
        restoreDefaultRule();
    }

    private void requestStrategy() {
        Logger2.debug(TAG, "requestStrategy -> strategy state:" + mStrategyLoad);
        // Any other value, including the initial -1, sends a remote query whose listener calls
        // loadData later.
        if (mStrategyLoad == 0) {
            loadData();
        } else {
            // A fresh trace id per query ties the request to its log line.
            String traceId = TraceIdUtils.createTraceId();
            Logger2.info(TAG, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            StrategyClient.getInstance().queryStrategy(mStudentId, mImId, AVAILABEL_DURATION,
                traceId, mOnGetStrategy);
        }
    }

    private void showDefaultList() {
        restoreDefaultRule();
        showList();
    }

    /**
     * Runs on the caller's thread; from loadData it runs inside runOnUiThread, so the inserts and
     * re-read happen on the UI thread. Example: a config with a workday total of 180 and a weekend
     * total of 240 turns the arrays into "180" and "240", giving a rule "workday" with 180 on days
     * 1,2,3,4,5.
     */
    private void restoreDefaultRule() {
        Logger2.info(TAG, "restoreDefaultRule");
        // Without a bound account, or when the config or its available time is null, the totals
        // keep whatever the arrays last held, which is 120 unless an earlier call overwrote them.
        if (FeatureSwitch.hasBoundAccount()) {
            final DefaultAgeStrategyConfig config = AgeStrategyManager.getCurrentConfig();
            if (config != null) {
                final DefaultAgeStrategyConfig.ConfigAvailableTime availableTime = config.getItemAvailableTime();
                if (availableTime != null) {
                    DEFAULT_RULES_1[FIELD_TOTAL_TIME_INDEX] = String.valueOf(availableTime.getWorkdayTotalTime());
                    DEFAULT_RULES_2[FIELD_TOTAL_TIME_INDEX] = String.valueOf(availableTime.getWeekendTotalTime());
                }
            }
        }

        // The total is kept as a string in the array, so it is parsed back to an int for the rule.
        DailyTimeRule defaultRule1 = new DailyTimeRule(DEFAULT_RULES_1[FIELD_NAME_INDEX],
            Integer.parseInt(DEFAULT_RULES_1[FIELD_TOTAL_TIME_INDEX]),
            DEFAULT_RULES_1[FIELD_DAY_INDEX]);
        DailyTimeRule defaultRule2 = new DailyTimeRule(DEFAULT_RULES_2[FIELD_NAME_INDEX],
            Integer.parseInt(DEFAULT_RULES_2[FIELD_TOTAL_TIME_INDEX]),
            DEFAULT_RULES_2[FIELD_DAY_INDEX]);
        DailyTimeRuleDbHelper helper = DailyTimeRuleDbHelper.getInstance();
        // Both defaults are inserted, then re-read, so the adapter shows the stored rows rather
        // than the two objects built here.
        helper.insertRule(defaultRule1, mParentId, mStudentId, mImId);
        helper.insertRule(defaultRule2, mParentId, mStudentId, mImId);
        List<DailyTimeRule> resultList;
        resultList = helper.getRuleTime(mParentId, mStudentId, mImId);
        // When the fragment is detached, the defaults are still written to the database but the
        // list is not refreshed.
        if (getActivity() == null) {
            Logger2.error(TAG, "resetDefaultRulesInDB ->mFragmentActivity == null");
        } else {
            getActivity().runOnUiThread(() -> mAdapter.setRules(resultList));
        }
    }

    /**
     * Only changes visibility; the adapter has already received the rules.
     */
    private void showList() {
        mRecycleRule.setVisibility(View.VISIBLE);
    }
}
