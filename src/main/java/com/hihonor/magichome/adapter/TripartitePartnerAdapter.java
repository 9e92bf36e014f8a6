/*
 * Binds partner rows through the base binding adapter and gives each binding the stored lifecycle
 * owner, so LiveData expressions in the item layout update while that owner is active.
 */
package com.hihonor.magichome.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;

/**
 * 三方合作方列表适配器
 */
public class TripartitePartnerAdapter extends BaseRecyclerBindingAdapter<PartnerInfo> {

    public LifecycleOwner lifecycleOwner;

    public TripartitePartnerAdapter(int layoutResId, int brId,
            ItemSelectedListener itemSelectedListener, LifecycleOwner lifecycle) {
        super(layoutResId, brId, itemSelectedListener);
        this.lifecycleOwner = lifecycle;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        // The owner is set after the base bind. A null binding skips this step.
        super.bindItem(binding, position);
        if(binding != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }

    }
}
