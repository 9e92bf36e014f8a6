/*
 * Runs the system messages page. Each message list from the view model's LiveData is merged into
 * systemDetailSource as components of a card plus an optional date row, then flattened into
 * itemList for the adapter and the item decoration. Selection flows from a card to
 * onItemSelectionChanged, the selector and updateSelectState, which feeds the select-state
 * machine; each new state comes back through onSelectStateChanged, which sets every item's flag
 * and rebuilds the list. onComponentLoaded and createCard read selectStateController and the
 * adapter, so both must exist before the first list arrives.
 */
package com.hihonor.magichome.msgcenter.ui.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.library.base.selector.Selector;
import com.hihonor.magichome.library.base.selector.core.SelContext;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivitySystemDetailMsgBinding;
import com.hihonor.magichome.msgcenter.domain.bean.SystemDetailSource;
import com.hihonor.magichome.msgcenter.domain.bean.UserSystemMsg;
import com.hihonor.magichome.msgcenter.domain.bean.UserSystemMsgComponent;
import com.hihonor.magichome.msgcenter.helper.DialogUtils;
import com.hihonor.magichome.msgcenter.helper.SelectStateController;
import com.hihonor.magichome.msgcenter.ui.processor.BaseViewProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.BottomNavBarProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.TitleBarProcessor;
import com.hihonor.magichome.msgcenter.ui.vh.MsgDateTextVH;
import com.hihonor.magichome.msgcenter.vm.SystemDetailMsgVM;
import com.hihonor.magichome.msgcenter_api.bean.SystemDetailMsgCardItemViewData;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The system messages page: the user's system messages by day, with pull to refresh, load more
 * and multi-select delete, like the device and scene message pages.
 */
@Route(path = "/msgcenter/system_detail", name = "系统消息详情", extras = 1)
public class SystemDetailMsgActivity extends BaseActivity {

    public SystemDetailMsgVM viewModel;
    public ActivitySystemDetailMsgBinding binding;
    public SelectStateController selectStateController;
    /**
     * Flat rows for the adapter and the decoration; cleared and refilled in place, never
     * reassigned, because FeedItemDecoration holds this same list.
     */
    public final List<SimpleLItemData> itemList = new ArrayList<>();
    /**
     * One component per message; the selector, the bars, deletion and every rebuild read from it.
     */
    public final SystemDetailSource systemDetailSource = new SystemDetailSource();
    public Selector<SystemDetailSource.ItemDataComponent> selector;
    public final com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper refreshHelper =
            new com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper();
    public LAdapter adapter;

    private void initRecyclerView() {
        // Change animations are off, so the rebinds caused by each selection change redraw cards
        // in place without a cross-fade.
        DefaultItemAnimator noChangeAnimator = new DefaultItemAnimator();
        noChangeAnimator.setSupportsChangeAnimations(false);
        binding.feedView.setItemAnimator(noChangeAnimator);
        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(itemList));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshHelper.attach(binding.refreshLayout);
        refreshHelper.setOnRefreshListener(this::refreshData);
        refreshHelper.setOnLoadMoreListener(this::requestLoadMore);
    }

    public final void refreshData() {
        // The same finishRefresh ends the spinner on success and on failure.
        viewModel.refreshLoadMsgList(refreshHelper::finishRefresh, refreshHelper::finishRefresh);
    }

    public final void requestLoadMore() {
        // This callback only ends the footer's loading state.
        viewModel.loadMoreMsgList(hasMore -> refreshHelper.finishLoadMore());
    }

    /**
     * A first page or a refresh replaces the list; a further page adds the messages not shown yet.
     */
    public final void onComponentLoaded(UserSystemMsgComponent component) {
        // component.hasMore decides between appending and replacing. When true, the shown items
        // are kept in order and their ids recorded, so messages already on screen are skipped.
        // When false, components starts empty and the loaded list is all that remains.
        Set<String> shownIds = new HashSet<>();
        List<SystemDetailSource.ItemDataComponent> components = new ArrayList<>();
        if (component.hasMore) {
            for (SystemDetailSource.ItemDataComponent item : systemDetailSource.getItems()) {
                shownIds.add(SystemDetailSource.getMsgId(item));
                components.add(item);
            }
        }
        // Carries the last kept day key forward, so a loaded message from that same day joins its
        // group instead of opening a second date row.
        String lastDay = null;
        for (SystemDetailSource.ItemDataComponent item : components) {
            if (item.titleData != null) {
                lastDay = item.titleData.key;
            }
        }
        // A date row is added whenever a message's day differs from the previous one, so there is
        // one row per day only if each day's messages arrive next to each other.
        for (UserSystemMsg msg : component.getList()) {
            if (shownIds.contains(msg.msgId)) {
                continue;
            }
            SystemDetailMsgCardItemViewData card = createCard(msg);
            // The day key uses the default locale and time zone, and Date reads msg.timestamp as
            // epoch milliseconds.
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msg.timestamp));
            MsgDateTextVH.ItemViewData title = null;
            // A date row goes before the first message of each day.
            if (!day.equals(lastDay)) {
                title = new MsgDateTextVH.ItemViewData();
                title.key = day;
                title.time = msg.timestamp;
                lastDay = day;
            }
            components.add(SystemDetailSource.ItemDataComponent.of(title, card));
        }
        // The source is replaced first and then rebuilt into rows, so the adapter and the
        // decoration see the same state.
        systemDetailSource.replaceComponents(components);
        rebuildItemList();
        // In select mode new cards start unchecked, so the select state is recounted. For example,
        // with all 20 shown cards selected, a kept page adding 20 more leaves 20 of 40 selected
        // and sends SEL_ONE_ITEM.
        if (selectStateController.getState() != SelectStateController.State.NORMAL) {
            updateSelectState();
        }
    }

    public final SystemDetailMsgCardItemViewData createCard(UserSystemMsg msg) {
        SystemDetailMsgCardItemViewData card = new SystemDetailMsgCardItemViewData();
        card.msgId = msg.msgId;
        card.notifyId = msg.notifyId;
        card.msgContent = msg.msgModel == null ? null : msg.msgModel.content;
        // null in normal mode and FALSE in any select mode, the same values onSelectStateChanged
        // writes for NORMAL and NO_SEL.
        card.isSelectDel = selectStateController.getState() == SelectStateController.State.NORMAL ? null : Boolean.FALSE;
        return card;
    }

    /**
     * Each card's position is its index in systemDetailSource, not in itemList with its date rows,
     * and it becomes SelContext.index on selection. The listener is set on every card at each
     * rebuild, so cards of a new page get it too.
     */
    private void rebuildItemList() {
        itemList.clear();
        List<SystemDetailSource.ItemDataComponent> items = systemDetailSource.getItems();
        for (int i = 0; i < items.size(); i++) {
            SystemDetailSource.ItemDataComponent item = items.get(i);
            if (item.titleData != null) {
                itemList.add(item.titleData);
            }
            item.msgCardData.position = i;
            item.msgCardData.mOnSelectedChangeListener = this::onItemSelectionChanged;
            itemList.add(item.msgCardData);
        }
        adapter.setData(itemList);
    }

    /**
     * first is the source index written by rebuildItemList; second is the checked state the card
     * reports.
     */
    public final void onItemSelectionChanged(Pair<Integer, Boolean> selection) {
        SelContext selContext = new SelContext();
        selContext.index = selection.first;
        selContext.selected = selection.second;
        selector.selectItem(selContext);
        updateSelectState();
    }

    /**
     * The count decides the event: none selected sends CANCEL_SEL_ALL, all selected sends
     * SEL_ALL_ITEM, anything between sends SEL_ONE_ITEM. For example, 3 of 5 sends SEL_ONE_ITEM,
     * and an empty source sends CANCEL_SEL_ALL because zero is checked first.
     */
    public final void updateSelectState() {
        int selectedCount = systemDetailSource.countSelected();
        if (selectedCount == 0) {
            selectStateController.sendEvent(SelectStateController.Event.CANCEL_SEL_ALL);
            return;
        }
        if (selectedCount == systemDetailSource.size()) {
            selectStateController.sendEvent(SelectStateController.Event.SEL_ALL_ITEM);
            return;
        }
        selectStateController.sendEvent(SelectStateController.Event.SEL_ONE_ITEM);
    }

    /**
     * NORMAL sets every flag to null, NO_SEL to FALSE and SEL_ALL to TRUE; any other state keeps
     * each item's own flag. The list is rebuilt for every state so cards rebind with their flags.
     */
    public final void onSelectStateChanged(SelectStateController.State state) {
        switch (state) {
            case NORMAL:
                selector.setAllItemsSelected(null);
                break;
            case NO_SEL:
                selector.setAllItemsSelected(Boolean.FALSE);
                break;
            case SEL_ALL:
                selector.setAllItemsSelected(Boolean.TRUE);
                break;
            default:
        }
        rebuildItemList();
    }

    public final void showDeleteSelectedDialog() {
        // The ids are captured when the dialog opens and passed unchanged to the confirm callback;
        // the plural hint uses their count.
        List<String> msgIds = systemDetailSource.getSelectedMsgIds();
        String hint = StringPluralConvertedUtil.formatPluralString(this, R.plurals.delete_msg_confirm_hint, msgIds.size());
        DialogUtils.showWarningDialog(
            this, hint,
            getString(R.string.cancel), getString(R.string.delete),
            null, (dialog, which) -> onConfirmDelete(msgIds, dialog, which)
        );
    }

    public final void onConfirmDelete(List<String> msgIds, DialogInterface dialog, int which) {
        // The view model hands its remove use case to the lambda, which deletes the captured ids,
        // and reports the outcome to onDeleteResult.
        viewModel.removeMsg(this, useCase -> useCase.setMsgIds(msgIds), this::onDeleteResult);
    }

    public final void onDeleteResult(Boolean isDel) {
        // Only on success are the selected items dropped from the source and CLICK_DEL sent; on
        // failure the list and the selection stay as they were.
        if (isDel) {
            systemDetailSource.removeSelected();
            selectStateController.sendEvent(SelectStateController.Event.CLICK_DEL);
        }
    }

    private void onPageStateChanged(Pair<Event, PageContext> data) {
        showPageState(data.first, data.second);
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_system_detail_msg;
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(SystemDetailMsgVM.class);
        // Page state and message lists arrive through LiveData tied to this page's lifecycle;
        // firstLoadMsgList then starts the first request.
        viewModel.getPageState().observe(this, this::onPageStateChanged);
        viewModel.getMsgListLiveData().observe(this, this::onComponentLoaded);
        viewModel.firstLoadMsgList();
    }

    @Override
    public void initView() {
        // The selector works on systemDetailSource itself, so selection flags live on the
        // components the rows are built from.
        selector = new Selector<>(systemDetailSource);
        selectStateController = new SelectStateController().buildStateMachine();
        selectStateController.getStateLiveData().observe(this, this::onSelectStateChanged);
        // The title bar and the bottom bar get the same controller, selector and source as the
        // page, so all three act on one selection.
        BaseViewProcessor.Params params = new BaseViewProcessor.Params()
                .setContext(this)
                .setStateController(selectStateController)
                .setSelector(selector)
                .setSource(systemDetailSource)
                .setActivity(this);
        new TitleBarProcessor(binding.appBar, getString(R.string.system_message), params);
        BottomNavBarProcessor navBarProcessor = new BottomNavBarProcessor(binding.navTabBar, params);
        navBarProcessor.setDeleteAction(this::showDeleteSelectedDialog);
        navBarProcessor.setSelectAllAction(this::showDeleteSelectedDialog);
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is reported to the NBS agent before normal dispatch, whose result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin and end markers for the NBS agent bracket super.onCreate.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 多选态返回时，转为普通态
        if (selectStateController.getState() != SelectStateController.State.NORMAL) {
            selectStateController.sendEvent(SelectStateController.Event.EXIT);
            return;
        }
        super.onBackPressed();
    }
}
