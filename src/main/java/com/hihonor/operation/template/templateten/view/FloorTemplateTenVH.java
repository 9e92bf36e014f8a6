/*
 * List-adapter holder that wraps an entire FloorTemplateTen floor view: createHolder builds the
 * view at full width with wrapped height, and bind passes each FloorInfoLItemData10 to the view's
 * setFloorInfo, which rebuilds its card adapter.
 */
package com.hihonor.operation.template.templateten.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templateten.model.FloorInfoLItemData10;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateTenVH extends LVH<FloorInfoLItemData10> {

    public FloorTemplateTen floorTemplate;

    public FloorTemplateTenVH(@NonNull View itemView) {
        super(itemView);
        // floorTemplate is set only when the item view is a FloorTemplateTen, as createHolder
        // guarantees; bind relies on it.
        if (itemView instanceof FloorTemplateTen) {
            floorTemplate = (FloorTemplateTen) itemView;
        }
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData10 item) {
        super.bind(item);
        floorTemplate.setFloorInfo(item);
    }

    @LVHFactoryImpl
    public static FloorTemplateTenVH createHolder(ViewGroup parent) {
        FloorTemplateTen template = new FloorTemplateTen(parent.getContext());
        template.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateTenVH(template);
    }
}
