/*
 * Shows the deactivation time rules for the cached student account as one step of the contract
 * guide, and stores a default rule when the account has none. onViewCreated binds the header and
 * buttons from the host activity, sets up an editable list adapter, then initData reads the
 * student, IM and parent ids. Each onResume resets the header and calls loadData, which reads the
 * rules on a TaskExecutor job and applies the result on the UI thread. An empty result triggers
 * showDefaultList; otherwise the bedtime table is created or its statuses updated. Both buttons
 * set the contract flag, then move the guide from step 3 in a direction chosen by
 * mIsSupportRestReminder.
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
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.BedtimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.ContractGuideActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.GuideDeactivationTimeAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

/**
 * 签约设置停用时间段界面
 */
@NBSInstrumented
public class ContractDeactivateTimeFragment extends Fragment {
    /**
     * Log tag used by Logger2 when the activity is gone in loadData.
     */
    private static final String TAG = "ContractDeactivateTimeFragment";

    /**
     * Step buttons come from the host activity's layout, not this fragment's view, so their labels
     * and listeners are set from here.
     */
    private HwButton mPreTv;
    private HwButton mNextTv;
    private GuideDeactivationTimeAdapter mAdapter;
    private HwRecyclerView mRecycleView;
    private HwImageView mStepIcon;
    private HwTextView mStepTitle;
    private HwSwitch mSleepSwitch;
    /**
     * Read in initData; when true both buttons call navigateStepBackward, otherwise
     * navigateStepForward.
     */
    private boolean mIsSupportRestReminder;
    /**
     * Together with mImId and mParentId, this is the key for every rule and bedtime query;
     * mParentId stays null when no account info is cached.
     */
    private String mStudentId;
    private String mParentId;
    private String mImId;

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // With no inflater the fragment has no view, and the framework skips onViewCreated, so all
        // view fields stay null.
        if (inflater == null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        // Inflated without attaching, because the fragment manager adds it to the container
        // itself.
        View view = inflater.inflate(R.layout.guide_step3, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // The null checks cover the case where onViewCreated never ran; the activity-level header
        // is set again on each resume so it shows this step's icon, title and left label.
        if (mStepIcon != null) {
            mStepIcon.setBackground(getActivity().getDrawable(R.drawable.ic_sleep_time));
        }
        if (mStepTitle != null) {
            mStepTitle.setText(R.string.new_deactivation_time_title);
        }
        if (mPreTv != null) {
            mPreTv.setText(R.string.not_set_temp);
        }
        // Rules are reread on every resume, so the list reflects rows stored while the fragment
        // was paused.
        loadData();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Returns before the view lookups, so a null view leaves the fields unset and onResume
        // skips its header updates.
        if (view == null) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Header, buttons and list are found in the activity; only the sleep switch comes from the
        // fragment's own view.
        mStepIcon = getActivity().findViewById(R.id.ic_guide);
        mStepTitle = getActivity().findViewById(R.id.tv_title_step);

        mPreTv = getActivity().findViewById(R.id.step_left);
        mNextTv = getActivity().findViewById(R.id.step_right);
        // Only the right button is relabelled here; the left button's text is set in onResume.
        mNextTv.setText(R.string.btn_confirm);
        mPreTv.setVisibility(View.VISIBLE);
        mNextTv.setVisibility(View.VISIBLE);
        mNextTv.setOnClickListener(onClickListener);
        mPreTv.setOnClickListener(onClickListener);
        mStepIcon.setBackground(getActivity().getDrawable(R.drawable.ic_sleep_time));
        mStepTitle.setText(R.string.new_deactivation_time_title);

        mSleepSwitch = view.findViewById(R.id.switch_sleep);
        // The switch starts checked each time the view is created; no listener is attached, so its
        // state is not read by this class.
        mSleepSwitch.setChecked(true);
        mRecycleView = getActivity().findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.addItemDecoration(new CustomDividerItemDecoration(getActivity()));
        mAdapter = new GuideDeactivationTimeAdapter();
        // Editable mode lets the user change rows in this guide step.
        mAdapter.setEditable(true);
        mRecycleView.setAdapter(mAdapter);
        // Must run before onResume's loadData, which queries with these ids.
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * One listener serves both buttons and branches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            int id = v.getId();
            if (id == R.id.step_right) {
                // Only confirm needs the network; without it a toast is shown and the guide stays
                // on this step with the flag unset.
                if (!CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The flag is set before navigation so the next step already sees this step as
                // done.
                CommonUtils2.setContractDeactivateTimeSetFlag(getActivity(),
                        mStudentId, mImId, true);
                if (getActivity() instanceof ContractGuideActivity) {
                    ContractGuideActivity activity = (ContractGuideActivity) getActivity();
                    // Step 3 is passed with the same two boolean flags in every branch; only the
                    // direction changes with rest reminder support.
                    if (mIsSupportRestReminder) {
                        activity.navigateStepBackward(3, true, false);
                    } else {
                        activity.navigateStepForward(3, true, false);
                    }
                }
            } else if (id == R.id.step_left) {
                // The left button skips the network check but otherwise matches the confirm path,
                // including setting the flag.
                CommonUtils2.setContractDeactivateTimeSetFlag(getActivity(),
                        mStudentId, mImId, true);
                if (getActivity() instanceof ContractGuideActivity) {
                    ContractGuideActivity activity = (ContractGuideActivity) getActivity();
                    if (mIsSupportRestReminder) {
                        activity.navigateStepBackward(3, true, false);
                    } else {
                        activity.navigateStepForward(3, true, false);
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private void clearDefaultRule() {
        DeactivationTimeProviderHelper.getInstance().deleteRuleByUid(getActivity(), mParentId, mStudentId, mImId);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Ids come from the login client's cache rather than from fragment arguments.
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        mIsSupportRestReminder = BindAccountDbHelper.getInstance().
                getSupportRestReminder(mStudentId, mImId);
        AccountInfo accountInfo = AccountLoginClient.getInstance()
                .getAccountInfo();
        // Without account info mParentId keeps its previous value, null on first load.
        if (accountInfo != null) {
            mParentId = accountInfo.getUserId();
        }
    }

    private void loadData() {
        // The rule query runs as a TaskExecutor job, and the callback receives its return value.
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<List<DeactivationTimeRule>>() {
            @Override
            public List<DeactivationTimeRule> run() {
                return DeactivationTimeProviderHelper.getInstance().
                        getRules(getActivity(), mParentId, mStudentId, mImId);
            }
        }, new TaskExecutor.JobCallback<List<DeactivationTimeRule>>() {
            @Override
            public void onJobDone(List<DeactivationTimeRule> result) {
                // The callback may arrive after the fragment is detached; the result is then
                // dropped with an error log.
                if (getActivity() == null) {
                    Logger2.error(TAG, "loadData getActivity is null");
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // The adapter gets the raw result first; for a null or empty list
                        // showDefaultList then replaces it with the stored default.
                        mAdapter.setData(result);
                        if (result == null || result.isEmpty()) {
                            showDefaultList();
                        } else {
                            // For existing rules, the bedtime table is created if no bedtime rule
                            // exists; otherwise its app limit status is set to 1 and its
                            // saturation status to 0.
                            BedtimeProviderHelper bedtimeHelper =
                                    BedtimeProviderHelper.getInstance();
                            if (bedtimeHelper.queryBedTimeRule(getActivity(),
                                    mParentId, mStudentId, mImId) == null) {
                                bedtimeHelper.initBedtimeTable(getActivity(),
                                        mParentId, mStudentId, mImId);
                            } else {
                                bedtimeHelper.updateApplimitStatus(getActivity(),
                                        mParentId, mStudentId, mImId, 1);
                                bedtimeHelper.updateSaturationStatus(getActivity(),
                                        mParentId, mStudentId, mImId, 0);
                            }
                            // In both branches the list ends up visible.
                            showList();
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
    }

    /**
     * Runs inside the UI-thread runnable: it inserts DeactivationTimeRule.getDefaultRule,
     * initializes the bedtime table, then reads the rules back, so the adapter shows the stored
     * rows rather than the in-memory default.
     */
    private void showDefaultList() {
        DeactivationTimeRule defaultRule = DeactivationTimeRule.getDefaultRule();
        DeactivationTimeProviderHelper providerHelper = DeactivationTimeProviderHelper.getInstance();
        providerHelper.insertRule(getActivity(), mParentId, mStudentId, mImId, defaultRule);
        // 初始化睡眠时间表
        BedtimeProviderHelper.getInstance().initBedtimeTable(getActivity(), mParentId, mStudentId, mImId);
        List<DeactivationTimeRule> list = providerHelper.getRules(getActivity(), mParentId, mStudentId, mImId);
        // The adapter is null only if onViewCreated returned early; the insert above still runs.
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
        showList();
    }

    /**
     * Only shows the list; no path in this class hides it again.
     */
    private void showList() {
        if (mRecycleView != null) {
            mRecycleView.setVisibility(View.VISIBLE);
        }
    }
}
