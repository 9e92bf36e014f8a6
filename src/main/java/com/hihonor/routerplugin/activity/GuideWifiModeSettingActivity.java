/*
 * Runs one step of a router setup guide: the user picks a Wi-Fi power mode (through-wall or
 * standard), an IPv6 choice, a restore-state switch and configuration backup options, and the
 * choices are sent on or saved. initComplete fills the shared fields from the launching intent and
 * the bound device's capability, and those fields decide which rows are shown. A tap on the next
 * button runs onNextConfigClick, which packs the choices into mWifiModeModel and then takes one of
 * three paths. The repeater path sends two radio requests and opens the diagnose-completed screen.
 * The guide path fills the guide and backup models and passes them on through DataHolder. The
 * remaining path may change the login password, may log in again, saves the basic Wi-Fi settings
 * and then completes the guide.
 */
package com.hihonor.routerplugin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.utils.SecretKeyUtils;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.lib.utils.WiFiConnectManager;
import com.hihonor.comp.common.ui.title.CustomTitle;
import com.hihonor.comp.common.ui.view.SwitchButton;
import com.hihonor.comp.common.ui.view.TimeDownView;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.JsonLoginApi;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.FinishGuideEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GuideWifiInfoModel;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.RestoreStateIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;
import com.hihonor.comp.link.entity.entity.model.UserPasswordEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiGuideBasicIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanRadioIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanRepeaterDailIoEntityModel;
import com.hihonor.comp.link.entity.manager.LoginManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.dialog.BackupCfgDialog;
import com.hihonor.routerplugin.model.SecureBackUpModel;
import com.hihonor.routerplugin.model.WifiBackUpModel;
import com.hihonor.routerplugin.model.WifiModeModel;
import com.hihonor.routerplugin.util.DataHolder;
import com.hihonor.routerplugin.util.HomeCurrentDeviceUtils;
import com.hihonor.routerplugin.view.BackupConfigLayout;
import com.hihonor.routerplugin.view.NetworkSelectWindow;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class GuideWifiModeSettingActivity extends GuideBaseActivity implements TimeDownView.Subscriber, NetworkSelectWindow.OnSelectClickListener {
    /**
     * Bundle key used both to read the repeater dial model from the incoming "key_bundle" and to
     * put it into the bundle for the diagnose-completed screen.
     */
    public static final String KEY_ENTITY_MODEL = "entity_model";
    /**
     * Key of the previous SSID; it is read from "key_bundle" and passed to the diagnose-completed
     * screen unchanged.
     */
    public static final String KEY_OLD_SSID = "old_ssid";
    private static final String TAG = "GuideWifiModeSettingActivity";
    /**
     * Intent extra key under which mSsidCipher is returned through setResult after the basic Wi-Fi
     * settings are saved.
     */
    private static final String BUNDLE_CIPHER_TAG = "newpassword";
    /**
     * Class name resolved once, so intents can target the completed screen through setClassName
     * with this package name.
     */
    private static final String DIAGNOSE_COMPLETED_ACTIVITY = DiagnoseCompletedActivity.class.getName();
    /**
     * The three band labels are compared with each guide item's frequency band in updateWifiMode;
     * an item whose band matches none of them is ignored.
     */
    private static final String FREQUENCY_BAND_5G = "5GHz";
    private static final String FREQUENCY_BAND_LOW = "2.4GHz";
    private static final String WIFI_FREQUENCY_5G_2 = "5GHz_2";
    /**
     * Security mode labels chosen in setGuideWifi6TestInfo: NONE when mSsidCipher is empty, the
     * WPA label otherwise.
     */
    private static final String WIFI_MODE_NONE = "NONE";
    private static final String WIFI_MODE_WPA = "WPA/WPA2-PSK";
    /**
     * Fills the placeholder of the step string that begins the page title.
     */
    private static final String STRING_WIFI_TITLE = "3";
    private static final String STRING_COLON = ": ";
    private static final String STRING_EMPTY = "";
    private static final int REQUEST_CODE = 10;
    /**
     * Power mode values written into the radio model or the guide model; mWifiMode holds one of
     * them.
     */
    private static final int WIFI_MODE_STANDARD = 1;
    private static final int WIFI_MODE_THROUGH_WALL = 2;
    /**
     * Used as the x and y offsets of both drop-down windows.
     */
    private static final int DEFAULT_START_TIME = 0;
    /**
     * Debounce window in milliseconds; a second Next tap inside it is ignored.
     */
    private static final int CLICK_LIMIT_TIME = 500;
    /**
     * Fallback for "key_result" when the repeater bundle lacks it.
     */
    private static final int INT_DEFAULT_VALUE = -1;
    private Context mContext;

    private String mSsidName;

    private String mSsidCipher;

    private String mCurrentConnectType;

    private SwitchButton mWifiRestoreButton;

    private HwButton mWifiConfigNextButton;

    private NetworkSelectWindow mNetworkWindow;

    private NetworkSelectWindow mPowerModeWindow;

    private TextView mPowerModeTextView, mPowerModeTipView, mIpv6TextView, mIpv6ContentTextView;

    private LinearLayout mRestoreStateLayout;

    /**
     * Read from the guide bundle and passed unchanged to the completed screens.
     */
    private String mCombine;

    /**
     * When true, the Wi-Fi password is also used as the new login password in callModifyLogin and
     * setUserCipher.
     */
    private boolean mIsKeepSameButton;

    private Entity mEntity = Entity.getIentity();

    /**
     * Sent by saveWifiSetting; when no such model came with the intent, that save is skipped.
     */
    private WifiBasicSettingsIoEntityModel mWifiBasicSetting = null;

    private String mLoginCipher;

    /**
     * Starts as an empty model and is replaced by the bound device's capability in
     * getDeviceCapability; every reader still tests it for null.
     */
    private GlobalModuleSwitchIoEntityModel mCapability = new GlobalModuleSwitchIoEntityModel();

    /**
     * Set to WIFI_MODE_THROUGH_WALL in initComplete and switched by the power mode window; read by
     * setSingleWifiMode and saveGuideBasicSetting.
     */
    private int mWifiMode;

    private String mOriginalCipher;

    /**
     * The same instance is sent twice on the repeater path: first with both bands enabled, then
     * again with the power mode added.
     */
    private WlanRadioIoEntityModel mWlanRadioModel = new WlanRadioIoEntityModel();

    /**
     * Decides whether goCompleteActivity opens a completed screen or only finishes, and in
     * callModifyLogin whether the login password is changed.
     */
    private boolean mIsFirst = false;

    /**
     * When true, a successful re-login is followed by a finish-guide request before the Wi-Fi
     * settings are saved.
     */
    private boolean mIsChannelGuide = false;

    private String mLoginName;

    private String mPreviousLoginCipher;

    /**
     * Time of the last Next tap that passed the debounce; zero until the first tap.
     */
    private long mClickTime = 0;

    private BackupConfigLayout mBackupConfigLayout;

    private boolean mIsSupportBackup;

    private String mGameWifiName;

    private String mSsidName5G;

    private BackupCfgDialog mBackupGuideDialog;

    private boolean mIsSupportIpv6;

    /**
     * Holds the boolean reported by the power mode window; true selects standard mode and shows
     * the standard subtitle with an icon.
     */
    private boolean mIsThroughWallClose;

    private boolean mIsWifi5Compatibllity;

    private boolean mIsWifi5Connect;

    /**
     * Read from "key_bundle"; when true, the restore, backup and IPv6 rows are hidden and Next
     * takes the setSingleWifiMode path.
     */
    private boolean mIsWifiRepeater;

    private String mOldSsid;

    private int mRepeaterConfig;

    private WlanRepeaterDailIoEntityModel mRepeaterDialModel;

    private DeviceInfoEntityModel mRouterInfo;

    private String mWifi5SsidName;

    private String mWifi5SsidName5g;

    private WifiGuideBasicIoEntityModel mWifiGuideBasicModel;

    /**
     * Raised in setWifiPowerMode before the power mode request and consumed once by
     * handleWifiDisConnected.
     */
    private boolean mIsNeedReconnect = false;

    /**
     * Selects the saveGuideBasicSetting path in remoteWifiChooseSucess when the page is not in
     * repeater mode.
     */
    private boolean mIsGuideWifiSetting = false;

    /**
     * Chooses which completed screen goCompleteActivity opens and which "key_result" value it
     * sends.
     */
    private boolean mIsSuccess = false;

    private boolean mIsOpenIpv6 = false;

    /**
     * Set when the user declines backup in the dialog, so the repeated Next pass no longer stops
     * at the dialog check.
     */
    private boolean mIsCancelUpload = false;

    /**
     * These three models are sent to the completed screens, in the bundle or through DataHolder.
     */
    private WifiBackUpModel mWifiInfoModel = new WifiBackUpModel();

    private SecureBackUpModel mSecureModel = new SecureBackUpModel();

    private WifiModeModel mWifiModeModel = new WifiModeModel();

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reports each touch to the instrumentation library before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * onCreate
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wraps the base onCreate between the instrumentation begin and end hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
        super.initView();
        LogUtil.info(TAG, "initView");
        setContentView(R.layout.aar_guide_wifi_setting_mode_layout);
        mContext = this;
        mWifiRestoreButton = findViewById(R.id.guide_state_switch);
        mWifiConfigNextButton = findViewById(R.id.wifi_mode_next);
        mWifiConfigNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                onNextConfigClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRestoreStateLayout = findViewById(R.id.guide_restore_ll);
        initPowerMode();
        // Base-class flag, cleared here and again in initComplete.
        mIsProgressTimeDownViewFlag = false;

        CustomTitle customTitle = findViewById(R.id.custom_title_wifi_setting_mode);
        customTitle.setTitleLabel(getString(R.string.IDS_plugin_setting_step, STRING_WIFI_TITLE)
                + STRING_COLON + getString(R.string.IDS_main_login_guide_wifi_mode));

        // The backup layout's visibility and rules are set later in initComplete, once the
        // capability is known.
        mBackupConfigLayout = findViewById(R.id.backupConfigLayout);
        initIpv6();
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
        // Screen capture is hidden while the page is in the foreground and switched back off in
        // onPause, so the two calls stay paired.
        CommonLibUtils.hideScreenCapture(this, true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        CommonLibUtils.hideScreenCapture(this, false);
        super.onPause();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void deviceAvailable() {
        LogUtil.debug(TAG, "deviceAvailable()=>isReconnecting():", isReconnecting(), "=mIsConnectModifySsid", mIsConnectModifySsid);
    }

    @Override
    public void handleClearAllActivity() {
        LogUtil.info(TAG, "handleClearAllActivity");
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void handleWifiDisConnected() {
        super.handleWifiDisConnected();
        LogUtil.info(TAG, "handleWifiDisConnected mIsNeedReconnect:", mIsNeedReconnect);
        if (mIsNeedReconnect) {
            reconnectExistConfig();
            mIsNeedReconnect = false;
        }
    }

    /**
     * Copies the guide model's user password into the secure backup model; does nothing when no
     * guide model came with the intent.
     */
    private void updateLoginMode() {
        if (mWifiGuideBasicModel != null) {
            mSecureModel.setLoginPwd(mWifiGuideBasicModel.getUpassword());
        }
    }

    /**
     * Copies SSID and pre-shared key per band from the guide items into the backup Wi-Fi model.
     * 2.4GHz and 5GHz keys are also stored as the Wi-Fi 5 ciphers, while "5GHz_2" fills only the
     * game fields. If two items share a band, the later one overwrites the earlier. Example: an
     * item with band "5GHz", SSID "A" and key "k" sets ssid5G "A", pwd5G "k" and cipher5gWifi5
     * "k".
     */
    private void updateWifiMode() {
        if (mWifiGuideBasicModel == null || mWifiGuideBasicModel.getWifiGuideBasicList() == null) {
            return;
        }
        for (WifiGuideBasicIoEntityModel.WifiGuideBasicItem wifiGuideBasicItem : mWifiGuideBasicModel.getWifiGuideBasicList()) {
            if (wifiGuideBasicItem == null) {
                continue;
            }
            String fre = wifiGuideBasicItem.getFrequencyBand();
            if (FREQUENCY_BAND_LOW.equals(fre)) {
                mWifiInfoModel.setSsid(wifiGuideBasicItem.getWifiSsid());
                mWifiInfoModel.setPwd(wifiGuideBasicItem.getWpaPreSharedKey());
                mWifiInfoModel.setCipherWifi5(wifiGuideBasicItem.getWpaPreSharedKey());
            }
            if (FREQUENCY_BAND_5G.equals(fre)) {
                mWifiInfoModel.setSsid5G(wifiGuideBasicItem.getWifiSsid());
                mWifiInfoModel.setPwd5G(wifiGuideBasicItem.getWpaPreSharedKey());
                mWifiInfoModel.setCipher5gWifi5(wifiGuideBasicItem.getWpaPreSharedKey());
            }
            if (WIFI_FREQUENCY_5G_2.equals(fre)) {
                mWifiInfoModel.setSsid5gGame(wifiGuideBasicItem.getWifiSsid());
                mWifiInfoModel.setPwd5gGame(wifiGuideBasicItem.getWpaPreSharedKey());
            }
        }
        // The Wi-Fi 5 compatibility names are added only when compatibility mode came in on; they
        // were read only on devices that report Wi-Fi 6 and 5 compatibility.
        if (mIsWifi5Compatibllity) {
            mWifiInfoModel.setCanWifi5Mode(true);
            mWifiInfoModel.setSsidWifi5(mWifi5SsidName);
            mWifiInfoModel.setSsid5gWifi5(mWifi5SsidName5g);
        }
        mWifiInfoModel.setCanConfigDbho(mWifiGuideBasicModel.isDbhoEnable());
    }

    /**
     * Creates the IPv6 drop-down with this activity as its select listener, so choices arrive in
     * onSelectClick.
     */
    private void initIpv6() {
        mIpv6ContentTextView = findViewById(R.id.router_ipv6_sub_title);
        mNetworkWindow = new NetworkSelectWindow(GuideWifiModeSettingActivity.this);
        mNetworkWindow.setSelectListener(this);
        mIpv6TextView = findViewById(R.id.router_ipv6_edit);
        mIpv6TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mNetworkWindow.setFocusable(true);
                // A tap toggles the window: it opens anchored under the IPv6 text when closed and
                // closes when open.
                if (!mNetworkWindow.isShowing()) {
                    mNetworkWindow.showAsDropDown(mIpv6TextView, DEFAULT_START_TIME, DEFAULT_START_TIME);
                } else {
                    mNetworkWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Sets the starting subtitle; mIsOpenIpv6 starts false, so the IPv4 text is shown first.
        refreshIpv6Drawable();
    }

    @Override
    public void onSelectClick(String ipv6Mode, boolean isOpenIpv6) {
        if (!TextUtils.isEmpty(ipv6Mode)) {
            mIpv6TextView.setText(ipv6Mode);
            mNetworkWindow.dismiss();
            mIsOpenIpv6 = isOpenIpv6;
            refreshIpv6Drawable();
        }
    }

    /**
     * The icon appears only in the IPv6-on state. setCompoundDrawables draws with the drawable's
     * current bounds, so they are set to the minimum size first.
     */
    private void refreshIpv6Drawable() {
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_public_todo_doublelayer_filled);
        if (mIsOpenIpv6) {
            upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
            mIpv6ContentTextView.setCompoundDrawables(upArrow, null, null, null);
            mIpv6ContentTextView.setText(getResources().getString(R.string.network_ipv6_content));
        } else {
            mIpv6ContentTextView.setCompoundDrawables(null, null, null, null);
            mIpv6ContentTextView.setText(getResources().getString(R.string.network_ipv4_content));
        }
    }

    /**
     * Sets up a second selection window for the power mode with its own listener; its boolean
     * argument is stored as mIsThroughWallClose, not as an IPv6 flag.
     */
    private void initPowerMode() {
        mPowerModeTextView = findViewById(R.id.router_power_mode_title_view);
        mPowerModeTipView = findViewById(R.id.router_power_mode_tip_view);
        mPowerModeWindow = new NetworkSelectWindow(GuideWifiModeSettingActivity.this);
        mPowerModeWindow.setSelectListener(new NetworkSelectWindow.OnSelectClickListener() {
            @Override
            public void onSelectClick(String powerModeTile, boolean isOpenIpv6) {
                if (!TextUtils.isEmpty(powerModeTile)) {
                    mPowerModeTextView.setText(powerModeTile);
                    mPowerModeWindow.dismiss();
                    mIsThroughWallClose = isOpenIpv6;
                    refreshPowerModeDrawable();
                    // Example: a report of true gives WIFI_MODE_STANDARD (1), and false gives
                    // WIFI_MODE_THROUGH_WALL (2).
                    mWifiMode = (mIsThroughWallClose ? WIFI_MODE_STANDARD : WIFI_MODE_THROUGH_WALL);
                }
            }
        });
        // Order of the window's entries: the through-wall title first, the standard title second.
        String[] powerMode = {getResources().getString(R.string.IDS_plugin_wifimode_chuanqiang_title),
                getResources().getString(R.string.IDS_plugin_wifimode_stand_title)};
        mPowerModeWindow.setPopupWindowData(powerMode);
        mPowerModeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mPowerModeWindow.setFocusable(true);
                // Same show-or-dismiss toggle as the IPv6 window, anchored under the power mode
                // title.
                if (!mPowerModeWindow.isShowing()) {
                    mPowerModeWindow.showAsDropDown(mPowerModeTextView, DEFAULT_START_TIME, DEFAULT_START_TIME);
                } else {
                    mPowerModeWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Mirrors refreshIpv6Drawable: the icon and the standard subtitle for standard mode, the
     * through-wall subtitle with no icon otherwise.
     */
    private void refreshPowerModeDrawable() {
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_public_todo_doublelayer_filled);
        if (mIsThroughWallClose) {
            upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
            mPowerModeTipView.setCompoundDrawables(upArrow, null, null, null);
            mPowerModeTipView.setText(getResources().getString(R.string.IDS_plugin_wifimode_normal_subtitle));
        } else {
            mPowerModeTipView.setCompoundDrawables(null, null, null, null);
            mPowerModeTipView.setText(getResources().getString(R.string.IDS_plugin_wifimode_passwall_subtitle_1));
        }
    }

    /**
     * Handles Next. It debounces the tap, checks the backup cipher, may stop to show the backup
     * dialog, records the restore, backup and IPv6 choices in mWifiModeModel, and then dispatches.
     */
    private void onNextConfigClick() {
        LogUtil.debug(TAG, "onNextConfigClick");
        // Example: taps at 1000 ms and 1300 ms give 300, under 500, so the second is ignored.
        // mClickTime starts at zero, so the first tap always passes, and a non-positive gap also
        // passes.
        long lastClickTime = System.currentTimeMillis() - mClickTime;
        if (lastClickTime > 0 && lastClickTime < CLICK_LIMIT_TIME) {
            LogUtil.info(TAG, "onNextConfigClick, not click repeat");
            return;
        }
        mClickTime = System.currentTimeMillis();
        // The backup cipher is checked only when backup is supported and both its backup and
        // cipher switches are on; an invalid result stops the step.
        if (mIsSupportBackup && mBackupConfigLayout.isBackupSwitchOpen() && mBackupConfigLayout.isCipherSwitchOpen()) {
            if (mBackupConfigLayout.isCheckBackupCipherInValid()) {
                return;
            }
        }
        boolean isHiddenBackupView = mBackupConfigLayout.getVisibility() == View.GONE;
        // Backup supported and shown but switched off, and not yet declined: the dialog asks first
        // and this pass ends. Declining in the dialog sets mIsCancelUpload and taps Next again.
        if (mIsSupportBackup && !isHiddenBackupView && !mBackupConfigLayout.isBackupSwitchOpen() && !mIsCancelUpload) {
            LogUtil.info(TAG, "showBackupGuideDialog delete");
            showBackupGuideDialog();
            return;
        }
        boolean isShowRestoreView = mRestoreStateLayout.getVisibility() == View.VISIBLE;
        // The restore state is stored only when its row is visible, with the switch's checked
        // state as the enable value.
        mWifiModeModel.setSaveRestoreState(isShowRestoreView);
        if (isShowRestoreView) {
            RestoreStateIoEntityModel restoreState = new RestoreStateIoEntityModel();
            restoreState.setEnable(mWifiRestoreButton.isChecked());
            mWifiModeModel.setRestoreStateIoEntityModel(restoreState);
        }
        mWifiModeModel.setSupportBackup(mIsSupportBackup);
        if (mIsSupportBackup) {
            RouterCfgModel routerCfgModel = new RouterCfgModel();
            // Both switches are sent as 1 for on and 0 for off; the backup password is added only
            // when non-empty, as a char array, and the string is then passed to clearPwd.
            routerCfgModel.setEnable(mBackupConfigLayout.isBackupSwitchOpen() ? 1 : 0);
            routerCfgModel.setPwdEnable(mBackupConfigLayout.isCipherSwitchOpen() ? 1 : 0);
            String backupCfgCipher = mBackupConfigLayout.getBackupCipherValue();
            if (!TextUtils.isEmpty(backupCfgCipher)) {
                routerCfgModel.setBackupPwd(backupCfgCipher.toCharArray());
            }
            mWifiModeModel.setRouterCfgModel(routerCfgModel);
            clearPwd(backupCfgCipher);
        }
        mWifiModeModel.setSupportIpv6(mIsSupportIpv6);
        // The IPv6 choice is stored only when the row is supported; otherwise only the unsupported
        // flag is recorded.
        if (mIsSupportIpv6) {
            mWifiModeModel.setOpenIpv6(mIsOpenIpv6);
        }
        remoteWifiChooseSucess();
    }

    /**
     * Shows at most one backup dialog at a time. Cancel turns the backup switch off, marks it
     * declined and taps Next again through performClick. Confirm turns the switch on and shows the
     * same-cipher option, leaving the user on the page to tap Next again.
     */
    private void showBackupGuideDialog() {
        if (null != mBackupGuideDialog && mBackupGuideDialog.isShowing()) {
            return;
        }
        mBackupGuideDialog = new BackupCfgDialog(GuideWifiModeSettingActivity.this,
                R.style.Custom_Dialog_Style, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mBackupGuideDialog.dismiss();
                // A null view only dismisses the dialog.
                if (null == v) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (v.getId() == R.id.concel_backup_button) {
                    mBackupConfigLayout.setBackupSwitchStatus(false, false);
                    mIsCancelUpload = true;
                    mWifiConfigNextButton.performClick();
                } else if (v.getId() == R.id.confirm_backup_button) {
                    mBackupConfigLayout.setBackupSwitchStatus(true);
                    mBackupConfigLayout.updateBackupCipherSameLayoutVisible(true);
                } else {
                    LogUtil.info(TAG, "other view id");
                }
                LogUtil.info(TAG, "showBackupGuideDialog backupCfgSwitchBtn =", mBackupConfigLayout.isBackupSwitchOpen());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackupGuideDialog.show();
    }

    /**
     * Dispatch order: repeater mode wins over guide mode, and the login-change path runs only when
     * neither applies.
     */
    private void remoteWifiChooseSucess() {
        dismissLoadingDialog();
        if (mIsWifiRepeater) {
            setSingleWifiMode();
        } else if (mIsGuideWifiSetting) {
            saveGuideBasicSetting();
        } else {
            callModifyLogin();
        }
    }

    /**
     * onKeyDown
     *
     * @param keyCode int
     * @param event   KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the base waiting dialog is showing.
        if (isShowWaitingDialogBase()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Sends the power mode held in mWifiMode; any value other than 1 or 2 only logs.
     */
    private void setSingleWifiMode() {
        if (mWifiMode == WIFI_MODE_THROUGH_WALL) {
            saveWifiModeAndPower(WIFI_MODE_THROUGH_WALL);
        } else if (mWifiMode == WIFI_MODE_STANDARD) {
            saveWifiModeAndPower(WIFI_MODE_STANDARD);
        } else {
            LogUtil.debug(TAG, "setSingleWifiMode wifi mode is none");
        }

    }

    /**
     * Reads the repeater extras from "key_bundle". When that bundle is missing, the fields keep
     * their defaults: not a repeater, no dial model and mRepeaterConfig as set earlier.
     */
    private void setBundleDataFromRepeater(Intent intent) {
        Bundle bundle = intent.getBundleExtra("key_bundle");
        if (bundle != null) {
            mIsWifiRepeater = bundle.getBoolean("key_wifi_mode_result", false);
            Serializable serializable = bundle.getSerializable(KEY_ENTITY_MODEL);
            if (serializable instanceof WlanRepeaterDailIoEntityModel) {
                mRepeaterDialModel = (WlanRepeaterDailIoEntityModel) serializable;
            }
            mOldSsid = bundle.getString(KEY_OLD_SSID);
            mRepeaterConfig = bundle.getInt("key_result", INT_DEFAULT_VALUE);
        }
    }

    /**
     * Copies the guide extras from "key_bundle_guide" into fields, then reads the repeater extras
     * from "key_bundle" even when the guide bundle is absent. Must run before any code reads these
     * fields, which is why initComplete calls it first.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("key_bundle_guide");
            if (bundle != null) {
                mSsidName = bundle.getString("wifi_go_to_wifi_mode_ssid");
                mCombine = bundle.getString("wifi_go_to_wifi_mode_combine");
                mGameWifiName = bundle.getString("wifi_go_to_wifi_mode_ssid_game");
                if (bundle.getSerializable("wifi_go_to_wifi_mode") instanceof WifiBasicSettingsIoEntityModel) {
                    mWifiBasicSetting = (WifiBasicSettingsIoEntityModel) bundle.getSerializable("wifi_go_to_wifi_mode");
                }
                Serializable serializableWifiGuideBasic = bundle.getSerializable("wifi_go_to_wifi_guide_mode");
                if (serializableWifiGuideBasic instanceof WifiGuideBasicIoEntityModel) {
                    mWifiGuideBasicModel = (WifiGuideBasicIoEntityModel) serializableWifiGuideBasic;
                }
                mOriginalCipher = bundle.getString("wifi_go_to_wifi_mode_orignalpw");
                mLoginCipher = bundle.getString("wifi_go_to_wifi_mode_loginpw");
                mSsidCipher = bundle.getString("wifi_go_to_wifi_mode_ssidpass");
                mSsidName5G = bundle.getString("wifi_go_to_wifi_mode_ssid5g");
                mCurrentConnectType = bundle.getString("wifi_go_to_wifi_mode_currentconnectfre");
                mIsGuideWifiSetting = bundle.getBoolean("wifi_go_to_wifi_mode_guide_or_basic");
                mIsFirst = bundle.getBoolean("ISFRIST");
                mIsSuccess = bundle.getBoolean("is_success_key");
                mIsChannelGuide = bundle.getBoolean("is_channel_guide");
                mLoginName = bundle.getString("wifi_go_to_wifi_mode_guide_login_name");
                mPreviousLoginCipher = bundle.getString("wifi_go_to_wifi_mode_guide_pre_login_psw");
                mIsKeepSameButton = bundle.getBoolean("wifi_go_to_wifi_mode_guide_keep_same_button");
                // The Wi-Fi 5 compatibility extras are read only on devices that report Wi-Fi 6
                // and 5 compatibility; elsewhere they stay false and null.
                if (HomeCurrentDeviceUtils.isWifi6AndWifi5Compat()) {
                    mIsWifi5Compatibllity = bundle.getBoolean("wifi5_compatibility_mode_switch", false);
                    mIsWifi5Connect = bundle.getBoolean("wifi5_compatibility_mode_connect", false);
                    mWifi5SsidName = bundle.getString("wifi5_compatibility_mode_name");
                    mWifi5SsidName5g = bundle.getString("wifi5_compatibility_mode_name_5g");
                }
                if (mWifiGuideBasicModel != null) {
                    LogUtil.info(TAG, "getCanWifiCompat:", mWifiGuideBasicModel.getCanWifiCompat());
                }
                LogUtil.info(TAG, "currentConnectType = ", mCurrentConnectType, " mIsGuideWifiSetting = ", mIsGuideWifiSetting, " mIsFirst = ",
                        mIsFirst, " mIsSuccess = ", mIsSuccess, " mIsChannelGuide = ", mIsChannelGuide, "isWifi5Compatibility:", mIsWifi5Compatibllity);
            }
            setBundleDataFromRepeater(intent);
        }
    }

    /**
     * Marks a reconnect in progress, shows the waiting dialog and first sends the radio model with
     * both bands on. Only a non-null response with error code 0 moves on to setWifiPowerMode; any
     * other response ends the chain here.
     */
    private void saveWifiModeAndPower(final int mode) {
        LogUtil.info(TAG, "saveWifiModeAndPower");
        setReconnecting(true);
        showWaitingDialogBase(getString(R.string.IDS_plugin_wifimode_setting));
        mWlanRadioModel.setEnable2g(true);
        mWlanRadioModel.setEnable5g(true);

        mEntity.setWlanRadio(mWlanRadioModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response != null && response.errorCode == 0) {
                    LogUtil.debug(TAG, "saveWifiModeAndPower success");
                    setWifiPowerMode(mode);
                }
            }
        });
    }

    /**
     * Adds the power mode to the same radio model, so the second request carries the band switches
     * and the mode together. The reconnect flag is raised before sending, so a Wi-Fi drop during
     * the change reconnects through handleWifiDisConnected.
     */
    private void setWifiPowerMode(int mode) {
        LogUtil.info(TAG, "setWifiPowerMode mode:", mode);
        mWlanRadioModel.setPowerMode(mode);
        mIsNeedReconnect = true;
        mEntity.setWlanRadio(mWlanRadioModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // Whatever the response, the dialog closes and the diagnose-completed screen opens
                // with the repeater, SSID and backup extras.
                dismissWaitingDialogBase();
                if (response instanceof WlanRadioIoEntityModel) {
                    WlanRadioIoEntityModel wlanRadioIoEntityModel = (WlanRadioIoEntityModel) response;
                    // The SSID message is logged only after it passes through
                    // CommonLibUtil.fuzzyData.
                    LogUtil.debug(TAG, "connectTag:", CommonLibUtil.fuzzyData(wlanRadioIoEntityModel.getSsidMsg()));
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClassName(mContext.getPackageName(), DIAGNOSE_COMPLETED_ACTIVITY);
                bundle.putSerializable(KEY_ENTITY_MODEL, mRepeaterDialModel);
                bundle.putInt("key_result", mRepeaterConfig);
                bundle.putString("wifi_go_to_wifi_mode_ssid", mSsidName);
                bundle.putString("wifi_go_to_wifi_mode_combine", mCombine);
                bundle.putString("wifi_go_to_wifi_mode_ssid_game", mGameWifiName);
                bundle.putBoolean("is_from_backup", true);
                bundle.putBoolean("is_from_backup_support_5g_wifi", isSupport5gWifi());
                bundle.putSerializable("is_from_backup_wifi_model", mWifiInfoModel);
                bundle.putSerializable("is_from_backup_secure_model", mSecureModel);
                bundle.putString(KEY_OLD_SSID, mOldSsid);

                intent.putExtra("key_bundle", bundle);
                GuideWifiModeSettingActivity.this.startActivityForResult(intent, REQUEST_CODE);
                // finish runs right after the start request, so this page is removed from the back
                // stack.
                finish();
            }
        });
    }

    /**
     * Sends the basic Wi-Fi settings. A null response, error code 0 or error code -1 counts as
     * success: the result and new cipher are returned, then finishOrReconnectWifiSetting and
     * setFirstGuideFlagEnd run in that order. Any other code ends the reconnect state and shows a
     * failure toast.
     */
    private void saveWifiSetting() {
        if (mWifiBasicSetting == null) {
            LogUtil.info(TAG, "not saveWifiSetting, wifiBasicSetting is null");
            return;
        }
        setReconnecting(true);
        mEntity.setWlanBasicSettings(mWifiBasicSetting, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null || response.errorCode == 0 || response.errorCode == -1) {
                    LogUtil.warn(TAG, "success saveWifiSetting");
                    Intent intent = new Intent();
                    intent.putExtra(BUNDLE_CIPHER_TAG, mSsidCipher);
                    setResult(RESULT_OK, intent);
                    finishOrReconnectWifiSetting();
                    // finish inside finishOrReconnectWifiSetting does not return from this method,
                    // so this call still runs and may open the completed screen.
                    setFirstGuideFlagEnd();
                } else {
                    LogUtil.warn(TAG, "fail saveWifiSetting");
                    dismissWaitingDialogBase();
                    setReconnecting(false);
                    showFailToast();
                }
            }
        });
    }

    /**
     * Example: mSsidCipher and mOriginalCipher both "abc" give the generic failure text; a changed
     * or null cipher gives the Wi-Fi password failure text.
     */
    private void showFailToast() {
        if (mSsidCipher != null && TextUtils.equals(mSsidCipher, mOriginalCipher)) {
            ToastUtil.showShortToast(this, getString(R.string.IDS_common_failed));
        } else {
            ToastUtil.showShortToast(this, getString(R.string.IDS_plugin_settings_wifi_pwd_fail_1));
        }
    }

    private void finishOrReconnectWifiSetting() {
        // 本地连接时设置测试信息，否则结束重连并关闭页面
        if (HomeDeviceManager.isbLocal()) {
            setGuideWifi6TestInfo();
        } else {
            setReconnecting(false);
            finish();
        }
    }

    /**
     * Sends the password change and, on error code 0, builds the re-login request. The login
     * password is the Wi-Fi cipher when keep-same is on or the device does not support separate
     * passwords, and the login cipher otherwise. A non-null newPwd that differs then replaces it.
     * Example: login cipher "a" and newPwd "b" log in with "b". Local connections log in again
     * before saving; remote ones save directly.
     */
    private void setUserCipher(final UserPasswordEntityModel userPasswordEntityModel, final String newPwd) {
        mEntity.setUserPassword(userPasswordEntityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null || response.errorCode != 0) {
                    dismissWaitingDialogBase();
                    ToastUtil.showShortToast(mContext, mContext.getString(R.string.IDS_plugin_settings_wifi_login_pwd_fail));
                    return;
                }
                LoginRequestEntityModel login = new LoginRequestEntityModel();
                // The account name comes from the default account info, not from mLoginName.
                login.setName(SecretKeyUtils.getDefaultAccountInfo());
                if (mIsKeepSameButton || (mCapability != null && !mCapability.isSupportNotSamePwd())) {
                    login.setPassword(mSsidCipher);
                } else {
                    login.setPassword(mLoginCipher);
                }
                if (newPwd != null && !TextUtils.equals(newPwd, login.getPassword())) {
                    LogUtil.debug(TAG, "modifyLoginCipher: update cipher, mIsKeepSameButton = ", mIsKeepSameButton);
                    login.setPassword(newPwd);
                }
                if (HomeDeviceManager.isbLocal()) {
                    reLogin(login);
                } else {
                    saveWifiSetting();
                }
            }
        });
    }

    /**
     * Continues the chain after a re-login by saving the Wi-Fi settings.
     */
    private void handlerReLogin() {
        saveWifiSetting();
    }

    /**
     * Logs in with the new password. Failure shows a password failure toast. Success either saves
     * at once or, in channel-guide mode, first sends a finish-guide request with the same
     * password; the bound device is marked guided before saving, and a failed request only logs.
     */
    private void reLogin(LoginRequestEntityModel login) {
        LogUtil.info(TAG, "reLogin");
        LoginManager.login(login, new LoginManager.LoginCallback() {
            @Override
            public void loginFail(Entity.EquipmentType type, int code) {
                dismissWaitingDialogBase();
                ToastUtil.showShortToast(mContext, mContext.getString(R.string.IDS_plugin_settings_wifi_pwd_fail_1));
            }

            @Override
            public void loginSuccess(Entity.EquipmentType type, LoginRequestEntityModel response, LoginResponseEntityModel responseRequest) {
                if (mIsChannelGuide) {
                    FinishGuideEntityModel finishGuideEntityModel = new FinishGuideEntityModel();
                    finishGuideEntityModel.setPassword(login.getPassword());
                    mEntity.setFinishGuide(finishGuideEntityModel, new EntityResponseCallback() {
                        @Override
                        public void onResponse(BaseEntityModel response) {
                            if (response != null && response.errorCode == 0) {
                                HomeDeviceManager homeDeviceManager = HomeDeviceManager.getInstance();
                                if (homeDeviceManager.getBindDevice() != null) {
                                    homeDeviceManager.getBindDevice().setHasGuided(true);
                                }
                                handlerReLogin();
                            } else {
                                LogUtil.debug(TAG, "relogin fail");
                            }
                        }
                    });
                } else {
                    handlerReLogin();
                }
            }
        });
    }

    /**
     * Stores a per-device flag under the serial number plus "GuideWifiSetting", skipped when the
     * serial is empty. It reads auto-upgrade support only to log it, then calls
     * goCompleteActivity.
     */
    private void setFirstGuideFlagEnd() {
        LogUtil.info(TAG, "setFirstGuideFlagEnd");
        String sn = CommonLibUtils.getHomeDeviceSn();
        if (!"".equals(sn)) {
            HonorRouterSharePreferenceUtil.setBoolean(sn + "GuideWifiSetting", true);
        }
        BaseEntityModel baseEntityModel = CommonUtil.getCurrentDeviceCapacityModel();
        boolean isSupportAutoUpGrade = false;
        if (baseEntityModel instanceof GlobalModuleSwitchIoEntityModel) {
            isSupportAutoUpGrade = ((GlobalModuleSwitchIoEntityModel) baseEntityModel).isSupportAutoUpGrade();
        }
        LogUtil.debug(TAG, "setFirstGuideFlagEnd.isSupportAutoUpGrade:", isSupportAutoUpGrade);
        goCompleteActivity();
    }

    /**
     * Builds test Wi-Fi info from the current SSIDs and cipher, with mode NONE for an empty cipher
     * and the WPA label otherwise; it returns early whenever isNeedShowSpeedTestDialog is false.
     */
    private void setGuideWifi6TestInfo() {
        LogUtil.info(TAG, "setGuideWifi6TestInfo");
        if (!isNeedShowSpeedTestDialog()) {
            LogUtil.info(TAG, "setGuideWifi6TestInfo,no need set");
            return;
        }
        String mode = TextUtils.isEmpty(mSsidCipher) ? WIFI_MODE_NONE : WIFI_MODE_WPA;
        GuideWifiInfoModel guideWifiInfoModel = new GuideWifiInfoModel(mSsidName, mSsidCipher, mode);
        guideWifiInfoModel.setWifi5gName(mSsidName5G);
        guideWifiInfoModel.setWifi5g2Name(mGameWifiName);
        if (mIsWifi5Compatibllity) {
            guideWifiInfoModel.setWifi5Name(mWifi5SsidName);
            guideWifiInfoModel.setWifi5Name5g(mWifi5SsidName5g);
        }
    }

    /**
     * Returns false; that value drives the test-name branch in saveGuideBasicSetting, the early
     * return in setGuideWifi6TestInfo and the flag published in initComplete.
     */
    private boolean isNeedShowSpeedTestDialog() {
        LogUtil.warn(TAG, "isNeedShowSpeedTestDialog, no function");
        return false;
    }

    @Override
    public void timerOver() {
        WiFiConnectManager.newInstance(this).cancelManualWifiConnect();
        if (ToastUtil.getToast() == null) {
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.IDS_plugin_devicelist_local_auth_error));
        }
    }

    /**
     * Guide path with no router request here. It writes the power mode into the guide model, fills
     * the backup login and Wi-Fi models from it, records Wi-Fi 5 compatibility support and opens
     * the completed screen. It uses mWifiGuideBasicModel without a null check, so the guide bundle
     * must have supplied it.
     */
    private void saveGuideBasicSetting() {
        LogUtil.info(TAG, "saveGuideBasicSetting");
        if (mWifiMode == WIFI_MODE_THROUGH_WALL) {
            mWifiGuideBasicModel.setPowerMode(2);
        } else if (mWifiMode == WIFI_MODE_STANDARD) {
            mWifiGuideBasicModel.setPowerMode(1);
        } else {
            LogUtil.warn(TAG, "powerMode is null");
        }
        // The random test SSID is created and stored only when the speed test dialog is needed.
        if (isNeedShowSpeedTestDialog()) {
            LogUtil.info(TAG, "is ax mode");
            mWifiGuideBasicModel.setTestWifiName(CommonLibUtils.getRandomWifiName(mSsidName));
            CommonLibUtils.setForGuideTestWifiName(mWifiGuideBasicModel.getTestWifiName());
        } else {
            LogUtil.debug(TAG, "is not ax mode");
        }
        updateLoginMode();
        updateWifiMode();
        mWifiGuideBasicModel.setCanSupportWifiCompat(HomeCurrentDeviceUtils.isWifi6AndWifi5Compat());
        goCompleteActivity();
    }

    /**
     * Chooses the new login password. On devices that support separate passwords, a first run
     * changes it to the Wi-Fi cipher (keep-same on) or to the login cipher, while a later run
     * skips the change and saves Wi-Fi directly. On other devices it is always changed to the
     * Wi-Fi cipher.
     */
    private void callModifyLogin() {
        if (mCapability != null && mCapability.isSupportNotSamePwd()) {
            LogUtil.debug(TAG, "mIsFirst =", mIsFirst);
            if (mIsFirst) {
                if (mIsKeepSameButton) {
                    modifyLoginCipher(mLoginName, mPreviousLoginCipher, mSsidCipher);
                } else {
                    modifyLoginCipher(mLoginName, mPreviousLoginCipher, mLoginCipher);
                }
            } else {
                saveWifiSetting();
            }
        } else {
            modifyLoginCipher(mLoginName, mPreviousLoginCipher, mSsidCipher);
        }
    }

    /**
     * When the new cipher equals the old one, the change is skipped and Wi-Fi is saved. Example:
     * old "x" and new "x" go straight to saveWifiSetting, while a null new cipher still goes on.
     * Otherwise the request is built, the login status supplies the matching user's details, and
     * setUserCipher sends it.
     */
    private void modifyLoginCipher(final String userName, final String oldCipher, final String newCipher) {
        String tag = TAG;
        LogUtil.info(tag, "modifyLoginCipher");
        if (newCipher != null && TextUtils.equals(newCipher, oldCipher)) {
            saveWifiSetting();
            LogUtil.debug(tag, "ssid and cipher is not change");
            return;
        }

        final UserPasswordEntityModel userPasswordEntityModel = new UserPasswordEntityModel();
        // The old password goes into the request through CommonUtil's capability-aware helper, and
        // only when one is known.
        if (oldCipher != null) {
            CommonUtil.getCapabilityModifyPassword(userPasswordEntityModel, oldCipher);
        }
        userPasswordEntityModel.setUserName(userName);
        userPasswordEntityModel.setNewPassword(newCipher);
        JsonLoginApi.getLoginStatus(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response instanceof LoginStatusEntityModel && response.errorCode == 0) {
                    List<LoginStatusEntityModel.UserInfo> userInfoList = ((LoginStatusEntityModel) response).getUserList();
                    if (userInfoList != null && !userInfoList.isEmpty()) {
                        // Each entry whose name equals userName copies its prompt, level,
                        // first-login and id fields; if several match, the last one wins.
                        for (int i = 0, size = userInfoList.size(); i < size; i++) {
                            LoginStatusEntityModel.UserInfo userInfo = userInfoList.get(i);
                            if (userName != null && userInfo != null && TextUtils.equals(userName, userInfo.getUserName())) {
                                userPasswordEntityModel.setPromptInfo(userInfo.getPromptInfo());
                                userPasswordEntityModel.setUserLevel(userInfo.getUserLevel());
                                userPasswordEntityModel.setEnablePrompt(userInfo.isEnablePrompt());
                                userPasswordEntityModel.setDbEnablePrompt(userInfo.isDbEnablePrompt());
                                userPasswordEntityModel.setFirstLogin(userInfo.getFirstLogin());
                                userPasswordEntityModel.setDbPromptInfo(userInfo.getDbPromptInfo());
                                userPasswordEntityModel.setId(userInfo.getId());
                            }
                        }
                        setUserCipher(userPasswordEntityModel, newCipher);
                    } else {
                        // An empty or missing user list still leads to the change, without the
                        // extra user details.
                        setUserCipher(userPasswordEntityModel, newCipher);
                    }
                } else {
                    // A failed or non-status response ends the chain with a generic failure toast.
                    dismissWaitingDialogBase();
                    ToastUtil.showShortToast(mContext, mContext.getString(R.string.IDS_common_failed));
                }
            }
        });
    }

    /**
     * Outside the first run this only clears the reconnect state and finishes. On the first run it
     * opens a completed screen: the HiLink-suit screen with "key_result" 1 and tips-only mode when
     * mIsSuccess is set, otherwise the diagnose screen with 3. It passes SSIDs, ciphers and backup
     * models, and puts the two larger models in DataHolder.
     */
    private void goCompleteActivity() {
        if (mIsFirst) {
            setGuideWifi6TestInfo();
            Intent intent = new Intent();
            int repeaterConfig = 3;
            if (mIsSuccess) {
                intent.setClassName(getPackageName(), DiagnoseHiLinkSuitCompletedActivity.class.getName());
                repeaterConfig = 1;
                intent.putExtra("only_show_tips", true);
            } else {
                intent.setClassName(getPackageName(), DIAGNOSE_COMPLETED_ACTIVITY);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key_result", repeaterConfig);
            bundle.putString("wifi_go_to_wifi_mode_orignalpw", mOriginalCipher);
            bundle.putString("wifi_go_to_wifi_mode_ssid", mSsidName);
            bundle.putString("wifi_go_to_wifi_mode_ssidpass", mSsidCipher);
            bundle.putString("wifi_go_to_wifi_mode_combine", mCombine);
            bundle.putString("wifi_go_to_wifi_mode_ssid_game", mGameWifiName);
            if (mIsWifi5Compatibllity) {
                bundle.putString("wifi5_compatibility_mode_name", mWifi5SsidName);
                bundle.putString("wifi5_compatibility_mode_name_5g", mWifi5SsidName5g);
            }
            // Device info is added only when getDeviceCapability found a bound device.
            if (mRouterInfo != null) {
                bundle.putSerializable("wifi_go_to_wifi_mode_device_info", mRouterInfo);
            }
            bundle.putBoolean("is_from_backup", true);
            bundle.putBoolean("is_from_backup_support_5g_wifi", isSupport5gWifi());
            bundle.putSerializable("is_from_backup_wifi_model", mWifiInfoModel);
            bundle.putSerializable("is_from_backup_secure_model", mSecureModel);
            // These two models are published under fixed DataHolder keys instead of in the bundle.
            DataHolder.getInstance().setData("wifiModeModel", mWifiModeModel);
            DataHolder.getInstance().setData("wifiGuideBasicModel", mWifiGuideBasicModel);
            intent.putExtra("key_bundle", bundle);
            // Both base dialogs are closed before the jump so neither is left over this page.
            dismissWaitingDialogBase();
            dismissConfirmDialogBase();
            jumpActivity(this, intent, false);
        } else {
            setReconnecting(false);
            finish();
        }
    }

    /**
     * Loads the bound device's capability and info and records tri-band game support on the radio
     * model. With no bound device the empty capability model stays and mRouterInfo stays null.
     */
    private void getDeviceCapability() {
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (device != null) {
            mCapability = device.getDeviceCapability();
            mRouterInfo = device.getDeviceInfo();
            mWlanRadioModel.setSupportGame(CommonUtil.isSupportWifiTriBand());
        } else {
            LogUtil.warn(TAG, "device is null");
        }
    }

    /**
     * Decides whether a backup password is required. A device with only the older backup
     * capability never requires one. Otherwise one is required unless the new capability, a second
     * capability model and a backup version accepted by isNewDecryptBackupVersion are all present.
     * Example: a null global model gives true.
     */
    private boolean isMustInputBackupCipher() {
        GlobalModuleSwitchIoEntityModel globalModel = CommonUtil.getBindDeviceCapability();
        WlanModeCapResponseEntityModel secondModel = CommonUtil.getBindDeviceSecondCapability();
        boolean isSupportNewBackupCfg = globalModel != null && globalModel.isSupportNewRouterCfgCap();
        if (globalModel != null && globalModel.isSupportRouterCfgCap() && !isSupportNewBackupCfg) {
            return false;
        }
        // 是否是新版本的备份数据
        return !isSupportNewBackupCfg || secondModel == null || !RouterCfgBuilder.isNewDecryptBackupVersion(secondModel.getBackupVersion());
    }

    @Override
    public void initComplete() {
        mWifiMode = WIFI_MODE_THROUGH_WALL;
        getIntentData();
        getDeviceCapability();
        mIsProgressTimeDownViewFlag = false;
        // The restore row appears only when the device supports restore state and the page is not
        // in repeater mode.
        boolean isShowRestoreView = mCapability != null && mCapability.isSupportRestoreState() && !mIsWifiRepeater;
        mRestoreStateLayout.setVisibility(isShowRestoreView ? View.VISIBLE : View.GONE);
        mBackupConfigLayout.setMustSetBackupCipher(isMustInputBackupCipher());

        boolean isSupportNewBackupCfg = mCapability != null && mCapability.isSupportNewRouterCfgCap();
        // The backup tip uses the general text when the new backup capability exists and the local
        // text otherwise; the beta-assist check then overrides either to the local text.
        String backupCfgTip = getString(isSupportNewBackupCfg ? R.string.cfg_backup_modify_enable_sub_title
                : R.string.cfg_backup_modify_enable_sub_title_local);
        backupCfgTip = App.getFromBetaAssist() ? getString(R.string.cfg_backup_modify_enable_sub_title_local) : backupCfgTip;
        mBackupConfigLayout.setBackupTipDescText(backupCfgTip);
        mIsSupportBackup = isSupportBackupCfg();
        mBackupConfigLayout.setVisibility(mIsSupportBackup ? View.VISIBLE : View.GONE);
        // Passes the guide model to the backup layout; this runs whether or not the layout is
        // shown.
        mBackupConfigLayout.checkUpdateWiFiCipher(mWifiGuideBasicModel);

        // The IPv6 row follows the same rule as the restore row: device support and not repeater
        // mode.
        mIsSupportIpv6 = (mCapability != null) && mCapability.isSupportIpv6() && !mIsWifiRepeater;
        findViewById(R.id.router_ipv6_ll).setVisibility(mIsSupportIpv6 ? View.VISIBLE : View.GONE);
        CommonLibUtils.setIsNeedShowWifi6SpeedDialog(isNeedShowSpeedTestDialog());
        LogUtil.info(TAG, "isSupportBackup =", mIsSupportBackup, ",isShowRestoreView =", isShowRestoreView, ",isSupportIpv6 =", mIsSupportIpv6);
    }

    /**
     * Backup is offered only with a known capability, outside repeater mode, in the Chinese area,
     * and when either the old or the new backup capability is reported.
     */
    private boolean isSupportBackupCfg() {
        return (mCapability != null) && !mIsWifiRepeater && App.isChineseArea()
                && (mCapability.isSupportRouterCfgCap() || mCapability.isSupportNewRouterCfgCap());
    }

    /**
     * False when no capability is known; otherwise the device's 5 GHz support, sent to the
     * completed screens.
     */
    private boolean isSupport5gWifi() {
        return mCapability != null && mCapability.isSupport5gWifi();
    }
}
