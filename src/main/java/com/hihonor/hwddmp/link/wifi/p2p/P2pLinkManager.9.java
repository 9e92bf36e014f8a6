package com.hihonor.hwddmp.link.wifi.p2p;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
public class P2pLinkManager {
    public static int myPort;
    public AtomicBoolean isInitialized = new AtomicBoolean(false);

    public int myP2pRef;
    public int myRole;
    public int p2pFrequency;
    public int stationFrequency;
    public String myIp = "";
    public String currentPeerMac;
    public WifiP2pManager p2pManager = null;
    public WifiP2pManager.Channel channel;
    public boolean isWaitingConnection;

    // current command structure
    public Command currentCommand;

    public interface Listener {
        void onConnectFailed(int pid, String peerMac, int errUnSupport);

        void onConnected(int pid, String myIp, String peerIp);
    }

    /**
     *		IPV4 packet format
     *
     *		    7                             0
     *		+-+-+-+-+-+-+-+-+
     *		| function flag |
     *		+-+-+-+-+-+-+-+-+
     *		|     sequence	|
     *		+-+-+-+-+-+-+-+-+
     *		|  command type |
     *		+-+-+-+-+-+-+-+-+
     *		|   GO freq(1)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO freq(2)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(1)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(2)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(3)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(4)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(5)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(6)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO IP(1)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO IP(2)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO IP(3)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO IP(4)	|
     *		+-+-+-+-+-+-+-+-+
     *		|    GO port	|
     *		+-+-+-+-+-+-+-+-+
     *		|    GO port	|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(1)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(2)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(3)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(4)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(5)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(6)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target IP(1)	|
     *		+-+-+-+-+-+-+-+-+
     *		|  target IP(2)	|
     *		+-+-+-+-+-+-+-+-+
     *		|  target IP(3)	|
     *		+-+-+-+-+-+-+-+-+
     *		|  target IP(4)	|
     *		+-+-+-+-+-+-+-+-+
     *
     */
    public static class BroadcastPacket {
        /**
         * Byte offsets of each field within the encoded packet. They must stay consistent with the
         * order in which getBytesCode appends the fields.
         */
        public static int FUNCTION_FLAG_POSITION = 0;
        public static int SEQUENCE_POSITION = 1;
        public static int COMMAND_TYPE_POSITION = 2;
        public static int GO_FREQ_POSITION = 3;
        public static int GO_MAC_POSITION = 5;
        public static int GO_IP_POSITION = 11;
        public static int GO_LISTEN_PORT_POSITION = 15;
        public static int TARGET_MAC_POSITION = 17;
        public static int TARGET_IP_POSITION = 23;
        /**
         * This is the sum of all field widths, and it equals TARGET_IP_POSITION plus IP_BYTES_LEN
         * (23 + 4).
         */
        public static int PACKET_MIN_LEN = 27;
        public static int MAC_BYTES_LEN = 6;
        public static int IP_BYTES_LEN = 4;

        public int commandType;
        public String targetMac;
        public String targetIp;
        public String goMac;
        public String goIp;
        public int freq;
        public int goListenPort;
        public boolean multipleTarget = false;
        public String srcDeviceId;

        // *********************** function flag bit list *****************************
        public static byte BIT_LISTEN_PORT = (byte)0x40;
        public static byte BIT_MULTIPLE_TARGET = (byte)0x80;
        // ******************** end function flag bit list ****************************

        public BroadcastPacket(int type, String gmac, String gIp, int listenPort, String tmac, String tIp, int f) {
            commandType = type;
            goMac = gmac;
            goIp = gIp;
            goListenPort = listenPort;
            targetMac = tmac;
            targetIp = tIp;
            srcDeviceId = "";
            freq = f;
        }

        /**
         * Serializes the packet into the fixed 27-byte layout drawn above, in field order. Any MAC
         * that does not yield exactly six bytes, or an IllegalArgumentException from the helpers,
         * makes it return an empty array rather than a partial packet, so callers must treat
         * length 0 as "nothing to send".
         */
        public byte[] getBytesCode() {
            List<Byte> byteList = new ArrayList<>();
            byte flag = 0;
            try {
                // Bit 0x40 of the flag byte marks that the port field carries a listen port. A
                // port of 0 or less leaves the flag byte at 0, but the port bytes are still
                // written, so the packet length does not change.
                if (goListenPort > 0) {
                    flag |= BIT_LISTEN_PORT;
                }
                byteList.add(flag);

                // const sequence
                byte sequence = 0;
                byteList.add(sequence);

                byteList.add((byte) (commandType & 0xFF));
                // Frequency is written big-endian in two bytes, so only the low 16 bits survive.
                // For example, 5180 (0x143C) is written as 0x14, 0x3C.
                byteList.add((byte) ((freq >> 8) & 0xFF));
                byteList.add((byte) (freq & 0xFF));

                byte[] goMacBytes = macTobytes(goMac);
                if (goMacBytes.length != MAC_BYTES_LEN) {
                    Utils.loge("P2pLinkManager", "getBytesCode: goMacBytes len = " + goMacBytes.length);
                    return new byte[0];
                }
                byteList.addAll(Arrays.asList(CommonUtils.toObjects(goMacBytes)));

                // A null or empty GO IP is encoded as four zero bytes, so the target MAC still
                // starts at TARGET_MAC_POSITION (17).
                if (goIp != null && !"".equals(goIp)) {
                    byte[] ipBytes = CommonUtils.getIPBytes(goIp);
                    byteList.addAll(Arrays.asList(CommonUtils.toObjects(ipBytes)));
                } else {
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                }

                // Port is big-endian in two bytes. For example, 8080 (0x1F90) is written as 0x1F,
                // 0x90. Values above 65535 lose their high bits.
                byteList.add((byte) ((goListenPort >> 8) & 0xFF));
                byteList.add((byte) (goListenPort & 0xFF));

                byte[] targetMacBytes = macTobytes(targetMac);
                if (targetMacBytes.length != MAC_BYTES_LEN) {
                    Utils.loge("P2pLinkManager", "getBytesCode: targetMacBytes len = " + targetMacBytes.length);
                    return new byte[0];
                }
                byteList.addAll(Arrays.asList(CommonUtils.toObjects(targetMacBytes)));

                // A missing target IP is padded with zeros in the same way. This keeps the total
                // length at PACKET_MIN_LEN (27): 3 header bytes, 2 frequency, 6 GO MAC, 4 GO IP, 2
                // port, 6 target MAC and 4 target IP.
                if (targetIp != null && !"".equals(targetIp)) {
                    byte[] targetIpBytes = CommonUtils.getIPBytes(targetIp);
                    byteList.addAll(Arrays.asList(CommonUtils.toObjects(targetIpBytes)));
                } else {
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                }

                return CommonUtils.toPrimitives(byteList.toArray(new Byte[0]));
            } catch (IllegalArgumentException e) {
                Utils.loge("P2pLinkManager", "IllegalArgumentException in getBytesCode " + e.getLocalizedMessage());
                return new byte[0];
            }
        }

        public int getCommandType() {
            return commandType;
        }

        public String getTargetMac() {
            return targetMac;
        }

        public String getTargetIp() {
            return targetIp;
        }

        public int getGoListenPort() {
            return goListenPort;
        }

        public String getGoMac() {
            return goMac;
        }

        public String getGoIp() {
            return goIp;
        }

        public int getFreq() {
            return freq;
        }

        public void setSrcDeviceId(String deviceId) {
            srcDeviceId = deviceId;
        }

        public String getSrcDeviceId() {
            return srcDeviceId;
        }

        /**
         * Parses a colon-separated hex MAC such as "aa:bb:cc:dd:ee:ff" into six bytes. For
         * example, "ff" becomes (byte)0xFF, which is -1. Null or empty input returns an empty
         * array, which getBytesCode treats as invalid length.
         */
        public byte[] macTobytes(String mac) {
            if (mac == null || "".equals(mac)) {
                Utils.loge("P2pLinkManager", "macTobytes: mac = null!");
                return new byte[0];
            }

            byte[] bytes = new byte[6];
            String[] strings = mac.split(":");
            for (int i = 0; i < 6; i++) {
                Integer valueInt = Integer.parseInt(strings[i], 16);
                bytes[i] = valueInt.byteValue();
            }
            return bytes;
        }
    }

    public static class GOInfo {
        public String groupConfig;
        public String goMac;
        public String goIp;
        public String gcMac;
        public String gcIp;
        public int goPort;
        public String goDeviceType = "";

        public GOInfo(String gConfig, String gMac, String gIp, String cMac, String cIp) {
            this.groupConfig = gConfig;
            this.goMac = gMac;
            this.goIp = gIp;
            this.gcMac = cMac;
            this.gcIp = cIp;
            // The port is taken from the static myPort at construction time. Later changes need
            // setGoPort.
            this.goPort = myPort;
        }

        public String getGoIp() {
            return goIp;
        }

        public String getGroupConfig() {
            return groupConfig;
        }

        public String getGoMac() {
            return goMac;
        }

        public String getGcMac() {
            return gcMac;
        }

        public String getGcIp() {
            return gcIp;
        }

        public int getGoPort() {
            return goPort;
        }

        public void setGoPort(int port) {
            goPort = port;
        }

        public String getGoDeviceType() {
            return goDeviceType;
        }

        public void setGoDeviceType(String type) {
            goDeviceType = type;
        }
    }

    public static class GCInfo {
        public String gcMac;
        public String goMac;
        public String channelsInString;
        public int stationFrequency;
        public boolean isWideBandSupported;

        public GCInfo(String cMac, String gMac, String channels, int freq, boolean bandSupport) {
            this.gcMac = cMac;
            this.goMac = gMac;
            this.channelsInString = channels;
            this.stationFrequency = freq;
            this.isWideBandSupported = bandSupport;
        }

        public String getGcMac() {
            return gcMac;
        }

        public String getGoMac() {
            return goMac;
        }

        public String getChannelsInString() {
            return channelsInString;
        }

        public int getStationFrequency() {
            return stationFrequency;
        }

        public boolean isWideBandSupported() {
            return isWideBandSupported;
        }

        public void setGcMac(String mac) {
            gcMac = mac;
        }
    }

    /**
     * Chooses a link decision from the local role. In these switches, role 2 is logged as GO and
     * role 3 as GC, and every other value is handled as none. Positive results name a role to
     * take, and negative results are refusal codes.
     */
    public static class RoleDecisionMaker {
        public int localRole;
        public int remoteRole;

        public RoleDecisionMaker(int localRole, int remoteRole) {
            this.localRole = localRole;
            this.remoteRole = remoteRole;
        }

        /**
         * 获取决策结果
         *
         * @param localExpectedRole    期望本端角色
         * @param goMac                GO Mac地址
         * @param peerMac              对端address
         * @param isBridgeSupported    是否支持Bridge功能
         * @return                     决策结果
         */
        public int getDecisionWithExpectedRole(int localExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            // Any local role other than 2 or 3, including 5, falls through to the none rules.
            switch (localRole) {
                case 3:
                    return (new GCDecisionMaker(remoteRole)).getDecisionWithExpectedRole(localExpectedRole, goMac, peerMac,
                            isBridgeSupported);
                case 2:
                    return (new GODecisionMaker(remoteRole)).getDecisionWithExpectedRole(localExpectedRole, goMac, peerMac,
                            isBridgeSupported);
                default:
                    return (new NoneDecisionMaker(remoteRole)).getDecisionWithExpectedRole(localExpectedRole, goMac, peerMac,
                            isBridgeSupported);
            }
        }

        /**
         * 获取决策结果
         *
         * @param remoteExpectedRole   期望对端角色
         * @param goMac                GO Mac地址
         * @param peerMac              对端address
         * @param isBridgeSupported    是否支持Bridge功能
         * @return                     决策结果
         */
        public int getDecisionWithRemoteExpectedRole(int remoteExpectedRole, String goMac, String peerMac,
                                                     boolean isBridgeSupported) {
            switch (localRole) {
                case 3:
                    return (new GCDecisionMaker(remoteRole)).getDecisionWithRemoteExpectedRole(remoteExpectedRole, goMac, peerMac,
                            isBridgeSupported);
                case 2:
                    return (new GODecisionMaker(remoteRole)).getDecisionWithRemoteExpectedRole(remoteExpectedRole, goMac, peerMac,
                            isBridgeSupported);
                default:
                    return (new NoneDecisionMaker(remoteRole)).getDecisionWithRemoteExpectedRole(remoteExpectedRole, goMac, peerMac,
                            isBridgeSupported);
            }
        }
    }

    public static class GODecisionMaker {
        public int remoteRole;

        public GODecisionMaker(int remoteRole) {
            this.remoteRole = remoteRole;
        }

        public int getDecisionWithExpectedRole(int localExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithExpectedRole: role = " + localExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);

            // A local GO refuses whenever the peer already holds a role: -4 if the peer is a GC
            // and -5 if it is a GO. Only with a role-less peer can it stay GO (2), unless the
            // caller expected to be GC (3), which gives -3.
            switch (remoteRole) {
                case 3:
                    Utils.loge("P2pLinkManager", "GODecisionMaker: getDecisionWithExpectedRole: remote device is GC.");
                    return -4;
                case 2:
                    Utils.loge("P2pLinkManager", "GODecisionMaker: getDecisionWithExpectedRole: remote device is GO.");
                    return -5;
                default:
                    Utils.loge("P2pLinkManager", "GODecisionMaker: getDecisionWithExpectedRole: remote device is NONE.");
                    if (localExpectedRole == 3) {
                        return -3;
                    } else {
                        return 2;
                    }
            }
        }

        public int getDecisionWithRemoteExpectedRole(int remoteExpectedRole, String goMac, String peerMac,
                                                     boolean isBridgeSupported) {
            Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithRemoteExpectedRole: role = " + remoteExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);

            switch (remoteRole) {
                case 3:
                    Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GC.");
                    return -4;
                case 2:
                    Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GO.");
                    return -5;
                default:
                    Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithRemoteExpectedRole: remote device is NONE.");
                    // Here the peer's wish is checked instead. A peer that wants to be GO
                    // conflicts with the local GO and gets -3.
                    if (remoteExpectedRole == 2) {
                        Utils.logi("P2pLinkManager", "GODecisionMaker: remoteExpectedRole = GO.");
                        return -3;
                    } else {
                        return 2;
                    }
            }
        }
    }

    public static class GCDecisionMaker {
        public int remoteRole;

        public GCDecisionMaker(int remoteRole) {
            this.remoteRole = remoteRole;
        }

        public int getDecisionWithExpectedRole(int localExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithExpectedRole: role = " + localExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);
            // A local GC that meets a GO gets -2. Against a GC or a role-less peer it can only
            // return 4, and only when bridging is supported and the GO role was not requested.
            // Otherwise it returns -3.
            switch (remoteRole) {
                case 2:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithExpectedRole: remote device is GO.");
                    return -2;
                case 3:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithExpectedRole: remote device is GC.");
                    if (isBridgeSupported && localExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
                default:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithExpectedRole: remote device is NONE.");
                    if (isBridgeSupported && localExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
            }
        }

        public int getDecisionWithRemoteExpectedRole(int remoteExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithRemoteExpectedRole: role = " + remoteExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);
            switch (remoteRole) {
                case 2:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GO.");
                    // An empty goMac gives -9 rather than -2, so callers can tell missing GO data
                    // apart from a plain conflict.
                    if (TextUtils.isEmpty(goMac)) {
                        Utils.loge("P2pLinkManager", "GCDecisionMaker: invalid goMac");
                        return -9;
                    } else {
                        return -2;
                    }
                case 3:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GC.");
                    // The bridge result is considered only when the peer is the GO recorded for
                    // this group (case-insensitive MAC match). A GC of some other group gives -2.
                    if (!TextUtils.isEmpty(goMac) && goMac.equalsIgnoreCase(peerMac)) {
                        if (isBridgeSupported && remoteExpectedRole != 2) {
                            return 4;
                        } else {
                            return -3;
                        }
                    } else {
                        return -2;
                    }
                default:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is NONE.");
                    if (isBridgeSupported && remoteExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
            }
        }
    }

    public static class NoneDecisionMaker {
        public int remoteRole;

        public NoneDecisionMaker(int remoteRole) {
            this.remoteRole = remoteRole;
        }

        public int getDecisionWithExpectedRole(int localExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithExpectedRole: role = " + localExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);

            // With no local role, a GO peer lets this side join as GC (3) unless GO was requested.
            // A GC peer needs bridge support, and a role-less peer yields whichever role was
            // expected, defaulting to GO (2).
            switch (remoteRole) {
                case 2:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithExpectedRole: remote device is GO.");
                    if (localExpectedRole != 2) {
                        return 3;
                    } else {
                        return -2;
                    }
                case 3:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithExpectedRole: remote device is GC.");
                    if (isBridgeSupported && localExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
                default:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithExpectedRole: remote device is NONE.");
                    if (localExpectedRole == 3) {
                        return 3;
                    } else {
                        return 2;
                    }
            }
        }

        public int getDecisionWithRemoteExpectedRole(int remoteExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithRemoteExpectedRole: role = " + remoteExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);

            // The mirror of the rule above, driven by the peer's wish. A role-less peer wanting GC
            // makes this side GO (2), and any other wish makes it GC (3).
            switch (remoteRole) {
                case 2:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GO.");
                    if (remoteExpectedRole == 3) {
                        return -3;
                    } else {
                        return 3;
                    }
                case 3:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GC.");
                    if (isBridgeSupported && remoteExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
                default:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is NONE.");
                    if (remoteExpectedRole == 3) {
                        return 2;
                    } else {
                        return 3;
                    }
            }
        }
    }

    /**
     * Uses reflection to reach requestGroupInfo. Any reflection failure is only logged and ends
     * the request. On devices where isOwnSystem is false, the method returns without asking.
     */
    public void requestP2pGroupInfo() {
        if (!SystemUtils.isOwnSystem()){
            Utils.loge("P2pLinkManager","out device need not requestP2pGroupInfo");
            return;
        }
        Utils.logi("P2pLinkManager", "requestP2pGroupInfo: myRole = " + myRole);

        try {
            Method method = WifiP2pManager.class.getMethod("requestGroupInfo", WifiP2pManager.Channel.class, WifiP2pManager.GroupInfoListener.class);
            method.invoke(p2pManager, channel, new WifiP2pManager.GroupInfoListener() {
                @Override
                public void onGroupInfoAvailable(WifiP2pGroup group) {
                    // Reset the group only when it is gone while a role (other than none, 5) is still held
                    if ((group != null) || (myRole == 5)) {
                        Utils.logi("P2pLinkManager", "onGroupInfoAvailable exist P2P group or myRole==ROLE_NONE");
                    } else {
                        Utils.logi("P2pLinkManager", "onGroupInfoAvailable group = null");
                        updateP2pGroup(null);
                    }
                    // The frequency is cached whenever a group is reported, even on the branch
                    // where no reset happens.
                    if (group != null) {
                        p2pFrequency = group.getFrequency();
                    }
                }
            });
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Utils.loge("P2pLinkManager", "NoSuchMethodException e, cannot find requestGroupInfo");
        }
    }

    /**
     * Promotes a device from connecting to connected only when the IP reported now equals the one
     * recorded while connecting, compared case-insensitively. Otherwise both maps are left
     * unchanged. The method is synchronized so the put and the remove happen as one step with
     * respect to other callers.
     */
    public synchronized void setIpByMac(String mac, final String ip) {
        if (TextUtils.isEmpty(mac)) {
            Utils.loge("P2pLinkManager", "setIpByMac: mac is empty!");
            return;
        }
        String ip1 = connectingDevices.get(mac);
        Utils.logi("P2pLinkManager", "setIpByMac: mac = " + CommonUtils.toSecureStringMAC(mac));
        if (!TextUtils.isEmpty(ip1) && ip1.equalsIgnoreCase(ip)) {
            Utils.logi("P2pLinkManager", "setIpByMac: works.");
            connectedDevices.put(mac, ip);
            connectingDevices.remove(mac);
        }
    }

    /**
     * Keyed by MAC; the value is the peer IP. An entry is present in at most one of
     * connectedDevices and connectingDevices after setIpByMac runs.
     */
    public ConcurrentHashMap<String, String> connectedDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> connectingDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, IAuthConnection> connectionRepository = new ConcurrentHashMap<>();
    /**
     * Pending connect and disconnect requests. They are consumed by the state machine after
     * message 1 is sent.
     */
    public ConcurrentLinkedQueue<Command> unhandledCommands = new ConcurrentLinkedQueue<>();
    public StateMachine stateMachine;

    /**
     *  Broadcast listener
     */
    public interface IP2pLinkBroadcastListener {
        int sendBroadcastConnMsg(byte[] msg);
    }
    public IP2pLinkBroadcastListener mBroadcastListener = null;


    /**
     * A null listener is ignored, so a previously set listener stays in place.
     */
    public void setListener(IP2pLinkBroadcastListener listener) {
        Utils.logi("P2pLinkManager", "setListener");
        if (listener == null) {
            Utils.loge("P2pLinkManager", "listener is null");
            return;
        }
        mBroadcastListener = listener;
    }

    /**
     * Disconnect by mac
     *
     * @param targetMac
     */
    public void disconnectDevice(String targetMac, final int pid) {
        if (!isInitialized.get()) {
            Utils.loge("P2pLinkManager", "disconnectDevice: isInitialized = false!");
            return;
        }
        if (TextUtils.isEmpty(targetMac)) {
            Utils.loge("P2pLinkManager", "disconnectDevice: mac = null!");
            return;
        }
        targetMac = targetMac.toLowerCase();
        // The command is queued first and the state machine is signalled afterwards, so the
        // handler always finds it. A failed offer sends no signal.
        if (unhandledCommands.offer(new Command(false, targetMac, 0, 0, pid, null, false))) {
            Utils.logi("P2pLinkManager", "disconnectDevice: queue offer success, pid = " + pid);
            stateMachine.sendMessage(1);
        } else {
            Utils.loge("P2pLinkManager", "disconnectDevice: queue offer failure!");
        }
    }

    /**
     * Disconnect all
     *
     * @param pid
     */
    public void disconnectDevice(final int pid) {
        if (!isInitialized.get()) {
            Utils.loge("P2pLinkManager", "disconnectDevice: isInitialized = false!");
            return;
        }
        // The literal target "ALL" asks for every link to be disconnected.
        if (unhandledCommands.offer(new Command(false, "ALL", 0, 0, pid, null, false))) {
            Utils.logi("P2pLinkManager", "disconnectDevice: queue offer success, pid = " + pid);
            stateMachine.sendMessage(1);
        } else {
            Utils.loge("P2pLinkManager", "disconnectDevice: queue offer failure!");
        }
    }

    /**
     * Clears the peer and waiting state before anything else, so these are reset even when there
     * is no command or listener to notify.
     */
    private void handleConnected(String gcIp) {
        currentPeerMac = "";
        isWaitingConnection = false;
        if (currentCommand == null) {
            Utils.loge("P2pLinkManager", "handleConnected: currentCommand = null!");
            return;
        }
        Listener listener = currentCommand.getListener();
        if (listener == null) {
            Utils.loge("P2pLinkManager", "handleConnected: listener = null!");
            return;
        }
        // The connect delay is folded into the average only when myP2pRef is 1.
        if (myP2pRef == 1) {
            updateAvgConnectDelay(currentCommand.getConnectDelay());
        }

        // A fast connect that still holds an authentication connection in state 1 has that
        // connection closed before success is reported.
        if (currentCommand.isFastConnect() && currentCommand.getAuthConnState() == 1) {
            BusManager.closeAuthConn(connectionRepository.get(currentCommand.getTargetMac()));
        }

        listener.onConnected(currentCommand.getRequestId(), myIp, gcIp);
        // The command is dropped after notifying, so a second connected event for it returns
        // early.
        currentCommand = null;
    }

}
