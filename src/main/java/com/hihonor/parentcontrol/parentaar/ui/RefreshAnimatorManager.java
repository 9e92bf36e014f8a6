/*
 * Spins an image view without stopping while a refresh runs, then puts it back upright. Each
 * startRefresh should be paired with a stopRefresh. The single animator is built once and reused.
 */
package com.hihonor.parentcontrol.parentaar.ui;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class RefreshAnimatorManager {
    private final HwImageView imageView;
    private final ObjectAnimator rotateAnimator;

    public RefreshAnimatorManager(@NonNull HwImageView imageView) {
        this.imageView = imageView;
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0.0f, 360.0f);
    }

    public void startRefresh() {
        Logger2.info("RefreshAnimatorManager", "startRefreshAnim");
        imageView.setEnabled(false);
        rotateAnimator.setDuration(1000);
        // -1 repeats forever, so the spin continues until stopRefresh cancels it.
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public void stopRefresh() {
        Logger2.info("RefreshAnimatorManager", "stopRefreshAnim");
        rotateAnimator.cancel();
        // Cancelling leaves the view at whatever angle it had reached, so the rotation is set back
        // to zero.
        imageView.setRotation(0);
        imageView.setEnabled(true);
    }
}
