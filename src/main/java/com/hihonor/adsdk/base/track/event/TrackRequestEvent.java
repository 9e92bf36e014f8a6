/*
 * Base for events that report a request body by POST. Subclasses set the scene and ids on reqBody,
 * then call fillRequest. fillRequest adds the media id and SDK version, wraps the body in a
 * one-element list and stores its JSON under __REQ_BODY__. putEntry passes entries on only while
 * the workflow reporting switch is enabled.
 */
package com.hihonor.adsdk.base.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.SdkBuildInfo;
import com.hihonor.adsdk.base.net.request.TrackAdReqBase;
import com.hihonor.adsdk.base.net.request.TrackAdRequest;
import com.hihonor.adsdk.base.util.BeanJsonUtils;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class TrackRequestEvent extends BaseTrackEvent {
    private static final String TAG = "WorkFlowTrack";

    /**
     * Shared with subclasses, which must set their fields before fillRequest, because changes made
     * afterwards are not in the stored JSON.
     */
    protected TrackAdReqBase<TrackAdRequest> reqBody;

    public TrackRequestEvent() {
        reqBody = new TrackAdReqBase<>();
    }

    public void fillRequest(@NonNull TrackAdRequest request) {
        reqBody.setMediaId(HnAds.get().getCfg().getAppId());
        reqBody.setSdkVersion("1.0.37.300");
        reqBody.setData(request);

        // The body is serialised as a list holding exactly one element.
        List<TrackAdReqBase<TrackAdRequest>> list = new ArrayList<>(1);
        list.add(reqBody);
        params.put("__REQ_BODY__", BeanJsonUtils.toJson(list));
        params.put("__TRACK_METHOD__", "POST");
    }

    @Override
    public void putEntry(String key, String value) {
        // The switch is read and logged on every call; when it is off, the entry is dropped
        // without notice.
        boolean enbled = SdkBuildInfo.enableTrackReportWorkflow.isEnabled();
        Logger2.logDebug(TAG, "enableTrackReportWorkflow: " + enbled);
        if (!enbled) {
            return;
        }
        super.putEntry(key, value);
    }

    @Override
    public int getTrackType() {
        return 1;
    }
}
