package com.hihonor.otatest.otacheck;

import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.callback.OtaDownDetailCallback;
import com.hihonor.otatest.callback.OtaResponseCallback;

/**
 * Thin entry points that each build a new one-shot request object, so no request state is shared
 * between calls.
 */
public class RtcOtaCheckRepository {
    /**
     * httpOta检查版本
     *
     * @param deviceInfo deviceInfo
     * @param productId productId
     * @param url url
     * @param callback callback
     */
    public void requestVersionCheck(DeviceInfo deviceInfo, String productId,
        String url, OtaResponseCallback callback) {
        OtaCheckRequest.create()
                .setUrl(url)
                .setDeviceId(deviceInfo.getBtAddress())
                .setVersionNumber(deviceInfo.getMacAddress())
                .setProductId(productId)
                .setCallback(callback)
                .execute();
    }

    /**
     * 下载changelog
     *
     * @param url url
     * @param filePath filePath
     * @param callback callback
     */
    public void downloadChangeLog(String url, String filePath, OtaDownDetailCallback callback) {
        OtaConfigXmlDownRequest.create()
                .setUrl(url)
                .setFilePath(filePath)
                .setChangeLogCallback(callback)
                .downloadChangeLog();
    }

    /**
     * 下载fileList
     *
     * @param url url
     * @param filePath filePath
     * @param callback callback
     */
    public void downloadFileList(String url, String filePath, OtaDownDetailCallback callback) {
        OtaConfigXmlDownRequest.create()
                .setUrl(url)
                .setFilePath(filePath)
                .setFileListCallback(callback)
                .downloadFileList();
    }

    /**
     * 获取设备信息
     *
     * @param rspListener rspListener
     */
    public void getDeviceInfo(RspListener<DeviceInfo> rspListener) {
        // Device info is fetched over the connection held by OtaManager, and the result arrives on
        // rspListener.
        OtaManager.getInstance().getMbbApi().getDeviceManagerApi().getDeviceInfo(rspListener);
    }
}
