/*
 * Holds a display text, an icon, a logic string and a list of ConditionInfo, each bound to its
 * JSON key. Equality and hashing use all four fields, and the list part depends on ConditionInfo's
 * own equals and hashCode applied element by element.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;

/**
 * 内容信息。
 */
@Keep
public class ContentInfo {
    @JSONField(name = "text")
    private String text;

    @JSONField(name = "icon")
    private String mIcon;

    @JSONField(name = "logic")
    private String mLogic;

    @JSONField(name = "conditions")
    private List<ConditionInfo> mConditions;

    @Override
    public String toString() {
        return "ContentInfo{" + "text='" + text + '\'' + ", icon='" + mIcon + '\'' + ", logic='" + mLogic
            + '\'' + ", conditions=" + mConditions + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final ContentInfo that = (ContentInfo)obj;
        // For the lists, Objects.equals ends in List.equals, which checks size and then each
        // element in order. So a list of conditions [a, b] does not equal [b, a].
        if (!Objects.equals(mConditions, that.mConditions) || !Objects.equals(mIcon, that.mIcon)
            || !Objects.equals(mLogic, that.mLogic) || !Objects.equals(text, that.text)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A list's hash also depends on element order, which keeps this consistent with equals.
        return Objects.hash(mConditions, mIcon, mLogic, text);
    }

    @JSONField(name = "text")
    public String getText() {
        return text;
    }

    @JSONField(name = "text")
    public void setText(String text) {
        this.text = text;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return mIcon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        mIcon = icon;
    }

    @JSONField(name = "logic")
    public String getLogic() {
        return mLogic;
    }

    @JSONField(name = "logic")
    public void setLogic(String logic) {
        mLogic = logic;
    }

    @JSONField(name = "conditions")
    public List<ConditionInfo> getConditions() {
        return mConditions;
    }

    @JSONField(name = "conditions")
    public void setConditions(List<ConditionInfo> conditions) {
        mConditions = conditions;
    }
}
