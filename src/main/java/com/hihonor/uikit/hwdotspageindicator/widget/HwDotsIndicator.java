/*
 * Draws a page indicator as either a row or column of dots or a "page/total" text label, and
 * shares its fields across measuring, layout, selection and drawing. initAttributes reads the
 * style attributes and then builds either the dot sizes, paints and fade parameters or the text
 * paint and metrics. This class's constructors do not call initAttributes, and drawing needs those
 * objects to exist first. Measuring and size changes call updateLayout, which computes dot centers
 * or the text position and then calls updateSelection to find the selected dot's offset or the
 * page text. setSelectedPage records the previous page, so drawSelected can cross-fade the old and
 * new selected dots while the animator from startAnimation runs.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.hnanimscene.AnimScene;
import com.hihonor.hnanimscene.ParameterInvalidException;
import com.hihonor.uikit.hwdotspageindicator.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

import java.util.Locale;

/**
 * HwDotsIndicator user to show the current focus position
 */
public class HwDotsIndicator extends View {
    private static final String TAG = "HwDotsIndicator";

    /**
     * pageCount:the number of pages;
     * currentPage:index of the defaultSelectedItem;
     * unselectedDotColor:the color of unselected dot;
     * selectedDotColor:the color of selected dot;
     * dotSize:the diameter of the unselected dot,
     * selectedDotSize:the diameter of the default selected dot;
     * dotGap:distance between two adjacent dots;
     */
    public int pageCount = 0;

    public int currentPage;

    public int unselectedDotColor;

    public int selectedDotColor;

    public int dotSize;

    public int selectedDotSize;

    public int dotGap;

    /**
     * Overall height read from resources. When it is positive, initDotSizes splits whatever the
     * selected dot leaves over evenly into the two margins.
     */
    public int totalHeight;

    public float dotRadius;

    /**
     * Space before the dots or text on the cross axis. It is added together with marginAfter in
     * the desired height and in the center-line offset.
     */
    public int marginBefore;

    public int marginAfter;

    /**
     * One x center per page, rebuilt by layoutHorizontal. It is filled only in horizontal layout,
     * and vertical layout uses dotCentersY instead.
     */
    public float[] dotCentersX;

    public float[] dotCentersY;

    /**
     * Shared x coordinate of every dot in vertical layout.
     */
    public float centerLineX;

    /**
     * Shared y coordinate of every dot in horizontal layout.
     */
    public float centerLineY;

    public float selectedX;

    public float selectedY;

    /**
     * Position where the old selected dot fades out during a cross-fade.
     */
    public float previousSelectedX;

    public float previousSelectedY;

    /**
     * Saved by setSelectedPage before currentPage changes. It stays 0 until the first change.
     */
    public int previousPage;

    public Paint unselectedPaint;

    public Paint selectedPaint;

    /**
     * A separate paint, so its alpha can fall while selectedPaint's alpha rises.
     */
    public Paint previousSelectedPaint;

    public ValueAnimator animator;

    /**
     * The animator's latest value, written by updateAnimationProgress. drawSelected turns it into
     * the two alphas.
     */
    public float animationProgress;

    /**
     * Start value of the animator. It is 0 when the scene parameters cannot be read.
     */
    public float fromAlpha;

    public float toAlpha;

    public int animationDuration;

    public Interpolator animationInterpolator;

    public boolean autoPlay;

    /**
     * Set true by the subclass's onPageScrolled and cleared when the animator ends. drawSelected
     * cross-fades only while this is true and the animator is running.
     */
    public boolean isAnimating = false;

    /**
     * When true, initAttributes ignores the orientation attribute and uses 1, which is vertical.
     */
    public boolean forceVertical = false;

    /**
     * Only 0 counts as horizontal in isHorizontal, so any other value lays the dots out
     * vertically.
     */
    public int scrollDirection;

    /**
     * Lets the selected dot's offset follow right-to-left mirroring. It has no effect on the page
     * text.
     */
    public boolean rtlEnabled = true;

    public boolean showAsDots;

    public Paint.FontMetrics fontMetrics;

    public Paint textPaint;

    public float textSize;

    /**
     * Font metrics bottom minus top, set by initNumText.
     */
    public float textHeight;

    /**
     * Point where the text is drawn; textY is the baseline.
     */
    public float textX;

    public float textY;

    public int numTextColor;

    /**
     * Built by updateSelection in text mode.
     */
    public String pageText;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HwDotsIndicator(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public HwDotsIndicator(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwDotsPageIndicatorStyle);
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 默认样式属性
     */
    public HwDotsIndicator(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(createThemedContext(context, defStyle), attrs, defStyle);
    }

    /**
     * Static setter used by the animator's update listener. It stores the value and returns it
     * unchanged.
     */
    public static float updateAnimationProgress(HwDotsIndicator hwDotsIndicator, float floatValue) {
        hwDotsIndicator.animationProgress = floatValue;
        return floatValue;
    }

    /**
     * Cross-axis extent: both margins plus either the selected dot's diameter or the text height
     * rounded half up, plus top and bottom padding. Example: margins 8 and 8, a selected dot of 8
     * and no padding give 24.
     */
    private int getDesiredHeight() {
        int desiredHeight = this.marginBefore
                + this.marginAfter
                + (this.showAsDots ? this.selectedDotSize : (int) (this.textHeight + 0.5f));

        return getPaddingTop() + desiredHeight + getPaddingBottom();
    }

    /**
     * Main-axis length of the dot row: pageCount dots of dotSize, widened once by the selected
     * dot's extra size, plus the gaps between neighbours. Example: 4 pages, dotSize 6,
     * selectedDotSize 8 and gap 10 give 24 + 2 + 30 = 56. Padding is not included.
     */
    private int getDesiredWidth() {
        int pageCount = this.pageCount;
        int result = pageCount * this.dotSize + (this.selectedDotSize - this.dotSize);
        return result + (pageCount - 1) * this.dotGap;
    }

    /**
     * Passes the incoming context, the default style and this widget's theme style to
     * HwWidgetCompat.f and returns its result. The constructor hands that result to View.
     */
    public static Context createThemedContext(Context context, int defStyle) {
        return HwWidgetCompat.f(context, defStyle, R.style.Theme_Magic_HwDotsPageIndicator);
    }

    /**
     * 使用水平的排列方式来布置导航点
     */
    public final void layoutHorizontal() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        // Half the slack between the content width and the dot row, which centers the row. It is
        // negative when the row is wider than the space.
        float rewire = ((right - left) - getDesiredWidth()) / 2.0f;
        // The first center sits half a selected dot in from the start of the row. Example: content
        // width 100, row 56, left padding 0 and selected size 8 give a slack of 22 and a first
        // center at 26.
        float deltaX = (rewire + left) + (this.selectedDotSize / 2f);

        this.dotCentersX = new float[this.pageCount];
        for (int pos = 0; pos < this.pageCount; pos++) {
            // Centers step by dotSize plus gap, so the selected dot's extra size only matters at
            // the ends of the row. Continuing the example: 26, 42, 58, 74, and 74 + 4 leaves 22 on
            // the right.
            this.dotCentersX[pos] = deltaX + (float) pos * (this.dotSize + this.dotGap);
        }

        // Middle of the margin band on the cross axis, measured from the top padding.
        this.centerLineY = top + (float) (this.selectedDotSize + this.marginBefore
                + this.marginAfter) / 2.f;

        // Runs after the new array is built, so the selected offset reads the fresh centers.
        updateSelection();
    }

    /**
     * 使用垂直的排列方式来布置导航点
     */
    public final void layoutVertical() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();

        // Same centering as the horizontal case, with getDesiredWidth used as the column length
        // along the height.
        float startOffset = ((bottom - top) - getDesiredWidth()) / 2.0f;
        float deltaY = (startOffset + top) + (this.selectedDotSize / 2f);

        this.dotCentersY = new float[this.pageCount];

        for (int pos = 0; pos < this.pageCount; pos++) {
            this.dotCentersY[pos] = deltaY + (float) pos * (this.dotSize + this.dotGap);
        }

        // Middle of the margin band measured from the left padding.
        this.centerLineX = left + (float) (this.selectedDotSize + this.marginBefore
                + this.marginAfter) / 2.f;

        updateSelection();
    }

    public final void layoutNumText() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();

        // Middle of the content box. Because the text paint is center aligned, this is the middle
        // of the text.
        textX = left + ((right - left) / 2.0f);
        // The baseline centers the box between the top and bottom metrics within the margin band.
        // Example: top padding 0, margins 12, textHeight 20 and bottom metric 4 give 22 + 10 − 4 =
        // 28, which puts the box at 12 to 32 in a 44 band.
        textY = top + (this.marginBefore + textHeight + this.marginAfter) / 2.0f
                + (textHeight / 2.0f) - fontMetrics.bottom;

        updateSelection();
    }

    public final void updateLayout() {
        // Text mode has a single layout whatever the orientation. Dot mode picks the axis from
        // scrollDirection.
        if (this.showAsDots) {
            if (isHorizontal()) {
                layoutHorizontal();
            } else {
                layoutVertical();
            }
        } else {
            layoutNumText();
        }
    }

    /**
     * Stores the selected dot's main-axis coordinate, and the previous one, from the given
     * centers. pos is the mirrored index from updateSelection, and it replaces currentPage only
     * when RTL handling is on and isRtl is true. If either index is out of range, nothing changes.
     */
    public final void updateSelectedOffsets(int pos, float[] dotsCenters) {
        if (pos < 0 || pos >= dotsCenters.length) {
            return;
        }

        if (this.currentPage < 0 || this.currentPage >= dotsCenters.length) {
            return;
        }
        // Example: with 5 pages and currentPage 1, left-to-right uses center 1 and right-to-left
        // uses center 3, since pos is 5 − 1 − 1.
        float selectedOffset = (this.rtlEnabled && isRtl()) ? dotsCenters[pos] : dotsCenters[this.currentPage];
        if (isHorizontal()) {
            this.selectedX = selectedOffset;
        } else {
            this.selectedY = selectedOffset;
        }

        // The previous offset is refreshed only when the page really changed and the old index is
        // below pageCount. Otherwise the last stored previous position is kept.
        if (this.previousPage != this.currentPage && this.previousPage < this.pageCount) {
            // Mirrored index of the previous page, used for right-to-left layouts.
            int previousDotCenterIndex = this.pageCount - 1 - this.previousPage;

            float previousSelectedOffset = (this.rtlEnabled && isRtl())
                    ? dotsCenters[previousDotCenterIndex]
                    : dotsCenters[this.previousPage];

            if (isHorizontal()) {
                this.previousSelectedX = previousSelectedOffset;
            } else {
                this.previousSelectedY = previousSelectedOffset;
            }
        }
    }

    /**
     * Draws pageText at the point computed by layoutNumText. It needs the textPaint created by
     * initNumText.
     */
    public final void drawNumText(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawNumText, the canvas is null.");
            return;
        }
        canvas.drawText(pageText, textX, textY, textPaint);
    }

    /**
     * getScrollDirection
     *
     * @return int
     */
    public int getScrollDirection() {
        return this.scrollDirection;
    }

    /**
     * drawSelected
     *
     * @param canvas 所在的画布
     */
    public final void drawSelected(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawSelected, the canvas is null.");
            return;
        }
        // Outside an active cross-fade, only the current selected dot is drawn, fully opaque.
        if (!isAnimating || this.animator == null || !this.animator.isRunning()) {
            this.selectedPaint.setAlpha(255);
            if (isHorizontal()) {
                canvas.drawCircle(this.selectedX, this.centerLineY, (this.selectedDotSize / 2f), this.selectedPaint);
            } else {
                canvas.drawCircle(this.centerLineX, this.selectedY, (this.selectedDotSize / 2f), this.selectedPaint);
            }
            return;
        }
        // During the fade the old dot goes from opaque to clear while the new one does the
        // reverse. Example: progress 0.25 gives alpha 191 for the old dot and 63 for the new one.
        int previousAlpha = (int) ((1f - this.animationProgress) * 255f);
        this.previousSelectedPaint.setAlpha(previousAlpha);

        int currentAlpha = (int) (this.animationProgress * 255f);
        this.selectedPaint.setAlpha(currentAlpha);
        if (isHorizontal()) {
            // The old dot is drawn first, so the new one paints on top where they overlap.
            canvas.drawCircle(this.previousSelectedX, this.centerLineY, (this.selectedDotSize / 2f),
                    this.previousSelectedPaint);
            canvas.drawCircle(this.selectedX, this.centerLineY, (this.selectedDotSize / 2f), this.selectedPaint);
        } else {
            canvas.drawCircle(this.centerLineX, this.previousSelectedY, (this.selectedDotSize / 2f),
                    this.previousSelectedPaint);
            canvas.drawCircle(this.centerLineX, this.selectedY, (this.selectedDotSize / 2f), this.selectedPaint);
        }
    }

    /**
     * drawUnselected
     *
     * @param canvas 所在的画布
     */
    public final void drawUnselected(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawUnselected, the canvas is null.");
            return;
        }
        // Every page gets a small dot, the selected page included. onDraw then calls drawSelected,
        // which covers that dot with the larger selected one.
        for (int pos = 0; pos < this.pageCount; pos++) {
            if (isHorizontal()) {
                canvas.drawCircle(this.dotCentersX[pos], this.centerLineY, this.dotRadius, this.unselectedPaint);
            } else {
                canvas.drawCircle(this.centerLineX, this.dotCentersY[pos], this.dotRadius, this.unselectedPaint);
            }
        }
    }

    /**
     * initAttributes
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 默认样式属性
     */
    public void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The default style attribute is applied with no fallback style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwDotsPageIndicator,
                defStyle, 0);
        int orientation = typedArray.getInt(R.styleable.HwDotsPageIndicator_hnOrientation, 0);
        this.scrollDirection = this.forceVertical ? 1 : orientation;
        this.autoPlay = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsAutoPlay, false);

        this.unselectedDotColor = typedArray.getColor(
                R.styleable.HwDotsPageIndicator_hwUnselectedDotColor,
                ContextCompat.getColor(getContext(), R.color.magic_control_normal_3));

        this.selectedDotColor = typedArray.getColor(
                R.styleable.HwDotsPageIndicator_hwSelectedDotColor,
                ContextCompat.getColor(getContext(), R.color.magic_accent));
        // Dot mode is the default when the attribute is absent.
        this.showAsDots = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsShowAsDot, true);
        this.numTextColor = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwNumTextColor,
                ContextCompat.getColor(getContext(), R.color.magic_selector_text_secondary));
        typedArray.recycle();

        // Only the chosen mode's objects are created. Dot paints stay null in text mode, and the
        // text paint stays null in dot mode.
        if (this.showAsDots) {
            initDotSizes();
            loadAnimationParams();
        } else {
            initNumText();
        }
    }

    /**
     * Needs scrollDirection to be set already, because horizontal and vertical layouts use
     * different dimension sets.
     */
    public final void initDotSizes() {
        Resources resources = getResources();
        if (isHorizontal()) {
            this.dotSize = resources.getDimensionPixelSize(
                    R.dimen.hwdotspageindicator_default_dot_size);
            this.dotGap = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_default_gap);
            this.selectedDotSize = resources.getDimensionPixelSize(
                    R.dimen.hwdotspageindicator_default_selected_dot_size);
            this.totalHeight = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_total_height);
        } else {
            this.dotSize = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_vertical_dot_size);
            this.dotGap = resources.getDimensionPixelSize(
                    R.dimen.hwdotspageindicator_vertical_gap);
            this.selectedDotSize = resources.getDimensionPixelSize(
                    R.dimen.hwdotspageindicator_vertical_selected_dot_size);
            this.totalHeight = resources.getDimensionPixelSize(
                    R.dimen.hwdotspageindicator_vertical_total_height);
        }

        // A total height of zero or less falls back to fixed margins. Otherwise the space the
        // selected dot leaves is split evenly and truncated. Example: total 24 and selected dot 8
        // give margins of 8 and 8.
        if (this.totalHeight <= 0) {
            this.marginBefore = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_m);
            this.marginAfter = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_m);
        } else {
            this.marginBefore = (int) (((float) (this.totalHeight - this.selectedDotSize)) / 2.0f);
            this.marginAfter = (int) (((float) (this.totalHeight - this.selectedDotSize)) / 2.0f);
        }

        this.dotRadius = (float) this.dotSize / 2f;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.unselectedPaint = new Paint(1);
        this.unselectedPaint.setColor(this.unselectedDotColor);
        this.selectedPaint = new Paint(1);
        this.selectedPaint.setColor(this.selectedDotColor);
        // Uses the same color as selectedPaint; only its alpha differs while fading.
        this.previousSelectedPaint = new Paint(1);
        this.previousSelectedPaint.setColor(this.selectedDotColor);
    }

    public final void initNumText() {
        Resources resources = getResources();

        textSize = resources.getDimensionPixelSize(R.dimen.magic_text_size_body2);
        totalHeight = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_total_height);

        this.textPaint = new Paint(1);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(this.numTextColor);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        Typeface fontStyle = Typeface.create(getResources().getString(R.string.magic_text_font_family_regular),
                Typeface.NORMAL);
        this.textPaint.setTypeface(fontStyle);

        // Metrics are read after the size and typeface are set, so textHeight matches what
        // drawText renders.
        fontMetrics = this.textPaint.getFontMetrics();
        this.textHeight = fontMetrics.bottom - fontMetrics.top;
        this.marginBefore = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_l);
        this.marginAfter = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_l);
    }

    public final void loadAnimationParams() {
        try {
            // Reads the fade's start and end values, duration and interpolator from a named
            // animation scene.
            AnimScene animScene = new AnimScene(getContext(), "anim_dots_page_indicator");

            this.fromAlpha = (Float) animScene.getParameter("dots", "alpha",
                    "fromAlpha", AnimScene.TypeValue.TYPE_FLOAT);
            this.toAlpha = (Float) animScene.getParameter("dots", "alpha",
                    "toAlpha", AnimScene.TypeValue.TYPE_FLOAT);
            this.animationDuration = (Integer) animScene.getParameter("dots", "alpha",
                    "duration", AnimScene.TypeValue.TYPE_INT);
            this.animationInterpolator = (Interpolator) animScene.getParameter("dots",
                    "alpha", "interpolator", AnimScene.TypeValue.TYPE_INTERPOLATOR);
        } catch (ParameterInvalidException e) {
            // If any parameter cannot be read, all four values are set together to a 0-to-1 fade
            // of 150 ms with fast-out-slow-in easing.
            Log.e(TAG, "can't get parameter: " + e.getMessage());
            this.fromAlpha = 0f;
            this.toAlpha = 1f;
            this.animationDuration = 150;
            this.animationInterpolator = AnimationUtils.loadInterpolator(getContext(),
                    android.R.interpolator.fast_out_slow_in);
        }
    }

    public final boolean isRtlLayout() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * True when the default locale's language code contains any of the listed codes, or when the
     * view's layout direction is right to left.
     */
    public final boolean isRtl() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        boolean arabic = language.contains("ar") || language.contains("fa")
                || language.contains("iw");
        boolean urdu = language.contains("ug") || language.contains("ur");

        return arabic || urdu || isRtlLayout();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // With no pages there is nothing to draw, and the center arrays may be empty.
        if (this.pageCount <= 0) {
            return;
        }
        if (this.showAsDots) {
            drawUnselected(canvas);
            drawSelected(canvas);
        } else {
            drawNumText(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In vertical layout the cross axis is the width, so the width's size is used as the limit
        // below.
        boolean isHorizontal = isHorizontal();
        int desiredHeight = getDesiredHeight();

        int modeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY takes the given size, AT_MOST caps the desired size, and any other mode keeps
        // the desired size.
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                if (isHorizontal) {
                    desiredHeight = modeHeight;
                } else {
                    desiredHeight = modeWidth;
                }
                break;
            case View.MeasureSpec.AT_MOST:
                if (isHorizontal) {
                    desiredHeight = Math.min(modeHeight, desiredHeight);
                } else {
                    desiredHeight = Math.min(modeWidth, desiredHeight);
                }
                break;
            default:
                break;
        }

        // Only the cross-axis dimension comes from the computed value.
        setMeasuredDimension(isHorizontal ? widthMeasureSpec : desiredHeight,
                isHorizontal ? desiredHeight : heightMeasureSpec);

        // Layout runs here, so the centers exist before the first draw.
        updateLayout();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Records the new size and recomputes positions for it.
        setMeasuredDimension(w, h);
        updateLayout();
    }

    public boolean isHorizontal() {
        return this.scrollDirection == 0;
    }

    public void updateSelection() {
        if (!showAsDots) {
            if (isRtl()) {
                // In RTL the total comes first. Example: page index 2 of 5 gives "5/3" in RTL and
                // "3/5" otherwise.
                this.pageText = this.pageCount + "/" + (this.currentPage + 1);
            } else {
                this.pageText = (this.currentPage + 1) + "/" + this.pageCount;
            }
        } else {
            if (this.pageCount > 0) {
                // Passes the mirrored index; updateSelectedOffsets uses it only for RTL.
                int setIndex = this.pageCount - 1 - this.currentPage;
                updateSelectedOffsets(setIndex, isHorizontal() ? this.dotCentersX : this.dotCentersY);
            }
        }
    }

    public void startAnimation() {
        // A new animator is built on every call. Its values act as progress, which drawSelected
        // turns into alphas.
        this.animator = ValueAnimator.ofFloat(this.fromAlpha, this.toAlpha);
        this.animator.setInterpolator(this.animationInterpolator);
        this.animator.setDuration((long) this.animationDuration);
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag and redrawing sends drawSelected back to a single opaque dot.
                isAnimating = false;
                invalidate();
                Log.d(TAG, "onAnimationEnd. ");
            }
        });

        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value and redraws.
                updateAnimationProgress(HwDotsIndicator.this,
                        (Float) animation.getAnimatedValue());
                invalidate();
            }
        });

        if (this.animator != null && !this.animator.isRunning()) {
            this.animator.start();
        }
    }

    /**
     * setPageCount
     *
     * @param count 设置的数量
     */
    public void setPageCount(int count) {
        // Acts only when the count differs. It then lays out again, requests a new measure because
        // the row length changes, and redraws.
        if (count != this.pageCount && this.pageCount >= 0) {
            this.pageCount = count;
            updateLayout();
            requestLayout();
            invalidate();
        }
    }

    /**
     * setRtlEnable
     *
     * @param enabled boolean类型
     */
    public void setRtlEnable(boolean enabled) {
        // Drawing keeps the stored offsets until updateSelection recomputes them; invalidate only
        // redraws.
        this.rtlEnabled = enabled;
        invalidate();
    }

    /**
     * setScrollDirection
     *
     * @param scrollDirection 滑动方向的int值
     */
    public void setScrollDirection(int scrollDirection) {
        // Nothing is reloaded here. initDotSizes and updateLayout read this value when they next
        // run.
        this.scrollDirection = scrollDirection;
    }

    /**
     * 页面改变时调整指示器
     *
     * @param position 传入的页面的位置
     */
    public void setSelectedPage(int position) {
        // Ignored when the page is unchanged or there are no pages. previousPage is saved first so
        // updateSelection can place the fading old dot.
        if (position == this.currentPage || this.pageCount == 0) {
            return;
        }
        this.previousPage = this.currentPage;
        this.currentPage = position;
        updateSelection();
        invalidate();
    }
}
