package com.dorbebex.kidswatch.app.business.setting.ota.event;

import com.hihonor.magichome.app_api.ota.DeviceVersion;

/**
 * OTA更新事件
 */
public class WatchOtaEvent {
    /**
     * WatchOta设备版本状态
     */
    public static class WatchOtaDeviceVersionEvent {
        /**
         * May be null, because onNewVersionChanged posts the version without checking it.
         */
        public DeviceVersion deviceVersion;

        public WatchOtaDeviceVersionEvent(DeviceVersion deviceVersion) {
            this.deviceVersion = deviceVersion;
        }
    }

    /**
     * Ota state枚举
     */
    public enum OtaStatus {
        /**
         * 开始下载
         */
        DOWNLOAD_START,

        /**
         * 下载完成
         */
        DOWNLOAD_FINISHED,

        /**
         * 升级成功
         */
        UPGRADE_SUCCESS,

        /**
         * 升级失败
         */
        UPGRADE_FAIL,

        /**
         * 下载超时
         */
        TIME_OUT,

        /**
         * 未知状态
         */
        NONE
    }

    /**
     * The type Ota status event.
     */
    public static class OtaStatusEvent {
        /**
         * The Ota status.
         */
        public OtaStatus otaStatus;

        /**
         * Instantiates a new Ota status event.
         *
         * @param otaStatus the ota status
         */
        public OtaStatusEvent(OtaStatus otaStatus) {
            // The mappings in WatchOtaManager and WatchFirmwareInfoViewModel never produce NONE.
            this.otaStatus = otaStatus;
        }
    }

    /**
     * The type Download progress event.
     */
    public static class DownloadProgressEvent {
        /**
         * The Progress.
         */
        public int progress;

        /**
         * Instantiates a new Download progress event.
         *
         * @param progress the progress
         */
        public DownloadProgressEvent(int progress) {
            // Passed through as reported by onOtaProgressChanged, with no clamping or range check.
            this.progress = progress;
        }
    }
}
