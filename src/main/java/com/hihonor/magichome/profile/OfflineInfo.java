package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * offline info class
 */
@Keep
public class OfflineInfo {
    /**
     * offline info text
     */
    @JSONField(name = "text")
    public String mText;

    /**
     * equals
     *
     * @param o other object
     * @return true or false
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals an OfflineInfo, even with the
        // same text.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OfflineInfo that = (OfflineInfo) o;
        // Equality rests only on mText, matching hashCode below; keep the two in step.
        return Objects.equals(mText, that.mText);
    }

    /**
     * get offline text
     *
     * @return mText
     */
    @JSONField(name = "text")
    public String getText() {
        // mText is public, so direct field writes bypass setText but still map to "text".
        return mText;
    }

    /**
     * get hash
     *
     * @return int
     */
    @Override
    public int hashCode() {
        return Objects.hash(mText);
    }

    /**
     * set offline text
     *
     * @param text offline text
     */
    @JSONField(name = "text")
    public void setText(String text) {
        mText = text;
    }

    /**
     * tostring
     *
     * @return string
     */
    @Override
    public String toString() {
        return "OfflineInfo{" +
                "text='" + mText + '\'' +
                '}';
    }
}
