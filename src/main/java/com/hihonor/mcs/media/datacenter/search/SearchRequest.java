/*
 * Carries the parameters of a media search: query word, search and media type, paging values,
 * scope, mime filters and recommendations. A request is built through the nested Builder, whose
 * values the constructor takes over field by field. It crosses a Parcel as one JSON string that
 * writeToParcel assembles and the Parcel constructor takes apart, both relying on the same keys.
 * Nested Recommendation objects travel through their own toJson and JSON constructor.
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

public class SearchRequest implements Parcelable {
    private static final String TAG = "SearchRequest";
    /**
     * Lets the Android Parcel machinery rebuild a request from the JSON string that writeToParcel
     * stored.
     */
    public static final Creator<SearchRequest> CREATOR = new Creator<SearchRequest>() {
        @Override
        public SearchRequest createFromParcel(Parcel parcel) {
            return new SearchRequest(parcel);
        }

        @Override
        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }
    };
    public int searchType;
    public int mediaType;
    public String word;
    public List<Recommendation> recommendations;
    public boolean cover;
    public int start;
    public int limit;
    public int scope;
    public String[] mimeTypes;
    public String[] excludeMimeTypes;

    /**
     * Assigns references, so the request shares the Builder's recommendations list and mime type
     * arrays rather than holding copies.
     */
    public SearchRequest(Builder builder) {
        searchType = Builder.getSearchType(builder);
        mediaType = Builder.getMediaType(builder);
        word = Builder.getWord(builder);
        recommendations = Builder.getRecommendations(builder);
        cover = Builder.isCover(builder);
        start = Builder.getStart(builder);
        limit = Builder.getLimit(builder);
        scope = Builder.getScope(builder);
        mimeTypes = Builder.getMimeTypes(builder);
        excludeMimeTypes = Builder.getExcludeMimeTypes(builder);
    }

    /**
     * Fields missing from the JSON fall back to -1 for ints and false for cover, unlike a built
     * request, whose unset ints default to 0. An exception partway through, such as a non-object
     * entry in recommend, leaves the fields read so far set and the rest at their defaults.
     */
    public SearchRequest(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        String dataStr = parcel.readString();
        if (dataStr != null && !dataStr.isEmpty()) {
            try {
                JSONObject json = new JSONObject(dataStr);
                searchType = json.optInt("searchType", -1);
                mediaType = json.optInt("mediaType", -1);
                // Reads an absent word as the empty string, so a request written with a null word
                // comes back with "" instead of null.
                word = json.optString("word", "");
                // recommendations
                JSONArray recommendationArray = json.optJSONArray("recommend");
                if (recommendationArray != null) {
                    int recommendationSize = recommendationArray.length();
                    // An empty array yields the immutable Collections.emptyList(), so callers
                    // cannot add to it; a missing array leaves recommendations null.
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
                cover = json.optBoolean("cover", false);
                start = json.optInt("start", -1);
                limit = json.optInt("limit", -1);
                scope = json.optInt("scope", -1);
                JSONArray mimeTypesArray = json.optJSONArray("mime_type");
                if (mimeTypesArray != null) {
                    int mimeTypesSize = mimeTypesArray.length();
                    // An empty mime type array reads back as null, not as a zero-length array; the
                    // same holds for exclude_mime_type below.
                    if (mimeTypesSize > 0) {
                        mimeTypes = new String[mimeTypesSize];
                        for (int i = 0; i < mimeTypesSize; i++) {
                            String mimeType = mimeTypesArray.getString(i);
                            mimeTypes[i] = mimeType;
                        }
                    }
                }
                JSONArray excludeMimeTypesArray = json.optJSONArray("exclude_mime_type");
                if (excludeMimeTypesArray != null) {
                    int excludeMimeTypesSize = excludeMimeTypesArray.length();
                    if (excludeMimeTypesSize > 0) {
                        excludeMimeTypes = new String[excludeMimeTypesSize];
                        for (int i = 0; i < excludeMimeTypesSize; i++) {
                            String excludeMimeType = excludeMimeTypesArray.getString(i);
                            excludeMimeTypes[i] = excludeMimeType;
                        }
                    }
                }

            } catch (JSONException e) {
                Log.w(TAG, e.getMessage());
            }
        }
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
            obj.put("searchType", searchType);
            obj.put("mediaType", mediaType);
            obj.put("word", word);
            // Stays null when recommendations is null, and putting null removes the key, so the
            // reader leaves the field null; an empty list writes an empty array and reads back as
            // an empty list.
            JSONArray recommendationArray = null;
            if (recommendations != null) {
                recommendationArray = new JSONArray();
                for (Recommendation recommendation : recommendations) {
                    JSONObject recommendationObj = recommendation.toJson();
                    recommendationArray.put(recommendationObj);
                }
            }
            obj.put("recommend", recommendationArray);
            obj.put("cover", cover);
            obj.put("start", start);
            obj.put("limit", limit);
            obj.put("scope", scope);
            // Null arrays drop the key; non-null ones are wrapped into a JSONArray holding their
            // elements in order.
            obj.put("mime_type", mimeTypes == null ? null : new JSONArray(mimeTypes));
            obj.put("exclude_mime_type", excludeMimeTypes == null ? null : new JSONArray(excludeMimeTypes));
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage());
        }
        // Written even after a JSONException, so the receiver gets whatever keys were added before
        // the failure.
        out.writeString(obj.toString());
    }

    /**
     * Collects values through chained setters and hands itself to the SearchRequest constructor in
     * build(). Only searchType, mediaType, word, start, limit and scope have setters, so
     * recommendations, cover and the mime arrays can only be assigned through the public fields.
     */
    public static class Builder {
        public int searchType;
        /**
         * mediaType defaults to 10 and scope to 1; every other field starts at 0, false or null
         * unless set.
         */
        public int mediaType = 10;
        public String word;
        public List<Recommendation> recommendations;
        public boolean cover;
        public int start;
        public int limit;
        public int scope = 1;
        public String[] mimeTypes;
        public String[] excludeMimeTypes;

        public Builder setSearchType(int searchType) {
            this.searchType = searchType;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setWord(String word) {
            this.word = word;
            return this;
        }

        public Builder setStart(int start) {
            this.start = start;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setScope(int scope) {
            this.scope = scope;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(this);
        }

        /**
         * The SearchRequest constructor reads through these static getters, each of which returns
         * the field as is.
         */
        public static int getSearchType(Builder builder) {
            return builder.searchType;
        }

        public static int getMediaType(Builder builder) {
            return builder.mediaType;
        }

        public static String getWord(Builder builder) {
            return builder.word;
        }

        public static List getRecommendations(Builder builder) {
            return builder.recommendations;
        }

        public static boolean isCover(Builder builder) {
            return builder.cover;
        }

        public static int getStart(Builder builder) {
            return builder.start;
        }

        public static int getLimit(Builder builder) {
            return builder.limit;
        }

        public static int getScope(Builder builder) {
            return builder.scope;
        }

        public static String[] getMimeTypes(Builder builder) {
            return builder.mimeTypes;
        }

        public static String[] getExcludeMimeTypes(Builder builder) {
            return builder.excludeMimeTypes;
        }

    }
}
