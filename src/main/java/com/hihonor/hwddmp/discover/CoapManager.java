/*
 * Bridges local modules to CoAP-based device discovery and service publishing on the HwConnection
 * platform. Public calls record each module's publish or subscribe entries in maps keyed by module
 * name, build platform options from them, and forward them to HwConnection. Outcomes travel as
 * Messages to a private HandlerThread, which invokes the module callbacks there rather than on the
 * caller's thread. Peer announcements arrive through a DiscoveryCallback; each is parsed into a
 * DeviceInfo and sent to every module with a matching subscription. A port-ready notice, or a
 * system-server-start broadcast handled one second later, republishes every recorded entry.
 */
package com.hihonor.hwddmp.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.softnet.HwConnection;
import com.hihonor.android.softnet.connect.DeviceDesc;
import com.hihonor.android.softnet.connect.DiscoveryCallback;
import com.hihonor.android.softnet.connect.DiscoveryOption;
import com.hihonor.android.softnet.connect.PublishOption;
import com.hihonor.android.softnet.connect.ServiceFilter;
import com.hihonor.android.softnet.connect.Strategy;
import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.servicebus.CoapChannelManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; construction runs init, so the handler thread, receiver, HwConnection
 * and port listener all exist before getInstance returns.
 */
public class CoapManager {
    private static final int CAPABILITY_INDEX = 0;

    private static final int CASTPLUS_CAPABILITY_BITMAP = 3;

    private static final int COMPLEMENT_CODE = 255;

    private static final int COMPLEMENT_CODE_AN = 15;

    private static final int COMPLEMENT_CODE_SN = 16;

    private static final int CONNECT_ADDR_LIST_FRISR_INDEX = 0;

    private static final int CUSTDATA_INDEX = 1;

    private static final int DISCOVERY_FAIL = -1;

    private static final int DISCOVERY_RESULT = 3;

    private static final int DISCOVERY_SUCCESS = 0;

    private static final int DVKIT_CAPABILITY_BITMAP = 5;

    private static final int EACH_SERVICE_DATA_NUM = 2;

    private static final int ERROR = -1;

    private static final int ERR_PARAMETER_INVALID = 1;

    /**
     * Lowercase digits indexed by a 4-bit value, so bytesToHex emits text such as "0a" rather than
     * "0A".
     */
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    private static final int INCREMENT = 1;

    private static final int INVALID_DATA_DEFAULT = -1;

    private static final String LOCAL_HOST = "127.0.0.1";

    private static final int MAX_DEVICE_TYPE_NUM = 255;

    private static final int MAX_PORT_NUM = 65535;

    private static final int MIN_PORT_NUM = 0;

    private static final int MULTIPLE = 2;

    private static final int OFFSET = 4;

    private static final int PUBLISH_MODE_REGISTER_SERVICE = 1;

    private static final int PUBLISH_RESULT = 2;

    private static final int RECEIVER_SYSTEM_SERVER_STARTED = 1;

    private static final int REGISTER_MODULE_DELAY_MILLIS = 1000;

    private static final String RESERVED_INFO_HWACCOUNT_HASH_VAL = "hwAccountHashVal";

    private static final String RESERVED_INFO_SERVICE_DATA = "serviceData";

    private static final String RESERVED_INFO_WIFI_IP_ADDRESS = "wifiIpAddr";

    private static final int SUCCESS = 0;

    private static final String TAG = "CoapManager";

    private static final String HIDDEN_SYMBOL = "********************************";

    /**
     * Passed to registerReceiver as the broadcaster permission, so the restart broadcast is
     * accepted only from senders that hold it.
     */
    private static final String REINIT_PERMISSION = "com.hihonor.hwddmp.permission.RECEIVE_SYSTEM_SERVER_START";

    private static final String HW_SYSTEM_SERVER_START = "com.hihonor.systemserver.START";

    /**
     * Written only under the class lock in getInstance; onDestroy sets it back to null, so the
     * next getInstance call builds a fresh manager.
     */
    private static volatile CoapManager sSingleton = null;

    /**
     * Static and replaced by each construction; registerReceiver, unregisterReceiver,
     * initHwConnection and startDiscovery all read it.
     */
    private static Context sContext;

    private CoapHandler mCoapHandler;

    /**
     * Guards every post to mCoapHandler, so sendMessage and sendMessageDelayed see one consistent
     * handler reference.
     */
    private final Object COAP_HANDLER_LOCK;

    private ReportConstructErrorType mReportConstructErrorType;

    private BroadcastReceiver mCoapReceiver;

    /**
     * Holds one callback per module name; a later startDiscovery call from the same module
     * overwrites it, and it is dropped once that module's subscribe list becomes empty.
     */
    private final ConcurrentHashMap<String, InnerDiscoveryCallback> mCoapDiscoveryCallbackMap;

    private final ConcurrentHashMap<String, InnerPublishCallback> mCoapPublishCallbackMap;

    /**
     * Module name to its published entries, at most one per publishId; publishServiceAgain replays
     * this map in full.
     */
    private final ConcurrentHashMap<String, List<PublishInfo>> mCoapPublishInfoMap;

    /**
     * Guards both publish maps together so an entry list and its callback are added or removed as
     * a pair.
     */
    private final Object COAP_PUBLISH_LOCK;

    private final Object COAP_SUBSCRIBE_LOCK;

    private final ConcurrentHashMap<String, List<SubscribeInfo>> mCoapSubscribeInfoMap;

    private HandlerThread mCoapThread;

    private HwConnection mHwConnection;

    private CoapManager(Context context) {
        COAP_HANDLER_LOCK = new Object();
        COAP_PUBLISH_LOCK = new Object();
        COAP_SUBSCRIBE_LOCK = new Object();
        mCoapPublishInfoMap = new ConcurrentHashMap<>();
        mCoapPublishCallbackMap = new ConcurrentHashMap<>();
        mCoapSubscribeInfoMap = new ConcurrentHashMap<>();
        mCoapDiscoveryCallbackMap = new ConcurrentHashMap<>();
        mCoapHandler = null;
        mCoapThread = null;
        mHwConnection = null;
        // May be null; every use checks for null before reporting a discovery error.
        mReportConstructErrorType = DeviceInfoUtils.getReportElements();
        // On the restart broadcast this posts message 1 with a one-second delay, and the handler
        // then runs publishServiceAgain; any other action is only logged.
        mCoapReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent == null) {
                    Log.e(CoapManager.TAG, "onReceive, intent is null");
                    return;
                }
                synchronized (this) {
                    String action = intent.getAction();
                    if (action == null) {
                        Log.e(CoapManager.TAG, "onReceive, action is null");
                        return;
                    }
                    Log.i(CoapManager.TAG, "onReceive action: " + action);
                    switch (action) {
                        case HW_SYSTEM_SERVER_START:
                            Log.i(CoapManager.TAG, "system server restarted");
                            Message messageObtain = Message.obtain();
                            messageObtain.what = 1;
                            CoapManager.this.sendMessageDelayed(messageObtain, 1000L);
                            break;
                        default:
                            Log.i(CoapManager.TAG, "sReceiver, unknown action");
                            break;
                    }
                }
            }
        };
        // Runs last, once every map and the receiver object exist, because init registers the
        // receiver and a port listener that read them.
        init(context);
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first; for example {0x1F, (byte)
     * 0xA0} gives "1fa0". Null or empty input gives "".
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        if (bytes.length == 0) {
            return "";
        }
        char[] hexChars = new char[bytes.length + bytes.length];
        for (int index = 0; index < bytes.length; index++) {
            byte value = bytes[index];
            int charIndex = index * 2;
            // The 0xff mask undoes sign extension; without it a negative byte such as 0xA0 (-96)
            // shifted right would index far past the 16-entry table.
            hexChars[charIndex] = HEX_ARRAY[(value & 0xff) >>> 4];
            hexChars[charIndex + 1] = HEX_ARRAY[value & 0xf];
        }
        return new String(hexChars);
    }

    /**
     * Reads the first capabilityNum ints of the bitmap array and maps set bits to capabilities:
     * bit 3 is CAST_PLUS and bit 5 is DVKIT, and other set bits are only logged. For example 40 is
     * "101000", length 6, so charIndex 0 becomes bit 5 (DVKIT) and charIndex 2 becomes bit 3
     * (CAST_PLUS).
     */
    private static List<Capability> convertCapabilityBitmapToEnum(int capabilityNum, int[] capabilityBitmapList) {
        List<Capability> arrayList = new ArrayList<>();
        for (int bitmapIndex = 0; bitmapIndex < capabilityNum; bitmapIndex++) {
            // Integer.toBinaryString drops leading zeros, so the bit position has to be counted
            // back from the end of this array.
            char[] charArray = Integer.toBinaryString(capabilityBitmapList[bitmapIndex]).toCharArray();
            Log.i(TAG, "convertCapabilityBitmapToEnum, array:" + Arrays.toString(charArray));
            for (int charIndex = 0; charIndex < charArray.length; charIndex++) {
                if (charArray[charIndex] == '1') {
                    // bit position counted from the least significant bit
                    int bitPosition = (charArray.length - charIndex) - 1;
                    if (bitPosition == 3) {
                        arrayList.add(Capability.CAST_PLUS);
                    } else if (bitPosition == 5) {
                        arrayList.add(Capability.DVKIT);
                    } else {
                        Log.i(TAG, "convertCapabilityBitmapToEnum, unsupport capability. capabilityBitLoc=" + charIndex);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds a DeviceInfo from a peer announcement, or returns null so onDeviceFound drops it. The
     * device type must be 1 to 254 and known to DeviceType, the name and device id must be
     * non-empty, and the reserved info must parse.
     */
    private static DeviceInfo createDeviceInfo(DeviceDesc deviceDesc) {
        if (deviceDesc == null) {
            Log.e(TAG, "createDeviceInfo, input is null");
            return null;
        }
        int deviceType = deviceDesc.getDeviceType();
        // Guarding the range keeps the (byte) cast below exact; 255 and above, or 0 and below, are
        // rejected before conversion.
        if (deviceType >= 255 || deviceType <= 0) {
            Log.e(TAG, "createDeviceInfo, deviceType is out of range");
            return null;
        }
        DeviceType deviceTypeFromByte = DeviceType.fromByte((byte) deviceType);
        if (deviceTypeFromByte == null) {
            Log.e(TAG, "createDeviceInfo, unsupported device type. deviceType:" + deviceDesc.getDeviceType());
            return null;
        }
        String deviceName = deviceDesc.getDeviceName();
        if (deviceName != null && !"".equals(deviceName)) {
            List<Capability> capabilityList = convertCapabilityBitmapToEnum(deviceDesc.getCapabilityBitmapNum(), deviceDesc.getCapabilityBitmap());
            String deviceIdFromDeviceDesc = getDeviceIdFromDeviceDesc(deviceDesc);
            if (deviceIdFromDeviceDesc != null && !"".equals(deviceIdFromDeviceDesc)) {
                String hwAccountHashFromDeviceDesc = getHwAccountHashFromDeviceDesc(deviceDesc);
                // A missing or empty account hash is only logged; the device is still built with
                // whatever value came back, which is "" when the key was absent.
                if (hwAccountHashFromDeviceDesc == null || "".equals(hwAccountHashFromDeviceDesc)) {
                    Log.e(TAG, "createDeviceInfo, hwAccountHash is null or empty");
                }
                HashMap<Capability, byte[]> map = new HashMap<>();
                ArrayList<ConnectAddr> connectAddrList = new ArrayList<>();
                // Fills connectAddrList and the capability-to-data map in place; a false result
                // means a bad IP or reserved info that is not valid JSON.
                boolean parsed = parseReservedInfo(deviceDesc, connectAddrList, map);
                if (!parsed) {
                    Log.e(TAG, "createDeviceInfo, parseReservedInfo failed");
                    return null;
                }
                return new DeviceInfo.Builder().setDeviceIdHash(deviceIdFromDeviceDesc).setHwAccountHash(hwAccountHashFromDeviceDesc).setDeviceType(deviceTypeFromByte).setDeviceName(deviceName).setConnectAddrs(connectAddrList).setCapabilityList(capabilityList).setCustDataMap(map).build();
            }
            Log.e(TAG, "createDeviceInfo, deviceId is null or empty");
            return null;
        }
        Log.e(TAG, "createDeviceInfo, deviceName is null or empty");
        return null;
    }

    /**
     * Builds a COAP strategy option with a single service filter whose id is the subscribed
     * capability's string form, with discovery mode 1.
     */
    private DiscoveryOption createDiscoveryOption(SubscribeInfo subscribeInfo) {
        if (subscribeInfo == null) {
            Log.e(TAG, "createDiscoveryOption, info is null");
            return null;
        }
        ServiceFilter serviceFilter = new ServiceFilter.Builder().serviceId(subscribeInfo.getCapability().toString()).build();
        List<ServiceFilter> serviceFilters = new ArrayList<>();
        serviceFilters.add(serviceFilter);
        return new DiscoveryOption.Builder().strategy(Strategy.COAP).serviceFilters(serviceFilters).discoveryMode(1).build();
    }

    /**
     * Each time the bus reports its port ready, every recorded publish entry is sent again,
     * because createPublishOption embeds the current auth port.
     */
    private BusManager.PortListener createPortListener() {
        return new BusManager.PortListener() {
            @Override
            public void notifyPortReady() {
                Log.i(CoapManager.TAG, "notifyPortReady, will publishServiceAgain");
                CoapManager.this.publishServiceAgain();
            }
        };
    }

    /**
     * Builds a COAP publish option whose extInfo is JSON with the hex custom data under the
     * capability name, omitted when there is none, plus "port" as a decimal string. It returns
     * null when the capability text is empty or the auth port is outside 1 to 65534.
     */
    private PublishOption createPublishOption(PublishInfo publishInfo) {
        Strategy strategy = Strategy.COAP;
        String string = publishInfo.getCapability().toString();
        if ("".equals(string)) {
            Log.e(TAG, "createPublishOption, capability is null");
            return null;
        }
        ServiceFilter serviceFilterBuild = new ServiceFilter.Builder().serviceId(string).build();
        List<ServiceFilter> arrayList = new ArrayList<>();
        arrayList.add(serviceFilterBuild);
        String extInfo = "";
        try {
            JSONObject jSONObject = new JSONObject();
            // Null or empty custom data gives "", so no capability key is added and extInfo may
            // hold only the port.
            String strBytesToHex = bytesToHex(publishInfo.getCustData());
            if (!"".equals(strBytesToHex)) {
                jSONObject.put(string, strBytesToHex);
            }
            int localAuthPort = WifiAuthManager.getInstance().getLocalAuthPort();
            // 0 and 65535 are both rejected here, so a port is present before publishing;
            // publishService then reports failure to the module.
            if (localAuthPort <= 0 || localAuthPort >= 65535) {
                Log.e(TAG, "createPublishOption, port is invalid");
                return null;
            }
            jSONObject.put("port", Integer.toString(localAuthPort));
            extInfo = jSONObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "createPublishOption, get extInfo fail. JSONException:" + e.getMessage());
        }
        return new PublishOption.Builder().strategy(strategy).serviceFilters(arrayList).publishMode(1).extInfo(extInfo).build();
    }

    /**
     * Releases the handler thread; onDestroy calls it after the receiver is gone, so no restart
     * broadcast can post to a cleared handler.
     */
    private void freeHandler() {
        HandlerThread handlerThread = this.mCoapThread;
        if (handlerThread != null) {
            // Looper.quit discards pending messages, so result callbacks still queued at this
            // point are never delivered.
            handlerThread.quit();
            this.mCoapThread = null;
        }
        if (this.mCoapHandler != null) {
            this.mCoapHandler = null;
        }
    }

    /**
     * When serviceData has a numeric "port" from 0 to 65535, a LAN address with the announced IP
     * is inserted at the head of connectAddrList, before the COAP entry. The key is removed in
     * every case except when it is absent.
     */
    private static void getConnectAddr(HashMap<String, String> serviceData, List<ConnectAddr> connectAddrList, String ip) {
        if (serviceData.containsKey("port")) {
            int port;
            try {
                port = Integer.parseInt(serviceData.get("port"));
            } catch (NumberFormatException e) {
                Log.e(TAG, "getConnectAddr, port is not a number");
                serviceData.remove("port");
                return;
            }
            if (port < 0 || port > 65535) {
                Log.e(TAG, "getConnectAddr, port is out of range");
            } else {
                Log.i(TAG, "getConnectAddr, port exited add lan type");
                // Index 0 puts the LAN address first, so a peer with a port yields [LAN ip:port,
                // COAP ip].
                connectAddrList.add(0, new ConnectAddr(ConnectType.LAN, ip, port));
            }
            // Removing "port" keeps getCustData from being handed it as a capability key; a
            // non-numeric port is removed on the return path above.
            serviceData.remove("port");
            return;
        }
        Log.i(TAG, "getConnectAddr, serviceData don't contain port");
    }

    /**
     * Each remaining key that Capability.fromString recognises maps to its hex value decoded to
     * bytes; unknown keys are logged and skipped. Bad hex gives an empty array, not a skipped
     * entry.
     */
    private static void getCustData(HashMap<String, String> serviceData, HashMap<Capability, byte[]> custDataMap) {
        if (serviceData == null || custDataMap == null) {
            Log.e(TAG, "getCustData, input is null");
            return;
        }
        for (Map.Entry<String, String> entry : serviceData.entrySet()) {
            Capability capabilityFromString = Capability.fromString(entry.getKey());
            if (capabilityFromString == null) {
                Log.e(TAG, "getCustData, unsupported Capability");
            } else {
                custDataMap.put(capabilityFromString, hexToByteArray(entry.getValue()));
            }
        }
    }

    /**
     * Parses the announced device id as JSON and prefers "UDID", then "SN". A missing key returns
     * null and invalid JSON returns "", and createDeviceInfo rejects both.
     */
    private static String getDeviceIdFromDeviceDesc(DeviceDesc deviceDesc) {
        if (deviceDesc == null) {
            Log.e(TAG, "getDeviceIdFromDeviceDesc, input is null");
            return null;
        }
        String deviceId = "";
        try {
            JSONObject jSONObject = new JSONObject(deviceDesc.getDeviceId());
            deviceId = jSONObject.optString("UDID", null);
            if (deviceId == null) {
                deviceId = jSONObject.optString("SN", null);
                if (deviceId == null) {
                    Log.e(TAG, "getDeviceIdFromDeviceDesc, get deviceId failed");
                    return null;
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "getDeviceIdFromDeviceDesc, new JSONObject fail. JSONException:" + e.getMessage());
        }
        return deviceId;
    }

    /**
     * Only code 1 has a name; callers always pass -1 here, so the reason reported is
     * "ERR_UNKNOWN".
     */
    private static String getFailReasonString(int errorCode) {
        return errorCode != 1 ? "ERR_UNKNOWN" : "ERR_PARAMETER_INVALID";
    }

    /**
     * Returns the "hwAccountHashVal" string from the reserved-info JSON, or "" when the JSON is
     * invalid or the key is missing, since getString throws in both cases.
     */
    private static String getHwAccountHashFromDeviceDesc(DeviceDesc deviceDesc) {
        if (deviceDesc == null) {
            Log.e(TAG, "getHwAccountHashFromDeviceDesc, input is null");
            return null;
        }
        String string = "";
        try {
            string = new JSONObject(deviceDesc.getReservedInfo()).getString("hwAccountHashVal");
            return string;
        } catch (JSONException e) {
            Log.e(TAG, "getHwAccountHashFromDeviceDesc, new JSONObject fail. JSONException:" + e.getMessage());
            return string;
        }
    }

    /**
     * The Context matters only on the call that creates the instance; later calls ignore it until
     * onDestroy clears the singleton.
     */
    public static CoapManager getInstance(Context context) {
        CoapManager coapManager;
        synchronized (CoapManager.class) {
            if (sSingleton == null) {
                sSingleton = new CoapManager(context);
            }
            coapManager = sSingleton;
        }
        return coapManager;
    }

    /**
     * Decodes hex text to bytes, with null or empty input giving an empty array. Odd lengths get a
     * leading '0', so "abc" becomes "0abc" and then {0x0a, (byte) 0xbc}; any non-hex character
     * makes the whole result empty.
     */
    private static byte[] hexToByteArray(String hexString) {
        if (hexString == null) {
            return new byte[0];
        }
        int length = hexString.length();
        if (length == 0) {
            return new byte[0];
        }
        if (length % 2 != 0) {
            hexString = "0" + hexString;
            length++;
        }
        byte[] bytes = new byte[length / 2];
        for (int index = 0; index < length; index += 2) {
            int highDigit = Character.digit(hexString.charAt(index), 16);
            int lowDigit = Character.digit(hexString.charAt(index + 1), 16);
            if (highDigit == -1 || lowDigit == -1) {
                Log.e(TAG, "toBytesFromHex, Invalid input string");
                return new byte[0];
            }
            // Character.digit accepts either letter case, so "AB" and "ab" both give (byte) 0xab.
            bytes[index / 2] = (byte) ((highDigit << 4) + lowDigit);
        }
        return bytes;
    }

    /**
     * The order matters: sContext is stored first because registerReceiver and initHwConnection
     * read it, and the handler exists before the receiver can post to it.
     */
    private void init(Context context) {
        Log.i(TAG, "init.");
        sContext = context;
        initHandler();
        registerReceiver();
        initHwConnection();
        CoapChannelManager.getInstance().init(sContext);
        BusManager.PortListener portListenerCreatePortListener = createPortListener();
        if (portListenerCreatePortListener == null) {
            Log.i(TAG, "CoapManager, listener is null");
        } else {
            BusManager.addPortListener(portListenerCreatePortListener);
        }
    }

    /**
     * A thread is created only when none exists or the previous one has died, so a second call
     * keeps the running handler.
     */
    private void initHandler() {
        boolean alive;
        HandlerThread handlerThread = this.mCoapThread;
        if (handlerThread != null) {
            alive = handlerThread.isAlive();
        } else {
            alive = false;
        }
        if (!alive) {
            this.mCoapThread = new HandlerThread(TAG);
            this.mCoapThread.start();
            this.mCoapHandler = new CoapHandler(this.mCoapThread.getLooper());
        }
    }

    /**
     * On failure mHwConnection stays null, and every public publish or discovery call then returns
     * -1 at its first check.
     */
    private void initHwConnection() {
        Log.i(TAG, "init HwConnection");
        Context context = sContext;
        if (context == null) {
            Log.e(TAG, "sContext is null");
            return;
        }
        this.mHwConnection = HwConnection.getInstance(context);
        if (this.mHwConnection == null) {
            Log.e(TAG, "init HwConnection failed");
        }
    }

    /**
     * A device matches when its capability list holds the subscribed capability; no other field of
     * the subscription is compared.
     */
    private static boolean matchCoapSubcribeInfo(DeviceInfo deviceInfo, SubscribeInfo subscribeInfo) {
        Log.i(TAG, "matchCoapSubcribeInfo");
        if (deviceInfo == null || subscribeInfo == null) {
            Log.e(TAG, "matchCoapSubcribeInfo, input has null");
            return false;
        }
        if (!deviceInfo.getCapabilityList().contains(subscribeInfo.getCapability())) {
            Log.i(TAG, "matchCoapSubcribeInfo, not match capability");
            return false;
        }
        return true;
    }

    /**
     * Packs the callback, subscribe id and result into message 3 so the callback runs on the
     * handler thread; the publish variant below does the same with message 2.
     */
    private void notifyDiscoveryResult(SubscribeInfo info, InnerDiscoveryCallback callback, int ret) {
        if (info == null || callback == null) {
            Log.e(TAG, "notifyDiscoveryResult, input is null");
            return;
        }
        Message messageObtain = Message.obtain();
        messageObtain.what = 3;
        messageObtain.obj = callback;
        messageObtain.arg1 = info.getSubscribeId();
        messageObtain.arg2 = ret;
        sendMessage(messageObtain);
    }

    private void notifyPublishResult(PublishInfo publishInfo, InnerPublishCallback callback, int ret) {
        if (publishInfo == null || callback == null) {
            Log.e(TAG, "notifyPublishResult, input is null");
            return;
        }
        Message messageObtain = Message.obtain();
        messageObtain.what = 2;
        messageObtain.obj = callback;
        messageObtain.arg1 = publishInfo.getPublishId();
        messageObtain.arg2 = ret;
        sendMessage(messageObtain);
    }

    private static boolean parseReservedInfo(DeviceDesc deviceDesc, List<ConnectAddr> connectAddrList, HashMap<Capability, byte[]> custDataMap) {
        if (deviceDesc == null || connectAddrList == null || custDataMap == null) {
            Log.e(TAG, "parseReservedInfo, input is null");
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject(deviceDesc.getReservedInfo());
            String string = jSONObject.getString(RESERVED_INFO_WIFI_IP_ADDRESS);
            if (TextUtils.isEmpty(string) || LOCAL_HOST.equals(string)) {
                Log.e(TAG, "parseReservedInfo, ip address is invalid");
                return false;
            }
            connectAddrList.add(new ConnectAddr(ConnectType.COAP, string));
            String optString = jSONObject.optString(RESERVED_INFO_SERVICE_DATA, null);
            if (optString != null && !"".equals(optString)) {
                HashMap<String, String> map = new HashMap<>();
                // For example "port:8000,X:0a1b" yields {port=8000, X=0a1b}; a pair without
                // exactly one colon, such as "a:b:c", is skipped.
                for (String str : optString.split(",")) {
                    String[] keyValue = str.split(":");
                    if (keyValue.length != 2) {
                        Log.e(TAG, "parseReservedInfo, capabilityCustDataString is invalid");
                    } else {
                        map.put(keyValue[0], keyValue[1]);
                    }
                }
                // getConnectAddr runs first and removes "port", so getCustData sees only the
                // capability pairs.
                getConnectAddr(map, connectAddrList, string);
                getCustData(map, custDataMap);
            } else {
                Log.e(TAG, "parseReservedInfo, serviceData is null or empty");
            }
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "parseReservedInfo, new JSONObject fail. JSONException:" + e.getMessage());
            return false;
        }
    }

    /**
     * Re-sends every recorded entry of every module with that module's stored callback; modules
     * without a callback are skipped. Each resend runs the whole publishService path again and
     * posts a fresh result to the callback.
     */
    private void publishServiceAgain() {
        synchronized (this.COAP_PUBLISH_LOCK) {
            for (Map.Entry<String, List<PublishInfo>> entry : this.mCoapPublishInfoMap.entrySet()) {
                String key = entry.getKey();
                InnerPublishCallback innerPublishCallback = this.mCoapPublishCallbackMap.get(key);
                if (innerPublishCallback == null) {
                    Log.e(TAG, "publishServiceAgain, can not get callback from mCoapPublishCallbackMap");
                } else {
                    List<PublishInfo> value = entry.getValue();
                    if (value == null) {
                        Log.e(TAG, "publishServiceAgain, List<PublishInfo> is null");
                    } else {
                        // A pre-sized list of nulls is needed because Collections.copy requires
                        // the target to be at least as long as the source. The copy is iterated
                        // because publishService's updatePublishInfo removes and re-adds entries
                        // in the original list, which would break its iterator.
                        List<PublishInfo> arrayList = new ArrayList<>(Arrays.asList(new PublishInfo[value.size()]));
                        Collections.copy(arrayList, value);
                        for (PublishInfo info : arrayList) {
                            publishService(key, info, innerPublishCallback);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered with no scheduler Handler, so onReceive runs on the main thread and only posts
     * work to mCoapHandler.
     */
    private void registerReceiver() {
        Log.i(TAG, "registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HW_SYSTEM_SERVER_START);
        sContext.registerReceiver(this.mCoapReceiver, intentFilter, REINIT_PERMISSION, null);
    }

    /**
     * Runs on the handler thread. Result 0 calls onDiscoverySuccess and -1 calls onDiscoverFailed
     * with "ERR_UNKNOWN"; any other value is only logged and the module gets no callback.
     */
    private void reportDiscoveryResult(Message msg) {
        if (msg == null) {
            Log.e(TAG, "reportDiscoveryResult, msg is null");
            return;
        }
        Object obj = msg.obj;
        if (!(obj instanceof InnerDiscoveryCallback)) {
            Log.e(TAG, "reportDiscoveryResult, discovery callback error");
            return;
        }
        InnerDiscoveryCallback innerDiscoveryCallback = (InnerDiscoveryCallback) obj;
        int subscribeId = msg.arg1;
        int result = msg.arg2;
        if (result == 0) {
            Log.i(TAG, "reportDiscoveryResult, startDiscovery success. publishId: " + subscribeId);
            innerDiscoveryCallback.onDiscoverySuccess(subscribeId);
            return;
        }
        // publishService and startDiscovery only ever post 0 or -1, so this branch is unreachable
        // from this class.
        if (result != -1) {
            Log.i(TAG, "reportDiscoveryResult, startDiscovery error. publishId: " + subscribeId);
            return;
        }
        Log.i(TAG, "reportDiscoveryResult, startDiscovery fails. publishId: " + subscribeId + "FailReason: " + getFailReasonString(result));
        innerDiscoveryCallback.onDiscoverFailed(subscribeId, getFailReasonString(result));
    }

    /**
     * Same dispatch as reportDiscoveryResult, but calls onPublishSuccess or onPublishFail with the
     * publishId from arg1.
     */
    private void reportPublishResult(Message msg) {
        if (msg == null) {
            Log.e(TAG, "reportPublishResult, msg is null");
            return;
        }
        Object obj = msg.obj;
        if (!(obj instanceof InnerPublishCallback)) {
            Log.e(TAG, "reportPublishResult, publish callback error");
            return;
        }
        InnerPublishCallback innerPublishCallback = (InnerPublishCallback) obj;
        int publishId = msg.arg1;
        int result = msg.arg2;
        if (result == 0) {
            Log.i(TAG, "reportPublishResult, publishService success. publishId:" + publishId);
            innerPublishCallback.onPublishSuccess(publishId);
            return;
        }
        if (result != -1) {
            Log.i(TAG, "reportPublishResult, publishService error");
            return;
        }
        Log.i(TAG, "reportPublishResult, publishService fails. publishId: " + publishId + "FailReason: " + getFailReasonString(result));
        innerPublishCallback.onPublishFail(publishId, getFailReasonString(result));
    }

    /**
     * After onDestroy the handler is null, so later results are logged and dropped instead of
     * delivered.
     */
    private void sendMessage(Message message) {
        synchronized (this.COAP_HANDLER_LOCK) {
            CoapHandler coapHandler = this.mCoapHandler;
            if (coapHandler != null) {
                coapHandler.sendMessage(message);
            } else {
                Log.e(TAG, "sendMessage, mCoapHandler is null");
            }
        }
    }

    private void sendMessageDelayed(Message message, long delayMillis) {
        synchronized (this.COAP_HANDLER_LOCK) {
            CoapHandler coapHandler = this.mCoapHandler;
            if (coapHandler != null) {
                coapHandler.sendMessageDelayed(message, delayMillis);
            } else {
                Log.e(TAG, "sendMessageDelayed, mCoapHandler is null");
            }
        }
    }

    /**
     * The IllegalArgumentException catch lets onDestroy proceed even when the receiver is no
     * longer registered.
     */
    private void unregisterReceiver() {
        Log.i(TAG, "unregisterReceiver.");
        if (sContext == null) {
            Log.e(TAG, "unregisterReceiver, sContext is null");
            return;
        }
        try {
            sContext.unregisterReceiver(this.mCoapReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "unregisterReceiver: " + e.getMessage());
        }
    }

    /**
     * Records publishInfo under serviceName, first removing any entry with the same publishId, so
     * a repeat publish replaces it. Returns -1 only when the key maps to a null list, which it
     * then removes.
     */
    private int updatePublishInfo(String serviceName, PublishInfo publishInfo, InnerPublishCallback innerPublishCallback) {
        synchronized (this.COAP_PUBLISH_LOCK) {
            if (this.mCoapPublishInfoMap.containsKey(serviceName)) {
                List<PublishInfo> list = this.mCoapPublishInfoMap.get(serviceName);
                if (list == null) {
                    Log.e(TAG, "updatePublishInfo, mCoapPublishInfoMap error");
                    this.mCoapPublishInfoMap.remove(serviceName);
                    return -1;
                }
                Iterator<PublishInfo> it = list.iterator();
                while (it.hasNext()) {
                    int publishId = publishInfo.getPublishId();
                    if (publishId == it.next().getPublishId()) {
                        Log.i(TAG, "updatePublishInfo, moduleName, " + serviceName + " publishId: " + publishId + " has published");
                        it.remove();
                        break;
                    }
                }
                // The new or replacing entry always goes to the end, so a re-published id moves to
                // the back of the replay order.
                list.add(publishInfo);
            } else {
                List<PublishInfo> arrayList = new ArrayList<>();
                arrayList.add(publishInfo);
                this.mCoapPublishInfoMap.put(serviceName, arrayList);
            }
            // One callback per module; a later publish from the same module replaces the callback
            // used for all of its entries.
            this.mCoapPublishCallbackMap.put(serviceName, innerPublishCallback);
            return 0;
        }
    }

    /**
     * Mirrors updatePublishInfo for subscriptions, keyed by subscribeId and guarded by the
     * subscribe lock.
     */
    private int updateSubscribeInfo(String serviceName, SubscribeInfo subscribeInfo, InnerDiscoveryCallback innerDiscoveryCallback) {
        synchronized (this.COAP_SUBSCRIBE_LOCK) {
            if (this.mCoapSubscribeInfoMap.containsKey(serviceName)) {
                List<SubscribeInfo> list = this.mCoapSubscribeInfoMap.get(serviceName);
                if (list == null) {
                    Log.e(TAG, "updateSubscribeInfo, mSubscribeInfoMap error");
                    this.mCoapSubscribeInfoMap.remove(serviceName);
                    return -1;
                }
                Iterator<SubscribeInfo> it = list.iterator();
                while (it.hasNext()) {
                    int subscribeId = subscribeInfo.getSubscribeId();
                    if (subscribeId == it.next().getSubscribeId()) {
                        Log.i(TAG, "updateSubscribeInfo, moduleName: " + serviceName + " subscribeId: " + subscribeId + " has discovered");
                        it.remove();
                        break;
                    }
                }
                list.add(subscribeInfo);
            } else {
                List<SubscribeInfo> arrayList = new ArrayList<>();
                arrayList.add(subscribeInfo);
                this.mCoapSubscribeInfoMap.put(serviceName, arrayList);
            }
            this.mCoapDiscoveryCallbackMap.put(serviceName, innerDiscoveryCallback);
            return 0;
        }
    }

    /**
     * Found devices go to every module holding a matching subscription, each through its callback
     * stored in mCoapDiscoveryCallbackMap. One device can therefore reach several modules.
     */
    public DiscoveryCallback createDiscoveryCallback(final InnerDiscoveryCallback innerDiscoveryCallback) {
        return new DiscoveryCallback() {
            @Override
            public void onDeviceFound(DeviceDesc deviceDesc) {
                DeviceInfo deviceInfoCreateDeviceInfo = CoapManager.createDeviceInfo(deviceDesc);
                if (deviceInfoCreateDeviceInfo == null) {
                    Log.e(CoapManager.TAG, "onDeviceFound, createDeviceInfo fail");
                    return;
                }
                // Holding the subscribe lock keeps stopDiscovery and updateSubscribeInfo from
                // changing the lists mid-scan; module callbacks run while the lock is held.
                synchronized (CoapManager.this.COAP_SUBSCRIBE_LOCK) {
                    Iterator it = CoapManager.this.mCoapSubscribeInfoMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String str = (String) entry.getKey();
                        boolean matched = false;
                        Iterator subscribeIterator = ((List) entry.getValue()).iterator();
                        while (subscribeIterator.hasNext()) {
                            if (CoapManager.matchCoapSubcribeInfo(deviceInfoCreateDeviceInfo, (SubscribeInfo) subscribeIterator.next())) {
                                matched = true;
                                break;
                            }
                        }
                        // A module whose callback was already removed is skipped even if one of
                        // its subscriptions matched.
                        InnerDiscoveryCallback moduleCallback = (InnerDiscoveryCallback) CoapManager.this.mCoapDiscoveryCallbackMap.get(str);
                        if (matched && moduleCallback != null) {
                            String devIdHash = deviceInfoCreateDeviceInfo.getDevIdHash();
                            int length = devIdHash.length();
                            // Only the first half of the id hash is logged; for a 32-character
                            // hash that is 16 characters followed by asterisks.
                            Log.i(CoapManager.TAG, "onDeviceFound, deviceIdLen=" + length + ", device Id=" + devIdHash.substring(0, length / 2) + "******");
                            moduleCallback.onDeviceFound(deviceInfoCreateDeviceInfo);
                        }
                    }
                }
            }

            // Lost devices are only logged; modules are not told.
            @Override
            public void onDeviceLost(DeviceDesc deviceDesc) {
                Log.i(CoapManager.TAG, "onDeviceLost");
            }
        };
    }

    /**
     * Each step undoes part of init; clearing the singleton last means the next getInstance builds
     * a new manager with a new thread and receiver.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy.");
        BusManager.removePortListener();
        unregisterReceiver();
        freeHandler();
        sSingleton = null;
    }

    /**
     * Needs a non-null connection, non-null arguments and a module name containing "+". After
     * local validation passes it returns 0 even if HwConnection rejects the publish; that outcome
     * reaches the module only through the callback message.
     */
    public int publishService(String moduleName, PublishInfo publishInfo, InnerPublishCallback callback) {
        HwConnection hwConnection = this.mHwConnection;
        int result = -1;
        // Invalid input returns -1 without any callback, unlike the later failures, which also
        // post -1 to the callback.
        if (hwConnection != null && moduleName != null && publishInfo != null && callback != null && moduleName.contains("+")) {
            if (updatePublishInfo(moduleName, publishInfo, callback) == -1) {
                Log.i(TAG, "publishService, moduleName: " + moduleName + " publishId: " + publishInfo.getPublishId());
                notifyPublishResult(publishInfo, callback, -1);
                return -1;
            }
            Log.i(TAG, "publishService, moduleName: " + moduleName + " publishId: " + publishInfo.getPublishId());
            PublishOption publishOptionCreatePublishOption = createPublishOption(publishInfo);
            if (publishOptionCreatePublishOption == null) {
                Log.e(TAG, "publishService, publishOption is null");
                notifyPublishResult(publishInfo, callback, -1);
                return -1;
            }
            // The module's entry is already stored before this call, so even a failed platform
            // publish is replayed by publishServiceAgain.
            int publishResult = this.mHwConnection.publishService(moduleName, publishOptionCreatePublishOption, CoapChannelManager.getInstance().getConnectionCallback());
            if (publishResult != 0) {
                Log.e(TAG, "publishService, HwConnection publishService fails");
            } else {
                result = publishResult;
            }
            notifyPublishResult(publishInfo, callback, result);
            return 0;
        }
        Log.e(TAG, "publishService, mHwConnection has not initialized or input error");
        return -1;
    }

    /**
     * Same shape as publishService. Discovery failures are also reported to the error reporter,
     * and 0 returned here only means the request passed local checks.
     */
    public int startDiscovery(String moduleName, SubscribeInfo subscribeInfo, InnerDiscoveryCallback callback) {
        HwConnection hwConnection = this.mHwConnection;
        int result = -1;
        if (hwConnection != null && moduleName != null && subscribeInfo != null && callback != null && moduleName.contains("+")) {
            // Wi-Fi being off is reported as a discovery failure but does not stop the request.
            if (!((WifiManager) sContext.getApplicationContext().getSystemService("wifi")).isWifiEnabled()) {
                ReportConstructErrorType reportConstructErrorType = this.mReportConstructErrorType;
                if (reportConstructErrorType != null) {
                    reportConstructErrorType.reportDiscoveryFailed(ReportEvent.DiscoveryErrorCode.WIFI_SWITCHING.getErrorCode());
                }
            }
            if (updateSubscribeInfo(moduleName, subscribeInfo, callback) == -1) {
                Log.e(TAG, "startDiscovery, updateSubscribeInfo fails");
                notifyDiscoveryResult(subscribeInfo, callback, -1);
                return -1;
            }
            Log.i(TAG, "startDiscovery, moduleName: " + moduleName + ", subscribeId: " + subscribeInfo.getSubscribeId());
            DiscoveryOption discoveryOptionCreateDiscoveryOption = createDiscoveryOption(subscribeInfo);
            if (discoveryOptionCreateDiscoveryOption == null) {
                Log.e(TAG, "startDiscovery, discoveryOption is null");
                notifyDiscoveryResult(subscribeInfo, callback, -1);
                return -1;
            }
            // A fresh DiscoveryCallback is made per call, but it dispatches to every matching
            // module, not only to this caller.
            int discoveryResult = this.mHwConnection.startDiscovery(moduleName, discoveryOptionCreateDiscoveryOption, createDiscoveryCallback(callback));
            if (discoveryResult != 0) {
                Log.e(TAG, "startDiscovery, HwConnection startDiscovery fails");
                ReportConstructErrorType reportConstructErrorType2 = this.mReportConstructErrorType;
                if (reportConstructErrorType2 != null) {
                    reportConstructErrorType2.reportDiscoveryFailed(ReportEvent.DiscoveryErrorCode.COAP_DISCOVERY_FAILED.getErrorCode());
                }
            } else {
                result = discoveryResult;
            }
            notifyDiscoveryResult(subscribeInfo, callback, result);
            return 0;
        }
        Log.e(TAG, "startDiscovery, HwConnection not init yet or input is null");
        return -1;
    }

    /**
     * Removes one subscription by id and returns -1 when the module or id is unknown. The map
     * entry and callback go only once the module's list empties, yet the platform stop below is
     * issued for the whole module every time an entry is removed.
     */
    public int stopDiscovery(String publisher, int callerId) {
        HwConnection hwConnection = this.mHwConnection;
        if (hwConnection == null || publisher == null || !publisher.contains("+")) {
            Log.e(TAG, "stopDiscovery, HwConnection not init yet or input is null");
            return -1;
        }
        synchronized (this.COAP_SUBSCRIBE_LOCK) {
            if (!this.mCoapSubscribeInfoMap.containsKey(publisher)) {
                Log.i(TAG, "stopDiscovery, there is no moduleName: " + publisher + " subscribeId: " + callerId + " has stopped");
                return -1;
            }
            List<SubscribeInfo> list = this.mCoapSubscribeInfoMap.get(publisher);
            if (list == null) {
                Log.i(TAG, "stopDiscovery, moduleName: " + publisher + " subscribeId: " + callerId + " has stopped");
                this.mCoapSubscribeInfoMap.remove(publisher);
                return -1;
            }
            Iterator<SubscribeInfo> it = list.iterator();
            boolean found = false;
            while (it.hasNext()) {
                if (callerId == it.next().getSubscribeId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Log.i(TAG, "stopDiscovery, moduleName: " + publisher + " subscribeId: " + callerId + " has stopped");
                return -1;
            }
            // Iterator.remove deletes the entry found by the loop, since the break leaves the
            // iterator just past it.
            it.remove();
            if (list.isEmpty()) {
                this.mCoapSubscribeInfoMap.remove(publisher);
                this.mCoapDiscoveryCallbackMap.remove(publisher);
            }
        }
        Log.i(TAG, "stopDiscovery, moduleName: " + publisher + " subscribeId: " + callerId);
        // Mode 1 matches the discoveryMode used in createDiscoveryOption.
        return this.mHwConnection.stopDiscovery(publisher, 1);
    }

    /**
     * Publish counterpart of stopDiscovery: one entry leaves the local map, and the platform
     * unpublish covers the whole module.
     */
    public int unpublishService(String publisher, int callerId) {
        HwConnection hwConnection = this.mHwConnection;
        if (hwConnection == null || publisher == null || !publisher.contains("+")) {
            Log.e(TAG, "publishService, HwConnection has not initialized");
            return -1;
        }
        synchronized (this.COAP_PUBLISH_LOCK) {
            if (!this.mCoapPublishInfoMap.containsKey(publisher)) {
                Log.e(TAG, "unpublishService, moduleName: " + publisher + " publishId: " + callerId + " has unpublished");
                return -1;
            }
            List<PublishInfo> list = this.mCoapPublishInfoMap.get(publisher);
            if (list == null) {
                Log.e(TAG, "unpublishService, moduleName: " + publisher + " publishId: " + callerId + " has unpublished");
                this.mCoapPublishInfoMap.remove(publisher);
                return -1;
            }
            Iterator<PublishInfo> it = list.iterator();
            boolean found = false;
            while (it.hasNext()) {
                if (callerId == it.next().getPublishId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Log.e(TAG, "unpublishService, moduleName: " + publisher + " publishId: " + callerId + " has unpublished");
                return -1;
            }
            it.remove();
            if (list.isEmpty()) {
                this.mCoapPublishInfoMap.remove(publisher);
                this.mCoapPublishCallbackMap.remove(publisher);
            }
        }
        Log.e(TAG, "unpublishService, moduleName: " + publisher + " publishId: " + callerId);
        return this.mHwConnection.unPublishService(publisher, 1);
    }

    /**
     * Drops every subscription and the callback of the module before stopping its discovery on the
     * platform.
     */
    public int stopDiscovery(String moduleName) {
        if (this.mHwConnection == null || moduleName == null || !moduleName.contains("+")) {
            Log.e(TAG, "stopDiscovery, HwConnection not init yet or input is null");
            return -1;
        }
        Log.i(TAG, "stopDiscovery, moduleName: " + moduleName);
        synchronized (this.COAP_SUBSCRIBE_LOCK) {
            this.mCoapSubscribeInfoMap.remove(moduleName);
            this.mCoapDiscoveryCallbackMap.remove(moduleName);
        }
        return this.mHwConnection.stopDiscovery(moduleName, 1);
    }

    /**
     * Unlike the per-id overload, this one checks neither mHwConnection nor moduleName before use.
     */
    public int unpublishService(String moduleName) {
        synchronized (this.COAP_PUBLISH_LOCK) {
            this.mCoapPublishInfoMap.remove(moduleName);
            this.mCoapPublishCallbackMap.remove(moduleName);
        }
        Log.e(TAG, "unpublishService, moduleName: " + moduleName);
        return this.mHwConnection.unPublishService(moduleName, 1);
    }

    /**
     * Runs on mCoapThread's looper; each message type maps to one CoapManager method, and any
     * other type is ignored.
     */
    @NBSInstrumented
    public class CoapHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public CoapHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The instrumentation pre and post calls bracket the method, so the early null return
            // must also call sufRunMethod.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                Log.e(CoapManager.TAG, "handleMessage, msg is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // 1 is the delayed restart republish, 2 a publish result and 3 a discovery result.
            switch (msg.what) {
                case 1:
                    Log.i(CoapManager.TAG, "system server start");
                    CoapManager.this.publishServiceAgain();
                    break;
                case 2:
                    CoapManager.this.reportPublishResult(msg);
                    break;
                case 3:
                    CoapManager.this.reportDiscoveryResult(msg);
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
