/*
 * Wraps one peer node as an IConnection. Outgoing bytes are decoded as UTF-8 text and passed to
 * MatterDeviceManager as a control command for nodeId. The device manager's responses come back
 * through the inner MatterListener. Each response is re-encoded with the platform default charset
 * and routed by sessionName to the IChannelListener registered in ChannelListenerManager, tagged
 * with this connection's channelId. Connect and disconnect events go to the manager-supplied
 * listener with sessionInfo and channelId, so openConnection, which stores that listener, must run
 * before them.
 */
package com.hihonor.hwddmp.connection.matter;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.matter.MatterDeviceManager;
import com.hihonor.hwddmp.matter.callback.MatterListener;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MatterConnection implements IConnection {
    private static final String TAG = "MatterConnection";

    private Context context;

    private String nodeId = null; // 节点ID

    private long channelId = 0;

    private boolean isAvailable = false;

    private String sessionInfo = null;

    private String sessionName = null;

    private MatterConnectionManager.Listener mListener = null;

    /**
     * Handed to MatterDeviceManager.connect in openConnection. The three response callbacks return
     * -1 for null or empty text and 0 once the text has been forwarded.
     */
    private final MatterListener mMatterListener = new MatterListener() {
        @Override
        public void onConnected() {
            // sessionInfo is the raw channel-property JSON the manager built this connection with,
            // so the manager can parse deviceId and myBusName back out of it.
            mListener.onConnected(sessionInfo, channelId);
        }

        @Override
        public void onDisconnected() {
            mListener.onDisconnected(sessionInfo, channelId);
        }

        @Override
        public int onSetPropertyRsp(String rspStr) {
            if (TextUtils.isEmpty(rspStr)) {
                LogUtil.e(TAG, "para invalid");
                return -1;
            }
            LogUtil.i(TAG, "onSetPropertyRsp：" + rspStr);
            // sessionName, the local bus name, is the key for looking up the channel listener, not
            // the node id.
            onDataReceived(sessionName, rspStr.getBytes(Charset.defaultCharset()));
            return 0;
        }

        @Override
        public int onGetPropertyRsp(String rspStr) {
            if (TextUtils.isEmpty(rspStr)) {
                LogUtil.e(TAG, "para invalid");
                return -1;
            }
            LogUtil.i(TAG, "onGetPropertyRsp：" + rspStr);
            onDataReceived(sessionName, rspStr.getBytes(Charset.defaultCharset()));
            return 0;
        }

        @Override
        public int onExecActionRsp(String result) {
            if (TextUtils.isEmpty(result)) {
                LogUtil.e(TAG, "para invalid");
                return -1;
            }
            LogUtil.i(TAG, "onExecActionRsp: " + result);
            onDataReceived(sessionName, result.getBytes(Charset.defaultCharset()));
            return 0;
        }
    };

    /**
     * sessionInfo is kept verbatim only to be echoed back in connect and disconnect events. The
     * context comes from SystemUtils rather than from the caller.
     */
    public MatterConnection(String nodeId, String sessionName, String sessionInfo, long channelId) {
        this.context = SystemUtils.getMyContext();
        this.nodeId = nodeId;
        this.sessionInfo = sessionInfo;
        this.sessionName = sessionName;
        this.channelId = channelId;
    }

    @Override
    public boolean isServer() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public int getType() {
        return 285212672;
    }

    @Override
    public boolean getAuth() {
        return false;
    }

    @Override
    public String getPeerDeviceID() {
        return this.nodeId;
    }

    /**
     * No sequence numbers, socket, IP, MAC or SSID apply to this connection type, so these getters
     * return fixed values: 0, empty strings and an fd of -1.
     */
    @Override
    public long getGlobalSeqNum() {
        return 0;
    }

    @Override
    public long getSeqNum() {
        return 0;
    }

    @Override
    public String getPeerIP() {
        return "";
    }

    @Override
    public String getPeerMac() {
        return "";
    }

    @Override
    public String getPeerSsid() {
        return "";
    }

    @Override
    public int getFd() {
        return -1;
    }

    /**
     * seqId is used only to report -7 for a null payload. type and id are ignored, and
     * sendListener is not called on the normal path, so callers get no completion result from
     * here.
     */
    @Override
    public void postBytes(int type, long seqId, int id, byte[] raw, ISendListener sendListener) {
        if (raw == null) {
            if (sendListener != null) {
                sendListener.onResult(seqId, -7);
            }
            LogUtil.e(TAG, "postBytes: raw = null!");
            return;
        }

        LogUtil.i(TAG, "postBytes: post bytes to matter protocol");

        // The payload must be UTF-8 text. It is passed whole as the command value for this node.
        String commandValue = new String(raw, StandardCharsets.UTF_8);

        MatterDeviceManager.getInstance().controlDevice(nodeId, commandValue);
    }

    @Override
    public void postBytes(int type, long seqId, int id, byte[] raw, ISendListener sendListener,
            Map<String, Object> extInfoMap) {
        // extInfoMap is dropped; this overload behaves exactly like the five-argument one.
        postBytes(type, seqId, id, raw, sendListener);
    }

    /**
     * 收到通道数据后转发给该会话注册的通道监听器
     */
    private void onDataReceived(String sessionId, byte[] data) {
        IChannelListener listener = ChannelListenerManager.getInstance().getChannelListener(sessionId);
        // With no listener registered for the session, the response is logged and discarded.
        if (listener == null) {
            LogUtil.e(TAG, "onDataReceived: no listener for " + sessionId );
            return;
        } else {
            try {
                LogUtil.i(TAG,"revData: " + new String(data));
                // A RemoteException is only logged, so a failed delivery to the listener is lost
                // without retry.
                listener.onMessageReceived(channelId, data);
            } catch (RemoteException exception) {
                LogUtil.e(TAG,"bind listener onMessageReceived fail");
            }
        }
    }

    /**
     * The manager sets this to false on creation and close, true on a connect event, and false on
     * a disconnect event. The manager's sendMessage refuses to send while it is false.
     */
    public void setAvailable(boolean available) {
        LogUtil.e(TAG, "setAvailable: " + available);
        this.isAvailable = available;
    }

    public long getChannelId() {
        return channelId;
    }

    /**
     * The listener is stored before connect is requested, so the connect callback can reach it.
     */
    public void openConnection(MatterConnectionManager.Listener listener) {
        this.mListener = listener;
        LogUtil.e(TAG,"openConnection");
        MatterDeviceManager.getInstance().connect(nodeId, mMatterListener);
    }

    public void closeConnection() {
        LogUtil.e(TAG,"closeConnection.");
        MatterDeviceManager.getInstance().disconnect(nodeId);
        mListener = null;
    }
}
