/*
 * Opens proxy channels to third-party devices over MQTT and hands each one to the channel listener
 * registered for the local bus. openMqttThirdDevChannel parses the session JSON, asks
 * ThirdDevManager to open the connection, reserves a channel ID from a 2048-slot bitmap guarded by
 * idLock, and returns the ID at once. A background thread then waits 200 ms and calls
 * sessionOpened, which builds a StubChannel and passes it to onProxyChannelOpened.
 */
package com.hihonor.hwddmp.servicebus.thirddevchannel;

import android.os.RemoteException;

import com.hihonor.hwddmp.connection.mqtt.thirddev.ThirdDevManager;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.servicebus.StubChannel;
import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdDevChannelManager {
    /**
     * ID base of mqtt proxy channel.
     */
    private static final long PROXY_CHANNEL_ID_BASE = 30064771072L;

    private static final int MAX_PLACEHOLDER_LEN = 32;

    private static final int SESSION_OPENED_TIME_INTERVAL = 200;

    private static final String TAG = "ThirdDevChannelManager";

    private final Object idLock = new Object();

    private int currentId = -1;

    /**
     * Bitmap of used slots: bit r of word i marks slot i*64+r, giving 32*64 = 2048 slots.
     */
    private final long[] placeholders = new long[MAX_PLACEHOLDER_LEN];

    private static volatile ThirdDevChannelManager manager;

    /**
     * Allocates round-robin. It searches from the slot after currentId to the end, then from 0 up
     * to but not including currentId, and returns -1 when both searches fail. Example: with
     * currentId 5 and slots 6..2047 taken, the second search may claim slot 2, so currentId
     * becomes 2 and the result is base + 2.
     */
    private long generateId() {
        synchronized (idLock) {
            int startId = currentId + 1;
            int id = getIdInRegion(startId, placeholders.length * 64);
            if (id == -1) {
                id = getIdInRegion(0, currentId);
                if (id != -1) {
                    currentId = id;
                    return PROXY_CHANNEL_ID_BASE + id;
                } else {
                    return -1;
                }
            } else {
                currentId = id;
            }
            return PROXY_CHANNEL_ID_BASE + id;
        }
    }

    /**
     * Claims the first clear bit in [startId, endId) and returns its index, or -1 if none is clear
     * or the range is empty; callers hold idLock so the check and set act as one step.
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
     * Get ThirdDevChannelManager instance.
     *
     * @return ThirdDevChannelManager instance.
     */
    public static ThirdDevChannelManager getInstance() {
        if (manager == null) {
            synchronized (ThirdDevChannelManager.class) {
                if (manager == null) {
                    manager = new ThirdDevChannelManager();
                }
            }
        }
        return manager;
    }


    /**
     * Undoes generateId by clearing the slot's bit, for example base + 130 clears word 2, bit 2;
     * slot indexes of 2048 or more are only logged.
     */
    private void releaseId(long channelId) {
        synchronized (idLock) {
            long mark = channelId - PROXY_CHANNEL_ID_BASE;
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
     * open mqtt third dev channel by session info
     *
     * @param sessionInfo :session info
     * @return channel id, or -1 if the session info can not be parsed
     */
    public long openMqttThirdDevChannel(String sessionInfo) {
        try {
            // The connection is requested before an ID is reserved, so a malformed session string
            // returns -1 without using a slot.
            JSONObject jsonObject = new JSONObject(sessionInfo);
            String deviceId = jsonObject.getString("deviceId");
            String myBusName = jsonObject.getString("myBusName");
            //创建mqtt连接
            ThirdDevManager.getInstance().openConnection(deviceId, myBusName);
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
            return -1;
        }
        //等待mqtt连接建立
        long id = generateId();
        // The ID goes back to the caller before the listener is told; an interrupt during the
        // sleep skips the report.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(SESSION_OPENED_TIME_INTERVAL);
                    sessionOpened(sessionInfo, id);
                } catch (InterruptedException ignored) {
                }
            }
        };
        thread.start();
        return id;
    }

    /**
     * Notify the channel listener of the bus that the mqtt proxy channel is opened.
     */
    public void sessionOpened(String sessionInfo, long sessionId) {
        // Re-parses the session string, since only the string and ID reach this thread; a missing
        // myBusName, deviceId, peerBusName or groupId logs and aborts.
        JSONObject jsonObject;
        String myBusName;
        try {
            jsonObject = new JSONObject(sessionInfo);
            myBusName = jsonObject.getString("myBusName");
        } catch (JSONException e) {
            LogUtil.e(TAG, "getStubInfo:" + e.getMessage());
            return;
        }
        if (myBusName == null) {
            LogUtil.e(TAG, "sessionOpened can not get busname");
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
            jsonProp.put("ROUTE_TYPE", 9);
            jsonProp.put("HAS_PRIORITY", false);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getStubInfo:" + e.getMessage());
            return;
        }
        // The client-side channel carries the same ID the opener already returned.
        StubChannel channel = new StubChannel();
        channel.setChannelId(sessionId);
        channel.setServerSide(false);
        channel.setChannelProp(jsonProp.toString());
        try {
            channelListener.onProxyChannelOpened(sessionId, channel);
        } catch (RemoteException remoteException) {
            LogUtil.e(TAG, "listener onProxyChannelOpened fail");
        }
    }

}
