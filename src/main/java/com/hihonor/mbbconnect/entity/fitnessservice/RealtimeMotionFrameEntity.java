/*
 * One real-time motion frame, holding a timestamp, a frame index and a list of integer motion
 * values.
 */
package com.hihonor.mbbconnect.entity.fitnessservice;

import java.util.ArrayList;
import java.util.List;

public class RealtimeMotionFrameEntity {
    public int timestamp;

    public List<Integer> motionValues;

    public int frameIndex;

    /**
     * Both ints start at -1 to mark them unset, and the list starts empty and non-null, so callers
     * can add values without calling the setter.
     */
    public RealtimeMotionFrameEntity() {
        this.timestamp = -1;
        this.motionValues = new ArrayList<>();
        this.frameIndex = -1;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setMotionValues(List<Integer> motionValues) {
        this.motionValues = motionValues;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
