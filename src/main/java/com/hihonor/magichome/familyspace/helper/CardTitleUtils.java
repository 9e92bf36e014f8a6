/*
 * Card title helpers: a check whether the current configuration language is Chinese, and binding
 * of a task card title's icon and text.
 */
package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.utils.ViewUtils;

/*
 * 卡片内容的标题
 * */
public class CardTitleUtils {
    public static boolean isChineseLocale(Context context) {
        // Only the language code is compared, so any locale whose language is "zh" counts as
        // Chinese, whatever its region.
        String languageCode = context.getResources().getConfiguration().locale.getLanguage();
        return TextUtils.equals(languageCode, "zh");
    }

    public static void bindTaskTitle (VhCardSpEduTaskTitleBinding binding, Card card) {
        // Same binding as the task-square title, but for the task-title layout; the icon goes in
        // as the background of eTIcon.
        Drawable iconDrawable = ViewUtils.getIconDrawable(binding.getRoot().getContext(), card.getIconInfo());
        binding.eTIcon.setBackground(iconDrawable);
        binding.eTText.setText(card.getTitle());
    }
}
