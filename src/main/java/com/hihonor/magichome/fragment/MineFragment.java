/*
 * Drives the account tab: a collapsing header with avatar, name and login button, a grid of entry
 * rows, a smart-coins or coupon slot, server-driven operation cards and several red dots. initData
 * wires LiveData observers and the pull-to-refresh listener, and initView binds the views and
 * header layout. Login changes reach the UI through accountListener, which posts to a main-looper
 * handler that calls updateAccountInfo; that method switches between logged-in and logged-out
 * layouts and re-measures the header margins. Red dots and activity data are recomputed in
 * onResume and on each pull-to-refresh. A share-guide bubble appears at most once, after two
 * independent conditions have both been reported.
 */
package com.hihonor.magichome.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.beta.common.util.UiHandler;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.mymall.MyMallMainActivity;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.mine.MyShareActivity;
import com.hihonor.magichome.activity.mine.ShowMyQrCodeActivity;
import com.hihonor.magichome.activity.mine.lab.LabMainActivity;
import com.hihonor.magichome.activity.setting.SettingsActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.blur.HnBlurTopAndBottomBarHelper;
import com.hihonor.magichome.bottomtab.BottomTabManager;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.coin.view.MineCoinCardView;
import com.hihonor.magichome.extrance.CoinEntranceInfo;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.home.helper.NewUserGuideHelper;
import com.hihonor.magichome.homemanager.HomeDataManager;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mine.MineCoordinateLayout;
import com.hihonor.magichome.mine.activitylist.EventOperationActivity;
import com.hihonor.magichome.mine.activitylist.EventOperationsBean;
import com.hihonor.magichome.mine.activitylist.EventOperationsItemBean;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.magichome.mvvm.MainViewModel;
import com.hihonor.magichome.mvvm.MineViewModel;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.productencyclopedia.ProductEncyclopediaActivity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.AccessibilityUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.preset.LocalCacheData;
import com.hihonor.magichome.utils.preset.PresetDataManager;
import com.hihonor.magichome.widget.BubbleHintPopWindowNew;
import com.hihonor.magichome.widget.ImageTextView;
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.magichome.widget.refresh.HiOnRefreshListener;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper;
import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.ui.view.MineCardEntryView;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@NBSInstrumented
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag shared by every log call in the fragment, including those in the anonymous listeners
     * and in the handler.
     */
    private static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Taken from LoginManager.getInstance() in initData, so any method that reads it must run
     * after initData.
     */
    private LoginManager loginManager = null;
    private HwImageView avatarView = null;
    private HwTextView userNameText = null;
    private HwTextView userIdText = null;
    private HwTextView belowNameText = null;
    private HwButton loginButton = null;
    private RelativeLayout messageCenterLayout = null;
    private HwEventBadge msgCenterBadge;
    private RedDotView settingRedDot;
    private RedDotView activityRedDot;
    private MineCardEntryView vipCardEntry = null;
    private AppBarLayout appBarLayout;
    private NestedScrollView scrollView;
    private RelativeLayout couponLayout;
    private RelativeLayout smartCoinsLayout;
    private MineCoinCardView coinCardView;
    /**
     * Last account snapshot seen by the fragment. onResume, the LiveData callbacks and
     * accountListener all overwrite it, and the handler reads it when it processes
     * MSG_LOGIN_SUCCESS.
     */
    private HonorAccountInfo accountInfo = null;
    private MineCoordinateLayout coordinateLayout;
    private HwImageView settingIcon;
    /**
     * Owned by this fragment through ViewModelProvider(this). Its three link LiveData feed the
     * user name, the id text and the avatar.
     */
    private MineViewModel viewModel5 = null;
    private OperationLinearView operationView;
    private ImageTextView labItem;
    private ImageTextView linkAccountsItem;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout topViewLayout;
    /**
     * elapsedRealtime taken in onCreate; page render time is measured from this point to
     * viewReadyTime.
     */
    private long createTime3;
    /**
     * Wall-clock milliseconds taken in onResume; onPause subtracts it to get the time the page was
     * exposed.
     */
    private long resumeTime;
    /**
     * Cached result of "MateX mode and folded ratio", so onConfigurationChanged posts a message
     * only when that combined value flips.
     */
    private boolean windowModeOn;
    /**
     * Reset in onCreate and incremented by the viewReadyTime observer, so onResume only registers
     * the render-time observer while no render report has been made yet.
     */
    private int exposureCount = 0;
    /**
     * what codes for the main-looper handler at the bottom of the class; the account and plugin
     * callbacks send these instead of touching views themselves.
     */
    private static final int MSG_LOGIN_SUCCESS = 1;
    private static final int MSG_LOGIN_FAILURE = 2;
    private static final int MSG_LOGOUT = 3;
    private static final int MSG_CHECK_PLUGIN = 4;
    private static final int MSG_USER_INFO_UPDATED = 5;
    private static final int MSG_WINDOW_MODE_TRIGGER = 6;
    /**
     * Guards showSmartCoinsEntrance so the exposure report and the coin-card load run once per
     * showing. It is cleared in onPause, on logout and when the coupon slot is shown instead.
     */
    private boolean smartCoinsShowing = false;
    /**
     * Latched flags for tryShowShareGuide. The first is set once operation-card data arrives, the
     * second once the coin or coupon slot has settled or the user is logged out.
     */
    private boolean firstConditionMet;
    private boolean secondConditionMet;
    /**
     * Set on the first attempt, so the share guide is scheduled at most once for each fragment
     * instance.
     */
    private boolean shareGuideShown;
    /**
     * Set in the post() from initView after the first layout pass; onResume observes it to report
     * render time.
     */
    private final MutableLiveData<Long> viewReadyTime = new MutableLiveData<>();
    private final AppBarExpandTask expandTask = new AppBarExpandTask();
    /**
     * Activity ids from the latest fetch, kept in order; saved as a string list so the next fetch
     * can spot new ids.
     */
    private List<String> activityIds = new ArrayList<>();
    /**
     * Parsed smart-coins config. It stays null until onCoinConfigLoaded parses a non-empty value,
     * and once set, checkSmartCoinsLogin reuses it instead of requesting again.
     */
    private CoinEntranceInfo coinInfo;

    private final HiRefreshLayoutViewHelper refreshHelper = new HiRefreshLayoutViewHelper();
    /**
     * Local broadcast receiver registered in registerRefreshReceiver and unregistered in
     * onDestroyView. It reloads the link-accounts red dot when the "refresh_create_home_default"
     * action arrives.
     */
    private final SafeBroadcastReceiver refreshReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.logInfo(TAG, "onReceiveMsg::action " + action);
            if ("refresh_create_home_default".equals(action)) {
                viewModel5.loadData(aBoolean -> onRedDotUpdated(aBoolean));
            }
        }

        private void onRedDotUpdated(Boolean aBoolean) {
            LogUtil.logInfo(TAG, "loadData---->isRedDotShow " + aBoolean);
            linkAccountsItem.setDotVisible(aBoolean);
        }
    };

    @Override
    public int getResId() {
        return R.layout.fragment_mine;
    }

    /**
     * Must run before any refresh path: it creates loginManager and viewModel5, which
     * refreshRedDot and the observers below rely on. The observers use the fragment as lifecycle
     * owner, so they outlive a single view.
     */
    @Override
    public void initData() {
        loginManager = LoginManager.getInstance();
        registerRefreshReceiver();
        viewModel5 = new ViewModelProvider(this).get(MineViewModel.class);
        viewModel5.linkTitleLiveData.observe(this, this::updateUserName);
        viewModel5.linkStatusLiveData.observe(this, this::updateUserIdText);
        viewModel5.linkSubtitleLiveData.observe(this, this::loadAvatar);
        // Sends the crowd-test upload-check broadcast, limited to receivers holding the named
        // permission.
        Intent intent = new Intent("com.hihonor.crowdtestsdk.UPLOAD_CHECK");
        getContext().sendBroadcast(intent, "com.hihonor.crowdtestsdk.permission.CTSDKGLOBAL");

        HomeDataManager.getInstance().getNetworkState().observe(this, this::onNetworkChanged);
        //设置下拉刷新监听
        refreshHelper.setOnRefreshListener(new HiOnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.logInfo(TAG, "MineOnRefresh.");

                // Offline pulls skip every reload. In state 1 the helper is still given refresh(),
                // the same step the operation-card observer runs after data arrives (its log calls
                // it finishRefresh).
                if (!SysUtil.isNetworkConnected(getContext())) {
                    ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                    if (refreshHelper.getState() == 1) {
                        refreshHelper.refresh();
                    }
                } else {
                    // The VIP card is reset first and refilled when the account update path calls
                    // updateVipCard. The coin card reloads only when the cached coinInfo still
                    // qualifies.
                    clearVipCardState();
                    fetchActivities();
                    refreshMsgStatus();
                    refreshLabDot();
                    refreshRedDot();
                    requestPluginStatus();
                    loadOperationCards();
                    if (isSmartCoinsShowable()) {
                        setupCoinCard();
                    }
                }
            }
        });

        // Registers scrollToTop under tab key 4, the same key the scroll listener passes to
        // handleScrollStatus.
        BottomTabManager.getInstance().setRefreshCallback(4, this::scrollToTop);
        refreshRedDot();
        // The shared MainViewModel can be null, so the login-state and data-loading observers are
        // only added when it is present.
        MainViewModel mainViewModel = (MainViewModel) getViewModel();
        if (mainViewModel != null) {
            mainViewModel.loginStateLiveData.observe(this, this::onAccountInfoAvailable);
            mainViewModel.dataLoadingLiveData.observe(this, this::onUserInfoChanged);
        }
        LogUtil.logInfo(TAG, "initMsgDotStatus");
        initMsgDotStatus();
        // Whenever the plugin manager reports a true loading status, the plugin list is queried
        // again to update the settings red dot.
        PluginApiManager.getInstance().getLoadingStatus().observe(this, this::onPluginRedDotChanged);
    }

    /**
     * Needs getView(), so it only works after the fragment view exists. An early return leaves
     * every view field null, and later callers would then fail.
     */
    @Override
    public void initView() {
        View rootView = getView();
        if (rootView == null) {
            LogUtil.logInfo(TAG, "rootView is null");
            return;
        }
        // Runs after the root view has been laid out, so the time stored in viewReadyTime marks
        // the first frame that can be drawn and not the moment of view creation.
        rootView.post(() -> {
            View bottomView = rootView.getRootView().findViewById(R.id.nav_tab_ll);
            if (bottomView == null) {
                LogUtil.logInfo(TAG, "bottomView is null");
            }

            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(),
                rootView.getPaddingBottom());
            viewReadyTime.setValue(SystemClock.elapsedRealtime());
        });
        refreshLayout = rootView.findViewById(R.id.mine_refresh_layout);
        topViewLayout = rootView.findViewById(R.id.top_view_layout);

        linkAccountsItem = rootView.findViewById(R.id.mine_link_accounts);

        avatarView = getView().findViewById(R.id.mine_user_avatar);
        userNameText = getView().findViewById(R.id.mine_user_name);
        userNameText.setAutoSizeTextTypeWithDefaults(HwTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Lets the name shrink uniformly from 20 down to 14 in steps of 2, which keeps long
        // nicknames inside the header before adjustNameBehavior measures them.
        userNameText.setAutoSizeTextTypeUniformWithConfiguration(14, 20, 2, 2);
        userIdText = getView().findViewById(R.id.mine_user_id);
        belowNameText = getView().findViewById(R.id.below_user_name_text);
        loginButton = getView().findViewById(R.id.login_button);
        vipCardEntry = getView().findViewById(R.id.mine_vip_card);
        couponLayout = getView().findViewById(R.id.mine_coupon_ly);
        smartCoinsLayout = getView().findViewById(R.id.mine_smart_coins_ly);
        coinCardView = getView().findViewById(R.id.mine_coin_card);
        scrollView = getView().findViewById(R.id.mine_list_scroll);
        // Sizes the top spacer to the status bar height so the header content starts below it.
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topViewLayout.getLayoutParams();
        topParams.height = SysUtil.getStatusBarHeight(getActivity());
        topViewLayout.setLayoutParams(topParams);
        refreshHelper.attach(refreshLayout);
        couponLayout.setOnClickListener(this);
        smartCoinsLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        linkAccountsItem.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        linkAccountsItem.setDividerShow(true);

        ImageTextView shareItem = getView().findViewById(R.id.mine_item_share);
        shareItem.setOnClickListener(this);

        ImageTextView qrCodeItem = getView().findViewById(R.id.mine_item_qrcode);
        qrCodeItem.setDividerShow(true);
        qrCodeItem.setOnClickListener(this);

        settingIcon = getView().findViewById(R.id.mine_item_setting);
        settingIcon.setOnClickListener(this);

        ImageTextView faqItem = getView().findViewById(R.id.mine_item_faq);
        faqItem.setDividerShow(false);
        faqItem.setOnClickListener(this);

        messageCenterLayout = getView().findViewById(R.id.message_center_relativeLayout);
        messageCenterLayout.setOnClickListener(this);
        HwImageView messageCenterIcon = getView().findViewById(R.id.message_center_icon);
        AccessibilityUtil.setButtonClassName(messageCenterIcon);
        if (SysUtil.isRtl()) {
            // Mirrors the message icon horizontally in right-to-left layouts.
            messageCenterIcon.setScaleX(-1);
        }

        RelativeLayout settingRoot = getView().findViewById(R.id.hot_setting);
        settingRoot.setOnClickListener(this);
        msgCenterBadge = getView().findViewById(R.id.message_center_red_badge);
        settingRedDot = getView().findViewById(R.id.setting_red_dot);

        labItem = getView().findViewById(R.id.mine_item_lab);
        labItem.setDividerShow(true);
        labItem.setOnClickListener(this);

        ImageTextView testItem;

        FrameLayout operationCardLayout = getView().findViewById(R.id.my_operation_container);
        operationView = OperationApi.createOperationLinearView(this.getContext());
        // Each operation result rebuilds the card container: the view is added only when there is
        // at least one floor, so a zero-floor result leaves the container empty. It then reports
        // the first share-guide condition.
        operationView.bindFragmentViewModel(this).observe(this, resultObserver -> {

            if (resultObserver != null) {
                int totalFloors = resultObserver.getFloorCount();
                operationCardLayout.removeAllViews();
                if (totalFloors > 0) {
                    operationCardLayout.addView(operationView);
                }
                LogUtil.logInfo(TAG, "my operation card addView");
            } else {
                LogUtil.logInfo(TAG, "my operation card is null");
            }

            LogUtil.logInfo(TAG, "finishRefresh");
            if (refreshHelper.getState() == 1) {
                refreshHelper.refresh();
            }

            tryShowShareGuide(true, false);
        });

        operationView.setOrientation(LinearLayout.VERTICAL);
        // Operation cards are also reloaded on pull-to-refresh and on configuration change, with
        // the same fixed arguments each time.
        loadOperationCards();

        // 适配平滑折叠展开
        if (LoginManager.getInstance().isLogin2()) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) userNameText.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.common_95_dp);
            userNameText.setLayoutParams(lp);

            setLoggedInLayout();
        } else {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) userNameText.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.wallpaper_img_width);
            userNameText.setLayoutParams(lp);

            setLoggedOutLayout();

            // When logged out, no coin card will load, so the second share-guide condition is
            // satisfied at once.
            secondConditionMet = true;
            tryShowShareGuide(false, true);
        }

        adjustHeaderMargins();
        //测试版本，在设置显示 测试版面
        if (BuildConfigUtil.getInstance().isTestChannel()) {
            faqItem.setDividerShow(true);
            testItem = getView().findViewById(R.id.mine_item_test);
            testItem.setOnClickListener(this);
            testItem.setDividerShow(false);
        } else {
            testItem = getView().findViewById(R.id.mine_item_test);
            testItem.setVisibility(View.GONE);
        }

        appBarLayout = getView().findViewById(R.id.mine_user_info_header);
        appBarLayout.setPadding(0, SysUtil.getStatusBarHeight(getActivity()), 0, 0);
        coordinateLayout = getView().findViewById(R.id.mine_coord);
        // Lifting the finger starts the polling task that snaps the header open or closed. Any
        // other touch event cancels it, so the header is never snapped while it is being dragged.
        coordinateLayout.setOnTouchEventDispatchListener(ev -> {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                expandTask.start();
                return;
            }
            expandTask.stop();
        });
        //监听偏移量
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>)
            (appBarLayout, i) -> {
            // True only when the header is fully collapsed. For example, with a scroll range of
            // 300 and an offset of -300 the value is true, so the refresh layout receives false.
            boolean offsetChanged = Math.abs(i) >= appBarLayout.getTotalScrollRange();
            refreshLayout.N(!offsetChanged);
            refreshLayout.H(0.7f);
            refreshLayout.K(false);
        });
        // Moves the refresh header up by the status bar height to balance the padding added to the
        // app bar.
        refreshHelper.setHeaderViewOffsetY(-SysUtil.getStatusBarHeight(getActivity()));
        appBarLayout.setExpanded(true);
        RelativeLayout productEncyclopedia = getView().findViewById(R.id.mine_product_encyclopedia_ly);
        productEncyclopedia.setOnClickListener(this);
        RelativeLayout activity = getView().findViewById(R.id.mine_exciting_activities_ly);
        activity.setOnClickListener(this);
        RelativeLayout myMall = getView().findViewById(R.id.mine_my_mall_ly);
        myMall.setOnClickListener(this);
        activityRedDot = getView().findViewById(R.id.mine_activity_count);
        // Beta builds swap the FAQ row for the beta feedback row. testItem is reassigned here, so
        // the divider set first belongs to the test row and the rest to the beta row.
        if (BuildConfigUtil.getInstance().isBeta()) {
            testItem.setDividerShow(true);
            testItem = getView().findViewById(R.id.mine_item_beta);
            testItem.setOnClickListener(this);
            testItem.setDividerShow(false);
            getView().findViewById(R.id.mine_item_faq).setVisibility(View.GONE);
        } else {
            testItem = getView().findViewById(R.id.mine_item_beta);
            testItem.setVisibility(View.GONE);
            testItem.setDividerShow(true);
            getView().findViewById(R.id.mine_item_faq).setVisibility(View.VISIBLE);
        }
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll recomputes the blur flag. It also tells the bottom tab whether the
                // scroll offset has reached one full real screen height, for example 2400 px on a
                // 2400-px-tall screen.
                LogUtil.logDebug(TAG, "onScrollChange scrollY:" + scrollY +
                    ",oldScrollY:" + oldScrollY + ",getY:" + scrollView.getY());
                checkBlurState();
                BottomTabManager.getInstance().handleScrollStatus(4,
                    scrollY >= UxUtils.getRealScreenHeight(getActivity()), true);
            }
        });

        HnBlurTopAndBottomBarHelper.setVerticalPadding(scrollView,
            0, AutoDiscoverFragment.getBottomBarHeight(getViewModel()));

        initWindowModeChanged();
    }

    /**
     * Only logged-in users with a stored default home id trigger the link-accounts dot reload;
     * otherwise nothing changes.
     */
    private void refreshRedDot() {
        if (loginManager.isLogin2()) {
            String id = PrefManager.getStringPref(getActivity(), PrefType.PREF_DEFAULT_FAMILY_HOMEID);
            if (!StringUtil.isNullOrEmpty(id)) {
                LogUtil.logInfo(TAG, "enter showRedDot");
                viewModel5.loadData(aBoolean -> updateRedDot(aBoolean));
            } else {
                LogUtil.logInfo(TAG, "no enter");
            }
        }
    }

    /**
     * Uses a collapse target Y of 95 dp for the name, the same value as the common_95_dp margin
     * used at the top of the logged-in layout. The login button is hidden, and the smart-coins
     * slot is resolved through checkSmartCoinsLogin.
     */
    private void setLoggedInLayout() {
        adjustNameBehavior(95);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) userNameText.getLayoutParams();
        if (isAdded()) {
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.common_95_dp);
        }
        userNameText.setLayoutParams(lp);
        loginButton.setVisibility(View.GONE);
        checkSmartCoinsLogin(true);
    }

    /**
     * Logged-out mirror of setLoggedInLayout, with a target Y of 98 dp. It also shows the coupon
     * slot and clears the coin card.
     */
    private void setLoggedOutLayout() {
        adjustNameBehavior(98);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) userNameText.getLayoutParams();
        if (isAdded()) {
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.wallpaper_img_width);
        }
        userNameText.setLayoutParams(lp);
        loginButton.setVisibility(View.VISIBLE);
        checkSmartCoinsLogin(false);
        coinCardView.onLogout();
    }

    /**
     * The loaded listener feeds onCoinsLoaded, which can complete the second share-guide
     * condition.
     */
    private void setupCoinCard() {
        coinCardView.loadCoinCard();
        coinCardView.setCoinLoadedListener(this::onCoinsLoaded);
    }

    private void clearVipCardState() {
        if (vipCardEntry != null) {
            vipCardEntry.refreshUi(false);
        }
    }

    /**
     * Clamps the badge to two digits and hides it for null or non-positive counts. For example,
     * 150 unread shows 99, and 0 hides the badge and sets its count to 0.
     */
    private void updateMsgDot(Integer showMsgRed) {
        LogUtil.logInfo(TAG, "initMsgDotStatus --> showMsgRedDot == " + showMsgRed);
        if (showMsgRed != null && showMsgRed > 0) {
            if (showMsgRed > 99) {
                showMsgRed = 99;
            }
            msgCenterBadge.setVisibility(View.VISIBLE);
            msgCenterBadge.setCount(showMsgRed);
        } else {
            msgCenterBadge.setVisibility(View.GONE);
            msgCenterBadge.setCount(0);
        }
    }

    private void updateRedDot(Boolean redDot) {
        LogUtil.logInfo(TAG, "loadData:" + redDot);
        linkAccountsItem.setDotVisible(redDot);
    }

    /**
     * Only on devices reported by SysUtil.isVivoMateX. The observer is tied to the view lifecycle,
     * so it stops when the view is destroyed.
     */
    public void initWindowModeChanged() {
        if (SysUtil.isVivoMateX()) {
            LogUtil.logInfo(TAG, "initWindowModeChanged.");
            SysUtil.getWindowModeLiveData().observe(getViewLifecycleOwner(), this::onWindowModeChanged);
        }
    }

    /**
     * Only a true window-mode value refreshes the operation cards; false is ignored.
     */
    private void onWindowModeChanged(Boolean value) {
        if (value) {
            LogUtil.logInfo(TAG, "initWindowModeChanged changed");
            if (operationView != null) {
                operationView.refresh();
            }
        }
    }

    /**
     * The result is handled on the main thread. A null response, null data or null list becomes an
     * empty list, which hides the dot, while a request error is only logged and the dot keeps its
     * state.
     */
    @SuppressLint("CheckResult")
    private void fetchActivities() {
        RestAPIManager.getInstance().getEventOperations(3).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
            List<EventOperationsItemBean> activityList = Optional.ofNullable(response)
                    .map(ResponseEntity::getData)
                    .map(EventOperationsBean::getActivityInfoDtoList)
                    .orElse(Collections.emptyList());

            if (ArrayUtils.isNotEmptyList(activityList)) {
                handleActivityList(activityList);
            } else {
                LogUtil.logInfo(TAG, "setActivityCount is empty, hide");
                showActivityRedDot(false);
            }
        }, error -> {
            LogUtil.logErrorWithThrowable(TAG, "setActivityCount: error ", error);
        });
    }

    /**
     * Builds a record string by joining the activity ids in order, for example "a1" and "b2" give
     * "a1b2". The final dot state depends on whether that string equals the record saved on the
     * last click. The record and the id list are then saved for the next comparison.
     */
    private void handleActivityList(List<EventOperationsItemBean> activityList) {
        if (activityList.size() > 0) {
            activityIds.clear();
            StringBuilder recordId = new StringBuilder();
            for (EventOperationsItemBean bean : activityList) {
                LogUtil.logDebug(TAG, "bean->" + bean.toString());
                String activityId = bean.getActivityId();
                activityIds.add(activityId);
                recordId.append(activityId);
            }
            List<String> sharedPreActivityIdList = PrefManager.loadStringList(getActivity(),
                    "ActivityIdSize", "item_");
            String preClickActivityId = PrefManager.getStringPref(getActivity(),
                    PrefType.PREF_MY_ACTIVITY_ID_NEW_CLICKED);
            LogUtil.logInfo(TAG, "setActivityCount sharedPreActivityIdList:" + sharedPreActivityIdList);
            // Reports whether any fetched id is missing from the list stored by the previous
            // fetch; an empty stored list skips this check.
            if (ListUtil.isNotEmpty(sharedPreActivityIdList)) {
                boolean isNewActivityId = false;
                for (EventOperationsItemBean bean : activityList) {
                    if (!sharedPreActivityIdList.contains(bean.getActivityId())) {
                        isNewActivityId = true;
                        break;
                    }
                }
                LogUtil.logInfo(TAG, "setActivityCount has contains isNewActivityID:" + isNewActivityId);
                showActivityRedDot(isNewActivityId);
            }

            // onClick copies PREF_MY_ACTIVITY_ID_NEW_RECORD into PREF_MY_ACTIVITY_ID_NEW_CLICKED,
            // so the dot stays hidden until the fetched list changes in content or order.
            if (StringUtil.isSameString(recordId.toString(), preClickActivityId)) {
                LogUtil.logInfo(TAG, "setActivityCount: has clicked, hide it");
                showActivityRedDot(false);
            } else {
                LogUtil.logInfo(TAG, "setActivityCount: not clicked, show it");
                showActivityRedDot(true);
            }
            PrefManager.putSecureStringPref(getActivity(),
                    PrefType.PREF_MY_ACTIVITY_ID_NEW_RECORD, recordId.toString());
            PrefManager.saveStringList(getActivity(), activityIds, "ActivityIdSize", "item_");
        } else {
            showActivityRedDot(false);
        }
    }

    /**
     * Each call adds a one-shot global layout listener. It removes itself only after the needed
     * views exist and measure, so an early return keeps it waiting for the next layout pass.
     */
    private void adjustHeaderMargins() {
        LogUtil.logInfo(TAG, "adapterCollapseExpandMargin");
        View rootView = getView();
        if (rootView == null) {
            LogUtil.logWarn(TAG, "adapterCollapseExpandMargin rootView is null");
            return;
        }

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootView == null || loginButton == null || messageCenterLayout == null
                        || userNameText == null) {
                    LogUtil.logWarn(TAG, "adapterCollapseExpandMargin onGlobalLayout view is null");
                    return;
                }
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) userNameText.getLayoutParams();
                MineNameBehavior nameLayoutBehavior = (MineNameBehavior) lp.getBehavior();
                if (nameLayoutBehavior != null && getContext() != null) {
                    int expandMargin = 0;
                    // Only when logged out does the expanded name leave room for the login button,
                    // its width plus 8 dp. The collapsed name always leaves the message icon's
                    // width plus 30 dp on the right.
                    if (!LoginManager.getInstance().isLogin2()) {
                        expandMargin = loginButton.getMeasuredWidth() + ScreenUtils.dip2px(getContext(), 8);
                    }
                    LogUtil.logInfo(TAG, "adapterCollapseExpandMargin onGlobalLayout"
                            + " login: " + LoginManager.getInstance().isLogin2()
                            + " ,expandMargin: " + expandMargin);
                    int rightMargin = messageCenterLayout.getMeasuredWidth()
                            + ScreenUtils.dip2px(getContext(), 30);
                    nameLayoutBehavior.setMargins(rightMargin, expandMargin);
                    nameLayoutBehavior.applyCollapse(userNameText);
                }
            }
        });
    }

    /**
     * Called by the bottom tab manager. It scrolls and expands first, then starts the
     * pull-to-refresh 100 ms later.
     */
    private void scrollToTop(int dur) {
        LogUtil.logInfo(TAG, "MineFragment scrollToTop.");
        scrollView.smoothScrollTo(0, 0);
        appBarLayout.setExpanded(true, true);
        handler.postDelayed(this::autoRefresh, 100);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posts MSG_WINDOW_MODE_TRIGGER only when the folded MateX state differs from the cached
        // value, and stores the new value first.
        if (windowModeOn != (SysUtil.isMateXMode() && SysUtil.isFoldedRatio(getContext()))) {
            windowModeOn = SysUtil.isMateXMode() && SysUtil.isFoldedRatio(getContext());
            handler.sendEmptyMessage(MSG_WINDOW_MODE_TRIGGER);
        }
        loadOperationCards();
    }

    private void autoRefresh() {
        LogUtil.logInfo(TAG, "MineFragment autoRefresh.");
        refreshLayout.m();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime3 = SystemClock.elapsedRealtime();
        exposureCount = 0;
    }

    /**
     * Unregisters the local receiver from initData while an activity is still attached, and
     * cancels any pending header snap so the task does not run on a dead view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        loginManager.loginLegacy(accountListener);
        expandTask.stop();
    }

    /**
     * 两个条件都满足后展示分享引导
     */
    private void tryShowShareGuide(boolean condition1, boolean condition2) {
        LogUtil.logInfo(TAG, "showShareGuide condition1 " + condition1 + " ,condition2 " + condition2);
        if (condition1) {
            firstConditionMet = true;
        }
        if (condition2) {
            secondConditionMet = true;
        }
        if (firstConditionMet && secondConditionMet) {
            showShareGuide();
        }
    }

    /**
     * The 100 ms delay goes through UiHandler; showShareGuideLater then checks that the view still
     * exists before looking up the share row.
     */
    private void showShareGuide() {
        LogUtil.logInfo(TAG, "showShareGuide is " + shareGuideShown);
        if (shareGuideShown) {
            return;
        }
        shareGuideShown = true;
        UiHandler.getInstance().postDelayed(this::showShareGuideLater, 100);
    }

    private void showShareGuideLater() {
        KExt.ifPresent(this.getView(), this::showShareGuideBubble);
    }

    /**
     * The bubble points at the share row's label, with the arrow on top. It is shown only if the
     * fragment is visible when the guide helper calls back.
     */
    private void showShareGuideBubble(View view) {
        View shareLabel = view.findViewById(R.id.mine_item_share).findViewById(R.id.item_label);
        if (shareLabel != null) {
            NewUserGuideHelper.getInstance()
                    .tryShowGuide(PrefType.PREF_DEVICEGUIDE_FIRST_MANGER_SHARE_RUN, requireContext(),
                            getViewLifecycleOwner(), new NewUserGuideHelper.OnShowListener() {
                                @Override
                                public void show(final BubbleHintPopWindowNew bhpwn, final String newGuideText) {
                                    if (isVisible()) {
                                        bhpwn.showSimple(shareLabel, newGuideText, true,
                                                HnBubbleStyle.ArrowDirection.TOP);
                                    }
                                }
                            });
        }
    }

    /**
     * Reports exposure and exit time from resumeTime. Clearing smartCoinsShowing makes the next
     * entrance showing report its exposure again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfo(TAG, "onPause");
        smartCoinsShowing = false;
        HAUtil.reportExposeTime(getContext(), "MineFragment", resumeTime,
                "020001007", "MineFragmentExpose");
        HAUtil.reportExitPage("mine", intentWi, System.currentTimeMillis() - resumeTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo(TAG, "onResume");
        resumeTime = System.currentTimeMillis();
        accountInfo = loginManager.getAccountInfo6();
        updateAccountInfo(accountInfo);

        // The settings dot is shown when an app update is needed or the scene update flag is set.
        // requestPluginStatus may later turn it on when plugins exist.
        settingRedDot.setVisibility(
            !AppDownloadManager.getInstance(getContext()).isUpdateNeeded()
                && !SceneDownloadManager.getInstance(getContext()).hasUpdateFlag()
                ? View.GONE : View.VISIBLE);
        refreshLabDot();
        requestPluginStatus();
        notifyMainActivity();
        HAUtil.reportEnterPage("mine", intentWi);

        // Render time is the gap between two elapsedRealtime values. For example, creation at
        // 10000 ms and the first frame at 10450 ms report 450 ms.
        if (exposureCount == 0) {
            viewReadyTime.observe(getViewLifecycleOwner(), begin -> {
                HAOpsUtil.reportPageRender("mine", begin - createTime3);
                exposureCount++;
            });
        }

        clearVipCardState();
        fetchActivities();

        checkBlurState();

        operationView.refreshOnResume();
    }

    /**
     * The plugin-list callback does not touch views. It sends MSG_CHECK_PLUGIN with true when the
     * list is non-empty, and the main-looper handler applies the result.
     */
    private void requestPluginStatus() {
        PluginApiManager.getInstance().loadPluginList(plugins -> {
            Message message = handler.obtainMessage(MSG_CHECK_PLUGIN);
            message.obj = plugins != null && plugins.size() > 0;
            handler.sendMessage(message);
        });
    }

    /**
     * Skipped while the tab is hidden or not the visible menu, so a background tab never changes
     * the shared blur flag.
     */
    private void checkBlurState() {
        if (isHidden() || !isMenuVisible()) {
            return;
        }
        KExt.ifPresent((MainViewModel) getViewModel(), this::updateBlurValue);
    }

    /**
     * The flag is true when the scroll view can still scroll down, given its bottom padding. It is
     * written only when it differs from the current value or that value is null, so observers are
     * not notified again for the same value.
     */
    private void updateBlurValue(MainViewModel viewModel) {
        if (getContext() == null) {
            LogUtil.logWarn(TAG, "not attached to a context.");
            return;
        }

        // 判断 mineFragment 中的控件是否需要高斯模糊
        boolean canScroll = HnBlurTopAndBottomBarHelper
            .canNestedScrollVertically(scrollView, 1, scrollView.getPaddingBottom());
        MutableLiveData<Boolean> liveData = viewModel.toastLiveData;
        Boolean currentValue = liveData.getValue();
        if (currentValue == null || currentValue != canScroll) {
            liveData.setValue(canScroll);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks are done in order: network, then login, which opens the login flow instead, then a
     * non-null intent and account info before starting the activity.
     */
    private void startActivityIfLoggedIn(Intent intent) {
        if (!SysUtil.isNetworkConnected(getContext())) {
            ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
            return;
        }

        if (!loginManager.isLogin2()) {
            goToLogin();
        } else {
            if (intent == null) {
                LogUtil.logWarn(TAG, "startWithNetWorkAndAccount error intent is null");
                return;
            }
            HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo6();
            if (accountInfo != null) {
                IntentHelper.startActivitySafe(getContext(), intent, TAG);
            } else {
                LogUtil.logDebug(TAG, "startActivity error beacuse no account Info");
            }
        }
    }

    /**
     * Same gate as startActivityIfLoggedIn, but it navigates a router Postcard instead of starting
     * an Intent.
     */
    private void navigateIfLoggedIn(Postcard backCard) {
        if (!SysUtil.isNetworkConnected(getContext())) {
            ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
            return;
        }

        if (!loginManager.isLogin2()) {
            goToLogin();
        } else {
            HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo6();
            if (accountInfo != null) {
                backCard.navigation(getContext());
            } else {
                LogUtil.logDebug(TAG, "startActivity error beacuse no account Info");
            }
        }
    }

    /**
     * accountListener receives the result, and its callbacks update the UI through the handler.
     */
    private void goToLogin() {
        LogUtil.logInfo(TAG, "go to login");
        loginManager.doLogin(getActivity(), accountListener);
    }

    /**
     * One shared Intent is created and filled only by the branch that needs it. Most branches
     * check the network first and show a no-network toast.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.mine_user_avatar || id == R.id.mine_user_name
            || id == R.id.login_button) {
            HAUtil.reportViewClickWithName("010001151", null, "mine_user_avatar|mine_user_name");
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            // Logged-out users are sent to login after a login-click event is reported; logged-in
            // users open account management.
            if (!loginManager.isLogin2()) {
                LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
                eventParams.put("eventTag", "050000402");
                eventParams.put("eventDesc", "click_login_by_mine_page");
                HAUtil.reportEvent880010101(eventParams);
                goToLogin();
            } else {
                loginManager.manageAccount(getActivity(), null);
            }
        } else if (id == R.id.mine_item_share) {
            HAUtil.reportViewClickWithName("010001152", null, "mine_item_share");
            intent.setClass(getContext(), MyShareActivity.class);
            startActivityIfLoggedIn(intent);
        } else if (id == R.id.mine_item_qrcode) {
            HAUtil.reportViewClickWithName("010001154", null, "mine_item_qrcode");
            intent.setClass(getContext(), ShowMyQrCodeActivity.class);
            startActivityIfLoggedIn(intent);
        } else if (id == R.id.mine_product_encyclopedia_ly) {
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            OpOperation.reportOperation(OpOperation.buildProductMainPageEvent("1"));
            intent.setClass(getContext(), ProductEncyclopediaActivity.class);
            IntentHelper.startActivitySafe(getContext(), intent, TAG);
        } else if (id == R.id.mine_exciting_activities_ly) {
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            // Hides the dot and records the current activity list as clicked, which keeps the dot
            // hidden on later fetches until the list changes.
            showActivityRedDot(false);
            String recordId = PrefManager.getStringPref(getActivity(), PrefType.PREF_MY_ACTIVITY_ID_NEW_RECORD);
            if (StringUtil.isNotEmpty(recordId)) {
                PrefManager.putSecureStringPref(getActivity(), PrefType.PREF_MY_ACTIVITY_ID_NEW_CLICKED, recordId);
            }
            OpOperation.reportOperation(OpOperation.buildMyActivityPageEvent());
            intent.setClass(getContext(), EventOperationActivity.class);
            IntentHelper.startActivitySafe(getContext(), intent, TAG);
        } else if (id == R.id.mine_my_mall_ly) {
            HAUtil.reportViewClickWithName("010001153", "GotoMineMall", "mine_item_mall");
            if (!LoginManager.getInstance().isLogin2()) {
                goToLogin();
            } else {
                HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo6();
                if (accountInfo != null) {
                    // The mall activity receives the current access token as the "extra_at" extra;
                    // without account info nothing is started.
                    String at = accountInfo.getAccessToken();
                    intent.setClass(getContext(), MyMallMainActivity.class);
                    intent.putExtra("extra_at", at);
                    IntentHelper.startActivitySafe(getContext(), intent, TAG);
                } else {
                    LogUtil.logWarn(TAG, "accountInfo null");
                }
            }
        } else if (id == R.id.hot_setting || id == R.id.mine_item_setting) {
            // Ignores rapid repeat taps so settings is not opened twice.
            if (DoubleClickUtil.isFastDoubleClick()) {
                LogUtil.logInfo(TAG, "mine settings double click !");
                return;
            }
            HAUtil.reportViewClickWithName("010001155", null, "mine_item_setting");
            intent.setClass(getContext(), SettingsActivity.class);
            IntentHelper.startActivitySafe(getContext(), intent, TAG);
        } else if (id == R.id.mine_item_faq) {
            HAUtil.reportViewClickWithName("010001156", null, "mine_item_faq");
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            if (!loginManager.isLogin2()) {
                goToLogin();
            } else {
                SysUtil.printVersionLogs(getContext());
                BetaClubService betaClubService =
                        (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
                if (betaClubService == null) {
                    return;
                }
                LogUtil.logInfo(TAG, "open faq Sdk");
                betaClubService.openSdk(getActivity());
            }
        } else if (id == R.id.mine_item_beta) {
            HAUtil.reportViewClickWithName("010001156", null, "mine_item_beta");
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            ARouter.getInstance().build("/feedback/help").navigation();
        } else if (id == R.id.mine_item_test) {
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            PluginApiManager.getInstance().preload(getContext());
        } else if (id == R.id.message_center_relativeLayout) {
            HAUtil.reportViewClickWithName("010001157",
                    null, "message_center_icon");
            HAUtil.reportEventWithDesc("031000000",
                    "msg_center_enter_click");
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            navigateIfLoggedIn(ARouter.getInstance().build("/msgcenter/summary"));
        } else if (id == R.id.mine_link_accounts) {
            //点击linkAccount前先判断网络和登录状态
            HAUtil.reportViewClickWithName("010001159", null, "mine_link_accounts");
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            if (!loginManager.isLogin2()) {
                goToLogin();
            } else {
                if (viewModel5 != null) {
                    viewModel5.openLinkAccount(getActivity(), intent);
                }
            }
        } else if (id == R.id.mine_coupon_ly) {
            if (!loginManager.isLogin2()) {
                goToLogin();
                return;
            }

            LocalCacheData.MineCouponData data =
                    PresetDataManager.getMineCouponData(getContext());
            if (null == data) {
                ToastUtil.showToast(getContext(), R.string.network_error);
                return;
            }
            // Production-account and beta builds use the prd coupon URL; other builds use the test
            // URL. A missing data block or URL shows the network error toast.
            if (BuildConfigUtil.getInstance().isProdAccount() || BuildConfigUtil.getInstance().isBeta()) {
                if (null == data.prd || null == data.prd.url) {
                    ToastUtil.showToast(getContext(), R.string.network_error);
                    return;
                }
                JumpUtils.jumpToUrl(getContext(), data.prd.url);
            } else {

                if (null == data.test || null == data.test.url) {
                    ToastUtil.showToast(getContext(), R.string.network_error);
                    return;
                }
                JumpUtils.jumpToUrl(getContext(), data.test.url);
            }
        } else if (id == R.id.mine_smart_coins_ly) {
            // failCode stays an empty string when no config has been parsed, so the click report
            // is still sent.
            String failCode = "";
            if (coinInfo != null) {
                failCode = coinInfo.getErrorCode();
            }
            CoinEntranceManager.reportSmartCoinsEntranceClick("mine", failCode);
            if (!loginManager.isLogin2()) {
                goToLogin();
                return;
            } else {
                //需要更新
                if (CoinEntranceManager.checkVersionUpdate(getContext(), coinInfo)) {
                    //弹框上报
                    CoinEntranceManager.reportSmartCoinsUpdateExpose("mine");
                    BusinessDialogUtil.showAppUpdateOneMsgDialog(getContext(),
                            getContext().getString(R.string.smart_coins_update), this::onCoinsUpdateClick,
                            MineFragment::onCoinsDialogCancel);
                } else if (CoinEntranceManager.checkNotCoinErrorCode(getContext(), coinInfo)) {
                    CoinEntranceManager.goSmartCoinsHome(getContext(), coinInfo);
                }
            }
        } else if (id == R.id.mine_item_lab) {
            intent.setClass(getContext(), LabMainActivity.class);
            IntentHelper.startActivitySafe(getContext(), intent, TAG);
            DeviceConnectingHAManager.getInstance().reportHomeEvent("030000901", "enter_lab_main", null);
            // Clears the lab tip pref before refreshing, so the lab dot can go away right after
            // the first visit.
            PrefManager.putBooleanPref(getContext(), PrefType.PREF_NETWORK_DEVICE_TIP_LAB, false);
            refreshLabDot();
        }
    }

    private static void onCoinsDialogCancel() {
        CoinEntranceManager.reportSmartCoinsUpdateLater("mine");
    }

    private void onCoinsUpdateClick() {
        //弹框=》点击升级
        CoinEntranceManager.reportSmartCoinsUpdateUpdate("mine");
        // Goes to the app market only when it has a newer version and the update is not forced;
        // every other case uses the in-app update screen.
        if (AppDownloadManager.getInstance(getContext()).hasNewerMarketVersion()
                && !AppDownloadManager.getInstance(getContext()).isForceUpdate()) {
            AppCheckUpdateManager.getInstance().gotoMarketApp(getActivity());
        } else {
            BusinessDialogUtil.navigateToAppUpdate(getContext());
        }

    }

    /**
     * The config arrives asynchronously through onCoinConfigLoaded.
     */
    public void requestSmartCoinsInfo() {
        LogUtil.logInfo(TAG, "requestSmartCoinsInfo");
        CloudControlConfigSdk.getInstance().getConfigValueAsync(
                "get_smart_coins_deeplink_v2", "smart_coins_mine",
                this::onCoinConfigLoaded);
    }

    /**
     * An empty value falls back to the default coins-home URL and counts as having no coins, so
     * the second share-guide condition is met. A non-empty value is parsed, stored as coinInfo and
     * checked by showSmartCoinsEntrance.
     */
    private void onCoinConfigLoaded(String coinInfoStr) {
        if (TextUtils.isEmpty(coinInfoStr)) {
            LogUtil.logWarn(TAG, "getConfigValueAsync value is null.");
            //默认兜底
            CoinEntranceManager.requestCoinHomeDefaultUrl();
            //相当于没金币
            tryShowShareGuide(false, true);
        } else {
            LogUtil.logInfo(TAG, "getConfigValueAsync smart_coins_mine success.");
            coinInfo = GsonUtil.fromJson5(coinInfoStr, CoinEntranceInfo.class);
            //存储coinHome地址
            CoinEntranceManager.setCoinHomeUrl(coinInfo);

            showSmartCoinsEntrance();
        }
    }

    private void onCoinsLoaded(Boolean showed) {
        if (showed) {
            tryShowShareGuide(false, true);
        }
    }

    /**
     * Once logged in, a cached coinInfo is reused; otherwise the config is fetched. Logging out
     * always swaps the slot back to the coupon row.
     */
    private void checkSmartCoinsLogin(boolean isLogin) {
        LogUtil.logInfo(TAG, "checkSmartCoinsLogin isLogin: " + isLogin);
        if (isLogin) {
            if (coinInfo != null) {
                showSmartCoinsEntrance();
            } else {
                requestSmartCoinsInfo();
            }
        } else {
            smartCoinsShowing = false;
            if (smartCoinsLayout != null) {
                smartCoinsLayout.setVisibility(View.GONE);
            }
            if (couponLayout != null) {
                couponLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true only when coinInfo exists, its error code is not "2" and its URL is non-empty.
     * For example, code "0" with a URL gives true, and code "2" gives false even when a URL is
     * present.
     */
    private boolean isSmartCoinsShowable() {
        if (coinInfo != null) {
            String failCode = coinInfo.getErrorCode();
            LogUtil.logInfo(TAG, "checkSmartCoinsCanShow errorCode: " + failCode);
            if (TextUtils.isEmpty(coinInfo.getUrl())) {
                LogUtil.logInfo(TAG, "checkSmartCoinsCanShow url is null.");
            }
            if (!TextUtils.equals(failCode, "2") && !TextUtils.isEmpty(coinInfo.getUrl())) {
                LogUtil.logInfo(TAG, "checkSmartCoinsCanShow true.");
                return true;
            } else {
                LogUtil.logWarn(TAG, "checkSmartCoinsCanShow false. errorCode: " + failCode);
            }
        } else {
            LogUtil.logWarn(TAG, "checkSmartCoinsCanShow info is null.");
        }
        return false;
    }

    /**
     * Coins replace the coupon slot; while smartCoinsShowing is set, repeat calls do nothing. The
     * coupon path also hides the coin card and meets the second share-guide condition.
     */
    private void showSmartCoinsEntrance() {
        //第一步，判断是否应该显示
        boolean bShow = isSmartCoinsShowable();
        if (bShow) {
            LogUtil.logInfo(TAG, "showSmartCoinsEntrance show Coins. mSmartCoinsIsShowing: " + smartCoinsShowing);
            if (!smartCoinsShowing) {
                smartCoinsShowing = true;
                if (smartCoinsLayout != null) {
                    smartCoinsLayout.setVisibility(View.VISIBLE);
                }
                if (couponLayout != null) {
                    couponLayout.setVisibility(View.GONE);
                }
                CoinEntranceManager.reportSmartCoinsEntranceExpose("mine");
                setupCoinCard();
            }
        } else {
            //显示优惠券，隐藏金币
            LogUtil.logInfo(TAG, "showSmartCoinsEntrance show Coupon.");
            smartCoinsShowing = false;
            if (smartCoinsLayout != null) {
                smartCoinsLayout.setVisibility(View.GONE);
            }
            if (couponLayout != null) {
                couponLayout.setVisibility(View.VISIBLE);
            }
            coinCardView.setVisibility(View.GONE);
            tryShowShareGuide(false, true);
        }
    }

    /**
     * Null account info clears the link info to empty strings and applies the logged-out layout.
     * Non-null info is applied only while the fragment is attached, because getString needs
     * resources. Header margins are always measured again afterward.
     */
    private void updateAccountInfo(final HonorAccountInfo honorAccountInfo) {
        LogUtil.logInfo(TAG, "updateAccountInfo");
        if (honorAccountInfo == null) {
            LogUtil.logWarn(TAG, "updateAccountInfo: info is null.");
            viewModel5.setLinkInfo("", "", "");
            setLoggedOutLayout();
        } else {
            if (isAdded()) {
                LogUtil.logInfo(TAG, "updateAccountInfo user head img url is empty: "
                        + TextUtils.isEmpty(honorAccountInfo.getAvatarUrl()));
                viewModel5.setLinkInfo(honorAccountInfo.getLoginUserName(),
                        honorAccountInfo.getAvatarUrl(), getString(
                                R.string.mine_user_id, honorAccountInfo.getUserId()));
                setLoggedInLayout();
            }
        }
        adjustHeaderMargins();
    }

    /**
     * An empty URL loads the bundled default avatar. Otherwise the trimmed URL is sized to the
     * avatar's measured size and cropped to a circle. Both listener methods return false, so Glide
     * still applies its own result or error drawable.
     */
    private void loadAvatar(String url) {
        if (StringUtil.isNullOrEmpty(url)) {
            LogUtil.logWarn(TAG, "avatar url null");
            Glide.with(this)
                    .load(R.mipmap.ic_default_avatar)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatarView);
            return;
        }
        LogUtil.logInfo(TAG, "user head img url is null:" + TextUtils.isEmpty(url));
        Glide.with(this)
                .load(url.trim())
                .override(avatarView.getMeasuredWidth(), avatarView.getMeasuredHeight()).listener(
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                LogUtil.logInfo(TAG, "user head LoadFailed:" + (e == null ? "e is null" : e.getMessage()));
                                return false;
                            }
                        })
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarView);
    }

    /**
     * An empty name means logged out, so the login prompt is shown and the member card is told to
     * log out. In both cases the name width is measured again; -1 leaves the collapse Y unchanged.
     */
    private void updateUserName(String name) {
        if (name == null || name.isEmpty()) {
            userNameText.setText(R.string.mine_login_account);
            McSingle.getInstance().notifyLogout();
            LogUtil.logInfo("MemberCardManager: no login");
        } else {
            LogUtil.logInfo("MemberCardManager: has login");
            userNameText.setText(name);
            updateVipCard(LoginManager.getInstance().getAccountInfo6());
        }
        adjustNameBehavior(-1);
    }

    /**
     * Does nothing for null info. Otherwise it shows the VIP entry, passes id, token, nickname,
     * phone and avatar to the member card, and redraws it.
     */
    private void updateVipCard(HonorAccountInfo honorAccountInfo) {
        if (honorAccountInfo != null) {
            String userId = honorAccountInfo.getUserId();
            String token = honorAccountInfo.getAccessToken();
            String headUrl = honorAccountInfo.getAvatarUrl();
            String nickName = honorAccountInfo.getLoginUserName();
            String userName = honorAccountInfo.getAccountPhone();

            vipCardEntry.setVisibility(View.VISIBLE);

            McSingle.getInstance().notifyLoginSuccess(userId, token);
            McSingle.getInstance().updateUserInfo(nickName, userName, headUrl);
            vipCardEntry.refreshUi(true);
        }
    }

    /**
     * Callbacks post handler messages instead of updating views directly; only onRegionNotSupport
     * shows its dialog in place.
     */
    private final HonorAccountListener accountListener = new HonorAccountListener() {
        @Override
        public void onLoginSuccess(HonorAccountInfo info) {
            LogUtil.logDebug(TAG, "login success");
            if (info == null) {
                LogUtil.logWarn(TAG, "null account info");
                return;
            }
            handler.sendEmptyMessage(MSG_USER_INFO_UPDATED);

            // With no previous snapshot a refresh is always queued. Otherwise one is queued only
            // when both the name and the avatar changed. For example, a new avatar with the same
            // name updates accountInfo but queues no MSG_LOGIN_SUCCESS.
            boolean shouldUpdate = false;
            if (accountInfo != null) {
                boolean nameChanged = false;
                String newUserName = info.getLoginUserName();
                String oldUserName = accountInfo.getLoginUserName();
                if ((oldUserName == null && newUserName == null) || (oldUserName != null
                        && oldUserName.equals(newUserName))) {
                    LogUtil.logInfo(TAG, "user name keep unchanged");
                } else {
                    nameChanged = true;
                }
                String newAvatar = info.getAvatarUrl();
                String oldAvatar = accountInfo.getAvatarUrl();
                if ((oldAvatar == null && newAvatar == null) || (oldAvatar != null
                        && oldAvatar.equals(newAvatar))) {
                    LogUtil.logInfo(TAG, "avatar url keep unchanged");
                } else {
                    shouldUpdate = nameChanged;
                }
            } else {
                shouldUpdate = true;
            }
            accountInfo = info;
            if (shouldUpdate) {
                handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            }
        }

        @Override
        public void onRegionNotSupport(String error) {
            // Passes this listener to the region dialog, so whatever the dialog triggers reports
            // back to the same callbacks.
            BusinessDialogUtil.showAccountRegionDialog(MineFragment.this.getActivity(), this);
        }

        @Override
        public void onLoginFailure(String error) {
            accountInfo = null;
            LogUtil.logDebug(TAG, error);
            handler.sendEmptyMessage(MSG_LOGIN_FAILURE);
        }

        @Override
        public void onLoginCancelled(String error) {
            LogUtil.logInfo(TAG, "login cancelled, error:" + error);
        }

        @Override
        public void onLogout(HonorAccountInfo info) {
            LogUtil.logDebug(TAG, "logout success.");
            accountInfo = null;
            handler.sendEmptyMessage(MSG_LOGOUT);
        }
    };

    /**
     * The id line appears only in test-channel builds and only with text; its collapse size is
     * measured again each time it is shown.
     */
    private void updateUserIdText(String linkStatus) {
        if (BuildConfigUtil.getInstance().isTestChannel() && !TextUtils.isEmpty(linkStatus)) {
            userIdText.setVisibility(View.VISIBLE);
            userIdText.setText(linkStatus);
            adjustIdBehavior();
        } else {
            userIdText.setVisibility(View.GONE);
        }

    }

    /**
     * Measures the name without limits and caps the width at screen width minus twice the end
     * margin. For example, with a 1080 px screen and a 48 px margin, a name 1200 px wide is capped
     * at 984. A negative expandY skips setting the collapse target.
     */
    private void adjustNameBehavior(int expandY) {
        if (getContext() == null) {
            return;
        }
        // 测量并设置宽度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        userNameText.measure(w, h);
        MineNameBehavior.setHeaderWidth(
                Math.min(
                        SysUtil.getScreenDimension(getContext(), true)
                                - getResources().getDimensionPixelSize(R.dimen.magic_dimens_max_end) * 2,
                        userNameText.getMeasuredWidth()));
        // 测量并设置收缩时的目标坐标
        if (expandY >= 0) {
            MineNameBehavior.setInitialY(UxUtils.dpToPx(getResources(), expandY));
            LogUtil.logInfo("MineNameBehavior Y的值為：" + UxUtils.dpToPx(getResources(), expandY));
        }
    }

    /**
     * Same width cap as adjustNameBehavior, but based on the app bar's current width, so it gives
     * sensible values only after the app bar has been laid out.
     */
    private void adjustIdBehavior() {
        // 测量并设置宽度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        userIdText.measure(w, h);
        MineIdBehavior.setOriginalSize(
                Math.min(
                        appBarLayout.getWidth() - getResources().getDimensionPixelSize(
                                R.dimen.magic_dimens_max_end) * 2,
                        userIdText.getMeasuredWidth())
        );
    }

    /**
     * The badge follows the shared unread count; nothing is observed when MainViewModel is absent.
     */
    private void initMsgDotStatus() {
        MainViewModel mainViewModel = (MainViewModel) getViewModel();
        if (mainViewModel != null) {
            mainViewModel.unreadMessageCountLiveData.observe(this, this::updateMsgDot);
        }
    }

    /**
     * Bound to the main looper, so messages sent from login and plugin callbacks update views on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            switch (msgId) {
                case MSG_LOGIN_SUCCESS:
                    LogUtil.logInfo(TAG, "handleMessage: MSG_LOGIN_SUCCESS");
                    updateAccountInfo(accountInfo);
                    break;
                case MSG_LOGIN_FAILURE:
                // A login failure and a logout both reset the header to the logged-out state.
                case MSG_LOGOUT:
                    LogUtil.logInfo(TAG, "handleMessage: MSG_LOGIN_FAILURE");
                    updateAccountInfo(null);
                    break;
                case MSG_CHECK_PLUGIN:
                    if (msg.obj instanceof Boolean) {
                        boolean hasPlugin = (boolean) msg.obj;
                        // A non-empty plugin list always shows the settings dot. An empty list
                        // falls back to the same update checks onResume uses.
                        if (hasPlugin) {
                            settingRedDot.setVisibility(View.VISIBLE);
                        } else {
                            settingRedDot.setVisibility(
                                AppDownloadManager.getInstance(getContext()).isUpdateNeeded()
                                    || SceneDownloadManager.getInstance(getContext()).hasUpdateFlag()
                                    ? View.VISIBLE : View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 手指抬起后等头部停止移动，再按位置展开或收起
    public class AppBarExpandTask implements Runnable {
        private int lastY = 0;

        @Override
        public void run() {
            if (appBarLayout.getY() == lastY) {
                appBarLayout.setExpanded(-appBarLayout.getY() <= appBarLayout.getTotalScrollRange() / 2f, true);
                stop();
            } else {
                lastY = (int) appBarLayout.getY();
                appBarLayout.postDelayed(expandTask, 20);
            }
        }

        public void start() {
            lastY = (int) appBarLayout.getY();
            appBarLayout.postDelayed(expandTask, 30);
        }

        /**
         * Resets lastY and removes any pending run; this is called on touch, after a snap and in
         * onDestroyView.
         */
        public void stop() {
            lastY = 0;
            appBarLayout.removeCallbacks(expandTask);
        }
    }

    /**
     * Registers only while an activity is attached, matching the activity check that guards
     * unregistering in onDestroyView.
     */
    private void registerRefreshReceiver() {
        LogUtil.logInfo(TAG, "registerReceiver");
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("refresh_create_home_default");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, intentFilter);
        }
    }

    private void refreshLabDot() {
        labItem.setDotVisible(LabDevManager.getInstance().shouldShowRedDot(getContext()));
    }

    /**
     * Besides the view, the state is saved to preferences and pushed to
     * MainViewModel.refreshingLiveData, so other observers see the same dot state.
     */
    private void showActivityRedDot(boolean show) {
        LogUtil.logInfo(TAG, "showActivityRedStatus:" + show);
        if (show) {
            activityRedDot.setVisibility(View.VISIBLE);
        } else {
            activityRedDot.setVisibility(View.GONE);
        }
        PrefManager.putBooleanPref(getActivity(), PrefType.PREF_IS_SHOW_EXCITED_ACTIVITY_DOT, show);
        MainViewModel viewModel = (MainViewModel) getViewModel();
        if (viewModel != null) {
            viewModel.refreshingLiveData.setValue(show);
        }
    }

    /**
     * Only for logged-in accounts with the message-center service available. It asks for an unread
     * check that also updates the badge number.
     */
    private void refreshMsgStatus() {
        if (!Server.accountService.get().isLogin()) {
            return;
        }
        IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
        if (msgCenterService == null) {
            return;
        }
        msgCenterService.getStatusService().checkUnread(CheckUnreadMessageReq.newBuilder().setIsTriggerBadgeNumber(true).build());
    }

    /**
     * Called on each login-state change. It refreshes the header and, for a login with a stored
     * default home id, reloads the link-accounts dot.
     */
    private void onAccountInfoAvailable(Boolean login) {
        LogUtil.logInfo(TAG, "account info available");
        accountInfo = loginManager.getAccountInfo6();
        updateAccountInfo(accountInfo);
        String id = PrefManager.getStringPref(getActivity(), PrefType.PREF_DEFAULT_FAMILY_HOMEID);
        if (login && !StringUtil.isNullOrEmpty(id)) {
            viewModel5.loadData(aBoolean -> updateLinkAccountsRedDot(aBoolean));
        }
    }

    private void onPluginRedDotChanged(Boolean res) {
        if (res) {
            requestPluginStatus();
        }
    }

    private void updateLinkAccountsRedDot(Boolean aBoolean) {
        LogUtil.logInfo(TAG, "loadData---->isRedDotShow 1, " + aBoolean);
        linkAccountsItem.setDotVisible(aBoolean);
    }

    /**
     * Ignored unless resumed; onResume refreshes the header anyway, so a skipped change is applied
     * there.
     */
    private void onUserInfoChanged(Boolean changed) {
        LogUtil.logInfo(TAG, "user info changed: " + changed);
        if (!isResumed()) {
            LogUtil.logDebug(TAG, "fragment not visible");
            return;
        }
        if (changed) {
            accountInfo = loginManager.getAccountInfo6();
            updateAccountInfo(accountInfo);
        }
    }

    /**
     * Network state 1 is logged as network available. The header is refreshed then only while
     * resumed; other states are only logged.
     */
    private void onNetworkChanged(Integer networkState) {
        if (networkState == 1) {
            LogUtil.logInfo(TAG, "network available");
            if (!isResumed()) {
                LogUtil.logDebug(TAG, "fragment not visible");
                return;
            }
            accountInfo = loginManager.getAccountInfo6();
            updateAccountInfo(accountInfo);
        } else {
            LogUtil.logDebug(TAG, "network lost");
        }
    }

    /**
     * Does nothing before initView creates operationView, since onConfigurationChanged and
     * pull-to-refresh can call it early.
     */
    private void loadOperationCards() {
        if (operationView != null) {
            operationView.loadOperation("39000", "");
        }
    }
}
