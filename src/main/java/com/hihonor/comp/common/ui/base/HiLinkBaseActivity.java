/*
 * Abstract base activity that most pages extend, gathering lifecycle timing, confirm, loading and
 * waiting dialogs, Wi-Fi reconnect events, a floating not-connected hint, fold-screen layout and a
 * card-click enter and exit animation in one place. onCreate sets the class loader on state and
 * extras, records the page's class string, registers mHandler with the app, then runs the subclass
 * hooks in a fixed order: initView, the animation setup, initComplete, then the fold-layout pass.
 * Static fields shared by all instances hold the resumed page in a weak reference, the login
 * status and whether the hint must show, so one page's events change what the next resumed page
 * displays. Most dialog and reconnect work goes to a helper object built with this activity, while
 * finish and startActivityForResult are overridden to pick transitions and add launch flags and
 * extras.
 */
package com.hihonor.comp.common.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.log.RouterPageNum;
import com.hihonor.comp.common.lib.utils.ActivityTaskManager;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.GridLayoutUtil;
import com.hihonor.comp.common.lib.utils.HomeBiReportUtils;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.lib.utils.WifiAdmin;
import com.hihonor.comp.common.lib.utils.WifiConnectUtils;
import com.hihonor.comp.common.ui.callback.EnterAnimationCallback;
import com.hihonor.comp.common.ui.callback.ExitAnimationCallback;
import com.hihonor.comp.common.ui.callback.ExitAnimationStartCallback;
import com.hihonor.comp.common.ui.circleview.CircleTextView;
import com.hihonor.comp.common.ui.dialog.CustomAlertDialog;
import com.hihonor.comp.common.ui.dialog.SuitRouterDisconnectWifiDialog;
import com.hihonor.comp.common.ui.utils.ActivityAnimationHelper;
import com.hihonor.comp.common.ui.utils.BigScreenUtil;
import com.hihonor.comp.common.ui.utils.HalfScreenUtils;
import com.hihonor.comp.common.ui.utils.PingNetworkManager;
import com.hihonor.comp.common.ui.utils.StartMainUtil;
import com.hihonor.comp.common.ui.view.TimeDownView;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.manager.DomainRequestManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.LocalHomeHelper;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基类，继承自BaseActivity用于扩展在大部分页面都用使用到的属性
 */
public abstract class HiLinkBaseActivity extends BaseActivity {
    /**
     * ACTIVITY_ACTION_FOR_HOME
     */
    public static final String ACTIVITY_ACTION_FOR_HOME =
        "com.hihonor.smarthome.hilink.activity.MainActivityForHome";

    /**
     * MAIN_ACTIVITY_NAME
     */
    public static final String MAIN_ACTIVITY_NAME = "com.hihonor.magichome.activity.MainActivity";

    /**
     * HOME_ACTIVITY_NAME
     */
    public static final String HOME_ACTIVITY_NAME = "com.hihonor.smarthome.hilink.activity.HiLinkMainActivity";

    /**
     * H5_ACTIVITY_NAME
     */
    public static final String H5_ACTIVITY_NAME = "com.hihonor.smarthome.hilink.activity.H5MainActivity";

    /**
     * 卡片点击标志的Intent键
     */
    public static final String FROM_DEVICE_CARD_CLICK = "isClick";

    /**
     * 来自系统界面标志的Intent键
     */
    public static final String FROM_SYSTEM_UI = "from_system_ui";

    /**
     * 重连标志位
     */
    protected static final int DEFAULT_VALUE = 0;

    /**
     * 未登录
     */
    public static final int LOGIN_STATE_NO_LOGIN = 0;

    /**
     * 搜索时
     */
    public static final int LOGIN_STATE_SEARCH = 1;

    /**
     * 准备登录时
     */
    public static final int LOGIN_STATE_READY_LOGIN = 2;

    /**
     * Equals the prefix that Class.toString puts before a class name, the same prefix
     * handleJumpToNoLoginActivity strips from mActivityName before comparing it with the full home
     * class names.
     */
    static final String CLASS = "class ";

    private static final String TAG = HiLinkBaseActivity.class.getSimpleName();

    private static final String LOCAL = "local";

    private static final String REMOTE = "remote";

    /**
     * The page-name constants below are simple class names, tested with contains against
     * mCurrentActivity, which holds a full "class pkg.Name" string, so a constant matches any page
     * whose class string includes it.
     */
    private static final String ROUTER_CONFIG_BACKUP_ACTIVITY = "RouterCfgBackupActivity";

    private static final String BACKUP_RECOVERY_PWD_ACTIVITY = "BackupRecoveryPwdActivity";

    private static final String WIFI_OFFLOAD_ACTIVITY = "WifiOffloadActivity";

    private static final String GUIDE_WIFI_SETTING_ACTIVITY = "GuideWifiSettingActivity";

    private static final String DIAGNOSE_ACTIVITY = "DiagnoseActivity";

    private static final String DIAGNOSE_FINDED_CFG_ACTIVITY = "DiagnoseFindedCfgActivity";

    private static final String DIAGNOSE_COMPLETED_ACTIVITY = "DiagnoseCompletedActivity";

    private static final String DIAGNOSE_HILINK_SUIT_COMPLETE_ACTIVITY =
        "DiagnoseHiLinkSuitCompletedActivity";

    private static final String DISCONNECT_ACTIVITY = "DisconnectActivity";

    private static final String GUIDE_SETUP_SUCCESS_ACTIVITY = "GuideSetupSuccessAct";

    private static final String GUIDE_WIFI6_TEST_ACTIVITY = "Wifi6TestActivity";

    private static final String GUIDE_WIFI6_TEST_RESULT_ACTIVITY = "WifiTestResultActivity";

    private static final String GUIDE_WIFI_SPEED_TEST_ACTIVITY = "Wifi6GuideTestActivity";

    private static final String PREPARE_FOR_SPEED_TEST_ACTIVITY = "PrepareForSpeedTestActivity";

    private static final int TRIPLE = 3;

    private static final int TO_HALF = 2;

    private static final int TO_QUARTER = 4;

    /**
     * retfull 接口调用失败
     */
    protected static final int RESTFUL_FAIL = -1;

    /**
     * retful成功
     */
    protected static final int RESTFUL_SUCCESS = 0;

    /**
     * LOGIN_TYPE_HINT
     */
    public static final int LOGIN_TYPE_HINT = 1;

    /**
     * NOT_CONNECT_TYPE_HINT
     */
    public static final int NOT_CONNECT_TYPE_HINT = 2;

    /**
     * LOGIN_STATE_LOGIN_FAILED
     */
    public static final int LOGIN_STATE_LOGIN_FAILED = 4;

    /**
     * DIALOG_SHOULD_TEXT
     */
    protected static final String DIALOG_SHOULD_TEXT = "dialog_should_text";

    /**
     * LAST_WIFI_SSID
     */
    protected static final String LAST_WIFI_SSID = "last_wifi_ssid";

    /**
     * 对话框中文字圆形控件
     */
    protected CircleTextView mDialogText;

    /**
     * 顶部标题栏
     */
    protected View mRootView;

    /**
     * 进度条时间控件
     */
    protected TimeDownView mProgressTimeDownView;

    /**
     * 进度条控件
     */
    protected HwProgressBar mProgressView;

    /**
     * 提示图片控件
     */
    protected HwImageView mTipImageView;

    /**
     * 处理文字中的type
     */
    protected String mTextType;

    /**
     * 加载对话基类
     */
    protected Dialog mLoadingDialog;

    /**
     * 提示对话框
     */
    protected SuitRouterDisconnectWifiDialog mSuitRouterDialog;

    /**
     * 弹出框基类
     */
    protected CustomAlertDialog mConfirmDialogBase = null;

    /**
     * 判断页面是否处于栈顶
     */
    protected boolean mIsTop = false;

    /**
     * 文字显示基类
     */
    protected HwTextView mWaitingTextBase = null;

    /**
     * 提示框基类
     */
    protected CustomAlertDialog mWaitingDialogBase = null;

    /**
     * 当前连接的Wi-Fi配置
     */
    protected WifiConfiguration mCurrentWifiConfig;

    /**
     * 当前连接的ssid
     */
    protected String mCurrentSsid = "";

    /**
     * mIsWifiDisconnected true表示要重启重连
     */
    protected boolean mIsWifiDisconnected = false;

    /**
     * sIsCipherChanged
     */
    protected boolean mIsCipherChanged = false;

    /**
     * 进度条时间控件是否显示
     */
    protected boolean mIsProgressTimeDownViewFlag = false;

    /**
     * Wifi管理类
     */
    protected WifiAdmin mWifiAdminBase = null;

    /**
     * 进入本页面的时间
     */
    protected long mStartTime = 0L;

    /**
     * 页面创建的时间
     */
    protected long mStartTimeFirst = 0L;

    /**
     * 页面停留时间
     */
    protected long mDuration = 0L;

    /**
     * 当前activity的pagetag
     */
    protected String mPageTag = null;

    /**
     * 当前重连页面成员变量
     */
    protected String mCurrentReconnectActivity = "";

    /**
     * MessageHandler
     */
    protected MessageHandler mHandler = new MessageHandler(this);

    /**
     * 变量用来标记点击按钮
     */
    protected boolean mIsClick = false;

    /**
     * 记录是否打开退出时的开始动画
     */
    protected boolean mIsOpenExitAnimator = false;

    /**
     * 判断是否是设备首页
     */
    protected boolean mIsRouter = true;

    /**
     * 判断换发程覆盖安装还是新发程安装
     */
    protected boolean mIsUpgradeStyle = false;

    /**
     * 记录左边控件的宽度
     */
    protected int mLeftWidth = 0;

    /**
     * 记录右边控件的宽度
     */
    protected int mRightWidth = 0;

    /**
     * rootView 左间距
     */
    protected int mFixPaddingLeft = 0;

    /**
     * rootView 右间距
     */
    protected int mFixPaddingRight = 0;

    /**
     * 时间值大小
     */
    protected int mTimeDown = 120;

    /**
     * 是否是从扫码或者话机wifi共享过来进入测速页面
     */
    protected boolean mIsFromGuideWifiTest = false;

    /**
     * Activity中的参数信息
     */
    protected String mActivityName = getClass().toString();

    /**
     * Default reconnect wait in seconds; reconnectExistConfig() multiplies it by DELAY_ONE_SECOND,
     * so 120 × 1000 gives 120000 ms.
     */
    private static final int TIME_DOWN_VALUE = 120;

    /**
     * One second in milliseconds, also used as the delay before the task posted by showFloatHint
     * checks the shared flag.
     */
    private static final int DELAY_ONE_SECOND = 1000;

    /**
     * sIsLocal Activity是否是本地登录的状态
     */
    private static boolean sIsLocal = true;

    /**
     * Written only through setIsShowLoginStatusHint: set true by
     * handleReconnectManualLoginCanceled and set false by onDestroy once the activity stack is
     * empty.
     */
    private static boolean sIsShowLoginStatusHint;

    /**
     * Shared login state holding one of the LOGIN_STATE_* values; handleWifiConnected sets it to
     * LOGIN_STATE_SEARCH and reconnectStatus may overwrite it before choosing which toast to show.
     */
    private static int sCurrentLoginStatus = 0;

    private static boolean sIsRestore = false;

    /**
     * 部分页面需求显示登录结果的提示
     */
    static int sHintType = LOGIN_TYPE_HINT;

    /**
     * Static so it outlives one page: it is set true when the Wi-Fi link drops, read in each
     * onResume to show the hint again on the next page, and read once more when the delayed task
     * from showFloatHint runs.
     */
    private static boolean sIsNeedShowHint = false;

    private static boolean sIsGuideActivity = false;

    /**
     * Package-visible static flag set through setIsSuitRouter.
     */
    static boolean sIsSuitRouter = false;

    /**
     * sCurrentActivity
     */
    private static WeakReference<Activity> sCurrentActivity;

    /**
     * Weak references to the home and H5 main pages, filled in onCreate when the class string
     * contains their names, so holding them here does not keep a destroyed page in memory.
     */
    private static WeakReference<Activity> sActivityHiLinkMain;

    private static WeakReference<Activity> sH5MainActivity;

    /**
     * 卡片点击时的来源区域
     */
    protected Rect mSourceRect;

    /**
     * 当前页面的弱引用
     */
    protected WeakReference<Activity> mActivityWeakRef;

    /**
     * 当前页面绘画的动画类
     */
    protected ActivityAnimationHelper mAnimationHelper;

    /**
     * Set while the phone reconnects to the Wi-Fi whose name was just changed
     */
    protected boolean mIsConnectModifySsid;

    /**
     * 是否显示悬浮框
     */
    protected boolean mIsShowFloatTip;

    /**
     * 重连检查计时器
     */
    protected Timer mReconnectCheckTimer;

    /**
     * Copy of mActivityName made in onCreate; it is null before that, and finish,
     * handlerWifiDisconnect, handleClearAllActivity and the onResume hint logic check it for
     * emptiness first.
     */
    private String mCurrentActivity;

    /**
     * Simple class name handed to the page-event report in onDestroy.
     */
    private String mHomeRouterPage;

    /**
     * True when no card animation was set up; onDestroy then calls exitAnimationStart and
     * exitAnimationEnd itself so subclasses still receive both hooks on those pages.
     */
    private boolean mIsNeedDoExitAnimationStartOnDestroy = false;

    private HalfScreenUtils mScreenUtils;

    /**
     * Root view found by R.id.fold_screen_root_layout in onCreate; kept so configuration changes
     * can run setFoldLayout on it again.
     */
    private View mFoldScreenLayout;

    /**
     * Views whose start and end margins setFoldLayout sets, to the max dimens when the screen is
     * expanded and to zero otherwise.
     */
    private View[] mFoldScreenCompView;

    /**
     * Buttons registered by setCenterViewWidth and setCenterBigViewWidth; each setFoldLayout pass
     * recomputes their widths, and a view added twice keeps two entries and is sized twice.
     */
    private List<View> mFoldScreenButtonView = new ArrayList<>();

    private List<View> mFoldScreenBigButtonView = new ArrayList<>();

    /**
     * Passed to GridLayoutUtil.setFoldLayoutWidth when the screen is expanded;
     * setFoldScreenCardLayout must run before setFoldLayout for the value to take effect on that
     * pass.
     */
    private boolean isFoldScreenCardLayout;

    /**
     * 无论从什么页面跳转过来都会调用该方法
     */
    public boolean isNeedAddClearTopFlagForStartActivity() {
        // Returning true makes startActivityForResult add FLAG_ACTIVITY_CLEAR_TOP to every launch
        // not marked with the from_privacy_dialog extra; a subclass returning false launches
        // without that flag.
        return true;
    }

    /**
     * Cleared just before each launch in startActivityForResult and set again in onResume; while
     * false, finish drops the slide-out transition and closes with no animation.
     */
    private boolean mIsNeedAnimFinish = true;

    /**
     * Helper built with this activity that carries most of the dialog, reconnect and float-hint
     * work; the many one-line methods below pass their arguments to it unchanged.
     */
    private final HiLinkBaseActivityAid mHiLinkBaseActivityAid = new HiLinkBaseActivityAid(this);

    /**
     * 延时检查wifi状态
     *
     * @param timer   任务计时器
     * @param context 上下文
     */
    public static void addManualWifiDetect(Timer timer, final Context context) {
        // Schedules three one-shot tasks at 30, 60 and 90 seconds from now, each calling
        // CommonUtil.sendWifiConnectMsg; they run on the Timer's own thread, cancelling the timer
        // drops any not yet run, and each task holds the context until it runs.
        LogUtil.debug(TAG, "addManualWifiDetect timer===");
        if (timer == null) {
            LogUtil.error(TAG, "timer == null");
            return;
        }

        // 30s检测一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CommonUtil.sendWifiConnectMsg(context);
            }
        }, 30000);

        // 60s检测一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CommonUtil.sendWifiConnectMsg(context);
            }
        }, 60000);

        // 90s检测一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CommonUtil.sendWifiConnectMsg(context);
            }
        }, 90000);
    }

    /**
     * createConfirmDialogBase
     *
     * @param title              title
     * @param content            content
     * @param dialogNegativeFunc dialogNegativeFunc
     * @param dialogPositiveFunc dialogPositiveFunc
     * @param positiveMBtnMsg    positiveMBtnMsg
     */
    public void createConfirmDialogBase(String title, String content, DialogInterface.OnClickListener dialogNegativeFunc,
        final DialogInterface.OnClickListener dialogPositiveFunc, String positiveMBtnMsg) {
        // Fills a ConfirmDialogInfo with the shared cancel text and either the caller's positive
        // text or the default OK text when that argument is null or empty, then builds through the
        // ConfirmDialogInfo overload.
        ConfirmDialogInfo dialogInfo = new ConfirmDialogInfo();
        dialogInfo.setTitle(title);
        dialogInfo.setContent(content);
        dialogInfo.setNegativeButtonMsg(getResources().getString(R.string.IDS_common_cancel));
        if (TextUtils.isEmpty(positiveMBtnMsg)) {
            dialogInfo.setPositiveButtonMsg(getResources().getString(R.string.IDS_common_ok));
        } else {
            dialogInfo.setPositiveButtonMsg(positiveMBtnMsg);
        }
        dialogInfo.setNegativeClick(dialogNegativeFunc);
        dialogInfo.setPositiveClick(dialogPositiveFunc);
        createConfirmDialogBase(dialogInfo);
    }

    /**
     * createFullScreenDialog
     *
     * @param title           文本
     * @param negativeBtnStr  消极
     * @param positiveBtnStr  积极
     * @param negativeClick   消极
     * @param positiveOnClick 积极
     */
    public void createFullScreenDialog(String title, String negativeBtnStr, String positiveBtnStr,
        final DialogInterface.OnClickListener negativeClick,
        final DialogInterface.OnClickListener positiveOnClick) {
        mHiLinkBaseActivityAid.createFullScreenDialog(title, negativeBtnStr, positiveBtnStr,
            negativeClick, positiveOnClick);
    }

    /**
     * 拉起另一个Activity
     *
     * @param context  上下文
     * @param cls      Activity对应的类
     * @param isFinish true 拉起Activity后是否关闭当前Activity
     */
    public void jumpActivity(Context context, Class<?> cls, boolean isFinish) {
        // A null context or class only logs and returns. The context is checked but not used for
        // the launch: this activity's startActivity is called, which routes through the
        // startActivityForResult override below, so the launch gets the clear-top flag and the
        // previous page name.
        if (context == null || cls == null) {
            LogUtil.error(TAG, "Jump Activity is fail Because of Context is null or className is null");
            return;
        }
        final Intent intent = new Intent(context, cls);
        startActivity(intent);
        if (isFinish) {
            // Clearing the animation helper first makes finish skip the card exit animation and
            // close at once through its normal branch.
            mAnimationHelper = null;
            finish();
        }
    }

    /**
     * 重新连接Wifi
     */
    public void reconnectExistConfig() {
        // Uses the default wait, TIME_DOWN_VALUE times DELAY_ONE_SECOND, which is 120000 ms.
        reconnectExistConfig(TIME_DOWN_VALUE * DELAY_ONE_SECOND);
    }

    /**
     * 显示确认对话框
     */
    public void showConfirmDialogBase() {
        // Nothing is shown while the activity is finishing, when neither createConfirmDialogBase
        // nor createConfirmDialog has built the dialog yet, or when the dialog is already on
        // screen.
        if (isFinishing()) {
            return;
        }
        if (mConfirmDialogBase == null || mConfirmDialogBase.isShowing()) {
            return;
        }

        try {
            // The show call goes through runOnUiThread so callers on worker threads may call this
            // method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConfirmDialogBase.show();
                }
            });
        } catch (IllegalArgumentException | WindowManager.BadTokenException | IllegalStateException e) {
            LogUtil.error(TAG, "showConfirmDialogBase() Exception.");
        }
    }

    /**
     * 显示加载数据的对话框
     */
    public void showLoadingDialog() {
        mHiLinkBaseActivityAid.showLoadingDialog();
    }

    /**
     * 显示等待对话框
     *
     * @param info      dialog显示的内容
     * @param resultNum 传入请求失败返回的值所对应的int类型
     */
    public void showWaitingDialogBase(String info, final int resultNum) {
        mHiLinkBaseActivityAid.showWaitingDialogBase(info, resultNum);
    }

    /**
     * 这种情况一般用在什么都不用做的消极的事件, 并且记着加dialog.dismiss()
     *
     * @param title          文本
     * @param negativeOnClic 消极
     * @param positiveOnClic 积极
     */
    public void createFullScreenDialog(final String title, final DialogInterface.OnClickListener negativeOnClic,
        final DialogInterface.OnClickListener positiveOnClic) {
        // Labels the buttons with the shared cancel and OK strings and passes both listeners to
        // the five-argument overload.
        final String detailInfo = getResources().getString(R.string.IDS_common_cancel);
        final String restart = getResources().getString(R.string.IDS_common_ok);
        createFullScreenDialog(title, detailInfo, restart, negativeOnClic, positiveOnClic);
    }

    /**
     * 重新连接现有的Wifi
     *
     * @param time 等待重连Wfi的时间
     */
    public void reconnectExistConfig(int time) {
        // The wait is in milliseconds, matching the no-argument overload which passes 120000.
        mHiLinkBaseActivityAid.reconnectExistConfig(time);
    }

    /**
     * 显示加载数据的对话框
     *
     * @param isCancelable 是否可以Cancel
     */
    public void showLoadingDialog(boolean isCancelable) {
        mHiLinkBaseActivityAid.showLoadingDialog(isCancelable);
    }

    /**
     * 显示等待对话框
     *
     * @param info dialog显示的内容
     */
    public void showWaitingDialogBase(String info) {
        mHiLinkBaseActivityAid.showWaitingDialogBase(info);
    }

    /**
     * 显示加载数据的对话框
     *
     * @param isCancelable   isCancelable
     * @param cancelListener cancelListener
     */
    public void showLoadingDialog(boolean isCancelable, DialogInterface.OnCancelListener cancelListener) {
        // The loading dialog is shown first so mLoadingDialog exists, then its cancelable setting
        // is applied; the setting only applies if the field is non-null after the show.
        showLoadingDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(isCancelable);
        }
    }

    /**
     * 显示确认对话框
     *
     * @param isTop 当前Activity是不是TOP Activity
     */
    public void showConfirmDialogBase(boolean isTop) {
        mHiLinkBaseActivityAid.showConfirmDialogBase(isTop);
    }

    /**
     * 延时检查wifi状态
     *
     * @param handler 处理器
     * @param context 上下文
     */
    public static void addManualWifiDetect(Handler handler, final Context context) {
        LogUtil.debug(TAG, "addManualWifiDetect handler===");
        // Same 30, 60 and 90 second checks as the Timer overload, but posted to the handler's
        // looper; removeCallbacksAndMessages(null) on that handler drops the ones not yet run,
        // which onDestroy does for mHandler.
        if (handler == null) {
            LogUtil.error(TAG, "handler == null");
            return;
        }

        // 30s检测一次
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtil.sendWifiConnectMsg(context);
            }
        }, 30000);

        // 60s检测一次
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtil.sendWifiConnectMsg(context);
            }
        }, 60000);

        // 90s检测一次
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtil.sendWifiConnectMsg(context);
            }
        }, 90000);
    }

    /**
     * 拉起另一个Activity
     *
     * @param context  上下文
     * @param intent   需要跳转的Intent
     * @param isFinish true 拉起Activity后是否关闭当前Activity
     */
    public void jumpActivity(Context context, Intent intent, boolean isFinish) {
        // Unlike the Class overload, the caller's Intent is launched as given, so it gains the
        // flags and extra that startActivityForResult adds.
        if (context == null || intent == null) {
            LogUtil.error(TAG, "Jump Activity is fail Because of Context is null or intent is null");
            return;
        }
        startActivity(intent);
        if (isFinish) {
            mAnimationHelper = null;
            finish();
        }
    }

    /**
     * 设置按钮默认可用状态
     *
     * @param dialogTitle            title
     * @param dialogInfo             content
     * @param dialogNegativeFunc     dialogNegativeFunc
     * @param dialogPositiveFunc     dialogPositiveFunc
     */
    public void createConfirmDialogBase(String dialogTitle, String dialogInfo,
        DialogInterface.OnClickListener dialogNegativeFunc,
        final DialogInterface.OnClickListener dialogPositiveFunc) {
        // Same as the five-argument overload but always uses the default OK text for the positive
        // button.
        ConfirmDialogInfo dialogInfos = new ConfirmDialogInfo();
        dialogInfos.setTitle(dialogTitle);
        dialogInfos.setContent(dialogInfo);
        dialogInfos.setNegativeButtonMsg(getResources().getString(R.string.IDS_common_cancel));
        dialogInfos.setPositiveButtonMsg(getResources().getString(R.string.IDS_common_ok));
        dialogInfos.setNegativeClick(dialogNegativeFunc);
        dialogInfos.setPositiveClick(dialogPositiveFunc);
        createConfirmDialogBase(dialogInfos);
    }

    /**
     * 创建确认对话框
     *
     * @param dialogInfo dialogInfo
     */
    public void createConfirmDialogBase(ConfirmDialogInfo dialogInfo) {
        // A null info or a finishing activity returns without touching mConfirmDialogBase.
        if (dialogInfo == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        CustomAlertDialog.Builder builder;
        // mIsTop picks the builder context: the resumed page from sCurrentActivity when set,
        // otherwise this activity. The builder only matters when no dialog exists yet, since an
        // existing one is reused below.
        if (mIsTop) {
            builder = new CustomAlertDialog.Builder(getCurrentActivityContext());
        } else {
            builder = new CustomAlertDialog.Builder(this);
        }
        // An existing dialog is reused and only its title, message, colors and buttons are
        // updated, so a second call changes the dialog already built instead of making a new one.
        if (mConfirmDialogBase == null) {
            mConfirmDialogBase = builder.create();
        }
        mConfirmDialogBase.setCanceledOnTouchOutside(false);
        mConfirmDialogBase.setTitle(dialogInfo.getTitle());
        mConfirmDialogBase.setMessage(dialogInfo.getContent());
        mConfirmDialogBase.setMessageGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mConfirmDialogBase.setPositiveButton(R.color.mbb_color_basic_blue);
        mConfirmDialogBase.setNegativeButtonColor(R.color.mbb_color_basic_blue);

        // Each button is set only when its listener is non-null, so a null listener leaves that
        // button unset by this call.
        if (dialogInfo.getNegativeClick() != null) {
            mConfirmDialogBase.setNegativeButton(dialogInfo.getNegativeButtonMsg(), dialogInfo.getNegativeClick());
        }
        if (dialogInfo.getPositiveClick() != null) {
            mConfirmDialogBase.setPositiveButton(dialogInfo.getPositiveButtonMsg(), dialogInfo.getPositiveClick());
        }
        // mIsTop acts once: it is cleared after every build, so a caller must set it again before
        // each call that needs the resumed page's context.
        mIsTop = false;
    }

    private void checkInitAndStartAnimation(ViewGroup viewGroup) {
        // Turns off the window transition and hides the content so nothing is drawn before the
        // helper animates it out of mSourceRect.
        ActivityTransitionAnimUtil.setNoAnim(this);
        viewGroup.setVisibility(View.INVISIBLE);
        mAnimationHelper = new ActivityAnimationHelper(HiLinkBaseActivity.this,
            mSourceRect, viewGroup);
        mAnimationHelper.setCallback(new EnterAnimationCallback() {
            @Override
            public void onEnterAnimationEnd() {
                super.onEnterAnimationEnd();
                // When the enter animation ends, the transparent window background set in onCreate
                // is replaced with the page color, then the subclass hook runs.
                HiLinkBaseActivity.this.getWindow()
                    .setBackgroundDrawableResource(R.color.magic_color_bg);
                HiLinkBaseActivity.this.enterAnimationEnd();
            }
        });
        mAnimationHelper.setCallback(new ExitAnimationStartCallback() {
            @Override
            public void onExitAnimationStart() {
                // The background turns transparent again so the page behind shows through while
                // the content shrinks back toward the card.
                HiLinkBaseActivity.this.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
                super.onExitAnimationStart();
                HiLinkBaseActivity.this.exitAnimationStart();
            }
        });
        mAnimationHelper.setCallback(new ExitAnimationCallback() {
            @Override
            public void onExitAnimationEnd() {
                HiLinkBaseActivity.this.exitAnimationEnd();
                // Calls the base finish directly: calling this class's finish would find mIsClick
                // and mAnimationHelper still set and start the exit animation again.
                HiLinkBaseActivity.super.finish();
                ActivityTransitionAnimUtil.setNoAnim(HiLinkBaseActivity.this);
            }
        });
        // Diagnose, Wi-Fi setting, offload and backup pages skip the card animation: the content
        // is made visible and slid in from the right instead, and the animation helper is not
        // started.
        if (!TextUtils.isEmpty(mCurrentActivity) && isShowDefaultAnimator()) {
            viewGroup.setVisibility(View.VISIBLE);
            ActivityTransitionAnimUtil.inFromRightAnim(this);
            return;
        }
        // Starts the card enter animation; the enter-end callback registered above fires when it
        // completes.
        mAnimationHelper.startAnimation();
    }

    /**
     * 监听来自卡片的点击
     *
     * @param intent intent
     * @return 是否是卡片的点击
     */
    private boolean isFromCardClick(Intent intent) {
        // A null intent ends the enter phase at once by calling enterAnimationEnd and reports no
        // card click.
        if (intent == null) {
            LogUtil.debug(TAG, "isFromCardClick intent is null");
            enterAnimationEnd();
            return false;
        }

        final SafeIntent safeIntent = new SafeIntent(intent);
        // Records the launch bounds and click flag as side effects that setActivityAnimationHelper
        // and finish read later; a click with no bounds counts as no card click.
        mSourceRect = safeIntent.getSourceBounds();
        mIsClick = safeIntent.getBooleanExtra(FROM_DEVICE_CARD_CLICK, false);
        if (mIsClick && mSourceRect != null) {
            return true;
        }
        return false;
    }

    /**
     * 是否来自系统界面
     *
     * @return true，是来自系统界面
     */
    private boolean isFromSystemUi() {
        // Reads the FROM_SYSTEM_UI extra; finish uses it to close without the slide-out animation.
        if (getIntent() != null) {
            final SafeIntent safeIntent = new SafeIntent(getIntent());
            return safeIntent.getBooleanExtra(FROM_SYSTEM_UI, false);
        }
        return false;
    }

    /**
     * 是否为引导页
     *
     * @return true 引导页面
     */
    public static boolean isGuideActivity() {
        return sIsGuideActivity;
    }

    /**
     * isLocal
     *
     * @return boolean
     */
    public static boolean isLocal() {
        return sIsLocal;
    }

    /**
     * isRestore
     *
     * @return boolean
     */
    public static boolean isRestore() {
        return sIsRestore;
    }

    /**
     * 检查引导服务是否运行
     *
     * @return boolean 运行返回true，否则返回false
     */
    private boolean isServiceRunning() {
        // Searches the running services for the guide service class name; a missing
        // ActivityManager or null service list gives false. It reads the context from
        // sCurrentActivity, so some page must have passed onResume first.
        Object systemService = sCurrentActivity.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager =
            systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(
            Integer.MAX_VALUE);
        if (runningServices == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
            if ("com.hihonor.routerplugin.service.RouterPluginGuideService".equals(
                runningServiceInfo.service.getClassName())) {
                LogUtil.error(TAG, "service is running >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                return true;
            }
        }
        return false;
    }

    /**
     * Plain substring tests on the class string: for example "class a.b.DiagnoseActivity" contains
     * DIAGNOSE_ACTIVITY and gets the default slide. Callers must ensure mCurrentActivity is not
     * null, which checkInitAndStartAnimation does before calling.
     */
    private boolean isShowDefaultAnimator() {
        // 诊断的页面都按照默认动画播放
        boolean isDiagnose = mCurrentActivity.contains(DIAGNOSE_FINDED_CFG_ACTIVITY)
            || mCurrentActivity.contains(DIAGNOSE_ACTIVITY)
            || mCurrentActivity.contains(GUIDE_WIFI_SETTING_ACTIVITY)
            || mCurrentActivity.contains(WIFI_OFFLOAD_ACTIVITY);
        // 同时备份页和恢复码页也按照默认动画播放
        boolean isRouterConfig = mCurrentActivity.contains(ROUTER_CONFIG_BACKUP_ACTIVITY)
            || mCurrentActivity.contains(BACKUP_RECOVERY_PWD_ACTIVITY);
        // 诊断完成页按照默认动画播放
        boolean isDiagnoseComplete = mCurrentActivity.contains(DIAGNOSE_HILINK_SUIT_COMPLETE_ACTIVITY);
        return isDiagnose || isRouterConfig || isDiagnoseComplete;
    }

    /**
     * Points restored state and intent extras at this class's loader so Parcelable types defined
     * here can be read back; onCreate and onRestoreInstanceState call it before the base methods
     * touch the bundle.
     */
    private void pluginSecurityAdapt(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
        }
        Intent intent = getIntent();
        if (intent != null) {
            intent.setExtrasClassLoader(getClassLoader());
        }
    }

    /**
     * 重新获取当前的wifi状态
     *
     * @param context 请求上下文
     */
    public static void reconnectStatus(Context context) {
        // A null context returns without changing the shared status or showing anything.
        if (context == null) {
            return;
        }
        // SDK获取的连接状态
        String localLoginStatus = MCCache.getStringData("login-status");
        // Only the cached value "0" counts as a local login; null or any other value is treated as
        // not local.
        boolean isLocal = localLoginStatus != null && TextUtils.equals("0", localLoginStatus);

        // 当前连接路由器信息
        String deviceAvailability = MCCache.getStringData("is_device_available");
        // Trace: device available and not local sets LOGIN_STATE_LOGIN_FAILED (4) and shows the
        // local auth error; not available sets LOGIN_STATE_NO_LOGIN (0) and shows the other error;
        // available and local keeps the prior status, so SEARCH (1) still toasts while READY_LOGIN
        // (2) shows nothing.
        if (TextUtils.equals("TRUE", deviceAvailability)) {
            if (!isLocal) {
                sCurrentLoginStatus = LOGIN_STATE_LOGIN_FAILED;
            }
        } else {
            sCurrentLoginStatus = LOGIN_STATE_NO_LOGIN;
        }
        LogUtil.debug(TAG, "getCurrentLoginStatus:", sCurrentLoginStatus);
        switch (sCurrentLoginStatus) {
            case LOGIN_STATE_NO_LOGIN:
            case LOGIN_STATE_SEARCH:
                ToastUtil.showShortToast(context, context.getString(R.string.IDS_plugin_appmng_info_erro_1));
                break;
            case LOGIN_STATE_LOGIN_FAILED:
                ToastUtil.showShortToast(context,
                    context.getString(R.string.IDS_plugin_devicelist_local_auth_error));
                break;
            default:

                break;
        }
    }

    /**
     * setCurrentLoginStatus
     *
     * @param loginStatus loginStatus
     */
    public static void setCurrentLoginStatus(int loginStatus) {
        sCurrentLoginStatus = loginStatus;
    }

    private void setGridBigButtonCenter(View button) {
        // Expanded fold screens get the fold big-button width and all other screens the phone
        // width; setFoldLayout calls this again for each registered big button.
        if (isMatexExpand()) {
            LogUtil.info(TAG, "gridBigButton is MatexExpand");
            GridLayoutUtil.setFoldBigButtonWidth(this, button);
        } else {
            LogUtil.info(TAG, "gridBigButton normal width");
            GridLayoutUtil.setPhoneBigButtonWidth(this, button);
        }
    }

    private void setGridButtonCenter(View button) {
        if (isMatexExpand()) {
            GridLayoutUtil.setFoldButtonWidth(this, button);
        } else {
            GridLayoutUtil.setPhoneButtonWidth(this, button);
        }
    }

    /**
     * setHintType
     *
     * @param hintType hintType
     */
    public static void setHintType(int hintType) {
        sHintType = hintType;
    }

    /**
     * setIsGuideActivity
     *
     * @param isGuideActivity isGuideActivity
     */
    public static void setIsGuideActivity(boolean isGuideActivity) {
        sIsGuideActivity = isGuideActivity;
    }

    /**
     * setIsNeedShowHint
     *
     * @param isNeedShow isNeedShow
     */
    public static void setIsNeedShowHint(boolean isNeedShow) {
        sIsNeedShowHint = isNeedShow;
    }

    /**
     * setIsShowLoginStatusHint
     *
     * @param isShow isShow
     */
    public static void setIsShowLoginStatusHint(boolean isShow) {
        sIsShowLoginStatusHint = isShow;
    }

    /**
     * setIsSuitRouter
     *
     * @param isSuitRouter 是不是融合路由器
     */
    public static void setIsSuitRouter(boolean isSuitRouter) {
        sIsSuitRouter = isSuitRouter;
    }

    private void setNavigationBarBackground() {
        // Re-applies the application theme before coloring the navigation bar with the page
        // background color.
        setTheme(getApplicationInfo().theme);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.magic_color_bg));
    }

    /**
     * beforeReconnectWifiDoSomething
     */
    public void beforeReconnectWifiDoSomething() {
        // Snapshots the current Wi-Fi config and SSID before a reconnect and raises the shared
        // reconnecting flag; handleSsidChanged skips its work while that flag is set, and the next
        // page's onCreate clears it.
        mCurrentWifiConfig = CommonLibUtils.getCurrentWifiConfig(this);
        mCurrentSsid = CommonLibUtils.getCurrentSsid(this);
        BaseActivity.setReconnecting(true);
        mIsWifiDisconnected = false;
    }

    /**
     * 进入插件时检查隐私弹窗
     */
    public void checkPrivacyPolicy() {
        if (getIntent() != null) {
            final SafeIntent safeIntent = new SafeIntent(getIntent());
            safeIntent.getBooleanExtra("from_privacy_dialog", false);
        }
    }

    /**
     * clearPwd
     *
     * @param pwd pwd
     */
    public void clearPwd(String pwd) {
        if (!TextUtils.isEmpty(pwd)) {
            char[] arrPwd = pwd.toCharArray();
            Arrays.fill(arrPwd, '\0');
        }
    }

    /**
     * 创建一个确认对话框
     *
     * @param dialogInfo 确认对话框的布局的数据
     *                   <pre>
     * dialogInfo.setTitle("标题");
     * dialogInfo.setContent("主内容");
     * dialogInfo.setNegativeButtonMsg("取消");
     * dialogInfo.setNegativeClick(negativeClicklistener);
     * dialogInfo.setPositiveButtonMsg("确定");
     * dialogInfo.setPositiveClick(positiveclicklistener);
     *                    </pre>
     */
    public void createConfirmDialog(ConfirmDialogInfo dialogInfo) {
        // Unlike createConfirmDialogBase, always builds a new dialog from this activity and
        // replaces mConfirmDialogBase, sets both buttons even when a listener is null, and centers
        // the message.
        if (dialogInfo == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        mConfirmDialogBase = builder.create();
        if (mConfirmDialogBase.getAlert() != null) {
            // getType returns a String, and String.valueOf on a null one yields the text "null".
            mConfirmDialogBase.getAlert().setDialogType(String.valueOf(dialogInfo.getType()));
        }
        mConfirmDialogBase.setTitle(dialogInfo.getTitle());
        mConfirmDialogBase.setCanceledOnTouchOutside(false);
        mConfirmDialogBase.setMessageGravity(Gravity.CENTER);
        mConfirmDialogBase.setNegativeButton(dialogInfo.getNegativeButtonMsg(),
            dialogInfo.getNegativeClick());
        mConfirmDialogBase.setPositiveButton(dialogInfo.getPositiveButtonMsg(),
            dialogInfo.getPositiveClick());
    }

    /**
     * 无法连接上路由器提示框
     *
     * @param detailInfo detailInfo
     */
    public void createConnectFailDialog(String detailInfo) {
        mHiLinkBaseActivityAid.createConnectFailDialog(detailInfo);
    }

    /**
     * 创建不是第一个的框
     *
     * @param detailInfo detailInfo
     */
    public void createNotFirstFailDialog(String detailInfo) {
        mHiLinkBaseActivityAid.createNotFirstFailDialog(detailInfo);
    }

    /**
     * 创建一次性的Dialog
     *
     * @param title          dialog标题String
     * @param info           输入框提示文字
     * @param onClickListner dialog操作结果回调
     * @param resultNum      传入请求失败返回的值所对应的int类型
     */
    public void createSingleInfoDialog(String title, String info, DialogInterface.OnClickListener onClickListner,
        int resultNum) {
        mHiLinkBaseActivityAid.createSingleInfoDialog(title, info, onClickListner, resultNum);
    }

    /**
     * 创建等待对话框
     */
    public void createWaitingDialogBase() {
        mHiLinkBaseActivityAid.createWaitingDialogBase();
    }

    /**
     * deviceAvailable
     */
    public void deviceAvailable() {
        mHiLinkBaseActivityAid.deviceAvailable();
    }

    /**
     * dismiss确认对话框
     */
    public void dismissConfirmDialogBase() {
        mHiLinkBaseActivityAid.dismissConfirmDialogBase();
    }

    /**
     * 取消对话框
     */
    public void dismissLoadingDialog() {
        mHiLinkBaseActivityAid.dismissLoadingDialog();
    }

    /**
     * 关闭对话框
     */
    public void dismissWaitingDialogBase() {
        mHiLinkBaseActivityAid.dismissWaitingDialogBase();
    }

    /**
     * enterAnimationEnd
     */
    public void enterAnimationEnd() {
        // Default hook only logs; subclasses override it. It is called from the enter-end
        // callback, from setActivityAnimationHelper when no card animation applies, and from
        // isFromCardClick on a null intent, so a null intent reaches it twice.
        LogUtil.info(TAG, "enterAnimationEnd");
    }

    /**
     * exitAnimationEnd
     */
    public void exitAnimationEnd() {
        // END
    }

    /**
     * exitAnimationStart
     */
    public void exitAnimationStart() {
        LogUtil.info(TAG, "exitAnimationStart");
    }

    /**
     * finish
     */
    @Override
    public void finish() {
        // Before onCreate sets mCurrentActivity this returns without finishing the activity.
        if (TextUtils.isEmpty(mCurrentActivity)) {
            return;
        }
        // Backup and recovery-code pages take the plain finish path by forcing mIsOpenExitAnimator
        // on.
        if (mCurrentActivity.contains(ROUTER_CONFIG_BACKUP_ACTIVITY)
            || mCurrentActivity.contains(BACKUP_RECOVERY_PWD_ACTIVITY)) {
            mIsOpenExitAnimator = true;
        }
        // Card-launched pages with a live helper play the exit animation instead; the actual
        // finish happens in the exit-end callback set in checkInitAndStartAnimation.
        if (mIsClick && mAnimationHelper != null && !mIsOpenExitAnimator) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAnimationHelper.startExit();
                }
            });
        } else {
            if (mCurrentActivity.equals(DIAGNOSE_HILINK_SUIT_COMPLETE_ACTIVITY)
                && isServiceRunning()) {
                Intent stopItnent = new Intent();
                stopItnent.setClassName(sCurrentActivity.get(),
                    "com.hihonor.routerplugin.service.RouterPluginGuideService");
                LogUtil.warn(TAG, "stopService >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                sCurrentActivity.get().stopService(stopItnent);
            }
            // After the base finish the transition is chosen: slide out to the right normally,
            // none when a launch has just happened (mIsNeedAnimFinish false) or the page was
            // opened from the system UI.
            super.finish();
            if (mIsNeedAnimFinish && !isFromSystemUi()) {
                ActivityTransitionAnimUtil.outToRightAnim(this);
            } else {
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 得到当前activity的context
     *
     * @return context
     */
    public Context getCurrentActivityContext() {
        // Falls back to this activity when the resumed page has already been collected.
        Context result = sCurrentActivity.get();
        if (result == null) {
            return this;
        }
        return result;
    }

    /**
     * getIntent
     *
     * @return intent
     */
    @Override
    public Intent getIntent() {
        // Each call sets the class loader on the extras and returns a fresh SafeIntent wrapper, so
        // all reads of extras in this class go through it; a null intent is returned as is.
        Intent originIntent = super.getIntent();
        if (originIntent != null) {
            originIntent.setExtrasClassLoader(getClassLoader());
            return new SafeIntent(originIntent);
        }
        return originIntent;
    }

    /**
     * getWifiChannelFinish
     */
    public void getWifiChannelFinish() {
        // 默认空实现
    }

    /**
     * 处理所有的Activity
     */
    public void handleClearAllActivity() {
        LogUtil.debug(TAG, "handleClearAllActivity:", mActivityName);
        // Pages such as diagnose complete, speed-test prep, the guide speed test and setup
        // success, and the Wi-Fi 6 test pages when mIsFromGuideWifiTest is set, stay where they
        // are; any other page, or one not yet created, starts the main page and finishes.
        if (!TextUtils.isEmpty(mCurrentActivity)) {
            if (mCurrentActivity.contains(DIAGNOSE_COMPLETED_ACTIVITY)) {
                return;
            }
            if (mIsFromGuideWifiTest) {
                if (mCurrentActivity.contains(GUIDE_WIFI6_TEST_ACTIVITY)
                    || mCurrentActivity.contains(GUIDE_WIFI6_TEST_RESULT_ACTIVITY)) {
                    return;
                }
            }
            if (mCurrentActivity.contains(PREPARE_FOR_SPEED_TEST_ACTIVITY)
                || mCurrentActivity.contains(GUIDE_WIFI_SPEED_TEST_ACTIVITY)
                || mCurrentActivity.contains(DIAGNOSE_HILINK_SUIT_COMPLETE_ACTIVITY)
                || mCurrentActivity.contains(GUIDE_SETUP_SUCCESS_ACTIVITY)) {
                return;
            }
        }

        StartMainUtil.startMainActivity(this);
        finish();
    }

    /**
     * handleJumpToNoLoginActivity
     */
    public void handleJumpToNoLoginActivity() {
        // Strips the "class " prefix to compare full names, so "class a.b.Foo" becomes "a.b.Foo".
        // After clearing the device login state, pages other than the two home pages finish.
        String className = mActivityName.replace("class ", "");
        LogUtil.debug(TAG, "------handleHomeHeartBeatError-----", className);
        HomeDeviceManager.getInstance().setDeviceisLogined(null);
        if (!TextUtils.equals(className, HOME_ACTIVITY_NAME)
            && !TextUtils.equals(className, ACTIVITY_ACTION_FOR_HOME)) {
            finish();
        }
    }

    /**
     * handleMobileNetworkDisconnected
     */
    public void handleMobileNetworkDisconnected() {
        // Only a registered local home shows the not-connected hint, marks it needed for later
        // pages and starts the home heartbeat.
        if (!LocalHomeHelper.isHasRegistered()) {
            return;
        }
        // 2代表没有连接路由器的情况
        showFloatHint(NOT_CONNECT_TYPE_HINT);
        setIsNeedShowHint(true);
        PingNetworkManager.getInstance().startHomeHeartbeat();
    }

    /**
     * handleNewVersion
     */
    public void handleNewVersion() {
        // 由子类实现
    }

    /**
     * handleReconnectManualLoginCanceled
     */
    public void handleReconnectManualLoginCanceled() {
        // A cancelled manual login is handled as a failed reconnect, then the login-type hint is
        // armed for later display.
        handleWifiReconnectFail();
        setHintType(LOGIN_TYPE_HINT);
        setIsShowLoginStatusHint(true);
    }

    /**
     * handleRemoteLoginSuccess
     */
    public void handleRemoteLoginSuccess() {
        // A remote login clears the shared flag first so any delayed hint task still pending will
        // not show, then removes the hint now.
        setIsNeedShowHint(false);
        hideFloatHint();
    }

    /**
     * handleRouterLoginSuccess
     */
    public void handleRouterLoginSuccess() {
        hideFloatHint();
    }

    /**
     * handleSendLoginStatus
     *
     * @param loginStatus loginStatus
     */
    public void handleSendLoginStatus(int loginStatus) {
        LogUtil.debug(TAG, "--->:handleSendLoginStatus:status: ", loginStatus, ",this.getClass():",
            mActivityName);
    }

    /**
     * handleSsidChanged
     */
    public void handleSsidChanged() {
        // SSID changes during a reconnect are ignored. Otherwise a mobile connection while not
        // local also leaves the page alone, the speed-test prep page stays, and any page whose
        // class string lacks the home name finishes.
        if (!BaseActivity.isReconnecting()) {
            if (WifiConnectUtils.isMobileConnected(this) && !HomeDeviceManager.isbLocal()) {
                return;
            }
            final String deviceAvailableActivity = mActivityName;
            LogUtil.debug(TAG, "-qr---handleDeviceAvailable----currentActivity:", deviceAvailableActivity,
                ";home activity name:", HOME_ACTIVITY_NAME);
            /*
             * 当前在扫码连接测速等待页面不需要进行跳转
             */
            if (deviceAvailableActivity.contains(PREPARE_FOR_SPEED_TEST_ACTIVITY)) {
                return;
            }
            if (!deviceAvailableActivity.contains(HOME_ACTIVITY_NAME)) {
                finish();
            }
        }
    }

    /**
     * handleWifiConnected
     */
    public void handleWifiConnected() {
        LogUtil.debug(TAG, "handleWifiConnected----this.getClass():", mActivityName, "mCurrentSsid:",
            CommonLibUtil.fuzzyData(mCurrentSsid));
        // A new Wi-Fi link moves the shared status to SEARCH, removes a shown hint, and clears the
        // shared flag so a showFloatHint task posted earlier does nothing when it runs.
        setCurrentLoginStatus(LOGIN_STATE_SEARCH);
        if (mIsShowFloatTip) {
            hideFloatHint();
        }
        setIsNeedShowHint(false);
    }

    /**
     * handleWifiDisConnected
     */
    @Override
    public void handleWifiDisConnected() {
        mHiLinkBaseActivityAid.handleWifiDisConnected();
    }

    /**
     * handleWifiNotFirstConnectFail
     */
    public void handleWifiNotFirstConnectFail() {
        mHiLinkBaseActivityAid.handleWifiReconnectNotFirstFail();
    }

    /**
     * handleWifiReconnectDisconnect
     */
    public void handleWifiReconnectDisconnect() {
        mHiLinkBaseActivityAid.handleWifiReconnectDisconnect();
    }

    /**
     * handleWifiReconnectFail
     */
    public void handleWifiReconnectFail() {
        mHiLinkBaseActivityAid.handleWifiReconnectFail();
    }

    /**
     * handleWifiReconnectLogin
     */
    public void handleWifiReconnectLogin() {
        mHiLinkBaseActivityAid.handleWifiReconnectLogin();
    }

    /**
     * handleWifiReconnectManual
     */
    public void handleWifiReconnectManual() {
        mHiLinkBaseActivityAid.handleWifiReconnectManual();
    }

    /**
     * handleWifiReconnectManualNow
     */
    public void handleWifiReconnectManualNow() {
        // empty function.
    }

    /**
     * handleWifiReconnectSuccess
     */
    public void handleWifiReconnectSuccess() {
        mHiLinkBaseActivityAid.handleWifiReconnectSuccess();
    }

    /**
     * handleWifiReconnectTimeout
     */
    public void handleWifiReconnectTimeout() {
        mHiLinkBaseActivityAid.handleWifiReconnectTimeout();
    }

    /**
     * handleWifiStartReconnect
     */
    public void handleWifiStartReconnect() {
        mHiLinkBaseActivityAid.handleWifiStartReconnect();
    }

    /**
     * handlerWifiDisconnect
     */
    public void handlerWifiDisconnect() {
        if (TextUtils.isEmpty(mCurrentActivity)) {
            return;
        }
        // 断开连接页面本身不显示悬浮提示
        if (!mCurrentActivity.contains(DISCONNECT_ACTIVITY)) {
            if (LocalHomeHelper.isHasRegistered()) {
                // 2代表没有连接路由器的情况
                showFloatHint(NOT_CONNECT_TYPE_HINT);
                setIsNeedShowHint(true);
            }
        }
    }

    /**
     * hideFloatHint
     */
    public void hideFloatHint() {
        // Clears the flag, then removes the hint layout from the content root if it is there; with
        // no hint shown nothing else changes.
        LogUtil.info(TAG, "FloatHint: start hide float hint:", mCurrentActivity);
        mIsShowFloatTip = false;
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        if (rootView.findViewById(R.id.float_hint_root_layout) != null) {
            rootView.removeView((RelativeLayout) rootView.findViewById(R.id.float_hint_root_layout));
        }
    }

    /**
     * 初始化界面完毕调用
     */
    public abstract void initComplete();

    /**
     * 初始化界面
     */
    public abstract void initView();

    /**
     * 判断是否为全屋路由
     *
     * @return boolean
     */
    public boolean isGlobalRouter() {
        return mHiLinkBaseActivityAid.isGlobalRouter();
    }

    /**
     * isMatexExpand
     *
     * @return boolean
     */
    public boolean isMatexExpand() {
        // Every fold-or-phone layout choice in this class goes through this check of the current
        // screen state.
        return GridLayoutUtil.isFoldScreenExpand(this);
    }

    /**
     * isOpenExitAnimator
     *
     * @param isOpenExitAnimator isOpenExitAnimator
     */
    public void isOpenExitAnimator(boolean isOpenExitAnimator) {
        mIsOpenExitAnimator = isOpenExitAnimator;
    }

    /**
     * 查询提示对话框是否显示出来
     *
     * @return boolean 提示框是否显示出来
     */
    public boolean isShowLoadingDialog() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * 等待对话框是否显示出来
     *
     * @return boolean 等待对话框是否显示出来
     */
    public boolean isShowWaitingDialogBase() {
        return mWaitingDialogBase != null && mWaitingDialogBase.isShowing();
    }

    /**
     * 返回服务器是否支持工作模式设置
     *
     * @return boolean 支持/不支持
     */
    public boolean isSupportWifiModeSetting() {
        // Device info comes from the model cache when App.getFromBetaAssist is true, otherwise it
        // is parsed from the stored database string; a model of another type, or a missing home
        // capability, gives false.
        String deviceInfo = DataBaseApi.getDeviceInfo();
        DeviceInfoEntityModel deviceInfoEntity;
        if (App.getFromBetaAssist()) {
            BaseEntityModel infoEntityModel = MCCache.getModelData("device-info");
            LogUtil.debug(TAG, "DeviceInfoOEntityModel got");
            if (infoEntityModel instanceof DeviceInfoEntityModel) {
                deviceInfoEntity = (DeviceInfoEntityModel) infoEntityModel;
            } else {
                deviceInfoEntity = null;
            }
        } else {
            DeviceInfoBuilder builder = new DeviceInfoBuilder();
            BaseEntityModel entityModel = builder.makeResponseEntity(deviceInfo);
            if (entityModel instanceof DeviceInfoEntityModel) {
                deviceInfoEntity = (DeviceInfoEntityModel) entityModel;
            } else {
                deviceInfoEntity = null;
            }
        }

        return deviceInfoEntity != null && deviceInfoEntity.getHomeCap() != null && deviceInfoEntity.
            getHomeCap().isSupportGuideSetWifiMode();
    }

    /**
     * 等待对话框是否显示出来
     *
     * @return boolean 是否显示出来
     */
    public boolean isWaitingDialogShowingBase() {
        LogUtil.debug(TAG, "----isWaitingDialogShowingBase====");
        return mWaitingDialogBase != null && mWaitingDialogBase.isShowing();
    }

    /**
     * onBackClick
     *
     * @param v v
     */
    public void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pushes the new configuration into the base context's resources, re-runs the fold layout
        // for the new width, then adjusts each of the four dialogs for the new screen size.
        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
        getBaseContext().getResources().updateConfiguration(newConfig, dm);
        if (isMatexExpand()) {
            updateMatexExpandScreen();
        } else {
            updateMatexFoldScreen();
        }

        BigScreenUtil.adjustBigScreenDialog(mLoadingDialog, this);

        BigScreenUtil.adjustBigScreenDialog(mConfirmDialogBase, this);

        BigScreenUtil.adjustBigScreenDialog(mWaitingDialogBase, this);

        BigScreenUtil.adjustBigScreenDialog(mSuitRouterDialog, this);
    }

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creation time is taken before any other setup step.
        mStartTimeFirst = System.currentTimeMillis();
        // The class loader step must come before super.onCreate so restored state can be read.
        pluginSecurityAdapt(savedInstanceState);
        ActivityTransitionAnimUtil.inFromRightAnim(this);
        LogUtil.debug(TAG, "isStartHeartBeat:", mHiLinkBaseActivityAid.isStartHeartBeat());
        mActivityWeakRef = new WeakReference<>(this);
        // mCurrentActivity is set this early because the animation, finish and hint logic all test
        // it.
        mCurrentActivity = mActivityName;
        if (mCurrentActivity.contains(HOME_ACTIVITY_NAME)) {
            sActivityHiLinkMain = new WeakReference<>(this);
        }
        if (mCurrentActivity.contains(H5_ACTIVITY_NAME)) {
            sH5MainActivity = new WeakReference<>(this);
        }
        // mHandler is registered app-wide here and unregistered in onDestroy.
        App.getInstance().registerHandler(mHandler);

        // Window features must be requested before any content is set, which is why this precedes
        // super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Forces portrait whenever the requested orientation differs from it.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // For a card click the window turns transparent now so the enter animation grows over the
        // previous page.
        if (isFromCardClick(getIntent())) {
            LogUtil.info(TAG, "need start animator");
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        super.onCreate(savedInstanceState);

        // Creating a page ends any reconnect flagged by beforeReconnectWifiDoSomething.
        BaseActivity.setReconnecting(false);
        LogUtil.debug(TAG, "------currentContext----", this);
        LogUtil.info(TAG, "mCurrentActivity = ", mCurrentActivity, "pageNum = ",
            RouterPageNum.getInstance().getPageNum(mCurrentActivity));

        checkPrivacyPolicy();

        setNavigationBarBackground();

        // Order matters: initView builds the content, setActivityAnimationHelper then finds
        // android.R.id.content and hides or animates it, and initComplete runs after both.
        initView();

        setActivityAnimationHelper();

        initComplete();

        mHiLinkBaseActivityAid.initDisplayMode();
        mHiLinkBaseActivityAid.initSafeInsets();

        // Guide pages skip the domain request.
        if (!isGuideActivity()) {
            DomainRequestManager.requestDomain();
        }

        // A layout without the fold root id gives null, setFoldLayout then returns, and later
        // configuration changes do not resize registered buttons or margins on that page.
        View foldLayout = findViewById(R.id.fold_screen_root_layout);

        setFoldLayout(foldLayout);
    }

    /**
     * onCreateOptionsMenu
     *
     * @param menu menu
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy----", this.getClass().getName());
        // 关闭对话框
        dismissWaitingDialogBase();
        // All three dialogs are dismissed before their fields are cleared; the handler's pending
        // messages, including a delayed float-hint task, are removed afterwards.
        dismissConfirmDialogBase();
        dismissLoadingDialog();
        // 设置null，避免内存泄露
        mWaitingDialogBase = null;
        mConfirmDialogBase = null;
        mWaitingTextBase = null;
        mLoadingDialog = null;

        // 清除所有
        mHandler.removeCallbacksAndMessages(null);
        // 取消注册
        App.getInstance().unregisterHandler(mHandler);
        // Only when no activity is left are the shared hint flags reset, so a page closing
        // mid-flow leaves them set for the next page.
        if (ActivityTaskManager.getInstance().isActivityStackEmpty()) {
            setIsShowLoginStatusHint(false);
            setIsNeedShowHint(false);
        }
        mHomeRouterPage = this.getClass().getSimpleName();
        // Reports the page with its last resume time and the visible time summed across pauses.
        HomeBiReportUtils.getInstance().reportHomeEvent(mHomeRouterPage, mStartTime, mDuration);

        // Pages without a card animation never get the exit callbacks, so both run here.
        if (mIsNeedDoExitAnimationStartOnDestroy) {
            exitAnimationStart();
            exitAnimationEnd();
        }
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Adds the time since the last onResume; resumed at 10000 ms and paused at 13500 ms adds
        // 3500 ms.
        mDuration += System.currentTimeMillis() - mStartTime;
        LogUtil.debug("HiAnalytics", "The current page is ", mActivityName, "onPause");
    }

    /**
     * onRestoreInstanceState
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        pluginSecurityAdapt(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        LogUtil.info(TAG, "onResume, sIsNeedShowHint is :", sIsNeedShowHint);
        super.onResume();
        // Coming back to the page re-enables the slide-out on finish, undoing the clear made
        // before a launch.
        mIsNeedAnimFinish = true;
        mStartTime = System.currentTimeMillis();
        // This page becomes the shared resumed page read by getCurrentActivityContext,
        // isServiceRunning and finish.
        sCurrentActivity = new WeakReference<>(this);
        LogUtil.debug("HiAnalytics", "The current page is ", this, "onResume");
        // On a registered local home, pages other than the disconnect page show the hint at once
        // when the shared flag is set, or remove a hint left from before when it is not.
        if (LocalHomeHelper.isHasRegistered() && !(TextUtils.isEmpty(mCurrentActivity)) && !mCurrentActivity.contains(DISCONNECT_ACTIVITY)) {
            if (sIsNeedShowHint) {
                mIsShowFloatTip = true;
                mHiLinkBaseActivityAid.showFloatHint(NOT_CONNECT_TYPE_HINT);
            } else if (mIsShowFloatTip) {
                hideFloatHint();
            } else {
                LogUtil.info(TAG, "mIsShowFloatTip:", mIsShowFloatTip);
            }
        }
        LogUtil.debug(TAG, "------currentContext----", mActivityName);
    }

    @Override
    public void onStart() {
        LogUtil.debug(TAG, "onStart()");
        super.onStart();
    }

    /**
     * onSupperResume
     */
    public void onSupperResume() {
        // 只让onResume方法执行，其他不执行
        LogUtil.info(TAG, "onSupperResume Enter");
        // Calls the base class's onResume directly, skipping this class's timing, shared-page and
        // hint steps.
        super.onResume();
    }

    /**
     * 连接wifi
     *
     * @param isManual      isManual
     * @param intentSsid    intentSsid
     * @param intentCipher  intentCipher
     * @param reconnectFrom reconnectFrom
     */
    public void reconnectWifi(String isManual, String intentSsid, boolean intentCipher, String reconnectFrom) {
        mHiLinkBaseActivityAid.reconnectWifi(isManual, intentSsid, intentCipher, reconnectFrom);
    }

    /**
     * reconnectWifiManul
     */
    public void reconnectWifiManul() {
        mHiLinkBaseActivityAid.reconnectWifiManul();
    }

    /**
     * 更新显示的模式
     */
    public void refreshActivityLayout() {
        // 默认空实现
    }

    /**
     * setActivityAnimationHelper
     */
    public void setActivityAnimationHelper() {
        // 默认false
        mIsNeedDoExitAnimationStartOnDestroy = false;
        LogUtil.info(TAG, "setActivityAnimationHelper: ", mSourceRect == null, ";", mIsClick);
        // Without both a click flag and source bounds no animation is set up; the enter hook runs
        // now and the exit hooks are left to onDestroy.
        if (!(mIsClick && mSourceRect != null)) {
            /*
             * 当不满足启动动画条件的时候，也要保证enterAnimationEnd方法被执行
             */
            mIsNeedDoExitAnimationStartOnDestroy = true;
            enterAnimationEnd();
            return;
        }

        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        // A missing content root is handled the same way as a launch without a card click.
        if (viewGroup == null) {
            LogUtil.debug(TAG, "find view android content is null");
            mIsNeedDoExitAnimationStartOnDestroy = true;
            enterAnimationEnd();
            return;
        }
        checkInitAndStartAnimation(viewGroup);
    }

    /**
     * 设置动画View，默认空实现
     */
    public void setAnimatorView() {
        // default empty function
    }

    /**
     * setCenterBigViewWidth
     *
     * @param gridBigButton gridBigButton
     */
    public void setCenterBigViewWidth(View gridBigButton) {
        if (gridBigButton == null) {
            return;
        }
        // The button is kept for later re-layouts and sized at once for the current screen.
        if (mFoldScreenBigButtonView != null) {
            mFoldScreenBigButtonView.add(gridBigButton);
        }
        setGridBigButtonCenter(gridBigButton);
    }

    /**
     * setCenterViewWidth
     *
     * @param gridButton gridButton
     */
    public void setCenterViewWidth(View gridButton) {
        if (gridButton == null) {
            return;
        }
        if (mFoldScreenButtonView != null) {
            mFoldScreenButtonView.add(gridButton);
        }
        setGridButtonCenter(gridButton);
    }

    /**
     * setFoldLayout
     *
     * @param foldLayout foldLayout
     */
    public void setFoldLayout(View foldLayout) {
        // A null root returns before anything is stored, so an earlier root stays in
        // mFoldScreenLayout.
        if (foldLayout == null) {
            return;
        }
        mFoldScreenLayout = foldLayout;
        boolean isFoldScreen = isMatexExpand();
        if (isFoldScreen) {
            GridLayoutUtil.setFoldLayoutWidth(this, foldLayout, isFoldScreenCardLayout);
        } else {
            GridLayoutUtil.setPhoneLayoutWidth(foldLayout);
        }
        // Expanded screens use the max start and end dimens as component margins and other screens
        // use zero, so folding back clears margins set while expanded.
        int padding = isFoldScreen ? this.getResources().
            getDimensionPixelSize(R.dimen.magic_dimens_max_start) : 0;
        int padding1 = isFoldScreen ? this.getResources().
            getDimensionPixelSize(R.dimen.magic_dimens_max_end) : 0;
        if (mFoldScreenCompView != null && mFoldScreenCompView.length > 0) {
            for (int i = 0; i < mFoldScreenCompView.length; i++) {
                View foldScreenCompView = mFoldScreenCompView[i];
                GridLayoutUtil.setCompnentMargin(foldScreenCompView, padding, padding1);
            }
        }
        if (mFoldScreenButtonView != null && !mFoldScreenButtonView.isEmpty()) {
            for (View view : mFoldScreenButtonView) {
                setGridButtonCenter(view);
            }
        }
        if (mFoldScreenBigButtonView != null && !mFoldScreenBigButtonView.isEmpty()) {
            for (View view : mFoldScreenBigButtonView) {
                setGridBigButtonCenter(view);
            }
        }
    }

    /**
     * setFoldScreenCardLayout
     *
     * @param cardLayout cardLayout
     */
    public void setFoldScreenCardLayout(boolean cardLayout) {
        isFoldScreenCardLayout = cardLayout;
    }

    /**
     * setFoldScreenCompView
     *
     * @param foldScreenCompView foldScreenCompView
     */
    public void setFoldScreenCompView(View[] foldScreenCompView) {
        mFoldScreenCompView = foldScreenCompView;
    }

    /**
     * setGuideCompleteActivity
     *
     * @param canChange canChange
     */
    public void setGuideCompleteActivity(boolean canChange) {
        mHiLinkBaseActivityAid.setGuideAutoConnect(canChange);
    }

    /**
     * setIsRouter
     *
     * @param isRouter isRouter
     */
    public void setIsRouter(boolean isRouter) {
        mIsRouter = isRouter;
    }

    /**
     * 设置是否可用返回键或确认键取消对话框
     *
     * @param isCancelable true:可以取消对话框,false:不能取消对话框
     */
    public void setWaitingDialogCancelableBase(boolean isCancelable) {
        LogUtil.debug(TAG, "----setWaitingDialogCancelableBase====");
        if (mWaitingDialogBase != null) {
            mWaitingDialogBase.setCancelable(isCancelable);
        }
    }

    /**
     * setWindowAttributeAdaptPad
     */
    public void setWindowAttributeAdaptPad() {
        // A new utility is created on each call and applies the window settings to this activity.
        mScreenUtils = new HalfScreenUtils();
        mScreenUtils.setWindowInfo(this);
    }

    /**
     * showCheckBoxWhenInput
     *
     * @param editText editText
     * @param checkBox checkBox
     */
    public void showCheckBoxWhenInput(EditText editText, CheckBox checkBox) {
        mHiLinkBaseActivityAid.showCheckBoxWhenInput(editText, checkBox);
    }

    /**
     * showFloatHint
     *
     * @param type type of hint, 1: login hint, 2: not connected
     */
    public void showFloatHint(int type) {
        mIsShowFloatTip = true;
        // 当登录状态是未登录的时候，清空Last Login Time
        DeviceManager.getInstance().setLastTimeLogin(false);
        // The show is delayed one second and re-checks sIsNeedShowHint when it runs, so a caller
        // may set the flag right after this call, as handlerWifiDisconnect does, and
        // handleWifiConnected within that second stops it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sIsNeedShowHint) {
                    mIsShowFloatTip = true;
                    LogUtil.info(TAG, "FloatHint: start show float hint:", mCurrentActivity);
                    mHiLinkBaseActivityAid.showFloatHint(type);
                }
            }
        }, DELAY_ONE_SECOND);
    }

    /**
     * showObtainFailedToast
     *
     * @param data data
     */
    public void showObtainFailedToast(BaseEntityModel data, int window) {
        mHiLinkBaseActivityAid.showObtainFailedToast(data, window);
    }

    /**
     * update the margin of rootview
     *
     * @param rootView rootview
     * @param left     left margin
     * @param right    right margin
     */
    public void updateRootViewMargin(View rootView, final int left, final int right) {
        if (rootView == null) {
            return;
        }
        mRootView = rootView;
        mFixPaddingLeft = left;
        mFixPaddingRight = right;
        // Padding changes only when a side width is non-zero; left 16 with mLeftWidth 48 gives
        // start padding 64. With both widths zero only the fields are stored.
        if (!(mLeftWidth == 0 && mRightWidth == 0)) {
            final ViewTreeObserver vto = rootView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRootView.setPadding(left + mLeftWidth, mRootView.getPaddingTop(),
                        right + mRightWidth, mRootView.getPaddingBottom());
                    // The listener removes itself after the first layout pass, so each call
                    // applies the padding once.
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * wifiConnected
     */
    public void wifiConnected() {
        mHiLinkBaseActivityAid.wifiConnected();
    }

    /**
     * 启动Activity时按需添加FLAG_ACTIVITY_CLEAR_TOP，并携带上个页面名称
     *
     * @param intent 跳转信息
     * @param requestCode 请求码
     * @param options bundle包（部分Activity使用）
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // A null intent is dropped without launching, and the animation flag is left untouched.
        if (intent == null) {
            LogUtil.info(TAG, "not startActivityForResult, intent is null");
            return;
        }

        if (isNeedAddClearTopFlagForStartActivity()
                && !intent.getBooleanExtra("from_privacy_dialog",
                false)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Every launch carries this page's class string as the previous page name.
        intent.putExtra("previous_page_name", mCurrentActivity);
        try {
            // Cleared before the launch so a finish right after it closes without the slide-out;
            // onResume sets it back.
            mIsNeedAnimFinish = false;
            super.startActivityForResult(intent, requestCode, options);
            ActivityTransitionAnimUtil.inFromRightAnim(this);
        } catch (ActivityNotFoundException e) {
            // A missing target or bad argument is only logged; the flag stays false until the next
            // onResume.
            LogUtil.warn(TAG, "startActivityForResult(intent, requestCode, options) exception");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "startActivityForResult IllegalArgument error");
        }
    }

    /**
     * stopReconnectCheckTimer
     */
    public void stopReconnectCheckTimer() {
        if (mReconnectCheckTimer != null) {
            // A cancelled Timer cannot be reused, so the field is cleared; calling again with no
            // timer does nothing.
            mReconnectCheckTimer.cancel();
            mReconnectCheckTimer = null;
        }
    }

    /**
     * updateMatexExpandScreen
     */
    public void updateMatexExpandScreen() {
        // Both fold and unfold just rerun setFoldLayout, which reads the current expand state
        // itself.
        setFoldLayout(mFoldScreenLayout);
    }

    /**
     * updateMatexFoldScreen
     */
    public void updateMatexFoldScreen() {
        setFoldLayout(mFoldScreenLayout);
    }

    /**
     * 确认对话框的消息
     */
    public static class ConfirmDialogInfo {
        /**
         * Plain holder for a confirm dialog's texts, listeners and type; no value is checked here,
         * so nulls pass straight to the dialog builders.
         */
        private String title;

        private String content;

        private String positiveButtonMsg;

        private DialogInterface.OnClickListener positiveClick;

        private DialogInterface.OnClickListener negativeClick;

        private String negativeButtonMsg;

        private String alignType;

        private String type;

        /**
         * 获取标题信息
         *
         * @return 标题信息
         */
        public String getTitle() {
            return title;
        }

        /**
         * 设置标题信息
         *
         * @param title 标题信息
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * 获取内容信息
         *
         * @return 内容信息
         */
        public String getContent() {
            return content;
        }

        /**
         * 设置内容信息
         *
         * @param content 内容信息
         */
        public void setContent(String content) {
            this.content = content;
        }

        /**
         * 获取PositiveButton的显示信息
         *
         * @return PositiveButton的显示信息
         */
        public String getPositiveButtonMsg() {
            return positiveButtonMsg;
        }

        /**
         * 设置PositiveButton显示信息
         *
         * @param positiveButtonMsg PositiveButton显示信息
         */
        public void setPositiveButtonMsg(String positiveButtonMsg) {
            this.positiveButtonMsg = positiveButtonMsg;
        }

        /**
         * 获取PositiveButton的响应事件
         *
         * @return PositiveButton的响应事件
         */
        public DialogInterface.OnClickListener getPositiveClick() {
            return positiveClick;
        }

        /**
         * 设置PositiveButton的响应事件
         *
         * @param positiveClick PositiveButton的响应事件
         */
        public void setPositiveClick(DialogInterface.OnClickListener positiveClick) {
            this.positiveClick = positiveClick;
        }

        /**
         * 获取NegativeButton的响应事件
         *
         * @return NegativeButton的响应事件
         */
        public DialogInterface.OnClickListener getNegativeClick() {
            return negativeClick;
        }

        /**
         * 设置NegativeButton的响应事件
         *
         * @param negativeClick 设置NegativeButton的响应事件
         */
        public void setNegativeClick(DialogInterface.OnClickListener negativeClick) {
            this.negativeClick = negativeClick;
        }

        /**
         * 获取NegativeButton的显示信息
         *
         * @return NegativeButton的显示信息
         */
        public String getNegativeButtonMsg() {
            return negativeButtonMsg;
        }

        /**
         * 设置NegativeButton显示信息
         *
         * @param negativeButtonMsg NegativeButton显示信息
         */
        public void setNegativeButtonMsg(String negativeButtonMsg) {
            this.negativeButtonMsg = negativeButtonMsg;
        }

        /**
         * 得到内容对齐方式
         *
         * @return 内容对齐方式
         */
        public String getAlignType() {
            return alignType;
        }

        /**
         * 设置内容对齐方式
         *
         * @param alignType leftalign:左对齐 rightalign:右对齐
         */
        public void setAlignType(String alignType) {
            this.alignType = alignType;
        }

        /**
         * getType
         *
         * @return int
         */
        public String getType() {
            return type;
        }

        /**
         * setType
         *
         * @param type type
         */
        public void setType(String type) {
            this.type = type;
        }

    }

}
