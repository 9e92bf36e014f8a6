/*
 * Creates AILocationConditionBOVH holders for the list adapter from the event detail item layout.
 */
package com.hihonor.magichome.scene.event.iot.aiLocation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class AILocationConditionBO_vh_creator implements LVHCreator {
    public AILocationConditionBO_vh_creator() {
    }

    public LVH create(ViewGroup viewGroup) {
        // The layout id is resolved by name at runtime to match the holder's layoutIdStr;
        // getIdentifier yields 0 for an unknown name.
        int layoutId = viewGroup.getContext().getResources().getIdentifier("item_event_detail_v2", "layout", viewGroup.getContext().getPackageName());
        // attachToRoot is false because the adapter attaches the row to the list itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new AILocationConditionBOVH(view);
    }
}
