/*
 * Row for the battery broadcast action. It binds the multi-scene action item layout and, after the
 * voice capsule from SwitchTtsVH, appends the localized current-charge text.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TtsBatteryActionVH extends SwitchTtsVH<TtsBatteryAction> {

  private final SceneMultiSceneActionItemBinding rootView;

  public TtsBatteryActionVH(@NonNull View itemView) {
    super(itemView);
    // The binding is created once per view, and getRootView returns its root.
    rootView = SceneMultiSceneActionItemBinding.bind(itemView);
  }

  @Override
  public View getRootView() {
    return rootView.getRoot();
  }

  @Override
  public String getCapsuleViewContent(TtsBatteryAction model) {
    return StringUtil.getLocalizedString(getContext(),
        R.string.scene_add_action_item_remind_broadcast_current_coulomb);
  }

  @Override
  public void render(TtsBatteryAction model) {
    super.render(model);
    getCapsuleView().appendText(getCapsuleViewContent(model));
    // Uses the speak prefix that super.render set, so the format reads as prefix, voice name, then
    // charge text.
    model.updateActionFormat(getContext(), getSpeak() + getCapsuleViewContent(model));
  }
}
