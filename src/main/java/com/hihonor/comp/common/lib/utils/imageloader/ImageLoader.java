/*
 * Static helpers that set images on views and do nothing when the target view is null; network
 * loads go through Glide with a placeholder.
 */
package com.hihonor.comp.common.lib.utils.imageloader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 图片加载工具类
 *
 */
@SuppressWarnings("unchecked")
public class ImageLoader {
    private ImageLoader() {
    }

    /**
     * 从网络加载图片
     *
     * @param defaultResId 默认显示图片的资源id
     */
    public static void loadNetworkImage(ImageView imageView, String url, int defaultResId) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Glide refuses to start a load for a destroyed Activity, so loads whose context is a
        // destroyed or finishing Activity are dropped without notice.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // Reached for non-Activity contexts too, since instanceof is false for null.
        if (context == null) {
            return;
        }
        ((RequestBuilder) Glide.with(imageView.getContext()).load(url).placeholder(defaultResId)).into(imageView);

    }

    /**
     * 设置view的bg
     */
    public static void setBackGroundResource(View view, int resId) {
        if (view == null) {
            return;
        }
        // An ImageView gets the resource as its image content, while any other View gets it as its
        // background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * 设置图片
     */
    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(resId);
    }
}
