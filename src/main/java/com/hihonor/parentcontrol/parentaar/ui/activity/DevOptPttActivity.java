/*
 * Shows and edits a child device's protection settings: four switches, plus a row that opens
 * InstallLimitActivity. Switch state lives in the DevOptPttHelper singleton, keyed by the cached
 * student and IM ids. The views are drawn from that state and clicks write to it. generateStrategy
 * then turns it into a DevOptPttPdu that StrategyClient submits when it has changed. On each
 * resume, requestStrategy either redraws from the helper or queries the strategy through
 * StrategyClient; the result arrives in mOnGetStrategy and is redrawn by refreshCurrentView. The
 * multi-window and hotspot switches need MDM to be active: otherwise the switch is reverted, an
 * activation push is sent, and a dialog with a 30-second resend countdown is shown until it is
 * closed or a refresh reports activation.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.DevOptPttInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DevOptPttPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.helper.DevOptPttHelper;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

@NBSInstrumented
public class DevOptPttActivity extends StrategyPduActivity {
    private static final String TAG = "DevOptPttActivity";
    /**
     * Resolved at runtime with getIdentifier in the full package:type/name form; if the theme is
     * absent the lookup yields 0 and AlertDialog.Builder falls back to the context's default alert
     * dialog theme.
     */
    private static final String MDM_DIALOG_STYLE = "androidhnext:style/Theme.Magic.Dialog.Alert";
    private static final int REQUEST_CODE_DEVICE_ADMIN = 0x64;
    /**
     * Countdown start in seconds: 0x1E is 30, shown on the resend button when the MDM dialog opens
     * and restored by every reset.
     */
    private static final int DEFAULT_TIME = 0x1E;
    /**
     * Tick period for CountDownRunnable; postDelayed takes milliseconds, so 0x3E8 gives one
     * countdown step per second.
     */
    private static final int DELAY_TIME = 0x3E8;
    /**
     * Seconds left before resend is enabled; updateCountDownTime decrements it, and it can reach
     * -1, which is what stops the runnable.
     */
    private int mCountDownTime = DEFAULT_TIME;
    /**
     * Holds only the MDM activation dialog, not the hide-password one; cleared after dismissal in
     * updateMdmDialog and onDestroy.
     */
    private AlertDialog mAlertDialog;
    /**
     * Negative button of the MDM dialog, captured in the show listener because AlertDialog buttons
     * are only available once the dialog is shown.
     */
    private Button mResendButton;
    /**
     * Content view inflated anew by each showMdmDialog call and handed to createMdmDialog through
     * this field.
     */
    private View mDialogView;
    /**
     * Cached account ids read in onCreate; every helper read and write, strategy query, submission
     * and push is keyed by this pair.
     */
    private String mStudentId;
    private String mImId;
    private HwSwitch mRestrictAppUninstallSwitch;
    private HwSwitch mProhibitMultiWindowsSwitch;
    private HwSwitch mProhibitHotSpotSwitch;
    private HwSwitch mHidePasswordSwitch;
    // 设备类型（1为手机），用于区分显示的文案
    private int mDeviceModelId;
    /**
     * Current countdown chain; replaced on each dialog show and removed from mHandler by the
     * resets and by onDestroy.
     */
    private CountDownRunnable mCountRunnable;
    /**
     * Main-looper handler driving the countdown; onDestroy sets it to null, so every use checks
     * for null first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached load state for devOptPtt; requestStrategy skips the query only when it is 0, so the
     * initial -1 or any other value leads to a query.
     */
    private int mStrategyLoad = -1;
    private HwScrollView mHwScrollView;
    /**
     * Result handler passed to submitStrategy; only code 0 counts as success and returns true.
     */
    private final ResponseCodeHandler mOnGenerateStrategy = resultCode -> {
        Logger2.debug(TAG, "generate strategy retCode : " + resultCode);
        if (resultCode == 0) {
            Logger2.debug(TAG, "generate strategy success");
            return true;
        }
        Logger2.debug(TAG, "generate strategy failed");
        return false;
    };

    /**
     * Callback given to queryStrategy in requestStrategy; apart from the missing-account case,
     * every path ends by redrawing the switches from helper state.
     */
    private StrategyListener mOnGetStrategy = new StrategyListener() {

        @Override
        public void onError(int errorCode, String userId, String imId) {
            Logger2.warn(TAG, "requestStrategy -> error:" + errorCode);
            // Only error code 3 resets the switches; any other error is just logged and the view
            // keeps its current state.
            if (errorCode != 3) {
                return;
            }
            Logger2.warn(TAG,
                "onError restrictAppUninstallSwitchStatus = "
                    + DevOptPttHelper.getInstance()
                        .getUninstallApp(mStudentId, mImId)
                    + ", prohibitMultiWindowsSwitchStatus = "
                    + DevOptPttHelper.getInstance()
                        .getMultiWindow(mStudentId, mImId)
                    + ", prohibitHotSpotSwitchStatus = "
                    + DevOptPttHelper.getInstance().getWifiAp(mStudentId, mImId)
                    + ", hidePasswordSwitchStatus = "
                    + DevOptPttHelper.getInstance().getPwd(mStudentId, mImId));
            // Logs the previous values first, then turns the helper state off for the ids the
            // callback reports and redraws so the switches show off.
            DevOptPttHelper.getInstance().setSwitchToOff(userId, imId);
            refreshCurrentView();
        }

        @Override
        public void onResponse(List<StrategyInfo> strategies, String userId,
            String imId) {
            // A null list still refreshes, so the switches show whatever the helper already holds.
            if (strategies == null) {
                Logger2.error(TAG, "onResponse -> strategyInfos null");
                refreshCurrentView();
                return;
            }
            AccountInfo accountInfo =
                AccountLoginClient.getInstance().getAccountInfo();
            // Without a logged-in account the strategy is not applied and no refresh happens.
            if (accountInfo == null) {
                Logger2.error(TAG, "onResponse -> accountInfo null");
                return;
            }
            StrategyLoadHelper strategyLoad = new StrategyLoadHelper(
                accountInfo.getUserId(), mStudentId, mImId,
                DevOptPttActivity.this);
            // Only the first devOptPtt entry is applied; if none is present nothing is applied and
            // the view is refreshed from existing state.
            for (StrategyInfo strategy : strategies) {
                if ("devOptPtt".equals(strategy.getStrategyType())) {
                    strategyLoad.applyStrategy(strategy);
                    Logger2.info(TAG, "getStrategy to applyStrategy success.");
                    break;
                }
            }
            refreshCurrentView();
        }
    };

    /**
     * 重发按钮倒计时
     */
    @NBSInstrumented
    public class CountDownRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private CountDownRunnable() {
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (mCountDownTime >= 0) {
                updateCountDownTime();
                // mHandler is null after onDestroy, which ends the chain.
                if (mHandler != null) {
                    mHandler.postDelayed(this, DELAY_TIME);
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // These fields are set before super.onCreate; initView reads them to set each switch's
        // initial state and to choose phone or tablet text.
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        BindingAccount bindingAccount =
            AccountLoginClient.getInstance().getCurBindAccountInfo();
        // With no bound account mDeviceModelId stays 0, so the tablet texts are used.
        if (bindingAccount != null) {
            mDeviceModelId = bindingAccount.getDeviceModelId();
        }
        super.onCreate(savedInstanceState);
        Logger2.info(TAG,
            "mStudentId = " + mStudentId + ", mImId = " + mImId);
        // Load-state cache consulted later by requestStrategy in onResume.
        mStrategyLoad = StrategyClient.getInstance().getStrategyLoadCache(
            mStudentId, mImId, "devOptPtt");
        // 首次进入后记录标志
        if (SharedPreferencesUtils.getBooleanValue(mContext, "isFirstDevOptPtt",
            true)) {
            // The flag is read through SharedPreferencesUtils with default true and written as
            // false to the default shared preferences.
            SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(mContext);
            sharedPreferences.edit().putBoolean("isFirstDevOptPtt", false)
                .apply();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
        // Runs on every resume, so returning from InstallLimitActivity or the help screen re-reads
        // or re-queries the strategy.
        requestStrategy();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog here fires its dismiss listener, which stops the countdown; the
        // handler is then dropped so a pending tick cannot repost.
        super.onDestroy();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mCountRunnable);
            mHandler = null;
        }
    }

    @Override
    public boolean isNeedRefreshUi() {
        return true;
    }

    @Override
    public void initView() {
        // Sets the layout and binds the scroll view, then builds the five rows. Each init looks up
        // its own row and returns early if a view is missing; a failed row leaves its switch field
        // null, and the update methods then skip it.
        setContentView(R.layout.device_operation_protection_activity);
        mHwScrollView = findViewById(R.id.sv_device_opt_ptt);
        bindHnBlurBasePattern(mHwScrollView, 2);
        initAppInstallPermission();
        initRestrictAppUninstall();
        initProhibitMultiWindows();
        initProhibitHotSpot();
        initHidePassword();
    }

    // first item of device operation Restrict Unintall App
    private void initRestrictAppUninstall() {
        View optRestrictAppUninstall =
            findViewById(R.id.restrict_app_uninstall);
        if (optRestrictAppUninstall == null) {
            Logger2.error(TAG, "initRestrictAppUninstall view is null");
            return;
        }
        HwTextView title = optRestrictAppUninstall.findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.device_opt_restrict_unintall_title);
        }
        mRestrictAppUninstallSwitch = optRestrictAppUninstall
            .findViewById(R.id.switch_button);
        if (mRestrictAppUninstallSwitch == null) {
            Logger2.error(TAG,
                "initRestrictAppUninstall mRestrictAppUninstallSwitch is null");
            return;
        }
        mRestrictAppUninstallSwitch.setChecked(
            DevOptPttHelper.getInstance().getUninstallApp(mStudentId,
                mImId) == 1);
        // This switch needs no MDM check: once the network check passes, the new state is stored,
        // a strategy is generated and the change is reported.
        mRestrictAppUninstallSwitch.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            int checked = mRestrictAppUninstallSwitch.isChecked()
                ? 1
                : 0;
            // When the network check fails, the handler stops without storing or sending anything.
            if (!CommonUtils2.checkNetworkForSwitch(mContext,
                mRestrictAppUninstallSwitch, checked
                    != 0)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            DevOptPttHelper.getInstance().setUninstallApp(mStudentId, mImId,
                    checked);
            generateStrategy();
            DataUtils.reportDevOptPtt("12", String.valueOf(checked));
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    // second item of device operation Prohibit Multi windows
    private void initProhibitMultiWindows() {
        View optProhibitMultiWindows =
            findViewById(R.id.prohibit_multi_window);
        if (optProhibitMultiWindows == null) {
            Logger2.error(TAG, "initProhibitMultiWindows view is null");
            return;
        }
        HwTextView title =
            optProhibitMultiWindows.findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.device_opt_prohibit_multi_title);
        }
        HwTextView summary = findViewById(R.id.prohibit_multi_window_summary);
        if (summary != null) {
            summary.setText(R.string.device_opt_prohibit_multi_summary);
        }
        mProhibitMultiWindowsSwitch = optProhibitMultiWindows
            .findViewById(R.id.switch_button);
        if (mProhibitMultiWindowsSwitch == null) {
            Logger2.error(TAG,
                "initProhibitMultiWindows optSwitch is null");
            return;
        }
        mProhibitMultiWindowsSwitch
            .setChecked(DevOptPttHelper.getInstance().getMultiWindow(
                mStudentId, mImId) == 1);
        mProhibitMultiWindowsSwitch.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            boolean isChecked = mProhibitMultiWindowsSwitch.isChecked();
            if (!CommonUtils2.checkNetworkForSwitch(mContext,
                mProhibitMultiWindowsSwitch,
                isChecked)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // 设备管理未激活时先通知激活，否则直接下发策略
            if (DevOptPttHelper.getInstance().getIsMdmActive(mStudentId,
                mImId) == 0) {
                // The switch is forced back off because nothing is stored until MDM is active;
                // type 0 marks multi-window in both the push and the dialog.
                mProhibitMultiWindowsSwitch.setChecked(false);
                CommonPushClient.getInstance().sendContentMdmActivePush(
                    mStudentId, mImId, 0);
                showMdmDialog(0);
            } else {
                int checked = mProhibitMultiWindowsSwitch.isChecked()
                    ? 1
                    : 0;
                DevOptPttHelper.getInstance().setMultiWindow(mStudentId, mImId,
                    checked);
                generateStrategy();
                DataUtils.reportDevOptPtt("13", String.valueOf(checked));
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    // 第三项防止开启热点
    private void initProhibitHotSpot() {
        View optProHotSpot = findViewById(R.id.prohibit_hotspot);
        if (optProHotSpot == null) {
            Logger2.error(TAG, "initProhibitHotSpot view is null");
            return;
        }
        HwTextView title = optProHotSpot.findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.device_opt_prohibit_hotspot);
        }
        mProhibitHotSpotSwitch =
            optProHotSpot.findViewById(R.id.switch_button);
        if (mProhibitHotSpotSwitch == null) {
            Logger2.error(TAG,
                "initProhibitHotSpot optSwitch is null");
            return;
        }
        mProhibitHotSpotSwitch.setChecked(
            DevOptPttHelper.getInstance().getWifiAp(mStudentId, mImId)
                == 1);
        mProhibitHotSpotSwitch.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            boolean isChecked = mProhibitHotSpotSwitch.isChecked();
            if (!CommonUtils2.checkNetworkForSwitch(mContext,
                mProhibitHotSpotSwitch,
                isChecked)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // 设备管理未激活时先通知激活，否则直接下发策略
            if (DevOptPttHelper.getInstance().getIsMdmActive(mStudentId,
                    mImId) == 0) {
                // Same flow as multi-window, but type 1 marks the hotspot setting in both the push
                // and the dialog.
                mProhibitHotSpotSwitch.setChecked(false);
                CommonPushClient.getInstance().sendContentMdmActivePush(
                    mStudentId, mImId, 1);
                showMdmDialog(1);
            } else {
                int checked = mProhibitHotSpotSwitch.isChecked()
                    ? 1
                    : 0;
                DevOptPttHelper.getInstance().setWifiAp(mStudentId, mImId,
                    checked);
                generateStrategy();
                DataUtils.reportDevOptPtt("15", String.valueOf(checked));
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    // 第四项隐藏密码控制的item
    private void initHidePassword() {
        View hidePassword = findViewById(R.id.hide_password);
        if (hidePassword == null) {
            Logger2.error(TAG, "initHidePassword view is null");
            return;
        }
        // 手机或平板
        HwTextView title = hidePassword.findViewById(R.id.title);
        if (title != null) {
            if (mDeviceModelId == 1) {
                title.setText(R.string.device_opt_hide_password_title);
            } else {
                title.setText(R.string.device_opt_tablet_hide_password_title);
            }
        }
        HwTextView summary = findViewById(R.id.hide_password_summary);
        if (summary != null) {
            // 手机或平板
            if (mDeviceModelId == 1) {
                summary.setText(R.string.device_opt_hide_password_summary);
            } else {
                summary.setText(R.string.device_opt_tablet_hide_password_summary);
            }
        }
        mHidePasswordSwitch = hidePassword.findViewById(R.id.switch_button);
        if (mHidePasswordSwitch == null) {
            Logger2.error(TAG, "initHidePassword optSwitch is null");
            return;
        }
        mHidePasswordSwitch
            .setChecked(DevOptPttHelper.getInstance().getPwd(mStudentId, mImId)
                == 1);
        mHidePasswordSwitch.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            boolean isChecked = mHidePasswordSwitch.isChecked();
            if (!CommonUtils2.checkNetworkForSwitch(mContext,
                mHidePasswordSwitch, isChecked)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // When getIsHasPwd is 0 the choice is not stored; the dialog's dismiss listener then
            // turns the switch off.
            if (DevOptPttHelper.getInstance().getIsHasPwd(mStudentId,
                    mImId) == 0) {
                showHidePasswordDialog(mHidePasswordSwitch);
            } else {
                int checked = mHidePasswordSwitch.isChecked()
                    ? 1
                    : 0;
                // Stored through setInstallControl, then a strategy is generated and the new value
                // is reported.
                DevOptPttHelper.getInstance().setInstallControl(mStudentId,
                    mImId, checked);
                generateStrategy();
                DataUtils.reportDevOptPtt("16",
                    String.valueOf(checked));
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    private void initAppInstallPermission() {
        View appInstallPermission =
            findViewById(R.id.app_install_permission);
        if (appInstallPermission == null) {
            Logger2.error(TAG,
                "initAppInstallPermission view is null");
            return;
        }
        // This row uses the platform android.R.id title and summary ids, unlike the switch rows,
        // and has no switch.
        HwTextView title =
            appInstallPermission.findViewById(android.R.id.title);
        if (title != null) {
            title.setText(R.string.content_restrict_install_title);
        }
        HwTextView summary =
            appInstallPermission.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setText(R.string.content_restrict_install_summary);
        }
        // 点击整个item都能进入对应界面
        View optItem = appInstallPermission.findViewById(R.id.main);
        if (optItem != null) {
            optItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The settings screen opens only when the network check returns true.
                    if (CommonUtils2.checkNetworkAndToast(mContext)) {
                        launchInstallLimitActivity();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * The report uses a fixed value, since this row carries no switch state.
     */
    private void launchInstallLimitActivity() {
        Intent intent = new Intent(this, InstallLimitActivity.class);
        startActivity(intent);
        DataUtils.reportDevOptPtt("11", "0");
    }

    /**
     * Called from the strategy callbacks, onRefreshUI and requestStrategy; goes through runOnUi so
     * all four switches and the MDM dialog check update in one pass.
     */
    private void refreshCurrentView() {
        runOnUi(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                updateRestrictAppUninstall();
                updateProhibitMultiWindows();
                updateProhibitHotSpot();
                updateHidePassword();
                // Runs after the switches show the new helper state, so an activation reported by
                // a strategy update closes the MDM dialog.
                updateMdmDialog();
                Logger2.info(TAG, "DevOptPttActivity refreshCurrentView.");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The update methods mirror the init ones but only re-set the checked state; a null field
     * means its row failed to initialize.
     */
    private void updateRestrictAppUninstall() {
        if (mRestrictAppUninstallSwitch == null) {
            return;
        }
        mRestrictAppUninstallSwitch.setChecked(
            DevOptPttHelper.getInstance().getUninstallApp(
                mStudentId, mImId) == 1);
    }

    private void updateProhibitMultiWindows() {
        if (mProhibitMultiWindowsSwitch == null) {
            return;
        }
        mProhibitMultiWindowsSwitch
            .setChecked(DevOptPttHelper.getInstance().getMultiWindow(
                mStudentId, mImId) == 1);
    }

    private void updateProhibitHotSpot() {
        if (mProhibitHotSpotSwitch == null) {
            return;
        }
        mProhibitHotSpotSwitch.setChecked(DevOptPttHelper.getInstance().getWifiAp(
                mStudentId, mImId) == 1);
    }

    private void updateHidePassword() {
        if (mHidePasswordSwitch == null) {
            return;
        }
        mHidePasswordSwitch
            .setChecked(DevOptPttHelper.getInstance().getPwd(mStudentId, mImId)
                == 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onRefreshUI(String strategyType) {
        super.onRefreshUI(strategyType);
        // Only devOptPtt updates trigger a redraw here; other types are left to the parent
        // handling.
        if ("devOptPtt".equals(strategyType)) {
            Logger2.info(TAG, "onRefreshUI");
            refreshCurrentView();
        }
    }

    /**
     * When the cached load state is 0, the switches are redrawn from the helper with no query;
     * otherwise a query is sent with a fresh trace id and the answer arrives in mOnGetStrategy.
     */
    private void requestStrategy() {
        Logger2.info(TAG, "requestStrategy -> strategy state:" + mStrategyLoad);
        if (mStrategyLoad == 0) {
            refreshCurrentView();
        } else {
            String traceId = TraceIdUtils.generateTraceId();
            Logger2.info(TAG, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            StrategyClient.getInstance().queryStrategy(mStudentId, mImId,
                "devOptPtt", traceId, mOnGetStrategy);
        }
    }

    /**
     * A TaskExecutor job builds the PDU from current helper state, and the callback submits it
     * only when isStrategyChanged accepts it. The traceId is captured once, so the log line and
     * the submission share the same id.
     */
    private void generateStrategy() {
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                return generatePdu();
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu pdu) {
                if (isStrategyChanged(pdu)) {
                    StrategyClient.getInstance().submitStrategy(mStudentId,
                        mImId, pdu, mOnGenerateStrategy, true, traceId);
                } else {
                    Logger2.warn(TAG, "generateStrategy strategy not changed");
                }
            }
        });
    }

    @Override
    public StrategyPdu generatePdu() {
        DevOptPttInfo devOptPttInfo =
            DevOptPttHelper.getInstance().buildDevOptPttInfo();
        Logger2.info(TAG, "generatePdu = " + devOptPttInfo.toString());
        DevOptPttPdu devOptPttPdu = new DevOptPttPdu();
        devOptPttPdu.setDevOptPttInfo(devOptPttInfo);
        return devOptPttPdu;
    }

    /**
     * The dialog is informational only: the button and any other way of closing it both end in the
     * dismiss listener, which unchecks the switch passed in, since nothing was stored. The report
     * is sent as soon as the dialog is shown.
     */
    private void showHidePasswordDialog(HwSwitch optSwitch) {
        int styleId =
            getResources().getIdentifier(MDM_DIALOG_STYLE, null, null);
        int resId = 0;
        if (mDeviceModelId == 1) {
            resId = R.string.device_opt_hide_password_dialog_message;
        } else {
            resId = R.string.device_opt_tablet_hide_password_dialog_message;
        }
        new AlertDialog.Builder(this, styleId).setTitle(R.string.web_tips)
            .setMessage(resId)
            .setPositiveButton(R.string.bind_full_alert_know, (dialog, which) -> {
                dialog.dismiss();
            }).setOnDismissListener(dialog -> {
                optSwitch.setChecked(false);
            }).create().show();
        DataUtils.reportDevOptPtt("17", "1");
    }

    /**
     * 弹出设备管理激活提示弹框
     *
     * @param mdmType 多窗口和热点的mdmType不同
     */
    private void showMdmDialog(int mdmType) {
        Logger2.info(TAG, "showMdmDialog enter.");
        mDialogView = View.inflate(this, R.layout.dev_opt_ptt_mdm_dialog, null);
        if (mDialogView == null) {
            Logger2.error(TAG, "showMdmDialog dialogView is null.");
            return;
        }
        HwTextView tv2 = mDialogView.findViewById(R.id.textView2);
        if (tv2 != null) {
            if (mdmType == 0) {
                String text = getString(R.string.device_opt_mdm_dialog_message2,
                    getString(R.string.device_opt_prohibit_multi_title),
                    getString(R.string.device_opt_prohibit_multi_title));
                tv2.setText(text);
            } else if (mdmType == 1) {
                String text = getString(R.string.device_opt_mdm_dialog_message2,
                    getString(R.string.device_opt_prohibit_hotspot),
                    getString(R.string.device_opt_prohibit_hotspot));
                tv2.setText(text);
            }
        }
        HwTextView tv3 = mDialogView.findViewById(R.id.textView3);
        String textContent3 = getString(R.string.device_opt_mdm_dialog_message4);
        if (tv3 != null) {
            String finalText3 = getString(R.string.device_opt_mdm_dialog_message3,
                textContent3);
            tv3.setText(finalText3);
            // Must run after setText, because setSpannedText searches the text already in the view
            // for message4.
            setSpannedText(tv3, textContent3);
        }
        createMdmDialog(mdmType);
    }

    /**
     * 设置dialog里分段文字效果
     *
     * @param tv       所在TextView控件
     * @param keyText  需要设置效果的内容
     */
    private void setSpannedText(TextView tv, String keyText) {
        String strText = tv.getText().toString();
        int start = strText.indexOf(keyText);
        if (start < 0 || (start + keyText.length()) > strText.length()) {
            return;
        }
        SpannableString textSpan = new SpannableString(strText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Intent intent = new Intent(DevOptPttActivity.this,
                    MdmActiveHelpActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link color and a medium typeface without underline mark the clickable part.
                ds.setColor(mContext.getColor(R.color.textColorLink));
                ds.setTypeface(Typeface.create(
                    "HnChinese-medium",
                    Typeface.NORMAL));
                ds.setUnderlineText(false);
            }
        };
        textSpan.setSpan(clickableSpan, start, start + keyText.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSpan);
        // LinkMovementMethod is what delivers touches to the ClickableSpan; without it the link
        // would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设备管理激活提示弹框
     *
     * @param mdmType 获取mdm开关用
     */
    private void createMdmDialog(int mdmType) {
        Logger2.info(TAG, "createMdmDialog enter.");
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        int styleId =
            getResources().getIdentifier(MDM_DIALOG_STYLE, null, null);
        mAlertDialog = new AlertDialog.Builder(this, styleId)
            .setTitle(R.string.web_tips).setView(mDialogView)
            .setPositiveButton(R.string.bind_full_alert_know,
                (dialog, which) -> {
                    setSwitchByMdmType(mdmType);
                    resetCountDown();
                    DataUtils.reportDevOptPtt("18", "1");
                })
            .setNegativeButton(
                getString(R.string.device_opt_mdm_dialog_resend_countdown,
                    DEFAULT_TIME),
                null)
            .setOnDismissListener(dialog -> {
                setSwitchByMdmType(mdmType);
                resetCountDown();
            })
            .create();
        mAlertDialog.setOnShowListener(dialog -> {
            mResendButton = mAlertDialog
                .getButton(AlertDialog.BUTTON_NEGATIVE);
            if (mResendButton != null) {
                // A listener set directly on the button replaces the dialog's own button handling,
                // so pressing resend keeps the dialog open.
                mResendButton.setOnClickListener(v -> {
                    // 触发通知mdm开关开启消息
                    CommonPushClient.getInstance()
                        .sendContentMdmActivePush(mStudentId, mImId, mdmType);
                    Toast.makeText(DevOptPttActivity.this,
                        R.string.device_opt_mdm_toast_resend,
                        Toast.LENGTH_SHORT).show();
                    resetMdmDialogState();
                    DataUtils.reportDevOptPtt("18", "2");
                    NBSActionInstrumentation.onClickEventExit();
                });
                // Resend stays disabled until the countdown reaches 0.
                mResendButton.setEnabled(false);
            }
            // A new runnable is created for each show; resetCountDown on the previous dismissal
            // already removed the old one.
            mCountRunnable = new CountDownRunnable();
            if (mHandler != null) {
                mHandler.post(mCountRunnable);
            }
        });
        mAlertDialog.show();
    }

    /**
     * Dismissing runs the dialog's dismiss listener, which re-syncs the switch and stops the
     * countdown, before the field is cleared.
     */
    private void updateMdmDialog() {
        // 用户开启设备管理开关之后设备管理对话框关闭
        if (DevOptPttHelper.getInstance().getIsMdmActive(
            mStudentId, mImId) == 1
            && (DevOptPttHelper.getInstance().getMultiWindow(
                    mStudentId, mImId) == 1
                    || DevOptPttHelper.getInstance()
                    .getWifiAp(mStudentId, mImId)
                    == 1)
            && mAlertDialog != null) {
            Logger2.info(TAG, "updateMdmDialog dismiss");
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    /**
     * Example: at 5 the button reads the countdown text with 5 and the counter becomes 4; at 0 the
     * button is enabled with plain resend text and the counter becomes -1.
     */
    private void updateCountDownTime() {
        if (mCountDownTime <= 0) {
            if (mResendButton != null) {
                mResendButton.setEnabled(true);
                mResendButton.setText(R.string.device_opt_mdm_dialog_resend);
            }
        } else {
            if (mResendButton != null) {
                String text = getString(
                    R.string.device_opt_mdm_dialog_resend_countdown,
                    mCountDownTime);
                mResendButton.setText(text);
            }
        }
        mCountDownTime--;
    }

    /**
     * Stops ticking and restores 30 but leaves the button's text and enabled state alone; used
     * when the dialog closes.
     */
    private void resetCountDown() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mCountRunnable);
        }
        mCountDownTime = DEFAULT_TIME;
    }

    /**
     * Used after a resend: it disables the button, restores 30 and restarts ticking. Removing
     * before posting keeps a single chain; two chains would count down twice per second.
     */
    private void resetMdmDialogState() {
        if (mResendButton != null) {
            mResendButton.setEnabled(false);
            mResendButton.setText(
                getString(R.string.device_opt_mdm_dialog_resend_countdown,
                    DEFAULT_TIME));
        }
        mCountDownTime = DEFAULT_TIME;
        if (mHandler != null) {
            mHandler.removeCallbacks(mCountRunnable);
            mHandler.post(mCountRunnable);
        }
    }

    /**
     * The click handlers forced the switch off before showing the dialog, so this puts back the
     * helper's stored value for the feature the dialog was opened for.
     */
    private void setSwitchByMdmType(int mdmType) {
        // 按mdm类型恢复对应开关的状态
        if (mdmType == 0
            && mProhibitMultiWindowsSwitch != null) {
            mProhibitMultiWindowsSwitch.setChecked(
                DevOptPttHelper.getInstance().getMultiWindow(
                    mStudentId, mImId) == 1);
        } else if (mdmType == 1
            && mProhibitHotSpotSwitch != null) {
            mProhibitHotSpotSwitch.setChecked(
                DevOptPttHelper.getInstance().getWifiAp(
                    mStudentId, mImId) == 1);
        }
    }

}
