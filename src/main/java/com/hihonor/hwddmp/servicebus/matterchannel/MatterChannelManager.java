/*
 * Opens channels to Matter devices. openMatterChannel reserves a slot in a 2048-bit bitmap and
 * adds a fixed base to the slot to form the channel id. It then registers the shared session
 * callback with MatterConnectionManager and asks it to open the connection for the device. On
 * session success the callback parses the session JSON and finds the IChannelListener registered
 * for the local bus name; it hands that listener a client-side StubChannel carrying the peer
 * properties and reports success or a failure code to BigDataReporter. Id allocation and release
 * share channelIdLock, and each search resumes after the slot handed out last.
 */
package com.hihonor.hwddmp.servicebus.matterchannel;

import android.os.RemoteException;

import com.hihonor.hwddmp.connection.matter.MatterConnectionManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.servicebus.StubChannel;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理matter设备连接和channel
 */
public class MatterChannelManager {

    /**
     * matter会话打开结果的回调
     */
    public interface MatterChannelListener {
        /**
         * 会话打开成功时回调
         *
         * @param sessionInfo 会话打开及数据传输通道连接成功的信息
         * @param channelId 打开的ChannelId
         */
        void onSessionSuccess(String sessionInfo, long channelId);

        /**
         * 会话打开失败时回调
         *
         * @param sessionInfo 会话打开及数据传输通道连接失败的信息
         * @param channelId 打开的ChannelId
         */
        void onSessionFailed(String sessionInfo, long channelId);
    }

    private static final String TAG = "MatterChannelManager";

    /**
     * Number of 64-bit words in the bitmap, giving 32 * 64 = 2048 channel slots.
     */
    private static final int MAX_PLACEHOLDER_LEN = 32;

    /**
     * Added to a slot index to form the public channel id, and subtracted again in releaseId.
     */
    private static final long MATTER_CHANNEL_ID_BASE = 38654705664L;

    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile MatterChannelManager manager = null;

    private final Object channelIdLock = new Object();

    /**
     * Slot index handed out last; it is -1 before the first allocation so the first search starts
     * at slot 0. Guarded by channelIdLock.
     */
    private int currentId = -1;

    /**
     * Bitmap of slots: bit b of word w stands for slot w * 64 + b, and a set bit means the slot is
     * in use.
     */
    private final long[] placeholders = new long[MAX_PLACEHOLDER_LEN];

    /**
     * 连接成功、连接失败的回调
     */
    private final MatterChannelListener mMatterChannelListener = new MatterChannelListener() {
        // Expects sessionInfo to be JSON with deviceId, myBusName, peerBusName and groupId; a
        // missing key throws JSONException and is reported with code 600002. A RemoteException
        // from the listener is reported as 600021 but does not stop the success report that
        // follows. That success report is sent only when both the device info and its Matter info
        // are known.
        @Override
        public void onSessionSuccess(String sessionInfo, long channelId) {
            JSONObject param = null;
            String deviceId = null;
            DeviceInfo tmpDeviceInfo = null;

            try {
                JSONObject response = new JSONObject(sessionInfo);
                deviceId = response.getString("deviceId");
                // Looked up before the listener check so the failure reports below can carry the
                // device info; it stays null if deviceId is missing.
                tmpDeviceInfo = DeviceIdInterface.getDeviceInfo(deviceId);
                String srcName = "";
                srcName = response.getString("myBusName");

                // The listener is chosen by the local bus name from the session; without one, code
                // 600022 is reported and no channel is handed out.
                IChannelListener listener = ChannelListenerManager.getInstance().getChannelListener(srcName);
                if (listener == null) {
                    BigDataReporter.reportConnectFailed(DataBusService.getContext(), "p_shelf", "shelf_matter",
                            600022, tmpDeviceInfo);
                    LogUtil.e(TAG, "openProxyChannel: no listener for " + srcName);
                    return;
                }
                // 发送连接成功消息给listener
                param = new JSONObject();
                // Properties seen by the listener: the peer device, peer bus name and group come
                // from the session, while package name, certificate, uid, pid, bus version, route
                // type and priority are fixed values.
                try {
                    param.put("PEER_DEVICE_ID", deviceId);
                    param.put("PEER_PKG_NAME", "nearby");
                    param.put("PEER_BUS_NAME", response.getString("peerBusName"));
                    param.put("PEER_UID", 0);
                    param.put("PEER_PID", 0);
                    param.putOpt("PEER_CERT", "nearby");
                    param.put("MY_BUS_NAME", srcName);
                    param.put("GROUP_ID", response.getString("groupId"));
                    param.put("BUS_VERSION", 0);
                    param.put("ROUTE_TYPE", 11);
                    param.put("HAS_PRIORITY", false);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "getStubInfo:" + e.getMessage());
                    BigDataReporter.reportConnectFailed(DataBusService.getContext(), "p_shelf", "shelf_matter",
                            600002, tmpDeviceInfo);
                    return;
                }
                // Wrapped as a client-side StubChannel under the channelId delivered with the
                // callback, with the property JSON above as its channel properties.
                StubChannel channel = new StubChannel();
                channel.setChannelId(channelId);
                channel.setServerSide(false);
                channel.setChannelProp(param.toString());
                try {
                    listener.onProxyChannelOpened(channelId, channel);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "listener onProxyChannelOpened fail");
                    BigDataReporter.reportConnectFailed(DataBusService.getContext(), "p_shelf", "shelf_matter",
                            600021, tmpDeviceInfo);
                }
                if (tmpDeviceInfo != null && tmpDeviceInfo.getMatterDeviceInfo() != null) {
                    LinkedHashMap<String, String> connSucMap = new
                            BigDataReporter.ReportMapBuilder()
                            .setModule("p_shelf")
                            .setConnectType("shelf_matter")
                            .setDeviceName(tmpDeviceInfo.getDeviceName())
                            .setHonorPrdId(tmpDeviceInfo.getProductId())
                            .setMatterVid(tmpDeviceInfo.getMatterDeviceInfo().getVendorId())
                            .setMatterPid(tmpDeviceInfo.getMatterDeviceInfo().getProductId())
                            .setAndHideUdid(deviceId)
                            .build();
                    BigDataReporter.reportConnectSuccess(DataBusService.getContext(), connSucMap);
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "getStubInfo:" + e.getMessage());
                BigDataReporter.reportConnectFailed(DataBusService.getContext(), "p_shelf", "shelf_matter",
                        600002, tmpDeviceInfo);
            }
        }

        // Only logs the failure; no listener is notified and no report is sent.
        @Override
        public void onSessionFailed(String sessionInfo, long channelId) {
            LogUtil.e(TAG, "open session failed");
        }
    };

    /**
     * 返回单例实例
     *
     * @return The only singleton 返回唯一单例
     */
    public static MatterChannelManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // creating two instances.
        if (manager == null) {
            synchronized (MatterChannelManager.class) {
                if (manager == null) {
                    manager = new MatterChannelManager();
                }
            }
        }
        return manager;
    }

    /**
     * Returns base + slot for the first free slot after currentId, wrapping round to the slots
     * before it, or -1 when none is free. Example: with currentId 5 and slot 6 free, bit 6 of word
     * 0 is set, currentId becomes 6 and base + 6 is returned. The whole search holds
     * channelIdLock, so concurrent callers never claim the same slot.
     */
    private long generateId() {
        synchronized (channelIdLock) {
            int Id = searchLeftHalf();
            if (Id == -1) {
                // 在左半边没有找到可达数据
                Id = searchRightHalf();
                if (Id == -1) {
                    // 整个用完
                    return -1;
                } else {
                    currentId = Id;
                    return currentId + MATTER_CHANNEL_ID_BASE;
                }
            } else {
                currentId = Id;
                return currentId + MATTER_CHANNEL_ID_BASE;
            }
        }
    }

    /**
     * Covers slots currentId + 1 up to 2047.
     */
    private int searchLeftHalf() {
        int ret = -1;
        int start = currentId + 1;
        int end = MAX_PLACEHOLDER_LEN * 64;
        ret = getIdInRegion(start, end);
        return ret;
    }

    /**
     * Covers slots 0 up to currentId - 1; the slot at currentId itself lies in neither range.
     */
    private int searchRightHalf() {
        int ret = -1;
        int start = 0;
        int end = currentId;
        ret = getIdInRegion(start, end);
        return ret;
    }

    /**
     * Linear scan of [start, end) that claims the first clear bit by setting it and returns its
     * slot, or -1. Slot i lives in word i / 64 at bit i % 64, so slot 130 is bit 2 of word 2. The
     * caller must hold channelIdLock because the check and the set are separate steps.
     */
    private int getIdInRegion(int start, int end) {
        boolean find = false;
        int id = 0;
        for (int i = start; i < end; ++i) {
            int placeholderIdx = i / 64;
            int bitIdx = i % 64;
            // 1L keeps the shift in 64 bits; with an int 1 the shift would wrap modulo 32 and only
            // the low 32 bits could be reached.
            if ((placeholders[placeholderIdx] & (1L << bitIdx)) == 0) {
                find = true;
                // 00010000, 0代表可达
                placeholders[placeholderIdx] |= 1L << bitIdx;
                id = i;
                break;
            }
        }
        if (!find) {
            id = -1;
        }
        return id;
    }

    /**
     * Reverses generateId: id base + 130 gives diff 130, word 2, bit 2, and that bit is cleared
     * under channelIdLock. An id whose word index lies past the bitmap is only logged.
     */
    private void releaseId(long id) {
        synchronized (channelIdLock) {
            long diff = id - MATTER_CHANNEL_ID_BASE;
            int placeholderIdx = (int) (diff / 64);
            int bitIdx = (int) (diff % 64);
            if (placeholderIdx < placeholders.length) {
                placeholders[placeholderIdx] &= ~(1L << bitIdx);
            } else {
                LogUtil.e(TAG, "invalid channel ID: " + id);
            }
        }
    }

    /**
     * 根据matter设备的信息，建立连接
     *
     * @param deviceId 连接过程中产生的matterDeviceId
     * @return 分配的channelId，分配失败时为-1
     */
    public long openMatterChannel(String deviceId) {
        // The id is reserved, and the callback set, before openConnection so the success callback
        // has both in place. When all 2048 slots are taken generateId gives -1; that value is
        // still passed to openConnection and returned as is.
        LogUtil.e(TAG, "open channel for matter device");
        // 分配channelId
        long channelId = generateId();

        // 设置监听
        MatterConnectionManager.getInstance().setMatterChannelListener(mMatterChannelListener);
        // 打开连接
        MatterConnectionManager.getInstance().openConnection(deviceId, channelId);
        return channelId;
    }

}
