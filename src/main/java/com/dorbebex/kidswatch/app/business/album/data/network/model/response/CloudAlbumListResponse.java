/*
 * Page of cloud album content. JSON supplies the items, the total count, the path and a
 * delete-permission code. isSuccess, isLoadmore and albumCode are transient values that callers
 * set. hasDeletePermission turns the code into a boolean, and toString reports both kinds of
 * field.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;

import java.io.Serializable;
import java.util.List;

/**
 * CloudAlbumListResponse
 */
@Keep
public class CloudAlbumListResponse implements Serializable {
    @JSONField(name = "cloudContentList")
    public List<CloudContentBean> cloudContentList;

    @JSONField(name = "totalCount")
    public int totalCount;

    @JSONField(name = "path")
    public String path;

    @JSONField(name = "deletePermission")
    public int deletePermission;

    /**
     * 请求网络是否成功
     */
    public transient boolean isSuccess = true;

    /**
     * 是否加载更多
     */
    public transient boolean isLoadmore;

    /**
     * 云端相册状态码
     */
    public transient int albumCode;

    public int getDeletePermission() {
        return deletePermission;
    }

    /**
     * 判断是否有删除权限
     *
     * @return bool
     */
    public boolean hasDeletePermission() {
        // Only 1 grants deletion. A missing key leaves the int at 0, so the default is no
        // permission.
        return deletePermission == 1;
    }

    public List<CloudContentBean> getCloudContentList() {
        return cloudContentList;
    }

    public String getPath() {
        return path;
    }

    /**
     * The total is read as sent, and nothing in this class compares it with the size of
     * cloudContentList.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setCloudContentList(List<CloudContentBean> cloudContentList) {
        this.cloudContentList = cloudContentList;
    }

    public void setDeletePermission(int deletePermission) {
        this.deletePermission = deletePermission;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // The output includes the transient isSuccess, isLoadmore and albumCode, which Java
        // serialization skips, so the log shows state that a serialized copy would lose. isSuccess
        // prints true unless a caller has cleared it.
        return "CloudAlbumListResponse{" + "cloudContentList=" + cloudContentList + ", path='" + path + '\''
                + ", totalCount=" + totalCount + ", deletePermission=" + deletePermission + ", isSuccess=" + isSuccess
                + ", isLoadmore=" + isLoadmore + ", albumCode=" + albumCode + '}';
    }
}
