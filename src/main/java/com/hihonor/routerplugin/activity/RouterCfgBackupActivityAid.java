/*
 * Drives the restore of a saved router configuration onto a new router for
 * RouterCfgBackupActivity, holding the backup table and the WAN, Wi-Fi, secure and more-settings
 * models that the activity shows and edits. Setup runs setInitTable, then initBackupCfgData parses
 * the backup JSON into mInitCfgModel, initConfigBackup builds the four models from it, and
 * initRouterCap reads the new router's capability flags. getWlanInfo fetches the router's per-band
 * Wi-Fi items, overlays the backup's band settings on them through configWlanMode, then chains
 * into the guest-network request and restore-result polling. WAN detection results arrive through
 * mWanDetectCallback after registerCallback and fill mResponseStatusMode, which isStopLoopState
 * checks. setWifiInfoToRouter adjusts auth types and hands everything to the completion screen
 * through a Bundle and DataHolder.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonExtendUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.NetworkUtils;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.lib.utils.SecretKeyUtils;
import com.hihonor.comp.common.ui.base.BaseActivity;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.callback.OnHttpReqCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.backup.CloudBackupInfo;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgBuilder;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DetectWanStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GuestNetworkIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgStatusModel;
import com.hihonor.comp.link.entity.entity.model.WifiGuideBasicIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.detect.WanDetectController;
import com.hihonor.routerplugin.model.BackupMoreSettingModel;
import com.hihonor.routerplugin.model.BaseBackUpModel;
import com.hihonor.routerplugin.model.CommonDataItem;
import com.hihonor.routerplugin.model.SecureBackUpModel;
import com.hihonor.routerplugin.model.WanBackUpModel;
import com.hihonor.routerplugin.model.WifiBackUpModel;
import com.hihonor.routerplugin.model.WifiModeModel;
import com.hihonor.routerplugin.util.DataHolder;
import com.hihonor.routerplugin.util.HomeCurrentDeviceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 路由器配置恢复界面的辅助类
 *
 */
public class RouterCfgBackupActivityAid {

    /**
     * 配置成功
     *
     */
    private static final int CONFIG_SUCCESS = 1;

    /**
     * 路由器能力值
     *
     */
    private static final int ROUTER_CAPACITY_VALUE = 1;

    /**
     * 备份的Wifi关闭
     *
     */
    private static final int BACKUP_WIFI_NOT_ENABLE = 0;

    /**
     * 备份的Wifi开启值
     *
     */
    private static final int BACKUP_WIFI_ENABLE_VALUE = 1;

    /**
     * Wifi同步状态
     *
     */
    private static final String BACKUP_WIFI_SYNC = "SyncWifi";

    /**
     * Key of the per-band enable flag, read only when it is an Integer and compared with
     * BACKUP_WIFI_ENABLE_VALUE.
     */
    private static final String BACKUP_WIFI_ENABLE = "WifiEnable";

    /**
     * Wifi未同步值
     *
     */
    private static final int BACKUP_WIFI_NOT_SYNCED = 0;

    /**
     * Wifi同步值：已同步
     *
     */
    private static final int BACKUP_WIFI_SYNCED_VALUE = 1;

    /**
     * 备份时使用的Wpa预共享密钥键名称
     *
     */
    private static final String BACKUP_WIFI_SHARED = "WpaPreSharedKey";

    /**
     * Wifi SSID键名
     *
     */
    private static final String BACKUP_WIFI_SSID = "WifiSsid";

    /**
     * Wifi配置字段名
     *
     */
    private static final String BACKUP_WIFI_CONFIG = "WifiConfig";

    /**
     * 加密模式键名
     *
     */
    private static final String BACKUP_ENC_MODE = "EncMode";

    /**
     * 加密模式:AES
     *
     */
    private static final String BACKUP_ENC_MODE_VALUE = "AES";

    /**
     * 用户密码是否与WiFi相同：否
     *
     */
    private static final int NOT_SAME_AS_WIFI = 0;

    /**
     * 用户密码是否与WiFi相同字段名：与Wifi是否相同
     *
     */
    private static final String BACKUP_WIFI_SAME_WITH_USER = "SameWithUser";

    /**
     * 是否为访客WiFi
     *
     */
    private static final String BACKUP_GUEST_WIFI = "Guest";

    /**
     * ipv6开启值
     *
     */
    static final int IPV6_ENABLE = 1;

    /**
     * 信号模式：标准
     *
     */
    public static final int STANDARD_MODEL = 1;

    /**
     * 信号模式：穿墙
     *
     */
    public static final int THROUGH_WALL_MODEL = 2;

    /**
     * 信号模式：睡眠
     *
     */
    public static final int SLEEP_MODEL = 0;

    /**
     * 2.4G配置键名
     *
     */
    private static final String BACKUP_WIFI_2G = "WifiConfig2G";

    /**
     * 5G配置键名
     *
     */
    private static final String BACKUP_WIFI_5G = "WifiConfig5G";

    /**
     * 动态获取IP类型
     *
     */
    private static final String IPV4_TYPE_DHCP = "DHCP";

    /**
     * 5G_2配置键名
     *
     */
    private static final String BACKUP_WIFI_5G_GAME = "WifiConfig5G_2";

    /**
     * 双频融合开关键名
     *
     */
    private static final String BACKUP_DBHO_ENABLE = "DbhoEnable";

    /**
     * 打开
     *
     */
    private static final int DBHO_ENABLE = 1;

    /**
     * 双频
     *
     */
    private static final int DOUBLE_FREQUENCY = 0;

    /**
     * 三频（游戏）
     *
     */
    private static final int THREE_FREQUENCY_GAME = 1;

    /**
     * 三频
     *
     */
    private static final int THREE_FREQUENCY = 2;

    /**
     * 信号模式:Basic
     *
     */
    private static final String BEACON_TYPE_BASIC = "Basic";

    /**
     * 信号模式键名
     *
     */
    private static final String BACKUP_WIFI_BEACON_TYPE = "BeaconType";

    /**
     * 功率模式键名
     *
     */
    private static final String BACKUP_POWER_MODE = "PowerMode";

    /**
     * 信号模式:11i
     *
     */
    private static final String BEACON_TYPE_11I = "11i";

    /**
     * 信号模式:WPA3
     *
     */
    private static final String BEACON_TYPE_WPA3 = "WPA3";

    /**
     * 信号模式:None
     *
     */
    private static final String BEACON_TYPE_NONE = "None";

    /**
     * 信号模式:11iandWPA3
     *
     */
    private static final String BEACON_TYPE_11I_AND_WPA3 = "11iandWPA3";

    /**
     * 游戏路由器产品id
     *
     */
    private static final String GAME_PRO_ID_003Y = "003Y";

    /**
     * 游戏路由器产品id
     *
     */
    private static final String GAME_PRO_ID_0Z3Y = "0Z3Y";

    /**
     * ssid加密方式 密文
     *
     */
    private static final String SSID_MODE_WPA2 = "WPA/WPA2-PSK";

    /**
     * ssid加密方式 NONE
     *
     */
    private static final String SSID_MODE_NONE = "NONE";

    /**
     * 搜索完成状态值
     *
     */
    private static final String SEARCH_FINISHED = "Finished";

    /**
     * 使用5G_1后缀
     *
     */
    private static final String WLAN_FREQUENCY_5G_1 = "_1";

    /**
     * 使用5G_2后缀
     *
     */
    private static final String WLAN_FREQUENCY_5G_2 = "_2";

    /**
     * wan口接入形式：静态ip方式
     *
     */
    static final String WAN_CONNECT_TYPE_STATIC = "Static";

    /**
     * wan口接入形式：PPPoE拨号方式
     *
     */
    private static final String WAN_CONNECT_TYPE_PPPOE = "PPP_Routed";

    /**
     * wan口接入形式：动态IP方式
     *
     */
    static final String WAN_CONNECT_TYPE_IP = "IP_Routed";

    /**
     * wan口接入状态：UP
     *
     */
    private static final String BACKUP_WAN_UP = "UP";
    /**
     * wan口修改界面请求码
     *
     */
    private static final int BACKUP_REQUEST_CODE = 2;

    /**
     * 频段：2.4GHz
     */
    private static final String WIFI_FREQUENCY_2G = "2.4GHz";

    /**
     * 频段：5GHz
     */
    private static final String WIFI_FREQUENCY_5G = "5GHz";

    /**
     * 频段：5GHz_2
     */
    private static final String WIFI_FREQUENCY_5G_GAME = "5GHz_2";

    /**
     * 混合加密方式
     */
    private static final String MIXED_ENCRYPTION_MODE = "TKIP+AES";

    /**
     * 配置状态：完成
     */
    private static final String STATE_FINISH = "finish";

    /**
     * 配置状态：失败
     */
    private static final String STATE_ERROR = "error";

    /**
     * 配置状态：进行中
     */
    private static final String STATE_IN_PROGRESS = "inprogress";

    /**
     * 配置状态：未开始
     */
    private static final String STATE_NOT_START = "nostart";

    /**
     * 日志标签
     *
     */
    private static final String TAG = "RouterCfgBackupActivityAid";

    /**
     * Backup table whose getCfg() JSON is parsed by initBackupCfgData, configWlanMode and
     * initWifiFrequency; starts as an empty table and is replaced only by setInitTable.
     */
    private RouterCfgTable mInitTable = new RouterCfgTable();

    /**
     * Parsed backup values; rebuilt by initBackupCfgData and read by initConfigBackup,
     * configIpv6Info, configWlanModeType and setWanModelData, so initBackupCfgData has to run
     * before those for them to see backup data.
     */
    private RouterCfgModel mInitCfgModel = new RouterCfgModel();

    /**
     * Null until initConfigBackup, which fills it with the WAN, Wi-Fi, secure and more-settings
     * models in that order.
     */
    private List<BaseBackUpModel> mBackUpLists;

    /**
     * Created in initConfigBackup; isJumpToMoreSetting and configIpv6Return dereference it without
     * a null check, so they need initConfigBackup to have run.
     */
    private BackupMoreSettingModel mMoreSettingModel;

    /**
     * Set to true only at the end of configWlanModeType, which runs after a successful wlan
     * response; isStopLoopState keeps returning false until then.
     */
    private boolean mIsGetWlanInfoSuccess;

    /**
     * True when the backup's WifiConfig holds a "Guest" map; passed to the completion screen as
     * "isBackupGuestWifi".
     */
    private boolean mIsGuestWifi;

    /**
     * 判断是否支持5GHz游戏和智能WiFi
     */
    private boolean mIsSupport5GhzGameWifi;

    /**
     * 判断是否支持5GHz WiFi
     */
    private boolean mIsSupport5GhzWifi;

    /**
     * 判断是否支持三频公共接口，true为是，false为否
     */
    private boolean mIsSupportTriBand;

    /**
     * Copied from the router's HomeCap; decides in setWifiInfoToRouter whether the IPv6 switch is
     * forwarded.
     */
    private boolean mIsSupportIpv6;

    /**
     * When false, isJumpToMoreSetting returns true without looking at the signal mode.
     */
    private boolean mIsSupportWifiModeSetting;

    /**
     * Entry point for every router request in this class; each answer comes back through an
     * EntityResponseCallback.
     */
    private Entity mEntity = Entity.getIentity();

    /**
     * Shared detection controller; mWanDetectCallback is attached by registerCallback and detached
     * by removeCallback, and wanDownDetect sets its config flag.
     */
    private WanDetectController mWanDetectController = WanDetectController.getInstance();

    /**
     * Per-part restore states and WAN details; can be replaced or set to null by
     * setResponseStatusMode, which is why readers check it for null.
     */
    private RouterCfgStatusModel mResponseStatusMode = new RouterCfgStatusModel();

    /**
     * Owning screen, used for dialogs, string resources, starting activities and pushing state
     * changes back.
     */
    private final RouterCfgBackupActivity mBackupActivity;

    /**
     * Created in initConfigBackup; detectSuccess, layerDown, configWlanModeType and
     * clickModifyButton write to it without a null check, so initConfigBackup has to run first.
     */
    private WanBackUpModel mWanModel;

    /**
     * Starts empty and is replaced by the router's answer in getWlanInfo; its per-band item list
     * is what the backup values are merged into and what goCompleteActivity publishes.
     */
    private WifiGuideBasicIoEntityModel mWifiGuideBasicModel = new WifiGuideBasicIoEntityModel();

    /**
     * Replaced only by a successful guest-network response; isCheckRouter reads its guest list.
     */
    private GuestNetworkIoEntityModel mGuestNetworkSetting = new GuestNetworkIoEntityModel();

    /**
     * 5GHz SSID from the backup, captured in configWlan before the band loop and used as the
     * prefix of a derived 5GHz_2 SSID with "_2" appended.
     */
    private String mTemp5gSsid;

    /**
     * Created in initConfigBackup; goCompleteActivity creates a fresh one if it is still null.
     */
    private WifiBackUpModel mWifiModel;

    /**
     * Carries the IPv6 support and on/off flags to the completion screen through DataHolder under
     * "wifiModeModel".
     */
    private WifiModeModel mWifiModeModel = new WifiModeModel();

    /**
     * Last successful default WAN info from mWanDownCallback, already rewritten by dhcpConnect or
     * pppoeConnect; detectSuccess and layerDown read its user name and password for PPPoE.
     */
    private DefaultWanInfoEntityModel mDefaultWanInfo;

    /**
     * Created in initConfigBackup; configWlan mirrors the guide model's user password into it on
     * every band iteration.
     */
    private SecureBackUpModel mSecureModel;

    /**
     * 2.4GHz pre-shared key captured by configReconnectWifiSsid; finishOrReconnectWifiSet picks
     * "WPA/WPA2-PSK" when it is non-empty and "NONE" otherwise.
     */
    private String mCipher;

    /**
     * 2.4GHz SSID captured by configReconnectWifiSsid for the local-connection branch of
     * finishOrReconnectWifiSet.
     */
    private String mSsid;

    /**
     * 判断是否支持中文ssid
     */
    private boolean mIsSupportChinaSsid;

    /**
     * 路由器DeviceInfo信息
     */
    private DeviceInfoEntityModel mRouterInfo;

    /**
     * 判断是否支持wifi5兼容
     */
    private boolean mIsSupportWifi5Compat;

    /**
     * 判断是否支持wifi6
     */
    private boolean mIsSupportWifi6;

    /**
     * Whole backup JSON parsed into CloudBackupInfo by initBackupCfgData; may be null and is
     * attached to the guide model as is in setWifiInfoToRouter.
     */
    private CloudBackupInfo mCloudBackupInfo;

    /**
     * 创建RouterCfgBackupActivityAid实例，重用Activity中相关方法
     *
     * @param backupActivity backupActivity
     */
    public RouterCfgBackupActivityAid(RouterCfgBackupActivity backupActivity) {
        // Keeps the activity for dialogs, navigation and state callbacks; no requests are made
        // here.
        this.mBackupActivity = backupActivity;
    }

    /**
     * 查询恢复配置结果
     */
    public void loopCfgState() {
        LogUtil.debug(TAG, "loopCfgState ===");

        // Sends one query with a null request body; every answer, success or failure, goes
        // unchanged to the activity's handleBackupUpdateResult, which owns any further polling.
        mEntity.getCfgRestoreResult(null, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                mBackupActivity.handleBackupUpdateResult(response);
            }
        });
    }

    /**
     * 设置2.4GHz访客网络id
     */
    private void configGuestId() {
        // Null or empty guest list leaves the guest id as configWlanMode2gWifi set it; otherwise
        // the first non-null item on "2.4GHz" wins and the loop stops.
        if (mGuestNetworkSetting.getGuestList() == null || mGuestNetworkSetting.getGuestList().isEmpty()) {
            return;
        }

        for (GuestNetworkIoEntityModel.GuestNetworkItem info : mGuestNetworkSetting.getGuestList()) {
            if (info == null) {
                LogUtil.warn(TAG, "configGuestId, info is null");
                continue;
            }

            if (TextUtils.equals(info.getFrequencyBand(), WIFI_FREQUENCY_2G)) {
                mWifiGuideBasicModel.setGuestId(info.getId());
                break;
            }
        }
    }

    /**
     * 获取访客网络设置
     */
    private void getGuestWifi() {
        mEntity.getGuestNetworkConfig(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // Polling of the restore result starts first, before the response is checked, so a
                // failed guest request does not stop the restore flow.
                loopCfgState();

                // Only a successful response of the expected type replaces the stored guest
                // settings; anything else keeps the previous ones.
                if (response instanceof GuestNetworkIoEntityModel && response.errorCode == 0) {
                    LogUtil.debug(TAG, "getGuestWifi success");
                    mGuestNetworkSetting = (GuestNetworkIoEntityModel) response;
                    // isConfigGuestWifi reads mWifiGuideBasicModel as it stands when this response
                    // arrives, plus the guest list just stored.
                    if (!isConfigGuestWifi()) {
                        LogUtil.warn(TAG, "getGuestWifi no need config");
                        return;
                    }
                    // Overwrites the guest id derived in configWlanMode2gWifi; whichever of the
                    // two runs last decides the value.
                    configGuestId();
                }
            }
        });
    }

    /**
     * 获取wlan信息
     */
    public void getWlanInfo() {
        LogUtil.info(TAG, "getWlanInfo start");
        // Answers are handled in a fixed chain: the wlan callback starts the guest request, whose
        // callback starts restore-result polling.
        mEntity.getWlanGuideBasic(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // Started before the null and error checks, so the guest request and the polling
                // after it go ahead even when the wlan request fails.
                getGuestWifi();

                if (response == null) {
                    return;
                }
                if (response.errorCode == 0) {
                    LogUtil.info(TAG, "getWlanGuideBasic success");
                    if (response instanceof WifiGuideBasicIoEntityModel) {
                        WifiGuideBasicIoEntityModel basic = (WifiGuideBasicIoEntityModel) response;
                        // The router's items are adopted first so configWlanMode can overwrite
                        // them with backup values band by band.
                        mWifiGuideBasicModel = basic;
                        configWlanMode();
                    } else {
                        LogUtil.info(TAG, "getWlanGuideBasic model is exception");
                    }
                } else {
                    LogUtil.info(TAG, "getWlanGuideBasic fail = ", response.errorCode);
                }
            }
        });
    }

    /**
     * 获取路由器能力
     */
    public void initRouterCap() {
        // Cached device info is used synchronously when present; otherwise the flags are filled
        // later in the request callback, and the log at the end shows them as they were when this
        // method was called.
        mRouterInfo = CommonUtil.getCacheDeviceInfoModel();
        if (mRouterInfo != null) {
            if (mRouterInfo.getHomeCap() != null) {
                mIsSupport5GhzWifi = mRouterInfo.getHomeCap().isSupport5gWifi();
                mIsSupportIpv6 = mRouterInfo.getHomeCap().isSupportIpv6();
                mIsSupportWifiModeSetting = mRouterInfo.getHomeCap().isSupportGuideSetWifiMode();
            }
            if (mRouterInfo.getWlanModelCap() != null) {
                // 判断当前路有设配是否支持5GHz游戏和智能WiFi
                mIsSupport5GhzGameWifi = CommonUtil.isSupportTriBandGame();
                // 判断当前路有设配是否支持三频公共接口，true为是，false为否
                mIsSupportTriBand = CommonUtil.isSupportWifiTriBand();
                // Chinese SSID support is true only when the capability equals 1; extendWifi5Ssid
                // passes it on.
                mIsSupportChinaSsid = mRouterInfo.getWlanModelCap().getIsSupportZhSsid() == 1;

            }
            // Wi-Fi 5 compatibility and Wi-Fi 6 support come from HomeCurrentDeviceUtils, not from
            // mRouterInfo.
            mIsSupportWifi5Compat = HomeCurrentDeviceUtils.isWifi6AndWifi5Compat();
            mIsSupportWifi6 = HomeCurrentDeviceUtils.isSupportWifi6();
        } else {
            mEntity.getDeviceInfo(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel responseData) {
                    // A response of another type leaves mRouterInfo null and all flags at their
                    // previous values.
                    if (responseData instanceof DeviceInfoEntityModel) {
                        mRouterInfo = (DeviceInfoEntityModel) responseData;
                        if (mRouterInfo.getHomeCap() != null) {
                            mIsSupport5GhzWifi = mRouterInfo.getHomeCap().isSupport5gWifi();
                            mIsSupportIpv6 = mRouterInfo.getHomeCap().isSupportIpv6();
                            mIsSupportWifiModeSetting = mRouterInfo.getHomeCap().isSupportGuideSetWifiMode();
                        }
                        if (mRouterInfo.getWlanModelCap() != null) {
                            mIsSupport5GhzGameWifi = CommonUtil.isSupportTriBandGame();
                            mIsSupportTriBand = CommonUtil.isSupportWifiTriBand();
                        }
                        // 判断路由器是否支持wifi6
                        mIsSupportWifi6 = HomeCurrentDeviceUtils.isSupportWifi6();
                    }
                }
            });
        }
        LogUtil.info(TAG, "initRouterCap isSupport5GhzWifi = ", mIsSupport5GhzWifi,
                " 5gGameWifi = ", mIsSupport5GhzGameWifi, " isSupportTriBand = ",
                mIsSupportTriBand, " isSupportWifi6 = ", mIsSupportWifi6);
    }

    /**
     * Chooses the retry by the router's current connection type: "IP_Routed" goes to DHCP,
     * "PPP_Routed" to PPPoE, and any other type, "Static" included, only closes the waiting dialog
     * opened by wanDownDetect.
     */
    private void switchConnectType(DefaultWanInfoEntityModel defaultWanInfo) {
        LogUtil.debug(TAG, "switchConnectType switch = ", defaultWanInfo.getConnectionType());
        if (TextUtils.equals(defaultWanInfo.getConnectionType(), WAN_CONNECT_TYPE_IP)) {
            // wan口类型：动态IP
            dhcpConnect(defaultWanInfo);
        } else if (TextUtils.equals(defaultWanInfo.getConnectionType(), WAN_CONNECT_TYPE_PPPOE)) {
            pppoeConnect(defaultWanInfo);
        } else {
            mBackupActivity.dismissWaitingDialogBase();
            LogUtil.debug(TAG, "switchConnectType switch exception");
        }
    }

    private void dhcpConnect(DefaultWanInfoEntityModel defaultWanInfo) {
        // 设置为动态IP后重新获取DHCP探测结果
        LogUtil.info(TAG, "dhcpConnect change wan type ... ");
        // Rewrites the WAN info to dynamic addressing with DHCP and no DNS override before
        // resending it.
        defaultWanInfo.setConnectionType(WAN_CONNECT_TYPE_IP);
        defaultWanInfo.setIpv4AddrType(IPV4_TYPE_DHCP);
        defaultWanInfo.setWanType(WAN_CONNECT_TYPE_IP);
        defaultWanInfo.setDnsOverrideAllowed(false);
        // Carries the activity's password-changed flag into the request as it currently stands.
        defaultWanInfo.isPwdChanged = mBackupActivity.getIsCipherChanged();
        mEntity.setDefaultWanInfo(defaultWanInfo, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // Runs on any response, error or not; the new DHCP result reaches
                // mWanDetectCallback when it is registered.
                mWanDetectController.getDhcpAgain();
            }
        });
    }

    private void pppoeConnect(DefaultWanInfoEntityModel defaultWanInfo) {
        LogUtil.info(TAG, "pppoeConnect change wan type ...");
        // The flag is set to true before it is copied below, so a PPPoE resend is always marked as
        // having a changed password.
        mBackupActivity.setIsCipherChanged(true);
        defaultWanInfo.setConnectionType(WAN_CONNECT_TYPE_PPPOE);
        defaultWanInfo.setWanType(WAN_CONNECT_TYPE_PPPOE);
        defaultWanInfo.setDnsOverrideAllowed(false);
        defaultWanInfo.isPwdChanged = mBackupActivity.getIsCipherChanged();
        mEntity.setDefaultWanInfo(defaultWanInfo, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                LogUtil.debug(TAG, "PPPOE connect response");
                // Asks for the PPPoE status; the outcome arrives in mWanDetectCallback.
                mWanDetectController.getWanPppoeStatus();
            }
        });
    }

    /**
     * Handles the default WAN info fetched by wanDownDetect; the instance is mutated by
     * switchConnectType and then kept, so later reads of its user name and password see the resent
     * values.
     */
    private EntityResponseCallback mWanDownCallback = new EntityResponseCallback() {
        @Override
        public void onResponse(BaseEntityModel responseData) {
            if (responseData instanceof DefaultWanInfoEntityModel && responseData.errorCode == 0) {
                DefaultWanInfoEntityModel info = (DefaultWanInfoEntityModel) responseData;
                switchConnectType(info);
                mDefaultWanInfo = info;
            } else {
                // 当请求获取上网方式信息失败时，关闭Wan口配置中状态
                mBackupActivity.dismissWaitingDialogBase();
            }
        }
    };

    /**
     * Sets the controller's config flag, which removeCallback clears, shows the connecting dialog,
     * then fetches the WAN info that mWanDownCallback dispatches.
     */
    private void wanDownDetect() {
        LogUtil.debug(TAG, "wanDown enter retry");
        mWanDetectController.setConfigFlag(true);
        mBackupActivity.showWaitingDialogBase(mBackupActivity.getResources().getString(R.string.IDS_common_connecting));
        mEntity.getDefaultWanInfo(mWanDownCallback);
    }

    /**
     * True for the codes -2, -3, -4, -5 and -6; for example -5 gives true and 0 gives false.
     * mWanDetectCallback sends these to layerDown.
     */
    private boolean isWanError(int resultCode) {
        boolean isError = resultCode == -4 || resultCode == -3;
        boolean isPwdError = resultCode == -2 || resultCode == -5 || resultCode == -6;
        return isError || isPwdError;
    }

    /**
     * Marks the WAN part "finish", fills credentials or IP by connection type, copies the
     * detection fields into the status model and asks the activity to redraw. A PPPoE result needs
     * mDefaultWanInfo, which only mWanDownCallback sets.
     */
    private void detectSuccess(DetectWanStatusEntityModel wanResult) {
        if (mResponseStatusMode != null) {
            mResponseStatusMode.setWanState(STATE_FINISH);
            if (TextUtils.equals(wanResult.getConnectionType(), WAN_CONNECT_TYPE_PPPOE)) {
                // PPPOE方式联网，回填账号和密码
                mWanModel.setAccountValue(mDefaultWanInfo.getUserName());
                mWanModel.setAccountPwdValue(mDefaultWanInfo.getPassword());
            } else if (TextUtils.equals(wanResult.getConnectionType(), RouterCfgBackupActivityAid.WAN_CONNECT_TYPE_IP)) {
                // 动态IP方式联网，回填wan口ip
                String tempWanIp = getWanIp();
                mResponseStatusMode.setWanIp(tempWanIp);
            } else if (TextUtils.equals(wanResult.getConnectionType(), WAN_CONNECT_TYPE_STATIC)) {
                // Only static addressing takes the external IP reported by the detection itself.
                String wanIp = wanResult.getExternalIpAddress();
                mResponseStatusMode.setWanIp(wanIp);
            } else {
                LogUtil.debug(TAG, "detectSuccess exception wan type");
            }
            mResponseStatusMode.setSearchStatus(wanResult.getSearchingStatus());
            mResponseStatusMode.setWanResult(wanResult.getWanResult());
            mResponseStatusMode.setAccessStatus(wanResult.getAccessStatus());
            mResponseStatusMode.setWanType(wanResult.getConnectionType());
            mResponseStatusMode.setErrReason(wanResult.getErrReason());
            mBackupActivity.configWanState();
        }
    }

    /**
     * Same field copying as detectSuccess, but the WAN part is marked "error" so isStopLoopState
     * counts it as done and clickModifyButton can retry.
     */
    private void layerDown(DetectWanStatusEntityModel wanResult) {
        if (mResponseStatusMode != null) {
            mResponseStatusMode.setWanState(STATE_ERROR);
            if (TextUtils.equals(wanResult.getConnectionType(), WAN_CONNECT_TYPE_PPPOE)) {
                // PPPOE方式联网，回填账号和密码
                mWanModel.setAccountValue(mDefaultWanInfo.getUserName());
                mWanModel.setAccountPwdValue(mDefaultWanInfo.getPassword());
            } else if (TextUtils.equals(wanResult.getConnectionType(), RouterCfgBackupActivityAid.WAN_CONNECT_TYPE_IP)) {
                // 动态IP方式联网，回填wan口ip
                String tempWanIp = getWanIp();
                mResponseStatusMode.setWanIp(tempWanIp);
            } else if (TextUtils.equals(wanResult.getConnectionType(), WAN_CONNECT_TYPE_STATIC)) {
                String wanIp = wanResult.getExternalIpAddress();
                mResponseStatusMode.setWanIp(wanIp);
            } else {
                LogUtil.info(TAG, "layerDown is other type");
            }
            mResponseStatusMode.setSearchStatus(wanResult.getSearchingStatus());
            mResponseStatusMode.setWanResult(wanResult.getWanResult());
            mResponseStatusMode.setAccessStatus(wanResult.getAccessStatus());
            mResponseStatusMode.setWanType(wanResult.getConnectionType());
            mResponseStatusMode.setErrReason(wanResult.getErrReason());
            mBackupActivity.configWanState();
        }
    }

    /**
     * wan口探测回调
     */
    private OnHttpReqCallback mWanDetectCallback = new OnHttpReqCallback() {
        // Logs the code when the tag is a model and closes both dialogs; the status model is left
        // unchanged.
        @Override
        public <T> void onRequestFailure(int type, int errorcode, T tag) {
            if (tag instanceof BaseEntityModel) {
                BaseEntityModel model = (BaseEntityModel) tag;
                LogUtil.info(TAG, "onRequestFailure resultCode = ", model.errorCode);
            }
            mBackupActivity.dismissLoadingDialog();
            mBackupActivity.dismissWaitingDialogBase();
        }

        /**
         * 请求数据成功并且返回结果
         *
         * @param type 数据请求的类型
         * @param errorcode 接口返回的错误码
         * @param response 请求成功时返回的数据
         */
        @Override
        public <T extends BaseEntityModel> void onRequestSuccess(int type, int errorcode, T response) {
            // Results of other types return before the dialogs are closed.
            if (!(response instanceof DetectWanStatusEntityModel)) {
                return;
            }
            DetectWanStatusEntityModel wan = (DetectWanStatusEntityModel) response;

            mBackupActivity.dismissLoadingDialog();
            mBackupActivity.dismissWaitingDialogBase();
            LogUtil.debug(TAG, "wanDetectCallback wanResult = ", wan.getWanResult(), "---connectType = ",
                    wan.getConnectionType(), "--searchStatus = ", wan.getSearchingStatus(), "--http = ", wan.getHttpStatus());
            // Order of checks: -1 and the isWanError codes fail first; then a disconnected result
            // fails; a connected one fails on wanResult "4" with HTTP status 3, succeeds for
            // PPPoE, and otherwise succeeds only with HTTP status 2. Example: code 0, connected,
            // "IP_Routed", HTTP status 1 gives layerDown.
            if (errorcode == -1) {
                layerDown(wan);
                return;
            }
            if (isWanError(errorcode)) {
                layerDown(wan);
                return;
            }
            if (wan.isConnected()) {
                LogUtil.info(TAG, "wan.httpStatus--", wan.getHttpStatus());
                if (TextUtils.equals(wan.getWanResult(), "4")
                        && wan.getHttpStatus() == 3) {
                    layerDown(wan);
                } else if (WAN_CONNECT_TYPE_PPPOE.equals(wan.getConnectionType())) {
                    detectSuccess(wan);
                } else {
                    if (wan.getHttpStatus() == 2) {
                        detectSuccess(wan);
                    } else {
                        layerDown(wan);
                    }
                }
            } else {
                layerDown(wan);
            }
        }
    };

    /**
     * Reads the phone's current IP through NetworkUtils using the activity as context.
     */
    private String getWanIp() {
        String ip = NetworkUtils.getIp(mBackupActivity);
        return ip;
    }

    /**
     * False when no device is bound or it has no capability model; otherwise the capability's
     * smart-device flag.
     */
    private boolean isSmartRouter() {
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (device != null) {
            GlobalModuleSwitchIoEntityModel deviceCapability = device.getDeviceCapability();
            if (deviceCapability != null) {
                return deviceCapability.isSmartDevice();
            }
        }
        return false;
    }

    /**
     * True only when the wlan items include both "2.4GHz" and "5GHz" and the guest list has a
     * "2.4GHz" item; for example wlan [2.4GHz, 5GHz] with guest [5GHz] gives false. Null items are
     * skipped.
     */
    private boolean isCheckRouter() {
        boolean isSupportWifi2G = false;
        boolean isSupportWifi5G = false;
        boolean isSupportGuest2GWifi = false;
        if (mWifiGuideBasicModel.getWifiGuideBasicList() != null
                && !mWifiGuideBasicModel.getWifiGuideBasicList().isEmpty()) {
            List<WifiGuideBasicIoEntityModel.WifiGuideBasicItem> info = mWifiGuideBasicModel.getWifiGuideBasicList();
            for (WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem : info) {
                if (wlanItem == null) {
                    LogUtil.warn(TAG, "item is null");
                    continue;
                }
                if (TextUtils.equals(wlanItem.getFrequencyBand(), WIFI_FREQUENCY_2G)) {
                    isSupportWifi2G = true;
                }
                if (TextUtils.equals(wlanItem.getFrequencyBand(), WIFI_FREQUENCY_5G)) {
                    isSupportWifi5G = true;
                }
            }
        }
        if (mGuestNetworkSetting.getGuestList() != null && !mGuestNetworkSetting.getGuestList().isEmpty()) {
            List<GuestNetworkIoEntityModel.GuestNetworkItem> info = mGuestNetworkSetting.getGuestList();
            for (GuestNetworkIoEntityModel.GuestNetworkItem itemInfo : info) {
                if (itemInfo == null) {
                    LogUtil.warn(TAG, "info is null");
                    continue;
                }
                if (TextUtils.equals(itemInfo.getFrequencyBand(), WIFI_FREQUENCY_2G)) {
                    isSupportGuest2GWifi = true;
                    break;
                }
            }
        }
        if (!isSupportWifi2G || !isSupportWifi5G || !isSupportGuest2GWifi) {
            return false;
        }
        return true;
    }

    /**
     * Either a router with the needed bands or a smart router enables guest id setup in
     * getGuestWifi.
     */
    private boolean isConfigGuestWifi() {
        return isCheckRouter() || isSmartRouter();
    }

    /**
     * 新路由器支持WiFi5兼容时，设置兼容开关
     */
    private void configWifi5Compat() {
        // Only for a new router with Wi-Fi 6 and Wi-Fi 5 compatibility; the switch is on when the
        // model value equals "true" ignoring case, so "TRUE" gives on and null gives off.
        if (HomeCurrentDeviceUtils.isWifi6AndWifi5Compat()) {
            mWifiGuideBasicModel.setCanSupportWifiCompat(true);
            boolean isWifi5Compat = "true".equalsIgnoreCase(mWifiModel.getWifi5CompatValue());
            mWifiGuideBasicModel.setCanWifiCompat(isWifi5Compat);
            LogUtil.info(TAG, "new router is support wifi5 compat");
        }
    }

    /**
     * 从备份配置恢复wifi5Compat开关
     */
    private void configWifi5CompatFromBackup() {
        // A backup without a value takes the new router's current switch as the string "true" or
        // "false"; a non-empty backup value is copied unchanged.
        if (HomeCurrentDeviceUtils.isWifi6AndWifi5Compat()) {
            if (TextUtils.isEmpty(mInitTable.getWifi5Compat())) {
                LogUtil.info(TAG, "old router is not support wifi5Compat");
                mWifiModel.setWifi5CompatValue(String.valueOf(mWifiGuideBasicModel.getCanWifiCompat()));
            } else {
                mWifiModel.setWifi5CompatValue(mInitTable.getWifi5Compat());
            }
        } else {
            LogUtil.info(TAG, "new router is not support wifi5Compat");
        }
    }

    /**
     * 根据备份配置适配频段能力：0为双频，1为三频（游戏），2为三频
     */
    private void adapterBackupCapability(Map<String, Object> wlanConfig) {
        // Derives the backup's band level: with a WifiConfig5G_2 map, a non-empty RouterCap string
        // is parsed; without it, product id "003Y" or "0Z3Y" gives 1 and others give 2. No such
        // map gives 0. Example: empty RouterCap with proId "0Z3Y" gives 1.
        LogUtil.info(TAG, "adapterBackupCapability table BackupCapability=",
                mInitTable.getRouterCap(), "---proId = ", mInitTable.getProId());
        if (wlanConfig.get(BACKUP_WIFI_5G_GAME) instanceof Map) {
            if (!TextUtils.isEmpty(mInitTable.getRouterCap())) {
                LogUtil.info(TAG, "adapterBackupCapability table BackupCapability is not null");
                mWifiModel.setGameValue(NumberParser.parseStringNum(mInitTable.getRouterCap()));
            } else {
                if (GAME_PRO_ID_003Y.equals(mInitTable.getProId())
                        || GAME_PRO_ID_0Z3Y.equals(mInitTable.getProId())) {
                    mWifiModel.setGameValue(THREE_FREQUENCY_GAME);
                } else {
                    mWifiModel.setGameValue(THREE_FREQUENCY);
                }
            }
        } else {
            mWifiModel.setGameValue(DOUBLE_FREQUENCY);
        }
        LogUtil.info(TAG, "adapterBackupCapability wifiModel = ", mWifiModel.getGameValue());
    }

    /**
     * Only an Integer changes anything: 1 turns dual-band merging on in both models, any other
     * integer turns it off, and a missing or non-integer value leaves both as they were.
     */
    private void setDbhoEnable(Object config2gDbhoState) {
        if (config2gDbhoState instanceof Integer) {
            if (((int) config2gDbhoState) == DBHO_ENABLE) {
                mWifiGuideBasicModel.setDbhoEnable(true);
                mWifiModel.setCanConfigDbho(true);
            } else {
                mWifiGuideBasicModel.setDbhoEnable(false);
                mWifiModel.setCanConfigDbho(false);
            }
        }
    }

    /**
     * 判断是否支持双频合一，进行wifi配置信息的适配
     */
    private void configWlanMode() {
        LogUtil.debug(TAG, "configWlanMode requestBody = ", CommonLibUtil.fuzzyData(mInitTable.getCfg()));
        // Reads the map JsonParser returns for the backup JSON and "NFD", then its WifiConfig
        // entry; a non-map entry skips the band merge.
        Map<String, Object> cigWifiConfigNfd = JsonParser.fromJsonObject(mInitTable.getCfg(), "NFD");
        Object cigWifiConfig = cigWifiConfigNfd.get(BACKUP_WIFI_CONFIG);
        if (cigWifiConfig instanceof Map) {
            try {
                Map<String, Object> wlanConfig = (Map<String, Object>) cigWifiConfig;
                Object config2gDbhoState = wlanConfig.get(BACKUP_DBHO_ENABLE);
                // Dual-band merging and the band level must be set before configWlan, because
                // reconfig5gWifi and the 5GHz_2 helpers branch on both.
                setDbhoEnable(config2gDbhoState);
                LogUtil.info(TAG, "wifiGuideBasicModel.dbhoEnable = ", mWifiGuideBasicModel.isDbhoEnable());

                // 适配支持游戏智能三频,以及三频公共接口
                adapterBackupCapability(wlanConfig);
                // 安卓端默认统一支持单用户双频融合
                mWifiGuideBasicModel.setSupportWifiCombine(true);
                configWlan(wlanConfig);
                // 根据备份配置恢复wifi5兼容开关
                configWifi5CompatFromBackup();
            } catch (ClassCastException e) {
                // A failed cast stops the remaining merge steps in this block, but
                // configWlanModeType below still runs.
                LogUtil.warn(TAG, "configWlanMode Exception");
            }
        }
        // Runs whether or not the backup had Wi-Fi data, so the WAN fields and the wlan-success
        // flag are always set after a successful wlan response.
        configWlanModeType();
    }

    private void configWlan(Map<String, Object> wlanConfig) {
        // Guest presence is recorded before the early return, so it is kept even when neither band
        // config exists.
        mIsGuestWifi = wlanConfig.get(BACKUP_GUEST_WIFI) instanceof Map;
        Object wifiConfig5g = wlanConfig.get(BACKUP_WIFI_5G);
        boolean isWifiConfig5gMap = wifiConfig5g instanceof Map;
        Object wifiConfig2g = wlanConfig.get(BACKUP_WIFI_2G);
        boolean isWifiConfig2gMap = wifiConfig2g instanceof Map;
        // 2.4G和5G配置都不存在时不处理
        if (!isWifiConfig5gMap && !isWifiConfig2gMap) {
            return;
        }
        // Empty defaults let a missing band read as absent keys instead of null, and an empty
        // 5GHz_2 map makes configWlanMode5g2thWifi derive that band from the others.
        Map<String, Object> map5g = new HashMap<>(10);
        Map<String, Object> map2g = new HashMap<>(10);
        Map<String, Object> map5gGame = new HashMap<>(10);
        try {
            if (isWifiConfig5gMap) {
                map5g = (Map<String, Object>) wifiConfig5g;
            }
            if (isWifiConfig2gMap) {
                map2g = (Map<String, Object>) wifiConfig2g;
            }
            LogUtil.debug(TAG, "cast map 5g and 2g WifiConfigs");
            Object wifiConfig5gGame = wlanConfig.get(BACKUP_WIFI_5G_GAME);
            if (wifiConfig5gGame instanceof Map) {
                map5gGame = (Map<String, Object>) wifiConfig5gGame;
            }
        } catch (ClassCastException e) {
            LogUtil.warn(TAG, "configWlan cast fail");
        }
        // Stored before the loop because the 5GHz_2 item may come before the 5GHz item and still
        // needs the backup 5GHz SSID.
        mTemp5gSsid = ObjectConvertUtils.convertToString(map5g.get(BACKUP_WIFI_SSID));
        if (mWifiGuideBasicModel.getWifiGuideBasicList() == null
                || mWifiGuideBasicModel.getWifiGuideBasicList().isEmpty()) {
            return;
        }
        for (WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem : mWifiGuideBasicModel.getWifiGuideBasicList()) {
            if (wlanItem == null) {
                continue;
            }
            if (TextUtils.equals(WIFI_FREQUENCY_5G, wlanItem.getFrequencyBand())) {
                // The 5GHz item is filled from the backup first, then reconfig5gWifi may strip or
                // add a band suffix on its SSID.
                configWlanMode5gWifi(wlanItem, map5g);
                reconfig5gWifi(mWifiModel, wlanItem, map2g);
            } else if (TextUtils.equals(WIFI_FREQUENCY_2G, wlanItem.getFrequencyBand())) {
                configWlanMode2gWifi(wlanItem, map2g);
            } else if (TextUtils.equals(WIFI_FREQUENCY_5G_GAME, wlanItem.getFrequencyBand())) {
                // The derived 5GHz_2 values read mWifiModel's 2.4GHz and 5GHz fields as filled so
                // far, so they depend on which items came before it in the list.
                configWlanMode5g2thWifi(wlanItem, map5gGame);
            } else {
                LogUtil.info(TAG, "not match wifi frequency");
            }
            // 用户密码与各频段WiFi密码都不相同时，使用备份表中的登录密码
            configWlanNotSame(map2g, map5g, map5gGame);
            // Needs mSecureModel from initConfigBackup; it mirrors whichever user password the
            // guide model holds at this point.
            mSecureModel.setLoginPwd(mWifiGuideBasicModel.getUpassword());
        }
    }

    /**
     * 用户密码是否与WiFi相同
     */
    private void configWlanNotSame(Map<String, Object> wifiConfig2g, Map<String, Object> wifiConfig5g,
                                   Map<String, Object> wifiConfig5gGame) {
        // All three SameWithUser values must equal 0 for the backup table's login password to
        // replace the router's; if any band reads another value, the router's password stays.
        if (ObjectConvertUtils.convertToInteger(wifiConfig2g.get(BACKUP_WIFI_SAME_WITH_USER)) == NOT_SAME_AS_WIFI
                && ObjectConvertUtils.convertToInteger(wifiConfig5g.get(BACKUP_WIFI_SAME_WITH_USER)) == NOT_SAME_AS_WIFI
                && ObjectConvertUtils.convertToInteger(wifiConfig5gGame.get(BACKUP_WIFI_SAME_WITH_USER)) == NOT_SAME_AS_WIFI) {
            LogUtil.info(TAG, "configWlanNotSame login pwd config need table pwd");
            mWifiGuideBasicModel.setUpassword(mInitTable.getLoginPwd());
        }
    }

    /**
     * Type names are compared ignoring case: static copies type and IP, PPPoE copies account,
     * password and type, dynamic copies the type only, and others are logged. An empty type skips
     * all of this.
     */
    private void configWlanModeType() {
        if (!TextUtils.isEmpty(mInitCfgModel.getType())) {
            if (WAN_CONNECT_TYPE_STATIC.equalsIgnoreCase(mInitCfgModel.getType())) {
                // 上网方式恢复静态ip
                mWanModel.setType(mInitCfgModel.getType());
                mWanModel.setStringIp(mInitCfgModel.getIpAddr());
            } else if (WAN_CONNECT_TYPE_PPPOE.equalsIgnoreCase(mInitCfgModel.getType())) {
                // 上网方式恢复PPPOE
                mWanModel.setAccountValue(mInitCfgModel.getUsername());
                mWanModel.setAccountPwdValue(mInitCfgModel.getPassword());
                mWanModel.setType(mInitCfgModel.getType());
            } else if (WAN_CONNECT_TYPE_IP.equalsIgnoreCase(mInitCfgModel.getType())) {
                mWanModel.setType(mInitCfgModel.getType());
            } else {
                LogUtil.info(TAG, "initCfgModel type", mInitCfgModel.getType());
            }
        }
        // Mac地址克隆参数
        mWanModel.setMacClone(mInitCfgModel.getMacClone());
        mWanModel.setMacCloneEnable(mInitCfgModel.getMacCloneEnable());
        mIsGetWlanInfoSuccess = true;
    }

    /**
     * 判断是否进入更多配置界面
     */
    public boolean isJumpToMoreSetting() {
        // Without mode-setting support this always returns true; otherwise only a stored signal
        // mode equal to 2 gives true, so mode 1 gives false.
        if (!mIsSupportWifiModeSetting) {
            return true;
        }

        boolean result = mMoreSettingModel.getSignalModel() != null;
        return result ? mMoreSettingModel.getSignalModel().getWifiMode() == THROUGH_WALL_MODEL : false;
    }

    /**
     * 获取当前最新的wanModel
     */
    public WanBackUpModel getWanModel() {
        return mWanModel;
    }

    /**
     * 获取wifi model的数据
     */
    public WifiBackUpModel getWifiModel() {
        return mWifiModel;
    }

    /**
     * 从wifi组件获取的核心wifi数据model
     */
    public WifiGuideBasicIoEntityModel getWifiGuideBasicModel() {
        return mWifiGuideBasicModel;
    }

    /**
     * 获取当前系统是否支持5GHz wifi
     */
    public boolean isSupport5GhzWifi() {
        return mIsSupport5GhzWifi;
    }

    /**
     * 获取当前系统是否支持5GHz游戏智能wifi
     */
    public boolean isSupport5GhzGameWifi() {
        return mIsSupport5GhzGameWifi;
    }

    public boolean isSupportTriBand() {
        return mIsSupportTriBand;
    }

    public boolean isSupportIpv6() {
        return mIsSupportIpv6;
    }

    public boolean isSupportWifiModeSetting() {
        return mIsSupportWifiModeSetting;
    }

    public boolean isSupportWifi5Compat() {
        return mIsSupportWifi5Compat;
    }

    /**
     * 获取安全的model
     */
    public SecureBackUpModel getSecureModel() {
        return mSecureModel;
    }

    /**
     * 获取路由器Model
     */
    public DeviceInfoEntityModel getRouterInfo() {
        return mRouterInfo;
    }

    /**
     * 获取 更多设置 的model的数据
     */
    public BackupMoreSettingModel getMoreSettingModel() {
        return mMoreSettingModel;
    }

    /**
     * 获取全部备份model集合
     */
    public List<BaseBackUpModel> getBackUpList() {
        return mBackUpLists;
    }

    /**
     * 获取恢复状态model
     */
    public RouterCfgStatusModel getResponseStatusMode() {
        return mResponseStatusMode;
    }

    /**
     * 注册wan口探测回调
     */
    public void registerCallback() {
        // Pairs with removeCallback; detection results are dropped by this class while the
        // callback is not registered.
        mWanDetectController.registerCallback(mWanDetectCallback);
    }

    /**
     * 清理wan口探测的监听器
     */
    public void removeCallback() {
        mWanDetectController.removeCallback(mWanDetectCallback);
        // Clears the flag set by wanDownDetect so the controller leaves config mode when the
        // screen lets go.
        mWanDetectController.setConfigFlag(false);
    }

    /**
     * 点击wan口修改按钮
     */
    public void clickModifyButton() {
        WanBackUpModel tempWanModel = mWanModel;
        String accessStatus = mWanModel.getAccessStatus();
        // Retries detection only when the state contains "error", access is not "UP" in any case,
        // the type is exactly "IP_Routed" and no access port is reported; any other combination
        // opens the WAN edit screen.
        if (mWanModel.getStateStatue() != null && mWanModel.getStateStatue().contains(STATE_ERROR)
                && !BACKUP_WAN_UP.equalsIgnoreCase(accessStatus) && TextUtils.equals(mWanModel.getType(), WAN_CONNECT_TYPE_IP)
                && !mWanModel.hasAccessPort()) {
            // 动态ip方式恢复失败，重新进行wan口探测
            wanDownDetect();
        } else {
            // 跳转到wan口修改界面
            Intent intent = new Intent();
            intent.putExtra("backup_request_info", tempWanModel);
            intent.putExtra("request_router_info", mRouterInfo);
            intent.setClassName(mBackupActivity.getPackageName(), RouterBackUpWanModifyActivity.class.getName());
            // Opened for result with request code 2, carrying the current WAN model and router
            // info.
            mBackupActivity.startActivityForResult(intent, BACKUP_REQUEST_CODE);
        }
    }

    /**
     * 重新配置Wifi，将值进行重新赋值
     */
    public void handleWifiInfoForDialog(WifiBackUpModel wifiModel) {
        // A null result is ignored; otherwise the SSIDs and passwords of all three bands are
        // copied, but not the Wi-Fi 5 compatibility value.
        if (wifiModel == null) {
            return;
        }
        mWifiModel.setSsid(wifiModel.getSsid());
        mWifiModel.setPwd(wifiModel.getPwd());
        mWifiModel.setSsid5G(wifiModel.getSsid5G());
        mWifiModel.setPwd5G(wifiModel.getPwd5G());
        mWifiModel.setPwd5gGame(wifiModel.getPwd5gGame());
        mWifiModel.setSsid5gGame(wifiModel.getSsid5gGame());
        // The activity refreshes its state before the new values are pushed into the band items.
        mBackupActivity.loopBackUpState();
        configWifiReturn();
    }

    /**
     * 设置WiFi信息，跳转到完成页面
     */
    public void setWifiInfoToRouter() {
        mWifiModeModel.setSupportIpv6(isSupportIpv6());
        if (isSupportIpv6()) {
            // The IPv6 switch is forwarded only when supported, and is on only when the
            // more-settings value equals 1.
            mWifiModeModel.setOpenIpv6(mMoreSettingModel != null && mMoreSettingModel.getIpv6Enable() == IPV6_ENABLE);
        }
        // Captures the 2.4GHz SSID and key before auth types are upgraded; the upgrade changes
        // only beacon and encryption fields.
        configReconnectWifiSsid();
        reconfigAuthForNoneAuthType();

        configWifi5Compat();
        // Attaches the parsed backup info, null or not, to the model that goCompleteActivity
        // publishes.
        mWifiGuideBasicModel.setBackupInfo(mCloudBackupInfo);
        goCompleteActivity();
    }

    /**
     * 处理Wifi配置界面返回的结果
     */
    public void handleWifiConfigResult(WifiBackUpModel wifiModel) {
        // Like handleWifiInfoForDialog, but also takes the Wi-Fi 5 compatibility value edited on
        // that screen.
        if (wifiModel != null) {
            mWifiModel.setSsid(wifiModel.getSsid());
            mWifiModel.setPwd(wifiModel.getPwd());
            mWifiModel.setSsid5G(wifiModel.getSsid5G());
            mWifiModel.setPwd5G(wifiModel.getPwd5G());
            mWifiModel.setPwd5gGame(wifiModel.getPwd5gGame());
            mWifiModel.setSsid5gGame(wifiModel.getSsid5gGame());
            // 获取更改的wifi5Compat配置
            mWifiModel.setWifi5CompatValue(wifiModel.getWifi5CompatValue());
            mBackupActivity.loopBackUpState();
            configWifiReturn();
        }
    }

    /**
     * Pushes the model's SSIDs and passwords into the band items by band name; items on other
     * bands are left unchanged.
     */
    private void configWifiReturn() {
        if (mWifiGuideBasicModel.getWifiGuideBasicList() == null
                || mWifiGuideBasicModel.getWifiGuideBasicList().isEmpty()) {
            return;
        }
        List<WifiGuideBasicIoEntityModel.WifiGuideBasicItem> list = mWifiGuideBasicModel.getWifiGuideBasicList();
        for (WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem : list) {
            if (wlanItem == null) {
                LogUtil.warn(TAG, "configWifiReturn, wlanItem is null");
                continue;
            }
            if (TextUtils.equals(WIFI_FREQUENCY_5G, wlanItem.getFrequencyBand())) {
                wlanItem.setWifiSsid(mWifiModel.getSsid5G());
                wlanItem.setWpaPreSharedKey(mWifiModel.getPwd5G());
            } else if (TextUtils.equals(WIFI_FREQUENCY_2G, wlanItem.getFrequencyBand())) {
                wlanItem.setWifiSsid(mWifiModel.getSsid());
                wlanItem.setWpaPreSharedKey(mWifiModel.getPwd());
            } else if (TextUtils.equals(WIFI_FREQUENCY_5G_GAME, wlanItem.getFrequencyBand())) {
                wlanItem.setWifiSsid(mWifiModel.getSsid5gGame());
                wlanItem.setWpaPreSharedKey(mWifiModel.getPwd5gGame());
            } else {
                LogUtil.info(TAG, "wlanItem.frequencyBand is null");
            }
        }
    }

    private void finishOrReconnectWifiSet() {
        // Over the local network only the SSID and chosen mode are logged in fuzzed form; remotely
        // the reconnecting flag is cleared and the activity finished, while goCompleteActivity
        // goes on to start the completion screen.
        if (HomeDeviceManager.isbLocal()) {
            // 局域网连接，记录ssid和加密方式
            String homeSsidMode = SSID_MODE_NONE;
            if (!TextUtils.isEmpty(mCipher)) {
                homeSsidMode = SSID_MODE_WPA2;
            }
            LogUtil.debug(TAG, "isbLocal---ssid = ", CommonLibUtil.fuzzyData(mSsid),
                    "---homeSsidMode = ", CommonLibUtil.fuzzyData(homeSsidMode));
        } else {
            // 远程连接，直接关闭当前界面
            LogUtil.debug(TAG, "isRemote---");
            BaseActivity.setReconnecting(false);
            mBackupActivity.finish();
        }
    }

    /**
     * Takes the SSID and key of the 2.4GHz item; if several items are on 2.4GHz, the last one
     * wins.
     */
    private void configReconnectWifiSsid() {
        if (mWifiGuideBasicModel.getWifiGuideBasicList() == null
                || mWifiGuideBasicModel.getWifiGuideBasicList().isEmpty()) {
            return;
        }
        List<WifiGuideBasicIoEntityModel.WifiGuideBasicItem> list = mWifiGuideBasicModel.getWifiGuideBasicList();
        for (WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem : list) {
            if (wlanItem == null) {
                LogUtil.warn(TAG, "wlanItem is null");
                continue;
            }
            if (TextUtils.equals(WIFI_FREQUENCY_2G, wlanItem.getFrequencyBand())) {
                mSsid = wlanItem.getWifiSsid();
                mCipher = wlanItem.getWpaPreSharedKey();
            }
        }
    }

    private void configWlanMode2gWifi(WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem, Map<String, Object> map2g) {
        // The band name is rewritten so later loops match this item as 2.4GHz.
        wlanItem.setFrequencyBand(WIFI_FREQUENCY_2G);

        Object tempSsid2g = map2g.get(BACKUP_WIFI_SSID);
        // A missing or non-string SSID keeps the router's SSID, while the key below is always
        // replaced by the converted backup value.
        if (tempSsid2g instanceof String) {
            String ssid2g = (String) tempSsid2g;
            wlanItem.setWifiSsid(ssid2g);
            mWifiModel.setSsid(ssid2g);
        }

        wlanItem.setWpaPreSharedKey(ObjectConvertUtils.convertToString(map2g.get(BACKUP_WIFI_SHARED)));
        mWifiModel.setPwd(wlanItem.getWpaPreSharedKey());

        // A missing beacon type keeps the router's value, which is then recorded in the model
        // either way.
        Object tempBeaconType2g = map2g.get(BACKUP_WIFI_BEACON_TYPE);
        if (tempBeaconType2g instanceof String) {
            wlanItem.setBeaconType((String) tempBeaconType2g);
        }
        mWifiModel.setBeaconType2g(wlanItem.getBeaconType());
        if (!TextUtils.isEmpty(wlanItem.getId())) {
            // Guest id is the item id minus its last character, for example "abc1" gives "abc";
            // the non-empty check keeps the substring in range.
            mWifiGuideBasicModel.setGuestId(wlanItem.getId().substring(0, wlanItem.getId().length() - 1));
        }
        if (map2g.get(BACKUP_POWER_MODE) instanceof Integer) {
            mWifiGuideBasicModel.setPowerMode((int) map2g.get(BACKUP_POWER_MODE));
        }

        if (map2g.get(BACKUP_WIFI_SYNC) instanceof Integer) {
            int wifiSync = ((int) map2g.get(BACKUP_WIFI_SYNC));
            mWifiModel.setWifiSync2g(wifiSync);
            // Sync is checked only when the backup value equals 1; other integers uncheck it and a
            // missing value leaves the item as is.
            wlanItem.setSyncChecked(wifiSync == BACKUP_WIFI_SYNCED_VALUE);
        }

        if (map2g.get(BACKUP_WIFI_ENABLE) instanceof Integer) {
            int wifiEn = ((int) map2g.get(BACKUP_WIFI_ENABLE));
            mWifiModel.setWifiSsidEnable2g(wifiEn);
            wlanItem.setWifiSsidEnable(wifiEn == BACKUP_WIFI_ENABLE_VALUE);
        }
        if (map2g.get(BACKUP_ENC_MODE) instanceof String) {
            String pwdMode2g = (String) map2g.get(BACKUP_ENC_MODE);
            mWifiModel.setWifiEnMode2g(pwdMode2g);
            // "TKIP+AES" goes to the mixed-mode field and any other string to the WPA field;
            // without an encryption mode the beacon type decides through adapterWifiEncrypt.
            if (MIXED_ENCRYPTION_MODE.equals(pwdMode2g)) {
                wlanItem.setMixedEncryptionModes(pwdMode2g);
            } else {
                wlanItem.setWpaEncryptionMode(pwdMode2g);
            }
        } else {
            adapterWifiEncrypt(wlanItem, wlanItem.getBeaconType(), WIFI_FREQUENCY_2G);
        }
    }

    /**
     * A beacon type of "11i" in any case sets WPA mode "AES", "None" sets WPA mode "None", and
     * each records that mode in the band's model field; other beacon types leave the encryption
     * unset and only log.
     */
    private void adapterWifiEncrypt(WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem, String beaconType, String frequency) {
        if (BEACON_TYPE_11I.equalsIgnoreCase(beaconType)) {
            wlanItem.setWpaEncryptionMode(BACKUP_ENC_MODE_VALUE);
            adapterWpaWifiEncryptForFrequency(frequency, wlanItem);
        } else if (BEACON_TYPE_11I.equalsIgnoreCase(beaconType)) {
            wlanItem.setMixedEncryptionModes(MIXED_ENCRYPTION_MODE);
            adapterMixWifiEncryptForFrequency(frequency, wlanItem);
        } else if (BEACON_TYPE_NONE.equalsIgnoreCase(beaconType)) {
            wlanItem.setWpaEncryptionMode(BEACON_TYPE_NONE);
            adapterWpaWifiEncryptForFrequency(frequency, wlanItem);
        } else {
            LogUtil.info(TAG, "adapterWifiEncrypt other beaconType");
        }
    }

    /**
     * Copies the item's WPA mode into the model field for the given band, matching band names
     * ignoring case; unknown bands are only logged.
     */
    private void adapterWpaWifiEncryptForFrequency(String frequency, WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem) {
        if (WIFI_FREQUENCY_5G.equalsIgnoreCase(frequency)) {
            mWifiModel.setWifiEnMode5g(wlanItem.getWpaEncryptionMode());
        } else if (WIFI_FREQUENCY_2G.equalsIgnoreCase(frequency)) {
            mWifiModel.setWifiEnMode2g(wlanItem.getWpaEncryptionMode());
        } else if (WIFI_FREQUENCY_5G_GAME.equalsIgnoreCase(frequency)) {
            mWifiModel.setWifiEnMode5g2(wlanItem.getWpaEncryptionMode());
        } else {
            LogUtil.info(TAG, "Wpa Wifi Encrypt other frequency");
        }
    }

    /**
     * Same band routing as adapterWpaWifiEncryptForFrequency, but copies the mixed-mode value.
     */
    private void adapterMixWifiEncryptForFrequency(String frequency, WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem) {
        if (WIFI_FREQUENCY_5G.equalsIgnoreCase(frequency)) {
            mWifiModel.setWifiEnMode5g(wlanItem.getMixedEncryptionModes());
        } else if (WIFI_FREQUENCY_2G.equalsIgnoreCase(frequency)) {
            mWifiModel.setWifiEnMode2g(wlanItem.getMixedEncryptionModes());
        } else if (WIFI_FREQUENCY_5G_GAME.equalsIgnoreCase(frequency)) {
            mWifiModel.setWifiEnMode5g2(wlanItem.getMixedEncryptionModes());
        } else {
            LogUtil.info(TAG, "adapterMixWifiEncryptForFrequency other frequency");
        }
    }

    /**
     * 根据备份的三频能力重新设置5GHz_2频段的ssid
     */
    private void reconfig5g2thWifiFromThreeFrequency(WifiBackUpModel wifiModel, WifiGuideBasicIoEntityModel.WifiGuideBasicItem item) {
        // Band level 2 on a router with both game and tri-band support renames the 5GHz_2 SSID to
        // the 2.4GHz SSID plus "_Game", for example "Home" gives "Home_Game"; level 1 on a
        // tri-band router without game support goes to reconfig5g2thTriBand; otherwise the backup
        // SSID stays.
        if (wifiModel.getGameValue() == THREE_FREQUENCY) { // 2
            if (mIsSupport5GhzGameWifi && mIsSupportTriBand) {
                item.setWifiSsid(getFinalSsid(wifiModel.getSsid(), "_Game"));
                wifiModel.setSsid5gGame(item.getWifiSsid());
            }
        } else if (wifiModel.getGameValue() == THREE_FREQUENCY_GAME) { // 1
            if (mIsSupportTriBand && !mIsSupport5GhzGameWifi) { // 三频公共接口进行配置
                reconfig5g2thTriBand(wifiModel, item);
            }
        } else {
            LogUtil.info(TAG, "reconfig5g2thWifiFromThreeFrequency not match Frequency");
        }
    }

    private void reconfig5g2thTriBand(WifiBackUpModel wifiModel, WifiGuideBasicIoEntityModel.WifiGuideBasicItem item) {
        // With dual-band merging the 5GHz_2 SSID copies the 2.4GHz SSID; without it, the stored
        // backup 5GHz SSID gets "_2", for example "Home_5G" gives "Home_5G_2".
        if (wifiModel.getCanConfigDbho()) {
            // 支持单用户双频融合
            item.setWifiSsid(wifiModel.getSsid());
            wifiModel.setSsid5gGame(item.getWifiSsid());
        } else {
            item.setWifiSsid(getFinalSsid(mTemp5gSsid, WLAN_FREQUENCY_5G_2));
            wifiModel.setSsid5gGame(item.getWifiSsid());
        }
    }

    /**
     * 获取5g数据进行双频合一数据赋值
     */
    private void reconfig5gWifi(WifiBackUpModel wifiModel, WifiGuideBasicIoEntityModel.WifiGuideBasicItem item, Map<String, Object> map2g) {
        // Level 2, no dual-band merging and equal game and tri-band flags strips a trailing "_1"
        // when the 5GHz SSID equals the 2.4GHz SSID plus "_5G_1": 2.4GHz "Home" and 5GHz
        // "Home_5G_1" split to "Home_5G".
        if (wifiModel.getGameValue() == THREE_FREQUENCY && !wifiModel.getCanConfigDbho()
                && mIsSupport5GhzGameWifi == mIsSupportTriBand) {
            String tempWifiSsid5g = wifiModel.getSsid5G();
            String wifiSsid5G1 = (map2g.get(BACKUP_WIFI_SSID) instanceof String ? map2g.get(BACKUP_WIFI_SSID) + "_5G_1" : "");
            // 删除_1后缀获取5g_ssid
            if (TextUtils.equals(tempWifiSsid5g, wifiSsid5G1)) {
                // split时会丢弃末尾的空字符串
                String[] ss = tempWifiSsid5g.split(WLAN_FREQUENCY_5G_1);
                // The length check covers an SSID that is exactly "_1", which splits to an empty
                // array.
                if (ss.length > 0) {
                    wifiModel.setSsid5G(ss[0]);
                    item.setWifiSsid(ss[0]);
                }
            }
        } else if ((wifiModel.getGameValue() != DOUBLE_FREQUENCY && wifiModel.getGameValue() != THREE_FREQUENCY_GAME)
                || wifiModel.getCanConfigDbho()) {
            LogUtil.info(TAG, "reConfig5g Wifi frequency is nothing");
        } else if (mIsSupportTriBand && !mIsSupport5GhzGameWifi) { // 三频公共接口处理
            item.setWifiSsid(getFinalSsid(wifiModel.getSsid5G(), WLAN_FREQUENCY_5G_1));
            wifiModel.setSsid5G(item.getWifiSsid());
        }
    }

    /**
     * Used when the backup has no 5GHz_2 settings: the item is built from the other bands, then
     * mirrored back into the model's 5GHz_2 fields with sync and enable stored as 1 or 0.
     */
    private void reconfig5g2thFromDoubleFrequency(WifiGuideBasicIoEntityModel.WifiGuideBasicItem item) {
        if (mWifiGuideBasicModel.getWifiGuideBasicList() == null
                || mWifiGuideBasicModel.getWifiGuideBasicList().isEmpty()) {
            return;
        }
        config5gOrGameForBackupDoubleFrequency(mWifiModel, item);

        mWifiModel.setSsid5gGame(item.getWifiSsid());
        mWifiModel.setPwd5gGame(item.getWpaPreSharedKey());
        mWifiModel.setBeaconType5g2(item.getBeaconType());
        mWifiModel.setWifiSync5g2(item.isSyncChecked() ? 1 : 0);
        mWifiModel.setWifiSsidEnable5g2(item.isWifiSsidEnable() ? 1 : 0);
        // Only "TKIP+AES" in the mixed field is taken as the 5GHz_2 mode; otherwise the WPA field
        // is used.
        if (MIXED_ENCRYPTION_MODE.equals(item.getMixedEncryptionModes())) {
            mWifiModel.setWifiEnMode5g2(item.getMixedEncryptionModes());
        } else {
            mWifiModel.setWifiEnMode5g2(item.getWpaEncryptionMode());
        }
    }

    private void configWlanMode5g2thWifi(WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem, Map<String, Object> map5gGame) {
        // configWlan always passes a map, so this guard only matters for other callers.
        if (map5gGame == null) {
            return;
        }
        wlanItem.setFrequencyBand(WIFI_FREQUENCY_5G_GAME);
        // An empty map means the backup had no 5GHz_2 band, so values are derived from the
        // dual-band settings instead.
        if (map5gGame.isEmpty()) {
            // 备份中没有5GHz_2配置，根据双频配置赋值
            LogUtil.info(TAG, "configWlanMode5g2thWifi enter");
            reconfig5g2thFromDoubleFrequency(wlanItem);
            return;
        }
        Object tempSsid5gGame = map5gGame.get(BACKUP_WIFI_SSID);
        if (tempSsid5gGame instanceof String) {
            String ssid5gGame = (String) tempSsid5gGame;
            wlanItem.setWifiSsid(ssid5gGame);
            mWifiModel.setSsid5gGame(ssid5gGame);
        }

        wlanItem.setWpaPreSharedKey(ObjectConvertUtils.convertToString(map5gGame.get(BACKUP_WIFI_SHARED)));
        mWifiModel.setPwd5gGame(wlanItem.getWpaPreSharedKey());

        Object tempBeaconType5gGame = map5gGame.get(BACKUP_WIFI_BEACON_TYPE);
        if (tempBeaconType5gGame instanceof String) {
            wlanItem.setBeaconType((String) tempBeaconType5gGame);
        }
        mWifiModel.setBeaconType5g2(wlanItem.getBeaconType());
        // The band-level rename runs after the backup SSID is set and before encryption, so it can
        // replace the SSID but not the key.
        reconfig5g2thWifiFromThreeFrequency(mWifiModel, wlanItem);
        if (map5gGame.get(BACKUP_ENC_MODE) instanceof String) {
            String pwdMode5gGame = (String) map5gGame.get(BACKUP_ENC_MODE);
            mWifiModel.setWifiEnMode5g2(pwdMode5gGame);
            if (MIXED_ENCRYPTION_MODE.equals(pwdMode5gGame)) {
                wlanItem.setMixedEncryptionModes(pwdMode5gGame);
            } else {
                wlanItem.setWpaEncryptionMode(pwdMode5gGame);
            }
        } else {
            adapterWifiEncrypt(wlanItem, wlanItem.getBeaconType(), WIFI_FREQUENCY_5G_GAME);
        }
    }

    /**
     * Fills the 5GHz item like the 2.4GHz one, except the beacon type is always overwritten with
     * the converted backup value, even when the key is absent.
     */
    private void configWlanMode5gWifi(WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem, Map<String, Object> map5g) {
        wlanItem.setFrequencyBand(WIFI_FREQUENCY_5G);

        Object tempSsid5g = map5g.get(BACKUP_WIFI_SSID);
        if (tempSsid5g instanceof String) {
            String ssid5g = (String) tempSsid5g;
            wlanItem.setWifiSsid(ssid5g);
            mWifiModel.setSsid5G(ssid5g);
        }
        wlanItem.setWpaPreSharedKey(ObjectConvertUtils.convertToString(map5g.get(BACKUP_WIFI_SHARED)));
        mWifiModel.setPwd5G(wlanItem.getWpaPreSharedKey());
        wlanItem.setBeaconType(ObjectConvertUtils.convertToString(map5g.get(BACKUP_WIFI_BEACON_TYPE)));
        mWifiModel.setBeaconType5g(wlanItem.getBeaconType());
        if (map5g.get(BACKUP_WIFI_SYNC) instanceof Integer) {
            int wifiSync5g = ((int) map5g.get(BACKUP_WIFI_SYNC));
            mWifiModel.setWifiSync5g(wifiSync5g);
            wlanItem.setSyncChecked(wifiSync5g == BACKUP_WIFI_SYNCED_VALUE);
        }
        if (map5g.get(BACKUP_WIFI_ENABLE) instanceof Integer) {
            int wifiEn5g = ((int) map5g.get(BACKUP_WIFI_ENABLE));
            mWifiModel.setWifiSsidEnable5g(wifiEn5g);
            wlanItem.setWifiSsidEnable(wifiEn5g == BACKUP_WIFI_ENABLE_VALUE);
        }
        if (map5g.get(BACKUP_ENC_MODE) instanceof String) {
            String pwdMode5g = (String) map5g.get(BACKUP_ENC_MODE);
            mWifiModel.setWifiEnMode5g(pwdMode5g);
            if (MIXED_ENCRYPTION_MODE.equals(pwdMode5g)) {
                wlanItem.setMixedEncryptionModes(pwdMode5g);
            } else {
                wlanItem.setWpaEncryptionMode(pwdMode5g);
            }
        } else {
            adapterWifiEncrypt(wlanItem, wlanItem.getBeaconType(), WIFI_FREQUENCY_5G);
        }
    }

    /**
     * With dual-band merging the 5GHz_2 item copies 2.4GHz security; without it, a tri-band router
     * lacking game support copies 5GHz security with the backup 5GHz SSID plus "_2", a game router
     * copies 2.4GHz security with "_Game", and other routers keep the item's own values.
     */
    private void config5gOrGameForBackupDoubleFrequency(WifiBackUpModel wifiModel, WifiGuideBasicIoEntityModel.WifiGuideBasicItem item) {
        if (wifiModel.getCanConfigDbho()) {
            // 支持单用户双频融合
            config5gGameForBackupDoubleFrequency(item, wifiModel);
        } else { // 不支持单用户双频融合
            if (mIsSupportTriBand && !mIsSupport5GhzGameWifi) { // 新路由器支持三频公共接口，使用5G配置
                item.setWifiSsid(getFinalSsid(mTemp5gSsid, WLAN_FREQUENCY_5G_2));
                item.setWpaPreSharedKey(wifiModel.getPwd5G());
                item.setBeaconType(wifiModel.getBeaconType5g());
                item.setSyncChecked(wifiModel.getWifiSync5g() == BACKUP_WIFI_SYNCED_VALUE);
                item.setWifiSsidEnable(wifiModel.getWifiSsidEnable5g() == BACKUP_WIFI_ENABLE_VALUE);

                if (MIXED_ENCRYPTION_MODE.equals(wifiModel.getWifiEnMode5g())) {
                    item.setMixedEncryptionModes(wifiModel.getWifiEnMode5g());
                } else {
                    item.setWpaEncryptionMode(wifiModel.getWifiEnMode5g());
                }
            } else if (mIsSupport5GhzGameWifi) { // 新路由器支持游戏频段，使用2.4G配置
                item.setWifiSsid(getFinalSsid(wifiModel.getSsid(), "_Game"));
                item.setWpaPreSharedKey(wifiModel.getPwd());
                item.setBeaconType(wifiModel.getBeaconType2g());
                item.setSyncChecked(wifiModel.getWifiSync2g() == BACKUP_WIFI_SYNCED_VALUE);
                item.setWifiSsidEnable(wifiModel.getWifiSsidEnable2g() == BACKUP_WIFI_ENABLE_VALUE);

                if (MIXED_ENCRYPTION_MODE.equals(wifiModel.getWifiEnMode2g())) {
                    item.setMixedEncryptionModes(wifiModel.getWifiEnMode2g());
                } else {
                    item.setWpaEncryptionMode(wifiModel.getWifiEnMode2g());
                }
            } else {
                LogUtil.info(TAG, "close DoubleFrequency no config 5gOrGameWifi frequency");
            }
        }
    }

    private void config5gGameForBackupDoubleFrequency(WifiGuideBasicIoEntityModel.WifiGuideBasicItem item, WifiBackUpModel wifiModel) {
        // The SSID gets "_Game" on a game router, the plain 2.4GHz SSID on a tri-band router, and
        // otherwise stays, while the security fields below always come from 2.4GHz.
        if (mIsSupport5GhzGameWifi) {
            item.setWifiSsid(getFinalSsid(wifiModel.getSsid(), "_Game"));
        } else if (mIsSupportTriBand) {
            item.setWifiSsid(wifiModel.getSsid());
        } else {
            LogUtil.info(TAG, "open DoubleFrequency but not match config 5gOrGameWifi frequency");
        }
        item.setBeaconType(wifiModel.getBeaconType2g());
        item.setWpaPreSharedKey(wifiModel.getPwd());
        item.setSyncChecked(wifiModel.getWifiSync2g() == BACKUP_WIFI_SYNCED_VALUE);
        item.setWifiSsidEnable(wifiModel.getWifiSsidEnable2g() == BACKUP_WIFI_ENABLE_VALUE);

        if (MIXED_ENCRYPTION_MODE.equals(wifiModel.getWifiEnMode2g())) {
            item.setMixedEncryptionModes(wifiModel.getWifiEnMode2g());
        } else {
            item.setWpaEncryptionMode(wifiModel.getWifiEnMode2g());
        }
    }

    /**
     * After each item's auth is adjusted, the model takes the item's beacon type and its
     * mixed-mode value as the band's encryption mode.
     */
    private void reconfigAuthForNoneAuthType() {
        if (mWifiGuideBasicModel.getWifiGuideBasicList() == null
                || mWifiGuideBasicModel.getWifiGuideBasicList().isEmpty()) {
            return;
        }
        List<WifiGuideBasicIoEntityModel.WifiGuideBasicItem> list = mWifiGuideBasicModel.getWifiGuideBasicList();
        for (WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem : list) {
            if (wlanItem == null) {
                continue;
            }
            if (TextUtils.equals(WIFI_FREQUENCY_5G, wlanItem.getFrequencyBand())) {
                configWifiAuthType(wlanItem);
                mWifiModel.setBeaconType5g(wlanItem.getBeaconType());
                mWifiModel.setWifiEnMode5g(wlanItem.getMixedEncryptionModes());
            } else if (TextUtils.equals(WIFI_FREQUENCY_2G, wlanItem.getFrequencyBand())) {
                configWifiAuthType(wlanItem);
                mWifiModel.setBeaconType2g(wlanItem.getBeaconType());
                mWifiModel.setWifiEnMode2g(wlanItem.getMixedEncryptionModes());
            } else if (TextUtils.equals(WIFI_FREQUENCY_5G_GAME, wlanItem.getFrequencyBand())) {
                configWifiAuthType(wlanItem);
                mWifiModel.setBeaconType5g2(wlanItem.getBeaconType());
                mWifiModel.setWifiEnMode5g2(wlanItem.getMixedEncryptionModes());
            } else {
                LogUtil.info(TAG, "reconfigAuthForNoneAuthType not match wifi frequent");
            }
        }
    }

    private void configWifiAuthType(WifiGuideBasicIoEntityModel.WifiGuideBasicItem wlanItem) {
        if (!TextUtils.isEmpty(wlanItem.getBeaconType())) {
            // "None" or "Basic" in any case, with a non-empty key, becomes "11i" with "TKIP+AES";
            // an empty key leaves an open network open.
            if (BEACON_TYPE_NONE.toLowerCase(Locale.ROOT).equals(wlanItem.getBeaconType().toLowerCase(Locale.ROOT))
                    || BEACON_TYPE_BASIC.toLowerCase(Locale.ROOT).equals(wlanItem.getBeaconType().toLowerCase(Locale.ROOT))) {
                if (!TextUtils.isEmpty(wlanItem.getWpaPreSharedKey())) {
                    wlanItem.setBeaconType(BEACON_TYPE_11I);
                    wlanItem.setMixedEncryptionModes(MIXED_ENCRYPTION_MODE);
                }
            }
        }

        // On a new router without Wi-Fi 6, "WPA3" or "11iandWPA3" with a key is lowered the same
        // way; for example "WPA3" with a key gives "11i" and "TKIP+AES".
        if (!mIsSupportWifi6) {
            LogUtil.info(TAG, " new Router is not support wifi6, old router beaconType = ", wlanItem.getBeaconType(),
                    " old router password is null", TextUtils.isEmpty(wlanItem.getWpaPreSharedKey()) ? "yes" : "no");
            if (!TextUtils.isEmpty(wlanItem.getBeaconType())) {
                if (BEACON_TYPE_WPA3.toLowerCase(Locale.ROOT).equals(wlanItem.getBeaconType().toLowerCase(Locale.ROOT))
                        || BEACON_TYPE_11I_AND_WPA3.toLowerCase(Locale.ROOT).equals(wlanItem.getBeaconType().toLowerCase(Locale.ROOT))) {
                    if (!TextUtils.isEmpty(wlanItem.getWpaPreSharedKey())) {
                        wlanItem.setBeaconType(BEACON_TYPE_11I);
                        wlanItem.setMixedEncryptionModes(MIXED_ENCRYPTION_MODE);
                    }
                }
            }
        }
    }

    /**
     * Joins prefix and suffix within 29 characters by cutting the prefix: a 27-character prefix
     * plus "_Game" is 32, so 24 characters are kept and the result is 29. An empty prefix returns
     * the suffix alone.
     */
    private String getFinalSsid(String prefixWifiSsid, String ssidSuffix) {
        if (TextUtils.isEmpty(prefixWifiSsid)) {
            return ssidSuffix;
        }

        String finalSsid;
        int ssidSuffixLength = ssidSuffix.length();
        int maxSsidLength = 29;
        if (prefixWifiSsid.length() + ssidSuffixLength > maxSsidLength) {
            finalSsid = prefixWifiSsid.substring(0, maxSsidLength - ssidSuffixLength) + ssidSuffix;
        } else {
            finalSsid = prefixWifiSsid + ssidSuffix;
        }

        return finalSsid;
    }

    /**
     * Builds the Wi-Fi 5 SSID from the given name using the guide model's compatibility value and
     * the Chinese SSID flag.
     */
    public String extendWifi5Ssid(String wifiName) {
        return CommonExtendUtil.getWifi5SsidName(wifiName, mWifiGuideBasicModel.getWifiCompat(), mIsSupportChinaSsid);
    }

    /**
     * 恢复完成后跳转到完成界面，主界面封装数据
     */
    public void goCompleteActivity() {
        // Runs first, so in the remote case the activity is already told to finish when the
        // completion screen is started below.
        finishOrReconnectWifiSet();
        setForGuideTestInfo(mWifiGuideBasicModel);
        LogUtil.info(TAG, "router backup onFinish");
        Bundle bundle = new Bundle();
        bundle.putInt("key_result", CONFIG_SUCCESS);
        bundle.putBoolean("is_from_backup", true);
        bundle.putBoolean("is_from_backup_support_5g_wifi", mIsSupport5GhzWifi);
        // Guards against a call made before initConfigBackup, which would otherwise leave the
        // model null.
        if (mWifiModel == null) {
            mWifiModel = new WifiBackUpModel();
        }
        // wifi5Compat开关开启，需要拼接wifi5 ssid字段值
        mWifiModel.setCanWifi5Mode("true".equalsIgnoreCase(mWifiModel.getWifi5CompatValue()));
        mWifiModel.setSsidWifi5(extendWifi5Ssid(mWifiModel.getSsid()));
        mWifiModel.setSsid5gWifi5(extendWifi5Ssid(mWifiModel.getSsid5G()));
        bundle.putSerializable("is_from_backup_wifi_model", mWifiModel);
        bundle.putSerializable("is_from_backup_secure_model", mSecureModel);
        bundle.putSerializable("wifi_go_to_wifi_mode_device_info", mRouterInfo);
        bundle.putBoolean("isBackupSsidEnable", true);
        bundle.putBoolean("isBackupGuestWifi", mIsGuestWifi);
        bundle.putString("wifi_go_to_wifi_mode_ssid", mWifiModel.getSsid());
        bundle.putString("wifi_go_to_wifi_mode_ssidpass", mWifiModel.getPwd());
        // The large models travel through DataHolder under fixed keys instead of the Bundle.
        DataHolder.getInstance().setData("wifiGuideBasicModel", mWifiGuideBasicModel);
        DataHolder.getInstance().setData("wifiModeModel", mWifiModeModel);
        Intent intentComplete = new Intent();
        intentComplete.putExtra("key_bundle", bundle);
        intentComplete.setClassName(mBackupActivity.getPackageName(),
                DiagnoseHiLinkSuitCompletedActivity.class.getName());
        intentComplete.putExtra("only_show_tips", true);
        mBackupActivity.startActivity(intentComplete);
        mBackupActivity.dismissLoadingDialog();
    }

    private void setForGuideTestInfo(WifiGuideBasicIoEntityModel wifiGuideBasicIoEntityModel) {
        LogUtil.info(TAG, "set for guide wifi info");
        LoginRequestEntityModel loginRequestEntityModel = new LoginRequestEntityModel();
        loginRequestEntityModel.setPassword(wifiGuideBasicIoEntityModel.getUpassword());
        loginRequestEntityModel.setName(SecretKeyUtils.getDefaultAccountInfo());
    }

    /**
     * 处理上网配置界面返回的结果
     */
    public void handleNetworkConfigResult(WanBackUpModel wanModel) {
        // Mirrors the result of the WAN edit screen into the status model; PPPoE credentials go to
        // mWanModel, and the WAN state is taken from the returned model's state.
        if (mResponseStatusMode == null || wanModel == null) {
            LogUtil.error(TAG, "responseStatusMode is null");
            return;
        }
        if (TextUtils.equals(wanModel.getType(), WAN_CONNECT_TYPE_PPPOE)) {
            // PPPOE方式联网，回填账号和密码
            mWanModel.setAccountValue(wanModel.getAccountValue());
            mWanModel.setAccountPwdValue(wanModel.getAccountPwdValue());
        } else if (TextUtils.equals(wanModel.getType(), WAN_CONNECT_TYPE_IP)) {
            // 动态IP方式联网，回填wan口ip
            String tempWanIp = getWanIp();
            mResponseStatusMode.setWanIp(tempWanIp);
        } else if (TextUtils.equals(wanModel.getType(), WAN_CONNECT_TYPE_STATIC)) {
            String wanIp = wanModel.getStringIp();
            mResponseStatusMode.setWanIp(wanIp);
        } else {
            LogUtil.debug(TAG, "handleNetworkConfigResult enter else");
        }
        mResponseStatusMode.setSearchStatus(wanModel.getSearchingStatus());
        mResponseStatusMode.setWanResult(wanModel.getWanResult());
        mResponseStatusMode.setAccessStatus(wanModel.getAccessStatus());
        mResponseStatusMode.setWanType(wanModel.getType());
        mResponseStatusMode.setErrReason(wanModel.getErrReason());
        mResponseStatusMode.setWanState(wanModel.getStateStatue());
    }

    /**
     * 判断是否停止轮询恢复状态
     */
    public boolean isStopLoopState() {
        // A null status returns false, which keeps polling going.
        if (mResponseStatusMode == null) { // 执行失败
            LogUtil.error(TAG, "isStopLoopState, responseStatusMode is null");
            return false;
        }

        boolean isUserFinish = false;
        boolean isWanFinish = false;
        boolean isSecureFinish = false;
        boolean isWifiFinish = false;
        String userState = mResponseStatusMode.getUserState();
        // Each part counts as done when its state contains "finish" or "error"; for example user
        // "finish" with WAN "inprogress" gives false.
        if (!TextUtils.isEmpty(userState) && (userState.contains(STATE_FINISH)
                || userState.contains(STATE_ERROR))) {
            isUserFinish = true;
        }
        String wanState = mResponseStatusMode.getWanState();
        if (!TextUtils.isEmpty(wanState) && (wanState.contains(STATE_FINISH)
                || wanState.contains(STATE_ERROR))) {
            isWanFinish = true;
        }
        String wifiState = mResponseStatusMode.getWifiState();
        if (!TextUtils.isEmpty(wifiState) && (wifiState.contains(STATE_FINISH)
                || wifiState.contains(STATE_ERROR))) {
            isWifiFinish = true;
        }
        String secureState = mResponseStatusMode.getSecureState();
        if (!TextUtils.isEmpty(secureState) && (secureState.contains(STATE_FINISH)
                || secureState.contains(STATE_ERROR))) {
            isSecureFinish = true;
        }
        // All four parts must be done and the wlan merge must have succeeded before polling stops.
        return isUserFinish && isWanFinish && isSecureFinish && isWifiFinish && mIsGetWlanInfoSuccess;
    }

    /**
     * 判断用户密码是否有效
     */
    public boolean isUserPwdValid() {
        // Invalid when empty or equal to the default account info string.
        String userPwd = mWifiGuideBasicModel.getUpassword();
        if (TextUtils.isEmpty(userPwd)) {
            return false;
        } else {
            if (TextUtils.equals(userPwd, SecretKeyUtils.getDefaultAccountInfo())) {
                LogUtil.info(TAG, "user set default");
                return false;
            }
            return true;
        }
    }

    /**
     * 初始化主界面在回退配置过程中修改的数据
     */
    public void initConfigBackup() {
        // Each call builds fresh models marked "nostart", dropping earlier edits; the WAN type
        // comes from mInitCfgModel, so initBackupCfgData has to run first.
        mWanModel = new WanBackUpModel();
        mWanModel.setBackUpType("wan_backup");
        mWanModel.setStateStatue(STATE_NOT_START);
        mWanModel.setType(mInitCfgModel.getType());
        mWifiModel = new WifiBackUpModel();
        mWifiModel.setBackUpType("wifi_backup");
        mWifiModel.setStateStatue(STATE_NOT_START);
        mSecureModel = new SecureBackUpModel();
        mSecureModel.setBackUpType("secure_backup");
        mSecureModel.setStateStatue(STATE_NOT_START);
        mMoreSettingModel = new BackupMoreSettingModel();
        mMoreSettingModel.setBackUpType("ipv6_backup");
        mMoreSettingModel.setStateStatue(STATE_NOT_START);

        configIpv6Info();

        mBackUpLists = new ArrayList<>(10);
        mBackUpLists.add(mWanModel);
        mBackUpLists.add(mWifiModel);
        mBackUpLists.add(mSecureModel);
        mBackUpLists.add(mMoreSettingModel);
    }

    /**
     * The signal mode shown in more settings is taken from the backup's 2.4GHz power mode.
     */
    private void configIpv6Info() {
        mMoreSettingModel.setIpv6Enable(mInitCfgModel.getIpv6Enable());
        CommonDataItem signalDbItem = new CommonDataItem();
        signalDbItem.setWifiMode(mInitCfgModel.getPowerMode2G());
        mMoreSettingModel.setSignalModel(signalDbItem);
        LogUtil.info(TAG, "configIpv6Info ipv6 = ", mInitCfgModel.getIpv6Enable(), "--getPowerMode2G = ", mInitCfgModel.getPowerMode2G());
    }

    /**
     * 从数据表单中取出恢复配置的初始化恢复配置数据，包括wan和wifi信息
     */
    public void initBackupCfgData() {
        LogUtil.debug(TAG, "initBackupCfgData Begin");
        // A null parse is logged and the method goes on, so mCloudBackupInfo may stay null while
        // the NFD-based steps below still fill mInitCfgModel.
        mCloudBackupInfo = FastJsonUtils.parseObject(mInitTable.getCfg(), CloudBackupInfo.class);
        if (mCloudBackupInfo == null) {
            LogUtil.warn(TAG, "cloudBackupInfo is null, you need check the reason!");
        }
        // A new model each call, so values from an earlier table do not carry over.
        mInitCfgModel = new RouterCfgModel();
        RouterCfgBuilder builder = new RouterCfgBuilder();
        Map<String, Object> nfdMap = JsonParser.fromJsonObject(mInitTable.getCfg(), "NFD");
        builder.configWan(nfdMap, mInitCfgModel);
        builder.configWifiFilter(nfdMap, mInitCfgModel);
        builder.configWifiConfig(nfdMap, mInitCfgModel);
        builder.configUserConfig(nfdMap, mInitCfgModel);
        builder.configIpv6(nfdMap, mInitCfgModel);
    }

    /**
     * 从备份配置中读取双频融合开关
     */
    public void initWifiFrequency() {
        // Reads WifiConfig from the top-level map of the backup JSON, unlike configWlanMode, and
        // sets only the dual-band merge and combine flags.
        Object cigWifiConfig = JsonParser.fromJsonObject(mInitTable.getCfg()).get(BACKUP_WIFI_CONFIG);
        if (cigWifiConfig instanceof Map) {
            try {
                setDbhoEnable(((Map<String, Object>) cigWifiConfig).get(BACKUP_DBHO_ENABLE));
                mWifiGuideBasicModel.setSupportWifiCombine(true);
            } catch (ClassCastException e) {
                LogUtil.warn(TAG, "initWifiFrequency Exception");
            }
        }
    }

    /**
     * 设置wan口配置状态
     */
    public void setWanDetectFinish() {
        // Moves an "error" WAN state back to "inprogress" while the search has not finished; for
        // example search "Searching" with state "error" gives "inprogress", and search "Finished"
        // leaves it unchanged. Null status, search status or WAN state changes nothing.
        if (mResponseStatusMode != null && mResponseStatusMode.getSearchStatus() != null)  {
            if (mResponseStatusMode.getWanState() == null) {
                return;
            }

            if (SEARCH_FINISHED.equalsIgnoreCase(mResponseStatusMode.getSearchStatus())
                    || !STATE_ERROR.equalsIgnoreCase(mResponseStatusMode.getWanState())) {
                return;
            }
            mResponseStatusMode.setWanState(STATE_IN_PROGRESS);
        }
    }

    /**
     * 从wan口探测界面重新初始化WanBackUpModel
     */
    public void setWanModelData(String wanConnectType) {
        // Empty type or null status returns without touching mWanModel or notifying the activity.
        if (TextUtils.isEmpty(wanConnectType)) {
            return;
        }

        if (mResponseStatusMode == null) {
            LogUtil.error(TAG, "setWanModelData, responseStatusMode is null");
            return;
        }

        if (WAN_CONNECT_TYPE_STATIC.equalsIgnoreCase(wanConnectType)) {
            String wanIp;
            // Static addressing prefers the detected IP and falls back to the backup IP when that
            // is empty.
            if (TextUtils.isEmpty(mResponseStatusMode.getWanIp())) {
                wanIp = mInitCfgModel.getIpAddr();
            } else {
                wanIp = mResponseStatusMode.getWanIp();
            }
            mWanModel.setStringIp(wanIp);
        } else if (WAN_CONNECT_TYPE_IP.equalsIgnoreCase(wanConnectType)) {
            String tempWanIp = getWanIp();
            mWanModel.setStringIp(tempWanIp);
        } else {
            LogUtil.warn(TAG, "wan state is not match");
        }
        mWanModel.setAccessStatus(mResponseStatusMode.getAccessStatus());
        mWanModel.setWanResult(mResponseStatusMode.getWanResult());
        mWanModel.setDetailErr(mResponseStatusMode.getDetailError());
        mWanModel.setErrReason(mResponseStatusMode.getErrReason());
        mWanModel.setSearchingStatus(mResponseStatusMode.getSearchStatus());
        // Other types, PPPoE included, keep mWanModel's IP but still get the status fields copied
        // before the activity is told.
        mBackupActivity.handleWanTypeInfo();
    }

    /**
     * 更新登录密码
     */
    public void updateLoginForActivityResult(SecureBackUpModel secureModel) {
        if (secureModel == null) {
            return;
        }
        // Only the login password is taken from the result; the activity refreshes before the
        // guide model is updated.
        mSecureModel.setLoginPwd(secureModel.getLoginPwd());
        mBackupActivity.loopBackUpState();
        configPwdReturn();
    }

    /**
     * 将登录密码同步到wifi guide model
     */
    public void configPwdReturn() {
        // Copies the secure model's password into the guide model, which isUserPwdValid and the
        // completion screen read.
        String loginPwd = mSecureModel.getLoginPwd();
        mWifiGuideBasicModel.setUpassword(loginPwd);
    }

    /**
     * 更新更多设置中的ipv6和信号模式
     */
    public void configIpv6Return(BackupMoreSettingModel moreModel) {
        BackupMoreSettingModel tempModel = moreModel;
        // Nothing changes when the result is null or more settings has no signal model.
        if (tempModel == null || mMoreSettingModel.getSignalModel() == null) {
            return;
        }
        mMoreSettingModel.setIpv6Enable(tempModel.getIpv6Enable());

        if (tempModel.getSignalModel() != null) {
            mMoreSettingModel.getSignalModel().setWifiMode(tempModel.getSignalModel().getWifiMode());
            // The chosen signal mode is written both to more settings and to the guide model's
            // power mode.
            mWifiGuideBasicModel.setPowerMode(tempModel.getSignalModel().getWifiMode());
        }
    }

    /**
     * 从intent中读取恢复配置表
     */
    public void setInitTable(Intent intent) {
        if (intent == null) {
            return;
        }
        // The extra is read through SafeIntent; the table is replaced only when it is a
        // RouterCfgTable, otherwise the current one stays.
        SafeIntent safeIntent = new SafeIntent(intent);
        Serializable tableTemp = safeIntent.getSerializableExtra("restore_cfg_table");
        if (tableTemp instanceof RouterCfgTable) {
            RouterCfgTable routerCfgTable = (RouterCfgTable) tableTemp;
            mInitTable = routerCfgTable;
        }
    }

    /**
     * 设置最新状态
     */
    public void setResponseStatusMode(RouterCfgStatusModel statusMode) {
        // Accepts null, after which the status-reading methods log and return early.
        mResponseStatusMode = statusMode;
    }
}
