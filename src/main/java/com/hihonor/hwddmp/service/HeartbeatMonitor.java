/*
 * Runs a BLE heartbeat. Bursts of close-range service-data advertisements announce the local
 * device, scan results carrying that service data refresh or report peers in the device
 * repository, and a delayed check reports peers whose heartbeat went stale. Public entry points
 * and the scan callback mostly post messages to HeartbeatMsgHandler, so scheduling, advertising,
 * parsing and offline checks run one at a time on the looper given to the constructor. Each
 * advertise mode opens a time window in nanoTime units, and advertiseNext merges all open windows
 * into one set of advertisement flags, sending another burst whenever the stack reports the last
 * one ended. Peers go to IheartbeatListener, while non-heartbeat or laptop results go to
 * HiPlayMonitor, whose finds come back through HiPlayDeviceCallBack.
 */
package com.hihonor.hwddmp.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.hihonor.hwddmp.ble.BleApi;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.devicemonitor.HiPlayMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.trustengine.HwIdHandler;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.DeviceConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

class HeartbeatMonitor {
    private static final String TAG = "heartbeat";

    // service data uuid of the close range advertisement
    private static final String STRING_UUID_CLOSERANGE = "0000FDEE-0000-1000-8000-00805F9B34FB";
    private static final UUID UUID_CLOSERANGE = UUID.fromString(STRING_UUID_CLOSERANGE);
    /**
     * The same ParcelUuid keys the service data in outgoing advertisements and scan filters, and
     * is used to pull it out of received scan records.
     */
    private static final ParcelUuid PARCEL_UUID_CLOSERANGE = new ParcelUuid(UUID_CLOSERANGE);

    /**
     * Window lengths in milliseconds, which scheduleAdvertise turns into nanoTime deadlines.
     * DEFAULT_NOTIFY_MILLIS also sets how old a heartbeat may be before checkOffline reports the
     * device lost.
     */
    private static final int DEFAULT_NOTIFY_MILLIS = 10000;
    private static final int DEFAULT_TOCK_MILLIS = 4000;
    /**
     * Length of one burst. The reuse path in advertise divides it by 10, because
     * AdvertisingSet.enableAdvertising counts duration in 10 ms units: 2000 / 10 = 200.
     */
    private static final int DEFAULT_ADV_DURATION_MILLIS = 2000;
    private static final int DEFAULT_TICK_MILLIS = 10000;
    private static final int ADVERTISE_INTERVAL = 32;
    /**
     * Gap between stopping the scan and posting the new scan mode in onConditionChange.
     */
    private static final int LISTEN_DELAY = 100;

    /**
     * Requires at least 16 hex digits, so the 15-character prefix taken in buildCustData always
     * parses.
     */
    private static final String REGEX_DEVICE_ID = "[0-9A-Fa-f]{16,}";
    /**
     * Delay before compat clients are disconnected after a burst with the disconnect-compat flag.
     */
    private static final int COMPATIBLE_BLE_CONNECT_TIMEOUT = 5000;

    /**
     * Seeds for randomCommon come from a device ID's first DEVICE_ID_CUT_LENGTH - 1 = 15 hex
     * digits, parsed in base 16. Fifteen hex digits are 60 bits, so the seed always fits a
     * positive long.
     */
    private final int RANDOM_ADDRESS_RANGE = 44;
    private final int RANDOM_ADDRESS_NUMBER = 2;
    private final int DEVICE_ID_CUT_LENGTH = 16;
    private final int DEVICE_ID_CUT_RADIX = 16;

    private static final int ERRNO_ADV_DISBLED_HW = 60;
    private static final int ERRNO_ADV_DISBLED_SW = 0;

    /**
     * Modes travel in message arg1 to scheduleAdvertise. ADVERTISE_MODE_NONE is 0, the same value
     * as SCAN_MODE_NONE, and scheduleScan relies on this when it receives either.
     */
    private static final int ADVERTISE_MODE_NONE = 0;
    private static final int ADVERTISE_MODE_TICK_WAKE = 1;
    private static final int ADVERTISE_MODE_TICK_NO_WAKE = 2;
    private static final int ADVERTISE_MODE_TOCK = 3;
    private static final int ADVERTISE_MODE_NOTIFY = 4;

    /**
     * getScanMode picks MID or LOW, and currScanMode is compared against these values.
     */
    private static final int SCAN_MODE_NONE = 0;
    private static final int SCAN_MODE_LOW = 1003;
    private static final int SCAN_MODE_MID = 1011;

    private static final long NSEC_PER_MSEC = 1000000L;

    private static final int VALID_RSSI_LOW_VALUE = -87;

    // bit in custom data set while the screen is off
    private static final byte BIT_SCREEN_OFF = 0x01;

    /**
     * The same callback instances are kept so they can be handed to stopAdvertise and stopScan.
     */
    private HeartbeatAdvertiser heartbeatAdvertiser = new HeartbeatAdvertiser();
    private HeartbeatScanner heartbeatScanner = new HeartbeatScanner();
    /**
     * Set once the stack reports a started set. While it is non-null, advertise updates and
     * re-enables this set instead of starting a new one.
     */
    private AdvertisingSet currentAdvertisingSet;
    private BleApi bleApi;
    private HeartbeatMsgHandler msgHandler;
    private HiPlayMonitor hiPlayMonitor;
    private DeviceRepository deviceRepository;
    private IheartbeatListener iheartbeatListener;

    private boolean isHeartbeatEnabled = false;
    private boolean isScreenOn = false;
    /**
     * True while a burst is on air. advertiseNext does nothing while it is set, and the
     * end-of-burst callback clears it.
     */
    private boolean isAdvertising = false;
    /**
     * Written by startScan and stopScan. onConditionChange compares it with the wanted mode to
     * decide whether to restart the scan.
     */
    private int currScanMode = SCAN_MODE_NONE;
    /**
     * nanoTime deadlines of the four advertise windows. A window is open while System.nanoTime()
     * is below its deadline, so the initial 0 leaves every window closed.
     */
    private long tickWakeEndTime = 0;
    private long tickEndTime = 0;
    private long tockEndTime = 0;
    private long notifyEndTime = 0;
    private String localDeviceId;
    /**
     * Bit numbers derived from the local device ID and passed to the scan filters. Stays null if
     * the ID is empty or shorter than 15 characters.
     */
    private int[] localRandomAddress;

    /**
     * Each accepted result is posted to the handler, so parsing runs on the looper thread together
     * with the rest of the heartbeat state.
     */
    public class HeartbeatScanner extends ScanCallback {
        private HeartbeatScanner() {
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that arrive after the heartbeat is disabled are dropped before they reach
            // the queue.
            if (!isHeartbeatEnabled) {
                LogUtil.i(TAG, "disabled abort onScanResult");
                return;
            }
            msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_ON_SCAN_RESULT, callbackType, result, 0);
        }
    }

    /**
     * Mirrors the stack's advertising set into currentAdvertisingSet and isAdvertising and drives
     * the burst loop. When a burst ends, onAdvertisingEnabled calls advertiseNext, which sends
     * another burst if any window is still open. Its synchronized blocks lock this callback
     * object, not the monitor.
     */
    public class HeartbeatAdvertiser extends AdvertisingSetCallback {
        private HeartbeatAdvertiser() {
        }

        @Override
        public void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int txPower, int status) {
            LogUtil.i(TAG, "onAdvertisingSetStarted " + advertisingSet + ", status=" + status);
            synchronized (this) {
                if (status == AdvertisingSetCallback.ADVERTISE_SUCCESS ||
                        status == AdvertisingSetCallback.ADVERTISE_FAILED_ALREADY_STARTED) {
                    // an already started set is still advertising
                    currentAdvertisingSet = advertisingSet;
                    isAdvertising = true;
                } else {
                    // A failed start clears the state, so the next advertise starts a fresh set
                    // rather than updating one that does not exist.
                    resetAdvertiseStatus();
                }
            }
        }

        @Override
        public void onAdvertisingEnabled(AdvertisingSet advertisingSet, boolean enable, int status) {
            synchronized (this) {
                // advertiseNext reads this flag before starting another burst.
                isAdvertising = enable;
                // A successful disable marks the end of a burst. With 2 s bursts, a 10 s tick
                // window is covered by roughly five bursts chained through this call.
                if (!enable && status == AdvertisingSetCallback.ADVERTISE_SUCCESS) {
                    // advertisement paused, resume the remaining schedule
                    LogUtil.d(TAG, "advertise paused " + advertisingSet);
                    advertiseNext();
                }
            }
        }

        @Override
        public void onAdvertisingParametersUpdated(AdvertisingSet advertisingSet, int txPower, int status) {
            synchronized (this) {
                if (status != AdvertisingSetCallback.ADVERTISE_SUCCESS) {
                    LogUtil.w(TAG, "onAdvertisingParametersUpdated fail " + advertisingSet + ", status=" + status);
                }
            }
        }

        @Override
        public void onAdvertisingDataSet(AdvertisingSet advertisingSet, int status) {
            synchronized (this) {
                if (status != AdvertisingSetCallback.ADVERTISE_SUCCESS) {
                    LogUtil.w(TAG, "onAdvertisingDataSet fail " + advertisingSet + ", status=" + status);
                }
            }
        }

        @Override
        public void onAdvertisingSetStopped(AdvertisingSet advertisingSet) {
            LogUtil.i(TAG, "onAdvertisingSetStopped " + advertisingSet);
            synchronized (this) {
                // With the set gone, the next advertise call starts a new set through BleApi.
                resetAdvertiseStatus();
            }
        }
    }

    /**
     * Messages are processed one at a time on the constructor's looper. preRunMethod and
     * sufRunMethod bracket each message for instrumentation.
     */
    @NBSInstrumented
    public class HeartbeatMsgHandler extends Handler {
        /**
         * In these messages arg1 carries the scan callback type, the offline flag, or the scan or
         * advertise mode.
         */
        static final int MSG_HEARTBEAT_ON_SCAN_RESULT = 1;
        static final int MSG_HEARTBEAT_CHECK_OFFLINE = 2;
        static final int MSG_HEARTBEAT_SCHEDULE_SCAN = 3;
        static final int MSG_HEARTBEAT_SCHEDULE_ADV = 4;
        static final int MSG_HEARTBEAT_DISCONNECT_COMPAT = 5;

        public transient NBSRunnableInspect nbsHandler;

        public HeartbeatMsgHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        /**
         * Wraps obtainMessage with arg2 fixed at 0 and obj set to a ScanResult or null. A false
         * return from sendMessageDelayed, which happens when the looper is quitting, is only
         * logged.
         */
        public void sendMessage(int what, int arg1, ScanResult obj, int delayMillis) {
            Message msg = obtainMessage(what, arg1, 0, obj);
            if (!sendMessageDelayed(msg, delayMillis)) {
                LogUtil.w(TAG, "sendMessageDelayed fail " + msg.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            switch (msg.what) {
                case MSG_HEARTBEAT_ON_SCAN_RESULT:
                    // Other senders leave obj null, so this type check also guards against a null
                    // result.
                    if (msg.obj instanceof ScanResult) {
                        onScanResult(msg.arg1, (ScanResult) msg.obj);
                    }
                    break;
                case MSG_HEARTBEAT_CHECK_OFFLINE:
                    // arg1 is 1 for the wake tick and 0 for the no-wake tick, as set in
                    // scheduleAdvertise.
                    checkOffline(msg.arg1 != 0);
                    break;
                case MSG_HEARTBEAT_SCHEDULE_SCAN:
                    scheduleScan(msg.arg1);
                    break;
                case MSG_HEARTBEAT_SCHEDULE_ADV:
                    scheduleAdvertise(msg.arg1);
                    break;
                case MSG_HEARTBEAT_DISCONNECT_COMPAT:
                    LogUtil.i(TAG, "disconnect all clients(compat)");
                    hiPlayMonitor.disconnectAllClients();
                    break;
                default:
                    LogUtil.w(TAG, "handleMessage unknown message " + msg.what);
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * interface for Heartbeat device callback
     */
    public interface IheartbeatListener {
        /**
         * heartbeat found a new or changed device
         *
         * @param deviceInfo device info
         */
        void onDeviceFound(PublishInfo deviceInfo);

        /**
         * heartbeat lost a device of the local device list
         *
         * @param deviceInfo device info
         */
        void onDeviceLost(DeviceInfo deviceInfo);

        /**
         * compat discovery found a new or ble online device
         *
         * @param deviceInfo device info
         */
        void onCompatDeviceFound(DeviceInfo deviceInfo);
    }

    /**
     * Heartbeat monitor's constructor
     *
     * @param context           context
     * @param deviceRepository  device manger
     * @param listener          heartbeat device callback
     * @param looper            device manager's looper
     */
    public HeartbeatMonitor(Context context, DeviceRepository deviceRepository, IheartbeatListener listener, Looper looper) {
        // The handler is created first; every later scheduling call posts to it.
        msgHandler = new HeartbeatMsgHandler(looper);
        this.deviceRepository = deviceRepository;
        this.iheartbeatListener = listener;
        bleApi = BleApi.getInstance();
        localDeviceId = CommonUtils.getLocalDeviceId();
        // HiPlayMonitor receives the scan results that are not heartbeat advertisements and
        // reports its devices back through HiPlayDeviceCallBack.
        hiPlayMonitor = new HiPlayMonitor(context, new HiPlayDeviceCallBack());
        hiPlayMonitor.setDeviceRepository(this.deviceRepository);
        // The substring needs at least 15 characters, and the prefix must be hex, since
        // Long.valueOf throws NumberFormatException otherwise. The bits are derived the same way
        // buildCustData derives bits for other-account devices.
        if (!TextUtils.isEmpty(localDeviceId) && localDeviceId.length() >= DEVICE_ID_CUT_LENGTH - 1) {
            localRandomAddress = CommonUtils.randomCommon(0, RANDOM_ADDRESS_RANGE, RANDOM_ADDRESS_NUMBER, Long.valueOf(localDeviceId.substring(0, DEVICE_ID_CUT_LENGTH - 1), DEVICE_ID_CUT_RADIX));
        }
    }

    /**
     * stop heartbeat advertising
     */
    private void stopAdvertise() {
        int ret = bleApi.stopAdvertise(heartbeatAdvertiser);
        LogUtil.i(TAG, "stop advertise, ret=" + ret);

        // Pending offline checks are dropped too, so stopping (through ADVERTISE_MODE_NONE or
        // clear) cancels the lost-device pass for the current tick.
        msgHandler.removeMessages(HeartbeatMsgHandler.MSG_HEARTBEAT_CHECK_OFFLINE);
        resetAdvertiseStatus();
    }

    /**
     * restore the advertising state
     */
    public void resetAdvertiseStatus() {
        // Clearing both fields makes the next advertise start a new set and lets advertiseNext go
        // ahead.
        currentAdvertisingSet = null;
        isAdvertising = false;
    }

    /**
     * The mid mode also asks BleApi for different-account filters. The current user ID and the
     * local random bits go into the filters.
     */
    private void startScan(int scanMode) {
        if (!isHeartbeatEnabled) {
            LogUtil.i(TAG, "heartbeat disabled, scan abort");
            return;
        }

        long userId = HwIdHandler.getCurUserId(false);
        boolean hasDifferentAcc = scanMode == SCAN_MODE_MID;
        List<ScanFilter> filters = bleApi.buildHiPlayFilters(hasDifferentAcc, PARCEL_UUID_CLOSERANGE, userId, localRandomAddress);
        ScanSettings settings = bleApi.buildScanSetting(scanMode, VALID_RSSI_LOW_VALUE, ScanSettings.MATCH_MODE_AGGRESSIVE);
        int ret = bleApi.startScan(filters, settings, heartbeatScanner);

        // currScanMode changes only on this return code; on any other code it keeps its previous
        // value.
        if (ret == 10000) {
            currScanMode = scanMode;
        }
        LogUtil.i(TAG, "start scan mode=" + scanMode + ", rc=" + ret + ", random bits=" + Arrays.toString(localRandomAddress));
    }

    /**
     * log the found device and pass it to onDeviceFound(PublishInfo deviceInfo) when connectable.
     *
     * @param deviceInfo       device publish info
     * @param discoveredDevice known device info, or null
     * @param isTick           indicates that this event is heartbeat event
     * @param connect          indicates that if device need to be connected
     * @param reason           notify device reason
     */
    private void notifyDeviceFound(PublishInfo deviceInfo, DeviceInfo discoveredDevice, boolean isTick, boolean connect, String reason) {
        // Every found device is logged with its reason, but only connectable results reach the
        // listener. Non-connectable ones stop here.
        LogUtil.i(TAG, "> " + reason + (isTick ? " tick " : " tock ") + (discoveredDevice == null ? "null" : discoveredDevice.toSecureString()) + " -> " + deviceInfo + " T11:" + System.nanoTime() + " connectable=" + connect);
        if (connect) {
            if (iheartbeatListener != null) {
                iheartbeatListener.onDeviceFound(deviceInfo);
            }
        }
    }

    /**
     * Maps the caller's tick type: 1 gives the no-wake tick, 2 and 3 give the wake tick, and
     * anything else gives ADVERTISE_MODE_NONE, which stops advertising once it is scheduled.
     */
    private int getAdvertiseMode(int type) {
        switch (type) {
            case 1:
                return ADVERTISE_MODE_TICK_NO_WAKE;
            case 2:
            case 3:
                return ADVERTISE_MODE_TICK_WAKE;
            default:
                return ADVERTISE_MODE_NONE;
        }
    }

    /**
     * Used only for log text.
     */
    private String getAdvertiseModeString(int type) {
        switch (type) {
            case ADVERTISE_MODE_TICK_WAKE:
                return "ADVERTISE_MODE_TICK_WAKE";
            case ADVERTISE_MODE_TICK_NO_WAKE:
                return "ADVERTISE_MODE_TICK_NO_WAKE";
            case ADVERTISE_MODE_TOCK:
                return "ADVERTISE_MODE_TOCK";
            case ADVERTISE_MODE_NOTIFY:
                return "ADVERTISE_MODE_NOTIFY";
            case ADVERTISE_MODE_NONE:
                return "ADVERTISE_MODE_NONE";
            default:
                return "ADVERTISE_MODE_UNKNOWN";
        }
    }

    /**
     * Opens the window for the given mode, then tries advertiseNext. Windows of different modes
     * can overlap, and advertiseNext merges them. Scheduling the same mode again moves its
     * deadline to now plus the mode's length.
     */
    private void scheduleAdvertise(int type) {
        LogUtil.i(TAG, "scheduleAdvertise " + type);

        long now = System.nanoTime();
        long endTime;

        switch (type) {
            case ADVERTISE_MODE_TICK_WAKE:
                // The long literal keeps the product in long arithmetic; 10000 * 1000000 =
                // 10,000,000,000 would overflow an int.
                endTime = now + DEFAULT_TICK_MILLIS * 1000000L;
                tickWakeEndTime = endTime;
                // The offline check fires when this window closes, 10 s later, with arg1 1 marking
                // the wake tick.
                msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_CHECK_OFFLINE, 1, null, DEFAULT_TICK_MILLIS);
                advertiseNext();
                break;
            case ADVERTISE_MODE_TICK_NO_WAKE:
                endTime = now + DEFAULT_TICK_MILLIS * 1000000L;
                tickEndTime = endTime;
                msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_CHECK_OFFLINE, 0, null, DEFAULT_TICK_MILLIS);
                advertiseNext();
                break;
            case ADVERTISE_MODE_TOCK:
                // A tock window has no offline check. It is opened when a known peer's tick is
                // received, and lasts 4 s.
                endTime = now + DEFAULT_TOCK_MILLIS * 1000000L;
                tockEndTime = endTime;
                advertiseNext();
                break;
            case ADVERTISE_MODE_NOTIFY:
                endTime = now + DEFAULT_NOTIFY_MILLIS * 1000000L;
                notifyEndTime = endTime;
                advertiseNext();
                break;
            // Closing every window at now leaves advertiseNext nothing open, so the burst loop
            // ends after stopAdvertise.
            case ADVERTISE_MODE_NONE:
                tickWakeEndTime = now;
                tickEndTime = now;
                tockEndTime = now;
                notifyEndTime = now;
                stopAdvertise();
                break;
            default:
                LogUtil.e(TAG, "unknown advertise type " + type);
                break;
        }
    }

    /**
     * Acts only on mode 0, which stops the scan; ADVERTISE_MODE_NONE and SCAN_MODE_NONE are both
     * 0.
     */
    private void scheduleScan(int type) {
        if (type == ADVERTISE_MODE_NONE) {
            stopScan();
        }
    }

    /**
     * Builds the 6-byte (48-bit) custom field. For each different-account device ID, the bit
     * numbers returned by randomCommon are set MSB-first, so bit b goes to byte b / 8 under mask 1
     * << (7 - b % 8); bit 13 gives byte 1, mask 0x04. Several devices OR into the same bytes.
     */
    private byte[] buildCustData() {
        byte[] custData = new byte[6];
        Arrays.fill(custData, (byte) 0);

        for (String deviceId : deviceRepository.getDifferentAccountDeviceId()) {
            // IDs that are not 16 or more hex digits are skipped, so the substring and
            // Long.valueOf below cannot fail on them.
            if (!deviceId.matches(REGEX_DEVICE_ID)) {
                LogUtil.i(TAG, "deviceid format not match");
                continue;
            }

            LogUtil.d(TAG, "buildCustData different account " + CommonUtils.toSecureStringDeviceID(deviceId));
            // keep same algorithm as filter
            int[] difBits = CommonUtils.randomCommon(0, RANDOM_ADDRESS_RANGE, RANDOM_ADDRESS_NUMBER, Long.valueOf(deviceId.substring(0, DEVICE_ID_CUT_LENGTH - 1), DEVICE_ID_CUT_RADIX));
            for (int bit : difBits) {
                custData[bit / 8] |= 1 << (7 - bit % 8);
            }
        }

        // The screen-off flag is read from isScreenOn each time the data is built, so every burst
        // carries the current state.
        Boolean isScreenOff = !isScreenOn;
        custData[5] |= isScreenOff ? BIT_SCREEN_OFF : 0;
        return custData;
    }

    private void advertise(boolean wake, boolean notifyDevicePublish, boolean connect, boolean disconnectCompat) {
        if (!isHeartbeatEnabled) {
            LogUtil.i(TAG, "heartbeat disabled, advertise abort");
            return;
        }
        long userId = HwIdHandler.getCurUserId(false);
        // Flag bits of advMode: 0x20 heartbeat, 0x08 disconnect compat, 0x01 wake, 0x80 publish. A
        // wake tick gives 0x20 | 0x08 | 0x01 = 0x29; a no-wake tick gives 0x20 | 0x08 | 0x80 =
        // 0xA8. onScanResult tests the same 0x20 and 0x80 bits in byte 2 of received service data.
        byte advMode = 0x00;
        // heartbeat pdu type
        advMode |= 0x20;
        // disconnect compat action
        advMode |= disconnectCompat ? 0x08 : 0;
        // wake action
        advMode |= wake ? 0x01 : 0;
        // publish action
        advMode |= notifyDevicePublish ? 0x80 : 0;

        byte[] custData = buildCustData();
        byte[] data = bleApi.buildHiPlayAdvMsg(advMode, localDeviceId, userId, custData);
        AdvertiseData dataSet = bleApi.buildHiPlayAdvData(PARCEL_UUID_CLOSERANGE, data);
        // connect is passed for both boolean arguments, so only connect-flagged bursts set them.
        AdvertisingSetParameters dataParameters = bleApi.buildAdvSetParms(connect, connect, ADVERTISE_INTERVAL);
        // With no live set, a new one is started and its callbacks go through msgHandler. With a
        // live set, its data and parameters are replaced and it is re-enabled for 200 units of 10
        // ms, which is 2 s.
        if (currentAdvertisingSet == null) {
            int ret = bleApi.startAdvertise(dataParameters, dataSet, null, DEFAULT_ADV_DURATION_MILLIS, heartbeatAdvertiser, msgHandler);
            LogUtil.i(TAG, "advertise " + CommonUtils.bytesToHexString(custData) + " wake=" + wake + ", resp=" + notifyDevicePublish + ", conn=" + connect + ", ret=" + ret);
        } else {
            LogUtil.i(TAG, "advertise " + CommonUtils.bytesToHexString(custData) + " wake=" + wake + ", resp=" + notifyDevicePublish + ", conn=" + connect + ", set=" + currentAdvertisingSet);
            // Set before the stack confirms, so an advertiseNext call in between does not start a
            // second burst.
            isAdvertising = true;
            currentAdvertisingSet.setAdvertisingData(dataSet);
            currentAdvertisingSet.setAdvertisingParameters(dataParameters);
            currentAdvertisingSet.enableAdvertising(true, DEFAULT_ADV_DURATION_MILLIS / 10, 0);
        }
        // Each burst with this flag cancels the pending disconnect and posts it again. It
        // therefore runs 5 s after the last such burst, not the first.
        if (disconnectCompat) {
            msgHandler.removeMessages(HeartbeatMsgHandler.MSG_HEARTBEAT_DISCONNECT_COMPAT);
            msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_DISCONNECT_COMPAT, 0, null, COMPATIBLE_BLE_CONNECT_TIMEOUT);
        }
    }

    /**
     * Merges the open windows into flags. The wake tick sets wake, connect and disconnectCompat;
     * the no-wake tick sets publish, connect and disconnectCompat; tock sets connect; notify sets
     * no flag but keeps bursts going. Example: a wake tick at t=0 and a tock at t=3 s give wake,
     * connect and disconnectCompat at t=4 s, and after t=10 s no window is open.
     */
    private void advertiseNext() {
        long now = System.nanoTime();
        boolean other = false;
        boolean wake = false;
        boolean notifyDevicePublish = false;
        boolean connect = false;
        boolean disconnectCompat = false;

        if (now < tickWakeEndTime) {
            wake = other = true;
            connect = true;
            disconnectCompat = true;
        }
        if (now < tickEndTime) {
            notifyDevicePublish = other = true;
            connect = true;
            disconnectCompat = true;
        }
        if (now < tockEndTime) {
            connect = other = true;
        }
        if (now < notifyEndTime) {
            other = true;
        }
        if (!other) {
            LogUtil.i(TAG, "no further advertise");
            return;
        }

        // Only one burst at a time; when it ends, onAdvertisingEnabled calls back into this
        // method.
        if (isAdvertising) {
            LogUtil.w(TAG, "is advertising");
            return;
        }

        advertise(wake, notifyDevicePublish, connect, disconnectCompat);
    }

    /**
     * handles a close range advertisement found by the heartbeat scanner
     *
     * @param callbackType  ScanCallback.onScanResult's
     * @param result        ScanCallback.onScanResult's
     */
    private void onScanResult(int callbackType, ScanResult result) {
        // Service data read here: byte 2 flags, bytes 3 to 4 account hash, bytes 5 to 10 custom
        // bits (six bytes, the size buildCustData produces), byte 11 device type, and bytes 12 to
        // 19 short device ID. This layout is why at least 20 bytes are needed.
        BluetoothDevice device = result.getDevice();

        ScanRecord record = result.getScanRecord();
        if (device == null || record == null) {
            LogUtil.e(TAG, "onScanResult: BluetoothDevice or ScanRecord is null");
            return;
        }

        byte[] serviceData = record.getServiceData(PARCEL_UUID_CLOSERANGE);
        if (serviceData == null || serviceData.length < 20) {
            LogUtil.e(TAG, "onScanResult: serviceData error" + CommonUtils.bytesToHexString(serviceData));
            return;
        }

        boolean isHiplay = (serviceData[2] & 0x20) != 0;
        DeviceType type = DeviceType.fromByte(serviceData[11]);
        // Non-heartbeat advertisements and laptops go to HiPlayMonitor and are not matched against
        // the repository here.
        if (!isHiplay || type == DeviceType.LAPTOP) {
            LogUtil.d(TAG, "> heartbeat=" + isHiplay + ", type=" + type);
            hiPlayMonitor.onScanResult(callbackType, result);
            return;
        }

        boolean isTick = (serviceData[2] & 0x80) != 0;
        byte[] custBits = Arrays.copyOfRange(serviceData, 5, 11);
        PublishInfo publishInfo = new PublishInfo("", 0);
        publishInfo.setType(2);
        publishInfo.setBleMac(device.getAddress());
        String shortDeviceId = CommonUtils.getShortDeviceIdString(Arrays.copyOfRange(serviceData, 12, 20));
        publishInfo.setDeviceIdHash(shortDeviceId);
        // The two account bytes become a four-character hex string, which onTock compares with the
        // stored account ID.
        String accountId = CommonUtils.bytesToHexString(Arrays.copyOfRange(serviceData, 3, 5));
        publishInfo.setAccountHash(accountId);
        parseScanResult(publishInfo, result.isConnectable(), isTick, custBits);
    }

    /**
     * An unknown device is reported as new. A known one is reported if it lacks discovery type 2
     * or its account hash changed; otherwise only its heartbeat time is refreshed. A tick from a
     * known device also opens a local tock window, so the sender hears a reply. A null device
     * always sets a reason, so discoveredInfo is non-null past the early return.
     */
    private void onTock(PublishInfo publishInfo, DeviceInfo discoveredInfo, boolean isTick, boolean connectable) {
        String notifyReason = null;
        if (discoveredInfo == null) {
            // always notify unknown device online
            notifyReason = "new";
        } else {
            if (isTick) {
                tock();
            }

            if (!discoveredInfo.hasDiscoveryType(2)) {
                notifyReason = "ble online";
            } else if (!CommonUtils.isSameAccountId(publishInfo.getAccountHash(), discoveredInfo.getAccountId())) {
                notifyReason = "account change";
            }
        }

        if (notifyReason != null) {
            notifyDeviceFound(publishInfo, discoveredInfo, isTick, connectable, notifyReason);
            return;
        }

        LogUtil.i(TAG, "> " + (isTick ? "tick " : "tock ") + discoveredInfo.toSecureString());
        if (deviceRepository != null) {
            // This refreshed timestamp is what getLostDeviceInfo compares with its deadline.
            deviceRepository.setDeviceHeartbeat(discoveredInfo.getDeviceId(), System.nanoTime());
        }
    }

    /**
     * Walks every repository device and returns the first whose UDID matches the hash. An empty
     * result means the sender is unknown.
     */
    private Optional<DeviceInfo> getDeviceInfoByUdidHash(String deviceUdidHash) {
        for (DeviceInfo deviceInfo : deviceRepository.getAllDeviceInfo()) {
            if (CommonUtils.isSameDevice(deviceInfo.getDeviceUdid(), deviceUdidHash)) {
                return Optional.of(deviceInfo);
            }
        }
        return Optional.empty();
    }

    /**
     * Looks the sender up by its short ID hash and hands the result, or null, to onTock.
     */
    private void parseScanResult(PublishInfo publishInfo, boolean connectable, boolean isTick, byte[] custBits) {
        // find the device
        Optional<DeviceInfo> discoveredInfo = getDeviceInfoByUdidHash(publishInfo.getDeviceIdHash());
        byte screenOffMask = custBits.length >= 1 ? custBits[5] : 0;

        onTock(publishInfo, discoveredInfo.orElse(null), isTick, connectable);
    }

    /**
     * The new enable and screen state are stored first, so later messages see them. When switching
     * to disabled, pending schedule messages are removed and mode 0 is posted for both, which
     * closes the advertise windows and stops advertising and scanning. Disabling again does
     * nothing more. When enabled, getScanMode's mode is posted if no scan is recorded; if the scan
     * is forced or the mode changed, a stop is posted and then the new mode 100 ms later.
     */
    public void onConditionChange(boolean enable, boolean isScreenOn, boolean forced) {
        LogUtil.i(TAG, "heartbeat enable=" + enable + ", screen=" + isScreenOn);
        boolean prevEnable = isHeartbeatEnabled;
        isHeartbeatEnabled = enable;
        this.isScreenOn = isScreenOn;
        if (!enable) {
            if (prevEnable) {
                LogUtil.i(TAG, "stop advertise and scan");
                msgHandler.removeMessages(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_ADV);
                msgHandler.removeMessages(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_SCAN);
                msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_ADV, ADVERTISE_MODE_NONE, null, 0);
                msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_SCAN, ADVERTISE_MODE_NONE, null, 0);
            }
            return;
        }

        int scanMode = getScanMode();
        if (currScanMode == SCAN_MODE_NONE) {
            LogUtil.i(TAG, "enable scan mode=" + scanMode);
            msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_SCAN, scanMode, null, 0);
        } else if (forced || scanMode != currScanMode) {
            LogUtil.i(TAG, "restart scan from " + currScanMode + " to " + scanMode);
            msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_SCAN, SCAN_MODE_NONE, null, 0);
            // restart the scan a short while after stopping it
            msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_SCAN, scanMode, null, LISTEN_DELAY);
        }
    }

    /**
     * Posts a 10 s notify window whose bursts carry the screen-off bit from the isScreenOn last
     * stored by onConditionChange.
     */
    public void notifyScreenStateChange() {
        if (!isHeartbeatEnabled) {
            LogUtil.i(TAG, "disabled abort notifyScreenStateChange");
            return;
        }

        LogUtil.i(TAG, "< notify screen " + (isScreenOn ? "on" : "off"));
        msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_ADV, ADVERTISE_MODE_NOTIFY, null, 0);
    }

    /**
     * Calls the stops directly instead of through the handler, so they run on the calling thread.
     */
    public void clear() {
        LogUtil.i(TAG, "HeartbeatMonitor clear");
        stopScan();
        stopAdvertise();
        hiPlayMonitor.disconnectAllClients();
    }

    private void stopScan() {
        int ret = bleApi.stopScan(heartbeatScanner);
        LogUtil.i(TAG, "stop scan " + currScanMode + ", rc=" + ret);
        // Cleared whatever stopScan returns, so onConditionChange treats the scan as off
        // afterwards.
        currScanMode = SCAN_MODE_NONE;
    }

    private void tock() {
        if (!isHeartbeatEnabled) {
            LogUtil.i(TAG, "disabled abort tock");
            return;
        }

        LogUtil.i(TAG, "< tock");
        // Posted to the end of the queue, so the tock window opens after the current scan result
        // has been handled.
        msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_ADV, ADVERTISE_MODE_TOCK, null, 0);
    }

    /**
     * Maps the type, posts the advertise schedule, and stamps the local device's heartbeat time.
     * The stamp uses the posting time, not the time the burst starts.
     */
    public void tick(int type, String reason) {
        if (deviceRepository == null) {
            LogUtil.e(TAG, "deviceRepository is null, tick fail");
            return;
        }

        long now = System.nanoTime();
        int advertiseType = getAdvertiseMode(type);
        LogUtil.i(TAG, "< tick mode=" + getAdvertiseModeString(advertiseType) + ", reason=" + reason);
        msgHandler.sendMessage(HeartbeatMsgHandler.MSG_HEARTBEAT_SCHEDULE_ADV, advertiseType, null, 0);
        DeviceInfo localDevice = deviceRepository.getLocalDeviceInfo();
        if (localDevice != null) {
            localDevice.setHeartbeatTimestamp(now);
        }
    }

    /**
     * Runs when a tick window closes, and does nothing when disabled or with the screen off. The
     * deadline is now minus 10 s: after a tick at t=0, the check near t=10 s keeps a peer last
     * heard at t=1.2 s and reports one last heard at t=-3 s.
     */
    private void checkOffline(boolean isForBothScreen) {
        LogUtil.i(TAG, "time up! isWakeRemote=" + isForBothScreen);
        if (!isHeartbeatEnabled) {
            LogUtil.i(TAG, "disabled abort checkOffline");
            return;
        }

        if (!isScreenOn) {
            LogUtil.w(TAG, "off screen abort checkOffline");
            return;
        }

        long now = System.nanoTime();
        List<DeviceInfo> lost_dev = getLostDeviceInfo(now - DEFAULT_NOTIFY_MILLIS * NSEC_PER_MSEC, isForBothScreen);
        for (DeviceInfo device : lost_dev) {
            if (this.iheartbeatListener != null) {
                this.iheartbeatListener.onDeviceLost(device);
            }
        }
    }

    /**
     * A device is lost only if its heartbeat is older than the deadline, it has discovery type 2
     * or 3, and HiPlayMonitor reports no BLE connection to it. A null repository gives an empty
     * list.
     */
    private List<DeviceInfo> getLostDeviceInfo(long deadline, boolean isForBothScreen) {
        List<DeviceInfo> result = new ArrayList<>();
        if (deviceRepository == null) {
            LogUtil.e(TAG, "getLostDeviceInfo null devrepo");
            return result;
        }

        for (DeviceInfo deviceInfo : deviceRepository.getAllDeviceInfo()) {
            if (deviceInfo.getHeartbeatTimestamp() >= deadline) {
                LogUtil.i(TAG, "device exists " + deviceInfo.toSecureString());
                continue;
            }

            if (!deviceInfo.hasDiscoveryType(2) && !deviceInfo.hasDiscoveryType(3)) {
                LogUtil.i(TAG, "device is bt offline " + deviceInfo.toSecureString());
                continue;
            }

            if (hiPlayMonitor.isBleConnected(deviceInfo.getDeviceUdid())) {
                LogUtil.i(TAG, "device has ble connection " + deviceInfo.toSecureString());
                continue;
            }

            LogUtil.i(TAG, "device lost " + deviceInfo.toSecureString());
            result.add(deviceInfo);
        }
        return result;
    }

    private int getScanMode() {
        // Screen on or an active device selects the mid mode, which also adds different-account
        // filters in startScan; otherwise the low mode is used.
        return isScreenOn || DeviceConfig.isActiveDevice() ? SCAN_MODE_MID : SCAN_MODE_LOW;
    }

    /**
     * Handles devices found by HiPlayMonitor the way onTock handles heartbeats. Unknown devices,
     * or known ones without discovery type 2, go to onCompatDeviceFound. Otherwise the stored
     * device takes the heartbeat timestamp and name from the reported one.
     */
    public class HiPlayDeviceCallBack implements HiPlayMonitor.HiPlayDeviceListener {
        private HiPlayDeviceCallBack() {
        }

        @Override
        public void onDeviceFound(DeviceInfo connectDevice) {
            Optional<DeviceInfo> findDeviceOpt = deviceRepository.getDeviceInfo(connectDevice.getDeviceId());
            DeviceInfo findDevice = findDeviceOpt.orElse(null);
            if (findDevice == null) {
                LogUtil.i(TAG, "> new(compat) " + connectDevice.toSecureString());
                if (iheartbeatListener != null) {
                    iheartbeatListener.onCompatDeviceFound(connectDevice);
                }
                return;
            }

            if (!findDevice.hasDiscoveryType(2)) {
                LogUtil.i(TAG, "> ble online(compat) " + connectDevice.toSecureString());
                if (iheartbeatListener != null) {
                    iheartbeatListener.onCompatDeviceFound(connectDevice);
                }
                return;
            }

            LogUtil.i(TAG, "> tock(compat) " + connectDevice.toSecureString());
            if (deviceRepository == null) {
                LogUtil.e(TAG, "deviceRepository is null");
                return;
            }
            // Uses connectDevice's own timestamp, not the current time, so an old timestamp can
            // still leave the device eligible in getLostDeviceInfo.
            deviceRepository.setDeviceHeartbeat(findDevice.getDeviceId(), connectDevice.getHeartbeatTimestamp());
            deviceRepository.setDeviceName(connectDevice.getDeviceId(), connectDevice.getDeviceName());
        }
    }
}
