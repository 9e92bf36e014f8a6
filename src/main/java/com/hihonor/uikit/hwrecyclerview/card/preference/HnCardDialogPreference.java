/*
 * A dialog preference with card styling: the constructor reads card type, group spacer type and
 * divider paddings from XML and stores them in a CardEffectPreferencePolicy, which answers every
 * card getter. Without an explicit style attribute it uses hnCardDialogPreferenceStyle, and super
 * receives a context wrapped with the card dialog theme.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.DialogPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * DialogPreference of card style.
 *
 */
public class HnCardDialogPreference extends DialogPreference implements HnPreferenceCardCallBack {
    @NonNull
    public CardEffectPreferencePolicy cardPolicy;

    public HnCardDialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnCardDialogPreferenceStyle);
    }

    public HnCardDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        // Missing attributes fall back to an undefined card type, no spacer and -1 paddings; the
        // array is recycled once all four values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr, defStyleRes);
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, CARD_TYPE_UNDEFINED);
        int groupSpacerType = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, GROUP_SPACER_TYPE_NONE);
        int dividerPaddingStart = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart, 
            DIVIDER_PADDING_UNSET);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, 
            DIVIDER_PADDING_UNSET);
        a.recycle();
        // The policy keeps this preference so it can later inspect the parent group and visible
        // siblings.
        cardPolicy = new CardEffectPreferencePolicy(this, cardType, groupSpacerType, dividerPaddingStart, 
            dividerPaddingEnd);
    }

    /**
     * Static so it can be evaluated in the super call, before fields exist.
     */
    private static Context createThemedContext(Context context, int defAttrRes) {
        return HwWidgetCompat.wrapContext(context, defAttrRes, R.style.Theme_Magic_HnCardDialogPreference);
    }

    @Override
    public final int getResolvedCardType() {
        // With the default undefined type, the value comes from the position among visible
        // children of a parent card category, or 0 without one.
        return cardPolicy.getResolvedCardType();
    }

    @Override
    public final int getDividerPaddingStart() {
        return cardPolicy.getDividerPaddingStart();
    }

    @Override
    public final int getDividerPaddingEnd() {
        return cardPolicy.getDividerPaddingEnd();
    }

    @Override
    public int getCardStyle() {
        // Mirrors getResolvedCardType.
        return cardPolicy.getResolvedCardType();
    }
}
