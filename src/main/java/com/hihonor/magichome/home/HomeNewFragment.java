/*
 * Drives the home screen fragment: it inflates a data-bound layout, builds one or two sub-tabs in
 * a ViewPager2, and hands one shared Params object to five processors that own the toolbar,
 * dialogs, notices and network views. Lifecycle callbacks drive the rest. initView wires the
 * pull-to-refresh layout, NPS entry and floating views; initData creates the view model,
 * observers, operation views and event-bus subscriptions; onResume re-checks permission cards and
 * restarts router discovery, and onStop stops it. Router discovery runs on RxJava io threads and
 * posts its card changes back through mainHandler, with shownRouterIds and currentRouter as the
 * shared state that suppresses repeats. Gray skin state lives in grayEnabled plus stored start and
 * end times, and a delayed task on the same handler undoes it; onDestroy clears that handler's
 * queue.
 */
package com.hihonor.magichome.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.hm.skin.gray.SkinGrayManager;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.HomePageDeviceStopScanEvent;
import com.hihonor.magichome.SimpleEventBus.events.MsgCardHideLabRouterEvent;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.SimpleEventBus.events.ThirdAudioDeviceEvent;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.bottomtab.BottomTabManager;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.databinding.FragmentNewHomeBinding;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.helper.AppBarLayoutUtils;
import com.hihonor.magichome.home.helper.HomeNewFragmentPagerAdapter;
import com.hihonor.magichome.home.homepage.homedialog.main.HomeDialogEventProcessor;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeProcessor;
import com.hihonor.magichome.home.processor.DomesticHomeViewBinding;
import com.hihonor.magichome.home.processor.HomeDialogProcessor;
import com.hihonor.magichome.home.processor.HomeNetWorkProcessor;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.home.processor.ToolBarProcessor;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.space.HomeSpaceFragment;
import com.hihonor.magichome.home.usual.HomeUsualFragment;
import com.hihonor.magichome.homemanager.FloatOperationManager;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomepageGrayEntity;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.mvvm.MainViewModel;
import com.hihonor.magichome.nps.bean.ExtraInfo;
import com.hihonor.magichome.nps.bean.NpsModel;
import com.hihonor.magichome.nps.npsNotice.NpsNoticeMsgReceiver;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.pluginmanager.utils.DeviceInfoParamUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
import com.hihonor.magichome.scene.simpleEventBus.PluginDownloadDialogEvent;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.view.BrowseTimeViewManager;
import com.hihonor.magichome.view.EarnCoinsManager;
import com.hihonor.magichome.widget.refresh.HiRefreshHeader;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.operation.template.templateFifteen.view.FloorTemplateFifteenVH;
import com.hihonor.operation.template.templateFloatingBall.FloatingBallManager;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qihoo360.loader2.PMF;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Acts as the bridge object for its sub-tab fragments: they hand in Boolean suppliers through the
 * setters and read the view model, brief info and bottom-bar height LiveData back. As an IObserver
 * it receives the scene, stop-scan, hide-router and plugin-dialog events registered in initData.
 */
@NBSInstrumented
public class HomeNewFragment
        extends BaseFragment
        implements HomeWithSubFragmentBridge, IObserver<BaseEvent> {
    private static final String TAG = "HomeNewFragment";

    // Marks "no current router" in the discovery stream
    public static final LabDeviceEntity PLACEHOLDER_ROUTER = new LabDeviceEntity();

    /**
     * Set from SystemClock.elapsedRealtime in onCreate; reportStayTime subtracts it from the
     * pager's first-bind value to get the load duration reported for the main page.
     */
    public long createTime;

    /**
     * Start of the current visible stretch, reset in each onResume and used by onPause for the
     * exposure and exit-page durations.
     */
    public long pageStartTime;

    /**
     * Looked up in the activity's view tree in initView rather than in this fragment's binding, so
     * graying it affects the activity-level bar; onPause removes that gray and onResume restores
     * it when grayEnabled is set.
     */
    public View navTabBar;
    /**
     * grayStartTime and grayEndTime are epoch milliseconds read from preferences in loadGrayState;
     * grayEnabled is the live flag written by applyGrayEntity, loadGrayState and
     * resetGrayStateDelayed and read by onPause and onResume.
     */
    public boolean grayEnabled = false;
    public long grayEndTime = 0L;
    public long grayStartTime = 0L;

    /**
     * Fetched in initData; showNotificationCards, watchedEventOccur and onResume use it, so it is
     * null until initData has run.
     */
    public NotificationManager notificationManager;
    /**
     * Router whose discovery was last started; onRouterResolved skips a restart when the newly
     * resolved router has the same node id.
     */
    public LabDeviceEntity currentRouter;

    /**
     * Created in setupTabs with one or two page classes; onResume reads its first-bind time and
     * onDestroy resets its bind count.
     */
    public HomeNewFragmentPagerAdapter pagerAdapter;
    /**
     * Each processor receives the same Params in initData; noticeProcessor is the one every tips
     * card in this class goes through, selected by an int card kind.
     */
    public final ToolBarProcessor toolBarProcessor = new ToolBarProcessor();
    public final HomeDialogProcessor dialogProcessor = new HomeDialogProcessor();
    public final HomeDialogEventProcessor dialogEventProcessor = new HomeDialogEventProcessor();
    public final HomeNoticeProcessor noticeProcessor = new HomeNoticeProcessor();
    public final HomeNetWorkProcessor networkProcessor = new HomeNetWorkProcessor();

    /**
     * Inflated in onCreateView and read by most methods here, so the methods that touch it are
     * only valid between onCreateView and onDestroyView.
     */
    public FragmentNewHomeBinding binding;
    public HomeNewViewModel viewModel;
    /**
     * Tab exposure bookkeeping: pageChangeCallback reports the time elapsed since tabStartTime on
     * each switch and restarts it, and onPause reports the open tab's time, using isFirstTabShown
     * to pick which event.
     */
    public long tabStartTime;
    public boolean isFirstTabShown = true;
    public int currentTab;
    /**
     * Guards the one-time observer on the pager's first-bind time in onResume; onDestroy resets it
     * to 0.
     */
    public int resumeCount = 0;
    /**
     * Last main-page span count used for the wallpaper; onConfigurationChanged compares the new
     * count with it to decide whether to redo the background.
     */
    public int spanCount;
    public int orientation;

    /**
     * Alias of binding.swipeLayout set in initView; finishRefresh closes it and resets the header
     * once loading ends.
     */
    public SmartRefreshLayout refreshLayout;
    public HiRefreshHeader refreshHeader;

    /**
     * initTabOperation reuses tabOperationView if it already exists, while initFloatBallOperation
     * creates a new floatOperationView on each call.
     */
    public OperationLinearView tabOperationView;
    public OperationLinearView floatOperationView;

    /**
     * Main-looper handler that moves card updates off background callbacks and schedules the gray
     * reset; onDestroy removes all its pending messages.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wrapped by networkStateObserver below, which receives the bus's network-change events while
     * registered.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only a validated Wi-Fi network restarts router discovery; cellular or unvalidated
            // changes are ignored, and startRouterDiscover still checks resume state, permission
            // and login.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.info(TAG, "onCapabilitiesChanged: WIFI!");
                startRouterDiscover();
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.info(TAG, "startDiscovery: lost network");
            // Losing a network hides the router card through the handler, so the view change
            // happens on the main thread.
            hideDeviceCardDelayed();
        }
    };
    /**
     * Registered in initData via registerNetworkEvents and unregistered in onDestroy.
     */
    public IObserver<NetworkStateChangedEvent> networkStateObserver = new NetworkStateChangedObserver(networkCallback);

    /**
     * Both set in initView; npsDeleteView comes from the activity's view tree through
     * findViewById, so it is null when that id is absent.
     */
    @Nullable
    public LinearLayout npsContainer;
    @Nullable
    public HwImageView npsDeleteView;

    /**
     * Held in a field so the same instance can be removed in onDestroyView.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = HomeNewFragment::onAppBarOffsetChanged;

    /**
     * Receives the pager's first-bind time; for example, createTime 1000 and a first bind at 1800
     * report a main-page load of 800.
     */
    public final void reportStayTime(Long aLong) {
        HAOpsUtil.reportPageLoadDuration("main", aLong - createTime);
    }

    /**
     * Reduces a discovered device to at most one router card. It drops null input, failed
     * conversions, empty node ids, node ids already shown, devices that checkDeviceExists(1, ...)
     * reports, and calls made while the fragment is not resumed. Only after all of these pass is
     * the node id remembered and the card text set before the show is posted.
     */
    private void handleDeviceFound(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.info(TAG, "handleOnDeviceFound fail: null deviceInfo");
            return;
        }

        LabDeviceEntity routerEntity = LabDevManager.getInstance().convertNetDeviceToEntity(deviceInfo);
        if (routerEntity == null) {
            LogUtil.info(TAG, "handleOnDeviceFound fail: null routerEntity");
            return;
        }

        if (TextUtils.isEmpty(routerEntity.nodeId)) {
            LogUtil.info(TAG, "handleOnDeviceFound fail: null nodeId");
            return;
        }

        // shownRouterIds only grows in this class, so a given node id raises the card at most once
        // for this fragment instance.
        if (shownRouterIds.contains(routerEntity.nodeId)) {
            LogUtil.info(TAG, "handleOnDeviceFound fail: already show");
            return;
        }

        if (LabDevManager.getInstance().checkDeviceExists(1, routerEntity.nodeId)) {
            LogUtil.info(TAG, "handleOnDeviceFound success: exist delete router");
            return;
        }

        // The resumed check sits before shownRouterIds.add, so a device found while the fragment
        // is in the background is not marked as shown and can still produce a card later.
        if (!isResumed()) {
            LogUtil.info(TAG, "handleOnDeviceFound return: resumed false");
            return;
        }

        shownRouterIds.add(routerEntity.nodeId);
        noticeProcessor.setCardText(routerEntity.showName);
        // The text is set before the post so the card shows this router's name; posting keeps the
        // show on the main looper whatever thread reported the device.
        mainHandler.post(this::showPendingRouterCard);
    }

    /**
     * hideDeviceCard passes the same kind 8 to hideCardIfMatches, pairing the two.
     */
    public final void showPendingRouterCard() {
        noticeProcessor.showTipsCard(8);
    }

    public final void hideDeviceCard() {
        noticeProcessor.hideCardIfMatches(8);
    }

    /**
     * Moves the NPS questionnaire switch into a per-user preference keyed by user id. If the user
     * has no stored value, a locally stored status is copied over and then blanked, or "true" is
     * stored when none exists; either way the chosen value is reported once. An existing per-user
     * value is only logged, and nothing happens when logged out or when the user id is empty.
     */
    public final void uploadNpsStatus() {
        if (LoginManager.getInstance().isLogin()) {
            String userId = LoginManager.getInstance().getUserId();
            if (StringUtil.isEmpty(userId)) {
                LogUtil.info(TAG, "uploadUserNpsStatus -- userId is null");
                return;
            }
            String npsStatus = PrefManager.getStringByKeyOrEmpty(getContext(), userId);
            if (StringUtil.isEmpty(npsStatus)) {
                String localNpsStatus = PrefManager.getString(getContext(), PrefType.PREF_NPS_LOCAL_STATUS);
                LogUtil.info(TAG, SecurityUtil.anonymize(userId) + " NPS local status is -" + localNpsStatus);
                if (StringUtil.isEmpty(localNpsStatus)) {
                    PrefManager.saveUserNpsString(getContext(), userId, "true");
                    reportQuestionnaireSwitch("true");
                } else {
                    PrefManager.saveUserNpsString(getContext(), userId, localNpsStatus);
                    // Blanking the local status after copying means the next user without a stored
                    // value gets "true" instead of inheriting this status.
                    PrefManager.putString(getContext(), PrefType.PREF_NPS_LOCAL_STATUS, "");
                    reportQuestionnaireSwitch(localNpsStatus);
                }
            } else {
                LogUtil.info(TAG, SecurityUtil.anonymize(userId) + " NPS switch status is -" + npsStatus);
            }
        }
    }

    /**
     * Builds an ordered map so the event fields come before the public data merged from HAUtil;
     * everything is skipped when HA reporting is off.
     */
    public final void reportQuestionnaireSwitch(String isOpen) {
        if (HAUtil.isHaReportEnabled()) {
            LinkedHashMap<String, String> linkedMap = new LinkedHashMap<>();
            linkedMap.put("eventTag", "020000808");
            linkedMap.put("eventDesc", "UserExperienceQuestionnaire");
            linkedMap.put("userQuestionnaireSwitch", isOpen);
            linkedMap.putAll(HAUtil.getPublicDataMap(getContext()));
            HAUtil.reportCommonEvent(linkedMap);
        }
    }

    /**
     * Observer of notificationEnabled. Without permission it offers the open-notification card.
     * With permission, at least 10 active notifications and the set-message button never clicked,
     * it offers the set-notification card. Each card is throttled by its own stored show time.
     */
    public final void showNotificationCards(boolean hasPermission) {
        int notiCount = 0;
        // A failure reading the active notifications leaves the count at 0, which only suppresses
        // the set-notification branch.
        try {
            notiCount = notificationManager.getActiveNotifications().length;
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        if (!hasPermission) {
            // 7天展示一次
            long openNotificationTipsShowTime = PrefManager.getLong(requireContext(), PrefType.PREF_NOTIFICATION_TIPS_CARD_SHOW_TIME);
            long currentTimeMillis = System.currentTimeMillis();
            // toDays truncates, so the count exceeds 7 only after eight whole days: 7 days 23
            // hours gives 7 and no card, 8 days gives 8 and the card is posted. A stored time of 0
            // gives a very large count, so the card shows.
            long openNotificationTipsShowDays =
                    TimeUnit.MILLISECONDS.toDays(currentTimeMillis - openNotificationTipsShowTime);
            if (openNotificationTipsShowDays > 7) {
                LogUtil.info(TAG, "show open notification card");
                mainHandler.post(this::showOpenNotificationCard);
            }
        } else {
            if (notiCount >= 10
                    && !PrefManager.getBoolean(requireContext(),
                    PrefType.PREF_IS_CLICK_NOTIFICATION_MESSAGE_SET_BUTTON)) {
                // 7天展示一次
                long setNotificationMessageTipsShowTime = PrefManager.getLong(requireContext(),
                        PrefType.PREF_NOTIFICATION_MESSAGE_SET_TIPS_CARD_SHOW_TIME);
                long currentTimeMillis = System.currentTimeMillis();
                long setNotificationMessageTipsShowDays =
                        TimeUnit.MILLISECONDS.toDays(currentTimeMillis - setNotificationMessageTipsShowTime);
                if (setNotificationMessageTipsShowDays > 7) {
                    LogUtil.info(TAG, "show set notification message card");
                    mainHandler.post(this::showSetNotificationCard);
                }
            }
        }
    }

    /**
     * Defers the wallpaper and margin setup to a layout callback on swipeLayout; called from
     * initView and again from onConfigurationChanged when the span count changes.
     */
    private void setupSwipeLayout() {
        if (binding == null) {
            LogUtil.info(TAG, "adapterStatusBarAndSetBackground: null binding");
            return;
        }
        ViewUtils.observeLayout(binding.swipeLayout, this::applyWallpaperBackground);
    }

    /**
     * Adds a status-bar-height top margin to swipeLayout and paints the background on its parent,
     * choosing the image by span count and dark mode: 4 picks the fold pair, 6 the pad pair and
     * any other count the phone pair. No background is set if the layout has no parent.
     */
    public final void applyWallpaperBackground(View view) {
        ViewUtils.updateMargins(binding.swipeLayout, this::applyTopMargin); // 状态栏
        LogUtil.info(TAG, "adapterStatusBarAndSetBackground: set status bar");
        View parent = (View) binding.swipeLayout.getParent();
        if (parent == null) {
            return;
        }
        // spanCount is stored here, inside the layout callback, so a later configuration change
        // with the same count skips another background pass.
        spanCount = RasterizedUI.getInstance().getMainPageSpanCount();
        boolean darkMode = SysUtil.isDarkMode(requireContext());
        int resId = R.mipmap.home_wallpaper_phone_light;
        switch (spanCount) {
            case 4 -> resId = darkMode ? R.mipmap.home_wallpaper_fold_dark : R.mipmap.home_wallpaper_fold_light;
            case 6 -> resId = darkMode ? R.mipmap.home_wallpaper_pad_dark : R.mipmap.home_wallpaper_pad_light;
            default -> resId = darkMode ? R.mipmap.home_wallpaper_phone_dark : R.mipmap.home_wallpaper_phone_light;
        }
        parent.setBackground(ContextCompat.getDrawable(requireContext(), resId));
        LogUtil.info(TAG, "adapterStatusBarAndSetBackground: set background "
                + resId + " mainPageSpanCount:" + spanCount + " isDarkMode:" + darkMode);
    }

    public final void applyTopMargin(ViewGroup.MarginLayoutParams params) {
        params.topMargin = SysUtil.getStatusBarHeight(getContext());
    }

    /**
     * Tells the bottom tab manager whether tab 0's app bar is fully collapsed. That is true only
     * when the absolute offset equals the total scroll range, for example an offset of -240 with a
     * range of 240.
     */
    public static void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        BottomTabManager.getInstance().handleScrollStatus(0, Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange(), true);
    }

    /**
     * Dismiss-listener body: detaches the dialog-close observer so a dismissed dialog stops
     * reacting to later close events.
     */
    public static void removeDialogObserver(Observer observer, DialogInterface dialogInterface) {
        FloorTemplateFifteenVH.getDialogCloseLiveData().removeObserver(observer);
    }

    /**
     * Observer of the activity's login state that tags HA reports with the user id on login; a
     * logout value does nothing here.
     */
    public static void reportLoginUser(Boolean isLogin) {
        if (isLogin) {
            HAUtil.setUpid(LoginManager.getInstance().getUserId());
        }
    }

    /**
     * Runs on each change of the view model's login state. The app bar is reset and the message
     * checks re-run in both cases. A login then starts router discovery and adds the family-space
     * entry when the service is present, while a logout clears the family-space and notice
     * containers.
     */
    private void refreshHomeContent(Boolean isLogin) {
        AppBarLayoutUtils.resetAppBarOffset(binding.appBar);
        viewModel.checkThirdAppMsg();
        viewModel.tryUpdateSceneExecuteMsg();
        if (isLogin) {
            startRouterDiscover();
            KExt.ifPresent(IFamilySpaceService.get(), this::addFamilySpaceTips);
        } else {
            binding.familySpaceTipsContainer.removeAllViews();
            binding.noticeCardContainer.removeAllViews();
        }
    }

    /**
     * Called with the service from IFamilySpaceService.get() through KExt.ifPresent in
     * refreshHomeContent.
     */
    public final void addFamilySpaceTips(IFamilySpaceService familySpaceService) {
        familySpaceService.getParentHelperService().addParentHelperEntry(requireContext(), binding.familySpaceTipsContainer);
    }

    /**
     * Restarts discovery when the activity's planAccepted value turns true; false values are
     * ignored.
     */
    private void onPlanAccepted(Boolean isAccepted) {
        if (isAccepted) {
            startRouterDiscover();
        }
    }

    /**
     * Posted by applyGrayEntity and loadGrayState for the moment the gray period ends; it clears
     * the gray on the root view, the activity nav bar and the toolbar.
     */
    public final void resetGrayStateDelayed() {
        grayEnabled = false;
        SkinGrayManager.getInstance().setViewGray(binding.getRoot(), grayEnabled);
        SkinGrayManager.getInstance().setViewGray(navTabBar, grayEnabled);
        toolBarProcessor.setNeedSkinGray(grayEnabled);
    }

    /**
     * Loading-state observer: the value is ignored, and the refresh layout is closed only if it is
     * currently refreshing, so loads not started by a pull leave it alone.
     */
    public final void finishRefresh(Object o) {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            LogUtil.info(TAG, "smartRefreshLayout finishRefresh");
            refreshLayout.finishRefresh();
            refreshHeader.reset();
        }
    }

    public final void onWatchedRefresh(Boolean aBoolean) {
        hideDeviceCardDelayed();
    }

    /**
     * Reports through callback only when both lab switches are on: switch 0 is queried first, and
     * switch 1 only if switch 0 returned true. If switch 0 is false or either query fails,
     * callback is never invoked, so callers must not wait on it.
     */
    public final void checkLabDeviceEnabled(DeviceCallback<Boolean> callback) {
        LabDevManager.getInstance().notifyDeviceDiscoverResult(0, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isEnable) {
                if (isEnable) {
                    LabDevManager.getInstance().notifyDeviceDiscoverResult(1, new DeviceCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean isEnable1) {
                            LogUtil.info(TAG, "isLabNetDevManagerEnable switch = " + isEnable1);
                            callback.onSuccess(isEnable1);
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {

                        }
                    });
                } else {
                    LogUtil.info(TAG, "isLabDevManagerEnable switch = false");
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {

            }
        });
    }

    /**
     * Supplies the activity's bottom-bar height LiveData to sub-fragments; returns null when the
     * activity view model is not a MainViewModel, which getBottomBarHeight treats as 0.
     */
    @Override
    public LiveData<Integer> getCountLiveData() {
        ViewModel activityViewModel = getActivityViewModel();
        if (activityViewModel instanceof MainViewModel) {
            return ((MainViewModel) activityViewModel).bottomBarHeight;
        }
        return null;
    }

    /**
     * Registered as tab 0's refresh callback in initView; index is ignored. The app bar expands
     * with animation first, and the scroll to top and auto refresh run 100 ms later.
     */
    public final void expandAndScrollToTop(int index) {
        LogUtil.info(TAG, "HomeNewFragment scrollToTop.");
        binding.appBar.setExpanded(true, true);
        mainHandler.postDelayed(this::autoRefreshAfterScroll, 100);
    }

    /**
     * Only the first sub-tab shows the floating operation view; any other index hides it.
     */
    @Override
    public void selectTab(int index) {
        if (index == 0) {
            FloatOperationManager.showFloatView(binding.floatOperation);
        } else {
            FloatOperationManager.hideFloatView(binding.floatOperation);
        }
    }

    /**
     * Re-syncs the tab gray state when a sub-fragment asks for a content refresh.
     */
    @Override
    public void refreshContent() {
        syncGrayState();
    }

    /**
     * Returning false leaves scroll handling to the caller.
     */
    @Override
    public boolean handleScroll(RecyclerView recyclerView, int dx, int dy) {
        return false;
    }

    /**
     * The setters map onto fields by position: the editable supplier feeds usualTabEnabled (tab 0)
     * and the drag-enabled supplier feeds spaceTabEnabled (tab 1), and isCurrentTabGray reads
     * both.
     */
    @Override
    public void setEditableSupplier(Supplier<Boolean> supplier) {
        usualTabEnabled = supplier;
    }

    @Override
    public void setDragEnabledSupplier(Supplier<Boolean> supplier) {
        spaceTabEnabled = supplier;
    }

    /**
     * Set only through the bridge setters, so each stays null until a sub-fragment registers its
     * supplier.
     */
    public Supplier<Boolean> tabReadySupplier;
    public Supplier<Boolean> tabRedDotSupplier;
    public Supplier<Boolean> usualTabEnabled;
    public Supplier<Boolean> spaceTabEnabled;

    /**
     * Each of the three LiveData sources funnels into updateFloatOperationVisibility; the
     * observers are tied to the view lifecycle and are also removed explicitly in
     * removeAllObservers.
     */
    private void observeFloatingViews() {
        FloatOperationManager.getFloatShowLiveData().observe(getViewLifecycleOwner(), this::onFloatOperationChanged);
        EarnCoinsManager.getInstance().visibleLiveData.observe(getViewLifecycleOwner(), this::onEarnCoinsChanged);
        BrowseTimeViewManager.getInstance().hasViewsLiveData.observe(getViewLifecycleOwner(), this::onBrowseTimeChanged);
    }

    @Override
    public void setRefreshEnabledSupplier(Supplier<Boolean> supplier) {
        tabReadySupplier = supplier;
    }

    @Override
    public void setScrollEnabledSupplier(Supplier<Boolean> supplier) {
        tabRedDotSupplier = supplier;
    }

    @Override
    public HomeNewViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Returns the supplier value for the visible page: tab 0 reads usualTabEnabled and tab 1 reads
     * spaceTabEnabled. A missing supplier, a null result or any other page index yields false.
     */
    public final boolean isCurrentTabGray() {
        boolean tabGrayEnabled = false;
        int tab = binding.viewPager.getCurrentItem();
        if (tab == 0) {
            if (usualTabEnabled != null) {
                Boolean enabled = usualTabEnabled.get();
                if (enabled != null) {
                    tabGrayEnabled = enabled;
                }
            }
        } else if (tab == 1) {
            if (spaceTabEnabled != null) {
                Boolean enabled = spaceTabEnabled.get();
                if (enabled != null) {
                    tabGrayEnabled = enabled;
                }
            }
        }
        return tabGrayEnabled;
    }

    /**
     * Skipped while the fragment is hidden or its menu is not visible, so a background home page
     * does not overwrite the activity's sub-tab state.
     */
    private void syncGrayState() {
        if (isHidden() || !isMenuVisible()) {
            return;
        }
        KExt.ifPresent((MainViewModel) getActivityViewModel(), this::pushTabGrayState);
    }

    /**
     * Publishes the inverse of isCurrentTabGray into subTabState and writes only when the value
     * differs, so observers are not notified again with the same value. For example, a supplier
     * value of true gives false, and if subTabState already holds false nothing is set.
     */
    public final void pushTabGrayState(MainViewModel viewModel) {
        boolean grayState = !isCurrentTabGray();
        Boolean grayFlag = viewModel.subTabState.getValue();
        if (grayFlag == null || grayFlag != grayState) {
            viewModel.subTabState.setValue(grayState);
        }
    }

    @Override
    public HomeBriefInfo getBriefInfo() {
        return toolBarProcessor.getCurrentHomeInfo();
    }

    /**
     * Returns the swipe layout rather than the binding's root view.
     */
    @NonNull
    @Override
    public View getView2() {
        return binding.swipeLayout;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Needs binding, getViewLifecycleOwner and the activity, so it must run after the view exists.
     * The view model is created first because the observers and reloadHomeList below use it.
     */
    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(HomeNewViewModel.class);
        // The interaction repo is attached after the view model is obtained, and each call
        // replaces any previous repo.
        viewModel.deviceInteractionRepo = new DeviceInteractionRepo(requireActivity());
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::finishRefresh);
        viewModel.getLoginState().observe(getViewLifecycleOwner(), this::refreshHomeContent);
        viewModel.reloadHomeList();
        loadGrayState();
        MainViewModel activityViewModel = (MainViewModel) getActivityViewModel();
        if (activityViewModel != null) {
            // These two observers use the fragment, not its view, as lifecycle owner, so they
            // follow the fragment's lifetime.
            activityViewModel.loginStateLiveData.observe(this, HomeNewFragment::reportLoginUser);
            activityViewModel.planAccepted.observe(this, this::onPlanAccepted);
        }

        // One Params object carries the fragment, activity, lifecycle owner and wrapped binding to
        // all five processors, so they share the same view references.
        HomeViewProcessor.Params params = new HomeViewProcessor.Params();
        params.fragment = this;
        params.activity = requireActivity();
        params.lifecycleOwner = getViewLifecycleOwner();
        params.viewModelStoreOwner = this;
        params.binding = new DomesticHomeViewBinding(binding);
        toolBarProcessor.bind(params);
        dialogProcessor.bind(params);
        dialogEventProcessor.bind(params);
        noticeProcessor.bind(params);
        networkProcessor.bind(params);

        KExt.ifPresent((MainViewModel) getActivityViewModel(), model -> observeTabSelection(model));

        // Reports the system notification state: bizValue is "1" when notifications are enabled
        // and "2" otherwise, sent on an io thread with the outcome only logged.
        notificationManager = requireContext().getSystemService(NotificationManager.class);
        UploadRequestBean systemShowRequest = new UploadRequestBean();
        systemShowRequest.setBizId("systemShow");
        systemShowRequest.setBizType("5");
        List<String> content = new ArrayList<>();
        content.add("0");
        systemShowRequest.setContent(content);
        systemShowRequest.setBizValue(notificationManager.areNotificationsEnabled() ? "1" : "2");
        ConfigRepository.getInstance()
                .uploadConfig(systemShowRequest)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        jsonObject -> HomeNewFragment.logUploadResponse(jsonObject),
                        throwable -> HomeNewFragment.logUploadError(throwable)
                );

        if (activityViewModel != null) {
            activityViewModel.notificationEnabled
                    .observe(getViewLifecycleOwner(), this::showNotificationCards);

            activityViewModel.showPermissionTipsCard.observe(getViewLifecycleOwner(),
                    this::showPermissionTipsCard);

            activityViewModel.showRecommendServiceCard.observe(getViewLifecycleOwner(),
                    this::showRecommendServiceCard);
        }

        // 各种事件监听
        SimpleEventBus.registerAll(this,
                "EVENT_CREATE_SCENE",
                "EVENT_TYPE_HOME_PAGE_DEVICE_STOP_SCAN",
                "EVENT_TYPE_HOME_PAGE_HIDE_LAB_ROUTER",
                "event_type_show_plugin_download_dialog");

        // Reads the stored questionnaire JSON and captures the URL from its extra info for the NPS
        // click. A missing model or missing extra info leaves it null, and onNpsClicked then falls
        // back to the receiver's URL.
        MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE);
        LogUtil.debug(TAG, "questionnaire :" + mmkv.getString("questionnaire", ""));
        String urlExtraInfo;
        NpsModel npsModel = GsonUtil.fromJson5(
                mmkv.getString("questionnaire", ""), NpsModel.class);
        String url = null;
        if (npsModel == null) {
            urlExtraInfo = null;
        } else {
            ExtraInfo extraInfo = GsonUtil.fromJson5(npsModel.getExtraInfo(), ExtraInfo.class);
            LogUtil.debug(TAG, "getExtraInfo :" + npsModel.getExtraInfo());
            if (extraInfo != null) {
                url = extraInfo.getUrl();
            }
            urlExtraInfo = url;
        }
        // urlExtraInfo is assigned exactly once on each branch, so the lambda can capture it as
        // effectively final.
        binding.linearNps.setOnClickListener(view -> onNpsClicked(urlExtraInfo, view));
        ViewUtils.setClickAction(npsDeleteView, view -> onNpsDeleteClicked(view));

        // Order at the end: the gray and router-card observers, then the three operation loaders,
        // then network event registration.
        viewModel.homepageGray.observe(getViewLifecycleOwner(), this::applyGrayEntity);
        viewModel.getHideRouterCardLiveData().observe(getViewLifecycleOwner(), this::onWatchedRefresh);
        initOperationDialog();
        initTabOperation();
        initFloatBallOperation();
        registerNetworkEvents();
    }

    /**
     * Applies the server gray config. A null entity only re-grays when the stored window covers
     * the current time. Otherwise the toggle is applied to the root, nav bar and toolbar, the
     * stored window is widened from all listed periods, and when gray is on a reset is scheduled
     * for the latest end.
     */
    public final void applyGrayEntity(HomepageGrayEntity grayEntity) {
        if (grayEntity == null) {
            if (grayEndTime > System.currentTimeMillis() && grayStartTime < System.currentTimeMillis()) {
                grayEnabled = true;
                SkinGrayManager.getInstance().setViewGray(binding.getRoot(), grayEnabled);
                SkinGrayManager.getInstance().setViewGray(navTabBar, grayEnabled);
            }
            return;
        }
        grayEnabled = grayEntity.grayToggle;
        SkinGrayManager.getInstance().setViewGray(binding.getRoot(), grayEnabled);
        SkinGrayManager.getInstance().setViewGray(navTabBar, grayEnabled);
        toolBarProcessor.setNeedSkinGray(grayEnabled);
        if (grayEntity.getHomepageGrayedList() == null || grayEntity.getHomepageGrayedList().isEmpty()) {
            return;
        }
        // Example: periods 100..300 and 200..500 give startTime 100 and endTime 500. The end is
        // stored only if it is later than grayEndTime; the start only if it is nonzero, a stored
        // start already exists (> 0) and the new one is earlier.
        long startTime = Long.MAX_VALUE;
        long endTime = 0;
        for (HomepageGrayEntity.HomepageGrayed homepageGrayed : grayEntity.getHomepageGrayedList()) {
            endTime = Math.max(homepageGrayed.getEndTimeStr(), endTime);
            startTime = Math.min(homepageGrayed.getStartTimeStr(), startTime);
        }
        if (endTime > grayEndTime) {
            PrefManager.putLong(getContext(), PrefType.PREF_GRAY_END_TIME, endTime);
        }
        if (startTime != 0 && grayStartTime > 0 && startTime < grayStartTime) {
            PrefManager.putLong(getContext(), PrefType.PREF_GRAY_START_TIME, startTime);
        }
        if (grayEnabled) {
            // The delay is the latest end minus the current time; an end already past gives a
            // negative delay, which the handler runs without waiting.
            mainHandler.postDelayed(this::resetGrayStateDelayed, endTime - System.currentTimeMillis());
        }
    }

    public final void showSetNotificationCard() {
        noticeProcessor.showTipsCard(3);
    }

    public final void showOpenNotificationCard() {
        noticeProcessor.showTipsCard(1);
    }

    /**
     * Shows card kind 5 on Android 12 (S) and later and kind 6 below, only when requested and the
     * stored flag says it has not been shown yet; onResume replaces it once the permissions are
     * granted.
     */
    public final void showPermissionTipsCard(Boolean isShowTipsCard) {
        boolean isHasShowRequestPermissionTipsCard = PrefManager.getBoolean(getContext(),
                PrefType.PREF_IS_SHOWED_REQUEST_PERMISSION_TIPS_CARD);
        LogUtil.info(TAG, "isShowTipsCard:" + isHasShowRequestPermissionTipsCard);
        if (isShowTipsCard && !isHasShowRequestPermissionTipsCard) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                LogUtil.info(TAG, "show permission tips card S");
                noticeProcessor.showTipsCard(5);
            } else {
                LogUtil.info(TAG, "show permission tips card under S");
                noticeProcessor.showTipsCard(6);
            }
        }
    }
    /**
     * Returns without a card for a missing account or for user types 1 and 2; otherwise shows kind
     * 7 when requested and the stored acceptance flag is still false.
     */
    public final void showRecommendServiceCard(Boolean isShowTipsCard) {
        LogUtil.info(TAG, "checkRecommendService:" + isShowTipsCard);
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo == null || accountInfo.getUserType() == 1
                || accountInfo.getUserType() == 2) {
            return;
        }
        boolean isHasShowRequestPermissionTipsCard = PrefManager.getBooleanWithDefault(getContext(),
                PrefType.PREF_MSG_PUSH_PRODUCT_ACCEPTED, false);
        if (isShowTipsCard && !isHasShowRequestPermissionTipsCard) {
            LogUtil.info(TAG, "show request recommend service product tips card");
            noticeProcessor.showTipsCard(7);
        }
    }

    /**
     * Opens the questionnaire URL through a VIEW intent, then hides the entry and stores isShow
     * false so initView does not bring it back. An exception skips the hiding but the click is
     * still reported, and the NBS enter and exit calls bracket the whole handler.
     */
    public final void onNpsClicked(String urlExtraInfo, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        try {
            Uri data;
            if (TextUtils.isEmpty(urlExtraInfo)) {
                data = Uri.parse(NpsNoticeMsgReceiver.inst().getUrl());
            } else {
                data = Uri.parse(urlExtraInfo);
            }
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            action.setData(data);
            IntentHelper.safeStartActivity(
                    getActivity(), action, TAG);
            binding.linearNps.setVisibility(View.GONE);
            NpsNoticeMsgReceiver.inst().mNpsShow.postValue(false);
            HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE)
                    .putBoolean("isShow", false);
        } catch (Exception e) {
            LogUtil.info(TAG, "go to chrome for nps questionnaire error :" + e.getMessage());
        }
        LinkedHashMap <String, String> linkedMap = new LinkedHashMap<>();
        linkedMap.put("eventTag", "030000302");
        linkedMap.put("eventDesc", "EntryNpsContent");
        linkedMap.put("batchId", NpsNoticeMsgReceiver.inst().id);
        linkedMap.put("NpsUrl", NpsNoticeMsgReceiver.inst().url);
        HAUtil.reportEvent(PMF.d(), linkedMap);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Repeats the hiding steps of a successful click without opening a URL or reporting an event.
     */
    public final void onNpsDeleteClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        binding.linearNps.setVisibility(View.GONE);
        NpsNoticeMsgReceiver.inst().mNpsShow.postValue(false);
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE)
                .putBoolean("isShow", false);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The entry becomes visible only when the stored plan-accepted flag is true, and an exposure
     * event is then reported; a false value does not hide it here. The floating operation is
     * re-evaluated every time because the NPS state is one of its blockers.
     */
    public final void onNpsShowChanged(Boolean aBoolean) {
        if (aBoolean) {
            LogUtil.info(TAG, "now status is: "
                    + PrefManager.getBoolean(getContext(), PrefType.PREF_USER_PLAN_ACCEPTED));
            if (PrefManager.getBoolean(getContext(), PrefType.PREF_USER_PLAN_ACCEPTED)) {
                npsContainer.setVisibility(View.VISIBLE);
                LinkedHashMap <String, String> linkedMap = new LinkedHashMap<>();
                linkedMap.put("eventTag", "030000300");
                linkedMap.put("eventDesc", "NPSEntranceShow");
                linkedMap.put("batchId", NpsNoticeMsgReceiver.inst().id);
                linkedMap.put("NpsUrl", NpsNoticeMsgReceiver.inst().url);
                HAUtil.reportEvent(PMF.d(), linkedMap);
            }
        }
        updateFloatOperationVisibility();
    }

    /**
     * The three observers share one rule: a null value is ignored, and any other value re-runs
     * updateFloatOperationVisibility, which reads the current values itself.
     */
    public final void onFloatOperationChanged(Boolean floatOperationShow) {
        if (floatOperationShow != null) {
            LogUtil.info(TAG, "FloatOperationManager checkCoinFloatOperationShow");
            updateFloatOperationVisibility();
        }
    }

    public final void onEarnCoinsChanged(Boolean earnCoinsShow) {
        if (earnCoinsShow != null) {
            LogUtil.info(TAG, "EarnCoinsManager checkCoinFloatOperationShow");
            updateFloatOperationVisibility();
        }
    }

    public final void onBrowseTimeChanged(Boolean browseTimeChanged) {
        if (browseTimeChanged != null) {
            LogUtil.info(TAG, "BrowseTimeViewManager checkCoinFloatOperationShow");
            updateFloatOperationVisibility();
        }
    }

    /**
     * Pull-to-refresh handler; the loading state the view model posts in response ends the refresh
     * in finishRefresh.
     */
    public final void onRefreshRequested(RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

    /**
     * Picks the list by currentTab, feed_list for tab 0 and recycler_space otherwise, and jumps to
     * position 0 without animation. autoRefresh runs even when the view is gone.
     */
    public final void autoRefreshAfterScroll() {
        if (getView() != null) {
            RecyclerView recyclerView;
            if (currentTab == 0) {
                recyclerView = getView().findViewById(R.id.feed_list);
            } else {
                recyclerView = getView().findViewById(R.id.recycler_space);
            }
            LogUtil.info(TAG, "scrollToTop.");
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
        LogUtil.info(TAG, "HomeNewFragment autoRefresh.");
        refreshLayout.autoRefresh();
    }

    /**
     * Sets up the layout, tabs, NPS entry visibility, refresh layout and floating observers; the
     * NPS observer is attached only after the initial value has been set.
     */
    @Override
    public void initView() {
        orientation = Resources.getSystem().getConfiguration().orientation;
        setupSwipeLayout();
        setupTabs();
        LogUtil.debug(TAG, "initView start");
        npsContainer = binding.linearNps;
        npsDeleteView = getActivity().findViewById(R.id.nps_delete);
        navTabBar = getActivity().findViewById(R.id.nav_tab_bar);
        boolean status = HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE)
                .getBoolean("isShow", false);
        LogUtil.info(TAG, "isShow status is: " + status);
        LogUtil.info(TAG, "result time  is: "
                + HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE).getLong("nowTime", 0)
                + "time xiangjian" + (
                System.currentTimeMillis() - HnMMKVManager.getInstance()
                        .getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE)
                        .getLong("nowTime", 0)));
        // 72 hours is 259,200,000 ms. An entry whose stored nowTime is older than that is hidden,
        // otherwise a stored isShow of true makes it visible. A nowTime never stored reads as 0,
        // which exceeds the limit, so the entry is hidden.
        if (System.currentTimeMillis() - HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE)
                .getLong("nowTime", 0) > 72 * 60 * 60 * 1000L) {
            LogUtil.info(TAG, "result time  is: "
                    + (System.currentTimeMillis() - HnMMKVManager.getInstance()
                    .getMMKVFromSpFile(HnMMKVConfig.SpFile.HOME_FGMT_FILE)
                    .getLong("nowTime", 0)));
            // postValue delivers false later on the main loop while setValue applies true at once,
            // so the log below sees true immediately but may still see the old value after a post.
            NpsNoticeMsgReceiver.inst().mNpsShow.postValue(false);
        } else if (status) {
            NpsNoticeMsgReceiver.inst().mNpsShow.setValue(true);
        }
        LogUtil.info(TAG, "mNpsShow status is: "
                +  NpsNoticeMsgReceiver.inst().mNpsShow.getValue());
        NpsNoticeMsgReceiver.inst().mNpsShow
                .observe(getViewLifecycleOwner(), this::onNpsShowChanged);
        // Registered here and unregistered in onDestroy.
        SimpleEventBus.registerAll(eventObserver,
                "event_third_audio_device");
        refreshLayout = binding.swipeLayout;
        refreshLayout.F(true);
        refreshLayout.a(true);
        refreshHeader = new HiRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        // Tab 0's refresh callback and the app-bar listener are added here; the listener is
        // removed in onDestroyView.
        BottomTabManager.getInstance().setRefreshCallback(0, this::expandAndScrollToTop);
        binding.appBar.addOnOffsetChangedListener(offsetListener);
        observeFloatingViews();
    }

    /**
     * With the family module on, two sub-tabs map to the usual and space pages. Otherwise a single
     * usual tab is created, the selection indicator is made transparent and that tab's text uses
     * the off color.
     */
    private void setupTabs() {
        if (binding == null) {
            LogUtil.info(TAG, "initTabLayout: null binding");
            return;
        }
        // Registered before the adapter is set and unregistered in onDestroyView.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        HwSubTabWidget tab = binding.tabLayout;
        tab.Y();
        View view = tab.findViewById(R.id.hwsubtab_view_container);
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        if (Feature.isFamilyModuleEnabled()) {
            HwSubTab usualTab = tab.U(getString(R.string.homepage_commonly_used));
            HwSubTab spaceTab = tab.U(getString(R.string.home_family_space));
            pagerAdapter = new HomeNewFragmentPagerAdapter(
                    this, requireActivity(), binding.viewPager, tab,
                    Arrays.asList(HomeUsualFragment.class, HomeSpaceFragment.class));
            pagerAdapter.addSubTab(usualTab, null, null, false);
            pagerAdapter.addSubTab(spaceTab, null, null, false);
        } else {
            tab.getSubTabContentView().setSelectedIndicatorColor(Color.TRANSPARENT);
            HwSubTab usualTab = tab.U(getString(R.string.homepage_commonly_used));
            pagerAdapter = new HomeNewFragmentPagerAdapter(
                    this, requireActivity(), binding.viewPager, tab,
                    Collections.singletonList(HomeUsualFragment.class));
            pagerAdapter.addSubTab(usualTab, null, null, false);
            HwSubTab tabAt = tab.K(0);
            tabAt.setSubTabColor(ContextCompat.getColorStateList(requireContext(), R.color.hwsubtab_subtab_text_off));
        }
        // The adapter is attached before the first tab is selected.
        binding.viewPager.setAdapter(pagerAdapter);
        tab.I(0).f(); // default select the first tab.
    }

    /**
     * Forwards the activity's tab requests to onTabSelected for as long as the view lives.
     */
    public final void observeTabSelection(MainViewModel vm) {
        vm.selectedTab.observe(getViewLifecycleOwner(), this::onTabSelected);
    }

    /**
     * Loads operation slot 40023 on each call; the view and its observer are created only on the
     * first call, and onTabOperationResult shows the view only when the result has items.
     */
    public final void initTabOperation() {
        if (tabOperationView == null) {
            tabOperationView = OperationApi.createOperationLinearView(getContext());
            tabOperationView.bindNamedViewModel("home_tab", getActivity()).observe(this, this::onTabOperationResult);
        }
        tabOperationView.loadOperation("40023", "");
    }

    /**
     * Creates a new view and observer on every call and loads slot 40022; results go to
     * onFloatingBallResult.
     */
    public final void initFloatBallOperation() {
        floatOperationView = OperationApi.createOperationLinearView(getContext());
        floatOperationView.bindNamedViewModel("home_float_ball", getActivity()).observe(this, this::onFloatingBallResult);
        floatOperationView.loadOperation("40022", "");
    }

    /**
     * Clears the container first, so an empty result removes a previously shown operation row.
     */
    public final void onTabOperationResult(ResultObserver resultObserver) {
        if (resultObserver != null) {
            int resultSize = resultObserver.getSize();
            binding.tabOperation.removeAllViews();
            if (resultSize > 0) {
                binding.tabOperation.addView(tabOperationView);
            }
        }
    }

    /**
     * A non-null result marks the float as available even when it has no items, while the
     * container is refilled only when size > 0. It also starts observing the float-ball state so a
     * dismissal can hide the container.
     */
    public final void onFloatingBallResult(ResultObserver observer) {
        LogUtil.info(TAG, "createFloatingBallOperation createHomeDialogViewModel back");
        if (observer != null) {
            FloatOperationManager.setFloatShow(true);
            int resultSize = observer.getSize();
            LogUtil.info(TAG, "createFloatingBallOperation resultObserver success size： " + resultSize);
            binding.floatOperation.removeAllViews();
            if (resultSize > 0) {
                binding.floatOperation.addView(floatOperationView);
            }
            FloatingBallManager.getStateLiveData().observe(getViewLifecycleOwner(), this::onFloatBallDismissed);
        } else {
            FloatOperationManager.setFloatShow(false);
        }
    }

    /**
     * Reacts only to the slot id loaded in initFloatBallOperation; a true second value hides the
     * container and records the ball as not shown.
     */
    public final void onFloatBallDismissed(android.util.Pair pair) {
        if (!TextUtils.equals((CharSequence) pair.first, "40022")) {
            return;
        }
        if ((Boolean) pair.second) {
            binding.floatOperation.setVisibility(View.GONE);
            FloatingBallManager.setShow("40022", false);
        }
    }

    /**
     * Loads home-dialog slot 36000 into a fresh view; onOperationDialogResult decides whether a
     * dialog is built.
     */
    public final void initOperationDialog() {
        OperationLinearView operationLinearView = OperationApi.createOperationLinearView(getContext());
        operationLinearView.bindHomeDialogViewModel(this).observe(this,
                resultObserver -> onOperationDialogResult(operationLinearView, resultObserver));
        operationLinearView.loadHomeDialog("36000");
    }

    /**
     * Shows the dialog only when the result has items, the repository's loading flag is true, the
     * build is not a public test and the activity is alive. After showing, it marks the dialog as
     * showing and posts false to the loading flag, so a repeated result does not open a second
     * dialog.
     */
    public final void onOperationDialogResult(OperationLinearView view, ResultObserver resultObserver) {
        if (resultObserver == null) {
            return;
        }
        int resultSize = resultObserver.getSize();
        LogUtil.info(TAG, "createOperationDialog size:" + resultSize);
        if (resultSize <= 0) {
            return;
        }
        Boolean isShowDialog = OperationRepository.getInstance().getLoadingLiveData().getValue();
        LogUtil.info(TAG, "isShowDialog:" + isShowDialog);
        if (isShowDialog == null) {
            LogUtil.info(TAG, "isShowDialog is null");
            return;
        }
        boolean isPublicTest = BuildConfigUtil.getInstance().isPublicTestFlag();
        LogUtil.info(TAG, "isPublicTest: " + isPublicTest);
        if (isShowDialog && !isPublicTest && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Dialog dialog = createOperationDialog(view, resultSize, null);
            dialog.show();
            viewModel.setOperationDialogShowing(true);
            OperationRepository.getInstance().postLoading(false);
        }
    }

    /**
     * Only indexes 0 and 1 act; without the family module the single tab at index 0 is selected
     * whatever was requested.
     */
    public final void onTabSelected(Integer tab) {
        if (tab == 0 || tab == 1) {
            Integer currentTab = !Feature.isFamilyModuleEnabled() ? 0 : tab;
            binding.tabLayout.I(currentTab).f();
        }
    }

    /**
     * Entry point for lab router discovery, called from onResume, login, plan acceptance and
     * validated Wi-Fi. It requires the resumed state, fine location permission, login and both lab
     * switches; the current router is then looked up on an io thread, and onRouterResolved
     * restarts discovery only for a new node id.
     */
    public final void startRouterDiscover() {
        if (!isResumed()) {
            LogUtil.info(TAG, "startThirdRouterDiscover fail: not resume");
            return;
        }

        if (!hasLocationPermission()) {
            LogUtil.info(TAG, "startThirdRouterDiscover fail: not have permission");
            return;
        }
        if (!LoginManager.getInstance().isLogin()) {
            LogUtil.info(TAG, "startThirdRouterDiscover fail: not login");
            return;
        }
        checkLabDeviceEnabled(new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    // The lookup runs on Schedulers.io and its result is observed there too, so
                    // onRouterResolved and the discovery callback run off the main thread and use
                    // hideDeviceCardDelayed for any view change.
                    Single.<LabDeviceEntity>create(emitter -> querySelectedRouter(emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(entity -> onRouterResolved(entity),
                                    error -> onRouterError(error));
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {

            }

            private void querySelectedRouter(SingleEmitter<LabDeviceEntity> emitter) throws Throwable {
                // requireActivity throws if the fragment was detached before this io task runs;
                // Single.create routes that exception to onRouterError.
                LabDeviceEntity routerEntity = LabDevManager.getInstance().getNetDeviceEntity(1, requireActivity());
                if (routerEntity == null) {
                    routerEntity = PLACEHOLDER_ROUTER;
                }
                emitter.onSuccess(routerEntity);
            }

            private void onRouterResolved(LabDeviceEntity routerEntity) throws Throwable {
                if (routerEntity == PLACEHOLDER_ROUTER) {
                    LogUtil.info(TAG, "startDiscovery cancel: null router.");
                    hideDeviceCardDelayed();
                    return;
                }
                // The router already being watched has the same node id, so discovery is left
                // running as it is.
                if (currentRouter != null && TextUtils.equals(currentRouter.getNodeId(), routerEntity.getNodeId())) {
                    LogUtil.info(TAG, "startDiscovery cancel: the same router.");
                    return;
                }
                // Old DEVICE_INFO flowables are dropped and currentRouter is updated before the
                // new query, and any visible router card is hidden so it cannot refer to the
                // previous router.
                FlowableFactory.removeFlowables(new String[]{"DEVICE_INFO"});
                currentRouter = routerEntity;
                hideDeviceCardDelayed();
                LabDevManager.getInstance().queryDiscoveredDevice(1, 0, new DeviceCallback<DeviceInfo>() {
                    @Override
                    public void onSuccess(DeviceInfo deviceInfo) {
                        // A device found while HomeRepository already has a router device is
                        // ignored, so the lab router card only appears for homes without one.
                        if (HomeRepository.getInstance(HomeNewFragment.this.getContext()).hasRouterDevice()) {
                            LogUtil.info(TAG, "deviceLog_labRouter onDeviceFound return: has honor router");
                            return;
                        }
                        handleDeviceFound(deviceInfo);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {

                    }
                }, true);
            }

            // Errors only log and hide the card; currentRouter stays as it was.
            private void onRouterError(Throwable error) throws Throwable {
                LogUtil.errorWithException(TAG, "startDiscovery getCurrentRouter error: ", error);
                hideDeviceCardDelayed();
            }
        });
    }

    /**
     * Stops the same discovery kind (1, 0) that onRouterResolved queries; called from onStop and
     * on the stop-scan event.
     */
    public final void stopRouterDiscover() {
        LabDevManager.getInstance().stopDiscoverDevice(1, 0);
    }

    /**
     * Removes every observer that the view lifecycle owner holds on the NPS, float, earn-coins,
     * browse-time and float-ball LiveData; onDestroyView calls it while that owner is still valid.
     */
    public final void removeAllObservers() {
        NpsNoticeMsgReceiver.inst().mNpsShow.removeObservers(getViewLifecycleOwner());
        FloatOperationManager.getFloatShowLiveData().removeObservers(getViewLifecycleOwner());
        EarnCoinsManager.getInstance().visibleLiveData.removeObservers(getViewLifecycleOwner());
        BrowseTimeViewManager.getInstance().hasViewsLiveData.removeObservers(getViewLifecycleOwner());
        FloatingBallManager.getStateLiveData().removeObservers(getViewLifecycleOwner());
    }

    /**
     * Reports the exposure of the page being left and restarts tabStartTime on each switch,
     * updates currentTab and isFirstTabShown for autoRefreshAfterScroll and onPause, then re-syncs
     * the gray state.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    LogUtil.info(TAG, "show onPageSelected, position:" + position);
                    super.onPageSelected(position);
                    if (position == 0) {
                        isFirstTabShown = true;
                        currentTab = 0;
                        HAUtil.reportExposeTime(getContext(), "HomeSpaceFragment", tabStartTime,
                                "020001009", "HomeSpaceFragmentExpose");
                        tabStartTime = System.currentTimeMillis();
                        HAUtil.reportClickEvent("010003174", "clickHomeSpace", "viewPager");
                    } else if (position == 1) {
                        isFirstTabShown = false;
                        currentTab = 1;
                        HAUtil.reportExposeTime(getContext(), "HomeUsualFragment", tabStartTime,
                                "020001008", "HomeUsualFragmentExpose");
                        tabStartTime = System.currentTimeMillis();
                    }
                    syncGrayState();
                }
            };

    /**
     * Node ids that already raised a router card; handleDeviceFound checks it and adds to it.
     */
    public Set<String> shownRouterIds = new HashSet<>();

    /**
     * Dispatches bus events by type. A scene-created event with push, coming from this fragment or
     * from AddSceneNewManager, shows card kind 2 when notifications are off. A stop-scan event
     * stops discovery, a hide-router event hides the router card, and a plugin-dialog event
     * processes the pending plugin list.
     */
    @Override
    public void watchedEventOccur(BaseEvent event) {
        if (event instanceof CreateSceneEvent) {
            CreateSceneEvent createSceneEvent = (CreateSceneEvent) event;
            if (createSceneEvent.isSceneHavePush() &&
                    (HomeNewFragment.class.getSimpleName().equals(createSceneEvent.getFrom())
                            || AddSceneNewManager.class.getSimpleName().equals(createSceneEvent.getFrom()))) {
                if (!notificationManager.areNotificationsEnabled()) {
                    // Permission not granted or currently denied.
                    noticeProcessor.showTipsCard(2);
                }
            }
        } else if (event instanceof HomePageDeviceStopScanEvent) {
            LogUtil.info(TAG, "deviceLog_discovery event notify: stop discovery");
            stopRouterDiscover();
        } else if (event instanceof MsgCardHideLabRouterEvent) {
            LogUtil.info(TAG, "deviceLog_discovery event notify: hide lab router msg");
            hideDeviceCardDelayed();
        } else if (event instanceof PluginDownloadDialogEvent) {
            handlePendingPluginDownloads();
        }
    }

    /**
     * Drains the shared pending plugin list; also called from onResume. A null login value counts
     * as logged out, and the list is then cleared without downloads. When logged in, entries whose
     * product is already downloading are skipped, the rest become (DeviceInfo, uiType) pairs for
     * one checkMultiPluginVersion call, and a non-empty list is always cleared afterwards.
     */
    private void handlePendingPluginDownloads() {
        LogUtil.info(TAG, "HomeNewFragment, handleNeedDownloadPluginList");
        Boolean isLogin = viewModel.getLoginState().getValue();
        if (isLogin == null) {
            isLogin = false;
        }
        if (!isLogin) {
            if (!PluginToDownloadInfoManager.getInstance().isEmpty()) {
                LogUtil.info(TAG, "isLogin=" + isLogin + ", has need download plugin list, clear");
                PluginToDownloadInfoManager.getInstance().clear();
            }
            return;
        }

        if (!PluginToDownloadInfoManager.getInstance().isEmpty()) {
            LogUtil.info(TAG, "handleNeedDownloadPluginList, needDownloadPluginList not empty");
            List<DeviceInfoPluginParam> needDownloadPluginList
                    = PluginToDownloadInfoManager.getInstance().getNeedDownloadList();
            List needDownloadPluginProdIdList = new ArrayList<>();
            for (DeviceInfoPluginParam deviceInfoPluginParam : needDownloadPluginList) {
                if (viewModel.deviceInteractionRepo.isPluginDownloading(deviceInfoPluginParam.getProdId())) {
                    LogUtil.info(TAG, "handleNeedDownloadPluginList, "
                            + "deviceInteractionRepo has same plugin updating: "
                            + deviceInfoPluginParam.getProdId() + ", ignore");
                    continue;
                }
                LogUtil.info(TAG, "handleNeedDownloadPluginList, plugin to download: "
                        + deviceInfoPluginParam);
                needDownloadPluginProdIdList.add(Pair.create(
                        DeviceInfoParamUtils.toDeviceInfo(deviceInfoPluginParam),
                        deviceInfoPluginParam.getUiType()));
            }
            if (ListUtil.isNotEmpty(needDownloadPluginProdIdList)) {
                LogUtil.info(TAG, "handleNeedDownloadPluginList, checkMultiPluginVersion: pluginList.size="
                        + needDownloadPluginProdIdList.size());
                // Only logs whether a download is active; it neither aborts anything nor skips the
                // version check below.
                if (viewModel.deviceInteractionRepo.hasPendingDownloads()) {
                    LogUtil.info(TAG, "handleNeedDownloadPluginList, "
                            + "abortPluginUpdateBeforeUserConfirm, res: " +
                            viewModel.deviceInteractionRepo.hasActiveDownload());
                }
                viewModel.deviceInteractionRepo.checkMultiPluginVersion(needDownloadPluginProdIdList,
                        requireActivity());
            }
            PluginToDownloadInfoManager.getInstance().clear();
        }
    }

    public final void hideDeviceCardDelayed() {
        mainHandler.post(this::hideDeviceCard);
    }

    /**
     * Only fine location is checked here; a grant of coarse location alone counts as no
     * permission.
     */
    public final boolean hasLocationPermission() {
        return PermissionChecker.checkSelfPermission(
                requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED;
    }

    private void registerNetworkEvents() {
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    private void unregisterNetworkEvents() {
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
    }

    /**
     * Separate observer for the third-audio-device event, registered in initView and removed in
     * onDestroy, kept apart from the fragment's own watchedEventOccur.
     */
    public final IObserver<BaseEvent> eventObserver = event -> handleWatchedEvent(event);

    public static void logUploadResponse(ResponseEntity responseEntity)
            throws Throwable {
        LogUtil.info(TAG, "jsonObject:" + responseEntity);
    }
    public static void logUploadError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "userConfig upload ERROR:" + throwable.getMessage());
    }

    /**
     * Starts the audio switch query on an io thread; the Single is subscribed without handlers, so
     * its emitted value is discarded.
     */
    public final void handleWatchedEvent(BaseEvent event) {
        LogUtil.info(TAG, "watchedEventOccur!");
        if (event == null) {
            LogUtil.warn(TAG, "watchedEventOccur event is null!");
            return;
        }
        if (event instanceof ThirdAudioDeviceEvent) {
            Single.create(emitter -> queryThirdAudioDevice(emitter)).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * A null switch value counts as false, and only a true switch posts card kind 9 to the main
     * thread. Both the success and the failure callbacks emit a value, so the Single completes
     * either way.
     */
    public final void queryThirdAudioDevice(SingleEmitter emitter) throws Throwable {
        LabDevManager.getInstance().getHomeAudioDiscoverSwitch(new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogUtil.info(TAG, "watchedEventOccur onSuccess data = " + data);
                boolean result = Optional.ofNullable(data).orElse(Boolean.FALSE);
                LogUtil.info(TAG, "watchedEventOccur onSuccess result = " + result);
                if (result) {
                    mainHandler.post(() -> showDeviceNoticeCard());
                }
                emitter.onSuccess(result);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.error(TAG, "watchedEventOccur onFail errorCode = " + errorCode + ", errorInfo = " + errorInfo);
                emitter.onSuccess(false);
            }
        });
    }

    private void showDeviceNoticeCard() {
        noticeProcessor.showTipsCard(9);
    }

    /**
     * Returns true if the NPS, browse-time or earn-coins LiveData holds TRUE; null values count as
     * not showing. A true result keeps the floating operation view hidden.
     */
    public final boolean isNpsOrFloatShowing() {
        boolean isNpsShow = Boolean.TRUE.equals(NpsNoticeMsgReceiver.inst()
                .mNpsShow.getValue());
        boolean isBrowseTimeViewShow = Boolean.TRUE.equals(BrowseTimeViewManager
                .getInstance().hasViewsLiveData.getValue());
        boolean isEarnCoinsViewShow = Boolean.TRUE.equals(
                EarnCoinsManager.getInstance().visibleLiveData.getValue());
        boolean isGone = isNpsShow || isBrowseTimeViewShow || isEarnCoinsViewShow;
        if (isGone) {
            LogUtil.info(TAG, "checkCoinFloatOperationShow gone."
                    + "isNpsShow: " + isNpsShow + " ,isBrowseTimeViewShow: " + isBrowseTimeViewShow
                    + " ,isEarnCoinsViewShow: " + isEarnCoinsViewShow);
        }
        return isGone;
    }

    /**
     * The float view shows only when the float LiveData is TRUE and no competing view is showing.
     * Its bottom margin is then the bottom-bar height plus the elementsMarginVerticalL2 dimension;
     * for example, a 150 px bar and a 24 px dimension give 174. A layout-params cast failure is
     * logged, and the view is still made visible.
     */
    public final void updateFloatOperationVisibility() {
        if (Boolean.TRUE.equals(FloatOperationManager.getFloatShowLiveData().getValue())) {
            if (isNpsOrFloatShowing()) {
                LogUtil.info(TAG, "checkCoinFloatOperationShow floatOperation gone,"
                        + " show other float view.");
                binding.floatOperation.setVisibility(View.GONE);
            } else {
                try {
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)
                            binding.floatOperation.getLayoutParams();
                    float height =  getResources().
                            getDimension(R.dimen.elementsMarginVerticalL2);
                    LogUtil.info(TAG, "checkCoinFloatOperationShow floatOperation height: " + height);
                    p.setMargins(0, 0, 0,
                            getBottomBarHeight() + (int) height);
                    binding.floatOperation.setLayoutParams(p);
                } catch (Exception e) {
                    LogUtil.error(TAG, "checkCoinFloatOperationShow exception.");
                }
                binding.floatOperation.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.info(TAG, "checkCoinFloatOperationShow floatOperation gone.");
            binding.floatOperation.setVisibility(View.GONE);
        }
    }

    /**
     * Treats a missing LiveData or an unset value as 0.
     */
    public final int getBottomBarHeight() {
        if (getCountLiveData() == null
                || getCountLiveData().getValue() == null) {
            return 0;
        }
        int value = getCountLiveData().getValue();
        LogUtil.info(TAG, "getBottomBarHeight " + value);
        return value;
    }

    /**
     * 判断权限是否已授予
     *
     * @param permissions 需要判断的权限
     */
    public final boolean hasPermissions(String... permissions) {
        // Null input or a missing activity gives false, and an empty list gives true. A denied
        // permission makes the result false only if its stored request flag or the rationale check
        // is true; the loop stops at the first such permission.
        if (permissions == null || getActivity() == null) {
            return false;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(getActivity(), permission) != PermissionChecker.PERMISSION_GRANTED) {
                if (HomeRequestPermissionUtil.getPermissionPref(getActivity(), permission)
                        || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    allGranted = false;
                    break;
                }
            }
        }
        return allGranted;
    }

    /**
     * Re-initializes RasterizedUI with the application before reading the span count. The
     * wallpaper is redone only when the count changed, so an orientation change alone does not
     * trigger it, and the toolbar always updates its layout.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RasterizedUI.init(HonorApplication.getInstance());
        int newSpan = RasterizedUI.getInstance().getMainPageSpanCount();
        LogUtil.info(TAG, "onConfigurationChanged: "
                + "spanCount = " + newSpan + " ,orientation = " + newConfig.orientation);
        if (spanCount != newSpan) {
            orientation = newConfig.orientation;
            setupSwipeLayout();
        }
        if (toolBarProcessor != null) {
            toolBarProcessor.updateLayout();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // elapsedRealtime is unaffected by wall-clock changes.
        createTime = SystemClock.elapsedRealtime();
        //  onCreate() 的开始上报AMOS
        HAUtil.reportAmosEvent(1, null, "", "");
    }

    /**
     * The binding is inflated with attachToRoot false so the fragment manager attaches the root;
     * NBS session calls bracket the inflation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        this.binding = DataBindingUtil.inflate(inflater, this.getResId(), container, false);
        View view = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Clearing mainHandler drops any pending gray reset, card show or hide, and delayed
     * scroll-refresh, so none of them runs after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.setBindCount(0);
        }
        resumeCount = 0;
        unregisterNetworkEvents();
        SimpleEventBus.unregisterAll(eventObserver, "event_third_audio_device");
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Undoes the view-bound registrations from setupTabs, initData and initView before calling
     * super, while binding is still set.
     */
    @Override
    public void onDestroyView() {
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        KExt.ifPresent(pagerAdapter, HomeNewFragmentPagerAdapter::destroy);
        SimpleEventBus.unregisterAll(this,
                "EVENT_CREATE_SCENE",
                "EVENT_TYPE_HOME_PAGE_DEVICE_STOP_SCAN",
                "EVENT_TYPE_HOME_PAGE_HIDE_LAB_ROUTER");
        removeAllObservers();
        binding.appBar.removeOnOffsetChangedListener(offsetListener);
        super.onDestroyView();
    }

    /**
     * Removes the nav bar gray and reports exposure for the open sub-tab and for the whole page,
     * with different events for logged-in and logged-out users. It restarts tabStartTime, and the
     * exit-page report uses the time elapsed since onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        TemperatureConstants.setResume(false);
        PrefManager.putString(getContext(), PrefType.PREF_APP_SWITCH_HOME_TAB, "");
        if (grayEnabled) {
            SkinGrayManager.getInstance().setViewGray(navTabBar, false);
        }
        if (isFirstTabShown) {
            HAUtil.reportExposeTime(getContext(), "HomeUsualFragment", tabStartTime, "020001008", "HomeUsualFragmentExpose");
            tabStartTime = System.currentTimeMillis();
        } else {
            HAUtil.reportExposeTime(getContext(), "HomeSpaceFragment", tabStartTime, "020001009", "HomeSpaceFragmentExpose");
            tabStartTime = System.currentTimeMillis();
        }

        if (LoginManager.getInstance().isLogin()) {
            HAUtil.reportExposeTime(getContext(), "HomeNewFragment", pageStartTime, "020001003", "HomeNewFragmentExpose");
        } else {
            HAUtil.reportExposeTime(getContext(), "HomeNewFragment", pageStartTime, "020001002", "HomeNewFragmentNoLoginExpose");
        }
        HAUtil.reportExitPage("main", intentWi, System.currentTimeMillis() - pageStartTime);
    }

    /**
     * Resets both start times, re-grays the nav bar and refreshes messages, and only on the first
     * resume starts observing the pager's first-bind time. Cards whose condition is now met are
     * replaced by kind 4 and their showing flags cleared. Discovery, gray sync and pending plugins
     * then run.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        if (grayEnabled) {
            SkinGrayManager.getInstance().setViewGray(navTabBar, true);
        }
        OperationManager.getInstance().setActivity(getActivity());
        tabStartTime = System.currentTimeMillis();
        pageStartTime = System.currentTimeMillis();
        TemperatureConstants.setResume(true);
        uploadNpsStatus();
        viewModel.checkThirdAppMsg();
        viewModel.tryUpdateSceneExecuteMsg();
        HAUtil.reportEnterPage("main", intentWi);
        if (resumeCount == 0) {
            pagerAdapter.getFirstBindTime().observe(getViewLifecycleOwner(), this::reportStayTime);
            resumeCount++;
        }
        if (noticeProcessor.isNotificationCardShowing() && notificationManager.areNotificationsEnabled()) {
            // Permission granted, hide the notification message tip
            noticeProcessor.showTipsCard(4);
            noticeProcessor.setNotificationCardShowing(false);
        }

        if (getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 the permission card also needs the Bluetooth connect and scan
                // permissions; below that version only the two location permissions are checked.
                if (noticeProcessor.isPermissionCardShowing()
                    && hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN)) {
                    // Permission granted, hide requests permission tips card.
                    noticeProcessor.showTipsCard(4);
                    noticeProcessor.setPermissionCardShowing(false);
                }
            } else {
                if (noticeProcessor.isPermissionCardShowing()
                    && hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Permission granted, hide requests permission tips card.
                    noticeProcessor.showTipsCard(4);
                    noticeProcessor.setPermissionCardShowing(false);
                }
            }
        }
        startRouterDiscover();
        syncGrayState();
        handlePendingPluginDownloads();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Discovery stops on every stop, and onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopRouterDiscover();
    }

    /**
     * Reads the stored window and, unless the system disables gray, grays the page only when the
     * current time lies strictly between start and end, scheduling the reset for the end. Example:
     * start 1000, end 5000 and now 3000 gray the page and post the reset 2000 ms later, while now
     * 6000 or 500 leaves gray off.
     */
    public final void loadGrayState() {
        grayEndTime = PrefManager.getLong(getContext(), PrefType.PREF_GRAY_END_TIME);
        grayStartTime = PrefManager.getLong(getContext(), PrefType.PREF_GRAY_START_TIME);
        if (SysUtil.isGrayDisabled(getContext())) {
            return;
        }
        long time = System.currentTimeMillis();
        // This early return fires only when the current time is before the start and after the
        // end, which needs an end earlier than the start; every other case reaches the window test
        // below.
        if (time < grayStartTime) {
            if (time > grayEndTime) {
                return;
            }
        }
        if (time < grayEndTime && time > grayStartTime) {
            grayEnabled = true;
            SkinGrayManager.getInstance().setViewGray(binding.getRoot(), grayEnabled);
            SkinGrayManager.getInstance().setViewGray(navTabBar, grayEnabled);
            toolBarProcessor.setNeedSkinGray(grayEnabled);
            mainHandler.postDelayed(this::resetGrayStateDelayed, grayEndTime - time);
        }
    }

    /**
     * Builds a non-cancelable AlertDialog with a transparent window around the operation view. The
     * view is removed from any current parent first, because a View can belong to only one parent.
     * The dialog sits in a one-element array so the close observer can dismiss it and null the
     * slot, and dismissal removes that observer again.
     */
    public final Dialog createOperationDialog(OperationLinearView operationLinearView, int resultSize, FrameLayout oldContainer) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View viewDialog =
                inflater.inflate(R.layout.operation_home_dialog, null);
        FrameLayout operationContainer = viewDialog.findViewById(R.id.operation_container_dialog);
        operationContainer.removeAllViews();
        if (resultSize > 0 && operationContainer.getChildCount() < 1) {
            ViewParent oldParent = operationLinearView.getParent();
            if (oldParent != null) {
                ((ViewGroup) oldParent).removeView(operationLinearView);
            }
            operationContainer.addView(operationLinearView);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(viewDialog);
        final Dialog[] dialog = {builder.create()};
        dialog[0].getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog[0].setCanceledOnTouchOutside(false);
        dialog[0].setCancelable(false);
        Observer observer = (Observer<Boolean>) isShowed ->
                onDialogVisibilityChanged(dialog, isShowed);
        FloorTemplateFifteenVH.getDialogCloseLiveData().observe(this, observer);
        dialog[0].setOnDismissListener(dialogInterface -> removeDialogObserver(observer, dialogInterface));
        return dialog[0];
    }

    /**
     * On a true close value it clears the view model's showing flag, dismisses the dialog if it is
     * still showing and nulls the slot so later values skip it. It then marks the template dialog
     * as not showing and makes the activity's decor view clickable.
     */
    public final void onDialogVisibilityChanged(Dialog[] dialog, Boolean isShowed) {
        if (isShowed) {
            viewModel.setOperationDialogShowing(false);
            if (dialog[0] != null && dialog[0].isShowing()) {
                dialog[0].getWindow().setBackgroundDrawable(null);
                dialog[0].dismiss();
                dialog[0] = null;
            }
            FloorTemplateFifteenVH.setDialogShowing(false);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).getWindow().getDecorView().setClickable(true);
            }
        }
    }
}
