/*
 * Holds the top-level detail of a discover item: title, description, icon, background picture,
 * read count, type and sub-type, a deep link, an exec status switch, a custom scene type, and the
 * ordered list of DiscoverDetailContentDto parts that make up its body. Unlike the content parts,
 * this class does not implement Serializable. Only contentPartDtoList, customSceneType, deeplink,
 * execStatusSwitch, subType and wi have setters; the other fields have no setter in this class.
 */
package com.hihonor.magichome.discover.model.dto;

import androidx.annotation.Keep;

import java.util.List;

/**
 * ClassName : DiscoverDetailDto clazz动态加载类。
 */
@Keep
public class DiscoverDetailDto {
    /**
     * 背景图
     */
    private String backgroundPic;
    /**
     * 内容ID
     */
    private String contentId;
    /**
     * 场景信息
     */
    private List<DiscoverDetailContentDto> contentPartDtoList;
    /**
     * 自定义卡片类型
     */
    private String customSceneType;
    /**
     * 深度链接
     */
    private String deeplink;
    /**
     * 描述
     */
    private String description;
    /**
     * 执行状态开关
     */
    private String execStatusSwitch = null;
    /**
     * icon
     */
    private String icon;
    /**
     * 阅读次数
     */
    private int readCount;
    /**
     * 场景小类型
     */
    private int subType;
    /**
     * 标题
     */
    private String title;
    /**
     * 类型
     */
    private String type;
    private String wi;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getContentId() {
        return contentId;
    }

    public List<DiscoverDetailContentDto> getContentPartDtoList() {
        return contentPartDtoList;
    }

    public String getCustomSceneType() {
        return customSceneType;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null until a value is stored; the explicit null initializer matches the default for a String
     * field.
     */
    public String getExecStatusSwitch() {
        return execStatusSwitch;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * readCount and subType are primitives and read 0 when never assigned.
     */
    public int getReadCount() {
        return readCount;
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

    /**
     * Stores the given list reference as is; null is accepted.
     */
    public void setContentPartDtoList(List<DiscoverDetailContentDto> contentPartDtoList) {
        this.contentPartDtoList = contentPartDtoList;
    }

    public void setCustomSceneType(String customSceneType) {
        this.customSceneType = customSceneType;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setExecStatusSwitch(String execStatusSwitch) {
        this.execStatusSwitch = execStatusSwitch;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }
}
