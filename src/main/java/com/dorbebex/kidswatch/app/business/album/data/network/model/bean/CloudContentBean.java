/*
 * Holds one cloud album content item read from JSON. fastjson fills the public fields through the
 * key in each @JSONField, and in places that key differs from the field name. The getters and
 * setters expose the fields. dataType is the one field set by app code rather than by the payload.
 * @Keep keeps the class and its members through code shrinking, so JSON binding still finds them.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class CloudContentBean implements Serializable {
    /**
     * The JSON key is "contentID" with an upper-case ID, while the Java field is contentId.
     * Renaming the field is safe only while the annotation still names the key.
     */
    @JSONField(name = "contentID")
    public String contentId;

    @JSONField(name = "contentName")
    public String contentName;

    /**
     * The key "bigthumbnailURL" has a lower-case t, unlike the field name. The three thumbnail URL
     * fields are separate keys, and no getter falls back from one to another.
     */
    @JSONField(name = "bigthumbnailURL")
    public String bigThumbnailURL;

    @JSONField(name = "midthumbnailURL")
    public String midThumbnailURL;

    @JSONField(name = "thumbnailURL")
    public String thumbnailURL;

    @JSONField(name = "uploader")
    public String uploader;

    /**
     * Both time fields stay as raw strings. Nothing here parses or checks their format, so callers
     * must handle null and whatever format the server sends.
     */
    @JSONField(name = "createTime")
    public String createTime;

    @JSONField(name = "lastUpdateTime")
    public String lastUpdateTime;

    private transient int dataType;

    public String getBigThumbnailURL() {
        return bigThumbnailURL;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMidThumbnailURL() {
        return midThumbnailURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getUploader() {
        return uploader;
    }

    public void setBigThumbnailURL(String bigThumbnailURL) {
        this.bigThumbnailURL = bigThumbnailURL;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMidThumbnailURL(String midThumbnailURL) {
        this.midThumbnailURL = midThumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    @Override
    public String toString() {
        // Prints every field including dataType, with the string fields quoted and null fields
        // shown as null.
        return "CloudContentBean{" +
            "contentId='" + contentId + '\'' +
            ", contentName='" + contentName + '\'' +
            ", bigThumbnailURL='" + bigThumbnailURL + '\'' +
            ", midThumbnailURL='" + midThumbnailURL + '\'' +
            ", thumbnailURL='" + thumbnailURL + '\'' +
            ", uploader='" + uploader + '\'' +
            ", createTime='" + createTime + '\'' +
            ", lastUpdateTime='" + lastUpdateTime + '\'' +
            ", dataType=" + dataType +
            '}';
    }
}
