/*
 * An edit-text preference that takes part in card layouts: it pulls the card attributes from XML
 * and keeps them in a CardEffectPreferencePolicy, and every callback getter forwards to that
 * policy. The short constructors default to the hnCardEditTextPreferenceStyle attribute and style
 * resource 0. Super gets a context wrapped with the card edit-text theme.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * EditTextPreference of card style.
 *
 */
public class HnCardEditTextPreference extends EditTextPreference implements HnPreferenceCardCallBack {
    @NonNull
    public CardEffectPreferencePolicy cardPolicy;

    public HnCardEditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnCardEditTextPreferenceStyle);
    }

    public HnCardEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        // Defaults: CARD_TYPE_UNDEFINED so the position is inferred, GROUP_SPACER_TYPE_NONE, and
        // DIVIDER_PADDING_UNSET for both paddings.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr, defStyleRes);
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, CARD_TYPE_UNDEFINED);
        int groupSpacerType = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, GROUP_SPACER_TYPE_NONE);
        int dividerPaddingStart = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart, 
            DIVIDER_PADDING_UNSET);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, 
            DIVIDER_PADDING_UNSET);
        a.recycle();
        // Handing over this gives the policy access to getParent for inferring the card position.
        cardPolicy = new CardEffectPreferencePolicy(this, cardType, groupSpacerType, dividerPaddingStart, 
            dividerPaddingEnd);
    }

    /**
     * Must be static because it is called while building the argument to super.
     */
    private static Context createThemedContext(Context context, int defAttrRes) {
        return HwWidgetCompat.wrapContext(context, defAttrRes, R.style.Theme_Magic_HnCardEditTextPreference);
    }

    @Override
    public final int getResolvedCardType() {
        // Not cached: each call rescans the parent's visible children when no type was set in XML.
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
        // Same result as getResolvedCardType.
        return cardPolicy.getResolvedCardType();
    }
}
