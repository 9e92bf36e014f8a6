/*
 * Holds one cloud album entry from JSON, plus three flags used only for drawing it in a list.
 * fastjson fills the annotated fields. isCloudUsed turns the string isUsed into a boolean. The
 * transient flags hold rounded-corner and divider state, which list code sets for each row.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class CloudListBean implements Serializable {
    @JSONField(name = "cloudAlbumId")
    public String cloudAlbumId;

    /**
     * Read from the "cloudAlbumName" key, so the field name cloudName does not match the JSON.
     */
    @JSONField(name = "cloudAlbumName")
    public String cloudName;

    @JSONField(name = "isUsed")
    public String isUsed;

    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "note")
    public String note;

    /**
     * A primitive int, so a missing key leaves it at 0.
     */
    @JSONField(name = "cloudAlbumGroup")
    public int cloudAlbumGroup;

    /**
     * Both corner flags start true and isDivider starts false. None of them has a JSON key, and
     * transient keeps them out of Java serialization.
     */
    public transient boolean isTopRadius = true;

    public transient boolean isBottomRadius = true;

    public transient boolean isDivider;

    public int getCloudAlbumGroup() {
        return cloudAlbumGroup;
    }

    public String getCloudAlbumId() {
        return cloudAlbumId;
    }

    public String getCloudName() {
        return cloudName;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns true only when isUsed is exactly "1". TextUtils.equals returns false when one side
     * is null, so a missing key, "0" or "true" all count as not used.
     */
    public boolean isCloudUsed() {
        return TextUtils.equals("1", this.isUsed);
    }

    public void setCloudAlbumGroup(int cloudAlbumGroup) {
        this.cloudAlbumGroup = cloudAlbumGroup;
    }

    public void setCloudAlbumId(String cloudAlbumId) {
        this.cloudAlbumId = cloudAlbumId;
    }

    public void setCloudName(String cloudName) {
        this.cloudName = cloudName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String toString() {
        return "CloudListBean{" +
            "cloudAlbumId='" + cloudAlbumId + '\'' +
            ", cloudName='" + cloudName + '\'' +
            ", isUsed='" + isUsed + '\'' +
            ", icon='" + icon + '\'' +
            ", note='" + note + '\'' +
            ", cloudAlbumGroup=" + cloudAlbumGroup +
            ", isTopRadius=" + isTopRadius +
            ", isBottomRadius=" + isBottomRadius +
            ", isDivider=" + isDivider +
            '}';
    }
}
