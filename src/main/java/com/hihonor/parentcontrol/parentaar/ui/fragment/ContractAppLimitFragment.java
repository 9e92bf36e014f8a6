/*
 * Shows the app time-limit step of the contract setup guide: a list of app groups followed by the
 * child's restricted apps, with buttons to skip, finish or add apps. The account and IM ids are
 * read in onCreate, the header and buttons are bound in onViewCreated, and every onResume reloads
 * the list through an asynchronous use case. Group names are repaired and stored before display.
 * Tapping a row opens a batch or single-app time editor, and the step buttons record the contract
 * flag and tell ContractGuideActivity which way to move.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.SimpleAppInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppBatchSettingsActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppListActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.ContractGuideActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.TimeLimitDialogActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.AppListTypeProvider;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.ContractAppListAdapter;
import com.hihonor.parentcontrol.parentaar.utils.usecase.GetAppInfoUseCase;
import com.hihonor.parentcontrol.parentaar.utils.usecase.LocalAppInfoDataSource;
import com.hihonor.parentcontrol.parentaar.utils.usecase.UseCase2;
import com.hihonor.parentcontrol.parentaar.utils.usecase.UseCaseHandler;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment hosted by the guide activity; it implements OnClickListener itself so the step buttons
 * and the add button, which live in the activity's layout, share one handler.
 */
@NBSInstrumented
public class ContractAppLimitFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ContractAppLimitFragment";

    /**
     * Minimum time in milliseconds that the progress view stays visible during a load, so a fast
     * result does not just flash the spinner.
     */
    private static final int NUM_600 = 600;

    private HwRecyclerView mRecyclerView;

    private View mProgressView;

    private ContractAppListAdapter mAdapter;

    private HwTextView mAddBtn;

    /**
     * Handed to the adapter at creation; after each load it is replaced by the new list object,
     * which the adapter also receives through setData.
     */
    private List<Object> mAppList = new ArrayList<>();

    /**
     * Cached account ids that scope every database and provider query here; both are read once in
     * onCreate.
     */
    private String mStudentId;

    private String mImId;

    /**
     * The step icon, title and both step buttons are found in the host activity, not in this
     * fragment's view, so they are shared header and footer widgets that this step re-labels.
     */
    private HwImageView mStepIcon;

    private HwTextView mStepTitle;

    private HwButton mPreTv;

    private HwButton mNextTv;

    /**
     * Chooses the direction passed to the guide activity when leaving this step: backward when
     * true, forward otherwise.
     */
    private boolean mIsSupportRestReminder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        mIsSupportRestReminder = BindAccountDbHelper.getInstance().getSupportRestReminder(mStudentId, mImId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // A null inflater yields no view; the session end call still runs so each begin call is
        // matched.
        if (inflater == null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        View view = inflater.inflate(R.layout.guide_step4, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        if (mStepIcon != null) {
            mStepIcon.setBackground(getActivity().getDrawable(R.drawable.ic_app_limit_guide));
        }
        if (mStepTitle != null) {
            mStepTitle.setText(R.string.main_app_limit_title);
        }
        if (mPreTv != null) {
            mPreTv.setText(R.string.not_set_temp);
        }
        loadApp();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStepIcon = getActivity().findViewById(R.id.ic_guide);
        mStepTitle = getActivity().findViewById(R.id.tv_title_step);
        mPreTv = getActivity().findViewById(R.id.step_left);
        mPreTv.setVisibility(View.VISIBLE);
        mNextTv = getActivity().findViewById(R.id.step_right);
        mNextTv.setVisibility(View.VISIBLE);
        mNextTv.setText(R.string.bind_done);
        mAddBtn = getActivity().findViewById(R.id.tv_guide_add_text);
        mAddBtn.setVisibility(View.VISIBLE);

        mNextTv.setOnClickListener(this);
        mPreTv.setOnClickListener(this);
        getActivity().findViewById(R.id.tv_guide_add).setOnClickListener(this);

        mStepIcon.setBackgroundResource(R.drawable.ic_app_limit_guide);
        mStepTitle.setText(R.string.main_app_limit_title);
        initViews(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initViews(@NonNull View view) {
        initProgressView(view);
        initRecycler(view);
    }

    private void initProgressView(@NonNull View view) {
        mProgressView = view.findViewById(R.id.progress_view);
    }

    private void initRecycler(@NonNull View view) {
        mRecyclerView = view.findViewById(R.id.app_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The provider flag and whitelist mode set how the adapter lays out rows; the adapter
        // keeps the initial mAppList until setData replaces its contents.
        mAdapter = new ContractAppListAdapter(getActivity(), new AppListTypeProvider(true), mAppList);
        mAdapter.setWhitelistMode(true);
        mAdapter.setItemClickListener(new com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.ContractAppListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, Object obj) {
                // Without a network the toast is shown and no editor is opened.
                if (!CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
                    return;
                }
                if (obj instanceof AppInfo2) {
                    handleClickAppInfoItem((AppInfo2)obj);
                } else if (obj instanceof GroupInfo) {
                    handleClickGroupItem((GroupInfo)obj);
                } else {
                    Logger2.error(TAG, "unknown item");
                }
            }
        });
        mAdapter.setGroupCountListener(new ContractAppListAdapter.OnGroupCountChangeListener() {
            @Override
            public void onGroupCountChanged(int count) {
                LinkedHashMap<String, String> params = ReporterUtils.newParams();
                params.put("groupCount", String.valueOf(count));
                ReporterUtils.reportCodeWithParams(getActivity(), 800001222, params);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showProgressView(boolean isShow) {
        mProgressView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showListView(boolean isShow) {
        mRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the list, shows the spinner and starts a timer, then asks the use case for apps of
     * type 4; the callback fills the adapter with groups first and then restricted apps.
     */
    private void loadApp() {
        showListView(false);
        showProgressView(true);
        final long showProgressTime = System.currentTimeMillis();
        ArrayList<Integer> appType = new ArrayList<>();
        appType.add(4);
        GetAppInfoUseCase useCase = new GetAppInfoUseCase(
                getActivity(), LocalAppInfoDataSource.getInstance(),appType);
        GetAppInfoUseCase.GetAppInfoRequest request = new GetAppInfoUseCase.GetAppInfoRequest();
        UseCaseHandler.getInstance().execute(useCase, request,
                new UseCase2.UseCaseCallback<GetAppInfoUseCase.GetAppInfoResponse>() {
                    @Override
                    public void onSuccess(GetAppInfoUseCase.GetAppInfoResponse response) {
                        // The callback can arrive after the fragment is detached, when getActivity
                        // and getString would fail, so the result is dropped.
                        if (response == null || !isAdded()) {
                            Logger2.error(TAG, "onSuccess -> response is null or Fragment not attached to context");
                            return;
                        }
                        long endTime = System.currentTimeMillis();
                        long stayMillis = endTime - showProgressTime;
                        // Example: if the result arrives 200 ms after the spinner appeared, the
                        // swap is posted 400 ms later, so the spinner shows for 600 ms in total.
                        // The data itself is set right away in either case.
                        if (stayMillis < NUM_600) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    showProgressView(false);
                                    showListView(true);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            }, NUM_600 - stayMillis);
                        } else {
                            showProgressView(false);
                            showListView(true);
                        }
                        List<AppInfo2> list = response.getAppInfos();
                        // Sorts by AppInfo2's natural order before filtering, and the filter then
                        // walks this sorted list from its end.
                        Collections.sort(list);
                        List<Object> items = new ArrayList<>();

                        // Group names are checked against the full app list before any filtering,
                        // so groups whose apps are not restricted still get names; groups are then
                        // sorted and placed ahead of the apps.
                        List<GroupInfo> groupInfos = GroupInfoProviderHelper.queryAllGroupInfosAsList(getActivity(),
                                mStudentId, mImId);
                        refreshGroupName(groupInfos, list);
                        Collections.sort(groupInfos);
                        items.addAll(groupInfos);

                        items.addAll(removeAppsNotRestricted(list));
                        mAdapter.setData(items);
                        mAppList = items;
                    }

                    @Override
                    public void onError() {
                        showProgressView(false);
                    }
                });
    }

    /**
     * Keeps apps that are flagged or of type 0 and skips null entries. Because it walks from the
     * last index down, the result is in reverse of the input order. A null or empty input is
     * returned as given, not as a new list.
     */
    private List<AppInfo2> removeAppsNotRestricted(List<AppInfo2> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        List<AppInfo2> infoList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            AppInfo2 appInfo = list.get(i);
            if (appInfo == null) {
                continue;
            }
            if (appInfo.isFlagged()) {
                infoList.add(appInfo);
            }
            if (appInfo.getType() == 0) {
                infoList.add(appInfo);
            }
        }
        return infoList;
    }

    private void refreshGroupName(List<GroupInfo> groupInfos, List<AppInfo2> appInfos) {
        // Skips all work when there are no groups, no apps, or neither account id is set.
        if (groupInfos == null || groupInfos.isEmpty() || appInfos.isEmpty()
                || (TextUtils.isEmpty(mStudentId) && TextUtils.isEmpty(mImId))) {
            return;
        }
        // 先按包名转换为Map
        Map<String, AppInfo2> appInfoMap = new ArrayMap<>();
        // Lookup by package name; if two entries share a package name, the later one wins.
        for (AppInfo2 appInfo : appInfos) {
            if (appInfo == null) {
                continue;
            }
            appInfoMap.put(appInfo.getPackageName(), appInfo);
        }
        int size = groupInfos.size();
        for (int i = 0; i < size; i++) {
            GroupInfo groupInfo = groupInfos.get(i);
            if (groupInfo == null || groupInfo.getPackageNames() == null || groupInfo.getPackageNames().isEmpty()) {
                continue;
            }
            // groupName ends up holding the title-based name of the first member package found
            // among the apps.
            String groupName = "";
            boolean isAppExist = false;
            for (String packageName : groupInfo.getPackageNames()) {
                AppInfo2 appInfo = appInfoMap.get(packageName);
                if (appInfo == null) {
                    continue;
                }
                String newGroupName = getString(R.string.new_group_title, appInfo.getTitle());
                if (TextUtils.isEmpty(groupName)) {
                    groupName = newGroupName;
                }
                // If the stored name equals the title-based name of any member app, the name is
                // treated as current and the group is left alone.
                if (newGroupName.equals(groupInfo.getGroupName())) {
                    isAppExist = true;
                    break;
                }
            }
            // Otherwise the first member's title-based name replaces the stored one, both in
            // memory and through the provider, so the change survives the next load.
            if (!isAppExist) {
                groupInfos.get(i).setGroupName(groupName);
                Logger2.debug(TAG, "refreshGroupName -> updateGroupName:"
                        + groupInfo.getGroupId() + "," + groupInfo.getGroupName());
                GroupInfoProviderHelper.updateGroupName(getActivity(),
                        groupInfo.getGroupId(), groupInfo.getGroupName(), mStudentId, mImId);
            }
        }
    }

    /**
     * Opens the batch settings editor in group-edit mode with the enable switch shown, using
     * request code 4; the list refreshes through onResume when the editor closes.
     */
    private void handleClickGroupItem(GroupInfo groupInfo) {
        ReporterUtils.reportCodeOnly(800001219);
        Intent intent = new Intent(getActivity(), AppBatchSettingsActivity.class);
        intent.putExtra("modify_group", true);
        intent.putExtra("set_time_limit_group", groupInfo);
        // 设置switch
        intent.putExtra("isShowEnableSwitch", true);
        startActivityForResult(intent, 4);
    }

    /**
     * An app of non-zero type whose limit is off is presented as enabled, with the default limit
     * filled in when no minutes are set, so the editor starts from a usable value. Type 0 apps are
     * passed on as they are. Request code 2 is used.
     */
    private void handleClickAppInfoItem( AppInfo2 appInfo2) {
        SimpleAppInfo appInfo = new SimpleAppInfo(appInfo2);
        if (!appInfo.isRestrictedTimeEnabled() && 0 != appInfo.getType()) {
            appInfo.setRestrictedTimeEnabled(true);
            if (appInfo.getRestrictedTimeMin() == 0) {
                appInfo.setRestrictedTimeMin(AppTime.getDefaultTimeLimit());
            }
        }
        Intent intent = new Intent(getActivity(), TimeLimitDialogActivity.class);
        intent.putExtra("set_time_limit_app", appInfo);
        intent.putExtra("set_time_limit_is_batch", false);
        intent.putExtra("isShowEnableSwitch", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Removes the account's stored app usage and resets all AppTime settings to their defaults,
     * both scoped to the cached ids.
     */
    private void noSet() {
        GroupInfoProviderHelper.deleteAppUsage(getActivity(), mStudentId, mImId);

        // 所有AppTime的设置恢复为默认值
        AppTimeProviderHelper.updateAllAppTimeToDefault(getActivity(), mStudentId, mImId);
    }

    /**
     * Starts the app picker from the host activity; the new selections appear when this fragment
     * resumes and reloads.
     */
    private void startAppListActivity() {
        Intent intent = new Intent(getContext(), AppListActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.step_left) {
            CommonUtils2.setContractAppLimitFlag(getActivity(), mStudentId, mImId, true);
            if (getActivity() instanceof ContractGuideActivity) {
                ContractGuideActivity contractGuideActivity = (ContractGuideActivity)(getActivity());
                // Direction depends on the rest-reminder support read in onCreate; the same
                // arguments are used for both step buttons.
                if (mIsSupportRestReminder) {
                    contractGuideActivity.navigateStepBackward(4, true, false);
                } else {
                    contractGuideActivity.navigateStepForward(4, true, false);
                }
            }
        } else if (viewId == R.id.step_right) {
            if (!CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            CommonUtils2.setContractAppLimitFlag(getActivity(), mStudentId, mImId, true);
            if (getActivity() instanceof ContractGuideActivity) {
                ContractGuideActivity contractGuideActivity = (ContractGuideActivity)(getActivity());
                if (mIsSupportRestReminder) {
                    contractGuideActivity.navigateStepBackward(4, true, false);
                } else {
                    contractGuideActivity.navigateStepForward(4, true, false);
                }
            }
        } else if (viewId == R.id.tv_guide_add) {
            if (!CommonUtils2.checkNetworkAndToast(AppContextHolder.getContext())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            startAppListActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
