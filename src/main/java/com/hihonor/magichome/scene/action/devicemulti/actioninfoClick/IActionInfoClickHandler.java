/*
 * Defines the contract for handlers that react to a click on a device action. Each handler is
 * identified by a type string from getType, such as "ACTION_CHECKBOX". Handling is done in handle,
 * which reports the outcome through a ClickHandlerListener.
 */
package com.hihonor.magichome.scene.action.devicemulti.actioninfoClick;

import android.content.Context;

import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ClickHandlerListener;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.melmerix.aroute_extension.service.IService;

import java.util.List;

public interface IActionInfoClickHandler extends IService {
    String path = "/scene/device/actionInfo";

    String getType();

    /**
     * Returns whether this handler took the click; ActionInfoCheckBoxHandler returns false only
     * when its required inputs are null.
     */
    boolean handle(Context context, SceneDeviceInfo sceneDeviceInfo,
            DeviceActionInfoBo deviceActionBO,
            List<DeviceCaPropertyInfo> propertyInfoList,
            ClickHandlerListener callBack);
}
