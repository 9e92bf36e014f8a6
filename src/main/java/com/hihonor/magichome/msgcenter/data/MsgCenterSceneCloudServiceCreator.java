/*
 * Supplies the network layer with the base URL and Retrofit interface for scene cloud message
 * calls: the URL is read from the GRS configuration through the scene cloud address getter, and
 * the interface is MsgCenterSceneCloudService.
 */
package com.hihonor.magichome.msgcenter.data;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.msgcenter_api.MsgCenterSceneCloudService;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * class: MsgCenterSceneCloudServiceCreator
 * description: 从GRS取服务器地址
 */
@ServiceImpl
public class MsgCenterSceneCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getSceneCloudBaserl);
    }

    @Override
    public Class<?> getServiceClz() {
        return MsgCenterSceneCloudService.class;
    }
}
