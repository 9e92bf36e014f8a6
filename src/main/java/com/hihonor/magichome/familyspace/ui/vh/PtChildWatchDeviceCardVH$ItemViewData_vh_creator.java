/*
 * Creates the child watch card holder for the list adapter. It looks up the vh_card_common_v2
 * layout by name at runtime, inflates it into the parent without attaching it, and wraps the
 * result in PtChildWatchDeviceCardVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class PtChildWatchDeviceCardVH$ItemViewData_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        int resId = parent.getContext().getResources().getIdentifier("vh_card_common_v2", "layout", parent.getContext().getPackageName());
        View view =  LayoutInflater.from( parent.getContext()).inflate(resId, parent, false);
        return new PtChildWatchDeviceCardVH(view);
    }
}
