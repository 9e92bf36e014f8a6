/*
 * Mutable holder for four values (a token, a server domain, a result code and a message), with
 * plain getters and setters and no logic.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

@Keep
public class UploadServiceReqBean {

  private String accessToken;
  private String reason;
  /**
   * Boxed, so an unset code is null and must be checked before unboxing.
   */
  private Integer resCode;
  private String serverDomain;

  public String getAccessToken() {
    return accessToken;
  }

  public String getReason() {
    return reason;
  }

  public Integer getResCode() {
    return resCode;
  }

  public String getServerDomain() {
    return serverDomain;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public void setResCode(Integer resCode) {
    this.resCode = resCode;
  }

  public void setServerDomain(String serverDomain) {
    this.serverDomain = serverDomain;
  }
}
