/*
 * Plain mutable holder for a resolved location: coordinates kept as strings plus province, city
 * and district names, with a toString that lists all six fields for logging.
 */
package com.hihonor.yoyo;

/**
 * The location information bean
 */
public final class LocationInfoBean {
    /**
     * Fields start as empty strings, not null. The geocoder step in YoyoLocationManager fills a
     * place name only while it is still empty.
     */
    public String province = "";

    public String city = "";

    public String district = "";

    public String latitude = "";

    public String longitude = "";

    public String coordType = "";

    public LocationInfoBean() {
    }

    @Override
    public String toString() {
        return "LocationInfoBean{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", coordType='" + coordType + '\'' +
                '}';
    }
}
