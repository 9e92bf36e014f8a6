/*
 * Mutable holder for log settings: a version string, an enabled flag, the log count, and the time
 * and type of the latest log, each changed by its own setter.
 */
package com.hihonor.mbbconnect.entity.maintenanceservice;

/**
 * 日志参数
 *
 */

public class LogParams {
    /**
     * 版本号
     */
    public String version = "0.0.1";

    /**
     * 日志是否开启
     */
    public boolean enabled = false;

    /**
     * 当前日志数量
     */
    public int count = 0;

    /**
     * 最近一次日志生成时间的毫秒值
     */
    public long timestamp = 0;

    /**
     * 最近一次生成的日志类型
     */
    public int type = 0;

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Takes milliseconds, as the field's description says; stays 0 when never set.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
