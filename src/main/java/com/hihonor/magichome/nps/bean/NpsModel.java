/*
 * Plain holder for a batch id, extra info text and a message source. Each is a string with a
 * matching getter and setter, no validation, and starts as null.
 */
package com.hihonor.magichome.nps.bean;

public class NpsModel {
    private String batchId;
    private String extraInfo;
    private String messageSource;

    public String getBatchId() {
        return batchId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getMessageSource() {
        return messageSource;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMessageSource(String messageSource) {
        this.messageSource = messageSource;
    }
}
