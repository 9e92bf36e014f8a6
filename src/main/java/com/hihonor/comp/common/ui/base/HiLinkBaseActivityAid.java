/*
 * Holds the dialog, Wi-Fi reconnect and window-adaptation logic for one HiLinkBaseActivity,
 * reading and writing that activity's fields directly instead of keeping its own copies. Loading,
 * waiting and confirm dialogs are built lazily and stored on the activity, so the show, dismiss
 * and handler methods all act on the same instances. The reconnect entry points record the
 * activity name in mCurrentReconnectActivity and start a check timer. Most handleWifi* callbacks
 * then react only when mActivityName matches that owner, and the success and fail handlers clear
 * the shared reconnecting flag. Static flags on HiLinkBaseActivity and BaseActivity (guide, suit
 * router, reconnecting, hint type) are shared across activities and decide which branch the
 * disconnect and connect handlers take.
 */
package com.hihonor.comp.common.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.EventBus;
import com.hihonor.comp.common.lib.utils.ActivityTaskManager;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.lib.utils.WiFiConnectConfigurationModel;
import com.hihonor.comp.common.lib.utils.WiFiConnectManager;
import com.hihonor.comp.common.ui.circleview.CircleTextView;
import com.hihonor.comp.common.ui.dialog.CustomAlertDialog;
import com.hihonor.comp.common.ui.dialog.SuitRouterDisconnectWifiDialog;
import com.hihonor.comp.common.ui.utils.PingNetworkManager;
import com.hihonor.comp.common.ui.view.TimeDownView;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.LocalHomeHelper;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;

/**
 * HILINK基类的辅助类
 */
public class HiLinkBaseActivityAid { // NOSONAR

    private static final String TAG = "HiLinkBaseActivityAid";

    /**
     * Class and method names for a platform window extension that are resolved only by reflection;
     * on a device without them, Class.forName or getMethod throws and the calling method logs a
     * warning and leaves the window unchanged.
     */
    private static final String LAYOUT_PARAMS_NAME_EX = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";

    private static final String DISPLAY_SIDE_REGION_EX = "com.hihonor.android.view.DisplaySideRegionEx";

    private static final String GET_DISPLAY_SIDE_REGION_METHOD = "getDisplaySideRegion";

    private static final String GET_SAFE_INSETS_METHOD = "getSafeInsets";

    private static final String SET_DISPLAY_MODE_METHOD = "setDisplaySideMode";

    private static final String DIAGNOSE_HILINK_SUIT_COMPLETE_ACTIVITY_NAME
            = "com.hihonor.smarthome.hilink.activity.DiagnoseHiLinkSuitCompletedActivity";

    private static final String DIAGNOSE_COMPLETE_ACTIVITY = "com.hihonor.smarthome.hilink.activity.DiagnoseCompletedActivity";

    private static final String GUIDE_WIFI6_TEST_ACTIVITY_NAME
            = "com.hihonor.smarthome.hilink.activity.Wifi6TestActivity";

    private static final String GUIDE_WIFI6_TEST_RESULT_ACTIVITY_NAME
            = "com.hihonor.smarthome.hilink.activity.WifiTestResultActivity";

    private static final String WIFI6_GUIDE_TEST_ACTIVITY_NAME
            = "com.hihonor.smarthome.hilink.activity.Wifi6GuideTestActivity";

    private static final String PREPARE_FOR_WIFI_TEST_ACTIVITY_NAME
            = "com.hihonor.smarthome.hilink.dialog.PrepareForSpeedTestActivity";

    /**
     * The argument that initDisplayMode passes to setDisplaySideMode.
     */
    private static final int DISPLAY_MODE_ALWAYS = 1;

    private static final int TIME_SPLIT_LENGTH = 2;

    /**
     * The owning activity; every dialog, view and reconnect field this helper touches lives on it,
     * so callers and the activity see the same state.
     */
    private final HiLinkBaseActivity mActivity;

    /**
     * Listener for a negative button that only dismisses its dialog and does nothing else.
     */
    NegativeListener mNegativeListener = new NegativeListener(); // NOSONAR

    /**
     * Set through setGuideAutoConnect; when true, handleWifiReconnectLogin still records the login
     * state but skips showing or updating the waiting dialog.
     */
    private boolean mIsGuideAutoConnect;

    /**
     * Always true, so every dialog built by createFullScreenDialog can be closed with the back key
     * and by touching outside it.
     */
    private final boolean mIsCancelable = true;

    /**
     * Cancel button of the connect-fail dialogs: closes the dialog, brings the main activity
     * forward as a single-task activity, cancels any manual Wi-Fi connect in progress and finishes
     * this activity, so the user leaves the failed flow completely.
     */
    private final DialogInterface.OnClickListener mCancelClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                // Dismiss can throw if the window token is already gone; catching it here lets the
                // navigation and cleanup below still run.
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                    LogUtil.warn(TAG, "mCancelClick Exception.");
                }
            }
            final String activityName = "com.hihonor.magichome.activity.MainActivity";
            ActivityTaskManager.getInstance().startSingleTaskActivity(mActivity.getApplicationContext(), activityName, null);
            WiFiConnectManager.newInstance(mActivity).cancelManualWifiConnect();
            mActivity.finish();
        }
    };

    /**
     * Confirm button of the connect-fail dialogs opens the system Wi-Fi settings screen; NEW_TASK
     * is set so it launches as its own task, and this listener does not dismiss the dialog itself.
     */
    private final DialogInterface.OnClickListener mConfirmClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            final Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    };

    /**
     * Clears the static guide flag before logging out, so later disconnect and connect events no
     * longer take the guide branches in handleWifiDisConnected and wifiConnected.
     */
    private final DialogInterface.OnClickListener mPositiveButtonClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            HiLinkBaseActivity.setIsGuideActivity(false);
            CommonUtil.logout();
        }
    };

    /**
     * Negative button that only closes the dialog; the dismiss exceptions are swallowed because
     * the window may already be detached.
     */
    private final DialogInterface.OnClickListener mNegativeButtonClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                    LogUtil.warn(TAG, "mNegativeButtonClick Exception.");
                }
            }
        }
    };

    public HiLinkBaseActivityAid(HiLinkBaseActivity context) {
        mActivity = context;
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        LogUtil.debug(TAG, "----showLoadingDialog====");
        // Checked first so no dialog window is created for an activity that is going away, which
        // would otherwise fail with a bad window token.
        if (mActivity.isFinishing()) {
            LogUtil.error(TAG, "current Activity is finish");
            return;
        }
        // The dialog is built once and reused on every later call; only the first call sets its
        // theme, layout and position.
        if (mActivity.mLoadingDialog == null) {
            mActivity.mLoadingDialog = new Dialog(mActivity, R.style.WaitDialogTheme);
            mActivity.mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mActivity.mLoadingDialog.setContentView(R.layout.guide_wait_dialog_new_hilink);
            DensityUtils.setDialogShowPosition(mActivity.mLoadingDialog.getWindow(), mActivity);
        }
        // show is routed through runOnUiThread so worker threads may call this; from the UI thread
        // the Runnable runs at once and the catch covers show, but from another thread show runs
        // later and its exceptions are not caught here.
        try {
            mActivity.runOnUiThread(new Runnable() {
                // The transient field and the pre/suf calls are instrumentation hooks that wrap
                // the Runnable body and do not affect the dialog.
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mActivity.mLoadingDialog.show();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } catch (IllegalArgumentException | WindowManager.BadTokenException | IllegalStateException exception) {
            LogUtil.warn(TAG, "showLoadingDialog() Exception.");
        }
    }

    /**
     * 显示带提示图片的等待框
     */
    public void showWaitingDialogBase(String message, int tipImageRes) {
        // With tipImageRes 0 only the text changes; any nonzero drawable id hides the spinner and
        // shows that image in its place.
        if (mActivity.isFinishing()) {
            LogUtil.error(TAG, "----showWaitingDialogBase current Activity is finish");
            return;
        }
        if (mActivity.mWaitingDialogBase == null) {
            mActivity.createWaitingDialogBase();
        }
        // Checked again because creating the waiting dialog can leave the field null, for example
        // when creation hits an IllegalArgumentException.
        if (mActivity.mWaitingDialogBase != null) {
            LogUtil.debug(TAG, "----showWaitingDialogBase isShowing--");
            if (mActivity.mWaitingTextBase != null) {
                mActivity.mWaitingTextBase.setText(message);
            }
            if (tipImageRes != 0 && mActivity.mProgressView != null && mActivity.mTipImageView != null) {
                mActivity.mProgressView.setVisibility(View.GONE);
                mActivity.mTipImageView.setVisibility(View.VISIBLE);
                mActivity.mTipImageView.setBackground(ContextCompat.getDrawable(mActivity, tipImageRes));
            }
        }
        // Shown only when not already visible, so repeated calls just update the text and image of
        // the dialog on screen.
        if (mActivity.mWaitingDialogBase != null && !mActivity.mWaitingDialogBase.isShowing()) {
            mActivity.mWaitingDialogBase.show();
        }
    }

    /**
     * 显示加载框，可设置点击外部是否取消
     */
    public void showLoadingDialog(boolean isCanceledOnTouchOutside) {
        LogUtil.debug(TAG, "----showLoadingDialog====");
        if (mActivity.isFinishing()) {
            LogUtil.error(TAG, "current Activity is finish.");
            return;
        }
        if (mActivity.mLoadingDialog == null) {
            mActivity.mLoadingDialog = new Dialog(mActivity, R.style.WaitDialogTheme);
            mActivity.mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With mTextType equal to "dialog_should_text" a layout with a text view is used and
            // kept in mDialogText, so callers can write progress text into the loading dialog
            // later.
            if (TextUtils.equals("dialog_should_text", mActivity.mTextType)) {
                View view = LayoutInflater.from(mActivity)
                        .inflate(R.layout.guide_wait_dialog_new_hilink_dialog_text, null);
                mActivity.mDialogText = (CircleTextView) view.findViewById(R.id.progress_dialog_text);
                mActivity.mLoadingDialog.setContentView(view);
            } else {
                mActivity.mLoadingDialog.setContentView(R.layout.guide_wait_dialog_new_hilink);
            }
            DensityUtils.setDialogShowPosition(mActivity.mLoadingDialog.getWindow(), mActivity);
            // The touch-outside and cancel settings are applied only on the branch that builds the
            // dialog; if the dialog already exists, for example built by the no-argument overload,
            // this argument does not change it.
            mActivity.mLoadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            mActivity.mLoadingDialog.setCancelable(true);
        }
        try {
            mActivity.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mActivity.mLoadingDialog.show();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } catch (IllegalArgumentException | WindowManager.BadTokenException | IllegalStateException exception) {
            LogUtil.warn(TAG, "showLoadingDialog() Exception.");
        }
    }

    /**
     * 显示等待框
     */
    public void showWaitingDialogBase(String message) {
        // The dialog reference is logged before the finishing check, so the log appears even when
        // nothing is shown.
        if (mActivity.mWaitingDialogBase != null) {
            LogUtil.debug(TAG, "----showWaitingDialogBase====", mActivity.mWaitingDialogBase);
        }
        if (mActivity.isFinishing()) {
            LogUtil.error(TAG, "----showWaitingDialogBase current Activity is finish");
            return;
        }
        if (mActivity.mWaitingDialogBase == null) {
            mActivity.createWaitingDialogBase();
        }
        // Puts the spinner back and hides the tip image, since the two-argument overload may have
        // swapped them on the same reused dialog.
        if (mActivity.mWaitingTextBase != null) {
            if (mActivity.mProgressView != null) {
                mActivity.mProgressView.setVisibility(View.VISIBLE);
            }
            if (mActivity.mTipImageView != null) {
                mActivity.mTipImageView.setVisibility(View.GONE);
            }
            mActivity.mWaitingTextBase.setText(message);
        }
        LogUtil.debug(TAG, "showWaitingDialogBase mIsProgressTimeDownViewFlag = ",
                mActivity.mIsProgressTimeDownViewFlag);
        // In countdown mode the spinner is hidden again and the TimeDownView is shown with
        // mTimeDown, so the text set above sits next to a countdown instead of a spinner.
        if (mActivity.mIsProgressTimeDownViewFlag) {
            if (mActivity.mProgressView != null) {
                mActivity.mProgressView.setVisibility(View.GONE);
            }
            if (mActivity.mProgressTimeDownView != null) {
                mActivity.mProgressTimeDownView.setVisibility(View.VISIBLE);
                mActivity.mProgressTimeDownView.setTimeDownText(mActivity.mTimeDown);
            }
        }
        if (mActivity.mWaitingDialogBase != null && !mActivity.mWaitingDialogBase.isShowing()) {
            LogUtil.debug(TAG, "----showWaitingDialogBase isShowing--");
            // show is called directly here, not through runOnUiThread, so this overload expects to
            // run on the UI thread.
            try {
                mActivity.mWaitingDialogBase.show();
            } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                LogUtil.warn(TAG, "showWaitingDialogBase() Exception.");
            }
        }
    }

    /**
     * 改变本地连接状态
     */
    private void changeWifiDoSomething() {
        mActivity.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                String message = CommonLibUtils.getMbbAdaptChineseString(
                        mActivity.getString(R.string.IDS_hilink_wifi_change_tip_msg));
                ToastUtil.showShortToast(mActivity, message);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        App.getInstance().broadcastMessage(190001);
    }

    /**
     * 检测当前所处页面
     */
    private void checkCurrentActivity(String currentActivity) {
        // Only the main activity with this exact class name reacts; any other name is just logged.
        if (TextUtils.equals("com.hihonor.smarthome.hilink.activity.HiLinkMainActivity", currentActivity)) {
            LogUtil.info(TAG, "deviceAvailable is success.");
            // The waiting dialog is closed before the gateway check, so it goes away even when
            // nothing else happens.
            mActivity.dismissWaitingDialogBase();
            // Same gateway as the one cached means the device came back on the expected network,
            // so no toast or broadcast is sent.
            if (isGatewayIdEqual()) {
                return;
            }
            // On a different gateway, a router that is not registered gets a toast and app-wide
            // message 190001; a registered home gets nothing here.
            if (mActivity.mIsRouter && !LocalHomeHelper.isHasRegistered()) {
                ToastUtil.showShortToast(mActivity, R.string.IDS_hilink_wifi_change_tip_msg);
                App.getInstance().broadcastMessage(190001);
            }
        } else {
            LogUtil.debug(TAG, "checkCurrentActivity:", currentActivity);
        }
    }

    /**
     * 获取无访问权限重连提示信息
     */
    private String getNoPermissionReconnectString(String reconnectSsid) {
        String reconnectFailedString;
        // A null SSID falls back to the generic connection-failed text; otherwise the SSID is
        // placed into the manual-reconnect template, for example "Home" gives that template filled
        // with "Home".
        if (reconnectSsid == null) {
            reconnectFailedString = mActivity.getString(R.string.IDS_plugin_internet_conn_failed);
        } else {
            reconnectFailedString = mActivity.getString(R.string.IDS_plugin_reconnect_wifi_manual_tip, reconnectSsid);
        }
        return reconnectFailedString;
    }

    /**
     * 获取非首次连接失败信息
     */
    private String getNotFirstConnectFailString(String reconnectSsid) {
        // Always uses the not-first-failure template with the SSID as its format argument.
        return mActivity.getString(R.string.IDS_plugin_internet_conn_not_first_failed, reconnectSsid);
    }

    /**
     * 获取重连失败信息
     */
    private String getReconnectString(String reconnectSsid) {
        String reconnectFailedString;
        // Same null fallback as the no-permission variant; a non-null SSID goes into the guide
        // failure template instead.
        if (reconnectSsid == null) {
            reconnectFailedString = mActivity.getString(R.string.IDS_plugin_internet_conn_failed);
        } else {
            reconnectFailedString = mActivity.getString(R.string.IDS_plugin_guide_internet_conn_failed, reconnectSsid);
        }
        return reconnectFailedString;
    }

    /**
     * 判断两个gateway id是否相同
     */
    private boolean isGatewayIdEqual() {
        // The id is passed through fuzzyData before logging so the full gateway id does not appear
        // in the log.
        LogUtil.debug(TAG, "compareGatewayId current_gateway_id == ",
                CommonLibUtil.fuzzyData(DataBaseApi.getCurrentGatewayId()));
        // TextUtils.equals treats two nulls as equal, so when neither the cache nor the database
        // holds an id this returns true and checkCurrentActivity stops early.
        return TextUtils.equals(MCCache.getStringData("current_gateway_id"), DataBaseApi.getCurrentGatewayId());
    }

    private boolean isInGuideActivity() {
        // Matches substrings of the runtime class name, so any activity class whose name contains
        // one of these fragments counts as a guide screen.
        String currentActivityName = mActivity.getClass().getName();
        return currentActivityName.contains("DiagnoseGuideActivityAar")
                || currentActivityName.contains("DiagnoseActivity")
                || currentActivityName.contains("FastGuideWifiSettingActivity");
    }

    /**
     * 路由器断开的情况下显示红色提示条
     */
    private void routerDisconnectEvent() {
        LogUtil.info(TAG, "routerDisconnectEvent");
        // A registered home keeps the user on the page with the disconnect hint bar (type 2) and
        // starts the home heartbeat; an unregistered setup gets a toast and message 190001
        // instead.
        if (LocalHomeHelper.isHasRegistered()) {
            LogUtil.info(TAG, "isHasRegistered");
            // The static need-hint flag is set before the bar is drawn, so state shared across
            // activities records that the hint is wanted.
            HiLinkBaseActivity.setIsNeedShowHint(true);
            mActivity.showFloatHint(2);
            PingNetworkManager.getInstance().startHomeHeartbeat();
        } else {
            ToastUtil.showShortToast(mActivity, R.string.IDS_hilink_wifi_change_tip_msg);
            App.getInstance().broadcastMessage(190001);
        }
    }

    /**
     * 设置组件布局方向
     */
    private void setChildViewLayout(View child) {
        if (!(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) child;
        for (int j = 0; j < viewGroup.getChildCount(); j++) {
            View newChild = viewGroup.getChildAt(j);
            setUyghurRtlTextGravity(newChild);
            setChildViewLayout(newChild);
        }
    }

    /**
     * 为提示条添加点击事件
     *
     * @param viewGroup android.R.id.content
     * @param floatLayout R.id.ll_router_info_tips
     */
    private void setRelativeLayoutOnClickListener(final ViewGroup viewGroup, final View floatLayout) {
        final HiLinkBaseActivityAid activity = this;
        // The click action is chosen from the static sHintType when the click happens, not from
        // the type the bar was built with, so a later showFloatHint call changes what an existing
        // bar does.
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View hintLayout) {
                NBSActionInstrumentation.onClickEventEnter(hintLayout);
                LogUtil.info(TAG, "The hint is clicked!");
                viewGroup.removeView(hintLayout);
                switch (HiLinkBaseActivity.sHintType) {
                    // Type 1 is the not-logged-in hint: the main activity is brought forward as a
                    // single-task activity.
                    case 1:
                        LogUtil.info(TAG, "not login hint is clicked");
                        final String mainActivity = "com.hihonor.magichome.activity.MainActivity";
                        ActivityTaskManager.getInstance().startSingleTaskActivity(
                                activity.mActivity.getApplicationContext(), mainActivity, null);
                        break;
                    // Type 2 is the not-connected hint: the system settings screen opens with
                    // NO_HISTORY, so it is not kept in the back stack once the user leaves it.
                    case 2:
                        LogUtil.debug(TAG, "not connect hint is clicked");
                        final Intent intent = new Intent("android.settings.SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        activity.mActivity.startActivity(intent);
                        break;
                    // Any other hint type only logs a warning.
                    default:
                        LogUtil.warn(TAG, "showFloatHint enter else");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置维语布局方向
     */
    private static void setUyghurRtlTextGravity(View viewChild) {
        if (viewChild == null) {
            return;
        }
        if (viewChild instanceof EditText) {
            ((EditText) viewChild).setGravity(Gravity.START);
            viewChild.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else if (viewChild instanceof TextView) {
            TextView tv = (TextView) viewChild;
            if (tv.getGravity() == Gravity.END) {
                tv.setGravity(Gravity.START);
            }
            if (tv.getGravity() == Gravity.START) {
                tv.setGravity(Gravity.END);
            }
            viewChild.setTextDirection(View.TEXT_DIRECTION_LTR);
        } else {
            // 启用组件 LayoutDirection
            viewChild.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void showSuitRouterDisconnectWifiDialog() {
        // A new dialog is created on each call and replaces the stored reference.
        mActivity.mSuitRouterDialog = new SuitRouterDisconnectWifiDialog(mActivity);
        // Confirm clears the suit-router and guide flags in static and shared state, sends message
        // 190001 and finishes the activity, so the next disconnect is handled as a normal one.
        mActivity.mSuitRouterDialog.setConfirmButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mActivity.mSuitRouterDialog != null) {
                    try {
                        mActivity.mSuitRouterDialog.dismiss();
                    } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                        LogUtil.warn(TAG, "showSuitRouterDisconnectWifiDialog() Exception.");
                    }
                }
                HiLinkBaseActivity.setIsSuitRouter(false);
                CommonLibUtils.setGuideToSetSuitRouter(false);
                HiLinkBaseActivity.setIsGuideActivity(false);
                App.getInstance().broadcastMessage(190001);
                mActivity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mActivity.mSuitRouterDialog.show();
        LogUtil.debug("doExpandRouterTip create()");
    }

    /**
     * Runs from the insets listener set up by initSafeInsets; on success it stores the left and
     * right safe inset widths on the activity and reapplies the root view margins.
     */
    private void updateSafeInsets(WindowInsets windowInsets) {
        try {
            Window window = mActivity.getWindow();
            if (window == null) {
                return;
            }
            // The LayoutParams are wrapped in an Object[] because newInstance takes varargs; the
            // array becomes the argument list, so the single-parameter constructor gets the
            // window's LayoutParams.
            Object[] windowParam = {window.getAttributes()};
            Class<?> layoutParamsClass = Class.forName(LAYOUT_PARAMS_NAME_EX);
            Constructor<?> constructor = layoutParamsClass.getConstructor(WindowManager.LayoutParams.class);
            final Object layoutParams = constructor.newInstance(windowParam);

            final Method getDisplaySideRegion = layoutParamsClass
                    .getMethod(GET_DISPLAY_SIDE_REGION_METHOD, WindowInsets.class);
            final Object displaySideRegion = getDisplaySideRegion.invoke(layoutParams, windowInsets);
            // A null side region means the extension reports no side region for these insets, so
            // the current widths and margins are kept.
            if (displaySideRegion == null) {
                return;
            }

            final Class<?> displaySideRegionClass = Class.forName(DISPLAY_SIDE_REGION_EX);
            Method getSafeInsetsMethod = displaySideRegionClass.getMethod(GET_SAFE_INSETS_METHOD);
            Object object = getSafeInsetsMethod.invoke(displaySideRegion);

            // The instanceof test also rejects null, so the widths change only when a real Rect
            // comes back.
            if (object instanceof Rect) {
                Rect rect = (Rect) object;
                // Only the left and right values of the Rect are used; top and bottom are ignored.
                mActivity.mLeftWidth = rect.left;
                mActivity.mRightWidth = rect.right;
                mActivity.updateRootViewMargin(mActivity.mRootView, mActivity.mFixPaddingLeft, mActivity.mFixPaddingRight);
            }
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalArgumentException
                | InstantiationException | IllegalAccessException | InvocationTargetException exception) {
            LogUtil.warn(TAG, "updateSafeInsets exception");
        }
    }

    /**
     * 适配平板
     */
    public void adaptPad() {
        try {
            // Example: a tablet with magic window off gets sensor landscape; a phone, or a tablet
            // with magic window on, gets portrait.
            if (DensityUtils.isPad(mActivity) && !DensityUtils.isMagicWindowEnable(mActivity)) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (IllegalStateException exception) {
            LogUtil.warn(TAG, "Only fullscreen activities can request orientation");
        }
        // The tablet window attributes are applied only when magic window is off, since that mode
        // handles the window layout on its own.
        if (!DensityUtils.isMagicWindowEnable(mActivity)) {
            mActivity.setWindowAttributeAdaptPad();
        }
    }

    /**
     * 创建连接失败对话框
     */
    public void createConnectFailDialog(String title) {
        // Built with mCancelClick and mConfirmClick, so the buttons either leave for the main
        // activity or open Wi-Fi settings; it is made non-cancelable so the back key cannot skip
        // that choice.
        mActivity.createConfirmDialogBase(mActivity.getString(R.string.IDS_plugin_update_prompt_title), title, mCancelClick,
                mConfirmClick, mActivity.getString(R.string.IDS_common_go_setting));
        if (mActivity.mConfirmDialogBase != null) {
            mActivity.mConfirmDialogBase.setMessageGravity(Gravity.START);
            mActivity.mConfirmDialogBase.setCancelable(false);
            mActivity.mConfirmDialogBase.setClickButNotCloseEnable(true);
        }
        mActivity.showConfirmDialogBase();
    }

    /**
     * 显示全屏对话框
     */
    public void createFullScreenDialog(String alertMessage, String cancel, String ok,
            DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener positiveListener) {
        // The dialog is built and stored in mConfirmDialogBase but not shown; the caller must show
        // it, for example through showConfirmDialogBase.
        if (!mActivity.isFinishing()) {
            Context context = mActivity;
            // When mIsTop is set and a current context exists, the dialog is attached to that
            // context instead of this activity; mIsTop is cleared below, so only the next dialog
            // uses it.
            if (mActivity.mIsTop && mActivity.getCurrentContext() != null) {
                context = mActivity.getCurrentContext();
            }
            // 创建CustomAlertDialog.Builder对象
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context).setMessage(alertMessage);

            if (mActivity.mIsUpgradeStyle) {
                builder.setStyle("upgrade_style");
            } else {
                builder.setStyle("full_screen");
            }

            mActivity.mConfirmDialogBase = builder.create();
            mActivity.mConfirmDialogBase.setMessageGravity(Gravity.START);
            mActivity.mConfirmDialogBase.setCancelable(mIsCancelable);
            mActivity.mConfirmDialogBase.setCanceledOnTouchOutside(mIsCancelable);
            // A null listener leaves that button out, so passing null for both gives a dialog with
            // only the message.
            if (cancelListener != null) {
                mActivity.mConfirmDialogBase.setNegativeButton(cancel, cancelListener);
            }

            if (positiveListener != null) {
                mActivity.mConfirmDialogBase.setPositiveButton(ok, positiveListener);
            }

            mActivity.mIsTop = false;
        }
    }

    /**
     * 创建非第一次失败的提示对话框
     */
    public void createNotFirstFailDialog(String title) {
        // Same flow as createConnectFailDialog with the same two listeners; only the confirm label
        // differs, using the offload-connect text.
        mActivity.createConfirmDialogBase(mActivity.getString(R.string.IDS_plugin_update_prompt_title), title, mCancelClick,
                mConfirmClick, mActivity.getString(R.string.IDS_plugin_offload_connect));
        if (mActivity.mConfirmDialogBase != null) {
            mActivity.mConfirmDialogBase.setMessageGravity(Gravity.START);
            mActivity.mConfirmDialogBase.setCancelable(false);
            mActivity.mConfirmDialogBase.setClickButNotCloseEnable(true);
        }
        mActivity.showConfirmDialogBase();
    }

    /**
     * 显示单个按钮的信息框
     */
    public void createSingleInfoDialog(String alertMessage, String ok, DialogInterface.OnClickListener positiveListener,
            int messageGravity) {
        // Builds but does not show the dialog, and overwrites the shared mConfirmDialogBase
        // reference; the gravity comes from the caller, unlike the other builders, which force
        // START.
        if (!mActivity.isFinishing()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mActivity).setMessage(alertMessage)
                    .setPositiveButton(ok, positiveListener).setStyle("full_screen");
            mActivity.mConfirmDialogBase = builder.create();
            mActivity.mConfirmDialogBase.setMessageGravity(messageGravity);
        }
    }

    /**
     * WaitingDialog
     */
    public void createWaitingDialogBase() {
        LogUtil.debug(TAG, "----createWaitingDialogBase====");
        try {
            // The finishing check returns before any dialog or view is created, which leaves the
            // waiting fields as they were.
            if (mActivity.isFinishing()) {
                LogUtil.error(TAG, "---current Activity is finish");
                return;
            }
            // The dialog object is reused once made, but a new content view is inflated on every
            // call and the activity's waiting view fields are rebound to that view.
            if (mActivity.mWaitingDialogBase == null) {
                LogUtil.debug(TAG, "----mWaitingDialogBase is null--");
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mActivity);
                mActivity.mWaitingDialogBase = builder.create();
            }

            // 创建自定义View
            View view = LayoutInflater.from(mActivity).inflate(R.layout.guide_progress_dialog_hilink, null);
            // 获取进度View
            mActivity.mWaitingTextBase = (HwTextView) view.findViewById(R.id.progress_message);
            mActivity.mProgressView = (HwProgressBar) view.findViewById(R.id.progress_customProgressView);
            View timeDownView = view.findViewById(R.id.progress_time_down);
            // The instanceof guard means that when this id is not a TimeDownView,
            // mProgressTimeDownView keeps whatever it held before.
            if (timeDownView instanceof TimeDownView) {
                mActivity.mProgressTimeDownView = (TimeDownView) timeDownView;
            }
            mActivity.mTipImageView = (HwImageView) view.findViewById(R.id.tip_iv);
            // 点击外部不可取消
            mActivity.mWaitingDialogBase.setCanceledOnTouchOutside(false);
            // 设置屏蔽返回键
            mActivity.mWaitingDialogBase.setCancelable(false);
            // 将自定义的View加载到对话框中
            mActivity.mWaitingDialogBase.setView(view);
        } catch (IllegalArgumentException exception) {
            LogUtil.warn(TAG, "createWaitingDialogBase Exception.");
        }
    }

    /**
     * deviceAvailable
     */
    public void deviceAvailable() {
        // mActivityName is stored in Class.toString form, so the "class " prefix is removed to
        // compare against plain class names, for example "class a.b.Main" becomes "a.b.Main".
        String currentActivity = mActivity.mActivityName.replace("class ", "");
        LogUtil.debug(TAG, "---currentActivity---->", currentActivity);
        LogUtil.debug(TAG, "Entity.getDeviceType()-->", Entity.getDeviceType());
        // During a reconnect or a guide flow the device-available event is ignored, because those
        // flows handle the connection themselves.
        if (BaseActivity.isReconnecting() || HiLinkBaseActivity.isGuideActivity()) {
            return;
        }
        checkCurrentActivity(currentActivity);
    }

    /**
     * 关闭确认对话框
     */
    public void dismissConfirmDialogBase() {
        LogUtil.info(TAG, "--dismissConfirmDialogBase--");
        if (mActivity.mConfirmDialogBase != null) {
            LogUtil.info(TAG, "--mConfirmDialogBase is not null--");
            mActivity.mConfirmDialogBase.dismiss();
        }
        if (!mActivity.isFinishing() && mActivity.mConfirmDialogBase != null && mActivity.mConfirmDialogBase.isShowing()) {
            mActivity.mConfirmDialogBase.dismiss();
        }
    }

    /**
     * 关闭等待框
     */
    public void dismissLoadingDialog() {
        // Skipped once the activity is finishing; dismiss exceptions from a detached window are
        // logged and ignored.
        if (mActivity.mLoadingDialog != null && !mActivity.isFinishing()) {
            try {
                mActivity.mLoadingDialog.dismiss();
            } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                LogUtil.warn(TAG, "dismissLoadingDialog() Exception.");
            }
        }
    }

    /**
     * 退出waitingDialog
     */
    public void dismissWaitingDialogBase() {
        if (mActivity.mWaitingDialogBase != null) {
            LogUtil.debug(TAG, "----dismissWaitingDialogBase====", mActivity.mWaitingDialogBase);
        }
        try {
            // Only a showing dialog is dismissed, and its views are reset to the default spinner
            // state so the next show does not start with a leftover tip image or countdown.
            if (mActivity.mWaitingDialogBase != null && mActivity.mWaitingDialogBase.isShowing()) {
                mActivity.mWaitingDialogBase.dismiss();
                // 重置对话框中的视图状态
                if (mActivity.mProgressView != null) {
                    mActivity.mProgressView.setVisibility(View.VISIBLE);
                }
                if (mActivity.mTipImageView != null) {
                    mActivity.mTipImageView.setVisibility(View.GONE);
                }
                // The countdown is stopped only while it is visible, which matches the countdown
                // mode turned on in the one-argument showWaitingDialogBase.
                if (mActivity.mProgressTimeDownView != null && mActivity.mProgressTimeDownView.getVisibility() == View.VISIBLE) {
                    mActivity.mProgressTimeDownView.stopTime();
                }
            }
        } catch (IllegalArgumentException exception) {
            LogUtil.warn(TAG, "dismissWaitingDialogBase() Exception.");
        }
    }

    /**
     * handleWifiDisConnected
     */
    public void handleWifiDisConnected() {
        LogUtil.info(TAG, "handleWifiDisConnected==>activity:", mActivity.getClass().getName());
        // While a reconnect is in progress the reconnect handlers own the flow, so disconnect
        // events are ignored until setReconnecting(false).
        if (BaseActivity.isReconnecting()) {
            // 等待重连的过程中不需要进入处理断开事件
            return;
        }
        LogUtil.info(TAG, "handleWifiDisConnected back smart home");
        // For an unregistered setup the cached data is cleared before any branch runs, so every
        // path below starts with an empty cache.
        if (!LocalHomeHelper.isHasRegistered()) {
            MCCache.clearData();
        }
        // Branch order matters: suit router is checked first, then guide, then normal home, and
        // each earlier branch returns before the later ones.
        if (HiLinkBaseActivity.sIsSuitRouter) {
            showSuitRouterDisconnectWifiDialog();
            return;
        }
        if (HiLinkBaseActivity.isGuideActivity()) {
            if (mActivity.mIsRouter && !LocalHomeHelper.isHasRegistered()) {
                // Guide screens found by class name get the guide-specific change text; other
                // guide-flagged activities get the general text.
                ToastUtil.showShortToast(mActivity, isInGuideActivity()
                        ? R.string.IDS_hilink_wifi_guide_change_tip_msg
                        : R.string.IDS_hilink_wifi_change_tip_msg);
                App.getInstance().broadcastMessage(190001);
            }
            // Guide flows are always told about the network change through this event, whether or
            // not the toast above was shown.
            EventBus.publish(new EventBus.Event("hilink_guide_net_change"));
            return;
        }
        LogUtil.info(TAG, "handleWifiDisConnected device is home");
        // Non-router activities stop here; only routers show the disconnect hint and clear the
        // logged-in device.
        if (!mActivity.mIsRouter) {
            return;
        }
        routerDisconnectEvent();
        HomeDeviceManager.getInstance().setDeviceisLogined(null);
    }

    /**
     * handleWifiReconnectDisconnect
     */
    public void handleWifiReconnectDisconnect() {
        // Only the activity that started the reconnect reacts, and only when the waiting text view
        // has been created.
        if (mActivity.mWaitingTextBase != null && mActivity.mActivityName.equals(mActivity.mCurrentReconnectActivity)) {
            mActivity.mIsConnectModifySsid = false;
            // A new check timer is created and registered each time this event arrives, and the
            // modify-SSID flag is reset because the link dropped again.
            mActivity.mReconnectCheckTimer = new Timer();
            HiLinkBaseActivity.addManualWifiDetect(mActivity.mReconnectCheckTimer, mActivity);

            // When the dialog already shows the relogin text, it is left alone so a disconnect
            // during relogin does not switch the message back to reconnecting.
            if (mActivity.isWaitingDialogShowingBase() && (mActivity.mWaitingTextBase.getText() != null)
                    && mActivity.mWaitingTextBase.getText().toString().equals(
                    CommonLibUtils.getMbbAdaptChineseString(mActivity.getString(R.string.IDS_plugin_settings_wifi_relogin)))) {
                LogUtil.debug(TAG, "mWaitingTextBase.getText() = ", mActivity.mWaitingTextBase.getText().toString());
                return;
            }
            // Updates the text of a dialog already on screen instead of showing a second time;
            // otherwise the waiting dialog is shown with the reconnect text.
            if (mActivity.isWaitingDialogShowingBase()) {
                mActivity.mWaitingTextBase.setText(
                        CommonUtil.getMbbAdaptChineseString(mActivity.getString(R.string.IDS_plugin_settings_wifi_reconnect)));
            } else {
                mActivity.showWaitingDialogBase(
                        CommonUtil.getMbbAdaptChineseString(mActivity.getString(R.string.IDS_plugin_settings_wifi_reconnect)));
            }
        }
    }

    /**
     * handleWifiReconnectFail
     */
    public void handleWifiReconnectFail() {
        // Only the owning activity cleans up; other activities that get the event do nothing.
        if (mActivity.mActivityName.equals(mActivity.mCurrentReconnectActivity)) {
            // mIsConnectModifySsid is set by handleWifiReconnectLogin, so reconnectStatus runs
            // only when the failure comes after the login stage.
            if (mActivity.mIsConnectModifySsid) {
                HiLinkBaseActivity.reconnectStatus(mActivity);
            }

            mActivity.dismissWaitingDialogBase();
            mActivity.dismissConfirmDialogBase();
            mActivity.stopReconnectCheckTimer();
            // Clearing the reconnecting flag lets later disconnect and connect events be handled
            // normally again.
            BaseActivity.setReconnecting(false);
            mActivity.mIsConnectModifySsid = false;
        }
    }

    /**
     * handleWifiReconnectLogin
     */
    public void handleWifiReconnectLogin() {
        LogUtil.info(TAG, "handleWifiReconnectLogin() this:", mActivity.mActivityName, "=?mCurrentReconnectActivity",
                mActivity.mCurrentReconnectActivity);
        // Marks that the reconnect reached the login stage; the timeout and fail handlers read
        // this flag to choose their path.
        if (mActivity.mActivityName.equals(mActivity.mCurrentReconnectActivity)) {
            mActivity.dismissConfirmDialogBase();
            mActivity.mIsConnectModifySsid = true;
            LogUtil.info(TAG, "handleWifiReconnectLogin() mIsConnectModifySsid: true");
            // In guide auto-connect mode the login state is still recorded above, but no waiting
            // dialog is shown or changed.
            if (mIsGuideAutoConnect) {
                LogUtil.debug(TAG, "handleWifiReconnectLogin no need to show dialog");
                return;
            }
            if (mActivity.isWaitingDialogShowingBase() && (mActivity.mWaitingTextBase != null)) {
                mActivity.mWaitingTextBase.setText(
                        CommonUtil.getMbbAdaptChineseString(mActivity.getString(R.string.IDS_plugin_settings_wifi_relogin)));
            } else {
                mActivity.showWaitingDialogBase(
                        CommonUtil.getMbbAdaptChineseString(mActivity.getString(R.string.IDS_plugin_settings_wifi_relogin)));
            }
        }
    }

    /**
     * handleWifiReconnectManual
     */
    public void handleWifiReconnectManual() {
        LogUtil.debug(TAG, "handleWifiReconnectManual == ", mActivity.mCurrentReconnectActivity);
        // For the owning activity the waiting dialog gives way to the connect-fail dialog, with
        // the SSID-specific text or the generic text when no SSID is known.
        if (mActivity.mActivityName.equals(mActivity.mCurrentReconnectActivity)) {
            mActivity.dismissWaitingDialogBase();
            String reconnectSsid = WiFiConnectManager.newInstance(mActivity).getReconnectSsid();
            mActivity.createConnectFailDialog(getNoPermissionReconnectString(reconnectSsid));
        }
    }

    /**
     * handleWifiReconnectNotFirstFail
     */
    public void handleWifiReconnectNotFirstFail() {
        LogUtil.debug(TAG, "handleWifiReconnectNotFirstFail == ", mActivity.mCurrentReconnectActivity);
        // Unlike the other reconnect handlers this one does not compare the activity name with
        // mCurrentReconnectActivity.
        mActivity.dismissWaitingDialogBase();
        String reconnectSsid = WiFiConnectManager.newInstance(mActivity).getReconnectSsid();
        mActivity.createNotFirstFailDialog(getNotFirstConnectFailString(reconnectSsid));
    }

    /**
     * handleWifiReconnectSuccess
     */
    public void handleWifiReconnectSuccess() {
        LogUtil.debug(TAG, "handleWifiReconnectSuccess");
        // On success the owner closes both dialogs, stops the check timer and reads the SSID it is
        // now on into mCurrentSsid before clearing the reconnecting flag.
        if (mActivity.mActivityName.equals(mActivity.mCurrentReconnectActivity)) {
            mActivity.dismissWaitingDialogBase();
            mActivity.dismissConfirmDialogBase();
            mActivity.stopReconnectCheckTimer();
            mActivity.mCurrentSsid = CommonLibUtils.getCurrentSsid(mActivity);
            BaseActivity.setReconnecting(false);
            CommonUtil.clearTime();
        }
    }

    /**
     * handleWifiReconnectTimeout
     */
    public void handleWifiReconnectTimeout() {
        if (mActivity.mActivityName.equals(mActivity.mCurrentReconnectActivity)) {
            mActivity.dismissWaitingDialogBase();
            LogUtil.debug(TAG, "handleWifiReconnectTimeout mIsConnectModifySsid = ", mActivity.mIsConnectModifySsid);
            // After the login stage a timeout ends the reconnect and cancels the manual connect;
            // before it, the user gets the connect-fail dialog instead.
            if (mActivity.mIsConnectModifySsid) {
                // Here the reconnecting flag is cleared and the manual connect cancelled; in the
                // dialog branch the dialog's buttons decide what happens next.
                BaseActivity.setReconnecting(false);
                HiLinkBaseActivity.reconnectStatus(mActivity);
                WiFiConnectManager.newInstance(mActivity).cancelManualWifiConnect();
            } else {
                String reconnectSsid = WiFiConnectManager.newInstance(mActivity).getReconnectSsid();
                mActivity.createConnectFailDialog(getReconnectString(reconnectSsid));
            }
        }
    }

    /**
     * handleWifiStartReconnect
     */
    public void handleWifiStartReconnect() {
        // Shows the reconnect waiting text only in the activity that started the reconnect.
        if (mActivity.mActivityName.equals(mActivity.mCurrentReconnectActivity)) {
            mActivity.showWaitingDialogBase(
                    CommonUtil.getMbbAdaptChineseString(mActivity.getString(R.string.IDS_plugin_settings_wifi_reconnect)));
        }
    }

    /**
     * 初始化窗口属性
     */
    public void initDisplayMode() {
        try {
            Window window = mActivity.getWindow();
            if (window == null) {
                return;
            }
            // The activity's current window attributes are wrapped in the extension LayoutParams
            // and the side mode is set on that wrapper by reflection.
            Object[] windowParam = {window.getAttributes()};
            Class<?> layoutParamsClass = Class.forName(LAYOUT_PARAMS_NAME_EX);
            Constructor<?> constructor = layoutParamsClass.getConstructor(WindowManager.LayoutParams.class);
            final Object layoutParams = constructor.newInstance(windowParam);
            final Method setDisplaySideMode = layoutParamsClass.getMethod(SET_DISPLAY_MODE_METHOD, int.class);
            setDisplaySideMode.invoke(layoutParams, DISPLAY_MODE_ALWAYS);
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalArgumentException
                | InstantiationException | IllegalAccessException | InvocationTargetException exception) {
            LogUtil.warn(TAG, "initDisplayMode exception");
        }
    }

    /**
     * 初始化安全窗口
     */
    public void initSafeInsets() {
        final Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        // The listener recalculates the safe insets on every insets dispatch, for example after
        // rotation, then hands the insets to the view's default handling so normal inset
        // processing still happens.
        window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                // A null view returns the insets untouched and skips the safe inset update.
                if (view == null) {
                    return windowInsets;
                }
                updateSafeInsets(windowInsets);
                return view.onApplyWindowInsets(windowInsets);
            }
        });
    }

    /**
     * 指定的对话框信息是否显示中
     */
    public boolean isConfirmDialogBaseShow(String message) {
        // Returns true only when a confirm dialog is showing and its message equals the given text
        // exactly; a null or empty message always gives false.
        if (!mActivity.isFinishing() && mActivity.mConfirmDialogBase != null && mActivity.mConfirmDialogBase.isShowing()) {
            if (!TextUtils.isEmpty(message) && message.equals(mActivity.mConfirmDialogBase.getMessage())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据设备信息中的区域判断是否为全局路由
     */
    public boolean isGlobalRouter() {
        // The stored device info string is parsed into an entity model; any other model type, or a
        // missing home capability, gives false.
        String deviceInfo = DataBaseApi.getDeviceInfo();
        BaseEntityModel entityModel = new DeviceInfoBuilder().makeResponseEntity(deviceInfo);
        DeviceInfoEntityModel deviceInfoModel = entityModel instanceof DeviceInfoEntityModel
                ? (DeviceInfoEntityModel) entityModel : null;
        // True only when the home capability area equals 1.
        return deviceInfoModel != null && deviceInfoModel.getHomeCap() != null && deviceInfoModel.getHomeCap().getArea() == 1;
    }

    /**
     * 判断是否开启心跳
     */
    public boolean isStartHeartBeat() {
        // Both values must match exactly and case-sensitively, so "true" or a login status of "1"
        // gives false.
        return TextUtils.equals("TRUE", MCCache.getStringData("is_device_available"))
                && TextUtils.equals("0", MCCache.getStringData("login-status"));
    }

    /**
     * reconnectExistConfig
     */
    public void reconnectExistConfig(int time) {
        LogUtil.debug(TAG, "reconnectExistConfig");
        // The reconnecting flag is set before anything else so disconnect events raised by the
        // reconnect are ignored by handleWifiDisConnected.
        BaseActivity.setReconnecting(true);
        // Recording this activity as the owner is what lets the handleWifi* callbacks in this
        // activity react to the results.
        mActivity.mCurrentReconnectActivity = mActivity.mActivityName;
        mActivity.mIsConnectModifySsid = false;
        mActivity.mReconnectCheckTimer = new Timer();
        HiLinkBaseActivity.addManualWifiDetect(mActivity.mReconnectCheckTimer, mActivity);
        // Reconnects using the saved mCurrentWifiConfig; time is passed through to the connect
        // manager.
        WiFiConnectManager.newInstance(mActivity).connectExistWiFi(mActivity.mCurrentWifiConfig, time, false);
    }

    /**
     * 使用新的配置重连wifi
     */
    public void reconnectWifi(String ssid, String passwd, boolean be, String encrypt) {
        LogUtil.debug(TAG, "reconnectWifi");
        // The owner is set inside the log call's argument list; the assignment runs whenever this
        // line runs, whatever the log level.
        mActivity.beforeReconnectWifiDoSomething();
        LogUtil.debug(TAG, "reconnectWifi mCurrentReconnectActivity = ", mActivity.mCurrentReconnectActivity =
                mActivity.mActivityName);
        mActivity.mIsConnectModifySsid = false;
        mActivity.mReconnectCheckTimer = new Timer();
        HiLinkBaseActivity.addManualWifiDetect(mActivity.mReconnectCheckTimer, mActivity);

        // passwd becomes the WEP key, encrypt the SSID mode, be the hide flag, and the saved
        // config is kept as the old configuration, with the type marked as an SSID change.
        WiFiConnectConfigurationModel configurationModel = new WiFiConnectConfigurationModel();
        configurationModel.setSsid(ssid);
        configurationModel.setWepKey(passwd);
        configurationModel.setSsidMode(encrypt);
        configurationModel.setType(WiFiConnectManager.WifiReconnectType.MODIFY_SSID);
        configurationModel.setHide(be);
        configurationModel.setOldConfig(mActivity.mCurrentWifiConfig);

        WiFiConnectManager newInstance = WiFiConnectManager.newInstance(mActivity);
        // The reconnect starts only after the owner, flag and timer above are set, so the first
        // callbacks already find this activity as the owner.
        newInstance.reconnectWiFi(newInstance.getConfiguration(configurationModel), false);
    }

    /**
     * 手动连接Wifi
     */
    public void reconnectWifiManul() {
        LogUtil.debug(TAG, "reconnectWifiManul");
        // Same setup as reconnectWifi but it starts no connection itself; the user is expected to
        // connect by hand while the timer checks.
        mActivity.beforeReconnectWifiDoSomething();
        LogUtil.debug(TAG, "reconnectWifiManul mCurrentReconnectActivity = ", mActivity.mCurrentReconnectActivity =
                mActivity.mActivityName);
        mActivity.mIsConnectModifySsid = false;
        mActivity.mReconnectCheckTimer = new Timer();
        HiLinkBaseActivity.addManualWifiDetect(mActivity.mReconnectCheckTimer, mActivity);
    }

    /**
     * setGuideAutoConnect
     */
    public void setGuideAutoConnect(boolean b) {
        mIsGuideAutoConnect = b;
    }

    /**
     * 密码输入框获得焦点时显示复选框；若内容为固定掩码“********”则清空输入框
     */
    public void showCheckBoxWhenInput(final EditText pwdEdit, final CheckBox pwdCheckBox) {
        // Nothing happens when password encoding is not supported or either view is null;
        // otherwise the checkbox is hidden until the field gains focus.
        if (!CommonUtil.isSupportPassEncode()) {
            return;
        }
        if (pwdEdit == null || pwdCheckBox == null) {
            return;
        }
        pwdCheckBox.setVisibility(View.GONE);
        // This sets the field's focus listener, replacing any set before; losing focus does
        // nothing.
        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String password = pwdEdit.getText().toString();
                if (hasFocus) {
                    pwdCheckBox.setVisibility(View.VISIBLE);
                    // Any focus on the field marks the cipher as changed, even if the user then
                    // types nothing.
                    mActivity.mIsCipherChanged = true;
                    // The fixed mask shown for a saved password is cleared so the user types a new
                    // one and the mask is never sent as the password.
                    if ("********".equals(password)) {
                        pwdEdit.setText("");
                    }
                }
            }
        });
    }

    /**
     * 展示对话框
     */
    public void showConfirmDialogBase(boolean isCancelable) {
        if (!mActivity.isFinishing()) {
            if (mActivity.mConfirmDialogBase != null && !mActivity.mConfirmDialogBase.isShowing()) {
                try {
                    // Passing false turns off the back key before showing; passing true leaves the
                    // cancel setting as the dialog already had it.
                    if (!isCancelable) {
                        mActivity.mConfirmDialogBase.setCancelable(false); // 屏蔽返回按钮
                    }
                    mActivity.mConfirmDialogBase.show();
                } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                    LogUtil.warn(TAG, "showConfirmDialogBase() Exception.");
                }
            }
        }
    }

    /**
     * showFloatHint
     */
    public void showFloatHint(int hintType) {
        LogUtil.info(TAG, "showFloatHint Enter, type is :", hintType);
        // 在这几个页面不显示“未登录，未连接”的提示条
        String currentActivity = mActivity.mActivityName;
        // Class-name substrings of screens that must not show the not-logged-in or not-connected
        // bar; for those screens even the static hint type is left unchanged.
        if (currentActivity.contains("com.hihonor.smarthome.hilink.activity.HiLinkMainActivity")
                || currentActivity.contains("com.hihonor.smarthome.hilink.activity.LoginActivityForMbb")
                || currentActivity.contains("com.hihonor.mw.plugin.settings.activity.AddRouterLoginActivity")) {
            return;
        }
        HiLinkBaseActivity.setHintType(hintType);
        ViewGroup viewGroup = (ViewGroup) mActivity.findViewById(android.R.id.content);
        TextView viewById = (TextView) viewGroup.findViewById(R.id.hint_text);
        View floatLayout = null;
        // The bar is added to the content root only once; later calls find it by its root id and
        // only update its text.
        if (viewGroup.findViewById(R.id.float_hint_root_layout) == null) {
            LogUtil.info(TAG, "Hint is not here!");
            floatLayout = LayoutInflater.from(mActivity).inflate(R.layout.guide_float_hint_layout_home, viewGroup, false);
            View linearLayout = floatLayout.findViewById(R.id.ll_router_info_tips);
            ViewGroup.LayoutParams hintRootLayoutParams = linearLayout.getLayoutParams();
            // 根据屏幕顶部状态栏的高度设置提示条的上边距
            if (hintRootLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hintRootLayoutParams;
                int statusBarHeight = CommonLibUtils.getStatusBarHeight(mActivity);
                LogUtil.info(TAG, "statusBarHeight:", statusBarHeight);
                // Example: a status bar of 24 px plus a title height of 56 px gives a top margin
                // of 80 px, so the bar sits just below the title.
                params.topMargin = statusBarHeight + mActivity.getResources().getDimensionPixelSize(R.dimen.aar_title_height);
                linearLayout.setLayoutParams(params);
            }
            viewGroup.addView(floatLayout);
            // The click handler is attached only when the bar is first created.
            setRelativeLayoutOnClickListener(viewGroup, linearLayout);
            viewById = (TextView) viewGroup.findViewById(R.id.hint_text);
        }
        // Type 1 also sets the static login-hint flag; type 2 only changes the text; any other
        // type leaves the text as it was.
        if (hintType == 1) {
            HiLinkBaseActivity.setIsShowLoginStatusHint(true);
            viewById.setText(mActivity.getString(R.string.IDS_main_notify_not_logged_in));
        } else if (hintType == 2) {
            viewById.setText(mActivity.getString(R.string.IDS_main_disconnect_no_device_1));
        }
    }

    /**
     * showObtainFailedToast
     */
    public void showObtainFailedToast(BaseEntityModel baseEntityModel, int res) {
        // A null model shows the given message; error code 100003 shows the local loading tip
        // whatever res is.
        if (baseEntityModel == null) {
            ToastUtil.showShortToast(mActivity, res);
        } else if (baseEntityModel.errorCode == 100003) {
            ToastUtil.showShortToast(mActivity, R.string.IDS_main_local_loading_tips);
        } else {
            // The app-management error text is swapped for the remote-failure text when the device
            // is not local; every other res is shown as given.
            if ((res == R.string.IDS_plugin_appmng_info_erro_1) && !HomeDeviceManager.isbLocal()) {
                ToastUtil.showShortToast(mActivity, R.string.IDS_plugin_remote_get_restful_failed);
            } else {
                ToastUtil.showShortToast(mActivity, res);
            }
        }
    }

    /**
     * wifiConnected
     */
    public void wifiConnected() {
        // 只有重连或者配网引导的时候收到网络的广播才执行如下操作
        LogUtil.info(TAG, "UI_MSG_WIFI_DISCONNECTED=isLocal=>", HiLinkBaseActivity.isLocal());
        // Outside a reconnect or a guide flow a connected broadcast is ignored, so normal network
        // changes do not reach handleWifiConnected.
        if (!BaseActivity.isReconnecting() && !HiLinkBaseActivity.isGuideActivity()) {
            return;
        }
        mActivity.handleWifiConnected();
    }

    public static class NegativeListener implements DialogInterface.OnClickListener {
        /**
         * The private constructor means only this class creates instances, through
         * mNegativeListener.
         */
        private NegativeListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            LogUtil.debug(TAG, "-----dialog---negative---");
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException | WindowManager.BadTokenException exception) {
                    LogUtil.warn(TAG, "NegativeListener Exception.");
                }
            }
        }
    }
}
