/*
 * Renders a brightness action as a text label plus a tappable capsule that shows its current
 * value, and lets the user change that value through a range picker. render writes the fixed label
 * first, then a blue capsule when the param holds no value or a black one when it does, and then
 * updates the action's display text with the same label. Tapping either capsule opens the picker
 * seeded from the param. A confirmed pick is written back into the param JSON and the scene is
 * marked changed.
 */
package com.hihonor.magichome.scene.action.phone.switchbrightnessscale;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.VolumeInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.scene.util.MathUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class BrightnessScaleVH extends BaseActionVH<BrightnessScaleAction> {
    /**
     * Binding over the item view, kept so getRootView can return its root.
     */
    private final SceneMultiSceneActionItemBinding rootView;

    @Override
    public String getCapsuleViewContent(BrightnessScaleAction bean) {
        return SceneUtil.getValueContent(getContext(), bean.getParam());
    }

    @Override
    public void render(BrightnessScaleAction bean) {
        getCapsuleView().appendText(getBrightnessTo());
        // This is the same empty-value test as the action's hasUnEdited, so a blue capsule marks a
        // value still to be chosen.
        if (TextUtils.isEmpty(SceneUtil.getVolumeValue(bean.getParam()))) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(bean), bean, capsuleText -> {
                singleChoiceClick(bean);
            });
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bean), bean, capsuleText -> {
                singleChoiceClick(bean);
            });
        }
        // Passing the label makes the action's format the label followed by the action name.
        bean.updateActionFormat(getContext(), getBrightnessTo());
    }

    public BrightnessScaleVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    private String getBrightnessTo() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_mode_sys_brightness_specify);
    }

    private void singleChoiceClick(BrightnessScaleAction bean) {
        // Brightness range 0..100, defaulting to 50 when no value is set yet
        ValueRangeInputInfo info = new ValueRangeInputInfo(0, 100,
                MathUtils.parseInt(SceneUtil.getVolumeValue(bean.getParam()), 50), bean.getEventId());
        SingleChoiceServiceImpl.getInstance().showValueRangeFragment(getContext(), info, param -> {
            // The param is parsed back into a VolumeInfo so that only its value changes; if it
            // cannot be parsed, the pick is dropped and the scene is not marked changed.
            VolumeInfo volumeInfo = GsonUtil.fromJson5(bean.getParam(), VolumeInfo.class);
            if (null == volumeInfo) {
                return;
            }
            volumeInfo.setValue(String.valueOf(param));
            bean.setParam(GsonUtil.toJson5(volumeInfo));
            getSceneContext().setHasChange();
        });
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_display);
    }
}
