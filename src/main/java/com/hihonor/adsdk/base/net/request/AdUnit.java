/*
 * Holds the parameters of one ad unit in an ad request as a mutable bean whose fields are each
 * reached through a plain getter and setter. The setters do no checks. Keep stops code shrinking
 * from removing or renaming the class and its fields. GsonTypeAdapter marks the class for the
 * project's Gson adapter processing, so the field names are what gets mapped to JSON.
 */
package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

import java.util.List;

/**
 * 包含获取广告请求参数
 *
 */
@Keep
@GsonTypeAdapter
public class AdUnit {

    /**
     * An int field, so it reads 0 until setAdType is called.
     */
    @Keep
    private int adType;

    @Keep
    private String adUnitId;

    /**
     * 广告样式模板单元定义。
     */
    @Keep
    private List<Integer> exTemplateIds;

    /**
     * 请求的广告的宽度
     */
    @Keep
    private int width;

    /**
     * 请求的广告的高度
     */
    @Keep
    private int height;

    /**
     * 广告黑名单。即该次请求需要排除的广告ID
     */
    @Keep
    private List<String> excludeIds;

    /**
     * Held as free text rather than a number; it stays null unless setPriority is called.
     */
    @Keep
    private String priority;

    /**
     * 支持的广告的渲染方式
     */
    @Keep
    private int renderMode;

    @Keep
    private String adUnitCtx;

    /**
     * A nested object that stays null until set, so readers must handle its absence.
     */
    @Keep
    private RichMediaInfo richMediaInfo;

    @Keep
    private List<String> industryIds;

    /**
     * Each PositionTag carries a position, which starts at 1, and a tag, which starts at 0.
     */
    @Keep
    private List<PositionTag> positionTags;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it also change
     * this unit.
     */
    public List<PositionTag> getPositionTags() {
        return positionTags;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list show up here too.
     */
    public void setPositionTags(List<PositionTag> positionTags) {
        this.positionTags = positionTags;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<Integer> getExTemplateIds() {
        return exTemplateIds;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getExcludeIds() {
        return excludeIds;
    }

    public String getPriority() {
        return priority;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public String getAdUnitCtx() {
        return adUnitCtx;
    }

    public RichMediaInfo getRichMediaInfo() {
        return richMediaInfo;
    }

    public List<String> getIndustryIds() {
        return industryIds;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setExTemplateIds(List<Integer> exTemplateIds) {
        this.exTemplateIds = exTemplateIds;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExcludeIds(List<String> excludeIds) {
        this.excludeIds = excludeIds;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setAdUnitCtx(String adUnitCtx) {
        this.adUnitCtx = adUnitCtx;
    }

    public void setRichMediaInfo(RichMediaInfo richMediaInfo) {
        this.richMediaInfo = richMediaInfo;
    }

    public void setIndustryIds(List<String> industryIds) {
        this.industryIds = industryIds;
    }
}
