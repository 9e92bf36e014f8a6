/*
 * A card preference category that reads the card attributes like its child items but defaults its
 * own card type to 1. Under that type, children compute only "last" (3) or "other" (2) as their
 * position. It also records its first and last visible children. Each hierarchy change posts one
 * refresh to a Handler, and that refresh moves the current edges into the previous fields before
 * rescanning. Because the refresh is posted, those fields lag behind the hierarchy until the
 * looper runs it.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * card preference category.
 *
 */
public class HnCardPreferenceCategory extends PreferenceCategory implements HnPreferenceCardCallBack {
    @NonNull
    public CardEffectPreferencePolicy cardPolicy;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread constructing the
     * category, which must have one.
     */
    public Handler handler = new Handler();
    /**
     * One shared instance so removeCallbacks can cancel a pending refresh before the next post.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshEdgePreferences(HnCardPreferenceCategory.this);
        }
    };
    /**
     * Null until the first posted refresh has run, and null again whenever no child is visible.
     */
    public Preference firstVisiblePreference;
    public Preference lastVisiblePreference;
    /**
     * The edges as they stood before the most recent refresh.
     */
    public Preference previousFirstPreference;
    public Preference previousLastPreference;

    public HnCardPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnCardPreferenceCategoryStyle);
    }

    public HnCardPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference, defStyleAttr, defStyleRes);
        // Defaults to 1, not CARD_TYPE_UNDEFINED, so children use the last-only mode unless XML
        // sets 4; an XML value of -1 would make the category infer its own position.
        int cardType = a.getInt(R.styleable.HwCardPreference_hnCardType, 1);
        int groupSpacerType = a.getInt(R.styleable.HwCardPreference_hnCardGroupSpacerType, GROUP_SPACER_TYPE_NONE);
        int dividerPaddingStart = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart, 
            DIVIDER_PADDING_UNSET);
        int dividerPaddingEnd = a.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd, 
            DIVIDER_PADDING_UNSET);
        a.recycle();
        cardPolicy = new CardEffectPreferencePolicy(this, cardType, groupSpacerType, dividerPaddingStart,
            dividerPaddingEnd);
    }

    private static Context createThemedContext(Context context, int defAttrRes) {
        return HwWidgetCompat.wrapContext(context, defAttrRes, R.style.Theme_Magic_HnCardPreferenceCategory);
    }

    @Override
    public final int getResolvedCardType() {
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
        return cardPolicy.getResolvedCardType();
    }

    /**
     * 更新首尾preference
     */
    public final void updateEdgePreferences() {
        // Saved before the rescan; two refreshes with no change in between leave previous and
        // current equal.
        previousFirstPreference = firstVisiblePreference;
        previousLastPreference = lastVisiblePreference;
        firstVisiblePreference = cardPolicy.findFirstVisiblePreference(this);
        lastVisiblePreference = cardPolicy.findLastVisiblePreference(this);
    }

    public static void refreshEdgePreferences(HnCardPreferenceCategory category) {
        category.updateEdgePreferences();
    }

    @Override
    public void notifyHierarchyChanged() {
        // Removing first merges several changes in one looper pass into a single refresh, which
        // runs after this method and super return.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
        super.notifyHierarchyChanged();
    }
}
