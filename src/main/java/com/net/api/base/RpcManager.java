/*
 * Builds protobuf requests for a large set of account, device, IoT, payment and media operations
 * and sends each one over a single shared gRPC channel. Most public methods fill a request builder
 * from their arguments, wrap mManagedChannel through interceptChannel with a fresh header
 * interceptor tied to the caller's OnHeaderRespListener, and pass both to a new Pcall. Methods
 * that take a BaseObserver return nothing and deliver the outcome to that observer, while the
 * others declare throws Exception and return the typed response. Requests sent without an access
 * token, such as login, registration and verification-code checks, carry the client id, a request
 * time in whole seconds and a sign key derived from that same time, and any password is passed
 * through an MD5 helper first. The channel comes from the constructor argument or from
 * initChannel, getInstance hands out one lazily created instance, and reset calls release and then
 * initChannel to replace the connection.
 */
package com.net.api.base;

import com.google.protobuf.ByteString;
import com.net.api.EncryptUtils;
import com.net.api.RpcApi;
import common.pay.BindInfo;
import io.grpc.ManagedChannel;

import selrefen.IotStateGet.Query;
import java.util.List;
import java.util.Set;
import android.util.Log;
import common.iot.TimetaskCmd;
import common.time.Timetask;
import user.RefreshToken.PPRpcGrpc;
import userdevice.AddDevice.Req;
import userdevice.AddDevice.Resp;
import android.text.TextUtils;
import common.user.ProfileKV;
import java.util.ArrayList;
import clouds.CSFileByImg.QueryTime;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;
import order.OrderCreate.SkuInfo;
import common.device.QueryDevice;
import common.iot.DataPointAppCmd;
import common.iot.IotDevice;
import common.iot.PpiotCmd;
import gift.GiftList.Device;
import jalvelio.DPNotifySub.Subconf;
import alletec.GetAddrByGPS.LngLat;
import io.grpc.ManagedChannelBuilder;
import io.grpc.okhttp.OkHttpChannelBuilder;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;
import androidx.annotation.NonNull;
import selrefen.TamperGet.QueryInfo;
import telderex.ThresholdSet.ThresholdConf;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import wallet.TopUpCardUse.CardCode;

/**
 * One instance owns one channel. The methods keep no per-call state in fields, so the only member
 * that changes after construction is mManagedChannel, which is replaced whenever initChannel runs
 * again. Each request is an immutable protobuf message built fresh inside its method and handed to
 * its own Pcall, so concurrent calls on one instance share nothing except the channel.
 */
public class RpcManager {

    /**
     * Holds the shared instance that getInstance creates on first use. Neither constructor writes
     * it, so objects made with new stay outside it. release reads this field rather than the
     * receiver's own channel.
     */
    private static RpcManager mInstance;
    private String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    /**
     * Requires 6 to 16 characters, including at least one ASCII letter and at least one digit. The
     * third lookahead rejects input made only of non-alphanumeric characters. Any other character,
     * a space included, is allowed in the rest. So abc123 passes, abcdef fails for lack of a
     * digit, and a 17-character mix fails on length. verifyPwd uses it.
     */
    private String REGEX_PWD = "^(?=.*[A-Za-z])(?=.*\\d)(?![^\\da-zA-Z]+$).{6,16}$";
    /**
     * Every call is multiplexed over this one connection. The constructor that receives a channel
     * sets it, and so does initChannel. Each interceptChannel and refreshTokenChannel view wraps
     * whatever the field holds when the call starts, so replacing it affects only calls started
     * afterwards.
     */
    private ManagedChannel mManagedChannel;

    /**
     * Uses the given channel as is and skips initChannel, so RpcApi's host and port play no part
     * and the caller chooses the transport and its security. The static singleton is left
     * untouched.
     */
    public RpcManager(ManagedChannel managedChannel) {
        mManagedChannel = managedChannel;
    }

    /**
     * Asynchronous login. buildLoginReq does all the stamping: client id, seconds timestamp, sign
     * key, MD5 of its password parameter, and the numeric login type, OS and account routing. This
     * method only wraps the channel with the listener and hands the call to the observer.
     */
    public void login(String account, String vcode, String countryCode, RpcApi.LOGIN_TYPE type, RpcApi.ACCOUNT_TYPE accountType, String deviceId, String deviceInfo, String logLang, RpcApi.LOGIN_OS loginOs, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.Login.Resp> baseObserver) {
        user.Login.Req req = buildLoginReq(account, vcode, countryCode, type, accountType, deviceId, deviceInfo, logLang, loginOs);
        Pcall<user.Login.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Goes through Pcall and the ordinary header interceptor. The blocking refreshToken further
     * down is the one that uses refreshTokenChannel and a direct stub, so the two forms run
     * through different interceptors.
     */
    public void refreshToken(String accessToken, String refreshToken, RpcApi.ACCOUNT_TYPE account_type, String countryCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.RefreshToken.Resp> baseObserver) {
        user.RefreshToken.Req req = buildRefreshTokenReq(accessToken, refreshToken, account_type, countryCode);
        Pcall<user.RefreshToken.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * page and pageSize are sent exactly as given, with no check for zero or negative values. A
     * null accessToken throws NullPointerException in the setter before any Pcall is created.
     */
    public void getFacePeopleList(String accessToken, int page, int pageSize, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleList.Resp> baseObserver) {
        faceUser.PeopleList.Req reqListfp = faceUser.PeopleList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).build();
        Pcall<faceUser.PeopleList.Resp> pcallListfp = new Pcall<>();
        pcallListfp.basePcall(reqListfp, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Shares buildDeviceListReq with the blocking deviceList, so both forms send the same request
     * for the same arguments. admin is the value the helper writes into State.
     */
    public void deviceList(String accessToken, int page, int pageSize, int getSub, int admin, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.DeviceList.Resp> baseObserver) {
        userdevice.DeviceList.Req req = buildDeviceListReq(accessToken, page, pageSize, getSub, admin);
        Pcall<userdevice.DeviceList.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * A null uids is accepted here, because buildProfileGetReq skips addAllUserId when the list is
     * null and sends a request with no user ids. A list that contains a null entry still throws.
     */
    public void profileGet(String accessToken, List<String> uids, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.ProfileGet.Resp> baseObserver) {
        user.ProfileGet.Req req = buildProfileGetReq(accessToken, uids);
        Pcall<user.ProfileGet.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * buildProfileGetByNameReq chooses between the email and mobile fields from account_type
     * alone. Only EMAIL selects email, and a null account_type throws there when equals is called
     * on it.
     */
    public void profileGetByName(String name, String countryCode, String vcode, RpcApi.ACCOUNT_TYPE account_type, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.ProfileGetByName.Resp> baseObserver) {
        user.ProfileGetByName.Req req = buildProfileGetByNameReq(name, countryCode, vcode, account_type);
        Pcall<user.ProfileGetByName.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * imageFidList is dereferenced by isEmpty, so it must be non-null. When it is empty,
     * addAllFids is skipped, which leaves the same empty repeated field as adding nothing. This
     * form sets no did or sdid, unlike the blocking feedbackAdd.
     */
    public void feedbackAdd(String accessToken, int feedbackType, String feedbackTitle, String content, List<String> imageFidList, OnHeaderRespListener onHeaderRespListener, BaseObserver<feedback.FeedbackAdd.Resp> baseObserver) {
        feedback.FeedbackAdd.Req.Builder builder = feedback.FeedbackAdd.Req.newBuilder().setAccessToken(accessToken)
                .setFbClass(feedbackType).setTitle(feedbackTitle).setBody(content);
        if (!imageFidList.isEmpty()) {
            builder.addAllFids(imageFidList);
        }
        feedback.FeedbackAdd.Req req = builder.build();

        Pcall<feedback.FeedbackAdd.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * An empty dids list produces a request that names no devices. A null list or a null entry
     * throws inside addAllDids in the helper.
     */
    public void deviceAddQuery(String accessToken, List<String> dids, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.DeviceAddQuery.Resp> baseObserver) {
        userdevice.DeviceAddQuery.Req req = buildDeviceAddQueryReq(accessToken, dids);
        Pcall<userdevice.DeviceAddQuery.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * admin is written to State, the same field deviceList fills through its helper. getSub and
     * the paging values pass through unchanged.
     */
    public void deviceListByOwner(String accessToken, int page, int pageSize, int getSub, int admin, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.DeviceListByOwner.Resp> baseObserver) {
        userdevice.DeviceListByOwner.Req req = userdevice.DeviceListByOwner.Req.newBuilder().
                setAccessToken(accessToken).setPage(page).setPageSize(pageSize).setGetSub(getSub).setState(admin).build();
        Pcall<userdevice.DeviceListByOwner.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * buildRegisterReq adds the client id, the signed timestamp and the MD5 of its password
     * parameter. It sends any account type other than MOBILE to the email field.
     */
    public void register(String account, String pwd, String vcode, String countryCode, RpcApi.ACCOUNT_TYPE account_type, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.Register.Resp> baseObserver) {
        user.Register.Req req = buildRegisterReq(account, pwd, vcode, countryCode, account_type);
        Pcall<user.Register.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * fid is sent in the Fbid field. The response reaches baseObserver, while the blocking
     * feedbackDetail returns the same response type directly.
     */
    public void feedbackDetail(String accessToken, String fid, OnHeaderRespListener onHeaderRespListener, BaseObserver<feedback.FeedbackDetail.Resp> baseObserver) {
        feedback.FeedbackDetail.Req reqDetail = feedback.FeedbackDetail.Req.newBuilder().setAccessToken(accessToken)
                .setFbid(fid).build();
        Pcall<feedback.FeedbackDetail.Resp> pcallDetail = new Pcall<>();
        pcallDetail.basePcall(reqDetail, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * buildRecoverPassReq stamps the request with the client id and a signed timestamp and
     * MD5-hashes its newPassword parameter. No access token travels with this call.
     */
    public void recoverPass(String account, String pwd, RpcApi.ACCOUNT_TYPE account_type, String vcode, String countryCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.RecoverPass.Resp> baseObserver) {
        user.RecoverPass.Req req = buildRecoverPassReq(account, pwd, account_type, vcode, countryCode);
        Pcall<user.RecoverPass.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Every field is set unconditionally, so empty strings go out as empty values instead of being
     * omitted, and a null string throws in its setter. add_notify is passed through unchanged.
     */
    public void addDevice(String accessToken, String did, String name, String did_note, String sec_vcode, String manufactory_key, int add_notify, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.AddDevice.Resp> baseObserver) {

        userdevice.AddDevice.Req req = userdevice.AddDevice.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did).setName(name).setDidNote(did_note).setSecVcode(sec_vcode).setManufactorKey(manufactory_key).setAddNotify(add_notify).build();
        Pcall<userdevice.AddDevice.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * buildAddShareReq builds the request. It sets the QR code field only when that value is
     * non-empty, and it sends each distinct permission in the set once.
     */
    public void addShare(String accessToken, String did, String account, Set<Integer> permissions, String countryCode, String remark, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.AddShare.Resp> baseObserver) {
        userdevice.AddShare.Req req = buildAddShareReq(accessToken, did, account, permissions, countryCode, remark);
        Pcall<userdevice.AddShare.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * directionTypes and orderId must both be non-null, because addAllDirectionType and setOrderId
     * reject null. An empty list simply adds no DirectionType entries.
     */
    public void balanceBillList(String accessToken, int page, int pageSize, List<Integer> directionTypes, long startTime, long endTime, String orderId, OnHeaderRespListener onHeaderRespListener, BaseObserver<wallet.BalanceBillList.Resp> baseObserver) {
        wallet.BalanceBillList.Req req = wallet.BalanceBillList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).addAllDirectionType(directionTypes).setOrderId(orderId).setStartTime(startTime).setEndTime(endTime).build();
        Pcall<wallet.BalanceBillList.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Sends a verification code and platformInfo together with the signed timestamp. No password
     * is sent, whereas regBindLogin adds the MD5 of one. platformInfo must be non-null and hold no
     * null entries.
     */
    public void bindLogin(String account, String vcode, RpcApi.ACCOUNT_TYPE accountType, int platformType, List<String> platformInfo, String countryCode, RpcApi.LOGIN_TYPE loginType, String deviceId, String deviceInfo, String loginLang, RpcApi.LOGIN_OS loginOs, OnHeaderRespListener onHeaderRespListener, BaseObserver<velbevio.BindLogin.Resp> baseObserver) {
        // The clock is read once, in whole seconds: 1700000000999 ms becomes 1700000000. That same
        // number feeds both setReqTime and getSignkey, so the two always agree.
        long reqTime = System.currentTimeMillis() / 1000L;
        velbevio.BindLogin.Req.Builder builder = velbevio.BindLogin.Req.newBuilder().setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime).setClientSignkey(EncryptUtils.getSignkey(reqTime)).setCountryCode(countryCode).setLoginDeviceid(deviceId)
                .setLoginDeviceinfo(deviceInfo).setLoginLang(loginLang).setVcode(vcode).setPlatformType(platformType).addAllPlatformInfo(platformInfo);
        // login type, OS and account type map onto the protocol's numeric codes
        switch (loginType) {
            case APP:
                builder.setLoginType(1);
                break;
            case PAD:
                builder.setLoginType(3);
                break;
            default:
                builder.setLoginType(1);
                break;
        }
        switch (loginOs) {
            case ANDPHONE:
                builder.setLoginOs(1);
                break;
            case ANDPAD:
                builder.setLoginOs(2);
                break;
            case ANDPC:
                builder.setLoginOs(3);
                break;
            default:
                builder.setLoginOs(1);
                break;
        }
        // Only EMAIL selects the email field. MOBILE and any constant without its own case go to
        // mobile. A null accountType throws NullPointerException at the switch before anything is
        // sent.
        switch (accountType) {
            case EMAIL:
                builder.setEmail(account);
                break;
            case MOBILE:
                builder.setMobile(account);
                break;
            default:
                builder.setMobile(account);
                break;
        }
        Pcall<velbevio.BindLogin.Resp> pcall = new Pcall<>();
        pcall.basePcall(builder.build(), interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Builds the same request as bindLogin plus Md5Pass, which getStringMD5 computes from pwd, so
     * callers pass the unhashed password. The three switches map values exactly as in bindLogin.
     */
    public void regBindLogin(String account, String pwd, String vcode, RpcApi.ACCOUNT_TYPE accountType, int platformType, List<String> platformInfo, String countryCode, RpcApi.LOGIN_TYPE loginType, String deviceId, String deviceInfo, String loginLang, RpcApi.LOGIN_OS loginOs, OnHeaderRespListener onHeaderRespListener, BaseObserver<velbevio.RegBindLogin.Resp> baseObserver) {
        // A single seconds reading, so reqTime and the sign key come from the same value.
        long reqTime = System.currentTimeMillis() / 1000L;
        velbevio.RegBindLogin.Req.Builder builder = velbevio.RegBindLogin.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID).setReqTime(reqTime).setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode).setLoginDeviceid(deviceId).setLoginDeviceinfo(deviceInfo).setLoginLang(loginLang).setVcode(vcode)
                .setMd5Pass(EncryptUtils.getStringMD5(pwd)).setPlatformType(platformType).addAllPlatformInfo(platformInfo);
        // login type, OS and account type map onto the protocol's numeric codes
        switch (loginType) {
            case APP:
                builder.setLoginType(1);
                break;
            case PAD:
                builder.setLoginType(3);
                break;
            default:
                builder.setLoginType(1);
                break;
        }
        switch (loginOs) {
            case ANDPHONE:
                builder.setLoginOs(1);
                break;
            case ANDPAD:
                builder.setLoginOs(2);
                break;
            case ANDPC:
                builder.setLoginOs(3);
                break;
            default:
                builder.setLoginOs(1);
                break;
        }
        switch (accountType) {
            case EMAIL:
                builder.setEmail(account);
                break;
            case MOBILE:
                builder.setMobile(account);
                break;
            default:
                builder.setMobile(account);
                break;
        }
        Pcall<velbevio.RegBindLogin.Resp> pcall = new Pcall<>();
        pcall.basePcall(builder.build(), interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * pid is sent as PeopleId next to did, and both strings must be non-null.
     */
    public void passRuleListByPid(String accessToken, String pid, String did, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PassRuleListByPID.Resp> baseObserver) {
        faceUser.PassRuleListByPID.Req req = faceUser.PassRuleListByPID.Req.newBuilder().setAccessToken(accessToken)
                .setPeopleId(pid).setDid(did).build();
        Pcall<faceUser.PassRuleListByPID.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Each value reaches its matching field even though the builder calls run in a different order
     * from the parameters. The order of builder calls does not change the built message.
     */
    public void peopleFaceListAdv(String accessToken, int page, int pageSize, String pid, String did, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleFaceListAdv.Resp> baseObserver) {
        faceUser.PeopleFaceListAdv.Req reqFaceListAdv = faceUser.PeopleFaceListAdv.Req.newBuilder().setAccessToken(accessToken)
                .setPeopleId(pid).setPage(page).setPageSize(pageSize).setDid(did).build();
        Pcall<faceUser.PeopleFaceListAdv.Resp> pcallFaceListAdv = new Pcall<>();
        pcallFaceListAdv.basePcall(reqFaceListAdv, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * buildHeadPICReq copies buff into a ByteString, so a null array throws there and later writes
     * to buff do not reach the request. type is sent as HeadFormat.
     */
    public void headPIC(String accessToken, int type, byte[] buff, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.HeadPIC.Resp> baseObserver) {
        user.HeadPIC.Req req = buildHeadPICReq(accessToken, type, buff);
        Pcall<user.HeadPIC.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * tags must be non-null and hold no null entries, and an empty list adds none. Every string,
     * remark included, is always set, so none may be null.
     */
    public void peopleAdd(String accessToken, String uid, String name, String idNumber, String email, String mobile, List<Integer> tags, String remark, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleAdd.Resp> baseObserver) {
        faceUser.PeopleAdd.Req req = faceUser.PeopleAdd.Req.newBuilder().setAccessToken(accessToken).setUid(uid)
                .setName(name).setIdNumber(idNumber).setEmail(email).setMobile(mobile).addAllTags(tags).setRemark(remark).build();
        Pcall<faceUser.PeopleAdd.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * faceID is written to the Md5 field. face_body is copied, so changing the array after this
     * call has no effect on what is sent.
     */
    public void peopleFaceAdd(String accessToken, String peopleID, String faceID, byte[] face_body, int face_type, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleFaceAdd.Resp> baseObserver) {
        faceUser.PeopleFaceAdd.Req req = faceUser.PeopleFaceAdd.Req.newBuilder().setAccessToken(accessToken)
                .setPeopleId(peopleID).setMd5(faceID).setFaceBody(ByteString.copyFrom(face_body)).setFaceType(face_type).build();
        Pcall<faceUser.PeopleFaceAdd.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * ctrl is sent as Action, and nothing here limits its range.
     */
    public void sLCtrl(String accessToken, String did, String sdid, int ctrl, OnHeaderRespListener onHeaderRespListener, BaseObserver<smartlock.SLCtrl.Resp> baseObserver) {
        smartlock.SLCtrl.Req req = smartlock.SLCtrl.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did).setSdid(sdid).setAction(ctrl).build();
        Pcall<smartlock.SLCtrl.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * ttid must be non-null, and an empty list asks to delete no task ids. sdid is set after the
     * list, which makes no difference to the built message.
     */
    public void deleteTimeTask(String accessToken, String did, String sdid, List<Integer> ttid, OnHeaderRespListener onHeaderRespListener, BaseObserver<selrefen.IotTimetaskDel.Resp> baseObserver) {
        selrefen.IotTimetaskDel.Req req = selrefen.IotTimetaskDel.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did).addAllTtid(ttid).setSdid(sdid).build();
        Pcall<selrefen.IotTimetaskDel.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * eventIdList must be non-null, and pickup is written to PickUp. startTime and endTime go out
     * unchanged, with no check that the start comes before the end.
     */
    public void iotAlertList(String accessToken, int page, int pageSize, String did, String sdid, int pickup, long startTime, long endTime, List<Long> eventIdList, OnHeaderRespListener onHeaderRespListener, BaseObserver<selrefen.IotAlertList.Resp> baseObserver) {
        selrefen.IotAlertList.Req req = selrefen.IotAlertList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).setDid(did).setSdid(sdid).setStartTime(startTime).setEndTime(endTime).addAllEventId(eventIdList).setPickUp(pickup).build();
        Pcall<selrefen.IotAlertList.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Each Query in queries is added as a Dids entry, and lang is sent as Cid. Both lists must be
     * non-null.
     */
    public void iotStateGet(String accessToken, List<Query> queries, List<Integer> eventIds, int lang, OnHeaderRespListener onHeaderRespListener, BaseObserver<selrefen.IotStateGet.Resp> baseObserver) {
        selrefen.IotStateGet.Req req = selrefen.IotStateGet.Req.newBuilder().addAllDids(queries).setAccessToken(accessToken).addAllEventId(eventIds).setCid(lang).build();
        Pcall<selrefen.IotStateGet.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * buildDeleteDeviceReq turns a null did into an empty string, so unlike most calls here a null
     * did does not throw. unbind is written to Reset.
     */
    public void deleteDevice(String accessToken, String did, int unbind, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.DeleteDevice.Resp> baseObserver) {
        userdevice.DeleteDevice.Req req = buildDeleteDeviceReq(accessToken, did, unbind);
        Pcall<userdevice.DeleteDevice.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * buildBindPhoneReq sets the token, country code, mobile number and verification code. Every
     * string must be non-null because each reaches a protobuf setter.
     */
    public void bindPhone(String accessToken, String mobile, String vode, String countryCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.BindPhone.Resp> baseObserver) {
        user.BindPhone.Req req = buildBindPhoneReq(accessToken, mobile, vode, countryCode);
        Pcall<user.BindPhone.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * buildBindEmailReq sets the token, the verification code and the email address. None of them
     * may be null.
     */
    public void bindEmail(String accessToken, String vicode, String mail, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.BindEmail.Resp> baseObserver) {
        user.BindEmail.Req req = buildBindEmailReq(accessToken, mail, vicode);
        Pcall<user.BindEmail.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Marked deprecated. Compared with the blocking getCSTokenByUser, it never calls setVer, so
     * that field keeps its default value.
     */
    @Deprecated
    public void getCSTokenByUser(String token, int serviceType, List<String> deviceids, OnHeaderRespListener onHeaderRespListener, BaseObserver<clouds.CSTokenGetByUser.Resp> baseObserver) {
        clouds.CSTokenGetByUser.Req createServiceTokenReq = clouds.CSTokenGetByUser.Req
                .newBuilder()
                .setAccessToken(token)
                .addAllDeviceId(deviceids)
                .setServiceType(serviceType)
                .build();
        Pcall<clouds.CSTokenGetByUser.Resp> pcallDetail = new Pcall<>();
        pcallDetail.basePcall(createServiceTokenReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Marked deprecated. It builds the same two fields that the blocking getCSCfgByUser builds.
     */
    @Deprecated
    public void getCSCfgByUser(String token, List<String> deviceids, OnHeaderRespListener onHeaderRespListener, BaseObserver<clouds.CSCfgByUser.Resp> baseObserver) {
        clouds.CSCfgByUser.Req getservicesReq = clouds.CSCfgByUser.Req.newBuilder()
                .setAccessToken(token)
                .addAllDeviceId(deviceids)
                .build();
        Pcall<clouds.CSCfgByUser.Resp> pcallGetServes = new Pcall<>();
        pcallGetServes.basePcall(getservicesReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * orderIds is one string, not a list, and must be non-null. payStatus and the time bounds are
     * sent unchanged.
     */
    public void getOrderList(String accessToken, int page, int pageSize, int payStatus, long startTime, long endTime, String orderIds, OnHeaderRespListener onHeaderRespListener, BaseObserver<order.OrderRetrieve.Resp> baseObserver) {
        order.OrderRetrieve.Req orderListReq = order.OrderRetrieve.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setPayStatus(payStatus)
                .setOrderIds(orderIds)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
        Pcall<order.OrderRetrieve.Resp> pcallOrderList = new Pcall<>();
        pcallOrderList.basePcall(orderListReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * The caller builds the whole Payment request. This method only picks the interceptor and the
     * observer.
     */
    public void getPayment(pay.Payment.Req req, OnHeaderRespListener onHeaderRespListener, BaseObserver<pay.Payment.Resp> baseObserver) {
        Pcall<pay.Payment.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Every Integer is unboxed by its setter and bindInfo is a message, so any null argument
     * throws NullPointerException before the call is made. The shorter pmServiceList overload
     * delegates here with serviceQueryType fixed at 0. The response is cast to the PMServiceList
     * type on return.
     */
    public payment.PMServiceList.Resp pmServiceList(String accessToken, Integer page, Integer pageSize, String serviceId, Integer serviceType, Integer serviceGroup, Integer isGift, Integer noExpired, Integer status, Integer canBind, Integer grade, BindInfo bindInfo, Integer serviceQueryType, OnHeaderRespListener onHeaderRespListener) throws Exception {
        payment.PMServiceList.Req req = payment.PMServiceList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setServiceId(serviceId)
                .setServiceType(serviceType)
                .setServiceGroup(serviceGroup)
                .setIsGift(isGift)
                .setNoExpired(noExpired)
                .setStatus(status)
                .setCanBind(canBind)
                .setGrade(grade)
                .setBindInfo(bindInfo)
                .setServiceQueryType(serviceQueryType)
                .build();
        // blocking call, returns the response directly
        return (payment.PMServiceList.Resp) new Pcall<>().basePcall(req, interceptChannel(onHeaderRespListener));
    }

    /**
     * secCode is sent unchanged. The blocking querySecCode builds the same request.
     */
    public void querySecCode(String accessToken, String secCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.QueryAddSeccode.Resp> baseObserver) {
        userdevice.QueryAddSeccode.Req req = userdevice.QueryAddSeccode.Req.newBuilder().setAccessToken(accessToken)
                .setSecCode(secCode).build();
        Pcall<userdevice.QueryAddSeccode.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    /**
     * Asks for a single row: page and pageSize are fixed at 1, and the review type and disable
     * flag at 0. Callers cannot page through results with this form.
     */
    public void getSKU(String accessToken, String spuCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<goods.SKURetrieve.Resp> baseObserver) {
        goods.SKURetrieve.Req getSKUReq = goods.SKURetrieve.Req.newBuilder().setAccessToken(accessToken)
                .setPage(1)
                .setPageSize(1)
                .setSkuCode(spuCode)
                .setReviewType(0)
                .setDisable(0)
                .build();
        Pcall<goods.SKURetrieve.Resp> pcallGetSKU = new Pcall<>();
        pcallGetSKU.basePcall(getSKUReq, interceptChannel(onHeaderRespListener), baseObserver);

    };

    /**
     * bindType and spuType pass through unchanged, and deviceId must be non-null.
     */
    public void getSKUList(String accessToken, String deviceId, int bindType, int spuType, OnHeaderRespListener onHeaderRespListener, BaseObserver<goods.SKUList.Resp> baseObserver) {
        goods.SKUList.Req skuListReq = goods.SKUList.Req.newBuilder().setAccessToken(accessToken)
                .setDeviceId(deviceId)
                .setBindType(bindType)
                .setSpuType(spuType)
                .build();
        Pcall<goods.SKUList.Resp> pcallSKUList = new Pcall<>();
        pcallSKUList.basePcall(skuListReq, interceptChannel(onHeaderRespListener), baseObserver);
    };

    /**
     * This overload reaches bravevik.GetDevEventList with only paging and a device id. The
     * overload that also takes sdid and a time range reaches selrefen.IotEventList instead.
     */
    public void getDevEventList(String accessToken, int page, int pageSize, String deviceId, OnHeaderRespListener onHeaderRespListener, BaseObserver<bravevik.GetDevEventList.Resp> baseObserver) {
        bravevik.GetDevEventList.Req devEventListReq = bravevik.GetDevEventList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setDid(deviceId)
                .build();
        Pcall<bravevik.GetDevEventList.Resp> pcallDevEventList = new Pcall<>();
        pcallDevEventList.basePcall(devEventListReq, interceptChannel(onHeaderRespListener), baseObserver);

    };

    /**
     * Asynchronous form: the result or error reaches observer and nothing is returned. Each call
     * creates a fresh Pcall and a fresh channel from interceptChannel with this call's listener.
     */
    public void setTimeTask(String accessToken, List<TimetaskCmd> cmds, OnHeaderRespListener listener, BaseObserver<selrefen.IotTimetaskSet.Resp> observer) {
        // cmds must be non-null and hold no null entries. An empty list adds no commands to the
        // request.
        selrefen.IotTimetaskSet.Req req = selrefen.IotTimetaskSet.Req.newBuilder().setAccessToken(accessToken).addAllCmds(cmds).build();
        new Pcall<selrefen.IotTimetaskSet.Resp>().basePcall(req, interceptChannel(listener),observer);
    }


    /**
     * acl is a Set, so duplicate permission codes are already collapsed before the request is
     * built.
     */
    public void shareACLSet(String accessToken, String did, String sdid, Set<Integer> acl, OnHeaderRespListener listener, BaseObserver<userdevice.ShareACLSet.Resp> observer) {
        // buildShareACLSetReq writes the sdid argument into the Suid field.
        userdevice.ShareACLSet.Req req = buildShareACLSetReq(accessToken, did, sdid, acl);
        new Pcall<userdevice.ShareACLSet.Resp>().basePcall(req, interceptChannel(listener),observer);
    }


    /**
     * dids must be non-null and hold no null entries, since addAllDids rejects either. An empty
     * list sends a request with no ids.
     */
    public void summaryList(String accessToken, List<String> dids, OnHeaderRespListener listener, BaseObserver<selrefen.IotAlertSummary.Resp> observer) {
        selrefen.IotAlertSummary.Req req = selrefen.IotAlertSummary.Req.newBuilder().addAllDids(dids).setAccessToken(accessToken).build();
        new Pcall<selrefen.IotAlertSummary.Resp>().basePcall(req, interceptChannel(listener),observer);
    }


    public void thirdLogin(int platformType, List<String> platformInfo, String countryCode,RpcApi.LOGIN_TYPE loginType, String loginDeviceid, String loginDeviceinfo, String loginLang, RpcApi.LOGIN_OS loginOs, OnHeaderRespListener listener, BaseObserver<velbevio.ThirdLogin.Resp> observer) {
        // Request time is in whole seconds, and the same value feeds the sign key, so both must
        // come from this one reading. For example, 12345678 ms becomes 12345 s for both setReqTime
        // and getSignkey.
        long currentTime = System.currentTimeMillis() / 1000;
        // Protobuf setters throw NullPointerException on a null string, so countryCode,
        // loginDeviceid, loginDeviceinfo and loginLang must be non-null. addAllPlatformInfo
        // likewise rejects a null list or a null element.
        velbevio.ThirdLogin.Req.Builder builder = velbevio.ThirdLogin.Req.newBuilder().setClientId(RpcApi.CLIENT_ID).setReqTime(currentTime)
                .setClientSignkey(EncryptUtils.getSignkey(currentTime))
                .setCountryCode(countryCode).setLoginDeviceid(loginDeviceid).setLoginDeviceinfo(loginDeviceinfo)
                .setLoginLang(loginLang).setPlatformType(platformType).addAllPlatformInfo(platformInfo);
        // Maps the login type to its wire code: APP sends 1, PAD sends 3, and every other constant
        // also sends 1. A new enum value needs its own case or it goes out as 1.
        switch (loginType) {
            case APP:
                builder.setLoginType(1);
                break;
            case PAD:
                builder.setLoginType(3);
                break;
            default:
                builder.setLoginType(1);
                break;


        }
        // Maps the OS to its wire code: ANDPHONE sends 1, ANDPAD 2, ANDPC 3, anything else 1. The
        // default is the last branch, so it has nothing to fall into.
        switch (loginOs) {
            case ANDPHONE:
                builder.setLoginOs(1);
                break;
            case ANDPAD:
                builder.setLoginOs(2);
                break;
            case ANDPC:
                builder.setLoginOs(3);
                break;

            default:
                builder.setLoginOs(1);

        }
        // The request is built only after both switches, so the login type and OS are always set
        // on it.
        new Pcall<velbevio.ThirdLogin.Resp>().basePcall(builder.build(), interceptChannel(listener),observer);
    }


    /**
     * page and pageSize are passed through as given, with no range check here. sdid must be
     * non-null even when no sub-device is meant.
     */
    public void timeTask(String accessToken, int page, int pageSize, String did, String sdid, OnHeaderRespListener listener, BaseObserver<selrefen.IotTimetaskGet.Resp> observer) {
        selrefen.IotTimetaskGet.Req req = selrefen.IotTimetaskGet.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize)
                .setDid(did).setSdid(sdid).build();
        new Pcall<selrefen.IotTimetaskGet.Resp>().basePcall(req, interceptChannel(listener),observer);
    }


    /**
     * unlockValue is sent as given, with no hashing, unlike passwordCheck, which hashes before
     * sending.
     */
    public void unlockCheck(java.lang.String accessToken, int unlockType, java.lang.String unlockValue, OnHeaderRespListener listener, BaseObserver<user.UnlockCheck.Resp> observer) {
        user.UnlockCheck.Req req = user.UnlockCheck.Req.newBuilder().setAccessToken(accessToken)
                .setUnlockType(unlockType).setUnlockValue(unlockValue).build();
        new Pcall<user.UnlockCheck.Resp>().basePcall(req, interceptChannel(listener),observer);
    }


    /**
     * Only the access token is sent.
     */
    public void unlockGet(java.lang.String accessToken, OnHeaderRespListener listener, BaseObserver<user.UnlockGet.Resp> observer) {
        user.UnlockGet.Req req = user.UnlockGet.Req.newBuilder().setAccessToken(accessToken).build();
        new Pcall<user.UnlockGet.Resp>().basePcall(req, interceptChannel(listener),observer);
    }


    /**
     * 获取设备通知设置
     */
    public userdevice.UserDeviceNoticeGet.Resp userDeviceNoticeGet(java.lang.String accessToken, java.lang.String did, java.lang.String sdid, OnHeaderRespListener listener) throws Exception {
        // Synchronous form: the response is returned directly and any failure is thrown to the
        // caller, unlike the observer-based methods.
        userdevice.UserDeviceNoticeGet.Req req = buildUserDeviceNoticeGetReq(accessToken, did, sdid);
        return new Pcall<userdevice.UserDeviceNoticeGet.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 设置设备通知设置
     */
    public userdevice.UserDeviceNoticeSet.Resp userDeviceNoticeSet(java.lang.String accessToken, java.lang.String did, java.lang.String sdid,
                                                        int enabled, java.util.List<java.lang.Integer> enabledTypes, int quietMode, java.util.List<Timetask> quietTimes,
                                                        java.util.List<java.lang.Integer> days, OnHeaderRespListener listener) throws Exception {
        // Any of the three lists may be null, because buildUserDeviceNoticeSetReq skips null
        // lists. sdid may be empty, which leaves it unset.
        userdevice.UserDeviceNoticeSet.Req req = buildUserDeviceNoticeSetReq(accessToken, did, sdid, enabled, enabledTypes, quietMode, quietTimes, days);
        return new Pcall<userdevice.UserDeviceNoticeSet.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 支付及涉及到支付的操作
     */
    public pay.Payment.Resp getPayment(pay.Payment.Req req, OnHeaderRespListener listener) throws Exception {
        // The caller builds the whole request, so this method adds no token or field to it.
        return new Pcall<pay.Payment.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述：添加分享用户
     */
    public userdevice.AddShare.Resp addShare(java.lang.String accessToken, java.lang.String did, java.lang.String sdid,
                                  java.util.Set<java.lang.Integer> acl, java.lang.String userName, java.lang.String userAccount,
                                  OnHeaderRespListener listener) throws Exception {
        // Every argument except acl reaches either a protobuf setter or the isEmpty check inside
        // buildAddShareReq, so none of the strings may be null.
        userdevice.AddShare.Req req = buildAddShareReq(accessToken, did, sdid, acl, userName, userAccount);
        return new Pcall<userdevice.AddShare.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 余额账单列表
     */
    public wallet.BalanceBillList.Resp balanceBillList(java.lang.String accessToken, int page, int pageSize,
                                                java.util.List<java.lang.Integer> directionTypes, long startTime, long endTime,
                                                java.lang.String orderId, OnHeaderRespListener listener) throws Exception {
        // orderId must be non-null even when no single order is wanted, because the protobuf
        // setter rejects null.
        wallet.BalanceBillList.Req req = wallet.BalanceBillList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).addAllDirectionType(directionTypes)
                .setOrderId(orderId).setStartTime(startTime).setEndTime(endTime).build();
        return new Pcall<wallet.BalanceBillList.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 绑定邮箱
     */
    public user.BindEmail.Resp bindEmail(java.lang.String accessToken, java.lang.String email, java.lang.String code, OnHeaderRespListener listener) throws Exception {
        // The helper takes code before email, which is the reverse of this method's own parameter
        // order. Keep the arguments matched by meaning when editing either signature.
        user.BindEmail.Req req = buildBindEmailReq(accessToken, code, email);
        return new Pcall<user.BindEmail.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 绑定手机号
     */
    public user.BindPhone.Resp bindPhone(java.lang.String accessToken, java.lang.String mobile, java.lang.String countryCode, java.lang.String code, OnHeaderRespListener listener) throws Exception {
        // Delegates to buildBindPhoneReq. All four strings must be non-null because each reaches a
        // protobuf setter.
        user.BindPhone.Req req = buildBindPhoneReq(accessToken, mobile, countryCode, code);
        return new Pcall<user.BindPhone.Resp>().basePcall(req, interceptChannel(listener));
    }



    /**
     * 功能描述: 删除设备
     *
     * @param accessToken 用户token
     * @param did         设备did
     * @param deleteType  删除的类型
     */
    public userdevice.DeleteDevice.Resp deleteDevice(java.lang.String accessToken, java.lang.String did, int deleteType, OnHeaderRespListener listener) throws Exception {
        // The helper turns a null did into an empty string, and deleteType is written to Reset.
        userdevice.DeleteDevice.Req req = buildDeleteDeviceReq(accessToken, did, deleteType);
        return new Pcall<userdevice.DeleteDevice.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 删除定时任务
     *
     * @param did   设备Id
     * @param sdid  子设备Id
     * @param ttids 定时任务Id
     */
    public selrefen.IotTimetaskDel.Resp deleteTimeTask(java.lang.String accessToken, java.lang.String did, java.lang.String sdid,
                                              java.util.List<java.lang.Integer> ttids, OnHeaderRespListener listener) throws Exception {
        // An empty ttids list sends a request naming no task id. A null list throws from
        // addAllTtid before anything is sent.
        selrefen.IotTimetaskDel.Req req = selrefen.IotTimetaskDel.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did).addAllTtid(ttids).setSdid(sdid).build();
        return new Pcall<selrefen.IotTimetaskDel.Resp>().basePcall(req, interceptChannel(listener));
    }



    /**
     * 功能描述: 用于查询设备是否可添加
     */
    public userdevice.DeviceAddQuery.Resp deviceAddQuery(java.lang.String accessToken, java.util.List<java.lang.String> dids, OnHeaderRespListener listener) throws Exception {
        // Uses the same helper as the asynchronous deviceAddQuery, so both forms build identical
        // requests.
        userdevice.DeviceAddQuery.Req req = buildDeviceAddQueryReq(accessToken, dids);
        return new Pcall<userdevice.DeviceAddQuery.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 设备列表获取
     *
     * @param accessToken 用户登录成功获取的token
     * @param page        页数
     * @param pageSize    每页数据条数
     * @param getSub      是否查询子设备列表
     */
    public userdevice.DeviceList.Resp deviceList(java.lang.String accessToken, int page, int pageSize, int getSub, int state, OnHeaderRespListener listener) throws Exception {
        // Builds the same request as the asynchronous deviceList, with state written to State by
        // the helper.
        userdevice.DeviceList.Req req = buildDeviceListReq(accessToken, page, pageSize, getSub, state);
        return new Pcall<userdevice.DeviceList.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 设备列表获取(管理员)
     */
    public userdevice.DeviceListByOwner.Resp deviceListByOwner(java.lang.String accessToken, int page, int pageSize, int getSub, int state, OnHeaderRespListener listener) throws Exception {
        // Built inline with the same five fields that deviceList hands to its helper, with state
        // passed through unchanged.
        userdevice.DeviceListByOwner.Req req = userdevice.DeviceListByOwner.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).setGetSub(getSub).setState(state).build();
        return new Pcall<userdevice.DeviceListByOwner.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 问题反馈详情数据
     */
    public feedback.FeedbackDetail.Resp feedbackDetail(java.lang.String accessToken, java.lang.String fbid, OnHeaderRespListener listener) throws Exception {
        // fbid is the only field sent besides the token.
        feedback.FeedbackDetail.Req req = feedback.FeedbackDetail.Req.newBuilder().setAccessToken(accessToken).setFbid(fbid).build();
        return new Pcall<feedback.FeedbackDetail.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 查询云存配置信息
     */
    public clouds.CSCfgByUser.Resp getCSCfgByUser(java.lang.String accessToken, java.util.List<java.lang.String> deviceIds, OnHeaderRespListener listener) throws Exception {
        // deviceIds must be non-null, and an empty list adds no DeviceId entries.
        clouds.CSCfgByUser.Req req = clouds.CSCfgByUser.Req.newBuilder().setAccessToken(accessToken).addAllDeviceId(deviceIds).build();
        return new Pcall<clouds.CSCfgByUser.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 用户获取云存 TOKEN
     */
    public clouds.CSTokenGetByUser.Resp getCSTokenByUser(java.lang.String accessToken, int serviceType, java.util.List<java.lang.String> deviceIds, int ver, OnHeaderRespListener listener) throws Exception {
        // Unlike getCSCfgByUser, this request also carries serviceType and ver alongside the
        // device ids.
        clouds.CSTokenGetByUser.Req req = clouds.CSTokenGetByUser.Req.newBuilder().setAccessToken(accessToken).addAllDeviceId(deviceIds)
                .setServiceType(serviceType).setVer(ver).build();
        return new Pcall<clouds.CSTokenGetByUser.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 获取设备事件列表信息
     */
    public void getDevEventList(java.lang.String accessToken, int page, int pageSize, java.lang.String did,
                                java.lang.String sdid, long startTime, long endTime, OnHeaderRespListener listener, BaseObserver<selrefen.IotEventList.Resp> observer) {
        // This overload reaches selrefen.IotEventList and adds sdid and a time range. The overload
        // that takes only paging and a device id reaches bravevik.GetDevEventList.
        selrefen.IotEventList.Req req = selrefen.IotEventList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).setDid(did)
                .setSdid(sdid).setStartTime(startTime).setEndTime(endTime).build();
        new Pcall<selrefen.IotEventList.Resp>().basePcall(req, interceptChannel(listener),observer);
    }


    /**
     * 功能描述: 获取用户人员列表
     */
    public faceUser.PeopleList.Resp getFacePeopleList(java.lang.String accessToken, int page, int pageSize, OnHeaderRespListener listener) throws Exception {
        // Blocking twin of the asynchronous getFacePeopleList, with the request built the same
        // way.
        faceUser.PeopleList.Req req = faceUser.PeopleList.Req.newBuilder().setAccessToken(accessToken).setPage(page).setPageSize(pageSize).build();
        return new Pcall<faceUser.PeopleList.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 查询订单列表
     */
    public order.OrderRetrieve.Resp getOrderList(java.lang.String accessToken, int page, int pageSize,
                                                 int payStatus, long startTime, long endTime,
                                                 java.lang.String orderIds, OnHeaderRespListener listener) throws Exception {
        // orderIds is a single string field, not a list, and must be non-null.
        order.OrderRetrieve.Req req = order.OrderRetrieve.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).setPayStatus(payStatus)
                .setOrderIds(orderIds).setStartTime(startTime).setEndTime(endTime).build();
        return new Pcall<order.OrderRetrieve.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 查询 SKU 信息
     */
    public goods.SKURetrieve.Resp getSKU(java.lang.String accessToken, int page, int pageSize, java.lang.String orgCode,
                                   java.lang.String skuCode, java.lang.String spuCode,
                                   java.util.List<java.lang.String> countries, int reviewType,
                                   int disable, OnHeaderRespListener listener) throws Exception {
        // countries may be empty but not null. Every string filter here (orgCode, skuCode,
        // spuCode) must be non-null.
        goods.SKURetrieve.Req req = goods.SKURetrieve.Req.newBuilder().setAccessToken(accessToken).setPage(page)
                .setPageSize(pageSize).setOrgCode(orgCode).setSkuCode(skuCode)
                .setSpuCode(spuCode).addAllCountry(countries).setReviewType(reviewType).setDisable(disable).build();
        return new Pcall<goods.SKURetrieve.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 根据设备ID查询SKU信息
     */
    public goods.SKUList.Resp getSKUList(java.lang.String accessToken, java.lang.String deviceId, int bindType, int spuType, OnHeaderRespListener listener) throws Exception {
        // Blocking twin of the asynchronous getSKUList, sending the same four fields.
        goods.SKUList.Req req = goods.SKUList.Req.newBuilder().setAccessToken(accessToken)
                .setDeviceId(deviceId).setBindType(bindType).setSpuType(spuType).build();
        return new Pcall<goods.SKUList.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 头像设置/获取
     */
    public user.HeadPIC.Resp headPIC(java.lang.String accessToken, int picType, byte[] pic, OnHeaderRespListener listener) throws Exception {
        // Uses the same helper as the asynchronous headPIC. The array is copied, so a null pic
        // throws.
        user.HeadPIC.Req req = buildHeadPICReq(accessToken, picType, pic);
        return new Pcall<user.HeadPIC.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: IOT告警列表获取
     */
    public selrefen.IotAlertList.Resp iotAlertList(java.lang.String accessToken, int page, int pageSize,
                                                    java.lang.String did, java.lang.String sdid, int pickUp,
                                                    long startTime, long endTime, java.util.List<java.lang.Long> eventIds, OnHeaderRespListener listener) throws Exception {
        // eventIds is appended after the time range. Field order in the builder does not affect
        // the request, so these calls may be reordered freely.
        selrefen.IotAlertList.Req req = selrefen.IotAlertList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).setDid(did)
                .setSdid(sdid).setStartTime(startTime).setEndTime(endTime)
                .addAllEventId(eventIds).setPickUp(pickUp).build();
        return new Pcall<selrefen.IotAlertList.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: IOT设备状态获取(最新)
     */
    public selrefen.IotStateGet.Resp iotStateGet(java.lang.String accessToken, java.util.List<Query> dids,
                                                  java.util.List<java.lang.Integer> eventIds, int cid, OnHeaderRespListener listener) throws Exception {
        // dids here are Query messages rather than plain id strings as in the other calls.
        selrefen.IotStateGet.Req req = selrefen.IotStateGet.Req.newBuilder().addAllDids(dids).setAccessToken(accessToken)
                .addAllEventId(eventIds).setCid(cid).build();
        return new Pcall<selrefen.IotStateGet.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 用户登录
     *
     * @param account     用户账号
     * @param pasword     用户密码
     * @param loginRand   验证码
     * @param loginType   登录类型
     * @param accountType 账号类型
     * @param loginOs     操作系统
     */
    public user.Login.Resp login(java.lang.String account, java.lang.String pasword, java.lang.String loginRand, RpcApi.LOGIN_TYPE loginType,
                                 RpcApi.ACCOUNT_TYPE accountType,
                                 java.lang.String loginDeviceId, java.lang.String loginDeviceInfo, java.lang.String loginLang,
                                 RpcApi.LOGIN_OS loginOs, OnHeaderRespListener listener) throws Exception {
        // buildLoginReq does all the stamping and MD5 hashing. The device id, device info and
        // language strings must be non-null because they reach setters.
        user.Login.Req req = buildLoginReq(account, pasword, loginRand, loginType, accountType, loginDeviceId, loginDeviceInfo,
                loginLang, loginOs);
        return new Pcall<user.Login.Resp>().basePcall(req, interceptChannel(listener));
    }



    /**
     * 功能描述: 获取人员通行设备规则列表
     */
    public faceUser.PassRuleListByPID.Resp passRuleListByPid(java.lang.String accessToken, java.lang.String peopleId,
                                                    java.lang.String did, OnHeaderRespListener listener) throws Exception {
        // peopleId and did must be non-null. The request matches the one the asynchronous
        // passRuleListByPid sends.
        faceUser.PassRuleListByPID.Req req = faceUser.PassRuleListByPID.Req.newBuilder().setAccessToken(accessToken)
                .setPeopleId(peopleId).setDid(did).build();
        return new Pcall<faceUser.PassRuleListByPID.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 添加人员
     */
    public faceUser.PeopleAdd.Resp peopleAdd(java.lang.String accessToken, java.lang.String uid,
                                             java.lang.String name, java.lang.String idNumber, java.lang.String email,
                                             java.lang.String mobile, java.util.List<java.lang.Integer> tags, java.lang.String remark,
                                             OnHeaderRespListener listener) throws Exception {
        // tags may be empty but not null. Every string field, including remark, must be non-null.
        faceUser.PeopleAdd.Req req = faceUser.PeopleAdd.Req.newBuilder().setAccessToken(accessToken).setUid(uid)
                .setName(name).setIdNumber(idNumber).setEmail(email)
                .setMobile(mobile).addAllTags(tags).setRemark(remark)
                .build();
        return new Pcall<faceUser.PeopleAdd.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 添加人员脸库
     */
    public faceUser.PeopleFaceAdd.Resp peopleFaceAdd(java.lang.String accessToken, java.lang.String peopleId,
                                                     java.lang.String md5, byte[] faceBody, int faceType, OnHeaderRespListener listener) throws Exception {
        // copyFrom copies the bytes, so changing faceBody after this line does not alter the
        // request. A null faceBody throws NullPointerException here.
        faceUser.PeopleFaceAdd.Req req = faceUser.PeopleFaceAdd.Req.newBuilder().setAccessToken(accessToken).setPeopleId(peopleId)
                .setMd5(md5).setFaceBody(ByteString.copyFrom(faceBody)).setFaceType(faceType).build();
        return new Pcall<faceUser.PeopleFaceAdd.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 关联人员关联的设备权限,以及人员的脸库
     */
    public faceUser.PeopleFaceListAdv.Resp peopleFaceListAdv(java.lang.String accessToken, int page, int pageSize,
                                                             java.lang.String peopleId, java.lang.String did,
                                                             OnHeaderRespListener listener) throws Exception {
        // The builder order differs from the parameter order, but each value goes to its matching
        // field.
        faceUser.PeopleFaceListAdv.Req req = faceUser.PeopleFaceListAdv.Req.newBuilder().setAccessToken(accessToken)
                .setPeopleId(peopleId).setPage(page).setPageSize(pageSize).setDid(did).build();
        return new Pcall<faceUser.PeopleFaceListAdv.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 获取Payment Service列表，最后一个参数固定为 0
     */
    public payment.PMServiceList.Resp pmServiceList(java.lang.String accessToken, Integer type, Integer subType,
                                                    java.lang.String did, Integer page, Integer pageSize,
                                                    Integer status, Integer source, Integer flag,
                                                    Integer mode, Integer level, BindInfo bindInfo,
                                                    OnHeaderRespListener listener) throws Exception {
        // Delegates to the overload with one more Integer and always passes 0 for it, as the
        // method comment states. Every other argument is forwarded unchanged.
        return pmServiceList(accessToken, type, subType, did, page, pageSize, status, source, flag, mode,
                level, bindInfo, Integer.valueOf(0), listener);
    }


    /**
     * 获取用户信息
     */
    public user.ProfileGet.Resp profileGet(java.lang.String accessToken, List<String> ids, OnHeaderRespListener listener) throws Exception {
        // A null ids list is accepted because the helper skips it, while a null entry inside the
        // list still throws.
        user.ProfileGet.Req req = buildProfileGetReq(accessToken, ids);
        return new Pcall<user.ProfileGet.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 通过用户名或账户查找用户
     *
     * @param name        查询类型
     * @param value       查询内容
     * @param accountType 账号类型
     */
    public user.ProfileGetByName.Resp profileGetByName(java.lang.String accessToken, java.lang.String name, java.lang.String value, RpcApi.ACCOUNT_TYPE accountType, OnHeaderRespListener listener) throws Exception {
        // buildProfileGetByNameReq chooses the email field only for EMAIL. A null accountType
        // throws there when equals is called on it.
        user.ProfileGetByName.Req req = buildProfileGetByNameReq(accessToken, name, value, accountType);
        return new Pcall<user.ProfileGetByName.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 用于判断传入的设备安全码是否对应账户可添加的设备
     */
    public userdevice.QueryAddSeccode.Resp querySecCode(java.lang.String accessToken, java.lang.String secCode, OnHeaderRespListener listener) throws Exception {
        // Sends the same two fields as the asynchronous querySecCode.
        userdevice.QueryAddSeccode.Req req = userdevice.QueryAddSeccode.Req.newBuilder()
                .setAccessToken(accessToken).setSecCode(secCode).build();
        return new Pcall<userdevice.QueryAddSeccode.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 用于恢复用户的密码
     *
     * @param accessToken 用户认证信息
     * @param account     邮箱 or 手机号
     * @param accountType 账户类型
     * @param verifyCode  短信 or 邮件验证码
     * @param newPassword 用户的新密码
     */
    public user.RecoverPass.Resp recoverPass(java.lang.String accessToken, java.lang.String account, RpcApi.ACCOUNT_TYPE accountType,
                                             java.lang.String verifyCode, java.lang.String newPassword, OnHeaderRespListener listener) throws Exception {
        // The helper adds a client id and a signed timestamp, and it MD5-hashes its newPassword
        // parameter before sending.
        user.RecoverPass.Req req = buildRecoverPassReq(accessToken, account, accountType, verifyCode, newPassword);
        return new Pcall<user.RecoverPass.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 刷新token
     *
     * @param loginName    用户账号
     * @param accessToken  上一个token
     * @param refreshToken 刷新token
     */
    public user.RefreshToken.Resp refreshToken(final java.lang.String loginName, final java.lang.String accessToken, final java.lang.String refreshToken, final OnHeaderRespListener listener) throws Exception {
        // The account type is derived from the login name alone. A name that isEmail accepts goes
        // out as EMAIL, and every other name goes out as MOBILE.
        user.RefreshToken.Req req = buildRefreshTokenReq(loginName, accessToken,
                isEmail(loginName) ? RpcApi.ACCOUNT_TYPE.EMAIL : RpcApi.ACCOUNT_TYPE.MOBILE, refreshToken);
        // This is the only call here that bypasses Pcall and interceptChannel. It builds a
        // blocking stub on refreshTokenChannel instead, so changes to the shared call path do not
        // reach token refresh.
        PPRpcGrpc.PPRpcBlockingStub stubs = PPRpcGrpc.newBlockingStub(refreshTokenChannel(listener));
        // The blocking stub holds the calling thread until the server answers. A failed call
        // surfaces as a gRPC StatusRuntimeException thrown out of this method.
        user.RefreshToken.Resp resp = stubs.pCall(req);
        // Logs only whether the response is null, not any token value.
        Log.e("msg", " ========>" + (resp == null));
        return resp;
    }


    /**
     * 功能描述: 用户注册
     */
    public user.Register.Resp register(java.lang.String account, java.lang.String pasword, java.lang.String verifyCode,
                                       java.lang.String nickname, RpcApi.ACCOUNT_TYPE accountType, OnHeaderRespListener listener) throws Exception {
        // Hashing and account-type routing happen in buildRegisterReq, where any unknown account
        // type goes to the email field.
        user.Register.Req req = buildRegisterReq(account, pasword, verifyCode, nickname, accountType);
        return new Pcall<user.Register.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 控制智能门锁
     */
    public smartlock.SLCtrl.Resp sLCtrl(java.lang.String accessToken, java.lang.String did, java.lang.String sdid, int ctrl, OnHeaderRespListener listener) throws Exception {
        // The ctrl argument is sent as the request's action field.
        smartlock.SLCtrl.Req req = smartlock.SLCtrl.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did).setSdid(sdid).setAction(ctrl).build();
        return new Pcall<smartlock.SLCtrl.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Runs initChannel, so every instance made this way opens its own channel to RpcApi's host and
     * port. getInstance creates the shared instance through this constructor.
     */
    public RpcManager() {
        initChannel();
    }


    // <editor-fold defaultstate="collapsed" desc="addDevice">
    public userdevice.AddDevice.Resp addDevice(String accessToken, String did,
                                String name, String secVcode, String didNote, String manufactorKey, int addNotify, OnHeaderRespListener l) throws Exception {
        Req req = Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setName(name)
                .setDidNote(didNote)
                .setSecVcode(secVcode)
                .setManufactorKey(manufactorKey)
                .setAddNotify(addNotify)
                .build();
        return (Resp) new Pcall().basePcall(req, interceptChannel(l));
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="AddShare">
    private userdevice.AddShare.Req buildAddShareReq(String accessToken, String did, String shareUid, Set<Integer> shareAcls, String qrVcode, String shareName) {
        userdevice.AddShare.Req.Builder builder = userdevice.AddShare.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setShareUid(shareUid)
                .addAllShareAcls(shareAcls)
                .setShareName(shareName);
        // isEmpty is called directly, so a null qrVcode throws NullPointerException here. An empty
        // value leaves QrVcode at its default.
        if (!qrVcode.isEmpty()) {
            builder.setQrVcode(qrVcode);
        }
        return builder.build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="BDeviceDel">
    private ralnetro.BDeviceDel.Req buildBDeviceDelReq(String accessToken, String did) {
        return ralnetro.BDeviceDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="BindEmail">
    private user.BindEmail.Req buildBindEmailReq(String accessToken, String vcode, String email) {
        return user.BindEmail.Req.newBuilder()
                .setAccessToken(accessToken)
                .setVcode(vcode)
                .setEmail(email)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="BindPhone">
    private user.BindPhone.Req buildBindPhoneReq(String accessToken, String countryCode, String mobile, String vcode) {
        return user.BindPhone.Req.newBuilder()
                .setAccessToken(accessToken)
                .setCountryCode(countryCode)
                .setVcode(vcode)
                .setMobile(mobile)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ChangePass">
    private user.ChangePass.Req buildChangePassReq(String accessToken, String oldPass, String newPass) {
        return user.ChangePass.Req.newBuilder()
                .setAccessToken(accessToken)
                .setOldPass(EncryptUtils.getStringMD5(oldPass))
                .setNewPass(EncryptUtils.getStringMD5(newPass))
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ChangePhone">
    private user.ChangePhone.Req buildChangePhoneReq(String accessToken, String oldCc, String oldMobile, String oldVcode, String newMobile, String newVcode, String newCc) {
        return user.ChangePhone.Req.newBuilder()
                .setAccessToken(accessToken)
                .setOldCc(oldCc)
                .setOldMobile(oldMobile)
                .setOldVcode(oldVcode)
                .setNewMobile(newMobile)
                .setNewCc(newCc)
                .setNewVcode(newVcode)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="CheckVcode">
    private user.CheckVcode.Req buildCheckVcodeReq(String account, String countryCode, String vcode, RpcApi.ACCOUNT_TYPE accountType, RpcApi.VCODE_TYPE vcodeType) {
        long reqTime = System.currentTimeMillis() / 1000;
        user.CheckVcode.Req.Builder builder = user.CheckVcode.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setVcode(vcode);
        // MOBILE and any constant without its own case go to mobile, and only EMAIL selects email.
        // A null accountType throws at the switch.
        switch (accountType) {
            case MOBILE:
                builder.setMobile(account);
                break;
            case EMAIL:
                builder.setEmail(account);
                break;
            default:
                builder.setMobile(account);
                break;
        }
        // The mapping is REGISTER 1, FIND_PWD 2, CHANGE_PHONE 3, CHANGE_DEV 4, BIND 5, LOGIN 6,
        // and 1 for anything else. So a new enum constant without a case is sent as REGISTER's
        // code.
        switch (vcodeType) {
            case REGISTER:
                builder.setClass_(1);
                break;
            case FIND_PWD:
                builder.setClass_(2);
                break;
            case BIND:
                builder.setClass_(5);
                break;
            case CHANGE_DEV:
                builder.setClass_(4);
                break;
            case LOGIN:
                builder.setClass_(6);
                break;
            case CHANGE_PHONE:
                builder.setClass_(3);
                break;
            default:
                builder.setClass_(1);
                break;
        }
        return builder.build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="DeleteDevice">
    private userdevice.DeleteDevice.Req buildDeleteDeviceReq(String accessToken, String did, int reset) {

        // Replaces null with an empty string because the protobuf setter rejects null. accessToken
        // gets no such guard and still throws on null.
        did = did == null ? "" : did;

        return userdevice.DeleteDevice.Req.newBuilder()
                .setAccessToken(accessToken)
                .setReset(reset)
                .setDid(did)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="DeleteShare">
    private userdevice.DeleteShare.Req buildDeleteShareReq(String accessToken, String did, String shareUid) {
        return userdevice.DeleteShare.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setShareUid(shareUid)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="DeviceAddQuery">
    private userdevice.DeviceAddQuery.Req buildDeviceAddQueryReq(String accessToken, List<String> dids) {
        return userdevice.DeviceAddQuery.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllDids(dids)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="DeviceList">
    private userdevice.DeviceList.Req buildDeviceListReq(String accessToken, int page, int pageSize, int getSub, int state) {
        return userdevice.DeviceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setGetSub(getSub)
                .setState(state)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="EditDevice">
    private userdevice.EditDevice.Req buildEditDeviceReq(String accessToken, String did, String name) {
        return userdevice.EditDevice.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setName(name)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="FeedbackAdd">
    public feedback.FeedbackAdd.Resp feedbackAdd(String accessToken, int fbClass, String title, String body, List<String> fids, String did, String sdid, OnHeaderRespListener listener) throws Exception {
        feedback.FeedbackAdd.Req.Builder builder = feedback.FeedbackAdd.Req.newBuilder()
                .setAccessToken(accessToken)
                .setFbClass(fbClass)
                .setTitle(title)
                .setBody(body)
                .setDid(did)
                .setSdid(sdid);

        // Skipping addAllFids for an empty list gives the same repeated field as calling it, so
        // the branch changes nothing on the wire.
        if (!fids.isEmpty()) {
            builder.addAllFids(fids);
        }
        feedback.FeedbackAdd.Req req = builder.build();
        return new Pcall<feedback.FeedbackAdd.Resp>().basePcall(req, interceptChannel(listener));
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="GetQRCode">
    private user.GetQRCodeinfo.Req buildGetQRCode(String accessToken) {
        return user.GetQRCodeinfo.Req.newBuilder()
                .setAccessToken(accessToken)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="HeadPIC">
    private user.HeadPIC.Req buildHeadPICReq(String accessToken, int headFormat, byte[] headPic) {
        return user.HeadPIC.Req.newBuilder()
                .setAccessToken(accessToken)
                .setHeadFormat(headFormat)
                .setHeadPic(ByteString.copyFrom(headPic))
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Login">
    private user.Login.Req buildLoginReq(String account, String password, String countryCode, RpcApi.LOGIN_TYPE loginType, RpcApi.ACCOUNT_TYPE accountType, String loginDeviceid, String loginDeviceinfo, String lang, RpcApi.LOGIN_OS os) {
        // Read once so that setReqTime and getSignkey agree. 1700000000500 ms gives 1700000000 for
        // both.
        long reqTime = System.currentTimeMillis() / 1000;
        user.Login.Req.Builder builder = user.Login.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setPassword(EncryptUtils.getStringMD5(password))
                .setCountryCode(countryCode)
                .setLoginDeviceid(loginDeviceid)
                .setLoginDeviceinfo(loginDeviceinfo)
                .setLoginLang(lang);
        // APP and any unlisted type become 1, and PAD becomes 3. A null loginType throws
        // NullPointerException at the switch.
        switch (loginType) {
            case APP:
                builder.setLoginType(1);
                break;
            case PAD:
                builder.setLoginType(3);
                break;
            default:
                builder.setLoginType(1);
                break;
        }
        // bindLogin, regBindLogin and codeLogin have no USER_ID case, so there such an account
        // falls to the mobile field. Here it reaches UserId.
        switch (accountType) {
            case EMAIL:
                builder.setEmail(account);
                break;
            case MOBILE:
                builder.setMobile(account);
                break;
            // USER_ID is matched only in this switch.
            case USER_ID:
                builder.setUserId(account);
                break;
            default:
                builder.setMobile(account);
                break;
        }
        // ANDPHONE 1, ANDPAD 2, ANDPC 3, and 1 for anything else. A null os throws at the switch.
        switch (os) {
            case ANDPHONE:
                builder.setLoginOs(1);
                break;
            case ANDPAD:
                builder.setLoginOs(2);
                break;
            case ANDPC:
                builder.setLoginOs(3);
                break;
            default:
                builder.setLoginOs(1);
                break;
        }
        return builder.build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Logout">
    private user.Logout.Req buildLogoutReq(String accessToken) {
        return user.Logout.Req.newBuilder()
                .setAccessToken(accessToken)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ProfileGet">
    private user.ProfileGet.Req buildProfileGetReq(String accessToken, List<String> userIds) {
        user.ProfileGet.Req.Builder builder = user.ProfileGet.Req.newBuilder()
                .setAccessToken(accessToken);
        // The null check exists because addAllUserId throws on a null iterable. Null entries
        // inside a non-null list still throw.
        if (userIds != null) {
            builder.addAllUserId(userIds);
        }
        return builder.build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ProfileGetByName">
    private user.ProfileGetByName.Req buildProfileGetByNameReq(String accessToken, String account, String countryCode, RpcApi.ACCOUNT_TYPE type) {

        user.ProfileGetByName.Req.Builder builder = user.ProfileGetByName.Req.newBuilder()
                .setAccessToken(accessToken)
                .setCountryCode(countryCode);
        // equals on a null type throws NullPointerException. Every non-EMAIL type, USER_ID
        // included, goes to the mobile field.
        if (type.equals(RpcApi.ACCOUNT_TYPE.EMAIL)) {
            builder.setEmail(account);
        } else {
            builder.setMobile(account);
        }
        return builder.build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ProfileSet">
    private user.ProfileSet.Req buildProfileSetReq(String accessToken, String userId, String profileValue1, String profileValue2, String profileValue3) {

        // Collected first so that addAllProfile runs once with only the kept entries. An all-empty
        // input sends a ProfileSet with no profile entries.
        List<ProfileKV> profileKVList = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike, so neither adds an entry.
        if (!TextUtils.isEmpty(profileValue1)) {
            ProfileKV.Builder builder = ProfileKV.newBuilder();
            builder.setProfileKey(1).setStringValue(profileValue1).setInt32Value(1);
            profileKVList.add(builder.build());
        }
        if (!TextUtils.isEmpty(profileValue2)) {
            ProfileKV.Builder builder = ProfileKV.newBuilder();
            builder.setProfileKey(2).setStringValue(profileValue2).setInt32Value(2);
            profileKVList.add(builder.build());
        }
        if (!TextUtils.isEmpty(profileValue3)) {
            ProfileKV.Builder builder = ProfileKV.newBuilder();
            builder.setProfileKey(3).setStringValue(profileValue3).setInt32Value(3);
            profileKVList.add(builder.build());
        }
        return user.ProfileSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setUserId(userId)
                .addAllProfile(profileKVList)
                .build();
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="RecoverPass">
    private user.RecoverPass.Req buildRecoverPassReq(String account, String countryCode, RpcApi.ACCOUNT_TYPE accountType, String vcode, String newPassword) {
        long reqTime = System.currentTimeMillis() / 1000;
        user.RecoverPass.Req.Builder builder = user.RecoverPass.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setVcode(vcode)
                .setNewPass(EncryptUtils.getStringMD5(newPassword));
        // MOBILE and unlisted types go to mobile, and only EMAIL selects email.
        switch (accountType) {
            case MOBILE:
                builder.setMobile(account);
                break;
            case EMAIL:
                builder.setEmail(account);
                break;
            default:
                builder.setMobile(account);
                break;
        }
        return builder.build();
    }

    // </editor-fold>


    public selrefen.IotTimetaskSet.Resp setTimeTask(String accessToken, List<TimetaskCmd> timetaskCmds, OnHeaderRespListener l) throws Exception {

        selrefen.IotTimetaskSet.Req req = selrefen.IotTimetaskSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllCmds(timetaskCmds)
                .build();

        return new Pcall<selrefen.IotTimetaskSet.Resp>().basePcall(req, interceptChannel(l));
    }


    /**
     * Goes through buildShareACLSetReq, so each ACL is sent once and shareUid is written to Suid.
     */
    public userdevice.ShareACLSet.Resp shareACLSet(String accessToken, String did, String shareUid, Set<Integer> shareAcls, OnHeaderRespListener l) throws Exception {

        userdevice.ShareACLSet.Req req = buildShareACLSetReq(accessToken, did, shareUid, shareAcls);
        return new Pcall<userdevice.ShareACLSet.Resp>().basePcall(req, interceptChannel(l));
    }


    /**
     * Blocking twin of the asynchronous summaryList. An empty dids list sends a request with no
     * ids.
     */
    public selrefen.IotAlertSummary.Resp summaryList(String accessToken, List<String> dids, OnHeaderRespListener l) throws Exception {

        selrefen.IotAlertSummary.Req req = selrefen.IotAlertSummary.Req.newBuilder().addAllDids(dids).setAccessToken(accessToken).build();
        return new Pcall<selrefen.IotAlertSummary.Resp>().basePcall(req, interceptChannel(l));
    }


    /**
     * Blocking twin of the asynchronous timeTask. Both did and sdid are always set, so neither may
     * be null.
     */
    public selrefen.IotTimetaskGet.Resp timeTask(String accessToken, int page, int pageSize, String did, String sdid, OnHeaderRespListener l) throws Exception {

        selrefen.IotTimetaskGet.Req req = selrefen.IotTimetaskGet.Req.newBuilder().setAccessToken(accessToken).setPage(page).setPageSize(pageSize).setDid(did).setSdid(sdid).build();
        return new Pcall<selrefen.IotTimetaskGet.Resp>().basePcall(req, interceptChannel(l));
    }


    /**
     * Blocking twin of the asynchronous unlockCheck. unlockValue is sent unhashed.
     */
    public user.UnlockCheck.Resp unlockCheck(String accessToken, int unlockType, String unlockValue, OnHeaderRespListener l) throws Exception {
        user.UnlockCheck.Req req = user.UnlockCheck.Req.newBuilder().setAccessToken(accessToken).setUnlockType(unlockType).setUnlockValue(unlockValue).build();
        return new Pcall<user.UnlockCheck.Resp>().basePcall(req, interceptChannel(l));
    }


    /**
     * Blocking twin of the asynchronous unlockGet, sending only the token.
     */
    public user.UnlockGet.Resp unlockGet(String accessToken, OnHeaderRespListener l) throws Exception {
        user.UnlockGet.Req req = user.UnlockGet.Req.newBuilder().setAccessToken(accessToken).build();
        return new Pcall<user.UnlockGet.Resp>().basePcall(req, interceptChannel(l));
    }


    /**
     * The asynchronous form of userDeviceNoticeGet. An empty sdid is left out of the request by
     * the helper.
     */
    public void userDeviceNoticeGet(String accessToken, String did, String sdid, OnHeaderRespListener l, BaseObserver<userdevice.UserDeviceNoticeGet.Resp> observer) {
        userdevice.UserDeviceNoticeGet.Req req = buildUserDeviceNoticeGetReq(accessToken, did, sdid);
        new Pcall<userdevice.UserDeviceNoticeGet.Resp>().basePcall(req, interceptChannel(l), observer);
    }


    /**
     * All three lists may be null, because the helper adds a list only when it is non-null.
     */
    public void userDeviceNoticeSet(String accessToken, String did, String sdid, int noticeType, List<Integer> noticeKinds, int noticeSwitch, List<Timetask> timeTaskList, List<Integer> subDids, OnHeaderRespListener l, BaseObserver<userdevice.UserDeviceNoticeSet.Resp> observer) {
        userdevice.UserDeviceNoticeSet.Req req = buildUserDeviceNoticeSetReq(accessToken, did, sdid, noticeType, noticeKinds, noticeSwitch, timeTaskList, subDids);
        new Pcall<userdevice.UserDeviceNoticeSet.Resp>().basePcall(req, interceptChannel(l), observer);
    }


    /**
     * Passes null for the final list. The helper skips it, so ExcludeEids stays empty.
     */
    public userdevice.UserDeviceNoticeSet.Resp userDeviceNoticeSet(String accessToken, String did, String sdid, int noticeType, List<Integer> noticeKinds, int noticeSwitch, List<Timetask> timeTaskList, OnHeaderRespListener l) throws Exception {
        return userDeviceNoticeSet(accessToken, did, sdid, noticeType, noticeKinds, noticeSwitch, timeTaskList, null, l);
    }


    /**
     * The asynchronous counterpart of the overload above, also passing null for the final list.
     */
    public void userDeviceNoticeSet(String accessToken, String did, String sdid, int noticeType, List<Integer> noticeKinds, int noticeSwitch, List<Timetask> timeTaskList, OnHeaderRespListener l, BaseObserver<userdevice.UserDeviceNoticeSet.Resp> observer) {
        userDeviceNoticeSet(accessToken, did, sdid, noticeType, noticeKinds, noticeSwitch, timeTaskList, null, l, observer);
    }



    // <editor-fold defaultstate="collapsed" desc="ThirdLogin">
    public velbevio.ThirdLogin.Resp thirdLogin(int platformType, List<String> platformInfo, String countryCode, RpcApi.LOGIN_TYPE loginType, String loginDeviceid, String loginDeviceinfo, String lang, RpcApi.LOGIN_OS os, OnHeaderRespListener respListener) throws Exception {
        long reqTime = System.currentTimeMillis() / 1000;
        velbevio.ThirdLogin.Req.Builder builder = velbevio.ThirdLogin.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setLoginDeviceid(loginDeviceid)
                .setLoginDeviceinfo(loginDeviceinfo)
                .setLoginLang(lang)
                .setPlatformType(platformType)
                .addAllPlatformInfo(platformInfo);
        switch (loginType) {
            case APP:
                builder.setLoginType(1);
                break;
            case PAD:
                builder.setLoginType(3);
                break;
            default:
                builder.setLoginType(1);
                break;
        }
        switch (os) {
            case ANDPHONE:
                builder.setLoginOs(1);
                break;
            case ANDPAD:
                builder.setLoginOs(2);
                break;
            case ANDPC:
                builder.setLoginOs(3);
                break;
            default:
                builder.setLoginOs(1);
                break;
        }
        velbevio.ThirdLogin.Req request = builder.build();
        return new Pcall<velbevio.ThirdLogin.Resp>().basePcall(request, interceptChannel(respListener));
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="BindLogin">
    public velbevio.BindLogin.Resp bindLogin(String account, String code, RpcApi.ACCOUNT_TYPE account_type, int platformType, List<String> platformInfo, String countryCode, RpcApi.LOGIN_TYPE loginType, String loginDeviceid, String loginDeviceinfo, String lang, RpcApi.LOGIN_OS os, OnHeaderRespListener respListener) throws Exception {
        long reqTime = System.currentTimeMillis() / 1000;
        velbevio.BindLogin.Req.Builder builder = velbevio.BindLogin.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setLoginDeviceid(loginDeviceid)
                .setLoginDeviceinfo(loginDeviceinfo)
                .setLoginLang(lang)
                .setVcode(code)
                .setPlatformType(platformType)
                .addAllPlatformInfo(platformInfo);
        switch (loginType) {
            case APP:
                builder.setLoginType(1);
                break;
            case PAD:
                builder.setLoginType(3);
                break;
            default:
                builder.setLoginType(1);
                break;
        }
        switch (os) {
            case ANDPHONE:
                builder.setLoginOs(1);
                break;
            case ANDPAD:
                builder.setLoginOs(2);
                break;
            case ANDPC:
                builder.setLoginOs(3);
                break;
            default:
                builder.setLoginOs(1);
                break;
        }

        switch (account_type) {
            case EMAIL:
                builder.setEmail(account);
                break;
            case MOBILE:
                builder.setMobile(account);
                break;
            default:
                builder.setMobile(account);
                break;
        }

        velbevio.BindLogin.Req request = builder.build();
        return new Pcall<velbevio.BindLogin.Resp>().basePcall(request, interceptChannel(respListener));
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="RegBindLogin">
    public velbevio.RegBindLogin.Resp regBindLogin(String account, String pass, String code, RpcApi.ACCOUNT_TYPE account_type, int platformType, List<String> platformInfo, String countryCode, RpcApi.LOGIN_TYPE loginType, String loginDeviceid, String loginDeviceinfo, String lang, RpcApi.LOGIN_OS os, OnHeaderRespListener respListener) throws Exception {
        long reqTime = System.currentTimeMillis() / 1000;
        velbevio.RegBindLogin.Req.Builder builder = velbevio.RegBindLogin.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setLoginDeviceid(loginDeviceid)
                .setLoginDeviceinfo(loginDeviceinfo)
                .setLoginLang(lang)
                .setVcode(code)
                .setMd5Pass(EncryptUtils.getStringMD5(pass))
                .setPlatformType(platformType)
                .addAllPlatformInfo(platformInfo);
        switch (loginType) {
            case APP:
                builder.setLoginType(1);
                break;
            case PAD:
                builder.setLoginType(3);
                break;
            default:
                builder.setLoginType(1);
                break;
        }
        switch (os) {
            case ANDPHONE:
                builder.setLoginOs(1);
                break;
            case ANDPAD:
                builder.setLoginOs(2);
                break;
            case ANDPC:
                builder.setLoginOs(3);
                break;
            default:
                builder.setLoginOs(1);
                break;
        }

        switch (account_type) {
            case EMAIL:
                builder.setEmail(account);
                break;
            case MOBILE:
                builder.setMobile(account);
                break;
            default:
                builder.setMobile(account);
                break;
        }

        velbevio.RegBindLogin.Req request = builder.build();
        return new Pcall<velbevio.RegBindLogin.Resp>().basePcall(request, interceptChannel(respListener));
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
                // Uses the platform's configured default algorithm, so the trust rules match the
                // ones the system applies elsewhere.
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

        /**
         * Client chains are judged by the platform manager exactly as it would judge them on its
         * own. This wrapper only adds the refusal when no manager was found.
         */
        @Override
        public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
            if (platformTrustManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        /**
         * Same delegation for server chains. A CertificateException from the platform manager
         * propagates unchanged to the TLS handshake.
         */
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


    /**
     * Request time and signkey are stamped here, so a built request should be sent right away
     * rather than kept for later.
     */
    private user.RefreshToken.Req buildRefreshTokenReq(String account, String countryCode,
                                                       RpcApi.ACCOUNT_TYPE accountType, String refreshToken) {
        // Time is in whole seconds: 1700000000123 ms becomes 1700000000. It is read once so that
        // the signkey is derived from the same value that is sent as reqTime.
        long reqTime = System.currentTimeMillis() / 1000;
        user.RefreshToken.Req.Builder builder = user.RefreshToken.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setRefreshToken(refreshToken);

        // Any account type other than EMAIL goes into the mobile field. A null accountType throws
        // NullPointerException from the switch.
        switch (accountType) {
            case EMAIL: {
                builder.setEmail(account);
                break;
            }
            case MOBILE: {
                builder.setMobile(account);
                break;
            }
            default: {
                builder.setMobile(account);
                break;
            }
        }

        return builder.build();
    }


    /**
     * The password is hashed here with getStringMD5, so callers pass it unhashed.
     */
    private user.Register.Req buildRegisterReq(String account, String vcode, String password, String countryCode,
                                               RpcApi.ACCOUNT_TYPE accountType) {
        long reqTime = System.currentTimeMillis() / 1000;
        user.Register.Req.Builder builder = user.Register.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setVcode(vcode)
                .setMd5Pass(EncryptUtils.getStringMD5(password))
                .setCountryCode(countryCode);

        // Unlike the refresh-token request, unknown account types fall back to the email field
        // here.
        switch (accountType) {
            case EMAIL: {
                builder.setEmail(account);
                break;
            }
            case MOBILE: {
                builder.setMobile(account);
                break;
            }
            default: {
                builder.setEmail(account);
                break;
            }
        }

        return builder.build();
    }


    /**
     * Returns null when the TLS context cannot be obtained or initialised, because the exception
     * is swallowed. Callers must handle a null factory.
     */
    private SSLSocketFactory createSSLSocketFactory() {
        // Stays null unless both getInstance and init succeed.
        SSLSocketFactory ssfFactory = null;
        try {
            // The catch below covers any failure here or in init, including an unsupported
            // protocol name, and leaves ssfFactory null.
            SSLContext sc = SSLContext.getInstance("TLS");
            // platform default trust managers validate the server certificate chain
            sc.init(null, null, new SecureRandom());

            // The factory inherits the context's default trust managers, since init received null
            // for them.
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }


    // Singleton model
    public static RpcManager getInstance() {
        // Once the instance exists, this outer check skips the lock.
        if (mInstance == null) {
            synchronized (RpcManager.class) {
                // Checked again under the lock, so two threads that both saw null above still
                // create only one instance.
                if (mInstance == null) {
                    // Uses the no-argument constructor, so the singleton's channel comes from
                    // initChannel.
                    mInstance = new RpcManager();
                }
            }
        }
        // Every later caller gets this same object. Its channel is the one built in that
        // constructor, unless reset or initChannel has replaced it since.
        return mInstance;
    }


    /**
     * Each call gets its own interceptor bound to its own listener, so the listeners of separate
     * calls never share state. The shared channel itself is left unwrapped.
     */
    private io.grpc.Channel interceptChannel(OnHeaderRespListener onHeaderRespListener) {
        // ClientInterceptors.intercept returns a lightweight Channel view over mManagedChannel.
        // Creating one per call opens no new connection.
        HeaderClientInterceptor interceptor = new HeaderClientInterceptor(null, onHeaderRespListener);
        return io.grpc.ClientInterceptors.intercept(mManagedChannel, interceptor);
    }


    /**
     * Same wrapping as interceptChannel, but it uses RefreshTokenInterceptor, which is built from
     * the listener alone.
     */
    private io.grpc.Channel refreshTokenChannel(OnHeaderRespListener onHeaderRespListener) {
        // The same lightweight view as interceptChannel. Only the blocking refreshToken uses it.
        RefreshTokenInterceptor interceptor = new RefreshTokenInterceptor(onHeaderRespListener);
        return io.grpc.ClientInterceptors.intercept(mManagedChannel, interceptor);
    }


    /**
     * Both password arguments pass through getStringMD5 inside buildChangePassReq before sending,
     * whatever form the caller supplies.
     */
    public void changePass(String accessToken, String oldMd5Pass, String newMd5Pass,
                           OnHeaderRespListener listener,
                           BaseObserver<user.ChangePass.Resp> changePassRespBaseObserver) {
        user.ChangePass.Req req = buildChangePassReq(accessToken, oldMd5Pass, newMd5Pass);

        Pcall<user.ChangePass.Resp> changePass = new Pcall<>();
        changePass.basePcall(req, interceptChannel(listener), changePassRespBaseObserver);
    }


    /**
     * All seven strings reach protobuf setters through buildChangePhoneReq, so none may be null.
     * The helper's parameter order decides which field each one fills.
     */
    public void changePhone(String accessToken, String oldCountryCode, String oldMobile, String oldVcode, String newCountryCode, String newMobile, String newVcode,
                            OnHeaderRespListener listener,
                            BaseObserver<user.ChangePhone.Resp> changePhoneRespBaseObserver) {
        user.ChangePhone.Req req = buildChangePhoneReq(accessToken, oldCountryCode, oldMobile, oldVcode, newCountryCode, newMobile, newVcode);

        Pcall<user.ChangePhone.Resp> changePass = new Pcall<>();
        changePass.basePcall(req, interceptChannel(listener), changePhoneRespBaseObserver);
    }


    /**
     * did and secVcode are both always set, so neither may be null.
     */
    public void checkDeviceSeccode(String accessToken, String did, String secVcode,
                                   OnHeaderRespListener listener,
                                   BaseObserver<userdevice.CheckDeviceSeccode.Resp> checkDeviceSeccodeRespBaseObserver) {
        userdevice.CheckDeviceSeccode.Req req = userdevice.CheckDeviceSeccode.Req.newBuilder()
                .setAccessToken(accessToken)
                .setSecVcode(secVcode)
                .setDid(did)
                .build();

        Pcall<userdevice.CheckDeviceSeccode.Resp> deviceSeccode = new Pcall<>();
        deviceSeccode.basePcall(req, interceptChannel(listener), checkDeviceSeccodeRespBaseObserver);
    }


    /**
     * buildCheckVcodeReq turns vcodeType into its class code through its own switch rather than
     * getType().
     */
    public void checkVcode(String account, String countryCode, String vcode, RpcApi.ACCOUNT_TYPE accountType, RpcApi.VCODE_TYPE vcodeType,
                           OnHeaderRespListener listener,
                           BaseObserver<user.CheckVcode.Resp> checkVcodeRespBaseObserver) {
        user.CheckVcode.Req req = buildCheckVcodeReq(account, countryCode, vcode, accountType, vcodeType);

        Pcall<user.CheckVcode.Resp> checkVcode = new Pcall<>();
        checkVcode.basePcall(req, interceptChannel(listener), checkVcodeRespBaseObserver);
    }


    /**
     * This variant returns the response itself instead of using an observer.
     */
    public user.CodeLogin.Resp codeLogin(String account, String countryCode, String vcode,
                                         RpcApi.LOGIN_TYPE loginTypeT,
                                         RpcApi.ACCOUNT_TYPE accountTypeT,
                                         String loginDeviceid, String loginDeviceinfo, String loginLang, RpcApi.LOGIN_OS loginOsT,
                                         OnHeaderRespListener listener) throws Exception {
        // Read once so that reqTime and the signkey agree (milliseconds divided by 1000).
        long reqTime = System.currentTimeMillis() / 1000;
        // vcode is sent with no password, together with the signed timestamp and device details.
        user.CodeLogin.Req.Builder builder = user.CodeLogin.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setLoginDeviceid(loginDeviceid)
                .setLoginDeviceinfo(loginDeviceinfo)
                .setLoginLang(loginLang)
                .setVcode(vcode);

        // APP maps to 1 and PAD to 3. Every other login type falls back to 1, the same as APP.
        switch (loginTypeT) {
            case APP: {
                builder.setLoginType(1);
                break;
            }
            case PAD: {
                builder.setLoginType(3);
                break;
            }
            default: {
                builder.setLoginType(1);
                break;
            }
        }

        // ANDPHONE maps to 1, ANDPAD to 2 and ANDPC to 3. Any other OS falls back to 1.
        switch (loginOsT) {
            case ANDPHONE: {
                builder.setLoginOs(1);
                break;
            }
            case ANDPAD: {
                builder.setLoginOs(2);
                break;
            }
            case ANDPC: {
                builder.setLoginOs(3);
                break;
            }
            default: {
                builder.setLoginOs(1);
                break;
            }
        }

        // Unknown account types go to the mobile field, as in the refresh-token request.
        switch (accountTypeT) {
            case MOBILE: {
                builder.setMobile(account);
                break;
            }
            case EMAIL: {
                builder.setEmail(account);
                break;
            }
            default: {
                builder.setMobile(account);
                break;
            }
        }

        Pcall<user.CodeLogin.Resp> deviceFileByEvent = new Pcall<>();
        return deviceFileByEvent.basePcall(builder.build(), interceptChannel(listener));
    }


    /**
     * Blocking call sending did and shareUid with the token. Both strings must be non-null.
     */
    public userdevice.ConfirmShare.Resp confirmShare(String accessToken, String did, String shareUid,
                                                     OnHeaderRespListener listener) throws Exception {
        userdevice.ConfirmShare.Req req = userdevice.ConfirmShare.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setShareUid(shareUid)
                .build();
        Pcall<userdevice.ConfirmShare.Resp> confirmShare = new Pcall<>();
        return confirmShare.basePcall(req, interceptChannel(listener));
    }


    /**
     * chanSn is unboxed by setChanSn, so passing null throws NullPointerException.
     */
    public void countdownCancel(String accessToken, String did, String sdid,
                                Long chanSn,
                                OnHeaderRespListener onHeaderRespListener,
                                BaseObserver<selrefen.IotCountdownCancel.Resp> baseObserver) {
        selrefen.IotCountdownCancel.Req req = selrefen.IotCountdownCancel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setChanSn(chanSn)
                .build();
        Pcall<selrefen.IotCountdownCancel.Resp> countdownCancel = new Pcall<>();
        countdownCancel.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * addAllDids needs a non-null list. An empty list builds a request with no queries.
     */
    public void countdownGet(String accessToken, List<selrefen.IotCountdownGet.Query> dids,
                             OnHeaderRespListener onHeaderRespListener,
                             BaseObserver<selrefen.IotCountdownGet.Resp> baseObserver) {
        selrefen.IotCountdownGet.Req req = selrefen.IotCountdownGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllDids(dids)
                .build();
        Pcall<selrefen.IotCountdownGet.Resp> countdownGet = new Pcall<>();
        countdownGet.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * runTime, action and chanSn are unboxed by the setters, so none of them may be null.
     */
    public void countdownStart(String accessToken, String did, String sdid,
                               Long runTime, Long action, Long chanSn,
                               OnHeaderRespListener onHeaderRespListener,
                               BaseObserver<selrefen.IotCountdownStart.Resp> baseObserver) {
        selrefen.IotCountdownStart.Req req = selrefen.IotCountdownStart.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setRunTime(runTime)
                .setAction(action)
                .setChanSn(chanSn)
                .build();
        Pcall<selrefen.IotCountdownStart.Resp> countdownStart = new Pcall<>();
        countdownStart.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * Uses the bare channel with no interceptor, so no header listener sees this call. The signkey
     * is derived from the caller's reqTime, so the two always agree whatever unit the caller uses.
     */
    public user.CountryList.Resp countries(Long reqTime, int page, int pageSize) throws Exception {
        // No access token is set. The request carries only the client id, the caller's reqTime,
        // the sign key and paging, and a null reqTime throws on unboxing.
        user.CountryList.Req request = user.CountryList.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setPage(page)
                .setPageSize(pageSize)
                .build();

        Pcall<user.CountryList.Resp> countryList = new Pcall<>();
        // mManagedChannel is itself an io.grpc.Channel, so it can be passed where the other calls
        // pass an intercepted view.
        return countryList.basePcall(request, mManagedChannel);
    }


    /**
     * Protobuf string setters reject null, so orderExt and orderId must be non-null.
     */
    public void createOrder(String accessToken, int sub, String orderExt, int upgrade,
                            String orderId, SkuInfo skuInfo,
                            OnHeaderRespListener onHeaderRespListener,
                            BaseObserver<order.OrderCreate.Resp> baseObserver) {
        // request building
        order.OrderCreate.Req req = order.OrderCreate.Req.newBuilder()
                .setAccessToken(accessToken).setSub(sub)
                .setOrderExt(orderExt).setUpgrade(upgrade)
                .setOrderId(orderId).setSkus(skuInfo)
                .build();

        // skuInfo is a message set through setSkus, so null throws. sub and upgrade pass through
        // as ints.
        Pcall<order.OrderCreate.Resp> createOrder = new Pcall<>();
        createOrder.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * The Integer and Long arguments are unboxed by the setters, so a null one throws before the
     * call is made.
     */
    public clouds.CSFileByEvent.Resp csFileByEvent(String accessToken, String did,
                                                   Integer channel, Long startTimems, Long endTimems,
                                                   Integer pageSize,
                                                   OnHeaderRespListener onHeaderRespListener) throws Exception {
        // request building
        clouds.CSFileByEvent.Req req = clouds.CSFileByEvent.Req.newBuilder()
                .setAccessToken(accessToken).setDid(did)
                .setChannel(channel).setStartTimems(startTimems)
                .setEndTimems(endTimems).setPageSize(pageSize)
                .build();

        Pcall<clouds.CSFileByEvent.Resp> csFileByEvent = new Pcall<>();
        return csFileByEvent.basePcall(req, interceptChannel(onHeaderRespListener));
    }


    /**
     * channel is unboxed by setChannel, so null throws. qtime must be non-null and hold no null
     * entries.
     */
    public clouds.CSFileByImg.Resp csFileByImg(String accessToken, String did,
                                               Integer channel,
                                               List<QueryTime> qtime,
                                               OnHeaderRespListener onHeaderRespListener) throws Exception {
        // request building
        clouds.CSFileByImg.Req req = clouds.CSFileByImg.Req.newBuilder()
                .setAccessToken(accessToken).setDid(did)
                .setChannel(channel).addAllQtime(qtime)
                .build();

        Pcall<clouds.CSFileByImg.Resp> csFileByImg = new Pcall<>();
        return csFileByImg.basePcall(req, interceptChannel(onHeaderRespListener));
    }


    /**
     * year and month are sent as given. Nothing here checks their range, and null values throw
     * when unboxed.
     */
    public clouds.CSFileDays.Resp csFileDays(String accessToken, String did,
                                             String sdid, Integer year,
                                             Integer month,
                                             OnHeaderRespListener onHeaderRespListener) throws Exception {
        // request building
        clouds.CSFileDays.Req req = clouds.CSFileDays.Req.newBuilder()
                .setAccessToken(accessToken).setDid(did)
                .setSdid(sdid).setYear(year)
                .setMonth(month)
                .build();

        Pcall<clouds.CSFileDays.Resp> CSFileDays = new Pcall<>();
        return CSFileDays.basePcall(req, interceptChannel(onHeaderRespListener));
    }


    /**
     * Builds inline the same two fields that buildBDeviceDelReq would produce.
     */
    public void bDeviceDel(String accessToken, String did,
                           OnHeaderRespListener onHeaderRespListener,
                           BaseObserver<ralnetro.BDeviceDel.Resp> baseObserver) {
        ralnetro.BDeviceDel.Req req = ralnetro.BDeviceDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .build();

        Pcall<ralnetro.BDeviceDel.Resp> bDeviceDel = new Pcall<>();
        bDeviceDel.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * regionId is a primitive long, so it is always sent, zero included. did and name must be
     * non-null.
     */
    public void bDeviceEdit(String accessToken, String did, String name, long regionId,
                            OnHeaderRespListener onHeaderRespListener,
                            BaseObserver<ralnetro.BDeviceEdit.Resp> baseObserver) {
        ralnetro.BDeviceEdit.Req req = ralnetro.BDeviceEdit.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setName(name)
                .setRegionId(regionId)
                .build();

        Pcall<ralnetro.BDeviceEdit.Resp> bDeviceEdit = new Pcall<>();
        bDeviceEdit.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * page, pageSize and regionId are always sent. Only the three text filters are optional.
     */
    public void bDeviceList(String accessToken, int page, int pageSize, long regionId,
                            String did, String deviceName, String ownerFullName,
                            OnHeaderRespListener onHeaderRespListener,
                            BaseObserver<ralnetro.BDeviceList.Resp> baseObserver) {
        ralnetro.BDeviceList.Req.Builder builder = ralnetro.BDeviceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setRegionId(regionId);

        // optional filters are only set when given
        if (!TextUtils.isEmpty(did)) {
            // TextUtils.isEmpty treats null and "" alike, so neither one sets the field.
            builder.setDid(did);
        }

        // Same rule as did: null and empty both leave the field unset.
        if (!TextUtils.isEmpty(deviceName)) {
            builder.setDeviceName(deviceName);
        }

        if (!TextUtils.isEmpty(ownerFullName)) {
            builder.setOwnerFullName(ownerFullName);
        }

        ralnetro.BDeviceList.Req req = builder.build();
        Pcall<ralnetro.BDeviceList.Resp> bDeviceList = new Pcall<>();
        bDeviceList.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * parentId and node are primitives and always sent, so a zero parentId goes out as zero.
     */
    public void bRegionList(String accessToken, long parentId, int node,
                            OnHeaderRespListener onHeaderRespListener,
                            BaseObserver<ralnetro.BRegionList.Resp> baseObserver) {
        ralnetro.BRegionList.Req req = ralnetro.BRegionList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setParentId(parentId)
                .setNode(node)
                .build();

        Pcall<ralnetro.BRegionList.Resp> bRegionList = new Pcall<>();
        bRegionList.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * Only the token is sent.
     */
    public void balanceGet(String accessToken,
                           OnHeaderRespListener onHeaderRespListener,
                           BaseObserver<wallet.BalanceGet.Resp> baseObserver) {
        // request building
        wallet.BalanceGet.Req req = wallet.BalanceGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .build();

        Pcall<wallet.BalanceGet.Resp> balanceGet = new Pcall<>();
        balanceGet.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);

    }


    /**
     * price is a float and rate a double, each passed to its setter with no rounding or
     * conversion. orderId and unit must be non-null.
     */
    public void balancePay(String accessToken, String orderId, float price, String unit, double rate,
                           OnHeaderRespListener onHeaderRespListener,
                           BaseObserver<wallet.BalancePay.Resp> baseObserver) {
        // request building
        wallet.BalancePay.Req req = wallet.BalancePay.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPrice(price)
                .setUnit(unit)
                .setOrderId(orderId)
                .setRate(rate)
                .build();

        Pcall<wallet.BalancePay.Resp> balancePay = new Pcall<>();
        balancePay.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);

    }


    /**
     * year and month are primitive ints sent as given. Unlike in csFileDays, they cannot be null.
     */
    public void alertCSDays(String accessToken,
                            String did,
                            String sdid,
                            int year,
                            int month,
                            OnHeaderRespListener onHeaderRespListener,
                            BaseObserver<selrefen.AlertCSDays.Resp> iotCSDaysReqBaseObserver) {
        selrefen.AlertCSDays.Req req =
                selrefen.AlertCSDays.Req.newBuilder()
                        .setAccessToken(accessToken).setDid(did)
                        .setSdid(sdid).setYear(year)
                        .setMonth(month)
                        .build();

        Pcall<selrefen.AlertCSDays.Resp> iotAlertCSDays = new Pcall<>();
        iotAlertCSDays.basePcall(req, interceptChannel(onHeaderRespListener), iotCSDaysReqBaseObserver);

    }


    /**
     * did, the token and sdid are all always set, so none of them may be null.
     */
    public void alertSetRead(String accessToken,
                             String did,
                             String sdid,
                             OnHeaderRespListener onHeaderRespListener,
                             BaseObserver<selrefen.IotAlertSetRead.Resp> baseObserver) {
        selrefen.IotAlertSetRead.Req req =
                selrefen.IotAlertSetRead.Req.newBuilder()
                        .setDid(did)
                        .setAccessToken(accessToken)
                        .setSdid(sdid)
                        .build();
        Pcall<selrefen.IotAlertSetRead.Resp> iotAlertSetRead = new Pcall<>();
        iotAlertSetRead.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * packageName and ver must be non-null. appType and storeId pass through as ints.
     */
    public user.AppVerCheck.Resp appVerCheck(String accessToken, String packageName,
                                             int appType, String ver, int storeId,
                                             OnHeaderRespListener listener) throws Exception {
        user.AppVerCheck.Req request = user.AppVerCheck.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPackageName(packageName)
                .setAppType(appType)
                .setVer(ver)
                .setStoreId(storeId)
                .build();

        Pcall<user.AppVerCheck.Resp> appVerCheck = new Pcall<>();
        return appVerCheck.basePcall(request, interceptChannel(listener));
    }


    /**
     * Sends only the token and did.
     */
    public userdevice.ApplyShare.Resp applyShare(String accessToken, String did,
                                                 OnHeaderRespListener listener) throws Exception {
        userdevice.ApplyShare.Req request = userdevice.ApplyShare.Req.newBuilder()
                .setAccessToken(accessToken).setDid(did).build();

        Pcall<userdevice.ApplyShare.Resp> applyShareResp = new Pcall<>();
        return applyShareResp.basePcall(request, interceptChannel(listener));
    }


    /**
     * Sends only the token and placeId.
     */
    public seldavo.AutoRuleList.Resp autoRuleList(String accessToken, String placeId,
                                                     OnHeaderRespListener listener) throws Exception {
        seldavo.AutoRuleList.Req request = seldavo.AutoRuleList.Req.newBuilder()
                .setAccessToken(accessToken).setPlaceId(placeId).build();

        Pcall<seldavo.AutoRuleList.Resp> autoRuleList = new Pcall<>();
        return autoRuleList.basePcall(request, interceptChannel(listener));
    }


    /**
     * prio and enable are set in the reverse order of the parameters, which does not affect the
     * built message.
     */
    public seldavo.AutoRuleSet.Resp autoRuleSet(String accessToken, String placeId,
                                                   String ruleId, int prio, int enable,
                                                   OnHeaderRespListener listener) throws Exception {
        seldavo.AutoRuleSet.Req request = seldavo.AutoRuleSet.Req.newBuilder()
                .setAccessToken(accessToken).setPlaceId(placeId).setRuleId(ruleId)
                .setEnable(enable).setPrio(prio).build();

        Pcall<seldavo.AutoRuleSet.Resp> autoRuleSetResp = new Pcall<>();
        return autoRuleSetResp.basePcall(request, interceptChannel(listener));
    }


    /**
     * A two-field request with the token and did. It is used by sendDeviceSeccode.
     */
    private userdevice.SendDeviceSeccode.Req buildSendDeviceSeccodeReq(String accessToken, String did) {
        return userdevice.SendDeviceSeccode.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .build();
    }


    /**
     * vcodeType.getType() fills the class_ field. A null vcodeType or accountType throws
     * NullPointerException.
     */
    private user.SendVcode.Req buildSendVcodeReq(String account, String countryCode, RpcApi.ACCOUNT_TYPE accountType, RpcApi.VCODE_TYPE vcodeType) {
        long reqTime = System.currentTimeMillis() / 1000;
        user.SendVcode.Req.Builder builder = user.SendVcode.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setCountryCode(countryCode)
                .setClass_(vcodeType.getType());

        // Unknown account types fall back to the email field here, as in the register request.
        switch (accountType) {
            case MOBILE: {
                builder.setMobile(account);
                break;
            }

            case EMAIL: {
                builder.setEmail(account);
                break;
            }

            default: {
                builder.setEmail(account);
                break;
            }
        }

        return builder.build();
    }


    /**
     * Because shareAcls is a Set, each ACL is sent at most once. Their order in the repeated field
     * follows the set's iteration order.
     */
    private userdevice.ShareACLSet.Req buildShareACLSetReq(String accessToken, String did, String suid, Set<Integer> shareAcls) {
        return userdevice.ShareACLSet.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did)
                .setSuid(suid)
                .addAllShareAcls(shareAcls)
                .build();
    }


    /**
     * A two-field request with the token and did. It is used by shareListByDid.
     */
    private userdevice.ShareListByDid.Req buildShareListByDidReq(String accessToken, String did) {
        return userdevice.ShareListByDid.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .build();
    }


    /**
     * sdid is optional. When it is null or empty, only did is sent.
     */
    private userdevice.UserDeviceNoticeGet.Req buildUserDeviceNoticeGetReq(String accessToken, String did, String sdid) {
        userdevice.UserDeviceNoticeGet.Req.Builder builder = userdevice.UserDeviceNoticeGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did);

        if (!TextUtils.isEmpty(sdid)) {
            builder.setSdid(sdid);
        }

        return builder.build();
    }


    private userdevice.UserDeviceNoticeSet.Req buildUserDeviceNoticeSetReq(String accessToken, String did, String sdid,
                                                                           int alert, List<Integer> eventIds,
                                                                           int pushFreq, List<Timetask> tt,
                                                                           List<Integer> excludeEids) {
        // alert and pushFreq are always sent. sdid and the three lists are added only when
        // present.
        userdevice.UserDeviceNoticeSet.Req.Builder builder = userdevice.UserDeviceNoticeSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setAlert(alert)
                .setPushFreq(pushFreq);

        // Same optional-sdid rule as the get helper: null and empty both leave it unset.
        if (!TextUtils.isEmpty(sdid)) {
            builder.setSdid(sdid);
        }

        // Null lists are skipped because addAll on a protobuf builder rejects null. A null list
        // and an empty list both leave the repeated field empty.
        if (eventIds != null) {
            // Adds the event ids only when the list is non-null.
            builder.addAllEventIds(eventIds);
        }

        if (tt != null) {
            builder.addAllTt(tt);
        }

        if (excludeEids != null) {
            builder.addAllExcludeEids(excludeEids);
        }

        return builder.build();
    }


    /**
     * Pattern.matches compiles the expression on every call and needs a non-null input, since null
     * throws NullPointerException.
     */
    private boolean isEmail(String eamil) {
        return Pattern.matches(REGEX_EMAIL, eamil);
    }


    /**
     * Every parameter here is boxed, but the builder setters receive them unboxed. A null channel,
     * time bound or page size therefore throws NullPointerException before any request is sent. A
     * null accessToken or did fails the same way, because protobuf string setters reject null.
     * startTimems and endTimems are not checked against each other.
     */
    public clouds.CSFileTimeRange.Resp csFileTimeRange(String accessToken, String did, Integer channel, Long startTimems, Long endTimems, Integer pageSize, OnHeaderRespListener listener) throws Exception {
        clouds.CSFileTimeRange.Req req = clouds.CSFileTimeRange.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setChannel(channel)
                .setStartTimems(startTimems)
                .setEndTimems(endTimems)
                .setPageSize(pageSize)
                .build();
        // The raw Pcall gives back an untyped result, so this cast is the type check. If the call
        // yields a different message type, it fails here with ClassCastException.
        return (clouds.CSFileTimeRange.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * playTimems is sent unchanged. The raw Pcall result is cast to the CSHistoryPlay response.
     */
    public clouds.CSHistoryPlay.Resp csHistoryPlay(String accessToken, String did, String sdid, int channel, long playTimems, OnHeaderRespListener listener) throws Exception {
        clouds.CSHistoryPlay.Req req = clouds.CSHistoryPlay.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setChannel(channel)
                .setPlayTimems(playTimems)
                .build();
        return (clouds.CSHistoryPlay.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * timestamp is sent unchanged, and the three strings must be non-null.
     */
    public clouds.CSHistoryPlayNext.Resp csHistoryPlayNext(String accessToken, String did, String sdid, int channel, long timestamp, OnHeaderRespListener listener) throws Exception {
        clouds.CSHistoryPlayNext.Req req = clouds.CSHistoryPlayNext.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setChannel(channel)
                .setTimestamp(timestamp)
                .build();
        return (clouds.CSHistoryPlayNext.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * day, page and pageSize are primitives sent as given, and nothing checks them against one
     * another.
     */
    public clouds.CSHistoryRange.Resp csHistoryRange(String accessToken, String did, String sdid, int channel, int day, int page, int pageSize, OnHeaderRespListener listener) throws Exception {
        clouds.CSHistoryRange.Req req = clouds.CSHistoryRange.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setChannel(channel)
                .setDay(day)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        return (clouds.CSHistoryRange.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * needDefault is boxed and unboxed on its way into setNeedDefault, so null throws. qcids may
     * be empty but not null.
     */
    public elrevik.DSGetConfigByUser.Resp dSGetConfigByUser(String accessToken, QueryDevice queryDevice, List<Integer> qcids, Boolean needDefault, OnHeaderRespListener listener) throws Exception {
        elrevik.DSGetConfigByUser.Req req = elrevik.DSGetConfigByUser.Req.newBuilder()
                .setAccessToken(accessToken)
                .setQdi(queryDevice)
                .addAllQcid(qcids)
                .setNeedDefault(needDefault)
                .build();
        return (elrevik.DSGetConfigByUser.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * queryDevice goes into Sdi here, whereas dSGetConfigByUser puts it in Qdi. confs must be
     * non-null and hold no null entries.
     */
    public elrevik.DSSetConfigByUser.Resp dSSetConfigByUser(String accessToken, QueryDevice queryDevice, List<PpiotCmd> confs, OnHeaderRespListener listener) throws Exception {
        elrevik.DSSetConfigByUser.Req req = elrevik.DSSetConfigByUser.Req.newBuilder()
                .setAccessToken(accessToken)
                .setSdi(queryDevice)
                .addAllConfs(confs)
                .build();
        return (elrevik.DSSetConfigByUser.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Devices, file name, archive id and both time bounds are all set together. None is optional
     * at this level, so every argument must be non-null and each time bound must box a value.
     */
    public dataarchive.DelDataArchive.Resp delDataArchive(String accessToken, List<QueryDevice> devices, String fileName, String archiveId, Long startTime, Long endTime, OnHeaderRespListener listener) throws Exception {
        dataarchive.DelDataArchive.Req req = dataarchive.DelDataArchive.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllDevices(devices)
                .setFileName(fileName)
                .setArchiveId(archiveId)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
        return (dataarchive.DelDataArchive.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Request construction is handed to buildDeleteShareReq. This variant returns nothing; the
     * response goes to baseObserver.
     */
    public void deleteShare(String accessToken, String did, String sdid, OnHeaderRespListener listener, BaseObserver<userdevice.DeleteShare.Resp> baseObserver) {
        userdevice.DeleteShare.Req req = buildDeleteShareReq(accessToken, did, sdid);
        new Pcall<userdevice.DeleteShare.Resp>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * startTimes must be non-null. An empty list adds no StartTimes entries.
     */
    public alletec.DeleteTrip.Resp deleteTrip(String accessToken, String did, String sdid, List<Long> startTimes, OnHeaderRespListener listener) throws Exception {
        alletec.DeleteTrip.Req req = alletec.DeleteTrip.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .addAllStartTimes(startTimes)
                .build();
        return (alletec.DeleteTrip.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    public void deviceListByShare(String accessToken, int page, int pageSize, int getSub, int state, OnHeaderRespListener listener, BaseObserver<userdevice.DeviceListByShare.Resp> baseObserver) {
        userdevice.DeviceListByShare.Req req = userdevice.DeviceListByShare.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setGetSub(getSub)
                .setState(state)
                .build();
        // The diamond infers the response type from baseObserver, unlike the explicit type
        // arguments in the other observer calls.
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * No access token is set on this request; it carries slatSignkey instead. cmd is required,
     * since a null PpiotCmd throws NullPointerException in setCmd.
     */
    public push.DeviceSendMsg.Resp deviceSendMsg(String did, String sdid, String slatSignkey, int chno, int eventId, long eventTimesec, String expConfig, PpiotCmd cmd, OnHeaderRespListener listener) throws Exception {
        push.DeviceSendMsg.Req req = push.DeviceSendMsg.Req.newBuilder()
                .setDid(did)
                .setSdid(sdid)
                .setSlatSignkey(slatSignkey)
                .setChno(chno)
                .setEventId(eventId)
                .setEventTimesec(eventTimesec)
                .setCmd(cmd)
                .setExpConfig(expConfig)
                .build();
        return (push.DeviceSendMsg.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * dpChan is unboxed explicitly, and dpid, startTimems and endTimems implicitly, so a null in
     * any of them throws NullPointerException. The timemsList entries and the start/end range go
     * into the same request; nothing here chooses between them. An empty timemsList adds no
     * entries, while a null list or a null element throws.
     */
    public jalvelio.DPDataDelete.Resp dpDataDelete(String accessToken, IotDevice iotDevice, Integer dpChan, Long startTimems, Long endTimems, List<Long> timemsList, Integer dpid, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPDataDelete.Req req = jalvelio.DPDataDelete.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDev(iotDevice)
                .setDpChan(dpChan.intValue())
                .setStartTimems(startTimems)
                .setEndTimems(endTimems)
                .addAllTimems(timemsList)
                .setDpid(dpid)
                .build();
        return (jalvelio.DPDataDelete.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * dataFlag, startTimems and endTimems are boxed, so a null in any of them throws on unboxing.
     * pageSize and dpChan are primitive.
     */
    public jalvelio.DPDataList.Resp dpDataList(String accessToken, int pageSize, IotDevice iotDevice, int dpChan, Long startTimems, Long endTimems, Long dataFlag, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPDataList.Req req = jalvelio.DPDataList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPageSize(pageSize)
                .setDev(iotDevice)
                .setDpChan(dpChan)
                .setStartTimems(startTimems)
                .setEndTimems(endTimems)
                .setDataFlag(dataFlag)
                .build();
        return (jalvelio.DPDataList.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * didList and qdpids are both appended in full. Empty lists add nothing, while null lists
     * throw.
     */
    public userdevice.DPDeviceGet.Resp dpDeviceGet(String accessToken, List<String> didList, boolean needMconf, List<Integer> qdpids, OnHeaderRespListener listener) throws Exception {
        userdevice.DPDeviceGet.Req req = userdevice.DPDeviceGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllDids(didList)
                .setNeedMconf(needMconf)
                .addAllQdpids(qdpids)
                .build();
        return (userdevice.DPDeviceGet.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * page and pageSize are boxed, so null throws NullPointerException when they are unboxed for
     * the setters. Zero or negative values are forwarded unchanged.
     */
    public userdevice.DPDeviceList.Resp dpDeviceList(String accessToken, Integer page, Integer pageSize, boolean needMconf, List<Integer> qdpids, OnHeaderRespListener listener) throws Exception {
        userdevice.DPDeviceList.Req req = userdevice.DPDeviceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setNeedMconf(needMconf)
                .addAllQdpids(qdpids)
                .build();
        return (userdevice.DPDeviceList.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * This has the same shape as dpDataDelete, but dpChan is a Long here and eventId is primitive.
     * Only the boxed values can fail on null.
     */
    public jalvelio.DPEventDelete.Resp dpEventDelete(String accessToken, IotDevice iotDevice, Long dpChan, Long startTimems, Long endTimems, List<Long> timems, int eventId, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPEventDelete.Req req = jalvelio.DPEventDelete.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDev(iotDevice)
                .setDpChan(dpChan)
                .setStartTimems(startTimems)
                .setEndTimems(endTimems)
                .addAllTimems(timems)
                .setEventId(eventId)
                .build();
        return (jalvelio.DPEventDelete.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * startTimems and endTimems are boxed Longs unboxed by their setters, so null throws. The
     * other numbers are primitives.
     */
    public jalvelio.DPEventList.Resp dpEventList(String accessToken, int pageSize, IotDevice iotDevice, int dpChan, Long startTimems, Long endTimems, int eventId, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPEventList.Req req = jalvelio.DPEventList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPageSize(pageSize)
                .setDev(iotDevice)
                .setDpChan(dpChan)
                .setStartTimems(startTimems)
                .setEndTimems(endTimems)
                .setEventId(eventId)
                .build();
        return (jalvelio.DPEventList.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * didList must be non-null. An empty list sends a request with no ids.
     */
    public jalvelio.DPEventSummary.Resp dpEventSummary(String accessToken, List<String> didList, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPEventSummary.Req req = jalvelio.DPEventSummary.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllDids(didList)
                .build();
        return (jalvelio.DPEventSummary.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * chanNum is boxed and unboxed for setChanNum, so null throws. The two boolean flags are
     * primitive and cannot be null. dpids entries are appended in list order.
     */
    public jalvelio.DPGet.Resp dpGet(String accessToken, String did, String sdid, List<Integer> dpids, boolean realTime, Long chanNum, boolean needDefault, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPGet.Req req = jalvelio.DPGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .addAllDpid(dpids)
                .setRealTime(realTime)
                .setChanNum(chanNum)
                .setNeedDefault(needDefault)
                .build();
        return (jalvelio.DPGet.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * defLanguage is unboxed with intValue() and dpId through auto-unboxing, so a null for either
     * throws NullPointerException. langKey entries are appended in list order, and an empty list
     * adds none.
     */
    public jalvelio.DPLangGet.Resp dpLangGet(String accessToken, String modelCode, String did, String language, List<String> langKey, Integer dpId, Integer defLanguage, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPLangGet.Req req = jalvelio.DPLangGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setModelCode(modelCode)
                .setDid(did)
                .setLanguage(language)
                .addAllLangKey(langKey)
                .setDpId(dpId)
                .setDefLanguage(defLanguage.intValue())
                .build();
        return (jalvelio.DPLangGet.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Sends the token, modelCode and did, all required to be non-null.
     */
    public jalvelio.DPListByUser.Resp dpListByUser(String accessToken, String modelCode, String did, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPListByUser.Req req = jalvelio.DPListByUser.Req.newBuilder()
                .setAccessToken(accessToken)
                .setModelCode(modelCode)
                .setDid(did)
                .build();
        return (jalvelio.DPListByUser.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Each Subconf in subs is appended in list order. An empty list sends a request with no
     * subscriptions, and a null list throws.
     */
    public jalvelio.DPNotifySub.Resp dpNotifySub(String accessToken, List<Subconf> subs, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPNotifySub.Req req = jalvelio.DPNotifySub.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllSubs(subs)
                .build();
        return (jalvelio.DPNotifySub.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * dpcmd is a message and must be non-null.
     */
    public jalvelio.DPSet.Resp dpSet(String accessToken, DataPointAppCmd dpcmd, OnHeaderRespListener listener) throws Exception {
        jalvelio.DPSet.Req req = jalvelio.DPSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDpcmd(dpcmd)
                .build();
        return (jalvelio.DPSet.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Request construction is handed to buildEditDeviceReq, and the response goes to baseObserver
     * rather than a return value.
     */
    public void editDevice(String accessToken, String did, String sdid, OnHeaderRespListener listener, BaseObserver<userdevice.EditDevice.Resp> baseObserver) {
        userdevice.EditDevice.Req req = buildEditDeviceReq(accessToken, did, sdid);
        new Pcall<userdevice.EditDevice.Resp>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * All three identifying strings and the new name are always set, so none may be null.
     */
    public userdevice.EditShareName.Resp editShareName(String accessToken, String did, String shareUid, String shareName, OnHeaderRespListener listener) throws Exception {
        userdevice.EditShareName.Req req = userdevice.EditShareName.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setShareUid(shareUid)
                .setShareName(shareName)
                .build();
        return (userdevice.EditShareName.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * fbClass is sent as given, alongside the paging values.
     */
    public void feedbackList(String accessToken, int page, int pageSize, int fbClass, OnHeaderRespListener listener, BaseObserver<feedback.FeedbackList.Resp> baseObserver) {
        feedback.FeedbackList.Req req = feedback.FeedbackList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setFbClass(fbClass)
                .build();
        new Pcall<feedback.FeedbackList.Resp>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * fileType is a long sent unchanged, and fileName must be non-null.
     */
    public selrefen.FilePlay.Resp filePlay(String accessToken, String did, String sdid, long fileType, String fileName, OnHeaderRespListener listener) throws Exception {
        selrefen.FilePlay.Req req = selrefen.FilePlay.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setFileType(fileType)
                .setFileName(fileName)
                .build();
        return (selrefen.FilePlay.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * chans must be non-null. An empty list adds no channel numbers.
     */
    public device.FirmwareChanCheckByUser.Resp firmwareChanCheckByUser(String accessToken, String did, List<Integer> chans, OnHeaderRespListener listener) throws Exception {
        device.FirmwareChanCheckByUser.Req req = device.FirmwareChanCheckByUser.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .addAllChans(chans)
                .build();
        return (device.FirmwareChanCheckByUser.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * didList must be non-null. firmwareType is sent as given.
     */
    public device.FirmwareCheckByUser.Resp firmwareCheckByUser(String accessToken, List<String> didList, int firmwareType, OnHeaderRespListener listener) throws Exception {
        device.FirmwareCheckByUser.Req req = device.FirmwareCheckByUser.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllDids(didList)
                .setFirmwareType(firmwareType)
                .build();
        return (device.FirmwareCheckByUser.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Only the token is sent, and the response goes to baseObserver.
     */
    public void getAddSecCode(String accessToken, OnHeaderRespListener listener, BaseObserver<userdevice.GetAddSeccode.Resp> baseObserver) {
        userdevice.GetAddSeccode.Req req = userdevice.GetAddSeccode.Req.newBuilder()
                .setAccessToken(accessToken)
                .build();
        new Pcall<userdevice.GetAddSeccode.Resp>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * mapType is boxed, so null throws on unboxing. Each LngLat in llList is appended in order,
     * and a null element throws.
     */
    public alletec.GetAddrByGPS.Resp getAddrByGPS(String accessToken, List<LngLat> llList, Integer mapType, OnHeaderRespListener listener) throws Exception {
        alletec.GetAddrByGPS.Req req = alletec.GetAddrByGPS.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllLls(llList)
                .setMapType(mapType)
                .build();
        return (alletec.GetAddrByGPS.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Only the token is sent.
     */
    public place.GetDoorbellPickup.Resp getDoorbellPickup(String accessToken, OnHeaderRespListener listener) throws Exception {
        place.GetDoorbellPickup.Req req = place.GetDoorbellPickup.Req.newBuilder()
                .setAccessToken(accessToken)
                .build();
        return (place.GetDoorbellPickup.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * countryCode must be non-null. page and pageSize pass through unchanged.
     */
    public device.GetModelByCC.Resp getModelByCC(String accessToken, String countryCode, int page, int pageSize, OnHeaderRespListener listener) throws Exception {
        device.GetModelByCC.Req req = device.GetModelByCC.Req.newBuilder()
                .setAccessToken(accessToken)
                .setCountryCode(countryCode)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        return (device.GetModelByCC.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * eventIds is appended as given, so an empty list adds no eventId entries. msgType, page and
     * pageSize are primitive and cannot be null.
     */
    public push.GetMsgList.Resp getMsgList(String accessToken, int page, int pageSize, int msgType, List<Integer> eventIds, long startTime, long endTime, OnHeaderRespListener listener) throws Exception {
        push.GetMsgList.Req req = push.GetMsgList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setMsgType(msgType)
                .addAllEventId(eventIds)
                .setStartTime(startTime)
                .setStartTime(endTime)
                .build();
        return (push.GetMsgList.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * msgType is the only filter besides the token.
     */
    public push.GetMsgSummary.Resp getMsgSummary(String accessToken, int msgType, OnHeaderRespListener listener) throws Exception {
        push.GetMsgSummary.Req req = push.GetMsgSummary.Req.newBuilder()
                .setAccessToken(accessToken)
                .setMsgType(msgType)
                .build();
        return (push.GetMsgSummary.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Only the token is sent, and the response goes to baseObserver.
     */
    public void getPayChoose(String accessToken, OnHeaderRespListener listener, BaseObserver<pay.PayChoose.Resp> baseObserver) {
        pay.PayChoose.Req req = pay.PayChoose.Req.newBuilder()
                .setAccessToken(accessToken)
                .build();
        new Pcall<pay.PayChoose.Resp>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * peopleId must be non-null.
     */
    public faceUser.PeopleFaceList.Resp getPeopleFace(String accessToken, String peopleId, OnHeaderRespListener listener) throws Exception {
        faceUser.PeopleFaceList.Req req = faceUser.PeopleFaceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPeopleId(peopleId)
                .build();
        return (faceUser.PeopleFaceList.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * The request comes from buildGetQRCode. The response is delivered to observer, and nothing is
     * returned.
     */
    public void getQRCode(String accessToken, OnHeaderRespListener respListener, BaseObserver<user.GetQRCodeinfo.Resp> observer) {
        user.GetQRCodeinfo.Req req = buildGetQRCode(accessToken);
        new Pcall<user.GetQRCodeinfo.Resp>().basePcall(req, interceptChannel(respListener), observer);
    }


    /**
     * deviceList must be non-null and hold no null Device entries.
     */
    public gift.GiftList.Resp giftList(String accesToken, List<Device> deviceList, OnHeaderRespListener listener) throws Exception {
        gift.GiftList.Req req = gift.GiftList.Req.newBuilder()
                .setAccessToken(accesToken)
                .addAllDevices(deviceList)
                .build();
        return (gift.GiftList.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * subInfo is set as a message field, so null throws NullPointerException in setSub.
     */
    public gift.GiftReceiveAdd.Resp giftReceive(String accessToken, String did, String sdid, String giftCode, gift.GiftReceiveAdd.SubInfo subInfo, OnHeaderRespListener listener) throws Exception {
        gift.GiftReceiveAdd.Req req = gift.GiftReceiveAdd.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setGiftCode(giftCode)
                .setSub(subInfo)
                .build();
        return (gift.GiftReceiveAdd.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Sends the token, did and sdid.
     */
    public alletec.GpsAuthGet.Resp gpsAuthGet(String accessToken, String did, String sdid, OnHeaderRespListener listener) throws Exception {
        alletec.GpsAuthGet.Req req = alletec.GpsAuthGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .build();
        return (alletec.GpsAuthGet.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * enable is sent as an int, exactly as given.
     */
    public alletec.GpsAuthSet.Resp gpsAuthSet(String accessToken, String did, String sdid, int enable, OnHeaderRespListener listener) throws Exception {
        alletec.GpsAuthSet.Req req = alletec.GpsAuthSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setEnable(enable)
                .build();
        return (alletec.GpsAuthSet.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }


    /**
     * Must run before any wrapper, since every call is sent through mManagedChannel.
     */
    public void initChannel() {
        // Logged at error level so the host and port show in the log even when lower log levels
        // are filtered out.
        Log.e("msg", "host  == " + RpcApi.getHost() + "    port === " + RpcApi.PORT);
        // Only port 443 gets the OkHttp builder with an SSL socket factory. Every other port goes
        // through the generic ManagedChannelBuilder, which is given no socket factory.
        if (RpcApi.PORT == 443) {
            // keepAliveTime makes the transport ping after five idle minutes, and maxRetryAttempts
            // caps how many retries a service config may request.
            try {
                // The URI constructor joins host and port into an authority such as "h:443". An
                // IPv6 literal given without brackets is wrapped in them, so the authority stays
                // parseable.
                mManagedChannel = OkHttpChannelBuilder.forAddress(RpcApi.getHost(), RpcApi.PORT)
                        .sslSocketFactory(createSSLSocketFactory())
                        .overrideAuthority(new URI(null, null, RpcApi.getHost(), RpcApi.PORT, null, null, null).getAuthority())
                        .keepAliveTime(5L, TimeUnit.MINUTES)
                        .maxRetryAttempts(1).build();
            } catch (URISyntaxException e) {
                // When the host cannot form a valid URI, the exception is only printed.
                // mManagedChannel then keeps whatever it held before, which is null on a first
                // call.
                e.printStackTrace();
            }
        } else {
            // Uses the same builder steps as the 443 branch, plus f(). It has no URI step, so this
            // branch cannot throw URISyntaxException.
            mManagedChannel = ManagedChannelBuilder.forAddress(RpcApi.getHost(), RpcApi.PORT)
                    .keepAliveTime(5L, TimeUnit.MINUTES)
                    .usePlaintext()
                    .maxRetryAttempts(1)
                    .build();
        }
    }


    public void lampLevel(String accessToken, String did, String sdid, long jbTime, long delayTime, long brightness, OnHeaderRespListener listener, BaseObserver<lamp.LampLevel.Resp> baseObserver) {
        // Protobuf setters reject null. A null did, sdid or accessToken throws
        // NullPointerException before anything is sent.
        lamp.LampLevel.Req req = lamp.LampLevel.Req.newBuilder()
                .setDid(did)
                .setAccessToken(accessToken)
                .setBrightness(brightness)
                .setSdid(sdid)
                .setJbTime(jbTime)
                .setDelayTime(delayTime)
                .build();
        // Asynchronous form: the response or error goes to baseObserver, not to the caller.
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    public void lampColor(String accessToken, String did, String sdid, long jbTime, long delayTime, long hue, long saturation, OnHeaderRespListener listener, BaseObserver<lamp.LampColor.Resp> baseObserver) {
        // Hue and saturation are both set. The two long values go into separate fields, and
        // nothing here checks their range.
        lamp.LampColor.Req req = lamp.LampColor.Req.newBuilder()
                .setDid(did)
                .setAccessToken(accessToken)
                .setSaturation(saturation)
                .setSdid(sdid)
                .setJbTime(jbTime)
                .setDelayTime(delayTime)
                .setHue(hue)
                .build();
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * temperature, jbTime and delayTime are longs sent unchanged, and the three strings must be
     * non-null.
     */
    public void lampTemp(String accessToken, String did, String sdid, long jbTime, long delayTime, long temperature, OnHeaderRespListener listener, BaseObserver<lamp.LampTemp.Resp> baseObserver) {
        lamp.LampTemp.Req req = lamp.LampTemp.Req.newBuilder()
                .setDid(did)
                .setAccessToken(accessToken)
                .setTemperature(temperature)
                .setSdid(sdid)
                .setJbTime(jbTime)
                .setDelayTime(delayTime)
                .build();
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * Sends action, colour, level and temperature together in one request. All of them are always
     * set, so a zero means zero and not "unchanged".
     */
    public void lampCtrl(String accessToken, String did, String sdid, long action, long jbTime, long delayTime, long hue, long saturation, long level, long temperature, OnHeaderRespListener listener, BaseObserver<lamp.LampCtrl.Resp> baseObserver) {
        lamp.LampCtrl.Req req = lamp.LampCtrl.Req.newBuilder()
                .setDid(did)
                .setAccessToken(accessToken)
                .setSaturation(saturation)
                .setSdid(sdid)
                .setJbTime(jbTime)
                .setDelayTime(delayTime)
                .setHue(hue)
                .setAction(action)
                .setTemperature(temperature)
                .setLevel(level)
                .build();
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    public selrefen.IotPowerSet.Resp iotPowerSet(String accessToken, int action, String did, String sdid, OnHeaderRespListener listener) throws Exception {
        selrefen.IotPowerSet.Req req = selrefen.IotPowerSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setAction(action)
                .setDid(did)
                .setSdid(sdid)
                .build();
        // The cast assumes basePcall returns the response type paired with this request. Any other
        // type throws ClassCastException here.
        return (selrefen.IotPowerSet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * chan and cid are both ints sent as given.
     */
    public selrefen.IotPBarGet.Resp iotPBarGet(String accessToken, String did, String sdid, int chan, int cid, OnHeaderRespListener listener) throws Exception {
        selrefen.IotPBarGet.Req req = selrefen.IotPBarGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setChan(chan)
                .setCid(cid)
                .build();
        return (selrefen.IotPBarGet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * conf is set as the single Confs message, whereas dSSetConfigByUser takes a list. Both
     * messages must be non-null.
     */
    public selrefen.IotConfigSet.Resp iotConfigSet(String accessToken, QueryDevice sdi, PpiotCmd conf, OnHeaderRespListener listener) throws Exception {
        selrefen.IotConfigSet.Req req = selrefen.IotConfigSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setSdi(sdi)
                .setConfs(conf)
                .build();
        return (selrefen.IotConfigSet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }



    /**
     * isAllDev is written to the PickUp field. The queryDevices, cids and eventIds lists must be
     * non-null and contain no null elements, or addAll throws NullPointerException.
     */
    public selrefen.IotMixList.Resp iotMixList(String accessToken, int page, int pageSize, List<selrefen.IotMixList.QueryDevice> queryDevices, int isAllDev, long start, long end, List<Integer> cids, List<Long> eventIds, OnHeaderRespListener listener) throws Exception {
        selrefen.IotMixList.Req req = selrefen.IotMixList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .addAllDids(queryDevices)
                .setStartTime(start)
                .setEndTime(end)
                .addAllEventId(eventIds)
                .addAllCids(cids)
                .setPickUp(isAllDev)
                .build();
        return (selrefen.IotMixList.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * chan and romSize are boxed Longs that get auto-unboxed into the setters. Passing null throws
     * NullPointerException before the request is built.
     */
    public selrefen.IotFirmwareNotify.Resp iotFirmwareNotify(String accessToken, String did, String sdid, Long chan, Long romSize, String romMd5, String romVer, String romUrl, OnHeaderRespListener listener) throws Exception {
        selrefen.IotFirmwareNotify.Req req = selrefen.IotFirmwareNotify.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did).setSdid(sdid)
                .setChan(chan)
                .setRomSize(romSize)
                .setRomMd5(romMd5)
                .setRomVer(romVer)
                .setRomUrl(romUrl)
                .build();
        return (selrefen.IotFirmwareNotify.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * isAll is written to the Cid field, not to a separate flag.
     */
    public iotdata.IotDataLastGet.Resp iotDataLastGet(String accessToken, List<iotdata.IotDataLastGet.Query> queries, int isAll, OnHeaderRespListener listener) throws Exception {
        iotdata.IotDataLastGet.Req req = iotdata.IotDataLastGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setCid(isAll)
                .addAllDids(queries)
                .build();
        return (iotdata.IotDataLastGet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * callTimems is sent as given. No unit conversion happens here.
     */
    public void iotSetPickup(String accessToken, String did, String sdid, int isPickup, long callTimems, OnHeaderRespListener listener, BaseObserver<selrefen.IotSetPickup.Resp> baseObserver) {
        selrefen.IotSetPickup.Req req = selrefen.IotSetPickup.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setCallTimems(callTimems)
                .setPickUp(isPickup)
                .build();
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * cid and the time bounds are sent unchanged, with no check that start comes before end.
     */
    public iotdata.IotDataDel.Resp iotDataDel(String accessToken, String did, String sdid, int cid, long startTime, long endTime, OnHeaderRespListener listener) throws Exception {
        iotdata.IotDataDel.Req req = iotdata.IotDataDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setCid(cid)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
        return (iotdata.IotDataDel.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Each boolean controls one part of the device info. All of them are always sent, so false
     * explicitly excludes that part.
     */
    public beldevo.MaaDeviceInfoGet.Resp maaDeviceInfoGet(String accessToken, String did, String sdid, boolean getRom, boolean getState, boolean getAlert, boolean getData, boolean getUnreadtotal, OnHeaderRespListener listener) throws Exception {
        beldevo.MaaDeviceInfoGet.Req req = beldevo.MaaDeviceInfoGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setGetRom(getRom)
                .setGetState(getState)
                .setGetAlert(getAlert)
                .setGetData(getData)
                .setGetUnreadtotal(getUnreadtotal)
                .build();
        return (beldevo.MaaDeviceInfoGet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    public beldevo.MaaDeviceList.Resp maaDeviceList(String accessToken, int page, int pageSize, int getSub, int state, OnHeaderRespListener listener) throws Exception {
        // Kept as a separate builder before build(), but nothing conditional is added between the
        // two steps.
        beldevo.MaaDeviceList.Req.Builder builder = beldevo.MaaDeviceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setGetSub(getSub)
                .setState(state);
        beldevo.MaaDeviceList.Req req = builder.build();
        return (beldevo.MaaDeviceList.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * ByteString.copyFrom copies both arrays. Later changes to data or dmap do not affect the
     * request, and a null array throws NullPointerException.
     */
    public melretra.SSWPMapAdd.Resp mapAdd(String accessToken, String did, byte[] data, byte[] dmap, long mapId, String mapMd5, String dmapMd5, String mapName, OnHeaderRespListener listener) throws Exception {
        melretra.SSWPMapAdd.Req req = melretra.SSWPMapAdd.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setData(ByteString.copyFrom(data))
                .setMapName(mapName)
                .setDmap(ByteString.copyFrom(dmap))
                .setMapId(mapId)
                .setMapMd5(mapMd5)
                .setDmapMd5(dmapMd5)
                .build();
        return (melretra.SSWPMapAdd.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Only data is binary. The area, time and count values are passed through unchanged as longs.
     */
    public melretra.SSWPMapCleanAdd.Resp mapCleanAdd(String accessToken, String did, long mapId, byte[] data, long totalCount, long totalArea, long startTime, long cleanArea, long cleanTime, long cleanDone, OnHeaderRespListener listener) throws Exception {
        melretra.SSWPMapCleanAdd.Req req = melretra.SSWPMapCleanAdd.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setMapId(mapId)
                .setTotalCount(totalCount)
                .setTotalArea(totalArea)
                .setStartTime(startTime)
                .setCleanArea(cleanArea)
                .setCleanTime(cleanTime)
                .setCleanDone(cleanDone)
                .setData(ByteString.copyFrom(data))
                .build();
        return (melretra.SSWPMapCleanAdd.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Paged by page and pageSize within startTime to endTime. Which end of the range is inclusive
     * depends on the server.
     */
    public melretra.SSWPMapCleanGet.Resp mapCleanGet(String accessToken, int page, int pageSize, long startTime, long endTime, String did, OnHeaderRespListener listener) throws Exception {
        melretra.SSWPMapCleanGet.Req req = melretra.SSWPMapCleanGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setDid(did)
                .build();
        return (melretra.SSWPMapCleanGet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * mapId is always set, zero included.
     */
    public melretra.SSWPMapDel.Resp mapDel(String accessToken, String did, long mapId, OnHeaderRespListener listener) throws Exception {
        melretra.SSWPMapDel.Req req = melretra.SSWPMapDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setMapId(mapId)
                .build();
        return (melretra.SSWPMapDel.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * isUse is sent as an int, and mapId is always set even when it is zero.
     */
    public melretra.SSWPMapGet.Resp mapGet(String accessToken, int page, int pageSize, String did, long mapId, int isUse, OnHeaderRespListener listener) throws Exception {
        melretra.SSWPMapGet.Req req = melretra.SSWPMapGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setDid(did)
                .setMapId(mapId)
                .setIsUse(isUse)
                .build();
        return (melretra.SSWPMapGet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * mapName is always set and must be non-null.
     */
    public melretra.SSWPMapUpdate.Resp mapUpdate(String accessToken, String did, long mapId, byte[] data, String mapName, OnHeaderRespListener listener) throws Exception {
        melretra.SSWPMapUpdate.Req.Builder builder = melretra.SSWPMapUpdate.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setMapId(mapId)
                .setMapName(mapName);
        // data is optional here, unlike in mapAdd. When it is null the field is left at its
        // protobuf default, an empty ByteString.
        if (data != null) {
            builder.setData(ByteString.copyFrom(data));
        }
        melretra.SSWPMapUpdate.Req req = builder.build();
        return (melretra.SSWPMapUpdate.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * count is a String field and is sent exactly as given.
     */
    public device.ModelConfigGet.Resp modelConfigGet(String accessToken, String modelCode, String count, OnHeaderRespListener listener) throws Exception {
        device.ModelConfigGet.Req req = device.ModelConfigGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setModelCode(modelCode)
                .setCount(count)
                .build();
        return (device.ModelConfigGet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Both lists are sent in full and must be non-null. An empty list adds nothing to its field.
     */
    public device.ModelGetCmdSet.Resp modelGetCmdSet(String accessToken, List<String> modelCodes, List<String> classCodes, OnHeaderRespListener listener) throws Exception {
        device.ModelGetCmdSet.Req req = device.ModelGetCmdSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllModelCode(modelCodes)
                .addAllClassCode(classCodes)
                .build();
        return (device.ModelGetCmdSet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    public void logout(String accessToken, OnHeaderRespListener listener, BaseObserver<user.Logout.Resp>
            baseObserver) {
        // Built by buildLogoutReq rather than inline like the other requests.
        user.Logout.Req req = buildLogoutReq(accessToken);
        new Pcall<>().basePcall(req, interceptChannel(listener),
                baseObserver);
    }


    /**
     * order_id is sent as OrderId and isSub as IsSub.
     */
    public order.OrderUnSub.Resp orderUnSub(String accessToken, String order_id, int isSub, OnHeaderRespListener
            listener) throws Exception {
        order.OrderUnSub.Req req = order.OrderUnSub.Req.newBuilder()
                .setAccessToken(accessToken)
                .setOrderId(order_id)
                .setIsSub(isSub)
                .build();
        return (order.OrderUnSub.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Every id in msgIds is added. A null list or null element throws NullPointerException.
     */
    public push.MsgSetRead.Resp msgSetRead(String accessToken, List<String> msgIds, OnHeaderRespListener
            listener) throws Exception {
        push.MsgSetRead.Req req = push.MsgSetRead.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllMsgIds(msgIds)
                .build();
        return (push.MsgSetRead.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * This is the only request here without an access token. clazz goes to Class_, context to
     * MsgContent and custom to MsgCustom.
     */
    public push.NotifyMessage.Resp notifyMessage(List<String> toUsers, int clazz, String title, String context, String custom, OnHeaderRespListener listener) throws Exception {
        push.NotifyMessage.Req req = push.NotifyMessage.Req.newBuilder()
                .addAllToUsers(toUsers)
                .setClass_(clazz)
                .setMsgTitle(title)
                .setMsgContent(context)
                .setMsgCustom(custom)
                .build();
        return (push.NotifyMessage.Resp) new Pcall<>().basePcall(req, interceptChannel
                (listener));
    }


    /**
     * Paged query over the startTime to endTime range for one did and sdid pair.
     */
    public alletec.GpsGetHistoryDate.Resp gpsGetHistoryDate(String accessToken, String did, String sdid, int page, int pageSize, long startTime, long endTime, OnHeaderRespListener listener) throws Exception {
        alletec.GpsGetHistoryDate.Req req = alletec.GpsGetHistoryDate.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setPage(page)
                .setPageSize(pageSize)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
        return (alletec.GpsGetHistoryDate.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Asks for points at the exact times listed, not over a range. The list must be non-null.
     */
    public alletec.GpsGetHistoryPoint.Resp gpsGetHistoryPoint(String accessToken, String did, String sdid, List<Long> times, OnHeaderRespListener listener) throws Exception {
        alletec.GpsGetHistoryPoint.Req req = alletec.GpsGetHistoryPoint.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .addAllTimes(times)
                .build();
        return (alletec.GpsGetHistoryPoint.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Same paged time-range shape as gpsGetHistoryDate, sent to the trip service.
     */
    public alletec.GpsGetTrip.Resp gpsGetTrip(String accessToken, String did, String sdid, int page, int pageSize, long startTime, long endTime, OnHeaderRespListener listener) throws Exception {
        alletec.GpsGetTrip.Req req = alletec.GpsGetTrip.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setPage(page)
                .setPageSize(pageSize)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
        return (alletec.GpsGetTrip.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Deletes alerts by pointTimes. An empty list sends a request with no times.
     */
    public selrefen.IotAlertDel.Resp iotAlertDel(String accessToken, String did, String sdid, List<Long> pointTimes, OnHeaderRespListener listener) throws Exception {
        selrefen.IotAlertDel.Req req = selrefen.IotAlertDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .addAllPointTime(pointTimes)
                .build();
        return (selrefen.IotAlertDel.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * dst and offset are sent as raw ints next to the timeZone string. Nothing here converts or
     * checks them.
     */
    public selrefen.IotTZSet.Resp iotTZSet(String accessToken, String did, String sdid, String timeZone, int dst, int offset, OnHeaderRespListener listener) throws Exception {
        selrefen.IotTZSet.Req req = selrefen.IotTZSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setTimeZone(timeZone)
                .setDst(dst)
                .setOffset(offset)
                .build();
        return (selrefen.IotTZSet.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * swi is written to Action and chan to ChanSn. The parameter names differ from the field
     * names.
     */
    public selrefen.IotSwitchCtrl.Resp iotSwitchCtrl(String accessToken, long swi, String did, String sdid, long chan, OnHeaderRespListener listener) throws Exception {
        selrefen.IotSwitchCtrl.Req req = selrefen.IotSwitchCtrl.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setAction(swi)
                .setChanSn(chan)
                .build();
        return (selrefen.IotSwitchCtrl.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * Sends only fileName and did with the token. The log content itself is not part of this
     * request.
     */
    public seelog.LogFileUser.Resp logFileUser(String accessToken, String fileName, String did, OnHeaderRespListener listener) throws Exception {
        seelog.LogFileUser.Req req = seelog.LogFileUser.Req.newBuilder()
                .setAccessToken(accessToken)
                .setFileName(fileName)
                .setDid(did)
                .build();
        return (seelog.LogFileUser.Resp) new Pcall<>().basePcall(req, interceptChannel(listener));
    }


    /**
     * timetask is set as the Tt field. Protobuf rejects a null message there with
     * NullPointerException.
     */
    public void passRuleAdd(String accessToken, String name, boolean passFlag, Timetask timetask, OnHeaderRespListener listener, BaseObserver<faceUser.PassRuleAdd.Resp> baseObserver) {
        faceUser.PassRuleAdd.Req req = faceUser.PassRuleAdd.Req.newBuilder()
                .setAccessToken(accessToken)
                .setName(name)
                .setPassFlag(passFlag)
                .setTt(timetask)
                .build();
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * Only the token and ruleId are sent, and the response goes to baseObserver.
     */
    public void passRuleDel(String accessToken, String ruleId, OnHeaderRespListener listener, BaseObserver<faceUser.PassRuleDel.Resp> baseObserver) {
        faceUser.PassRuleDel.Req req = faceUser.PassRuleDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setRuleId(ruleId)
                .build();
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * The same fields as passRuleAdd plus ruleId. All of them are always set, so every edit
     * replaces name, passFlag and Tt together.
     */
    public void passRuleEdit(String accessToken, String ruleId, String name, boolean passFlag, Timetask timetask, OnHeaderRespListener listener, BaseObserver<faceUser.PassRuleEdit.Resp> baseObserver) {
        faceUser.PassRuleEdit.Req req = faceUser.PassRuleEdit.Req.newBuilder()
                .setAccessToken(accessToken)
                .setRuleId(ruleId)
                .setName(name)
                .setPassFlag(passFlag)
                .setTt(timetask)
                .build();
        new Pcall<>().basePcall(req, interceptChannel(listener), baseObserver);
    }


    /**
     * Shuts down the channel held by the static singleton, when both exist. Calls already started
     * may finish, while new calls on that channel fail.
     */
    public void release() {
        if (mInstance != null && mInstance.mManagedChannel != null) {
            mInstance.mManagedChannel.shutdown();
        }
    }


    /**
     * Order matters: release shuts the old connection first, then initChannel assigns a fresh one
     * to this object's field. For the singleton these are the same object, so its channel is
     * replaced.
     */
    public void reset() {
        release();
        initChannel();
    }


    /**
     * page and pageSize are the only filters.
     */
    public void passRuleList(String accessToken,
                             int page, int pageSize, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PassRuleList.Resp> baseObserver) {
        faceUser.PassRuleList.Req req = faceUser.PassRuleList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        new Pcall<faceUser.PassRuleList.Resp>().basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * peopleIds must be non-null and hold no null entries. action is sent as given.
     */
    public void passRuleSet(String accessToken, String did, String ruleId, List<String> peopleIds, int action,
                            OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PassRuleSet.Resp> baseObserver) {
        faceUser.PassRuleSet.Req req = faceUser.PassRuleSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setRuleId(ruleId)
                .addAllPeopleIds(peopleIds)
                .setAction(action)
                .build();
        new Pcall<faceUser.PassRuleSet.Resp>().basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * The check key is MD5(MD5(password) followed by accessToken). For password p and token t,
     * that is the MD5 of the hex-free concatenation getStringMD5("p") + "t", so the password
     * itself never goes out.
     */
    public void passwordCheck(String accessToken,
                              String password, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.PasswordCheck.Resp> baseObserver) {
        user.PasswordCheck.Req.Builder builder = user.PasswordCheck.Req.newBuilder();
        builder.setAccessToken(accessToken);
        builder.setPwdcheckKey(EncryptUtils.getStringMD5(EncryptUtils.getStringMD5(password) + accessToken));
        new Pcall<user.PasswordCheck.Resp>().basePcall(builder.build(), interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * orderId must be non-null.
     */
    public pay.PayInfo.Resp payInfo(String accessToken,
                                String orderId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        pay.PayInfo.Req payInfoReq = pay.PayInfo.Req.newBuilder()
                .setAccessToken(accessToken)
                .setOrderId(orderId)
                .build();
        return new Pcall<pay.PayInfo.Resp>().basePcall(payInfoReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * No access token is set. payType, payInfo and isSub are the whole request.
     */
    public pay.PayNotify.Resp payNotify(int payType,
                                    String payInfo, int isSub, OnHeaderRespListener onHeaderRespListener) throws Exception {
        pay.PayNotify.Req payNotifyReq = pay.PayNotify.Req.newBuilder()
                .setPayType(payType)
                .setPayInfo(payInfo)
                .setIsSub(isSub)
                .build();
        return new Pcall<pay.PayNotify.Resp>().basePcall(payNotifyReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * Only the token and peopleId are sent.
     */
    public void peopleDel(String accessToken,
                          String peopleId, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleDel.Resp> baseObserver) {
        faceUser.PeopleDel.Req peopleDelReq = faceUser.PeopleDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPeopleId(peopleId)
                .build();
        new Pcall<faceUser.PeopleDel.Resp>().basePcall(peopleDelReq, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * Every field is always set, so empty strings overwrite with empty values rather than being
     * skipped. tags must be non-null.
     */
    public faceUser.PeopleEdit.Resp peopleEdit(String accessToken,
                                       String peopleId, String name, String idNumber, String email, String mobile, List<Integer> tags, String remark, OnHeaderRespListener onHeaderRespListener) throws Exception {
        faceUser.PeopleEdit.Req peopleEditReq = faceUser.PeopleEdit.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPeopleId(peopleId)
                .setName(name)
                .setIdNumber(idNumber)
                .setEmail(email)
                .setMobile(mobile)
                .addAllTags(tags)
                .setRemark(remark)
                .build();
        return new Pcall<faceUser.PeopleEdit.Resp>().basePcall(peopleEditReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * peopleId and faceId must be non-null.
     */
    public faceUser.PeopleFaceDel.Resp peopleFaceDel(String accessToken,
                                             String peopleId, String faceId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        faceUser.PeopleFaceDel.Req peopleFaceDelReq = faceUser.PeopleFaceDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPeopleId(peopleId)
                .setFaceId(faceId)
                .build();
        return new Pcall<faceUser.PeopleFaceDel.Resp>().basePcall(peopleFaceDelReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * Writes a single profile entry under key 4 with an empty string. valPair goes into the int32
     * value, and no user id is set.
     */
    public user.ProfileSet.Resp personalizedProfileSet(String accessToken,
                                                   int valPair, OnHeaderRespListener onHeaderRespListener) throws Exception {
        ProfileKV.Builder profileKvBuilder = ProfileKV.newBuilder();
        profileKvBuilder.setProfileKey(4);
        profileKvBuilder.setStringValue("");
        profileKvBuilder.setInt32Value(valPair);
        user.ProfileSet.Req profileSetReq = user.ProfileSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .addProfile(profileKvBuilder)
                .build();
        return new Pcall<user.ProfileSet.Resp>().basePcall(profileSetReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * Sends the token, did and sdid.
     */
    public velnofen.PetfAudioGet.Resp petfAudioGet(String accessToken,
                                          String did, String sdid, OnHeaderRespListener onHeaderRespListener) throws Exception {
        velnofen.PetfAudioGet.Req petfAudioGetReq = velnofen.PetfAudioGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .build();
        return new Pcall<velnofen.PetfAudioGet.Resp>().basePcall(petfAudioGetReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * The audio parameters codec, rate, bit, track and length are ints sent as given. fileId must
     * be non-null.
     */
    public velnofen.PetfAudioSet.Resp petfAudioSet(String accessToken,
                                          String did, String sdid, int codec, int rate, int bit, int track, int length, String fileId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        velnofen.PetfAudioSet.Req petfAudioSetReq = velnofen.PetfAudioSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setCodec(codec)
                .setRate(rate)
                .setBit(bit)
                .setTrack(track)
                .setLength(length)
                .setFileId(fileId)
                .build();
        return new Pcall<velnofen.PetfAudioSet.Resp>().basePcall(petfAudioSetReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * playAudio and number are primitives and always sent.
     */
    public velnofen.PetfFeed.Resp petfFeed(String accessToken,
                                      String did, String sdid, boolean playAudio, int number, OnHeaderRespListener onHeaderRespListener) throws Exception {
        velnofen.PetfFeed.Req petfFeedReq = velnofen.PetfFeed.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setPlayAudio(playAudio)
                .setNumber(number)
                .build();
        return new Pcall<velnofen.PetfFeed.Resp>().basePcall(petfFeedReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * placeId must be non-null. page and pageSize pass through unchanged.
     */
    public place.PlaceAreaList.Resp placeAreaList(String accessToken,
                                          String placeId, int page, int pageSize, OnHeaderRespListener onHeaderRespListener) throws Exception {
        place.PlaceAreaList.Req placeAreaListReq = place.PlaceAreaList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        return new Pcall<place.PlaceAreaList.Resp>().basePcall(placeAreaListReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * placeId and areaId must be non-null.
     */
    public place.PlaceDeviceList.Resp placeDeviceList(String accessToken,
                                              String placeId, String areaId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        place.PlaceDeviceList.Req placeDeviceListReq = place.PlaceDeviceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .setAreaId(areaId)
                .build();
        return new Pcall<place.PlaceDeviceList.Resp>().basePcall(placeDeviceListReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * action is set before areaId, did and sdid. Builder order does not affect the message, and
     * every string must be non-null.
     */
    public place.PlaceDeviceSet.Resp placeDeviceSet(String accessToken,
                                            String placeId, String areaId, String did, String sdid, int action, OnHeaderRespListener onHeaderRespListener) throws Exception {
        place.PlaceDeviceSet.Req placeDeviceSetReq = place.PlaceDeviceSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .setAction(action)
                .setAreaId(areaId)
                .setDid(did)
                .setSdid(sdid)
                .build();
        return new Pcall<place.PlaceDeviceSet.Resp>().basePcall(placeDeviceSetReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * page and pageSize are the only filters.
     */
    public place.PlaceList.Resp placeList(String accessToken,
                                  int page, int pageSize, OnHeaderRespListener onHeaderRespListener) throws Exception {
        place.PlaceList.Req placeListReq = place.PlaceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        return new Pcall<place.PlaceList.Resp>().basePcall(placeListReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * state is sent as given alongside placeId.
     */
    public place.PlacePeopleInviteConfirm.Resp placePeopleInviteConfirm(String accessToken,
                                                                String placeId, int state, OnHeaderRespListener onHeaderRespListener) throws Exception {
        place.PlacePeopleInviteConfirm.Req placePeopleInviteConfirmReq = place.PlacePeopleInviteConfirm.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .setState(state)
                .build();
        return new Pcall<place.PlacePeopleInviteConfirm.Resp>().basePcall(placePeopleInviteConfirmReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * isSave is an Integer unboxed by setIsSave, so null throws.
     */
    public payment.PMGetSimCardStatus.Resp pmGetSimCardStatus(String accessToken,
                                                      String did, String iccId, Integer isSave, OnHeaderRespListener onHeaderRespListener) throws Exception {
        payment.PMGetSimCardStatus.Req pmGetSimCardStatusReq = payment.PMGetSimCardStatus.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setIccId(iccId)
                .setIsSave(isSave)
                .build();
        return new Pcall<payment.PMGetSimCardStatus.Resp>().basePcall(pmGetSimCardStatusReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * giftType and isTest are unboxed by their setters and bindInfo is a message, so a null in any
     * of them throws.
     */
    public payment.PMGiftList.Resp pmGiftList(String accessToken,
                                  BindInfo bindInfo, Integer giftType, Integer isTest, OnHeaderRespListener onHeaderRespListener) throws Exception {
        payment.PMGiftList.Req pmGiftListReq = payment.PMGiftList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setBindInfo(bindInfo)
                .setGiftType(giftType)
                .setIsTest(isTest)
                .build();
        return new Pcall<payment.PMGiftList.Resp>().basePcall(pmGiftListReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * bindInfo and giftId must be non-null.
     */
    public payment.PMGiftReceive.Resp pmGiftReceive(String accessToken,
                                    BindInfo bindInfo, String giftId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        payment.PMGiftReceive.Req pmGiftReceiveReq = payment.PMGiftReceive.Req.newBuilder()
                .setAccessToken(accessToken)
                .setBindInfo(bindInfo)
                .setGiftId(giftId)
                .build();
        return new Pcall<payment.PMGiftReceive.Resp>().basePcall(pmGiftReceiveReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * buildProfileSetReq keeps only the non-empty values among the profile values it receives and
     * numbers them by position.
     */
    public void profileSet(String accessToken,
                           String emaildm, String mobiledm, String usernamedm, String pwddm, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.ProfileSet.Resp> baseObserver) {
        user.ProfileSet.Req profileSetReq = buildProfileSetReq(accessToken, emaildm, mobiledm, usernamedm, pwddm);
        new Pcall<user.ProfileSet.Resp>().basePcall(profileSetReq, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * Unsigned by token. The client id and the sign key derived from the seconds timestamp stand
     * in for it.
     */
    public user.RegCheck.Resp regCheck(String account,
                               String countryCode, RpcApi.ACCOUNT_TYPE type, OnHeaderRespListener onHeaderRespListener) throws Exception {
        long reqTime = System.currentTimeMillis() / 1000;
        user.RegCheck.Req.Builder builder = user.RegCheck.Req.newBuilder();
        builder.setClientId(RpcApi.CLIENT_ID);
        builder.setReqTime(reqTime);
        builder.setClientSignkey(EncryptUtils.getSignkey(reqTime));
        builder.setCountryCode(countryCode);
        // EMAIL and any unlisted type go to email, and only MOBILE selects mobile.
        switch (type) {
            case EMAIL:
                builder.setEmail(account);
                break;
            case MOBILE:
                builder.setMobile(account);
                break;
            default:
                builder.setEmail(account);
                break;
        }
        return new Pcall<user.RegCheck.Resp>().basePcall(builder.build(), interceptChannel(onHeaderRespListener));
    }


    /**
     * orderId must be non-null.
     */
    public void renew(String accessToken, String orderId, OnHeaderRespListener onHeaderRespListener, BaseObserver<order.OrderRenew.Resp> baseObserver) {
        order.OrderRenew.Req orderRenewReq = order.OrderRenew.Req.newBuilder()
                .setAccessToken(accessToken)
                .setOrderId(orderId)
                .build();
        new Pcall<order.OrderRenew.Resp>().basePcall(orderRenewReq, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * clientId here is a caller-supplied value sent as ClientId, separate from the
     * RpcApi.CLIENT_ID used in signed requests. tags must be non-null.
     */
    public resources.ResourcesList.Resp resourceList(String accessToken,
			String did, int page, int pageSize, int kind, String clientId,
			String modelCode, List<String> tags, int version, OnHeaderRespListener onHeaderRespListener) throws Exception {
        resources.ResourcesList.Req resourceListReq = resources.ResourcesList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setPage(page)
                .setPageSize(pageSize)
                .setKind(kind)
                .setClientId(clientId)
                .setModelCode(modelCode)
                .addAllTags(tags)
                .setVersion(version)
                .build();
        return new Pcall<resources.ResourcesList.Resp>().basePcall(resourceListReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * body is copied into a ByteString, so a null array throws. tags and every string must be
     * non-null.
     */
    public resources.ResourcesAdd.Resp resourcesAdd(
    		String accessToken,
			int kind, String did, String sdid, List<String> tags, String value, String md5, String fileName, String mark, byte[] body, OnHeaderRespListener onHeaderRespListener) throws Exception {
        resources.ResourcesAdd.Req resourcesAddReq = resources.ResourcesAdd.Req.newBuilder()
                .setAccessToken(accessToken)
                .setKind(kind)
                .setDid(did)
                .setSdid(sdid)
                .addAllTags(tags)
                .setValue(value)
                .setMd5(md5)
                .setFileName(fileName)
                .setMark(mark)
                .setBody(ByteString.copyFrom(body))
                .build();
        return new Pcall<resources.ResourcesAdd.Resp>().basePcall(resourcesAddReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * resIds must be non-null. An empty list deletes nothing.
     */
    public resources.ResourcesDel.Resp resourcesDel(
    		String accessToken,
			String did, String sdid, List<Integer> resIds, OnHeaderRespListener onHeaderRespListener) throws Exception {
        resources.ResourcesDel.Req resourcesDelReq = resources.ResourcesDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .addAllResId(resIds)
                .build();
        return new Pcall<resources.ResourcesDel.Resp>().basePcall(resourcesDelReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * resId is an int and fileName must be non-null.
     */
    public resources.ResourcesEdit.Resp resourcesEdit(
    		String accessToken, String did, String sdid, int resId, String fileName, OnHeaderRespListener onHeaderRespListener) throws Exception {
        resources.ResourcesEdit.Req resourcesEditReq = resources.ResourcesEdit.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setResId(resId)
                .setFileName(fileName)
                .build();
        return new Pcall<resources.ResourcesEdit.Resp>().basePcall(resourcesEditReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * Sends the token, did and sdid.
     */
    public void sLConfigGet(String accessToken,
                            String did, String sdid, OnHeaderRespListener onHeaderRespListener, BaseObserver<smartlock.SLConfigGet.Resp> baseObserver) {
        smartlock.SLConfigGet.Req sLConfigGetReq = smartlock.SLConfigGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .build();
        new Pcall<smartlock.SLConfigGet.Resp>().basePcall(sLConfigGetReq, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * Every field is set one call at a time, and pwd goes out as given, with no hashing.
     */
    public void sLPwdAdd(String accessToken,
                         String did, String sdid, int pwdRole, int expired, String pwd, String pwdName, int pwdType, OnHeaderRespListener onHeaderRespListener, BaseObserver<smartlock.SLPwdAdd.Resp> baseObserver) {
        smartlock.SLPwdAdd.Req.Builder builder = smartlock.SLPwdAdd.Req.newBuilder();
        builder.setAccessToken(accessToken);
        builder.setDid(did);
        builder.setSdid(sdid);
        builder.setPwdRole(pwdRole);
        builder.setExpired(expired);
        builder.setPwd(pwd);
        builder.setPwdName(pwdName);
        builder.setPwdType(pwdType);
        if (pwdType == 3) {
            builder.setFingerRaw("Base64");
        }
        smartlock.SLPwdAdd.Req req = builder.build();
        new Pcall<smartlock.SLPwdAdd.Resp>().basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * pwdIdx is sent as given alongside did and sdid.
     */
    public void sLPwdDel(String accessToken,
                         String did, String sdid, int pwdIdx, OnHeaderRespListener onHeaderRespListener, BaseObserver<smartlock.SLPwdDel.Resp> baseObserver) {
        smartlock.SLPwdDel.Req sLPwdDelReq = smartlock.SLPwdDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setPwdIdx(pwdIdx)
                .build();
        new Pcall<smartlock.SLPwdDel.Resp>().basePcall(sLPwdDelReq, interceptChannel(onHeaderRespListener), baseObserver);
    }


    public void sLPwdEdit(String accessToken,
                          int pwdIdx, String did, String sdid, String pwdName, OnHeaderRespListener onHeaderRespListener, BaseObserver<smartlock.SLPwdEdit.Resp> baseObserver) {
        smartlock.SLPwdEdit.Req.Builder builder = smartlock.SLPwdEdit.Req.newBuilder();
        builder.setAccessToken(accessToken);
        builder.setPwdIdx(pwdIdx);
        builder.setDid(did);
        builder.setSdid("");
        // pwdName must be non-null because isEmpty is called on it. An empty name leaves PwdName
        // unset rather than sending an empty one.
        if (!pwdName.isEmpty()) {
            builder.setPwdName(pwdName);
        }
        smartlock.SLPwdEdit.Req req = builder.build();
        new Pcall<smartlock.SLPwdEdit.Resp>().basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * page and pageSize pass through unchanged.
     */
    public void sLUnlockList(String accessToken,
                             String did, String sdid, int page, int pageSize, OnHeaderRespListener onHeaderRespListener, BaseObserver<smartlock.SLUnlockList.Resp> baseObserver) {
        smartlock.SLUnlockList.Req sLUnlockListReq = smartlock.SLUnlockList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        new Pcall<smartlock.SLUnlockList.Resp>().basePcall(sLUnlockListReq, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * Only the token and sceneId are sent.
     */
    public seldavo.SceneActive.Resp sceneActive(String accessToken,
                                           String sceneId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        seldavo.SceneActive.Req sceneActiveReq = seldavo.SceneActive.Req.newBuilder()
                .setAccessToken(accessToken)
                .setSceneId(sceneId)
                .build();
        return new Pcall<seldavo.SceneActive.Resp>().basePcall(sceneActiveReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * Only the token and placeId are sent.
     */
    public seldavo.SceneList.Resp sceneList(String accessToken,
                                       String placeId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        seldavo.SceneList.Req sceneListReq = seldavo.SceneList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .build();
        return new Pcall<seldavo.SceneList.Resp>().basePcall(sceneListReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * securityType is sent as given.
     */
    public seldavo.SecurityActive.Resp securityActive(String accessToken,
                                                 String placeId, int securityType, OnHeaderRespListener onHeaderRespListener) throws Exception {
        seldavo.SecurityActive.Req securityActiveReq = seldavo.SecurityActive.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .setSecurityType(securityType)
                .build();
        return new Pcall<seldavo.SecurityActive.Resp>().basePcall(securityActiveReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * Only the token and placeId are sent.
     */
    public seldavo.SecurityList.Resp securityList(String accessToken,
                                             String placeId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        seldavo.SecurityList.Req securityListReq = seldavo.SecurityList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .build();
        return new Pcall<seldavo.SecurityList.Resp>().basePcall(securityListReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * Construction is handed to buildSendDeviceSeccodeReq, and the response goes to baseObserver.
     */
    public void sendDeviceSeccode(String accessToken,
                                  String langCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.SendDeviceSeccode.Resp> baseObserver) {
        userdevice.SendDeviceSeccode.Req sendDeviceSeccodeReq = buildSendDeviceSeccodeReq(accessToken, langCode);
        new Pcall<userdevice.SendDeviceSeccode.Resp>().basePcall(sendDeviceSeccodeReq, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * buildSendVcodeReq takes the class code from vcodeType.getType() and sends unknown account
     * types to the email field.
     */
    public void sendVcode(String account,
                          String countryCode, RpcApi.ACCOUNT_TYPE type, RpcApi.VCODE_TYPE vcodeType, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.SendVcode.Resp> baseObserver) {
        user.SendVcode.Req req = buildSendVcodeReq(account, countryCode, type, vcodeType);
        new Pcall<user.SendVcode.Resp>().basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }


    /**
     * action is an Integer unboxed by setAction, so null throws.
     */
    public userdevice.SetDeviceTop.Resp setDeviceTop(String accessToken,
                                              String did, Integer action, OnHeaderRespListener onHeaderRespListener) throws Exception {
        userdevice.SetDeviceTop.Req setDeviceTopReq = userdevice.SetDeviceTop.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setAction(action)
                .build();
        return new Pcall<userdevice.SetDeviceTop.Resp>().basePcall(setDeviceTopReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * state is a long sent unchanged.
     */
    public welvovel.SfprActCtrl.Resp sfprActCtrl(String accessToken,
                                                String did, String sdid, long state, OnHeaderRespListener onHeaderRespListener) throws Exception {
    	welvovel.SfprActCtrl.Req sfprActCtrlReq = welvovel.SfprActCtrl.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setState(state)
                .build();
        return new Pcall<welvovel.SfprActCtrl.Resp>().basePcall(sfprActCtrlReq, interceptChannel(onHeaderRespListener));
    }


    /**
     * audioId and size are longs. downUrl and md5 must be non-null.
     */
    public welvovel.SfprSetAudio.Resp sfprSetAudio(String accessToken,
                                                  String did, String sdid, long audioId, long size, String downUrl, String md5, OnHeaderRespListener onHeaderRespListener) throws Exception {
        welvovel.SfprSetAudio.Req sfprSetAudioReq = welvovel.SfprSetAudio.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setAudioId(audioId)
                .setSize(size)
                .setDownUrl(downUrl)
                .setMd5(md5)
                .build();
        return new Pcall<welvovel.SfprSetAudio.Resp>().basePcall(sfprSetAudioReq, interceptChannel(onHeaderRespListener));
    }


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


    /**
     * track is a long sent unchanged.
     */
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


    /**
     * openlock is sent as OpenLock and role as UserRole.
     */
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


    /**
     * finger_raw is copied into a ByteString, so null throws. pwd is set as given, with no hashing
     * here.
     */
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


    /**
     * id is sent as UserIdx and status as State.
     */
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


    /**
     * role and type are sent as UserRole and UserType.
     */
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


    /**
     * lockname is sent as DeviceName, and every string must be non-null.
     */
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


    /**
     * slat is sent as LockSlat, type as TotpType and max as ExpiredNum.
     */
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


    /**
     * Every filter is a primitive int, so all of them are always sent.
     */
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


    /**
     * ids must be non-null. An empty list deletes nothing.
     */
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


    /**
     * querys must be non-null and hold no null entries.
     */
    public void tamperGet(String access_token, List<QueryInfo> querys, OnHeaderRespListener listener, BaseObserver<selrefen.TamperGet.Resp> callback) {
        selrefen.TamperGet.Req req = selrefen.TamperGet.Req.newBuilder()
                .setAccessToken(access_token)
                .addAllQuerys(querys)
                .build();
        new Pcall<selrefen.TamperGet.Resp>().basePcall(req, interceptChannel(listener), callback);
    }


    /**
     * state is sent as given.
     */
    public void tamperSet(String access_token, String did, String sdid, int state, OnHeaderRespListener listener, BaseObserver<selrefen.TamperSet.Resp> callback) {
        selrefen.TamperSet.Req req = selrefen.TamperSet.Req.newBuilder()
                .setAccessToken(access_token)
                .setDid(did)
                .setSdid(sdid)
                .setState(state)
                .build();
        new Pcall<selrefen.TamperSet.Resp>().basePcall(req, interceptChannel(listener), callback);
    }


    /**
     * dids must be non-null. The builder is built only when it is passed to basePcall.
     */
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


    /**
     * thresholds must be non-null and hold no null entries.
     */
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


    /**
     * The card number and code form a nested CardCode message. setCardCode builds it at that
     * moment, so both strings must be non-null.
     */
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


    /**
     * name and did are always set, so an empty string goes out as empty and null throws, unlike
     * bDeviceList, which skips empty filters.
     */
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


    /**
     * treeId is an int here but a long in treeNodeListDevice.
     */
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


    /**
     * bind_type and bind_value are both always set.
     */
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


    /**
     * pwd_check_key is sent exactly as supplied. Nothing here derives it, unlike passwordCheck,
     * which computes its key from the password and token.
     */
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


    /**
     * fileId must be non-null.
     */
    public files.UserDownfile.Resp userDownFile(String access_token, String fileId, OnHeaderRespListener listener) throws Exception {
        files.UserDownfile.Req req = files.UserDownfile.Req.newBuilder()
                .setAccessToken(access_token)
                .setFileId(fileId)
                .build();
        return new Pcall<files.UserDownfile.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * devices must be non-null. cid and the time bounds are sent unchanged.
     */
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


    /**
     * devices is added last. Builder order does not matter, but the list must be non-null.
     */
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


    /**
     * Only the token is sent.
     */
    public user.UserNotifyGet.Resp userNotifyGet(String access_token, OnHeaderRespListener listener) throws Exception {
        user.UserNotifyGet.Req req = user.UserNotifyGet.Req.newBuilder()
                .setAccessToken(access_token)
                .build();
        return new Pcall<user.UserNotifyGet.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * push and push_freq_type are always sent. tts must be non-null and hold no null entries.
     */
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



    /**
     * deviceid is sent as LoginDeviceid.
     */
    public user.UserPushToken.Resp userPushToken(String access_token, String deviceid, OnHeaderRespListener listener) throws Exception {
        user.UserPushToken.Req req = user.UserPushToken.Req.newBuilder()
                .setAccessToken(access_token)
                .setLoginDeviceid(deviceid)
                .build();
        return new Pcall<user.UserPushToken.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * cmd is set as IotCmds and must be non-null. qos is sent as given.
     */
    public void userRunBRAVEVIK(String access_token, PpiotCmd cmd, int qos, OnHeaderRespListener listener, BaseObserver<bravevik.UserRunBRAVEVIK.Resp> callback) {
        bravevik.UserRunBRAVEVIK.Req req = bravevik.UserRunBRAVEVIK.Req.newBuilder()
                .setAccessToken(access_token)
                .setIotCmds(cmd)
                .setQos(qos)
                .build();
        new Pcall<bravevik.UserRunBRAVEVIK.Resp>().basePcall(req, interceptChannel(listener), callback);
    }


    /**
     * upfile is copied into a ByteString, so a null array throws and later changes to it are not
     * sent.
     */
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
}
