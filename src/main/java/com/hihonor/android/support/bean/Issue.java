/*
 * Serializable record of one submitted issue: the question text, contact, device id, user id, the
 * tag, app id and type codes, and three string maps holding log entries, device information and
 * attachments. It is a plain holder: the accessors read and write the fields directly, with no
 * checking or copying.
 */
package com.hihonor.android.support.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Map;

@Keep
public class Issue implements Serializable {

    private String deviceId;
    private String question;
    /**
     * The three maps are stored by reference, so a map passed to a setter and later changed by the
     * caller also changes this issue.
     */
    private Map<String, String> log;
    private Map<String, String> devInfo;
    private Map<String, String> attachments;
    private String contact;
    /**
     * BigInteger holds a user id of any size, even one beyond the range of long. Like the Integer
     * fields below, it stays null until set.
     */
    private BigInteger userId;
    private Integer tag;
    private Integer appId;

    private Integer type;

    public Integer getAppId() {
        return appId;
    }

    public Map<String, String> getAttachments() {
        return attachments;
    }

    public String getContact() {
        return contact;
    }

    public Map<String, String> getDevInfo() {
        return devInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, String> getLog() {
        return log;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getTag() {
        return tag;
    }

    public Integer getType() {
        return type;
    }

    public BigInteger getUserId() {
        return userId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setAttachments(Map<String, String> attachments) {
        this.attachments = attachments;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDevInfo(Map<String, String> devInfo) {
        this.devInfo = devInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLog(Map<String, String> log) {
        this.log = log;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(BigInteger userId) {
        this.userId = userId;
    }
}
