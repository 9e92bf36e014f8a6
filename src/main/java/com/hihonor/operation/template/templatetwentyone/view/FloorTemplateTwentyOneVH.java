/*
 * Wraps a FloorTemplateTwentyOne floor view as the adapter library's holder for
 * FloorInfoLItemData21 items. createHolder builds the view, and bind hands each item to its
 * setFloorInfo.
 */
package com.hihonor.operation.template.templatetwentyone.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templatetwentyone.model.FloorInfoLItemData21;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateTwentyOneVH extends LVH<FloorInfoLItemData21> {

    public FloorTemplateTwentyOne host;

    public FloorTemplateTwentyOneVH(@NonNull View itemView) {
        super(itemView);
        // host stays null unless the item view is a FloorTemplateTwentyOne. bind therefore needs a
        // holder built by createHolder or from such a view.
        if (itemView instanceof FloorTemplateTwentyOne) {
            host = (FloorTemplateTwentyOne) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateTwentyOneVH createHolder(ViewGroup parent) {
        FloorTemplateTwentyOne host = new FloorTemplateTwentyOne(parent.getContext());
        // The floor fills the parent's width and takes its height from its content.
        host.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateTwentyOneVH(host);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData21 data) {
        super.bind(data);
        host.setFloorInfo(data);
    }
}
