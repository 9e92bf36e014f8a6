/*
 * Holds the server's feedback problem list, mapped from "dataList"; getDataList gives an empty
 * list when the field is absent. ProblemEnity travels as a Parcelable but writes no fields, so
 * createFromParcel returns a fresh, empty object.
 */
package com.hihonor.phoneservice.feedback.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's list of the user's feedback problems.
 */
public class FeedBackResponse {
    @SerializedName("dataList")
    private List<ProblemEnity> dataList;

    public List<ProblemEnity> getDataList() {
        // A new empty list comes back on each call without data, so adding to it does not change
        // the response.
        return dataList == null ? new ArrayList<>() : dataList;
    }

    /**
     * One feedback problem; pages pass it on as an intent extra.
     */
    public static class ProblemEnity implements Parcelable {
        public static final Creator<ProblemEnity> CREATOR = new Creator<ProblemEnity>() {
            @Override
            public ProblemEnity createFromParcel(Parcel in) {
                return new ProblemEnity();
            }

            @Override
            public ProblemEnity[] newArray(int size) {
                return new ProblemEnity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
