/*
 * Creates the list sub-header holder by looking up its layout by name in the app's package,
 * inflating it into the parent without attaching it, and wrapping it in SubHeaderVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * <LVHImpl, apt auto generate.
 */
public final class SubHeaderVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
            // getIdentifier returns 0 for an unknown name, so this string must match the layout
            // file's name.
            int layoutId = parent.getContext().getResources().getIdentifier("vh_sub_header_common_v1", "layout", parent.getContext().getPackageName());
			View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new SubHeaderVH(view);
    }
}
