/*
 * Builds the protection tab's feed for the family member currently selected in the activity-wide
 * summary view model. When the member has devices, the feed shows a device strip with the selected
 * device's function list and a reorderable list of cards. When the member has no devices, it shows
 * an operation-content card instead. `initData` subscribes to LiveData from `ProtectionVM` and
 * `FamilyMemberSummaryVM`. Each update writes a group into the shared `feedSource`, and
 * `notifyFeedChanged` then flattens all groups into the adapter. Dragging a card reorders the card
 * group and saves the new order when the drag ends. Card exposure durations are timed through the
 * static `HAReportProcessor.exposeStartTimes` map.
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
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.hihonor.magichome.app_api.parent.bean.FunctionItemBean;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.FragmentFaSpCommonBinding;
import com.hihonor.magichome.familyspace.device.IFDevice;
import com.hihonor.magichome.familyspace.device.impl.ChildWatchDevice;
import com.hihonor.magichome.familyspace.device.impl.PadDevice;
import com.hihonor.magichome.familyspace.device.impl.PhoneDevice;
import com.hihonor.magichome.familyspace.device.product.ChildWatchProduct;
import com.hihonor.magichome.familyspace.device.product.PadProduct;
import com.hihonor.magichome.familyspace.device.product.PhoneProduct;
import com.hihonor.magichome.familyspace.domain.bean.AntiFraudComponent;
import com.hihonor.magichome.familyspace.domain.bean.DeviceButtonGroupComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyCurrentMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.domain.bean.FunctionComponentNew;
import com.hihonor.magichome.familyspace.domain.bean.PtCardComponent;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.card.PtDeviceClickParam;
import com.hihonor.magichome.familyspace.ui.device.context.DeviceContextUtils;
import com.hihonor.magichome.familyspace.ui.element.PtCardGroup;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.familyspace.ui.type.ProtectionFeedType;
import com.hihonor.magichome.familyspace.ui.vh.DeviceFunctionListCardVH;
import com.hihonor.magichome.familyspace.ui.vh.DeviceIconNameVH;
import com.hihonor.magichome.familyspace.ui.vh.EduEmptyTaskVH;
import com.hihonor.magichome.familyspace.ui.vh.EduNoDeviceCardVH;
import com.hihonor.magichome.familyspace.ui.vh.FunctionVH;
import com.hihonor.magichome.familyspace.ui.vh.PtAntiFraudReminderCardVH;
import com.hihonor.magichome.familyspace.ui.vh.PtAppRankCardVH;
import com.hihonor.magichome.familyspace.ui.vh.PtChildWatchCardVH;
import com.hihonor.magichome.familyspace.ui.vh.PtCommonSubCardVH;
import com.hihonor.magichome.familyspace.ui.vh.PtEditButtonVH;
import com.hihonor.magichome.familyspace.ui.vh.PtLocateCardVH;
import com.hihonor.magichome.familyspace.ui.vh.SubHeaderVH;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.AntiFraudReminderExtra;
import com.hihonor.magichome.familyspace.ui.widget.extra.AppRankExtra;
import com.hihonor.magichome.familyspace.ui.widget.extra.ChildWatchExtra;
import com.hihonor.magichome.familyspace.ui.widget.extra.LocationExtra;
import com.hihonor.magichome.familyspace.util.DeviceListDiffUtil;
import com.hihonor.magichome.familyspace.vm.FamilyMemberSummaryVM;
import com.hihonor.magichome.familyspace.vm.ProtectionVM;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.RecyclerViewExposeUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/** 守护 Tab Fragment */
@NBSInstrumented
public class ProtectionFragment extends BaseFragment {
    private static final String TAG = "ProtectionFragment";

    /**
     * Fragment-scoped view model that supplies function lists, anti-fraud status and card order.
     * It is created in `initData`, so none of the update handlers can run before that call.
     */
    public ProtectionVM protectionVM;
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity. It holds the
     * current member, the selected family id and the add-device button flag. Most builders below
     * derive their `disable` value from that flag, as `!isAddDeviceButtonVisible()`.
     */
    public FamilyMemberSummaryVM familyMemberSummaryVM;
    /**
     * Created by `observeOperation`. `onOperationResult` later embeds this same view as the child
     * view of the no-device card.
     */
    public OperationLinearView operationLinearView;
    public FragmentFaSpCommonBinding binding;
    /**
     * Holds one group per `ProtectionFeedType`. Every handler mutates groups here, and nothing
     * reaches the adapter until `notifyFeedChanged` collects them.
     */
    public SimpleFeedSource<ProtectionFeedType> feedSource;
    public LAdapter adapter;
    /**
     * Cleared by the first `onResume`. That means only later resumes reload the function list and
     * card order; the first load comes from the observers set up in `initData`.
     */
    public boolean isFirstResume = true;

    /**
     * Span count of the main page grid. It is passed to the sub-card margin and grid helpers, so
     * child-watch and anti-fraud sub-cards line up with the page columns.
     */
    public final int PT_MAX_SPAN_SIZE = RasterizedUI.getInstance().getMainPageSpanCount();

    // 功能列表卡片数据（含设备列表）
    public final DeviceFunctionListCardVH.DeviceFunctionItemViewData functionListData =
            new DeviceFunctionListCardVH.DeviceFunctionItemViewData();

    /**
     * Brings the device function card fully into view at the top after layout. On each global
     * layout where position 0 is not that card fully shown, it asks for a smooth scroll and
     * schedules its own removal 500 ms later. Several layouts inside that window each repeat the
     * request and schedule another removal.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // `hasScrollToTop` returns a boxed `Boolean`; it never returns null here, so
                    // the unboxing cannot fail.
                    boolean scrolledToTop = hasScrollToTop();
                    LogUtil.logDebug(TAG, "onGlobalLayout: invoked hasScrollToTop:" + scrolledToTop);
                    if (!scrolledToTop) {
                        scrollToTop();
                        removeGlobalListenerDelayed(this, 500L);
                    }
                }
            };

    /**
     * Adapts exposure callbacks from `RecyclerViewExposeUtil` to `onFamilyCardVisibilityChanged`,
     * which does the duration bookkeeping.
     */
    public final RecyclerViewExposeUtil.OnItemExposeListener itemExposeListener =
            (visible, position) ->
                    // 获取到是卡片
                    onFamilyCardVisibilityChanged(visible, position);

    public ProtectionFragment() {}

    @Override
    public int getResId() {
        // Layout that `BaseFragment` inflates; `onCreateView` binds `binding` to its root.
        return R.layout.fragment_fa_sp_common;
    }

    @Override
    public void initData() {
        // The protection VM is scoped to this fragment, while the summary VM comes from the
        // activity. Member selection made elsewhere in the activity therefore reaches this tab
        // through the `currentMemberData` observer registered below.
        protectionVM = new ViewModelProvider(this).get(ProtectionVM.class);
        // `pageEvent` is observed with the fragment as owner, while the other four sources use the
        // view lifecycle owner. Those four stop delivering when the view is destroyed, and their
        // handlers all touch `feedSource` or `binding`.
        familyMemberSummaryVM =
                new ViewModelProvider(requireActivity()).get(FamilyMemberSummaryVM.class);

        // 初始化viewModel的pageEvent事件监听器
        protectionVM
                .pageEvent
                .getLiveData()
                .observe(this, this::onOperationEvent);

        // 观察功能列表数据变化
        protectionVM
                .functionData
                .getLiveData()
                .observe(getViewLifecycleOwner(), this::onFunctionUpdated);

        // 观察AntiFraud状态数据变化
        protectionVM
                .antiFraudData
                .getLiveData()
                .observe(getViewLifecycleOwner(), this::onAntiFraudUpdated);

        // 观察卡片组件数据变化
        protectionVM
                .cardData
                .getLiveData()
                .observe(getViewLifecycleOwner(), this::onCardComponentUpdated);

        // 观察当前成员信息变化
        familyMemberSummaryVM
                .currentMemberData
                .getLiveData()
                .observe(getViewLifecycleOwner(), this::onCurrentMemberUpdated);
    }

    @Override
    public ViewGroup getStateContainer() {
        // Container that `BaseFragment` uses for page-state views such as errors.
        // `onOperationEvent` feeds it through `showPageState`.
        return binding.exceptionHookView;
    }

    @Override
    public void initView() {
        // `binding` must already be set by `onCreateView`, because `initFeedView` reads
        // `binding.feedView` right away.
        initFeedView(); // 初始化Feed视图
    }

    private void initFeedView() {
        // One feed slot is declared per `ProtectionFeedType` value, in enum order. Groups added
        // later fill these slots instead of appending new ones.
        feedSource = new SimpleFeedSource<>(Arrays.asList(ProtectionFeedType.values()));
        adapter = new LAdapter();
        new DefaultItemAnimator().setSupportsChangeAnimations(false);
        // With no item animator, the full list replacements done by `notifyFeedChanged` appear
        // without change animations.
        binding.feedView.setItemAnimator(null);
        // Enables drag-reordering. The callback further down limits dragging to items whose data
        // is an `ISupplierCard`.
        itemTouchHelper.attachToRecyclerView(binding.feedView);
        // Spacing between items comes from the feed item list, so it follows whichever groups are
        // filled.
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.feedView.setAdapter(adapter);
        // Must run before loadOperation below because it creates operationLinearView.
        observeOperation();
        // The result arrives in `onOperationResult` through the observer registered in
        // `observeOperation`.
        operationLinearView.loadOperation("26000", "");
        // Starts exposure tracking; visibility changes for each adapter position go to
        // `itemExposeListener`.
        RecyclerViewExposeUtil.bindExposeListener(binding.feedView, itemExposeListener);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The NBS session begin and end calls wrap the whole method. The end call is also made
        // before the exception is thrown, so the session is closed on the failure path too.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            IllegalArgumentException e = new IllegalArgumentException("rootView is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            throw e;
        }
        // Every later view access goes through this binding, so a null root has to fail here
        // rather than leave `binding` unset.
        binding = DataBindingUtil.bind(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();

        LogUtil.logInfo(TAG, "onResume: ");
        // The operation view gets a refresh on every resume, including the first one. The
        // first-resume early return comes after this step.
        if (operationLinearView != null) {
            operationLinearView.refreshOnResume();
        }

        // 如果是首次进入页面，不处理重复数据加载
        if (isFirstResume) {
            // After this flag is cleared, every later resume reloads functions and card order for
            // a member that has devices.
            isFirstResume = false;
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }

        // 刷新功能数据
        FamilyMemberDevice memberDevice = familyMemberSummaryVM.getCurrentMemberDevice();
        // A null member or an empty-device member skips the reload. That keeps the no-device feed
        // built by `onCurrentMemberUpdated` unchanged.
        if (memberDevice != null && !memberDevice.isEmptyDevice()) {
            // Reloads the function list for whichever device is currently marked selected, so the
            // user's pick survives leaving and returning to the tab.
            refreshFunctionSelection(memberDevice);
            // Card order is requested again for the member's family, keyed by the config params
            // derived from the member device.
            protectionVM.loadCardSort(
                    memberDevice.getFamilyId(), PtConfigParams.getByFamilyMemberDevice(memberDevice));
        }
        // Every path out of `onResume` ends the NBS resume session: the early return ends it too.
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // Only brackets the base `onStart` with NBS session hooks.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Scans the device strip for the first item marked selected and reloads its functions. If
     * nothing is selected, for example before `showDeviceList` has run, nothing is loaded.
     */
    public final void refreshFunctionSelection(FamilyMemberDevice familyMember) {
        // 每次恢复都加载功能数据
        DeviceIconNameVH.DeviceItemViewData selectItem =
                functionListData
                        .deviceList
                        .stream()
                        .filter(ProtectionFragment::isSelectedDeviceForRefresh)
                        .findFirst()
                        .orElse(null);
        if (selectItem != null) {
            LogUtil.logDebug(TAG, "refreshFunction selectItem.name=" + selectItem.name);
            protectionVM.loadFunction(getContext(), selectItem.ptDeviceClickParam);
        }
    }

    /**
     * Returns the item's selection flag. It has the same body as the next three predicates; each
     * is used as a method reference at a different call site.
     */
    public static boolean isSelectedDeviceForRefresh(
            DeviceIconNameVH.DeviceItemViewData item) {
        return item.isSelected;
    }

    /**
     * Used by the right-button branch of `onDeviceButtonClick`.
     */
    public static boolean isSelectedDeviceForRight(
            DeviceIconNameVH.DeviceItemViewData item) {
        return item.isSelected;
    }

    /**
     * Used by the left-button branch to find the selected item's binder user id.
     */
    public static boolean isSelectedDeviceForUser(
            DeviceIconNameVH.DeviceItemViewData item) {
        return item.isSelected;
    }

    /**
     * Used to pick the click params of the selected device.
     */
    public static boolean isSelectedDeviceItem(
            DeviceIconNameVH.DeviceItemViewData item) {
        return item.isSelected;
    }

    /**
     * `binderUserId` is filled by `addDeviceItem` from the device id.
     */
    public static String getSelectedBinderUserId(
            DeviceIconNameVH.DeviceItemViewData item) {
        return item.binderUserId;
    }

    /**
     * Same value as `getSelectedBinderUserId`; used by the left-button lookup.
     */
    public static String getBinderUserId(DeviceIconNameVH.DeviceItemViewData item) {
        return item.binderUserId;
    }

    /**
     * Exposes the params that `addDeviceItem` derived from the device.
     */
    public static PtDeviceClickParam getPtDeviceClickParam(
            DeviceIconNameVH.DeviceItemViewData item) {
        return item.ptDeviceClickParam;
    }

    // ========== 各种UI更新方法 ==========
    public final void onFunctionUpdated(FunctionComponentNew component) {
        // A null component is ignored without touching the feed.
        if (component == null) return;

        // 检查设备是否有效 - 如果空设备则不展示功能列表
        FamilyMemberDevice curMember =
                familyMemberSummaryVM.getCurrentMemberDevice();
        if (curMember == null || curMember.isEmptyDevice()) {
            // 空设备不展示功能列表 - 空状态由onCurrentMemberUpdated处理
            return;
        }

        showFunctionList(component); // 展示功能列表
        notifyFeedChanged(); // 通知Feed变更
        // Only the first function load for a device scrolls the feed to the top. The scroll is
        // posted 20 ms later, so it runs on a later main-thread turn, after the adapter has
        // received the new items.
        if (component.isFirst) {
            // 首次加载时滚动到顶部
            binding.feedView.postDelayed(this::scrollFeedToTop, 20L);
        }
    }

    private void showFunctionList(FunctionComponentNew component) {
        LogUtil.logDebug(TAG, "showFunction invoked");
        // `infoList` is replaced rather than cleared, so functions of a previously selected device
        // never accumulate.
        functionListData.infoList = new ArrayList<>();
        int paddingStart = getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int paddingEnd = getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        // Horizontal insets come from the default start and end paddings; top and bottom stay
        // zero.
        functionListData.outRect = new Rect(paddingStart, 0, paddingEnd, 0);
        // Function items are shown disabled while the add-device button is hidden.
        functionListData.disable = !familyMemberSummaryVM.isAddDeviceButtonVisible();
        List<FunctionItemBean> list = component.list;
        // A null list returns before `addData`. `functionListData` is the same object that may
        // already sit in the feed, so the feed then shows an empty function list.
        if (list == null) {
            return;
        }
        int size = list.size();
        // Each item's click handler captures this shared param together with its own bean.
        PtDeviceClickParam clickParam = component.ptDeviceClickParam;
        for (int i = 0; i < size; i++) {
            FunctionItemBean bean = component.list.get(i);
            FunctionVH.FunctionItemViewData data =
                    FunctionVH.FunctionItemViewData.newBuilder()
                            .applyItemBean(bean)
                            .setPtDeviceClickParam(component.ptDeviceClickParam)
                            .setOnClick(() -> onFunctionClicked(bean, clickParam))
                            .build();
            // For non-watch devices, items of type 99 are left out and `hasMoreFunction` is set.
            // For example, types [1, 99, 5] on a phone give two items. For a watch all items are
            // kept and `hasMoreFunction` stays false.
            if (!clickParam.isChildWatchDevice) {
                functionListData.setHasMoreFunction(true);
                // 非手表设备不在列表中展示类型 99
                if (bean.getType() != 99) {
                    functionListData.infoList.add(data);
                }
            } else {
                functionListData.infoList.add(data);
                functionListData.setHasMoreFunction(false);
            }
        }
        // Adds the shared `functionListData` object, so later mutations of it are visible through
        // this group.
        feedSource.addData(ProtectionFeedType.DEVICE_FUNCTION_LIST, functionListData);
    }

    public final void onAntiFraudUpdated(AntiFraudComponent component) {
        // `refreshAntiFraudCard` writes only into an existing card-list group. Anti-fraud data
        // that arrives before `onCardComponentUpdated` has created that group is not shown.
        refreshAntiFraudCard(component); // 刷新AntiFraud卡片
        notifyFeedChanged(); // 通知Feed变更
    }

    public final void onCardComponentUpdated(PtCardComponent cardComponent) {
        // The current member is read straight from the LiveData value. A card update that arrives
        // before member info, or for a member without a device object, is dropped.
        FamilyCurrentMemberInfoComponent sender =
                familyMemberSummaryVM.currentMemberData.getLiveData().getValue();
        if (sender == null || sender.getFamilyMemberDevice() == null) {
            return;
        }
        FamilyMemberDevice curMember = sender.getFamilyMemberDevice();
        // The order matters: the header, the cards and the edit button are all placed into
        // `feedSource` before the single adapter refresh.
        addSubHeader(); // 添加子标题
        refreshCardList(cardComponent, sender); // 刷新卡片列表
        updateEditButton(curMember); // 更新编辑按钮
        notifyFeedChanged(); // 通知UI刷新
    }

    private void addSubHeader() {
        // A new header object is added on every card update.
        SubHeaderVH.ItemViewData data = SubHeaderVH.ItemViewData.create("", "");
        feedSource.addData(ProtectionFeedType.TITLE, data);
    }

    private void updateEditButton(FamilyMemberDevice device) {
        // An existing edit-button item is reused and mutated in place, so its family id and params
        // always match the current member.
        PtEditButtonVH.ItemViewData data =
                (PtEditButtonVH.ItemViewData)
                        feedSource.getData(ProtectionFeedType.EDIT_BUTTON, PtEditButtonVH.ItemViewData.class);
        if (data == null) {
            data = new PtEditButtonVH.ItemViewData();
            feedSource.addData(ProtectionFeedType.EDIT_BUTTON, data);
        }
        // Params and family id are written after `addData`. Because the feed holds the same
        // object, the values still show on the next `notifyFeedChanged`.
        data.ptCardParams = PtConfigParams.getByFamilyMemberDevice(device);
        data.familyId = device.getFamilyId();
    }

    public final void onCurrentMemberUpdated(FamilyCurrentMemberInfoComponent member) {
        FamilyMemberDevice otherUserDevice = member.getFamilyMemberDevice();
        LogUtil.logInfo(
                TAG,
                "initData: mCurrentFamilyMember "
                        + member.getFamilyId()
                        + " device:"
                        + (otherUserDevice != null));

        // Members with at least one non-empty device get the device strip and cards; any other
        // member gets the no-device layout.
        if (otherUserDevice != null && !otherUserDevice.isEmptyDevice()) {
            // 有设备 - 隐藏operation view,显示设备列表
            setOperationViewVisible(false);
            // 加载设备列表和功能列表
            DeviceButtonGroupComponent component = buildDeviceButtonGroup(member.getFamilyMemberDevice());
            showDeviceList(component);
            // Hides the add-device button for this member, tagging the request with the
            // "Protection" source.
            familyMemberSummaryVM.setAddDeviceButtonVisible(new androidx.core.util.Pair<>(false, "Protection"));

            // Requests the card order; the resulting component is handled by
            // `onCardComponentUpdated`.
            protectionVM.loadCardSort(
                    member.getFamilyId(),
                    PtConfigParams.getByFamilyMemberDevice(otherUserDevice));
        } else {
            // 空设备 - 显示operation view,不加载功能列表
            feedSource.removeGroup(ProtectionFeedType.DEVICE_FUNCTION_LIST);
            // Removes every feed group, including the function list already removed just above. It
            // runs before `setOperationViewVisible`, so the no-device card added next is not wiped
            // out.
            showAllFeedTypes();
            // Clears the VM's function value; the function list was just removed from the feed.
            protectionVM.clearFunctionValue();
            // Adds the no-device card if the operation data has arrived. Otherwise it arms a
            // callback that adds the card later.
            setOperationViewVisible(true);
            // Shows the add-device button for this member, tagging the request with the
            // "Protection" source.
            familyMemberSummaryVM.setAddDeviceButtonVisible(new androidx.core.util.Pair<>(true, "Protection"));
            notifyFeedChanged();
        }
    }

    // ========== 卡片展示相关方法 ==========
    public final void refreshCardList(
            PtCardComponent component, FamilyCurrentMemberInfoComponent member) {
        // The card-list group is created on first use and kept afterwards. `refreshAntiFraudCard`
        // and the drag callback depend on it already existing.
        PtCardGroup group =
                (PtCardGroup) feedSource.getGroup(ProtectionFeedType.CARD_LIST, PtCardGroup.class);
        if (group == null) {
            group = new PtCardGroup();
            feedSource.putGroup(ProtectionFeedType.CARD_LIST, group);
        }

        FamilyMemberDevice memberDevice = member.getFamilyMemberDevice();
        // The card order is replaced with the component's list, but `itemsByCard` is not cleared.
        // Each card's entry is overwritten when its builder returns data, and a card whose builder
        // returns null keeps its earlier entry.
        group.getCards().clear();
        if (component.list != null) {
            group.getCards().addAll(component.list);
            for (Card card : component.list) {
                SimpleLItemData data = null;
                // There is no default branch, so any other card leaves `data` null and adds no new
                // entry.
                switch (card) {
                    case LOCATION:
                        data = buildLocateCard(memberDevice);
                        break;
                    case APP_RANK:
                        data = buildAppRankCard(memberDevice);
                        break;
                    case USAGE_STATISTICS:
                        // The VM builds the usage-statistics item itself. It receives a supplier
                        // of the current device, so it can read the device later instead of only
                        // now.
                        data =
                                protectionVM.buildUsageStatisticsData(
                                        !familyMemberSummaryVM.isAddDeviceButtonVisible(),
                                        requireContext(),
                                        this::getCurrentDevice);
                        break;
                    // No data is built here. The VM loads the status, and `onAntiFraudUpdated`
                    // later places the card into this group. For example, with [LOCATION,
                    // ANTI_FRAUD_REMINDER], the location entry is written now and the anti-fraud
                    // entry when its data arrives.
                    case ANTI_FRAUD_REMINDER:
                        // 从vm中获取反诈开关状态
                        protectionVM.loadAntiFraudReminder(
                                member.getFamilyId(), memberDevice);
                        // 数据由refreshAntiFraudCard 进行展示
                        break;
                    case CHILD_WATCH:
                        data = buildChildWatchCard(memberDevice);
                        break;
                }
                if (data != null) {
                    group.getItemsByCard().put(card, data);
                }
            }
        }
        // Every listed card gets the current time as its exposure start, which resets any running
        // measurement.
        reportCardExposeTime();
    }

    public final PtLocateCardVH.ItemViewData buildLocateCard(
            FamilyMemberDevice familyMemberDevice) {
        // A fresh item is built on every refresh. `refreshTime` records the build time, and the
        // points come only from devices with non-zero coordinates.
        PtLocateCardVH.ItemViewData data = new PtLocateCardVH.ItemViewData();
        data.lifecycleOwner = getViewLifecycleOwner();
        data.onlineDeviceNum = familyMemberDevice.getOnlineDeviceNum();
        data.refreshTime = System.currentTimeMillis();
        data.latLngList = buildLatLngList(familyMemberDevice);
        // A click opens the location page through `navigateLocation`, which reads the member again
        // at click time.
        data.onClick = this::navigateLocation;
        data.disable = !familyMemberSummaryVM.isAddDeviceButtonVisible();
        return data;
    }

    public final PtChildWatchCardVH.ItemViewData buildChildWatchCard(
            FamilyMemberDevice member) {
        // Four sub-cards are built in a fixed order. Each passes its index 0 to 3 together with
        // the count of 4 and the span count, which sets its margins. Each sub-card has separate
        // icon and item targets: the phone card's icon starts a call, while the card itself opens
        // call records.
        PtChildWatchCardVH.ItemViewData itemViewData =
                new PtChildWatchCardVH.ItemViewData();
        itemViewData.subCardList = new ArrayList<>();
        // The title is the missed-call count as a string; the icon opens the phone call and the
        // item opens call records.
        itemViewData.subCardList.add(
                PtCommonSubCardVH.ItemViewData.newBuilder()
                        .setTitle(String.valueOf(member.getWatchMissedCallNum()))
                        .setSubTitle(getString(R.string.sp_child_hint_phone))
                        .setOutRectMargins(
                                requireContext(),
                                4,
                                PT_MAX_SPAN_SIZE,
                                0)
                        .setCommonIcon(
                                R.drawable.icsvg_public_phonecall_filled,
                                R.color.magic_color_4)
                        .setOnIconClick(this::navigateChildWatchPhone)
                        .setOnItemClick(this::navigateChildWatchCallRecord)
                        .build());

        // Missed video count; the icon starts a video call and the item opens the message moments.
        itemViewData.subCardList.add(
                PtCommonSubCardVH.ItemViewData.newBuilder()
                        .setTitle(String.valueOf(member.getWatchMissedVideoNum()))
                        .setSubTitle(getString(R.string.sp_child_hint_video))
                        .setOutRectMargins(
                                requireContext(),
                                4,
                                PT_MAX_SPAN_SIZE,
                                1)
                        .setCommonIcon(R.drawable.icsvg_public_video_filled, R.color.magic_color_4)
                        .setOnIconClick(this::navigateChildWatchVideoCall)
                        .setOnItemClick(this::navigateChildWatchMsgMoment)
                        .build());

        // Unread guard-notice count; both the icon and the item navigate with the
        // safe-notification type.
        itemViewData.subCardList.add(
                PtCommonSubCardVH.ItemViewData.newBuilder()
                        .setTitle(String.valueOf(member.getWatchUnReadGuardNum()))
                        .setSubTitle(getString(R.string.sp_child_hint_notify))
                        .setOutRectMargins(
                                requireContext(),
                                4,
                                PT_MAX_SPAN_SIZE,
                                2)
                        .setCommonIcon(R.drawable.icsvg_public_security_filled, R.color.magic_color_4)
                        .setOnIconClick(this::navigateChildWatchSafeNotification)
                        .setOnItemClick(this::navigateChildWatchSafeNotify)
                        .build());

        // Unread message count; both the icon and the item navigate with the WeChat type.
        itemViewData.subCardList.add(
                PtCommonSubCardVH.ItemViewData.newBuilder()
                        .setTitle(String.valueOf(member.getWatchUnReadMsgNum()))
                        .setSubTitle(getString(R.string.sp_child_hint_message))
                        .setOutRectMargins(
                                requireContext(),
                                4,
                                PT_MAX_SPAN_SIZE,
                                3)
                        .setCommonIcon(
                                R.drawable.icsvg_public_comments_filled, R.color.magic_color_1)
                        .setOnIconClick(this::navigateChildWatchWechat)
                        .setOnItemClick(this::navigateChildWatchWechatFromWatch)
                        .build());
        return itemViewData;
    }

    /**
     * Returns one of two item types under the same card. When the app-usage switch is off, it
     * returns an empty-task card whose button opens the setting. When the switch is on, it returns
     * the ranking list, and tapping it opens the detail.
     */
    public final SimpleLItemData buildAppRankCard(FamilyMemberDevice memberDevice) {
        // 检查应用统计卡片开关状态
        if (!memberDevice.isAppUsageSwitch()) {
            // 开关关闭时显示空任务状态卡片
            EduEmptyTaskVH.ItemViewData emptyData = new EduEmptyTaskVH.ItemViewData();
            // Key and card mark this placeholder as the app-rank card, so it behaves like that
            // card in the feed.
            emptyData.key = Card.APP_RANK.name();
            emptyData.card = Card.APP_RANK;
            emptyData.desc = getString(R.string.sp_app_rank_hint);
            emptyData.btnText = getString(R.string.home_family_deal_open);
            emptyData.onClick = () -> navigateAppRankSetting();
            emptyData.disable = !familyMemberSummaryVM.isAddDeviceButtonVisible();
            return emptyData;
        } else {
            // 开关打开时显示应用排行卡片
            PtAppRankCardVH.ItemViewData rankData = new PtAppRankCardVH.ItemViewData();
            // The ranking list is taken as-is from the member device.
            rankData.appRankList = memberDevice.getAppUsageItemList();
            rankData.onClick = () -> navigateAppRankDetail();

            // 设置禁用状态
            rankData.disable = !familyMemberSummaryVM.isAddDeviceButtonVisible();

            return rankData;
        }
    }

    // ========== 导航方法 ==========
    public final void navigateLocation() {
        // The member is read at click time, so it reflects any member switch since the card was
        // built. Helper devices get a location extra from their coordinates, and watches get one
        // from theirs.
        FamilyMemberDevice memberDevice = familyMemberSummaryVM.getCurrentMemberDevice();
        MultiDeviceWidgetContext context =
                DeviceContextUtils.createDeviceWidgetContextWithFlag(
                        requireContext(),
                        memberDevice,
                        true,
                        ProtectionFragment::buildParentLocationExtra,
                        ProtectionFragment::buildWatchLocationExtra);
        // Set after the context is created so the location page can tell the navigation came from
        // this card.
        context.fromLocation = true;
        Card.LOCATION.navigate(context);
    }

    public final void navigateAppRankDetail() {
        // Only helper devices get an extra here; the watch builder is null. The detail and setting
        // paths build the same `AppRankExtra`.
        MultiDeviceWidgetContext context =
                DeviceContextUtils.createDeviceWidgetContextWithFlag(
                        requireContext(),
                        familyMemberSummaryVM.getCurrentMemberDevice(),
                        true,
                        ProtectionFragment::buildAppRankDetailExtra,
                        null);
        Card.APP_RANK.navigate(context);
    }

    public final void navigateAppRankSetting() {
        // Same context as `navigateAppRankDetail`, built through the setting-named extra builder.
        MultiDeviceWidgetContext context =
                DeviceContextUtils.createDeviceWidgetContextWithFlag(
                        requireContext(),
                        familyMemberSummaryVM.getCurrentMemberDevice(),
                        true,
                        ProtectionFragment::buildAppRankExtra,
                        null);
        Card.APP_RANK.navigate(context);
    }

    public final void navigateChildWatchMsgMoment() {
        // Each of these wrappers hands one `ChildWatchExtra` builder to `navigateChildWatch`; only
        // the navigate type, and for phone calls the number, differ.
        navigateChildWatch(ProtectionFragment::buildMsgMomentExtra);
    }

    public final void navigateChildWatchSafeNotify() {
        navigateChildWatch(ProtectionFragment::buildSafeNotifyExtra);
    }

    public final void navigateChildWatchWechat() {
        navigateChildWatch(ProtectionFragment::buildWechatExtra);
    }

    public final void navigateChildWatchCallRecord() {
        navigateChildWatch(ProtectionFragment::buildCallRecordExtra);
    }

    public final void navigateChildWatchVideoCall() {
        navigateChildWatch(ProtectionFragment::buildVideoCallExtra);
    }

    public final void navigateChildWatchPhone() {
        navigateChildWatch(ProtectionFragment::buildPhoneCallExtra);
    }

    public final void navigateChildWatchWechatFromWatch() {
        navigateChildWatch(ProtectionFragment::buildWechatFromWatchExtra);
    }

    public final void navigateChildWatchSafeNotification() {
        navigateChildWatch(ProtectionFragment::buildSafeNotificationExtra);
    }

    public final void navigateChildWatch(
            Function<FamilyChildWatch, ?> extraProvider) {
        // Passes only a watch extra builder; the helper-device builder is null. The extra is
        // therefore built from the member's watch data.
        FamilyMemberDevice memberDevice = familyMemberSummaryVM.getCurrentMemberDevice();
        MultiDeviceWidgetContext deviceWidgetContext =
                DeviceContextUtils.createDeviceWidgetContextWithFlag(
                        requireContext(),
                        memberDevice,
                        true,
                        null,
                        extraProvider);
        Card.CHILD_WATCH.navigate(deviceWidgetContext);
    }

    public static Object buildPhoneCallExtra(FamilyChildWatch watch) {
        // The only watch extra that carries data beyond the type: the watch's phone number.
        ChildWatchExtra extra = new ChildWatchExtra();
        extra.navigateType = ChildWatchExtra.NavigateType.PHONE_CALL;
        extra.phoneNumber = watch.getPhone();
        return extra;
    }

    public static Object buildCallRecordExtra(FamilyChildWatch watch) {
        ChildWatchExtra extra = new ChildWatchExtra();
        extra.navigateType = ChildWatchExtra.NavigateType.CALL_RECORD;
        return extra;
    }

    public static Object buildVideoCallExtra(FamilyChildWatch watch) {
        ChildWatchExtra extra = new ChildWatchExtra();
        extra.navigateType = ChildWatchExtra.NavigateType.VIDEO_CALL;
        return extra;
    }

    public static Object buildMsgMomentExtra(FamilyChildWatch watch) {
        ChildWatchExtra extra = new ChildWatchExtra();
        extra.navigateType = ChildWatchExtra.NavigateType.MSG_MOMENT;
        return extra;
    }

    public static Object buildSafeNotificationExtra(FamilyChildWatch watch) {
        ChildWatchExtra extra = new ChildWatchExtra();
        extra.navigateType = ChildWatchExtra.NavigateType.SAFE_NOTIFICATION;
        return extra;
    }

    /**
     * Builds the same navigate type as `buildSafeNotificationExtra`; the icon and the item of the
     * guard sub-card both use it.
     */
    public static Object buildSafeNotifyExtra(FamilyChildWatch watch) {
        ChildWatchExtra extra = new ChildWatchExtra();
        extra.navigateType = ChildWatchExtra.NavigateType.SAFE_NOTIFICATION;
        return extra;
    }

    public static Object buildWechatExtra(FamilyChildWatch watch) {
        ChildWatchExtra extra = new ChildWatchExtra();
        extra.navigateType = ChildWatchExtra.NavigateType.WECHAT;
        return extra;
    }

    /**
     * Builds the same WECHAT type as `buildWechatExtra`.
     */
    public static Object buildWechatFromWatchExtra(FamilyChildWatch watch) {
        ChildWatchExtra extra = new ChildWatchExtra();
        extra.navigateType = ChildWatchExtra.NavigateType.WECHAT;
        return extra;
    }

    public static Object buildParentLocationExtra(FamilyParentHelperDevice device) {
        LocationExtra extra = new LocationExtra();
        // Converts the helper device's latitude and longitude into a map point for the location
        // page.
        extra.location = new LatLonPoint(device.getLat(), device.getLng());
        return extra;
    }

    public static Object buildWatchLocationExtra(FamilyChildWatch watch) {
        LocationExtra extra = new LocationExtra();
        // Same conversion for a child watch.
        extra.location = new LatLonPoint(watch.getLat(), watch.getLng());
        return extra;
    }

    public static Object buildAppRankExtra(FamilyParentHelperDevice device) {
        // Passes the device's usage switch and usage list; `buildAppRankDetailExtra` below builds
        // the same value.
        return new AppRankExtra(device.getAppUsageSwitch(), device.getAppUsageList());
    }

    public static Object buildAppRankDetailExtra(FamilyParentHelperDevice device) {
        return new AppRankExtra(device.getAppUsageSwitch(), device.getAppUsageList());
    }

    // ========== 反诈相关方法 ==========
    public final void refreshAntiFraudCard(
            AntiFraudComponent component) {
        // A closed reminder switch produces an empty-task card with an open button. An open switch
        // produces three count sub-cards: risky calls, messages and apps. Either way the result
        // replaces the anti-fraud entry in the card group, and only if that group already exists.
        if (!component.isOpen) {
            EduEmptyTaskVH.ItemViewData item = new EduEmptyTaskVH.ItemViewData();
            item.key = Card.ANTI_FRAUD_REMINDER.name();
            item.card = Card.ANTI_FRAUD_REMINDER;
            item.desc = getString(R.string.sp_anti_fraud_reminder_hint);
            item.btnText = getString(R.string.home_family_deal_open);
            // The click captures this component, so the setting page gets the counts that were
            // current when the card was built.
            item.onClick = () -> navigateAntiFraudSetting(component);
            item.disable = !familyMemberSummaryVM.isAddDeviceButtonVisible();
            PtCardGroup group =
                    feedSource.getGroup(ProtectionFeedType.CARD_LIST, PtCardGroup.class);
            if (group != null) {
                group.getItemsByCard().put(Card.ANTI_FRAUD_REMINDER, item);
            }
        } else {
            PtAntiFraudReminderCardVH.ItemViewData data =
                    new PtAntiFraudReminderCardVH.ItemViewData();
            data.subCardList = new ArrayList<>();
            data.subCardList.add(
                    PtCommonSubCardVH.ItemViewData.newBuilder()
                            .setTitle(String.valueOf(component.getRiskyCallNum()))
                            .setSubTitle(getString(R.string.home_family_card_risky_call))
                            .setCommonIcon(
                                    R.drawable.icsvg_public_phonecall_filled, R.color.magic_color_8)
                            .build());

            data.subCardList.add(
                    PtCommonSubCardVH.ItemViewData.newBuilder()
                            .setTitle(String.valueOf(component.getRiskyMsgNum()))
                            .setSubTitle(getString(R.string.home_family_card_risky_sms))
                            .setCommonIcon(
                                    R.drawable.icsvg_public_comments_filled, R.color.magic_color_8)
                            .build());

            data.subCardList.add(
                    PtCommonSubCardVH.ItemViewData.newBuilder()
                            .setTitle(String.valueOf(component.getRiskyAppNum()))
                            .setSubTitle(getString(R.string.home_family_card_risky_application))
                            .setCommonIcon(R.drawable.icsvg_public_app_filled, R.color.magic_color_8)
                            .build());

            // The detail click captures the same component snapshot.
            data.onClick = () -> navigateAntiFraudDetail(component);
            // Lays the three sub-cards out across the page span count so they align with the page
            // grid.
            PtAntiFraudReminderCardVH.ItemViewData.adapterGridLayout(
                    requireContext(), PT_MAX_SPAN_SIZE, data.subCardList);

            // 设置禁用状态
            data.disable = !familyMemberSummaryVM.isAddDeviceButtonVisible();

            PtCardGroup group =
                    feedSource.getGroup(ProtectionFeedType.CARD_LIST, PtCardGroup.class);
            if (group != null) {
                group.getItemsByCard().put(Card.ANTI_FRAUD_REMINDER, data);
            }
        }
    }

    public final void navigateAntiFraudSetting(
            AntiFraudComponent statusComponent) {
        // Builds a helper-device extra from the captured component's per-user counts. The watch
        // builder is null.
        MultiDeviceWidgetContext context =
                DeviceContextUtils.createDeviceWidgetContextWithFlag(
                        requireContext(),
                        familyMemberSummaryVM.getCurrentMemberDevice(),
                        true,
                        device -> buildAntiFraudExtra(statusComponent, device),
                        null);
        Card.ANTI_FRAUD_REMINDER.navigate(context);
    }

    public final void navigateAntiFraudDetail(
            AntiFraudComponent statusComponent) {
        // Same as `navigateAntiFraudSetting`, except it uses `buildAntiFraudExtraFromDevice`,
        // which fills the same fields.
        MultiDeviceWidgetContext context =
                DeviceContextUtils.createDeviceWidgetContextWithFlag(
                        requireContext(),
                        familyMemberSummaryVM.getCurrentMemberDevice(),
                        true,
                        device -> buildAntiFraudExtraFromDevice(statusComponent, device),
                        null);
        Card.ANTI_FRAUD_REMINDER.navigate(context);
    }

    // ========== 设备相关方法 ==========
    private void showDeviceList(DeviceButtonGroupComponent component) {
        // Rebuilds the device strip from the grouped devices and keeps or moves the selection
        // based on what changed. It then loads functions for the selected device and appends an
        // add-device tile as the last item.
        LogUtil.logDebug(TAG, "showDeviceList invoked");
        List<DeviceIconNameVH.DeviceItemViewData> newList =
                new ArrayList<>();
        int spaceWidth =
                getActivity().getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM);
        // A copy of the previous strip is taken before `functionListData` is replaced. The add
        // tile is removed, so the diff compares real devices only.
        CopyOnWriteArrayList<DeviceIconNameVH.DeviceItemViewData> oldList =
                new CopyOnWriteArrayList<>(functionListData.deviceList);
        oldList.removeIf(this::isAddDeviceItem);

        // 按产品类型排序
        component.list.sort(Comparator.comparingInt(ProtectionFragment::getGroupSortKey));
        component.list.forEach(family -> addGroupDevices(spaceWidth, newList, family));

        LogUtil.logDebug(TAG, "showDeviceList oldList=" + oldList.toString() + ";newList=" + newList);

        // 计算选中设备的索引
        try {
            DeviceListDiffUtil.DiffResult result = DeviceListDiffUtil.diff(oldList, newList);

            // A newly added device becomes selected only when the parent-helper bind succeeded. If
            // its unique id is not found in `newList`, `indexOf` of null gives -1, and then no
            // item is selected and no functions are loaded. When nothing was added or removed, the
            // previous index is kept.
            if (!result.added.isEmpty() && ParentHelperManager.getInstance(getContext()).isBindSuccess()) {
                // 新增设备时，选中第一个新增设备
                String uniqueId = result.added.get(0).getUniqueId();
                selectedDeviceIndex =
                        newList.indexOf(
                                newList
                                        .stream()
                                        .filter(item -> isSameUniqueId(uniqueId, item))
                                        .findFirst()
                                        .orElse(null));
            } else if (!result.removed.isEmpty()) {
                // 删除设备时，选中第一个设备
                selectedDeviceIndex = 0;
            }

            // Clamps a stale index. For example, index 2 from a three-device strip becomes 0 when
            // only two devices remain.
            if (selectedDeviceIndex >= newList.size()) {
                selectedDeviceIndex = 0;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "showDeviceList error: " + e.getMessage());
            // Any failure in diffing or lookup falls back to the first device.
            selectedDeviceIndex = 0;
        }

        LogUtil.logDebug(TAG, "showDeviceList selectIndex =" + selectedDeviceIndex);
        // Exactly one device gets the selected flag when the index is in range; every other device
        // is cleared.
        if (selectedDeviceIndex >= 0 && selectedDeviceIndex < newList.size()) {
            for (int i = 0; i < newList.size(); i++) {
                newList.get(i).isSelected = (i == selectedDeviceIndex);
            }
        }

        // 设置当前设备参数
        PtDeviceClickParam clickParam = null;
        if (selectedDeviceIndex >= 0 && selectedDeviceIndex < newList.size()) {
            clickParam = newList.get(selectedDeviceIndex).ptDeviceClickParam;
        }
        // Functions are loaded only when a device is selected; an empty strip loads nothing.
        if (clickParam != null) {
            protectionVM.loadFunction(getContext(), clickParam);
        }

        // The add tile is appended after selection, so device indexes run from 0 to n-1 and the
        // tile always sits at n. In right-to-left layouts it gets the same trailing space as
        // device icons.
        DeviceIconNameVH.DeviceItemViewData addItem =
                new DeviceIconNameVH.DeviceItemViewData();
        if (SysUtil.isRtl()) {
            addItem.outRect = new Rect(0, 0, spaceWidth, 0);
        }
        addItem.name = getString(R.string.adddevice_addDevice);
        addItem.iconInfo = createIconInfo(R.drawable.sp_add_ic, 0);
        addItem.isAddItem = true;
        addItem.onClick = this::onAddDeviceClicked; // 添加设备
        newList.add(addItem);

        functionListData.setDeviceList(newList);
        // Handles the two text buttons on the function list card; see `onDeviceButtonClick`.
        functionListData.onClick = this::onDeviceButtonClick; // 设置设备操作按钮点击事件
    }

    public static boolean isSameUniqueId(
            String uniqueId, DeviceIconNameVH.DeviceItemViewData item) {
        // `Objects.equals` makes two null ids count as equal.
        return Objects.equals(item.getUniqueId(), uniqueId);
    }

    private void onDeviceButtonClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The left button opens the parent-helper home for a selected non-watch device, using its
        // binder user id or an empty string. For a selected watch it opens the watch detail
        // instead. With no selection, it does nothing.
        if (v.getId() == R.id.left_t_text_btn) {
            String familyId = familyMemberSummaryVM.selectedFamilyIdData.getLiveData().getValue();
            PtDeviceClickParam clickParam = functionListData.getDeviceList()
                    .stream()
                    .filter(ProtectionFragment::isSelectedDeviceItem)
                    .findFirst()
                    .map(ProtectionFragment::getPtDeviceClickParam).orElse(null);
            if (clickParam != null && !clickParam.isChildWatchDevice) {
                String binderUserId = functionListData.getDeviceList().stream().filter(ProtectionFragment::isSelectedDeviceForUser).map(ProtectionFragment::getBinderUserId).findFirst().orElse("");
                ParentHelperManager.jumpToParentHelperHomeAct(getContext(), familyId, binderUserId);
            } else if (clickParam != null) {
                IFamilySpaceOutService.get().jumpToKidWatchDetail(clickParam.familyId, clickParam.nodeId, clickParam.productId, clickParam.deviceId);
            }
        } else if (v.getId() == R.id.right_t_text_btn) {
            // The right button always passes type 99. The user id and IM id are both extracted
            // from the selected item's binder user id, which falls back to an empty string when
            // nothing is selected.
            String binderUserId = functionListData.getDeviceList().stream().filter(ProtectionFragment::isSelectedDeviceForRight).map(ProtectionFragment::getSelectedBinderUserId)
                    .findFirst().orElse("");
            DataUtils.opActivity(99, getContext(),
                    StringUtil.extractUserId(binderUserId), StringUtil.extractImId(binderUserId));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onFunctionClicked(FunctionItemBean bean, PtDeviceClickParam param) {
        // Every function click is reported with the bean's name before it is dispatched.
        HAUtil.reportClickEvent("010003180", bean.getName(), "feedView");
        // 判断是否为手表
        if (FunctionItemBean.FunctionWatch.watchCodes.contains(bean.getType())) {
            // Watch function types 2000 to 2003 map to watch detail, the forbid page, a phone call
            // and a video call. Any other type in the watch code set does nothing.
            switch (bean.getType()) {
                case 2000:
                    IFamilySpaceOutService.get().jumpToKidWatchDetail(param.familyId, param.nodeId, param.productId, param.deviceId);
                    break;
                case 2001:
                    IFamilySpaceOutService.get().goToForbidPage(param.nodeId, param.productId, param.deviceId);
                    break;
                case 2002:
                    IFamilySpaceOutService.get().startCall(getContext(), param.phoneNumber);
                    break;
                case 2003:
                    IFamilySpaceOutService.get().startVideoCall(param.nodeId, param.productId, param.deviceId);
                    break;
                default:
                    break;
            }
        } else {
            // For non-watch functions, the bean's type selects the activity, and the user id and
            // IM id are parsed out of the bean's icon string.
            DataUtils.opActivity(bean.getType(), getContext(),
                    StringUtil.extractUserId(bean.getIcon()), StringUtil.extractImId(bean.getIcon()));
        }
    }

    public final void addGroupDevices(
            int spaceWidth,
            List<DeviceIconNameVH.DeviceItemViewData> dataList,
            DeviceButtonGroupComponent.FDeviceGroup family) {
        // Adds one strip item per device of the group, in the group's own order.
        family.deviceList
                .forEach(device -> addDeviceItem(family, spaceWidth, dataList, device));
    }

    public static int getGroupSortKey(DeviceButtonGroupComponent.FDeviceGroup group) {
        // Sort key for `showDeviceList`: the product type of the group.
        return group.prd.getType();
    }

    /**
     * 为设备生成图标项并加入设备列表
     *
     * @param family 设备所属分组
     * @param spaceWidth 图标右侧间距
     * @param dataList 设备列表
     * @param device 设备
     */
    public final void addDeviceItem(
            DeviceButtonGroupComponent.FDeviceGroup family,
            int spaceWidth,
            List<DeviceIconNameVH.DeviceItemViewData> dataList,
            IFDevice device) {
        // Click params are derived once and shared by the click handler, the watch id and the
        // device URL. Each device is counted as one item, and `binderUserId` takes the device id.
        PtDeviceClickParam ptDeviceClickParam = PtDeviceClickParam.getPtDeviceClickParamsByIFDevice(device);
        DeviceIconNameVH.DeviceItemViewData itemData =
                new DeviceIconNameVH.DeviceItemViewData();
        itemData.iconInfo = createIconInfo(family.prd.getIcon(), R.color.magic_gray_5);
        itemData.outRect = new Rect(0, 0, spaceWidth, 0);
        itemData.id = family.prd.getId();
        itemData.num = 1;
        itemData.ptDeviceClickParam = ptDeviceClickParam;
        itemData.name = device.getDeviceName();
        // The handler captures this exact item, so `onDeviceClicked` can find its index by unique
        // id.
        itemData.onClick = (v) -> onDeviceIconClicked(device, itemData, v);
        itemData.binderUserId = device.getDeviceId();
        itemData.watchDeviceId = ptDeviceClickParam.deviceId;
        itemData.deviceUrl = ptDeviceClickParam.deviceUrl;
        // Cached last, after the fields above are filled in.
        itemData.uniqueId = itemData.getUniqueId();
        dataList.add(itemData);
    }

    public final void onDeviceIconClicked(
            IFDevice device,
            DeviceIconNameVH.DeviceItemViewData itemData,
            View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Wrapped in NBS click enter and exit calls.
        onDeviceClicked(v, device, itemData);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static DeviceButtonGroupComponent.FDeviceGroup createPadGroup(String s) {
        // The key argument is ignored. These factories exist for `computeIfAbsent`, which gives
        // each product kind a single shared group.
        return new DeviceButtonGroupComponent.FDeviceGroup(new PadProduct());
    }

    public static DeviceButtonGroupComponent.FDeviceGroup createPhoneGroup(
            String s) {
        return new DeviceButtonGroupComponent.FDeviceGroup(new PhoneProduct());
    }

    public static DeviceButtonGroupComponent.FDeviceGroup createChildWatchGroup(String s) {
        return new DeviceButtonGroupComponent.FDeviceGroup(new ChildWatchProduct());
    }

    public static boolean isSameDevice(
            DeviceIconNameVH.DeviceItemViewData newItem,
            DeviceIconNameVH.DeviceItemViewData oldItem) {
        // Two items count as the same device when their unique ids match, whatever their other
        // fields.
        return Objects.equals(oldItem.getUniqueId(), newItem.getUniqueId());
    }

    public final boolean isAddDeviceItem(DeviceIconNameVH.DeviceItemViewData item) {
        // The add tile is recognised by its display name, the localized add-device string.
        return Objects.equals(item.name, getString(R.string.adddevice_addDevice));
    }

    public final void onAddDeviceClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Opens the device list page for the selected family, passing the add-device button
        // visibility as `is_finish_migrate`.
        String familyId = familyMemberSummaryVM.selectedFamilyIdData.getLiveData().getValue();
        ARouter.getInstance()
                .build("/family_lib/pt_device_list")
                .withString("familyId", familyId)
                .withBoolean("is_finish_migrate", familyMemberSummaryVM.isAddDeviceButtonVisible())
                .navigation(getActivity());
        // 上报埋点
        HAUtil.reportClickEvent("010003175", "addDevice", "cIcon");
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void addChildWatchDevice(LinkedHashMap<String, DeviceButtonGroupComponent.FDeviceGroup> map, FamilyMemberDevice familyMemberDevice, FamilyChildWatch childWatch) {
        // All watches of the member share one group under the `child_watch_id` key, created on
        // first use.
        DeviceButtonGroupComponent.FDeviceGroup group = map.computeIfAbsent("child_watch_id", ProtectionFragment::createChildWatchGroup);
        ChildWatchDevice.FContext context = new ChildWatchDevice.FContext();
        context.deviceId = childWatch.getDeviceId(); // 设备id
        context.familyId = familyMemberDevice.getFamilyId(); // 家庭id
        context.nodeId = childWatch.getNodeId();
        context.phoneNumber = childWatch.getPhone();
        // The watch's device URL is set to its device id.
        context.deviceUrl = childWatch.getDeviceId(); // 设备id
        LogUtil.logDebug(TAG, "convertGroupComponent watch deviceUrl==" + context.deviceUrl);
        context.productId = childWatch.getProductId();
        context.deviceName = childWatch.getDeviceName(); // 设备名称
        group.deviceList.add(new ChildWatchDevice(context));
    }

    public final void addDeviceToGroup(LinkedHashMap<String, DeviceButtonGroupComponent.FDeviceGroup> map, FamilyMemberDevice familyMemberDevice, FamilyParentHelperDevice familyHelper) {
        // Model id 2 goes to the shared pad group and model id 1 to the shared phone group. Helper
        // devices with any other model id are not added.
        if (familyHelper.getModelId() == 2) {
            DeviceButtonGroupComponent.FDeviceGroup group = map.computeIfAbsent("pad_id", ProtectionFragment::createPadGroup);
            // pad 设备
            PadDevice.FContext context = new PadDevice.FContext();
            context.context = getContext();
            context.familyId = familyMemberDevice.getFamilyId();
            context.bindUserId = familyHelper.getBindUserId();
            context.deviceName = familyHelper.getDeviceName();
            context.deviceUrl = familyHelper.getDeviceUrl();
            context.deviceType = familyHelper.getDeviceType();
            group.deviceList.add(new PadDevice(context));
        } else if (familyHelper.getModelId() == 1) {
            DeviceButtonGroupComponent.FDeviceGroup group = map.computeIfAbsent("phone_id", ProtectionFragment::createPhoneGroup);
            // 手机设备
            PhoneDevice.FContext context = new PhoneDevice.FContext();
            context.context = getContext();
            context.familyId = familyMemberDevice.getFamilyId();
            context.bindUserId = familyHelper.getBindUserId();
            context.deviceName = familyHelper.getDeviceName();
            context.deviceType = familyHelper.getDeviceType();
            context.deviceUrl = familyHelper.getDeviceUrl();
            group.deviceList.add(new PhoneDevice(context));
        }
    }

    public final DeviceButtonGroupComponent buildDeviceButtonGroup(FamilyMemberDevice familyMember) {
        // Watches are added before helper devices. `LinkedHashMap` keeps first-insertion order, so
        // a member with a watch, then a phone, then two pads yields groups [watch, phone, pad]
        // before sorting.
        DeviceButtonGroupComponent component = new DeviceButtonGroupComponent();
        component.list = new ArrayList<>();
        LinkedHashMap<String, DeviceButtonGroupComponent.FDeviceGroup> deviceMap = new LinkedHashMap<>();
        familyMember.getWatchList().forEach(item -> addChildWatchDevice(deviceMap, familyMember, item));
        familyMember.getParentList().forEach(item -> addDeviceToGroup(deviceMap, familyMember, item));
        component.list.addAll(deviceMap.values());
        return component;
    }

    // ========== Operation相关方法 ==========
    private void observeOperation() {
        (operationLinearView = OperationApi.createOperationLinearView(getActivity()))
                .bindFragmentViewModel(this)
                .observe(this, this::onOperationResult);
    }

    private void onOperationEvent(Pair pair) {
        // The pair's first element is the page event and the second its context, both passed to
        // `BaseFragment`'s page-state handling.
        showPageState((Event) pair.first, (PageContext) pair.second);
    }

    public final void onOperationResult(ResultObserver operation) {
        // A null result changes nothing and keeps any earlier prepared card. A result with at
        // least one floor prepares a no-device card wrapping `operationLinearView`, and a result
        // with no floors discards the prepared card.
        if (operation != null) {
            int floorInfoSize = operation.getFloorCount();
            LogUtil.logInfo(TAG, "Show operation floorInfoSize " + floorInfoSize);
            if (floorInfoSize > 0) {
                pendingNoDeviceCardData = new EduNoDeviceCardVH.ItemViewData();
                pendingNoDeviceCardData.outRect = new Rect(0, 0, 0, 0);
                pendingNoDeviceCardData.childView = operationLinearView;

                // If the page already asked to show the card, the armed callback delivers it and
                // is cleared, so it fires at most once per request.
                if (pendingNoDeviceCardCallback != null) {
                    pendingNoDeviceCardCallback.accept(pendingNoDeviceCardData);
                    pendingNoDeviceCardCallback = null;
                }
            } else {
                pendingNoDeviceCardData = null;
            }
        }
    }

    // ========== Operation显示控制相关变量 ==========
    public EduNoDeviceCardVH.ItemViewData pendingNoDeviceCardData;
    /**
     * Armed only when `setOperationViewVisible(true)` runs before any operation data exists.
     * Showing the card or hiding the operation view clears it.
     */
    public Consumer<EduNoDeviceCardVH.ItemViewData> pendingNoDeviceCardCallback;

    private void setOperationViewVisible(boolean isShow) {
        LogUtil.logInfo(TAG, "setOperationViewVisible: isShow " + isShow);
        // Hiding removes the card and cancels any pending delivery. Showing with data adds the
        // card at once, and the caller refreshes the feed. Showing without data arms
        // `onNoDeviceCardReady`.
        if (!isShow) {
            // 需要隐藏NO_DEVICE组
            feedSource.removeGroup(ProtectionFeedType.NO_DEVICE);
            pendingNoDeviceCardCallback = null;
        } else if (pendingNoDeviceCardData != null) {
            // 需要显示，且已有数据，直接添加到feed
            feedSource.addData(ProtectionFeedType.NO_DEVICE, pendingNoDeviceCardData);
            pendingNoDeviceCardCallback = null;
        } else {
            // 需要显示，但数据未准备好
            // 设置回调，等数据准备好后再添加
            pendingNoDeviceCardCallback = this::onNoDeviceCardReady;
        }
    }

    /**
     * noDevice 数据准备好时的回调
     *
     * @param noDeviceCard 无设备卡片数据
     */
    public final void onNoDeviceCardReady(EduNoDeviceCardVH.ItemViewData noDeviceCard) {
        // This runs from the asynchronous operation result rather than inside a member update, so
        // it refreshes the feed itself.
        feedSource.addData(ProtectionFeedType.NO_DEVICE, noDeviceCard);
        notifyFeedChanged();
    }

    public final FamilyMemberDevice getCurrentDevice() {
        // Supplier passed to the usage-statistics builder, so the device is read when needed.
        return familyMemberSummaryVM.getCurrentMemberDevice();
    }

    public List<LatLng> buildLatLngList(FamilyMemberDevice familyMember) {
        List<LatLng> data = new ArrayList<>();
        for (FamilyParentHelperDevice locateParentItem : familyMember.getParentList()) {
            // Helper-device points come first, then watch points. A point with latitude or
            // longitude exactly 0.0, such as (0.0, 116.4), is skipped.
            if (locateParentItem.getLat() != 0.0 && locateParentItem.getLng() != 0.0) {
                data.add(new LatLng(locateParentItem.getLat(), locateParentItem.getLng()));
            }
        }

        for (FamilyChildWatch childWatch : familyMember.getWatchList()) {
            if (childWatch.getLat() != 0.0 && childWatch.getLng() != 0.0) {
                data.add(new LatLng(childWatch.getLat(), childWatch.getLng()));
            }
        }
        return data;
    }

    // ========== UI状态管理方法 ==========
    private void showAllFeedTypes() {
        // Despite the name, this removes every feed group; the empty-device branch of
        // `onCurrentMemberUpdated` then adds only the no-device card.
        Arrays.stream(ProtectionFeedType.values())
                .forEach(this::refreshFeedType); // 移除所有Feed类型
    }

    public final void refreshFeedType(ProtectionFeedType feedType) {
        // Removes one group; a later `addData` or `putGroup` can fill the slot again.
        feedSource.removeGroup(feedType);
    }

    private void notifyFeedChanged() {
        // The only place the adapter receives items. Any `feedSource` change stays invisible until
        // this runs.
        adapter.setData(feedSource.collectItems());
    }

    public final void onFamilyCardVisibilityChanged(boolean visible, int position) {
        LogUtil.logInfo(TAG, "familyCard -- visible is: " + visible);
        LogUtil.logInfo(TAG, "familyCard -- positon is: " + position);
        String familyId = familyMemberSummaryVM.selectedFamilyIdData.getLiveData().getValue();
        // Without a selected family no exposure is tracked.
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        LinkedHashMap<String, Long> exposeStartTimes = HAReportProcessor.exposeStartTimes;
        RecyclerView.ViewHolder holder = binding.feedView.findViewHolderForAdapterPosition(position);
        // Only holders that are `ISupplierCard` cards are timed; header, device and other rows are
        // ignored.
        if (!(holder instanceof ISupplierCard)) {
            return;
        }
        String cardName = ((ISupplierCard) holder).getCard().name();
        // When the shared map is empty, the card's start time is recorded and the method returns,
        // whatever the visibility value.
        if (exposeStartTimes.isEmpty()) {
            exposeStartTimes.put(cardName, System.currentTimeMillis());
            return;
        }
        boolean containsKey = exposeStartTimes.containsKey(cardName);
        if (!containsKey && visible) {
            exposeStartTimes.put(cardName, System.currentTimeMillis());
        }
        // A card that was being timed and is now hidden reports its visible time and leaves the
        // map. For example, a start at 1000 ms hidden at 4500 ms reports "3500". A stored start of
        // zero or less is kept and not reported.
        if (containsKey && !visible) {
            Long startTime = exposeStartTimes.get(cardName);
            if (startTime != null && startTime > 0L) {
                reportCardExpose(familyId, cardName, String.valueOf(System.currentTimeMillis() - startTime.longValue()));
                exposeStartTimes.remove(cardName);
            }
        }
    }

    public final void reportCardExpose(String familyId, String cardType, String visibleDuration) {
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("eventTag", "010003167");
        args.put("eventDesc", "FamilySpaceCradExpose");
        // Null or empty inputs are sent as empty strings, so every key is always present in the
        // event.
        args.put("familyMemberId", StringUtil.isNullOrEmpty(familyId) ? "" : familyId);
        args.put("familyCardName", StringUtil.isNullOrEmpty(cardType) ? "" : cardType);
        args.put("exposeTime", StringUtil.isNullOrEmpty(visibleDuration) ? "" : visibleDuration);
        HAUtil.reportEventWithContext(getContext(), args);
    }

    public void reportCardExposeTime() {
        PtCardGroup cardGroup =
                feedSource.getGroup(ProtectionFeedType.CARD_LIST, PtCardGroup.class);
        if (cardGroup == null) {
            return;
        }
        // Cards are stamped in group order with a single shared timestamp, overwriting any earlier
        // start for the same card name.
        List<String> cardTypes = cardGroup.getCards().stream().map(Card::name).collect(Collectors.toList());
        Long visibleTime = System.currentTimeMillis();
        for (int i = 0; i < cardTypes.size(); i++) {
            HAReportProcessor.exposeStartTimes.put(cardTypes.get(i), visibleTime);
        }
    }

    // ========== ItemTouchHelper拖拽相关 ==========
    public final ItemTouchHelper itemTouchHelper =
            new ItemTouchHelper(
                    new ItemTouchHelper.Callback() {
                        @Override
                        public int getMovementFlags(
                                @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {

                            // Drag is allowed only for adapter rows whose data is a card. Headers,
                            // the device strip and the no-device card return 0, which means they
                            // cannot move.
                            if (!(viewHolder instanceof LVH)) {
                                return 0;
                            }

                            LVH lvh = (LVH) viewHolder;
                            Object itemData = lvh.getItemData();

                            if (!(itemData instanceof ISupplierCard)) {
                                return 0;
                            }
                            // Cards can be dragged in all four directions; swipe flags are 0, so
                            // swiping is disabled.
                            return makeMovementFlags(
                                    ItemTouchHelper.UP
                                            | ItemTouchHelper.DOWN
                                            | ItemTouchHelper.LEFT
                                            | ItemTouchHelper.RIGHT,
                                    0);
                        }

                        @Override
                        public boolean onMove(
                                @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder source,
                                @NonNull RecyclerView.ViewHolder target) {

                            // Both rows must hold card data, and both cards must be in the current
                            // order list; otherwise the move is refused.
                            if (!(source instanceof LVH) || !(target instanceof LVH)) {
                                return false;
                            }

                            LVH viewHolder1 = (LVH) source;
                            LVH viewHolder2 = (LVH) target;
                            if (!(viewHolder1.getItemData()
                                            instanceof ISupplierCard)
                                    || !(viewHolder2.getItemData()
                                            instanceof ISupplierCard)) {
                                return false;
                            }

                            ISupplierCard item1 =
                                    (ISupplierCard) viewHolder1.getItemData();
                            ISupplierCard item2 =
                                    (ISupplierCard) viewHolder2.getItemData();
                            PtCardGroup group =
                                    feedSource.getGroup(
                                            ProtectionFeedType.CARD_LIST, PtCardGroup.class);
                            if (group == null) {
                                return false;
                            }
                            int srcPos = group.getCards().indexOf(item1.getCard());
                            int dstPos = group.getCards().indexOf(item2.getCard());
                            if (srcPos == -1 || dstPos == -1) {
                                return false;
                            }
                            // The target's card is removed and inserted at the source's index.
                            // With [A, B, C], dragging A onto C gives source 0 and target 2: C is
                            // removed and inserted at 0, which yields [C, A, B].
                            group.getCards().add(srcPos, group.getCards().remove(dstPos));
                            // The whole feed is rebuilt after each step of a drag, with no move
                            // animation.
                            notifyFeedChanged();
                            return true;
                        }

                        @Override
                        public void onSwiped(
                                @NonNull RecyclerView.ViewHolder viewHolder, int direction) {}

                        @Override
                        public void clearView(
                                @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
                            // Runs when a drag ends. The resulting order is saved for the selected
                            // family, unless there is no card group or no family id.
                            super.clearView(recyclerView, viewHolder);
                            PtCardGroup group =
                                    (PtCardGroup)
                                            feedSource.getGroup(
                                                    ProtectionFeedType.CARD_LIST,
                                                    PtCardGroup.class);
                            if (group == null) {
                                return;
                            }
                            String familyId = familyMemberSummaryVM.selectedFamilyIdData.getLiveData().getValue();
                            if (familyId == null) {
                                return;
                            }
                            List<Card> list = group.getCards();
                            protectionVM.updateCardSort(familyId, list);
                        }
                    });

    private void scrollFeedToTop() {
        // Jumps without animation; used for the first function load.
        binding.feedView.scrollToPosition(0);
    }

    public final void smoothScrollFeedToTop() {
        // Animated scroll, used by the global-layout path.
        binding.feedView.smoothScrollToPosition(0);
        LogUtil.logDebug(TAG, "onGlobalLayout scrollToTop scroll end");
    }

    private Boolean hasScrollToTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.feedView.getLayoutManager();
        if (layoutManager == null) {
            return Boolean.FALSE;
        }
        // True only when position 0 is laid out as the device function card and is completely
        // visible. Any other first row, or no row yet, counts as not at the top.
        if (binding.feedView.findViewHolderForAdapterPosition(0) instanceof DeviceFunctionListCardVH) {
            LogUtil.logDebug(TAG, "onGlobalLayout hasScrollToTop DeviceFunctionListCardVH result ="
                    + (layoutManager.findFirstCompletelyVisibleItemPosition() == 0));
            return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        }
        LogUtil.logDebug(TAG, "onGlobalLayout hasScrollToTop is NotDeviceFunctionListCardVH");
        return Boolean.FALSE;
    }

    private void scrollToTop() {
        LogUtil.logDebug(TAG, "onGlobalLayout scrollToTop start");
        // The state is checked again when this runs, so a layout that already brought the card
        // into view does not trigger another scroll.
        if (hasScrollToTop()) {
            LogUtil.logDebug(TAG, "onGlobalLayout scrollToTop hasScrollToTop return");
            return;
        }
        binding.feedView.postDelayed(this::smoothScrollFeedToTop, 20L);
    }

    private void removeGlobalListenerDelayed(ViewTreeObserver.OnGlobalLayoutListener listener, long delayMillis) {
        // The removal is posted, so the listener stays active for the given delay.
        binding.feedView.postDelayed(() -> removeGlobalListener(listener), delayMillis);
    }

    private void removeGlobalListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Using a `ViewTreeObserver` that is no longer alive throws `IllegalStateException`, hence
        // the check.
        if (binding.feedView.getViewTreeObserver().isAlive()) {
            binding.feedView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            LogUtil.logDebug(TAG, "onGlobalLayout: removeOnGlobalLayoutListener");
        }
    }

    /**
     * Index into the device strip, where the add tile is always last. It persists across
     * `showDeviceList` calls, so a manual pick survives a refresh unless devices were added or
     * removed.
     */
    public int selectedDeviceIndex = 0; // 当前选中的设备索引
    public boolean hasClickedDevice = false; // 标记用户是否手动点击过设备

    public final void updateDeviceSelection(DeviceIconNameVH.DeviceItemViewData item) {
        // Uses list equality through `indexOf`, so only the item at `selectedDeviceIndex` ends up
        // selected.
        item.isSelected = functionListData.getDeviceList().indexOf(item) == selectedDeviceIndex;
    }

    public final Integer indexOfDevice(DeviceIconNameVH.DeviceItemViewData item) {
        // Returns -1 when the item is not in the strip.
        return functionListData.getDeviceList().indexOf(item);
    }

    private void onDeviceClicked(View v, IFDevice device, DeviceIconNameVH.DeviceItemViewData itemData) {
        // A null device is ignored, and nothing is reported.
        if (device == null) {
            return;
        }

        // 埋点：点击设备图标
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("deviceCategory", device.getDeviceCategory());
        HAUtil.reportEvent("010003175", "clickDevice", args);

        LogUtil.logDebug(TAG, "clickDeviceIcon not ChildWatchDevice");
        // The clicked item is found by unique id. If it is not found, selection falls back to the
        // first device.
        selectedDeviceIndex =
                functionListData.getDeviceList()
                        .stream()
                        .filter(item -> isSameDevice(itemData, item))
                        .findFirst()
                        .map(this::indexOfDevice)
                        .orElse(0); // 更新选中设备索引

        functionListData.getDeviceList().forEach(this::updateDeviceSelection); // 更新设备选中状态
        functionListData.getDeviceList().forEach(ProtectionFragment::logClickDeviceIcon); // 记录设备点击日志

        // Functions are loaded from params rebuilt from the clicked device, not from the params
        // stored on the item.
        PtDeviceClickParam clickParam =
                PtDeviceClickParam.getPtDeviceClickParamsByIFDevice(device);
        protectionVM.loadFunction(getContext(), clickParam);
        hasClickedDevice = true; // 标记用户已手动点击过设备
    }

    public static void logClickDeviceIcon(DeviceIconNameVH.DeviceItemViewData item) {
        LogUtil.logDebug(
                TAG, "clickDeviceIcon item.name=" + item.name + ";isSelected=" + item.isSelected);
    }

    // ========== 工具方法和静态方法 ==========

    private ViewUtils.IconInfo createIconInfo(int icon, int background) {
        // Every icon uses a 20 dp image on a 32 dp background with fixed tint and control colors.
        // Callers choose the image and background; the add tile passes 0 as its background.
        ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
        iconInfo.iconSizeRes = R.dimen.dp_20;
        iconInfo.iconTintRes = R.color.colorPrimary;
        iconInfo.backgroundColorRes = background;
        iconInfo.iconRes = icon;
        iconInfo.controlColorRes = R.color.magic_control_normal_2;
        iconInfo.backgroundSizeRes = R.dimen.dp_32;
        return iconInfo;
    }

    public static Object buildAntiFraudExtra(
            AntiFraudComponent fraud,
            FamilyParentHelperDevice device) {
        AntiFraudReminderExtra antiFraudExtra = new AntiFraudReminderExtra();
        // Counts are looked up by the device's bind user id. A device with no entry gets the
        // counts of a new `AntiFraud` object.
        AntiFraudComponent.AntiFraud data =
                fraud.map.getOrDefault(device.getBindUserId(), new AntiFraudComponent.AntiFraud());
        antiFraudExtra.riskyMsgNum = data.riskyMsgNum; // 获取风险短信数量
        antiFraudExtra.riskyAppNum = data.riskyAppNum; // 获取风险应用数量
        antiFraudExtra.riskyCallNum = data.riskyCallNum; // 获取风险电话数量
        // The switch state comes from the device itself, not from the component.
        antiFraudExtra.fraudSwitch = device.getFraudSwitch(); // 获取反诈开关状态
        return antiFraudExtra;
    }

    public static Object buildAntiFraudExtraFromDevice(
            AntiFraudComponent fraud,
            FamilyParentHelperDevice device) {
        AntiFraudReminderExtra antiFraudExtra = new AntiFraudReminderExtra();
        // Same lookup and fields as `buildAntiFraudExtra`; used for the detail navigation.
        AntiFraudComponent.AntiFraud data =
                fraud.map.getOrDefault(device.getBindUserId(), new AntiFraudComponent.AntiFraud());
        antiFraudExtra.riskyMsgNum = data.riskyMsgNum; // 获取风险短信数量
        antiFraudExtra.riskyAppNum = data.riskyAppNum; // 获取风险应用数量
        antiFraudExtra.riskyCallNum = data.riskyCallNum; // 获取风险电话数量
        antiFraudExtra.fraudSwitch = device.getFraudSwitch(); // 获取反诈开关状态
        return antiFraudExtra;
    }
}
