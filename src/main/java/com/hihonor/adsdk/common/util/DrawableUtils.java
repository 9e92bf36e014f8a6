/*
 * Loads a drawable resource through AppCompatResources and returns null instead of throwing when
 * loading fails.
 */
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * Drawable工具类
 */
public class DrawableUtils {
    private static final String TAG = "DrawableUtils";

    /**
     * 获取图片资源
     *
     * @param context    上下文对象
     * @param drawableId 图片资源ID
     * @return 图片资源
     */
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableId) {
        Drawable drawable = null;
        try {
            drawable = AppCompatResources.getDrawable(context, drawableId);
        } catch (Exception e) {
            Logger2.w(TAG, "getDrawable: " + e.getMessage());
        }
        return drawable;
    }
}
