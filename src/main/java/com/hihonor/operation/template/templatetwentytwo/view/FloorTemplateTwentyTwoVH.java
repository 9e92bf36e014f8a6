/*
 * Adapts FloorTemplateTwentyTwo to a list adapter: the annotated factory builds a full-width floor
 * view, and bind passes each FloorInfoLItemData22 item to its setFloorInfo.
 */
package com.hihonor.operation.template.templatetwentytwo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templatetwentytwo.model.FloorInfoLItemData22;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateTwentyTwoVH extends LVH<FloorInfoLItemData22> {

    /**
     * Set only when the item view is a FloorTemplateTwentyTwo; otherwise it stays null.
     */
    public FloorTemplateTwentyTwo floorView;

    public FloorTemplateTwentyTwoVH(@NonNull View itemView) {
        super(itemView);
        if (itemView instanceof FloorTemplateTwentyTwo) {
            floorView = (FloorTemplateTwentyTwo) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateTwentyTwoVH create(ViewGroup parent) {
        Context context = parent.getContext();
        FloorTemplateTwentyTwo view = new FloorTemplateTwentyTwo(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//布局属性设置
        view.setLayoutParams(layoutParams);
        return new FloorTemplateTwentyTwoVH(view);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData22 item) {
        // This relies on floorView being set, which create guarantees.
        super.bind(item);
        floorView.setFloorInfo(item);
    }
}
