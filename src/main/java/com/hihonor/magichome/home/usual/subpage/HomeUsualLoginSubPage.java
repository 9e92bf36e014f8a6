/*
 * Builds and keeps up the logged-in home feed: a grid RecyclerView whose items come from a
 * SimpleFeedSource of groups for top banners, popular devices, scenes, an empty-devices
 * placeholder, device cards and bottom banners. LiveData observers registered in onCreate rebuild
 * single groups when folders, scenes, operation floors, home detail or plugin status change, and
 * each rebuild ends in refreshFeed. refreshFeed either runs onRefresh at once or defers it while
 * the card expand/collapse animation is still young. Device cards can be dragged to reorder, and
 * the order is saved through the view model when the drag ends. Scene and device lists are
 * reported per home only when they differ from the last report, and a worker thread matches router
 * and network-card MACs to post notification tips.
 */
package com.hihonor.magichome.home.usual.subpage;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.hihonor.hwddmp.discover.ThirdPartyRouterDiscovery;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.bean.MsgNotifyBean;
import com.hihonor.magichome.SimpleEventBus.events.MsgNotifyTipEvent;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.animator.HiCardItemAnimator;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.helper.FolderItemTouchHelper;
import com.hihonor.magichome.devicemanager.helper.PagerGridLayoutManager;
import com.hihonor.magichome.devicemanager.view.DevicePopMenu;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.helper.DeviceCardLClickPopWindowHelper;
import com.hihonor.magichome.home.helper.OperationWrapperLItemData;
import com.hihonor.magichome.home.processor.ToolBarProcessor;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.usual.element.DeviceGroup;
import com.hihonor.magichome.home.usual.element.EmptyDevicesGroup;
import com.hihonor.magichome.home.usual.element.OperationGroup;
import com.hihonor.magichome.home.usual.element.SceneGroup;
import com.hihonor.magichome.home.vh.DeviceCardVH;
import com.hihonor.magichome.home.vh.RoomCategoryVH;
import com.hihonor.magichome.home.vh.SceneExpandSwitchVH;
import com.hihonor.magichome.home.vh.UsualDeviceListVH;
import com.hihonor.magichome.home.vh.UsualSceneCardVH;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.card.SceneWidgetManager;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.data.SceneItem;
import com.hihonor.magichome.scene.rnScene.manager.SceneOperateManager;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * setupRecyclerView must run before refreshFeed has any effect, because refreshFeed returns at
 * once while recyclerView is null; onCreate still calls refreshFeed, which does nothing if the
 * view is not set up yet.
 */
public class HomeUsualLoginSubPage extends HomeUsualSubPage {
    private static final String TAG = "HomeUsualLoginSubPage";
    /**
     * Every FeedType value, in declaration order, is handed to the feed source, so each group
     * below is filed under one of these keys and looked up again with getGroup.
     */
    public final SimpleFeedSource<FeedType> feedSource = new SimpleFeedSource<>(Arrays.asList(FeedType.values()));
    /**
     * Full-row width used for banners, the popular-device group and the groups built here; scene
     * cards use a span of 1, so one row holds spanCount scene cards.
     */
    public final int spanCount = RasterizedUI.getInstance().getDeployMainPageSpanCount();
    /**
     * The callback only reads feedSource, itemAnimator and popWindowHelper when a drag happens, so
     * building it during field setup is fine; its checkFunction is wired in setupRecyclerView.
     */
    public final FolderItemTouchHelper folderTouchHelper = new FolderItemTouchHelper(createDragCallback());
    /**
     * Passed into every device card built by collectFolderInfo, so a long press on any card lands
     * in onFolderLongClick.
     */
    public final BiConsumer<View, Folder> folderLongClickListener = this::onFolderLongClick;
    // 卡片动画
    public RecyclerView recyclerView;
    /**
     * Created together with recyclerView in setupRecyclerView; it is attached only for an animated
     * refresh and detached again by every plain refresh.
     */
    public HiCardItemAnimator itemAnimator;
    /**
     * Elapsed-realtime stamp taken when an animated refresh starts; refreshFeed compares it
     * against a 350 ms window to decide whether a plain refresh must wait.
     */
    public long lastAnimTime;
    // 在动画结束之前，有在新的刷新，需要取消当前动画
    public Runnable pendingUpdate;

    // 用于上报场景&设备信息
    public final LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> sceneReportCache = new LinkedHashMap<>();
    /**
     * Keyed by home id, holding the last device list reported for that home, so reportHomeDevices
     * can skip reports that repeat it.
     */
    public final LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> deviceReportCache = new LinkedHashMap<>();

    // 已检查过的设备nodeId
    public final List<String> nodeIds = new ArrayList<>();

    // 用于健康设备上报
    public Set<String> reportedDeviceIds = new HashSet<>();

    /**
     * Declaration order is the order of keys given to feedSource; TOP_OPERATION and
     * BOTTOM_OPERATION are never both put by one update call, because each update removes the
     * other first.
     */
    public enum FeedType {
        TOP_OPERATION,
        POPULAR_DEVICE_GROUP,
        SCENE_GROUP,
        EMPTY_DEVICES_GROUP,
        DEVICE_GROUP,
        BOTTOM_OPERATION,
    }

    /**
     * Built on the first scene long press and reused after that; a scroll dismisses it and
     * onDestroy dismisses and drops it.
     */
    public DevicePopMenu popMenu;
    /**
     * Set on every scene card by toUsualSceneCard.
     */
    public final BiConsumer<View, SceneBean> sceneLongClickListener = this::showScenePopMenu;
    // long click pop interface.
    public DeviceCardLClickPopWindowHelper popWindowHelper;

    // recycler view scroll listener.
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Any scroll, in either direction, dismisses the scene menu so it does not stay over a
        // card that has moved.
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            hideScenePopMenu();
        }
    };

    // 标志当前界面是不是第一次触发onResume
    public boolean firstResume = true;

    // 某些特殊情况下需要滚动到首部
    public boolean scrollToTopPending = true;

    @Override
    public List<LItemData> getItems() {
        // Returns a new list, so later changes to the feed source's own list do not reorder what
        // the caller holds; the item objects themselves are shared.
        return new ArrayList<>(feedSource.collectItems());
    }

    @Override
    public void onRefreshItems() {
        super.onRefreshItems();
        // Closes the device long-press menu after each refresh so one opened before the refresh
        // does not stay on screen after it.
        if (popWindowHelper != null && popWindowHelper.isPopMenuShowing()) {
            popWindowHelper.dismissPopMenu();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Order matters: popWindowHelper must exist before any long press or drag calls into it,
        // and the groups must be put before the observers start, since every observer fetches its
        // group with getGroup and skips the update when it is null.
        LogUtil.debug(TAG, "onCreate: ");
        LogUtil.info(TAG, "Span Count = " + spanCount);
        if (popWindowHelper == null) {
            popWindowHelper = new DeviceCardLClickPopWindowHelper(context, viewModel, this);
        }

        addPopularDeviceGroup();
        initSceneGroup();
        initDeviceGroup();
        observeOperations();
        observeLiveData();
        // With no RecyclerView set up yet this call returns without doing anything; the first real
        // refresh then comes from an observer.
        refreshFeed(false, false);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        LogUtil.info(TAG, "onStart: ");
        // Each start re-queries folders; the result arrives in onFolderListChanged through the
        // folder LiveData.
        viewModel.queryFolderList();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        LogUtil.info(TAG, "onResume: ");
        // The first resume is skipped because onCreate has just started the same home and
        // operation queries; later resumes reload the home detail, home data and banners.
        if (!firstResume) {
            KExt.ifPresent(viewModel.getCurrentHomeId(), this::onHomeIdRefreshed);
            viewModel.refreshHomeData();
            IOperationService operationService = Server.operationService.get();
            if (operationService != null) {
                // Coming back from a floor card click only clears the flag and leaves the banners
                // as they are; otherwise both banner and floor queries run again.
                if (operationService.isFloorCardClicked()) {
                    LogUtil.info(TAG, "queryFloorListJustNeedCycle...but from card click back");
                    operationService.setFloorCardClicked(false);
                } else {
                    viewModel.queryOperations();
                    viewModel.queryFloorList();
                }
            }
        } else {
            firstResume = false;
        }
        // Cleared on each resume so health-wear card-show events are sent once more on the next
        // folder update.
        reportedDeviceIds.clear();
    }

    public final void onHomeIdRefreshed(String homeId) {
        // The result comes back through the detailInfo and statusData observers set up in
        // observeLiveData.
        viewModel.requestHomeDetail(homeId, context);
    }

    public final void observeLiveData() {
        // Home data is initialised before the home-id observer is registered, so the first home id
        // seen already has data behind it.
        viewModel.initHomeData();
        viewModel.getHomeIdLiveData().observe(this, this::onHomeIdRefreshed);
        detailInfo.observe(this, this::onHomeDetailChanged);
        statusData.observe(this, this::onHomeDetailStatus);
    }

    public final void onHomeDetailChanged(HomeDetailInfo homeDetailInfo) {
        LogUtil.info(TAG, "getHomeDetail: home detail change");
        // Room order is updated in the device group before the view model gets the new detail and
        // reloads home data.
        DeviceGroup deviceGroup = feedSource.getGroup(FeedType.DEVICE_GROUP, DeviceGroup.class);
        if (deviceGroup != null) {
            deviceGroup.updateRoomSortOrder(homeDetailInfo);
        }
        viewModel.updateHomeDetail(homeDetailInfo);
        viewModel.notifyHomeDetail(homeDetailInfo);
        viewModel.refreshHomeData();
    }

    public final void onHomeDetailStatus(String status) {
        if (status == null) {
            LogUtil.debug(TAG, "null request status");
            return;
        }
        // "0" means success and null is ignored; every other code is logged, and only the two
        // codes checked below also show a toast with their error message.
        if (!"0".equals(status)) {
            LogUtil.info(TAG, "getHomeDetail error");
            LogUtil.debug(TAG, "getHomeDetail error, code:" + status + ";des:" + ErrorUtil.getErrorMessage(status));
            if (status.equals("170025") || status.equals("171804")) {
                ToastUtil.show(context, ErrorUtil.getErrorMessage(status));
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        super.onStop(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        LogUtil.info(TAG, "onPause: ");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogUtil.info(TAG, "onDestroy: ");
        // Assumes setupRecyclerView ran, since recyclerView is used without a null check; the drag
        // callbacks are released before the listener is removed.
        folderTouchHelper.destroyCallbacks();
        recyclerView.removeOnScrollListener(scrollListener);
        if (popMenu != null) {
            popMenu.dismiss();
            popMenu = null;
        }
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The animator is told the scene card view holder class and the span count, and reports
        // back through onAnimatorFinished when it ends.
        this.itemAnimator = new HiCardItemAnimator(recyclerView, context, spanCount, UsualSceneCardVH.class);
        this.itemAnimator.setListener(this::onAnimatorFinished);
        recyclerView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks the span up in the feed source's items by position, so this only holds
                // while the adapter data lines up one-to-one with feedSource.getItems().
                return ((SimpleLItemData) feedSource.getItems().get(position)).spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        folderTouchHelper.attachToRecyclerView(recyclerView);
        // The helper asks checkFolderMove, which forwards to this page's own checkFunction field.
        folderTouchHelper.checkFunction = this::checkFolderMove;
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    // 动画结束后执行等待中的刷新
    public final void onAnimatorFinished(boolean finished) {
        // Runs the one refresh that was deferred during an animation and clears it so it runs only
        // once; the finished flag is not consulted.
        Runnable update = this.pendingUpdate;
        if (update != null) {
            update.run();
            this.pendingUpdate = null;
        }
    }

    public final Boolean checkFolderMove(Integer from, Integer to) {
        BiFunction<Integer, Integer, Boolean> checker = this.checkFunction;
        // With no checker installed, every folder move is refused by returning FALSE.
        if (checker != null) {
            return checker.apply(from, to);
        }
        return Boolean.FALSE;
    }

    public final void addPopularDeviceGroup() {
        // A single item spanning the whole row represents the popular-device group.
        UsualDeviceListVH.ItemViewData data = new UsualDeviceListVH.ItemViewData();
        data.spanSize = spanCount;
        feedSource.addData(FeedType.POPULAR_DEVICE_GROUP, data);
    }

    public final void initSceneGroup() {
        SceneExpandSwitchVH.ItemViewData data = new SceneExpandSwitchVH.ItemViewData();
        // The click passes an expand value, but toggleSceneExpand flips the stored mIsExpand flag
        // instead of using it.
        data.mOnClick = expand -> toggleSceneExpand(data, expand);

        SceneGroup group = new SceneGroup(data, spanCount);
        feedSource.putGroup(FeedType.SCENE_GROUP, group);

        // Scene data flows from the view model into onManualSceneInfoChanged; the status LiveData
        // is only logged.
        viewModel.manualSceneInfoLiveData.observe(this, manualSceneInfo -> onManualSceneInfoChanged(manualSceneInfo));
        viewModel.manualSceneStatusLiveData.observe(this, HomeUsualLoginSubPage::logManualSceneStatus);
    }

    public static void logManualSceneStatus(String s) {
        LogUtil.debug(TAG, "onCreate: getManualSceneInfoStatusLd " + s);
    }

    public final void initDeviceGroup() {
        RoomCategoryVH.ItemViewData data = new RoomCategoryVH.ItemViewData();
        // The key id is the creation time in milliseconds.
        data.keyId = String.valueOf(System.currentTimeMillis());

        // The group gets refreshFeedDefault so it can ask for a plain, non-animated refresh by
        // itself.
        DeviceGroup deviceGroup = new DeviceGroup(data, spanCount, this::refreshFeedDefault);
        feedSource.putGroup(FeedType.DEVICE_GROUP, deviceGroup);

        // Every new folder list rebuilds the device cards in onFolderListChanged.
        viewModel.getFolderListLiveData().observe(this, this::onFolderListChanged);

        KExt.ifPresent(repoSupplier.get(), this::observePluginStatus);
    }

    public final void refreshFeedDefault() {
        refreshFeed(false, false);
    }

    // 卡片长按，上报后弹窗操作
    public final void onFolderLongClick(View v, Folder folder) {
        // Reports the long press and then shows the device menu, using the folder's first device
        // for both the report and the third-party check.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000125");
        map.put("eventDesc", "DeviceCardLongClick");
        map.put("operName", "itemLongClick");
        DeviceInfo deviceInfo = null;
        if (null != folder) {
            List<DeviceInfo> deviceInfoList = folder.getDeviceInfoList();
            if (!deviceInfoList.isEmpty() && deviceInfoList.size() > 0) {
                deviceInfo = deviceInfoList.get(0);
            }
        }
        // A third-party router or audio card that groups more than one lab device gets neither a
        // report nor a menu.
        if (null != deviceInfo &&
                (DeviceUtil.isThirdRouterDevice(deviceInfo.getDevType())
                        || DeviceUtil.isThirdAudioDevice(deviceInfo.getDevType()))
                && null != deviceInfo.getLabDevList() && deviceInfo.getLabDevList().size() > 1) {
            LogUtil.info(TAG, "home card onLongClick return: more third device");
            return;
        }
        Map<String, String> devDataMap = DeviceUtil.getDevDataMap(deviceInfo);
        map.putAll(devDataMap);
        HAUtil.reportEvent(map);

        // Home type falls back to 0 when no brief info is present; the menu shows only when
        // getPopMenuMode returns a positive mode, which is also passed to the helper.
        int homeType = briefInfoSupplier.get() != null ? briefInfoSupplier.get().homeType : 0;
        int popMenuMode = DeviceUtil.getPopMenuMode(context, folder, homeType);
        if (popMenuMode > 0) {
            popWindowHelper.showPopupMenu(v, folder, popMenuMode);
        }
    }

    public final void observeOperations() {
        // Observers are registered before the queries are sent so that the first results are not
        // missed.
        viewModel.getTopBannerLiveData().observe(this, this::onTopOperationChanged);
        viewModel.getTopFloorLiveData().observe(this, this::onTopOperationMerged);
        viewModel.getBottomBannerLiveData().observe(this, this::onBottomOperationChanged);
        viewModel.getBottomFloorLiveData().observe(this, this::onBottomOperationMerged);
        viewModel.queryOperations();
        viewModel.queryFloorList();
    }

    public final void onTopOperationChanged(OperationInfoLItemData infoLItemData) {
        List<Folder> folders = viewModel.getFolderListLiveData().getValue();
        // Top banners are shown only when devices are present: a folder list that is null, empty
        // or a single infrared folder skips the update.
        if (folders == null || isEmptyOrInfraredOnly(folders)) {
            return;
        }
        updateTopOperation(infoLItemData);
        refreshFeed(false, false);
    }

    public final void onTopOperationMerged(OperationInfoLItemData operationInfoLItemData) {
        List<Folder> folders = viewModel.getFolderListLiveData().getValue();
        if (folders == null || isEmptyOrInfraredOnly(folders)) {
            return;
        }
        // Merges updated floors into the current top banner by floor id, replacing in place inside
        // dataSource.getFloorList(). For example banner floors [A, B, C] and updates [B'] give [A,
        // B', C]; floors only in the update are ignored, and with duplicate ids in the update the
        // later one wins.
        if (null != operationInfoLItemData && !ListUtil.isEmpty(operationInfoLItemData.getFloorList())) {
            OperationInfoLItemData dataSource = viewModel.getTopBannerLiveData().getValue();
            if (null != dataSource && !ListUtil.isEmpty(dataSource.getFloorList())) {
                List<FloorInfoLItemData> updateFloorInfoBeanList = operationInfoLItemData.getFloorList();

                Map<String, FloorInfoLItemData> updateMap = new HashMap<>();
                for (FloorInfoLItemData tempFloorInfoLItemData : updateFloorInfoBeanList) {
                    updateMap.put(tempFloorInfoLItemData.getBean().getFloorId(), tempFloorInfoLItemData);
                }

                List<FloorInfoLItemData> dataSourceFloorInfoBeanList = dataSource.getFloorList();
                int dataSourceFloorInfoBeanCount =
                        Optional.ofNullable(dataSourceFloorInfoBeanList).map(List::size).orElse(0);
                if (dataSourceFloorInfoBeanCount > 0) {
                    for (int i = 0; i < dataSourceFloorInfoBeanList.size(); i++) {
                        String floorId = dataSourceFloorInfoBeanList.get(i).getBean().getFloorId();
                        if (updateMap.containsKey(floorId)) {
                            dataSourceFloorInfoBeanList.set(i, updateMap.get(floorId));
                        }
                    }
                }

                // The merged banner data, not the update alone, becomes the top group.
                updateTopOperation(dataSource);
                refreshFeed(false, false);
            }
        }
    }

    public final void onBottomOperationChanged(OperationInfoLItemData infoLItemData) {
        List<Folder> folders = viewModel.getFolderListLiveData().getValue();
        // The reverse of the top case: bottom banners apply only when the folder list is null,
        // empty or a single infrared folder, so they are updated even before any folder list has
        // loaded.
        if (folders != null && !isEmptyOrInfraredOnly(folders)) {
            return;
        }
        updateBottomOperation(infoLItemData);
        refreshFeed(false, false);
    }

    public final void onBottomOperationMerged(OperationInfoLItemData operationInfoLItemData) {
        List<Folder> folders = viewModel.getFolderListLiveData().getValue();
        if (folders != null && !isEmptyOrInfraredOnly(folders)) {
            return;
        }
        // Same floor-id merge as onTopOperationMerged, applied to the bottom banner data.
        if (null != operationInfoLItemData && !ListUtil.isEmpty(operationInfoLItemData.getFloorList())) {
            OperationInfoLItemData dataSource = viewModel.getBottomBannerLiveData().getValue();
            if (null != dataSource && !ListUtil.isEmpty(dataSource.getFloorList())) {
                List<FloorInfoLItemData> updateFloorInfoBeanList = operationInfoLItemData.getFloorList();

                Map<String, FloorInfoLItemData> updateMap = new HashMap<>();
                for (FloorInfoLItemData tempFloorInfoLItemData : updateFloorInfoBeanList) {
                    updateMap.put(tempFloorInfoLItemData.getBean().getFloorId(), tempFloorInfoLItemData);
                }

                List<FloorInfoLItemData> dataSourceFloorInfoBeanList = dataSource.getFloorList();
                int dataSourceFloorInfoBeanCount =
                        Optional.ofNullable(dataSourceFloorInfoBeanList).map(List::size).orElse(0);
                if (dataSourceFloorInfoBeanCount > 0) {
                    for (int i = 0; i < dataSourceFloorInfoBeanList.size(); i++) {
                        String floorId = dataSourceFloorInfoBeanList.get(i).getBean().getFloorId();
                        if (updateMap.containsKey(floorId)) {
                            dataSourceFloorInfoBeanList.set(i, updateMap.get(floorId));
                        }
                    }
                }

                updateBottomOperation(dataSource);
                refreshFeed(false, false);
            }
        }
    }

    /**
     * Returns the feed position of the first device card, or the total item count when there is
     * none. For example with 3 items before the first card, adapter position 5 maps to device
     * index 2.
     */
    public final int countItemsBeforeDevices() {
        int index = 0;
        for (SimpleLItemData data : feedSource.getItems()) {
            if (data instanceof DeviceCardVH.ItemViewData) {
                break;
            } else {
                index++;
            }
        }
        return index;
    }

    public final void hideScenePopMenu() {
        LogUtil.info(TAG, "hideSceneCardPopWindow :" + (popMenu == null));
        if (popMenu != null) {
            popMenu.dismiss();
        }
    }

    /**
     * The drag callback keeps the device group's list and the adapter's list in step while a card
     * moves, and saves the final order once when the finger is lifted.
     */
    public final FolderItemTouchHelper.Callback createDragCallback() {
        return new FolderItemTouchHelper.Callback() {
            // Set by moveAdapterItem and consumed by clearView, so the order is saved once per
            // drag rather than once per step.
            public boolean moved = false;

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                    @NonNull RecyclerView.ViewHolder target) {
                LogUtil.info(TAG, "onMove-----------");
                // Adapter positions are turned into device-list indices by subtracting the number
                // of items shown before the first device card; nowIndex is the dragged card and
                // oldIndex the target.
                int fromPosition = viewHolder.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();

                int offset = countItemsBeforeDevices();
                int nowIndex = fromPosition - offset;
                int oldIndex = toPosition - offset;

                DeviceGroup deviceGroup = feedSource.getGroup(FeedType.DEVICE_GROUP, DeviceGroup.class);
                if (null == deviceGroup) {
                    return false;
                }

                List<DeviceCardVH.ItemViewData> devices = deviceGroup.getDevices();
                // Drags are refused when the device group is missing or not all devices are
                // selected.
                if (null == devices || !deviceGroup.isAllDeviceSelected()) {
                    return false;
                }

                int itemCount = devices.size();
                // A position outside the device cards still returns true, but nothing is moved.
                if (nowIndex < 0 || oldIndex < 0 || nowIndex >= itemCount || oldIndex >= itemCount) {
                    return true;
                }
                DeviceCardVH.ItemViewData data = devices.get(nowIndex);
                // Remove then insert at the target index. For example [a, b, c] with nowIndex 0
                // and oldIndex 2 gives [b, c] and then [b, c, a].
                devices.add(oldIndex, devices.remove(nowIndex));

                KExt.ifPresent(HomeUsualLoginSubPage.this.recyclerView, (rv) -> {
                    // The adapter is moved with the raw adapter positions, not the device indices,
                    // so both lists end up in the same order.
                    moveAdapterItem(fromPosition, toPosition, rv);
                });
                popWindowHelper.dismissPopMenu();
                DeviceInfo deviceInfo = data.deviceInfo;
                if (null != deviceInfo) {
                    // Each single step of a drag is reported with its from/to device indices.
                    LinkedHashMap<String, String> values = new LinkedHashMap<>();
                    values.put("eventTag", "020000129");
                    values.put("eventDesc", "moveDeviceCard");
                    values.put("operName", "moveDevice");
                    values.put("positionChange", nowIndex + " to " + oldIndex);
                    values.putAll(DeviceUtil.getDevDataMap(deviceInfo));
                    HAUtil.reportEvent(values);
                }

                return true;
            }

            // The parameters receive adapter positions. The adapter's own data list is reordered
            // and the move is announced, but only when both positions are inside that list and the
            // adapter is an LAdapter.
            public final void moveAdapterItem(int nowIndex, int oldIndex, RecyclerView recyclerView) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (!(adapter instanceof LAdapter)) {
                    return;
                }
                List<LItemData> items = ((LAdapter) adapter).getPresenter().getData();
                if (nowIndex < items.size() && oldIndex < items.size()) {
                    items.add(oldIndex, items.remove(nowIndex));
                    adapter.notifyItemMoved(nowIndex, oldIndex);
                    moved = true;
                }
            }

            @Override
            public boolean onCardMove() {
                // 拖动卡片时直接关闭弹窗
                popWindowHelper.dismissPopMenu();
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onActionUp(@NonNull RecyclerView recyclerView,
                                   @NonNull RecyclerView.ViewHolder viewHolder,
                                   RecyclerView.ViewHolder target) {
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // 非卡片则不允许拖动。
                if (!(viewHolder instanceof LVH) || !(((LVH) viewHolder).getItemData() instanceof DeviceCardVH.ItemViewData)) {
                    return 0;
                }
                DeviceGroup deviceGroup = feedSource.getGroup(FeedType.DEVICE_GROUP, DeviceGroup.class);
                if (deviceGroup == null || deviceGroup.getDevices() == null || deviceGroup.getDevices().isEmpty()) {
                    // 没有设备则不允许拖动
                    return 0;
                }
                if (!deviceGroup.isAllDeviceSelected()) {
                    // 非所有设备不允许拖动
                    return 0;
                }
                // Starting a drag while the card animator runs is blocked, since the animation and
                // the drag would both move the same views.
                if (null != itemAnimator && itemAnimator.isRunning()) {
                    LogUtil.info(TAG, "getMovementFlags intercept, due to animator is running");
                    return 0;
                }
                // Grid-like layouts allow all four directions and line layouts only vertical ones;
                // the swipe flags are 0 in both cases.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof PagerGridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMergeTarget(
                    @NonNull RecyclerView recyclerView,
                    @NonNull RecyclerView.ViewHolder dragHolder,
                    RecyclerView.ViewHolder targetHolder) {
                // Returns false for every pair, so a dragged card is never merged into its target.
                return false;
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Saves the order only if at least one move reached the adapter during this drag,
                // then resets the flag for the next drag.
                if (moved) {
                    persistDeviceOrder();
                    moved = false;
                }
            }
        };
    }

    public final void persistDeviceOrder() {
        DeviceGroup deviceGroup = feedSource.getGroup(FeedType.DEVICE_GROUP, DeviceGroup.class);
        if (null == deviceGroup) {
            return;
        }
        // The folders are saved in the current card order, one per device card.
        List<Folder> folders =
                deviceGroup.getDevices().stream().map(data -> data.folder).collect(Collectors.toList());
        viewModel.saveFolderSort(folders, HomeUsualLoginSubPage.this, this::onDeviceSortSaved);
    }

    public final void onDeviceSortSaved(String status) {
        LogUtil.info(TAG, "save sort in network code:" + status);
        // Success is only logged and code "172001" shows a toast; the folder list is then queried
        // again whatever the status, so the device group is rebuilt from the new result.
        if (status != null && status.equals("0")) {
            LogUtil.debug(TAG, "save sort success");
        } else if ("172001".equals(status)) {
            ToastUtil.show(context, ErrorUtil.getErrorMessage(status));
        }
        viewModel.queryFolderList();
    }

    public final void refreshFeed(boolean forceFlush, boolean allowAnimator) {
        // Nothing happens before setupRecyclerView; once past this check itemAnimator is also set,
        // because both are assigned together there.
        if (null == recyclerView) {
            return;
        }
        if (!allowAnimator) {
            // A plain refresh that arrives within 350 ms of an animated one, while the animator
            // still runs, is parked in pendingUpdate and replaces any older parked one. For
            // example with an expand at 1000 ms, an update at 1200 ms is deferred, while one at
            // 1400 ms cancels the animation and refreshes at once.
            if (itemAnimator.isRunning() &&
                    SystemClock.elapsedRealtime() - lastAnimTime < 350L) {
                // 取消动画之前，先不要刷新数据
                LogUtil.info(TAG, "CardItemAnimator updateFeed: animal is running");
                pendingUpdate = () -> {
                    KExt.ifPresent(itemAnimator, HiCardItemAnimator::cancelCardAnimators);
                    recyclerView.setItemAnimator(null);
                    onRefresh.run();
                };
                return;
            }
            // The running card animators are cancelled and the animator is detached first, so the
            // data change is applied without animation.
            KExt.ifPresent(itemAnimator, HiCardItemAnimator::cancelCardAnimators);
            recyclerView.setItemAnimator(null);
            onRefresh.run();
            return;
        }

        if (itemAnimator == null) return;

        // An animated refresh stamps the time. A true forceFlush expands the cards and a false one
        // collapses them; toggleSceneExpand passes the new expand state here.
        lastAnimTime = SystemClock.elapsedRealtime();
        if (forceFlush) {
            recyclerView.setItemAnimator(itemAnimator);
            itemAnimator.expandCards(this::onAnimationEnd);
        } else {
            recyclerView.setItemAnimator(itemAnimator);
            itemAnimator.collapseCards(this::onAnimationCancel);
        }
    }

    public final void onAnimationEnd() {
        // Both animation callbacks end in the same plain onRefresh run.
        onRefresh.run();
    }

    public final void onAnimationCancel() {
        onRefresh.run();
    }

    // 更新顶部运营位数据
    public final void updateTopOperation(OperationInfoLItemData data) {
        // 先移除底部运营位
        feedSource.removeGroup(FeedType.BOTTOM_OPERATION);
        // Removing the bottom banners comes first, so after this call the bottom group is gone
        // even when the early return keeps whatever top group was there before.
        if (data == null || ListUtil.isEmpty(data.getFloorList())) return;
        OperationGroup group = new OperationGroup();
        group.items.clear();
        data.getFloorList().forEach(floorInfoLItemData -> addTopFloor(group, floorInfoLItemData));
        feedSource.putGroup(FeedType.TOP_OPERATION, group);

        // Scrolls to the top only on the first top-banner update that has floors, posted with a 20
        // ms delay instead of being run inline.
        if (null != recyclerView && scrollToTopPending) {
            recyclerView.postDelayed(this::scrollToTop, 20);
            scrollToTopPending = false;
        }
    }

    public final void addTopFloor(OperationGroup group, FloorInfoLItemData data) {
        // Each floor is wrapped as a full-row item tagged with this page's tag.
        OperationWrapperLItemData wrapperLItemData = new OperationWrapperLItemData(data);
        wrapperLItemData.page = TAG;
        wrapperLItemData.spanSize = spanCount;
        group.items.add(wrapperLItemData);
    }

    public final void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    // 更新底部运营位数据
    private void updateBottomOperation(OperationInfoLItemData data) {
        // 先移除顶部运营位
        feedSource.removeGroup(FeedType.TOP_OPERATION);
        // The top group is removed first, mirroring updateTopOperation; with no floors the early
        // return leaves any earlier bottom group as it was.
        if (data == null || ListUtil.isEmpty(data.getFloorList())) return;
        OperationGroup group = new OperationGroup();
        group.items.clear();
        data.getFloorList().forEach(floorInfoLItemData -> addBottomFloor(group, floorInfoLItemData));

        // 最后一项底部留白
        int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        // The guard above keeps the floor list non-empty, so the last item always exists and
        // receives the bottom margin.
        group.items.get(group.items.size() - 1).outRect = new Rect(0, 0, 0, marginBottom);

        feedSource.putGroup(FeedType.BOTTOM_OPERATION, group);
    }

    public final void addBottomFloor(OperationGroup group, FloorInfoLItemData data) {
        // Same wrapping as addTopFloor, kept separate for the bottom group.
        OperationWrapperLItemData wrapperLItemData = new OperationWrapperLItemData(data);
        wrapperLItemData.page = TAG;
        wrapperLItemData.spanSize = spanCount;
        group.items.add(wrapperLItemData);
    }

    public final void onFolderListChanged(List<Folder> folders) {
        LogUtil.info(TAG, "getFolderListLd folder device is " + (folders == null ? "null" : folders.size()));
        // In the empty case the placeholder is shown, whether it is a shared home is read from the
        // brief info, the device cards are cleared and bottom banners are applied, which also
        // removes the top ones.
        if (isEmptyOrInfraredOnly(folders)) { // 没有设备
            EmptyDevicesGroup emptyGroup = new EmptyDevicesGroup(ToolBarProcessor.isShareHome(briefInfoSupplier.get()), spanCount);
            feedSource.putGroup(FeedType.EMPTY_DEVICES_GROUP, emptyGroup);
            DeviceGroup deviceGroup = feedSource.getGroup(FeedType.DEVICE_GROUP, DeviceGroup.class);
            if (null != deviceGroup) {
                deviceGroup.setDevices(new ArrayList<>());
            }
            updateBottomOperation(viewModel.getBottomBannerLiveData().getValue());
            refreshFeed(false, false);
        } else {
            // 路由识别上报
            int size = folders.size();
            // The router scan runs on the thread pool only when the folder count changes;
            // folderCount starts at 0. For example 3 to 3 folders does not scan, while 3 to 4
            // does.
            if (folderCount != size) {
                LogUtil.info(TAG, "deviceLog_routerIdentify folders oldSize: " + folderCount + " ,newSize " + size);
                folderCount = size;
                ThreadPoolManager.getInstance().execute(() -> scanRouterDevices(folders));
            }
            // The placeholder is removed and the top banners are applied, which also removes the
            // bottom ones.
            feedSource.removeGroup(FeedType.EMPTY_DEVICES_GROUP);
            updateTopOperation(viewModel.getTopBannerLiveData().getValue());
            // 用于设备信息上报。
            ArrayList<LinkedHashMap<String, String>> infoList = new ArrayList<>();
            // 设备的nodeId
            List<String> newNodeIds = new ArrayList<>();

            List<DeviceCardVH.ItemViewData> items = new ArrayList<>();
            // Builds the cards, the node id list and the report rows in one pass; folders without
            // a main device are skipped by collectFolderInfo.
            folders.forEach(KExt.indexedConsumer(((index, value) -> {
                collectFolderInfo(newNodeIds, items, infoList, index, value);
            })));
            DeviceGroup deviceGroup = feedSource.getGroup(FeedType.DEVICE_GROUP, DeviceGroup.class);
            if (null != deviceGroup) {
                deviceGroup.setDevices(items);
                refreshFeed(false, false);
            }
            // 上报当前家庭设备信息
            reportHomeDevices(infoList);
            // Only the size of the node id list is compared, so the NPS check runs when the number
            // of node ids changes.
            if (nodeIds.size() != newNodeIds.size()) {
                nodeIds.clear();
                nodeIds.addAll(newNodeIds);
                HomeRepository.getInstance(context).checkNpsStatus(nodeIds);
            }
            // Both async trace sections are closed with cookie 101 on every non-empty folder
            // update.
            Trace.endAsyncSection("m_main_page", 101);
            Trace.endAsyncSection("all_connect_process", 101);
        }
    }

    public static boolean isEmptyOrInfraredOnly(List<Folder> folders) {
        // A null or empty list returns true, a single folder returns true only when its main
        // device type is "INFRARED", and two or more folders return false.
        boolean isEmpty = folders == null || folders.size() <= 0;
        LogUtil.info(TAG, "folders size: " + (folders == null ? 0 : folders.size()));

        if (isEmpty) {
            return true; // 空设备列表 → true
        } else if (folders.size() == 1) {
            return "INFRARED".equals(folders.get(0).getMainDeviceInfo().getDevType()); // 只有一个：是否为红外
        } else {
            return false; // 数量 > 1 → false
        }
    }

    public final void collectFolderInfo(List<String> nodeIdList, List<DeviceCardVH.ItemViewData> dataList, ArrayList<LinkedHashMap<String, String>> infoList, Integer index, Folder folder) {
        // A folder with no main device is logged and left out of the cards, the node ids and the
        // report.
        DeviceInfo deviceInfo = folder.getMainDeviceInfo();
        if (null == deviceInfo) {
            LogUtil.warn(TAG, "folder device is null.");
            return;
        }
        LogUtil.debug(TAG, "getUsualFolderListLd: device info:" + deviceInfo.getDevId() + " " + deviceInfo.getClassName() + " " + deviceInfo.getPackageName());
        LogUtil.info(TAG, "getUsualFolderListLd, nodeId & devId = " + SecurityUtil.anonymize(deviceInfo.getNodeId()) + ", " + SecurityUtil.anonymize(deviceInfo.getDevId()));
        nodeIdList.add(deviceInfo.getNodeId());
        // Each card is keyed by device id and carries the folder, so persistDeviceOrder can map
        // cards back to folders.
        dataList.add(new DeviceCardVH.ItemViewData(deviceInfo.getDevId(), deviceInfo, folder, null, new Rect(), folderLongClickListener));
        // 收集当前设备信息用于上报
        addDeviceInfo(deviceInfo, infoList);
    }

    public final void reportHomeDevices(ArrayList<LinkedHashMap<String, String>> deviceList) {
        // A null home id is still a valid map key in the cache, while the report itself sends an
        // empty string for it.
        String homeId = WallpaperConfig.getCurrentHomeId();
        LinkedHashMap<String, Object> eventValueMap = new LinkedHashMap<>();
        eventValueMap.put("eventTag", "020000153");
        eventValueMap.put("eventDesc", "HomeAllDevInfoReport");
        eventValueMap.put("homeID", StringUtil.isNullOrEmpty(homeId) ? "" : homeId);
        eventValueMap.put("homeAllDevInfo", deviceList);
        // Reports when the home is new, when its cached list is null or empty, or when the new
        // list differs. ArrayList.equals compares the rows in order and LinkedHashMap.equals
        // ignores entry order, so a reordered device list reports again but reordered keys do not.
        // An empty list is reported each time, because an empty cache always counts as reportable.
        if (!deviceReportCache.containsKey(homeId)) {
            // 如果无此家，直接上报
            HAUtil.reportEvent(eventValueMap);
            deviceReportCache.put(homeId, deviceList);
            return;
        }
        // 如果有此家：
        ArrayList<LinkedHashMap<String, String>> cache = deviceReportCache.get(homeId);
        if (cache == null || cache.isEmpty()) {
            // 如果缓存为空，也直接上报
            HAUtil.reportEvent(eventValueMap);
            deviceReportCache.put(homeId, deviceList);
            return;
        }
        if (!cache.equals(deviceList)) {
            // 与缓存不同，则更新缓存再上报
            HAUtil.reportEvent(eventValueMap);
            deviceReportCache.put(homeId, deviceList);
        }
    }

    public final void reportProductInfo(DeviceInfo deviceInfo, LinkedHashMap<String, String> map) {
        // Each device id is reported at most once between resumes, and only for health-wear
        // products; the map sent has no room fields.
        if (!reportedDeviceIds.contains(deviceInfo.getDevId()) && ProductManager.getInstance().devIsHealthWear(deviceInfo.getProdId())) {
            reportedDeviceIds.add(deviceInfo.getDevId());
            HealthDeviceUtil.reportMainCardShow(map);
        }
    }

    public final void addDeviceInfo(DeviceInfo deviceInfo, ArrayList<LinkedHashMap<String, String>> infoList) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        String roomName = deviceInfo.getRoomName();
        String roomId = deviceInfo.getRoomId();
        // Room id and name fall back to "" when null or empty, and the device fields are added
        // after them.
        dataMap.put("roomID", StringUtil.isNullOrEmpty(roomId) ? "" : roomId);
        dataMap.put("roomName", StringUtil.isNullOrEmpty(roomName) ? "" : roomName);
        LinkedHashMap<String, String> devMap = DeviceUtil.getDevDataMap(deviceInfo);
        dataMap.putAll(devMap);
        reportProductInfo(deviceInfo, devMap);
        infoList.add(dataMap);
    }

    public final void observePluginStatus(DeviceInteractionRepo repo) {
        repo.getPluginStatusLiveData().observe(this, this::onPluginUpdateStatus);
    }

    public final void onPluginUpdateStatus(Pair<String, String> pluginInfo) {
        LogUtil.debug(TAG, "getPluginUpdateStatusLd: deviceInfo:" + pluginInfo);
        // first is the card key looked up in the device group and second the new status; the feed
        // refreshes only when a matching card exists.
        DeviceCardVH.ItemViewData itemData = feedSource.getItemFor(FeedType.DEVICE_GROUP,
                pluginInfo.first,
                DeviceGroup.class,
                DeviceCardVH.ItemViewData.class);
        if (null != itemData) {
            itemData.pluginUpdateStatus = pluginInfo.second;
            refreshFeed(false, false);
        }
    }

    public final void toggleSceneExpand(SceneExpandSwitchVH.ItemViewData itemViewData, Boolean isExpand) {
        // Flips the stored state and runs an animated refresh: expanding passes forceFlush true
        // and collapsing passes false.
        itemViewData.mIsExpand = !itemViewData.mIsExpand;
        refreshFeed(itemViewData.mIsExpand, true);
    }

    public final void onManualSceneInfoChanged(ManualSceneInfo manualSceneInfo) {
        LogUtil.info(TAG, "getManualSceneInfoLd size:" + manualSceneInfo.getSceneItemList().size());
        // The scene list is reported even when the scene group is missing; the cards are only
        // applied when the group exists.
        final List<SceneItem> dataList = manualSceneInfo.getSceneItemList();
        List<UsualSceneCardVH.ItemViewData> sceneCards = dataList
                .stream()
                .map(this::toUsualSceneCard).collect(Collectors.toList());
        // 上报用户端侧场景信息
        reportSceneList(dataList);
        SceneGroup sceneGroup = feedSource.getGroup(FeedType.SCENE_GROUP, SceneGroup.class);
        if (null == sceneGroup) {
            return;
        }
        sceneGroup.setScenes(sceneCards);

        refreshFeed(false, false);
    }

    public final UsualSceneCardVH.ItemViewData toUsualSceneCard(SceneItem sceneItem) {
        UsualSceneCardVH.ItemViewData data = new UsualSceneCardVH.ItemViewData();
        // Span 1 puts spanCount scene cards on each row.
        data.spanSize = 1;
        data.sceneId = sceneItem.getSceneId();
        data.sceneName = sceneItem.getSceneName();
        data.sceneIconType = sceneItem.getSceneIconType();
        data.subSceneId = sceneItem.getSubSceneId();
        data.onLongClickListener = sceneLongClickListener;
        return data;
    }

    // 场景卡片长按PopMenu相关方法
    public final void showScenePopMenu(View targetView, SceneBean bean) {
        // The add-widget entry needs all three conditions: the cloud value "1", scene widget card
        // support, and the widget feature being enabled.
        String supportSceneWidgetSwitch = CloudControlConfigSdk.getInstance().getConfigValue("support_scene_widget_switch", "mode");
        LogUtil.info(TAG, "showPopupWindow  supportSceneWidgetSwitch value:" + supportSceneWidgetSwitch);
        boolean addable = TextUtils.equals(supportSceneWidgetSwitch, "1") &&
                SceneUtil.isSupportSceneWidgetCard() &&
                Feature.isWidgetEnabled();
        if (null == popMenu) {
            // The decoration is read from the tag of the first view that opens the menu; later
            // presses reuse the same menu.
            int decoration = (int) targetView.getTag(R.id.menu_card_decoration_tag);
            popMenu = new DevicePopMenu(context, decoration);
        }
        // Flag 1024 is always offered and 512 is added only when addable; onSceneMenuAction maps
        // 1024 to delete and 512 to add widget.
        int justifyFlags = 1024;
        if (addable) {
            justifyFlags |= 512;
        }
        popMenu.show(targetView, (action, extra) -> {
            onSceneMenuAction(bean, action, extra);
        }, null, justifyFlags);
    }

    public final void onSceneMenuAction(SceneBean bean, int action, Object extra) {
        switch (action) {
            case 1024:
                // Deletes the pressed scene by id with no callback.
                SceneOperateManager.getInstance().deleteScene(bean.getSceneId(), null);
                break;
            case 512:
                // The cached lite scenes of the current home are searched for the pressed scene's
                // id; if none matches, nothing is reported, added or shown.
                List<SceneCardInfo.LiteSceneInfo> addableScenes =
                        SceneListRepo.getInstance(HonorApplicationUtil.getContext()).getLiteSceneInfoCache(WallpaperConfig.getCurrentHomeId());
                SceneCardInfo.LiteSceneInfo liteSceneInfo =
                        addableScenes
                                .stream()
                                .filter(it -> isSameScene(bean, it))
                                .findFirst()
                                .orElse(null);
                if (null != liteSceneInfo) {
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("eventTag", "050000319");
                    linkedHashMap.put("eventDesc", "create_home_scene_card");
                    linkedHashMap.put("sceneId", bean.getSceneId());
                    linkedHashMap.put("sceneName", bean.getSceneName());
                    HAUtil.reportEvent(linkedHashMap);
                    SceneWidgetManager.getInstance().addSingleScene(liteSceneInfo);
                    ToastUtil.showText(context.getString(R.string.create_widget_add_success, liteSceneInfo.getName()));
                }
                break;
            // Any other action is ignored.
            default:
        }
    }

    public static boolean isSameScene(SceneBean src, SceneCardInfo.LiteSceneInfo other) {
        // Scenes are compared by id alone, so a name difference does not matter.
        return TextUtils.equals(src.getSceneId(), other.getSceneId());
    }

    public final void reportSceneList(List<SceneItem> dataList) {
        // Null or empty ids and names become "", so such scenes still give comparable rows.
        ArrayList<LinkedHashMap<String, String>> sceneInfoList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            LinkedHashMap<String, String> sceneValue = new LinkedHashMap<>();
            final SceneItem bean = dataList.get(i);
            String sceneId = bean.getSceneId();
            String sceneName = bean.getSceneName();
            sceneValue.put("sceneId", StringUtil.isNullOrEmpty(sceneId) ? "" : sceneId);
            sceneValue.put("sceneName", StringUtil.isNullOrEmpty(sceneName) ? "" : sceneName);
            sceneInfoList.add(sceneValue);
        }

        String homeId = WallpaperConfig.getCurrentHomeId();
        LinkedHashMap<String, Object> eventValueMap = new LinkedHashMap<>();
        eventValueMap.put("eventTag", "020000544");
        eventValueMap.put("eventDesc", "UsualSceneInfo");
        eventValueMap.put("homeID", StringUtil.isNullOrEmpty(homeId) ? "" : homeId);
        eventValueMap.put("sceneList", sceneInfoList);

        // Same cache rule as reportHomeDevices: report on a new home, an empty cache or a changed
        // list, otherwise skip.
        if (!sceneReportCache.containsKey(homeId)) {
            // 如果无此家，直接上报
            HAUtil.reportEvent(eventValueMap);
            sceneReportCache.put(homeId, sceneInfoList);
            return;
        }
        // 如果有此家：
        ArrayList<LinkedHashMap<String, String>> cchedSceneList = sceneReportCache.get(homeId);
        if (cchedSceneList == null || cchedSceneList.isEmpty()) {
            // 如果缓存为空，也直接上报
            HAUtil.reportEvent(eventValueMap);
            sceneReportCache.put(homeId, sceneInfoList);
            return;
        }
        if (!cchedSceneList.equals(sceneInfoList)) {
            // 与缓存不同，则更新缓存再上报
            HAUtil.reportEvent(eventValueMap);
            sceneReportCache.put(homeId, sceneInfoList);
        }
    }

    public final void scanRouterDevices(List<Folder> folders) {
        // Called on the thread pool from onFolderListChanged.
        reportRouterIdentify(folders);
    }

    public final void reportRouterIdentify(List<Folder> folders) {
        // Fewer than two folders cannot hold both a router and a card to pair, so the method
        // returns.
        if (folders == null || folders.size() <= 0) {
            LogUtil.info(TAG, "deviceLog_routerIdentify folders size: 0");
            return;
        } else {
            LogUtil.info(TAG, "deviceLog_routerIdentify folders size: " + folders.size());
            if (folders.size() == 1) {
                return;
            }
        }

        @NonNull List<DeviceInfo> routerDevices = new ArrayList<>();
        @NonNull List<DeviceInfo> mbbDevices = new ArrayList<>();
        @NonNull List<DeviceInfo> wLanMbbDevices = new ArrayList<>();

        for (Folder folder : folders) {
            if (folder == null) continue;
            DeviceInfo tempDeviceInfo = folder.getMainDeviceInfo();
            if (tempDeviceInfo == null) continue;
            String devType = tempDeviceInfo.getDevType();
            // Devices are sorted by deviceType and devType: "0" with a router type goes to the
            // router list, "7" with an external-router type goes to the card list, and a
            // THIRD_ROUTER devType goes to the third-party list.
            if (TextUtils.equals(tempDeviceInfo.getDeviceType(), "0") && DeviceUtil.isRouterDevice(devType)) {
                // 路由器
                routerDevices.add(tempDeviceInfo);
            } else if (TextUtils.equals(tempDeviceInfo.getDeviceType(), "7") && DeviceUtil.isExternalRouterDevice(devType)) {
                // 外接mbb
                mbbDevices.add(tempDeviceInfo);
            } else if ("THIRD_ROUTER".equals(devType)) {
                // 三方路由
                wLanMbbDevices.add(tempDeviceInfo);
            }
        }
        LogUtil.info(TAG, "deviceLog_routerIdentify router size: " + routerDevices.size() + ", " + mbbDevices.size() + ", " + wLanMbbDevices.size());

        // Without an external card there is nothing to pair, so neither matching pass runs.
        if (mbbDevices.size() <= 0) {
            // 如果没有外接无线网卡，则不需要做路由器识别操作
            return;
        }

        if (routerDevices.size() > 0) {
            for (DeviceInfo routerDeviceInfo : routerDevices) {
                if (TextUtils.isEmpty(routerDeviceInfo.getDevMac())) continue;
                for (DeviceInfo mbbDeviceInfo : mbbDevices) {
                    if (TextUtils.isEmpty(mbbDeviceInfo.getDevMac())) continue;
                    // MACs are compared case-insensitively. The first unrecorded router/card pair
                    // posts a tip of type 11 and returns, so this pass posts at most one tip and
                    // then skips the third-party pass.
                    if (TextUtils.equals(routerDeviceInfo.getDevMac().toUpperCase(Locale.ROOT), mbbDeviceInfo.getDevMac().toUpperCase(Locale.ROOT))) {
                        // mac相同，判断是否已经弹窗过
                        if (!hasRouterRecord(mbbDeviceInfo.getDevMac(), routerDeviceInfo.getDevMac())) {
                            // 没弹过，上报弹窗消息，每次只会弹一个
                            MsgNotifyBean bean = new MsgNotifyBean();
                            bean.setShowCard(true);
                            bean.setTipsType(11);
                            bean.setRouterName(routerDeviceInfo.getDevName());
                            bean.setRouterMac(routerDeviceInfo.getDevMac());
                            bean.setMobileName(mbbDeviceInfo.getDevName());
                            bean.setMobileMac(mbbDeviceInfo.getDevMac());
                            EventBus.getDefault().post(new MsgNotifyTipEvent(bean));
                            return;
                        }
                    }
                }
            }
        }

        if (wLanMbbDevices.size() > 0) {
            // <NodeId> 目前只考虑一个nodeId
            List<List<String>> nodeIds = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (DeviceInfo deviceInfo : wLanMbbDevices) {
                List<LabDeviceEntity> labDeviceEntityList = deviceInfo.getLabDevList();
                for (LabDeviceEntity entity : labDeviceEntityList) {
                    List<String> nodeId = new ArrayList<>();
                    if (!TextUtils.isEmpty(entity.nodeId)) nodeId.add(entity.nodeId);
                    names.add(entity.getDevName());
                    nodeIds.add(nodeId);
                }
            }
            for (DeviceInfo mbbDeviceInfo : mbbDevices) {
                String devMac = mbbDeviceInfo.getDevMac();
                if (TextUtils.isEmpty(devMac)) continue;
                // The index returned for a card's MAC is used only when it falls inside the list;
                // here every unrecorded match posts a tip of type 12, so several may be posted.
                int index = ThirdPartyRouterDiscovery.getInstance(context).isSameDevice(devMac, nodeIds);
                if (index >= 0 && index < nodeIds.size()) {
                    String nodeId = nodeIds.get(index).get(0);
                    // mac相同，判断是否已经弹窗过
                    if (!hasRouterRecord(mbbDeviceInfo.getDevMac(), nodeId)) {
                        // 没弹过，上报弹窗消息
                        MsgNotifyBean bean = new MsgNotifyBean();
                        bean.setShowCard(true);
                        bean.setTipsType(12);
                        bean.setRouterName(names.get(index));
                        bean.setRouterMac(nodeId);
                        bean.setMobileName(mbbDeviceInfo.getDevName());
                        bean.setMobileMac(mbbDeviceInfo.getDevMac());
                        EventBus.getDefault().post(new MsgNotifyTipEvent(bean));
                    }
                }
            }
        }
    }

    /**
     * Size of the last folder list that started a router scan.
     */
    public int folderCount;

    // s1Mac - 路由器mac或nodeId
    // s2Mac - 外接mbb网卡mac
    public final boolean hasRouterRecord(String s2Mac, String s1Mac) {
        // Reads the stored JSON record as a map of router MAC or node id to card MAC, where keys
        // are matched with s1Mac and values with s2Mac, case-insensitively. For example a record
        // {"R1":"m1"} makes hasRouterRecord("M1", "r1") return true. An empty record or one that
        // fails to parse returns false.
        String routerRecord = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .getString(PrefType.PREF_ROUTER_DIALOG_RECORD.getPrefKey(), PrefType.PREF_ROUTER_DIALOG_RECORD.getDefaultStringValue());
        LogUtil.debug(TAG, "deviceLog_routerIdentify routerRecord: " + routerRecord);
        if (TextUtils.isEmpty(routerRecord)) return false;
        Map<String, String> bindRecords = GsonUtil.fromJson(routerRecord, Map.class);
        if (bindRecords == null) {
            return false;
        }
        for (String mBindMac : bindRecords.keySet()) {
            String bindMac = bindRecords.get(mBindMac);
            if (TextUtils.isEmpty(bindMac)) continue;
            if (TextUtils.equals(s2Mac.toUpperCase(Locale.ROOT), bindMac.toUpperCase(Locale.ROOT))
                    && !TextUtils.isEmpty(s1Mac) && TextUtils.equals(mBindMac.toUpperCase(Locale.ROOT), s1Mac.toUpperCase(Locale.ROOT))) {
                LogUtil.info(TAG, "deviceLog_routerIdentify the result has record");
                return true;
            }
        }
        return false;
    }
}
