/*
 * Carries the body of an OTA upgrade report: a fixed operateType and a nested UpdateLog, whose
 * fields the outer getters and setters read and write directly. toString masks the device id, udid
 * and device name, so the object can be written to logs, as OTAHttpsProxy.reportOTAResult does.
 */
package com.hihonor.devicemanager.network.https;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

public class OTAReportRequest {
    /**
     * 固定为3
     */
    public final String operateType = "3";
    /**
     * Created once in the constructor and final, so it is never null; every setter changes this
     * one instance in place.
     */
    public final UpdateLog updateLog;

    public OTAReportRequest() {
        updateLog = new UpdateLog();
    }

    public String getClientVersion() {
        return updateLog.clientVersion;
    }

    public String getDeviceId() {
        return updateLog.deviceId;
    }

    public String getDeviceName() {
        return updateLog.deviceName;
    }

    public String getLaneName() {
        return updateLog.laneName;
    }

    public String getTotalTime() {
        return updateLog.totalTime;
    }

    public String getUdid() {
        return updateLog.udid;
    }

    public String getVersionId() {
        return updateLog.versionId;
    }

    public void setClientVersion(String clientVersion) {
        this.updateLog.clientVersion = clientVersion;
    }

    public void setDeviceId(String deviceId) {
        this.updateLog.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.updateLog.deviceName = deviceName;
    }

    public void setLaneName(String laneName) {
        this.updateLog.laneName = laneName;
    }

    public void setTotalTime(String totalTime) {
        this.updateLog.totalTime = totalTime;
    }

    public void setUdid(String udid) {
        this.updateLog.udid = udid;
    }

    public void setVersionId(String versionId) {
        this.updateLog.versionId = versionId;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the constant operateType, then defers to UpdateLog.toString for the masked
        // fields.
        return "{" + "operateTp=" + operateType + ", " + "updateLog=" + updateLog + '}';
    }

    /**
     * All fields are public mutable Strings, totalTime included, stored as given with no checks;
     * unset ones stay null and print as null.
     */
    public static final class UpdateLog {
        /**
         * 客户端版本号
         */
        public String clientVersion;
        /**
         * 设备编号
         */
        public String deviceId;
        /**
         * Masked in toString the same way as deviceId.
         */
        public String udid;
        /**
         * 设备名称
         */
        public String deviceName;
        /**
         * 版本标识
         */
        public String versionId;
        /**
         * lane通道名称
         */
        public String laneName;
        /**
         * 设备升级总耗时
         */
        public String totalTime;

        @NonNull
        @Override
        public String toString() {
            // Only deviceId, udid and deviceName go through PrivacyPrintUtils; version, lane and
            // timing values print as stored.
            return "{devId=" + PrivacyPrintUtils.getPriPrintId(deviceId)
                    + ", clntVer=" + clientVersion
                    + ", udid=" + PrivacyPrintUtils.getPriPrintId(udid)
                    + ", devNm=" + PrivacyPrintUtils.getPriPrintDeviceName(deviceName)
                    + ", verId=" + versionId
                    + ", laneNm=" + laneName
                    + ", totalTm=" + totalTime + "}";
        }
    }

}
