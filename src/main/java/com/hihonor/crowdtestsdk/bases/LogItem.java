/*
 * Mutable holder for one log entry's metadata, which pairs a question number, product name,
 * timestamp and log id with a status code, the CommonDevice it came from, a numeric unique id, a
 * draft id and an attachment string. Each field is public and has a plain getter and setter, so
 * either path reads or writes the same value with no checks.
 */
package com.hihonor.crowdtestsdk.bases;

import com.hihonor.crowdtestsdk.devices.CommonDevice;

public class LogItem {

    public String quesNo;

    public String productName;

    public String timeStamp;

    public String logId;

    public int statusCode;
    public CommonDevice device;
    public long uniqueId;
    public String draftId;
    public String attachString;

    /**
     * The no-argument constructor leaves the strings and the device null and the numbers zero
     * until setters or direct field writes fill them in.
     */
    public LogItem() {
    }

    public String getAttachString() {
        return attachString;
    }

    public CommonDevice getDevice() {
        return device;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getLogId() {
        return logId;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuesNo() {
        return quesNo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setAttachString(String attachString) {
        this.attachString = attachString;
    }

    public void setDevice(CommonDevice device) {
        this.device = device;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }
}
