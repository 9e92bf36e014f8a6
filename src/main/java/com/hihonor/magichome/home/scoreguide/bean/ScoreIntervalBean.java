/*
 * Plain record of the rating prompt's history: how often the user went to rate, how many days a
 * show was recorded, and the last such day as a yyyy-MM-dd string, saved as JSON by
 * ScoreGuideUtil.
 */
package com.hihonor.magichome.home.scoreguide.bean;

public class ScoreIntervalBean {
    //好评记录次数
    public int favorableCommentCount;
    //弹窗已显示的次数
    public int shownCount;
    //上次好评弹窗显示时间
    public String lastShownDate;

    public int getFavorableCommentCount() {
        return favorableCommentCount;
    }

    public int getShownCount() {
        return shownCount;
    }

    public String getLastShownDate() {
        return lastShownDate;
    }

    public void setFavorableCommentCount(int favorableCommentCount) {
        this.favorableCommentCount = favorableCommentCount;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public void setLastShownDate(String lastShownDate) {
        this.lastShownDate = lastShownDate;
    }
}
