package com.hihonor.adsdk.base.report.hianalytics.event;

/**
 * What the click and error events report about the ad item that failed or was tapped.
 */
public class AdLoadError {
    private String itemPos;

    private String clickType;

    private String errorCode;

    private String errorMsg;

    public String getItemPos() {
        return itemPos;
    }

    public String getClickType() {
        return clickType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
