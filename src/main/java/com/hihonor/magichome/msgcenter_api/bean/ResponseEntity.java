/*
 * Generic response wrapper: a payload of type T plus an error code, description and detail.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class ResponseEntity<T> {

  public T data;
  public String errorCode;
  public String errorDesc;
  public String detail;
}
