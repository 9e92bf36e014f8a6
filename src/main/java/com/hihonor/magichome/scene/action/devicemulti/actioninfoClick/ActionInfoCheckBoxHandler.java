/*
 * Handles a click on a device action whose type key is "ACTION_CHECKBOX". It builds the list of
 * candidate properties and opens ActionInfoSelectFragment as a bottom sheet. The sheet's height
 * depends on how many candidates there are. The user's cancel or confirm in the sheet is forwarded
 * to the caller's ClickHandlerListener. By the time confirm arrives, the fragment has already
 * written the chosen action id, name and service id into the same DeviceActionInfoBo passed to
 * handle.
 */
package com.hihonor.magichome.scene.action.devicemulti.actioninfoClick;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.actionInfoSelect.ActionInfoListLayout;
import com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.actionInfoSelect.ActionInfoSelectFragment;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ClickHandlerListener;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

@ServiceImpl
public class ActionInfoCheckBoxHandler implements IActionInfoClickHandler {
    @Override
    public String getType() {
        return "ACTION_CHECKBOX";
    }

    @Override
    public boolean handle(Context context, SceneDeviceInfo sceneDeviceInfo,
            DeviceActionInfoBo deviceActionInfoBO,
            List<DeviceCaPropertyInfo> propertyInfoList,
            ClickHandlerListener callBack) {
        // Returning false reports the click as not handled when any required input is null.
        if (deviceActionInfoBO == null || sceneDeviceInfo == null || propertyInfoList == null) {
            return false;
        }
        List<DeviceCaPropertyInfo> mSelectList = getSelectList(sceneDeviceInfo, deviceActionInfoBO, propertyInfoList);
        // More than five candidates opens the sheet at full height, otherwise half height. For
        // example, six properties give true and five give false.
        boolean isFull = ListUtil.size(mSelectList) > 5;
        ActionInfoSelectFragment mFragment = ActionInfoSelectFragment.newInstance(isFull);
        mFragment.setData(sceneDeviceInfo, deviceActionInfoBO, mSelectList,
                new ActionInfoListLayout.FragmentCallBack() {
                    @Override
                    public void onCancel() {
                        callBack.onCancel();
                    }

                    @Override
                    public void onConfirm(DeviceActionInfoBo actionBo) {
                        callBack.confirm();
                    }
                });
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        // With no FragmentActivity behind the context the sheet is not shown, but the method still
        // returns true.
        if (activity != null) {
            mFragment.show(activity.getSupportFragmentManager(), "actionInfoSelectFragment");
        }
        return true;
    }

    /**
     * Products listed in the cloud-config value under "device_all_action_prdIds" see every
     * property. Other products see only the properties whose service id equals the current
     * action's service id.
     */
    private List<DeviceCaPropertyInfo> getSelectList(SceneDeviceInfo sceneDeviceInfo,
            DeviceActionInfoBo deviceActionInfoBO,
            List<DeviceCaPropertyInfo> propertyInfoList) {
        String allActionPrdIds = CloudControlConfigSdk.getInstance().getConfigValue(
                "device_all_action_prdIds",
                "device_all_action_prdIds");
        // The config string is parsed as a JSON array, and membership is tested against the
        // device's product id.
        JSONArray allActionPrdIdsArray = JSON.parseArray(allActionPrdIds);
        if (!TextUtils.isEmpty(sceneDeviceInfo.getPrdId())
                && allActionPrdIdsArray != null && allActionPrdIdsArray.contains(sceneDeviceInfo.getPrdId())) {
            // This returns the caller's own list instance, not a copy.
            return propertyInfoList;
        }

        List<DeviceCaPropertyInfo> mSelectList = new ArrayList<>();
        // For example, with the action's service id "s1" and properties in services "s1", "s2" and
        // "s1", the two "s1" entries are kept, in their original order.
        for (DeviceCaPropertyInfo propertyInfo : propertyInfoList) {
            if (TextUtils.equals(propertyInfo.getServiceId(), deviceActionInfoBO.getServiceId())) {
                mSelectList.add(propertyInfo);
            }
        }
        return mSelectList;
    }
}
