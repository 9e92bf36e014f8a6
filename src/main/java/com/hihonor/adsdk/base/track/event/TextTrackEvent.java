/*
 * Text event of type 15, calling the inherited init with fixed value 7, the interaction type and
 * the control version.
 */
package com.hihonor.adsdk.base.track.event;

public class TextTrackEvent extends ExtendedTrackEvent {

    public TextTrackEvent(int interactionType, String actualControlVersion) {
        init(7, interactionType, actualControlVersion, "");
    }

    @Override
    public int getEventType() {
        return 15;
    }
}
