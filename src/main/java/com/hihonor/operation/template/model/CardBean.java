/*
 * Holds a card template id and a picture URL for passing through Android Parcels. The Parcel
 * constructor, reached through CREATOR, reads two strings one after the other. writeToParcel
 * instead copies both fields into a fresh instance, logs that copy's Gson JSON and writes it as
 * one string.
 */
package com.hihonor.operation.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hihonor.operation.Util.OpLog;

@Keep
public class CardBean implements Parcelable {
    private String cardTempId;
    /**
     * Gson maps this field to the JSON key "picUrl", so the JSON written by writeToParcel carries
     * picUrl and not cardUrl.
     */
    @SerializedName("picUrl")
    private String cardUrl;

    public CardBean() {
    }

    public CardBean(String cardTempId, String cardUrl) {
        this.cardTempId = cardTempId;
        this.cardUrl = cardUrl;
    }

    public CardBean(Parcel in) {
        // cardTempId is read first and cardUrl second; swapping these lines would swap the two
        // values.
        this.cardTempId = in.readString();
        this.cardUrl = in.readString();
    }

    public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel in) {
            return new CardBean(in);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCardTempId() {
        return cardTempId;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardTempId(String cardTempId) {
        this.cardTempId = cardTempId;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        CardBean copyInfo = new CardBean(this.cardTempId, this.cardUrl);
        String data = new Gson().toJson(copyInfo);
        OpLog.debug("CardBean", "CardBean writeToParcel data: " + data);
        dest.writeString(data);
    }
}
