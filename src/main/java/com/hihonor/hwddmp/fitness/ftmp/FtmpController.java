/*
 * Drives one FTMS fitness-machine link over a session from SessionService. openSession subscribes
 * to the machine's data, training status, control point and machine status characteristics. A
 * pooled background task then reads the feature, range and DIS characteristics in a fixed order.
 * SessionListener routes read responses, notifications and indications to FtmsParser,
 * CrossTrainerParser or DisParser, and each parsed result goes to CallbackForManagerAndController
 * keyed by node id and the four-character short UUID. Outgoing control requests are validated,
 * encoded low byte first and written to the session, with failures reported back as synthetic
 * control point responses. The read sequence is paced by mReadCount, which the read-response path
 * increments and the background task polls, so writes and reads need openSession to have produced
 * a session first.
 */
package com.hihonor.hwddmp.fitness.ftmp;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.fitness.callback.CallbackForManagerAndController;
import com.hihonor.hwddmp.fitness.callback.ExtendCmdCallback;
import com.hihonor.hwddmp.fitness.common.AbstractFitnessData;
import com.hihonor.hwddmp.fitness.dis.dataparser.DisParser;
import com.hihonor.hwddmp.fitness.ftmp.dataparser.CrossTrainerParser;
import com.hihonor.hwddmp.fitness.ftmp.dataparser.FtmsParser;
import com.hihonor.hwddmp.fitness.ftmp.datastruct.MachineControlPointRequest;
import com.hihonor.hwddmp.fitness.ftmp.datastruct.MachineControlPointResponse;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.sessionservice.ISessionListener;
import com.hihonor.hwddmp.sessionservice.ISessionListenerExBle;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionService;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * fitness controller, save session info, control session info
 *
 */
public class FtmpController {
    private static final String TAG = "FtmpController";

    /**
     * fitness extension data characteristic uuid
     */
    private static final String CHARACTERISTIC_FITNESS_EXTENSION_DATA = "d18d2c10-c44c-11e8-a355-529269fb1459";

    // generic access service uuid
    private static final String SERVICE_BLUETOOTH_ADVERTISING = "00001800-0000-1000-8000-00805f9b34fb";

    /**
     * Device name characteristic of the generic access service; a read response for it is parsed
     * by DisParser alongside the DIS values.
     */
    private static final String CHARACTERISTIC_DEVICE_BLUE_NAME_ID = "00002a00-0000-1000-8000-00805f9b34fb";

    // fitness machine service uuid
    private static final String SERVICE_FTMS = "00001826-0000-1000-8000-00805f9b34fb";

    // Training Status Characteristic
    private static final String CHARACTERISTIC_TRAINING_STATUS = "00002AD3-0000-1000-8000-00805f9b34fb";

    // Fitness Machine Control Point Characteristic
    private static final String CHARACTERISTIC_MACHINE_CONTROL_POINT = "00002AD9-0000-1000-8000-00805f9b34fb";

    // Fitness Machine Features Characteristic
    private static final String CHARACTERISTIC_MACHINE_FEATURE = "00002ACC-0000-1000-8000-00805f9b34fb";

    // Fitness Machine Status Characteristic
    private static final String CHARACTERISTIC_MACHINE_STATUS = "00002ADA-0000-1000-8000-00805f9b34fb";

    // supported support speed range
    private static final String CHARACTERISTIC_SUPPORT_SPEED_RANGE = "00002AD4-0000-1000-8000-00805f9b34fb";

    // supported inclination range
    private static final String CHARACTERISTIC_SUPPORT_INCLINATION_RANGE = "00002AD5-0000-1000-8000-00805f9b34fb";

    // supported resistance level range
    private static final String CHARACTERISTIC_SUPPORT_RESISTANCE_LEVEL_RANGE = "00002AD6-0000-1000-8000-00805f9b34fb";

    // supported heart rate range
    private static final String CHARACTERISTIC_SUPPORT_HEART_RATE_RANGE = "00002AD7-0000-1000-8000-00805f9b34fb";

    // supported power range
    private static final String CHARACTERISTIC_SUPPORT_POWER_RANGE = "00002AD8-0000-1000-8000-00805f9b34fb";

    // device information service uuid
    private static final String SERVICE_DIS = "0000180a-0000-1000-8000-00805f9b34fb";

    // DIS manufacturer name characteristic
    private static final String CHARACTERISTIC_DIS_MANUFACTURER_NAME = "00002A29-0000-1000-8000-00805f9b34fb";

    // DIS model number characteristic
    private static final String CHARACTERISTIC_DIS_MODEL_NUMBER = "00002A24-0000-1000-8000-00805f9b34fb";

    // DIS serial number characteristic
    private static final String CHARACTERISTIC_DIS_SERIAL_NUMBER = "00002A25-0000-1000-8000-00805f9b34fb";

    // DIS hardware revision characteristic
    private static final String CHARACTERISTIC_DIS_HARDWARE_REVISION = "00002A27-0000-1000-8000-00805f9b34fb";

    // DIS firmware revision characteristic
    private static final String CHARACTERISTIC_DIS_FIRMWARE_REVISION = "00002A26-0000-1000-8000-00805f9b34fb";

    // DIS software revision characteristic
    private static final String CHARACTERISTIC_DIS_SOFTWARE_REVISION = "00002A28-0000-1000-8000-00805f9b34fb";

    // DIS system ID characteristic
    private static final String CHARACTERISTIC_DIS_SYSTEM_ID = "00002A23-0000-1000-8000-00805f9b34fb";

    /**
     * 设备类型列表
     */
    private static final String DEVICE_TYPE_TREADMILL = "120";
    /**
     * Shares the value "120" with DEVICE_TYPE_TREADMILL, so getDataMLCharacteristic cannot tell
     * the two apart; both reach its default treadmill branch.
     */
    private static final String DEVICE_TYPE_WALKING_PAD = "120";
    /**
     * Compared with equals against the devTypeId string in getDataMLCharacteristic to pick which
     * data characteristic openSession subscribes to.
     */
    private static final String DEVICE_TYPE_ROWER = "126";
    private static final String DEVICE_TYPE_INDOOR_BIKE = "121";
    private static final String DEVICE_TYPE_CROSS_TRAINER = "123";

    /**
     * Treadmill Data Characteristic
     */
    public static final String CHARACTERISTIC_TREADMILL_DATA = "00002ACD-0000-1000-8000-00805f9b34fb";

    /**
     * Cross Trainer Data Characteristic
     */
    public static final String CHARACTERISTIC_CROSS_TRAINER_DATA = "00002ACE-0000-1000-8000-00805f9b34fb";

    /**
     * Rower Data Characteristic
     */
    public static final String CHARACTERISTIC_ROWER_DATA = "00002AD1-0000-1000-8000-00805f9b34fb";

    /**
     * Indoor Bike Data Characteristic
     */
    public static final String CHARACTERISTIC_INDOOR_BIKE_DATA = "00002AD2-0000-1000-8000-00805f9b34fb";

    // send message failed
    private static final int RESULT_CODE_SEND_MESSAGE_FAILED = 0x100;

    // invalid parameter
    private static final int RESULT_CODE_INVALID_PARAM = 0x101;

    // session invalid
    private static final int RESULT_CODE_INVALID_SESSION = 0x102;

    /**
     * CHARACTERISTIC_START and CHARACTERISTIC_END cut the 16-bit short id out of a full UUID
     * string: for "00002ACD-0000-..." substring(4, 8) gives "2ACD", the key passed to
     * notifyDataCallback.
     */
    private static final int CHARACTERISTIC_START = 4;

    private static final int CHARACTERISTIC_END = 8;

    // read特性完成标志
    private boolean mIsReadComplete = false;

    // read特性次数
    private int mReadCount = 0;

    // 初次成功建链后读外部设备信息的次数标志
    private static final int INIT_READ_COUNT = 0;

    // 读设备标识名的次数标志
    private static final int DEVICE_BLUE_NAME_READ_COUNT = 7;

    // 读Machine Feature Characteristic的次数标志
    private static final int MACHINE_FEATURE_READ_COUNT = 1;

    // 读Support Speed Range Characteristic的次数标志
    private static final int SPEED_RANGE_READ_COUNT = 2;

    // 读Inclination Range Characteristic的次数标志
    private static final int INCLINATION_RANGE_READ_COUNT = 3;

    // 读Resistance Range Characteristic的次数标志
    private static final int RESISTANCE_RANGE_READ_COUNT = 4;

    // 读heart rate range characteristic的次数标志
    private static final int HEART_RATE_RANGE_READ_COUNT = 5;

    // 读Power Range Characteristic的次数标志
    private static final int POWER_RANGE_READ_COUNT = 6;

    // 读manufacture Characteristic的次数标志
    private static final int MANUFACTURE_READ_COUNT = 8;

    // 读Model Characteristic的次数标志
    private static final int MODEL_READ_COUNT = 9;

    // 读Serial Characteristic的次数标志
    private static final int SERIAL_READ_COUNT = 10;

    // 读Hardware Characteristic的次数标志
    private static final int HARDWARE_READ_COUNT = 11;

    // 读Firmware Characteristic的次数标志
    private static final int FIRMWARE_READ_COUNT = 12;

    // 读Software Characteristic的次数标志
    private static final int SOFTWARE_READ_COUNT = 13;

    // 读System Characteristic的次数标志
    private static final int SYSTEM_ID_READ_COUNT = 14;

    // 最后一次读Characteristic的次数标志
    private static final int FINAL_READ_COUNT = 15;

    /**
     * Log text for interrupted sleeps in the polling loops; the interrupt is swallowed and the
     * loop keeps counting.
     */
    private static final String INTERRUPTED_EXCEPTION = "InterruptedException";

    private static final int DELAY_TIME_BEFORE_READ = 200;

    /**
     * Upper bound on polls in each wait loop; with NOTIFICATION_TIME_INTERVAL of 100 ms, one step
     * waits at most about 10 × 100 = 1000 ms before it counts as a timeout.
     */
    private static final int LOOP_MAX = 10;

    /**
     * Sleep in milliseconds between two polls of mReadCount.
     */
    private static final int NOTIFICATION_TIME_INTERVAL = 100;

    /**
     * 延迟多久需要发一次 DELAY_TIME 毫秒
     */
    private static final int DELAY_TIME = 300;

    /**
     * 该值表示在初始化设备时，循环读取特性的最大重试次数
     * 超过该次数，则不再执行
     */
    private static final int LOOP_FIVE = 5;

    /**
     * 请求码最大合法值
     */
    private static final int OP_CODE_MAX1 = 255;

    /**
     * 请求码最小合法值
     */
    private static final int OP_CODE_MIN = 0;

    /**
     * Response op code placed in the synthetic failure response built by reportControlFailed, next
     * to the original request op code and a RESULT_CODE_* value.
     */
    private static final int RESPONSE_CODE = 0x80;

    /**
     * 参数最大合法值
     */
    private static final int PARA_MAX1 = 255;

    /**
     * 参数最大合法值
     */
    private static final int PARA_MAX2 = 65535;

    /**
     * 参数最大合法值
     */
    private static final int PARA_MAX3 = 16777215;

    /**
     * 参数最小合法值
     */
    private static final int PARA_MIN = 0;

    /**
     * byte掩码
     */
    private static final int BYTE_0XFF = 0xff;

    private static final int BYTE_DIGITS_16 = 16;

    /**
     * Shift width for taking the high byte of a 16-bit value; the encoders below write the low
     * byte first, so 300 becomes 0x2C then 0x01.
     */
    private static final int BYTE_DIGITS_8 = 8;

    /**
     * multi data参数的最小长度
     */
    private static final int DEFAULT_MULTI_DATA_LENGTH = 2;

    // 扩展数据的标记量
    private static final int FLAG_HEART_RATE = 2;

    /**
     * Each flag is written as the first two bytes, low byte first, of the payload sent to the
     * fitness extension data characteristic; 2, 4, 8 and 16 are distinct single bits.
     */
    private static final int FLAG_TOTAL_ENERGY = 4;

    private static final int FLAG_DYNAMIC_ENERGY = 8;

    private static final int FLAG_STEP_COUNT = 16;

    /**
     * Equals FLAG_HEART_RATE | FLAG_STEP_COUNT (2 + 16), and parseParaOfExtensionMultiData writes
     * a one-byte value then a two-byte value, the same widths used by ops 160 and 163.
     */
    private static final int FLAG_MULTI_DATA = 18;

    // ML连接成功回调监听对象
    protected CallbackForManagerAndController mCallbackForManagerAndController;

    /**
     * Runs the blocking initial read sequence started by onSessionCreated, so openSession returns
     * without waiting for its sleeps.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * 当前打开的 session
     */
    private Session mSession;

    /**
     * ftmp控制点请求信息
     */
    private final MachineControlPointRequest mMachineControlPointRequest;

    /**
     * node id of the connected device
     */
    private String mNodeId;

    /**
     * Parses the DIS and device-name read responses; each characteristic is passed with its own
     * integer code.
     */
    private DisParser mDisDataParser;

    /**
     * Parses treadmill, rower and indoor bike data notifications, plus training status, machine
     * status, control point indications, features and the supported ranges.
     */
    private FtmsParser mFtmsDataParser;

    /**
     * Used only for cross trainer data notifications, which isSportData does not cover.
     */
    private final CrossTrainerParser mCrossTrainerParser;

    /**
     * One shared instance reused by every reportControlFailed call; its data is cleared before
     * each use and then handed to the callback.
     */
    private final MachineControlPointResponse mMachineControlPointResponse;

    /**
     * fitness controller construction method
     *
     * @param callbackForManagerAndController callback
     */
    public FtmpController(CallbackForManagerAndController callbackForManagerAndController) {
        // The parsers and the response object are created once per controller and reused for every
        // session it opens.
        mCallbackForManagerAndController = callbackForManagerAndController;
        mDisDataParser = new DisParser();
        mFtmsDataParser = new FtmsParser();
        mCrossTrainerParser = new CrossTrainerParser();
        mMachineControlPointResponse = new MachineControlPointResponse();
        mMachineControlPointRequest = new MachineControlPointRequest();
    }

    /**
     * close the session with id
     */
    public void closeSession() {
        LogUtil.i(TAG, "closeSessionBle");
        // A return of -1 is the only failure checked; in that case no state 3 callback is sent
        // from here.
        int errorCode = SessionService.closeSession(mSession);
        if (-1 == errorCode) {
            LogUtil.e(TAG, "closeSessionBle failed");
            return;
        }

        // 手动关闭session后，需要进行状态回调通知
        notifyStateCallback(3);
    }

    /**
     * open the session with nodeId and machine control point characteristic to app
     *
     * @param nodeId session id
     * @param devTypeId device type id
     */
    public void openSession(String nodeId, String devTypeId) {
        // open session时也需要进行状态回调通知
        notifyStateCallback(1);

        // create session server
        final SessionListener sessionListener = new SessionListener();
        // Registers the listener under this class's package and class names; its onMessageReceived
        // overload routes the session's read, notify, indicate and write results.
        SessionService.createSessionServer(
                FtmpController.class.getPackage().getName(),
                FtmpController.class.getName(),
                sessionListener);

        // set session attribute
        SessionAttribute sessionAttribute = new SessionAttribute(1);
        // A single-entry priority array set as attribute 1 of the session attribute; the value 11
        // is passed through as given.
        int[] dataPriorities = new int[1];
        dataPriorities[0] = 11;
        sessionAttribute.setAttribute(1, dataPriorities);

        // set MLCharacteristic
        MLCharacteristic dataMLCharacteristic = getDataMLCharacteristic(devTypeId);
        // The third MLCharacteristic argument is the type code also checked in
        // SessionListener.onMessageReceived: 3 (notify) here and for machine status, 4 (indicate)
        // for the control point, and elsewhere 0 for reads and 2 for writes.
        MLCharacteristic trainingStatusChar =
                new MLCharacteristic(SERVICE_FTMS, CHARACTERISTIC_TRAINING_STATUS.toLowerCase(Locale.ENGLISH),
                        3);
        MLCharacteristic machineControlPointChar =
                new MLCharacteristic(SERVICE_FTMS,
                        CHARACTERISTIC_MACHINE_CONTROL_POINT.toLowerCase(Locale.ENGLISH),
                        4);
        MLCharacteristic machineStatusChar =
                new MLCharacteristic(SERVICE_FTMS,
                        CHARACTERISTIC_MACHINE_STATUS.toLowerCase(Locale.ENGLISH),
                        3);
        // 添加需要订阅的特性
        List<MLCharacteristic> characteristics = new ArrayList<>();
        // The device-type data characteristic is listed first, then training status, control point
        // and machine status. Only these four are subscribed; the feature, range and DIS values
        // are fetched by explicit reads after the session is created.
        characteristics.add(dataMLCharacteristic);
        characteristics.add(trainingStatusChar);
        characteristics.add(machineControlPointChar);
        characteristics.add(machineStatusChar);

        // open session
        mSession =
                SessionService.openSession(
                        FtmpController.class.getName(),
                        FtmpController.class.getName(),
                        nodeId,
                        "",
                        characteristics,
                        sessionAttribute);

        LogUtil.i(TAG, "openSessionBle: finish");
        // 连接成功后执行在线事件
        if (mSession != null) {
            // On success the background read sequence starts and mNodeId is recorded as the key
            // for later data callbacks; a null session instead reports state 3 at once.
            onSessionCreated();
            mNodeId = nodeId;
        } else {
            // session为空时也需要进行状态回调通知
            notifyStateCallback(3);
        }
    }

    /**
     * send customized command to equip
     *
     * @param uuid characteristic id
     * @param message cmd message
     * @param receiver callback
     */
    public void sendExtendCmdToEquip(String uuid, String message, ExtendCmdCallback receiver) {
        // The command is the uuid text followed by the message text, sent as UTF-8 bytes rather
        // than binary opcode data: uuid "2AD9" and message "01" become the six ASCII bytes of
        // "2AD901". Whatever uuid is given, the bytes are written to the FTMS control point.
        String str = uuid + message;
        byte[] value = str.getBytes(StandardCharsets.UTF_8);
        // write the command to the machine control point
        if (mSession != null) {
            // The receiver gets 0 when sendMessage returns 0 and -1 otherwise, with a null payload
            // both times; with no open session nothing is sent and the receiver is not called.
            if (mSession.sendMessage(new MLCharacteristic(SERVICE_FTMS,
                            CHARACTERISTIC_MACHINE_CONTROL_POINT.toLowerCase(Locale.ENGLISH),
                            2),
                    value) != 0) {
                LogUtil.e(TAG, "setFitnessMachineControl, send message failed!");
                if (receiver != null) {
                    receiver.onResponse(-1, null);
                }
            } else {
                LogUtil.i(TAG, "ftmp controller, send Extend Cmd To ftmp Equip");
                if (receiver != null) {
                    receiver.onResponse(0, null);
                }
            }
        }
    }

    /**
     * write a request to the machine control point
     *
     * @param opCode request code
     * @param iArr parameters
     */
    public void setFitnessMachineControl(int opCode, int[] iArr) {
        LogUtil.i(TAG, "setFitnessMachineControl, opCode: " + opCode + " iArr: " + Arrays.toString(iArr));

        // Each failure path below reports through reportControlFailed, so the caller sees a
        // control point style response with response op code 0x80 rather than an exception.
        if (mSession == null) {
            LogUtil.e(TAG, "setFitnessMachineControl, invalid session!");
            reportControlFailed(opCode, RESULT_CODE_INVALID_SESSION);
            return;
        }

        // check if it is fitness extension data control
        if (handleFitnessExtensionDataControl(opCode, iArr)) {
            reportControlFailed(opCode, RESULT_CODE_INVALID_PARAM);
            return;
        }

        // check opCode range
        if (opCode > OP_CODE_MAX1 || opCode < OP_CODE_MIN) {
            LogUtil.w(TAG, "setFitnessMachineControl, invalid opcode!");
            reportControlFailed(opCode, RESULT_CODE_INVALID_PARAM);
            return;
        }

        Optional<byte[]> value;

        // Op codes are grouped by the width of their parameter, and each group uses one
        // MachineControlPointRequest encoder. An empty Optional from an encoder or from the
        // default branch is reported as an invalid parameter below. Op codes 22 to 159 and 165 to
        // 255 reach the default, while 160 to 164 never get here.
        switch (opCode) {
            case 0:
            case 1:
            case 7:
                // Op codes 0, 1 and 7 carry no parameter, so the payload is the op code alone:
                // opCode 7 gives the single byte 0x07, and iArr is ignored.
                value = Optional.of(new byte[]{(byte) (opCode & BYTE_0XFF)});
                break;
            case 3:
            case 5:
                value = mMachineControlPointRequest.getControlPointSignedInt16Data(opCode, iArr);
                break;
            case 4:
            case 6:
            case 8:
            case 19:
                value = mMachineControlPointRequest.getControlPointUnsignedInt8Data(opCode, iArr);
                break;
            case 12:
                // Op code 12 is the only one that uses the 24-bit encoder.
                value = mMachineControlPointRequest.getControlPointUnsignedInt24Data(opCode, iArr);
                break;
            case 2:
            case 9:
            case 10:
            case 11:
            case 13:
            case 18:
            case 20:
                value = mMachineControlPointRequest.getControlPointUnsignedInt16Data(opCode, iArr);
                break;
            case 14:
                // Op codes 14, 15 and 16 each have their own heart-rate-zone encoder, and 17 uses
                // the bike simulation encoder.
                value = mMachineControlPointRequest.getTargetTwoHeartRateZoneData(opCode, iArr);
                break;
            case 15:
                value = mMachineControlPointRequest.getTargetThreeHeartRateZoneData(opCode, iArr);
                break;
            case 16:
                value = mMachineControlPointRequest.getTargetFiveHeartRateZoneData(opCode, iArr);
                break;
            case 17:
                value = mMachineControlPointRequest.getBikeSimulationData(opCode, iArr);
                break;
            case 21:
                value = mMachineControlPointRequest.getControlPointUnsignedInt8Data(opCode, iArr);
                break;
            default:
                value = Optional.empty();
                LogUtil.w(TAG, "op code " + opCode + "do not support yet!");
        }

        if (!value.isPresent()) {
            LogUtil.e(TAG, "setFitnessMachineControl, invalid para!");
            reportControlFailed(opCode, RESULT_CODE_INVALID_PARAM);
            return;
        }

        byte[] responseHex = value.get();
        LogUtil.i(TAG, "setControlPoint, value is  " + Arrays.toString(responseHex));

        // write the request to the machine control point
        if (mSession.sendMessage(new MLCharacteristic(SERVICE_FTMS,
                        CHARACTERISTIC_MACHINE_CONTROL_POINT.toLowerCase(Locale.ENGLISH),
                        2),
                responseHex) != 0) {
            // A nonzero sendMessage result is reported as RESULT_CODE_SEND_MESSAGE_FAILED. Success
            // is only logged; the machine's reply arrives as a control point indication handled in
            // onFitnessCharacteristicChanged.
            LogUtil.e(TAG, "send FitnessMachine Control message failed");
            reportControlFailed(opCode, RESULT_CODE_SEND_MESSAGE_FAILED);
        } else {
            LogUtil.i(TAG, "send FitnessMachine Control message success");
        }
    }

    /**
     * Returns true when the op code is outside 0 to 65535, when an extension op code (160 to 164)
     * has invalid parameters, or when an extension payload was built and a session exists to write
     * it. A send failure is logged but still returns true. Any other op code yields false, so
     * setFitnessMachineControl carries on with the standard op codes.
     */
    private boolean handleFitnessExtensionDataControl(int opCode, int[] iArr) {
        // check para
        if (opCode > PARA_MAX2 || opCode < PARA_MIN) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl para is invalid");
            return true;
        }

        // For non-extension op codes, value stays null and isSpecialOp stays false, so isNeedSend
        // returns false without sending.
        byte[] value = null;
        boolean isSpecialOp = false;
        switch (opCode) {
            // Heart rate (160) takes one byte, checked against 0 to 255. Ops 161, 162 and 163
            // share a 16-bit check and encoder and differ only in the flag. Op 164 takes two
            // values.
            case 160:
                if (isInvalidParasOfExtensionHeartRate(iArr)) {
                    return true;
                }
                isSpecialOp = true;
                value = parseParaOfExtensionHeartRate(iArr, FLAG_HEART_RATE);
                break;
            case 161:
                if (isInvalidParasOfExtensionEnergyOrStepCount(iArr)) {
                    return true;
                }
                isSpecialOp = true;
                value = parseParaOfExtensionEnergyOrStepCount(iArr, FLAG_TOTAL_ENERGY);
                break;
            case 162:
                if (isInvalidParasOfExtensionEnergyOrStepCount(iArr)) {
                    return true;
                }
                isSpecialOp = true;
                value = parseParaOfExtensionEnergyOrStepCount(iArr, FLAG_DYNAMIC_ENERGY);
                break;
            case 163:
                if (isInvalidParasOfExtensionEnergyOrStepCount(iArr)) {
                    return true;
                }
                isSpecialOp = true;
                value = parseParaOfExtensionEnergyOrStepCount(iArr, FLAG_STEP_COUNT);
                break;
            case 164:
                if (isInvalidParasOfExtensionMultiData(iArr)) {
                    return true;
                }
                isSpecialOp = true;
                value = parseParaOfExtensionMultiData(iArr, FLAG_MULTI_DATA);
                break;
            default:
                break;
        }

        return isNeedSend(isSpecialOp, value);
    }

    /**
     * Checks only that iArr is non-null and that iArr[0] fits in 16 bits (0 to 65535); extra
     * elements are ignored.
     */
    private boolean isInvalidParasOfExtensionEnergyOrStepCount(int[] iArr) {
        if (iArr == null) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl, para is null");
            return true;
        }
        if (iArr[0] > PARA_MAX2 || iArr[0] < PARA_MIN) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl, para is invalid");
            return true;
        }
        return false;
    }

    /**
     * Same check as the energy one but for 8 bits (0 to 255), because the heart rate value is
     * written as a single byte.
     */
    private boolean isInvalidParasOfExtensionHeartRate(int[] iArr) {
        if (iArr == null) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl para is null");
            return true;
        }
        if (iArr[0] > PARA_MAX1 || iArr[0] < PARA_MIN) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl, para is invalid");
            return true;
        }
        return false;
    }

    /**
     * Requires at least two elements: iArr[0] within 0 to 255 for the one-byte field and iArr[1]
     * within 0 to 65535 for the two-byte field.
     */
    private boolean isInvalidParasOfExtensionMultiData(int[] iArr) {
        if (iArr == null) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl, para is null");
            return true;
        }
        if (iArr.length < DEFAULT_MULTI_DATA_LENGTH) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl, para length is " + iArr.length);
            return true;
        }
        if (iArr[0] > PARA_MAX1 || iArr[0] < PARA_MIN) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl, para[0] is invalid");
            return true;
        }
        if (iArr[1] > PARA_MAX2 || iArr[1] < PARA_MIN) {
            LogUtil.e(TAG, "handleFitnessExtensionDataControl, para[1] is invalid");
            return true;
        }
        return false;
    }

    // send the extension data if the op code is an extension op code
    private boolean isNeedSend(boolean isSpecialOp, byte[] value) {
        // False means the request is not handled here: either it is not an extension op code or
        // there is no session to write to.
        if (!isSpecialOp || mSession == null) {
            return false;
        }
        LogUtil.d(TAG, "handleFitnessExtensionDataControl, value is " + Arrays.toString(value));

        // write to the fitness extension data characteristic
        if (mSession.sendMessage(new MLCharacteristic(SERVICE_FTMS,
                        CHARACTERISTIC_FITNESS_EXTENSION_DATA.toLowerCase(Locale.ENGLISH),
                        2), value)
                != 0) {
            // A failed write is only logged; the method still returns true, and nothing is passed
            // to the data callback here.
            LogUtil.e(TAG, "send Fitness Extension Data Control Message failed!");
        }
        return true;
    }

    // parse extension para(energy or step count)
    private byte[] parseParaOfExtensionEnergyOrStepCount(int[] iArr, int flag) {
        // The payload is four bytes, flag then value, each low byte first: flag 4 with value 300
        // gives {0x04, 0x00, 0x2C, 0x01}.
        int tempNum = iArr[0];
        return new byte[]{(byte) (flag & BYTE_0XFF), (byte) ((flag >> BYTE_DIGITS_8) & BYTE_0XFF),
                (byte) (tempNum & BYTE_0XFF), (byte) ((tempNum >> BYTE_DIGITS_8) & BYTE_0XFF)
        };
    }

    // parse extension para(heart rate)
    private byte[] parseParaOfExtensionHeartRate(int[] iArr, int flag) {
        // The payload is three bytes, a two-byte flag then the value's low byte: iArr[0] = 120
        // with flag 2 gives {0x02, 0x00, 0x78}.
        int tempNum = iArr[0];
        return new byte[]{(byte) (flag & BYTE_0XFF), (byte) ((flag >> BYTE_DIGITS_8) & BYTE_0XFF),
                (byte) (tempNum & BYTE_0XFF)
        };
    }

    // parse extension para(multi-data)
    private byte[] parseParaOfExtensionMultiData(int[] iArr, int flag) {
        // The payload is five bytes: the flag, the one-byte first value, then the second value low
        // byte first. {100, 500} with flag 18 gives {0x12, 0x00, 0x64, 0xF4, 0x01}.
        int tempNum = iArr[0];
        byte byte0 = (byte) (tempNum & BYTE_0XFF);
        tempNum = iArr[1];
        return new byte[]{(byte) (flag & BYTE_0XFF), (byte) ((flag >> BYTE_DIGITS_8) & BYTE_0XFF), byte0,
                (byte) (tempNum & BYTE_0XFF), (byte) ((tempNum >> BYTE_DIGITS_8) & BYTE_0XFF)
        };
    }

    // session's listener
    public class SessionListener implements ISessionListener, ISessionListenerExBle {
        /**
         * Returns 0 and does nothing else; openSession judges the open by checking the Session it
         * gets back.
         */
        @Override
        public int onSessionOpened(Session session) {
            LogUtil.i(TAG, "onSessionOpened");
            return 0;
        }

        @Override
        public void onSessionClosed(Session session) {
            // Reports state 3, the same value that closeSession and the failure paths use.
            notifyStateCallback(3);
            LogUtil.i(TAG, "onSessionClosed");
        }

        @Override
        public void onMessageReceived(Session session, byte[] message) {
            LogUtil.i(TAG, "onMessageReceived, not in use");
        }

        @Override
        public void onBytesReceived(Session session, byte[] bytes) {
            LogUtil.i(TAG, "onBytesReceived, not in use");
        }

        /**
         * Returns true without reading any data; data for this controller arrives through the
         * characteristic-aware onMessageReceived overload below.
         */
        @Override
        public boolean onDataAvailable(Session session, int size) {
            LogUtil.i(TAG, "onDataAvailable, not in use");
            return true;
        }

        @Override
        public void onMessageReceived(Session session, MLCharacteristic characteristic, byte[] response) {
            // A null characteristic or payload is dropped. Both UUIDs are upper-cased because the
            // handlers compare against upper-cased constants, while subscriptions and reads use
            // lower-case ones, so matching works whichever case the session reports.
            if (characteristic == null || response == null) {
                LogUtil.e(TAG, "onBytesReceived: input para null");
                return;
            }
            String sCUUID = characteristic.getSUUID().toUpperCase(Locale.ENGLISH);
            String cCUUID = characteristic.getCUUID().toUpperCase(Locale.ENGLISH);
            LogUtil.i(TAG, "onBytesReceived:UUID type: " + characteristic.getType());

            // type: 0 read, 2 write, 3 notify, 4 indicate
            if (characteristic.getType() == 0) {
                // Read responses (type 0) feed the initial read sequence through
                // onFitnessCharacteristicRead. Notify and indicate both go to the change handler,
                // write results go to a logging-only handler, and other types are ignored.
                onFitnessCharacteristicRead(cCUUID, response);
            } else if (3 == characteristic.getType()
                    || 4 == characteristic.getType()) {
                onFitnessCharacteristicChanged(cCUUID, response);
            } else if (2 == characteristic.getType()) {
                onFitnessCharacteristicWrite(cCUUID, response);
            }
        }

        @Override
        public void onSendMessageResult(Session session, long messageId, int statusCode) {
            LogUtil.i(TAG, "onSendMessageResult FtmpController not in use");
        }
    }

    // character changed action
    private void onFitnessCharacteristicChanged(String charUUID, byte[] value) {
        LogUtil.d(TAG, "onFitnessCharacteristicChanged");

        AbstractFitnessData fitnessData = null;
        // Treadmill, rower and indoor bike data share FtmsParser.parseFtmpData, which receives the
        // UUID to tell them apart; cross trainer data uses its own parser. Control point
        // indications also arrive here and are parsed as machine responses.
        if (isSportData(charUUID)) {
            LogUtil.d(TAG, "CHARACTERISTIC_SPORT_DATA");
            fitnessData = mFtmsDataParser.parseFtmpData(value, charUUID);
        } else if (CHARACTERISTIC_CROSS_TRAINER_DATA.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            LogUtil.i(TAG, "CHARACTERISTIC_CROSS_TRAINER_DATA");
            fitnessData = mCrossTrainerParser.parseCrossTrainerDataCharacteristic(value);
        } else if (CHARACTERISTIC_TRAINING_STATUS.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            LogUtil.d(TAG, "CHARACTERISTIC_TRAINING_STATUS");
            fitnessData = mFtmsDataParser.parseTrainingStatusCharacteristic(value);
        } else if (CHARACTERISTIC_MACHINE_STATUS.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            LogUtil.d(TAG, "CHARACTERISTIC_MACHINE_STATUS");
            fitnessData = mFtmsDataParser.parseMachineStatusCharacteristic(value);
        } else if (CHARACTERISTIC_MACHINE_CONTROL_POINT.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            LogUtil.d(TAG, "CHARACTERISTIC_MACHINE_CONTROL_POINT");
            fitnessData = mFtmsDataParser.parseMachineControlPointIndication(value);
        } else {
            LogUtil.w(TAG, "onFitnessCharacteristicRead, charUUID is NOT SUPPORT");
        }

        // A null parse result, including one for an unsupported UUID, sends nothing. Otherwise the
        // key is the short id, for example "2ACD" for treadmill data.
        if (null != fitnessData) {
            notifyDataCallback(mNodeId, charUUID.substring(CHARACTERISTIC_START, CHARACTERISTIC_END), fitnessData);
        }
    }

    private void onFitnessCharacteristicRead(String charUUID, byte[] value) {
        // Counted before the UUID is matched, so every read response, even an unsupported or
        // unparseable one, advances mReadCount. This is what lets the background sequence in
        // checkCommonCharacteristic and readDisInfo move on to its next read.
        mReadCount++;
        AbstractFitnessData fitnessData = null;
        // Each DIS characteristic, and the generic access device name, goes to
        // DisParser.parseDeviceInfoData with its own integer code, passed through unchanged.
        if (CHARACTERISTIC_DIS_MANUFACTURER_NAME.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mDisDataParser.parseDeviceInfoData(value, 20006);
        } else if (CHARACTERISTIC_DIS_MODEL_NUMBER.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mDisDataParser.parseDeviceInfoData(value, 20007);
        } else if (CHARACTERISTIC_DIS_SERIAL_NUMBER.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mDisDataParser.parseDeviceInfoData(value, 20010);
        } else if (CHARACTERISTIC_DEVICE_BLUE_NAME_ID.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mDisDataParser.parseDeviceInfoData(value, 20014);
        } else if (CHARACTERISTIC_DIS_HARDWARE_REVISION.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mDisDataParser.parseDeviceInfoData(value, 20011);
        } else if (CHARACTERISTIC_DIS_FIRMWARE_REVISION.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mDisDataParser.parseDeviceInfoData(value, 20015);
        } else if (CHARACTERISTIC_DIS_SOFTWARE_REVISION.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mDisDataParser.parseDeviceInfoData(value, 20012);
        } else if (CHARACTERISTIC_DIS_SYSTEM_ID.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mDisDataParser.parseDeviceInfoData(value, 20016);
        } else if (CHARACTERISTIC_MACHINE_FEATURE.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            // The feature, training status and supported range values come from the reads issued
            // by readMachineFeatureCharacteristic and checkCommonCharacteristic.
            fitnessData = mFtmsDataParser.parseFitnessMachineFeatureCharacteristic(value);
        } else if (CHARACTERISTIC_TRAINING_STATUS.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mFtmsDataParser.parseTrainingStatusCharacteristic(value);
        } else if (CHARACTERISTIC_SUPPORT_SPEED_RANGE.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mFtmsDataParser.parseSupportSpeedRange(value);
        } else if (CHARACTERISTIC_SUPPORT_INCLINATION_RANGE.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mFtmsDataParser.parseSupportInclinationRange(value);
        } else if (CHARACTERISTIC_SUPPORT_RESISTANCE_LEVEL_RANGE.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mFtmsDataParser.parseSupportResistanceLevelRange(value);
        } else if (CHARACTERISTIC_SUPPORT_HEART_RATE_RANGE.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mFtmsDataParser.parseSupportHeartRateRange(value);
        } else if (CHARACTERISTIC_SUPPORT_POWER_RANGE.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            fitnessData = mFtmsDataParser.parseSupportPowerRange(value);
        } else {
            LogUtil.w(TAG, "onFitnessCharacteristicRead, charUUID is NOT SUPPORT");
        }

        if (null != fitnessData) {
            notifyDataCallback(mNodeId, charUUID.substring(CHARACTERISTIC_START, CHARACTERISTIC_END), fitnessData);
        }
    }

    private void onFitnessCharacteristicWrite(String charUUID, byte[] value) {
        // Fitness Machine Control Point characteristic
        if (CHARACTERISTIC_MACHINE_CONTROL_POINT.toUpperCase(Locale.ENGLISH).equals(charUUID)) {
            // Write results are only logged; the outcome of a control request comes back through
            // the later control point indication.
            LogUtil.d(TAG, "onFitnessCharacteristicWrite: fitness machine control point characteristic ");
        }
    }

    /**
     * session create callback; we will read device capacity and adaptive characteristic
     */
    private void onSessionCreated() {
        LogUtil.d(TAG, "onSessionCreated, begin to get device information and ability");
        // The sequence sleeps in 100 ms steps while waiting on read responses, so it runs on
        // threadPool. Each failed attempt repeats the whole sequence from the feature read. Once
        // initCount passes LOOP_FIVE, state 3 is reported and a connect failure goes to
        // BigDataReporter; otherwise state 2 is sent.
        threadPool.execute(
                () -> {
                    int initCount = 0;
                    while (!isReadCharacteristicSuccessful() && initCount <= LOOP_FIVE) {
                        initCount++;
                    }
                    if (initCount > LOOP_FIVE) {
                        mIsReadComplete = false;
                        LogUtil.w(TAG, "initCount large than LOOP_FIVE");
                        notifyStateCallback(3);
                        // The report is built only when DeviceIdInterface returns info for the
                        // node; the udid goes through setAndHideUdid, and the module and error
                        // code values are used as given.
                        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(mNodeId);
                        if (deviceInfo != null) {
                            LinkedHashMap<String, String> boolInfoExtra =
                                    new BigDataReporter.ReportMapBuilder()
                                            .setModule("p_shelf")
                                            .setFuncResult(
                                                    BigDataErrorCodeMapper.getErrorCode(
                                                            "p_shelf", 403401))
                                            .setAndHideUdid(deviceInfo.getDeviceUdid())
                                            .setConnectType("shelf_3rd")
                                            .setDeviceName("")
                                            .setHonorPrdId(deviceInfo.getProductId())
                                            .setErrorCode(String.valueOf(403401))
                                            .build();
                            BigDataReporter.reportConnectFailed(SystemUtils.getMyContext(), boolInfoExtra);
                            LogUtil.i(TAG, "report connect failed success.");
                        }
                    } else {
                        LogUtil.d(TAG, "is read completed: " + mIsReadComplete);
                        notifyStateCallback(2);
                    }
                });
    }

    /**
     * Runs one attempt: issue the feature read, step through six FTMS reads, force mReadCount to
     * DEVICE_BLUE_NAME_READ_COUNT (7), then run the DIS reads. mIsReadComplete becomes true only
     * when every step finishes within its wait. checkCommonCharacteristic() returns true on
     * success, while checkDisService returns true on timeout.
     */
    private boolean isReadCharacteristicSuccessful() {
        LogUtil.d(TAG, "just into readCharacteristic");
        readMachineFeatureCharacteristic();
        if (!checkCommonCharacteristic()) {
            return false;
        }

        // 初始化读标识设备名数值
        mReadCount = DEVICE_BLUE_NAME_READ_COUNT;

        // checkDisService returns true on failure, so a true result here ends the attempt.
        if (checkDisService()) {
            LogUtil.e(TAG, "checkCommonSupportRange isSupportDisService false");
            return false;
        }
        mIsReadComplete = true;
        return true;
    }

    /**
     * Steps through six reads in order, and each call waits until mReadCount reaches its step
     * before sending. On the success path, the feature read sets 0 and its response makes 1, so
     * training status is read; that response makes 2, so speed range is read; and so on up to the
     * power range read at 6, whose response makes 7. The first step that times out ends the chain
     * and false is returned.
     */
    private boolean checkCommonCharacteristic() {
        if (checkCommonCharacteristic(
                CHARACTERISTIC_TRAINING_STATUS.toLowerCase(Locale.ENGLISH),
                INIT_READ_COUNT + 1,
                "trainingState")) {
            LogUtil.e(TAG, "checkCommonCharacteristic UUID_TRAINING_STATUS false");
            return false;
        } else if (checkCommonCharacteristic(
                CHARACTERISTIC_SUPPORT_SPEED_RANGE.toLowerCase(Locale.ENGLISH),
                SPEED_RANGE_READ_COUNT,
                "supportSpeedRange")) {
            LogUtil.e(TAG, "checkCommonSupportRange UUID_SUPPORT_SPEED_RANGE false");
            return false;
        } else if (checkCommonCharacteristic(
                CHARACTERISTIC_SUPPORT_INCLINATION_RANGE.toLowerCase(Locale.ENGLISH),
                INCLINATION_RANGE_READ_COUNT,
                "supportInclinationRange")) {
            LogUtil.e(TAG, "checkCommonSupportRange UUID_SUPPORT_INCLINATION_RANGE false");
            return false;
        } else if (checkCommonCharacteristic(
                CHARACTERISTIC_SUPPORT_RESISTANCE_LEVEL_RANGE.toLowerCase(Locale.ENGLISH),
                RESISTANCE_RANGE_READ_COUNT,
                "supportResistanceLevelRange")) {
            LogUtil.e(TAG, "checkCommonSupportRange UUID_SUPPORT_RESISTANCE_LEVEL_RANGE false");
            return false;
        } else if (checkCommonCharacteristic(
                CHARACTERISTIC_SUPPORT_HEART_RATE_RANGE.toLowerCase(Locale.ENGLISH),
                HEART_RATE_RANGE_READ_COUNT,
                "supportHeartRateRange")) {
            LogUtil.e(TAG, "checkCommonSupportRange UUID_SUPPORT_HEART_RATE_RANGE false");
            return false;
        } else if (checkCommonCharacteristic(
                CHARACTERISTIC_SUPPORT_POWER_RANGE.toLowerCase(Locale.ENGLISH),
                POWER_RANGE_READ_COUNT,
                "supportPowerRange")) {
            LogUtil.e(TAG, "checkCommonSupportRange UUID_SUPPORT_POWER_RANGE false");
            return false;
        }

        return true;
    }

    /**
     * Polls mReadCount every 100 ms until it equals num, then issues a read (type 0) of uuid in
     * the FTMS service. Returns true only when LOOP_MAX polls pass without a match, which the
     * caller treats as failure. A missing session, a sent read and a failed send all return false.
     * A failed send advances mReadCount itself so the next step can proceed without a response.
     */
    private boolean checkCommonCharacteristic(String uuid, int num, String uuidStr) {
        int time = 0;
        while (true) {
            try {
                // 延时是为了判定 mReadCount == num 此时是否被修改， 从而退出
                if (mReadCount == num || time >= LOOP_MAX) {
                    break;
                }
                Thread.sleep(NOTIFICATION_TIME_INTERVAL);
            } catch (InterruptedException e) {
                LogUtil.w(TAG, INTERRUPTED_EXCEPTION);
            }
            time++;
        }

        // time reaches LOOP_MAX only when no match was seen, because a match breaks before time is
        // incremented; an interrupted sleep still counts as one poll.
        if (time >= LOOP_MAX) {
            LogUtil.w(TAG, "before readCharacteristic( " + uuidStr + "), return false");
            return true;
        }

        // 防御，在FTMP内部未实例化Session时，不执行，否则抛空指针异常
        if (mSession == null) {
            LogUtil.e(TAG, "session is null");
            return false;
        }

        if (mSession.sendMessage(new MLCharacteristic(SERVICE_FTMS, uuid, 0),
                null) != 0) {
            LogUtil.e(TAG, "readCharacteristic(" + uuidStr + ") is null");
            mReadCount++;
        } else {
            LogUtil.i(TAG, "readCharacteristic(" + uuidStr + ")");
        }
        return false;
    }

    /**
     * Returns true on failure: when a DIS read step timed out, or when mReadCount does not reach
     * FINAL_READ_COUNT (15) within LOOP_MAX polls. Reaching 15 takes the response to the system ID
     * read, which moves 14 to 15.
     */
    private boolean checkDisService() {
        // 读取DIS服务内的属性，厂商名等

        if (checkReadDisInfo()) {
            return true;
        }

        // 最多循环10次，以NOTIFICATION_TIME_INTERVAL毫秒为单位
        int temp = 0;
        while (mReadCount != FINAL_READ_COUNT && temp < LOOP_MAX) {
            try {
                Thread.sleep(NOTIFICATION_TIME_INTERVAL);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, INTERRUPTED_EXCEPTION);
            }
            temp++;
        }

        // 超时
        if (temp >= LOOP_MAX) {
            LogUtil.w(TAG, "finally cant wait read count to 14 return false");
            return true;
        }
        return false;
    }

    /**
     * Runs the seven DIS reads in order, manufacturer name at step 8 through system ID at step 14.
     * The || chain short-circuits at the first timeout, so later reads are not sent, and the
     * method returns true in that case.
     */
    private boolean checkReadDisInfo() {
        return !readDisInfo(
                MANUFACTURE_READ_COUNT,
                CHARACTERISTIC_DIS_MANUFACTURER_NAME.toLowerCase(Locale.ENGLISH),
                "hasManufactureChar")
                // modelChar
                || !readDisInfo(
                MODEL_READ_COUNT, CHARACTERISTIC_DIS_MODEL_NUMBER.toLowerCase(Locale.ENGLISH), "modelChar")
                // Serial
                || !readDisInfo(
                SERIAL_READ_COUNT,
                CHARACTERISTIC_DIS_SERIAL_NUMBER.toLowerCase(Locale.ENGLISH),
                "Serial")
                // Hardware
                || !readDisInfo(
                HARDWARE_READ_COUNT,
                CHARACTERISTIC_DIS_HARDWARE_REVISION.toLowerCase(Locale.ENGLISH),
                "Hardware")
                // Firmware
                || !readDisInfo(
                FIRMWARE_READ_COUNT,
                CHARACTERISTIC_DIS_FIRMWARE_REVISION.toLowerCase(Locale.ENGLISH),
                "Firmware")
                // Software
                || !readDisInfo(
                SOFTWARE_READ_COUNT,
                CHARACTERISTIC_DIS_SOFTWARE_REVISION.toLowerCase(Locale.ENGLISH),
                "Software")
                || !readDisInfo(
                SYSTEM_ID_READ_COUNT,
                CHARACTERISTIC_DIS_SYSTEM_ID.toLowerCase(Locale.ENGLISH),
                "system");
    }

    /**
     * Polls the same way as checkCommonCharacteristic but reads from the DIS service, with the
     * opposite sense: true means the read was sent or its failed send advanced mReadCount, false
     * means the wait for step i timed out.
     */
    private boolean readDisInfo(int i, String uuid, String uuidStr) {
        int time = 0;
        while (true) {
            try {
                // 针对 mReadCount == i 是否发生变化, 防止满足值后，while循环多余的时间
                if (mReadCount == i || time >= LOOP_MAX) {
                    break;
                }
                Thread.sleep(NOTIFICATION_TIME_INTERVAL);
            } catch (InterruptedException e) {
                LogUtil.w(TAG, INTERRUPTED_EXCEPTION);
            }
            time++;
        }

        if (time >= LOOP_MAX) {
            LogUtil.w(TAG, "before readCharacteristic( " + uuidStr + "),return false");
            return false;
        }

        if (mSession.sendMessage(new MLCharacteristic(SERVICE_DIS, uuid, 0), null)
                != 0) {
            LogUtil.e(TAG, "readCharacteristic(" + uuidStr + ") is null");
            mReadCount++;
        } else {
            LogUtil.i(TAG, "readCharacteristic(" + uuidStr + ")");
        }
        return true;
    }

    /**
     * Starts each attempt and resets the counter. A sent read sets mReadCount to 0, so the first
     * step waits for its response to make 1; a failed send sets 1 directly so the chain proceeds
     * without that response.
     */
    private void readMachineFeatureCharacteristic() {
        if (mSession.sendMessage(new MLCharacteristic(SERVICE_FTMS,
                        CHARACTERISTIC_MACHINE_FEATURE.toLowerCase(Locale.ENGLISH),
                        0), null)
                != 0) {
            LogUtil.e(TAG, "readCharacteristic: machineFeatureChar is null");
            mReadCount = MACHINE_FEATURE_READ_COUNT;
        } else {
            mReadCount = INIT_READ_COUNT;
            LogUtil.i(TAG, "readCharacteristic(machineFeatureChar)");
        }
    }

    /**
     * Chooses the device-specific data characteristic, subscribed with type 3. A null or empty
     * devTypeId and any unmatched value, including "120", fall back to treadmill data; for
     * example, "121" selects indoor bike data (2AD2).
     */
    private MLCharacteristic getDataMLCharacteristic(String devTypeId) {
        String realSpecificDataChar;
        if (TextUtils.isEmpty(devTypeId)) {
            realSpecificDataChar = CHARACTERISTIC_TREADMILL_DATA;
        } else if (devTypeId.equals(DEVICE_TYPE_ROWER)) {
            realSpecificDataChar = CHARACTERISTIC_ROWER_DATA;
        } else if (devTypeId.equals(DEVICE_TYPE_CROSS_TRAINER)) {
            realSpecificDataChar = CHARACTERISTIC_CROSS_TRAINER_DATA;
        } else if (devTypeId.equals(DEVICE_TYPE_INDOOR_BIKE)) {
            realSpecificDataChar = CHARACTERISTIC_INDOOR_BIKE_DATA;
        } else {
            // DEVICE_TYPE_TREADMILL, DEVICE_TYPE_WALKING_PAD,
            // 其它类型默认使用跑步机数据特性
            realSpecificDataChar = CHARACTERISTIC_TREADMILL_DATA;
        }

        return new MLCharacteristic(
                SERVICE_FTMS, realSpecificDataChar.toLowerCase(Locale.ENGLISH), 3);
    }

    /**
     * Covers the three data characteristics parsed by FtmsParser; cross trainer data is matched
     * separately. Expects an upper-case UUID.
     */
    private boolean isSportData(String charUUID) {
        return CHARACTERISTIC_TREADMILL_DATA.toUpperCase(Locale.ENGLISH).equals(charUUID)
                || CHARACTERISTIC_ROWER_DATA.toUpperCase(Locale.ENGLISH).equals(charUUID)
                || CHARACTERISTIC_INDOOR_BIKE_DATA.toUpperCase(Locale.ENGLISH).equals(charUUID);
    }

    // ML 通知 data回调
    private void notifyDataCallback(String uuid, String charUuid, final AbstractFitnessData data) {
        // Nothing is sent when no callback was supplied or the parse gave null. Every call site
        // passes mNodeId as the first argument. The fitness values travel as the serializable map
        // from getFitnessHashMap under a fixed bundle key, alongside the short characteristic id.
        if (mCallbackForManagerAndController != null && data != null) {
            Bundle message = new Bundle();
            message.putSerializable("com.hihonor.hwddmp.fitness.KEY_MESSAGE_FITNESS_DATA", data.getFitnessHashMap());
            LogUtil.i(TAG, "notifyDataCallback");
            mCallbackForManagerAndController.notifyDataChange(uuid, charUuid, message);
        }
    }

    // ML 通知 connect state状态回调
    private void notifyStateCallback(int connectState) {
        // Passes the state number through unchanged: 1 when openSession starts, 2 after a complete
        // read sequence, and 3 on session close, a failed open or failed reads.
        if (mCallbackForManagerAndController != null) {
            LogUtil.i(TAG, "notifyStateCallback, connect state: " + connectState);
            mCallbackForManagerAndController.notifyStatusChanged(connectState);
        }
    }

    /**
     * Builds a failure reply shaped like a control point response, with response op code 0x80, the
     * rejected request op code and a RESULT_CODE_* value such as 0x101. It is delivered through
     * notifyDataCallback under "2AD9", so callers receive failures on the same path as machine
     * replies. The shared response object is cleared first so fields from an earlier report do not
     * carry over.
     */
    private void reportControlFailed(int opCode, int errorCode) {
        mMachineControlPointResponse.clearData();
        mMachineControlPointResponse.setFmcpResponseOpCode(RESPONSE_CODE);
        mMachineControlPointResponse.setFmcpRequestOpCode(opCode);
        mMachineControlPointResponse.setFmcpResultCode(errorCode);
        notifyDataCallback(mNodeId, CHARACTERISTIC_MACHINE_CONTROL_POINT.substring(CHARACTERISTIC_START, CHARACTERISTIC_END),
                mMachineControlPointResponse);
    }
}
