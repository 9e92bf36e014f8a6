/*
 * Runs the message-center summary page as a RecyclerView feed whose sections are the
 * SummaryFeedType groups of one SimpleFeedSource, drawn by an LAdapter. initView builds the app
 * bar and the list, and initData depends on the adapter and feed source created there: it wires
 * them to the SummaryMsgVM and starts loading families. When families arrive, bindFamilyTitle adds
 * the family header and requests summaries for all families. Each summary result is rebuilt into
 * groups by bindSummary, which pushes them to the adapter only once that header exists. Once set,
 * the last request is kept in summaryRequest and re-sent on every onResume, and the more menu
 * opens settings or marks everything read, clearing red dots locally on success.
 */
package com.hihonor.magichome.msgcenter.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivitySummaryMsgBinding;
import com.hihonor.magichome.msgcenter.domain.MarkMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSummary;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummaryComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummaryRequest;
import com.hihonor.magichome.msgcenter.helper.VHContext;
import com.hihonor.magichome.msgcenter.helper.feed.DeviceSummaryMsgEleGroup;
import com.hihonor.magichome.msgcenter.helper.feedtype.SummaryFeedType;
import com.hihonor.magichome.msgcenter.ui.vh.DeviceSummaryMsgCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.EmptyMsgCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.FamilySelectSubHeaderVH;
import com.hihonor.magichome.msgcenter.ui.vh.SceneSummaryMsgCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.SystemSummaryMsgCardVH;
import com.hihonor.magichome.msgcenter.vm.SummaryMsgVM;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.feed.Element;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@NBSInstrumented
@Route(path = "/msgcenter/summary", name = "消息概要", extras = 1)
public class SummaryMsgActivity extends BaseActivity {
    public ActivitySummaryMsgBinding binding;

    public SummaryMsgVM viewModel;

    public LAdapter adapter;

    public SimpleFeedSource<SummaryFeedType> feedSource;

    /**
     * Horizontal paddings and the gap below the scene card, read from dimension resources in
     * initFeed and used as card margins in bindSummary.
     */
    public int paddingStart;
    public int paddingEnd;
    public int middleMargin;

    /**
     * Created on the first showMoreMenu call and reused afterwards, so the menu items and click
     * listener are set only once.
     */
    public HiPopupWindow popupWindow;

    /**
     * Last summary request sent, covering all families or one. It stays null until the family
     * header is bound, which onResume relies on to skip reloading.
     */
    public UserSummaryRequest summaryRequest;

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        initAppBar();
        initFeed();
    }

    private void initAppBar() {
        binding.appBar.setAppBarListener(this::onTitleBarClick);
        binding.appBar.l(true);
        HnPatternHelper.attachRecyclerView(binding.feedView, binding.rootLayout);
    }

    private void initFeed() {
        paddingStart = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        paddingEnd = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        middleMargin = mContext.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_middle);
        feedSource = new SimpleFeedSource<>(Arrays.asList(
                SummaryFeedType.values()
        ));
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, updates such as cleared red dots rebind in place instead of
        // cross-fading the old and new item views.
        itemAnimator.setSupportsChangeAnimations(false);
        binding.feedView.setItemAnimator(itemAnimator);
        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(SummaryMsgVM.class);
        // Bundles the view model, this activity, the feed source and refreshFeed into a VHContext
        // stored as the adapter's tag, so code holding the adapter can reach them and re-render
        // the feed.
        adapter.setTag(new VHContext<>(viewModel, this, feedSource, this::refreshFeed));
        viewModel.getPageState().observe(this, this::onPageStateChanged);
        viewModel.getSummaryLiveData().observe(this, this::bindSummary);
        viewModel.getFamilyLiveData().observe(this, this::bindFamilyTitle);
        // 加载家庭信息
        viewModel.loadFamilyList();
    }

    @Override
    public int getResId() {
        return R.layout.activity_summary_msg;
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    private void onPageStateChanged(Pair<Event, PageContext> state) {
        showPageState(state.first, state.second);
    }

    /**
     * Maps one device summary to a card item. The red dot shows only for a positive unread count,
     * so 3 gives true and 0 gives false.
     */
    public static DeviceSummaryMsgCardVH.ItemViewData toDeviceItem(UserDeviceSummary summary) {
        DeviceSummaryMsgCardVH.ItemViewData itemViewData = new DeviceSummaryMsgCardVH.ItemViewData();
        itemViewData.devName = summary.content;
        itemViewData.devId = summary.deviceId;
        itemViewData.summary = summary.deviceName;
        itemViewData.time = summary.timestamp;
        itemViewData.isShowRedDot = summary.unreadCount > 0;
        return itemViewData;
    }

    public static void clearRedDot(DeviceSummaryMsgCardVH.ItemViewData data) {
        data.isShowRedDot = false;
    }

    /**
     * Rebuilds every summary section from one result. Each group is removed before it is re-added,
     * so a section missing from a new result, for example after switching family, drops the card
     * left over from the previous one.
     */
    public final void bindSummary(UserSummaryComponent component) {
        {
            // 系统
            this.feedSource.removeGroup(SummaryFeedType.SYSTEM);
            if (component.systemSummary != null) {
                SystemSummaryMsgCardVH.ItemViewData itemViewData = new SystemSummaryMsgCardVH.ItemViewData();
                // The system card gets side padding only, while the scene card below also gets
                // middleMargin at its bottom.
                itemViewData.outRect = new Rect(paddingStart, 0, paddingEnd, 0);
                itemViewData.isShowRedDot = component.systemSummary.unreadCount > 0;
                itemViewData.summary = component.systemSummary.content;
                this.feedSource.addData(
                        SummaryFeedType.SYSTEM,
                        itemViewData
                );
            }
        }
        {
            // 场景
            this.feedSource.removeGroup(SummaryFeedType.SCENE);
            if (component.sceneSummary != null) {
                SceneSummaryMsgCardVH.ItemViewData itemViewData = new SceneSummaryMsgCardVH.ItemViewData();
                itemViewData.outRect = new Rect(paddingStart, 0, paddingEnd, middleMargin);
                itemViewData.isShowRedDot = component.sceneSummary.unreadCount > 0;
                itemViewData.summary = component.sceneSummary.content;
                itemViewData.homeId = component.homeId;
                this.feedSource.addData(
                        SummaryFeedType.SCENE,
                        itemViewData
                );
            } else {
                LogUtil.info(TAG, "scenemsg summary.scene is null");
            }
        }
        {
            // 设备
            this.feedSource.removeGroup(SummaryFeedType.DEVICES);
            // A null or empty device list leaves the devices group removed. Otherwise each summary
            // becomes one item, in list order, of a single DeviceSummaryMsgEleGroup.
            if (component.deviceSummaries != null && !component.deviceSummaries.isEmpty()) {
                List<DeviceSummaryMsgCardVH.ItemViewData> items = component.deviceSummaries.stream()
                        .map(SummaryMsgActivity::toDeviceItem)
                        .collect(Collectors.toList());
                DeviceSummaryMsgEleGroup elementGroup = new DeviceSummaryMsgEleGroup(items, this);
                this.feedSource.putGroup(
                        SummaryFeedType.DEVICES,
                        elementGroup
                );
            }
        }

        // The empty card depends only on scene and devices. With a system summary, no scene and an
        // empty device list, the page shows the system card together with the empty card.
        this.feedSource.removeGroup(SummaryFeedType.EMPTY_MSG);
        // 展示空页面
        if (component.sceneSummary == null
                && (component.deviceSummaries == null || component.deviceSummaries.isEmpty())) {
            this.feedSource.putGroup(
                    SummaryFeedType.EMPTY_MSG,
                    new Element<>(new EmptyMsgCardVH.ItemViewData())
            );
        }

        // Skip refreshing until the family header is bound
        if (this.feedSource.getData(SummaryFeedType.FAMILY_TITLE, FamilySelectSubHeaderVH.ItemViewData.class) == null) {
            // The groups built above stay in the feed source and appear with the next refreshFeed.
            return;
        }
        refreshFeed();
    }

    /**
     * Replaces the adapter's whole item list with the items collected from all groups. This is the
     * only place the adapter receives data, so changes to groups or items show only after it runs.
     */
    private void refreshFeed() {
        adapter.setData(feedSource.collectItems());
    }

    /**
     * Sends a summary request covering every family in the component and stores it, so onResume
     * reloads the same selection.
     */
    public final void onSelectAllFamily(UserFamilyComponent familyComponent) {
        UserSummaryRequest summaryRequest = UserSummaryRequest.ofFamilies(familyComponent.familyList);
        viewModel.loadUserSummary(summaryRequest);
        this.summaryRequest = summaryRequest;
    }

    /**
     * Same as onSelectAllFamily, but scoped to the one chosen family.
     */
    public final void onSelectFamily(UserFamily family) {
        UserSummaryRequest summaryRequest = UserSummaryRequest.ofFamily(family);
        viewModel.loadUserSummary(summaryRequest);
        this.summaryRequest = summaryRequest;
    }

    /**
     * Adds the family header without refreshing the feed itself; the header shows on the next
     * refreshFeed, such as the one bindSummary runs once the header exists. Its callbacks route
     * later selections to onSelectAllFamily and onSelectFamily.
     */
    public final void bindFamilyTitle(UserFamilyComponent component) {
        FamilySelectSubHeaderVH.ItemViewData itemViewData = new FamilySelectSubHeaderVH.ItemViewData();
        itemViewData.component = component;
        itemViewData.isSupportAllFamily = true;
        itemViewData.onSelectAllFamily = this::onSelectAllFamily;
        itemViewData.onSelectFamily = this::onSelectFamily;
        this.feedSource.addData(
                SummaryFeedType.FAMILY_TITLE,
                itemViewData
        );

        UserSummaryRequest summaryRequest = UserSummaryRequest.ofFamilies(itemViewData.component.familyList);
        // loaded is true only while this first request is sent and is reset before the request is
        // stored, so the copy reused by onResume carries false.
        summaryRequest.loaded = true;
        viewModel.loadUserSummary(summaryRequest);
        summaryRequest.loaded = false;
        this.summaryRequest = summaryRequest;
    }

    /**
     * Runs with the result of the mark-all-read call, and a false result leaves the page
     * unchanged. On true it clears red dots in place on the system card, the scene card and every
     * device item, skipping any section that is absent. It then refreshes so the adapter rebinds
     * them.
     */
    public final void onMarkAllDone(Boolean b) {
        if (!b) {
            return;
        }
        {
            SystemSummaryMsgCardVH.ItemViewData data = this.feedSource.getData(SummaryFeedType.SYSTEM, SystemSummaryMsgCardVH.ItemViewData.class);
            if (data != null) {
                data.isShowRedDot = false;
            }
        }
        {
            SceneSummaryMsgCardVH.ItemViewData data = this.feedSource.getData(SummaryFeedType.SCENE, SceneSummaryMsgCardVH.ItemViewData.class);
            if (data != null) {
                data.isShowRedDot = false;
            }
        }
        {
            DeviceSummaryMsgEleGroup group = this.feedSource.getGroup(SummaryFeedType.DEVICES, DeviceSummaryMsgEleGroup.class);
            Iterable<DeviceSummaryMsgCardVH.ItemViewData> data = group == null ? null : group.getItems();
            if (data != null) {
                data.forEach(SummaryMsgActivity::clearRedDot);
            }
        }
        refreshFeed();
    }

    /**
     * Positions follow the menu array in showMoreMenu. 0 opens message push settings, 1 reports
     * the click and marks all messages read with onMarkAllDone as the result callback, and any
     * other position does nothing.
     */
    public final void onMoreMenuItemClick(View view, int position) {
        switch (position) {
            case 0:
                // 消息推送设置
                ARouter.getInstance().build("/msgcenter/msg_setting").navigation(this);
                break;
            case 1:
                HAUtil.reportViewClickWithName("010000755", null, "markAll");
                // 全部已读
                viewModel.markMsg(this, MarkMsgUserCase::markAllMsgRead, this::onMarkAllDone);
                break;
            default:
                break;
        }
    }

    private void showMoreMenu(View view) {
        if (this.popupWindow == null) {
            Resources resources = getResources();
            String[] menus = new String[]{
                    resources.getString(R.string.msg_setting),
                    resources.getString(R.string.mine_msg_all_as_read),
            };
            this.popupWindow = new HiPopupWindow(menus, view.getContext());
            this.popupWindow.setItemClickListener(this::onMoreMenuItemClick);
        }
        // The vertical offset is set to 10 dp on every show, and the popup is placed relative to
        // the tapped view.
        this.popupWindow.setVerticalOffset(UxUtils.dpToPx(getResources(), 10));
        this.popupWindow.showAboveOrBelow(view);
    }

    /**
     * Handles app bar clicks: back reports the click and closes the page, more reports two
     * analytics events and opens the menu, and other view ids do nothing. The NBS enter and exit
     * calls bracket every branch.
     */
    public final void onTitleBarClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010000751", null, "titlebar_back");
            finish();
        } else if (id == R.id.titlebar_more) {
            HAUtil.reportViewClickWithName("010000753", null, "more");
            HAUtil.reportEventWithDesc("031000001", "msg_center_setting_icon_click");
            showMoreMenu(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * This override and the lifecycle and input overrides below only add NBS instrumentation calls
     * around or before the super call. onResume is the one with logic of its own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Reloads the stored request each time the page returns to the foreground, so unread state
        // stays current. The end hook is called on both paths so every begin call is matched.
        UserSummaryRequest summaryRequest = this.summaryRequest;
        if (summaryRequest == null) {
            // 家庭未加载OK
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        viewModel.loadUserSummary(summaryRequest);
        NBSAppInstrumentation.activityResumeEndIns();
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
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
