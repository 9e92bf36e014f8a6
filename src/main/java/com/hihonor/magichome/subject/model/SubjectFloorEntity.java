/*
 * One floor inside a content part's theme list, reached through
 * SubjectDetailContent.getThemeContentDtoList. It holds display text and images, a list of
 * CardBean cards, a list of LinkBean links, three separate scene-type strings and several int
 * fields. Every field has a plain getter and setter with no checks, so any value, including null
 * lists, passes through unchanged.
 */
package com.hihonor.magichome.subject.model;

import androidx.annotation.Keep;

import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.LinkBean;

import java.util.List;

@Keep
public class SubjectFloorEntity {

    private String backgroundPic;
    /**
     * boutiqueSceneType, customSceneType and sceneType are independent strings; setting one does
     * not change the others.
     */
    private String boutiqueSceneType;
    /**
     * Lists are kept by reference and may be null; the setters do not copy them.
     */
    private List<CardBean> cardInfoDtoList;
    private String contentId;
    private List<LinkBean> contentLinkDtoList;
    private String customSceneType;
    private String description;
    private String icon;
    /**
     * includeSceneEvent and marketing are plain ints defaulting to 0, and nothing here limits
     * their range.
     */
    private int includeSceneEvent;
    private int marketing;
    private int readCount;
    private String sceneType;
    private int subType;
    private String title;
    /**
     * An int here, while SubjectDetailDto.type is a String for the same-named field.
     */
    private int type;
    private String wi;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getBoutiqueSceneType() {
        return boutiqueSceneType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<CardBean> getCardInfoDtoList() {
        return cardInfoDtoList;
    }

    public String getContentId() {
        return contentId;
    }

    public List<LinkBean> getContentLinkDtoList() {
        return contentLinkDtoList;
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

    public int getIncludeSceneEvent() {
        return includeSceneEvent;
    }

    public int getMarketing() {
        return marketing;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getSceneType() {
        return sceneType;
    }

    public int getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getWi() {
        return wi;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public void setBoutiqueSceneType(String boutiqueSceneType) {
        this.boutiqueSceneType = boutiqueSceneType;
    }

    public void setCardInfoDtoList(List<CardBean> cardInfoDtoList) {
        this.cardInfoDtoList = cardInfoDtoList;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentLinkDtoList(List<LinkBean> contentLinkDtoList) {
        this.contentLinkDtoList = contentLinkDtoList;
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

    public void setIncludeSceneEvent(int includeSceneEvent) {
        this.includeSceneEvent = includeSceneEvent;
    }

    public void setMarketing(int marketing) {
        this.marketing = marketing;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }
}
