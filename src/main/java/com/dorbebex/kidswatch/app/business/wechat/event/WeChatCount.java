package com.dorbebex.kidswatch.app.business.wechat.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * 未读消息数
 */
public class WeChatCount implements Serializable {
    public String conversationId;
    public String type;
    public String deviceId;
    public int count;

    /**
     * Identity is conversationId when it is non-empty, otherwise deviceId; type and count are
     * ignored. When both ids are empty, only the same instance is equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WeChatCount weChatCount = (WeChatCount) o;
        if (!TextUtils.isEmpty(conversationId)) {
            return conversationId.equals(weChatCount.conversationId);
        } else if (!TextUtils.isEmpty(deviceId)) {
            return deviceId.equals(weChatCount.deviceId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares. When both ids are empty it falls back to the
        // identity hash.
        if (!TextUtils.isEmpty(conversationId)) {
            return Objects.hashCode(conversationId);
        } else if (!TextUtils.isEmpty(deviceId)) {
            return Objects.hashCode(deviceId);
        }
        return super.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "{" + "conversationId:" + conversationId + ",type:" + type + ",deviceId:" + deviceId + ",count:"
                + count + '}';
    }
}
