/*
 * Gson-mapped holder for one language code, read from and written to the JSON key langCode.
 */
package com.hihonor.phoneservice.faq.base.entity;

import com.google.gson.annotations.SerializedName;

public class FaqLanguageCodeBean {
    @SerializedName("langCode")
    public String langCode;

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

}
