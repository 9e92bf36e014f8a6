/*
 * A LinearLayout for picker dialogs that looks up three children (title, card and button row) by
 * ids given in XML attributes and records their inflated sizes. On every measure pass it switches
 * those children between their recorded sizes and compact dimension values, based on screen height
 * and usable width. Usable width is normally the display width. When a reflected framework call
 * reports decor mode enabled, it is instead a reflected non-compat width minus the decor safe
 * insets; those values stay cached until a configuration change or detach. On narrow screens,
 * measurement widens the width spec and trims it back, while layout shifts the padding
 * temporarily.
 */
package com.hihonor.uikit.hwcommon.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hwcommon.R;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HnPickerDialogLayout extends LinearLayout {
    private static final String TAG = "HnPickerDialogLayout";
    private static final String HW_ACTIVITY_THREAD_CLASS_NAME = "android.common.HwActivityThread";
    private static final String HW_FRAMEWORK_FACTORY_CLASS_NAME = "android.common.HwFrameworkFactory";
    private static final int ENABLED_FLAG = 1;
    /**
     * A safe rect equal to this is treated as "no decor information" and leaves the plain display
     * width in use.
     */
    private static final Rect INVALID_RECT = new Rect(-1, -1, -1, -1);

    /**
     * Captured from the inflated children by getOriginWidgetsInfo and written back whenever the
     * screen is not small or narrow; they stay 0 if any child is missing.
     */
    private int titleOriginHeight;
    private int buttonOriginHeight;
    private int buttonOriginTopMargin;
    private int buttonTextOriginHeight;
    private int cardOriginPaddingLeft;
    /**
     * Thresholds and compact sizes, read once from dimension resources in the constructor.
     */
    private int smallHeight;
    private int smallWidth;
    private int horizontalPaddingDecrease;
    private int titleHeightSmall;
    private int cardPaddingDecrease;
    private int cardMarginIncrease;
    private int buttonHeightSmall;
    private int buttonVerticalMarginSmall;

    /**
     * Child ids from the layout's XML attributes; 0 means the attribute was absent and that child
     * is never looked up.
     */
    private int titleResId;
    private int cardLayoutResId;
    private int buttonResId;

    private View titleLayout;
    private View cardLayout;
    private View buttonLayout;

    /**
     * The Method handles are static, so a lookup that succeeds is shared by every instance; a
     * failed lookup stays null and is retried by the next constructed instance.
     */
    private Object activityThread;
    private static Method activityThreadMethod;

    /**
     * Reflected per-instance results; isNarrowScreen fetches them again whenever decoSafeRect or
     * displayMode is null.
     */
    private Rect decoSafeRect;
    private static Method decoSafeRectMethod;

    private Object displayMode;
    private static Method displayDecoModeMethod;

    private Object noncompatWidthPixels;
    public HnPickerDialogLayout(Context context) {
        this(context, null);
    }

    public HnPickerDialogLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnPickerDialogLayout(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initReflectionMethods();

        smallHeight = getResources().getDimensionPixelOffset(R.dimen.hndialog_small_height);
        smallWidth = getResources().getDimensionPixelOffset(R.dimen.hndialog_small_width);
        horizontalPaddingDecrease = getResources().getDimensionPixelOffset(
                R.dimen.hndialog_horizontal_padding_decrease);
        titleHeightSmall = getResources().getDimensionPixelOffset(R.dimen.hndialog_title_height_small);
        cardPaddingDecrease = getResources().getDimensionPixelOffset(R.dimen.hndialog_card_padding_decrease);
        cardMarginIncrease = getResources().getDimensionPixelOffset(R.dimen.hndialog_card_margin_increase);
        buttonHeightSmall = getResources().getDimensionPixelOffset(R.dimen.hndialog_button_height_small);
        buttonVerticalMarginSmall = getResources().getDimensionPixelOffset(
                R.dimen.hndialog_button_vertical_margin_small);

        // Missing attributes yield resource id 0, which getOriginWidgetsInfo uses to skip that
        // child.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnPickerDialogLayout);
        titleResId = typedArray.getResourceId(R.styleable.HnPickerDialogLayout_hnPickerTitle, 0);
        cardLayoutResId = typedArray.getResourceId(R.styleable.HnPickerDialogLayout_hnPickerCardLayout, 0);
        buttonResId = typedArray.getResourceId(R.styleable.HnPickerDialogLayout_hnPickerButton, 0);
        typedArray.recycle();
    }

    /**
     * Each lookup is attempted only while its handle is null; a missing framework class is logged
     * and leaves the handle null, which makes isNarrowScreen fall back to
     * displayMetrics.widthPixels.
     */
    private void initReflectionMethods() {
        if (activityThreadMethod == null) {
            try {
                activityThreadMethod = HwReflectUtil.
                        getMethod("getHwActivityThread", null, Class.forName(HW_FRAMEWORK_FACTORY_CLASS_NAME));
            } catch (ClassNotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        if (decoSafeRectMethod == null) {
            try {
                decoSafeRectMethod = HwReflectUtil.getMethod("getDecoSafeRect", null,
                        Class.forName(HW_ACTIVITY_THREAD_CLASS_NAME));
            } catch (ClassNotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        if (displayDecoModeMethod == null) {
            try {
                displayDecoModeMethod = HwReflectUtil.getMethod("getDisplayDecoMode", null,
                        Class.forName(HW_ACTIVITY_THREAD_CLASS_NAME));
            } catch (ClassNotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    private boolean isSmallScreenHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Compares raw pixel height against the small-height dimension, so the result follows the
        // current orientation.
        return displayMetrics.heightPixels < smallHeight;
    }

    private boolean isNarrowScreen() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The reflected values are fetched only when not yet cached. activityThread is fetched
        // once and kept, even across configuration changes.
        if (displayMode == null || decoSafeRect == null) {
            if (activityThread == null && activityThreadMethod != null) {
                try {
                    activityThread = activityThreadMethod.invoke(null, null);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.e(TAG, "getActivityThread failed: " + e.getLocalizedMessage());
                }
            }
            // All three handles must be present, otherwise the decor values stay null and the
            // plain width is used.
            if (activityThread != null && decoSafeRectMethod != null && displayDecoModeMethod != null) {
                try {
                    decoSafeRect = (Rect) decoSafeRectMethod.invoke(activityThread, null);
                    displayMode = displayDecoModeMethod.invoke(activityThread, null);
                    noncompatWidthPixels = HwReflectUtil.getObject(displayMetrics, "noncompatWidthPixels",
                            DisplayMetrics.class);
                    Log.i(TAG, "noncompatWidthPixel:" + noncompatWidthPixels);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.e(TAG, "getActivityThread failed: " + e.getLocalizedMessage());
                }
            }
        }

        int realWidth = displayMetrics.widthPixels;
        // In decor mode the usable width excludes the decor's safe insets
        if (decoSafeRect != null && !decoSafeRect.equals(INVALID_RECT)) {
            // The decor width is used only when the display mode is the Integer 1 and the
            // non-compat width was read as an Integer. Example: 1200 non-compat pixels with insets
            // left 40 and right 40 gives 1120, which is then compared against smallWidth.
            if (displayMode instanceof Integer && (Integer) displayMode == ENABLED_FLAG
                    && noncompatWidthPixels instanceof Integer) {
                realWidth = (int) noncompatWidthPixels - decoSafeRect.left - decoSafeRect.right;
                Log.i(TAG, "adjust width pixel, decor:" + decoSafeRect);
            }
        }
        return realWidth < smallWidth;
    }

    private void updateWidgetsLayout() {
        // Nothing is resized unless all three children were found after inflation.
        if (titleLayout == null || cardLayout == null || buttonLayout == null) {
            Log.e(TAG, "mTitleLayout or mCardLayout or mButtonLayout is null");
            return;
        }
        if (isSmallScreenHeight()) {
            //调整标题布局高度
            titleLayout.getLayoutParams().height = titleHeightSmall;

            //调整按钮布局高度
            if (buttonLayout.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) buttonLayout.getLayoutParams()).topMargin = 0;
            }
            buttonLayout.getLayoutParams().height = buttonHeightSmall;

            //调整按钮文字高度以及圆角
            int buttonHeightSmall1 = buttonHeightSmall - buttonVerticalMarginSmall - buttonVerticalMarginSmall;
            if (buttonLayout instanceof ViewGroup) {
                ViewGroup buttonLayoutGroup = (ViewGroup) buttonLayout;
                for (int i = 0; i < buttonLayoutGroup.getChildCount(); i++) {
                    View buttonLayoutItem = buttonLayoutGroup.getChildAt(i);
                    if (buttonLayoutItem instanceof TextView) {
                        buttonLayoutItem.getLayoutParams().height = buttonHeightSmall1;
                        Drawable buttonBackground = buttonLayoutItem.getBackground();
                        applyCornerRadius(buttonBackground, buttonHeightSmall1 / 2.0F);
                    }
                }
            }
        } else {
            //调整标题布局高度
            titleLayout.getLayoutParams().height = titleOriginHeight;

            //调整按钮布局高度
            if (buttonLayout.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) buttonLayout.getLayoutParams()).topMargin = buttonOriginTopMargin;
            }
            buttonLayout.getLayoutParams().height = buttonOriginHeight;

            //调整按钮文字高度以及圆角
            if (buttonLayout instanceof ViewGroup) {
                ViewGroup buttonLayoutGroup = (ViewGroup) buttonLayout;
                for (int i = 0; i < buttonLayoutGroup.getChildCount(); i++) {
                    View buttonLayoutItem = buttonLayoutGroup.getChildAt(i);
                    if (buttonLayoutItem instanceof TextView) {
                        buttonLayoutItem.getLayoutParams().height = buttonTextOriginHeight;
                        Drawable buttonBackground = buttonLayoutItem.getBackground();
                        applyCornerRadius(buttonBackground, buttonTextOriginHeight / 2.0F);
                    }
                }
            }
        }

        if (isNarrowScreen()) {
            // Both horizontal paddings are set from the original left padding, so an asymmetric
            // original right padding is not preserved.
            cardLayout.setPadding(cardOriginPaddingLeft - cardPaddingDecrease, cardLayout.getPaddingTop(),
                    cardOriginPaddingLeft - cardPaddingDecrease, cardLayout.getPaddingBottom());
            if (buttonLayout.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) cardLayout.getLayoutParams()).leftMargin = cardMarginIncrease;
                ((MarginLayoutParams) cardLayout.getLayoutParams()).rightMargin = cardMarginIncrease;
            }
        } else {
            cardLayout.setPadding(cardOriginPaddingLeft, cardLayout.getPaddingTop(),
                    cardOriginPaddingLeft, cardLayout.getPaddingBottom());
            if (buttonLayout.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) cardLayout.getLayoutParams()).leftMargin = 0;
                ((MarginLayoutParams) cardLayout.getLayoutParams()).rightMargin = 0;
            }
        }
    }


    /**
     * Called from onFinishInflate, after children exist. Only the first TextView in the button row
     * supplies buttonTextOriginHeight.
     */
    private void getOriginWidgetsInfo() {
        if (titleResId != 0) {
            titleLayout = findViewById(titleResId);
        }
        if (cardLayoutResId != 0) {
            cardLayout = findViewById(cardLayoutResId);
        }
        if (buttonResId != 0) {
            buttonLayout = findViewById(buttonResId);
        }

        if (titleLayout == null || cardLayout == null || buttonLayout == null) {
            Log.e(TAG, "mTitleLayout or mCardLayout or mButtonLayout is null");
            return;
        }
        // These are layout-param values, so they may be MATCH_PARENT or WRAP_CONTENT constants
        // rather than pixel sizes.
        titleOriginHeight = titleLayout.getLayoutParams().height;
        cardOriginPaddingLeft = cardLayout.getPaddingLeft();
        ViewGroup.LayoutParams buttonLayoutParams = buttonLayout.getLayoutParams();
        buttonOriginHeight = buttonLayoutParams.height;
        if (buttonLayoutParams instanceof MarginLayoutParams) {
            buttonOriginTopMargin = ((MarginLayoutParams) buttonLayoutParams).topMargin;
        }
        if (buttonLayout instanceof ViewGroup) {
            ViewGroup buttonLayoutGroup = (ViewGroup) buttonLayout;
            for (int i = 0; i < buttonLayoutGroup.getChildCount(); i++) {
                View buttonLayoutItem = buttonLayoutGroup.getChildAt(i);
                if (buttonLayoutItem instanceof TextView) {
                    buttonTextOriginHeight = buttonLayoutItem.getLayoutParams().height;
                    break;
                }
            }
        }
    }

    public String getHonorWidgetName() {
        return HnPickerDialogLayout.class.getName();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing these forces the next isNarrowScreen call to query the decor rect and mode
        // again for the new configuration.
        displayMode = null;
        decoSafeRect = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same reset as on configuration change, so a reattached layout re-reads decor
        // information.
        displayMode = null;
        decoSafeRect = null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        getOriginWidgetsInfo();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Narrow screens shift the content sideways by horizontalPaddingDecrease during the
        // children's layout, then restore the padding. Example in LTR with 24/24 padding and a
        // decrease of 8: the layout runs with 16/32, and the padding returns to 24/24 afterward.
        // RTL shifts the other way.
        boolean isRtl = (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();
        if (isNarrowScreen()) {
            leftPadding = leftPadding - (isRtl ? -horizontalPaddingDecrease : horizontalPaddingDecrease);
            rightPadding = rightPadding + (isRtl ? -horizontalPaddingDecrease : horizontalPaddingDecrease);
            // setPadding inside onLayout may request another layout; restoring the same values
            // afterward keeps the stored padding unchanged between passes.
            setPadding(leftPadding, getPaddingTop(), rightPadding, getPaddingBottom());
        }
        super.onLayout(changed, l, t, r, b);
        if (isNarrowScreen()) {
            leftPadding = leftPadding + (isRtl ? -horizontalPaddingDecrease : horizontalPaddingDecrease);
            rightPadding = rightPadding - (isRtl ? -horizontalPaddingDecrease : horizontalPaddingDecrease);
            setPadding(leftPadding, getPaddingTop(), rightPadding, getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Narrow screens measure children against a spec widened by twice the decrease, then
        // report the measured width minus the same amount. Example: a 300-pixel spec with a
        // decrease of 8 measures at 316 and reports 300 if the children fill it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int measureWidth = widthMeasureSpec;
        if (isNarrowScreen()) {
            width += horizontalPaddingDecrease + horizontalPaddingDecrease;
            measureWidth = MeasureSpec.makeMeasureSpec(width, widthMode);
        }
        // Child sizes are adjusted before super.onMeasure so that this pass already uses the
        // compact or original values.
        updateWidgetsLayout();
        super.onMeasure(measureWidth, heightMeasureSpec);

        int finalWidth;
        if (isNarrowScreen()) {
            finalWidth = getMeasuredWidth() - horizontalPaddingDecrease - horizontalPaddingDecrease;
        } else {
            finalWidth = getMeasuredWidth();
        }
        setMeasuredDimension(finalWidth, getMeasuredHeight());
    }

    /**
     * Only GradientDrawable states inside a StateListDrawable get the radius; other backgrounds
     * are left unchanged. getStateCount and getStateDrawable are public only from API 29, so older
     * versions keep their radius.
     */
    private void applyCornerRadius(Drawable background, float radius) {
        if (background instanceof StateListDrawable) {
            StateListDrawable bg = (StateListDrawable) background;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (int j = 0; j < bg.getStateCount(); j++) {
                    Drawable stateDrawable = bg.getStateDrawable(j);
                    if (stateDrawable instanceof GradientDrawable) {
                        ((GradientDrawable) stateDrawable).setCornerRadius(radius);
                    }
                }
            }
        }
    }
}
