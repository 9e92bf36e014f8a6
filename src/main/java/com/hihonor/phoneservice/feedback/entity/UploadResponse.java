/*
 * Holds only the integer status read from an upload response.
 */
package com.hihonor.phoneservice.feedback.entity;

public class UploadResponse {
  public int status;

}
