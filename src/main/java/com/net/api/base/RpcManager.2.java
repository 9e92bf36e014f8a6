package com.net.api.base;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.net.api.EncryptUtils;
import com.net.api.RpcApi;
import common.iot.TimetaskCmd;
import common.pay.BindInfo;
import common.time.Timetask;

import selrefen.IotStateGet.Query;
import java.util.List;
import java.util.Set;

import user.RefreshToken.PPRpcGrpc;

import userdevice.AddDevice.Req;
import userdevice.AddDevice.Resp;

/**
 * 此类通过具体的请求封装出Req,然后对req进行封装,然后调用call方法，获取Resp
 */

public class RpcManager {
    /**
     * Asynchronous form: the result or error reaches observer and nothing is returned. Each call
     * creates a fresh Pcall and a fresh channel from interceptChannel with this call's listener.
     */
    public void setTimeTask(String accessToken, List<TimetaskCmd> cmds, OnHeaderRespListener listener, BaseObserver<selrefen.IotTimetaskSet.Resp> observer) {
        selrefen.IotTimetaskSet.Req req = selrefen.IotTimetaskSet.Req.newBuilder().setAccessToken(accessToken).addAllCmds(cmds).build();
        new Pcall<selrefen.IotTimetaskSet.Resp>().basePcall(req, interceptChannel(listener),observer);
    }

    /**
     * acl is a Set, so duplicate permission codes are already collapsed before the request is
     * built.
     */
    public void shareACLSet(String accessToken, String did, String sdid, Set<Integer> acl, OnHeaderRespListener listener, BaseObserver<userdevice.ShareACLSet.Resp> observer) {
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

    public void unlockCheck(java.lang.String accessToken, int unlockType, java.lang.String unlockValue, OnHeaderRespListener listener, BaseObserver<user.UnlockCheck.Resp> observer) {
        user.UnlockCheck.Req req = user.UnlockCheck.Req.newBuilder().setAccessToken(accessToken)
                .setUnlockType(unlockType).setUnlockValue(unlockValue).build();
        new Pcall<user.UnlockCheck.Resp>().basePcall(req, interceptChannel(listener),observer);
    }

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
        feedback.FeedbackDetail.Req req = feedback.FeedbackDetail.Req.newBuilder().setAccessToken(accessToken).setFbid(fbid).build();
        return new Pcall<feedback.FeedbackDetail.Resp>().basePcall(req, interceptChannel(listener));
    }

    /**
     * 功能描述: 查询云存配置信息
     */
    public clouds.CSCfgByUser.Resp getCSCfgByUser(java.lang.String accessToken, java.util.List<java.lang.String> deviceIds, OnHeaderRespListener listener) throws Exception {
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
        selrefen.IotEventList.Req req = selrefen.IotEventList.Req.newBuilder().setAccessToken(accessToken)
                .setPage(page).setPageSize(pageSize).setDid(did)
                .setSdid(sdid).setStartTime(startTime).setEndTime(endTime).build();
        new Pcall<selrefen.IotEventList.Resp>().basePcall(req, interceptChannel(listener),observer);
    }

    /**
     * 功能描述: 获取用户人员列表
     */
    public faceUser.PeopleList.Resp getFacePeopleList(java.lang.String accessToken, int page, int pageSize, OnHeaderRespListener listener) throws Exception {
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
        goods.SKUList.Req req = goods.SKUList.Req.newBuilder().setAccessToken(accessToken)
                .setDeviceId(deviceId).setBindType(bindType).setSpuType(spuType).build();
        return new Pcall<goods.SKUList.Resp>().basePcall(req, interceptChannel(listener));
    }

    /**
     * 功能描述: 头像设置/获取
     */
    public user.HeadPIC.Resp headPIC(java.lang.String accessToken, int picType, byte[] pic, OnHeaderRespListener listener) throws Exception {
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
        user.Login.Req req = buildLoginReq(account, pasword, loginRand, loginType, accountType, loginDeviceId, loginDeviceInfo,
                loginLang, loginOs);
        return new Pcall<user.Login.Resp>().basePcall(req, interceptChannel(listener));
    }


    /**
     * 功能描述: 获取人员通行设备规则列表
     */
    public faceUser.PassRuleListByPID.Resp passRuleListByPid(java.lang.String accessToken, java.lang.String peopleId,
                                                    java.lang.String did, OnHeaderRespListener listener) throws Exception {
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
        user.ProfileGetByName.Req req = buildProfileGetByNameReq(accessToken, name, value, accountType);
        return new Pcall<user.ProfileGetByName.Resp>().basePcall(req, interceptChannel(listener));
    }

    /**
     * 功能描述: 用于判断传入的设备安全码是否对应账户可添加的设备
     */
    public userdevice.QueryAddSeccode.Resp querySecCode(java.lang.String accessToken, java.lang.String secCode, OnHeaderRespListener listener) throws Exception {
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


}
