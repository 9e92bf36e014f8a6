/*
 * Records an ad query result with a caller-supplied code and message as a POST workflow event of
 * type 14, using the same scene name as the success event.
 */
package com.hihonor.adsdk.base.track.event;

import com.hihonor.adsdk.base.net.request.TrackAdRequest;

public class QueryResultTrackEvent extends TrackRequestEvent {
    public QueryResultTrackEvent(String code, String msg, String mediaRequestId,
                                 int dataType, String requestId, String keyTerms) {
        reqBody.setScene("ADS-QRY-RESULT");
        // A null request id is replaced by "" here and on the inner request, while mediaRequestId
        // and keyTerms pass through unchanged.
        reqBody.setRequestId(requestId == null ? "" : requestId);

        TrackAdRequest request = new TrackAdRequest();
        request.setRequestId(requestId == null ? "" : requestId);
        request.setMediaRequestId(mediaRequestId);
        request.setCode(code);
        request.setMsg(msg);
        // dataType is stored as text, so 2 becomes "2".
        request.setDataType(String.valueOf(dataType));
        request.setKeyTerms(keyTerms);

        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 14;
    }
}
