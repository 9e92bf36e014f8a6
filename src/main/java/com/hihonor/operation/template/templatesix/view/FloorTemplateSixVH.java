/*
 * View holder for the list adapter library that wraps a FloorTemplateSix and hands each bound
 * FloorInfoLItemData6 to its setFloorInfo. The annotated factory builds that view at full width
 * and content height for a given parent.
 */
package com.hihonor.operation.template.templatesix.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templatesix.model.FloorInfoLItemData6;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateSixVH extends LVH<FloorInfoLItemData6> {

    public FloorTemplateSix floorTemplate;

    public FloorTemplateSixVH(@NonNull View itemView) {
        super(itemView);
        // floorTemplate stays null for any other view type, and bind would then fail, so itemView
        // must be a FloorTemplateSix.
        if (itemView instanceof FloorTemplateSix)
            floorTemplate = (FloorTemplateSix) itemView;
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData6 item) {
        super.bind(item);
        floorTemplate.setFloorInfo(item);
    }

    @LVHFactoryImpl
    public static FloorTemplateSixVH create(ViewGroup parent) {
        FloorTemplateSix view = new FloorTemplateSix(parent.getContext());
        // Full width and content height let the floor span the list row while its height follows
        // the grid of cards.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateSixVH(view);
    }
}
