/*
 * Shows a child's system messages from SystemDetailMsgViewModel in a RecyclerView, with
 * pull-to-refresh, load-more and a selection mode for deleting messages. Data flows from the
 * ViewModel's LiveData into onMsgListChanged, which fills the BeanSelectionList itemList.
 * refreshAdapterList then copies its beans into items and hands them to MsgCenterAdapter. Checkbox
 * changes come back through selectListener into itemSelector, and updateSelectState turns the
 * checked count into events for selectionController, whose state drives handleSelectState. The
 * observers registered in initData use selectionController and msgAdapter, which initView creates,
 * so initView must have run before the first list delivery.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.UserSystemMsg;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.UserSystemMsgComponent;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.adapter.MsgCenterAdapter;
import com.hihonor.parentcontrol.parentaar.ui.bean.CardItem;
import com.hihonor.parentcontrol.parentaar.ui.processor.BaseViewProcessor;
import com.hihonor.parentcontrol.parentaar.ui.processor.BottomNavBarProcessor;
import com.hihonor.parentcontrol.parentaar.ui.processor.TitleBarProcessor;
import com.hihonor.parentcontrol.parentaar.ui.selector.BeanSelectionList;
import com.hihonor.parentcontrol.parentaar.ui.selector.SelectStateController2;
import com.hihonor.parentcontrol.parentaar.ui.selector.SelectionDispatcher;
import com.hihonor.parentcontrol.parentaar.ui.selector.SelectionEvent;
import com.hihonor.parentcontrol.parentaar.ui.state.CommonPageStateController2;
import com.hihonor.parentcontrol.parentaar.ui.state.PageEvent;
import com.hihonor.parentcontrol.parentaar.ui.state.PageStateInfo;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.ui.view.refresh.RefreshController;
import com.hihonor.parentcontrol.parentaar.utils.GestureNavUtils;
import com.hihonor.parentcontrol.parentaar.viewModel.SystemDetailMsgViewModel;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

@NBSInstrumented
public class MsgCenterActivity extends BaseActivity2 {
    /**
     * 列表里的所有数据
     */
    private final List<CardItem> items = new ArrayList<>();
    /**
     * 列表里的数据
     */
    private final BeanSelectionList itemList = new BeanSelectionList();
    /**
     * 下拉回调
     */
    private final RefreshController refreshController = new RefreshController();
    /**
     * Kept as one field so every card bean gets the same listener instance; it receives (position,
     * checked) pairs from the cards and forwards them to onSelectedChanged.
     */
    private final Consumer<Pair<Integer, Boolean>> selectListener = this::onSelectedChanged;
    private SystemDetailMsgViewModel viewModel;
    private MsgCenterAdapter msgAdapter;
    private CommonPageStateController2 stateView;
    private SelectStateController2 selectionController;
    private SelectionDispatcher<BeanSelectionList.BeanSelectable> itemSelector;
    private RecyclerView recyclerView;
    private TitleBarProcessor titleBarProcessor;
    /**
     * Starts true and is cleared by the first reportClickEvent call, so the statistics event is
     * sent at most once per activity instance.
     */
    private boolean reportPending = true;
    /**
     * Holds the most recent component from the ViewModel; here it is only assigned and logged.
     */
    private UserSystemMsgComponent msgData;

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Registers the LiveData observers and starts the first page load right after the base
        // class has finished its own creation.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The state LiveData carries an untyped Pair, so both halves are cast; anything other than a
     * PageEvent and a PageStateInfo would throw ClassCastException here.
     */
    private void handleStatePair(Pair result) {
        dispatchPageState((PageEvent) result.first, (PageStateInfo) result.second);
    }

    /**
     * The first value is the position written by setCount in refreshAdapterList, and the second is
     * the new checked flag; after applying it, the overall selection state is recomputed from the
     * checked count.
     */
    private void onSelectedChanged(Pair result) {
        Logger2.info("MsgCenterListActivity", "onSelectedChanged " + result.first + " " +
                result.second);
        SelectionEvent data = new SelectionEvent();
        data.index = (Integer) result.first;
        data.selected = (Boolean) result.second;
        itemSelector.applyState(data);
        updateSelectState();
    }

    /**
     * Cards are matched by title, which toMsgItem fills with the message id; each match gets type
     * 1, and the whole list is pushed to the adapter again.
     */
    private void markRead(List<String> titles) {
        for (CardItem item : items) {
            if (titles.contains(item.getTitle())) {
                item.setType(1);
            }
        }
        msgAdapter.setMessages(items, false);
    }

    /**
     * A non-append delivery replaces every item, while an append delivery keeps existing items in
     * order and adds only unseen ids, e.g. existing [a, b] plus incoming [b, c] gives [a, b, c].
     */
    private void onMsgListChanged(UserSystemMsgComponent data) {
        msgData = data;
        Logger2.info("MsgCenterListActivity", "msgListChanged: mData.getList().size() = " + msgData.getList()
                .size());
        Logger2.info("MsgCenterListActivity", "msgListChanged: mData.isAdd() = " + msgData.isAdd());
        if (!data.isAdd()) {
            itemList.clear();
            for (int i = 0; i < data.getList().size(); i++) {
                UserSystemMsg msg = data.getList().get(i);
                itemList.add(toMsgItem(msg));
            }
        } else {
            Collection<BeanSelectionList.BeanSelectable> existData = itemList.getItems();
            List<BeanSelectionList.BeanSelectable> newSet = new ArrayList<>(existData);
            // The id set is built once from the existing items and is not extended while
            // appending.
            Set<String> existIds = existData.stream().map(MsgCenterActivity::getItemId).collect(Collectors.toSet());
            data.getList().forEach(msg -> addIfAbsent(existIds, newSet, msg));
            itemList.setItems(newSet);
        }

        refreshAdapterList();
        // In selection mode new unchecked items can change the state, e.g. 3 of 3 checked becomes
        // 3 of 5 after an append, so the state is re-derived.
        if (selectionController.getState() != SelectStateController2.SelectState.NORMAL) {
            updateSelectState();
        }
        reportClickEvent();
    }

    private void addIfAbsent(Set<String> ids, List<BeanSelectionList.BeanSelectable> out,
                             UserSystemMsg msg) {
        // Skips messages whose id is already shown, so repeated pages do not create duplicate
        // cards.
        if (ids.contains(msg.getMsgId())) return;
        out.add(toMsgItem(msg));
    }

    /**
     * Maps one message into a card: the title holds the message id and the subtitle the notify id,
     * and the type is taken from the message status.
     */
    private BeanSelectionList.BeanSelectable toMsgItem(UserSystemMsg msg) {
        CardItem item = new CardItem();
        item.setTimestamp(msg.getTime());
        item.setTitle(msg.getMsgId());
        item.setSubtitle(msg.getNotifyId());
        item.setContent(msg.getMsgContent().getContent());
        item.setType(msg.getMsgStatus());
        // Null in NORMAL state and FALSE otherwise, matching the values handleSelectState applies
        // in bulk, so cards added during selection mode start unchecked.
        item.setChecked(selectionController.getState() == SelectStateController2.SelectState.NORMAL
                ? null
                : Boolean.FALSE);
        return BeanSelectionList.BeanSelectable.wrap(item);
    }

    /**
     * Either target may still be null if a state arrives before initView has created it; the event
     * is then skipped for that target only.
     */
    private void dispatchPageState(PageEvent event, PageStateInfo info) {
        if (stateView != null) {
            stateView.transitionTo(event, info);
        }
        if (titleBarProcessor != null) {
            titleBarProcessor.updateTitleVisibility(event);
        }
    }

    /**
     * NORMAL clears the checked values to null, NO_SEL sets them all to false and SEL_ALL sets
     * them all to true. SEL_NO_ALL keeps the individual choices. The bottom bar counts as visible
     * in every state except NORMAL, and the adapter is rebuilt afterwards so the new checked
     * values are drawn.
     */
    private void handleSelectState(SelectStateController2.SelectState st) {
        switch (st) {
            case NORMAL -> {
                itemSelector.setAllSelected(null);
                postUpdatePadding(false);
            }
            case NO_SEL -> {
                itemSelector.setAllSelected(Boolean.FALSE);
                postUpdatePadding(true);
            }
            case SEL_NO_ALL -> postUpdatePadding(true);
            case SEL_ALL -> {
                itemSelector.setAllSelected(Boolean.TRUE);
                postUpdatePadding(true);
            }
        }
        refreshAdapterList();
    }

    /**
     * Posted to the bottom container so the padding is measured after its pending layout change
     * has run.
     */
    private void postUpdatePadding(boolean visible) {
        mBottomContainer.post(() -> updatePadding(visible));
    }

    /**
     * The ViewModel callback is moved to the UI thread before it touches the Toast or the adapter.
     */
    private void showResult(List<String> list, Object result) {
        runOnUiThread(() -> handleResult(result, list));
    }

    /**
     * A String result is shown as a short toast, a true result marks the given ids, and false or
     * any other type is ignored.
     */
    private void handleResult(Object result, List<String> list) {
        if (result instanceof String) {
            Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
        } else if (result instanceof Boolean) {
            if ((Boolean) result) {
                markRead(list);
            }
        }
    }

    /**
     * Sends the ids captured when the dialog was opened to the ViewModel for removal.
     */
    private void onDeleteClicked(List list, DialogInterface dialog, int which) {
        viewModel.removeMsgs(this, list, r -> onDeleteResult(r));
    }

    /**
     * On success the local list is emptied, selection mode is left through CLICK_DEL, and the
     * first page is loaded again, so the screen is rebuilt from the ViewModel rather than edited
     * in place.
     */
    private void onDeleteResult(Object r) {
        if (r instanceof Boolean && (Boolean) r) {
            itemList.clear();
            selectionController.handleEvent(SelectStateController2.SelectEvent.CLICK_DEL);
            viewModel.loadFirstMsgList();
        } else if (r instanceof String) {
            Toast.makeText(this, (String) r, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a two-button dialog around a text layout. The negative button only dismisses, and the
     * positive button is drawn in the functional red and calls posClick, or does nothing if it is
     * null.
     */
    private void showConfirmDialog(@NonNull Context context, String msg, String negative,
                                   String positive, DialogInterface.OnClickListener posClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_text, null);
        ((HwTextView) view.findViewById(R.id.dialog_text)).setText(msg);
        CustomDialog2.Builder builder = new CustomDialog2.Builder(context).setDialogType(CustomDialog2.DialogType.NORMAL)
                .setCustomView(view).setNegativeButton(negative, MsgCenterActivity::dismissDialog)
                .setPositiveButton(positive, (dialog, which) -> invokeClickListener(posClick, dialog, which));
        builder.setPositiveTextColor(R.color.magic_functional_red);
        builder.setNegativeTextColor(R.color.magic_dialog_alert_button_text);
        builder.create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void invokeClickListener(DialogInterface.OnClickListener listener,
                                            DialogInterface dialog, int which) {
        if (listener == null) {
            return;
        }
        listener.onClick(dialog, which);
    }

    /**
     * Posted so the top and bottom container heights are read after they have been laid out.
     */
    private void postInitPadding() {
        mTopContainer.post(() -> applyTopBottomPadding());
    }

    /**
     * The plural string gets the count twice, once to choose the plural form and once as the
     * format argument, e.g. 3 selected gives the "3 messages" wording.
     */
    private void showSelectedDeleteDialog() {
        List<String> msgIds = itemList.getSelectedTitles();
        int count = msgIds.size();
        showConfirmDialog(this, getResources().getQuantityString(R.plurals.msg_delete_confirm_hint, count, count),
                getString(R.string.msg_delete_cancel), getString(R.string.msg_delete_btn),
                (dialog, which) -> onDeleteClicked(msgIds, dialog, which));
    }

    /**
     * The ViewModel is read from the intent before the observers are attached and the first load
     * starts.
     */
    private void initData() {
        viewModel = new ViewModelProvider(this).get(SystemDetailMsgViewModel.class);
        viewModel.updateFromIntent(getIntent());
        viewModel.getStateLiveData().observe(this, this::handleStatePair);
        viewModel.getMsgListData().observe(this, this::onMsgListChanged);
        viewModel.loadFirstMsgList();
    }

    /**
     * Same dialog as showSelectedDeleteDialog, but the success path removes the selected items
     * locally instead of reloading.
     */
    private void showBatchDeleteDialog() {
        List<String> titles = itemList.getSelectedTitles();
        int count = titles.size();
        showConfirmDialog(this, getResources().getQuantityString(R.plurals.msg_delete_confirm_hint, count, count),
                getString(R.string.msg_delete_cancel), getString(R.string.msg_delete_btn),
                (dialog, which) -> onDeleteConfirmed(titles, dialog, which));
    }

    private void onDeleteConfirmed(List<String> titles, DialogInterface dialog, int which) {
        viewModel.removeMsgs(this, titles, result -> onBatchDeleteResult(result));
    }

    /**
     * Removes only the checked items from itemList and leaves selection mode; a String result is
     * shown as a toast.
     */
    private void onBatchDeleteResult(Object result) {
        if (result instanceof Boolean && (Boolean) result) {
            itemList.removeSelected();
            selectionController.handleEvent(SelectStateController2.SelectEvent.CLICK_DEL);
        } else if (result instanceof String) {
            Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used as the adapter's per-card action: it wraps the single id in a list and goes through
     * showDeleteDialog.
     */
    private void deleteSingle(String title) {
        showDeleteDialog(Collections.singletonList(title));
    }

    /**
     * Calls markMsgsRead for the ids, and showResult receives the same list so the matching cards
     * can be updated on success.
     */
    private void showDeleteDialog(List<String> list) {
        viewModel.markMsgsRead(this, list, r -> showResult(list, r));
    }

    /**
     * Returns the title, which holds the message id, so duplicate detection works on message ids.
     */
    private static String getItemId(BeanSelectionList.BeanSelectable v) {
        return v.getBean().getTitle();
    }

    /**
     * Falls back to an empty string when there is no intent or no nick-name extra, so the title
     * format still gets an argument.
     */
    private String getNickName() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_nick_name")) {
            return intent.getStringExtra("intent_nick_name");
        }
        return "";
    }

    /**
     * The count from count3 is compared with the list size, e.g. for 5 items: 0 gives
     * CANCEL_SEL_ALL, 5 gives SEL_ALL_ITEM and 2 gives SEL_ONE_ITEM. An empty list always takes
     * the first branch.
     */
    private void updateSelectState() {
        long selected = itemList.count3();
        if (selected == 0) {
            selectionController.handleEvent(SelectStateController2.SelectEvent.CANCEL_SEL_ALL);
        } else if (selected == itemList.size()) {
            selectionController.handleEvent(SelectStateController2.SelectEvent.SEL_ALL_ITEM);
        } else {
            selectionController.handleEvent(SelectStateController2.SelectEvent.SEL_ONE_ITEM);
        }
    }

    /**
     * Title-bar action: passes the ids from getSpecialTitles, the same list counted as unread in
     * the report, to markMsgsRead through showDeleteDialog.
     */
    private void deleteUnread() {
        showDeleteDialog(itemList.getSpecialTitles());
    }

    /**
     * Must run before the processor builder in initView, which takes selectionController.
     */
    private void initSelector() {
        selectionController = new SelectStateController2().buildStateMachine();
        selectionController.getStateLiveData().observe(this, this::handleSelectState);
    }

    /**
     * Change animations are turned off so the frequent setMessages calls on checkbox or type
     * changes redraw cards without a crossfade.
     */
    private void initRecyclerView() {
        bindHnBlurBasePattern(recyclerView, 1);

        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        msgAdapter = new MsgCenterAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        msgAdapter.setListener(this::deleteSingle);
        recyclerView.setAdapter(msgAdapter);
    }

    /**
     * Pull-down calls refreshList and pull-up calls loadMore; the padding is posted because bar
     * heights are not known yet.
     */
    private void initRefreshLayout() {
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        refreshController.init(refreshLayout);
        refreshController.setRefreshListener(this::refreshList);
        refreshController.setLoadMoreListener(this::loadMore);
        postInitPadding();
    }

    /**
     * Pads the list by the bar heights and turns off clipping so content scrolls under both bars.
     * The header is shifted up by the top height, and the footer is lifted only when gesture
     * navigation is off. For example, with a top of 200 and a bottom of 150 the header offset is
     * -200 and the footer offset is 150 or 0.
     */
    private void applyTopBottomPadding() {
        int topInset = mTopContainer.getHeight();
        int bottomInset = mBottomContainer.getHeight();
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topInset, recyclerView.getPaddingRight(), bottomInset);
        recyclerView.setClipToPadding(false);
        refreshController.setHeaderOffset(-topInset);
        if (GestureNavUtils.isGestureNavigationOff(this)) {
            refreshController.setFooterOffset(bottomInset);
        } else {
            refreshController.setFooterOffset(0);
        }
    }

    private void loadMore() {
        Logger2.info("MsgCenterListActivity", "loadMoreMsgList");
        // finishRefresh is called back with true for this path, which ends the load-more
        // animation.
        viewModel.loadMoreMsgList(this::finishRefresh);
    }

    /**
     * True ends a load-more right away, while false ends a refresh on the main thread after 200
     * ms.
     */
    private void finishRefresh(Boolean isLoad) {
        if (isLoad) {
            refreshController.finishLoadMore();
        } else {
            AndroidSchedulers.mainThread()
                    .scheduleDirect(refreshController::onRefreshComplete, 200L, TimeUnit.MILLISECONDS);
        }
    }

    private void scrollToTopDelayed() {
        // Delayed 20 ms so the scroll runs after the refreshed list has been handed to the
        // adapter.
        recyclerView.postDelayed(this::scrollToTop, 20L);
    }

    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void refreshList() {
        Logger2.info("MsgCenterListActivity", "refreshLoadMsgList");
        // The ViewModel receives startRefresh to show the refresh header and a callback to scroll
        // back to the top.
        viewModel.refreshMsgList(refreshController::startRefresh, this::scrollToTopDelayed);
    }

    /**
     * Unlike applyTopBottomPadding, it leaves the header offset alone and keeps the footer above
     * the bottom bar whenever the bar is shown, even with gesture navigation on.
     */
    private void updatePadding(Boolean show) {
        int topInset = mTopContainer.getHeight();
        int bottomInset = mBottomContainer.getHeight();
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topInset, recyclerView.getPaddingRight(), bottomInset);
        recyclerView.setClipToPadding(false);
        if (show || GestureNavUtils.isGestureNavigationOff(this)) {
            refreshController.setFooterOffset(bottomInset);
        } else {
            refreshController.setFooterOffset(0);
        }
    }

    /**
     * 上报MsgCenterActivity点击
     */
    private void reportClickEvent() {
        // Counts come from itemList after the first delivery has filled it, so they reflect the
        // first page.
        if (reportPending) {
            Logger2.info("MsgCenterListActivity", "reportClickMsgCenter");
            reportPending = false;
            LinkedHashMap<String, String> eventData = ReporterUtils.newParams();
            eventData.put("count", Integer.toString(itemList.size()));
            eventData.put("unread_count", Integer.toString(itemList.getSpecialTitles().size()));
            ReporterUtils.reportNamedWithParams("800001411", eventData);
        }
    }

    /**
     * Rebuilds the adapter list from itemList. Each bean's count is set to its position, which
     * comes back as the index in selection pairs, and the shared listener is attached again.
     */
    private void refreshAdapterList() {
        items.clear();
        for (int i = 0; i < itemList.getItems().size(); i++) {
            BeanSelectionList.BeanSelectable v = itemList.getItems().get(i);
            items.add(v.getBean());
            v.getBean().setCount(i);
            v.getBean().setListener(selectListener);
        }
        msgAdapter.setMessages(items, false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_msg_center);
        String nickName = getNickName();
        setTitle(getString(R.string.msg_center_title, nickName));
        ViewGroup parentView = findViewById(R.id.exception_hook_view);
        // The page-state controller draws loading, empty and error views inside the exception hook
        // container.
        stateView = new CommonPageStateController2(parentView, 600L);
        recyclerView = findViewById(R.id.recycler_view);

        // The dispatcher wraps itemList, and both are passed to the shared processor builder
        // below, so selection changes from the bars act on the same list.
        itemSelector = new SelectionDispatcher<>(itemList);
        initSelector();

        BaseViewProcessor.ViewProcessorBuilder builder =
                new BaseViewProcessor.ViewProcessorBuilder().setContext(this)
                        .setSelectionController(selectionController)
                        .setSelector(itemSelector)
                        .setCountProvider(itemList)
                        .setActivity(this);

        HwImageView firstMenu = findViewById(R.id.base_first_menu);
        titleBarProcessor = new TitleBarProcessor(firstMenu, nickName, builder, this::deleteUnread);

        HwBottomNavigationView navTabBar = findViewById(R.id.nav_tab_bar_self);
        BottomNavBarProcessor bottomNavBarProcessor = new BottomNavBarProcessor(navTabBar, builder);
        bottomNavBarProcessor.setUnselectAllAction(this::showSelectedDeleteDialog);
        // The bottom bar's delete action removes the checked items after confirmation.
        bottomNavBarProcessor.setDeleteAction(this::showBatchDeleteDialog);
        bottomNavBarProcessor.setUnselectAllAction(this::showSelectedDeleteDialog);

        // The refresh layout is set up before the RecyclerView; its padding work is posted, so it
        // runs once both exist.
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void onBackPressed() {
        // In selection mode Back only sends EXIT to the selection state machine; the activity
        // closes only from NORMAL.
        if (selectionController.getState() != SelectStateController2.SelectState.NORMAL) {
            selectionController.handleEvent(SelectStateController2.SelectEvent.EXIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isNeedCheckNetWork() {
        // This screen is not gated on a network check.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the NBS instrumentation before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are reported to the NBS gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Padding is applied again 10 ms after each resume, and then posted once more, so bar
        // heights changed while paused are picked up.
        AndroidSchedulers.mainThread().scheduleDirect(this::postInitPadding, 10, TimeUnit.MILLISECONDS);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
