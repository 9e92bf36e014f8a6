package com.net.api.base;

import com.google.protobuf.ByteString;
import com.net.api.EncryptUtils;
import com.net.api.RpcApi;
import common.pay.BindInfo;
import common.user.ProfileKV;
import io.grpc.ManagedChannel;
import java.util.List;

public class RpcManager {

    private static RpcManager mInstance;
    private ManagedChannel mManagedChannel;

    public void release() {
        if (mInstance != null && mInstance.mManagedChannel != null) {
            mInstance.mManagedChannel.j();
        }
    }

    public void reset() {
        release();
        initChannel();
    }

    public void passRuleList(String accessToken,
                             int page, int pageSize, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PassRuleList.Resp> baseObserver) {
        faceUser.PassRuleList.Req req = faceUser.PassRuleList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        new Pcall<faceUser.PassRuleList.Resp>().basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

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

    public void passwordCheck(String accessToken,
                              String password, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.PasswordCheck.Resp> baseObserver) {
        user.PasswordCheck.Req.Builder builder = user.PasswordCheck.Req.newBuilder();
        builder.setAccessToken(accessToken);
        builder.setPwdcheckKey(EncryptUtils.getStringMD5(EncryptUtils.getStringMD5(password) + accessToken));
        new Pcall<user.PasswordCheck.Resp>().basePcall(builder.build(), interceptChannel(onHeaderRespListener), baseObserver);
    }

    public pay.PayInfo.Resp payInfo(String accessToken,
                                String orderId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        pay.PayInfo.Req payInfoReq = pay.PayInfo.Req.newBuilder()
                .setAccessToken(accessToken)
                .setOrderId(orderId)
                .build();
        return new Pcall<pay.PayInfo.Resp>().basePcall(payInfoReq, interceptChannel(onHeaderRespListener));
    }

    public pay.PayNotify.Resp payNotify(int payType,
                                    String payInfo, int isSub, OnHeaderRespListener onHeaderRespListener) throws Exception {
        pay.PayNotify.Req payNotifyReq = pay.PayNotify.Req.newBuilder()
                .setPayType(payType)
                .setPayInfo(payInfo)
                .setIsSub(isSub)
                .build();
        return new Pcall<pay.PayNotify.Resp>().basePcall(payNotifyReq, interceptChannel(onHeaderRespListener));
    }

    public void peopleDel(String accessToken,
                          String peopleId, OnHeaderRespListener onHeaderRespListener, BaseObserver<faceUser.PeopleDel.Resp> baseObserver) {
        faceUser.PeopleDel.Req peopleDelReq = faceUser.PeopleDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPeopleId(peopleId)
                .build();
        new Pcall<faceUser.PeopleDel.Resp>().basePcall(peopleDelReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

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

    public faceUser.PeopleFaceDel.Resp peopleFaceDel(String accessToken,
                                             String peopleId, String faceId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        faceUser.PeopleFaceDel.Req peopleFaceDelReq = faceUser.PeopleFaceDel.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPeopleId(peopleId)
                .setFaceId(faceId)
                .build();
        return new Pcall<faceUser.PeopleFaceDel.Resp>().basePcall(peopleFaceDelReq, interceptChannel(onHeaderRespListener));
    }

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

    public velnofen.PetfAudioGet.Resp petfAudioGet(String accessToken,
                                          String did, String sdid, OnHeaderRespListener onHeaderRespListener) throws Exception {
        velnofen.PetfAudioGet.Req petfAudioGetReq = velnofen.PetfAudioGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .build();
        return new Pcall<velnofen.PetfAudioGet.Resp>().basePcall(petfAudioGetReq, interceptChannel(onHeaderRespListener));
    }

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

    public place.PlaceDeviceList.Resp placeDeviceList(String accessToken,
                                              String placeId, String areaId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        place.PlaceDeviceList.Req placeDeviceListReq = place.PlaceDeviceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .setAreaId(areaId)
                .build();
        return new Pcall<place.PlaceDeviceList.Resp>().basePcall(placeDeviceListReq, interceptChannel(onHeaderRespListener));
    }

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

    public place.PlaceList.Resp placeList(String accessToken,
                                  int page, int pageSize, OnHeaderRespListener onHeaderRespListener) throws Exception {
        place.PlaceList.Req placeListReq = place.PlaceList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        return new Pcall<place.PlaceList.Resp>().basePcall(placeListReq, interceptChannel(onHeaderRespListener));
    }

    public place.PlacePeopleInviteConfirm.Resp placePeopleInviteConfirm(String accessToken,
                                                                String placeId, int state, OnHeaderRespListener onHeaderRespListener) throws Exception {
        place.PlacePeopleInviteConfirm.Req placePeopleInviteConfirmReq = place.PlacePeopleInviteConfirm.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .setState(state)
                .build();
        return new Pcall<place.PlacePeopleInviteConfirm.Resp>().basePcall(placePeopleInviteConfirmReq, interceptChannel(onHeaderRespListener));
    }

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

    public payment.PMGiftReceive.Resp pmGiftReceive(String accessToken,
                                    BindInfo bindInfo, String giftId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        payment.PMGiftReceive.Req pmGiftReceiveReq = payment.PMGiftReceive.Req.newBuilder()
                .setAccessToken(accessToken)
                .setBindInfo(bindInfo)
                .setGiftId(giftId)
                .build();
        return new Pcall<payment.PMGiftReceive.Resp>().basePcall(pmGiftReceiveReq, interceptChannel(onHeaderRespListener));
    }

    public void profileSet(String accessToken,
                           String emaildm, String mobiledm, String usernamedm, String pwddm, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.ProfileSet.Resp> baseObserver) {
        user.ProfileSet.Req profileSetReq = buildProfileSetReq(accessToken, emaildm, mobiledm, usernamedm, pwddm);
        new Pcall<user.ProfileSet.Resp>().basePcall(profileSetReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public user.RegCheck.Resp regCheck(String account,
                               String countryCode, RpcApi.ACCOUNT_TYPE type, OnHeaderRespListener onHeaderRespListener) throws Exception {
        long reqTime = System.currentTimeMillis() / 1000;
        user.RegCheck.Req.Builder builder = user.RegCheck.Req.newBuilder();
        builder.setClientId(RpcApi.CLIENT_ID);
        builder.setReqTime(reqTime);
        builder.setClientSignkey(EncryptUtils.getSignkey(reqTime));
        builder.setCountryCode(countryCode);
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

    public void renew(String accessToken, String orderId, OnHeaderRespListener onHeaderRespListener, BaseObserver<order.OrderRenew.Resp> baseObserver) {
        order.OrderRenew.Req orderRenewReq = order.OrderRenew.Req.newBuilder()
                .setAccessToken(accessToken)
                .setOrderId(orderId)
                .build();
        new Pcall<order.OrderRenew.Resp>().basePcall(orderRenewReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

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

    public void sLConfigGet(String accessToken,
                            String did, String sdid, OnHeaderRespListener onHeaderRespListener, BaseObserver<smartlock.SLConfigGet.Resp> baseObserver) {
        smartlock.SLConfigGet.Req sLConfigGetReq = smartlock.SLConfigGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .build();
        new Pcall<smartlock.SLConfigGet.Resp>().basePcall(sLConfigGetReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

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
        if (!pwdName.isEmpty()) {
            builder.setPwdName(pwdName);
        }
        smartlock.SLPwdEdit.Req req = builder.build();
        new Pcall<smartlock.SLPwdEdit.Resp>().basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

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

    public seldavo.SceneActive.Resp sceneActive(String accessToken,
                                           String sceneId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        seldavo.SceneActive.Req sceneActiveReq = seldavo.SceneActive.Req.newBuilder()
                .setAccessToken(accessToken)
                .setSceneId(sceneId)
                .build();
        return new Pcall<seldavo.SceneActive.Resp>().basePcall(sceneActiveReq, interceptChannel(onHeaderRespListener));
    }

    public seldavo.SceneList.Resp sceneList(String accessToken,
                                       String placeId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        seldavo.SceneList.Req sceneListReq = seldavo.SceneList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .build();
        return new Pcall<seldavo.SceneList.Resp>().basePcall(sceneListReq, interceptChannel(onHeaderRespListener));
    }

    public seldavo.SecurityActive.Resp securityActive(String accessToken,
                                                 String placeId, int securityType, OnHeaderRespListener onHeaderRespListener) throws Exception {
        seldavo.SecurityActive.Req securityActiveReq = seldavo.SecurityActive.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .setSecurityType(securityType)
                .build();
        return new Pcall<seldavo.SecurityActive.Resp>().basePcall(securityActiveReq, interceptChannel(onHeaderRespListener));
    }

    public seldavo.SecurityList.Resp securityList(String accessToken,
                                             String placeId, OnHeaderRespListener onHeaderRespListener) throws Exception {
        seldavo.SecurityList.Req securityListReq = seldavo.SecurityList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPlaceId(placeId)
                .build();
        return new Pcall<seldavo.SecurityList.Resp>().basePcall(securityListReq, interceptChannel(onHeaderRespListener));
    }

    public void sendDeviceSeccode(String accessToken,
                                  String langCode, OnHeaderRespListener onHeaderRespListener, BaseObserver<userdevice.SendDeviceSeccode.Resp> baseObserver) {
        userdevice.SendDeviceSeccode.Req sendDeviceSeccodeReq = buildSendDeviceSeccodeReq(accessToken, langCode);
        new Pcall<userdevice.SendDeviceSeccode.Resp>().basePcall(sendDeviceSeccodeReq, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public void sendVcode(String account,
                          String countryCode, RpcApi.ACCOUNT_TYPE type, RpcApi.VCODE_TYPE vcodeType, OnHeaderRespListener onHeaderRespListener, BaseObserver<user.SendVcode.Resp> baseObserver) {
        user.SendVcode.Req req = buildSendVcodeReq(account, countryCode, type, vcodeType);
        new Pcall<user.SendVcode.Resp>().basePcall(req, interceptChannel(onHeaderRespListener), baseObserver);
    }

    public userdevice.SetDeviceTop.Resp setDeviceTop(String accessToken,
                                              String did, Integer action, OnHeaderRespListener onHeaderRespListener) throws Exception {
        userdevice.SetDeviceTop.Req setDeviceTopReq = userdevice.SetDeviceTop.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setAction(action)
                .build();
        return new Pcall<userdevice.SetDeviceTop.Resp>().basePcall(setDeviceTopReq, interceptChannel(onHeaderRespListener));
    }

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
}
