/*
 * Shape used in both directions by CheckFaultTreeVersionTask: it is sent as the request body
 * holding the serial number and version entries, and GsonUtil parses the response data into it.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

import java.util.List;

public class FaultTreeVersionBean {
  public List<FaultVersionBean> getFaultVersion() {
    return faultVersion;
  }

  public String getSn() {
    return sn;
  }

  public void setFaultVersion(List<FaultVersionBean> faultVersion) {
    this.faultVersion = faultVersion;
  }

  public void setSn(String sn) {
    this.sn = sn;
  }

  /**
   * Each entry pairs a fault type with a version string; only the first is read from responses.
   */
  public static class FaultVersionBean {
    public String getFaultType() {
      return faultType;
    }

    public String getVersion() {
      return version;
    }

    public void setFaultType(String faultType) {
      this.faultType = faultType;
    }

    public void setVersion(String version) {
      this.version = version;
    }

    public String faultType;
    public String version;
  }

  public List<FaultVersionBean> faultVersion;
  public String sn;
}
