/*
 * Lays out five equal-width star images and maps touches to a rating in half-star steps.
 * onTouchEvent turns the touch x into a rating and hands it to setRating, which is also the public
 * way in. setRating repaints the stars and notifies the listener only when the value actually
 * changes.
 */
package com.hihonor.crowdtestsdk.widgets.ratingBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.utils.OtherUtils;

/**
 * Row of five stars rated in half-star steps by touching or dragging across it; the listener
 * hears each change of the rating.
 */
public class RatingBar_ry extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final float STEP = 0.5f;

    public float mRating;
    public Drawable starEmptyDrawable;
    public Drawable starFillDrawable;
    public OnRatingChangeListener onRatingChangeListener;

    public RatingBar_ry(Context context) {
        this(context, null);
    }

    public RatingBar_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        starEmptyDrawable = OtherUtils.getDrawable(context, R.drawable.ic_star_empty);
        starFillDrawable = OtherUtils.getDrawable(context, R.drawable.ic_star_fill);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView imageView = new ImageView(context);
            // Width 0 with weight 1 gives each star a fifth of the bar, so x / width * 5 in
            // onTouchEvent maps directly onto stars.
            imageView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            imageView.setImageDrawable(starEmptyDrawable);
            addView(imageView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would divide by zero, and returning false leaves the gesture unhandled.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            // Example: x = 130 on a 500 px bar gives 1.3 stars, which is 2.6 half steps, rounded
            // up to 3, so the rating is 1.5.
            float stars = event.getX() / getWidth() * STAR_COUNT;
            // Rounds up to the next half star, so a touch anywhere on a star's right half fills it.
            float rating = (float) Math.ceil(stars / STEP) * STEP;
            // Clamped to 0.5..5, so a touch at the far left still gives half a star and a drag
            // past the right end gives five.
            setRating(Math.max(STEP, Math.min(STAR_COUNT, rating)));
        }
        return true;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        // Moves within the same half star yield the same value and are dropped here, so the
        // listener hears each value once per change.
        if (rating == mRating) {
            return;
        }
        mRating = rating;
        // A star is filled when its index is below the rating, so a half rating fills the partial
        // star whole: 2.5 fills stars 0, 1 and 2, and 1.5 fills stars 0 and 1.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < rating ? starFillDrawable : starEmptyDrawable);
        }
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Hears the rating each time it changes.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(RatingBar_ry ratingBar, float rating);
    }
}
