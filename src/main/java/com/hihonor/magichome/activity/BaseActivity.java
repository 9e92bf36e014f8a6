/*
 * Abstract base activity that runs a fixed start-up sequence and gives subclasses shared page
 * helpers. onCreate sets up the window and theme, injects router fields, then calls the subclass
 * hooks in order: preload, layout from getResId, initView and initData. After those it applies the
 * status bar setup and runs any callbacks queued through postEndLoadEvent. Permission requests go
 * out under one request code, and the results come back as onPermissionAllGranted or
 * onPermissionFailed. Placeholder views (error, load error, no data) are swapped into the slot of
 * a content view and can be swapped back. There is also a progress overlay, an optional page state
 * controller, a text dialog, screen size tracking and a load-time report on the first resume.
 */
package com.hihonor.magichome.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.library.base.R;
import com.hihonor.magichome.library.base.state.CommonPageStateController;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.library.base.state.State;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subclasses must supply getResId, initView and initData. The other hooks have defaults that
 * subclasses can override to change the start-up behaviour.
 */
@SuppressLint("Registered")
public abstract class BaseActivity extends FragmentActivity {
    /**
     * 权限请求码
     */
    private static final int REQUEST_PERMISSIONS_CODE = 0x1000;
    /**
     * This value is returned by getShowLoadingDelayTime and passed to CommonPageStateController
     * when that controller is built.
     */
    private static final long SHOW_LOADING_DELAY_TIME = 600;
    private static final String URI_PACKAGE = "package:";

    /**
     * 无布局标记
     */
    protected final static int NO_LAYOUT = -1;
    /**
     * Resolved at runtime from the concrete subclass, so each screen logs under its own class
     * name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected int mScreenWidth;
    protected int mScreenHeight;
    public Context mContext;
    /**
     * Filled in onCreate from the intent's string extra "wi" when an intent is present. It is not
     * refreshed in onNewIntent.
     */
    public String wi;
    private CustomDialog mShowTextDialog;
    private CommonPageStateController mPageStateController;
    /**
     * Holds callbacks posted before endLoad has run. It is copy-on-write so that endLoad can
     * remove entries while it iterates over them.
     */
    private final CopyOnWriteArrayList<Runnable> mEndLoadRunnableList = new CopyOnWriteArrayList<>();
    private View progressBarView;
    private ConstraintLayout constraintLayout;
    private View replaceView;
    /**
     * Becomes true once endLoad has drained the queue. From then on postEndLoadEvent runs
     * callbacks at once instead of queuing them.
     */
    private boolean mEndLoadComplete = false;
    private static final String MAGIC_HOME = "magichome_";
    /**
     * Holds the elapsedRealtime stamp taken at the start of onCreate. Zero means there is no
     * pending measurement, so onResume reports the duration only once per creation.
     */
    private long createTime = 0;
    /**
     * Is true only between onResume and onPause. Read it through isActivityResumed.
     */
    private boolean isResumed = false;

    /**
     * 设置布局Id
     *
     * @return 布局id
     */
    public abstract int getResId();

    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 点击错误页面刷新
     */
    public void onErrorViewClick() {
    }

    /**
     * 事件数据获取
     */
    public void preload() {
    }

    /**
     * 是否禁止自动加载主题
     */
    public boolean disableSetHiTheme() {
        return false;
    }

    /**
     * 默认加载延时时间
     */
    public long getShowLoadingDelayTime() {
        return SHOW_LOADING_DELAY_TIME;
    }

    /**
     * Returning a non-null ViewGroup makes onCreate build a CommonPageStateController on it. With
     * the default null, showPageState does nothing and getPageState reports NORMAL.
     */
    public ViewGroup getExceptionHookView() {
        return null;
    }

    /**
     * 获取当前页面状态
     */
    public State getPageState(){
        return mPageStateController != null ? mPageStateController.getState() : State.NORMAL;
    }

    /**
     * 是否支持返回到主页
     */
    public boolean isSupportBackToMainPage() {
        return false;
    }

    /**
     * 设置内容view
     */
    public void setContentView() {
        // Density scaling is applied before inflation so that the layout is measured with the
        // adjusted scale. A subclass returning NO_LAYOUT gets no content view from here.
        DensityUtils.applyDefaultDensityScale(TAG, this);
        int resId = getResId();
        if (resId != NO_LAYOUT) {
            setContentView(resId);
        }
    }

    /**
     * 是否设置默认导航栏
     *
     * @return 默认true
     */
    public boolean isSetDefaultNavigationBar() {
        return true;
    }

    /**
     * 返回时按需回到首页
     */
    public void goBackMaybeToMainPage() {
        // A stack size of 1 means this is the only activity that ActivityStackManager tracks. The
        // home route is then opened with CLEAR_TOP before onBackPressed finishes this screen, so
        // back does not leave the app empty.
        if (isSupportBackToMainPage() && ActivityStackManager.getInstance().getStackSize() == 1) {
            LogUtil.logInfo(TAG, "goBackMaybeToMainPage: go to main page");
            ARouter.getInstance().build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        }
    }

    public void exitThisActivity() {
        finish();
    }

    /**
     * 设置自定义导航栏样式
     */
    public void setCustomNavigationBar() {
        setDefaultNavigationBar();
    }

    /**
     * 设置默认导航栏
     */
    public void setDefaultNavigationBar() {
        SysUtil.setDefaultNavigationBar(getWindow(), this);
    }

    /**
     * 将手势导航栏的颜色强制设为透明，由activity的底部默认布局/UI自行决定手势导航栏显示的颜色
     */
    public void makeGestureNaviTransparent() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // 仅在使用手势导航的情况下进行以下实现
        if (SysUtil.isGestureNavigation(this)) {
            LogUtil.logInfo(TAG, "makeBottomNavigationTransparent " + this.getClass().getSimpleName());
            Window window = getWindow();
            if (currentApiVersion >= android.os.Build.VERSION_CODES.Q) {
                // setNavigationBarContrastEnforced exists only from API 29, hence the version
                // guard. Turning it off stops the system from adding a scrim behind the
                // transparent bar.
                window.setNavigationBarContrastEnforced(false);
            }
            // The translucent flag is cleared and system bar backgrounds are enabled so that the
            // navigation bar color set below is actually drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置导航栏的背景颜色为Color.TRANSPARENT,以实现手势栏的透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 布局延伸到导航栏下方
            int uiVisibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(uiVisibility);
            // 根布局能够延伸到状态栏和导航栏下面，以能够显示导航栏颜色变透明的布局
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressBar() {
        // The overlay is only hidden, never removed, so showProgressBar can reuse it.
        if (progressBarView != null && progressBarView.getVisibility() == View.VISIBLE) {
            progressBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // This runs before the default back handling finishes the activity, so the home page is
        // already launched when this screen closes.
        goBackMaybeToMainPage();
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped before the superclass attaches it, so every resource lookup in
        // this activity uses the locale that LocaleManager chooses.
        super.attachBaseContext(LocaleManager.wrapContext(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logInfo(TAG, MAGIC_HOME + "onConfigurationChanged");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The timestamp is taken before any setup work, so the duration reported on resume covers
        // all of onCreate.
        createTime = SystemClock.elapsedRealtime();
        if (!disableSetHiTheme()) {
            setHiTheme();
        }
        // Window features must be requested before any content is added. That is why this comes
        // before super.onCreate and setContentView; requesting after content exists throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // SHORT_EDGES lets the window extend into the display cutout area on the short edges, for
        // example behind a notch in portrait.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);
        LogUtil.logInfo(TAG, MAGIC_HOME + "onCreate");
        // Fills router-annotated fields from the launch intent. It runs before the hooks so that
        // preload, initView and initData can read them.
        ARouter.getInstance().inject(this);

        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            wi = IntentHelper.getStringSafe(intent, "wi");
        }
        // The order matters. preload runs before the layout exists, initView runs after
        // setContentView, and initData runs after the views exist. The state controller is built
        // before initView so subclasses can dispatch page states from there.
        preload();
        setContentView();
        ViewGroup exceptionHookView = getExceptionHookView();
        if (exceptionHookView != null) {
            mPageStateController = new CommonPageStateController(exceptionHookView, getShowLoadingDelayTime());
        }
        initView();
        initData();
        setImmersion();
        // Runnables posted during the hooks above run here, after setImmersion, at the end of
        // creation.
        endLoad();
        // Sizes are captured once here. Subclasses compare later values against them with
        // isScreenChanged and refresh them through updateScreenSize.
        mScreenWidth = SysUtil.getScreenDimension(this, true);
        mScreenHeight = SysUtil.getScreenDimension(this, false);
        LogUtil.logInfo(TAG, "onCreate" + ",screen size old w:" + mScreenWidth + ",h:" + mScreenHeight);
        if (isSetDefaultNavigationBar()) {
            setDefaultNavigationBar();
        }
    }

    public void updateScreenSize(int w, int h) {
        this.mScreenWidth = w;
        this.mScreenHeight = h;
    }

    public final boolean isScreenChanged(int w, int h) {
        // For example, with a stored size of 1080x2340, calling with 2340x1080 after a rotation
        // returns true.
        return w != mScreenWidth || h != mScreenHeight;
    }

    public final boolean isScreenChangedAndUpdate(int w, int h) {
        // The change check is done before overwriting the stored size. Reversing these two lines
        // would make the method always return false.
        boolean respond = isScreenChanged(w, h);
        updateScreenSize(w, h);
        return respond;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, MAGIC_HOME + "onDestroy");
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logInfo(TAG, MAGIC_HOME + "onNewIntent");
        // setIntent must come before inject so that the router fields are filled from the new
        // intent rather than the launch one.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResumed = false;
        LogUtil.logInfo(TAG, MAGIC_HOME + "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtil.logInfo(TAG, MAGIC_HOME + "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        LogUtil.logInfo(TAG, MAGIC_HOME + "onResume");
        // Only the first resume after onCreate is reported. Resetting createTime to zero stops
        // later resumes from sending the time spent in the background.
        if (createTime != 0) {
            long onCreatedCost = SystemClock.elapsedRealtime() - createTime;
            createTime = 0;
            HAOpsUtil.reportPageLoadDuration(this.getClass().getSimpleName(), onCreatedCost);
        }
    }

    public boolean isActivityResumed() {
        return isResumed;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logInfo(TAG, MAGIC_HOME + "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logInfo(TAG, MAGIC_HOME + "onStop");
    }

    /**
     * 按照百分比设置全面屏
     *
     * @param view 控件
     */
    public void setFullWidth(View view) {
        // The column layout itself is worked out by RasterizedUI from its column system.
        RasterizedUI.getInstance().applyColumnLayout(view);
    }

    public void setFullWidth(@IdRes int viewID) {
        View view = findViewById(viewID);
        setFullWidth(view);
    }

    /**
     * 适配宽屏时,左右都添加padding
     *
     * @param view 控件
     */
    public void setFullWidthPadding(View view) {
        if (view != null) {
            //全屏宽度
            int screenWidth = this.mContext.getResources().getDisplayMetrics().widthPixels;
            //内容宽度
            int contentWidth = RasterizedUI.getInstance().getColumnSystem().getContentWidth();
            //左右添加padding
            int LeftOrRightMargin = (screenWidth - contentWidth) / 2;

            view.setPadding(LeftOrRightMargin, 0, LeftOrRightMargin, 0);
        }
    }

    public void setFullWidthPadding(@IdRes int id) {
        View view = findViewById(id);
        setFullWidthPadding(view);
    }

    public void onPermissionAllGranted() {
        LogUtil.logInfo(TAG, "checkPermissions: onPermissionAllGranted...");
    }

    public void onPermissionFailed(List<String> unauthorizeds) {
        LogUtil.logInfo(TAG, "checkPermissions: onPermissionFailed...");
    }

    public void requestPermissions(String[] permissions) {
        // Only permissions[0] decides whether a request is made. The whole array is then
        // requested, and an empty array throws ArrayIndexOutOfBoundsException.
        int permissionCheck = PermissionChecker.checkSelfPermission(this, permissions[0]);
        LogUtil.logInfo(TAG, "requestPermissions：" + Arrays.toString(permissions));
        LogUtil.logInfo(TAG, "requestPermissions--permissionCheck：" + permissionCheck);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            try {
                // The grant result arrives later through onRequestPermissionsResult under
                // REQUEST_PERMISSIONS_CODE.
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
            } catch (SecurityException e) {
                LogUtil.logError(TAG, "requestPermissions--securityException:", e.getMessage());
            }
        } else {
            LogUtil.logInfo(TAG, "requestPermissions--AllGranted:" + permissions[0]);
            onPermissionAllGranted();
        }
    }

    /**
     * Returns true when the permission is granted or when the system says a rationale should be
     * shown. Either case keeps the permission out of the request list in checkPermissions.
     */
    private boolean addPermission(String permission) {
        return (PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.shouldShowRequestPermissionRationale(this, permission));
    }

    /**
     * 检查权限
     *
     * @param permissions 权限
     */
    public void checkPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            LogUtil.logInfo(TAG, "permissions is null or length == 0");
            return;
        }
        LogUtil.logInfo(TAG, "checkPermissions1:" + Arrays.toString(permissions));
        // 安卓禁用write_external_storage权限，需要动态去掉该权限
        int buildVersionSdk = Build.VERSION.SDK_INT;
        List<String> permissionsToRequest = new ArrayList<>();

        // This covers API 30 to 32 only (above Q, below TIRAMISU). For example, ["CAMERA",
        // "WRITE_EXTERNAL_STORAGE"] on API 31 becomes ["CAMERA"]. List.remove drops only the first
        // occurrence.
        if (buildVersionSdk > Build.VERSION_CODES.Q && buildVersionSdk < Build.VERSION_CODES.TIRAMISU) {
            if (Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<String> filteredPermissions = new ArrayList<>(Arrays.asList(permissions));
                filteredPermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions = filteredPermissions.toArray(new String[0]);
            }
        }
        LogUtil.logInfo(TAG, "checkPermissions2:" + Arrays.toString(permissions));
        for (String permission : permissions) {
            //权限已申请或已同意
            if (PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED || addPermission(permission)) {
                continue;
            }
            permissionsToRequest.add(permission);
        }

        //申请权限
        if (!permissionsToRequest.isEmpty()) {
            String[] permissionsArr = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);

            LogUtil.logInfo(TAG, Arrays.toString(permissionsArr));
            try {
                ActivityCompat.requestPermissions(this, permissionsArr, REQUEST_PERMISSIONS_CODE);
            } catch (SecurityException e) {
                LogUtil.logError(TAG, "securityException:", e.getMessage());
            }
        } else {
            //全部已授权
            onPermissionAllGranted();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, which the system returns when a request is interrupted,
        // exits without calling either callback.
        if (requestCode != REQUEST_PERMISSIONS_CODE || grantResults.length <= 0) {
            return;
        }

        List<String> unauthorizeds = new ArrayList<>();
        //比较是否全部授权
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                unauthorizeds.add(permissions[i]);
            }
        }

        if (unauthorizeds.size() > 0) {
            LogUtil.logInfo(TAG, "requestPermissions--Result--Failed-->" + unauthorizeds.toString());
            //有未授权权限
            onPermissionFailed(unauthorizeds);
        } else {
            LogUtil.logInfo(TAG, "requestPermissions--Result-->AllGranted");
            //所有授权
            onPermissionAllGranted();
        }
    }

    public void setBackgroundColor() {
        getWindow().setBackgroundDrawableResource(R.color.colorBackground);
    }

    /**
     * 设置状态栏
     */
    public void setImmersion() {
        if (getWindow() != null) {
            // Asks for a wide color gamut on the window. Devices that cannot show it keep the
            // default mode.
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        // The status bar style follows the system dark mode setting read from the application
        // context.
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));

        LogUtil.logInfo(TAG, "status bar color:" + getWindow().getStatusBarColor());
        LogUtil.logInfo(TAG, "system ui visibility:" + getWindow().getDecorView().getSystemUiVisibility());
    }

    /**
     * 设置默认主题
     */
    public void setHiTheme() {
        // Called from onCreate before super.onCreate unless disableSetHiTheme returns true.
        SysUtil.setOrientationByDevice(this);
    }

    /**
     * 等待页面就绪
     */
    public void postEndLoadEvent(Runnable onEndLoad) {
        if (onEndLoad == null) {
            return;
        }
        // Before endLoad has run the callback is queued. After that it runs synchronously on the
        // calling thread.
        if (mEndLoadComplete) {
            onEndLoad.run();
        } else {
            mEndLoadRunnableList.add(onEndLoad);
        }
    }

    private void endLoad() {
        // Iteration runs over a snapshot of the copy-on-write list. Each entry is removed before
        // it runs, so a callback that posts another one during the loop has it queued rather than
        // run.
        for (final Runnable onEndLoad : mEndLoadRunnableList) {
            mEndLoadRunnableList.remove(onEndLoad);
            if (onEndLoad != null) {
                onEndLoad.run();
            }
        }
        // The flag is set only after the queue is drained, so anything posted while a queued
        // callback runs is queued, not run inline.
        mEndLoadComplete = true;
    }

    /**
     * 创建并显示文字弹窗
     */
    public void createDialog(int title, int content) {
        // The dialog is shown as it is created, and the reference is kept so that dismissDialog
        // can close it.
        mShowTextDialog = createShowTextDialog(this, title, content);
    }

    public void dismissDialog() {
        if (mShowTextDialog != null && mShowTextDialog.isShowing()) {
            mShowTextDialog.dismiss();
        }
    }

    public CustomDialog createShowTextDialog(@NonNull Context context, int titleId, int contentResid) {
        return createShowTextDialog(context, titleId, contentResid, false);
    }

    /**
     * 创建文字弹窗
     *
     * @param context     context
     * @param titleId     titleId
     * @param contentId   contentId
     * @param cancellable 是否可被取消
     * @return the CustomDialog
     */
    public CustomDialog createShowTextDialog(@NonNull Context context, int titleId, int contentId, boolean cancellable) {
        // Inflated without a parent. The builder attaches it as the dialog's custom view.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_only_text, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.ONLY_TEXT)
               .setTitle(titleId)
               .setSecondaryMessage(contentId)
               .setCustomView(customView)
               .setBlurEnabled(false);
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        builder.setCanceledOnTouchOutside(cancellable);
        // The gravity is set to TOP on the window attributes before the show attempt below.
        CustomDialog dialog = builder.create3();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(attributes);
        // 防止下面可能发生的运行时错误
        try {
            window.setAttributes(attributes);
            window.setGravity(Gravity.TOP | Gravity.CENTER);
            dialog.show();
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, " dialog show exception = " + e.getMessage());
        }
        return dialog;
    }

    /**
     * 用于显示错误页面,有默认信息
     *
     * @param replaceView 需要替换的View
     */
    @Deprecated
    public void showErrorView(View replaceView) {
        showErrorView(replaceView, getResources().getString(com.hihonor.magichome.library.base.R.string.msg_no_network_try_again));
    }

    /**
     * 用于显示错误页面
     *
     * @param replaceView 需要替换的View
     * @param errorMsg    显示传入的文案
     */
    public void showErrorView(View replaceView, String errorMsg) {
        this.replaceView = replaceView;
        // The placeholder is shared by the error, load-error and no-data methods. It is inflated
        // and given its text only on the first call. Later calls of any of these methods reuse the
        // same layout and message, even when a different errorMsg is passed.
        if (constraintLayout == null) {
            constraintLayout = (ConstraintLayout) LayoutInflater.from(replaceView.getContext()).inflate(R.layout.layout_error, null);
            HwTextView text_Message = constraintLayout.findViewById(R.id.webView_text_message);
            text_Message.setText(errorMsg);
            // The network button opens the no-network route, and a tap anywhere else on the
            // placeholder calls onErrorViewClick.
            constraintLayout.findViewById(R.id.btn_set_network).setOnClickListener(view ->
                ARouter.getInstance().build("/app/no_network").navigation(this));
            constraintLayout.setOnClickListener(view -> onErrorViewClick());
        }
        // The bottom margin is applied on every call, not only when the layout is first inflated.
        CommonBottomMarginUtil.setBottomMargin(this, constraintLayout.findViewById(R.id.qrcode_refresh_button_container));
        hideProgressBar();
        replaceView(replaceView, constraintLayout);
    }

    /**
     * 用于显示加载错误页面
     *
     * @param replaceView 需要替换的View
     * @param errorMsg    显示传入的文案
     */
    public void showLoadErrorView(View replaceView, String errorMsg) {
        this.replaceView = replaceView;
        if (constraintLayout == null) {
            constraintLayout = (ConstraintLayout) LayoutInflater.from(replaceView.getContext()).inflate(R.layout.layout_load_error, null);
            HwTextView textMessage = constraintLayout.findViewById(R.id.webView_text_message);
            textMessage.setText(errorMsg);
            // The picture is swapped only when the message equals the no-result help string. The
            // check is made only on first inflation.
            if (errorMsg.equals(mContext.getResources().getString(R.string.help_feedback_no_result))) {
                HwImageView errorImage = constraintLayout.findViewById(R.id.webView_pic);
                errorImage.setBackground(mContext.getDrawable(R.drawable.ic_faq_device_no_data));
            }
        }
        hideProgressBar();
        replaceView(replaceView, constraintLayout);
    }

    @Deprecated
    public void showNormalView() {
        // Reverses the swap by putting the remembered content view back where the placeholder
        // sits. If no placeholder was ever shown, constraintLayout is null and replaceView returns
        // without doing anything.
        replaceView(constraintLayout, replaceView);
    }

    /**
     * 用于显示无数据页面,有默认信息
     *
     * @param replaceView 需要替换的View
     */
    @Deprecated
    public void showNoDataView(View replaceView) {
        showNoDataView(replaceView, getResources().getString(R.string.no_data));
    }

    /**
     * 用于显示无数据页面
     *
     * @param replaceView 需要替换的View
     * @param errorMsg    显示的文案
     */
    public void showNoDataView(View replaceView, String errorMsg) {
        this.replaceView = replaceView;
        if (constraintLayout == null) {
            constraintLayout = (ConstraintLayout) LayoutInflater.from(replaceView.getContext()).inflate(R.layout.layout_no_data, null);
            HwTextView text_Message = constraintLayout.findViewById(R.id.webView_text_message);
            text_Message.setText(errorMsg);
        }
        hideProgressBar();
        replaceView(replaceView, constraintLayout);
    }

    /**
     * 页面加载缓冲状态
     */
    public void showPageState(Event event, PageContext pageContext) {
        if (mPageStateController != null) {
            LogUtil.logInfo(TAG, "showPageState: " + event);
            mPageStateController.dispatchEvent(event, pageContext);
        }
    }

    /**
     * 页面加载缓冲状态，用于快速设置参数
     */
    public void showPageState(Event event) {
        if (mPageStateController != null) {
            // Sends the event with an empty PageContext.
            showPageState(event, PageContext.newBuilder().build());
        }
    }

    /**
     * 用于显示加载页面，支持替换文案
     */
    public void showProgressBar(String text) {
        // The overlay is inflated once and appended to the decor's android.R.id.content frame.
        // Because it is the last child, it draws over the page content. Later calls only change
        // the text when it differs.
        if (progressBarView == null) {
            progressBarView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_progress_bar_2, null);

            HwTextView tv_text = progressBarView.findViewById(R.id.progress_bar_text);
            tv_text.setText(text);
            FrameLayout frameLayout = getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
            frameLayout.addView(progressBarView);
        } else {
            HwTextView tv_text = progressBarView.findViewById(R.id.progress_bar_text);
            if (!TextUtils.equals(tv_text.getText(), text)) {
                tv_text.setText(text);
            }
        }

        progressBarView.setVisibility(View.VISIBLE);
    }

    /**
     * 用于显示加载页面，使用默认文案
     */
    public void showProgressBar() {
        showProgressBar(getResources().getString(R.string.custom_loading));
    }

    private void replaceView(View oldView, View newView) {
        // The swap is skipped silently when the old view is null, has no parent, or is not a child
        // of that parent.
        if (oldView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) oldView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(oldView);
        if (index == -1) {
            return;
        }
        // The new view goes in at the old index, so sibling order and the slot are kept.
        parent.removeViewAt(index);
        parent.addView(newView, index);
        // 设置新布局参数
        ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
        newView.setLayoutParams(layoutParams);
    }

    public void moveToSettingPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // "package:" followed by the package name forms the URI that opens this app's details
        // screen in system settings.
        intent.setData(Uri.parse(URI_PACKAGE + getPackageName()));

        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    public void setLocationService() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    /**
     * 网络连接服务从应用上下文获取
     *
     * @param name name
     * @return the object
     */
    @Override
    public Object getSystemService(@NonNull String name) {
        // The connectivity service is taken from the application context, so that service instance
        // is not created from this activity's context. Every other service goes through the
        // superclass lookup.
        if (name.equals(Context.CONNECTIVITY_SERVICE)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
