/*
 * Serializable holder for one agreement entry: agreement number, language, type, a numeric version
 * and a list of languages, each with a plain getter and setter. @Keep stops code shrinking from
 * removing or renaming the class and its members.
 */
package com.hihonor.magichome.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 协议版本信息类
 */
@Keep
public class AgreementListInfo implements Serializable {
    private String agrNo;
    private String language;
    private String type;

    private long version;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * changes made through either reference are shared.
     */
    private List<String> languageList;

    public String getAgrNo() {
        return agrNo;
    }

    public String getLanguage() {
        return language;
    }

    public List<String> getLanguageList() {
        return languageList;
    }

    public String getType() {
        return type;
    }

    public long getVersion() {
        return version;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageList(List<String> languageList) {
        this.languageList = languageList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
