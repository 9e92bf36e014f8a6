/*
 * Shows the check-all row at the end of the task-square list. On bind it applies an optional
 * background and sets a tap handler on the add-task view that runs the item's onClick, which
 * EduTaskSquareCardVH wires to the card's own callback.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareCheckAllBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 全部
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_edu_task_square_check_all")
public class EduTaskSquareCheckAllVH extends LVH<EduTaskSquareCheckAllVH.ItemViewData>  {

    public final VhCardSpEduTaskSquareCheckAllBinding binding;

    public EduTaskSquareCheckAllVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // A null background leaves the view's current background in place.
        if (data.background != null) {
            binding.getRoot().setBackground(data.background);
        }
        // The listener is replaced on each bind so a recycled row runs the current item's
        // callback; a null onClick makes the tap do nothing.
        binding.addTask.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (data.onClick != null) {
                data.onClick.run();
            }
            NBSActionInstrumentation.onClickEventExit();
        }));
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        public Runnable onClick;
    }
}
