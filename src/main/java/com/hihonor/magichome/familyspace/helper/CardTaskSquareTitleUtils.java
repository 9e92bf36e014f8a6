/*
 * Fills a task-square card title binding with the card's icon and its title text.
 */
package com.hihonor.magichome.familyspace.helper;

import android.graphics.drawable.Drawable;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareTitleBinding;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.utils.ViewUtils;

/*
 * 卡片内容的标题
 * */
public class CardTaskSquareTitleUtils {

    public static void bindTaskSquareTitle ( VhCardSpEduTaskSquareTitleBinding binding, Card card) {
        // The icon is resolved with the binding root's context and set as the background of
        // eTIcon, not as an image source.
        Drawable iconDrawable = ViewUtils.getIconDrawable(binding.getRoot().getContext(), card.getIconInfo());
        binding.eTIcon.setBackground(iconDrawable);
        binding.eTText.setText(card.getTitle());
    }

}
