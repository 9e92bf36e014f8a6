/*
 * Wraps the message center's device cloud and scene cloud Retrofit services behind one shared
 * repository, building each request bean with fixed fields such as bizType "default" or
 * businessType "AISpace" and returning the service's Single. Device cloud calls pass the bean or
 * parameter map straight to the service method, while scene cloud calls serialize the bean with
 * the shared Gson into a body typed application/encrypted. After a mark or remove response, the
 * after mappers pass the response through unchanged and, on errorCode "0", push the request or the
 * removed ids into the status service's subjects so observers can update unread state. Device info
 * lists are kept in a single-entry cache keyed by device id and roles until cleared or replaced.
 */
package com.hihonor.magichome.msgcenter.data;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.MsgCenterDeviceCloudService;
import com.hihonor.magichome.msgcenter_api.MsgCenterSceneCloudService;
import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.magichome.msgcenter_api.bean.DeleteSceneLogReq;
import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListReq;
import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListResp;
import com.hihonor.magichome.msgcenter_api.bean.GetSceneLogListReq;
import com.hihonor.magichome.msgcenter_api.bean.GetSceneUptNtfReq;
import com.hihonor.magichome.msgcenter_api.bean.HomeListInfoResp;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.msgcenter_api.bean.MsgListReq;
import com.hihonor.magichome.msgcenter_api.bean.QueryDevSettingReq;
import com.hihonor.magichome.msgcenter_api.bean.QueryDevSettingResp;
import com.hihonor.magichome.msgcenter_api.bean.QuerySettingResp;
import com.hihonor.magichome.msgcenter_api.bean.QuerySettingRespReq;
import com.hihonor.magichome.msgcenter_api.bean.RemoveMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.msgcenter_api.bean.SceneIdsReq;
import com.hihonor.magichome.msgcenter_api.bean.SceneLogListResp;
import com.hihonor.magichome.msgcenter_api.bean.SceneUpdateNotificationReq;
import com.hihonor.magichome.msgcenter_api.bean.SceneUpdateNotificationResp;
import com.hihonor.magichome.msgcenter_api.bean.SceneUptNtfResp;
import com.hihonor.magichome.msgcenter_api.bean.SetDevSettingReq;
import com.hihonor.magichome.msgcenter_api.bean.SetDevSettingResp;
import com.hihonor.magichome.msgcenter_api.bean.SetSettingReq;
import com.hihonor.magichome.msgcenter_api.bean.SetSettingResp;
import com.hihonor.magichome.msgcenter_api.bean.SummaryReq;
import com.hihonor.magichome.msgcenter_api.bean.SummaryResp;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.scene_api.SceneServer;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 消息中心相关接口数据仓库
 */
public class MsgRepository {
    private static final String TAG = "MsgRepository";

    /**
     * One Gson instance serializes every scene cloud request body built in this class.
     */
    public final Gson gson= new Gson();
    /**
     * Looked up by route in the constructor; publishMarkedMsg and publishRemovedMsgIds return
     * early when it is null, so a missing message center only disables status publishing, not the
     * requests.
     */
    public final IMsgCenterService msgCenterService;

    public final MsgCenterDeviceCloudService deviceCloudService;
    public final MsgCenterSceneCloudService sceneCloudService;

    /**
     * Resolves all three services once; every request method reuses these fields rather than
     * looking them up per call.
     */
    public MsgRepository() {
        msgCenterService = (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        deviceCloudService = RetrofitServiceManager.getInstance().getService(MsgCenterDeviceCloudService.class);
        sceneCloudService = RetrofitServiceManager.getInstance().getService(MsgCenterSceneCloudService.class);
    }

    public static MsgRepository getInstance() {
        return MsgRepositoryCreator.getInstance();
    }

    /**
     * Holder class: the JVM runs the static initializer once, on the first getInstance call, so
     * the shared repository and its service lookups are created lazily.
     */
    public static class MsgRepositoryCreator {
        public static final MsgRepository instance = new MsgRepository();
        public static MsgRepository getInstance() {
            return instance;
        }
    }

    /**
     * 查询通用开关
     * @return Single
     */
    public Single<ResponseEntity<List<QuerySettingResp>>> querySettings() {
        // The request bean is sent with its default field values; no filter is set here.
        QuerySettingRespReq req = new QuerySettingRespReq();
        return deviceCloudService.queryCommonSetting(req);
    }

    /**
     * 查询设备配置
     * @param homeId 家庭id
     * @return Single
     */
    public Single<ResponseEntity<QueryDevSettingResp>> queryDevSetting(String homeId) {
        QueryDevSettingReq req = new QueryDevSettingReq();
        req.homeId = homeId;
        return deviceCloudService.queryDeviceSetting(req);
    }

    /**
     * 拉取智慧场景提醒通知
     * @param switchTypeList 推送类型
     * @param homeId 家庭id
     * @param pageNo 分页号
     * @return Single
     */
    public Single<ResponseEntity<SceneUptNtfResp>> querySceneUptNtf(List<String> switchTypeList, String homeId, Integer pageNo) {
        GetSceneUptNtfReq req = new GetSceneUptNtfReq();
        // Scene cloud requests carry businessType "AISpace"; homeId and pageNo are set only when
        // supplied, otherwise they keep whatever GetSceneUptNtfReq initializes them to.
        req.businessType = "AISpace";
        req.switchTypeList = switchTypeList;
        if (!TextUtils.isEmpty(homeId)) {
            req.homeId = homeId;
        }
        if (pageNo != null) {
            req.pageNo = pageNo;
        }
        // The JSON is wrapped in a body typed application/encrypted;charset=UTF-8, the same form
        // every scene cloud call in this class uses.
        RequestBody body = RequestBody.create(gson.toJson(req), MediaType.parse("application/encrypted;charset=UTF-8"));
        return sceneCloudService.listSceneNotifications(body);
    }

    /**
     * 删除消息
     * @param category 消息分类
     * @param deviceId 设备id
     * @param msgIdList 消息id列表
     * @return Single
     */
    public Single<ResponseEntity<RemoveMsgResp>> removeMsg(String category, String deviceId, List<String> msgIdList) {
        // Builds query parameters where only a non-empty category and device id are included. Ids
        // are joined with commas, so ["a","b"] becomes "a,b", and an empty list still adds
        // msgIdList as an empty string.
        Map<String, String> param = new HashMap<>();
        param.put("bizType", "default");
        if (!TextUtils.isEmpty(category)) {
            param.put("category", category);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            param.put("devId", deviceId);
        }
        if (msgIdList != null) {
            param.put("msgIdList", String.join(",", msgIdList));
        }
        // The mapper publishes the removed ids to status observers on success and then emits the
        // same response.
        return deviceCloudService.clearMessages(param).map(r -> afterRemoveMsg(msgIdList, r));
    }

    /**
     * 设置通用开关
     * @param category 消息分类
     * @param allowNotify 是否允许通知
     * @return Single
     */
    public Single<ResponseEntity<SetSettingResp>> setSetting(String category, boolean allowNotify) {
        SetSettingReq req = new SetSettingReq();
        req.bizType = "default";
        req.category = category;
        req.allowNotify = allowNotify;
        return deviceCloudService.setCommonSetting(req);
    }

    /**
     * 设置设备配置
     * @param req 设备配置请求请求参数
     * @return Single
     */
    public Single<ResponseEntity<SetDevSettingResp>> setDevSetting(SetDevSettingReq req) {
        return deviceCloudService.setDeviceSetting(req);
    }

    /**
     * 发送场景更新通知。
     * @param req 场景更新通知请求
     * @return Single
     */
    public Single<ResponseEntity<SceneUpdateNotificationResp>> sendSceneUpdateNotification(SceneUpdateNotificationReq req) {
        // Overwrites businessType and userId on the caller's request object, taking the user id
        // from the current account when this method is called, not at subscription.
        req.businessType = "AISpace";
        req.userId = Server.accountService.get().getAccountInfo().getUserId();
        RequestBody body = RequestBody.create(gson.toJson(req), MediaType.parse("application/encrypted;charset=UTF-8"));
        return sceneCloudService.updateSceneNotification(body);
    }

    /**
     * 清除设备信息列表缓存
     */
    public void clearDeviceInfoListCache()  {
        LogUtil.logInfo(TAG, "clearDeviceInfoListCache: ");
        // The next getDeviceInfoList call misses the cache and goes to the device cloud.
        deviceInfoListCache = null;
    }

    /**
     * 删除智慧场景运行日志。
     * @param deleteSceneLogs 待删除的场景日志列表
     * @return Single
     */
    public Single<ResponseEntity<String>> deleteSceneLogs(List<String> deleteSceneLogs) {
        DeleteSceneLogReq req = new DeleteSceneLogReq();
        req.businessType = "AISpace";
        req.deleteSceneLogs = deleteSceneLogs;
        RequestBody body = RequestBody.create(gson.toJson(req), MediaType.parse("application/encrypted;charset=UTF-8"));
        return sceneCloudService.deleteSceneLogs(body);
    }

    // 设备信息列表缓存，key 由 devId 与 roles 拼接而成
    public volatile Pair<String, ResponseEntity<DeviceInfoListResp>> deviceInfoListCache;

    /**
     * 查询设备信息列表
     * @param devId 设备id
     * @param roles 角色
     * @return Single
     */
    public Single<ResponseEntity<DeviceInfoListResp>> getDeviceInfoList(String devId, Integer roles) {
        // Null devId becomes "" and null roles becomes -1 before concatenation, so devId "d1" with
        // roles 2 gives "d12" and both null give "-1".
        String cacheKey = (devId == null ? "" : devId) + (roles == null ? -1 : roles);
        // Reads the volatile field once so the key compared and the response returned come from
        // the same pair.
        Pair<String, ResponseEntity<DeviceInfoListResp>> cache = this.deviceInfoListCache;
        if (cache != null && TextUtils.equals(cache.first, cacheKey)) {
            LogUtil.logInfo(TAG, "getDeviceInfoList: get cache");
            // A hit returns the stored response without any network call.
            return Single.just(cache.second);
        }
        DeviceInfoListReq req = new DeviceInfoListReq();
        req.devId = devId;
        req.roles = roles;
        return deviceCloudService.listDevices(req)
            .map(result -> {
                // Only a response with errorCode "0" is cached; it replaces whatever entry was
                // held, so one key is kept at a time. The write happens when the response arrives,
                // so a cache cleared while the request was in flight is filled again.
                if (TextUtils.equals(result.errorCode, "0")) {
                    LogUtil.logInfo(TAG, "getDeviceInfoList: set cache");
                    deviceInfoListCache = Pair.create(cacheKey, result);
                }
                return result;
            });
    }

    /**
     * 拉取预警消息列表
     * @param pageIndex 分页号
     * @param deviceId 设备id
     * @return Single
     */
    public Single<ResponseEntity<List<MsgItemResp>>> getWarningMsgList(int pageIndex, String deviceId) {
        MsgListReq req = new MsgListReq();
        req.bizType = "default";
        // Warning list: msgType "1", page size fixed at 15, and restricted to the four warning
        // notify ids added below.
        req.msgType = "1";
        req.pageIndex = pageIndex;
        req.devId = deviceId;
        req.pageSize = 15;
        final ArrayList<String> idList = new ArrayList<>();
        idList.add("WARNING_TALK_LEAK");
        idList.add("WARNING_TALK_MOOD");
        idList.add("WARNING_TALK_RELATION");
        idList.add("WARNING_TALK_IMPROP");
        req.notifyIdList = idList;
        return deviceCloudService.listMessages(req);
    }

    /**
     * 查询家庭信息列表。
     * @return Single
     */
    public Single<ResponseEntity<HomeListInfoResp>> getHomeListInfo() {
        return deviceCloudService.listHomes();
    }

    /**
     * 查询用户消息列表。
     * @param msgType 消息类型
     * @param pageIndex 分页号
     * @param deviceId 设备id
     * @return Single
     */
    public Single<ResponseEntity<List<MsgItemResp>>> getMsgList(String msgType, int pageIndex, String deviceId) {
        // Same request shape as getWarningMsgList, but with the caller's msgType and no
        // notifyIdList filter.
        MsgListReq req = new MsgListReq();
        req.bizType = "default";
        req.msgType = msgType;
        req.pageIndex = pageIndex;
        req.devId = deviceId;
        req.pageSize = 15;
        return deviceCloudService.listMessages(req);
    }

    /**
     * 查询家庭场景id列表
     * @param homeId 家庭id
     * @return Single
     */
    public Single<ResponseEntity<List<String>>> getSceneIds(String homeId) {
        SceneIdsReq req = new SceneIdsReq();
        req.businessType = "AISpace";
        req.homeId = homeId;
        // Always asks for multi sub-scene ids, unlike getSceneLogListPaged, which asks the scene
        // ability service whether that is supported.
        req.multiSubScene = true;
        RequestBody body = RequestBody.create(gson.toJson(req), MediaType.parse("application/encrypted;charset=UTF-8"));
        return sceneCloudService.listSceneIds(body);
    }

    /**
     * 拉取智慧场景运行日志
     * @param houseId 家庭id
     * @param date 日期
     * @param pageNum 分页号
     * @return Single
     */
    public Single<ResponseEntity<SceneLogListResp>> getSceneLogList(String houseId, String date, int pageNum) {
        // Delegates with the default page size of 15.
        return getSceneLogListPaged(houseId, date, pageNum, 15);
    }

    /**
     * 分页查询智慧场景日志
     * @param houseId 家庭id
     * @param date 日期
     * @param pageNum 分页号
     * @param pageSize 每页条数
     * @return Single
     */
    public Single<ResponseEntity<SceneLogListResp>> getSceneLogListPaged(String houseId, String date, int pageNum, int pageSize) {
        GetSceneLogListReq req = new GetSceneLogListReq();
        req.businessType = "AISpace";
        req.homeId = houseId;
        req.pageNum = pageNum;
        req.pageSize = pageSize;
        req.date = date;
        // These fields, including the app version code as a string and the custom template flag,
        // are evaluated when this method is called, not at subscription.
        req.appVersion = String.valueOf(BuildConfigUtil.getInstance().getVersionCode());
        req.includeCustomTemplateScene = SceneServer.sceneAbilityService.includeCustomTemplateScene(LibContext.getInstance().getAppInfo().getContext());
        // flatMap defers setting multiSubScene, serializing and issuing the request until
        // subscription, so each subscription re-reads multi sub-scene support and sends a new
        // request.
        return Single.just(req)
            .flatMap(new Function<GetSceneLogListReq, SingleSource<? extends ResponseEntity<SceneLogListResp>>>() {
                @Override
                public SingleSource<? extends ResponseEntity<SceneLogListResp>> apply(GetSceneLogListReq req) throws Throwable {
                    // The lambda parameter is the same req object emitted by Single.just, so this
                    // assignment mutates it; re-subscribing overwrites the flag before re-sending.
                    req.multiSubScene = SceneServer.sceneAbilityService.isSupportMultiSubScene(LibContext.getInstance().getAppInfo().getContext());
                    String queryJson = gson.toJson(req);
                    // Logs only a marker, not the request JSON.
                    LogUtil.logInfo(TAG, "scenemsg getSceneLogList requestJson");
                    RequestBody body = RequestBody.create(queryJson, MediaType.parse("application/encrypted;charset=UTF-8"));
                    return sceneCloudService.listSceneLogs(body);
                }
            });
    }

    /**
     * 拉取消息总结
     * @param range 查询范围
     * @return Single
     */
    public Single<ResponseEntity<List<SummaryResp>>> getSummary(List<SummaryReq.Range> range) {
        SummaryReq req = new SummaryReq();
        req.range = range;
        req.bizType = "default";
        return deviceCloudService.queryCommonSummary(req);
    }

    /**
     * id标记消息已读
     * @param msgIdList 消息id列表
     * @return Single
     */
    public Single<ResponseEntity<MarkMsgResp>> markMsgIds(List<String> msgIdList) {
        MarkMsgReq req;
        req = new MarkMsgReq();
        req.bizType = "default";
        req.msgIdList = msgIdList;
        // markType 2 is set on every mark request in this class; this variant marks by explicit
        // message ids.
        req.markType = 2;
        return deviceCloudService.markMessages(req).map(r -> afterMarkMsgIds(req, r));
    }

    /**
     * 分类标记消息已读
     * @param category 消息分类
     * @param deviceId 设备id
     * @return Single
     */
    public Single<ResponseEntity<MarkMsgResp>> markCategory(String category, String deviceId) {
        MarkMsgReq req;
        req = new MarkMsgReq();
        req.bizType = "default";
        // Marks by category and device instead of ids; the whole request object is handed to
        // status observers after success.
        req.category = category;
        req.devId = deviceId;
        req.markType = 2;
        return deviceCloudService.markMessages(req).map(r -> afterMarkCategory(req, r));
    }

    /**
     * 标记消息为已读
     * @param req 请求参数
     * @return Single
     */
    public Single<ResponseEntity<MarkMsgResp>> markMsg(MarkMsgReq req) {
        // Overwrites bizType and markType on the caller's request before sending it.
        req.bizType = "default";
        req.markType = 2;
        return deviceCloudService.markMessages(req).map(r -> afterMarkMsg(req, r));
    }

    /**
     * Each after method is a map step: it runs the publish side effect and returns r unchanged, so
     * subscribers still receive the server response. The three mark variants behave identically.
     */
    public final ResponseEntity afterRemoveMsg(List msgIdList, ResponseEntity r) throws Throwable {
        publishRemovedMsgIds(r, msgIdList);
        return r;
    }

    public final ResponseEntity afterMarkMsg(MarkMsgReq req, ResponseEntity r) throws Throwable {
        publishMarkedMsg(r, req);
        return r;
    }

    public final ResponseEntity afterMarkMsgIds(MarkMsgReq req, ResponseEntity r) throws Throwable {
        publishMarkedMsg(r, req);
        return r;
    }

    public final ResponseEntity afterMarkCategory(MarkMsgReq req, ResponseEntity r) throws Throwable {
        publishMarkedMsg(r, req);
        return r;
    }

    /**
     * Guards run in order: no message center, no status service, or an errorCode other than "0"
     * ends without publishing anything.
     */
    public final void publishMarkedMsg(ResponseEntity<MarkMsgResp> r, MarkMsgReq req) {
        if (msgCenterService == null) {
            return;
        }
        IMsgStatusService statusService = msgCenterService.getStatusService();
        if (statusService == null) {
            return;
        }
        if (!TextUtils.equals(r.errorCode, "0")) {
            return;
        }
        Observable<MarkMsgReq> markMsgReqObservable = statusService.observeMarkRequests();
        // The request is pushed only when observeMarkRequests returns a PublishSubject, and the
        // unread recount below runs only after that push.
        if (!(markMsgReqObservable instanceof PublishSubject)) {
            return;
        }
        ((PublishSubject<MarkMsgReq>) markMsgReqObservable).onNext(req);
        // Asks the status service to recount unread messages and refresh the badge number.
        statusService.checkUnread(CheckUnreadMessageReq.newBuilder().setIsTriggerBadgeNumber(true).build());
    }

    public final void publishRemovedMsgIds(ResponseEntity<RemoveMsgResp> r, List<String> msgIdList) {
        // Null or empty id lists publish nothing, so removals by category or device alone reach no
        // observers here.
        if (msgIdList == null || msgIdList.isEmpty()) {
            return;
        }
        if (msgCenterService == null) {
            return;
        }
        final IMsgStatusService statusService = msgCenterService.getStatusService();
        if (statusService == null) {
            return;
        }
        // The subject check comes before the errorCode check here, the reverse of
        // publishMarkedMsg; either failing publishes nothing.
        Observable<List<String>> observableIds = statusService.observeUnreadIds();
        if (!(observableIds instanceof PublishSubject)) {
            return;
        }
        // Unlike publishMarkedMsg, only the id list is emitted and no unread recount follows.
        if (!TextUtils.equals(r.errorCode, "0")) {
            return;
        }
        ((PublishSubject<List<String>>) observableIds).onNext(msgIdList);
    }
}
