package com.hihonor.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwadvancednumberpicker.R;
import com.hihonor.uikit.hwadvancednumberpicker.utils.HwDisplayModeUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * A LinearLayout that draws a selection card and takes its horizontal padding from the column system.
 */
public class HwCardLinearLayout extends LinearLayout{
    private static final String TAG = "HwCardLinearLayout";

    // horizon padding used by scene type 3
    public final float defaultHorizonPadding;

    public boolean horizonPaddingSet = false;

    public float paddingHorizon;

    // The scene type of the current widget; 0 is a custom scene.
    public int sceneType;

    public Drawable selectionCard;

    public int selectionCardHeight;

    public int columnCount = 7;

    public HwColumnSystem columnSystem;

    public Context context;

    public int itemCount = 0;

    /**
     * Creates a HwCardLinearLayout.
     *
     * @param context Indicates the context.
     */
    public HwCardLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Creates a HwCardLinearLayout.
     *
     * @param context Indicates the context.
     * @param attrs Indicates the AttributeSet.
     */
    public HwCardLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwAdvancedNumberPickerStyle);
    }

    /**
     * Creates a HwCardLinearLayout.
     *
     * @param context Indicates the context.
     * @param attrs Indicates the AttributeSet.
     * @param defStyleAttr Indicates the StyleAttr.
     */
    public HwCardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The themed context is built before super(), and line 199 reads it back, so attributes
        // and resources resolve against that theme.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
        this.defaultHorizonPadding = getResources().getDimension(R.dimen.hwcardlinearlayout_dialog_padding_horizon);
        this.sceneType = 0;
        this.context = super.getContext();
        // Attributes load first: initColumnCount needs itemCount, and updateSelectionCard in
        // initColumnSystem checks the card read from xml.
        init(attrs);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        Context wrappedContext = HwWidgetCompat.f(context, defStyleAttr,
            R.style.Theme_Magic_HwAdvancedNumberPicker);
        return wrappedContext;
    }

    public final void initColumnSystem() {
        columnSystem = new HwColumnSystem(this.context);
        updateSelectionCard();
        updatePadding();
    }

    public final void drawSelectionCard(Canvas canvas) {
        // The card spans the middle row of a half circle split into columnCount rows. For example,
        // with columnCount 7, delta is PI/12. Height 200 gives radius 100, min 74 and max 125, so
        // the card is 51 px tall. Every count this class assigns is at least 5, so the divisor is
        // never zero.
        int radius = (int) (getHeight() / 2);
        double delta = Math.PI / ((columnCount - 1) * 2.0F);
        int min = (int)(radius - radius * Math.cos((float) (Math.PI / 2.0 - delta)));
        int max = (int)(radius - radius * Math.cos((float) (Math.PI / 2.0 + delta)));

        // This is set only while drawing, so getSelectionCardHeight returns 0 before the first
        // draw.
        selectionCardHeight = max - min;
        selectionCard.setBounds(0, min, getWidth(), max);
        selectionCard.draw(canvas);
    }

    public boolean isPad;
    public boolean isFoldable;
    public final void init(AttributeSet attrs) {
        // A LinearLayout skips onDraw by default, and the card would never be drawn without this.
        setWillNotDraw(false);
        loadAttributes(attrs);
        initColumnCount();
        initColumnSystem();
    }

    public final void initColumnCount() {
        isPad = getResources().getInteger(R.integer.magic_device_type) == 2;
        isFoldable = getResources().getInteger(R.integer.magic_device_type) == 8;
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isPadMode = HwDisplayModeUtils.isPadMode(context);
        // An odd itemCount of 3 or more wins, so 5 items give 7 columns. Otherwise phone
        // landscape, pad mode and foldables use 5 columns, and everything else uses 7.
        if (hasOddItemCount()) {
            this.columnCount = itemCount + 2;
        } else if ((!isPad && isLandscape) || isPadMode || isFoldable) {
            this.columnCount = 5;
        } else {
            this.columnCount = 7;
        }
    }

    /**
     * onConfigurationChanged passes isLandscape already forced to false on pads.
     */
    public final void updateColumnCount(boolean isLandscape) {
        boolean isPadMode = HwDisplayModeUtils.isPadMode(getContext());
        if (hasOddItemCount()) {
            this.columnCount = itemCount + 2;
        } else if (isLandscape || isPadMode) {
            this.columnCount = 5;
        } else {
            this.columnCount = 7;
        }
        requestLayout();
    }

    public final void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwCardLinearLayout);
        this.selectionCard = typedArray.getDrawable(R.styleable.HwCardLinearLayout_hwNumberPickerSelectionCard);
        // The default of 0 counts as not odd, so the orientation rules decide the column count.
        this.itemCount = typedArray.getInteger(R.styleable.HwCardLinearLayout_hnItemCount, 0);

        typedArray.recycle();
    }

    public String getHonorWidgetName() {
        return HwCardLinearLayout.class.getName();
    }

    /**
     * Get the current scene type.
     *
     * @return The scene type.
     */
    public int getSceneType() {
        return sceneType;
    }

    /**
     * Get the selection card height.
     *
     * @return selectionCardHeight.
     */
    public int getSelectionCardHeight() {
        return selectionCardHeight;
    }

    public final boolean hasOddItemCount() {
        return itemCount >= 3 && itemCount % 2 != 0;
    }

    public final void updateSelectionCard() {
        // Scenes 1 to 3 replace any card from xml or setSelectionCard. Any other value keeps it as
        // a custom scene.
        switch (sceneType) {
            case 1:
            case 2:
                selectionCard = context.getResources().getDrawable(R.drawable.hwcardlinearlayout_card);
                break;
            case 3:
                selectionCard = context.getResources().getDrawable(R.drawable.hwcardlinearlayout_card_dialog);
                break;
            default: // custom
                if (selectionCard == null) {
                    HnLogger.h(TAG, "Use custom scene, and selection card is not set!");
                }
                break;
        }
    }

    public final void updatePadding() {
        // After setHorizonPadding, neither scene changes nor configuration changes touch the
        // padding again.
        if (horizonPaddingSet) {
            return;
        }
        switch (sceneType) {
            case 1:
                columnSystem.v(0);
                if (columnSystem.t() == 4) {
                    paddingHorizon = columnSystem.o();
                } else {
                    paddingHorizon = columnSystem.n() + columnSystem.r();
                }
                break;
            case 2:
                columnSystem.v(0);
                if (columnSystem.t() == 4) {
                    paddingHorizon = columnSystem.o();
                } else {
                    paddingHorizon = columnSystem.l(2);
                }
                break;
            case 3:
                paddingHorizon = defaultHorizonPadding;
                break;
            default: // custom
                // -1 marks the custom scene, which leaves the xml padding untouched.
                paddingHorizon = -1f;
                break;
        }
        if (paddingHorizon == -1f) {
            /*
             * Custom scene: the padding is left as set in xml
             */
            return;
        }
        // The float padding is truncated, so 24.8 becomes 24.
        setPadding((int) paddingHorizon, getPaddingTop(), (int) paddingHorizon, getPaddingBottom());
        requestLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pads never count as landscape here, whatever the orientation.
        boolean isLandscape = !isPad && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        updateColumnCount(isLandscape);
        updatePadding();
    }

    /**
     * draw the selection card
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no card, drawing is skipped and selectionCardHeight keeps its previous value.
        if (selectionCard == null) {
            HnLogger.k(TAG, "Card drawable is null!");
        } else {
            drawSelectionCard(canvas);
        }
    }

    /**
     * Set horizontal padding for the current widget; the scene type no longer changes it afterwards.
     *
     * @param paddingHorizon horizontal padding
     */
    public void setHorizonPadding(int paddingHorizon) {
        horizonPaddingSet = true;
        this.paddingHorizon = paddingHorizon;
        setPadding(paddingHorizon, getPaddingTop(), paddingHorizon, getPaddingBottom());
        requestLayout();
    }

    /**
     * Set the scene type based on the scenario where the current widget is used.
     *
     * @param sceneType 0 for a custom scene; 1, 2 and 3 use built-in selection cards and paddings.
     */
    public void setSceneType(int sceneType) {
        // The card is chosen before the padding is computed. Values other than 1 to 3 behave as
        // the custom scene.
        this.sceneType = sceneType;
        updateSelectionCard();
        updatePadding();
        HnLogger.h(TAG, "mSceneType: " + this.sceneType + " - "
            + "mPaddingHorizon: " + paddingHorizon + " - "
            + "mSelectionCard: " + selectionCard);
    }

    /**
     * Set the drawable of the selection card.
     *
     * @param card Drawable used as selection card.
     */
    public void setSelectionCard(@NonNull Drawable card) {
        // mutate() keeps later state changes on this drawable from reaching others loaded from the
        // same resource.
        selectionCard = card.mutate();
        postInvalidate();
    }
}
