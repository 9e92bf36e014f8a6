/*
 * Key pairing a code with an itemKey; the config managers use it as a HashMap key and the cache
 * file stores it as JSON text, so equals and hashCode must agree.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 描述：缓存key
 */
@Keep
public class CacheKeyBean {
    private String code;
    private String itemKey;

    public CacheKeyBean() {
    }

    public CacheKeyBean(String code, String itemKey) {
        this.code = code;
        this.itemKey = itemKey;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        CacheKeyBean that = (CacheKeyBean) object;
        if (that == null) {
            return false;
        }

        // TextUtils.equals counts two nulls as equal, so two keys whose fields are both null
        // match.
        return TextUtils.equals(that.getCode(), this.code)
            && TextUtils.equals(that.getItemKey(), this.itemKey);
    }

    public String getCode() {
        return code;
    }

    public String getItemKey() {
        return itemKey;
    }

    @Override
    public int hashCode() {
        // The hash uses code alone, or itemKey only when code is null: code "a" gives 97 * 31 =
        // 3007 for any itemKey, which stays consistent with equals.
        int result = code != null ? code.hashCode() : (itemKey != null ? itemKey.hashCode() : 0);
        return result * 31;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    @Override
    public String toString() {
        return "CacheKeyBean{" + "code='" + code + '\'' + ", itemKey='" + itemKey + '\'' + '}';
    }
}
