/*
 * Data item for a task-group header row. groupIndex is zero-based and serves as the item's key.
 */
package com.hihonor.magichome.scene.createScene.ui.scenegroup;

import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.melmerix.lrvadapter.extend.Key;

public class SceneGroupItem extends SuperLItemData {
    @Key
    private int groupIndex;

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int index) {
        groupIndex = index;
    }
}
