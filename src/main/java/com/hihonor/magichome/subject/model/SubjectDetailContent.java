/*
 * Describes one content part of a subject page and doubles as list item data through LItemData. It
 * holds a part type plus fields for several kinds of content: rich text, a single scene, a list of
 * floors, and a TemplateConfig with numeric layout and playback settings. Nothing here checks
 * which fields are filled for a given partType; every getter returns whatever was stored, which
 * may be null or 0.
 */
package com.hihonor.magichome.subject.model;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.melmerix.lrvadapter.LItemData;

import java.io.Serializable;
import java.util.List;

@Keep
public class SubjectDetailContent extends LItemData implements Serializable {

    /**
     * Fixed so that serialized forms stay readable while the fields change compatibly; changing it
     * makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 571144275110188339L;

    private TemplateConfig templateConfig;

    /**
     * Plain int with no validation; the mapping from values to kinds of part is decided by
     * callers, not here.
     */
    private int partType;

    private String richText;

    private SceneDetailDto sceneInfo;

    /**
     * Held and returned by reference, so changes made through the getter's list show up in this
     * object.
     */
    private List<SubjectFloorEntity> themeContentDtoList;

    /**
     * Declared as a non-static inner class, so every TemplateConfig holds a reference to an
     * enclosing SubjectDetailContent, and plain code can create one only through an existing outer
     * instance.
     */
    @Keep
    public class TemplateConfig {
        /**
         * These fields are package-private and stay 0, or null for floorTemplateId, until a setter
         * runs.
         */
        int autoPlay;
        int cardNumType;
        int cardTitleShow;
        int cardViewsShow;
        String floorTemplateId;
        /**
         * padCardCount and phoneCardCount are stored separately; nothing in this class picks
         * between them.
         */
        int padCardCount;
        int phoneCardCount;
        int playTime;
        int recommendedCornerMarkShow;
        int templateHeight;

        public TemplateConfig() {
        }

        public int getAutoPlay() {
            return autoPlay;
        }

        public int getCardNumType() {
            return cardNumType;
        }

        public int getCardTitleShow() {
            return cardTitleShow;
        }

        public int getCardViewsShow() {
            return cardViewsShow;
        }

        public String getFloorTemplateId() {
            return floorTemplateId;
        }

        public int getPadCardCount() {
            return padCardCount;
        }

        public int getPhoneCardCount() {
            return phoneCardCount;
        }

        public int getPlayTime() {
            return playTime;
        }

        public int getRecommendedCornerMarkShow() {
            return recommendedCornerMarkShow;
        }

        public int getTemplateHeight() {
            return templateHeight;
        }

        public void setAutoPlay(int autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setCardNumType(int cardNumType) {
            this.cardNumType = cardNumType;
        }

        public void setCardTitleShow(int cardTitleShow) {
            this.cardTitleShow = cardTitleShow;
        }

        public void setCardViewsShow(int cardViewsShow) {
            this.cardViewsShow = cardViewsShow;
        }

        public void setFloorTemplateId(String floorTemplateId) {
            this.floorTemplateId = floorTemplateId;
        }

        public void setPadCardCount(int padCardCount) {
            this.padCardCount = padCardCount;
        }

        public void setPhoneCardCount(int phoneCardCount) {
            this.phoneCardCount = phoneCardCount;
        }

        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }

        public void setRecommendedCornerMarkShow(int recommendedCornerMarkShow) {
            this.recommendedCornerMarkShow = recommendedCornerMarkShow;
        }

        public void setTemplateHeight(int templateHeight) {
            this.templateHeight = templateHeight;
        }
    }

    public int getPartType() {
        return partType;
    }

    public String getRichText() {
        return richText;
    }

    public SceneDetailDto getSceneInfo() {
        return sceneInfo;
    }

    public TemplateConfig getTemplateConfig() {
        return templateConfig;
    }

    /**
     * Returns the stored list itself, which is null until setThemeContentDtoList is called.
     */
    public List<SubjectFloorEntity> getThemeContentDtoList() {
        return themeContentDtoList;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public void setSceneInfo(SceneDetailDto sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public void setTemplateConfig(TemplateConfig templateConfig) {
        this.templateConfig = templateConfig;
    }

    public void setThemeContentDtoList(List<SubjectFloorEntity> themeContentDtoList) {
        this.themeContentDtoList = themeContentDtoList;
    }
}
