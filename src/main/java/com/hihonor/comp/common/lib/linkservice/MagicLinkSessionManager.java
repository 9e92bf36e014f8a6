/*
 * Keeps one process-wide link session to the router node whose id comes from the app's transfer
 * info, and sends remote-control requests over it. bindDeviceManager binds the device monitor, and
 * its connect callback registers a listener. That listener closes the stored session when the
 * router node goes offline and reopens it when the node comes back online. initSession either
 * reuses the session kept for that node in the static map or opens a new one: it creates a session
 * server, opens the session on the thread pool, and saves the node's peer IP as the local IP.
 * remoteControl tags each request with a fresh message id, parks its callback in a map shared with
 * SessionListener, and hands the encoded bytes to a bounded queue that is drained on the thread
 * pool; replies are matched back by that id.
 */
package com.hihonor.comp.common.lib.linkservice;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.helper.ThreadPoolHelper;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonCallback;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.StringUtils;
import com.hihonor.hwddmp.client.DeviceManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoType;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionService;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 链接服务管理类
 */
public class MagicLinkSessionManager {
    /**
     * TAG
     */
    private static final String TAG = "MagicLinkSessionManager";

    /**
     * session名称
     */
    private static final String MY_SESSION_NAME = "RouterRemoteControl";

    /**
     * 包名
     */
    private static final String MY_PKG_NAME = "com.hihonor.magichome";

    /**
     * Bound of mByteQueue: at most 16 encoded requests can wait unsent, and a 17th offer fails, so
     * remoteControl reports -1 for it.
     */
    private static final int INIT_CAPACITY = 16;

    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile MagicLinkSessionManager sRemoteSessionManager;

    /**
     * 锁对象
     */
    private static final Object LOCK = new Object();

    /**
     * session 列表
     */
    private static Map<String, Session> sSessionMap = new HashMap<>();

    /**
     * Stops openSessionService from starting a second open while one is running; volatile because
     * it is read and written on thread-pool threads.
     */
    private volatile boolean mIsOpenning = false;

    /**
     * Set once the device monitor service connects; while it is true, bindDeviceManager skips
     * binding.
     */
    private boolean mIsBind = false;

    /**
     * Current session. openSessionService, initSession, the offline listener and unInitSession
     * write it, and doSendMessage reads it when a queued item is sent.
     */
    private Session mLinkSvcSession;

    /**
     * Receives onResponse each time openSessionService obtains a non-null session.
     */
    private CommonCallback mCommonCallback;

    /**
     * Last callback passed to getIp; doCreateSession copies it into SessionListener so that a
     * closed session can be reported.
     */
    private IRouterServiceCallback mRouterServiceCallback;

    /**
     * Pending reply callbacks keyed by message id. The same map object is given to
     * SessionListener, which removes an entry when its reply arrives, while remoteControl adds
     * entries from caller threads.
     */
    private final Map<String, IHostServiceCallback> mCallbackMap;

    /**
     * 设备管理
     */
    private final DeviceManager mDeviceManager = new DeviceManager(App.getAppContext(),
            new DeviceManager.ServiceConnectionListener() {
                // Runs when the device monitor service is bound, and only then is the change
                // listener registered; mIsBind is set even if registration returns false.
                @Override
                public void onServiceConnected() {
                    // The anonymous listener reads the field being initialized, so a callback that
                    // arrives before the assignment finishes would see null here.
                    if (mDeviceManager == null) {
                        LogUtil.error(TAG, "mDeviceManager is null ! ");
                        return;
                    }
                    boolean bindResult = mDeviceManager.addDeviceChangeListener(mDeviceChangeListener);
                    mIsBind = true;
                    LogUtil.debug(TAG, "add listener:", bindResult);
                }

                @Override
                public void onServiceDisconnected() {
                }
            });

    /**
     * 设备信息改变监听
     */
    private final DeviceManager.IDeviceListenerSdk mDeviceChangeListener = new DeviceManager.IDeviceListenerSdk() {

        @Override
        public void onDeviceInfoChanged(String nodeId, DeviceInfoType infoType) {
            LogUtil.info(TAG, "onDeviceInfoChanged.");
        }

        // Only the router node named in the app's transfer info is acted on; offline events for
        // other nodes are just logged.
        @Override
        public void onDeviceOffline(NodeBasicInfo nodeBasicInfo) {
            LogUtil.info(TAG, "onDeviceOffline.");
            if (nodeBasicInfo == null) {
                return;
            }
            String id = nodeBasicInfo.getNodeId();
            if (id == null) {
                LogUtil.warn(TAG, "device offline:nodeId is null.");
                return;
            }
            if (id.equals(App.getInstance().getHonorTransInfo().getNodeId())) {
                LogUtil.info(TAG, "router offline.");

                // Removing the session from the map first means a later initSession no longer
                // finds it and opens a fresh one; mLinkSvcSession is cleared only if a mapped
                // session was found.
                Session session = sSessionMap.remove(id);
                // The broadcast goes out whether or not a session was stored for the node.
                App.getInstance().broadcastMessage(500009);
                if (session != null) {
                    SessionService.closeSession(session);
                    mLinkSvcSession = null;
                }
            }
        }

        @Override
        public void onDeviceOnline(NodeBasicInfo nodeBasicInfo) {
            LogUtil.info(TAG, "onDeviceOnline.");
            if (nodeBasicInfo == null) {
                return;
            }
            String id = nodeBasicInfo.getNodeId();
            if (id == null) {
                LogUtil.warn(TAG, "device online:nodeId is null.");
                return;
            }
            // When the router comes back, the whole open path runs again, including a new session
            // server and IP lookup.
            if (id.equals(App.getInstance().getHonorTransInfo().getNodeId())) {
                LogUtil.info(TAG, "router online.");
                openSession();
            }
        }
    };

    private SessionListener mSessionListener;

    /**
     * Bounded FIFO of encoded request bytes: remoteControl offers items and each doSendMessage
     * task polls one.
     */
    private final BlockingDeque<byte[]> mByteQueue;

    private MagicLinkSessionManager() {
        mCallbackMap = new HashMap<>();
        mByteQueue = new LinkedBlockingDeque<>(INIT_CAPACITY);
        // The listener gets the same callback map, so replies it decodes resolve callbacks that
        // remoteControl registered here.
        mSessionListener = new SessionListener(mCallbackMap);
    }

    /**
     * Registers the session server with the listener first, then opens the session on the thread
     * pool so the caller is not blocked; a failed server creation is only logged and the open
     * still runs.
     */
    private void doCreateSession() {
        // The router callback is copied into the listener at this moment, so a callback set later
        // by getIp reaches the listener only on the next doCreateSession.
        mSessionListener.setRouterServiceCallback(mRouterServiceCallback);
        int ret = SessionService.createSessionServer(MY_PKG_NAME, MY_SESSION_NAME, mSessionListener);
        if (ret == 0) {
            LogUtil.info(TAG, "create session server ok:", ret);
        } else {
            LogUtil.error(TAG, "create session server failed:", ret);
        }
        String nodeId = App.getInstance().getHonorTransInfo().getNodeId();
        LogUtil.debug(TAG, "nodeid :" + CommonLibUtil.fuzzyData(nodeId));
        final SessionAttribute attribute = new SessionAttribute(1);
        int[] prio = {7};
        attribute.setAttribute(1, prio);
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                openSessionService(nodeId, attribute);
            }
        });
    }

    /**
     * Each submitted task polls one item from the head of the queue and sends nothing if the queue
     * is empty; the bytes go through whatever session mLinkSvcSession holds when the task runs.
     */
    private void doSendMessage() {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = mByteQueue.poll();
                if (data != null) {
                    mLinkSvcSession.sendMessage(data,false);
                }
            }
        });
    }

    /**
     * 获取本地链接管理器单例
     *
     * @return 链接服务管理控制类实例
     */
    public static MagicLinkSessionManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (sRemoteSessionManager == null) {
            synchronized (LOCK) {
                if (sRemoteSessionManager == null) {
                    sRemoteSessionManager = new MagicLinkSessionManager();
                }
            }
        }
        return sRemoteSessionManager;
    }

    /**
     * Queries the node's extension info with {"PEER_IP":""} and stores the returned PEER_IP value
     * as the local IP. A reply that isn't JSON or lacks the key leaves the stored IP unchanged.
     * This lookup runs on the calling thread and may finish before the open task started by
     * doCreateSession.
     */
    private void initLocalSession() {
        LogUtil.info(TAG, "initLocalSession enter.");

        doCreateSession();

        JSONObject jsonObject0 = new JSONObject();
        final String key = "PEER_IP";
        try {
            jsonObject0.put(key, "");
        } catch (JSONException e) {
            LogUtil.error(TAG, "get error");
        }
        String nodeId = App.getInstance().getHonorTransInfo().getNodeId();
        String result = mDeviceManager.getNodeExtInfo(nodeId, jsonObject0.toString());
        LogUtil.error(TAG, "get ip result:" + CommonLibUtil.fuzzyRestfulIp(result));

        try {
            JSONObject jsonObject1 = new JSONObject(result);
            final String myip = jsonObject1.getString(key);
            App.getInstance().getHonorTransInfo().setLocalIp(myip);
        } catch (JSONException e) {
            LogUtil.error(TAG, "get peer ip value error");
        }
    }

    private void openSession() {
        initLocalSession();
    }

    /**
     * Runs on a pool thread; mIsOpenning turns a concurrent second call into a no-op instead of a
     * second open.
     */
    private void openSessionService(String nodeId, final SessionAttribute attribute) {
        if (mIsOpenning) {
            return;
        }
        mIsOpenning = true;

        try {
            this.mLinkSvcSession = SessionService.openSession(MY_SESSION_NAME, MY_SESSION_NAME, nodeId, "",
                    attribute);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "SecurityException occurred");
        }

        if (this.mLinkSvcSession != null) {
            LogUtil.info(TAG, "open session completed.");
            if (mCommonCallback != null) {
                mCommonCallback.onResponse();
            }
            // The previous session stored for this node is closed before being replaced, so the
            // map keeps one session per node id.
            Session session = sSessionMap.get(nodeId);
            if (session != null) {
                SessionService.closeSession(session);
            }
            sSessionMap.put(nodeId, this.mLinkSvcSession);
        } else {
            LogUtil.error(TAG, "open session failed.");
        }
        // Cleared after both success and failure so that a later open can run.
        mIsOpenning = false;
    }

    /**
     * The change listener is registered only in onServiceConnected, which also sets mIsBind; a
     * SecurityException from binding is logged and swallowed.
     */
    public void bindDeviceManager() {
        try {
            if (!mIsBind) {
                mDeviceManager.bindDevMonitor();
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "bind error.");
        }
    }

    /**
     * Queries the node's ONLINE_TYPE field, whose value is a JSON array string of type codes. For
     * example, "[8]" gives MQTT_ONLINE, while "[7]" or any array with two or more entries, such as
     * "[7,8]", gives COAP_ONLINE. "[]", "[3]", an empty reply or unparsable JSON give OFFLINE.
     */
    public RouterOnlineType checkOnlineType() {
        JSONObject jsonObject0 = new JSONObject();
        RouterOnlineType visitType = RouterOnlineType.OFFLINE;
        final String key = "ONLINE_TYPE";
        try {
            jsonObject0.put(key, "");
        } catch (JSONException e) {
            LogUtil.error(TAG, "put online type error");
            return visitType;
        }
        String nodeId = App.getInstance().getHonorTransInfo().getNodeId();
        if (mDeviceManager == null) {
            return visitType;
        }
        String result = mDeviceManager.getNodeExtInfo(nodeId, jsonObject0.toString());
        if (StringUtils.isEmpty(result)) {
            return visitType;
        }
        LogUtil.debug(TAG, "online_type:", result);

        try {
            JSONObject jsonObject1 = new JSONObject(result);
            final String ipStr = jsonObject1.getString(key);
            JSONArray jsonArray = new JSONArray(ipStr);
            int len = jsonArray.length();
            if (len == 0) {
                return visitType;
            } else if (len != 1) {
                return RouterOnlineType.COAP_ONLINE;
            } else {
                // 单一在线类型：8 为 MQTT，7 为 COAP
                if (jsonArray.getInt(0) == 8) {
                    return RouterOnlineType.MQTT_ONLINE;
                } else if (jsonArray.getInt(0) == 7) {
                    return RouterOnlineType.COAP_ONLINE;
                } else {
                    LogUtil.debug(TAG, "unkown type.");
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "get online type value error");
        }
        return visitType;
    }

    /**
     * Looks up PEER_IP for each node id in turn and replies synchronously through callback with
     * event 7, errorCode 1 and a response such as [{"nodeId":"n1","ip":""}]; a node whose reply
     * can't be parsed gets an empty ip, and an empty list gives "[]". The callback is also kept
     * for later session-close notices.
     */
    public void getIp(List<String> nodeIdList, IRouterServiceCallback callback) {
        LogUtil.debug(TAG, "nodeIdList" + CommonLibUtil.fuzzyData(nodeIdList.toString()));
        JSONObject jsonObject0 = new JSONObject();
        Bundle bundle = new Bundle();
        this.mRouterServiceCallback = callback;
        final String key = "PEER_IP";
        try {
            jsonObject0.put(key, "");
        } catch (JSONException e) {
            LogUtil.error(TAG, "put error1");
            bundle.putInt("errorCode", 1008);
        }
        JSONArray ipAry = new JSONArray();
        for (String nodeId : nodeIdList) {
            String result = mDeviceManager.getNodeExtInfo(nodeId, jsonObject0.toString());
            String peerIp = "";
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                peerIp = jsonObject1.getString(key);
            } catch (JSONException e) {
                LogUtil.error(TAG, "get error");
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nodeId", nodeId);
                jsonObject.put("ip", peerIp);
            } catch (JSONException e) {
                LogUtil.error(TAG, "put error2");
            }
            ipAry.put(jsonObject);
        }
        bundle.putInt("errorCode", 1);
        bundle.putString("response", ipAry.toString());
        callback.onEvent(7, bundle);
    }

    /**
     * Binds the device monitor, then reuses the session stored for the router's node id or opens
     * one; the open finishes on the thread pool, so mLinkSvcSession can still be null when this
     * returns.
     */
    public void initSession() {
        LogUtil.info(TAG, "init link session");

        bindDeviceManager();

        String nodeId = App.getInstance().getHonorTransInfo().getNodeId();
        if (sSessionMap.containsKey(nodeId) && sSessionMap.get(nodeId) != null) {
            mLinkSvcSession = sSessionMap.get(nodeId);
        } else {
            openSession();
        }
    }

    public void remoteControl(LinkServiceParam remoteParam, IHostServiceCallback callback) {
        // A null param or callback returns without any callback.
        if (remoteParam == null || callback == null) {
            return;
        }

        // When no session exists, an open is started and this call reports -1 to the callback
        // without queueing anything.
        Session session = mLinkSvcSession;
        if (session == null) {
            LogUtil.warn(TAG, "link service not created");
            openSession();
            if (session == null) {
                callback.onResult(-1,"session not opend");
                return;
            }
        }

        RemoteControlRequest request = remoteParam.getRemoteControlRequest();
        // A fresh UUID per request replaces any id already on the request; SessionListener uses it
        // to find this callback when the reply arrives.
        String msgId = UUID.randomUUID().toString();
        request.setMsgId(msgId);

        String data = request.getData();
        // dataLen is the UTF-8 byte count, not the character count: data "é" gives 2, and null or
        // empty data gives 0.
        int dataLen = !TextUtils.isEmpty(data) ? data.getBytes(StandardCharsets.UTF_8).length : 0;
        request.setDataLen(dataLen);
        String message = FastJsonUtils.toJsonString(request);


        // The callback is registered before queueing so a fast reply can still find it; if the
        // queue is full it is removed again and the caller gets -1 with an empty message.
        mCallbackMap.put(msgId, callback);

        if (!mByteQueue.offer(message.getBytes(StandardCharsets.UTF_8))) {
            mCallbackMap.remove(msgId);
            callback.onResult(-1,"");
            return;
        }

        doSendMessage();
    }

    public void setCommonCallback(CommonCallback callback) {
        this.mCommonCallback = callback;
    }

    /**
     * Closes the current session, unbinds the monitor, removes the change listener and deletes the
     * session server.
     */
    public void unInitSession() {
        LogUtil.info(TAG, "unInit link session");

        if (mLinkSvcSession != null) {
            SessionService.closeSession(mLinkSvcSession);
            mLinkSvcSession = null;
        }

        if (mDeviceManager != null) {
            mDeviceManager.unbindDevMonitor();
            mDeviceManager.removeDeviceChangeListener(mDeviceChangeListener);
        }

        SessionService.removeSessionServer(MY_PKG_NAME, MY_SESSION_NAME);
    }
}
