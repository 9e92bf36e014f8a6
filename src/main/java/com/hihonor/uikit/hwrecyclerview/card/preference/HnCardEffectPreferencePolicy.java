/*
 * Works out a preference's card position code inside a card category from which visible siblings
 * come first and last. getCardType returns the fixed type given at construction. When that type is
 * -1, it recomputes the code on every call from the parent category, so visibility changes are
 * picked up. The corner values are only stored and returned.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

public final class HnCardEffectPreferencePolicy {
    public static final String TAG = "HnCardEffectPreferencePolicy";
    @NonNull
    public Preference preference;
    public int cardType;
    public int topCorner;
    public int bottomCorner;

    public HnCardEffectPreferencePolicy(@NonNull Preference preference, int i, int i2, int i3) {
        this.preference = preference;
        this.cardType = i;
        this.topCorner = i2;
        this.bottomCorner = i3;
        Log.i(TAG, "card type = " + this.cardType);
    }

    @Nullable
    public final Preference findFirstVisiblePreference(@NonNull PreferenceGroup preferenceGroup) {
        int preferenceCount = preferenceGroup.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            Preference candidate = preferenceGroup.getPreference(i);
            if (candidate.isVisible()) {
                return candidate;
            }
        }
        return null;
    }

    @Nullable
    public final Preference findLastVisiblePreference(@NonNull PreferenceGroup preferenceGroup) {
        // Same rule as findFirstVisiblePreference, scanning from the last index down to 0.
        for (int preferenceCount = preferenceGroup.getPreferenceCount() - 1; preferenceCount >= 0; preferenceCount--) {
            Preference candidate = preferenceGroup.getPreference(preferenceCount);
            if (candidate.isVisible()) {
                return candidate;
            }
        }
        return null;
    }

    public final int resolveCardType() {
        PreferenceGroup parent = this.preference.getParent();
        // Both conditions are needed: a preference outside a card category, or one that does not
        // implement the callback, gets 0.
        if (!(parent instanceof HnCardPreferenceCategory) || !(this.preference instanceof HnPreferenceCardCallBack)) {
            return 0;
        }
        return resolveCategoryType((HnCardPreferenceCategory) parent);
    }

    public final int resolveCategoryType(@NonNull HnCardPreferenceCategory hnCardPreferenceCategory) {
        Preference firstVisible = findFirstVisiblePreference((PreferenceGroup) hnCardPreferenceCategory);
        Preference lastVisible = findLastVisiblePreference(hnCardPreferenceCategory);
        // In a type 4 category the sole visible child gets 0, the first 1, the last 3 and any
        // other 2; for example, visible A, B, C give 1, 2, 3. A hidden preference matches neither
        // end and gets 2.
        if (hnCardPreferenceCategory.getResolvedCardType() == 4) {
            Preference current = this.preference;
            if (current == firstVisible && current == lastVisible) {
                return 0;
            }
            Preference self = this.preference;
            if (self == firstVisible) {
                return 1;
            }
            return self == lastVisible ? 3 : 2;
        } else if (hnCardPreferenceCategory.getResolvedCardType() != 1) {
            Log.e(TAG, "HnCardPreferenceCategory card type is wrong.");
            return 0;
        } else if (this.preference == lastVisible) {
            return 3;
        } else {
            return 2;
        }
    }

    public int getBottomCorner() {
        return this.bottomCorner;
    }

    public int getCardType() {
        Log.i(TAG, "mCardType = " + this.cardType);
        return this.cardType == -1 ? resolveCardType() : this.cardType;
    }

    public int getTopCorner() {
        return this.topCorner;
    }
}
