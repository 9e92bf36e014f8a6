/*
 * View holder for the tomorrow-calendar broadcast action: it binds the shared scene action item
 * layout and supplies the root view and broadcast phrase to the calendar base class it extends.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TtsTomorrowCalendarVH extends SwitchTtsCalendarActionVH<TtsTomorrowCalendarAction> {
    /**
     * viewbinding
     */
    private SceneMultiSceneActionItemBinding rootView;

    public TtsTomorrowCalendarVH(@NonNull View itemView) {
        super(itemView);
        // bind wraps the already inflated item view rather than inflating a new one.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public String getBroadCastVoice(TtsTomorrowCalendarAction ttsTomorrowCalendarAction, Context context) {
        // The phrase text comes from the action itself, not from this holder.
        return ttsTomorrowCalendarAction.getBroadCastVoice(context);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
