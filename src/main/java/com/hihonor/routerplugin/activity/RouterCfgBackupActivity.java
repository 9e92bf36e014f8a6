/*
 * Runs a router setup screen that shows backed-up settings as four stacked items: internet (WAN),
 * Wi-Fi, login security and more settings. Each item is revealed by a spinner stage and then
 * filled from the router's status response. initComplete starts an endless WAN spinner, and each
 * later start*CheckAnim method marks the previous item finished and the current one checking.
 * Those two flag sets decide what each config*State method shows. handleBackupUpdateResult polls
 * status through mLoopStateHandler, stores each good reply in mActivityAid and calls
 * loopBackUpState, which re-renders every item from mActivityAid's models. Once
 * startCipherBounceAnim(activity, message) sets mIsShowModifyButton, modify buttons, password eyes
 * and bounce hints appear, and dialogs and activity results write edits back through mActivityAid.
 */
package com.hihonor.routerplugin.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HomeBiReportUtils;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.lib.utils.WiFiConnectManager;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgStatusModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.dialog.DetectHttpDialog;
import com.hihonor.routerplugin.dialog.RouterCfgBackupLoginCipherModifyDialog;
import com.hihonor.routerplugin.dialog.RouterCfgBackupMoreSettingDialog;
import com.hihonor.routerplugin.dialog.RouterCfgBackupWifiInfoModifyDialog;
import com.hihonor.routerplugin.model.BackupMoreSettingModel;
import com.hihonor.routerplugin.model.BaseBackUpModel;
import com.hihonor.routerplugin.model.CommonDataItem;
import com.hihonor.routerplugin.model.SecureBackUpModel;
import com.hihonor.routerplugin.model.WanBackUpModel;
import com.hihonor.routerplugin.model.WifiBackUpModel;
import com.hihonor.routerplugin.util.WifiUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

/*
 * 备份配置
 * CompoundButton 一般用于设置项里面，表明设置的状态,类似开关功能<br>
 * HwCheckBox是继承于CompoundButton类的。<br>
 */
@NBSInstrumented
public class RouterCfgBackupActivity extends HiLinkBaseActivity implements View.OnClickListener {
    /**
     * arg1 codes carried by MESSAGE_ANIM messages posted to mLoopStateHandler. WAN, WIFI, SECURE
     * and MORE_SETTING take 0 to 3, the same values startOtherAnimations puts in arg1 for
     * backup-list positions 1 and up. REFRESH_ITEM, TERMINATE_ANIM and STOP_SHOW_CIPHER are posted
     * by sendRefreshMessage, sendTerminateMessage and sendCipherStopShowMessage.
     */
    static final int ANIM_MORE_SETTING = 3;

    static final int ANIM_REFRESH_ITEM = 5;

    static final int ANIM_SECURE = 2;

    static final int ANIM_STOP_SHOW_CIPHER = 7;

    static final int ANIM_TERMINATE_ANIM = 6;

    static final int ANIM_WAN = 0;

    static final int ANIM_WIFI = 1;

    /**
     * The 'what' of every animation message. ANIMATION_HANDLER_MESSAGE has the same value 1000, so
     * the message built in startMoreSettingCheckAnim shares this 'what' with the ones from the
     * send*Message helpers.
     */
    static final int MESSAGE_ANIM = 1000;

    /**
     * Repeat count for getAnimation. Four repeats mean five runs of ANIMATION_DURATION_TIME (200
     * ms), so each stage spinner lasts 1000 ms, the same as ANIMATION_TIME_OFFSET.
     */
    private static final int ANIMATION_DURATION_COUNT = 4;

    private static final int ANIMATION_DURATION_TIME = 200;

    private static final int ANIMATION_HANDLER_MESSAGE = 1000;

    /**
     * Pivot fraction used with pivot type 1 (relative to self), which puts the rotation centre in
     * the middle of the spinning icon.
     */
    private static final float ANIMATION_PIVOT_VALUE = 0.5f;

    // 旋转动画偏移量
    private static final int ANIMATION_ROTATE_OFFSET = -360;

    private static final int ANIMATION_ROTATE_START = 0;

    /**
     * First backup-list index that startOtherAnimations schedules. Index 0 is never posted; the
     * WAN spinner is instead cancelled at the top of that method.
     */
    private static final int ANIMATION_START_ITEM_OFFSET = 1;

    /**
     * Stagger between scheduled items: item i is posted after (i - 1) * 1000 ms, so item 1 goes at
     * once and item 3 after 2000 ms.
     */
    private static final int ANIMATION_TIME_OFFSET = 1000;

    // 动画持续时间
    private static final int BOUNCE_ANIM_DURATION = 1200;

    // 动画最大高度
    private static final float BOUNCE_ANIM_MAX_HEIGHT = 30f;

    // 动画最低点高度
    private static final float BOUNCE_ANIM_MIN_HEIGHT = 15f;

    // 动画属性
    private static final String BOUNCE_ANIM_PROPERTY = "translationY";

    /**
     * How long, in ms, revealed passwords stay shown before the ANIM_STOP_SHOW_CIPHER message is
     * delivered.
     */
    private static final int CIPHER_SHOW_TIME = 5000;

    // 同步失败状态值
    private static final String CONFIG_SYNC_FAILURE = "secureerror";

    // 同步成功状态值
    private static final String CONFIG_SYNC_FINISH = "securefinish";

    // 同步中状态值
    private static final String CONFIG_SYNC_IN_PROGRESS = "inprogress";

    // 未开始同步状态值
    private static final String CONFIG_SYNC_NOT_START = "nostart";

    /**
     * Fixed mask shown in place of any non-empty password. Its length never reflects the real
     * password length.
     */
    private static final String FORMAT_STRING = "********";

    /**
     * Access status compared case-insensitively in configWanButtonOrOtherSetting. On a WAN error,
     * a status of Up sends the item to handleWanErrorInfo; any other value, null included, sends
     * it to handleWanDown.
     */
    private static final String GET_ACCESS_STATUS = "Up";

    /**
     * Error reason that, together with type PPP_Routed, selects the PPPoE failure text in
     * handleWanErrorInfo. Any other reason on PPP_Routed matches no branch there.
     */
    private static final String GET_ERROR_REASON = "ErrAuthFail";

    private static final String GET_WAN_TYPE_PPP = "PPP_Routed";

    private static final String GET_WAN_TYPE_STATIC = "Static";

    /**
     * 'what' of the status-poll message that handleBackupUpdateResult posts, and removes once
     * polling ends.
     */
    private static final int HANDLER_MESSAGE = 1;

    /**
     * Upper bound compared against mLoopCount. Once mLoopCount reaches 12, the poll stops
     * rescheduling and the remaining items are animated.
     */
    private static final int LOOP_COUNT = 12;

    /**
     * Result codes matched in onActivityResult, each paired with the model type expected in the
     * BACKUP_REQUEST_INFO extra: 3 is WAN, 4 Wi-Fi, 5 login and 6 more settings.
     */
    public static final int RETURN_RESULT_CODE_LOGIN = 5;

    public static final int RETURN_RESULT_CODE_MORE_SETTING = 6;

    public static final int RETURN_RESULT_CODE_WAN = 3;

    public static final int RETURN_RESULT_CODE_WIFI = 4;

    /**
     * Delay in ms before the next status-poll message is delivered.
     */
    private static final int SEND_MESSAGE_DELAY = 1500;

    /**
     * 登录密码眼睛图标显示
     */
    private static final int SHOW_CIPHER = 8;

    private static final String TAG = "RouterCfgBackupActivity";

    private static final int WIDTH_PX_VALUE = 3300;

    // wan备份
    public static final String WAN_BACKUP = "wan_backup";

    // 启动活动时返回结果
    public static final String BACKUP_REQUEST_INFO = "backup_request_info";

    public static final String BACKUP_REQUEST_WIFI_INFO = "backup_request_wifi_info";

    public static final String BACKUP_REQUEST_GUIDE_WIFI_SETTING = "backup_request_guide_wifi_setting";

    public static final String BACKUP_REQUEST_IPV6 = "backup_request_ipv6";

    public static final String REQUEST_ROUTER_INFO = "request_router_info";

    // 无线备份
    public static final String WIFI_BACKUP = "wifi_backup";

    // ipv6配置
    public static final String IPV6_BACKUP = "ipv6_backup";

    /**
     * FINISH and ERROR are matched with contains rather than equals. Compound states such as
     * securefinish and secureerror therefore count as finish and error in every badge check.
     */
    public static final String FINISH = "finish";

    public static final String ERROR = "error";

    public static final String IN_PROGRESS = "inprogress";

    public static final String NO_START = "nostart";

    // 安全中心备份
    public static final String SECURE_BACKUP = "secure_backup";

    public static final String ROUTER_CFG_FINISH_WIFI_MODEL = "is_from_backup_wifi_model";

    public static final String ROUTER_CFG_FINISH_SECURE_MODEL = "is_from_backup_secure_model";

    public static final String ROUTER_CFG_FINISH_IS_FROM_BACKUP = "is_from_backup";

    public static final String ROUTER_CFG_FINISH_IS_SUPPORT_5G_WIFI = "is_from_backup_support_5g_wifi";

    /**
     * Holds the backup models and router calls behind this screen. It is created first in
     * initView, and the config, dialog and listener methods read it directly without a null check.
     */
    RouterCfgBackupActivityAid mActivityAid;

    /**
     * Poll counter read by handleBackupUpdateResult and compared with LOOP_COUNT to decide whether
     * another poll is posted.
     */
    int mLoopCount;

    private Context mContext;

    // 是否展示更多设置执行动画
    private boolean mIsMoreSettingChecking = false;

    // 是否展示更多设置动画结束
    private boolean mIsMoreSettingCheckFinish = false;

    // 是否展示备份安全中心执行动画
    private boolean mIsSecureStatusChecking = false;

    // 是否展示安全中心动画执行完成
    private boolean mIsSecureStatusCheckFinish = false;

    /**
     * Set to true only by startCipherBounceAnim(activity, message) and back to false in onDestroy.
     * It is one of the conditions checked before any modify button, the WAN check button or a
     * password eye is shown.
     */
    private boolean mIsShowModifyButton = false;

    // 是否展示备份wan执行动画
    private boolean mIsWanStatusChecking = false;

    // 是否展示wan动画执行完成
    private boolean mIsWanStatusCheckFinish = false;

    // 是否展示备份wifi执行动画
    private boolean mIsWifiStatusChecking = false;

    // 是否展示wifi动画执行完成
    private boolean mIsWifiStatusCheckFinish = false;

    /**
     * Receives the poll and animation messages. It is created in initView, before any send* helper
     * or the poll uses it.
     */
    private LoopStateHandler mLoopStateHandler;

    /**
     * Endless bounce hint on the login password text, built by setCipherBounceAnim in
     * initSecureLayout. startCipherBounceAnim() starts it, and ShowLoginPwOnCheckedChangeListener
     * cancels it on the first toggle.
     */
    private ObjectAnimator mLoginCipherBounceAnimator;

    private HwButton mMoreSettingModifyButton;

    private HwTextView mMoreSettingDescOneDescribeText;

    private LinearLayout mMoreSettingDescOneLayout;

    private HwTextView mMoreSettingDescTwoDescribeText;

    private LinearLayout mMoreSettingDescTwoLayout;

    private HwImageView mMoreSettingLoadingIcon;

    private HwImageView mMoreSettingMainIcon;

    // 更多设置模块背景
    private View mMoreSettingSuccessLayout;

    // 更多设置模块成功图标
    private HwImageView mMoreSettingSuccessIcon;

    private HwTextView mMoreSettingTitleText;

    private HwButton mNextButton;

    private LinearLayout mNextButtonLayout;

    private HwButton mSecureModifyButton;

    private HwTextView mSecureDescOneDescribeText;

    private RelativeLayout mSecureDescOneLayout;

    // 登录密码同步状态文本
    private HwTextView mSecureDescTwoDescribeText;

    private LinearLayout mSecureDescTwoLayout;

    private HwImageView mSecureLoadingIcon;

    private HwImageView mSecureMainIcon;

    // 安全中心模块背景
    private View mSecureSuccessLayout;

    private HwTextView mSecureTitleText;

    private HwCheckBox mSecureLoginCipherEye;

    // 安全中心模块成功图标
    private HwImageView mSecureSuccessIcon;

    private HwButton mWanConnectErrorCheckButton;

    private HwTextView mWanConnectErrorInfoText;

    private RelativeLayout mWanConnectErrorLayout;

    private HwButton mWanModifyButton;

    private HwTextView mWanDescOneDescribeText;

    private LinearLayout mWanDescOneLayout;

    private HwTextView mWanDescTwoDescribeText;

    private LinearLayout mWanDescTwoLayout;

    private HwTextView mWanDescTwoTitleText;

    private HwImageView mWanLoadingIcon;

    private HwImageView mWanMainIcon;

    // 上网设置模块背景
    private View mWanSuccessLayout;

    // 上网设置模块成功图标
    private HwImageView mWanSuccessIcon;

    private HwTextView mWanTitleText;

    // 无线模块背景
    private View mWifiSuccessLayout;

    // 无线模块成功图标
    private HwImageView mWifiSuccessIcon;

    private HwButton mWifiModifyButton;

    private HwTextView mWifiTitleText;

    private HwImageView mWifiMainIcon;

    private LinearLayout mWifi2gSsidLayout;

    private ObjectAnimator mWifi2gBounceAnimator;

    private HwCheckBox mWifi2gCipherEye;

    private HwTextView mWifi2gSsidValue;

    private HwTextView mWifi2gSsidTitle;

    private View mWifi2gPwdLayout;

    private HwTextView mWifi2gPwdValue;

    private HwTextView mWifi2gPwdTitle;

    private ObjectAnimator mWifi5gBounceAnimator;

    private HwCheckBox mWifi5gCipherEye;

    private HwTextView mWifi5gSsidValue;

    private HwTextView mWifi5gSsidTitle;

    private HwTextView mWifi5gPwdValue;

    private RelativeLayout mWifi5gPwdLayout;

    private LinearLayout mWifi5gSsidLayout;

    private HwTextView mWifi5gPwdTitle;

    // 三频聚合游戏ssid布局
    private LinearLayout mWifi5g2thSsidLayout;

    private HwTextView mWifi5g2thSsidValue;

    private HwImageView mWifiLoadingIcon;

    private HwTextView mWifi5g2thSsidTitle;

    private HwTextView mWifi5g2thPwdValue;

    // 三频聚合游戏pwd布局
    private RelativeLayout mWifi5g2thPwdLayout;

    private ObjectAnimator mWifi5g2thBounceAnimator;

    private HwCheckBox mWifi5gGameCipherEye;

    private HwTextView mWifi5g2thPwdTitle;

    /**
     * Kept so showDialogHttpStatus can skip building a second dialog while this one is still
     * showing.
     */
    private DetectHttpDialog mHttpGuideDialog;

    private LinearLayout mWifi5Layout;

    private LinearLayout mWifi5Ssid5gLayout;

    private HwTextView mWifi5Ssid5gTitle;

    private HwTextView mWifi5Ssid5gValue;

    private LinearLayout mWifi5SsidLayout;

    private HwTextView mWifi5SsidTitle;

    private HwTextView mWifi5SsidValue;

    /**
     * Starts as an empty model so showLoginCipherModifyDialog can query it even when
     * getHomeCapbility finds no bound device.
     */
    private GlobalModuleSwitchIoEntityModel mCapability = new GlobalModuleSwitchIoEntityModel();

    /**
     * Fills the two more-setting rows: the Wi-Fi mode text from getWifiModeFromId, left empty when
     * the signal model is null, and the IPv6 text from getIpv6Status. The text is refreshed on
     * every call, but the rows become visible only once mIsMoreSettingCheckFinish is set.
     */
    private void configMoreSetting() {
        CommonDataItem model = this.mActivityAid.getMoreSettingModel().getSignalModel();
        String wifiStatus = "";
        if (model != null) {
            int wifiMode = model.getWifiMode();
            wifiStatus = getWifiModeFromId(wifiMode);
        }
        String ipv6Status = getIpv6Status(this.mActivityAid.getMoreSettingModel().getIpv6Enable());

        this.mMoreSettingDescOneDescribeText.setText(wifiStatus);
        this.mMoreSettingDescTwoDescribeText.setText(ipv6Status);
        if (this.mIsMoreSettingCheckFinish) {
            this.mMoreSettingDescOneLayout.setVisibility(View.VISIBLE);
            this.mMoreSettingDescTwoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-renders the more-setting item. When either the response or the more-setting model is null
     * it returns early: the spinner switch above still happens, but the badge, button and rows
     * stay as they were.
     */
    private void configMoreSettingState() {

        // 同步动画执行中
        if (this.mIsMoreSettingChecking) {
            this.mMoreSettingTitleText.setEnabled(true);

            this.mMoreSettingMainIcon.setEnabled(true);

            // Each item's checking branch hides the previous item's spinner; here that is the
            // security spinner.
            this.mSecureLoadingIcon.setVisibility(View.GONE);
        }
        if (this.mActivityAid.getResponseStatusMode() == null || this.mActivityAid.getMoreSettingModel() == null) {
            return;
        }
        // The response's Wi-Fi state is what this item stores and badges on. No separate
        // more-setting state is read here.
        String secureState = this.mActivityAid.getResponseStatusMode().getWifiState();
        this.mActivityAid.getMoreSettingModel().setStateStatue(secureState);
        setMoreSettingSuccessIcon(secureState);

        setMoreSettingModifyButton();
        configMoreSetting();
    }

    /**
     * Re-renders the security item from the response's secure state. It needs a non-null response
     * and secure model, because both are dereferenced directly before any check.
     */
    private void configSecureState() {
        String secureState = this.mActivityAid.getResponseStatusMode().getSecureState();
        this.mActivityAid.getSecureModel().setStateStatue(secureState);

        // 同步动画执行中
        if (this.mIsSecureStatusChecking) {
            this.mSecureTitleText.setEnabled(true);

            this.mSecureMainIcon.setEnabled(true);

            this.mWifiLoadingIcon.setVisibility(View.GONE);
        }

        // 配置登录密码同步状态
        if (TextUtils.equals(secureState, CONFIG_SYNC_FAILURE)) {
            this.mActivityAid.getSecureModel()
                .setChildPtotect(getString(R.string.cfg_backup_sync_fail));
        } else if (TextUtils.equals(secureState, CONFIG_SYNC_FINISH)) {
            this.mActivityAid.getSecureModel()
                .setChildPtotect(getString(R.string.cfg_backup_sync_success));
        } else if ((TextUtils.equals(secureState, CONFIG_SYNC_IN_PROGRESS))
            || (TextUtils.equals(secureState, CONFIG_SYNC_NOT_START))) {
            this.mActivityAid.getSecureModel()
                .setChildPtotect(getString(R.string.cfg_backup_sync_doing));
        } else {
            LogUtil.warn(TAG, "configSecureState sync unknown");
        }
        // Badge rules shared by all four items. An error or finish state shows the exclamation or
        // tick badge only after the item's check has finished, while an empty state shows the
        // exclamation badge at once. Any other non-empty state, or one seen before the check
        // finishes, leaves the badge unchanged.
        if ((!TextUtils.isEmpty(secureState)) && (secureState.contains(ERROR))
            && (this.mIsSecureStatusCheckFinish)) {
            this.mSecureSuccessLayout.setVisibility(View.VISIBLE);
            this.mSecureSuccessIcon.setImageResource(R.drawable.ic_hnlife_exclamation_filled);
            this.mSecureSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_error_bg);
        } else if ((!TextUtils.isEmpty(secureState)) && (secureState.contains(FINISH))
            && (this.mIsSecureStatusCheckFinish)) {
            this.mSecureSuccessLayout.setVisibility(View.VISIBLE);
            this.mSecureSuccessIcon.setImageResource(R.drawable.cfg_icon_back_up_right);
            this.mSecureSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_right_bg);
        } else if (TextUtils.isEmpty(secureState)) {
            this.mSecureSuccessLayout.setVisibility(View.VISIBLE);
            this.mSecureSuccessIcon.setImageResource(R.drawable.ic_hnlife_exclamation_filled);
            this.mSecureSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_error_bg);
        } else {
            LogUtil.warn(TAG, "configSecureState state is not match");
        }
        // Shown only when modifying is enabled and this item has started checking; otherwise it is
        // hidden on every re-render.
        if (this.mIsShowModifyButton && this.mIsSecureStatusChecking) {
            this.mSecureModifyButton.setVisibility(View.VISIBLE);
        } else {
            this.mSecureModifyButton.setVisibility(View.GONE);
        }

        // This runs before getCipherValue below. getCipherValue sets the eye visible or gone again
        // depending on whether the password is empty, so its setting is the one that stays.
        updateSecureStateCipherEyeStatus();
        if (this.mIsSecureStatusCheckFinish) {
            this.mSecureDescOneLayout.setVisibility(View.VISIBLE);
            this.mSecureDescTwoLayout.setVisibility(View.VISIBLE);
        }

        // getCipherValue returns either the mask or an empty-password prompt, never the plain
        // password. The eye listener swaps in the plain text when toggled.
        this.mSecureDescOneDescribeText.setText(getCipherValue(this.mActivityAid.getSecureModel()
            .getLoginPwd(), this.mSecureDescOneDescribeText, this.mSecureLoginCipherEye));
        this.mSecureDescTwoDescribeText.setText(this.mActivityAid.getSecureModel().getChildProtect());
    }

    /**
     * 配置wan按钮以及配置的信息
     */
    private void configWanButtonOrOtherSetting() {
        // Reads the state that configWanState has already copied into the WAN model, so it must
        // run after that copy. An empty state leaves the error row and the buttons untouched.
        String wanStateStatus = this.mActivityAid.getWanModel().getStateStatue();
        if (!TextUtils.isEmpty(wanStateStatus)) {
            if ((wanStateStatus.contains(ERROR)) && (this.mIsWanStatusCheckFinish)) {
                this.mWanConnectErrorLayout.setVisibility(View.VISIBLE);
                if (this.mIsShowModifyButton) {
                    this.mWanModifyButton.setVisibility(View.VISIBLE);
                }
                if (!GET_ACCESS_STATUS.equalsIgnoreCase(this.mActivityAid.getWanModel()
                    .getAccessStatus())) {
                    handleWanDown();
                } else {
                    handleWanErrorInfo();
                }
            } else if (wanStateStatus.contains(FINISH)) {
                this.mWanConnectErrorLayout.setVisibility(View.GONE);
                this.mWanModifyButton.setText(
                    App.getAppContext().getString(R.string.cfg_backup_wifi_secure_modify));
            } else {
                LogUtil.warn(TAG, "Can not config WanStatus");
            }
        }
    }

    /**
     * Shows the compatibility SSIDs, each passed through extendWifi5Ssid. When getCanConfigDbho()
     * is false, the getSsid and getSsid5G names appear on separate rows with band-specific titles.
     * When it is true, only the first row stays, under a generic title, and the second row is
     * hidden.
     */
    private void configWifi5Ssid() {
        if (!this.mActivityAid.getWifiModel().getCanConfigDbho()) {
            this.mWifi5SsidValue.setText(
                this.mActivityAid.extendWifi5Ssid(this.mActivityAid.getWifiModel().getSsid()));
            this.mWifi5Ssid5gValue.setText(
                this.mActivityAid.extendWifi5Ssid(this.mActivityAid.getWifiModel().getSsid5G()));
            this.mWifi5SsidTitle.setText(R.string.wifi5_compatibility_name_pre_2g);
            this.mWifi5Ssid5gTitle.setText(R.string.wifi5_compatibility_name_pre_5g);
            this.mWifi5Ssid5gLayout.setVisibility(View.VISIBLE);
        } else {
            this.mWifi5Ssid5gLayout.setVisibility(View.GONE);
            this.mWifi5SsidValue.setText(
                this.mActivityAid.extendWifi5Ssid(this.mActivityAid.getWifiModel().getSsid()));
            this.mWifi5SsidTitle.setText(R.string.wifi5_compatibility_name_pre);
        }
    }

    /**
     * Re-renders the Wi-Fi item and needs a non-null response. It stores the response's Wi-Fi
     * state in the Wi-Fi model and applies the shared badge rules. Once the check has finished it
     * also fills the first SSID and password rows. setThreeBandInfo and setWifi5Layout then adjust
     * the extra band rows and the compatibility block using the same flags.
     */
    private void configWifiState() {
        String wifiStatus = this.mActivityAid.getResponseStatusMode().getWifiState();
        this.mActivityAid.getWifiModel().setStateStatue(wifiStatus);

        // 同步动画执行中
        if (this.mIsWifiStatusChecking) {
            this.mWifiTitleText.setEnabled(true);

            this.mWifiMainIcon.setEnabled(true);

            this.mWanLoadingIcon.setVisibility(View.GONE);
        }

        // 错误
        if ((!TextUtils.isEmpty(wifiStatus)) && (wifiStatus.contains(ERROR))
            && (this.mIsWifiStatusCheckFinish)) {
            this.mWifiSuccessLayout.setVisibility(View.VISIBLE);
            this.mWifiSuccessIcon.setImageResource(R.drawable.ic_hnlife_exclamation_filled);
            this.mWifiSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_error_bg);
            // 成功
        } else if ((!TextUtils.isEmpty(wifiStatus)) && (wifiStatus.contains(FINISH))
            && (this.mIsWifiStatusCheckFinish)) {
            this.mWifiSuccessLayout.setVisibility(View.VISIBLE);
            this.mWifiSuccessIcon.setImageResource(R.drawable.cfg_icon_back_up_right);
            this.mWifiSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_right_bg);
            // 默认
        } else if (TextUtils.isEmpty(wifiStatus)) {
            this.mWifiSuccessLayout.setVisibility(View.VISIBLE);
            this.mWifiSuccessIcon.setImageResource(R.drawable.ic_hnlife_exclamation_filled);
            this.mWifiSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_error_bg);
        } else {
            LogUtil.warn(TAG, "getWifiState state is not match");
        }
        // This button follows the finish flag, not the checking flag. mIsWifiStatusCheckFinish is
        // set in startSecureCheckAnim, so the button can appear only after that stage has begun.
        if (this.mIsShowModifyButton && this.mIsWifiStatusCheckFinish) {
            this.mWifiModifyButton.setVisibility(View.VISIBLE);
        } else {
            this.mWifiModifyButton.setVisibility(View.GONE);
        }
        if (this.mIsWifiStatusCheckFinish) {
            this.mWifi2gSsidLayout.setVisibility(View.VISIBLE);
            this.mWifi2gPwdLayout.setVisibility(View.VISIBLE);
            this.mWifi2gSsidValue.setText(this.mActivityAid.getWifiModel().getSsid());
            this.mWifi2gPwdValue.setText(getCipherValue(this.mActivityAid.getWifiModel().getPwd(),
                this.mWifi2gPwdValue, this.mWifi2gCipherEye));
            // Overrides the visibility that getCipherValue just set: the eye needs both modifying
            // enabled and a non-empty password.
            if (this.mIsShowModifyButton && (!TextUtils.isEmpty(this.mActivityAid.getWifiModel()
                .getPwd()))) {
                this.mWifi2gCipherEye.setVisibility(View.VISIBLE);
            } else {
                this.mWifi2gCipherEye.setVisibility(View.GONE);
            }
        }
        setThreeBandInfo();
        setWifi5Layout();
    }

    /**
     * Masks the login password. An empty or null value gives an empty string rather than the mask,
     * so nothing is shown for a missing password.
     */
    private String formatStringValue(String str) {
        return (TextUtils.isEmpty(str)) ? "" : FORMAT_STRING;
    }

    /**
     * Builds a one-shot stage spinner: a full counter-clockwise turn (0 to -360 degrees) about the
     * view's centre at constant speed. Each turn takes 200 ms and repeats 4 times, so it runs 1000
     * ms in all. On end, the view hides itself, so callers need not hide it.
     */
    private Animation getAnimation(final View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(ANIMATION_ROTATE_START,
            ANIMATION_ROTATE_OFFSET, 1, ANIMATION_PIVOT_VALUE, 1, ANIMATION_PIVOT_VALUE);
        rotateAnimation.setDuration(ANIMATION_DURATION_TIME);
        rotateAnimation.setRepeatCount(ANIMATION_DURATION_COUNT);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        return rotateAnimation;
    }

    /**
     * Returns the text for a password row and sets up its eye and click behaviour. An empty
     * password yields a prompt (the login one for the security description view, the generic one
     * otherwise), hides the eye and makes the text open the login password dialog when tapped. A
     * non-empty password yields the mask, shows the eye and turns clicking off. Callers may
     * override the eye visibility afterwards.
     */
    private String getCipherValue(String pwd, HwTextView textView,
        HwCheckBox cipherEye) {
        String pwdValue;
        if (TextUtils.isEmpty(pwd)) {
            if (textView.getId()
                == R.id.cfg_back_up_secure_text_desc_one_describe) {
                pwdValue = getResources().getString(R.string.login_pwd_empty_pwd);
            } else {
                pwdValue = getResources().getString(R.string.backup_empty_pwd);
            }

            textView.setTextColor(
                ContextCompat.getColor(this.mContext, R.color.magic_color_text_primary));

            cipherEye.setVisibility(View.GONE);

            // The click listener set here replaces the one that pointed the text at its eye,
            // whichever row this is.
            textView.setClickable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    showLoginCipherModifyDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            textView.setTextColor(
                getResources().getColor(R.color.magic_color_text_primary));

            cipherEye.setVisibility(View.VISIBLE);

            textView.setClickable(false);
            pwdValue = FORMAT_STRING;
        }
        return pwdValue;
    }

    /**
     * Replaces the default capability with the bound home device's capability when a device is
     * bound; otherwise the empty default stays.
     */
    private void getHomeCapbility() {
        Device homeDevice = HomeDeviceManager.getInstance().getBindDevice();
        if (homeDevice != null) {
            this.mCapability = homeDevice.getDeviceCapability();
        } else {
            LogUtil.debug(TAG, "capability is null");
        }
    }

    /**
     * Only the value 1 counts as enabled. 0 and every other value give the closed text.
     */
    private String getIpv6Status(int ipv6Enable) {
        return (ipv6Enable == 1) ? getString(R.string.cfg_diagnose_ipv6_open)
            : getString(R.string.cfg_diagnose_ipv6_close);
    }

    /**
     * Maps mode ids 2, 1 and 0 to their display strings. Any other id gives an empty string and a
     * warning, which leaves the more-setting Wi-Fi row blank.
     */
    private String getWifiModeFromId(int wifiMode) {
        String wifiStatus = "";

        if (wifiMode == 2) {
            wifiStatus = getString(R.string.wifimode_throughtwall);
        } else if (wifiMode == 1) {
            wifiStatus = getString(R.string.wifi_mode_standard);

        } else if (wifiMode == 0) {
            wifiStatus = getString(R.string.cfg_diagnose_wifi_mode_sleep);
        } else {
            LogUtil.warn(TAG, "getWifiModeFromId not match");
        }

        return wifiStatus;
    }

    /**
     * Handles the extra 5 GHz game network. If it is supported, its rows appear only once the
     * Wi-Fi check has finished, yet the titles are set on every call and the values whenever the
     * SSID is non-empty. If it is unsupported, both rows are hidden.
     */
    private void handle5gGameWifi() {
        String ssid5gGameName = this.mActivityAid.getWifiModel().getSsid5gGame();
        String pwd5gGameValue = this.mActivityAid.getWifiModel().getPwd5gGame();
        if (this.mActivityAid.isSupport5GhzGameWifi()) {
            if (this.mIsWifiStatusCheckFinish) {
                this.mWifi5g2thSsidLayout.setVisibility(View.VISIBLE);

                this.mWifi5g2thPwdLayout.setVisibility(View.VISIBLE);

                if ((this.mIsShowModifyButton) && (!TextUtils.isEmpty(pwd5gGameValue))) {
                    this.mWifi5gGameCipherEye.setVisibility(View.VISIBLE);
                } else {
                    this.mWifi5gGameCipherEye.setVisibility(View.GONE);
                }
            }
            // The masked password is refreshed only together with a non-empty SSID, so an empty
            // SSID leaves both values as they were.
            if (!TextUtils.isEmpty(ssid5gGameName)) {
                this.mWifi5g2thSsidValue.setText(ssid5gGameName);
                this.mWifi5g2thPwdValue.setText(
                    getCipherValue(pwd5gGameValue, this.mWifi5g2thPwdValue,
                        this.mWifi5gGameCipherEye));
            } else {
                LogUtil.warn(TAG, "handle5gGameWifi ssid5gGameName is null");
            }

            this.mWifi5g2thSsidTitle.setText(R.string.router_backup_wifi_modify_game_ssid_5g);

            this.mWifi5g2thPwdTitle.setText(R.string.router_backup_wifi_modify_game_pwd_5g);
        } else {
            this.mWifi5g2thSsidLayout.setVisibility(View.GONE);
            this.mWifi5g2thPwdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the separate 5 GHz SSID and password rows and retitles the first pair as 2.4 GHz.
     * setThreeBandInfo calls it only when getCanConfigDbho() is false, 5 GHz is supported and the
     * Wi-Fi check has finished.
     */
    private void handleTriBandWifiInfo() {
        this.mWifi5gSsidLayout.setVisibility(View.VISIBLE);

        this.mWifi5gPwdLayout.setVisibility(View.VISIBLE);

        this.mWifi2gSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_2g);

        this.mWifi2gPwdTitle.setText(R.string.router_backup_wifi_modify_pwd_2g);

        this.mWifi5gSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_5g);

        this.mWifi5gPwdTitle.setText(R.string.router_backup_wifi_modify_pwd_5g);

        this.mWifi5gPwdValue.setText(getCipherValue(this.mActivityAid.getWifiModel()
            .getPwd5G(), this.mWifi5gPwdValue, this.mWifi5gCipherEye));

        this.mWifi5gSsidValue.setText(this.mActivityAid.getWifiModel().getSsid5G());

        // The 5 GHz eye follows the same rule as the 2.4 GHz one: modifying must be enabled and
        // the 5 GHz password must be non-empty.
        if ((this.mIsShowModifyButton) && (!TextUtils.isEmpty(this.mActivityAid.getWifiModel()
            .getPwd5G()))) {
            this.mWifi5gCipherEye.setVisibility(View.VISIBLE);
        } else {
            this.mWifi5gCipherEye.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the link-down message by connection type. IP_Routed with no access port gets the retry
     * label and the plain connect-fail text; every other case gets the modify label and the
     * static/PPPoE text. The check button always gets its label but is shown only when modifying
     * is enabled, and it is never hidden here.
     */
    private void handleWanDown() {
        if (("IP_Routed".equals(this.mActivityAid.getWanModel().getType()))
            && (!this.mActivityAid.getWanModel().hasAccessPort())) {
            this.mWanModifyButton.setText(
                App.getAppContext().getString(R.string.cfg_backup_wan_retry));

            this.mWanConnectErrorInfoText.setText(
                App.getAppContext().getString(R.string.cfg_backup_wan_connect_fail));
        } else {
            this.mWanModifyButton.setText(
                App.getAppContext().getString(R.string.cfg_backup_wifi_secure_modify));

            this.mWanConnectErrorInfoText.setText(
                App.getAppContext().getString(R.string.cfg_backup_wan_connect_fail_static_pppoe_type));
        }

        this.mWanConnectErrorCheckButton.setText(
            App.getAppContext().getString(R.string.cfg_backup_wan_modify));

        if (this.mIsShowModifyButton) {
            this.mWanConnectErrorCheckButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the failure text for a WAN whose access status is Up: an ErrAuthFail on PPP_Routed,
     * any IP_Routed failure, or a Static failure. Each matched case hides the check button and
     * sets the modify label. For example, PPP_Routed with some other error reason matches no
     * branch and only logs.
     */
    private void handleWanErrorInfo() {
        if ((TextUtils.equals(this.mActivityAid.getWanModel().getErrReason(), GET_ERROR_REASON))
            && (TextUtils.equals(this.mActivityAid.getWanModel().getType(), GET_WAN_TYPE_PPP))) {
            this.mWanConnectErrorCheckButton.setVisibility(View.GONE);
            this.mWanConnectErrorInfoText.setText(App.getAppContext().getString(
                R.string.cfg_backup_pppoe_connect_fail_new));

            this.mWanModifyButton.setText(
                App.getAppContext().getString(R.string.cfg_backup_wifi_secure_modify));
        } else if (TextUtils.equals(this.mActivityAid.getWanModel().getType(),
            "IP_Routed")) {
            this.mWanConnectErrorInfoText.setText(App.getAppContext().getString(
                R.string.cfg_backup_internet_connect_fail_new));

            this.mWanModifyButton.setText(
                App.getAppContext().getString(R.string.cfg_backup_wifi_secure_modify));

            this.mWanConnectErrorCheckButton.setVisibility(View.GONE);
        } else if (TextUtils.equals(this.mActivityAid.getWanModel().getType(), GET_WAN_TYPE_STATIC)) {
            this.mWanConnectErrorCheckButton.setVisibility(View.GONE);

            this.mWanModifyButton.setText(
                App.getAppContext().getString(R.string.cfg_backup_wifi_secure_modify));
            this.mWanConnectErrorInfoText.setText(
                App.getAppContext().getString(R.string.cfg_backup_static_ip_connect_fail));
        } else {
            LogUtil.warn(TAG, "Can not config WanStatus");
        }
    }

    /**
     * Binds every item's views and puts them in their start state, in screen order. It relies on
     * setContentView having run first.
     */
    private void initAllBackupItem() {
        initWanLayout();
        initWifiLayout();
        initSecureLayout();
        initMoreSettingLayout();
    }

    /**
     * The next button first requires a valid login password; isBtnEnable shows a toast otherwise.
     * When isJumpToMoreSetting() is true, the Wi-Fi settings go straight to setWifiInfoToRouter.
     * Otherwise the more-setting dialog opens with isFromModify false, and its confirm sends them
     * instead.
     */
    private void initListener() {
        this.mNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                boolean bool = isBtnEnable();
                if (bool) {
                    LogUtil.info(TAG, "next button set data to router");
                    if (RouterCfgBackupActivity.this.mActivityAid.isJumpToMoreSetting()) {
                        RouterCfgBackupActivity.this.mActivityAid.setWifiInfoToRouter();
                    } else {
                        showMoreSettingModifyDialog(false);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Binds the more-setting views and starts them hidden, with the title and icon disabled.
     * configMoreSettingState enables the title and icon later and reveals the rest.
     */
    private void initMoreSettingLayout() {
        this.mMoreSettingTitleText = (HwTextView) findViewById(
            R.id.cfg_back_up_more_setting_text_title);

        this.mMoreSettingMainIcon = (HwImageView) findViewById(
            R.id.cfg_back_up_more_setting_main_icon);

        this.mMoreSettingLoadingIcon = (HwImageView) findViewById(
            R.id.cfg_back_up_more_setting_loading_icon);

        this.mMoreSettingSuccessIcon = (HwImageView) findViewById(
            R.id.cfg_back_up_more_setting_status_success_icon);

        this.mMoreSettingSuccessLayout = findViewById(
            R.id.cfg_back_up_more_setting_status_success_layout);

        this.mMoreSettingModifyButton = (HwButton) findViewById(
            R.id.cfg_back_up_more_setting_modify_button);

        this.mMoreSettingDescOneLayout = (LinearLayout) findViewById(
            R.id.cfg_back_up_more_setting_text_desc_one_ll);

        this.mMoreSettingDescOneDescribeText = (HwTextView) findViewById(
            R.id.cfg_back_up_more_setting_text_desc_one_describe);

        this.mMoreSettingDescTwoLayout = (LinearLayout) findViewById(
            R.id.cfg_back_up_more_setting_text_desc_two_ll);

        this.mMoreSettingDescTwoDescribeText = (HwTextView) findViewById(
            R.id.cfg_back_up_more_setting_text_desc_two_describe);

        this.mMoreSettingModifyButton.setOnClickListener(this);
        this.mMoreSettingModifyButton.setVisibility(View.GONE);
        this.mMoreSettingLoadingIcon.setVisibility(View.GONE);

        this.mMoreSettingDescOneLayout.setVisibility(View.GONE);

        this.mMoreSettingDescTwoLayout.setVisibility(View.GONE);

        this.mMoreSettingTitleText.setEnabled(false);

        this.mMoreSettingMainIcon.setEnabled(false);

        this.mMoreSettingSuccessLayout.setVisibility(View.GONE);
    }

    /**
     * Binds the security views in the same hidden, disabled start state. Tapping the login
     * password text clicks the eye, which toggles it and so runs
     * ShowLoginPwOnCheckedChangeListener. The text also gets its own bounce animator here.
     */
    private void initSecureLayout() {
        this.mSecureTitleText = (HwTextView) findViewById(
            R.id.cfg_back_up_secure_text_title);

        this.mSecureMainIcon = (HwImageView) findViewById(
            R.id.cfg_back_up_secure_main_icon);

        this.mSecureLoadingIcon = (HwImageView) findViewById(
            R.id.cfg_back_up_secure_loading_icon);

        this.mSecureSuccessIcon = (HwImageView) findViewById(
            R.id.cfg_back_up_secure_status_success_icon);

        this.mSecureSuccessLayout = findViewById(
            R.id.cfg_back_up_secure_status_success_layout);

        this.mSecureModifyButton = (HwButton) findViewById(
            R.id.cfg_back_up_secure_modify_button);

        this.mSecureDescOneLayout = (RelativeLayout) findViewById(
            R.id.cfg_back_up_secure_text_desc_one_ll);

        this.mSecureDescOneDescribeText = (HwTextView) findViewById(
            R.id.cfg_back_up_secure_text_desc_one_describe);

        this.mSecureLoginCipherEye = (HwCheckBox) findViewById(
            R.id.cfg_back_up_secure_show_loginPw);

        this.mSecureDescTwoLayout = (LinearLayout) findViewById(
            R.id.cfg_back_up_secure_text_desc_two_ll);

        this.mSecureDescTwoDescribeText = (HwTextView) findViewById(
            R.id.cfg_back_up_secure_text_desc_two_describe);

        this.mSecureModifyButton.setOnClickListener(this);

        this.mSecureLoadingIcon.setVisibility(View.GONE);

        this.mSecureModifyButton.setVisibility(View.GONE);

        this.mSecureDescOneLayout.setVisibility(View.GONE);

        this.mSecureDescTwoLayout.setVisibility(View.GONE);

        this.mSecureTitleText.setEnabled(false);

        this.mSecureMainIcon.setEnabled(false);

        this.mSecureSuccessLayout.setVisibility(View.GONE);

        this.mSecureLoginCipherEye.setVisibility(View.GONE);

        this.mSecureLoginCipherEye.setOnCheckedChangeListener(new ShowLoginPwOnCheckedChangeListener());
        this.mSecureDescOneDescribeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                RouterCfgBackupActivity.this.mSecureLoginCipherEye.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.mLoginCipherBounceAnimator = setCipherBounceAnim(this.mSecureDescOneDescribeText);
    }

    /**
     * Binds the WAN views, hides all of them and disables the title and icon. The check button
     * under the error row opens the HTTP guide dialog.
     */
    private void initWanLayout() {
        this.mWanTitleText = (HwTextView) findViewById(R.id.cfg_back_up_wan_text_title);

        this.mWanMainIcon = (HwImageView) findViewById(R.id.cfg_back_up_wan_main_icon);

        this.mWanLoadingIcon = (HwImageView) findViewById(R.id.cfg_back_up_wan_loading_icon);

        this.mWanSuccessIcon = (HwImageView) findViewById(
            R.id.cfg_back_up_wan_status_success_icon);

        this.mWanSuccessLayout = findViewById(R.id.cfg_back_up_wan_status_success_layout);

        this.mWanModifyButton = (HwButton) findViewById(R.id.cfg_back_up_wan_modify_button);

        this.mWanDescOneLayout = ((LinearLayout) findViewById(R.id.cfg_back_up_wan_text_desc_one_ll));

        this.mWanDescOneDescribeText = ((HwTextView) findViewById(
            R.id.cfg_back_up_wan_text_desc_one_describe));

        this.mWanDescTwoLayout = ((LinearLayout) findViewById(R.id.cfg_back_up_wan_text_desc_two_ll));

        this.mWanDescTwoTitleText = ((HwTextView) findViewById(
            R.id.cfg_back_up_wan_text_desc_two_title));

        this.mWanDescTwoDescribeText = ((HwTextView) findViewById(
            R.id.cfg_back_up_wan_text_desc_two_describe));

        this.mWanConnectErrorLayout = ((RelativeLayout) findViewById(
            R.id.cfg_back_up_wan_text_other_ll));

        this.mWanConnectErrorInfoText = ((HwTextView) findViewById(
            R.id.cfg_back_up_wan_text_other_title));

        this.mWanConnectErrorCheckButton = ((HwButton) findViewById(
            R.id.cfg_back_up_wan_text_other_value));

        this.mWanModifyButton.setOnClickListener(this);

        this.mWanConnectErrorCheckButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                RouterCfgBackupActivity.this.showDialogHttpStatus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.mWanTitleText.setEnabled(false);

        this.mWanMainIcon.setEnabled(false);

        this.mWanLoadingIcon.setVisibility(View.GONE);

        this.mWanModifyButton.setVisibility(View.GONE);

        this.mWanConnectErrorLayout.setVisibility(View.GONE);

        this.mWanSuccessLayout.setVisibility(View.GONE);

        this.mWanDescOneLayout.setVisibility(View.GONE);

        this.mWanDescTwoLayout.setVisibility(View.GONE);

        this.mWanConnectErrorCheckButton.setVisibility(View.GONE);
    }

    /**
     * Pairs each Wi-Fi password text with its eye. Tapping the text calls performClick on the eye,
     * which toggles its checked state and so fires the matching listener. getCipherValue later
     * replaces a text's listener if that password is empty.
     */
    private void initWifiCipherShowEyeListener() {
        this.mWifi2gCipherEye.setOnCheckedChangeListener(new ShowPwOnCheckedChangeListener());
        this.mWifi2gPwdValue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                RouterCfgBackupActivity.this.mWifi2gCipherEye.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.mWifi5gCipherEye.setOnCheckedChangeListener(new Show5gPwOnCheckedChangeListener());

        this.mWifi5gPwdValue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                RouterCfgBackupActivity.this.mWifi5gCipherEye.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.mWifi5gGameCipherEye.setOnCheckedChangeListener(new Show5gGamePwOnCheckedChangeListener());

        this.mWifi5g2thPwdValue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                RouterCfgBackupActivity.this.mWifi5gGameCipherEye.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Binds the 2.4 GHz, 5 GHz, game and compatibility rows. setViewAttribute then applies their
     * start state; it must come last because it uses every view bound here.
     */
    private void initWifiLayout() {
        this.mWifiTitleText = (HwTextView) findViewById(R.id.cfg_back_up_wifi_text_title);

        this.mWifiMainIcon = (HwImageView) findViewById(R.id.cfg_back_up_wifi_main_icon);

        this.mWifiLoadingIcon = (HwImageView) findViewById(R.id.cfg_back_up_wifi_loading_icon);

        this.mWifiSuccessIcon = (HwImageView) findViewById(
            R.id.cfg_back_up_wifi_status_success_icon);

        this.mWifiSuccessLayout = findViewById(R.id.cfg_back_up_wifi_status_success_layout);

        this.mWifiModifyButton = (HwButton) findViewById(R.id.cfg_back_up_wifi_modify_button);

        this.mWifi2gSsidLayout = (LinearLayout) findViewById(
            R.id.cfg_back_up_wifi_text_desc_one_ll);

        this.mWifi2gSsidTitle = (HwTextView) findViewById(
            R.id.cfg_back_up_wifi_text_desc_one_title);

        this.mWifi2gSsidValue = ((HwTextView) findViewById(
            R.id.cfg_back_up_wifi_text_desc_one_describe));

        this.mWifi2gPwdLayout = findViewById(R.id.cfg_back_up_wifi_text_desc_two_ll);

        this.mWifi2gCipherEye = (HwCheckBox) findViewById(R.id.cfg_back_up_showPw_2g);

        this.mWifi2gPwdTitle = ((HwTextView) findViewById(
            R.id.cfg_back_up_wifi_text_desc_two_title));

        this.mWifi2gPwdValue = ((HwTextView) findViewById(
            R.id.cfg_back_up_wifi_text_desc_two_describe));

        this.mWifi5gSsidLayout = ((LinearLayout) findViewById(
            R.id.cfg_back_up_wifi_text_desc_three_ll));

        this.mWifi5gSsidTitle = ((HwTextView) findViewById(
            R.id.cfg_back_up_wifi_text_desc_three_title));

        this.mWifi5gSsidValue = ((HwTextView) findViewById(
            R.id.cfg_back_up_wifi_text_desc_three_describe));

        this.mWifi5gPwdLayout = ((RelativeLayout) findViewById(
            R.id.cfg_back_up_wifi_text_desc_four_ll));

        this.mWifi5gPwdTitle = ((HwTextView) findViewById(
            R.id.cfg_back_up_wifi_text_desc_four_title));

        this.mWifi5gPwdValue = ((HwTextView) findViewById(
            R.id.cfg_back_up_wifi_text_desc_four_describe));

        this.mWifi5gCipherEye = (HwCheckBox) findViewById(R.id.cfg_back_up_showPw_5g);

        this.mWifi5g2thSsidLayout = (LinearLayout) findViewById(
            R.id.cfg_back_up_wifi_ssid_5g_game_ll);

        this.mWifi5g2thSsidTitle = (HwTextView) findViewById(
            R.id.cfg_back_up_wifi_ssid_5g_game_text_title);

        this.mWifi5g2thSsidValue = (HwTextView) findViewById(
            R.id.cfg_back_up_wifi_ssid_5g_game_text_value);

        this.mWifi5g2thPwdLayout = (RelativeLayout) findViewById(
            R.id.cfg_back_up_wifi_pwd_5g_game_ll);

        this.mWifi5g2thPwdValue = (HwTextView) findViewById(
            R.id.cfg_back_up_wifi_pwd_5g_game_text_value);

        this.mWifi5g2thPwdTitle = (HwTextView) findViewById(
            R.id.cfg_back_up_wifi_pwd_5g_game_text_title);

        this.mWifi5gGameCipherEye = (HwCheckBox) findViewById(
            R.id.cfg_back_up_showPw_5g_game);

        this.mWifi5Layout = (LinearLayout) findViewById(R.id.cfg_back_up_wifi5_layout);
        this.mWifi5SsidValue = (HwTextView) findViewById(R.id.cfg_back_up_wifi5_ssid_value);
        this.mWifi5SsidTitle = (HwTextView) findViewById(R.id.cfg_back_up_wifi5_ssid_title);
        this.mWifi5Ssid5gTitle = (HwTextView) findViewById(R.id.cfg_back_up_wifi5_ssid_5g_title);
        this.mWifi5Ssid5gValue = (HwTextView) findViewById(R.id.cfg_back_up_wifi5_ssid_5g_value);
        this.mWifi5Ssid5gLayout = (LinearLayout) findViewById(R.id.cfg_back_up_wifi5_ssid_5g_ll);
        this.mWifi5SsidLayout = (LinearLayout) findViewById(R.id.cfg_back_up_wifi5_ssid_ll);
        setViewAttribute();
    }

    /**
     * Gate for the next button: when mActivityAid reports the login password as invalid, it shows
     * the set-login-password toast and returns false.
     */
    private boolean isBtnEnable() {
        boolean isUserPwdValid = this.mActivityAid.isUserPwdValid();
        if (!isUserPwdValid) {
            ToastUtil.showShortToast(this, getString(R.string.cfg_backup_set_login_pwd));
            return false;
        } else {
            LogUtil.debug(TAG, "isBtnEnable ok");
            return true;
        }
    }

    /**
     * True only when the 2.4 GHz, 5 GHz and second 5 GHz SSID rows are all visible. It is passed
     * to the Wi-Fi modify dialog's constructor, so it reflects whatever configWifiState last
     * showed.
     */
    private boolean isThreeWifiInfoItem() {
        return (this.mWifi5gSsidLayout.getVisibility() == View.VISIBLE) && (this.mWifi2gSsidLayout.getVisibility() == View.VISIBLE)
            && (this.mWifi5g2thSsidLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Opens ContactOperatorActivity; it is reached from the operator link in the HTTP guide
     * dialog.
     */
    private void jumpToOperateActivity() {
        Intent intent = new Intent();
        intent.setClassName(this.mContext, ContactOperatorActivity.class.getName());

        startActivity(intent);
    }

    /**
     * Posts ANIM_STOP_SHOW_CIPHER after CIPHER_SHOW_TIME (5000 ms). It pairs with the reveal of
     * all passwords in startCipherBounceAnim(activity, message).
     */
    private void sendCipherStopShowMessage() {
        Message message = Message.obtain();
        message.what = MESSAGE_ANIM;
        message.arg1 = ANIM_STOP_SHOW_CIPHER;
        this.mLoopStateHandler.sendMessageDelayed(message, CIPHER_SHOW_TIME);
    }

    /**
     * Posts ANIM_REFRESH_ITEM after 200 ms, the length of one spinner turn; each later stage calls
     * it when it starts.
     */
    private void sendRefreshMessage() {
        Message message = Message.obtain();
        message.what = MESSAGE_ANIM;
        message.arg1 = ANIM_REFRESH_ITEM;
        this.mLoopStateHandler.sendMessageDelayed(message, ANIMATION_DURATION_TIME);
    }

    /**
     * Posts ANIM_TERMINATE_ANIM after 800 ms. This lands before the 1000 ms more-setting spinner
     * ends and sends its own terminate message carrying arg2 SHOW_CIPHER.
     */
    private void sendTerminateMessage() {
        Message message = Message.obtain();
        message.what = MESSAGE_ANIM;
        message.arg1 = ANIM_TERMINATE_ANIM;
        this.mLoopStateHandler.sendMessageDelayed(message, 800L);
    }

    /**
     * Builds an endless vertical bounce. Over 1200 ms the view holds at 0, rises 30 px, drops
     * back, rises 15 px and settles, giving six 200 ms segments between seven keyframes with peaks
     * at 400 ms and 800 ms. Repeat mode 1 restarts each cycle and count -1 repeats until
     * cancelled.
     */
    private ObjectAnimator setCipherBounceAnim(final View targetView) {
        float[] offsetArray = new float[7];
        offsetArray[0] = 0.0f;
        offsetArray[1] = 0.0f;
        offsetArray[2] = -BOUNCE_ANIM_MAX_HEIGHT;
        offsetArray[3] = 0.0f;
        // The second peak equals -BOUNCE_ANIM_MIN_HEIGHT written out as a literal.
        offsetArray[4] = -15.0f;
        offsetArray[5] = 0.0f;
        offsetArray[6] = 0.0f;
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(targetView,BOUNCE_ANIM_PROPERTY,offsetArray);
        bounceAnimator.setRepeatMode(1);
        bounceAnimator.setRepeatCount(-1);
        bounceAnimator.setDuration(BOUNCE_ANIM_DURATION);
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            // Cancelling mid-bounce would leave the text offset, so the cancel listener animates
            // translationY back to 0.
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                if ((targetView != null) && (targetView.animate() != null)) {
                    targetView.animate().translationY( 0.0F);
                }
            }
        });
        return bounceAnimator;
    }

    /**
     * The more-setting modify button needs modifying enabled and support for at least one of Wi-Fi
     * mode setting or IPv6.
     */
    private void setMoreSettingModifyButton() {
        if (((!this.mActivityAid.isSupportWifiModeSetting()) && (!this.mActivityAid.isSupportIpv6()))
            || (!this.mIsShowModifyButton)) {
            this.mMoreSettingModifyButton.setVisibility(View.GONE);
        } else {
            this.mMoreSettingModifyButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies the same badge rules as the other items, keyed on mIsMoreSettingCheckFinish.
     */
    private void setMoreSettingSuccessIcon(String state) {
        if ((!TextUtils.isEmpty(state)) && (state.contains(ERROR))
            && (this.mIsMoreSettingCheckFinish)) {
            this.mMoreSettingSuccessLayout.setVisibility(View.VISIBLE);

            this.mMoreSettingSuccessIcon.setImageResource(R.drawable.ic_hnlife_exclamation_filled);

            this.mMoreSettingSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_error_bg);
        } else if ((!TextUtils.isEmpty(state)) && (state.contains(FINISH))
            && (this.mIsMoreSettingCheckFinish)) {
            this.mMoreSettingSuccessLayout.setVisibility(View.VISIBLE);

            this.mMoreSettingSuccessIcon.setImageResource(R.drawable.cfg_icon_back_up_right);

            this.mMoreSettingSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_right_bg);
        } else if (TextUtils.isEmpty(state)) {
            this.mMoreSettingSuccessLayout.setVisibility(View.VISIBLE);
            this.mMoreSettingSuccessIcon.setImageResource(R.drawable.ic_hnlife_exclamation_filled);
            this.mMoreSettingSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_error_bg);
        } else {
            LogUtil.warn(TAG, "configMoreSettingState state not match");
        }
    }

    /**
     * Used when getCanConfigDbho() is false, isSupportTriBand() is true and
     * isSupport5GhzGameWifi() is false. The game rows are shown with the getSsid5gGame values but
     * retitled as the second 5 GHz network (_2), while the 5 GHz rows get the _1 titles. Each SSID
     * and password pair is refreshed only when its SSID is non-empty.
     */
    private void setNormalTribandForDbhoClose() {

        this.mWifi5g2thSsidLayout.setVisibility(View.VISIBLE);

        this.mWifi5g2thPwdLayout.setVisibility(View.VISIBLE);

        String ssid5G = this.mActivityAid.getWifiModel().getSsid5G();

        // pwd
        String pwd5G = this.mActivityAid.getWifiModel().getPwd5G();

        if (!TextUtils.isEmpty(ssid5G)) {
            this.mWifi5gSsidValue.setText(ssid5G);
            this.mWifi5gPwdValue.setText(
                getCipherValue(pwd5G, this.mWifi5gPwdValue, this.mWifi5gCipherEye));
        } else {
            LogUtil.warn(TAG, "setNormalTribandForDbhoClose ssid5g is empty");
        }
        String ssid5gGameName = this.mActivityAid.getWifiModel().getSsid5gGame();

        // pwd
        String pwd5gGameValue = this.mActivityAid.getWifiModel().getPwd5gGame();

        if (!TextUtils.isEmpty(ssid5gGameName)) {
            this.mWifi5g2thSsidValue.setText(ssid5gGameName);
            this.mWifi5g2thPwdValue.setText(
                getCipherValue(pwd5gGameValue, this.mWifi5g2thPwdValue,
                    this.mWifi5gGameCipherEye));
        } else {
            LogUtil.warn(TAG, "setNormalTribandForDbhoClose ssid5gGameName is empty");
        }
        this.mWifi5gSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_5g_1);

        this.mWifi5gPwdTitle.setText(R.string.router_backup_wifi_modify_pwd_5g_1);

        this.mWifi5g2thSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_5g_2);

        this.mWifi5g2thPwdTitle.setText(R.string.router_backup_wifi_modify_pwd_5g_2);

        // Only the game eye is decided here. The 5 GHz eye keeps whatever getCipherValue set
        // above.
        if ((this.mIsShowModifyButton) && (!TextUtils.isEmpty(this.mActivityAid.getWifiModel()
            .getPwd5gGame()))) {
            this.mWifi5gGameCipherEye.setVisibility(View.VISIBLE);
        } else {
            this.mWifi5gGameCipherEye.setVisibility(View.GONE);
        }
    }

    /**
     * 配置显示三频信息
     * 1、dbho开启，建议不管支不支持三频无线信号，都展示无线2.4GHz信号
     * 2、若三频，则默认和2.4G信号一致，需展示游戏信号
     * 3、dbho关闭，若三频无线，展示三个无线的ssid和pass，若双频无线，只展示无线的ssid和pass
     */
    private void setThreeBandInfo() {
        // With getCanConfigDbho() true, only the first pair stays, under generic Wi-Fi titles.
        // handle5gGameWifi can then turn the game rows back on when both tri-band and game support
        // are present.
        if (this.mActivityAid.getWifiModel().getCanConfigDbho()) {
            this.mWifi5gSsidLayout.setVisibility(View.GONE);

            this.mWifi5gPwdLayout.setVisibility(View.GONE);

            this.mWifi5g2thSsidLayout.setVisibility(View.GONE);

            this.mWifi5g2thPwdLayout.setVisibility(View.GONE);

            this.mWifi2gSsidTitle.setText(R.string.cfg_backup_type_wifi_title);

            this.mWifi2gPwdTitle.setText(R.string.cfg_backup_type_wifi_title_two);
            if ((this.mActivityAid.isSupportTriBand()) && (this.mActivityAid
                .isSupport5GhzGameWifi())) {
                handle5gGameWifi();
            }
        } else {
            // The two checks are independent. A tri-band router with game support gets both
            // handleTriBandWifiInfo and handle5gGameWifi, so all three SSID pairs show, which is
            // the case isThreeWifiInfoItem detects.
            if ((this.mActivityAid.isSupport5GhzWifi()) && (this.mIsWifiStatusCheckFinish)) {
                handleTriBandWifiInfo();
            }
            if (this.mActivityAid.isSupportTriBand()) {
                if ((!this.mActivityAid.isSupport5GhzGameWifi())
                    && (this.mIsWifiStatusCheckFinish)) {
                    setNormalTribandForDbhoClose();
                } else if (this.mActivityAid.isSupport5GhzGameWifi()) {
                    handle5gGameWifi();
                } else {
                    LogUtil.warn(TAG, "setThreeBandInfo else fr" + "equency");
                }
            }
        }
    }

    /**
     * Start state of the Wi-Fi item: every row, every eye and the compatibility block are hidden,
     * and the title and icon are disabled. It then wires the eye listeners and creates three
     * bounce animators, which only startCipherBounceAnim() starts.
     */
    private void setViewAttribute() {
        // wifi
        this.mWifiModifyButton.setOnClickListener(this);
        this.mWifiLoadingIcon.setVisibility(View.GONE);
        this.mWifiModifyButton.setVisibility(View.GONE);
        this.mWifi5gSsidLayout.setVisibility(View.GONE);
        this.mWifi5gPwdLayout.setVisibility(View.GONE);
        // 三频聚合游戏ssid布局
        this.mWifi5g2thSsidLayout.setVisibility(View.GONE);
        this.mWifi5g2thPwdLayout.setVisibility(View.GONE);
        this.mWifi5Layout.setVisibility(View.GONE);
        this.mWifiTitleText.setEnabled(false);
        this.mWifiMainIcon.setEnabled(false);
        this.mWifiSuccessLayout.setVisibility(View.GONE);
        this.mWifi2gSsidLayout.setVisibility(View.GONE);
        this.mWifi2gPwdLayout.setVisibility(View.GONE);
        this.mWifi2gCipherEye.setVisibility(View.GONE);
        this.mWifi5gCipherEye.setVisibility(View.GONE);
        this.mWifi5gGameCipherEye.setVisibility(View.GONE);
        initWifiCipherShowEyeListener();
        this.mWifi2gBounceAnimator = setCipherBounceAnim(this.mWifi2gPwdValue);
        this.mWifi5gBounceAnimator = setCipherBounceAnim(this.mWifi5gPwdValue);
        this.mWifi5g2thBounceAnimator = setCipherBounceAnim(this.mWifi5g2thPwdValue);
    }

    /**
     * The compatibility block is decided only after the Wi-Fi check has finished. It needs support
     * and a model value of true in any letter case; before the check finishes it is left
     * untouched.
     */
    private void setWifi5Layout() {
        if (this.mIsWifiStatusCheckFinish) {
            if (this.mActivityAid.isSupportWifi5Compat() && "true".equalsIgnoreCase(this.mActivityAid.getWifiModel().getWifi5CompatValue())) {
                this.mWifi5Layout.setVisibility(View.VISIBLE);
                this.mWifi5SsidLayout.setVisibility(View.VISIBLE);
                configWifi5Ssid();
            } else {
                this.mWifi5Layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds and shows a new HTTP guide dialog unless one is already showing. The operator id
     * opens the operator screen and leaves the dialog open. The confirm id, or a null view,
     * dismisses it.
     */
    private void showDialogHttpStatus() {
        if ((this.mHttpGuideDialog != null) && (this.mHttpGuideDialog.isShowing())) {
            return;
        }
        this.mHttpGuideDialog = new DetectHttpDialog(this.mContext, R.style.Custom_Dialog_Style,
                new View.OnClickListener() {
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        if (view == null) {
                            RouterCfgBackupActivity.this.mHttpGuideDialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if (view.getId() == R.id.http_detect_des_operate) {
                            RouterCfgBackupActivity.this.jumpToOperateActivity();
                        } else if (view.getId() == R.id.http_detect_cofirm) {
                            RouterCfgBackupActivity.this.mHttpGuideDialog.dismiss();
                        } else {
                            LogUtil.warn(TAG, "other view id");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        this.mHttpGuideDialog.show();
    }

    /**
     * 登录密码配置弹框
     */
    private void showLoginCipherModifyDialog() {
        LogUtil.debug(TAG, "into showLoginCipherModifyDialog");
        // When the bound device supports syncing the Wi-Fi password, the dialog also receives the
        // current Wi-Fi password.
        boolean isSupportSync = this.mCapability.isSupportSynchronizeWifiPwd();
        RouterCfgBackupLoginCipherModifyDialog dialog;
        if (isSupportSync) {
            // 显示无线密码同步勾选框
            dialog = new RouterCfgBackupLoginCipherModifyDialog(this.mContext, this.mActivityAid.getSecureModel(),
                    this.mActivityAid.getWifiModel().getPwd());
        } else {
            dialog = new RouterCfgBackupLoginCipherModifyDialog(this.mContext, this.mActivityAid.getSecureModel());
        }
        // Final copy so the anonymous listener can dismiss the dialog.
        final RouterCfgBackupLoginCipherModifyDialog cipherDialog = dialog;
        dialog.addOnButtonClickListener(new RouterCfgBackupLoginCipherModifyDialog.OnButtonClickListener() {
            @Override
            public void onCancelClick() {
                cipherDialog.dismiss();
                updateCipherStatus(false);
                LogUtil.debug(TAG, "showLoginCipherModifyDialog onCancelClick");
            }

            @Override
            public void onConfirmClick(SecureBackUpModel model) {
                // A confirmed model takes effect only when both it and the secure model exist, and
                // the dialog is dismissed either way. The password is written to the model before
                // configPwdReturn, then every item re-renders and the eyes reset to masked.
                if ((model != null) && (mActivityAid.getSecureModel() != null)) {
                    mActivityAid.getSecureModel().setLoginPwd(model.getLoginPwd());
                    mActivityAid.configPwdReturn();
                    loopBackUpState();
                    updateCipherStatus(false);
                    LogUtil.debug(TAG, "showLoginCipherModifyDialog onConfirmClick");
                }
                cipherDialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Docks the dialog at the bottom centre of the screen.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        dialog.show();
    }

    /**
     * isFromModify true means the dialog came from the modify button: cancel also applies the
     * returned model, and confirm never sends Wi-Fi settings. When it comes from the next button
     * (false), no cancel listener is added and confirm goes on to setWifiInfoToRouter.
     */
    private void showMoreSettingModifyDialog(final boolean isFromModify) {
        LogUtil.debug(TAG, "into showMoreSettingModifyDialog");
        final RouterCfgBackupMoreSettingDialog dialog =
                new RouterCfgBackupMoreSettingDialog(this.mContext, this.mActivityAid.getMoreSettingModel(), isFromModify);
        dialog.setSupportGuideWifiSetting(this.mActivityAid.isSupportWifiModeSetting());
        dialog.setSupportIpv6(this.mActivityAid.isSupportIpv6());
        dialog.addButtonClickListener(new RouterCfgBackupMoreSettingDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClick(BackupMoreSettingModel model) {
                dialog.dismiss();
                // A null model skips applying and sending but still resets the eyes below.
                if (model != null) {
                    mActivityAid.configIpv6Return(model);
                    loopBackUpState();

                    if (!isFromModify) {
                        mActivityAid.setWifiInfoToRouter();
                    }
                }
                updateCipherStatus(false);
                LogUtil.debug(TAG, "showMoreSettingModifyDialog onConfirmClick");
            }
        });

        if (isFromModify) {
            dialog.addCancelButtonClickListener(new RouterCfgBackupMoreSettingDialog.OnCancelButtonClickListener() {
                @Override
                public void onCancelClick(BackupMoreSettingModel model) {
                    dialog.dismiss();
                    if (model != null) {
                        mActivityAid.configIpv6Return(model);
                        loopBackUpState();
                    }
                    updateCipherStatus(false);
                }
            });
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        dialog.show();
    }

    /**
     * 无线配置弹框
     */
    private void showWifiInfoModifyDialog() {
        LogUtil.debug(TAG, "into showWifiInfoModifyDialog");
        // isThreeWifiInfoItem is read at this moment, from the rows currently visible.
        final RouterCfgBackupWifiInfoModifyDialog dialog = new RouterCfgBackupWifiInfoModifyDialog(this.mContext, this.mActivityAid.getWifiModel(),
                    this.mActivityAid.getRouterInfo(), isThreeWifiInfoItem());
        dialog.setGuideWifiInfo(this.mActivityAid.getWifiGuideBasicModel());
        dialog.addOnButtonClickListener(new RouterCfgBackupWifiInfoModifyDialog.OnButtonClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                updateCipherStatus(false);
                LogUtil.debug(TAG, "showWifiInfoModifyDialog onCheckAgainClick");
            }

            @Override
            public void onConfirmClick(WifiBackUpModel model) {
                dialog.dismiss();
                // The eyes reset only when a model comes back; handleWifiInfoForDialog handles the
                // model from there.
                if (model != null) {
                    updateCipherStatus(false);
                    mActivityAid.handleWifiInfoForDialog(model);
                }
                LogUtil.debug(TAG, "showWifiInfoModifyDialog onConfirmClick");
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        dialog.show();
    }

    /**
     * Starts all four bounce hints together. Each one stops when its own eye is toggled.
     */
    private void startCipherBounceAnim() {
        this.mWifi2gBounceAnimator.start();

        this.mWifi5gBounceAnimator.start();

        this.mWifi5g2thBounceAnimator.start();

        this.mLoginCipherBounceAnimator.start();
    }

    /**
     * Final step after the last stage: it enables modifying, marks more settings finished,
     * re-renders every item with those flags and shows the next button. When arg2 is SHOW_CIPHER,
     * as in the message built in startMoreSettingCheckAnim, every password is revealed and a stop
     * message is queued for 5000 ms later. The hints start after the reveal because the eye
     * listeners cancel a running animator.
     */
    public static void startCipherBounceAnim(RouterCfgBackupActivity activity, Message message) {
        activity.mIsShowModifyButton = true;
        activity.mIsMoreSettingCheckFinish = true;
        activity.loopBackUpState();
        activity.mNextButtonLayout.setVisibility(View.VISIBLE);
        if (message.arg2 == SHOW_CIPHER) {
            activity.updateCipherStatus(true);
            activity.sendCipherStopShowMessage();
            activity.startCipherBounceAnim();
        }
    }

    /**
     * Ends the WAN spinner and queues one MESSAGE_ANIM per remaining backup item. With a list of
     * four, arg1 values 1, 2 and 3 are posted after 0, 1000 and 2000 ms. A null list stops right
     * after the spinner is hidden.
     */
    private void startOtherAnimations() {
        if (this.mWanLoadingIcon.getAnimation() != null) {
            this.mWanLoadingIcon.getAnimation().cancel();
        }
        this.mWanLoadingIcon.setVisibility(View.GONE);
        if (this.mActivityAid.getBackUpList() == null) {
            return;
        }
        for (int i = ANIMATION_START_ITEM_OFFSET; i < this.mActivityAid.getBackUpList().size(); i++) {
            Message message = Message.obtain();
            message.what = MESSAGE_ANIM;
            message.arg1 = i;
            this.mLoopStateHandler.sendMessageDelayed(message, (i - ANIMATION_START_ITEM_OFFSET) * ANIMATION_TIME_OFFSET);
        }
    }

    /**
     * 处理同步状态下眼睛的状态
     */
    private void updateSecureStateCipherEyeStatus() {
        // The login eye needs modifying enabled, the security check started and a non-empty login
        // password.
        if ((this.mIsShowModifyButton) && (this.mIsSecureStatusChecking) && (!TextUtils
            .isEmpty(this.mActivityAid.getSecureModel().getLoginPwd()))) {
            this.mSecureLoginCipherEye.setVisibility(View.VISIBLE);
        } else {
            this.mSecureLoginCipherEye.setVisibility(View.GONE);
        }
    }

    /**
     * Re-renders the WAN item and returns early if the response or the WAN model is null. It
     * copies the WAN state, access port count and type from the response into the WAN model and
     * hands the type to setWanModelData. It then applies the shared badge rules, shows the type
     * row once checked, and ends with configWanButtonOrOtherSetting, which reads the copied state
     * and so must stay last.
     */
    public void configWanState() {
        RouterCfgStatusModel responseModel = this.mActivityAid.getResponseStatusMode();
        WanBackUpModel wanBackUpModel = this.mActivityAid.getWanModel();
        if ((responseModel == null) || (wanBackUpModel == null)) {
            LogUtil.error(TAG, "configWanState return");
            return;
        }
        String wanStatus = responseModel.getWanState();
        wanBackUpModel.setStateStatue(wanStatus);
        wanBackUpModel.setAccessCountPort(responseModel.getAccessPortCount());
        if (this.mIsWanStatusChecking) {
            this.mWanTitleText.setEnabled(true);
            this.mWanMainIcon.setEnabled(true);
        }
        if ((!TextUtils.isEmpty(wanStatus)) && (wanStatus.contains(ERROR)) && (this.mIsWanStatusCheckFinish)) {
            this.mWanSuccessLayout.setVisibility(View.VISIBLE);
            this.mWanSuccessIcon.setImageResource(R.drawable.ic_hnlife_exclamation_filled);
            this.mWanSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_error_bg);
        } else if ((!TextUtils.isEmpty(wanStatus)) && (wanStatus.contains(FINISH)) && (this.mIsWanStatusCheckFinish)) {
            this.mWanSuccessLayout.setVisibility(View.VISIBLE);
            this.mWanSuccessIcon.setImageResource(R.drawable.cfg_icon_back_up_right);

            this.mWanSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_right_bg);
        } else if (TextUtils.isEmpty(wanStatus)) {
            this.mWanSuccessLayout.setVisibility(View.VISIBLE);
            this.mWanSuccessIcon.setImageResource(R.drawable.ic_hnlife_exclamation_filled);
            this.mWanSuccessLayout.setBackgroundResource(R.drawable.cfg_icon_back_up_error_bg);
        } else {
            LogUtil.warn(TAG, "getWanState state is not match");
        }
        if ((this.mIsShowModifyButton) && (this.mIsWanStatusChecking)) {
            this.mWanModifyButton.setVisibility(View.VISIBLE);
        } else {
            this.mWanModifyButton.setVisibility(View.GONE);
        }

        String wanType = responseModel.getWanType();
        LogUtil.info(TAG, "configWanState wanType = ", wanType);
        // 设置wanModel中的type信息
        wanBackUpModel.setType(wanType);
        this.mActivityAid.setWanModelData(wanType);

        // Unlike the other items, this row is hidden again whenever the finish flag is false.
        if (this.mIsWanStatusCheckFinish) {
        	this.mWanDescOneLayout.setVisibility(View.VISIBLE);
        } else {
        	this.mWanDescOneLayout.setVisibility(View.GONE);
        }
        configWanButtonOrOtherSetting();
    }

    @Override public void deviceAvailable() {
        LogUtil.info(TAG, "deviceAvailable isReconnecting() = ", isReconnecting(), ",mIsConnectModifySs" +
                                                                                   "id = ",
                     mIsConnectModifySsid);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Used when revealing the 5 GHz and game passwords. An empty value falls back to the 2.4 GHz
     * password, so that is what the revealed row then shows.
     */
    public String formatString(String str) {
        return TextUtils.isEmpty(str) ? this.mActivityAid.getWifiModel().getPwd() : str;
    }

    public boolean getIsCipherChanged() {
        return this.mIsCipherChanged;
    }

    /**
     * Handles one poll reply. A RouterCfgStatusModel with errorCode 0 is stored, the WAN check is
     * marked done and every item re-renders. While mLoopCount is below 12 and isStopLoopState() is
     * false, the next poll follows 1500 ms later.
     */
    public void handleBackupUpdateResult(BaseEntityModel responseModel) {
        Message message = this.mLoopStateHandler.obtainMessage();
        message.what = HANDLER_MESSAGE;
        LogUtil.info(TAG, "isLoopState message count = ", this.mLoopCount);
        if (responseModel instanceof RouterCfgStatusModel) {
            int errCode = responseModel.errorCode;
            if (errCode == 0) {
                LogUtil.debug(TAG, "response.errorCode = ", errCode);
                this.mActivityAid.setResponseStatusMode((RouterCfgStatusModel) responseModel);
                this.mActivityAid.setWanDetectFinish();
                if ((this.mLoopCount < LOOP_COUNT) && (!this.mActivityAid.isStopLoopState())) {
                    this.mLoopStateHandler.sendMessageDelayed(message, SEND_MESSAGE_DELAY);
                    loopBackUpState();
                } else {
                    // Polling ends here: pending poll messages are removed, and the remaining
                    // items animate before a final re-render.
                    this.mLoopStateHandler.removeMessages(message.what);
                    startOtherAnimations();
                    loopBackUpState();
                }
                return;
            }
        }
        // A failed or non-status reply schedules another poll without re-rendering. When polling
        // ends this way, a freshly constructed RouterCfgStatusModel is stored so loopBackUpState
        // still has a non-null response to render.
        if ((this.mLoopCount < LOOP_COUNT) && (!this.mActivityAid.isStopLoopState())) {
            this.mLoopStateHandler.sendMessageDelayed(message, SEND_MESSAGE_DELAY);
        } else {
            this.mLoopStateHandler.removeMessages(message.what);
            this.mActivityAid.setResponseStatusMode(new RouterCfgStatusModel());

            startOtherAnimations();
            loopBackUpState();
        }
    }

    /**
     * Fills the WAN type rows once the WAN check has finished. IP_Routed shows only the type,
     * PPP_Routed adds the account and Static adds the IP, and the second row is hidden when its
     * value is empty. Before the check finishes, every type falls to the warning and nothing
     * changes.
     */
    public void handleWanTypeInfo() {
        if (this.mActivityAid.getWanModel() == null) {
            LogUtil.error(TAG, "handleWanTypeInfo, getWanModel is null");
            return;
        }
        String wanType = this.mActivityAid.getWanModel().getType();
        if ((TextUtils.equals(wanType, "IP_Routed")) && (this.mIsWanStatusCheckFinish)) {
            this.mWanDescOneDescribeText.setText(R.string.cfg_backup_type_wan_title_value);

            this.mWanDescTwoLayout.setVisibility(View.GONE);
        } else if ((TextUtils.equals(wanType, GET_WAN_TYPE_PPP)) && (this.mIsWanStatusCheckFinish)) {
            this.mWanDescOneDescribeText.setText(R.string.cfg_backup_type_wan_title_value_pppoe);

            this.mWanDescTwoTitleText.setText(R.string.cfg_backup_type_wan_title_pppoe);
            String accountValue = this.mActivityAid.getWanModel().getAccountValue();
            this.mWanDescTwoLayout.setVisibility(TextUtils.isEmpty(accountValue) ? View.GONE
                : View.VISIBLE);

            this.mWanDescTwoDescribeText.setText(accountValue);
        } else if ((TextUtils.equals(wanType, GET_WAN_TYPE_STATIC)) && (this.mIsWanStatusCheckFinish)) {
            this.mWanDescOneDescribeText.setText(R.string.cfg_backup_type_wan_title_value_static);

            this.mWanDescTwoTitleText.setText(R.string.cfg_backup_type_wan_title_two);
            String ipValue = this.mActivityAid.getWanModel().getStringIp();
            this.mWanDescTwoLayout.setVisibility(TextUtils.isEmpty(ipValue) ? View.GONE
                : View.VISIBLE);

            this.mWanDescTwoDescribeText.setText(ipValue);
        } else {
            LogUtil.warn(TAG, "wanModel.getType is not valid");
        }
    }

    /**
     * On a successful reconnect, closes the loading dialog, calls clearLoginActivity on the
     * WiFiConnectManager instance and hands over to mActivityAid.goCompleteActivity.
     */
    @Override
    public void handleWifiReconnectSuccess() {
        super.handleWifiReconnectSuccess();
        LogUtil.debug(TAG, "handleWifiReconnectSuccess");
        dismissLoadingDialog();
        WiFiConnectManager.newInstance(this).clearLoginActivity();
        this.mActivityAid.goCompleteActivity();
    }

    /**
     * Reads the 5 GHz timer through WifiUtil and wires the next button. It then lets mActivityAid
     * prepare backup and frequency data and starts the endless WAN spinner that opens the stage
     * sequence.
     */
    @Override
    public void initComplete() {
        WifiUtil.get5gUpLeftTime();
        initListener();
        this.mActivityAid.initConfigBackup();
        this.mActivityAid.initWifiFrequency();
        startWanCheckAnim();
    }

    /**
     * Order matters here. mActivityAid is created and given the launch intent before its backup
     * data is built, the handler exists before any message can be sent, and setContentView
     * precedes every findViewById. The next button row starts hidden until
     * startCipherBounceAnim(activity, message) shows it. Finally a guide-backup event is reported
     * with a single-entry map.
     */
    @Override
    public void initView() {
        this.mActivityAid = new RouterCfgBackupActivityAid(this);
        Intent intent = getIntent();
        this.mActivityAid.setInitTable(intent);
        this.mContext = this;
        this.mActivityAid.initBackupCfgData();
        this.mLoopStateHandler = new LoopStateHandler(this);
        getHomeCapbility();
        setContentView(R.layout.activity_cfg_backup);
        this.mNextButton = ((HwButton) findViewById(R.id.cfg_back_up_next));
        setCenterViewWidth(this.mNextButton);

        this.mNextButtonLayout = ((LinearLayout) findViewById(R.id.cfg_back_up_next_ll));
        this.mNextButtonLayout.setVisibility(View.GONE);

        initAllBackupItem();
        this.mActivityAid.getWlanInfo();
        HiLinkBaseActivity.setIsGuideActivity(true);
        setIsRouter(false);
        this.mCurrentWifiConfig = CommonLibUtils.getCurrentWifiConfig(this);
        this.mActivityAid.initRouterCap();
        CommonLibUtils.setIsNeedShowWifi6SpeedDialog(false);
        LinkedHashMap<String, String> maps = new LinkedHashMap<>(8);
        LogUtil.info(TAG, "reportGuideEvent :", "key_guide_backup");
        maps.put("key_guide_backup", "success");
        HomeBiReportUtils.getInstance().otherFunctionOnEvent(this, "key_guide", maps);
    }

    /**
     * Re-renders all four items in screen order from mActivityAid's current response and models.
     * Each config method reads the stage flags at call time, so calling this after a flag change
     * is what makes new rows appear.
     */
    public void loopBackUpState() {
        LogUtil.debug(TAG, "configBackUpState===");

        configWanState();

        configWifiState();

        configSecureState();

        configMoreSettingState();
    }

    /**
     * Dispatches on resultCode, not requestCode, and only when the BACKUP_REQUEST_INFO extra is a
     * BaseBackUpModel of the type paired with that code; a mismatch only logs. A WAN result
     * re-renders just the WAN item, while more settings re-render every item. Any model received
     * resets the eyes to masked.
     */
    @Override public void onActivityResult(int requestCode, int resultCode,
        Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        Object object = safeIntent.getSerializableExtra(BACKUP_REQUEST_INFO);
        if (object instanceof BaseBackUpModel) {
            BaseBackUpModel models = (BaseBackUpModel) object;
            if ((resultCode == RETURN_RESULT_CODE_WIFI) && (models instanceof WifiBackUpModel)) {
                this.mActivityAid.handleWifiConfigResult((WifiBackUpModel) models);
            } else if ((resultCode == RETURN_RESULT_CODE_WAN) && (models instanceof WanBackUpModel)) {
                WanBackUpModel wanModel = (WanBackUpModel) models;
                this.mActivityAid.handleNetworkConfigResult(wanModel);
                configWanState();
            } else if ((resultCode == RETURN_RESULT_CODE_LOGIN) && (models instanceof SecureBackUpModel)) {
                this.mActivityAid.updateLoginForActivityResult((SecureBackUpModel) models);
            } else if ((resultCode == RETURN_RESULT_CODE_MORE_SETTING) && (models instanceof BackupMoreSettingModel)) {
                this.mActivityAid.configIpv6Return((BackupMoreSettingModel) models);
                loopBackUpState();
            } else {
                LogUtil.warn(TAG, "requestCode error");
            }
            updateCipherStatus(false);
        }
    }

    /**
     * Shared click handler for the four modify buttons. The WAN button defers to
     * mActivityAid.clickModifyButton; the others open their dialogs, with more settings opened
     * using isFromModify true.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();

        if (id == R.id.cfg_back_up_wan_modify_button) {
            this.mActivityAid.clickModifyButton();
        } else if (id == R.id.cfg_back_up_wifi_modify_button) {
            showWifiInfoModifyDialog();
        } else if (id == R.id.cfg_back_up_secure_modify_button) {
            showLoginCipherModifyDialog();
        } else if (id == R.id.cfg_back_up_more_setting_modify_button) {
            showMoreSettingModifyDialog(true);
        } else {
            LogUtil.warn(TAG, "click id not match");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation calls bracket the super call here and in the other lifecycle and input
        // overrides.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy ===");
        this.mIsShowModifyButton = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Undoes onResume in reverse: hideScreenCapture is set to false and mActivityAid's callback is
     * removed, pairing with registerCallback.
     */
    @Override
    public void onPause() {
        CommonLibUtils.hideScreenCapture(this, false);
        super.onPause();
        LogUtil.debug(TAG, "RouterCfgBackupActivity run onPause");
        this.mActivityAid.removeCallback();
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
        CommonLibUtils.hideScreenCapture(this, true);
        this.mActivityAid.registerCallback();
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

    public void setIsCipherChanged(boolean isCipherChanged) {
        this.mIsCipherChanged = isCipherChanged;
    }

    /**
     * Last stage. It marks security finished, queues a refresh, then spins the more-setting icon
     * for 1000 ms (200 ms times 5 runs). On end it hides the icon, marks more settings finished
     * and at once sends ANIM_TERMINATE_ANIM with arg2 SHOW_CIPHER. Separately,
     * sendTerminateMessage queues a plain terminate for 800 ms, so the handler receives two
     * terminate messages.
     */
    public void startMoreSettingCheckAnim() {
        this.mIsSecureStatusCheckFinish = true;

        sendRefreshMessage();

        this.mSecureLoadingIcon.setVisibility(View.GONE);

        // Arguments 1 and 0.5 place the pivot at the icon's centre, the same rotation that
        // getAnimation builds from constants.
        final RotateAnimation rotateAnimation = new RotateAnimation(0f, -360f,
            1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(200L);
        rotateAnimation.setRepeatCount(4);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        LogUtil.info(TAG, "rotateAnimation setAnimationListener");
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RouterCfgBackupActivity.this.mMoreSettingLoadingIcon.setVisibility(View.GONE);
                RouterCfgBackupActivity.this.mIsMoreSettingCheckFinish = true;
                Message message = Message.obtain();
                message.what = ANIMATION_HANDLER_MESSAGE;
                message.arg1 = ANIM_TERMINATE_ANIM;
                message.arg2 = SHOW_CIPHER;
                RouterCfgBackupActivity.this.mLoopStateHandler.sendMessage(message);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.mMoreSettingLoadingIcon.setVisibility(View.VISIBLE);
        this.mMoreSettingLoadingIcon.startAnimation(rotateAnimation);
        this.mIsMoreSettingChecking = true;

        sendTerminateMessage();
    }

    /**
     * Third stage: marks Wi-Fi finished, swaps the Wi-Fi spinner for a one-shot security spinner
     * from getAnimation, flags security as checking and queues ANIM_REFRESH_ITEM for 200 ms later.
     */
    public void startSecureCheckAnim() {
        this.mIsWifiStatusCheckFinish = true;
        this.mWifiLoadingIcon.setVisibility(View.GONE);
        Animation rotateAnimation = getAnimation(this.mSecureLoadingIcon);
        this.mSecureLoadingIcon.setVisibility(View.VISIBLE);
        this.mSecureLoadingIcon.startAnimation(rotateAnimation);
        this.mIsSecureStatusChecking = true;

        sendRefreshMessage();
    }

    /**
     * First stage: an endless spinner (Animation.INFINITE) on the WAN icon that stops only when
     * cancelled. mIsWanStatusChecking is set here, which lets configWanState enable the WAN title
     * and icon.
     */
    public void startWanCheckAnim() {
        final RotateAnimation loadAnimation = new RotateAnimation(0f, -360f,
            1, 0.5F, 1, 0.5f);
        loadAnimation.setDuration(ANIMATION_DURATION_TIME);
        loadAnimation.setRepeatCount(Animation.INFINITE);
        loadAnimation.setInterpolator(new LinearInterpolator());
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RouterCfgBackupActivity.this.mWanLoadingIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.mWanLoadingIcon.setVisibility(View.VISIBLE);
        this.mWanLoadingIcon.startAnimation(loadAnimation);
        this.mIsWanStatusChecking = true;
    }

    /**
     * Second stage: marks WAN finished so its badge and type row can show, swaps the WAN spinner
     * for a one-shot Wi-Fi spinner and queues ANIM_REFRESH_ITEM for 200 ms later.
     */
    public void startWifiCheckAnim() {
        this.mIsWanStatusCheckFinish = true;
        this.mWanLoadingIcon.setVisibility(View.GONE);
        Animation rotateAnimation = getAnimation(this.mWifiLoadingIcon);
        this.mWifiLoadingIcon.setVisibility(View.VISIBLE);
        this.mWifiLoadingIcon.startAnimation(rotateAnimation);
        this.mIsWifiStatusChecking = true;
        sendRefreshMessage();
    }

    /**
     * Sets all four eyes at once. CompoundButton notifies its listener only when the state
     * actually changes, and each listener then cancels its bounce and, if its eye is visible,
     * shows the plain text or the mask.
     */
    public void updateCipherStatus(boolean isChecked) {
        this.mWifi2gCipherEye.setChecked(isChecked);

        this.mWifi5gCipherEye.setChecked(isChecked);

        this.mWifi5gGameCipherEye.setChecked(isChecked);

        this.mSecureLoginCipherEye.setChecked(isChecked);
    }

    /**
     * Toggles the login password between plain text and formatStringValue's mask. The login bounce
     * is cancelled first, even when the eye is hidden and nothing else changes.
     */
    public class ShowLoginPwOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private ShowLoginPwOnCheckedChangeListener() {

        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (RouterCfgBackupActivity.this.mActivityAid.getSecureModel() == null) {
                return;
            }
            if ((RouterCfgBackupActivity.this.mLoginCipherBounceAnimator != null) && (RouterCfgBackupActivity.this.mLoginCipherBounceAnimator.isRunning())) {
                RouterCfgBackupActivity.this.mLoginCipherBounceAnimator.cancel();
            }
            if (RouterCfgBackupActivity.this.mSecureLoginCipherEye.getVisibility() != View.VISIBLE) {
                LogUtil.info(TAG, "ShowLoginPwOnCheckedChangeListener secureLoginCipherEye != VISIBLE");
                return;
            }
            if (isChecked) {
                RouterCfgBackupActivity.this.mSecureDescOneDescribeText.setText(RouterCfgBackupActivity.this.mActivityAid.getSecureModel().getLoginPwd());
            } else {
                RouterCfgBackupActivity.this.mSecureDescOneDescribeText.setText(
                    RouterCfgBackupActivity.this.formatStringValue(RouterCfgBackupActivity.this.mActivityAid.getSecureModel().getLoginPwd()));
            }
        }
    }

    /**
     * Toggles the 5 GHz game password. Revealing goes through formatString, so an empty game
     * password shows the 2.4 GHz password, and hiding always writes the fixed mask.
     */
    public class Show5gGamePwOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private Show5gGamePwOnCheckedChangeListener() {

        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (RouterCfgBackupActivity.this.mActivityAid.getWifiModel() == null) {
                return;
            }
            if ((RouterCfgBackupActivity.this.mWifi5g2thBounceAnimator != null) && (RouterCfgBackupActivity.this.mWifi5g2thBounceAnimator.isRunning())) {
                RouterCfgBackupActivity.this.mWifi5g2thBounceAnimator.cancel();
            }
            if (RouterCfgBackupActivity.this.mWifi5gGameCipherEye.getVisibility() != View.VISIBLE) {
                LogUtil.info(TAG, "ShowPwOnCheckedChangeListener wifi5gGameCipherEye != VISIBLE");
                return;
            }
            if (isChecked) {
                RouterCfgBackupActivity.this.mWifi5g2thPwdValue.setText(RouterCfgBackupActivity.this.formatString(RouterCfgBackupActivity.this.mActivityAid.getWifiModel().getPwd5gGame()));
            } else {
                RouterCfgBackupActivity.this.mWifi5g2thPwdValue.setText("********");
            }
        }
    }

    /**
     * Toggles the 5 GHz password. As with the game password, revealing an empty value shows the
     * 2.4 GHz password through formatString, and hiding writes the fixed mask.
     */
    public class Show5gPwOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private Show5gPwOnCheckedChangeListener() {

        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (RouterCfgBackupActivity.this.mActivityAid.getWifiModel() == null) {
                return;
            }
            if ((RouterCfgBackupActivity.this.mWifi5gBounceAnimator != null) && (RouterCfgBackupActivity.this.mWifi5gBounceAnimator.isRunning())) {
                RouterCfgBackupActivity.this.mWifi5gBounceAnimator.cancel();
            }
            if (RouterCfgBackupActivity.this.mWifi5gCipherEye.getVisibility() != View.VISIBLE) {
                LogUtil.info(TAG, "ShowPwOnCheckedChangeListener mWifi5gCipherEye != VISIBLE");
                return;
            }
            if (isChecked) {
                RouterCfgBackupActivity.this.mWifi5gPwdValue.setText(RouterCfgBackupActivity.this.formatString(RouterCfgBackupActivity.this.mActivityAid.getWifiModel().getPwd5G()));
            } else {
                RouterCfgBackupActivity.this.mWifi5gPwdValue.setText("********");
            }
        }
    }

    /**
     * Toggles the 2.4 GHz password. It reveals getPwd() as it is, with no fallback, after
     * cancelling the 2.4 GHz bounce hint.
     */
    public class ShowPwOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private ShowPwOnCheckedChangeListener() {

        }

        /**
         * 根据眼睛勾选状态切换2.4G密码的明文/密文显示
         *
         * @param buttonView 眼睛勾选框
         * @param isChecked  是否勾选
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (RouterCfgBackupActivity.this.mActivityAid.getWifiModel() == null) {
                return;
            }
            if ((RouterCfgBackupActivity.this.mWifi2gBounceAnimator != null) && (RouterCfgBackupActivity.this.mWifi2gBounceAnimator.isRunning())) {
                RouterCfgBackupActivity.this.mWifi2gBounceAnimator.cancel();
            }
            if (RouterCfgBackupActivity.this.mWifi2gCipherEye.getVisibility() != View.VISIBLE) {
                LogUtil.info(TAG, "ShowPwOnCheckedChangeListener wifi2gCipherEye != VISIBLE");
                return;
            }
            if (isChecked) {
                RouterCfgBackupActivity.this.mWifi2gPwdValue.setText(RouterCfgBackupActivity.this.mActivityAid.getWifiModel().getPwd());
            } else {
                RouterCfgBackupActivity.this.mWifi2gPwdValue.setText("********");
            }
        }
    }
}
