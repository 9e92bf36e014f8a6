/*
 * Final screen of a router setup flow: it reads a result code, Wi-Fi names, device info and backup
 * models from the intent's "key_bundle", works out tri-band capability and fills the result text.
 * It then either forwards those values to DiagnoseHiLinkSuitCompletedActivity or simply finishes.
 * initComplete relies on initView having already bound mGuideResultView and mCompleteBtn. Unless
 * the result is 4, initComplete clicks the complete button itself, so the screen leaves at once.
 * Result 4 is the repeater case: it shows steps that name the old SSID and an LED colour, sends
 * the repeater dial model and waits for the user to tap.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LineHeightSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.ui.base.BaseActivity;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.common.ui.utils.RouterImageUtil;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanRepeaterDailIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.dialog.GuideRadarScanDialog;
import com.hihonor.routerplugin.model.SecureBackUpModel;
import com.hihonor.routerplugin.model.WifiBackUpModel;
import com.hihonor.routerplugin.util.WifiUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.io.Serializable;
import java.util.Locale;

/**
 * completed activity
 */
public class DiagnoseCompletedActivity extends GuideBaseActivity {
    /**
     * connect result
     */
    public static final String KEY_RESULT = "key_result";

    /**
     * configured and online
     */
    public static final int ONLINE_CONFIG_OK = 1;

    /**
     * configuration saved
     */
    public static final int OFFLINE_CONFIG_OK = 2;

    /**
     * not connected
     */
    public static final int CONFIG_FAILED = 3;

    /**
     * The rotation runs from 0 to 360 degrees, so the router image turns one full circle.
     */
    private static final float START_DEGREES = 0f;

    private static final float END_DEGREES = 360f;

    private static final int ROTATE_START_OFFSET = 10;

    private static final int ROTATE_DURATION = 800;

    /**
     * The pivot is half the view's own width and height, so the image rotates about its centre.
     */
    private static final float PIVOT_VALUE = 0.5f;

    private static final int DOWN_ANIMATION_TIME = 1100;

    /**
     * The slide distance is in dp; it is converted to pixels for the current display before use.
     */
    private static final float DOWN_OFFSET = 42.5F;

    /**
     * Starting capacity for the builders that assemble the multi-line Wi-Fi name text, so typical
     * text needs no regrowth.
     */
    private static final int BUILDER_INIT_SIZE = 256;

    /**
     * These codes 0 to 7 are matched against the router's reported LED colour in
     * getLedColorString; any other code falls back to green.
     */
    private static final int LED_COLOR_WHITE = 0;

    private static final int LED_COLOR_RED = 1;

    private static final int LED_COLOR_ORANGE = 2;

    private static final int LED_COLOR_YELLOW = 3;

    private static final int LED_COLOR_GREEN = 4;

    private static final int LED_COLOR_CYAN = 5;

    private static final int LED_COLOR_BLUE = 6;

    private static final int LED_COLOR_PURPLE = 7;

    private static final String TAG = "DiagnoseCompletedActivity";

    private HwTextView mGuideResultView;

    private HwImageView mRouterImageView;

    private HwButton mCompleteBtn;

    /**
     * The default applies when the intent has no bundle, so a missing bundle is treated as
     * configured and online.
     */
    private int mConnectResult = ONLINE_CONFIG_OK;

    private Entity mEntity = Entity.getIentity();

    private boolean mIsFromGuide;

    private WlanRepeaterDailIoEntityModel mRepeaterDialModel;

    private DeviceInfoEntityModel mRouterInfo;

    /**
     * Holds the text "true" or "false" and is compared as a string; any other value, including the
     * empty default, matches neither branch.
     */
    private String mCombineString;

    private String mWifiName;

    private String mGameWifiName;

    private boolean mIsNeedShowSpeedDialog;

    private GuideRadarScanDialog mRadarScanDialog;

    /**
     * Stores the remaining scan time handed to the radar dialog; it is set even when the dialog is
     * not shown.
     */
    private int mScanLeftTime = 0;

    /**
     * Exclusive bounds for the scan time: only values from 1 to 59 open the radar dialog.
     */
    private static final int MIN_TIME = 0;

    private static final int MAX_TIME = 60;

    private String mWifi5Name;

    private String mWifi5Name5g;

    /**
     * Being static, this anonymous callback has no enclosing activity instance, so a late response
     * holds no reference to a finished screen. It only logs the error code and ignores null
     * responses.
     */
    private static EntityResponseCallback sSendEntityResponseCallback = new EntityResponseCallback() {
        @Override
        public void onResponse(BaseEntityModel reponse) {
            if (reponse != null) {
                LogUtil.info(TAG, "sendRepeaterConfig result:", reponse.errorCode);
            }
        }
    };

    private boolean mIsFromBackup;

    private boolean mIsSupport5gWifi;

    private WifiBackUpModel mWifiModel;

    private SecureBackUpModel mLoginModel;

    private boolean mIsSupportTriband;

    private boolean mIsGameTriband;

    /**
     * Two exits share this button. The tag equals the "done" string only when setCompleteBtnText
     * ran with mIsFromGuide set, which happens only on the result-4 path; that exit broadcasts and
     * finishes without launching another screen. Every other tap, including the automatic click
     * from initComplete, goes through onFinish.
     */
    private View.OnClickListener mCompleteBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            Object object = mCompleteBtn.getTag();
            if (object instanceof String && TextUtils.equals((String) object, getString(R.string.IDS_plugin_internet_done))) {
                LogUtil.debug(TAG, "completeBtn String is done");
                HiLinkBaseActivity.setIsGuideActivity(false);
                App.getInstance().broadcastMessage(190001);
                finish();
            } else {
                LogUtil.debug(TAG, "completeBtn String onFinish");
                onFinish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Builds the game tri-band text. For example, with mWifiName "Home" and combine "false", the
     * lines are the completion title, the name label with "Home", the 5G label with "Home_5G", and
     * the game line formatted with "Home_5G". A non-empty game SSID replaces the value on the game
     * line only. With an empty mWifiName the text is empty and the view is hidden.
     */
    private void showWifiName() {
        if (!mIsGameTriband) {
            return;
        }
        StringBuilder wifiName = new StringBuilder(BUILDER_INIT_SIZE);
        String lineSeparator = System.lineSeparator();
        if (!TextUtils.isEmpty(mWifiName)) {
            wifiName.append(getString(R.string.wifi_guide_settings_complete));
            wifiName.append(lineSeparator);
            wifiName.append(getString(R.string.cfg_backup_enter_name_honor));
            wifiName.append(mWifiName);
            wifiName.append(lineSeparator);
            // This value is only filled when bands are split ("false") or a game SSID exists;
            // otherwise the game line is formatted with an empty string.
            String mWifiName5G = "";
            if ("false".equals(mCombineString)) {
                mWifiName5G = mWifiName + "_5G";
                wifiName.append(getString(R.string.cfg_backup_enter_telecom_wifi_name));
                wifiName.append(mWifiName5G);
                wifiName.append(lineSeparator);
            }
            if (!TextUtils.isEmpty(mGameWifiName)) {
                mWifiName5G = mGameWifiName;
            }
            wifiName.append(String.format(Locale.ENGLISH,
                    getString(R.string.IDS_plugin_settings_wifi_name_game), mWifiName5G));
        }
        mGuideResultView.setText(wifiName.toString());
        if (TextUtils.isEmpty(mWifiName)) {
            setVisible();
        } else {
            mGuideResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When combine is "true", one SSID covers all bands, so only the single name line is shown.
     * Otherwise the same mWifiName fills all three band templates (2.4G, 5G-1, 5G-2), and each
     * template adds its own band wording.
     */
    private void showTriGeneralWifiName() {
        StringBuilder sb = new StringBuilder(BUILDER_INIT_SIZE);
        String lineSeparator = System.lineSeparator();
        if ("true".equals(mCombineString) && !TextUtils.isEmpty(mWifiName)) {
            sb.append(getString(R.string.wifi_guide_settings_complete));
            sb.append(lineSeparator);
            sb.append(getString(R.string.cfg_backup_enter_name_honor));
            sb.append(mWifiName);
        } else if (!TextUtils.isEmpty(mWifiName)) {
            sb.append(getString(R.string.wifi_guide_settings_complete));
            sb.append(lineSeparator);
            sb.append(String.format(Locale.ENGLISH,
                    getString(R.string.IDS_plugin_wifi_triple_band_2g),
                    mWifiName));
            sb.append(lineSeparator);
            sb.append(String.format(Locale.ENGLISH,
                    getString(R.string.IDS_plugin_wifi_triple_band_5g_1),
                    mWifiName));
            sb.append(lineSeparator);
            sb.append(String.format(Locale.ENGLISH,
                    getString(R.string.IDS_plugin_wifi_triple_band_5g_2),
                    mWifiName));
        }
        mGuideResultView.setText(sb.toString());
        if (TextUtils.isEmpty(mWifiName)) {
            setVisible();
        } else {
            mGuideResultView.setVisibility(View.VISIBLE);
        }
    }

    private void setVisible() {
        mGuideResultView.setVisibility(View.GONE);
    }

    /**
     * A capability value of 1 means supported. Game tri-band also needs plain tri-band: the &&
     * binds before ?:, so both flags must be 1. Without device info or its WLAN capability block,
     * the flags come from CommonUtil instead.
     */
    private void initCapability() {
        if (mRouterInfo != null && mRouterInfo.getWlanModelCap() != null) {
            mIsSupportTriband = mRouterInfo.getWlanModelCap().getIsSupportWifiTriBand() == 1 ? true : false;
            mIsGameTriband = mIsSupportTriband && mRouterInfo.getWlanModelCap().getIsSupportWifiTriBandGame() == 1 ? true : false;
        } else {
            mIsSupportTriband = CommonUtil.isSupportWifiTriBand();
            mIsGameTriband = CommonUtil.isSupportTriBandGame();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Only refreshes the inherited current SSID from the live connection; the screen's content is
     * not changed.
     */
    @Override
    public void handleWifiDisConnected() {
        LogUtil.info(TAG, "handleWifiDisConnected");
        mCurrentSsid = CommonLibUtils.getCurrentSsid(this);
    }

    /**
     * Reads the bundle, then derives capability, then builds the view. initCapability must follow
     * the bundle read because it uses mRouterInfo. handleGuideFinishView must follow
     * initCapability because it branches on the tri-band flags. The click listener must be set
     * before performClick, or the automatic click would do nothing.
     */
    @Override
    public void initComplete() {
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getBundleExtra("key_bundle");
            if (bundle != null) {
                mConnectResult = bundle.getInt(KEY_RESULT);
                mWifiName = bundle.getString("wifi_go_to_wifi_mode_ssid", "");
                mCombineString = bundle.getString("wifi_go_to_wifi_mode_combine", "");
                mGameWifiName = bundle.getString("wifi_go_to_wifi_mode_ssid_game", "");
                mWifi5Name = bundle.getString("wifi5_compatibility_mode_name", "");
                mWifi5Name5g = bundle.getString("wifi5_compatibility_mode_name_5g", "");
                Serializable object = bundle.getSerializable("wifi_go_to_wifi_mode_device_info");
                // Example: a stored left time of 30 opens the radar dialog, while 0 or 60 does
                // not. The value is cleared either way, so a later entry does not show the dialog
                // again.
                int showLeftTime = WifiUtil.getShowLeftTime();
                if (showLeftTime > MIN_TIME && showLeftTime < MAX_TIME) {
                    showRadarScanDialog(showLeftTime);
                }
                WifiUtil.clearLeftTimeData();
                if (object instanceof DeviceInfoEntityModel) {
                    LogUtil.info(TAG, "have deviceInfo");
                    mRouterInfo = (DeviceInfoEntityModel) object;
                }
                getBackupCfgInfo(bundle);
            }
        } else {
            LogUtil.debug(TAG, "intent is null");
        }
        initCapability();
        mCurrentSsid = CommonLibUtils.getCurrentSsid(this);
        handleGuideFinishView(bundle);
        mCompleteBtn.setOnClickListener(mCompleteBtnClick);
        mIsNeedShowSpeedDialog = CommonLibUtils.isIsNeedShowWifi6SpeedDialog();
        LogUtil.info(TAG, "is need refresh speed", mIsNeedShowSpeedDialog);
        LogUtil.info(TAG, "click button begin save");
        // result 4 is the repeater configuration, which waits for the user
        if (mConnectResult != 4) {
            mCompleteBtn.performClick();
        }
    }


    /**
     * Copies the backup flags and models so that onFinish can pass them on. A model is kept only
     * when the serialized value has the expected type; otherwise the field stays null, and that
     * null is what gets forwarded.
     */
    private void getBackupCfgInfo(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mIsFromBackup = bundle.getBoolean("is_from_backup", false);
        mIsSupport5gWifi = bundle.getBoolean("is_from_backup_support_5g_wifi", false);
        Serializable wifiSerial = bundle.getSerializable("is_from_backup_wifi_model");
        if (wifiSerial instanceof WifiBackUpModel) {
            LogUtil.debug(TAG, "getBackupCfgInfo wifiModel success");
            mWifiModel = (WifiBackUpModel) wifiSerial;
        }
        Serializable loginSerial = bundle.getSerializable("is_from_backup_secure_model");
        if (loginSerial instanceof SecureBackUpModel) {
            LogUtil.debug(TAG, "getBackupCfgInfo loginModel success");
            mLoginModel = (SecureBackUpModel) loginSerial;
        }
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.connect_success);
        mGuideResultView = (HwTextView) findViewById(R.id.connect_completed_detail_tv);
        mCompleteBtn = (HwButton) findViewById(R.id.connect_txt_complete);
        setCenterViewWidth(mCompleteBtn);
        // This preference decides the button's label and action on the repeater path.
        mIsFromGuide = HonorRouterSharePreferenceUtil.getBoolean("is_need_goto_guide", false);
        LogUtil.debug(TAG, "isFromGuide == ", mIsFromGuide);
        mRouterImageView = (HwImageView) findViewById(R.id.img_router);
        setRouterImage();
        startRouter(mRouterImageView);
        // The result text starts hidden; handleGuideFinishView later decides whether to show it.
        setVisible();
    }

    /**
     * The animation is attached with setAnimation rather than started directly. It takes 800 ms at
     * a constant speed after a 10 ms offset, and fillAfter keeps the final angle.
     */
    private void startRouter(HwImageView imageView) {
        RotateAnimation animation = new RotateAnimation(START_DEGREES, END_DEGREES,
                Animation.RELATIVE_TO_SELF, PIVOT_VALUE, Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(ROTATE_DURATION);
        animation.setFillAfter(true);
        animation.setStartOffset(ROTATE_START_OFFSET);
        imageView.setAnimation(animation);
    }

    /**
     * Slides the image view down.
     *
     * @param imageView view to animate, ignored when null
     */
    public void startTransitAnimImgView(HwImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Only the Y end value is non-zero: the view slides straight down by 42.5 dp converted to
        // pixels, over 1100 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, CommonLibUtils.dip2px(this, DOWN_OFFSET));
        animation.setDuration(DOWN_ANIMATION_TIME);
        animation.setFillAfter(true);
        imageView.setAnimation(animation);
    }

    /**
     * Uses bundle device info when present, otherwise the bound device or the cached record. The
     * product id picks a size-specific image, and a lookup result of 0 falls back to the generic
     * router drawable. An empty id leaves the image from the layout in place.
     */
    private void setRouterImage() {
        if (mRouterInfo == null) {
            mRouterInfo = getDeviceInfo();
        }
        String smartDevProdId = mRouterInfo == null ? "" : mRouterInfo.getSmartDevProdId();
        if (!TextUtils.isEmpty(smartDevProdId)) {
            int resId = RouterImageUtil.getInstance().getRouterResIdWithSize(smartDevProdId, "xxl");
            if (resId != 0) {
                mRouterImageView.setImageResource(resId);
            } else {
                mRouterImageView.setImageResource(R.drawable.icsvg_cdm_router);
            }
        } else {
            LogUtil.debug(TAG, "other device");
        }
    }

    /**
     * Prefers the live bound device. Without one, it parses the device info string cached in the
     * database, and returns null when that string is empty.
     */
    private DeviceInfoEntityModel getDeviceInfo() {
        LogUtil.debug(TAG, "getDeviceInfo");
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (device != null) {
            return device.getDeviceInfo();
        }
        LogUtil.info(TAG, "device is null");
        String newResult = DataBaseApi.getDeviceInfo();
        if (TextUtils.isEmpty(newResult)) {
            LogUtil.debug(TAG, "newResult is null");
            return null;
        }
        return makeResponseEntity(newResult);
    }

    private DeviceInfoEntityModel makeResponseEntity(String result) {
        BaseEntityModel model = new DeviceInfoBuilder().makeResponseEntity(result);
        // Returns null when the builder yields any other model type, so callers must handle null.
        return model instanceof DeviceInfoEntityModel ? (DeviceInfoEntityModel) model : null;
    }

    private void handleGuideFinishView(Bundle bundle) {
        LogUtil.debug(TAG, "guide config result is ", mConnectResult);
        // With no device info or WLAN capability block, the online case returns early and the text
        // stays as it was, hidden since initView.
        if (mConnectResult == ONLINE_CONFIG_OK) {
            if (mRouterInfo == null || mRouterInfo.getWlanModelCap() == null) {
                return;
            }
            if (mIsSupportTriband) {
                if (mIsGameTriband) {
                    showWifiName();
                } else {
                    showTriGeneralWifiName();
                }
            }
            // After the name builders run, the view is hidden again here, so in this branch their
            // text ends up not visible.
            mGuideResultView.setVisibility(View.GONE);
        } else if (mConnectResult == OFFLINE_CONFIG_OK) {
            mGuideResultView.setText(R.string.IDS_plugin_internet_config_saved);
        } else if (mConnectResult == 4) {
            setRepeaterConfigView(bundle);
            setCompleteBtnText();
            sendRepeaterConfig();
        } else {
            mGuideResultView.setText(R.string.IDS_plugin_internet_not_connect);
        }
    }

    /**
     * Returns early while the activity is finishing, and does not stack a second dialog while one
     * is showing. The dialog's button only dismisses it.
     */
    private void showRadarScanDialog(int showLeftTime) {
        mScanLeftTime = showLeftTime;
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
    }

    /**
     * Only the guide path sets a tag. The "return to home" label leaves the tag unset, so the
     * click handler routes that tap to onFinish.
     */
    private void setCompleteBtnText() {
        if (mIsFromGuide) {
            mCompleteBtn.setText(R.string.IDS_plugin_internet_done);
            mCompleteBtn.setTag(getString(R.string.IDS_plugin_internet_done));
        } else {
            mCompleteBtn.setText(R.string.IDS_plugin_internet_return_to_home);
        }
    }

    /**
     * The old SSID is read only when "entity_model" holds a repeater dial model; otherwise the
     * empty default is used. The numbers 1, 2 and 3, the SSID and the LED colour name are the
     * format arguments. Paragraph spacing uses a dimension resource in pixels.
     */
    private void setRepeaterConfigView(Bundle bundle) {
        String oldSsid = "";
        if (bundle != null) {
            Serializable mode = bundle.getSerializable("entity_model");
            if (mode instanceof WlanRepeaterDailIoEntityModel) {
                mRepeaterDialModel = (WlanRepeaterDailIoEntityModel) mode;
                oldSsid = bundle.getString("old_ssid");
            }
        } else {
            LogUtil.debug(TAG, "bundle is null");
        }
        mGuideResultView.setVisibility(View.VISIBLE);
        String ledColorString = getLedColorString();
        String text = String.format(Locale.ENGLISH,
                getString(R.string.IDS_plugin_offload_repeater_new2_new), 1, oldSsid, 2, ledColorString, 3);
        mGuideResultView.setText(setParagraphSpacing(text, getResources().getDimension(R.dimen.magic_dimens_element_vertical_middle)));
    }

    /**
     * It clears the guiding state, both the flag and the stored marker, and broadcasts before any
     * exit. Result 4 ends here. Any other result forwards the backup models, the Wi-Fi 5 names
     * and, when known, the device info in a new "key_bundle" to the next screen.
     * FLAG_ACTIVITY_CLEAR_TOP is set before that screen is launched.
     */
    private void onFinish() {
        HiLinkBaseActivity.setIsGuideActivity(false);
        DataBaseApi.setHiLinkGuiding("");
        App.getInstance().broadcastMessage(190001);
        if (mConnectResult == 4) {
            finish();
            return;
        }
        Intent complete = new Intent(this, DiagnoseHiLinkSuitCompletedActivity.class);
        complete.putExtra("only_show_tips", true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_backup", mIsFromBackup);
        bundle.putBoolean("is_from_backup_support_5g_wifi", mIsSupport5gWifi);
        bundle.putSerializable("is_from_backup_wifi_model", mWifiModel);
        bundle.putSerializable("is_from_backup_secure_model", mLoginModel);
        bundle.putString("wifi5_compatibility_mode_name", mWifi5Name);
        bundle.putString("wifi5_compatibility_mode_name_5g", mWifi5Name5g);
        if (mRouterInfo != null) {
            bundle.putSerializable("wifi_go_to_wifi_mode_device_info", mRouterInfo);
        }
        complete.putExtra("key_bundle", bundle);
        complete.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(complete);
        HiLinkBaseActivity.setIsGuideActivity(false);
        finish();
    }

    /**
     * Without a model there is nothing to send. The reconnecting flag is set before the request is
     * sent, and the response is only logged.
     */
    private void sendRepeaterConfig() {
        if (mRepeaterDialModel == null) {
            LogUtil.debug(TAG, "sendRepeaterConfig repeaterDialModel is null ");
            return;
        }
        LogUtil.debug(TAG, "sendRepeaterConfig setReconneting");
        BaseActivity.setReconnecting(true);
        mEntity.setWlanRepeaterDial(mRepeaterDialModel, sSendEntityResponseCallback);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back key runs the same exit path as the button, including the hand-off to the next
     * screen, before the default back handling.
     */
    @Override
    public void onBackPressed() {
        LogUtil.debug(TAG, "onBackPressed is press");
        onFinish();
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Green is returned when there is no device info, no module capability, or a colour code
     * outside 0 to 7.
     */
    private String getLedColorString() {
        GlobalModuleSwitchIoEntityModel globalModel = null;
        if (mRouterInfo != null) {
            globalModel = mRouterInfo.getCapFromDevice();
        }
        String colorName = getString(R.string.IDS_plugin_offload_repeater_green);
        if (globalModel == null) {
            return colorName;
        }
        switch (globalModel.getLedLightColor()) {
            case LED_COLOR_WHITE:
                colorName = getString(R.string.IDS_plugin_offload_repeater_white);
                break;
            case LED_COLOR_RED:
                colorName = getString(R.string.IDS_plugin_offload_repeater_red);
                break;
            case LED_COLOR_ORANGE:
                colorName = getString(R.string.IDS_plugin_offload_repeater_orange);
                break;
            case LED_COLOR_YELLOW:
                colorName = getString(R.string.IDS_plugin_offload_repeater_yellow);
                break;
            case LED_COLOR_GREEN:
                colorName = getString(R.string.IDS_plugin_offload_repeater_green);
                break;
            case LED_COLOR_CYAN:
                colorName = getString(R.string.IDS_plugin_offload_repeater_cyan);
                break;
            case LED_COLOR_BLUE:
                colorName = getString(R.string.IDS_plugin_offload_repeater_blue);
                break;
            case LED_COLOR_PURPLE:
                colorName = getString(R.string.IDS_plugin_offload_repeater_purple);
                break;
            default:
                colorName = getString(R.string.IDS_plugin_offload_repeater_green);
                break;
        }
        return colorName;
    }

    /**
     * Each line whose last character is the line separator's first character ends a paragraph. For
     * such a line, the space, in pixels and truncated to an int, is added to its descent. For
     * example, a space of 8.0 adds 8 px under each paragraph but not under wrapped lines. The span
     * stops one character short of the end.
     */
    private CharSequence setParagraphSpacing(CharSequence text, float space) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new LineHeightSpan() {
            @Override
            public void chooseHeight(CharSequence cs, int start, int end,
                                     int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
                // extra space below each line that ends a paragraph
                if (text.charAt(end - 1) == System.lineSeparator().charAt(0)) {
                    fm.descent += space;
                }
            }
        }, 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
