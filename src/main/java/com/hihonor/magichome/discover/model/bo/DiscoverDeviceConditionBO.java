/*
 * Device-triggered condition, built by Jackson for the type "device" under
 * AbstractDiscoverConditionBO. It binds property, service, device and product fields.
 * convertCapability passes the object to DiscoverDeviceEventCapabilityMapper to produce an
 * EventCapability, and isSupport accepts newer versions than the base class. Unlike
 * DiscoverDeviceActionBO, which holds a list of properties, this class describes a single property
 * inline.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverDeviceEventCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;

@JsonTypeName("device")
public class DiscoverDeviceConditionBO extends AbstractDiscoverConditionBO {

    private static final long serialVersionUID = 3824971634857647197L;

    private String propertyId;

    private String propertyName;

    private String propertyValue;

    private String propertyValueType;

    /**
     * Declared here because AbstractDiscoverConditionBO has no serviceId field. The field of the
     * same name in AbstractDiscoverAdditionalConditionBO belongs to a separate hierarchy.
     */
    private String serviceId;

    private String extraParam;

    private String devId;

    private String method;

    private String name;

    private String keyWords;

    private String devName;

    private String catgId;

    private String prdId;

    private String prdIds;

    /**
     * Sets the type field itself because Jackson consumes the "device" type id without calling
     * setType.
     */
    public DiscoverDeviceConditionBO() {
        setType("device");
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValueType() {
        return propertyValueType;
    }

    public void setPropertyValueType(String propertyValueType) {
        this.propertyValueType = propertyValueType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getCatgId() {
        return catgId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getPrdIds() {
        return prdIds;
    }

    public void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    /**
     * Null and versions 0 to 3 pass, while the inherited rule stops at 1; for example, version 2
     * returns true here but false from the base rule. The null check comes first so no comparison
     * unboxes null.
     */
    @Override
    public boolean isSupport() {
        return null == getVersion() || getVersion() == 0 || getVersion() == 1 || getVersion() == 2
            || getVersion() == 3;
    }

    /**
     * A new mapper is made on each call and given this whole object, so the property and device
     * fields should be filled before converting.
     */
    @Override
    public EventCapability convertCapability() {
        return new DiscoverDeviceEventCapabilityMapper().toDeviceEventCapability(this);
    }
}
