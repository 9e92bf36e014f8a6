/*
 * Point-of-interest record that holds address text, administrative names and codes, and an
 * optional LatLngBean. It is filled by Gson from JSON keys with an "m" prefix, or through Parcel.
 * The coordinate is private, so callers reach it only through the getters, which return fallbacks
 * when it is absent, and through setLatLng. isPoiBeanValid combines the coordinate range with a
 * non-empty city to decide whether the record is usable.
 */
package com.hihonor.membercard.location.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Position retrieval information data class
 *
 */
@Keep
public class PoiBean implements Parcelable {
    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    public String address;

    public String name;

    @SerializedName("mProvinceName")
    public String province;

    @SerializedName("mCityName")
    public String city;

    @SerializedName("mDistrictName")
    public String district;

    @SerializedName("mLatLng")
    private LatLngBean latLngBean;

    public String provinceCode;

    public String cityCode;

    public String districtCode;

    public boolean checkSuccess;

    // Country code
    @SerializedName("mCountryCode")
    public String countryCode;

    // Country name
    @SerializedName("mCountryName")
    public String country;

    // Mapping channel
    public int geoPoiChannel = GeoPoiChannel.ANDROID;

    public String fromWhere;

    // Line name
    public String lineName;

    // Line
    public String line;

    public String districtTown;

    public PoiBean() {}

    public PoiBean(Parcel in) {
        address = in.readString();
        name = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        // readValue returns null when no coordinate was written, because writeToParcel uses
        // writeValue, which also handles null.
        latLngBean = (LatLngBean) in.readValue(getClass().getClassLoader());
        provinceCode = in.readString();
        cityCode = in.readString();
        districtCode = in.readString();
        checkSuccess = in.readByte() != 0;
        countryCode = in.readString();
        country = in.readString();
        geoPoiChannel = in.readInt();
        fromWhere = in.readString();
        lineName = in.readString();
        line = in.readString();
        districtTown = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prefers the address and falls back to the name; it returns an empty string, never null, when
     * both are empty.
     */
    public String getAddressOrName() {
        if (!TextUtils.isEmpty(address)) {
            return address;
        }

        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        return "";
    }

    public CoordinateType getCoordinateType() {
        return latLngBean == null ? CoordinateType.WGS84 : latLngBean.getCoordinateType();
    }

    public LatLngBean getLatLng() {
        return latLngBean;
    }

    public double getLatitude() {
        // Returns -Double.MAX_VALUE as a sentinel when there is no coordinate, so callers must
        // check for it or call isPoiBeanValid first.
        return latLngBean == null ? -Double.MAX_VALUE : latLngBean.latitude;
    }

    public double getLongitude() {
        return latLngBean == null ? -Double.MAX_VALUE : latLngBean.longitude;
    }

    /**
     * Uses the reverse order of getAddressOrName: the name first, then the address.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        if (!TextUtils.isEmpty(address)) {
            return address;
        }

        return "";
    }

    /**
     * Bounds are inclusive and wider than the usual degree range; for example, latitude 90.5 and
     * longitude 181 with city "A" pass, while latitude 92 fails.
     */
    public boolean isPoiBeanValid() {
        return latLngBean != null
                && (latLngBean.latitude >= -91 && latLngBean.latitude <= 91)
                && (latLngBean.longitude >= -181 && latLngBean.longitude <= 181)
                && !TextUtils.isEmpty(city);
    }

    /**
     * A null argument is ignored. The first call keeps the passed object itself, so later changes
     * to it show up here. After that, only latitude, longitude and type are copied into the held
     * object, and its E6 fields keep their old values.
     */
    public void setLatLng(LatLngBean bean) {
        if (bean != null) {
            if (latLngBean == null) {
                latLngBean = bean;
            } else {
                latLngBean.latitude = bean.latitude;
                latLngBean.longitude = bean.longitude;
                latLngBean.setCoordinateType(bean.getCoordinateType());
            }
        }
    }

    @Override
    public String toString() {
        return "PoiBean{"
                + "address='" + address + '\''
                + ", name='" + name + '\''
                + ", province='" + province + '\''
                + ", city='" + city + '\''
                + ", district='" + district + '\''
                + ", countryCode='" + countryCode + '\''
                + ", provinceCode='" + provinceCode + '\''
                + ", cityCode='" + cityCode + '\''
                + ", districtCode='" + districtCode + '\''
                + ", checkSuccess=" + checkSuccess
                + ", country='" + country + '\''
                + ", latLngBean=" + latLngBean
                + ", geoPoiChannel=" + geoPoiChannel
                + ", fromWhere='" + fromWhere + '\''
                + ", lineName='" + lineName + '\''
                + ", line='" + line + '\''
                + ", districtTown='" + districtTown + '\''
                + '}';
    }

    /**
     * The field order here must mirror the Parcel constructor; checkSuccess is written as one
     * byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeValue(latLngBean);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(districtCode);
        dest.writeByte((byte) (checkSuccess ? 1 : 0));
        dest.writeString(countryCode);
        dest.writeString(country);
        dest.writeInt(geoPoiChannel);
        dest.writeString(fromWhere);
        dest.writeString(lineName);
        dest.writeString(line);
        dest.writeString(districtTown);
    }
}
