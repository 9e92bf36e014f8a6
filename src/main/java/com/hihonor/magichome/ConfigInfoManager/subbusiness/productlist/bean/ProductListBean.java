/*
 * Describes one product entry: its model and product ids, its display name, its pairing mode, and
 * the name regex and UUID lists used to recognise the device while scanning.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.productlist.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ProductListBean implements Serializable {

  private static final long serialVersionUID = 4179884408691602445L;
  /**
   * 设置定位型号，扫描时匹配的内容
   */
  private String modelId;
  /**
   * 设置简短型号id，芯片厂家使用
   */
  private String prodId;
  /**
   * 设置老的简短型号id，用于替代老型号
   */
  private String oldProdId;
  /**
   * 设置定位型号的简称
   */
  private String prodName;
  /**
   * 设置添加的方式，1-默认，2-非wifi设备，使用rpc接口添加，3-直接添加
   */
  private int pairMode = 1;
  /**
   * 用于设备蓝牙连接时信号检测的备案号
   */
  private String registration;
  /**
   * 设备扫描时，根据设备名称识别设备的正则表达式
   */
  private String nameRegex;
  /**
   * 设备扫描时，根据uuid识别设备的列表
   */
  private List<List<String>> uuidMatcher;
  /**
   * 是否为生态设备
   */
  private boolean isEcologyDevice;

  public String getModelId() {
    return modelId;
  }

  public void setModelId(String modelId) {
    this.modelId = modelId;
  }

  /**
   * prodId and oldProdId are separate values, and neither is derived from the other here.
   */
  public String getProdId() {
    return prodId;
  }

  public String getOldProdId() {
    return oldProdId;
  }

  public void setOldProdId(String oldProdId) {
    this.oldProdId = oldProdId;
  }

  public void setProdId(String prodId) {
    this.prodId = prodId;
  }

  public String getProdName() {
    return prodName;
  }

  public void setProdName(String prodName) {
    this.prodName = prodName;
  }

  /**
   * Returns 1 unless it was set otherwise, because the field starts at 1. The documented values
   * are 1, 2 and 3.
   */
  public int getPairMode() {
    return pairMode;
  }

  public void setPairMode(int pairMode) {
    this.pairMode = pairMode;
  }

  public String getRegistration() {
    return registration;
  }

  public void setRegistration(String registration) {
    this.registration = registration;
  }

  public String getNameRegex() {
    return nameRegex;
  }

  public void setNameRegex(String nameRegex) {
    this.nameRegex = nameRegex;
  }

  /**
   * The outer list holds groups, and each inner list is one group of UUID strings.
   */
  public List<List<String>> getUuidMatcher() {
    return uuidMatcher;
  }

  public void setUuidMatcher(List<List<String>> uuidMatcher) {
    this.uuidMatcher = uuidMatcher;
  }

  /**
   * The field is named isEcologyDevice, while the accessors are isEcologyDevice and
   * setEcologyDevice. Field-name mapping expects the key isEcologyDevice.
   */
  public boolean isEcologyDevice() {
    return isEcologyDevice;
  }

  public void setEcologyDevice(boolean isEcologyDevice) {
    this.isEcologyDevice = isEcologyDevice;
  }
}
