/*
 * Pair of keyword strings, primary and secondary, each null until set and stored as given with no
 * trimming, empty check or null check.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

public class RegisterKeywords {

    public String primaryKeyword;

    public String secondaryKeyword;

    public String getSecondaryKeyword() {
        return secondaryKeyword;
    }

    public String getPrimaryKeyword() {
        return primaryKeyword;
    }

    public void setSecondaryKeyword(String secondaryKeyword) {
        this.secondaryKeyword = secondaryKeyword;
    }

    public void setPrimaryKeyword(String primaryKeyword) {
        this.primaryKeyword = primaryKeyword;
    }
}
