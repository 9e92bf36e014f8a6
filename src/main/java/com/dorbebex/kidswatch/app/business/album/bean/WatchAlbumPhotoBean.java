/*
 * Serializable record of one family album photo, filled by fastjson from a response or through
 * setters and printed by toString for logging.
 */
package com.dorbebex.kidswatch.app.business.album.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 家人相册图片信息
 *
 */
public class WatchAlbumPhotoBean implements Serializable {

    // 云端图片ID
    private int id;

    // 图片地址
    private String url;

    // 图片创建时间
    @JSONField(name = "photoCreateTime")
    private String createTime;

    // 图片数据类型
    private int dataType;

    /**
     * Holds whatever came under the JSON key photoCreateTime, because the field annotation renames
     * it; the value is kept as the raw string and never parsed as a date.
     */
    public String getCreateTime() {
        return createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * id and dataType are primitives, so a response that leaves them out yields 0 rather than
     * null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The url is printed in full, so any log line with this output exposes the photo address.
        return "WatchAlbumPhotoBean{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", createTime='" + createTime + '\'' +
                ", dataType=" + dataType +
                '}';
    }
}
