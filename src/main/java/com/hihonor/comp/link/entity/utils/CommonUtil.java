/*
 * Static helpers and process-wide state for a router plugin: capability lookups, request
 * encryption and login-state bookkeeping. Capability questions read the cached "device-info" or
 * "module-switch" models in MCCache, or the capability of the bound device from HomeDeviceManager.
 * Encryption works in two steps. First, isSupportPassEncode chooses sEncryptType from the bound
 * device's capability. Then encryptRestful uses that type with the RSA key that
 * getAndSaveEncPublicKey fetches and stores in CryptParameters. Login and logout write MCCache
 * string keys and broadcast numeric message codes through App. A single delayed broadcast after
 * Wi-Fi connects is kept in timer fields guarded by LOCK.
 */
package com.hihonor.comp.link.entity.utils;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.except.TooBigZipDataException;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.CryptParameters;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.ActivityTaskManager;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.utils.IoCloseUtils;
import com.hihonor.comp.common.lib.utils.RouterProdIdConstant;
import com.hihonor.comp.common.lib.utils.RsaEncryptor;
import com.hihonor.comp.common.lib.utils.WiFiConnectManager;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.JsonDeviceFeatureApi;
import com.hihonor.comp.link.entity.entity.api.json.JsonLoginApi;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.EncPubKeyEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LogoutEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserPasswordEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.model.cloud.HilinkDeviceEntity;
import com.hihonor.routerplugin.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

/**
 * All members are static and the constructor is private, so the class is never instantiated. Only
 * the timer fields are guarded by LOCK; the other static flags are plain fields written through
 * their setters.
 */
public class CommonUtil {
    /**
     * The three encryption-type values are stored in sEncryptType. encryptRestful and
     * isSmartConfigEncrypt compare against them.
     */
    public static final int ENCRYPT_TYPE_BASE64RSA = 2;

    public static final int ENCRYPT_TYPE_RSA = 1;

    public static final int ENCRYPT_TYPE_NULL = 0;

    /**
     * check update time;
     */
    public static final String CHECK_UPDATE_TIME = "check_update_time";

    /**
     * is need update or not.
     */
    private static final String HOME_IS_NEED_UPDATE = "HOME_IS_NEED_DEVICE_UPDATE";

    /**
     * 启动wifi更新状态的时间间隔
     */
    private static final long DELAY_TIME = 2000;

    private static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * getHwOrHonorBrandName compares this with the manufacturer id of a device-info model.
     */
    private static final String HONOR_MANUFACTURE_ID = "002";

    /**
     * isHonorA2 looks for this as a case-sensitive substring of the customer device name.
     */
    private static final String HW_ROUTER_A2_COMMON = "WS5800";

    /**
     * getHwOrHonorBrandName compares this with the router type, as an alternative to the
     * manufacturer id match.
     */
    private static final String HONOR_ROUTER_TYPE = "router_honor";

    private static boolean sIsSupportWlan;

    private static boolean sIsSupportDialup;

    private static boolean sIsSupportZip;

    /**
     * Lets handleDeviceFeature retry the public-key fetch once. It is set before the retry and
     * cleared on the next pass, so each failing chain makes at most two requests.
     */
    private static boolean sIsRepeatKey;

    // 备份解密时派生密钥的迭代次数
    private static final int ITERATION_COUNT = 1000;

    /**
     * Stored and returned exactly as set, with no copying or type check.
     */
    private static BaseEntityModel sCurrentDeviceCapacityModel;

    // 路由器所在地区标识
    private static final int AREA_GENERAL = 1;

    // 设备信息-设置给mobile-wifi的标识
    private static final String MOBILE_WIFI = "mobile-wifi";


    /**
     * Starts as an empty string rather than null, so getConfigType returns "" until setConfigType
     * is called.
     */
    private static String sConfigType = "";

    /**
     * Defaults to ENCRYPT_TYPE_NULL, so encryptRestful returns plain text until
     * isSupportPassEncode or setEncryptType changes it.
     */
    private static int sEncryptType;

    /**
     * Defaults to true, so the disconnect broadcast is enabled until a caller turns it off.
     */
    private static boolean sIsSendWifiDisconnectBroadcast = true;

    private static boolean sIsDiagnosing;

    private static boolean sIsWifiOffloadForGuide;

    /**
     * Holds at most one pending Timer. It is written only inside LOCK, and volatile makes the null
     * checks in clearTime see the latest value.
     */
    private static volatile Timer sTimer;

    /**
     * The task scheduled on sTimer. It is cancelled together with the timer so the pending 100003
     * broadcast never fires once cleared.
     */
    private static volatile TimerTask sTimerTask;

    private static final Object LOCK = new Object();

    static {
        new HandlerThread("CommonUtil").start();
    }

    private CommonUtil() {
    }

    /**
     * Clearing the shared key makes getIsSupportEncrypt return false. In handleDeviceFeature, a
     * null key counts as a failure that may trigger the single retry.
     */
    public static void clearRsaPublicKey() {
        LogUtil.debug(TAG, "clearRsaPublicKey");
        CryptParameters.setRsaPublicKey(null);
    }

    /**
     * Cancels and drops any pending delayed broadcast. sendWifiConnectMsg calls this before
     * scheduling, so only the most recent request can fire.
     */
    public static void clearTime() {
        synchronized (LOCK) {
            if (sTimer != null) {
                sTimer.cancel();
                sTimer = null;
                }

            if (sTimerTask != null) {
                sTimerTask.cancel();
                sTimerTask = null;
                }
        }
    }


    /**
     * @param mk mk 请求信息
     * @param content content
     * @return string
     */
    public static String decodeAndUnzip(String mk, String content) {
        // Returns "" when either argument is null or empty. mk is only checked for emptiness and
        // plays no other part.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(mk)) {
            return "";
        }

        // A response without both the "content" and "isSupportHostZip" keys is treated as
        // uncompressed and returned unchanged.
        Map<String, Object> resultMap = JsonParser.loadJsonToMap(content);
        if (!resultMap.containsKey("content") || !resultMap.containsKey("isSupportHostZip")) {
            return content;
        }

        Object obj = resultMap.get("content");
        // A missing "content" value decodes from "" to an empty array; uncompress then fails on it
        // and returns "". Flag 0 is Base64.DEFAULT.
        byte[] zipResult = Base64.decode(obj != null ? obj.toString() : "", 0);
        // 将uncompress入参的byte[]从[-128,127]转换为[0,255]，解决zip解压缩时可能遇到的【unknown format】错误
        for (int i = 0; i < zipResult.length; i++) {
            if (zipResult[i] < 0) {
                zipResult[i] += 256;
            }
        }
        // uncompress reports every failure as "", so the caller receives "" after the error is
        // logged.
        String result = CommonUtil.uncompress(new ByteArrayInputStream(zipResult));
        if (TextUtils.isEmpty(result)) {
            LogUtil.error(TAG, "unzip fail");
        }
        return result;
    }

    /**
     * 根据加密方式对RESTFUL接口数据进行加密
     *
     * @param content 数据
     * @return 返回加密后的数据
     */
    public static String encryptRestful(String content) {
        // The branch is chosen by sEncryptType alone. For example, type 2 applies Base64 plus RSA
        // and type 1 applies RSA only. Type 0, or any other value, returns content unchanged.
        if (sEncryptType == ENCRYPT_TYPE_BASE64RSA) {
            return RsaEncryptor.base64AndRsaEncrypt(content, getRsaPublicKey());
        }
        if (sEncryptType == ENCRYPT_TYPE_RSA) {
            return RsaEncryptor.encrypt(content, getRsaPublicKey());
        }
        return content;
    }

    /**
     * getAesDecryptForBackup
     *
     * @param pwd pwd
     * @param salt salt
     * @param input input
     * @return 解密结果
     */
    public static String getAesDecryptForBackup(String pwd, String salt, String input) {
        // Derives 32 bytes from pwd and salt using 1000 iterations and turns them into hex. The
        // raw bytes are wiped once the hex string exists.
        byte[] key = CommonLibUtils.getSaltPassword(pwd, salt, ITERATION_COUNT, 32);
        String saltKey = CommonLibUtils.toHex(key);
        CommonPwdOperateUtils.cleanByteTemporaryData(key);
        // 32 bytes give 64 hex characters. A shorter or empty result cannot supply both halves, so
        // the method returns "" without decrypting.
        if (TextUtils.isEmpty(saltKey) || saltKey.length() < 64) {
            return "";
        }
        // Hex characters [0,32) form the AES key string and [32,64) form the IV string. Both are
        // passed as hex text, not as raw bytes.
        String aesKey = saltKey.substring(0, 32);
        String aesIv = saltKey.substring(32, 64);
        return CommonLibUtils.aesDecryptForBackup(input, aesKey, aesIv);
    }

    /**
     * The request is asynchronous: this returns at once and handleDeviceFeature processes the
     * reply on the callback.
     */
    public static void getAndSaveEncPublicKey() {
        LogUtil.debug(TAG, "getDeviceType-->", Entity.getDeviceType());
        JsonDeviceFeatureApi.getEncryptPublicKey(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entityModel) {
                handleDeviceFeature(entityModel);
            }
        });
    }

    /**
     * The key is stored only when the reply is an EncPubKeyEntityModel with errorCode 0 and both
     * the modulus and exponent are non-empty. Every other path clears the stored key.
     */
    private static void handleDeviceFeature(BaseEntityModel entityModel) {
        if (entityModel instanceof EncPubKeyEntityModel && entityModel.errorCode == 0) {
            EncPubKeyEntityModel encPubKeyEntityModel = (EncPubKeyEntityModel) entityModel;
            if (!TextUtils.isEmpty(encPubKeyEntityModel.getEncPubKeyN()) && !TextUtils
                    .isEmpty(encPubKeyEntityModel.getEncPubKeyE())) {
                try {
                    setRsaPublicKey(
                            RsaEncryptor.getPublicKey(encPubKeyEntityModel.getEncPubKeyN(),
                                    encPubKeyEntityModel.getEncPubKeyE()));
                } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                    clearRsaPublicKey();
                    LogUtil.warn(TAG, "getPublicKey.error");
                }
            } else {
                clearRsaPublicKey();
                LogUtil.debug(TAG, "Restful getEncPublicKey is empty!");
            }
        } else {
            // 请求失败需要清除公钥
            LogUtil.debug(TAG, "Restful getEncPublicKey failure!");
            clearRsaPublicKey();
        }

        // Trace: the first failure finds the flag false, sets it to true and fetches again. A
        // second failure finds it true, resets it to false and stops. A success leaves or resets
        // the flag to false, so a later call can retry again.
        if (getRsaPublicKey() == null && !sIsRepeatKey) {
            sIsRepeatKey = true;
            LogUtil.debug(TAG, "Restful getEncPublicKey try again!");
            getAndSaveEncPublicKey();
        } else {
            sIsRepeatKey = false;
        }
    }


    /**
     * May return null when no device is bound. The capability getters below then return null as
     * well.
     */
    public static Device getBindDevice() {
        return HomeDeviceManager.getInstance().getBindDevice();
    }

    public static GlobalModuleSwitchIoEntityModel getBindDeviceCapability() {
        Device bindDevice = getBindDevice();
        if (bindDevice == null) {
            return null;
        }
        return bindDevice.getDeviceCapability();
    }

    public static WlanModeCapResponseEntityModel getBindDeviceSecondCapability() {
        Device bindDevice = getBindDevice();
        if (bindDevice == null) {
            return null;
        }
        return bindDevice.getDeviceSecondCapability();
    }

    /**
     * 获取设备基本信息（device-info）
     *
     * @return 返回设备基本信息
     */
    public static DeviceInfoEntityModel getCacheDeviceInfoModel() {
        // Returns null both when nothing is cached under "device-info" and when the cached model
        // is of another type.
        BaseEntityModel baseEntityModel = MCCache.getModelData("device-info");
        if (baseEntityModel instanceof DeviceInfoEntityModel) {
            return (DeviceInfoEntityModel) baseEntityModel;
        }
        return null;
    }

    public static GlobalModuleSwitchIoEntityModel getCacheGlobalModuleSwitchModel() {
        BaseEntityModel entityModel = MCCache.getModelData("module-switch");
        if (entityModel instanceof GlobalModuleSwitchIoEntityModel) {
            return (GlobalModuleSwitchIoEntityModel) entityModel;
        }
        return null;
    }

    /**
     * The password is stored as given only when the cached device-info's home capability supports
     * the SCRAM login switch. In every other case, including a present model without that support,
     * it is hashed with CommonLibUtils.sha and the error is logged. A null perModel does nothing.
     */
    public static void getCapabilityModifyPassword(UserPasswordEntityModel perModel,
            String newPassword) {
        if (perModel == null) {
            return;
        }
        DeviceInfoEntityModel deviceInfoModel = getCacheDeviceInfoModel();
        if (deviceInfoModel != null) {
            GlobalModuleSwitchIoEntityModel homeCap = deviceInfoModel.getHomeCap();
            if (homeCap != null && homeCap.isSupportScramLoginSwitch()) {
                perModel.setCurrentPassword(newPassword);
                return;
            }
        }
        LogUtil.error(TAG, "deviceInfoModel == null");
        perModel.setCurrentPassword(CommonLibUtils.sha(newPassword));
    }

    public static String getConfigType() {
        return sConfigType;
    }

    public static BaseEntityModel getCurrentDeviceCapacityModel() {
        return sCurrentDeviceCapacityModel;
    }

    /**
     * 获取设备基本信息接口-capfromdevice
     *
     * @return 本地设备基本信息模型
     */
    public static GlobalModuleSwitchIoEntityModel getDeviceCapacity() {
        // Prefers the capability reported inside the cached device-info and falls back to the
        // bound device's capability. It returns null when neither exists.
        DeviceInfoEntityModel entityModel = getCacheDeviceInfoModel();
        GlobalModuleSwitchIoEntityModel deviceCapabilityModel;
        if (entityModel != null) {
            deviceCapabilityModel = entityModel.getCapFromDevice();
        } else {
            deviceCapabilityModel = null;
        }
        if (deviceCapabilityModel == null) {
            deviceCapabilityModel = getBindDeviceCapability();
            return deviceCapabilityModel;
        }
        return deviceCapabilityModel;
    }

    /**
     * Returns null for a missing or empty device record instead of parsing it.
     */
    public static HilinkDeviceEntity getDeviceEntity(String deviceId) {
        String deviceInfo = getDeviceInfo(deviceId);
        if (TextUtils.isEmpty(deviceInfo)) {
            return null;
        }
        return FastJsonUtils.parseObject(deviceInfo, HilinkDeviceEntity.class);
    }

    public static String getDeviceInfo(String deviceId) {
        return ProxyCommonUtil.getHiLinkDevice(deviceId);
    }

    /**
     * 查询当前设备状态
     *
     * @return 设备状态
     */
    public static boolean getDeviceUpdateStatus() {
        LogUtil.debug(TAG, "getDeviceUpdateStatus");
        boolean isNeedUpdate = false;
        // The stored flag is consulted only for a local connection, or when the bound device
        // supports remote update; otherwise the result is false. The key is the prefix plus the
        // serial, for example "HOME_IS_NEED_DEVICE_UPDATE" + "ABC". setDeviceUpdateStatus writes
        // the same key.
        if (HomeDeviceManager.isbLocal() || (getBindDeviceCapability() != null
                && getBindDeviceCapability().isSupportRemoteUpdate())) {
            DeviceInfoEntityModel entityModel = getCacheDeviceInfoModel();
            if (entityModel != null) {
                isNeedUpdate = HonorRouterSharePreferenceUtil
                        .getBoolean(HOME_IS_NEED_UPDATE + entityModel.getSerialNumber(), false);
                LogUtil.debug(TAG, "HOME---isNeedUpdate:", isNeedUpdate);
            }
        }
        return isNeedUpdate;
    }

    /**
     * Returns the branded string when either the manufacturer id or the router type matches. It
     * returns "" for a null model or no match.
     */
    public static String getHwOrHonorBrandName(DeviceInfoEntityModel entityModel) {
        if (entityModel == null) {
            return "";
        }
        if (TextUtils.equals(entityModel.getManufacturerId(), HONOR_MANUFACTURE_ID) || TextUtils
                .equals(entityModel.getRouterType(), HONOR_ROUTER_TYPE)) {
            return App.getAppContext().getString(R.string.IDS_plugin_internet_welcome_tip_honor);
        }
        return "";
    }

    /**
     * 获取是否支持加密
     *
     * @return true 支持，false不支持
     */
    public static boolean getIsSupportEncrypt() {
        // All three conditions must hold. isSupportPassEncode also rewrites sEncryptType as a side
        // effect, and the log call invokes it again when the result is false.
        if (!HomeDeviceManager.isLocalDevice() || !isSupportPassEncode()
                || getRsaPublicKey() == null) {
            LogUtil.debug(TAG, "isbLocal==", HomeDeviceManager.isLocalDevice(),
                    "isSupportPassEncode==", isSupportPassEncode(), "RsaPublicKey==",
                    getRsaPublicKey() != null);
            return false;
        }
        LogUtil.debug(TAG, "return.true");
        return true;
    }

    public static boolean getIsSupportHiLinkUpdate() {
        GlobalModuleSwitchIoEntityModel entityModel = getCacheGlobalModuleSwitchModel();
        // Only the exact value 1 counts as enabled.
        if (entityModel != null && entityModel.getHilinkOnlineUpdateEnabled() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Unlike getDeviceEntity, the JSON is parsed without an emptiness check. The result stays ""
     * only when no entity comes back.
     */
    public static String getMainName(String deviceId) {
        String name = "";
        String deviceInfo = getDeviceInfo(deviceId);
        HilinkDeviceEntity entity = FastJsonUtils.parseObject(deviceInfo, HilinkDeviceEntity.class);
        if (entity != null) {
            name = entity.getDevName();
        }
        return name;
    }

    /**
     * Maps null or empty input to "" and returns any other input unchanged.
     */
    public static String getMbbAdaptChineseString(String adaptStr) {
        if (TextUtils.isEmpty(adaptStr)) {
            return "";
        }
        return adaptStr;
    }

    /**
     * 如果id与当前网关id一样则使用本地，否则切换至远程
     *
     * @param id 路由器id
     */
    public static void getRouterStatus(String id) {
        // A null or empty id changes nothing. Otherwise, a match with the gateway id stored in
        // DataBaseApi selects local mode, and any other id selects remote mode.
        if (!TextUtils.isEmpty(id)) {
            if (!TextUtils.equals(id, DataBaseApi.getCurrentGatewayId())) {
                HomeDeviceManager.switchToRemote();
            } else {
                HomeDeviceManager.switchToLocal();
            }
        }
    }

    public static PublicKey getRsaPublicKey() {
        return CryptParameters.getRsaPublicKey();
    }

    public static String getWifiMode(String gatewayId) {
        return CommonWifiInfoUtil.getWifiMode(gatewayId);
    }

    public static String getWifiModeWithId(String gatewayId) {
        return CommonWifiInfoUtil.getWifiModeWithId(gatewayId);
    }


    /**
     * 处理登入子线程返回的状态
     *
     * @param isLogin 设备是否已经登入。
     */
    public static void handleLoginStatus(boolean isLogin) {
        LogUtil.debug(TAG, "handleLoginStatus==isLogin:", isLogin);
        // When logged in, login-status becomes "0" (the value startHeartBeat checks) and 110002 is
        // broadcast. The cached device-info is then copied into string keys and the heartbeat
        // starts.
        if (isLogin) {
            MCCache.setStringData("login-status", "0");
            App.getInstance().broadcastMessage(110002);
            DeviceInfoEntityModel entityModel = getCacheDeviceInfoModel();
            if (entityModel != null) {
                LogUtil.info(TAG, "Restful Home getDeviceInfo success!");
                saveDeviceInfo(entityModel);
            }
            HomeHeartbeatUtils.getInstance().startHomeHeartbeat();
        } else {
            handleNoLoginDataSave();
        }
    }

    /**
     * Blanks version, IMEI and serial, and sets login-status to "-1". device-name and
     * device-classify from saveDeviceInfo are left in place, so isNeedForceUpgrade still sees the
     * last name.
     */
    private static void handleNoLoginDataSave() {
        MCCache.setStringData("device-version", "");
        MCCache.setStringData("login-status", "-1");
        MCCache.setStringData("device-imei", "");
        MCCache.setStringData("device-serialNumber", "");
        App.getInstance().broadcastMessage(110003);
        LogUtil.debug(TAG, "-----stop--heartbeat---");
    }

    public static boolean isAtpV2Platform() {
        return false;
    }

    public static boolean isDiagnosing() {
        return sIsDiagnosing;
    }

    /**
     * 是否为荣耀A2路由器
     *
     * @param entityModel entityModel
     * @return boolean
     */
    public static boolean isHonorA2(DeviceInfoEntityModel entityModel) {
        // Each link of the chain is checked for null before the case-sensitive substring test.
        if (entityModel == null || entityModel.getCustInfo() == null
                || entityModel.getCustInfo().getCustDeviceName() == null) {
            LogUtil.debug(TAG, "routerInfo null");
            return false;
        }
        LogUtil.info(TAG, "deviceModel: ", entityModel.getCustInfo().getCustDeviceName());
        return entityModel.getCustInfo().getCustDeviceName().contains(HW_ROUTER_A2_COMMON);
    }

    /**
     * 荣耀路由x4s
     *
     * @param currentDeviceId currentDeviceId
     * @return boolean
     */
    public static boolean isHonorRouterX4(String currentDeviceId) {
        // Membership is an exact string match against the product-id list. An empty list returns
        // false early.
        List<String> honorRouterX4SeriesProductIdList =
                RouterProdIdConstant.getHonorRouterX4SeriesProductIdList();
        if (honorRouterX4SeriesProductIdList.isEmpty()) {
            return false;
        }
        return honorRouterX4SeriesProductIdList.contains(currentDeviceId);
    }

    /**
     * 兼容主机处理方案，判断设备需要强制升级
     *
     * @return boolean
     */
    public static boolean isNeedForceUpgrade() {
        // Upper-casing with Locale.ROOT makes the check case-insensitive whatever the device
        // locale. For example, "b315s-22" becomes "B315S-22" and matches. A missing name returns
        // false.
        String name = MCCache.getStringData("device-name");
        if (name == null) {
            return false;
        }
        String deviceName = name.toUpperCase(Locale.ROOT);
        return deviceName.contains("B310S") || deviceName.contains("B315S")
                || deviceName.contains("B310AS");
    }

    /**
     * True only when the bound capability reports area AREA_GENERAL (1). It is false when no
     * capability is available.
     */
    public static boolean isRouterOverseasVersion() {
        boolean flag = false;
        GlobalModuleSwitchIoEntityModel deviceCapabilityModel = getBindDeviceCapability();
        if (deviceCapabilityModel != null && deviceCapabilityModel.getArea() == AREA_GENERAL) {
            flag = true;
        }
        return flag;
    }

    public static boolean isSendWifiDisconnectBroadcast() {
        return sIsSendWifiDisconnectBroadcast;
    }

    /**
     * 判断当前是否为RSA或Base64+RSA加密方式
     */
    public static boolean isSmartConfigEncrypt() {
        return sEncryptType == ENCRYPT_TYPE_BASE64RSA
                || sEncryptType == ENCRYPT_TYPE_RSA;
    }

    /**
     * The bound device's capability takes priority. Only when that is missing is the home
     * capability of the cached device-info used. Either source counts when it supports auto
     * upgrade or reports supportUserImprovePlan equal to 1.
     */
    public static boolean isSupportAutoUpgrade() {
        Device bindDevice = HomeDeviceManager.getInstance().getBindDevice();
        boolean isAuto;
        if (bindDevice == null || bindDevice.getDeviceCapability() == null) {
            if (getCacheDeviceInfoModel() == null) {
                return false;
            } else {
                DeviceInfoEntityModel deviceInfoEntityModel = getCacheDeviceInfoModel();
                if (deviceInfoEntityModel.getHomeCap() == null) {
                    return false;
                }
                GlobalModuleSwitchIoEntityModel entity = deviceInfoEntityModel.getHomeCap();
                isAuto = entity.isSupportAutoUpGrade()
                        || entity.getSupportUserImprovePlan() == 1;
                return isAuto;
            }
        } else {
            GlobalModuleSwitchIoEntityModel entityModel = bindDevice.getDeviceCapability();
            isAuto = entityModel.isSupportAutoUpGrade()
                    || entityModel.getSupportUserImprovePlan() == 1;
        }
        return isAuto;
    }

    public static boolean isSupportDialup() {
        return sIsSupportDialup;
    }

    public static boolean isSupportHiLinkMessage() {
        DeviceInfoEntityModel deviceInfoEntityModel = getCacheDeviceInfoModel();
        if (deviceInfoEntityModel != null) {
            WlanModeCapResponseEntityModel capModel = deviceInfoEntityModel
                    .getWlanModelFromDevice();
            // Needs the Wlan model from the cached device-info with the flag exactly 1. There is
            // no fallback to the bound device.
            return capModel != null && capModel.getIsSupportHiLinkMess() == 1;
        }
        return false;
    }

    /**
     * 是否添加新设备
     *
     * @return true 支持，false 不支持
     */
    public static boolean isSupportHiLinkNewDevice() {
        DeviceInfoEntityModel deviceInfoEntityModel = getCacheDeviceInfoModel();
        if (deviceInfoEntityModel != null) {
            WlanModeCapResponseEntityModel entityModel = deviceInfoEntityModel
                    .getWlanModelFromDevice();
            LogUtil.debug(TAG, "--entityModel--->", entityModel);
            // Only the exact value 1 counts. A missing device-info or Wlan model gives false.
            return entityModel != null && entityModel.getIsSupportNewDeviceAdd() == 1;
        }
        return false;
    }

    public static boolean isSupportHostZip() {
        return sIsSupportZip;
    }

    /**
     * 是否支持meedusa wifi channel
     *
     * @return 是否支持
     */
    public static boolean isSupportMedusaWifiChannel() {
        GlobalModuleSwitchIoEntityModel entityModel = getBindDeviceCapability();
        // A missing bound capability gives false.
        return entityModel != null && entityModel.isSupportMedusaWifiChannel();
    }

    /**
     * 判断nfc能力是否支持
     *
     * @param context 全局context
     * @return true 支持，false不支持
     */
    public static boolean isSupportNfc(Context context) {
        // Checks only that an adapter exists, not whether NFC is switched on.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter != null;
    }

    /**
     * 获取是否支持加密
     *
     * @return true 支持，false不支持
     */
    public static boolean isSupportPassEncode() {
        // Every call resets sEncryptType: to 2 with Base64 and RSA support, to 1 with RSA only,
        // and to 0 without password encoding. Any value set by setEncryptType is overwritten, and
        // encryptRestful relies on this having run first.
        boolean isSupport;
        GlobalModuleSwitchIoEntityModel entityModel = getBindDeviceCapability();

        if (entityModel != null && entityModel.isSupportPassEncode()) {
            isSupport = true;
            boolean supportBase64AndRsaEncrypt = entityModel.isSupportBase64AndRsaEncrypt();

            if (entityModel.isSupportBase64AndRsaEncrypt()) {
                sEncryptType = ENCRYPT_TYPE_BASE64RSA;
            } else {
                sEncryptType = ENCRYPT_TYPE_RSA;

            }
            LogUtil.debug(TAG, "isSupportBase64AndRsaEncrypt", supportBase64AndRsaEncrypt);
        } else {
            isSupport = false;
            sEncryptType = ENCRYPT_TYPE_NULL;
        }
        LogUtil.debug(TAG, "isSupport:", isSupport, "sEncryptType:", sEncryptType);
        return isSupport;
    }

    public static boolean isSupportSkytone() {
        GlobalModuleSwitchIoEntityModel entityModel = getCacheGlobalModuleSwitchModel();
        // Only the exact value 1 counts as enabled.
        if (entityModel != null && entityModel.getVsimV2Enabled() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Tri-band support is required first. When device-info is cached, its Wlan capability alone
     * decides, and a null capability gives false with no fallback. Any nonzero flag counts here,
     * unlike the ==1 test in isSupportWifiTriBand.
     */
    public static boolean isSupportTriBandGame() {
        if (!isSupportWifiTriBand()) {
            return false;
        }

        if (getCacheDeviceInfoModel() != null) {
            DeviceInfoEntityModel entityModel = getCacheDeviceInfoModel();
            return entityModel.getWlanModelCap() != null
                    && entityModel.getWlanModelCap().getIsSupportWifiTriBandGame() != 0;
        }

        WlanModeCapResponseEntityModel wlanModeCapGet = getBindDeviceSecondCapability();
        return wlanModeCapGet != null && wlanModeCapGet.getIsSupportWifiTriBandGame() != 0;
    }

    public static boolean isSupportWifiChannel() {
        return false;
    }

    /**
     * 判断三频能力是否支持
     *
     * @return true 支持，false不支持
     */
    public static boolean isSupportWifiTriBand() {
        // Uses the cached device-info's Wlan capability when device-info exists. It reads the
        // bound device's second capability only when device-info is absent, and requires the flag
        // to be exactly 1.
        if (getCacheDeviceInfoModel() != null) {
            DeviceInfoEntityModel entityModel = getCacheDeviceInfoModel();
            return entityModel.getWlanModelCap() != null
                    && entityModel.getWlanModelCap().getIsSupportWifiTriBand() == 1;
        }

        WlanModeCapResponseEntityModel wlanModeCapGet = getBindDeviceSecondCapability();
        return wlanModeCapGet != null && wlanModeCapGet.getIsSupportWifiTriBand() == 1;
    }

    public static boolean isSupportWlan() {
        return sIsSupportWlan;
    }

    public static boolean isWifiOffloadForGuide() {
        return sIsWifiOffloadForGuide;
    }

    /**
     * 【退出登录】
     */
    public static void logout() {
        // Guide flags are cleared and 190001 is broadcast before the request is sent. Local state
        // switches to logged out only when the callback sees a successful reply.
        DataBaseApi.setHiLinkGuiding("");
        DataBaseApi.setAfterHiLinkGuideToAdd("");
        App.getInstance().broadcastMessage(190001);
        JsonLoginApi.logout(new LogoutEntityModel(), sLogoutCallback);
    }

    /**
     * Ignores a null reply and any nonzero errorCode, so a failed logout leaves the cached login
     * state untouched.
     */
    private static EntityResponseCallback sLogoutCallback = new EntityResponseCallback() {
        @Override
        public void onResponse(BaseEntityModel entityModel) {
            if (entityModel == null || entityModel.errorCode != 0) {
                return;
            }
            handleLoginStatus(false);
        }
    };

    public static void removeMbbName() {
        LogUtil.debug(TAG, "removeMbbName");
        HonorRouterSharePreferenceUtil.removeValue("user_name");
    }

    /**
     * Copies five device-info fields into MCCache string keys that other methods read, such as
     * "device-name" in isNeedForceUpgrade. It then broadcasts 110004.
     */
    private static void saveDeviceInfo(DeviceInfoEntityModel deviceInfoEntityModel) {
        MCCache.setStringData("device-name", deviceInfoEntityModel.getDeviceName());
        MCCache.setStringData("device-version", deviceInfoEntityModel.getSoftwareVersion());
        MCCache.setStringData("device-classify", deviceInfoEntityModel.getClassify());
        MCCache.setStringData("device-imei", deviceInfoEntityModel.getImei());
        MCCache.setStringData("device-serialNumber", deviceInfoEntityModel.getSerialNumber());
        App.getInstance().broadcastMessage(110004);
    }

    public static void sendWifiConnectMsg(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context == null");
            return;
        }

        // The first matching branch broadcasts 100001, so one call sends at most one. Each branch
        // also requires a Wi-Fi connection.
        boolean isConnected = CommonWifiInfoUtil.isWifiConnected(context);
        boolean isReceive = CommonLibUtils.isReceiveWifiConnectMsg();
        LogUtil.debug(TAG, "if connected , try to check device--isConnected:", isConnected,
                "--isReceive:", isReceive, "DEVICE_AVAILABLE:",
                MCCache.getStringData("is_device_available"));
        if (!isReceive && isConnected) {
            App.getInstance().broadcastMessage(100001);
        } else if (!"TRUE".equals(MCCache.getStringData("is_device_available")) && isConnected) {
            App.getInstance().broadcastMessage(100001);
        } else if (WiFiConnectManager.newInstance(context).isReconnectWifi() && isConnected) {
            App.getInstance().broadcastMessage(100001);
        } else {
            LogUtil.warn(TAG, "isConnected:", isConnected, "isReceive : ", isReceive);
        }

        // The delayed broadcast is scheduled only while connected, with the guide activity on top
        // of the stack and stored device info present.
        if (isConnected && separateActivity() && !TextUtils
                .isEmpty(DataBaseApi.getDeviceInfo())) {
            LogUtil.debug(TAG, "deviceInfo is available");
            clearTime();
            synchronized (LOCK) {
                sTimer = new Timer();
                sTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        App.getInstance().broadcastMessage(100003);
                    }
                };
                // Fires once after DELAY_TIME (2000 ms) on the Timer's background thread, not on
                // the caller's thread.
                sTimer.schedule(sTimerTask, DELAY_TIME);
            }
        }
    }


    private static boolean separateActivity() {
        return ActivityTaskManager.getInstance().isGuideActivityStackTop();
    }

    /**
     * Does nothing when no device is bound.
     */
    public static void setBindDeviceSecondCapability(WlanModeCapResponseEntityModel entityModel) {
        Device bindDevice = getBindDevice();
        if (bindDevice != null) {
            bindDevice.setDeviceSecondCapability(entityModel);
        }
    }

    public static void setConfigType(String configType) {
        CommonUtil.sConfigType = configType;
    }

    public static void setCurrentDeviceCapacityModel(BaseEntityModel capacityModel) {
        CommonUtil.sCurrentDeviceCapacityModel = capacityModel;
    }

    /**
     * 设置设备状态
     *
     * @param isNeedUpdate 设备更新状态
     */
    public static void setDeviceUpdateStatus(boolean isNeedUpdate) {
        // Both values are keyed by serial, but in different orders: prefix+serial for the flag and
        // serial+suffix for the time. They are written only when device-info is cached. 120002 is
        // broadcast in either case.
        LogUtil.debug(TAG, "setDeviceUpdateStatus:", isNeedUpdate, "--DEVICE_TYPE:",
                Entity.getDeviceType());
        DeviceInfoEntityModel entityModel = getCacheDeviceInfoModel();
        if (entityModel != null) {
            LogUtil.debug(TAG, "setDeviceUpdateStatus save isNeedUpdate home");
            HonorRouterSharePreferenceUtil
                    .setBoolean(HOME_IS_NEED_UPDATE + entityModel.getSerialNumber(), isNeedUpdate);
            HonorRouterSharePreferenceUtil
                    .setLong(entityModel.getSerialNumber() + CHECK_UPDATE_TIME,
                            System.currentTimeMillis());
        }
        App.getInstance().broadcastMessage(120002);
    }

    public static void setDiagnosing(boolean isDiagnosing) {
        CommonUtil.sIsDiagnosing = isDiagnosing;
    }

    /**
     * The next isSupportPassEncode call replaces this value.
     */
    public static void setEncryptType(int type) {
        sEncryptType = type;
    }

    public static void setIsSendWifiDisconnectBroadcast(boolean isSend) {
        CommonUtil.sIsSendWifiDisconnectBroadcast = isSend;
    }

    public static void setRsaPublicKey(PublicKey rsaKey) {
        CryptParameters.setRsaPublicKey(rsaKey);
    }

    public static void setSupportDialup(boolean isSupportDialup) {
        CommonUtil.sIsSupportDialup = isSupportDialup;
    }

    public static void setSupportHostZip(boolean isSupportZip) {
        CommonUtil.sIsSupportZip = isSupportZip;
    }

    public static void setSupportWlan(boolean isSupportWlan) {
        CommonUtil.sIsSupportWlan = isSupportWlan;
    }

    public static void setWifiOffloadForGuide(boolean isWifiOffloadForGuide) {
        CommonUtil.sIsWifiOffloadForGuide = isWifiOffloadForGuide;
    }

    /**
     * 设备是否可用并且是登入状态，才开始心跳
     * 如果登陆状态不为零，则直接退出
     */
    public static void startHeartBeat() {
        if (!"TRUE".equals(MCCache.getStringData("is_device_available")) || !"0".equals(
                MCCache.getStringData("login-status"))) {
        } else {
            LogUtil.debug(TAG, "powerSave startHeartBeat Enter.");
        }
    }

    public static void stopHeartBeat() {
        LogUtil.debug(TAG, "powerSave stopHeartBeat Enter.");
    }

    /**
     * Reads the gzip stream in 256-byte chunks and decodes the result as UTF-8. Malformed gzip
     * input raises an IOException and returns "".
     */
    public static String uncompress(InputStream stream) {
        if (stream == null) {
            return "";
        }
        GZIPInputStream gzip = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPInputStream(stream);
            byte[] buf = new byte[256];
            int num = gzip.read(buf);
            int sumNum = 0;
            while (num >= 0) {
                sumNum += num;
                // The total is checked before each write. Output up to exactly 50 MiB (52,428,800
                // bytes) is accepted; anything larger is abandoned and returns "".
                if (sumNum > 50 * 1024 * 1024) {
                    throw new TooBigZipDataException("zip is too big");
                }
                out.write(buf, 0, num);
                num = gzip.read(buf);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.warn(TAG, "uncompress Exception");
        } catch (TooBigZipDataException tooBigZipDataException) {
            LogUtil.error(TAG, "unzipData--fail: zip too big");
        } finally {
            // Closing the GZIPInputStream also closes the stream passed in, so callers must not
            // reuse it.
            IoCloseUtils.closeIo(gzip, out);
        }
        return "";
    }

}
