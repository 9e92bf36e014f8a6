/*
 * Shows the task square card when it has no tasks. bind fills the hint and the button text, wires
 * the button to the data's onClick, and then applies the card's disabled state. ItemViewData
 * carries these values and exposes its Card and disable flag through ISupplierCard and
 * IDisableCard.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTasksquareEmptyTaskBinding;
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

import org.jetbrains.annotations.NotNull;

/**
 * The task square with no tasks: a hint and a button that runs the card's action.
 */
@LVHImpl(layoutIdStr = "vh_card_sp_edu_tasksquare_empty_task")
public class EduTaskSquareEmptyTaskVH extends LVH<EduTaskSquareEmptyTaskVH.ItemViewData> {

    public final VhCardSpEduTasksquareEmptyTaskBinding binding;

    public EduTaskSquareEmptyTaskVH(@NotNull View itemView) {
        super(itemView);
        // The binding is made once per holder and reused on every bind of a recycled view.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.tEDesc.setText(data.desc);
        binding.tEAddTask.setText(data.btnText);
        // A new listener is set on each bind, replacing the one from the previous data. It checks
        // onClick at tap time, so a null action does nothing.
        binding.tEAddTask.setOnClickListener(new SafeOnClickListener(v -> {
            if (data.onClick != null) {
                data.onClick.run();
            }
        }));
        // This runs last, after the texts and the listener are set, so the disabled state is
        // applied to the fully bound card.
        DisableCardUtils.applyCardState(binding.getRoot(), data);
    }

    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {
        /**
         * key identifies the item across list updates. desc, btnText, card and disable are the
         * marked content fields.
         */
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
