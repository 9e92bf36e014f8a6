/*
 * Builds a FunctionVH for the adapter. It looks up the layout named vh_card_sp_function at
 * runtime, inflates it and wraps the view in a new holder.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * Generate By LR-Adapter
 */
public final class FunctionVH$FunctionItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int __vh_layout_id = parent.getContext().getResources().getIdentifier("vh_card_sp_function","layout",parent.getContext().getPackageName());
        // Passing the parent supplies layout params, while false leaves attaching the view to the
        // list.
        View view = LayoutInflater.from(parent.getContext()).inflate(__vh_layout_id, parent, false);
        FunctionVH vh = new FunctionVH(view);
        return vh;
    }
}
