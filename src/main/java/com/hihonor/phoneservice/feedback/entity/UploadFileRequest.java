/*
 * Pairs a File with an accompanying data string; both are public fields with plain getters and
 * setters.
 */
package com.hihonor.phoneservice.feedback.entity;

import java.io.File;

public class UploadFileRequest {
  public String data;
  public File file;

  public String getData() {
    return data;
  }

  public File getFile() {
    return file;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setFile(File file) {
    this.file = file;
  }
}
