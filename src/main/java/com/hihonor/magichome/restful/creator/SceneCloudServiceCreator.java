/*
 * Pairs SceneRestAPIService with the scene-cloud base URL from RestAPIConfiguration.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.scene.network.service.SceneRestAPIService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class SceneCloudServiceCreator implements IRetrofitServiceCreator {
    @Override
    public String getBaseUrl() {
        // The V2 and NoCipher V2 scene creators read the same field, so all three clients share
        // one host.
        return RestAPIConfiguration.sceneCloudBaseUrl;
    }

    @Override
    public Class<?> getServiceClz() {
        return SceneRestAPIService.class;
    }
}
