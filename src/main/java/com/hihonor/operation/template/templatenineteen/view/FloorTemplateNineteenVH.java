/*
 * Wraps a whole FloorTemplateNineteen floor as one row of the outer lrvadapter list. create builds
 * the floor view at parent width with wrapped height, and bind passes each FloorInfoLItemData19 to
 * the floor, which rebuilds its card adapter.
 */
package com.hihonor.operation.template.templatenineteen.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templatenineteen.model.FloorInfoLItemData19;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateNineteenVH
    extends LVH<FloorInfoLItemData19> {

    public FloorTemplateNineteen floorView;

    public FloorTemplateNineteenVH(@NonNull View itemView) {
        super(itemView);
        // floorView stays null unless itemView is a FloorTemplateNineteen, as it is when built by
        // create; bind depends on it being set.
        if (itemView instanceof FloorTemplateNineteen) {
            floorView = (FloorTemplateNineteen) itemView;
        }

    }

    /**
     * Generate ViewHolder
     *
     * @param parent 父容器
     * @return ViewHolder
     */
    @LVHFactoryImpl
    public static FloorTemplateNineteenVH create(ViewGroup parent) {
        FloorTemplateNineteen view = new FloorTemplateNineteen(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateNineteenVH(view);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData19 data) {
        super.bind(data);
        floorView.setFloorInfo(data);
    }
}
