/*
 * Mutable holder for one device record: identity and descriptive fields at the top, then a list of
 * ServiceListDTO entries, each carrying its own list of PropertyListDTO entries, so the data nests
 * three levels deep. Every member is a plain getter or setter with no checks or logic, and no call
 * order is needed. The nested classes are static, so each can be built and filled without an outer
 * instance.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PropertyBean {

  private String deviceId;
  private String deviceName;
  private String devId;
  private String prdID;
  private String nodeId;
  private String updateTime;
  /**
   * devType and matterDevice are boxed, so an unset value reads back as null rather than 0 or
   * false, and unboxing them without a null check throws NullPointerException.
   */
  private Integer devType;
  private String partnerId;
  private Boolean matterDevice;
  private List<ServiceListDTO> serviceList;

  public String getDevId() {
    return devId;
  }

  public Integer getDevType() {
    return devType;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public Boolean getMatterDevice() {
    return matterDevice;
  }

  public String getNodeId() {
    return nodeId;
  }

  public String getPartnerId() {
    return partnerId;
  }

  public String getPrdID() {
    return prdID;
  }

  /**
   * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
   * bean; it is null until setServiceList runs.
   */
  public List<ServiceListDTO> getServiceList() {
    return serviceList;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public void setDevId(String devId) {
    this.devId = devId;
  }

  public void setDevType(Integer devType) {
    this.devType = devType;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setMatterDevice(Boolean matterDevice) {
    this.matterDevice = matterDevice;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  public void setPartnerId(String partnerId) {
    this.partnerId = partnerId;
  }

  public void setPrdID(String prdID) {
    this.prdID = prdID;
  }

  public void setServiceList(List<ServiceListDTO> serviceList) {
    this.serviceList = serviceList;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  @Keep
  public static class ServiceListDTO {

    private String id;
    private String index;
    private List<PropertyListDTO> propertyList;

    public String getId() {
      return id;
    }

    public String getIndex() {
      return index;
    }

    public List<PropertyListDTO> getPropertyList() {
      return propertyList;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setIndex(String index) {
      this.index = index;
    }

    public void setPropertyList(List<PropertyListDTO> propertyList) {
      this.propertyList = propertyList;
    }

    @Keep
    public static class PropertyListDTO {

      private String id;
      private String value;
      /**
       * index is an Integer here while the enclosing service's index is a String, so the two
       * cannot be compared without converting one side.
       */
      private Integer index;
      private String type;
      private String access;
      private String valueObject;

      public String getAccess() {
        return access;
      }

      public String getId() {
        return id;
      }

      public Integer getIndex() {
        return index;
      }

      public String getType() {
        return type;
      }

      public String getValue() {
        return value;
      }

      public String getValueObject() {
        return valueObject;
      }

      public void setAccess(String access) {
        this.access = access;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setIndex(Integer index) {
        this.index = index;
      }

      public void setType(String type) {
        this.type = type;
      }

      public void setValue(String value) {
        this.value = value;
      }

      public void setValueObject(String valueObject) {
        this.valueObject = valueObject;
      }
    }
  }
}
