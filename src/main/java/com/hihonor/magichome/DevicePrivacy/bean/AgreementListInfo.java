/*
 * Serializable holder for one agreement update: its type (CHG or NOTICE, per the field notes), the
 * signing language, the supported languages, the agreement number and the new version.
 */
package com.hihonor.magichome.DevicePrivacy.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * AMS更新协议信息
 */
@Keep
public class AgreementListInfo implements Serializable {

  private static final long serialVersionUID = 6385439412436533153L;

  /**
   * 协议更新类型：CHG-协议文件更新（文件内容、版本号更新）NOTICE-广告或SDK变更告知（不更新文件内容，版本号变更）
   */
  private String type;

  /**
   * 更新协议的签署语种
   */
  private String language;

  /**
   * type为CHG时，说明此协议支持的语种列表
   */
  private List<String> languageList;

  /**
   * 变更协议号
   */
  private String agrNo;

  /**
   * 协议版本号变更为version
   */
  private long version;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  /**
   * languageList is described only for CHG updates, so it may stay null otherwise.
   */
  public List<String> getLanguageList() {
    return languageList;
  }

  public void setLanguageList(List<String> languageList) {
    this.languageList = languageList;
  }

  public String getAgrNo() {
    return agrNo;
  }

  public void setAgrNo(String agrNo) {
    this.agrNo = agrNo;
  }

  /**
   * The version is a long and reads 0 when it was never set.
   */
  public long getVersion() {
    return version;
  }

  public void setVersion(long version) {
    this.version = version;
  }

}
