/*
 * Data holder for one child task of a second-level task: its identity, name and description,
 * status, participation counts, scores, progress, deadline, upload quota and type codes. It has
 * only public fields with matching getters and setters. No method checks or derives any value, so
 * counts and quotas can contradict each other if the source data does.
 */
package com.hihonor.crowdtestsdk.task.entity;

/**
 * 二级任务子任务返回的数据的实体类
 */
public class ChildItemEntity {
  public String userName;
  public int childTaskId;
  public String childTaskName; // 子任务名称
  /**
   * Holds a plain int status. The codes in ChildTaskStatusConstant are ints of the same kind, but
   * nothing here limits the field to those values.
   */
  public int status;
  /**
   * Stored independently of shareUserCount, and nothing checks that joinCount stays at or below
   * it.
   */
  public int joinCount;  // 已参加的数量
  public int shareUserCount; // 总共有多少人参加
  public String childTaskDescribe; //子任务描述
  /**
   * penaltyScore and point are floats, so totals may carry rounding error; for example, 0.1f added
   * ten times is not exactly 1.0f.
   */
  public float penaltyScore;
  public float point;
  /**
   * A percentage kept as text rather than a number, so it must be parsed before it can be compared
   * or used in arithmetic.
   */
  public String personalPercent; // 个人子任务进度（百分比）
  public int userTaskId; // 用户子任务ID
  /**
   * endTime and finishedTime are raw strings, and no date format is enforced here.
   */
  public String endTime; // 截止时间
  public String w3Account;
  public String sysVersion; // 系统版本
  public String taskType; // 任务类型
  //分享id
  public int shareId;
  /**
   * maxUploadCount and uploadedCount are independent ints. Nothing here computes the uploads
   * remaining; max 5 and uploaded 3 leave 2, but the difference goes negative if uploadedCount
   * ever exceeds the maximum.
   */
  public int maxUploadCount;
  public int uploadedCount;
  /**
   * A free-form string type code with no validation in this class.
   */
  public String specialTaskType;
  public String finishedTime;

  public String getChildTaskDescribe() {
    return childTaskDescribe;
  }

  public void setChildTaskDescribe(String childTaskDescribe) {
    this.childTaskDescribe = childTaskDescribe;
  }

  public String getChildTaskName() {
    return childTaskName;
  }

  public void setChildTaskName(String childTaskName) {
    this.childTaskName = childTaskName;
  }

  public int getChildTaskId() {
    return childTaskId;
  }

  public void setChildTaskId(int childTaskId) {
    this.childTaskId = childTaskId;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getShareUserCount() {
    return shareUserCount;
  }

  public void setShareUserCount(int shareUserCount) {
    this.shareUserCount = shareUserCount;
  }

  public int getJoinCount() {
    return joinCount;
  }

  public void setJoinCount(int joinCount) {
    this.joinCount = joinCount;
  }

  public String getTaskType() {
    return taskType;
  }

  public void setTaskType(String taskType) {
    this.taskType = taskType;
  }

  public String getSysVersion() {
    return sysVersion;
  }

  public void setSysVersion(String sysVersion) {
    this.sysVersion = sysVersion;
  }

  public float getPoint() {
    return point;
  }

  public void setPoint(float point) {
    this.point = point;
  }

  public float getPenaltyScore() {
    return penaltyScore;
  }

  public void setPenaltyScore(float penaltyScore) {
    this.penaltyScore = penaltyScore;
  }

  public String getPersonalPercent() {
    return personalPercent;
  }

  public void setPersonalPercent(String personalPercent) {
    this.personalPercent = personalPercent;
  }

  public int getUserTaskId() {
    return userTaskId;
  }

  public void setUserTaskId(int userTaskId) {
    this.userTaskId = userTaskId;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getW3Account() {
    return w3Account;
  }

  public void setW3Account(String w3Account) {
    this.w3Account = w3Account;
  }

  public int getShareId() {
    return shareId;
  }

  public void setShareId(int shareId) {
    this.shareId = shareId;
  }

  public int getMaxUploadCount() {
    return maxUploadCount;
  }

  public void setMaxUploadCount(int maxUploadCount) {
    this.maxUploadCount = maxUploadCount;
  }

  public int getUploadedCount() {
    return uploadedCount;
  }

  public void setUploadedCount(int uploadedCount) {
    this.uploadedCount = uploadedCount;
  }

  public String getSpecialTaskType() {
    return specialTaskType;
  }

  public void setSpecialTaskType(String specialTaskType) {
    this.specialTaskType = specialTaskType;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getFinishedTime() {
    return finishedTime;
  }

  public void setFinishedTime(String finishedTime) {
    this.finishedTime = finishedTime;
  }
}
