/*
 * Builds the location card's view holder for the list adapter. It looks up the layout by its
 * resource name in the app's own package, inflates it into the parent without attaching it, and
 * wraps the view in PtLocateCardVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

// Annotated class: com.hihonor.magichome.familyspace.ui.vh.PtLocateCardVH
@Keep
public final class PtLocateCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int layoutId = parent.getContext().getResources().getIdentifier("vh_family_space_card_locate", "layout", parent.getContext().getPackageName());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
        return new PtLocateCardVH(itemView);
    }
}
