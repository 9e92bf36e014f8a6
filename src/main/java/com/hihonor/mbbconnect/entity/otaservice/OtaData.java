/*
 * Carries one OTA data frame: the frame bytes, their length in size, and the offset where they sit
 * within the package.
 */
package com.hihonor.mbbconnect.entity.otaservice;

/**
 * 检查升级包信息响应
 *
 */
public class OtaData {
    //帧长度
    public int size;
    //数据偏移地址
    public int offset;
    //OTA 帧数据
    public byte[] data;

    public int getSize() {
        return size;
    }

    public int getOffset() {
        return offset;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Set separately from data; nothing here ties it to data.length.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
