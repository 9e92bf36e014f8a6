/*
 * Header for real-time motion data giving a timestamp, a compression format byte and a sample
 * count.
 */
package com.hihonor.mbbconnect.entity.fitnessservice;

public class RealTimeMotionCompressionFormatEntity {
    public int timestamp;

    public byte compressionFormat;

    public int sampleCount;

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setCompressionFormat(byte compressionFormat) {
        this.compressionFormat = compressionFormat;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Timestamp and sample count start at -1 rather than 0, so an unset value differs from a real
     * zero.
     */
    public RealTimeMotionCompressionFormatEntity() {
        this.timestamp = -1;
        this.compressionFormat = 0;
        this.sampleCount = -1;
    }
}
