/*
 * Draws a horizontal bar split into colored segments whose widths are proportional to their values
 * against a maximum. On touch it lifts the touched segment, pushes the others aside and shows a
 * bubble with that segment's label and percentage. setData builds one RectPainter per value,
 * layoutPainters turns the values into per-segment widths (offsetY) and cumulative right edges
 * (offsetX), and onDraw redraws from those on every frame. Shared state picks the drawing path:
 * enterAnimatorSet selects the growing enter animation, and isTouching with selectAnimatorSet
 * selects the pressed layer. setFirstEnter starts either a pulsing gray placeholder followed by
 * the enter animation, or the enter animation alone, while touch events feed setActiveIndex and
 * the press and move animator sets and a delayed resetRunnable clears the selection after the
 * finger lifts.
 */
package com.hihonor.parentcontrol.parentaar.ui.view.horizontalprogressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hnprogresschart.R;
import com.hihonor.uikit.hnprogresschart.widget.HnProgressAnimatorManager;
import com.hihonor.uikit.hnprogresschart.widget.RectPainter;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Horizontal stacked progress chart that shows a bubble for the touched segment.
 */
public class HnHorizontalProgressChart extends FrameLayout {
    /**
     * Tag passed to every log call in this class.
     */
    final static String TAG = "HorizontalProgressbar";
    /**
     * All-zero radii give square corners; used for the gray placeholder and for the segments drawn
     * during the enter animation, whose rounded ends come from the track clip instead.
     */
    private static final float[] zeroCornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Posted by scheduleReset two seconds after ACTION_UP or ACTION_CANCEL, and run at once by
     * resetImmediately when the bubble is dismissed. Running animator sets are ended rather than
     * cancelled, so they jump to their final values and fire their end listeners (for the press
     * set, assigning the pushed states) before the sets are dropped.
     */
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if (selectAnimatorSet != null && selectAnimatorSet.isRunning()) {
                selectAnimatorSet.end();
            }
            if (moveAnimatorSet != null && moveAnimatorSet.isRunning()) {
                moveAnimatorSet.end();
            }
            dismissBubbleIfShown();
            isSelectionChanged = false;
            isTouching = false;
            selectedIndex = -1;
            previousIndex = -1;
            selectedPainter = null;
            lastSelectedPainter = null;
            // With selectAnimatorSet null, onDraw stops after the resting segments and draws no
            // selected layer, and the next press rebuilds all three press animators; the next move
            // rebuilds the move set the same way.
            selectAnimatorSet = null;
            moveAnimatorSet = null;
            invalidate();
            // The listener hears onRelease only after all selection state is cleared and a redraw
            // is queued.
            notifyListenerRelease();
        }
    };
    /**
     * Posted 100 ms after resetImmediately to return every segment to UNPUSHED after the press
     * animation's end listener has marked them; handleTouchDown removes it when a new press
     * arrives first.
     */
    private final Runnable unpushRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < rectCount; i++) {
                rectPainters.get(i).setPushedState(RectPainter.PushedState.UNPUSHED);
            }
        }
    };

    /**
     * Receives the touch callbacks of the chart.
     */
    public interface ProgressChartClickListener {
        /**
         * Called while a touch moves over the chart.
         */
        void onClick();

        /**
         * Called when a segment is pressed.
         */
        void onPress();

        /**
         * Called when the selection is reset after the touch ends.
         */
        void onRelease();
    }

    /**
     * Alpha of the newly selected segment during a move, fed by selectedAlphaAnimator and applied
     * in drawChangedOnRect.
     */
    private int selectedAlpha;
    /**
     * Bar width in pixels: first the screen width minus the start and end margin dimensions, then
     * the measured width from onMeasure; layoutPainters divides it among the segments.
     */
    protected int width;
    /**
     * Bar height in pixels: 24 dp by default, or the exact height from onMeasure.
     */
    protected int height;
    /**
     * Measured view height: 28 dp by default, or the exact height plus 4 dp; the extra 4 dp equals
     * the 2 dp expandPadding the selected segment grows above and below the bar.
     */
    private int heightWithPadding;
    /**
     * Radius of the bar's outer corners, 6 dp, applied only to corners at the ends of the bar by
     * computeCornerRadii.
     */
    protected float cornerRadius;
    /**
     * The same radius repeated eight times, two entries per corner, as Path.addRoundRect expects.
     */
    protected float[] cornerRadii;
    /**
     * Gap between two neighbouring segments
     */
    protected float gap;
    protected ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Whether the unselected segments are drawn fully opaque
     */
    protected boolean isOpaqueRects = true;
    /**
     * 8 dp: how far unselected segments move away from the selected one, and the tolerance added
     * on each side of the selected segment before handleMove re-hit-tests.
     */
    private int pushDistance;
    /**
     * 2 dp the selected segment grows on each side at full press.
     */
    private int expandPadding;
    /**
     * True from a press that lands on a segment until resetRunnable runs; it switches onDraw
     * between the resting and the pressed drawing and gates updateBubble.
     */
    private boolean isTouching;
    /**
     * Fills the whole track behind the segments in the normal control color.
     */
    private Paint normalPaint = new Paint();
    /**
     * Paints the gray placeholder; its alpha is set by the pulse animators on every update.
     */
    private Paint grayPaint = new Paint();
    /**
     * Reused buffer for screen and window locations, written by isInsideTouchArea and
     * updateBubble.
     */
    private int[] windowLocation = new int[2];
    private int normalColor;
    private ArrayList<Float> values = new ArrayList<>();
    private ArrayList<String> labels = new ArrayList<>();
    /**
     * One painter per value, in the same index order as values, labels and colors; rebuilt by
     * setData.
     */
    private ArrayList<RectPainter> rectPainters = new ArrayList<>();
    /**
     * Index of the selected segment, or -1 after a reset.
     */
    private int selectedIndex;
    /**
     * Index selected before the current one; equal to selectedIndex right after the first press,
     * and read by drawChangedAwayRect during a move.
     */
    private int previousIndex;
    /**
     * Sum of the segment values, rebuilt by layoutPainters. When it equals maximum the bar is
     * full, so the last segment is stretched to the measured width and gets rounded outer corners.
     */
    private float valueSum;
    /**
     * Running total of segment widths in pixels while layoutPainters walks the painters.
     */
    private float widthSum;
    /**
     * Total of the range the values are measured against: the hnTotalSpace attribute (256 by
     * default), then whatever setData or setMaximum stores.
     */
    private int maximum;
    private ProgressChartClickListener clickListener;
    /**
     * True when the latest hit test picked a different segment than before; false when the touch
     * stayed on the selected one.
     */
    private boolean isSelectionChanged;
    /**
     * Scratch path reset before each selected or changing segment is drawn.
     */
    private Path drawPath;
    private HnBubblePop bubblePop;
    /**
     * Eight-entry radii buffer filled by setRadii and returned by computeCornerRadii; each call
     * overwrites it, so a result must be added to a path before the next call.
     */
    private float[] selectedRadii;
    /**
     * Painter of the selected segment; null after a reset.
     */
    private RectPainter selectedPainter;
    /**
     * Painter of the segment selected before the current one, drawn shrinking away during a move.
     */
    private RectPainter lastSelectedPainter;
    private RectF selectedRect;
    private RectF changedRect;
    private RectF animRect;
    /**
     * Last touch position in view coordinates, set by setActiveIndex and handleMove.
     */
    private float touchX;
    private float touchY;
    /**
     * Press animators played together; non-null means a press happened since the last reset, which
     * onDraw uses to keep drawing the selected layer after the finger lifts.
     */
    private AnimatorSet selectAnimatorSet;
    /**
     * Drives pushAnimFraction, which scales the selected segment's growth and its inner corner
     * radius.
     */
    private ValueAnimator zoomAnimator;
    /**
     * Drives unselectedAlpha, the dimmed alpha of the other segments while pressed.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Spring that drives offsetFraction and triggers the redraws of the press animation.
     */
    private ValueAnimator pressAnimator;
    private int pulseAlpha;
    private int changedAlpha;
    private int unselectedAlpha;
    /**
     * Kept at 1 - selectFraction: the segment being left shrinks back as the new one grows.
     */
    private float pushFraction;
    /**
     * Press progress from 0 to 1.
     */
    private float pushAnimFraction;
    /**
     * Spring value moving unselected segments away by up to pushDistance.
     */
    private float offsetFraction;
    /**
     * Move progress from 0 to 1.
     */
    private float selectFraction;
    /**
     * Value of cornerRadiusAnimator, scaling the gray placeholder's width while the first enter
     * animation runs.
     */
    private float zoomFraction;
    private float density;
    private ValueAnimator offsetAnimator;
    private ValueAnimator changedAlphaAnimator;
    private ValueAnimator selectedAlphaAnimator;
    /**
     * Move animators, played when a moving finger selects another segment.
     */
    private AnimatorSet moveAnimatorSet;
    private ValueAnimator cornerRadiusAnimator;
    /**
     * Right edge of the last segment, that is, the total filled width in pixels; bounds the touch
     * area checked for the bubble window.
     */
    private float widthPositionAll;
    /**
     * Number of painters, set by buildRectPainters; every loop over rectPainters uses it.
     */
    private int rectCount;
    /**
     * Inner corner radius of the selected segment, from 0 to 2 dp.
     */
    private float selectedRadius;
    /**
     * True when the newly selected index is greater than the previous one; picks the push
     * directions in the move drawing.
     */
    private boolean isMovingForward;
    private Context mContext;
    /**
     * Factory for the configured animators used by every animation here.
     */
    private HnProgressAnimatorManager animatorManager;
    /**
     * Total duration in milliseconds of the timed placeholder pulse; read by startFlashSequence
     * when it builds its set.
     */
    private long flashingTime;
    /**
     * True when the chart is shown for the first time; enables the gray placeholder and its pulse.
     */
    private boolean isFirstEnter;
    /**
     * Width of the gray placeholder: 5 percent of width, at least 8 dp.
     */
    private float pushedWidth;
    /**
     * Non-null from the start of the enter animation until its end listener clears it; meanwhile
     * onDraw uses drawRectsReverse instead of drawUnselectedRects, and onTouchEvent refuses
     * touches while it runs.
     */
    private AnimatorSet enterAnimatorSet;
    /**
     * Pulse animators of the placeholder; nulled by its end listener, so the next call builds a
     * new set.
     */
    private AnimatorSet flashAnimatorSet;
    private RectF fullRect = new RectF();
    private RectF grayRect;
    private RectF backgroundRect;
    private Path grayRectPath;
    private Path rectPath;
    /**
     * Rounded outline of the track, used to clip the segments.
     */
    private Path clipPath = new Path();
    /**
     * Chooses the endlessly repeating pulse over the timed sequence.
     */
    private boolean isLooping;

    /**
     * Constructor, initializing this.
     *
     * @param context The Context
     */
    public HnHorizontalProgressChart(Context context) {
        this(context, null);
    }

    /**
     * Constructor, initializing this.
     *
     * @param context The Context
     * @param attrs   attribute of the control
     */
    public HnHorizontalProgressChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.horizontalProgressChartStyle);
    }

    /**
     * Constructor, initializing this.
     *
     * @param context  The Context
     * @param attrs    attribute of the control
     * @param defStyle defStyle for the control
     */
    public HnHorizontalProgressChart(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // The themed context goes to the superclass constructor; initAttributes receives the
        // original context and keeps it in mContext.
        super(wrapWithTheme(context, defStyle), attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private static Context wrapWithTheme(Context context, int defStyle) {
        return HwWidgetCompat.f(context, defStyle, R.style.Theme_Magic_HnHorizontalProgressChart);
    }

    /**
     * Adding 0.5 before the cast rounds to nearest for positive input: 6 dp at density 2.75 is
     * 16.5, plus 0.5 is 17.0, giving 17 px; 24 dp at the same density gives 66.5, truncated to 66
     * px.
     */
    private int dpToPx(int dp, float scaleDensity) {
        return (int) (dp * scaleDensity + 0.5f);
    }

    /**
     * Allocates the scratch rectangles, paths and radii buffer reused by every draw pass.
     */
    private void initRects() {
        fullRect = new RectF();
        grayRect = new RectF();
        backgroundRect = new RectF();
        grayRectPath = new Path();
        rectPath = new Path();
        drawPath = new Path();
        selectedRect = new RectF();
        changedRect = new RectF();
        animRect = new RectF();
        selectedRadii = new float[8];
    }

    /**
     * Build RectPainter List
     */
    private void buildRectPainters() {
        // Each value needs its own color and exactly one label: three values, eight colors and
        // three labels build three painters with colors 0 to 2. On a mismatch it logs and returns
        // without building any painter.
        if (values.size() > colors.size() || values.size() != labels.size()) {
            HnLogger.e(TAG, "initRectPainterList: Data does not match!");
            return;
        }

        for (int i = 0; i < values.size(); i++) {
            Paint paint = new Paint();
            paint.setColor(colors.get(i));
            paint.setAntiAlias(true);
            // The painter keeps the value, read back through getStrokeWidth, and the label; its
            // rect stays empty until drawUnselectedRects sets the bounds.
            RectPainter rectFHelper = new RectPainter(paint, new RectF(), values.get(i), labels.get(i));
            rectPainters.add(rectFHelper);
        }
        rectCount = rectPainters.size();
    }

    /**
     * Fills the default segment colors
     */
    public void initColors() {
        // Eight default colors, so with no custom colors buildRectPainters accepts at most eight
        // values.
        colors.clear();
        colors.add(mContext.getResources().getColor(R.color.magic_color_4_500));
        colors.add(mContext.getResources().getColor(R.color.magic_color_6_400));
        colors.add(mContext.getResources().getColor(R.color.magic_color_7_300));
        colors.add(mContext.getResources().getColor(R.color.magic_color_3_200));
        colors.add(mContext.getResources().getColor(R.color.magic_color_2_700));
        colors.add(mContext.getResources().getColor(R.color.magic_color_11_600));
        colors.add(mContext.getResources().getColor(R.color.magic_color_9_500));
        colors.add(mContext.getResources().getColor(R.color.magic_grayblue_200));
    }

    /**
     * Initialize dimensions
     */
    public void initDimensions() {
        // Defaults are computed from the display: width assumes the chart spans the screen minus
        // the start and end margin dimensions until onMeasure replaces it.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        width = (int) (displayMetrics.widthPixels - getResources().getDimension(R.dimen.magic_dimens_max_start) - getResources().getDimension(
                R.dimen.magic_dimens_max_end));
        height = dpToPx(24, density);
        heightWithPadding = dpToPx(28, density);
        cornerRadius = dpToPx(6, density);
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        // The gap is zero, so neighbouring segments touch and every gap term in the layout and
        // drawing subtracts nothing.
        gap = 0 * density;
        expandPadding = dpToPx(2, density);
        pushDistance = dpToPx(8, density);
        // The animator factory is created here, so initDimensions must have run before any
        // animation starts.
        animatorManager = new HnProgressAnimatorManager(mContext);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Order matters: the context is stored first because initBubble and initDimensions read
        // mContext, and initRects allocates the scratch objects the first draw needs.
        mContext = context;
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.HnHorizontalProgressChart, defStyle,
                        R.style.Widget_Magic_HnHorizontalProgressChart);
        // Default total of 256 unless the attribute overrides it.
        maximum = typedArray.getInteger(R.styleable.HnHorizontalProgressChart_hnTotalSpace, 256);
        typedArray.recycle();
        normalColor = mContext.getResources().getColor(R.color.magic_control_normal);
        normalPaint.setColor(normalColor);
        initBubble();
        initDimensions();
        initRects();
        // A FrameLayout, being a ViewGroup, skips onDraw by default; clearing the flag makes this
        // chart's onDraw run.
        setWillNotDraw(false);
    }

    private void initBubble() {
        bubblePop = new HnBubblePop(mContext, 258);
        // Any dismissal of the bubble clears the selection at once instead of waiting for the
        // delayed reset.
        bubblePop.setOnBubbleDismissListener(this::resetImmediately);
        bubblePop.focusable(false);
        bubblePop.touchable(true);
        bubblePop.outsideTouchable(true);
        bubblePop.setAnchorView(this);
        bubblePop.setShadowLevel(0);
        // Touches on the bubble window are passed to isInsideTouchArea, which answers for
        // positions over the filled part of the chart.
        bubblePop.getBubbleWindow().setTouchInterceptor(this::isInsideTouchArea);
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Cancels any pending delayed reset so it cannot run a second time, resets now, then schedules
     * unpushRunnable 100 ms later.
     */
    private void resetImmediately() {
        removeCallbacks(resetRunnable);
        resetRunnable.run();
        postDelayed(unpushRunnable, 100);
    }

    /**
     * Handles ACTION_CANCEL by scheduling the same reset as ACTION_UP.
     */
    private void onTouchCancelled() {
        scheduleReset();
    }

    private void scheduleReset() {
        // Removing before posting keeps a single pending reset, so each new ACTION_UP or
        // ACTION_CANCEL restarts the two-second countdown.
        removeCallbacks(resetRunnable);
        postDelayed(resetRunnable, 2000L);
    }

    private void dismissBubbleIfShown() {
        if (bubblePop.isPopupShowing()) {
            bubblePop.dismiss();
        }
    }

    private void notifyListenerRelease() {
        if (clickListener != null) {
            clickListener.onRelease();
        }
    }

    private void cancelAnimator(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Zeroes the layout sums and clears every pushed flag, so calculateMaximum can mark the
     * segments that are too small afresh.
     */
    private void resetPainters() {
        valueSum = 0;
        widthSum = 0;
        widthPositionAll = 0;
        for (RectPainter painter : rectPainters) {
            painter.setPushed(false);
        }
    }

    private void layoutPainters() {
        // With width 1000 px, density 3, maximum 100 and values 60, 1, 20, calculateMaximum
        // returns 100.2, so the widths are 60 * 1000 / 100.2 ≈ 598.8 px, a fixed 12 px for the
        // pushed value 1, and 20 * 1000 / 100.2 ≈ 199.6 px; the right edges stored in offsetX are
        // 598.8, 610.8 and 810.4.
        resetPainters();
        // Width left for the segments after the gaps between them.
        float squeezeWidth = width - (rectCount - 1) * gap;
        // Falls back to maximum when calculateMaximum yields zero.
        float maxValue = calculateMaximum(squeezeWidth) == 0 ? maximum : calculateMaximum(squeezeWidth);

        for (int i = 0; i < rectCount; i++) {
            RectPainter painter = rectPainters.get(i);
            // The bubble percentage divides by maximum, not the padded maxValue, so value 60 of
            // 100 still reads 60.0%.
            double percent = painter.getStrokeWidth() / maximum;
            float startOffset = painter.getStrokeWidth() * squeezeWidth / maxValue;
            // Segments marked by calculateMaximum get a fixed 4 dp width, the room that padding
            // maxValue reserved.
            if (painter.isPushed()) {
                startOffset = 4 * density;
            }

            painter.setOffsetY(startOffset);

            // The "0.0%" pattern multiplies by 100 and keeps one decimal: 0.256 becomes 25.6%.
            String bubbleText = new DecimalFormat("0.0%").format(percent);
            String language = Locale.getDefault().getLanguage();
            // In right-to-left layouts whose language code contains neither "ar" nor "iw", the
            // last character of the formatted text is moved in front of the number, so label "Apps
            // " with 25.6% becomes "Apps %25.6".
            if (isRtl() && !language.contains("ar") && !language.contains("iw")) {
                String percentValue = bubbleText.substring(0, bubbleText.length() - 1);
                String percentageSymbol = bubbleText.substring(bubbleText.length() - 1);
                String labelAndAdjustedPercent = labels.get(i) + percentageSymbol + percentValue;
                painter.setLabel(labelAndAdjustedPercent);
            } else {
                painter.setLabel(labels.get(i) + bubbleText);
            }

            valueSum += (float) painter.getStrokeWidth();
            widthSum += startOffset;
            widthPositionAll = widthSum + (i * 0) * density;
            // offsetX stores the segment's right edge, the cumulative width through this index;
            // drawUnselectedRects subtracts offsetY from it to get the left edge.
            painter.setOffsetX(widthPositionAll);
        }
    }

    private boolean isInsideTouchArea(View view, MotionEvent event) {
        // Uses raw screen coordinates, compared against the view's location on screen.
        float rawEventX = event.getRawX();
        float rawEventY = event.getRawY();

        this.getLocationOnScreen(windowLocation);

        // The rect covers the filled width and the full view height: left to right it runs from
        // the view's screen x to that x plus widthPositionAll, right to left the same width
        // extends left of it. With the view at screen x 48 and a filled width of 810 px, the
        // left-to-right span is 48 to 858.
        float stopX = isRtl() ? windowLocation[0] - widthPositionAll : windowLocation[0];
        float startX = isRtl() ? windowLocation[0] : windowLocation[0] + widthPositionAll;
        float startY = windowLocation[1];
        float stopY = windowLocation[1] + this.getHeight();

        RectF rectF = new RectF(stopX, startY, startX, stopY);
        return rectF.contains(rawEventX, rawEventY);
    }

    /**
     * Set percentage data
     *
     * @param max             set total range
     * @param chartValues     set data set
     * @param textValues      set the data for the bubble
     * @param customizedColor set the colors for the chart.
     */
    public void setData(int max, ArrayList<Float> chartValues, @Nullable ArrayList<String> textValues,
            @Nullable ArrayList<Integer> customizedColor) {
        // Clears the previous data and painters; geometry is not computed here but later in
        // layoutPainters, on a size change or when the enter animation starts.
        values.clear();
        labels.clear();
        rectPainters.clear();
        // Replaces the maximum from the attributes or setMaximum.
        maximum = max;
        values.addAll(chartValues);
        labels.addAll(textValues);
        if (customizedColor != null) {
            colors.clear();
            colors.addAll(customizedColor);
        } else {
            // Without custom colors the eight defaults are used.
            initColors();
        }
        buildRectPainters();
    }

    private void updateBubble() {
        // Shown only while a finger is on a selected segment; onDraw calls this on every pressed
        // frame, so the bubble follows the animation.
        if (!isTouching) {
            return;
        }
        this.getLocationInWindow(windowLocation);
        // offsetY holds the segment width, so this is the segment's horizontal center: left 598.8
        // and width 12 give 604.8, truncated to 604.
        float leftX = selectedPainter.getBounds().left + (selectedPainter.getOffsetY() / 2.0f);
        int tmpPosition = (int) leftX;
        // In RTL the view is drawn mirrored, so the x is mirrored against the measured width and
        // the window x is shifted by the same width.
        if (isRtl()) {
            windowLocation[0] -= getMeasuredWidth();
            tmpPosition = getMeasuredWidth() - (int) leftX;
        }
        bubblePop.setMessage(selectedPainter.getLabel());
        int targetLeft = tmpPosition + windowLocation[0];
        // Anchor y is the segment's top plus the view's window y; with the arrow pointing down,
        // the bubble sits above the bar.
        int targetRight = (int) selectedPainter.getBounds().top + windowLocation[1];
        // Right-to-left handling is turned off for the bubble because the x above is already
        // mirrored.
        bubblePop.setAnchorPosition(targetLeft, targetRight).setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM).setSupportRtl(false);
        // A bubble already showing is moved; otherwise it is shown.
        if (bubblePop.isPopupShowing()) {
            bubblePop.updatePosition();
        } else {
            bubblePop.showAsDropDown();
        }
    }

    /**
     * Returns the total that segment widths are scaled against. Any value below minWidth, the
     * value that maps to 4 dp, is flagged pushed and the total grows by its shortfall, reserving
     * the fixed 4 dp those segments get in layoutPainters; an empty tail narrower than minWidth
     * grows the total too.
     */
    private float calculateMaximum(float squeezingWidth) {
        float width = squeezingWidth;
        float max = maximum;
        // A zero width would divide by zero below, so maximum is returned unchanged.
        if (squeezingWidth == 0) {
            HnLogger.e(TAG, "calculateMaximum: width is invalid value");
            return maximum;
        }
        // 4 dp expressed in value units: at density 3, maximum 100 and width 1000 px, minWidth is
        // 4 * 3 * 100 / 1000 = 1.2, so a value of 1 is flagged and the total grows by 0.2 to
        // 100.2.
        float minWidth = 4 * density * max * 1F / width;
        for (int i = 0; i < rectCount; i++) {
            float strokeWidth = (float) rectPainters.get(i).getStrokeWidth();
            if (strokeWidth < minWidth) {
                rectPainters.get(i).setPushed(true);
                max += minWidth - strokeWidth;
            }
        }
        // Sums the raw values list, separately from the valueSum field.
        float valueSum = 0;
        for (int i = 0; i < values.size(); i++) {
            valueSum += values.get(i);
        }
        // A nonzero unfilled remainder smaller than minWidth grows the total further: values
        // summing to 99.5 of 100 leave 0.5, below 1.2, adding 0.7.
        if (maximum - valueSum != 0 && (maximum - valueSum) < minWidth) {
            max += minWidth - (maximum - valueSum);
        }
        return max;
    }

    private void updateSelectedWidth() {
        // Width 1000 px gives 50 px; width 100 px at density 3 gives 5 px, raised to the 24 px
        // floor.
        pushedWidth = width * 0.05f;
        if (pushedWidth < dpToPx(8, density)) {
            pushedWidth = dpToPx(8, density);
        }
    }

    private void setActiveIndex(MotionEvent event) {
        // Hit-tests the touch against each segment in index order and stops at the first match.
        // While touching, other segments are tested against the pressed rects recorded in
        // drawRects and the selected one against its drawn rect; with no touch yet, the resting
        // bounds from drawUnselectedRects are used. A touch that matches nothing leaves every
        // field except touchX and touchY unchanged.
        touchX = event.getX();
        touchY = event.getY();
        int tmpPreviousIndex;
        for (int index = 0; index < rectCount; index++) {
            // pressedRect stays null until drawRects has drawn that segment in the pressed state,
            // so such segments are skipped.
            if (isTouching && selectedIndex != index) {
                if (rectPainters.get(index).getPressedRect() == null) {
                    HnLogger.k(TAG, "setActiveIndex: UnFocusedRectF is null");
                    continue;
                }
                // Switching segments keeps the old index and painter for the move animation and
                // records the direction: going from 1 to 3 sets isMovingForward.
                if (touchX >= rectPainters.get(index).getPressedRect().left && touchX <= rectPainters.get(index)
                        .getPressedRect().right) {
                    tmpPreviousIndex = selectedIndex;
                    previousIndex = tmpPreviousIndex;
                    lastSelectedPainter = selectedPainter;
                    isTouching = true;
                    isSelectionChanged = true;
                    selectedIndex = index;
                    isMovingForward = tmpPreviousIndex < index;
                    selectedPainter = rectPainters.get(index);
                    break;
                }
            }
            // The touch is still on the selected segment's drawn rect, so the selection is kept
            // and marked unchanged.
            if (isTouching && selectedIndex == index && touchX >= selectedPainter.getDrawnRect().left && touchX
                    <= selectedPainter.getDrawnRect().right) {
                isTouching = true;
                isSelectionChanged = false;
                break;
            }
            // On a first press, previousIndex and lastSelectedPainter are set to the new selection
            // itself, so nothing is drawn as changing away.
            if (!isTouching && rectPainters.get(index).getBounds().contains(touchX, touchY)) {
                selectedIndex = index;
                isTouching = true;
                isSelectionChanged = true;
                lastSelectedPainter = rectPainters.get(index);
                tmpPreviousIndex = selectedIndex;
                previousIndex = tmpPreviousIndex;
                selectedPainter = rectPainters.get(index);
                break;
            }
        }
    }

    private void startPressAnimation() {
        // Cancelling also fires the end listener, so pushed states are assigned before the set
        // restarts from the beginning.
        if (selectAnimatorSet != null && selectAnimatorSet.isRunning()) {
            selectAnimatorSet.cancel();
        }
        // The three animators are built once per selection cycle and reused until resetRunnable
        // drops the set.
        if (selectAnimatorSet == null) {
            zoomAnimator = animatorManager.createFastOutSlowAnimator();
            zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pushAnimFraction = animation.getAnimatedFraction();
                }
            });
            alphaAnimator = animatorManager.createDimAnimator();
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    unselectedAlpha = (int) animation.getAnimatedValue();
                }
            });
            pressAnimator = animatorManager.createSpringAnimator();
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offsetFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // When the spring finishes, segments left of the selection are marked PUSHED_LEFT and
            // those right of it PUSHED_RIGHT, so later frames keep them displaced by the full
            // pushDistance without the spring.
            pressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    for (int i = 0; i < rectCount; i++) {
                        RectPainter palette = rectPainters.get(i);
                        if (i < selectedIndex) {
                            palette.setPushedState(RectPainter.PushedState.PUSHED_LEFT);
                        } else if (i > selectedIndex) {
                            palette.setPushedState(RectPainter.PushedState.PUSHED_RIGHT);
                        } else {
                            palette.setPushedState(RectPainter.PushedState.UNPUSHED);
                        }
                    }
                }
            });
            // Zoom, dim and spring play together; only the spring's updates invalidate, while the
            // other two store values read on the next frame.
            selectAnimatorSet = new AnimatorSet();
            selectAnimatorSet.playTogether(zoomAnimator, alphaAnimator, pressAnimator);
        }
        selectAnimatorSet.start();
    }

    private void ensureCornerRadiusAnimator() {
        // Built once and reused; a running instance is cancelled before reuse.
        cancelAnimator(cornerRadiusAnimator);
        if (cornerRadiusAnimator == null) {
            cornerRadiusAnimator = animatorManager.createReverseAnimator();
            cornerRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float pushedFraction = (float) animation.getAnimatedValue();
                    zoomFraction = pushedFraction;
                    invalidate();
                }
            });
        }
    }

    /**
     * Plays the staggered enter animation of the segments.
     */
    private void startEnterAnimation() {
        // Layout runs first so each painter's offsetX, the target right edge, is current.
        layoutPainters();
        if (enterAnimatorSet != null && enterAnimatorSet.isRunning()) {
            enterAnimatorSet.end();
        }

        // Built only when null; the end listener nulls the set, so each finished animation leads
        // to a fresh set on the next call.
        if (enterAnimatorSet == null) {
            enterAnimatorSet = new AnimatorSet();

            ArrayList<Animator> animatorArrayList = new ArrayList<>();

            long startDelay = 0;
            // One bounce animator per segment, last segment first, each starting 50 ms after the
            // one before: with four segments the last starts at 0 ms and the first at 150 ms. Each
            // writes offsetX times the fraction into the painter's corner radius field, which
            // drawRectsReverse reads as the segment's current right edge.
            for (int i = rectCount - 1; i >= 0; i--) {
                final RectPainter rectPainter = rectPainters.get(i);
                ValueAnimator valueAnimator = animatorManager.createBounceAnimator();
                valueAnimator.setStartDelay(startDelay);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cornerRadiusFraction = (float) animation.getAnimatedValue();
                        rectPainter.setCornerRadius(rectPainter.getOffsetX() * cornerRadiusFraction);
                        invalidate();
                    }
                });
                startDelay += 50;
                animatorArrayList.add(valueAnimator);
            }

            enterAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    enterAnimatorSet = null;
                }
            });
            // On first entry the placeholder's animator joins the set, so the gray block moves and
            // scales along with the growing segments.
            if (isFirstEnter) {
                ensureCornerRadiusAnimator();
                animatorArrayList.add(cornerRadiusAnimator);
            } else {
                animatorArrayList.remove(cornerRadiusAnimator);
            }

            enterAnimatorSet.playTogether(animatorArrayList);
        }

        enterAnimatorSet.start();
    }

    private void startFlashSequence() {
        // Ending a running set fires its end listener, which nulls the field, so a new set is
        // built below.
        if (flashAnimatorSet != null && flashAnimatorSet.isRunning()) {
            flashAnimatorSet.end();
        }
        if (flashAnimatorSet == null) {
            flashAnimatorSet = new AnimatorSet();

            ArrayList<Animator> animatorArrayList = new ArrayList<>();

            long startDelay = 0;
            // The first 200 ms are taken off and the rest is split into 600 ms pulses started 600
            // ms apart, the last shortened to the remainder: flashingTime 1500 leaves 1300, giving
            // three pulses at 0, 600 and 1200 ms with the last lasting 100 ms; flashingTime 2000
            // gives three full pulses. With exactly 200 no pulse is built.
            long flashingTimePart2 = flashingTime - 200;
            int flashingCount = (int) (flashingTimePart2 % 600 == 0 ? flashingTimePart2 / 600 : flashingTimePart2 / 600 + 1);
            long flashingPart = flashingTimePart2 % 600;

            for (int i = 0; i < flashingCount; i++) {
                ValueAnimator valueAnimator = animatorManager.createPulseAnimator(startDelay);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        pulseAlpha = (int) animation.getAnimatedValue();
                        grayPaint.setAlpha(pulseAlpha);
                        invalidate();
                    }
                });

                // Only the last pulse starts the enter animation when it ends.
                if (i == flashingCount - 1) {
                    valueAnimator.setDuration(flashingPart == 0 ? 600 : flashingPart);
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            startEnterAnimation();
                        }
                    });
                }

                startDelay += 600;
                animatorArrayList.add(valueAnimator);
            }

            flashAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flashAnimatorSet = null;
                }
            });

            flashAnimatorSet.playTogether(animatorArrayList);
        }
        flashAnimatorSet.start();
    }

    private void startLoopFlash() {
        if (flashAnimatorSet != null && flashAnimatorSet.isRunning()) {
            flashAnimatorSet.end();
        }
        if (flashAnimatorSet == null) {
            flashAnimatorSet = new AnimatorSet();

            ValueAnimator valueAnimator = animatorManager.createPulseAnimator(0);
            // Repeats forever, so its end listener, which starts the enter animation, runs only
            // when the animator or its set is ended or cancelled from outside.
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pulseAlpha = (int) animation.getAnimatedValue();
                    grayPaint.setAlpha(pulseAlpha);
                    invalidate();
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startEnterAnimation();
                }
            });

            flashAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flashAnimatorSet = null;
                }
            });
            flashAnimatorSet.playTogether(valueAnimator);
        }
        flashAnimatorSet.start();
    }

    private void startMoveAnimation() {
        // A running move is cancelled and the same set restarts from the beginning for the new
        // pair of segments.
        if (moveAnimatorSet != null && moveAnimatorSet.isRunning()) {
            moveAnimatorSet.cancel();
        }
        if (moveAnimatorSet == null) {
            // The progress animator drives the geometry: selectFraction grows the new segment,
            // pushFraction = 1 - selectFraction shrinks the old one, and the new segment's inner
            // corner radius rises to 2 dp.
            offsetAnimator = animatorManager.createProgressAnimator();
            offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    selectFraction = (float) animation.getAnimatedValue();
                    pushFraction = 1 - selectFraction;
                    selectedRadius = dpToPx(2, density) * selectFraction;
                    invalidate();
                }
            });
            // The brighten and dim-out animators only store alphas for the new and old segment,
            // applied in drawChangedOnRect and drawChangedAwayRect.
            selectedAlphaAnimator = animatorManager.createBrightenAnimator();
            selectedAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    selectedAlpha = (int) animation.getAnimatedValue();
                }
            });
            changedAlphaAnimator = animatorManager.createDimOutAnimator();
            changedAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    changedAlpha = (int) animation.getAnimatedValue();
                }
            });

            moveAnimatorSet = new AnimatorSet();
            moveAnimatorSet.playTogether(offsetAnimator, selectedAlphaAnimator, changedAlphaAnimator);
        }
        moveAnimatorSet.start();
    }

    /**
     * set click listener
     *
     * @param clickListener click listener
     */
    public void setOnClickProgressChartListener(ProgressChartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Builds radii where a corner at an end of the bar uses the bar radius r and every inner
     * corner uses the given radius: index 0 of several segments with radius 0 gives {r, r, 0, 0,
     * 0, 0, r, r}. The right end counts only when valueSum equals maximum, because otherwise the
     * segment does not reach the end of the track. The returned buffer is shared between calls.
     */
    private float[] computeCornerRadii(int index, float cornerRadius) {
        if (index == 0 && rectCount > 1) {
            setRadii(this.cornerRadius, cornerRadius, cornerRadius, this.cornerRadius);
        } else if (rectCount == 1 && valueSum == maximum) {
            selectedRadii = cornerRadii;
            setRadii(this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius);
        } else if (index == rectCount - 1 && valueSum == maximum) {
            setRadii(cornerRadius, this.cornerRadius, this.cornerRadius, cornerRadius);
        } else {
            setRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }
        return selectedRadii;
    }

    /**
     * Sets the radii of the selected rect; each corner takes two entries,
     * in the order top left, top right, bottom right, bottom left.
     *
     * @param topLeftRadius     top left corner radius
     * @param topRightRadius    top right corner radius
     * @param bottomRightRadius bottom right corner radius
     * @param bottomLeftRadius  bottom left corner radius
     */
    private void setRadii(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        selectedRadii[0] = topLeftRadius;
        selectedRadii[1] = topLeftRadius;
        selectedRadii[2] = topRightRadius;
        selectedRadii[3] = topRightRadius;
        selectedRadii[4] = bottomRightRadius;
        selectedRadii[5] = bottomRightRadius;
        selectedRadii[6] = bottomLeftRadius;
        selectedRadii[7] = bottomLeftRadius;
    }

    private void disallowParentIntercept() {
        // The parent is asked not to intercept the rest of the gesture, so a scrolling container
        // keeps delivering the moves to this view.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void handleMove(MotionEvent event) {
        // Moves outside the view's width are ignored entirely.
        touchX = event.getX();
        if (touchX < 0 || touchX > getWidth()) {
            return;
        }

        if (selectedPainter != null && selectedPainter.getDrawnRect() != null) {
            // The selected segment keeps the touch within pushDistance beyond its drawn edges: a
            // drawn rect from 600 to 650 px with pushDistance 24 px accepts 576 to 674.
            float touchAcceptWidthLeft = selectedPainter.getDrawnRect().left - pushDistance;
            float touchAcceptWidthRight = selectedPainter.getDrawnRect().right + pushDistance;

            // Three cases: inside the tolerance the selection holds; past the right of the last
            // segment only onClick is reported; anywhere else the chart hit-tests again and, if
            // the selection changed, pushes the old segment away and starts the move animation.
            if (touchX >= touchAcceptWidthLeft && touchX <= touchAcceptWidthRight) {
                // Indicate a touch is performed on the selected rectangle.
                isSelectionChanged = false;
            } else if (!(selectedIndex == rectCount - 1 && touchX > touchAcceptWidthRight)) {
                setActiveIndex(event);
                if (previousIndex != selectedIndex) {
                    // Indicate a different rectangle is selected when ACTION_MOVE is performed.
                    selectedPainter.setPushedState(RectPainter.PushedState.UNPUSHED);
                    // The previous segment is pushed away from the new one: moving forward it goes
                    // left, moving back it goes right.
                    if (isMovingForward) {
                        lastSelectedPainter.setPushedState(RectPainter.PushedState.PUSHED_LEFT);
                    } else {
                        lastSelectedPainter.setPushedState(RectPainter.PushedState.PUSHED_RIGHT);
                    }
                    startMoveAnimation();
                }
            } else {
                if (clickListener != null) {
                    clickListener.onClick();
                }
                return;
            }
        }
        // Reached both when the selection held or changed and when no selected painter exists yet.
        if (clickListener != null) {
            clickListener.onClick();
        }
        disallowParentIntercept();
    }

    /**
     * Draws the newly selected segment while the move runs, blending from its pushed position to
     * its expanded pressed shape. Moving forward it starts pushDistance to the right and slides
     * left while growing by expandPadding: left 600, expandPadding 6, pushDistance 24 and
     * selectFraction 0.5 give 600 - 3 + 12 = 609. The first segment keeps its left edge and the
     * last segment of a full bar keeps the measured width as right edge.
     */
    private void drawChangedOnRect(Canvas canvas) {
        if (selectedPainter == null || selectedPainter.getBounds() == null) {
            HnLogger.k(TAG, "drawChangedOnRect: mSelectedRectPainter is null");
            return;
        }
        RectF rectF = selectedPainter.getBounds();
        float rectStartPosition;

        drawPath.reset();
        int index = selectedIndex;
        if (index == 0) {
            rectStartPosition = rectF.left;
        } else if (isMovingForward) {
            rectStartPosition = rectF.left - selectFraction * expandPadding + pushFraction * pushDistance;
        } else {
            rectStartPosition = rectF.left - selectFraction * expandPadding - pushFraction * pushDistance;
        }

        float rectEndPosition;
        if (index == rectCount - 1 && valueSum == maximum) {
            rectEndPosition = getMeasuredWidth();
        } else if (isMovingForward) {
            rectEndPosition = rectF.right + selectFraction * expandPadding + pushFraction * pushDistance;
        } else {
            rectEndPosition = rectF.right + selectFraction * expandPadding - pushFraction * pushDistance;
        }

        float startPositionUp = rectF.top - selectFraction * expandPadding;
        float startPositionDown = rectF.bottom + selectFraction * expandPadding;
        selectedRect.set(rectStartPosition, startPositionUp, rectEndPosition, startPositionDown);
        // The drawn rect is what setActiveIndex and handleMove test the touch against.
        selectedPainter.setDrawnRect(rectStartPosition, startPositionUp, rectEndPosition, startPositionDown);

        selectedPainter.getPaint().setAlpha(selectedAlpha);
        drawPath.addRoundRect(selectedRect, computeCornerRadii(selectedIndex, selectedRadius), Path.Direction.CW);
        canvas.drawPath(drawPath, selectedPainter.getPaint());
        // Balances the save made by drawRects, which skips its own restore when it delegates here.
        canvas.restore();
    }

    /**
     * Draws the segment being left while the move runs, mirroring drawChangedOnRect: it shrinks
     * from its expanded shape toward its pushed-away position, its alpha follows changedAlpha and
     * its inner corner radius falls from 2 dp to 0 as pushFraction drops.
     */
    private void drawChangedAwayRect(Canvas canvas) {
        if (lastSelectedPainter == null || lastSelectedPainter.getBounds() == null) {
            HnLogger.k(TAG, "drawChangedAwayRect: mLastSelectedRectPainter is null!");
            return;
        }

        RectF rectF = lastSelectedPainter.getBounds();
        float rectStartPosition;
        float rectEndPosition;

        drawPath.reset();
        int index = previousIndex;
        // The first segment keeps its left edge at 0.
        if (index == 0) {
            rectStartPosition = 0f;
        } else if (isMovingForward) {
            rectStartPosition = rectF.left - pushFraction * expandPadding - selectFraction * pushDistance;
        } else {
            rectStartPosition = rectF.left - pushFraction * expandPadding + selectFraction * pushDistance;
        }

        if (index == rectCount - 1 && valueSum == maximum) {
            rectEndPosition = getMeasuredWidth();
        } else if (isMovingForward) {
            rectEndPosition = rectF.right + pushFraction * expandPadding - selectFraction * pushDistance;
        } else {
            rectEndPosition = rectF.right + pushFraction * expandPadding + selectFraction * pushDistance;
        }

        float startPositionUp = rectF.top - pushFraction * expandPadding;
        float startPositionDown = rectF.bottom + pushFraction * expandPadding;
        changedRect.set(rectStartPosition, startPositionUp, rectEndPosition, startPositionDown);

        float animRadius = dpToPx(2, density) * pushFraction;
        lastSelectedPainter.getPaint().setAlpha(changedAlpha);
        drawPath.addRoundRect(changedRect, computeCornerRadii(previousIndex, animRadius), Path.Direction.CW);
        canvas.drawPath(drawPath, lastSelectedPainter.getPaint());
        // Balances the save made by drawRects, as in drawChangedOnRect.
        canvas.restore();
    }

    private void drawClipRect(Canvas canvas) {
        // Rebuilds the track rect and its rounded clip path on every frame so they follow width
        // and height after a new measure.
        fullRect.set(0, 0, width, height);
        clipPath.reset();
        cornerRadius = dpToPx(6, density);
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        clipPath.addRoundRect(fullRect, cornerRadii, Path.Direction.CW);
        // The track is painted under all segments in the normal color.
        canvas.drawRoundRect(fullRect, cornerRadius, cornerRadius, normalPaint);
        // While touching, the canvas is not clipped, so the selected segment can grow beyond the
        // track by expandPadding; drawRects still clips each unselected segment to clipPath.
        if (!isTouching) {
            canvas.clipPath(clipPath);
        }
    }

    /**
     * On first entry the placeholder is painted gray and the pulse starts, whose end later starts
     * the enter animation; otherwise the flash set reference is dropped and the enter animation
     * starts at once.
     */
    private void updateEnterState() {
        if (isFirstEnter) {
            int grayRectColor = mContext.getResources().getColor(R.color.hnhorizontalprogresschart_gray_rect_color);
            grayPaint.setColor(grayRectColor);
            startFlashing();
            return;
        }

        flashAnimatorSet = null;
        startEnterAnimation();
    }

    private void startFlashing() {
        if (isLooping) {
            startLoopFlash();
        } else {
            startFlashSequence();
        }
    }

    private void drawBackgroundRect(Canvas canvas) {
        // The gray placeholder is drawn only while isFirstEnter is set.
        if (!isFirstEnter) {
            return;
        }
        updateSelectedWidth();
        float startPosition = 0;
        float endPosition = 0;
        grayRectPath.reset();
        // setFirstEnter zeroes valueSum through resetPainters, so during the pulse, before the
        // enter animation's layout, the block sits at the start of the bar with width pushedWidth.
        if (valueSum == 0) {
            endPosition = pushedWidth;
        } else {
            // Once laid out, the block starts at the last segment's animated right edge, kept in
            // its corner radius field, and its width scales with zoomFraction once
            // cornerRadiusAnimator exists.
            startPosition = rectPainters.get(rectCount - 1).getCornerRadius();
            endPosition = startPosition + (cornerRadiusAnimator == null ? pushedWidth : pushedWidth * zoomFraction);
        }
        grayRect.set(startPosition, 0, endPosition, height);
        grayRectPath.addRoundRect(grayRect, zeroCornerRadii, Path.Direction.CW);
        canvas.drawPath(grayRectPath, grayPaint);
    }

    /**
     * set display time
     *
     * @param time display time
     */
    public void setFlashingTime(long time) {
        // Must be set before setFirstEnter(true) starts the timed pulse, which reads it when
        // building its set.
        flashingTime = time;
    }

    /**
     * getMaximum
     *
     * @return the data range's maximum
     */
    public int getMaximum() {
        return maximum;
    }

    /**
     * setMaximum
     *
     * @param maximum the data range's maximum
     */
    public void setMaximum(int maximum) {
        // Only stores the value; the segments use it the next time layoutPainters runs, and
        // setData replaces it.
        this.maximum = maximum;
    }

    /**
     * getBubblePop
     *
     * @return HnBubblePop
     */
    public HnBubblePop getBubblePop() {
        return bubblePop;
    }

    /**
     * getHonorWidgetName
     *
     * @return String
     */
    public String getHonorWidgetName() {
        // Returns the fully qualified class name.
        return HnHorizontalProgressChart.class.getName();
    }

    /**
     * onDraw
     *
     * @param canvas The canvas on which the background will be drawn
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Draw order matters: track and clip, gray placeholder, enter-animation segments, resting
        // segments, then the selected layer and bubble on top. Each of the middle steps returns
        // early when its state does not apply.
        super.onDraw(canvas);
        if (isRtl()) {
            // RTL is handled by mirroring the whole view around its vertical axis, so the drawing
            // code can lay segments out left to right.
            setRotationY(180);
        }
        // Center the bar vertically.
        canvas.translate(0, (getHeight() - height) / 2);
        // Centering above uses integer division: an 84 px view with a 72 px bar starts the bar 6
        // px down, leaving 6 px above and below, the 2 dp expandPadding at density 3.
        drawClipRect(canvas);
        drawBackgroundRect(canvas);
        drawRectsReverse(canvas);
        drawUnselectedRects(canvas, isTouching);
        // While touching, drawRects draws the pressed layout; after the finger lifts it draws the
        // resting layout until resetRunnable drops selectAnimatorSet.
        if (isTouching) {
            drawRects(canvas, true);
        } else {
            // No press since the last reset: the resting segments are all there is, and the bubble
            // is not updated.
            if (selectAnimatorSet == null) {
                return;
            }
            drawRects(canvas, false);
        }
        updateBubble();
    }

    /**
     * onMeasure
     *
     * @param widthMeasureSpec widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Modes are read before super.onMeasure; an exact width or height replaces the defaults
        // from initDimensions, and the measured height always carries extra room: an exact 30 px
        // at density 3 gives a 30 px bar in a 42 px view.
        int w = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (w == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (h == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            heightWithPadding = MeasureSpec.getSize(heightMeasureSpec) + dpToPx(4, density);
        }
        setMeasuredDimension(width, heightWithPadding);
        // width is reread from the measured width just set by setMeasuredDimension.
        width = getMeasuredWidth();
    }

    /**
     * This is called when the size of this view has changed.
     *
     * @param w The current width of this view
     * @param h The current height of this view
     * @param oldW The old width of this view
     * @param oldH The old height of this view
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Segment geometry depends on width, so any size change lays the painters out again.
        if (w != oldW || h != oldH) {
            layoutPainters();
        }
    }

    private void drawUnselectedRects(Canvas canvas, boolean cancelRectPress) {
        // Resting drawing runs only when not touching and no enter animation set exists.
        if (!cancelRectPress && enterAnimatorSet == null) {
            for (int index = 0; index < rectCount; ++index) {
                rectPath.reset();
                RectPainter painter = rectPainters.get(index);

                if (isOpaqueRects) {
                    // With isOpaqueRects, the alpha left by dimming or move animations is restored
                    // to full.
                    painter.getPaint().setAlpha(255);
                }

                // Each segment spans from its right edge offsetX back by its width offsetY:
                // offsetX 610.8 and offsetY 12 give 598.8 to 610.8.
                float offsetLeftEdge = painter.getOffsetX() - painter.getOffsetY() - gap;
                float offsetRightEdge = painter.getOffsetX() - gap;
                backgroundRect.set(offsetLeftEdge, 0, offsetRightEdge, height);
                rectPath.addRoundRect(backgroundRect, computeCornerRadii(index, 0), Path.Direction.CW);
                // Bounds are recorded only here, so a segment can be pressed only after the chart
                // has drawn at rest once; setActiveIndex, updateBubble and drawRects all start
                // from these bounds.
                painter.setBounds(backgroundRect);
                canvas.drawPath(rectPath, painter.getPaint());
            }
        }
    }

    private void drawRectsReverse(Canvas canvas) {
        // Runs only while the enter animation set exists.
        if (enterAnimatorSet == null) {
            return;
        }
        for (int index = rectCount - 1; index >= 0; --index) {
            rectPath.reset();
            RectPainter painter = rectPainters.get(index);
            float offsetRightEdge = painter.getCornerRadius();
            // Each segment is drawn from the previous one's animated edge to its own, last to
            // first, with square corners; the rounded ends come from the track clip.
            float offsetLeftEdge = index > 0 ? rectPainters.get(index - 1).getCornerRadius() : 0;
            backgroundRect.set(offsetLeftEdge, 0, offsetRightEdge - gap, height);
            rectPath.addRoundRect(backgroundRect, zeroCornerRadii, Path.Direction.CW);
            canvas.drawPath(rectPath, painter.getPaint());
        }
    }

    private void drawRects(Canvas canvas, boolean cancelRectPress) {
        // Draws every segment in the pressed layout when cancelRectPress is true and at its
        // resting bounds otherwise. The selected segment grows by expandPadding scaled by
        // pushAnimFraction and is clamped to the view; the others shift by pushDistance scaled by
        // offsetFraction and are dimmed. Each iteration saves the canvas and restores it at its
        // end or inside the delegated drawChanged methods.
        for (int index = 0; index < rectCount; index++) {
            canvas.save();
            drawPath.reset();

            RectPainter painter = rectPainters.get(index);
            RectF bounds = painter.getBounds();
            float left = bounds.left;
            float right = bounds.right;
            // The selected inner radius follows the press: pushAnimFraction 0.5 at density 3 gives
            // 3 px.
            selectedRadius = dpToPx(2, density) * pushAnimFraction;
            if (index == selectedIndex) {
                // While the move runs, drawChangedOnRect draws this segment and restores the
                // canvas itself.
                if (moveAnimatorSet != null && moveAnimatorSet.isRunning()) {
                    drawChangedOnRect(canvas);
                    continue;
                }

                // Vertical growth applies only while pressed: expandPadding 6 px at
                // pushAnimFraction 0.5 raises the top by 3 px.
                float rectStartTop = cancelRectPress ? bounds.top - expandPadding * pushAnimFraction : bounds.top;
                float rectStartBottom = cancelRectPress ? bounds.bottom + expandPadding * pushAnimFraction : bounds.bottom;
                float rectStartLeft;
                if (selectedIndex == 0) {
                    rectStartLeft = bounds.left;
                } else {
                    rectStartLeft = bounds.left - expandPadding * pushAnimFraction;
                    // Pressed, the left edge is clamped at 0; released, it snaps back to the
                    // bounds.
                    rectStartLeft = cancelRectPress ? (rectStartLeft < 0 ? 0 : rectStartLeft) : bounds.left;
                }
                float rectEndRight;
                // The last segment of a full bar always reaches the measured width.
                if (selectedIndex == rectCount - 1 && valueSum == maximum) {
                    rectEndRight = getMeasuredWidth();
                } else {
                    rectEndRight = bounds.right + expandPadding * pushAnimFraction;
                    rectEndRight = cancelRectPress ? (rectEndRight > getWidth() ? getWidth() : rectEndRight) : bounds.right;
                }

                // A selected segment still marked pushed is shifted by the part of pushDistance
                // the spring has not yet covered: offsetFraction 0.25 and pushDistance 24 px shift
                // it by 18 px.
                if (painter.getPushedState() == RectPainter.PushedState.PUSHED_LEFT) {
                    if (selectedIndex != 0) {
                        rectStartLeft = cancelRectPress ?
                                rectStartLeft - (1 - offsetFraction) * pushDistance : bounds.left;
                    }
                    if (cancelRectPress) {
                        rectEndRight = rectEndRight - (1 - offsetFraction) * pushDistance;
                    } else {
                        rectEndRight = bounds.right;
                    }
                } else if (painter.getPushedState() == RectPainter.PushedState.PUSHED_RIGHT) {
                    rectStartLeft = cancelRectPress ?
                            rectStartLeft + (1 - offsetFraction) * pushDistance : bounds.left;

                    if (!(selectedIndex == rectCount - 1 && valueSum == maximum)) {
                        if (cancelRectPress) {
                            rectEndRight = rectEndRight + (1 - offsetFraction) * pushDistance;
                        } else {
                            rectEndRight = bounds.right;
                        }
                    }
                }

                // Only the pressed layout updates the drawn rect used for hit-testing.
                if (cancelRectPress) {
                    painter.setDrawnRect(rectStartLeft, rectStartTop, rectEndRight, rectStartBottom);
                }
                painter.getPaint().setAlpha(255);
                animRect.set(rectStartLeft, rectStartTop, rectEndRight, rectStartBottom);
                drawPath.addRoundRect(animRect, computeCornerRadii(selectedIndex, selectedRadius), Path.Direction.CW);
                canvas.drawPath(drawPath, painter.getPaint());
            } else {
                // While the move runs, the segment just left is drawn by drawChangedAwayRect.
                if (moveAnimatorSet != null && moveAnimatorSet.isRunning() && previousIndex == index) {
                    drawChangedAwayRect(canvas);
                    continue;
                }

                float offsetHelper;
                // Segments before the selection move left and those after it move right. Already
                // pushed that way they stay a full pushDistance away; unpushed they follow the
                // spring, 12 px at offsetFraction 0.5 with 24 px; pushed the other way they cross
                // from -pushDistance to +pushDistance, 0 px at offsetFraction 0.5.
                if (index < selectedIndex) {
                    if (painter.getPushedState() == RectPainter.PushedState.PUSHED_LEFT) {
                        offsetHelper = pushDistance;
                    } else if (painter.getPushedState() == RectPainter.PushedState.PUSHED_RIGHT) {
                        offsetHelper = -pushDistance + pushDistance * 2 * offsetFraction;
                    } else {
                        offsetHelper = pushDistance * offsetFraction;
                    }

                    // The first segment shrinks its right edge instead of moving, so the start of
                    // the bar stays fixed.
                    if (index == 0) {
                        bounds.set(bounds.left, bounds.top, cancelRectPress ? bounds.right - offsetHelper : bounds.right, bounds.bottom);
                    } else {
                        bounds.offsetTo(cancelRectPress ? bounds.left - offsetHelper : bounds.left, bounds.top);
                    }
                } else {
                    if (painter.getPushedState() == RectPainter.PushedState.PUSHED_LEFT) {
                        offsetHelper = -pushDistance + pushDistance * 2 * offsetFraction;
                    } else if (painter.getPushedState() == RectPainter.PushedState.PUSHED_RIGHT) {
                        offsetHelper = pushDistance;
                    } else {
                        offsetHelper = pushDistance * offsetFraction;
                    }

                    // The last segment of a full bar keeps its right edge at the measured width
                    // and moves only its left edge.
                    if (index == rectCount - 1 && valueSum == maximum) {
                        bounds.set(cancelRectPress ? bounds.left + offsetHelper : bounds.left, bounds.top, getMeasuredWidth(), bounds.bottom);
                    } else {
                        bounds.offsetTo(cancelRectPress ? bounds.left + offsetHelper : bounds.left, bounds.top);
                    }
                }

                if (cancelRectPress) {
                    // The shifted rect becomes the pressed rect that setActiveIndex tests later
                    // touches against.
                    painter.setPressedRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
                }
                // While pressed, alpha only ever goes down toward unselectedAlpha; released, it
                // returns to 255.
                if (unselectedAlpha < painter.getPaint().getAlpha() && cancelRectPress) {
                    painter.getPaint().setAlpha(unselectedAlpha);
                } else if (!cancelRectPress) {
                    painter.getPaint().setAlpha(255);
                }
                drawPath.addRoundRect(bounds, computeCornerRadii(index, 0), Path.Direction.CW);
                // Unselected segments are clipped to the rounded track, even while touching.
                canvas.clipPath(clipPath);
                canvas.drawPath(drawPath, painter.getPaint());
                // offsetTo and set changed the painter's own bounds, so left and right are put
                // back for the next frame.
                bounds.left = left;
                bounds.right = right;
            }
            canvas.restore();
        }
    }

    /**
     * onTouchEvent
     *
     * @param event The MotionEvent object containing full information
     *
     * @return Whether the View has processed this event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled chart reports touches as unhandled.
        if (!isEnabled()) {
            return false;
        }
        if (event == null) {
            HnLogger.k(TAG, "onTouchEvent: motionEvent is null");
            return false;
        }
        // Touches are refused while the enter animation runs.
        if (enterAnimatorSet != null && enterAnimatorSet.isRunning()) {
            HnLogger.k(TAG, "onTouchEvent: Enter animation is running");
            return false;
        }
        // getAction is used unmasked, so secondary-pointer actions fall to the default branch;
        // ACTION_UP and ACTION_CANCEL both schedule the delayed reset.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                onTouchCancelled();
                break;
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                scheduleReset();
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        // A new press cancels a pending reset, so the current selection carries over into this
        // gesture.
        removeCallbacks(resetRunnable);
        setActiveIndex(event);
        // Pressing the already selected segment again while the press set exists changes nothing,
        // not even the parent intercept.
        if (isTouching && !isSelectionChanged && selectAnimatorSet != null) {
            return;
        }
        // A press on a segment replays the press animation, notifies onPress and cancels a pending
        // unpushRunnable so it cannot clear the new pushed states.
        if (isTouching) {
            startPressAnimation();
            if (clickListener != null) {
                clickListener.onPress();
            }
            removeCallbacks(unpushRunnable);
        }
        // Even a press that misses every segment claims the gesture from the parent.
        disallowParentIntercept();
    }

    /**
     * set first enter the page
     *
     * @param firstEnter is first enter
     */
    public void setFirstEnter(boolean firstEnter) {
        // resetPainters zeroes valueSum, which places the gray placeholder at the start of the bar
        // until the enter animation lays out the segments.
        isFirstEnter = firstEnter;
        resetPainters();
        updateEnterState();
    }
}
