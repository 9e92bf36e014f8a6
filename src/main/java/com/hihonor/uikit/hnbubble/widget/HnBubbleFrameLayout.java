/*
 * Implements an Android bubble view: a FrameLayout that inflates one of several content layouts,
 * sizes itself to the room around an anchor view or point, and draws a rounded body plus an arrow
 * whose tip lines up with the anchor. A caller runs refresh or refreshLayout. fetchDecoRegion
 * reads fold-screen deco data by reflection; relayout reads screen and anchor geometry, computes
 * insets, picks the arrow direction and measures; updateSizeAndAnimate turns the measured size
 * into arrow offset, corrections, path and position fields, then plays or ends the show animators.
 * Nearly all state lives in public fields shared by these steps, so order matters: arrowPadding,
 * screenSize and arrowDirection must be current before measureBubble, and width and height must
 * hold the measured size before layoutArrow. onDraw fills bubblePath with an optional shadow,
 * while show, dismiss, blur and pressed state change paint colors and alphas.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.hnanimscene.AnimScene;
import com.hihonor.hnanimscene.ParameterInvalidException;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnbubble.R;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwcolumnsystem.widget.HwDisplaySizeUtil;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Bubble container that draws a rounded bubble with an arrow pointing at an anchor.
 */
public class HnBubbleFrameLayout extends FrameLayout implements HnBubbleStyle {
    private static final String TAG = "HnBubbleFrameLayout";

    /**
     * Deco mode value that isDecoMode compares against; together with an inward-fold device and
     * display mode 2 it switches on every deco-region adjustment in this class.
     */
    private static final int DECO_MODE = 1;

    /**
     * The caller's context, not the themed one handed to the superclass; it is used for resources,
     * the window service, layout inflation and the column system, while getContext() returns the
     * themed wrapper.
     */
    public Context context;
    /**
     * View the bubble points at; refreshPositions reads its window and screen rectangles, but once
     * setAnchorPosition is used, hasCustomAnchorPosition makes the placement code prefer anchorX
     * and anchorY.
     */
    public View anchorView;
    public float density;
    public Paint bubblePaint;
    public Path arrowPath;
    public Path bubblePath;
    public Path clipPath;
    /**
     * Direction asked for by the attribute or by setArrowDirection, which may be AUTO, START or
     * END; relayout resolves it into arrowDirection, the side actually used for padding, path and
     * placement.
     */
    public ArrowDirection configuredArrowDirection;
    public ArrowDirection arrowDirection = ArrowDirection.BOTTOM;
    /**
     * True for TOP and BOTTOM; it decides whether offset math runs along the bubble's width or its
     * height and which minimum width applies.
     */
    public boolean isVerticalArrow;
    /**
     * Read from the activity window in getScreenHeight or set by setCutoutMode, then compared with
     * the WindowManager cutout constants in computeContainerSize and computeArrowPadding; the
     * initial 0 equals LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT.
     */
    public int cutoutMode = 0;
    /**
     * Set by setAnchorPosition and cleared by setAnchorView; while true, anchorX and anchorY
     * replace the anchor view's rectangle as the anchor point, and canShow skips its anchor view
     * checks.
     */
    public boolean hasCustomAnchorPosition;
    /**
     * A value of -1 means no override, so onMeasure falls back to verticalMinWidth or
     * horizontalMinWidth; minHeightOverride works the same way for minHeight.
     */
    public int minWidthOverride = -1;
    public int minHeightOverride = -1;
    /**
     * When true, computeContainerSize takes the window width and height as reported instead of
     * reordering them by isLeftAligned.
     */
    public boolean configChangeRebuild = false;
    public boolean isRtl;
    /**
     * Upper bounds written by measureBubble from the room beside the anchor; a value of zero or
     * less disables the bound in clampWidth and clampHeight.
     */
    public int maxWidthComputed = -1;
    public int maxHeightComputed = -1;
    /**
     * Requested arrow offset before RTL mirroring. parseAttributes stores Integer.MAX_VALUE when
     * the attribute is absent, which exceeds any available offset, so layoutArrow then places the
     * arrow through adjustArrowOffset instead of using a fixed shift.
     */
    public int arrowOffsetAttr;
    /**
     * Extra pixels added to the computed position in every layout method, applied at the next
     * layoutArrow.
     */
    public int bubbleOffsetX = 0;
    public int bubbleOffsetY = 0;

    public boolean blurStatus;
    /**
     * Set by updateArrowDirection or updateArrowFlagsInRange when the anchor lies in the narrow
     * band near a screen side; layoutArrow then draws a skewed arrow next to the start or end
     * corner. resetArrowFlags clears both after each layout.
     */
    public boolean arrowInRange = false;
    public boolean arrowAtStart = false;
    /**
     * Pixels added to the bubble's left or top so its body stays inside the safe area while the
     * arrow, moved by arrowOffset, still meets the anchor; computed in adjustArrowOffset or
     * computeArrowCorrection and cleared by resetArrowFlags.
     */
    public int horizontalCorrection;
    public int verticalCorrection;
    /**
     * Distance kept between the arrow and the rounded corner; getArrowAvailableOffset subtracts it
     * together with bubbleRadius.
     */
    public int arrowOffsetLimit;
    public int bubbleRadius;
    /**
     * Distance from a screen side inside which updateArrowDirection uses a skewed corner arrow;
     * setSkewArrowThreshold changes it.
     */
    public int bubbleOffsetLimit;
    /**
     * Gap kept between the bubble body and the edge of the safe area in every limit and overflow
     * calculation.
     */
    public int bubbleEdgeSpace;
    /**
     * Distance from a screen side inside which updateArrowDirection switches to a LEFT or RIGHT
     * arrow; setHorizontalArrowThreshold changes it.
     */
    public int horizontalArrowOffsetLimit;
    /**
     * Depth reserved for the arrow: setArrowPadding pads the view by it on the arrow side, and
     * computeBubbleBounds insets the body rectangle by it on that side.
     */
    public int defaultArrowHeight;
    public int verticalArrowWidth;
    public int horizontalArrowWidth;
    /**
     * Length of the arrow's base along the edge it sits on, copied from verticalArrowWidth or
     * horizontalArrowWidth by setArrowDirectionInternal.
     */
    public int arrowSize;
    /**
     * Set by setSafeInsets; when present and hasSafeInsets is true, computeArrowPadding copies it
     * into arrowPadding as is, without rotation or cutout rules.
     */
    public Rect safeInsetsRect;
    public boolean applySafeInsets = true;
    public boolean hasSafeInsets = false;
    /**
     * Mode used by setIsPressed when blending clickEffectColor over bubbleColor.
     */
    public PorterDuff.Mode colorBlendMode = PorterDuff.Mode.SRC_OVER;
    public int verticalMinWidth;
    public int horizontalMinWidth;
    public int minHeight;
    public int thresholdHeight;
    /**
     * Both are -1 when the attribute is absent; maxWidthAttr caps the width in clampWidth, and
     * defaultWidth becomes an exact width in measureBubble only when it lies strictly between the
     * minimum width and the width limit.
     */
    public int maxWidthAttr = -1;
    public int defaultWidth = -1;
    public int clickEffectColor;
    /**
     * Gap between the arrow tip and the anchor edge, subtracted from the space limits and added to
     * the bubble position.
     */
    public int arrowPointSpace;
    /**
     * Pixels by which setCancelButtonListener enlarges the cancel button's touch area on each
     * side.
     */
    public int hotRectPlus;
    /**
     * Signed shift of the arrow from the middle of its edge, positive toward the right for TOP and
     * BOTTOM arrows and downward for LEFT and RIGHT arrows; saved and restored with the instance
     * state.
     */
    public int arrowOffset;

    public boolean portrait;
    public boolean portraitSet;
    /**
     * When true, computeContainerSize treats the shorter window side as the width; set from
     * setWhetherPortrait if it was called, else from shouldFlipArrow.
     */
    public boolean isLeftAligned;
    /**
     * When rtlOverrideSet is true, refreshPositions uses rtlOverride instead of asking resolveRtl.
     */
    public boolean rtlOverride;
    public boolean rtlOverrideSet;
    /**
     * When true, offsets of vertical arrows are mirrored in RTL, and START and END map to RIGHT
     * and LEFT there.
     */
    public boolean supportRtl;
    public boolean animate = true;
    public boolean shadowEnabled;
    public boolean arrowInCenter;
    /**
     * When true, onMeasure clamps both measure specs through clampWidth and clampHeight before the
     * FrameLayout measures.
     */
    public boolean columnEnabled;
    /**
     * Sticky flags set by checkTopOverflow and checkBottomOverflow and cleared in
     * adjustArrowOffset, so a deco overflow seen in one pass still shortens the limits in the next
     * pass.
     */
    public boolean topOverflow = false;
    public boolean bottomOverflow = false;

    public int bubbleColor;
    /**
     * Edges of the bubble body inside this view, from computeBubbleBounds; the body fills the view
     * except the arrow-side band of defaultArrowHeight.
     */
    public int bubbleRight;
    public int bubbleBottom;
    public int bubbleLeft;
    public int bubbleTop;
    /**
     * When not zero, layoutArrow replaces arrowOffsetAttr by this ratio times the available
     * offset, so 0.5 with 116 available gives 58.
     */
    public float arrowOffsetRatio;
    /**
     * Factor applied to the bubble alpha only while blur is on; it starts at 0, so with blur on
     * and no call to setBackgroundAlpha the body paint becomes fully transparent.
     */
    public float backgroundAlpha = 0.0f;

    /**
     * Outline of a straight TOP or BOTTOM arrow, loaded from dimension resources: X values are
     * added to the reference position along the edge, and Y values move away from the body into
     * the arrow band.
     */
    public int verticalBezierControlOffsetX1;
    public int verticalBezierControlOffsetY1;
    public int verticalBezierControlOffsetX2;
    public int verticalBezierControlOffsetY2;
    public int verticalBezierControlOffsetX3;
    public int verticalBezierControlOffsetY3;
    public int verticalBezierTargetOffsetX1;
    public int verticalBezierTargetOffsetY1;
    public int verticalBezierTargetOffsetX2;
    public int verticalBezierTargetOffsetY2;
    public int verticalBezierTargetOffsetX3;
    public int verticalBezierTargetOffsetY3;
    public int verticalBezierTargetOffsetX4;
    public int verticalBezierTargetOffsetY4;
    public int verticalBezierTargetOffsetX5;
    public int verticalBezierTargetOffsetY5;

    /**
     * Outline of a LEFT or RIGHT arrow: X values move away from the body edge into the arrow band,
     * and Y values are added to the reference position.
     */
    public int horizontalBezierControlOffsetX1;
    public int horizontalBezierControlOffsetY1;
    public int horizontalBezierControlOffsetX2;
    public int horizontalBezierControlOffsetY2;
    public int horizontalBezierControlOffsetX3;
    public int horizontalBezierControlOffsetY3;
    public int horizontalBezierTargetOffsetX1;
    public int horizontalBezierTargetOffsetY1;
    public int horizontalBezierTargetOffsetX2;
    public int horizontalBezierTargetOffsetY2;
    public int horizontalBezierTargetOffsetX3;
    public int horizontalBezierTargetOffsetY3;
    public int horizontalBezierTargetOffsetX4;
    public int horizontalBezierTargetOffsetY4;
    public int horizontalBezierTargetOffsetX5;
    public int horizontalBezierTargetOffsetY5;

    /**
     * Outline of a skewed arrow drawn next to a corner when arrowInRange is set; the start variant
     * adds the X values and the end variant subtracts them.
     */
    public int skewVerticalBezierControlOffsetX1;
    public int skewVerticalBezierControlOffsetY1;
    public int skewVerticalBezierControlOffsetX2;
    public int skewVerticalBezierControlOffsetY2;
    public int skewVerticalBezierControlOffsetX3;
    public int skewVerticalBezierControlOffsetY3;
    public int skewVerticalBezierTargetOffsetX1;
    public int skewVerticalBezierTargetOffsetY1;
    public int skewVerticalBezierTargetOffsetX2;
    public int skewVerticalBezierTargetOffsetY2;
    public int skewVerticalBezierTargetOffsetX3;
    public int skewVerticalBezierTargetOffsetY3;
    public int skewVerticalBezierTargetOffsetX4;
    public int skewVerticalBezierTargetOffsetY4;
    public int skewVerticalBezierTargetOffsetX5;
    public int skewVerticalBezierTargetOffsetY5;

    public AnimScene animScene;
    public ValueAnimator scaleShowAnimator;
    public ValueAnimator alphaShowAnimator;
    public ValueAnimator scaleDismissAnimator;
    public ValueAnimator alphaDismissAnimator;
    public int animDuration;
    public int springDuration;
    /**
     * Drives both show animators; springDuration is taken from it in initAnimators and reapplied
     * before each show.
     */
    public SpringInterpolator springInterpolator;
    public Interpolator scaleExitInterpolator;
    public Interpolator alphaExitInterpolator;
    /**
     * Endpoints read from the animation scene: the show animators run from the from values to the
     * to values, and the dismiss animators run back.
     */
    public float fromAlpha;
    public float toAlpha;
    public float fromScale;
    public float toScale;
    public int longDuration;

    public int shadowColor;
    public int shadowStartColor;
    /**
     * shadowColor shifted right by 24 bits; setBubbleAlpha scales it by the animated alpha when
     * rebuilding the shadow layer.
     */
    public int shadowAlpha;
    /**
     * Row of the shadow table used by setShadowParams; shadowBaseType 1 selects
     * SECONDARY_SHADOW_PARAMS instead of SHADOW_PARAMS.
     */
    public int shadowLevel;
    public int shadowBaseType;
    public int shadowOffsetX;
    public int shadowOffsetY;
    public int shadowElevation;
    /**
     * Painted with a transparent color in the constructor, so only its shadow layer shows when
     * onDraw draws bubblePath with it.
     */
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float displayDensity;
    /**
     * Usable width at index 0 and height at index 1, from computeContainerSize or
     * setFixedPosition.
     */
    public int[] screenSize;
    /**
     * Insets in left, top, right, bottom order, filled from displaySizeRect in initScreenRects and
     * partly replaced by updateSafeInsets; computeArrowPadding rotates them into arrowPadding.
     */
    public int[] safeInsetsArray;
    /**
     * Insets currently kept free around the bubble, in left, top, right, bottom order, rebuilt by
     * computeArrowPadding on each relayout.
     */
    public int[] arrowPadding;
    public Rect displaySizeRect;

    /**
     * Window and fold-screen objects obtained by reflection and kept as Object; the accessors
     * check their runtime type before use and fall back to -1 or an empty Rect.
     */
    public WindowManager.LayoutParams windowLayoutParams;
    public Object windowLayoutParamsEx;
    public Object foldScreenManager;
    public boolean isVerticalInwardFoldDevice = false;
    public Object decoRegionObject;
    public Object decoRegion;
    public Object decoSafeInset;
    public Object decoMode;

    /**
     * True after setBlurGrade accepted a grade; setViewBlurEnable then skips setting the default
     * background color on the blur switch.
     */
    public boolean blurInitialized = false;
    /**
     * -1 means no grade; setViewBlurEnable then picks 105 in night mode and 101 otherwise.
     */
    public int blurGrade = -1;
    public HnBlurSwitch blurSwitch;

    /**
     * Selects whether the column system is configured with columnRefWidth and columnRefHeight; the
     * constructor sets it to false and the shown code has no setter.
     */
    public boolean useConfigColumns;
    public HwColumnSystem columnSystem;
    public int columnType;
    public float columnAspectRatio;
    public int columnSystemMargin;
    public int columnSystemWidth;
    public int columnRefWidth;
    public int columnRefHeight;
    /**
     * Measured size copied in updateSizeAndAnimate; offset, path and placement math all read these
     * fields rather than getWidth or getHeight.
     */
    public int width;
    public int height;

    /**
     * Set together by setFixedPosition; while either is not -1, they replace the screen size, skip
     * inset rotation in computeArrowPadding, and make updatePosition apply the position with setX
     * and setY.
     */
    public int fixedX = -1;
    public int fixedY = -1;
    /**
     * Left edge in left-to-right coordinates; translationX equals it in LTR and holds the mirrored
     * distance from the right side in RTL, and translationY is the top edge.
     */
    public int baseX;
    public int translationX;
    public int translationY;

    /**
     * Packed style: bits 0xf00 give the layout mode, 0xf0 the color type and 0x0f the index into
     * STYLE_LAYOUTS; -1 makes initViews do nothing.
     */
    public int styleFlags = -1;
    public int styleLayoutMode;
    public int styleType;
    public int styleIndex;

    /**
     * When set, its layout direction decides isRtl instead of this view's own.
     */
    public FrameLayout directionView;

    /**
     * Anchor rectangle in window coordinates, used for placement and direction choice;
     * screenAnchorRect holds screen coordinates and feeds the size limits in measureBubble.
     */
    public RectF windowAnchorRect;
    public RectF screenAnchorRect = new RectF();

    public int screenWidth;
    public int screenHeight;
    public int rotation;
    /**
     * Anchor point that the arrow tip must meet, from the anchor rectangle's center or from
     * anchorX and anchorY; -1 in anchorX and anchorY means not set.
     */
    public int anchorCenterX;
    public int anchorCenterY;
    public int anchorX = -1;
    public int anchorY = -1;

    /**
     * When true, shouldFlipArrow compares window width and height instead of looking at the
     * display rotation.
     */
    public boolean activityEmbedded;

    public HwTextView titleView;
    public HwTextView messageView;
    public HwImageView cancelButtonView;
    public HwImageView imageView;
    /**
     * Spacer views that adjustCompensateViews resizes to center the text and buttons against the
     * image.
     */
    public View centerCompensateView;
    public View buttonCompensateView;
    public LinearLayout textButtonContainer;
    public LinearLayout buttonContainer;
    public HwButton firstButton;
    public HwButton secondButton;

    public HnBubbleFrameLayout(Context context) {
        this(context, null);
    }

    public HnBubbleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    public HnBubbleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        // The superclass receives the themed context while this.context keeps the caller's own
        // context.
        super(createThemedContext(context, defStyle), attrs, defStyle);
        this.context = context;
        displayDensity = getResources().getDisplayMetrics().density;
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arrowPath = new Path();
        bubblePath = new Path();
        clipPath = new Path();
        columnSystem = new HwColumnSystem(context);
        columnSystem.v(16);
        useConfigColumns = false;
        columnSystem.w(context);
        setWillNotDraw(false);
        // parseAttributes must run before the paints are set up, because it fills bubbleColor, the
        // shadow offsets, shadowElevation and shadowStartColor read on the next lines.
        parseAttributes(context, attrs, defStyle);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(bubbleColor);
        // The shadow paint's own color is transparent, so drawing bubblePath with it leaves only
        // the shadow layer visible.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY, shadowStartColor);
        // initScreenRects allocates screenSize, arrowPadding and safeInsetsArray, which later
        // layout steps index without null checks, so it has to run before any relayout.
        initScreenRects();
        initAnimators();
        initFoldState();
    }

    /**
     * Static so it can run inside the super(...) call, before any instance field exists.
     */
    public static Context createThemedContext(Context context, int defStyle) {
        return HwWidgetCompat.f(context, defStyle, R.style.Theme_Magic_HnBubble);
    }

    /**
     * Lets the anonymous outline provider in onDraw read the current bubblePath, which
     * buildArrowPath replaces with a new Path object on every rebuild.
     */
    public static Path getBubblePathOf(HnBubbleFrameLayout instance) {
        return instance.bubblePath;
    }

    /**
     * Largest shift of the arrow from the middle of its edge that still leaves bubbleRadius plus
     * arrowOffsetLimit before the corner; with width 300, arrow width 20, radius 16 and limit 8 it
     * returns 150 - 10 - 16 - 8 = 116.
     */
    private int getArrowAvailableOffset() {
        if (isVerticalArrow) {
            return ((width - verticalArrowWidth) / 2) - bubbleRadius
                    - arrowOffsetLimit;
        }
        return ((height - horizontalArrowWidth) / 2) - bubbleRadius
                - arrowOffsetLimit;
    }

    /**
     * Sets the flags and arrow size that match the side, then pads the view on that side so
     * children lay out inside the body and not over the arrow band.
     */
    private void setArrowDirectionInternal(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        if (arrowDirection == ArrowDirection.BOTTOM || arrowDirection == ArrowDirection.TOP) {
            isVerticalArrow = true;
            arrowSize = verticalArrowWidth;
        } else {
            isVerticalArrow = false;
            arrowSize = horizontalArrowWidth;
        }
        setArrowPadding(defaultArrowHeight);
    }

    /**
     * Every offset change rebuilds the arrow and body paths and requests a redraw, so arrowOffset
     * and bubblePath stay consistent.
     */
    private void setArrowOffsetInternal(int arrOffset) {
        arrowOffset = arrOffset;
        buildArrowPath();
        invalidate();
    }

    /**
     * Directions other than the four sides, such as AUTO, leave no padding.
     */
    private void setArrowPadding(int padding) {
        switch (arrowDirection) {
            case TOP:
                setPadding(0, padding, 0, 0);
                break;
            case BOTTOM:
                setPadding(0, 0, 0, padding);
                break;
            case LEFT:
                setPadding(padding, 0, 0, 0);
                break;
            case RIGHT:
                setPadding(0, 0, padding, 0);
                break;
            default:
                setPadding(0, 0, 0, 0);
                break;
        }
    }

    /**
     * Values are read one by one; if the scene throws ParameterInvalidException, the error is
     * logged, fields read before the failure keep their values, and later fields, including
     * animDuration, keep their defaults.
     */
    private void getParameters() {
        try {
            animScene = new AnimScene(context, "anim_bubble_show_and_dismiss");
            fromAlpha = (Float) animScene.getParameter("bubble", "bubbleAnim", "fromAlpha",
                    AnimScene.TypeValue.TYPE_FLOAT);
            toAlpha = (Float) animScene.getParameter("bubble", "bubbleAnim", "toAlpha",
                    AnimScene.TypeValue.TYPE_FLOAT);
            fromScale = (Float) animScene.getParameter("bubble", "bubbleAnim", "fromScale",
                    AnimScene.TypeValue.TYPE_FLOAT);
            toScale = (Float) animScene.getParameter("bubble", "bubbleAnim", "toScale",
                    AnimScene.TypeValue.TYPE_FLOAT);
            longDuration = (Integer) animScene.getParameter("bubble", "bubbleAnim", "longDuration",
                    AnimScene.TypeValue.TYPE_INT);
            scaleExitInterpolator = (Interpolator) animScene.getParameter("bubble", "bubbleAnim",
                    "scaleExitInterpolator", AnimScene.TypeValue.TYPE_INTERPOLATOR);
            alphaExitInterpolator = (Interpolator) animScene.getParameter("bubble", "bubbleAnim",
                    "alphaExitInterpolator", AnimScene.TypeValue.TYPE_INTERPOLATOR);
            animDuration = longDuration;
        } catch (ParameterInvalidException exception) {
            HnLogger.e(TAG, exception.getMessage());
        }
    }

    /**
     * Applies the column suggestion, then maxWidthAttr, then maxWidthComputed, each only lowering
     * the width. With input 1080, a column width of 400, maxWidthAttr 360 and maxWidthComputed
     * 300, the result is 400, then 360, then 300. A negative column suggestion is ignored, and
     * each call reconfigures the column system through getColumnSuggestWidth.
     */
    public final int clampWidth(int widthVal) {
        int mW = widthVal;
        int maxW = getColumnSuggestWidth();
        if (maxW >= 0 && maxW <= mW) {
            mW = maxW;
        }
        if (maxWidthAttr > 0 && mW > maxWidthAttr) {
            mW = maxWidthAttr;
        }
        if (maxWidthComputed > 0 && mW > maxWidthComputed) {
            mW = maxWidthComputed;
        }
        return mW;
    }

    /**
     * minHeight wins over maxHeightComputed: 900 with a maximum of 600 gives 600, but with a
     * maximum of 50 and minHeight 100 it gives 100.
     */
    public final int clampHeight(int heightVal) {
        int mH = heightVal;
        if (maxHeightComputed > 0 && mH > maxHeightComputed) {
            mH = maxHeightComputed;
        }
        return Math.max(mH, minHeight);
    }

    /**
     * Vertically centers the text and button area against the image in the image row layout.
     */
    public final void adjustCompensateViews() {
        if (styleLayoutMode != 512) {
            return;
        }
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text and button heights are compared against the image height to work out how much
        // spacer height is left over.
        int imageHeight = imageView.getMeasuredHeight();
        int margin = 0;

        int titleH = 0;
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            // The title margin counts only when a title is visible.
            margin = getResources().getDimensionPixelSize(R.dimen.hnbubble_text_vertical_margin);
            titleH = titleView.getMeasuredHeight();
        }

        int messageH = 0;
        if (messageView != null && messageView.getVisibility() == View.VISIBLE) {
            messageH = messageView.getMeasuredHeight();
        }

        int btnMargin = 0;
        int buttonHeight = 0;
        if (firstButton != null && firstButton.getVisibility() == View.VISIBLE) {
            btnMargin = getResources().getDimensionPixelSize(R.dimen.hnbubble_button_container_vertical_margin);
            // The button height excludes its margins here, and sumHeight adds 2 * btnMargin back,
            // so the button counts with its full measured height.
            buttonHeight = firstButton.getMeasuredHeight() - btnMargin * 2;
        }
        // Example: image 120, title 30, message 40, margin 8 and no button give 78, so 42 pixels
        // are spare and the center spacer becomes (120 - 78 + 0) / 2 = 21.
        int sumHeight = titleH + messageH + buttonHeight + 2 * btnMargin + margin;
        if (sumHeight < imageHeight && centerCompensateView != null && buttonCompensateView != null) {
            int mCenterCompensateHeight = (imageHeight - sumHeight + 2 * btnMargin) / 2;
            LinearLayout.LayoutParams ctmCenterCompensateViewLp
                    = (LinearLayout.LayoutParams) centerCompensateView.getLayoutParams();
            ctmCenterCompensateViewLp.height = mCenterCompensateHeight;
            centerCompensateView.setVisibility(VISIBLE);
            centerCompensateView.setLayoutParams(ctmCenterCompensateViewLp);
            LinearLayout.LayoutParams ctmButtonCompensateViewLp
                    = (LinearLayout.LayoutParams) buttonCompensateView.getLayoutParams();
            int buttonCompensateHeight = mCenterCompensateHeight - 2 * btnMargin;
            // A negative button spacer height is clamped to 0 so the layout params never hold a
            // negative height.
            if (buttonCompensateHeight <= 0) {
                ctmButtonCompensateViewLp.height = 0;
            } else {
                ctmButtonCompensateViewLp.height = buttonCompensateHeight;
            }
            buttonCompensateView.setVisibility(VISIBLE);
            buttonCompensateView.setLayoutParams(ctmButtonCompensateViewLp);
        } else if (centerCompensateView != null && buttonCompensateView != null) {
            centerCompensateView.setVisibility(GONE);
            buttonCompensateView.setVisibility(GONE);
        }

        // The spacer heights changed, so the bubble is measured again before its size is used.
        measureBubble();
    }

    /**
     * Same column setup as the constructor; updateColumnSystem uses it when useConfigColumns is
     * false.
     */
    public final void resetColumnSystem(Context context) {
        columnSystem.v(16);
        columnSystem.w(context);
    }

    /**
     * A height of at least 480 dp counts as large; at density 3 that is 1440 pixels.
     */
    public final boolean isLargeScreen(int screenHeightValue) {
        return screenHeightValue >= dpToPx(480, context.getResources().getDisplayMetrics().density);
    }

    /**
     * True when the deco region covers the right side: at rotation 90 when the anchor center lies
     * in the bottom strip of deco height, and at rotation 180 when isDecoOverflowing says so;
     * false for the other rotations.
     */
    public final boolean isRightDecoOverflow() {
        if (isDecoMode()
                && rotation == Surface.ROTATION_90
                && anchorCenterY > screenHeight - getDecoHeight()) {
            return true;
        }
        return isDecoMode()
                && rotation == Surface.ROTATION_180
                && isDecoOverflowing();
    }

    /**
     * Like isRightDecoOverflow but also requires the anchor center to be at or beyond xLimit less
     * the deco width; at rotation 180 it checks the top strip of deco height directly.
     */
    public final boolean checkRightDecoOverflow(int xLimit) {
        if (isDecoMode()
                && rotation == Surface.ROTATION_90
                && anchorCenterY > screenHeight - getDecoHeight()
                && anchorCenterX >= xLimit - getDecoWidth()) {
            return true;
        }
        return isDecoMode()
                && rotation == Surface.ROTATION_180
                && anchorCenterY < getDecoHeight()
                && anchorCenterX >= xLimit - getDecoWidth();
    }

    /**
     * Range form used by updateArrowDirection: the anchor center must lie between the two limits,
     * each reduced by the deco width, for a skewed end-corner arrow.
     */
    public final boolean checkRightDecoOverflowRange(int xLimitStart, int xLimitEnd) {
        if (isDecoMode()
                && rotation == Surface.ROTATION_90
                && anchorCenterY > screenHeight - getDecoHeight()
                && anchorCenterX >= xLimitStart - getDecoWidth()
                && anchorCenterX <= xLimitEnd - getDecoWidth()) {
            return true;
        }
        return isDecoMode()
                && rotation == Surface.ROTATION_180
                && isDecoOverflowing()
                && anchorCenterX >= xLimitStart - getDecoWidth()
                && anchorCenterX <= xLimitEnd - getDecoWidth();
    }

    /**
     * Places the bubble on the left of the anchor (arrow pointing right).
     */
    public final void layoutLeftArrow() {
        // A custom anchor X replaces the anchor view's left edge as the point the bubble's right
        // side aims at.
        int nX;
        if (hasCustomAnchorPosition) {
            nX = anchorX;
        } else {
            nX = (int) windowAnchorRect.left;
        }
        int right = nX;
        // The body ends arrowPointSpace before the anchor, so the left edge is the anchor X less
        // width and space, moved by the correction and the caller's X offset.
        int newLeft = right - width + horizontalCorrection - arrowPointSpace + bubbleOffsetX;
        baseX = newLeft;
        if (isRtl) {
            // RTL stores the distance from the right side of the usable area, using the anchor's X
            // directly.
            translationX =
                    screenSize[0] - right - horizontalCorrection + arrowPointSpace + bubbleOffsetX;
        } else {
            translationX = baseX;
        }
        translationY = anchorCenterY - height / 2 + verticalCorrection + bubbleOffsetY;
        // Pivots sit at the arrow tip, so the show and dismiss scale animations grow from and
        // shrink toward the arrow.
        setPivotX(width);
        setPivotY(height / 2 + arrowOffset);
    }

    /**
     * Places the bubble on the right of the anchor (arrow pointing left).
     */
    public final void layoutRightArrow() {
        int nX;
        if (hasCustomAnchorPosition) {
            nX = anchorX;
        } else {
            nX = (int) windowAnchorRect.right;
        }
        int left = nX;
        // The body starts arrowPointSpace after the anchor's right edge, plus the correction and
        // the caller's offset.
        int startOffset = horizontalCorrection + arrowPointSpace + bubbleOffsetX;
        baseX = left + startOffset;
        if (isRtl) {
            translationX = screenSize[0] - left - width - horizontalCorrection - arrowPointSpace
                    + bubbleOffsetX;
        } else {
            translationX = baseX;
        }

        translationY = anchorCenterY - height / 2 + verticalCorrection + bubbleOffsetY;
        setPivotX(0);
        setPivotY(height / 2 + arrowOffset);
    }

    public final void layoutTopArrow() {
        int halfWidth = width / 2;
        // Example: anchor center 50, width 300 and correction 112 give a left edge of 12, which
        // with bubbleEdgeSpace 12 and no insets puts the body exactly at the safe edge.
        int newLeft = anchorCenterX - halfWidth + horizontalCorrection + bubbleOffsetX;
        baseX = newLeft;
        if (isRtl) {
            // With the example numbers on a 1080 pixel wide area and bubbleOffsetX 0 this gives
            // 1080 - 50 - 150 - 112 = 768, the mirror of the LTR left edge 12 plus width 300.
            translationX =
                    screenSize[0] - anchorCenterX - halfWidth - horizontalCorrection + bubbleOffsetX;
        } else {
            translationX = newLeft;
        }
        int tY = (int) windowAnchorRect.bottom;
        if (hasCustomAnchorPosition) {
            tY = anchorY;
        }
        // The bubble sits below the anchor's bottom edge, or below anchorY when a custom point is
        // set, separated by arrowPointSpace.
        translationY = tY + verticalCorrection + arrowPointSpace + bubbleOffsetY;
        setPivotX(halfWidth + arrowOffset);
        setPivotY(0);
    }

    public final void layoutBottomArrow() {
        int halfWidth = width / 2;
        int newLeft = anchorCenterX - halfWidth + horizontalCorrection + bubbleOffsetX;
        baseX = newLeft;
        if (isRtl) {
            translationX =
                    screenSize[0] - anchorCenterX - halfWidth - horizontalCorrection + bubbleOffsetX;
        } else {
            translationX = newLeft;
        }
        int tY = (int) windowAnchorRect.top;
        if (hasCustomAnchorPosition) {
            tY = anchorY;
        }
        // The bubble's bottom sits arrowPointSpace above the anchor's top edge, or above anchorY
        // when a custom point is set.
        translationY = tY - height + verticalCorrection - arrowPointSpace + bubbleOffsetY;
        setPivotX(halfWidth + arrowOffset);
        setPivotY(height);
    }

    /**
     * Places the bubble for a skewed arrow at its start or end corner.
     */
    public final void layoutPosition() {
        // The start-corner arrow begins bubbleRadius after the body's left edge, so the left edge
        // is the anchor center less the radius, but not less than the edge space plus the left
        // inset; anchor 70, radius 16 and edge 12 give 54.
        if (arrowAtStart) {
            int limit = bubbleEdgeSpace + arrowPadding[0];
            int nLeft = Math.max(anchorCenterX - bubbleRadius, limit);
            baseX = nLeft;
            if (isRtl) {
                translationX = screenSize[0] - nLeft - width;
            } else {
                translationX = baseX;
            }
            setPivotX(bubbleRadius);
        } else {
            // For the end corner the same rule is applied from the right side: the distance from
            // the right side is the larger of the inset-plus-edge space and the room left of the
            // anchor's mirror.
            int right = arrowPadding[2] + bubbleEdgeSpace;
            int left = screenSize[0] - anchorCenterX - bubbleRadius;
            baseX = screenSize[0] - Math.max(left, right) - width;
            if (isRtl) {
                translationX = Math.max(left, right);
            } else {
                translationX = baseX;
            }
            setPivotX(width - bubbleRadius);
        }
        // Vertical placement follows arrowDirection; anchorY replaces the anchor rectangle
        // whenever it is not -1.
        if (arrowDirection == ArrowDirection.TOP) {
            int nY = (int) windowAnchorRect.bottom;
            if (anchorY != -1) {
                nY = anchorY;
            }
            translationY = nY + arrowPointSpace;
            setPivotY(0);
        } else {
            int tY = (int) windowAnchorRect.top;
            if (anchorY != -1) {
                tY = anchorY;
            }
            translationY = tY - height - arrowPointSpace;
            setPivotY(height);
        }
    }

    /**
     * Traces a LEFT arrow into the band left of bubbleLeft: starting on the body edge at
     * refPosition, a curve goes outward, a line runs to the rounded tip, a second line returns,
     * and a last curve meets the edge again at refPosition plus targetOffsetY5.
     */
    public final void buildLeftArrowPath(int refPosition) {
        arrowPath.moveTo(bubbleLeft, refPosition);
        arrowPath.quadTo(bubbleLeft, refPosition + horizontalBezierControlOffsetY1,
                bubbleLeft - horizontalBezierTargetOffsetX1,
                refPosition + horizontalBezierTargetOffsetY1);
        arrowPath.lineTo(bubbleLeft - horizontalBezierTargetOffsetX2,
                refPosition + horizontalBezierTargetOffsetY2);
        arrowPath.quadTo(bubbleLeft - horizontalBezierControlOffsetX2,
                refPosition + horizontalBezierControlOffsetY2,
                bubbleLeft - horizontalBezierTargetOffsetX3,
                refPosition + horizontalBezierTargetOffsetY3);
        arrowPath.lineTo(bubbleLeft - horizontalBezierTargetOffsetX4,
                refPosition + horizontalBezierTargetOffsetY4);
        arrowPath.quadTo(bubbleLeft - horizontalBezierControlOffsetX3,
                refPosition + horizontalBezierControlOffsetY3, bubbleLeft,
                refPosition + horizontalBezierTargetOffsetY5);
    }

    /**
     * Mirror of buildLeftArrowPath: the same outline drawn to the right of bubbleRight by adding
     * the X offsets.
     */
    public final void buildRightArrowPath(int refPosition) {
        arrowPath.moveTo(bubbleRight, refPosition);
        arrowPath.quadTo(bubbleRight, refPosition + horizontalBezierControlOffsetY1,
                bubbleRight + horizontalBezierTargetOffsetX1,
                refPosition + horizontalBezierTargetOffsetY1);
        arrowPath.lineTo(bubbleRight + horizontalBezierTargetOffsetX2,
                refPosition + horizontalBezierTargetOffsetY2);
        arrowPath.quadTo(bubbleRight + horizontalBezierControlOffsetX2,
                refPosition + horizontalBezierControlOffsetY2,
                bubbleRight + horizontalBezierTargetOffsetX3,
                refPosition + horizontalBezierTargetOffsetY3);
        arrowPath.lineTo(bubbleRight + horizontalBezierTargetOffsetX4,
                refPosition + horizontalBezierTargetOffsetY4);
        arrowPath.quadTo(bubbleRight + horizontalBezierControlOffsetX3,
                refPosition + horizontalBezierControlOffsetY3, bubbleRight,
                refPosition + horizontalBezierTargetOffsetY5);
    }

    /**
     * Same outline shape for a TOP arrow: X offsets run along the top edge from refPosition and Y
     * offsets are subtracted, so the arrow rises above bubbleTop into the padding band.
     */
    public final void buildTopArrowPathAt(int refPosition) {
        arrowPath.moveTo(refPosition, bubbleTop);
        arrowPath.quadTo(refPosition + verticalBezierControlOffsetX1, bubbleTop,
                refPosition + verticalBezierTargetOffsetX1, bubbleTop - verticalBezierTargetOffsetY1);
        arrowPath.lineTo(refPosition + verticalBezierTargetOffsetX2,
                bubbleTop - verticalBezierTargetOffsetY2);
        arrowPath.quadTo(refPosition + verticalBezierControlOffsetX2,
                bubbleTop - verticalBezierControlOffsetY2,
                refPosition + verticalBezierTargetOffsetX3,
                bubbleTop - verticalBezierTargetOffsetY3);
        arrowPath.lineTo(refPosition + verticalBezierTargetOffsetX4,
                bubbleTop - verticalBezierTargetOffsetY4);
        arrowPath.quadTo(refPosition + verticalBezierControlOffsetX3, bubbleTop,
                refPosition + verticalBezierTargetOffsetX5, bubbleTop);
    }

    /**
     * Skewed TOP arrow: the start variant begins where the left corner's radius ends and extends
     * to the right, and the end variant begins bubbleRadius before the right edge and extends to
     * the left.
     */
    public final void buildTopArrowPath() {
        if (arrowAtStart) {
            int xPosition = bubbleLeft + bubbleRadius;
            arrowPath.moveTo(xPosition, bubbleTop);
            arrowPath.quadTo(xPosition + skewVerticalBezierControlOffsetX1,
                    bubbleTop,
                    xPosition + skewVerticalBezierTargetOffsetX1,
                    bubbleTop - skewVerticalBezierTargetOffsetY1);
            arrowPath.lineTo(xPosition + skewVerticalBezierTargetOffsetX2,
                    bubbleTop - skewVerticalBezierTargetOffsetY2);
            arrowPath.quadTo(xPosition + skewVerticalBezierControlOffsetX2,
                    bubbleTop - skewVerticalBezierControlOffsetY2,
                    xPosition + skewVerticalBezierTargetOffsetX3,
                    bubbleTop - skewVerticalBezierTargetOffsetY3);
            arrowPath.lineTo(xPosition + skewVerticalBezierTargetOffsetX4,
                    bubbleTop - skewVerticalBezierTargetOffsetY4);
            arrowPath.quadTo(xPosition + skewVerticalBezierControlOffsetX3, bubbleTop,
                    xPosition + skewVerticalBezierTargetOffsetX5, bubbleTop);
        } else {
            int xPosition = bubbleRight - bubbleRadius;
            arrowPath.moveTo(xPosition, bubbleTop);
            arrowPath.quadTo(xPosition - skewVerticalBezierControlOffsetX1,
                    bubbleTop,
                    xPosition - skewVerticalBezierTargetOffsetX1,
                    bubbleTop - skewVerticalBezierTargetOffsetY1);
            arrowPath.lineTo(xPosition - skewVerticalBezierTargetOffsetX2,
                    bubbleTop - skewVerticalBezierTargetOffsetY2);
            arrowPath.quadTo(xPosition - skewVerticalBezierControlOffsetX2,
                    bubbleTop - skewVerticalBezierControlOffsetY2,
                    xPosition - skewVerticalBezierTargetOffsetX3,
                    bubbleTop - skewVerticalBezierTargetOffsetY3);
            arrowPath.lineTo(xPosition - skewVerticalBezierTargetOffsetX4,
                    bubbleTop - skewVerticalBezierTargetOffsetY4);
            arrowPath.quadTo(xPosition - skewVerticalBezierControlOffsetX3, bubbleTop,
                    xPosition - skewVerticalBezierTargetOffsetX5, bubbleTop);
        }
    }

    /**
     * BOTTOM arrow: like buildTopArrowPathAt but the Y offsets are added, so the arrow hangs below
     * bubbleBottom.
     */
    public final void buildBottomArrowPathAt(int refPosition) {
        arrowPath.moveTo(refPosition, bubbleBottom);
        arrowPath.quadTo(refPosition + verticalBezierControlOffsetX1, bubbleBottom,
                refPosition + verticalBezierTargetOffsetX1,
                bubbleBottom + verticalBezierTargetOffsetY1);
        arrowPath.lineTo(refPosition + verticalBezierTargetOffsetX2,
                bubbleBottom + verticalBezierTargetOffsetY2);
        arrowPath.quadTo(refPosition + verticalBezierControlOffsetX2,
                bubbleBottom + verticalBezierControlOffsetY2,
                refPosition + verticalBezierTargetOffsetX3,
                bubbleBottom + verticalBezierTargetOffsetY3);
        arrowPath.lineTo(refPosition + verticalBezierTargetOffsetX4,
                bubbleBottom + verticalBezierTargetOffsetY4);
        arrowPath.quadTo(refPosition + verticalBezierControlOffsetX3, bubbleBottom,
                refPosition + verticalBezierTargetOffsetX5, bubbleBottom);
    }

    /**
     * Skewed BOTTOM arrow next to the start or end corner, built like buildTopArrowPath but
     * pointing downward.
     */
    public final void buildBottomArrowPath() {
        if (arrowAtStart) {
            int xPosition = bubbleLeft + bubbleRadius;
            arrowPath.moveTo(xPosition, bubbleBottom);
            arrowPath.quadTo(xPosition + skewVerticalBezierControlOffsetX1,
                    bubbleBottom,
                    xPosition + skewVerticalBezierTargetOffsetX1,
                    bubbleBottom + skewVerticalBezierTargetOffsetY1);
            arrowPath.lineTo(xPosition + skewVerticalBezierTargetOffsetX2,
                    bubbleBottom + skewVerticalBezierTargetOffsetY2);
            arrowPath.quadTo(xPosition + skewVerticalBezierControlOffsetX2,
                    bubbleBottom + skewVerticalBezierControlOffsetY2,
                    xPosition + skewVerticalBezierTargetOffsetX3,
                    bubbleBottom + skewVerticalBezierTargetOffsetY3);
            arrowPath.lineTo(xPosition + skewVerticalBezierTargetOffsetX4,
                    bubbleBottom + skewVerticalBezierTargetOffsetY4);
            arrowPath.quadTo(xPosition + skewVerticalBezierControlOffsetX3, bubbleBottom,
                    xPosition + skewVerticalBezierTargetOffsetX5, bubbleBottom);
        } else {
            int xPosition = bubbleRight - bubbleRadius;
            arrowPath.moveTo(xPosition, bubbleBottom);
            arrowPath.quadTo(xPosition - skewVerticalBezierControlOffsetX1,
                    bubbleBottom,
                    xPosition - skewVerticalBezierTargetOffsetX1,
                    bubbleBottom + skewVerticalBezierTargetOffsetY1);
            arrowPath.lineTo(xPosition - skewVerticalBezierTargetOffsetX2,
                    bubbleBottom + skewVerticalBezierTargetOffsetY2);
            arrowPath.quadTo(xPosition - skewVerticalBezierControlOffsetX2,
                    bubbleBottom + skewVerticalBezierControlOffsetY2,
                    xPosition - skewVerticalBezierTargetOffsetX3,
                    bubbleBottom + skewVerticalBezierTargetOffsetY3);
            arrowPath.lineTo(xPosition - skewVerticalBezierTargetOffsetX4,
                    bubbleBottom + skewVerticalBezierTargetOffsetY4);
            arrowPath.quadTo(xPosition - skewVerticalBezierControlOffsetX3, bubbleBottom,
                    xPosition - skewVerticalBezierTargetOffsetX5, bubbleBottom);
        }
    }

    /**
     * Start of the arrow's base along its edge. A non-zero offset within the available range
     * shifts it; otherwise the arrow is centered. Width 300, arrow 20, left 0 and offset 40 with
     * 116 available give 150 - 10 + 40 = 180; offset 200 exceeds the range and gives the centered
     * 140.
     */
    private int getReferencePosition() {
        boolean heightCheck = Math.abs(arrowOffset) <= getArrowAvailableOffset()
                && arrowOffset != 0;
        if (heightCheck) {
            return isVerticalArrow
                    ? ((width / 2) - (arrowSize / 2)) + arrowOffset + bubbleLeft
                    : ((height / 2) - (arrowSize / 2)) + arrowOffset + bubbleTop;
        }
        boolean isVertical = isVerticalArrow;
        int lineLength = isVertical ? width : height;
        int startPosition = isVertical ? bubbleLeft : bubbleTop;
        return ((lineLength / 2) - (arrowSize / 2)) + startPosition;
    }

    /**
     * Reads the styled attributes with Widget_Magic_HnBubble as the default style, then the fixed
     * dimensions and colors from resources, and finally the arrow outline offsets.
     */
    public final void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HnBubble, defStyleAttr, R.style.Widget_Magic_HnBubble);
        Resources res = getResources();
        shadowStartColor = res.getColor(R.color.shadow_paint_start_color);
        density = res.getDisplayMetrics().density;
        configuredArrowDirection = HnBubbleStyle.ArrowDirection.getDirection(
                typedArray.getInt(R.styleable.HnBubble_hnArrowDirection,
                        HnBubbleStyle.ArrowDirection.AUTO.value));
        // Integer.MAX_VALUE marks an absent offset, which later makes layoutArrow take the
        // adjustArrowOffset path.
        arrowOffsetAttr = typedArray.getDimensionPixelOffset(R.styleable.HnBubble_hnArrowOffset,
                Integer.MAX_VALUE);
        arrowOffsetRatio = typedArray
                .getFloat(R.styleable.HnBubble_hnArrowOffsetRatio, 0f);
        bubbleColor = typedArray
                .getColor(R.styleable.HnBubble_hnBubbleColor,
                        res.getColor(R.color.magic_color_tooltips_bg));
        maxWidthAttr = typedArray.getDimensionPixelOffset(R.styleable.HnBubble_hnBubbleMaxWidth, -1);
        defaultWidth = typedArray.getDimensionPixelOffset(R.styleable.HnBubble_hnBubbleDefaultWidth, -1);
        arrowInCenter = typedArray.getBoolean(R.styleable.HnBubble_hnArrowInCenter, false);
        arrowPointSpace = typedArray.getDimensionPixelSize(R.styleable.HnBubble_hnArrowPointSpace,
                res.getDimensionPixelSize(R.dimen.hnbubble_arrow_point_space));
        // A centered arrow resets arrowOffsetAttr to 0, so layoutArrow uses the correction path
        // instead of the MAX_VALUE default.
        if (arrowInCenter) {
            setArrowOffset(0);
        }
        columnEnabled = typedArray
                .getBoolean(R.styleable.HnBubble_hnColumnEnabled, true);
        supportRtl = typedArray.getBoolean(R.styleable.HnBubble_hnSupportRTL, true);
        shadowEnabled = typedArray
                .getBoolean(R.styleable.HnBubble_hnShadowEnabled, true);
        shadowLevel = typedArray.getInt(R.styleable.HnBubble_hnShadowLevel, 2);
        shadowBaseType = typedArray.getInt(R.styleable.HnBubble_hnShadowBaseType, 0);
        // Elevation and Y offset default to row 2 of SHADOW_PARAMS, converted from dp by
        // truncation, matching the default shadowLevel of 2.
        shadowElevation = typedArray.getDimensionPixelOffset(
                R.styleable.HnBubble_hnShadowElevation,
                dpToPxTruncated(HnBubbleStyle.SHADOW_PARAMS[2][1], density));
        shadowOffsetX = typedArray.getDimensionPixelOffset(
                R.styleable.HnBubble_hnShadowOffsetX,
                0);
        shadowOffsetY = typedArray.getDimensionPixelOffset(
                R.styleable.HnBubble_hnShadowOffsetY,
                dpToPxTruncated(HnBubbleStyle.SHADOW_PARAMS[2][0], density));
        shadowColor = typedArray.getColor(R.styleable.HnBubble_hnShadowColor,
                res.getColor(HnBubbleStyle.SHADOW_PARAMS[2][2]));
        // Arithmetic shift of the full color; setBubbleAlpha scales this value and shifts it back
        // up to build the animated shadow color.
        shadowAlpha = shadowColor >> 24;

        // The TypedArray is recycled here; everything after this reads plain resources.
        typedArray.recycle();

        bubbleRadius = res.getDimensionPixelOffset(R.dimen.hnbubble_bubble_radius);
        arrowOffsetLimit = res.getDimensionPixelSize(R.dimen.hnbubble_arrow_offset_limit_value);
        bubbleOffsetLimit = res.getDimensionPixelSize(R.dimen.hnbubble_bubble_offset_limit_value);
        int skewLimit = R.dimen.hnbubble_skew_bubble_offset_limit_value;
        horizontalArrowOffsetLimit = res.getDimensionPixelSize(skewLimit);
        verticalArrowWidth = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_arrow_width);
        horizontalArrowWidth = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_arrow_width);
        defaultArrowHeight = res.getDimensionPixelSize(R.dimen.hnbubble_default_arrow_height);
        bubbleEdgeSpace = res.getDimensionPixelSize(R.dimen.hnbubble_bubble_edge_space);
        verticalMinWidth = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_min_width);
        horizontalMinWidth = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_min_width);
        minHeight = res.getDimensionPixelSize(R.dimen.hnbubble_min_height);
        thresholdHeight = res.getDimensionPixelSize(R.dimen.hnbubble_threshold_height);
        hotRectPlus = res.getDimensionPixelSize(R.dimen.hnbubble_hot_rect_plus);
        clickEffectColor = res.getColor(R.color.magic_clickeffic_default_color);
        loadVerticalBezierDimens(res);
        loadSkewBezierDimens(res);
    }

    /**
     * Any object that is not a Rect, including null before fetchDecoRegion ran, yields an empty
     * Rect after logging, so deco width and height become 0.
     */
    private Rect getDecoRegion() {
        if (decoRegion instanceof Rect) {
            return (Rect) decoRegion;
        } else {
            HnLogger.e(TAG, "DecoMode is illegal.");
            return new Rect();
        }
    }

    private int getDecoWidth() {
        return getDecoRegion().right - getDecoRegion().left;
    }

    private int getDecoHeight() {
        return getDecoRegion().bottom - getDecoRegion().top;
    }

    /**
     * Whether the device is an inward folding device in full display mode with a deco region.
     */
    public final boolean isDecoMode() {
        // Each call asks the fold-screen manager for the display mode by reflection; a missing
        // manager or a deco mode that is not an Integer gives -1 and so false.
        return isInwardFoldMode() && getDisplayMode() == 2
                && getDecoMode() == DECO_MODE;
    }

    public final boolean isInwardFoldMode() {
        return isVerticalInwardFoldDevice;
    }

    private int getDecoMode() {
        if (decoMode instanceof Integer) {
            return (Integer) decoMode;
        } else {
            HnLogger.e(TAG, "DecoMode is illegal.");
            return -1;
        }
    }

    /**
     * Calls getDisplayMode on the reflected manager; a null manager or a result that is not an
     * Integer gives -1, which never equals the display mode 2 that the deco checks want.
     */
    private int getDisplayMode() {
        if (foldScreenManager == null) {
            HnLogger.e(TAG, "mHwFoldScreenManagerEx is null.");
            return -1;
        }
        Object mode = HwReflectUtil.callMethod(foldScreenManager, "getDisplayMode", null, null,
                "com.hihonor.android.fsm.HwFoldScreenManagerEx");
        if (mode instanceof Integer) {
            return (Integer) mode;
        } else {
            HnLogger.e(TAG, "DisplayMode can not instanceof Integer.");
            return -1;
        }
    }

    /**
     * Hands the blur flag to the blur switch for each non-null title, message, cancel and image
     * view; without a blur switch nothing happens.
     */
    private void setColorContrastEnhance(boolean condition) {
        if (blurSwitch == null) {
            return;
        }
        if (titleView != null) {
            blurSwitch.E(titleView, condition);
        }
        if (messageView != null) {
            blurSwitch.E(messageView, condition);
        }
        if (cancelButtonView != null) {
            blurSwitch.E(cancelButtonView, condition);
        }
        if (imageView != null) {
            blurSwitch.E(imageView, condition);
        }
    }

    /**
     * Show animators use the spring interpolator and springDuration, and dismiss animators use the
     * scene's exit interpolators and animDuration. Scale listeners set both axes, and alpha
     * listeners route through setBubbleAlpha and request a redraw, because a paint alpha change
     * does not invalidate the view by itself.
     */
    public final void initAnimators() {
        getParameters();
        springInterpolator = new SpringInterpolator(600f, 36f);
        springDuration = (int) springInterpolator.b();
        scaleShowAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        scaleShowAnimator.setDuration(springDuration);
        scaleShowAnimator.setInterpolator(springInterpolator);
        scaleShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                HnBubbleFrameLayout.this.setScaleX(value);
                HnBubbleFrameLayout.this.setScaleY(value);
            }
        });

        alphaShowAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        alphaShowAnimator.setDuration(springDuration);
        alphaShowAnimator.setInterpolator(springInterpolator);
        alphaShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                HnBubbleFrameLayout.this.setBubbleAlpha(value);
                HnBubbleFrameLayout.this.postInvalidate();
            }
        });

        scaleDismissAnimator = ValueAnimator.ofFloat(toScale, fromScale);
        scaleDismissAnimator.setDuration(animDuration);
        scaleDismissAnimator.setInterpolator(scaleExitInterpolator);
        scaleDismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                HnBubbleFrameLayout.this.setScaleX(value);
                HnBubbleFrameLayout.this.setScaleY(value);
            }
        });

        alphaDismissAnimator = ValueAnimator.ofFloat(toAlpha, fromAlpha);
        alphaDismissAnimator.setDuration(animDuration);
        alphaDismissAnimator.setInterpolator(alphaExitInterpolator);
        alphaDismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                HnBubbleFrameLayout.this.setBubbleAlpha(value);
                HnBubbleFrameLayout.this.postInvalidate();
            }
        });
    }

    /**
     * Loads the outline offsets of straight TOP and BOTTOM arrows and then those of LEFT and RIGHT
     * arrows.
     */
    public final void loadVerticalBezierDimens(Resources res) {
        verticalBezierControlOffsetX1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x1);
        verticalBezierControlOffsetY1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y1);
        verticalBezierControlOffsetX2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x2);
        verticalBezierControlOffsetY2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y2);
        verticalBezierControlOffsetX3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x3);
        verticalBezierControlOffsetY3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y3);
        verticalBezierTargetOffsetX1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x1);
        verticalBezierTargetOffsetY1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y1);
        verticalBezierTargetOffsetX2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x2);
        verticalBezierTargetOffsetY2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y2);
        verticalBezierTargetOffsetX3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x3);
        verticalBezierTargetOffsetY3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y3);
        verticalBezierTargetOffsetX4 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x4);
        verticalBezierTargetOffsetY4 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y4);
        verticalBezierTargetOffsetX5 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x5);
        verticalBezierTargetOffsetY5 =
                res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y5);

        horizontalBezierControlOffsetX1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x1);
        horizontalBezierControlOffsetY1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y1);
        horizontalBezierControlOffsetX2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x2);
        horizontalBezierControlOffsetY2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y2);
        horizontalBezierControlOffsetX3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x3);
        horizontalBezierControlOffsetY3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y3);
        horizontalBezierTargetOffsetX1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x1);
        horizontalBezierTargetOffsetY1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y1);
        horizontalBezierTargetOffsetX2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x2);
        horizontalBezierTargetOffsetY2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y2);
        horizontalBezierTargetOffsetX3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x3);
        horizontalBezierTargetOffsetY3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y3);
        horizontalBezierTargetOffsetX4 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x4);
        horizontalBezierTargetOffsetY4 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y4);
        horizontalBezierTargetOffsetX5 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x5);
        horizontalBezierTargetOffsetY5 =
                res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y5);
    }

    /**
     * Loads the outline offsets of the skewed corner arrows used by buildTopArrowPath and
     * buildBottomArrowPath.
     */
    public final void loadSkewBezierDimens(Resources res) {
        skewVerticalBezierControlOffsetX1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x1);
        skewVerticalBezierControlOffsetY1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y1);
        skewVerticalBezierControlOffsetX2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x2);
        skewVerticalBezierControlOffsetY2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y2);
        skewVerticalBezierControlOffsetX3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x3);
        skewVerticalBezierControlOffsetY3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y3);

        skewVerticalBezierTargetOffsetX1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x1);
        skewVerticalBezierTargetOffsetY1 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y1);
        skewVerticalBezierTargetOffsetX2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x2);
        skewVerticalBezierTargetOffsetY2 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y2);
        skewVerticalBezierTargetOffsetX3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x3);
        skewVerticalBezierTargetOffsetY3 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y3);
        skewVerticalBezierTargetOffsetX4 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x4);
        skewVerticalBezierTargetOffsetY4 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y4);
        skewVerticalBezierTargetOffsetX5 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x5);
        skewVerticalBezierTargetOffsetY5 =
                res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y5);
    }

    /**
     * Window attributes are read only when the context is an Activity; otherwise the reflected
     * LayoutParamsEx is built around null. Without a fold-screen manager the method returns early
     * and isVerticalInwardFoldDevice stays false, which turns off every deco adjustment.
     */
    public final void initFoldState() {
        if (context instanceof Activity) {
            windowLayoutParams = ((Activity) context).getWindow().getAttributes();
        }
        windowLayoutParamsEx = HwReflectUtil.getConstructedInstance("com.hihonor.android.view."
                        + "WindowManagerEx$LayoutParamsEx",
                new Class[] {WindowManager.LayoutParams.class},
                new Object[] {windowLayoutParams});
        foldScreenManager = HwReflectUtil.getConstructedInstance("com.hihonor.android.fsm."
                + "HwFoldScreenManagerEx", null, null);
        if (foldScreenManager == null) {
            return;
        }
        Object object = HwReflectUtil.callMethod(foldScreenManager, "isVerticalInwardFoldDevice",
                null, null, "com.hihonor.android.fsm.HwFoldScreenManagerEx");
        if (object instanceof Boolean) {
            isVerticalInwardFoldDevice = (boolean) object;
        } else {
            isVerticalInwardFoldDevice = false;
            HnLogger.e(TAG, " No reflection successful.");
        }
    }

    /**
     * Draws the click effect color over the background color and returns the resulting pixel.
     */
    public final int blendColor(int bgColor, int fgColor, PorterDuff.Mode blendMode) {
        Paint src = new Paint();
        Paint dest = new Paint();
        Bitmap bitmap;
        src.setColor(bgColor);
        src.setStyle(Paint.Style.FILL);
        dest.setColor(fgColor);
        dest.setStyle(Paint.Style.FILL);
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, 1, 1, src);
        canvas.drawRect(0, 0, 1, 1, dest);
        src.setColorFilter(new PorterDuffColorFilter(0, blendMode));
        canvas.drawBitmap(bitmap, 0, 0, src);
        return bitmap.getPixel(0, 0);
    }

    /**
     * A set directionView decides the direction; otherwise this view's resolved layout direction
     * does.
     */
    public final boolean resolveRtl() {
        if (directionView != null) {
            return directionView.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        } else {
            return directionView == null && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        }
    }

    /**
     * Shifts the arrow and the bubble so that the bubble stays inside the safe screen area.
     */
    public final void adjustArrowOffset() {
        // Largest arrow shift that keeps the arrow clear of the corners; overflow beyond it moves
        // the bubble but no longer the arrow.
        int offset = getArrowAvailableOffset();
        if (isVerticalArrow) {
            // Overflow past the left and right safe edges when the bubble is centered on the
            // anchor; a negative value means it would cross that edge.
            int offsetLeft = anchorCenterX - width / 2
                    - arrowPadding[0] - bubbleEdgeSpace;
            int rtlOffset = this.screenSize[0] - anchorCenterX - width / 2
                    - arrowPadding[2] - bubbleEdgeSpace;
            // When a deco region covers the left or right side, its width is subtracted from that
            // side's room.
            if (isLeftDecoOverflow()) {
                offsetLeft = anchorCenterX - (getDecoRegion().right - getDecoRegion().left)
                        - width / 2 - arrowPadding[0] - bubbleEdgeSpace;
            } else if (isRightDecoOverflow()) {
                rtlOffset = screenSize[0] - anchorCenterX - width / 2
                        - arrowPadding[2] - bubbleEdgeSpace
                        - (getDecoRegion().right - getDecoRegion().left);
            }
            // Example: anchor 50, width 300, edge 12, no insets give offsetLeft -112; with 116
            // available the arrow shifts by -112 and the bubble by +112, so its left edge is 12
            // and the arrow center is at 12 + 150 - 112 = 50, the anchor.
            if (offsetLeft < 0) {
                if (offsetLeft + offset >= 0) {
                    setArrowOffsetInternal(offsetLeft);
                } else {
                    // If the overflow exceeds the available shift, the arrow stops at the limit
                    // while the bubble still moves by the full overflow.
                    setArrowOffsetInternal(-offset);
                }
                horizontalCorrection = -offsetLeft;
            } else if (rtlOffset < 0) {
                if (rtlOffset + offset >= 0) {
                    setArrowOffsetInternal(-rtlOffset);
                } else {
                    setArrowOffsetInternal(offset);
                }
                horizontalCorrection = rtlOffset;
            } else {
                setArrowOffsetInternal(0);
                horizontalCorrection = 0;
            }
            return;
        }
        // LEFT and RIGHT arrows use the same scheme vertically, with the top and bottom insets.
        int newTopOffset = anchorCenterY - height / 2 - arrowPadding[1]
                - bubbleEdgeSpace;
        int newBottomOffset =
                screenSize[1] - anchorCenterY - height / 2 - arrowPadding[3]
                        - bubbleEdgeSpace;
        int xLimit = horizontalArrowOffsetLimit;
        // A bottom deco overflow, either found now or remembered in bottomOverflow, reduces the
        // room below by the deco height.
        if (checkBottomOverflow(xLimit + arrowPadding[0],
                screenSize[0] - xLimit - arrowPadding[2])
                || bottomOverflow) {
            newBottomOffset = screenSize[1] - anchorCenterY - height / 2 - arrowPadding[3]
                    - bubbleEdgeSpace - getDecoHeight();
            // The flag is cleared once the anchor itself lies in the bottom deco strip and inside
            // either horizontal limit, so the reduced limit is not kept forever.
            if (anchorCenterY > screenHeight - getDecoHeight()
                    && anchorCenterX >= horizontalArrowOffsetLimit + arrowPadding[0]) {
                bottomOverflow = false;
            }
            if (anchorCenterY > screenHeight - getDecoHeight()
                    && anchorCenterX <= screenSize[0] - horizontalArrowOffsetLimit - arrowPadding[2]) {
                bottomOverflow = false;
            }
        }
        // Same handling for a deco region at the top, remembered in topOverflow.
        if (checkTopOverflow(horizontalArrowOffsetLimit + arrowPadding[0],
                screenSize[0] - horizontalArrowOffsetLimit - arrowPadding[2])
                || topOverflow) {
            newTopOffset = anchorCenterY - height / 2 - arrowPadding[1]
                    - bubbleEdgeSpace - getDecoHeight();
            if (windowAnchorRect.top - arrowPointSpace < getDecoHeight()
                    && anchorCenterX >= horizontalArrowOffsetLimit + arrowPadding[0]) {
                topOverflow = false;
            }
            if (windowAnchorRect.top - arrowPointSpace < getDecoHeight()
                    && anchorCenterX <= screenSize[0] - horizontalArrowOffsetLimit - arrowPadding[2]) {
                topOverflow = false;
            }
        }
        // Top overflow takes precedence over bottom overflow; without either the arrow is centered
        // and no correction is applied.
        if (newTopOffset < 0) {
            if (newTopOffset + offset >= 0) {
                setArrowOffsetInternal(newTopOffset);
            } else {
                setArrowOffsetInternal(-offset);
            }
            verticalCorrection = -newTopOffset;
        } else if (newBottomOffset < 0) {
            if (newBottomOffset + offset >= 0) {
                setArrowOffsetInternal(-newBottomOffset);
            } else {
                setArrowOffsetInternal(offset);
            }
            verticalCorrection = newBottomOffset;
        } else {
            setArrowOffsetInternal(0);
            verticalCorrection = 0;
        }
    }

    /**
     * True when the deco region covers the left side: at rotation 0 when the anchor center lies in
     * the bottom deco strip, and at rotation 270 when isDecoOverflowing says so.
     */
    public final boolean isLeftDecoOverflow() {
        if (isDecoMode()
                && anchorCenterY > screenHeight - getDecoHeight()
                && rotation == Surface.ROTATION_0) {
            return true;
        }
        return isDecoMode()
                && rotation == Surface.ROTATION_270
                && isDecoOverflowing();
    }

    /**
     * Allocates the index arrays and seeds the insets from displaySizeRect; updateSafeInsets may
     * later replace the top and bottom entries.
     */
    public final void initScreenRects() {
        displaySizeRect = HwDisplaySizeUtil.a();
        safeInsetsArray = new int[4];
        arrowPadding = new int[4];
        screenSize = new int[2];
        safeInsetsArray[0] = displaySizeRect.left;
        safeInsetsArray[1] = displaySizeRect.top;
        safeInsetsArray[2] = displaySizeRect.right;
        safeInsetsArray[3] = displaySizeRect.bottom;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (useConfigColumns) {
            columnSystem.v(16);
            columnSystem.x(context, columnRefWidth, columnRefHeight, density);
        } else {
            columnSystem.v(16);
            columnSystem.w(context);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (outline != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(getBubblePathOf(HnBubbleFrameLayout.this));
                }
            }
        });
        super.onDraw(canvas);
        // With blur on, the body's own area is clipped out so the shadow shows only outside the
        // body; without blur the shadow is drawn first and the body painted over it.
        if (shadowEnabled && clipPath != null && blurStatus) {
            canvas.save();
            canvas.clipOutPath(bubblePath);
            canvas.drawPath(bubblePath, shadowPaint);
            canvas.restore();
        } else if (shadowEnabled) {
            canvas.drawPath(bubblePath, shadowPaint);
        }
        // Fill plus a hairline stroke, so adjacent edges of the body and the arrow paths share the
        // same coverage.
        bubblePaint.setStrokeWidth(0.1f);
        bubblePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(bubblePath, bubblePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent stops clipping children, so drawing that extends past this view's bounds is
        // not cut off.
        super.onLayout(changed, left, top, right, bottom);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
            ((ViewGroup) parent).setClipToPadding(false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column system is updated before clamping, because clampWidth asks it for the
        // suggested width.
        if (columnEnabled) {
            updateColumnSystem(context);
            int measureWidthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int measureWidthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int clampW = clampWidth(measureWidthSpecSize);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(clampW, measureWidthSpecMode);
            int measureHeightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            int measureHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int clampH = clampHeight(measureHeightSpecSize);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(clampH, measureHeightSpecMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        int measuredW = getMeasuredWidth();
        int measuredH = getMeasuredHeight();
        // An override from setMinWidth or setMinHeight beats the dimension resources; the resolved
        // minimum height is written back into minHeight, so it also affects clampHeight and
        // getMinHeight afterwards.
        int minW = (isVerticalArrow) ? verticalMinWidth : horizontalMinWidth;
        if (minWidthOverride != -1) {
            minW = minWidthOverride;
        }
        int minH = minHeightOverride;
        if (minH == -1) {
            minH = minHeight;
        }
        minHeight = minH;
        // A measurement below the minimum is raised to it, without re-measuring the children.
        if (measuredW < minW || measuredH < minH) {
            if (measuredW < minW) {
                measuredW = minW;
            }
            if (measuredH < minH) {
                measuredH = minH;
            }
            setMeasuredDimension(measuredW, measuredH);
            if (isVerticalArrow && measuredW < minW || !isVerticalArrow && measuredH < minHeight) {
                setArrowOffsetInternal(0);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The saved arrow offset is restored only when the key exists; a BadParcelableException is
        // logged and the superclass state is then skipped.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            try {
                if (bundle.containsKey("arrow_position")) {
                    arrowOffset = bundle.getInt("arrow_position", -1);
                }
                Parcelable superState = bundle.getParcelable("instanceState");
                if (superState != null) {
                    super.onRestoreInstanceState(superState);
                }
            } catch (BadParcelableException e) {
                HnLogger.e(TAG, "Parcelable, onRestoreInstanceState error");
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // State is stored as a Bundle holding the superclass state and arrowOffset; a
        // BadParcelableException is logged and the Bundle is returned with whatever was stored
        // before it.
        Bundle state = new Bundle();
        try {
            state.putParcelable("instanceState", super.onSaveInstanceState());
            state.putInt("arrow_position", arrowOffset);
        } catch (BadParcelableException e) {
            HnLogger.e(TAG, "Parcelable, onSaveInstanceState error");
        }
        return state;
    }

    /**
     * Chooses between the reference-size and the plain column setup; onMeasure calls it on every
     * measure pass.
     */
    public final void updateColumnSystem(Context context) {
        if (useConfigColumns) {
            updateColumnSystemWithSize(context);
        } else {
            resetColumnSystem(context);
        }
    }

    public final void updateColumnSystemWithSize(Context context) {
        columnSystem.v(16);
        columnSystem.x(context, columnRefWidth, columnRefHeight, density);
    }

    /**
     * 根据内容更新气泡大小，自动调整位置
     */
    public void refreshLayout() {
        // The layout is computed right away, while updatePosition is posted to the view's message
        // queue so it runs after the work already queued.
        relayout();
        post(new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });
    }

    /**
     * Order matters: positions and container size first, then insets, then the arrow direction,
     * then measurement against limits that depend on all three, then spacer adjustment, which
     * measures again.
     */
    public void relayout() {
        refreshPositions();
        computeArrowPadding();
        // AUTO picks a side; a fixed vertical side only checks for corner arrows; any other
        // configured side is resolved from START or END.
        if (configuredArrowDirection == ArrowDirection.AUTO) {
            updateArrowDirection();
        } else if (isVerticalArrow) {
            updateArrowFlagsInRange();
        } else {
            updateStartEndDirection();
        }
        measureBubble();
        adjustCompensateViews();
    }

    public final void refreshPositions() {
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);
        rotation = getDisplayRotation(context);
        windowAnchorRect = getAnchorRectInWindow(anchorView);
        screenAnchorRect = getAnchorRectOnScreen(anchorView);
        // isRtl and isLeftAligned are set before computeContainerSize, which reads isLeftAligned.
        isRtl = rtlOverrideSet ? rtlOverride : resolveRtl();
        isLeftAligned =
                portraitSet ? portrait : shouldFlipArrow();
        // The cast applies to the sum before the integer division, so edges at 101.0 and 200.0
        // give 301 / 2 = 150.
        anchorCenterX = hasCustomAnchorPosition
                ? anchorX : (int) (windowAnchorRect.right + windowAnchorRect.left) / 2;
        anchorCenterY = hasCustomAnchorPosition
                ? anchorY : (int) (windowAnchorRect.bottom + windowAnchorRect.top) / 2;
        computeContainerSize();
    }

    /**
     * Computes the usable area, taking orientation, cutout mode and fold state into account.
     */
    public final void computeContainerSize() {
        if (fixedX != -1 || fixedY != -1) {
            screenSize[0] = fixedX;
            screenSize[1] = fixedY;
        } else {
            if (configChangeRebuild) {
                screenSize[0] = screenWidth;
                screenSize[1] = screenHeight;
            } else {
                // Example: a 2340 by 1080 window with isLeftAligned true gives a width of 1080 and
                // a height of 2340; with isLeftAligned false the two are swapped.
                if (isLeftAligned) {
                    screenSize[0] = Math.min(screenWidth, screenHeight);
                    screenSize[1] = Math.max(screenWidth, screenHeight);
                } else {
                    screenSize[0] = Math.max(screenWidth, screenHeight);
                    screenSize[1] = Math.min(screenWidth, screenHeight);
                }
            }

            // With cutout mode NEVER the top inset is removed from the height in the portrait case
            // and from the width otherwise, except on an inward-fold device in display mode 2.
            if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                if (isLeftAligned) {
                    screenSize[1] -= arrowPadding[1];
                } else {
                    if (!isInwardFoldMode() || getDisplayMode() != 2) {
                        screenSize[0] -= arrowPadding[1];
                    }
                }
            } else {
                if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
                    if (!isLeftAligned) {
                        if (!isInwardFoldMode()
                                || getDisplayMode() != 2) {
                            screenSize[0] -= arrowPadding[1];
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the arrow direction automatically from the anchor position.
     */
    public final void updateArrowDirection() {
        // Example: width 1080, bubbleOffsetLimit 100, horizontalArrowOffsetLimit 40, no insets
        // give start 40, left 100, right 980 and end 1040: anchor 70 gets a start-corner arrow, 20
        // a LEFT arrow, 1060 a RIGHT arrow, 500 a vertical one.
        int leftLimit = bubbleOffsetLimit + arrowPadding[0];
        int startLimit = horizontalArrowOffsetLimit + arrowPadding[0];
        int rightLimit = screenSize[0] - bubbleOffsetLimit - arrowPadding[2];
        int endLimit = screenSize[0] - horizontalArrowOffsetLimit - arrowPadding[2];
        if (anchorCenterX >= startLimit && anchorCenterX <= leftLimit
                || isArrowInDecoRange(leftLimit, startLimit)) {
            // Corner arrows still fall through to the vertical choice below, since they are drawn
            // on the top or bottom edge.
            arrowInRange = true;
            arrowAtStart = true;
        } else if (anchorCenterX >= rightLimit && anchorCenterX <= endLimit
                || checkRightDecoOverflowRange(rightLimit, endLimit)) {
            arrowInRange = true;
            arrowAtStart = false;
        } else if (anchorCenterX < startLimit || checkLeftDecoOverflow(startLimit)) {
            setArrowDirectionInternal(ArrowDirection.LEFT);
            return;
        } else if (anchorCenterX > endLimit || checkRightDecoOverflow(endLimit)) {
            setArrowDirectionInternal(ArrowDirection.RIGHT);
            return;
        }
        // On large screens an anchor in the top third gets a TOP arrow with the bubble below it;
        // anything lower gets a BOTTOM arrow with the bubble above.
        if (isLargeScreen(screenSize[1])) {
            if (anchorCenterY < screenSize[1] / 3) {
                setArrowDirectionInternal(ArrowDirection.TOP);
            } else {
                setArrowDirectionInternal(ArrowDirection.BOTTOM);
            }
        } else {
            // On small screens the current vertical side is kept as a starting point, or BOTTOM
            // when the previous arrow was horizontal.
            if (isVerticalArrow) {
                setArrowDirectionInternal(arrowDirection);
            } else {
                setArrowDirectionInternal(ArrowDirection.BOTTOM);
            }
            // Free room above and below the anchor; a deco strip at the top or bottom, depending
            // on rotation, is taken off the matching side.
            float top = windowAnchorRect.top - arrowPadding[1] - bubbleEdgeSpace;
            float bottom = screenSize[1] - windowAnchorRect.bottom - bubbleEdgeSpace;
            if (!isDecoOverflowing() && isDecoMode()) {
                if (rotation == Surface.ROTATION_270 || rotation == Surface.ROTATION_180) {
                    top = windowAnchorRect.top - getDecoHeight() - bubbleEdgeSpace;
                } else if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    bottom = screenSize[1] - windowAnchorRect.bottom - getDecoHeight()
                            - bubbleEdgeSpace;
                }
            }
            // The side with more room wins, but only when the room on the side currently in use is
            // positive; otherwise the direction stays as set above.
            if (top > 0 && arrowDirection == ArrowDirection.BOTTOM) {
                if (top < bottom) {
                    setArrowDirectionInternal(ArrowDirection.TOP);
                } else {
                    setArrowDirectionInternal(ArrowDirection.BOTTOM);
                }
            } else if (bottom > 0 && arrowDirection == ArrowDirection.TOP) {
                if (top < bottom) {
                    setArrowDirectionInternal(ArrowDirection.TOP);
                } else {
                    setArrowDirectionInternal(ArrowDirection.BOTTOM);
                }
            }
        }
    }

    /**
     * Only sets the corner flags when the anchor is inside a side band; it never clears them,
     * which resetArrowFlags does after each layout.
     */
    public final void updateArrowFlagsInRange() {
        int leftLimit = bubbleOffsetLimit + arrowPadding[0];
        int startLimit = horizontalArrowOffsetLimit + arrowPadding[0];
        int rightLimit = screenSize[0] - bubbleOffsetLimit - arrowPadding[2];
        int endLimit = screenSize[0] - horizontalArrowOffsetLimit - arrowPadding[2];
        if (anchorCenterX >= startLimit && anchorCenterX <= leftLimit) {
            arrowInRange = true;
            arrowAtStart = true;
        } else if (anchorCenterX >= rightLimit && anchorCenterX <= endLimit) {
            arrowInRange = true;
            arrowAtStart = false;
        }
    }

    /**
     * Only START and END are mapped; in RTL with support on START becomes RIGHT and END becomes
     * LEFT. Other configured values leave arrowDirection unchanged.
     */
    public final void updateStartEndDirection() {
        if (isRtl && supportRtl) {
            if (configuredArrowDirection == ArrowDirection.START) {
                setArrowDirectionInternal(ArrowDirection.RIGHT);
            } else if (configuredArrowDirection == ArrowDirection.END) {
                setArrowDirectionInternal(ArrowDirection.LEFT);
            }
        } else {
            if (configuredArrowDirection == ArrowDirection.START) {
                setArrowDirectionInternal(ArrowDirection.LEFT);
            } else if (configuredArrowDirection == ArrowDirection.END) {
                setArrowDirectionInternal(ArrowDirection.RIGHT);
            }
        }
    }

    /**
     * Limits the bubble size to the space left beside the anchor and measures it.
     */
    public final void measureBubble() {
        int heightLimit;
        int widthLimit;
        // The height bound starts as the full usable height minus the top and bottom insets and
        // two edge gaps, and the width bound starts disabled; the arrow side then tightens one of
        // them.
        int minSpanWidth = isVerticalArrow ? verticalMinWidth : horizontalMinWidth;
        maxWidthComputed = -1;
        heightLimit = screenSize[1] - arrowPadding[1] - arrowPadding[3]
                - 2 * bubbleEdgeSpace;
        maxHeightComputed = heightLimit;
        if (arrowDirection == ArrowDirection.LEFT) {
            int rightAnchor =
                    hasCustomAnchorPosition ? anchorX
                            : (int) screenAnchorRect.right;
            // A LEFT arrow puts the bubble right of the anchor, so the width is bounded by the
            // room from the anchor's right edge to the safe right edge.
            widthLimit = screenSize[0] - rightAnchor
                    - arrowPointSpace - arrowPadding[2]
                    - bubbleEdgeSpace;
            maxWidthComputed = widthLimit;
            if (isDecoMode() && rotation == Surface.ROTATION_90
                    && anchorCenterY > screenHeight - getDecoHeight()) {
                maxWidthComputed = screenSize[0] - rightAnchor - arrowPointSpace - arrowPadding[2]
                        - bubbleEdgeSpace - getDecoWidth();
            }
        } else if (arrowDirection == ArrowDirection.RIGHT) {
            int leftAnchor =
                    hasCustomAnchorPosition ? anchorX
                            : (int) screenAnchorRect.left;
            // A RIGHT arrow puts the bubble left of the anchor, bounded by the room from the safe
            // left edge to the anchor's left edge.
            widthLimit =
                    leftAnchor - arrowPointSpace
                            - arrowPadding[0] - bubbleEdgeSpace;
            maxWidthComputed = widthLimit;
            if (isDecoMode()
                    && ((rotation == Surface.ROTATION_0
                    && anchorCenterY > screenHeight - getDecoHeight())
                    || (rotation == Surface.ROTATION_270 && isDecoOverflowing()))) {
                maxWidthComputed = leftAnchor - arrowPointSpace
                        - arrowPadding[0] - bubbleEdgeSpace - getDecoWidth();
            }
        }

        if (arrowDirection == ArrowDirection.TOP) {
            int bottomAnchor =
                    hasCustomAnchorPosition ? anchorY
                            : (int) screenAnchorRect.bottom;
            // A TOP arrow puts the bubble below the anchor, so the height is bounded by the room
            // from the anchor's bottom edge to the safe bottom edge.
            heightLimit = screenSize[1] - bottomAnchor
                    - arrowPointSpace - arrowPadding[3]
                    - bubbleEdgeSpace;
            maxHeightComputed = heightLimit;
            if (isDecoMode()
                    && (rotation == Surface.ROTATION_0
                    || rotation == Surface.ROTATION_90)) {
                maxHeightComputed = screenSize[1] - bottomAnchor
                        - arrowPointSpace - arrowPadding[3]
                        - bubbleEdgeSpace - getDecoHeight();
            }
        } else if (arrowDirection == ArrowDirection.BOTTOM) {
            int topAnchor;
            if (hasCustomAnchorPosition) {
                topAnchor = anchorY;
            } else {
                topAnchor = (int) screenAnchorRect.top;
            }
            // A BOTTOM arrow puts the bubble above the anchor, bounded by the room above its top
            // edge.
            heightLimit = topAnchor - arrowPointSpace
                    - arrowPadding[1] - bubbleEdgeSpace;
            maxHeightComputed = heightLimit;
            if (isDecoMode()
                    && (rotation == Surface.ROTATION_270
                    || rotation == Surface.ROTATION_180) && !isDecoOverflowing()) {
                maxHeightComputed = topAnchor - arrowPointSpace
                        - arrowPadding[1] - bubbleEdgeSpace - getDecoHeight();
            }
        }
        // The limits go through the same clamps as onMeasure, so the column width, attribute
        // maximum and computed bounds all apply.
        widthLimit = clampWidth(screenSize[0]);
        heightLimit = clampHeight(screenSize[1]);
        int widthMeasureSpec;
        // A configured default width is used exactly only when it is larger than the minimum and
        // smaller than the limit; otherwise the limit acts as a maximum.
        if (defaultWidth > minSpanWidth && defaultWidth < widthLimit) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(defaultWidth, MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthLimit, MeasureSpec.AT_MOST);
        }
        measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightLimit, MeasureSpec.AT_MOST));
        // When the content reaches the height bound, it is measured again with that bound as an
        // exact height.
        if (maxHeightComputed > 0 && getMeasuredHeight() >= maxHeightComputed) {
            measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeightComputed, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Computes the insets kept free around the bubble, rotated to the current display rotation.
     */
    public final void computeArrowPadding() {
        if (hasSafeInsets && safeInsetsRect != null) {
            arrowPadding[0] = safeInsetsRect.left;
            arrowPadding[1] = safeInsetsRect.top;
            arrowPadding[2] = safeInsetsRect.right;
            arrowPadding[3] = safeInsetsRect.bottom;
            return;
        }
        if (applySafeInsets && fixedX == -1 && fixedY == -1) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    for (int i = 0; i < 4; i++) {
                        arrowPadding[i] = safeInsetsArray[i];
                    }
                    if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                        arrowPadding[1] = 0;
                    }
                    break;
                case Surface.ROTATION_90:
                    for (int i = 0; i < 4; i++) {
                        // Rotation by index: at rotation 90, left takes the stored top, top the
                        // right, right the bottom and bottom the left; 180 and 270 shift by two
                        // and three places.
                        arrowPadding[i] = safeInsetsArray[(i + 1) % 4];
                    }
                    // At 90 and 270 the side that receives the stored top inset is zeroed unless
                    // the window may extend into the cutout.
                    if (cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                            && cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                        arrowPadding[0] = 0;
                    }
                    break;
                case Surface.ROTATION_180:
                    for (int i = 0; i < 4; i++) {
                        arrowPadding[i] = safeInsetsArray[(i + 2) % 4];
                    }
                    if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                        arrowPadding[3] = 0;
                    }
                    break;
                case Surface.ROTATION_270:
                    for (int i = 0; i < 4; i++) {
                        arrowPadding[i] = safeInsetsArray[(i + 3) % 4];
                    }
                    if (cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                            && cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                        arrowPadding[2] = 0;
                    }
                    break;
                default:
                    break;
            }
            return;
        }
        for (int i = 0; i < 4; i++) {
            arrowPadding[i] = 0;
        }
    }

    /**
     * The measured size becomes width and height before layoutArrow; the arrow flags and
     * corrections are reset afterwards so the next relayout starts clean.
     */
    public void updateSizeAndAnimate(boolean isFirstTime) {
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        adjustButtonWidth();
        layoutArrow();
        resetArrowFlags();
        if (isFirstTime && animate) {
            scaleShowAnimator.start();
            alphaShowAnimator.start();
        } else {
            // Without a first-time animation the show animators are ended, leaving the bubble at
            // its final scale and alpha.
            scaleShowAnimator.end();
            alphaShowAnimator.end();
        }
    }

    public final void resetArrowFlags() {
        arrowInRange = false;
        arrowAtStart = false;
        horizontalCorrection = 0;
        verticalCorrection = 0;
    }

    public void updatePosition() {
        updateSizeAndAnimate(false);
        // With a fixed size the position is applied directly with setX and setY; otherwise it is
        // only stored in the position fields.
        if (fixedX != -1 || fixedY != -1) {
            setX(baseX);
            setY(translationY);
        }
    }

    /**
     * Enlarges the touch area of the view by the given amounts through its parent.
     */
    public final void expandTouchArea(final View view, final int top, final int bottom, final int left,
            final int right) {
        if (view.getParent() instanceof View) {
            final View parentView = (View) view.getParent();
            parentView.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    Rect bounds = new Rect();
                    view.setEnabled(true);
                    view.getHitRect(bounds);
                    bounds.top -= top;
                    bounds.bottom += bottom;
                    bounds.left -= left;
                    bounds.right += right;
                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                    parentView.setTouchDelegate(touchDelegate);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    public final void buildArrowPath() {
        // setColor also sets the paint alpha from the color, replacing any alpha set earlier by
        // setBubbleAlpha or setIsPressed, and replacing a pressed color with bubbleColor.
        bubblePaint.setColor(bubbleColor);
        arrowPath.reset();
        int position = getReferencePosition();
        switch (arrowDirection) {
            case LEFT:
                buildLeftArrowPath(position);
                break;
            case TOP:
                buildTopArrowPathAt(position);
                break;
            case RIGHT:
                buildRightArrowPath(position);
                break;
            case BOTTOM:
                buildBottomArrowPathAt(position);
                break;
            default:
                break;
        }
        arrowPath.close();
        RectF rectF = new RectF(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom);
        // bubblePath is replaced by the path that HnCurvatureRoundUtils.createClipPath returns for
        // the body rectangle and bubbleRadius, with the arrow appended, so onDraw and the outline
        // see one shape.
        bubblePath = HnCurvatureRoundUtils.createClipPath(context, null,
                HnCurvatureRoundUtils.getWidgetsRoundType(this), rectF, bubbleRadius);
        bubblePath.addPath(arrowPath);
    }

    /**
     * Path build for corner arrows, which sit beside the start or end corner instead of at the
     * reference position.
     */
    public final void buildVerticalArrowPath() {
        bubblePaint.setColor(bubbleColor);
        arrowPath.reset();
        if (arrowDirection == ArrowDirection.TOP) {
            buildTopArrowPath();
        } else {
            buildBottomArrowPath();
        }
        arrowPath.close();
        RectF rectF = new RectF(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom);
        bubblePath = HnCurvatureRoundUtils.createClipPath(context, null,
                HnCurvatureRoundUtils.getWidgetsRoundType(this), rectF, bubbleRadius);
        bubblePath.addPath(arrowPath);
    }

    @RequiresApi(api = 21)
    public final void layoutArrow() {
        // The body rectangle must be current before any arrow path is built, since every builder
        // reads it.
        computeBubbleBounds();
        if (arrowInRange) {
            layoutPosition();
            buildVerticalArrowPath();
            return;
        }
        int newArrowOffsetLimit = getArrowAvailableOffset();
        // A non-zero ratio is turned into pixels against the current available offset.
        if (Float.compare(arrowOffsetRatio, 0f) != 0) {
            arrowOffsetAttr = (int) (arrowOffsetRatio * newArrowOffsetLimit);
        }
        int newArrowOffset;
        // An offset beyond the available range, including the MAX_VALUE default, lets
        // adjustArrowOffset pick offset and correction from the anchor position.
        if (Math.abs(arrowOffsetAttr) > newArrowOffsetLimit) {
            adjustArrowOffset();
        } else {
            // Vertical arrows are mirrored in RTL so a positive offset points toward the reading
            // start.
            if (isRtl && supportRtl && isVerticalArrow) {
                newArrowOffset = -arrowOffsetAttr;
            } else {
                newArrowOffset = arrowOffsetAttr;
            }
            if (newArrowOffset != 0) {
                setArrowOffsetInternal(newArrowOffset);
                computeArrowCorrection();
            } else {
                // With no requested offset, the correction is computed first and the path is built
                // with the arrow shifted by minus that correction; arrowOffset is then set back to
                // 0 without rebuilding the path.
                computeArrowCorrection();
                int correction = (isVerticalArrow) ? horizontalCorrection : verticalCorrection;
                setArrowOffsetInternal(newArrowOffset - correction);
                arrowOffset = newArrowOffset;
            }
        }
        // The names are swapped on purpose: a LEFT arrow needs the bubble right of the anchor, a
        // RIGHT arrow needs it on the left.
        switch (arrowDirection) {
            case LEFT:
                layoutRightArrow();
                break;
            case TOP:
                layoutTopArrow();
                break;
            case RIGHT:
                layoutLeftArrow();
                break;
            case BOTTOM:
                layoutBottomArrow();
                break;
            default:
                break;
        }
    }

    /**
     * Example: width 300, height 120, BOTTOM arrow and defaultArrowHeight 10 give a body of 0, 0,
     * 300, 110.
     */
    public final void computeBubbleBounds() {
        bubbleLeft = this.arrowDirection == ArrowDirection.LEFT ? this.defaultArrowHeight : 0;
        bubbleTop = this.arrowDirection == ArrowDirection.TOP ? this.defaultArrowHeight : 0;
        int anInt = arrowDirection == ArrowDirection.RIGHT ? defaultArrowHeight : 0;
        bubbleRight = width - anInt;
        anInt = arrowDirection == ArrowDirection.BOTTOM ? defaultArrowHeight : 0;
        bubbleBottom = height - anInt;
    }

    /**
     * Uses the current getBottom(), so it reflects the last layout; at rotation 0 or 90 an anchor
     * above the bottom deco strip but outside the horizontal limits marks bottomOverflow.
     */
    public final boolean checkBottomOverflow(int leftBorder, int rightBorder) {
        if (isDecoMode()
                && getBottom() >= (screenHeight - getDecoHeight())
                && rotation == Surface.ROTATION_0
                && anchorCenterY <= (screenHeight - getDecoHeight())) {
            if (anchorCenterX < leftBorder || anchorCenterX > rightBorder) {
                bottomOverflow = true;
                return true;
            }
        }
        if (isDecoMode()
                && getBottom() >= (screenHeight - getDecoHeight())
                && rotation == Surface.ROTATION_90
                && anchorCenterY <= (screenHeight - getDecoHeight())) {
            if (anchorCenterX < leftBorder || anchorCenterX > rightBorder) {
                bottomOverflow = true;
                return true;
            }
        }
        return false;
    }

    /**
     * At rotation 270 or 180, an anchor below the top deco strip but outside the horizontal limits
     * marks topOverflow.
     */
    public final boolean checkTopOverflow(int leftBorder, int rightBorder) {
        if (isDecoMode()
                && getTop() >= getDecoHeight()
                && rotation == Surface.ROTATION_270
                && windowAnchorRect.top - arrowPointSpace >= getDecoHeight()) {
            if (anchorCenterX < leftBorder || anchorCenterX > rightBorder) {
                topOverflow = true;
                return true;
            }
        }
        if (isDecoMode()
                && getTop() >= getDecoHeight()
                && rotation == Surface.ROTATION_180
                && anchorCenterY >= getDecoHeight()) {
            if (anchorCenterX < leftBorder || anchorCenterX > rightBorder) {
                topOverflow = true;
                return true;
            }
        }
        return false;
    }

    /**
     * The anchor center is first moved left by the deco width and then must lie between
     * rightBorder and leftBorder; updateArrowDirection passes its start limit as rightBorder and
     * its left limit as leftBorder.
     */
    public final boolean isArrowInDecoRange(int leftBorder, int rightBorder) {
        if (isDecoMode()
                && rotation == Surface.ROTATION_0
                && anchorCenterY > screenHeight - getDecoHeight()
                && anchorCenterX - getDecoWidth() >= rightBorder
                && anchorCenterX - getDecoWidth() <= leftBorder) {
            return true;
        }
        return isDecoMode()
                && rotation == Surface.ROTATION_270
                && isDecoOverflowing()
                && anchorCenterX - getDecoWidth() >= rightBorder
                && anchorCenterX - getDecoWidth() <= leftBorder;
    }

    /**
     * True when the deco region gets in the way of the current choice: the anchor is in the bottom
     * strip at rotation 0 or 90, or, at 270 or 180, there is no room above for a BOTTOM arrow, a
     * TOP arrow's anchor ends inside the strip, or a RIGHT arrow's bubble is taller than the strip
     * or starts inside it.
     */
    public final boolean isDecoOverflowing() {
        if (isDecoMode()) {
            if (anchorCenterY > screenHeight - getDecoHeight()
                    && (rotation == Surface.ROTATION_0
                    || rotation == Surface.ROTATION_90)) {
                return true;
            }
            if (arrowDirection == ArrowDirection.BOTTOM
                    && windowAnchorRect.top - arrowPointSpace - bubbleEdgeSpace - minHeight
                    < getDecoHeight()
                    && (rotation == Surface.ROTATION_270 || rotation == Surface.ROTATION_180)) {
                return true;
            }
            if (arrowDirection == ArrowDirection.TOP
                    && windowAnchorRect.bottom < getDecoHeight()
                    && (rotation == Surface.ROTATION_270 || rotation == Surface.ROTATION_180)) {
                return true;
            }
            if (arrowDirection == ArrowDirection.RIGHT) {
                if (rotation == Surface.ROTATION_270 || rotation == Surface.ROTATION_180) {
                    if (getMeasuredHeight() > getDecoHeight()) {
                        return true;
                    }
                    if (windowAnchorRect.top - bubbleEdgeSpace < getDecoHeight()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Left-side counterpart of checkRightDecoOverflow, comparing the anchor center minus the deco
     * width against xLimit.
     */
    public final boolean checkLeftDecoOverflow(int xLimit) {
        if (isDecoMode()
                && rotation == Surface.ROTATION_0
                && anchorCenterY > screenHeight - getDecoHeight()
                && anchorCenterX - getDecoWidth() < xLimit) {
            return true;
        }
        return isDecoMode()
                && rotation == Surface.ROTATION_270
                && anchorCenterY < getDecoHeight()
                && anchorCenterX - getDecoWidth() <= xLimit;
    }

    /**
     * Computes how far the bubble must move to keep its edges inside the safe area.
     */
    public final void computeArrowCorrection() {
        if (isVerticalArrow) {
            int arrowCenterX = width / 2 + arrowOffset;
            int offsetLeft = anchorCenterX - arrowCenterX - arrowPadding[0] - bubbleEdgeSpace;
            int offsetRight = screenSize[0] - anchorCenterX - (width - arrowCenterX) - arrowPadding[2]
                    - bubbleEdgeSpace;
            horizontalCorrection = -arrowOffset;
            if (offsetLeft < 0) {
                horizontalCorrection += -offsetLeft;
            } else if (offsetRight < 0) {
                horizontalCorrection += offsetRight;
            }
        } else {
            int arrowCenterY = height / 2 + arrowOffset;
            int offsetTop = anchorCenterY - arrowCenterY - arrowPadding[1] - bubbleEdgeSpace;
            int offsetBottom = screenSize[1] - anchorCenterY - (height - arrowCenterY) - arrowPadding[3]
                    - bubbleEdgeSpace;
            if (offsetTop < 0) {
                verticalCorrection = -offsetTop - arrowOffset;
            } else if (offsetBottom < 0) {
                verticalCorrection = offsetBottom - arrowOffset;
            } else {
                verticalCorrection = -arrowOffset;
            }
        }
    }

    /**
     * Converts the chosen table row from dp by truncation, replaces the shadow color, and rebuilds
     * the shadow layer; shadowAlpha follows the new color.
     */
    private void setShadowParams(int anInt) {
        if (shadowBaseType != 1) {
            float factorY = HnBubbleStyle.SHADOW_PARAMS[anInt][0];
            this.shadowOffsetY = (int) (factorY * density);
            shadowElevation = (int) (HnBubbleStyle.SHADOW_PARAMS[anInt][1] * density);
            shadowColor = getResources().getColor(HnBubbleStyle.SHADOW_PARAMS[anInt][2]);
        } else {
            float factorY = HnBubbleStyle.SECONDARY_SHADOW_PARAMS[anInt][0];
            this.shadowOffsetY = (int) (factorY * density);
            shadowElevation = (int) (HnBubbleStyle.SECONDARY_SHADOW_PARAMS[anInt][1] * density);
            shadowColor = getResources().getColor(HnBubbleStyle.SECONDARY_SHADOW_PARAMS[anInt][2]);
        }
        shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY, shadowColor);
        shadowAlpha = shadowColor >> 24;
    }

    /**
     * 根据密度转化 DP，四舍五入
     */
    public int dpToPx(int dp, float density) {
        return (int) ((dp * density) + 0.5f);
    }

    public int dpToPxTruncated(int dp, float density) {
        return (int) (dp * density);
    }

    /**
     * 修改宽高
     *
     * @param windowWidth  Bubble
     * @param windowHeight Bubble
     */
    public void setFixedPosition(int windowWidth, int windowHeight) {
        fixedX = windowWidth;
        fixedY = windowHeight;
    }

    /**
     * On API 30 and above the current window bounds are used, otherwise the display metrics; a
     * null context gives 0.
     */
    public int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                return windowManager.getCurrentWindowMetrics().getBounds().width();
            }
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the window height and records the cutout mode of the activity window.
     */
    public int getScreenHeight(Context context) {
        // The cutout mode is refreshed from the activity window here, so computeContainerSize and
        // computeArrowPadding see the current window setting.
        if (context == null) {
            return 0;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (context instanceof Activity) {
            cutoutMode = ((Activity) context).getWindow().getAttributes().layoutInDisplayCutoutMode;
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                return windowManager.getCurrentWindowMetrics().getBounds().height();
            }
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获得当前屏幕选择的角度
     */
    public int getDisplayRotation(Context context) {
        // Without a context or window manager this returns 0, which equals Surface.ROTATION_0.
        int rotation = 0;
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                rotation = windowManager.getDefaultDisplay().getRotation();
            }
        }
        return rotation;
    }

    /**
     * 获得指定view窗体内坐标
     */
    public RectF getAnchorRectInWindow(View anchor) {
        // A missing anchor yields an empty rectangle at 0, 0 after logging, so the bubble is
        // placed as if anchored at the window origin.
        if (anchor == null) {
            HnLogger.e(TAG, "you need set an anchor view");
            return new RectF();
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());
    }

    /**
     * 获得指定view 屏幕显示坐标
     */
    public RectF getAnchorRectOnScreen(View anchor) {
        if (anchor == null) {
            HnLogger.e(TAG, "you need set an anchor view");
            return new RectF();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());
    }

    /**
     * Embedded activities use the window shape, where a square counts as portrait; others treat
     * rotation 0 and 180 as portrait.
     */
    public boolean shouldFlipArrow() {
        return activityEmbedded ? screenWidth <= screenHeight
                : rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * Setting a view drops any custom anchor point, so the view's rectangle is used again.
     */
    public HnBubbleFrameLayout setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        this.hasCustomAnchorPosition = false;
        return this;
    }

    public int getAnimDuration() {
        return animDuration;
    }

    public HwImageView getBubbleImageView() {
        return this.imageView;
    }

    public HwButton getFirstButton() {
        return this.firstButton;
    }

    public HwButton getSecondButton() {
        return this.secondButton;
    }

    public HwTextView getBubbleTitleView() {
        return this.titleView;
    }

    public HwImageView getCancelButtonView() {
        return this.cancelButtonView;
    }

    public HwTextView getBubbleMessageView() {
        return this.messageView;
    }

    public int getBubbleOffsetX() {
        return bubbleOffsetX;
    }

    public int getBubbleOffsetY() {
        return bubbleOffsetY;
    }

    public int getCutoutMode() {
        return cutoutMode;
    }

    /**
     * Applies the alpha to the bubble, its shadow and its children.
     *
     * @param alpha alpha
     */
    public void setBubbleAlpha(float alpha) {
        // The translucent style type 32 caps the alpha at 229 instead of 255; with blur on,
        // backgroundAlpha scales it further. Example: alpha 0.5, type 0, blur off gives 127.
        int alphaMaxValue;
        if (styleType == 32) {
            alphaMaxValue = 229;
        } else {
            alphaMaxValue = 255;
        }
        int bubbleAlpha = (int) (alphaMaxValue * alpha * (getBlurStatus() ? backgroundAlpha : 1));
        if (bubbleAlpha > alphaMaxValue) {
            bubbleAlpha = alphaMaxValue;
        }
        bubblePaint.setAlpha(bubbleAlpha);
        // The shadow color is rebuilt as the scaled alpha shifted into the top byte with zero red,
        // green and blue.
        int shadowAlphaBit = (int) (shadowAlpha * alpha);
        shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY, shadowAlphaBit << 24);
        int count = getChildCount();
        // Children fade with the same alpha as the body.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setAlpha(alpha);
        }
    }

    public void setActivityIsEmbedded(boolean embedded) {
        activityEmbedded = embedded;
    }

    public HnBubbleFrameLayout setAnimate(boolean enabled) {
        this.animate = enabled;
        return this;
    }

    /**
     * A null direction is ignored; AUTO is only stored, and any other value also becomes the
     * current direction with its padding.
     */
    public HnBubbleFrameLayout setArrowDirection(ArrowDirection arrowDirection) {
        if (arrowDirection == null) {
            return this;
        }
        this.configuredArrowDirection = arrowDirection;
        if (arrowDirection != ArrowDirection.AUTO) {
            setArrowDirectionInternal(arrowDirection);
        }
        return this;
    }

    public void setHorizontalArrowThreshold(int threshold) {
        horizontalArrowOffsetLimit = threshold;
    }

    public void setSkewArrowThreshold(int threshold) {
        bubbleOffsetLimit = threshold;
    }

    public void setWhetherPortrait(boolean isPortrait) {
        portraitSet = true;
        portrait = isPortrait;
    }

    /**
     * The point is used from the next relayout on, in place of the anchor view's rectangle.
     */
    public HnBubbleFrameLayout setAnchorPosition(int x, int y) {
        hasCustomAnchorPosition = true;
        anchorX = x;
        anchorY = y;
        return this;
    }

    public void setColorBlendMode(PorterDuff.Mode blendMode) {
        this.colorBlendMode = blendMode;
    }

    /**
     * Passing false changes nothing.
     */
    public void setArrowInCenter(boolean inCenter) {
        if (inCenter) {
            setArrowOffset(0);
        }
    }

    public void setCutoutMode(int cutoutMode) {
        this.cutoutMode = cutoutMode;
    }

    public void setMinWidth(int minWidth) {
        this.minWidthOverride = minWidth;
    }

    /**
     * Takes effect at the next onMeasure, which then also overwrites minHeight with it.
     */
    public void setMinHeight(int minHeight) {
        this.minHeightOverride = minHeight;
    }

    public void setClickEffectColor(int color) {
        this.clickEffectColor = color;
    }

    public void setConfigChangeWhetherRebuild(boolean rebuild) {
        this.configChangeRebuild = rebuild;
    }

    /**
     * setMessage for bubble
     *
     * @param message message text
     */
    public HnBubbleFrameLayout setMessage(CharSequence message) {
        if (messageView == null) {
            return this;
        }
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return this;
    }

    /**
     * setMessageColor for bubble
     *
     * @param color color
     */
    public HnBubbleFrameLayout setMessageColor(int color) {
        TextView view = messageView;
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    public HnBubbleFrameLayout setBubbleColor(int color) {
        this.bubbleColor = color;
        bubblePaint.setColor(color);
        invalidate();
        return this;
    }

    public HnBubbleFrameLayout setBubbleOffsetX(int dx) {
        this.bubbleOffsetX = dx;
        return this;
    }

    public HnBubbleFrameLayout setBubbleOffsetY(int dy) {
        this.bubbleOffsetY = dy;
        return this;
    }

    public void setApplySafeInsets(boolean applySafeInsets) {
        this.applySafeInsets = applySafeInsets;
    }

    /**
     * hasSafeInsets stays true after this call; a null rect makes computeArrowPadding fall back to
     * the rotation rules.
     */
    public void setSafeInsets(Rect rect) {
        hasSafeInsets = true;
        safeInsetsRect = rect;
    }

    public int getShadowElevation() {
        return shadowElevation;
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    /**
     * The unmirrored value is kept for layoutArrow, while the path uses the mirrored one in RTL,
     * so 40 becomes -40 there. isRtl comes from the last refreshPositions.
     */
    public HnBubbleFrameLayout setArrowOffset(int arrowOffset) {
        arrowOffsetAttr = arrowOffset;
        int offset = arrowOffset;
        if (isRtl && supportRtl && isVerticalArrow) {
            offset = -arrowOffset;
        }
        setArrowOffsetInternal(offset);
        return this;
    }

    /**
     * Uses the current width and height: with 116 pixels available, a ratio of 0.5 shifts the
     * arrow by 58. arrowOffsetAttr is reset so only the ratio applies in layoutArrow.
     */
    public HnBubbleFrameLayout setArrowOffsetRatio(float offsetRatio) {
        arrowOffsetRatio = offsetRatio;
        arrowOffsetAttr = 0;
        final int availableOffset = getArrowAvailableOffset();
        int computedOffset = (int) (availableOffset * offsetRatio);
        if (isRtl && supportRtl && isVerticalArrow) {
            computedOffset = -computedOffset;
        }
        setArrowOffsetInternal(computedOffset);
        return this;
    }

    public int getArrowOffset() {
        return arrowOffset;
    }

    public int getArrowPointSpace() {
        return arrowPointSpace;
    }

    public HnBubbleFrameLayout setArrowPointSpace(int arrowPointSpace) {
        this.arrowPointSpace = arrowPointSpace;
        return this;
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public Path getBubblePath() {
        return bubblePath;
    }

    /**
     * The range check uses SHADOW_PARAMS.length for both tables.
     */
    public HnBubbleFrameLayout setShadowLevel(int shadowLevel) {
        if (shadowLevel < 0 || shadowLevel >= HnBubbleStyle.SHADOW_PARAMS.length) {
            throw new IllegalArgumentException("Level not valid");
        }
        this.shadowLevel = shadowLevel;
        setShadowParams(shadowLevel);
        return this;
    }

    public HnBubbleFrameLayout setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        invalidate();
        return this;
    }

    public HnBubbleFrameLayout setSupportRtl(boolean supportRtl) {
        this.supportRtl = supportRtl;
        return this;
    }

    /**
     * show bubble with animation
     */
    public void show() {
        // Any running dismiss animation is ended first so the show starts from the dismiss end
        // values.
        cancelHideAnimations();
        if (animate && !isShowAnimating()) {
            scaleShowAnimator.setDuration(springDuration);
            alphaShowAnimator.setDuration(springDuration);
            scaleShowAnimator.start();
            alphaShowAnimator.start();
        } else if (!animate) {
            // Without animation the show animators are ended at their final values and the full
            // shadow color is restored.
            scaleShowAnimator.end();
            alphaShowAnimator.end();
            shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY, shadowColor);
        }
    }

    /**
     * get the state if bubble is in showing animation
     *
     * @return true if is in showing animation
     */
    public boolean isShowAnimating() {
        return alphaShowAnimator.isRunning() || scaleShowAnimator.isRunning();
    }

    /**
     * dismiss bubble with scale and alpha
     */
    public void dismiss() {
        // Ending the show animators first lets the dismiss start from the final show scale and
        // alpha.
        cancelShowAnimations();
        if (animate && !isDismissAnimating()) {
            scaleDismissAnimator.setDuration(animDuration);
            alphaDismissAnimator.setDuration(animDuration);
            scaleDismissAnimator.start();
            alphaDismissAnimator.start();
        } else if (!animate) {
            scaleDismissAnimator.end();
            alphaDismissAnimator.end();
        }
    }

    /**
     * get the state if bubble is in dismissing animation
     *
     * @return true if is in dismissing animation
     */
    public boolean isDismissAnimating() {
        return alphaDismissAnimator.isRunning() || scaleDismissAnimator.isRunning();
    }

    /**
     * Check if is possible show bubble. May not be possible show
     * because of anchor is null, or not attached
     *
     * @return true if show is possible
     */
    public boolean canShow() {
        // A custom anchor point is always showable; an anchor view must be non-null, visible and
        // attached.
        if (hasCustomAnchorPosition) {
            return true;
        }
        if (anchorView == null || anchorView.getVisibility() != VISIBLE
                || !anchorView.isAttachedToWindow()) {
            HnLogger.e(TAG, "anchor view is null or view is gone,do not show bubble");
            return false;
        }
        return true;
    }

    /**
     * Ends the show animations if they are running.
     */
    public void cancelShowAnimations() {
        // end() jumps a running animator to its final value instead of leaving it midway, which
        // cancel() would do.
        if (alphaShowAnimator != null && alphaShowAnimator.isRunning()) {
            alphaShowAnimator.end();
        }
        if (scaleShowAnimator != null && scaleShowAnimator.isRunning()) {
            scaleShowAnimator.end();
        }
    }

    /**
     * Ends the dismiss animations if they are running.
     */
    public void cancelHideAnimations() {
        if (alphaDismissAnimator != null && alphaDismissAnimator.isRunning()) {
            alphaDismissAnimator.end();
        }
        if (scaleDismissAnimator != null && scaleDismissAnimator.isRunning()) {
            scaleDismissAnimator.end();
        }
    }

    public HnBlurSwitch getBlurSwitch() {
        return this.blurSwitch;
    }

    public void setBlurStatus(boolean enabled) {
        blurStatus = enabled;
    }

    public boolean getBlurStatus() {
        return blurStatus;
    }

    /**
     * Only grades 100 to 107 are accepted and create a new blur switch right away; any other value
     * resets the grade to -1 and leaves the switch as it is.
     */
    public void setBlurGrade(int grade) {
        if (100 <= grade && grade <= 107) {
            blurGrade = grade;
            blurSwitch = new HnBlurSwitch(getContext(), this, blurGrade);
            blurInitialized = true;
            setViewBlurEnable(getBlurStatus());
            return;
        }
        blurGrade = -1;
    }

    public void setViewBlurEnable(boolean flagBlurEnable) {
        //判断设备是否支持
        if (!HnBlurSwitch.r(getContext())) {
            return;
        }
        if (!HwReflectUtil.confirmMethodExsit("setAlpha",
                new Class[] {float.class},
                "com.hihonor.android.graphics.BlurOutlineEx")) {
            return;
        }
        setBlurStatus(flagBlurEnable);
        Configuration configuration = getContext().getResources().getConfiguration();
        int uiMode = configuration.uiMode;
        uiMode &= Configuration.UI_MODE_NIGHT_MASK;
        // Without an explicit grade, night mode selects 105 and day mode 101.
        if (blurGrade == -1) {
            if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                blurGrade = 105;
            } else {
                blurGrade = 101;
            }
        }
        if (blurSwitch == null) {
            blurSwitch = new HnBlurSwitch(getContext(), this, blurGrade);
        }
        if (flagBlurEnable) {
            blurSwitch.J(false);
            blurSwitch.x(true);
            if (!blurInitialized) {
                blurSwitch.H(this.context.getResources().getColor(R.color.magic_color_tooltips_bg));
            }
        }
        blurSwitch.K(flagBlurEnable);
        setColorContrastEnhance(flagBlurEnable);
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
    }

    public void setIsPressed(boolean pressed) {
        // Without blur the pressed body shows clickEffectColor blended over bubbleColor; with blur
        // it shows clickEffectColor at alpha 12, and releasing sets the alpha to 0.
        if (!blurStatus) {
            if (pressed) {
                int pressColor = blendColor(bubbleColor, clickEffectColor, colorBlendMode);
                bubblePaint.setColor(pressColor);
            } else {
                bubblePaint.setColor(bubbleColor);
            }
        } else {
            //开启模糊景深
            if (pressed) {
                bubblePaint.setColor(clickEffectColor);
                bubblePaint.setAlpha(12);
            } else {
                bubblePaint.setAlpha(0);
            }
        }
        invalidate();
    }

    public void setBlurPaintPercentage(float percentage) {
    }

    public void setBluredPressPaintPercentage(float percentage) {
    }

    /**
     * setCancelButtonListener for bubble
     *
     * @param clickListener clickListener
     */
    public HnBubbleFrameLayout setCancelButtonListener(View.OnClickListener clickListener) {
        if (cancelButtonView == null) {
            return this;
        }
        cancelButtonView.setVisibility(VISIBLE);
        cancelButtonView.setOnClickListener(clickListener);
        expandTouchArea(cancelButtonView, hotRectPlus, hotRectPlus,
                hotRectPlus, hotRectPlus);
        return this;
    }

    public String getHonorWidgetName() {
        return HnBubbleFrameLayout.class.getName();
    }

    /**
     * refresh
     *
     * @param isFirstTime Is First Time
     */
    public void refresh(boolean isFirstTime) {
        // The deco region must be fetched before relayout, because the placement and limit checks
        // read decoRegion and decoMode.
        fetchDecoRegion();
        relayout();
        updateSizeAndAnimate(isFirstTime);
    }

    public final void fetchDecoRegion() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowInsets windowInsets;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the insets come from the window manager's current metrics,
            // otherwise from the view's root window insets, which can be null before the view is
            // attached.
            windowInsets = manager.getCurrentWindowMetrics().getWindowInsets();
        } else {
            windowInsets = getRootWindowInsets();
        }
        decoRegionObject = HwReflectUtil.callMethod(windowLayoutParamsEx, "getDisplayDecoRegion",
                new Class[] {WindowInsets.class}, new Object[] {windowInsets},
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        if (decoRegionObject == null) {
            return;
        }
        decoRegion = HwReflectUtil.callMethod(decoRegionObject, "getDecoRegion", null, null,
                "com.hihonor.android.view.DisplayDecoRegionEx");
        decoSafeInset = HwReflectUtil.callMethod(decoRegionObject, "getDecoSafeInset", null, null,
                "com.hihonor.android.view.DisplayDecoRegionEx");
        // The deco mode is asked for the anchor view, through a call on the class rather than on
        // an instance.
        decoMode = HwReflectUtil.callMethod(null, "getDisplayDecoMode",
                new Class[] {View.class}, new Object[] {anchorView},
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        if (isDecoMode() && windowInsets != null) {
            updateSafeInsets(windowInsets);
        }
    }

    /**
     * Only the top and bottom stored insets are replaced; the top takes the largest of the system
     * window, status bar and, at rotation 0 or 180, cutout insets.
     */
    public final void updateSafeInsets(WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets statusInset = windowInsets.getInsets(WindowInsets.Type.statusBars());
            Insets navigationInset = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            Insets cutoutInset = windowInsets.getInsets(WindowInsets.Type.displayCutout());
            Insets compatInset = windowInsets.getSystemWindowInsets();
            int rotation = 0;
            if (context != null) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    rotation = windowManager.getDefaultDisplay().getRotation();
                }
            }
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                safeInsetsArray[1] = Math.max(compatInset.top,
                        Math.max(statusInset.top, cutoutInset.top));
                safeInsetsArray[3] = navigationInset.bottom;
            } else if (rotation == Surface.ROTATION_90) {
                safeInsetsArray[1] = Math.max(compatInset.top, statusInset.top);
                safeInsetsArray[3] = navigationInset.bottom;
            } else if (rotation == Surface.ROTATION_270) {
                safeInsetsArray[1] = Math.max(compatInset.top, statusInset.top);
                safeInsetsArray[3] = navigationInset.bottom;
            }
        }
    }

    /**
     * Only the last line is checked, so the result is true when that line has ellipsized
     * characters.
     */
    public final boolean isEllipsized(TextView textView) {
        boolean isEllipsized = false;
        Layout layout = textView.getLayout();
        if (layout == null) {
            return isEllipsized;
        }
        int lineCount = layout.getLineCount();
        if (lineCount > 0 && (layout.getEllipsisCount(lineCount - 1) > 0)) {
            isEllipsized = true;
        }
        return isEllipsized;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return isVerticalArrow ? verticalMinWidth : horizontalMinWidth;
    }

    /**
     * Inflates the layout of the configured style and looks up its views.
     */
    public void initViews() {
        // Example: styleFlags 0x213 gives layout mode 512, color type 16 and layout index 3.
        if (styleFlags == -1) {
            return;
        }
        styleLayoutMode = styleFlags & 0xf00;
        styleType = styleFlags & 0xf0;
        styleIndex = styleFlags & 0x0f;
        View.inflate(context, HnBubbleStyle.STYLE_LAYOUTS[styleIndex], this);
        switch (styleType) {
            case 0:
                setBubbleColor(getResources().getColor(R.color.magic_color_tooltips_bg));
                break;
            case 16:
                setBubbleColor(getResources().getColor(R.color.magic_color_tooltips_bg_dark));
                break;
            case 32:
                setBubbleColor(getResources().getColor(R.color.magic_color_tooltips_bg_translucent));
                break;
            default:
                break;
        }
        //获取View
        messageView = (HwTextView) findViewById(R.id.hnbubble_message);
        titleView = (HwTextView) findViewById(R.id.hnbubble_title);
        imageView = (HwImageView) findViewById(R.id.hnbubble_image);
        firstButton = (HwButton) findViewById(R.id.hnbubble_first_button);
        secondButton = (HwButton) findViewById(R.id.hnbubble_second_button);
        buttonContainer = (LinearLayout) findViewById(R.id.hnbubble_button_container);
        textButtonContainer = (LinearLayout) findViewById(R.id.hnbubble_text_button_container);
        cancelButtonView = (HwImageView) findViewById(R.id.hnbubble_cancel_button);
        centerCompensateView = findViewById(R.id.hnbubble_center_compensate_view);
        buttonCompensateView = findViewById(R.id.hnbubble_button_compensate_view);
    }

    /**
     * Besides returning a width it stores the aspect ratio and column values in fields and
     * reconfigures the column system with the usable size, less the deco width when the deco
     * region overflows.
     */
    public int getColumnSuggestWidth() {
        columnAspectRatio = (float) screenSize[0] / screenSize[1];
        columnType = columnSystem.t();
        columnSystemMargin = columnSystem.n();
        columnSystemWidth = (int) columnSystem.r();
        // For column type 8, a width-to-height ratio above 1.33 and layout mode 768 the width
        // spans three columns and two gaps: columns of 100 and gaps of 24 give 348.
        if (columnType == 8 && columnAspectRatio > 1.33f
                && styleLayoutMode == 768) {
            return columnSystemWidth * 3 + columnSystemMargin * 2;
        }
        if (isDecoOverflowing()) {
            columnSystem.x(getContext(), screenSize[0] - getDecoWidth(), screenSize[1], displayDensity);
        } else {
            columnSystem.x(getContext(), screenSize[0], screenSize[1], displayDensity);
        }
        return columnSystem.s();
    }

    /**
     * Shares the button container width between the two buttons when a label is ellipsized.
     */
    public final void adjustButtonWidth() {
        if (firstButton == null || secondButton == null || firstButton.getVisibility() == GONE
                || secondButton.getVisibility() == GONE) {
            return;
        }
        boolean isFirstButtonOverflow = isEllipsized(firstButton);
        boolean isSecondButtonOverflow = isEllipsized(secondButton);
        if (isFirstButtonOverflow || isSecondButtonOverflow) {
            // The first button's width is recorded and the button hidden, so measuring the
            // container at the desired width shows how wide the second button is on its own.
            int firstButtonWidth = firstButton.getMeasuredWidth();
            firstButton.setVisibility(GONE);
            int desiredWidth;
            if (styleLayoutMode == 512) {
                desiredWidth = textButtonContainer.getMeasuredWidth()
                        - getResources().getDimensionPixelSize(R.dimen.hnbubble_button_total_margin_horizontal);
            } else if (styleLayoutMode == 256) {
                desiredWidth = width - getResources().getDimensionPixelSize(R.dimen.hnbubble_button_total_margin);
            } else {
                if (cancelButtonView != null && cancelButtonView.getVisibility() == VISIBLE) {
                    desiredWidth = width - getResources().getDimensionPixelSize(
                            R.dimen.hnbubble_button_total_margin_vertical2);
                } else {
                    desiredWidth = width - getResources().getDimensionPixelSize(
                            R.dimen.hnbubble_button_total_margin_vertical);
                }
            }
            int desiredWidthSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
            buttonContainer.measure(desiredWidthSpec,
                    MeasureSpec.makeMeasureSpec(buttonContainer.getMeasuredHeight(), MeasureSpec.EXACTLY));
            isSecondButtonOverflow = isEllipsized(secondButton);
            int secondButtonWidth = secondButton.getMeasuredWidth();
            firstButton.setVisibility(VISIBLE);
            int maxButtonWidth = (int) Math.floor(buttonContainer.getMeasuredWidth() / 2);
            // Example with a 400 pixel container: both buttons wide enough to take 200 are each
            // capped at 200; widths 120 and 300 cap the second at 280, so the narrower one keeps
            // its width.
            if (isFirstButtonOverflow && isSecondButtonOverflow
                    || firstButtonWidth >= maxButtonWidth && secondButtonWidth >= maxButtonWidth) {
                secondButton.setMaxWidth(maxButtonWidth);
                firstButton.setMaxWidth(maxButtonWidth);
            } else if (firstButtonWidth < secondButtonWidth) {
                int maxWidth = buttonContainer.getMeasuredWidth() - firstButtonWidth;
                secondButton.setMaxWidth(maxWidth);
            } else {
                int maxWidth = buttonContainer.getMeasuredWidth() - secondButtonWidth;
                firstButton.setMaxWidth(maxWidth);
            }
        }
    }
}
