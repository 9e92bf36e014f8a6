/*
 * Shows the screen for linking devices to a family as a two-column grid fed from a feed source
 * grouped by FeedType. initView creates the view models, configures the guide processor with the
 * family id, sets up the grid, and adds the scan card, the optional related-device card and the
 * guide title. initData then observes page state and guide data. Each guide data update rebuilds
 * the guide group and pushes the whole collected list to the adapter. The screen closes itself
 * when a device binding is seen on resume, when the mine-device screen returns OK, or when
 * scanning first requires a migration.
 */
package com.hihonor.magichome.family.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityFamilyRelatedDeviceBinding;
import com.hihonor.magichome.familyspace.domain.bean.GuideDeviceInfoComponent;
import com.hihonor.magichome.familyspace.guide.GuideDeviceViewProcessor;
import com.hihonor.magichome.familyspace.ui.element.GuideDeviceCategoryGroup;
import com.hihonor.magichome.familyspace.ui.vh.CommonV1CardVH;
import com.hihonor.magichome.familyspace.ui.vh.SubContentHeaderVH;
import com.hihonor.magichome.familyspace.vm.AddFamilyDeviceBottomFragmentVM;
import com.hihonor.magichome.familyspace.vm.RelatedDeviceViewModel;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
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

/**
 * 关联设备
 */
@Route(path = "/family_lib/home/family/related", name = "关联设备", extras = 1)
@NBSInstrumented
public class RelatedDeviceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RelatedDeviceActivity";
    /**
     * Read from the intent extra of the same name by the router injector. It is passed on to the
     * guide processor, the scan route and the mine-device screen.
     */
    @Autowired(name = "familyId")
    public String familyId;

    public RelatedDeviceViewModel viewModel;
    public AddFamilyDeviceBottomFragmentVM addDeviceVM;
    public ActivityFamilyRelatedDeviceBinding binding;
    public final LAdapter feedAdapter = new LAdapter();
    /**
     * Holds one group per FeedType, listed in declaration order. The adapter only sees the
     * flattened list from collectItems, so every group change must be followed by setData.
     */
    public final SimpleFeedSource<FeedType> feedSource = new SimpleFeedSource<>(Arrays.asList(FeedType.values()));

    /**
     * Number of grid columns. An item whose spanSize equals this value fills a whole row, so the
     * cards with spanSize 2 each take a full row.
     */
    public final int spanCount = 2;
    public final GuideDeviceViewProcessor guideProcessor = new GuideDeviceViewProcessor();

    @Override
    public int getResId() {
        return R.layout.activity_family_related_device;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        // Requires initView to have run first, since viewModel is assigned there.
        viewModel.pageEvent.getLiveData().observe(this, pageState -> {
            onPageStateChanged(pageState);
        });
        viewModel.guideData.getLiveData().observe(this, data -> {
            showGuideDevices(data);
        });
        viewModel.loadFirstStep();
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView...");
        // Both view models are obtained before the processor params are built, because the
        // add-device view model is handed to the processor.
        viewModel = new ViewModelProvider(this).get(RelatedDeviceViewModel.class);
        addDeviceVM = new ViewModelProvider(this).get(AddFamilyDeviceBottomFragmentVM.class);

        GuideDeviceViewProcessor.Params params = new GuideDeviceViewProcessor.Params(this, spanCount, 1, familyId,
                TAG, getSupportFragmentManager(), addDeviceVM);
        guideProcessor.setParams(params);

        binding.appBar.setAppBarListener(this);
        setupFeedView();
        addScanCard();
        addRelatedDeviceCard();
        addGuideTitle();
    }

    public final void showGuideDevices(GuideDeviceInfoComponent data) {
        // The built group is stored under its own FeedType key, and the adapter then receives a
        // freshly collected list of all groups.
        GuideDeviceCategoryGroup group = guideProcessor.buildCategoryGroup(data);
        feedSource.putGroup(FeedType.GUIDE_DEVICE_AREA, group);
        feedAdapter.setData(feedSource.collectItems());
    }

    public final void setupFeedView() {
        // With no item animator, setData's full list swap is shown without change animations.
        binding.feedView.setItemAnimator(null);
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the span size from the source item at the same position, so the source
                // list and the adapter list must stay in step. For example, the scan card returns
                // 2 and fills both columns.
                return ((SimpleLItemData) getFeedSource(RelatedDeviceActivity.this).getItems().get(position)).spanSize;
            }
        });
        binding.feedView.setLayoutManager(layoutManager);
        binding.feedView.setAdapter(feedAdapter);
    }

    public final void onPageStateChanged(Pair<Event, PageContext> pageState) {
        // showPageState is not defined in this class and is reached through the base activity;
        // this method only unpacks the pair for it.
        PageContext context = pageState.second;
        showPageState(pageState.first, context);
    }

    public final void addScanCard() {
        CommonV1CardVH.ItemViewData data = new CommonV1CardVH.ItemViewData();
        ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
        iconInfo.iconResId = R.drawable.hwsearchview_ic_public_scan;
        iconInfo.iconColorResId = R.color.colorPrimaryInverse;
        iconInfo.backgroundColorResId = R.color.colorActivated;
        data.icon = ViewUtils.getIconDrawable(this, iconInfo);
        data.title = getString(R.string.adddevice_addScanQRCode);
        data.subTitle = getString(R.string.sp_scan_device_hint);
        data.spanSize = 2;
        // Margins use the default start and end padding, a dp_16 top gap and no bottom gap.
        data.outRect = new Rect(getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart),
                getResources().getDimensionPixelSize(R.dimen.dp_16),
                getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd), 0);
        data.onClick = () -> {
            openScanDevice();
        };
        // Added once during setup; unlike the guide area, this card is not rebuilt when later data
        // arrives.
        feedSource.addData(FeedType.ADD_CARD, data);
    }

    public final void openScanDevice() {
        HAUtil.reportViewClickWithName("010003162", "FamilySpaceAddDevice", TAG);
        HAUtil.setViewName("family_device_page");
        String source = "source_family_space";
        // The migration state comes from the guide data, so a tap before the first guide data
        // arrives does nothing.
        GuideDeviceInfoComponent deviceInfoComponent = (GuideDeviceInfoComponent) viewModel.guideData.getLiveData().getValue();
        if (deviceInfoComponent == null) return;
        // While migration is unfinished, the user is routed to the member summary with
        // execute_migrate set, and this screen closes instead of opening the scanner.
        if (!deviceInfoComponent.isFinishMigrate) {
            LogUtil.info(TAG, "setAddScanView set PARENT_HELPER_EXECUTE_MIGRATE true");
            ARouter.getInstance().build("/family_lib/member_summary")
                    .withBoolean("execute_migrate", true).navigation(this);
            finish();
            return;
        }
        // Launches the scan route with manual input hidden, the magicLinkQr flag on and this
        // family's id.
        ARouter.getInstance().build("/device/scan")
                .withString("source", source)
                .withBoolean("showInputManual", false)
                .withBoolean("magicLinkQr", true)
                .withString("familyId", familyId)
                .navigation(this);
    }

    public final void addRelatedDeviceCard() {
        // When the child watch feature is off, the group is removed and no related-device card is
        // added.
        boolean enableChildWatchFunc = IFamilySpaceOutService.get().enableChildWatchFunc();
        if (!enableChildWatchFunc) {
            feedSource.removeGroup(FeedType.RELATED_DEVICE_CARD);
            return;
        }
        CommonV1CardVH.ItemViewData data = new CommonV1CardVH.ItemViewData();
        ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
        iconInfo.iconResId = R.drawable.icsvg_public_add_regular;
        iconInfo.iconColorResId = R.color.colorPrimaryInverse;
        iconInfo.backgroundColorResId = R.color.colorActivated;
        data.icon = ViewUtils.getIconDrawable(this, iconInfo);
        data.title = getString(R.string.home_family_related_mine_device);
        data.subTitle = getString(R.string.home_family_related_mine_device_desc_v2);
        data.spanSize = 2;
        data.outRect = new Rect(getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart),
                getResources().getDimensionPixelSize(R.dimen.dp_16),
                getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd), 0);
        data.onClick = () -> {
            openMineDevice();
        };
        feedSource.addData(FeedType.RELATED_DEVICE_CARD, data);
    }

    public final void openMineDevice() {
        HAUtil.reportViewClickWithName("010003162", "FamilySpaceAddDevice", TAG);
        HAUtil.setViewName("family_device_page");
        Intent intent = new Intent(this, RelatedMineDeviceActivity.class);
        intent.putExtra("familyId", familyId);
        // Request code 80001 is the same code onActivityResult checks before closing this screen.
        IntentHelper.startActivityForResultSafe(this, intent, TAG, 80001);
    }

    public final void addGuideTitle() {
        SubContentHeaderVH.ItemViewData titleData = new SubContentHeaderVH.ItemViewData();
        titleData.title = getString(R.string.sp_device_binding_guide);
        // Uses spanCount rather than a fixed 2, so the title fills a full row even if the column
        // count changes.
        titleData.spanSize = spanCount;
        feedSource.addData(FeedType.GUIDE_DEVICE_TITLE, titleData);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Only the title bar back button is handled; it closes the screen directly.
        if (view.getId() == R.id.titlebar_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate...");
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onDestroy() {
        super.onDestroy();
        // Resets the static bound flag when this screen is destroyed, so a binding reported during
        // this visit does not carry over.
        ParentHelperManager.setDeviceBound(false);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtil.info(TAG, "onResume...");
        // Binds the helper service on every resume and then checks the static flag. If a device
        // was bound while this screen was in the background, the flag is reset and the screen
        // closes.
        ParentHelperManager parentHelperManager = ParentHelperManager.getInstance(this);
        parentHelperManager.bindServer();
        boolean phDeviceBindSuccess = ParentHelperManager.isDeviceBound();
        if (phDeviceBindSuccess) {
            LogUtil.info(TAG, "onResume isPHDeviceBindSuccess true");
            ParentHelperManager.setDeviceBound(false);
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "onActivityResult_requestCode = " + requestCode + ", resultCode=" + resultCode);
        // Only RESULT_OK for the mine-device request closes this screen; a cancel or any other
        // request code keeps it open.
        if (requestCode == 80001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Static accessor through which the span lookup's anonymous class reaches the feed source.
     */
    public static SimpleFeedSource<FeedType> getFeedSource(RelatedDeviceActivity activity) {
        return activity.feedSource;
    }

    /**
     * Group keys of the feed source; the source receives them in this declaration order.
     */
    public enum FeedType {
        ADD_CARD,
        RELATED_DEVICE_CARD,
        GUIDE_DEVICE_TITLE,
        GUIDE_DEVICE_AREA
    }
}
