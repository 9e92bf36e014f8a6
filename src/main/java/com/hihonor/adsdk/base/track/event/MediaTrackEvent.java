/*
 * Media event of type 6 that hands the ad type and screen coordinates to the inherited init.
 */
package com.hihonor.adsdk.base.track.event;

public class MediaTrackEvent extends BaseTrackEvent {

    public MediaTrackEvent(int adType, int screenX, int screenY) {
        init(adType, screenX, screenY);
    }

    @Override
    public int getEventType() {
        return 6;
    }
}
