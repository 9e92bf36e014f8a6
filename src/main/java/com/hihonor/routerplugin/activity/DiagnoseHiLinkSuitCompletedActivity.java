/*
 * Drives the last screen of a router setup guide. It shows the configured Wi-Fi names, plus masked
 * passwords that can be revealed when a backup is restored. It saves the pending configuration to
 * the router, reconnects the phone to the new network and then starts AddDeviceConnectingActivity.
 * The text on the complete button doubles as the screen's state, and initComplete taps it
 * automatically, so one press can run save, reconnect and hand-off in sequence. Router saves chain
 * through entity callbacks, and delayed events go through MyHandler; most UI branches switch on
 * isGuideConfigInit, which turns false once the save succeeds.
 */
package com.hihonor.routerplugin.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.handler.StaticHandler;
import com.hihonor.comp.common.lib.linkservice.HostServiceUtil;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HomeBiReportUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.utils.NetworkUtils;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.lib.utils.WiFiConnectConfigurationModel;
import com.hihonor.comp.common.lib.utils.WiFiConnectManager;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.comp.common.ui.base.BaseActivity;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.common.ui.view.TimeDownView;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiGuideBasicIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.model.home.HiLinkSetupInfoEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.kitassistant.WifiSpecifierFactory;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.dialog.GuideRadarScanDialog;
import com.hihonor.routerplugin.model.SecureBackUpModel;
import com.hihonor.routerplugin.model.WifiBackUpModel;
import com.hihonor.routerplugin.model.WifiModeModel;
import com.hihonor.routerplugin.util.DataHolder;
import com.hihonor.routerplugin.util.HomeCurrentDeviceUtils;
import com.hihonor.routerplugin.util.RequestWlanCallback;
import com.hihonor.routerplugin.util.Utils;
import com.hihonor.routerplugin.util.WifiUtil;
import com.hihonor.routerplugin.util.WlanNetworkUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Diagnose hilink suit completed activity
 */
@NBSInstrumented
public class DiagnoseHiLinkSuitCompletedActivity extends GuideBaseActivity implements View.OnClickListener,
        TimeDownView.Subscriber, RequestWlanCallback {
    /**
     * Key of the Wi-Fi mode model
     */
    public static final String WIFI_GUIDE_WIFI_MODE_MODEL = "wifiModeModel";

    /**
     * Key of the only-show-tips flag
     */
    public static final String ONLY_SHOW_TIPS = "only_show_tips";

    /**
     * SSID backup
     */
    public static final String BACKUP_SSID_ENABLE = "isBackupSsidEnable";

    /**
     * GUEST SSID backup
     */
    public static final String BACKUP_GUEST_WIFI = "isBackupGuestWifi";

    /**
     * Security mode sent with the target SSID: guideAutoReconnectWifi picks WPA when a passphrase
     * exists and NONE when it is empty.
     */
    private static final String WIFI_MODE_WPA = "WPA/WPA2-PSK";
    private static final String WIFI_MODE_NONE = "NONE";

    static final String TAG = DiagnoseHiLinkSuitCompletedActivity.class.getSimpleName();

    private static final int GO_TO_HILINK_MAIN_ACTIVITY = 1;

    /**
     * Posted by handleWifiReconnectManual; after RECONNECT_TIMEOUT it starts manual connection
     * unless refreshWifiConnectStatus removes it first.
     */
    private static final int HANDLE_WIFI_CONNECT_MANUAL = 2;

    /**
     * Posted TIME_VALUE ms after a reconnect login, so the connected state is refreshed after a
     * one-second pause.
     */
    private static final int DISMISS_DIALOG_DELAY = 3;

    /**
     * Sent at once by checkDataTimer; shows the saving dialog and subscribes this activity to the
     * progress countdown.
     */
    private static final int MSG_SHOW_SAVE_SSID = 0;

    /**
     * Sent CIPHER_SHOW_TIME ms after backup passwords are revealed; unchecks all four eye boxes so
     * the passwords are masked again.
     */
    private static final int BACKUP_HANDLER_MESSAGE = 101;

    /**
     * Shown in place of any non-empty password while it is hidden; an empty password shows a text
     * resource instead.
     */
    private static final String FORMAT_STRING = "********";

    /**
     * Initial capacity of the reconnect SSID list; getBackupSsidList adds at most five names.
     */
    private static final int SSID_MAX_COUNT = 5;

    /**
     * How long, in ms (40 s), the save may take before MSG_SHOW_SAVE_TIMEOUT closes the waiting
     * dialog with a failure toast.
     */
    private static final long TIME_CHECK_SAVE_DATA = 40000L;

    private static final int MSG_SHOW_SAVE_TIMEOUT = 4;

    /**
     * Delay in ms (20 s) between a manual-reconnect request and the switch to manual connection.
     */
    private static final int RECONNECT_TIMEOUT = 20000;

    private static final int TIME_TO_ADD_PLC_ROUTER = 2;

    /**
     * Alpha start and end for the blinking suit hint: fully opaque fading to fully transparent.
     */
    private static final int ALPHA_MAX_VALUE = 1;

    private static final int ALPHA_MIN_VALUE = 0;

    /**
     * Runs the save timeout task; created lazily by checkDataTimer, cancelled and cleared by
     * stopDataTimer when the router answers.
     */
    private Timer mCheckSaveDataTimer;

    /**
     * Whether the router reports three Wi-Fi bands; set by initCapability before any layout reads
     * it.
     */
    private boolean mIsSupportTriband;

    /**
     * Whether the third band is a game band; initCapability only sets it when the tri-band flag is
     * also true for router-supplied capability.
     */
    private boolean mIsGameTriband;

    /**
     * How long, in ms, backup passwords stay revealed after the screen opens.
     */
    private static final int CIPHER_SHOW_TIME = 5000;

    /**
     * Bounce heights in pixels for the password fields: a 30 px hop followed by a 15 px hop.
     */
    private static final float BOUNCE_ANIM_MIN_HEIGHT = 15f;

    private static final float BOUNCE_ANIM_MAX_HEIGHT = 30f;

    private static final String BOUNCE_ANIM_PROPERTY = "translationY";

    /**
     * Length in ms of one bounce cycle; its seven keyframes split it into six 200 ms segments.
     */
    private static final int BOUNCE_ANIM_DURATION = 1200;
    private static final int DEFAULT_VALUE = 1;
    private static final int TIME_VALUE = 1000;
    /**
     * Exclusive upper bound, in seconds, of the remaining scan time that still opens the radar
     * dialog.
     */
    private static final int MAX_TIME = 60;
    /**
     * Suffix added to the 2.4 GHz name to form the shown 5 GHz name, e.g. Home becomes Home_5G.
     */
    private static final String WLAN_FREQUENCY_5G = "_5G";
    private static final int DEFAULT_COUNT = 2;
    /**
     * Highest link quality still counted as far; qualities 1 through 3 are far.
     */
    private static final int DISTANCE_FAR_VALUE = 3;
    private static final int MIN_TIME = 0;

    /**
     * Pending basic Wi-Fi guide settings read from DataHolder; null means there is nothing to
     * save, so isGuideConfigInit is false.
     */
    private WifiGuideBasicIoEntityModel mWifiGuideBasicModel;
    private HwButton mCompleteBtn;
    /**
     * Created in initComplete; carries the delayed password mask, save progress, save timeout and
     * reconnect messages.
     */
    private MyHandler mDiagnoseHiLinkSuitCompleteHandler;

    // 已组网的主路由器
    private HwTextView mMasterRouterLocation;

    private HwImageView mSuitRouterImage;

    private HwImageView mSuitGreenSuccessImage;

    private HwTextView mSuitRouterLocation;

    // 未组网时的待组网路由器
    private HwImageView mOtherSuitRouterImage;

    private HwImageView mOtherSuitGreenSuccessImage;

    private HwTextView mOtherSuitRouterLocation;

    private RelativeLayout mSuitRouterImageLayout;

    private RelativeLayout mOtherSuitRouterImageLayout;

    private HwTextView mSuitConnectFinishTip;

    private HwTextView mWifi2gSsid;

    private HwTextView mWifi5gSsid;

    private HwTextView mWifi5gSsidTip;

    private HwTextView mGameTipTextView;
    private HwTextView mGameSsidTextView;

    private HwTextView mWifi5TipTextView;
    private HwTextView mWifi5SsidTextView;

    private HwTextView mWifi5Tip5gTextView;
    private HwTextView mWifi5Ssid5gTextView;

    private RelativeLayout mSsidInfoLayout;

    private LinearLayout mBackupWifiInfoLayout;

    private LinearLayout mWifi2gNameLayout;

    private View mWifi2gCipherLayout;

    private LinearLayout mWifi5gCompleteLayout;

    private LinearLayout mWifi5GGameLayout;

    private HwTextView mWifi2gNameTitleTextView;

    private HwTextView mWifi2gCipherTitleTextView;

    private HwTextView mWifi5gNameTilteTextView;

    private HwTextView mWifi5gCipherTitleTextView;

    private HwTextView mWifi5gGameNameTitleTextView;

    private HwTextView mWifi5gGameCipherTitleTextView;

    private HwTextView mWifi2gNameValueTextView;

    private HwTextView mWifi2gCipherValueTextView;

    private HwTextView mWifi5gNameValueTextView;

    private HwTextView mWifi5gCipherValueTextView;

    private HwTextView mWifi5gGameNameValueTextView;

    private HwTextView mWifi5gGameCipherValueTextView;

    private HwTextView mLoginAddressValueTextView;

    private HwTextView mLoginCipherValueTextView;

    private HwCheckBox mWifi2gCipherEye;

    private HwCheckBox mWifi5gCipherEye;

    private HwCheckBox mWifi5gGameCipherEye;

    private HwCheckBox mLoginCipherEye;

    private HwImageView mCustomHookView;

    /**
     * Kept so showRadarScanDialog can refuse to open a second dialog while one is showing.
     */
    private GuideRadarScanDialog mRadarScanDialog;

    /**
     * Manager of Wi-Fi connection
     */
    private WiFiConnectManager mConnectManager = null;

    // 变更后的WLAN名称
    private String mWifiName;

    // Wi-Fi 5 兼容模式名称
    private String mWifi5Name;

    // Wi-Fi 5 兼容模式5G名称
    private String mWifi5Name5g;

    // 限时测速秒数
    private int mScanLeftTime = 0;
    /**
     * Set once setWlanGuideBasic succeeds; from then on isGuideConfigInit is false and the button
     * moves to the reconnect or start states.
     */
    private boolean mIsConfigSaved = false;
    /**
     * Read once in initComplete; when true the button starts as start and a Wi-Fi disconnect does
     * not reset its text.
     */
    private boolean mIsNeedShowSpeedDialog;
    /**
     * Holds two pages added by initWifiStatusText: index 0 for the settings result, index 1 for
     * the connected message.
     */
    private ViewFlipper mWifiStatusViewFlipper;

    // 是否已经显示
    private boolean mIsHasShow;

    // 原始密码
    private String mOriginalCipher;
    /**
     * Target SSID from the intent bundle; copied into mWifiName and used as the reconnect target.
     */
    private String mSsidName;
    /**
     * Target passphrase; empty selects an open network, and it is compared with mOriginalCipher to
     * pick the failure toast.
     */
    private String mSsidCipher;
    /**
     * Router description from the bundle; drives capability flags and the suit check, and
     * deviceAvailable compares its serial number with the current device.
     */
    private DeviceInfoEntityModel mRouterInfo;

    /**
     * True once a reconnect to the new SSID has been started here; reconnect callbacks act on it,
     * and onDestroy clears reconnect state only when it is set.
     */
    private boolean mIsClickedConnect;
    /**
     * Bounce animators for the 2.4 GHz, first 5 GHz, game or second 5 GHz, and login password
     * fields; built in initWifiInfoLayout.
     */
    private ObjectAnimator mWifi2gBounceAnimator;
    private ObjectAnimator mWifi5g1BounceAnimator;
    private ObjectAnimator mWifi5g2BounceAnimator;
    private ObjectAnimator mLoginCipherBounceAnimator;

    /**
     * Cleared when the user is sent to the system Wi-Fi settings, so onResume can tell a return
     * from that page.
     */
    private boolean mIsFirstConnect = true;
    /**
     * Set from the bundle; together with both backup models it decides whether the backup Wi-Fi
     * block is shown.
     */
    private boolean mIsFromBackup;
    private WifiBackUpModel mWifiModel;
    private SecureBackUpModel mLoginModel;
    /**
     * Tells which router steps the save chain runs: restore state, backup config, IPv6, then basic
     * Wi-Fi settings.
     */
    private WifiModeModel mWifiModeModel;
    private boolean mIsSupport5GhzWifi;
    private View mWifi5Layout;

    private LinearLayout mWifi5NameLayout;
    private HwTextView mWifi5NameTitleTextView;
    private HwTextView mWifi5NameValueTextView;

    private LinearLayout mWifi5NameLayout5g;
    private HwTextView mWifi5NameTitleTextView5g;
    private HwTextView mWifi5NameValueTextView5g;

    /**
     * Set when the delayed manual connect really starts; after that, reconnect timeouts no longer
     * report or fall back again.
     */
    private boolean mIsManualConnect;
    private SpecWlanRequest mSpecWlanRequest;
    /**
     * Guards the success toast and report so each connect attempt announces success once;
     * dealWithConnectToWifi resets it.
     */
    private boolean mIsConnected;
    /**
     * Forwarded unchanged to setWlanGuideBasic together with mIsBackupGuestWifi.
     */
    private boolean mIsBackupSsidEnable;
    private boolean mIsBackupGuestWifi;

    /**
     * Registered with App in initComplete and unregistered in onDestroy; it only logs each message
     * id after normal dispatch.
     */
    private Handler mWifiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg == null) {
                return;
            }
            LogUtil.debug(TAG, "wifi handler message: ", msg.what);
        }
    };

    /**
     * Schedules the re-masking of revealed passwords after CIPHER_SHOW_TIME; the handler must
     * exist, which is why initComplete creates it before initBackupData calls this.
     */
    private static void sendCipherStopShowMessage(MyHandler handler) {
        Message message = Message.obtain();
        message.what = BACKUP_HANDLER_MESSAGE;
        handler.sendMessageDelayed(message, CIPHER_SHOW_TIME);
    }

    /**
     * Treats a null response and error codes 0, -1 and -2 as a successful save; any other code
     * takes the failure branch of saveWlanGuideBasic.
     */
    private static boolean isResponseSuccess(BaseEntityModel baseEntityModel) {
        return baseEntityModel == null || baseEntityModel.errorCode == 0
                || baseEntityModel.errorCode == -1
                || baseEntityModel.errorCode == -2;
    }

    /**
     * Builds, without starting, an endless vertical bounce: keyframes 0, 0, -30, 0, -15, 0, 0 px
     * spread evenly over 1200 ms, so the 30 px peak lands at 400 ms and the 15 px peak at 800 ms.
     * Cancelling animates the view back to translationY 0 so it is not left mid-hop.
     */
    private ObjectAnimator setCipherBounceAnim(final View targetView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, BOUNCE_ANIM_PROPERTY, 0.0f, 0.0f,
                -BOUNCE_ANIM_MAX_HEIGHT, 0.0f, -BOUNCE_ANIM_MIN_HEIGHT, 0.0f, 0.0f);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(BOUNCE_ANIM_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (targetView != null && targetView.animate() != null) {
                    targetView.animate().translationY(0.0f);
                }
            }
        });
        return animator;
    }

    /**
     * Wires each eye box to its reveal listener and makes a tap on the password value perform a
     * click on that eye, so the text and the box flip the same state.
     */
    private void initWifiBackUpEyeListener() {
        mLoginCipherEye.setOnCheckedChangeListener(new ShowLoginCipherOnCheckedChangeListener());
        mLoginCipherValueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mLoginCipherEye.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mWifi2gCipherEye.setOnCheckedChangeListener(new ShowCipherOnCheckedChangeListener());
        mWifi2gCipherValueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mWifi2gCipherEye.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mWifi5gCipherEye.setOnCheckedChangeListener(new Show5gCipherOnCheckedChangeListener());
        mWifi5gCipherValueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mWifi5gCipherEye.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mWifi5gGameCipherEye.setOnCheckedChangeListener(new Show5gGameCipherOnCheckedChangeListener());
        mWifi5gGameCipherValueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mWifi5gGameCipherEye.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Starts all four bounces; the animators must already be built by initWifiInfoLayout, and each
     * stops only when its eye toggle cancels it.
     */
    private void startCipherBounceAnim() {
        mWifi2gBounceAnimator.start();
        mWifi5g1BounceAnimator.start();
        mWifi5g2BounceAnimator.start();
        mLoginCipherBounceAnimator.start();
    }

    /**
     * Looks up the backup Wi-Fi views, the plain SSID views and the hook image, attaches the eye
     * listeners and builds the bounce animators. It must run before initBackupData, which fills
     * these views and starts the animators.
     */
    private void initWifiInfoLayout() {
        mBackupWifiInfoLayout = findViewById(R.id.wifi_info_layout);
        mWifi2gNameLayout = findViewById(R.id.diagnose_complete_2g_wifi_name_layout);
        mWifi2gCipherLayout = findViewById(R.id.diagnose_complete_2g_wifi_pwd_layout);
        mWifi5gCompleteLayout = findViewById(R.id.diagnose_complete_5g_wifi_layout);
        mWifi5GGameLayout = findViewById(R.id.diagnose_complete_5g_game_wifi_layout);
        mWifi2gNameTitleTextView = findViewById(R.id.diagnose_complete_2g_wifi_name_title);
        mWifi2gCipherTitleTextView = findViewById(R.id.diagnose_complete_2g_wifi_pwd_title);
        mWifi5gNameTilteTextView = findViewById(R.id.diagnose_complete_5g_wifi_name_title);
        mWifi5gCipherTitleTextView = findViewById(R.id.diagnose_complete_5g_wifi_pwd_title);
        mWifi5gGameNameTitleTextView = findViewById(R.id.diagnose_complete_5g_game_wifi_name_title);
        mWifi5gGameCipherTitleTextView = findViewById(R.id.diagnose_complete_5g_game_wifi_pwd_title);
        mWifi2gNameValueTextView = findViewById(R.id.diagnose_complete_2g_wifi_name_value);
        mWifi2gCipherValueTextView = findViewById(R.id.diagnose_complete_2g_wifi_pwd_value);
        mWifi5gNameValueTextView = findViewById(R.id.diagnose_complete_5g_wifi_name_value);
        mWifi5gCipherValueTextView = findViewById(R.id.diagnose_complete_5g_wifi_pwd_value);
        mWifi5gGameNameValueTextView = findViewById(R.id.diagnose_complete_5g_game_wifi_name_value);
        mLoginAddressValueTextView = findViewById(R.id.diagnose_complete_login_address);
        mWifi5gGameCipherValueTextView = findViewById(R.id.diagnose_complete_5g_game_wifi_pwd_value);
        mLoginCipherValueTextView = findViewById(R.id.diagnose_complete_login_pwd_value);
        mWifi2gCipherEye = findViewById(R.id.diagnose_complete_2g_wifi_showPw_2g);
        mWifi5gCipherEye = findViewById(R.id.diagnose_complete_5g_wifi_showPw_5g);
        mWifi5gGameCipherEye = findViewById(R.id.diagnose_complete_5g_game_wifi_showPw_5g_game);
        mLoginCipherEye = findViewById(R.id.diagnose_complete_login_showPw);
        mWifi5NameLayout = findViewById(R.id.diagnose_wifi5_name_layout);
        mWifi5NameTitleTextView = findViewById(R.id.diagnose_wifi5_name_title);
        mWifi5NameValueTextView = findViewById(R.id.diagnose_wifi5_name_value);
        mWifi5NameLayout5g = findViewById(R.id.diagnose_wifi5_5g_name_layout);
        mWifi5NameTitleTextView5g = findViewById(R.id.diagnose_wifi5_5g_name_title);
        mWifi5NameValueTextView5g = findViewById(R.id.diagnose_wifi5_5g_name_value);
        mWifi5Layout = findViewById(R.id.wifi5_all_info_layout);
        initWifiBackUpEyeListener();

        // Animators are built after the listeners are attached; the listeners null-check them, so
        // an early toggle would not fail.
        mWifi2gBounceAnimator = setCipherBounceAnim(mWifi2gCipherValueTextView);
        mWifi5g1BounceAnimator = setCipherBounceAnim(mWifi5gCipherValueTextView);
        mWifi5g2BounceAnimator = setCipherBounceAnim(mWifi5gGameCipherValueTextView);
        mLoginCipherBounceAnimator = setCipherBounceAnim(mLoginCipherValueTextView);
        mWifi5gSsid = findViewById(R.id.wifi_5g_ssid_tv);
        mWifi2gSsid = findViewById(R.id.wifi_2g_ssid_tv);
        mWifi5gSsidTip = findViewById(R.id.wifi_5g_ssid_tip);
        mGameTipTextView = findViewById(R.id.wifi_5g_game_ssid_tip);
        mGameSsidTextView = findViewById(R.id.wifi_5g_game_ssid_tv);
        mWifi5TipTextView = findViewById(R.id.wifi5_compat_ssid_tip);
        mWifi5SsidTextView = findViewById(R.id.wifi5_compat_ssid_tv);
        mWifi5Tip5gTextView = findViewById(R.id.wifi5_compat_ssid5g_tip);
        mWifi5Ssid5gTextView = findViewById(R.id.wifi5_compat_ssid5g_tv);
        mCustomHookView = findViewById(R.id.finish_hook_view);
    }

    /**
     * Second stage of setup, relying on views and bundle data loaded by initView. It creates the
     * handler, Wi-Fi request helper and connect manager, fills backup data, picks the first button
     * text and then performs a click, so the save or reconnect flow starts without user input. The
     * handler is created before initBackupData because that schedules the password re-mask
     * message.
     */
    @Override
    public void initComplete() {
        reportGuideEvent("key_guide_complete");
        setGuideCompleteActivity(true);
        App.getInstance().registerHandler(mWifiHandler);
        // The hook image is hidden while unsaved guide settings are pending; setFirstGuideFlagEnd
        // shows it after a save.
        if (isGuideConfigInit()) {
            mCustomHookView.setVisibility(View.GONE);
        } else {
            mCustomHookView.setVisibility(View.VISIBLE);
        }
        mCompleteBtn.setOnClickListener(this);

        mDiagnoseHiLinkSuitCompleteHandler = new MyHandler(this);
        mSpecWlanRequest = new SpecWlanRequest(this);
        mConnectManager = WiFiConnectManager.newInstance(this);
        // mWifiName is the SSID later matched against the current network to decide whether
        // reconnecting succeeded.
        mWifiName = mSsidName;

        initBackupData();
        mLoginAddressValueTextView.setText(NetworkUtils.getIp(this));
        mIsNeedShowSpeedDialog = CommonLibUtils.isIsNeedShowWifi6SpeedDialog();
        LogUtil.info(TAG, "is need show speed dialog", mIsNeedShowSpeedDialog);

        // Button text selects what onClick does: save config runs the save chain, start opens the
        // next screen, and the reconnect title reconnects Wi-Fi.
        if (isGuideConfigInit()) {
            mCompleteBtn.setText(R.string.IDS_plugin_guide_save_config);
        } else {
            mCompleteBtn.setText(mIsNeedShowSpeedDialog ? R.string.IDS_plugin_guide_start
                    : R.string.switch_wlan_failure_tiile);
        }
        // If the phone already sits on the target network and nothing is pending, this switches
        // the button to start before the automatic click below.
        setWifiConnectStatus();
        // 自动触发完成按钮
        LogUtil.info(TAG, "click btn");
        mCompleteBtn.setVisibility(View.VISIBLE);
        mCompleteBtn.performClick();
    }

    /**
     * Shows the backup block only when coming from a backup with both Wi-Fi and login models;
     * otherwise the plain SSID layout stays. The eyes are checked before the bounce starts because
     * a check change cancels a running bounce; five seconds later BACKUP_HANDLER_MESSAGE unchecks
     * them and masks the passwords again.
     */
    private void initBackupData() {
        if (mIsFromBackup && mWifiModel != null && mLoginModel != null) {
            mBackupWifiInfoLayout.setVisibility(View.VISIBLE);
            mSsidInfoLayout.setVisibility(View.GONE);
            findViewById(R.id.wlan_2g_title).setVisibility(View.VISIBLE);
            mWifi2gNameLayout.setVisibility(View.VISIBLE);
            mWifi2gCipherLayout.setVisibility(View.VISIBLE);
            mWifi2gNameValueTextView.setText(mWifiModel.getSsid());
            mWifi2gCipherValueTextView.setText(getCipherValue(mWifiModel.getPwd()));
            mWifi2gCipherEye.setVisibility(TextUtils.isEmpty(mWifiModel.getPwd()) ? View.GONE : View.VISIBLE);
            setThreeBandInfo();
            setWifi5BandInfoOther();
            initLoginInfo();

            updateCipherStatus(true);
            startCipherBounceAnim();
            sendCipherStopShowMessage(mDiagnoseHiLinkSuitCompleteHandler);
        } else {
            mBackupWifiInfoLayout.setVisibility(View.GONE);
            mSsidInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the plain SSID views from one base name. Example with Home: with 5 GHz support and
     * getCombineState false, the 5 GHz row shows Home_5G and a game band shows Home_5G_Game; with
     * getCombineState true only Home is shown and a game band becomes Home_Game. Does nothing
     * without mRouterInfo.
     */
    private void dealCompleteSsid(String ssid) {
        if (mRouterInfo == null) {
            return;
        }

        GlobalModuleSwitchIoEntityModel homeCap = mRouterInfo.getHomeCap();
        String completeSsid = ssid;
        if (homeCap != null && homeCap.isSupport5gWifi() && !getCombineState()) {
            mWifi5gSsid.setVisibility(View.VISIBLE);
            mWifi5gSsidTip.setVisibility(View.VISIBLE);
            completeSsid = ssid + WLAN_FREQUENCY_5G;
            // On a tri-band router without a game band, the second 5 GHz row reuses the game
            // views, so their visibility follows the 5 GHz decision.
            if (mIsSupportTriband && !mIsGameTriband) {
                mGameTipTextView.setVisibility(View.VISIBLE);
                mGameSsidTextView.setVisibility(View.VISIBLE);
            }
        } else {
            mWifi5gSsid.setVisibility(View.GONE);
            mWifi5gSsidTip.setVisibility(View.GONE);

            if (mIsSupportTriband && !mIsGameTriband) {
                mGameTipTextView.setVisibility(View.GONE);
                mGameSsidTextView.setVisibility(View.GONE);
            }
        }

        mWifi2gSsid.setText(ssid);
        if (ssid != null) {
            // The 5 GHz text is set even when its row is hidden; tri-band without a game band
            // replaces it with numbered 5 GHz labels built from the same base name.
            mWifi5gSsid.setText(ssid + WLAN_FREQUENCY_5G);
            if (mIsSupportTriband && !mIsGameTriband) {
                mWifi5gSsidTip.setText(R.string.cfg_backup_enter_telecom_wifi_name_5g_1);
                mWifi5gSsid.setText(getString(R.string.IDS_plugin_dignose_hilink_completed_5g_1_wifi_ssid_tip, ssid));
                mGameTipTextView.setText(R.string.cfg_backup_enter_telecom_wifi_name_5g_2);
                mGameSsidTextView.setText(getString(
                        R.string.IDS_plugin_dignose_hilink_completed_5g_2_wifi_ssid_tip, ssid));
            }
        }

        // The game row is shown on game tri-band routers whatever the 5 GHz branch decided, named
        // completeSsid plus _Game.
        if (!TextUtils.isEmpty(completeSsid) && mIsGameTriband) {
            mGameTipTextView.setVisibility(View.VISIBLE);
            mGameSsidTextView.setVisibility(View.VISIBLE);

            String gameSsid = completeSsid + "_Game";
            mGameSsidTextView.setText(gameSsid);
        }
    }

    /**
     * Both Wi-Fi 5 compatibility names give separate 2.4 and 5 GHz rows; only the 2.4 GHz name
     * gives one row with a generic prefix and leaves the 5 GHz views untouched; no name hides all
     * four views.
     */
    private void dealCompleteWifi5() {
        if (!TextUtils.isEmpty(mWifi5Name) && !TextUtils.isEmpty(mWifi5Name5g)) {
            mWifi5TipTextView.setVisibility(View.VISIBLE);
            mWifi5SsidTextView.setVisibility(View.VISIBLE);
            mWifi5TipTextView.setText(R.string.wifi5_compatibility_name_pre_2g);
            mWifi5SsidTextView.setText(mWifi5Name);
            mWifi5Tip5gTextView.setVisibility(View.VISIBLE);
            mWifi5Ssid5gTextView.setVisibility(View.VISIBLE);
            mWifi5Tip5gTextView.setText(R.string.wifi5_compatibility_name_pre_5g);
            mWifi5Ssid5gTextView.setText(mWifi5Name5g);
        } else if (!TextUtils.isEmpty(mWifi5Name)) {
            mWifi5TipTextView.setVisibility(View.VISIBLE);
            mWifi5SsidTextView.setVisibility(View.VISIBLE);
            mWifi5TipTextView.setText(R.string.wifi5_compatibility_name_pre);
            mWifi5SsidTextView.setText(mWifi5Name);
        } else {
            mWifi5TipTextView.setVisibility(View.GONE);
            mWifi5SsidTextView.setVisibility(View.GONE);
            mWifi5Tip5gTextView.setVisibility(View.GONE);
            mWifi5Ssid5gTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the login eye when the login password is empty, since there is nothing to reveal, and
     * shows the mask or empty-password text. mLoginModel must be non-null, which initBackupData
     * checks before calling.
     */
    private void initLoginInfo() {
        if (TextUtils.isEmpty(mLoginModel.getLoginPwd())) {
            mLoginCipherEye.setVisibility(View.GONE);
        } else {
            mLoginCipherEye.setVisibility(View.VISIBLE);
        }
        mLoginCipherValueTextView.setText(getCipherValue(mLoginModel.getLoginPwd()));
    }

    /**
     * True only when the backup Wi-Fi model exists and getCanConfigDbho is true; with no model it
     * is false.
     */
    private boolean getCombineState() {
        return mWifiModel != null && mWifiModel.getCanConfigDbho();
    }

    /**
     * Reads shared models from DataHolder and the key_bundle extras. A null intent leaves every
     * field unset; a missing bundle still takes the DataHolder models but leaves SSID, passwords,
     * Wi-Fi 5 names and backup flags unset. Wi-Fi 5 names default to empty strings so later
     * isEmpty checks treat them as absent.
     */
    private void initIntent() {
        Intent intentStr = getIntent();
        if (intentStr == null) {
            LogUtil.debug(TAG, "initView intent is null");
            return;
        }

        Object object = DataHolder.getInstance().getData("wifiGuideBasicModel");
        Object objectWifiMode = DataHolder.getInstance().getData(WIFI_GUIDE_WIFI_MODE_MODEL);
        if (object instanceof WifiGuideBasicIoEntityModel) {
            mWifiGuideBasicModel = (WifiGuideBasicIoEntityModel) object;
            LogUtil.info(TAG, "mWifiGuideBasicModel not null");
        }

        if (objectWifiMode instanceof WifiModeModel) {
            mWifiModeModel = (WifiModeModel) objectWifiMode;
        }
        Bundle bundle = intentStr.getBundleExtra("key_bundle");
        if (bundle == null) {
            LogUtil.debug(TAG, "initView bundle is null");
            return;
        }

        getBackupCfgInfo(bundle);
        mOriginalCipher = bundle.getString("wifi_go_to_wifi_mode_orignalpw");
        mSsidName = bundle.getString("wifi_go_to_wifi_mode_ssid");
        mSsidCipher = bundle.getString("wifi_go_to_wifi_mode_ssidpass");
        mWifi5Name = bundle.getString("wifi5_compatibility_mode_name", "");
        mWifi5Name5g = bundle.getString("wifi5_compatibility_mode_name_5g", "");
        mIsBackupSsidEnable = bundle.getBoolean(BACKUP_SSID_ENABLE, false);
        mIsBackupGuestWifi = bundle.getBoolean(BACKUP_GUEST_WIFI, false);
    }

    /**
     * Takes the backup flag, 5 GHz support, router info and both backup models from the bundle;
     * entries of another type are ignored and leave their fields unchanged.
     */
    private void getBackupCfgInfo(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mIsFromBackup = bundle.getBoolean("is_from_backup", false);
        mIsSupport5GhzWifi = bundle.getBoolean("is_from_backup_support_5g_wifi", false);
        Serializable deviceModel = bundle.getSerializable("wifi_go_to_wifi_mode_device_info");
        if (deviceModel instanceof DeviceInfoEntityModel) {
            LogUtil.info(TAG, "have deviceInfo");
            mRouterInfo = (DeviceInfoEntityModel) deviceModel;
        }

        LogUtil.debug(TAG, "getBackupCfgInfo mIsSupport5GhzWifi =", mIsSupport5GhzWifi);
        Serializable wifiModel = bundle.getSerializable("is_from_backup_wifi_model");
        if (wifiModel instanceof WifiBackUpModel) {
            LogUtil.debug(TAG, "getBackupCfgInfo wifiModel success");
            mWifiModel = (WifiBackUpModel) wifiModel;
        }
        Serializable loginModel = bundle.getSerializable("is_from_backup_secure_model");
        if (loginModel instanceof SecureBackUpModel) {
            LogUtil.debug(TAG, "getBackupCfgInfo loginModel success");
            mLoginModel = (SecureBackUpModel) loginModel;
        }
    }

    /**
     * Adds the two flipper pages in the order showConnectedText and showDisconnectedText rely on:
     * first the settings message, whose text depends on whether a save is pending, then the
     * connected message. Must run after initIntent so isGuideConfigInit sees the guide model.
     */
    private void initWifiStatusText() {
        // 增加路由器保存设置消息
        View firstView = getLayoutInflater().inflate(R.layout.view_flipper_item, null);
        ((TextView) firstView.findViewById(R.id.view_flipper_item_text))
                .setText(isGuideConfigInit() ? R.string.IDS_plugin_guide_confirm_router_info
                        : R.string.wifi_guide_settings_complete);
        mWifiStatusViewFlipper.addView(firstView);
        View viewFlipperSecondView = getLayoutInflater().inflate(R.layout.view_flipper_item, null);
        ((TextView) viewFlipperSecondView.findViewById(R.id.view_flipper_item_text))
                .setText(R.string.wifi_guide_settings_complete_wifi_connected);
        mWifiStatusViewFlipper.addView(viewFlipperSecondView);
    }

    /**
     * Looks up the master router label, the two suit-router rows and the suit hint that
     * showInitLayout and setCombineInfoLayout fill.
     */
    private void initOtherInfoLayout() {
        mMasterRouterLocation = findViewById(R.id.location_master_router);
        mSuitRouterImage = findViewById(R.id.image_suit_router1);
        mSuitGreenSuccessImage = findViewById(R.id.image_suit_green_success1);
        mSuitRouterLocation = findViewById(R.id.location_suit_router1);
        mOtherSuitRouterImage = findViewById(R.id.image_suit_router2);
        mOtherSuitGreenSuccessImage = findViewById(R.id.image_suit_green_success2);
        mOtherSuitRouterLocation = findViewById(R.id.location_suit_router2);
        mSuitRouterImageLayout = findViewById(R.id.image_suit_router_layout1);
        mOtherSuitRouterImageLayout = findViewById(R.id.image_suit_router_layout2);
        mSuitConnectFinishTip = findViewById(R.id.suit_connect_txt_finish);
    }

    /**
     * True while guide settings exist and have not been saved; it turns false for good after a
     * successful save, which changes button texts, the finish broadcast and how clear-all requests
     * are handled.
     */
    private boolean isGuideConfigInit() {
        return mWifiGuideBasicModel != null && !mIsConfigSaved;
    }

    /**
     * Prefers the router's own WLAN capability: tri-band when its flag equals 1, game tri-band
     * only when tri-band is also true. Without router capability it falls back to CommonUtil's
     * values.
     */
    private void initCapability() {
        if (mRouterInfo != null && mRouterInfo.getWlanModelCap() != null) {
            mIsSupportTriband =
                    mRouterInfo.getWlanModelCap().getIsSupportWifiTriBand() == 1;
            mIsGameTriband = mIsSupportTriband
                    && mRouterInfo.getWlanModelCap().getIsSupportWifiTriBandGame() == 1;
        } else {
            mIsSupportTriband = CommonUtil.isSupportWifiTriBand();
            mIsGameTriband = CommonUtil.isSupportTriBandGame();
        }
    }

    /**
     * Hides both suit-router images, shows the saving or success message by isGuideConfigInit,
     * resets both suit rows to the disconnected look and refreshes the SSID block.
     * setFirstGuideFlagEnd calls it again after a save so the texts switch to the saved state.
     */
    private void showInitLayout() {
        mSuitRouterImageLayout.setVisibility(View.GONE);
        mOtherSuitRouterImageLayout.setVisibility(View.GONE);
        if (isGuideConfigInit()) {
            mMasterRouterLocation.setVisibility(View.VISIBLE);
            mMasterRouterLocation.setText(getString(R.string.IDS_plugin_settings_wifi_save_configure));
        } else {
            mMasterRouterLocation.setText(getString(R.string.IDS_plugin_guide_mbb_config_successful));
            mMasterRouterLocation.setVisibility(View.VISIBLE);
        }

        showSuitRouterLayout(false, false, null);
        showOtherSuitRouterLayout(false, false, null);

        setCompleteLayout();
    }

    /**
     * Fills the SSID rows from the backup model's 2.4 GHz name or an empty string; the suit hint
     * is only evaluated once nothing is left to save.
     */
    private void setCompleteLayout() {
        dealCompleteSsid(mWifiModel != null ? mWifiModel.getSsid() : "");
        dealCompleteWifi5();
        if (isGuideConfigInit()) {
            mSuitConnectFinishTip.setVisibility(View.GONE);
        } else {
            setCombineInfoLayout();
        }
    }

    /**
     * Prefers the device info string stored by DataBaseApi and parses it; only an empty string
     * leads to HomeDeviceManager's bound device. A stored string that parses into another type
     * gives null without trying the bound device.
     */
    private DeviceInfoEntityModel getDeviceInfo() {
        DeviceInfoEntityModel deviceInfo;
        String targetDeviceInfo = DataBaseApi.getDeviceInfo();
        if (!TextUtils.isEmpty(targetDeviceInfo)) {
            deviceInfo = makeResponseEntity(targetDeviceInfo);
        } else {
            Device device = HomeDeviceManager.getInstance().getBindDevice();
            if (device != null) {
                deviceInfo = device.getDeviceInfo();
            } else {
                deviceInfo = null;
                LogUtil.debug(TAG, "device is null");
            }
        }
        return deviceInfo;
    }

    /**
     * Parses the string with DeviceInfoBuilder and returns null when the result is any other
     * entity type.
     */
    private DeviceInfoEntityModel makeResponseEntity(String targetDeviceInfo) {
        BaseEntityModel deviceEntity = new DeviceInfoBuilder().makeResponseEntity(targetDeviceInfo);
        if (deviceEntity instanceof DeviceInfoEntityModel) {
            return (DeviceInfoEntityModel) deviceEntity;
        }
        return null;
    }

    /**
     * With a router, shows its host name with the normal badge and the succeed or far image by
     * isNear; without one, shows the access-failure image, hides the badge and uses the
     * disconnected label, ignoring hostName.
     */
    private void showSuitRouterLayout(boolean isHasRouter, boolean isNear, String hostName) {
        LogUtil.debug(TAG, "showSuitRouterLayout-->", isHasRouter);
        if (isHasRouter) {
            mSuitRouterLocation.setText(hostName);
            if (isNear) {
                ImageLoader.setImageResource(mSuitGreenSuccessImage, R.drawable.state_normal);
                ImageLoader.setImageResource(mSuitRouterImage, R.drawable.image_state_succeed);
            } else {
                ImageLoader.setImageResource(mSuitGreenSuccessImage, R.drawable.state_normal);
                ImageLoader.setImageResource(mSuitRouterImage, R.drawable.image_state_far);
            }
            mSuitGreenSuccessImage.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.setImageResource(mSuitRouterImage, R.drawable.image_state_access_failure);
            mSuitGreenSuccessImage.setVisibility(View.GONE);
            mSuitRouterLocation.setText(getString(R.string.IDS_plugin_dignose_hilink_completed_disconnect_name));
        }
    }

    /**
     * Same rules as showSuitRouterLayout, applied to the second suit-router row.
     */
    private void showOtherSuitRouterLayout(boolean isHasRouter, boolean isNear, String hostName) {
        if (isHasRouter) {
            mOtherSuitRouterLocation.setText(hostName);
            if (isNear) {
                ImageLoader.setImageResource(mOtherSuitGreenSuccessImage, R.drawable.state_normal);
                ImageLoader.setImageResource(mOtherSuitRouterImage, R.drawable.image_state_succeed);
            } else {
                ImageLoader.setImageResource(mOtherSuitGreenSuccessImage, R.drawable.state_normal);
                ImageLoader.setImageResource(mOtherSuitRouterImage, R.drawable.image_state_far);
            }
            mOtherSuitGreenSuccessImage.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.setImageResource(mOtherSuitRouterImage, R.drawable.image_state_access_failure);
            mOtherSuitGreenSuccessImage.setVisibility(View.GONE);
            mOtherSuitRouterLocation.setText(getString(R.string.IDS_plugin_dignose_hilink_completed_disconnect_name));
        }
    }

    /**
     * Decides whether this is a suit setup from the slave MAC list, falling back to getDeviceInfo
     * when mRouterInfo is null. A missing list changes nothing, an empty list clears the suit flag
     * and hides the hint, and any entry shows the slave hint and sets the flag.
     */
    private void setCombineInfoLayout() {
        DeviceInfoEntityModel deviceInfo = mRouterInfo;
        if (deviceInfo == null) {
            deviceInfo = getDeviceInfo();
        }
        if (deviceInfo == null || deviceInfo.getOther() == null || deviceInfo.getOther().getPkgSlvMacList() == null) {
            return;
        }
        if (deviceInfo.getOther().getPkgSlvMacList().isEmpty()) {
            HiLinkBaseActivity.setIsSuitRouter(false);
            mSuitConnectFinishTip.setVisibility(View.GONE);
        } else {
            mSuitConnectFinishTip.setText(getString(R.string.hilink_salve_text_promt));
            mSuitConnectFinishTip.setVisibility(View.VISIBLE);
            HiLinkBaseActivity.setIsSuitRouter(true);
        }
    }

    /**
     * With Wi-Fi off it only shows a toast. Otherwise earlier reconnect state is cleared first,
     * and both flags are set before reconnecting so callbacks arriving during it already see a
     * started attempt with no success announced yet.
     */
    private void dealWithConnectToWifi(boolean isAuto) {
        LogUtil.debug(TAG, "dealWithConnectToWifi");
        if (!mConnectManager.isCheckWifi()) {
            ToastUtil.showShortToast(this, getString(R.string.home_wifi_close_remind));
            return;
        }
        clearConfigData();
        mIsClickedConnect = true;
        mIsConnected = false;
        guideAutoReconnectWifi(isAuto);
    }

    /**
     * Resets the connect manager's reconnect configuration and SSID list, stops the reconnect
     * check timer and clears CommonUtil's stored time, so no earlier attempt reports into a new
     * one.
     */
    private void clearConfigData() {
        mConnectManager.resetReconnectConfig();
        if (mConnectManager.getReconnectSsidList() != null) {
            mConnectManager.getReconnectSsidList().clear();
        }
        stopReconnectCheckTimer();
        CommonUtil.clearTime();
    }

    /**
     * Sets the button after a save: start when the phone already sits on mWifiName, otherwise save
     * config while unsaved or the reconnect title once saved.
     */
    private void updateButtonText() {
        String lastSsid = CommonLibUtils.getCurrentSsid(this);
        if (mConnectManager.isReconnectSuccess(mWifiName, lastSsid)) {
            LogUtil.info(TAG, "updateButtonText isReconnectSuccess");
            mCompleteBtn.setText(getString(R.string.IDS_plugin_guide_start));
            mCompleteBtn.setVisibility(View.VISIBLE);
        } else {
            LogUtil.info(TAG, "updateButtonText isGuideConfigInit:", isGuideConfigInit());
            mCompleteBtn.setText(isGuideConfigInit() ? R.string.IDS_plugin_guide_save_config
                    : R.string.switch_wlan_failure_tiile);
        }
    }

    /**
     * Shows the 5 GHz block with plain name and password titles, hides the game block and fills
     * the 5 GHz name and masked password; the eye is hidden for an empty password.
     */
    private void handleTriBandWifiInfo() {
        findViewById(R.id.wlan_5g_title).setVisibility(View.VISIBLE);
        mWifi5gCompleteLayout.setVisibility(View.VISIBLE);
        mWifi5GGameLayout.setVisibility(View.GONE);
        mWifi2gNameTitleTextView.setText(R.string.wlan_name);
        mWifi2gCipherTitleTextView.setText(R.string.wlan_pwd);
        mWifi5gNameTilteTextView.setText(R.string.wlan_name);
        mWifi5gCipherTitleTextView.setText(R.string.wlan_pwd);
        mWifi5gNameValueTextView.setText(mWifiModel.getSsid5G());
        mWifi5gCipherValueTextView.setText(getCipherValue(mWifiModel.getPwd5G()));
        mWifi5gCipherEye.setVisibility(TextUtils.isEmpty(mWifiModel.getPwd5G()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the game block only on game tri-band routers. Name and masked password are filled only
     * for a non-empty game SSID, while the eye depends only on whether a game password exists.
     */
    private void handle5gGameWifi() {
        String ssid5gGame = mWifiModel.getSsid5gGame();
        String pwd5gGame = mWifiModel.getPwd5gGame();

        if (mIsGameTriband) {
            mWifi5GGameLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pwd5gGame)) {
                mWifi5gGameCipherEye.setVisibility(View.VISIBLE);
            } else {
                mWifi5gGameCipherEye.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ssid5gGame)) {
                mWifi5gGameNameValueTextView.setText(ssid5gGame);
                mWifi5gGameCipherValueTextView.setText(getCipherValue(pwd5gGame));
            } else {
                LogUtil.info(TAG, "handle5gGameWifi ssid5gGameName is null");
            }

            mWifi5gGameNameTitleTextView.setText(R.string.router_backup_wifi_modify_game_ssid_5g);
            mWifi5gGameCipherTitleTextView.setText(R.string.router_backup_wifi_modify_game_pwd_5g);
        } else {
            mWifi5GGameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the mask for any non-empty password and the empty-password text for null or empty
     * input, so the real value appears only when an eye is checked.
     */
    private String getCipherValue(String cipherValue) {
        return TextUtils.isEmpty(cipherValue) ? getResources().getString(R.string.backup_empty_pwd_tipe)
                : FORMAT_STRING;
    }

    /**
     * Same masking rule as getCipherValue; the eye listeners use it when a password is hidden
     * again.
     */
    private String formatStringValue(String originCipher) {
        return TextUtils.isEmpty(originCipher) ? getResources().getString(R.string.backup_empty_pwd_tipe)
                : FORMAT_STRING;
    }

    /**
     * Builds the SSIDs the reconnect may accept, in order 2.4 GHz, 5 GHz, game, Wi-Fi 5 and Wi-Fi
     * 5 at 5 GHz, skipping empty names. The 5 GHz and game names are only compared with the 2.4
     * GHz name, the last only with the Wi-Fi 5 name. Example: A, A, A_Game, B, B gives [A, A_Game,
     * B]. No backup model gives an empty list.
     */
    private List<String> getBackupSsidList() {
        List<String> list = new ArrayList<>(SSID_MAX_COUNT);
        if (mWifiModel == null) {
            return list;
        }

        if (!TextUtils.isEmpty(mWifiModel.getSsid())) {
            list.add(mWifiModel.getSsid());
        }
        if (!TextUtils.isEmpty(mWifiModel.getSsid5G()) && !TextUtils.equals(mWifiModel.getSsid(), mWifiModel.getSsid5G())) {
            list.add(mWifiModel.getSsid5G());
        }
        if (!TextUtils.isEmpty(mWifiModel.getSsid5gGame()) && !TextUtils.equals(mWifiModel.getSsid(), mWifiModel.getSsid5gGame())) {
            list.add(mWifiModel.getSsid5gGame());
        }
        if (!TextUtils.isEmpty(mWifiModel.getSsidWifi5())) {
            list.add(mWifiModel.getSsidWifi5());
        }
        if (!TextUtils.isEmpty(mWifiModel.getSsid5gWifi5()) && !TextUtils.equals(mWifiModel.getSsidWifi5(), mWifiModel.getSsid5gWifi5())) {
            list.add(mWifiModel.getSsid5gWifi5());
        }

        return list;
    }

    /**
     * Disconnects the current Wi-Fi and gives the connect manager the accepted SSID list before
     * reconnecting. Below Android Q it shows a waiting dialog and reconnects through the base
     * class. On Q and later it drops the dialog and records the target SSID, and when started
     * automatically it goes straight to wlanRequestFail, which broadcasts the request for manual
     * connection.
     */
    private void guideAutoReconnectWifi(boolean isAuto) {
        String ssid = mSsidName;
        String wepKey = mSsidCipher;
        LogUtil.info(TAG, "guideAutoReconnectWifi:", TextUtils.isEmpty(ssid), TextUtils.isEmpty(wepKey));
        String ssidMode = TextUtils.isEmpty(wepKey) ? WIFI_MODE_NONE : WIFI_MODE_WPA;
        mIsConnectModifySsid = false;
        Object manager = getSystemService(Context.WIFI_SERVICE);
        if (manager instanceof WifiManager) {
            ((WifiManager) manager).disconnect();
        }
        mConnectManager.setReconnectSsidList(getBackupSsidList());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            showWaitingDialogBase(getString(R.string.IDS_plugin_settings_wifi_reconnect));
            super.reconnectWifi(ssid, wepKey, false, ssidMode);
        } else {
            super.dismissWaitingDialogBase();
            WiFiConnectConfigurationModel cfg = new WiFiConnectConfigurationModel();
            cfg.setSsid(ssid);
            cfg.setWepKey(wepKey);
            cfg.setSsidMode(ssidMode);
            cfg.setType(WiFiConnectManager.WifiReconnectType.MODIFY_SSID);
            cfg.setHide(false);
            cfg.setOldConfig(mCurrentWifiConfig);
            mConnectManager.setReconnectSsid(ssid);
            LogUtil.info(TAG, "guideAutoReconnectWifi, API level is larger than 29");
            if (isAuto) {
                LogUtil.info(TAG, "guideAutoReconnectWifi, click button");
                wlanRequestFail();
            }
        }
    }

    /**
     * First stage of setup: loads the layout, sets global guide flags and fills the screen. View
     * lookups come before initIntent, initIntent before initWifiStatusText and initCapability, and
     * those before showInitLayout, which reads the tri-band flags and isGuideConfigInit. The
     * blinking starts only after the suit hint has been filled.
     */
    @Override
    public void initView() {
        super.initView();
        // Keeps the Wi-Fi state receiver registered while this screen lives; onDestroy sets the
        // flag back.
        CommonLibUtils.setIsNeedUnregisterWifiStateReceiver(false);
        LogUtil.debug(TAG, "initView");
        setContentView(R.layout.aar_diagnose_hilink_suit_completed);

        CommonLibUtils.setGuideToSetSuitRouter(false);
        HiLinkBaseActivity.setIsGuideActivity(true);
        CommonLibUtils.setHiLinkIsAlive("true");
        mWifiStatusViewFlipper = findViewById(R.id.view_flipper);
        mCompleteBtn = findViewById(R.id.connect_txt_complete);
        setCenterViewWidth(mCompleteBtn);
        mSsidInfoLayout = findViewById(R.id.wifi_ssid_layout);
        mSsidInfoLayout.setVisibility(View.VISIBLE);
        initWifiInfoLayout();
        initOtherInfoLayout();
        initIntent();
        initWifiStatusText();
        initCapability();
        showInitLayout();
        initAnimation(mSuitConnectFinishTip);
        if (mRouterInfo == null) {
            getDeviceInfo();
        }
        LogUtil.info(TAG, "has set the guide router info");
    }

    /**
     * Blinks a view: alpha 1 to 0 over 1000 ms, then back, forever, so one fade out and in takes
     * two seconds; fillAfter keeps the last alpha when it stops.
     */
    private void initAnimation(View animationView) {
        if (animationView == null) {
            return;
        }
        Animation alphaAnimation = new AlphaAnimation(ALPHA_MAX_VALUE, ALPHA_MIN_VALUE);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setFillAfter(true);
        animationView.startAnimation(alphaAnimation);
    }

    private void stopAnimation(View animationView) {
        if (animationView == null) {
            return;
        }
        animationView.clearAnimation();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Records the exit and clears reconnect configuration before leaving, so a pending reconnect
     * does not continue for a closed screen.
     */
    @Override
    public void onBackPressed() {
        LogUtil.debug(TAG, "GuideBi:internet_guide_complete_exit_by_return_key");
        HostServiceUtil.guideBiPoint("030000025",
                "configNetwork", "internet_guide_complete_exit_by_return_key");
        clearConfigData();
        super.onBackPressed();
    }

    /**
     * Dispatches on the button text. Start opens the next screen through onFinish. With nothing to
     * save or a save already done it goes to dealRadarScanMeasure, which finishes or reconnects;
     * otherwise the save chain runs. Every return calls the instrumentation exit hook first.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        if (id == R.id.connect_txt_complete) {
            if (TextUtils.equals(mCompleteBtn.getText(), getString(R.string.IDS_plugin_guide_start))) {
                LogUtil.info(TAG, "onclick, IDS_plugin_guide_start");
                onFinish(false);
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else if (mWifiGuideBasicModel == null || mIsConfigSaved) {
                LogUtil.info(TAG, "mIsConfigSaved:", mIsConfigSaved);
                dealRadarScanMeasure(true);
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                onClickNextButton();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Goes to onFinish when there was nothing to save, the save is not done, or the phone already
     * sits on the target network; only a completed save with the phone elsewhere starts a
     * reconnect.
     */
    private void dealRadarScanMeasure(boolean isAuto) {
        LogUtil.info(TAG, "dealWithWifi6SpeedMeasure");
        if (mWifiGuideBasicModel == null || !mIsConfigSaved || isConnectedCurrentWifi()) {
            onFinish(isAuto);
        } else {
            dealWithConnectToWifi(isAuto);
        }
    }

    /**
     * True only when the connect manager reports a live Wi-Fi connection and the current SSID
     * matches mWifiName by its reconnect rule.
     */
    private boolean isConnectedCurrentWifi() {
        String lastSsid = CommonLibUtils.getCurrentSsid(this);
        boolean isConnected =
                mConnectManager.isCurrentWifiConnect() && mConnectManager.isReconnectSuccess(mWifiName, lastSsid);
        LogUtil.info(TAG, "isConnectedCurrentWifi:", isConnected);
        return isConnected;
    }

    /**
     * In local mode the reconnecting flag set by onClickNextButton stays on; otherwise it is
     * cleared after the save.
     */
    private void finishOrReconnectWifiSetting() {
        if (HomeDeviceManager.isbLocal()) {
            LogUtil.info(TAG, "finishOrReconnectWifiSetting isbLocal");
            return;
        }
        BaseActivity.setReconnecting(false);
    }

    /**
     * Reports one event under key_guide. The three known keys get success or timeout; any other
     * key, such as the backup success and fail keys, is logged as not matched and reported with an
     * empty map.
     */
    private void reportGuideEvent(String key) {
        LogUtil.info(TAG, "reportGuideEvent :", key);
        LinkedHashMap<String, String> map = new LinkedHashMap<>(8);
        if ("key_guide_complete".equals(key)) {
            map.put(key, "success");
        } else if ("key_guide_wifi_reconnect_success".equals(key)) {
            map.put(key, "success");
        } else if ("key_guide_wifi_reconnect_timeout".equals(key)) {
            map.put(key, "timeout");
        } else {
            LogUtil.info(TAG, "not match");
        }
        HomeBiReportUtils.getInstance().otherFunctionOnEvent(this, "key_guide", map);
    }

    /**
     * Runs after a successful save: stores a per-serial-number done flag (skipped without a serial
     * number), shows the hook and redraws the saved layout. A remaining scan time of 1 to 59
     * seconds opens the radar dialog, whose dismissal continues the flow; any other time continues
     * at once. The stored time is cleared either way.
     */
    private void setFirstGuideFlagEnd() {
        LogUtil.info(TAG, "setFirstGuideFlagEnd");
        String deviceSn = CommonLibUtils.getHomeDeviceSn();
        if (!TextUtils.isEmpty(deviceSn)) {
            HonorRouterSharePreferenceUtil.setBoolean(deviceSn + "GuideWifiSetting", true);
        }

        BaseEntityModel isSupportUpgradeWindow = CommonUtil.getCurrentDeviceCapacityModel();
        LogUtil.debug(TAG, "setFirstGuideFlagEnd.isSupportAutoUpGrade:",
                isSupportUpgradeWindow instanceof GlobalModuleSwitchIoEntityModel
                        && ((GlobalModuleSwitchIoEntityModel) isSupportUpgradeWindow).isSupportAutoUpGrade());
        mCustomHookView.setVisibility(View.VISIBLE);
        showInitLayout();
        int time = WifiUtil.getShowLeftTime();
        if (time > 0 && time < MAX_TIME) {
            showRadarScanDialog(time);
        } else {
            dealRadarScanMeasure(false);
        }
        WifiUtil.clearLeftTimeData();
    }

    /**
     * Stores the remaining time, then refuses to show while finishing or when a dialog is already
     * open. The dialog button only dismisses; the dismiss listener then continues with
     * dealRadarScanMeasure(false) however the dialog closes.
     */
    private void showRadarScanDialog(int leftTime) {
        this.mScanLeftTime = leftTime;
        if (isFinishing()) {
            return;
        }

        if (mRadarScanDialog != null && mRadarScanDialog.isShowing()) {
            return;
        }

        mRadarScanDialog = new GuideRadarScanDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mRadarScanDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, mScanLeftTime);
        mRadarScanDialog.show();

        mRadarScanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dealRadarScanMeasure(false);
            }
        });
    }

    /**
     * Reports that the speed test dialog was closed without confirming.
     */
    private void reportClickCancelTestButton() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>(8);
        map.put("key_guide_speed_test_dialog_confirm_button_clicked", "false");
        HomeBiReportUtils.getInstance().otherFunctionOnEvent(this, "key_guide_speed_test", map);
    }

    /**
     * Arms the 40 s timeout, marks reconnecting and enters the chain at its first enabled step.
     * Each step's callback moves on in the order restore state, backup config, IPv6, basic Wi-Fi,
     * so every path ends in saveWlanGuideBasic unless restoring state fails. Without a Wi-Fi mode
     * model it saves the basic settings directly.
     */
    private void onClickNextButton() {
        checkDataTimer();
        BaseActivity.setReconnecting(true);
        if (mWifiModeModel != null) {
            if (mWifiModeModel.isSaveRestoreState()) {
                LogUtil.info(TAG, "wifiModeModel isSaveRestoreState");
                saveRestoreState();
                return;
            } else if (mWifiModeModel.isSupportBackup()) {
                LogUtil.info(TAG, "wifiModeModel isSupportBackup");
                configBackupInfo();
                return;
            } else if (mWifiModeModel.isSupportIpv6()) {
                LogUtil.info(TAG, "wifiModeModel isSupportIpv6");
                configIpv6();
                return;
            }
        }
        LogUtil.info(TAG, "wifiModeModel is not null");
        saveWlanGuideBasic();
    }

    /**
     * Shows the saving dialog at once through the handler and schedules the timeout on a Timer
     * thread; the task only posts a message, so the dialog and toast run on the main thread. A
     * save answer cancels the timer first.
     */
    private void checkDataTimer() {
        // 检测保存结果定时器
        mDiagnoseHiLinkSuitCompleteHandler.sendEmptyMessage(MSG_SHOW_SAVE_SSID);
        if (mCheckSaveDataTimer == null) {
            mCheckSaveDataTimer = new Timer();
        }
        mCheckSaveDataTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.debug(TAG, "checkDataTimer timeout");
                mDiagnoseHiLinkSuitCompleteHandler.sendEmptyMessage(MSG_SHOW_SAVE_TIMEOUT);
            }
        }, TIME_CHECK_SAVE_DATA);
    }

    /**
     * Cancels the save timeout and drops the Timer, since a cancelled Timer cannot schedule again
     * and the next checkDataTimer must create a new one.
     */
    private void stopDataTimer() {
        if (mCheckSaveDataTimer != null) {
            mCheckSaveDataTimer.cancel();
            mCheckSaveDataTimer = null;
        }
    }

    /**
     * A null response or non-zero error code ends the chain with a failure toast; success
     * continues with backup config, IPv6 or basic settings, whichever is enabled first.
     */
    private void saveRestoreState() {
        if (mWifiModeModel != null) {
            showWaitingDialogBase(getString(R.string.IDS_plugin_settings_wifi_save_configure));
            mEntity.setRestoreState(mWifiModeModel.getRestoreStateIoEntityModel(),
                    new EntityResponseCallback() {
                        @Override
                        public void onResponse(BaseEntityModel baseEntityModel) {
                            dismissLoadingDialog();
                            if (baseEntityModel == null
                                    || baseEntityModel.errorCode != 0) {
                                LogUtil.warn(TAG, "change restore state fail!");
                                dismissWaitingDialogBase();
                                ToastUtil.showShortToast(DiagnoseHiLinkSuitCompletedActivity.this,
                                        getString(R.string.IDS_plugin_settings_retain_config_error_1));
                            } else {
                                LogUtil.debug(TAG, "saveRestoreState success, errorCode = ",
                                        baseEntityModel.errorCode);
                                if (mWifiModeModel.isSupportBackup()) {
                                    configBackupInfo();
                                } else if (mWifiModeModel.isSupportIpv6()) {
                                    configIpv6();
                                } else {
                                    saveWlanGuideBasic();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends the backup router configuration and continues whatever the response, so a failed
     * backup still leads to IPv6 or the basic settings.
     */
    private void configBackupInfo() {
        if (mWifiModeModel != null) {
            showWaitingDialogBase(getString(R.string.IDS_plugin_settings_wifi_save_configure));
            mEntity.setRouterCfgToRouter(true, mWifiModeModel.getRouterCfgModel(), false,
                    new EntityResponseCallback() {
                        @Override
                        public void onResponse(BaseEntityModel baseEntityModel) {
                            LogUtil.debug(TAG, "setRouterCfgToRouter response =", baseEntityModel);
                            if (mWifiModeModel.isSupportIpv6()) {
                                configIpv6();
                            } else {
                                saveWlanGuideBasic();
                            }
                        }
                    });
        }
    }

    /**
     * Applies the IPv6 on or off choice and always continues to saveWlanGuideBasic; the error code
     * is only logged.
     */
    private void configIpv6() {
        if (mWifiModeModel != null) {
            LogUtil.info(TAG, "configIpv6 isOpenIpv6 = ", mWifiModeModel.isOpenIpv6());
            showWaitingDialogBase(getString(R.string.IDS_plugin_settings_wifi_save_configure));
            mEntity.setIpv6Setting(mWifiModeModel.isOpenIpv6(),
                    new EntityResponseCallback() {
                        @Override
                        public void onResponse(BaseEntityModel baseEntityModel) {
                            if (baseEntityModel != null) {
                                LogUtil.debug(TAG, "configIpv6 result = ", baseEntityModel.errorCode);
                            }
                            saveWlanGuideBasic();
                        }
                    }
            );
        }
    }

    /**
     * Final step; it stops the timeout whatever the answer. On success the saved flag is set
     * before updateButtonText and setFirstGuideFlagEnd, because both read isGuideConfigInit. On
     * failure the toast is generic when restoring a backup or when the new passphrase equals the
     * original, password-specific otherwise; then the dialog closes and reconnecting is cleared.
     */
    private void saveWlanGuideBasic() {
        mEntity.setWlanGuideBasic(mIsBackupSsidEnable, mIsBackupGuestWifi, mWifiGuideBasicModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                stopDataTimer();
                if (isResponseSuccess(baseEntityModel)) {
                    LogUtil.debug(TAG, "setWlanGuideBasic success, errorCode = ",
                            baseEntityModel != null ? baseEntityModel.errorCode : "null");
                    mIsConfigSaved = true;
                    updateButtonText();
                    finishOrReconnectWifiSetting();
                    setFirstGuideFlagEnd();
                    if (mIsFromBackup) {
                        reportGuideEvent("key_guide_backup_success");
                    }
                    LogUtil.debug(TAG, "GuideBi:config_network_config_suc");
                    HostServiceUtil.guideBiPoint("030000025",
                            "configNetwork", "config_network_config_suc");
                    LogUtil.debug(TAG, "GuideBi:config_network_suc");
                    HostServiceUtil.guideBiPoint("030000029",
                            "configNetwork_suc", "");
                } else {
                    LogUtil.warn(TAG, "setWlanGuideBasic failed, errorCode = ",
                            baseEntityModel != null ? baseEntityModel.errorCode : "null");
                    if (mIsFromBackup) {
                        reportGuideEvent("key_guide_backup_fail");
                        ToastUtil.showShortToast(DiagnoseHiLinkSuitCompletedActivity.this,
                                getString(R.string.IDS_common_failed));
                    } else if (mSsidCipher != null && TextUtils.equals(mSsidCipher, mOriginalCipher)) {
                        ToastUtil.showShortToast(DiagnoseHiLinkSuitCompletedActivity.this,
                                getString(R.string.IDS_common_failed));
                    } else {
                        ToastUtil.showShortToast(DiagnoseHiLinkSuitCompletedActivity.this,
                                getString(R.string.IDS_plugin_settings_wifi_pwd_fail_1));
                    }

                    LogUtil.debug(TAG, "GuideBi:config_network_config_fail");
                    HostServiceUtil.guideBiPoint("030000025",
                            "configNetwork", "config_network_config_fail");
                    dismissWaitingDialogBase();
                    BaseActivity.setReconnecting(false);
                }
            }
        });
    }

    /**
     * With the reconnect title it reconnects. With start it disables the button, clears guide
     * flags and starts AddDeviceConnectingActivity by class name with the product id, WLAN name,
     * gateway address and stored device hash id and name, then finishes. Any other text does
     * nothing.
     */
    private void onFinish(boolean isAuto) {
        LogUtil.info(TAG, "click next button");
        if (TextUtils.equals(mCompleteBtn.getText(), getString(R.string.switch_wlan_failure_tiile))) {
            dealWithConnectToWifi(isAuto);
        } else if (TextUtils.equals(mCompleteBtn.getText(), getString(R.string.IDS_plugin_guide_start))) {
            LogUtil.info(TAG, "connect wifi success");
            clickCompleteBtn(false);
            setGuideCompleteActivity(false);
            HiLinkBaseActivity.setIsGuideActivity(false);
            DataBaseApi.setHiLinkGuiding("");
            Intent intent = new Intent();
            String prodId = Utils.getProdIdFromCache();
            LogUtil.info(TAG, "current device prodId is" + prodId);
            intent.putExtra("DEVICE_INFO_PROD_ID", prodId);
            intent.putExtra("AUTO_BIND_FLAG", false);
            // The 2.4 GHz name is sent unless is5GFrequency is true and a 5 GHz name was shown.
            String wlanName = mWifi2gNameValueTextView.getText().toString();

            if (is5GFrequency() && !TextUtils.isEmpty(mWifi5gNameValueTextView.getText().toString())) {
                wlanName = mWifi5gNameValueTextView.getText().toString();
            }
            LogUtil.info(TAG, "current wlan" + (is5GFrequency() ? "5G" : "2.4G"));
            LogUtil.info(TAG, "current wlan name is:" + wlanName);
            intent.putExtra("WLAN_NAME", wlanName);
            LogUtil.info(TAG, "current gateway address is" + mLoginAddressValueTextView.getText().toString());
            intent.putExtra("GATEWAY_ADDRESS", mLoginAddressValueTextView.getText().toString());
            intent.setClassName(this, "com.hihonor.magichome.adddevice.AddDeviceConnectingActivity");
            intent.putExtra("DEVICE_HASH_ID",
                    HonorRouterSharePreferenceUtil.getString("DEVICE_HASH_ID", ""));
            intent.putExtra("DEVICE_NAME",
                    HonorRouterSharePreferenceUtil.getString("DEVICE_NAME", ""));
            LogUtil.info(TAG, "deviceHashId and deviceId is " + HonorRouterSharePreferenceUtil.getString("DEVICE_HASH_ID", "")
                    + "|" + HonorRouterSharePreferenceUtil.getString("DEVICE_NAME", ""));
            LogUtil.debug(TAG, "GuideBi:verify_start");
            HostServiceUtil.guideBiPoint("030000060",
                    "verify_start", "");
            HostServiceUtil.guideBiPoint("030000065",
                    "verify", "click_start_exp");
            startActivity(intent);
            finish();
            BaseActivity.setReconnecting(false);
        } else {
            LogUtil.info(TAG, "other onFinish");
        }
    }

    private boolean is5GFrequency() {
        Object object = getCurrentContext().getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = (WifiManager) object;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getFrequency() <= 2400 || wifiInfo.getFrequency() >= 2500;
    }

    /**
     * Moves to the connected page once; mIsHasShow keeps repeated calls from stepping past the
     * second page.
     */
    private void showConnectedText() {
        if (!mIsHasShow) {
            mWifiStatusViewFlipper.showNext();
            mIsHasShow = true;
        }
    }

    /**
     * Steps back to the first page only while the connected page is showing.
     */
    private void showDisconnectedText() {
        if (mIsHasShow) {
            mWifiStatusViewFlipper.showPrevious();
            mIsHasShow = false;
        }
    }

    /**
     * Refreshes the connected state only when the phone already sits on the target network;
     * otherwise nothing changes.
     */
    final void setWifiConnectStatus() {
        if (isConnectedCurrentWifi()) {
            refreshWifiConnectStatus();
        }
    }

    /**
     * Shows the first suit router as present, near unless its link quality counts as far.
     */
    private void setSuitRouterLayout(HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel node) {
        showSuitRouterLayout(true, !isDistanceFar(node), node.getHostName());
    }

    /**
     * Link quality 1 to 3 counts as far; 0 and anything above 3 count as near. Example: 2 is far,
     * 4 is near.
     */
    private boolean isDistanceFar(HiLinkSetupInfoEntityModel.InnerHiLinkSetupInfoEntityModel node) {
        int quality = node.getLinkQuality();
        return quality >= 1 && quality <= DISTANCE_FAR_VALUE;
    }

    /**
     * Waits RECONNECT_TIMEOUT for the automatic reconnect before going manual;
     * refreshWifiConnectStatus removes the pending message if the connection comes first. Ignored
     * when no reconnect was started here.
     */
    @Override
    public void handleWifiReconnectManual() {
        LogUtil.info(TAG, "handleWifiReconnectManual");
        if (mIsClickedConnect) {
            Message msg = Message.obtain();
            msg.what = HANDLE_WIFI_CONNECT_MANUAL;
            mDiagnoseHiLinkSuitCompleteHandler.sendMessageDelayed(msg, RECONNECT_TIMEOUT);
        }
    }

    /**
     * Reports a timeout and falls back to the base class manual handling, only for a reconnect
     * started here that has not already gone manual.
     */
    @Override
    public void handleWifiReconnectTimeout() {
        LogUtil.info(TAG, "handleWifiReconnectTimeout");
        if (mIsClickedConnect && !mIsManualConnect) {
            super.handleWifiReconnectManual();
            reportGuideEvent("key_guide_wifi_reconnect_timeout");
        }
    }

    /**
     * Called when the countdown subscribed in MSG_SHOW_SAVE_SSID runs out: cancels any manual
     * Wi-Fi connect and shows the authentication error toast.
     */
    @Override
    public void timerOver() {
        WiFiConnectManager.newInstance(this).cancelManualWifiConnect();
        ToastUtil.showShortToast(this, getString(R.string.IDS_plugin_devicelist_local_auth_error));
    }

    /**
     * Ignored while the phone is still on the target network. Otherwise flips back to the first
     * page and, unless the speed dialog flow is on, resets the button to save config or the
     * reconnect title.
     */
    @Override
    public void handleWifiDisConnected() {
        LogUtil.info(TAG, "handleWifiDisConnected");
        String lastSsid = CommonLibUtils.getCurrentSsid(this);
        if (mConnectManager.isCurrentWifiConnect() && mConnectManager.isReconnectSuccess(mWifiName, lastSsid)) {
            LogUtil.info(TAG, "handleWifiDisConnected has connect to the target wifi,no need disable");
            return;
        }
        showDisconnectedText();
        if (!mIsNeedShowSpeedDialog) {
            mCompleteBtn.setText(isGuideConfigInit() ? R.string.IDS_plugin_guide_save_config
                    : R.string.switch_wlan_failure_tiile);
        }
    }

    /**
     * For a reconnect started here the refresh waits one second through DISMISS_DIALOG_DELAY;
     * otherwise it runs at once.
     */
    @Override
    public void handleWifiReconnectLogin() {
        LogUtil.info(TAG, "wifiConnected");
        if (mIsClickedConnect) {
            Message msg = Message.obtain();
            msg.what = DISMISS_DIALOG_DELAY;
            mDiagnoseHiLinkSuitCompleteHandler.sendMessageDelayed(msg, TIME_VALUE);
        } else {
            refreshWifiConnectStatus();
        }
    }

    /**
     * Opens the system Wi-Fi settings in a new task and clears mIsFirstConnect, so onResume can
     * prompt again if the phone still is not on the target network.
     */
    @Override
    public void handleWifiReconnectManualNow() {
        LogUtil.info(TAG, "handleWifiReconnectManualNow");
        super.reconnectWifiManul();
        dismissWaitingDialogBase();
        mIsFirstConnect = false;
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void handleWifiStartReconnect() {
        LogUtil.info(TAG, "handleWifiStartReconnect");
    }

    /**
     * While unsaved settings are pending only this screen closes; otherwise the base class clears
     * everything.
     */
    @Override
    public void handleClearAllActivity() {
        LogUtil.info(TAG, "handleClearAllActivity isGuideConfigInit:", isGuideConfigInit());
        if (isGuideConfigInit()) {
            finish();
        } else {
            super.handleClearAllActivity();
        }
    }

    /**
     * Does nothing once the button says start. With any current SSID it checks the target network.
     * Without an SSID, during a reconnect started here, the device counts only when its serial
     * number matches the router passed in.
     */
    @Override
    public void deviceAvailable() {
        LogUtil.info(TAG, "deviceAvailable");
        if (TextUtils.equals(mCompleteBtn.getText(), getString(R.string.IDS_plugin_guide_start))) {
            return;
        }
        if (!TextUtils.isEmpty(CommonLibUtils.getCurrentSsid(this))) {
            setWifiConnectStatus();
            return;
        }

        if (mIsClickedConnect) {
            DeviceInfoEntityModel deviceInfo = getDeviceInfo();
            if (mRouterInfo == null || deviceInfo == null) {
                LogUtil.info(TAG, "mRouterInfo or deviceInfo null");
            } else if (TextUtils.equals(mRouterInfo.getSerialNumber(), deviceInfo.getSerialNumber())) {
                LogUtil.info(TAG, "deviceAvailable refreshWifiConnectStatus");
                refreshWifiConnectStatus();
            }
        }
    }

    /**
     * Marks the reconnect done: cancels the pending manual switch, closes dialogs and, once per
     * attempt, toasts and reports success. While settings are unsaved it stops there; otherwise it
     * shows the connected page and sets the button to start, so the next click opens the next
     * screen.
     */
    private void refreshWifiConnectStatus() {
        LogUtil.info(TAG, "refreshWifiConnectStatus");
        if (mDiagnoseHiLinkSuitCompleteHandler.hasMessages(HANDLE_WIFI_CONNECT_MANUAL)) {
            mDiagnoseHiLinkSuitCompleteHandler.removeMessages(HANDLE_WIFI_CONNECT_MANUAL);
        }
        if (mIsClickedConnect) {
            dismissWaitingDialogBase();
            dismissConfirmDialogBase();
            if (!mIsConnected) {
                mIsConnected = true;
                ToastUtil.showShortToast(this,
                        getString(R.string.IDS_plugin_examine_internet_connect_success));
                reportGuideEvent("key_guide_wifi_reconnect_success");
            }
        }
        LogUtil.info(TAG, "refreshWifiConnectStatus isGuideConfigInit", isGuideConfigInit());
        if (isGuideConfigInit()) {
            return;
        }

        showConnectedText();
        mCompleteBtn.setText(getString(R.string.IDS_plugin_guide_start));
    }

    /**
     * Enables or disables the button on the UI thread; onFinish disables it so a second tap cannot
     * launch the next screen twice.
     */
    private void clickCompleteBtn(boolean enable) {
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mCompleteBtn.setEnabled(enable);
                mCompleteBtn.setClickable(enable);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Sets all four eyes at once; each actual change runs its listener, which reveals or masks the
     * password and cancels that field's bounce.
     */
    private void updateCipherStatus(boolean checked) {
        mWifi2gCipherEye.setChecked(checked);
        mWifi5gCipherEye.setChecked(checked);
        mWifi5gGameCipherEye.setChecked(checked);
        mLoginCipherEye.setChecked(checked);
    }

    /**
     * Turns hideScreenCapture on while visible and rechecks the network. After a trip to the
     * system Wi-Fi settings with the button still on the reconnect title it broadcasts an app
     * message for the tip; in every other case it closes the confirm dialog.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        CommonLibUtils.hideScreenCapture(this, true);
        LogUtil.info(TAG, "onResume");
        setWifiConnectStatus();
        if (!mIsFirstConnect && TextUtils.equals(mCompleteBtn.getText(),
                getString(R.string.switch_wlan_failure_tiile))) {
            LogUtil.info(TAG, "onResume, need show tips");
            App.getInstance().broadcastMessage(500015);
        } else {
            LogUtil.info(TAG, "dismissConfirmDialogBase");
            dismissConfirmDialogBase();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Turns hideScreenCapture off again before the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        CommonLibUtils.hideScreenCapture(this, false);
        super.onPause();
    }

    /**
     * Clears reconnect state only if this screen started a reconnect, unregisters the logging
     * handler, resets the global guide and suit flags, stops the blinking hint and lets the Wi-Fi
     * state receiver be unregistered again.
     */
    @Override
    public void onDestroy() {
        CommonLibUtils.setAxWifi5Suffix(null);
        if (mIsClickedConnect) {
            clearConfigData();
        }
        App.getInstance().unregisterHandler(mWifiHandler);
        super.onDestroy();
        HiLinkBaseActivity.setIsGuideActivity(false);
        HiLinkBaseActivity.setIsSuitRouter(false);
        setGuideCompleteActivity(false);
        stopAnimation(mSuitConnectFinishTip);
        CommonLibUtils.setIsNeedUnregisterWifiStateReceiver(true);
        LogUtil.debug(TAG, "onDestroy");
    }

    /**
     * Broadcasts an app message on finish only once nothing is left to save, and turns off the
     * exit transition.
     */
    @Override
    public void finish() {
        if (!isGuideConfigInit()) {
            App.getInstance().broadcastMessage(190001);
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With getCanConfigDbho true, both band titles and the separate 5 GHz rows go away, the 2.4
     * GHz rows take other titles, and the game block appears only on game tri-band routers.
     * Otherwise 5 GHz support shows the 5 GHz rows, and a tri-band router shows either a second
     * numbered 5 GHz band or the game band.
     */
    private void setThreeBandInfo() {
        if (mWifiModel.getCanConfigDbho()) {
            findViewById(R.id.wlan_5g_title).setVisibility(View.GONE);
            findViewById(R.id.wlan_2g_title).setVisibility(View.GONE);
            mWifi5gCompleteLayout.setVisibility(View.GONE);
            mWifi5GGameLayout.setVisibility(View.GONE);
            mWifi2gNameTitleTextView.setText(R.string.cfg_backup_type_wifi_title);
            mWifi2gCipherTitleTextView.setText(R.string.cfg_backup_type_wifi_title_two);
            if (mIsSupportTriband && mIsGameTriband) {
                handle5gGameWifi();
            }
        } else {
            if (mIsSupport5GhzWifi) {
                handleTriBandWifiInfo();
            }

            if (mIsSupportTriband) {
                if (!mIsGameTriband) {
                    setNormalTribandForDbhoClose();
                } else {
                    handle5gGameWifi();
                }
            }
        }
    }

    /**
     * Uses the game block as the second 5 GHz band of a non-game tri-band router: the first row
     * shows the 5 GHz name, the second the game-band name, each with numbered 5 GHz titles. Values
     * are filled only for non-empty names; the second eye depends on the game password.
     */
    private void setNormalTribandForDbhoClose() {
        mWifi5GGameLayout.setVisibility(View.VISIBLE);
        String ssid5g = mWifiModel.getSsid5G();
        String pwd5g = mWifiModel.getPwd5G();

        if (!TextUtils.isEmpty(ssid5g)) {
            mWifi5gNameValueTextView.setText(ssid5g);
            mWifi5gCipherValueTextView.setText(getCipherValue(pwd5g));
        } else {
            LogUtil.info(TAG, "setNormalTribandForDbhoClose ssid5g is empty");
        }

        mWifi5gNameTilteTextView.setText(getResources().getString(R.string.router_backup_wifi_modify_ssid_5g_1));
        mWifi5gCipherTitleTextView.setText(getResources().getString(R.string.router_backup_wifi_modify_pwd_5g_1));
        String ssid5gGameName = mWifiModel.getSsid5gGame();
        String pwd5gGame = mWifiModel.getPwd5gGame();
        if (!TextUtils.isEmpty(ssid5gGameName)) {
            mWifi5gGameNameValueTextView.setText(ssid5gGameName);
            mWifi5gGameCipherValueTextView.setText(getCipherValue(pwd5gGame));
        } else {
            LogUtil.info(TAG, "setNormalTribandForDbhoClose ssid5gGameName is empty");
        }

        mWifi5gGameNameTitleTextView.setText(R.string.router_backup_wifi_modify_ssid_5g_2);
        mWifi5gGameCipherTitleTextView.setText(R.string.router_backup_wifi_modify_pwd_5g_2);

        if (!TextUtils.isEmpty(mWifiModel.getPwd5gGame())) {
            mWifi5gGameCipherEye.setVisibility(View.VISIBLE);
        } else {
            mWifi5gGameCipherEye.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the Wi-Fi 5 names when the backup allows that mode. The 2.4 GHz row is hidden without
     * 2.4 GHz Wi-Fi 6, unless dbho is on and 5 GHz Wi-Fi 6 exists; the 5 GHz row is hidden when
     * dbho is on or 5 GHz Wi-Fi 6 is missing. Example: dbho on with 5 GHz Wi-Fi 6 keeps only the
     * single row.
     */
    private void setWifi5BandInfoOther() {
        if (mWifiModel.getCanWifi5Mode()) {
            mWifi5Layout.setVisibility(View.VISIBLE);
            mWifi5NameLayout.setVisibility(View.VISIBLE);
            mWifi5NameValueTextView.setText(mWifiModel.getSsidWifi5());
            boolean isWifiCombineState = mWifiModel.getCanConfigDbho();
            LogUtil.debug(TAG, "isWifiCombineState: ", isWifiCombineState);
            if (isWifiCombineState) {
                LogUtil.info(TAG, "wifiBasicSetting.getCanConfigDbho");
                mWifi5NameLayout5g.setVisibility(View.GONE);
                mWifi5NameTitleTextView.setText(R.string.cfg_backup_type_wifi_title);
            } else {
                mWifi5NameLayout5g.setVisibility(View.VISIBLE);
                mWifi5NameTitleTextView.setText(R.string.router_backup_wifi_modify_ssid_2g);
                mWifi5NameTitleTextView5g.setText(R.string.router_backup_wifi_modify_ssid_5g);
                mWifi5NameValueTextView5g.setText(mWifiModel.getSsid5gWifi5());
            }

            boolean isSupport2gWifi6 = HomeCurrentDeviceUtils.isSupport2gWifi6();
            boolean isSupport5gWifi6 = HomeCurrentDeviceUtils.isSupport5gWifi6();
            LogUtil.debug(TAG, "isSupport2gWifi6 = ", isSupport2gWifi6, "--", isSupport5gWifi6);
            if (!isWifiCombineState || !isSupport5gWifi6) {
                if (!isSupport2gWifi6) {
                    mWifi5NameLayout.setVisibility(View.GONE);
                }
            }

            if (isWifiCombineState || !isSupport5gWifi6) {
                mWifi5NameLayout5g.setVisibility(View.GONE);
            }
        } else {
            mWifi5Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Runs delayed and timer events on the activity; messages with no activity, or arriving after
     * the activity starts finishing, are dropped.
     */
    public static class MyHandler extends StaticHandler<DiagnoseHiLinkSuitCompletedActivity> {
        public MyHandler(DiagnoseHiLinkSuitCompletedActivity object) {
            super(object);
        }

        @Override
        public void handleMessage(DiagnoseHiLinkSuitCompletedActivity object, Message msg) {
            if (msg == null || object == null) {
                LogUtil.info(TAG, "message or object is null");
                return;
            } else if (object.isFinishing()) {
                LogUtil.debug(TAG, "activity is finishing");
                return;
            } else {
                // no operation for this judgment
            }
            LogUtil.debug(TAG, "handleMessage, msg is :", msg.what);
            switch (msg.what) {
                // The save dialog and countdown start here, so timerOver fires if the countdown
                // ends.
                case MSG_SHOW_SAVE_SSID:
                    object.showWaitingDialogBase(object.getString(R.string.IDS_plugin_settings_wifi_save_configure));
                    object.mProgressTimeDownView.addSubscriber(object);
                    break;
                case BACKUP_HANDLER_MESSAGE:
                    object.updateCipherStatus(false);
                    break;
                case HANDLE_WIFI_CONNECT_MANUAL:
                    object.startManualConnect();
                    break;
                case DISMISS_DIALOG_DELAY:
                    object.refreshWifiConnectStatus();
                    break;
                case MSG_SHOW_SAVE_TIMEOUT:
                    object.dismissWaitingDialogBase();
                    ToastUtil.showShortToast(object, object.getString(R.string.IDS_common_failed));
                    break;
                default:
                    // no operation for this judgment
            }
        }
    }

    /**
     * Skips manual mode when the phone reached the target network during the wait; otherwise marks
     * the attempt manual so later timeouts stay quiet.
     */
    private void startManualConnect() {
        LogUtil.info(TAG, "startManualConnect");
        if (isConnectedCurrentWifi()) {
            refreshWifiConnectStatus();
            return;
        }
        mIsManualConnect = true;
        super.handleWifiReconnectManual();
    }

    /**
     * Broadcasts the app message asking for a manual connection; guideAutoReconnectWifi also calls
     * it directly.
     */
    @Override
    public void wlanRequestFail() {
        LogUtil.info(TAG, "wlanRequestFail, wifi is unavailable, need connect manual");
        App.getInstance().broadcastMessage(500014);
    }

    /**
     * Broadcasts success and refreshes state on the UI thread, because network callbacks may
     * arrive on another thread.
     */
    @Override
    public void wlanRequestSuccess() {
        LogUtil.info(TAG, "wlanRequestSuccess, wifi is available");
        App.getInstance().broadcastMessage(100001);
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                refreshWifiConnectStatus();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Requests one named Wi-Fi network on Android Q and later. A single static callback is shared
     * by all instances; a new request unregisters the previous one first, so at most one such
     * request stays registered. Nothing happens until setCfg supplies the SSID and passphrase.
     */
    public static class SpecWlanRequest extends WlanNetworkUtil<DiagnoseHiLinkSuitCompletedActivity> {

        private WiFiConnectConfigurationModel cfg;

        private static ConnectivityManager.NetworkCallback sSaveCallback;

        private SpecWlanRequest(DiagnoseHiLinkSuitCompletedActivity object) {
            super(object);
        }

        @Override
        public void requestWlanNetworkImpl() {
            if (mReference.get() == null || cfg == null) {
                LogUtil.info(TAG, "cfg or object is null");
                return;
            }
            Object object = mReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!(object instanceof ConnectivityManager)) {
                return;
            }
            final ConnectivityManager manager = (ConnectivityManager) object;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WifiNetworkSpecifier wifiNetworkSpecifier = WifiSpecifierFactory.newWifiNetworkSpecifierBuilder()
                        .setSsid(cfg.getSsid())
                        .setWpa2Passphrase(cfg.getWepKey())
                        .build();

                final NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .setNetworkSpecifier(wifiNetworkSpecifier)
                        .build();

                ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // Binding the process sends this app's traffic over the granted network;
                        // success is reported only if the binding took.
                        boolean isAvailable = manager.bindProcessToNetwork(network);
                        LogUtil.info(TAG, "onAvailable callback, wifi network isAvailable = " + isAvailable);
                        if (isAvailable && mReference.get() != null) {
                            mReference.get().wlanRequestSuccess();
                        } else if (!isAvailable && mReference.get() != null) {
                            mReference.get().wlanRequestFail();
                        } else {
                            LogUtil.info(TAG,  "mReference is null, no need to handle this message");
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        LogUtil.warn(TAG, "onUnavailable callback, wifi network is not Available");
                        if (mReference.get() != null) {
                            mReference.get().wlanRequestFail();
                        } else {
                            LogUtil.warn(TAG, "mReference is null, no need to handle this message");
                        }
                    }
                };

                // Dropping the previous callback releases its request before the new one is filed.
                if (sSaveCallback != null) {
                    LogUtil.info(TAG, "unregisterNetworkCallback");
                    manager.unregisterNetworkCallback(sSaveCallback);
                }
                sSaveCallback = networkCallback;
                manager.requestNetwork(request, networkCallback);
            }
        }

        public void setCfg(WiFiConnectConfigurationModel cfg) {
            this.cfg = cfg;
        }
    }

    /**
     * Reveals the game or second 5 GHz password when checked and masks it when unchecked. Any
     * toggle first stops the field's bounce; a hidden eye leaves the text unchanged.
     */
    public class Show5gGameCipherOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private Show5gGameCipherOnCheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mWifiModel == null) {
                return;
            }

            if (mWifi5g2BounceAnimator != null && mWifi5g2BounceAnimator.isRunning()) {
                mWifi5g2BounceAnimator.cancel();
            }
            if (mWifi5gGameCipherEye.getVisibility() != View.VISIBLE) {
                LogUtil.info(TAG, "ShowPwOnCheckedChangeListener mWifi5gGameCipherEye != VISIBLE");
                return;
            }
            if (isChecked) {
                mWifi5gGameCipherValueTextView.setText(mWifiModel.getPwd5gGame());
            } else {
                mWifi5gGameCipherValueTextView.setText(formatStringValue(mWifiModel.getPwd5gGame()));
            }
        }
    }

    /**
     * Reveals or masks the first 5 GHz password; the bounce is stopped before the visibility
     * check, so any toggle ends it.
     */
    public class Show5gCipherOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private Show5gCipherOnCheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mWifiModel == null) {
                return;
            }

            if (mWifi5g1BounceAnimator != null && mWifi5g1BounceAnimator.isRunning()) {
                mWifi5g1BounceAnimator.cancel();
            }

            if (mWifi5gCipherEye.getVisibility() != View.VISIBLE) {
                LogUtil.info(TAG, "ShowPwOnCheckedChangeListener mWifi5gCipherEye != VISIBLE");
                return;
            }

            if (isChecked) {
                mWifi5gCipherValueTextView.setText(mWifiModel.getPwd5G());
            } else {
                mWifi5gCipherValueTextView.setText(formatStringValue(mWifiModel.getPwd5G()));
            }
        }
    }

    /**
     * Reveals or masks the login password; here the bounce is cancelled after the visibility
     * check, so it stops only when the eye is shown.
     */
    public class ShowLoginCipherOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private ShowLoginCipherOnCheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mLoginModel == null) {
                return;
            }

            if (mLoginCipherEye.getVisibility() != View.VISIBLE) {
                LogUtil.info(TAG, "ShowLoginCipherOnCheckedChangeListener mLoginCipherEye != VISIBLE");
                return;
            }

            if (isChecked) {
                mLoginCipherValueTextView.setText(mLoginModel.getLoginPwd());
            } else {
                mLoginCipherValueTextView.setText(formatStringValue(mLoginModel.getLoginPwd()));
            }

            if (mLoginCipherBounceAnimator != null && mLoginCipherBounceAnimator.isRunning()) {
                mLoginCipherBounceAnimator.cancel();
            }
        }
    }

    /**
     * Reveals or masks the 2.4 GHz password; the bounce stops on the first toggle, and a hidden
     * eye leaves the text unchanged.
     */
    public class ShowCipherOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private ShowCipherOnCheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mWifiModel == null) {
                return;
            }

            if (mWifi2gBounceAnimator != null && mWifi2gBounceAnimator.isRunning()) {
                mWifi2gBounceAnimator.cancel();
            }

            if (mWifi2gCipherEye.getVisibility() != View.VISIBLE) {
                LogUtil.info(TAG, "ShowCipherOnCheckedChangeListener mWifi2gCipherEye != VISIBLE");
                return;
            }

            if (isChecked) {
                mWifi2gCipherValueTextView.setText(mWifiModel.getPwd());
            } else {
                mWifi2gCipherValueTextView.setText(formatStringValue(mWifiModel.getPwd()));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
