/*
 * Wallpaper record with an int id, a path and a list of ImageInfo entries; the list is stored by
 * reference, so later changes the caller makes to it show through.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

import java.util.List;

public class EarWallpaper {

    public int id;
    public String path;

    public List<ImageInfo> images;

    public String getPath() {
        return path;
    }

    public int getId() {
        return id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * One entry of images, pairing an index with a url; nothing checks that index matches the
     * entry's position in the list.
     */
    public static class ImageInfo {
        public int index;
        public String url;
        public int getIndex() {
            return index;
        }
        public String getUrl() {
            return url;
        }
        public void setIndex(int index) {
            this.index = index;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
