/*
 * Keeps a process-wide map from peer device id to VConnection, where each device id and bus name
 * is parsed from the session JSON fields "deviceId" and "myBusName". openConnection adds an entry
 * marked unavailable and starts the connect; the inner listener then marks it available or removes
 * it, notifies the IConnectionListener, and reports success or failure to the VChannelListener.
 * closeConnection and sendMessage look connections up by device id, and sendMessage only forwards
 * to an available one. init has to run first, because it creates the map that every other
 * operation uses.
 */
package com.hihonor.hwddmp.connection.vconnection;

import android.text.TextUtils;

import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.servicebus.vchannel.VChannelListener;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * virtual Manager
 */
public class VManager {
    private static final String TAG = "VManager";

    /**
     * volatile, so that the unsynchronized first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile VManager instance;

    /**
     * Set by init and cleared by deInit; both callbacks check it for null before use.
     */
    private IConnectionListener connectionListener;

    private ConcurrentHashMap<String, VConnection> vConnectionMap;

    /**
     * Called without a null check in both callbacks, so it has to be set before any connect
     * outcome arrives.
     */
    VChannelListener vChannelListener;

    /**
     * Shared by every VConnection opened here, and given to each one through openConnection.
     */
    private final Listener listener = new Listener(){
        @Override
        public void onConnected(String sessionInfo, long channelId) {
            if (sessionInfo == null || channelId == -1L) {
                LogUtil.e(TAG, "onConnected para error");
                return;
            }
            LogUtil.e(TAG, "onConnected");
            String nodeId;
            String peerName;
            try {
                JSONObject jsonObject = new JSONObject(sessionInfo);
                nodeId = jsonObject.getString("deviceId");
                peerName = jsonObject.getString("myBusName");
            } catch (JSONException e) {
                LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
                return;
            }
            // Normally reuses the unavailable entry added by openConnection; if that entry has
            // been removed meanwhile, for example by closeConnection, a new connection is created
            // and stored.
            VConnection connection = vConnectionMap.get(nodeId);
            if (connection == null) {
                String reqLog = "add connection, nodeId: " + nodeId;
                LogUtil.i(TAG, reqLog);
                connection = new VConnection(nodeId, peerName, sessionInfo, channelId);
                vConnectionMap.put(nodeId, connection);
            }
            connection.setAvailable(true);
            if (connectionListener != null) {
                connectionListener.onConnectionEnabled(connection);
            }
            vChannelListener.OnSessionSuccess(sessionInfo, channelId);
        }

        @Override
        public void onDisconnected(String sessionInfo, long channelId) {
            if (sessionInfo == null || channelId == -1L) {
                LogUtil.e(TAG, "onConnected para error");
                return;
            }
            String nodeId;
            try {
                JSONObject jsonObject = new JSONObject(sessionInfo);
                nodeId = jsonObject.getString("deviceId");
            } catch (JSONException e) {
                LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
                return;
            }
            // The entry is removed even if it was never available. connectionListener is still
            // notified when no entry existed, and then receives null.
            VConnection connection = vConnectionMap.get(nodeId);
            vConnectionMap.remove(nodeId);
            if (connection != null) {
                connection.setAvailable(false);
            }
            if (connectionListener != null) {
                connectionListener.onConnectionDisabled(connection);
            }
            vChannelListener.OnSessionFailed(sessionInfo, channelId);
        }
    };

    public static VManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (VManager.class) {
            if (instance == null) {
                instance = new VManager();
            }
        }
        return instance;
    }

    /**
     * Only the connection listener is cleared; the map and vChannelListener are kept.
     */
    public void deInit() {
        connectionListener = null;
    }

    /**
     * 初始化
     *
     * @param connectionListener 连接侦听器
     */
    public void init(IConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        // Each call replaces the map, so connections tracked before are forgotten without being
        // closed.
        vConnectionMap = new ConcurrentHashMap<>();
    }

    /**
     * 建立虚拟连接
     *
     * @param sessionInfo session信息
     * @param channelId 通道id
     */
    public synchronized void openConnection(String sessionInfo, long channelId) {
        if (sessionInfo == null || channelId == -1L) {
            LogUtil.e(TAG, "openConnection fail to check para");
            return;
        }
        String nodeId;
        String peerName;
        try {
            JSONObject jsonObject = new JSONObject(sessionInfo);
            nodeId = jsonObject.getString("deviceId");
            peerName = jsonObject.getString("myBusName");
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
            return;
        }
        // Only one connection per device id: a second call with the same deviceId is ignored, even
        // if it has a different channelId.
        if (vConnectionMap.containsKey(nodeId)) {
            String str = "connection created already";
            LogUtil.i(TAG, str);
            return;
        }
        VConnection connection = new VConnection(nodeId, peerName, sessionInfo, channelId);
        connection.setAvailable(false);
        // Stored before openConnection, so that an immediate connect failure, which removes the
        // entry by device id, finds the entry and does not leave it behind.
        vConnectionMap.put(nodeId, connection);
        connection.openConnection(this.listener);
    }

    /**
     * 关闭虚拟连接
     *
     * @param nodeId 节点id
     * @return 错误码
     */
    public synchronized int closeConnection(String nodeId) {
        // A null map means init has not been called yet.
        if (vConnectionMap == null) {
            Utils.loge(TAG, "vConnectionMap is null");
            return -1;
        }
        VConnection connection = vConnectionMap.get(nodeId);
        if (connection == null) {
            Utils.loge(TAG, "connection has removed!");
            return -1;
        }
        // Disconnects first, then marks the connection unavailable and drops it, so a later
        // sendMessage for this node returns -1.
        connection.closeConnection();
        connection.setAvailable(false);
        vConnectionMap.remove(nodeId);
        return 0;
    }

    /**
     * 发送消息
     *
     * @param nodeId 节点id
     * @param buffer 消息缓冲区
     * @param channelId 通道id
     * @return 错误码
     */
    public synchronized int sendMessage(String nodeId, byte[] buffer, long channelId) {
        // The channelId argument is not used: the connection is chosen by nodeId alone. The buffer
        // is posted with zero module, seq and len and no send listener, and 0 is returned once it
        // is accepted.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "sendMessage nodeId null");
            return -1;
        }
        VConnection connection = vConnectionMap.get(nodeId);
        if (connection == null) {
            LogUtil.e(TAG, "sendMessage connection is null");
            return -1;
        }
        if (!connection.isAvailable()) {
            LogUtil.e(TAG, "sendMessage connection unavailable, nodeId: " + nodeId);
            return -1;
        }
        LogUtil.e(TAG, "sendMessage " + Arrays.toString(buffer));
        connection.postBytes(0, 0, 0, buffer, null);
        return 0;
    }

    public void setVChannelListener(VChannelListener vChannelListener) {
        this.vChannelListener = vChannelListener;
    }

    public void removeVChannelListener() {
        this.vChannelListener = null;
    }

    /**
     * Connect outcomes, passed from a VConnection to VManager together with the session JSON and
     * channel id given to openConnection.
     */
    public interface Listener {
        void onConnected(String sessionInfo, long channelId);

        void onDisconnected(String sessionInfo, long channelId);
    }
}
