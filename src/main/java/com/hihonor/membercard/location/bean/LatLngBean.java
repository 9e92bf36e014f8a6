/*
 * Latitude/longitude value that reads from JSON under several key names and travels between
 * components as a Parcelable. The public degree fields and the private E6 fields (degrees times
 * one million) are set together, and the coordinate type defaults to WGS84 whenever it is null.
 */
package com.hihonor.membercard.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Longitude and latitude coordinate
 *
 */
@Keep
public class LatLngBean implements Parcelable {
    // WGS84
    public static final String WGS84_STR = "WGS84";

    // BD09LL
    public static final String BD09LL_STR = "BD09LL";

    public static final Creator<LatLngBean> CREATOR = new Creator<LatLngBean>() {
        @Override
        public LatLngBean createFromParcel(Parcel in) {
            return new LatLngBean(in);
        }

        @Override
        public LatLngBean[] newArray(int size) {
            return new LatLngBean[size];
        }
    };

    /**
     * Gson also accepts "lat" or "y" for this field, and "lng" or "x" for longitude.
     */
    @SerializedName(value = "latitude", alternate = {"lat", "y"})
    public double latitude;
    @SerializedName(value = "longitude", alternate = {"lng", "x"})
    public double longitude;

    private double latitudeE6;
    private double longitudeE6;

    private CoordinateType coordinateType = CoordinateType.WGS84;

    /**
     * Non-finite input sets both coordinates to 0; for example, (NaN, 120.5) becomes (0, 0).
     * Otherwise the degrees are scaled to E6 and then divided back down, so the public fields
     * always derive from the E6 values.
     */
    public LatLngBean(double dtLat, double dtLng) {
        if (Double.isNaN(dtLat) || Double.isNaN(dtLng) || Double.isInfinite(dtLat) || Double.isInfinite(dtLng)) {
            latitudeE6 = 0;
            longitudeE6 = 0;
        } else {
            latitudeE6 = dtLat * 1e6;
            longitudeE6 = dtLng * 1e6;
        }
        latitude = latitudeE6 / 1e6;
        longitude = longitudeE6 / 1e6;
    }

    private LatLngBean(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        latitudeE6 = in.readDouble();
        longitudeE6 = in.readDouble();
        // The type is read back by ordinal, so reordering the CoordinateType constants breaks
        // parcels written earlier.
        coordinateType = CoordinateType.values()[in.readInt()];
    }

    public LatLngBean(LatLngBean latLngBean) {
        latitude = latLngBean.latitude;
        longitude = latLngBean.longitude;
        latitudeE6 = latLngBean.latitudeE6;
        longitudeE6 = latLngBean.longitudeE6;
        coordinateType = latLngBean.coordinateType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CoordinateType getCoordinateType() {
        // A null type, for example one passed to setCoordinateType, reads as WGS84 here and also
        // in writeToParcel.
        return coordinateType == null ? CoordinateType.WGS84 : coordinateType;
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    @Override
    public String toString() {
        return "CoordinateType : " + coordinateType + ", latitude: " + latitude + ", longitude: " + longitude;
    }

    /**
     * The write order must match the Parcel constructor exactly: latitude, longitude, both E6
     * values, then the type ordinal.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(latitudeE6);
        dest.writeDouble(longitudeE6);
        dest.writeInt(getCoordinateType().ordinal());
    }
}
