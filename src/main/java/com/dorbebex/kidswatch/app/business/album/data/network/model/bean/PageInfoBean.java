/*
 * Carries paging input: a page size, a page number, and an object identifier held both as an int
 * and as a string. fastjson maps each field by its annotated key.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class PageInfoBean implements Serializable {
    /**
     * The annotations declare defaults of 10 and 1, but the Java fields themselves start at 0. An
     * instance built with new keeps 0 until setPageSize and setPageNum are called.
     */
    @JSONField(name = "pageSize", defaultValue = "10")
    public int pageSize;

    @JSONField(name = "pageNum", defaultValue = "1")
    public int pageNum;

    @JSONField(name = "objectIDStr")
    public String objectIDStr;

    @JSONField(name = "objectID")
    public int objectID;

    public int getObjectID() {
        return objectID;
    }

    public String getObjectIDStr() {
        return objectIDStr;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public void setObjectIDStr(String objectIDStr) {
        this.objectIDStr = objectIDStr;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
