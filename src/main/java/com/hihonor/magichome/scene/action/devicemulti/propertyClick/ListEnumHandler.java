/*
 * Handles ACTION_LIST_ENUM properties the same way as the checkbox handler: it opens a
 * PropertySelectFragment and forwards its cancel and confirm to the caller's ClickHandlerListener.
 * The option count from getListSize turns on the list style when it is above five.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.propertSelect.PropertyListLayout;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.propertSelect.PropertySelectFragment;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

@ServiceImpl
public class ListEnumHandler implements IPropertyClickHandler {

    /**
     * 获取列表的长度
     *
     * @param property                 设备属性
     * @param deviceCaPropertyInfoList 配置信息
     * @return 长度
     */
    private int getListSize(DevicePropertyBO property, List<DeviceCaPropertyInfo> deviceCaPropertyInfoList) {
        List<ListValue> selectValues = new ArrayList<>();
        // The ACTION_CHECKBOX branch is never reached from handle here, because handle only goes
        // on for ACTION_LIST_ENUM. The count is then the size of the first matching config's list
        // values, and the break means later matches are ignored.
        if (!property.getPropertyValueType().equals("ACTION_CHECKBOX")) {
            for (DeviceCaPropertyInfo deviceCaPropertyInfo : deviceCaPropertyInfoList) {
                if (property.isSameDeviceCaInfo(deviceCaPropertyInfo)) {
                    selectValues.addAll(deviceCaPropertyInfo.getListValues());
                    break;
                }
            }

        } else {
            // 根据属性对应的属性值的值，获取展示的属性值名称
            for (DeviceCaPropertyInfo deviceCaPropertyInfo : deviceCaPropertyInfoList) {
                // 解析整体数组中的一个单位
                if (deviceCaPropertyInfo.getValueType().equals("ACTION_CHECKBOX")) {
                    if (property.isSameDeviceCaInfo(deviceCaPropertyInfo)) {
                        ListValue listValue = new ListValue();
                        listValue.setValue(deviceCaPropertyInfo.getValue());
                        listValue.setName(deviceCaPropertyInfo.getName());
                        selectValues.add(listValue);
                    }
                }
            }
        }
        return ListUtil.size(selectValues);
    }

    @Override
    public String getType() {
        return "ACTION_LIST_ENUM";
    }

    @Override
    public boolean handle(final Context context, SceneDeviceInfo sceneDeviceInfo, DevicePropertyBO property,
                          List<DeviceCaPropertyInfo> deviceCaPropertyInfoList, final ClickHandlerListener clickHandlerListener) {

        // A null property or null device info leaves the click unhandled; deviceCaPropertyInfoList
        // must not be null, since getListSize iterates over it.
        if ((property == null) || (sceneDeviceInfo == null)) {
            return false;
        }

        // For example, an enum config with eight values gives 8 > 5 and so the list style, while
        // three values give the compact style. The count runs before the type check, so a
        // mismatched property is still counted before false is returned.
        boolean isListStyle = getListSize(property, deviceCaPropertyInfoList) > 5;

        if (property.getPropertyValueType().equals("ACTION_LIST_ENUM")) {
            PropertySelectFragment propertySelectFragment = PropertySelectFragment.newInstance(isListStyle);
            propertySelectFragment.setData(sceneDeviceInfo, property, deviceCaPropertyInfoList, new PropertyListLayout.FragmentCallBack() {
                @Override
                public void onCancel() {
                    clickHandlerListener.onCancel();
                }

                @Override
                public void onConfirm(DevicePropertyBO property) {
                    // Only confirm is signalled; the property argument is ignored.
                    clickHandlerListener.confirm();
                }
            });
            FragmentActivity fragmentActivity = ContextUtil.getFragmentActivity(context);
            // If no FragmentActivity is found, no fragment appears but true is still returned.
            if (fragmentActivity != null) {
                propertySelectFragment.show(fragmentActivity.getSupportFragmentManager(), "propertySelectFragment");
            }
        } else {
            return false;
        }
        return true;
    }
}
