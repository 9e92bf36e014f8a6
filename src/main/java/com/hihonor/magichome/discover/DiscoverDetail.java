package com.hihonor.magichome.discover;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;

import com.google.gson.Gson;

/**
 * Detail of a discover scene or banner as the discover server returns it: the texts and picture
 * shown on the detail page and the scene content (conditions and actions) that can be added as an
 * own scene.
 */
@Keep
public class DiscoverDetail {
    private String sceneId;
    private String title;
    private String desc;
    private String author;
    private String imageUrl;
    private DetailContent content;

    public String getSceneId() {
        return sceneId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthor() {
        return author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public DetailContent getContent() {
        return content;
    }

    public void setContent(DetailContent content) {
        this.content = content;
    }

    /**
     * DiscoverDetailConverter: stores a DiscoverDetail as one JSON column.
     */
    public static class DiscoverDetailConverter {
        /**
         * objectToString
         *
         * @param discoverDetail discoverDetail
         * @return String
         */
        @TypeConverter
        public String objectToString(DiscoverDetail discoverDetail) {
            return new Gson().toJson(discoverDetail);
        }

        /**
         * stringToObject
         *
         * @param data data
         * @return DiscoverDetail, null for null or empty input
         */
        @TypeConverter
        public DiscoverDetail stringToObject(String data) {
            return new Gson().fromJson(data, DiscoverDetail.class);
        }
    }
}
