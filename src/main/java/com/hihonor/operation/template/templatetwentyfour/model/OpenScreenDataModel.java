/*
 * Keep-annotated data holder for an open-screen floor: a floor id, entrance list, timing and count
 * limits, a hot-start value and the cards to show. Fields are only read and written through plain
 * getters and setters. SplashAdTemplate reads getCardTemplateInfoBeanList and getFloorTemplateId
 * from it.
 */
package com.hihonor.operation.template.templatetwentyfour.model;

import androidx.annotation.Keep;

import com.hihonor.operation.template.model.CardTemplateInfoBean;

import java.util.List;

/**
 * 开屏专用楼层模型
 *
 */
@Keep
public class OpenScreenDataModel {

    private String floorTemplateId; // 楼层唯一标识符

    private Integer leakedVersion;

    private List<String> entrance; // 开屏出现的入口

    private Integer openScreenInterval; // 间隔时间

    private Integer openScreenDays;

    private Integer openScreenLimit; // 开屏次数限制

    /**
     * SplashAdTemplate picks the card at its showIndex from this list, and a null list makes
     * setOpenScreenFloor return before showing anything.
     */
    private List<CardTemplateInfoBean> cardTemplateInfoBeanList; // 卡片信息列表

    private Integer showHotStart; // 是否显示热启

    /**
     * The numeric fields are boxed Integers, so each getter can return null and callers must check
     * before unboxing.
     */
    public Integer getShowHotStart() {
        return showHotStart;
    }

    /**
     * The image click passes this id into the card bundle it builds.
     */
    public String getFloorTemplateId() {
        return floorTemplateId;
    }

    public void setFloorTemplateId(String floorTemplateId) {
        this.floorTemplateId = floorTemplateId;
    }

    public Integer getLeakedVersion() {
        return leakedVersion;
    }

    public void setLeakedVersion(Integer leakedVersion) {
        this.leakedVersion = leakedVersion;
    }

    /**
     * Getters hand back the stored list itself, so changes made through the returned list change
     * this model.
     */
    public List<String> getEntrance() {
        return entrance;
    }

    public void setEntrance(List<String> entrance) {
        this.entrance = entrance;
    }

    public Integer getOpenScreenInterval() {
        return openScreenInterval;
    }

    public void setOpenScreenInterval(Integer openScreenInterval) {
        this.openScreenInterval = openScreenInterval;
    }

    public Integer getOpenScreenDays() {
        return openScreenDays;
    }

    public void setOpenScreenDays(Integer openScreenDays) {
        this.openScreenDays = openScreenDays;
    }

    public Integer getOpenScreenLimit() {
        return openScreenLimit;
    }

    public void setOpenScreenLimit(Integer openScreenLimit) {
        this.openScreenLimit = openScreenLimit;
    }

    public List<CardTemplateInfoBean> getCardTemplateInfoBeanList() {
        return cardTemplateInfoBeanList;
    }

    public void setCardTemplateInfoBeanList(List<CardTemplateInfoBean> cardTemplateInfoBeanList) {
        this.cardTemplateInfoBeanList = cardTemplateInfoBeanList;
    }

    public void setShowHotStart(Integer showHotStart) {
        this.showHotStart = showHotStart;
    }
}
