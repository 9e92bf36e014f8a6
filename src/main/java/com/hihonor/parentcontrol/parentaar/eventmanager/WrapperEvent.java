/*
 * Event that carries a single RatingInfo payload, set at construction and read through getPayload.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import com.hihonor.parentcontrol.parentaar.data.RatingInfo;

public class WrapperEvent extends BaseEvent2 {
    private RatingInfo payload;

    public WrapperEvent(RatingInfo payload) {
        this.payload = payload;
    }

    public RatingInfo getPayload() {
        return payload;
    }
}
