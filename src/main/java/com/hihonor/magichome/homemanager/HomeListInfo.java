/*
 * Holds the list of brief home records for the home list, observable for data binding, and
 * provides Room type converters that store that list as one JSON string and read it back through
 * GsonUtil.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

/**
 * The home list information data model
 */
@Keep
@TypeConverters({HomeListInfo.HomeInfoConverter.class})
public class HomeListInfo extends BaseObservable {
    private List<HomeBriefInfo> homeList;

    public List<HomeBriefInfo> getHomeList() {
        return homeList;
    }

    public void setHomeList(List<HomeBriefInfo> homeList) {
        this.homeList = homeList;
    }

    public static class HomeInfoConverter {
        @androidx.room.TypeConverter
        public List<HomeBriefInfo> jsonToHomes(String jsonInfo) {
            // The parse call is given the full generic list type, taken from getType() on an
            // anonymous MyTypeToken subclass, not the raw List class.
            return (List<HomeBriefInfo>) GsonUtil
                .fromJson(jsonInfo, new GsonUtil.MyTypeToken<List<HomeBriefInfo>>() {
                }.getType());
        }

        @androidx.room.TypeConverter
        public String homesToJson(List<HomeBriefInfo> homeInfoList) {
            return GsonUtil
                .toJson(homeInfoList);
        }
    }
}
