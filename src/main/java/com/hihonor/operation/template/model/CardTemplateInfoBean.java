/*
 * Carries one content card's data for transfer through Android Parcels: text fields, counters,
 * scene and marketing values, lists of CardBean and LinkBean and a ReProductCombineBean. The
 * Parcel constructor, reached through CREATOR, reads fields one by one in a fixed order.
 * writeToParcel copies most fields into a new instance and writes that copy's Gson JSON as a
 * single string. Getters and setters only store and return references, so any list passed in or
 * returned is shared with the caller.
 */
package com.hihonor.operation.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.operation.Util.OpLog;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CardTemplateInfoBean implements Parcelable {
    /**
     * These four int constants hold the values 1 to 4; this class stores type and subType as plain
     * ints and never compares them with these values.
     */
    public static final int SCENE_TYPE = 1;
    public static final int IMAGE_TEXT_TYPE = 2;
    public static final int LINK_TYPE = 3;
    public static final int SUBJECT_TYPE = 4;
    private String contentId;

    private String wi;

    private String title;

    private int type;

    private String icon;

    private String description;

    private int readCount;

    /**
     * The default constructor leaves this null until setCardInfoDtoList is called, while the
     * Parcel constructor sets it to a new ArrayList.
     */
    private List<CardBean> cardInfoDtoList;

    private int option;

    private String optionName;

    private int cycleRule;

    /**
     * As a boxed Integer this is null after the default constructor; the Parcel constructor fills
     * it from readInt through autoboxing, so on that path it is never null.
     */
    private Integer sceneType;

    private String backgroundPic;

    private String policyId;

    private List<LinkBean> imageTextLinkDtoList;

    private String boutiqueSceneType;

    /**
     * Like cardViewsShow, customSceneType and subType, this field is neither read by the Parcel
     * constructor nor copied in writeToParcel, so it keeps its default in both places.
     */
    private boolean isShowRecommend;

    private int cardViewsShow;

    private List<LinkBean> contentLinkDtoList;

    /**
     * Like sceneType, this is null after the default constructor but boxed from readInt, and so
     * never null, after the Parcel constructor.
     */
    private Integer marketing;

    private String productAtomContentLinkUrl;

    private String customSceneType;

    private int subType;

    private Integer recContentId;

    private ReProductCombineBean recProductCombine;

    private String cycleConfig;


    public CardTemplateInfoBean() {
    }

    /**
     * Reads 22 values in a fixed order, and each read takes the next slot in the Parcel;
     * inserting, removing or reordering a line shifts every value read after it.
     */
    public CardTemplateInfoBean(Parcel in) {
        this.contentId = in.readString();
        this.wi = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.icon = in.readString();
        this.description = in.readString();
        this.readCount = in.readInt();
        // readList appends into the list it is given, so an empty ArrayList is created first; the
        // elements are rebuilt using CardBean's class loader.
        this.cardInfoDtoList = new ArrayList<>();
        in.readList(this.cardInfoDtoList, CardBean.class.getClassLoader());
        this.contentLinkDtoList = new ArrayList<>();
        in.readList(this.contentLinkDtoList, LinkBean.class.getClassLoader());
        this.option = in.readInt();
        // The ReProductCombineBean class loader lets the Parcel find that class; if a null was
        // written in this slot, the result is null.
        this.recProductCombine = in.readParcelable(ReProductCombineBean.class.getClassLoader());
        this.optionName = in.readString();
        this.cycleRule = in.readInt();
        this.cycleConfig = in.readString();
        this.sceneType = in.readInt();
        this.backgroundPic = in.readString();
        this.productAtomContentLinkUrl = in.readString();
        this.marketing = in.readInt();
        this.imageTextLinkDtoList = new ArrayList<>();
        in.readList(this.imageTextLinkDtoList, LinkBean.class.getClassLoader());
        this.boutiqueSceneType = in.readString();
        this.recContentId = in.readInt();
        this.policyId = in.readString();
    }

    public static final Creator<CardTemplateInfoBean> CREATOR = new Creator<CardTemplateInfoBean>() {
        @Override
        public CardTemplateInfoBean createFromParcel(Parcel in) {
            return new CardTemplateInfoBean(in);
        }

        @Override
        public CardTemplateInfoBean[] newArray(int size) {
            return new CardTemplateInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getBoutiqueSceneType() {
        return boutiqueSceneType;
    }

    public List<CardBean> getCardInfoDtoList() {
        return cardInfoDtoList;
    }

    public int getCardViewsShow() {
        return cardViewsShow;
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

    public String getCycleConfig() {
        return cycleConfig;
    }

    public int getCycleRule() {
        return cycleRule;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public List<LinkBean> getImageTextLinkDtoList() {
        return imageTextLinkDtoList;
    }

    public Integer getMarketing() {
        return marketing;
    }

    public int getOption() {
        return option;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getProductAtomContentLinkUrl() {
        return productAtomContentLinkUrl;
    }

    /**
     * This getter is named after the class, not the field recProductCombine; Gson reads fields and
     * ignores accessors, so the JSON key stays recProductCombine.
     */
    public ReProductCombineBean getReProductCombineBean() {
        return recProductCombine;
    }

    public int getReadCount() {
        return readCount;
    }

    public Integer getRecContentId() {
        return recContentId;
    }

    public Integer getSceneType() {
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

    public boolean isShowRecommend() {
        return isShowRecommend;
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

    public void setCardViewsShow(int cardViewsShow) {
        this.cardViewsShow = cardViewsShow;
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

    public void setCycleConfig(String cycleConfig) {
        this.cycleConfig = cycleConfig;
    }

    public void setCycleRule(int cycleRule) {
        this.cycleRule = cycleRule;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImageTextLinkDtoList(List<LinkBean> imageTextLinkDtoList) {
        this.imageTextLinkDtoList = imageTextLinkDtoList;
    }

    public void setMarketing(Integer marketing) {
        this.marketing = marketing;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setProductAtomContentLinkUrl(String productAtomContentLinkUrl) {
        this.productAtomContentLinkUrl = productAtomContentLinkUrl;
    }

    public void setReProductCombineBean(ReProductCombineBean recProductCombineBean) {
        this.recProductCombine = recProductCombineBean;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setRecContentId(Integer recContentId) {
        this.recContentId = recContentId;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    public void setShowRecommend(boolean showRecommend) {
        isShowRecommend = showRecommend;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        OpLog.info("CardTemplateInfoBean", "CardTemplateInfoBean writeToParcel in");
        // A separate instance is built so the JSON holds only the copied fields; the setters just
        // assign, so the copy shares the same list and ReProductCombineBean references as this
        // object.
        CardTemplateInfoBean copyInfo = new CardTemplateInfoBean();
        copyInfo.setContentId(this.contentId);
        copyInfo.setWi(this.wi);
        copyInfo.setTitle(this.title);
        copyInfo.setType(this.type);
        copyInfo.setIcon(this.icon);
        copyInfo.setDescription(this.description);
        copyInfo.setReadCount(this.readCount);
        copyInfo.setCardInfoDtoList(this.cardInfoDtoList);
        copyInfo.setContentLinkDtoList(this.contentLinkDtoList);
        copyInfo.setOption(this.option);
        copyInfo.setReProductCombineBean(this.recProductCombine);
        copyInfo.setOptionName(this.optionName);
        copyInfo.setCycleRule(this.cycleRule);
        copyInfo.setCycleConfig(this.cycleConfig);
        copyInfo.setSceneType(this.sceneType);
        copyInfo.setBackgroundPic(this.backgroundPic);
        copyInfo.setProductAtomContentLinkUrl(this.productAtomContentLinkUrl);
        copyInfo.setMarketing(this.marketing);
        copyInfo.setImageTextLinkDtoList(this.imageTextLinkDtoList);
        copyInfo.setBoutiqueSceneType(this.boutiqueSceneType);
        copyInfo.setRecContentId(this.recContentId);
        copyInfo.setPolicyId(this.policyId);
        // Gson serializes the copy's instance fields by reflection and skips static members such
        // as the type constants and CREATOR. With default settings, null fields are left out,
        // while the primitives that were not copied appear with their defaults, for example
        // subType as 0 and isShowRecommend as false. Nested CardBean entries use the picUrl key.
        String data = new Gson().toJson(copyInfo);
        OpLog.debug("CardTemplateInfoBean", "CardTemplateInfoBean writeToParcel data: " + data);
        // The whole object is written as this one string; flags is not used.
        dest.writeString(data);

    }
}
