/*
 * Forwards OTA operations to the MBB API held by OtaManager: OTA service calls, the battery query
 * and notify-listener registration. startDownload builds an OtaFirmwareDownRequest from the stored
 * NewVersionInfo. The send methods copy a slice of the firmware and split it into frames, each
 * sent by index through sendOtaFrame; the bitmap variant skips frames flagged '1'.
 */
package com.hihonor.otatest.otaupdate;

import com.hihonor.mbbconnect.common.NotifyListener;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.mbbconnect.entity.otaservice.OtaCheckResult;
import com.hihonor.mbbconnect.entity.otaservice.OtaParams;
import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.callback.OtaUpdateCallback;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.util.LogUtil;
import com.hihonor.otatest.util.OtaUtils;

import java.nio.charset.Charset;

/**
 * OTA 升级流功能实现类.
 *
 */
public class OtaUpdateModel {
    private static final String TAG = "ota_update_model";

    /**
     * 向设备端查询是否允许OTA升级.
     *
     * @param callback OTA 查询状态回调
     */
    public void queryOtaState(RspListener<Integer> callback) {
        // Passes the listener to the OTA service's cancelOta call.
        OtaManager.getInstance().getMbbApi().getOtaServiceApi().cancelOta(callback);
    }

    /**
     * 向设备端发起OTA版本检查请求.
     *
     * @param productId 设备端产品代号
     * @param otaType OTA类型
     * @param callback OTA 版本检查状态回调
     */
    public void checkOtaVersion(String productId,int otaType,RspListener<OtaCheckResult> callback) {
        // The version argument is a fixed two-byte array, the product id is sent as US-ASCII
        // bytes, and otaType is narrowed to its low 8 bits.
        byte[] otaVersion = {0x32, 0};
        OtaManager.getInstance().getMbbApi().getOtaServiceApi()
                .checkDeviceOtaState(productId.getBytes(Charset.forName("US-ASCII")),otaVersion,(byte) otaType,null, callback);
    }

    /**
     * 向设备端查询电池电量信息.
     *
     * @param callback 电池返回状态回调
     */
    public void queryBattery(RspListener<BatteryPercent> callback) {
        OtaManager.getInstance().getMbbApi().getDeviceManagerApi().getBattery(callback);
    }

    /**
     * 订阅特定 topic 消息.
     *
     * <p>topic 表示上报数据标识，MBB 设备上报 OTA 升级进度等主动或异步数据
     * 时，会使用该 topic。
     *
     * @param topic 上报数据标识 topic
     * @param callback 各类 topic 消息数据回调
     */
    public void subscribeNotify(String topic, NotifyListener callback) {
        OtaManager.getInstance().getMbbApi().registerNotifyListener(topic, callback);
    }

    /**
     * 发送 OTA 固件.
     *
     * @param cmdId 单个数据包的最大长度
     * @param start 固件中开始偏移位置
     * @param len 发送固件内容长度
     * @param updatedFileBytes 固件字节数组
     */
    public void sendOtaData(int cmdId, int start, int len, byte[] updatedFileBytes) {
        try {
            byte[] tempData = new byte[len];
            // A start or length outside the array makes arraycopy throw; the error is logged and
            // no frame is sent.
            System.arraycopy(updatedFileBytes, start, tempData, 0, len);
            sendDataPackets(cmdId, tempData, tempData.length, 0);
        } catch (ArrayIndexOutOfBoundsException ex) {
            LogUtil.error(TAG, "sendOTADataToDevice error ");
        }
    }

    public void sendOtaDataWithBitmap(int cmdId, int start, int len, byte[] updatedFileBytes, byte[] bitmap) {
        try {
            byte[] tempData = new byte[len];
            System.arraycopy(updatedFileBytes, start, tempData, 0, len);
            // The whole slice goes to the bitmap sender, which decides which frames to resend.
            sendDataPacketsWithBitmap(cmdId, tempData, tempData.length, 0, bitmap);
        } catch (ArrayIndexOutOfBoundsException ex) {
            LogUtil.error(TAG, "sendOtaDataWithBitmap error ");
        }
    }

    /**
     * OTA 全部固件包发送完成后通知设备端.
     *
     * @param value OTA 数据发送者为 APP 时为 0x00，为 PC 时为 0x01
     */
    public void setOtaEnabled(int value) {
        // Only 1 maps to true; 0 and any other value map to false.
        OtaManager.getInstance().getMbbApi().getOtaServiceApi().sendAppState(value == 1);
    }

    /**
     * 下载升级包
     *
     * @param callback 获取下载进度回调
     */
    public void startDownload(OtaUpdateCallback callback) {
        NewVersionInfo info = OtaManager.getInstance().getVersionInfo();
        if (info == null) {
            LogUtil.error(TAG, "startDownload otaNewVersionSaveInfo==null");
            callback.onResult(0, "newVersionInfo is null");
            return;
        }
        // Maps version info fields onto the request: reserve URL as download URL, version id as
        // the extracted firmware name, url as the version folder and checksum as the initial file
        // name.
        OtaFirmwareDownRequest.create()
                .setUrl(info.getReserveUrl())
                .setFirmwareName(info.getVersionId())
                .setVersion(info.getUrl())
                .setCallback(callback)
                .setFileName(info.getChecksum())
                .startDownload();
    }

    /**
     * 获取MBB设备OTA升级所需的参数.
     *
     * @param callback 升级参数请求回调
     */
    public void queryOtaParams(RspListener<OtaParams> callback) {
        OtaManager.getInstance().getMbbApi().getOtaServiceApi().getOtaParams(callback);
    }

    /**
     * 向设备端发送升级文件的相关信息.
     *
     * @param filePath 升级文件本地存储路径名称
     */
    public void selectOtaFile(String filePath) {
        // Unregisters the notify listener using filePath as the topic.
        OtaManager.getInstance().getMbbApi().unregisterNotifyListener(filePath);
    }

    public final void sendDataPackets(int cmdId, byte[] data, int dataLen, int verifyId) {
        // 每包可承载的数据长度为 cmdId 减去 9
        int maxDataLen = cmdId - 9;
        // Frame count is the ceiling of dataLen / maxDataLen, e.g. cmdId 109 gives 100-byte
        // frames, and 250 bytes give frames 0 and 1 of 100 bytes plus frame 2 of 50.
        int j = (dataLen) / maxDataLen;
        // One full-size buffer is refilled for every full frame, so each sendOtaFrame call
        // receives the same array object with new contents.
        byte[] tempData = new byte[maxDataLen];
        int lastLen = dataLen % maxDataLen;
        byte[] tempData1 = new byte[lastLen];
        if (lastLen != 0) {
            j++;
        }
        for (int i = 0; i < j; i++) {
            if (i == j - 1 && lastLen != 0) {
                System.arraycopy(data, i * maxDataLen, tempData1, 0, lastLen);
                LogUtil.debug(TAG, " SS: tempData1.length " + lastLen + " j = " + i);
                OtaManager.getInstance().getMbbApi().getOtaServiceApi().sendOtaFrame(i, tempData1);
            } else {
                System.arraycopy(data, i * maxDataLen, tempData, 0, maxDataLen);
                OtaManager.getInstance().getMbbApi().getOtaServiceApi().sendOtaFrame(i, tempData);
            }
        }
    }

    public final void sendDataPacketsWithBitmap(int cmdId, byte[] data, int dataLen, int verifyId, byte[] bitmap) {
        String result = OtaUtils.bytesToBinary(bitmap);
        int maxDataLen = cmdId - 9;
        int j = dataLen / maxDataLen;
        byte[] tempData = new byte[maxDataLen];
        int lastLen = dataLen % maxDataLen;
        byte[] tempData1 = new byte[lastLen];
        if (lastLen != 0) {
            j++;
        }
        for (int i = 0; i < j; i++) {
            // A frame is skipped only when the bitmap string has a '1' at its index; indexes past
            // the end of the string are always sent, e.g. "1010" skips frames 0 and 2 and sends 1,
            // 3 and any later frame.
            if (!(i < result.length() && result.charAt(i) == '1')) {
                if (i == j - 1 && lastLen != 0) {
                    System.arraycopy(data, i * maxDataLen, tempData1, 0, lastLen);
                    LogUtil.debug(TAG, "writeOtaData SS: tempData1.length " + lastLen);
                    OtaManager.getInstance().getMbbApi().getOtaServiceApi().sendOtaFrame(i, tempData1);
                } else {
                    System.arraycopy(data, i * maxDataLen, tempData, 0, maxDataLen);
                    OtaManager.getInstance().getMbbApi().getOtaServiceApi().sendOtaFrame(i, tempData);
                }
            }
        }
    }
}
