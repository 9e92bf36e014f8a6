/*
 * Model for a scene action that applies one device property to several devices, serialized under
 * the type name deviceMulti. The chosen devices are held as parallel lists of ids, names and
 * product ids, so index i in each list describes one device. updateDeviceInfo rebuilds those lists
 * from the household devices that match a comma-separated product id filter and reports whether
 * the selection changed. updateActionFormat then joins the device names with the first property
 * into display text and stores it as the action format. defaultDevName and caTemplateId carry no
 * @Content mark.
 */
package com.hihonor.magichome.scene.action.devicemulti;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.extend.Content;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@JsonTypeName("deviceMulti")
@Keep
public class DeviceMultiActionBo extends AbstractActionBO {
	
	private static final String TAG = "DeviceMultiActionBo";
    @Content
	private Set<String> devIdSet;
    @Content
    private List<String> prdIdsList;
    @Content
	private List<String> devIdList;
    @Content
	private List<String> devNameList;
    @Content
    private int typeId;
    @Content
    private String serviceName;
    @Content
    private String serviceId;
    @Content
    private String prdId;
    @Content
    private String prdIds;
    @Content
    private String catgId;
    @Content
    private String keyWords;
    @Content
    private List<DevicePropertyBO> propertyList;
    private String defaultDevName;
    private String caTemplateId;

    public DeviceMultiActionBo() {
        // The type string matches the @JsonTypeName value, so a bo built in code and one read from
        // JSON carry the same type.
        setType("deviceMulti");
    }

    @Override
    public boolean isSupport() {
        // Accepts a missing version or versions 0, 1 and 2; any other number, such as 3, marks the
        // action unsupported.
        return getVersion() == null || getVersion() == 0 || getVersion() == 1 || getVersion() == 2;
    }

    public Set<String> getDevIdSet() {
        return devIdSet;
    }

    public void setDevIdSet(Set<String> devIdSet) {
        this.devIdSet = devIdSet;
    }

    public List<String> getDevIdList() {
        return devIdList;
    }

    public void setDevIdList(List<String> devIdList) {
        this.devIdList = devIdList;
    }

    public List<String> getDevNameList() {
        return devNameList;
    }

    public void setDevNameList(List<String> devNameList) {
        this.devNameList = devNameList;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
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

    public List<String> getPrdIdsList() {
        // The list is created lazily, so this getter never returns null, unlike getDevIdList and
        // getDevNameList.
        if (prdIdsList == null) {
            prdIdsList = new ArrayList<>();
        }
        return prdIdsList;
    }

    public void setPrdIdsList(List<String> prdIdsList) {
        this.prdIdsList = prdIdsList;
    }

    public List<DevicePropertyBO> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<DevicePropertyBO> propertyList) {
        this.propertyList = propertyList;
    }
    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
    public String getCatgId() {
        return catgId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public String getDefaultDevName() {
        return defaultDevName;
    }

    public void setDefaultDevName(String defaultDevName) {
        this.defaultDevName = defaultDevName;
    }
    
    public String getCaTemplateId() {
        return caTemplateId;
    }

    public void setCaTemplateId(String caTemplateId) {
        this.caTemplateId = caTemplateId;
    }

    /**
     * 根据设备列表和当前的产品ID列表，更新勾选的设备列表信息。
     *
     * @param devices 当前家庭所有设备列表
     * @param prdIds 当前支持的产品ID
     * @return 是否有最新设备更新
     */
    public boolean updateDeviceInfo(List<SceneDeviceInfo> devices, String prdIds) {
        // 遍历所有设备，找到对应的设备加入
        String[] splitPrdIds = null;
        // Failures while splitting are only logged. splitPrdIds then stays null and the method
        // returns false.
        try {
            if (!TextUtils.isEmpty(prdIds)) {
                splitPrdIds = prdIds.split(",");
            }
        }
        catch (Exception e) {
            LogUtil.logError(TAG, "showName: parse prdIds fail");
        }
        boolean result = false;
        // An empty or null filter leaves the current selection untouched and reports no change.
        if (splitPrdIds == null || splitPrdIds.length == 0) {
            return result;
        }
        // 标记原数据长度
        int devIdSize = getDevIdList().size();
        int temp = 0;
        // The old ids are snapshotted into a set before the clear, so that new devices can still
        // be recognised afterwards.
        Set<String> deviceIdSet = new HashSet<>(getDevIdList());
        // 清除原设备信息
        getDevIdList().clear();
        getDevNameList().clear();
        getPrdIdsList().clear();
        for (SceneDeviceInfo deviceInfo : devices) {
            // The break adds each device at most once, even if its product id appears twice in the
            // filter.
            for (String prdId : splitPrdIds) {
                if (deviceInfo.getPrdId().equals(prdId)) {
                    // 设备ID不在原列表中，表示有新设备
                    if (!deviceIdSet.contains(deviceInfo.getDeviceId())) {
                        temp = 1;
                    }
                    getDevIdList().add(deviceInfo.getDeviceId());
                    getDevNameList().add(deviceInfo.getDeviceName());
                    getPrdIdsList().add(deviceInfo.getPrdId());
                    break;
                }
            }
        }
        // Worked example with old ids [a,b] and filter p1. If devices a and c both have p1, c is
        // new, so the result is true. If only a matches, the size drops from 2 to 1, so the result
        // is true. If a and b match again, the result is false.
        if (temp != 0 || getDevIdList().size() < devIdSize) {
            result = true;
        }
        return result;
    }

    public void updateActionFormat(Context context, DeviceCaPropertyInfo server) {
        // A null name list leaves actionFormat unchanged.
        if (getDevNameList() == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (!getDevNameList().isEmpty()) {
            //拼接设备名称
            for (int i = 0; i < getDevNameList().size(); i++) {
                stringBuilder.append(getDevNameList().get(i));
                if (i != getDevNameList().size() - 1) {
                    stringBuilder.append(" ");
                }
            }
        }
        else {
            // When no device is chosen, the placeholder string and a trailing space stand in for
            // the names.
            stringBuilder.append(context.getString(R.string.scene_add_action_system_dev_choose));
            stringBuilder.append(" ");
        }
        //拼接其他参数
        if (getPropertyList() == null || getPropertyList().isEmpty()) {
            // Returning here discards the built text, so actionFormat keeps its old value when
            // there is no property.
            return;
        }
        DevicePropertyBO property = getPropertyList().get(0);
        //ca单选控件，不需要加其他东西，只要加属性名称即可，例如开灯
        if (!property.getPropertyValueType().equals("ACTION_CHECKBOX")) {
            stringBuilder.append(server.getName());
            stringBuilder.append(" ");
        }
        stringBuilder.append(property.getPropertyName());
        //更新本动作的actionFormat
        setActionFormat(stringBuilder.toString());
    }

    @Override
    public ActionCapability convertCapability() {
        // This action type supplies no capability and always returns null.
        return null;
    }
}
