/*
 * Holds the image addresses for the banner, one per page. setImages turns null into an empty list,
 * so getImages never returns null.
 */
package com.hihonor.magichome.widget.banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图数据：每页一张图片的地址
 */
public class BannerModule {
    private List<String> images = new ArrayList<>();

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images == null ? new ArrayList<>() : images;
    }
}
