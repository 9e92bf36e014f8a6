/*
 * Carries one frame of log data with its frame index; the index stays -1 until setIndex assigns
 * one.
 */
package com.hihonor.mbbconnect.entity.maintenanceservice;

/**
 * 日志内容
 *
 */
public class LogInfo {
    /**
     * 帧序号
     */
    public int index = -1;
    /**
     * 帧数据数组
     */
    public byte[] data;

    public int getIndex() {
        return index;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
