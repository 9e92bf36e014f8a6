/*
 * Creates the holder for an auto-scene card: it finds the inner layout by name at runtime,
 * inflates it into the parent and wraps the view in AutoSceneCardVH.
 */
package com.hihonor.magichome.scene.holder;

public final class AutoSceneCardVH$ItemViewData_vh_creator implements com.melmerix.lrvadapter.LVHCreator {
    @Override
    public com.melmerix.lrvadapter.LVH create(android.view.ViewGroup parent) {
        // If no layout has this name, getIdentifier returns 0, and the inflate call then throws.
        int layoutId = parent.getContext().getResources().getIdentifier("s_layout_item_auto_scene_inner", "layout", parent.getContext().getPackageName());
        android.view.View itemView = android.view.LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        com.hihonor.magichome.scene.holder.AutoSceneCardVH realVH = new com.hihonor.magichome.scene.holder.AutoSceneCardVH(itemView);
        return realVH;
    }
}
