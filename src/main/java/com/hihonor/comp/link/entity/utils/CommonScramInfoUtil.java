/*
 * Fetches Wi-Fi, guest Wi-Fi and router config models through a dispatcher, then recovers the
 * secret they carry, a password or config text, with a second sensitive-info request. Each such
 * request sends a fresh random nonce and salt, joined and RSA-encrypted with the public key held
 * in CommonUtil. The reply is checked by HMAC and AES-decrypted with material derived from that
 * same pair. When no key is held, one is fetched first on the paths that allow it. Results return
 * through callbacks kept in static fields, so a call made before an earlier one finishes replaces
 * the callback and module that the earlier chain later reads. For ordinary Wi-Fi, the 2.4 GHz, 5
 * GHz and second 5 GHz passwords are fetched one after another, each step started from the
 * previous reply.
 */
package com.hihonor.comp.link.entity.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.RsaEncryptor;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.DispatcherInterface;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.JsonDeviceFeatureApi;
import com.hihonor.comp.link.entity.entity.api.json.JsonLoginApi;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCipherBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.EncPubKeyEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GuestNetworkIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.HiLinkAwifiModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;
import com.hihonor.comp.link.entity.entity.model.SensitiveInfoRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.SensitiveInfoResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiSensitiveEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Map;

/**
 * Static helper with no instances; every entry point shares the static callback, module and flag
 * fields below.
 */
public class CommonScramInfoUtil {
    /**
     * Module name for which postScramCfgSettings parses the decrypted text with
     * RouterCipherBuilder instead of the XML config builder.
     */
    private static final String ROUTER_BACKUP = "backup";

    private static final String TAG = "CommonScramInfoUtil";

    /**
     * 2.4G WiFi频段
     */
    public static final String WIFI_FREQUENCY_2G = "2.4GHz";

    /**
     * 5G WiFi频段
     */
    public static final String WIFI_FREQUENCY_5G = "5GHz";

    /**
     * WiFi加密类型为WEP
     */
    public static final String WIFI_BEACON_TYPE_BASIC = "Basic";

    /**
     * WiFi加密类型为None
     */
    public static final String WIFI_BEACON_TYPE = "None";

    /**
     * WiFi已连接
     */
    public static final int WIFI_CONNECTED = 901;

    /**
     * Derived length passed to getSaltPassword; getSensitiveValue rejects any derivation whose hex
     * form is shorter than 64 characters.
     */
    public static final int PBKDF_LENGTH = 32;

    /**
     * Split point in the 64-character derived hex string: characters 0 to 31 form the AES key and
     * 32 to 63 the IV.
     */
    public static final int INTERCEPT_PWD_OR_IV_INDEX = 32;

    /**
     * Start of the last 16 hex characters, 48 to 63, used as the HMAC key; this range overlaps the
     * IV range.
     */
    private static final int SALT_PASSWORD_HMAC_FORTY_EIGHT_INDEX = 48;

    public static final int SALT_PASSWORD_HMAC_SIXTY_FOUR_INDEX = 64;

    /**
     * Length of both the nonce and the salt, so the RSA-encrypted plain text is 128 characters.
     */
    private static final int RANDOM_STRING_LENGTH = 64;

    /**
     * Callback of the latest getWlanMultiSettingScramForMbb call; it is read only for that
     * method's early error reply.
     */
    private static EntityResponseCallback sFinalCallbackForMbb;

    /**
     * Receives the final Wi-Fi model for the getWlanMultiSetting paths, including after the
     * chained 5 GHz and second 5 GHz steps.
     */
    private static EntityResponseCallback sFinalCallback;

    private static boolean sIsMultiSsid;

    /**
     * Module name sent by postScramWlanSettings; it is read when that request is built, so a newer
     * entry call changes it for any chain still waiting on a key fetch.
     */
    private static String sModule = "";

    /**
     * Receives the guest Wi-Fi model, set by both guest entry points before their request is sent.
     */
    private static EntityResponseCallback sGuestWifiCallback;

    private CommonScramInfoUtil() {}

    /**
     * 判断是否支持Scram登录开关
     *
     * @return true:支持，false:不支持
     */
    public static boolean isSupportScramLoginSwitch() {
        // Cached device info is preferred; the bound device's info is only the fallback.
        BaseEntityModel entityModel = MCCache.getModelData("device-info");
        if (entityModel == null) {
            entityModel = HomeDeviceManager.getInstance().getBindDeviceInfo();
        }
        // A null model or any other type counts as unsupported.
        if (entityModel instanceof DeviceInfoEntityModel) {
            GlobalModuleSwitchIoEntityModel homeCapability =
                    ((DeviceInfoEntityModel) entityModel).getHomeCap();
            return homeCapability != null && homeCapability.isSupportScramLoginSwitch();
        }
        return false;
    }

    /**
     * 获取2G guest wifi信息
     *
     * @param managerInterface DispatcherInterface
     * @param baseBuilder Builder
     * @param callback callback
     */
    public static void getGuestWifiSettingScram(DispatcherInterface managerInterface,
            BaseBuilder baseBuilder, EntityResponseCallback callback) {
        LogUtil.debug(TAG, "enter getGuestWifiSettingScram");
        // A null dispatcher is answered at once with an empty model, so the caller still gets one
        // reply.
        if (managerInterface == null) {
            if (callback != null) {
                callback.onResponse(new BaseEntityModel());
            }
            return;
        }
        // Stored before the request because the reply is routed through handlerGuestWifiConfig,
        // which reads only this field.
        sGuestWifiCallback = callback;
        managerInterface.hiLinkGet(baseBuilder, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                handlerGuestWifiConfig(response, false);
            }
        });
    }

    /**
     * 获取2G guest wifi信息,带有密码强度返回
     *
     * @param managerInterface DispatcherInterface
     * @param baseBuilder Builder
     * @param callback callback
     */
    public static void getGuestWifiSettingScramWithPwdLevel(DispatcherInterface managerInterface,
            BaseBuilder baseBuilder, EntityResponseCallback callback) {
        // Unlike getGuestWifiSettingScram, a null callback also aborts here, and nothing is
        // reported back.
        if (managerInterface == null || callback == null) {
            LogUtil.error(TAG, "managerInterface == null || callback == null");
            return;
        }
        LogUtil.debug(TAG, "enter getGuestWifiSettingScramWithPwdLevel");
        sGuestWifiCallback = callback;
        managerInterface.hiLinkGet(baseBuilder, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                handlerGuestWifiConfig(response, true);
            }
        });
    }

    /**
     * 获取多个wifi配置并解密WiFi密码
     *
     * @param managerInterface DispatcherInterface
     * @param baseBuilder Builder
     * @param finalCallback callback
     */
    public static void getWlanMultiSettingScram(DispatcherInterface managerInterface,
            BaseBuilder baseBuilder, EntityResponseCallback finalCallback, String module,
            boolean isMultiSsid) {
        if (managerInterface == null) {
            LogUtil.error(TAG, "managerInterface == null");
            return;
        }
        LogUtil.debug(TAG, "enter getWlanMultiSettingScram");
        // These three statics are overwritten on every call, so overlapping calls share the newest
        // values.
        CommonScramInfoUtil.sFinalCallback = finalCallback;
        sIsMultiSsid = isMultiSsid;
        sModule = module;
        managerInterface.hiLinkGet(baseBuilder, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // A failed or missing reply goes straight to the callback with no decryption
                // attempt.
                if (response == null || response.errorCode != 0) {
                    handleCallbackResponse(response);
                    return;
                }
                LogUtil.debug(TAG, "response.errorCode : ", response.errorCode);
                // Decrypts right away if a key is held; otherwise a key may be fetched first.
                checkRsaPublicKeyPostScramWlanSettings(response);
            }
        });
    }

    /**
     * 获取多个wifi配置并解密WiFi密码,带有密码强度返回
     *
     * @param managerInterface DispatcherInterface
     * @param baseBuilder Builder
     * @param finalCallback callback
     */
    public static void getWlanMultiSettingScramWithPwdLevel(DispatcherInterface managerInterface,
            BaseBuilder baseBuilder, EntityResponseCallback finalCallback, String module,
            boolean isMultiSsid) {
        if (managerInterface == null) {
            LogUtil.error(TAG, "managerInterface == null");
            return;
        }
        LogUtil.debug(TAG, "enter getWlanMultiSettingScramWithPwdLevel");
        CommonScramInfoUtil.sFinalCallback = finalCallback;
        sIsMultiSsid = isMultiSsid;
        sModule = module;
        managerInterface.hiLinkGet(baseBuilder, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null || response.errorCode != 0) {
                    handleCallbackResponse(response);
                    return;
                }
                LogUtil.debug(TAG, "response.errorCode = ", response.errorCode);
                // When the device already reports a password strength, decryption is skipped.
                detailPasswordStrength(response);
            }
        });
    }

    /**
     * Returns the model unchanged through sFinalCallback as soon as one non-null item has a
     * password score of 0 or more. For example, items with scores -1 and 3 give an immediate reply
     * at the second item. Otherwise, including for other model types or a null callback, it falls
     * through to the key check and decryption.
     */
    private static void detailPasswordStrength(BaseEntityModel response) {
        if (response instanceof WifiBasicSettingsIoEntityModel) {
            WifiBasicSettingsIoEntityModel basicSettingsEntityModel =
                    (WifiBasicSettingsIoEntityModel) response;
            for (WifiBasicSettingsIoEntityModel.WifiBasicItem singleWifiSetting :
                    basicSettingsEntityModel.getWifiBasicConfigList()) {
                if (singleWifiSetting != null && sFinalCallback != null
                        && singleWifiSetting.getPwdScore() >= 0) {
                    sFinalCallback.onResponse(response);
                    return;
                }
            }
        }
        checkRsaPublicKeyPostScramWlanSettings(response);
    }

    /**
     * 获取多个wifi配置并解密WiFi密码
     *
     * @param managerInterface DispatcherInterface
     * @param baseBuilder Builder
     * @param finalCallback callback
     */
    public static void getWlanMultiSettingScramForMbb(DispatcherInterface managerInterface,
            BaseBuilder baseBuilder, EntityResponseCallback finalCallback, String module,
            boolean isMultiSsid) {
        LogUtil.debug(TAG, "enter getWlanMultiSettingScram");
        if (managerInterface == null) {
            // Same empty-model reply as the guest path when no dispatcher is given.
            if (finalCallback != null) {
                finalCallback.onResponse(new BaseEntityModel());
            }
            return;
        }
        sFinalCallbackForMbb = finalCallback;
        sIsMultiSsid = isMultiSsid;
        sModule = module;
        managerInterface.hiLinkGet(baseBuilder, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response == null || response.errorCode != 0) {
                    if (sFinalCallbackForMbb != null) {
                        sFinalCallbackForMbb.onResponse(response);
                    }
                    return;
                }
                LogUtil.debug(TAG, "response.errorCode = ", response.errorCode);
                // With a held key it decrypts at once; without one it never fetches a key and only
                // local builds continue (see checkPublicKeyScramForMbb).
                if (CommonUtil.getRsaPublicKey() != null) {
                    postScramWlanSettings(response);
                } else {
                    checkPublicKeyScramForMbb(response);
                }
            }
        });
    }

    /**
     * Returns true once the response has been handed on, either directly or into the decryption
     * request, so the caller must not reply again. Items are read in order, skipping nulls. With
     * isWithPwd set, the first item with a score of 0 or more ends the loop with an unchanged
     * reply. Otherwise the first 2.4 GHz item whose secOpt is not "none" starts the "2gguest"
     * request. For example, [5GHz item, 2.4GHz item with "aes"] starts decryption at the second
     * item.
     */
    private static boolean handleGuestWifiSettings(GuestNetworkIoEntityModel response,
            List<GuestNetworkIoEntityModel.GuestNetworkItem> guestNetworkItems,
            boolean isWithPwd) {
        for (GuestNetworkIoEntityModel.GuestNetworkItem singleWifiSetting : guestNetworkItems) {
            if (singleWifiSetting == null) {
                LogUtil.error(TAG, "GuestNetworkItem info is null");
                continue;
            }
            if (isWithPwd && sGuestWifiCallback != null
                    && singleWifiSetting.getPwdScore() >= 0) {
                sGuestWifiCallback.onResponse(response);
                return true;
            }
            if (WIFI_FREQUENCY_2G.equals(singleWifiSetting.getFrequencyBand())) {
                // An open 2.4 GHz guest network has no password to fetch, so the loop moves on and
                // may end with false.
                if (!"none".equals(singleWifiSetting.getSecOpt())) {
                    postGuestWifiSettings(response);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取加密公钥
     */
    private static void getEncryptPublicKey(BaseEntityModel responseModel) {
        // Fetches the key, then resumes decryption of the held settings model. Only an empty key
        // component stops the chain; a failed fetch or key build error clears the key and still
        // continues.
        JsonDeviceFeatureApi.getEncryptPublicKey(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (isEmptyRsaPublicKey(response)) {
                    return;
                }
                postScramWlanSettings(responseModel);
            }
        });
    }

    /**
     * Returns true only for a successful EncPubKeyEntityModel whose modulus or exponent is empty.
     * In every outcome except a built key, the stored key is cleared. On success the key is built
     * from N and E and stored, and false is returned so the caller proceeds.
     */
    private static boolean isEmptyRsaPublicKey(BaseEntityModel response) {
        if (!(response instanceof EncPubKeyEntityModel) || response.errorCode != 0) {
            LogUtil.debug(TAG, "check Restful getEncryptPublicKey failure!");
            CommonUtil.clearRsaPublicKey();
            return false;
        }
        EncPubKeyEntityModel encPubKeyEntityModel = (EncPubKeyEntityModel) response;
        if (TextUtils.isEmpty(encPubKeyEntityModel.getEncPubKeyN())
                || TextUtils.isEmpty(encPubKeyEntityModel.getEncPubKeyE())) {
            CommonUtil.clearRsaPublicKey();
            LogUtil.debug(TAG, "check Restful getEncryptPublicKey is empty!");
            return true;
        }
        try {
            CommonUtil.setRsaPublicKey(RsaEncryptor.getPublicKey(encPubKeyEntityModel.getEncPubKeyN(),
                    encPubKeyEntityModel.getEncPubKeyE()));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            CommonUtil.clearRsaPublicKey();
            LogUtil.warn(TAG, "Restful getEncryptPublicKey check getPublicKey.error");
            return false;
        }
        return false;
    }

    /**
     * 获取加密公钥并保存到内存中，之后获取配置信息
     */
    private static void getRouterEncPublicKey(EntityResponseCallback callback, String module) {
        // Same fetch-then-continue pattern as getEncryptPublicKey, but it resumes the config
        // request for the given module and callback.
        JsonDeviceFeatureApi.getEncryptPublicKey(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (isEmptyRsaPublicKey(response)) {
                    return;
                }
                postScramCfgSettings(module, callback);
            }
        });
    }

    private static void checkPublicKeyScramForMbb(BaseEntityModel response) {
        LogUtil.debug(TAG, "checkPublicKeyScramForMbb-->", Entity.getDeviceType());
        // The MBB path never fetches a key; on a non-local build it only logs, so no reply is
        // sent.
        if (CommonLibUtils.isLocalVerSion()) {
            postScramWlanSettings(response);
        } else {
            LogUtil.debug(TAG, "no function");
        }
    }

    private static void checkRsaPublicKeyPostScramWlanSettings(BaseEntityModel response) {
        if (CommonUtil.getRsaPublicKey() != null) {
            postScramWlanSettings(response);
        } else {
            LogUtil.debug(TAG, "getEncPublicKey--check-->", Entity.getDeviceType());
            // A key is fetched on non-local builds, or on local builds talking to a local device;
            // a local build with a remote device proceeds without one.
            if ((CommonLibUtils.isLocalVerSion() && HomeDeviceManager.isLocalDevice())
                    || !CommonLibUtils.isLocalVerSion()) {
                getEncryptPublicKey(response);
            } else {
                postScramWlanSettings(response);
            }
        }
    }

    /**
     * 密码解密逻辑
     *
     * @param response 加密之后的返回响应对象
     */
    private static void postScramWlanSettings(BaseEntityModel response) {
        LogUtil.info(TAG, "enter postScramWlanSettings");
        // A new nonce and salt are made for each request; the callback captures them, because
        // getSensitiveValue must derive from the same pair that was encrypted.
        String nonceStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        String saltStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        // sModule is read here, when the request is built, not when the entry method was called.
        SensitiveInfoRequestEntityModel entityModel = getWifiScramEntityModel(nonceStr, saltStr, sModule);
        JsonLoginApi.postSensitiveInfoSettings(entityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel wifiEntityModel) {
                // response is the original settings model; the decrypted password is written into
                // it in place.
                handleSensitiveInfoResponse(wifiEntityModel, nonceStr, saltStr, response);
            }
        });
    }

    private static void handleSensitiveInfoResponse(BaseEntityModel wifiEntityModel,
            String nonceStr, String saltStr, BaseEntityModel response) {
        // On failure the settings model is returned without any password change.
        if (!(wifiEntityModel instanceof SensitiveInfoResponseEntityModel)
                || wifiEntityModel.errorCode != 0) {
            handleCallbackResponse(response);
            return;
        }
        String finalWifiPassword =
                getSensitiveValue(nonceStr, saltStr, (SensitiveInfoResponseEntityModel) wifiEntityModel);
        handleFinalCallback(finalWifiPassword, response);
    }

    /**
     * An Awifi model gets only its 2.4 GHz password and is returned. A basic settings model goes
     * to update2gPassword, which may chain into the 5 GHz request. Any other type gets no
     * callback.
     */
    private static void handleFinalCallback(String finalWifiPassword, BaseEntityModel response) {
        if (response instanceof HiLinkAwifiModel) {
            update2gAwifiPassword(response, finalWifiPassword);
            if (sFinalCallback != null) {
                sFinalCallback.onResponse(response);
            }
        } else if (response instanceof WifiBasicSettingsIoEntityModel) {
            GlobalModuleSwitchIoEntityModel globalModuleSwitchCapability =
                    CommonUtil.getBindDeviceCapability();
            boolean isDbhoEnable = false;
            if (globalModuleSwitchCapability != null) {
                // The Wi-Fi combine capability is passed as isDbhoEnable; it stays false when
                // capability data is missing.
                isDbhoEnable = globalModuleSwitchCapability.isSupportWiFiCombine();
            }
            update2gPassword(finalWifiPassword, (WifiBasicSettingsIoEntityModel) response,
                    globalModuleSwitchCapability, isDbhoEnable);
        }
    }

    private static void handleCallbackResponse(BaseEntityModel response) {
        if (sFinalCallback != null) {
            sFinalCallback.onResponse(response);
        }
    }

    /**
     * Joins nonce and salt (128 characters), Base64-and-RSA-encrypts them with the held key, and
     * sends them as the nonce together with the module name.
     */
    public static SensitiveInfoRequestEntityModel getWifiScramEntityModel(String nonceStr,
            String saltStr, String module) {
        String encryptedNonce =
                RsaEncryptor.base64AndRsaEncrypt(nonceStr + saltStr, CommonUtil.getRsaPublicKey());
        SensitiveInfoRequestEntityModel entityModel = new SensitiveInfoRequestEntityModel();
        entityModel.setModule(module);
        entityModel.setNonce(encryptedNonce);
        return entityModel;
    }

    /**
     * Derives bytes from nonce, salt and the reply's iteration count, then hex-encodes them to a
     * string H of at least 64 characters. H[0,32) is the AES key, H[32,64) the IV, and H[48,64)
     * the HMAC key. The encrypted pwd is decrypted only if HMAC-SHA256 of its bytes matches the
     * reply's hash. Returns "" for a null model, a short derivation or a mismatch, and callers
     * still write that "" into their models.
     */
    public static String getSensitiveValue(String nonceStr, String saltStr,
            SensitiveInfoResponseEntityModel entityModel) {
        if (entityModel == null) {
            return "";
        }
        byte[] randomTermForLogon =
                CommonLibUtils.getSaltPassword(nonceStr, saltStr, entityModel.getIter(), PBKDF_LENGTH);
        String randomStringSecond = CommonLibUtils.toHex(randomTermForLogon);
        // The derived bytes are wiped once their hex form exists; the hex string itself stays in
        // memory.
        CommonPwdOperateUtils.cleanByteTemporaryData(randomTermForLogon);
        if (randomStringSecond.length() < SALT_PASSWORD_HMAC_SIXTY_FOUR_INDEX) {
            return "";
        }
        String saltPassword = randomStringSecond.substring(0, INTERCEPT_PWD_OR_IV_INDEX);
        String randomIV =
                randomStringSecond.substring(INTERCEPT_PWD_OR_IV_INDEX, SALT_PASSWORD_HMAC_SIXTY_FOUR_INDEX);
        String passwordForHmac =
                randomStringSecond.substring(SALT_PASSWORD_HMAC_FORTY_EIGHT_INDEX, SALT_PASSWORD_HMAC_SIXTY_FOUR_INDEX);
        // The pwd field is treated as hex and turned into bytes, so the HMAC covers the encrypted
        // value, not the plain password.
        byte[] password = CommonLibUtils.toByteArray(entityModel.getPwd());
        byte[] passwordHMACCode =
                CommonLibUtils.encodeHmacSha256(password, CommonLibUtils.toByteArray(passwordForHmac));
        String hashDataStr = CommonLibUtils.toHex(passwordHMACCode);
        CommonPwdOperateUtils.cleanByteTemporaryData(password);
        CommonPwdOperateUtils.cleanByteTemporaryData(passwordHMACCode);
        // Comparison is against the hex form of the computed HMAC, so the reply's hash must be in
        // the same hex case.
        if (hashDataStr.equals(entityModel.getHash())) {
            LogUtil.info(TAG, "hashDataStr equals entityModel.hash");
            return CommonLibUtils.aesDecrypt(entityModel.getPwd(), saltPassword, randomIV);
        }
        return "";
    }

    /**
     * 处理guest wifi的返回
     *
     * @param response guest wifi信息
     * @param isWithPwd 带有密码强度返回
     */
    private static void handlerGuestWifiConfig(BaseEntityModel response, boolean isWithPwd) {
        // A successful guest model with a list is offered to handleGuestWifiSettings. Anything it
        // does not take over, and any error reply, goes back unchanged.
        if (response instanceof GuestNetworkIoEntityModel && response.errorCode == 0) {
            GuestNetworkIoEntityModel guestNetwork = (GuestNetworkIoEntityModel) response;
            LogUtil.debug(TAG, "get guest wifi info success!");
            List<GuestNetworkIoEntityModel.GuestNetworkItem> guestNetworkItems =
                    guestNetwork.getGuestList();
            // A null guest list returns without calling sGuestWifiCallback.
            if (guestNetworkItems == null) {
                LogUtil.error(TAG, "guestNetwork == null and return");
                return;
            }
            if (handleGuestWifiSettings(guestNetwork, guestNetworkItems, isWithPwd)) {
                LogUtil.debug(TAG, "handleGuestWifiSettings is true and return");
                return;
            }
        }
        if (sGuestWifiCallback != null) {
            sGuestWifiCallback.onResponse(response);
        }
    }

    /**
     * 密码解密逻辑
     *
     * @param responseModel 加密之后的返回响应对象
     */
    private static void postGuestWifiSettings(GuestNetworkIoEntityModel responseModel) {
        LogUtil.info(TAG, "enter postGuestWifiSettings");
        Entity entity = Entity.getIentity();
        String nonceStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        String saltStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        // "2gguest" selects the 2.4 GHz guest secret.
        SensitiveInfoRequestEntityModel entityModel = getWifiScramEntityModel(nonceStr, saltStr, "2gguest");
        entity.postSensitiveInfoSettings(entityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel wifiEntityModel) {
                // A reply of the wrong type returns the guest model unchanged; a successful one
                // writes the password and replies from updateGuestWifiPassword.
                if (wifiEntityModel instanceof SensitiveInfoResponseEntityModel) {
                    if (wifiEntityModel.errorCode == 0) {
                        LogUtil.info(TAG, "get guest wifi success");
                        String finalWifiPassword =
                                getSensitiveValue(nonceStr, saltStr,
                                        (SensitiveInfoResponseEntityModel) wifiEntityModel);
                        updateGuestWifiPassword(responseModel, finalWifiPassword);
                    }
                } else {
                    LogUtil.info(TAG, "get guest wifi fail");
                    if (sGuestWifiCallback != null) {
                        sGuestWifiCallback.onResponse(responseModel);
                    }
                }
            }
        });
    }

    /**
     * The 2.4 GHz password is written into every item first. The chain ends here when both the
     * capability and the model report combine enabled, or when 5 GHz is unsupported. Otherwise the
     * "5gwifi" request follows, and it replies later.
     */
    private static void update2gPassword(String finalWifiPassword,
            WifiBasicSettingsIoEntityModel response,
            GlobalModuleSwitchIoEntityModel globalModuleSwitchCapability, boolean isDbhoEnable) {
        if (isDbhoEnable && response.isDbhoEnable()) {
            update2gWifiPassword(response, finalWifiPassword);
            if (sFinalCallback != null) {
                sFinalCallback.onResponse(response);
            }
        } else {
            update2gWifiPassword(response, finalWifiPassword);
            if (globalModuleSwitchCapability != null
                    && globalModuleSwitchCapability.isSupport5gWifi()) {
                postScramWlanSettings5g(response);
            } else {
                LogUtil.info(TAG, "the network only support 2g Wifi");
                if (sFinalCallback != null) {
                    sFinalCallback.onResponse(response);
                }
            }
        }
    }

    /**
     * 更新Guest2gWifi密码
     *
     * @param responseModel guest Wifi Response对象
     * @param password Wifi Password
     */
    private static void updateGuestWifiPassword(GuestNetworkIoEntityModel responseModel,
            String password) {
        // Only the first 2.4 GHz item gets the password; a null list returns with no reply.
        List<GuestNetworkIoEntityModel.GuestNetworkItem> configArray =
                responseModel.getGuestList();
        if (configArray == null) {
            return;
        }
        for (GuestNetworkIoEntityModel.GuestNetworkItem wifiItem : configArray) {
            if (wifiItem == null) {
                continue;
            }
            if (WIFI_FREQUENCY_2G.equals(wifiItem.getFrequencyBand())) {
                wifiItem.setWpaPreSharedKey(password);
                break;
            }
        }
        if (sGuestWifiCallback != null) {
            sGuestWifiCallback.onResponse(responseModel);
        }
    }

    /**
     * Returns a fresh empty RouterCfgModel when the text is empty or the builder yields another
     * type, so callers never get null.
     */
    private static RouterCfgModel getCfgEntity(String xmlString) {
        LogUtil.debug(TAG, "postScramCfgSettings getCfgEntity");
        RouterCfgModel cfgModel = new RouterCfgModel();
        if (!TextUtils.isEmpty(xmlString)) {
            RouterCfgBuilder baseBuilder = new RouterCfgBuilder();
            BaseEntityModel model = baseBuilder.makeResponseEntity(xmlString);
            if (model instanceof RouterCfgModel) {
                cfgModel = (RouterCfgModel) model;
            }
        }
        return cfgModel;
    }

    /**
     * Returns without a reply if the callback is null. On failure the sensitive-info reply itself,
     * not a config model, goes to the callback.
     */
    private static void postScramCfgSettings(String module, EntityResponseCallback callback) {
        if (null == callback) {
            return;
        }
        Entity entity = Entity.getIentity();
        String nonceStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        String saltStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        LogUtil.debug(TAG, "enter postScramCfgSettings model");

        SensitiveInfoRequestEntityModel entityModel = getWifiScramEntityModel(nonceStr, saltStr, module);
        entity.postSensitiveInfoSettings(entityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel wifiEntityModel) {
                if (!(wifiEntityModel instanceof SensitiveInfoResponseEntityModel)
                        || wifiEntityModel.errorCode != 0) {
                    callback.onResponse(wifiEntityModel);
                } else {
                    String finalWifiPassword =
                            getSensitiveValue(nonceStr, saltStr,
                                    (SensitiveInfoResponseEntityModel) wifiEntityModel);
                    BaseEntityModel cfgEntityModel;
                    // The decrypted text is parsed by the backup cipher builder for "backup", and
                    // as router config XML for any other module.
                    if (ROUTER_BACKUP.equals(module)) {
                        cfgEntityModel = RouterCipherBuilder.parseResponse(
                                finalWifiPassword);
                    } else {
                        cfgEntityModel = getCfgEntity(finalWifiPassword);
                    }
                    LogUtil.debug(TAG, "enter postScramCfgSettings cfgEntityModel");
                    callback.onResponse(cfgEntityModel);
                }
            }
        });
    }

    /**
     * Parses XML text into a WifiSensitiveEntityModel; empty text gives a fresh model with default
     * fields.
     */
    private static WifiSensitiveEntityModel getSensitiveEntity(String xmlString) {
        WifiSensitiveEntityModel entityModel = new WifiSensitiveEntityModel();
        if (!TextUtils.isEmpty(xmlString)) {
            Map<String, Object> map = XmlParser.loadXmlToMap(xmlString);
            entityModel.errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
            // The SSID map is set only when errorCode is 0 and "Ssids" parses to a nested map.
            if (entityModel.errorCode == 0 && map.get("Ssids") instanceof Map) {
                entityModel.setSsidList((Map) map.get("Ssids"));
            }
        }
        return entityModel;
    }

    /**
     * Public overload told apart from the private one by argument order. It uses the same key rule
     * as the Wi-Fi path, but tests HomeDeviceManager.isbLocal() for the local-device case.
     */
    public static void postScramCfgSettings(EntityResponseCallback callback, String module) {
        LogUtil.debug(TAG, "enter postScramCfgSettings");
        if (null != CommonUtil.getRsaPublicKey()) {
            postScramCfgSettings(module, callback);
        } else {
            if ((CommonLibUtils.isLocalVerSion() && HomeDeviceManager.isbLocal())
                    || !CommonLibUtils.isLocalVerSion()) {
                LogUtil.debug(TAG, "local allow getEncPublicKey");
                getRouterEncPublicKey(callback, module);
            } else {
                LogUtil.debug(TAG, "remote not allow getEncPublicKey");
                postScramCfgSettings(module, callback);
            }
        }
    }

    /**
     * 5G WiFi密码解密逻辑
     *
     * @param responseModel 加密之后的返回响应对象
     */
    private static void postScramWlanSettings5g(WifiBasicSettingsIoEntityModel responseModel) {
        // Sends "5gwifi" and writes the result into the first 5 GHz item. Then, on tri-band
        // devices, it chains to the second 5 GHz request, even when this reply's errorCode was
        // nonzero. A reply of the wrong type ends the chain with the model as it stands.
        LogUtil.info(TAG, "enter postScramWlanSettings5g");
        Entity entity = Entity.getIentity();
        String nonceStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        String saltStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        SensitiveInfoRequestEntityModel entityModel = getWifiScramEntityModel(nonceStr, saltStr, "5gwifi");
        entity.postSensitiveInfoSettings(entityModel, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel wifiEntityModel) {
                if (wifiEntityModel instanceof SensitiveInfoResponseEntityModel) {
                    if (wifiEntityModel.errorCode == 0) {
                        String finalWifiPassword =
                                getSensitiveValue(nonceStr, saltStr,
                                        (SensitiveInfoResponseEntityModel) wifiEntityModel);
                        update5gWifiPassword(responseModel, finalWifiPassword);
                    }
                    boolean isSupportTriBand =
                            CommonUtil.isSupportTriBandGame() || CommonUtil.isSupportWifiTriBand();
                    if (isSupportTriBand) {
                        postScramWlanSettingsGame(responseModel);
                    } else if (sFinalCallback != null) {
                        sFinalCallback.onResponse(responseModel);
                    }
                } else if (sFinalCallback != null) {
                    sFinalCallback.onResponse(responseModel);
                }
            }
        });
    }

    private static void postScramWlanSettingsGame(WifiBasicSettingsIoEntityModel wifiModel) {
        // Sends "5gwifi_2" and writes into the first "5GHz_2" item on success. sFinalCallback is
        // called afterwards whether or not this step succeeded.
        LogUtil.info(TAG, "enter postScramWlanSettingsGame");
        Entity entity = Entity.getIentity();
        String nonceStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        String saltStr = CommonLibUtils.generateRandom(RANDOM_STRING_LENGTH);
        SensitiveInfoRequestEntityModel entityModelGame = getWifiScramEntityModel(nonceStr, saltStr, "5gwifi_2");
        entity.postSensitiveInfoSettings(entityModelGame, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response instanceof SensitiveInfoResponseEntityModel) {
                    SensitiveInfoResponseEntityModel entityModel =
                            (SensitiveInfoResponseEntityModel) response;
                    if (entityModel.errorCode == 0) {
                        String finalWifiPassword =
                                getSensitiveValue(nonceStr, saltStr, entityModel);
                        updateGameWifi(wifiModel, finalWifiPassword);
                    }
                }
                if (sFinalCallback != null) {
                    sFinalCallback.onResponse(wifiModel);
                }
            }
        });
    }

    /**
     * Every non-null item gets the 2.4 GHz password regardless of band; later steps overwrite the
     * 5 GHz items. A null list would throw here.
     */
    private static void update2gWifiPassword(WifiBasicSettingsIoEntityModel responseModel,
            String finalWifiPassword) {
        LogUtil.info(TAG, "update2gWifiPassword enter");
        List<WifiBasicSettingsIoEntityModel.WifiBasicItem> configArray =
                responseModel.getWifiBasicConfigList();
        for (WifiBasicSettingsIoEntityModel.WifiBasicItem wifiItem : configArray) {
            if (wifiItem == null) {
                continue;
            }
            updateAllPassword(finalWifiPassword, wifiItem);
        }
    }

    private static void updateGameWifi(WifiBasicSettingsIoEntityModel responseModel,
            String password) {
        LogUtil.info(TAG, "updateGameWifiPassword enter");
        List<WifiBasicSettingsIoEntityModel.WifiBasicItem> configArray =
                responseModel.getWifiBasicConfigList();
        for (WifiBasicSettingsIoEntityModel.WifiBasicItem wifiItem : configArray) {
            if (wifiItem == null) {
                continue;
            }
            // Only the first "5GHz_2" item is updated; the break stops at it.
            if ("5GHz_2".equals(wifiItem.getFrequencyBand())) {
                if (WIFI_BEACON_TYPE_BASIC.equals(wifiItem.getBeaconType())) {
                    // WEP keys live in a map keyed by the index as text, so index 1 stores the
                    // password under "1".
                    String wepKeyIndexString = Integer.toString(wifiItem.getWepKeyIndex());
                    wifiItem.getWepKey().put(wepKeyIndexString, password);
                } else if (WIFI_BEACON_TYPE.equals(wifiItem.getBeaconType())) {
                    LogUtil.info(TAG, "update5GWifiPassword beaconType is None");
                } else {
                    wifiItem.setWpaPreSharedKey(password);
                }
                break;
            }
        }
    }

    /**
     * Callers pass only Awifi models; any other type falls back to a fresh model, so nothing
     * visible changes.
     */
    private static void update2gAwifiPassword(BaseEntityModel baseEntityModel, String password) {
        LogUtil.info(TAG, "update2gAwifiPassword enter");
        HiLinkAwifiModel hiLinkAwifiModel = new HiLinkAwifiModel();
        if (baseEntityModel instanceof HiLinkAwifiModel) {
            hiLinkAwifiModel = (HiLinkAwifiModel) baseEntityModel;
        }
        List<HiLinkAwifiModel.HiLinkAwifiConfigModel> configModels =
                hiLinkAwifiModel.getAwifiConfig();
        for (HiLinkAwifiModel.HiLinkAwifiConfigModel awifiItem : configModels) {
            if (awifiItem == null) {
                continue;
            }
            if (WIFI_FREQUENCY_2G.equals(awifiItem.getFrequencyBand())) {
                // An open 2.4 GHz Awifi network keeps its key unchanged, but the loop still stops
                // at that first 2.4 GHz item.
                if (!WIFI_BEACON_TYPE.equals(awifiItem.getSecOpt())) {
                    awifiItem.setWpaPreSharedKey(password);
                }
                break;
            }
        }
    }

    /**
     * WEP ("Basic") stores the password in the key map. Open ("None") items are left alone unless
     * the item is 2.4 GHz and a diagnosis is running. Every other beacon type gets it as the WPA
     * pre-shared key.
     */
    private static void updateAllPassword(String finalWifiPassword,
            WifiBasicSettingsIoEntityModel.WifiBasicItem wifiItem) {
        if (WIFI_BEACON_TYPE_BASIC.equals(wifiItem.getBeaconType())) {
            String wepKeyIndexString = Integer.toString(wifiItem.getWepKeyIndex());
            wifiItem.getWepKey().put(wepKeyIndexString, finalWifiPassword);
        } else if (WIFI_BEACON_TYPE.equals(wifiItem.getBeaconType())) {
            if (WIFI_FREQUENCY_2G.equals(wifiItem.getFrequencyBand())
                    && CommonUtil.isDiagnosing()) {
                wifiItem.setWpaPreSharedKey(finalWifiPassword);
                LogUtil.info(TAG, "updateAllPassword WIFI_FREQUENCY_2G is isDiagnosing");
            }
        } else {
            wifiItem.setWpaPreSharedKey(finalWifiPassword);
        }
    }

    /**
     * Same per-beacon rules as updateGameWifi, applied to the first "5GHz" item only.
     */
    private static void update5gWifiPassword(WifiBasicSettingsIoEntityModel responseModel,
            String password) {
        LogUtil.info(TAG, "update5GWifiPassword enter");
        List<WifiBasicSettingsIoEntityModel.WifiBasicItem> configArray =
                responseModel.getWifiBasicConfigList();
        for (WifiBasicSettingsIoEntityModel.WifiBasicItem wifiItem : configArray) {
            if (wifiItem == null) {
                continue;
            }
            if (WIFI_FREQUENCY_5G.equals(wifiItem.getFrequencyBand())) {
                if (WIFI_BEACON_TYPE_BASIC.equals(wifiItem.getBeaconType())) {
                    String wepKeyIndexString = Integer.toString(wifiItem.getWepKeyIndex());
                    wifiItem.getWepKey().put(wepKeyIndexString, password);
                } else if (WIFI_BEACON_TYPE.equals(wifiItem.getBeaconType())) {
                    LogUtil.info(TAG, "update5GWifiPassword beaconType is None");
                } else {
                    wifiItem.setWpaPreSharedKey(password);
                }
                break;
            }
        }
    }
}
