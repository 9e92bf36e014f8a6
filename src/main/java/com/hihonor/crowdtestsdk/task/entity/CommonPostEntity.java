/*
 * Payload for a post that carries uploaded file references, a score, a comment, a serial number
 * and a version. Every field is marked @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation serializes all five of them; a plain Gson ignores the
 * annotation.
 */
package com.hihonor.crowdtestsdk.task.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 上传文件
 */
public class CommonPostEntity {

  @Expose
  public List<UploadFileReturnEntity> photos; //图片地址数组

  /**
   * score is a primitive int, so a score that was never set is sent as 0 rather than left out.
   */
  @Expose
  public int score;

  @Expose
  public String comment;

  @Expose
  public String userSnNo;

  @Expose
  public String version;

  public List<UploadFileReturnEntity> getPhotos() {
    return photos;
  }

  public void setPhotos(List<UploadFileReturnEntity> photos) {
    this.photos = photos;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getUserSnNo() {
    return userSnNo;
  }

  public void setUserSnNo(String userSnNo) {
    this.userSnNo = userSnNo;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  @Override
  public String toString() {
    return "CommonPostEntity{" +
            "photos=" + photos +
            ", score=" + score +
            ", comment='" + comment + '\'' +
            ", userSnNo='" + userSnNo + '\'' +
            ", version='" + version + '\'' +
            '}';
  }
}
