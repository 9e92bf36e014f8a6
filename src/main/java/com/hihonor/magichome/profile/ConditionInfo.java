/*
 * Describes one condition as four strings (type, path, operator and value), each bound to the JSON
 * key of the same name. Equality and hashing use all four, so conditions compare by value.
 * ContentInfo's equals relies on this class's equals when it compares its condition lists.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/***
 * 条件信息。
 */
@Keep
public class ConditionInfo {
    @JSONField(name = "type")
    private String mType;

    @JSONField(name = "path")
    private String mPath;

    @JSONField(name = "operator")
    private String mOperator;

    @JSONField(name = "value")
    private String mValue;

    @Override
    public String toString() {
        return "ConditionInfo{" + "type='" + mType + '\'' + ", path='" + mPath + '\''
            + ", operator='" + mOperator + '\'' + ", value='" + mValue + '\'' + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final ConditionInfo that = (ConditionInfo)obj;
        // Objects.equals treats two nulls as equal, so two conditions missing the same fields
        // still compare equal.
        if (!Objects.equals(mOperator, that.mOperator) || !Objects.equals(mPath, that.mPath)
            || !Objects.equals(mType, that.mType) || !Objects.equals(mValue, that.mValue)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals. The order differs from the comparisons above, but
        // that does not affect consistency.
        return Objects.hash(mOperator, mPath, mType, mValue);
    }

    @JSONField(name = "type")
    public String getType() {
        return mType;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        mType = type;
    }

    @JSONField(name = "path")
    public String getPath() {
        return mPath;
    }

    @JSONField(name = "path")
    public void setPath(String path) {
        mPath = path;
    }

    @JSONField(name = "operator")
    public String getOperator() {
        return mOperator;
    }

    @JSONField(name = "operator")
    public void setOperator(String operator) {
        mOperator = operator;
    }

    @JSONField(name = "value")
    public String getValue() {
        return mValue;
    }

    @JSONField(name = "value")
    public void setValue(String value) {
        mValue = value;
    }
}
