/*
 * Data item for a divider row, keyed by an index that has no accessors here.
 */
package com.hihonor.magichome.scene.createScene.ui.scenedivideline;

import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.melmerix.lrvadapter.extend.Key;

public class SceneDivideLineItem extends SuperLItemData {
    @Key
    private int divideLineIndex;
}
