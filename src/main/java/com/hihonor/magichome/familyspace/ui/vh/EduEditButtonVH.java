/*
 * Shows an edit button whose click uses ARouter to open "/family_lib/pt_editor_card". It passes
 * the item's familyId as "familyId" and isSupportTaskSquare as "is_support_task_square", and
 * navigates with the holder's context.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtEditButtonBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 编辑按钮
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_pt_edit_button")
public class EduEditButtonVH extends LVH<EduEditButtonVH.ItemViewData> {

    public final VhCardSpPtEditButtonBinding binding;

    public EduEditButtonVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // Each bind replaces the listener so the click sees the current item. It is a plain
        // listener, not wrapped in SafeOnClickListener.
        binding.editBtn.setOnClickListener(v -> {
            onEditButtonClick(data, v);
        });
    }

    /**
     * This method is not static because navigation needs getContext(). The instrumentation calls
     * bracket the navigation.
     */
    public final void onEditButtonClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ARouter.getInstance()
                .build("/family_lib/pt_editor_card")
                .withString("familyId", data.familyId)
                .withBoolean("is_support_task_square", data.isSupportTaskSquare)
                .navigation(getContext());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        @Content
        public String familyId;
        @Content
        public boolean isSupportTaskSquare;
    }
}
