package com.hihonor.hwddmp.link.wifi.p2p;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.P2pSessionManager;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.connection.wifi.p2p.P2pManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.link.wifi.NetworkUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {
    public Context context;

    public WifiManager wifiManager;

    public String myMac;

    public String myIp = "";

    public String myP2pGroupSsid = "";

    public String myP2pGroupPassword = "";

    public int myP2pRef;

    public Command currentCommand;

    public boolean isLastP2pGoMacChanged;

    public String lastP2pGoMac = "";

    public boolean isFastCreatedGroup;

    public WaitingInfoState waitingInfoState = new WaitingInfoState();

    public String currentPeerMac;

    // peer P2P MAC -> peer IP of connected devices
    public ConcurrentHashMap<String, String> connectedDevices = new ConcurrentHashMap<>();

    // peer P2P MAC -> peer IP of devices being connected
    public ConcurrentHashMap<String, String> connectingDevices = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> connectingDevicesRealMac = new ConcurrentHashMap<>();

    // MAC of the GO being connected
    public String connectingGoMac;

    public String connectedGoMac = "";

    // type of the GO being connected
    public String connectingGoType;

    public String goIpAddress = "";

    // pid -> (mac -> reference count)
    public ConcurrentHashMap<Integer, Map<String, Integer>> referenceMap = new ConcurrentHashMap<>();

    public StateMachine stateMachine;

    public long avgConnectDelay = 0L;

    public long connectNumber = 0L;

    public static final Object STATISTIC_LOCK = new Object();

    // wifip2p使用
    public WifiP2pManager p2pManager;

    public WifiP2pManager.Channel channel;

    public static int myPort;

    public String interfaceName;

    public ScheduledThreadPoolExecutor poolExecutor;

    public int[] channels5G;

    public int stationFrequency;

    public int myRole;

    public int p2pFrequency;

    private void removeGroup() {
        // Role 5 means no group. Role 2 is GO and removes the whole group. Any other role is
        // handled as GC and leaves only its own link.
        if (myRole == 5) {
            Utils.loge("P2pLinkManager", "removeGroup: already NONE.");
            return;
        }
        if (myRole == 2) {
            p2pManager.removeGroup(channel, null);
            return;
        } else {
            WifiP2pManagerCommonEx.magiclinkRemoveGcGroup(channel, interfaceName, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Utils.logd("P2pLinkManager", "removeGroup: magiclinkRemoveGcGroup success.");
                    // The GC's IP on this interface is released only after its link has actually
                    // gone.
                    WifiP2pManagerCommonEx.releaseIPAddr(interfaceName);
                }

                @Override
                public void onFailure(int reason) {
                    Utils.loge("P2pLinkManager", "removeGroup: magiclinkRemoveGcGroup failure, reason = " + reason);
                    p2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                        @Override
                        public void onGroupInfoAvailable(WifiP2pGroup group) {
                            updateP2pGroup(group);
                        }
                    });
                }
            });
        }

        // Only the GO branch reaches this message; the GC branch is still waiting on its callback
        // when the method ends.
        stateMachine.sendMessage(3);
    }

    private void resetP2pRole(String p2pMac) {
        DeviceInfo info = getDeviceInfoByP2pMac(p2pMac);
        if (info == null) {
            Utils.logi("P2pLinkManager", "resetP2pRole:info is null, mac=" + CommonUtils.toSecureStringMAC(p2pMac));
            return;
        }

        info.getP2pInfo().setP2pRole(5);
    }

    private void reuseLink(final int pid, final String mac) {
        if (TextUtils.isEmpty(mac)) {
            Utils.loge("P2pLinkManager", "reuseLink: mac = null!");
            return;
        }

        if (!postReuse(mac)) {
            Utils.loge("P2pLinkManager", "reuseLink: postReuse failure!");
            handleConnectFailed(-8);
            return;
        }

        currentCommand.setPrevSendCommand(12);
        int version = getPeerP2pVersion(currentCommand.getTargetMac());
        // Peers at version 2 or later answer the reuse request themselves. This side then waits in
        // waitingInfoState with a 3 s timeout, instead of calling sharelinkReuse locally.
        if (version >= 2) {
            Utils.logi("P2pLinkManager", "reuseLink: need wait for reuse response");
            stateMachine.removeMessages(3);
            stateMachine.transition(waitingInfoState);
            stateMachine.sendMessageDelayed(3, 3000L);
            return;
        }

        // The 15 s timeout covers the case where sharelinkReuse never calls back. Both callbacks
        // cancel it and send message 3 right away.
        stateMachine.sendMessageDelayed(3, 15000L);
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                updateReference(pid, mac, 1);
                myP2pRef++;
                Utils.logi("P2pLinkManager", "reuseLink: sharelinkReuse: Success: myP2pRef = " + myP2pRef);

                handleConnected(connectedDevices.get(currentPeerMac));
                stateMachine.removeMessages(3);
                stateMachine.sendMessage(3);
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "reuseLink: sharelinkReuse: onFailure: reason = " + reason);
                handleConnectFailed(-8);
                stateMachine.removeMessages(3);
                stateMachine.sendMessage(3);
            }
        });
    }

    /**
     * isLastP2pGoMacChanged is false only when a non-empty previous MAC matches the current one,
     * ignoring case. An unreadable interface MAC clears the stored MAC and counts as a change.
     */
    private void saveP2pGoMac(String interfaceName) {
        String currentBaseP2pMac = DeviceInfoUtils.getSpecificMacAddr(interfaceName);
        if (currentBaseP2pMac == null || "".equals(currentBaseP2pMac)) {
            Utils.loge("P2pLinkManager", "saveP2pGoMac: mac = null!");
            lastP2pGoMac = "";
            isLastP2pGoMacChanged = true;
            return;
        }

        // The stored MAC being empty counts as a change. This makes the first save after startup,
        // or after a failed read, always report a change.
        if (!"".equals(lastP2pGoMac) && lastP2pGoMac.equalsIgnoreCase(currentBaseP2pMac)) {
            isLastP2pGoMacChanged = false;
        } else {
            isLastP2pGoMacChanged = true;
        }
        Utils.logi("P2pLinkManager",
                "saveP2pGoMac: currentBaseP2pMac = " + CommonUtils.toSecureStringMAC(currentBaseP2pMac));
        lastP2pGoMac = currentBaseP2pMac;
    }

    private void sendBroadcastForRequestP2p(boolean isRequestP2p) {
        Utils.logi("P2pLinkManager", "sendBroadcastForRequestP2p : " + isRequestP2p);
        Intent intent;
        if (isRequestP2p) {
            intent = new Intent("com.hihonor.nearby.REQUEST_P2P_CHANNEL");
        } else {
            intent = new Intent("com.hihonor.nearby.RELEASE_P2P_CHANNEL");
        }
        // The broadcast is sent only to that one package. It is skipped when no context has been
        // set.
        intent.setPackage("com.hihonor.miracast");
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    private void sendHandshakeInfoToGo(final IAuthConnection authConnection) {
        Utils.logi("P2pLinkManager", "sendHandshakeInfoToGo: entry !");
        if (authConnection == null) {
            Utils.loge("P2pLinkManager", "sendHandshakeInfoToGo: authConnection == null !");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_COMMAND_TYPE", 13);
            jsonObject.put("KEY_MAC", myMac);
            Utils.logd("P2pLinkManager", "sendHandshakeInfoToGo: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            // The executor is created lazily with a single thread, so handshake posts run in the
            // order they are submitted.
            if (poolExecutor == null) {
                poolExecutor = new ScheduledThreadPoolExecutor(1);
            }

            // The send runs off the calling thread because postBytes may block on the auth
            // connection.
            poolExecutor.execute(() -> authConnection.postBytes(15, 0, authConnection.getSeq(),
                    NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "sendHandshakeInfoToGo: Exception: " + e.getMessage());
        }
    }

    private void sharelinkRemoveGroup() {
        WifiP2pManagerCommonEx.sharelinkRemoveGroup(channel, interfaceName, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                Utils.logi("P2pLinkManager", "sharelinkRemoveGroup: Success: myP2pRef = " + myP2pRef);
                requestP2pGroupInfo();
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "sharelinkRemoveGroup: onFailure: reason = " + reason);
                checkMyP2pRefNeedToUpdate();
                requestP2pGroupInfo();
            }
        });
        // The count drops as soon as the removal is issued, not when the callback arrives. So a
        // loop that calls this several times sees the lower value straight away. If the removal
        // fails, checkMyP2pRefNeedToUpdate gets a chance to correct the count.
        myP2pRef--;
    }

    private void sharelinkReuse() {
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                myP2pRef++;
                Utils.logi("P2pLinkManager", "sharelinkReuse: Success: myP2pRef = " + myP2pRef);
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "sharelinkReuse: onFailure: reason = " + reason);
            }
        });
    }

    private void sharelinkReuseSync(final int pid, final String peerMac) {
        Waiter waiter = new Waiter();
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                updateReference(pid, peerMac, 1);
                myP2pRef++;
                Utils.logi("P2pLinkManager", "reuseLinkTimeout: sharelinkReuse: Success: myP2pRef = " + myP2pRef);
                handleConnected(connectedDevices.get(peerMac));
                waiter.signalAll();
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "reuseLinkTimeout: sharelinkReuse: onFailure: reason = " + reason);
                handleConnectFailed(-8);
                waiter.signalAll();
            }
        });
        // This blocks the calling thread for at most 3 s. If neither callback fires in time, the
        // method returns without a connected or failed result.
        waiter.await(3000L);
    }

    /**
     * When the role falls from GO (2) to none (5), each GC that was connected gets its cached role
     * reset, so other devices stop treating this device as their GO.
     */
    private void syncP2pInfo(int originalRole) {
        updateDeviceP2pInfo(false);
        if (originalRole == 2 && myRole == 5) {
            for (Map.Entry<String, String> entry : connectedDevices.entrySet()) {
                Utils.logi("P2pLinkManager", "syncP2pInfo:reset: mac=" + CommonUtils.toSecureStringMAC(entry.getKey()));
                resetP2pRole(entry.getKey());
            }
        }
        BusManager.syncP2pInfo();
    }

    private void updateAvgConnectDelay(long connectDelay) {
        Utils.logi("P2pLinkManager", "new p2p connectDelay = " + connectDelay + "ms");
        synchronized (STATISTIC_LOCK) {
            // This is a running mean in integer arithmetic. For example, with avg 100, n 3 and a
            // new delay of 140, the result is (300+140)/4 = 110. Each step truncates the
            // remainder, so the mean can only drift downward.
            avgConnectDelay = (avgConnectDelay * connectNumber + connectDelay) / (connectNumber + 1);
            connectNumber += 1;
            Utils.logi("P2pLinkManager", "new p2p avgConnectDelay = " + avgConnectDelay + "ms");
        }
    }

    /**
     * This updates the locally broadcast P2P info: role, MAC, GO MAC and IP, port, channels and
     * station frequency. The SSID and passphrase are regenerated only when asked.
     */
    private void updateDeviceP2pInfo(boolean regeneratePassword) {
        P2pInfo p2pInfo = BusManager.getLocalP2pInfo();
        if (p2pInfo == null) {
            Utils.loge("P2pLinkManager", "updateDeviceP2pInfo:p2pInfo = null");
            return;
        }
        p2pInfo.setVersion(2);

        p2pInfo.setP2pRole(myRole);

        String p2pMac = P2pUtils.getBaseMacAddress();
        // A blank base MAC leaves the previously published P2P MAC in place.
        if (p2pMac != null && "".equals(p2pMac) == false) {
            p2pInfo.setP2pMac(p2pMac);
        }
        if (myRole == 2) {
            p2pInfo.setGoMac(p2pInfo.getP2pMac());
            p2pInfo.setP2pIp(myIp);
        } else if (myRole == 3) {
            p2pInfo.setGoMac(connectingGoMac);
            p2pInfo.setP2pIp(myIp);
        } else { // else reset gomac,ip.
            p2pInfo.setGoMac("");
            p2pInfo.setP2pIp("");
        }

        p2pInfo.setListeningPort(58787);

        if (regeneratePassword) {
            myP2pGroupSsid = P2pUtils.generateNetworkName();
            myP2pGroupPassword = P2pUtils.generatePassphrase();
            p2pInfo.setSsid(myP2pGroupSsid);
            p2pInfo.setPassword(myP2pGroupPassword);
        }

        p2pInfo.setChannelList(NetworkUtils.channelListToString(channels5G));

        // This refreshes stationFrequency before it is copied into p2pInfo below.
        updateNetworkInfo();

        p2pInfo.setStationFrequency(stationFrequency);

        p2pInfo.setWideBandSupported(isWideBandwidthSupported());
    }

    private void updateGoIpAddress(WifiP2pGroup group) {
        String interfaceName = group.getInterface();
        // The GO IP is left unchanged if the interface or its address cannot be read.
        if (interfaceName == null || TextUtils.isEmpty(interfaceName)) {
            return;
        }
        myIp = DeviceInfoUtils.getIpAddress(interfaceName, false);
        if (TextUtils.isEmpty(myIp)) {
            return;
        }
        Utils.logi("P2pLinkManager", "updateGoIpAddress:IP=" + DeviceInfoUtils.toBehindHalfStrForPrint(myIp));
        goIpAddress = myIp;
    }

    private void updateNetworkInfo() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            stationFrequency = wifiInfo.getFrequency();
            // 信道在5g时检查一下5G channel合法性
            if (stationFrequency > 2472) {
                int channel = NetworkUtils.frequencyToChannel(stationFrequency);
                if (!NetworkUtils.isInChannelList(channel, channels5G)) {
                    stationFrequency = -1;
                }
            }
        }
    }

    private void updateP2pConnectedGcInfo(Collection<WifiP2pDevice> devices) {
        // The previous map is kept as a snapshot. Any MAC still left in it after the loop belongs
        // to a GC that has left the group, and its references are dropped below.
        ConcurrentHashMap<String, String> cacheConnectedDevices = new ConcurrentHashMap<>(connectedDevices);
        connectedDevices.clear();
        Utils.logi("P2pLinkManager", "updateP2pConnectedGcInfo: there is/are " + devices.size() + " GC(s).");
        for (WifiP2pDevice device : devices) {
            String gcP2pMac = device.deviceAddress;
            Utils.logi("P2pLinkManager", "updateP2pConnectedGcInfo: mac = " + CommonUtils.toSecureStringMAC(gcP2pMac));
            // gcIP 需要更新
            String gcIp = connectingDevices.get(gcP2pMac);
            if (gcIp == null || "".equals(gcIp)) {
                gcIp = cacheConnectedDevices.get(gcP2pMac);
                if (gcIp == null || "".equals(gcIp)) {
                    // If no IP is known under the GC's own MAC, the entry is stored under
                    // currentPeerMac instead. That is the peer whose connect is in progress, and
                    // it may have reported a different MAC.
                    Utils.loge("P2pLinkManager", "updateP2pConnectedGcInfo: no ip!");
                    gcP2pMac = currentPeerMac;
                    gcIp = connectingDevices.get(gcP2pMac);
                }

                if (gcIp == null || "".equals(gcIp)) {
                    Utils.loge("P2pLinkManager", "updateP2pConnectedGcInfo: no ip for currentPeerMac!");
                    gcIp = "";
                }
            }

            connectedDevices.put(gcP2pMac, gcIp);
            cacheConnectedDevices.remove(gcP2pMac);
            connectingDevices.remove(gcP2pMac);
        }

        // This removes departed GCs from every pid's reference counts, so that a later reuse or
        // disconnect does not count them.
        for (String mac : cacheConnectedDevices.keySet()) {
            for (Map<String, Integer> map : referenceMap.values()) {
                if (map == null) {
                    continue;
                }
                map.remove(mac);
            }
        }
    }

    /**
     * This is synchronized because group info arrives on callbacks and from several request paths.
     * Role, IP and the device maps have to change together.
     */
    private synchronized void updateP2pGroup(WifiP2pGroup group) {
        Utils.logi("P2pLinkManager", "updateP2pGroup: enter.");
        if (!SystemUtils.isOwnSystem()) {
            Utils.loge("P2pLinkManager", "out device need not updateP2pGroup");
            return;
        }

        // A null group means there is no P2P group any more. All link state, reference counts and
        // the interface are cleared, and the P2P channel is given back to other users through the
        // release broadcast.
        if (group == null) {
            // do remove group.
            Utils.logi("P2pLinkManager", "updateP2pGroup: group = null.");
            // The old role is captured before being overwritten, so syncP2pInfo can tell that a GO
            // has just stepped down.
            int originalRole = myRole;
            myRole = 5;
            syncP2pInfo(originalRole);
            P2pManager.getInstance().stopListening();
            P2pSessionManager.getInstance().clean();
            connectedDevices.clear();
            connectingDevices.clear();
            connectingDevicesRealMac.clear();
            connectedGoMac = "";
            referenceMap.clear();

            WifiP2pManagerCommonEx.releaseIPAddr(interfaceName);
            interfaceName = "";

            // 恢复p2p开放
            sendBroadcastForRequestP2p(false);

            myP2pRef = 0;
            Utils.logi("P2pLinkManager", "updateP2pGroup: Group released: Success: myP2pRef = 0.");
            isFastCreatedGroup = false;
            return;
        }

        Utils.logi("P2pLinkManager",
                "updateP2pGroup: frequency = " + group.getFrequency() + " interfaceName = " + group.getInterface());
        p2pFrequency = group.getFrequency();

        // get the local P2P IP
        String ip = P2pUtils.getIpAddress(false);
        // The IP is looked up from the P2P helper first, then from the group's interface. If both
        // come back empty, the last known myIp is kept.
        if (TextUtils.isEmpty(ip)) {
            ip = DeviceInfoUtils.getIpAddress(group.getInterface(), false);
            if (TextUtils.isEmpty(ip)) {
                Utils.logi("P2pLinkManager",
                        "updateP2pGroup: correct IP = " + DeviceInfoUtils.toBehindHalfStrForPrint(myIp));
                ip = myIp;
            }
        }
        myIp = ip;

        // 判断自己是 GO 还是 GC
        if (group.isGroupOwner()) {
            Utils.logi("P2pLinkManager", "updateP2pGroup: this is GO.");
            updateP2pGroupGO(group);
        } else {
            Utils.logi("P2pLinkManager", "updateP2pGroup: this is GC.");
            updateP2pGroupGC(group);
        }
    }

    private void updateP2pGroupGC(WifiP2pGroup group) {
        myRole = 3;

        // 确定GO信息
        String goP2pMac = group.getOwner().deviceAddress;
        // For a PC peer the MAC reported by the group owner is not used. connectingGoMac is taken
        // instead, in lowercase, so it matches the keys in the device maps.
        if ("PC".equals(connectingGoType) && !TextUtils.isEmpty(connectingGoMac)) {
            goP2pMac = connectingGoMac.toLowerCase();
        }
        Utils.logd("P2pLinkManager", "updateP2pGroupGC: go mac = " + CommonUtils.toSecureStringMAC(goP2pMac));
        // goIP 需要更新
        String ipAddr = connectingDevices.get(goP2pMac);
        if (ipAddr == null || "".equals(ipAddr)) {
            ipAddr = connectedDevices.get(goP2pMac);
            if (ipAddr == null || "".equals(ipAddr)) {
                Utils.loge("P2pLinkManager", "updateP2pGroupGC: no ip!");
                ipAddr = "";
            }
        }

        // 该地方需要跟对端才能抓到的ipaddr组成一个pair
        connectedDevices.put(goP2pMac, ipAddr);
        connectingDevices.remove(goP2pMac);
    }

    private void updateP2pGroupGO(WifiP2pGroup group) {
        // The GO MAC is recorded only when this device first becomes GO. Repeated group updates
        // while it stays GO do not mark the MAC as changed.
        if (myRole != 2) {
            saveP2pGoMac(group.getInterface());
        }
        myRole = 2;
        updateGoIpAddress(group);

        // update device local bcast info
        syncP2pInfo(2);

        // remove connected device information to ensure that
        // the P2P state is synchronized with the current application
        Collection<WifiP2pDevice> clientList = group.getClientList();
        int clientCount = clientList.size();

        // The clientList does not have a mapping relationship with IP, need to update.
        updateP2pConnectedGcInfo(clientList);

        // clear reference if client count = 0
        Utils.logi("P2pLinkManager", "updateP2pGroupGO: myP2pRef is : " + myP2pRef);
        if (clientCount == 0 && myP2pRef >= 1) {
            // sharelinkRemoveGroup decrements myP2pRef, so loop over the count taken beforehand
            int refCount = myP2pRef;
            // The upper bound is read before the loop begins. Each sharelinkRemoveGroup call
            // lowers myP2pRef, so using the live field as the bound would stop the loop after
            // about half the references.
            for (int i = 0; i < refCount; i++) {
                sharelinkRemoveGroup();
            }
        }

        if (currentCommand != null && currentCommand.isP2pGroupFastcreated()) {
            isFastCreatedGroup = true;
            // A fast-created group holds a reference even before any reuse. Setting the count to 1
            // lets the later removal path take it down.
            if (myP2pRef == 0) {
                // group fast created, set to 1
                myP2pRef = 1;
            }
        }
        // open the listening port
        myPort = P2pManager.getInstance().startListening();
    }

    private void updateP2pGroupInfo() {
        Utils.logd("P2pLinkManager", "updateP2pGroupInfo: myRole = " + myRole);
        p2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
            @Override
            public void onGroupInfoAvailable(WifiP2pGroup group) {
                if (group == null) {
                    Utils.logd("P2pLinkManager", "updateP2pGroupInfo: group = null");
                }
            }
        });
    }
}
