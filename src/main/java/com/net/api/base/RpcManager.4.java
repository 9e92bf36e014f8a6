package com.net.api.base;

import android.text.TextUtils;

import clouds.CSFileByImg.QueryTime;
import com.net.api.EncryptUtils;
import com.net.api.RpcApi;
import common.time.Timetask;

import io.grpc.ManagedChannel;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import order.OrderCreate.SkuInfo;

/**
 * Builds protobuf requests for the user, device, cloud storage, order, wallet and rule services
 * and sends each one through a new Pcall over the shared mManagedChannel. Requests made before
 * login carry client id, request time and signkey. The rest carry an access token. Methods that
 * take a BaseObserver hand the result to it. Methods that return a Resp declare Exception, so the
 * caller handles a failed call.
 */
public class RpcManager {

    /**
     * Only getInstance assigns this, and once set it is never replaced.
     */
    private static RpcManager mInstance;
    private ManagedChannel mManagedChannel;
    private String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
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
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // platform default trust managers validate the server certificate chain
            sc.init(null, null, new SecureRandom());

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
                    mInstance = new RpcManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call gets its own interceptor bound to its own listener, so the listeners of separate
     * calls never share state. The shared channel itself is left unwrapped.
     */
    private io.grpc.Channel interceptChannel(OnHeaderRespListener onHeaderRespListener) {
        HeaderClientInterceptor interceptor = new HeaderClientInterceptor(null, onHeaderRespListener);
        return io.grpc.ClientInterceptors.intercept(mManagedChannel, interceptor);
    }

    /**
     * Same wrapping as interceptChannel, but it uses RefreshTokenInterceptor, which is built from
     * the listener alone.
     */
    private io.grpc.Channel refreshTokenChannel(OnHeaderRespListener onHeaderRespListener) {
        RefreshTokenInterceptor interceptor = new RefreshTokenInterceptor(onHeaderRespListener);
        return io.grpc.ClientInterceptors.intercept(mManagedChannel, interceptor);
    }

    public void changePass(String accessToken, String oldMd5Pass, String newMd5Pass,
                           OnHeaderRespListener listener,
                           BaseObserver<user.ChangePass.Resp> changePassRespBaseObserver) {
        user.ChangePass.Req req = buildChangePassReq(accessToken, oldMd5Pass, newMd5Pass);

        Pcall<user.ChangePass.Resp> changePass = new Pcall<>();
        changePass.basePcall(req, interceptChannel(listener), changePassRespBaseObserver);
    }

    public void changePhone(String accessToken, String oldCountryCode, String oldMobile, String oldVcode, String newCountryCode, String newMobile, String newVcode,
                            OnHeaderRespListener listener,
                            BaseObserver<user.ChangePhone.Resp> changePhoneRespBaseObserver) {
        user.ChangePhone.Req req = buildChangePhoneReq(accessToken, oldCountryCode, oldMobile, oldVcode, newCountryCode, newMobile, newVcode);

        Pcall<user.ChangePhone.Resp> changePass = new Pcall<>();
        changePass.basePcall(req, interceptChannel(listener), changePhoneRespBaseObserver);
    }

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
        user.CountryList.Req request = user.CountryList.Req.newBuilder()
                .setClientId(RpcApi.CLIENT_ID)
                .setReqTime(reqTime)
                .setClientSignkey(EncryptUtils.getSignkey(reqTime))
                .setPage(page)
                .setPageSize(pageSize)
                .build();

        Pcall<user.CountryList.Resp> countryList = new Pcall<>();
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

    public userdevice.ApplyShare.Resp applyShare(String accessToken, String did,
                                                 OnHeaderRespListener listener) throws Exception {
        userdevice.ApplyShare.Req request = userdevice.ApplyShare.Req.newBuilder()
                .setAccessToken(accessToken).setDid(did).build();

        Pcall<userdevice.ApplyShare.Resp> applyShareResp = new Pcall<>();
        return applyShareResp.basePcall(request, interceptChannel(listener));
    }

    public seldavo.AutoRuleList.Resp autoRuleList(String accessToken, String placeId,
                                                     OnHeaderRespListener listener) throws Exception {
        seldavo.AutoRuleList.Req request = seldavo.AutoRuleList.Req.newBuilder()
                .setAccessToken(accessToken).setPlaceId(placeId).build();

        Pcall<seldavo.AutoRuleList.Resp> autoRuleList = new Pcall<>();
        return autoRuleList.basePcall(request, interceptChannel(listener));
    }

    public seldavo.AutoRuleSet.Resp autoRuleSet(String accessToken, String placeId,
                                                   String ruleId, int prio, int enable,
                                                   OnHeaderRespListener listener) throws Exception {
        seldavo.AutoRuleSet.Req request = seldavo.AutoRuleSet.Req.newBuilder()
                .setAccessToken(accessToken).setPlaceId(placeId).setRuleId(ruleId)
                .setEnable(enable).setPrio(prio).build();

        Pcall<seldavo.AutoRuleSet.Resp> autoRuleSetResp = new Pcall<>();
        return autoRuleSetResp.basePcall(request, interceptChannel(listener));
    }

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

        if (!TextUtils.isEmpty(sdid)) {
            builder.setSdid(sdid);
        }

        // Null lists are skipped because addAll on a protobuf builder rejects null. A null list
        // and an empty list both leave the repeated field empty.
        if (eventIds != null) {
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

}
