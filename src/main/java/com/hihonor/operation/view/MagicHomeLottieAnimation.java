/*
 * Wraps a Lottie animation view so that the image assets folder last set on it is remembered and
 * applied again before the view attaches to a window, restores saved state, or changes visibility.
 * setImageAssetsFolder both applies the folder and stores it, and every later reapplication goes
 * back through it.
 */
package com.hihonor.operation.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 记住lottie图片资源目录，在挂载、恢复状态和可见性变化时重新设置
 */
public class MagicHomeLottieAnimation extends LottieAnimationView {
    /**
     * Last folder passed to setImageAssetsFolder; null until one is set.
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
     * Skips null or empty folders, so nothing is reapplied before a folder has been set.
     */
    private void setFolder(String imageAssetsFolder) {
        if (!TextUtils.isEmpty(imageAssetsFolder)) {
            setImageAssetsFolder(imageAssetsFolder);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The folder is set before the parent's handling so that its attach logic sees it.
        setFolder(imageAssetsFolder);
        super.onAttachedToWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Reapplied before the parent restores state, so the restored animation resolves its
        // images from this folder.
        setFolder(imageAssetsFolder);
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        setFolder(imageAssetsFolder);
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * setting lottie image assets folder and remembering it
     *
     * @param imageAssetsFolder lottie folder
     */
    @Override
    public void setImageAssetsFolder(String imageAssetsFolder) {
        super.setImageAssetsFolder(imageAssetsFolder);
        // Stores only when the value changes; reapplying the stored folder leaves it as it is.
        if (!TextUtils.equals(this.imageAssetsFolder, imageAssetsFolder)) {
            this.imageAssetsFolder = imageAssetsFolder;
        }
    }
}
