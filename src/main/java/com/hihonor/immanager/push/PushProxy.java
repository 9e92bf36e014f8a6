/*
 * Keeps push listeners per client and fans each incoming push message out to them. Clients bind
 * one listener under a key with registerPushMessageListener, and drop listeners with
 * removeListenerByClientId or unRegisterPushMessageListener. setPushMessage parses the raw JSON,
 * builds a smaller payload and delivers it to every listener, in any client, whose key equals imId
 * followed by buzId. After delivery, one specific type is also posted to MessageCenter as an
 * AvatarMessage. All of these methods read and write the single pushListener map.
 */
package com.hihonor.immanager.push;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.immanager.callback.IPushMessageListener;
import com.hihonor.immanager.message.AvatarMessage;
import com.hihonor.immanager.message.MessageCenter;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息代理，提供推送消息的注册、解注册以及消息分发能力
 */
public class PushProxy {
    private static final String TAG = "outPushProxy";

    // 头像违规推送消息类型
    private static final int AVATAR_ILLEGAL = 1001008;

    // 存储不同客户端的推送监听器，结构：{客户端ID: {监听器业务标识: 监听器}}
    private final Map<String, Map<String, IPushMessageListener>> pushListener = new HashMap<>();

    // 应用上下文
    private Context context;

    /**
     * 构造方法，初始化上下文
     * @param context 应用上下文
     */
    public PushProxy(Context context) {
        this.context = context;
    }


    /**
     * 获取推送令牌
     * @return 推送令牌字符串（当前固定为空串）
     */
    public String getPushToken() {
        return "";
    }

    /**
     * 注册推送消息监听器，会替换该客户端已注册的全部监听器
     * @param clientId 客户端ID
     * @param listenerKey 监听器业务标识（格式：imId+buzId）
     * @param listener 推送消息监听器
     */
    public void registerPushMessageListener(String clientId, String listenerKey,
        IPushMessageListener listener) {
        // Because the outer put overwrites by clientId, the earlier inner map for that client is
        // dropped, while other clients' maps are untouched.
        Map<String, IPushMessageListener> listenerMap = new HashMap<>();
        listenerMap.put(listenerKey, listener);
        pushListener.put(clientId, listenerMap);

        IMLog.i(TAG, "regPushMsgListener clientId:" + PrivacyPrintUtils.getPriPrintStr(clientId) +
            ",listenerKey:" + PrivacyPrintUtils.getPriPrintStr(listenerKey) + ",client size:" +
            pushListener.size() + ",listenerMap size:" + listenerMap.size());
    }

    /**
     * 根据客户端ID移除所有关联的监听器
     * @param clientId 客户端ID
     */
    public void removeListenerByClientId(String clientId) {
        pushListener.remove(clientId);
        IMLog.i(TAG, "removeListenerByClientId:" +
            PrivacyPrintUtils.getPriPrintStr(clientId) + ",pushListener:" + pushListener.size());
    }

    /**
     * 设置并分发推送消息
     * @param message 推送消息内容（JSON格式）
     */
    public void setPushMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            IMLog.e(TAG, "handlePushMessage: push message is null");
            return;
        }

        // These defaults stay when a field is absent, since optLong and optInt return the
        // fallback; a header without imId therefore puts 0 at the start of the routing key.
        long imId = 0L;
        long groupId = 0L;
        int buzId = 0;
        int type = 0;
        JSONObject json = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(message);
            type = jsonObject.optInt("type", 0);
            String header = jsonObject.optString("header", "");
            String content = jsonObject.optString("content", "");

            // The header is a JSON string nested inside the message, and an empty or missing
            // header makes this constructor throw. The catch below then returns, so no listener is
            // called.
            JSONObject jsonHead = new JSONObject(header);
            imId = jsonHead.optLong("imId", 0L);
            buzId = jsonHead.optInt("buzId", 0);

            // The forwarded payload carries only content and type, so header fields decide the
            // routing but are not passed on.
            json.put("content", content);
            json.put("type", type);

            // Although json is already filled by this point, content that is not a JSON object
            // still throws here. That aborts the whole dispatch, including the avatar post.
            JSONObject jsonContent = new JSONObject(content);
            groupId = jsonContent.optLong("groupId", 0L);
        } catch (JSONException e) {
            IMLog.e(TAG, "json exception:" + e.getMessage());
            return;
        }

        IMLog.i(TAG, "imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)) + ",buzId:" + buzId +
            ",type:" + type + ", clientId size:" + pushListener.size() + ", groupId: " +
            PrivacyPrintUtils.getPriPrintStr(String.valueOf(groupId)));

        // 监听器业务标识由 imId 与 buzId 拼接而成
        String key = String.valueOf(imId) + String.valueOf(buzId);
        // Worked example: imId 123 and buzId 4 give the key "1234", so only listeners registered
        // under exactly "1234" receive the payload, whichever client map holds them.
        pushListener.forEach((s, pushMessageListenerMap) -> {
            IMLog.i(TAG, "clientId:" + PrivacyPrintUtils.getPriPrintStr(s) + ",listenerMap size:"
                + pushMessageListenerMap.size());
            pushMessageListenerMap.forEach((s1, iPushMessageListener) -> {
                IMLog.i(TAG, "onMessageReceived:" + PrivacyPrintUtils.getPriPrintStr(s1));
                if (s1.equals(key)) {
                    try {
                        // Each matching listener receives the same text, built from json at this
                        // point.
                        iPushMessageListener.onMessageReceived(json.toString());
                    } catch (RemoteException e) {
                        IMLog.e(TAG, "onMessageReceived exception");
                        // Rethrowing unchecked ends both forEach loops, so listeners not yet
                        // visited and the avatar post below are skipped for this message.
                        throw new RuntimeException(e);
                    }
                }
            });
        });

        // Reached only after every matching listener returned normally. groupId comes from the
        // content object and is 0 when absent.
        if (type == AVATAR_ILLEGAL) {
            AvatarMessage message1 = new AvatarMessage(imId, groupId);
            MessageCenter.getDefault().post(message1);
        }
    }

    /**
     * 启动推送服务（空实现）
     */
    public void start() {
    }

    /**
     * 停止推送服务（空实现）
     */
    public void stop() {
    }

    /**
     * 解注册推送监听器，从所有客户端中移除该业务标识对应的监听器
     * @param clientId 客户端ID
     * @param listenerKey 监听器业务标识
     */
    public void unRegisterPushMessageListener(String clientId, String listenerKey) {
        IMLog.i(TAG, "unRegPushMsgListener clientId:" + PrivacyPrintUtils.getPriPrintStr(clientId) +
            ",listenerKey:" + PrivacyPrintUtils.getPriPrintStr(listenerKey) + ",client size:" +
            pushListener.size());

        if (pushListener.get(clientId) != null) {
            IMLog.i(TAG, "listenerMap size:" + pushListener.get(clientId).size());
        }

        // clientId above is used only for logging. A client whose inner map becomes empty here
        // keeps its entry in pushListener, and so still counts in the "client size" logs.
        pushListener.forEach((string, listenerMap) -> {
            listenerMap.remove(listenerKey);
            IMLog.i(TAG, "listenerMap remove:" + PrivacyPrintUtils.getPriPrintStr(listenerKey));
        });
    }
}
