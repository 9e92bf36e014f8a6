package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

/**
 * Request body of the scene-detail query by scene id.
 */
@Keep
public class DiscoverDetailSceneBeanV1 {
    private String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
