/*
 * Holds a list of per-country service address records, which Gson fills from the JSON array
 * itemList or which is rebuilt from an Android Parcel. The outer object writes its list with
 * writeTypedList and reads it back with createTypedArrayList through the nested CREATOR, so both
 * sides must use the same element type. Each nested record writes its four strings in a fixed
 * order and reads them back in that same order. Both classes also implement Serializable alongside
 * Parcelable.
 */
package com.hihonor.phoneservice.faq.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FaqSdkServiceUrlResponse implements Parcelable, Serializable {

    @SerializedName("itemList")
    public List<ServiceUrl> serviceUrlList;

    /**
     * Rebuilds the list through ServiceUrl.CREATOR, so the Parcel must have been written by
     * writeToParcel on this class or the typed-list layout will not line up.
     */
    public FaqSdkServiceUrlResponse(Parcel in) {
        this.serviceUrlList = in.createTypedArrayList(ServiceUrl.CREATOR);
    }

    public List<ServiceUrl> getServiceUrlList() {
        return serviceUrlList;
    }

    public void setServiceUrlList(List<ServiceUrl> serviceUrlList) {
        this.serviceUrlList = serviceUrlList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(serviceUrlList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaqSdkServiceUrlResponse> CREATOR = new Creator<FaqSdkServiceUrlResponse>() {
        @Override
        public FaqSdkServiceUrlResponse createFromParcel(Parcel in) {
            return new FaqSdkServiceUrlResponse(in);
        }

        @Override
        public FaqSdkServiceUrlResponse[] newArray(int size) {
            return new FaqSdkServiceUrlResponse[size];
        }
    };

    public static class ServiceUrl implements Parcelable, Serializable {
        /**
         * The Java field is named hacAddress, but Gson reads and writes it under the key
         * haAddress.
         */
        @SerializedName("haAddress")
        public String hacAddress;

        @SerializedName("mdAddress")
        public String mdAddress;

        @SerializedName("yunAddress")
        public String yunAddress;

        @SerializedName("countryCode")
        public String countryCode;

        /**
         * Reads hacAddress, mdAddress, yunAddress and countryCode in exactly the order
         * writeToParcel writes them, so changing the order on either side silently swaps the
         * values.
         */
        public ServiceUrl(Parcel in) {
            hacAddress = in.readString();
            mdAddress = in.readString();
            yunAddress = in.readString();
            countryCode = in.readString();
        }

        public static final Creator<ServiceUrl> CREATOR = new Creator<ServiceUrl>() {
            @Override
            public ServiceUrl createFromParcel(Parcel in) {
                return new ServiceUrl(in);
            }

            @Override
            public ServiceUrl[] newArray(int size) {
                return new ServiceUrl[size];
            }
        };

        /**
         * The base URL is the mdAddress value, and no getter is named after mdAddress itself.
         */
        public String getBaseUrl() {
            return mdAddress;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getHacAddress() {
            return hacAddress;
        }

        public String getYunAddress() {
            return yunAddress;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setHacAddress(String hacAddress) {
            this.hacAddress = hacAddress;
        }

        public void setMdAddress(String mdAddress) {
            this.mdAddress = mdAddress;
        }

        public void setYunAddress(String yunAddress) {
            this.yunAddress = yunAddress;
        }

        /**
         * This write order must stay matched to the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(hacAddress);
            parcel.writeString(mdAddress);
            parcel.writeString(yunAddress);
            parcel.writeString(countryCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
