/*
 * Base activity for the parent-control screens. Subclasses switch behaviour through the
 * overridable isNeed* hooks. onCreate closes the screen when the feature is unsupported or, if
 * blocking is on, when there is no network; otherwise it stores child ids from the intent, builds
 * presenters and styles the system bars. setContentView(int) wraps the subclass layout in a blur
 * pattern layout that holds the toolbar, a net-error banner and a bottom container. onResume and
 * onPause pair up the network receiver and the account checks, and a static list tracks which
 * UI-refresh receivers are currently registered.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.basesupport.BaseSupportInterface;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusActivity;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.AccountAutoCheckPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.FinishPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.ContextPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;
import com.hihonor.parentcontrol.parentaar.utils.NavigationBarUtils;
import com.hihonor.parentcontrol.parentaar.viewimpl.PermissionViewImpl;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract activity
 *
 */
@NBSInstrumented
public abstract class BaseActivity2 extends EventBusActivity {
    /**
     * Value for the viewType argument of bindHnBlurBasePattern; only a RecyclerView is attached
     * for it.
     */
    public static final int VIEW_TYPE_RECYCLER = 1;

    /**
     * Value for the viewType argument of bindHnBlurBasePattern; only an HwScrollView is attached
     * for it.
     */
    public static final int VIEW_TYPE_SCROLL = 2;

    /**
     * Value for the viewType argument of bindHnBlurBasePattern; only a NestedScrollView is
     * attached for it.
     */
    public static final int VIEW_TYPE_NESTED_SCROLL = 3;

    private static final String TAG = "BaseActivity";

    /**
     * Set to this activity at the start of onCreate, before super.onCreate runs.
     */
    protected Context mContext;

    /**
     * Assigned only in setContentView(int); it stays null when setNoToolBarContentView is used
     * instead.
     */
    protected HwToolbar mToolbar;

    /**
     * Banner from base_layout that shows while the device is offline; onNetworkChange toggles it.
     */
    protected RelativeLayout mNetErrorLayout;

    /**
     * Created in init only when isNeedCheckPermission returns true; onResume asks the same hook
     * before using it, so the hook must give a constant answer.
     */
    private ContextPresenter mPermissionCheckPresenter;

    /**
     * Created in init only when isNeedCheckAccount is true; onResume and onPause use it behind the
     * same hook.
     */
    private AccountAutoCheckPresenter mAccountAutoCheckPresenter;

    private FinishPresenter mFinishPresenter;

    private HnBlurBasePattern mBaseLayout;

    protected HnBlurTopContainer mTopContainer;

    protected HnBlurBottomContainer mBottomContainer;

    private LinearLayout mContentLayout;

    private LinearLayout mFrameToolBarLayout;

    /**
     * Original bottom container background, captured before blur can replace it, so it can be
     * restored when bottom blur turns off.
     */
    private Drawable mDrawableBottom;

    /**
     * Original toolbar background, captured the same way for restoring when top blur turns off.
     */
    private Drawable mDrawableToolBar;

    /**
     * Static, so it is shared by every instance. Each instance checks its own receiver object
     * against it, which stops a double register or unregister with LocalBroadcastManager.
     */
    private static List<BroadcastReceiver> registeredReceivers = new ArrayList<>();

    /**
     * Registered in onResume and unregistered in onPause while isNeedCheckNetWork is true; every
     * valid broadcast simply re-reads connectivity.
     */
    private BroadcastReceiver mConnectivityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                Logger2.error(TAG, "action is null!");
                return;
            }
            onNetworkChange();
        }
    };

    /**
     * Local receiver that reacts only to the "refresh.ui" action and forwards its "strategyType"
     * extra, which may be null, to onRefreshUI.
     */
    private BroadcastReceiver mUiChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null
                || !"refresh.ui".equals(intent.getAction())) {
                Logger2.error(TAG, "action is null or not correct!");
                return;
            }
            String actionStr2 = intent.getStringExtra("strategyType");
            onRefreshUI(actionStr2);
        }
    };

    /**
     * Keeps the window title and the toolbar title in step. mToolbar must already be set, so this
     * runs after setContentView(int).
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mToolbar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mToolbar.setTitle(title);
    }

    /**
     * Reads the optional "bindUserId" and "imId" extras and logs them masked to their last four
     * characters.
     */
    private void getIntentData() {
        // add for set bindUserId
        Intent intent2 = getIntent();
        String bindUserId = null;
        String bindImId = null;
        if (intent2 != null && intent2.hasExtra("bindUserId")) {
            bindUserId = intent2.getStringExtra("bindUserId");
            Logger2.info(TAG, "BaseActivity -> bindUserId: " + StringUtils2.maskExceptLast4(bindUserId));
        }
        if (intent2 != null && intent2.hasExtra("imId")) {
            bindImId = intent2.getStringExtra("imId");
            Logger2.info(TAG, "BaseActivity -> bindImId: " + StringUtils2.maskExceptLast4(bindImId));
        }
        // Saves the ids when at least one is non-empty; the other may still be null. For example,
        // an intent with only imId saves (null, imId).
        if (!TextUtils.isEmpty(bindUserId) || !TextUtils.isEmpty(bindImId)) {
            AccountLoginClient.getInstance().saveChildCacheId(bindUserId, bindImId);
        }
    }

    /**
     * Builds the presenters chosen by the hooks, then styles the system bars. The finish presenter
     * is always created and is unregistered in onDestroy.
     */
    private void init() {
        if (isNeedCheckPermission()) {
            mPermissionCheckPresenter = new ContextPresenter(new PermissionViewImpl());
        }
        if (isNeedCheckAccount()) {
            mAccountAutoCheckPresenter = new AccountAutoCheckPresenter(this);
        }
        mFinishPresenter = new FinishPresenter(this);
        mFinishPresenter.register();
        ScreenUtils2.setStatusBarTranslucent(this);
        // 设置状态栏颜色
        setStatusBarcolor(this, getResources().getColor(R.color.magic_color_bg_cardview));
        // 将导航栏设置为透明色
        NavigationBarUtils.setTransparentNavigationBar(this);
    }

    /**
     * A missing network at setup shows the banner at once; later changes arrive through
     * onNetworkChange.
     */
    private void initNetErrorView() {
        mNetErrorLayout = (RelativeLayout) findViewById(R.id.net_error_layout);
        if (!NetworkUtil2.isNetworkConnected(this)) {
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }
        // A tap on the banner opens the system Settings screen so the user can reconnect.
        mNetErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Adds the immersive and stable-layout flags to the flags already set on the decor view rather
     * than replacing them, then lets the window draw into the short-edge display cutout.
     */
    private void initNotchMode() {
        // 支持刘海屏：支持 “全屏显示” 方式
        // 获得当前窗体对象
        View decorView = getWindow().getDecorView();
        // 设置沉浸模式并保持布局稳定
        int option =
            View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        // 支持全屏模式
        setLayoutInDisplayCutoutMode();
    }

    /**
     * Makes the toolbar the activity's action bar, so getActionBar and setToolbarVisable act on
     * it, and turns on the back arrow.
     */
    private void initToolbar() {
        setActionBar(mToolbar);
        mToolbar.setBackgroundResource(R.color.magic_color_bg_cardview);
        // home back icon click listener
        mToolbar.setNavigationOnClickListener(view -> {
            // The navigation (back) icon behaves like the system back key.
            onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        });
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // 设置初始标题文本
            CharSequence title = getTitle();
            // Re-applies the current window title so that the toolbar, which was only just
            // created, shows it as well.
            if (title != null) {
                setTitle(title);
            }
        }
    }

    private void registerConnectivityChangedReceiver() {
        Logger2.debug(TAG, "registerConnectivityChangedReceiver begin.");
        IntentFilter intentFilter =
            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // On newer platform versions the overload taking an explicit export flag is used; older
        // versions use the two-argument form.
        if (SystemPropertyUtils.isAndroid13OrLater()) {
            registerReceiver(mConnectivityChangedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mConnectivityChangedReceiver, intentFilter);
        }
    }

    private void registerUiChangedReceiver() {
        // Skips registration when this instance's receiver is already in the shared list, so
        // repeated calls register it only once.
        if (!registeredReceivers.contains(mUiChangedReceiver)) {
            Logger2.debug(TAG, "registerUiChangedReceiver begin.");
            IntentFilter intentFilter = new IntentFilter("refresh.ui");
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(mUiChangedReceiver, intentFilter);
            registeredReceivers.add(mUiChangedReceiver);
        }
    }

    private void setLayoutInDisplayCutoutMode() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
    }

    /**
     * Runs at the end of setContentView(int), after initToolbar has set the card-view background,
     * so the saved drawables are the non-blurred looks.
     */
    private void setToolbarBlurCallBack() {
        if (mBaseLayout != null) {
            mDrawableToolBar = mToolbar.getBackground();
            mDrawableBottom = mBottomContainer.getBackground();
            // While blur is on, the toolbar and bottom container go transparent so the blur shows
            // through; when blur is off, their saved backgrounds come back.
            mBaseLayout.setBlurCallBack(new HnBlurCallBack() {
                @Override
                public void bottomBlurDisabled() {
                    if (mBottomContainer != null) {
                        // 将指定的Drawable对象设置为底部容器内部背景
                        mBottomContainer.setBackground(mDrawableBottom);
                    }
                }

                @Override
                public void bottomBlurEnabled() {
                    if (mBottomContainer != null) {
                        // 将底部容器内部背景设置为透明
                        mBottomContainer.setBackground(new ColorDrawable(
                            Color.TRANSPARENT));
                    }
                }

                @Override
                public void topBlurDisabled() {
                    if (mToolbar != null) {
                        // 将指定的Drawable对象设置为工具栏背景
                        mToolbar.setBackground(mDrawableToolBar);
                    }
                }

                @Override
                public void topBlurEnabled() {
                    if (mToolbar != null) {
                        // 将工具栏背景设置为透明
                        mToolbar.setBackground(new ColorDrawable(
                            Color.TRANSPARENT));
                    }
                }
            });
        }
    }

    private void unRegisterConnectivityChangedReceiver() {
        Logger2.debug(TAG, "unRegisterConnectivityChangedReceiver begin.");
        unregisterReceiver(mConnectivityChangedReceiver);
    }

    /**
     * Mirror of registerUiChangedReceiver: it unregisters and removes the receiver only if this
     * instance is in the shared list.
     */
    private void unRegisterUiChangedReceiver() {
        if (registeredReceivers.contains(mUiChangedReceiver)) {
            Logger2.debug(TAG, "unRegisterConnectivityChangedReceiver begin.");
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(mUiChangedReceiver);
            registeredReceivers.remove(mUiChangedReceiver);
        }
    }

    /**
     * addBottomContentView
     * 
     * @param contentView The bottom contentView
     */
    public void addBottomContentView(View contentView) {
        // A null view is ignored. Otherwise the view is added to the bottom container at full
        // width and its own wrapped height.
        if (contentView != null) {
            // add bottom view
            LinearLayout bottomLayout = findViewById(R.id.bottom_content);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomLayout.addView(contentView, layoutParams);
        }
    }

    public void addToolBarContentView(View contentView) {
        // Adds the view under the toolbar inside the frame_toolbar_content area at full width; a
        // null view is ignored.
        if (contentView != null) {
            // add toolbar view
            LinearLayout toolbarLayout = findViewById(R.id.frame_toolbar_content);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            toolbarLayout.addView(contentView, layoutParams);
        }
    }

    /***
     * bindHnBlurBasePattern
     * 
     * @param view The show view
     * @param viewType The show view type
     */
    public void bindHnBlurBasePattern(View view, int viewType) {
        // A view whose class does not match viewType is silently ignored. For example,
        // VIEW_TYPE_SCROLL with a RecyclerView attaches nothing.
        if (view == null) {
            return;
        }
        switch (viewType) {
            case VIEW_TYPE_RECYCLER:
                if (view instanceof RecyclerView) {
                    HnPatternHelper.attachRecyclerView(view, mBaseLayout);
                }
                break;
            case VIEW_TYPE_SCROLL:
                if (view instanceof HwScrollView) {
                    HnPatternHelper.attachScrollView((HwScrollView) view, mBaseLayout);
                }
                break;
            case VIEW_TYPE_NESTED_SCROLL:
                if (view instanceof NestedScrollView) {
                    HnPatternHelper.attachNestedScrollView((NestedScrollView) view,
                        mBaseLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * bindNormalViewHnBlurBasePattern
     */
    public void bindNormalViewHnBlurBasePattern() {
        // Links the whole content frame as the scrollable view; this does nothing until
        // setContentView(int) has created both layouts.
        if (mContentLayout != null && mBaseLayout != null) {
            HnPatternHelper.bindScrollableView(mContentLayout, mBaseLayout);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    public HnBlurBasePattern getBaseLayout() {
        return mBaseLayout;
    }

    /**
     * Returns 0 when the blur layout is not built, for example after setNoToolBarContentView.
     */
    public int getBaseLayoutHeight() {
        if (mBaseLayout != null) {
            return mBaseLayout.getTopContainerHeight();
        }
        Logger2.error(TAG, "mBaseLayout is null");
        return 0;
    }

    /**
     * Uses the measured height, so the result is 0 until the toolbar frame has gone through a
     * measure pass.
     */
    public int getToolBarHeight() {
        if (mFrameToolBarLayout != null) {
            return mFrameToolBarLayout.getMeasuredHeight();
        }
        Logger2.error(TAG, "mFrameToolBarLayout  null");
        return 0;
    }

    /**
     * isNeedCheckAccount
     * 
     * @return boolean The bool
     */
    public boolean isNeedCheckAccount() {
        return true;
    }

    /**
     * isNeedCheckNetWork
     * 
     * @return boolean The bool
     */
    public boolean isNeedCheckNetWork() {
        return true;
    }

    /**
     * Hook that defaults to true. When it is true, the permission presenter binds to this activity
     * on every resume.
     */
    public boolean isNeedCheckPermission() {
        return true;
    }

    /**
     * Hook that defaults to true. When it is true, onCreate closes the activity with a toast if
     * the device is offline.
     */
    public boolean isNeedNoNetworkBlocking() {
        return true;
    }

    /**
     * Hook that defaults to false. When it is true, the local "refresh.ui" receiver lives from
     * onCreate to onDestroy.
     */
    public boolean isNeedRefreshUi() {
        return false;
    }

    /**
     * isNetErrorVisible
     * 
     * @return boolean The state
     */
    public boolean isNetErrorVisible() {
        return mNetErrorLayout != null
            && mNetErrorLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature request comes before super.onCreate and before any content is set,
        // because window features must be requested before content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        super.onCreate(savedInstanceState);
        BaseSupportInterface baseSupportInterface =
            ParentControlClientUtil.getInstance().getSupportInterface();
        // With no support interface, or when it reports the feature unsupported, the activity
        // finishes at once and none of the setup below runs.
        if (baseSupportInterface == null || !baseSupportInterface.isFeatureSupport()) {
            Logger2.info(TAG, "BaseActivity ->> not support reveal ");
            finish();
            return;
        } else {
            // if not network, cannot open activity.
            if (isNeedNoNetworkBlocking() && !NetworkUtil2.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.not_net_err, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            getIntentData();
            init();

            initNotchMode();
            if (isNeedRefreshUi()) {
                registerUiChangedReceiver();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early, because init never ran in that case.
        if (mFinishPresenter != null) {
            mFinishPresenter.unregister();
        }
        if (isNeedRefreshUi()) {
            unRegisterUiChangedReceiver();
        }
    }

    /**
     * Can be overridden. The null check covers layouts without the banner, and each call re-reads
     * the live connection state instead of trusting the broadcast.
     */
    public void onNetworkChange() {
        if (mNetErrorLayout == null) {
            Logger2.debug(TAG, "mNetErrorLayout is null");
            return;
        }
        if (NetworkUtil2.isNetworkConnected(this)) {
            mNetErrorLayout.setVisibility(View.GONE);
        } else {
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isNeedCheckNetWork()) {
            unRegisterConnectivityChangedReceiver();
        }
        // Pairs with the register call in onResume, so the account presenter only listens while
        // the screen is in the foreground.
        if (isNeedCheckAccount()) {
            mAccountAutoCheckPresenter.unregister();
        }
    }

    /**
     * Default handler that only logs; subclasses that enable isNeedRefreshUi override it to react
     * to the strategy type.
     */
    public void onRefreshUI(String refreshPresenterType) {
        Logger2.info(TAG, "onReFreshUI:" + refreshPresenterType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; the reporter decides whether a daily report is still due.
        ReporterUtils.reportDailyOnce();
        if (isNeedCheckNetWork()) {
            registerConnectivityChangedReceiver();
        }
        if (isNeedCheckPermission()) {
            mPermissionCheckPresenter.bindContext(this);
        }
        if (isNeedCheckAccount()) {
            mAccountAutoCheckPresenter.register();
            // The check runs on every resume, so an account change made while the screen was in
            // the background is caught on return.
            mAccountAutoCheckPresenter.checkAccountStatus();
        }
    }

    @Override
    public void reloadHomeActivity() {
        Intent intent = new Intent(AppContextHolder.getContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Lets the blur layout pad the given view so its content is not hidden under the top and
     * bottom containers; null inputs are ignored.
     */
    public void setBlurPatternPaddingForContentView(View view) {
        if (mBaseLayout == null || view == null) {
            return;
        }
        mBaseLayout.setPaddingForView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout is not set directly: base_layout becomes the window content and the
        // subclass layout is inflated into its frame_content area.
        super.setContentView(R.layout.base_layout);
        // init view for base_layout
        mBaseLayout = (HnBlurBasePattern) findViewById(R.id.base_layout);
        mTopContainer = (HnBlurTopContainer) findViewById(R.id.content_top_container);
        mBottomContainer = (HnBlurBottomContainer) findViewById(R.id.content_bottom_container);

        mContentLayout = findViewById(R.id.frame_content);
        mFrameToolBarLayout = findViewById(R.id.frame_toolbar);
        mToolbar = mBaseLayout.findViewById(R.id.base_toolbar);

        // childContentLayout set childView
        View contentView = LayoutInflater.from(this).inflate(layoutResID, mContentLayout, false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentLayout.addView(contentView, params);

        // set content background
        mContentLayout.setBackgroundResource(R.color.magic_color_bg_cardview);
        // Order matters: the toolbar must be set up before the blur callback reads its background,
        // and the banner lookup needs base_layout in place.
        initToolbar();
        initNetErrorView();
        setToolbarBlurCallBack();
    }

    /**
     * Bypasses the base layout, so the toolbar, banner and blur fields stay null; the null-checked
     * helpers then return early or 0.
     */
    public void setNoToolBarContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * setPaddingBlurTop
     * 
     * @param context 上下文
     */
    public void setPaddingBlurTop(Context context) {
        // Both layouts only exist after setContentView(int); otherwise the call returns without
        // change.
        if (mBaseLayout == null || mFrameToolBarLayout == null) {
            return;
        }
        // Read once here so that the layout listener below uses a fixed status bar height.
        final int statusBarHeight = HnPatternHelper.getStatusBarHeight(context);
        mFrameToolBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Set top margin
                    ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) mContentLayout.getLayoutParams();
                    layoutParams.topMargin = statusBarHeight
                        + mFrameToolBarLayout.getHeight();
                    mContentLayout.setLayoutParams(layoutParams);
                    // 获取到高度后，移除监听器
                    mFrameToolBarLayout.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            });

        // Blur is switched off here, which is the state for a content view pushed below the
        // toolbar.
        mBaseLayout.setBlurred(false);
    }

    public void setStatusBarcolor(Activity con, int statusBarcolor) {
        ScreenUtils2.setupStatusBar(con, statusBarcolor);
    }

    /**
     * The subtitle colour follows the current night-mode bit in the configuration: white in dark
     * mode, black otherwise. It is set again on every call.
     */
    public void setSubtitile(CharSequence subtitle) {
        // 设置副标题
        mToolbar.setSubtitle(subtitle);
        int uiModeFlags = getResources().getConfiguration().uiMode;
        // 当前主题为 深色
        boolean isDarkMode = (uiModeFlags & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES;
        // 设置副标题文本颜色
        if (isDarkMode) {
            mToolbar.setSubtitleTextColor(Color.WHITE);
        } else {
            mToolbar.setSubtitleTextColor(Color.BLACK);
        }
    }

    public void setToolbarVisable(boolean visable) {
        // The action bar is the toolbar installed by initToolbar; it is null without
        // setContentView(int), and then nothing changes.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (visable) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }
}
