/*
 * Shows one device's messages grouped under date headers in a refreshable list, with a
 * multi-select mode for deleting them. The view model loads pages by devId and publishes each page
 * as a component. onComponentLoaded merges that page into deviceDetailSource's date-keyed groups,
 * and rebuildItemList flattens the groups into itemList for the adapter. Taps on headers and cards
 * go through groupSelector and updateSelectState, which send events to SelectStateController. The
 * controller's state changes come back through onSelectStateChanged, which rewrites selection
 * flags and rebuilds the list. onComponentLoaded dereferences the controller and the adapter, so
 * initView must have created them before the first component arrives.
 */
package com.hihonor.magichome.msgcenter.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.library.base.selector.GroupSelector;
import com.hihonor.magichome.library.base.selector.core.Group;
import com.hihonor.magichome.library.base.selector.core.GroupSelContext;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivityDeviceDetailMsgBinding;
import com.hihonor.magichome.msgcenter.domain.RemoveMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.DeviceDetailSource;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceMsg;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceMsgComponent;
import com.hihonor.magichome.msgcenter.helper.DialogUtils;
import com.hihonor.magichome.msgcenter.helper.SelectStateController;
import com.hihonor.magichome.msgcenter.ui.processor.BaseViewProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.BottomNavBarProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.TitleBarProcessor;
import com.hihonor.magichome.msgcenter.ui.vh.DeviceDetailMsgCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgDateTextVH2;
import com.hihonor.magichome.msgcenter.vm.DeviceDetailMsgVM;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Reached through this route path; the five routed fields below are filled from intent extras of
 * the same names by the matching injector.
 */
@Route(path = "/msgcenter/device_detail", name = "设备消息详情", extras = 1)
public class DeviceDetailMsgActivity extends BaseActivity {

    /**
     * Device whose messages are loaded, refreshed, marked and reloaded after a selected delete;
     * onNewIntent replaces it.
     */
    @Autowired(name = "mDevId")
    public String devId;

    @Autowired(name = "mDevName")
    public String devName;

    /**
     * reportName and reportMethod only matter for the launch report in initData, which is sent
     * only when both are non-empty.
     */
    @Autowired(name = "name")
    public String reportName;

    @Autowired(name = "method")
    public String reportMethod;
    @Autowired(name = "prodId")
    public String prodId;

    public DeviceDetailMsgVM viewModel;
    public ActivityDeviceDetailMsgBinding binding;
    public SelectStateController selectStateController;
    /**
     * Flat header-and-card list handed to both the adapter and FeedItemDecoration; it is cleared
     * and refilled in place, so the decoration keeps seeing current contents through the same
     * reference.
     */
    public final List<SimpleLItemData> itemList = new ArrayList<>();
    /**
     * Date-keyed message groups shared with groupSelector and with the title and bottom bar
     * processors through params, so all of them read and change the same selection data.
     */
    public final DeviceDetailSource deviceDetailSource = new DeviceDetailSource();
    public GroupSelector<Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData>> groupSelector;
    public final HiRefreshLayoutViewHelper refreshHelper = new HiRefreshLayoutViewHelper();
    public LAdapter adapter;
    /**
     * Read once in initRecyclerView and used for every card's outRect on each rebuild.
     */
    public int defaultPaddingStartPx;
    public int defaultPaddingEndPx;
    /**
     * Held as fields so every rebuild attaches the same listener instances to headers and cards.
     */
    public final Consumer<GroupSelContext> onSelectedChangeConsumer = this::onGroupSelectionChanged;
    public final Consumer<String> onShrinkClickConsumer = this::onShrinkToggled;

    private void initRecyclerView() {
        defaultPaddingStartPx = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        defaultPaddingEndPx = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        DefaultItemAnimator noChangeAnimator = new DefaultItemAnimator();
        // Change animations are off so rows updated by frequent setData calls redraw directly
        // instead of cross-fading.
        noChangeAnimator.setSupportsChangeAnimations(false);
        binding.feedView.setItemAnimator(noChangeAnimator);
        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(itemList));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    /**
     * Unboxes the Boolean, so a null value throws; true ends the pull-to-refresh animation, false
     * ends the load-more animation.
     */
    public final void setRefreshing(Boolean isRefresh) {
        if (isRefresh) {
            refreshHelper.finishRefresh();
        } else {
            refreshHelper.finishLoadMore();
        }
    }

    public final void initRefreshLayout() {
        refreshHelper.attach(binding.refreshLayout);
        refreshHelper.setOnRefreshListener(this::refreshData);
        refreshHelper.setOnLoadMoreListener(this::requestLoadMore);
    }

    public final void initSelectController() {
        selectStateController = new SelectStateController().buildStateMachine();
        selectStateController.getStateLiveData().observe(this, this::onSelectStateChanged);
    }

    public final void refreshData() {
        viewModel.refreshLoadMsgList(devId, refreshHelper::refresh);
    }

    public final void requestLoadMore() {
        viewModel.loadMoreMsgList(devId, this::setRefreshing);
    }

    /**
     * A page without more data replaces everything: groups are cleared and every message is added
     * with an empty id set. A page with more data is merged. For example, if ids a and b are shown
     * and the page holds b and c, only c gets a card. In select mode the counts are recomputed
     * afterwards, so the controller event reflects the new totals.
     */
    public final void onComponentLoaded(UserDeviceMsgComponent component) {
        if (!component.hasMore) {
            deviceDetailSource.clearGroups();
            addComponentMessages(component, new HashSet<>());
        } else {
            // Skip messages that are already shown
            Set<String> currentIds = new HashSet<>();
            deviceDetailSource.getGroups().values().forEach(group -> {
                collectMsgIds(currentIds, group);
            });
            addComponentMessages(component, currentIds);
        }
        rebuildItemList();
        if (selectStateController.getState() != SelectStateController.State.NORMAL) {
            updateSelectState();
        }
    }

    public final void addComponentMessages(UserDeviceMsgComponent component, Set<String> existingIds) {
        component.msgsByDate.forEach((date, messages) -> addDateGroup(existingIds, date, messages));
    }

    public final void addDateGroup(Set<String> existingIds, String dateText, List<UserDeviceMsg> messages) {
        Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData> group = deviceDetailSource.getOrCreateGroup(dateText);
        // A header is made only for a new group, so an existing header keeps its collapsed flag
        // and selection flag across pages.
        if (group.header == null) {
            MsgDateTextVH2.ItemViewData header = new MsgDateTextVH2.ItemViewData();
            header.dateString = dateText;
            // Null in NORMAL state, FALSE otherwise, matching what onSelectStateChanged writes for
            // NORMAL and NO_SEL; cards follow the same rule.
            header.isSelectDel = selectStateController.getState() == SelectStateController.State.NORMAL ? null : Boolean.FALSE;
            group.header = header;
        }
        messages.forEach(msg -> addMessage(existingIds, dateText, group, msg));
    }

    public final void addMessage(Set<String> existingIds, String dateText, Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData> dateGroup, UserDeviceMsg msg) {
        // The id set is only read here and never added to, so two messages with the same id inside
        // one component both get cards.
        if (existingIds.contains(msg.msgId)){return;}
        DeviceDetailMsgCardVH.ItemViewData card = new DeviceDetailMsgCardVH.ItemViewData();
        card.msgId = msg.msgId;
        card.displayMsg = msg.content;
        card.time = msg.timestamp;
        card.dateString = dateText;
        card.isSelectDel = selectStateController.getState() == SelectStateController.State.NORMAL ? null : Boolean.FALSE;
        // notifyId and msgContent stay null when the message has no msgModel.
        card.notifyId = KExt.mapIfNotNull(msg.msgModel, DeviceDetailMsgActivity::getNotifyId);
        card.msgContent = KExt.mapIfNotNull(msg.msgModel, DeviceDetailMsgActivity::getMsgContent);
        dateGroup.items.add(card);
    }

    public static String getNotifyId(MsgModel data) {
        return data.notifyID;
    }

    public static String getMsgContent(MsgModel data) {
        return data.content;
    }

    /**
     * Adds every card id of the group into the caller's set, changing that set in place.
     */
    public static void collectMsgIds(Set<String> existingIds, Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData> group) {
        group.items.forEach(card -> {
            existingIds.add(card.msgId);
        });
    }

    private void rebuildItemList() {
        // Clears and refills the same list instance that the decoration holds, then pushes it to
        // the adapter.
        itemList.clear();
        deviceDetailSource.getGroups().forEach(this::addGroupToList);
        adapter.setData(itemList);
    }

    public final void addGroupToList(String dateText, Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData> dateGroup) {
        // The header is always listed, and its listeners are reattached on every rebuild.
        itemList.add(dateGroup.header);
        dateGroup.header.onSelectedChangeListener = onSelectedChangeConsumer;
        dateGroup.header.mShrinkIconOnClickListener = onShrinkClickConsumer;

        int totalCount = dateGroup.items.size();
        for (int i = 0; i < totalCount; i += 1) {
            DeviceDetailMsgCardVH.ItemViewData item = dateGroup.items.get(i);
            // A collapsed group contributes only its header. For example, a group with 3 cards
            // yields 1 row, and its cards keep the background and position from the last expanded
            // rebuild.
            if (dateGroup.header.isShrink) {
                continue;
            }
            // The background is chosen from the card's index within its date group and the group's
            // size.
            item.background = ViewUtils.getGroupItemBackground(DeviceDetailMsgActivity.this, totalCount, i);
            item.outRect = new Rect(defaultPaddingStartPx, 0, defaultPaddingEndPx, 0);
            // position and groupSize are relative to the date group, not to itemList.
            item.position = i;
            item.groupSize = totalCount;
            item.onSelectedChangeListener = onSelectedChangeConsumer;
            itemList.add(item);
        }
    }

    /**
     * Flips the group's collapsed flag, and a full rebuild then adds or drops that group's cards.
     */
    public final void onShrinkToggled(String dateText) {
        Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData> group = deviceDetailSource.getOrCreateGroup(dateText);
        group.header.isShrink = !group.header.isShrink;
        rebuildItemList();
    }

    /**
     * The selection is applied to the shared source first, so updateSelectState counts the new
     * result.
     */
    public final void onGroupSelectionChanged(GroupSelContext selContext) {
        groupSelector.selectInGroup(selContext);
        updateSelectState();
    }

    /**
     * Zero selected sends CANCEL_SEL_ALL, all selected sends SEL_ALL_ITEM, and anything else sends
     * SEL_ONE_ITEM. For example, with 5 cards, 5 selected gives SEL_ALL_ITEM and 2 gives
     * SEL_ONE_ITEM. Because zero is checked first, an empty source (0 of 0) sends CANCEL_SEL_ALL.
     */
    public final void updateSelectState() {
        long selectedCount = deviceDetailSource.countSelected();
        if (selectedCount == 0L) {
            selectStateController.sendEvent(SelectStateController.Event.CANCEL_SEL_ALL);
            return;
        }
        if (selectedCount == deviceDetailSource.countAllItems()) {
            selectStateController.sendEvent(SelectStateController.Event.SEL_ALL_ITEM);
            return;
        }
        selectStateController.sendEvent(SelectStateController.Event.SEL_ONE_ITEM);
    }

    /**
     * NORMAL sets flags to null, NO_SEL to FALSE and SEL_ALL to TRUE. Other states leave the
     * individual flags as they are, keeping a partial selection. Every state change then rebuilds
     * the list.
     */
    public final void onSelectStateChanged(SelectStateController.State state) {
        switch (state) {
            case NORMAL:
                groupSelector.setAllGroupsSelected(null);
                break;
            case NO_SEL:
                groupSelector.setAllGroupsSelected(Boolean.FALSE);
                break;
            case SEL_ALL:
                groupSelector.setAllGroupsSelected(Boolean.TRUE);
                break;
            default:
        }
        rebuildItemList();
    }

    public final void showDeleteSelectedDialog() {
        // The ids are captured when the dialog opens, so selection changes made while it is shown
        // do not alter what gets deleted; their count picks the plural confirmation text.
        List<String> msgIds = deviceDetailSource.collectSelected(DeviceDetailMsgActivity::getMsgId);
        String formatPluralString = StringPluralConvertedUtil.formatPluralString(this, R.plurals.delete_msg_confirm_hint, msgIds.size());
        DialogUtils.showWarningDialog(
            this, formatPluralString,
            getString(R.string.cancel), getString(R.string.delete),
            null, (dialog, which) -> onConfirmDeleteSelected(msgIds, dialog, which)
        );
    }

    public static String getMsgId(DeviceDetailMsgCardVH.ItemViewData data) {
        return data.msgId;
    }

    public final void onConfirmDeleteSelected(List<String> filterItemIds, DialogInterface dialog, int which) {
        // Deletion goes through the view model, which hands its use case to the lambda to receive
        // the ids and reports success to onDeleteSelectedResult.
        viewModel.removeMsg(
            this, useCase -> removeMsgs(filterItemIds, useCase),
            this::onDeleteSelectedResult
        );
    }

    public static void removeMsgs(List<String> filterItemIds, RemoveMsgUserCase useCase) {
        useCase.setMsgIds(filterItemIds);
    }

    /**
     * On success, all groups are dropped, select mode is left, and the first page is reloaded from
     * scratch; on failure nothing changes. A null result throws on unboxing.
     */
    public final void onDeleteSelectedResult(Boolean isDel) {
        if (isDel) {
            deviceDetailSource.clearGroups();
            selectStateController.sendEvent(SelectStateController.Event.CLICK_DEL);
            viewModel.firstLoadMsgList(devId);
        }
    }

    /**
     * Collects the selected card ids the same way as showDeleteSelectedDialog; the two paths
     * differ only in how a successful result is applied.
     */
    public final void showDeleteAllDialog() {
        List<String> msgIds = deviceDetailSource.collectSelected(DeviceDetailMsgActivity::getItemMsgId);
        String formatPluralString = StringPluralConvertedUtil.formatPluralString(this, R.plurals.delete_msg_confirm_hint, msgIds.size());
        DialogUtils.showWarningDialog(
            this, formatPluralString,
            getString(R.string.cancel), getString(R.string.delete),
            null, (dialog, which) -> onConfirmDeleteAll(msgIds, dialog, which)
        );
    }

    public static String getItemMsgId(DeviceDetailMsgCardVH.ItemViewData data) {
        return data.msgId;
    }

    public final void onConfirmDeleteAll(List<String> filterItemIds, DialogInterface dialog, int which) {
        viewModel.removeMsg(
            this, useCase -> removeMsgsByIds(filterItemIds, useCase),
            this::onDeleteAllResult
        );
    }

    public static void removeMsgsByIds(List<String> filterItemIds, RemoveMsgUserCase useCase) {
        useCase.setMsgIds(filterItemIds);
    }

    /**
     * On success, only the selected items are removed locally without reloading. No rebuild
     * happens here; the list refreshes when CLICK_DEL produces a state change that
     * onSelectStateChanged observes.
     */
    public final void onDeleteAllResult(Boolean isDel) {
        if (isDel) {
            deviceDetailSource.removeSelectedItems();
            selectStateController.sendEvent(SelectStateController.Event.CLICK_DEL);
        }
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public void setContentView() {binding = DataBindingUtil.setContentView(this, getResId()); }

    @Override
    public int getResId() {
        return R.layout.activity_device_detail_msg;
    }

    @Override
    public void initData() {
        // The launch report is sent only when both report extras are present and non-empty.
        if (!TextUtils.isEmpty(reportName) && !TextUtils.isEmpty(reportMethod)) {
            HAUtil.reportLauncherAppWithIds(reportName, reportMethod, devId, prodId);
        }
        // Observers are bound to this activity's lifecycle, so page-state and component updates
        // stop when it is destroyed.
        viewModel = new ViewModelProvider(this).get(DeviceDetailMsgVM.class);
        viewModel.getPageStatus().observe(this, this::onPageStateChanged);
        viewModel.getComponentData().observe(this, this::onComponentLoaded);

        // The first page is requested by devId, and the device's messages are then marked through
        // the view model.
        viewModel.firstLoadMsgList(devId);
        viewModel.markMsg(devId);
    }

    @Override
    public void initView() {
        // The selector wraps the same source, and the controller is built before params so that
        // both processors share it.
        groupSelector = new GroupSelector<>(deviceDetailSource);
        initSelectController();
        BaseViewProcessor.Params params = new BaseViewProcessor.Params()
                .setContext(this)
                .setStateController(selectStateController)
                .setSelector(groupSelector)
                .setSource(deviceDetailSource)
                .setActivity(this);
        new TitleBarProcessor(binding.appBar, devName, params);
        BottomNavBarProcessor navBarProcessor = new BottomNavBarProcessor(binding.navTabBar, params);
        // The delete button opens the selected-delete dialog; the select-all action opens
        // showDeleteAllDialog.
        navBarProcessor.setDeleteAction(this::showDeleteSelectedDialog);
        navBarProcessor.setSelectAllAction(this::showDeleteAllDialog);
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each instrumentation call brackets or precedes the superclass call so the monitoring
        // agent records touches, keys and lifecycle timing.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        // In any select state, back leaves select mode instead of closing the screen.
        if (selectStateController.getState() != SelectStateController.State.NORMAL) {
            // 多选态返回时，转为普通态
            selectStateController.sendEvent(SelectStateController.Event.EXIT);
            return;
        }
        super.onBackPressed();
    }

    private void onPageStateChanged(Pair<Event, PageContext> data) {
        showPageState(data.first, data.second);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the new id is marked; the list already shown is not reloaded here. The id is masked
        // at its edges before logging.
        devId = IntentHelper.getStringSafe(intent, "mDevId");
        LogUtil.logInfo(TAG, "onNewIntent: " + SecurityUtil.maskEdges(devId));
        viewModel.markMsg(devId);
    }
}
