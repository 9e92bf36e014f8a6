/*
 * Describes one country and language pairing with its Locale. @Keep keeps its members through code
 * shrinking. The constructor builds isoLanguageCode by joining the language code and the country
 * code with an underscore.
 */
package com.hihonor.membercard.entity;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public class LanguageBean {
    /**
     * The fields are public. isoLanguageCode is computed once in the constructor, so later writes
     * to lanuageCode or countryCode leave it unchanged.
     */
    public String countryCode;
    public String countryName;
    public String isoLanguageCode;
    public String lanuageCode;
    public String lanuageName;
    public Locale locale;

    /**
     * Arguments come in this order: country name, country code, language name, language code,
     * locale.
     */
    public LanguageBean(String countryName, String countryCode, String lanuageName, String lanuageCode, Locale locale) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.lanuageCode = lanuageCode;
        this.lanuageName = lanuageName;
        // For example, lanuageCode "zh" and countryCode "CN" give "zh_CN". A null part is
        // concatenated as the text "null", as in "null_CN".
        this.isoLanguageCode = lanuageCode + "_" + this.countryCode;
        this.locale = locale;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getIsoLanguageCode() {
        return this.isoLanguageCode;
    }

    public String getLanuageCode() {
        return this.lanuageCode;
    }

    public String getLanuageName() {
        return this.lanuageName;
    }

    public Locale getLocale() {
        return this.locale;
    }
}
