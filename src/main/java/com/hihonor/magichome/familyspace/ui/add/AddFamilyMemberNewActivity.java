/*
 * Builds the add-family-member screen as a two-column grid feed. initView sets up the view models,
 * the app bar, the grid and three fixed header items. initData then observes the member view model
 * and starts its load. When guide-device data arrives, onGuideDeviceLoaded attaches the scan
 * card's click handler, adds a category group built by the guide processor, and rebuilds the
 * adapter data from feedSource. Tapping the scan card either starts migration or opens the
 * scanner, the bottom text opens the add page, and an EventBus close event finishes the activity.
 */
package com.hihonor.magichome.familyspace.ui.add;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpAddFamilyBinding;
import com.hihonor.magichome.familyspace.domain.bean.GuideDeviceInfoComponent;
import com.hihonor.magichome.familyspace.guide.GuideDeviceViewProcessor;
import com.hihonor.magichome.familyspace.ui.element.GuideDeviceCategoryGroup;
import com.hihonor.magichome.familyspace.ui.vh.AddMemberDescVH;
import com.hihonor.magichome.familyspace.ui.vh.CommonV3CardVH;
import com.hihonor.magichome.familyspace.ui.vh.SubContentHeaderVH;
import com.hihonor.magichome.familyspace.vm.AddFamilyDeviceBottomFragmentVM;
import com.hihonor.magichome.familyspace.vm.AddFamilyMemberVM;
import com.hihonor.magichome.home.family.receiver.FamilySpaceCloseAddFamilyEvent;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版添加家人页面
 *
 */
@NBSInstrumented
@Route(path = "/family_lib/manager_member_v2", extras = 1, name = "\u65b0\u7248\u6dfb\u52a0\u5bb6\u4eba")
public class AddFamilyMemberNewActivity extends BaseActivity {

    /**
     * Gets the whole list from feedSource.buildData() each time the items change; here it is only
     * ever updated through setData, never item by item.
     */
    public final LAdapter adapter = new LAdapter();

    /**
     * Holds one slot per FeedType constant, in declaration order. Items and groups go into slots
     * by type, and the full list is rebuilt from it.
     */
    public final SimpleFeedSource<FeedType> feedSource =
            new SimpleFeedSource<>(Arrays.asList(FeedType.values()));

    /**
     * Column count of the grid. Header items set spanSize to this so each takes a full row, and
     * the same value is passed to the guide processor params.
     */
    public final int spanCount = 2;

    public ActivityFaSpAddFamilyBinding binding;

    public AddFamilyMemberVM memberViewModel;

    /**
     * Builds the guide-device category group and opens the migration page. It gets its params in
     * initView, before any data can arrive.
     */
    public final GuideDeviceViewProcessor guideDeviceProcessor = new GuideDeviceViewProcessor();

    public AddFamilyDeviceBottomFragmentVM deviceBottomViewModel;

    @Override
    public int getResId() {
        return R.layout.activity_fa_sp_add_family;
    }

    @Override
    public void setContentView() {
        // Uses data binding, so later methods reach the layout's views through binding, which must
        // be set before initView touches it.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        // Dereferences memberViewModel, which initView assigns, so initView has to run first. The
        // observers use this activity as lifecycle owner, so their callbacks stop once it is
        // destroyed.
        memberViewModel.pageEvent.getLiveData().observe(this, this::onPageStateChanged);
        memberViewModel.memberData.getLiveData().observe(this, this::onGuideDeviceLoaded);
        memberViewModel.load();
    }

    @Override
    public void initView() {
        // Both view models are scoped to this activity, so the deviceBottomViewModel passed to the
        // processor is the same instance the activity holds.
        memberViewModel = new ViewModelProvider(this).get(AddFamilyMemberVM.class);

        deviceBottomViewModel = new ViewModelProvider(this).get(AddFamilyDeviceBottomFragmentVM.class);

        // Passes spanCount so the guide group lays out against the same two columns. The fragment
        // manager and deviceBottomViewModel are for the processor's own use.
        GuideDeviceViewProcessor.Params params = new GuideDeviceViewProcessor.Params(this,
                spanCount, 0, null,
                "AddFamilyMemberNewActivity", getSupportFragmentManager(),
                deviceBottomViewModel);
        guideDeviceProcessor.setParams(params);

        initAppBar();

        initFeedView();

        // Pairs with the unregister in onDestroy; without this call onSportsEvent never fires.
        EventBus.getDefault().register(this);
        // Runs after initFeedView so the adapter is already attached. It also runs before guide
        // data can arrive, because onGuideDeviceLoaded looks up the ADD_CARD item created here.
        initFeedItems();
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    private void initAppBar() {
        binding.appBar.setAppBarListener(this::onBackClick);
        binding.appBar.setTitle(R.string.home_family_add);
    }

    /**
     * feed流初始化
     */
    private void initFeedView() {
        // With no item animator, replacing the whole data set on load plays no change animations.
        binding.feedView.setItemAnimator(null);
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        // 设置列表占位规则
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every feed item must be a SimpleLItemData, or this cast fails. Its spanSize sets
                // how many columns it takes: a header item with spanSize 2 fills a full row of the
                // 2-column grid.
                return ((SimpleLItemData) feedSource.getItems().get(position)).spanSize;
            }
        });
        binding.feedView.setLayoutManager(gridLayoutManager);
        binding.feedView.setAdapter(adapter);
    }

    /**
     * 页面列表
     */
    public final void initFeedItems() {
        // The padding is set after layout because the bottom container's measured height is still
        // 0 before it is measured.
        ViewUtils.postOnLayout(binding.bottomTextContainer, this::adjustFeedPadding);
        // 顶部描述
        AddMemberDescVH.ItemViewData descItem = new AddMemberDescVH.ItemViewData();
        descItem.spanSize = spanCount;
        feedSource.setItem(FeedType.TOP_DESC, descItem);

        // 添加设备按钮
        CommonV3CardVH.ItemViewData addCardItem = new CommonV3CardVH.ItemViewData();
        ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
        iconInfo.iconRes = R.drawable.hwsearchview_ic_public_scan;
        iconInfo.tintColorRes = R.color.colorPrimaryInverse;
        iconInfo.backgroundColorRes = R.color.colorActivated;
        addCardItem.icon = ViewUtils.getIconDrawable(this, iconInfo);
        addCardItem.title = getString(R.string.adddevice_addScanQRCode);
        addCardItem.subTitle = getString(R.string.sp_scan_device_hint2);
        addCardItem.key = "scan";
        int defaultPaddingStart = getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int defaultPaddingEnd = getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        // Only horizontal insets are set on this card; top and bottom stay 0.
        addCardItem.outRect = new Rect(defaultPaddingStart, 0, defaultPaddingEnd, 0);
        addCardItem.spanSize = spanCount;
        feedSource.setItem(FeedType.ADD_CARD, addCardItem);

        // 引导设备标题
        SubContentHeaderVH.ItemViewData guideTitle = new SubContentHeaderVH.ItemViewData();
        guideTitle.title = getString(R.string.sp_device_binding_guide);
        guideTitle.spanSize = spanCount;
        feedSource.setItem(FeedType.GUIDE_DEVICE_TITLE, guideTitle);

        // GUIDE_DEVICE_AREA has no group yet at this point; it is filled in onGuideDeviceLoaded.
        adapter.setData(feedSource.buildData());

        binding.bottomText.setOnClickListener(AddFamilyMemberNewActivity::navigateToAddPage);
    }

    /**
     * Static so it can serve as a method-reference click listener. It opens the add route with
     * is_go_to_summer_page set to true and reports the tap, bracketed by the instrumentation enter
     * and exit hooks.
     */
    public static void navigateToAddPage(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ARouter.getInstance().build("/family_lib/add")
                .withBoolean("is_go_to_summer_page", true)
                .navigation();

        HAUtil.reportEvent("010003182", "addFamily_hand", "feedView");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * App bar back handler; it finishes the activity between the instrumentation hooks.
     */
    public final void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void adjustFeedPadding(View v) {
        // Lets items draw into the bottom padding, so the list scrolls beneath the bottom text
        // container while its last item can still scroll clear of it.
        binding.feedView.setClipToPadding(false);
        int bottomMinus = binding.bottomTextContainer.getMeasuredHeight();
        binding.feedView.setPadding(0, 0, 0, bottomMinus);
    }

    public final void onPageStateChanged(Pair<Event , PageContext> pair) {
        // Forwards the view model's event and page context to the base class's page-state display.
        showPageState(pair.first, pair.second);
    }

    public final void onScanCardClicked(GuideDeviceInfoComponent component) {
        // Reads isFinishMigrate from the component captured when the click handler was set, which
        // is the most recently loaded one.
        startScanFlow(component.isFinishMigrate);
    }

    /**
     * 扫码流程
     *
     */
    public final void startScanFlow(boolean isFinishMigrate) {
        // This report is sent on every tap, before the migration check.
        HAUtil.reportEvent("010003162", "FamilySpaceAddDevice",
                "AddFamilyMemberNewActivity");
        LogUtil.info(TAG, "onClick: isFinishMigrate " + isFinishMigrate);
        // If migration is not finished, the processor's migrate page opens instead, and the
        // scanner, the scan report and the view name are all skipped.
        if (!isFinishMigrate) {
            // 去迁移流程
            guideDeviceProcessor.gotoMigratePage();
            return;
        }

        // Opens the scan route with the family-space source, manual input hidden and magicLinkQr
        // enabled, using this activity as the navigation context.
        ARouter.getInstance().build("/device/scan")
                .withString("source", "source_family_space")
                .withBoolean("showInputManual", false)
                .withBoolean("magicLinkQr", true)
                .navigation(this);
        HAUtil.reportEvent("010003182", "addFamily_scan", "feedView");
        HAUtil.setViewName("main_family_tab_card");
    }

    public final void onGuideDeviceLoaded(GuideDeviceInfoComponent component) {
        // Each load replaces the scan card's click handler, so a tap always uses the latest
        // component.
        feedSource.getItem(FeedType.ADD_CARD, CommonV3CardVH.ItemViewData.class).onClick =
                () -> onScanCardClicked(component);

        // The category group goes into the GUIDE_DEVICE_AREA slot, then the whole list is rebuilt
        // and handed to the adapter.
        GuideDeviceCategoryGroup categoryGroup = guideDeviceProcessor.buildCategoryGroup(component);
        feedSource.setGroup(FeedType.GUIDE_DEVICE_AREA, categoryGroup);
        adapter.setData(feedSource.buildData());
    }

    /**
     * 展示类型
     */
    public enum FeedType {
        /**
         * 顶部描述
         */
        TOP_DESC,

        /**
         * 添加设备按钮
         */
        ADD_CARD,

        /**
         * 引导设备-标题
         */
        GUIDE_DEVICE_TITLE,

        /**
         * 引导设备区
         */
        GUIDE_DEVICE_AREA,
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture hook sees every touch before normal dispatch; the base result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets its super call with instrumentation begin and end
        // hooks; keep the super call between them.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // onStop has a single hook, called before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. Events with closeAddFamily
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportsEvent(FamilySpaceCloseAddFamilyEvent event) {
        if (event.closeAddFamily) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
