/*
 * Holds one floor's configuration: title and display switches, card counts for phone and pad,
 * content links, paging figures and the card lists, each made of CardTemplateInfoBean. Values are
 * set one by one through setters or rebuilt from a Parcel by the constructor that CREATOR calls.
 * writeToParcel copies the fields into a fresh instance and writes that instance to the parcel as
 * a single Gson JSON string. getContentCount picks the card count that fits the current device,
 * and the nested FloorTemplateType gathers the string keys for floor template types.
 */
package com.hihonor.operation.template.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.google.gson.Gson;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.melmerix.lrvadapter.LItemData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 楼层信息bean
 *
 */
@Keep
public class FloorInfoBean extends LItemData implements Parcelable {
    /**
     * Read last by the Parcel constructor and copied last by writeToParcel.
     */
    private String cursor;
    private String floorId;
    private String floorTemplateId;
    private String title;
    /**
     * Switches and counts typed Integer stay null until set, so callers that unbox them into int
     * need a null check first; the primitive fields cardNumType, totalCount, totalPage, pageSize
     * and pageNum default to 0 instead.
     */
    private Integer titleShow;
    private Integer moreButton;
    private Integer autoPlay;
    private Integer floorShow;
    private Integer playTime;
    /**
     * getContentCount returns this value when OpOperation.isPad() is false and padCardCount when
     * it is true.
     */
    private Integer phoneCardCount;
    private Integer padCardCount;
    private int cardNumType;
    private Integer recommendedCornerMarkShow;
    /**
     * The Parcel constructor rebuilds this list with CardTemplateInfoBean.CREATOR; the getter and
     * setter pass the list reference itself, not a copy.
     */
    private List<CardTemplateInfoBean> cardTemplateInfoBeanList;
    private Integer viewButtonShow;
    private String floorSubTitle;
    private Integer floorContentType;
    private String contentLink;
    private String contentBottomLink;
    private String contentDeepLink;
    private Integer cardViewsShow;
    private Integer cardTitleShow;
    private String floorContentId;
    private Integer closeShow;
    private Integer disappearOnClickShow;
    private Integer displayInterval;
    private Integer priorityShow;
    private Integer serialNumberShow;
    private Integer enable;
    /**
     * totalCount and totalPage are long here and are read with readLong, while pageSize and
     * pageNum are int and read with readInt.
     */
    private long totalCount;
    private long totalPage;
    private int pageSize;
    private int pageNum;
    /**
     * Neither the Parcel constructor nor writeToParcel touches this list, so it is assigned only
     * through setContentInfoDtoList.
     */
    private List<CardTemplateInfoBean> contentInfoDtoList;

    /**
     * openScreenLimit, openScreenInterval and openScreenDays are likewise left out of both the
     * Parcel constructor and writeToParcel; only their setters assign them.
     */
    private Integer openScreenLimit;
    private Integer openScreenInterval;
    private Integer openScreenDays;

    /**
     * Leaves every field at its default, null for object and Integer fields and 0 for int and long
     * ones; writeToParcel starts from such an instance before filling it.
     */
    public FloorInfoBean() {
        super();
    }

    /**
     * 楼层信息bean
     * @param in in
     */
    public FloorInfoBean(@NonNull Parcel in) {
        // Each read takes the next value at the parcel's current position, so the order of these
        // reads decides which value lands in which field; moving or dropping one line shifts every
        // field read after it.
        this.floorId = in.readString();
        OpLog.debug("FloorInfoBean","FloorInfoBean the floorId:" + this.floorId);
        this.floorTemplateId = in.readString();
        this.title = in.readString();
        // readValue reads a type tag before the value, so a null written with writeValue comes
        // back as null; readInt, as used for cardNumType, always yields a number.
        this.titleShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.moreButton = (Integer) in.readValue(Integer.class.getClassLoader());
        this.autoPlay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.floorShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.phoneCardCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.padCardCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cardNumType = in.readInt();
        this.recommendedCornerMarkShow = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList reads a length first and returns null rather than an empty list
        // when that length is -1.
        this.cardTemplateInfoBeanList = in.createTypedArrayList(CardTemplateInfoBean.CREATOR);
        this.viewButtonShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.floorSubTitle = in.readString();
        this.floorContentType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contentLink = in.readString();
        this.contentBottomLink = in.readString();
        this.contentDeepLink = in.readString();
        this.cardViewsShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cardTitleShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.floorContentId = in.readString();
        this.closeShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.disappearOnClickShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.displayInterval = (Integer) in.readValue(Integer.class.getClassLoader());
        this.priorityShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.serialNumberShow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalCount = in.readLong();
        this.totalPage = in.readLong();
        this.pageSize = in.readInt();
        this.pageNum = in.readInt();
        // cursor is the last value taken; contentInfoDtoList and the three openScreen fields are
        // not read and stay null.
        this.cursor = in.readString();
    }


    /**
     * createFromParcel hands the parcel straight to the Parcel constructor, and newArray returns
     * an array of the requested size whose slots are all null.
     */
    public static final Creator<FloorInfoBean> CREATOR = new Creator<FloorInfoBean>() {
        @Override
        public FloorInfoBean createFromParcel(Parcel in) {
            return new FloorInfoBean(in);
        }

        @Override
        public FloorInfoBean[] newArray(int size) {
            return new FloorInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 sets no flag such as CONTENTS_FILE_DESCRIPTOR, matching a bean that carries only
        // strings, numbers and lists.
        return 0;
    }

    public Integer getAutoPlay() {
        return autoPlay;
    }

    public int getCardNumType() {
        return cardNumType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean and
     * in any JSON written later.
     */
    public List<CardTemplateInfoBean> getCardTemplateInfoBeanList() {
        return cardTemplateInfoBeanList;
    }

    public Integer getCardTitleShow() {
        return cardTitleShow;
    }

    public Integer getCardViewsShow() {
        return cardViewsShow;
    }

    public Integer getCloseShow() {
        return closeShow;
    }

    public String getContentBottomLink() {
        return contentBottomLink;
    }

    /**
     * 获取当前设备对应的卡片个数设置
     *
     * @param context 上下文
     * @return 当前设备对应的卡片个数设置
     */
    public Integer getContentCount(Context context) {
        // Example: with padCardCount 4 and phoneCardCount 2 the result is 4 on a pad and 2 on a
        // phone; the context argument plays no part in the choice.
        Integer cardCount;
        // Only OpOperation.isPad() chooses between the pad and phone count. The chosen count is
        // null if it was never set, and unboxing that into an int throws NullPointerException.
        if (OpOperation.isPad()) {
            cardCount = padCardCount;
        } else {
            cardCount = phoneCardCount;
        }
        return cardCount;
    }

    public String getContentDeepLink() {
        return contentDeepLink;
    }

    public List<CardTemplateInfoBean> getContentInfoDtoList() {
        return contentInfoDtoList;
    }

    public String getContentLink() {
        return contentLink;
    }

    public String getCursor() {
        return cursor;
    }

    public Integer getDisappearOnClickShow() {
        return disappearOnClickShow;
    }

    public Integer getDisplayInterval() {
        return displayInterval;
    }

    public Integer getEnable() {
        return enable;
    }

    public String getFloorContentId() {
        return floorContentId;
    }

    public Integer getFloorContentType() {
        return floorContentType;
    }

    public String getFloorId() {
        return this.floorId;
    }

    public Integer getFloorShow() {
        return floorShow;
    }

    public String getFloorSubTitle() {
        return floorSubTitle;
    }

    public String getFloorTemplateId() {
        return this.floorTemplateId;
    }

    public Integer getMoreButton() {
        return moreButton;
    }

    public Integer getOpenScreenDays() {
        return openScreenDays;
    }

    public Integer getOpenScreenInterval() {
        return openScreenInterval;
    }

    public Integer getOpenScreenLimit() {
        return openScreenLimit;
    }

    public Integer getPadCardCount() {
        return padCardCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Integer getPhoneCardCount() {
        return phoneCardCount;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public Integer getPriorityShow() {
        return priorityShow;
    }

    public Integer getRecommendedCornerMarkShow() {
        return recommendedCornerMarkShow;
    }

    public Integer getSerialNumberShow() {
        return serialNumberShow;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTitleShow() {
        return titleShow;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public long getTotalPage() {
        return totalPage;
    }

    public Integer getViewButtonShow() {
        return viewButtonShow;
    }

    public void setAutoPlay(Integer autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCardNumType(int cardNumType) {
        this.cardNumType = cardNumType;
    }

    /**
     * Stores the reference as given; a null argument leaves the field null.
     */
    public void setCardTemplateInfoBeanList(List<CardTemplateInfoBean> cardTemplateInfoBeanList) {
        this.cardTemplateInfoBeanList = cardTemplateInfoBeanList;
    }

    public void setCardTitleShow(Integer cardTitleShow) {
        this.cardTitleShow = cardTitleShow;
    }

    public void setCardViewsShow(Integer cardViewsShow) {
        this.cardViewsShow = cardViewsShow;
    }

    public void setCloseShow(Integer closeShow) {
        this.closeShow = closeShow;
    }

    public void setContentBottomLink(String contentBottomLink) {
        this.contentBottomLink = contentBottomLink;
    }

    public void setContentDeepLink(String contentDeepLink) {
        this.contentDeepLink = contentDeepLink;
    }

    public void setContentInfoDtoList(List<CardTemplateInfoBean> contentInfoDtoList) {
        this.contentInfoDtoList = contentInfoDtoList;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setDisappearOnClickShow(Integer disappearOnClickShow) {
        this.disappearOnClickShow = disappearOnClickShow;
    }

    public void setDisplayInterval(Integer displayInterval) {
        this.displayInterval = displayInterval;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setFloorContentId(String floorContentId) {
        this.floorContentId = floorContentId;
    }

    public void setFloorContentType(Integer floorContentType) {
        this.floorContentType = floorContentType;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloorShow(Integer floorShow) {
        this.floorShow = floorShow;
    }

    public void setFloorSubTitle(String floorSubTitle) {
        this.floorSubTitle = floorSubTitle;
    }

    public void setFloorTemplateId(String floorTemplateId) {
        this.floorTemplateId = floorTemplateId;
    }

    public void setMoreButton(Integer moreButton) {
        this.moreButton = moreButton;
    }

    public void setOpenScreenDays(Integer openScreenDays) {
        this.openScreenDays = openScreenDays;
    }

    public void setOpenScreenInterval(Integer openScreenInterval) {
        this.openScreenInterval = openScreenInterval;
    }

    public void setOpenScreenLimit(Integer openScreenLimit) {
        this.openScreenLimit = openScreenLimit;
    }

    public void setPadCardCount(Integer padCardCount) {
        this.padCardCount = padCardCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPhoneCardCount(Integer phoneCardCount) {
        this.phoneCardCount = phoneCardCount;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public void setPriorityShow(Integer priorityShow) {
        this.priorityShow = priorityShow;
    }

    public void setRecommendedCornerMarkShow(Integer recommendedCornerMarkShow) {
        this.recommendedCornerMarkShow = recommendedCornerMarkShow;
    }

    public void setSerialNumberShow(Integer serialNumberShow) {
        this.serialNumberShow = serialNumberShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleShow(Integer titleShow) {
        this.titleShow = titleShow;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(long totalPage) {
        this.totalPage = totalPage;
    }

    public void setViewButtonShow(Integer viewButtonShow) {
        this.viewButtonShow = viewButtonShow;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // 复制到新的bean对象后用Gson转成JSON串写入
        OpLog.info("FloorInfoBean","writeToParcel the in:");
        // A fresh instance is filled through the setters, so only the fields copied below reach
        // the JSON; contentInfoDtoList and the three openScreen fields stay null on the copy.
        FloorInfoBean floorInfoBean = new FloorInfoBean();
        floorInfoBean.setFloorId(floorId);
        floorInfoBean.setFloorTemplateId(floorTemplateId);
        floorInfoBean.setTitle(title);
        floorInfoBean.setTitleShow(titleShow);
        floorInfoBean.setMoreButton(moreButton);
        floorInfoBean.setAutoPlay(autoPlay);
        floorInfoBean.setFloorShow(floorShow);
        floorInfoBean.setPlayTime(playTime);
        floorInfoBean.setPhoneCardCount(phoneCardCount);
        floorInfoBean.setPadCardCount(padCardCount);
        floorInfoBean.setCardNumType(cardNumType);
        floorInfoBean.setRecommendedCornerMarkShow(recommendedCornerMarkShow);
        // The copy shares this list reference, so Gson serializes the list contents as they are at
        // the moment of the call.
        floorInfoBean.setCardTemplateInfoBeanList(cardTemplateInfoBeanList);
        floorInfoBean.setViewButtonShow(viewButtonShow);
        floorInfoBean.setFloorSubTitle(floorSubTitle);
        floorInfoBean.setFloorContentType(floorContentType);
        floorInfoBean.setContentLink(contentLink);
        floorInfoBean.setContentBottomLink(contentBottomLink);
        floorInfoBean.setContentDeepLink(contentDeepLink);
        floorInfoBean.setCardViewsShow(cardViewsShow);
        floorInfoBean.setCardTitleShow(cardTitleShow);
        floorInfoBean.setFloorContentId(floorContentId);
        floorInfoBean.setCloseShow(closeShow);
        floorInfoBean.setDisappearOnClickShow(disappearOnClickShow);
        floorInfoBean.setDisplayInterval(displayInterval);
        floorInfoBean.setPriorityShow(priorityShow);
        floorInfoBean.setSerialNumberShow(serialNumberShow);
        floorInfoBean.setEnable(enable);
        floorInfoBean.setTotalCount(totalCount);
        floorInfoBean.setTotalPage(totalPage);
        floorInfoBean.setPageSize(pageSize);
        floorInfoBean.setPageNum(pageNum);
        floorInfoBean.setCursor(cursor);
        // A default Gson leaves null fields out, so a bean with only floorId and title set gives
        // JSON holding those two keys and the five primitive fields cardNumType, totalCount,
        // totalPage, pageSize and pageNum, each written as 0.
        Gson gson = new Gson();
        String dataJson = gson.toJson(floorInfoBean);
        // This single string is the whole output; no separate per-field values follow it in the
        // parcel.
        dest.writeString(dataJson);
        OpLog.debug("FloorInfoBean","FloorInfoBean writeToParcel the data:" + dataJson);
    }

    /**
     * 导购模板类型
     *
     */
    @StringDef({FloorTemplateType.FLOOR_TAB_ENTRY,
            FloorTemplateType.RANK_MINI_TEMPLATE,
            FloorTemplateType.BANNER_TEMPLATE,
            FloorTemplateType.ZNAF_TEMPLATE,
            FloorTemplateType.WIKI_TEMPLATE,
            FloorTemplateType.HORIZON_TEMPLATE,
            FloorTemplateType.FULL_IMG_TEMPLATE,
            FloorTemplateType.ZSCJ_TEMPLATE,
            FloorTemplateType.HALF_TEMPLATE,
            FloorTemplateType.FLOOR_8_TEMPLATE,
            FloorTemplateType.FLOOR_9_TEMPLATE,
            FloorTemplateType.FLOOR_10_TEMPLATE,
            FloorTemplateType.FLOOR_11_TEMPLATE,
            FloorTemplateType.FLOOR_13_TEMPLATE,
            FloorTemplateType.FLOOR_14_TEMPLATE,
            FloorTemplateType.FLOOR_15_TEMPLATE,
            FloorTemplateType.FLOOR_17_TEMPLATE,
            FloorTemplateType.FLOOR_18_TEMPLATE,
            FloorTemplateType.FLOOR_19_TEMPLATE,
            FloorTemplateType.FLOOR_20_TEMPLATE,
            FloorTemplateType.FLOOR_21_TEMPLATE,
            FloorTemplateType.FLOOR_22_TEMPLATE,
            FloorTemplateType.FLOOR_23_TEMPLATE,
            FloorTemplateType.FLOOR_24_TEMPLATE,
            FloorTemplateType.FLOOR_SALES_CARD,
            FloorTemplateType.FLOOR_SCENE_CARD,
            FloorTemplateType.FLOOR_FLOATING_BALL})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface FloorTemplateType{
        /**
         * tab入口位
         */
        String FLOOR_TAB_ENTRY = "FLOOR_TAB_ENTRY";
        /**
         * 排行榜
         */
        String RANK_MINI_TEMPLATE = "RANK_TEMPLATE";
        /**
         * banner
         */
        String BANNER_TEMPLATE = "BANNER_TEMPLATE";
        // Like most constants here its value equals its name; RANK_MINI_TEMPLATE ("RANK_TEMPLATE")
        // and ZSCJ_TEMPLATE ("WATERFALL_TEMPLATE") are the two whose values differ, so compare
        // against the value, not the constant name.
        String ZNAF_TEMPLATE = "ZNAF_TEMPLATE";
        /**
         * 百科
         */
        String WIKI_TEMPLATE = "WIKI_TEMPLATE";
        /**
         * 横向楼层
         */
        String HORIZON_TEMPLATE = "HORIZON_TEMPLATE";
        /**
         * 全面屏画幅
         */
        String FULL_IMG_TEMPLATE = "FULL_IMG_TEMPLATE";
        /**
         * 瀑布流楼层
         */
        String ZSCJ_TEMPLATE = "WATERFALL_TEMPLATE";
        /**
         * 对开画幅
         */
        String HALF_TEMPLATE = "HALF_TEMPLATE";
        /**
         * 8floor
         */
        String FLOOR_8_TEMPLATE = "FLOOR_8_TEMPLATE";
        /**
         * 9floor
         */
        String FLOOR_9_TEMPLATE = "FLOOR_9_TEMPLATE";
        /**
         * 10floor
         */
        String FLOOR_10_TEMPLATE = "FLOOR_10_TEMPLATE";
        /**
         * 11floor
         */
        String FLOOR_11_TEMPLATE = "FLOOR_11_TEMPLATE";
        /**
         * 13floor
         */
        String FLOOR_13_TEMPLATE = "FLOOR_13_TEMPLATE";
        /**
         * 14floor
         */
        String FLOOR_14_TEMPLATE = "FLOOR_14_TEMPLATE";
        /**
         * 15floor
         */
        String FLOOR_15_TEMPLATE = "FLOOR_15_TEMPLATE";
        /**
         * 17floor
         */
        String FLOOR_17_TEMPLATE = "FLOOR_17_TEMPLATE";
        /**
         * 18floor
         */
        String FLOOR_18_TEMPLATE = "FLOOR_18_TEMPLATE";
        /**
         * 19floor
         */
        String FLOOR_19_TEMPLATE = "FLOOR_19_TEMPLATE";
        /**
         * 20floor
         */
        String FLOOR_20_TEMPLATE = "FLOOR_20_TEMPLATE";
        /**
         * 21floor
         */
        String FLOOR_21_TEMPLATE = "FLOOR_21_TEMPLATE";
        /**
         * 22floor
         */
        String FLOOR_22_TEMPLATE = "FLOOR_22_TEMPLATE";
        /**
         * 23floor
         */
        String FLOOR_23_TEMPLATE = "FLOOR_23_TEMPLATE";
        /**
         * 24floor
         */
        String FLOOR_24_TEMPLATE = "FLOOR_24_TEMPLATE";
        /**
         * sales_card
         */
        String FLOOR_SALES_CARD = "FLOOR_SALES_CARD";

        /**
         * scene_card
         */
        String FLOOR_SCENE_CARD = "FLOOR_SCENE_CARD";

        // Being listed in the @StringDef, this value passes lint where a String is annotated with
        // FloorTemplateType; with RetentionPolicy.SOURCE that check happens at build time and the
        // annotation is gone at runtime.
        String FLOOR_FLOATING_BALL = "FLOOR_FLOATING_BALL";

        /**
         * 25floor
         */
        String FLOOR_25_TEMPLATE = "FLOOR_25_TEMPLATE";
    }
}
