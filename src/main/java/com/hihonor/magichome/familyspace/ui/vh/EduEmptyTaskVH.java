/*
 * Shows a card for an empty task list, with a title taken from the item's Card, a description, and
 * a button whose text and click action come from the item. The disabled state is applied through
 * DisableCardUtils with the item itself as the IDisableCard. Clicking the button runs the optional
 * onClick callback.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEduEmptyTaskBinding;
import com.hihonor.magichome.familyspace.helper.CardTitleUtils;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_edu_empty_task")
public class EduEmptyTaskVH extends LVH<EduEmptyTaskVH.ItemViewData> {

    public final VhCardSpEduEmptyTaskBinding binding;

    public EduEmptyTaskVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // The item is passed as IDisableCard, so its disable flag is reached through
        // isDisableCard.
        DisableCardUtils.applyCardState(binding.disableContainer, data);
        CardTitleUtils.bindTaskTitle(binding.tETitle, data.card);
        binding.tEDesc.setText(data.desc);
        // Rebinding replaces the listener, so a click always uses the data of the item last bound.
        binding.tEAddTask.setOnClickListener(new SafeOnClickListener(v -> onAddTaskClick(data, v)));
        binding.tEAddTask.setText(data.btnText);
    }

    public static void onAddTaskClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A null callback leaves the click with only the instrumentation calls.
        if (data.onClick != null) {
            data.onClick.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {
        @Key
        public String key;
        @Content
        public Card card;
        @Content
        public String desc;
        @Content
        public String btnText;
        public Runnable onClick;
        @Content
        public boolean disable;

        @Override
        public Card getCard() {
            return card;
        }

        @Override
        public boolean isDisableCard() {
            return disable;
        }
    }
}
