/*
 * Carries the reply to a privacy policy request: two URLs, two short text forms and two int update
 * flags, held in a BaseEntityModel subclass with plain getters and setters. No value is checked or
 * derived, so whatever a caller or deserializer stores comes back unchanged.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * App privacy info response entity model
 *
 */
public class AppPrivacyPolicyResponseModel extends BaseEntityModel {
    private static final long serialVersionUID = 2413222293484560664L;

    // eula url
    private String eulaUrl;

    // eula update flag
    private int isEulaUpdate;

    // privacy policy update flag
    private int isPrivacyPolicyUpdate;

    // privacy policy url
    private String privacyPolicyUrl;

    // simple eula
    private String simpleEula;

    // simple privacy policy
    private String simplePrivacyPolicy;

    /**
     * The String fields here have no initializer, so this and the other String getters return null
     * until their setter has run, unlike models in this package that default to empty strings.
     */
    public String getEulaUrl() {
        return eulaUrl;
    }

    /**
     * Both update flags are raw ints that start at 0; this class reads no meaning into any value,
     * so callers decide what counts as updated.
     */
    public int getIsEulaUpdate() {
        return isEulaUpdate;
    }

    public int getIsPrivacyPolicyUpdate() {
        return isPrivacyPolicyUpdate;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getSimpleEula() {
        return simpleEula;
    }

    public String getSimplePrivacyPolicy() {
        return simplePrivacyPolicy;
    }

    public void setEulaUrl(String eulaUrl) {
        this.eulaUrl = eulaUrl;
    }

    public void setIsEulaUpdate(int mIsEulaUpdate) {
        this.isEulaUpdate = mIsEulaUpdate;
    }

    public void setIsPrivacyPolicyUpdate(int mIsPrivacyPolicyUpdate) {
        this.isPrivacyPolicyUpdate = mIsPrivacyPolicyUpdate;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setSimpleEula(String simpleEula) {
        this.simpleEula = simpleEula;
    }

    public void setSimplePrivacyPolicy(String simplePrivacyPolicy) {
        this.simplePrivacyPolicy = simplePrivacyPolicy;
    }
}
