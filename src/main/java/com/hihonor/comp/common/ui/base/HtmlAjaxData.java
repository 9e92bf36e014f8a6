/*
 * Bridges an H5 page shown in a WebView to native settings screens. The constructors store the
 * WebView, context and the optional title bar and handler, then lock down the WebView settings.
 * The script-callable isSupportActionName maps an action key through getStartActivityName and
 * reports whether the key names a screen other than the fallback main activity.
 * jumpSettingActivity chooses by region. In the Chinese area it starts the device-setting activity
 * directly with the device entity as JSON. Elsewhere it first puts a LAN-host MAC into the entity,
 * taken from mCurrentDeviceLanMac or fetched once with LanApi and cached there for later jumps.
 */
package com.hihonor.comp.common.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.constants.IotHostManager;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.DomainUtil;
import com.hihonor.comp.common.ui.title.CustomTitle;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.LanApi;
import com.hihonor.comp.link.entity.entity.model.LanHostEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.model.cloud.HilinkDeviceEntity;
import com.hihonor.comp.link.entity.utils.RemoteLoginDeviceUtil;

public class HtmlAjaxData extends HiLinkBaseActivity {

    /**
     * Fallback class name that getStartActivityName returns for any unknown key;
     * isSupportActionName treats this value as "not supported".
     */
    private static final String ACTION_DEFAULT_VALUE = "com.hihonor.smarthome.hilink.activity.HiLinkMainActivity";

    private static final String ACTION_WIFISETTING_VALUE = "com.hihonor.mw.plugin.settings.activity.WifiExtenderSettingActivity";

    /**
     * WPS连接
     */
    private static final String ACTION_WPS_CONNECT_KEY = "h5_home_wpsconnect";

    private static final String ACTION_WPS_CONNECT_VALUE = "com.hihonor.mw.plugin.settings.activity.WpsActivity";

    /**
     * 固件升级
     */
    private static final String ACTION_MOBILE_UPDATE_KEY = "h5_home_mobileupdate";

    private static final String ACTION_MOBILE_UPDATE_VALUE = "com.hihonor.mw.plugin.settings.activity.DeviceUpdateActivity";

    /**
     * 设备安全
     */
    private static final String ACTION_DEVICE_SECURITY_KEY = "h5_home_security";

    private static final String ACTION_DEVICE_SECURITY_VALUE = "com.hihonor.mw.plugin.settings.activity.SecurityActivity";

    /**
     * 智能防火墙
     */
    private static final String ACTION_DEVICE_FIREWALL_KEY = "h5_home_firewall";

    private static final String ACTION_DEVICE_FIREWALL_VALUE = "com.hihonor.mw.plugin.inspection.activity.FirewallActivity";

    /**
     * Sent as the string extra "action_come_form_h5" on every intent built by jumpSettingActivity.
     */
    private static final String ACTION_FROM_H5 = "true";

    /**
     * 设备管理界面
     */
    private static final String ACTION_DEVICE_MANAGER_KEY = "h5_home_devicemanager";

    private static final String ACTION_DEVICE_MANAGER_VALUE = "com.hihonor.mw.plugin.settings.activity.MainDeviceInfoActivity";

    /**
     * 个性化设置
     */
    private static final String ACTION_DEVICE_SETTING_KEY = "h5_home_devicesetting";

    private static final String ACTION_DEVICE_SETTING_VALUE = "com.hihonor.mw.plugin.settings.activity.DeviceSettingActivity";

    private static final String ACTION_WIFI_SETTING_KEY = "h5_home_wifisetting";

    private static final String ACTION_WIFI_MODE_KEY = "h5_home_wifimode";

    private static final String ACTION_WIFIMODE_VALUE = "com.hihonor.mw.plugin.settings.activity.WifiModeActivity";

    private static final String ACTION_DATE_TIME_SETTING_KEY = "h5_home_datetimesetting";

    private static final String ACTION_DATE_TIME_SETTING_VALUE = "com.hihonor.mw.plugin.settings.activity.DateTimeActivity";

    /**
     * Resolved once when the class loads, so APP_VALIDATION_URL is built from whatever DomainUtil
     * returns at that moment.
     */
    private static final String AWARD_EXCHANGE = DomainUtil.getDomain("domain_home_app_store");

    /**
     * 应用安装页面地址
     */
    private static final String APP_VALIDATION_URL = AWARD_EXCHANGE + "/uowap/index.html#/detailApp/C10406921";

    private static final String AIR2_WEBURL = DomainUtil.getDomain("domain_home_baidu_tieba");
    /**
     * Also a static initializer, so the cloud host is read once per class load and never
     * refreshed.
     */
    private static final String AIR2_WECHAT_URL = IotHostManager.getInstance().getCloudHostServer();

    private static final String USER_QUESTIONNAIRE = "用户体验改进问卷调查";

    private static final String TAG = HtmlAjaxData.class.getSimpleName();

    public static final String LOTTERY_ID = "lottery_id";

    public static final String CLICK_FILE_URL = "click_file_url";

    public static final String PAGE_INDEX = "page_index";

    public static final String AWARD_EXCHANGE_INFO = "award_exchange_info";

    public static final String AWARD_ACTIVITY_CALLBACK = "award_activity_callback";

    private static final String SEPARATOR = "/";

    /**
     * Pieces from which a script call of the form javascript:name('value') can be built for the
     * WebView.
     */
    private static final String JAVA_SCRIPT = "javascript:";

    private static final String LEFT_BRACKET = "(\'";

    private static final String RIGHT_BRACKET = "\')";

    private final Context mContext;

    private WebView mBaseAjaxWebView;

    private CustomTitle mCustomTitle;

    private final Entity mEntity = Entity.getIentity();

    /**
     * LAN-host MAC cached by the LanApi callback; once non-empty, later overseas jumps reuse it
     * instead of issuing another request.
     */
    private String mCurrentDeviceLanMac;

    private int mIsHideBackButton;

    private boolean mIsOnDestroy;

    private Handler mHandler;

    /**
     * Extra key under which jumpSettingActivity passes the device entity serialized with fastjson.
     */
    private static final String OTHER_DEVICE_INFO_STR_FLAG = "otherDevice_str";

    private RemoteLoginDeviceUtil mRemoteLoginDeviceUtil;

    private Bitmap mShareBitmap;


    /**
     * The shorter constructors delegate down the chain, passing null for the title bar and handler
     * they omit.
     */
    public HtmlAjaxData(@NonNull WebView webView, Context context) throws NullPointerException {
        this(webView, context, null);
    }

    public HtmlAjaxData(@NonNull WebView webView, Context context, CustomTitle customTitle)
            throws NullPointerException {
        this(webView, context, customTitle, null);
    }

    public HtmlAjaxData(@NonNull WebView webView, Context context, CustomTitle customTitle, Handler handler)
            throws NullPointerException {

        mBaseAjaxWebView = webView;
        mContext = context;
        mCustomTitle = customTitle;
        mHandler = handler;
        mIsOnDestroy = false;
        // Runs inside the constructor and dereferences webView, so a null WebView fails
        // construction with a NullPointerException.
        setWebViewConfig();
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView");
    }

    @Override
    public void initComplete() {
        LogUtil.info(TAG, "initComplete");
    }

    /**
     * webview设置
     */
    private void setWebViewConfig() {
        // Turns off password saving, file and content access, and geolocation on the page's
        // WebView settings.
        mBaseAjaxWebView.getSettings().setSavePassword(false);
        mBaseAjaxWebView.getSettings().setAllowFileAccess(false);
        mBaseAjaxWebView.getSettings().setAllowContentAccess(false);
        mBaseAjaxWebView.getSettings().setGeolocationEnabled(false);
    }

    @JavascriptInterface
    public void getHomeDarkMode(String jsonMsg) {

    }

    /**
     * h5通过客户端跳到原生界面
     *
     * @param actionName String
     * @return boolean
     */
    @JavascriptInterface
    public boolean isSupportActionName(String actionName) {
        // Checked first because a switch on a null String throws NullPointerException; null or ""
        // simply reports false.
        if (TextUtils.isEmpty(actionName)) {
            return false;
        }

        // For example, "h5_home_wpsconnect" maps to WpsActivity and returns true, while an unknown
        // "h5_home_other" falls to the default and returns false.
        String activityName = getStartActivityName(actionName);
        if (ACTION_DEFAULT_VALUE.equals(activityName)) {
            return false;
        }

        return true;
    }

    /**
     * Maps each of nine exact, case-sensitive keys to a settings activity class name and returns
     * ACTION_DEFAULT_VALUE for any other key.
     */
    private String getStartActivityName(String actionName) {
        LogUtil.info(TAG, "getStartActivityName", actionName);
        String activityName;
        switch (actionName) {
            case ACTION_MOBILE_UPDATE_KEY:
                activityName = ACTION_MOBILE_UPDATE_VALUE;
                break;
            case ACTION_DEVICE_FIREWALL_KEY:
                activityName = ACTION_DEVICE_FIREWALL_VALUE;
                break;
            case ACTION_DEVICE_MANAGER_KEY:
                activityName = ACTION_DEVICE_MANAGER_VALUE;
                break;
            case ACTION_DEVICE_SETTING_KEY:
                activityName = ACTION_DEVICE_SETTING_VALUE;
                break;
            case ACTION_DEVICE_SECURITY_KEY:
                activityName = ACTION_DEVICE_SECURITY_VALUE;
                break;
            case ACTION_WIFI_SETTING_KEY:
                activityName = ACTION_WIFISETTING_VALUE;
                break;
            case ACTION_WIFI_MODE_KEY:
                activityName = ACTION_WIFIMODE_VALUE;
                break;
            case ACTION_WPS_CONNECT_KEY:
                activityName = ACTION_WPS_CONNECT_VALUE;
                break;
            case ACTION_DATE_TIME_SETTING_KEY:
                activityName = ACTION_DATE_TIME_SETTING_VALUE;
                break;
            default:
                activityName = ACTION_DEFAULT_VALUE;
                break;
        }
        return activityName;
    }

    /**
     * 海外区域先获取lan host的MAC，再切换到对应activity
     *
     * @param actionName String
     */
    private void jumpSettingActivity(String actionName) {
        LogUtil.info(TAG, "jumpSettingActivity():");
        // The device entity comes from the shared DeviceParameterProvider, so the jump always
        // describes the currently selected device.
        HilinkDeviceEntity hilinkDeviceEntity = DeviceParameterProvider.getInstance().getDeviceEntity();
        if (!App.isChineseArea()) {
            // Outside the Chinese area the MAC must be filled first; that path may finish
            // asynchronously and returns here at once.
            jumpSettingActivityByLanHost(actionName, hilinkDeviceEntity);
            return;
        }
        jumpSettingActivity(actionName, hilinkDeviceEntity);
    }

    /**
     * 切换到对应activity
     *
     * @param actionName   String
     * @param hilinkDevice HilinkDeviceEntity
     */
    private void jumpSettingActivity(String actionName, HilinkDeviceEntity hilinkDevice) {
        // The intent always targets the device-setting activity whatever the key; the key is
        // passed only as the intent action, and only when it is non-empty.
        Intent intent = new Intent();
        intent.setClassName(mContext, ACTION_DEVICE_SETTING_VALUE);
        intent.putExtra(OTHER_DEVICE_INFO_STR_FLAG, JSON.toJSONString(hilinkDevice));
        if (!TextUtils.isEmpty(actionName)) {
            intent.setAction(actionName);
        }
        // If the setting activity is already in the task, the activities above it are cleared
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action_come_form_h5", ACTION_FROM_H5);
        mContext.startActivity(intent);
    }

    /**
     * 请求lan host设备实体
     *
     * @param actionName   String
     * @param hilinkDevice HilinkDeviceEntity
     */
    private void jumpSettingActivityByLanHost(String actionName, HilinkDeviceEntity hilinkDevice) {
        // With no device entity the overseas path starts nothing; the Chinese-area path does not
        // make this check.
        if (hilinkDevice == null) {
            return;
        }
        // A cached MAC overwrites the entity's MAC and the jump happens synchronously without any
        // LAN request.
        if (!TextUtils.isEmpty(mCurrentDeviceLanMac)) {
            hilinkDevice.getDeviceInfo().setMac(mCurrentDeviceLanMac);
            jumpSettingActivity(actionName, hilinkDevice);
            return;
        }
        // The jump happens later in this callback. A response that is not a LanHostEntityModel,
        // including null, is logged and no screen opens. An empty MAC still jumps with the
        // entity's own MAC but leaves the cache empty, so the next call requests again.
        LanApi.getLanHost(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (!(baseEntityModel instanceof LanHostEntityModel)) {
                    LogUtil.warn(TAG, "getLanHost: response is error");
                    return;
                }
                LanHostEntityModel lanHostEntityModel = (LanHostEntityModel) (baseEntityModel);
                mCurrentDeviceLanMac = lanHostEntityModel.getMacAddress();
                if (!TextUtils.isEmpty(mCurrentDeviceLanMac)) {
                    hilinkDevice.getDeviceInfo().setMac(mCurrentDeviceLanMac);
                }
                jumpSettingActivity(actionName, hilinkDevice);
            }
        });
    }

    /**
     * Lets the owner record its destroy state; the constructor starts it as false.
     */
    public void setOnDestroy(boolean isOnDestroy) {
        mIsOnDestroy = isOnDestroy;
    }
}
