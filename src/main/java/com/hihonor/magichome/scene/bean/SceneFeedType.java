/*
 * Row kinds: title and scene entries for manual, automatic and SDK groups, plus an SDK bottom row
 * and an exclusive scene row.
 */
package com.hihonor.magichome.scene.bean;

public enum SceneFeedType {
    TYPE_MANUAL_TITLE,
    TYPE_MANUAL_SCENE,
    TYPE_AUTO_TITLE,
    TYPE_AUTO_SCENE,
    TYPE_SDK_TITLE,
    TYPE_SDK_SCENE,
    TYPE_SDK_BOTTOM,
    TYPE_EXCLUSIVE_SCENE
}
