/*
 * Binds SupportDeviceInfo rows entirely through BaseRecyclerBindingAdapter, passing it an
 * ItemSelectedListener; bindItem adds nothing beyond the base call.
 */
package com.hihonor.magichome.adapter;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo;

public class SupportListAdapter extends BaseRecyclerBindingAdapter<SupportDeviceInfo> {

    public SupportListAdapter(int layoutResId, int variableId, ItemSelectedListener listener) {
        super(layoutResId, variableId, listener);
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        super.bindItem(binding, position);

    }
}
