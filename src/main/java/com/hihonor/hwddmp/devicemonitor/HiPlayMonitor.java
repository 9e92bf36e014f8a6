/*
 * Turns BLE scan results whose service data under a fixed service UUID is exactly 20 bytes into
 * DeviceInfo records for a HiPlayDeviceListener. A type byte in that payload chooses the path:
 * phones, pads and TVs are connected through BleNetManager and described later from a Bundle,
 * while PCs are described at once from manufacturer-specific TLV data. Successful paths end in
 * onBleDeviceOnline, which stamps the device online and passes it to the listener.
 * setDeviceRepository must be called before any PC advertisement arrives, because
 * setHiPlayRespData reads deviceRepository without a null check. onlineCompatDevices holds the
 * udids of connected devices under its own lock, and disconnectAllClients drains it.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.ble.BleApi;
import com.hihonor.hwddmp.blenet.BleNetManager;
import com.hihonor.hwddmp.blenet.IBleConnectCallback;
import com.hihonor.hwddmp.blenet.IBleDeviceListener;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.service.DeviceRepository;
import com.hihonor.hwddmp.trustengine.HwIdHandler;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/**
 * HiPlay monitor.
 */
public class HiPlayMonitor {
    private static final String TAG = "HiPlayMonitor";
    private static final int DEST_START_POS = 0;
    private static final int HONOR_COMPANY_ID = 0x27D;
    /**
     * Cap on the whole manufacturer data array; a longer array makes parseManufactureData stop at
     * once, so no TLV field is read from it.
     */
    private static final int MAX_PC_RESP_LENGTH = 26;
    private static final int START_POS_PARSE_PC_RESP = 0;
    /**
     * Three upper-case hex digits, zero padded, so a type number of 12 becomes "00C".
     */
    private static final String DEVICE_TYPE_FORMAT = "%03X";
    private static final String STRING_UUID_CLOSERANGE =
            "0000FDEE-0000-1000-8000-00805F9B34FB";
    private static final UUID UUID_CLOSERANGE =
            UUID.fromString(STRING_UUID_CLOSERANGE);
    /**
     * ScanRecord.getServiceData looks entries up by ParcelUuid, so the UUID is wrapped once here.
     */
    private static final ParcelUuid PARCEL_UUID_CLOSERANGE =
            new ParcelUuid(UUID_CLOSERANGE);
    /**
     * Udids added by BleDeviceListener on connect and removed on disconnect; every access
     * synchronizes on the set itself.
     */
    private final Set<String> onlineCompatDevices = new HashSet<>();

    private BleNetManager mBleNetManager;
    private BleDeviceListener mBleDeviceListener;
    private BleConnectCallback mBleConnectCallback;
    private HiPlayMonitor.HiPlayDeviceListener mHiPlayDeviceListener;
    private DeviceRepository deviceRepository;
    /**
     * The local device's own type, compared with each advertised type to skip peers of the same
     * kind and to apply connectFilterRule.
     */
    private DeviceInfoUtils.DeviceTypeEnum mDeviceType;

    /**
     * constructor HiPlayMonitor.
     *
     * @param context             Context
     * @param hiPlayDeviceListener HiPlayDeviceListener
     */
    public HiPlayMonitor(Context context,
                         HiPlayMonitor.HiPlayDeviceListener hiPlayDeviceListener) {
        mDeviceType = DeviceInfoUtils.getHiPlayDeviceType();
        mBleNetManager = BleNetManager.getInstance(context);
        // In a new instance these fields are still null, so both callbacks are created here on
        // every construction.
        if (mBleConnectCallback == null) {
            mBleConnectCallback = new BleConnectCallback();
        }
        if (mBleDeviceListener == null) {
            mBleDeviceListener = new BleDeviceListener();
        }
        // If getInstance yields null, no listener is registered, and connecting, isBleConnected
        // and disconnectAllClients only log.
        if (mBleNetManager != null) {
            mBleNetManager.addDeviceListener(mBleDeviceListener);
        }
        mHiPlayDeviceListener = hiPlayDeviceListener;
    }

    /**
     * Reads byte 11 of the 20-byte payload; any other length maps to UNKNOW, which parseResult
     * drops in its default branch.
     */
    private DeviceInfoUtils.DeviceTypeEnum getDeviceType(byte[] serviceData) {
        if (serviceData.length != 20) {
            return DeviceInfoUtils.DeviceTypeEnum.UNKNOW;
        }
        byte b = serviceData[11];
        Log.i(TAG, "getDeviceType: " + (b & 0xFF));
        return DeviceInfoUtils.DeviceTypeEnum.fromByte(b);
    }

    /**
     * Takes bytes 3 and 4 (copyOfRange excludes index 5) as a short ID string; the value "0000" is
     * replaced by the hex of getShortCurUserIDHashBytes(0L). Returns "" on null or wrong length.
     */
    private String getAccountHash(byte[] serviceData) {
        if (serviceData == null) {
            Log.e(TAG, "getAccountHash: serviceData is null");
            return "";
        }
        if (serviceData.length != 20) {
            Log.e(TAG, "getAccountHash: serviceData: error length");
            return "";
        }

        byte[] data = Arrays.copyOfRange(serviceData, 3, 5);
        String accountId = CommonUtils.getShortDeviceIdString(data);

        if ("0000".equals(accountId)) {
            return CommonUtils.bytesToHexString(CommonUtils.getShortCurUserIDHashBytes(0L));
        }
        return accountId;
    }

    /**
     * Bytes 12 to 19, eight bytes, formatted by getShortDeviceIdString; returns "" on null or
     * wrong length so callers can test with isEmpty.
     */
    private String getDeviceID(byte[] serviceData) {
        if (serviceData == null) {
            Log.e(TAG, "getDeviceID: serviceData is null");
            return "";
        }
        if (serviceData.length != 20) {
            Log.e(TAG, "getDeviceID: serviceData: error length");
            return "";
        }

        byte[] data = Arrays.copyOfRange(serviceData, 12, 20);
        return CommonUtils.getShortDeviceIdString(data);
    }

    /**
     * Dispatches on the advertised type: peer kinds are connected and reported later through
     * BleConnectCallback, PCs are built right away, and anything else is ignored.
     */
    private void parseResult(ScanRecord scanRecord,
                             BluetoothDevice device, byte[] serviceData) {
        DeviceInfoUtils.DeviceTypeEnum deviceTypeEnum = getDeviceType(serviceData);

        switch (deviceTypeEnum) {
            case PHONE:
            case PAD:
            case TV:
                if (deviceTypeEnum == mDeviceType) {
                    Log.i(TAG, "onScanResult: same type");
                    return;
                }
                // connectFilterRule returns true to block. A local TV seeing a PHONE gets false
                // and goes on to connect; a local PHONE seeing a PAD gets true and returns here.
                if (connectFilterRule(deviceTypeEnum)) {
                    Log.i(TAG, "onScanResult: Connect Filter Rule");
                    return;
                }
                if (mBleNetManager == null) {
                    Log.e(TAG, "mBleNetManager is null");
                    return;
                }
                String devid = getDeviceID(serviceData);
                if (TextUtils.isEmpty(devid)) {
                    Log.e(TAG, "onScanResult: devid error");
                    return;
                }
                Log.i(TAG, "onScanResult: start to connect");
                // The result arrives asynchronously in mBleConnectCallback.onConnected, where
                // getDetails turns its Bundle into a DeviceInfo.
                mBleNetManager.connect(device, devid, mBleConnectCallback);
                break;
            case PC:
                Log.i(TAG, "isPC");
                // scanRecord is non-null here because onScanResult returned earlier on null.
                byte[] manufactureData =
                        scanRecord.getManufacturerSpecificData(HONOR_COMPANY_ID);
                Log.d(TAG, "manufactureData: " + CommonUtils.bytesToHexString(manufactureData));
                // PC fields live only in this manufacturer data, so the PC path stops when
                // BleApi.checkBytes rejects it.
                if (!BleApi.checkBytes(manufactureData)) {
                    return;
                }
                parsePC(device, serviceData, manufactureData, deviceTypeEnum);
                break;
            default:
                Log.i(TAG, "onScanResult: default: do nothing");
        }
    }

    /**
     * Public entry point for scan results; it checks the device, the record, the raw bytes and the
     * service data in turn, returning on the first failure, before parseResult runs.
     */
    public void onScanResult(int callbackType, ScanResult scanResult) {
        Log.i(TAG, "onScanResult");
        BluetoothDevice bluetoothDevice = scanResult.getDevice();
        if (bluetoothDevice == null) {
            Log.e(TAG, "onScanResult: BluetoothDevice is null");
            return;
        }
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (scanRecord == null) {
            Log.e(TAG, "onScanResult: ScanRecord is null.");
            return;
        }
        byte[] scanData = scanRecord.getBytes();
        Log.i(TAG, "scanData: " + CommonUtils.bytesToHexString(scanData));
        // The raw bytes are used only for this check and the log above.
        if (scanData == null) {
            Log.e(TAG, "onScanResult: ScanData is null.");
            return;
        }

        byte[] serviceData = scanRecord.getServiceData(PARCEL_UUID_CLOSERANGE);
        Log.d(TAG, "serviceData: " + CommonUtils.bytesToHexString(serviceData));

        // Enforcing length 20 here means the length guards in getDeviceType, getDeviceID and
        // getAccountHash pass on this path.
        if (serviceData == null
                || serviceData.length != 20) {
            Log.e(TAG, "onScanResult: serviceData error");
            return;
        }

        parseResult(scanRecord, bluetoothDevice, serviceData);
    }

    /**
     * setDeviceRepository.
     *
     * @param deviceRepository DeviceRepository
     */
    public void setDeviceRepository(DeviceRepository deviceRepository) {
        this.deviceRepository = deviceRepository;
    }

    /**
     * Builds the PC record from the advertisement and then overlays what deviceRepository knows;
     * returns empty for a null device, inputs rejected by checkBytes, or an untrusted device on a
     * different account.
     */
    private Optional<DeviceInfoUtils.HiPlayRespData>
    setHiPlayRespData(BluetoothDevice device, byte[] serviceData, byte[] manufactureData,
                      DeviceInfoUtils.DeviceTypeEnum deviceTypeEnum) {
        Optional<DeviceInfoUtils.HiPlayRespData> hiPlayRespDataOptional;

        if (device == null) {
            Log.e(TAG, "PC: error for BluetoothDevice is null");
            return Optional.empty();
        }
        if (!BleApi.checkBytes(serviceData) || !BleApi.checkBytes(manufactureData)) {
            Log.i(TAG, "setHiPlayRespData: input error");
            return Optional.empty();
        }
        DeviceInfoUtils.HiPlayRespData hiPlayRespData =
                new DeviceInfoUtils.HiPlayRespData();
        hiPlayRespDataOptional = Optional.of(hiPlayRespData);
        hiPlayRespData.setBrMac(device.getAddress());
        String devid = getDeviceID(serviceData);
        hiPlayRespData.setDevId(devid);
        // toNumber() of 5, for example, gives the string "005".
        String devType = String.format(DEVICE_TYPE_FORMAT, deviceTypeEnum.toNumber());
        hiPlayRespData.setDevType(devType);
        // Defaults the network ID to the advertised ID; a repository entry replaces it below.
        hiPlayRespData.setNetworkId(devid);

        String accountIdHash = getAccountHash(serviceData);
        long curUserIdIfTrusted = HwIdHandler.getCurUserId(false);
        boolean isSameAccountId = CommonUtils.isSameAccountId(accountIdHash, curUserIdIfTrusted);

        DeviceInfo deviceInfo = deviceRepository.getDeviceInfo(devid).orElse(null);

        // A device on another account is accepted only when the repository knows it and it reports
        // isNonAccountTrusted.
        if (!isSameAccountId) {
            Log.d(TAG, "setHiPlayRespData: not same accountId");
            if (deviceInfo == null || !deviceInfo.isNonAccountTrusted()) {
                Log.e(TAG, "setHiPlayRespData: " + (deviceInfo == null ? "null"
                        : deviceInfo.toSecureString()));
                return Optional.empty();
            }
        }
        if (isSameAccountId) {
            Log.d(TAG, "setHiPlayRespData: isSameAccountId");
            hiPlayRespData.setAccountId(curUserIdIfTrusted);
            hiPlayRespData.setSameAccount(true);
        }
        // When both apply, the repository account ID overwrites the current user ID set just
        // above, while sameAccount stays true.
        if (deviceInfo != null) {
            Log.d(TAG, "setHiPlayRespData: deviceInfo " + deviceInfo.toSecureString());
            hiPlayRespData.setAccountId(deviceInfo.getAccountId());
            hiPlayRespData.setNetworkId(deviceInfo.getDeviceId());
            hiPlayRespData.setSoftBusVersion(deviceInfo.getSoftbusVersion());
            if (deviceInfo.getGroupList() != null) {
                hiPlayRespData.setGroupInfo(deviceInfo.getGroupList().toString());
            }
        }
        // Walks TLV entries; each call returns the index of the next entry, and every error
        // returns the array length, which ends the loop.
        int index = START_POS_PARSE_PC_RESP;
        while (index < manufactureData.length) {
            index = parseManufactureData(manufactureData, index, hiPlayRespData);
        }
        return hiPlayRespDataOptional;
    }

    /**
     * Reads one TLV entry: a type byte, a length byte, then that many bytes decoded as UTF-8. For
     * 01 03 'a' 'b' 'c' at index 0 it stores type 1 with "abc" and returns 5.
     */
    private int parseManufactureData(byte[] manufactureData,
                                     int index, DeviceInfoUtils.HiPlayRespData hiPlayRespData) {
        int dateLength = manufactureData.length;
        if (dateLength > MAX_PC_RESP_LENGTH) {
            Log.e(TAG, "PC: error for parseData fail for resp length of PC over the limit ");
            return dateLength;
        }
        int index1 = index;
        byte type = manufactureData[index1++];
        byte length = manufactureData[index1++];
        // Rejects a length that runs past the end of the array; for example, 10 when only 4 bytes
        // remain.
        if (length > dateLength - index1) {
            Log.e(TAG, "PC: error parseData fail for cannot arraycopy short bytes to long bytes");
            return dateLength;
        }
        // The length byte is signed, so 0x80 to 0xFF read as negative and end parsing here, as
        // does 0.
        if (length <= 0) {
            Log.e(TAG, "PC: error parseData fail for length <= 0");
            return dateLength;
        }
        byte[] data = new byte[length];
        System.arraycopy(manufactureData, index1, data, DEST_START_POS, length);
        String hiPlayRespsValue = new String(data, StandardCharsets.UTF_8);
        // generateDeviceInfo later reads the ModelID, SubModelId and BtName entries back by their
        // type bytes.
        hiPlayRespData.setType(type, hiPlayRespsValue);
        index1 += length;
        return index1;
    }

    /**
     * Synchronized because both the scan path and the BLE callbacks call it, so listener
     * notifications are serialized.
     */
    private synchronized void onBleDeviceOnline(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            Log.e(TAG, "onBleDeviceOnline null deviceInfo");
            return;
        }
        if (mHiPlayDeviceListener == null) {
            Log.e(TAG, "onBleDeviceOnline: mHiPlayDeviceListener is null");
            return;
        }
        deviceInfo.setDiscoveryType(2, true);
        deviceInfo.setDeviceOnline(true);
        // System.nanoTime is a monotonic clock, so the heartbeat stamp is only useful for
        // comparing intervals, not as a wall-clock time.
        deviceInfo.setHeartbeatTimestamp(System.nanoTime());
        mHiPlayDeviceListener.onDeviceFound(deviceInfo);
    }

    /**
     * Allows just two pairings: a local PAD connects to PHONE peers, and a local TV connects to
     * PHONE or PAD peers; every other pairing returns true and is blocked.
     */
    private boolean connectFilterRule(DeviceInfoUtils.DeviceTypeEnum deviceTypeEnum) {
        if (mDeviceType == DeviceInfoUtils.DeviceTypeEnum.PAD
                && deviceTypeEnum == DeviceInfoUtils.DeviceTypeEnum.PHONE) {
            return false;
        } else if (mDeviceType == DeviceInfoUtils.DeviceTypeEnum.TV
                && (deviceTypeEnum == DeviceInfoUtils.DeviceTypeEnum.PHONE
                || deviceTypeEnum == DeviceInfoUtils.DeviceTypeEnum.PAD)) {
            return false;
        }
        return true;
    }

    /**
     * Chains setHiPlayRespData, generateDeviceInfo and onBleDeviceOnline, stopping quietly at the
     * first empty result.
     */
    private void parsePC(BluetoothDevice device, byte[] serviceData,
                         byte[] manufacturerData, DeviceInfoUtils.DeviceTypeEnum deviceTypeEnum) {
        if (!BleApi.checkBytes(serviceData) || !BleApi.checkBytes(manufacturerData)) {
            Log.i(TAG, "parsePC: input error");
            return;
        }
        DeviceInfoUtils.HiPlayRespData hiPlayRespData = setHiPlayRespData(device,
                serviceData, manufacturerData, deviceTypeEnum).orElse(null);
        if (hiPlayRespData == null) {
            return;
        }
        DeviceInfo deviceInfo = generateDeviceInfo(hiPlayRespData).orElse(null);
        if (deviceInfo == null) {
            return;
        }
        onBleDeviceOnline(deviceInfo);
    }

    /**
     * The BtName TLV entry supplies the device name, so a PC advertisement without it fails the
     * emptiness check and yields nothing. The advertised ID fills both identifying constructor
     * arguments.
     */
    private Optional<DeviceInfo> generateDeviceInfo(DeviceInfoUtils.HiPlayRespData data) {
        String devid = data.getDevId();
        String btmac = data.getBrMac();
        String devType = data.getDevType();
        long accountId = data.getAccountId();
        String modelId = data.getType(DeviceInfoUtils.HiplayRespDataType.ModelID.toByte());
        String subModelId = data.getType(DeviceInfoUtils.HiplayRespDataType.SubModelId.toByte());
        String devName = data.getType(DeviceInfoUtils.HiplayRespDataType.BtName.toByte());
        if (TextUtils.isEmpty(devid)
                || TextUtils.isEmpty(devType)
                || TextUtils.isEmpty(btmac)
                || TextUtils.isEmpty(devName)) {
            Log.e(TAG, "PC: generateDeviceInfo fail for params null");
            return Optional.empty();
        }

        DeviceInfo deviceInfo = new DeviceInfo(devid, devid, devName,
                DeviceInfoUtils.hiplayTypeToDeviceType(devType), "");
        deviceInfo.setBtMac(btmac);
        deviceInfo.setAccountId(accountId);
        deviceInfo.setModel(modelId);
        deviceInfo.setSubModel(subModelId);
        deviceInfo.setNetworkId(devid);
        String softBusVersion = data.getSoftBusVersion();
        // A record with no repository entry has no soft bus version, so it is stored as "".
        softBusVersion = softBusVersion == null ? "" : softBusVersion;
        deviceInfo.setSoftbusVersion(softBusVersion);
        // Only same-account PCs are marked trusted with group type 1; repository-trusted PCs on
        // other accounts are not.
        if (data.isSameAccount()) {
            Log.d(TAG, "generateDeviceInfo: isSameAccount");
            deviceInfo.setGroupTypeTrusted(1);
        }
        return Optional.of(deviceInfo);
    }

    /**
     * Builds a DeviceInfo from a BLE connection Bundle. Any missing string key gives empty, and a
     * missing accountId reads as 0 by Bundle's default. Unlike the PC path, devUuid becomes the
     * first constructor argument and the network ID, and the device is always marked trusted.
     */
    private Optional<DeviceInfo> getDetails(Bundle msg) {
        if (msg == null) {
            return Optional.empty();
        }

        String btmac = msg.getString("btmac");
        String devid = msg.getString("devid");
        long accountId = msg.getLong("accountId");
        String devName = msg.getString("devName");
        String devType = msg.getString("devType");
        String devUuid = msg.getString("devUuid");
        if (TextUtils.isEmpty(btmac)
                || TextUtils.isEmpty(devid)
                || TextUtils.isEmpty(devName)
                || TextUtils.isEmpty(devType)
                || TextUtils.isEmpty(devUuid)) {
            Log.e(TAG, "getDetails: receive error");
            return Optional.empty();
        }
        DeviceInfo deviceInfo = new DeviceInfo(devUuid, devid, devName,
                DeviceInfoUtils.hiplayTypeToDeviceType(devType), "");
        deviceInfo.setBtMac(btmac);
        deviceInfo.setAccountId(accountId);
        deviceInfo.setGroupTypeTrusted(1);
        deviceInfo.setSoftbusVersion("");
        deviceInfo.setNetworkId(devUuid);
        return Optional.of(deviceInfo);
    }

    /**
     * Receives the result of the connect started in parseResult; failures are only logged.
     */
    public class BleConnectCallback implements IBleConnectCallback {
        private BleConnectCallback() {
        }

        @Override
        public void onConnected(String deviceUdid, Bundle data) {
            Log.i(TAG, "onConnected: ");
            DeviceInfo deviceInfo = getDetails(data).orElse(null);
            // onBleDeviceOnline ignores a null DeviceInfo, so a malformed Bundle only produces a
            // log line.
            onBleDeviceOnline(deviceInfo);
        }

        @Override
        public void onConnectFailed(String deviceUdid, int failReason) {
            Log.i(TAG, "onConnectFailed, reason=" + failReason);
        }
    }

    /**
     * Registered with BleNetManager in the constructor, and the only writer of
     * onlineCompatDevices.
     */
    public class BleDeviceListener implements IBleDeviceListener {
        private BleDeviceListener() {
        }

        @Override
        public void onDeviceConnected(String deviceUdid, Bundle data) {
            Log.i(TAG, "onDeviceConnected:");
            DeviceInfo deviceInfo = getDetails(data).orElse(null);
            onBleDeviceOnline(deviceInfo);
            // Only devices that getDetails could build are tracked, so a bad Bundle never adds an
            // entry.
            if (deviceInfo != null) {
                synchronized (onlineCompatDevices) {
                    onlineCompatDevices.add(deviceInfo.getDeviceUdid());
                }
            }
        }

        @Override
        public void onDeviceDisconnected(String deviceUdid, Bundle data) {
            Log.i(TAG, "onDeviceDisconnected:");
            // Reports the device through the same onBleDeviceOnline call as a connection, then
            // drops its udid from the tracked set.
            DeviceInfo deviceInfo = getDetails(data).orElse(null);
            onBleDeviceOnline(deviceInfo);
            if (deviceInfo != null) {
                synchronized (onlineCompatDevices) {
                    onlineCompatDevices.remove(deviceInfo.getDeviceUdid());
                }
            }
        }
    }

    /**
     * HiPlayDeviceListener interface.
     */
    public interface HiPlayDeviceListener {
        /**
         * onDeviceFound.
         *
         * @param deviceInfo DeviceInfo
         */
        void onDeviceFound(DeviceInfo deviceInfo);
    }

    /**
     * Returns false when no BleNetManager was obtained; otherwise the manager answers for the
     * given address.
     */
    public boolean isBleConnected(String btmac) {
        if (mBleNetManager == null) {
            Log.e(TAG, "mBleNetManager is null");
            return false;
        }
        return mBleNetManager.isConnected(btmac);
    }

    /**
     * disconnect all device.
     **/
    public void disconnectAllClients() {
        if (mBleNetManager == null) {
            Log.e(TAG, "disconnectAllClients: mBleNetManager is null");
            return;
        }
        // Holds the same lock as BleDeviceListener, so the set cannot change during the loop, and
        // removing through the iterator avoids ConcurrentModificationException.
        synchronized (onlineCompatDevices) {
            Log.i(TAG, "disconnectAllClients: " + onlineCompatDevices.size());
            Iterator<String> deviceIterator = onlineCompatDevices.iterator();
            while (deviceIterator.hasNext()) {
                String udid = deviceIterator.next();
                Log.i(TAG, "disconnect udid=" + CommonUtils.toSecureStringDeviceID(udid));
                mBleNetManager.disconnect(udid);
                deviceIterator.remove();
            }
        }
    }
}
