/*
 * Static helpers for app-wide settings. An integer client flag is persisted in private
 * SharedPreferences under a fixed file name, and a boolean is sent as a ContentValues insert to a
 * provider whose authority is built from the calling package name. Every method tolerates a null
 * Context by logging and returning, with 0 as the flag default.
 */
package com.hihonor.hwddmp.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.hihonor.hwddmp.utils.LogUtil;

/**
 * 全局配置类
 */
public class LinkGlobalConfig {
    private static final String TAG = "LinkGlobalConfig";
    private static final String SHARE_PRE_NAME = "link_global_config";

    private static final String CLIENT_FLAG = "client_flag";

    /**
     * 打印助手
     */
    public static final int CLIENT_FLAG_PRINT_ASSISTANT = 0x01;

    public static int getClientFlag(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return 0;
        }
        SharedPreferences pre = context.getSharedPreferences(SHARE_PRE_NAME, Context.MODE_PRIVATE);
        // 0 is also returned when no flag has ever been saved.
        return pre.getInt(CLIENT_FLAG, 0);
    }

    /**
     * 通过配置ContentProvider设置配置与业务不关联标志
     *
     * @param context Context对象
     * @param isConfigAndWorkUnrelated true表示配置与业务不关联，false反之
     */
    public static void isConfigAndWorkUnrelated(Context context, boolean isConfigAndWorkUnrelated) {
        if (context == null) {
            LogUtil.e(TAG, "isConfigAndWorkUnrelated: context is null");
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("isConfigAndWorkUnrelated", isConfigAndWorkUnrelated);
            // Any failure is caught and only logged, including a URI that no provider answers, so
            // the setting is dropped instead of reaching the caller as an exception.
            context.getApplicationContext().getContentResolver().insert(Uri.parse("content://" +
                    context.getPackageName() + ".configprovider/config"), contentValues);
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "set isConfigAndWorkUnrelated fail: " + throwable.getLocalizedMessage());
        }
    }

    /**
     * 保存客户端标志
     *
     * @param context Context对象
     * @param flag 区别不同功能的标志码
     */
    public static void setClientFlag(Context context, int flag) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        SharedPreferences pre = context.getSharedPreferences(SHARE_PRE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(CLIENT_FLAG, flag);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getClientFlag already sees the new value.
        editor.apply();
    }
}
