package com.hihonor.magichome.discover;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.hihonor.magichome.utils.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One banner of the discover page as the discover server returns it: its id, name, place in the
 * rotation (order, from 1) and the picture shown.
 */
@Keep
public class DiscoverBannerBaseInfo {
    private int id;
    private String name;
    private int order;
    private String backUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    /**
     * DiscoverBannerBaseInfoConverter: stores the banner list as one JSON column.
     */
    public static class DiscoverBannerBaseInfoConverter {
        /**
         * objectToString
         *
         * @param banners banners
         * @return String
         */
        @TypeConverter
        public String objectToString(List<DiscoverBannerBaseInfo> banners) {
            return new Gson().toJson(banners);
        }

        /**
         * stringToObject
         *
         * @param data data
         * @return the banners, null for null or empty input
         */
        @TypeConverter
        public List<DiscoverBannerBaseInfo> stringToObject(String data) {
            Type dataType = new GsonUtil.MyTypeToken<List<DiscoverBannerBaseInfo>>() {
            }.getType();
            return new Gson().fromJson(data, dataType);
        }
    }
}
