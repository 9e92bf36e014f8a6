/*
 * No-argument callback signalling that the scene list has changed.
 */
package com.hihonor.magichome.scene.rnScene.listener;

/**
 * 确认场景列表已经变化
 */
public interface SceneListChangeListener {
    void onSceneListChanged();
}
