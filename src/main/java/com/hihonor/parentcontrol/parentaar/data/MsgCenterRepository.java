/*
 * Talks to the device-cloud message center through the client's support interface. Each call
 * builds a request body, wraps it in a DeviceCloudRequestPdu envelope and posts it, then blocks
 * the caller until a callback answers. getMsgList, markMsgs and removeMsg each send one request.
 * countUnread and parseSystemMsgList read a response of the type getMsgList returns.
 * parseSystemMsgList also swaps in converted text for PARENT_CONTROL_INFO messages, which it gets
 * from ExportInterfaceHelper. One shared instance is reached through getInstance.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.MarkMsgReq;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.MsgItemResp;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.MsgListReq;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.NullMsgResp;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.UserSystemMsg;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.UserSystemMsgComponent;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DeviceCloudRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResponseEntity;
import com.hihonor.parentcontrol.parentaar.helper.ExportInterfaceHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.DeviceCloudInterface;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.ResponseException2;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息中心仓储类
 */
public class MsgCenterRepository {
    private static final String TAG = "MsgCenterRepository";

    private final Gson gson = new Gson();

    /**
     * Only msgStatus 0 counts as unread, and every other status counts as read. The counter is an
     * AtomicInteger because the lambda in countUnread cannot change a local int.
     */
    private static void countIfUnread(AtomicInteger integer, MsgItemResp v) {
        if (v.getMsgStatus() == 0) {
            integer.getAndIncrement();
        }
    }

    /**
     * getInstance
     *
     * @return MsgCenterRepository
     */
    public static MsgCenterRepository getInstance() {
        return MsgCenterRepository.SingletonHolder.getInstance();
    }

    private MsgCenterRepository() {
    }

    /**
     * 解析未读消息
     *
     * @param responseEntity 接口结果
     * @return 未读消息数
     */
    public int countUnread(ResponseEntity<List<MsgItemResp>> responseEntity) {
        // The response is checked before its data is read. A null data list then gives 0 instead
        // of failing. For example, statuses [0, 1, 0] give 2.
        ResponseException2.checkResponse(responseEntity);
        AtomicInteger unreadCount = new AtomicInteger();
        if (responseEntity.getData() != null) {
            responseEntity.getData().forEach(v -> countIfUnread(unreadCount, v));
        }
        return unreadCount.get();
    }

    /**
     * 解析消息列表
     *
     * @param responseEntity 接口结果
     * @return 解析结果
     */
    public UserSystemMsgComponent parseSystemMsgList(ResponseEntity<List<MsgItemResp>> responseEntity) {
        Logger2.info(TAG, "parseSystemMsgList");
        ResponseException2.checkResponse(responseEntity);
        UserSystemMsgComponent userSystemMsgComponent = new UserSystemMsgComponent();
        List<UserSystemMsg> userSystemMsgs = new ArrayList<>();
        // Builds one UserSystemMsg per item, in response order. When data is null the component
        // still gets an empty list, never null.
        if (responseEntity.getData() != null) {
            Logger2.info(TAG, "SystemMsgList resultParentMsgMap data size: " + responseEntity.getData().size());
            Map<String, String> resultParentMsgMap = buildContentMap(responseEntity);
            responseEntity.getData().forEach(v -> toUserSystemMsg(resultParentMsgMap, userSystemMsgs, v));
        }
        userSystemMsgComponent.setList(userSystemMsgs);
        return userSystemMsgComponent;
    }

    private static void toUserSystemMsg(Map<String, String> resultParentMsgMap, List<UserSystemMsg> list,
        MsgItemResp v) {
        // This changes the response item's own content object, so the caller's response also
        // carries the new text afterwards. The test is containsKey, so a key the converter left
        // without text overwrites the content with null.
        if (resultParentMsgMap.containsKey(v.getMsgId())) {
            v.getMsgContent().setContent(resultParentMsgMap.get(v.getMsgId()));
        }
        UserSystemMsg userSystemMsg = new UserSystemMsg();
        userSystemMsg.setMsgContent(v.getMsgContent());
        userSystemMsg.setMsgId(v.getMsgId());
        userSystemMsg.setNotifyId(v.getNotifyId());
        userSystemMsg.setOperateStatus(v.getOperateStatus());
        userSystemMsg.setTime(v.getTime());
        userSystemMsg.setMsgStatus(v.getMsgStatus());
        list.add(userSystemMsg);
    }

    /**
     * 批量删除
     *
     * @param ids cloud_msg_id的list
     */
    public void removeMsgsInBatches(List<String> ids) {
        // Sends the ids in chunks of at most 100, each chunk as one blocking removeMsg call with
        // no category or device filter. For example, 250 ids give sublists [0,100), [100,200) and
        // [200,250). An empty list sends nothing. A failed chunk is only logged, and the later
        // chunks still run.
        int batchSize = 100;
        for (int i = 0; i < ids.size(); i += batchSize) {
            int k = Math.min(i + batchSize, ids.size());
            removeMsg(null, null, ids.subList(i, k));
        }
    }

    /**
     * 同步post请求
     *
     * @param apiPath     apiPath
     * @param requestBody requestBody
     * @return String
     */
    private String postRequest(@NonNull String apiPath, @NonNull String requestBody) throws Exception {
        // Turns the callback API into a synchronous call. Either callback completes the future,
        // and get() waits with no timeout. onFail is turned into a JSON ResponseEntity with the
        // error code and message, so callers parse failures like replies. When the support
        // interface is missing, the result is an empty string.
        String result;
        if (ParentControlClientUtil.getInstance().getSupportInterface() != null) {
            CompletableFuture<String> future = new CompletableFuture<>();
            String postData = buildRequestJson(apiPath, requestBody);
            ParentControlClientUtil.getInstance().getSupportInterface().postDeviceCloud(postData,
                new DeviceCloudInterface() {
                    @Override
                    public void onFail(int errorCode, String msg) {
                        ResponseEntity<String> builder = new ResponseEntity<>();
                        builder.setErrorCode(Integer.toString(errorCode));
                        builder.setErrorDesc(msg);
                        future.complete(GsonUtil2.toJson(builder));
                    }

                    @Override
                    public void onSuccess(String resultMsg) {
                        future.complete(resultMsg);
                    }
                });
            result = future.get();
        } else {
            Logger2.error(TAG, "postRequest -> getSupportInterface is null");
            result = "";
        }
        return result;
    }

    private Map<String, String> buildContentMap(ResponseEntity<List<MsgItemResp>> responseEntities) {
        Logger2.info(TAG, "getParentHelperPreHandleData switch data begin");
        Map<String, String> sourceList = new HashMap<>();
        // Maps msgId to raw content for PARENT_CONTROL_INFO items only, and a repeated msgId keeps
        // the last content. blockingGet waits for the converter's single callback. Only keys from
        // sourceList are kept, so extra converted keys are dropped and a missing key maps to null.
        responseEntities.getData().stream()
            .filter(MsgCenterRepository::isParentControlInfo)
            .forEach(v -> putContent(sourceList, v));
        Map<String, String> actionMap = Single.<Map<String, String>>create(
                emitter -> new ExportInterfaceHelper().converMsgData(sourceList, emitter::onSuccess)
            )
            .blockingGet();
        Map<String, String> allParentAction = new HashMap<>();
        sourceList.forEach((key, v) -> allParentAction.put(key, actionMap.get(key)));
        return allParentAction;
    }

    private static boolean isParentControlInfo(MsgItemResp v) {
        return TextUtils.equals(v.getNotifyId(), "PARENT_CONTROL_INFO");
    }

    private static void putContent(Map<String, String> sourceList, MsgItemResp v) {
        sourceList.put(v.getMsgId(), v.getMsgContent().getContent());
    }

    /**
     * 获取消息列表
     *
     * @param notifyId notifyId
     * @param devId    devId
     * @param bizType  bizType
     * @param index    index
     * @return 消息列表
     */
    @Nullable
    public ResponseEntity<List<MsgItemResp>> getMsgList(String notifyId, String devId, String bizType, int index) {
        Logger2.info(TAG, "getMsgList start");
        MsgListReq req = new MsgListReq();
        // The bizType argument only reaches extend1, as bizType-devId. The request itself always
        // sends bizType default, msgType 2, page size 15 and a null devId. For example, bizType X,
        // devId Y and notifyId N give extend1 X-Y and extend2 N.
        req.setBizType("default");
        req.setMsgType("2");
        req.setPageIndex(index);
        req.setDevId(null);
        req.setPageSize(15);
        List<MsgListReq.ExtendSearchParam> searchParams = new ArrayList<>();
        MsgListReq.ExtendSearchParam extendSearchParam = new MsgListReq.ExtendSearchParam();
        extendSearchParam.setExtend1(bizType + "-" + devId);
        extendSearchParam.setExtend2(notifyId);
        searchParams.add(extendSearchParam);
        req.setSearchParams(searchParams);
        try {
            String getMsgCenterListResultStr = postRequest("/device/notify/v2/msg/center/list",
                GsonUtil2.toJson(req));
            // A null return covers both an empty reply and any exception. A parsed reply can still
            // carry an error code that came from onFail.
            if (TextUtils.isEmpty(getMsgCenterListResultStr)) {
                return null;
            }
            return GsonUtil2.gsonToResponseEntity(
                getMsgCenterListResultStr, new TypeToken<ResponseEntity<List<MsgItemResp>>>() {
                }.getType());
        } catch (Exception e) {
            Logger2.error(TAG, "getMsgList syncPostRequest exception : " + e.getMessage());
            return null;
        }
    }

    /**
     * 删除消息
     *
     * @param notifyId     notifyId
     * @param devId        devId
     * @param removeMsgIds removeMsgIds
     */
    public void removeMsg(String notifyId, String devId, List<String> removeMsgIds) {
        // Sends category and devId only when they are non-empty. The ids are joined into one comma
        // string, so [a, b] becomes "a,b", and null ids leave out msgIdList. Failures are only
        // logged.
        Map<String, Object> queryParamMap = new HashMap<>();
        queryParamMap.put("bizType", "default");
        if (!TextUtils.isEmpty(notifyId)) {
            queryParamMap.put("category", notifyId);
        }
        if (!TextUtils.isEmpty(devId)) {
            queryParamMap.put("devId", devId);
        }
        if (removeMsgIds != null) {
            queryParamMap.put("msgIdList", String.join(",", removeMsgIds));
        }
        try {
            String deleteMsgResultStr = postRequest("/device/notify/v1/msg/center/clear",
                GsonUtil2.toJson(queryParamMap));
            Logger2.warn(TAG, "removeMsg result " + deleteMsgResultStr);
        } catch (Exception e) {
            Logger2.error(TAG, "removeMsg happen exception : " + e.getMessage());
        }
    }

    /**
     * 标记消息
     *
     * @param msgList msgList
     * @return 结果
     */
    @Nullable
    public ResponseEntity<NullMsgResp> markMsgs(List<String> msgList) {
        // Marks all the given ids with markType 2 in one request. It returns null on an empty
        // reply or any exception; otherwise it returns the parsed response, whose error code the
        // caller must check.
        MarkMsgReq req = new MarkMsgReq();
        req.setBizType("default");
        req.setMarkType(2);
        req.setMsgIdList(msgList);
        try {
            String markSystemMsgResultStr = postRequest("/device/notify/v1/msg/center/mark-v2",
                GsonUtil2.toJson(req));
            if (TextUtils.isEmpty(markSystemMsgResultStr)) {
                return null;
            }
            Logger2.error(TAG, "response is " + markSystemMsgResultStr);
            return GsonUtil2.gsonToResponseEntity(markSystemMsgResultStr, new TypeToken<ResponseEntity<NullMsgResp>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.error(TAG, "markSystemMsg");
            return null;
        }
    }

    /**
     * Wraps the path and the already serialized body in an envelope tagged devCloud with method
     * post.
     */
    private String buildRequestJson(@NonNull String url, @NonNull String data) {
        DeviceCloudRequestPdu request = new DeviceCloudRequestPdu(url, data);
        request.setTag("devCloud");
        request.setMethod("post");
        return GsonUtil2.toJson(request);
    }

    /**
     * The holder class is initialized on the first getInstance call. The JVM's class
     * initialization then creates INSTANCE once, even when several threads call it.
     */
    public static class SingletonHolder {
        private static final MsgCenterRepository INSTANCE = new MsgCenterRepository();

        public static MsgCenterRepository getInstance() {
            return INSTANCE;
        }
    }
}
