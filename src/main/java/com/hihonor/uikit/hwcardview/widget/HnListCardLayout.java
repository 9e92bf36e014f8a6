/*
 * Draws one row of a grouped list card; the row's background shape depends on its position in the
 * group: single, top, middle or bottom. Construction wraps the context in the widget theme.
 * initFromAttributes then reads the divider insets, position and style type from XML, applies the
 * insets to the layered background, and caches the padding and minimum-height dimensions.
 * setCardType later swaps the padding, background resource and minimum height for a new position.
 * getBackgroundForType picks the _dark or _translucent drawable variant for style types 1 and 2,
 * and the plain one otherwise.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcardview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * HnListCardLayout view for list card layouts
 */
public class HnListCardLayout extends LinearLayout {
    private static final String TAG = "HnListCardLayout";

    /**
     * There is only one card
     */
    private static final int CARD_TYPE_SINGLE = 0;

    /**
     * Draw card of top
     */
    private static final int CARD_TYPE_TOP = 1;

    /**
     * Draw card of middle
     */
    private static final int CARD_TYPE_MIDDLE = 2;

    /**
     * Draw card of bottom
     */
    private static final int CARD_TYPE_BOTTOM = 3;

    /**
     * Divider insets in pixels. The value is -1 when the attribute is absent, which leaves the
     * divider layer's insets untouched.
     */
    public int dividerPaddingStart;

    public int dividerPaddingEnd;

    /**
     * The card_background layer of a LayerDrawable background. It stays null for any other
     * background, and setCardType then refuses every change.
     */
    public GradientDrawable cardBackground;

    /**
     * cardType comes from XML or setCardType and holds one of the CARD_TYPE_* values; styleType
     * selects the drawable variant in getBackgroundForType.
     */
    public int cardType;

    public int styleType;

    /**
     * The paddings and the single-card minimum height are read from dimension resources in
     * initFromAttributes and reapplied by setCardType according to the row's position.
     */
    public int paddingTop;

    public int paddingBottom;

    public int singleCardMinHeight;

    public HnListCardLayout(Context context) {
        this(context, null);
    }

    public HnListCardLayout(Context context, @Nullable AttributeSet attrs) {
        // Defaults to the hnListCardLayoutStyle theme attribute so that themed defaults apply when
        // the view is inflated from XML.
        this(context, attrs, R.attr.hnListCardLayoutStyle);
    }

    public HnListCardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // super receives the already themed context, and initFromAttributes reads from
        // super.getContext(), so attributes resolve against that themed context rather than the
        // caller's.
        super(createStyledContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        initFromAttributes(super.getContext(), attrs, defStyleAttr);
    }

    public static Context createStyledContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnListCardLayout);
    }

    /**
     * 根据Card位置和样式获取对应的Background
     * The background of the card is determined according to the type of card is the top,
     * middle or bottom and the style of card
     *
     * @param cardType the type of the card
     * @return background resources of card
     */
    public final int getBackgroundForType(int cardType) {
        // Unknown card types fall back to the plain single background. Example: cardType 2 with
        // styleType 1 returns card_layout_middle_background_dark, and any styleType other than 1
        // or 2 gets the plain variant.
        switch (cardType) {
            case CARD_TYPE_TOP:
                if (styleType == 1) {
                    return R.drawable.card_layout_top_background_dark;
                } else if (styleType == 2) {
                    return R.drawable.card_layout_top_background_translucent;
                }
                return R.drawable.card_layout_top_background;
            case CARD_TYPE_MIDDLE:
                if (styleType == 1) {
                    return R.drawable.card_layout_middle_background_dark;
                } else if (styleType == 2) {
                    return R.drawable.card_layout_middle_background_translucent;
                }
                return R.drawable.card_layout_middle_background;
            case CARD_TYPE_BOTTOM:
                if (styleType == 1) {
                    return R.drawable.card_layout_bottom_background_dark;
                } else if (styleType == 2) {
                    return R.drawable.card_layout_bottom_background_translucent;
                }
                return R.drawable.card_layout_bottom_background;
            case CARD_TYPE_SINGLE:
                if (styleType == 1) {
                    return R.drawable.card_layout_single_background_dark;
                } else if (styleType == 2) {
                    return R.drawable.card_layout_single_background_translucent;
                }
                return R.drawable.card_layout_single_background;
            default:
                return R.drawable.card_layout_single_background;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void initFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // With no attribute set, as with the one-argument constructor, nothing is read. The fields
        // keep their Java defaults: cardType 0, styleType 0, a null cardBackground, and zero
        // paddings and minimum height.
        if (attrs == null || getResources() == null) {
            HnLogger.error(TAG, "Attrs or resources is null");
            return;
        }
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.HnListCardLayout, defStyleAttr, R.style.Theme_Magic_HnListCardLayout);
        this.dividerPaddingStart = typedArray.getDimensionPixelSize(R.styleable.HnListCardLayout_hnDividerPaddingStart, -1);
        this.dividerPaddingEnd = typedArray.getDimensionPixelSize(R.styleable.HnListCardLayout_hnDividerPaddingEnd, -1);
        this.cardType = typedArray.getInt(R.styleable.HnListCardLayout_hnCardLayoutType, CARD_TYPE_SINGLE);
        this.styleType = typedArray.getInt(R.styleable.HnListCardLayout_hnStyleType, 0);
        HnLogger.info(TAG, "mCardType = " + cardType + " mDividerPaddingStart = " + dividerPaddingStart
                + " mDividerPaddingEnd = " + dividerPaddingEnd);
        // The TypedArray is recycled before the background is touched, because every value has
        // already been copied into fields.
        typedArray.recycle();

        final Drawable background = getBackground();
        if (background instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) background;
            int index = layerDrawable.findIndexByLayerId(R.id.card_divider);
            // Insets are applied only when the divider layer exists and both paddings were given;
            // one missing attribute leaves both sides unchanged.
            if (index >= 0 && dividerPaddingStart >= 0 && dividerPaddingEnd >= 0) {
                layerDrawable.setLayerInsetStart(index, dividerPaddingStart);
                layerDrawable.setLayerInsetEnd(index, dividerPaddingEnd);
            }
            Drawable drawable = layerDrawable.findDrawableByLayerId(R.id.card_background);
            if (drawable instanceof GradientDrawable) {
                cardBackground = (GradientDrawable) drawable;
            }
        }
        // These dimensions are read only after the early-return check, so a view built without
        // attributes keeps zero values here.
        paddingTop = getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_top);
        paddingBottom = getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_bottom);
        singleCardMinHeight = getResources().getDimensionPixelSize(R.dimen.hnlistcardlayout_single_card_min_height);
    }

    /**
     * 获取卡片的位置类型
     * Get the type of card is the top,middle or bottom
     *
     * @return card layout type
     */
    public int getCardType() {
        return cardType;
    }

    public String getHonorWidgetName() {
        return HnListCardLayout.class.getName();
    }

    /**
     * 设置卡片的位置类型
     * Set the type of card is the top,middle or bottom
     *
     * @param type card layout type
     */
    public void setCardType(int type) {
        // A repeated type, an out-of-range type, or a missing card_background layer is logged and
        // ignored, and padding and background stay as they were.
        if (type == this.cardType || cardBackground == null || type < 0 || type > CARD_TYPE_BOTTOM) {
            HnLogger.warning(TAG, "Set card type meaningless. target type = " + type + " current type = " + cardType);
            return;
        }
        switch (type) {
            // Only the single type gets both vertical paddings and the minimum height. Top keeps
            // only the top padding, bottom keeps only the bottom padding and middle keeps neither,
            // and all three reset the minimum height to 0.
            case CARD_TYPE_SINGLE:
                setPaddingRelative(getPaddingStart(), paddingTop, getPaddingEnd(), paddingBottom);
                setBackgroundResource(getBackgroundForType(type));
                setMinimumHeight(singleCardMinHeight);
                break;
            case CARD_TYPE_TOP:
                setPaddingRelative(getPaddingStart(), paddingTop, getPaddingEnd(), 0);
                setBackgroundResource(getBackgroundForType(type));
                setMinimumHeight(0);
                break;
            case CARD_TYPE_MIDDLE:
                setPaddingRelative(getPaddingStart(), 0, getPaddingEnd(), 0);
                setBackgroundResource(getBackgroundForType(type));
                setMinimumHeight(0);
                break;
            case CARD_TYPE_BOTTOM:
                setPaddingRelative(getPaddingStart(), 0, getPaddingEnd(), paddingBottom);
                setBackgroundResource(getBackgroundForType(type));
                setMinimumHeight(0);
                break;
            default:
                break;
        }
        // The type is stored after the switch, so the next call's duplicate check compares against
        // this value; invalidate then requests a redraw with the new background.
        this.cardType = type;
        invalidate();
    }
}
