/*
 * A plain preference drawn as a card. The constructor copies the card attributes from XML into a
 * CardEffectPreferencePolicy, and the card getters read from it. The short constructors fall back
 * to the hnCardPreferenceStyle attribute, and super receives a context wrapped with the card
 * preference theme.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * simple card preference.
 *
 */
public class HnCardPreference extends Preference implements HnPreferenceCardCallBack {
    @NonNull
    public CardEffectPreferencePolicy cardPolicy;

    public HnCardPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnCardPreferenceStyle);
    }

    public HnCardPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        // Unset attributes give an undefined card type, GROUP_SPACER_TYPE_NONE and -1 paddings;
        // the array is recycled after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr, defStyleRes);
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, CARD_TYPE_UNDEFINED);
        int groupSpacerType = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, GROUP_SPACER_TYPE_NONE);
        int dividerPaddingStart = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart, 
            DIVIDER_PADDING_UNSET);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, 
            DIVIDER_PADDING_UNSET);
        a.recycle();
        // Passing this lets the policy find the parent category when inferring the position.
        cardPolicy = new CardEffectPreferencePolicy(this, cardType, groupSpacerType, dividerPaddingStart, 
            dividerPaddingEnd);
    }

    /**
     * Static so it can be called while building the super arguments.
     */
    private static Context createThemedContext(Context context, int defAttrRes) {
        return HwWidgetCompat.wrapContext(context, defAttrRes, R.style.Theme_Magic_HnCardPreference);
    }

    @Override
    public final int getResolvedCardType() {
        // When XML leaves the type undefined, it is inferred from the visible children of a parent
        // card category on each call.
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
        // Unlike getResolvedCardType, this returns the group spacer type from XML, which defaults
        // to GROUP_SPACER_TYPE_NONE (0).
        return cardPolicy.getGroupSpacerType();
    }
}
