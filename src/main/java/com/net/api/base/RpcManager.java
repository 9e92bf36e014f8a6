package com.net.api.base;

import com.google.protobuf.ByteString;
import com.net.api.EncryptUtils;
import com.net.api.RpcApi;
import common.pay.BindInfo;
import io.grpc.ManagedChannel;

import selrefen.IotStateGet.Query;
import java.util.List;
import java.util.Set;

public class RpcManager {

    private static RpcManager mInstance;
    private String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    private String REGEX_PWD = "^(?=.*[A-Za-z])(?=.*\\d)(?![^\\da-zA-Z]+$).{6,16}$";
    private ManagedChannel mManagedChannel;

    public RpcManager(ManagedChannel managedChannel) {
        mManagedChannel = managedChannel;
    }

    public void login(String account, String vcode, String countryCode, RpcApi.LOGIN_TYPE type, RpcApi.ACCOUNT_TYPE accountType, String deviceId, String deviceInfo, String logLang, RpcApi.LOGIN_OS loginOs, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.Login.Resp> baseObserver) {
        user.Login.Req req = buildLoginReq(account, vcode, countryCode, type, accountType, deviceId, deviceInfo, logLang, loginOs);
        Pcall<user.Login.Req, user.Login.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void refreshToken(String accessToken, String refreshToken, RpcApi.ACCOUNT_TYPE account_type, String countryCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.RefreshToken.Resp> baseObserver) {
        user.RefreshToken.Req req = buildRefreshTokenReq(accessToken, refreshToken, account_type, countryCode);
        Pcall<user.RefreshToken.Req, user.RefreshToken.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void getFacePeopleList(String accessToken, int page, int pageSize, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleList.Resp> baseObserver) {
        faceUser.PeopleList.Req reqListfp = faceUser.PeopleList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).build();
        Pcall<faceUser.PeopleList.Req, faceUser.PeopleList.Resp> pcallListfp = new Pcall<>();
        pcallListfp.basePcall(reqListfp, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void deviceList(String accessToken, int page, int pageSize, int getSub, int admin, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.DeviceList.Resp> baseObserver) {
        userdevice.DeviceList.Req req = buildDeviceListReq(accessToken, page, pageSize, getSub, admin);
        Pcall<userdevice.DeviceList.Req, userdevice.DeviceList.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void profileGet(String accessToken, List<String> uids, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.ProfileGet.Resp> baseObserver) {
        user.ProfileGet.Req req = buildProfileGetReq(accessToken, uids);
        Pcall<user.ProfileGet.Req, user.ProfileGet.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void profileGetByName(String name, String countryCode, String vcode, RpcApi.ACCOUNT_TYPE account_type, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.ProfileGetByName.Resp> baseObserver) {
        user.ProfileGetByName.Req req = buildProfileGetByNameReq(name, countryCode, vcode, account_type);
        Pcall<user.ProfileGetByName.Req, user.ProfileGetByName.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void feedbackAdd(String accessToken, int feedbackType, String feedbackTitle, String content, List<String> imageFidList, OnHeaderRespListener onHeaderRespListener, BaseObserver<feedback.FeedbackAdd.Resp> baseObserver) {
        feedback.FeedbackAdd.Req.Builder builder = feedback.FeedbackAdd.Req.newBuilder().setAccessToken(accessToken)
                .setFbClass(feedbackType).setTitle(feedbackTitle).setBody(content);
        if (!imageFidList.isEmpty()) {
            builder.addAllFids(imageFidList);
        }
        feedback.FeedbackAdd.Req req = builder.build();

        Pcall<feedback.FeedbackAdd.Req, feedback.FeedbackAdd.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void deviceAddQuery(String accessToken, List<String> dids, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.DeviceAddQuery.Resp> baseObserver) {
        userdevice.DeviceAddQuery.Req req = buildDeviceAddQueryReq(accessToken, dids);
        Pcall<userdevice.DeviceAddQuery.Req, userdevice.DeviceAddQuery.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void deviceListByOwner(String accessToken, int page, int pageSize, int getSub, int admin, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.DeviceListByOwner.Resp> baseObserver) {
        userdevice.DeviceListByOwner.Req req = userdevice.DeviceListByOwner.Req.newBuilder().
                setAccessToken(accessToken).setPage(page).setPageSize(pageSize).setGetSub(getSub).setState(admin).build();
        Pcall<userdevice.DeviceListByOwner.Req, userdevice.DeviceListByOwner.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void register(String account, String pwd, String vcode, String countryCode, RpcApi.ACCOUNT_TYPE account_type, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.Register.Resp> baseObserver) {
        user.Register.Req req = buildRegisterReq(account, pwd, vcode, countryCode, account_type);
        Pcall<user.Register.Req, user.Register.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void feedbackDetail(String accessToken, String fid, OnHeaderRespListener onHeaderRespListener, BaseObserver<feedback.FeedbackDetail.Resp> baseObserver) {
        feedback.FeedbackDetail.Req reqDetail = feedback.FeedbackDetail.Req.newBuilder().setAccessToken(accessToken)
                .setFbid(fid).build();
        Pcall<feedback.FeedbackDetail.Req, feedback.FeedbackDetail.Resp> pcallDetail = new Pcall<>();
        pcallDetail.basePcall(reqDetail, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void recoverPass(String account, String pwd, RpcApi.ACCOUNT_TYPE account_type, String vcode, String countryCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.RecoverPass.Resp> baseObserver) {
        user.RecoverPass.Req req = buildRecoverPassReq(account, pwd, account_type, vcode, countryCode);
        Pcall<user.RecoverPass.Req, user.RecoverPass.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void addDevice(String accessToken, String did, String name, String did_note, String sec_vcode, String manufactory_key, int add_notify, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.AddDevice.Resp> baseObserver) {

        userdevice.AddDevice.Req req = userdevice.AddDevice.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did).setName(name).setDidNote(did_note).setSecVcode(sec_vcode).setManufactorKey(manufactory_key).setAddNotify(add_notify).build();
        Pcall<userdevice.AddDevice.Req, userdevice.AddDevice.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void addShare(String accessToken, String did, String account, Set<Integer> permissions, String countryCode, String remark, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.AddShare.Resp> baseObserver) {
        userdevice.AddShare.Req req = buildAddShareReq(accessToken, did, account, permissions, countryCode, remark);
        Pcall<userdevice.AddShare.Req, userdevice.AddShare.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void balanceBillList(String accessToken, int page, int pageSize, List<Integer> directionTypes, long startTime, long endTime, String orderId, OnHeaderRespListener onHeaderRespListener, BaseObserver<wallet.BalanceBillList.Resp> baseObserver) {
        wallet.BalanceBillList.Req req = wallet.BalanceBillList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).addAllDirectionType(directionTypes).setOrderId(orderId).setStartTime(startTime).setEndTime(endTime).build();
        Pcall<wallet.BalanceBillList.Req, wallet.BalanceBillList.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void bindLogin(String account, String vcode, RpcApi.ACCOUNT_TYPE accountType, int platformType, List<String> platformInfo, String countryCode, RpcApi.LOGIN_TYPE loginType, String deviceId, String deviceInfo, String loginLang, RpcApi.LOGIN_OS loginOs, OnHeaderRespListener onHeaderRespListener, BaseObserver<velbevio.BindLogin.Resp> baseObserver) {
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
        Pcall<velbevio.BindLogin.Req, velbevio.BindLogin.Resp> pcall = new Pcall<>();
        pcall.basePcall(builder.build(), interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void regBindLogin(String account, String pwd, String vcode, RpcApi.ACCOUNT_TYPE accountType, int platformType, List<String> platformInfo, String countryCode, RpcApi.LOGIN_TYPE loginType, String deviceId, String deviceInfo, String loginLang, RpcApi.LOGIN_OS loginOs, OnHeaderRespListener onHeaderRespListener, BaseObserver<velbevio.RegBindLogin.Resp> baseObserver) {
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
        Pcall<velbevio.RegBindLogin.Req, velbevio.RegBindLogin.Resp> pcall = new Pcall<>();
        pcall.basePcall(builder.build(), interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void passRuleListByPid(String accessToken, String pid, String did, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PassRuleListByPID.Resp> baseObserver) {
        faceUser.PassRuleListByPID.Req req = faceUser.PassRuleListByPID.Req.newBuilder().setAccessToken(accessToken)
                .setPeopleId(pid).setDid(did).build();
        Pcall<faceUser.PassRuleListByPID.Req, faceUser.PassRuleListByPID.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void peopleFaceListAdv(String accessToken, int page, int pageSize, String pid, String did, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleFaceListAdv.Resp> baseObserver) {
        faceUser.PeopleFaceListAdv.Req reqFaceListAdv = faceUser.PeopleFaceListAdv.Req.newBuilder().setAccessToken(accessToken)
                .setPeopleId(pid).setPage(page).setPageSize(pageSize).setDid(did).build();
        Pcall<faceUser.PeopleFaceListAdv.Req, faceUser.PeopleFaceListAdv.Resp> pcallFaceListAdv = new Pcall<>();
        pcallFaceListAdv.basePcall(reqFaceListAdv, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void headPIC(String accessToken, int type, byte[] buff, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.HeadPIC.Resp> baseObserver) {
        user.HeadPIC.Req req = buildHeadPICReq(accessToken, type, buff);
        Pcall<user.HeadPIC.Req, user.HeadPIC.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void peopleAdd(String accessToken, String uid, String name, String idNumber, String email, String mobile, List<Integer> tags, String remark, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleAdd.Resp> baseObserver) {
        faceUser.PeopleAdd.Req req = faceUser.PeopleAdd.Req.newBuilder().setAccessToken(accessToken).setUid(uid)
                .setName(name).setIdNumber(idNumber).setEmail(email).setMobile(mobile).addAllTags(tags).setRemark(remark).build();
        Pcall<faceUser.PeopleAdd.Req, faceUser.PeopleAdd.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void peopleFaceAdd(String accessToken, String peopleID, String faceID, byte[] face_body, int face_type, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleFaceAdd.Resp> baseObserver) {
        faceUser.PeopleFaceAdd.Req req = faceUser.PeopleFaceAdd.Req.newBuilder().setAccessToken(accessToken)
                .setPeopleId(peopleID).setMd5(faceID).setFaceBody(ByteString.copyFrom(face_body)).setFaceType(face_type).build();
        Pcall<faceUser.PeopleFaceAdd.Req, faceUser.PeopleFaceAdd.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void sLCtrl(String accessToken, String did, String sdid, int ctrl, OnHeaderRespListener onHeaderRespListener, BaseObserver<smartlock.SLCtrl.Resp> baseObserver) {
        smartlock.SLCtrl.Req req = smartlock.SLCtrl.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did).setSdid(sdid).setAction(ctrl).build();
        Pcall<smartlock.SLCtrl.Req, smartlock.SLCtrl.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void deleteTimeTask(String accessToken, String did, String sdid, List<Integer> ttid, OnHeaderRespListener onHeaderRespListener, BaseObserver<selrefen.IotTimetaskDel.Resp> baseObserver) {
        selrefen.IotTimetaskDel.Req req = selrefen.IotTimetaskDel.Req.newBuilder().setAccessToken(accessToken)
                .setDid(did).addAllTtid(ttid).setSdid(sdid).build();
        Pcall<selrefen.IotTimetaskDel.Req, selrefen.IotTimetaskDel.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void iotAlertList(String accessToken, int page, int pageSize, String did, String sdid, int pickup, long startTime, long endTime, List<Long> eventIdList, OnHeaderRespListener onHeaderRespListener, BaseObserver<selrefen.IotAlertList.Resp> baseObserver) {
        selrefen.IotAlertList.Req req = selrefen.IotAlertList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).setDid(did).setSdid(sdid).setStartTime(startTime).setEndTime(endTime).addAllEventId(eventIdList).setPickUp(pickup).build();
        Pcall<selrefen.IotAlertList.Req, selrefen.IotAlertList.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void iotStateGet(String accessToken, List<Query> queries, List<Integer> eventIds, int lang, OnHeaderRespListener onHeaderRespListener, BaseObserver<selrefen.IotStateGet.Resp> baseObserver) {
        selrefen.IotStateGet.Req req = selrefen.IotStateGet.Req.newBuilder().addAllDids(queries).setAccessToken(accessToken).addAllEventId(eventIds).setCid(lang).build();
        Pcall<selrefen.IotStateGet.Req, selrefen.IotStateGet.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void deleteDevice(String accessToken, String did, int unbind, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.DeleteDevice.Resp> baseObserver) {
        userdevice.DeleteDevice.Req req = buildDeleteDeviceReq(accessToken, did, unbind);
        Pcall<userdevice.DeleteDevice.Req, userdevice.DeleteDevice.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void bindPhone(String accessToken, String mobile, String vode, String countryCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.BindPhone.Resp> baseObserver) {
        user.BindPhone.Req req = buildBindPhoneReq(accessToken, mobile, vode, countryCode);
        Pcall<user.BindPhone.Req, user.BindPhone.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void bindEmail(String accessToken, String vicode, String mail, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.BindEmail.Resp> baseObserver) {
        user.BindEmail.Req req = buildBindEmailReq(accessToken, mail, vicode);
        Pcall<user.BindEmail.Req, user.BindEmail.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    @Deprecated
    public void getCSTokenByUser(String token, int serviceType, List<String> deviceids, OnHeaderRespListener onHeaderRespListener, BaseObserver<clouds.CSTokenGetByUser.Resp> baseObserver) {
        clouds.CSTokenGetByUser.Req createServiceTokenReq = clouds.CSTokenGetByUser.Req
                .newBuilder()
                .setAccessToken(token)
                .addAllDeviceId(deviceids)
                .setServiceType(serviceType)
                .build();
        Pcall<clouds.CSTokenGetByUser.Req, clouds.CSTokenGetByUser.Resp> pcallDetail = new Pcall<>();
        pcallDetail.basePcall(createServiceTokenReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

    @Deprecated
    public void getCSCfgByUser(String token, List<String> deviceids, OnHeaderRespListener onHeaderRespListener, BaseObserver<clouds.CSCfgByUser.Resp> baseObserver) {
        clouds.CSCfgByUser.Req getservicesReq = clouds.CSCfgByUser.Req.newBuilder()
                .setAccessToken(token)
                .addAllDeviceId(deviceids)
                .build();
        Pcall<clouds.CSCfgByUser.Req, clouds.CSCfgByUser.Resp> pcallGetServes = new Pcall<>();
        pcallGetServes.basePcall(getservicesReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void getOrderList(String accessToken, int page, int pageSize, int payStatus, long startTime, long endTime, String orderIds, OnHeaderRespListener onHeaderRespListener, BaseObserver<order.OrderRetrieve.Resp> baseObserver) {
        order.OrderRetrieve.Req orderListReq = order.OrderRetrieve.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setPayStatus(payStatus)
                .setOrderIds(orderIds)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
        Pcall<order.OrderRetrieve.Req, order.OrderRetrieve.Resp> pcallOrderList = new Pcall<>();
        pcallOrderList.basePcall(orderListReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void getPayment(pay.Payment.Req req, OnHeaderRespListener onHeaderRespListener, BaseObserver<pay.Payment.Resp> baseObserver) {
        Pcall<pay.Payment.Req, pay.Payment.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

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

    public void querySecCode(String accessToken, String secCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.QueryAddSeccode.Resp> baseObserver) {
        userdevice.QueryAddSeccode.Req req = userdevice.QueryAddSeccode.Req.newBuilder().setAccessToken(accessToken)
                .setSecCode(secCode).build();
        Pcall<userdevice.QueryAddSeccode.Req, userdevice.QueryAddSeccode.Resp> pcall = new Pcall<>();
        pcall.basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void getSKU(String accessToken, String spuCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<goods.SKURetrieve.Resp> baseObserver) {
        goods.SKURetrieve.Req getSKUReq = goods.SKURetrieve.Req.newBuilder().setAccessToken(accessToken)
                .setPage(1)
                .setPageSize(1)
                .setSkuCode(spuCode)
                .setReviewType(0)
                .setDisable(0)
                .build();
        Pcall<goods.SKURetrieve.Req, goods.SKURetrieve.Resp> pcallGetSKU = new Pcall<>();
        pcallGetSKU.basePcall(getSKUReq, interceptChannel(onHeaderRespListener), baseObserver);

    };

    public void getSKUList(String accessToken, String deviceId, int bindType, int spuType, OnHeaderRespListener onHeaderRespListener, BaseObserver<goods.SKUList.Resp> baseObserver) {
        goods.SKUList.Req skuListReq = goods.SKUList.Req.newBuilder().setAccessToken(accessToken)
                .setDeviceId(deviceId)
                .setBindType(bindType)
                .setSpuType(spuType)
                .build();
        Pcall<goods.SKUList.Req, goods.SKUList.Resp> pcallSKUList = new Pcall<>();
        pcallSKUList.basePcall(skuListReq, interceptChannel(onHeaderRespListener), baseObserver);
    };

    public void getDevEventList(String accessToken, int page, int pageSize, String deviceId, OnHeaderRespListener onHeaderRespListener, BaseObserver<bravevik.GetDevEventList.Resp> baseObserver) {
        bravevik.GetDevEventList.Req devEventListReq = bravevik.GetDevEventList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setDid(deviceId)
                .build();
        Pcall<bravevik.GetDevEventList.Req, bravevik.GetDevEventList.Resp> pcallDevEventList = new Pcall<>();
        pcallDevEventList.basePcall(devEventListReq, interceptChannel(onHeaderRespListener), baseObserver);

    };

}
