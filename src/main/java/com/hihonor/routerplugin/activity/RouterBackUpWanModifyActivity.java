/*
 * Runs the screen for changing a router's backup WAN setup: a PPPoE account and password, DHCP, a
 * static IP, or settings learned from an old router. initView reads the WanBackUpModel passed
 * under "backup_request_info". initComplete then loads capability flags, fills the form, wires the
 * clicks and registers mWanDetectCallback with the shared WanDetectController. The DHCP and PPPoE
 * buttons read the router's default WAN info, rewrite it and then start a detection through the
 * controller. Its result reaches mWanDetectCallback, which either returns the updated model to
 * RouterCfgBackupActivity with result code 3 or shows an error line. The static-IP and old-router
 * screens report back through onActivityResult.
 */
package com.hihonor.routerplugin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.ui.base.ConfirmDialogInfo;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.common.ui.dialog.CustomAlertController;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.callback.OnHttpReqCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DetectWanStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WanLearnConfigEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.detect.WanDetectController;
import com.hihonor.routerplugin.model.WanBackUpModel;
import com.hihonor.routerplugin.util.ClickLinkToIsp;
import com.hihonor.routerplugin.util.Utils;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * router back up wan modify activity.
 *
 */
@NBSInstrumented
public class RouterBackUpWanModifyActivity extends HiLinkBaseActivity implements View.OnClickListener {
    private static final String TAG = "RouterBackUpWanModifyActivity";

    /**
     * Type keys given to jumpToIspActivity, ClickLinkToIsp and the confirm dialog; ISP links the
     * provider name, RAY links the DHCP prompt text.
     */
    private static final String RAY = "ray";
    private static final String ISP = "isp";

    /**
     * Connection-type strings written into DefaultWanInfoEntityModel and compared with the
     * detected connection type in wanIsConnect.
     */
    private static final String WAN_CONNECT_TYPE_PPPOE = "PPP_Routed";
    private static final String WAN_CONNECT_TYPE_IP = "IP_Routed";
    private static final String WAN_CONNECT_TYPE_STATIC = "Static";
    private static final String IPV4_TYPE_DHCP = "DHCP";

    /**
     * Shared device manager; routerCap asks it for the bound device to read its info and
     * capabilities.
     */
    HomeDeviceManager mDeviceManager = HomeDeviceManager.getInstance();

    private HwButton mNextOldRouter;

    private TextView mOldRouterTips;

    /**
     * Latest detection result, set by mWanDetectCallback or by a static-IP result;
     * returnToBackUpActivity copies its fields, so it must be set before that runs.
     */
    private DetectWanStatusEntityModel mWan;

    private HwTextView mDhcpObtain;

    private HwButton mDhcpObtainButton;

    private HwButton mPppoeConnect;

    private HwEditText mPppoePwdValue;

    private HwEditText mPppoeAcconutValue;

    private HwCheckBox mPppoeCheckBox;

    /**
     * Model received from the calling screen; it prefills the PPPoE fields and is returned,
     * updated, as the result.
     */
    private WanBackUpModel mWanBackUpModel;

    private ImageView mPppoeQue;

    private LinearLayout mOldRouterLl;

    private TextView mConnectFail;

    /**
     * Example image view, inflated once in initView and shown full screen by mExampleDialog.
     */
    private View mExampleView;

    /**
     * Created lazily on the first zoom and reused after that.
     */
    private Dialog mExampleDialog;

    /**
     * Result from the old-router learning screen; setPppoeConnectReally takes its PPPoE MAC when
     * learning succeeded.
     */
    private WanLearnConfigEntityModel mWanLearnConfigModel;

    /**
     * True when the capability area equals 1; the forget-password tip is then plain text and the
     * question icon opens no dialog.
     */
    private boolean mIsSupporGloabArea;

    /**
     * Set when learning found DHCP settings; nothing in this class sets it back to false.
     */
    private boolean mIsFromWanLearnConfigDhcp;

    /**
     * Set when learning found PPPoE settings; it makes setPppoeConnectReally turn on MAC cloning.
     */
    private boolean mIsFromWanLearnConfigPppoe;


    /**
     * Read from the "learn_result_pppoe" extra; together with DHCP learning and one-line support,
     * it makes the flow clone the MAC before connecting.
     */
    private boolean mIsWanDown;

    private boolean mIsSupportCapScore;

    private boolean mIsSupportWanLanSelfAdaption;

    private boolean mIsSupportOnelineLearn;

    private boolean mIsSupportRepeater;

    private boolean mIsSupportWifiMps;

    /**
     * When false, a connected PPPoE link counts as success without checking the HTTP status.
     */
    private boolean mIsSupportPppoeHttp;

    private int mPlgSlvCount;

    private HwTextView mStaticIpConnect;

    /**
     * Shared Entity instance through which every router request in this screen is sent.
     */
    private Entity mEntity = Entity.getIentity();

    /**
     * Assigned in initData; registerCallback and the connect methods use it, so initData must run
     * before them.
     */
    private WanDetectController mWanDetectController;

    /**
     * Only closes the dialog, logging and swallowing the exceptions that dismiss can throw once
     * the window is gone.
     */
    private DialogInterface.OnClickListener mNegativeButtonClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    LogUtil.warn(TAG, "negativeButtonClick IllegalArgumentException");
                } catch (WindowManager.BadTokenException e) {
                    LogUtil.warn(TAG, "negativeButtonClick BadTokenException");
                }
            }
        }
    };

    /**
     * Same dismiss-only behaviour as the negative button, with its own log text.
     */
    private DialogInterface.OnClickListener mPositiveButtonClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    LogUtil.warn(TAG, "positiveButtonClick IllegalArgumentException");
                } catch (WindowManager.BadTokenException e) {
                    LogUtil.warn(TAG, "positiveButtonClick WindowManager.BadTokenException");
                }
            }
        }
    };

    // 学习上级路由结果
    private EntityResponseCallback mLoopMacCallback = new EntityResponseCallback() {
        @Override
        public void onResponse(BaseEntityModel entityModel) {
            // Error code 0 means the MAC clone was applied. The controller is told about it, and
            // the DHCP flow then starts on the UI thread. Any other result closes the waiting
            // dialog and shows a timeout toast. Both branches switch to the UI thread because the
            // response may arrive on another thread.
            if (entityModel != null && entityModel.errorCode == 0) {
                mWanDetectController.setLoopMac(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setDhcpConnectPre();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialogBase();
                        ToastUtil.showShortToast(RouterBackUpWanModifyActivity.this
                                , getString(R.string.edit_double_save_timeout));
                    }
                });
                LogUtil.debug(TAG, "loopMac callback is error");
            }
        }
    };

    private OnHttpReqCallback mWanDetectCallback = new OnHttpReqCallback() {
        @Override
        public <T> void onRequestFailure(int requestId, int errorCode, T result) {
            // A failed request is reported as code -6 with type IP_Routed, whatever the request
            // was.
            authFailed(-6, WAN_CONNECT_TYPE_IP);
        }

        @Override
        public <T extends BaseEntityModel> void onRequestSuccess(int requestId, int statusCode, T entityModel) {
            LogUtil.warn(TAG, "--onRequestSuccess statusCode=", statusCode);
            // Results of other model types are ignored; in that case the buttons stay disabled and
            // the waiting dialog stays open.
            if (!(entityModel instanceof DetectWanStatusEntityModel)) {
                return;
            }
            mWan = (DetectWanStatusEntityModel) entityModel;
            // Re-enables the buttons that setDhcpConnectPre and setPppoeConnectPre disabled before
            // the request.
            mDhcpObtainButton.setEnabled(true);
            mPppoeConnect.setEnabled(true);
            dismissWaitingDialogBase();
            LogUtil.debug(TAG, "mWanDetectCallback wan info()--", RouterBackUpWanModifyActivity.this.mWan);
            // Status mapping: -1 goes to layer2Down, -2 through -6 go to authFailed with the same
            // code, and any other value, such as 0, goes on to wanIsConnect.
            if (statusCode == -1) {
                layer2Down(mWan, statusCode);
            } else if (statusCode == -2) {
                authFailed(-2, mWan.getConnectionType());
            } else if (statusCode == -3) {
                authFailed(-3, mWan.getConnectionType());
            } else if (statusCode == -4) {
                authFailed(-4, mWan.getConnectionType());
            } else if (statusCode == -5) {
                authFailed(-5, mWan.getConnectionType());
            } else if (statusCode == -6) {
                authFailed(-6, mWan.getConnectionType());
            } else {
                wanIsConnect(statusCode);
            }
        }
    };

    /**
     * wan is connect
     *
     * @param statusCode statusCode
     */
    private void wanIsConnect(int statusCode) {
        // Decides success for a non-error status. A connected link whose WAN result is "4" with
        // HTTP status 3 fails. A connected PPPoE link succeeds without an HTTP check when
        // mIsSupportPppoeHttp is false. Any other connected link succeeds only with HTTP status 2,
        // so a DHCP link with HTTP status 3 fails. A link that is not connected goes to
        // layer2Down.
        LogUtil.debug(TAG, "wanIsConnect wan.isConnected() = ", mWan.isConnected());
        if (mWan.isConnected()) {
            if (TextUtils.equals(mWan.getWanResult(), "4") && mWan.getHttpStatus() == 3) {
                authFailed(3, mWan.getConnectionType());
            } else {
                if (!mIsSupportPppoeHttp && mWan.getConnectionType().equals(WAN_CONNECT_TYPE_PPPOE)) {
                    diagSuccess();
                } else {
                    if (mWan.getHttpStatus() == 2) {
                        diagSuccess();
                    } else {
                        LogUtil.debug(TAG, "WanDetectCallback----");
                        authFailed(3, mWan.getConnectionType());
                    }
                }
            }
        } else {
            layer2Down(mWan, statusCode);
        }
    }

    private CustomAlertController.TouchImageOnClickListener mListener =
            new CustomAlertController.TouchImageOnClickListener() {
                @Override
                public void zoomImage() {
                    // Builds the full-screen dialog only on the first zoom so that the single
                    // inflated view is attached to only one dialog.
                    if (mExampleDialog == null) {
                        mExampleDialog = new Dialog(RouterBackUpWanModifyActivity.this, R.style.exampleDialog);
                        mExampleDialog.setContentView(mExampleView);
                    }
                    mExampleDialog.show();
                    // 设置view的点击事件
                    mExampleView.setOnClickListener(new View.OnClickListener() {
                        // dialog 隐藏
                        @Override
                        public void onClick(View view) {
                            // Instrumentation hooks wrap the click; tapping the enlarged image
                            // closes the dialog.
                            NBSActionInstrumentation.onClickEventEnter(view);
                            mExampleDialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            };

    @Override
    public void initView() {
        // Looks up every view and reads the caller's model; capability flags and listeners are set
        // later, in initComplete.
        setContentView(R.layout.activity_backup_wan_modify);
        mNextOldRouter = (HwButton) findViewById(R.id.cfg_wan_next_old_router);

        mOldRouterTips = (TextView) findViewById(R.id.cfg_wan_forget_pwd_tips);

        mPppoeConnect = (HwButton) findViewById(R.id.cfg_wan_pppoe_connect);

        mPppoePwdValue = (HwEditText) findViewById(R.id.cfg_wan_pppoe_pwd_value);

        mPppoeAcconutValue = (HwEditText) findViewById(R.id.cfg_wan_pppoe_account_value);

        mPppoeCheckBox = (HwCheckBox) findViewById(R.id.cfg_wan_pppoe_pwd_value_checkbox);

        mDhcpObtain = (HwTextView) findViewById(R.id.cfg_wan_dhcp_obtain);
        String obtain = getString(R.string.IDS_plugin_internet_no_dial) +
                getString(R.string.cfg_backup_type_wan_dhcp_end_str);
        // Joins two strings and drops the last character of the result; if both strings were
        // empty, substring would throw.
        mDhcpObtain.setText(obtain.substring(0, obtain.length() - 1));

        mDhcpObtainButton = (HwButton) findViewById(R.id.cfg_wan_dhcp_obtain_button);

        mPppoeQue = (ImageView) findViewById(R.id.cfg_wan_pppoe_account_que);

        mConnectFail = (TextView) findViewById(R.id.cfg_wan_error);

        mOldRouterLl = (LinearLayout) findViewById(R.id.cfg_wan_forget_account);

        mStaticIpConnect = (HwTextView) findViewById(R.id.cfg_wan_static_obtain);
        String staticIpconnect = getString(R.string.cfg_backup_type_wan_static_ip);
        // Drops the last character of the static-IP label; an empty string resource would throw
        // here.
        mStaticIpConnect.setText(staticIpconnect.substring(0, staticIpconnect.length() - 1));

        // Starts with the account section visible and the error line hidden until a detection
        // fails.
        mOldRouterLl.setVisibility(View.VISIBLE);
        mConnectFail.setVisibility(View.GONE);
        // 密码文本框不允许复制
        Utils.notAllowCopy(mPppoePwdValue);
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            // Anything other than a WanBackUpModel under this key leaves mWanBackUpModel null.
            Object intentObject = safeIntent.getSerializableExtra("backup_request_info");
            if (intentObject instanceof WanBackUpModel) {
                mWanBackUpModel = (WanBackUpModel) intentObject;
            }
        }

        // Inflated without a parent so that mExampleDialog can take it as its content view.
        mExampleView = LayoutInflater.from(this).inflate(R.layout.example_layout, null);
    }

    @Override
    public void initComplete() {
        // routerCap runs first so that synchronously read flags are set before initData picks the
        // tip text. If it falls back to routerCapFromRestful, the flags arrive later. initData
        // creates the controller that registerCallback needs.
        routerCap();
        initData();
        initListener();
        registerCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the screen from capture while the screen is in the foreground and turns that off
        // again in onPause.
        CommonLibUtils.hideScreenCapture(this, true);
    }

    @Override
    public void onPause() {
        CommonLibUtils.hideScreenCapture(this, false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "wanModify run onDestroy");
        // Unregisters the detection callback so that the shared controller no longer calls into a
        // destroyed screen.
        if (mWanDetectController != null) {
            mWanDetectController.removeCallback(mWanDetectCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen that returns no data changes nothing.
        if (data == null) {
            LogUtil.info(TAG, "onActivityResult, data is null, requestCode =", requestCode);
            return;
        }
        // Result of the old-router learning screen, started with code 14. A PPPoE success
        // (getSuccess() == 1) takes priority over a DHCP success. DHCP learning with the WAN down
        // and one-line learning supported clones the MAC first, and mLoopMacCallback then starts
        // DHCP. Otherwise DHCP starts directly, or the learned PPPoE account is filled in.
        if (requestCode == 14) {
            SafeIntent intent = new SafeIntent(data);
            Object serializableExtra = intent.getSerializableExtra("learnResult");
            if (serializableExtra instanceof WanLearnConfigEntityModel) {
                mWanLearnConfigModel = (WanLearnConfigEntityModel) serializableExtra;
            }

            mIsWanDown = intent.getBooleanExtra("learn_result_pppoe", false);
            // With no model, the return skips the flag updates, so flags from an earlier result
            // stay set.
            if (mWanLearnConfigModel == null) {
                LogUtil.debug(TAG, "wanLearnConfigModel is null!");
                return;
            }
            LogUtil.debug(TAG, "DiagnoseActivity wanLearnConfigModel = ",
                    mWanLearnConfigModel, "--isWanDown = ", mIsWanDown);
            if (mWanLearnConfigModel.getSuccess() == 1) {
                mIsFromWanLearnConfigPppoe = true;
            } else if (mWanLearnConfigModel.getSuccessDhcp() == 1) {
                mIsFromWanLearnConfigDhcp = true;
            } else {
                LogUtil.debug(TAG, "No learning results");
            }
            // Example: DHCP learned, WAN down and one-line learning supported, so the MAC clone
            // runs and the DHCP flow starts only from mLoopMacCallback.
            if (mIsFromWanLearnConfigDhcp && mIsWanDown && mIsSupportOnelineLearn) {
                showWaitingDialogBase(getResources().getString(R.string.IDS_common_connecting));
                mEntity.setMacCloneInfo(mLoopMacCallback);
            } else {
                if (mIsFromWanLearnConfigDhcp) {
                    setDhcpConnectPre();
                    LogUtil.debug(TAG, "btnNoDialing.performClick() called!");
                } else if (mIsFromWanLearnConfigPppoe) {
                    LogUtil.debug(TAG, "showLearnResultPppoe() called!");
                    // Only fills the fields; the user still has to press connect to start PPPoE.
                    showLearnResultPppoe();
                } else {
                    LogUtil.debug(TAG, "No other activity to show");
                }
            }
        } else if (requestCode == 13) {
            SafeIntent intent = new SafeIntent(data);
            Object serializableExtra = intent.getSerializableExtra("learnResult");
            if (serializableExtra instanceof WanLearnConfigEntityModel) {
                mWanLearnConfigModel = (WanLearnConfigEntityModel) serializableExtra;
            }

            mIsWanDown = intent.getBooleanExtra("learn_result_pppoe", false);
            if (mWanLearnConfigModel == null) {
                LogUtil.debug(TAG, "wanLearnConfigModel is null!");
                return;
            }
            LogUtil.debug(TAG, "DiagnoseActivity wanLearnConfigModel = ",
                    mWanLearnConfigModel, "--isWanDown = ", mIsWanDown);
            if (mWanLearnConfigModel.getSuccess() == 1) {
                mIsFromWanLearnConfigPppoe = true;
            } else if (mWanLearnConfigModel.getSuccessDhcp() == 1) {
                mIsFromWanLearnConfigDhcp = true;
            } else {
                LogUtil.debug(TAG, "No learning results");
            }
            if (mIsFromWanLearnConfigDhcp && mIsWanDown && mIsSupportOnelineLearn) {
                showWaitingDialogBase(getResources().getString(R.string.IDS_common_connecting));
                mEntity.setMacCloneInfo(mLoopMacCallback);
            } else {
                if (mIsFromWanLearnConfigDhcp) {
                    setDhcpConnectPre();
                    LogUtil.debug(TAG, "btnNoDialing.performClick() called!");
                } else if (mIsFromWanLearnConfigPppoe) {
                    LogUtil.debug(TAG, "showLearnResultPppoe() called!");
                    showLearnResultPppoe();
                } else {
                    LogUtil.debug(TAG, "No other activity to show");
                }
            }
        } else if (requestCode == 19) {
            // Result of the static-IP screen, started with code 19 from onClick.
            configStaticIpWanInfo(data);
        } else {
            LogUtil.debug(TAG, "No other requestCode");
        }
    }

    /**
     * Shows the account section and fills in the learned PPPoE user name and password.
     */
    private void showLearnResultPppoe() {
        mOldRouterLl.setVisibility(View.VISIBLE);
        mPppoeAcconutValue.setText(mWanLearnConfigModel.getPppUsername());
        mPppoePwdValue.setText(mWanLearnConfigModel.getPppCipher());
    }

    /**
     * Acts only when the static-IP screen asks for this screen to close and returns a detection
     * model. It then stores that model as mWan, forces the connection type to Static and returns
     * the result to the backup screen.
     */
    private void configStaticIpWanInfo(Intent data) {
        SafeIntent safeIntent = new SafeIntent(data);
        Object object = safeIntent.getSerializableExtra("intent_data_backup_waninfo");
        boolean isFinishCurrentActivity = safeIntent.getBooleanExtra("is_finish_current_activity", false);
        if (isFinishCurrentActivity) {
            if (object instanceof DetectWanStatusEntityModel) {
                DetectWanStatusEntityModel model = (DetectWanStatusEntityModel) object;
                LogUtil.debug(TAG, "No other activity to show");
                mWan = model;
                mWan.setConnectionType(WAN_CONNECT_TYPE_STATIC);
                returnToBackUpActivity();
            }
        }
    }

    /**
     * Uses the bound device, or the cached device info when no device is bound. The flags are read
     * directly only when the device has both capability objects. Otherwise they come
     * asynchronously from routerCapFromRestful.
     */
    private void routerCap() {
        Device device = mDeviceManager.getBindDevice();
        DeviceInfoEntityModel deviceInfoEntityModel;
        if (device == null) {
            deviceInfoEntityModel = CommonUtil.getCacheDeviceInfoModel();
        } else {
            deviceInfoEntityModel = device.getDeviceInfo();
        }
        if (deviceInfoEntityModel != null) {
            if (deviceInfoEntityModel.getOther() != null) {
                mPlgSlvCount = deviceInfoEntityModel.getOther().getPkgSlvMacList().size();
            }
        }
        if (device != null) {
            LogUtil.debug(TAG, "WanLanIsSelfAdaption device = ", device);
            GlobalModuleSwitchIoEntityModel capability = device.getDeviceCapability();
            WlanModeCapResponseEntityModel capEntity = device.getDeviceSecondCapability();
            if (capability != null && capEntity != null) {
                if (capability.isSupportWanOrLanSelfAdaption()) {
                    mIsSupportWanLanSelfAdaption = true;
                }
                // An area value of 1 selects the global-area behaviour.
                mIsSupporGloabArea = capability.getArea() == 1 ? true : false;
                if (capability.isSupportOneLineOldRouterLearn()) {
                    mIsSupportOnelineLearn = true;
                }
                mIsSupportCapScore = (capEntity.getIsSupportCapCompare() == 1) ? true : false;
                LogUtil.debug(TAG, "isSupportCapScore = ", mIsSupportCapScore);
                // A repeater-config value of 0 means unsupported; any other value means supported.
                if (capEntity.getIsSupportRepeaterConfig() == 0) {
                    mIsSupportRepeater = false;
                } else {
                    mIsSupportRepeater = true;
                }

                mIsSupportWifiMps = (capEntity.getIsSupportWifiMps() == 1) ? true : false;
                if (capability.isSupportPppoeHttpDetect()) {
                    mIsSupportPppoeHttp = true;
                }
            } else {
                routerCapFromRestful();
            }
        } else {
            routerCapFromRestful();
        }
    }

    /**
     * Asynchronous request; the flags are only ever turned on, and only on error code 0, so on
     * failure they keep their previous values. This path does not set mIsSupportWifiMps, and its
     * result may arrive after initData has already read mIsSupporGloabArea.
     */
    private void routerCapFromRestful() {
        mEntity.getGlobalModuleSwitch(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entityModel) {
                if (entityModel instanceof GlobalModuleSwitchIoEntityModel) {
                    if (entityModel.errorCode == 0) {
                        LogUtil.debug(TAG, "WanLanIsSelfAdaption capability = ", entityModel);
                        if (((GlobalModuleSwitchIoEntityModel) entityModel).isSupportWanOrLanSelfAdaption()) {
                            mIsSupportWanLanSelfAdaption = true;
                        }
                        if (((GlobalModuleSwitchIoEntityModel) entityModel).isSupportOneLineOldRouterLearn()) {
                            mIsSupportOnelineLearn = true;
                        }
                        mIsSupporGloabArea = ((GlobalModuleSwitchIoEntityModel) entityModel).getArea() == 1;
                        if (((GlobalModuleSwitchIoEntityModel) entityModel).isSupportCapScore()) {
                            mIsSupportCapScore = true;
                        }
                        LogUtil.debug(TAG, "isSupportCapScore capEntity = ", mIsSupportCapScore);
                        if (((GlobalModuleSwitchIoEntityModel) entityModel).isSupportRepeaterConfig()) {
                            mIsSupportRepeater = true;
                        }
                        if (((GlobalModuleSwitchIoEntityModel) entityModel).isSupportPppoeHttpDetect()) {
                            mIsSupportPppoeHttp = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies only non-empty values from the caller's model, so the empty layout text stays when a
     * value is missing.
     */
    private void initData() {
        if (mWanBackUpModel != null) {
            if (!TextUtils.isEmpty(mWanBackUpModel.getAccountValue())) {
                mPppoeAcconutValue.setText(mWanBackUpModel.getAccountValue());
            }
            if (!TextUtils.isEmpty(mWanBackUpModel.getAccountPwdValue())) {
                mPppoePwdValue.setText(mWanBackUpModel.getAccountPwdValue());
            }
        }
        mWanDetectController = WanDetectController.getInstance();
        // In the global area the tip is plain text; elsewhere the provider name in it becomes a
        // tappable link.
        if (mIsSupporGloabArea) {
            mOldRouterTips.setText(getString(R.string.IDS_plugin_internet_forget_password_tips_1,
                    getString(R.string.IDS_plugin_isp)));
        } else {
            jumpToIspActivity(mOldRouterTips, R.string.IDS_plugin_internet_forget_password_tips_1, ISP);
        }
    }

    /**
     * Every click is sent to onClick; the checkbox gets its own listener, which toggles password
     * visibility.
     */
    private void initListener() {
        mPppoeQue.setOnClickListener(this);
        mDhcpObtainButton.setOnClickListener(this);
        mOldRouterTips.setOnClickListener(this);
        mPppoeQue.setOnClickListener(this);

        mNextOldRouter.setOnClickListener(this);
        mPppoeCheckBox.setOnCheckedChangeListener(new ShowPwOnCheckedChangeListener());
        mPppoeConnect.setOnClickListener(this);
        mStaticIpConnect.setOnClickListener(this);
    }

    private void registerCallback() {
        mWanDetectController.registerCallback(mWanDetectCallback);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cfg_wan_pppoe_account_que) {
            // The question icon opens the provider-account dialog only outside the global area.
            if (!mIsSupporGloabArea) {
                showIsIspDialog();
            }
        } else if (id == R.id.cfg_wan_dhcp_obtain_button) {
            setDhcpConnectPre();
        } else if (id == R.id.cfg_wan_pppoe_connect) {
            setPppoeConnectPre();
        } else if (id == R.id.cfg_wan_next_old_router) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), GetNetworkConfigSubstepFromOldActivity.class.getName());
            LogUtil.debug(TAG, "isSupportWanLanSelfAdaption extra = ", mIsSupportWanLanSelfAdaption);
            // Passes WAN/LAN self-adaption and one-line learning support to the learning screen;
            // its result comes back to onActivityResult as request 14.
            intent.putExtra("wanLanSelf", mIsSupportWanLanSelfAdaption);
            intent.putExtra("onelineLearn", mIsSupportOnelineLearn);
            startActivityForResult(intent, 14);
        } else if (id == R.id.cfg_wan_static_obtain) {
            Intent intent = new Intent();
            intent.setClassName(this, RouterBackupStaticIpActivity.class.getName());
            LogUtil.info(TAG, "enter backup static ip activity ");
            // Request 19 returns to configStaticIpWanInfo.
            startActivityForResult(intent, 19);
        } else {
            LogUtil.debug(TAG, "onClick else");
        }
    }

    /**
     * Formats strId with the text chosen by type and makes that text clickable. Example: if the
     * formatted text holds the provider name at index i, the ClickLinkToIsp span covers [i, i +
     * length). An unknown type, or a name not found in the text, leaves the view untouched.
     */
    private void jumpToIspActivity(TextView tv, int strId, String type) {
        LogUtil.debug(TAG, "jumpToIspActivity type = ", type);
        // A transparent highlight keeps a tap on the link from painting a coloured background.
        tv.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        String isp;
        if (TextUtils.equals(type, ISP)) {
            isp = getString(R.string.IDS_plugin_isp);
        } else if (TextUtils.equals(type, RAY)) {
            isp = getString(R.string.IDS_plugin_internet_two_other_prompt_dhcp);
        } else {
            return;
        }

        SpannableString spanS = new SpannableString(getString(strId, isp));
        int i = spanS.toString().indexOf(isp);
        if (i < 0) {
            LogUtil.debug(TAG, "i < 0 there is no promptLinkTxt in spanS");
            return;
        }
        ClickLinkToIsp span = new ClickLinkToIsp(this, type);
        spanS.setSpan(span, i, isp.length() + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanS);
        // LinkMovementMethod delivers touches to clickable spans; without it the link would not
        // respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Writes the typed account, password and the detection fields into the caller's model, marks
     * it "finish" and returns it with result code 3. mWan and mWanBackUpModel must both be
     * non-null at this point.
     */
    private void returnToBackUpActivity() {
        Intent intent = new Intent();
        intent.setClass(RouterBackUpWanModifyActivity.this, RouterCfgBackupActivity.class);
        mWanBackUpModel.setAccountValue(mPppoeAcconutValue.getText().toString());
        mWanBackUpModel.setAccountPwdValue(mPppoePwdValue.getText().toString());
        mWanBackUpModel.setStateStatue("finish");
        mWanBackUpModel.setType(mWan.getConnectionType());
        mWanBackUpModel.setSearchingStatus(mWan.getSearchingStatus());
        mWanBackUpModel.setWanResult(mWan.getWanResult());
        mWanBackUpModel.setAccessStatus(mWan.getAccessStatus());
        mWanBackUpModel.setErrReason(mWan.getErrReason());
        mWanBackUpModel.setStringIp(mWan.getExternalIpAddress());

        intent.putExtra("backup_request_info", mWanBackUpModel);
        setResult(3, intent);
        finish();
    }

    private void diagSuccess() {
        returnToBackUpActivity();
    }

    /**
     * If access status is "Up", layer 2 works, so the failure is reported through authFailed
     * instead. Otherwise the link-down message is shown. The waiting dialog is closed in both
     * cases.
     */
    private void layer2Down(DetectWanStatusEntityModel wan, int statusCode) {
        LogUtil.debug(TAG, "layer2Down --", wan, "--statuscode = ", statusCode);
        if (wan != null && "Up".equals(wan.getAccessStatus())) {
            authFailed(statusCode, wan.getConnectionType());
        } else {
            mConnectFail.setVisibility(View.VISIBLE);
            mConnectFail.setText(R.string.cfg_backup_wan_connect_fail_down);
        }
        dismissWaitingDialogBase();
    }

    /**
     * Closes the waiting dialog and shows one generic authentication message whatever the code.
     * The code and type are only logged. The view update is posted to the UI thread because this
     * can be called from request callbacks.
     */
    private void authFailed(final int errorCode, final String connectionType) {
        dismissWaitingDialogBase();
        LogUtil.debug(TAG, "connectionType ==", connectionType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectFail.setVisibility(View.VISIBLE);
                mConnectFail.setText(R.string.IDS_plugin_internet_ppp_auth_unknown);
                LogUtil.debug(TAG, "connectionType = ", connectionType, "errorCode = ", errorCode);
            }
        });
    }

    /**
     * Hides the keyboard for whichever view has focus; does nothing when no view has focus.
     */
    private void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            Object inputMgr = getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr instanceof InputMethodManager) {
                ((InputMethodManager) inputMgr).hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Checkbox handler: checked shows the password, unchecked masks it again as a text password.
     */
    public class ShowPwOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private ShowPwOnCheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mPppoePwdValue.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPppoePwdValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    /**
     * Shows the waiting dialog, disables both connect buttons and reads the current default WAN
     * info. Only a successful DefaultWanInfoEntityModel goes on to setDhcpConnectReally.
     */
    private void setDhcpConnectPre() {
        LogUtil.debug(TAG, "setDHCPConnect start");
        showWaitingDialogBase(getResources().getString(R.string.IDS_common_connecting));
        mDhcpObtainButton.setEnabled(false);
        mPppoeConnect.setEnabled(false);
        hideSoftKeyboard();
        mEntity.getDefaultWanInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entityModel) {
                if (entityModel instanceof DefaultWanInfoEntityModel) {
                    if (entityModel.errorCode == 0) {
                        DefaultWanInfoEntityModel wanInfo = (DefaultWanInfoEntityModel) entityModel;
                        setDhcpConnectReally(wanInfo);
                    }
                }
            }
        });
    }

    /**
     * Rewrites the fetched WAN info as IP_Routed with DHCP addressing and DNS override off, then
     * saves it. After any save response, the controller starts a DHCP check whose result arrives
     * in mWanDetectCallback.
     */
    private void setDhcpConnectReally(DefaultWanInfoEntityModel wanInfo) {
        wanInfo.setConnectionType(WAN_CONNECT_TYPE_IP);
        wanInfo.setIpv4AddrType(IPV4_TYPE_DHCP);
        wanInfo.setWanType(WAN_CONNECT_TYPE_IP);
        wanInfo.setDnsOverrideAllowed(false);

        // Passes on the current mIsCipherChanged value; setPppoeConnectReally is the place in this
        // class that sets it to true.
        wanInfo.isPwdChanged = mIsCipherChanged;
        mEntity.setDefaultWanInfo(wanInfo, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entityModel) {
                mWanDetectController.getDhcpAgain();
            }
        });
    }

    private void setPppoeConnectPre() {
        // Does nothing unless both the account and the password are filled in; no message is
        // shown.
        if (TextUtils.isEmpty(mPppoeAcconutValue.getText().toString())
                || TextUtils.isEmpty(mPppoePwdValue.getText().toString())) {
            return;
        }
        showWaitingDialogBase(getResources().getString(R.string.IDS_common_connecting));
        mDhcpObtainButton.setEnabled(false);
        mPppoeConnect.setEnabled(false);
        hideSoftKeyboard();
        LogUtil.debug(TAG, "PPPOE pppconnect pre");
        mEntity.getDefaultWanInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entityModel) {
                if (entityModel instanceof DefaultWanInfoEntityModel) {
                    if (entityModel.errorCode == 0) {
                        DefaultWanInfoEntityModel wanInfo = (DefaultWanInfoEntityModel) entityModel;
                        setPppoeConnectReally(wanInfo);
                    }
                }
            }
        });
    }

    /**
     * Writes the typed account and password into the fetched WAN info as a PPP_Routed connection
     * with DNS override off. If PPPoE was learned from the old router, MAC cloning is turned on,
     * using the learned MAC when a model exists.
     */
    private void setPppoeConnectReally(DefaultWanInfoEntityModel wanInfo) {
        LogUtil.debug(TAG, "pppconnect reaaly");
        String mAccountStr = "";
        String mPwdStr = "";
        if (mPppoePwdValue != null && mPppoeAcconutValue != null) {
            mAccountStr = mPppoeAcconutValue.getText().toString();
            mPwdStr = mPppoePwdValue.getText().toString();
        }
        mIsCipherChanged = true;
        wanInfo.setUserName(mAccountStr);
        wanInfo.setPassword(mPwdStr);
        wanInfo.setConnectionType(WAN_CONNECT_TYPE_PPPOE);
        wanInfo.setWanType(WAN_CONNECT_TYPE_PPPOE);
        wanInfo.setDnsOverrideAllowed(false);
        wanInfo.isPwdChanged = mIsCipherChanged;
        if (mIsFromWanLearnConfigPppoe) {
            if (mWanLearnConfigModel != null) {
                wanInfo.setMacColone(mWanLearnConfigModel.getPppMac());
            }
            wanInfo.setMacColoneEnable(true);
            wanInfo.isPwdChanged = true;
        }
        LogUtil.debug(TAG, "PPPOE--defaultWanInfo = " + wanInfo.toString());
        mEntity.setDefaultWanInfo(wanInfo, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entityModel) {
                LogUtil.debug(TAG, "PPPOE response--", entityModel);
                // After the save responds, starts a PPPoE status check; its result arrives in
                // mWanDetectCallback.
                mWanDetectController.getWanPppoeStatus();
            }
        });
    }

    /**
     * Shows the provider-account help dialog of type RAY with a single OK button, since the
     * positive text is null. The zoom listener is registered so that tapping its example image
     * opens mExampleDialog.
     */
    private void showIsIspDialog() {
        ConfirmDialogInfo confirmDialogInfo = new ConfirmDialogInfo();
        confirmDialogInfo.setTitle(getString(R.string.IDS_plugin_isp_count_passworld));
        confirmDialogInfo.setType(RAY);
        confirmDialogInfo.setNegativeButtonMsg(getString(R.string.button_ok));
        confirmDialogInfo.setPositiveButtonMsg(null);
        confirmDialogInfo.setNegativeClick(mNegativeButtonClick);
        confirmDialogInfo.setPositiveClick(mPositiveButtonClick);
        createConfirmDialog(confirmDialogInfo);
        CustomAlertController.setOnTouchImageListener(mListener);
        showConfirmDialogBase();
    }
}
