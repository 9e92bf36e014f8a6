/*
 * Makes a whole FloorTemplateEighteen floor view a single item of the lrvadapter list.
 * createHolder builds that view at full parent width and content height and wraps it. bind passes
 * the item data to setFloorInfo, which builds the inner card grid.
 */
package com.hihonor.operation.template.templateeighteen.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templateeighteen.model.FloorInfoLItemData18;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateEighteenVH extends LVH<FloorInfoLItemData18> {
    public FloorTemplateEighteen floorView;

    public FloorTemplateEighteenVH(@NonNull View view) {
        super(view);
        if (view instanceof FloorTemplateEighteen) {
            floorView = (FloorTemplateEighteen) view;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateEighteenVH createHolder(ViewGroup parent) {
        FloorTemplateEighteen floorTemplateEighteen = new FloorTemplateEighteen(parent.getContext());
        floorTemplateEighteen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateEighteenVH(floorTemplateEighteen);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData18 vm) {
        super.bind(vm);
        // When the holder comes from createHolder, floorView is that floor view, so each bind
        // installs a new card adapter on it.
        floorView.setFloorInfo(vm);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
