package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

/**
 * A place by name, as the location report sends it: country, province and city.
 */
@Keep
public class Address {
    private String country;

    private String province;

    private String city;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
