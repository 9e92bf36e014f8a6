/*
 * A plain bean that holds four string lists for license and privacy categories plus a language,
 * with a getter and setter for each field. @Keep stops R8/ProGuard shrinking from removing or
 * renaming the class and its members.
 */
package com.hihonor.magichome.amsManager;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class LicenseChangeInfo {

    /**
     * Each list is null until its setter runs. The getters return the stored list itself, so a
     * caller that edits it also changes this object.
     */
    private ArrayList<String> recommendLicense;

    private ArrayList<String> recommendPrivacy;

    private ArrayList<String> userLicense;

    private ArrayList<String> userPrivacy;

    private String language;

    public String getLanguage() {
        return language;
    }

    public ArrayList<String> getRecommendLicense() {
        return recommendLicense;
    }

    public ArrayList<String> getRecommendPrivacy() {
        return recommendPrivacy;
    }

    public ArrayList<String> getUserLicense() {
        return userLicense;
    }

    public ArrayList<String> getUserPrivacy() {
        return userPrivacy;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRecommendLicense(ArrayList<String> recommendLicense) {
        this.recommendLicense = recommendLicense;
    }

    public void setRecommendPrivacy(ArrayList<String> recommendPrivacy) {
        this.recommendPrivacy = recommendPrivacy;
    }

    public void setUserLicense(ArrayList<String> userLicense) {
        this.userLicense = userLicense;
    }

    public void setUserPrivacy(ArrayList<String> userPrivacy) {
        this.userPrivacy = userPrivacy;
    }
}
