/*
 * Shows the header row of the task square list; the layout fixes its text and icon. bind changes
 * only the background, and only when the data carries one.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareTitleBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import org.jetbrains.annotations.NotNull;

/**
 * 作业广场列表的标题行，文字与图标由布局给出
 */
@LVHImpl(layoutIdStr = "vh_card_sp_edu_task_square_title")
public class EduTaskSquareTitleCardVH extends LVH<EduTaskSquareTitleCardVH.ItemViewData> {
    public final VhCardSpEduTaskSquareTitleBinding binding;

    public EduTaskSquareTitleCardVH(@NotNull View itemView) {
        super(itemView);
        this.binding = (VhCardSpEduTaskSquareTitleBinding) DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // Without a background in the data, the view keeps the one it already has, which on a
        // recycled view may be from earlier data.
        if (itemViewData.background != null) {
            this.binding.getRoot().setBackground(itemViewData.background);
        }
    }

    /**
     * ItemViewData adds no fields; background comes from SimpleLItemData.
     */
    @Unique
    public static class ItemViewData extends SimpleLItemData {
    }
}
