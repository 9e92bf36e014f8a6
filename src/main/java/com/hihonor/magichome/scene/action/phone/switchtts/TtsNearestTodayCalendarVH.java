/*
 * Row view holder for the nearest-today calendar action. It supplies only its bound root view and
 * passes the voice-phrase lookup on to the action; everything else comes from the calendar base
 * class.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TtsNearestTodayCalendarVH extends SwitchTtsCalendarActionVH<TtsNearestTodayCalendarAction> {

    /**
     * Binding created once in the constructor over the inflated row; getRootView returns its root.
     */
    private final SceneMultiSceneActionItemBinding rootView;

    @Override
    public String getBroadCastVoice(TtsNearestTodayCalendarAction action, Context context) {
        return action.getBroadCastVoice(context);
    }

    public TtsNearestTodayCalendarVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
