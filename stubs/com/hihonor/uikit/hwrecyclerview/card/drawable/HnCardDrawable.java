// Stand-in for com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable of the UI kit SDK (not
// served by any registry): the background of a list item drawn as part of a card. The card type
// says which corners are round: 0 a single card, 1 the top of a card, 2 the middle, 3 the bottom,
// 4 no card (nothing drawn), -1 a lifted (dragged) item with all corners round. Items above the
// bottom of a card draw a divider line inset by the divider paddings.
package com.hihonor.uikit.hwrecyclerview.card.drawable;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;

public class HnCardDrawable extends Drawable {
    /** The card types. */
    public static final class Type {
        public static final int SELECTED = -1;
        public static final int SINGLE = 0;
        public static final int TOP = 1;
        public static final int MIDDLE = 2;
        public static final int BOTTOM = 3;
        public static final int NONE = 4;

        private Type() {
        }
    }

    private static final int CORNER_ANIM_DURATION = 250;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float[] mRadii = new float[8];
    private final float mDefaultRadius;
    private int mCardType = Type.SINGLE;
    private float mTopStartRadius;
    private float mTopEndRadius;
    private float mBottomStartRadius;
    private float mBottomEndRadius;
    private float mCornerProgress = 1f;
    private int mBottomClip;
    private int mDividerPaddingStart;
    private int mDividerPaddingEnd;
    private int mInsetStartOffsetByUser;
    private int mInsetEndOffsetByUser;
    private Integer mSafeInsetStartOffset;
    private Integer mSafeInsetEndOffset;
    private int mCardPaddingStart;
    private int mCardPaddingEnd;
    private HnBlurSwitch mBlurSwitch;
    private int mAlpha = 255;

    public HnCardDrawable() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        mDefaultRadius = 16 * density;
        mPaint.setColor(Color.WHITE);
        mDividerPaint.setColor(0x33000000);
        mDividerPaint.setStrokeWidth(Math.max(1f, density / 2));
        applyTypeCorners();
    }

    public void setCardColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public int getCardColor() {
        return mPaint.getColor();
    }

    public int getCardType() {
        return mCardType;
    }

    public void setCardType(int cardType) {
        mCardType = cardType;
        applyTypeCorners();
        invalidateSelf();
    }

    private void applyTypeCorners() {
        boolean top = mCardType == Type.SINGLE || mCardType == Type.TOP || mCardType == Type.SELECTED;
        boolean bottom = mCardType == Type.SINGLE || mCardType == Type.BOTTOM || mCardType == Type.SELECTED;
        mTopStartRadius = top ? mDefaultRadius : 0;
        mTopEndRadius = top ? mDefaultRadius : 0;
        mBottomStartRadius = bottom ? mDefaultRadius : 0;
        mBottomEndRadius = bottom ? mDefaultRadius : 0;
    }

    /** Sets the radii of the top-start, top-end, bottom-start and bottom-end corners, in pixels. */
    public void setCornerRadii(float topStart, float topEnd, float bottomStart, float bottomEnd) {
        mTopStartRadius = topStart;
        mTopEndRadius = topEnd;
        mBottomStartRadius = bottomStart;
        mBottomEndRadius = bottomEnd;
        invalidateSelf();
    }

    public void setCornerRadii(int topStart, int topEnd, int bottomStart, int bottomEnd) {
        setCornerRadii((float) topStart, (float) topEnd, (float) bottomStart, (float) bottomEnd);
    }

    public void setCornerRadii(float topStart, float topEnd, int bottomStart, int bottomEnd) {
        setCornerRadii(topStart, topEnd, (float) bottomStart, (float) bottomEnd);
    }

    public void setCornerRadii(int topStart, int topEnd, float bottomStart, float bottomEnd) {
        setCornerRadii((float) topStart, (float) topEnd, bottomStart, bottomEnd);
    }

    /**
     * Clips the bottom of the card by the given number of pixels while items move, with round
     * (or square) bottom corners.
     */
    public void clipRoundRect(int bottomClip, boolean roundBottom, boolean keepTop) {
        mBottomClip = Math.max(0, bottomClip);
        if (!keepTop) {
            mTopStartRadius = 0;
            mTopEndRadius = 0;
        }
        mBottomStartRadius = roundBottom ? mDefaultRadius : 0;
        mBottomEndRadius = roundBottom ? mDefaultRadius : 0;
        invalidateSelf();
    }

    public void updateCornerClip(int bottomClip, boolean roundBottom, boolean keepTop) {
        clipRoundRect(bottomClip, roundBottom, keepTop);
    }

    /** Links the blur of the list's background; the card keeps its plain colour. */
    public void initBlurSwitch(HnBlurSwitch blurSwitch) {
        mBlurSwitch = blurSwitch;
    }

    public HnBlurSwitch getBlurSwitch() {
        return mBlurSwitch;
    }

    public void setCardPadding(int paddingStart, int paddingEnd) {
        mCardPaddingStart = paddingStart;
        mCardPaddingEnd = paddingEnd;
        invalidateSelf();
    }

    /** Sets the type, the divider paddings and the user's start and end insets in one call. */
    public void setCardBackground(int type, int dividerPaddingStart, int dividerPaddingEnd,
            int insetStartOffset, int insetEndOffset) {
        mDividerPaddingStart = dividerPaddingStart;
        mDividerPaddingEnd = dividerPaddingEnd;
        mInsetStartOffsetByUser = insetStartOffset;
        mInsetEndOffsetByUser = insetEndOffset;
        setCardType(type);
    }

    public int getDividerPaddingStart() {
        return mDividerPaddingStart;
    }

    public int getDividerPaddingEnd() {
        return mDividerPaddingEnd;
    }

    public int getInsetStartOffsetByUser() {
        return mInsetStartOffsetByUser;
    }

    public int getInsetEndOffsetByUser() {
        return mInsetEndOffsetByUser;
    }

    public void setSafeInsetStartOffset(Integer offset) {
        mSafeInsetStartOffset = offset;
        invalidateSelf();
    }

    public void setSafeInsetEndOffset(Integer offset) {
        mSafeInsetEndOffset = offset;
        invalidateSelf();
    }

    /** The corner progress, from square (0) to the card type's round corners (1). */
    public float getCornerProgress() {
        return mCornerProgress;
    }

    public void setCornerProgress(float progress) {
        mCornerProgress = progress;
        invalidateSelf();
    }

    /** Animates the corners to all round, as when the item is lifted. */
    public ObjectAnimator getSelectCornerAnim(int targetType) {
        mTopStartRadius = mDefaultRadius;
        mTopEndRadius = mDefaultRadius;
        mBottomStartRadius = mDefaultRadius;
        mBottomEndRadius = mDefaultRadius;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "cornerProgress", 0f, 1f);
        animator.setDuration(CORNER_ANIM_DURATION);
        return animator;
    }

    /** Animates the corners back to those of the given card type, as when the item is dropped. */
    public ObjectAnimator getReleaseCornerAnim(int targetType) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "cornerProgress", 1f, 0f);
        animator.setDuration(CORNER_ANIM_DURATION);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                mCornerProgress = 1f;
                setCardType(targetType);
            }
        });
        return animator;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCardType == Type.NONE) {
            return;
        }
        Rect bounds = getBounds();
        boolean rtl = getLayoutDirection() == android.util.LayoutDirection.RTL;
        int startInset = mCardPaddingStart + mInsetStartOffsetByUser
                + (mSafeInsetStartOffset == null ? 0 : mSafeInsetStartOffset);
        int endInset = mCardPaddingEnd + mInsetEndOffsetByUser
                + (mSafeInsetEndOffset == null ? 0 : mSafeInsetEndOffset);
        float left = bounds.left + (rtl ? endInset : startInset);
        float right = bounds.right - (rtl ? startInset : endInset);
        mRect.set(left, bounds.top, right, bounds.bottom - mBottomClip);
        float p = mCornerProgress;
        float ts = mTopStartRadius * p;
        float te = mTopEndRadius * p;
        float bs = mBottomStartRadius * p;
        float be = mBottomEndRadius * p;
        float tl = rtl ? te : ts;
        float tr = rtl ? ts : te;
        float bl = rtl ? be : bs;
        float br = rtl ? bs : be;
        mRadii[0] = tl;
        mRadii[1] = tl;
        mRadii[2] = tr;
        mRadii[3] = tr;
        mRadii[4] = br;
        mRadii[5] = br;
        mRadii[6] = bl;
        mRadii[7] = bl;
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        mPaint.setAlpha(mAlpha * Color.alpha(mPaint.getColor()) / 255);
        canvas.drawPath(mPath, mPaint);
        if (mCardType == Type.TOP || mCardType == Type.MIDDLE) {
            float y = mRect.bottom - mDividerPaint.getStrokeWidth() / 2;
            float startX = rtl ? mRect.right - mDividerPaddingStart : mRect.left + mDividerPaddingStart;
            float endX = rtl ? mRect.left + mDividerPaddingEnd : mRect.right - mDividerPaddingEnd;
            canvas.drawLine(startX, y, endX, y, mDividerPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
