/*
 * Shows an edit button for the family space cards. A tap reports a click event and then opens the
 * card editor page, passing the bound item's family id and card configuration.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtEditButtonBinding;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.utils.HAUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_pt_edit_button")
public class PtEditButtonVH extends LVH<PtEditButtonVH.ItemViewData>{

    public final VhCardSpPtEditButtonBinding binding;

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        @Content
        public String familyId;
        @Content
        public PtConfigParams ptCardParams;
    }

    public PtEditButtonVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);
        // The listener is replaced on every bind, so a tap always reads familyId and ptCardParams
        // from the item currently bound.
        binding.editBtn.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            HAUtil.reportViewClickWithName("010003163", "FamilySpaceCradEdit", "");
            // ptCardParams goes through withSerializable, so PtConfigParams must be Serializable,
            // and the editor reads it under the pt_config_params key.
            ARouter.getInstance().build("/family_lib/pt_editor_card")
                    .withString("familyId", itemData.familyId)
                    .withSerializable("pt_config_params", itemData.ptCardParams)
                    .navigation(getContext());
            NBSActionInstrumentation.onClickEventExit();
        });
    }

}
