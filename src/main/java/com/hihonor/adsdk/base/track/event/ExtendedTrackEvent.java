package com.hihonor.adsdk.base.track.event;

import com.hihonor.adsdk.base.report.hianalytics.constants.ReportMacros;

/**
 * Track events that carry an action slot, a code, a message and extra JSON.
 */
public abstract class ExtendedTrackEvent extends BaseTrackEvent {
    protected void init(int action, int code, String message, String ext) {
        params.put(ReportMacros.actionMacro, String.valueOf(action));
        params.put(ReportMacros.codeMacro, String.valueOf(code));
        params.put(ReportMacros.msgMacro, message == null ? "" : message);
        params.put(ReportMacros.extMacro, ext == null ? "" : ext);
    }
}
