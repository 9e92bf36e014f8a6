/*
 * Holds a latitude and longitude as boxed Double values, so either can be null, which is distinct
 * from 0.0.
 */
package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

/**
 * A position: latitude and longitude.
 */
@Keep
@GsonTypeAdapter
public class Geo {
    private Double lat;

    private Double lng;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
