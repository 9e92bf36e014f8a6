/*
 * Keeps one channel per device id and connection strategy, creating it on demand and choosing its
 * transport from the device's known online types, and runs caller code on that channel. A device's
 * online types are sorted by a fixed preference list, and the first one decides the transport.
 * Lookup and creation run under one lock and share two maps, one for each connection strategy.
 * Each channel to a Honor-style device gets a timer that closes it after a period of inactivity;
 * every use restarts the timer. If the session server set up by start failed, it is retried before
 * a closed channel is opened.
 */
package com.hihonor.devicemanager.control;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelAttribute;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.IMessageHandler;
import com.hihonor.devicemanager.communication.nearby.NearbyAcceptor;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForBleDev;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.setproperty.NearNotifyPropertySetHandler;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.TransportStaticInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DMTimer;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Channels {
    /**
     * Bit position checked in the product's ability value by runWithChannel to decide whether the
     * peer supports compression; it is only consulted inside the device.
     */
    public static final long CAPA_COMPRESS_BIT = 8;
    public static final int BYTE_LENGTH = 1024;
    public static final String ZIP_COMP = "comp";
    public static final String ZIP_DATA = "data";
    private static final String TAG = "Channels";
    /**
     * 10,000 ms, i.e. 10 s: the timer interval set for a P2P session after each use, so it closes
     * soon after the last call.
     */
    private final long P2P_SESSION_INTERVAL = 10000;
    /**
     * 1800 * 1000 = 1,800,000 ms, i.e. 30 minutes: the idle time after which a channel's timer
     * closes it.
     */
    private final long SESSION_LIVE_TIME = 1800 * 1000;
    private final NearbyNeighbourSensor neighbourSensor;
    /**
     * Preference order for transports: types earlier in this list sort first in
     * getOrderedOnlineTypes, and the first type after sorting is the one getChannel uses.
     */
    private final List<OnlineType> orderedOnlineTypes = Arrays.asList(OnlineType.WIFI_ONLINE, OnlineType.BLE_ONLINE,
            OnlineType.BR_ONLINE, OnlineType.COAP_ONLINE, OnlineType.AP_ONLINE,
            OnlineType.MQTT_ONLINE, OnlineType.MQTT_THIRD_ONLINE);
    /**
     * Guards the retry in tryToReAccept so only one thread calls accept again after a failed
     * session setup.
     */
    private final Object acceptLock = new Object();
    /**
     * Channels keyed by udid for any strategy other than 0; a udid can have an entry here and in
     * autoCreateChannelMap at the same time. Both maps are plain HashMaps and are read and written
     * under lock in getChannel and createChannel.
     */
    private final Map<String, Channel> notCreateChannelMap = new HashMap<>();
    private final Map<String, Channel> autoCreateChannelMap = new HashMap<>();
    //key: channelId
    private final Map<String, DMTimer> channelIdToTimers = new HashMap<>();
    private final NearbyAcceptor nearbyAcceptor;
    private final String channelName;
    private final Object lock = new Object();
    /**
     * Written by accept and read without a lock by the first check in tryToReAccept, so it must
     * stay volatile.
     */
    private volatile boolean isCreateSessionSucc = false;

    public Channels(Context context, String channelName, NearbyNeighbourSensor neighbourSensor) {
        this.channelName = channelName;
        this.nearbyAcceptor = new NearbyAcceptor(context, channelName);
        this.neighbourSensor = neighbourSensor;
    }

    /**
     * On failure the acceptor and all timers are stopped, then accept is tried exactly once more;
     * the second result only shows in isCreateSessionSucc, which tryToReAccept checks later.
     */
    public void start() {
        if (!accept()) {
            DMLog.e(TAG, "accept failed, retry once.");

            stop();
            accept();
        }
    }

    /**
     * Starts the acceptor with the neighbour sensor; true and false also set isCreateSessionSucc,
     * so this method is the only writer of that flag.
     */
    private boolean accept() {
        try {
            this.nearbyAcceptor.accept(this.neighbourSensor);
            isCreateSessionSucc = true;
            return true;
        } catch (ChannelException e) {
            DMLog.e(TAG, "accept catch an exception:" + e.getMessage());
            isCreateSessionSucc = false;
            return false;
        }
    }

    /**
     * Timers are stopped only after the acceptor stops without throwing; an exception from the
     * acceptor skips stopAllTimers.
     */
    public void stop() {
        try {
            this.nearbyAcceptor.stop();
            stopAllTimers();
        } catch (ChannelException e) {
            DMLog.e(TAG, "stop acceptor catch an exception:" + e.getMessage());
        }
    }

    /**
     * Returns null when the device is not stored or has no usable online type; otherwise the most
     * preferred type picks the channel.
     */
    @Nullable
    public Channel getChannel(String udid, int connectionStrategy) {
        List<OnlineType> types = getOrderedOnlineTypes(udid);
        if (types.isEmpty()) {
            DMLog.e(TAG, "getChannel: online type is empty");
            return null;
        }
        OnlineType onlineType = types.get(0);

        // inside the device, a ble online type is served by a br channel
        if (Utils.isInDevice() && onlineType.equals(OnlineType.BLE_ONLINE)) {
            onlineType = OnlineType.BR_ONLINE;
        }

        return getChannel(udid, onlineType, connectionStrategy);
    }

    /**
     * A failed close is only logged; the map and timer entries are still removed so the next
     * getChannel builds a fresh channel.
     */
    private void closeChannel(Channel channel) {
        try {
            channel.close();
        } catch (ChannelException e) {
            DMLog.e(TAG, "close channel failed:" + e.getMessage());
        }
        notCreateChannelMap.remove(channel.getRemoteId());
        channelIdToTimers.remove(channel.getChannelId());
    }

    /**
     * get channel according to strategy
     *
     * @param udid               the udid to get channel
     * @param connectionStrategy the connection strategy; 0 uses the auto-created channels, any other value the
     *                           channels that are not auto-created.
     */
    private Channel getChannel(String udid, OnlineType onlineType, int connectionStrategy) {
        Channel channel;
        // Lookup and creation happen under one lock, so two threads asking for the same udid share
        // one channel instead of each creating one and overwriting the map entry.
        synchronized (lock) {
            if (connectionStrategy == 0) {
                channel = autoCreateChannelMap.get(udid);
            } else {
                channel = notCreateChannelMap.get(udid);
            }

            if (channel == null) {
                channel = createChannel(channelName, udid, onlineType, connectionStrategy);
            }

            channel.setChannelType(onlineType);
            if (!Utils.isInDevice() && !onlineType.equals(channel.getChannelType())) {
                DMLog.i(TAG,
                        "getChannel: need to close current channel and open a new one, cur:" + channel.getChannelType()
                                + ", supposed:" + onlineType + ", nodeId:" + PrivacyPrintUtils.getPriPrintId(udid));
                closeChannel(channel);
                channel = createChannel(channelName, udid, onlineType, connectionStrategy);
            }
        }
        return channel;
    }

    /**
     * BLE devices (third-party or Honor BLE) get a BLE channel with no timer; any other device
     * gets a Honor channel told whether the peer supports BR self-finding. The channel is put in
     * the map for its strategy, replacing any earlier entry for that udid.
     */
    private Channel createChannel(String channelName, String udid, OnlineType onlineType, int connectionStrategy) {
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(udid);
        Channel channel;
        ChannelAttribute attribute = new ChannelAttribute.Builder()
                .setConnectionStrategy(connectionStrategy).build();
        if (DeviceUtils.isTripartiteBleDevice(managedDevice) || DeviceUtils.isHonorBleDevice(managedDevice)) {
            DMLog.i(TAG, "create channel for ble device");
            channel = new NearbyChannelForBleDev(channelName, udid, nearbyAcceptor, attribute);
        } else {
            attribute.setBluetoothCapability(neighbourSensor.isSupportBrSelffinding(udid));
            channel = new NearbyChannelForHonorDev(channelName, udid, nearbyAcceptor, attribute);
            // Outside the device a matter device gets no timer, so its channel is never closed by
            // inactivity and resetDMTimer does nothing for it.
            if (!Utils.isInDevice() && DeviceUtils.isMatterDevice(managedDevice)) {
                DMLog.w(TAG, "matter device no need initDMTimer");
            } else {
                initDMTimer(channel);
            }
        }

        channel.setChannelType(onlineType);
        if (connectionStrategy == 0) {
            autoCreateChannelMap.put(udid, channel);
        } else {
            notCreateChannelMap.put(udid, channel);
        }
        return channel;
    }

    /**
     * Sorts the list returned by getOnlineTypes in place and returns it, so the device's stored
     * order changes too.
     */
    private List<OnlineType> getOrderedOnlineTypes(String udid) {
        ManagedDevice mngDev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(udid);
        if (mngDev == null) {
            return Collections.emptyList();
        }

        List<OnlineType> onlineTypes = mngDev.getOnlineTypes();

        if (Utils.isInDevice()) {
            // 防止同步多线程 ConcurrentModifiedException
            synchronized (onlineTypes) {
                // Inside the device MQTT_ONLINE is dropped, so it can never be chosen as the
                // transport there.
                onlineTypes.removeIf(deviceType -> deviceType == OnlineType.MQTT_ONLINE);
            }
        }

        // Known types sort by list position, e.g. WIFI_ONLINE (0) vs BR_ONLINE (2) gives -2, so
        // WIFI comes first. If one type is unknown: o1 unknown (-1), o2 BLE_ONLINE (1) gives 1 -
        // (-1) = 2, so unknown types go last; two unknown types compare equal.
        onlineTypes.sort((o1, o2) -> {
            int o1Index = orderedOnlineTypes.indexOf(o1);
            int o2Index = orderedOnlineTypes.indexOf(o2);
            if (o1Index != -1 && o2Index != -1) {
                return o1Index - o2Index;
            } else {
                return o2Index - o1Index;
            }
        });

        // An access mode value of 4 is treated as a direct BLE device; such devices, and Honor or
        // third-party BLE devices with no online type, still get BLE_ONLINE so a channel can be
        // created.
        boolean isDirectBleDevice = DeviceUtils.getAccessModeValue(mngDev.getProdId()) == 4;
        if (onlineTypes.isEmpty() && (isDirectBleDevice || DeviceUtils.isHonorBleDevice(mngDev)
                || DeviceUtils.isTripartiteBleDevice(mngDev))) {
            DMLog.i(TAG, "ble device, fake a ble online.");
            return Collections.singletonList(OnlineType.BLE_ONLINE);
        }

        return onlineTypes;
    }

    /**
     * initialize a DMTimer that closes the channel when its session live time is over.
     *
     * @param channel the channel to control
     */
    private void initDMTimer(Channel channel) {
        // The timer only closes the channel and leaves it in the map; the next runWithChannel sees
        // isOpen false and opens the same object again.
        DMTimer timer = new DMTimer(() -> {
            try {
                DMLog.i(TAG,
                        "channel need to close right now. id:" + PrivacyPrintUtils.getPriPrintId(channel.getChannelId()));
                channel.close();
            } catch (ChannelException e) {
                DMLog.i(TAG, "close channel failed:" + e.getErrorCode() + ", " + e.getMessage());
            }
        }, SESSION_LIVE_TIME);
        channelIdToTimers.put(channel.getChannelId(), timer);
    }

    /**
     * No-op for channels with no timer (BLE devices, and matter devices outside the device).
     */
    private void resetDMTimer(String channelId) {
        DMTimer timer = channelIdToTimers.get(channelId);
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * Sets the new interval on the timer, then calls start on it.
     */
    private void resetDMTimer(String channelId, long timeInterval) {
        DMTimer timer = channelIdToTimers.get(channelId);
        if (timer != null) {
            timer.setTimerInterval(timeInterval);
            timer.start();
        }
    }

    private void stopAllTimers() {
        Collection<DMTimer> timers = channelIdToTimers.values();
        for (DMTimer timer : timers) {
            timer.stop();
        }
    }

    /**
     * Double-checked on the volatile flag: the cheap check skips the lock once accept has
     * succeeded, and the check inside the lock stops a second thread from repeating a retry that
     * just succeeded.
     */
    private void tryToReAccept() {
        if (!isCreateSessionSucc) {
            synchronized (acceptLock) {
                if (!isCreateSessionSucc) {
                    DMLog.e(TAG, "createSessionSer not succ");
                    boolean ret = accept();
                    if (!ret) {
                        DMLog.e(TAG, "createSessionSer fail in open");
                    }
                }
            }
        }
    }

    /**
     * Returns silently, without calling the consumer, when no channel exists, when the channel is
     * not a Honor-device channel, or when the device is not stored inside the device.
     */
    public void runWithChannel(String udid, ConsumerWithChannelException<Channel> consumer, boolean needToCreate,
            ExtTransInfo extTransInfo) throws ChannelException {
        // needToCreate true selects strategy 0 (autoCreateChannelMap); false selects strategy 3,
        // which createChannel and getChannel store in notCreateChannelMap.
        Channel channel = getChannel(udid, needToCreate ? 0 : 3);
        if (channel == null) {
            DMLog.e(TAG, "runWithChannel: channel is null");
            return;
        }

        if (!(channel instanceof NearbyChannelForHonorDev)) {
            DMLog.e(TAG, "runWithChannel: not find channel, device may not online: " + PrivacyPrintUtils.getPriPrintId(udid));
            return;
        }

        boolean isSupportCompress = false;
        // Only inside the device are ST-session support and the compression bit read from product
        // info; elsewhere isSupportCompress stays false.
        if (Utils.isInDevice()) {
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(udid);
            if (device == null) {
                DMLog.e(TAG, "device is null");
                return;
            }
            NearbyProductInfo productInfo = neighbourSensor.getOrSaveProductInfo(device.getUdid(), udid);
            channel.setSupportStSession(productInfo.getSupportStSession());
            isSupportCompress = neighbourSensor.getNearProfileVerifyInfoStrBit(productInfo.getAbility(), CAPA_COMPRESS_BIT);
        }

        if (!channel.isOpen()) {
            // if creating the session server failed before, try it again before opening
            tryToReAccept();

            DMLog.i(TAG, "runWithChannel: channel not open, start open it.");

            // Time to open the session in ms, stored as "openSessonDelay" only when a transport
            // record is present.
            long startTime = System.currentTimeMillis();
            channel.open(extTransInfo);
            long endTime = System.currentTimeMillis();
            if (extTransInfo != null && extTransInfo.transRec != null) {
                extTransInfo.transRec.setDelay("openSessonDelay", endTime - startTime);
            }
        }

        recordNearSyncStartTime(extTransInfo);

        NearbyChannelForHonorDev nearbyChannel = (NearbyChannelForHonorDev) channel;

        // A P2P session gets the 10 s interval; otherwise the timer restarts with its current
        // interval.
        if (nearbyChannel.isP2P(extTransInfo)) {
            DMLog.w(TAG, "is P2P, need close p2p session after 10s.");
            resetDMTimer(channel.getChannelId(), P2P_SESSION_INTERVAL);
        } else {
            resetDMTimer(channel.getChannelId());
        }
        // The consumer receives the Honor channel, the compression flag and the same transport
        // info.
        consumer.apply(nearbyChannel, isSupportCompress, extTransInfo);
    }

    /**
     * Acts only on near-sync requests whose getNearSyncType is false, storing the request's start
     * time under its request id and udid in one of two maps, chosen by whether a physical
     * connection already exists.
     */
    public void recordNearSyncStartTime(ExtTransInfo extTransInfo) {
        if (extTransInfo == null || extTransInfo.transRec == null) {
            return;
        }
        if (extTransInfo.transRec.isNearSync() && !extTransInfo.transRec.getNearSyncType()) {
            if (!extTransInfo.transRec.isHasPhyConnect()) {
                NearNotifyPropertySetHandler.setTimePairFirst(extTransInfo.transRec.getRequestId(),
                        extTransInfo.transRec.getUdid(),
                        extTransInfo.transRec.getStartTime(), NearNotifyPropertySetHandler.noPhyConnectNotifyTimeMap);
            } else {
                NearNotifyPropertySetHandler.setTimePairFirst(extTransInfo.transRec.getRequestId(),
                        extTransInfo.transRec.getUdid(),
                        extTransInfo.transRec.getStartTime(), NearNotifyPropertySetHandler.hasPhyConnectNotifyTimeMap);
            }
        }
    }

    /**
     * Always uses strategy 0, and unlike the other overload throws CHANNEL_IS_NULL_ERROR when no
     * channel can be found. BLE-device channels are accepted here too.
     */
    public void runWithChannel(String udid, Characteristic characteristic,
            BiConsumerWithChannelException<Channel, Characteristic> consumer, ExtTransInfo extTransInfo)
            throws ChannelException {
        Channel channel = getChannel(udid, 0);
        if (channel == null) {
            throw new ChannelException(ErrorCode.CHANNEL_IS_NULL_ERROR,
                    "runWithChannel: not find channel for " + PrivacyPrintUtils.getPriPrintId(udid));
        }

        if (!channel.isOpen()) {
            tryToReAccept();

            DMLog.i(TAG, "runWithChannel: channel not open, start open it.");

            long startTime = System.currentTimeMillis();
            channel.open(extTransInfo);
            long endTime = System.currentTimeMillis();
            if (extTransInfo != null && extTransInfo.transRec != null) {
                extTransInfo.transRec.setDelay("openSessonDelay", endTime - startTime);
            }
        }

        // Always restarts the timer with its current interval; no P2P check is made here.
        resetDMTimer(channel.getChannelId());

        // providing the original channel for client.
        if (channel instanceof NearbyChannelForHonorDev) {
            NearbyChannelForHonorDev honorDev = (NearbyChannelForHonorDev) channel;
            consumer.apply(honorDev, characteristic, extTransInfo);
        } else if (channel instanceof NearbyChannelForBleDev) {
            NearbyChannelForBleDev bleDev = (NearbyChannelForBleDev) channel;
            consumer.apply(bleDev, characteristic, extTransInfo);
        } else {
            DMLog.e(TAG, "runWithChannel: NearbyChannelForHonorDev, device may not online: "
                    + PrivacyPrintUtils.getPriPrintId(udid));
        }
    }

    /**
     * Handlers are registered on the shared acceptor, so they see messages arriving on every
     * channel it accepts; null is ignored.
     */
    public void addMessageHandlerForAllChannels(IMessageHandler handler) {
        if (handler != null) {
            this.nearbyAcceptor.addMessageHandler(handler);
        }
    }

    public void removeMessageHandlerForAllChannels(IMessageHandler handler) {
        if (handler != null) {
            this.nearbyAcceptor.removeMessageHandler(handler);
        }
    }

    /**
     * Callback for the characteristic overload of runWithChannel; it may throw ChannelException,
     * which runWithChannel passes on to its caller.
     */
    public interface BiConsumerWithChannelException<P, Q> {
        void apply(P t, Q q, ExtTransInfo extTransInfo) throws ChannelException;
    }

    /**
     * Callback for the udid-only overload; isCompress is the peer's compression support as read
     * inside the device.
     */
    public interface ConsumerWithChannelException<P> {
        void apply(P t, boolean isCompress, ExtTransInfo extTransInfo) throws ChannelException;
    }
}
