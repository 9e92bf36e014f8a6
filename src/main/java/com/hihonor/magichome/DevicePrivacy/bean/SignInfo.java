/*
 * Records one agreement's sign state for a site. This covers whether the user agreed, whether
 * re-signing is needed, the sign time, three version numbers and the change list.
 */
package com.hihonor.magichome.DevicePrivacy.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * SignInfo
 *
 */

@Keep
public class SignInfo {

  private static final String TAG = "SignInfo";
  /**
   * 站点主键id
   */
  private int branchId;
  /**
   * AMS系统定义的分支机构号
   */
  private int agrType;
  /**
   * 更新协议的签署语种
   */
  private String language;
  /**
   * 是否签署了本协议
   */
  private boolean isAgree;
  /**
   * 更新协议的版本号
   */
  private long latestVersion;
  /**
   * 已过时但AMS中仍存在的的guid
   */
  private long version;
  /**
   * 签署当前约定的时间毫秒格式，和1970年1月1日相差的毫秒数
   */
  private long signTime;
  /**
   * 最新的协议更新/更新日期
   */
  private long newestVersion;
  /**
   * 约定的变化列表
   */
  private ArrayList<String> changeList;
  /**
   * 语种
   */
  private String contentTag;
  /**
   * 国家码
   */
  private String country;
  /**
   * 是否需要重新签署guid对应的约定
   */
  private boolean needSign;

  public int getBranchId() {
    return branchId;
  }

  public void setBranchId(int branchId) {
    this.branchId = branchId;
  }

  public int getAgrType() {
    return agrType;
  }

  public void setAgrType(int agrType) {
    this.agrType = agrType;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  /**
   * The accessors are isAgree and setAgree over the field isAgree. The setter assigns without this
   * because its parameter is named agree.
   */
  public boolean isAgree() {
    return isAgree;
  }

  public void setAgree(boolean agree) {
    isAgree = agree;
  }

  /**
   * latestVersion, version and newestVersion are three separate longs. None is computed from
   * another here, so each must be set on its own.
   */
  public long getLatestVersion() {
    return latestVersion;
  }

  public void setLatestVersion(long latestVersion) {
    this.latestVersion = latestVersion;
  }

  public long getVersion() {
    return version;
  }

  public void setVersion(long version) {
    this.version = version;
  }

  /**
   * Epoch milliseconds. An unset value reads 0.
   */
  public long getSignTime() {
    return signTime;
  }

  public void setSignTime(long signTime) {
    this.signTime = signTime;
  }

  public long getNewestVersion() {
    return newestVersion;
  }

  public void setNewestVersion(long newestVersion) {
    this.newestVersion = newestVersion;
  }

  /**
   * Returns the stored ArrayList itself, so changes made to it show in this object.
   */
  public ArrayList<String> getChangeList() {
    return changeList;
  }

  public void setChangeList(ArrayList<String> changeList) {
    this.changeList = changeList;
  }

  public String getContentTag() {
    return contentTag;
  }

  public void setContentTag(String contentTag) {
    this.contentTag = contentTag;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  /**
   * needSign and isAgree are independent flags, and setting one does not touch the other.
   */
  public boolean isNeedSign() {
    return needSign;
  }

  public void setNeedSign(boolean needSign) {
    this.needSign = needSign;
  }
}
