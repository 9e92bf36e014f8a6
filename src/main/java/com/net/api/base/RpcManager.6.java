package com.net.api.base;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.net.api.RpcApi;

import common.device.QueryDevice;
import common.iot.PpiotCmd;
import common.time.Timetask;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.okhttp.OkHttpChannelBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds one gRPC channel and offers one wrapper per remote call. Wrappers that take a
 * BaseObserver return nothing and hand the result to it. The others return the response directly
 * and let any exception reach the caller.
 */
public class RpcManager {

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
            try {
                // The URI constructor joins host and port into an authority such as "h:443". An
                // IPv6 literal given without brackets is wrapped in them, so the authority stays
                // parseable.
                mManagedChannel = OkHttpChannelBuilder.forAddress(RpcApi.getHost(), RpcApi.PORT)
                        .sslSocketFactory(createSSLSocketFactory())
                        .e(new URI(null, null, RpcApi.getHost(), RpcApi.PORT, null, null, null).getAuthority())
                        .c(5L, TimeUnit.MINUTES)
                        .d(1).a();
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
                    .c(5L, TimeUnit.MINUTES)
                    .f()
                    .d(1)
                    .a();
        }
    }

    /**
     * Assigned only by initChannel. There is no null check here, so it stays unset until
     * initChannel succeeds.
     */
    private ManagedChannel mManagedChannel;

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

}
