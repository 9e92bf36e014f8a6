/*
 * Pairs SceneRestApiServiceV2 with the scene-cloud base URL from RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.scene.network.service.SceneRestApiServiceV2;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class SceneCloudServiceCreatorV2 implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // Same field as SceneCloudServiceCreator; the two differ only in the interface class they
        // return.
        return RestAPIConfiguration.sceneCloudBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return SceneRestApiServiceV2.class;
    }
}
