/*
 * Mutable holder for a reply to an upload request: a result code and message, a policy string,
 * patch settings in PatchPolicyListDTO, and a list of UploadInfoListDTO entries, each with a
 * method, URL, object id and header map. Members are plain getters and setters with no logic or
 * required call order.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class UploadInfoResBean {

  private String currentTime; // 当前时间
  private String fileUniqueFlag;
  private PatchPolicyListDTO patchPolicyList;
  private String policy; // 策略配置
  private String reason; // 提示信息
  /**
   * Boxed, so an absent code reads back as null and must be checked before unboxing.
   */
  private Integer resCode; // 错误码
  private List<UploadInfoListDTO> uploadInfoList;

  public String getCurrentTime() {
    return currentTime;
  }

  public String getFileUniqueFlag() {
    return fileUniqueFlag;
  }

  public PatchPolicyListDTO getPatchPolicyList() {
    return patchPolicyList;
  }

  public String getPolicy() {
    return policy;
  }

  public String getReason() {
    return reason;
  }

  public Integer getResCode() {
    return resCode;
  }

  public List<UploadInfoListDTO> getUploadInfoList() {
    return uploadInfoList;
  }

  public void setCurrentTime(String currentTime) {
    this.currentTime = currentTime;
  }

  public void setFileUniqueFlag(String fileUniqueFlag) {
    this.fileUniqueFlag = fileUniqueFlag;
  }

  public void setPatchPolicyList(
      PatchPolicyListDTO patchPolicyList) {
    this.patchPolicyList = patchPolicyList;
  }

  public void setPolicy(String policy) {
    this.policy = policy;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public void setResCode(Integer resCode) {
    this.resCode = resCode;
  }

  public void setUploadInfoList(
      List<UploadInfoListDTO> uploadInfoList) {
    this.uploadInfoList = uploadInfoList;
  }

  @Keep
  public static class PatchPolicyListDTO {

    /**
     * patchNum and patchSize are strings here, unlike the int and long of the same names in
     * UploadInfoBean. Copying them across needs parsing, which throws NumberFormatException on
     * non-numeric or null text.
     */
    private String patchNum; // 分块总数
    private String patchSize; // 分块大小
    private String patchVer;

    public String getPatchNum() {
      return patchNum;
    }

    public String getPatchSize() {
      return patchSize;
    }

    public String getPatchVer() {
      return patchVer;
    }

    public void setPatchNum(String patchNum) {
      this.patchNum = patchNum;
    }

    public void setPatchSize(String patchSize) {
      this.patchSize = patchSize;
    }

    public void setPatchVer(String patchVer) {
      this.patchVer = patchVer;
    }

  }

  @Keep
  public static class UploadInfoListDTO {

    /**
     * Starts as an empty HashMap so getHeaders returns a usable map on a new instance; setHeaders
     * replaces it outright and can set it to null.
     */
    private Map<String, Object> headers = new HashMap<>(); // 头部信息
    private String method;
    private String objectId;
    private String uploadUrl;

    /**
     * Returns the live map, so entries a caller adds go straight into this bean.
     */
    public Map<String, Object> getHeaders() {
      return headers;
    }

    public String getMethod() {
      return method;
    }

    public String getObjectId() {
      return objectId;
    }

    public String getUploadUrl() {
      return uploadUrl;
    }

    public void setHeaders(
        Map<String, Object> headers) {
      this.headers = headers;
    }

    public void setMethod(String method) {
      this.method = method;
    }

    public void setObjectId(String objectId) {
      this.objectId = objectId;
    }

    public void setUploadUrl(String uploadUrl) {
      this.uploadUrl = uploadUrl;
    }

  }
}
