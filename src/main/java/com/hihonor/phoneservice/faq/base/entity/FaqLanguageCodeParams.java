/*
 * Gson-mapped request body that carries one value under the JSON key magicLang, read and set
 * through plain accessors.
 */
package com.hihonor.phoneservice.faq.base.entity;

import com.google.gson.annotations.SerializedName;

public class FaqLanguageCodeParams {
    @SerializedName("magicLang")
    public String magicLang;

    public String getMagicLang() {
        return magicLang;
    }

    public void setMagicLang(String magicLang) {
        this.magicLang = magicLang;
    }
}
