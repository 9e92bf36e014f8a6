/*
 * Response that holds the list of cloud entries as CloudListBean items, mapped from the cloudList
 * JSON key.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudListBean;

import java.io.Serializable;
import java.util.List;

/**
 * AlbumListResponse
 */
@Keep
public class AlbumListResponse implements Serializable {
    @JSONField(name = "cloudList")
    public List<CloudListBean> cloudList;

    public List<CloudListBean> getCloudList() {
        return cloudList;
    }

    public void setCloudList(List<CloudListBean> cloudList) {
        this.cloudList = cloudList;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so the output depends on how CloudListBean
        // formats itself. A null list prints as null.
        return "AlbumListResponse{" + "cloudList=" + cloudList + '}';
    }
}
