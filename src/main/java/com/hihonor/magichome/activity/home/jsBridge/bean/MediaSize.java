/*
 * Value object for a media size with an id and a display label, serialized under the JSON keys mId
 * and mLabel.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

@Keep
public class MediaSize {
    @JSONField(name = "mId")
    private final String mId;

    @JSONField(name = "mLabel")
    private String mLabel;

    public MediaSize(String id, String label) {
        mId = id;
        mLabel = label;
    }

    /**
     * Two sizes are equal only when the exact class matches and both id and label match
     * null-safely. hashCode uses the same two fields, so instances stay consistent in hashed
     * collections and in list comparisons such as PrinterInfo.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MediaSize mediaSize = (MediaSize) o;
        return Objects.equals(mId, mediaSize.mId) && Objects.equals(mLabel, mediaSize.mLabel);
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mLabel);
    }

    @Override
    public String toString() {
        return "MediaSize{"
                + "mId='"
                + mId
                + '\''
                + ", mLabel='"
                + mLabel
                + '\''
                + '}';
    }
}
