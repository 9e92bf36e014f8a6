/*
 * Holds SDK-wide build values: a package-name string, a build string, three byte arrays and five
 * ConfigItem2 entries, each built from a string key, a default of the item's type and a boolean.
 * Two defaults are computed with long arithmetic: 2 * 60 * 60 * 1000L gives 7,200,000 and 24 * 60
 * * 60 * 1000L gives 86,400,000. Interface fields are implicitly public, static and final, so any
 * class reads them without an instance.
 */
package com.hihonor.adsdk.base;

import com.hihonor.adsdk.common.ConfigHolder.ConfigItem2;

/**
 * SDK构建信息与配置项
 */
public interface SdkBuildInfo {

    /**
     * The value is this interface's own package without its final .base segment.
     */
    String sdkPackage = "com.hihonor.adsdk";
    String buildDate = "20240813";

    // 编码数据
    byte[] encodedBytesOne = {
            0x06, 0x1c, 0x0d, 0x1f, 0x2a, 0x63, 0x27, 0x3e, 0x19, 0x7f,
            0x2c, 0x67, 0x21, 0x70, 0x7b, 0x0c, 0x11, 0x18, 0x0b, 0x2b,
            0x27, 0x7b, 0x21, 0x19, 0x00, 0x79, 0x06, 0x01, 0x05, 0x31,
            0x1d, 0x12, 0x3e, 0x0c, 0x0a, 0x39, 0x21, 0x7d, 0x24, 0x06,
            0x63, 0x63, 0x70, 0x75
    };

    /**
     * Nineteen bytes, held as given; the 44 bytes above and the 25 below are likewise never
     * transformed in this interface.
     */
    byte[] encodedBytesTwo = {
            0x2b, 0x0c, 0x24, 0x06, 0x1f, 0x06, 0x2e, 0x27, 0x09, 0x2c, 0x1b, 0x05, 0x22, 0x3b, 0x04, 0x19, 0x0d, 0x12, 0x18
    };

    byte[] encodedBytesThree = {
            0x63, 0x1b, 0x0f, 0x63, 0x3d, 0x0f, 0x03, 0x27, 0x3d, 0x78, 0x7b, 0x2f, 0x12, 0x7a, 0x0c, 0x0a, 0x1b, 0x1b,
            0x10, 0x0c, 0x0c, 0x7e, 0x1b, 0x3b, 0x75
    };

    // 是否启用超时优化
    ConfigItem2<Boolean> enableTimeoutOpt = new ConfigItem2<>(
            "enable_timeout_opt",
            true,
            true
    );
    // 单次上报埋点事件数量阈值
    ConfigItem2<Integer> trackReportMaxCount = new ConfigItem2<>("track_report_max_count", 130, true);
    // 自拉活检查间隔
    ConfigItem2<Long> autoLaunchCheckInterval = new ConfigItem2<>("auto_launch_check_interval",
            2 * 60 * 60 * 1000L, true);
    // 自拉活数据超时
    ConfigItem2<Long> autoLaunchDataTimeout = new ConfigItem2<>(
            "auto_launch_data_timeout", 24 * 60 * 60 * 1000L, true);
    // 是否启用上报TrackReportWorkflow
    ConfigItem2<Boolean> enableTrackReportWorkflow = new ConfigItem2<>(
            "enable_track_report_workflow",
            false,
            false
    );
}
