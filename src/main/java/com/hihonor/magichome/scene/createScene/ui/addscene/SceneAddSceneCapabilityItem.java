/*
 * Holds the state of one "add" row in the scene editor. The type string is compared with "event"
 * and "action" by the view holder, and the three counters and the enabled flag decide the row's
 * label, button height and alpha. Accessors are plain, with no validation or defaults beyond the
 * field initialisers.
 */
package com.hihonor.magichome.scene.createScene.ui.addscene;

import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;

public class SceneAddSceneCapabilityItem extends SuperLItemData {

    @Key
    @SceneCapabilityCategory
    private String type;

    @Content
    private int capabilityCount = 0;

    @Content
    private int subSceneIndex = 0;

    @Content
    private int subSceneSize = 0;

    @Content
    private boolean enabled = true;

    public int getCapabilityCount() {
        return capabilityCount;
    }

    public int getSubSceneIndex() {
        return subSceneIndex;
    }

    public int getSubSceneSize() {
        return subSceneSize;
    }

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCapabilityCount(int capabilityCount) {
        this.capabilityCount = capabilityCount;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubSceneIndex(int subSceneIndex) {
        this.subSceneIndex = subSceneIndex;
    }

    public void setSubSceneSize(int subSceneSize) {
        this.subSceneSize = subSceneSize;
    }

    public void setType(String type) {
        this.type = type;
    }
}
