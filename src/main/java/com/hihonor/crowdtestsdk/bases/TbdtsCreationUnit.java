/*
 * Gathers everything needed to create one problem entry and turns it into JSON with toJsonString.
 * That includes device identifiers, phone model and version, project, fault ids, answers and
 * free-text details. Callers fill the public fields or setters in any order and call toJsonString
 * last; no field is required or checked here. Gson names the JSON keys after the field names, so
 * renaming a field changes the payload the receiver sees. Dates, time zone and versions are plain
 * Strings and pass through without any formatting.
 */
package com.hihonor.crowdtestsdk.bases;

import com.google.gson.Gson;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.result.ResultBase;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class TbdtsCreationUnit {

    public String prodbNo;

    public String projectId;

    public String phoneVer;

    public List<String> faultIdList;

    public String faultVersion;

    public String extInfo;

    public String phoneModel;

    public String userAccount;

    public String newQuesType;

    public List<ResultBase> quesResult;

    public String description;

    public String snNo;

    public String imeiNo;

    public String appearTimeZone;

    public String recure;

    public String appGroupVersion;

    public String appearDate;

    public String getAppGroupVersion() {
        return appGroupVersion;
    }

    public String getAppearDate() {
        return appearDate;
    }

    public String getAppearTimeZone() {
        return appearTimeZone;
    }

    public String getDescription() {
        return description;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public List<String> getFaultIdList() {
        return faultIdList;
    }

    public String getFaultVersion() {
        return faultVersion;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public String getNewQuesType() {
        return newQuesType;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneVer() {
        return phoneVer;
    }

    public String getProdbNo() {
        return prodbNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public List<ResultBase> getQuesResult() {
        return quesResult;
    }

    public String getRecure() {
        return recure;
    }

    public String getSnNo() {
        return snNo;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setAppGroupVersion(String appGroupVersion) {
        this.appGroupVersion = appGroupVersion;
    }

    public void setAppearDate(String appearDate) {
        this.appearDate = appearDate;
    }

    public void setAppearTimeZone(String appearTimeZone) {
        this.appearTimeZone = appearTimeZone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes made to that list afterwards
     * appear in any JSON produced later.
     */
    public void setFaultIdList(List<String> faultIdList) {
        this.faultIdList = faultIdList;
    }

    public void setFaultVersion(String faultVersion) {
        this.faultVersion = faultVersion;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setNewQuesType(String newQuesType) {
        this.newQuesType = newQuesType;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneVer(String phoneVer) {
        this.phoneVer = phoneVer;
    }

    public void setProdbNo(String prodbNo) {
        this.prodbNo = prodbNo;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Stored by reference like faultIdList, so the result entries are serialized as they stand
     * when toJsonString runs, not when this setter was called.
     */
    public void setQuesResult(List<ResultBase> quesResult) {
        this.quesResult = quesResult;
    }

    public void setRecure(String recure) {
        this.recure = recure;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Builds a fresh Gson on every call and serializes through the NBSGsonInstrumentation wrapper.
     * The Gson here has default settings, under which null fields are left out rather than written
     * as null.
     */
    public String toJsonString() {
        Gson gson = new Gson();

        return NBSGsonInstrumentation.toJson(gson, this);
    }
}
