/*
 * Extends LottieAnimationView so that the image assets folder survives view lifecycle events.
 * Every setImageAssetsFolder call is remembered in imageAssetsFolder. onAttachedToWindow,
 * onRestoreInstanceState and onVisibilityChanged each reapply that remembered folder before
 * delegating to the parent, so later image loads use the folder that was last set.
 */
package com.hihonor.magichome.animator;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

/**
 * lottie动画增加资源路径缓存
 */
public class MagicHomeLottieAnimation extends LottieAnimationView {
    /**
     * Last folder passed to setImageAssetsFolder; null until the first call.
     */
    public String imageAssetsFolder = null;

    public MagicHomeLottieAnimation(Context context) {
        super(context);
    }

    public MagicHomeLottieAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicHomeLottieAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Skips a null or empty folder, so nothing is reapplied before a real folder has been set.
     */
    private void setFolder(String folder) {
        if (!TextUtils.isEmpty(folder)) {
            setImageAssetsFolder(folder);
        }
    }

    @Override
    public void onAttachedToWindow() {
        setFolder(imageAssetsFolder);
        super.onAttachedToWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        setFolder(imageAssetsFolder);
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        setFolder(imageAssetsFolder);
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void setImageAssetsFolder(String folderName) {
        // The parent is called first, so Lottie receives the folder even when it equals the cached
        // value.
        super.setImageAssetsFolder(folderName);
        if (!TextUtils.equals(imageAssetsFolder, folderName)) {
            imageAssetsFolder = folderName;
        }
    }
}
