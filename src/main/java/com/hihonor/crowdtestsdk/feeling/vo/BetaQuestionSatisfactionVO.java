/*
 * Holds one satisfaction-feedback record as public String fields plus a nested map, with a plain
 * getter and setter for each field and a toString that prints every field. The accessors only read
 * or assign and never validate, convert or copy. Because the fields are public, code can also
 * bypass the accessors. Numeric-looking values such as the five feature scores are kept as
 * strings.
 */
package com.hihonor.crowdtestsdk.feeling.vo;

import java.util.Map;

public class BetaQuestionSatisfactionVO {

    /**
     * 返回对象数据
     */
    public String version; // 安装包版本
    /**
     * Like every field here, this stays null until set, since no constructor assigns defaults.
     */
    public String creatorName; // 创建人
    public String lastUpdatedDate; // 创建时间
    /**
     * quesNo and projectId are free text here, and no format is checked.
     */
    public String quesNo; // 问题单ID
    public String   projectId; // 项目ID
    /**
     * The deal* fields and the satisfaction fields are stored as text, so any parsing into numbers
     * is left to the caller.
     */
    public String dealMassSatisSfaction; // 问题收到比例
    public String dealResponseSfaction; // 处理响应速度比例
    public String suggestion; // 收到问题主要意见
    public String directlyFeel; // 直观感受
    public String satisSfaction; // 最满意
    public String unSatisSfaction; // 最不满意
    public String wholeFluent; // 整体流畅
    public String featureName; // 特色功能名
    /**
     * Features and scores pair by their digit, from feature1 with featureScore1 through feature5
     * with featureScore5. Nothing links them beyond the names, so setting one half of a pair
     * neither sets nor clears the other.
     */
    public String feature1; // 特色功能1
    public String featureScore1; // 特色功能1评分
    public String feature2; // 特色功能2
    public String featureScore2; // 特色功能2评分
    public String feature3; // 特色功能3
    public String featureScore3; // 特色功能3评分
    public String feature4; // 特色功能4
    public String featureScore4; // 特色功能4评分
    public String feature5; // 特色功能5
    public String featureScore5; // 特色功能5评分
    /**
     * Stored as text like the other fields, so whatever it signals depends on the string values
     * callers write.
     */
    public String fag; // 是否隐藏吐槽
    /**
     * A two-level map from a string key to a string-to-string map. Its accessors are named
     * getDatas and setDatas rather than after the field, so bean-style tools that go by accessor
     * names see a property called datas.
     */
    public Map<String, Map<String, String>> dates;

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned map affect this
     * object.
     */
    public Map<String, Map<String, String>> getDatas() {
        return dates;
    }

    public String getDealMassSatisSfaction() {
        return dealMassSatisSfaction;
    }

    public String getDealResponseSfaction() {
        return dealResponseSfaction;
    }

    public String getDirectlyFeel() {
        return directlyFeel;
    }

    public String getFag() {
        return fag;
    }

    public String getFeature1() {
        return feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public String getFeature3() {
        return feature3;
    }

    public String getFeature4() {
        return feature4;
    }

    public String getFeature5() {
        return feature5;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureScore1() {
        return featureScore1;
    }

    public String getFeatureScore2() {
        return featureScore2;
    }

    public String getFeatureScore3() {
        return featureScore3;
    }

    public String getFeatureScore4() {
        return featureScore4;
    }

    public String getFeatureScore5() {
        return featureScore5;
    }

    /**
     * Returned as the stored string; it is not parsed into a date here.
     */
    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getQuesNo() {
        return quesNo;
    }

    public String getSatisSfaction() {
        return satisSfaction;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getUnSatisSfaction() {
        return unSatisSfaction;
    }

    public String getVersion() {
        return version;
    }

    public String getWholeFluent() {
        return wholeFluent;
    }

    /**
     * Setters do no checks, so null and empty strings are stored as given.
     */
    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Keeps the caller's map instance, so later changes to that map show up here and in toString.
     */
    public void setDatas(Map<String, Map<String, String>> dates) {
        this.dates = dates;
    }

    public void setDealMassSatisSfaction(String dealMassSatisSfaction) {
        this.dealMassSatisSfaction = dealMassSatisSfaction;
    }

    public void setDealResponseSfaction(String dealResponseSfaction) {
        this.dealResponseSfaction = dealResponseSfaction;
    }

    public void setDirectlyFeel(String directlyFeel) {
        this.directlyFeel = directlyFeel;
    }

    public void setFag(String fag) {
        this.fag = fag;
    }

    public void setFeature1(String feature1) {
        this.feature1 = feature1;
    }

    public void setFeature2(String feature2) {
        this.feature2 = feature2;
    }

    public void setFeature3(String feature3) {
        this.feature3 = feature3;
    }

    public void setFeature4(String feature4) {
        this.feature4 = feature4;
    }

    public void setFeature5(String feature5) {
        this.feature5 = feature5;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setFeatureScore1(String featureScore1) {
        this.featureScore1 = featureScore1;
    }

    public void setFeatureScore2(String featureScore2) {
        this.featureScore2 = featureScore2;
    }

    public void setFeatureScore3(String featureScore3) {
        this.featureScore3 = featureScore3;
    }

    public void setFeatureScore4(String featureScore4) {
        this.featureScore4 = featureScore4;
    }

    public void setFeatureScore5(String featureScore5) {
        this.featureScore5 = featureScore5;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public void setSatisSfaction(String satisSfaction) {
        this.satisSfaction = satisSfaction;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setUnSatisSfaction(String unSatisSfaction) {
        this.unSatisSfaction = unSatisSfaction;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWholeFluent(String wholeFluent) {
        this.wholeFluent = wholeFluent;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, so an unset field shows as version='null'. The
        // map prints unquoted, as dates=null when unset or through its own toString when set.
        return "BetaQuestionSatisfactionVO{" +
                "version='" + version + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", lastUpdatedDate='" + lastUpdatedDate + '\'' +
                ", quesNo='" + quesNo + '\'' +
                ", projectId='" + projectId + '\'' +
                ", dealMassSatisSfaction='" + dealMassSatisSfaction + '\'' +
                ", dealResponseSfaction='" + dealResponseSfaction + '\'' +
                ", suggestion='" + suggestion + '\'' +
                ", directlyFeel='" + directlyFeel + '\'' +
                ", satisSfaction='" + satisSfaction + '\'' +
                ", unSatisSfaction='" + unSatisSfaction + '\'' +
                ", wholeFluent='" + wholeFluent + '\'' +
                ", featureName='" + featureName + '\'' +
                ", feature1='" + feature1 + '\'' +
                ", featureScore1='" + featureScore1 + '\'' +
                ", feature2='" + feature2 + '\'' +
                ", featureScore2='" + featureScore2 + '\'' +
                ", feature3='" + feature3 + '\'' +
                ", featureScore3='" + featureScore3 + '\'' +
                ", feature4='" + feature4 + '\'' +
                ", featureScore4='" + featureScore4 + '\'' +
                ", feature5='" + feature5 + '\'' +
                ", featureScore5='" + featureScore5 + '\'' +
                ", fag='" + fag + '\'' +
                ", dates=" + dates +
                '}';
    }
}
