/*
 * Paints a footer band with a smile icon and a "no more" text centered between two short
 * horizontal rules, for use as a list's over-scroll footer. The constructor reads every size,
 * color and the text from resources once. Each draw recomputes horizontal positions from the
 * current bounds width through updateLocation, then paints inside a clip whose top is pushed down
 * to at least the list height. onSizeChanged, as the list's size listener, updates that height and
 * the rule length used by the next draw.
 */
package com.hihonor.phoneservice.faq.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.hihonor.phoneservice.faq.R;
import com.hihonor.phoneservice.faq.base.util.UiUtils;

public class FaqNoMoreDrawable extends Drawable implements FaqFootOverScrollListView.OnSizeChangedListener {
    public static final String TAG = "FaqNoMoreDrawable";

    public Paint mLinePaint;
    public float mLineHeight;
    public TextPaint mTextPaint;
    /**
     * Band height is the icon size plus its top and bottom margin, e.g. 48 + 2 × 12 = 72 px; it is
     * also returned as both intrinsic dimensions.
     */
    public float mHeight;
    public int mBackGroundColor;
    public Drawable mBitmap;
    public float mBitmapSize;
    public float mMarginLine;
    public float mMarginDrawable;
    public float mLineWidth;
    public float mTextWidth;
    public String mText;
    public Context mContext;
    /**
     * Y from which painting starts; it begins as the screen height and is replaced by the list's
     * height in onSizeChanged.
     */
    public int mListViewHeight;
    public float line0StartY;
    public float line0EndX;
    public float line1StartX;
    public float line1StartY;
    public float bitmapStartX;
    public float bitmapStartY;
    public float textStartX;
    public boolean isRtl;

    public FaqNoMoreDrawable(Context context) {
        mContext = context;
        mLineHeight = mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_line_height);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(mLineHeight);
        mLinePaint.setColor(mContext.getResources().getColor(R.color.faq_sdk_list_item_hint_text_color_normal));
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(R.color.faq_sdk_label_assist_text_color_normal));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_txt_font_size));
        mHeight = mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_img_size) + (mContext
                .getResources().getDimension(R.dimen.recommend_manual_nomoredate_img_margin_top_bottom) * 2);
        mBackGroundColor = mContext.getResources().getColor(R.color.faq_sdk_grid_divider_color);
        mBitmap = mContext.getResources().getDrawable(R.drawable.faq_ic_smile_gray);
        mBitmapSize = mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_img_size);
        // Bounds start at the origin, so draw places the icon by translating the canvas rather
        // than by moving these bounds.
        mBitmap.setBounds(0, 0, (int) mBitmapSize, (int) mBitmapSize);
        mMarginLine = mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_img_margin_start_end);
        mMarginDrawable = mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_txt_margin_start);
        mLineWidth = mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_line_width);
        mText = mContext.getResources().getString(R.string.faq_nomore_data);
        // Measured once here; draw lays the text out at exactly this width.
        mTextWidth = mTextPaint.measureText(mText);
        isRtl = UiUtils.isRtlLayout(context);
        mListViewHeight = UiUtils.getScreenHeight(mContext);
    }

    /**
     * Centers the icon-plus-text group horizontally and places one rule end on each side. Example:
     * width 1080, icon 48, text gap 8, text 100, rule margin 16 gives a group width of 156, a left
     * rule ending at 540 − 78 − 16 = 446 and a right rule starting at 540 + 78 + 16 = 634; left to
     * right, the icon starts at 462 and the text at 634 − 16 − 100 = 518, leaving the 8 px gap
     * after the icon's end at 510.
     */
    private void updateLocation(int width) {
        float drawableW = mBitmapSize + mMarginDrawable + mTextWidth;
        float contentWidth = (width / 2.0f) - (drawableW / 2) - mMarginLine;
        // Vertical middle of the band minus half the stroke, shared by both rules.
        line0StartY = (mHeight / 2) - (mLineHeight / 2);
        line0EndX = contentWidth;
        line1StartY = line0StartY;
        line1StartX = (width / 2.0f) + (drawableW / 2) + mMarginLine;
        // Right to left the order is mirrored: the text follows the left rule's margin and the
        // icon ends one margin before the right rule.
        if (!isRtl) {
            bitmapStartX = line0EndX + mMarginLine;
            textStartX = line1StartX - mMarginLine - mTextWidth;
        } else {
            bitmapStartX = line1StartX - mMarginLine - mBitmapSize;
            textStartX = line0EndX + mMarginLine;
        }
        bitmapStartY = mHeight / 2 - mBitmapSize / 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        updateLocation(rect.width());
        // The band never starts above mListViewHeight, even when the bounds begin higher; the clip
        // keeps the background fill from reaching above that line.
        float realTop = Math.max(mListViewHeight, rect.top);
        canvas.save();
        rect.top = (int) realTop;
        canvas.clipRect(rect);
        canvas.drawColor(mBackGroundColor);
        // From here on all coordinates are relative to the band's top.
        canvas.translate(0, realTop);

        // Draw Line
        canvas.drawLine(line0EndX - mLineWidth, line0StartY, line0EndX, line0StartY, mLinePaint);
        canvas.drawLine(line1StartX, line1StartY, line1StartX + mLineWidth, line1StartY, mLinePaint);

        // Draw Bitmap
        canvas.translate(bitmapStartX, bitmapStartY);
        mBitmap.draw(canvas);
        canvas.translate(-bitmapStartX, -bitmapStartY);
        // Draw Text
        StaticLayout staticLayout = new StaticLayout(mText, mTextPaint, (int) mTextWidth,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        float textY = mHeight / 2 - staticLayout.getHeight() / 2.0f;
        canvas.translate(textStartX, textY);
        staticLayout.draw(canvas);
        canvas.translate(-textStartX, -textY);

        canvas.translate(0, -realTop);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) mHeight;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter go to all three painters so the rules, text and icon change
        // together.
        mLinePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        mBitmap.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mLinePaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
        mBitmap.setColorFilter(colorFilter);
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // A zero or negative height keeps the previous value.
        if (newHeight > 0) {
            mListViewHeight = newHeight;
        }
        // Orientation picks the rule length; updateLocation does not use it, so the new length
        // simply shows on the next draw.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLineWidth = mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_line_width);
        } else {
            mLineWidth = mContext.getResources().getDimension(R.dimen.recommend_manual_nomoredate_line_width_pad);
        }
    }

}
