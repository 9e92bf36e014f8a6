/*
 * A checkbox preference that reads the card attributes from XML into a CardEffectPreferencePolicy,
 * and every card getter delegates to that policy. The two-argument constructor falls back to the
 * hnCardCheckBoxPreferenceStyle theme attribute and no default style resource. The context given
 * to super is wrapped with the card checkbox theme first.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.CheckBoxPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * CheckBoxPreference of card style.
 *
 */
public class HnCardCheckBoxPreference extends CheckBoxPreference implements HnPreferenceCardCallBack {
    @NonNull
    public CardEffectPreferencePolicy cardPolicy;

    public HnCardCheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnCardCheckBoxPreferenceStyle);
    }

    public HnCardCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        // Unset attributes give CARD_TYPE_UNDEFINED, no group spacer and DIVIDER_PADDING_UNSET
        // (-1) paddings; all reads finish before recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr, defStyleRes);
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, CARD_TYPE_UNDEFINED);
        int groupSpacerType = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, GROUP_SPACER_TYPE_NONE);
        int dividerPaddingStart = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart, 
            DIVIDER_PADDING_UNSET);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, 
            DIVIDER_PADDING_UNSET);
        a.recycle();
        // Passing this lets the policy reach the parent category later and infer the card
        // position.
        cardPolicy = new CardEffectPreferencePolicy(this, cardType, groupSpacerType, dividerPaddingStart, 
            dividerPaddingEnd);
    }

    /**
     * Static because it runs as an argument to super, before the instance exists.
     */
    public static Context createThemedContext(Context context, int defAttrRes) {
        return HwWidgetCompat.wrapContext(context, defAttrRes, R.style.Theme_Magic_HnCardCheckBoxPreference);
    }

    @Override
    public final int getResolvedCardType() {
        // Worked out again on each call when the card type is undefined, so it follows the current
        // parent and sibling visibility.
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
        // Gives the same value as getResolvedCardType.
        return cardPolicy.getResolvedCardType();
    }
}
