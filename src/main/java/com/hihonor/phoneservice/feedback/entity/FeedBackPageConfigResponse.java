/*
 * Holds page settings as public fields with getters and setters: titles, tips and button text,
 * contact and attachment flags, a content size limit, dates, and a list of code and name
 * classifications. The only method that does any work is toString, which builds a one-line dump of
 * every field.
 */
package com.hihonor.phoneservice.feedback.entity;

import java.util.List;

public class FeedBackPageConfigResponse {

    public String buttonText;
    public String channel;
    public String classificationTitle;
    /**
     * Left null when never set, and toString then prints null for it.
     */
    public List<Classifications> classifications;
    /**
     * contactInfoRequired, id and isUpdateAttchment are ints, so an unset value reads as 0 rather
     * than null.
     */
    public int contactInfoRequired;
    public String contactInfoTips;
    public String contactInfoTitle;
    /**
     * Held as a String, not a number, so any numeric use needs parsing by the caller, and
     * Integer.parseInt throws on null or non-digit text.
     */
    public String contentSizeLimit;
    public String contentTips;
    public String contentTitle;
    public String country;
    public String createDate;
    public int id;
    public int isUpdateAttchment;
    public String language;
    public String pageTitle;
    public String updateDate;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getClassificationTitle() {
        return classificationTitle;
    }

    public void setClassificationTitle(String classificationTitle) {
        this.classificationTitle = classificationTitle;
    }

    public List<Classifications> getClassifications() {
        return classifications;
    }

    public void setClassifications(List<Classifications> classifications) {
        this.classifications = classifications;
    }

    public int getContactInfoRequired() {
        return contactInfoRequired;
    }

    public void setContactInfoRequired(int contactInfoRequired) {
        this.contactInfoRequired = contactInfoRequired;
    }

    public String getContactInfoTips() {
        return contactInfoTips;
    }

    public void setContactInfoTips(String contactInfoTips) {
        this.contactInfoTips = contactInfoTips;
    }

    public String getContactInfoTitle() {
        return contactInfoTitle;
    }

    public void setContactInfoTitle(String contactInfoTitle) {
        this.contactInfoTitle = contactInfoTitle;
    }

    public String getContentSizeLimit() {
        return contentSizeLimit;
    }

    public void setContentSizeLimit(String contentSizeLimit) {
        this.contentSizeLimit = contentSizeLimit;
    }

    public String getContentTips() {
        return contentTips;
    }

    public void setContentTips(String contentTips) {
        this.contentTips = contentTips;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsUpdateAttchment() {
        return isUpdateAttchment;
    }

    public void setIsUpdateAttchment(int isUpdateAttchment) {
        this.isUpdateAttchment = isUpdateAttchment;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }


    @Override
    public String toString() {
        // Lists all 17 fields, in an order unlike their declaration. Null strings print as null,
        // and contentSizeLimit prints without quotes, unlike the other strings. classifications
        // prints through List.toString, which falls back to Object.toString for each
        // Classifications because that class does not override it.
        return "FeedBackPageConfigResponse{" +
                "country='" + country + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", contactInfoRequired=" + contactInfoRequired +
                ", pageTitle='" + pageTitle + '\'' +
                ", channel='" + channel + '\'' +
                ", language='" + language + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contactInfoTips='" + contactInfoTips + '\'' +
                ", contactInfoTitle='" + contactInfoTitle + '\'' +
                ", isUpdateAttchment=" + isUpdateAttchment +
                ", contentSizeLimit=" + contentSizeLimit +
                ", id=" + id +
                ", classifications=" + classifications +
                ", classificationTitle='" + classificationTitle + '\'' +
                ", contentTips='" + contentTips + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }

    /**
     * Static nested pair of a code and a name. Because it is static, it can be created without an
     * enclosing FeedBackPageConfigResponse.
     */
    public static class Classifications {
        public String code;
        public String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }
}
