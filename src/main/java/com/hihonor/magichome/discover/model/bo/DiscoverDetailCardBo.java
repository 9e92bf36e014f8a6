/*
 * Plain holder for one scene card in discover detail content. It holds display texts and images,
 * content and scene-type identifiers, a usage count, and the scene itself in two forms, a
 * SceneDetailDto and a DiscoverSceneDetailVo. Unlike the action and condition classes in this
 * package, it is not Serializable and has no Jackson annotations, and it contains only accessors
 * with no logic.
 */
package com.hihonor.magichome.discover.model.bo;

import com.hihonor.magichome.discover.model.vo.DiscoverSceneDetailVo;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;

public class DiscoverDetailCardBo {

    private String contentId;

    private String customSceneType;

    private String backgroundPic;

    private String icon;

    private String boutiqueSceneType;

    private String type;

    private String title;

    private String description;

    // 使用人数数量
    private int readCount;

    /**
     * The same scene may be carried both as this DTO and as sceneDetailVo. The two are set
     * independently, and nothing here keeps them consistent.
     */
    private SceneDetailDto sceneDetailDto;

    private DiscoverSceneDetailVo sceneDetailVo;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getBoutiqueSceneType() {
        return boutiqueSceneType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCustomSceneType() {
        return customSceneType;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns 0 when the count was never set, because the field is a primitive int.
     */
    public int getReadCount() {
        return readCount;
    }

    public SceneDetailDto getSceneDetailDto() {
        return sceneDetailDto;
    }

    public DiscoverSceneDetailVo getSceneDetailVo() {
        return sceneDetailVo;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public void setBoutiqueSceneType(String boutiqueSceneType) {
        this.boutiqueSceneType = boutiqueSceneType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCustomSceneType(String customSceneType) {
        this.customSceneType = customSceneType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSceneDetailDto(SceneDetailDto sceneDetailDto) {
        this.sceneDetailDto = sceneDetailDto;
    }

    public void setSceneDetailVo(DiscoverSceneDetailVo sceneDetailVo) {
        this.sceneDetailVo = sceneDetailVo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
