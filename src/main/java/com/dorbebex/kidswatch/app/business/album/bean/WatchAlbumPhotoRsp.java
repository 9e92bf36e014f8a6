/*
 * Serializable wrapper for one page of album photos: the photos on that page plus the album-wide
 * total, the page number and the page size, read through getters after deserialization.
 */
package com.dorbebex.kidswatch.app.business.album.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 家人相册图片网络请求回参信息
 *
 */
public class WatchAlbumPhotoRsp implements Serializable {

    //图片列表
    private List<WatchAlbumPhotoBean> photoList;

    //相册照片总数
    private int total;

    //当前页码
    private int page;

    //页条数
    private int pageSize;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Nothing sets this field by default, so it is null when the response leaves photoList out;
     * callers that iterate it need a null check.
     */
    public List<WatchAlbumPhotoBean> getPhotoList() {
        return photoList;
    }

    /**
     * Per the field comment, total counts photos across the whole album, so it can be larger than
     * getPhotoList().size() for a single page.
     */
    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPhotoList(List<WatchAlbumPhotoBean> photoList) {
        this.photoList = photoList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "WatchAlbumListRsp{" +
                "photoList=" + photoList +
                ", total=" + total +
                ", page=" + page +
                ", pageSize=" + pageSize +
                '}';
    }
}
