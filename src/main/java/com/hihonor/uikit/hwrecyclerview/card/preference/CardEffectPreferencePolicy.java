/*
 * Stores the card settings read from XML for one card-style preference and works out where that
 * preference sits inside its parent HnCardPreferenceCategory when no card type was set.
 * getResolvedCardType falls back to inferCardType. inferCardType checks the parent and calls
 * computeCardPosition, which compares the preference with the first and last visible children
 * found by the two scanning helpers. Nothing is cached, so each resolve rescans the parent's
 * children and follows later visibility changes.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * card preference policy.
 *
 */
final class CardEffectPreferencePolicy {
    /**
     * The owning preference; its parent and siblings decide the inferred position, so the policy
     * must be built with the preference it serves.
     */
    @NonNull
    public Preference preference;
    public int cardType;
    public int groupSpacerType;
    public int dividerPaddingStart;
    public int dividerPaddingEnd;

    public CardEffectPreferencePolicy(@NonNull Preference pref, int cardType, int groupSpacerType, 
        int dividerPaddingStart, int dividerPaddingEnd) {
        this.preference = pref;
        this.cardType = cardType;
        this.groupSpacerType = groupSpacerType;
        this.dividerPaddingStart = dividerPaddingStart;
        this.dividerPaddingEnd = dividerPaddingEnd;
        HnLogger.debug("HnCardEffectPreferencePolicy", "card type = " + this.cardType);
    }

    /**
     * 获取卡片分组分隔样式
     *
     * @return 卡片分组分隔样式
     */
    public int getGroupSpacerType() {
        return groupSpacerType;
    }

    /**
     * 获取卡片样式
     *
     * @return 卡片样式
     */
    public int getResolvedCardType() {
        HnLogger.debug("HnCardEffectPreferencePolicy", "mCardType = " + cardType);
        // The local copy shadows the field, so an inferred value is returned without overwriting
        // the stored UNDEFINED and the next call infers again.
        int cardType = this.cardType;
        // 没有显式设置该属性，需要根据所在PreferenceGroup的卡片样式来推断
        if (cardType == HnPreferenceCardCallBack.CARD_TYPE_UNDEFINED) {
            cardType = inferCardType();
        }
        return cardType;
    }

    public int getDividerPaddingStart() {
        return dividerPaddingStart;
    }

    public int getDividerPaddingEnd() {
        return dividerPaddingEnd;
    }

    /**
     * 推断卡片样式
     *
     * @return 卡片样式
     */
    public final int inferCardType() {
        int cardType = HnPreferenceCardCallBack.CARD_TYPE_DEFAULT;
        PreferenceGroup preferenceGroup = preference.getParent();
        // Both checks must hold. A parent that is not a card category, or no parent yet (null
        // fails instanceof), leaves CARD_TYPE_DEFAULT (0).
        if (preferenceGroup instanceof HnCardPreferenceCategory
            && preference instanceof HnPreferenceCardCallBack) {
            HnCardPreferenceCategory cardPreferenceCategory = (HnCardPreferenceCategory) preferenceGroup;
            cardType = computeCardPosition(cardPreferenceCategory);
        }
        return cardType;
    }

    /**
     * 计算在category中的卡片位置
     *
     * @param cardPreferenceCategory category
     * @return cardPosition
     */
    public final int computeCardPosition(@NonNull HnCardPreferenceCategory cardPreferenceCategory) {
        int cardType = HnPreferenceCardCallBack.CARD_TYPE_DEFAULT;
        final Preference preference = this.preference;
        Preference firstPreference = findFirstVisiblePreference(cardPreferenceCategory);
        Preference lastPreference = findLastVisiblePreference(cardPreferenceCategory);
        // 位置取值：0 唯一可见项，1 首项，2 中间项，3 末项
        if (cardPreferenceCategory.getResolvedCardType() == 4) {
            // Tested before the first-only branch so a lone visible child gets 0 instead of 1.
            if (preference == firstPreference && preference == lastPreference) {
                cardType = 0;
            } else if (preference == firstPreference) {
                cardType = 1;
            } else if (preference == lastPreference) {
                cardType = 3;
            } else {
                cardType = 2;
            }
        } else if (cardPreferenceCategory.getResolvedCardType() == 1) {
            if (preference == lastPreference) {
                cardType = 3;
            } else {
                cardType = 2;
            }
        } else {
            HnLogger.error("HnCardEffectPreferencePolicy", "HnCardPreferenceCategory card type is wrong.");
        }
        return cardType;
    }

    /**
     * 查找可见的第一个Preference
     *
     * @param preferenceGroup group
     * @return Preference
     */
    @Nullable
    public Preference findFirstVisiblePreference(@NonNull PreferenceGroup preferenceGroup) {
        // Returns null for an empty group or one with no visible child. computeCardPosition then
        // compares against null, so no preference counts as an edge.
        int preferenceCount = preferenceGroup.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference.isVisible()) {
                return preference;
            }
        }
        return null;
    }

    /**
     * 查找可见的最后一个Preference
     *
     * @param preferenceGroup group
     * @return Preference
     */
    @Nullable
    public Preference findLastVisiblePreference(@NonNull PreferenceGroup preferenceGroup) {
        int preferenceCount = preferenceGroup.getPreferenceCount();
        // Walks backwards so the first visible hit is the last visible child, skipping hidden
        // trailing ones.
        for (int i = preferenceCount - 1; i >= 0; i--) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference.isVisible()) {
                return preference;
            }
        }
        return null;
    }
}
