/*
 * Wraps a string value, a count, a domain and an optional nested MediaData, and converts them to
 * and from JSON. The nested item is written as its own object under the data key and rebuilt
 * through MediaData's JSON constructor, so parceling sends the whole tree as one JSON string.
 */
package com.hihonor.mcs.media.datacenter.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Recommendation implements Parcelable {
    private static final String TAG = "Recommendation";
    public String value;
    public MediaData data;
    public long count;
    public String domain;

    public Recommendation(JSONObject json) {
        if (json == null) {
            return;
        }
        fromJson(json);
    }

    public Recommendation(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        // Uses the same single-string format as writeToParcel; a null, empty or unparsable string
        // leaves every field at its default (null or 0).
        String dataStr = parcel.readString();
        if (dataStr != null && !dataStr.isEmpty()) {
            try {
                JSONObject json = new JSONObject(dataStr);
                fromJson(json);
            } catch (JSONException e) {
                Log.w(TAG, e.getMessage());
            }
        }
    }

    public String getDomain() {
        return domain;
    }

    public String getValue() {
        return value;
    }

    public final void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        domain = json.optString("domain", null);
        value = json.optString("value", null);
        count = json.optInt("count", -1);
        JSONObject obj = json.optJSONObject("data");
        // A missing or non-object data entry leaves data null rather than building an empty
        // MediaData.
        if (obj != null) {
            data = new MediaData(obj);
        }
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("domain", domain);
            obj.put("value", value);
            obj.put("count", count);
            // A null data is put as null, which drops the key, so fromJson's optJSONObject finds
            // nothing and data stays null on the receiving side.
            obj.put("data", data == null ? null : data.toJson());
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

    public static final Creator<Recommendation> CREATOR = new Creator<Recommendation>() {
        @Override
        public Recommendation createFromParcel(Parcel parcel) {
            return new Recommendation(parcel);
        }

        @Override
        public Recommendation[] newArray(int size) {
            return new Recommendation[size];
        }
    };
}
