/*
 * View holder that wraps a FloorTemplateThirteen floor view for the annotated adapter library:
 * fromGroup builds the view, and bind passes each item on to it.
 */
package com.hihonor.operation.template.templatethirteen.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.operation.template.templatethirteen.model.FloorInfoLItemData13;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

/**
 * 模板13 楼层，多卡位.
 */
@LVHImpl
public class FloorTemplateThirteenVH extends LVH<FloorInfoLItemData13> {
    /**
     * Set only when the item view is a FloorTemplateThirteen, as it is for holders built by
     * fromGroup; bind relies on it.
     */
    public FloorTemplateThirteen floorView;

    public FloorTemplateThirteenVH(@NotNull View itemView) {
        super(itemView);
        if (itemView instanceof FloorTemplateThirteen) {
            this.floorView = (FloorTemplateThirteen) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateThirteenVH fromGroup(ViewGroup viewGroup) {
        FloorTemplateThirteen floorView = new FloorTemplateThirteen(viewGroup.getContext());
        // The floor fills the parent's width and wraps its content in height.
        floorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateThirteenVH(floorView);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData13 data) {
        super.bind(data);
        // Hands the data to setFloorInfo, which builds a new card adapter on every bind.
        floorView.setFloorInfo(data);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
