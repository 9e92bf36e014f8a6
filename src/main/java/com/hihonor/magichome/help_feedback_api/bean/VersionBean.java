/*
 * Mutable holder for two version strings, firmware and plugin, with plain getters and setters;
 * both stay null until set.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

@Keep
public class VersionBean {

  private String firmwareVer;
  private String pluginVer;

  public String getFirmwareVer() {
    return firmwareVer;
  }

  public String getPluginVer() {
    return pluginVer;
  }

  public void setFirmwareVer(String firmwareVer) {
    this.firmwareVer = firmwareVer;
  }

  public void setPluginVer(String pluginVer) {
    this.pluginVer = pluginVer;
  }

}
