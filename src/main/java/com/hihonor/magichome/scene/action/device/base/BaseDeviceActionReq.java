/*
 * Describes a device action as a request body and converts in both directions. getActionBo turns
 * its public fields into a BaseDeviceActionBO with property and named-action parts. voToDto fills
 * a request from a capability's edited info and works out the request version from the value types
 * it meets. keyWords, prdId and serviceId are marked not blank for Bean Validation, and each
 * property entry is validated in cascade.
 */
package com.hihonor.magichome.scene.action.device.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.action.device.model.actionInfo.CreateDeviceActionInfoReq;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.action.device.model.property.CreateDevicePropertyReq;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.model.base.CurrentSceneReqVersionUtil;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

public class BaseDeviceActionReq extends AbstractActionReq {
    private static final long serialVersionUID = -6363179640059055027L;
    public CreateDeviceActionInfoReq actionInfo;
    public String catgId;
    public String devId;
    public String devName;
    @NotBlank
    public String keyWords;

    @NotBlank
    public String prdId;
    public String prdIds;
    @Valid
    public List<CreateDevicePropertyReq> propertyList;

    @NotBlank
    public String serviceId;
    /**
     * Null means no version; voToDto leaves it null when no profile yields a known version.
     */
    public Integer version = null;

    @Override
    public AbstractActionBO getActionBo() {
        // The helper's result is cast back to BaseDeviceActionBO, so it must return an object of
        // that type or the cast fails.
        BaseDeviceActionBO baseDeviceActionBO = (BaseDeviceActionBO) getAbstractActionBO(new BaseDeviceActionBO());
        baseDeviceActionBO.setDevId(this.devId);
        baseDeviceActionBO.setDevName(this.devName);
        baseDeviceActionBO.setServiceId(this.serviceId);
        baseDeviceActionBO.setPrdIds(this.prdIds);
        baseDeviceActionBO.setKeyWords(this.keyWords);
        baseDeviceActionBO.setPrdId(this.prdId);
        baseDeviceActionBO.setCatgId(this.catgId);
        baseDeviceActionBO.setActionId(this.actionId);
        // The converted property list is never null, so the action gets an empty list when the
        // request has none. actionInfo, by contrast, stays null without a named action.
        baseDeviceActionBO.setPropertyList(getDevicePropertyBOS());
        baseDeviceActionBO.setActionInfo(getDeviceActionInfoBo());
        baseDeviceActionBO.setVersion(this.version);
        baseDeviceActionBO.setType(this.type);
        baseDeviceActionBO.setSelected(this.selected);
        return baseDeviceActionBO;
    }

    private DeviceActionInfoBo getDeviceActionInfoBo() {
        DeviceActionInfoBo deviceActionInfoBo = null;
        if (this.actionInfo != null) {
            deviceActionInfoBo = new DeviceActionInfoBo();
            deviceActionInfoBo.setActionId(this.actionInfo.actionId);
            deviceActionInfoBo.setName(this.actionInfo.name);
        }
        return deviceActionInfoBo;
    }

    @NonNull
    private List<DevicePropertyBO> getDevicePropertyBOS() {
        ArrayList arrayList = new ArrayList();
        if (ListUtil.isEmpty(this.propertyList)) {
            return arrayList;
        }
        for (CreateDevicePropertyReq createDevicePropertyReq : this.propertyList) {
            DevicePropertyBO devicePropertyBO = new DevicePropertyBO();
            devicePropertyBO.setPropertyId(createDevicePropertyReq.propertyId);
            devicePropertyBO.setPropertyName(createDevicePropertyReq.propertyName);
            devicePropertyBO.setPropertyValue(createDevicePropertyReq.propertyValue);
            devicePropertyBO.setPropertyValueType(createDevicePropertyReq.propertyValueType);
            devicePropertyBO.setDataType(createDevicePropertyReq.dataType);
            devicePropertyBO.setExtraParam(createDevicePropertyReq.extraParam);
            devicePropertyBO.setMethod(createDevicePropertyReq.method);
            arrayList.add(devicePropertyBO);
        }
        return arrayList;
    }

    public void voToDto(BaseDeviceActionReq baseDeviceActionReq, BaseDeviceActionCapability baseDeviceActionCapability) {
        DeviceCaPropertyInfo deviceCaPropertyInfo = baseDeviceActionCapability.getDeviceCaPropertyInfo();
        // Nothing is written when the capability has no info, so the request's fields keep their
        // values.
        if (deviceCaPropertyInfo != null) {
            List<DeviceProfiles> actionDeviceProfiles = deviceCaPropertyInfo.getActionDeviceProfiles();
            final ArrayList arrayList = new ArrayList();
            baseDeviceActionReq.catgId = deviceCaPropertyInfo.getCatgId();
            baseDeviceActionReq.prdIds = deviceCaPropertyInfo.getPrdIds();
            baseDeviceActionReq.keyWords = deviceCaPropertyInfo.getKeyWords();
            baseDeviceActionReq.devId = deviceCaPropertyInfo.getDevId();
            baseDeviceActionReq.prdId = deviceCaPropertyInfo.getPrdId();
            baseDeviceActionReq.devName = deviceCaPropertyInfo.getDevName();
            baseDeviceActionReq.serviceId = deviceCaPropertyInfo.getServiceId();
            final String actionUiType = deviceCaPropertyInfo.getActionUiType();
            final CreateDeviceActionInfoReq createDeviceActionInfoReq = new CreateDeviceActionInfoReq();
            // The running version is kept in this object's own field and starts at -1 as a
            // not-found mark. The target request receives the result at the end.
            version = -1;
            actionDeviceProfiles.forEach(new Consumer<DeviceProfiles>() {
                @Override
                public void accept(DeviceProfiles deviceProfiles) {
                    // For the actionList UI type, every profile overwrites the same action info
                    // fields, so the last profile wins. The version becomes 5 and no property
                    // entry is added.
                    if (TextUtils.equals(actionUiType, "actionList")) {
                        createDeviceActionInfoReq.name = deviceProfiles.getName();
                        createDeviceActionInfoReq.actionId = deviceProfiles.getActionId();
                        createDeviceActionInfoReq.valueType = deviceProfiles.getValueType();
                        version = 5;
                        return;
                    }
                    CreateDevicePropertyReq createDevicePropertyReq = new CreateDevicePropertyReq();
                    createDevicePropertyReq.propertyId = deviceProfiles.getPropertyId();
                    createDevicePropertyReq.propertyName = deviceProfiles.getName();
                    createDevicePropertyReq.propertyValue = deviceProfiles.getValue();
                    createDevicePropertyReq.propertyValueType = deviceProfiles.getValueType();
                    createDevicePropertyReq.extraParam = deviceProfiles.getExtraParam();
                    createDevicePropertyReq.method = deviceProfiles.getMethod();
                    // Otherwise the version rises to the highest DeviceValueTypes key whose list
                    // holds this value type; a type listed under keys 2 and 4 lifts -1 to 4. In
                    // this branch it never drops.
                    for (Map.Entry<Integer, List<String>> entry : CurrentSceneReqVersionUtil.DeviceValueTypes.entrySet()) {
                        Integer key = entry.getKey();
                        if (entry.getValue().contains(createDevicePropertyReq.propertyValueType) && version.intValue() < key.intValue()) {
                            version = key;
                        }
                    }
                    arrayList.add(createDevicePropertyReq);
                }
            });
            // The action info is attached only when a non-empty action id was found; otherwise the
            // request's existing actionInfo is left as it was.
            if (!TextUtils.isEmpty(createDeviceActionInfoReq.actionId)) {
                baseDeviceActionReq.actionInfo = createDeviceActionInfoReq;
            }
            baseDeviceActionReq.propertyList = arrayList;
            // The format text is rebuilt from the capability's info through getAutoName rather
            // than taken from its stored format data.
            baseDeviceActionReq.actionFormat = baseDeviceActionCapability.getAutoName();
            // -1 means no profile matched a known version, and it is sent as null.
            baseDeviceActionReq.version = version.intValue() == -1 ? null : version;
        }
    }
}
