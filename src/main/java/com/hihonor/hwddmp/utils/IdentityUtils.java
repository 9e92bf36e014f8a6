/*
 * Lazily created process-wide singleton that reads ANDROID_ID from Settings.System and caches it
 * in the instance. Both methods are synchronized, so concurrent first calls share one instance and
 * one lookup.
 */
package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class IdentityUtils {

    private static final String TAG = "IdentityUtils";

    private static IdentityUtils mIdentityUtils;

    private String androidId = "";

    /**
     * IdentityUtils实例
     */
    public static synchronized IdentityUtils getInstance(){
        if(mIdentityUtils == null){
            mIdentityUtils = new IdentityUtils();
        }
        return mIdentityUtils;
    }

    /**
     * 获取androidId
     *
     * @return androidId
     */
    public synchronized String getAndroidId(Context context) {
        if(context == null){
            LogUtil.e(TAG,"getAndroidId context null");
            return androidId;
        }
        // A null or empty result is looked up again on the next call that has a context. A null
        // context just returns the cached value.
        if(TextUtils.isEmpty(androidId)){
            LogUtil.i(TAG,"Try to getAndroidId");
            androidId = Settings.System.getString(context.getContentResolver(),Settings.System.ANDROID_ID);
        }
        return androidId;
    }
}
