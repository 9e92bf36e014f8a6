/*
 * Creates the view holder for the check-all row at the end of the task-square list from the
 * vh_card_sp_edu_task_square_check_all layout, which is looked up by name.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * 为 EduTaskSquareCheckAllVH.ItemViewData 生成创建器工具
 */
public final class EduTaskSquareCheckAllVH$ItemViewData_vh_creator implements LVHCreator {

        @Override
        public LVH create(ViewGroup parent) {
            int layoutId = parent.getContext().getResources()
                    .getIdentifier("vh_card_sp_edu_task_square_check_all", "layout", parent.getContext().getPackageName());
            // Attach is false, so only layout params come from the parent.
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new EduTaskSquareCheckAllVH(itemView);
        }
}
