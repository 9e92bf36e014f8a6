/*
 * Parses a reply with parseAncModeTwoDimenInfo and passes the whole AncModeTwoDimenInfo to
 * listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncModeTwoDimenInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$4 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
    AncModeTwoDimenInfo ancModeTwoDimenInfo = IntelligentServiceMbbLayer.parseAncModeTwoDimenInfo(data);
    listener.onSuccess(ancModeTwoDimenInfo);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null, not through this listener field.
     */
    protected IntelligentServiceMbbApi$4() {
        super(null);
    }
}
