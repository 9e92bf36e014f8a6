/*
 * Pairs SceneRestApiServiceNoCipherV2 with the scene-cloud base URL from RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.scene.network.service.SceneRestApiServiceNoCipherV2;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class SceneCloudServiceNoCipherCreatorV2 implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // Same base URL as the other two scene creators; only the returned interface class
        // differs.
        return RestAPIConfiguration.sceneCloudBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return SceneRestApiServiceNoCipherV2.class;
    }
}
