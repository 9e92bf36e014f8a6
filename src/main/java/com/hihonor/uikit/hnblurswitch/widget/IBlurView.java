package com.hihonor.uikit.hnblurswitch.widget;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Interface for blur view.
 *
 */
public interface IBlurView {
    /**
     * get actual blur view.
     *
     * @return actual blur view.
     */
    @NonNull
    View getView();
}
