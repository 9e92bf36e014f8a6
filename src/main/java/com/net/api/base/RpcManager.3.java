package com.net.api.base;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.net.api.EncryptUtils;
import com.net.api.RpcApi;
import common.iot.TimetaskCmd;
import common.time.Timetask;
import common.user.ProfileKV;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import userdevice.AddDevice.Req;
import userdevice.AddDevice.Resp;

public class RpcManager {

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
        switch (accountType) {
            case EMAIL:
                builder.setEmail(account);
                break;
            case MOBILE:
                builder.setMobile(account);
                break;
            case USER_ID:
                builder.setUserId(account);
                break;
            default:
                builder.setMobile(account);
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

        List<ProfileKV> profileKVList = new ArrayList<>();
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

    public userdevice.ShareACLSet.Resp shareACLSet(String accessToken, String did, String shareUid, Set<Integer> shareAcls, OnHeaderRespListener l) throws Exception {

        userdevice.ShareACLSet.Req req = buildShareACLSetReq(accessToken, did, shareUid, shareAcls);
        return new Pcall<userdevice.ShareACLSet.Resp>().basePcall(req, interceptChannel(l));
    }

    public selrefen.IotAlertSummary.Resp summaryList(String accessToken, List<String> dids, OnHeaderRespListener l) throws Exception {

        selrefen.IotAlertSummary.Req req = selrefen.IotAlertSummary.Req.newBuilder().addAllDids(dids).setAccessToken(accessToken).build();
        return new Pcall<selrefen.IotAlertSummary.Resp>().basePcall(req, interceptChannel(l));
    }

    public selrefen.IotTimetaskGet.Resp timeTask(String accessToken, int page, int pageSize, String did, String sdid, OnHeaderRespListener l) throws Exception {

        selrefen.IotTimetaskGet.Req req = selrefen.IotTimetaskGet.Req.newBuilder().setAccessToken(accessToken).setPage(page).setPageSize(pageSize).setDid(did).setSdid(sdid).build();
        return new Pcall<selrefen.IotTimetaskGet.Resp>().basePcall(req, interceptChannel(l));
    }

    public user.UnlockCheck.Resp unlockCheck(String accessToken, int unlockType, String unlockValue, OnHeaderRespListener l) throws Exception {
        user.UnlockCheck.Req req = user.UnlockCheck.Req.newBuilder().setAccessToken(accessToken).setUnlockType(unlockType).setUnlockValue(unlockValue).build();
        return new Pcall<user.UnlockCheck.Resp>().basePcall(req, interceptChannel(l));
    }

    public user.UnlockGet.Resp unlockGet(String accessToken, OnHeaderRespListener l) throws Exception {
        user.UnlockGet.Req req = user.UnlockGet.Req.newBuilder().setAccessToken(accessToken).build();
        return new Pcall<user.UnlockGet.Resp>().basePcall(req, interceptChannel(l));
    }

    public void userDeviceNoticeGet(String accessToken, String did, String sdid, OnHeaderRespListener l, BaseObserver<userdevice.UserDeviceNoticeGet.Resp> observer) {
        userdevice.UserDeviceNoticeGet.Req req = buildUserDeviceNoticeGetReq(accessToken, did, sdid);
        new Pcall<userdevice.UserDeviceNoticeGet.Resp>().basePcall(req, interceptChannel(l), observer);
    }

    public void userDeviceNoticeSet(String accessToken, String did, String sdid, int noticeType, List<Integer> noticeKinds, int noticeSwitch, List<Timetask> timeTaskList, List<Integer> subDids, OnHeaderRespListener l, BaseObserver<userdevice.UserDeviceNoticeSet.Resp> observer) {
        userdevice.UserDeviceNoticeSet.Req req = buildUserDeviceNoticeSetReq(accessToken, did, sdid, noticeType, noticeKinds, noticeSwitch, timeTaskList, subDids);
        new Pcall<userdevice.UserDeviceNoticeSet.Resp>().basePcall(req, interceptChannel(l), observer);
    }

    public userdevice.UserDeviceNoticeSet.Resp userDeviceNoticeSet(String accessToken, String did, String sdid, int noticeType, List<Integer> noticeKinds, int noticeSwitch, List<Timetask> timeTaskList, OnHeaderRespListener l) throws Exception {
        return userDeviceNoticeSet(accessToken, did, sdid, noticeType, noticeKinds, noticeSwitch, timeTaskList, null, l);
    }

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
    // </editor-fold>

}
