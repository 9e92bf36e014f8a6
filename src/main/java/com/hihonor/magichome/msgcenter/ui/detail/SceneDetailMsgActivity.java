/*
 * Shows a home's scene execution messages as a list grouped by date, with pull-to-refresh,
 * load-more, search, selection and deletion. The view model pushes UserSceneMsgComponent pages,
 * and each page is merged into sceneDetailSource. In sceneDetailSource, each date group holds a
 * header, message cards and per-message action logs. refreshFeedItems flattens these groups into
 * feedItems for the adapter. A SelectStateController state machine drives selection mode: each
 * state change sets the group selections and rebuilds the list, and each selection change is sent
 * back to it as an event. Card clicks open one of three scene detail pages through a result
 * launcher, whose result decides what is handed back when the page closes.
 */
package com.hihonor.magichome.msgcenter.ui.detail;

import static com.hihonor.magichome.library.base.state.Event.LOAD_EMPTY;
import static com.hihonor.magichome.msgcenter.helper.SelectStateController.Event.CANCEL_SEL_ALL;
import static com.hihonor.magichome.msgcenter.helper.SelectStateController.Event.CLICK_DEL;
import static com.hihonor.magichome.msgcenter.helper.SelectStateController.Event.EXIT;
import static com.hihonor.magichome.msgcenter.helper.SelectStateController.Event.SEL_ALL_ITEM;
import static com.hihonor.magichome.msgcenter.helper.SelectStateController.Event.SEL_ONE_ITEM;
import static com.hihonor.magichome.msgcenter.helper.SelectStateController.State.NORMAL;
import static java.util.Objects.requireNonNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.library.base.selector.GroupSelector;
import com.hihonor.magichome.library.base.selector.core.GroupSelContext;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivitySceneDetailMsgBinding;
import com.hihonor.magichome.msgcenter.domain.bean.SceneDetailSource;
import com.hihonor.magichome.msgcenter.domain.bean.SceneDetailSource.ItemDataGroup;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneMsg;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneMsgComponent;
import com.hihonor.magichome.msgcenter.helper.DialogUtils;
import com.hihonor.magichome.msgcenter.helper.SelectStateController;
import com.hihonor.magichome.msgcenter.ui.processor.BaseViewProcessor.Params;
import com.hihonor.magichome.msgcenter.ui.processor.BottomNavBarProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.TitleBarProcessor;
import com.hihonor.magichome.msgcenter.ui.vh.EmptyCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgDateTextVH2;
import com.hihonor.magichome.msgcenter.ui.vh.SceneActionExecLogCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.SceneDetailMsgCardVH;
import com.hihonor.magichome.msgcenter.vm.SceneDetailMsgVM;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.hihonor.magichome.scene_api.SceneServer;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * 场景消息中心
 */
@Route(path = "/msgcenter/scene_detail", name = "场景消息详情", extras = 1)
public class SceneDetailMsgActivity extends BaseActivity {

    /**
     * Filled from the intent extra by the routing companion injector; it is passed to every
     * view-model load and delete.
     */
    @Autowired(name = "homeId")
    public String homeId;

    /**
     * Flattened rows (headers, cards, trailing empty card) built by refreshFeedItems. The same
     * list object is given to the adapter and to the item decoration, so both see each rebuild.
     */
    public final List<SimpleLItemData> feedItems = new ArrayList<>();
    public final SceneDetailSource sceneDetailSource = new SceneDetailSource();
    public final HiRefreshLayoutViewHelper refreshViewHelper = new HiRefreshLayoutViewHelper();
    public ActivitySceneDetailMsgBinding binding;
    public GroupSelector<ItemDataGroup> groupSelector;
    public SceneDetailMsgVM viewModel;
    public LAdapter adapter;
    public SelectStateController selectStateController;
    public int paddingStart;
    public int paddingEnd;
    public int middleSpacing;
    public String searchKeyword;
    /**
     * Set by onSearch and consumed by the next onMsgComponentChanged, so that only the result of a
     * search scrolls the list back to the top.
     */
    public boolean scrollToTopPending;
    /**
     * Becomes true when a scene detail page reports that push was enabled. It is then returned to
     * the caller from both the title-bar back action and onBackPressed.
     */
    public boolean hasEnabledPushAction = false;

    private static void reportTitleBarOk() {
        HAUtil.reportViewClickWithName("010001952",
                null, "titlebar_ok");
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_scene_detail_msg;
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public void initView() {
        // The selector and the state controller must exist before Params is built, because both
        // processors receive them through it.
        groupSelector = new GroupSelector<>(sceneDetailSource);
        initSelectStateController();
        Params params = new Params()
            .setContext(this)
            .setStateController(selectStateController)
            .setSelector(groupSelector)
            .setSource(sceneDetailSource)
            .setActivity(this);

        TitleBarProcessor titleBarProcessor = new TitleBarProcessor(binding.appBar,
            mContext.getString(R.string.scenes_execution_log), params);
        titleBarProcessor.setFilterEnabled(true, this::onSearch);
        // Reports the click and, when push was enabled in a child page, sets the same OK result
        // that onBackPressed sets.
        titleBarProcessor.setBackAction(() -> {
            HAUtil.reportViewClickWithName("010001951",
                null, "titlebar_back");
            if (hasEnabledPushAction) {
                Intent intent = new Intent();
                intent.putExtra("have_enabled_push_action", true);
                setResult(RESULT_OK, intent);
            }
        });
        titleBarProcessor.setSelectAction(SceneDetailMsgActivity::reportTitleBarOk);

        BottomNavBarProcessor bottomNavBarProcessor = new BottomNavBarProcessor(binding.navTabBar, params);
        bottomNavBarProcessor.setDeleteAction(this::showDeleteSceneLogDialog);
        // The bottom bar's select-all slot opens the dialog that deletes the selection and drops
        // it locally, without a reload.
        bottomNavBarProcessor.setSelectAllAction(this::showDeleteActionLogDialog);

        initRefreshLayout();
        initFeedView();
    }

    public final void initSelectStateController() {
        selectStateController = new SelectStateController().buildStateMachine();
        // Each new controller state is routed to onSelectStateChanged, which updates selections
        // and rebuilds the feed.
        selectStateController.getStateLiveData().observe(this, this::onSelectStateChanged);
    }

    private void initRefreshLayout() {
        //下拉刷新
        refreshViewHelper.attach(binding.refreshLayout);
        // Pull-to-refresh clears the search keyword, so a refresh always shows the unfiltered
        // list, and later load-more calls also run without a filter.
        refreshViewHelper.setOnRefreshListener(() -> {
            searchKeyword = null; //清空搜索
            viewModel.refreshMsgList(homeId, refreshViewHelper::refresh);
        });
        //上拉加载
        refreshViewHelper.setOnLoadMoreListener(() -> viewModel.loadMoreMsgList(homeId, searchKeyword,
            this::onLoadMoreFinished));
    }

    /**
     * Maps the load-more callback to the helper: true calls finishRefresh, false calls
     * finishLoadMore.
     */
    public final void onLoadMoreFinished(Boolean isHasMoreDown) {
        // 上拉加载数据结束后取消加载进度
        if (isHasMoreDown) {
            refreshViewHelper.finishRefresh();
        } else {
            refreshViewHelper.finishLoadMore();
        }
    }

    private void initFeedView() {
        // These spacings must be read before any rows are built, because addGroupItems uses them
        // to compute each card's outRect.
        paddingStart = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        paddingEnd = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        middleSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_middle);

        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turns off change animations so that notifyDataSetChanged and later item changes redraw
        // in place instead of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        binding.feedView.setItemAnimator(itemAnimator);

        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedItems));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Without accepted privacy terms, the user is sent to the welcome route for this package
        // variant and the activity finishes. The view model is then never created, and no load
        // runs.
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(mContext)) {
            //协议未签署
            String startPath;
            if (PackageUtils.isPackageVariant()) {
                startPath = "/HomePage/oversea_welcome";
            } else {
                startPath = "/app/welcome";
            }
            ARouter.getInstance()
                .build(startPath)
                .navigation(this);
            finish();
            return;
        }

        // Observers are attached before the first load so that its page state, data and loading
        // emissions all reach this activity.
        viewModel = new ViewModelProvider(this).get(SceneDetailMsgVM.class);
        viewModel.getPageStatusLiveData().observe(this, this::onPageStateChanged);
        viewModel.getSceneMsgLiveData().observe(this, this::onMsgComponentChanged);
        // Each loading emission starts an offline log upload, whatever Boolean value it carries.
        viewModel.getLoadingLiveData().observe(this, this::scheduleOfflineLogUpload);
        viewModel.firstLoadMsgList(homeId, null);
        viewModel.markMsgs();
    }

    /**
     * For LOAD_EMPTY, the empty-page text is filled in before the state is shown; other events
     * pass their PageContext through unchanged.
     */
    private void onPageStateChanged(Pair<Event, PageContext> statusPair) {
        PageContext pageContext = statusPair.second;
        if (statusPair.first == LOAD_EMPTY) {
            pageContext.emptyMessage = getString(R.string.no_message);
        }

        showPageState(statusPair.first, pageContext);
    }


    public final void scheduleOfflineLogUpload(Boolean isNeedRefresh) {
        //上报离线日志
        ThreadPoolManager.getInstance().execute(this::uploadOfflineLogs);
    }

    /**
     * Runs on a pool thread. After the upload returns, the result is checked 2000 ms later so that
     * the server has time to include the new logs.
     */
    private void uploadOfflineLogs() {
        int result = SceneServer.sceneAbilityService.uploadOfflineLogForResult(mContext);
        ThreadPoolManager.getInstance().executeDelayed(() -> onOfflineLogUploaded(result), 2000);
    }

    public final void onOfflineLogUploaded(int result) {
        UserSceneMsgComponent msgComponent = viewModel.getSceneMsgLiveData().getValue();
        // The first load is treated as still showing when there is no component yet, or when
        // totalCount is 0 or 1. For example, totalCount 1 counts, but totalCount 5 does not.
        boolean isPageFirst = msgComponent == null || msgComponent.totalCount == 0 || msgComponent.totalCount == 1;
        boolean isIdleState = binding.feedView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        LogUtil.logInfo(TAG, "uploadOfflineLog; result: " + result
            + ", isPageFirst: " + isPageFirst + ", isIdleState: " + isIdleState);
        // The first page is reloaded only if logs were uploaded (result > 0), only one page or
        // less was loaded, and the list is not scrolling. For example, result 2 with totalCount 0
        // while idle reloads; result 0 never does.
        if (result > 0) {
            if (isPageFirst && isIdleState) {
                viewModel.firstLoadMsgList(homeId, null);
            }
        }
    }

    /**
     * NORMAL passes null, NO_SEL passes false and SEL_ALL passes true to every group. Other states
     * keep the current selections, but the feed is still rebuilt.
     */
    public final void onSelectStateChanged(SelectStateController.State selectState) {
        switch (selectState) {
            case NORMAL:
                groupSelector.setAllGroupsSelected(null);
                break;
            case NO_SEL:
                groupSelector.setAllGroupsSelected(false);
                break;
            case SEL_ALL:
                groupSelector.setAllGroupsSelected(true);
                break;
            default:
                break;
        }
        refreshFeedItems();
    }

    public final void onMsgComponentChanged(UserSceneMsgComponent component) {
        // A component with hasMore false replaces all cached groups. One with hasMore true is
        // merged into them: dates that already exist get extra cards through getOrCreateGroup.
        if (!component.hasMore) {
            sceneDetailSource.clearGroups();
        }
        addMsgGroups(component);
        refreshFeedItems();
        if (scrollToTopPending) {
            binding.feedView.scrollToPosition(0);
            scrollToTopPending = false;
        }
        // In selection mode, new cards arrive unselected, so the controller state is recomputed
        // from the new selected/total counts.
        if (selectStateController.getState() != NORMAL) {
            updateSelectState();
        }
    }

    public final void addMsgGroups(UserSceneMsgComponent component) {
        component.msgsByDate.forEach(this::addDateGroup);
    }

    /**
     * Creates a date header only the first time a date is seen, so merged pages keep the original
     * header and its collapse and selection flags.
     */
    public final void addDateGroup(String dateString, List<UserSceneMsg> msgList) {
        final ItemDataGroup group = sceneDetailSource.getOrCreateGroup(dateString);
        if (group.header == null) {
            MsgDateTextVH2.ItemViewData dateItem = new MsgDateTextVH2.ItemViewData();
            dateItem.dateString = dateString;
            // isSelectDel null means the row is outside selection mode; false means it is shown
            // unselected. Cards use the same rule below.
            dateItem.isSelectDel = selectStateController.getState() == NORMAL ? null : false;
            group.header = dateItem;
        }
        msgList.forEach(msg -> addMsgCard(dateString, group, msg));
    }

    public final void addMsgCard(String dateString, ItemDataGroup group, UserSceneMsg msg) {
        SceneDetailMsgCardVH.ItemViewData itemViewData = new SceneDetailMsgCardVH.ItemViewData();
        itemViewData.tagId = msg.tagId;
        itemViewData.sceneId = msg.sceneId;
        itemViewData.summary = msg.summary;
        itemViewData.sceneTriggerType = msg.sceneTriggerType;
        itemViewData.title = msg.title;
        // A titleType of 1 or more shows alternateTitle instead of title.
        if (msg.titleType >= 1) {
            itemViewData.title = msg.alternateTitle;
        }
        itemViewData.dateString = dateString;
        itemViewData.subBusinessType = msg.subBusinessType;
        itemViewData.sceneIsExist = msg.sceneIsExist;
        itemViewData.isSelectDel = selectStateController.getState() == NORMAL ? null : false;
        itemViewData.onSceneItemClick = onSceneItemClick;
        group.items.add(itemViewData);

        // Action logs are kept per tagId within the group. Clearing the list means a message that
        // is added again gets its logs rebuilt, not doubled.
        if (!group.execLogs.containsKey(msg.tagId)) {
            group.execLogs.put(msg.tagId, new ArrayList<>());
        }
        List<SceneActionExecLogCardVH.ItemViewData> dataList = requireNonNull(group.execLogs.get(msg.tagId));
        dataList.clear();
        if (msg.actionLogs == null) {
            return;
        }
        for (int i = 0; i < msg.actionLogs.size(); i++) {
            Pair<String, String> pair = msg.actionLogs.get(i);
            SceneActionExecLogCardVH.ItemViewData data = new SceneActionExecLogCardVH.ItemViewData();
            // The key is the tagId plus the log index; for example, tagId "t9" and index 2 give
            // "t9_act_log2".
            data.key = msg.tagId + "_act_log" + i;
            data.title = pair.first;
            data.summary = pair.second;
            data.sceneId = msg.sceneId;
            data.subBusinessType = msg.subBusinessType;
            data.sceneIsExist = msg.sceneIsExist;
            data.onSceneItemClick = onSceneItemClick;
            //属于同一日期
            requireNonNull(group.execLogs.get(msg.tagId)).add(data);
        }
    }

    /**
     * Listeners are reattached on every rebuild because the header objects outlive each feed
     * rebuild. When the header is collapsed, only the header row is added.
     */
    public final void addGroupItems(String dateString, ItemDataGroup group) {
        feedItems.add(group.header);
        ((MsgDateTextVH2.ItemViewData) group.header).onSelectedChangeListener = onSelectionChanged;
        ((MsgDateTextVH2.ItemViewData) group.header).mShrinkIconOnClickListener = onGroupShrinkClick;
        int size = group.items.size();
        for (int i = 0; i < size; i++) {
            SceneDetailMsgCardVH.ItemViewData item = group.items.get(i);
            if (((MsgDateTextVH2.ItemViewData) group.header).isShrink) {
                continue;
            }
            List<SceneActionExecLogCardVH.ItemViewData> actionExecLogs = requireNonNull(group.execLogs.get(item.tagId));
            // A card with no action logs gets isShrink null. A card with logs starts collapsed
            // (true) the first time, and later rebuilds keep the user's toggle.
            if (actionExecLogs.size() == 0) {
                item.isShrink = null;
            } else {
                if (item.isShrink == null) {
                    item.isShrink = true;
                }
            }
            // Only an expanded card (isShrink false) reports its log count; a collapsed card or
            // one without logs reports 0. For example, 3 logs expanded give actionSize 3.
            int actionSize = item.isShrink != null && !item.isShrink ? actionExecLogs.size() : 0;
            int bottom = 0;
            // Margins depend on the card's index i among the group's size cards, so the first and
            // last cards in a date group can be spaced differently.
            item.outRect = ViewUtils.getItemOutRect(paddingStart, paddingEnd, 0, 0,
                    middleSpacing, bottom, size, 1, i);
            // The index within the group is stored so that toggleItemShrink can find this card
            // again in group.items.
            item.position = i;
            item.actionSize = actionSize;
            // This is the same list object stored in group.execLogs, so edits made through the
            // card also change the cached logs.
            item.actionExecLogDataList = actionExecLogs;
            item.onSelectedChangeListener = onSelectionChanged;
            item.mShrinkIconOnClickListener = onItemShrinkClick;
            feedItems.add(item);
        }
    }

    /**
     * Rebuilds the whole flattened list from the groups and ends it with an empty card row. The
     * adapter is notified after clearing and before the rows are rebuilt, so it never holds stale
     * positions while feedItems is refilled.
     */
    private void refreshFeedItems() {
        feedItems.clear();
        adapter.notifyDataSetChanged();
        sceneDetailSource.getGroups().forEach(this::addGroupItems);
        feedItems.add(new EmptyCardVH.ItemViewData());
        adapter.setData(feedItems);
    }

    /**
     * Collects the tagIds of all selected cards; their count picks the plural form of the
     * confirmation text.
     */
    private void showDeleteSceneLogDialog() {
        List<String> selectedItems = sceneDetailSource
            .collectSelected(SceneDetailMsgActivity::getTagId);
        int size = selectedItems.size();
        DialogUtils.showWarningDialog(this,
            StringPluralConvertedUtil.formatPluralString(this, R.plurals.delete_log_confirm_hint, size),
            getString(R.string.cancel),
            getString(R.string.delete),
            null,
            (dialog, which) -> onDeleteSceneLogPositive(selectedItems, dialog, which));
    }

    public static String getTagId(SceneDetailMsgCardVH.ItemViewData itemViewData) {
        return itemViewData.tagId;
    }

    private void onDeleteSceneLogPositive(List<String> selectedItems,
                                          DialogInterface dialog, int which) {
        viewModel.removeMsg(selectedItems, this, this::onDeleteConfirmed);
    }

    /**
     * On success, all cached groups are dropped, selection mode is left, and the first page is
     * reloaded with the current search keyword. On failure, nothing changes.
     */
    private void onDeleteConfirmed(Boolean isSuccess) {
        if (isSuccess) {
            //取消选择、去除缓存、刷新列表
            sceneDetailSource.clearGroups();
            selectStateController.sendEvent(CLICK_DEL);
            viewModel.firstLoadMsgList(homeId, searchKeyword);
        }
    }

    private void showDeleteActionLogDialog() {
        List<String> selectedItems = sceneDetailSource
            .collectSelected(SceneDetailMsgActivity::getSelectedItemTagId);
        int size = selectedItems.size();
        DialogUtils.showWarningDialog(this,
            StringPluralConvertedUtil.formatPluralString(this, R.plurals.delete_log_confirm_hint, size),
            getString(R.string.cancel),
            getString(R.string.delete),
            null,
            (dialog, which) -> onDeleteActionLogPositive(selectedItems, dialog, which));
    }

    public static String getSelectedItemTagId(SceneDetailMsgCardVH.ItemViewData data) {
        return data.tagId;
    }

    public final void onDeleteActionLogPositive(List<String> selectedItems,
                                           DialogInterface dialog, int which) {
        viewModel.removeMsg(selectedItems, this, this::onDeleteAllConfirmed);
    }

    /**
     * On success, only the selected items are removed from the cache. Unlike onDeleteConfirmed, no
     * reload is requested here.
     */
    public final void onDeleteAllConfirmed(Boolean isSuccess) {
        if (isSuccess) {
            sceneDetailSource.removeSelectedItems();
            selectStateController.sendEvent(CLICK_DEL);
        }
    }

    /**
     * 0 selected sends CANCEL_SEL_ALL, all items selected sends SEL_ALL_ITEM, and anything in
     * between sends SEL_ONE_ITEM. For example, 3 of 5 gives SEL_ONE_ITEM.
     */
    private void updateSelectState() {
        long selected = sceneDetailSource.countSelected();
        if (selected == 0) {
            selectStateController.sendEvent(CANCEL_SEL_ALL);
        } else {
            if (selected == sceneDetailSource.countAllItems()) {
                selectStateController.sendEvent(SEL_ALL_ITEM);
            } else {
                selectStateController.sendEvent(SEL_ONE_ITEM);
            }
        }
    }

    /**
     * Applies a checkbox change to the group, then recomputes the controller state from the new
     * counts.
     */
    public final Consumer<GroupSelContext> onSelectionChanged = context -> {
        groupSelector.selectInGroup(context);
        updateSelectState();
    };

    public final Consumer<String> onGroupShrinkClick = dateString -> toggleGroupShrink(dateString);

    public final BiConsumer<String, Integer> onItemShrinkClick = this::toggleItemShrink;

    /**
     * Keeps the keyword so that later load-more and post-delete reloads stay filtered.
     */
    public final void onSearch(String keyword) {
        searchKeyword = keyword;
        scrollToTopPending = true;
        viewModel.firstLoadMsgList(homeId, keyword);
    }

    /**
     * Flips the collapse flag on the date header and rebuilds; a collapsed header hides all of its
     * cards in addGroupItems.
     */
    private void toggleGroupShrink(String dateString) {
        ISelectItem header = sceneDetailSource.getOrCreateGroup(dateString).header;
        ((MsgDateTextVH2.ItemViewData) header).isShrink = !((MsgDateTextVH2.ItemViewData) header).isShrink;
        refreshFeedItems();
    }

    /**
     * The position is the card's index within its date group, set by addGroupItems.
     */
    public final void toggleItemShrink(String dateString, Integer position) {
        SceneDetailMsgCardVH.ItemViewData itemViewData = sceneDetailSource.getOrCreateGroup(dateString).items
            .get(position);
        // For custom template scenes, log entries with either of the two listed titles are dropped
        // before toggling. They are removed from the shared cached list, so they stay hidden until
        // the message is added again.
        if (TextUtils.equals("customTemplateScene", itemViewData.subBusinessType)) {
            Iterator<SceneActionExecLogCardVH.ItemViewData> iterator = itemViewData.actionExecLogDataList.iterator();
            while (iterator.hasNext()) {
                SceneActionExecLogCardVH.ItemViewData actionExecLogDataList = iterator.next();
                if (actionExecLogDataList.title.equals("保存当前声音") || actionExecLogDataList.title.equals("恢复当前声音")) {
                    iterator.remove();
                }
            }
        }
        itemViewData.isShrink = !itemViewData.isShrink;
        refreshFeedItems();
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only exits selection; the page stays open.
        if (selectStateController.getState() != NORMAL) {
            selectStateController.sendEvent(EXIT);
            return;
        }
        if (hasEnabledPushAction) {
            Intent intent = new Intent();
            intent.putExtra("have_enabled_push_action", true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> sceneDetailLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> onPushSettingResult(result));

    public final void onPushSettingResult(ActivityResult result) {
        // Only an OK result updates the flag. A missing extra yields false, which can clear an
        // earlier true.
        if (result.getResultCode() == RESULT_OK) {
            hasEnabledPushAction = IntentHelper.getBooleanSafe(result.getData(),
                "have_enabled_push_action", false);
        }
    }

    public final BiConsumer<Pair<String, String>, Integer> onSceneItemClick = this::openSceneDetail;

    public final void openSceneDetail(Pair<String, String> stringItem, Integer subType) { //场景详情
        // The network check runs first, so with no network, even a deleted scene shows the network
        // toast.
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.msg_no_network_connection));
            return;
        }

        // A subType of 0 marks a scene that no longer exists, so no page is opened.
        if (subType == 0) {
            //场景不存在，不跳转
            ToastUtil.showToast(this, getResources().getString(R.string.scene_does_not_exist));
            return;
        }
        String sceneId = null;
        String subBusinessType = null;
        // A null pair leaves both values null, which falls through to the generic scene detail
        // route.
        if (stringItem != null) {
            sceneId = stringItem.first;
            subBusinessType = stringItem.second;
        }
        if ("boutiqueScene".equals(subBusinessType)) {
            //打开精选场景详情页面
            Postcard postcard = ARouter.getInstance()
                    .build("/scene/boutique_detail");
            // Resolving the postcard fills in the destination class, so a plain Intent can be
            // built and launched through sceneDetailLauncher and its result returns to
            // onPushSettingResult.
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(mContext, postcard.getDestination());
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("wi", wi);
            sceneDetailLauncher.launch(intent);
        } else if ("customTemplateScene".equals(subBusinessType)) {
            //打开自定义模板场景详情页面
            Postcard postcard = ARouter.getInstance()
                    .build("/scene/template_detail");
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(mContext, postcard.getDestination());
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("wi", wi);
            sceneDetailLauncher.launch(intent);
        } else {
            //打开场景详情页面
            Postcard postcard = ARouter.getInstance()
                    .build("/scene/detail");
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(mContext, postcard.getDestination());
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("wi", wi);
            sceneDetailLauncher.launch(intent);
        }
    }
}
