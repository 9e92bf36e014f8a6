/*
 * Holds one process-wide random UUID, created lazily through double-checked locking, and returns
 * it trimmed to at most 16 letters and digits.
 */
package com.hihonor.comp.link.entity.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 智能诊断的全局唯一标识工具类
 */
public class SmartDiagnoseUniqueIdUtils {
    private static final Object LOCK = new Object();

    private static final int MAX_UNIQUE_ID_LENGTH = 16;
    /**
     * volatile lets the unlocked first null check in getInstance see a fully constructed instance
     * published by another thread.
     */
    private static volatile SmartDiagnoseUniqueIdUtils sInstance = null;

    private String mDeviceUniqueId = "";

    private SmartDiagnoseUniqueIdUtils() {
        mDeviceUniqueId = UUID.randomUUID().toString();
    }

    public static SmartDiagnoseUniqueIdUtils getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new SmartDiagnoseUniqueIdUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Skips non-alphanumerics and stops at 16 characters; e.g.
     * "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3". The value stays the same
     * for the process because the UUID is generated once.
     */
    public String getUniqueId() {
        if (TextUtils.isEmpty(mDeviceUniqueId)) {
            return "";
        }

        char[] chars = mDeviceUniqueId.toCharArray();
        StringBuilder stringBuilder = new StringBuilder(512);
        for (char per : chars) {
            if (stringBuilder.length() >= MAX_UNIQUE_ID_LENGTH) {
                break;
            }
            if (Character.isLetterOrDigit(per)) {
                stringBuilder.append(per);
            }
        }
        return stringBuilder.toString();
    }
}
