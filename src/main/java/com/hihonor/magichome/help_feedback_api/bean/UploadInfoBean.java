/*
 * Mutable request holder describing one file to send: credentials and server, device and software
 * versions, the file's name, size and key, how it is split into patches, and a list of
 * PatchUploadInfo entries that each carry digest strings and a size. All members are plain getters
 * and setters with no validation, and toString renders every field for display. No setter checks
 * patchNum, patchSize, fileSize and the length of fileHashList against each other, so whoever
 * fills the bean must keep them in agreement.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Kept through code shrinking so the field names below survive as written.
 */
@Keep
public class UploadInfoBean {

  private String accessToken;
  private String serverDomain;
  private String model; // 产品型号
  private String romVersion; // ROM版本
  private String magicVersion; // Magic版本
  private String osVersion; // 手机系统版本号
  private String countryCode; // 国家码
  private String shaSN;
  /**
   * logType, fileSize, patchSize and patchNum are primitives, so an unset value reads as 0, not
   * null, and a zero here cannot be told apart from a value that was never set.
   */
  private int logType;
  private String fileName;
  private long fileSize;
  private String encryptKey;
  /**
   * Declared long like fileSize, so values beyond Integer.MAX_VALUE still fit.
   */
  private long patchSize; // 分块大小
  private int patchNum; // 分块总数
  private String patchVer;
  private List<PatchUploadInfo> fileHashList;
  private String fileUniqueFlag;
  /**
   * Held as a string rather than a number, so whatever fills it decides the format and unit.
   */
  private String currentTime; // 当前时间戳

  public String getAccessToken() {
    return accessToken;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getCurrentTime() {
    return currentTime;
  }

  public String getEncryptKey() {
    return encryptKey;
  }

  /**
   * Returns the stored list itself, not a copy; it is null until setFileHashList runs.
   */
  public List<PatchUploadInfo> getFileHashList() {
    return fileHashList;
  }

  public String getFileName() {
    return fileName;
  }

  public long getFileSize() {
    return fileSize;
  }

  public String getFileUniqueFlag() {
    return fileUniqueFlag;
  }

  public int getLogType() {
    return logType;
  }

  public String getMagicVersion() {
    return magicVersion;
  }

  public String getModel() {
    return model;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public int getPatchNum() {
    return patchNum;
  }

  public long getPatchSize() {
    return patchSize;
  }

  public String getPatchVer() {
    return patchVer;
  }

  public String getRomVersion() {
    return romVersion;
  }

  public String getServerDomain() {
    return serverDomain;
  }

  public String getShaSN() {
    return shaSN;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setCurrentTime(String currentTime) {
    this.currentTime = currentTime;
  }

  public void setEncryptKey(String encryptKey) {
    this.encryptKey = encryptKey;
  }

  public void setFileHashList(List<PatchUploadInfo> fileHashList) {
    this.fileHashList = fileHashList;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public void setFileUniqueFlag(String fileUniqueFlag) {
    this.fileUniqueFlag = fileUniqueFlag;
  }

  public void setLogType(int logType) {
    this.logType = logType;
  }

  public void setMagicVersion(String magicVersion) {
    this.magicVersion = magicVersion;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public void setPatchNum(int patchNum) {
    this.patchNum = patchNum;
  }

  public void setPatchSize(long patchSize) {
    this.patchSize = patchSize;
  }

  public void setPatchVer(String patchVer) {
    this.patchVer = patchVer;
  }

  public void setRomVersion(String romVersion) {
    this.romVersion = romVersion;
  }

  public void setServerDomain(String serverDomain) {
    this.serverDomain = serverDomain;
  }

  public void setShaSN(String shaSN) {
    this.shaSN = shaSN;
  }

  /**
   * Joins every field in declaration order, with string fields wrapped in single quotes and nulls
   * printed as null. fileHashList prints through the list's own toString, and since
   * PatchUploadInfo does not override toString, its entries print as class name and hash code.
   */
  @Override
  public String toString() {
    return "UploadInfoBean{" +
        "accessToken='" + accessToken + '\'' +
        ", serverDomain='" + serverDomain + '\'' +
        ", model='" + model + '\'' +
        ", romVersion='" + romVersion + '\'' +
        ", magicVersion='" + magicVersion + '\'' +
        ", osVersion='" + osVersion + '\'' +
        ", countryCode='" + countryCode + '\'' +
        ", shaSN='" + shaSN + '\'' +
        ", logType=" + logType +
        ", fileName='" + fileName + '\'' +
        ", fileSize=" + fileSize +
        ", encryptKey='" + encryptKey + '\'' +
        ", patchSize=" + patchSize +
        ", patchNum=" + patchNum +
        ", patchVer='" + patchVer + '\'' +
        ", fileHashList=" + fileHashList +
        ", fileUniqueFlag='" + fileUniqueFlag + '\'' +
        ", currentTime='" + currentTime + '\'' +
        '}';
  }

  /**
   * Static nested holder for one fileHashList entry; its fileSize is separate from the outer
   * fileSize, and nothing here links the two.
   */
  @Keep
  public static class PatchUploadInfo {

    private String fileMd5;
    private String fileSha256;
    private long fileSize;

    public String getFileMd5() {
      return fileMd5;
    }

    public String getFileSha256() {
      return fileSha256;
    }

    public long getFileSize() {
      return fileSize;
    }

    public void setFileMd5(String fileMd5) {
      this.fileMd5 = fileMd5;
    }

    public void setFileSha256(String fileSha256) {
      this.fileSha256 = fileSha256;
    }

    public void setFileSize(long fileSize) {
      this.fileSize = fileSize;
    }

  }

}
