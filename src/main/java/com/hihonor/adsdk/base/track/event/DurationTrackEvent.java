/*
 * Duration event of type 23; the constructor's int becomes JSON text, so 1500 gives
 * {"duration":"1500"}.
 */
package com.hihonor.adsdk.base.track.event;

public class DurationTrackEvent extends ExtendedTrackEvent {

    public DurationTrackEvent(int interactionType) {
        init(8, 0, "", "{\"duration\":\"" + interactionType + "\"}");
    }

    @Override
    public int getEventType() {
        return 23;
    }
}
