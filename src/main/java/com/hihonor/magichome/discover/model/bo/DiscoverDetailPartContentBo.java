/*
 * Holder for one part of a discover detail page: a part type, optional rich text, and scene data
 * in up to three shapes. The shapes are a list of DiscoverDetailCardBo cards, a single
 * SceneDetailDto, or a list of CustomSceneInfoDto. The class does not check that partType matches
 * which of these is filled, and every field except partType may be null.
 */
package com.hihonor.magichome.discover.model.bo;

import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;

import java.util.List;

public class DiscoverDetailPartContentBo {
    private String contentId;

    private String customSceneType;

    private String richText;

    /**
     * Primitive, so an unset part type reads as 0 rather than null.
     */
    private int partType;
    //图文的自定义卡片信息集合
    private List<DiscoverDetailCardBo> sceneCardDtoList;
    //单卡片
    private SceneDetailDto sceneInfo;
    //多卡片
    private List<CustomSceneInfoDto> customSceneInfo;

    public String getContentId() {
        return contentId;
    }

    public List<CustomSceneInfoDto> getCustomSceneInfo() {
        return customSceneInfo;
    }

    public String getCustomSceneType() {
        return customSceneType;
    }

    public int getPartType() {
        return partType;
    }

    public String getRichText() {
        return richText;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<DiscoverDetailCardBo> getSceneCardDtoList() {
        return sceneCardDtoList;
    }

    public SceneDetailDto getSceneInfo() {
        return sceneInfo;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCustomSceneInfo(List<CustomSceneInfoDto> customSceneInfo) {
        this.customSceneInfo = customSceneInfo;
    }

    public void setCustomSceneType(String customSceneType) {
        this.customSceneType = customSceneType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public void setSceneCardDtoList(List<DiscoverDetailCardBo> sceneCardDtoList) {
        this.sceneCardDtoList = sceneCardDtoList;
    }

    public void setSceneInfo(SceneDetailDto sceneInfo) {
        this.sceneInfo = sceneInfo;
    }
}
