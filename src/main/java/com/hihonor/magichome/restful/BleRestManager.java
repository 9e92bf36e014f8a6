/*
 * Registers Bluetooth devices with the cloud service behind getHomeRestService, and reports each
 * outcome as an HA event. Products that have a registration key pair go through
 * registerHonorDevice, which makes three blocking requests in turn: apply, challenge and register.
 * Other devices go through registerThirdDevice, which opens an SPP channel and moves forward as
 * the device sends notifications. The singleton's public fields carry state across these steps and
 * across threads. bleDeviceRegistering and passiveRegistering stop attempts from overlapping,
 * while step and sessionId tag the events sent by checkNeedRetry. checkNeedRetry either schedules
 * registerDevice again or, once retries run out, sends the start report and then the success or
 * failure report.
 */
package com.hihonor.magichome.restful;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.bluetooth.BluetoothSppUtils;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.SingleSource;
import com.hihonor.magichome.bluetooth.spp.SppController;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.ble.BleDeviceCallback;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.mbbconnect.entity.devicemanage.RegisterDeviceInfo;
import com.hihonor.mbbconnect.entity.devicemanage.RegisterKeywords;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class BleRestManager {
    private static final String TAG = "BleRestManager";

    /**
     * Filled by the constructor. When a server business error carries one of these codes,
     * isResponseSuccess sets entity.thirdStatus to "2". A non-empty thirdStatus makes
     * registerDevice return early for that device on every later call.
     */
    public static List<String> errorCodes = new ArrayList<>();

    /**
     * Written by registerWithCloud from the apply response. Read by the 0x41 notify handler, where
     * it is sent as the "regId" parameter.
     */
    public String regId;
    /**
     * Written by the 0x40 notify handler from the challenge response. Read through getInstance()
     * by the 0x41 handler to encrypt devSecretKey.
     */
    public String pubKey;

    /**
     * Set to true when an attempt starts. While it is true, registerDevice lets only retryCount 2
     * or 3 through. It is cleared by the final checkNeedRetry, by auth expiry, or once the count
     * is above 3.
     */
    public boolean bleDeviceRegistering = false;
    /**
     * True while a device-started or cloud-first SPP registration is running. It blocks
     * registerThirdDevice from starting, and it makes the notify handler ignore a second
     * register-start event.
     */
    public boolean passiveRegistering = false;
    /**
     * Maps a device id or MAC to the "source" value that every report carries. A device with no
     * entry reports "7".
     */
    public Map<String, String> deviceSources = new HashMap<>();

    /* 内部上报打点使用的参数 */
    public String sessionId = null;
    /**
     * Holds "1", "2" or "3" as the flow passes apply, challenge and register. It goes into failure
     * and success reports so they show how far the attempt got.
     */
    public String step = "";

    /**
     * Set by the SPP status subscription. When the flow ends without a result, a failure is
     * reported only if this is true.
     */
    public boolean sppCreated = false;
    /**
     * Chooses between the "spp destroyed error" message and the generic message when an unfinished
     * SPP flow is reported as failed.
     */
    public boolean sppDestroyed = false;

    /**
     * Holder idiom: the instance is built when getInstance first loads Holder. The constructor is
     * public, so other instances can still be made.
     */
    public static class Holder {
        public static final BleRestManager instance = new BleRestManager();
    }

    public static BleRestManager getInstance() {
        return Holder.instance;
    }

    /**
     * errorCodes is static, so each construction clears it and refills the same list shared by all
     * instances.
     */
    public BleRestManager() {
        errorCodes.clear();
        errorCodes.add("160006");
        errorCodes.add("100017");
        errorCodes.add("100016");
        errorCodes.add("100013");
        errorCodes.add("100012");
        errorCodes.add("160004");
        errorCodes.add("E020402");
    }

    public void setPassiveRegistering(boolean isPassiveRegister){
        this.passiveRegistering = isPassiveRegister;
    }
    public void setBleDeviceRegistering(boolean isBleDeviceRegister){
        this.bleDeviceRegistering = isBleDeviceRegister;
    }

    /**
     * 将蓝牙设备注册到云端，retryCount 为当前的重试次数
     */
    public BleDeviceEntity registerDevice(BleDeviceEntity entity, BleDeviceCallback listener, int retryCount) {
        // Each guard below returns the entity unchanged. The guards run in order: signed in,
        // screen on with the app in front, network up, and no overlapping attempt.
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo == null || StringUtil.isEmpty(accountInfo.getUserId())) {
            clearRegisteringOnRetry(retryCount);
            LogUtil.warn(TAG, "NOT LOGIN, current device prodId = " + entity.prodId + ", name = " + SecurityUtil.anonymizeName(entity.devName) + ", isBleDeviceRegister = " + bleDeviceRegistering);
            return entity;
        }
        if (!SysUtil.isScreenOn2() || !SysUtil.isAppForeground()) {
            clearRegisteringOnRetry(retryCount);
            LogUtil.warn(TAG, "app is background, current device prodId = " + entity.prodId + ", name = " + SecurityUtil.anonymizeName(entity.devName) + ", isBleDeviceRegister = " + bleDeviceRegistering);
            return entity;
        }

        if (!BaseUtils.isNetworkAvailable(HonorApplication.getContext())) {
            clearRegisteringOnRetry(retryCount);
            LogUtil.warn(TAG, "The current network is invalid, current device prodId = " + entity.prodId + ", name = " + SecurityUtil.anonymizeName(entity.devName) + ", isBleDeviceRegister = " + bleDeviceRegistering);
            return entity;
        }

        // With a registration already marked as running, only the retries checkNeedRetry schedules
        // at counts 2 and 3 may go on. For example, a failure at retryCount 1 schedules count 2,
        // which passes this check. A fresh call at 0 or 1 is turned away.
        if (bleDeviceRegistering && (retryCount <= 1 || retryCount > 3)) {
            clearRegisteringOnRetry(retryCount);
            LogUtil.warn(TAG, "isBleDeviceRegister is true, current device prodId = " + entity.prodId + ", name = " + SecurityUtil.anonymizeName(entity.devName) + ", isBleDeviceRegister = " + bleDeviceRegistering);
            return entity;
        }

        // A non-null pair sends the product down the signed cloud flow. A pair with an empty half
        // returns here without touching bleDeviceRegistering.
        Pair<String, String> registerKeys = BleRecognizer.getRegistrationPair(entity.prodId);
        if (registerKeys != null) {
            if (registerKeys.first.isEmpty() || registerKeys.second.isEmpty()) {
                LogUtil.warn(TAG, "registerKeys.first or registerKeys.second is null");
                return entity;
            }
            LogUtil.info(TAG, "bleDeviceRegister bleHonorDeviceRegister!");
            return registerHonorDevice(accountInfo, registerKeys, entity, listener, retryCount);
        } else {
            LogUtil.info(TAG, "bleDeviceRegister bleThirdDeviceRegister!");
            // The SPP flow needs a live Bluetooth link to devMac. It also needs thirdStatus to be
            // empty, which means neither registered ("1") nor rejected ("2"), and no passive
            // registration running.
            boolean isDeviceConnected = BluetoothUtil.isAddressConnected(entity.devMac);
            LogUtil.warn(TAG, "current device " + " connected is " + isDeviceConnected);
            if (!isDeviceConnected) {
                clearRegisteringOnRetry(retryCount);
                LogUtil.warn(TAG, "current device is not connected!, isBleDeviceRegister = " + bleDeviceRegistering);
                return entity;
            }
            if (!StringUtil.isEmpty(entity.thirdStatus)) {
                clearRegisteringOnRetry(retryCount);
                LogUtil.warn(TAG, "thirdDeviceState is = " + entity.thirdStatus + ", isBleDeviceRegister = " + bleDeviceRegistering);
                return entity;
            }
            if (passiveRegistering) {
                clearRegisteringOnRetry(retryCount);
                LogUtil.info(TAG, "bleThirdDeviceRegister isPassiveRegister is true!, isBleDeviceRegister = " + bleDeviceRegistering);
                return entity;
            }
            return registerThirdDevice(accountInfo, entity, listener, retryCount);
        }
    }

    /**
     * The flag is dropped only after retries run out (count above 3). At lower counts the attempt
     * that set it is expected to clear it.
     */
    public final void clearRegisteringOnRetry(int retryCount) {
        if (retryCount > 3) {
            bleDeviceRegistering = false;
        }
    }

    /**
     * Sets sessionId to "" rather than null. The report builders skip empty values, so later
     * reports simply leave the field out.
     */
    public final void resetSessionState() {
        step = "";
        sessionId = "";
    }

    /**
     * Below 3 it calls registerDevice again on the io scheduler after 500 ms with the count plus
     * one. At 3 or more it reports the start, then success or failure, and clears the flag.
     * Success paths pass 3 on purpose to reach that branch. For example, a failure at count 2
     * retries at 3, and a failure there is reported.
     */
    public final void checkNeedRetry(int retryCount, BleDeviceEntity entity, String eventDesc, String errorCode, String errMsg, BleDeviceCallback listener, boolean isHonorDevice) {
        LogUtil.info(TAG, "checkNeedRetry retryCount = " + retryCount + ", subEvent = " + eventDesc + ", isHonorDevice = " + isHonorDevice);
        LogUtil.debug(TAG, "checkNeedRetry errorCode = " + errorCode + ", errorMessage = " + errMsg);
        if (retryCount < 3) {
            Schedulers.io().scheduleDirect(() -> {
                registerDevice(entity, listener, retryCount + 1);
            }, 500, TimeUnit.MILLISECONDS);
        } else {
            // The start event's sub_event tag tells signed-flow devices from SPP-flow devices.
            String eventTag = isHonorDevice ? "headset_cloud_start" : "mbb_headset_cloud_start";
            reportRegisterStart(entity.prodId, entity.devMac, eventTag, sessionId);
            if (StringUtil.isEqual(eventDesc, "register_success") || StringUtil.isEqual(eventDesc, "mbb_register_success")) {
                reportRegisterSuccess(entity.prodId, entity.devMac, eventDesc, sessionId);
            } else {
                reportRegisterFailure(entity.prodId, eventDesc, errorCode, errMsg, sessionId, entity.devMac, step);
            }
            bleDeviceRegistering = false;
        }
    }

    public final BleDeviceEntity registerHonorDevice(HonorAccountInfo accountInfo, Pair<String, String> registerKeys, BleDeviceEntity entity, BleDeviceCallback listener, int retryCount) {
        // These values go both into signOrg and into paramMap, so a change to one must be made in
        // both places.
        String sn1 = "111";
        String authorCode = "111";
        String authorCodeId = "111";

        // A new session id such as "<millis>_<hex>" groups the events of this attempt. The flag is
        // set before the first request so that overlapping fresh calls are turned away.
        step = "1";
        sessionId = System.currentTimeMillis() + "_" + SecurityUtil.randomHexString(4);
        bleDeviceRegistering = true;
        Response<ResponseEntity<Map<String, Object>>> response;

        try {
            // Retrofit's execute runs the request on the calling thread. A thrown exception is
            // counted as a failed attempt and goes to checkNeedRetry.
            response = getHomeRestService().applyRegister(toJsonBody(CollectionUtils.mapOfPairs(Pair.create("phoneBrand", Build.BRAND), Pair.create("phoneModel", Build.MODEL)))).execute();
        } catch (Exception e) {
            checkNeedRetry(retryCount, entity, "register_apply_fail", "", "register apply throw:" + e, listener, true);
            resetSessionState();
            return entity;
        }

        if (!isResponseValid(response, true)) {
            LogUtil.error(TAG, "bleHonorDeviceRegister response1 error!");
            LogUtil.error(TAG, "bleHonorDeviceRegister response1 errorCode = " + getResponseErrorCode(response));
            // For this code the listener is told that authorization expired, and the flag is
            // cleared instead of retrying.
            if (TextUtils.equals(getResponseErrorCode(response), "100022")) {
                if (listener != null) {
                    listener.onAuthExpired(entity);
                }
                bleDeviceRegistering = false;
            } else {
                checkNeedRetry(retryCount, entity, "register_apply_fail", getResponseErrorCode(response), getResponseErrorDesc(response), listener, true);
            }
            resetSessionState();
            return entity;
        }

        // Kept for later use because verifyCode is read from this first response and not from the
        // challenge.
        Map<String, Object> resMap = response.body().getData();
        String regId = (String) resMap.get("regId");
        step = "2";

        try {
            response = getHomeRestService().challengeRegister(toJsonBody(CollectionUtils.mapOfPairs(Pair.create("usage", 0), Pair.create("regId", regId), Pair.create("sn1", sn1), Pair.create("isGetPK", "Y")))).execute();
        } catch (Exception e) {
            checkNeedRetry(retryCount, entity, "register_challenge_fail", "", "Register Challenge throw: " + e, listener, true);
            resetSessionState();
            return entity;
        }

        if (!isResponseValid(response, true)) {
            LogUtil.error(TAG, "bleHonorDeviceRegister response2 error!");
            checkNeedRetry(retryCount, entity, "register_challenge_fail", getResponseErrorCode(response), getResponseErrorDesc(response), listener, true);
            resetSessionState();
            return entity;
        }

        Map<String, Object> challengeMap = response.body().getData();

        String prdId = entity.prodId;
        String macAddress = entity.devMac;
        // udid joins the MAC and the account user id with an underscore, for example
        // "<mac>_<userId>".
        String udid = entity.devMac + "_" + accountInfo.getUserId();
        String sn2 = (String) challengeMap.get("sn2");
        String pubKey = (String) challengeMap.get("pubKey");
        // verifyCode 取自第一次请求的返回
        String verifyCode = (String) resMap.get("verifyCode");

        String sn = macAddress;
        // A random hex secret is encrypted with the RSA public key from the challenge. If
        // encryption throws, devSecretKey becomes null and the request is still sent with that
        // value.
        String devSecretKey = SecurityUtil.randomHexString(8);
        try {
            devSecretKey = SecurityUtil.encryptWithRsaPublicKey(devSecretKey, pubKey);
        } catch (Exception e) {
            LogUtil.error(TAG, "bleHonorDeviceRegister encryptRsa e = " + e.getMessage());
            devSecretKey = null;
        }
        // The fields are joined with colons in a fixed order. Any change to the order or to a
        // value changes the sign below.
        String signOrg = sn1 + ":" + sn2 + ":" + regId + ":" + prdId + ":" + udid + ":" + sn + ":" + verifyCode + ":" + authorCodeId + ":" + authorCode;

        DeviceManager deviceManager = DeviceManager.getInstance();

        // Lowercase hex of the SHA-256 of the self-register secret. It is used as the outer HMAC
        // key.
        String selfRegKey = SecurityUtil.bytesToHex(SecurityUtil.digestBytes(deviceManager.getSelfRegisterSecret().getBytes(StandardCharsets.UTF_8), "SHA-256")).toLowerCase(Locale.ENGLISH);
        // Two HMAC-SHA256 passes: the inner one uses the pair's second key over signOrg, and the
        // outer one uses selfRegKey over that inner hex.
        String sign = SecurityUtil.hmacSha256Hex(selfRegKey, SecurityUtil.hmacSha256Hex(registerKeys.second, signOrg));
        String prdKey = registerKeys.first;
        String authKey = "";
        String proxyDevId = deviceManager.getSelfRegisterDevId();

        Map<String, String> paramMap = CollectionUtils.mapOfStrings("regId", regId, "prdId", prdId, "udid", udid, "sn", sn, "verifyCode", verifyCode, "authCodeId", authorCodeId, "authcode", authorCode, "prdKey", prdKey, "proxyDevId", proxyDevId, "authKey", authKey, "sign", sign, "devSecretKey", devSecretKey, "macAddress", macAddress);

        step = "3";

        try {
            response = getHomeRestService().registerDevice(toJsonBody(paramMap)).execute();
        } catch (Exception e) {
            checkNeedRetry(retryCount, entity, "register_fail", "", "device Register throw: " + e, listener, true);
            resetSessionState();
            return entity;
        }

        if (!isResponseValid(response, true)) {
            LogUtil.error(TAG, "bleHonorDeviceRegister response3 error!");
            checkNeedRetry(retryCount, entity, "register_fail", getResponseErrorCode(response), getResponseErrorDesc(response), listener, true);
            resetSessionState();
            return entity;
        }

        // The devId returned by the register call is saved into the entity before saveBleInfo
        // uploads it. Passing 3 then makes checkNeedRetry report success and clear the flag.
        entity.devId = (String) response.body().getData().get("devId");
        saveBleInfo(entity);
        checkNeedRetry(3, entity, "register_success", null, null, listener, true);
        resetSessionState();
        return entity;
    }

    public final BleDeviceEntity registerThirdDevice(HonorAccountInfo accountInfo, BleDeviceEntity entity, BleDeviceCallback listener, int retryCount) {
        // Blocks the calling thread for up to 30 seconds. Every exit path runs emitter.onSuccess
        // and destroys the SPP source, and the caller gets back the same entity, possibly changed.
        SingleSource singleSource = BleSppNewManager.inst().getSingleSource(entity.devMac);
        // The recorded flags are read by the end and error handlers. The subscription is disposed
        // in both of them.
        Disposable statusDisposable = singleSource.getStatus().subscribe(status -> {
            if (status == SppController.Status.CREATED) {
                LogUtil.info(TAG, "bleThirdDeviceRegister: notify status is CREATED!");
                sppCreated = true;
            }
            if (status == SppController.Status.DESTROY) {
                LogUtil.info(TAG, "bleThirdDeviceRegister: notify status is DESTROY!");
                sppDestroyed = true;
            }
        });

        Single.create(emitter -> {
            // tryConnect takes a connected callback, a connect-failure callback and an end
            // callback.
            singleSource.tryConnect(source -> {
                LogUtil.info(TAG, "bleThirdDeviceRegister SPP success!");
                // The apply request runs on the io scheduler, so the notify listener below is
                // registered while that request is still in progress.
                Completable.create(completableEmitter -> {
                    step = "1";
                    sessionId = System.currentTimeMillis() + "_" + SecurityUtil.randomHexString(4);
                    bleDeviceRegistering = true;
                    try {
                        // On false, registerWithCloud has already retried or handled auth expiry
                        // itself. Here the flow only finishes and the channel is released.
                        if (!registerWithCloud(entity, accountInfo, listener, retryCount)) {
                            LogUtil.error(TAG, "bleThirdDeviceRegister response1 error!");
                            passiveRegistering = false;
                            emitter.onSuccess(entity);
                            source.destroy();
                        }
                    } catch (Exception e) {
                        LogUtil.error(TAG, "bleThirdDeviceRegister error = " + e.getMessage());
                        passiveRegistering = false;
                        checkNeedRetry(retryCount, entity, "mbb_register_apply_fail", null, "mbb register apply throw: " + e, listener, false);
                        emitter.onSuccess(entity);
                        source.destroy();
                    }
                    completableEmitter.onComplete();
                }).subscribeOn(Schedulers.io()).subscribe();

                // The listener is keyed by TAG so the end callback can remove it. Each event is
                // matched on its (subCategory, category) pair.
                source.getChannel().registerNotifyListener(TAG, event -> {
                    if (event == null) {
                        LogUtil.warn(TAG, "onNotify parseResultEvent==null");
                        return;
                    }
                    LogUtil.info(TAG, "onNotify ServiceId = " + event.getSubCategory() + ", onNotify CommandId = " + event.getCategory());

                    if (event.getSubCategory() == 0x01 && event.getCategory() == 0x3e) {
                        LogUtil.info(TAG, "onNotify COMMAND_ID_REGISTER_START");
                        try {
                            // A device-started registration is ignored while any flow is running,
                            // including the app-started one that set bleDeviceRegistering.
                            if (passiveRegistering || bleDeviceRegistering) {
                                LogUtil.info(TAG, "onNotify isPassiveRegister or isBleDeviceRegister is true!");
                                return;
                            }
                            // The device-started path sets only passiveRegistering.
                            // registerWithCloud sets it as well and moves step to "2" on success.
                            passiveRegistering = true;
                            step = "1";
                            sessionId = System.currentTimeMillis() + "_" + SecurityUtil.randomHexString(4);
                            if (!registerWithCloud(entity, accountInfo, listener, retryCount)) {
                                LogUtil.error(TAG, "bleThirdDeviceRegister response1 error!");
                                passiveRegistering = false;
                                emitter.onSuccess(entity);
                                source.destroy();
                                return;
                            }
                        } catch (Exception e) {
                            LogUtil.error(TAG, "onNotify COMMAND_ID_REGISTER_START error = " + e.getMessage());
                            checkNeedRetry(retryCount, entity, "mbb_register_apply_fail", null, e.getMessage(), listener, false);
                            passiveRegistering = false;
                            emitter.onSuccess(entity);
                            source.destroy();
                        }
                    }

                    if (event.getSubCategory() == 0x01 && event.getCategory() == 0x40) {
                        LogUtil.info(TAG, "onNotify COMMAND_ID_REGISTER_KEYWORDS_GET");
                        //解析本端keywords回复包数据,依次获取里面的sn1,regId
                        RegisterKeywords registerKeywords = DeviceManageMbbLayer.parseRegisterKeywords(event.getPayload());
                        try {
                            String sn = registerKeywords.getSecondaryKeyword();
                            String regId = registerKeywords.getPrimaryKeyword();
                            Response<ResponseEntity<Map<String, Object>>> response = getHomeRestService().challengeRegister(toJsonBody(CollectionUtils.mapOfPairs(Pair.create("usage", 0), Pair.create("regId", regId), Pair.create("sn1", sn), Pair.create("isGetPK", "Y")))).execute();
                            // On a server business error, isResponseSuccess also sends
                            // registerKeywordsGet(0) to the device, and may mark the entity as
                            // rejected.
                            if (isResponseSuccess(response, entity)) {
                                Map<String, Object> resData = response.body().getData();
                                String sn2 = (String) resData.get("sn2");
                                pubKey = (String) resData.get("pubKey");
                                // sn2 from the challenge is sent back to the device over SPP. step
                                // moves to "3" for reporting.
                                BluetoothSppUtils.getChannel(entity.devMac).getDeviceManagerApi().registerKeywordsGetByName(sn2);
                                step = "3";
                            } else {
                                passiveRegistering = false;
                                checkNeedRetry(retryCount, entity, "mbb_register_challenge_fail", getResponseErrorCode(response), getResponseErrorDesc(response), listener, false);
                                emitter.onSuccess(entity);
                                source.destroy();
                            }
                        } catch (Exception e) {
                            LogUtil.error(TAG, "onNotify COMMAND_ID_REGISTER_KEYWORDS_GET error = " + e.getMessage());
                            passiveRegistering = false;
                            checkNeedRetry(retryCount, entity, "mbb_register_challenge_fail", null, "mbb Register Challenge throw: " + e, listener, false);
                            emitter.onSuccess(entity);
                            source.destroy();
                        }
                    }

                    if (event.getSubCategory() == 0x01 && event.getCategory() == 0x41) {
                        LogUtil.info(TAG, "onNotify COMMAND_ID_REGISTER_DEVICE");
                        //解析本端registerDeviceInfo回复包数据，依次获取authCodeId,prdId等相关字段
                        RegisterDeviceInfo registerDeviceInfo = DeviceManageMbbLayer.parseRegisterDeviceInfo(event.getPayload());

                        try {
                            // Fields from the device payload are used as follows: serial number
                            // becomes authCodeId, MAC becomes authcode, deviceId becomes udid and
                            // model becomes prodId.
                            String authCodeId = registerDeviceInfo.getSerialNumber();
                            String authcode = registerDeviceInfo.getMacAddress();
                            String udid = registerDeviceInfo.deviceId;
                            String prodId = registerDeviceInfo.model;
                            String key = getInstance().pubKey;
                            int keyType = registerDeviceInfo.getBindState();
                            //2表示此设备为PRD Key注册模式，1表示此设备为LICENSE Key注册模式
                            String keyName = keyType == 2 ? "prdKey" : keyType == 1 ? "licenseKey" : "";
                            String mac = entity.devMac;
                            String devSecretKey = SecurityUtil.randomHexString(8);
                            devSecretKey = SecurityUtil.encryptWithRsaPublicKey(devSecretKey, key);
                            String verifyCode = registerDeviceInfo.pairingCode;
                            DeviceManager deviceManager = DeviceManager.getInstance();
                            String selfRegKey = SecurityUtil.bytesToHex(SecurityUtil.digestBytes(deviceManager.getSelfRegisterSecret().getBytes(StandardCharsets.UTF_8), "SHA-256")).toLowerCase(Locale.ENGLISH);
                            // The device supplies the string to sign. Unlike registerHonorDevice,
                            // it gets a single HMAC keyed by selfRegKey.
                            String signOrg = registerDeviceInfo.getDeviceName();
                            String sign = SecurityUtil.hmacSha256Hex(selfRegKey, signOrg);
                            String authKey = "";
                            String proxyDevId = deviceManager.getSelfRegisterDevId();
                            // regId here is the field written by registerWithCloud, and sn is sent
                            // empty.
                            Map<String, String> paramMap = CollectionUtils.mapOfStrings("regId", regId, "prdId", prodId, "udid", udid, "sn", "", "verifyCode", verifyCode, "authCodeId", authCodeId, "authcode", authcode, keyName, registerDeviceInfo.getRegisterKey(), "proxyDevId", proxyDevId, "authKey", authKey, "sign", sign, "devSecretKey", devSecretKey, "macAddress", mac);
                            LogUtil.debug(TAG, "proxyDevId = " + SecurityUtil.anonymize(deviceManager.getSelfRegisterDevId()) + ", devSecretKey = " + SecurityUtil.anonymize(devSecretKey) + ", registerDeviceInfo.mKey = " + SecurityUtil.anonymize(registerDeviceInfo.getRegisterKey()));
                            LogUtil.info(TAG, "onNotify COMMAND_ID_REGISTER_DEVICE response3");
                            Response<ResponseEntity<Map<String, Object>>> response = getHomeRestService().registerDevice(toJsonBody(paramMap)).execute();
                            if (isResponseSuccess(response, entity)) {
                                LogUtil.info(TAG, "onNotify COMMAND_ID_REGISTER_DEVICE response3-111");
                                Map<String, Object> devMap = response.body().getData();
                                LogUtil.info(TAG, "onNotify COMMAND_ID_REGISTER_DEVICE response3-222 = " + response.body().isSuccess());

                                /* 通知设备绑定结果：0失败，1成功 */
                                BluetoothSppUtils.getChannel(entity.devMac).getDeviceManagerApi().registerKeywordsGet(response.body().isSuccess() ? 1 : 0);

                                entity.devId = (String) devMap.get("devId");
                                // thirdStatus "1" marks the device as registered, so later
                                // registerDevice calls return at the thirdStatus check.
                                entity.thirdStatus = "1";
                                saveBleInfo(entity);
                                checkNeedRetry(3, entity, "mbb_register_success", null, null, listener, false);
                            } else {
                                checkNeedRetry(retryCount, entity, "mbb_register_fail", getResponseErrorCode(response), getResponseErrorDesc(response), listener, false);
                            }
                            // Success and server failure end the same way: the passive flag is
                            // cleared, the blocking wait is released and the channel is destroyed.
                            passiveRegistering = false;
                            LogUtil.info(TAG, "entity.thirdStatus = " + entity.thirdStatus);
                            emitter.onSuccess(entity);
                            source.destroy();
                        } catch (Exception e) {
                            LogUtil.error(TAG, "onNotify COMMAND_ID_REGISTER_DEVICE error = " + e.getMessage());
                            passiveRegistering = false;
                            checkNeedRetry(retryCount, entity, "mbb_register_fail", null, "mbb device Register throw: " + e, listener, false);
                            emitter.onSuccess(entity);
                            source.destroy();
                        }
                    }
                });
            }, source -> {
                // The connect failure is only logged here. Completion is left to the end callback
                // or the 30-second timeout.
                LogUtil.error(TAG, "bleThirdDeviceRegister SPP connect is fail!");
                return true;
            }, source -> {
                LogUtil.info(TAG, "bleThirdDeviceRegister SPP end");
                // After onSuccess the emitter reads as disposed. So this branch runs only when no
                // handler has already finished the flow, and it reports a failure only if SPP had
                // been created.
                boolean disposed = emitter.isDisposed();
                LogUtil.info(TAG, "bleThirdDeviceRegister SPP disposed = " + disposed);
                if (!disposed) {
                    passiveRegistering = false;
                    if (sppCreated) {
                        if (sppDestroyed) {
                            checkNeedRetry(retryCount, entity, "mbb_register_fail", null, "spp destroyed error", listener, false);
                        } else {
                            checkNeedRetry(retryCount, entity, "mbb_register_fail", null, "unknown spp end error", listener, false);
                        }
                    }
                    emitter.onSuccess(entity);
                }
                // Cleanup runs whether or not a result was already emitted. It removes the
                // listener, resets the SPP flags and the session, and disposes the status
                // subscription.
                source.getChannel().unregisterNotifyListener(TAG);
                source.destroy();
                sppCreated = false;
                sppDestroyed = false;
                resetSessionState();
                if (statusDisposable != null) {
                    statusDisposable.dispose();
                }
            });
        }).timeout(30, TimeUnit.SECONDS).blockingSubscribe(result -> {

        }, e -> {
            // A timeout or other error ends up here. It reports the same way as the end callback,
            // then destroys the source and resets the shared state.
            LogUtil.error(TAG, "bleThirdDeviceRegister: throwable ", e != null ? e.getMessage() : "null");
            passiveRegistering = false;
            if (sppCreated) {
                if (sppDestroyed) {
                    checkNeedRetry(retryCount, entity, "mbb_register_fail", null, "spp destroyed error", listener, false);
                } else {
                    checkNeedRetry(retryCount, entity, "mbb_register_fail", null, e != null ? e.getMessage() : "", listener, false);
                }
            }
            if (singleSource != null) {
                singleSource.destroy();
            }
            sppCreated = false;
            sppDestroyed = false;
            resetSessionState();
            if (statusDisposable != null) {
                statusDisposable.dispose();
            }
        });

        LogUtil.info(TAG, "NotifyListener end!");
        // The result consumer above is empty because the work is done by changing the entity in
        // place. That entity is returned here.
        return entity;
    }

    public final boolean registerWithCloud(BleDeviceEntity entity, HonorAccountInfo accountInfo, BleDeviceCallback listener, int retryCount) throws IOException {
        LogUtil.info(TAG, "registerCloudFirst success!");
        // Set before the request so that a register-start notification arriving meanwhile is
        // ignored. The caller clears it when this returns false.
        passiveRegistering = true;
        Response<ResponseEntity<Map<String, Object>>> response = getHomeRestService().applyRegister(toJsonBody(CollectionUtils.mapOfPairs(Pair.create("phoneBrand", Build.BRAND), Pair.create("phoneModel", Build.MODEL)))).execute();
        boolean isResponseSuccess = isResponseSuccess(response, entity);
        if (isResponseSuccess) {
            Map<String, Object> regMap = response.body().getData();
            regId = (String) regMap.get("regId");
            String verifyCode = (String) regMap.get("verifyCode");
            String activeTimeStr = (String) regMap.get("activeTime");
            // A missing or non-numeric activeTime throws a runtime exception. The callers' catch
            // blocks turn that into a failed apply.
            long activeTime = Long.parseLong(Objects.requireNonNull(activeTimeStr));

            // The device receives a hex SHA-256 of the user id, not the raw id.
            String uid = SecurityUtil.bytesToHex(SecurityUtil.digestBytes(accountInfo.getUserId().getBytes(StandardCharsets.UTF_8), "SHA-256"));
            LogUtil.info(TAG, "registerCloudFirst registerStart success!");
            BluetoothSppUtils.getChannel(entity.devMac).getDeviceManagerApi().registerStart(regId, verifyCode, activeTime, uid);
            step = "2";
            return true;
        }
        LogUtil.error(TAG, "registerCloudFirst response1 errorCode = " + getResponseErrorCode(response));
        // For this code the listener is told about auth expiry and no retry is made. Other
        // failures go through checkNeedRetry with the SPP-flow event names.
        if (TextUtils.equals(getResponseErrorCode(response), "100022")) {
            if (listener != null) {
                listener.onAuthExpired(entity);
            }
            bleDeviceRegistering = false;
        } else {
            checkNeedRetry(retryCount, entity, "mbb_register_apply_fail", getResponseErrorCode(response), getResponseErrorDesc(response), listener, false);
        }
        return false;
    }

    /**
     * Uploads the whole entity as JSON under "deviceInfo", which parseDeviceEntity later reads
     * back. An upload failure is only logged.
     */
    public void saveBleInfo(BleDeviceEntity entity) {
        String prodId = entity.prodId;
        LogUtil.info(TAG, "saveBleInfo prodId = " + prodId);
        Response<ResponseEntity<Map<String, Object>>> response = null;
        try {
            response = getHomeRestService().getBleDeviceInfo(toJsonBody(CollectionUtils.mapOfPairs(Pair.create("bleDevId", entity.devId), Pair.create("prdId", prodId), Pair.create("blePairInfo", "{}"), Pair.create("deviceInfo", GsonUtil.toJson(entity))))).execute();
        } catch (Exception e) {
            LogUtil.error(TAG, "saveBleInfo e = " + e.getMessage());
        }
        LogUtil.debug(TAG, "saveBleInfo deviceInfo = " + GsonUtil.toJson(entity));
        if (response != null) {
            isResponseValid(response, false);
        }
        // The parent is set to a copy whether or not the upload succeeded.
        entity.setParentDevice(entity.copyWithoutParent());
    }

    /**
     * Returns null on any failure, and an empty list when the cloud lists no device ids. Otherwise
     * it returns the stored entities whose devId is in the cloud list.
     */
    public List<BleDeviceEntity> queryBleDeviceList() {
        Response<ResponseEntity<Map<String, Object>>> response;
        try {
            response = getHomeRestService().listDevices(toJsonBody(CollectionUtils.mapOfPairs(Pair.create("roles", 0)))).execute();
            if (!isResponseValid(response, true)) {
                LogUtil.error(TAG, "queryBleInfoList response error!");
                return null;
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "queryBleInfoList response error = " + e.getMessage());
            return null;
        }

        if (response.body() == null) {
            LogUtil.info(TAG, "body is null");
            return null;
        }

        Map<String, Object> dataMap = response.body().getData();
        if (dataMap == null) {
            LogUtil.warn(TAG, "queryBleInfoList dataMap or devList is null");
            return null;
        }

        List<Map<String, Object>> devList = (List<Map<String, Object>>) dataMap.get("devList");
        if (devList == null) {
            LogUtil.warn(TAG, "queryBleInfoList dataMap or devList is null");
            return null;
        }

        // Ids of devices the cloud currently lists for role 0. removeDevIdFromSet uses this set up
        // as it filters.
        Set<String> devIdMap = devList.stream().map(map -> (String) map.get("devId")).collect(Collectors.toSet());
        if (!CollectionUtils.isNotEmpty(devIdMap)) {
            LogUtil.info(TAG, "devIdMap is null!");
            return Collections.emptyList();
        }

        LogUtil.info(TAG, "devIdMap size is " + ArrayUtils.sizeOf(devIdMap));

        try {
            // An error or a null body throws into the catch below, which makes the method return
            // null.
            Map<String, Object> data = (Map<String, Object>) ((ResponseEntity) getHomeRestService().queryBleDevices(getDefaultRequestBody()).execute().body()).getData();
            List<Map<String, Object>> blePairInfoList = (List<Map<String, Object>>) data.get("blePairInfo");
            LogUtil.info(TAG, "blePairInfoList size is " + ArrayUtils.sizeOf(blePairInfoList));
            Set<BleDeviceEntity> entityList = blePairInfoList.stream().map(BleRestManager::parseDeviceEntity).filter(Objects::nonNull).collect(Collectors.toSet());
            LogUtil.info(TAG, "entityList size is " + ArrayUtils.sizeOf(entityList));
            LogUtil.info(TAG, "entityIdSet size is " + ArrayUtils.sizeOf(entityList.stream().map(BleRestManager::getDevId).collect(Collectors.toSet())));

            // Each matched id is removed from the set, so if several entities share a devId only
            // the first one visited is kept. For example, ids {A, B} and entities A, A, C give one
            // A. Which A is kept follows the set's unordered iteration.
            List<BleDeviceEntity> removeDevIdList = entityList.stream().filter(entity -> removeDevIdFromSet(devIdMap, entity)).collect(Collectors.toList());

            LogUtil.info("Query server device list size " + removeDevIdList.size());
            return removeDevIdList;
        } catch (Exception e) {
            LogUtil.error("Query server device error = " + e.getMessage());
            return null;
        }
    }

    /**
     * Receives the report map after handleFailWithHa has set fakeFail.
     */
    public interface Callback {
        void onResult(LinkedHashMap<String, String> map);
    }

    /**
     * Empty ids or sources are ignored. A new source for an existing id replaces the old one.
     */
    public void putDeviceSource(String deviceId, String source) {
        if (TextUtils.isEmpty(deviceId)) return;
        if (TextUtils.isEmpty(source)) return;
        deviceSources.put(deviceId, source);
    }

    public String getSource(String deviceId) {
        return TextUtils.isEmpty(deviceId) ? "7" : deviceSources.getOrDefault(deviceId, "7"); //来源，默认是7
    }

    /**
     * Called after a success report, so the next report for that device falls back to "7".
     */
    public void removeDeviceSource(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return;
        deviceSources.remove(deviceId);
    }

    public final HomeRestAPIService getHomeRestService() {
        return RestAPIManager.getInstance().getHomeService();
    }

    public final RequestBody getDefaultRequestBody() {
        return RestAPIManager.getInstance().emptyJsonBody();
    }

    /**
     * The object is serialized with fastjson and sent as UTF-8 JSON.
     */
    public final RequestBody toJsonBody(Object object) {
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        return RequestBody.create(mediaType, JSON.toJSONString(object));
    }

    /**
     * With no entity and isHonorDevice false, this is a plain check with no side effects.
     * checkData also requires non-null data.
     */
    public final <T> boolean isResponseValid(Response<ResponseEntity<T>> res, boolean checkData) {
        return checkResponseWithEntity(res, checkData, null, false);
    }

    /**
     * Returns false without notifying the device when HTTP fails or the body is null. On a
     * business failure with an entity, it sends registerKeywordsGet(0), and sets thirdStatus "2"
     * when the code is in errorCodes.
     */
    public final <T> boolean isResponseSuccess(Response<ResponseEntity<T>> res, BleDeviceEntity entity) {
        LogUtil.info(TAG, "res.isSuccessful() = " + res.isSuccessful());
        if (!res.isSuccessful()) return false;
        ResponseEntity<T> response = res.body();
        if (response == null) return false;
        LogUtil.info(TAG, "response.isSuccess() = " + response.isSuccess());
        if (!response.isSuccess()) {
            if (entity != null) {
                if (errorCodes.contains(response.getErrorCode())) {
                    LogUtil.info(TAG, "errorList contains errorCode！");
                    entity.thirdStatus = "2";
                }
                BluetoothSppUtils.getChannel(entity.devMac).getDeviceManagerApi().registerKeywordsGet(0);
            }
            return false;
        }
        return response.getData() != null;
    }

    /**
     * When isHonorDevice is true, every failure case clears bleDeviceRegistering. The device is
     * notified and thirdStatus is marked only on a business failure that comes with an entity.
     */
    public final <T> boolean checkResponseWithEntity(Response<ResponseEntity<T>> res, boolean validateDataObject, BleDeviceEntity entity, boolean isHonorDevice) {
        LogUtil.info(TAG, "res.isSuccessful() = " + res.isSuccessful());
        if (!res.isSuccessful()) {
            if (isHonorDevice) {
                bleDeviceRegistering = false;
            }
            return false;
        }
        ResponseEntity<T> response = res.body();
        if (response == null) {
            if (isHonorDevice) {
                bleDeviceRegistering = false;
            }
            return false;
        }
        LogUtil.info(TAG, "ErrorCode = " + response.getErrorCode() + ", Message = " + response.getMessage());
        if (!response.isSuccess()) {
            if (isHonorDevice) {
                bleDeviceRegistering = false;
                if (entity != null) {
                    if (errorCodes.contains(response.getErrorCode())) {
                        entity.thirdStatus = "2";
                    }
                    BluetoothSppUtils.getChannel(entity.devMac).getDeviceManagerApi().registerKeywordsGet(0);
                }
            }
            return false;
        }
        if (validateDataObject && response.getData() == null) {
            if (isHonorDevice) {
                bleDeviceRegistering = false;
            }
            return false;
        }
        return true;
    }

    /**
     * Success depends only on the cloud delete. The second call, which removes the stored BLE
     * info, runs only after that succeeds, and its result is not checked. A null body throws into
     * the catch, which gives false.
     */
    public boolean deleteBleDevice(BleDeviceEntity bleDevice) {
        boolean isSuccess = false;
        try {
            Response<ResponseEntity<Object>> response = getHomeRestService().deleteDevice(toJsonBody(CollectionUtils.mapOfStrings("devId", bleDevice.devId))).execute();
            isSuccess = response.body().isSuccess();
            // 云侧解绑成功后，删除保存的ble信息
            if (isSuccess) {
                getHomeRestService().deleteBleDevice(toJsonBody(CollectionUtils.mapOfStrings("bleDevId", bleDevice.devId))).execute();
            }
        } catch (Exception e) {
            LogUtil.errorWithThrowable(TAG, e, "deleteBleDeviceList catch ", e.getMessage());
        }
        return isSuccess;
    }

    /**
     * An IOException gives false. Otherwise the result needs HTTP success, a non-null body and
     * business success. isResponseValid here only logs.
     */
    public boolean unbindDevice(String deviceId) {
        Response<ResponseEntity<Map<String, Integer>>> execute;
        try {
            execute = getHomeRestService().manageRole(toJsonBody(CollectionUtils.mapOfPairs(Pair.create("devId", deviceId), Pair.create("operation", 1), Pair.create("role", 4)))).execute();
        } catch (IOException e) {
            return false;
        }
        isResponseValid(execute, false);
        return execute.isSuccessful() && execute.body() != null && execute.body().isSuccess();
    }

    /**
     * Returns null when the response or its body is null. Callers pass that null straight on into
     * reports.
     */
    public final String getResponseErrorCode(Response<ResponseEntity<Map<String, Object>>> response) {
        if (response != null) {
            ResponseEntity<Map<String, Object>> responseEntity = response.body();
            if (responseEntity != null) {
                return responseEntity.getErrorCode();
            }
        }
        return null;
    }

    public final String getResponseErrorDesc(Response<ResponseEntity<Map<String, Object>>> response) {
        if (response != null) {
            ResponseEntity<Map<String, Object>> responseEntity = response.body();
            if (responseEntity != null) {
                return responseEntity.getErrorDesc();
            }
        }
        return null;
    }

    /* 内部上报打点 */

    public void reportRegisterFailure(String prdId, String eventDesc, String errorCode, String errMsg, String sessionId, String deviceId, String step) {
        // Optional fields are added only when they are non-empty. The deviceId parameter receives
        // the MAC from checkNeedRetry.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (!StringUtil.isEmpty(errorCode)) map.put("error_code", errorCode);
        if (!StringUtil.isEmpty(errMsg)) map.put("errMsg", errMsg);
        if (!StringUtil.isEmpty(sessionId)) map.put("sessionId", sessionId);
        if (!StringUtil.isEmpty(step)) map.put("step", step);
        // Signed-flow products and connected SPP devices go through HA filtering. A device that is
        // not connected is reported at once with fakeFail "1".
        if (BleRecognizer.getRegistrationPair(prdId) != null) {
            handleFailWithHa(map, map1 -> reportHonorCloudError(deviceId, prdId, eventDesc, map1));
        } else {
            if (BluetoothUtil.isAddressConnected(deviceId)) { //连接状态
                handleFailWithHa(map, map1 -> reportThirdCloudError(deviceId, prdId, eventDesc, map1));
            } else {
                map.put("fakeFail", "1");
                map.put("source", getSource(deviceId));
                reportEvent("030000500", "headset_cloud_error", prdId, deviceId, eventDesc, map);
            }
        }
    }

    /**
     * eventTag is passed as reportEvent's fifth argument, so it lands in "sub_event". The start
     * report's eventDesc is always "headset_cloud_start".
     */
    public final void reportRegisterStart(String prdId, String macAddress, String eventTag, String sessionId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (!StringUtil.isEmpty(sessionId)) map.put("sessionId", sessionId);
        map.put("source", getSource(macAddress));
        reportEvent("030000501", "headset_cloud_start", prdId, macAddress, eventTag, map);
    }

    public final void reportRegisterSuccess(String prdId, String macAddress, String eventDesc, String sessionId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (!StringUtil.isEmpty(sessionId)) map.put("sessionId", sessionId);
        // Uses the current step field, not a parameter. It is read before resetSessionState clears
        // it.
        if (!StringUtil.isEmpty(step)) map.put("step", step);
        map.put("source", getSource(macAddress));
        reportEvent("030000502", "headset_cloud_success", prdId, macAddress, eventDesc, map);
        removeDeviceSource(macAddress);
    }

    public final void reportEvent(String eventTag, String eventDesc, String prdId, String macAddress, String eventDeviceId, LinkedHashMap<String, String> map) {
        // Fixed fields go in first and the caller's map is added after, so caller keys overwrite
        // them. "source" is then set again from deviceSources.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("eventTag", eventTag);
        linkedHashMap.put("eventDesc", eventDesc);
        linkedHashMap.put("prd_id", prdId);
        if (!TextUtils.isEmpty(eventDeviceId)) linkedHashMap.put("sub_event", eventDeviceId);
        if (!StringUtil.isEmpty(macAddress)) linkedHashMap.put("mac", macAddress);
        boolean isFrontDesk = SysUtil.isScreenOn2() && SysUtil.isAppForeground();
        linkedHashMap.put("isFrontDesk", isFrontDesk ? "1" : "0");
        if (map != null) linkedHashMap.putAll(map);
        LogUtil.debug(TAG, "map = " + linkedHashMap.toString());
        // Events with this sub_event are logged but never sent.
        if ("Self_Register_DevId_fail".equals(eventDeviceId)) return;
        linkedHashMap.put("source", getSource(macAddress));
        // The flag is true only for the error tag that failure reports use.
        boolean cloudQueryFlag = "030000500".equals(eventTag);
        HAOpsUtil.reportEventMapWithFlag("900000290", linkedHashMap, cloudQueryFlag);
    }

    public final void handleFailWithHa(LinkedHashMap<String, String> map, Callback callback) {
        // With no errMsg, fakeFail is "0" and the callback runs right away. Otherwise it runs when
        // the HA config query answers.
        String errMsg = map.get("errMsg");
        if (TextUtils.isEmpty(errMsg)) { //没有错误信息，不屏蔽
            map.put("fakeFail", "0");
            callback.onResult(map);
            return;
        }
        AppProxyUtil.getInstance().queryHAConfigInfo(haConfigInfo -> {
            if (haConfigInfo == null || haConfigInfo.getBleDeviceRegister() == null) { // 灰度信息获取失败的情况
                LogUtil.warn(TAG, "handleFailHA, haConfigInfo or getBleDeviceRegister is null");
                map.put("fakeFail", "0"); //灰度信息获取失败，错误直接上报
                callback.onResult(map);
                return;
            }
            LogUtil.debug(TAG, "handleFailHA, errMsg is " + errMsg);
            // Any configured substring found in errMsg sets fakeFail to "1". For example, an
            // errMsg containing "SocketTimeout" with the list ["SocketTimeout"] becomes "1".
            map.put("fakeFail", "0"); //默认不屏蔽
            List<String> fakeFail = haConfigInfo.getBleDeviceRegister().getFakeFail();
            if (!ArrayUtils.isEmptyCollection(fakeFail)) {
                fakeFail.forEach(str -> {
                    if (errMsg.contains(str)) {
                        LogUtil.info(TAG, "handleFailHA, String matching successful, fake fail!");
                        map.put("fakeFail", "1"); //字段匹配，屏蔽
                    }
                });
            }
            // When the screen is off or the app is in the background, fakeFail is "1" no matter
            // how the match came out.
            if (!SysUtil.isScreenOn2() || !SysUtil.isAppForeground()) { //后台，强制屏蔽
                map.put("fakeFail", "1");
            }
            LogUtil.info(TAG, "handleFailHA end!");
            callback.onResult(map);
        });
    }

    /**
     * Sends the same error event as reportThirdCloudError. Both look up the source by the device
     * id.
     */
    public final void reportHonorCloudError(String deviceId, String prdId, String eventDesc, LinkedHashMap map) {
        map.put("source", getSource(deviceId));
        reportEvent("030000500", "headset_cloud_error", prdId, deviceId, eventDesc, map);
    }

    public final void reportThirdCloudError(String deviceId, String prdId, String eventDesc, LinkedHashMap map) {
        map.put("source", getSource(deviceId));
        reportEvent("030000500", "headset_cloud_error", prdId, deviceId, eventDesc, map);
    }

    /**
     * Reads the "deviceInfo" JSON string that saveBleInfo uploaded. A result that cannot be parsed
     * is dropped by the nonNull filter.
     */
    public static BleDeviceEntity parseDeviceEntity(Map map) {
        return GsonUtil.fromJson((String) map.get("deviceInfo"), BleDeviceEntity.class);
    }

    /**
     * Used only to count distinct devIds for logging.
     */
    public static String getDevId(BleDeviceEntity bleDeviceEntity) {
        return bleDeviceEntity.devId;
    }

    /**
     * Filters with a side effect: Set.remove is true only for the first entity with each id, and
     * that id is then gone from the set.
     */
    public static boolean removeDevIdFromSet(Set set, BleDeviceEntity entity) {
        return set.remove(entity.devId);
    }
}
