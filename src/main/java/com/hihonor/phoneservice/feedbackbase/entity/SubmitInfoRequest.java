/*
 * Collects everything one feedback submission sends: three tokens (accessToken, serviceToken,
 * idToken), user, country, language and version details, the report text (title, content,
 * classification, label), the happen time, a page config id and a list of FeedbackAttchment
 * entries. There is no constructor, so every field starts null, or 0 for logCollect, until the
 * caller sets it. The attachment accessors are spelled getFeedbackAttachments and
 * setFeedbackAttachments while the field is feedbackAttchments, so code that touches the field
 * directly or by name must use the field's spelling.
 */
package com.hihonor.phoneservice.feedbackbase.entity;

import com.hihonor.phoneservice.feedback.entity.FeedbackAttchment;

import java.util.List;

public class SubmitInfoRequest {

    public String accessToken;
    public String appVersion;
    public String channel;
    public String classification;
    public String contactInfo;
    public String content;
    public String country;
    /**
     * The setter stores the caller's list by reference, so later changes to that list also show up
     * in this request.
     */
    public List<FeedbackAttchment> feedbackAttchments;
    /**
     * Has a setter but no getter, unlike the other fields; being public, it can still be read
     * directly.
     */
    public String feedbackId;
    public String feedbackPageConfigId;

    public String happenTime;
    public String language;
    /**
     * An int rather than a String; if setLogCollect is never called it stays 0.
     */
    public int logCollect;
    public String serviceToken;
    public String systemVersion;
    public String title;

    public String userId;
    public String idToken;
    public String label;

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getClassification() {
        return classification;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies the returned list
     * changes this request.
     */
    public List<FeedbackAttchment> getFeedbackAttachments() {       return feedbackAttchments;    }

    public String getFeedbackPageConfigId() {
        return feedbackPageConfigId;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getLanguage() {
        return language;
    }

    public int getLogCollect() {   return logCollect;  }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFeedbackAttachments(List<FeedbackAttchment> feedbackAttachments) {
        this.feedbackAttchments = feedbackAttachments;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackPageConfigId(String feedbackPageConfigId) {
        this.feedbackPageConfigId = feedbackPageConfigId;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLogCollect(int logCollect) {      this.logCollect = logCollect;   }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
