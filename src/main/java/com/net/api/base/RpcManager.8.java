package com.net.api.base;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.net.api.EncryptUtils;
import com.net.api.RpcApi;

import common.iot.PpiotCmd;
import common.time.Timetask;
import common.user.ProfileKV;

import selrefen.TamperGet.QueryInfo;

import telderex.ThresholdSet.ThresholdConf;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.regex.Pattern;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import wallet.TopUpCardUse.CardCode;

public class RpcManager {

    /**
     * Whole-string rule: at least one ASCII letter, at least one digit, and 6 to 16 characters in
     * total. Other characters, such as symbols, are allowed anywhere. "abc123" and "a1!b2@" pass.
     * "abcdef" (no digit), "123456" (no letter) and "ab1" (too short) fail. The dot does not match
     * line terminators, so a password containing a newline always fails.
     */
    private String REGEX_PWD = "^(?=.*[A-Za-z])(?=.*\\d)(?![^\\da-zA-Z]+$).{6,16}$";

    /**
     * Methods shaped like this one return the response directly and pass failures on as
     * exceptions. Methods taking a BaseObserver return nothing and hand the call to that observer
     * instead.
     */
    public welvovel.SfprSpeedCtrl.Resp sfprSpeedCtrl(String access_token, String did, String sdid, long speed, OnHeaderRespListener listener) throws Exception {
        welvovel.SfprSpeedCtrl.Req req = welvovel.SfprSpeedCtrl.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setSpeed(speed)
                .build();
        return new Pcall<welvovel.SfprSpeedCtrl.Resp>().basePcall(req, interceptChannel(listener));
    }

    public welvovel.SfprTrackCtrl.Resp sfprTrackCtrl(String access_token, String did, String sdid, long track, OnHeaderRespListener listener) throws Exception {
        welvovel.SfprTrackCtrl.Req req = welvovel.SfprTrackCtrl.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setTrack(track)
                .build();
        return new Pcall<welvovel.SfprTrackCtrl.Resp>().basePcall(req, interceptChannel(listener));
    }

    /**
     * Asynchronous form: the response goes to callback, not to a return value. The request itself
     * is built by buildShareListByDidReq.
     */
    public void shareListByDid(String access_token, String did, OnHeaderRespListener listener, BaseObserver<userdevice.ShareListByDid.Resp> callback) {
        userdevice.ShareListByDid.Req req = buildShareListByDidReq(access_token, did);
        new Pcall<userdevice.ShareListByDid.Resp>().basePcall(req, interceptChannel(listener), callback);
    }

    public smartlock.SLNotifyAddUser.Resp slNotifyAddUser(String access_token, String did, String sdid, long openlock, long role, OnHeaderRespListener listener) throws Exception {
        smartlock.SLNotifyAddUser.Req req = smartlock.SLNotifyAddUser.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setOpenLock(openlock)
                .setUserRole(role)
                .build();
        return new Pcall<smartlock.SLNotifyAddUser.Resp>().basePcall(req, interceptChannel(listener));
    }

    public smartlock.SLProUserAdd.Resp slProUserAdd(String access_token, String did, String sdid, String name, long role, long type, long stime, long etime, long max, String pwd, byte[] finger_raw, OnHeaderRespListener listener) throws Exception {
        smartlock.SLProUserAdd.Req req = smartlock.SLProUserAdd.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setName(name)
                .setUserRole(role)
                .setUserType(type)
                .setStartTime(stime)
                .setExpiredTime(etime)
                .setMaxCount(max)
                .setUserPwd(pwd)
                .setFingerRaw(ByteString.copyFrom(finger_raw))
                .build();
        return new Pcall<smartlock.SLProUserAdd.Resp>().basePcall(req, interceptChannel(listener));
    }

    public smartlock.SLProUserEdit.Resp slProUserEdit(String access_token, String did, String sdid, long id, String name, long etime, long max, long status, OnHeaderRespListener listener) throws Exception {
        smartlock.SLProUserEdit.Req req = smartlock.SLProUserEdit.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setUserIdx(id)
                .setName(name)
                .setExpiredTime(etime)
                .setMaxCount(max)
                .setState(status)
                .build();
        return new Pcall<smartlock.SLProUserEdit.Resp>().basePcall(req, interceptChannel(listener));
    }

    public smartlock.SLProUserList.Resp slProUserList(String access_token, String did, String sdid, int page, int page_size, long role, long type, OnHeaderRespListener listener) throws Exception {
        smartlock.SLProUserList.Req req = smartlock.SLProUserList.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setPage(page)
                .setPageSize(page_size)
                .setUserRole(role)
                .setUserType(type)
                .build();
        return new Pcall<smartlock.SLProUserList.Resp>().basePcall(req, interceptChannel(listener));
    }

    public smartlock.SLSendSms.Resp slSendSms(String access_token, String did, String sdid, int pwd_idx, String country_code, String mobile, String lockname, String addr, OnHeaderRespListener listener) throws Exception {
        smartlock.SLSendSms.Req req = smartlock.SLSendSms.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setPwdIdx(pwd_idx)
                .setCountryCode(country_code)
                .setMobile(mobile)
                .setDeviceName(lockname)
                .setAddr(addr)
                .build();
        return new Pcall<smartlock.SLSendSms.Resp>().basePcall(req, interceptChannel(listener));
    }

    public smartlock.SLTotpGet.Resp slTotpGet(String access_token, String did, String sdid, String slat, int type, int max, OnHeaderRespListener listener) throws Exception {
        smartlock.SLTotpGet.Req req = smartlock.SLTotpGet.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setLockSlat(slat)
                .setTotpType(type)
                .setExpiredNum(max)
                .build();
        return new Pcall<smartlock.SLTotpGet.Resp>().basePcall(req, interceptChannel(listener));
    }

    public void spuRetrieve(String access_token, int page, int pagesize, int is_del, int review_type, int spu_type, OnHeaderRespListener listener, BaseObserver<goods.SPURetrieve.Resp> callback) {
        goods.SPURetrieve.Req req = goods.SPURetrieve.Req.newBuilder()
                .setAccessToken(access_token)
                .setPage(page)
                .setPageSize(pagesize)
                .setIsDel(is_del)
                .setReviewType(review_type)
                .setSpuType(spu_type)
                .build();
        new Pcall<goods.SPURetrieve.Resp>().basePcall(req, interceptChannel(listener), callback);
    }

    public push.SystemNotifyDel.Resp systemNotifyDel(String access_token, List<Long> ids, OnHeaderRespListener listener) throws Exception {
        push.SystemNotifyDel.Req req = push.SystemNotifyDel.Req.newBuilder()
                .setAccessToken(access_token)
                .addAllIds(ids)
                .build();
        return new Pcall<push.SystemNotifyDel.Resp>().basePcall(req, interceptChannel(listener));
    }

    /**
     * page and page_size are boxed, so passing null throws NullPointerException when they are
     * unboxed for the setters.
     */
    public push.SystemNotifyList.Resp systemNotifyList(String access_token, Integer page, Integer page_size, OnHeaderRespListener listener) throws Exception {
        push.SystemNotifyList.Req req = push.SystemNotifyList.Req.newBuilder()
                .setAccessToken(access_token)
                .setPage(page)
                .setPageSize(page_size)
                .build();
        return new Pcall<push.SystemNotifyList.Resp>().basePcall(req, interceptChannel(listener));
    }

    /**
     * A null id throws NullPointerException on unboxing.
     */
    public push.SystemNotifyValueGet.Resp systemNotifyValueGet(String access_token, Long id, OnHeaderRespListener listener) throws Exception {
        push.SystemNotifyValueGet.Req req = push.SystemNotifyValueGet.Req.newBuilder()
                .setAccessToken(access_token)
                .setId(id)
                .build();
        return new Pcall<push.SystemNotifyValueGet.Resp>().basePcall(req, interceptChannel(listener));
    }

    /**
     * A null id fails on unboxing and a null value fails in the string setter, both before
     * anything is sent.
     */
    public push.SystemNotifyValueSet.Resp systemNotifyValueSet(String access_token, Long id, String value, OnHeaderRespListener listener) throws Exception {
        push.SystemNotifyValueSet.Req req = push.SystemNotifyValueSet.Req.newBuilder()
                .setAccessToken(access_token)
                .setId(id)
                .setValue(value)
                .build();
        return new Pcall<push.SystemNotifyValueSet.Resp>().basePcall(req, interceptChannel(listener));
    }

    public void tamperGet(String access_token, List<QueryInfo> querys, OnHeaderRespListener listener, BaseObserver<selrefen.TamperGet.Resp> callback) {
        selrefen.TamperGet.Req req = selrefen.TamperGet.Req.newBuilder()
                .setAccessToken(access_token)
                .addAllQuerys(querys)
                .build();
        new Pcall<selrefen.TamperGet.Resp>().basePcall(req, interceptChannel(listener), callback);
    }

    public void tamperSet(String access_token, String did, String sdid, int state, OnHeaderRespListener listener, BaseObserver<selrefen.TamperSet.Resp> callback) {
        selrefen.TamperSet.Req req = selrefen.TamperSet.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setState(state)
                .build();
        new Pcall<selrefen.TamperSet.Resp>().basePcall(req, interceptChannel(listener), callback);
    }

    public telderex.ThresholdGet.Resp thresholdGet(String access_token, String class_code, List<telderex.ThresholdGet.Query> dids, int threshold_type, int threshold_mode, int page, int page_size, OnHeaderRespListener listener) throws Exception {
        telderex.ThresholdGet.Req.Builder builder = telderex.ThresholdGet.Req.newBuilder()
                .setAccessToken(access_token)
                .setClassCode(class_code)
                .addAllDids(dids)
                .setThresholdType(threshold_type)
                .setThresholdMode(threshold_mode)
                .setPage(page)
                .setPageSize(page_size);
        return new Pcall<telderex.ThresholdGet.Resp>().basePcall(builder.build(), interceptChannel(listener));
    }

    public telderex.ThresholdSet.Resp thresholdSet(String access_token, String class_code, String did, String sdid, List<ThresholdConf> thresholds, OnHeaderRespListener listener) throws Exception {
        telderex.ThresholdSet.Req.Builder builder = telderex.ThresholdSet.Req.newBuilder()
                .setAccessToken(access_token)
                .setClassCode(class_code)
                .setDid(did)
                .setSdid(sdid)
                .addAllThresholds(thresholds);
        return new Pcall<telderex.ThresholdSet.Resp>().basePcall(builder.build(), interceptChannel(listener));
    }

    /**
     * 第三方认证登陆
     */
    public velbevio.VelbeVioNew.Resp velbeVioNew(int platform_type, List<String> platformInfo, String countryCode, RpcApi.LOGIN_TYPE type, String deviceid, String deviceinfo, String language, RpcApi.LOGIN_OS os, OnHeaderRespListener listener) throws Exception {
        // Seconds, not milliseconds. The same value must go into both reqTime and the sign key
        // below. Reading the clock twice could straddle a second boundary and make the pair
        // disagree.
        long reqTime = System.currentTimeMillis() / 1000l;
        velbevio.VelbeVioNew.Req.Builder reqBuild = velbevio.VelbeVioNew.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setLoginDeviceid(deviceid)// 设备id
                .setLoginDeviceinfo(deviceinfo)// 设备信息
                .setLoginLang(language)// 语言环境
                .setPlatformType(platform_type)// 认证平台
                .addAllPlatformInfo(platformInfo);
        // Only PAD gets its own code. APP and every other type are sent as 1. A null type throws
        // NullPointerException at the switch, before any request is sent.
        switch (type) {
            case APP:
                reqBuild.setLoginType(1);
                break;
            case PAD:
                reqBuild.setLoginType(3);
                break;
            default:
                reqBuild.setLoginType(1);
                break;
        }

        // ANDPHONE, ANDPAD and ANDPC map to 1, 2 and 3; any other value falls back to 1. A null os
        // throws NullPointerException here.
        switch (os) {
            case ANDPHONE:
                reqBuild.setLoginOs(1);
                break;
            case ANDPAD:
                reqBuild.setLoginOs(2);
                break;
            case ANDPC:
                reqBuild.setLoginOs(3);
                break;
            default:
                reqBuild.setLoginOs(1);
                break;
        }

        return new Pcall<velbevio.VelbeVioNew.Resp>().basePcall(reqBuild.build(), interceptChannel(listener));
    }

    public void topUpCardUst(String access_token, String number, String vcode, OnHeaderRespListener listener, BaseObserver<wallet.TopUpCardUse.Resp> callback) {
        CardCode.Builder builder1 = CardCode.newBuilder()
                .setNumber(number)
                .setVcode(vcode);
        wallet.TopUpCardUse.Req req = wallet.TopUpCardUse.Req.newBuilder()
                .setCardCode(builder1)
                .setAccessToken(access_token)
                .build();
        new Pcall<wallet.TopUpCardUse.Resp>().basePcall(req, interceptChannel(listener), callback);
    }

    public dorrilio.TreeNodeListDevice.Resp treeNodeListDevice(String access_token, String treeCode, long treeId, int node, int page, int page_size, String name, String did, int state, OnHeaderRespListener listener) throws Exception {
        dorrilio.TreeNodeListDevice.Req req = dorrilio.TreeNodeListDevice.Req.newBuilder()
                .setAccessToken(access_token)
                .setTreeCode(treeCode)
                .setTreeId(treeId)
                .setNode(node)
                .setPage(page)
                .setPageSize(page_size)
                .setName(name)
                .setDid(did)
                .setState(state)
                .build();

        return new Pcall<dorrilio.TreeNodeListDevice.Resp>().basePcall(req, interceptChannel(listener));
    }

    public dorrilio.TreeNodeSetDevice.Resp treeNodeSetDevice(String access_token, String treeCode, int treeId, String did, String sdid, OnHeaderRespListener listener) throws Exception {
        dorrilio.TreeNodeSetDevice.Req req = dorrilio.TreeNodeSetDevice.Req.newBuilder()
                .setAccessToken(access_token)
                .setTreeCode(treeCode)
                .setTreeId(treeId)
                .setDid(did)
                .setSdid(sdid)
                .build();
        return new Pcall<dorrilio.TreeNodeSetDevice.Resp>().basePcall(req, interceptChannel(listener));
    }

    public userservice.UServiceBind.Resp uServiceBind(String access_token, String service_id, int bind_type, String bind_value, OnHeaderRespListener listener) throws Exception {
        userservice.UServiceBind.Req req = userservice.UServiceBind.Req.newBuilder()
                .setAccessToken(access_token)
                .setServiceId(service_id)
                .setBindType(bind_type)
                .setBindValue(bind_value)
                .build();
        return new Pcall<userservice.UServiceBind.Resp>().basePcall(req, interceptChannel(listener));
    }

    public userservice.UServiceList.Resp uServiceList(String access_token, int page, int page_size, String service_id, int service_type, int service_group, int bind_type,
                                                      String bind_value, int is_gift, int no_expired, int status, OnHeaderRespListener listener) throws Exception {
        userservice.UServiceList.Req.Builder req_builder = userservice.UServiceList.Req.newBuilder()
                .setAccessToken(access_token)
                .setPage(page)
                .setPageSize(page_size)
                .setServiceType(service_type)
                .setServiceGroup(service_group)
                .setBindType(bind_type)
                .setIsGift(is_gift)
                .setNoExpired(no_expired)
                .setStatus(status);
        // Optional filters, left unset when null or empty. Protobuf string setters throw
        // NullPointerException on null, so the other string arguments here must not be null.
        if (service_id != null && !service_id.isEmpty()) {
            req_builder.setServiceId(service_id);
        }
        if (bind_value != null && !bind_value.isEmpty()) {
            req_builder.setBindValue(bind_value);
        }
        userservice.UServiceList.Req req = req_builder.build();
        return new Pcall<userservice.UServiceList.Resp>().basePcall(req, interceptChannel(listener));
    }

    public void unRegister(String userId, String area_code, OnHeaderRespListener listener, BaseObserver<user.UnRegister.Resp> callback) {
        // One seconds timestamp feeds both reqTime and the sign key, as in the third-party login.
        // This request carries the client id and user id in place of an access token.
        long reqTime = System.currentTimeMillis() / 1000l;
        user.UnRegister.Req req = user.UnRegister.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(area_code)
                .setUserId(userId)
                .build();
        new Pcall<user.UnRegister.Resp>().basePcall(req, interceptChannel(listener), callback);
    }

    public void unlockSet(String access_token, int unlock_type, String pwd_check_key, String old_unlock_value, String unlock_value, OnHeaderRespListener listener, BaseObserver<user.UnlockSet.Resp> baseObserver) {
        user.UnlockSet.Req req = user.UnlockSet.Req.newBuilder()
                .setAccessToken(access_token)
                .setOldUnlockValue(old_unlock_value)
                .setUnlockType(unlock_type)
                .setUnlockValue(unlock_value)
                .setPwdcheckKey(pwd_check_key)
                .build();
        new Pcall<user.UnlockSet.Resp>().basePcall(req, interceptChannel(listener), baseObserver);
    }

    public files.UserDownfile.Resp userDownFile(String access_token, String fileId, OnHeaderRespListener listener) throws Exception {
        files.UserDownfile.Req req = files.UserDownfile.Req.newBuilder()
                .setAccessToken(access_token)
                .setFileId(fileId)
                .build();
        return new Pcall<files.UserDownfile.Resp>().basePcall(req, interceptChannel(listener));
    }

    public dataarchive.UserGetDataarchive.Resp userGetDataarchive(String access_token, int cid, List<dataarchive.UserGetDataarchive.QueryDevice> devices, long startTime, long endTime, OnHeaderRespListener listener) throws Exception {
        dataarchive.UserGetDataarchive.Req req = dataarchive.UserGetDataarchive.Req.newBuilder()
                .setAccessToken(access_token)
                .setCid(cid)
                .addAllDevices(devices)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
        return new Pcall<dataarchive.UserGetDataarchive.Resp>().basePcall(req, interceptChannel(listener));
    }

    public iotdata.UserGetDeviceData.Resp userGetDeviceData(String access_token, int page, int page_size, int cid, List<iotdata.UserGetDeviceData.QueryDevice> devices, long startTime, long endTime, OnHeaderRespListener listener) throws Exception {
        iotdata.UserGetDeviceData.Req req = iotdata.UserGetDeviceData.Req.newBuilder()
                .setAccessToken(access_token)
                .setPage(page)
                .setPageSize(page_size)
                .setCid(cid)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .addAllDevices(devices)
                .build();
        return new Pcall<iotdata.UserGetDeviceData.Resp>().basePcall(req, interceptChannel(listener));
    }

    public user.UserNotifyGet.Resp userNotifyGet(String access_token, OnHeaderRespListener listener) throws Exception {
        user.UserNotifyGet.Req req = user.UserNotifyGet.Req.newBuilder()
                .setAccessToken(access_token)
                .build();
        return new Pcall<user.UserNotifyGet.Resp>().basePcall(req, interceptChannel(listener));
    }

    public user.UserNotifySet.Resp userNotifySet(String access_token, boolean push, int push_freq_type, List<Timetask> tts, OnHeaderRespListener listener) throws Exception {
        user.UserNotifySet.Req req = user.UserNotifySet.Req.newBuilder()
                .setAccessToken(access_token)
                .setPush(push)
                .setPushFreq(push_freq_type)
                .addAllTt(tts)
                .build();
        return new Pcall<user.UserNotifySet.Resp>().basePcall(req, interceptChannel(listener));
    }

    public user.ProfileSet.Resp userPlanProfileSet(String access_token, int int32Value, OnHeaderRespListener listener) throws Exception {
        ProfileKV.Builder builder = ProfileKV.newBuilder();
        // Writes a single profile entry under the fixed key 5 with an empty string value. Callers
        // can only change the int32 value.
        builder.setProfileKey(5)
                .setStringValue("")
                .setInt32Value(int32Value);
        user.ProfileSet.Req req = user.ProfileSet.Req.newBuilder()
                .setAccessToken(access_token)
                .addProfile(builder)
                .build();
        return new Pcall<user.ProfileSet.Resp>().basePcall(req, interceptChannel(listener));
    }


    public user.UserPushToken.Resp userPushToken(String access_token, String deviceid, OnHeaderRespListener listener) throws Exception {
        user.UserPushToken.Req req = user.UserPushToken.Req.newBuilder()
                .setAccessToken(access_token)
                .setLoginDeviceid(deviceid)
                .build();
        return new Pcall<user.UserPushToken.Resp>().basePcall(req, interceptChannel(listener));
    }

    public void userRunBRAVEVIK(String access_token, PpiotCmd cmd, int qos, OnHeaderRespListener listener, BaseObserver<bravevik.UserRunBRAVEVIK.Resp> callback) {
        bravevik.UserRunBRAVEVIK.Req req = bravevik.UserRunBRAVEVIK.Req.newBuilder()
                .setAccessToken(access_token)
                .setIotCmds(cmd)
                .setQos(qos)
                .build();
        new Pcall<bravevik.UserRunBRAVEVIK.Resp>().basePcall(req, interceptChannel(listener), callback);
    }

    public files.UserUpfile.Resp userUpFile(String access_token, String fileId, String tag, byte[] upfile, String name, OnHeaderRespListener listener) throws Exception {
        files.UserUpfile.Req req = files.UserUpfile.Req.newBuilder()
                .setAccessToken(access_token)
                .setFileId(fileId)
                .setTag(tag)
                .setUpfile(ByteString.copyFrom(upfile))
                .setName(name)
                .build();
        return new Pcall<files.UserUpfile.Resp>().basePcall(req, interceptChannel(listener));
    }

    /**
     * 版本号
     *
     * @return 版本号
     */
    public String ver() {
        // Hard-coded string, not read from build metadata, so it changes only when edited here.
        return "v1.0.16_251013";
    }

    /**
     * 验证密码
     */
    public boolean verifyPwd(@NonNull String pwd) {
        // Pattern.matches compiles the expression on every call and must match the whole input,
        // not a substring. A null pwd throws NullPointerException.
        return Pattern.matches(REGEX_PWD, pwd);
    }

    /**
     * Despite the name, this trusts nothing on its own. Every check goes to the platform's default
     * X509 trust manager, and when none was found every chain is refused with a
     * CertificateException.
     */
    public static class TrustAllManager implements X509TrustManager {
        // Certificate checks are delegated to the platform's default trust manager.
        private final X509TrustManager platformTrustManager = findPlatformTrustManager();

        /**
         * Runs once per instance, while the field is initialised. Passing a null KeyStore to init
         * makes the factory load the system default trust store. Only the first X509TrustManager
         * the factory returns is used; any others are ignored.
         */
        private static X509TrustManager findPlatformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // no default trust manager: every certificate is rejected
            }
            // Reached both when the factory holds no X509TrustManager and when a
            // GeneralSecurityException was caught. The check methods treat null as "reject every
            // chain".
            return null;
        }

        @Override
        public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
            if (platformTrustManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
            if (platformTrustManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // With no platform manager there are no accepted issuers, which matches the check
            // methods refusing every chain.
            return platformTrustManager == null ? new X509Certificate[0] : platformTrustManager.getAcceptedIssuers();
        }
    }
}
