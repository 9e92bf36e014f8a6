/*
 * Supplies the network layer with the base URL and Retrofit interface for device cloud message
 * calls: the URL is read from the GRS configuration through the device cloud address getter, and
 * the interface is MsgCenterDeviceCloudService.
 */
package com.hihonor.magichome.msgcenter.data;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.msgcenter_api.MsgCenterDeviceCloudService;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * class: MsgCenterDeviceCloudServiceCreator
 * description: 从GRS取服务器地址
 */
@ServiceImpl
public class MsgCenterDeviceCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl);
    }

    @Override
    public Class<?> getServiceClz() {
        return MsgCenterDeviceCloudService.class;
    }
}
