/*
 * Describes one notice-type agreement change for a site: the branch and agreement type ids, the
 * language, the country, the new version, the notice text and the agreement name.
 */
package com.hihonor.magichome.DevicePrivacy.bean;

import androidx.annotation.Keep;

/**
 * 站点信息
 *
 */
@Keep
public class NoticeInfo {

  private static final String TAG = "NoticeInfo";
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
   * 国家码
   */
  private String country;
  /**
   * 更新协议的版本号
   */
  private long version;
  /**
   * 协议附加内容
   */
  private String chgNotice;
  /**
   * 协议名称
   */
  private String agrName;

  /**
   * branchId and agrType are ints and read 0 when they are absent.
   */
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

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  /**
   * The version is a long, so values past the int range are kept.
   */
  public long getVersion() {
    return version;
  }

  public void setVersion(long version) {
    this.version = version;
  }

  /**
   * chgNotice holds the extra notice text and is null when it was never set.
   */
  public String getChgNotice() {
    return chgNotice;
  }

  public void setChgNotice(String chgNotice) {
    this.chgNotice = chgNotice;
  }

  public String getAgrName() {
    return agrName;
  }

  public void setAgrName(String agrName) {
    this.agrName = agrName;
  }
}
