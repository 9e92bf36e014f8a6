package com.hihonor.magichome.scene.createScene.ui.scenename;

import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.melmerix.lrvadapter.extend.Key;

/**
 * The scene-name row at the top of the scene editor; the name is its key.
 */
public class CreateSceneSceneNameItem extends SuperLItemData {
    @Key
    private String sceneName;

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
