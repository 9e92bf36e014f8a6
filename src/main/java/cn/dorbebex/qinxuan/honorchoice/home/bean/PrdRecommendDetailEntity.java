/*
 * Serializable holder for one recommended product, used for the recommend-list entries that
 * MCPSearchPrdBean builds or takes from recommendProductResp. Most members are plain getters and
 * setters over private fields. Two methods derive values: isOutofStick combines buttonMode with
 * the isInv stock flag, and getImageUrl builds a thumbnail URL from photoPath and photoName
 * through MCPUtils.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.text.TextUtils;

import com.hihonor.honorchoice.basic.utils.MCPUtils;

import java.io.Serializable;
import java.util.List;

public class PrdRecommendDetailEntity implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances keep loading while fields change
     * compatibly. Changing it makes forms serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 8420092490570759826L;

    private String productId;
    private String photoPath;
    private String photoName;
    private String name;
    private String promotionInfo;
    /**
     * Prices are kept as strings exactly as received, with no parsing or formatting here.
     */
    private String price;
    private String promoPrice;
    private int priceMode;
    private String skuCode;
    private String modelId;
    private String displayTags;
    private int priceLabel;
    private int msgId;
    private String briefName;
    private String skuName;
    private int type;

    private String mobileVideoPath;
    private String webVideoPath;
    private String picture3DPath;
    private int bannerIndex;

    private float goodRate;
    private int remarkNumber;
    /**
     * The setter stores the caller's list object, so changes made through either reference are
     * seen by both.
     */
    private List<String> promoLabels;
    private int order;

    private String ruleId;
    private String sId;
    private float score;

    private boolean isHasMore;
    /**
     * This is an int here while PrdInfo holds skuCount as a String. PrdInfo.adaptRecommend does
     * not set it, so entities built there keep 0.
     */
    private int skuCount;
    private String tagPhotoPath;
    private String tagBgColor;
    private String tagPhotoName;
    /**
     * isOutofStick compares this as an exact string. Entities from PrdInfo.adaptRecommend leave it
     * null, so they never pass that test.
     */
    private String buttonMode;
    /**
     * Defaults to 1, so an entity whose stock flag was never set is not reported by isOutofStick;
     * only an explicit 0 counts.
     */
    private int isInv = 1;

    /**
     * The activity times are stored as plain strings, with no parsing or validation in this class.
     */
    private String activeBeginTime;
    private String activeEndTime;

    public String getActiveBeginTime() {
        return activeBeginTime;
    }

    public void setActiveBeginTime(String activeBeginTime) {
        this.activeBeginTime = activeBeginTime;
    }

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public void setActiveEndTime(String activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    public String getButtonMode() {
        return buttonMode;
    }

    public void setButtonMode(String buttonMode) {
        this.buttonMode = buttonMode;
    }

    public void setWebVideoPath(String webVideoPath) {
        this.webVideoPath = webVideoPath;
    }

    public String getWebVideoPath() {
        return webVideoPath;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public float getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(float goodRate) {
        this.goodRate = goodRate;
    }

    public int getRemarkNumber() {
        return remarkNumber;
    }

    public void setRemarkNumber(int remarkNumber) {
        this.remarkNumber = remarkNumber;
    }

    public List<String> getPromoLabels() {
        return promoLabels;
    }

    public void setPromoLabels(List<String> promoLabels) {
        this.promoLabels = promoLabels;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getMobileVideoPath() {
        return mobileVideoPath;
    }

    public void setMobileVideoPath(String mobileVideoPath) {
        this.mobileVideoPath = mobileVideoPath;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        this.promoPrice = promoPrice;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getDisplayTags() {
        return displayTags;
    }

    public void setDisplayTags(String displayTags) {
        this.displayTags = displayTags;
    }

    public int getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(int priceLabel) {
        this.priceLabel = priceLabel;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public String getTagPhotoPath() {
        return tagPhotoPath;
    }

    public void setTagPhotoPath(String tagPhotoPath) {
        this.tagPhotoPath = tagPhotoPath;
    }

    public String getTagBgColor() {
        return tagBgColor;
    }

    public void setTagBgColor(String tagBgColor) {
        this.tagBgColor = tagBgColor;
    }

    public String getTagPhotoName() {
        return tagPhotoName;
    }

    public void setTagPhotoName(String tagPhotoName) {
        this.tagPhotoName = tagPhotoName;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getBriefName() {
        return briefName;
    }

    public void setBriefName(String briefName) {
        this.briefName = briefName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBannerIndex() {
        return bannerIndex;
    }

    public void setBannerIndex(int bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public String getPicture3DPath() {
        return picture3DPath;
    }

    public void setPicture3DPath(String picture3DPath) {
        this.picture3DPath = picture3DPath;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * True only when buttonMode is exactly "1", "10" or "23" and isInv is 0. Examples: "10" with
     * isInv 0 gives true, "10" with the default 1 gives false, and "2" with 0 gives false. A null
     * buttonMode gives false because equals is called on the literals.
     */
    public boolean isOutofStick() {
        return ("1".equals(buttonMode) || "10".equals(buttonMode)
                || "23".equals(buttonMode)) && isInv == 0;
    }

    public String getImageUrl() {
        String imageUrl;
        // A null or empty photo name is passed on as null. Otherwise it gets the size428Prefix, so
        // the prefix is added only when a name exists.
        String photoName = TextUtils.isEmpty(getPhotoName()) ? null : MCPUtils.size428Prefix + getPhotoName();
        imageUrl = MCPUtils.buildThumbUrlWithThumb(getPhotoPath(), photoName);
        return imageUrl;
    }

    public int getIsInv() {
        return isInv;
    }

    public void setIsInv(int isInv) {
        this.isInv = isInv;
    }
}
