/*
 * Holder for the lrvadapter list that renders a FloorInfoLItemDataTabEntry as a whole
 * FloorTemplateTabEntry view. createHolder builds that view to wrap its content, and bind hands
 * each item to setFloorInfo, which rebuilds the inner card adapter.
 */
package com.hihonor.operation.template.templateTabEntry.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.template.templateTabEntry.model.FloorInfoLItemDataTabEntry;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl
public class FloorTemplateTabEntryVH extends LVH<FloorInfoLItemDataTabEntry> {
    /**
     * Set only when itemView is a FloorTemplateTabEntry, which createHolder ensures; bind relies
     * on it being non-null.
     */
    public FloorTemplateTabEntry entryView;

    public FloorTemplateTabEntryVH(@NonNull View itemView) {
        super(itemView);
        if (itemView instanceof FloorTemplateTabEntry) {
            entryView = (FloorTemplateTabEntry) itemView;
        }
    }

    @Override
    public void bind(@NonNull FloorInfoLItemDataTabEntry data) {
        super.bind(data);
        entryView.setFloorInfo(data);
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    @LVHFactoryImpl
    public static FloorTemplateTabEntryVH createHolder(ViewGroup parent) {

        FloorTemplateTabEntry itemView = new FloorTemplateTabEntry(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateTabEntryVH(itemView);
    }

}
