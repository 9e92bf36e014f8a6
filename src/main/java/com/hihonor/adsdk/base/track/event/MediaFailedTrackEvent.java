/*
 * Workflow event of type 35 reporting a failed media ad request; unlike the cache-return event, it
 * sets no request id on the outer body.
 */
package com.hihonor.adsdk.base.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.net.request.TrackAdRequest;

public class MediaFailedTrackEvent extends TrackRequestEvent {

    public MediaFailedTrackEvent(@NonNull TrackAdRequest request) {
        reqBody.setScene("MEDIA-ADS-FAILED");
        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 35;
    }
}
