/*
 * Shows a scene's conditions as a detail list, reusing the trigger detail row layout. Every row
 * uses a single holder type, which fills the capsule text through SceneViewHolder.bindCondition
 * and wires capsule clicks to the adapter's capsuleBeanClickListener.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ItemTriggerDetailBinding;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.scene.ui.adapter.CapsuleAdapter;
import com.hihonor.magichome.scene.ui.adapter.SceneViewHolder;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.entity.ConditionVO;
import com.hihonor.magichome.scene.view.CapsuleTextView;

/**
 * 条件详情页适配器.
 */
public class ConditionDetailAdapter extends CapsuleAdapter<ConditionVO<ConditionCapability>> {
    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder<ConditionVO<ConditionCapability>> onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        final ItemTriggerDetailBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_trigger_detail, parent, false);
        return new ConditionViewHolder(binding, capsuleBeanClickListener);
    }

    public class ConditionViewHolder extends BaseAdapter.BaseViewHolder<ConditionVO<ConditionCapability>> {

        public final CapsuleTextView capsuleView;
        public final CapsuleTextView.CapsuleBeanClickListener beanClickListener;

        private ConditionViewHolder(ItemTriggerDetailBinding itemView,
                CapsuleTextView.CapsuleBeanClickListener beanClickListener) {
            super(itemView.getRoot());
            this.capsuleView = itemView.capsuleText;
            this.beanClickListener = beanClickListener;
            // Condition rows never show the hand icon, so it is hidden once when the holder is
            // created. bind does not touch it again.
            itemView.handIcon.setVisibility(View.GONE);
        }

        @Override
        public void bind(ConditionVO<ConditionCapability> data, int position) {
            super.bind(data, position);
            // Position is passed on with the data, so the shared binder can format each row
            // according to its place in the list.
            SceneViewHolder.bindCondition(data, capsuleView, position, beanClickListener);
        }
    }
}
