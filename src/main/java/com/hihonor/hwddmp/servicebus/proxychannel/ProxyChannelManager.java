/*
 * Keeps the table of proxy channels, each keyed by a local id at or above 2^32 that is drawn from
 * a 2048-bit bitmap, and routes incoming proxy messages to them. Channels are opened locally
 * (normal, loopback, auth and inner channels) or by a peer's handshake. Local opens first resolve
 * a device address, a cipher and a session key. A handshake is decoded on the ProxyChannelHandler
 * thread and is answered with a reset when no listener takes it. Every open ends in the shared
 * openChannel, which evicts an idle channel when the table is full, claims an id, starts the
 * channel and only then stores it in channelMap. Closing removes the channel under the write lock,
 * lets it perish and frees its id bit; binder, connection and link shutdowns close every channel
 * that matches a condition in the same way.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.ISessionKey;
import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.ddmpdfx.HiLogUtil;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.servicebus.BigDataErrorInfo;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.servicebus.StubMessage;
import com.hihonor.hwddmp.smartcomm.SmartCommunication;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 管理代理通道的创建、关闭与消息分发
 */
public class ProxyChannelManager {
    /**
     * Negative results of openNormalChannel and the shared openChannel. Real channel ids are at or
     * above PROXY_CHANNELID_BASE, so any negative value means failure; -2 is returned for a null
     * argument to openNormalChannel.
     */
    public static final long BIGDATA_INVALID_PARA = -2;

    public static final long BIGDATA_NONEADDRESS = -3;

    public static final long BIGDATA_NONECIPHER = -4;

    public static final long BIGDATA_LOOPBACK_INVALID = -5;

    /**
     * Returned by openChannel when generateId finds no clear bit, even after closeIdleChannel has
     * had its chance.
     */
    public static final long BIGDATA_CHANNALID_EXCHAUS = -6;

    /**
     * Returned when the new channel's survive call does not return 0.
     */
    public static final long BIGDATA_NOTSURVIVED = -7;

    /**
     * Returned for a hotspot, MQTT or CoAP link that has no cipher and whose auth state is not
     * BIGDATA_AUTH_PASSED.
     */
    public static final long BIGDATA_NOTAUTHPASS = -8;

    /**
     * Auth state that openNormalChannel treats as passed. A link without a cipher in this state
     * yields BIGDATA_NONECIPHER instead of BIGDATA_NOTAUTHPASS.
     */
    public static final int BIGDATA_AUTH_PASSED = 4;

    public static final long INVALID_ID = -1;

    private static final String TAG = "ProxyChannelManager";

    /**
     * Number of 64-bit words in the id bitmap, which gives 32 * 64 = 2048 usable channel ids.
     */
    private static final int MAX_PLACEHOLDER_LEN = 32;

    /**
     * Length in bytes of the keys made by getRandomKey.
     */
    private static final int CHANNEL_KEY_LEN = 32;

    /**
     * Timeout handed to the auth connection's getSessionKey in openNormalChannel.
     */
    private static final int GET_SESSIONKEY_TIMEOUT = 2000;

    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms on the elapsedRealtime clock. closeIdleChannel evicts a
     * channel only after this long without activity.
     */
    private static final int IDLE_TIMEOUT = 3 * 60 * 60 * 1000;

    /**
     * Delay passed to ProxyChannelHandler between runs of the channel statistics task.
     */
    private static final int PRINT_TIMEOUT = 10 * 60 * 1000;

    /**
     * Per-bus channel counts of at least 10 are logged as warnings, and counts of at least
     * PRINT_ERROR_COUNT (100) as errors.
     */
    private static final int PRINT_WARNING_COUNT = 10;

    private static final int PRINT_ERROR_COUNT = 100;

    /**
     * Only the buses with the three highest channel counts are logged on each statistics run.
     */
    private static final int MAX_PRINT_SIZE = 3;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile ProxyChannelManager sInstance;

    /**
     * Added to each bitmap offset to form a channel id, so ids run from 2^32 to 2^32 + 2047 and
     * never fit in 32 bits.
     */
    public static final long PROXY_CHANNELID_BASE = 4294967296L;

    /**
     * Guards placeholders and currentId; generateId and releaseId both synchronize on it.
     */
    private final Object idLock = new Object();

    /**
     * Guards innerChannelListenerMap, so the check-then-put in registerInnerChannelListener cannot
     * interleave with another registration.
     */
    private final ReentrantReadWriteLock listenerMapLock = new ReentrantReadWriteLock();

    private final Lock listenerReadLock = listenerMapLock.readLock();

    private final Lock listenerWriteLock = listenerMapLock.writeLock();

    private ProxyChannelTransceiver transceiver = ProxyChannelTransceiver.getInstance();

    private ChannelListenerManager listenerManager = ChannelListenerManager.getInstance();

    /**
     * Guards channelMap: writers hold it while adding or removing channels, and readers hold it
     * while looking a channel up or counting channels.
     */
    private ReentrantReadWriteLock mChannelLock = new ReentrantReadWriteLock();

    private final Lock readLock = mChannelLock.readLock();

    private final Lock writeLock = mChannelLock.writeLock();

    /**
     * Open channels by local id. A channel is put here only after it has survived, and it is
     * removed before it perishes.
     */
    private Map<Long, ProxyChannel> channelMap = new ConcurrentHashMap<>();

    /**
     * Id bitmap: bit i % 64 of word i / 64 is set while offset i is allocated.
     */
    private long[] placeholders = new long[MAX_PLACEHOLDER_LEN];

    /**
     * Inner channel listeners by bus name, at most one per bus. INNER handshakes and the
     * open*InnerChannel methods look them up here.
     */
    private Map<String, ProxyChannelListener> innerChannelListenerMap = new ConcurrentHashMap<>();

    /**
     * Offset most recently handed out. generateId resumes its search just after it, so ids rotate
     * through the range rather than reusing the lowest free one; the starting value -1 makes the
     * first search begin at offset 0.
     */
    private int currentId = -1;

    /**
     * Set after the first successful open, so that open is the only one that starts the statistics
     * task.
     */
    private boolean isPrintTimerStarted = false;

    private ProxyChannelManager() {
    }

    /**
     * Predicate used by closeChannelWithCondition to pick channels; it is called while the channel
     * write lock is held.
     */
    @FunctionalInterface
    public interface CloseCondition {
        boolean canBeClosed(ProxyChannel channel);
    }

    /**
     * Lazy singleton that uses double-checked locking on the class object.
     */
    public static ProxyChannelManager getInstance() {
        if (sInstance == null) {
            synchronized (ProxyChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new ProxyChannelManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Accepts only ids whose offset from the base lands inside the bitmap; it does not check that
     * the id is allocated. Example: base + 100 gives offset 100 in word 1, which is valid; base +
     * 2048 gives word 32, which equals placeholders.length and is rejected.
     */
    public boolean isValidChannelId(long id) {
        if (id < PROXY_CHANNELID_BASE) {
            return false;
        }

        int idOffset = (int) (id - PROXY_CHANNELID_BASE);
        if (idOffset / Long.SIZE >= placeholders.length) {
            return false;
        }
        return true;
    }

    /**
     * Public close path. The channel must exist and pass checkPermission; it is then closed as an
     * initiative, non-offline close, and the result is 0 or -1.
     */
    public int closeChannel(long channelId) {
        ProxyChannel channel = getChannel(channelId);
        if (channel == null) {
            LogUtil.e(TAG, "close channel: get channel failed with ID" + channelId);
            return -1;
        }
        if (!channel.checkPermission()) {
            LogUtil.e(TAG, "close channel: no permission");
            return -1;
        }

        return closeChannel(channelId, true, false);
    }

    /**
     * 关闭Channel
     *
     * @param channelId  本地端channel id
     * @param initiative 是否主动关闭
     * @param isOffline  是否异常下线
     * @return 0: 成功； -1： 失败
     */
    public int closeChannel(long channelId, boolean initiative, boolean isOffline) {
        if (!isValidChannelId(channelId)) {
            LogUtil.e(TAG, "close channel: invalid channel id(" + channelId + ")");
            return -1;
        }
        ProxyChannel channel;
        writeLock.lock();
        try {
            // Getting and removing inside one write-locked block means only one of two concurrent
            // closes obtains the channel; the other sees null and returns -1.
            channel = channelMap.get(channelId);
            if (channel != null) {
                channelMap.remove(channelId);
            }
        } finally {
            writeLock.unlock();
        }
        if (channel != null) {
            // perish runs after the lock is released. The id bit is cleared only once the entry
            // has left the map, so generateId cannot give this id to a new channel while the old
            // one is still stored under it.
            channel.perish(initiative, isOffline, true);
            releaseId(channelId);
            LogUtil.i(TAG, new String[]{"close channel, local ID:" + channelId
                + ",peer ID:" + channel.getPeerId()
                + ",initiative:" + initiative + ",doNotify:" + isOffline});
            return 0;
        } else {
            LogUtil.e(TAG, "close channel, channel does not exist:" + channelId);
            return -1;
        }
    }


    /**
     * 关闭满足条件的Channel
     *
     * @param condition 关闭条件
     * @param initiative 是否主动关闭
     * @param isOffline 是否异常下线
     */
    private void closeChannelWithCondition(CloseCondition condition,
        boolean initiative, boolean isOffline) {
        // A null condition closes nothing.
        if (condition == null) {
            return;
        }
        ArrayList<ProxyChannel> channelList = new ArrayList<>();
        // Matching entries are removed through the iterator in one write-locked pass, so each is
        // taken exactly once. Perishing happens later, outside the lock, so the lock covers only
        // the scan.
        writeLock.lock();
        try {
            for (Iterator<Map.Entry<Long, ProxyChannel>> iter = channelMap.entrySet().iterator();
                 iter.hasNext(); ) {
                Map.Entry<Long, ProxyChannel> entry = iter.next();
                ProxyChannel channel = entry.getValue();
                if (condition.canBeClosed(channel)) {
                    channelList.add(channel);
                    iter.remove();
                }
            }
        } finally {
            writeLock.unlock();
        }

        // Same order as the single close: perish first, then free the id bit.
        channelList.forEach((channel) -> {
            channel.perish(initiative, isOffline, true);
            releaseId(channel.getId());
            LogUtil.i(TAG, new String[]{"close channels with condition, local ID:" + channel.getId()
                + ",peear ID:" + channel.getPeerId()});
        });
    }

    private void closeIdleChannel() {
        // Acts only when the map holds at least as many channels as the bitmap has ids (2048).
        // With fewer channels this returns at once.
        if (channelMap.size() < (placeholders.length * Long.SIZE)) {
            return;
        }
        // A copy of the values is sorted by ascending last activity, so index 0 is the least
        // recently active channel.
        List<ProxyChannel> list = new ArrayList<>(channelMap.values());
        Collections.sort(list, new Comparator<ProxyChannel>() {
            @Override
            public int compare(ProxyChannel channel0, ProxyChannel channel1) {
                if (channel0.getLastActiveTimeMillis() < channel1.getLastActiveTimeMillis()) {
                    return -1;
                } else if (channel0.getLastActiveTimeMillis() == channel1.getLastActiveTimeMillis()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        ProxyChannel idleChannel = list.get(0);
        long currentMillis = SystemClock.elapsedRealtime();
        // Only that single oldest channel is considered. If it was active within the last 3 hours
        // nothing is closed. Example: last activity at 1,000 and now at 10,801,000 gives exactly
        // IDLE_TIMEOUT, so the channel is closed, with both initiative and isOffline set to true.
        if (currentMillis - idleChannel.getLastActiveTimeMillis() >= IDLE_TIMEOUT) {
            int rst
                = closeChannel(idleChannel.getId(), true, true);
            LogUtil.e(TAG, "close idle channel, local ID:" + idleChannel.getId()
                + ",peear ID:" + idleChannel.getPeerId() + ",ret:" + rst);
        }
    }

    private void createPrintRunnable() {
        // Posts a task that runs after PRINT_TIMEOUT and reposts itself at its end, so once
        // started it keeps repeating. A failed post only logs, and that ends the cycle.
        if (ProxyChannelHandler.postTimeoutRunnable(new Runnable() {
            @Override
            public void run() {
                Map<String, Integer> map = new HashMap<>();
                // Counting is done under the read lock; channels without an AppInfo are skipped.
                readLock.lock();
                try {
                    LogUtil.i(TAG, new String[]{"total channel count: " + channelMap.size()});
                    Collection<ProxyChannel> collection = channelMap.values();
                    for (ProxyChannel channel : collection) {
                        AppInfo appInfo = channel.getAppInfo();
                        if (appInfo == null) {
                            continue;
                        }
                        // merge stores 1 for the first channel of a bus and adds 1 for each later
                        // one.
                        map.merge(appInfo.getMyBusName(), 1, Integer::sum);
                    }
                } finally {
                    readLock.unlock();
                }

                List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
                Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                    @Override
                    public int compare(Map.Entry<String, Integer> channel0,
                                       Map.Entry<String, Integer> channel1) {
                        // Descending by count, so the busiest buses come first.
                        return channel1.getValue() - channel0.getValue();
                    }
                });

                // printSize is the smaller of 3 and the number of buses. Example: counts a=120,
                // b=15, c=2, d=1 log a as an error, b as a warning and c as info, and d is not
                // logged.
                int printSize = MAX_PRINT_SIZE;
                int listSize = list.size();
                if (listSize < MAX_PRINT_SIZE) {
                    printSize = list.size();
                }
                for (int i = 0; i < printSize; i++) {
                    if (list.get(i).getValue() >= PRINT_ERROR_COUNT) {
                        LogUtil.e(TAG, "top " + printSize + ", rank: " + (i + 1)
                            + ", " + list.get(i).toString());
                    } else if (list.get(i).getValue() >= PRINT_WARNING_COUNT) {
                        LogUtil.w(TAG, "top " + printSize + ", rank: " + (i + 1)
                            + ", " + list.get(i).toString());
                    } else {
                        LogUtil.i(TAG, new String[]{"top " + printSize + ", rank: " + (i + 1)
                            + ", " + list.get(i).toString()});
                    }
                }

                // Reposting from inside the run gives the repeating schedule.
                createPrintRunnable();
            }
        }, PRINT_TIMEOUT) == null) {
            LogUtil.e(TAG, "post print timeout runnable failed");
        }
    }

    private long generateId() {
        synchronized (idLock) {
            // Searches first from just after the last handed-out offset to the end of the bitmap,
            // then wraps to the start and stops before currentId. Example: with currentId 5,
            // offsets 6..2047 taken and offset 3 free, the first pass fails and the second returns
            // 3, which gives id 2^32 + 3.
            int idRead = getIdInRegion(currentId + 1, placeholders.length * Long.SIZE);
            if (idRead == -1) {
                idRead = getIdInRegion(0, currentId);
                // Both passes failed; openChannel turns this -1 into BIGDATA_CHANNALID_EXCHAUS.
                if (idRead == -1) {
                    return -1;
                }
            }

            // Recording the offset makes the next search start after it.
            currentId = idRead;
            return idRead + PROXY_CHANNELID_BASE;
        }
    }

    private ProxyChannel getChannel(long localId) {
        // Ids outside the bitmap range are refused before the map is touched. An in-range id with
        // no channel yields null.
        if (!isValidChannelId(localId)) {
            LogUtil.e(TAG, "get channel: invalid channel id(" + localId + ")");
            return null;
        }
        readLock.lock();
        try {
            ProxyChannel channel = channelMap.get(localId);
            return channel;
        } finally {
            readLock.unlock();
        }
    }

    private IAuthConnection getClientCipher(DeviceAddress address) {
        if (address == null) {
            LogUtil.e(TAG, "getClientCipher: invalid param");
            return null;
        }

        IAuthConnection authConn = null;
        // For the WiFi address type the cipher is looked up by peer IP in WifiAuthManager. Every
        // other type asks BusManager for its latest auth connection for the address.
        if (address.getType() == 33554432) { // WiFi
            String ip = address.getPeerIp();
            authConn = WifiAuthManager.getInstance().getLatestOnlineAuthConn(ip);
        } else {
            authConn = BusManager.getLatestIAuthConnection(address);
        }
        return authConn;
    }

    private DeviceAddress getDeviceAddress(ConnectionInfo connInfo) {
        if (connInfo == null) {
            LogUtil.e(TAG, "getDeviceAddr: invalid param");
            return null;
        }

        DeviceAddress address;
        // Builds an address according to the connection type. Each branch needs its own fields to
        // be non-empty; if any is missing, control falls through to the final log and returns
        // null. Any type not listed here is handled by the BLE branch.
        if (connInfo.getType() == 33554432) { // WiFi
            String peerDeviceId = connInfo.getPeerDeviceID();
            String ip = connInfo.getPeerIp();
            int port = connInfo.getPeerPort();
            // WiFi is the only branch that also requires a positive port.
            if ((!TextUtils.isEmpty(ip)) && (port > 0) && (!TextUtils.isEmpty(peerDeviceId))) {
                address = DeviceAddress.createStaAddress(ip, port, peerDeviceId);
                return address;
            }
        } else if (connInfo.getType() == 16777216) { // BR
            // BR and BLE use the short id derived from the peer UDID, while WiFi, hotspot and CoAP
            // use the peer device id as it is.
            String peerDeviceId = CommonUtils.getShortDeviceId(connInfo.getPeerUdid());
            String macAddr = connInfo.getPeerMac();
            if ((!TextUtils.isEmpty(macAddr)) && (!TextUtils.isEmpty(peerDeviceId))) {
                address = DeviceAddress.createBrAddress(macAddr, peerDeviceId);
                return address;
            }
        } else if (connInfo.getType() == 100663296) {  //Hotspot
            String ssId = connInfo.getPeerSsid();
            String peerUdid = connInfo.getPeerDeviceID();

            if ((!TextUtils.isEmpty(ssId)) && (!TextUtils.isEmpty(peerUdid))) {
                address = DeviceAddress.createSoftApAddress(ssId, peerUdid);
                return address;
            }
        } else if (connInfo.getType() == 134217728) { // MQTT
            // MQTT addresses are built from the peer cloud device id alone.
            String peerIp = connInfo.getPeerCloudDevId();
            if (!TextUtils.isEmpty(peerIp)) {
                address = DeviceAddress.createmqttAddress(peerIp);
                return address;
            }
        } else if (connInfo.getType() == 117440512) { // CoAP
            String peerIp = connInfo.getPeerIp();
            int port = connInfo.getPeerPort();
            String peerDeviceId = connInfo.getPeerDeviceID();

            // CoAP checks the IP and device id but not the port.
            if ((!TextUtils.isEmpty(peerIp)) && (!TextUtils.isEmpty(peerDeviceId))) {
                address = DeviceAddress.createCoapAddress(peerIp, port, peerDeviceId);
                return address;
            }
        } else { //Ble
            String peerDeviceId = CommonUtils.getShortDeviceId(connInfo.getPeerUdid());
            String macAddr = connInfo.getPeerMac();
            if ((!TextUtils.isEmpty(macAddr)) && (!TextUtils.isEmpty(peerDeviceId))) {
                address = DeviceAddress.createBleAddress(macAddr, peerDeviceId);
                return address;
            }
        }

        LogUtil.e(TAG, "getDeviceAddr: no available address");
        return null;
    }

    // Finds and marks the first free bit of the id bitmap within [start, end)
    private int getIdInRegion(int start, int end) {
        // Claims the first clear offset in range by setting its bit; the only caller, generateId,
        // holds idLock. Example: offset 70 maps to word 1, bit 6. Returns the offset, not the
        // channel id, or -1 when the range has no clear bit, which includes an empty range where
        // start >= end.
        for (int i = start; i < end; i++) {
            int phIndex = i / Long.SIZE;
            int bitIndex = i % Long.SIZE;
            if ((placeholders[phIndex] & (1L << bitIndex)) == 0) {
                placeholders[phIndex] |= (1L << bitIndex);
                return i;
            }
        }

        return -1;
    }

    private ProxyChannelListener getInnerListener(String busName) {
        // An empty bus name returns null without touching the map.
        if (TextUtils.isEmpty(busName)) {
            LogUtil.e(TAG, "get inner channel listener: invalid params");
            return null;
        }

        listenerReadLock.lock();
        try {
            ProxyChannelListener listener = innerChannelListenerMap.get(busName);
            return listener;
        } finally {
            listenerReadLock.unlock();
        }
    }

    /**
     * Fresh 32-byte key filled by SecureRandom. It is used as the channel session key for loopback
     * and inner channels, and for normal channels whose link type does not take its key from the
     * auth connection.
     */
    private byte[] getRandomKey() {
        byte[] key = new byte[CHANNEL_KEY_LEN];
        SecureRandom random = new SecureRandom();
        random.nextBytes(key);

        return key;
    }

    /**
     * Maps an address type to the route code stored in AppInfo: 67108864 gives 4, 16777216 (BR)
     * gives 3, 100663296 (hotspot) gives 6, 117440512 (CoAP) gives 7, 134217728 (MQTT) gives 8,
     * and everything else, WiFi included, gives 1. A null address gives 0. Loopback channels set
     * route 5 directly, and onLinkShutdown compares against these same codes.
     */
    private int getRouteType(DeviceAddress address) {
        if (address == null) {
            LogUtil.e(TAG, "getRouteType: invalid para");
            return 0;
        }

        int type = address.getType();
        if (type == 67108864) {
            return 4;
        } else if (type == 16777216) {
            return 3;
        } else if (type == 100663296) {
            return 6;
        } else if (type == 117440512) {
            return 7;
        } else if (type == 134217728) {
            return 8;
        } else {
            return 1;
        }
    }

    /**
     * Picks the cipher used to decrypt an incoming handshake. WiFi, BR and the first BLE lookup
     * pass isServer negated; BLE retries with the flag as given when that lookup finds nothing.
     * Hotspot and MQTT ignore the flag and take BusManager's latest connection. Any other type not
     * flagged for BLE, CoAP included, goes to the BR lookup by peer MAC.
     */
    private IAuthConnection getServerCipher(DeviceAddress address, boolean isServer,
                                            boolean isFromBle) {
        if (address == null) {
            LogUtil.e(TAG, "getServerCipher: invalid param");
            return null;
        }

        IAuthConnection serverCipher = null;
        if (address.getType() == 33554432) { // WiFi
            LogUtil.i(TAG,
                new String[]{"getServerCipher: wifi cipher " + !isServer});
            serverCipher = WifiAuthManager.getInstance()
                .getOnlineAuthConn(address.getPeerIp(), !isServer);
        } else if (address.getType() == 100663296) {
            serverCipher = BusManager.getLatestIAuthConnection(address);
            LogUtil.i(TAG, new String[]{"coap getServerCipher: use lastest cipher"});
        } else if (address.getType() == 134217728) {
            serverCipher = BusManager.getLatestIAuthConnection(address);
            LogUtil.i(TAG, new String[]{"mqtt getServerCipher: use lastest cipher"});
        } else if (isFromBle) {
            serverCipher = BusManager.getBleIAuthConn(address.getDeviceId(), !isServer);
            LogUtil.i(TAG,
                new String[]{"getServerCipher: use ble cipher isServer=" + isServer});
            if (serverCipher == null) {
                serverCipher = BusManager.getBleIAuthConn(address.getDeviceId(), isServer);
            }
        } else {
            serverCipher = BusManager.getBrIAuthConn(address.getPeerMac(), !isServer);
            LogUtil.i(TAG, new String[]{"getServerCipher: use br cipher"});
        }

        return serverCipher;
    }

    private long openChannel(long peerId, AppInfo appInfo,
                             IProxyConnection connection, ProxyChannelListener listener, IAuthConnection cipher) {
        // Any missing argument gives -1 before an id is claimed.
        if ((appInfo == null) || (connection == null) || (listener == null)) {
            return -1;
        }

        // Tries to evict the oldest idle channel first, so that a full table can still yield an
        // id.
        closeIdleChannel();

        long localId = generateId();
        if (localId < 0) {
            LogUtil.e(TAG, "open channel failed, channel ID exhausted!");
            return BIGDATA_CHANNALID_EXCHAUS;
        }
        //如果是普通链路，添加到传输记录中
        if (appInfo.getAppType() == AppInfo.AppType.NORMAL) {
            TransEventWrapper.getInstance().addRecord(localId);
            TransEventWrapper.getInstance()
                .addConnectFlagForAddress(localId, connection.getAddress());
        }

        // The cipher may be null here; loopback and auth opens pass none.
        ProxyChannel channel = new ProxyChannel(localId, peerId, appInfo,
            connection, listener).setCipher(cipher);
        channel.setTraceId(new HiTraceWrapper());
        HiLogUtil.authPrintf("connectToServerSocket", "无线外围接口传送数据");
        // survive must return 0 before the channel is stored. On failure the channel is perished
        // with its last flag false, unlike the close paths, and its id bit is freed, so nothing of
        // it stays behind.
        if (channel.survive() != 0) {
            channel.perish(true, false, false);
            releaseId(localId);
            LogUtil.e(TAG, "open channel failed, not survived");
            return BIGDATA_NOTSURVIVED;
        }

        // The channel becomes visible to getChannel only at this point, after it has survived.
        writeLock.lock();
        try {
            channelMap.put(localId, channel);
        } finally {
            writeLock.unlock();
        }

        // The statistics task is started by the first channel that opens successfully.
        if (!isPrintTimerStarted) {
            createPrintRunnable();
            isPrintTimerStarted = true;
        }
        LogUtil.i(TAG, new String[]{"open channel, local ID:" + localId + ",peear ID:" + peerId});

        // On success the result is the new local id, which is at least 2^32.
        return localId;
    }

    /**
     * Server side of a handshake. The message body is decoded into a fresh AppInfo, the local
     * fields are filled in, and a listener is chosen by the peer's declared app type. The peer's
     * channel id is taken from the message source id.
     */
    private long openChannel(IProxyConnection connection, ProxyMessage msg, IAuthConnection cipher) {
        if ((connection == null) || (msg == null)
            || (msg.getMsgType() != ProxyMessage.MsgType.HANDSHAKE)) {
            LogUtil.e(TAG, "open channel with message: invalid para");
            return -1;
        }

        AppInfo info = new AppInfo();
        int ret = ProxyMessage.unpackHandshakeMsg(msg.getData(), info);
        if (ret != 0) {
            LogUtil.e(TAG, "open channel: unpackHandshakeMsg failed");
            return -1;
        }

        // Loopback gets route 5; otherwise the route comes from the connection's address.
        if (connection.isLoopback()) {
            info.setRouteType(5);
        } else {
            info.setRouteType(getRouteType(connection.getAddress()));
        }
        info.setMyApiVersion(2);

        ProxyChannelListener listener = null;
        // NORMAL and AUTH ask ChannelListenerManager for a listener and use local device id
        // variant 2 or 3. Every other app type is treated as INNER, takes the registered inner
        // listener for the bus, and records this process's uid and pid.
        if (info.getAppType() == AppInfo.AppType.NORMAL) {
            listener = listenerManager.onProxyChannelOpened(info);
            info.setMyDeviceId(BusManager.getLocalDeviceId(2));
        } else if (info.getAppType() == AppInfo.AppType.AUTH) {
            listener = listenerManager.onProxyAuthChannelOpened(info);
            info.setMyDeviceId(BusManager.getLocalDeviceId(3));
        } else { //AppType.INNER
            listener = getInnerListener(info.getMyBusName());
            info.setMyUid(android.os.Process.myUid());
            info.setMyPid(android.os.Process.myPid());
            info.setMyDeviceId(BusManager.getLocalDeviceId(2));
        }
        //For WiFi, record the local and peer IP
        if (getRouteType(connection.getAddress()) == 1) {
            info.setMyIp(BusManager.getLocalIp());
            info.setPeerIp(connection.getAddress().getPeerIp());
        }
        // Without a listener the handshake is refused: an error-21 event is reported and the
        // message data is replaced with this side's identity before -1 is returned.
        // processHandshakeMsg then builds its reset from this same message.
        if (listener == null) {
            LogUtil.e(TAG, "open channel failed, no listener");
            ReportConstructErrorType.getOpenSessionExReporter()
                .setErrorCode(21)
                .setMySessionName(info.getMyBusName()).setPeerSessionName(info.getPeerBusName())
                .setNodeID(info.getPeerDeviceId()).setSessionType(info.getSessionType())
                .reportEvent();
            msg.setData(ProxyMessage.packIdentity(info));
            return -1;
        }

        return openChannel(msg.getSrcId(), info, connection, listener, cipher);
    }

    /**
     * Loopback opens are always NORMAL, route 5, with a random key, peer id -1, the transceiver's
     * loopback connection and no cipher. Null arguments give BIGDATA_LOOPBACK_INVALID.
     */
    private long openLoopbackChannel(AppInfo appInfo, ProxyChannelListener listener) {
        if ((appInfo == null) || (listener == null)) {
            LogUtil.e(TAG, "open loopback channel: invalid para");
            return BIGDATA_LOOPBACK_INVALID;
        }

        appInfo.setMyApiVersion(2);
        appInfo.setAppType(AppInfo.AppType.NORMAL);
        appInfo.setRouteType(5);
        appInfo.setSessionKey(getRandomKey());

        return openChannel(-1L,
            appInfo, transceiver.getLoopbackConnection(), listener, null);
    }

    /**
     * Only logs. The payload has trailing zero bytes removed, and both device UDIDs are cut to
     * their front half for printing.
     */
    private void processDFXMessage(ProxyMessage msg, IConnection connection) {
        DeviceInfo dinfo = BusManager.getDeviceInfo(connection.getPeerDeviceID());
        DeviceInfo localDevice = BusManager.getLocalDeviceInfo();
        byte[] data = CommonUtils.removeZeroBehindBytes(msg.getData());
        LogUtil.i(TAG, new String[]{"DFXMessageReceived: ProxyChannel DFX, localUuid="
            + (localDevice == null ? "null" : DeviceInfoUtils
            .toFrontHalfStrForPrint(localDevice.getDeviceUdid()))
            + ", peerUuid=" + (dinfo == null ? "null"
            : DeviceInfoUtils.toFrontHalfStrForPrint(dinfo.getDeviceUdid()))
            + ", errorMessage=" + (data != null ? new String(data) : "null")});
    }

    /**
     * The lookup and delivery run on the ProxyChannelHandler thread rather than the receiving
     * thread. A missing channel or a failed post is reported to WifiDateReport, keyed by the
     * destination id.
     */
    private void processHandshakeAckMsg(final ProxyMessage msg) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProxyChannel channel = getChannel(msg.getDstId());
                if (channel == null) {
                    final WiFiReportKey key = new WiFiReportKey(
                        String.valueOf(msg.getDstId()), "connect");
                    WifiDateReport.getInstance().reportFailed(key, DataBusService.getContext(),
                        500097, "unreachable message");
                    LogUtil.e(TAG, "processHandshakeAckMsg: unreachable message, "
                        + msg.toString());
                } else {
                    channel.onMessageReceived(msg);
                }
            }
        };

        // postRunnable returns 0 when the task was queued.
        if (ProxyChannelHandler.postRunnable(runnable) != 0) {
            final WiFiReportKey key = new WiFiReportKey(
                String.valueOf(msg.getDstId()), "connect");
            WifiDateReport.getInstance().reportFailed(key, DataBusService.getContext(),
                500098, "post handshake ack runnable failed");
            LogUtil.e(TAG, "processHandshakeAckMsg: post handshake ack runnable failed");
        } else {
            LogUtil.d(TAG, "processHandshakeAckMsg: post handshake ack runnable");
        }
    }

    /**
     * The whole handshake runs on the handler thread: get a proxy connection (the loopback one
     * when conn is null), decrypt the message if it is encrypted, then open the channel. Each
     * failure after the connection is obtained releases it, and a failed open also answers the
     * peer with a reset.
     */
    private void processHandshakeMsg(final ProxyMessage msg, IConnection conn) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                IProxyConnection pconn = null;
                if (conn == null) { //loopback
                    pconn = transceiver.getLoopbackConnection();
                } else {
                    pconn = transceiver.obtainProxyConnection(conn);
                }
                if (pconn == null) {
                    LogUtil.e(TAG, "processHandshakeMsg: obtain connection failed");
                    return;
                }

                IAuthConnection cipher = null;
                // The message is decrypted before openChannel unpacks its data; this needs a
                // server cipher chosen from the message's own flags.
                if (msg.isEncrypted()) {
                    cipher = getServerCipher(pconn.getAddress(), msg.isFromAuthServer(),
                        msg.useBleCipher());
                    if (cipher == null) {
                        LogUtil.e(TAG, "processHandshakeMsg: get cipher failed");
                        transceiver.releaseProxyConnection(pconn);
                        return;
                    }

                    int ret = msg.decrypt(cipher);
                    if (ret != 0) {
                        LogUtil.e(TAG, "processHandshakeMsg: decrypt failed");
                        transceiver.releaseProxyConnection(pconn);
                        return;
                    }
                }

                // Any negative result counts as failure, whether it is -1 or one of the BIGDATA
                // codes.
                long channelId = openChannel(pconn, msg, cipher);
                if (channelId < 0) { //channel open failed
                    LogUtil.e(TAG, "processHandshakeMsg: shake hands failed, " + msg.toString());
                    pconn.sendMsg(msg.reverseToReset(), 1, null);
                    transceiver.releaseProxyConnection(pconn);
                }

                //结束本次追踪
                HiTraceWrapper hiTrace = new HiTraceWrapper();
                hiTrace.endTrace();
            }
        };

        if (ProxyChannelHandler.postRunnable(runnable) != 0) {
            LogUtil.e(TAG, "processHandshakeMsg: post handshake runnable failed");
        } else {
            LogUtil.d(TAG, "processHandshakeMsg: post handshake runnable");
        }
    }

    /**
     * Reset messages go to their channel on the handler thread; a missing channel is only logged.
     */
    private void processResetMsg(final ProxyMessage msg) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProxyChannel channel = getChannel(msg.getDstId());
                if (channel == null) {
                    LogUtil.e(TAG, "processResetMsg: unreachable message, "
                        + msg.toString());
                } else {
                    channel.onMessageReceived(msg);
                }
            }
        };

        if (ProxyChannelHandler.postRunnable(runnable) != 0) {
            LogUtil.e(TAG, "processResetMsg: post reset runnable failed");
        } else {
            LogUtil.d(TAG, "processResetMsg: post reset runnable");
        }
    }

    /**
     * Clears the bit for the id's offset. Example: base + 70 clears bit 6 of word 1. An id whose
     * word lies beyond the bitmap is only logged.
     */
    private void releaseId(long localId) {
        synchronized (idLock) {
            long idOffset = localId - PROXY_CHANNELID_BASE;
            int phIndex = (int) (idOffset / Long.SIZE);
            int bitIndex = (int) (idOffset % Long.SIZE);
            if (phIndex < placeholders.length) {
                placeholders[phIndex] &= (~(1L << bitIndex));
            } else {
                LogUtil.e(TAG, "invalid channel ID: " + localId);
            }
        }
    }

    /**
     * Closes every channel whose AppInfo names this package and bus, as an initiative, non-offline
     * close. An empty package or bus name closes nothing.
     */
    public void onBinderDied(final String packageName, final String busName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(busName)) {
            return;
        }
        closeChannelWithCondition((ProxyChannel channel) -> {
            boolean canBeClosed = false;
            if (channel == null) {
                return canBeClosed;
            }
            AppInfo appInfo = channel.getAppInfo();
            if (appInfo == null) {
                return canBeClosed;
            }
            if (packageName.equals(appInfo.getMyPkgName())
                && busName.equals(appInfo.getMyBusName())) {
                canBeClosed = true;
                return canBeClosed;
            } else {
                return canBeClosed;
            }
        }, true, false);
    }

    /**
     * Uses reference equality against each channel's connection. openChannel refuses a null
     * connection, so a null argument matches no channel. Channels are closed as non-initiative and
     * offline.
     */
    public void onConnectionShutdown(final IProxyConnection connection) {
        closeChannelWithCondition((ProxyChannel channel) -> {
            boolean canBeClosed = false;
            if (channel == null) {
                return canBeClosed;
            }
            if (connection == channel.getConnection()) {
                canBeClosed = true;
                return canBeClosed;
            } else {
                return canBeClosed;
            }
        }, false, true);
    }

    /**
     * Closes channels to the given peer whose route matches the lost link type. Example: type 4
     * closes an INNER channel with route 3, because BLE and BR routes close each other; type 1
     * closes only INNER route-1 channels. Channels marked for ST are kept unless the link is CoAP
     * or MQTT.
     */
    public void onLinkShutdown(final String peerDeviceId, final int type) {
        if (TextUtils.isEmpty(peerDeviceId)) {
            return;
        }
        closeChannelWithCondition((ProxyChannel channel) -> {
            boolean canBeClosed = false;
            if (channel == null) {
                return canBeClosed;
            }
            AppInfo appInfo = channel.getAppInfo();
            if (appInfo == null) {
                return canBeClosed;
            }
            if (!peerDeviceId.equals(appInfo.getPeerDeviceId())) {
                return canBeClosed;
            }

            // CoAP or MQTT route
            if (((type == 7) || (type == 8))
                && (type == appInfo.getRouteType())) {
                LogUtil.w(TAG, "onLinkShutdown: type is " + type + ", peerDeviceId is "
                    + CommonUtils.toSecureStringDeviceID(peerDeviceId));
                canBeClosed = true;
                return canBeClosed;
            }

            // For the remaining link types only INNER channels that are not for ST can be closed.
            if (appInfo.getAppType() != AppInfo.AppType.INNER) {
                return canBeClosed;
            }
            if (appInfo.isForST()) {
                return canBeClosed;
            }

            if (type == 1) { // WLAN
                if (type == appInfo.getRouteType()) {
                    canBeClosed = true;
                    return canBeClosed;
                } else {
                    return canBeClosed;
                }
            } else if ((type == 4)
                || (type == 3)) { // BLE or BR
                if ((appInfo.getRouteType() == 4)
                    || (appInfo.getRouteType() == 3)) {
                    canBeClosed = true;
                    return canBeClosed;
                } else {
                    return canBeClosed;
                }
            } else {
                return canBeClosed;
            }

        }, true, true);
    }

    /**
     * Handshake, ack and reset messages are handed off to the handler thread. Every other type is
     * delivered to its channel directly on the calling thread.
     */
    public void onMessageReceived(ProxyMessage msg, IConnection conn) {
        if (msg == null) {
            LogUtil.e(TAG, "onMessageReceived: invalid para");
            return;
        }
        LogUtil.d(TAG, "on Message Received");
        // Not followed by else: a DFX message is logged here and then also reaches the final
        // branch, which routes it by destination id.
        if (msg.getMsgType() == ProxyMessage.MsgType.DFX_MESSAGE) {
            LogUtil.i(TAG, new String[]{"onMessageReceived:MsgType.DFX_MESSAGE"});
            processDFXMessage(msg, conn);
        }

        if (msg.getMsgType() == ProxyMessage.MsgType.HANDSHAKE) {
            processHandshakeMsg(msg, conn);
        } else if (msg.getMsgType() == ProxyMessage.MsgType.HANDSHAKE_ACK) {
            LogUtil.d(TAG, "onMessageReceived:MsgType.HANDSHAKE_ACK");
            processHandshakeAckMsg(msg);
        } else if (msg.getMsgType() == ProxyMessage.MsgType.RESET) {
            LogUtil.d(TAG, "onMessageReceived:MsgType.RESET");
            processResetMsg(msg);
        } else {
            // A missing channel is only logged.
            ProxyChannel channel = getChannel(msg.getDstId());
            if (channel == null) {
                LogUtil.e(TAG, "onMessageReceived: unreachable message, " + msg.toString());
            } else {
                channel.onMessageReceived(msg);
            }
        }
    }

    /**
     * send message result callback, forwards the result to the channel
     */
    public void onSendMessageResult(long localChannelId, long peerChannelId, int result) {
        // The result is forwarded only when the local id names a stored channel; otherwise it is
        // logged and dropped.
        ProxyChannel channel = getChannel(localChannelId);
        if (channel == null) {
            LogUtil.e(TAG, "onSendMessageResult channel is null");
            return;
        }
        channel.onSendMessageResult(localChannelId, peerChannelId, result);
    }

    /**
     * Opens an AUTH channel with no cipher and peer id -1. The obtained connection is released
     * when openChannel returns -1.
     */
    public long openAuthChannel(AppInfo appInfo, DeviceAddress address,
                                ProxyChannelListener listener) {
        if ((appInfo == null) || (address == null) || (listener == null)) {
            LogUtil.e(TAG, "open auth channel with device address: invalid para");
            return -1;
        }

        appInfo.setMyApiVersion(2);
        appInfo.setAppType(AppInfo.AppType.AUTH);
        appInfo.setRouteType(getRouteType(address));
        IProxyConnection conn = transceiver.obtainProxyConnection(address);
        long localId = openChannel(-1L, appInfo, conn,
            listener, null);
        if (localId == -1) {
            transceiver.releaseProxyConnection(conn);
        }

        return localId;
    }

    /**
     * Same flow as openInnerChannel, except that the connection info comes from
     * getInnerBrConnectionInfo. A client cipher is required, and a missing listener, address or
     * cipher gives -1.
     */
    public long openBrInnerChannel(String busName, String peerDeviceId) {
        if (TextUtils.isEmpty(busName) || (peerDeviceId == null)) {
            LogUtil.e(TAG, "open inner channel: invalid para");
            return -1;
        }

        ProxyChannelListener listener = getInnerListener(busName);
        if (listener == null) {
            LogUtil.e(TAG, "open inner channel: no listener for " + busName);
            return -1;
        }

        ConnectionInfo connInfo = SmartCommunication.getInstance()
            .getInnerBrConnectionInfo(peerDeviceId);
        if (connInfo == null) {
            LogUtil.e(TAG, "open inner channel: get address failed");
            return -1;
        }
        DeviceAddress address = getDeviceAddress(connInfo);
        if (address == null) {
            LogUtil.e(TAG, "open inner channel: get address failed");
            return -1;
        }
        IAuthConnection cipher = getClientCipher(address);
        if (cipher == null) {
            LogUtil.e(TAG, "open inner channel: get cipher failed");
            return -1;
        }

        // Both ends use the same bus name. The channel carries this process's uid and pid and a
        // fresh random session key.
        AppInfo appInfo = new AppInfo();
        appInfo.setMyApiVersion(2);
        appInfo.setMyUid(android.os.Process.myUid());
        appInfo.setMyPid(android.os.Process.myPid());
        appInfo.setAppType(AppInfo.AppType.INNER);
        appInfo.setRouteType(getRouteType(address));
        appInfo.setMyBusName(busName);
        appInfo.setPeerBusName(busName);
        appInfo.setMyDeviceId(BusManager.getLocalDeviceId(2));
        appInfo.setPeerDeviceId(peerDeviceId);
        appInfo.setSessionKey(getRandomKey());

        IProxyConnection conn = transceiver.obtainProxyConnection(address);
        long localId = openChannel(-1L, appInfo, conn, listener,
            cipher);
        if (localId == -1) {
            transceiver.releaseProxyConnection(conn);
        }
        LogUtil.i(TAG,
            new String[]{"open inner channel, local ID:" + localId + ",busName:" + busName});

        return localId;
    }

    /**
     * Opens an INNER channel to the peer: it needs a registered listener for the bus, connection
     * info from getInnerConnectionInfo, a device address and a client cipher, and returns -1 when
     * any of these is missing.
     */
    public long openInnerChannel(String busName, String peerDeviceId) {
        if (TextUtils.isEmpty(busName) || (peerDeviceId == null)) {
            LogUtil.e(TAG, "open inner channel: invalid para");
            return -1;
        }

        ProxyChannelListener listener = getInnerListener(busName);
        if (listener == null) {
            LogUtil.e(TAG, "open inner channel: no listener for " + busName);
            return -1;
        }

        ConnectionInfo connInfo = SmartCommunication.getInstance().getInnerConnectionInfo(
            peerDeviceId);
        if (connInfo == null) {
            LogUtil.e(TAG, "open inner channel: get address failed");
            return -1;
        }
        DeviceAddress address = getDeviceAddress(connInfo);
        if (address == null) {
            LogUtil.e(TAG, "open inner channel: get address failed");
            return -1;
        }
        IAuthConnection cipher = getClientCipher(address);
        if (cipher == null) {
            LogUtil.e(TAG, "open inner channel: get cipher failed");
            return -1;
        }

        AppInfo appInfo = new AppInfo();
        appInfo.setMyApiVersion(2);
        appInfo.setMyUid(android.os.Process.myUid());
        appInfo.setMyPid(android.os.Process.myPid());
        appInfo.setAppType(AppInfo.AppType.INNER);
        appInfo.setRouteType(getRouteType(address));
        appInfo.setMyBusName(busName);
        appInfo.setPeerBusName(busName);
        appInfo.setMyDeviceId(BusManager.getLocalDeviceId(2));
        appInfo.setPeerDeviceId(peerDeviceId);
        appInfo.setSessionKey(getRandomKey());

        IProxyConnection conn = transceiver.obtainProxyConnection(address);
        long localId = openChannel(-1L, appInfo, conn, listener,
            cipher);
        if (localId == -1) {
            transceiver.releaseProxyConnection(conn);
        }
        LogUtil.i(TAG,
            new String[]{"open inner channel, local ID:" + localId + ",busName:" + busName});

        return localId;
    }

    /**
     * Returns the new local id, or a negative BIGDATA code that tells which step failed: -2 for
     * bad arguments, -3 for no address, -4 for no cipher, -8 for failed auth, -5 for bad loopback
     * arguments, and -6 or -7 from openChannel.
     */
    public long openNormalChannel(AppInfo appInfo, ConnectionInfo connInfo,
                                  ProxyChannelListener listener) {
        BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
        if ((appInfo == null) || (connInfo == null) || (listener == null)) {
            LogUtil.e(TAG, "open normal channel: invalid para");
            bigDataErrorInfo.updateErrorInfo(connInfo,
                "openNormalChannel open normal channel: invalid para");
            return BIGDATA_INVALID_PARA;
        }
        // The loopback type skips address and cipher lookup; only appInfo and listener are used.
        if (connInfo.getType() == 83886080) { // loopback
            bigDataErrorInfo.updateErrorInfo(connInfo, "openNormalChannel openLoopbackChannel");
            return openLoopbackChannel(appInfo, listener);
        }

        DeviceAddress address = getDeviceAddress(connInfo);
        if (address == null) {
            bigDataErrorInfo.updateErrorInfo(connInfo,
                "openNormalChannel getDeviceAddress nil");
            LogUtil.e(TAG, "open normal channel: get address failed");
            return BIGDATA_NONEADDRESS;
        }
        IAuthConnection cipher = getClientCipher(address);
        // Every missing cipher reports an error-2 event. Hotspot, MQTT and CoAP links then look at
        // the auth state, so that an unfinished auth can be told apart from a missing cipher.
        if (cipher == null) {
            LogUtil.e(TAG, "open normal channel: get cipher failed");
            ReportConstructErrorType.getOpenSessionExReporter()
                .setErrorCode(2)
                .setMySessionName(appInfo.getMyBusName())
                .setPeerSessionName(appInfo.getPeerBusName())
                .setNodeID(appInfo.getPeerDeviceId())
                .setSessionType(connInfo.getSessionType()).reportEvent();
            if (connInfo.getType() == 100663296
                || connInfo.getType() == 134217728
                || connInfo.getType() == 117440512) {
                int auth_state = BusManager.getAuthState(address, connInfo.getType());
                if (auth_state != BIGDATA_AUTH_PASSED) {
                    LogUtil.e(TAG, " BIGDATA_NOTAUTHPASS configInfo:"
                        + connInfo.getDeviceInfo() + ",connInfo.getType:" + connInfo.getType());
                    bigDataErrorInfo.setOpenChannalFailAddress(connInfo);
                    bigDataErrorInfo.setAuthState(auth_state);
                    return BIGDATA_NOTAUTHPASS;
                }
            }
            return BIGDATA_NONECIPHER;
        }

        appInfo.setMyApiVersion(2);
        appInfo.setAppType(AppInfo.AppType.NORMAL);
        appInfo.setRouteType(getRouteType(address));
        // For hotspot, MQTT, CoAP and type 251658240 the session key comes from the auth
        // connection, with a wait of up to GET_SESSIONKEY_TIMEOUT. If no key arrives, the appInfo
        // key is left as the caller set it and opening continues; other types get a random key.
        if (connInfo.getType() == 100663296
            || connInfo.getType() == 134217728
            || connInfo.getType() == 117440512
            || connInfo.getType() == 251658240) {
            ISessionKey authSessionKey = cipher
                .getSessionKey(GET_SESSIONKEY_TIMEOUT);
            if (authSessionKey != null) {
                appInfo.setSessionKey(authSessionKey.getKey());
            } else {
                LogUtil.e(TAG, "open normal channel can not get session key");
            }
        } else {
            appInfo.setSessionKey(getRandomKey());
        }

        IProxyConnection conn = transceiver.obtainProxyConnection(address);
        LogUtil.i(TAG, new String[]{"openNormalChannel conn:" + conn + " address:" + address});
        // The peer id is -1 because the channel is opened from this side.
        long localId = openChannel(-1L, appInfo, conn, listener, cipher);
        if (localId == -1) {
            transceiver.releaseProxyConnection(conn);
        }

        return localId;
    }

    /**
     * Returns the channel's AppInfo only when the channel exists and passes checkPermission;
     * otherwise returns null.
     */
    public AppInfo prepareAuthDevice(long channelId) {
        ProxyChannel channel = getChannel(channelId);
        if (channel == null) {
            LogUtil.e(TAG, "prepareAuthDevice: no channel for id=" + channelId);
            return null;
        }

        if (!channel.checkPermission()) {
            LogUtil.e(TAG, "prepareAuthDevice: no permission");
            return null;
        }

        return channel.getAppInfo();
    }

    /**
     * Allows one listener per bus name: a second registration for the same name returns -1 and
     * leaves the first listener in place.
     */
    public int registerInnerChannelListener(String busName, IInnerChannelListener listener) {
        if (TextUtils.isEmpty(busName) || (listener == null)) {
            LogUtil.e(TAG, "register inner channel listener: invalid para");
            return -1;
        }

        // The existence check and the put happen under one write lock, so two concurrent
        // registrations cannot both succeed.
        listenerWriteLock.lock();
        try {
            ProxyChannelListener entry = innerChannelListenerMap.get(busName);
            if (entry != null) {
                LogUtil.e(TAG, "register inner channel listener: already exists for " + busName);
                return -1;
            }

            entry = new ProxyChannelListener(listener);
            innerChannelListenerMap.put(busName, entry);
            LogUtil.i(TAG, new String[]{"register inner channel listener: add entry for " + busName});
        } finally {
            listenerWriteLock.unlock();
        }

        return 0;
    }

    /**
     * Delegates to the channel and returns its result, or -1 when data is null or the id names no
     * stored channel.
     */
    public int sendMessage(long channelId, StubMessage data, int option) {
        int ret = -1;
        if (data == null) {
            LogUtil.e(TAG, "sendMessage: invalid param");
            return ret;
        }

        ProxyChannel channel = getChannel(channelId);
        if (channel == null) {
            LogUtil.e(TAG, "sendMessage failed: channel does not exist");
            return ret;
        }

        ret = channel.sendMessage(data, option);
        return ret;
    }
}
