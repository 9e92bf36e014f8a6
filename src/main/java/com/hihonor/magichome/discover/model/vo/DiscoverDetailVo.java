package com.hihonor.magichome.discover.model.vo;

import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;

import java.util.List;

/**
 * Mutable holder for a discover detail item. Setters store values as given, with no validation or
 * copying.
 */
public class DiscoverDetailVo {
    private String type;

    private String backgroundPic;

    private String contentId;

    private String title;

    private String description;

    private String icon;

    private String wi;

    private String response;

    private String deeplink;

    private List<DiscoverDetailPartContentBo> contentPartDtoList;

    private int readCount;

    private String customSceneType;

    private int subType;

    /**
     * 获取backgroundPic
     *
     * @return 获取的backgroundPic值
     */
    public String getBackgroundPic() {
        return backgroundPic;
    }

    /**
     * 获取contentId
     *
     * @return 获取的contentId值
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * 获取contentPartDtoList
     *
     * @return 获取的contentPartDtoList值
     */
    public List<DiscoverDetailPartContentBo> getContentPartDtoList() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up in
        // this object. Null until set.
        return contentPartDtoList;
    }

    /**
     * Returns the value last set, or null.
     */
    public String getCustomSceneType() {
        return customSceneType;
    }

    /**
     * 获取deeplink
     *
     * @return 获取的deeplink值
     */
    public String getDeeplink() {
        return deeplink;
    }

    /**
     * 获取description
     *
     * @return 获取的description值
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取icon
     *
     * @return 获取的icon值
     */
    public String getIcon() {
        return icon;
    }

    /**
     * The field is a primitive int, so this is 0 when setReadCount was never called.
     */
    public int getReadCount() {
        return readCount;
    }

    /**
     * 获取response
     *
     * @return 获取的response值
     */
    public String getResponse() {
        return response;
    }

    /**
     * The field is a primitive int, so this is 0 when setSubType was never called.
     */
    public int getSubType() {
        return subType;
    }

    /**
     * 获取title
     *
     * @return 获取的title值
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取type
     *
     * @return 获取的type值
     */
    public String getType() {
        return type;
    }

    /**
     * 获取wi
     *
     * @return 获取的wi值
     */
    public String getWi() {
        return wi;
    }

    /**
     * 设置backgroundPic
     *
     * @param backgroundPic backgroundPic
     */
    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    /**
     * 设置contentId
     *
     * @param contentId contentId
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * 设置contentPartDtoList
     *
     * @param contentPartDtoList contentPartDtoList
     */
    public void setContentPartDtoList(List<DiscoverDetailPartContentBo> contentPartDtoList) {
        // The list reference is kept, not copied, so later changes to the passed list are visible
        // here.
        this.contentPartDtoList = contentPartDtoList;
    }

    /**
     * 设置customSceneType
     *
     * @param customSceneType customSceneType
     */
    public void setCustomSceneType(String customSceneType) {
        this.customSceneType = customSceneType;
    }

    /**
     * 设置deeplink
     *
     * @param deeplink deeplink
     */
    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * 设置description
     *
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置icon
     *
     * @param icon icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 设置readCount
     *
     * @param readCount readCount
     */
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * 设置response
     *
     * @param response response
     */
    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * 设置subType
     *
     * @param subType subType
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * 设置title
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置type
     *
     * @param type type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 设置wi
     *
     * @param wi wi
     */
    public void setWi(String wi) {
        this.wi = wi;
    }
}
