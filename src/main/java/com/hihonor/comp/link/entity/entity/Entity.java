package com.hihonor.comp.link.entity.entity;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.RsaEncryptor;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.api.json.JsonDeviceFeatureApi;
import com.hihonor.comp.link.entity.entity.api.xml.XmlWlanApi;
import com.hihonor.comp.link.entity.entity.builder.json.app.PrivacyPolicyBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.device.RestoreStateBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.global.BaseAjaxEntityBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.global.GlobalModuleSwitchBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.HiLinkAutoUpgradeBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.HiLinkCapScoreBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.HiLinkHeartBeatBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgBssidBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgStatusBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.net.AutoSearchConnectBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.net.DefaultWanInfoBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.net.DetectWanStatusBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.net.GetWanLearnConfigBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.net.GuideWifiTestStatusBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.net.Ipv6SettingBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.net.LoopMacInfoBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.net.SetWanLearnConfigBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.sntp.SntpInfoBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.FinishGuideBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserLoginNonceBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserLoginProofBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserLogoutBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserManagerLoginBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserPasswordBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.GuestNetworkConfigBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.SensitiveInfoSettingsBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WiFiBasicConfigBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WifiGuideBasicBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WlanHostInfoBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WlanModeBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WlanModeCapBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WlanRadioBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WlanRepeaterDailBuilder;
import com.hihonor.comp.link.entity.entity.model.AutoSearchConnectEntityModel;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.EncPubKeyEntityModel;
import com.hihonor.comp.link.entity.entity.model.FinishGuideEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.HiLinkHeartBeatModel;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.LogoutEntityModel;
import com.hihonor.comp.link.entity.entity.model.RestoreStateIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgBssidModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgStatusModel;
import com.hihonor.comp.link.entity.entity.model.SensitiveInfoRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.SntpEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserAuthLoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserChallengeLoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserPasswordEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiGuideBasicIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanRadioIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanRepeaterDailIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonScramInfoUtil;
import com.hihonor.comp.link.entity.utils.CommonUtil;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public class Entity {

    private static final String TAG = "Entity";
    private static final String WIFI_2G = "2gwifi";
    private static final Object LOCK = new Object();
    private static final int PLUGIN_ELEMENT_COUNT = 4;
    private static final int THE_ARRAY_INDEX = 0;
    private static final int THE_FIRST_INDEX = 1;
    private static final int THE_SECOND_INDEX = 2;
    private static final int THE_THIRD_INDEX = 3;

    // Multiplex interface
    private static DispatcherInterface dispatcherInterface;
    /**
     * Volatile so that the double-checked creation in getIentity publishes a fully built instance
     * to threads that skip the lock.
     */
    private static volatile Entity entity;
    /**
     * Holds the builder of the most recent request. Every public request method overwrites it
     * before sending, so its value belongs to whichever request started last.
     */
    private BaseBuilder request = null;

    private Entity() {
    }

    /**
     * hi link get function
     *
     * @param baseEntityApi BaseEntityApi
     * @param <T>           This is the object that inherits the BaseEntityModel
     */
    public static <T extends BaseEntityModel> void hiLinkGet(EntityApi baseEntityApi) {
        // The same object is passed as both request and callback, so an EntityApi must be a
        // BaseBuilder and an EntityResponseCallback at once, and it receives the response to its
        // own request.
        getIentity().hiLinkGet(baseEntityApi, baseEntityApi);
    }

    /**
     * Connect entity center singleton
     *
     * @return Entity
     */
    public static Entity getIentity() {
        // Double-checked locking: the outer test avoids taking the lock once the instance exists,
        // and the inner test stops two threads that both saw null from each creating one.
        if (entity == null) {
            synchronized (LOCK) {
                if (entity == null) {
                    entity = new Entity();
                }
            }
        }
        return entity;
    }

    /**
     * Get device type
     *
     * @return EquipmentType
     */
    public static EquipmentType getDeviceType() {
        // Delegates to DeviceParameterProvider on every call; nothing is cached here.
        return DeviceParameterProvider.getInstance().getDeviceType();
    }

    /**
     * init
     *
     * @param dispatcherInterface A interface to scheduler server
     */
    public static void init(DispatcherInterface dispatcherInterface) {
        // Until this is called with a non-null dispatcher, every request is answered at once, on
        // the calling thread, with the builder's response for an empty body instead of reaching a
        // device. XmlWlanApi is given the same dispatcher, so both request paths use one
        // scheduler.
        Entity.dispatcherInterface = dispatcherInterface;
        XmlWlanApi.setDeviceManagerInterface(dispatcherInterface);
    }

    /**
     * Get device info
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getDeviceInfo(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new DeviceInfoBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * Get device info
     *
     * @param callback   A callback that will notify interface return this query data
     * @param deviceId   device id
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getDeviceInfo(EntityResponseCallback callback, String deviceId) {
        if (callback == null) {
            return;
        }
        request = new DeviceInfoBuilder();
        // The device id is handed to the builder unchanged, so null is passed on as null.
        request.setDeviceId(deviceId);
        hiLinkGet(request, callback);
    }

    /**
     * Get device info
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getCheckDeviceInfo(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        // Unlike getDeviceInfo, this forces the LOCAL adapter and the home-device flag.
        request = new DeviceInfoBuilder();
        request.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        request.setIsHomeDevice(true);
        hiLinkGet(request, callback);
    }

    /**
     * ccore server management.
     * get callback
     *
     * @param builder  BaseBuilder
     * @param callback A interface that will notify interface return data in the first
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void hiLinkGet(BaseBuilder builder, EntityResponseCallback callback) {
        // With a null callback nothing is sent and nothing is reported, so the caller never hears
        // back.
        if (callback == null) {
            return;
        }
        // A null builder is still answered, with a null model, so callbacks passed here must
        // accept null.
        if (builder == null) {
            callback.onResponse(null);
            return;
        }
        if (dispatcherInterface != null) {
            dispatcherInterface.hiLinkGet(builder, callback);
        } else {
            callback.onResponse(builder.makeResponseEntity(""));
        }
    }

    /**
     * hiLink post function.
     * only connect server
     *
     * @param builder  BaseBuilder is a base builder
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void hiLinkPost(BaseBuilder builder, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        if (builder == null) {
            callback.onResponse(null);
            return;
        }
        if (dispatcherInterface != null) {
            dispatcherInterface.hiLinkPost(builder, callback);
        } else {
            callback.onResponse(builder.makeResponseEntity(""));
        }
    }

    // ===========================wlan begin===========================

    /**
     * get wlan basic setting
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getWlanBasicWithoutCipher(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        // A plain get with no scram check, unlike getWlanBasicSettings.
        request = new WiFiBasicConfigBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * get wlan basic setting
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getWlanBasicSettings(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        // The device-info cache entry may be absent. In that case getWlanSettingInfo falls back to
        // the bound device's info.
        BaseEntityModel deviceInfoEntityModel = MCCache.getModelData("device-info");
        getWlanSettingInfo(WlanBasicSettingType.BASIC_TYPE, deviceInfoEntityModel, callback);
    }

    // Uses the scram requests when the bound device supports scram login, else a plain get
    private void getWlanSettingInfo(WlanBasicSettingType type, BaseEntityModel entityModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new WiFiBasicConfigBuilder();
        request.setIsHomeDevice(true);
        // Checked before the scram branch because the scram helpers are handed this dispatcher.
        // Without one, the empty-body response is returned at once.
        if (dispatcherInterface == null) {
            LogUtil.debug(TAG, " deviceManagerInterface is null !");
            callback.onResponse(request.makeResponseEntity(""));
            return;
        }

        // When the caller passes no cached device info, the bound device's info is used. If that
        // is not a DeviceInfoEntityModel either, the plain get below is used.
        if (entityModel == null) {
            entityModel = HomeDeviceManager.getInstance().getBindDeviceInfo();
        }
        if (entityModel instanceof DeviceInfoEntityModel) {
            GlobalModuleSwitchIoEntityModel homeCap = ((DeviceInfoEntityModel) entityModel).getHomeCap();
            if (homeCap != null && homeCap.isSupportScramLoginSwitch()) {
                // BASIC_TYPE selects the plain scram read. Any other type, such as
                // WITH_PWD_LEVEL_TYPE, selects the variant with password level. Both read the
                // WIFI_2G band.
                if (type == WlanBasicSettingType.BASIC_TYPE) {
                    CommonScramInfoUtil.getWlanMultiSettingScram(dispatcherInterface, request, callback, WIFI_2G, false);
                } else {
                    CommonScramInfoUtil.getWlanMultiSettingScramWithPwdLevel(dispatcherInterface, request, callback, WIFI_2G, false);
                }
                // From here the scram helper answers the callback. Returning keeps the plain get
                // below from answering a second time.
                return;
            }
        }
        dispatcherInterface.hiLinkGet(request, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                callback.onResponse(baseEntityModel);
            }
        });
    }

    /**
     * set wlan basic setting
     *
     * @param wifiBasicSettingsIoEntityModel wlan basic IO entity
     * @param callback                       A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setWlanBasicSettings(WifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel,
                                     EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new WiFiBasicConfigBuilder(wifiBasicSettingsIoEntityModel);
        hiLinkPost(request, callback);
    }

    /**
     * get wlan guide basic setting
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getWlanGuideBasic(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new WifiGuideBasicBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * set wlan guide basic setting
     *
     * @param nwifiMode      Whether the filter
     * @param forGuestWifi   This flag bit is used to filter out requests for guest WiFi
     * @param wifiGuideBasic Wi-Fi settings are delivered through the guide page
     * @param callback       A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setWlanGuideBasic(boolean nwifiMode, boolean forGuestWifi,
                                  WifiGuideBasicIoEntityModel wifiGuideBasic,
                                  EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        // A local builder is used instead of the shared request field, so the asynchronous key
        // lookup in checkGetRsaPublicKeyPost still posts this builder even after other calls have
        // replaced request.
        WifiGuideBasicBuilder wifiBuilder = new WifiGuideBasicBuilder(wifiGuideBasic);
        // The two backup flags come straight from the arguments and are set before any URI choice,
        // so they apply on every path below.
        wifiBuilder.backupSetEncMode(nwifiMode);
        wifiBuilder.backupGuestWifi(forGuestWifi);
        BaseEntityModel deviceInfoEntityModel = MCCache.getModelData("device-info");
        // If the cache entry is missing or is not device info, the builder's default URI is posted
        // with no scram.
        if (!(deviceInfoEntityModel instanceof DeviceInfoEntityModel)) {
            hiLinkPost(wifiBuilder, callback);
            return;
        }
        GlobalModuleSwitchIoEntityModel homeCap = ((DeviceInfoEntityModel) deviceInfoEntityModel).getHomeCap();
        if (homeCap != null) {
            boolean isSupportWifiMode = homeCap.isSupportGuideSetWifiMode();
            wifiBuilder.setSupportWifiMode(isSupportWifiMode);
            // The notshowpassall query is added only when the device reports support for setting
            // the Wi-Fi mode from the guide. The scram URIs in checkGetRsaPublicKeyPost keep the
            // same choice.
            wifiBuilder.setUri(isSupportWifiMode ? "/api/ntwk/WlanGuideBasic?type=notshowpassall"
                    : "/api/ntwk/WlanGuideBasic");
            // Without scram support the default path is posted
            if (!homeCap.isSupportScramLoginSwitch()) {
                hiLinkPost(wifiBuilder, callback);
                return;
            }
            // Devices with scram login need an RSA public key before the scram URI may be used.
            checkGetRsaPublicKeyPost(isSupportWifiMode, wifiBuilder, callback);
            return;
        }
        // A DeviceInfoEntityModel without home capabilities falls back to the builder's default
        // URI.
        hiLinkPost(wifiBuilder, callback);
    }

    /**
     * Posts the guide Wi-Fi settings. If an RSA public key is known, the scram path is used;
     * otherwise the public key is requested first and, when it can be set, the scram path is used.
     */
    private void checkGetRsaPublicKeyPost(boolean isSupportWifiMode, WifiGuideBasicBuilder wifiBuilder,
                                          EntityResponseCallback callback) {
        // A key stored in CommonUtil by an earlier call is reused, so the key request is only made
        // while no key is stored.
        if (CommonUtil.getRsaPublicKey() != null) {
            wifiBuilder.setUri(isSupportWifiMode ? "/api/ntwk/WlanGuideBasic_scram?type=notshowpassall"
                    : "/api/ntwk/WlanGuideBasic_scram");
            hiLinkPost(wifiBuilder, callback);
            return;
        }
        // The post happens whatever the key request returns. If no key could be set, the URI
        // chosen in setWlanGuideBasic stays, so the settings still go out on the non-scram path.
        JsonDeviceFeatureApi.getEncryptPublicKey(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel enModel) {
                // Switch to the scram path only when the public key from the response could be set
                if (isExistRsaPublicKey(enModel)) {
                    wifiBuilder.setUri(isSupportWifiMode ? "/api/ntwk/WlanGuideBasic_scram?type=notshowpassall"
                            : "/api/ntwk/WlanGuideBasic_scram");
                }
                hiLinkPost(wifiBuilder, callback);
            }
        });
    }

    /**
     * Returns true only when enModel is an EncPubKeyEntityModel with errorCode 0 whose N and E
     * values are both non-empty, and a public key is stored afterwards. A null enModel fails the
     * instanceof test and yields false. On success the key is stored in CommonUtil as a side
     * effect.
     */
    private boolean isExistRsaPublicKey(BaseEntityModel enModel) {
        boolean success = false;
        if (enModel instanceof EncPubKeyEntityModel && enModel.errorCode == 0) {
            EncPubKeyEntityModel pubkeyModel = (EncPubKeyEntityModel) enModel;
            if (!TextUtils.isEmpty(pubkeyModel.getEncPubKeyN()) && !TextUtils.isEmpty(pubkeyModel.getEncPubKeyE())) {
                try {
                    CommonUtil.setRsaPublicKey(RsaEncryptor.getPublicKey(pubkeyModel.getEncPubKeyN(), pubkeyModel.getEncPubKeyE()));
                } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                    LogUtil.error(TAG, "Restful getEncryptPublicKey check getPublicKey.error");
                }
                // Success is read back from CommonUtil rather than assumed, so a key build that
                // threw (logged above) yields false unless a key is already stored.
                success = (CommonUtil.getRsaPublicKey() != null);
            } else {
                LogUtil.info(TAG, "isExistRsaPublicKey, getEncryptPublicKey is empty");
            }
        } else {
            LogUtil.info(TAG, "isExistRsaPublicKey, getEncryptPublicKey failure");
        }
        return success;
    }

    /**
     * set wlan repeater dial
     *
     * @param wlanRepeaterDail wlan repeater dial IO entity
     * @param callback         A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setWlanRepeaterDial(WlanRepeaterDailIoEntityModel wlanRepeaterDail, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }

        request = new WlanRepeaterDailBuilder(wlanRepeaterDail);
        BaseEntityModel deviceInfoEntityModel = MCCache.getModelData("device-info");
        if (deviceInfoEntityModel instanceof DeviceInfoEntityModel) {
            GlobalModuleSwitchIoEntityModel homeCap = ((DeviceInfoEntityModel) deviceInfoEntityModel).getHomeCap();
            // The scram URI for repeater dial needs both the scram switch and
            // CommonUtil.isWifiOffloadForGuide(). Otherwise the builder's own URI is posted.
            if (homeCap != null && homeCap.isSupportScramLoginSwitch() && CommonUtil.isWifiOffloadForGuide()) {
                request.uri = "/api/ntwk/RepeaterDial_scram";
            }
        }
        hiLinkPost(request, callback);
    }

    /**
     * set wlan radio
     *
     * @param WlanRadioIoEntityModel wlan radio IO entity
     * @param callback               A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setWlanRadio(WlanRadioIoEntityModel WlanRadioIoEntityModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new WlanRadioBuilder(WlanRadioIoEntityModel);
        hiLinkPost(request, callback);
    }

    /**
     * get wlan mode capacity
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getWlanModeCap(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new WlanModeCapBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * get wlan mode
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getWlanMode(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new WlanModeBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * get wlan backup Bssid
     *
     * @param currBssid wlan routerCfgBssid module entity
     * @param callback  A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getBackupBssid(RouterCfgBssidModel currBssid, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new RouterCfgBssidBuilder(currBssid);
        hiLinkGet(request, callback);
    }

    /**
     * get wlan restore result
     *
     * @param cfgStatusModel wlan routerCfgStatus module entity
     * @param callback       A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getCfgRestoreResult(RouterCfgStatusModel cfgStatusModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new RouterCfgStatusBuilder(cfgStatusModel);
        hiLinkGet(request, callback);
    }

    /**
     * set sensitive info setings
     *
     * @param sensitiveInfoRequestEntityModel sensitive info settings request module entity
     * @param callback                        A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void postSensitiveInfoSettings(SensitiveInfoRequestEntityModel sensitiveInfoRequestEntityModel,
                                          EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new SensitiveInfoSettingsBuilder(sensitiveInfoRequestEntityModel);
        hiLinkPost(request, callback);
    }

    /**
     * Get guest network settings
     *
     * @param callback A callback that will notify interface return this data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getGuestNetworkConfig(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new GuestNetworkConfigBuilder();
        // Checked before the scram branch because the scram helper is handed this dispatcher.
        if (dispatcherInterface == null) {
            callback.onResponse(request.makeResponseEntity(""));
            return;
        }
        BaseEntityModel deviceInfoEntityModel = MCCache.getModelData("device-info");
        if (deviceInfoEntityModel instanceof DeviceInfoEntityModel) {
            GlobalModuleSwitchIoEntityModel switchModelObj = ((DeviceInfoEntityModel) deviceInfoEntityModel).getHomeCap();
            if (switchModelObj != null && switchModelObj.isSupportScramLoginSwitch()) {
                // From here the scram helper answers the callback, so the plain get below is
                // skipped.
                CommonScramInfoUtil.getGuestWifiSettingScram(dispatcherInterface, request, callback);
                return;
            }
        }

        dispatcherInterface.hiLinkGet(request, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                callback.onResponse(baseEntityModel);
            }
        });
    }

    /**
     * Get guide Wi-Fi test status
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getGuideWifiTestStatus(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new GuideWifiTestStatusBuilder();
        hiLinkGet(request, callback);
    }
    // ===========================wlan end===========================

    // ===========================user begin========================

    /**
     * get router nonce
     *
     * @param userChallengeLoginRequestEntityModel Request Entity generated for the server challenge request
     * @param callback                             A callback that will notify interface return data in the first
     * @param timeout                              set timeout
     * @param deviceId                             device id
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void loginNonce(UserChallengeLoginRequestEntityModel userChallengeLoginRequestEntityModel,
                           EntityResponseCallback callback, int timeout, String deviceId) {
        if (callback == null) {
            return;
        }
        // All login steps use the LOCAL adapter with the home-device flag, the given timeout and
        // the given device id.
        request = new UserLoginNonceBuilder(userChallengeLoginRequestEntityModel);
        request.setTimeout(timeout);
        request.setDeviceId(deviceId);
        request.setIsHomeDevice(true);
        request.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        LogUtil.info(TAG, "loginNonce");
        // Posts straight to the dispatcher rather than through hiLinkPost. The builder is never
        // null here, so the outcome matches hiLinkPost apart from the callback being wrapped.
        if (dispatcherInterface != null) {
            dispatcherInterface.hiLinkPost(request, new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel baseEntityModel) {
                    callback.onResponse(baseEntityModel);
                }
            });
        } else {
            callback.onResponse(request.makeResponseEntity(""));
        }
    }

    /**
     * send proof data to verify
     *
     * @param userAuthLoginRequestEntityModel the request entity to login
     * @param callback                        A callback that will notify interface return data in the first
     * @param timeout                         set timeout
     * @param deviceId                        device id
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void loginProof(UserAuthLoginRequestEntityModel userAuthLoginRequestEntityModel,
                           EntityResponseCallback callback, int timeout, String deviceId) {
        if (callback == null) {
            return;
        }
        request = new UserLoginProofBuilder(userAuthLoginRequestEntityModel);
        request.setDeviceId(deviceId);
        request.setTimeout(timeout);
        request.setIsHomeDevice(true);
        request.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        // Same direct post as loginNonce, with the same empty-body answer when no dispatcher is
        // set.
        if (dispatcherInterface != null) {
            dispatcherInterface.hiLinkPost(request, new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel baseEntityModel) {
                    callback.onResponse(baseEntityModel);
                }
            });
        } else {
            callback.onResponse(request.makeResponseEntity(""));
        }
    }

    /**
     * log in
     *
     * @param loginRequestEntityModel A object that the router enter the data  required to verify the login
     * @param callback                A callback that will notify interface return data in the first
     * @param timeout                 set timeout
     * @param deviceId                device id
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void login(LoginRequestEntityModel loginRequestEntityModel, EntityResponseCallback callback,
                      int timeout, String deviceId) {
        if (callback == null) {
            return;
        }
        request = new UserManagerLoginBuilder(loginRequestEntityModel);
        request.setTimeout(timeout);
        request.setDeviceId(deviceId);
        request.setIsHomeDevice(true);
        request.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        // Unlike loginNonce and loginProof, this goes through hiLinkPost.
        hiLinkPost(request, callback);
    }

    /**
     * Log out of the route
     *
     * @param logoutEntityModel A object that logout the data required to verify the login
     * @param callback          A callback that will notify interface return data in the first
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void logout(LogoutEntityModel logoutEntityModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        LogUtil.info(TAG, "router logout");
        request = new UserLogoutBuilder();
        hiLinkPost(request, callback);
    }

    /**
     * set userpasword function
     *
     * @param userPasswordEntityModel user password module.
     * @param callback                A callback that will notify interface return data in the first
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setUserPassword(UserPasswordEntityModel userPasswordEntityModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new UserPasswordBuilder(userPasswordEntityModel);
        BaseEntityModel deviceInfoEntityObj = MCCache.getModelData("device-info");
        if (deviceInfoEntityObj instanceof DeviceInfoEntityModel) {
            GlobalModuleSwitchIoEntityModel switchModelObj = ((DeviceInfoEntityModel) deviceInfoEntityObj).getHomeCap();
            if (switchModelObj != null && switchModelObj.isSupportScramLoginSwitch()) {
                // Unlike repeater dial, only the scram switch decides the URI here.
                request.uri = "/api/system/useraccount_scram";
            }
        }
        hiLinkPost(request, callback);
    }

    /**
     * Set up route the logon status
     *
     * @param restoreStateIoEntityModel restore state io entity module.
     * @param callback                  A callback that will notify interface return data in the first
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setRestoreState(RestoreStateIoEntityModel restoreStateIoEntityModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new RestoreStateBuilder(restoreStateIoEntityModel);
        hiLinkPost(request, callback);
    }

    /**
     * finish guide.
     *
     * @param finishGuideEntityModel finish data module.
     * @param callback               A callback that will notify interface return data in the first
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setFinishGuide(FinishGuideEntityModel finishGuideEntityModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new FinishGuideBuilder(finishGuideEntityModel);
        hiLinkPost(request, callback);
    }

    // ===========================user end===========================

    // ===========================net begin=========================

    /**
     * This function is to get net wan info.
     *
     * @param callback A object that wan info in the schematic diagram
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getWanLearnConfig(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new GetWanLearnConfigBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * set net wan info.
     *
     * @param callback A object that get wan info
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setWanLearnConfig(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new SetWanLearnConfigBuilder();
        hiLinkPost(request, callback);
    }

    /**
     * Get Detect Wan status
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getDetectWanStatus(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new DetectWanStatusBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * Get helper's default wan information
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getAssistantWanInfo(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new DefaultWanInfoBuilder(true);
        hiLinkGet(request, callback);
    }

    /**
     * Obtain the default wan information
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getDefaultWanInfo(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new DefaultWanInfoBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * Set the default wan information
     *
     * @param defaultWanInfoEntityModel default wan information model
     * @param callback                  A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setDefaultWanInfo(DefaultWanInfoEntityModel defaultWanInfoEntityModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new DefaultWanInfoBuilder(defaultWanInfoEntityModel);
        hiLinkPost(request, callback);
    }

    /**
     * automatically connected to the internet
     *
     * @param autoSearchConnectEntityModel Automatically connect to the network model.
     * @param callback                     A callback that will notify interface return data in the first
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setAutoSearchInternetConnect(AutoSearchConnectEntityModel autoSearchConnectEntityModel,
                                             EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new AutoSearchConnectBuilder(autoSearchConnectEntityModel);
        hiLinkPost(request, callback);
    }

    /**
     * Set the IPv6 switch
     *
     * @param ipv6Eabled The button set that IPv6 receives
     * @param callback   A callback that will notify interface return data in the first
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setIpv6Setting(boolean ipv6Eabled, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new Ipv6SettingBuilder(ipv6Eabled);
        hiLinkPost(request, callback);
    }

    /**
     * Post the MAC clone info
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setMacCloneInfo(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new LoopMacInfoBuilder(null);
        hiLinkPost(request, callback);
    }
    // ===========================net end===========================

    // ===========================hilink begin======================

    /**
     * get capacities score.
     *
     * @param callback A object that hilink cap score
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getHilinkCapScore(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new HiLinkCapScoreBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * set heatbeat data.
     *
     * @param heartBeatModel hiLink heatbeat info object.
     * @param callback       A object that post hilink heat beat
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setClientHeartBeat(HiLinkHeartBeatModel heartBeatModel,
                                   EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new HiLinkHeartBeatBuilder(heartBeatModel);
        hiLinkPost(request, callback);
    }

    /**
     * get router config
     *
     * @param callback A object that get hilink router fig
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getRouterCfg(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }

        request = new RouterCfgBuilder();
        // On a local connection the configuration comes from the scram helper with "backupcfg".
        // Only remote connections send the RouterCfgBuilder.
        if (HomeDeviceManager.isbLocal()) {
            CommonScramInfoUtil.postScramCfgSettings(callback, "backupcfg");
            return;
        }

        LogUtil.debug(TAG, "Get Cfg getRouterCfg is remote");
        if (dispatcherInterface != null) {
            dispatcherInterface.hiLinkGet(request, new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel baseEntityModel) {
                    callback.onResponse(baseEntityModel);
                }
            });
        } else {
            callback.onResponse(request.makeResponseEntity(""));
        }
    }

    /**
     * This function is to get routercfg auto upgrade restore.
     *
     * @param callback A object that auto upgrade restore
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getAutoUpgrade(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new HiLinkAutoUpgradeBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * Set route config
     *
     * @param isGuideConfig  Whether the configuration is set from the guide
     * @param routerCfgModel Routing configuration model
     * @param isPartEncrypt  Whether the configuration is partly encrypted
     * @param callback       A object that routercfg action to eloadble get data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setRouterCfgToRouter(boolean isGuideConfig, RouterCfgModel routerCfgModel, boolean isPartEncrypt,
                                     EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        // A local builder, so the guide and partial-encryption flags belong to this request only
        // and the shared request field is left as it was.
        RouterCfgBuilder routerCfgBuilder = new RouterCfgBuilder(routerCfgModel);
        routerCfgBuilder.setIsGuideConfig(isGuideConfig);
        routerCfgBuilder.setIsPartEncrypt(isPartEncrypt);
        hiLinkPost(routerCfgBuilder, callback);
    }

    // ===========================hilink end===========================

    // ===========================app begin=========================
    /**
     * This function is to get app privacy policy info.
     *
     * @param lang     A summary of the local information generated.
     * @param callback A object that get privacy policy data.
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getPrivacyPolicy(String lang, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        // The language is handed to the builder unchanged.
        request = new PrivacyPolicyBuilder(lang);
        hiLinkGet(request, callback);
    }

    // ===========================app end===========================

    // ===========================global begin===========================
    /**
     * Get global model switch information
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getGlobalModuleSwitch(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new GlobalModuleSwitchBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * BaseAjaxEntity API
     *
     * @param uri      Interface uri address
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getBaseAjaxEntity(String uri, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        // The uri is handed to the builder unchanged.
        request = new BaseAjaxEntityBuilder(uri);
        hiLinkGet(request, callback);
    }

    // ===========================global end===========================

    // ===========================sntp begin===========================

    /**
     * This function is to get sntp info.
     *
     * @param callback A object that sntp info in the schematic diagram.
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getSntpInfo(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new SntpInfoBuilder();
        hiLinkGet(request, callback);
    }

    /**
     * This function is to set sntp info.
     *
     * @param sntpEntityModel sntp module
     * @param callback        A object that set sntp info
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void setSntpInfo(SntpEntityModel sntpEntityModel, EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new SntpInfoBuilder(sntpEntityModel);
        hiLinkPost(request, callback);
    }
    // ===========================sntp end===========================

    /**
     * This function is to get all host info.
     *
     * @param callback A callback that will notify interface return this query data
     * @note the callback can not be null, otherwise, it will not return to the upper layer
     */
    public void getWlanAllHostInfo(EntityResponseCallback callback) {
        if (callback == null) {
            return;
        }
        request = new WlanHostInfoBuilder();
        // The zipped host list is requested only when zip is supported and the connection is not
        // local. Local connections always use the plain URI.
        if (!CommonUtil.isSupportHostZip() || HomeDeviceManager.isbLocal()) {
            request.uri = "/api/system/HostInfo";
        } else {
            request.uri = "/api/system/HostInfo?isSupportHostZip=true";
        }
        hiLinkGet(request, callback);
    }

    /**
     * Storage deviceInfo in cache
     */
    public void storageDeviceInfo() {
        getDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                // Only failures are logged, and a null response counts as one. This callback
                // stores nothing itself.
                if (baseEntityModel == null || baseEntityModel.errorCode != 0) {
                    LogUtil.error(TAG, "request deviceInfo failed.");
                }
            }
        });
    }

    /**
     * wlan basic setting scene type
     */
    public enum WlanBasicSettingType {
        BASIC_TYPE,
        WITH_PWD_LEVEL_TYPE
    }

    /**
     * enum device type
     */
    public enum EquipmentType {
        MBB,
        HOME
    }
}
