/*
 * One frame of motion sample points, made of a frame index that is -1 until set and an integer
 * list that starts empty.
 */
package com.hihonor.mbbconnect.entity.fitnessservice;

import java.util.ArrayList;
import java.util.List;

public class MotionSamplePointDataFrameRespEntity {
    public List<Integer> samplePoints;

    public int frameIndex;

    public MotionSamplePointDataFrameRespEntity() {
        this.frameIndex = -1;
        this.samplePoints = new ArrayList<>();
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    /**
     * Replaces the list reference, so passing null leaves samplePoints null.
     */
    public void setSamplePoints(List<Integer> samplePoints) {
        this.samplePoints = samplePoints;
    }
}
