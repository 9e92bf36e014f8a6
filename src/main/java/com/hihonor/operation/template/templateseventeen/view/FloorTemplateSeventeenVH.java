/*
 * Holder that puts a whole FloorTemplateSeventeen view into an outer list. createHolder builds the
 * view at full width and wrapped height, the constructor keeps a typed reference to it, and bind
 * hands each FloorInfoLItemData17 to the template's setFloorInfo, which sizes the grid and
 * installs its adapter.
 */
package com.hihonor.operation.template.templateseventeen.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templateseventeen.model.FloorInfoLItemData17;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateSeventeenVH extends LVH<FloorInfoLItemData17> {
    public FloorTemplateSeventeen template;

    public FloorTemplateSeventeenVH(@NonNull View itemView) {
        super(itemView);
        // template is set only when the view is a FloorTemplateSeventeen, which createHolder
        // always supplies; bind relies on it.
        if (itemView instanceof FloorTemplateSeventeen) {
            template = (FloorTemplateSeventeen)itemView;
        }
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData17 data) {
        super.bind(data);
        template.setFloorInfo(data);
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    @LVHFactoryImpl
    public static FloorTemplateSeventeenVH createHolder(ViewGroup parent) {
        View view = new FloorTemplateSeventeen(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateSeventeenVH(view);
    }

}
