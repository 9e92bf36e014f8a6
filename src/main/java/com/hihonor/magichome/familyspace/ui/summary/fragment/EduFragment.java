/*
 * Renders the study tab of a family member's summary as one RecyclerView feed. The feed items are
 * grouped by EduFeedType in a SimpleFeedSource, and refreshFeedData pushes them to an LAdapter.
 * Data flows one way: the current member from FamilyMemberSummaryVM makes EduVM load that member's
 * education devices. That result picks an operation floor, then gates the rest on the privacy
 * component before functions, the device icon row and the card order are loaded. The card order
 * decides which task, duration and task square loads start, and their results fill entries of the
 * CARD_LIST group keyed by Card. Shared mutable state includes functionItemData with
 * selectedDeviceIndex, the task square flag, and a no-device card that is either cached or pending
 * until the asynchronous operation result arrives. Cards can be dragged to reorder them, and the
 * new order is saved through EduVM when the drag ends.
 */
package com.hihonor.magichome.familyspace.ui.summary.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.parent.bean.FunctionItemBean;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.FragmentFaSpCommonBinding;
import com.hihonor.magichome.familyspace.device.IFDevice;
import com.hihonor.magichome.familyspace.device.impl.PadDevice;
import com.hihonor.magichome.familyspace.device.impl.PhoneDevice;
import com.hihonor.magichome.familyspace.device.product.PadProduct;
import com.hihonor.magichome.familyspace.device.product.PhoneProduct;
import com.hihonor.magichome.familyspace.domain.bean.DeviceButtonGroupComponent;
import com.hihonor.magichome.familyspace.domain.bean.EduCardComponent;
import com.hihonor.magichome.familyspace.domain.bean.EduDurationComponent;
import com.hihonor.magichome.familyspace.domain.bean.EduPrivacyComponent;
import com.hihonor.magichome.familyspace.domain.bean.EduTaskComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyCurrentMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberEduDevice;
import com.hihonor.magichome.familyspace.domain.bean.FunctionComponentNew;
import com.hihonor.magichome.familyspace.domain.bean.SelectTabComponent;
import com.hihonor.magichome.familyspace.domain.bean.SquareCardComponent;
import com.hihonor.magichome.familyspace.helper.SimplePermission;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.card.PtDeviceClickParam;
import com.hihonor.magichome.familyspace.ui.device.context.DeviceContextUtils;
import com.hihonor.magichome.familyspace.ui.element.PtCardGroup;
import com.hihonor.magichome.familyspace.ui.type.EduFeedType;
import com.hihonor.magichome.familyspace.ui.vh.DeviceFunctionListCardVH;
import com.hihonor.magichome.familyspace.ui.vh.DeviceIconNameVH;
import com.hihonor.magichome.familyspace.ui.vh.EduDurationVH;
import com.hihonor.magichome.familyspace.ui.vh.EduEditButtonVH;
import com.hihonor.magichome.familyspace.ui.vh.EduNoDeviceCardVH;
import com.hihonor.magichome.familyspace.ui.vh.EduTaskAllCardVH;
import com.hihonor.magichome.familyspace.ui.vh.EduTaskSquareCardVH;
import com.hihonor.magichome.familyspace.ui.vh.FunctionVH;
import com.hihonor.magichome.familyspace.ui.vh.SubHeaderVH;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.impl.AddNewStudyTaskWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.EduStudyAnalyzeWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.TaskSquareCardWidget;
import com.hihonor.magichome.familyspace.util.DeviceListDiffUtil;
import com.hihonor.magichome.familyspace.vm.DataViewModel;
import com.hihonor.magichome.familyspace.vm.EduVM;
import com.hihonor.magichome.familyspace.vm.FamilyMemberSummaryVM;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentHelperEduDeviceItemBean;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class EduFragment extends BaseFragment {
    private static final String TAG = "EduFragment";

    /**
     * Set in onCreateView from the already inflated root; getStateContainer, setupFeedView and
     * every scroll helper dereference it, so they may only run after onCreateView has returned.
     */
    public FragmentFaSpCommonBinding binding;
    public EduVM eduVm;
    public FamilyMemberSummaryVM summaryVm;
    /**
     * Holds every feed item keyed by EduFeedType and is created in setupFeedView from the full
     * list of EduFeedType values. Adding or removing groups changes nothing on screen until
     * refreshFeedData hands collectItems() to the adapter.
     */
    public SimpleFeedSource<EduFeedType> feedSource;
    public LAdapter adapter;
    /**
     * Created in bindOperationView during initView, so it is null before then; onResume checks for
     * that, while onFamilyMemberDeviceChanged assumes initView has already run.
     */
    public OperationLinearView operationView;
    /**
     * Tracks the calendar permission request; its isRequesting() flag stops loadEduTaskData and
     * loadTaskSquareData from starting while a request is still open.
     */
    public final SimplePermission permission = new SimplePermission();
    /**
     * Lets the first onResume skip the reload, because the initial data already arrives through
     * the observers registered in initData; later resumes reload functions and card order.
     */
    public boolean firstResume = true;
    /**
     * Starts as true and is recomputed on each member change. It feeds both the operation floor
     * choice in onFamilyMemberDeviceChanged and the add-device button visibility in
     * showNoEduDevice.
     */
    public boolean watchDeviceEmpty = true;
    /**
     * Cached no-device card built when the operation view reports at least one floor, and reset to
     * null when it reports none; setOperationViewVisible(true) adds it directly when present.
     */
    public EduNoDeviceCardVH.ItemViewData noDeviceItem;
    /**
     * Pending one-shot request to show the no-device card once the operation result arrives. It is
     * set by setOperationViewVisible(true) when no card is cached, and cleared after it runs or
     * when the card is hidden.
     */
    public Consumer<EduNoDeviceCardVH.ItemViewData> noDeviceCallback;
    /**
     * Both calendar permissions are requested together before education tasks are loaded; only the
     * granted callback triggers loadEduTask.
     */
    public static final String[] CALENDAR_PERMISSIONS = {
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"
    };
    /**
     * One shared view-data object backs the whole DEVICE_FUNCTION_LIST group. showDeviceList
     * replaces its device icons (with the add item last) and buildFunctionItems replaces its
     * function grid, and both re-add the same instance to the feed.
     */
    public final DeviceFunctionListCardVH.DeviceFunctionItemViewData functionItemData = new DeviceFunctionListCardVH.DeviceFunctionItemViewData();
    // 默认选中第一个设备
    public int selectedDeviceIndex = 0;
    // 是否支持作业广场
    public boolean supportTaskSquare = false;
    public boolean deviceSelected = false; // 标记设备已被点击选择

    @Override
    public int getResId() {
        return R.layout.fragment_fa_sp_common;
    }

    @Override
    public void initData() {
        // EduVM is scoped to this fragment. Each observer below except pageEvent uses
        // getViewLifecycleOwner(), which only works while the fragment view exists, so this must
        // run after onCreateView; pageEvent is bound to the fragment itself instead.
        eduVm = new ViewModelProvider(this).get(EduVM.class);
        // FamilyMemberSummaryVM comes from the activity, so the current member, selected family
        // id, tab selection and add-device button state are shared with the other tabs hosted by
        // the same activity.
        summaryVm = new ViewModelProvider(requireActivity()).get(FamilyMemberSummaryVM.class);
        // 页面事件
        eduVm.pageEvent.getLiveData().observe(this, pair -> onPageEvent(pair));
        // 当前家庭成员
        summaryVm.currentMemberData.getLiveData().observe(getViewLifecycleOwner(), data -> onCurrentMemberChanged(data));
        // 守护区家庭成员设备
        eduVm.eduDevice.getLiveData().observe(getViewLifecycleOwner(), data -> onFamilyMemberDeviceChanged(data));
        // 隐私协议
        eduVm.eduPrivacy.getLiveData().observe(getViewLifecycleOwner(), data -> onPrivacyChanged(data));
        // 显示底部卡片
        eduVm.cardSort.getLiveData().observe(getViewLifecycleOwner(), d -> showEduCards(d));
        // 作业任务
        eduVm.eduTask.getLiveData().observe(getViewLifecycleOwner(), d -> onEduTaskComponent(d));
        // 学习时长
        eduVm.eduDuration.getLiveData().observe(getViewLifecycleOwner(), d -> onEduDurationComponent(d));
        // 作业广场
        eduVm.squareCard.getLiveData().observe(getViewLifecycleOwner(), d -> onSquareCardComponent(d));
        // tab 选中事件
        summaryVm.selectTabData.getLiveData().observe(getViewLifecycleOwner(), d -> onSelectTab(d));
        // 设备功能
        eduVm.eduFunction.getLiveData().observe(getViewLifecycleOwner(), d -> onFunctionComponent(d));
        // 读取功能特性
        eduVm.featureFunction.getLiveData().observe(getViewLifecycleOwner(), d -> updateTaskSquareFlag(d));
    }

    /**
     * Forwards the event and its page context to the base class, which draws loading or error
     * states into the container returned by getStateContainer.
     */
    private void onPageEvent(Pair<Event, PageContext> d) {
        showPageState(d.first, d.second);
    }

    @Override
    public ViewGroup getStateContainer() {
        return binding.exceptionHookView;
    }

    @Override
    public void initView() {
        // Besides building the feed, this creates operationView, so initView has to precede the
        // first device result that calls loadOperation.
        setupFeedView();
    }

    /**
     * 初始化FeedView
     */
    private void setupFeedView() {
        // --- 1. 初始化 FeedSource ---
        feedSource = new SimpleFeedSource<>(Arrays.asList(EduFeedType.values()));
        // --- 2. 初始化 Adapter ---
        adapter = new LAdapter();
        binding.feedView.setItemAnimator(null);
        // 绑定拖拽卡片事件
        itemTouchHelper.attachToRecyclerView(binding.feedView);
        // The decoration is given the same item list the source exposes, so spacing follows the
        // feed groups rather than adapter positions alone.
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.feedView.setAdapter(adapter);
        // Created last, after the adapter is attached, so an early operation result can already
        // reach the feed through setOperationViewVisible and the no-device callback.
        bindOperationView();
    }

    public final void bindOperationView() {
        operationView = OperationApi.createOperationLinearView(getActivity());
        // Operation results are observed with the fragment as owner and delivered to
        // onOperationResult, which prepares or clears the no-device card.
        operationView.bindFragmentViewModel(this).observe(this, this::onOperationResult);
    }

    /**
     * Meets setOperationViewVisible halfway. If the fragment asked to show the no-device card
     * before any result came in, the stored callback shows the new card now. Otherwise the card is
     * only cached for the next setOperationViewVisible(true). A null result leaves both the cache
     * and the callback untouched.
     */
    public final void onOperationResult(ResultObserver resultObserver) {
        if (resultObserver != null) {
            int floorCount = resultObserver.getFloorCount();
            LogUtil.logInfo(TAG, "Show operation floorInfoSize " + floorCount);
            // Example: with floorCount 3 the card is rebuilt and cached; with floorCount 0 the
            // cache is dropped, so a later show request only registers the callback again.
            if (floorCount > 0) {
                noDeviceItem = new EduNoDeviceCardVH.ItemViewData();
                noDeviceItem.outRect = new Rect(0, 0, 0, 0);
                ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
                iconInfo.iconRes = R.drawable.icsvg_public_contacts_filled;
                iconInfo.iconColor = R.color.colorPrimaryInverse;
                iconInfo.backgroundColor = R.color.colorActivated;
                // The operation view itself becomes the child content of the no-device card, so
                // the card shows whatever floors the operation view loaded.
                noDeviceItem.childView = operationView;
                // The callback runs at most once per request; clearing it prevents a later result
                // from adding the card a second time.
                if (noDeviceCallback != null) {
                    noDeviceCallback.accept(noDeviceItem);
                    noDeviceCallback = null;
                }
            } else {
                // Without floors there is nothing to show, so the next
                // setOperationViewVisible(true) will wait for another result instead of adding a
                // card.
                noDeviceItem = null;
            }
        }

    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState
    ) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A null root would leave binding unset and break every method that touches binding, so it
        // fails here with an exception instead of later.
        if (rootView == null) {
            throw new IllegalArgumentException("rootView is null");
        }
        // Binds to the view the base class already inflated rather than inflating a second time.
        binding = DataBindingUtil.bind(rootView);
        return rootView;
    }

    /**
     * Expects a non-null component; getFamilyMemberDevice() may be null, which counts as having no
     * watch.
     */
    public final void onCurrentMemberChanged(FamilyCurrentMemberInfoComponent currentMember) {
        // 记录是否没有手表设备，用于判断是否展示添加设备卡片
        FamilyMemberDevice familyMemberDevice = currentMember.getFamilyMemberDevice();
        // Example: a null member device or one whose watch list is empty gives true; one watch in
        // the list gives false.
        watchDeviceEmpty = familyMemberDevice == null || ListUtil.isEmpty(familyMemberDevice.getWatchList());
        LogUtil.logInfo(TAG, "mCurrentFamilyMember isWatchDeviceEmpty:" + watchDeviceEmpty);
        // The loaded devices come back through the eduDevice observer, which calls
        // onFamilyMemberDeviceChanged.
        eduVm.loadEduDevices(currentMember);
    }

    /**
     * Picks an operation floor code, then either shows the no-device layout or moves on to the
     * privacy gate. Example: null data loads 27000 and then shows the no-device layout. If the
     * member has a watch but no other devices, the second branch loads 28000. If there are
     * education devices, no watch and hasDeviceButNoEduDevice() is false, neither code is loaded.
     */
    public final void onFamilyMemberDeviceChanged(FamilyMemberEduDevice data) {
        LogUtil.logInfo(TAG, "mFamilyMemberEduDevice observe " + watchDeviceEmpty);
        // 根据设备情况查询运营位
        if (data == null || (data.isEmptyDevice() && watchDeviceEmpty)) {
            operationView.loadOperation("27000", "");
            LogUtil.logInfo(TAG, "queryFloorList 27000");
        } else if (data.hasDeviceButNoEduDevice() || !watchDeviceEmpty) {
            operationView.loadOperation("28000", "");
            LogUtil.logInfo(TAG, "queryFloorList 28000");
        }
        // Without education devices nothing else on this page can load, so the no-device layout
        // replaces the feed and the method stops.
        if (data == null || data.isEmptyEduDevice()) {
            showNoEduDevice(data);
            return;
        }
        // If privacy is not known yet it is requested, and onPrivacyChanged later re-enters
        // handlePrivacyAndLoad with the device value stored here. Whichever of the two observers
        // fires second finds the other value cached.
        EduPrivacyComponent privacyData = eduVm.eduPrivacy.getLiveData().getValue();
        if (privacyData == null) {
            eduVm.loadPrivacy();
            return;
        }
        handlePrivacyAndLoad(data, privacyData);
    }

    /**
     * Dereferences d.isAgree, so the privacy live data must not post null; it reads the latest
     * device value and runs the same gate as the device observer.
     */
    public final void onPrivacyChanged(EduPrivacyComponent d) {
        LogUtil.logInfo(TAG, "initData: mEduPrivacyComponent " + d.isAgree);
        FamilyMemberEduDevice data = eduVm.eduDevice.getLiveData().getValue();
        handlePrivacyAndLoad(data, d);
    }

    /**
     * Central gate before any education data is loaded: both values must be present and there must
     * be education devices. Without privacy consent the user is sent to the care tab; with consent
     * the add-device UI is hidden and functions, card order and the device row start loading.
     */
    public final void handlePrivacyAndLoad(FamilyMemberEduDevice eduDevice, EduPrivacyComponent privacy) {
        if (eduDevice == null || privacy == null) {
            return;
        }
        if (eduDevice.isEmptyEduDevice()) {
            return;
        }
        if (!privacy.isAgree) {
            // 跳转至关爱页面
            summaryVm.selectTab("/familyspace/care");
            return;
        }
        // 隐去添加设备
        setOperationViewVisible(false);
        // 隐藏添加设备按钮
        summaryVm.setAddDeviceButtonVisible(new androidx.core.util.Pair<>(false, "Edu"));
        // Refreshed before the asynchronous load so the removed groups vanish from the screen
        // right away.
        refreshFeedData();
        // Without any devices there are no bind user ids, so functions, card order and the device
        // row are not requested.
        if (eduDevice.isEmptyDevice()) {
            return;
        }
        // Keeps only the devices marked selected and maps them to their bind user ids; the result
        // may be empty if none are selected.
        List<String> userList = eduDevice.getDevice().stream().filter(EduFragment::isEduEnabledForInit)
                .map(EduFragment::bindUserIdForInit)
                .collect(Collectors.toList());
        // initEduDevices runs on an io thread and starts the function load. Its result is then
        // handed on the main thread to afterEduDeviceLoad, which touches feedSource and views, so
        // that step must stay on the main thread.
        Observable.fromCallable(() -> initEduDevices(userList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> afterEduDeviceLoad(eduDevice, result))
                .subscribe();
    }

    /**
     * Only starts the load through EduVM, whose data arrives later via the eduFunction observer.
     * The returned true just carries the chain on to the next step.
     */
    public final Boolean initEduDevices(List<String> userList) throws Exception {
        eduVm.loadFunction(getContext(), userList, true);
        return true;
    }

    /**
     * Requesting the card sort for the device's family leads to showEduCards through the cardSort
     * observer, and the device row is rebuilt synchronously here. Returns the incoming result
     * unchanged for the flatMap.
     */
    public final ObservableSource afterEduDeviceLoad(FamilyMemberEduDevice eduDevice,
            Boolean result) throws Throwable {
        eduVm.loadCardSort(eduDevice.getFamilyId(), false);
        DeviceButtonGroupComponent component = buildDeviceButtonGroup(eduDevice);
        showDeviceList(component);
        return Observable.just(result);
    }

    public final void onSelectTab(SelectTabComponent data) {
        // 只有学习参与事件回调
        if (!TextUtils.equals("/familyspace/study", data.tabName)) {
            return;
        }
        // no 守护区数据 return
        FamilyMemberEduDevice eduData = eduVm.eduDevice.getLiveData().getValue();
        if (eduData == null || eduData.isEmptyEduDevice()) {
            return;
        }
        EduPrivacyComponent eduPrivacyComponent = eduVm.eduPrivacy.getLiveData().getValue();
        // 是否同意隐私协议
        if (eduPrivacyComponent != null && eduPrivacyComponent.isAgree) {
            return;
        }
        eduVm.loadPrivacy();
    }

    /**
     * Called only from the granted branch of the calendar permission request; loads tasks for the
     * selected devices, and the result returns through onEduTaskComponent.
     */
    public final void onCalendarPermissionGranted() {
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            return;
        }
        List<String> userList = eduDevice.getDevice().stream().filter(EduFragment::isEduEnabledForPermission)
                .map(EduFragment::bindUserIdForPermission)
                .collect(Collectors.toList());
        eduVm.loadEduTask(userList);
    }

    public final void onEduTaskClick(FamilyMemberEduDevice eduDevice) {
        showAddStudyTask(eduDevice);
    }

    public final void onDurationClick(FamilyMemberEduDevice eduDevice) {
        showStudyAnalyzeWidget(eduDevice);
    }

    public final void onTaskSquareClick(FamilyMemberEduDevice eduDevice,
            EduTaskSquareCardVH.ItemViewData itemViewData) {
        // The square card's own isEmpty flag becomes the widget's add-task mode.
        showTaskSquareWidget(eduDevice, itemViewData.squareCardComponent.isEmpty);
    }

    /**
     * Rebuilds the feed as the no-device state: every group is removed, the no-device card is
     * shown now or when the operation result arrives, and the add-device button state is posted.
     */
    public final void showNoEduDevice(FamilyMemberEduDevice eduDevice) {
        LogUtil.logInfo(TAG, "no edu device");
        // 没有守护区设备
        clearAllFeeds();
        setOperationViewVisible(true);
        // With null data the button is shown under the "Edu" tag. Otherwise it shows only when the
        // member has no devices at all and no watch. Example: no education device but one watch
        // gives false.
        if (eduDevice == null) {
            LogUtil.logInfo(TAG, "no any device");
            // 总设备为空时显示添加设备按钮
            summaryVm.setAddDeviceButtonVisible(new androidx.core.util.Pair<>(true, "Edu"));
        } else {
            LogUtil.logInfo(TAG, "no edu device &&  is family device empty:" + eduDevice.isEmptyDevice() + "  is watch empty:" + watchDeviceEmpty);
            summaryVm.setAddDeviceButtonVisible(new androidx.core.util.Pair<>(eduDevice.isEmptyDevice() && watchDeviceEmpty, "EduFragment"));
        }
        refreshFeedData();
    }

    /**
     * Removes the group of every EduFeedType, including NO_DEVICE, which
     * setOperationViewVisible(true) may add back right after.
     */
    public final void clearAllFeeds() {
        Arrays.stream(EduFeedType.values()).forEach(type -> removeFeedType(type));
    }

    public final void removeFeedType(EduFeedType type) {
        feedSource.removeGroup(type);
    }

    /**
     * Hiding removes the card and the pending callback. Showing adds the cached card at once, or
     * leaves a callback for onOperationResult when no card has been cached yet.
     */
    public final void setOperationViewVisible(boolean isShow) {
        LogUtil.logInfo(TAG, "setOperationViewVisible: isShow " + isShow);
        if (!isShow) {
            // 移除“添加设备”卡片
            feedSource.removeGroup(EduFeedType.NO_DEVICE);
            noDeviceCallback = null;
            return;
        }
        if (noDeviceItem == null) {
            // No cached card yet, so the card will be added when the next operation result with
            // floors arrives.
            noDeviceCallback = data -> showNoDeviceCard(data);
        } else {
            feedSource.addData(EduFeedType.NO_DEVICE, noDeviceItem);
            noDeviceCallback = null;
        }
    }

    /**
     * Runs from the operation result rather than from a feed rebuild, so it must refresh the
     * adapter itself.
     */
    public final void showNoDeviceCard(EduNoDeviceCardVH.ItemViewData data) {
        feedSource.addData(EduFeedType.NO_DEVICE, data);
        refreshFeedData();
    }

    /**
     * Triggered by each new card order. It does nothing until the current member has a device
     * component, then writes the title, the card list and the edit button, in that order, before
     * one refresh.
     */
    public final void showEduCards(EduCardComponent component) {
        FamilyCurrentMemberInfoComponent member = summaryVm.currentMemberData.getLiveData().getValue();
        if (member == null || member.getFamilyMemberDevice() == null) {
            return;
        }
        FamilyMemberDevice device = member.getFamilyMemberDevice();
        addSubHeader();
        loadCardList(component);
        addEditButton(device);
        refreshFeedData();
    }

    public final void addSubHeader() {
        // The title is created with an empty nickname and an empty second text.
        String nickName = "";
        SubHeaderVH.ItemViewData headerItem = SubHeaderVH.ItemViewData.create(nickName, "");
        feedSource.addData(EduFeedType.TITLE, headerItem);
    }

    public final void onEduDurationComponent(EduDurationComponent d) {
        // Refreshes on its own because duration data arrives independently of the card order.
        showDurationCard(d);
        refreshFeedData();
    }

    /**
     * Stores the duration card in the CARD_LIST group under Card.EDU_DURATION, replacing any
     * earlier entry. Losing the education devices switches the page back to the no-device layout.
     */
    public final void showDurationCard(EduDurationComponent data) {
        LogUtil.logDebug(TAG, "showCard showEduDuration: ");
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            showNoEduDevice(eduDevice);
            return;
        }
        EduDurationVH.ItemViewData itemV = new EduDurationVH.ItemViewData();
        Card card = Card.EDU_DURATION;
        itemV.card = card;
        itemV.tTimeLong = data.todayStudyTime;
        itemV.yTimeLong = data.yesterdayTime;
        itemV.isEmpty = data.isEmpty;
        itemV.onClick = () -> {
            onDurationClick(eduDevice);
        };
        // The card is disabled whenever the add-device button is hidden, which
        // handlePrivacyAndLoad does once consent is given.
        itemV.disable = !summaryVm.isAddDeviceButtonVisible();
        // The group only exists after loadCardList has run; when it is missing the built item is
        // dropped.
        PtCardGroup cardGroup = feedSource.getGroup(EduFeedType.CARD_LIST, PtCardGroup.class);
        if (cardGroup != null) {
            cardGroup.getItemsByCard().put(card, itemV);
        }
    }

    public final void onEduTaskComponent(EduTaskComponent d) {
        showTaskCard(d);
        refreshFeedData();
    }

    /**
     * Needs a non-null item whose list is non-null, since the debug log calls toString on it;
     * stores the task card under Card.EDU_TASK.
     */
    public final void showTaskCard(EduTaskComponent item) {
        LogUtil.logDebug(TAG, "getEduTaskComponentFlowable: showTask");
        LogUtil.logDebug(TAG, "showCard showTask: " + item.list.toString());
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            showNoEduDevice(eduDevice);
            return;
        }
        EduTaskAllCardVH.ItemViewData itemV = new EduTaskAllCardVH.ItemViewData();
        Card card = Card.EDU_TASK;
        itemV.card = card;
        itemV.eduTaskComponent = item;
        // The add-device button visibility is passed on as the migration flag, as onAddDeviceClick
        // does for its navigation.
        itemV.isFinishMigrate = summaryVm.isAddDeviceButtonVisible();
        itemV.onClick = () -> {
            onEduTaskClick(eduDevice);
        };
        PtCardGroup cardGroup = feedSource.getGroup(EduFeedType.CARD_LIST, PtCardGroup.class);
        if (cardGroup != null) {
            cardGroup.getItemsByCard().put(card, itemV);
        }
    }

    public final void onSquareCardComponent(SquareCardComponent d) {
        showSquareCard(d);
        refreshFeedData();
    }

    /**
     * Stores the task square card under Card.TASK_SQUARE. It is skipped when supportTaskSquare is
     * false, which depends on the featureFunction result having been observed first.
     */
    public final void showSquareCard(SquareCardComponent data) {
        LogUtil.logDebug(TAG, "showCard showSquareCard invoked");
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            showNoEduDevice(eduDevice);
            return;
        }
        if (!supportTaskSquare) {
            LogUtil.logDebug(TAG, "showSquareCard return");
            return;
        }
        EduTaskSquareCardVH.ItemViewData itemV = new EduTaskSquareCardVH.ItemViewData();
        itemV.squareCardComponent = data;
        itemV.onClick = () -> {
            onTaskSquareClick(eduDevice, itemV);
        };
        PtCardGroup cardGroup = feedSource.getGroup(EduFeedType.CARD_LIST, PtCardGroup.class);
        if (cardGroup != null) {
            cardGroup.getItemsByCard().put(Card.TASK_SQUARE, itemV);
        }
        refreshFeedData();
    }

    /**
     * Appends one icon per device in the group's own order, all with the same right margin.
     */
    public final void addGroupDevices(int margin, List<DeviceIconNameVH.DeviceItemViewData> itemDataList, DeviceButtonGroupComponent.FDeviceGroup group) {
        group.deviceList.forEach(device -> {
            addDeviceIcon(group, margin, itemDataList, device);
        });
    }

    /**
     * Builds one icon item from the group's product and the device. The click data comes from
     * PtDeviceClickParam, and the shown name and binder id come from the device itself.
     */
    public final void addDeviceIcon(DeviceButtonGroupComponent.FDeviceGroup group, int margin, List<DeviceIconNameVH.DeviceItemViewData> itemDataList, IFDevice familyDevice) {
        PtDeviceClickParam ptDeviceClickParam = PtDeviceClickParam.getPtDeviceClickParamsByIFDevice(familyDevice);
        DeviceIconNameVH.DeviceItemViewData itemData = new DeviceIconNameVH.DeviceItemViewData();
        itemData.iconInfo = createIconInfo(group.prd.getIcon(), R.color.magic_gray_5);
        // Margin only on the right side, so neighbouring icons are spaced by iconMargin.
        itemData.outRect = new Rect(0, 0, margin, 0);
        itemData.id = group.prd.getId();
        itemData.num = 1;
        itemData.ptDeviceClickParam = ptDeviceClickParam;
        itemData.name = familyDevice.getDeviceName();
        itemData.deviceUrl = ptDeviceClickParam.deviceUrl;
        itemData.onClick = (view) -> onDeviceIconClick(familyDevice, itemData, view);
        // binderUserId holds the device id; refreshFunction and the header and function click
        // handlers read it as the selected device's id.
        itemData.binderUserId = familyDevice.getDeviceId();
        itemData.watchDeviceId = ptDeviceClickParam.deviceId;
        // Stored after the other fields are filled; sameUniqueId and matchesUniqueId compare items
        // through getUniqueId().
        itemData.uniqueId = itemData.getUniqueId(); // 初始化唯一标识
        itemDataList.add(itemData);
    }

    /**
     * Builds the fixed icon style: a 20dp icon in colorPrimary on a 32dp background. color1 only
     * sets the tint, and the add-device item passes 0 for it.
     */
    public final ViewUtils.IconInfo createIconInfo(int icon, int color1) {
        ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
        iconInfo.iconSize = R.dimen.dp_20;
        iconInfo.iconColor = R.color.colorPrimary;
        iconInfo.tintColor = color1;
        iconInfo.iconRes = icon;
        iconInfo.backgroundColor = R.color.magic_control_normal_2;
        iconInfo.backgroundSize = R.dimen.dp_32;
        return iconInfo;
    }

    public final void onDeviceIconClick(IFDevice familyDevice,
            DeviceIconNameVH.DeviceItemViewData itemData,
            View view) {
        selectDevice(view, familyDevice, itemData);
    }

    /**
     * Reports the click, marks the clicked icon as the single selected one, and loads functions
     * for its bind user id. Example: with icons [A, B, add], clicking B finds index 1, so only B
     * is selected. An item with no matching uniqueId falls back to index 0.
     */
    public final void selectDevice(View view, IFDevice familyDevice, DeviceIconNameVH.DeviceItemViewData itemData) {
        if (familyDevice == null) {
            return;
        }
        LinkedHashMap<String, String> reportParams = new LinkedHashMap<>();
        reportParams.put("deviceCategory", familyDevice.getDeviceCategory());
        HAUtil.reportEvent("010003175", "clickDevice", reportParams);
        LogUtil.logDebug(TAG, "clickDeviceIcon not ChildWatchDevice");
        selectedDeviceIndex = functionItemData.getDeviceList().stream()
                .filter(item -> sameUniqueId(itemData, item))
                .findFirst()
                .map(item -> indexOfDevice(item))
                .orElse(0);
        // Selection is recomputed for every item from selectedDeviceIndex, so at most one item is
        // marked.
        functionItemData.getDeviceList().forEach(item -> updateSelection(item));
        functionItemData.getDeviceList().forEach(item -> logDeviceIconClick(item));
        String bindUserId = itemData.ptDeviceClickParam.bindUserId;
        String watchDeviceId = itemData.watchDeviceId;
        PtConfigParams ptParams = new PtConfigParams();
        ptParams.setExistChildWatch(TextUtils.isEmpty(watchDeviceId));
        ptParams.setExistParentDevice(TextUtils.isEmpty(bindUserId));
        ptParams.bindUserIdList.add(bindUserId);
        // The function list for this device comes back through the eduFunction observer and
        // rebuilds the grid in onFunctionComponent.
        eduVm.initFunctionLoad(getContext(), bindUserId);
        deviceSelected = true;
    }

    // 查找item在列表中的索引
    public final Integer indexOfDevice(DeviceIconNameVH.DeviceItemViewData item) {
        return functionItemData.getDeviceList().indexOf(item);
    }

    // 更新单个item的选中状态
    public final void updateSelection(DeviceIconNameVH.DeviceItemViewData item) {
        item.isSelected = functionItemData.getDeviceList().indexOf(item) == selectedDeviceIndex;
    }

    /**
     * Reuses the edit button item when the feed already has one and creates it only once. familyId
     * is refreshed each time, while isSupportTaskSquare is only updated when education devices
     * exist.
     */
    public final void addEditButton(FamilyMemberDevice familyMemberDevice) {
        EduEditButtonVH.ItemViewData data = feedSource.getData(EduFeedType.EDIT_BUTTON, EduEditButtonVH.ItemViewData.class);
        if (data == null) {
            data = new EduEditButtonVH.ItemViewData();
            feedSource.addData(EduFeedType.EDIT_BUTTON, data);
        }
        data.familyId = familyMemberDevice.getFamilyId();
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            return;
        }
        List<String> userList = eduDevice.getDevice().stream().filter(EduFragment::isEduEnabledForEditButton)
                .map(EduFragment::bindUserIdForEditButton)
                .collect(Collectors.toList());
        data.isSupportTaskSquare = supportTaskSquare;
    }

    /**
     * Replaces the stored card order with the new list (a null list leaves it empty) and starts
     * the data load for each known card type. Cards outside the three cases only keep their
     * position. The loads answer through the observers, whose show methods fill getItemsByCard.
     */
    public final void loadCardList(EduCardComponent component) {
        PtCardGroup cardGroup = feedSource.getGroup(EduFeedType.CARD_LIST, PtCardGroup.class);
        if (cardGroup == null) {
            cardGroup = new PtCardGroup();
            feedSource.addGroup(EduFeedType.CARD_LIST, cardGroup);
        }
        cardGroup.getCards().clear();
        if (component.list != null) {
            cardGroup.getCards().addAll(component.list);
            LogUtil.logDebug(TAG, "loadCardList: " + component.list.toString());

            for (Card card : component.list) {
                switch (card) {
                    case EDU_TASK:
                        loadEduTaskData();
                        break;
                    case EDU_DURATION:
                        loadEduDurationData();
                        break;
                    case TASK_SQUARE:
                        loadTaskSquareData();
                        break;
                }
            }
        }
    }

    /**
     * Requests duration data for the selected devices' bind user ids; nothing is requested without
     * education devices.
     */
    public final void loadEduDurationData() {
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            return;
        }
        List<String> userList = eduDevice.getDevice().stream().filter(EduFragment::isEduEnabledForDuration)
                .map(EduFragment::bindUserIdForDuration)
                .collect(Collectors.toList());
        eduVm.loadEduDuration(userList);
    }

    /**
     * Task data needs the calendar permissions, so this only starts a permission request. Granting
     * continues in onCalendarPermissionGranted, denial is only logged, and a call made while a
     * request is open is ignored.
     */
    public final void loadEduTaskData() {
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            return;
        }
        if (permission.isRequesting()) {
            LogUtil.logInfo(TAG, "loadEduTaskData: Permission isOngoing");
            return;
        }
        LogUtil.logInfo(TAG, "loadEduTaskData: start");
        permission.requestPermissions(requireActivity(), CALENDAR_PERMISSIONS,
                () -> onCalendarPermissionGranted(),
                shouldShowCustomRequest -> onEduPermissionDenied(shouldShowCustomRequest));
    }

    /**
     * Denial only writes a log entry, so no task card is built until the permission is granted
     * later.
     */
    public static void onEduPermissionDenied(Boolean shouldShowCustomRequest) {
        LogUtil.logInfo(TAG, "loadEduTaskData: permission deny shouldShowCustomRequest " + shouldShowCustomRequest);
    }

    /**
     * Requests task square data only when education devices exist, the feature flag is set and no
     * permission request is open.
     */
    public final void loadTaskSquareData() {
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            return;
        }
        List<String> userList = eduDevice.getDevice().stream().filter(EduFragment::isEduEnabledForSquare)
                .map(EduFragment::bindUserIdForSquare)
                .collect(Collectors.toList());
        if (!supportTaskSquare) {
            return;
        }
        if (permission.isRequesting()) {
            LogUtil.logInfo(TAG, "loadEduTaskData: Permission isOngoing");
            return;
        }
        eduVm.loadSquareTasks(userList);
    }

    /**
     * 显示设备列表
     */
    public void showDeviceList(DeviceButtonGroupComponent deviceGroup) {
        // 创建新的设备项列表
        List<DeviceIconNameVH.DeviceItemViewData> deviceItems = new ArrayList<>();
        // Rebuilds the device icon row and decides which device is selected. A newly added device
        // is chosen when the parent helper reports a successful bind; a removed device resets to
        // the first icon; otherwise the previous index is kept. The row then ends with the
        // add-device item.
        int iconMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM);
        // oldItems is the live list inside functionItemData, so dropping the old add-device item
        // changes the shared data in place before the diff.
        List<DeviceIconNameVH.DeviceItemViewData> oldItems = functionItemData.deviceList;

        // 移除原有的添加设备按钮项
        oldItems.removeIf(this::isAddDeviceItem);

        // 按设备类型排序
        deviceGroup.list.sort(Comparator.comparingInt(EduFragment::getGroupSortKey));

        // 生成各分组的设备图标项
        deviceGroup.list.forEach(group -> {
            addGroupDevices(iconMargin, deviceItems, group);
        });

        // 使用DiffUtil比较新旧设备项，找出新增项
        try {
            // Example: old [A, B] and new [A, B, C] with a bound parent helper gives added [C], so
            // index 2 is selected. Old [A, B, C] and new [A, B] gives removed [C], so index 0 is
            // selected. When no new item matches the id, indexOf(null) yields -1, and the range
            // checks below then select nothing.
            DeviceListDiffUtil.DiffResult mResult = DeviceListDiffUtil.diff(oldItems, deviceItems);
            if (!mResult.added.isEmpty() && ParentHelperManager.getInstance(getContext()).isBindSuccess()) {
                // 获取新增项的uniqueId
                String newItemId = mResult.added.get(0).getUniqueId();
                // 使用流式处理找到对应的索引
                selectedDeviceIndex = deviceItems.indexOf(deviceItems.stream()
                        .filter(item -> matchesUniqueId(newItemId, item))
                        .findFirst()
                        .orElse(null));
            } else if (!mResult.removed.isEmpty()) {
                // 有设备被移除时选中第一个设备
                selectedDeviceIndex = 0; // 显示列表的第一个设备
            }
            // 边界值检查，防止数组越界
            if (selectedDeviceIndex >= deviceItems.size()) {
                selectedDeviceIndex = 0;
            }
        } catch (Exception e) {
            // Any failure while diffing falls back to the first device.
            LogUtil.loge(TAG, "showDeviceList error: " + e.getMessage());
            selectedDeviceIndex = 0;
        }

        // 设置选中状态
        if (selectedDeviceIndex >= 0 && selectedDeviceIndex < deviceItems.size()) {
            for (int i = 0; i < deviceItems.size(); i++) {
                deviceItems.get(i).isSelected = (i == selectedDeviceIndex);
            }
        }
        LogUtil.logDebug(TAG, "showDeviceList selectIndex =" + selectedDeviceIndex);
        // The selected icon's click data decides which device's functions load first; with no
        // valid selection no load starts.
        PtDeviceClickParam currentClickParam = (selectedDeviceIndex >= 0 && selectedDeviceIndex < deviceItems.size())
                ? deviceItems.get(selectedDeviceIndex).ptDeviceClickParam : null;
        if (currentClickParam != null) {
            eduVm.initFunctionLoad(getContext(), currentClickParam.bindUserId);
        }

        // 添加"添加设备"按钮
        DeviceIconNameVH.DeviceItemViewData itemData = new DeviceIconNameVH.DeviceItemViewData();
        // In right-to-left layouts the add item gets the same margin the device icons use.
        if (SysUtil.isRtl()) {
            itemData.outRect = new Rect(0, 0, iconMargin, 0);
        }
        itemData.iconInfo = createIconInfo(R.drawable.sp_add_ic, 0);
        itemData.name = getString(R.string.adddevice_addDevice);
        // isAddItem and the localized name identify this entry; isAddDeviceItem matches it by name
        // on the next rebuild.
        itemData.isAddItem = true;
        itemData.onClick = (view) -> {
            onAddDeviceClick(view);
        };
        deviceItems.add(itemData);

        // 更新设备列表
        functionItemData.setDeviceList(deviceItems);
        // The whole row shares one click handler, which tells the two header buttons apart by view
        // id. The updated object is then put back into the DEVICE_FUNCTION_LIST group.
        functionItemData.onClick = (view) -> {
            onHeaderButtonClick(view);
        };

        // 将设备列表添加到UI
        feedSource.addData(EduFeedType.DEVICE_FUNCTION_LIST, functionItemData);
    }

    /**
     * Smooth scroll to the first adapter position.
     */
    public final void smoothScrollToTop() {
        binding.feedView.smoothScrollToPosition(0);
        LogUtil.logDebug(TAG, "onGlobalLayout scrollToTop scroll end");
    }

    /**
     * Opens the device list route with the selected family id and the current add-device button
     * visibility as the migration flag, then reports the click.
     */
    public final void onAddDeviceClick(View v) {
        String familyId = summaryVm.selectedFamilyIdData.getLiveData().getValue();
        ARouter.getInstance().build("/family_lib/pt_device_list")
                .withString("familyId", familyId)
                .withBoolean("is_finish_migrate", summaryVm.isAddDeviceButtonVisible())
                .navigation(getActivity());
        HAUtil.reportViewClickWithName("010003175", "addDevice", "cIcon");
    }

    /**
     * A null component, or a member without devices, removes the device and function group.
     * Otherwise the grid is rebuilt and refreshed, and on the first load the feed jumps to the top
     * after a 20 ms post, so the scroll runs after the adapter has the new data.
     */
    public final void onFunctionComponent(FunctionComponentNew d) {
        if (d == null) {
            feedSource.removeGroup(EduFeedType.DEVICE_FUNCTION_LIST);
            return;
        }
        FamilyMemberDevice device = summaryVm.getCurrentMemberDevice();
        if (device == null || device.isEmptyDevice()) {
            feedSource.removeGroup(EduFeedType.DEVICE_FUNCTION_LIST);
            return;
        }
        buildFunctionItems(d);
        refreshFeedData();
        if (d.isFirst) {
            binding.feedView.postDelayed(() -> {
                scrollFeedToTop();
            }, 20);
        }
    }

    /**
     * Rebuilds the function grid and the outer padding on the shared view data. Type 1000 entries
     * are left out of the grid and only set the more flag. Example: types [3, 1000, 5] give two
     * grid entries and hasMoreFunction true. A null list leaves an empty grid and skips re-adding
     * the group.
     */
    public final void buildFunctionItems(FunctionComponentNew d) {
        functionItemData.infoList = new ArrayList<>();
        int deviceStartPadding = getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int deviceEndPadding = getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        functionItemData.outRect = new Rect(deviceStartPadding, 0, deviceEndPadding, 0);
        // The grid is disabled whenever the add-device button is hidden.
        functionItemData.disable = !summaryVm.isAddDeviceButtonVisible();
        if (d.list == null) {
            return;
        }
        final int size = d.list.size();
        for (int i = 0; i < size; i++) {
            final FunctionItemBean info = d.list.get(i);
            FunctionVH.FunctionItemViewData childData = FunctionVH.FunctionItemViewData.newBuilder()
                    .applyItemBean(info)
                    .setOnClick(() -> {
                        onFunctionClick(info);
                    })
                    .build();
            if (info.getType() != 1000) {
                functionItemData.infoList.add(childData);
            } else {
                functionItemData.setHasMoreFunction(true);
            }
        }
        feedSource.addData(EduFeedType.DEVICE_FUNCTION_LIST, functionItemData);
    }

    /**
     * Opens the study activity for the tapped function with the selected device's id, or an empty
     * string when none is selected. It looks the function up again by type in the latest
     * eduFunction value, which must not be null; a type that is missing there opens nothing.
     */
    public final void onFunctionClick(FunctionItemBean info) {
        HAUtil.reportViewClickWithName("010003180", info.getName(), "feedView");
        String binderUserId = functionItemData.getDeviceList().stream()
                .filter(EduFragment::isItemSelected)
                .map(EduFragment::getBinderUserId)
                .findFirst()
                .orElse("");
        FunctionComponentNew list = eduVm.eduFunction.getLiveData().getValue();
        FunctionItemBean item = list.list.stream()
                .filter(item1 -> sameFunctionType(info, item1))
                .findFirst()
                .orElse(null);
        if (item != null) {
            Item opItem = toOperationItem(item);
            DataUtils.opStudyActivity(opItem, getContext(), StringUtil.extractUserId(info.getIcon()), StringUtil.extractImId(binderUserId));
        }
    }

    /**
     * Keeps type, order, name and subtitle and passes an empty last argument.
     */
    public final Item toOperationItem(FunctionItemBean info) {
        return new Item(info.getType(), info.getOrder(), info.getName(), info.getSubtitle(), "");
    }

    /**
     * Does nothing for null. The widget context is created with true as its third argument, the
     * same value showTaskSquareWidget uses, while showAddStudyTask passes false.
     */
    public final void showStudyAnalyzeWidget(@Nullable FamilyMemberEduDevice eduDevice) {
        if (eduDevice == null) {
            return;
        }
        MultiDeviceWidgetContext deviceWC = DeviceContextUtils.createEduDeviceWidgetContext(getContext(), eduDevice, true, null);
        // 显示组件
        EduStudyAnalyzeWidget studyAnalyzeWidget = new EduStudyAnalyzeWidget();
        studyAnalyzeWidget.navigate(deviceWC);
    }

    /**
     * Same as the analyze widget but creates the context with false and opens the add-study-task
     * widget.
     */
    public final void showAddStudyTask(@Nullable FamilyMemberEduDevice eduDevice) {
        if (eduDevice == null) {
            return;
        }
        MultiDeviceWidgetContext deviceWC = DeviceContextUtils.createEduDeviceWidgetContext(getContext(), eduDevice, false, null);
        AddNewStudyTaskWidget newStudyTaskWidget = new AddNewStudyTaskWidget();
        newStudyTaskWidget.navigate(deviceWC);
    }

    /**
     * No null check here; the device comes from showSquareCard, which only builds the click after
     * confirming education devices exist.
     */
    public final void showTaskSquareWidget(FamilyMemberEduDevice eduDevice, boolean isEmpty) {
        MultiDeviceWidgetContext deviceWC = DeviceContextUtils.createEduDeviceWidgetContext(getContext(), eduDevice, true, null);
        TaskSquareCardWidget taskSquareCardWidget = new TaskSquareCardWidget();
        taskSquareCardWidget.setAddTaskMode(isEmpty);
        taskSquareCardWidget.navigate(deviceWC);
    }

    /**
     * The only place the adapter receives data: every change to feedSource has to be followed by
     * this call to reach the screen.
     */
    private void refreshFeedData() {
        adapter.setData(feedSource.collectItems());
    }

    /**
     * Jumps to position 0 without animation, unlike smoothScrollToTop.
     */
    public final void scrollFeedToTop() {
        binding.feedView.scrollToPosition(0);
    }

    /**
     * The left button opens the parent helper for the selected family and the selected device's
     * id. The right button opens the type 1000 more entry from the current function list, or a
     * built-in type 1000 item when the list has none. Both use an empty id when no device is
     * selected.
     */
    public final void onHeaderButtonClick(View v) {
        if (v.getId() == R.id.left_t_text_btn) {
            String familyId = summaryVm.selectedFamilyIdData.getLiveData().getValue();
            String binderUserId = functionItemData.getDeviceList().stream()
                    .filter(EduFragment::isSelectedForHelper)
                    .map(EduFragment::getBinderUserIdForHelper)
                    .findFirst()
                    .orElse("");
            // 跳转到家长助手
            ParentHelperManager.jumpToParentHelperHomeAct(getContext(), familyId, binderUserId);
        } else if (v.getId() == R.id.right_t_text_btn) {
            String binderUserId = functionItemData.getDeviceList().stream()
                    .filter(EduFragment::isSelectedForStudy)
                    .findFirst()
                    .map(EduFragment::getBinderUserIdForStudy)
                    .orElse("");
            // 跳转向设备详情的更多
            FunctionItemBean moreItem = Optional.ofNullable(eduVm.eduFunction)
                    .map(EduFragment::getFunctionList)
                    .flatMap(EduFragment::findMoreFunction)
                    .orElse(new FunctionItemBean(1000, "更多", -1, ""));
            // The user id and the IM id are both extracted from the same selected device id.
            DataUtils.opStudyActivity(toOperationItem(moreItem),
                    getContext(),
                    StringUtil.extractUserId(binderUserId),
                    StringUtil.extractImId(binderUserId));
        }
    }

    /**
     * True only when the holder at position 0 is the device and function card and position 0 is
     * completely visible. A missing layout manager, an unbound position 0 or any other card at the
     * top gives false.
     */
    public final Boolean hasScrollToTop() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) binding.feedView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.ViewHolder subHeaderVHHolder = binding.feedView.findViewHolderForAdapterPosition(0);
        if (subHeaderVHHolder instanceof DeviceFunctionListCardVH) {
            LogUtil.logDebug(TAG, "hasScrollToTop DeviceFunctionListCardVH");
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            return firstVisibleItemPosition == 0;
        } else {
            LogUtil.logDebug(TAG, "hasScrollToTop is NotDeviceFunctionListCardVH");
        }
        return false;
    }

    /**
     * 未滚动到顶部时，延迟后平滑滚动到第一项
     */
    private void scheduleScrollToTop() {
        // Scrolls only when the feed is not yet at the top, and the smooth scroll is posted 20 ms
        // later.
        LogUtil.logDebug(TAG, "onGlobalLayout scrollToTop start");
        Boolean hasScrollToTop = hasScrollToTop();
        if (hasScrollToTop) {
            LogUtil.logDebug(TAG, "onGlobalLayout scrollToTop hasScrollToTop return");
            return;
        }
        // 延迟后再滑动到第一项
        binding.feedView.postDelayed(this::smoothScrollToTop, 20);
    }

    /**
     * Removes the listener after the delay. isAlive() is checked first because a ViewTreeObserver
     * that is no longer alive throws on removal.
     */
    public final void removeGlobalListenerDelayed(ViewTreeObserver.OnGlobalLayoutListener listener, long delayMillis) {
        binding.feedView.postDelayed(() -> {
            if (binding.feedView.getViewTreeObserver().isAlive()) {
                binding.feedView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                LogUtil.logDebug(TAG, "onGlobalLayout: removeOnGlobalLayoutListener");
            }
        }, delayMillis);
    }

    /**
     * On each layout pass where the feed is not at the top, schedules a scroll and the listener's
     * own removal 500 ms later. Passes within that window can schedule further scrolls and
     * removals.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Boolean hasScrollToTop = hasScrollToTop();
            LogUtil.logDebug(TAG, "onGlobalLayout: invoked hasScrollToTop:" + hasScrollToTop);

            if (!hasScrollToTop) {
                scheduleScrollToTop();
                removeGlobalListenerDelayed(this, 500);
            }
        }
    };

    /**
     * The operation view refreshes on every resume. After the first resume, functions for the
     * selected device and the card order for the selected family reload, but only with education
     * devices present and privacy consent given.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo(TAG, "onResume: ");
        if (operationView != null) {
            operationView.refreshOnResume();
        }
        if (firstResume) {
            firstResume = false;
            return;
        }
        FamilyMemberEduDevice eduDevice = eduVm.eduDevice.getLiveData().getValue();
        if (eduDevice == null || eduDevice.isEmptyEduDevice()) {
            return;
        }
        EduPrivacyComponent eduPrivacyComponent = eduVm.eduPrivacy.getLiveData().getValue();
        // 是否同意隐私协议
        if (eduPrivacyComponent == null || !eduPrivacyComponent.isAgree) {
            return;
        }
        // 刷新选中设备的功能数据
        refreshFunction();
        eduVm.loadCardSort(summaryVm.selectedFamilyIdData.getLiveData().getValue(), false);
    }

    /**
     * Reloads functions for the first selected icon, using its stored device id; with no selected
     * icon nothing is loaded.
     */
    public final void refreshFunction() {
        DeviceIconNameVH.DeviceItemViewData item = functionItemData.deviceList.stream()
                .filter(EduFragment::isSelectedForRefresh)
                .findFirst()
                .orElse(null);
        if (item != null) {
            LogUtil.logDebug(TAG, "refreshFunction selectItem.name=" + item.name);
            eduVm.initFunctionLoad(getContext(), item.binderUserId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets the task square flag when any function has type 12; d and its list must not be null.
     * This does not redraw anything; showSquareCard and addEditButton read the flag the next time
     * they run.
     */
    public final void updateTaskSquareFlag(FunctionComponentNew d) {
        supportTaskSquare = d.list.stream()
                .anyMatch(EduFragment::isTaskSquareFunction);
    }

    /**
     * Lets the user drag cards in all four directions to reorder the CARD_LIST group; swiping is
     * disabled, and the order is saved when a drag ends.
     */
    public final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder) {
            // 允许长按拖拽
            if (!(viewHolder instanceof LVH)) {
                return 0;
            }
            LVH holder = (LVH) viewHolder;
            if (!(holder.getItemData() instanceof ISupplierCard)) {
                return 0;
            }
            // 支持上下左右拖拽
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        // Runs when a drag ends; without a card group or a selected family id the order is not
        // saved.
        @Override
        public void clearView(@NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // 拖拽结束保存卡片排序
            PtCardGroup cardGroup = feedSource.getGroup(EduFeedType.CARD_LIST, PtCardGroup.class);
            if (cardGroup == null) {
                return;
            }
            String familyId = summaryVm.selectedFamilyIdData.getLiveData().getValue();
            if (familyId == null) {
                return;
            }
            List<Card> cards = cardGroup.getCards();
            eduVm.saveCardSort(familyId, cards);
        }

        // Moves a card inside the stored card order and refreshes; returning true lets
        // ItemTouchHelper treat the move as done. Any holder that is not a card, or a card missing
        // from the order, rejects the move.
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder source,
                @NonNull RecyclerView.ViewHolder target) {

            if (!(source instanceof LVH) || !(target instanceof LVH)) {
                return false;
            }

            LVH dragHolder = (LVH) source;
            LVH dropHolder = (LVH) target;
            if (!(dragHolder.getItemData() instanceof ISupplierCard) || !(dropHolder.getItemData() instanceof ISupplierCard)) {
                return false;
            }
            ISupplierCard dragItem = (ISupplierCard) dragHolder.getItemData();
            ISupplierCard dropItem = (ISupplierCard) dropHolder.getItemData();

            PtCardGroup cardGroup = feedSource.getGroup(EduFeedType.CARD_LIST, PtCardGroup.class);
            if (cardGroup == null) {
                return false;
            }
            int indexOfFrom = cardGroup.getCards().indexOf(dragItem.getCard());
            int indexOfTo = cardGroup.getCards().indexOf(dropItem.getCard());

            if (indexOfFrom == -1 || indexOfTo == -1) {
                return false;
            }

            // Removes the card at the drop position and inserts it at the drag position. Example:
            // order [A, B, C], dragging A onto C gives from 0 and to 2; C is removed and inserted
            // at 0, giving [C, A, B].
            cardGroup.getCards().add(indexOfFrom, cardGroup.getCards().remove(indexOfTo));

            refreshFeedData();
            return true;
        }

        // Never called for this feed, since getMovementFlags passes no swipe directions.
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // 这里不处理滑动
        }
    });

    /**
     * This and the four other For* pairs below work the same way: the check returns bean.selected
     * and the mapper returns the device's bind user id, so every load uses only the selected
     * devices.
     */
    public static boolean isEduEnabledForDuration(ParentHelperEduDeviceItemBean bean) {
        return bean.selected;
    }

    public static String bindUserIdForDuration(ParentHelperEduDeviceItemBean bean) {
        return bean.device.getBindUserId();
    }

    public static boolean isEduEnabledForInit(ParentHelperEduDeviceItemBean bean) {
        return bean.selected;
    }

    public static String bindUserIdForInit(ParentHelperEduDeviceItemBean bean) {
        return bean.device.getBindUserId();
    }

    public static boolean isEduEnabledForPermission(ParentHelperEduDeviceItemBean bean) {
        return bean.selected;
    }

    public static String bindUserIdForPermission(ParentHelperEduDeviceItemBean bean) {
        return bean.device.getBindUserId();
    }

    public static boolean isEduEnabledForEditButton(ParentHelperEduDeviceItemBean bean) {
        return bean.selected;
    }

    public static String bindUserIdForEditButton(ParentHelperEduDeviceItemBean bean) {
        return bean.device.getBindUserId();
    }

    public static boolean isEduEnabledForSquare(ParentHelperEduDeviceItemBean bean) {
        return bean.selected;
    }

    public static String bindUserIdForSquare(ParentHelperEduDeviceItemBean bean) {
        return bean.device.getBindUserId();
    }

    /**
     * Type 1000 is the entry buildFunctionItems keeps out of the grid and the right header button
     * opens.
     */
    public static boolean isMoreFunction(FunctionItemBean item) {
        return item.getType() == 1000;
    }

    /**
     * Returns the first type 1000 item, or an empty Optional.
     */
    public static Optional<FunctionItemBean> findMoreFunction(List<FunctionItemBean> list) {
        return list.stream().filter(EduFragment::isMoreFunction).findFirst();
    }

    /**
     * Functions count as the same when their types are equal; names and order are not compared.
     */
    public static boolean sameFunctionType(FunctionItemBean info, FunctionItemBean item) {
        return item.getType() == info.getType();
    }

    /**
     * Type 12 is the only one updateTaskSquareFlag looks for.
     */
    public static boolean isTaskSquareFunction(FunctionItemBean d) {
        return 12 == d.getType();
    }

    /**
     * Debug log of each icon's name and selection after a click.
     */
    public static void logDeviceIconClick(DeviceIconNameVH.DeviceItemViewData item) {
        LogUtil.logDebug(TAG, "clickDeviceIcon item.name=" + item.name + ";isSelected=" + item.isSelected);
    }

    /**
     * The selected icon's device id is read through this helper by onFunctionClick.
     */
    public static String getBinderUserId(DeviceIconNameVH.DeviceItemViewData item) {
        return item.binderUserId;
    }

    /**
     * Selection helpers used by the click, refresh and header handlers; each returns the stored
     * flag set by updateSelection or showDeviceList.
     */
    public static boolean isItemSelected(DeviceIconNameVH.DeviceItemViewData item) {
        return item.isSelected;
    }

    public static boolean isSelectedForRefresh(DeviceIconNameVH.DeviceItemViewData item) {
        return item.isSelected;
    }

    public static boolean isSelectedForHelper(DeviceIconNameVH.DeviceItemViewData item) {
        return item.isSelected;
    }

    /**
     * Device id of the selected icon for the parent helper jump.
     */
    public static String getBinderUserIdForHelper(DeviceIconNameVH.DeviceItemViewData item) {
        return item.binderUserId;
    }

    public static boolean isSelectedForStudy(DeviceIconNameVH.DeviceItemViewData item) {
        return item.isSelected;
    }

    /**
     * Device id of the selected icon for the more entry.
     */
    public static String getBinderUserIdForStudy(DeviceIconNameVH.DeviceItemViewData item) {
        return item.binderUserId;
    }

    /**
     * Expects the live data to hold a FunctionComponentNew. If its list is null, Optional.map
     * turns that into an empty Optional and the caller uses the built-in item.
     */
    public static List<FunctionItemBean> getFunctionList(DataViewModel viewModel) {
        return ((FunctionComponentNew) viewModel.getLiveData().getValue()).list;
    }

    /**
     * showDeviceList sorts groups in ascending order of their product type.
     */
    public static int getGroupSortKey(DeviceButtonGroupComponent.FDeviceGroup group) {
        return group.prd.getType();
    }

    /**
     * Makes an empty group for a pad product; the key passed in is not used to build it.
     */
    public static DeviceButtonGroupComponent.FDeviceGroup createPadGroup(String padId) {
        return new DeviceButtonGroupComponent.FDeviceGroup(new PadProduct());
    }

    /**
     * Makes an empty group for a phone product; the key passed in is not used to build it.
     */
    public static DeviceButtonGroupComponent.FDeviceGroup createPhoneGroup(String phoneId) {
        return new DeviceButtonGroupComponent.FDeviceGroup(new PhoneProduct());
    }

    /**
     * Groups the devices into at most two groups, keyed "pad_id" and "phone_id", in the order each
     * key is first met. Example: devices [phone, pad, phone] give [phone group, pad group] before
     * showDeviceList sorts them.
     */
    public final DeviceButtonGroupComponent buildDeviceButtonGroup(FamilyMemberEduDevice eduDeviceComponent) {
        DeviceButtonGroupComponent groupComponent = new DeviceButtonGroupComponent();
        groupComponent.list = new ArrayList<DeviceButtonGroupComponent.FDeviceGroup>();
        LinkedHashMap<String, DeviceButtonGroupComponent.FDeviceGroup> oneGroup = new LinkedHashMap<>();
        eduDeviceComponent.getDevice().forEach(deviceItem -> {
            groupDeviceByModel(oneGroup, eduDeviceComponent, deviceItem);
        });
        groupComponent.list.addAll(oneGroup.values());
        return groupComponent;
    }

    public final void groupDeviceByModel(LinkedHashMap<String, DeviceButtonGroupComponent.FDeviceGroup> oneGroup,
            FamilyMemberEduDevice eduDeviceComponent,
            ParentHelperEduDeviceItemBean deviceItem) {
        // Model id 2 adds every pad to the pad group. Model id 1 creates the phone group but adds
        // only phones marked selected, so the phone group can stay empty. Any other model id is
        // skipped.
        if (deviceItem.device.getModelId() == 2) {
            DeviceButtonGroupComponent.FDeviceGroup padGroup = oneGroup.computeIfAbsent("pad_id", s -> createPadGroup(s));
            PadDevice.FContext padDC = new PadDevice.FContext();
            padDC.context = getContext();
            padDC.familyId = eduDeviceComponent.getFamilyId();
            padDC.bindUserId = deviceItem.device.getBindUserId();
            padDC.deviceName = deviceItem.device.getDeviceName();
            padDC.deviceUrl = deviceItem.device.getDeviceUrl();
            padDC.deviceType = deviceItem.device.getDeviceType();
            padGroup.deviceList.add(new PadDevice(padDC));
        } else if (deviceItem.device.getModelId() == 1) {
            DeviceButtonGroupComponent.FDeviceGroup phoneGroup = oneGroup.computeIfAbsent("phone_id", s -> createPhoneGroup(s));
            PhoneDevice.FContext phoneDC = new PhoneDevice.FContext();
            phoneDC.context = getContext();
            phoneDC.familyId = eduDeviceComponent.getFamilyId();
            phoneDC.bindUserId = deviceItem.device.getBindUserId();
            phoneDC.deviceName = deviceItem.device.getDeviceName();
            phoneDC.deviceUrl = deviceItem.device.getDeviceUrl();
            phoneDC.deviceType = deviceItem.device.getDeviceType();
            if (deviceItem.selected) {
                phoneGroup.deviceList.add(new PhoneDevice(phoneDC));
            }
        }
    }

    /**
     * Compares the two items' unique ids with Objects.equals, so two null ids also match.
     */
    public static boolean sameUniqueId(DeviceIconNameVH.DeviceItemViewData itemData, DeviceIconNameVH.DeviceItemViewData deviceItemViewData) {
        return Objects.equals(deviceItemViewData.getUniqueId(), itemData.getUniqueId());
    }

    /**
     * Matches an item against the unique id of a newly added device.
     */
    public static boolean matchesUniqueId(String newItemId, DeviceIconNameVH.DeviceItemViewData item2) {
        return Objects.equals(item2.getUniqueId(), newItemId);
    }

    /**
     * Identifies the add-device entry by its localized name, matching the name showDeviceList
     * gives it; a device that shows the same name would match too.
     */
    public final boolean isAddDeviceItem(DeviceIconNameVH.DeviceItemViewData item) {
        return Objects.equals(item.name, getString(R.string.adddevice_addDevice));
    }

}
