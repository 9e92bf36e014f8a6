/*
 * Static helpers that switch a card and its child views between usable and disabled looks.
 * applyDisableCardStyle dims the card to 0.38 alpha and disables it and each item, or restores
 * alpha 1 and re-enables them all. applyCardState works the other way round: when the IDisableCard
 * reports no permission it shows the card, clickable and focusable, at 0.76 alpha while disabling
 * the views; otherwise it hides the card and enables the views.
 */
package com.hihonor.magichome.home.family.view;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.library.util.R;

import java.util.Arrays;

/**
 * DisableCardUtils
 */
public class DisableCardUtils {

    public static void disableView(View view) {
        view.setEnabled(false);
    }

    public static void enableView(View view) {
        view.setEnabled(true);
    }

    public static void disableCardItem(View view) {
        disableView(view);
    }

    public static void enableCardItem(View view) {
        enableView(view);
    }

    public static void applyDisableCardStyle(View cardView, boolean disable, View... items) {
        if (disable) {
            cardView.setAlpha(0.38F);
            cardView.setEnabled(false);
            Arrays.stream(items).forEach(DisableCardUtils::disableView);
        } else {
            cardView.setAlpha(1F);
            cardView.setEnabled(true);
            Arrays.stream(items).forEach(DisableCardUtils::enableView);
        }
    }

    /*
     * @param cardView 卡片，参与点击禁用
     * @param iDisableCard 禁用的实体类
     * @param views iDisableCard的页面视图
     * */
    public static void applyCardState(View cardView, IDisableCard iDisableCard, View... views) {
        if (iDisableCard.isDisableCard()) {
            cardView.setBackground(
                    ContextCompat.getDrawable(cardView.getContext(), R.drawable.bg_card_list_item));
            cardView.setAlpha(0.76F);
            cardView.setClickable(true);
            cardView.setFocusable(true);
            cardView.setVisibility(View.VISIBLE);
            Arrays.stream(views).forEach(DisableCardUtils::disableCardItem);
        } else {
            // GONE rather than INVISIBLE, so the hidden card takes up no layout space.
            cardView.setVisibility(View.GONE);
            Arrays.stream(views).forEach(DisableCardUtils::enableCardItem);
        }
    }
}
