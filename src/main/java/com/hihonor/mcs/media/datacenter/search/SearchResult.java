/*
 * Carries a search outcome: a status code, a count, matching media items and recommendations. It
 * is created with a code and filled through its public fields. It then crosses a Parcel as one
 * JSON string, with media and recommendation arrays built from each element's toJson and rebuilt
 * through the MediaData and Recommendation JSON constructors.
 */
package com.hihonor.mcs.media.datacenter.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResult implements Parcelable {
    private static final String TAG = "SearchResult";
    /**
     * code and count start at 0 for a result built with the int constructor; the Parcel
     * constructor overwrites them with -1 when the keys are missing.
     */
    public int code = 0;
    public List<MediaData> mediaDataList;
    public List<Recommendation> recommendations;
    public int count = 0;

    public SearchResult(int code) {
        this.code = code;
    }

    public SearchResult(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        // A null or empty string leaves code and count at 0 and both lists null.
        String dataStr = parcel.readString();
        if (dataStr != null && !dataStr.isEmpty()) {
            try {
                JSONObject json = new JSONObject(dataStr);
                code = json.optInt("code", -1);
                count = json.optInt("count", -1);
                // The key must match the one writeToParcel uses. Recommendations are read before
                // media items, so a failure inside this loop leaves mediaDataList unread.
                JSONArray recommendationArray = json.optJSONArray("recommendat");
                if (recommendationArray != null) {
                    int recommendationSize = recommendationArray.length();
                    if (recommendationSize == 0) {
                        recommendations = Collections.emptyList();
                    } else if (recommendationSize > 0) {
                        recommendations = new ArrayList<>(recommendationSize);
                        for (int i = 0; i < recommendationSize; i++) {
                            JSONObject recommendationObj = recommendationArray.getJSONObject(i);
                            Recommendation recommendation = new Recommendation(recommendationObj);
                            recommendations.add(recommendation);
                        }
                    }
                }

                JSONArray mediaArray = json.optJSONArray("mediaData");
                if (mediaArray != null) {
                    int mediaSize = mediaArray.length();
                    // An empty array gives the immutable Collections.emptyList(); a missing array
                    // leaves mediaDataList null, mirroring the null check in writeToParcel.
                    if (mediaSize == 0) {
                        mediaDataList = Collections.emptyList();
                    } else if (mediaSize > 0) {
                        mediaDataList = new ArrayList<>(mediaSize);
                        for (int i = 0; i < mediaSize; i++) {
                            JSONObject mediaObj = mediaArray.getJSONObject(i);
                            MediaData mediaData = new MediaData(mediaObj);
                            mediaDataList.add(mediaData);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, e.getMessage());
            }
        }
    }

    public int getCode() {
        return code;
    }

    public List<MediaData> getMediaDataList() {
        return mediaDataList;
    }

    public List<Recommendation> getRecommendations() {
        return recommendations;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        if (out == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("count", count);

            // A null list leaves the array null, and putting null drops the key, so the reader
            // keeps the field null. For example, a result with one recommendation and no media
            // list writes recommendat as a one-element array and omits mediaData.
            JSONArray recommendationArray = null;
            if (recommendations != null) {
                recommendationArray = new JSONArray();
                for (Recommendation recommendation : recommendations) {
                    JSONObject recommendationObj = recommendation.toJson();
                    recommendationArray.put(recommendationObj);
                }
            }
            obj.put("recommendat", recommendationArray);

            JSONArray mediaArray = null;
            if (mediaDataList != null) {
                mediaArray = new JSONArray();
                for (MediaData mediaData : mediaDataList) {
                    JSONObject mediaObj = mediaData.toJson();
                    mediaArray.put(mediaObj);
                }
            }
            obj.put("mediaData", mediaArray);
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage());
        }
        // Always writes the string, even if a put failed, so the reader sees the keys added up to
        // that point.
        out.writeString(obj.toString());
    }

    /**
     * Used by Android to rebuild results from the parcel string.
     */
    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {

        @Override // android.os.Parcelable.Creator
        public SearchResult createFromParcel(Parcel parcel) {
            return new SearchResult(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
