/*
 * Top-level detail of one subject: title, description, icon, background picture, read count, link
 * fields, and the ordered list of SubjectDetailContent parts that make up its body. Only
 * contentPartDtoList, deeplink, response, subType and wi have setters; the other fields have
 * getters only, so in this class they stay null or 0 unless filled by field-level access.
 */
package com.hihonor.magichome.subject.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SubjectDetailDto {

    /**
     * 背景图
     */
    private String backgroundPic;

    /**
     * 内容id
     */
    private String contentId;

    /**
     * Each entry is one part, in the order the list holds them. The setter stores the list by
     * reference.
     */
    private List<SubjectDetailContent> contentPartDtoList;

    /**
     * 外部链接
     */
    private String deeplink;

    /**
     * 描述
     */
    private String description;

    /**
     * 图标(icon)
     */
    private String icon;

    /**
     * 浏览数
     */
    private int readCount;

    /**
     * 响应方式
     */
    private String response;

    /**
     * 子类型
     */
    private int subType;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容类型
     */
    private String type;

    /**
     * webIntent
     */
    private String wi;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * May return null; callers iterating it need to handle that.
     */
    public List<SubjectDetailContent> getContentPartDtoList() {
        return contentPartDtoList;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getResponse() {
        return response;
    }

    public int getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWi() {
        return wi;
    }

    public void setContentPartDtoList(List<SubjectDetailContent> contentPartDtoList) {
        this.contentPartDtoList = contentPartDtoList;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }
}
