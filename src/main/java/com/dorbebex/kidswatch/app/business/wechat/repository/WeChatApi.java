package com.dorbebex.kidswatch.app.business.wechat.repository;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessage;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static constants, so one instance can be shared or a new one made per call with the
 * same effect.
 */
public class WeChatApi {
    /**
     * Log tag used when getMessageList rejects its input.
     */
    public static final String API_TAG = "wechat";
    private static final String SYS_MESSAGE_HOST = "serv://message-service";
    private static final String WECHAT_HOST = "serv://chat-service";
    private static final String SYSTEM_MESSAGE_URL = "serv://message-service/v1/message/get";
    // CHECKSTYLE:OFF
    private static final String CONVERSATION_LIST = "serv://chat-service/v1/app/conversationList";
    private static final String EMOJI_LIST = "serv://chat-service/v1/app/emojiList";
    private static final String LAST_MESSAGE_ID = "serv://chat-service/v1/app/lastMessageId";
    private static final String LAST_MESSAGE_ID_LIST = "serv://chat-service/v1/app/multi/lastMessageId";
    private static final String MESSAGE_LIST = "serv://chat-service/v1/app/messageList";
    private static final String MSG_READ = "serv://chat-service/v1/app/msgRead";
    private static final String SEND_MESSAGE = "serv://chat-service/v1/app/sendMessage";
    private static final String SYSTEM_MESSAGE_LIST = "serv://message-service/v1/message/home";
    private static final String SYSTEM_MESSAGE_SETTINGS = "serv://message-service/v1/message/getSetting";
    private static final String UPDATE_MESSAGE_SETTINGS =
        "serv://message-service/v1/message/updateSetting";
    // CHECKSTYLE:ON

    /**
     * 微聊消息接口 分页查询消息列表
     *
     * @param msgType  消息类型
     * @param page     页码
     * @param callback callback
     */
    public void getMessageTypeList(int page, String msgType, IGatewayCallback<String> callback) {
        // Uses a default page size of 20, the same fixed size getMessageList sends.
        getMessageTypeList(page, msgType, 20, callback);
    }

    /**
     * 微聊消息接口 分页查询消息列表
     *
     * @param msgType  消息类型
     * @param page     页码
     * @param pageSize 每页大小
     * @param callback callback
     */
    public void getMessageTypeList(int page, String msgType, int pageSize, IGatewayCallback<String> callback) {
        // The keys page, pageSize and msgType become the field names in the serialized body; the
        // values are sent as passed, without range checks.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("msgType", msgType);
        GateWayParam param = new GateWayParam(SYSTEM_MESSAGE_URL, map);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        // The request is handed off here and nothing is returned, so the result is only visible
        // through the callback given to the builder.
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 获取会话列表
     *
     * @param callback callback
     */
    public void getConversationList(IGatewayCallback<String> callback) {
        // The map is empty, so the body carries only the endpoint address.
        HashMap<String, Object> paramMap = new HashMap<>();
        GateWayParam param = new GateWayParam(CONVERSATION_LIST, paramMap);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        // Of all the methods here, only getConversationList refreshes the request headers before
        // posting; what updateHeader changes is decided inside CommonRequest.
        commonRequest.updateHeader();
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 获取表情包列表
     *
     * @param callback callback
     */
    public void getEmojiList(IGatewayCallback<String> callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        GateWayParam param = new GateWayParam(EMOJI_LIST, paramMap);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 查询最后一条消息id
     *
     * @param callback callback
     */
    public void getLastMessage(IGatewayCallback<String> callback) {
        // Works like getLastMsgList but targets the single lastMessageId endpoint; both send no
        // parameters.
        HashMap<String, Object> paramMap = new HashMap<>();
        GateWayParam param = new GateWayParam(LAST_MESSAGE_ID, paramMap);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 批量查询最后一条消息id
     *
     * @param callback callback
     */
    public void getLastMsgList(IGatewayCallback<String> callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        GateWayParam param = new GateWayParam(LAST_MESSAGE_ID_LIST, paramMap);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 分页查询消息列表
     *
     * @param groupId       会话id
     * @param lastMessageId 消息id
     * @param callback      callback
     */
    public void getMessageList(String groupId, long lastMessageId, IGatewayCallback<String> callback) {
        // A null or empty groupId fails fast: the callback, if any, gets code 0 and the text
        // "groupId is null", and no request is posted.
        if (TextUtils.isEmpty(groupId)) {
            Console.log.i(API_TAG, "getMessageList groupId is null");
            if (callback != null) {
                callback.onFail(0, "groupId is null");
            }
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("id", groupId);
        // The page size is fixed at 20 here and cannot be chosen by the caller.
        map.put("pageSize", 20);

        // The cursor is optional. For example, lastMessageId 0 or -1 leaves the key out entirely,
        // while 1234 sends lastMessageId 1234 next to id and pageSize.
        if (lastMessageId > 0) {
            map.put("lastMessageId", lastMessageId);
        }
        GateWayParam param = new GateWayParam(MESSAGE_LIST, map);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 获取消息设置
     *
     * @param callback callback
     */
    public void getMessageSettings(IGatewayCallback<String> callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // Like the other parameterless calls, the body holds only the settings endpoint address.
        GateWayParam param = new GateWayParam(SYSTEM_MESSAGE_SETTINGS, paramMap);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 获取提醒消息列表
     *
     * @param callback callback
     */
    public void getRemindMsgList(IGatewayCallback<String> callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // Reads from the message-service home endpoint rather than the chat service, although it
        // uses the same gateway and builder.
        GateWayParam param = new GateWayParam(SYSTEM_MESSAGE_LIST, paramMap);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 发送消息
     *
     * @param weChatMessage weChatMessage
     * @param callback      callback
     */
    public void sendMessage(WeChatMessage weChatMessage, IGatewayCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        // weChatMessage must not be null because its conversationId is read here. The whole
        // message object is also nested under "message" and serialized by fastjson along with the
        // top-level id.
        map.put("id", weChatMessage.conversationId);
        map.put("message", weChatMessage);
        GateWayParam param = new GateWayParam(SEND_MESSAGE, map);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 标记已读
     *
     * @param weChatMessage 消息
     * @param callback      callback
     */
    public void sentMarkRead(WeChatMessage weChatMessage, IGatewayCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", weChatMessage.conversationId);
        // The body pairs the conversation id with this message's own messageId, sent under the key
        // lastMessageId.
        map.put("lastMessageId", weChatMessage.messageId);
        GateWayParam param = new GateWayParam(MSG_READ, map);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * 微聊消息接口 消息设置更新
     *
     * @param setting  消息设置
     * @param callback callback
     */
    public void updateMessageSettings(String setting, IGatewayCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        // The setting string is sent as given; if it already holds JSON, fastjson embeds it as a
        // quoted string value, not as a nested object.
        map.put("setting", setting);
        GateWayParam param = new GateWayParam(UPDATE_MESSAGE_SETTINGS, map);
        CommonRequest<String> commonRequest = new WeChatRequestBuilder().buildGateWayRequest(
            JSON.toJSONString(param), callback);
        NetworkHelper.getInstance().post(commonRequest);
    }
}
