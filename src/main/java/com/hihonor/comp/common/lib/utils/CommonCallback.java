/*
 * Declares a parameterless callback with no result, invoked through onResponse.
 */
package com.hihonor.comp.common.lib.utils;

/**
 * 通用回调
 */
public interface CommonCallback {
    void onResponse();
}
