/*
 * Routes incoming control messages from a node to handlers by trying every supported protocol's
 * parser on the raw bytes. The constructor runs once through getInstance and registers the set,
 * get and exec-action protocols with their handlers. Both go into two static maps keyed by each
 * protocol's identifier. handleRequest then dispatches each successful parse to the handler stored
 * under the parsed message's identifier.
 */
package com.hihonor.hwddmp.control;

import android.util.Log;

import com.hihonor.hwddmp.control.handler.ExecActionHandler;
import com.hihonor.hwddmp.control.handler.GetPropertyHandler;
import com.hihonor.hwddmp.control.handler.SetPropertyHandler;
import com.hihonor.hwddmp.control.protocol.Protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制消息管理类.
 * 提供注册协议，注册消息处理回调等功能，用来屏蔽控制消息相关实现
 *
 */

public class ControlManager {
    private static final String TAG = "ControlManager";

    private static volatile ControlManager manager;

    /**
     * Plain HashMaps held in static fields; they are written only from init during construction
     * and read inside the synchronized handleRequest.
     */
    private static final Map<String, Protocol> protocolMap = new HashMap<>();

    /**
     * A parsed message is dispatched only if its identifier also has an entry here; registering a
     * second protocol with the same identifier replaces the earlier entry in both maps.
     */
    private static final Map<String, RequestHandler> handlerMap = new HashMap<>();

    private ControlManager() {
        init();
    }

    private synchronized void addSupportedProtocol(Protocol protocol) {
        protocolMap.put(protocol.obtainIdentifier(), protocol);
    }

    /**
     * 通过这个设置控制消息处理回调，在收到对应请求后会回调给上来
     *
     * @param protocol 需要关注的协议
     * @param handler 回调
     */
    private synchronized void setHandlerOnRequestReceived(Protocol protocol, RequestHandler handler) {
        handlerMap.put(protocol.obtainIdentifier(), handler);
    }

    public static ControlManager getInstance() {
        if (manager == null) {
            synchronized (ControlManager.class) {
                if (manager == null) {
                    manager = new ControlManager();
                }
            }
        }
        return manager;
    }

    /**
     * Each protocol is paired with its own handler under obtainIdentifier, so the identifier a
     * parse returns must match one registered here for its handler to be found.
     */
    private void init() {
        // 下面初始化支持哪些协议及相关处理回调
        SetPropertyHandler setPropertyHandler = new SetPropertyHandler();
        addSupportedProtocol(setPropertyHandler.getSetReq());
        setHandlerOnRequestReceived(setPropertyHandler.getSetReq(), setPropertyHandler.getSetReqHandler());

        GetPropertyHandler getPropertyHandler = new GetPropertyHandler();
        addSupportedProtocol(getPropertyHandler.getGetReq());
        setHandlerOnRequestReceived(getPropertyHandler.getGetReq(), getPropertyHandler.getGetReqHandler());

        ExecActionHandler execActionHandler = new ExecActionHandler();
        addSupportedProtocol(execActionHandler.getGetReq());
        setHandlerOnRequestReceived(execActionHandler.getGetReq(), execActionHandler.getGetReqHandler());

    }

    /**
     * 收到一条消息请求处理，遍历所有支持的协议，经过协议的解析后得到对应的协议实体，并将其给对应的处理回调
     *
     * @param nodeId 设备nodeId
     * @param data 消息载体
     */
    public synchronized void handleRequest(String nodeId, byte[] data) {
        if ((nodeId == null) || (data == null)) {
            Log.e(TAG, "invalid para, return.");
            return;
        }
        // Every protocol is tried, not just the first match, so data accepted by several parsers
        // reaches several handlers, in the unspecified order of the HashMap.
        for (Protocol protocol : protocolMap.values()) {
            try {
                Protocol parsed = protocol.parse(data);
                if (parsed == null) {
                    continue;
                }
                Log.i(TAG, "receive one message, identifier:" + parsed.obtainIdentifier());
                RequestHandler handler = handlerMap.get(parsed.obtainIdentifier());
                if (handler != null) {
                    handler.onRequest(nodeId, parsed);
                }
            } catch (Exception e) {
                Log.e(TAG, "parse message catch an exception:" + e.getMessage());
            }
        }
    }

    /**
     * 用来处理一条请求的处理回调
     */
    public interface RequestHandler {
        /**
         * 一条请求的回调
         *
         * @param nodeId 设备nodeId
         * @param request 请求类
         */
        void onRequest(String nodeId, Protocol request);
    }
}
