/*
 * Records a successful ad query as a POST workflow event of type 13, always with code "0" and
 * message "success", plus the caller's ids, data type and key terms.
 */
package com.hihonor.adsdk.base.track.event;

import com.hihonor.adsdk.base.net.request.TrackAdRequest;

public class QueryResultSuccessTrackEvent extends TrackRequestEvent {

    public QueryResultSuccessTrackEvent(String mediaRequestId, String requestId,
                                        int dataType, String keyTerms) {
        // A null request id becomes an empty string here and again on the inner request.
        reqBody.setRequestId(requestId == null ? "" : requestId);
        reqBody.setScene("ADS-QRY-RESULT");

        TrackAdRequest request = new TrackAdRequest();
        request.setRequestId(requestId == null ? "" : requestId);
        request.setMediaRequestId(mediaRequestId);
        // The code is sent as text: String.valueOf(0) gives "0".
        request.setCode(String.valueOf(0));
        request.setMsg("success");
        request.setDataType(String.valueOf(dataType));
        request.setKeyTerms(keyTerms);

        // Must come last, because fillRequest serialises reqBody as it stands at this point.
        fillRequest(request);
    }

    @Override
    public int getEventType() {
        return 13;
    }
}
