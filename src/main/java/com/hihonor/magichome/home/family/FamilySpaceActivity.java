/*
 * Shows a family space screen with a member selector row on top, and below it either the selected
 * family's device cards or an associate-device card, plus an operation floor area. initView
 * creates the view model and wires the list. initData seeds helper data from the local cache,
 * starts loads, and registers observers for network state, update info, operation floors, the
 * family list and helper data. Family-list and helper-data emissions both end in
 * refreshBindDeviceInfo, which rebuilds itemDataList from scratch and hands it to the adapter. All
 * observers and EventBus handlers run on the main thread and share familyBeans,
 * parentHelperDataList, currentMemberPosition and deviceCardShow. initData reads viewModel, so
 * initView must run before it.
 */
package com.hihonor.magichome.home.family;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.NoNetworkActivity;
import com.hihonor.magichome.databinding.ActivityFamilySpaceBinding;
import com.hihonor.magichome.home.family.bean.ParentHelperItemBean;
import com.hihonor.magichome.home.family.receiver.FamilySpaceActRefreshEvent;
import com.hihonor.magichome.home.family.receiver.ParentHelperNotificationEvent;
import com.hihonor.magichome.home.family.vh.FamilyCardAssociateDeviceVH;
import com.hihonor.magichome.home.family.vh.FamilyCardEditVH;
import com.hihonor.magichome.home.family.vh.FamilyCardUnInstallVH;
import com.hihonor.magichome.home.family.vh.FamilyCardsListVH;
import com.hihonor.magichome.home.family.vh.FamilyDeviceListVH;
import com.hihonor.magichome.home.family.vh.FamilyMemberListVH;
import com.hihonor.magichome.home.helper.LVHHelper;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.BubbleHintPopWindowNew;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other screens reach this activity through ARouter using this path.
 */
@Route(path = "/home/family/space", name = "家庭空间", extras = 1)
@NBSInstrumented
public class FamilySpaceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and as the tag passed to IntentHelper.safeStartActivity.
     */
    public static final String TAG = FamilySpaceActivity.class.getSimpleName();

    /**
     * Assigned in setContentView; every view access below goes through it.
     */
    public ActivityFamilySpaceBinding binding;
    /**
     * Built lazily on the first tap of the more icon, then reused.
     */
    public HiPopupWindow morePopWindow;
    /**
     * Created in initView; the observe* methods and refreshFamilySpaceInfo dereference it.
     */
    public FamilySpaceViewModel viewModel;
    /**
     * Re-fetched on every showDeviceCards call; ViewModelProvider returns the same activity-scoped
     * instance each time, while loadCardList runs again.
     */
    public FamilyEditorCardViewModel editorCardViewModel;
    /**
     * Built only when a non-empty family list arrives; when it is null, refreshBindDeviceInfo
     * substitutes an empty member row.
     */
    public FamilyMemberListVH.ItemViewData memberItemViewData;
    /**
     * Set in onResume and consumed in onPause as the start of the exposure-time report.
     */
    public long resumeTime;
    /**
     * 亲情助手插件是否已安装
     */
    public boolean pluginExists;
    /**
     * Static, so the last received update URL stays readable through getPackageUrl; null until
     * update info first arrives.
     */
    public static String packageUrl;
    /**
     * Copied into each associate-device card when it is built; cards already built keep the old
     * value until the next rebuild.
     */
    public boolean newVersionAvailable = false;
    // "更多"菜单的选项
    public String[] menuItems;
    // 列表适配器
    public LAdapter adapter = new LAdapter();
    /**
     * Replaced wholesale on each family-list emission; currentMemberPosition indexes into it.
     */
    public List<FamilyBean> familyBeans = new ArrayList<>();
    /**
     * Adapter rows, rebuilt from scratch each time: the member row first, then device or associate
     * cards. The same instance is passed to adapter.setData every time.
     */
    public ArrayList<LItemData> itemDataList = new ArrayList<>();
    /**
     * Filled from the cache only while empty, then replaced by each helper-data emission.
     */
    public List<ParentHelperItemBean> parentHelperDataList = new ArrayList<>();
    /**
     * True while device cards are shown; the operation observer then keeps the operation area
     * hidden.
     */
    public boolean deviceCardShow = false;
    /**
     * Index of the selected family; bounds-checked against familyBeans before each use.
     */
    public int currentMemberPosition = 0;
    /**
     * Created only on the first entry into the screen; dismissed in onDestroy if still showing.
     */
    public BubbleHintPopWindowNew bubbleHintPopWindow;
    /**
     * Copy of the last non-empty floor list; shouldShowOperation needs it non-empty.
     */
    public List<FloorInfoLItemData> floorInfoList = new ArrayList<>();
    /**
     * Runs the delayed hide of the load tip; onDestroy removes all of its pending callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 返回亲情助手插件的更新包链接
     *
     * @return 更新包 URL
     */
    public static String getPackageUrl() {
        // Returns null until an update-info emission has set the value.
        return packageUrl;
    }

    /**
     * 获取设备列表的内容宽度=屏幕宽度-边距
     *
     * @return 内容宽度
     */
    public final int getContentWidth() {
        int widthPixels = RasterizedUI.getInstance().getScreenWidth();
        // Example: a 1200 px screen with 8 columns gives a margin of 150, so the content width is
        // 1200 - 300 = 900.
        int itemWidth = widthPixels - getRootViewMargin() * 2;
        return itemWidth;
    }

    /**
     * 监听网络连接状态变化，切换加载失败页、内容页及网络设置提示
     */
    public final void observeNetworkState() {
        // Offline while the load-fail page is already up: keeps that page and only hides the
        // no-network banner. Otherwise: shows the content and shows the banner only when offline.
        viewModel.getNetworkConnected().observe(this, isAvailable -> {
            LogUtil.debug(TAG, "getNetWorkState network status = " + isAvailable);
            if (!isAvailable && binding.rlLoadFail.getVisibility() == View.VISIBLE) {
                LogUtil.info(TAG, "getNetWorkState rlLoadFail visible, return");
                binding.layoutNoNetwork.setVisibility(View.GONE);
            } else {
                binding.rlLoadFail.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.layoutNoNetwork.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 获取后台下发的运营配置信息并展示运营楼层
     */
    public final void observeOperationInfo() {
        viewModel.getOperationInfo().observe(this, operationInfo -> {
            // A null emission leaves the current floors and their views untouched.
            if (operationInfo == null) {
                LogUtil.info(TAG, "getOperationInfoObserver info is null");
                return;
            }
            // An empty floor list also keeps the previous floors, rather than clearing them.
            if (ListUtil.isEmpty(operationInfo.getFloorList())) {
                LogUtil.info(TAG, "getOperationInfoObserver info.getFloorList is empty");
            } else {
                // The copy is updated before shouldShowOperation runs below, so the check sees the
                // new floors.
                floorInfoList.clear();
                floorInfoList.addAll(operationInfo.getFloorList());
                // Clearing first keeps repeated emissions from stacking duplicate floor views.
                binding.operationContainer.removeAllViews();
                operationInfo.getFloorList().forEach(item -> {
                    LogUtil.info(TAG, "getOperationInfoObserver OperationInfo add "
                        + item.getBean().getFloorId() + " " + item.getCode() + " " + item.getOperationId());
                    // Floors are sized to the same content width as the list, so they line up with
                    // the side margins.
                    View viewLVH = LVHHelper.getInstance().createViewWithWidth(binding.operationContainer, item,
                        getContentWidth());
                    binding.operationContainer.addView(viewLVH);
                });
                // While device cards are shown, the operation area stays hidden whatever the
                // floors are.
                if (deviceCardShow) {
                    binding.operationLayout.setVisibility(View.GONE);
                } else {
                    binding.operationLayout.setVisibility(shouldShowOperation() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * 监听亲情助手数据变化，缓存到本地并刷新绑定设备 UI
     */
    public final void observeParentHelperData() {
        // Each emission replaces parentHelperDataList entirely and caches it locally.
        ParentHelperManager.getInstance(this).getHelperDataLiveData().observe(this, datas -> {
            parentHelperDataList.clear();
            // Non-empty data also hides the load tip, which ends the ten-second tip started in the
            // refresh event handler early.
            if (ListUtil.isNotEmpty(datas)) {
                setLoadFailVisibility(View.GONE);
                parentHelperDataList.addAll(datas);
                PrefManager.putString(this, PrefType.PREF_HOME_FAMILY_SPACE_DATA,
                    GsonUtil.toJson(datas));
            } else {
                // An empty emission overwrites the cached copy with an empty string, so the cache
                // matches the now-empty list.
                PrefManager.putString(this, PrefType.PREF_HOME_FAMILY_SPACE_DATA, "");
            }
            LogUtil.info(TAG, "getParentHelperDataInfoObserver info size = " + parentHelperDataList.size());
            // Rebuilds the rows on every emission, including empty ones, which fall back to the
            // associate card.
            refreshBindDeviceInfo();
        });
    }

    /**
     * 获取ParentHelper包的信息
     */
    public final void observeParentHelperUpdate() {
        viewModel.getParentHelperUpdateInfo().observe(this, updateInfo -> {
            if (updateInfo == null) {
                LogUtil.info(TAG, "getParentHelperUpdateInfoObserver info is null");
            } else {
                // Both fields change together, and only for non-null info; a null emission keeps
                // the previous values.
                packageUrl = updateInfo.getUpdatePackageUrl();
                newVersionAvailable = updateInfo.hasNewVersion();
                LogUtil.info(TAG, "getParentHelperUpdateInfoObserver mPackageUrl = " + packageUrl
                    + " && mNeedUpdate = " + newVersionAvailable);
            }
        });
    }

    /**
     * 设置不同ui模式下的页边距
     *
     * @return 左右边距
     */
    public final int getRootViewMargin() {
        int widthPixels = RasterizedUI.getInstance().getScreenWidth();
        int leftAndRightMargin = 0;
        // 8 columns get width/8 per side, 12 columns get width/4 per side, and any other count
        // gets 0. Example: 1600 px with 12 columns gives 400 per side.
        final int screenType = RasterizedUI.getInstance().getColumnSystem().getColumnCount();
        if (screenType == 8) {
            LogUtil.info(TAG, "getRootViewMargin isPhoneExpand");
            leftAndRightMargin = (widthPixels / 8);
        } else if (screenType == 12) {
            LogUtil.info(TAG, "getRootViewMargin isPad");
            leftAndRightMargin = (widthPixels / 4);
        } else {
            LogUtil.info(TAG, "getRootViewMargin isPhone");
        }
        LogUtil.info(TAG, "getRootViewMargin leftAndRightMargin = " + leftAndRightMargin);
        return leftAndRightMargin;
    }

    /**
     * 初始化标题栏及右侧"更多"按钮
     */
    public final void initRightIcon() {
        // Passes this activity as the app-bar listener; its onClick finishes the screen on the
        // titlebar_back id.
        binding.appBar.setAppBarListener(this);
        binding.appBar.setBackIconTint(0);
        binding.appBar.setOkIconVisible(true);
        binding.appBar.setOkIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icsvg_public_more12, null),
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit tracing hooks bracket the handler body and are kept paired.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogUtil.info(TAG, "initView rightIcon click...");
                showMorePopWindow(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The icon has no text, so this description is what accessibility services read for it.
        binding.appBar.getOkIcon().setContentDescription(getResources().getString(R.string.more));
    }

    /**
     * 使用本地缓存的亲情助手数据预先填充列表
     */
    public final void restoreCachedData() {
        // Lets the screen show the last known devices before the live helper data arrives.
        List<ParentHelperItemBean> list = FamilySpaceManager.getCachedHelperData(this);
        // Seeds only while the in-memory list is empty, so the cache never overwrites data already
        // received.
        if (ListUtil.isNotEmpty(list) && ListUtil.isEmpty(parentHelperDataList)) {
            LogUtil.info(TAG, "prePrefDataInit, list.size= " + list.size());
            parentHelperDataList.addAll(list);
            // convertToDevicesList takes an ArrayList; other List types still seed the list but
            // skip the conversion.
            if(list instanceof ArrayList) {
                ParentHelperManager.getInstance(this).convertToDevicesList((ArrayList) list);
            }
        }
    }

    /**
     * 根据当前成员及 ParentHelper 数据状态，刷新设备卡片区域显示
     */
    public final void refreshBindDeviceInfo() {
        LogUtil.info(TAG, "refreshBindDeviceInfo...");
        // Every rebuild starts from an empty list so the member row is always at index 0;
        // showAssociateDeviceCard and showDeviceCards append after it.
        itemDataList.clear();
        if (memberItemViewData != null) {
            itemDataList.add(memberItemViewData);
        } else {
            itemDataList.add(new FamilyMemberListVH.ItemViewData(0, new ArrayList<>(), null));
        }

        // If helper data is missing, the plugin is absent or there are no families, the associate
        // card is shown instead of any device cards.
        if (ListUtil.isEmpty(parentHelperDataList)
            || !FamilySpaceManager.isParentHelperInstalled() || ListUtil.isEmpty(familyBeans)) {
            LogUtil.info(TAG, "refreshBindDeviceInfo mParentHelperDataList is empty"
                + " or plugin not exist, mParentHelperDataList.size = " + parentHelperDataList.size()
                + " && mFamilyBeans.size = " + familyBeans.size());
            showAssociateDeviceCard();
        } else {
            String familyId = null;
            // An out-of-range position leaves familyId null instead of throwing.
            if (familyBeans.size() > 0 && currentMemberPosition < familyBeans.size()) {
                familyId = familyBeans.get(currentMemberPosition).getFamilyId();
            }
            LogUtil.info(TAG, "refreshBindDeviceInfo mFamilyBeans current familyId is " + familyId
                + " && mCurrentMemberPosition is " + currentMemberPosition);
            boolean findSame = false;
            for (ParentHelperItemBean helperItemBean : parentHelperDataList) {
                LogUtil.info(TAG, "refreshBindDeviceInfo helperItemBean familyId is "
                    + helperItemBean.getFamilyId());
                // TextUtils.equals is null-safe, and the first match wins through the break.
                // Example: families [A, B], position 1, helper entries [A, B with 2 devices] gives
                // showDeviceCards for B.
                if (TextUtils.equals(familyId, helperItemBean.getFamilyId())) {
                    findSame = true;
                    if (ListUtil.isNotEmpty(helperItemBean.getDevices())) {
                        LogUtil.info(TAG, "refreshBindDeviceInfo current devices size = "
                            + helperItemBean.getDevices().size());
                        showDeviceCards(helperItemBean);
                    } else {
                        LogUtil.info(TAG, "refreshBindDeviceInfo current devices is empty");
                        showAssociateDeviceCard();
                    }
                    break;
                }
            }
            // Helper data that has no entry for the selected family falls back to the associate
            // card.
            if (!findSame) {
                LogUtil.info(TAG, "refreshBindDeviceInfo no matched familyId");
                showAssociateDeviceCard();
            }
        }
    }

    /**
     * 根据网络连接状态显示加载失败页或内容页
     */
    public final void initNetworkView() {
        // One-off check when the view is set up; later changes arrive through observeNetworkState.
        if (!SysUtil.isNetworkAvailable(this)) {
            binding.rlLoadFail.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            binding.rlLoadFail.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Cached data goes in first so parentHelperDataList is populated before the observers
        // fire. needInit true loads update and operation info but skips the family-list refresh.
        // LiveData delivers the latest value once an observer becomes active, so results of these
        // loads are not missed.
        restoreCachedData();
        refreshFamilySpaceInfo(true);
        observeNetworkState();
        observeParentHelperUpdate();
        observeOperationInfo();
        observeFamilyBeans();
        observeParentHelperData();
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView...");
        adapter.setTag(this);
        initRightIcon();
        initNetworkView();
        // Must be created before initData registers observers on it.
        viewModel = new ViewModelProvider(this).get(FamilySpaceViewModel.class);
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(false);
        LinearLayout.LayoutParams smartRefreshLayoutParams =
            (LinearLayout.LayoutParams) binding.refreshLayout.getLayoutParams();
        // Applies the column-based margin to both sides; getContentWidth subtracts the same margin
        // twice, so floors and list share one width.
        smartRefreshLayoutParams.leftMargin = getRootViewMargin();
        smartRefreshLayoutParams.rightMargin = getRootViewMargin();
        binding.refreshLayout.setLayoutParams(smartRefreshLayoutParams);
        binding.rlLoadFail.setOnClickListener(this);
        binding.btnSetNetwork.setOnClickListener(this);
        KExt.ifPresent((HwRecyclerView) binding.hwRecyclerView, (Consumer<HwRecyclerView>) recyclerView -> {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.b(false);
            recyclerView.c(false);
            recyclerView.setAdapter(adapter);
        });
        // Pull-to-refresh passes false, so the family list is fetched again as well.
        binding.refreshLayout.setOnRefreshListener(layout -> {
            LogUtil.info(TAG, "initView onRefresh...");
            refreshFamilySpaceInfo(false);
        });
        binding.layoutNoNetwork.setOnClickListener(v -> {
            LogUtil.info(TAG, "initView network setting click...");
            Intent intent = new Intent(this, NoNetworkActivity.class);
            IntentHelper.safeStartActivity(this, intent, TAG);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Retry on the load-fail page only reloads when online; otherwise it shows a toast and
        // keeps the page.
        if (id == R.id.rl_load_fail) {
            if (SysUtil.isNetworkAvailable(this)) {
                refreshFamilySpaceInfo(false);
            } else {
                ToastUtil.show(getString(R.string.msg_no_network_connection));
            }
        } else if (id == R.id.btn_set_network) {
            Intent intent = new Intent(this, NoNetworkActivity.class);
            IntentHelper.safeStartActivity(this, intent, TAG);
        } else if (id == R.id.titlebar_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FamilySpaceActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);
        // Snapshot compared in onResume to detect the plugin being installed or removed while the
        // screen was away.
        pluginExists = FamilySpaceManager.isParentHelperInstalled();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy...");
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the bubble from staying attached to a finished activity.
        if (bubbleHintPopWindow != null && bubbleHintPopWindow.isShowing()) {
            bubbleHintPopWindow.dismiss();
        }
        // Drops the pending ten-second hide so it cannot touch views after destroy.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilySpaceActRefreshEvent event) {
        LogUtil.info(TAG, "receive by FamilySpaceActRefreshEvent");
        // Shows the load tip for at most 10 * 1000 ms = 10 seconds; non-empty helper data hides it
        // sooner.
        if (event.needRefresh) {
            setLoadFailVisibility(View.VISIBLE);
            mainHandler.postDelayed(() -> setLoadFailVisibility(View.GONE), 10 * 1000L);
        } else {
            setLoadFailVisibility(View.GONE);
        }
        // Runs on both branches, and also reloads the family list.
        refreshFamilySpaceInfo(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports time on screen measured from resumeTime, which onResume set.
        HAUtil.reportExposeTime(this, "FamilySpaceActivity", resumeTime, "020001010",
                "FamilySpaceActivityExpose");
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FamilySpaceActivity.class.getName());
        super.onResume();
        LogUtil.info(TAG, "onResume...");
        // Helper data is refreshed on every resume; results come back through the helper LiveData
        // observer.
        ParentHelperManager.getInstance(this).refresh();
        resumeTime = System.currentTimeMillis();
        // Example: the plugin was absent at onCreate and is installed on return, so false differs
        // from true and a full refresh runs.
        if (pluginExists != FamilySpaceManager.isParentHelperInstalled()) {
            pluginExists = FamilySpaceManager.isParentHelperInstalled();
            LogUtil.info(TAG, "onResume mParentHelperPluginState changed, refresh data");
            refreshFamilySpaceInfo(false);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void setContentView() {
        // Must run before initView, which dereferences binding.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_family_space;
    }

    public final void showGuideBubble() {
        // Defaults to true on the very first entry and is set to false right after showing, so the
        // bubble appears once even though every non-empty family emission calls this.
        if (PrefManager.getBooleanOrDefault(this, PrefType.PREF_GUIDE_FIRST_ENTER_FAMILY_SPACE_ACT, true)) {
            bubbleHintPopWindow = new BubbleHintPopWindowNew(this);
            bubbleHintPopWindow.show(binding.appBar.getOkIcon(),
                getString(R.string.guide_hint_manger_family), true, HnBubbleStyle.ArrowDirection.TOP);
            PrefManager.putBoolean(this, PrefType.PREF_GUIDE_FIRST_ENTER_FAMILY_SPACE_ACT, false);
        }
    }

    /**
     * True only when the plugin is installed and at least one floor is cached.
     */
    public final boolean shouldShowOperation() {
        boolean result = false;
        if (!FamilySpaceManager.isParentHelperInstalled()) {
            LogUtil.info(TAG, "checkShowOperation parentHelper plugin not exist, return false");
        } else if (ListUtil.isEmpty(floorInfoList)) {
            LogUtil.info(TAG, "checkShowOperation mFloorInfoLItemDataList is empty, return false");
        } else {
            result = true;
            LogUtil.info(TAG, "checkShowOperation show operation, return true");
        }
        return result;
    }


    /**
     * 亲情助手插件未安装或无设备时，展示关联设备卡片、未安装提示卡及运营区
     */
    public final void showAssociateDeviceCard() {
        // Clearing the flag first lets later operation emissions show floors again.
        deviceCardShow = false;
        binding.operationLayout.setVisibility(shouldShowOperation() ? View.VISIBLE : View.GONE);
        String familyId = null;
        // Same bounds guard as refreshBindDeviceInfo; the card receives null when the position is
        // out of range.
        if (familyBeans.size() > 0 && currentMemberPosition < familyBeans.size()) {
            familyId = familyBeans.get(currentMemberPosition).getFamilyId();
        }
        // Expects the member row to be in itemDataList already; this card is appended after it.
        itemDataList.add(new FamilyCardAssociateDeviceVH.ItemViewData(familyBeans.size(),
            familyId, newVersionAvailable));
        // The uninstall prompt card is appended after the associate card only when the plugin is
        // missing.
        if (!FamilySpaceManager.isParentHelperInstalled()) {
            itemDataList.add(new FamilyCardUnInstallVH.ItemViewData());
        }
        adapter.setData(itemDataList);
    }

    /**
     * 将家庭 ID 列表同步给 ParentHelperManager，并刷新设备卡片
     */
    public final void pushFamilyIdsToHelper() {
        // IDs are collected in familyBeans order.
        String[] familyIds = new String[familyBeans.size()];
        for (int i = 0; i < familyBeans.size(); i++) {
            familyIds[i] = familyBeans.get(i).getFamilyId();
        }
        // The query result arrives later through the helper LiveData, which rebuilds again; the
        // refresh below redraws at once with the data already held.
        ParentHelperManager.getInstance(this).queryNormalDataByFamilyIds(familyIds);
        refreshBindDeviceInfo();
    }

    /**
     * 获取家庭成员列表信息并展示数据
     */
    public final void observeFamilyBeans() {
        // Each emission replaces familyBeans and the rows, restores the selected position and
        // pushes the family IDs to the helper manager.
        viewModel.getFamilyList().observe(this, new Observer<List<FamilyBean>>() {
            @Override
            public void onChanged(List<FamilyBean> list) {
                KExt.ifPresent(new ArrayList(), bannerInfoLItemDataList -> {
                    if (ListUtil.isNotEmpty(bannerInfoLItemDataList)) {
                        bannerInfoLItemDataList.clear();
                    }
                    // Both lists are cleared before either branch rebuilds them.
                    itemDataList.clear();
                    familyBeans.clear();
                    // With no families, the rows are built here directly: an empty member row, an
                    // associate card with count 0, and the uninstall card when needed.
                    if (ListUtil.isEmpty(list)) {
                        LogUtil.info(TAG, "getFamilyMemberListInfoObserver familyBeans is empty");
                        setLoadFailVisibility(View.GONE);
                        itemDataList.add(new FamilyMemberListVH.ItemViewData(0, new ArrayList<>(), null));
                        itemDataList.add(new FamilyCardAssociateDeviceVH.ItemViewData(0,
                            null, newVersionAvailable));
                        binding.operationLayout.setVisibility(shouldShowOperation() ? View.VISIBLE : View.GONE);
                        if (!FamilySpaceManager.isParentHelperInstalled()) {
                            itemDataList.add(new FamilyCardUnInstallVH.ItemViewData());
                        }
                        adapter.setData(itemDataList);
                    } else {
                        LogUtil.info(TAG, "getFamilyMemberListInfoObserver familyBeans.size= " + list.size());
                        familyBeans.addAll(list);
                        showGuideBubble();
                        // The selected index comes from FamilySpaceManager rather than the
                        // previous position, since the list may have changed.
                        currentMemberPosition = FamilySpaceManager.getCurrentMemberPosition(
                            FamilySpaceActivity.this, list);
                        LogUtil.info(TAG, "getFamilyMemberListInfoObserver mCurrentMemberPosition= "
                            + currentMemberPosition);
                        memberItemViewData = new FamilyMemberListVH.ItemViewData(currentMemberPosition,
                            list, (newPosition) -> {
                            LogUtil.info(TAG, "getFamilyMemberListInfoObserver "
                                + "onMemberItemClick oldPosition && newPosition= "
                                + currentMemberPosition + " && " + newPosition);
                            // Tapping the already-selected member does nothing.
                            if (newPosition != currentMemberPosition) {
                                currentMemberPosition = newPosition;
                                // Updates the existing member row object so the next rebuild keeps
                                // the new selection.
                                memberItemViewData.selectPosition = currentMemberPosition;
                                // Stores the chosen family ID under the member-flag preference
                                // before refreshing.
                                PrefManager.putString(FamilySpaceActivity.this,
                                    PrefType.PREF_HOME_FAMILY_MEMBER_FLAG,
                                    list.get(newPosition).getFamilyId());
                                pushFamilyIdsToHelper();
                            }
                        });
                        // Runs for every non-empty emission so device cards match the selected
                        // family.
                        pushFamilyIdsToHelper();
                    }
                    binding.refreshLayout.c();
                });
            }
        });
    }

    /**
     * 显示或隐藏加载状态提示视图
     *
     * @param visible 可见性
     */
    public final void setLoadFailVisibility(int visible) {
        binding.loadTipLayout.setVisibility(visible);
    }

    /**
     * needInit true is used only from initData and skips refreshFamilyListBySpace; refresh paths
     * pass false and also reload the family list.
     */
    public final void refreshFamilySpaceInfo(boolean needInit) {
        // Offline: hides the load tip and starts no loads.
        if (!SysUtil.isNetworkAvailable(this)) {
            LogUtil.info(TAG, "refreshFamilySpaceInfo isNetworkAvailable false");
            binding.refreshLayout.c();
            setLoadFailVisibility(View.GONE);
            return;
        }
        LogUtil.info(TAG, "refreshFamilySpaceInfo start...");
        viewModel.loadParentHelperUpdateInfo();
        viewModel.loadOperationInfo();
        if (!needInit) {
            viewModel.refreshFamilyListBySpace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParentHelperNotificationEvent event) {
        LogUtil.info(TAG, "receive by ParentHelperNotificationEvent");
        // Rebuilds the rows from the current helper data and family selection.
        refreshBindDeviceInfo();
    }

    /**
     * 显示"更多"菜单弹窗，点击后跳转家庭管理页面
     */
    public final void showMorePopWindow(View view) {
        if (morePopWindow == null) {
            // The menu is built once and holds a single entry.
            menuItems = new String[]{getResources().getString(R.string.home_family_manage)};
            morePopWindow = new HiPopupWindow(menuItems, view.getContext());
            morePopWindow.setItemClickListener((view1, position) -> {
                // Index 0 is the family-manage entry, which routes to the family manager screen.
                if (position == 0) {
                    ARouter.getInstance().build("/family/manager")
                            .navigation();
                }
            });
        }
        // Example: 10 dp at a density of 3.0 gives a 30 px gap between the icon and the popup.
        int popupwindowGap = dpToPx(getResources(), 10);
        morePopWindow.setVerticalOffset(popupwindowGap);
        morePopWindow.showAboveOrBelow(view);
    }

    /**
     * 亲情助手正常工作时展示卡片列表
     */
    public final void showDeviceCards(ParentHelperItemBean helperDataInfo) {
        // Setting the flag keeps later operation emissions from re-showing the floors.
        deviceCardShow = true;
        binding.operationLayout.setVisibility(View.GONE);
        // Stores the selected helper data with FamilySpaceManager before the card items that use
        // it are built.
        FamilySpaceManager.setCurrentHelperData(this, helperDataInfo);
        editorCardViewModel = new ViewModelProvider(this).get(FamilyEditorCardViewModel.class);
        editorCardViewModel.loadCardList();
        // Appended after the member row in this order: device list, cards list, card edit entry.
        itemDataList.add(new FamilyDeviceListVH.ItemViewData(helperDataInfo));
        itemDataList.add(new FamilyCardsListVH.ItemViewData(helperDataInfo, editorCardViewModel, FamilySpaceActivity.this));
        itemDataList.add(new FamilyCardEditVH.ItemViewData(helperDataInfo));
        adapter.setData(itemDataList);
    }

    /**
     * dp转为px
     *
     * @param resources 通过context获取到resources
     * @param dp dp值
     * @return px值
     */
    public final int dpToPx(Resources resources, int dp) {
        // The float result is cast to int, which truncates; for example 10.5 px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FamilySpaceActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FamilySpaceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Like onStop and onRestart, this only brackets super with tracing hooks.
        NBSApplicationStateMonitor.getInstance().activityStarted(FamilySpaceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
