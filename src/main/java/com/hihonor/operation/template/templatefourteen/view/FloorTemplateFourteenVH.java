/*
 * Row holder that lets the list adapter show one whole FloorTemplateFourteen per
 * FloorInfoLItemData14 item. create builds the view at full width with wrapped height, and bind
 * hands the item to the view's setFloorInfo.
 */
package com.hihonor.operation.template.templatefourteen.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templatefourteen.model.FloorInfoLItemData14;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateFourteenVH extends LVH<FloorInfoLItemData14> {

    public FloorTemplateFourteen floorTemplate;

    public FloorTemplateFourteenVH(@NonNull View itemView) {
        super(itemView);
        // floorTemplate stays null for any other view type, so bind relies on the holder having
        // been built by create.
        if (itemView instanceof FloorTemplateFourteen) {
            floorTemplate = (FloorTemplateFourteen) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateFourteenVH create(ViewGroup parent) {
        FloorTemplateFourteen floorTemplate = new FloorTemplateFourteen(parent.getContext());
        floorTemplate.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateFourteenVH(floorTemplate);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData14 data) {
        super.bind(data);
        // Each bind rebuilds the floor's grid contents, because setFloorInfo installs a new
        // adapter every time.
        floorTemplate.setFloorInfo(data);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
