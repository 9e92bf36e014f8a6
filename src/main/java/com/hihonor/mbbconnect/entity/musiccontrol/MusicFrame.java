/*
 * Holds one audio frame: its payload and duration, plus its index and the total frame count, so a
 * receiver can place the frame within a sequence.
 */
package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * 音频帧信息
 */
public class MusicFrame {
    /**
     * 持续时间
     */
    public int duration;
    /**
     * 音频数据
     */
    public byte[] payload;
    /**
     * 当前帧的index
     */
    public int index;
    /**
     * 总帧数
     */
    public int total;


    public int getDuration() {
        return duration;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in this frame.
     */
    public byte[] getPayload() {
        return payload;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
