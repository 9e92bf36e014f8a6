package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import android.content.Context;

import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.melmerix.aroute_extension.service.IService;

import java.util.List;

/**
 * 场景属性编辑事件处理器
 */
public interface IPropertyClickHandler extends IService {
    /**
     * Interface fields are implicitly public static final, so this path is shared by every
     * implementation.
     */
    String path = "/scene/device/property";

    /**
     * 当前类处理的事件类型
     *
     * @return 事件的类型字符串
     */
    String getType();

    /**
     * 处理属性点击事件
     *
     * @param context                  上下文
     * @param sceneDeviceInfo          设备信息
     * @param property                 触发属性
     * @param deviceCaPropertyInfoList 配置信息
     * @param listener                 编辑处理回调接口
     * @return 是否处理了该事件
     */
    boolean handle(Context context, SceneDeviceInfo sceneDeviceInfo, DevicePropertyBO property,
                   List<DeviceCaPropertyInfo> deviceCaPropertyInfoList, ClickHandlerListener listener);
}
