/*
 * Creates the parent-device card's view holder. It resolves the common card layout by name in the
 * app package, inflates it into the parent without attaching it, and returns a
 * PtParentDeviceCardVH around it.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

// Annotated class: com.hihonor.magichome.familyspace.ui.vh.PtParentDeviceCardVH
@Keep
public final class PtParentDeviceCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources().getIdentifier("vh_card_common_v2", "layout", parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
        return new PtParentDeviceCardVH(itemView);
    }
}
