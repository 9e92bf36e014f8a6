/*
 * Groups a list of DiscoverBannerBaseInfo entries with an id and a bannerTime string.
 * @TypeConverters registers DiscoverBannerBaseInfo's converter with Room for this class.
 * DiscoverBannerRepository builds an empty instance only when no banner request can be made.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import java.util.List;

@Keep
@TypeConverters({DiscoverBannerBaseInfo.DiscoverBannerBaseInfoConverter.class})
public class DiscoverBannerInfo extends BaseObservable {
    private String bannerTime;
    private List<DiscoverBannerBaseInfo> banners;
    private int id;

    public String getBannerTime() {
        return this.bannerTime;
    }

    public List<DiscoverBannerBaseInfo> getBanners() {
        return this.banners;
    }

    public int getId() {
        return this.id;
    }

    public void setBannerTime(String bannerTime) {
        this.bannerTime = bannerTime;
    }

    public void setBanners(List<DiscoverBannerBaseInfo> banners) {
        this.banners = banners;
    }

    public void setId(int id) {
        this.id = id;
    }
}
