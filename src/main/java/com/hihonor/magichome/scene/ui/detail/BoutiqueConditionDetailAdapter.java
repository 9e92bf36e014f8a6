/*
 * Builds list rows for a boutique scene's trigger conditions, each from one data-bound layout.
 * onCreateViewHolder inflates the row and gives the holder the capsuleClickListener inherited from
 * CapsuleAdapter. On every bind, the holder runs the base binding, then clears its capsule view's
 * cache and switches on the condition type.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ItemBoutiqueTriggerDetailBinding;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.scene.ui.adapter.CapsuleAdapter;

public class BoutiqueConditionDetailAdapter extends CapsuleAdapter<AbstractConditionBO> {

    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder<AbstractConditionBO> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBoutiqueTriggerDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_boutique_trigger_detail, parent, false);
        // The holder keeps the listener in a final field when it is created. If
        // capsuleClickListener is replaced later, rows that already exist keep the old listener.
        return new ConditionViewHolder(binding, capsuleClickListener);
    }

    public class ConditionViewHolder extends BaseAdapter.BaseViewHolder<AbstractConditionBO> {
        public final CapsuleTextView contentView;
        public final CapsuleTextView.CapsuleBeanClickListener beanClickListener;

        public ConditionViewHolder(ItemBoutiqueTriggerDetailBinding binding,
            CapsuleTextView.CapsuleBeanClickListener beanClickListener) {
            super(binding.getRoot());
            this.contentView = binding.triggerItemContent;
            this.beanClickListener = beanClickListener;
            // The shared row layout has a manual button, and every row built here hides it.
            binding.btnManual.setVisibility(View.GONE);
        }

        public final void bindContent(AbstractConditionBO abstractConditionBO,
            CapsuleTextView type, int position, CapsuleTextView.CapsuleBeanClickListener beanClickListener) {
            // The cache is cleared on each bind before the type check runs, so a reused view
            // starts with an empty cache whatever the new item's type.
            type.clearCache();
            switch (abstractConditionBO.getType()) {
                default:
                    break;
            }
        }

        @Override
        public void bind(AbstractConditionBO item, int position) {
            super.bind(item, position);
            bindContent(item, contentView, position, beanClickListener);
        }
    }
}
