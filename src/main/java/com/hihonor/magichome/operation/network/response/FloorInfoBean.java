/*
 * Holds one floor of an operation as parsed from the server: identifiers, display switches, card
 * counts per device class and the list of content items. It extends LItemData so it can sit in an
 * LRV list directly, and getContentCount picks between the tablet and phone counts at call time.
 * FloorTemplateType gathers the template id strings; with SOURCE retention the annotation is
 * dropped from compiled code, and some constant names differ from their values, such as
 * ZSCJ_TEMPLATE holding WATERFALL_TEMPLATE, so match on the value.
 */
package com.hihonor.magichome.operation.network.response;

import androidx.annotation.Keep;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LItemData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 楼层数据实体类
 */
@Keep
public class FloorInfoBean extends LItemData {
    public String floorId;

    /**
     * Plain string from the server; the FloorTemplateType constants below list the template ids
     * this class names.
     */
    public String floorTemplateId;

    /**
     * Boxed like the other numeric fields, so a key absent from the JSON stays null; unboxing it
     * into an int without a check throws NullPointerException.
     */
    public Integer playTime;

    public Integer autoPlay;

    public String title;

    public Integer titleShow;

    public Integer moreButton;

    public Integer floorShow;

    public Integer contentCount;

    public Integer padCardCount;

    public Integer phoneCardCount;

    /**
     * Null when the response omits the array; each element is a CardTemplateInfoBean describing
     * one content item.
     */
    public List<CardTemplateInfoBean> cardTemplateInfoBeanList;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorTemplateId() {
        return floorTemplateId;
    }

    public void setFloorTemplateId(String floorTemplateId) {
        this.floorTemplateId = floorTemplateId;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public Integer getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(Integer autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTitleShow() {
        return titleShow;
    }

    public void setTitleShow(Integer titleShow) {
        this.titleShow = titleShow;
    }

    public Integer getMoreButton() {
        return moreButton;
    }

    public void setMoreButton(Integer moreButton) {
        this.moreButton = moreButton;
    }

    public Integer getFloorShow() {
        return floorShow;
    }

    public void setFloorShow(Integer floorShow) {
        this.floorShow = floorShow;
    }

    /**
     * This getter does not return the contentCount field. When SysUtil.isTablet(HonorApplication.getAppContext()) is
     * true it returns padCardCount, otherwise phoneCardCount. For example, with padCardCount 4 and
     * phoneCardCount 2, it returns 4 in the first case and 2 in the second. The result can be null
     * if the chosen field is absent.
     */
    public Integer getContentCount() {
        // Checked on every call rather than cached, so the result follows whatever
        // SysUtil.isTablet reports for the application context at that moment.
        if (SysUtil.isTablet(HonorApplication.getAppContext())) {
            return padCardCount;
        }
        return phoneCardCount;
    }

    public Integer getPadCardCount() {
        return padCardCount;
    }

    public void setPadCardCount(Integer padCardCount) {
        this.padCardCount = padCardCount;
    }

    public Integer getPhoneCardCount() {
        return phoneCardCount;
    }

    public void setPhoneCardCount(Integer phoneCardCount) {
        this.phoneCardCount = phoneCardCount;
    }

    public List<CardTemplateInfoBean> getCardTemplateInfoBeanList() {
        return cardTemplateInfoBeanList;
    }

    public void setCardTemplateInfoBeanList(List<CardTemplateInfoBean> cardTemplateInfoBeanList) {
        this.cardTemplateInfoBeanList = cardTemplateInfoBeanList;
    }

    /**
     * 运营位楼层类型枚举
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface FloorTemplateType {
        // 横向滚动长内容模板
        String BANNER_TEMPLATE = "BANNER_TEMPLATE";
        // 上下条模板
        String ZNAF_TEMPLATE = "ZNAF_TEMPLATE";
        // 瀑布内容模板
        String ZSCJ_TEMPLATE = "WATERFALL_TEMPLATE";
        // 满屏图
        String FULL_IMG_TEMPLATE = "FULL_IMG_TEMPLATE";
        // 八卡位横向滚动板
        String HORIZON_TEMPLATE = "HORIZON_TEMPLATE";
        // 半屏滚动模板
        String HALF_TEMPLATE = "HALF_TEMPLATE";
        // 横向滚动模板
        String RANK_MINI_TEMPLATE = "RANK_TEMPLATE";
    }
}
