/*
 * Binds a card whose add-task control runs a Runnable from the item data, inside click
 * instrumentation, when tapped. The card can also take an optional background drawable from the
 * data.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEduAddTaskBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_edu_add_task")
public class EduAddTaskVH extends LVH<EduAddTaskVH.ItemViewData> {
    public final VhCardSpEduAddTaskBinding binding;

    public static void onAddTaskClick(ItemViewData itemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Runnable runnable = itemViewData.onClick;
        // A null Runnable is skipped, but the instrumentation enter and exit calls still pair up.
        if (runnable != null) {
            runnable.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Init lvh.
     *
     * @param itemView The root view of this LVH
     */
    public EduAddTaskVH(@NotNull View itemView) {
        super(itemView);
        this.binding = (VhCardSpEduAddTaskBinding) DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // Only a non-null background is applied, so when new data has none, the card keeps the
        // background it already had.
        if (itemViewData.background != null) {
            this.binding.getRoot().setBackground(itemViewData.background);
        }
        this.binding.addTask.setOnClickListener(new SafeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EduAddTaskVH.onAddTaskClick(itemViewData, view);
            }
        }));
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        /**
         * Run when the add-task view is tapped; may be null.
         */
        public Runnable onClick;
    }
}
