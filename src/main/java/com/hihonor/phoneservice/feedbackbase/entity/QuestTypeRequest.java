/*
 * Bundles the four codes sent when asking for question types: a problem source code plus country,
 * language and magicLanguageCode values. The constructor sets all four at once, and each can be
 * replaced later through its setter.
 */
package com.hihonor.phoneservice.feedbackbase.entity;

public class QuestTypeRequest {

    public String problemSourceCode;
    public String countryCode;
    public String languageCode;
    public String magicLanguageCode;


    /**
     * The first argument is stored as problemSourceCode. Order matters because all four parameters
     * are Strings, so swapped arguments compile without error and send wrong codes.
     */
    public QuestTypeRequest(String source, String countryCode,String languageCode,String magicLanguageCode) {
        this.problemSourceCode = source;
        this.countryCode = countryCode;
        this.languageCode = languageCode;
        this.magicLanguageCode = magicLanguageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getMagicLanguageCode() {
        return magicLanguageCode;
    }

    public String getProblemSourceCode() {
        return problemSourceCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setMagicLanguageCode(String magicLanguageCode) {
        this.magicLanguageCode = magicLanguageCode;
    }

    public void setProblemSourceCode(String problemSourceCode) {
        this.problemSourceCode = problemSourceCode;
    }
}
