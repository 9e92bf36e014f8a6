/*
 * An ImageView that plays a frame-animation drawable as a progress indicator. The animationType
 * attribute chooses between a left-to-right and an up-to-down drawable. The XML constructor loads
 * the drawable, caches it when it is an AnimationDrawable, and starts it. Later visibility changes
 * start or stop that cached animation.
 */
package com.hihonor.comp.common.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.routerplugin.R;

public class CustomProgressView extends ImageView {

    private static final String TAG = CustomProgressView.class.getSimpleName();
    /**
     * lr: anim type from left to right
     * ud: anim type from up to down
     */
    public enum AnimType {
        lr,
        ud;

        /**
         * valueOf needs an exact constant name, "lr" or "ud"; any other string throws
         * IllegalArgumentException.
         */
        private static AnimType getAnimType(String animationType) {
            return AnimType.valueOf(animationType);
        }
    }

    /**
     * attr anim
     */
    private String mAnimationType = AnimType.lr.name();

    private AnimationDrawable mAnimationDrawable;

    public CustomProgressView(@NonNull Context context) throws NullPointerException {
        this(context, null);
    }

    public CustomProgressView(@NonNull Context context, AttributeSet attrs) throws NullPointerException {
        super(context, attrs);
        // The one-argument constructor passes null here, so no drawable is loaded and start and
        // stop do nothing.
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.custom_progress_view);
            mAnimationType = ta.getString(R.styleable.custom_progress_view_animationType);
            // An absent attribute yields null, so the left-to-right type is used.
            if (mAnimationType == null) {
                mAnimationType = AnimType.lr.name();
            }
            ta.recycle();
            initAnimation();
        }
    }

    private void initAnimation() {
        LogUtil.debug(TAG, "mAnimationType = ", mAnimationType);
        AnimType animType = AnimType.getAnimType(mAnimationType);
        // Only ud gets the vertical drawable; lr goes to the default branch.
        switch (animType) {
            case ud:
                ImageLoader.setImageResource(this, R.drawable.common_dialog_process_gray_ud);
                break;
            default:
                ImageLoader.setImageResource(this, R.drawable.common_dialog_process_gray_lr);
        }
        // If the resource is not an AnimationDrawable, the cache stays null.
        if (this.getDrawable() instanceof AnimationDrawable) {
            mAnimationDrawable = (AnimationDrawable) this.getDrawable();
        }
        startAnimation();
    }

    public void setAnimationType(String animationType) {
        mAnimationType = animationType;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE and INVISIBLE both restart the animation; only GONE stops it.
        if (visibility == View.GONE) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    public void startAnimation() {
        // The isRunning guard keeps a running animation from being started again.
        if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }
    }

    public void stopAnimation() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }
}
