/*
 * Tracks one MatterConnection per peer node id, keyed by the deviceId field parsed from a
 * channel-property JSON string, behind a shared instance from getInstance. openConnection creates
 * a connection in the unavailable state and starts connecting. Connect and disconnect events
 * return through the inner Listener, which marks the connection available or removes it, then
 * notifies the IConnectionListener given to init and the MatterChannelListener set through
 * setMatterChannelListener. init must run first because it creates the map. JSON parse failures
 * are reported with code 600002 and duplicate opens with code 600014.
 */
package com.hihonor.hwddmp.connection.matter;

import android.text.TextUtils;

import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.servicebus.matterchannel.MatterChannelManager;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MatterConnectionManager {
    private static final String TAG = "MatterConnectionManager";

    /**
     * Implemented by the inner listener field and handed to each MatterConnection. channelProp is
     * the same JSON string passed to openConnection.
     */
    public interface Listener {
        void onConnected(String channelProp, long channelId);
        void onDisconnected(String channelProp, long channelId);
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MatterConnectionManager instance;

    private IConnectionListener connectionListener;

    /**
     * Keyed by node id. A ConcurrentHashMap is used because the listener callbacks read and write
     * it without holding this object's lock.
     */
    private ConcurrentHashMap<String, MatterConnection> matterConnectionMap;

    MatterChannelManager.MatterChannelListener mMatterChannelListener;

    /**
     * Checks once without a lock and again under the class lock, so only the first caller creates
     * the instance.
     */
    public static MatterConnectionManager getInstance() {
        if (instance == null) {
            synchronized (MatterConnectionManager.class) {
                if (instance == null) {
                    instance = new MatterConnectionManager();
                }
            }
        } else {
            return instance;
        }
        return instance;
    }

    private final Listener listener = new Listener() {
        @Override
        public void onConnected(String channelProp, long channelId) {
            // A channelId of -1 is treated as invalid, matching the -1 that
            // getConnectionChannelIdByNodeId returns for an unknown node.
            if (channelProp == null || channelId == -1) {
                LogUtil.e(TAG, "onConnected para error");
                return;
            }
            LogUtil.e(TAG, "onConnected");

            String nodeId = ""; String sessionName = "";
            try {
                // 解析通道属性
                JSONObject sessionJson = new JSONObject(channelProp);
                nodeId = sessionJson.getString("deviceId");
                // 本侧的sessionName作为sessionId
                sessionName = sessionJson.getString("myBusName");
            } catch (JSONException e) {
                LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
                // The parse failure is reported with 600002, the same code openConnection uses,
                // and no channel listener is notified.
                BigDataReporter.reportConnectFailed(DataBusService.getContext(), "p_shelf",
                        "shelf_matter", 600002,
                        DeviceIdInterface.getDeviceInfo(nodeId));
                return;
            }

            // The entry normally exists from openConnection. If it is absent, for example after
            // closeConnection removed it, a new one is built from the event data so the connect is
            // still recorded.
            MatterConnection connection = matterConnectionMap.get(nodeId);
            if (connection == null) {
                LogUtil.i(TAG, "add connection, nodeId: " + nodeId);
                connection = new MatterConnection(nodeId, sessionName, channelProp, channelId);
                matterConnectionMap.put(nodeId, connection);
            }
            // Marking the connection available is what lets sendMessage pass its availability
            // check.
            connection.setAvailable(true);

            if (connectionListener != null) {
                connectionListener.onConnectionEnabled(connection);
            }
            // 通知连接建立
            mMatterChannelListener.onSessionSuccess(channelProp, channelId);
        }

        @Override
        public void onDisconnected(String channelProp, long channelId) {
            if (channelProp == null || channelId == -1) {
                LogUtil.e(TAG, "onConnected para error");
                return;
            }

            String nodeId = "";
            try {
                // 解析通道属性
                JSONObject sessionJson = new JSONObject(channelProp);
                nodeId = sessionJson.getString("deviceId");
            } catch (JSONException e) {
                LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
                return;
            }
            // The entry is removed before listeners are told. If no entry existed, connection is
            // null and onConnectionDisabled still receives that null.
            MatterConnection connection = matterConnectionMap.get(nodeId);
            matterConnectionMap.remove(nodeId);
            if (connection != null) {
                connection.setAvailable(false);
            }
            if (connectionListener != null) {
                connectionListener.onConnectionDisabled(connection);
            }
            // 通知连接断开
            mMatterChannelListener.onSessionFailed(channelProp, channelId);
        }
    };

    /**
     * Nothing is reported when no DeviceInfo is found for the node id.
     */
    private void reportConnectFailed(String nodeId, int errorCode) {
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo != null) {
            BigDataReporter.reportConnectFailed(DataBusService.getContext(), "p_shelf",
                    "shelf_matter", errorCode,deviceInfo);
        }
    }

    /**
     * 启动连接
     *
     * @param channelProp deviceId，busName信息
     */
    public synchronized void openConnection(String channelProp, long channelId) {
        // synchronized together with sendMessage and closeConnection, so the check-then-put on the
        // map cannot interleave with those calls.
        if (channelProp == null || channelId == -1) {
            LogUtil.e(TAG, "openConnection fail to check para");
            return;
        }

        String nodeId = null, sessionName = null;
        try {
            // 解析通道属性
            JSONObject sessionJson = new JSONObject(channelProp);
            nodeId = sessionJson.getString("deviceId");
            // 本侧的sessionName作为sessionId
            sessionName = sessionJson.getString("myBusName");
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
            reportConnectFailed(nodeId, 600002);
            return;
        }
        // Only one connection is allowed per node id. A second open for the same deviceId, even
        // with another channelId, is rejected with 600014 and the existing connection is left
        // unchanged.
        if 
        (matterConnectionMap.containsKey(nodeId)) {
            LogUtil.i(TAG, "connection created already");
            reportConnectFailed(nodeId, 600014);
            return;
        }

        MatterConnection connection = new MatterConnection(nodeId, sessionName, channelProp, channelId);
        // The connection starts unavailable, and only the connect event sets it available, so
        // sendMessage returns -1 until then.
        connection.setAvailable(false);
        // The entry is put before connecting so that a connect event finds this connection instead
        // of creating another.
        matterConnectionMap.put(nodeId, connection);
        connection.openConnection(listener);
    }

    /**
     * 反初始化
     */
    public void deInit() {
        // Only the connection listener is cleared; the map and its connections stay.
        this.connectionListener = null;
    }

    public void init(IConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        // Each call creates a new map, so connections tracked before are forgotten without being
        // closed.
        matterConnectionMap = new ConcurrentHashMap<>();
    }

    /**
     * 数据发送接口
     *
     * @param nodeId    对端ID
     * @param pkg       待发送字节流数据
     * @return -1   函数调用失败
     * 0    函数调用成功
     */
    public synchronized int sendMessage(String nodeId, byte[] pkg, long channelId) {
        // channelId is not checked; the lookup uses the node id only. A return of 0 means the
        // bytes were handed to the connection, not that the device answered; replies arrive later
        // through the channel listener.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "sendMessage nodeId null");
            return -1;
        }
        MatterConnection connection = matterConnectionMap.get(nodeId);
        if (connection == null) {
            LogUtil.e(TAG, "sendMessage connection is null");
            return -1;
        }

        if (!connection.isAvailable()) {
            LogUtil.e(TAG, "sendMessage connection unavailable, nodeId: " + nodeId);
            return -1;
        }

        LogUtil.i(TAG, "sendMessage");

        // A null pkg is only logged inside postBytes, and this method still returns 0.
        connection.postBytes(0, 0, 0, pkg, null);
        return 0;
    }

    /**
     * 关闭连接
     *
     * @param nodeId for remove connection
     */
    public synchronized int closeConnection(String nodeId) {
        // A null map means init has not been called yet.
        if (matterConnectionMap == null) {
            Utils.loge(TAG, "matterConnectionMap is null");
            return -1;
        }

        MatterConnection connection = matterConnectionMap.get(nodeId);
        if (connection == null) {
            Utils.loge(TAG, "connection has removed!");
            return -1;
        }
        // The connection is disconnected and removed here directly, so a later onDisconnected
        // event for this node gets null from the map.
        connection.closeConnection();
        connection.setAvailable(false);

        matterConnectionMap.remove(nodeId);
        return 0;
    }

    /**
     * get channel id by node id
     *
     * @param nodeId 待获取连接信息的nodeId
     */
    public long getConnectionChannelIdByNodeId(String nodeId) {
        // Returns -1 both before init and for an unknown node, the same value the inner listener
        // rejects as an invalid channel id.
        if (matterConnectionMap == null) {
            Utils.loge(TAG, "matterConnectionMap is null");
            return -1;
        }

        MatterConnection connection = matterConnectionMap.get(nodeId);
        if (connection == null) {
            Utils.loge(TAG, "connection has removed!");
            return -1;
        }
        return connection.getChannelId();
    }

    /**
     * Both connect and disconnect events call this listener, so it has to be set before any
     * connection is opened.
     */
    public void setMatterChannelListener(MatterChannelManager.MatterChannelListener listener) {
        mMatterChannelListener = listener;
    }

    public void removeMatterChannelListener() {
        mMatterChannelListener = null;
    }
}
