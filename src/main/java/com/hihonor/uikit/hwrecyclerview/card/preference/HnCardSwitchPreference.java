package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.SwitchPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * SwitchPreference of card style.
 *
 */
public class HnCardSwitchPreference extends SwitchPreference implements HnPreferenceCardCallBack {
    /**
     * A switch preference in card style: its constructor reads the card attributes from XML into a
     * CardEffectPreferencePolicy, and every card getter forwards to it. The short constructors use
     * the hnCardSwitchPreferenceStyle attribute with style resource 0, and super receives a
     * context wrapped with the card switch theme.
     */
    @NonNull
    public CardEffectPreferencePolicy cardPolicy;

    public HnCardSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnCardSwitchPreferenceStyle);
    }

    public HnCardSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        // Missing values fall back to CARD_TYPE_UNDEFINED, no group spacer and
        // DIVIDER_PADDING_UNSET; all reads come before recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr, defStyleRes);
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, CARD_TYPE_UNDEFINED);
        int groupSpacerType = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, GROUP_SPACER_TYPE_NONE);
        int dividerPaddingStart = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart, 
            DIVIDER_PADDING_UNSET);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, 
            DIVIDER_PADDING_UNSET);
        a.recycle();
        // The policy stores this preference so it can later walk its parent category.
        cardPolicy = new CardEffectPreferencePolicy(this, cardType, groupSpacerType, dividerPaddingStart, 
            dividerPaddingEnd);
    }

    /**
     * Static because it is evaluated inside the super call, before the object is built.
     */
    private static Context createThemedContext(Context context, int defAttrRes) {
        return HwWidgetCompat.wrapContext(context, defAttrRes, R.style.Theme_Magic_HnCardSwitchPreference);
    }

    @Override
    public final int getResolvedCardType() {
        // Rescans the parent card category on every call when no type was set, and gives 0 when
        // the parent is not a card category.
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
        // Returns the same value as getResolvedCardType.
        return cardPolicy.getResolvedCardType();
    }
}
