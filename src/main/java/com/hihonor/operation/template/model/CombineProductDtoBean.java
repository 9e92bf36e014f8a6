/*
 * Holds one product entry with an id, a name, an image URL and a link URL for Parcel transfer. The
 * Parcel constructor reads four strings in the order productId, productName, productWikiImage,
 * linkUrl, which is not the order the fields are declared. writeToParcel copies the four fields
 * into a new instance, writes that copy's Gson JSON as one string and then logs the string.
 */
package com.hihonor.operation.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.operation.Util.OpLog;

@Keep
public class CombineProductDtoBean implements Parcelable {
    private String productId;

    private String productWikiImage;

    private String productName;

    private String linkUrl;

    public CombineProductDtoBean(Parcel in) {
        this.productId = in.readString();
        this.productName = in.readString();
        this.productWikiImage = in.readString();
        this.linkUrl = in.readString();
    }

    public CombineProductDtoBean() {
    }

    public static final Creator<CombineProductDtoBean> CREATOR = new Creator<CombineProductDtoBean>() {
        @Override
        public CombineProductDtoBean createFromParcel(Parcel in) {
            return new CombineProductDtoBean(in);
        }

        @Override
        public CombineProductDtoBean[] newArray(int size) {
            return new CombineProductDtoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductWikiImage() {
        return productWikiImage;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductWikiImage(String productWikiImage) {
        this.productWikiImage = productWikiImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Under default Gson settings a null field is left out of the JSON, so a bean with only
        // productId set gives an object with that single key.
        CombineProductDtoBean copyInfo = new CombineProductDtoBean();
        copyInfo.setProductId(this.productId);
        copyInfo.setProductName(this.productName);
        copyInfo.setProductWikiImage(this.productWikiImage);
        copyInfo.setLinkUrl(this.linkUrl);
        String data = new Gson().toJson(copyInfo);
        dest.writeString(data);
        // Here the log call comes after writeString, so the string is already in the parcel by the
        // time the message is built.
        OpLog.debug("CombineProductDtoBean", "CombineProductDtoBean writeToParcel the data:" + data);
    }
}
