package com.net.api.base;

import common.device.QueryDevice;
import common.iot.DataPointAppCmd;
import common.iot.IotDevice;
import common.iot.PpiotCmd;

import gift.GiftList.Device;

import jalvelio.DPNotifySub.Subconf;

import alletec.GetAddrByGPS.LngLat;
import java.util.List;

/**
 * Thin wrappers that turn method arguments into protobuf requests and hand them to a new Pcall,
 * passing the listener through interceptChannel. There are two shapes. Some methods return the
 * response and declare throws Exception. The void methods take a BaseObserver and hand the
 * response to it instead of returning it. No method here validates its arguments; everything is
 * forwarded as given.
 */
public class RpcManager {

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

    public userdevice.EditShareName.Resp editShareName(String accessToken, String did, String shareUid, String shareName, OnHeaderRespListener listener) throws Exception {
        userdevice.EditShareName.Req req = userdevice.EditShareName.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setShareUid(shareUid)
                .setShareName(shareName)
                .build();
        return (userdevice.EditShareName.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }

    public void feedbackList(String accessToken, int page, int pageSize, int fbClass, OnHeaderRespListener listener, BaseObserver<feedback.FeedbackList.Resp> baseObserver) {
        feedback.FeedbackList.Req req = feedback.FeedbackList.Req.newBuilder()
                .setAccessToken(accessToken)
                .setPage(page)
                .setPageSize(pageSize)
                .setFbClass(fbClass)
                .build();
        new Pcall<feedback.FeedbackList.Resp>().basePcall(req, interceptChannel(listener), baseObserver);
    }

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

    public device.FirmwareChanCheckByUser.Resp firmwareChanCheckByUser(String accessToken, String did, List<Integer> chans, OnHeaderRespListener listener) throws Exception {
        device.FirmwareChanCheckByUser.Req req = device.FirmwareChanCheckByUser.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .addAllChans(chans)
                .build();
        return (device.FirmwareChanCheckByUser.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }

    public device.FirmwareCheckByUser.Resp firmwareCheckByUser(String accessToken, List<String> didList, int firmwareType, OnHeaderRespListener listener) throws Exception {
        device.FirmwareCheckByUser.Req req = device.FirmwareCheckByUser.Req.newBuilder()
                .setAccessToken(accessToken)
                .addAllDids(didList)
                .setFirmwareType(firmwareType)
                .build();
        return (device.FirmwareCheckByUser.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }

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

    public place.GetDoorbellPickup.Resp getDoorbellPickup(String accessToken, OnHeaderRespListener listener) throws Exception {
        place.GetDoorbellPickup.Req req = place.GetDoorbellPickup.Req.newBuilder()
                .setAccessToken(accessToken)
                .build();
        return (place.GetDoorbellPickup.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }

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

    public push.GetMsgSummary.Resp getMsgSummary(String accessToken, int msgType, OnHeaderRespListener listener) throws Exception {
        push.GetMsgSummary.Req req = push.GetMsgSummary.Req.newBuilder()
                .setAccessToken(accessToken)
                .setMsgType(msgType)
                .build();
        return (push.GetMsgSummary.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }

    public void getPayChoose(String accessToken, OnHeaderRespListener listener, BaseObserver<pay.PayChoose.Resp> baseObserver) {
        pay.PayChoose.Req req = pay.PayChoose.Req.newBuilder()
                .setAccessToken(accessToken)
                .build();
        new Pcall<pay.PayChoose.Resp>().basePcall(req, interceptChannel(listener), baseObserver);
    }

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

    public alletec.GpsAuthGet.Resp gpsAuthGet(String accessToken, String did, String sdid, OnHeaderRespListener listener) throws Exception {
        alletec.GpsAuthGet.Req req = alletec.GpsAuthGet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .build();
        return (alletec.GpsAuthGet.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }

    public alletec.GpsAuthSet.Resp gpsAuthSet(String accessToken, String did, String sdid, int enable, OnHeaderRespListener listener) throws Exception {
        alletec.GpsAuthSet.Req req = alletec.GpsAuthSet.Req.newBuilder()
                .setAccessToken(accessToken)
                .setDid(did)
                .setSdid(sdid)
                .setEnable(enable)
                .build();
        return (alletec.GpsAuthSet.Resp) new Pcall().basePcall(req, interceptChannel(listener));
    }

}
