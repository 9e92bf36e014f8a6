/*
 * Holds one media item's fields and converts them to and from a JSONObject, with fromJson and
 * toJson using the same seven keys so an item survives the round trip. Parceling writes toJson's
 * text as a single string, and the Parcel constructor parses that string back through fromJson, so
 * the two must stay in step.
 */
package com.hihonor.mcs.media.datacenter.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaData implements Parcelable {
    private static final String TAG = "MediaData";
    public int mediaId;
    public int mediaProviderId;
    public int mediaType;
    public String data;
    public String thumbnailKey;
    /**
     * Starts at -1 rather than 0, matching the fallback fromJson uses when the key is absent; with
     * a null JSON or Parcel, every other field keeps its Java default (0 or null).
     */
    public long startTime = -1L;
    public long duration;

    public MediaData(JSONObject json) {
        if (json == null) {
            return;
        }
        fromJson(json);
    }

    public MediaData(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        String dataStr = parcel.readString();
        // A null or empty string leaves all fields at their defaults; malformed text throws inside
        // the JSONObject constructor before fromJson runs, so nothing is assigned when the warning
        // is logged.
        if (dataStr != null && !dataStr.isEmpty()) {
            try {
                JSONObject json = new JSONObject(dataStr);
                fromJson(json);
            } catch (JSONException e) {
                Log.w(TAG, e.getMessage());
            }
        }
    }

    public String getData() {
        return data;
    }

    public int getMediaProviderId() {
        return mediaProviderId;
    }

    public final void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        mediaId = json.optInt("id", -1);
        mediaProviderId = json.optInt("mpId", -1);
        // A null fallback keeps an absent key as null; toJson's put with a null value leaves the
        // key out, so a null data comes back null after parceling.
        data = json.optString("data", null);
        mediaType = json.optInt("mediaType", -1);
        thumbnailKey = json.optString("thumbRawKey", null);
        startTime = json.optLong("startTime", -1);
        duration = json.optLong("duration", -1);
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", mediaId);
            obj.put("mpId", mediaProviderId);
            obj.put("data", data);
            obj.put("mediaType", mediaType);
            obj.put("thumbRawKey", thumbnailKey);
            obj.put("startTime", startTime);
            obj.put("duration", duration);
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage());
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (out == null) {
            return;
        }
        JSONObject obj = toJson();
        out.writeString(obj.toString());
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel parcel) {
            return new MediaData(parcel);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
