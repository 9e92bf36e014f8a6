/*
 * Drives the study-management page: a grid of function tiles, a list of cards (calendar, study
 * duration, task square), or an operation view when the education service is unsupported. onCreate
 * builds the presenter and the cards and reads the bound account ids; initView wires the views and
 * observes an activity-scoped consent view model. Once consent is enabled, a calendar permission
 * request runs; its callbacks set isReject, start presenter requests in getData and rebuild the
 * cards in orderCard. The presenter answers through the StudyView setters, which bind cards and
 * cache results in the local database helpers; onDestroy disposes the pending requests.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.edu.bean.StudyTask;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.data.StudyCalendarTable;
import com.hihonor.parentcontrol.parentaar.data.StudyDurationTable;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StudyCalendarHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StudyDurationHelper;
import com.hihonor.parentcontrol.parentaar.data.study.StudyStatus;
import com.hihonor.parentcontrol.parentaar.data.study.StudyTaskList;
import com.hihonor.parentcontrol.parentaar.data.study.StudyTimeWindow;
import com.hihonor.parentcontrol.parentaar.data.study.SquareTaskState;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.StudyPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.CardLayoutBinder;
import com.hihonor.parentcontrol.parentaar.ui.activity.MainActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.FunctionMenuAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.StudyCardViewAdapter;
import com.hihonor.parentcontrol.parentaar.ui.card.BaseCard;
import com.hihonor.parentcontrol.parentaar.ui.card.StudyCalendarCard;
import com.hihonor.parentcontrol.parentaar.ui.card.StudyDurationCard;
import com.hihonor.parentcontrol.parentaar.ui.card.StudyTaskSquareCard;
import com.hihonor.parentcontrol.parentaar.ui.viewpager.CustomHwViewPager;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.DisposableViewModel;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.SimplePermission;
import com.hihonor.parentcontrol.parentaar.utils.StringViewModel;
import com.hihonor.parentcontrol.parentaar.view.StudyView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学习管理 列表fragment类 下 包含内容 功能表格 学习时长 日历 学习任务广场
 */
@NBSInstrumented
public class StudyFragment extends Fragment implements FunctionMenuAdapter.OnItemClickListener2, StudyView {

    private static final String TAG = "StudyFragment";

    /**
     * Both permissions are requested together; the grant path is the only one that adds the
     * calendar card and asks for the study task list.
     */
    private static final String[] CALENDAR_PERMISSION = new String[]{"android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"};

    /** 每行显示的布局数 */
    private static final int SPAN_COUNT = 4;

    /** 正常状态显示的功能项数量 */
    private static final int NORMAL_LIST_NUM = 8;

    /**
     * Operation type passed to loadOperation when the education service is unsupported.
     */
    private static final String EDU_OPERATION_TYPE = "28000";

    private HwRecyclerView mRecyclerStudy;

    private HwTextView mTvStudyContent;

    private LinearLayout mLlStudy;

    protected Context mContext;

    private View mBaseView;

    private RelativeLayout AllFeatures;

    /**
     * Stays null unless a bound account exists in onCreate; used for the childIdList entry and as
     * the key of the saved tile order.
     */
    private String bindUserId = null;

    private String bindImId = null;

    private StudyPresenter mStudyPresenter;

    private StudyCardViewAdapter mAdapter;

    private HwRecyclerView mRecyclerView;

    private List<BaseCard> mCards = new ArrayList<>();

    /**
     * Gets the entry built from bindUserId and bindImId in initView and is passed to the task list
     * and duration requests.
     */
    List<com.hihonor.magichome.edu.bean.BindUserId> childIdList = new ArrayList<>();

    private String mStudentId;

    private String mImId;

    private StudyCalendarCard mStudyCalendarCard;

    private StudyDurationCard mStudyDurationCard;

    private StudyTaskSquareCard mStudyTaskSquareCard;

    private Disposable mEduDurationDisposable;

    private Disposable mAsyncStudyTaskDisposable;

    private Disposable mEduTaskSquareDisposable;

    private Disposable mEduSupportFunDisposable;

    /**
     * Makes the local cache load in loadStudyCalData happen only on the first granted permission
     * result.
     */
    private boolean mIsFirstLoad = true;

    private int mDeviceModelId;

    private DisposableViewModel<StudyStatus> mEduViewModel;

    private FrameLayout mScrollFrameLayout;

    private OperationLinearView mOperationLinearView;

    private static CustomHwViewPager mViewPager;

    private StringViewModel mRetryRequstPermissViewModel;

    private final SimplePermission mSimplePermission = new SimplePermission();

    /**
     * Starts true, so the calendar card stays out and the task list is not requested until
     * permission is granted; each result is persisted under the "isReject" preference.
     */
    private boolean isReject = true;

    private void checkCalPermissions() {
        // The first callback runs on grant; the second receives a grant flag and acts only when it
        // is false.
        mSimplePermission.requestPermissions(requireActivity(), CALENDAR_PERMISSION,
                this::loadEduTaskData, this::loadNoEduTaskData);
    }

    private void loadEduTaskData() {
        Logger2.info(TAG, "loadEduTaskData: permission pass");
        isReject = false;
        if (mIsFirstLoad) {
            // The cached duration is bound before getData asks the presenter, so the card has data
            // while the reply is pending.
            loadStudyCalData();
            mIsFirstLoad = false;
        }
        getData();
        orderCard();
        SharedPreferencesUtils.setBooleanValue(mContext, "isReject", isReject);
    }

    /**
     * Denied path: the calendar card is dropped and "false" is posted to the retry view model for
     * its observers.
     */
    private void loadNoEduTaskData(boolean isGranted) {
        if (!isGranted) {
            isReject = true;
            getData();
            orderCard();
            mRetryRequstPermissViewModel.postString(String.valueOf(isGranted));
            SharedPreferencesUtils.setBooleanValue(mContext, "isReject", isReject);
        }
    }

    /**
     * The task list is requested only when calendar access is granted; duration and supported
     * functions are always requested. Each call replaces the stored disposable that onDestroy
     * disposes.
     */
    private void getData() {
        // 日历获取
        if (mStudyPresenter != null) {
            if (!isReject) {
                mAsyncStudyTaskDisposable = mStudyPresenter.getStudyTaskList(childIdList);
            }
            mEduDurationDisposable = mStudyPresenter.getStudyDuration(childIdList);
            mEduSupportFunDisposable = mStudyPresenter.getStudySupportFunList();
            // The task square request uses the bound account read now, not the ids cached in
            // onCreate, and is skipped when no account is bound.
            if (AccountLoginClient.getInstance().getCurBindAccountInfo() != null) {
                List<com.hihonor.magichome.edu.bean.BindUserId> bindUserId = new ArrayList<>();
                String bindUserFirstId = AccountLoginClient.getInstance()
                        .getCurBindAccountInfo()
                        .getBindingUserId();
                String bindImFirstId = AccountLoginClient.getInstance()
                        .getCurBindAccountInfo()
                        .getImId();
                bindUserId.add(new com.hihonor.magichome.edu.bean.BindUserId(bindUserFirstId, bindImFirstId));
                mEduTaskSquareDisposable = mStudyPresenter.getStudySquareTaskList(0L, 0L, bindUserId);
            }
        }
    }

    private void initView(View view) {
        if (view == null) {
            Logger2.error(TAG, "initView -> view is null");
            return;
        }
        mScrollFrameLayout = view.findViewById(R.id.scroll_frame_layout);
        mLlStudy = view.findViewById(R.id.ll_study);
        mRecyclerStudy = view.findViewById(R.id.recycler_study);
        mTvStudyContent = view.findViewById(R.id.tv_study_content);
        AllFeatures = view.findViewById(R.id.all_features);
        // Opens the "more" item built by DataUtils, the same entry point as the full feature list.
        AllFeatures.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext != null) {
                            DataUtils.opStudyActivity(DataUtils.getMoreItem(mContext), mContext);
                        }
                    }
                });
        mTvStudyContent.setText(mContext.getResources().getText(R.string.sp_learning_content));
        // The tile grid never scrolls by itself; updateTileLayoutManager later swaps this manager
        // for a plain one.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerStudy.setLayoutManager(layoutManager);
        mRecyclerView = view.findViewById(R.id.rc_card_list);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        mAdapter = new StudyCardViewAdapter(mContext, mCards);
        mRecyclerView.setAdapter(mAdapter);
        // Built from ids captured in onCreate, so both may be null when no account was bound then.
        com.hihonor.magichome.edu.bean.BindUserId user
                = new com.hihonor.magichome.edu.bean.BindUserId(bindUserId, bindImId);
        childIdList.add(user);
        // Scoped to the activity, so values posted by other parts of the same activity reach this
        // fragment.
        mEduViewModel = new ViewModelProvider(requireActivity()).get(DisposableViewModel.class);
        mRetryRequstPermissViewModel = new ViewModelProvider(requireActivity()).get(StringViewModel.class);
        // 监听隐私政策授权结果
        mEduViewModel.getLiveData()
                .observe(getViewLifecycleOwner(), studyStatus -> {
                    Logger2.debug(TAG, "getViewLifecycleOwner" + studyStatus.enabled);
                    if (studyStatus.enabled) {
                        // 隐私授权成功，加载学习管理数据
                        mLlStudy.setVisibility(View.VISIBLE);
                        // Stops a second request while one is open, since this observer and
                        // onResume can both trigger checkCalPermissions.
                        if (mSimplePermission.isRequesting()) {
                            Logger2.info(TAG, "getData: Permission isOngoing");
                            return;
                        }
                        checkCalPermissions();
                    } else {
                        mLlStudy.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 本地加载日程和学习时长到card中
     */
    private void loadStudyCalData() {
        // Rows are read by the cached student and IM ids; a task id that is not a decimal long
        // makes Long.parseLong throw NumberFormatException.
        List<StudyCalendarTable> datas = StudyCalendarHelper.getInstance().queryByStudent(mStudentId, mImId);
        List<StudyTask> studyTaskList = new ArrayList<>();
        for (StudyCalendarTable data : datas) {
            StudyTask task = new StudyTask();
            task.taskId = Long.parseLong(data.getTaskId());
            task.taskUUId = data.getTaskUUId();
            task.childId = data.getStudentId();
            task.taskName = data.getTaskName();
            task.taskStatus = data.getTaskStatus();
            task.startTime = data.getStartTime();
            task.endTime = data.getEndTime();
            studyTaskList.add(task);
        }

        // duration card是否为空
        List<StudyDurationTable> mStudyTableList = StudyDurationHelper.getInstance()
                .queryAllStudyDatas(mStudentId, mImId);
        StudyTimeWindow studyDuration = new StudyTimeWindow();
        // Each row overwrites the same object, so the last row returned decides the bound values.
        for (StudyDurationTable bean : mStudyTableList) {
            studyDuration.setStartTime(bean.getTodayStudyTime());
            studyDuration.setEndTime(bean.getYesterdayTime());
            // Boolean.parseBoolean gives true only for "true" in any case; null or any other text
            // gives false.
            studyDuration.setEnabled(Boolean.parseBoolean(bean.getIsEmpty()));
        }
        // With no cached rows the card is still bound, with enabled forced to true.
        if (mStudyTableList.isEmpty()) {
            studyDuration.enabled = true;
        }
        mStudyDurationCard.bindStudyData(studyDuration);
        Logger2.debug(TAG, "loadLocalStudyCalDatas finish");
    }

    /**
     * Rebuilds the card list from scratch: calendar only when permitted, duration always, task
     * square only when that function is supported; then drops hidden cards and sorts.
     */
    private void orderCard() {
        mCards.clear();
        if (!isReject) {
            // 日历
            mCards.add(mStudyCalendarCard);
        }
        // 学习时长
        mCards.add(mStudyDurationCard);
        // 任务广场
        if (DataUtils.isFunctionSupport("task_square")) {
            mCards.add(mStudyTaskSquareCard);
        }
        int cardSize = mCards.size();
        // A card whose loaded sort order is 1000 or more is removed; i and cardSize both drop by
        // one so the card shifted into slot i is checked next. Example: orders [5, 1000, 2] remove
        // the middle card at i = 1, then i returns to 1 and checks the card with order 2.
        for (int i = 0; i < cardSize; i++) {
            mCards.get(i).loadSortOrder();
            if (mCards.get(i).getSortOrder() >= 1000) {
                mCards.remove(i);
                cardSize -= 1;
                i -= 1;
                mAdapter.notifyDataSetChanged();
            }
        }

        if (!mCards.isEmpty()) {
            if (mTvStudyContent.getVisibility() == View.GONE) {
                mTvStudyContent.setVisibility(View.VISIBLE);
            }
            // Ordered by BaseCard's compareTo, which the sort requires BaseCard to provide.
            Collections.sort(mCards);
            mAdapter.notifyDataSetChanged();
        } else {
            if (mTvStudyContent.getVisibility() == View.VISIBLE) {
                mTvStudyContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tiles come from the order saved under "STUDYSORDER" for the bound user, filtered to
     * supported functions; without a saved order the first NORMAL_LIST_NUM entries of the support
     * list are shown, which needs that list to hold at least that many items or get throws
     * IndexOutOfBoundsException.
     */
    private void showFunMenu(List<String> funs, boolean isDefault) {
        List<Item> items = new ArrayList<>();
        List<Item> sortTemps = new ArrayList<>();
        // isDefault is true only for the fallback list built in setStudySupportView.
        if (isDefault) {
            sortTemps = DataUtils.getSupportDefaultList(mContext, funs);
        } else {
            sortTemps = DataUtils.getSupportStudyAppList(mContext, funs);
        }
        Item moreItem = DataUtils.getMoreItem(mContext);
        String sortStr = SharedPreferencesUtils.getStringValueByUserId(mContext, bindUserId,
                bindImId, "STUDYSORDER");
        Logger2.info(TAG, "showFunMenu" + sortStr);
        if (sortStr != null && !sortStr.isEmpty()) {
            List<Item> modifiedTiles = DataUtils.getOrderFromString(sortStr, mContext, false);
            for (int i = 0; i < modifiedTiles.size(); i++) {
                if (DataUtils.isFunctionSupport(modifiedTiles.get(i).getmAppOtherName())) {
                    items.add(modifiedTiles.get(i));
                }
            }
            /** 已经排序的应用按照排序页面排序显示 */
        } else {
            for (int i = 0; i < NORMAL_LIST_NUM; i++) {
                items.add(sortTemps.get(i));
            }
        }
        FunctionMenuAdapter functionMenuAdapter = new FunctionMenuAdapter(mContext, items);
        functionMenuAdapter.setOnItemClickListener(this);
        updateTileLayoutManager(functionMenuAdapter);
        mRecyclerStudy.setAdapter(functionMenuAdapter);
        functionMenuAdapter.notifyDataSetChanged();
        // Reorders the cards after each tile refresh, so card visibility follows the latest
        // support reply.
        orderCard();
    }

    private void updateTileLayoutManager(FunctionMenuAdapter functionMenuAdapter) {
        GridLayoutManager layoutManager;
        // Replaces the non-scrolling manager set in initView with a plain four-column grid.
        layoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
        mRecyclerStudy.setLayoutManager(layoutManager);
    }

    /**
     * Do support magic home service
     *
     * @param isSpport has service
     */
    public void doSupportEduService(boolean isSpport) {
        Logger2.info(TAG, "doSupportEduService:" + isSpport);
        // Unsupported service shows the operation view in place of the study layout; supported
        // service does the reverse.
        if (!isSpport) {
            initOperationView();
            mLlStudy.setVisibility(View.GONE);
            mScrollFrameLayout.setVisibility(View.VISIBLE);
        } else {
            mLlStudy.setVisibility(View.VISIBLE);
            mScrollFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Init operation view
     */
    public void initOperationView() {
        // Each call creates a new view; the observer clears the frame and adds the view only when
        // it reports at least one floor, so an empty result leaves the frame empty.
        mOperationLinearView = OperationApi.createOperationLinearView(mContext);
        mOperationLinearView.bindFragmentViewModel(this)
                .observe(
                        this,
                        operationView -> {
                            if (operationView != null) {
                                int size = operationView.getFloorCount();
                                mScrollFrameLayout.removeAllViews();

                                if (size > 0) {
                                    mScrollFrameLayout.addView(mOperationLinearView);
                                }
                                Logger2.info(TAG, "initOperationView my operation card addView");
                            } else {
                                Logger2.info(TAG, "initOperationView my operation card is null");
                            }
                        });
        mOperationLinearView.setOrientation(LinearLayout.VERTICAL);
        mOperationLinearView.loadOperation(EDU_OPERATION_TYPE, "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the fragment is not attached yet; onCreateView returns no view in that
        // case.
        mContext = getActivity();
        mStudyPresenter = new StudyPresenter(this);
        if (AccountLoginClient.getInstance().getCurBindAccountInfo() != null) {
            bindUserId = AccountLoginClient.getInstance().getCurBindAccountInfo().getBindingUserId();
            bindImId = AccountLoginClient.getInstance().getCurBindAccountInfo().getImId();
        }
        mStudyCalendarCard = new StudyCalendarCard(
                new CardLayoutBinder.CardBuilder(mContext, true), mContext);
        mStudyDurationCard = new StudyDurationCard(
                new CardLayoutBinder.CardBuilder(mContext, true), mContext);
        mStudyTaskSquareCard = new StudyTaskSquareCard(
                new CardLayoutBinder.CardBuilder(mContext, true), mContext);
        // Cached user and IM ids key the local calendar and duration rows read and written by this
        // fragment.
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        BindingAccount curBindAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (curBindAccount != null) {
            // Left at 0 when no account is bound; saved as text alongside cached rows.
            mDeviceModelId = curBindAccount.getDeviceModelId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (inflater == null || mContext == null) {
            Logger2.error(TAG, "onCreateView -> get null params");
            return null;
        }
        mBaseView = inflater.inflate(R.layout.fragment_study, container, false);
        // When hosted by MainActivity the inflated view is also registered as page 1 of its view
        // pager.
        if (getActivity() instanceof MainActivity) {
            CustomHwViewPager currentViewPager = ((MainActivity) getActivity()).getViewPager();
            if (currentViewPager != null) {
                currentViewPager.addPageView(1, mBaseView);
            }
        }
        initView(mBaseView);
        return mBaseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each request disposable is disposed only if set, since getData may never have run.
        if (mAsyncStudyTaskDisposable != null) {
            mAsyncStudyTaskDisposable.dispose();
        }
        if (mEduDurationDisposable != null) {
            mEduDurationDisposable.dispose();
        }
        if (mEduSupportFunDisposable != null) {
            mEduSupportFunDisposable.dispose();
        }
        if (mEduTaskSquareDisposable != null) {
            mEduTaskSquareDisposable.dispose();
        }
        if (mEduViewModel != null) {
            mEduViewModel.cancelRequest();
        }
    }

    @Override
    public void onItemClick(Item studyItem) {
        // Task square taps are reported before the common open step.
        if ("task_square".equals(studyItem.getmAppOtherName())) {
            DataUtils.reportTaskSquareAction("task_square_icon");
        }
        DataUtils.opStudyActivity(studyItem, mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the consent state created in initView; with consent given, each resume re-runs the
        // permission check and so reloads data and rebuilds the cards.
        StudyStatus operOrAuthChooseRes = this.mEduViewModel.getLiveData().getValue();
        if (operOrAuthChooseRes != null && operOrAuthChooseRes.enabled) {
            // 本次页面显示时，已完成隐私政策授权，加载学习管理数据
            checkCalPermissions();
        } else {
            Logger2.info(TAG, "No privacy consent, no data loaded");
        }
    }

    /**
     * Only repeats the presenter requests; the card order is left as it is.
     */
    public void refreshData() {
        Logger2.debug(TAG, "refreshData");
        getData();
    }

    @Override
    public void setStudyTaskSquareView(SquareTaskState data) {
        if (mStudyTaskSquareCard != null) {
            mStudyTaskSquareCard.bindTaskData(data);
        }
    }

    @Override
    public void setStudySupportView(List<String> data) {
        boolean isDefault = false;
        // A null reply falls back to seven built-in function ids and switches showFunMenu to the
        // default support list.
        if (data == null) {
            Logger2.debug(TAG, "setStudySupportView");
            data = new ArrayList<>();
            data.add("study_task_function");
            data.add("arithmetic_correction");
            data.add("wrong_question_book");
            data.add("study_analyze_function");
            data.add("photograph_homework");
            data.add("paper_erasure");
            data.add("paper_information");
            isDefault = true;
        }
        // 初始化
        showFunMenu(data, isDefault);
    }

    @Override
    public void setStudyDurationView(StudyTimeWindow studyTimeWindowBean) {
        // The window is dereferenced, so it must not be null; it is bound and then stored per
        // device model, student and IM id for loadStudyCalData to read back.
        Logger2.debug(TAG, "setStudyDurationView" + studyTimeWindowBean.enabled);
        // 将获取的数据加载到studyduration
        mStudyDurationCard.bindStudyData(studyTimeWindowBean);
        StudyDurationHelper.getInstance()
                .insertStudyTask(String.valueOf(mDeviceModelId), mStudentId, mImId, studyTimeWindowBean);
    }

    @Override
    public void setStudyCalendarData(StudyTaskList task) {
        // The task list must not be null; it updates the calendar card and is saved under the same
        // device, student and IM keys.
        Logger2.debug(TAG, "setStudyCalendarData=" + task.completed);
        mStudyCalendarCard.updateCard(task);
        StudyCalendarHelper.getInstance().saveStudyTask(String.valueOf(mDeviceModelId), mStudentId, mImId, task);
    }

    /**
     * Disables scrolling in both directions, so the card list is laid out without scrolling on its
     * own.
     */
    public static class MyLinearLayoutManager extends LinearLayoutManager {

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }
}
