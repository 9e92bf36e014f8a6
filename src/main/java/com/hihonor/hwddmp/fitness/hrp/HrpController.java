/*
 * Drives one BLE heart-rate sensor session. openSession opens a session that subscribes to heart
 * rate measurement notifications, then a private handler thread runs a fixed chain of steps:
 * battery level, seven Device Information fields and body sensor location are read, and the chain
 * ends by subscribing to battery level notifications. Requests go out through
 * mSession.sendMessage, and replies come back on SessionListener, which routes them by
 * characteristic type to the read, write or changed handlers. Parsed results and failure
 * placeholders are packed into a Bundle and handed to the manager callback, keyed by node id and a
 * four-character UUID fragment. readStatus is shared by the handler and the listener and holds the
 * current step, so that a reply can move the chain forward early.
 */
package com.hihonor.hwddmp.fitness.hrp;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.fitness.bas.dataparser.BasDataParser;
import com.hihonor.hwddmp.fitness.bas.datastruct.BasData;
import com.hihonor.hwddmp.fitness.callback.CallbackForManagerAndController;
import com.hihonor.hwddmp.fitness.common.AbstractFitnessData;
import com.hihonor.hwddmp.fitness.dis.dataparser.DisParser;
import com.hihonor.hwddmp.fitness.hrp.dataparser.HrpDataParser;
import com.hihonor.hwddmp.fitness.hrp.datastruct.HrpData;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.sessionservice.ISessionListener;
import com.hihonor.hwddmp.sessionservice.ISessionListenerExBle;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionService;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * HrpController
 */
public class HrpController {
    private static final String TAG = "HrpController";

    private static final int READ_BATTERY_LEVEL = 1;

    /**
     * Full 128-bit UUIDs built on the Bluetooth base UUID; notifyDataChanged cuts characters 4 to
     * 8 back out, so SERVICE_BATTERY's short form would be "180f".
     */
    private static final String SERVICE_BATTERY = "0000180f-0000-1000-8000-00805f9b34fb";

    private static final String SERVICE_HRP = "0000180d-0000-1000-8000-00805f9b34fb";

    private static final String SERVICE_DIS = "0000180a-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_BODY_SENSOR_LOCATION = "00002a38-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_HEART_RATE_CONTROL_POINT = "00002a39-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_DIS_MANUFACTURER_NAME = "00002a29-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_DIS_MODEL_NUMBER = "00002a24-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_DIS_SERIAL_NUMBER = "00002a25-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_DIS_HARDWARE_REVISION = "00002a27-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_DIS_FIRMWARE_REVISION = "00002a26-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_DIS_SYSTEM_ID = "00002a23-0000-1000-8000-00805f9b34fb";

    private static final String CHARACTERISTIC_DIS_SOFTWARE_REVISION = "00002a28-0000-1000-8000-00805f9b34fb";

    /**
     * Codes 2 to 8 must stay consecutive and run straight into READ_BODY_SENSOR_LOCATION (9) and
     * SUBSCRIBE_BATTERY_LEVEL (10), because the handler and the read reply both advance with code
     * + 1.
     */
    private static final int READ_MANUFACTURE_NAME = 2;

    private static final int READ_MODEL_NUMBER = 3;

    private static final int READ_SERIAL_NUMBER = 4;

    private static final int READ_HARDWARE_REVISION = 5;

    private static final int READ_FIRMWARE_REVISION = 6;

    private static final int READ_SOFTWARE_REVISION = 7;

    private static final int READ_SYSTEM_ID = 8;

    private static final int READ_BODY_SENSOR_LOCATION = 9;

    private static final int SUBSCRIBE_BATTERY_LEVEL = 10;

    /**
     * Mask that keeps the low eight bits when an int parameter is narrowed to a single
     * control-point byte.
     */
    private static final int BYTE_0XFF = 0xff;

    /**
     * mHrpData and mBasData are reused: each failure path clears the object and sets one field to
     * a negative sentinel before notifying, so the receiver's map carries that sentinel.
     */
    final HrpData mHrpData;

    final BasData mBasData;

    private final HrpDataParser mHrpDataParser;
    private final DisParser mDisDataParser;
    private final BasDataParser mBasDataParser;

    /**
     * Null until openSession succeeds; setFitnessMachineControl checks for that, but the handler
     * steps call sendMessage on it directly, so they must only run after a successful open.
     */
    Session mSession;
    private final CallbackForManagerAndController mCallbackForManagerAndController;

    /**
     * Stored only after a successful open and sent as the node id with every data notification.
     */
    private String mNodeId;

    private HandlerThread mHandlerThread;

    private Handler mHandler;

    /**
     * Sentinels -1, -2 and -3 written into data fields to report that a read, write or subscribe
     * request could not be sent.
     */
    private static final int WRITE_UNSUPPORTED_VALUE = -2;
    private static final int SUBSCRIBE_UNSUPPORTED_VALUE = -3;

    private static final int READ_UNSUPPORTED_VALUE = -1;

    // 每个characteristic信息间隔的毫秒数
    private static final int NOTIFICATION_TIME_INTERVAL = 1000;

    /**
     * CHARACTERISTIC_START and CHARACTERISTIC_END bound the substring taken from a full UUID, e.g.
     * "00002a37-..." gives "2a37".
     */
    private static final int CHARACTERISTIC_START = 4;

    private static final int CHARACTERISTIC_END = 8;

    /**
     * Log the read status.
     */
    int readStatus = 0;

    /**
     * Log the DIS and the value of message
     */
    final HashMap<Integer, String> serviceDisActionMap = new HashMap<>();

    /**
     * Maps each Device Information characteristic UUID to the numeric key passed unchanged to
     * DisParser.parseDeviceInfoData.
     */
    private final HashMap<String, Integer> characteristicDisMap = new HashMap<>();

    /**
     * HRP Controller
     *
     * @param callbackForManagerAndController object
     */
    public HrpController(@NonNull CallbackForManagerAndController callbackForManagerAndController) {
        // The handler thread started here lives as long as the controller; nothing in this class
        // calls quit on it.
        LogUtil.d(TAG, "hrpController constructor");
        mHrpDataParser = new HrpDataParser();
        mDisDataParser = new DisParser();
        mBasDataParser = new BasDataParser();

        mHrpData = new HrpData();
        mBasData = new BasData();

        initDisActionMap();
        initCharacteristicDisMap();
        initHandler();

        mCallbackForManagerAndController = callbackForManagerAndController;
    }

    private void initCharacteristicDisMap() {
        characteristicDisMap.put(CHARACTERISTIC_DIS_MANUFACTURER_NAME, 20006);
        characteristicDisMap.put(CHARACTERISTIC_DIS_MODEL_NUMBER, 20007);
        characteristicDisMap.put(CHARACTERISTIC_DIS_SERIAL_NUMBER, 20010);
        characteristicDisMap.put(CHARACTERISTIC_DIS_HARDWARE_REVISION, 20011);
        characteristicDisMap.put(CHARACTERISTIC_DIS_FIRMWARE_REVISION, 20015);
        characteristicDisMap.put(CHARACTERISTIC_DIS_SOFTWARE_REVISION, 20012);
        characteristicDisMap.put(CHARACTERISTIC_DIS_SYSTEM_ID, 20016);
    }

    private void initDisActionMap() {
        // Message code to Device Information characteristic, looked up by the handler for codes 2
        // to 8.
        serviceDisActionMap.put(READ_MANUFACTURE_NAME, CHARACTERISTIC_DIS_MANUFACTURER_NAME);
        serviceDisActionMap.put(READ_MODEL_NUMBER, CHARACTERISTIC_DIS_MODEL_NUMBER);
        serviceDisActionMap.put(READ_SERIAL_NUMBER, CHARACTERISTIC_DIS_SERIAL_NUMBER);
        serviceDisActionMap.put(READ_HARDWARE_REVISION, CHARACTERISTIC_DIS_HARDWARE_REVISION);
        serviceDisActionMap.put(READ_FIRMWARE_REVISION, CHARACTERISTIC_DIS_FIRMWARE_REVISION);
        serviceDisActionMap.put(READ_SOFTWARE_REVISION, CHARACTERISTIC_DIS_SOFTWARE_REVISION);
        serviceDisActionMap.put(READ_SYSTEM_ID, CHARACTERISTIC_DIS_SYSTEM_ID);
    }

    private void initHandler() {
        // A dedicated looper thread runs the steps one at a time, away from the caller's thread.
        mHandlerThread = new HandlerThread("readDeviceInfo");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Records the step being run so that onHrpCharacteristicRead can send readStatus +
                // 1 as soon as this step's reply arrives.
                readStatus = msg.what;
                LogUtil.i(TAG, "handleMessage, message what: " + msg.what);
                switch (msg.what) {
                    case READ_BATTERY_LEVEL:
                        // read battery level
                        mBasData.clearData();
                        // The -1 sentinel is preloaded so that readInfo can report it if the read
                        // cannot be sent; the next step is READ_MANUFACTURE_NAME.
                        mBasData.setBatteryLevel(READ_UNSUPPORTED_VALUE);
                        readInfo(SERVICE_BATTERY, CHARACTERISTIC_BATTERY_LEVEL, READ_MANUFACTURE_NAME, mBasData);
                        break;
                    // Codes 2 to 8 each read one Device Information field and chain to msg.what +
                    // 1, e.g. READ_SYSTEM_ID (8) chains to READ_BODY_SENSOR_LOCATION (9). No
                    // placeholder object is passed, so a failed read here sends no notification
                    // and the chain simply moves on.
                    case READ_MANUFACTURE_NAME:
                    case READ_MODEL_NUMBER:
                    case READ_SERIAL_NUMBER:
                    case READ_HARDWARE_REVISION:
                    case READ_FIRMWARE_REVISION:
                    case READ_SOFTWARE_REVISION:
                    case READ_SYSTEM_ID:
                        // read device information
                        readInfo(SERVICE_DIS, serviceDisActionMap.get(msg.what), msg.what + 1, null);
                        break;
                    case READ_BODY_SENSOR_LOCATION:
                        // read body sensor location
                        mHrpData.clearData();
                        // Location is preloaded with -1 for the same failure path, and this step
                        // chains to the battery subscription.
                        mHrpData.setLocation(READ_UNSUPPORTED_VALUE);
                        readInfo(SERVICE_HRP, CHARACTERISTIC_BODY_SENSOR_LOCATION, SUBSCRIBE_BATTERY_LEVEL, mHrpData);
                        break;
                    case SUBSCRIBE_BATTERY_LEVEL:
                        // Last step: asks for battery level notifications with type 3, and sends
                        // the -3 sentinel only if that request fails.
                        mBasData.clearData();
                        mBasData.setBatteryLevel(SUBSCRIBE_UNSUPPORTED_VALUE);
                        if (mSession.sendMessage(new MLCharacteristic(SERVICE_BATTERY, CHARACTERISTIC_BATTERY_LEVEL,
                                3), null) != 0) {
                            LogUtil.i(TAG, "subscribe battery level failed.");
                            notifyDataChanged(CHARACTERISTIC_BATTERY_LEVEL, mBasData);
                        }
                        // Resetting readStatus to 0 ends the chain, so later read replies, such as
                        // those requested through setFitnessMachineControl, no longer schedule a
                        // next step.
                        readStatus = 0;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * notify message to manager
     *
     * @param charUUID char uuid
     * @param object AbstractFitnessData mBasData or mHrpData
     */
    final void notifyDataChanged(String charUUID, AbstractFitnessData object) {
        // The data object's hash map goes under a fixed bundle key, and the UUID is cut to its
        // short form, e.g. CHARACTERISTIC_BATTERY_LEVEL becomes "2a19". charUUID must be at least
        // 8 characters long or substring throws.
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.hihonor.hwddmp.fitness.KEY_MESSAGE_FITNESS_DATA", object.getFitnessHashMap());
        mCallbackForManagerAndController.notifyDataChange(mNodeId, charUUID.substring(CHARACTERISTIC_START, CHARACTERISTIC_END), bundle);
        LogUtil.i(TAG, "notifyDataChanged.");
    }

    /**
     * Handles notifications (type 3) for heart rate measurements and subscribed battery levels.
     * Other UUIDs and null parse results are dropped without any notification.
     */
    private void onHrpCharacteristicChanged(String uuid, byte[] data) {
        AbstractFitnessData object;
        switch (uuid) {
            case CHARACTERISTIC_HEART_RATE_MEASUREMENT:
                LogUtil.d(TAG, "CHARACTERISTIC_HEART_RATE_MEASUREMENT");
                object = mHrpDataParser.parseHrpData(data);
                break;
            case CHARACTERISTIC_BATTERY_LEVEL:
                LogUtil.d(TAG, "CHARACTERISTIC_BATTERY_LEVEL");
                object = mBasDataParser.parseBatteryLevelData(data);
                break;
            default:
                LogUtil.w(TAG, "onHrpCharacteristicRead, charUUID is NOT SUPPORT");
                object = null;
                break;
        }

        if (object != null) {
            notifyDataChanged(uuid, object);
        }
    }

    /**
     * Handles read replies (type 0). Only a non-null parse result is reported, and only such a
     * result advances the chain while it is active.
     */
    private void onHrpCharacteristicRead(String uuid, byte[] data) {
        AbstractFitnessData object;

        switch (uuid) {
            case CHARACTERISTIC_BODY_SENSOR_LOCATION:
                object = mHrpDataParser.parseBodySensorData(data);
                break;
            case CHARACTERISTIC_BATTERY_LEVEL:
                object = mBasDataParser.parseBatteryLevelData(data);
                break;
            case CHARACTERISTIC_DIS_MANUFACTURER_NAME:
            case CHARACTERISTIC_DIS_MODEL_NUMBER:
            case CHARACTERISTIC_DIS_SERIAL_NUMBER:
            case CHARACTERISTIC_DIS_HARDWARE_REVISION:
            case CHARACTERISTIC_DIS_FIRMWARE_REVISION:
            case CHARACTERISTIC_DIS_SOFTWARE_REVISION:
            case CHARACTERISTIC_DIS_SYSTEM_ID:
                object = mDisDataParser.parseDeviceInfoData(data, characteristicDisMap.get(uuid));
                break;
            default:
                LogUtil.w(TAG, "onHrpCharacteristicRead, charUUID is NOT SUPPORT");
                object = null;
                break;
        }

        if (object != null) {
            notifyDataChanged(uuid, object);
            if (readStatus != 0) {
                // Removes the delayed next step that readInfo queued, so that step does not run
                // twice, then runs it at once. For example, a battery reply during step 1 drops
                // the pending message 2 and sends 2 immediately.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessage(readStatus + 1);
            }
        }
    }

    /**
     * Write replies are only logged; no data is parsed or forwarded.
     */
    private void onHrpCharacteristicWrite(String uuid, byte[] data) {
        LogUtil.d(TAG, "onHrpCharacteristicWrite, uuid:" + DeviceInfoUtils.toBehindHalfStrForPrint(uuid));
    }

    /**
     * Starts the chain at step 1 on the handler thread; this call only posts the message.
     */
    private void onSessionCreated() {
        LogUtil.i(TAG, "onSessionCreated, begin to get device information and ability");
        mHandler.sendEmptyMessage(READ_BATTERY_LEVEL);
    }

    /**
     * Sends one read with type 0. On success the next step is queued 1000 ms later as a timeout,
     * and a reply pulls it forward. On failure the next step is sent at once and object, if given,
     * is reported as the placeholder; e.g. a failed step 9 reports location -1 under "2a38" and
     * step 10 runs right away.
     */
    final void readInfo(String serviceUUID, String characterUUID, int notificationMessage, AbstractFitnessData object) {
        // send read characteristics
        if (mSession.sendMessage(new MLCharacteristic(serviceUUID, characterUUID,
                0), null) == 0) {
            LogUtil.i(TAG, "readCharacteristic success");
            mHandler.sendEmptyMessageDelayed(notificationMessage, NOTIFICATION_TIME_INTERVAL);
        } else {
            LogUtil.e(TAG, "characteristic is null");
            mHandler.sendEmptyMessage(notificationMessage);
            if (object != null) {
                notifyDataChanged(characterUUID, object);
            }
        }
    }

    /**
     * Only opCode 1 is acted on: it requests a battery read whose reply arrives through
     * onHrpCharacteristicRead. Once the chain has ended and readStatus is 0, that reply does not
     * restart the chain.
     */
    private void setBatteryMachineControl(int opCode, int[] parameters) {
        if (opCode == 1) {
            // send read values message
            if (mSession.sendMessage(new MLCharacteristic(SERVICE_BATTERY, CHARACTERISTIC_BATTERY_LEVEL,
                    0), null) == 0) {
                LogUtil.i(TAG, "send read battery level success!");
            } else {
                LogUtil.i(TAG, "send read battery level failed!");
                mBasData.clearData();
                mBasData.setBatteryLevel(READ_UNSUPPORTED_VALUE);
                notifyDataChanged(CHARACTERISTIC_BATTERY_LEVEL, mBasData);
            }
        }
    }

    /**
     * opCode 1 writes the heart rate control point, opCode 2 reads the body sensor location, and
     * any other code is ignored.
     */
    private void setHeartRateMachineControl(int opCode, int[] parameters) {
        switch (opCode) {
            case 1:
                // write the control point value
                byte[] value = {(byte) (parameters[0] & BYTE_0XFF)};
                if (mSession.sendMessage(new MLCharacteristic(SERVICE_HRP, CHARACTERISTIC_HEART_RATE_CONTROL_POINT,
                        2), value) == 0) {
                    LogUtil.i(TAG, "set FitnessMachineControl, send message success!");
                } else {
                    LogUtil.i(TAG, "set FitnessMachineControl, send message failed!");
                    mHrpData.clearData();
                    // A write failure is reported through the total energy field as -2, keyed
                    // under the control point UUID "2a39".
                    mHrpData.setTotalEnergy(WRITE_UNSUPPORTED_VALUE);
                    notifyDataChanged(CHARACTERISTIC_HEART_RATE_CONTROL_POINT, mHrpData);
                }
                break;
            case 2:
                if (mSession.sendMessage(new MLCharacteristic(SERVICE_HRP, CHARACTERISTIC_BODY_SENSOR_LOCATION,
                        0), null) == 0) {
                    LogUtil.i(TAG, "set FitnessMachineControl, send message success!");
                } else {
                    LogUtil.i(TAG, "set FitnessMachineControl, send message failed!");
                    mHrpData.clearData();
                    mHrpData.setLocation(READ_UNSUPPORTED_VALUE);
                    notifyDataChanged(CHARACTERISTIC_BODY_SENSOR_LOCATION, mHrpData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * set machine control
     *
     * @param cmdIdType Type of cmId: heart_Rate - cmdIdType = 1, battery - cmdIdType = 2
     * @param opCode See opCode constant value
     * @param parameters Parameters to be written to the peripheral
     */
    public void setFitnessMachineControl(int cmdIdType, int opCode, int[] parameters) {
        // Without an open session every request is dropped after this log line.
        if (mSession == null) {
            LogUtil.i(TAG, "mSession is null.");
            return;
        }
        // cmdIdType 1 routes to heart rate controls and 2 to battery controls; other values do
        // nothing.
        switch (cmdIdType) {
            case 1:
                setHeartRateMachineControl(opCode, parameters);
                break;
            case 2:
                setBatteryMachineControl(opCode, parameters);
                break;
            default:
                break;
        }
    }

    /**
     * close session.
     */
    public void closeSession() {
        LogUtil.i(TAG, "closeSessionBle");
        // A -1 result leaves the status unchanged; any other result reports status 3, the same
        // value onSessionClosed reports.
        if (SessionService.closeSession(mSession) == -1) {
            LogUtil.e(TAG, "closeSessionBle failed");
        } else {
            mCallbackForManagerAndController.notifyStatusChanged(3);
        }
    }

    /**
     * open a ble session.
     *
     * @param nodeId node id
     */
    public void openSession(String nodeId) {
        LogUtil.d(TAG, "start openSession.");
        // Status 1 is reported before the attempt; status 2 or 5 follows below, depending on
        // whether a session came back.
        mCallbackForManagerAndController.notifyStatusChanged(1);

        SessionListener sessionListener = new SessionListener();
        // Registers the listener that receives the replies for this class name's sessions.
        SessionService.createSessionServer(HrpController.class.getPackage().getName(),
                HrpController.class.getName(), sessionListener);

        SessionAttribute attribute = new SessionAttribute(1);
        attribute.setAttribute(1, new int[] {11});
        // Heart rate measurement is requested with type 3, which the listener treats as a
        // notification, so measurements arrive through onHrpCharacteristicChanged.
        MLCharacteristic mMLCharacteristic = new MLCharacteristic(SERVICE_HRP, CHARACTERISTIC_HEART_RATE_MEASUREMENT,
                3);
        List<MLCharacteristic> mMlCharacteristicList = new ArrayList<>();
        mMlCharacteristicList.add(mMLCharacteristic);
        mSession = SessionService.openSession(HrpController.class.getName(), HrpController.class.getName(),
                nodeId, "", mMlCharacteristicList, attribute);
        LogUtil.i(TAG, "openSessionBle: finish");

        // On success the chain is started and the node id is kept for later data notifications.
        if (mSession != null) {
            mCallbackForManagerAndController.notifyStatusChanged(2);
            onSessionCreated();
            mNodeId = nodeId;
        } else {
            LogUtil.e(TAG, "openSession: connect failed");
            mCallbackForManagerAndController.notifyStatusChanged(5);
        }
    }

    /**
     * HrpController Session Listener
     */
    public class SessionListener implements ISessionListener, ISessionListenerExBle {
        /**
         * Private constructor, so only this controller creates listeners.
         */
        private SessionListener() {}

        @Override
        public void onMessageReceived(Session session, byte[] data) {
            LogUtil.i(TAG, "onMessageReceived, not in use");
        }

        @Override
        public void onMessageReceived(Session session, MLCharacteristic mlCharacteristic, byte[] data) {
            // Replies that lack a characteristic or a payload are dropped before dispatch.
            if (mlCharacteristic == null || data == null) {
                LogUtil.e(TAG, "onBytesReceived: input para null");
                return;
            }

            String charUUID = mlCharacteristic.getCUUID();
            LogUtil.i(TAG, "onBytesReceived: service UUID: " + DeviceInfoUtils.toBehindHalfStrForPrint(
                    mlCharacteristic.getSUUID()) + ", characteristic UUID: " + DeviceInfoUtils.toBehindHalfStrForPrint(
                    charUUID) + ", UUID type: " + mlCharacteristic.getType());

            // The type codes match those used when sending: 0 read, 2 write, 3 notification; any
            // other type is ignored.
            switch (mlCharacteristic.getType()) {
                case 0:
                    onHrpCharacteristicRead(charUUID, data);
                    break;
                case 2:
                    onHrpCharacteristicWrite(charUUID, data);
                    break;
                case 3:
                    onHrpCharacteristicChanged(charUUID, data);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBytesReceived(Session session, byte[] data) {
            LogUtil.i(TAG, "onBytesReceived, not in use");
        }

        @Override
        public boolean onDataAvailable(Session session, int datatype) {
            LogUtil.i(TAG, "onDataAvailable, not in use");
            return true;
        }

        @Override
        public void onSendMessageResult(Session session, long msgId, int result) {
            LogUtil.i(TAG, "onSendMessageResult HrpController not in use");
        }

        @Override
        public void onSessionClosed(Session session) {
            mCallbackForManagerAndController.notifyStatusChanged(3);
            LogUtil.i(TAG, "onSessionClosed");
        }

        @Override
        public int onSessionOpened(Session session) {
            LogUtil.i(TAG, "onSessionOpened");
            // Returns 0 and does nothing else; the chain is started from openSession instead.
            return 0;
        }
    }
}
