/*
 * Builds a POST workflow track event of type 37 for ads returned from cache, copying the given
 * request's id into the outer body before serialising it.
 */
package com.hihonor.adsdk.base.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.net.request.TrackAdRequest;

public class CacheReturnTrackEvent extends TrackRequestEvent {
    public CacheReturnTrackEvent(@NonNull TrackAdRequest request) {
        reqBody.setScene("SDK-RETRUN-CACHEADS");
        reqBody.setRequestId(request.getRequestId());
        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 37;
    }
}
