/*
 * Request bean for creating a problem report in questionnaire form. It holds product, project,
 * fault, occurrence and device details, plus optional third-party app data. toJsonString
 * serializes the whole object with a new default Gson through the NBSGsonInstrumentation wrapper.
 * Field names become JSON keys, null fields are left out under Gson's default settings, and a set
 * ThirdPartAppBean becomes a nested object.
 */
package com.hihonor.crowdtestsdk.task.entity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateQuestionnairesBean {

  public String prodBNo;
  public String projectId;
  public String detail;
  public String occurrenceRate;
  public String appearDate;
  public String appearTimeZone;
  public String faultVersion;
  public String faultCode;
  public String quesResult;
  /**
   * useTime is a primitive int, so it always appears in the JSON, as 0 when unset. The String and
   * Integer fields, by contrast, are dropped when null.
   */
  public int useTime;
  /**
   * isOneKeyLog is a String, not a boolean, so the receiver decides which values it accepts.
   */
  public String isOneKeyLog;
  public String problemScene;
  public String userAccount;
  public String newQuesType;
  /**
   * typeDetailParam is a String, so any structured detail must already be encoded as text before
   * it is set.
   */
  public String typeDetailParam;
  public String preVersionOccur;
  public String snNo;
  public String apkVersion;

  //等于值，任务发布需要的参数
  public Integer ladingBillType;
  //小于值，任务发布需要的参数
  public Integer tolerance;

  /**
   * Null unless set, and in that case toJsonString omits the key entirely; once set, its non-null
   * fields appear under thirdPartApp.
   */
  public ThirdPartAppBean thirdPartApp;

  public String getProdBNo() {
    return prodBNo;
  }

  public void setProdBNo(String prodBNo) {
    this.prodBNo = prodBNo;
  }

  public String getProjectId() {
    return projectId;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public String getOccurrenceRate() {
    return occurrenceRate;
  }

  public void setOccurrenceRate(String occurrenceRate) {
    this.occurrenceRate = occurrenceRate;
  }

  public String getAppearDate() {
    return appearDate;
  }

  public void setAppearDate(String appearDate) {
    this.appearDate = appearDate;
  }

  public String getAppearTimeZone() {
    return appearTimeZone;
  }

  public void setAppearTimeZone(String appearTimeZone) {
    this.appearTimeZone = appearTimeZone;
  }

  public String getFaultVersion() {
    return faultVersion;
  }

  public void setFaultVersion(String faultVersion) {
    this.faultVersion = faultVersion;
  }

  public String getFaultCode() {
    return faultCode;
  }

  public void setFaultCode(String faultCode) {
    this.faultCode = faultCode;
  }

  public String getQuesResult() {
    return quesResult;
  }

  public void setQuesResult(String quesResult) {
    this.quesResult = quesResult;
  }

  public int getUseTime() {
    return useTime;
  }

  public void setUseTime(int useTime) {
    this.useTime = useTime;
  }

  public String getIsOneKeyLog() {
    return isOneKeyLog;
  }

  public void setIsOneKeyLog(String isOneKeyLog) {
    this.isOneKeyLog = isOneKeyLog;
  }

  public String getProblemScene() {
    return problemScene;
  }

  public void setProblemScene(String problemScene) {
    this.problemScene = problemScene;
  }

  public String getUserAccount() {
    return userAccount;
  }

  public void setUserAccount(String userAccount) {
    this.userAccount = userAccount;
  }

  public String getNewQuesType() {
    return newQuesType;
  }

  public void setNewQuesType(String newQuesType) {
    this.newQuesType = newQuesType;
  }

  public String getTypeDetailParam() {
    return this.typeDetailParam;
  }

  public void setTypeDetailParam(String typeDetailParam) {
    this.typeDetailParam = typeDetailParam;
  }

  public String getPreVersionOccur() {
    return this.preVersionOccur;
  }

  public void setPreVersionOccur(String preVersionOccur) {
    this.preVersionOccur = preVersionOccur;
  }

  public String getApkVersion() {
    return apkVersion;
  }

  public void setApkVersion(String apkVersion) {
    this.apkVersion = apkVersion;
  }

  public Integer getLadingBillType() {
    return ladingBillType;
  }

  public void setLadingBillType(Integer ladingBillType) {
    this.ladingBillType = ladingBillType;
  }

  public Integer getTolerance() {
    return tolerance;
  }

  public void setTolerance(Integer tolerance) {
    this.tolerance = tolerance;
  }

  public ThirdPartAppBean getThirdPartApp() {
    return thirdPartApp;
  }

  public void setThirdPartApp(ThirdPartAppBean thirdPartApp) {
    this.thirdPartApp = thirdPartApp;
  }

  public String getSnNo() {
    return snNo;
  }

  public void setSnNo(String snNo) {
    this.snNo = snNo;
  }

  /**
   * Builds a new Gson on each call, so no configuration is shared between calls. With Gson's
   * defaults, a bean with only projectId set to p1 serializes to {"projectId":"p1","useTime":0},
   * because useTime is a primitive and the null fields are skipped.
   */
  public String toJsonString() {
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson,this);
  }

  /**
   * Nested details of a third-party app. app3rdType is a primitive int, so it is written as 0 when
   * unset, while the four String fields are dropped when null.
   */
  public static class ThirdPartAppBean {

    public String app3rdName;
    public String app3rdPackage;
    public int app3rdType;
    public String app3rdVersion;
    public String appGroupVersion;

    public String getApp3rdName() {
      return app3rdName;
    }

    public void setApp3rdName(String app3rdName) {
      this.app3rdName = app3rdName;
    }

    public String getApp3rdPackage() {
      return app3rdPackage;
    }

    public void setApp3rdPackage(String app3rdPackage) {
      this.app3rdPackage = app3rdPackage;
    }

    public int getApp3rdType() {
      return app3rdType;
    }

    public void setApp3rdType(int app3rdType) {
      this.app3rdType = app3rdType;
    }

    public String getApp3rdVersion() {
      return app3rdVersion;
    }

    public void setApp3rdVersion(String app3rdVersion) {
      this.app3rdVersion = app3rdVersion;
    }

    public String getAppGroupVersion() {
      return appGroupVersion;
    }

    public void setAppGroupVersion(String appGroupVersion) {
      this.appGroupVersion = appGroupVersion;
    }

  }
}
