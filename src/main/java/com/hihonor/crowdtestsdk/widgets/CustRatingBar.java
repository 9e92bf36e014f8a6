/*
 * Builds a horizontal row of ten clickable star images and shows a score by setting each star's
 * drawable to filled, half or empty. A click on a star stores its one-based position as
 * ratingCount, repaints the row through setStar and informs any listener. setStar can also be
 * called directly with a fractional value, which changes the display without changing ratingCount.
 * The size is read only when the constructor creates the stars, and the drawables only when
 * setStar runs, so the setters change nothing on screen until then.
 */
package com.hihonor.crowdtestsdk.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.math.BigDecimal;

public class CustRatingBar extends LinearLayout {
    public int ratingCount = 0;
    public int starCount;
    public float starImageSize;
    public Drawable starEmptyDrawable;
    public Drawable starFillDrawable;
    public Drawable starHalfDrawable;
    public boolean mClickable;
    public OnRatingChangeListener onRatingChangeListener;

    public CustRatingBar(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        starImageSize = 56;
        starCount = 10;
        starEmptyDrawable = OtherUtils.getDrawable(context, R.drawable.ic_star_empty);
        starFillDrawable = OtherUtils.getDrawable(context, R.drawable.ic_star_fill);

        mClickable = true;

        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView(context);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mClickable) {
                        // Position in the row plus one, so the first star gives 1 and the tenth
                        // gives 10.
                        ratingCount = indexOfChild(v) + 1;
                        setStar(ratingCount);
                        if (onRatingChangeListener != null)
                            onRatingChangeListener.onRatingChange(ratingCount);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            addView(imageView);
        }
    }

    private ImageView getStarImageView(Context context) {
        final ImageView imageView = new ImageView(context);
        // The size is rounded to whole pixels, and the 30 px right margin spaces the stars apart.
        LayoutParams lp = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        lp.setMargins(0, 0, 30, 0);
        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(starEmptyDrawable);
        return imageView;
    }

    /**
     * Returns the last clicked value; calling setStar alone does not update it.
     */
    public int getRatingCount() {
        return ratingCount;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setStar(float count) {
        int intValue = (int) count;
        // Taking the fraction through decimal strings avoids binary float error: 3.7f gives 3.7
        // minus 3, exactly 0.7, rather than 0.70000005.
        BigDecimal b1 = new BigDecimal(Float.toString(count));
        BigDecimal b2 = new BigDecimal(Integer.toString(intValue));
        float fValue = b1.subtract(b2).floatValue();
        // The filled count is clamped to the range 0 to starCount.
        float max = intValue > starCount ? starCount : intValue;
        max = max < 0 ? 0 : max;
        int i = 0;
        for (; i < max; i++)
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        // Example: setStar(3.5) fills stars 0–2, puts the half drawable on star 3 and empties
        // stars 4–9. setStar(4) takes the other branch, filling 0–3 and emptying 4–9.
        if (fValue > 0) {
            ((ImageView) getChildAt(intValue)).setImageDrawable(starHalfDrawable);
            for (int k = starCount - 1; k >= max + 1; k--)
                ((ImageView) getChildAt(k)).setImageDrawable(starEmptyDrawable);
        } else {
            // A negative count gives max 0 and a fraction that is not positive, so this branch
            // empties every star.
            for (int k = starCount - 1; k >= max; k--)
                ((ImageView) getChildAt(k)).setImageDrawable(starEmptyDrawable);
        }
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setmClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }


}
