/*
 * Holds one survey question as a plain data record: every field is a public String with a matching
 * getter and setter, so callers may read and write it either way, and nothing here parses,
 * validates or computes anything.
 */
package com.hihonor.crowdtestsdk.notices.bases;

/**
 * No field has an initializer and no constructor is declared, so a newly built item returns null
 * from every getter until its fields or setters are filled.
 */
public class SurveyQuestionItem {
    public String createdDate;

    public String createdName;

    public String extraQuesFlag;

    /**
     * Flag-like values such as this one are Strings, not booleans, so readers must compare text
     * and allow for null rather than rely on a default of false.
     */
    public String hasOtherOption;

    /**
     * Values whose names suggest lists are each kept as one String; any splitting or decoding is
     * left to whatever reads the item.
     */
    public String itemBindList;

    public String itemColumns;

    public String itemContent;

    public String itemNumber;

    public String lastUpdatedDate;

    public String lastUpdatedName;

    public String mouldId;

    public String picPathList;

    public String quesBoundList;

    public String quesIndex;

    /**
     * Ordering values are Strings, so comparing them directly compares text: "10" sorts before "9"
     * unless the reader converts them to numbers first.
     */
    public String quesSort;

    public String quesSortNum;

    public String quesTitle;

    public String quesType;

    /**
     * Like the other flags this is text; an unset value is null, not an empty string or false.
     */
    public String required;

    public String surveyId;

    public String surveyName;

    public String surveyTips;

    /**
     * Getters return the stored reference as is, with no default put in place of null.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedName() {
        return createdName;
    }

    public String getExtraQuesFlag() {
        return extraQuesFlag;
    }

    public String getHasOtherOption() {
        return hasOtherOption;
    }

    public String getItemBindList() {
        return itemBindList;
    }

    public String getItemColumns() {
        return itemColumns;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getLastUpdatedName() {
        return lastUpdatedName;
    }

    public String getMouldId() {
        return mouldId;
    }

    public String getPicPathList() {
        return picPathList;
    }

    public String getQuesBoundList() {
        return quesBoundList;
    }

    public String getQuesIndex() {
        return quesIndex;
    }

    public String getQuesSort() {
        return quesSort;
    }

    public String getQuesSortNum() {
        return quesSortNum;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public String getQuesType() {
        return quesType;
    }

    public String getRequired() {
        return required;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public String getSurveyTips() {
        return surveyTips;
    }

    /**
     * Setters store the given value unchanged, including null or empty strings, and the last call
     * wins.
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    public void setExtraQuesFlag(String extraQuesFlag) {
        this.extraQuesFlag = extraQuesFlag;
    }

    public void setHasOtherOption(String hasOtherOption) {
        this.hasOtherOption = hasOtherOption;
    }

    public void setItemBindList(String itemBindList) {
        this.itemBindList = itemBindList;
    }

    public void setItemColumns(String itemColumns) {
        this.itemColumns = itemColumns;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setLastUpdatedName(String lastUpdatedName) {
        this.lastUpdatedName = lastUpdatedName;
    }

    public void setMouldId(String mouldId) {
        this.mouldId = mouldId;
    }

    public void setPicPathList(String picPathList) {
        this.picPathList = picPathList;
    }

    public void setQuesBoundList(String quesBoundList) {
        this.quesBoundList = quesBoundList;
    }

    public void setQuesIndex(String quesIndex) {
        this.quesIndex = quesIndex;
    }

    public void setQuesSort(String quesSort) {
        this.quesSort = quesSort;
    }

    public void setQuesSortNum(String quesSortNum) {
        this.quesSortNum = quesSortNum;
    }

    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setSurveyTips(String surveyTips) {
        this.surveyTips = surveyTips;
    }
}
