/*
 * Serializable data holder for one content part of a discover detail page: a part type, rich text,
 * a scene, a list of scene cards, and custom scene info with its type. Each of its seven fields
 * has a plain getter and setter with no validation or copying, and DiscoverDetailDto holds an
 * ordered list of these parts. @Keep asks the Android build's shrinker to retain the class and its
 * members.
 */
package com.hihonor.magichome.discover.model.dto;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;

import java.io.Serializable;
import java.util.List;

/**
 * clazz动态加载类。
 */
@Keep
public class DiscoverDetailContentDto implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 571144275110188339L;
    /**
     * 内容ID
     */
    private String contentId;
    /**
     * 自定义场景信息
     */
    private List<CustomSceneInfoDto> customSceneInfo;
    /**
     * 自定义类型
     */
    private String customSceneType;
    /**
     * 内容类型
     */
    private int partType;
    /**
     * 富文本内容
     */
    private String richText;
    /**
     * 场景集合
     */
    private List<DiscoverDetailSceneCardDto> sceneCardDtoList;
    /**
     * 场景信息
     */
    private SceneDetailDto sceneInfo;

    public String getContentId() {
        return contentId;
    }

    public List<CustomSceneInfoDto> getCustomSceneInfo() {
        return customSceneInfo;
    }

    public String getCustomSceneType() {
        return customSceneType;
    }

    /**
     * partType is a primitive, so it reads 0 when never set, while each other getter returns null
     * in that case.
     */
    public int getPartType() {
        return partType;
    }

    public String getRichText() {
        return richText;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<DiscoverDetailSceneCardDto> getSceneCardDtoList() {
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

    public void setSceneCardDtoList(List<DiscoverDetailSceneCardDto> sceneCardDtoList) {
        this.sceneCardDtoList = sceneCardDtoList;
    }

    public void setSceneInfo(SceneDetailDto sceneInfo) {
        this.sceneInfo = sceneInfo;
    }
}
