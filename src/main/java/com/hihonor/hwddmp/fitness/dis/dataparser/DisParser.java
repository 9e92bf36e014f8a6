/*
 * Turns Device Information values read from a fitness machine into one DeviceInformation object
 * that collects them across calls. Each parseDeviceInfoData call decodes the bytes as trimmed
 * UTF-8 text and stores it in the single field chosen by the decode code, except the system ID,
 * which keeps the raw bytes as hex. The constructor creates that object once, and every call and
 * getDeviceInformation return the same instance.
 */
package com.hihonor.hwddmp.fitness.dis.dataparser;

import android.text.TextUtils;

import com.hihonor.hwddmp.fitness.common.FitnessGattDataParser;
import com.hihonor.hwddmp.fitness.ftmp.datastruct.DeviceInformation;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.charset.StandardCharsets;

public class DisParser extends FitnessGattDataParser {

    private DeviceInformation mDeviceInformation;

    private static final String TAG = "DisParser";

    public DisParser() {
        this.mDeviceInformation = new DeviceInformation();
    }

    /**
     * new String never returns null, so the check only skips trimming an empty result; a null
     * array throws NullPointerException here. Trimming removes leading and trailing characters up
     * to U+0020, which includes zero bytes.
     */
    private String parseData(byte[] readBytes) {
        String str = new String(readBytes, StandardCharsets.UTF_8);
        if (!TextUtils.isEmpty(str)) {
            str = str.trim();
        }
        return str;
    }

    public DeviceInformation getDeviceInformation() {
        return mDeviceInformation;
    }

    /**
     * Codes not listed leave the object unchanged but still return it, so the result does not show
     * whether anything was stored. The text is decoded before the code is checked, even for the
     * system ID, which does not use it.
     */
    public DeviceInformation parseDeviceInfoData(byte[] bytes, int decode) {
        String readData = parseData(bytes);
        if (decode == 20006) {
            LogUtil.d(TAG, "parseDeviceInfoData: Manufacturer");
            mDeviceInformation.setManufacturerString(readData);
        } else if (decode == 20007) {
            LogUtil.d(TAG, "parseDeviceInfoData: ModelNumber");
            mDeviceInformation.setModelString(readData);
        } else if (decode == 20010) {
            LogUtil.d(TAG, "parseDeviceInfoData: SerialNumber");
            mDeviceInformation.setSerialNumber(readData);
        } else if (decode == 20011) {
            LogUtil.d(TAG, "parseDeviceInfoData: HardwareRevision");
            mDeviceInformation.setHardwareRevision(readData);
        } else if (decode == 20015) {
            LogUtil.d(TAG, "parseDeviceInfoData: FirmRevision");
            mDeviceInformation.setFirmRevision(readData);
        } else if (decode == 20012) {
            LogUtil.d(TAG, "parseDeviceInfoData: SoftwareRevision");
            mDeviceInformation.setSoftwareRevision(readData);
        } else if (decode == 20016) {
            LogUtil.d(TAG, "parseDeviceInfoData: SystemId");
            // System ID uses the raw bytes, not the decoded text, so content that is not text is
            // kept as hex digits.
            mDeviceInformation.setSystemId(HexUtils.byteToHex(bytes));
        } else if (decode == 20014) {
            LogUtil.d(TAG, "parseDeviceInfoData: dataBleDeviceName");
            mDeviceInformation.setBleDeviceName(readData);
        }
        return mDeviceInformation;
    }
}
