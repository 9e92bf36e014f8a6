/*
 * Result of a content read: success flag plus the parsed value, null on failure.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base;

/**
 * 内容读取结果回调接口
 *
 */
public interface Callback<T> {
    void onResult(boolean isSuccess, T value);
}
