/*
 * Type 1 show event carrying the view width, the view height and the construction time, with no
 * setters for further fields.
 */
package com.hihonor.adsdk.base.track.event;

public class ShowTrackEvent extends BaseTrackEvent {

    public ShowTrackEvent(int viewWidth, int viewHeight) {
        params.put("__WIDTH__", viewWidth + "");
        params.put("__HEIGHT__", viewHeight + "");
        params.put("__SHOW_TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getEventType() {
        return 1;
    }
}
