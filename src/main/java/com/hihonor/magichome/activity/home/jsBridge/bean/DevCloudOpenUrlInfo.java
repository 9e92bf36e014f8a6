/*
 * Mutable holder for the path, tag number and business type passed to the web front end when a
 * page is opened from the cloud side; there are no checks, so unset strings stay null and tagId
 * stays 0.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

/**
 * 云侧打开webview传递给前端的参数实体类
 */
@Keep
public class DevCloudOpenUrlInfo {
    /**
     * 路径
     */
    private String path;

    /**
     * 标记
     */
    private int tagId;

    /**
     * 业务类型
     */
    private String type;

    public String getPath() {
        return path;
    }

    public int getTagId() {
        return tagId;
    }

    public String getType() {
        return type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
