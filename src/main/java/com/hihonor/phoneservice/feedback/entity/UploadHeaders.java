/*
 * Models the headers of an upload as an object Gson can map: each SerializedName gives the exact
 * header key, so a JSON object keyed by header names fills these fields, and serializing writes
 * them back under the same keys. Every value is a String, Content-Length included, and toString
 * prints every field, Authorization included.
 */
package com.hihonor.phoneservice.feedback.entity;

import com.google.gson.annotations.SerializedName;

public class UploadHeaders {
  /**
   * Gson matches keys by exact spelling, so the mixed case used here (Authorization and Host, but
   * connection and user-agent) must match the JSON exactly.
   */
  @SerializedName("Authorization")
  public String authorization;

  /**
   * The Java field names differ in style from one another, which gives the getters
   * getxAmzContentSha256 and getX_amz_date; only the SerializedName values decide the JSON keys.
   */
  @SerializedName("x-amz-content-sha256")
  public String xAmzContentSha256;

  @SerializedName("x-amz-date")
  public String x_amz_date;

  @SerializedName("connection")
  public String connection;

  @SerializedName("Host")
  public String host;

  /**
   * Kept as a String, so the length is carried as given instead of being parsed into a number.
   */
  @SerializedName("Content-Length")
  public String contentLength;

  @SerializedName("Content-MD5")
  public String contentMD5;

  @SerializedName("Content-Type")
  public String contentType;

  @SerializedName("user-agent")
  public String userAgent;

  public String getAuthorization() {
    return authorization;
  }

  public String getxAmzContentSha256() {
    return xAmzContentSha256;
  }

  public String getX_amz_date() {
    return x_amz_date;
  }

  public String getConnection() {
    return connection;
  }

  public String getHost() {
    return host;
  }

  public String getContentLength() {
    return contentLength;
  }

  public String getContentMD5() {
    return contentMD5;
  }

  public String getContentType() {
    return contentType;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public void setAuthorization(String authorization) {
    this.authorization = authorization;
  }

  public void setxAmzContentSha256(String xAmzContentSha256) {
    this.xAmzContentSha256 = xAmzContentSha256;
  }

  public void setX_amz_date(String x_amz_date) {
    this.x_amz_date = x_amz_date;
  }

  public void setConnection(String connection) {
    this.connection = connection;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setContentLength(String contentLength) {
    this.contentLength = contentLength;
  }

  public void setContentMD5(String contentMD5) {
    this.contentMD5 = contentMD5;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }

  /**
   * Prints the fields in declaration order, each value in quotes, for example host='abc'; a null
   * field prints as 'null'.
   */
  @Override
  public String toString() {
    return "UploadHeaders{"
        + "authorization='"
        + authorization
        + '\''
        + ", xAmzContentSha256='"
        + xAmzContentSha256
        + '\''
        + ", x_amz_date='"
        + x_amz_date
        + '\''
        + ", connection='"
        + connection
        + '\''
        + ", host='"
        + host
        + '\''
        + ", contentLength='"
        + contentLength
        + '\''
        + ", contentMD5='"
        + contentMD5
        + '\''
        + ", contentType='"
        + contentType
        + '\''
        + ", userAgent='"
        + userAgent
        + '\''
        + '}';
  }
}
