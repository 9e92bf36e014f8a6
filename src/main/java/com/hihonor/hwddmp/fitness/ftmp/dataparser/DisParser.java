/*
 * Turns raw device-information characteristic bytes into fields of one DeviceInformation object.
 * Each parseDeviceInfoData call decodes the bytes as trimmed UTF-8 text. It then stores the text
 * in the field chosen by the property code, so successive calls with different codes fill the same
 * object piece by piece.
 */
package com.hihonor.hwddmp.fitness.ftmp.dataparser;

import android.text.TextUtils;

import com.hihonor.hwddmp.fitness.common.FitnessGattDataParser;
import com.hihonor.hwddmp.fitness.ftmp.datastruct.DeviceInformation;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.charset.StandardCharsets;

public class DisParser extends FitnessGattDataParser {
    public static final String TAG = "DisParser";
    /**
     * There is only one shared instance: getDeviceInformation and every parseDeviceInfoData call
     * return this same object. A later call with the same code overwrites the earlier value, and
     * all callers see each other's updates.
     */
    public final DeviceInformation mDeviceInformation = new DeviceInformation();

    /**
     * A null array throws NullPointerException from the String constructor. trim strips leading
     * and trailing characters up to space, including NUL padding.
     */
    private String parseData(byte[] data) {
        String dataStr = new String(data, StandardCharsets.UTF_8);
        boolean empty = TextUtils.isEmpty(dataStr);
        if (!empty) {
            dataStr = dataStr.trim();
        }
        return dataStr;
    }

    public DeviceInformation getDeviceInformation() {
        return mDeviceInformation;
    }

    public DeviceInformation parseDeviceInfoData(byte[] data, int property) {
        String dataStr = parseData(data);
        // The codes are the same keys that DeviceInformation's setters use. An unrecognised code
        // stores nothing but still returns the object.
        if (property == 20006) {
            LogUtil.d(TAG, "parseDeviceInfoData: Manufacturer");
            this.mDeviceInformation.setManufacturerString(dataStr);
        } else if (property == 20007) {
            LogUtil.d(TAG, "parseDeviceInfoData: ModelNumber");
            this.mDeviceInformation.setModelString(dataStr);
        } else if (property == 20010) {
            LogUtil.d(TAG, "parseDeviceInfoData: SerialNumber");
            this.mDeviceInformation.setSerialNumber(dataStr);
        } else if (property == 20011) {
            LogUtil.d(TAG, "parseDeviceInfoData: HardwareRevision");
            this.mDeviceInformation.setHardwareRevision(dataStr);
        } else if (property == 20015) {
            LogUtil.d(TAG, "parseDeviceInfoData: FirmRevision");
            this.mDeviceInformation.setFirmRevision(dataStr);
        } else if (property == 20012) {
            LogUtil.d(TAG, "parseDeviceInfoData: SoftwareRevision");
            this.mDeviceInformation.setSoftwareRevision(dataStr);
        } else if (property == 20016) {
            LogUtil.d(TAG, "parseDeviceInfoData: SystemId");
            this.mDeviceInformation.setSystemId(dataStr);
        } else if (property == 20014) {
            LogUtil.d(TAG, "parseDeviceInfoData: dataBleDeviceName");
            this.mDeviceInformation.setBleDeviceName(dataStr);
        }
        return this.mDeviceInformation;
    }
}
