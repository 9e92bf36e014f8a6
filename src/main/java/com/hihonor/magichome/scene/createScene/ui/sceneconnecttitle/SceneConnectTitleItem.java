/*
 * Holds the section type string that the title row's view holder turns into a heading and a
 * minimum height.
 */
package com.hihonor.magichome.scene.createScene.ui.sceneconnecttitle;

import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.melmerix.lrvadapter.extend.Key;

public class SceneConnectTitleItem extends SuperLItemData {
    /**
     * Marked as the item key; the view holder recognizes "event", "action" and "condition".
     */
    @Key
    @SceneCapabilityCategory
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
