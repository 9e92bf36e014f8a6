/*
 * Bottom bar container that rounds two of its corners, draws an optional divider along its top
 * edge while bottom blur is on, and swaps its background depending on a navigation-bar state
 * helper. HnBlurController drives it: the controller sets blurBackground or originalBackground as
 * blur turns on or off, and it counts shared blur requests in showCount. setControllers must run
 * before the first layout or draw, because onLayout and dispatchDraw call the primary controller
 * without a null check. On each layout it picks the bottom blur color from whether it has visible
 * content, then lets NavBarStateHelper update its child state.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;

public class HnBlurBottomContainer extends FrameLayout {
    /**
     * Serves as the corner clip radius in dispatchDraw and as the divider's horizontal inset; a
     * value of 0 skips clipping altogether.
     */
    public float bottomCornerRadius;

    /**
     * Fully transparent; HnBlurController applies it as the background while bottom blur is on, so
     * the blur behind it shows through.
     */
    public Drawable blurBackground;

    public int cardviewColor;

    public Path clipPath;

    public RectF clipRect;

    public HnBlurController primaryController;

    /**
     * Background that HnBlurController restores when bottom blur turns off; setOriginalBackground
     * only replaces this reference and does not apply it.
     */
    public Drawable originalBackground;

    public Drawable divider;

    public Rect dividerBounds;

    public NavBarStateHelper bysideHelper;

    public HnBlurController secondaryController;

    public boolean addToolbarMenu;

    /**
     * Number of blur requests from controllers in counted mode; see
     * HnBlurController.updateBottomBlur.
     */
    public int showCount;

    public int toolbarColor;

    /**
     * Replaces any requested background while the transparent-navigation condition holds.
     */
    public final Drawable transparentBackground;

    public HnBlurBottomContainer(Context context) {
        this(context, null);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    /**
     * Both attributes default to true. bysideHelper is created last, so the setBackground call
     * made here still reaches the platform unchanged.
     */
    public HnBlurBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showCount = 0;
        this.transparentBackground = new ColorDrawable(0);
        this.clipPath = new Path();
        this.clipRect = new RectF();
        this.dividerBounds = new Rect();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnBlurBottomContainer, defStyleAttr, 0);
        boolean isTransparentNavigationMode = typedArray.getBoolean(R.styleable.HnBlurBottomContainer_hnTransparentNav, true);
        this.addToolbarMenu = typedArray.getBoolean(R.styleable.HnBlurBottomContainer_hnAddToolbarMenu, true);
        typedArray.recycle();
        // Captures any background already applied from XML by the super constructor; only when
        // there is none is the toolbar color installed as the default.
        this.originalBackground = getBackground();
        this.blurBackground = new ColorDrawable(0);
        if (this.originalBackground == null) {
            this.originalBackground = new ColorDrawable(getResources().getColor(R.color.magic_toolbar_bg));
            setBackground(this.originalBackground);
        }
        // Being clickable makes the bar consume touches instead of letting them fall through to
        // the content beneath it.
        setClickable(true);
        this.cardviewColor = getResources().getColor(R.color.magic_color_bg_cardview);
        this.toolbarColor = getResources().getColor(R.color.magic_toolbar_bg);
        this.bysideHelper = new NavBarStateHelper(context, isTransparentNavigationMode);
    }

    /**
     * The divider is inset by the corner radius on both sides so it stays clear of the rounded
     * corners. Example: width 1080 with radius 24 gives bounds from 24 to 1056 at the top edge,
     * using the divider's intrinsic height; the int casts truncate fractional radii.
     */
    public final void drawDivider(Canvas canvas) {
        if (this.divider != null) {
            this.dividerBounds.left = (int) this.bottomCornerRadius;
            this.dividerBounds.right = (int) ((float) (getRight() - getLeft()) - this.bottomCornerRadius);
            this.dividerBounds.top = 0;
            this.dividerBounds.bottom = this.divider.getIntrinsicHeight();
            this.divider.setBounds(this.dividerBounds);
            this.divider.draw(canvas);
        }
    }

    /**
     * Repaints only the strip the divider occupies, so a divider must be set before this is
     * called.
     */
    public void refreshDivider() {
        invalidate(0, 0, getMeasuredWidth(), this.divider.getIntrinsicHeight());
    }

    public boolean isAddToolbarMenu() {
        return this.addToolbarMenu;
    }

    public String getHonorWidgetName() {
        return HnBlurBottomContainer.class.getName();
    }

    @Override
    @SuppressLint({})
    public void dispatchDraw(Canvas canvas) {
        // The save and restore pair keeps the corner clip from leaking into later drawing on the
        // same canvas.
        canvas.save();
        this.clipPath.reset();
        if (Float.compare(this.bottomCornerRadius, 0.0f) != 0) {
            float radii = this.bottomCornerRadius;
            // Only the first four of the eight radius values are set, so only two corners are
            // rounded; in the standard Android x/y-per-corner order these are the top-left and
            // top-right corners.
            float[] radiiArray = {radii, radii, radii, radii, 0.0f, 0.0f, 0.0f, 0.0f};
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            this.clipRect.set(0.0f, 0.0f, (float) width, (float) height);
            HnCurvatureRoundUtils.clipCanvasRadii(getContext(), canvas, this.clipPath, HnCurvatureRoundUtils.getWidgetsRoundType(this), this.clipRect, radiiArray);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setPath(HnBlurBottomContainer.this.clipPath);
                }
            });
            // Clipping to the outline also shapes the shadow and the clipping done by the render
            // thread, not just this canvas pass.
            setClipToOutline(true);
        }
        // Children draw first, so the divider is painted on top of them.
        super.dispatchDraw(canvas);
        // The secondary controller is optional; when it is present, the divider shows if either
        // controller reports bottom blur on.
        if (this.secondaryController == null) {
            if (this.primaryController.isBottomBlurOn()) {
                drawDivider(canvas);
            }
        } else if (this.primaryController.isBottomBlurOn() || this.secondaryController.isBottomBlurOn()) {
            drawDivider(canvas);
        }
        canvas.restore();
    }

    public void setControllers(HnBlurController primaryController2, HnBlurController secondaryController2) {
        this.primaryController = primaryController2;
        this.secondaryController = secondaryController2;
    }

    public Drawable getOriginalBackground() {
        return this.originalBackground;
    }

    public NavBarStateHelper getYoYoBysideHelper() {
        return this.bysideHelper;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A bar with no children, or one whose height is only its padding, gets the card-view
        // color; otherwise it gets the toolbar color. Example: padding 8 top and 8 bottom with
        // height 16 selects card-view. The color is passed as a non-override, so an override color
        // set on the controller still wins.
        if (getChildCount() == 0 || getHeight() == getPaddingTop() + getPaddingBottom()) {
            this.primaryController.setBottomBlurColor(this.cardviewColor, false);
        } else {
            this.primaryController.setBottomBlurColor(this.toolbarColor, false);
        }
        this.bysideHelper.updateChildState(this);
    }

    @Override
    public void setBackground(Drawable background) {
        NavBarStateHelper navBarStateHelper = this.bysideHelper;
        // bysideHelper is still null while the constructors set the initial background, so the
        // null check lets those calls through unchanged.
        if (navBarStateHelper == null || !navBarStateHelper.isSatisfyTransparentNav()) {
            super.setBackground(background);
        } else {
            super.setBackground(this.transparentBackground);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        NavBarStateHelper navBarStateHelper = this.bysideHelper;
        if (navBarStateHelper == null || !navBarStateHelper.isSatisfyTransparentNav()) {
            super.setBackgroundColor(color);
        } else {
            super.setBackgroundColor(0);
        }
    }

    /**
     * Takes effect on the next draw, since dispatchDraw reads the radius there.
     */
    public void setBottomCornerRadius(float radius) {
        this.bottomCornerRadius = radius;
    }

    public void setDivider(Drawable inDivider) {
        this.divider = inDivider;
    }

    public void setOriginalBackground(Drawable background) {
        this.originalBackground = background;
    }
}
