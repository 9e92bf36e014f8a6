/*
 * Serializable fastjson bean of string fields, a boolean flag and a set of string sets. Every
 * field, getter and setter carries a JSONField name equal to the field name, so the JSON keys
 * match the field names exactly.
 */
package com.hihonor.magichome.bluetooth;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Set;

public class ProductBase implements Serializable {
    /**
     * Fields are public and also have getters and setters, so direct access and JSON mapping read
     * and write the same values.
     */
    @JSONField(name = "isEcologyDevice")
    public boolean isEcologyDevice;
    @JSONField(name = "modelId")
    public String modelId;
    @JSONField(name = "nameRegex")
    public String nameRegex;
    @JSONField(name = "oldProdId")
    public String oldProdId;
    @JSONField(name = "prodId")
    public String prodId;
    @JSONField(name = "profileUrl")
    public String profileUrl;
    @JSONField(name = "registration")
    public String registration;
    /**
     * The nested sets are stored exactly as given, with no copying, validation or null handling.
     */
    @JSONField(name = "uuidMatcher")
    public Set<Set<String>> uuidMatcher;

    @JSONField(name = "modelId")
    public String getModelId() {
        return this.modelId;
    }

    @JSONField(name = "nameRegex")
    public String getNameRegex() {
        return this.nameRegex;
    }

    @JSONField(name = "oldProdId")
    public String getOldProdId() {
        return this.oldProdId;
    }

    @JSONField(name = "prodId")
    public String getProdId() {
        return this.prodId;
    }

    @JSONField(name = "profileUrl")
    public String getProfileUrl() {
        return this.profileUrl;
    }

    @JSONField(name = "registration")
    public String getRegistration() {
        return this.registration;
    }

    @JSONField(name = "uuidMatcher")
    public Set<Set<String>> getUuidMatcher() {
        // Returns the stored reference itself, so changes a caller makes to the sets are visible
        // through this object.
        return this.uuidMatcher;
    }

    /**
     * Without the annotation, fastjson would name this isEcologyDevice()/setEcologyDevice pair
     * ecologyDevice; pinning the name keeps the key isEcologyDevice for both reading and writing.
     */
    @JSONField(name = "isEcologyDevice")
    public boolean isEcologyDevice() {
        return this.isEcologyDevice;
    }

    @JSONField(name = "isEcologyDevice")
    public void setEcologyDevice(boolean isEcologyDevice) {
        this.isEcologyDevice = isEcologyDevice;
    }

    @JSONField(name = "modelId")
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    @JSONField(name = "nameRegex")
    public void setNameRegex(String nameRegex) {
        this.nameRegex = nameRegex;
    }

    @JSONField(name = "oldProdId")
    public void setOldProdId(String oldProdId) {
        this.oldProdId = oldProdId;
    }

    @JSONField(name = "prodId")
    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    @JSONField(name = "profileUrl")
    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    @JSONField(name = "registration")
    public void setRegistration(String registration) {
        this.registration = registration;
    }

    @JSONField(name = "uuidMatcher")
    public void setUuidMatcher(Set<Set<String>> uuidMatcher) {
        this.uuidMatcher = uuidMatcher;
    }
}
