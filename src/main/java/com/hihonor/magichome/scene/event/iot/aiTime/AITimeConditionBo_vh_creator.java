/*
 * Builds the row view for AITimeConditionBo items: resolves the item_event_detail_v2 layout by
 * name at runtime, inflates it into the parent without attaching, and wraps it in an
 * AITimeConditionBOVH.
 */
package com.hihonor.magichome.scene.event.iot.aiTime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class AITimeConditionBo_vh_creator implements LVHCreator {
    @Override 
    public LVH create(ViewGroup parent) { 
        int resId = parent.getContext().getResources().getIdentifier("item_event_detail_v2", "layout", parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new AITimeConditionBOVH(view);
    }
}
