/*
 * Holder that lets the list adapter show a whole FloorInfoLItemData20 floor as one row.
 * createHolder builds a FloorTemplateTwenty that matches the parent's width and wraps its content
 * height. bind then hands each item's data to that view.
 */
package com.hihonor.operation.template.templatetwenty.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templatetwenty.model.FloorInfoLItemData20;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 20单列图文列表Holder
 */
@LVHImpl
public class FloorTemplateTwentyVH extends LVH<FloorInfoLItemData20> {
    /**
     * Set only when the root is a FloorTemplateTwenty, as createHolder always supplies; bind
     * relies on it being non-null.
     */
    public FloorTemplateTwenty floorView = null;

    public FloorTemplateTwentyVH(@NonNull View root) {
        super(root);
        if (root instanceof FloorTemplateTwenty) {
            floorView = (FloorTemplateTwenty) root;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateTwentyVH createHolder(ViewGroup vg) {
        FloorTemplateTwenty floorView = new FloorTemplateTwenty(vg.getContext());
        floorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateTwentyVH(floorView);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData20 dat) {
        super.bind(dat);
        // Each bind makes the floor view install a new adapter built from this item's card list.
        floorView.setFloorInfo(dat);
    }
}
