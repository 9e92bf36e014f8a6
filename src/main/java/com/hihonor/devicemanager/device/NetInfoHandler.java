/*
 * Tracks the local device's Wi-Fi IP, SSID, BSSID and Bluetooth address, posts them as a
 * LocalNetInfoChangeMessage when they differ from the last values saved in shared preferences, and
 * passes network and cloud-connection state on to the nearby neighbour sensor. start works on a
 * pool thread and, once the disclaimer is agreed, registers NetworkChangeMessageHandler with the
 * message center and a Bluetooth state listener; disagreeing, or calling stop, undoes this. A
 * connected-network message leads through notifyNetInfoChange to
 * NetInfoUploadController.netInfoUpload, and Bluetooth on or off events lead to brMacUpload. The
 * controller keeps the latest Wi-Fi snapshot in wakeupMap and a flag that holds back further
 * non-silent uploads during its 30-second wait.
 */
package com.hihonor.devicemanager.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.message.LocalNetInfoChangeMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.MqttConnectedMessage;
import com.hihonor.devicemanager.message.NetworkChangeMessage;
import com.hihonor.devicemanager.message.NetworkLostMessage;
import com.hihonor.devicemanager.message.RepoertNetworkInfoMessage;
import com.hihonor.devicemanager.message.SelfUnregisterReadyMessage;
import com.hihonor.devicemanager.network.BluetoothChangeNotifier;
import com.hihonor.devicemanager.utils.ConnectivityUtils;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.Disclaimer;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;
import com.hihonor.devicemanager.utils.TimeUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetInfoHandler {
    private static final String TAG = "NetInfoHdl";

    /**
     * A zero int address from WifiInfo formats to this string, so it marks a Wi-Fi connection with
     * no assigned IP and stops the upload.
     */
    private static final String INITIAL_IP_ADDR = "0.0.0.0";

    /**
     * The fallback path treats this returned address the same as an empty one, so it is never
     * reported or stored.
     */
    private static final String ERR_MAC_ADDRESS = "02:00:00:00:00:00";

    private static final int threshold = 30000;

    /**
     * Guards the writes to wakeupMap in initWakeUpInfoMap.
     */
    private final Object mLock = new Object();

    /**
     * Runs the startup work and network-change work off the message-delivery path, because that
     * work can sleep for many seconds.
     */
    private final SafeThreadPool safeThreadPool;

    private final BluetoothChangeNotifier bluetoothChangeNotifier;

    private final NetInfoUploadController netInfoUploadController;

    private final NearbyNeighbourSensor neighbourSensor;

    /**
     * Registered with the default MessageCenter only while the disclaimer is agreed.
     */
    private final NetworkChangeMessageHandler handler = new NetworkChangeMessageHandler();

    protected Context context;

    public NetInfoHandler(Context context, NearbyNeighbourSensor sensor) {
        this.context = context;
        safeThreadPool = new SafeThreadPool();
        bluetoothChangeNotifier = new BluetoothChangeNotifier(context);
        netInfoUploadController = new NetInfoUploadController(context);
        neighbourSensor = sensor;
    }

    /**
     * 实际可联网的状态才能被获取到
     */
    public static boolean checkNetworkAvailable(Context context) {
        // Waits 1, 2, 3, 4 and 5 seconds in turn and checks after each wait, so a true result
        // comes after at least 1 s and a false result only after about 15 s; the calling thread is
        // blocked the whole time.
        long[] sleeps = {1000, 2000, 3000, 4000, 5000};
        for (long sleep : sleeps) {
            TimeUtils.sleep(sleep);
            if (ConnectivityUtils.isNetworkAvailable(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty string when no local device is stored yet, so messages are still posted,
     * just with an empty node id.
     */
    private static String getLocalNodeId() {
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (localDevice == null) {
            return "";
        }
        return localDevice.getNodeId();
    }

    private void notifyBrMacChange(boolean isOpen) {
        netInfoUploadController.brMacUpload(isOpen);
    }

    private void notifyNetInfoChange() {
        List<ManagedDevice> redDevices = DeviceInfoStorage.getRedDevices();
        List<ManagedDevice> greenDevices = DeviceInfoStorage.getGreenDevices();
        // Skips the report when the red list has at most one device and the green list is empty;
        // for example one red and zero green returns here, while one red and one green goes on.
        if (redDevices.size() <= 1 && greenDevices.isEmpty()) {
            DMLog.i(TAG, "not report netInfo, red circle dev count:" + redDevices.size());
            return;
        }
        /*
         * 上报等待期间不重复上报
         */
        if (!netInfoUploadController.canBeUpload()) {
            // A non-silent upload clears this flag for its 30-second wait, so a second network
            // change during that wait returns here rather than starting another wait.
            return;
        }
        // Non-silent, so this call sleeps 30 seconds on the current pool thread before reading
        // Wi-Fi.
        netInfoUploadController.netInfoUpload(false);
    }

    public void start() {
        // Up to four tasks can run at once, which lets several 30-second uploads or availability
        // checks overlap without stalling new network events.
        safeThreadPool.setMaximumPoolSize(4);
        safeThreadPool.start(1);
        safeThreadPool.execute("DmNetInfoHdl", () -> {
            // Listeners are keyed by TAG, which is what stop removes.
            Disclaimer.getInstance().addListener(TAG, new Disclaimer.DisclaimerAgreedListener() {
                @Override
                public void onDisclaimerAgreed() {
                    // The handler and Bluetooth listener are attached only after agreement, so no
                    // address is read or posted before it.
                    MessageCenter.getDefault().register(handler);
                    bluetoothChangeNotifier.start();
                    bluetoothChangeNotifier.registerBluetoothChangeListener(bluetoothStateListener);
                }

                @Override
                public void onDisclaimerDisagreed() {
                    MessageCenter.getDefault().unregister(handler);
                    bluetoothChangeNotifier.unregisterBlueToothChangeListener(bluetoothStateListener);
                    bluetoothChangeNotifier.stop();
                }
            });
        });
    }

    /**
     * Detaches the Bluetooth listener and the disclaimer listener and shuts the pool down; the
     * message handler is unregistered only on disagreement, not here.
     */
    public void stop() {
        bluetoothChangeNotifier.unregisterBlueToothChangeListener(bluetoothStateListener);
        bluetoothChangeNotifier.stop();
        Disclaimer.getInstance().removeListener(TAG);
        safeThreadPool.shutdown();
    }

    public class NetInfoUploadController {
        private static final String BR_MAC_CHANGE_STORE = "brMacChangeStore";

        private static final String IP_CHANGE_STORE = "ipChangeStore";

        /**
         * Holds "ip", "ssid" and "bssid" from the latest successful initWakeUpInfoMap; later reads
         * in netInfoUpload use these keys.
         */
        private final Map<String, String> wakeupMap = new HashMap<>();

        /**
         * True when no non-silent upload is waiting; cleared at the start of the 30-second wait
         * and set again after it, even if the sleep is interrupted.
         */
        private final AtomicBoolean canNetInfoBeUploaded = new AtomicBoolean(Boolean.TRUE);

        private final SharedPreferenceUtils wakeUpInfoStore;

        protected Context context;

        public NetInfoUploadController(Context context) {
            this.context = context;
            // One preference file, named by IP_CHANGE_STORE, holds both the last reported IP and
            // the last reported Bluetooth address under separate keys.
            this.wakeUpInfoStore = new SharedPreferenceUtils(IP_CHANGE_STORE);
        }

        private String getBluetoothAddress(boolean isOpen) {
            try {
                DMLog.i(TAG, "getBluetoothAddress");
                // With Bluetooth off no address is looked up, and the empty result makes
                // brMacUpload stop before touching the stored value.
                if (!isOpen) {
                    return "";
                }
                // 通过反射读取蓝牙服务中的地址，失败时回退到公开接口
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // Any failure here (missing field, null service, missing method, non-string
                // result) throws into the catch, which reads the public adapter address instead.
                Field field = adapter.getClass().getDeclaredField("mService");
                field.setAccessible(true);
                Object bluetoothManagerService = field.get(adapter);
                if (bluetoothManagerService == null) {
                    DMLog.i(TAG, "bluetoothManagerService is null");
                    throw new Exception("bluetoothManagerService is null");
                }
                Object address = bluetoothManagerService.getClass().getMethod("getAddress").invoke(bluetoothManagerService);
                if (address instanceof String) {
                    return (String) address;
                } else {
                    DMLog.i(TAG, "address not instanceof String");
                    throw new Exception("address not instanceof String");
                }
            } catch (Exception ex) {
                DMLog.i(TAG, "getBluetoothAddress:" + ex.getMessage() + ", try again");
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    String addr = bluetoothAdapter.getAddress();
                    // Returned as empty so the caller treats it as no address.
                    if (ERR_MAC_ADDRESS.equals(addr)) {
                        return "";
                    }
                    return addr;
                }
                DMLog.e(TAG, "bluetooth mac is null");
                return "";
            }
        }

        private String getIpAddressFromInt(int address) {
            return (address & 0xFF)
                + "."
                + ((address >> 8) & 0xFF)
                + "."
                + ((address >> 16) & 0xFF)
                + "."
                + (address >> 24 & 0xFF);
        }

        /**
         * Returns false, leaving wakeupMap as it was, when the Wi-Fi service or connection info is
         * missing or the IP is 0.0.0.0.
         */
        private boolean initWakeUpInfoMap() {
            WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiService == null) {
                DMLog.e(TAG, "get wifi service failed");
                return false;
            }

            WifiInfo connectInfo = wifiService.getConnectionInfo();
            if (connectInfo == null) {
                DMLog.e(TAG, "get connection info failed");
                return false;
            }
            synchronized (mLock) {
                String ip = getIpAddressFromInt(connectInfo.getIpAddress());
                String ssid = connectInfo.getSSID();
                String bssid = connectInfo.getBSSID();
                // Checked before any put, so an invalid IP never overwrites the previous snapshot.
                if (TextUtils.isEmpty(ip) || INITIAL_IP_ADDR.equals(ip)) {
                    DMLog.e(TAG, "ipaddr invalid");
                    return false;
                }
                wakeupMap.put("ip", ip);
                // 去掉SSID两侧的引号
                ssid = ssid.length() > 2 ? ssid.substring(1, ssid.length() - 1) : ssid;
                // For example "\"Home\"" becomes "Home"; an SSID of two or fewer characters is
                // stored unchanged.
                wakeupMap.put("ssid", ssid);
                // A missing BSSID is stored as an empty string so the later Property is built from
                // a non-null value.
                bssid = bssid == null ? "" : bssid;
                wakeupMap.put("bssid", bssid);
            }
            return true;
        }

        public void brMacUpload(boolean isOpen) {
            String brMacResult = getBluetoothAddress(isOpen);
            // Empty covers Bluetooth off, no adapter, and the placeholder address.
            if (TextUtils.isEmpty(brMacResult)) {
                DMLog.i(TAG, "br mac is null, not report");
                return;
            }
            if (null != wakeUpInfoStore) {
                String brMacStore = wakeUpInfoStore.getString(BR_MAC_CHANGE_STORE, "");
                DMLog.i(TAG, "cur brMac is: " + PrivacyPrintUtils.getPriPrintStr(brMacResult) + " store brMac is" + PrivacyPrintUtils.getPriPrintStr(brMacStore));
                // An unchanged address is not posted again; a new one is saved before the post, so
                // the next identical call returns here.
                if (Objects.equals(brMacResult, brMacStore)) {
                    return;
                }
                wakeUpInfoStore.putString(BR_MAC_CHANGE_STORE, brMacResult);
            }
            Property localBrProp = new Property("btMac", brMacResult);
            DMLog.i(TAG, "report br mac");
            List<Property> devices = new ArrayList<>();
            devices.add(localBrProp);
            Map<String, List<Property>> deviceMap = new HashMap<>();
            // Posted under the "wakeupService" key, the same one netInfoUpload uses for the IP
            // fields.
            deviceMap.put("wakeupService", devices);
            String localId = getLocalNodeId();
            String packageName = context.getPackageName();
            MessageCenter.getDefault().post(new LocalNetInfoChangeMessage(localId, packageName, deviceMap));
        }

        public boolean canBeUpload() {
            return canNetInfoBeUploaded.get();
        }

        public void netInfoUpload(boolean isSilent) {
            // Returns before any wait or Wi-Fi read when not on a device.
            if (!Utils.isInDevice()) {
                DMLog.i(TAG, "out device");
                return;
            }
            // Silent uploads, requested by RepoertNetworkInfoMessage, skip the wait and leave the
            // flag untouched.
            if (!isSilent) {
                canNetInfoBeUploaded.set(Boolean.FALSE);
                try {
                    DMLog.i(TAG, "start sleep ");
                    // The 30-second wait before reading Wi-Fi; the flag is cleared for its whole
                    // length.
                    Thread.sleep(30000);
                    DMLog.i(TAG, "stop sleep ");
                } catch (InterruptedException e) {
                    DMLog.e(TAG, e.toString());
                }
                canNetInfoBeUploaded.set(Boolean.TRUE);
            }

            if (!netInfoUploadController.initWakeUpInfoMap()) {
                DMLog.e(TAG, "init wake up info failed");
                return;
            }

            // Only the IP is compared with the stored value; if it matches, nothing is posted even
            // when SSID or BSSID differ.
            if (null != wakeUpInfoStore) {
                String ipStore = wakeUpInfoStore.getString(IP_CHANGE_STORE, "");
                String ipResult = wakeupMap.get("ip");
                DMLog.i(TAG, "ip is: " + PrivacyPrintUtils.getPriPrintStr(ipStore) + "IP_KEY" + PrivacyPrintUtils.getPriPrintStr(ipResult));
                if (Objects.equals(ipStore, ipResult)) {
                    return;
                }
                // Saved before posting, so a later upload with the same IP returns early.
                wakeUpInfoStore.putString(IP_CHANGE_STORE, wakeupMap.get("ip"));
            }
            List<Property> devices = new ArrayList<>();
            Property ipProp = new Property("ip", wakeupMap.get("ip"));
            Property ssidProp = new Property("ssid", wakeupMap.get("ssid"));
            Property bssidProp = new Property("bssid", wakeupMap.get("bssid"));
            devices.add(ipProp);
            devices.add(ssidProp);
            devices.add(bssidProp);
            DMLog.i(TAG, "local netInfo change:ip " + PrivacyPrintUtils.getPriPrintStr(wakeupMap.get("ip")) +
                ",ssid " + PrivacyPrintUtils.getPriPrintStr(wakeupMap.get("ssid")) +
                ",bssid:" + PrivacyPrintUtils.getPriPrintMac(wakeupMap.get("bssid")));
            Map<String, List<Property>> deviceMap = new HashMap<>();
            deviceMap.put("wakeupService", devices);
            String localId = getLocalNodeId();
            String packageName = context.getPackageName();
            MessageCenter.getDefault().post(new LocalNetInfoChangeMessage(localId, packageName, deviceMap));
        }

        /**
         * Clearing both stored values means the next IP and Bluetooth uploads are posted even if
         * the values are unchanged.
         */
        public void removeWakeUpInfo() {
            if (null != wakeUpInfoStore) {
                DMLog.i(TAG, "remove Ip");
                wakeUpInfoStore.remove(IP_CHANGE_STORE);
                wakeUpInfoStore.remove(BR_MAC_CHANGE_STORE);
            }
        }
    }

    public class NetworkChangeMessageHandler extends MessageHandler {
        /**
         * Only these five message types are delivered to onHandleMessage.
         */
        public NetworkChangeMessageHandler() {
            super(NetworkChangeMessage.class, MqttConnectedMessage.class, SelfUnregisterReadyMessage.class, NetworkLostMessage.class, RepoertNetworkInfoMessage.class);
        }

        /**
         * On success this waits through checkNetworkAvailable, up to about 15 s, before telling
         * the sensor; on failure it reports no network at once.
         */
        private void notifyLocalDeviceConnectCloudResult(boolean isSuccess) {
            if (isSuccess) {
                boolean netAvailable = NetInfoHandler.checkNetworkAvailable(NetInfoHandler.this.context);
                neighbourSensor.notifyLocalDeviceConnectCloudResult(isSuccess, netAvailable);
            } else {
                neighbourSensor.notifyLocalDeviceConnectCloudResult(isSuccess, false);
            }
        }

        /**
         * Work is moved to the pool because notifyNetInfoChange can sleep 30 s and the cloud check
         * up to 15 s more.
         */
        private void onNetworkConnected() {
            DMLog.i(TAG, "network connect. re-get ip and upload.");
            safeThreadPool.execute("DmNtyNetChg", () -> {
                notifyNetInfoChange();
                // Registered means a local device exists with a non-empty cloud id; a missing
                // device or empty id gives false.
                boolean isLocalDeviceRegistered = Optional.ofNullable(DeviceInfoStorage.getLocalDeviceWithoutClone())
                    .map(ManagedDevice::getCloudId).map(cloudId -> !TextUtils.isEmpty(cloudId)).orElse(Boolean.FALSE);
                DMLog.e(TAG, "onNetworkConnected isLocalDeviceRegistered: " + isLocalDeviceRegistered);
                notifyLocalDeviceConnectCloudResult(isLocalDeviceRegistered);
            });
        }

        /**
         * Called for both a disconnected NetworkChangeMessage and a NetworkLostMessage, with no
         * delay.
         */
        private void onNetworkDisconnected() {
            DMLog.i(TAG, "network disconnect. tell nearby it's disconnected right now");
            neighbourSensor.notifyLocalDeviceNetworkDisconnected();
        }

        @Override
        public void onHandleMessage(Message msg) throws DeviceException {
            if (msg instanceof NetworkChangeMessage) {
                NetworkChangeMessage message = (NetworkChangeMessage) msg;
                if (message.isConnected()) {
                    onNetworkConnected();
                } else {
                    DMLog.i(TAG, "onNetworkDisconnected");
                    onNetworkDisconnected();
                }
            } else if (msg instanceof MqttConnectedMessage) {
                // Runs on the thread that delivers the message, so that thread waits through
                // checkNetworkAvailable.
                notifyLocalDeviceConnectCloudResult(true);
            } else if (msg instanceof SelfUnregisterReadyMessage) {
                // After reporting the failure, the stored IP and Bluetooth address are cleared so
                // values are sent again later.
                notifyLocalDeviceConnectCloudResult(false);
                netInfoUploadController.removeWakeUpInfo();
            } else if (msg instanceof NetworkLostMessage) {
                DMLog.i(TAG, "NetworkLostMessage enter");
                onNetworkDisconnected();
            } else if (msg instanceof RepoertNetworkInfoMessage) {
                // A silent IP upload followed by a Bluetooth address upload; each still posts only
                // if its value differs from the stored one.
                netInfoUploadController.netInfoUpload(true);
                netInfoUploadController.brMacUpload(BluetoothAdapter.getDefaultAdapter().isEnabled());
            }
        }
    }

    /**
     * An instance field, so it exists from construction and start and stop pass the same listener
     * object to register and unregister.
     */
    private final BluetoothChangeNotifier.BluetoothStateListener bluetoothStateListener =
        new BluetoothChangeNotifier.BluetoothStateListener() {
            @Override
            public void onStateOn() {
                DMLog.i(TAG, "ble connect. re-get br mac and upload.");
                // Bluetooth on reads the address and posts it if it changed; off makes brMacUpload
                // return without posting.
                notifyBrMacChange(true);
            }

            @Override
            public void onStateOff() {
                DMLog.i(TAG, "ble disconnect. re-get br mac and upload.");
                notifyBrMacChange(false);
            }
        };
}
