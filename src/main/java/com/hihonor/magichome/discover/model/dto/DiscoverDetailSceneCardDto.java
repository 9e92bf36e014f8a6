/*
 * Serializable scene card of a discover detail. It holds display data (title, description, icon,
 * background picture, read count, type) plus the scene's trigger conditions, actions and
 * additional conditions. Each of these is a list typed by an abstract base, so it can contain
 * concrete subclasses such as DiscoverWeatherAdditionalConditionBO. sceneRuleDtoList holds further
 * cards of this same type, so a card can nest rule cards to any depth. Only boutiqueSceneType and
 * customSceneType have setters; every other field has just a getter.
 */
package com.hihonor.magichome.discover.model.dto;

import androidx.annotation.Keep;

import com.hihonor.magichome.discover.model.bo.AbstractDiscoverActionBO;
import com.hihonor.magichome.discover.model.bo.AbstractDiscoverAdditionalConditionBO;
import com.hihonor.magichome.discover.model.bo.AbstractDiscoverConditionBO;

import java.io.Serializable;
import java.util.List;

/**
 * 实体类，请勿混淆！
 */
@Keep
public class DiscoverDetailSceneCardDto implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -1968748010868005439L;
    /**
     * 附加条件请求列表
     */
    private List<AbstractDiscoverAdditionalConditionBO> additionalConditionReqList;
    /**
     * 背景图
     */
    private String backgroundPic;
    /**
     * 精品类型
     */
    private String boutiqueSceneType;
    /**
     * 内容ID
     */
    private String contentId;
    /**
     * 执行动作集合
     */
    private List<AbstractDiscoverActionBO> createActionReqs;
    /**
     * 触发条件集合
     */
    private List<AbstractDiscoverConditionBO> createConditionReqs;
    /**
     * 自定义场景类型
     */
    private String customSceneType;
    /**
     * 描述
     */
    private String description;
    /**
     * icon
     */
    private String icon;
    /**
     * 阅读次数
     */
    private int readCount;
    /**
     * 场景规则集合
     */
    private List<DiscoverDetailSceneCardDto> sceneRuleDtoList;
    /**
     * 标题
     */
    private String title;
    /**
     * 场景卡片类型
     */
    private String type;

    /**
     * Each element is a concrete additional-condition subclass; the list is returned as stored and
     * is null when absent.
     */
    public List<AbstractDiscoverAdditionalConditionBO> getAdditionalConditionReqList() {
        return additionalConditionReqList;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getBoutiqueSceneType() {
        return boutiqueSceneType;
    }

    public String getContentId() {
        return contentId;
    }

    public List<AbstractDiscoverActionBO> getCreateActionReqs() {
        return createActionReqs;
    }

    public List<AbstractDiscoverConditionBO> getCreateConditionReqs() {
        return createConditionReqs;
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

    public int getReadCount() {
        return readCount;
    }

    /**
     * Each nested card carries its own condition and action lists and may nest more cards, so code
     * walking this tree recurses and meets null at any level where no list was given.
     */
    public List<DiscoverDetailSceneCardDto> getSceneRuleDtoList() {
        return sceneRuleDtoList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBoutiqueSceneType(String boutiqueSceneType) {
        this.boutiqueSceneType = boutiqueSceneType;
    }

    public void setCustomSceneType(String customSceneType) {
        this.customSceneType = customSceneType;
    }
}
