/*
 * Describes one piece of floor content as parsed from the server's JSON: text fields for id,
 * title, description and icon, a read count, a numeric kind, a list of card images and a list of
 * links. The nested LinkBean and CardBean each hold one link or one card, and @Keep on all three
 * classes stops code shrinking from renaming the fields, which Gson matches by name.
 */
package com.hihonor.magichome.operation.network.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 楼层内容具体内容包装类
 */
@Keep
public class CardTemplateInfoBean {
    /**
     * 场景
     */
    public static final int SCENE_TYPE = 1;
    /**
     * 图文
     */
    public static final int IMAGE_TEXT_TYPE = 2;
    /**
     * 链接
     */
    public static final int LINK_TYPE = 3;
    public String contentId;
    public String title;
    public String description;
    public String icon;
    /**
     * A primitive, so a count missing from the JSON reads as 0 rather than null.
     */
    public int readCount;
    /**
     * Holds a kind code; the constants above name 1, 2 and 3, and a value absent from the JSON
     * leaves 0, which matches none of them.
     */
    public int type;
    /**
     * Null, not empty, when the response omits the array, so check for null before iterating; the
     * same holds for contentLinkDtoList.
     */
    public List<CardBean> cardInfoDtoList;
    public List<LinkBean> contentLinkDtoList;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CardBean> getCardInfoDtoList() {
        return cardInfoDtoList;
    }

    public void setCardInfoDtoList(List<CardBean> cardInfoDtoList) {
        this.cardInfoDtoList = cardInfoDtoList;
    }

    public List<LinkBean> getContentLinkDtoList() {
        return contentLinkDtoList;
    }

    public void setContentLinkDtoList(List<LinkBean> contentLinkDtoList) {
        this.contentLinkDtoList = contentLinkDtoList;
    }

    /**
     * 内容链接类实体
     */
    @Keep
    public static class LinkBean {
        public String appName;
        public String linkType;
        public String linkUrl;
        /**
         * Every field here is a String, including the version ones, so any numeric comparison has
         * to parse them first and handle a null or non-numeric value.
         */
        public String minPlatformVersion;
        public String minVersionCode;
        public String parameters;
        public String rpkName;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getMinPlatformVersion() {
            return minPlatformVersion;
        }

        public void setMinPlatformVersion(String minPlatformVersion) {
            this.minPlatformVersion = minPlatformVersion;
        }

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(String minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        public String getRpkName() {
            return rpkName;
        }

        public void setRpkName(String rpkName) {
            this.rpkName = rpkName;
        }
    }

    /**
     * 内容类实体
     */
    @Keep
    public static class CardBean {
        /**
         * Plain-named field, so Gson fills it from the JSON key cardTempId.
         */
        public String cardTempId;
        // 服务端字段名为picUrl
        @SerializedName("picUrl")
        public String cardUrl;

        /**
         * Returns the value Gson read from the JSON key picUrl, because the SerializedName on the
         * field overrides the Java name cardUrl; a JSON key named cardUrl is not read into it.
         */
        public String getCardTempId() {
            return cardTempId;
        }

        public void setCardTempId(String cardTempId) {
            this.cardTempId = cardTempId;
        }

        public String getCardUrl() {
            return cardUrl;
        }

        public void setCardUrl(String cardUrl) {
            this.cardUrl = cardUrl;
        }
    }
}
