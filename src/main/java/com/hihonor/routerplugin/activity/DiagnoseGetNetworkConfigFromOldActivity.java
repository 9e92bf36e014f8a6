/*
 * Drives a guide screen that copies WAN settings from a router used before and hands the outcome
 * back to the activity that opened it. startLearnFromOldRouter asks the router to begin learning,
 * then getWanLearnConfigResult polls every three seconds until the PPPoE or DHCP learning settles.
 * A PPPoE result is completed by fetching the encrypted password and is returned at once. A DHCP
 * result shows a success panel whose button dials DHCP with the learned MAC and waits for the WAN
 * detection callback, which either opens a Wi-Fi setup screen or returns the detection data.
 * mIsLearning blocks the back key during learning, and mStartTime times each attempt for
 * reporting.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HomeBiReportUtils;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.comp.common.ui.utils.GuideImageSetUtils;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.callback.OnHttpReqCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DetectWanStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.SensitiveInfoRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.SensitiveInfoResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.SetWanLearnConfigEntityModel;
import com.hihonor.comp.link.entity.entity.model.WanLearnConfigEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonScramInfoUtil;
import com.hihonor.comp.link.entity.utils.Utils;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.detect.WanDetectController;
import com.hihonor.routerplugin.util.CommonUtils;
import com.hihonor.routerplugin.view.MyScrollViewGuide;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * initView must bind the panels before initComplete runs, because initData and
 * startLearnFromOldRouter both use those views.
 */
@NBSInstrumented
public class DiagnoseGetNetworkConfigFromOldActivity extends GuideBaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_WAN_LEARN_CONFIG = 14;

    private static final String TAG = DiagnoseGetNetworkConfigFromOldActivity.class.getSimpleName();

    /**
     * Argument given to generateRandom for both the nonce and the salt in getPppoePassword.
     */
    private static final int RANDOM = 64;

    /**
     * Status values read from the learn result's PPPoE and DHCP success fields: 0 still running, 1
     * learned, 2 failed.
     */
    private static final int LEARNING = 0;

    private static final int LEARN_SUCCESS = 1;

    private static final int LEARN_FAILED = 2;

    /**
     * Each animation step holds one angle for DURATION ms, then the next step adds DEGREE, so a
     * full turn takes 18 steps of 150 ms, 2.7 seconds.
     */
    private static final float FROM_DEGREE = 0f;

    private static final float DEGREE = 20f;

    private static final long DURATION = 150;

    /**
     * Pivot at half the view's width and height, so the indicator turns about its own centre.
     */
    private static final float VALUE_Y = 0.5f;

    /**
     * Interval between polls of the learn result while either status is still LEARNING.
     */
    private static final long DELAY_TIME = 3000;

    /**
     * Set at every learn start, including retries; reportOldRouterLearnTime subtracts it from the
     * time of the success or failure report.
     */
    private long mStartTime;

    /**
     * Extra guide panel shown with the DHCP success panel only when the router supports one-line
     * learning.
     */
    private MyScrollViewGuide mLearnFromOldLayoutDhcpOneLine;

    // 学习到配置信息
    private RelativeLayout mLearnFromOldLayoutDhcpSuccess;



    // 学习失败显示控件
    private RelativeLayout mLearnFromOldLayoutFailed;

    private Entity mEntity = Entity.getIentity();

    private HwImageView mLearnFromOldRouterImageView;

    private LinearLayout mLearningFromOldLayout;

    /**
     * True from startLearnFromOldRouter until a result panel is shown or the activity returns;
     * while true the back key is ignored.
     */
    private boolean mIsLearning = false;

    private HwProgressBar mLearnFromOldRouterWaitingImageView;

    private WanDetectController mDetectController;

    /**
     * Kept from getWanInfo so that mLoopMacCallback, which fires later, can dial with the same
     * object.
     */
    private DefaultWanInfoEntityModel mDefaultWanInfo;

    /**
     * Latest polled learn result; it supplies the DHCP MAC for dialing, receives the PPPoE cipher,
     * and is returned to the caller under "learnResult".
     */
    private WanLearnConfigEntityModel mWanLearnConfigModel;

    /**
     * Capability flag read once in initData; it stays false when there is no cached device info or
     * home capability.
     */
    private boolean mIsSupportOneLine;



    private boolean mIsSupportPppoeHttp;

    /**
     * Receives the outcome of the getDhcpAgain call made after startDial; registered in initData
     * and removed in onDestroy.
     */
    private OnHttpReqCallback mWanDetectCallback = new OnHttpReqCallback() {


        // Any detection failure returns to the caller with only the learn result.
        @Override
        public <T> void onRequestFailure(int controlId, int resultCode, T t) {
            returnToDiagnoseActivity();
        }

        @Override
        public <T extends BaseEntityModel> void onRequestSuccess(int controlId,
            int resultCode, T t) {
            // Closes the connecting dialog opened by startInternetDetect before any branch runs.
            dismissWaitingDialogBase();
            if (t instanceof DetectWanStatusEntityModel) {
                DetectWanStatusEntityModel detectWanStatus = (DetectWanStatusEntityModel) t;
                LogUtil.info(TAG, "statusCode: ", resultCode, " controlId: ", controlId);
                //根据接口返回的结果跳转到不同的界面，检测成功界面和手动拨号界面
                if (detectWanStatus.isConnected()) {

                    // 不支持pppoe+http检测时连接类型为pppoe即成功，否则需要http检测成功
                    if ((!mIsSupportPppoeHttp && "PPP_Routed".equals(detectWanStatus.getConnectionType()))
                        || detectWanStatus.getHttpStatus() == 2) {
                        // Example: without PPPoE+HTTP support, a connected "PPP_Routed" result
                        // with httpStatus 0 counts as success; with that support the same result
                        // goes back to the caller unless httpStatus is 2.
                        dialSuccess();
                    } else {
                        // A connection that is up but unconfirmed and one that is down both end
                        // here, so the caller receives the detection status, code and id.
                        backToDiagnoseActivity(controlId, resultCode, detectWanStatus);
                    }
                } else {
                    backToDiagnoseActivity(controlId, resultCode, detectWanStatus);
                }
            } else {
                LogUtil.info(TAG, "mWanDetectCallback response error");
                returnToDiagnoseActivity();
            }
        }
    };

    /**
     * MAC环回的回调
     */
    private EntityResponseCallback mLoopMacCallback = new EntityResponseCallback() {


        // Only errorCode 0 marks the loop MAC on the detection controller and goes on to dial with
        // the WAN info saved by getWanInfo; a null or failed response returns to the caller.
        @Override
        public void onResponse(BaseEntityModel model) {
            if (model != null && model.errorCode == 0) {
                mDetectController.setLoopMac(true);
                startDial(mDefaultWanInfo);
            } else {
                LogUtil.info(TAG, "loopMacCallback fail");
                returnToDiagnoseActivity();
            }
        }
    };

    /**
     * Reports each touch to the instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取学习配置信息
     */
    public void getWanLearnConfigResult() {
        // Each call issues one request; there is no loop, because the callback either settles the
        // result or schedules another call of this method DELAY_TIME later.
        mEntity.getWanLearnConfig(new EntityResponseCallback() {


            @Override
            public void onResponse(final BaseEntityModel model) {

                // A response of any other type ends the polling without changing the panel.
                if (!(model instanceof WanLearnConfigEntityModel)) {
                    return;
                }
                mWanLearnConfigModel = (WanLearnConfigEntityModel) model;

                // PPPoE is checked first, so when both statuses are LEARN_SUCCESS the PPPoE path
                // wins and the DHCP panel is never shown.
                if (mWanLearnConfigModel.getSuccess() == LEARN_SUCCESS) {
                    LogUtil.debug(TAG, "learn pppoe success,start to get password");

                    // The PPPoE password is not part of this result; it is fetched separately, and
                    // the activity returns only after it arrives.
                    getPppoePassword();
                    reportGuideEvent("key_guide_old_router_learn_success");
                } else if (mWanLearnConfigModel.getSuccessDhcp() == LEARN_SUCCESS) {
                    LogUtil.debug(TAG, "learn dhcp success");
                    if (!mIsSupportOneLine) {
                        showlearnSuccessDhcp();
                    } else {
                        showLearnDhcpView();
                    }
                    reportGuideEvent("key_guide_old_router_learn_success");
                } else if (mWanLearnConfigModel.getSuccess() == LEARN_FAILED
                    && mWanLearnConfigModel.getSuccessDhcp() == LEARN_FAILED) {
                    // Failure needs both statuses at LEARN_FAILED; for example PPPoE 2 with DHCP 0
                    // falls through to the final branch and keeps polling.
                    LogUtil.warn(TAG, "getWanLearnConfigResult learn failed");
                    showLearnFailed();
                    reportGuideEvent("key_guide_old_router_learn_fail");
                } else if (mWanLearnConfigModel.getSuccess() != LEARNING
                    && mWanLearnConfigModel.getSuccessDhcp() != LEARNING) {
                    // Reached when neither status is 0 and the earlier checks missed, for example
                    // PPPoE 2 with DHCP 3; polling stops here and the learning panel stays shown.
                    LogUtil.info(TAG, "learn result is nothing");
                } else {

                    // At least one status is still LEARNING, so the same query is repeated after
                    // three seconds.
                    Handler mHandler = new Handler();
                    Runnable getWanLearnConfig =
                        new Runnable() {
                            public void run() {
                                getWanLearnConfigResult();
                            }
                        };
                    mHandler.postDelayed(getWanLearnConfig, DELAY_TIME);
                }
            }
        });
    }

    @Override
    public void initComplete() {
        // initData runs first so that the capability flags and the detection listener are ready
        // before learning starts.
        initData();
        startLearnFromOldRouter();
    }

    @Override
    public void initView() {
        super.initView();
        LogUtil.debug(TAG, "DiagnoseGetNetworkConfigFromOldActivity called!");

        setContentView(R.layout.aar_diagnose_get_network_config_from_old_layout);
        mLearnFromOldRouterImageView = findViewById(R.id.learn_from_old_router_animaition);

        mLearningFromOldLayout = findViewById(R.id.learning_from_old_layout);

        mLearnFromOldLayoutDhcpSuccess = findViewById(R.id.learn_from_old_router_success_dhcp_layout);

        mLearnFromOldLayoutFailed = findViewById(R.id.learn_from_old_router_failed_layout);

        HwTextView learn_from_old_router_failed_tips = findViewById(R.id.learn_from_old_router_failed_tips);
        // Fills the four format arguments of the tips string with 1 to 4; Locale.ENGLISH keeps
        // those numbers in ASCII digits whatever the device locale.
        learn_from_old_router_failed_tips.setText(String.format(Locale.ENGLISH,
            getString(R.string.IDS_plugin_internet_learn_net_config_faile_tips), 1, 2, 3, 4));
        mLearnFromOldRouterWaitingImageView = findViewById(R.id.progress_iv);

        mLearnFromOldLayoutDhcpOneLine = findViewById(R.id.diagnose_dhcp_guide_set);

        HwButton linearRetryButton = findViewById(R.id.retry_learn_from_old_router);
        setCenterViewWidth(linearRetryButton);
        linearRetryButton.setOnClickListener(this);

        HwButton linearSuccessButton = findViewById(R.id.learn_from_old_router_success_button);
        setCenterViewWidth(linearSuccessButton);
        linearSuccessButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The back key is swallowed while a learn attempt is running, so the user can leave only
        // once a result panel is up.
        if (!mIsLearning) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Every exit path, including the null early return, calls onClickEventExit to close the
        // instrumentation bracket opened here.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.retry_learn_from_old_router) {
            LogUtil.debug(TAG, "retry_learn_from_old_router called!");
            // Retry restarts the learn request and the polling from the beginning and resets the
            // learn timer.
            startLearnFromOldRouter();

        } else if (viewId == R.id.learn_from_old_router_success_button) {
            LogUtil.debug(TAG, "learn_from_old_router_success_button called!");
            // The success button leads to the dial and detection path, not straight back to the
            // caller.
            startInternetDetect();

        } else {
            LogUtil.info(TAG, "click nothing");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end instrumentation calls bracket super.onCreate so that the base class's
        // creation work falls inside the measurement.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in initData, so the controller no longer calls back into this
        // finished activity.
        if (mDetectController != null) {
            mDetectController.removeCallback(mWanDetectCallback);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
        NBSAppInstrumentation.activityResumeEndIns();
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

    /**
     * 返回pppo学习数据到诊断页面
     */
    public void returnToDiagnoseActivity() {
        // Serves both a completed PPPoE learn and each error on the dial path; it always sets
        // RESULT_OK and "learn_result_pppoe" to true, so RESULT_OK alone does not mean that
        // learning or dialing succeeded.
        dismissWaitingDialogBase();
        mIsLearning = false;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("learnResult", mWanLearnConfigModel);
        bundle.putBoolean("learn_result_pppoe", true);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 携带检测结果和学习数据返回诊断页面
     */
    private void backToDiagnoseActivity(int controlId, int resultCode, DetectWanStatusEntityModel detectWanStatus) {
        // Same extras as returnToDiagnoseActivity plus the detection data; it does not touch the
        // waiting dialog because the detection callback already dismissed it.
        mIsLearning = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("detectResult", detectWanStatus);
        bundle.putInt("detectCode", resultCode);
        bundle.putInt("detectId", controlId);
        bundle.putSerializable("learnResult", mWanLearnConfigModel);
        bundle.putBoolean("learn_result_pppoe", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showLearnFailed() {
        // Clears mIsLearning so that back works again, and leaves only the failure panel with its
        // retry button visible.
        mIsLearning = false;
        mLearnFromOldLayoutDhcpSuccess.setVisibility(View.GONE);
        mLearnFromOldLayoutDhcpOneLine.setVisibility(View.GONE);
        mLearningFromOldLayout.setVisibility(View.GONE);
        mLearnFromOldLayoutFailed.setVisibility(View.VISIBLE);
    }


    /**
     * dhcp 显示学习成功
     */
    public void showlearnSuccessDhcp() {
        // Plain DHCP success shows only the success panel, without the one-line guide.
        mIsLearning = false;
        mLearnFromOldLayoutDhcpSuccess.setVisibility(View.VISIBLE);
        mLearnFromOldLayoutDhcpOneLine.setVisibility(View.GONE);
        mLearningFromOldLayout.setVisibility(View.GONE);
        mLearnFromOldLayoutFailed.setVisibility(View.GONE);
    }

    /**
     * 获取pppoe密码
     */
    private void getPppoePassword() {
        // The nonce and salt are kept in locals captured by the callback, because
        // getSensitiveValue needs the same pair to recover the password from the response.
        String wifiNonce = CommonLibUtils.generateRandom(RANDOM);
        String wifiSalt = CommonLibUtils.generateRandom(RANDOM);
        SensitiveInfoRequestEntityModel requestEntityModel = CommonScramInfoUtil.getWifiScramEntityModel(wifiNonce,
            wifiSalt, "ppplearning");
        mEntity.postSensitiveInfoSettings(requestEntityModel, new EntityResponseCallback() {


            @Override
            public void onResponse(BaseEntityModel model) {
                // A null response or a non-zero errorCode shows the failure panel instead of
                // returning to the caller.
                if (null == model) {
                    LogUtil.info(TAG, "response is null");
                    showLearnFailed();
                    return;
                }
                if (model.errorCode != 0) {
                    LogUtil.debug(TAG, "postSensitiveInfoSettings errorCode != 0");
                    showLearnFailed();
                    return;
                }

                // A non-null, zero-error response of another type leaves the screen unchanged.
                if (model instanceof SensitiveInfoResponseEntityModel) {
                    SensitiveInfoResponseEntityModel entityModel = (SensitiveInfoResponseEntityModel) model;
                    // Stores the recovered password on the learn model so that it travels back in
                    // "learnResult".
                    mWanLearnConfigModel.setPppCipher(CommonScramInfoUtil.getSensitiveValue(wifiNonce, wifiSalt,
                        entityModel));
                    returnToDiagnoseActivity();
                }
            }
        });
    }


    /**
     * 检测成功之后跳转到Wi-Fi设置页面
     */
    private void dialSuccess() {
        // A missing bound device or capability returns to the caller instead of opening Wi-Fi
        // setup.
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (null == device) {
            LogUtil.info(TAG, "device null");
            returnToDiagnoseActivity();
            return;
        }
        GlobalModuleSwitchIoEntityModel global = device.getDeviceCapability();
        if (null == global) {
            LogUtil.info(TAG, "capability null");
            returnToDiagnoseActivity();
            return;
        }
        Intent intent = new Intent();
        if (global.isSupportTgpGameSwitch()) {
            LogUtil.info(TAG, "no function");
        } else {
            // Picks the fast Wi-Fi guide when Wi-Fi mode setting is supported or
            // CommonUtils.isEspecialRouterType() is true; otherwise it names the global guide by
            // its class string.
            if (isSupportWifiModeSetting() || CommonUtils.isEspecialRouterType()) {
                intent.setClassName(getPackageName(), FastGuideWifiSettingActivity.class.getName());
            } else {
                LogUtil.debug(TAG, "jump to GlobalGuideWifiSettingActivity");
                intent.setClassName(getPackageName(),
                    "com.hihonor.smarthome.hilink.activity.GlobalGuideWifiSettingActivity");
            }
        }
        // Flags passed to the Wi-Fi setup screen; "is_channel_guide" follows whether the bound
        // device is a smart device.
        intent.putExtra("is_success_key", true);
        intent.putExtra("ISFRIST", true);
        intent.putExtra("is_channel_guide", CommonUtils.isSmartDevice(device));
        intent.putExtra("device_change_flag", Utils.getDeviceChangeFlag());
        jumpActivity(this, intent, true);
    }


    /**
     * 获取本地数据库中设备信息
     *
     * @return 设备信息
     */
    private DeviceInfoEntityModel getDeviceInfo() {
        // Reads the device info JSON cached in the database; null or empty text gives null, and so
        // does a parse result of another type.
        String routerInfo = DataBaseApi.getDeviceInfo();
        if (!TextUtils.isEmpty(routerInfo)) {
            return makeResponseEntity(routerInfo);
        }
        return null;
    }

    private void getWanInfo() {


        mEntity.getDefaultWanInfo(new EntityResponseCallback() {


            @Override
            public void onResponse(BaseEntityModel model) {
                // Only a zero-error DefaultWanInfoEntityModel continues; it is saved because the
                // one-line path dials later from mLoopMacCallback.
                if ((model instanceof DefaultWanInfoEntityModel) && model.errorCode == 0) {
                    DefaultWanInfoEntityModel defaultWanInfo = (DefaultWanInfoEntityModel) model;
                    mDefaultWanInfo = defaultWanInfo;

                    if (mIsSupportOneLine) {
                        LogUtil.info(TAG, "getWanInfo isSupportOneLine");
                        // One-line routers first get MAC cloning set; dialing then happens in
                        // mLoopMacCallback, not here.
                        mEntity.setMacCloneInfo(mLoopMacCallback);
                    } else {
                        startDial(defaultWanInfo);
                    }
                } else {
                    LogUtil.info(TAG, "getWanInfo fail");
                    returnToDiagnoseActivity();
                }
            }
        });
    }



    /**
     * initData
     */
    private void initData() {

        // Stays false when there is no cached device info or home capability.
        boolean isSupportWanOrLanSelfAdaption = false;
        DeviceInfoEntityModel routerInfo = getDeviceInfo();
        if (routerInfo != null && routerInfo.getHomeCap() != null) {
            LogUtil.debug(TAG, "initData routerInfo.getHomeCap()");
            isSupportWanOrLanSelfAdaption = routerInfo.getHomeCap().isSupportWanOrLanSelfAdaption();
            // These flags are only ever set to true here and are never cleared.
            if (routerInfo.getHomeCap().isSupportOneLineOldRouterLearn()) {
                mIsSupportOneLine = true;
            }
            if (routerInfo.getHomeCap().isSupportPppoeHttpDetect()) {
                mIsSupportPppoeHttp = true;
            }
        }

        // Guide image choice: the custom device name first, then the friendly name, otherwise the
        // bundled default drawable.
        if (routerInfo != null && routerInfo.getCustInfo() != null
            && routerInfo.getCustInfo().getCustDeviceName() != null) {
            GuideImageSetUtils.setRouterGuideImage(mLearnFromOldRouterImageView, routerInfo.getSmartDevProdId(),
                routerInfo.getCustInfo().getCustDeviceName(), "OLDROUTER_LEARING");
        } else if (routerInfo != null && routerInfo.getFriendlyName() != null) {
            GuideImageSetUtils.setRouterGuideImage(mLearnFromOldRouterImageView, routerInfo.getSmartDevProdId(),
                routerInfo.getFriendlyName(), "OLDROUTER_LEARING");
        } else {
            ImageLoader.setImageResource(mLearnFromOldRouterImageView,
                R.drawable.learn_router_config_success_failure_process);
        }
        mDetectController = WanDetectController.getInstance();
        // Passes the WAN/LAN adaption flag to the controller and registers the detection listener
        // that onDestroy removes.
        mDetectController.setWanLanAdapter(isSupportWanOrLanSelfAdaption);
        mDetectController.registerCallback(mWanDetectCallback);
    }

    /**
     * json转对象
     *
     * @param responseStr json
     * @return 对象
     */
    private DeviceInfoEntityModel makeResponseEntity(String responseStr) {
        BaseEntityModel response = new DeviceInfoBuilder().makeResponseEntity(responseStr);
        if (response instanceof DeviceInfoEntityModel) {
            return (DeviceInfoEntityModel) response;
        }
        return null;
    }

    /**
     * 弧形动画
     */
    private void rotateAnima(final float fromDegree) {
        // Start and end angles are equal, so each step is a still frame at one angle; setFillAfter
        // keeps that frame after the step ends, and onAnimationEnd starts the next step 20 degrees
        // further (0, 20, 40 and so on), giving a stepped rotation.
        RotateAnimation animation = new RotateAnimation(fromDegree, fromDegree,
            Animation.RELATIVE_TO_SELF, VALUE_Y, Animation.RELATIVE_TO_SELF, VALUE_Y);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each step starts the next one, so the rotation has no end angle and keeps going.
                rotateAnima(fromDegree + DEGREE);

            }
        });
        mLearnFromOldRouterWaitingImageView.startAnimation(animation);
    }

    private void showLearnDhcpView() {
        // One-line DHCP success shows the success panel together with the one-line guide panel.
        mIsLearning = false;
        mLearnFromOldLayoutDhcpSuccess.setVisibility(View.VISIBLE);
        mLearnFromOldLayoutDhcpOneLine.setVisibility(View.VISIBLE);
        mLearningFromOldLayout.setVisibility(View.GONE);
        mLearnFromOldLayoutFailed.setVisibility(View.GONE);
    }

    private void reportGuideEvent(String key) {
        LogUtil.info(TAG, "reportGuideEvent :", key);

        LinkedHashMap<String, String> map = new LinkedHashMap<>(8);
        // An unknown key still sends an event, with an empty map.
        if ("key_guide_old_router_learn_success".equals(key)) {
            map.put(key, "success");
        } else if ("key_guide_old_router_learn_fail".equals(key)) {
            map.put(key, "fail");
        } else {
            LogUtil.info(TAG, "not match");
        }
        HomeBiReportUtils.getInstance().otherFunctionOnEvent(this, "key_guide", map);
        // Each result report is followed by a separate elapsed-time event.
        reportOldRouterLearnTime();
    }





    private void reportOldRouterLearnTime() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>(8);
        // Elapsed time since the latest learn start; for example, a start at 10,000 ms and a
        // report at 25,500 ms sends "15500".
        map.put("key_guide_old_router_learn_time",
            Long.toString(System.currentTimeMillis() - mStartTime));

        HomeBiReportUtils.getInstance().otherFunctionOnEvent(this, "key_guide", map);
    }

    /**
     * 开始学习旧版路由器
     */
    public void startLearnFromOldRouter() {
        // Resets the timer and shows only the learning panel with the stepped spinner before the
        // request is sent.
        mStartTime = System.currentTimeMillis();
        mIsLearning = true;
        mLearnFromOldLayoutDhcpSuccess.setVisibility(View.GONE);
        mLearnFromOldLayoutDhcpOneLine.setVisibility(View.GONE);
        mLearnFromOldLayoutFailed.setVisibility(View.GONE);
        mLearningFromOldLayout.setVisibility(View.VISIBLE);
        rotateAnima(FROM_DEGREE);
        // Only a SetWanLearnConfigEntityModel with errCode 0 starts polling; a non-zero code shows
        // the failure panel, and any other type leaves the learning panel up.
        mEntity.setWanLearnConfig(new EntityResponseCallback() {


            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (baseEntityModel instanceof SetWanLearnConfigEntityModel) {
                    SetWanLearnConfigEntityModel result = (SetWanLearnConfigEntityModel) baseEntityModel;
                    if (result.getErrCode() == 0) {
                        getWanLearnConfigResult();
                    } else {
                        showLearnFailed();
                    }
                }
            }
        });
    }

    private void startDial(DefaultWanInfoEntityModel defaultWanInfo) {
        if(defaultWanInfo == null){
            returnToDiagnoseActivity();
            return;
        }
        LogUtil.info(TAG, "startDial");
        // Forces a DHCP dial: IP routing, DHCP addressing and no DNS override, cloning the MAC
        // learned from the old router.
        defaultWanInfo.setConnectionType("IP_Routed");
        defaultWanInfo.setIpv4AddrType("DHCP");
        defaultWanInfo.setDnsOverrideAllowed(false);

        //拨号时将标志位传入
        defaultWanInfo.isPwdChanged = mIsCipherChanged;


        // mWanLearnConfigModel is already set here, because this path is reached only after a
        // polled DHCP learn result showed the success panel.
        defaultWanInfo.setMacColone(mWanLearnConfigModel.getDhcpMac());
        defaultWanInfo.setMacColoneEnable(true);

        mEntity.setDefaultWanInfo(defaultWanInfo, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                // Detection restarts whatever the response to the WAN settings request, and its
                // result comes back through mWanDetectCallback.
                mDetectController.getDhcpAgain();
            }
        });
    }

    private void startInternetDetect() {
        // Opens the connecting dialog, which mWanDetectCallback or returnToDiagnoseActivity
        // closes, then reads the current WAN info to dial with.
        showWaitingDialogBase(getResources().getString(R.string.IDS_common_connecting));

        getWanInfo();
    }

}
