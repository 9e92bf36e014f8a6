/*
 * Holds the click record for one piece of operation content on a card: the card area, the content
 * key, how many clicks so far, the configured click cap and the rule for the counting period. Each
 * setter returns the same instance, so a record can be filled in one chained expression.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

@Keep
public class SceneOperationMarkInfo {

    /**
     * 卡片区域
     */
    private int widgetId;

    /**
     * 内容唯一标识
     */
    private String contentId;
    /**
     * 模板已点击次数
     */
    private int hasClickedNum;
    /**
     * 模板配置的最大点击次数
     */
    private int configMaxClickNum;
    /**
     * 点击次数统计周期规则
     */
    private int cycleRule;

    public int getConfigMaxClickNum() {
        return configMaxClickNum;
    }

    public String getContentId() {
        return contentId;
    }

    public int getCycleRule() {
        return cycleRule;
    }

    public int getHasClickedNum() {
        return hasClickedNum;
    }

    public int getWidgetId() {
        return widgetId;
    }

    /**
     * Setters return this, so calls chain, e.g. new
     * SceneOperationMarkInfo().setWidgetId(3).setHasClickedNum(1). Nothing here compares
     * hasClickedNum against configMaxClickNum.
     */
    public SceneOperationMarkInfo setConfigMaxClickNum(int configMaxClickNum) {
        this.configMaxClickNum = configMaxClickNum;
        return this;
    }

    public SceneOperationMarkInfo setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public SceneOperationMarkInfo setCycleRule(int cycleRule) {
        this.cycleRule = cycleRule;
        return this;
    }

    public SceneOperationMarkInfo setHasClickedNum(int hasClickedNum) {
        this.hasClickedNum = hasClickedNum;
        return this;
    }

    public SceneOperationMarkInfo setWidgetId(int widgetId) {
        this.widgetId = widgetId;
        return this;
    }

    @Override
    public String toString() {
        // Only contentId is wrapped in single quotes, so a null id prints as 'null'.
        return "SceneOperationMarkInfo{"
                + "widgetId=" + widgetId
                + ", contentId='" + contentId + '\''
                + ", hasClickedNum=" + hasClickedNum
                + ", configMaxClickNum=" + configMaxClickNum
                + ", cycleRule=" + cycleRule
                + '}';
    }
}
