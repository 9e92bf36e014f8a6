/*
 * Shows one operation banner's detail page. Intent values land in the autowired fields, a
 * DiscoverSceneDetailViewModel loads the detail, and three LiveData observers switch between
 * loading, failure and content, rebuilding the list items from the detail's content parts. On each
 * resume it reads the coin task list, picks a type "4" task whose coin_data matches the page kind,
 * and drives a TimerTaskHandler that onPause pauses, onResume resumes and onDestroy releases. It
 * also switches pad and phone layouts, reports load and exposure times, and routes back presses by
 * source.
 */
package com.hihonor.magichome.discover.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.hshop.basic.bean.Jump2HomeEvent;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.databinding.ActivityDiscoveryBannerDetailBinding;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;
import com.hihonor.magichome.discover.model.vo.DiscoverDetailVo;
import com.hihonor.magichome.discover.vh.DiscoverDetailBoutiqueSceneVH;
import com.hihonor.magichome.discover.vh.DiscoverDetailCardListVH;
import com.hihonor.magichome.discover.vh.DiscoverDetailRichTextVH;
import com.hihonor.magichome.discover.vh.DiscoverDetailSceneVH;
import com.hihonor.magichome.discover.vh.DiscoverDetailTemplateSceneVH;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.process.DiscoverViewTaskHelper;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.iotsdk.events.IotCapabilityChangedEvent;
import com.hihonor.magichome.scene.ui.template.TemplateSceneDetailLayout;
import com.hihonor.magichome.scenes.Utils.Utils;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimerTaskHandler;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.view.BrowseTimeViewManager;
import com.hihonor.operation.report.OperationReportData;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.activity.FloorTemplateMoreActivity;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the /operation/banner_detail route. It implements the location helper callbacks
 * so SceneLocationHelper can ask for permission and deliver fixes, and implements
 * View.OnClickListener for the back buttons handled in onClick.
 */
@NBSInstrumented
@Route(path = "/operation/banner_detail", name = "运营位banner内容详情页")
public class DiscoverBannerDetailNewActivity extends BaseActivity implements SceneLocationHelper.PermissionHelper,
    SceneLocationHelper.LocationHandler, View.OnClickListener {

    /**
     * 日志标识
     */
    private static final String TAG = DiscoverBannerDetailNewActivity.class.getSimpleName();

    /**
     * viewmodel
     */
    public DiscoverSceneDetailViewModel mViewModel;
    /**
     * binding
     */
    public ActivityDiscoveryBannerDetailBinding mBinding;
    /**
     * 适配器
     */
    public final LAdapter mAdapter = new LAdapter();

    /**
     * Created on the first non-null detail and cleared, not replaced, on each later one, so the
     * adapter is always handed the same list instance.
     */
    public ArrayList<LItemData> itemDataList;

    /**
     * Banner id from the route. initData replaces a null value with contentId before handing it to
     * the view model. The load-time and exposure reports send it as an empty string when it is
     * null or empty.
     */
    @Autowired(name = "operation_banner_id")
    public String mBannerId;
    /**
     * banner 名称
     */
    @Autowired(name = "operation_banner_name")
    public String mBannerName;
    /**
     * scene来源
     */
    @Autowired(name = "operation_scene_from")
    public String mSceneFrom;
    /**
     * 楼层模板类型
     */
    @Autowired(name = "floor_template_type")
    public String mFloorTemplateType;
    /**
     * 运营位id
     */
    @Autowired(name = "operation_id")
    public String mOperationId;
    /**
     * 电池楼层推广页标题
     */
    @Autowired(name = "floor_template_more_title")
    public String mFloorTemplateMoreTitle;
    /**
     * 楼层id
     */
    @Autowired(name = "floor_id")
    public String mFloorId;

    /**
     * Passed on unchanged to FloorTemplateMoreActivity when going back from a "battery" page.
     */
    @Autowired(name = "code")
    public String mCode;

    /**
     * 设备名称
     */
    @Autowired(name = "extra_device_name")
    public String mExtraDeviceName;
    /**
     * 设备类型
     */
    @Autowired(name = "extra_device_type")
    public String mExtraDeviceType;
    /**
     * 设备id
     */
    @Autowired(name = "extra_iot_id")
    public String mExtraIotId;

    /**
     * Used as the banner id only when operation_banner_id left mBannerId null.
     */
    @Autowired(name = "contentId")
    public String contentId;

    @Autowired(name = "homeId")
    public String homeId; // 家庭ID

    /**
     * Compared with "iOT" in initData, goBack and onBackPressed. That value makes loading wait for
     * the login status, and makes back move the task to the background.
     */
    @Autowired(name = "source")
    public String source; // 来源

    @Autowired(name = "action")
    public String action; // 动作

    /**
     * When equal to "1", onResume loads video-type reward tasks instead of content tasks and shows
     * a toast on the first resume.
     */
    @Autowired(name = "fromRewardAd")
    public String fromRewardAd; // 是否从激励广告页面打开

    // 计时器Handler
    public TimerTaskHandler timerTaskHandler;

    // 是否有精品场景
    public boolean hasBoutiqueScene = false;
    // 当前wi
    public String currentWi;

    /**
     * Set at each onResume, and onPause reports the elapsed time since then. Zero means there has
     * been no resume yet, so no report is sent.
     */
    public long exposeStartTime = 0;

    // 创建场景 管理工具
    public AddSceneNewManager addSceneManager;

    // 加载开始时间
    public long loadStartTime = 0;

    // 判断章管背景是否为空，title是否常驻
    public boolean noBackground;
    // 当前页面是否是横屏,平板模式
    public boolean isPadLayout;
    // 当前模式
    public int layoutMode;
    // 横屏布局
    public final int layoutPadMode = 1;
    // 竖屏布局
    public final int layoutPhoneMode = 2;

    /**
     * Built in initView, passed to each template-scene item, and paused in onPause.
     */
    public TemplateSceneDetailLayout templateSceneLayout;
    /**
     * The task whose browse view is shown, set only for status 0 or 1. onBackPressed reports a
     * back click against it, and onDestroy clears it.
     */
    public CoinTaskEntity coinTask;
    /**
     * Both blur switches are created in initView only when isPadLayout is false at that moment;
     * otherwise they stay null.
     */
    public SimpleHnBlurSwitch backBlurSwitch;
    public SimpleHnBlurSwitch shareBlurSwitch;

    /**
     * Receives this activity as both permission helper and location handler. handlePermission and
     * onRequestPermissionsResult forward to it, and fixes come back through onLocation.
     */
    public SceneLocationHelper locationHelper = new SceneLocationHelper(this, this);
    /**
     * The task-list callbacks post their view work here so it runs on the main thread, whatever
     * thread the flowable emits on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once showDorneRoDialog runs to its end, so the check runs at most once per activity even
     * if several boutique parts or reloads schedule it.
     */
    public boolean dorneRoDialogShown = false;

    /**
     * Limits the reward toast to the first onResume of this instance.
     */
    public boolean rewardToastShown = false;

    @SuppressLint({})
    private void loadContentCoinTask() {
        // Returns early when DiscoverViewTaskHelper reports a task that is not idle while its tab
        // is not hidden. Otherwise the task list is read, so an idle helper or a hidden tab both
        // let it through.
        if (!DiscoverViewTaskHelper.getInstance().isTaskIdle() && !DiscoverViewTaskHelper.getInstance().isTabHidden()) {
            LogUtil.logInfo(TAG, "loadContentCoinTask return, discover view task exist.");
            return;
        }
        // Subscribes anew on each call, so each onResume starts a fresh read of the task list.
        CoinTaskManager.getInstance().getTaskDataFlowable().subscribe(this::handleTaskList);
    }

    @SuppressLint({})
    public final void loadRewardTasks() {
        CoinTaskManager.getInstance().getTaskDataFlowable().subscribe(this::handleRewardTaskList);
    }

    /**
     * Parses the task list JSON into CoinTaskEntity items and scans them in order. Only type "4"
     * tasks whose coin_data has viewType "video/type" and a non-empty duration count. Status 2
     * clears the browse views and keeps scanning. Any other status shows a timer only if no browse
     * view exists or the current one has completed, and then the scan stops.
     */
    public final void handleRewardTaskList(String taskList) throws Throwable {
        LogUtil.logInfo(TAG, "showDefaultRewardTask success");
        if (StringUtil.isNullOrEmpty(taskList)) {
            LogUtil.logInfo(TAG, "showDefaultRewardTask taskList is empty");
            return;
        }
        // A parse failure, or any exception later in the loop, is caught below and logged, which
        // ends the scan.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            List<CoinTaskEntity> coinTaskEntityList = objectMapper.readValue(taskList,
                objectMapper.getTypeFactory().constructCollectionType(List.class, CoinTaskEntity.class));
            if (ListUtil.isEmpty(coinTaskEntityList)) {
                LogUtil.logInfo(TAG, "showDefaultRewardTask coinTask is empty");
                return;
            }
            for (int i = 0; i < coinTaskEntityList.size(); i++) {
                CoinTaskEntity coinTaskEntity = coinTaskEntityList.get(i);
                if (coinTaskEntity == null || StringUtil.isNullOrEmpty(coinTaskEntity.getTaskType())) {
                    continue;
                }

                if (!"4".equals(coinTaskEntity.getTaskType())) {
                    continue;
                }

                int taskStatus = coinTaskEntity.getTaskStatus();
                String deeplink = coinTaskEntity.getDeeplink();
                // coin_data is read from the query string of the task's deeplink. It holds JSON
                // that becomes a BaseReportModel, giving the view type, the duration and the
                // deeplink passed on to the browse view.
                String coinData = UriUtil.getQueryParameterSafe(Uri.parse(deeplink), "coin_data");
                LogUtil.logDebug(TAG, "showDefaultRewardTask deepLink:" + deeplink);
                if (!StringUtil.isNullOrEmpty(coinData)) {
                    BaseReportModel reportModel = SceneJacksonUtil.readValue(coinData, BaseReportModel.class);
                    if (reportModel != null) {
                        String viewDuration = reportModel.getViewDuration();
                        String viewType = reportModel.getViewType();
                        String deeplinkTmp = reportModel.getDeeplink();
                        LogUtil.logInfo(TAG, "showDefaultRewardTask viewDuration:"
                            + viewDuration + ",viewType:" + viewType);
                        // Tasks of another view type, or with no duration, are skipped.
                        // handleTaskList applies the same test to "content/type".
                        if (!StringUtil.isSameString("video/type", viewType)
                            || StringUtil.isNullOrEmpty(viewDuration)) {
                            continue;
                        }
                        // Status 2 removes the browse views on the main thread, and the loop goes
                        // on to the next task.
                        if (taskStatus == 2) {
                            mainHandler.post(DiscoverBannerDetailNewActivity::clearBrowseTimeViews);
                        } else {
                            // A new view is shown only if none exists for this page or the
                            // existing one has completed; otherwise this task is passed over.
                            if (BrowseTimeViewManager.getInstance().getBrowseTimeView(this) == null
                                || BrowseTimeViewManager.getInstance().isViewCompleted(this)) {
                                // A duration that does not parse becomes 0. For example, "30"
                                // gives 30 and "abc" gives 0.
                                int finalDuration = NumberUtils.parseInteger(viewDuration, 0);
                                mainHandler.post(() -> showDefaultRewardBrowseTime(finalDuration,
                                    taskStatus, coinTaskEntity, deeplinkTmp));
                                // Returns after the first shown task, so at most one browse timer
                                // is set up per list.
                                return;
                            } else {
                                LogUtil.logInfo(TAG, "showDefaultRewardTask isCountDownFinished continue");
                                continue;
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "showDefaultRewardTask readValue: throwable = " + throwable);
        }
    }

    /**
     * Runs on the main thread and always clears the browse views first. Only statuses 0 and 1 show
     * anything afterwards: 0 creates and starts a new timer, and 1 shows the view with its
     * countdown set to "0". Any other status leaves the page without a browse view.
     */
    public final void showDefaultRewardBrowseTime(int viewDuration, int taskStatus,
                                             CoinTaskEntity coinTaskEntity, String deeplink) {
        Server.coinService.get().clearAllBrowseTimeView();
        LogUtil.logInfo(TAG, "showDefaultRewardTask showDragBrowseTime:" + viewDuration);
        if (taskStatus == 0 || taskStatus == 1) {
            // Kept so that back presses can be reported against this task.
            coinTask = coinTaskEntity;
            CoinEntranceManager.reportBrowseTaskPageExposure(coinTaskEntity.getTaskId(),
                coinTaskEntity.getTaskContent());
            if (taskStatus == 0) {
                // The handler is created before the view is shown but started only after it, so
                // the view exists when counting begins.
                timerTaskHandler = new TimerTaskHandler(this, viewDuration, deeplink, viewDuration);
                Server.coinService.get().showDragBrowseTimeView(this, deeplink);
                timerTaskHandler.startTimer();
            } else {
                Server.coinService.get().showDragBrowseTimeView(this, deeplink);
                Server.coinService.get().showDragBrowseCountDown(this, "0", false);
            }
        }
    }

    /**
     * Content counterpart of handleRewardTaskList. It uses the same parsing and filtering, but
     * matches viewType "content/type", logs the raw coin_data, and passes the chosen task to
     * showDragBrowseTask. When a browse view is still running, it only logs and moves on to the
     * next task.
     */
    public final void handleTaskList(String taskList) throws Throwable {
        LogUtil.logInfo(TAG, "get taskList success");
        if (StringUtil.isNullOrEmpty(taskList)) {
            LogUtil.logInfo(TAG, "taskList is empty");
            return;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            List<CoinTaskEntity> coinTaskEntityList = objectMapper.readValue(taskList,
                objectMapper.getTypeFactory().constructCollectionType(List.class, CoinTaskEntity.class));
            if (ListUtil.isEmpty(coinTaskEntityList)) {
                LogUtil.logInfo(TAG, "taskList coinTask is empty");
                return;
            }
            for (int i = 0; i < coinTaskEntityList.size(); i++) {
                CoinTaskEntity coinTaskEntity = coinTaskEntityList.get(i);
                if (coinTaskEntity == null || StringUtil.isNullOrEmpty(coinTaskEntity.getTaskType())) {
                    continue;
                }
                if (!"4".equals(coinTaskEntity.getTaskType())) {
                    continue;
                }
                int taskStatus = coinTaskEntity.getTaskStatus();
                LogUtil.logInfo(TAG, "taskList getTaskStatus:" + taskStatus);
                String deeplink = coinTaskEntity.getDeeplink();
                String coinData = UriUtil.getQueryParameterSafe(Uri.parse(deeplink), "coin_data");
                LogUtil.logInfo(TAG, "taskList coinData:" + coinData);
                if (!StringUtil.isNullOrEmpty(coinData)) {
                    BaseReportModel reportModel = SceneJacksonUtil.readValue(coinData, BaseReportModel.class);
                    if (reportModel != null) {
                        String viewDuration = reportModel.getViewDuration();
                        String viewType = reportModel.getViewType();
                        String deepLink = reportModel.getDeeplink();
                        LogUtil.logInfo(TAG, "taskList viewDuration:"
                            + viewDuration + ",viewType:" + viewType);
                        if (!StringUtil.isSameString("content/type", viewType)
                            || StringUtil.isNullOrEmpty(viewDuration)) {
                            continue;
                        }

                        // Status 2 clears the views with a log line, and scanning continues.
                        if (taskStatus == 2) {
                            mainHandler.post(DiscoverBannerDetailNewActivity::clearBrowseTimeViewsLogged);
                        } else {
                            if (BrowseTimeViewManager.getInstance().getBrowseTimeView(this) == null
                                || BrowseTimeViewManager.getInstance().isViewCompleted(this)) {
                                // Same rule as the reward path: a non-numeric duration gives 0.
                                int viewTime = NumberUtils.parseInteger(viewDuration, 0);
                                mainHandler.post(() -> showDragBrowseTask(viewTime,
                                    taskStatus, coinTaskEntity, deepLink));
                                // Stops at the first task that gets shown.
                                return;
                            } else {
                                LogUtil.logInfo(TAG, "taskList isCountDownFinished continue");
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "taskList readValue: throwable = " + throwable);
        }
    }

    /**
     * Static so it can be posted to mainHandler as a method reference without capturing the
     * activity.
     */
    public static void clearBrowseTimeViews() {
        Server.coinService.get().clearAllBrowseTimeView();
    }

    public static void clearBrowseTimeViewsLogged() {
        LogUtil.logInfo(TAG, "taskList clearAllViews");
        clearBrowseTimeViews();
    }

    /**
     * Same flow as showDefaultRewardBrowseTime, except that the timer handler gets a fixed
     * content-task link. The browse view still shows the deeplink taken from coin_data.
     */
    public final void showDragBrowseTask(int viewDuration, int taskStatus,
        CoinTaskEntity coinTaskEntity, String deepLink) {
        clearBrowseTimeViews();
        LogUtil.logInfo(TAG, "taskList showDragBrowseTime:" + viewDuration);
        if (taskStatus == 0 || taskStatus == 1) {
            coinTask = coinTaskEntity;
            CoinEntranceManager.reportBrowseTaskPageExposure(coinTaskEntity.getTaskId(),
                coinTaskEntity.getTaskContent());
            if (taskStatus == 0) {
                timerTaskHandler = new TimerTaskHandler(this, viewDuration,
                    "hihonor://com.hihonor.magichome/remote?taskType=4&viewType=content", viewDuration);
                Server.coinService.get().showDragBrowseTimeView(this, deepLink);
                timerTaskHandler.startTimer();
            } else {
                Server.coinService.get().showDragBrowseTimeView(this, deepLink);
                Server.coinService.get().showDragBrowseCountDown(this, "0", false);
            }
        }
    }

    /**
     * Layout that setContentView inflates through data binding.
     */
    @Override
    public int getResId() {
        return R.layout.activity_discovery_banner_detail;
    }

    /**
     * Lets the instrumentation see each touch before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "CONTENT_ID==" + contentId + ";mSource==" + source
            + ";mAction=" + action
            + ";mIotHomeId=" + SecurityUtil.maskContact(homeId)
            + ",fromRewardAd=" + fromRewardAd);

        // The view model belongs to this activity. The banner id fix below must happen before
        // setSceneAndHome.
        mViewModel = new ViewModelProvider(this).get(DiscoverSceneDetailViewModel.class);
        // For example, an intent with only contentId "123" loads banner "123". An explicit
        // operation_banner_id wins even when contentId is also present.
        if (mBannerId == null && !TextUtils.isEmpty(contentId)) {
            mBannerId = contentId;
        }
        mViewModel.setSceneAndHome(mBannerId, homeId);
        // The observers are attached before the first load call below.
        observeViewModel();

        // Starting point for the load-time report sent from onSceneDetailChanged.
        loadStartTime = System.currentTimeMillis();
        // For source "iOT", the load waits for the login status. Both the success and the failure
        // callbacks end in loadSceneDetail, so the page loads either way.
        if ("iOT".equals(source)) {
            LoginManager.getInstance().getSafeLoginStatus(
                (success) -> reloadData(success), (throwable) -> mViewModel.loadSceneDetail(this));
        } else {
            mViewModel.loadSceneDetail(this);
        }
        // Passed to every scene item built in onSceneDetailChanged and disposed in onDestroy.
        // onDestroy also unregisters the IoT observer that is registered next.
        addSceneManager = new AddSceneNewManager(this);

        // 注册智能家居监听
        SimpleEventBus.registerAll(iotCapabilityObserver, "iot_capability_changed");
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView...");
        setFullWidth(R.id.HwColumnFrameLayout);
        templateSceneLayout = new TemplateSceneDetailLayout(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mBinding.rvBannerDetail.setLayoutManager(layoutManager);
        mBinding.rvBannerDetail.setAdapter(mAdapter);
        // The scroll position drives the title fade in onScrollChanged.
        mBinding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) this::onScrollChanged);
        // The blur backboards are set up only for the phone layout; the pad branch of
        // updateLayoutMode never touches them.
        if (!isPadLayout) {
            backBlurSwitch = new SimpleHnBlurSwitch(mContext, mBinding.backInitBackboard,
                new BlurParam.Builder().setDarkMode(true).build());
            shareBlurSwitch = new SimpleHnBlurSwitch(mContext, mBinding.shareDiscoverSceneInitBackboard,
                new BlurParam.Builder().setDarkMode(true).build());
            backBlurSwitch.setBlurState(true);
            shareBlurSwitch.setBlurState(true);
        }
        makeGestureNaviTransparent();
    }

    /**
     * Returns false only when the global source starts with "wdry". An empty source, or any other
     * value, allows going back to the main page.
     */
    @Override
    public boolean isSupportBackToMainPage() {
        String sceneTempSource = SourceUtil.getSource();
        return TextUtils.isEmpty(sceneTempSource) || !sceneTempSource.startsWith("wdry");
    }

    private void observeViewModel() {
        // pageState drives the failure views, dataReady toggles the progress bar, and the detail
        // drives the content build.
        mViewModel.getPageState().observe(this, this::onLoadStatusChanged);
        mViewModel.dataReady.observe(this, this::onLoadingChanged);
        mViewModel.getSceneDetail().observe(this, this::onSceneDetailChanged);
    }

    /**
     * Fades the title bar in over the first 350 px of scroll. For example, scrollY 175 gives alpha
     * 0.5; a negative value gives 0 and anything above 350 gives 1. While alpha is 0, the initial
     * title (phone) or the pad view is visible, and it is hidden otherwise.
     */
    public final void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Pages without a header background keep the title bar fully opaque, so scrolling changes
        // nothing.
        if (noBackground) {
            return;
        }
        float alpha = (float) 0;
        if (scrollY < 0) {
            alpha = 0;
        } else if (scrollY > 350) {
            alpha = 1;
        } else {
            alpha = (float) scrollY / 350;
        }
        mBinding.titleView.setAlpha(alpha);
        if (isPadLayout) {
            mBinding.padView.setVisibility(alpha <= 0 ? View.VISIBLE : View.GONE);
        } else {
            mBinding.titleViewInit.setVisibility(alpha <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * State 2 shows the load-fail hint and state 3 the content-not-exist hint; any other value
     * changes nothing here.
     */
    public final void onLoadStatusChanged(Integer pageState) {
        if (pageState == 2) {
            showContent(false);
        } else if (pageState == 3) {
            showLoadFailure();
        }
    }

    /**
     * false shows the content and hides the progress bar; true only shows the progress bar.
     */
    public final void onLoadingChanged(Boolean isLoaded) {
        if (!isLoaded) {
            showContent(true);
            LogUtil.logInfo(TAG, "isShowInnerLoading hide progressBar");
            mBinding.progressBar.setVisibility(View.GONE);
        } else {
            LogUtil.logInfo(TAG, "isShowInnerLoading show progressBar");
            mBinding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the page from a detail, and a null detail shows the load-fail hint. Otherwise it
     * rebinds the share buttons to this detail, sets up the header, turns each content part into a
     * list item in order, and sets the visibility of the share buttons.
     */
    public final void onSceneDetailChanged(DiscoverDetailVo info) {
        LogUtil.logInfo(TAG, "SceneDetailVO change...");
        if (info == null) {
            showContent(false);
            return;
        }
        // Reset before the parts are scanned, because a reloaded detail may no longer contain a
        // boutique part.
        hasBoutiqueScene = false;
        mBinding.shareDiscoverScene.setOnClickListener(v -> shareScene(info, v));
        mBinding.shareDiscoverScenePad.setOnClickListener(v -> shareScenePad(info, v));
        mBinding.shareDiscoverSceneInit.setOnClickListener(v -> shareSceneInit(info, v));
        LogUtil.logDebug(TAG, "wi:" + wi + " info.getWi:" + info.getWi());
        // currentWi combines the page's wi with the detail's wi. Every item and the exposure
        // report in onPause use it, so it must be set before the items are built.
        currentWi = ReportManager.buildFuncKey(wi, info.getWi());
        LogUtil.logDebug(TAG, "currentWi:" + currentWi);

        String backgroundPic = info.getBackgroundPic();
        // Without a background picture, the header image is hidden, the title bar stays fully
        // opaque, and the content is pushed down by the title bar's height. noBackground also
        // makes onScrollChanged return early.
        if (TextUtils.isEmpty(backgroundPic)) {
            noBackground = true;
            mBinding.imageContainer.setVisibility(View.GONE);
            mBinding.titleView.setAlpha(1);
            mBinding.titleViewInit.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mBinding.rootContent.getLayoutParams();
            // getHeight returns 0 if the title bar has not been laid out yet.
            layoutParams.topMargin = mBinding.titleView.getHeight();
            mBinding.rootContent.setLayoutParams(layoutParams);
            mBinding.tvTitle.setText(info.getTitle());
        } else {
            noBackground = false;
            updateHeader(backgroundPic, info.getTitle(), info.getDescription());
        }
        // Sub type 2 drops the list's margins, while other sub types keep the margins from the
        // layout. The sub type is also passed to rich text items.
        if (info.getSubType() == 2) {
            ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mBinding.rvBannerDetail.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mBinding.rvBannerDetail.setLayoutParams(layoutParams);
        }
        List<DiscoverDetailPartContentBo> contents = info.getContentPartDtoList();
        boolean hasIntro = false;
        if (null == itemDataList) {
            itemDataList = new ArrayList<>();
        }
        itemDataList.clear();
        // Everything below runs only when there is at least one content part.
        if (ListUtil.isNotEmpty(contents)) {
            // A first pass looks only for a rich text part (type 1). If there is none, the content
            // is shown at once; otherwise rich text items get hasIntro true.
            for (DiscoverDetailPartContentBo dcBo : contents) {
                if (dcBo.getPartType() == 1) {
                    hasIntro = true;
                    break;
                }
            }
            if (!hasIntro) {
                showContent(true);
            }
            // Parts become items in list order: type 1 is rich text, 2 a scene, 3 and 4 a card
            // list, 5 a boutique scene and 7 a template scene. Other types add nothing.
            for (DiscoverDetailPartContentBo dLBo : contents) {
                switch (dLBo.getPartType()) {
                    case 1: // 富文本
                        buildRichText(info, hasIntro, dLBo);
                        break;
                    case 2: // 场景
                        itemDataList.add(new DiscoverDetailSceneVH.ItemViewData(mContext, addSceneManager, dLBo,
                            currentWi));
                        break;
                    case 3:
                    case 4: // 卡片列表
                        buildRecommendData(dLBo);
                        break;
                    case 5: // 精品场景
                        // A boutique part hides every share button below and schedules the
                        // one-time dialog check.
                        hasBoutiqueScene = true;
                        itemDataList.add(new DiscoverDetailBoutiqueSceneVH.ItemViewData(dLBo.getSceneInfo(), currentWi,
                            action, source));
                        mBinding.headerTitle.setVisibility(View.VISIBLE);
                        mBinding.headerSubtitle.setVisibility(View.VISIBLE);
                        scheduleDorneRoDialog();
                        break;
                    case 7: // 模板场景
                        itemDataList.add(new DiscoverDetailTemplateSceneVH.ItemViewData(info, dLBo, currentWi, source,
                            templateSceneLayout));
                        mBinding.headerTitle.setVisibility(View.VISIBLE);
                        mBinding.headerSubtitle.setVisibility(View.VISIBLE);
                    default:
                        break;
                }
            }
            // The adapter receives the same list instance every time.
            mAdapter.setData(itemDataList);
            if (hasBoutiqueScene) {
                // 精品场景，标题栏的分享按钮隐藏
                mBinding.shareDiscoverScene.setVisibility(View.GONE);
                mBinding.shareDiscoverScenePad.setVisibility(View.GONE);
                mBinding.shareDiscoverSceneInit.setVisibility(View.GONE);
            } else {
                mBinding.shareDiscoverScene.setVisibility(View.VISIBLE);
                if (isPadLayout) {
                    mBinding.shareDiscoverSceneInit.setVisibility(View.GONE);
                    mBinding.shareDiscoverScenePad.setVisibility(View.VISIBLE);
                } else {
                    mBinding.shareDiscoverSceneInit.setVisibility(View.VISIBLE);
                    mBinding.shareDiscoverScenePad.setVisibility(View.GONE);
                }
            }
            // Each non-empty detail sends a report measured from the start time set in initData.
            // For example, a detail arriving 800 ms after initData reports loadingTime "800".
            if (loadStartTime > 0) {
                // 上报加载时间
                long loadTime = System.currentTimeMillis() - loadStartTime;
                LinkedHashMap<String, String> eventValues = new LinkedHashMap<>();
                eventValues.put("eventTag", "020000538");
                eventValues.put("eventDesc", "DiscoverBannerDetailLoadingTime");
                eventValues.put("bannerId",
                    StringUtil.isNullOrEmpty(mBannerId) ? "" : mBannerId);
                eventValues.put("bannerName",
                    StringUtil.isNullOrEmpty(mBannerName) ? "" : mBannerName);
                eventValues.put("pageName", DiscoverBannerDetailNewActivity.class.getSimpleName());
                eventValues.put("loadingTime", String.valueOf(loadTime));
                HAUtil.reportEventWithContext(this, eventValues);
            }
        }
    }

    /**
     * Queued on tvTitle's message queue. showDorneRoDialog checks the same guard again, because
     * the activity may finish before the queued call runs.
     */
    public final void scheduleDorneRoDialog() {
        if (dorneRoDialogShown || isFinishing() || isDestroyed()) {
            return;
        }
        mBinding.tvTitle.post(this::showDorneRoDialog);
    }

    /**
     * Calls showDorneRoForceUpdateDialog only when isIotVersionSupported returns false. The flag
     * is set either way, so the check runs only once.
     */
    public final void showDorneRoDialog() {
        if (dorneRoDialogShown || isFinishing() || isDestroyed()) {
            return;
        }
        if (!MagicHomeDorneRoManager.getInstance().isIotVersionSupported(mContext)) {
            BusinessDialogUtil.showDorneRoForceUpdateDialog(mContext);
        }
        dorneRoDialogShown = true;
    }

    /**
     * The login result is ignored; the detail is loaded either way.
     */
    private void reloadData(Boolean mLoginSuccess) {
        mViewModel.loadSceneDetail(this);
    }

    /**
     * 智能家居能力变化时刷新详情
     */
    public final IObserver<IotCapabilityChangedEvent> iotCapabilityObserver = new IObserver<IotCapabilityChangedEvent>() {
        // Registered in initData under "iot_capability_changed" and unregistered in onDestroy. The
        // null check covers an event that arrives before the view model exists.
        @Override
        public void watchedEventOccur(IotCapabilityChangedEvent event) {
            if (mViewModel != null) {
                mViewModel.reloadSceneDetail();
            }
        }
    };

    /**
     * Passes the device name, type and IoT id from the intent, along with hasIntro and the
     * detail's sub type.
     */
    private void buildRichText(DiscoverDetailVo info, boolean hasIntro, DiscoverDetailPartContentBo dLBo) {
        DiscoverDetailRichTextVH.ItemViewData itemViewData =
            new DiscoverDetailRichTextVH.ItemViewData(mContext, dLBo.getRichText(), hasIntro, currentWi,
                info.getSubType(),
                mExtraDeviceName, mExtraDeviceType, mExtraIotId);
        itemDataList.add(itemViewData);
    }

    /**
     * Card list items take the part's scene cards and its rich text.
     */
    private void buildRecommendData(DiscoverDetailPartContentBo dLBo) {
        DiscoverDetailCardListVH.ItemViewData viewData =
            new DiscoverDetailCardListVH.ItemViewData(mContext, dLBo.getSceneCardDtoList(), dLBo.getRichText(),
                currentWi);
        itemDataList.add(viewData);
    }

    /**
     * Sizes the header image to the content width with a 16:9 height and loads it with Glide,
     * falling back to the large failure image on error. The title goes into both the bar and the
     * header, and the description into the subtitle.
     */
    public final void updateHeader(String headImgUrl, String title, String dec) {
        if (TextUtils.isEmpty(headImgUrl)) {
            showContent(false);
        }
        ViewGroup.LayoutParams layoutParams = mBinding.headerView.getLayoutParams();
        layoutParams.height = getHeaderHeight();
        // rootContent's width is 0 before layout, which would give a header of zero size.
        layoutParams.width = mBinding.rootContent.getWidth();
        mBinding.headerView.setLayoutParams(layoutParams);
        Glide.with(this)
            .load(headImgUrl)
            .error(R.drawable.ic_pic_load_fail_large)
            .into(mBinding.headerView);
        mBinding.tvTitle.setText(title);
        mBinding.headerTitle.setText(title);
        mBinding.headerSubtitle.setText(dec);
    }

    private int getHeaderHeight() {
        // Integer division happens first: a width of 1080 gives 1080 / 16 = 67, and 67 * 9 = 603
        // rather than 607.5.
        return mBinding.rootContent.getWidth() / 16 * 9;
    }

    /**
     * The three share handlers differ only in their log text. Each wraps the click in
     * instrumentation enter and exit, calls exit on the early return as well, and ignores fast
     * double taps.
     */
    public final void shareScene(DiscoverDetailVo info, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.logInfo(TAG, "shareDiscoverScene fast,return");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        shareDiscoverDetail(info);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void shareScenePad(DiscoverDetailVo info, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.logInfo(TAG, "shareDiscoverScenePad fast,return");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        shareDiscoverDetail(info);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void shareSceneInit(DiscoverDetailVo info, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.logInfo(TAG, "shareDiscoverSceneInit fast,return");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        shareDiscoverDetail(info);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports the share event, then opens the detail's deeplink.
     */
    public final void shareDiscoverDetail(DiscoverDetailVo info) {
        HAUtil.reportShareBanner(info.getTitle(), info.getContentId());
        openDeeplink(info);
    }

    /**
     * Opens the deeplink in the common web view, passing a source JSON built from the content id
     * and turning share events on. An empty deeplink only logs.
     */
    public final void openDeeplink(DiscoverDetailVo info) {
        String deepLink = info.getDeeplink();
        if (TextUtils.isEmpty(deepLink)) {
            LogUtil.logError(TAG, "deeplink is null");
            return;
        }
        ARouter.getInstance().build("/webview/commonWebView")
            .withString("categoryContent", SourceUtil.buildSourceJson("tw", info.getContentId()))
            .withBoolean("isNeedWxShareEvent", true)
            .withString("url", deepLink)
            .navigation();
    }

    /**
     * Used for page state 3. Shows the content-not-exist hint and hides both the content and the
     * initial title.
     */
    public final void showLoadFailure() {
        showContentNotExist(mBinding.loadFail, this);
        mBinding.loadFail.setVisibility(View.VISIBLE);
        mBinding.rootContent.setVisibility(View.GONE);
        mBinding.titleViewInit.setVisibility(View.GONE);
    }

    /**
     * true shows the content and, on phone, the initial title unless there is no background. false
     * shows the load-fail hint and hides the content and the initial title.
     */
    public final void showContent(boolean isContent) {
        if (isContent) {
            mBinding.loadFail.setVisibility(View.GONE);
            mBinding.rootContent.setVisibility(View.VISIBLE);
            // 横屏不应该根据noBackground设置
            if (!isPadLayout) {
                mBinding.titleViewInit.setVisibility(noBackground ? View.GONE : View.VISIBLE);
            }
        } else {
            showLoadFail(mBinding.loadFail, this);
            mBinding.loadFail.setVisibility(View.VISIBLE);
            mBinding.rootContent.setVisibility(View.GONE);
            mBinding.titleViewInit.setVisibility(View.GONE);
        }
    }

    /**
     * Both hint helpers look up the icon and text inside the given view, so that view must contain
     * iv_hint_icon and tv_tip_no_signal.
     */
    public static void showContentNotExist(View loadFail, Context mContext) {
        loadFail.setVisibility(View.VISIBLE);
        AppCompatImageView ivHint = loadFail.findViewById(R.id.iv_hint_icon);
        TextView tvHintText = loadFail.findViewById(R.id.tv_tip_no_signal);
        ivHint.setImageDrawable(
            AppCompatResources.getDrawable(mContext, R.drawable.icsvg_public_photo_filled));
        tvHintText.setText(R.string.content_no_exist);
    }

    public static void showLoadFail(View loadFail, Context mContext) {
        loadFail.setVisibility(View.VISIBLE);
        AppCompatImageView ivHint = loadFail.findViewById(R.id.iv_hint_icon);
        TextView tvHintText = loadFail.findViewById(R.id.tv_tip_no_signal);
        ivHint.setImageDrawable(
            AppCompatResources.getDrawable(mContext, R.drawable.icsvg_public_wifi_deep_black));
        tvHintText.setText(R.string.scene_load_fail_try_later);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // fromRewardAd "1" takes the reward task path; any other value, including null, takes the
        // content task path.
        if (StringUtil.isSameString(fromRewardAd, "1")) {
            loadRewardTasks();
            if (!rewardToastShown) {
                ToastUtil.showToast(R.string.reward_video_default_text);
            }
            rewardToastShown = true;
        } else {
            loadContentCoinTask();
        }
        if (timerTaskHandler != null) {
            // The timer resumes only when time remains and this page's browse view exists and is
            // not completed. onPause uses the same test, so pause and resume stay paired.
            if (timerTaskHandler.getRemainingTime() > 0
                && BrowseTimeViewManager.getInstance().getBrowseTimeView(this) != null
                && !BrowseTimeViewManager.getInstance().isViewCompleted(this)) {
                resumeCoinTimer();
            }
        }
        // Reset on each resume so that onPause reports only the latest visible period.
        exposeStartTime = System.currentTimeMillis();

        // The layout mode can change between resumes, for example after folding or leaving
        // multi-window mode.
        updateLayoutMode();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void resumeCoinTimer() {
        if (timerTaskHandler != null) {
            LogUtil.logInfo(TAG, "onResume startCoinTimer:");
            timerTaskHandler.startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerTaskHandler != null) {
            if (timerTaskHandler.getRemainingTime() > 0
                && BrowseTimeViewManager.getInstance().getBrowseTimeView(this) != null
                && !BrowseTimeViewManager.getInstance().isViewCompleted(this)) {
                pauseCoinTimer();
            }
        }
        // Zero only before the first resume. For example, resuming at 10,000 ms and pausing at
        // 13,500 ms reports exposeTime "3500" to both analytics and the operation server.
        if (exposeStartTime > 0) {
            long time = System.currentTimeMillis() - exposeStartTime;
            LinkedHashMap<String, String> eventValues = new LinkedHashMap<>();
            eventValues.put("eventTag", "020000534");
            eventValues.put("eventDesc", "DiscoverBannerDetailExpose");
            eventValues.put("bannerId",
                StringUtil.isNullOrEmpty(mBannerId) ? "" : mBannerId);
            eventValues.put("bannerName",
                StringUtil.isNullOrEmpty(mBannerName) ? "" : mBannerName);
            eventValues.put("pageName", DiscoverBannerDetailNewActivity.class.getSimpleName());
            eventValues.put("exposeTime", String.valueOf(time));
            HAUtil.reportEventWithContext(this, eventValues);
            OperationReportData reportData = new OperationReportData();
            reportData.stayTime = time;
            // currentWi is null until the first detail has arrived.
            reportData.wi = currentWi;
            LogUtil.logDebug(TAG, "reportCardExposure currentWi:" + currentWi);
            OperationServerUtils.reportExposure(reportData);
        }
        if (templateSceneLayout != null) {
            templateSceneLayout.onPause();
        }
    }

    private void pauseCoinTimer() {
        if (timerTaskHandler != null) {
            LogUtil.logInfo(TAG, "onPause pauseCoinTimer:");
            timerTaskHandler.pauseTimer();
        }
    }

    /**
     * 更新布局
     */
    public final void updateLayoutMode() {
        // Tablets, and folded screens outside multi-window mode, use pad mode; everything else
        // uses phone mode. layoutMode makes a repeat call in the same mode return without changing
        // anything.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.imageContainer.getLayoutParams();
        if (SysUtil.isTablet(this) || (SysUtil.isFoldedRatio(this) && !isInMultiWindowMode())) {
            // This early return skips setLayoutParams at the end, so params are applied only on a
            // mode change.
            if (layoutMode == layoutPadMode) {
                return;
            }
            layoutMode = layoutPadMode;
            isPadLayout = true;
            mBinding.backPad.setVisibility(View.VISIBLE);
            mBinding.titleViewInit.setVisibility(View.GONE);
            mBinding.shareDiscoverScenePad.setVisibility(hasBoutiqueScene ? View.GONE : View.VISIBLE);
            mBinding.shareDiscoverScene.setVisibility(hasBoutiqueScene ? View.GONE : View.VISIBLE);
            mBinding.padView.setVisibility(View.VISIBLE);
            // Pad mode moves the image below the status bar, rounds the header corners by 24 dp,
            // and mirrors the pad back arrow for right-to-left layouts.
            params.topMargin = SysUtil.getStatusBarHeight(mContext);
            mBinding.titleView.setPaddingRelative(mBinding.titleView.getPaddingStart(),
                (int) getResources().getDimension(R.dimen.dp_48),
                mBinding.titleView.getPaddingEnd(),
                mBinding.titleView.getPaddingBottom());
            int radius = Utils.dp2px(this, 24F);
            mBinding.headerView.setCornerRadii(radius, radius, radius, radius);
            mBinding.HwColumnFrameLayout.setColumnType(0);
            if (SysUtil.isRtl()) {
                mBinding.backPad.setRotation(180f);
            }
        } else {
            if (layoutMode == layoutPhoneMode) {
                return;
            }
            layoutMode = layoutPhoneMode;
            isPadLayout = false;
            mBinding.backPad.setVisibility(View.GONE);
            mBinding.back.setVisibility(View.VISIBLE);
            // The initial title comes back only when there is a header background.
            if (!noBackground) {
                mBinding.titleViewInit.setVisibility(View.VISIBLE);
            }
            mBinding.shareDiscoverScenePad.setVisibility(View.GONE);
            mBinding.shareDiscoverScene.setVisibility(hasBoutiqueScene ? View.GONE : View.VISIBLE);
            mBinding.shareDiscoverSceneInit.setVisibility(hasBoutiqueScene ? View.GONE : View.VISIBLE);
            mBinding.padView.setVisibility(View.GONE);
            mBinding.headerView.setCornerRadii(0, 0, 0, 0);
            params.topMargin = 0;
            mBinding.titleView.setPaddingRelative(mBinding.titleView.getPaddingStart(),
                (int) getResources().getDimension(R.dimen.dp_33),
                mBinding.titleView.getPaddingEnd(),
                mBinding.titleView.getPaddingBottom());
            mBinding.HwColumnFrameLayout.setColumnType(3);
        }
        mBinding.imageContainer.setLayoutParams(params);
    }

    private void goBack() {
        // Reports the back click first. For source "iOT", the task moves to the background.
        // Otherwise the page goes back, possibly to the main page, and a "battery" source reopens
        // FloorTemplateMoreActivity; finish runs on both branches.
        HAUtil.reportViewClickWithName("010001751",
            null,
            "titlebar_back");
        if ("iOT".equals(source)) {
            moveTaskToBack(true);
        } else {
            goBackMaybeToMainPage();
            // 楼层推广页跳转
            if (!TextUtils.isEmpty(mSceneFrom) && TextUtils.equals(mSceneFrom, "battery")) {
                // The floor values are sent back under the same keys this activity received them
                // with, plus wi and the source as "from".
                Intent intent = new Intent(mContext, FloorTemplateMoreActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("floor_template_more_title", mFloorTemplateMoreTitle);
                intent.putExtra("floor_template_type", mFloorTemplateType);
                intent.putExtra("operation_id", mOperationId);
                intent.putExtra("floor_id", mFloorId);
                intent.putExtra("wi", wi);
                intent.putExtra("from", mSceneFrom);
                intent.putExtra("code", mCode);
                IntentHelper.startActivitySafe(mContext, intent, TAG);
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // EventBus registration is skipped for the package variant. onDestroy checks the same
        // condition, so unregister happens only after a register.
        if (false==(PackageUtils.isPackageVariant())) {
            EventBus.getDefault().register(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy...");
        // 关闭计时
        if (timerTaskHandler != null) {
            // The handler is released and nulled, and the drag browse view cleared, only when a
            // timer was created.
            timerTaskHandler.releaseTimer();
            timerTaskHandler = null;
            Server.coinService.get().clearDragBrowseTimeView(this);
        }
        coinTask = null;
        // 注销智能家居监听
        SimpleEventBus.unregisterAll(iotCapabilityObserver, "iot_capability_changed");
        // addSceneManager is created in initData, so this line relies on initData having run.
        addSceneManager.disposeScene();
        if (false==(PackageUtils.isPackageVariant())) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; opens the home page with CLEAR_TOP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Jump2HomeEvent jump2HomeEvent) {
        LogUtil.logInfo(TAG, "onEvent, Jump2HomeEvent event");
        ARouter.getInstance()
            .build("/HomePage/main")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(this);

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
    public void setContentView() {
        // Sets mBinding. Every other method that touches views depends on this having run first.
        mBinding = DataBindingUtil.setContentView(this, getResId());
        mBinding.setLifecycleOwner(this);
    }

    @Override
    public void handlePermission() {
        // Called through the PermissionHelper interface to start the permission check and location
        // lookup.
        if (locationHelper != null) {
            locationHelper.checkAndLocate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logDebug(TAG, " onRequestPermissionsResult");
        if (locationHelper != null) {
            locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onLocation(Location location) {
        LogUtil.logDebug(TAG, " setLocation");
        // Forwards a fix to the fragment tagged gps_fragment when it is a location handler;
        // otherwise the fix is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("gps_fragment");
        if (fragment instanceof SceneLocationHelper.LocationHandler) {
            ((SceneLocationHelper.LocationHandler) fragment).onLocation(location);
        }
    }

    public SceneLocationHelper getLocationHelper() {
        return locationHelper;
    }

    public void setLocationHelper(SceneLocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(@NonNull View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Any of the three back buttons leads to goBack; other ids do nothing here.
        if (id == R.id.back_pad || id == R.id.back || id == R.id.back_init) {
            goBack();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // A back click is reported for the coin task being shown. Then source "iOT" sends the task
        // to the background and finishes, and other sources use the default back behaviour.
        if (coinTask != null) {
            CoinEntranceManager.reportBrowseTaskClickBack(coinTask.getTaskId(), coinTask.getTaskContent());
        }
        if ("iOT".equals(source)) {
            moveTaskToBack(true);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
