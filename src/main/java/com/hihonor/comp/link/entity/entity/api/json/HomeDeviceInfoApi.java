/*
 * Fetches the home device's basic information with a GET through the shared entity and forwards
 * the resulting model to the caller's callback.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * 家庭设备信息(基础信息接口)
 */
public class HomeDeviceInfoApi {
    private HomeDeviceInfoApi() {}

    /**
     * 获取家庭设备信息
     *
     * @param callback 执行结果回调
     */
    public static void getDeviceInfo(EntityResponseCallback callback) {
        // A null callback skips the request entirely, so nothing is sent when no one would receive
        // the result.
        if (callback != null) {
            DeviceInfoBuilder builder = new DeviceInfoBuilder();
            // The anonymous callback passes the model straight through to the caller's callback.
            Entity.getIentity().hiLinkGet(builder, new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel model) {
                    callback.onResponse(model);
                }
            });
        }
    }
}
