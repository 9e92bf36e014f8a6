/*
 * Supplies the rows of the guide screen's deactivation-time list. It inherits everything else from
 * DeactivationTimeAdapter and only swaps the row layout for the guide variant, which it wraps in
 * the parent's view holder.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * GuideDeactivationTimeAdapter
 *
 */
public class GuideDeactivationTimeAdapter extends DeactivationTimeAdapter {

    @Nullable
    @Override
    public DeactivationTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewGroup == null) {
            Logger2.error("GuideDeactivationTimeAdapter", "onCreateViewHolder -> viewGroup is null");
            return null;
        }
        // Inflated with attachToRoot false so that RecyclerView can attach the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_list_guide_deactivation_time, viewGroup, false);
        return new DeactivationTimeAdapter.DeactivationTimeViewHolder(view);
    }
}
