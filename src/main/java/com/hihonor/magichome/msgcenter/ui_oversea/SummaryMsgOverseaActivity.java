/*
 * Shows the overseas message summary screen as a feed of device-summary cards, or an empty-message
 * card, built from family and summary data held in SummaryMsgVM. Setup creates the feed source and
 * adapter first; initData then attaches observers and requests the family list. Each family result
 * becomes a summary request, and that request is replayed on every resume. Summary results rebuild
 * the feed groups, and every change is pushed to the adapter through refreshFeed. The title-bar
 * menu opens message settings or marks all messages read, and a successful mark clears the red
 * dots locally.
 */
package com.hihonor.magichome.msgcenter.ui_oversea;

import android.content.res.Resources;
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
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummaryComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummaryRequest;
import com.hihonor.magichome.msgcenter.helper.VHContext;
import com.hihonor.magichome.msgcenter.helper.feed.DeviceSummaryMsgEleGroup;
import com.hihonor.magichome.msgcenter.helper.feedtype.SummaryFeedType;
import com.hihonor.magichome.msgcenter.ui.vh.DeviceSummaryMsgCardVH.ItemViewData;
import com.hihonor.magichome.msgcenter.ui.vh.EmptyMsgCardVH;
import com.hihonor.magichome.msgcenter.vm.SummaryMsgVM;
import com.hihonor.magichome.utils.HAUtil;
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

@Route(path = "/msgcenter_oversea/summary", name = "消息概要",extras = 1)
@NBSInstrumented
public class SummaryMsgOverseaActivity extends BaseActivity {
    /**
     * Assigned in setContentView, and every view access in this class goes through it.
     */
    public ActivitySummaryMsgBinding binding;

    /**
     * Holds the feed groups keyed by SummaryFeedType; collectItems flattens them into the
     * adapter's list.
     */
    public SimpleFeedSource<SummaryFeedType> feedSource;
    /**
     * Built on first use in showMoreMenu and reused after that.
     */
    public HiPopupWindow popupWindow;
    public LAdapter adapter;
    /**
     * Request replayed by onResume; it stays null until the first family component arrives.
     */
    public UserSummaryRequest lastRequest;
    public SummaryMsgVM viewModel;

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public int getResId() {
        return R.layout.activity_summary_msg;
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    /**
     * adapter and feedSource must already exist, because they are handed into the VHContext tag
     * here, so initFeed has to run before this method. The family request is sent last, after all
     * observers are attached.
     */
    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(SummaryMsgVM.class);
        // The VHContext passes the view model, this activity, the feed source and refreshFeed to
        // the view holders, so a card can change groups and redraw the feed itself.
        adapter.setTag(new VHContext<>(viewModel, this, feedSource, this::refreshFeed));
        viewModel.getPageState().observe(this, this::onPageState);
        viewModel.getSummaryLiveData().observe(this, this::onDeviceSummary);
        viewModel.getFamilyLiveData().observe(this, this::onFamilyComponent);
        viewModel.loadFamilyList();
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

    /**
     * The feed source is built from every SummaryFeedType value, and the item decoration takes its
     * spacing from that source's decoration provider.
     */
    private void initFeed() {
        feedSource = new SimpleFeedSource<>(Arrays.asList(SummaryFeedType.values()));
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turns off change animations, so replacing the whole list through setData does not
        // cross-fade cards that are still shown.
        itemAnimator.setSupportsChangeAnimations(false);
        binding.feedView.setItemAnimator(itemAnimator);
        adapter = new LAdapter();

        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getDecorationProvider()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    /**
     * The NBS enter and exit calls wrap both branches, so any new branch has to stay between them.
     */
    private void onTitleBarClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.titlebar_more) {
            HAUtil.reportClick("010000753", null, "more");
            // 埋点
            HAUtil.reportEventWithDesc("031000001","msg_center_setting_icon_click");
            showMoreMenu(view);
        } else if (id == R.id.titlebar_back) {
            HAUtil.reportClick("010000751", null, "titlebar_back");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onPageState(Pair<Event, PageContext> pair) {
        showPageState(pair.first, pair.second);
    }

    private static ItemViewData toItemViewData(UserDeviceSummary itemBean) {
        ItemViewData itemViewData = new ItemViewData();
        itemViewData.devName = itemBean.content;
        itemViewData.devId = itemBean.deviceId;
        itemViewData.summary = itemBean.deviceName;
        itemViewData.time = itemBean.timestamp;
        itemViewData.isShowRedDot = itemBean.unreadCount > 0;
        return itemViewData;
    }

    /**
     * Both groups are removed before they are rebuilt, so repeated deliveries never leave stale
     * cards behind. Example: no device summaries and a null systemSummary give only the empty
     * card; no devices and a non-null systemSummary give no card at all.
     */
    private void onDeviceSummary(UserSummaryComponent data) {
        // 给设备消息赋值
        feedSource.removeGroup(SummaryFeedType.DEVICES);
        List<UserDeviceSummary> dataList = data.deviceSummaries;
        if (dataList != null && !dataList.isEmpty()) {
            List<ItemViewData> list = data.deviceSummaries.stream().map(SummaryMsgOverseaActivity::toItemViewData)
                    .collect(Collectors.toList());
            DeviceSummaryMsgEleGroup summaryGroup = new DeviceSummaryMsgEleGroup(list, this);
            feedSource.putGroup(SummaryFeedType.DEVICES, summaryGroup);
        }

        // 显示空白消息
        feedSource.removeGroup(SummaryFeedType.EMPTY_MSG);
        // The empty card is shown only when there is neither a system summary nor any device
        // summary.
        if (data.systemSummary == null) {
            List<UserDeviceSummary> deviceSummaries = data.deviceSummaries;
            if (deviceSummaries == null || deviceSummaries.isEmpty()) {
                feedSource.putGroup(SummaryFeedType.EMPTY_MSG, new Element<>(new EmptyMsgCardVH.ItemViewData()));
            }
        }
        refreshFeed();
    }

    /**
     * The request asks for a forced refresh of the summaries for the families in the list.
     * lastRequest points to the same object that was just passed to loadUserSummary, so clearing
     * loaded after the call also changes that object.
     */
    private void onFamilyComponent(UserFamilyComponent familyComponent) {
        UserSummaryRequest request = UserSummaryRequest.ofFamilies(familyComponent.familyList);
        request.forceRefresh = true;
        request.loaded = true;
        viewModel.loadUserSummary(request);
        lastRequest = request;
        lastRequest.loaded = false; // 强制无效
    }

    public static void clearRedDot(ItemViewData data) {
        data.isShowRedDot = false;
    }

    /**
     * The menu order fixes the positions that onMenuItemClick tests: index 0 is settings and index
     * 1 is mark all as read. The vertical offset is set again on every show.
     */
    private void showMoreMenu(View view) {
        Resources resources = getResources();
        if (popupWindow == null) {
            String[] menus = new String[]{
                    resources.getString(R.string.msg_setting),
                    resources.getString(R.string.mine_msg_all_as_read),
            };
            popupWindow = new HiPopupWindow(menus, view.getContext());
            popupWindow.setItemClickListener(this::onMenuItemClick);
        }

        popupWindow.setVerticalOffset(UxUtils.dpToPx(resources, 10));
        popupWindow.showAboveOrBelow(view);
    }

    /**
     * Every change to a group has to be followed by this call, since the adapter only receives a
     * snapshot of the items.
     */
    private void refreshFeed() {
        adapter.setData(feedSource.collectItems());
    }

    /**
     * On success, red dots are cleared on the items already in the device group and the feed is
     * redrawn, with no new request to the server. A false result changes nothing.
     */
    public final void onMarkAllResult(Boolean result) {
        if (result) {
            DeviceSummaryMsgEleGroup deviceGroup =
                    feedSource.getGroup(SummaryFeedType.DEVICES, DeviceSummaryMsgEleGroup.class);
            Iterable<ItemViewData> items = deviceGroup == null ? null : deviceGroup.getItems();
            if (items != null) {
                items.forEach(SummaryMsgOverseaActivity::clearRedDot);
            }
            refreshFeed();
        }
    }

    /**
     * Positions match the menu array built in showMoreMenu.
     */
    public final void onMenuItemClick(View view, int position) {
        if (position == 0) {
            ARouter.getInstance()
                    .build("/msgcenter_oversea/msg_setting")
                    .navigation(this);
        } else if (position == 1) {
            HAUtil.reportClick("010000755", null, "markAll");
            // The result comes back once through onMarkAllResult, with this activity as the
            // lifecycle owner.
            viewModel.markMsg(SummaryMsgOverseaActivity.this,
                    MarkMsgUserCase::markAllMsgRead, SummaryMsgOverseaActivity.this::onMarkAllResult);
        }
    }

    @Override
    public void setContentView() {
        // The binding replaces the plain setContentView, so binding is ready before any getter
        // that uses it.
        binding = DataBindingUtil.setContentView(this, getResId());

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


    /**
     * Each path has to reach activityResumeEndIns, which is why the early return calls it as well.
     * The summary reloads on every resume once a request exists.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (lastRequest == null) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        viewModel.loadUserSummary(lastRequest);
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        boolean ret = super.onKeyDown(keyCode, event);
        return ret;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
