/*
 * Answers two yes/no questions from app-wide state: whether the user accepted the privacy
 * agreement, read through BuildConfigUtil, and whether notifications are enabled for the app. Each
 * no-argument method uses the application context.
 */
package com.hihonor.magichome.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;

/**
 * 隐私授权判断：用户同意隐私协议后才可使用需授权的功能
 */
public class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * 用户是否已同意隐私协议
     *
     * @param context 上下文
     * @return true 已同意
     */
    public static boolean hasPermission(Context context) {
        // A null context is replaced by the application context, so callers without one still get
        // an answer.
        Context ctx = context != null ? context : HonorApplication.getAppContext();
        return BuildConfigUtil.getInstance().isUserPrivacyAccepted(ctx);
    }

    public static boolean hasPermission() {
        return hasPermission(HonorApplication.getAppContext());
    }

    public static boolean hasPermissions() {
        return hasPermission();
    }

    public static boolean isPrivacyAgreed() {
        return hasPermission();
    }

    public static boolean isPermissionGranted() {
        return hasPermission();
    }

    /**
     * 应用通知是否开启
     *
     * @return true 已开启
     */
    public static boolean hasNotificationPermission() {
        return NotificationManagerCompat.from(HonorApplication.getAppContext()).areNotificationsEnabled();
    }
}
