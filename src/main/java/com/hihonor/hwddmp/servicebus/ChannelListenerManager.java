/*
 * Process-wide singleton holding one listener entry per bus name, with channel opening and event
 * delivery built around that map. Callers register through addEntry and leave through removeEntry.
 * Open requests look up the caller's entry, build an AppInfo from it and hand it to a transport
 * chosen by magic-link characteristics, preferred link or session type. Transport callbacks return
 * an AppInfo whose own bus name selects the entry, and each is forwarded to that entry's channel
 * or auth listener, with a RemoteException logged and turned into -1. Channels opened for ST are
 * tracked in stChannels until closeSTChannelForSave, an nstackx close or an nstackx error removes
 * them.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.servicebus.nstackxchannel.NstackxChannelManager;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelListener;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelManager;
import com.hihonor.hwddmp.servicebus.sheerchannel.SheerChannelManager;
import com.hihonor.hwddmp.smartcomm.SmartCommunication;
import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the listener entry of every bus name registered with the data bus, opens channels for
 * them and hands the channel events of all transports (proxy, direct, file, nstackx, auth) to the
 * listener of the channel's own bus name.
 */
public class ChannelListenerManager {
    private static final String TAG = "ChannelListenerManager";
    /**
     * Every open failure reaches the channel listener under this event name, with the payload
     * "channelId;reason" built in notifyOpenFailed.
     */
    private static final String EVENT_OPEN_FAILED = "openChannelFailed";
    private static final ChannelListenerManager INSTANCE = new ChannelListenerManager();

    /**
     * Maps bus name to entry. Writes happen under the instance lock in addEntry and removeEntry,
     * while lookups and the broadcast loops read the concurrent map without that lock.
     */
    private final Map<String, ChannelListenerEntry> entries = new ConcurrentHashMap<>();
    /** Channels opened for ST callers: channel id to session type, closed by closeSTChannelForSave. */
    private final Map<Long, Integer> stChannels = new ConcurrentHashMap<>();

    private ChannelListenerManager() {
    }

    public static ChannelListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * A bus name has one entry. The same package registering again gets its entry back; another
     * package gets null.
     */
    public synchronized ChannelListenerEntry addEntry(String pkgName, String busName, int permType, int devType) {
        // A null or empty bus name returns null, the same result a caller gets for a name clash,
        // so callers cannot tell the two apart from the return value.
        if (TextUtils.isEmpty(busName)) {
            LogUtil.e(TAG, "addEntry: invalid busName");
            return null;
        }
        // Example: "busA" is held by "pkg1". A second addEntry from "pkg1" returns that same entry
        // with its old permission and id types left as they are; a call from "pkg2" is logged and
        // returns null.
        ChannelListenerEntry entry = entries.get(busName);
        if (entry != null) {
            if (TextUtils.equals(entry.getMyPkgName(), pkgName)) {
                return entry;
            }
            LogUtil.e(TAG, "addEntry: busName already used by " + entry.getMyPkgName());
            return null;
        }
        // Every field is filled before the put, because getEntry reads the map without the lock
        // and could otherwise pick up an entry that is still empty.
        entry = ChannelListenerEntry.createEntry();
        entry.setMyPkgName(pkgName);
        entry.setMyBusName(busName);
        entry.setPermType(permType);
        entry.setDevIdType(devType);
        entries.put(busName, entry);
        return entry;
    }

    /**
     * A data bus listener, when given, must be the one the entry holds.
     */
    public int removeEntry(String pkgName, String busName, IDataBusListener dataBusListener, boolean isBinderDied) {
        ChannelListenerEntry entry;
        // Lookup, checks and removal share one locked block, so no addEntry for the same bus name
        // can slip in between the check and the remove.
        synchronized (this) {
            entry = busName == null ? null : entries.get(busName);
            if (entry == null) {
                LogUtil.e(TAG, "removeEntry: no entry for " + busName);
                return BusErr.BUS_NO_SUCH_ENTRY;
            }
            // The checks run in a fixed order: a missing entry gives BUS_NO_SUCH_ENTRY, then a
            // package mismatch gives BUS_INVALID_PKGNAME, then a listener mismatch gives
            // BUS_NO_LISTENER. A binder-death cleanup skips only the package check.
            if (!isBinderDied && !TextUtils.equals(entry.getMyPkgName(), pkgName)) {
                LogUtil.e(TAG, "removeEntry: pkgName mismatch");
                return BusErr.BUS_INVALID_PKGNAME;
            }
            if (dataBusListener != null && !entry.hasDataBusListener(dataBusListener)) {
                return BusErr.BUS_NO_LISTENER;
            }
            entries.remove(busName);
        }
        // The death link is dropped outside the lock, once the entry can no longer be found
        // through the map.
        entry.unlinkToDeath();
        LogUtil.i(TAG, "removeEntry: busName=" + busName + " binderDied=" + isBinderDied);
        return BusErr.BUS_SUCCESS;
    }

    private ChannelListenerEntry getEntry(String busName) {
        return busName == null ? null : entries.get(busName);
    }

    public IAuthChannelListener getAuthListener(String busName) {
        ChannelListenerEntry entry = getEntry(busName);
        return entry == null ? null : entry.getAuthListener();
    }

    public IChannelListener getChannelListener(String busName) {
        ChannelListenerEntry entry = getEntry(busName);
        return entry == null ? null : entry.getChannelListener();
    }

    public void dump(PrintWriter writer) {
        writer.println("ChannelListenerManager: entries=" + entries.size());
        for (ChannelListenerEntry entry : entries.values()) {
            entry.dump(writer);
        }
    }

    public int grantPermission(int pid, int uid, String busName) {
        // PermissionManager takes the uid before the pid, the reverse of this method's parameter
        // order.
        return PermissionManager.grantPermission(uid, pid, busName);
    }

    /**
     * Local fields come from the registered entry. The local device id is fetched in the id type
     * the entry registered with, so two bus names on one device can report different ids.
     */
    private AppInfo newAppInfo(ChannelListenerEntry entry, String peerBusName, String peerDeviceId, String groupId) {
        AppInfo appInfo = new AppInfo();
        appInfo.setMyPkgName(entry.getMyPkgName());
        appInfo.setMyBusName(entry.getMyBusName());
        appInfo.setMyPid(entry.getMyPid());
        appInfo.setMyUid(entry.getMyUid());
        appInfo.setMyDeviceId(BusManager.getLocalDeviceId(entry.getDevIdType()));
        appInfo.setPeerBusName(peerBusName);
        appInfo.setPeerDeviceId(peerDeviceId);
        appInfo.setGroupId(groupId);
        return appInfo;
    }

    /**
     * Returns -1 before anything is built when the bus name has no entry or the entry has no auth
     * listener.
     */
    public long openAuthChannel(String busName, String peerAuthInfo, String authData) {
        ChannelListenerEntry entry = getEntry(busName);
        if (entry == null || entry.getAuthListener() == null) {
            LogUtil.e(TAG, "openAuthChannel: no auth listener for " + busName);
            return -1L;
        }
        // The peer bus name is set to the caller's own bus name, and authData is carried as the
        // request id.
        AppInfo appInfo = newAppInfo(entry, busName, null, null);
        appInfo.setAppType(AppInfo.AppType.AUTH);
        appInfo.setPeerAuthInfo(peerAuthInfo);
        appInfo.setRequestId(authData);
        return BusManager.openAuthChannel(appInfo, entry.getAuthListener());
    }

    /**
     * The connect address is written into the peer auth info under the key BusManager reads for
     * its link.
     */
    public long openAuthChannelEx(String busName, ConnectAddr connAddr, String authData, String peerAuthInfo) {
        JSONObject json;
        try {
            // Keys already present in peerAuthInfo are kept, and the address keys are added or
            // overwritten. Example: peerAuthInfo "{}" with a LAN address A on port 5000 gives
            // {"WIFI_IP":A,"WIFI_PORT":5000}. Malformed JSON or an unlisted connect type returns
            // -1 before openAuthChannel is called.
            json = TextUtils.isEmpty(peerAuthInfo) ? new JSONObject() : new JSONObject(peerAuthInfo);
            switch (connAddr.getConnectType()) {
                case BLE:
                    json.put("BLE_MAC", connAddr.getAddress());
                    break;
                case BR:
                    json.put("BR_MAC", connAddr.getAddress());
                    break;
                case LAN:
                    json.put("WIFI_IP", connAddr.getAddress());
                    json.put("WIFI_PORT", connAddr.getPort());
                    break;
                case COAP:
                    json.put("COAP_DEVICE_ID", connAddr.getAddress());
                    break;
                case MAGICLINK_AP:
                    json.put("SOFTAP_SSID", connAddr.getAddress());
                    break;
                default:
                    LogUtil.e(TAG, "openAuthChannelEx: unsupported type " + connAddr.getConnectType());
                    return -1L;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "openAuthChannelEx: " + e.getMessage());
            return -1L;
        }
        return openAuthChannel(busName, json.toString(), authData);
    }

    public long openChannel(String mySessionName, String peerSessionName, String peerDeviceId, String groupId,
        SessionAttribute attr) {
        return openChannel(mySessionName, peerSessionName, peerDeviceId, groupId, null, attr, false);
    }

    public long openChannel(String mySessionName, String peerSessionName, String peerDeviceId, String groupId,
        List<MLCharacteristic> mlCharacteristics, SessionAttribute attr) {
        return openChannel(mySessionName, peerSessionName, peerDeviceId, groupId, mlCharacteristics, attr, false);
    }

    public long openChannelST(String mySessionName, String peerSessionName, String peerDeviceId, String groupId,
        SessionAttribute attr) {
        // The ST flag makes a successful open be recorded in stChannels, so closeSTChannelForSave
        // can close it later.
        return openChannel(mySessionName, peerSessionName, peerDeviceId, groupId, null, attr, true);
    }

    /**
     * Links MLINK_BLE (10) and SHELF_BLE (11) first in the preferred list, or a magic-link
     * characteristic list, go to the sheer channel. Other channels take the connection that
     * SmartCommunication picks for the session type: message (1, 8) a proxy channel, bytes (2) a
     * direct channel, stream (16, 32) an nstackx channel, file (4) a file channel.
     */
    private long openChannel(String mySessionName, String peerSessionName, String peerDeviceId, String groupId,
        List<MLCharacteristic> mlCharacteristics, SessionAttribute attr, boolean isForST) {
        ChannelListenerEntry entry = getEntry(mySessionName);
        // Without a channel listener on the caller's entry, -1 is returned before any transport is
        // touched.
        if (entry == null || entry.getChannelListener() == null) {
            LogUtil.e(TAG, "openChannel: no listener for " + mySessionName);
            return -1L;
        }
        String pkgName = entry.getMyPkgName();
        // Any non-null list, even an empty one, sends the open to the sheer channel, and the
        // preferred link list is then not read.
        if (mlCharacteristics != null) {
            return SheerChannelManager.getInstance().openChannel(mySessionName, peerSessionName, peerDeviceId,
                groupId, mlCharacteristics, attr, pkgName, entry.getChannelListener());
        }
        int[] links = attr.getAttribute(SessionAttribute.KEY_PREFERRED_LINK_LIST);
        // Only the first preferred link decides the route. Example: {11, 1} goes to the sheer
        // channel, but {1, 10} goes through SmartCommunication.
        if (links != null && links.length > 0 && (links[0] == SessionAttribute.LINK_TYPE_MLINK_BLE
            || links[0] == SessionAttribute.LINK_TYPE_SHELF_BLE)) {
            return SheerChannelManager.getInstance().openChannel(mySessionName, peerSessionName, peerDeviceId,
                groupId, attr, pkgName, entry.getChannelListener());
        }
        ConnectionInfo connInfo = SmartCommunication.getInstance().getConnectionInfo(peerDeviceId,
            entry.getDevIdType(), attr, peerDeviceId);
        // A null connection or a connection of type -1 means no usable route to the peer, and -1
        // is returned without calling any transport.
        if (connInfo == null || connInfo.getType() == -1) {
            LogUtil.e(TAG, "openChannel: no connection to peer");
            return -1L;
        }
        AppInfo appInfo = newAppInfo(entry, peerSessionName, peerDeviceId, groupId);
        appInfo.setAppType(AppInfo.AppType.NORMAL);
        appInfo.setSessionType(attr.getType());
        appInfo.setMinBandwidth(attr.getMinBandwidth());
        appInfo.setIsForST(isForST);
        long channelId;
        // Each case returns the transport's own channel id, and a session type outside 1, 2, 4, 8,
        // 16 and 32 returns -1. Only the proxy path receives the caller's listener here; the other
        // transports reach it later through the callbacks below, by way of the AppInfo's bus name.
        switch (attr.getType()) {
            case 1:
            case 8:
                channelId = ProxyChannelManager.getInstance().openNormalChannel(appInfo, connInfo,
                    new ProxyChannelListener(entry.getChannelListener(), entry.getDevIdType()));
                break;
            case 2:
                // BusManager takes WLAN, loopback and magic-link TCP; a P2P link is refused there, as
                // the P2P session manager is not part of this build.
                channelId = BusManager.openDirectChannel(appInfo, connInfo);
                break;
            case 16:
            case 32:
                channelId = NstackxChannelManager.getInstance().openNstackxChannel(appInfo, connInfo);
                break;
            case 4:
                channelId = BusManager.openFileChannel(appInfo, connInfo);
                break;
            default:
                LogUtil.e(TAG, "openChannel: unsupported type " + attr.getType());
                return -1L;
        }
        // Only a non-negative id is recorded, so a failed ST open leaves stChannels unchanged.
        // Example: an ST stream open that returns id 7 adds {7: 16}.
        if (isForST && channelId >= 0) {
            stChannels.put(channelId, attr.getType());
        }
        return channelId;
    }

    public void closeSTChannelForSave() {
        // The loop removes from the map while walking it. ConcurrentHashMap iterators tolerate
        // this without throwing. Types 16 and 32 go to the nstackx manager and 1 and 8 to the
        // proxy manager; any other recorded type is removed from the map with no close call.
        for (Map.Entry<Long, Integer> item : stChannels.entrySet()) {
            long channelId = item.getKey();
            int type = item.getValue();
            if (type == 16 || type == 32) {
                NstackxChannelManager.getInstance().closeChannel(channelId);
            } else if (type == 1 || type == 8) {
                ProxyChannelManager.getInstance().closeChannel(channelId);
            }
            stChannels.remove(channelId);
        }
    }

    /**
     * P2P links are set up and torn down by the P2P session manager, which is not part of this
     * build (it needs the P2P link manager), so no P2P channel is ever open here to close.
     */
    public int closeP2pChannel(String pkgName, String deviceId, int pid, SessionAttribute attr) {
        LogUtil.e(TAG, "closeP2pChannel: no P2P channel for pid=" + pid);
        return BusErr.BUS_NO_SUCH_ENTRY;
    }

    public int closeFileChannel(FileChannel channel, SessionAttribute attr) {
        // A null channel returns -1 at once.
        if (channel == null) {
            return -1;
        }
        // A null connection returns -1 before any close request is sent.
        ConnectionInfo connInfo = SmartCommunication.getInstance().getConnectionInfo(channel.getPeerDeviceId(), -1,
            attr, channel.getPeerDeviceId());
        if (connInfo == null) {
            LogUtil.e(TAG, "closeFileChannel: no connection");
            return -1;
        }
        // The AppInfo is rebuilt only from the channel's own ids and names, with session type 4,
        // the type openChannel sends to openFileChannel.
        AppInfo appInfo = new AppInfo();
        appInfo.setMyBusName(channel.getMyBusName());
        appInfo.setPeerBusName(channel.getPeerBusName());
        appInfo.setPeerDeviceId(channel.getPeerDeviceId());
        appInfo.setMyChannelId(channel.getChannelId());
        appInfo.setPeerChannelId(channel.getPeerChannelId());
        appInfo.setSessionType(4);
        return BusManager.closeFileChannel(appInfo, connInfo);
    }

    /**
     * The channel description every listener side unpacks (Channel, FileChannel,
     * NstackxStubChannel read the keys they need).
     */
    private String packChannelProp(AppInfo info, ChannelListenerEntry entry) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("PEER_CHANNEL_ID", info.getPeerChannelId());
        // The peer id is converted into the id type the local bus name registered with, so each
        // listener sees the peer in its own id type.
        json.put("PEER_DEVICE_ID", BusManager.getUserDevId(info.getPeerDeviceId(), entry.getDevIdType()));
        json.put("PEER_PKG_NAME", info.getPeerPkgName());
        json.put("PEER_BUS_NAME", info.getPeerBusName());
        json.put("PEER_UID", info.getPeerUid());
        json.put("PEER_PID", info.getPeerPid());
        // putOpt leaves PEER_CERT out when the certificate is null. Null group id, my IP and peer
        // IP are written as "", so those keys are always present.
        json.putOpt("PEER_CERT", info.getPeerCert());
        json.put("MY_BUS_NAME", info.getMyBusName());
        json.put("GROUP_ID", info.getGroupId() == null ? "" : info.getGroupId());
        json.put("BUS_VERSION", info.getMyApiVersion());
        json.put("ROUTE_TYPE", info.getRouteType());
        json.put("HAS_PRIORITY", info.hasPriority());
        json.put("MY_IP", info.getMyIp() == null ? "" : info.getMyIp());
        json.put("PEER_IP", info.getPeerIp() == null ? "" : info.getPeerIp());
        json.put("PEER_PORT", info.getPeerPort());
        json.put("MY_TCPPORT", info.getMyTcpPort());
        json.put("MY_UDPPORT", info.getMyUdpPort());
        json.put("PEER_TCPPORT", info.getPeerTcpPort());
        json.put("PEER_UDPPORT", info.getPeerUdpPort());
        return json.toString();
    }

    private ChannelListenerEntry getListenerEntry(AppInfo appInfo, String where) {
        // Shared guard for the channel callbacks. A null AppInfo, an unknown bus name and an entry
        // without a channel listener all log the where tag and return null.
        ChannelListenerEntry entry = appInfo == null ? null : getEntry(appInfo.getMyBusName());
        if (entry == null || entry.getChannelListener() == null) {
            LogUtil.e(TAG, where + ": no listener");
            return null;
        }
        return entry;
    }

    private int notifyOpenFailed(IChannelListener listener, long channelId, int reason) {
        try {
            // Example: channel 12 failing with reason -3 sends payload "12;-3". The listener's
            // return value is passed back, or -1 when the binder call throws.
            return listener.onChannelEvent(EVENT_OPEN_FAILED, channelId + ";" + reason);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyOpenFailed: " + e.getMessage());
            return -1;
        }
    }

    // Proxy channels

    public ProxyChannelListener onProxyChannelOpened(AppInfo appInfo) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onProxyChannelOpened");
        if (entry == null) {
            return null;
        }
        // The caller's AppInfo is filled in place with the local package, pid and uid before the
        // listener wrapper is returned; null means no channel listener was found.
        appInfo.setMyPkgName(entry.getMyPkgName());
        appInfo.setMyPid(entry.getMyPid());
        appInfo.setMyUid(entry.getMyUid());
        return new ProxyChannelListener(entry.getChannelListener(), entry.getDevIdType());
    }

    public ProxyChannelListener onProxyAuthChannelOpened(AppInfo appInfo) {
        // Auth proxy channels look for the auth listener, not the channel listener, and wrap it
        // with the single-argument ProxyChannelListener constructor.
        ChannelListenerEntry entry = appInfo == null ? null : getEntry(appInfo.getMyBusName());
        if (entry == null || entry.getAuthListener() == null) {
            LogUtil.e(TAG, "onProxyAuthChannelOpened: no listener");
            return null;
        }
        appInfo.setMyPkgName(entry.getMyPkgName());
        appInfo.setMyPid(entry.getMyPid());
        appInfo.setMyUid(entry.getMyUid());
        return new ProxyChannelListener(entry.getAuthListener());
    }

    // Direct channels

    public int onOpenDataBus(long channelId, int fd, AppInfo appInfo, boolean isServer) {
        // Returns BUS_NO_LISTENER when no listener is found, BUS_PACK_PROP when the description
        // cannot be built, and otherwise the listener's own result, or -1 when the binder call
        // throws.
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onOpenDataBus");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        DirectChannel channel = new DirectChannel();
        try {
            channel.setChannelProp(packChannelProp(appInfo, entry));
        } catch (JSONException e) {
            LogUtil.e(TAG, "onOpenDataBus: " + e.getMessage());
            return BusErr.BUS_PACK_PROP;
        }
        channel.setFileDescriptor(fd);
        channel.setServerSide(isServer);
        channel.setSessionKey(appInfo.getSessionKey());
        channel.setIsForST(appInfo.isForST());
        channel.setSessionType(appInfo.getSessionType());
        try {
            return entry.getChannelListener().onDirectChannelOpened(channelId, channel);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onOpenDataBus: " + e.getMessage());
            return -1;
        }
    }

    public void onOpenDataBusFailed(long channelId, AppInfo appInfo) {
        // The reason falls back to -1 for a null AppInfo. The inner lookup then finds no entry, so
        // no event is sent.
        onOpenDataBusFailed(channelId, appInfo, appInfo == null ? -1 : appInfo.getErrCode());
    }

    public void onOpenDataBusFailed(long channelId, AppInfo appInfo, int reason) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onOpenDataBusFailed");
        if (entry != null) {
            notifyOpenFailed(entry.getChannelListener(), channelId, reason);
        }
    }

    // File channels

    public int onFileChannelOpened(AppInfo appInfo, boolean isClient) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onFileChannelOpened");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        FileChannel channel = new FileChannel();
        try {
            channel.setChannelProp(packChannelProp(appInfo, entry));
        } catch (JSONException e) {
            LogUtil.e(TAG, "onFileChannelOpened: " + e.getMessage());
            return BusErr.BUS_PACK_PROP;
        }
        channel.setChannelId(appInfo.getMyChannelId());
        channel.setPeerChannelId(appInfo.getPeerChannelId());
        // This method takes a client flag, so the server side is its inverse.
        channel.setServerSide(!isClient);
        channel.setSessionKey(appInfo.getSessionKey());
        // The file channel's local port is the UDP port from the AppInfo.
        channel.setMyPort(appInfo.getMyUdpPort());
        try {
            return entry.getChannelListener().onFileChannelOpened(appInfo.getMyChannelId(), channel);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onFileChannelOpened: " + e.getMessage());
            return -1;
        }
    }

    public int onFileChannelClosed(AppInfo appInfo) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onFileChannelClosed");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        try {
            return entry.getChannelListener().onFileChannelClosed(appInfo.getMyChannelId());
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onFileChannelClosed: " + e.getMessage());
            return -1;
        }
    }

    // Nstackx channels

    /**
     * Fills the local identity of the channel from the entry of its bus name.
     */
    public int getNstackxChannelEntryInfo(AppInfo appInfo, boolean isServer) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "getNstackxChannelEntryInfo");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        appInfo.setMyPkgName(entry.getMyPkgName());
        appInfo.setMyPid(entry.getMyPid());
        appInfo.setMyUid(entry.getMyUid());
        // Only the server side takes the local device id from the entry; on the other side the
        // AppInfo keeps the device id it already had.
        if (isServer) {
            appInfo.setMyDeviceId(BusManager.getLocalDeviceId(entry.getDevIdType()));
        }
        return BusErr.BUS_SUCCESS;
    }

    public int onNstackxChannelOpened(AppInfo appInfo, boolean isServer) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onNstackxChannelOpened");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        NstackxStubChannel channel = new NstackxStubChannel();
        try {
            channel.setChannelProp(packChannelProp(appInfo, entry));
        } catch (JSONException e) {
            LogUtil.e(TAG, "onNstackxChannelOpened: " + e.getMessage());
            return BusErr.BUS_PACK_PROP;
        }
        channel.setChannelId(appInfo.getMyChannelId());
        channel.setPeerChannelId(appInfo.getPeerChannelId());
        channel.setServerSide(isServer);
        channel.setSessionId(appInfo.getMyNstackxSessionId());
        channel.setSessionKey(appInfo.getSessionKey());
        channel.setNstackxMode(appInfo.getNstackxMode());
        channel.setConnType(appInfo.getNstackxConnType());
        channel.setIsForST(appInfo.isForST());
        channel.setSessionType(appInfo.getSessionType());
        channel.setMyTcpPort(appInfo.getMyTcpPort());
        channel.setMyUdpPort(appInfo.getMyUdpPort());
        try {
            return entry.getChannelListener().onNstackxChannelOpened(appInfo.getMyChannelId(), channel);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onNstackxChannelOpened: " + e.getMessage());
            return -1;
        }
    }

    public int onNstackxChannelClosed(AppInfo appInfo) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onNstackxChannelClosed");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        // The channel leaves stChannels before the listener is told, so a later
        // closeSTChannelForSave does not try to close it again. Removing an id that was never
        // recorded has no effect.
        stChannels.remove(appInfo.getMyChannelId());
        try {
            return entry.getChannelListener().onNstackxChannelClosed(appInfo.getMyChannelId());
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onNstackxChannelClosed: " + e.getMessage());
            return -1;
        }
    }

    public int onNstackxChannelError(AppInfo appInfo, int errorCode) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onNstackxChannelError");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        // An nstackx error is reported to the listener as an open failure, with errorCode as the
        // reason.
        stChannels.remove(appInfo.getMyChannelId());
        return notifyOpenFailed(entry.getChannelListener(), appInfo.getMyChannelId(), errorCode);
    }

    public int onNstackxChannelMsgSendResult(AppInfo appInfo, int transId, int result) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onNstackxChannelMsgSendResult");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        try {
            return entry.getChannelListener().onNstackxChannelMsgSendResult(appInfo.getMyChannelId(), transId, result);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onNstackxChannelMsgSendResult: " + e.getMessage());
            return -1;
        }
    }

    public int onNstackxChannelMsgRecvResult(AppInfo appInfo, int transId, byte[] message) {
        ChannelListenerEntry entry = getListenerEntry(appInfo, "onNstackxChannelMsgRecvResult");
        if (entry == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        try {
            return entry.getChannelListener().onNstackxChannelMsgRecvResult(appInfo.getMyChannelId(), transId, message);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onNstackxChannelMsgRecvResult: " + e.getMessage());
            return -1;
        }
    }

    // Auth channels over Wi-Fi: the connection's fd is the channel id

    private IAuthChannelListener getAuthListener(AppInfo appInfo, String where) {
        // Wraps the public getAuthListener(String) with a null check on the AppInfo and a log
        // tagged by where.
        IAuthChannelListener listener = appInfo == null ? null : getAuthListener(appInfo.getMyBusName());
        if (listener == null) {
            LogUtil.e(TAG, where + ": no auth listener");
        }
        return listener;
    }

    /**
     * Over Wi-Fi the connection's fd stands in for the channel id. Returns BUS_SUCCESS once the
     * listener has been told and -1 when the binder call throws; the close and message callbacks
     * return nothing and only log such failures.
     */
    public int onAuthChannelOpened(int fd, AppInfo appInfo, boolean isServer) {
        IAuthChannelListener listener = getAuthListener(appInfo, "onAuthChannelOpened");
        if (listener == null) {
            return BusErr.BUS_NO_LISTENER;
        }
        try {
            listener.onChannelOpened(fd, appInfo.getRequestId(), appInfo.getPeerDeviceId(), isServer);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onAuthChannelOpened: " + e.getMessage());
            return -1;
        }
        return BusErr.BUS_SUCCESS;
    }

    public void onAuthChannelClosed(int fd, AppInfo appInfo) {
        IAuthChannelListener listener = getAuthListener(appInfo, "onAuthChannelClosed");
        if (listener == null) {
            return;
        }
        try {
            listener.onChannelClosed(fd, appInfo.getRequestId());
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onAuthChannelClosed: " + e.getMessage());
        }
    }

    public void onAuthMsgReceived(int fd, AppInfo appInfo, byte[] msg) {
        IAuthChannelListener listener = getAuthListener(appInfo, "onAuthMsgReceived");
        if (listener == null) {
            return;
        }
        try {
            listener.onMsgReceived(fd, msg);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onAuthMsgReceived: " + e.getMessage());
        }
    }

    // Device and link events go to every channel listener

    public void onGroupOffline(String groupId) {
        // The loop walks the live map without the lock, so an entry added or removed during the
        // loop may or may not be told. A RemoteException from one listener is logged and does not
        // stop the rest.
        for (ChannelListenerEntry entry : entries.values()) {
            IChannelListener listener = entry.getChannelListener();
            if (listener == null) {
                continue;
            }
            try {
                listener.onGroupOffline(groupId);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "onGroupOffline: " + e.getMessage());
            }
        }
    }

    /**
     * Each listener gets the peer under the id type its bus name uses.
     */
    public void onLinkShutdown(String networkId, String uuid, String udid, int channelType) {
        for (ChannelListenerEntry entry : entries.values()) {
            IChannelListener listener = entry.getChannelListener();
            if (listener == null) {
                continue;
            }
            String peerId;
            // Example: an entry registered with the UDID type receives udid, and any type other
            // than NETID or UDID receives uuid.
            if (entry.getDevIdType() == BusManager.DEVID_TYPE_NETID) {
                peerId = networkId;
            } else if (entry.getDevIdType() == BusManager.DEVID_TYPE_UDID) {
                peerId = udid;
            } else {
                peerId = uuid;
            }
            try {
                listener.onLinkShutdown(peerId, channelType);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "onLinkShutdown: " + e.getMessage());
            }
        }
    }
}
