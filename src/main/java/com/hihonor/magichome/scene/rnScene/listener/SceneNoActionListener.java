package com.hihonor.magichome.scene.rnScene.listener;

/**
 * 场景创建成功之后判断是否存在需要弹窗的空场景
 */
public interface SceneNoActionListener {
    /**
     * 监听空场景
     *
     * @param noActionSceneId 空场景id
     */
    void onSceneNoAction(String noActionSceneId);
}
