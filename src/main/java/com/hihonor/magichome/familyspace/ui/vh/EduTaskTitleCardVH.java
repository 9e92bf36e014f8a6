/*
 * Shows the header row of the study task list; the layout fixes its text and icon. bind changes
 * only the background, and only when the data carries one.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import org.jetbrains.annotations.NotNull;

/**
 * 学习任务列表的标题行，文字与图标由布局给出
 */
@LVHImpl(layoutIdStr = "vh_card_sp_edu_task_title")
public class EduTaskTitleCardVH extends LVH<EduTaskTitleCardVH.ItemViewData> {
    public final VhCardSpEduTaskTitleBinding binding;

    public EduTaskTitleCardVH(@NotNull View itemView) {
        super(itemView);
        this.binding = (VhCardSpEduTaskTitleBinding) DataBindingUtil.bind(itemView);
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
