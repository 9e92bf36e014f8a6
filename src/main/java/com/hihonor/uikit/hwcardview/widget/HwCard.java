/*
 * Holds the state that the card's click handlers share: the content view, the expanded flag and
 * the animated expandable layout. These are exposed through static accessors that take the card as
 * an argument. The nested Builder stores five OnCardClickListener slots, which the separate click
 * listener classes look up when a button or text view is tapped. Template is an empty abstract
 * base.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.view.View;

/**
 * Card with a content view and an expandable layout.
 */
public class HwCard {
    public View contentView;
    /**
     * Only a flag: changing it animates nothing, which is why CardToggleClickListener pairs it
     * with the layout's expand or collapse.
     */
    public boolean expanded;
    public HnCardAnimLinearLayout expandableLayout;

    public static View getContentView(HwCard card) {
        return card.contentView;
    }

    /**
     * Returns the value that was just stored, not the previous state.
     */
    public static boolean setExpanded(HwCard card, boolean expanded) {
        card.expanded = expanded;
        return expanded;
    }

    public static HnCardAnimLinearLayout getExpandableLayout(HwCard card) {
        return card.expandableLayout;
    }

    public static boolean isExpanded(HwCard card) {
        return card.expanded;
    }

    /**
     * Card layout template
     */
    public abstract static class Template {
    }

    /**
     * The Builder for {@link HwCard}.
     */
    public static class Builder {
        /**
         * Listener slots read through the static getters. The button listeners call their slot
         * without a null check, so those slots must be set before a click arrives.
         */
        public OnCardClickListener firstListener;
        public OnCardClickListener secondListener;
        public OnCardClickListener thirdListener;
        public OnCardClickListener fourthListener;
        public OnCardClickListener fifthListener;

        public static OnCardClickListener getThirdListener(Builder builder) {
            return builder.thirdListener;
        }

        public static OnCardClickListener getFourthListener(Builder builder) {
            return builder.fourthListener;
        }

        public static OnCardClickListener getFifthListener(Builder builder) {
            return builder.fifthListener;
        }

        public static OnCardClickListener getFirstListener(Builder builder) {
            return builder.firstListener;
        }

        public static OnCardClickListener getSecondListener(Builder builder) {
            return builder.secondListener;
        }
    }

    /**
     * OnCardClickListener.
     */
    public interface OnCardClickListener {
        /**
         * When card is clicked.
         */
        void onCardClick();
    }
}
