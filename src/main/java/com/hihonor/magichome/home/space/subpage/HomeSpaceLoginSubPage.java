/*
 * Builds a home-space sub page as a feed of sections keyed by FeedType: top operation floors, the
 * family space entry card, the pet space entry card, family message cards and bottom operation
 * floors. onCreate fills feedSource from IFamilySpaceService, attaches lifecycle-bound LiveData
 * observers on the view model and on DeviceInteractionRepo, and requests both operation floor
 * sets. The login state reported by the message card service decides which floors show: top floors
 * when logged in, bottom floors when logged out. Plugin downloads run as one batch at a time,
 * tracked by pluginDownloadDevIds, with progress text pushed to the family space card. After
 * feedSource changes, notifyFeedUpdate runs the parent's refreshCallback so the list redraws, and
 * onResume refreshes cards, starts pending plugin downloads and refetches floors.
 */
package com.hihonor.magichome.home.space.subpage;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.plugin.MultiPluginDownloadInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.blur.HnBlurTopAndBottomBarHelper;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.familyspace_api.IFamilyMessageCardListService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.familyspace_api.bean.EnterCardItemViewDataV2;
import com.hihonor.magichome.familyspace_api.bean.EnterPetCardItemViewDataV2;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.helper.OperationWrapperLItemData;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.usual.element.OperationGroup;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pluginmanager.EduHomePageLauncher;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.pluginmanager.utils.DeviceInfoParamUtils;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 家庭空间子页面：展示运营楼层、家庭空间与宠物空间入口卡片及家庭消息卡片
 */
public class HomeSpaceLoginSubPage extends HomeSpaceSubPage {

    private static final String TAG = "HomeSpaceLoginSubPage";

    /**
     * Holds the feed's single items and groups keyed by FeedType, seeded with every constant in
     * declaration order; getItems, the item decoration and the span lookup all read from it.
     */
    public final SimpleFeedSource<FeedType> feedSource = new SimpleFeedSource<>(
            Arrays.asList(FeedType.values()));

    /**
     * Set in setupRecyclerView and null before that; showTopOperation2 checks for null, but
     * scrollToTop does not.
     */
    public RecyclerView recyclerView;

    public final EduHomePageLauncher eduHomePageLauncher = new EduHomePageLauncher();

    public final HiRefreshLayoutViewHelper refreshLayoutHelper = new HiRefreshLayoutViewHelper();

    /**
     * Read once at construction; used as the grid's column count and as the spanSize of every item
     * this class adds, so each of those items fills a whole row.
     */
    public final int spanCount = RasterizedUI.getInstance().getDeployMainPageSpanCount();

    /**
     * Device ids of the plugin batch now downloading; a non-empty list blocks a new batch. A size
     * of 1 takes progress from onPluginUpdateStatus and a size above 1 from
     * onMultiPluginDownloadStatus. It is created lazily and cleared when a batch ends, fails or is
     * cancelled.
     */
    public List<String> pluginDownloadDevIds;

    /**
     * One-shot flag: the first time top floors are rendered with a RecyclerView attached, the list
     * scrolls to position 0.
     */
    public boolean shouldScrollToTop = true;

    /**
     * Lets onResume skip the floor refetch right after onCreate, which has already requested both
     * floor sets.
     */
    public boolean isFirstResume = true;

    /**
     * Both flags start false, so until the first login-state callback neither operation group is
     * shown.
     */
    public boolean isLoggedIn;

    /**
     * Always the complement of isLoggedIn once onLoginStateChanged has run; it gates the bottom
     * floors.
     */
    public boolean isLoggedOut;

    /**
     * Every feedSource change in this class is followed by this call, which makes the host redraw
     * the list.
     */
    private void notifyFeedUpdate() {
        refreshCallback.run();
    }

    /**
     * Called from the message card service's load callback. Load-more is enabled only when logged
     * in, and both floor groups are rebuilt from the view model's current values. Logged in shows
     * top floors and removes bottom ones; logged out does the reverse. No redraw is triggered
     * here.
     */
    private void onLoginStateChanged(Boolean state) {
        refreshLayoutHelper.setEnableLoadMore(state);
        isLoggedIn = state;
        showTopOperation2((OperationInfoLItemData) viewModel.getTopOperation().getValue(), isLoggedIn);
        isLoggedOut = !state;
        showBottomOperation2((OperationInfoLItemData) viewModel.getBottomOperation().getValue(),
                isLoggedOut);
    }

    // 登录后刷新宠物空间入口卡片
    public static void triggerEnterPetCardUpdate(EnterPetCardItemViewDataV2 vd, HonorAccountInfo info,
            boolean isLogin) {
        // Logout events are ignored; info is not read, and only a login reruns the card's
        // mOnResume callback.
        if (!isLogin) {
            return;
        }
        LogUtil.logInfo(TAG, "triggerEnterPetCardUpdate isLogin");
        KExt.ifPresent(vd.mOnResume, Runnable::run);
    }

    /**
     * Section keys for feedSource; the constructor passes all values in declaration order.
     */
    public enum FeedType {
        /**
         * 推荐位楼层
         */
        TOP_OPERATION,

        /**
         * 家庭空间入口卡片
         */
        FAMILY_SPACE,

        /**
         * 宠物空间入口卡片
         */
        PET_SPACE,

        /**
         * 家庭消息卡片
         */
        MSG_CARD_LIST,

        /**
         * 运营楼层
         */
        OPERATION;
    }

    /**
     * Runs on every onResume. It reads the pending home-space plugin list from
     * PluginToDownloadInfoManager and drops plugins the repo is already downloading. The rest are
     * turned into (DeviceInfo, uiType) pairs and started as one batch. With no repo or no pending
     * entries it returns without clearing anything.
     */
    public final void downloadNeededPlugins() {
        LogUtil.logInfo(TAG, "handleNeedDownloadPluginList");
        DeviceInteractionRepo deviceInteractionRepo = repoSupplier.get();
        if (deviceInteractionRepo == null) {
            LogUtil.logWarn(TAG, "handleNeedDownloadPluginList, get DeviceInteractionRepo return null");
            return;
        }
        if (PluginToDownloadInfoManager.getInstance().isHomeSpaceEmpty()) {
            return;
        }

        LogUtil.logInfo(TAG, "handleNeedDownloadPluginList, needDownloadPluginList not empty");
        List<DeviceInfoPluginParam> needDownloadPluginList = PluginToDownloadInfoManager.getInstance()
                .getHomeSpaceDownloadPluginInfo();
        List<Pair<DeviceInfo, String>> pluginList = new ArrayList<>();
        for (DeviceInfoPluginParam param : needDownloadPluginList) {
            // A product already downloading is skipped, so it is not started twice.
            if (deviceInteractionRepo.isPluginDownloading(param.getProdId())) {
                LogUtil.logInfo(TAG,
                        "handleNeedDownloadPluginList, deviceInteractionRepo has " + "same plugin updating: "
                                + param.getProdId()
                                + ", ignore");
                continue;
            }
            LogUtil.logInfo(TAG, "handleNeedDownloadPluginList, plugin to download: " + param);
            pluginList.add(Pair.create(DeviceInfoParamUtils.toDeviceInfo(param), param.getUiType()));
        }

        if (ListUtil.isNotEmpty(pluginList)) {
            LogUtil.logInfo(TAG,
                    "handleNeedDownloadPluginList, checkMultiPluginVersion: pluginList.size=" + pluginList.size());
            if (deviceInteractionRepo.hasPendingDownloads()) {
                boolean isAbort = deviceInteractionRepo.hasActiveDownload();
                LogUtil.logInfo(TAG, "handleNeedDownloadPluginList, abortPluginUpdateBeforeUserConfirm, res: "
                        + isAbort);
            }

            // A batch is still running, so this returns before the clear below and the pending
            // entries stay in the manager for a later resume.
            if (ListUtil.isNotEmpty(pluginDownloadDevIds)) {
                LogUtil.logInfo(TAG, "download home space plugins: ongoing");
                return;
            } else {
                LogUtil.logInfo(TAG, "download home space plugins: start");
                if (pluginDownloadDevIds == null) {
                    pluginDownloadDevIds = new ArrayList<>();
                }
                for (Pair<DeviceInfo, String> pair : pluginList) {
                    pluginDownloadDevIds.add(pair.first.getDevId());
                }
                // For example, one pending plugin opens its detail page with its uiType, and its
                // progress arrives through onPluginUpdateStatus; three plugins go through
                // checkMultiPluginVersion, and their progress arrives through
                // onMultiPluginDownloadStatus.
                if (pluginList.size() == 1) {
                    deviceInteractionRepo.openPluginDetail(pluginList.get(0).first, context, pluginList.get(0).second);
                } else {
                    deviceInteractionRepo.checkMultiPluginVersion(pluginList, context);
                }
            }
        }
        // Reached after a batch starts or when every pending plugin was already downloading, so
        // those entries are not processed again on the next resume.
        PluginToDownloadInfoManager.getInstance().clear();
    }

    /**
     * Click handler of the pet space card. The card id is passed as content with the "app_home"
     * source, and nothing happens when the family space service is unavailable.
     */
    @SuppressLint("all")
    public void openPetSpace(String content) {
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            return;
        }
        familySpaceService.getPetService().navigateToPetPage(context, "app_home", content);
    }

    /**
     * Observer of getTopFloorList. Floors in the view model's current top operation value are
     * replaced in place where floorId matches, so the old order is kept and new floors with
     * unknown ids are ignored. Example: old [A, B, C] and new [B', D] give [A, B', C]. If two new
     * floors share an id, the later one wins. Nothing happens if either list is empty.
     */
    public final void mergeTopOperationFloors(OperationInfoLItemData bean) {
        if (bean == null || ListUtil.isEmpty(bean.getFloorList())) {
            return;
        }
        OperationInfoLItemData oldOperationDataLItem = (OperationInfoLItemData) viewModel.getTopOperation()
                .getValue();
        if (oldOperationDataLItem == null || ListUtil.isEmpty(oldOperationDataLItem.getFloorList())) {
            return;
        }
        List<FloorInfoLItemData> newFloors = bean.getFloorList();
        Map<String, FloorInfoLItemData> map = new HashMap<>();
        for (FloorInfoLItemData floor : newFloors) {
            map.put(floor.getBean().getFloorId(), floor);
        }
        List<FloorInfoLItemData> oldFloorList = oldOperationDataLItem.getFloorList();
        if (Optional.ofNullable(oldFloorList).map(List::size).orElse(0) > 0) {
            for (int i = 0; i < oldFloorList.size(); i++) {
                String key = oldFloorList.get(i).getBean().getFloorId();
                if (map.containsKey(key)) {
                    oldFloorList.set(i, map.get(key));
                }
            }
        }
        // The merged old value is re-rendered rather than bean, and it is still gated by
        // isLoggedIn.
        showTopOperation2(oldOperationDataLItem, isLoggedIn);
        notifyFeedUpdate();
    }

    /**
     * Observer of getBottomOperation; the floors render only while logged out.
     */
    public final void onBottomOperationChanged(OperationInfoLItemData bean) {
        showBottomOperation2(bean, isLoggedOut);
        notifyFeedUpdate();
    }

    /**
     * Same in-place merge by floorId as mergeTopOperationFloors, applied to the bottom operation
     * value and gated by isLoggedOut; for example, old [A, B] and new [A'] give [A', B].
     */
    public final void mergeBottomOperationFloors(OperationInfoLItemData bean) {
        if (bean == null || ListUtil.isEmpty(bean.getFloorList())) {
            return;
        }
        OperationInfoLItemData oldItem = (OperationInfoLItemData) viewModel.getBottomOperation().getValue();
        if (oldItem == null || ListUtil.isEmpty(oldItem.getFloorList())) {
            return;
        }
        List<FloorInfoLItemData> newFloors = bean.getFloorList();
        Map<String, FloorInfoLItemData> map = new HashMap<>();
        for (FloorInfoLItemData floor : newFloors) {
            map.put(floor.getBean().getFloorId(), floor);
        }
        List<FloorInfoLItemData> oldFloorList = oldItem.getFloorList();
        if (Optional.ofNullable(oldFloorList).map(List::size).orElse(0) > 0) {
            for (int i = 0; i < oldFloorList.size(); i++) {
                String key = oldFloorList.get(i).getBean().getFloorId();
                if (map.containsKey(key)) {
                    oldFloorList.set(i, map.get(key));
                }
            }
        }
        showBottomOperation2(oldItem, isLoggedOut);
        notifyFeedUpdate();
    }

    /**
     * Observer of heightLiveData; it shifts the load-more footer up by the current navigation bar
     * height.
     */
    public final void onBottomNavBarHeightChanged(Integer offsetY) {
        LogUtil.logInfo(TAG, "preBuildRefreshView: bottomNavBarHeight2 " + offsetY);
        refreshLayoutHelper.setFooterViewOffsetY(offsetY);
    }

    /**
     * The observer is bound to this page's lifecycle, so it stops when the page is destroyed.
     */
    public final void observePluginBinding(DeviceInteractionRepo deviceInteractionRepo) {
        // 观察插件是否支持绑定
        deviceInteractionRepo.getStartResultLiveData()
                .observe(this, pair -> onPluginBindSupported(pair));
    }

    /**
     * If a device in the running batch reports that binding is not supported, the whole batch list
     * is cleared so a new batch can start. Events with an empty device id are dropped.
     */
    public final void onPluginBindSupported(Pair<String, Boolean> pair) {
        LogUtil.logDebug(TAG, "onCreate: mHomeSpacePluginSupportBindLd pluginBindSupported:" + pair);
        String devId = pair.first;
        boolean bindSupported = pair.second;

        if (TextUtils.isEmpty(devId)) {
            return;
        }
        if (ListUtil.isNotEmpty(pluginDownloadDevIds)
                && pluginDownloadDevIds.contains(pair.first) && !bindSupported) {
            pluginDownloadDevIds.clear();
        }
    }

    public final void observePluginUpdateStatus(DeviceInteractionRepo deviceInteractionRepo) {
        // 首页插件更新状态
        deviceInteractionRepo.getPluginStatusLiveData()
                .observe(this, updateStatus -> onPluginUpdateStatus(updateStatus));
    }

    /**
     * Single-plugin path: it acts only while exactly one id is tracked. The progress text is
     * forwarded only when the device id matches that id. An empty text marks the end, and the list
     * is cleared even when the event's device id differs.
     */
    public final void onPluginUpdateStatus(Pair<String, String> updateStatus) {
        LogUtil.logDebug(TAG, "onCreate: mPluginUpdateStatusLd updateStatus:" + updateStatus);
        String devId = updateStatus.first;
        String num = updateStatus.second;
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        if (ListUtil.isNotEmpty(pluginDownloadDevIds) && pluginDownloadDevIds.size() == 1) {
            if (devId.equals(pluginDownloadDevIds.get(0))) {
                updateEnterCardProgress(num);
            }
            if (TextUtils.isEmpty(num)) {
                LogUtil.logInfo(TAG, "getPluginUpdateStatusLd: end");
                pluginDownloadDevIds.clear();
            }
        }
    }

    public final void observeDownloadStatus(DeviceInteractionRepo deviceInteractionRepo) {
        // 首页插件更新下载状态
        deviceInteractionRepo.getDownloadStatusLiveData()
                .observe(this, muLivePluginDownloadInfo -> onMultiPluginDownloadStatus(muLivePluginDownloadInfo));
    }

    /**
     * Multi-plugin path: it acts only while more than one id is tracked. The branches are tested
     * in order and the first match wins. The branches logged as fail, success and cancel end the
     * batch; failure shows the failed text, while success and cancel leave the text empty, which
     * resets the card. Any status that matches no branch also sends empty text.
     */
    public final void onMultiPluginDownloadStatus(MultiPluginDownloadInfo info) {
        LogUtil.logDebug(TAG, "onCreate: getMuLivePluginUpdateStatusLd mMultiPluginDownloadInfo:"
                + info.averageProgress());
        String num = "";
        if (ListUtil.isNotEmpty(pluginDownloadDevIds) && pluginDownloadDevIds.size() > 1) {
            if (info.hasStatus11()) {
                LogUtil.logInfo(TAG, "onCreate: getMuLivePluginUpdateStatusLd fail");
                num = context.getString(R.string.plugin_download_failed);
                pluginDownloadDevIds.clear();
            } else if (info.allStatus10()) {
                LogUtil.logInfo(TAG, "onCreate: getMuLivePluginUpdateStatusLd success");
                ToastUtil.showToast(R.string.plugin_install_success);
                pluginDownloadDevIds.clear();
            } else if (info.hasStatus9Or2Or6()) {
                LogUtil.logInfo(TAG, "onCreate: getMuLivePluginUpdateStatusLd cancel");
                pluginDownloadDevIds.clear();
            } else if (info.hasStatus8Or5()) {
                // The average is cut to an int before formatting, so 42.7 becomes "42%".
                num = context.getString(R.string.download_progress, (int) info.averageProgress() + "%");
            }
            updateEnterCardProgress(num);
        }
    }

    /**
     * Observes enabledLiveData for the page's lifecycle; without the family space service nothing
     * is attached.
     */
    public final void observeFamilyMessage(IFamilySpaceService familySpaceService, LiveData<Boolean> liveData) {
        if (familySpaceService == null) {
            return;
        }
        liveData.observe(
                this,
                loaded -> onFamilyMessageLoaded(familySpaceService, loaded)
        );
    }

    /**
     * Every emission clears the service's message cards; only a true value also stops the
     * load-more indicator.
     */
    public final void onFamilyMessageLoaded(IFamilySpaceService familySpaceService, Boolean loaded) {
        familySpaceService.getFamilyMessageCardListService().clearMessageCards();
        if (loaded) {
            refreshLayoutHelper.finishLoading();
        }
    }

    /**
     * Attaches both top floor observers and then requests the data; full results go to
     * onTopOperationChanged and per-floor refreshes go to mergeTopOperationFloors.
     */
    private void observeTopOperation() {
        // 观测顶部推荐位楼层
        viewModel.getTopOperation().observe(this, bean -> onTopOperationChanged(bean));
        // 观测单次请求首页楼层的楼层刷新数据
        viewModel.getTopFloorList().observe(this, bean -> mergeTopOperationFloors(bean));
        // 请求顶部推荐位楼层
        viewModel.loadTopOperation();
    }

    /**
     * Observer of getTopOperation; the floors render only while logged in.
     */
    public final void onTopOperationChanged(OperationInfoLItemData operationInfoLItemData) {
        showTopOperation2(operationInfoLItemData, isLoggedIn);
        notifyFeedUpdate();
    }

    /**
     * Bottom counterpart of observeTopOperation: whole results go to onBottomOperationChanged and
     * per-floor refreshes to mergeBottomOperationFloors.
     */
    private void observeBottomOperation() {
        // 观测底部推荐位楼层
        viewModel.getBottomOperation().observe(this, bean -> onBottomOperationChanged(bean));
        // 观测底部楼层的定向拉取数据
        viewModel.getBottomFloorList().observe(this, bean -> mergeBottomOperationFloors(bean));
        // 请求底部运营位楼层
        viewModel.loadBottomOperation();
    }

    /**
     * Completion callback of refreshMessageCards: true ends the refresh state and false ends the
     * load-more state.
     */
    public final void onLoadMoreStateChanged(Boolean finished) {
        if (finished) {
            refreshLayoutHelper.finishRefresh();
        } else {
            refreshLayoutHelper.finishLoadMore();
        }
    }

    /**
     * Load-more listener set in configureRefreshLayout; the service reports completion through
     * onLoadMoreStateChanged.
     */
    public final void loadMoreFamilyMessages(IFamilySpaceService familySpaceService) {
        // 请求最新家庭消息
        familySpaceService.getFamilyMessageCardListService()
                .refreshMessageCards(finished -> onLoadMoreStateChanged(finished));
    }

    /**
     * Wraps one floor, tags it with this page's name and gives it the full row width.
     */
    public final void addTopOperationItem(OperationGroup group, FloorInfoLItemData floor) {
        OperationWrapperLItemData data = new OperationWrapperLItemData(floor);
        data.page = "HomeSpaceLoginSubPage";
        data.spanSize = spanCount;
        group.items.add(data);
    }

    /**
     * Needs setupRecyclerView to have run first.
     */
    public final void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Same wrapping as addTopOperationItem, used for bottom floors.
     */
    public final void addBottomOperationItem(OperationGroup group, FloorInfoLItemData floor) {
        OperationWrapperLItemData data = new OperationWrapperLItemData(floor);
        data.page = "HomeSpaceLoginSubPage";
        data.spanSize = spanCount;
        group.items.add(data);
    }

    /**
     * Starts a batch chosen from the family space card. It follows the same one-batch rule as
     * downloadNeededPlugins, without the already-downloading filter or the manager clear. An empty
     * list records nothing and starts nothing.
     */
    public final void uploadEduPlugins(List<Pair<DeviceInfo, String>> pluginList) {
        if (repoSupplier == null) {
            return;
        }
        DeviceInteractionRepo deviceInteractionRepo = repoSupplier.get();
        if (deviceInteractionRepo == null) {
            return;
        }
        if (ListUtil.isNotEmpty(pluginDownloadDevIds)) {
            LogUtil.logInfo(TAG, "uploadEduPlugin: ongoing");
            return;
        }

        LogUtil.logInfo(TAG, "uploadEduPlugin: start");
        if (pluginDownloadDevIds == null) {
            pluginDownloadDevIds = new ArrayList<>();
        }
        for (Pair<DeviceInfo, String> pair : pluginList) {
            pluginDownloadDevIds.add(pair.first.getDevId());
        }
        if (pluginList.size() == 1) {
            deviceInteractionRepo.openPluginDetail(pluginList.get(0).first, context, pluginList.get(0).second);
        } else if (pluginList.size() > 1) {
            deviceInteractionRepo.checkMultiPluginVersion(pluginList, context);
        }
    }

    /**
     * Moves onto the Android main thread through RxJava's scheduler, where the LiveData observers
     * also run, before pluginDownloadDevIds is changed and downloads start.
     */
    public final void onEduPluginsSelected(List<Pair<DeviceInfo, String>> pluginList) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> uploadEduPlugins(pluginList));
    }

    /**
     * Returns a new list on each call, so callers do not hold feedSource's collection.
     */
    @Override
    public List<LItemData> getItems() {
        return new ArrayList<>(feedSource.collectItems());
    }

    /**
     * Pushes progress text to the family space card; an empty string is used when a batch ends
     * without failure. Nothing happens when that card is not in the feed, for example when the
     * family module is disabled.
     */
    public final void updateEnterCardProgress(String num) {
        LogUtil.logInfo(TAG, "setEnterCardVH, num=" + num);
        EnterCardItemViewDataV2 enterCardItemViewData = feedSource
                .getData(FeedType.FAMILY_SPACE, EnterCardItemViewDataV2.class);
        if (enterCardItemViewData == null) {
            LogUtil.logWarn(TAG, "enterCardItemViewData == null, return");
            return;
        }
        enterCardItemViewData.mProgress.accept(num);
    }

    /**
     * Hiding removes the group. Missing or empty data leaves any existing group untouched, and
     * otherwise the group is rebuilt from scratch and replaces the old one. Callers are
     * responsible for notifyFeedUpdate.
     */
    public final void showBottomOperation2(
            OperationInfoLItemData operationInfoLItemData,
            boolean isShow) {
        LogUtil.logInfo(TAG, "showBottomOperation() called with: isShow = [" + isShow + "]");
        // 1.判断是否添加底部楼层
        if (!isShow) {
            feedSource.removeGroup(FeedType.OPERATION);
            return;
        }
        if (operationInfoLItemData == null || ListUtil.isEmpty(
                operationInfoLItemData.getFloorList())) {
            LogUtil.logWarn(TAG, "showBottomOperation operationInfoLItemData is null");
            return;
        }
        // 2.添加底部楼层卡片
        OperationGroup group = new OperationGroup();
        group.items.clear();
        operationInfoLItemData.getFloorList()
                .forEach(
                        floorInfoViewDat -> addBottomOperationItem(group, floorInfoViewDat)
                );
        int bottomSpace = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        // The floor list is non-empty and each floor adds one item, so lastIndex is at least 0.
        int lastIndex = group.items.size() - 1;
        // Only the last floor gets bottom spacing, which separates the whole group from the next
        // section.
        group.items.get(lastIndex).outRect = new Rect(0, 0, 0, bottomSpace);
        feedSource.putGroup(FeedType.OPERATION, group);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((SimpleLItemData) feedSource.getItems().get(position)).spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Same rules as showBottomOperation2 for the top group, plus a one-time scroll to the top once
     * the list is attached.
     */
    public final void showTopOperation2(OperationInfoLItemData operationInfoLItemData, boolean isShow) {
        LogUtil.logInfo(TAG, "showTopOperation() called with: isShow = [" + isShow + "]");
        // 1.判断是否添加顶部楼层
        if (!isShow) {
            feedSource.removeGroup(FeedType.TOP_OPERATION);
            return;
        }
        if (operationInfoLItemData == null || ListUtil.isEmpty(
                operationInfoLItemData.getFloorList())) {
            LogUtil.logWarn(TAG, "showTopOperation operationInfoLItemData is null");
            return;
        }
        // 2.添加顶部楼层卡片
        OperationGroup group = new OperationGroup();
        group.items.clear();
        operationInfoLItemData.getFloorList()
                .forEach(
                        floorInfoViewDat -> addTopOperationItem(group, floorInfoViewDat)
                );
        int bottomSpace = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        int lastIndex = group.items.size() - 1;
        group.items.get(lastIndex).outRect = new Rect(0, 0, 0, bottomSpace);
        feedSource.putGroup(FeedType.TOP_OPERATION, group);

        // 首次展示顶部楼层时滚动到顶部
        if (recyclerView != null && shouldScrollToTop) {
            // The posted scroll runs after the current main-thread work, including the caller's
            // notifyFeedUpdate, so it acts on the updated list.
            recyclerView.postDelayed(
                    () -> scrollToTop(),
                    20
            );
            // The flag is cleared only when a scroll was posted; if floors arrive before
            // setupRecyclerView, a later render retries.
            shouldScrollToTop = false;
        }
    }

    @Override
    public void configureRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        refreshLayoutHelper.attach(smartRefreshLayout);
        refreshLayoutHelper.setEnableRefresh(false);
        // 初始化时关闭加载更多
        refreshLayoutHelper.setEnableLoadMore(false);
        // 设置加载更多最新消息
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            refreshLayoutHelper.setEnableLoadMore(false);
            return;
        }
        refreshLayoutHelper.setOnLoadMoreListener(() -> loadMoreFamilyMessages(familySpaceService));
    }

    /**
     * Reruns the family space card's mOnResume callback; it is called from onCreate and from each
     * onResume.
     */
    public final void refreshFamilySpaceCard() {
        EnterCardItemViewDataV2 enterCardItemViewData = feedSource
                .getData(FeedType.FAMILY_SPACE, EnterCardItemViewDataV2.class);
        if (enterCardItemViewData == null) {
            return;
        }
        KExt.ifPresent(enterCardItemViewData.mOnResume, Runnable::run);
    }

    /**
     * Does nothing when the pet card is not in the feed, that is when the service is missing or
     * the pet space feature is off.
     */
    public final void registerPetSpaceListener() {
        EnterPetCardItemViewDataV2 petCardItemViewData = feedSource
                .getData(FeedType.PET_SPACE, EnterPetCardItemViewDataV2.class);
        if (petCardItemViewData == null) {
            return;
        }
        // 注册登录状态监听，登录后刷新宠物空间卡片
        Server.accountService.get().registerListener(
                (user, state) -> triggerEnterPetCardUpdate(petCardItemViewData, user, state));
    }

    /**
     * Click handler of the family space card. Without a network it only shows a toast; otherwise
     * the launcher reports the plugins to download through onEduPluginsSelected.
     */
    public void onEnterCardClick(String cardId) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        eduHomePageLauncher.launchFamilySpaceWithDownload(
                cardId,
                pluginList -> onEduPluginsSelected(pluginList)
        );
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        int defaultPaddingHorizontalStart = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int defaultPaddingHorizontalEnd = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int topPadding = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);

        // 添加家庭空间入口卡片
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        // The family card and message cards need both the feature flag and the service, while the
        // pet card below needs only the service plus its own flag.
        if (Feature.isFamilyModuleEnabled() && familySpaceService != null) {
            EnterCardItemViewDataV2 enterCardItemViewData = familySpaceService
                    .getEnterCardItemViewData();
            enterCardItemViewData.mOnClick = cardId -> onEnterCardClick(cardId);
            enterCardItemViewData.outRect = new Rect(defaultPaddingHorizontalStart, 0, defaultPaddingHorizontalEnd, 0);
            enterCardItemViewData.spanSize = spanCount;
            feedSource.addData(FeedType.FAMILY_SPACE, enterCardItemViewData);
            // 添加家庭消息卡片
            IFamilyMessageCardListService service = familySpaceService.getFamilyMessageCardListService();
            // This callback delivers the login state that gates the floors and load-more.
            service.loadMessageCards(isLogin -> onLoginStateChanged(isLogin));
            service.registerCardsChangedCallback(() -> notifyFeedUpdate());
            // The message card group is supplied by the service, and the callback registered above
            // redraws the list when the service changes it.
            feedSource.putGroup(FeedType.MSG_CARD_LIST, service.getMessageCardGroup());
            service.setLifecycleOwner(this);
        }
        // 添加宠物空间入口卡片
        if (familySpaceService != null) {
            EnterPetCardItemViewDataV2 enterPetCardItemViewData = familySpaceService
                    .getEnterPetCardItemViewData();
            enterPetCardItemViewData.mOnClick = cardId -> openPetSpace(cardId);
            enterPetCardItemViewData.outRect = new Rect(defaultPaddingHorizontalStart, topPadding,
                    defaultPaddingHorizontalEnd, 0);
            enterPetCardItemViewData.spanSize = spanCount;

            // The card is configured either way but added to the feed only when the feature is on.
            if (Feature.isPetSpaceEnabled()) {
                LogUtil.logInfo(TAG, "pet space CloudControl is open");
                feedSource.addData(FeedType.PET_SPACE, enterPetCardItemViewData);
            } else {
                LogUtil.logInfo(TAG, "pet space CloudControl is close");
            }
        }

        // 刷新列表
        notifyFeedUpdate();
        // 刷新家庭空间卡片
        refreshFamilySpaceCard();
        // 注册登录状态监听，登录后刷新宠物空间卡片
        registerPetSpaceListener();

        // 观察插件是否支持绑定
        KExt.ifPresent(
                repoSupplier.get(),
                deviceInteractionRepo -> observePluginBinding(deviceInteractionRepo)
        );
        // 首页插件更新状态
        KExt.ifPresent(
                repoSupplier.get(),
                deviceInteractionRepo -> observePluginUpdateStatus(deviceInteractionRepo)
        );
        // 首页插件更新下载状态
        KExt.ifPresent(
                repoSupplier.get(),
                deviceInteractionRepo -> observeDownloadStatus(deviceInteractionRepo)
        );
        // 观察家庭消息加载状态
        KExt.ifPresent(
                enabledLiveData,
                liveData -> observeFamilyMessage(familySpaceService, liveData)
        );
        // 拉取并更新顶部楼层
        observeTopOperation();
        // 拉取并更新底部楼层
        observeBottomOperation();

        // preBuildRefreshView
        if (heightLiveData == null) {
            // With no height LiveData, the footer offset is read once from the navigation bar
            // height.
            int offsetY = HnBlurTopAndBottomBarHelper.getNavigationBarHeight(context);
            LogUtil.logInfo(TAG, "preBuildRefreshView: bottomNavBarHeight " + offsetY);
            refreshLayoutHelper.setFooterViewOffsetY(offsetY);
        } else {
            // Otherwise the offset follows every height change during the page's lifecycle.
            heightLiveData.observe(this, (Observer<Integer>) offsetY -> onBottomNavBarHeightChanged(offsetY));
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // 销毁事件
        super.onDestroy(owner);
        // Clears the once-in-front listener on Server.appInfo; this step is skipped when
        // Server.accountService yields null.
        if (Server.accountService.get() != null) {
            Server.appInfo.get().setAppOnOnceFrontListener(null);
        }
    }

    /**
     * Each resume refreshes both entry cards and tries to start pending plugin downloads before it
     * decides whether to refetch floors.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        LogUtil.logInfo(TAG, "onResume: ");
        // 刷新家庭空间与宠物空间卡片，并处理待下载插件
        refreshFamilySpaceCard();
        registerPetSpaceListener();
        downloadNeededPlugins();

        // The first resume follows onCreate, which already requested both floor sets, so
        // refetching starts from the second resume.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            IOperationService operationService = Server.operationService.get();
            if (operationService == null) {
                return;
            }
            // 从楼层卡片点击返回时不刷新楼层，否则重新拉取楼层数据
            if (operationService.isFloorCardClicked()) {
                LogUtil.logInfo(TAG, "queryFloorListJustNeedCycle...but from card click back");
                operationService.setFloorCardClicked(false);
            } else {
                viewModel.refreshTopFloorList();
                viewModel.refreshBottomFloorList();
            }
        }
    }
}
