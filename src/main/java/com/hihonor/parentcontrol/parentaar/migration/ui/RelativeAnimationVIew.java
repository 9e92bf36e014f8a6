/*
 * Custom RelativeLayout that animates between two child views marking the start and end of a
 * transfer. On layout it measures the start view's width, the end view's x position and half the
 * gap between them. startMegre slides the two views toward each other, while startMove repeatedly
 * flies a shrinking, fading icon from the start side toward the end and notifies a callback after
 * every third flight. The loop continues until setStopAinmation(true) is called, and the stop
 * takes effect when the current flight ends.
 */
package com.hihonor.parentcontrol.parentaar.migration.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.AnimationCompleteInterface;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class RelativeAnimationVIew extends RelativeLayout {

    /**
     * Pixel size used for the layout width and the moving icon's square size; it is replaced by
     * the start view's width once that view has been measured.
     */
    private int defWidth = 70;

    private HwImageView moveImage;

    private long mDuration = 600;

    private View startImage;

    private View endImage;

    /**
     * The end view's x position in this layout; the icon travels this far minus 100.
     */
    private float endPostion = 0;

    /**
     * Half the horizontal distance between the two endpoint views, so moving each by this much
     * makes them meet in the middle.
     */
    private float twoImageDances = 0;

    private boolean isStopAinmation = false;

    private AnimationCompleteInterface callback;

    /**
     * Total finished icon flights, never reset, so the callback fires on flights 3, 6, 9 and so
     * on.
     */
    private int count = 0;

    private void initFrameLayout() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(defWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        moveImage = new HwImageView(getContext());
        moveImage.setImageResource(R.drawable.ic_launcher);
    }


    private void initMoveImage() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(defWidth, defWidth);
        params.addRule(ALIGN_PARENT_START);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(CENTER_VERTICAL);
        moveImage.setLayoutParams(params);

    }

    /**
     * Refreshes size and target from the endpoint views before each flight; if either view is
     * unset, the previous values remain.
     */
    private void calculate(){
        if (startImage!=null && endImage!=null) {
            defWidth = startImage.getWidth();
            endPostion = endImage.getX();
        }


    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        startImage = findViewById(R.id.rl_start_anmi);
        endImage = findViewById(R.id.rl_end_anmi);
    }

    /**
     * Positions and widths are only valid after layout, so the values computed in setImage are
     * recomputed here.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (startImage != null && endImage != null) {
            // Example: start x 100 and end x 500 give 200, so startMegre moves the start view to
            // 100+200=300 and the end view to 500-200=300.
            twoImageDances = Math.abs((endImage.getX() - startImage.getX()) / 2);
            defWidth = startImage.getWidth();
            endPostion = endImage.getX();
        }
    }

    public RelativeAnimationVIew(Context context) {
        super(context);
        initFrameLayout();
    }

    public RelativeAnimationVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrameLayout();
    }

    /**
     * No duration is set here; the duration of the enclosing set applies.
     */
    private Animator createTranslationX(View view, float... values) {
        Animator animator = ObjectAnimator.ofFloat(view, "translationX", values);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        return animator;
    }


    private Animator createTranslationY(View view, float... values) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", values);
        translationY.setDuration(mDuration);
        translationY.setInterpolator(new AccelerateInterpolator());
        return translationY;
    }

    /**
     * Fades from fully opaque to 0.1 rather than to 0, so the view stays faintly visible when the
     * animation ends.
     */
    private Animator createAlpha(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        return animator;
    }


    private Animator createScale(View view, float... values) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", values);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", values);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.play(scaleX).with(scaleY);
        return set;
    }

    public void setCallback(AnimationCompleteInterface animationCallback) {
        callback = animationCallback;
    }

    public void setImage(View startImage, View endImage) {
        this.startImage = startImage;
        this.endImage = endImage;
        twoImageDances = Math.abs((endImage.getX() - startImage.getX()) / 2);
    }

    public void setStopAinmation(boolean stopAinmation) {
        isStopAinmation = stopAinmation;
    }

    /**
     * isShowAnimation adds a fade of the start view to the slide; the set's 400 ms duration
     * overrides each child's duration.
     */
    public void startMegre(Animator.AnimatorListener animatorListener, boolean isShowAnimation) {

        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder play = animatorSet.play(createTranslationX(startImage, 0, twoImageDances));
        if (isShowAnimation){
            play.with(createAlpha(startImage));
        }
        play.with(createTranslationX(endImage, 0,-twoImageDances));
        animatorSet.setDuration(400);
        animatorSet.start();
        animatorSet.addListener(animatorListener);
    }

    /**
     * Each call adds the icon and runs one 650 ms flight; when the flight ends, the icon is
     * removed and this method calls itself again unless stopping was requested.
     */
    public void startMove() {
        calculate();
        initMoveImage();
        // Index 0 puts the icon beneath the other children in drawing order.
        addView(moveImage, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        // Example: with the end view at x 500, the icon's translation goes from 0 to 400 pixels
        // while its scale drops from 1 to 0.5 and its alpha from 1 to 0.1.
        animatorSet.play(createTranslationX(moveImage, 0, endPostion - 100))
                .with(createScale(moveImage, (float) 1.0, 0.5f))
                .with(createAlpha(moveImage));

        animatorSet.setDuration(650);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removed before the next call re-adds it, since a view can have only one parent.
                removeView(moveImage);

                // Pre-increment means the first callback comes after the third flight, when count
                // becomes 3.
                if (++count%3==0){
                    callback.animationEnd();
                }

                // The flag is read only here, so a stop request lets the current flight finish;
                // nothing in this class clears it.
                if (!isStopAinmation) {
                    startMove();
                }

            }
        });

    }
}
