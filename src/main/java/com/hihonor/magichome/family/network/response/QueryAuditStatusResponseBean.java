/*
 * Describes one image task by file id, a status code, and create and last-modify times;
 * QueryFamiliesResponseBean and QueryPetsResponseBean use it for the entries of their image task
 * lists.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

/**
 * 查询图片审核状态响应
 *
 */
@Keep
public class QueryAuditStatusResponseBean {
    private String fileId;
    /**
     * The status code is passed through unchanged, since nothing here checks or maps its value.
     */
    private int status;
    private long createTime;
    private long lastModifyTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getFileId() {
        return fileId;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
