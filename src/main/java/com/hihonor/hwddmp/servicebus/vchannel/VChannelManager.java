/*
 * Opens virtual control channels and reports them to the channel listener registered for the local
 * bus. openVChannel reserves an ID from a 2048-slot bitmap guarded by channelIdLock, registers the
 * shared vChannelListener with VManager and asks it to open the connection. When VManager calls
 * OnSessionSuccess, the session JSON is turned into a StubChannel and passed to
 * onProxyChannelOpened. ID allocation follows the same scheme as the MQTT proxy channel manager,
 * with a different base, and the class is a lazily created singleton.
 */
package com.hihonor.hwddmp.servicebus.vchannel;

import android.os.RemoteException;

import com.hihonor.hwddmp.connection.vconnection.VManager;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.servicebus.StubChannel;
import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VChannelManager {
    /**
     * ID base of control channel.
     */
    private static final long CONTROL_CHANNEL_ID_BASE = 1L << 35;
    private static final int MAX_PLACEHOLDER_LEN = 32;
    private static final String TAG = "VChannelManager";

    private final Object channelIdLock = new Object();
    private int currentId = -1;
    private final long[] placeholders = new long[MAX_PLACEHOLDER_LEN];
    private static volatile VChannelManager manager;

    /**
     * Success builds a property set that differs from the MQTT proxy path only in ROUTE_TYPE. It
     * aborts with a log entry if myBusName, deviceId, peerBusName or groupId is absent, or if no
     * listener is registered. Failure callbacks do nothing.
     */
    private final VChannelListener vChannelListener = new VChannelListener() {
        @Override
        public void OnSessionSuccess(String sessionInfo, long channelId) {
            JSONObject jsonObject;
            String myBusName;
            try {
                jsonObject = new JSONObject(sessionInfo);
                myBusName = jsonObject.getString("myBusName");
            } catch (JSONException e) {
                LogUtil.e(TAG, "getStubInfo:" + e.getMessage());
                return;
            }
            IChannelListener channelListener =
                    ChannelListenerManager.getInstance().getChannelListener(myBusName);
            if (channelListener == null) {
                LogUtil.e(TAG, "openProxyChannel: no listener for " + myBusName);
                return;
            }
            JSONObject jsonProp = new JSONObject();
            try {
                jsonProp.put("PEER_DEVICE_ID", jsonObject.getString("deviceId"));
                jsonProp.put("PEER_PKG_NAME", "nearby");
                jsonProp.put("PEER_BUS_NAME", jsonObject.getString("peerBusName"));
                jsonProp.put("PEER_UID", 0);
                jsonProp.put("PEER_PID", 0);
                jsonProp.putOpt("PEER_CERT", "nearby");
                jsonProp.put("MY_BUS_NAME", myBusName);
                jsonProp.put("GROUP_ID", jsonObject.getString("groupId"));
                jsonProp.put("BUS_VERSION", 0);
                jsonProp.put("ROUTE_TYPE", 10);
                jsonProp.put("HAS_PRIORITY", false);
            } catch (JSONException e) {
                LogUtil.e(TAG, "getStubInfo:" + e.getMessage());
                return;
            }

            // channelId is the value openVChannel returned, so the listener sees the ID the caller
            // already holds.
            StubChannel channel = new StubChannel();
            channel.setChannelId(channelId);
            channel.setServerSide(false);
            channel.setChannelProp(jsonProp.toString());
            try {
                channelListener.onProxyChannelOpened(channelId, channel);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, "listener onProxyChannelOpened fail");
            }
        }

        @Override
        public void OnSessionFailed(String sessionInfo, long channelId) {
        }
    };

    /**
     * Round-robin search runs from the slot after currentId to 2047, then from 0 up to but not
     * including currentId; it returns -1 when every searched slot is set.
     */
    private long generateId() {
        synchronized (channelIdLock) {
            int startId = currentId + 1;
            int id = getIdInRegion(startId, placeholders.length * 64);
            if (id == -1) {
                id = getIdInRegion(0, currentId);
                if (id != -1) {
                    currentId = id;
                    return CONTROL_CHANNEL_ID_BASE + id;
                } else {
                    return -1;
                }
            } else {
                currentId = id;
            }
            return CONTROL_CHANNEL_ID_BASE + id;
        }
    }

    /**
     * Finds and claims the first clear bit in [startId, endId); callers must hold channelIdLock so
     * the check and set happen together.
     */
    private int getIdInRegion(int startId, int endId) {
        int id = startId;
        while (id < endId) {
            int index = id / 64;
            int remain = id % 64;
            if ((placeholders[index] & (1L << remain)) == 0L) {
                placeholders[index] |= (1L << remain);
                return id;
            }
            id++;
        }
        return -1;
    }

    /**
     * Get VChannelManager instance.
     *
     * @return VChannelManager instance.
     */
    public static VChannelManager getInstance() {
        // Double-checked locking; the volatile field makes the finished instance visible to
        // threads that skip the synchronized block.
        if (manager == null) {
            synchronized (VChannelManager.class) {
                if (manager == null) {
                    manager = new VChannelManager();
                }
            }
        }
        return manager;
    }


    /**
     * Reverses generateId: base + 70 clears bit 6 of word 1, and slot indexes of 2048 or more are
     * only logged.
     */
    private void releaseId(long channelId) {
        synchronized (channelIdLock) {
            long mark = channelId - CONTROL_CHANNEL_ID_BASE;
            int index = (int) (mark / 64);
            int remain = (int) (mark % 64);
            if (index < placeholders.length) {
                placeholders[index] &= ~(1L << remain);
            } else {
                LogUtil.e(TAG, "invalid channel ID: " + channelId);
            }
        }
    }

    /**
     * open virtual channel for control device by session info
     *
     * @param sessionInfo :session info
     * @return channel id
     */
    public long openVChannel(String sessionInfo) {
        LogUtil.e(TAG, "open vchannel for control device");
        long channelId = generateId();
        // The listener is registered before openConnection, so it is in place before the
        // connection is requested; the ID is reserved first because it is passed into that
        // request.
        VManager.getInstance().setVChannelListener(vChannelListener);
        VManager.getInstance().openConnection(sessionInfo, channelId);
        return channelId;
    }

}
