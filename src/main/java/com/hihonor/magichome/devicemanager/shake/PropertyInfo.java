/*
 * Holds the state of one device property and pairs two AntiShakeTool instances, one for outgoing
 * writes and one for incoming reports. Each tool is created lazily on the first sendValue or
 * reportValue, with the matching interval as its delay. Through the two callbacks, a delayed write
 * cancels a pending delayed report, and a pending or recent write suppresses a report. As a
 * result, a device report does not overwrite a value that was just set.
 */
package com.hihonor.magichome.devicemanager.shake;

import android.os.SystemClock;

import com.hihonor.magichome.utils.LogUtil;

public class PropertyInfo {
    private static final String TAG = "Anti-shake bean";

    public String nodeId;

    public String serviceId;

    public String propertyId;

    public PropertyCallback sendCallback;

    public Object sendData;

    public AntiShakeTool sendTool;

    public int sendInterval;

    /**
     * Only set when the send tool fires a delayed value, since that tool has first values
     * disabled.
     */
    public long lastSendTime;

    public PropertyCallback reportCallback;

    public Object reportData;

    public AntiShakeTool reportTool;

    public int reportInterval;

    public long lastReportTime;

    /**
     * Clearing the report tool's pending flag makes its next delayed item complete the window
     * instead of delivering a report older than this write.
     */
    public AntiShakeTool.EventCallback sendEventCallback = (k, v) -> {
        if (reportTool != null && reportTool.isDelayPending()) {
            LogUtil.logInfo(TAG, "report clear, has delay send.");
            reportTool.clearDelayState();
        }
        lastSendTime = SystemClock.elapsedRealtime();
        if (sendCallback != null) {
            sendCallback.onReport(nodeId, serviceId, propertyId, v);
        }
    };

    public AntiShakeTool.EventCallback reportEventCallback = (k, v) -> {
        if (sendTool != null && sendTool.isDelayPending()) {
            LogUtil.logInfo(TAG, "report back, has delay send.");
            return;
        }
        lastReportTime = SystemClock.elapsedRealtime();
        // reports arriving shortly after a send are suppressed
        boolean isNearby = (lastReportTime - lastSendTime) < reportInterval;
        LogUtil.logInfo(TAG, "report isNearby, " + isNearby);
        if (reportCallback != null && !isNearby) {
            reportCallback.onReport(nodeId, serviceId, propertyId, v);
        }
    };

    public interface PropertyCallback {
        void onReport(String nodeId, String serviceId, String pId, Object v);
    }

    public boolean reportValue() {
        if (reportTool == null) {
            reportTool = new AntiShakeTool("report", reportEventCallback);
            reportTool.setDelayMillis(reportInterval);
        }
        return reportTool.sendValue(reportData);
    }

    public boolean sendValue() {
        if (sendTool == null) {
            sendTool = new AntiShakeTool("send", sendEventCallback);
            sendTool.setDelayMillis(sendInterval);
            // The opening value of a window is written directly by the caller when sendValue
            // returns false.
            sendTool.setFirstValueEnabled(false);
        }
        return sendTool.sendValue(sendData);
    }

    public void setIntervals(int send, int report) {
        sendInterval = send;
        reportInterval = report;
        LogUtil.logInfo(TAG, "Interval send " + send + " ,report " + report);
    }

    public void setReportCallback(PropertyCallback c) {
        reportCallback = c;
    }

    public void setSendCallback(PropertyCallback c) {
        sendCallback = c;
    }

}
