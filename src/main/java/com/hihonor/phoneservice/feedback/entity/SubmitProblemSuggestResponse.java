/*
 * Holds the attachId that a submit response carries, as a public field with a getter and setter.
 */
package com.hihonor.phoneservice.feedback.entity;

public class SubmitProblemSuggestResponse {
  public String attachId;

  public String getAttachId() {
    return attachId;
  }

  public void setAttachId(String attachId) {
    this.attachId = attachId;
  }
}
