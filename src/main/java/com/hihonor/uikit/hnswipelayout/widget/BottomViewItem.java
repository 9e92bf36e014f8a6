/*
 * Wraps one ImageView behind a swipe row. It reports whether the view's current drawable is a
 * DeleteDrawable, and returns that drawable cast, or null when it is not one.
 */
package com.hihonor.uikit.hnswipelayout.widget;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BottomViewItem {
    @NonNull
    public ImageView imageView;

    public BottomViewItem(ImageView imageView) {
        this.imageView = imageView;
    }

    @NonNull
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Checked on every call, so swapping the drawable changes the answer.
     */
    public boolean hasDeleteDrawable() {
        if (imageView.getDrawable() instanceof DeleteDrawable) {
            return true;
        }
        return false;
    }

    @Nullable
    public DeleteDrawable getDeleteDrawable() {
        if (hasDeleteDrawable()) {
            return (DeleteDrawable) imageView.getDrawable();
        }
        return null;
    }
}
