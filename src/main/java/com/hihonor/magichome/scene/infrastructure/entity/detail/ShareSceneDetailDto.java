/*
 * Pairs a scene detail with a flag for showing the original scene and a deeplink string, as plain
 * mutable fields with accessors.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;

/**
 * 分享场景详情dto
 */
public class ShareSceneDetailDto {
    /**
     * 是否显示原场景
     */
    private boolean showOriginalScene;
    /**
     * 跳转链接
     */
    private String deeplink;
    /**
     * Null until setSceneInfo is called.
     */
    private SceneDetailDto sceneInfo;

    public String getDeeplink() {
        return deeplink;
    }

    public SceneDetailDto getSceneInfo() {
        return sceneInfo;
    }

    public boolean isShowOriginalScene() {
        return showOriginalScene;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setSceneInfo(SceneDetailDto sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public void setShowOriginalScene(boolean showOriginalScene) {
        this.showOriginalScene = showOriginalScene;
    }

    /**
     * Prints only sceneInfo and showOriginalScene; deeplink is left out of the text, and sceneInfo
     * appears through its own toString.
     */
    @Override
    public String toString() {
        return "ShareSceneDetailDto{" +
                "sceneInfo=" + sceneInfo +
                ", showOriginalScene=" + showOriginalScene + "}";
    }
}
