/*
 * Builds a type 1 exposure event whose params hold the view size and the time of construction in
 * milliseconds. Callers can then chain setters for screen position, show duration and maximum show
 * ratio. Each setter stores its string under its own key and returns this same event.
 */
package com.hihonor.adsdk.base.track.event;

public class ScreenTrackEvent extends BaseTrackEvent {

    public ScreenTrackEvent(int viewWidth, int viewHeight) {
        params.put("__WIDTH__", viewWidth + "");
        params.put("__HEIGHT__", viewHeight + "");
        // The show time is taken when the event is constructed, not when it is later reported.
        params.put("__SHOW_TIME__", System.currentTimeMillis() + "");
    }

    /**
     * 设置屏幕X坐标。
     * @param showScreenX  String
     * @return ScreenTrackEvent
     */
    public ScreenTrackEvent setScreenX(String showScreenX) {
        // Setting X again replaces the earlier value for this event.
        params.put("__SCREEN_X__", showScreenX);
        return this;
    }

    /**
     * 设置屏幕Y坐标。
     * @param showScreenY String
     * @return ScreenTrackEvent
     */
    public ScreenTrackEvent setScreenY(String showScreenY) {
        params.put("__SCREEN_Y__", showScreenY);
        return this;
    }

    /**
     * 设置展示时长
     * @param showDuration  String
     * @return ScreenTrackEvent
     */
    public ScreenTrackEvent setShowDuration(String showDuration) {
        // The duration is stored exactly as passed; no unit or format is applied here.
        params.put("__SHOW_DURATION__", showDuration);
        return this;
    }

    /**
     * 设置最大展示面积占比
     * @param maxRatio String
     * @return ScreenTrackEvent
     */
    public ScreenTrackEvent setMaxShowRatio(String maxRatio) {
        // The ratio is passed through as a string, with no range check.
        params.put("__MAX_SHOW_RATIO__", maxRatio);
        return this;
    }

    @Override
    public int getEventType() {
        return 1;
    }
}
