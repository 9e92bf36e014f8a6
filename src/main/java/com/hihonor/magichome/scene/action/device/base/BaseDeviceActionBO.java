/*
 * Stores one scene action aimed at a device: the device and product ids, the service, and either a
 * list of property settings or a named device action. BaseDeviceActionReq builds it from its
 * public fields, and BaseDeviceActionCapability reads it back to rebuild the edit state. Its own
 * methods decide whether the action is complete and which versions are supported. They also join
 * the device name and the chosen property or action into the display text saved with
 * setActionFormat.
 */
package com.hihonor.magichome.scene.action.device.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.melmerix.lrvadapter.extend.Content;

import java.util.List;

@Keep
public class BaseDeviceActionBO extends AbstractActionBO {
    private static final String TAG = "DeviceActionBO";

    @Content
    private DeviceActionInfoBo actionInfo;

    @Content
    private String caTemplateId;

    @Content
    private String catgId;

    @Content
    private String defaultDevName;

    @Content
    private String devId;

    @Content
    private String devName;

    @Content
    private String extraParam;

    @Content
    private String keyWords;

    @Content
    private String method;

    @Content
    private String prdId;

    @Content
    private String prdIds;

    @Content
    private List<DevicePropertyBO> propertyList;

    @Content
    private String propertyInfoV2;

    @Content
    private String serviceId;

    @Content
    private String serviceName;

    @Content
    private int typeId;

    public DeviceActionInfoBo getActionInfo() {
        return this.actionInfo;
    }

    public String getCaTemplateId() {
        return this.caTemplateId;
    }

    public String getCatgId() {
        return this.catgId;
    }

    public String getDefaultDevName() {
        return this.defaultDevName;
    }

    public String getDevId() {
        return this.devId;
    }

    public String getDevName() {
        return this.devName;
    }

    public String getExtraParam() {
        return this.extraParam;
    }

    public String getKeyWords() {
        return this.keyWords;
    }

    public String getMethod() {
        return this.method;
    }

    public List<DevicePropertyBO> getPropertyList() {
        return propertyList;
    }

    /**
     * The V2 accessors read and write the propertyInfoV2 field, even though their names differ
     * from the field's.
     */
    public String getSceneServiceInfoV2() {
        return this.propertyInfoV2;
    }

    public String getPrdId() {
        return this.prdId;
    }

    /**
     * Returns prdIds unless it is null or empty, and prdId in that case; for example prdIds "" and
     * prdId "p1" give "p1". The result can still be null when both are unset.
     */
    public String getPrdIds() {
        return TextUtils.isEmpty(this.prdIds) ? this.prdId : this.prdIds;
    }

    /**
     * Only the first entry of the property list is used. It is handed back after being given this
     * action's serviceId, so the stored element itself is changed. A null or empty list returns
     * null.
     */
    public DevicePropertyBO getProperty() {
        if (this.propertyList == null || this.propertyList.isEmpty()) {
            return null;
        }
        DevicePropertyBO property = this.propertyList.get(0);
        property.setServiceId(this.serviceId);
        return property;
    }

    /**
     * The capability info names the first property's value; getProperty may pass it null when the
     * list is empty.
     */
    public String getPropertyValueName(Context context, DeviceCaPropertyInfo deviceCaPropertyInfo) {
        return deviceCaPropertyInfo.getPropertyValueName(context, getProperty());
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public int getTypeId() {
        return this.typeId;
    }

    @Override
    public boolean hasUnEdited() {
        // An action counts as unedited when no device id is set, or when it has neither a named
        // device action nor any property setting. With a device id, one of those two is enough.
        if (TextUtils.isEmpty(this.devId) || (getActionInfo() == null && ListUtil.isEmpty(getPropertyList()))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupport() {
        // A missing version, or any version from 0 through 5, is supported; negatives and anything
        // above 5 are not.
        if (getVersion() == null || getVersion().intValue() == 0 || getVersion().intValue() == 1 || getVersion().intValue() == 2 || getVersion().intValue() == 3 || getVersion().intValue() == 4 || getVersion().intValue() == 5) {
            return true;
        }
        return false;
    }

    public void setActionInfo(DeviceActionInfoBo deviceActionInfoBo) {
        this.actionInfo = deviceActionInfoBo;
    }

    public void setCaTemplateId(String str) {
        this.caTemplateId = str;
    }

    public void setCatgId(String str) {
        this.catgId = str;
    }

    public void setDefaultDevName(String str) {
        this.defaultDevName = str;
    }

    public void setDevId(String str) {
        this.devId = str;
    }

    public void setDevName(String str) {
        this.devName = str;
    }

    public void setExtraParam(String str) {
        this.extraParam = str;
    }

    public void setKeyWords(String str) {
        this.keyWords = str;
    }

    public void setMethod(String str) {
        this.method = str;
    }

    public void setPrdId(String str) {
        this.prdId = str;
    }

    public void setPrdIds(String str) {
        this.prdIds = str;
    }

    public void setPropertyList(List<DevicePropertyBO> list) {
        this.propertyList = list;
    }

    public void setSceneServiceInfoV2(String str) {
        this.propertyInfoV2 = str;
    }

    public void setServiceId(String str) {
        this.serviceId = str;
    }

    public void setServiceName(String str) {
        this.serviceName = str;
    }

    public void setTypeId(int i) {
        this.typeId = i;
    }

    public void updateActionFormat(Context context, DeviceCaPropertyInfo deviceCaPropertyInfo) {
        StringBuilder sb = new StringBuilder();
        // With a device id, the chosen name wins and defaultDevName is used when devName is empty.
        // Without a device id, the prompt to choose a device is shown instead.
        if (!TextUtils.isEmpty(this.devId)) {
            if (!TextUtils.isEmpty(this.devName)) {
                sb.append(this.devName);
            } else {
                sb.append(this.defaultDevName);
            }
        } else {
            sb.append(context.getString(R.string.scene_add_action_system_dev_choose));
        }
        sb.append(" ");
        DevicePropertyBO property = getProperty();
        // With neither a property nor a named action, the method returns before setActionFormat,
        // so the previous format text stays in place.
        if (property == null && this.actionInfo == null) {
            return;
        }
        if (property != null) {
            // Checkbox properties skip the capability name. For example, devName "Lamp", name
            // "Switch" and value name "On" give "Lamp Switch On", or "Lamp On" for
            // ACTION_CHECKBOX.
            if (!property.getPropertyValueType().equals("ACTION_CHECKBOX")) {
                sb.append(deviceCaPropertyInfo.getName());
                sb.append(" ");
            }
            sb.append(getPropertyValueName(context, deviceCaPropertyInfo));
        } else {
            sb.append(context.getString(R.string.execute));
            sb.append(" ");
            sb.append(this.actionInfo.getName());
        }
        setActionFormat(sb.toString());
    }

    public void updateDeviceInfo(SceneDeviceInfo sceneDeviceInfo) {
        // A null device clears devId and devName to empty strings but leaves prdId, so hasUnEdited
        // reports true afterwards.
        if (sceneDeviceInfo == null) {
            this.devId = "";
            this.devName = "";
            return;
        }
        this.devName = sceneDeviceInfo.getDeviceName();
        this.prdId = sceneDeviceInfo.getPrdId();
        this.devId = sceneDeviceInfo.getDevId();
    }
}
