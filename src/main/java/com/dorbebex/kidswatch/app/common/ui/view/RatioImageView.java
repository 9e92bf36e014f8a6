/*
 * ImageView whose measured height is its measured width divided by a ratio from XML or setRatio,
 * with a default of 1. A ratio of 0 leaves the incoming height spec as it is.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorbebex.kidswatch.app.R;

/**
 * 按比例缩放的ImageView
 */
public class RatioImageView extends ImageView {
    /**
     * Width-to-height ratio; 0 turns off the height override.
     */
    private float mRatio = 1.f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = a.getFloat(R.styleable.RatioImageView_ratio, 1.f);
        a.recycle();
    }

    /**
     * 按宽度和比例计算高度，比例为0时保持原高度规格
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mRatio != 0) {
            // Example: width 300 and ratio 1.5 give height 200; width 100 and ratio 3 give 33,
            // since the cast truncates.
            int height = (int) (width / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // The width spec passes through unchanged, so width still follows the parent's rules.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // 强制重新调用 requestlayout事件，让onMeasure生效
        requestLayout();
    }
}
