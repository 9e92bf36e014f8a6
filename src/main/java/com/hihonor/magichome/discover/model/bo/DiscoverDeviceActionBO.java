/*
 * Device-targeted action, built by Jackson for the type "device" under AbstractDiscoverActionBO.
 * It binds device, product, service and keyword identifiers plus a list of property entries.
 * convertCapability hands the whole object to DiscoverDeviceActionCapabilityMapper to build the
 * ActionCapability, and isSupport widens the base version rule.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverDeviceActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;

import java.util.List;

@JsonTypeName("device")
public class DiscoverDeviceActionBO extends AbstractDiscoverActionBO {

    private static final long serialVersionUID = -2987520208390406164L;

    private String devId;

    private String devName;

    private String catgId;

    private String prdId;

    private String prdIds;

    private String serviceId;

    private String serviceName;

    private String keyWords;

    /**
     * Each entry describes one property by id, name, method and value. The list is null when the
     * input carries none.
     */
    private List<DiscoverDevicePropertyBO> propertyList;

    /**
     * Sets type to "device" because Jackson consumes the type id and would otherwise leave the
     * inherited field null. Objects built in code get the value too.
     */
    public DiscoverDeviceActionBO() {
        setType("device");
    }

    /**
     * Accepts null or versions 0 through 3, where the base stops at 1; for example, version 3
     * passes and 4 fails. The null test must stay first so getVersion() is never unboxed when
     * null.
     */
    @Override
    public boolean isSupport() {
        return null == getVersion() || getVersion() == 0 || getVersion() == 1 || getVersion() == 2
            || getVersion() == 3;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public List<DiscoverDevicePropertyBO> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<DiscoverDevicePropertyBO> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * A new mapper is created on each call and receives this whole object, so the fields it needs
     * must be set before converting.
     */
    @Override
    public ActionCapability convertCapability() {
        return new DiscoverDeviceActionCapabilityMapper().toDeviceActionCapability(this);
    }

}
