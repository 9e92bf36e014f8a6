package com.hihonor.magichome.scene.ui.create;

/**
 * SceneCategory
 */
public @interface SceneCategoryFlag {
}
