/*
 * Click track event of type 8, passing fixed value 1, the interaction type and the control version
 * to the inherited init.
 */
package com.hihonor.adsdk.base.track.event;

public class ClickTrackEvent extends ExtendedTrackEvent {

    public ClickTrackEvent(int interactionType, String actualControlVersion) {
        init(1, interactionType, actualControlVersion, "");
    }

    @Override
    public int getEventType() {
        return 8;
    }
}
