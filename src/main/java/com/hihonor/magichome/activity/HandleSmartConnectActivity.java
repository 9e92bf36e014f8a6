/*
 * Walks the user through turning on the smart-connect feature, Wi-Fi and Bluetooth, then finishes
 * with a single success or failure result. initData starts a support check on a pool thread. A
 * supported phone has its three switch states read and a dialog posted to the main thread for
 * whichever are off. A phone without support only needs Wi-Fi. Confirming runs a chain (Wi-Fi,
 * then Bluetooth, then the smart-connect check), with each step skipping itself if its switch is
 * already on. Every path ends in finishWithResult, which reports the outcome and closes the
 * activity.
 */
package com.hihonor.magichome.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

@NBSInstrumented
public class HandleSmartConnectActivity extends BaseActivity {
    /**
     * Also passed as the tag to startActivityForResultSafe when requesting Bluetooth.
     */
    private static final String TAG = "HandleSmartConnectTag";
    public FusionDesktopBusinessManager businessManager;
    public Dialog loadingDialog;
    /**
     * Values 0 and 1 turn on discovery-stage reporting; 2 turns a successful result into a
     * fusion-desktop registration instead of a notifyOpenResult call; the -1 default is replaced
     * in initView.
     */
    public int source = -1;
    /**
     * Set only by showServiceDialog and read by processOpen: 1 starts the chain at Wi-Fi, 2 at
     * Bluetooth, 3 goes straight to the smart-connect check; processOpen does nothing while it is
     * still -1.
     */
    public int jumpType = -1;
    /**
     * isOpenSmart becomes true once openSmartConnect succeeds; onStop sets isStop only after that,
     * so onResume rechecks only on return from the page it opened.
     */
    public boolean isOpenSmart = false;
    public boolean isStop = false;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * The checks run on pool threads, so dialog work is posted here to reach the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String nodeId;

    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initData() {
        // checkFusionDesktopSupport dereferences businessManager and bluetoothAdapter, so initView
        // must have set them before this task runs.
        ThreadPoolManager.getInstance().execute(this::checkFusionDesktopSupport);
    }

    @Override
    public void initView() {
        businessManager = FusionDesktopBusinessManager.getInstance(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Defaults to 1 when the extra is absent, so reporting is on unless the caller passes 2 or
        // another value.
        source = IntentHelper.getIntSafe(getIntent(), "source", 1);
        // Read only by finishWithResult when source is 2.
        nodeId = IntentHelper.getStringSafe(getIntent(), "nodeId");
    }

    /**
     * 判断手机是否支持智慧应用
     */
    public final void checkFusionDesktopSupport() {
        // The first report is sent as soon as the support answer arrives, whichever way it goes.
        businessManager.isPhoneSupportFusionDesktop((isSupport, errValue, errMsg, errorCode) -> {
            if (source == 0 || source == 1) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "open_switch_dialog", "0", null);
            }
            if (isSupport) {
                // Wi-Fi and Bluetooth are read inside this callback so all three states are
                // sampled together before the dialog is built.
                businessManager.isSmartConnectOpen((isSmartConnectOpen, errValue1, errMsg1, errorCode1) -> {
                    if (isSmartConnectOpen) {
                        if (source == 0 || source == 1) {
                            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "wisdom_opened", "0", null);
                        }
                    }
                    //判断完智慧应用是否打开后继续判断ble以及wlan状态，再弹框提示
                    boolean isOpenWlan = ConnectionUtil.isWifiSwitchEnabled(this);
                    boolean isOpenBle = bluetoothAdapter.isEnabled();
                    mainHandler.post(() -> postShowServiceDialog(isSmartConnectOpen, isOpenWlan, isOpenBle));
                });
                // Issued right after the nested query starts, not after its callback, so it does
                // not wait for the smart-connect answer.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("errMsg", LogUtil.formatErrorMessage("errMsg={},error_code={}", "support", errValue));
                params.put("error_code", errValue);
                if (source == 0 || source == 1) {
                    DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "check_phone_support_fusion_desktop", "0", params);
                }
            } else {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("errMsg", LogUtil.formatErrorMessage("errMsg={},error_code={}", "no support", errValue));
                params.put("error_code", errValue);
                if (source == 0 || source == 1) {
                    DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "check_phone_support_fusion_desktop", "0", params);
                }
                // Without support only Wi-Fi matters: if it is already on the result is success at
                // once, otherwise the Wi-Fi-only dialog is shown.
                if (ConnectionUtil.isWifiSwitchEnabled(this)) {
                    finishWithResult(true, "", "", "", false, false);
                } else {
                    mainHandler.post(this::showOpenWlanDialog);
                }
            }
        });
    }

    /**
     * 判断智慧应用是否打开，未打开则跳转开启
     */
    public final void checkSmartConnectOpen() {
        // Reached after Bluetooth was enabled from onActivityResult; an already open switch
        // finishes with success, otherwise openSmartConnect is tried.
        businessManager.isSmartConnectOpen((isSmartConnectOpen, errValue, errMsg, errorCode) -> {
            LogUtil.logInfo(TAG, "onActivityResult isSmartConnectOpen isSuccess：" + isSmartConnectOpen);
            if (isSmartConnectOpen) {
                if (source == 0 || source == 1) {
                    DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "wisdom_opened", "0", null);
                }
                finishWithResult(true, errValue, errMsg, errorCode, false, false);
                return;
            }
            if (source == 0 || source == 1) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "open_wisdom", "0", null);
            }
            businessManager.openSmartConnect((isSuccess, errValue1, errMsg1, errorCode1) -> {
                LogUtil.logInfo(TAG, "onActivityResult openSmartConnect isSuccess3：" + isSuccess);
                if (!isSuccess) {
                    // isWisdomOpenFail is true here, so finishWithResult reports the
                    // open_wisdom_fail stage.
                    finishWithResult(false, "-109", "jump smart fail", errorCode1, true,
                        false);
                }
                // Stores the outcome even on failure; only a true value lets onStop and onResume
                // recheck when the user comes back.
                isOpenSmart = isSuccess;
            });
        });
    }

    /**
     * 判断手机是否打开了智慧连接
     */
    public final void checkWisdomSwitch() {
        // Same decision as checkSmartConnectOpen, reached from showWisdomDialog; isOpenSmart is
        // only ever set to true here.
        businessManager.isSmartConnectOpen((isSmartConnectOpen, errValue, errMsg, errorCode) -> {
            LogUtil.logInfo(TAG, "openWisdomSwitch isSmartConnectOpen isSuccess：" + isSmartConnectOpen);
            if (isSmartConnectOpen) {
                if (source == 0 || source == 1) {
                    DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "wisdom_opened", "0", null);
                }
                finishWithResult(true, errValue, errMsg, errorCode, false, false);
            } else {
                if (source == 0 || source == 1) {
                    DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "open_wisdom", "0", null);
                }
                businessManager.openSmartConnect((isSuccess, errValue1, errMsg1, errorCode1) -> {
                    LogUtil.logInfo(TAG, "openWisdomSwitch openSmartConnect isJump：" + isSuccess);
                    if (!isSuccess) {
                        finishWithResult(false, "-109", "jump smart fail", errorCode1, true, false);
                    } else {
                        isOpenSmart = true;
                    }
                });
            }
        });
    }

    /**
     * 根据智慧连接、wlan及蓝牙的开关状态弹框提示开启
     */
    public final void showServiceDialog(boolean isSmartConnectOpen, boolean isWifiOpen, boolean isBtOpen) {
        LogUtil.logInfo(TAG, "showServiceDialog isOpenWisdom：" + isSmartConnectOpen + " isOpenWlan：" + isWifiOpen
            + " isOpenBle：" + isBtOpen);
        // Nothing to ask for, so no dialog is shown.
        if (isSmartConnectOpen && isWifiOpen && isBtOpen) {
            finishWithResult(true, "", "", "", false, false);
            return;
        }
        String cancel = getString(R.string.cancel);
        String open = getString(R.string.enable);
        String title = "";
        String message = "";
        //wlan、蓝牙及智慧均关闭
        if (!isSmartConnectOpen && !isWifiOpen && !isBtOpen) {
            title = getString(R.string.magichome_black_open_all_title);
            message = getString(R.string.magichome_black_open_all_desc);
            jumpType = 1;
        } else if (!isSmartConnectOpen && !isWifiOpen) {
            //wlan智慧
            title = getString(R.string.magichome_black_open_wlan_wisdom_title);
            message = getString(R.string.magichome_black_open_wlan_wisdom_desc);
            jumpType = 1;
        } else if (!isSmartConnectOpen && !isBtOpen) {
            //ble智慧
            title = getString(R.string.magichome_black_open_ble_wisdom_title);
            message = getString(R.string.magichome_black_open_ble_wisdom_desc);
            jumpType = 2;
        } else if (!isWifiOpen && !isBtOpen) {
            //蓝牙wlan
            title = getString(R.string.magichome_black_open_ble_wlan_title);
            // The Bluetooth and Wi-Fi cases set no message, which selects the title-only dialog
            // below.
            jumpType = 1;
        } else if (!isWifiOpen) {
            //wlan
            title = getString(R.string.magichome_black_open_wlan_title);
            // Example: only Wi-Fi off gives jumpType 1; openWlan turns it on, openBluetooth finds
            // Bluetooth enabled, and showWisdomDialog finishes with success after the check.
            jumpType = 1;
        } else if (!isBtOpen) {
            //ble
            title = getString(R.string.magichome_black_open_ble_title);
            jumpType = 2;
        } else if (!isSmartConnectOpen) {
            //智慧
            title = getString(R.string.magichome_black_open_wisdom_title);
            message = getString(R.string.magichome_black_open_wisdom_desc);
            jumpType = 3;
        }
        // A dialog with a message body is used only when a branch set one.
        if (TextUtils.isEmpty(message)) {
            DialogUtil.showNormalCancelableDialog(this, this::processOpen, this::processCancel, title, cancel, open);
        } else {
            DialogUtil.showNormalDialogWithCancel(this, this::processOpen, this::processCancel, title, message, cancel,
                open);
        }
    }

    /**
     * Exists as the target posted through mainHandler so the dialog is built on the main thread.
     */
    public final void postShowServiceDialog(boolean isSmartConnectOpen, boolean isWifiOpen, boolean isBtOpen) {
        showServiceDialog(isSmartConnectOpen, isWifiOpen, isBtOpen);
    }

    //蓝牙未开启时申请开启
    public final void openBluetooth() {
        // An off adapter triggers the system enable request, answered in onActivityResult with
        // code 302; an on adapter moves straight to the smart-connect check.
        boolean isOpenBle = bluetoothAdapter.isEnabled();
        LogUtil.logInfo(TAG, "openBtSwitch mIsOpenBle：" + isOpenBle);
        if (!isOpenBle) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            IntentHelper.startActivityForResultSafe(this, intent, TAG, 302);
        } else {
            showWisdomDialog();
        }
    }

    /**
     * 没有wifi，申请开启
     */
    public final void openWlan() {
        boolean isOpenWlan = ConnectionUtil.isWifiSwitchEnabled(this);
        LogUtil.logInfo(TAG, "openWlanSwitch mIsOpenWlan：" + isOpenWlan);
        if (!isOpenWlan) {
            // Asynchronous; the chain continues in onWlanOpenResult.
            ConnectionUtil.openWifi(this, this::onWlanOpenResult);
        } else {
            openBluetooth();
        }
    }

    public final void onWlanOpenResult(boolean isSuccess) {
        LogUtil.logInfo(TAG, "openWlanSwitch openWifi success：" + isSuccess);
        if (isSuccess) {
            openBluetooth();
        } else {
            // Failing to turn on Wi-Fi ends the flow with -108 instead of continuing to Bluetooth.
            finishWithResult(false, "-108", "wlan open fail", "", false, false);
        }
    }

    /**
     * 显示加载框并检查智慧连接开关
     */
    public final void showWisdomDialog() {
        // Created once and reused; onResume and onActivityResult share this same instance.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialogBottom(this);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The switch query runs on a pool thread while the loading dialog is visible.
        ThreadPoolManager.getInstance().execute(this::checkWisdomSwitch);
    }

    /**
     * 处理取消按钮
     */
    public final void processCancel() {
        LogUtil.logInfo(TAG, "processCancel jumpType：" + jumpType);
        if (source == 0 || source == 1) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "open_switch_cancel", "0", null);
        }
        // Cancel does not fail outright. All three switches are read again, since the user may
        // have turned them on elsewhere.
        ThreadPoolManager.getInstance().execute(this::checkCancelState);
    }

    public final void checkCancelState() {
        businessManager.isSmartConnectOpen((isSmartConnectOpen, errValue, errMsg, errorCode) -> {
            boolean isOpenWlan = ConnectionUtil.isWifiSwitchEnabled(this);
            boolean isOpenBle = bluetoothAdapter.isEnabled();
            LogUtil.logInfo(TAG, "processCancel isSuccess：" + isSmartConnectOpen + " isOpenWlan:" + isOpenWlan + " isOpenBle" + isOpenBle);
            if (isSmartConnectOpen && isOpenWlan && isOpenBle) {
                finishWithResult(true, "", "", "", false, false);
            } else {
                // isCancel true makes finishWithResult report open_switch_cancel.
                finishWithResult(false, "-107", "cancel open", "", false, true);
            }
        });
    }

    /**
     * 处理申请打开
     */
    public final void processOpen() {
        LogUtil.logInfo(TAG, "processOpen jumpType：" + jumpType);
        if (source == 0 || source == 1) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "open_switch_confirm", "0", null);
        }
        if (jumpType == 1) {
            openWlan();
        } else if (jumpType == 2) {
            openBluetooth();
        } else if (jumpType == 3) {
            showWisdomDialog();
        }
    }

    /**
     * Shown only on the unsupported path; its buttons use the Wi-Fi-only handlers below.
     */
    public final void showOpenWlanDialog() {
        DialogUtil.showNormalCancelableDialog(this, this::processOpenWlan, this::processCancelWlan,
            getString(R.string.magichome_black_open_wlan_title), getString(R.string.cancel), getString(R.string.enable));
    }

    /**
     * 仅wlan弹框时处理申请打开
     */
    public final void processOpenWlan() {
        if (source == 0 || source == 1) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "open_switch_confirm", "0", null);
        }
        // Reads the switch again at click time, so Wi-Fi turned on in the meantime counts as
        // success.
        boolean isOpenWlan = ConnectionUtil.isWifiSwitchEnabled(this);
        LogUtil.logInfo(TAG, "processOpen mIsOpenWlan2：" + isOpenWlan);
        if (!isOpenWlan) {
            ConnectionUtil.openWifi(this, this::onWlanDialogOpenResult);
        } else {
            finishWithResult(true, "", "", "", false, false);
        }
    }

    public final void onWlanDialogOpenResult(boolean isSuccess) {
        if (isSuccess) {
            finishWithResult(true, "", "", "", false, false);
        } else {
            finishWithResult(false, "-108", "wlan open fail", "", false, false);
        }
    }

    /**
     * 仅wlan弹框时处理取消按钮
     */
    public final void processCancelWlan() {
        if (source == 0 || source == 1) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "open_switch_cancel", "0", null);
        }
        // Cancel still succeeds if Wi-Fi happens to be on now.
        boolean isOpenWlan = ConnectionUtil.isWifiSwitchEnabled(this);
        LogUtil.logInfo(TAG, "processOpen mIsOpenWlan2：" + isOpenWlan);
        if (!isOpenWlan) {
            finishWithResult(false, "-107", "cancel open", "", false, true);
        } else {
            finishWithResult(true, "", "", "", false, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the touch to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isOpenBle;
        // 302 matches the request made in openBluetooth; resultCode is ignored and the adapter
        // state decides.
        if (requestCode == 302) {
            isOpenBle = bluetoothAdapter.isEnabled();
            LogUtil.logInfo(TAG, "onActivityResult btSwitch is " + isOpenBle);
            if (!isOpenBle) {
                finishWithResult(false, "-108", "ble open fail", "", false, false);
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialogBottom(this);
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Continues with checkSmartConnectOpen behind the loading dialog.
            ThreadPoolManager.getInstance().execute(this::checkSmartConnectOpen);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Returning from a system page removes any loading spinner left open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        LogUtil.logInfo(TAG, "onResume isOpenSmart：" + isOpenSmart + "--isStop:" + isStop);
        // Both flags together mean the user is back from the page opened by openSmartConnect, so
        // the switch is checked once more.
        if (isStop && isOpenSmart) {
            ThreadPoolManager.getInstance().execute(this::checkWisdomOnResume);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * onResume的时候检查wisdom打开状态
     */
    public final void checkWisdomOnResume() {
        businessManager.isSmartConnectOpen((isOpenWisdom, errValue, errMsg, errorCode) -> {
            LogUtil.logInfo(TAG, "onResume isOpenWisdom：" + isOpenWisdom);
            if (isOpenWisdom) {
                if (source == 0 || source == 1) {
                    DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "wisdom_opened_first", "0", null);
                }
                finishWithResult(true, errValue, errMsg, errorCode, false, false);
            } else {
                // Still off after returning counts as a smart-connect failure (-109,
                // isWisdomOpenFail).
                finishWithResult(false, "-109", "open smart fail", errorCode, true,
                    false);
            }
        });
    }

    // 关闭当前页面，并通知结果
    public final void finishWithResult(boolean isConnect, String errValue, String errMsg, String errorCode, boolean isWisdomOpenFail, boolean isCancel) {
        // For source 2 a success registers with nodeId and skips reporting and notifyOpenResult;
        // failures from source 2 still fall through to notifyOpenResult.
        if(isConnect && source == 2) {
            businessManager.pinRegisterFusionDeskTop(this, nodeId, null);
            finish();
            return;
        }
        if (source == 0 || source == 1) {
            if (isConnect) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "open_switch_success", "0", null);
            } else {
                String errCode;
                // Cancel takes precedence over a smart-connect failure, which takes precedence
                // over the generic failure stage.
                if (isCancel) {
                    errCode = "open_switch_cancel";
                } else if (isWisdomOpenFail) {
                    errCode = "open_wisdom_fail";
                } else {
                    errCode = "open_switch_fail";
                }
                LinkedHashMap<String, String> errParams = new LinkedHashMap<>();
                errParams.put("errMsg", LogUtil.formatErrorMessage("errMsg={},error_code={}", errMsg, errValue));
                errParams.put("error_code", errValue);
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, errCode, "0", errParams);
            }
        }
        // Runs for every outcome except the source 2 success handled above.
        businessManager.notifyOpenResult(isConnect, errValue, errMsg, errorCode);
        finish();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        LogUtil.logInfo(TAG, "onStart");
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Instrumentation begin and end calls wrap super in this and the other lifecycle hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil.logInfo(TAG, "onCreate");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        LogUtil.logInfo(TAG, "onStop");
        // Stops that happen before smart-connect was opened, such as while the Bluetooth request
        // is shown, do not arm the onResume recheck.
        if (isOpenSmart) {
            isStop = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfo(TAG, "onPause");
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
