package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

/**
 * One entry of the upload-file country table: the country (language field) and its country code.
 */
@Keep
public class CountryCodeBean {

  private String language;
  private String countryCode;

  public String getLanguage() {
    return language;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

}
