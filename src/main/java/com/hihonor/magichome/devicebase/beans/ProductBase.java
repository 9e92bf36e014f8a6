/*
 * Serializable product description whose fields map to JSON keys of the same names through
 * fastjson annotations placed on each field, getter and setter, so parsing and output use one key
 * set.
 */
package com.hihonor.magichome.devicebase.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Set;

public class ProductBase implements Serializable {
    /**
     * Fixed so that instances written with Java serialization can be read back as long as the
     * class stays compatible.
     */
    private static final long serialVersionUID = 282084681695982165L;

    @JSONField(name = "prodId")
    private String prodId;

    @JSONField(name = "oldProdId")
    private String oldProdId;

    @JSONField(name = "pairMode")
    private int pairMode = 1;

    @JSONField(name = "registration")
    private String registration;

    @JSONField(name = "modelId")
    private String modelId;

    @JSONField(name = "isEcologyDevice")
    private boolean isEcologyDevice;

    @JSONField(name = "uuidMatcher")
    private Set<Set<String>> uuidMatcher;

    @JSONField(name = "nameRegex")
    private String nameRegex;

    @JSONField(name = "modelId")
    public String getModelId() {
        return modelId;
    }

    @JSONField(name = "nameRegex")
    public String getNameRegex() {
        return nameRegex;
    }

    @JSONField(name = "oldProdId")
    public String getOldProdId() {
        return oldProdId;
    }

    @JSONField(name = "pairMode")
    public int getPairMode() {
        return pairMode;
    }

    @JSONField(name = "prodId")
    public String getProdId() {
        return prodId;
    }

    @JSONField(name = "registration")
    public String getRegistration() {
        return registration;
    }

    @JSONField(name = "uuidMatcher")
    public Set<Set<String>> getUuidMatcher() {
        return uuidMatcher;
    }

    /**
     * Without the explicit name, fastjson would derive the key ecologyDevice from this is-getter
     * and its matching setter; the annotation keeps the key isEcologyDevice in both directions.
     */
    @JSONField(name = "isEcologyDevice")
    public boolean isEcologyDevice() {
        return isEcologyDevice;
    }

    @JSONField(name = "isEcologyDevice")
    public void setEcologyDevice(boolean ecologyDevice) {
        isEcologyDevice = ecologyDevice;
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

    @JSONField(name = "pairMode")
    public void setPairMode(int pairMode) {
        this.pairMode = pairMode;
    }

    @JSONField(name = "prodId")
    public void setProdId(String prodId) {
        this.prodId = prodId;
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
