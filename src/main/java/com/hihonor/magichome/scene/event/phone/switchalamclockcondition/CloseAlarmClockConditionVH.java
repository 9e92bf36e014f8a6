/*
 * View holder for the close-alarm-clock row. It shows an alarm-clock device icon and renders the
 * condition as plain text with no choice panel. It stores that same text as the condition's
 * format.
 */
package com.hihonor.magichome.scene.event.phone.switchalamclockcondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class CloseAlarmClockConditionVH extends BaseConditionLVH<CloseAlarmClockCondition> {
    /**
     * Binding over the inflated row, assigned after the base constructor has run.
     */
    private SceneMultiSceneConditionItemBinding rootView;

    @Override
    public void render(CloseAlarmClockCondition data) {
        // The condition is appended as plain text rather than a tappable capsule, so the row
        // offers no choice panel.
        getCapsuleView().appendText(getCapsuleViewContent(data));
        // The model keeps the parameter as-is, so its format equals the text shown here.
        data.updateConditionFormat(getContext(),getCapsuleViewContent(data));
    }

    public CloseAlarmClockConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        super.setIcon();

        // Runs after the base setup: the device icon is shown, and the generic icon and its
        // background are hidden.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);

        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_alarm_clock);
    }
}
